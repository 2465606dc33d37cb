/*
 * Sets the button folder, dialog folder, fonts and colors in AppSettings to fixed literal values.
 * It then resets tabState, saves the window layout and closes through mainFrame.saveAndClose(2,
 * false). When config flag 2 is set, the active database's profile is saved both before and after
 * these changes.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import norlavan.cover.AppState;

final class ResetDefaultsAction implements ActionListener {

  private ImageEditorPanel owner;

  ResetDefaultsAction(ImageEditorPanel f) {
    this.owner = f;
  }

  public final void actionPerformed(ActionEvent event) {
    // When profile flag 2 is set, the current profile is saved first with only flag 1 kept. It is
    // written again with the reset values after the reset.
    if (AppSettings.getConfigFlags()[2]) {
      owner.profileStore.trySaveConfig(AppSettings.activeDatabase,
          new boolean[] { false, AppSettings.getConfigFlags()[1], false, false }, false);
    }
    // Only the "buttons2/" folder is switched back to "buttons/"; any other buttons folder is
    // kept.
    if (AppSettings.pfadButtons.equals("buttons2/")) {
      AppSettings.setButtonsDir("buttons/");
    }
    AppSettings.setDialogFolder("dialog/");
    // Fonts are passed as comma-separated strings fixed here, not taken from the AppSettings
    // default fields that RestoreDefaultsAction uses.
    AppSettings.setTextFont("Verdana,0,12,-16777216");
    AppSettings.setSmallFont("Verdana,0,11,-16777216");
    AppSettings.setSmallBoldFont("Verdana,1,11,-16777216");
    AppSettings.setBoldFont("Verdana,1,12,-16777216");
    AppSettings.setTitleFont("Verdana,1,16,-16777216");
    AppSettings.setSettingFontSettings("Verdana,0,11,-16777216");
    AppSettings.setTitleSettingFontSettings("Verdana,1,11,-16777216");
    AppSettings.setTabFont("Dialog,1,12,-13421773");
    AppSettings.setTableFontSettings("Verdana,0,11,-16777216");
    AppSettings.setHighlightFont("Verdana,1,11,-1678336");
    AppSettings.setButtonFont("Verdana,1,11,-1");
    // Colors are int literals, and some are shared. For example, -1511949 goes to the panel color
    // and to both selected-background setters, and -13421773 goes to the text color and to both
    // border setters.
    AppSettings.setBackgroundColor(-459779);
    AppSettings.setPanelColor(-1511949);
    AppSettings.setBackGroundColorSelectedRowRGB(-1511949);
    AppSettings.setBackGroundColorSelectedCoverRGB(-1511949);
    AppSettings.setBackGroundColorDarkerRGB(-2958621);
    AppSettings.setFieldColor(-1);
    AppSettings.setSelectionColor(-4665371);
    AppSettings.setTextColor(-13421773);
    AppSettings.setForeGroundColorInactiveComponentsRGB(-4665371);
    AppSettings.setBackGroundColorInactiveComponentsRGB(-1118482);
    AppSettings.setBackGroundColorActiveComponentsRGB(-1);
    AppSettings.setFieldBorderColor(-921103);
    AppSettings.setBorderColorFixedTableRGB(-13421773);
    AppSettings.setSettingsPanelBorderColorRGB(-13421773);
    AppSettings.setBackGroundColorHeaderRGB(-14467752);
    AppSettings.setBackGroundColorMustFieldsRGB(-3355444);
    AppSettings.setMarkerColor(-13369600);
    AppSettings.setMenuColor(-3322055);
    AppSettings.setWarningColor(-65486);
    // tabState is reset to 0 before the layout is saved, in the same order as
    // ApplyCurrentProfileAction.
    AppState.tabState = 0;
    owner.saveWindowLayout();
    // The profile is written again with the reset values, its password included.
    if (AppSettings.getConfigFlags()[2]) {
      owner.profileStore.trySaveConfig(AppSettings.activeDatabase, AppSettings.getConfigFlags(), true);
    }
    // The frame is closed with the same arguments as in ApplyCurrentProfileAction and
    // RestoreDefaultsAction.
    owner.mainFrame.saveAndClose(2, false);
  }

}

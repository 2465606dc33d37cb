/*
 * Sets the buttons and dialog folders, fonts and colors in AppSettings from its default fields. It
 * then resets tabState, saves the window layout and closes through mainFrame.saveAndClose(2,
 * false). When config flag 2 is set, the active database's profile is saved before and after the
 * changes.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import norlavan.cover.AppState;

final class RestoreDefaultsAction implements ActionListener {

  private ImageEditorPanel owner;

  RestoreDefaultsAction(ImageEditorPanel f) {
    this.owner = f;
  }

  public final void actionPerformed(ActionEvent event) {
    // The earlier save passes a four-flag array in which only index 1 copies the current flag,
    // with last argument false. The later save passes the current flags with true.
    if (AppSettings.getConfigFlags()[2]) {
      owner.profileStore.trySaveConfig(AppSettings.activeDatabase,
          new boolean[] { false, AppSettings.getConfigFlags()[1], false, false }, false);
    }
    // Setters and default fields are not always paired by name. For example,
    // setBackGroundColorSelectedRowRGB takes defaultTabColor, setBorderColorFixedTableRGB takes
    // defaultLabelColor and setBackGroundColorMustFieldsRGB takes defaultDisabledColor. Keep each
    // pairing intact when editing.
    AppSettings.setButtonsDir(AppSettings.defaultButtonsDir);
    AppSettings.setDialogDir(AppSettings.defaultDialogDir);
    AppSettings.setSmallFont(AppSettings.defaultSmallFont);
    AppSettings.setTextFont(AppSettings.defaultTextFont);
    AppSettings.setSmallBoldFont(AppSettings.defaultSmallBoldFont);
    AppSettings.setBoldFont(AppSettings.defaultBoldFont);
    AppSettings.setTitleFont(AppSettings.defaultTitleFont);
    AppSettings.setSettingFontSettings(AppSettings.defaultListFont);
    AppSettings.setTitleSettingFontSettings(AppSettings.defaultListBoldFont);
    AppSettings.setTabFont(AppSettings.defaultTabFont);
    AppSettings.setTableFontSettings(AppSettings.defaultTableFont);
    AppSettings.setHighlightFont(AppSettings.defaultHighlightFont);
    AppSettings.setButtonFont(AppSettings.defaultButtonFont);
    AppSettings.setBackgroundColor(AppSettings.defaultBackgroundColor);
    AppSettings.setPanelColor(AppSettings.defaultPanelColor);
    AppSettings.setBackGroundColorSelectedRowRGB(AppSettings.defaultTabColor);
    AppSettings.setBackGroundColorSelectedCoverRGB(AppSettings.defaultToolbarColor);
    AppSettings.setBackGroundColorDarkerRGB(AppSettings.defaultBorderColor);
    AppSettings.setFieldColor(AppSettings.defaultFieldColor);
    AppSettings.setBackGroundColorSelectedCoverButtonRGB(AppSettings.defaultSelectionColorRgb);
    AppSettings.setTextColor(AppSettings.defaultTextColor);
    AppSettings.setForeGroundColorInactiveComponentsRGB(AppSettings.defaultHeaderColor);
    AppSettings.setBackGroundColorInactiveComponentsRGB(AppSettings.defaultGridColor);
    AppSettings.setBackGroundColorActiveComponentsRGB(AppSettings.defaultRowColor);
    // Unlike ResetDefaultsAction, this path also restores the alternate-row, success, unused-tab
    // and selected-text colors.
    AppSettings.setAlternateRowColor(AppSettings.defaultAlternateRowColor);
    AppSettings.setBorderColorFixedTableRGB(AppSettings.defaultLabelColor);
    AppSettings.setSettingsPanelBorderColorRGB(AppSettings.defaultHeaderTextColor);
    AppSettings.setBackGroundColorHeaderRGB(AppSettings.defaultTitleColor);
    AppSettings.setBackGroundColorMustFieldsRGB(AppSettings.defaultDisabledColor);
    AppSettings.setSuccessColor(AppSettings.defaultSuccessColor);
    AppSettings.setUnusedTabColor(AppSettings.defaultUnusedTabColor);
    AppSettings.setSelectedTextColor(AppSettings.defaultSelectedTextColor);
    // tabState is reset to 0 before the layout is saved, matching the order used in
    // ResetDefaultsAction.
    AppState.tabState = 0;
    owner.saveWindowLayout();
    // The profile is written again with the reset values, its password included.
    if (AppSettings.getConfigFlags()[2]) {
      owner.profileStore.trySaveConfig(AppSettings.activeDatabase, AppSettings.getConfigFlags(), true);
    }
    owner.mainFrame.saveAndClose(2, false);
  }

}

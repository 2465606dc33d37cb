package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import norlavan.cover.AppState;

/**
 * Resets the look settings to the defaults stored in AppSettings, then refreshes the layout.
 */
final class RestoreDefaultsAction implements ActionListener {

  private ImageEditorPanel owner;

  RestoreDefaultsAction(ImageEditorPanel f) {
    this.owner = f;
  }

  public final void actionPerformed(ActionEvent event) {
    // When profile flag 2 is set, the current profile is saved first with only flag 1 kept.
    if (AppSettings.getProfileFlags()[2]) {
      owner.profileManager.saveProfile(AppSettings.currentProfile,
          new boolean[] { false, AppSettings.getProfileFlags()[1], false, false }, false);
    }
    // Unlike ResetDefaultsAction, this always sets the buttons directory, to the stored default.
    AppSettings.setButtonsDir(AppSettings.defaultButtonsDir);
    AppSettings.setDialogDir(AppSettings.defaultDialogDir);
    AppSettings.setSmallFont(AppSettings.defaultSmallFont);
    AppSettings.setTextFont(AppSettings.defaultTextFont);
    AppSettings.setSmallBoldFont(AppSettings.defaultSmallBoldFont);
    AppSettings.setBoldFont(AppSettings.defaultBoldFont);
    AppSettings.setTitleFont(AppSettings.defaultTitleFont);
    AppSettings.setListFont(AppSettings.defaultListFont);
    AppSettings.setListBoldFont(AppSettings.defaultListBoldFont);
    AppSettings.setTabFont(AppSettings.defaultTabFont);
    AppSettings.setTableFont(AppSettings.defaultTableFont);
    AppSettings.setHighlightFont(AppSettings.defaultHighlightFont);
    AppSettings.setButtonFont(AppSettings.defaultButtonFont);
    AppSettings.setBackgroundColor(AppSettings.defaultBackgroundColor);
    AppSettings.setPanelColor(AppSettings.defaultPanelColor);
    AppSettings.setTabColor(AppSettings.defaultTabColor);
    AppSettings.setToolbarColor(AppSettings.defaultToolbarColor);
    AppSettings.setBorderColor(AppSettings.defaultBorderColor);
    AppSettings.setFieldColor(AppSettings.defaultFieldColor);
    AppSettings.setSelectionColor(AppSettings.defaultSelectionColor);
    AppSettings.setTextColor(AppSettings.defaultTextColor);
    AppSettings.setHeaderColor(AppSettings.defaultHeaderColor);
    AppSettings.setGridColor(AppSettings.defaultGridColor);
    AppSettings.setRowColor(AppSettings.defaultRowColor);
    AppSettings.setAlternateRowColor(AppSettings.defaultAlternateRowColor);
    AppSettings.setLabelColor(AppSettings.defaultLabelColor);
    AppSettings.setHeaderTextColor(AppSettings.defaultHeaderTextColor);
    AppSettings.setTitleColor(AppSettings.defaultTitleColor);
    AppSettings.setDisabledColor(AppSettings.defaultDisabledColor);
    AppSettings.setSuccessColor(AppSettings.defaultSuccessColor);
    AppSettings.setUnusedTabColor(AppSettings.defaultUnusedTabColor);
    AppSettings.setSelectedTextColor(AppSettings.defaultSelectedTextColor);
    AppState.tabState = 0;
    owner.refreshLayout();
    // This runs after refreshLayout, so the saved profile values replace the reset values.
    if (AppSettings.getProfileFlags()[2]) {
      owner.profileManager.loadProfile(AppSettings.currentProfile, AppSettings.getProfileFlags(), true);
    }
    owner.mainFrame.showTab(2, false);
  }

}

/*
 * Stores the current look as the custom theme after the user confirms an overwrite question. The
 * two image-set paths, eleven font-setting strings and a set of RGB integers are copied from the
 * active AppSettings fields into their matching Theme fields. When the third config flag is on,
 * the config is saved before the copy with a reduced flag array and after it with the full flags.
 * An info message then confirms the save.
 */
package app.ui;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

final class ThemeSaveListener implements ActionListener {
    private ImageEditorPanel editor;

    ThemeSaveListener(ImageEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Only a dialog result of 0 proceeds. Closing the dialog or giving any other answer skips
        // every copy and save.
        if (0 == CsvImportDialog.showQuestionDialog("Wollen Sie das vorhandene eigene Theme\nmit der aktuellen Ansicht überschreiben?", this.editor,
                "Eigenes Theme überschreiben", new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadDialog + "question.gif")))) {
            // This first save keeps only index 1 of the current flags, clears the other three and
            // passes false. The final save passes the full flags and true.
            if (AppSettings.getConfigFlags()[2]) {
                this.editor.profileStore.trySaveConfig(AppSettings.activeDatabase, new boolean[]{false, AppSettings.getConfigFlags()[1], false, false}, false);
            }
            // copy the current look into the saved theme
            AppSettings.pfadButtonsTheme = AppSettings.pfadButtons;
            // Strings are immutable, so later reassignment of the active fields does not alter
            // these theme copies.
            AppSettings.pfadDialogTheme = AppSettings.pfadDialog;
            AppSettings.textFontThemeSettings = AppSettings.textFontSettings;
            AppSettings.smallFontThemeSettings = AppSettings.smallFontSettings;
            AppSettings.titleSmallFontThemeSettings = AppSettings.titleSmallFontSettings;
            AppSettings.titleFontThemeSettings = AppSettings.titleFontSettings;
            AppSettings.titleBigFontThemeSettings = AppSettings.titleBigFontSettings;
            AppSettings.settingFontThemeSettings = AppSettings.settingFontSettings;
            AppSettings.titleSettingFontThemeSettings = AppSettings.titleSettingFontSettings;
            AppSettings.dialogFontThemeSettings = AppSettings.dialogFontSettings;
            AppSettings.tableFontThemeSettings = AppSettings.tableFontSettings;
            AppSettings.awardsFontThemeSettings = AppSettings.awardsFontSettings;
            AppSettings.awards2FontThemeSettings = AppSettings.awards2FontSettings;
            // Integer colours are copied by value. A colour the active look uses but that is
            // missing from this list is not captured in the theme by this handler.
            AppSettings.backGroundColorLightThemeRGB = AppSettings.backGroundColorLightRGB;
            AppSettings.backGroundColorDarkThemeRGB = AppSettings.backGroundColorDarkRGB;
            AppSettings.backGroundColorSelectedRowThemeRGB = AppSettings.backGroundColorSelectedRowRGB;
            AppSettings.backGroundColorSelectedCoverThemeRGB = AppSettings.backGroundColorSelectedCoverRGB;
            AppSettings.backGroundColorDarkerThemeRGB = AppSettings.backGroundColorDarkerRGB;
            AppSettings.backGroundColorSecondRowThemeRGB = AppSettings.backGroundColorSecondRowRGB;
            AppSettings.backGroundColorSelectedCoverButtonThemeRGB = AppSettings.backGroundColorSelectedCoverButtonRGB;
            AppSettings.foreGroundColorSelectionThemeRGB = AppSettings.foreGroundColorSelectionRGB;
            AppSettings.foreGroundColorInactiveComponentsThemeRGB = AppSettings.foreGroundColorInactiveComponentsRGB;
            AppSettings.backGroundColorInactiveComponentsThemeRGB = AppSettings.backGroundColorInactiveComponentsRGB;
            AppSettings.backGroundColorActiveComponentsThemeRGB = AppSettings.backGroundColorActiveComponentsRGB;
            AppSettings.backGroundColorRentRowThemeRGB = AppSettings.backGroundColorRentRowRGB;
            AppSettings.borderColorFixedTableThemeRGB = AppSettings.borderColorFixedTableRGB;
            AppSettings.settingsPanelBorderColorThemeRGB = AppSettings.settingsPanelBorderColorRGB;
            AppSettings.backGroundColorHeaderThemeRGB = AppSettings.backGroundColorHeaderRGB;
            AppSettings.backGroundColorMustFieldsThemeRGB = AppSettings.backGroundColorMustFieldsRGB;
            AppSettings.unusedTabColorEditBoxThemeRGB = AppSettings.unusedTabColorEditBoxRGB;
            AppSettings.selectedTextColorDetailBoxThemeRGB = AppSettings.selectedTextColorDetailBoxRGB;
            AppSettings.backgroundColorServerOnThemeRGB = AppSettings.backgroundColorServerOnRGB;
            // The second save runs after every copy, so the stored config holds the new theme
            // values.
            if (AppSettings.getConfigFlags()[2]) {
                this.editor.profileStore.trySaveConfig(AppSettings.activeDatabase, AppSettings.getConfigFlags(), true);
            }
            // show info
            CsvImportDialog.showInfo("<html>Die aktuelle Schrift-, Button- und<br>Farbansicht wurde abgespeichert!");
        }
    }
}

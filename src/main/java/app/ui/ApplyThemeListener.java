/*
 * Switches the application to a fixed alternate look when its action fires. It swaps the button
 * and dialog image sets, rewrites the last comma-separated part of eleven font-setting strings and
 * sets a long series of integer RGB values, all in the static AppSettings. When the third config
 * flag is on, the config is saved twice: once before the change with a reduced flag array and once
 * after it with the full flags. The window layout is then saved, and the main frame is closed last
 * through saveAndClose(2, false).
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import norlavan.cover.AppState;

/**
 * Its only state is the editor panel, whose profile store and main frame the handler uses.
 */
final class ApplyThemeListener implements ActionListener {
    private ImageEditorPanel editor;

    ApplyThemeListener(ImageEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // This first save passes a four-element array that keeps only index 1 of the current flags
        // and clears the rest, with a final false. The closing save passes the full flags and true
        // instead.
        if (AppSettings.getConfigFlags()[2]) {
            this.editor.profileStore.trySaveConfig(AppSettings.activeDatabase, new boolean[]{false, AppSettings.getConfigFlags()[1], false, false}, false);
        }
        // The button set is swapped only when the current path is exactly "buttons/". Any other
        // value, including one already set to "buttons2/", is left unchanged.
        if (AppSettings.pfadButtons.equals("buttons/")) {
            AppSettings.setButtonSet("buttons2/");
        }
        AppSettings.setDialogSet("dialog2/");
        // Each settings string is split on commas, and its first three parts are kept while the
        // fourth is replaced by a fixed number. For example, "Arial,1,12,-1" becomes
        // "Arial,1,12,-3355444". Parts after the fourth are dropped, and a string with fewer than
        // three parts makes the index lookup throw.
        final String[] tempColorParts = AppSettings.textFontSettings.split(",");
        AppSettings.setDialogBackground(tempColorParts[0] + "," + tempColorParts[1] + "," + tempColorParts[2] + ",-3355444");
        final String[] tempColorParts2 = AppSettings.smallFontSettings.split(",");
        AppSettings.setButtonBackground(tempColorParts2[0] + "," + tempColorParts2[1] + "," + tempColorParts2[2] + ",-3355444");
        final String[] tempColorParts3 = AppSettings.titleSmallFontSettings.split(",");
        AppSettings.setButtonText(tempColorParts3[0] + "," + tempColorParts3[1] + "," + tempColorParts3[2] + ",-3355444");
        final String[] tempColorParts4 = AppSettings.titleFontSettings.split(",");
        AppSettings.setPanelBackground(tempColorParts4[0] + "," + tempColorParts4[1] + "," + tempColorParts4[2] + ",-3355444");
        final String[] tempColorParts5 = AppSettings.titleBigFontSettings.split(",");
        AppSettings.setLabelText(tempColorParts5[0] + "," + tempColorParts5[1] + "," + tempColorParts5[2] + ",-3355444");
        final String[] tempColorParts6 = AppSettings.settingFontSettings.split(",");
        AppSettings.setLabelBackground(tempColorParts6[0] + "," + tempColorParts6[1] + "," + tempColorParts6[2] + ",-3355444");
        final String[] tempColorParts7 = AppSettings.titleSettingFontSettings.split(",");
        AppSettings.setTitleSettingFontSettings(tempColorParts7[0] + "," + tempColorParts7[1] + "," + tempColorParts7[2] + ",-3355444");
        final String[] tempColorParts8 = AppSettings.dialogFontSettings.split(",");
        AppSettings.setSelectionBackground(tempColorParts8[0] + "," + tempColorParts8[1] + "," + tempColorParts8[2] + ",-3355444");
        final String[] tempColorParts9 = AppSettings.tableFontSettings.split(",");
        AppSettings.setSelectionText(tempColorParts9[0] + "," + tempColorParts9[1] + "," + tempColorParts9[2] + ",-3355444");
        final String[] tempColorParts10 = AppSettings.awardsFontSettings.split(",");
        // The last two strings get different fixed fourth parts from the nine before them.
        AppSettings.setErrorColor(tempColorParts10[0] + "," + tempColorParts10[1] + "," + tempColorParts10[2] + ",-1678336");
        final String[] tempColorParts11 = AppSettings.awards2FontSettings.split(",");
        AppSettings.setFrameColor(tempColorParts11[0] + "," + tempColorParts11[1] + "," + tempColorParts11[2] + ",-1");
        // From here on, plain integers are stored directly rather than through a rebuilt settings
        // string.
        AppSettings.setErrorColorRgb(-14606047);
        AppSettings.setWidgetColor(-15329770);
        AppSettings.setBackGroundColorSelectedRowRGB(-15329770);
        AppSettings.setBackGroundColorSelectedCoverRGB(-15329770);
        AppSettings.setBackGroundColorDarkerRGB(-12237499);
        AppSettings.setIconColor(-13487566);
        AppSettings.setBackGroundColorSelectedCoverButtonRGB(-13421773);
        AppSettings.setPressedColor(-6710887);
        AppSettings.setForeGroundColorInactiveComponentsRGB(-10066330);
        AppSettings.setTooltipColor(-11974327);
        AppSettings.setInputColor(-13224394);
        AppSettings.setScrollColor(-11579569);
        AppSettings.setAccentColor(-3355444);
        AppSettings.setSettingsPanelBorderColorRGB(-3355444);
        AppSettings.setShadowColor(-14211289);
        AppSettings.setBackGroundColorMustFieldsRGB(-10066330);
        AppSettings.setOutlineColor(-16219384);
        AppSettings.setMenuColor(-3322055);
        AppSettings.setWarningColor(-65486);
        // The mode is reset to 0 before the layout is saved and the frame is closed.
        AppState.mode = 0;
        this.editor.saveWindowLayout();
        // The second save runs after every value has changed, so the stored config holds the new
        // look.
        if (AppSettings.getConfigFlags()[2]) {
            this.editor.profileStore.trySaveConfig(AppSettings.activeDatabase, AppSettings.getConfigFlags(), true);
        }
        // Closing happens only after both saves, so nothing written above is lost by the close.
        this.editor.mainFrame.saveAndClose(2, false);
    }
}

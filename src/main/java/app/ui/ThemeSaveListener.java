package app.ui;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

/**
 * Copies every current look setting into the matching saved field, so the saved theme is
 * overwritten with the current view.
 */
final class ThemeSaveListener implements ActionListener {
    private ImageEditorPanel editor;

    ThemeSaveListener(ImageEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Only answer 0, the first dialog option, goes on to overwrite the saved theme.
        if (0 == CsvImportDialog.showQuestionDialog("Wollen Sie das vorhandene eigene Theme\nmit der aktuellen Ansicht überschreiben?", this.editor,
                "Eigenes Theme überschreiben", new ImageIcon((Image) AppSettings.getImageCache().get(AppSettings.imageBase + "question.gif")))) {
            // With theme flag 2 set, the stored theme is removed before the copy and written again
            // after it, so the stored state matches the new saved fields.
            if (AppSettings.getThemeFlags()[2]) {
                this.editor.themeManager.removeTheme(AppSettings.pdfPathField, new boolean[]{false, AppSettings.getThemeFlags()[1], false, false}, false);
            }
            // copy the current look into the saved theme
            AppSettings.savedButtonSet = AppSettings.buttonSet;
            AppSettings.savedImageBase = AppSettings.imageBase;
            AppSettings.savedDialogBackground = AppSettings.dialogBackground;
            AppSettings.savedButtonBackground = AppSettings.buttonBackground;
            AppSettings.savedButtonText = AppSettings.buttonText;
            AppSettings.savedPanelBackground = AppSettings.panelBackground;
            AppSettings.savedLabelText = AppSettings.labelText;
            AppSettings.savedLabelBackground = AppSettings.labelBackground;
            AppSettings.savedBorderColor = AppSettings.borderColor;
            AppSettings.savedSelectionBackground = AppSettings.selectionBackground;
            AppSettings.savedSelectionText = AppSettings.selectionText;
            AppSettings.savedErrorColor = AppSettings.errorColor;
            AppSettings.savedFrameColor = AppSettings.frameColor;
            AppSettings.savedErrorColorRgb = AppSettings.errorColorRgb;
            AppSettings.savedFrameColorRgb = AppSettings.frameColorRgb;
            AppSettings.savedWidgetColor = AppSettings.widgetColor;
            AppSettings.savedHeaderColor = AppSettings.headerColor;
            AppSettings.savedTitleColor = AppSettings.titleColor;
            AppSettings.savedIconColor = AppSettings.iconColor;
            AppSettings.savedHoverColor = AppSettings.hoverColor;
            AppSettings.savedPressedColor = AppSettings.pressedColor;
            AppSettings.savedDisabledColor = AppSettings.disabledColor;
            AppSettings.savedTooltipColor = AppSettings.tooltipColor;
            AppSettings.savedInputColor = AppSettings.inputColor;
            AppSettings.savedScrollColor = AppSettings.scrollColor;
            AppSettings.savedLinkColor = AppSettings.linkColor;
            AppSettings.savedAccentColor = AppSettings.accentColor;
            AppSettings.savedShadowColor = AppSettings.shadowColor;
            AppSettings.savedGridColor = AppSettings.gridColor;
            AppSettings.savedMenuColor = AppSettings.menuColor;
            AppSettings.savedWarningColor = AppSettings.warningColor;
            AppSettings.savedOutlineColor = AppSettings.outlineColor;
            // The write comes after every copy, so the stored theme holds the new values.
            if (AppSettings.getThemeFlags()[2]) {
                this.editor.themeManager.writeTheme(AppSettings.pdfPathField, AppSettings.getThemeFlags(), true);
            }
            // show info
            CsvImportDialog.showInfo("<html>Die aktuelle Schrift-, Button- und<br>Farbansicht wurde abgespeichert!");
        }
    }
}

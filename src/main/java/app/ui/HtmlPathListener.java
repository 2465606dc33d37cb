/*
 * Lets the user choose the HTML export directory with a directory-only chooser that starts at the
 * configured HTML directory. The absolute path fills the HTML export field, and a null result
 * leaves it unchanged.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class HtmlPathListener implements ActionListener {
    private ImageEditorPanel editor;

    HtmlPathListener(ImageEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final File newPath;
        if ((newPath = CsvImportDialog.chooseFile(this.editor.mainFrame, AppSettings.getHtmlDir(), "Pfad f\u00fcr den HTML-Export ausw\u00e4hlen",
                "", false, JFileChooser.DIRECTORIES_ONLY)) != null) {
            this.editor.htmlExportDirField.setText(newPath.getAbsolutePath());
            // Resetting the caret keeps the start of a long path in view.
            this.editor.htmlExportDirField.setCaretPosition(0);
        }
    }
}

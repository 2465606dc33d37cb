/*
 * Lets the user choose the CSV import directory with a directory-only chooser that starts at the
 * configured CSV directory. A chosen path fills the editor's CSV import field, and a null result
 * leaves it as it was.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class CsvPathListener implements ActionListener {
    private ImageEditorPanel editor;

    CsvPathListener(ImageEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final File newPath;
        if ((newPath = CsvImportDialog.chooseFile(this.editor.mainFrame, AppSettings.getCsvDir(), "Pfad f\u00fcr den CSV-Import ausw\u00e4hlen",
                "", false, JFileChooser.DIRECTORIES_ONLY)) != null) {
            this.editor.csvImportDirField.setText(newPath.getAbsolutePath());
            // Caret set to 0 so the start of a long path is shown.
            this.editor.csvImportDirField.setCaretPosition(0);
        }
    }
}

/*
 * Lets the user choose the import directory with a directory-only chooser that starts at the
 * configured import directory. A chosen path is written as an absolute path into the editor's
 * import directory field, and a null result leaves it untouched.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class ImportDirPathListener implements ActionListener {
    private ImageEditorPanel editor;

    ImportDirPathListener(ImageEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final File newPath;
        if ((newPath = CsvImportDialog.chooseFile(this.editor.mainFrame, AppSettings.getImportDir(), "Pfad f\u00fcr das Import-Verzeichnis ausw\u00e4hlen",
                "", false, JFileChooser.DIRECTORIES_ONLY)) != null) {
            this.editor.importDirField.setText(newPath.getAbsolutePath());
            // Caret set to 0 so the beginning of a long path is visible.
            this.editor.importDirField.setCaretPosition(0);
        }
    }
}

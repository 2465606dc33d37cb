/*
 * Lets the user pick the full auto-backup directory with a directory-only chooser. The chooser
 * starts at index 0 of the auto-backup directories, and a chosen path is written into the full
 * backup path field. A null result leaves the field as it was.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class FullBackupPathListener implements ActionListener {
    private ImageEditorPanel editor;

    FullBackupPathListener(ImageEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final File newPath;
        if ((newPath = CsvImportDialog.chooseFile(this.editor.mainFrame, AppSettings.getAutoBackupDirs()[0],
                "Pfad für das Komplett-Auto-Backup auswählen", "", false, JFileChooser.DIRECTORIES_ONLY)) != null) {
            this.editor.fullBackupPathField.setText(newPath.getAbsolutePath());
            // Resetting the caret shows the beginning of a long path.
            this.editor.fullBackupPathField.setCaretPosition(0);
        }
    }
}

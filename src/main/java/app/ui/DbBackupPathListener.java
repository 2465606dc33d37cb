/*
 * Lets the user pick the database auto-backup directory with a directory-only chooser. The chooser
 * starts at index 1 of the auto-backup directories, and a chosen path is written into the database
 * backup path field. A null result changes nothing.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class DbBackupPathListener implements ActionListener {
    private ImageEditorPanel editor;

    DbBackupPathListener(ImageEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final File newPath;
        if ((newPath = CsvImportDialog.chooseFile(this.editor.mainFrame, AppSettings.getAutoBackupDirs()[1],
                "Pfad für das Datenbank-Auto-Backup auswählen", "", false, JFileChooser.DIRECTORIES_ONLY)) != null) {
            this.editor.dbBackupPathField.setText(newPath.getAbsolutePath());
            // Resetting the caret keeps the beginning of a long path in view.
            this.editor.dbBackupPathField.setCaretPosition(0);
        }
    }
}

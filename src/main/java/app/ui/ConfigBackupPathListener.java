/*
 * Lets the user pick the config auto-backup directory. A directory-only chooser opens at the third
 * configured auto-backup directory, and a chosen path goes into the editor's config backup path
 * field. A null result, such as a cancel, leaves the field unchanged.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class ConfigBackupPathListener implements ActionListener {
    private ImageEditorPanel editor;

    ConfigBackupPathListener(ImageEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final File newPath;
        if ((newPath = CsvImportDialog.chooseFile(this.editor.mainFrame, AppSettings.getAutoBackupDirs()[2],
                "Pfad für das Config-Auto-Backup auswählen", "", false, JFileChooser.DIRECTORIES_ONLY)) != null) {
            this.editor.configBackupPathField.setText(newPath.getAbsolutePath());
            // Moving the caret to 0 shows the start of a long path rather than its end.
            this.editor.configBackupPathField.setCaretPosition(0);
        }
    }
}

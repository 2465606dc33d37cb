/*
 * Lets the user pick a folder or file for the entry. The chosen absolute path fills both
 * symlinkField and imageField, and the remembered last directory follows the pick. Then
 * owner.applyMediaInfo runs on the new symlink text.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class PathBrowseListener implements ActionListener {
    private MovieEditDialog owner;
    
    PathBrowseListener(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        File file = CsvImportDialog.chooseFile(owner.dialog, AppSettings.getLastDirectory(), "Ordner oder Datei auswählen", "", true, 2);
        // A null result leaves every field and setting untouched.
        if (file != null) {
            // Only the trailing name is cut off: picking /a/x/x gives "/a/x/".
            String newLastDirectory = AppUtils.folderOf(file);
            // The setting is written only when the folder actually changed.
            if (!newLastDirectory.equals(AppSettings.getLastDirectory())) {
                AppSettings.setLastDirectory(newLastDirectory);
            }
            
            owner.symlinkField.setText(file.getAbsolutePath());
            // Caret position 0 scrolls a long path so its beginning is visible.
            owner.symlinkField.setCaretPosition(0);
            owner.symlinkField.setBackground(AppSettings.normalBackground);
            
            owner.imageField.setText(file.getAbsolutePath());
            owner.imageField.setCaretPosition(0);
            owner.imageField.setBackground(AppSettings.normalBackground);
            
            // This runs after both fields are set, so it sees the new path.
            owner.applyMediaInfo(owner.symlinkField.getText());
        }
    }
}

package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * Lets the user pick a new cover image, writes its path into coverPathField and shows it in the
 * cover preview.
 */
final class CoverAddListener implements ActionListener {
    private MovieEditDialog owner;
    
    CoverAddListener(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent evt) {
        File file = CsvImportDialog.chooseFile(owner.dialog, AppSettings.getLastCoverDirectory(), "Cover ausw\u00e4hlen");
        // A cancelled chooser returns null and leaves the field unchanged.
        if (file != null) {
            String directory = AppUtils.folderOf(file);
            if (!directory.equals(AppSettings.getLastCoverDirectory())) {
                AppSettings.setLastCoverDirectory(directory);
            }
            // Paths are kept with forward slashes; the save reads the field as the new cover.
            owner.coverPathField.setText(file.getAbsolutePath().replace("\\", "/"));
            owner.coverPathField.setCaretPosition(0);
            owner.refreshCover(owner.coverPathField.getText());
        }
    }
}

/*
 * Opens CsvImportDialog.chooseFile starting at the backup directory. When it returns a file, its
 * absolute path goes into backupDirField with the caret at position 0, so the start of a long path
 * stays visible.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class ChooseBackupFileAction implements ActionListener {

  private ImageEditorPanel owner;

  ChooseBackupFileAction(ImageEditorPanel e) {
    this.owner = e;
  }

  public final void actionPerformed(ActionEvent event) {
    File f = CsvImportDialog.chooseFile(owner.mainFrame, AppSettings.getBackupDir(),
        "Pfad für das Backup auswählen", "", false, 1);
    if (f != null) {
      owner.backupDirField.setText(f.getAbsolutePath());
      owner.backupDirField.setCaretPosition(0);
    }
  }

}

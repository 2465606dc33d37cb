/*
 * Lets the user pick the database directory through CsvImportDialog.chooseFile, starting at
 * AppSettings.dataDir, and writes the result into databaseDirField.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class ChooseDatabaseDirAction implements ActionListener {

  private ImageEditorPanel owner;

  ChooseDatabaseDirAction(ImageEditorPanel e) {
    this.owner = e;
  }

  public final void actionPerformed(ActionEvent event) {
    File f = CsvImportDialog.chooseFile(owner.mainFrame, new File(AppSettings.dataDir),
        "Pfad für die Datenbank auswählen", "", false, 1);
    if (f != null) {
      // The path is made relative to baseDir with a trailing separator. For example, with baseDir
      // "/home/u/app/", picking "/home/u/app/data" gives "data/" on non-Windows systems.
      String s = (f.getAbsolutePath().replace("\\", "/").replace(AppSettings.baseDir, "") + "/")
          .replace("/", AppSettings.isWindows ? "\\" : "/");
      owner.databaseDirField.setText(s);
      owner.databaseDirField.setCaretPosition(0);
    }
  }

}

/*
 * Lets the user pick the config directory through CsvImportDialog.chooseFile and writes the choice
 * into configDirField as a path relative to AppSettings.baseDir.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class ChooseConfigDirAction implements ActionListener {

  private ImageEditorPanel owner;

  ChooseConfigDirAction(ImageEditorPanel e) {
    this.owner = e;
  }

  public final void actionPerformed(ActionEvent event) {
    File f = CsvImportDialog.chooseFile(owner.mainFrame, new File(AppSettings.configDir),
        "Pfad für das Config-Verzeichnis auswählen", "", false, 1);
    if (f != null) {
      // Separators become forward slashes, baseDir is removed, a trailing slash is added, and on
      // Windows the slashes become backslashes. For example, with baseDir "C:/app/", picking
      // "C:\app\cfg" gives "cfg\".
      String s = (f.getAbsolutePath().replace("\\", "/").replace(AppSettings.baseDir, "") + "/")
          .replace("/", AppSettings.isWindows ? "\\" : "/");
      owner.configDirField.setText(s);
      owner.configDirField.setCaretPosition(0);
    }
  }

}

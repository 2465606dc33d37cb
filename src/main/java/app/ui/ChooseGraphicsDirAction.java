/*
 * Lets the user pick the folder for custom graphics through CsvImportDialog.chooseFile, starting
 * at AppSettings.graphicsDir, and writes the result into graphicsDirField.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class ChooseGraphicsDirAction implements ActionListener {

  private ImageEditorPanel owner;

  ChooseGraphicsDirAction(ImageEditorPanel e) {
    this.owner = e;
  }

  public final void actionPerformed(ActionEvent event) {
    File f = CsvImportDialog.chooseFile(owner.mainFrame, new File(AppSettings.graphicsDir),
        "Pfad für die eigenen Grafiken auswählen", "", false, 1);
    if (f != null) {
      // The path is made relative to baseDir with a trailing separator. For example, with baseDir
      // "C:/app/", picking "C:\app\img" gives "img\" on Windows.
      String s = (f.getAbsolutePath().replace("\\", "/").replace(AppSettings.baseDir, "") + "/")
          .replace("/", AppSettings.isWindows ? "\\" : "/");
      owner.graphicsDirField.setText(s);
      owner.graphicsDirField.setCaretPosition(0);
    }
  }

}

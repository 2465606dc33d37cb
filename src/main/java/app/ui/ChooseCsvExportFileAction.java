/*
 * Lets the user pick the CSV export location, with the chooser starting at
 * AppSettings.getExcelExportDir(). The chosen absolute path goes into csvExportDirField with the
 * caret at position 0, so the path's start stays visible.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class ChooseCsvExportFileAction implements ActionListener {

  private ImageEditorPanel owner;

  ChooseCsvExportFileAction(ImageEditorPanel e) {
    this.owner = e;
  }

  public final void actionPerformed(ActionEvent event) {
    File f = CsvImportDialog.chooseFile(owner.mainFrame, AppSettings.getExcelExportDir(),
        "Pfad für den CSV-Export auswählen", "", false, 1);
    if (f != null) {
      owner.csvExportDirField.setText(f.getAbsolutePath());
      owner.csvExportDirField.setCaretPosition(0);
    }
  }

}

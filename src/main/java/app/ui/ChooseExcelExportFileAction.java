/*
 * Lets the user pick the Excel export location, with the chooser starting at
 * AppSettings.getExcelDir(). The chosen absolute path goes into excelExportDirField with the caret
 * at position 0, so the path's start stays visible.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class ChooseExcelExportFileAction implements ActionListener {

  private ImageEditorPanel owner;

  ChooseExcelExportFileAction(ImageEditorPanel e) {
    this.owner = e;
  }

  public final void actionPerformed(ActionEvent event) {
    File f = CsvImportDialog.chooseFile(owner.mainFrame, AppSettings.getExcelDir(),
        "Pfad für den Excel-Export auswählen", "", false, 1);
    if (f != null) {
      owner.excelExportDirField.setText(f.getAbsolutePath());
      owner.excelExportDirField.setCaretPosition(0);
    }
  }

}

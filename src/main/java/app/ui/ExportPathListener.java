/*
 * Lets the user choose the PDF export directory with a directory-only chooser that starts at the
 * configured PDF directory. The absolute path fills the editor's PDF export field, and a null
 * result leaves the field unchanged.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class ExportPathListener implements ActionListener {
    private ImageEditorPanel editor;

    ExportPathListener(ImageEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final File newPath;
        if ((newPath = CsvImportDialog.chooseFile(this.editor.mainFrame, AppSettings.getPdfDir(), "Pfad f\u00fcr den PDF-Export ausw\u00e4hlen",
                "", false, JFileChooser.DIRECTORIES_ONLY)) != null) {
            this.editor.pdfExportDirField.setText(newPath.getAbsolutePath());
            // Caret set to 0 so the start of a long path remains visible.
            this.editor.pdfExportDirField.setCaretPosition(0);
        }
    }
}

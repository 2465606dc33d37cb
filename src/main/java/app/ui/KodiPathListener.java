/*
 * Lets the user choose the Kodi export directory with a directory-only chooser that starts at the
 * configured Kodi directory. The absolute path fills the Kodi export field, and a null result
 * leaves the field as it was.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class KodiPathListener implements ActionListener {
    private ImageEditorPanel editor;

    KodiPathListener(ImageEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final File newPath;
        if ((newPath = CsvImportDialog.chooseFile(this.editor.mainFrame, AppSettings.getKodiDir(), "Pfad f\u00fcr den Kodi-Export ausw\u00e4hlen",
                "", false, JFileChooser.DIRECTORIES_ONLY)) != null) {
            this.editor.kodiExportDirField.setText(newPath.getAbsolutePath());
            // Resetting the caret shows the start of a long path.
            this.editor.kodiExportDirField.setCaretPosition(0);
        }
    }
}

/*
 * Lets the user choose the cover directory with a directory-only chooser that starts at the last
 * cover directory. The absolute path is written into the editor's cover field, and the field is
 * left unchanged when the chooser returns null.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class CoverPathListener implements ActionListener {
    private ImageEditorPanel editor;

    CoverPathListener(ImageEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final File newPath;
        if ((newPath = CsvImportDialog.chooseFile(this.editor.mainFrame, AppSettings.getLastCoverDirectory(), "Pfad f\u00fcr die Cover ausw\u00e4hlen",
                "", false, JFileChooser.DIRECTORIES_ONLY)) != null) {
            this.editor.coverDirField.setText(newPath.getAbsolutePath());
            // The caret goes to 0 so the beginning of a long path stays visible.
            this.editor.coverDirField.setCaretPosition(0);
        }
    }
}

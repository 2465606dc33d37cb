/*
 * Lets the user choose the link directory with a directory-only chooser that starts at the
 * configured symlink directory. A chosen absolute path goes into the editor's link field, and a
 * null result changes nothing.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class LinkPathListener implements ActionListener {
    private ImageEditorPanel editor;

    LinkPathListener(ImageEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final File newPath;
        if ((newPath = CsvImportDialog.chooseFile(this.editor.mainFrame, AppSettings.getSymlinkDir(), "Pfad f\u00fcr den Link ausw\u00e4hlen",
                "", false, JFileChooser.DIRECTORIES_ONLY)) != null) {
            this.editor.linkDirField.setText(newPath.getAbsolutePath());
            // Caret set to 0 so a long path shows from its start.
            this.editor.linkDirField.setCaretPosition(0);
        }
    }
}

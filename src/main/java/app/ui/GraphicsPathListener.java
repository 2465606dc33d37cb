/*
 * Lets the user choose the graphics directory with a directory-only chooser that starts at the
 * configured graphics directory. A chosen absolute path goes into the editor's image directory
 * field, and a null result changes nothing.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class GraphicsPathListener implements ActionListener {
    private ImageEditorPanel editor;

    GraphicsPathListener(ImageEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final File newPath;
        if ((newPath = CsvImportDialog.chooseFile(this.editor.mainFrame, AppSettings.getGraphicsDir(), "Pfad f\u00fcr die Grafiken ausw\u00e4hlen",
                "", false, JFileChooser.DIRECTORIES_ONLY)) != null) {
            this.editor.imageDirField.setText(newPath.getAbsolutePath());
            // Caret set to 0 so a long path shows its beginning.
            this.editor.imageDirField.setCaretPosition(0);
        }
    }
}

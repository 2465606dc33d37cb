/*
 * Enables the editor's third section on its action by calling setThirdSectionEnabled(true) on the
 * shared panel.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowDbBackupListener implements ActionListener {
    private ImageEditorPanel editor;

    ShowDbBackupListener(ImageEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.editor.setThirdSectionEnabled(true);
    }
}

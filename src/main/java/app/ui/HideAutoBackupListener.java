/*
 * Disables the editor's third section on its action, by passing false to setThirdSectionEnabled on
 * the shared editor panel.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideAutoBackupListener implements ActionListener {
    private ImageEditorPanel editor;

    HideAutoBackupListener(ImageEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.editor.setThirdSectionEnabled(false);
    }
}

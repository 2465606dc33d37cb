/*
 * Re-enables the editor's first section on its action by calling setFirstSectionEnabled(true) on
 * the shared panel.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EnableSectionBListener implements ActionListener {
    private ImageEditorPanel editor;

    EnableSectionBListener(ImageEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.editor.setFirstSectionEnabled(true);
    }
}

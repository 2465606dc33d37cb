/*
 * Enables the editor's second section on its action by calling setSecondSectionEnabled(true) on
 * the shared panel.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowSectionBListener implements ActionListener {
    private ImageEditorPanel editor;

    ShowSectionBListener(ImageEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.editor.setSecondSectionEnabled(true);
    }
}

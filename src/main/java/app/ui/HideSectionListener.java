/*
 * Disables the editor's second section on its action by calling setSecondSectionEnabled(false) on
 * the shared panel.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideSectionListener implements ActionListener {
    private ImageEditorPanel editor;

    HideSectionListener(ImageEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.editor.setSecondSectionEnabled(false);
    }
}

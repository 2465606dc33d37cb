/*
 * Disables the editor's first section when its action fires, by passing false to
 * setFirstSectionEnabled on the shared editor panel.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisableSectionListener implements ActionListener {
    private ImageEditorPanel editor;

    DisableSectionListener(ImageEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.editor.setFirstSectionEnabled(false);
    }
}

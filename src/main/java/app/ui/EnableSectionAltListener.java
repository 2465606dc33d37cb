/*
 * Re-enables the editor's first section when its action fires, by passing true to
 * setFirstSectionEnabled on the shared panel.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EnableSectionAltListener implements ActionListener {
    private ImageEditorPanel editor;

    EnableSectionAltListener(ImageEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.editor.setFirstSectionEnabled(true);
    }
}

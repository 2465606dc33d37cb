/*
 * Item listener that stops the original underline and strike-through check boxes being selected
 * together, with underline winning.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ImageEditorPanel$64
implements ItemListener {
    private ImageEditorPanel owner;

    ImageEditorPanel$64(ImageEditorPanel owner) {
        this.owner = owner;
    }

    public final void itemStateChanged(ItemEvent itemEvent) {
        // Any state change triggers this, but only the both-selected case unticks strike-through.
        if (this.owner.originalUnderlineCheck.isSelected() && this.owner.originalStrikeCheck.isSelected()) {
            this.owner.originalStrikeCheck.setSelected(false);
        }
    }
}

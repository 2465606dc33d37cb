/*
 * Item listener that keeps the alternative strike-through and underline boxes from both staying
 * ticked, letting strike-through win.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ImageEditorPanel$67
implements ItemListener {
    private ImageEditorPanel owner;

    ImageEditorPanel$67(ImageEditorPanel owner) {
        this.owner = owner;
    }

    public final void itemStateChanged(ItemEvent itemEvent) {
        // When strike-through is unticked the test fails, so underline keeps its state.
        if (this.owner.alternativeStrikeCheck.isSelected() && this.owner.alternativeUnderlineCheck.isSelected()) {
            this.owner.alternativeUnderlineCheck.setSelected(false);
        }
    }
}

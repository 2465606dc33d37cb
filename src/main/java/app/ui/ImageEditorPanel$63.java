/*
 * Item listener that keeps the title strike-through and underline check boxes from both staying
 * selected, giving strike-through priority.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ImageEditorPanel$63
implements ItemListener {
    private ImageEditorPanel owner;

    ImageEditorPanel$63(ImageEditorPanel owner) {
        this.owner = owner;
    }

    public final void itemStateChanged(ItemEvent itemEvent) {
        // Acts only when both are ticked, so deselection events pass through untouched.
        if (this.owner.titleStrikeCheck.isSelected() && this.owner.titleUnderlineCheck.isSelected()) {
            this.owner.titleUnderlineCheck.setSelected(false);
        }
    }
}

/*
 * Item listener that stops the original strike-through and underline check boxes being selected
 * together, with strike-through winning.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ImageEditorPanel$65
implements ItemListener {
    private ImageEditorPanel owner;

    ImageEditorPanel$65(ImageEditorPanel owner) {
        this.owner = owner;
    }

    public final void itemStateChanged(ItemEvent itemEvent) {
        // A deselection of strike-through fails the test and leaves underline as it is.
        if (this.owner.originalStrikeCheck.isSelected() && this.owner.originalUnderlineCheck.isSelected()) {
            this.owner.originalUnderlineCheck.setSelected(false);
        }
    }
}

/*
 * Item listener that keeps the title underline and strike-through check boxes from both staying
 * selected, giving underline priority.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ImageEditorPanel$62
implements ItemListener {
    private ImageEditorPanel owner;

    ImageEditorPanel$62(ImageEditorPanel owner) {
        this.owner = owner;
    }

    public final void itemStateChanged(ItemEvent itemEvent) {
        // Fires on deselection too, but the test is false then, so nothing changes.
        if (this.owner.titleUnderlineCheck.isSelected() && this.owner.titleStrikeCheck.isSelected()) {
            this.owner.titleStrikeCheck.setSelected(false);
        }
    }
}

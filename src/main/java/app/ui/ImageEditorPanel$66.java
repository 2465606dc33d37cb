/*
 * Item listener that keeps the alternative underline and strike-through boxes from both staying
 * ticked, letting underline win.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ImageEditorPanel$66
implements ItemListener {
    private ImageEditorPanel owner;

    ImageEditorPanel$66(ImageEditorPanel owner) {
        this.owner = owner;
    }

    public final void itemStateChanged(ItemEvent itemEvent) {
        // Runs for every state change, yet only the both-selected case clears strike-through.
        if (this.owner.alternativeUnderlineCheck.isSelected() && this.owner.alternativeStrikeCheck.isSelected()) {
            this.owner.alternativeStrikeCheck.setSelected(false);
        }
    }
}

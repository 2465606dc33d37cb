/*
 * Selection listener on the field list that refreshes the owner's move buttons once a selection
 * settles.
 */
package app.ui;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;

final class ImageEditorPanel$76
extends ImageEditorPanel.ListSelectionBase {
    private JList list;
    private ImageEditorPanel owner;

    ImageEditorPanel$76(ImageEditorPanel owner, JList list) {
        owner.super();
        this.owner = owner;
        this.list = list;
    }

    public final void valueChanged(ListSelectionEvent listSelectionEvent) {
        // Skips intermediate events during a drag, so buttons update once per finished change.
        if (!listSelectionEvent.getValueIsAdjusting()) {
            // Sends the selected index, -1 if none, and the last index, 4 for five rows.
            this.owner.updateMoveButtons(this.list.getSelectedIndex(), this.owner.listModel.getSize() - 1);
        }
    }
}

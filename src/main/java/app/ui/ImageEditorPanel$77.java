/*
 * Moves the selected field-list entry one place up, swapping its display text in the owner's list
 * model and its key in the owner's fieldOrder array.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JList;

final class ImageEditorPanel$77
implements ActionListener {
    private JList list;
    private ImageEditorPanel owner;

    ImageEditorPanel$77(ImageEditorPanel owner, JList list) {
        this.owner = owner;
        this.list = list;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        int index;
        // Does nothing with no selection or with the first row selected, since that row has
        // nowhere to go.
        if (!this.list.isSelectionEmpty() && (index = this.list.getSelectedIndex()) > 0) {
            String currentValue = this.owner.listModel.getElementAt(index).toString();
            String previousValue = this.owner.listModel.getElementAt(index - 1).toString();
            this.list.setSelectedIndex(index - 1);
            // orderEntries is shifted by one against the list model
            String previousEntry = this.owner.fieldOrder[index];
            String currentEntry = this.owner.fieldOrder[index + 1];
            this.owner.fieldOrder[index] = currentEntry;
            this.owner.fieldOrder[index + 1] = previousEntry;
            // Both texts were read before any write, so no temporary is needed.
            this.owner.listModel.setElementAt(currentValue, index - 1);
            this.owner.listModel.setElementAt(previousValue, index);
        }
    }
}

/*
 * Moves the selected field-list entry one place down, swapping its display text in the owner's
 * list model and its key in the owner's fieldOrder array.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JList;

final class ImageEditorPanel$78
implements ActionListener {
    private JList list;
    private ImageEditorPanel owner;

    ImageEditorPanel$78(ImageEditorPanel owner, JList list) {
        this.owner = owner;
        this.list = list;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        int index;
        // Skips with no selection or with the last row selected; for five rows the index must be
        // below 4.
        if (!this.list.isSelectionEmpty() && (index = this.list.getSelectedIndex()) < this.owner.listModel.getSize() - 1) {
            String currentValue = this.owner.listModel.getElementAt(index).toString();
            String nextValue = this.owner.listModel.getElementAt(index + 1).toString();
            this.list.setSelectedIndex(index + 1);
            // orderEntries is shifted by one against the list model
            String currentEntry = this.owner.fieldOrder[index + 1];
            String nextEntry = this.owner.fieldOrder[index + 2];
            this.owner.fieldOrder[index + 1] = nextEntry;
            this.owner.fieldOrder[index + 2] = currentEntry;
            this.owner.listModel.setElementAt(currentValue, index + 1);
            this.owner.listModel.setElementAt(nextValue, index);
        }
    }
}

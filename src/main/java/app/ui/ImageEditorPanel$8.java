package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

/**
 * Moves the selected sortable item up one place in both sortableItems and the list model.
 */
final class ImageEditorPanel$8
implements ActionListener {
    private ImageEditorPanel owner;

    ImageEditorPanel$8(ImageEditorPanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        int index;
        // Does nothing with no selection or when the top row is selected.
        if (!this.owner.sortableList.isSelectionEmpty() && (index = this.owner.sortableList.getSelectedIndex()) > 0) {
            this.owner.sortableItems.moveItem(index, index - 1);
            // The value is read before remove, while the selection still points at it.
            String stringValue = this.owner.sortableList.getSelectedValue().toString();
            DefaultListModel defaultListModel = (DefaultListModel)this.owner.sortableList.getModel();
            defaultListModel.remove(index);
            defaultListModel.add(index - 1, stringValue);
            this.owner.sortableList.repaint();
            // Selection and scrolling follow the item to its new row.
            this.owner.sortableList.setSelectedIndex(index - 1);
            ImageEditorPanel.access$38200(this.owner, true);
            this.owner.sortableList.ensureIndexIsVisible(index - 1);
        }
    }
}

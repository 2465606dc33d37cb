/*
 * Moves the selected award one row up, keeping the owner's checkBoxList in the same order, then
 * reselects and scrolls to the moved row and marks the owner as reordered.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

final class ImageEditorPanel$8
implements ActionListener {
    private ImageEditorPanel owner;

    ImageEditorPanel$8(ImageEditorPanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        int index;
        if (!this.owner.awardsList.isSelectionEmpty() && (index = this.owner.awardsList.getSelectedIndex()) > 0) {
            // The check-box list moves with the same indices so its items stay matched to the
            // visible rows.
            this.owner.checkBoxList.moveItem(index, index - 1);
            // Read before the removal, which would drop the selection.
            String stringValue = this.owner.awardsList.getSelectedValue().toString();
            DefaultListModel defaultListModel = (DefaultListModel)this.owner.awardsList.getModel();
            defaultListModel.remove(index);
            defaultListModel.add(index - 1, stringValue);
            this.owner.awardsList.repaint();
            this.owner.awardsList.setSelectedIndex(index - 1);
            this.owner.reordered = true;
            this.owner.awardsList.ensureIndexIsVisible(index - 1);
        }
    }
}

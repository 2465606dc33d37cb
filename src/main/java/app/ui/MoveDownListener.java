/*
 * Moves the selected entry of the editor's cover list one place down, keeping it selected and
 * scrolled into view. Nothing happens when the selection is empty or the last entry is selected.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

final class MoveDownListener implements ActionListener {
    private ImageEditorPanel editor;

    MoveDownListener(ImageEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (!this.editor.coverList.isSelectionEmpty()) {
            final int selectedItem = this.editor.coverList.getSelectedIndex();
            final DefaultListModel listModel = (DefaultListModel) this.editor.coverList.getModel();
            // With 5 entries the last index is 4, so an entry at index 3 moves to 4, while an
            // entry at index 4 stays put.
            if (selectedItem < (listModel.getSize() - 1)) {
                final String overItem = ((String) this.editor.coverList.getSelectedValue()).toString();
                // The item is removed and then reinserted at index+1, which places it after its
                // former next neighbour. The casts require the model to be a DefaultListModel
                // holding strings.
                listModel.remove(selectedItem);
                listModel.add((selectedItem + 1), overItem);
                this.editor.coverList.repaint();
                this.editor.coverList.setSelectedIndex((selectedItem + 1));
                this.editor.coverList.ensureIndexIsVisible((selectedItem + 1));
            }
        }
    }
}

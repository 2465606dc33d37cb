/*
 * Moves the selected entry of the editor's cover list one place up, keeping it selected and
 * visible. Nothing happens when the selection is empty or the first entry is selected.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

final class MoveUpListener implements ActionListener {
    private ImageEditorPanel editor;

    MoveUpListener(ImageEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (!this.editor.coverList.isSelectionEmpty()) {
            final int selectedItem;
            // Index 0 fails the test, so the top entry never moves. An entry at index 2 is removed
            // and reinserted at 1, which places it before its former previous neighbour.
            if ((selectedItem = this.editor.coverList.getSelectedIndex()) > 0) {
                final String overItem = ((String) this.editor.coverList.getSelectedValue()).toString();
                final DefaultListModel listModel = (DefaultListModel) this.editor.coverList.getModel();
                listModel.remove(selectedItem);
                listModel.add((selectedItem - 1), overItem);
                this.editor.coverList.repaint();
                this.editor.coverList.setSelectedIndex((selectedItem - 1));
                this.editor.coverList.ensureIndexIsVisible((selectedItem - 1));
            }
        }
    }
}

/*
 * Removes the selected entry from the check-box model and the awards list model at the same index,
 * and drops its text from fieldLabels. The selection then moves to a remaining entry, whose text
 * is copied into the edit field, and owner.reordered is set.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;

import app.ui.ImageEditorPanel.ButtonList;
import app.ui.ImageEditorPanel.CheckBoxListModel;

final class RemoveEntryMouseListener extends MouseAdapter {
  
  private ImageEditorPanel owner;

  RemoveEntryMouseListener(ImageEditorPanel e) {
    this.owner = e;
  }

  public final void mouseReleased(MouseEvent e) {
    if (!owner.awardsList.isSelectionEmpty()) {
      String s = owner.awardsList.getSelectedValue().toString();
      int i = owner.awardsList.getSelectedIndex();
      ButtonList c = owner.checkBoxList;
      CheckBoxListModel m = (CheckBoxListModel) c.getModel();
      m.removeBox(i);
      DefaultListModel n = (DefaultListModel) owner.awardsList.getModel();
      n.remove(i);
      if (owner.fieldLabels.contains(s)) {
        owner.fieldLabels.remove(s);
      }
      owner.awardsList.repaint();
      // The selection stays at the removed index unless that was the last entry. For example,
      // removing index 4 of 5 leaves 4 entries and selects index 3. An emptied list instead clears
      // the field and calls updateMoveButtons(0, 0).
      if (n.getSize() > 0) {
        if (i > n.getSize() - 1) {
          owner.awardsList.setSelectedIndex(i - 1);
        } else {
          owner.awardsList.setSelectedIndex(i);
        }
        String name = owner.awardsList.getSelectedValue().toString();
        owner.editField.setText(name);
      } else {
        owner.updateMoveButtons(0, 0);
        owner.editField.setText("");
      }
      owner.reordered = true;
    }
  }

}

package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;

import app.ui.ImageEditorPanel.CheckBoxList;
import app.ui.ImageEditorPanel.CheckBoxListModel;

/**
 * Removes the selected entry from both lists and then selects a neighbouring entry.
 */
final class RemoveEntryMouseListener extends MouseAdapter {
  
  private ImageEditorPanel owner;

  RemoveEntryMouseListener(ImageEditorPanel e) {
    this.owner = e;
  }

  public final void mouseReleased(MouseEvent e) {
    if (!owner.entryList.isSelectionEmpty()) {
      String s = owner.entryList.getSelectedValue().toString();
      int i = owner.entryList.getSelectedIndex();
      CheckBoxList c = owner.checkBoxList;
      CheckBoxListModel m = (CheckBoxListModel) c.getModel();
      // Both models are removed at the same index, which keeps the two lists in the same order.
      m.removeEntry(i);
      DefaultListModel n = (DefaultListModel) owner.entryList.getModel();
      n.remove(i);
      if (owner.addedEntries.contains(s)) {
        owner.addedEntries.remove(s);
      }
      owner.entryList.repaint();
      if (n.getSize() > 0) {
        // Removing the last row moves the selection up one. Otherwise the next entry moves into
        // index i.
        if (i > n.getSize() - 1) {
          owner.entryList.setSelectedIndex(i - 1);
        } else {
          owner.entryList.setSelectedIndex(i);
        }
        String name = owner.entryList.getSelectedValue().toString();
        owner.entryNameField.setText(name);
      } else {
        // When the list becomes empty, the entry view is reset and the name field is cleared.
        owner.resetEntryView(0, 0);
        owner.entryNameField.setText("");
      }
      owner.setEntriesModified(true);
    }
  }

}

package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;

import app.ui.ImageEditorPanel.CheckBoxList;

/**
 * Renames the selected entry to the text in the entry name field, in both lists.
 */
final class RenameEntryMouseListener extends MouseAdapter {

  private ImageEditorPanel owner;

  RenameEntryMouseListener(ImageEditorPanel e) {
    this.owner = e;
  }

  public final void mouseReleased(MouseEvent e) {
    if (!owner.entryList.isSelectionEmpty()) {
      String s = owner.entryNameField.getText();
      if (!s.equals("") && !owner.reservedNames.contains(s)) {
        String s2 = owner.entryList.getSelectedValue().toString();
        int i = owner.entryList.getSelectedIndex();
        CheckBoxList c = owner.checkBoxList;
        // Both lists share the same order, so the check box at index i belongs to the selected
        // entry.
        JCheckBox b = (JCheckBox) c.getModel().getElementAt(i);
        b.setText(s);
        DefaultListModel m2 = (DefaultListModel) owner.entryList.getModel();
        m2.remove(i);
        m2.add(i, s);
        // A name added in this session stays tracked under its new name.
        if (owner.addedEntries.contains(s2)) {
          owner.addedEntries.remove(s2);
          owner.addedEntries.add(s);
        }
        // The rename is recorded as "old##new". For example, renaming A to B stores "A##B".
        String key = s2 + "##" + s;
        owner.renamedEntries.add(key);
        owner.entryList.repaint();
        owner.entryList.setSelectedIndex(i);
        owner.setEntriesModified(true);
      }
    }
  }

}

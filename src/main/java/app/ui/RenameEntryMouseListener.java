/*
 * Renames the selected entry to the edit field's text on mouse release. The check box at the same
 * index gets the new label in place, and the awards list element is replaced by removing it and
 * adding the new text at that index.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;

import app.ui.ImageEditorPanel.ButtonList;

final class RenameEntryMouseListener extends MouseAdapter {

  private ImageEditorPanel owner;

  RenameEntryMouseListener(ImageEditorPanel e) {
    this.owner = e;
  }

  public final void mouseReleased(MouseEvent e) {
    if (!owner.awardsList.isSelectionEmpty()) {
      String s = owner.editField.getText();
      // Empty text, or text already in owner.listModel, leaves everything unchanged.
      if (!s.equals("") && !owner.listModel.contains(s)) {
        String s2 = owner.awardsList.getSelectedValue().toString();
        int i = owner.awardsList.getSelectedIndex();
        ButtonList c = owner.checkBoxList;
        JCheckBox b = (JCheckBox) c.getModel().getElementAt(i);
        b.setText(s);
        DefaultListModel m2 = (DefaultListModel) owner.awardsList.getModel();
        m2.remove(i);
        m2.add(i, s);
        if (owner.fieldLabels.contains(s2)) {
          owner.fieldLabels.remove(s2);
          owner.fieldLabels.add(s);
        }
        // The rename is recorded as old##new in fieldTypes; for example, renaming "A" to "B" adds
        // "A##B". fieldLabels is updated only if it held the old text.
        String key = s2 + "##" + s;
        owner.fieldTypes.add(key);
        owner.awardsList.repaint();
        owner.awardsList.setSelectedIndex(i);
        owner.reordered = true;
      }
    }
  }

}

/*
 * Adds the edit field's text as a new entry on mouse release. When the awards list has a
 * selection, the entry is inserted at the selected index; otherwise it is appended. Both branches
 * insert into the check-box model and the awards list model at the same position, so the two stay
 * aligned by index, and both record the text in fieldLabels.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JScrollPane;

import app.ui.ImageEditorPanel.ButtonList;
import app.ui.ImageEditorPanel.CheckBoxListModel;

final class AddOrInsertEntryMouseListener extends MouseAdapter {

  private ImageEditorPanel  owner;

  private JScrollPane       scrollPane;

  AddOrInsertEntryMouseListener(ImageEditorPanel e, JScrollPane f) {
    this.owner = e;
    scrollPane = f;
  }

  public final void mouseReleased(MouseEvent e) {
    String s = owner.editField.getText();
    ButtonList c;
    CheckBoxListModel m;
    DefaultListModel n;
    // With a selection, the new entry takes the selected index and pushes the old entry down. For
    // example, with index 2 selected, the new text lands at 2, the former entry moves to 3, and
    // index 2 stays selected.
    if (!owner.awardsList.isSelectionEmpty()) {
      if (!s.equals("") && !owner.listModel.contains(s)) {
        int i = owner.awardsList.getSelectedIndex();
        c = owner.checkBoxList;
        m = (CheckBoxListModel) c.getModel();
        m.insertBox(i, owner.createFilterCheckBox(s, true));
        owner.checkBoxList = owner.new ButtonList();
        owner.checkBoxList.setModel(m);
        owner.checkBoxScrollPane.setViewportView(owner.checkBoxList);
        n = (DefaultListModel) owner.awardsList.getModel();
        n.add(i, s);
        owner.fieldLabels.add(s);
        owner.awardsList.repaint();
        owner.awardsList.setSelectedIndex(i);
        owner.editField.setText("");
      }
      // This flag is set whenever a selection exists, even if empty or duplicate text added
      // nothing.
      owner.reordered = true;
    } else {
      if (!s.equals("") && !owner.listModel.contains(s)) {
        c = owner.checkBoxList;
        m = (CheckBoxListModel) c.getModel();
        m.addBox(owner.createFilterCheckBox(s, true));
        owner.checkBoxList = owner.new ButtonList();
        owner.checkBoxList.setModel(m);
        owner.checkBoxScrollPane.setViewportView(owner.checkBoxList);
        n = (DefaultListModel) owner.awardsList.getModel();
        n.addElement(s);
        owner.fieldLabels.add(s);
        scrollPane.setViewportView(owner.awardsList);
        owner.awardsList.repaint();
        owner.awardsList.setSelectedIndex(n.getSize() - 1);
        // Scrolling to the maximum brings the appended last entry into view.
        scrollPane.getVerticalScrollBar().setValue(
            scrollPane.getVerticalScrollBar().getMaximum());
        owner.editField.setText("");
        owner.reordered = true;
      }
    }
  }

}

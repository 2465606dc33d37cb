/*
 * Adds the text typed in the owner's edit field as a new last entry when the mouse is released. A
 * checked filter check box goes into the check-box model, and the text goes into the awards list
 * model and fieldLabels, so the two lists stay aligned by index. The new entry is then selected
 * and scrolled into view, the field is cleared and owner.reordered is set.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JScrollPane;

import app.ui.ImageEditorPanel.ButtonList;
import app.ui.ImageEditorPanel.CheckBoxListModel;

final class AddEntryMouseListener extends MouseAdapter {

  private JScrollPane       scrollPane;

  private ImageEditorPanel  owner;

  AddEntryMouseListener(ImageEditorPanel e, JScrollPane f) {
    this.owner = e;
    scrollPane = f;
  }

  public final void mouseReleased(MouseEvent e) {
    String s = owner.editField.getText();
    // Empty text, or text already in owner.listModel, leaves every list unchanged.
    if (!s.equals("") && !owner.listModel.contains(s)) {
      ButtonList c = owner.checkBoxList;
      CheckBoxListModel m = (CheckBoxListModel) c.getModel();
      m.addBox(owner.createFilterCheckBox(s, true));
      // A fresh ButtonList on the same updated model replaces the old one and becomes the viewport
      // view of checkBoxScrollPane.
      owner.checkBoxList = owner.new ButtonList();
      owner.checkBoxList.setModel(m);
      owner.checkBoxScrollPane.setViewportView(owner.checkBoxList);
      DefaultListModel n = (DefaultListModel) owner.awardsList.getModel();
      n.addElement(s);
      owner.fieldLabels.add(s);
      scrollPane.setViewportView(owner.awardsList);
      owner.awardsList.repaint();
      owner.awardsList.setSelectedIndex(n.getSize() - 1);
      scrollPane.getVerticalScrollBar().setValue(
          scrollPane.getVerticalScrollBar().getMaximum());
      owner.editField.setText("");
      owner.reordered = true;
    }
  }

}

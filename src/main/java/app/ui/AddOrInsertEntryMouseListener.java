package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JScrollPane;

import app.ui.ImageEditorPanel.CheckBoxList;
import app.ui.ImageEditorPanel.CheckBoxListModel;

/**
 * Inserts a new entry above the selected one. With no selection it appends, like
 * AddEntryMouseListener.
 */
final class AddOrInsertEntryMouseListener extends MouseAdapter {

  private ImageEditorPanel  owner;

  private JScrollPane       scrollPane;

  AddOrInsertEntryMouseListener(ImageEditorPanel e, JScrollPane f) {
    this.owner = e;
    scrollPane = f;
  }

  public final void mouseReleased(MouseEvent e) {
    String s = owner.entryNameField.getText();
    CheckBoxList c;
    CheckBoxListModel m;
    DefaultListModel n;
    if (!owner.entryList.isSelectionEmpty()) {
      if (!s.equals("") && !owner.reservedNames.contains(s)) {
        // The selected index is used for both models, so the check box list and the entry list
        // must stay in the same order.
        int i = owner.entryList.getSelectedIndex();
        c = owner.checkBoxList;
        m = (CheckBoxListModel) c.getModel();
        m.insertEntry(i, owner.createEntryCheckBox(s, true));
        // The check box list is rebuilt around the same model and put back into its scroll pane,
        // so the inserted entry shows.
        owner.checkBoxList = owner.new CheckBoxList();
        owner.checkBoxList.setModel(m);
        owner.checkBoxScrollPane.setViewportView(owner.checkBoxList);
        n = (DefaultListModel) owner.entryList.getModel();
        n.add(i, s);
        owner.addedEntries.add(s);
        owner.entryList.repaint();
        // After the insert, index i holds the new entry, so selecting i selects it.
        owner.entryList.setSelectedIndex(i);
        owner.entryNameField.setText("");
      }
      // This sets the modified flag even when the name was empty or reserved and nothing was
      // inserted.
      owner.setEntriesModified(true);
    } else {
      if (!s.equals("") && !owner.reservedNames.contains(s)) {
        c = owner.checkBoxList;
        m = (CheckBoxListModel) c.getModel();
        m.addEntry(owner.createEntryCheckBox(s, true));
        owner.checkBoxList = owner.new CheckBoxList();
        owner.checkBoxList.setModel(m);
        owner.checkBoxScrollPane.setViewportView(owner.checkBoxList);
        n = (DefaultListModel) owner.entryList.getModel();
        n.addElement(s);
        owner.addedEntries.add(s);
        scrollPane.setViewportView(owner.entryList);
        owner.entryList.repaint();
        owner.entryList.setSelectedIndex(n.getSize() - 1);
        scrollPane.getVerticalScrollBar().setValue(
            scrollPane.getVerticalScrollBar().getMaximum());
        owner.entryNameField.setText("");
        owner.setEntriesModified(true);
      }
    }
  }

}

/*
 * Moves the selected regional code one place down in comboList2. It removes the entry and
 * re-inserts it, then keeps it selected and scrolled into view.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

final class BottomDownListener implements ActionListener {
  private ImageEditorPanel panel;

  @Override
  public final void actionPerformed(ActionEvent event) { String value;
    if (!this.panel.comboList2.isSelectionEmpty())
    {
      int selectedIndex = this.panel.comboList2.getSelectedIndex();

      DefaultListModel model = (DefaultListModel)this.panel.comboList2.getModel();

      // The last entry cannot move. With 5 entries, only indices 0 to 3 are moved.
      if (selectedIndex < model.getSize() - 1)
      {
        // The value is read before removal, because removing the entry changes the selection.
        value = this.panel.comboList2.getSelectedValue().toString();
        model.remove(selectedIndex);
        model.add(selectedIndex + 1, value);
        this.panel.comboList2.repaint();
        this.panel.comboList2.setSelectedIndex(selectedIndex + 1);
        this.panel.comboList2.ensureIndexIsVisible(selectedIndex + 1);
      }
    }
  }

  BottomDownListener(ImageEditorPanel panel) {
    this.panel = panel;
  }
}

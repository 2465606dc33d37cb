/*
 * Moves the selected regional code one place up in comboList2. It removes the entry and re-inserts
 * it, then keeps it selected and visible.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

final class BottomUpListener implements ActionListener {
  private ImageEditorPanel panel;

  @Override
  public final void actionPerformed(ActionEvent event) { String value; DefaultListModel model;
    if (!this.panel.comboList2.isSelectionEmpty())
    {
      int selectedIndex = this.panel.comboList2.getSelectedIndex();

      // Index 0 cannot move further up.
      if (selectedIndex > 0)
      {
        value = this.panel.comboList2.getSelectedValue().toString();
        model = (DefaultListModel)this.panel.comboList2.getModel();
        model.remove(selectedIndex);
        // The entry at index 2 goes to index 1, and the entry formerly at index 1 slides to index
        // 2.
        model.add(selectedIndex - 1, value);
        this.panel.comboList2.repaint();
        this.panel.comboList2.setSelectedIndex(selectedIndex - 1);
        this.panel.comboList2.ensureIndexIsVisible(selectedIndex - 1);
      }
    }
  }

  BottomUpListener(ImageEditorPanel panel) {
    this.panel = panel;
  }
}

/*
 * Moves the selected entry of comboList1 one place down by removing it and inserting it at the
 * next index, then keeps it selected and scrolled into view.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

final class PriceDownListener implements ActionListener {
  private ImageEditorPanel panel;

  @Override
  public final void actionPerformed(ActionEvent event) { String value;
    if (!this.panel.comboList1.isSelectionEmpty())
    {
      int selectedIndex = this.panel.comboList1.getSelectedIndex();

      DefaultListModel model = (DefaultListModel)this.panel.comboList1.getModel();

      // The last entry cannot move; with 4 entries only indexes 0 to 2 move.
      if (selectedIndex < model.getSize() - 1)
      {
        value = this.panel.comboList1.getSelectedValue().toString();
        model.remove(selectedIndex);
        model.add(selectedIndex + 1, value);
        this.panel.comboList1.repaint();
        this.panel.comboList1.setSelectedIndex(selectedIndex + 1);
        this.panel.comboList1.ensureIndexIsVisible(selectedIndex + 1);
      }
    }
  }

  PriceDownListener(ImageEditorPanel panel) {
    this.panel = panel;
  }
}

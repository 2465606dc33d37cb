/*
 * Moves the selected entry of the panel's comboList1 one place up, then keeps that entry selected
 * and scrolled into view.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

final class PriceUpListener implements ActionListener {
  private ImageEditorPanel panel;

  @Override
  public final void actionPerformed(ActionEvent event) { String value; DefaultListModel model;
    if (!this.panel.comboList1.isSelectionEmpty())
    {
      int selectedIndex = this.panel.comboList1.getSelectedIndex();

      // Index 0 is already first, so it stays put; for index 3 the value is removed there and
      // re-added at 2, which pushes the former entry 2 down to 3.
      if (selectedIndex > 0)
      {
        value = this.panel.comboList1.getSelectedValue().toString();
        model = (DefaultListModel)this.panel.comboList1.getModel();
        model.remove(selectedIndex);
        model.add(selectedIndex - 1, value);
        this.panel.comboList1.repaint();
        this.panel.comboList1.setSelectedIndex(selectedIndex - 1);
        this.panel.comboList1.ensureIndexIsVisible(selectedIndex - 1);
      }
    }
  }

  PriceUpListener(ImageEditorPanel panel) {
    this.panel = panel;
  }
}

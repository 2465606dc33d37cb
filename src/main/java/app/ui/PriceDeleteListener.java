/*
 * Removes the selected entry from comboList1, selects a neighbour and previews its cached image,
 * or shows the unbekannt placeholder once the list is empty; without a selection nothing happens.
 */
package app.ui;

import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JTextField;

final class PriceDeleteListener extends MouseAdapter {
  private JTextField fileField;
  private String prefix;
  private ImageEditorPanel panel;

  @Override
  public final void mouseReleased(MouseEvent event) { DefaultListModel model;
    if (!this.panel.comboList1.isSelectionEmpty())
    {
      int selectedIndex = this.panel.comboList1.getSelectedIndex();

      model = (DefaultListModel)this.panel.comboList1.getModel();
      model.remove(selectedIndex);
      this.panel.comboList1.repaint();

      if (model.getSize() > 0)
      {
        // The next entry moves up into the removed index, so that index is kept; only after
        // removing the last entry does the selection step back. Example: with 3 entries, removing
        // index 2 leaves size 2, 2 > 1, so index 1 is selected; removing index 0 selects index 0.
        if (selectedIndex > model.getSize() - 1)
        {
          this.panel.comboList1.setSelectedIndex(selectedIndex - 1);
        }
        else
        {
          this.panel.comboList1.setSelectedIndex(selectedIndex);
        }

        this.fileField.setText(this.panel.showScaledIcon(new ImageIcon((Image)AppSettings.getImages().get(this.prefix + this.panel.comboList1.getSelectedValue().toString() + ".png"))));
      }
      else
      {
        // list is empty now: show the placeholder image
        this.panel.updateMoveButtons(0, 0);
        this.fileField.setText(this.panel.showScaledIcon(new ImageIcon((Image)AppSettings.getImages().get(AppSettings.pfadSymbole + "unbekannt.png"))));
      }
    }
  }

  PriceDeleteListener(ImageEditorPanel panel, JTextField fileField, String prefix)
  {
    this.panel = panel;
    this.fileField = fileField;
    this.prefix = prefix;
  }
}

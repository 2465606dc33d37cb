/*
 * Removes the selected regional code from comboList2 and keeps a neighbour selected. The image of
 * the new selection is shown, or the placeholder when the list is now empty.
 */
package app.ui;

import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JTextField;

final class BottomDeleteListener extends MouseAdapter {
  private JTextField fileField;
  private ImageEditorPanel panel;

  @Override
  public final void mouseReleased(MouseEvent event) { if (!this.panel.comboList2.isSelectionEmpty())
    {
      int selectedIndex = this.panel.comboList2.getSelectedIndex();

      DefaultListModel model = (DefaultListModel)this.panel.comboList2.getModel();
      model.remove(selectedIndex);
      this.panel.comboList2.repaint();

      if (model.getSize() > 0)
      {
        // When the last entry is removed, the selection moves up. With 4 entries, deleting index 3
        // leaves size 3, so index 2 is selected. Otherwise the entry that slid into the freed slot
        // takes the same index.
        if (selectedIndex > model.getSize() - 1)
        {
          this.panel.comboList2.setSelectedIndex(selectedIndex - 1);
        }
        else
        {
          this.panel.comboList2.setSelectedIndex(selectedIndex);
        }

        // The image of the new selection is read from the cache key "regionalcodes/<name>.png".
        this.fileField.setText(this.panel.showBottomIcon(new ImageIcon((Image)AppSettings.getImages().get("regionalcodes/" + this.panel.comboList2.getSelectedValue().toString() + ".png"))));
      }
      else
      {
        // list is empty now: show the placeholder image
        this.panel.updateMoveButtons(0, 0);
        this.fileField.setText(this.panel.showBottomIcon(new ImageIcon((Image)AppSettings.getImages().get(AppSettings.pfadSymbole + "unbekannt.png"))));
      }
    }
  }

  BottomDeleteListener(ImageEditorPanel panel, JTextField fileField) {
    this.panel = panel;
    this.fileField = fileField;
  }
}

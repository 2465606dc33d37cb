package app.ui;

import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JTextField;

final class ImageEditorPanel$41 extends MouseAdapter {
  private JTextField fileField;
  private ImageEditorPanel panel;

  /**
   * Deletes the selected region code, then selects the entry at the same place, or the new last
   * one if the last entry was removed.
   */
  @Override
  public final void mouseReleased(MouseEvent event) { if (!this.panel.regionList.isSelectionEmpty())
    {
      int selectedIndex = this.panel.regionList.getSelectedIndex();

      DefaultListModel model = (DefaultListModel)this.panel.regionList.getModel();
      model.remove(selectedIndex);
      this.panel.regionList.repaint();

      if (model.getSize() > 0)
      {
        // If the removed entry was last, its index is now past the end; removing index 2 of 3
        // selects index 1.
        if (selectedIndex > model.getSize() - 1)
        {
          this.panel.regionList.setSelectedIndex(selectedIndex - 1);
        }
        else
        {
          this.panel.regionList.setSelectedIndex(selectedIndex);
        }

        this.fileField.setText(ImageEditorPanel.regionIconToText(this.panel, new ImageIcon((Image)AppSettings.getImageCache().get("regionalcodes/" + this.panel.regionList.getSelectedValue().toString() + ".png"))));
      }
      else
      {
        // list is empty now: show the placeholder image
        this.panel.updateButtonStates(0, 0);
        // With no region codes left, the placeholder from the symbol folder is shown.
        this.fileField.setText(ImageEditorPanel.regionIconToText(this.panel, new ImageIcon((Image)AppSettings.getImageCache().get(AppSettings.symbolPrefix + "unbekannt.png"))));
      }
    }
  }

  ImageEditorPanel$41(ImageEditorPanel panel, JTextField fileField) {
    this.panel = panel;
    this.fileField = fileField;
  }
}

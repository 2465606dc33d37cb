package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

/**
 * Moves the selected region code one place up and keeps it selected and scrolled into view.
 */
final class ImageEditorPanel$38 implements ActionListener {
  private ImageEditorPanel panel;

  @Override
  public final void actionPerformed(ActionEvent event) { String value; DefaultListModel model;
    if (!this.panel.regionList.isSelectionEmpty())
    {
      int selectedIndex = this.panel.regionList.getSelectedIndex();

      // Index 0 is already at the top, so nothing moves there.
      if (selectedIndex > 0)
      {
        value = this.panel.regionList.getSelectedValue().toString();
        model = (DefaultListModel)this.panel.regionList.getModel();
        model.remove(selectedIndex);
        model.add(selectedIndex - 1, value);
        this.panel.regionList.repaint();
        this.panel.regionList.setSelectedIndex(selectedIndex - 1);
        this.panel.regionList.ensureIndexIsVisible(selectedIndex - 1);
      }
    }
  }

  ImageEditorPanel$38(ImageEditorPanel panel) {
    this.panel = panel;
  }
}

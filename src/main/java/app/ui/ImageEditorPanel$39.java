package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

/**
 * Moves the selected region code one place down and keeps it selected and in view.
 */
final class ImageEditorPanel$39 implements ActionListener {
  private ImageEditorPanel panel;

  @Override
  public final void actionPerformed(ActionEvent event) { String value;
    if (!this.panel.regionList.isSelectionEmpty())
    {
      int selectedIndex = this.panel.regionList.getSelectedIndex();

      DefaultListModel model = (DefaultListModel)this.panel.regionList.getModel();

      // The last entry has index size minus one and cannot move further down.
      if (selectedIndex < model.getSize() - 1)
      {
        value = this.panel.regionList.getSelectedValue().toString();
        model.remove(selectedIndex);
        model.add(selectedIndex + 1, value);
        this.panel.regionList.repaint();
        this.panel.regionList.setSelectedIndex(selectedIndex + 1);
        this.panel.regionList.ensureIndexIsVisible(selectedIndex + 1);
      }
    }
  }

  ImageEditorPanel$39(ImageEditorPanel panel) {
    this.panel = panel;
  }
}

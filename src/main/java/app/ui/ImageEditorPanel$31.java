package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

/**
 * Moves the selected image entry one place down and keeps it selected and in view.
 */
final class ImageEditorPanel$31 implements ActionListener {
  private ImageEditorPanel panel;

  @Override
  public final void actionPerformed(ActionEvent event) { String value;
    if (!this.panel.imageList.isSelectionEmpty())
    {
      int selectedIndex = this.panel.imageList.getSelectedIndex();

      DefaultListModel model = (DefaultListModel)this.panel.imageList.getModel();

      // The last entry has index size minus one and cannot move further down.
      if (selectedIndex < model.getSize() - 1)
      {
        value = this.panel.imageList.getSelectedValue().toString();
        model.remove(selectedIndex);
        // After removing index i the list is one shorter, so inserting at i + 1 places the value
        // right after its old neighbour.
        model.add(selectedIndex + 1, value);
        this.panel.imageList.repaint();
        this.panel.imageList.setSelectedIndex(selectedIndex + 1);
        this.panel.imageList.ensureIndexIsVisible(selectedIndex + 1);
      }
    }
  }

  ImageEditorPanel$31(ImageEditorPanel panel) {
    this.panel = panel;
  }
}

package app.ui;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;

final class ImageEditorPanel$40 extends ImageEditorPanel.ListSelectionBase {
  private JTextField fileField;
  private ImageEditorPanel panel;

  ImageEditorPanel$40(ImageEditorPanel panel, JTextField fileField) {
    panel.super();
    this.panel = panel;
    this.fileField = fileField;
  }

  @Override
  public final void valueChanged(ListSelectionEvent event) { if (event.getValueIsAdjusting()) {
      return;
    }
    if (!this.panel.regionList.isSelectionEmpty())
    {
      // Region images are cached under "regionalcodes/" plus entry name plus ".png".
      this.fileField.setText(ImageEditorPanel.regionIconToText(this.panel, new ImageIcon((Image)AppSettings.getImageCache().get("regionalcodes/" + this.panel.regionList.getSelectedValue().toString() + ".png"))));
    }

    // Runs even with an empty selection, when the index is -1.
    this.panel.updateButtonStates(this.panel.regionList.getSelectedIndex(), this.panel.regionList.getModel().getSize() - 1);
  }
}

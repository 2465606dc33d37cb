package app.ui;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;

final class ImageEditorPanel$32 extends ImageEditorPanel.ListSelectionBase {
  private JTextField fileField;
  private String prefix;
  private ImageEditorPanel panel;

  ImageEditorPanel$32(ImageEditorPanel panel, JTextField fileField, String prefix) {
    panel.super();
    this.panel = panel;
    this.fileField = fileField;
    this.prefix = prefix;
  }

  @Override
  public final void valueChanged(ListSelectionEvent event) { if (event.getValueIsAdjusting()) {
      return;
    }
    if (!this.panel.imageList.isSelectionEmpty())
    {
      // Looks up the cached image under prefix plus entry name plus ".png".
      this.fileField.setText(ImageEditorPanel.iconToText(this.panel, new ImageIcon((Image)AppSettings.getImageCache().get(this.prefix + this.panel.imageList.getSelectedValue().toString() + ".png"))));
    }

    // Runs even with an empty selection, when the index is -1.
    this.panel.updateButtonStates(this.panel.imageList.getSelectedIndex(), this.panel.imageList.getModel().getSize() - 1);
  }
}

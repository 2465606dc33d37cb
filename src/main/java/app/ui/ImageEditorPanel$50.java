/*
 * Switches the resize controls on or off when a checkbox changes state. On selection it enables
 * the panel's width and height fields, its keep-ratio box and two labels. The crop fields and two
 * more labels are enabled only if the panel's cropEnabled flag is set. On deselection all nine
 * controls are disabled.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

final class ImageEditorPanel$50 implements ItemListener {
  private JLabel titleLabel;
  private JLabel subtitleLabel;
  private JLabel subtitleLabel2;
  private JLabel subtitleLabel3;
  private ImageEditorPanel panel;

  ImageEditorPanel$50(ImageEditorPanel panel, JLabel titleLabel, JLabel subtitleLabel, JLabel subtitleLabel2, JLabel subtitleLabel3) {
    this.panel = panel;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
    this.subtitleLabel2 = subtitleLabel2;
    this.subtitleLabel3 = subtitleLabel3;
  }

  @Override
  public final void itemStateChanged(ItemEvent e) {
    // The cast assumes the event comes from a JCheckBox; any other item source would throw
    // ClassCastException.
    JCheckBox checkBox = (JCheckBox)e.getItem();
    if (checkBox.isSelected()) {
      this.panel.widthField.setEnabled(true);
      this.panel.heightField.setEnabled(true);
      this.panel.keepRatioBox.setEnabled(true);
      this.titleLabel.setEnabled(true);
      this.subtitleLabel.setEnabled(true);
      // When cropEnabled is false, the crop controls stay disabled, so selecting this box does not
      // override the crop setting.
      if (this.panel.cropEnabled) {
        this.panel.cropWidthField.setEnabled(true);
        this.panel.cropHeightField.setEnabled(true);
        this.subtitleLabel2.setEnabled(true);
        this.subtitleLabel3.setEnabled(true);
      }
    }
    else {
      this.panel.widthField.setEnabled(false);
      this.panel.heightField.setEnabled(false);
      // The crop fields are disabled whatever cropEnabled holds, so no crop input stays active
      // while resizing is off.
      this.panel.cropWidthField.setEnabled(false);
      this.panel.cropHeightField.setEnabled(false);
      this.panel.keepRatioBox.setEnabled(false);
      this.titleLabel.setEnabled(false);
      this.subtitleLabel.setEnabled(false);
      this.subtitleLabel2.setEnabled(false);
      this.subtitleLabel3.setEnabled(false);
    }
  }
}

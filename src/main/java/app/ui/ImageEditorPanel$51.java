/*
 * Switches the panel's crop width and height fields and two labels on or off to match the crop
 * checkbox. The ImageEditorPanel$50 listener also sets these controls, so whichever event is
 * handled last decides their state.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

final class ImageEditorPanel$51 implements ItemListener {
  private JLabel cropSubLabel1;
  private JLabel cropSubLabel2;
  private ImageEditorPanel panel;

  ImageEditorPanel$51(ImageEditorPanel panel, JLabel cropSubLabel1, JLabel cropSubLabel2) {
    this.panel = panel;
    this.cropSubLabel1 = cropSubLabel1;
    this.cropSubLabel2 = cropSubLabel2;
  }

  @Override
  public final void itemStateChanged(ItemEvent e) {
    // The cast assumes this listener is attached only to a JCheckBox.
    JCheckBox cropEnabledBox = (JCheckBox)e.getItem();
    if (cropEnabledBox.isSelected()) {
      this.panel.cropWidthField.setEnabled(true);
      this.panel.cropHeightField.setEnabled(true);
      this.cropSubLabel1.setEnabled(true);
      this.cropSubLabel2.setEnabled(true);
    }
    else {
      this.panel.cropWidthField.setEnabled(false);
      this.panel.cropHeightField.setEnabled(false);
      this.cropSubLabel1.setEnabled(false);
      this.cropSubLabel2.setEnabled(false);
    }
  }
}

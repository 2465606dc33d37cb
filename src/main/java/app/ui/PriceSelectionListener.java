/*
 * Shows the cached image of the entry selected in comboList1 and passes the selected index and the
 * last index of the list to updateMoveButtons.
 */
package app.ui;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;

final class PriceSelectionListener extends ImageEditorPanel.ListSelectionBase {
  private JTextField fileField;
  private String prefix;
  private ImageEditorPanel panel;

  PriceSelectionListener(ImageEditorPanel panel, JTextField fileField, String prefix) {
    // ListSelectionBase is an inner class of ImageEditorPanel, so its constructor needs the panel
    // as enclosing instance.
    panel.super();
    this.panel = panel;
    this.fileField = fileField;
    this.prefix = prefix;
  }

  /**
   * Adjusting events are skipped, so each finished selection change updates once.
   */
  @Override
  public final void valueChanged(ListSelectionEvent event) { if (event.getValueIsAdjusting()) {
      return;
    }
    if (!this.panel.comboList1.isSelectionEmpty())
    {
      this.fileField.setText(this.panel.showScaledIcon(new ImageIcon((Image)AppSettings.getImages().get(this.prefix + this.panel.comboList1.getSelectedValue().toString() + ".png"))));
    }

    // With an empty selection getSelectedIndex returns -1, which is passed on as is.
    this.panel.updateMoveButtons(this.panel.comboList1.getSelectedIndex(), this.panel.comboList1.getModel().getSize() - 1);
  }
}

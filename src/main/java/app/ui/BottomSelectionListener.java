/*
 * Listens for selection changes on comboList2. When a selection settles, it shows the chosen
 * code's cached image and updates the move buttons.
 */
package app.ui;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;

final class BottomSelectionListener extends ImageEditorPanel.ListSelectionBase {
  private JTextField fileField;
  private ImageEditorPanel panel;

  BottomSelectionListener(ImageEditorPanel panel, JTextField fileField) {
    // ListSelectionBase is an inner class of ImageEditorPanel, so the qualified super call binds
    // this listener to that panel instance.
    panel.super();
    this.panel = panel;
    this.fileField = fileField;
  }

  @Override
  public final void valueChanged(ListSelectionEvent event) { if (event.getValueIsAdjusting()) {
      return;
    }
    if (!this.panel.comboList2.isSelectionEmpty())
    {
      this.fileField.setText(this.panel.showBottomIcon(new ImageIcon((Image)AppSettings.getImages().get("regionalcodes/" + this.panel.comboList2.getSelectedValue().toString() + ".png"))));
    }

    // This also runs with an empty selection, passing index -1. With 4 entries and index 2
    // selected, it passes (2, 3).
    this.panel.updateMoveButtons(this.panel.comboList2.getSelectedIndex(), this.panel.comboList2.getModel().getSize() - 1);
  }
}

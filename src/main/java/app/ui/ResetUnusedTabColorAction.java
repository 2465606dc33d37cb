/*
 * Sets the unused-tab color back to the fixed value -3322055, storing it in owner.colorSlot13 and
 * as the button's background. Because the Color is built with hasAlpha true, its alpha comes from
 * the value itself.
 */
package app.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class ResetUnusedTabColorAction implements ActionListener {

  private ImageEditorPanel  owner;

  private JButton           button;

  ResetUnusedTabColorAction(ImageEditorPanel e, JButton b) {
    this.owner = e;
    this.button = b;
  }

  public final void actionPerformed(ActionEvent event) {
    Color c = new Color(-3322055, true);
    owner.colorSlot13 = -3322055;
    button.setBackground(c);
  }

}

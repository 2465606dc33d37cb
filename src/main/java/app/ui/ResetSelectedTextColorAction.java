/*
 * Sets the selected-text color back to the fixed value -65486, storing it in owner.colorSlot14 and
 * as the button's background. Because the Color is built with hasAlpha true, its alpha comes from
 * the value itself.
 */
package app.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class ResetSelectedTextColorAction implements ActionListener {

  private ImageEditorPanel owner;

  private JButton          button;

  ResetSelectedTextColorAction(ImageEditorPanel e, JButton b) {
    this.owner = e;
    this.button = b;
  }

  public final void actionPerformed(ActionEvent event) {
    Color c = new Color(-65486, true);
    owner.colorSlot14 = -65486;
    button.setBackground(c);
  }

}

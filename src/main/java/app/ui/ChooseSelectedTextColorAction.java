/*
 * Opens a color chooser preset to the button's current background. Unless the dialog is cancelled,
 * which returns null, it stores the picked color's getRGB() value in owner.colorSlot14 and paints
 * the button with it, so the slot and the button always match.
 */
package app.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;

final class ChooseSelectedTextColorAction implements ActionListener {

  private ImageEditorPanel  owner;

  private JButton           button;

  ChooseSelectedTextColorAction(ImageEditorPanel e, JButton b) {
    this.owner = e;
    this.button = b;
  }

  public final void actionPerformed(ActionEvent event) {
    Color c = JColorChooser.showDialog(null, "Farbe für selektierten Text auswählen",
        button.getBackground());
    if (c != null) {
      owner.colorSlot14 = c.getRGB();
      button.setBackground(c);
    }
  }

}

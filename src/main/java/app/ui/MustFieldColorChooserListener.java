/*
 * Picks the must-field background colour: the chooser starts at the button's colour, and a chosen
 * colour is stored in colorSlot12 as an ARGB int and shown on the button.
 */
package app.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;

final class MustFieldColorChooserListener
implements ActionListener {
    private JButton button;
    private ImageEditorPanel owner;

    MustFieldColorChooserListener(ImageEditorPanel owner, JButton button) {
        this.owner = owner;
        this.button = button;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        Color color = JColorChooser.showDialog(null, "Farbe des Muss-Feld-Hintergrunds auswählen", this.button.getBackground());
        // Cancel returns null and changes nothing.
        if (color != null) {
            this.owner.colorSlot12 = color.getRGB();
            this.button.setBackground(color);
        }
    }
}

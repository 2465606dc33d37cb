/*
 * Sets the must-field colour back to a fixed default in colorSlot12 and on the button.
 */
package app.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class MustFieldColorResetListener
implements ActionListener {
    private JButton button;
    private ImageEditorPanel owner;

    MustFieldColorResetListener(ImageEditorPanel owner, JButton button) {
        this.owner = owner;
        this.button = button;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        // The true flag keeps the int's alpha bits, so the button shows exactly the stored value.
        Color color = new Color(-3355444, true);
        this.owner.colorSlot12 = -3355444;
        this.button.setBackground(color);
    }
}

package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Limits secondLimitedTextField to 15 typed characters.
 */
final class ImageEditorPanel$74
extends KeyAdapter {
    private ImageEditorPanel owner;

    ImageEditorPanel$74(ImageEditorPanel owner) {
        this.owner = owner;
    }

    public final void keyTyped(KeyEvent keyEvent) {
        // Consuming the key event drops the character before it reaches the field.
        if (this.owner.secondLimitedTextField.getText().length() >= 15) {
            keyEvent.consume();
        }
    }
}

package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Limits firstLimitedTextField to 15 typed characters.
 */
final class ImageEditorPanel$73
extends KeyAdapter {
    private ImageEditorPanel owner;

    ImageEditorPanel$73(ImageEditorPanel owner) {
        this.owner = owner;
    }

    public final void keyTyped(KeyEvent keyEvent) {
        // Pasted or programmatically set text is not checked here.
        if (this.owner.firstLimitedTextField.getText().length() >= 15) {
            keyEvent.consume();
        }
    }
}

/*
 * Key filter for an ImageEditorPanel field that checks the field's current text on each typed key
 * and discards the key when the limit is reached.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Limits audioBitrateModeField to 15 typed characters.
 */
final class AudioBitrateModeKeyListener
extends KeyAdapter {
    private ImageEditorPanel owner;

    AudioBitrateModeKeyListener(ImageEditorPanel owner) {
        this.owner = owner;
    }

    public final void keyTyped(KeyEvent keyEvent) {
        // The check runs before insertion, so the field can hold exactly 15 characters but never a
        // 16th typed one.
        if (this.owner.audioBitrateModeField.getText().length() >= 15) {
            keyEvent.consume();
        }
    }
}

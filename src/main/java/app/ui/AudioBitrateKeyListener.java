/*
 * Key filter for an ImageEditorPanel field that reads the field's current text on every typed key
 * and drops the key once the limit is reached.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Limits audioBitrateField to 15 typed characters.
 */
final class AudioBitrateKeyListener
extends KeyAdapter {
    private ImageEditorPanel owner;

    AudioBitrateKeyListener(ImageEditorPanel owner) {
        this.owner = owner;
    }

    public final void keyTyped(KeyEvent keyEvent) {
        // The length is read before the key is inserted, so 14 characters plus one key gives 15,
        // and later keys are consumed.
        if (this.owner.audioBitrateField.getText().length() >= 15) {
            keyEvent.consume();
        }
    }
}

/*
 * Recolours seasonCountField after each key release, driven by the "note" required flag. Empty
 * text with the flag set shows the error background.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class NoteFieldHighlighter extends KeyAdapter {
    private MovieEditDialog owner;
    
    NoteFieldHighlighter(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void keyReleased(KeyEvent event) {
        // Only exactly empty text counts. The flag entry must exist, since a null cannot be
        // unboxed.
        if (((Boolean) AppSettings.getRequiredFields().get("note"))
                && owner.seasonCountField.getText().equals("")) {
            owner.seasonCountField.setBackground(AppSettings.errorBackground);
        } else {
            owner.seasonCountField.setBackground(AppSettings.normalBackground);
        }
    }
}

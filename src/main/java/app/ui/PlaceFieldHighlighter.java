/*
 * Recolours episodeCountField after each key release under the "platz" required flag. It uses the
 * error background when the field is empty.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PlaceFieldHighlighter extends KeyAdapter {
    private MovieEditDialog owner;
    
    PlaceFieldHighlighter(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void keyReleased(KeyEvent event) {
        // A missing flag entry would throw on unboxing. A single space counts as filled.
        if (((Boolean) AppSettings.getRequiredFields().get("platz"))
                && owner.episodeCountField.getText().equals("")) {
            owner.episodeCountField.setBackground(AppSettings.errorBackground);
        } else {
            owner.episodeCountField.setBackground(AppSettings.normalBackground);
        }
    }
}

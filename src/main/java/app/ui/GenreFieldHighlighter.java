/*
 * Recolours genreArea after each key release. It uses the error background only while the "genre"
 * flag is set and the area is empty.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class GenreFieldHighlighter extends KeyAdapter {
    private MovieEditDialog owner;
    
    GenreFieldHighlighter(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void keyReleased(KeyEvent event) {
        // Any text at all, even a single line break, counts as filled.
        if (((Boolean) AppSettings.getRequiredFields().get("genre"))
                && owner.genreArea.getText().equals("")) {
            owner.genreArea.setBackground(AppSettings.errorBackground);
        } else {
            owner.genreArea.setBackground(AppSettings.normalBackground);
        }
    }
}

/*
 * Recolours subtitlesArea on each key release under the "untertitel" required flag. An empty area
 * with the flag set gets the error background.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SubtitlesFieldHighlighter extends KeyAdapter {
    private MovieEditDialog owner;
    
    SubtitlesFieldHighlighter(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void keyReleased(KeyEvent event) {
        // The Boolean cast needs the flag entry to exist, because null cannot be unboxed.
        if (((Boolean) AppSettings.getRequiredFields().get("untertitel"))
                && owner.subtitlesArea.getText().equals("")) {
            owner.subtitlesArea.setBackground(AppSettings.errorBackground);
        } else {
            owner.subtitlesArea.setBackground(AppSettings.normalBackground);
        }
    }
}

/*
 * Recolours soundtracksArea after each key release. It gets the error background while the
 * "soundtracks" flag is set and the area holds no text.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SoundtracksFieldHighlighter extends KeyAdapter {
    private MovieEditDialog owner;
    
    SoundtracksFieldHighlighter(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void keyReleased(KeyEvent event) {
        // A lone newline already counts as content, since only "" fails the check.
        if (((Boolean) AppSettings.getRequiredFields().get("soundtracks"))
                && owner.soundtracksArea.getText().equals("")) {
            owner.soundtracksArea.setBackground(AppSettings.errorBackground);
        } else {
            owner.soundtracksArea.setBackground(AppSettings.normalBackground);
        }
    }
}

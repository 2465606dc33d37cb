package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Keeps episodeCountField (total number of episodes) numeric: only digits can be typed, other characters are dropped.
 */
final class EpisodeCountKeyListener extends KeyAdapter {
    
    EpisodeCountKeyListener(MovieEditDialog owner) {
        // The typed key alone decides, so the owner is not kept.
    }
    
    @Override
    public final void keyTyped(KeyEvent event) {
        // Control characters such as backspace pass, so editing keys keep working.
        if (!Character.isDigit(event.getKeyChar()) && !Character.isISOControl(event.getKeyChar())) {
            event.consume();
        }
    }
}

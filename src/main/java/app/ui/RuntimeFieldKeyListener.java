package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Keeps lengthField (runtime in minutes) numeric: only digits can be typed, other characters are dropped.
 */
final class RuntimeFieldKeyListener extends KeyAdapter {
    
    RuntimeFieldKeyListener(MovieEditDialog owner) {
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

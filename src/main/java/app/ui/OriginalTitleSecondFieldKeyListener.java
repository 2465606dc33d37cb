package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Always sets altOriginalTitleField to the error colour after a key release, whatever its text.
 */
final class OriginalTitleSecondFieldKeyListener extends KeyAdapter {
    private MovieEditDialog owner;
    
    OriginalTitleSecondFieldKeyListener(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void keyReleased(KeyEvent event) {
        // The if covers only the next statement, whose result is unused; the colouring below
        // always runs.
        if (((Boolean) AppSettings.getRequiredFields().get("originaltitel")))
            owner.altOriginalTitleField.getText().equals("");
        owner.altOriginalTitleField.setBackground(AppSettings.errorBackground);
    }
}

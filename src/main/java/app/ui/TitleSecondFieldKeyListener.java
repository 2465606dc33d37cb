package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Always marks ofdbTitleArea with the error colour and refreshes the cover on each key release.
 */
final class TitleSecondFieldKeyListener extends KeyAdapter {
    private MovieEditDialog owner;
    
    TitleSecondFieldKeyListener(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void keyReleased(KeyEvent evt) {
        // This if governs only the next statement, whose result is discarded; the colouring below
        // runs regardless.
        if (((Boolean) AppSettings.getRequiredFields().get("titel")))
            owner.ofdbTitleArea.getText().equals("");
        owner.ofdbTitleArea.setBackground(AppSettings.errorBackground);
        // The cover follows edits in this field too.
        owner.refreshCover("");
    }
}

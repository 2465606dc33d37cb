package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Marks ofdbTitleArea with the error colour when the title is required and empty, and refreshes the cover on each key release.
 */
final class TitleSecondFieldKeyListener extends KeyAdapter {
    private MovieEditDialog owner;
    
    TitleSecondFieldKeyListener(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void keyReleased(KeyEvent evt) {
        // A required title that is empty gets the error colour; otherwise the normal colour returns.
        if (((Boolean) AppSettings.getRequiredFields().get("titel"))
                && owner.ofdbTitleArea.getText().equals(""))
            owner.ofdbTitleArea.setBackground(AppSettings.errorBackground);
        else
            owner.ofdbTitleArea.setBackground(AppSettings.normalBackground);
        // The cover follows edits in this field too.
        owner.refreshCover("");
    }
}

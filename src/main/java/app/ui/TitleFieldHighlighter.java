/*
 * Recolours titleArea after each key release by the "titel" required flag, then asks the dialog to
 * refresh its cover.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TitleFieldHighlighter extends KeyAdapter {
    private MovieEditDialog owner;
    
    TitleFieldHighlighter(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void keyReleased(KeyEvent event) {
        if (((Boolean) AppSettings.getRequiredFields().get("titel"))
                && owner.titleArea.getText().equals("")) {
            owner.titleArea.setBackground(AppSettings.errorBackground);
        } else {
            owner.titleArea.setBackground(AppSettings.normalBackground);
        }
        // The refresh runs on every key release, whichever colour was chosen.
        owner.refreshCover("");
    }
}

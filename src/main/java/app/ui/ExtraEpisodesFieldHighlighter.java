/*
 * Recolours extraEpisodesField on each key release. It gets the error background while the
 * "zusatzfolgen" flag is set and the field holds no text.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ExtraEpisodesFieldHighlighter extends KeyAdapter {
    private MovieEditDialog owner;
    
    ExtraEpisodesFieldHighlighter(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void keyReleased(KeyEvent event) {
        // Whitespace is not trimmed, so a field holding only a space counts as filled.
        if (((Boolean) AppSettings.getRequiredFields().get("zusatzfolgen"))
                && owner.extraEpisodesField.getText().equals("")) {
            owner.extraEpisodesField.setBackground(AppSettings.errorBackground);
        } else {
            owner.extraEpisodesField.setBackground(AppSettings.normalBackground);
        }
    }
}

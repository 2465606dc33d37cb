/*
 * Recolours episodeLengthField after each key release. The same "platz" flag governs it, so
 * turning that flag on or off affects both place fields.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PlaceSecondFieldHighlighter extends KeyAdapter {
    private MovieEditDialog owner;
    
    PlaceSecondFieldHighlighter(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void keyReleased(KeyEvent event) {
        // Only exactly empty text triggers the error colour, and spaces count as content.
        if (((Boolean) AppSettings.getRequiredFields().get("platz"))
                && owner.episodeLengthField.getText().equals("")) {
            owner.episodeLengthField.setBackground(AppSettings.errorBackground);
        } else {
            owner.episodeLengthField.setBackground(AppSettings.normalBackground);
        }
    }
}

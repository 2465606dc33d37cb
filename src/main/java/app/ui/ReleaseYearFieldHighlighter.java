/*
 * Recolours yearField after each key release. It marks the field with the error background while
 * "erscheinungsjahr" is required and the field is empty.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ReleaseYearFieldHighlighter extends KeyAdapter {
    private MovieEditDialog owner;
    
    ReleaseYearFieldHighlighter(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void keyReleased(KeyEvent event) {
        // Content is not parsed here, so any non-empty text restores the normal colour.
        if (((Boolean) AppSettings.getRequiredFields().get("erscheinungsjahr"))
                && owner.yearField.getText().equals("")) {
            owner.yearField.setBackground(AppSettings.errorBackground);
        } else {
            owner.yearField.setBackground(AppSettings.normalBackground);
        }
    }
}

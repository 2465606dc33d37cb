/*
 * Recolours directorField after each key release to show whether the required "regie" value is
 * missing.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class DirectorFieldHighlighter extends KeyAdapter {
    private MovieEditDialog owner;
    
    DirectorFieldHighlighter(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void keyReleased(KeyEvent event) {
        // The flag entry must be present, because a null cannot be unboxed. Only text that is
        // exactly "" counts as empty, so a single space passes.
        if (((Boolean) AppSettings.getRequiredFields().get("regie"))
                && owner.directorField.getText().equals("")) {
            owner.directorField.setBackground(AppSettings.errorBackground);
        } else {
            owner.directorField.setBackground(AppSettings.normalBackground);
        }
    }
}

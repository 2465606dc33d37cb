/*
 * Recolours lengthField on each key release under the "laenge" required flag, using the error
 * background for an empty field.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class RuntimeFieldHighlighter extends KeyAdapter {
    private MovieEditDialog owner;
    
    RuntimeFieldHighlighter(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void keyReleased(KeyEvent event) {
        // Any non-empty text, numeric or not, counts as filled.
        if (((Boolean) AppSettings.getRequiredFields().get("laenge"))
                && owner.lengthField.getText().equals("")) {
            owner.lengthField.setBackground(AppSettings.errorBackground);
        } else {
            owner.lengthField.setBackground(AppSettings.normalBackground);
        }
    }
}

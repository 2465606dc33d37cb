/*
 * Recolours symlinkField after each key release according to the "symlink" required flag. It uses
 * the error background when the field is empty.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SymlinkFieldHighlighter extends KeyAdapter {
    private MovieEditDialog owner;
    
    SymlinkFieldHighlighter(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void keyReleased(KeyEvent event) {
        // Whitespace-only paths pass this test; only text that is exactly "" is marked.
        if (((Boolean) AppSettings.getRequiredFields().get("symlink"))
                && owner.symlinkField.getText().equals("")) {
            owner.symlinkField.setBackground(AppSettings.errorBackground);
        } else {
            owner.symlinkField.setBackground(AppSettings.normalBackground);
        }
    }
}

/*
 * Recolours originalTitleField after each key release. It shows the error background while the
 * "originaltitel" flag is set and the field is empty.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class OriginalTitleFieldHighlighter extends KeyAdapter {
    private MovieEditDialog owner;
    
    OriginalTitleFieldHighlighter(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void keyReleased(KeyEvent event) {
        // Whitespace-only text counts as filled, because the check is equals("") and not a trimmed
        // test.
        if (((Boolean) AppSettings.getRequiredFields().get("originaltitel"))
                && owner.originalTitleField.getText().equals("")) {
            owner.originalTitleField.setBackground(AppSettings.errorBackground);
        } else {
            owner.originalTitleField.setBackground(AppSettings.normalBackground);
        }
    }
}

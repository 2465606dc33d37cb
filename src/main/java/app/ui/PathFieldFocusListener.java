/*
 * When the symlink field loses focus, its text is mirrored into imageField. imageField takes the
 * error background if that text is empty and the normal one otherwise.
 */
package app.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class PathFieldFocusListener implements FocusListener {
    private MovieEditDialog owner;
    
    PathFieldFocusListener(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public void focusGained(FocusEvent evt) {}
    
    @Override
    public void focusLost(FocusEvent evt) {
        // No required-field flag is consulted here, so emptiness alone decides the colour.
        if (owner.symlinkField.getText().equals("")) {
            owner.imageField.setBackground(AppSettings.errorBackground);
        } else {
            owner.imageField.setBackground(AppSettings.normalBackground);
        }
        
        owner.imageField.setText(owner.symlinkField.getText());
        owner.imageField.setCaretPosition(0);
    }
}

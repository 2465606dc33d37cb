package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Sets altOriginalTitleField to the error colour after a key release when it is required and empty,
 * and back to the normal colour otherwise.
 */
final class OriginalTitleSecondFieldKeyListener extends KeyAdapter {
    private MovieEditDialog owner;
    
    OriginalTitleSecondFieldKeyListener(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void keyReleased(KeyEvent event) {
        // A required field that is empty gets the error colour; otherwise the normal colour returns.
        if (((Boolean) AppSettings.getRequiredFields().get("originaltitel"))
                && owner.altOriginalTitleField.getText().equals(""))
            owner.altOriginalTitleField.setBackground(AppSettings.errorBackground);
        else
            owner.altOriginalTitleField.setBackground(AppSettings.normalBackground);
    }
}

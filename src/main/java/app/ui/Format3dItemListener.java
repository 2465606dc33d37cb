package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Redraws the cover preview when the 3D box is ticked or cleared, as the preview shows the 3D mark.
 */
final class Format3dItemListener implements ItemListener {
    private MovieEditDialog owner;
    
    Format3dItemListener(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void itemStateChanged(ItemEvent event) {
        // An empty directory makes refreshCover reuse the current cover path.
        owner.refreshCover("");
    }
}

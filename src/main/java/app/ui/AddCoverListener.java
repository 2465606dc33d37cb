package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the file chooser for the cover side that is selected on the cover tab.
 */
final class AddCoverListener implements ActionListener {
    private MovieEditDialog owner;
    
    AddCoverListener(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.chooseCoverFile();
    }
}

package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switches the cover tab between the front and the back cover.
 */
final class BackBrowseListener implements ActionListener {
    private MovieEditDialog owner;
    
    BackBrowseListener(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.selectCoverSide(owner.backBrowseButton.getText().equals("Front") ? "Back" : "Front");
    }
}

package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clears the path of the selected cover side and redraws both covers. The image file itself is
 * not touched.
 */
final class DeleteCoverListener implements ActionListener {
    private MovieEditDialog owner;
    
    DeleteCoverListener(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // The side button shows the selected side; as in chooseCoverFile, any text other than
        // "Front" means the back cover.
        if (owner.backBrowseButton.getText().equals("Front")) {
            owner.descriptionField.setText("");
        } else {
            owner.backCoverField.setText("");
        }
        owner.showCovers(owner.descriptionField.getText(), owner.backCoverField.getText());
    }
}

package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import norlavan.cover.AppState;

/**
 * Opens a modal FilmOptions dialog only when AppState.filmOptionsAvailable is set.
 */
final class ImageEditorPanel$80
implements ActionListener {
    private ImageEditorPanel owner;

    ImageEditorPanel$80(ImageEditorPanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        if (AppState.filmOptionsAvailable) {
            // The owner window is enabled before the modal dialog opens.
            this.owner.ownerWindow.setEnabled(true);
            new FilmOptions(this.owner.ownerWindow, true);
        }
    }
}

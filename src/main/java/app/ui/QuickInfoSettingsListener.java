package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens a modal FilmOptions dialog only while quick info is enabled (AppSettings.isQuickInfoEnabled).
 */
final class QuickInfoSettingsListener
implements ActionListener {
    private ImageEditorPanel owner;

    QuickInfoSettingsListener(ImageEditorPanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        if (AppSettings.isQuickInfoEnabled()) {
            // The owner window is enabled before the modal dialog opens.
            this.owner.mainFrame.setEnabled(true);
            new FilmOptions(this.owner.mainFrame, true);
        }
    }
}

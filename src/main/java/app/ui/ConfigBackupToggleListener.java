/*
 * Keeps the config backup path field and its browse button in step with a toggle. Selecting the
 * item disables both, and any other state change enables them again.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ConfigBackupToggleListener implements ItemListener {
    private ImageEditorPanel editor;

    ConfigBackupToggleListener(ImageEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void itemStateChanged(final ItemEvent e) {
        // Only SELECTED disables; a DESELECTED event falls into the else branch.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            this.editor.configBackupPathField.setEnabled(false);
            this.editor.configBackupBrowseButton.setEnabled(false);
        } else {
            this.editor.configBackupPathField.setEnabled(true);
            this.editor.configBackupBrowseButton.setEnabled(true);
        }
    }
}

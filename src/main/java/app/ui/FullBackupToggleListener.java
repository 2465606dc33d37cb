/*
 * Links the full backup path field and browse button to a toggle. Both are disabled while the item
 * is selected and re-enabled on any other state change.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FullBackupToggleListener implements ItemListener {
    private ImageEditorPanel editor;

    FullBackupToggleListener(ImageEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void itemStateChanged(final ItemEvent e) {
        // Only SELECTED disables; a deselection takes the else branch and enables both controls.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            this.editor.fullBackupPathField.setEnabled(false);
            this.editor.fullBackupBrowseButton.setEnabled(false);
        } else {
            this.editor.fullBackupPathField.setEnabled(true);
            this.editor.fullBackupBrowseButton.setEnabled(true);
        }
    }
}

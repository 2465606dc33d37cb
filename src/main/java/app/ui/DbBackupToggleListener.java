/*
 * Ties the database backup path field and browse button to a toggle. Both are disabled while the
 * item is selected and enabled for any other state change.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class DbBackupToggleListener implements ItemListener {
    private ImageEditorPanel editor;

    DbBackupToggleListener(ImageEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void itemStateChanged(final ItemEvent e) {
        // Only SELECTED disables; every other state change enables both controls.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            this.editor.dbBackupPathField.setEnabled(false);
            this.editor.dbBackupBrowseButton.setEnabled(false);
        } else {
            this.editor.dbBackupPathField.setEnabled(true);
            this.editor.dbBackupBrowseButton.setEnabled(true);
        }
    }
}

package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

/**
 * Keeps the third group's single field and its two labels enabled only while the controlling item
 * is selected.
 */
final class ImageEditorPanel$61
implements ItemListener {
    private JLabel firstLabel;
    private JLabel secondLabel;
    private ImageEditorPanel owner;

    ImageEditorPanel$61(ImageEditorPanel owner, JLabel firstLabel, JLabel secondLabel) {
        this.owner = owner;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    public final void itemStateChanged(ItemEvent itemEvent) {
        if (itemEvent.getStateChange() == 1) {
            this.owner.thirdGroupField.setEnabled(true);
            this.firstLabel.setEnabled(true);
            this.secondLabel.setEnabled(true);
        } else {
            this.owner.thirdGroupField.setEnabled(false);
            this.firstLabel.setEnabled(false);
            this.secondLabel.setEnabled(false);
        }
    }
}

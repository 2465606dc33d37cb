/*
 * Mirrors the selection of the item it listens to into the enabled state of the owner's
 * windowTooltipLengthCombo and both labels.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

/**
 * Keeps the third group's single field and its two labels enabled only while the controlling item
 * is selected.
 */
final class WindowTooltipToggleListener
implements ItemListener {
    private JLabel firstLabel;
    private JLabel secondLabel;
    private ImageEditorPanel owner;

    WindowTooltipToggleListener(ImageEditorPanel owner, JLabel firstLabel, JLabel secondLabel) {
        this.owner = owner;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    public final void itemStateChanged(ItemEvent itemEvent) {
        // State change 1 is ItemEvent.SELECTED; a deselect turns all three off again.
        if (itemEvent.getStateChange() == 1) {
            // The combo box is read from the owner on each event, so the owner must have set it
            // first.
            this.owner.windowTooltipLengthCombo.setEnabled(true);
            this.firstLabel.setEnabled(true);
            this.secondLabel.setEnabled(true);
        } else {
            this.owner.windowTooltipLengthCombo.setEnabled(false);
            this.firstLabel.setEnabled(false);
            this.secondLabel.setEnabled(false);
        }
    }
}

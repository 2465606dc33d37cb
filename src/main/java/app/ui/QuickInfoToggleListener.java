/*
 * Mirrors the state of an item source onto eight components: the three labels and the button
 * passed in at construction, plus four controls read from fields of the owner panel,
 * reservedWidthCombo, fontSizeCombo, quickInfoScrollTopCheckBox and dateRangeCombo. The owner's
 * controls are looked up at each event, so they must exist before the first event arrives.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * Enables or disables all eight components of the fourth group together, including its button.
 */
final class QuickInfoToggleListener
implements ItemListener {
    private JLabel firstLabel;
    private JLabel secondLabel;
    private JButton button;
    private JLabel thirdLabel;
    /**
     * Held only to reach its combos and checkbox when an event comes in; the labels and the button
     * are fixed references.
     */
    private ImageEditorPanel owner;

    QuickInfoToggleListener(ImageEditorPanel owner, JLabel firstLabel, JLabel secondLabel, JButton button, JLabel thirdLabel) {
        this.owner = owner;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.button = button;
        this.thirdLabel = thirdLabel;
    }

    public final void itemStateChanged(ItemEvent itemEvent) {
        // A value of 1 means SELECTED; any other state disables every field, label and the button.
        if (itemEvent.getStateChange() == 1) {
            this.firstLabel.setEnabled(true);
            this.owner.reservedWidthCombo.setEnabled(true);
            this.secondLabel.setEnabled(true);
            this.owner.fontSizeCombo.setEnabled(true);
            this.button.setEnabled(true);
            this.owner.quickInfoScrollTopCheckBox.setEnabled(true);
            this.thirdLabel.setEnabled(true);
            this.owner.dateRangeCombo.setEnabled(true);
        } else {
            this.firstLabel.setEnabled(false);
            this.owner.reservedWidthCombo.setEnabled(false);
            this.secondLabel.setEnabled(false);
            this.owner.fontSizeCombo.setEnabled(false);
            this.button.setEnabled(false);
            this.owner.quickInfoScrollTopCheckBox.setEnabled(false);
            this.thirdLabel.setEnabled(false);
            this.owner.dateRangeCombo.setEnabled(false);
        }
    }
}

/*
 * Enables the owner's quick-info rows and width combo boxes, together with the four labels passed
 * in, while the watched item is selected. It disables the same six components again when the item
 * is deselected, so the controls always follow the item's state.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

final class QuickInfoTooltipToggleListener
implements ItemListener {
    private JLabel firstLabel;
    private JLabel secondLabel;
    private JLabel thirdLabel;
    private JLabel fourthLabel;
    private ImageEditorPanel owner;

    QuickInfoTooltipToggleListener(ImageEditorPanel owner, JLabel firstLabel, JLabel secondLabel, JLabel thirdLabel, JLabel fourthLabel) {
        this.owner = owner;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
    }

    public final void itemStateChanged(ItemEvent itemEvent) {
        // State change 1 is ItemEvent.SELECTED; the other state, ItemEvent.DESELECTED, takes the
        // disabling branch.
        if (itemEvent.getStateChange() == 1) {
            this.firstLabel.setEnabled(true);
            this.owner.quickInfoRowsCombo.setEnabled(true);
            this.secondLabel.setEnabled(true);
            this.thirdLabel.setEnabled(true);
            this.owner.quickInfoWidthCombo.setEnabled(true);
            this.fourthLabel.setEnabled(true);
        } else {
            this.firstLabel.setEnabled(false);
            this.owner.quickInfoRowsCombo.setEnabled(false);
            this.secondLabel.setEnabled(false);
            this.thirdLabel.setEnabled(false);
            this.owner.quickInfoWidthCombo.setEnabled(false);
            this.fourthLabel.setEnabled(false);
        }
    }
}

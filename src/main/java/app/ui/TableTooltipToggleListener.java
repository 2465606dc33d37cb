/*
 * Enables the owner's tooltip rows and width combo boxes, together with the four labels passed in,
 * while the watched item is selected. It disables the same six components when the item is
 * deselected, so these settings can only be changed while tooltips are switched on.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

final class TableTooltipToggleListener
implements ItemListener {
    private JLabel firstLabel;
    private JLabel secondLabel;
    private JLabel thirdLabel;
    private JLabel fourthLabel;
    private ImageEditorPanel owner;

    TableTooltipToggleListener(ImageEditorPanel owner, JLabel firstLabel, JLabel secondLabel, JLabel thirdLabel, JLabel fourthLabel) {
        this.owner = owner;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
    }

    public final void itemStateChanged(ItemEvent itemEvent) {
        // A value of 1 is ItemEvent.SELECTED; a deselection goes to the else branch.
        if (itemEvent.getStateChange() == 1) {
            this.firstLabel.setEnabled(true);
            this.owner.tooltipRowsCombo.setEnabled(true);
            this.secondLabel.setEnabled(true);
            this.thirdLabel.setEnabled(true);
            this.owner.tooltipWidthCombo.setEnabled(true);
            this.fourthLabel.setEnabled(true);
        } else {
            this.firstLabel.setEnabled(false);
            this.owner.tooltipRowsCombo.setEnabled(false);
            this.secondLabel.setEnabled(false);
            this.thirdLabel.setEnabled(false);
            this.owner.tooltipWidthCombo.setEnabled(false);
            this.fourthLabel.setEnabled(false);
        }
    }
}

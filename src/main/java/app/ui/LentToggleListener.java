/*
 * Keeps three input components in step with the owner dialog's checkBox: each action event reads
 * the box's current state and uses it as the enabled flag of the text field, the label and the
 * spinner.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;

/**
 * Enables the borrower field, its label and the lend date together with the "lent" checkbox.
 */
final class LentToggleListener implements ActionListener {
    private MovieEditDialog owner;
    private JTextField field;
    private JLabel label;
    private JSpinner spinner;
    
    LentToggleListener(MovieEditDialog owner, JTextField field, JLabel label, JSpinner spinner) {
        this.owner = owner;
        this.field = field;
        this.label = label;
        this.spinner = spinner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Reading the box instead of flipping each component means repeated events still leave all
        // three matching the box.
        boolean lent = owner.checkBox.isSelected();
        this.field.setEnabled(lent);
        this.label.setEnabled(lent);
        this.spinner.setEnabled(lent);
    }
}

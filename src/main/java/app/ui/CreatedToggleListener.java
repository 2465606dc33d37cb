package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JSpinner;

/**
 * Unlocks the creation date spinner only while the "created" checkbox is ticked.
 */
final class CreatedToggleListener implements ActionListener {
    private MovieEditDialog owner;
    private JSpinner spinner;
    
    CreatedToggleListener(MovieEditDialog owner, JSpinner spinner) {
        this.owner = owner;
        this.spinner = spinner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent evt) {
        this.spinner.setEnabled(owner.createdCheckBox.isSelected());
    }
}

/*
 * Updates the original-title label when focus leaves a field. The label is underlined whenever
 * originalTitleField and altOriginalTitleField differ, and plain when they match.
 */
package app.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;

final class OriginalTitleLabelFocusListener implements FocusListener {
    private MovieEditDialog owner;
    private JLabel label;
    
    OriginalTitleLabelFocusListener(MovieEditDialog owner, JLabel label) {
        this.owner = owner;
        this.label = label;
    }
    
    @Override
    public final void focusGained(FocusEvent event) {}
    
    @Override
    public final void focusLost(FocusEvent event) {
        // The comparison is exact, so a difference only in case or spacing still underlines. The
        // html wrapper lets the label render the u tag.
        if (owner.originalTitleField.getText().equals(owner.altOriginalTitleField.getText())) {
            this.label.setText("<html>" + AppSettings.labelNames.get("originaltitel") + ":</html>");
        } else {
            this.label.setText("<html><u>" + AppSettings.labelNames.get("originaltitel") + ":</u></html>");
        }
    }
}

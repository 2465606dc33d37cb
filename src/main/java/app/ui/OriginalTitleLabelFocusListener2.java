/*
 * On focus loss, sets the original-title label plain when both original-title fields hold
 * identical text, and underlined otherwise. Gaining focus does nothing.
 */
package app.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;

final class OriginalTitleLabelFocusListener2 implements FocusListener {
    private MovieEditDialog owner;
    private JLabel label;
    
    OriginalTitleLabelFocusListener2(MovieEditDialog owner, JLabel label) {
        this.owner = owner;
        this.label = label;
    }
    
    @Override
    public final void focusGained(FocusEvent event) {}
    
    @Override
    public final void focusLost(FocusEvent event) {
        // For example, "X" against "X " (with a trailing space) differs, so the label is wrapped
        // in u tags. The html prefix is what makes JLabel honour that markup.
        if (owner.originalTitleField.getText().equals(owner.altOriginalTitleField.getText())) {
            this.label.setText("<html>" + AppSettings.labelNames.get("originaltitel") + ":</html>");
        } else {
            this.label.setText("<html><u>" + AppSettings.labelNames.get("originaltitel") + ":</u></html>");
        }
    }
}

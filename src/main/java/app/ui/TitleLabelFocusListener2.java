/*
 * Underlines the title label after focus leaves a field whenever titleArea and ofdbTitleArea hold
 * different text. Identical text gives the plain label.
 */
package app.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;

final class TitleLabelFocusListener2 implements FocusListener {
    private MovieEditDialog owner;
    private JLabel label;
    
    TitleLabelFocusListener2(MovieEditDialog owner, JLabel label) {
        this.owner = owner;
        this.label = label;
    }
    
    @Override
    public final void focusGained(FocusEvent event) {}
    
    @Override
    public final void focusLost(FocusEvent event) {
        // The comparison is exact and untrimmed, so a trailing space alone is enough to underline.
        if (owner.titleArea.getText().equals(owner.ofdbTitleArea.getText())) {
            this.label.setText("<html>" + AppSettings.labelNames.get("titel") + ":</html>");
        } else {
            this.label.setText("<html><u>" + AppSettings.labelNames.get("titel") + ":</u></html>");
        }
    }
}

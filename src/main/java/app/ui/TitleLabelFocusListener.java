/*
 * On focus loss, compares titleArea with ofdbTitleArea. The title label is set plain when they
 * match exactly and underlined when they differ.
 */
package app.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;

final class TitleLabelFocusListener implements FocusListener {
    private MovieEditDialog owner;
    private JLabel label;
    
    TitleLabelFocusListener(MovieEditDialog owner, JLabel label) {
        this.owner = owner;
        this.label = label;
    }
    
    @Override
    public final void focusGained(FocusEvent event) {}
    
    @Override
    public final void focusLost(FocusEvent event) {
        // "Alien" against "alien" differs only by case, so the label is still underlined.
        if (owner.titleArea.getText().equals(owner.ofdbTitleArea.getText())) {
            // The html wrapper is what lets the label render markup such as the u tag used below.
            this.label.setText("<html>" + AppSettings.labelNames.get("titel") + ":</html>");
        } else {
            this.label.setText("<html><u>" + AppSettings.labelNames.get("titel") + ":</u></html>");
        }
    }
}

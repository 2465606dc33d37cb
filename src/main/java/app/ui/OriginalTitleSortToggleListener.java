/*
 * Toggles which of the two original-title fields the panel shows on each primary-button click. It
 * flips the dialog's originalTitleFirst flag and rewords the label's tooltip to describe the order
 * now in effect.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

final class OriginalTitleSortToggleListener extends MouseAdapter {
    private MovieEditDialog owner;
    private JPanel panel;
    private JLabel label;
    
    OriginalTitleSortToggleListener(MovieEditDialog owner, JPanel panel, JLabel label) {
        super();
        this.owner = owner;
        this.panel = panel;
        this.label = label;
    }
    
    @Override
    public final void mouseClicked(MouseEvent e) {
        // Button 1 is MouseEvent.BUTTON1, and other buttons leave the layout unchanged.
        if (e.getButton() == 1)
            if (owner.originalTitleFirst) {
                owner.originalTitleFirst = false;
                // Calling removeAll before add keeps exactly one field in the panel. Revalidate
                // then lays the panel out again so the swapped field gets a size.
                this.panel.removeAll();
                this.panel.add(owner.altOriginalTitleField);
                this.panel.repaint();
                this.panel.revalidate();
                this.label.setToolTipText("Reihenfolge: Artikel " + AppSettings.labelNames.get("originaltitel"));
            } else {
                owner.originalTitleFirst = true;
                this.panel.removeAll();
                this.panel.add(owner.originalTitleField);
                this.panel.repaint();
                this.panel.revalidate();
                this.label.setToolTipText("Reihenfolge: " + AppSettings.labelNames.get("originaltitel") + ", Artikel");
            }
    }
}

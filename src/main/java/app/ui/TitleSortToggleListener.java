/*
 * Swaps which title area the scroll pane shows on each primary-button click. It flips the dialog's
 * titleFirst flag and rewords the label's tooltip to describe the order now active.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

final class TitleSortToggleListener extends MouseAdapter {
    private MovieEditDialog owner;
    private JScrollPane pane;
    private JLabel label;
    
    TitleSortToggleListener(MovieEditDialog owner, JScrollPane pane, JLabel label) {
        super();
        this.owner = owner;
        this.pane = pane;
        this.label = label;
    }
    
    @Override
    public final void mouseClicked(MouseEvent e) {
        // Only button 1, MouseEvent.BUTTON1, toggles; other buttons do nothing.
        if (e.getButton() == 1)
            if (owner.titleFirst) {
                owner.titleFirst = false;
                // setViewportView replaces the pane's single view, so only one title area is shown
                // at a time. Revalidate makes the layout pick up the new view.
                this.pane.setViewportView(owner.ofdbTitleArea);
                this.pane.repaint();
                this.pane.revalidate();
                this.label.setToolTipText("Reihenfolge: Artikel " + AppSettings.labelNames.get("titel"));
            } else {
                owner.titleFirst = true;
                this.pane.setViewportView(owner.titleArea);
                this.pane.repaint();
                this.pane.revalidate();
                this.label.setToolTipText("Reihenfolge: " + AppSettings.labelNames.get("titel") + ", Artikel");
            }
    }
}

package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * Shows the hidden expert settings ("Profi-Einstellungen") after a double click on the free area
 * of the start settings page.
 */
final class ProfiPanelMouseListener extends MouseAdapter {
    private ImageEditorPanel owner;
    private JPanel profiPanel;
    private JPanel contentPanel;

    ProfiPanelMouseListener(ImageEditorPanel owner, JPanel profiPanel, JPanel contentPanel) {
        this.owner = owner;
        this.profiPanel = profiPanel;
        this.contentPanel = contentPanel;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        if (event.getClickCount() == 2 && !this.profiPanel.isVisible()) {
            this.profiPanel.setVisible(true);
            this.contentPanel.revalidate();
            this.contentPanel.repaint();
            this.owner.ownScroll.revalidate();
        }
    }
}

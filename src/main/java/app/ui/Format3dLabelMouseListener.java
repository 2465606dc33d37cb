package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A left click on the 3D label toggles the 3D box, so the label acts as a larger click target.
 */
final class Format3dLabelMouseListener extends MouseAdapter {
    private MovieEditDialog owner;
    
    Format3dLabelMouseListener(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void mouseClicked(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON1) {
            owner.format3dBox.setSelected(!owner.format3dBox.isSelected());
        }
    }
}

/*
 * Writes the pair of combo selections as one alignment string under its key in the owner's
 * alignments map on each action.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

final class ImageEditorPanel$84
implements ActionListener {
    private String key;
    private JComboBox firstCombo;
    private JComboBox secondCombo;
    private ImageEditorPanel owner;

    ImageEditorPanel$84(ImageEditorPanel owner, String key, JComboBox firstCombo, JComboBox secondCombo) {
        this.owner = owner;
        this.key = key;
        this.firstCombo = firstCombo;
        this.secondCombo = secondCombo;
    }

    public final void actionPerformed(ActionEvent e) {
        // first index doubled, followed by the second index with 2 stored as 3
        this.owner.alignments.put(this.key, String.valueOf(this.firstCombo.getSelectedIndex() << 1) + (this.secondCombo.getSelectedIndex() == 2 ? "3" : String.valueOf(this.secondCombo.getSelectedIndex())));
    }
}

package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * Ticks or clears every toolbar button box of the list together with the select-all box, and
 * switches the box text to match.
 */
final class SelectAllBoxListener implements ItemListener {
    private ImageEditorPanel owner;
    private JCheckBox box;
    private ImageEditorPanel.ButtonList list;

    SelectAllBoxListener(ImageEditorPanel owner, JCheckBox box, ImageEditorPanel.ButtonList list) {
        this.owner = owner;
        this.box = box;
        this.list = list;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        // Each changed button box reports to its own item listener, which keeps the active buttons
        // and the sort list of the dialog in step.
        if (event.getStateChange() == ItemEvent.SELECTED) {
            this.box.setText("alle abwählen");
            this.list.selectAll();
        } else {
            this.box.setText("alle auswählen");
            this.list.deselectAll();
        }
    }
}

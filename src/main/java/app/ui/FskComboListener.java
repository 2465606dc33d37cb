/*
 * Reacts to a new selection in the FSK combo box. It sets a tooltip looked up by the chosen item's
 * text, then colours the box and its popup list's selection by the "fsk" required flag.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.plaf.basic.BasicComboPopup;

final class FskComboListener implements ItemListener {
    private MovieEditDialog owner;
    
    FskComboListener(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void itemStateChanged(ItemEvent event) {
        // 1 is ItemEvent.SELECTED. The DESELECTED event for the previous item is ignored, so each
        // change is handled once.
        if (event.getStateChange() == 1) {
            owner.fskBox.setToolTipText(AppSettings.fskTooltips.get(event.getItem().toString()));
            if (((Boolean) AppSettings.getRequiredFields().get("fsk"))
                    && event.getItem().toString().equals("")) {
                owner.fskBox.setBackground(AppSettings.errorBackground);
                // The cast requires the box's first accessible child to be a BasicComboPopup.
                // Colouring its list keeps the highlighted entry in step with the box.
                BasicComboPopup popup = (BasicComboPopup) owner.fskBox.getAccessibleContext()
                    .getAccessibleChild(0);
                popup.getList().setSelectionBackground(AppSettings.errorBackground);
            } else {
                owner.fskBox.setBackground(AppSettings.normalBackground);
                BasicComboPopup popup = (BasicComboPopup) owner.fskBox.getAccessibleContext()
                    .getAccessibleChild(0);
                popup.getList().setSelectionBackground(AppSettings.normalBackground);
            }
        }
    }
}

/*
 * Responds to a new selection in the regional code combo. It refreshes the cover first, then
 * colours the box and its popup list's selection by the "regionalcode" required flag. Finally it
 * sets a tooltip looked up from regionTooltips by the item text.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.plaf.basic.BasicComboPopup;

final class RegionalCodeComboListener implements ItemListener {
    private MovieEditDialog owner;
    
    RegionalCodeComboListener(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void itemStateChanged(ItemEvent event) {
        // Value 1 is ItemEvent.SELECTED, so deselecting the previous code does not trigger a
        // second refresh.
        if (event.getStateChange() == 1) {
            owner.refreshCover("");
            if (((Boolean) AppSettings.getRequiredFields().get("regionalcode"))
                    && event.getItem().toString().equals("")) {
                owner.regionCodeBox.setBackground(AppSettings.errorBackground);
                // The cast requires the first accessible child of the box to be a BasicComboPopup.
                BasicComboPopup popup = (BasicComboPopup) owner.regionCodeBox
                    .getAccessibleContext().getAccessibleChild(0);
                popup.getList().setSelectionBackground(AppSettings.errorBackground);
            } else {
                owner.regionCodeBox.setBackground(AppSettings.normalBackground);
                BasicComboPopup popup = (BasicComboPopup) owner.regionCodeBox
                    .getAccessibleContext().getAccessibleChild(0);
                popup.getList().setSelectionBackground(AppSettings.normalBackground);
            }
            owner.regionCodeBox.setToolTipText(AppSettings.regionTooltips.get(event.getItem().toString()));
        }
    }
}

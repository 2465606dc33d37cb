/*
 * Handles selections in the media type combo, which the dialog holds as controller. The box and
 * its popup list's selection take the error colour when the "medientyp" flag is set and the item
 * text is empty. Afterwards a tooltip is looked up from mediaTypeTooltips by that text.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.plaf.basic.BasicComboPopup;

final class MediaTypeComboListener implements ItemListener {
    private MovieEditDialog owner;
    
    MediaTypeComboListener(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void itemStateChanged(ItemEvent event) {
        // Only the SELECTED event (value 1) is acted on, not the DESELECTED one for the old item.
        if (event.getStateChange() == 1) {
            if (((Boolean) AppSettings.getRequiredFields().get("medientyp"))
                    && event.getItem().toString().equals("")) {
                owner.controller.setBackground(AppSettings.errorBackground);
                // The cast requires the combo's first accessible child to be a BasicComboPopup.
                BasicComboPopup popup = (BasicComboPopup) owner.controller
                    .getAccessibleContext().getAccessibleChild(0);
                popup.getList().setSelectionBackground(AppSettings.errorBackground);
            } else {
                owner.controller.setBackground(AppSettings.normalBackground);
                BasicComboPopup popup = (BasicComboPopup) owner.controller
                    .getAccessibleContext().getAccessibleChild(0);
                popup.getList().setSelectionBackground(AppSettings.normalBackground);
            }
            owner.controller.setToolTipText(AppSettings.mediaTypeTooltips.get(event.getItem().toString()));
        }
    }
}

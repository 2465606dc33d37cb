/*
 * Validates the language list once its selection settles. With the "sprache" flag set, an empty
 * selection or one holding only the "keine" placeholder entry gives both the list and selection
 * backgrounds the error colour.
 */
package app.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class LanguageListSelectionListener implements ListSelectionListener {
    private MovieEditDialog owner;
    
    LanguageListSelectionListener(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void valueChanged(ListSelectionEvent event) {
        // Skips the intermediate events fired while a selection is still changing.
        if (!event.getValueIsAdjusting()) {
            Object[] languages = owner.languageList.getSelectedValues();
            // Selecting the placeholder plus one real language gives length 2, which counts as
            // filled.
            if (((Boolean) AppSettings.getRequiredFields().get("sprache"))
                    && (languages.length == 0
                    || (languages.length == 1
                    && languages[0].equals("keine " + AppSettings.labelNames.get("sprache"))))) {
                owner.languageList.setBackground(AppSettings.errorBackground);
                owner.languageList.setSelectionBackground(AppSettings.errorBackground);
            } else {
                owner.languageList.setBackground(AppSettings.normalBackground);
                // The selection colour returns to selectionBackground rather than
                // normalBackground, so selected rows stay visible.
                owner.languageList.setSelectionBackground(AppSettings.selectionBackground);
            }
        }
    }
}

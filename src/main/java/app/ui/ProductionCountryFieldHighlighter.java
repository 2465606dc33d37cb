/*
 * Recolours countryField after each key release. It gets the error background while the
 * "herstellungsland" flag is set and the field is empty.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ProductionCountryFieldHighlighter extends KeyAdapter {
    private MovieEditDialog owner;
    
    ProductionCountryFieldHighlighter(MovieEditDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void keyReleased(KeyEvent event) {
        // The equals("") test means whitespace-only text is treated as filled.
        if (((Boolean) AppSettings.getRequiredFields().get("herstellungsland"))
                && owner.countryField.getText().equals("")) {
            owner.countryField.setBackground(AppSettings.errorBackground);
        } else {
            owner.countryField.setBackground(AppSettings.normalBackground);
        }
    }
}

/*
 * Opens a colour chooser that starts at the button's current background. The picked colour is
 * painted onto the button and stored through FilmOptions.updateSetting under "backgroundColor".
 */
package app.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

final class BackgroundColorListener
implements ActionListener {
    private FilmOptions owner;

    BackgroundColorListener(FilmOptions owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        // While notifyEnabled is false, a click does nothing at all.
        if (this.owner.notifyEnabled) {
            Color color = JColorChooser.showDialog(null, "Farbe des Hintergrunds auswählen", this.owner.backgroundColorButton.getBackground());
            // A cancelled chooser returns null, so neither the button nor the setting changes.
            if (color != null) {
                this.owner.backgroundColorButton.setBackground(color);
                int backgroundColorRGB = color.getRGB();
                // A colour equal to one of the two AppSettings colours is stored by its name. Any
                // other colour is stored as the decimal signed ARGB int, so opaque white is stored
                // as -1.
                if (backgroundColorRGB == AppSettings.backGroundColorLightRGB) {
                    this.owner.updateSetting("backgroundColor", "BackGroundColorLightRGB");
                } else if (backgroundColorRGB == AppSettings.backGroundColorActiveComponentsRGB) {
                    this.owner.updateSetting("backgroundColor", "BackGroundColorActiveComponentsRGB");
                } else {
                    this.owner.updateSetting("backgroundColor", String.valueOf(backgroundColorRGB));
                }
            }
        }
    }
}

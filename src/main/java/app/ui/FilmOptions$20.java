package app.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

/**
 * Picks the film background colour when options are enabled, saving it by name or as a number.
 */
final class FilmOptions$20
implements ActionListener {
    private FilmOptions owner;

    FilmOptions$20(FilmOptions owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        if (this.owner.optionsEnabled) {
            Color color = JColorChooser.showDialog(null, "Farbe des Hintergrunds auswählen", this.owner.backgroundPreview.getBackground());
            // Cancelling the dialog leaves both the preview and the option unchanged.
            if (color != null) {
                this.owner.backgroundPreview.setBackground(color);
                int backgroundColorRGB = color.getRGB();
                // Colours equal to a known setting are stored by that setting's name, so they
                // follow it later.
                if (backgroundColorRGB == AppSettings.backgroundColorLightRgb) {
                    this.owner.setOption("backgroundColor", "BackGroundColorLightRGB");
                } else if (backgroundColorRGB == AppSettings.backgroundColorActiveComponentsRgb) {
                    this.owner.setOption("backgroundColor", "BackGroundColorActiveComponentsRGB");
                } else {
                    // Any other colour is stored as a decimal ARGB int, which may be negative.
                    this.owner.setOption("backgroundColor", String.valueOf(backgroundColorRGB));
                }
            }
        }
    }
}

package app.ui;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;

/**
 * Lauscht auf Änderungen an der Liste der auswählbaren Typen (und somit auf die
 * Auswahl) und aktualisiert entsprechend der Auswahl die Ansicht.
 */
final class TypeSelectionListener extends ImageEditorPanel.ListSelectionBase {

    /**
     * Textfeld, in dem die Grafik mit der ausgewählten Auswahl angezeigt wird.
     */
    private JTextField textField;

    /**
     * Referenz auf den {@link ImageEditorPanel Dialog}.
     */
    private ImageEditorPanel owner;

    /**
     * Erzeugt eine neue Instanz von <code>TypeSelectionListener</code>.
     * 
     * @param owner Referenz auf die Erzeugende Klasse
     * @param textField Referenz auf die Textbox
     */
    TypeSelectionListener(ImageEditorPanel owner, JTextField textField) {
        // The base is an inner class of SettingsDialog, so it must be constructed with the owning
        // instance as the enclosing instance.
        owner.super();
        this.owner = owner;
        this.textField = textField;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        // Prüfung, ob die Auswahl im Moment noch in Bearbeitung ist
        if (!e.getValueIsAdjusting()) {
            // Grafik nur auslesen, wenn auch eine Auswahl in der Liste gewählt wurde
            if (!owner.backdropList.isSelectionEmpty()) {
                // Typen-Grafik auslesen und anzeigen
                ImageIcon typeImage = new ImageIcon(
                        (Image) AppSettings.getImages().get("typen/" + AppSettings.typeKeys.get(owner.backdropList.getSelectedValue().toString()) + ".png")
                );
                // Type images are keyed as "typen/" plus the mapped key plus ".png", the same key
                // the type import and reset listeners use.
                textField.setText(owner.showMiddleIcon(typeImage));
            }
            // Zähler aktualisieren
            owner.updateMoveButtons(owner.backdropList.getSelectedIndex(), owner.backdropList.getModel().getSize() -1);
        }
    }

}

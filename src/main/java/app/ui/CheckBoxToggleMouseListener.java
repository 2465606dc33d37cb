package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;

/**
 * Überträgt nach einem Klick die Auswahl einer Checkbox in die Werteliste des
 * Dialogs: bei Auswahl wird der Wert "1" gesetzt, sonst der Eintrag entfernt.
 */
final class CheckBoxToggleMouseListener extends MouseAdapter {

    /**
     * Checkbox, deren Auswahl ausgewertet wird.
     */
    private JCheckBox checkBox;

    /**
     * Assoziierter Schlüsselwert, der in der Liste gespeichert wird.
     */
    private String key;

    /**
     * Referenz auf den {@link ImageEditorPanel Dialog}.
     */
    private ImageEditorPanel owner;

    /**
     * Erzeugt eine neue Instanz von <code>CheckBoxToggleMouseListener</code>.
     * 
     * @param owner Referenz auf die Erzeugende Klasse
     * @param checkBox Referenz auf die Checkbox
     * @param key Schlüssel, für den der Value gesetzt/entfernt wird
     */
    CheckBoxToggleMouseListener(ImageEditorPanel owner, JCheckBox checkBox, String key) {
        this.owner = owner;
        this.checkBox = checkBox;
        this.key = key;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        // The state is read on mouse release, after the click has already toggled it. Only "1" is
        // stored, and an unchecked box leaves no entry.
        if (checkBox.isSelected()) {
            owner.colorMap.put(key, "1");
        } else if (owner.colorMap.containsKey(key)) {
            // The key is removed rather than set to "0", so absence means unchecked.
            owner.colorMap.remove(key);
        }
    }

}

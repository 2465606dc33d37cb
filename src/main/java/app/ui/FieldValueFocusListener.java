package app.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

/**
 * Lauscht auf das Verlassen eines der Textfelder, die Werte für Felder
 * enthalten. Anschließend wird die gespeicherte Liste aktualisiert.
 * <p>
 * <b>Achtung</b>: Mehrfache Gleichheitszeichen innerhalb der Daten
 * werden zu einem zusammengefasst, ebenso mehrfache senkrechte Striche.
 */
final class FieldValueFocusListener implements FocusListener {

    /**
     * Schlüssel-Wert des Eintrags in der Werteliste des Dialogs.
     */
    private String key;

    /**
     * Feld, das den Wert besitzt, der mit dem Schlüssel als Paar zusammen
     * gespeichert wird.
     */
    private JTextField textField;

    /**
     * Referenz auf den {@link ImageEditorPanel Dialog}.
     */
    private ImageEditorPanel owner;

    /**
     * Erzeugt eine neue Instanz von <code>FieldValueFocusListener</code>.
     * 
     * @param owner
     *            Referenz auf die Erzeugende Klasse
     * @param key
     *            Schlüssel-Wert des Felds, für das ein Wert gespeichert wird
     * @param textField
     *            Feld mit dem Wert als Text
     */
    FieldValueFocusListener(ImageEditorPanel owner, String key, JTextField textField) {
        // The key stays fixed for the listener's lifetime; only the text field's content is read
        // on focus loss.
        this.owner = owner;
        this.key = key;
        this.textField = textField;
    }

    @Override
    public final void focusGained(FocusEvent e) {
    }

    @Override
    public final void focusLost(FocusEvent e) {
        // bei mehrfachen Gleichheitszeichen zu einem reduzieren
        String newKey = AppUtils.cleanValue(key, textField.getText().replaceAll("[=]+", "=").replaceAll("[|]+", "|"));

        // leere Eintragungen nicht in die Liste schreiben
        if (newKey.equals("") && owner.colorMap.containsKey(key)) {
            // An empty cleaned value removes the key, so empty entries are never stored.
            owner.colorMap.remove(key);
        } else if (!newKey.equals("")) {
            // A non-empty value overwrites any earlier value for the key.
            owner.colorMap.put(key, newKey);
        }
    }

}

package app.ui;

import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JTextField;

/**
 * Lauscht auf einen Klick auf den Button, der die ausgewählte FSK-Stufe aus
 * der Liste entfernt.
 */
final class RemoveItemMouseListener extends MouseAdapter {

    /**
     * Textfeld, in dem die Grafik mit der ausgewählten Auswahl angezeigt wird.
     */
    private JTextField textField;

    /**
     * Referenz auf den {@link ImageEditorPanel Dialog}.
     */
    private ImageEditorPanel owner;

    /**
     * Erzeugt eine neue Instanz von <code>RemoveItemMouseListener</code>.
     *
     * @param owner Referenz auf die Erzeugende Klasse
     * @param textField Referenz auf die Textbox
     */
    RemoveItemMouseListener(ImageEditorPanel owner, JTextField textField) {
        this.owner = owner;
        this.textField = textField;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        // Without a selection there is nothing to remove, so the click is ignored.
        if (!owner.coverList.isSelectionEmpty()) {
            // Position des zu löschenden Eintrags merken
            int index = owner.coverList.getSelectedIndex();
            // Alten Listeneintrag löschen
            DefaultListModel<String> listModel = (DefaultListModel<String>) owner.coverList.getModel();
            // The index was read before the removal, so after this call it points at the element
            // that followed the removed one.
            listModel.remove(index);
            // Liste neu anzeigen, um den/die entfernten Listeneintrag/einträge auch grafisch zu löschen
            owner.coverList.repaint();

            // Textfelder anpassen
            if (listModel.getSize() > 0) {
                // wenn die Position des Eintrags größer als die verbliebenen Listenelemente ist,
                // verschieben wir den Auswahlcursor um einen nach oben
                if (index > listModel.getSize() - 1) {
                    // The removed element was the last one, so the selection moves to the new last
                    // element. Example: size 3, index 2 removed, size 2, select 1.
                    owner.coverList.setSelectedIndex(index - 1);
                } else {
                    // Otherwise the element that moved up into the same position becomes selected.
                    owner.coverList.setSelectedIndex(index);
                }

                // Grafik auslesen und in Textfeld darstellen
                ImageIcon habFsk = new ImageIcon(
                        (Image) AppSettings.getImages().get(AppSettings.fskDir + AppSettings.fskKeys.get(owner.coverList.getSelectedValue().toString()) + ".png"));
                // The image key is the FSK directory plus the mapped key of the selected display
                // name plus ".png", matching the key the import and reset listeners write.
                textField.setText(owner.showTopIcon(habFsk));
            } else {
                // FSK-Grafik auf unbekannt setzen, wenn die Liste leer ist
                owner.updateMoveButtons(0, 0);
                // When the list is empty, the counter is reset and the placeholder image is shown
                // instead of a list entry's image.
                ImageIcon habFsk = new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadSymbole + "unbekannt.png"));
                textField.setText(owner.showTopIcon(habFsk));
            }
        }
    }

}

package app.ui;

import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JTextField;

/**
 * Lauscht auf einen Klick auf den Button, der den ausgewählten Typ entfernt.
 */
final class RemoveTypeMouseListener extends MouseAdapter {

    /**
     * Textfeld, in dem die Grafik mit der ausgewählten Auswahl angezeigt wird.
     */
    private JTextField textField;

    /**
     * Referenz auf den {@link ImageEditorPanel Dialog}.
     */
    private ImageEditorPanel owner;

    /**
     * Erzeugt eine neue Instanz von <code>RemoveTypeMouseListener</code>.
     *
     * @param owner Referenz auf die Erzeugende Klasse
     * @param textField Referenz auf die Textbox
     */
    RemoveTypeMouseListener(ImageEditorPanel owner, JTextField textField) {
        this.owner = owner;
        this.textField = textField;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        // Without a selection there is nothing to remove.
        if (!owner.backdropList.isSelectionEmpty()) {
            // Position des zu löschenden Eintrags merken
            int index = owner.backdropList.getSelectedIndex();
            // Alten Listeneintrag löschen
            DefaultListModel<String> listModel = (DefaultListModel<String>) owner.backdropList.getModel();
            listModel.remove(index);
            // Liste neu anzeigen, um den/die entfernten Listeneintrag/einträge auch grafisch zu löschen
            owner.backdropList.repaint();

            // Textfelder anpassen
            if (listModel.getSize() > 0) {
                // wenn die Position des Eintrags größer als die verbliebenen Listenelemente ist,
                // verschieben wir den Auswahlcursor um einen nach oben
                if (index > listModel.getSize() - 1) {
                    // The last element was removed, so the selection moves up one. Example: size
                    // 2, index 1 removed, select 0.
                    owner.backdropList.setSelectedIndex(index - 1);
                } else {
                    // The element that followed the removed one now sits at this index and becomes
                    // selected.
                    owner.backdropList.setSelectedIndex(index);
                }

                // Grafik auslesen und in Textfeld darstellen
                ImageIcon habFsk = new ImageIcon(
                        (Image) AppSettings.getImages().get("typen/" + AppSettings.typeKeys.get(owner.backdropList.getSelectedValue().toString()) + ".png")
                );
                textField.setText(owner.showMiddleIcon(habFsk));
            } else {
                // Typ-Grafik auf unbekannt setzen, wenn die Liste leer ist
                owner.updateMoveButtons(0, 0);
                // When the list is empty, the counter is reset and the placeholder image is shown.
                ImageIcon habFsk = new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadSymbole + "unbekannt.png"));
                textField.setText(owner.showMiddleIcon(habFsk));
            }
        }
    }

}

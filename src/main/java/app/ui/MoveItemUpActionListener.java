package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

/**
 * Lauscht auf einen Klick auf den Button, der das ausgewählte Element in der
 * Liste um eine Position nach oben verschiebt.
 */
final class MoveItemUpActionListener implements ActionListener {

    /**
     * Referenz auf den {@link ImageEditorPanel Dialog}.
     */
    private ImageEditorPanel owner;

    /**
     * Erzeugt eine neue Instanz von <code>MoveItemUpActionListener</code>.
     *
     * @param owner Referenz auf die erzeugende Klasse
     */
    MoveItemUpActionListener(ImageEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // With no selection there is nothing to move.
        if (!owner.backdropList.isSelectionEmpty()) {
            // Position des zu verschiebenden Eintrags merken
            int index = owner.backdropList.getSelectedIndex();
            // The first element cannot move further up.
            if (index > 0) {
                String item = owner.backdropList.getSelectedValue().toString();
                // Alten Listeneintrag löschen
                ((DefaultListModel<String>) owner.backdropList.getModel()).remove(index);
                // Neuen Listeneintrag erzeugen
                ((DefaultListModel<String>) owner.backdropList.getModel()).add(index - 1, item);
                // Liste neu anzeigen, um den/die entfernten Listeneintrag/einträge auch grafisch zu löschen
                owner.backdropList.repaint();
                // verschobenen Eintrag auswählen und sichtbar machen
                owner.backdropList.setSelectedIndex(index - 1);
                // Selecting and scrolling to index - 1 makes the selection follow the moved item.
                owner.backdropList.ensureIndexIsVisible(index - 1);
            }
        }
    }

}

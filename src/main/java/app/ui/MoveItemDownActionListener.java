package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

/**
 * Lauscht auf einen Klick auf den Button, der das ausgewählte Element in der
 * Liste um eine Position nach unten verschiebt.
 */
final class MoveItemDownActionListener implements ActionListener {

    /**
     * Referenz auf den {@link ImageEditorPanel Dialog}.
     */
    private ImageEditorPanel owner;

    /**
     * Erzeugt eine neue Instanz von <code>MoveItemDownActionListener</code>.
     *
     * @param owner Referenz auf die erzeugende Klasse
     */
    MoveItemDownActionListener(ImageEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Without a selection the button does nothing.
        if (!owner.backdropList.isSelectionEmpty()) {
            // Position des zu verschiebenden Eintrags merken
            int index = owner.backdropList.getSelectedIndex();
            // The last element cannot move further down. Example: size 4 allows indices 0 to 2.
            if (index < ((DefaultListModel<?>) owner.backdropList.getModel()).getSize() - 1) {
                String item = owner.backdropList.getSelectedValue().toString();
                // Alten Listeneintrag löschen
                ((DefaultListModel<String>) owner.backdropList.getModel()).remove(index);
                // Neuen Listeneintrag erzeugen
                ((DefaultListModel<String>) owner.backdropList.getModel()).add(index + 1, item);
                // Liste neu anzeigen, um den/die entfernten Listeneintrag/einträge auch grafisch zu löschen
                owner.backdropList.repaint();
                // verschobenen Eintrag auswählen und sichtbar machen
                owner.backdropList.setSelectedIndex(index + 1);
                // The selection follows the item to its new position and is scrolled into view.
                owner.backdropList.ensureIndexIsVisible(index + 1);
            }
        }
    }

}

package app.ui;

import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Lauscht auf einen Klick auf den Button, der alle Typen zur Liste
 * hinzufügt.
 */
final class AddAllTypesMouseListener extends MouseAdapter {

    /**
     * Scrollbereich, der die Liste enthält.
     */
    private JScrollPane scrollPane;

    /**
     * Textfeld, in dem die Grafik mit der ausgewählten Auswahl angezeigt wird.
     */
    private JTextField textField;

    /**
     * Referenz auf den {@link ImageEditorPanel Dialog}.
     */
    private ImageEditorPanel owner;

    /**
     * Erzeugt eine neue Instanz von <code>AddAllTypesMouseListener</code>.
     * 
     * @param owner Referenz auf die Erzeugende Klasse
     * @param scrollPane Scrollbereich der Liste
     * @param textField Referenz auf die Textbox
     */
    AddAllTypesMouseListener(ImageEditorPanel owner, JScrollPane scrollPane, JTextField textField) {
        this.owner = owner;
        this.scrollPane = scrollPane;
        this.textField = textField;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        // Liste aktualisieren
        DefaultListModel<String> listModel = (DefaultListModel<String>) owner.backdropList.getModel();
        // Each default type key is mapped to its display name, and names already present are
        // skipped, so repeated clicks add no duplicates.
        for (String item : AppSettings.defaultTypeKeys) {
            String typeItem = AppSettings.typeDisplayNames.get(item);
            if (!listModel.contains(typeItem)) {
                listModel.addElement(typeItem);
            }
        }
        listModel = (DefaultListModel<String>) owner.backdropList.getModel();
        // Resetting the viewport makes the scroll pane reflect the grown list.
        scrollPane.setViewportView(owner.backdropList);
        owner.backdropList.repaint();
        // den letzten Eintrag auswählen
        owner.backdropList.setSelectedIndex(listModel.getSize() - 1);
        // Scrolling to the maximum keeps the selected last entry visible.
        scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getMaximum());

        // Grafik auslesen und in Textfeld darstellen
        ImageIcon habFsk = new ImageIcon(
                (Image) AppSettings.getImages().get("typen/" + AppSettings.typeKeys.get(owner.backdropList.getSelectedValue().toString()) + ".png")
        );
        // This expects a selection, which exists whenever the list is non-empty after the
        // additions.
        textField.setText(owner.showMiddleIcon(habFsk));
    }

}

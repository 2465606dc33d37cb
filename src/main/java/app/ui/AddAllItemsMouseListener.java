package app.ui;

import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Lauscht auf einen Klick auf den Button, der alle FSK-Stufen zur Liste
 * hinzufügt.
 */
final class AddAllItemsMouseListener extends MouseAdapter {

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
     * Erzeugt eine neue Instanz von <code>AddAllItemsMouseListener</code>.
     * 
     * @param owner Referenz auf die Erzeugende Klasse
     * @param scrollPane Scrollbereich der Liste
     * @param textField Referenz auf die Textbox
     */
    AddAllItemsMouseListener(ImageEditorPanel owner, JScrollPane scrollPane, JTextField textField) {
        this.owner = owner;
        this.scrollPane = scrollPane;
        this.textField = textField;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        // Liste aktualisieren
        DefaultListModel<String> listModel = (DefaultListModel<String>) owner.coverList.getModel();
        // Every default key is resolved to its display name. Names already in the list are
        // skipped, so repeated clicks add no duplicates.
        for (String item : AppSettings.defaultFskKeys) {
            String fskItem = AppSettings.fskDisplayNames.get(item);
            if (!listModel.contains(fskItem)) {
                listModel.addElement(fskItem);
            }
        }
        listModel = (DefaultListModel<String>) owner.coverList.getModel();
        // Resetting the viewport makes the scroll pane pick up the list's new size.
        scrollPane.setViewportView(owner.coverList);
        owner.coverList.repaint();
        // den letzten Eintrag auswählen
        owner.coverList.setSelectedIndex(listModel.getSize() - 1);
        // Scrolling to the maximum keeps the just-selected last entry visible.
        scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getMaximum());

        // Grafik auslesen und in Textfeld darstellen
        ImageIcon habFsk = new ImageIcon(
                (Image) AppSettings.getImages().get(AppSettings.fskDir + AppSettings.fskKeys.get(owner.coverList.getSelectedValue().toString()) + ".png")
        );
        // This expects a selection to exist, which holds whenever the list is non-empty after the
        // additions above.
        textField.setText(owner.showTopIcon(habFsk));
    }

}

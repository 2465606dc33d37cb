package app.ui;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.swing.ImageIcon;
import javax.swing.JTextField;

/**
 * Lauscht auf einen Klick auf den Button, der das Auswahlfenster für das Bild
 * des ausgewählten Typs öffnet.
 */
final class ImportTypeImageActionListener implements ActionListener {

    /**
     * Textfeld, in dem die Grafik mit der ausgewählten Auswahl angezeigt wird.
     */
    private JTextField textField;

    /**
     * Referenz auf den {@link ImageEditorPanel Dialog}.
     */
    private ImageEditorPanel owner;

    /**
     * Erzeugt eine neue Instanz von <code>ImportTypeImageActionListener</code>.
     * 
     * @param owner Referenz auf die Erzeugende Klasse
     * @param textField Referenz auf die Textbox
     */
    ImportTypeImageActionListener(ImageEditorPanel owner, JTextField textField) {
        this.owner = owner;
        this.textField = textField;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Bilderimport nur zulassen, wenn ein Eintrag der Liste ausgewählt ist
        if (!owner.backdropList.isSelectionEmpty()) {
            // A null result means the chooser was cancelled.
            File file = CsvImportDialog.chooseImageFile(owner,
                                                        AppSettings.getLastDirectory(),
                                                        "Medium-Grafik auswählen");
            if (file != null) {
                // Verzeichnis für nächsten Dateiimport merken
                String lastDir = AppUtils.folderOf(file);
                // The chosen directory is stored only when it changed.
                if (!lastDir.equals(AppSettings.getLastDirectory())) {
                    AppSettings.setLastDirectory(lastDir);
                }
                // zunächst das Bild auf seine Maße prüfen, wenn diese nicht dem Original entsprechen, eine Meldung anzeigen
                // die Prüfung kann global in den AppSettings abgeschaltet werden
                try {
                	ImageIcon ii = new ImageIcon(file.getAbsolutePath());
                	// A size mismatch only shows a message when the check is on. It skips the copy
                	// and the cache update.
                	if (AppSettings.checkImageSize && (ii.getIconWidth() != owner.iconWidth || ii.getIconHeight() != owner.iconHeight)) {
                		CsvImportDialog.showErrorMessage(
                                "Das Bild muß eine Breite von " + owner.iconWidth + " Pixel und eine Höhe von\n" +
                                owner.iconHeight + " Pixel haben. Bitte passen Sie die Maße auf " + owner.iconWidth + " x " + owner.iconHeight + " an!",
                                "Bild entspricht in den Maßen nicht dem Original"
                        );
                    } else {
                        // Prüfung, ob die benötigten Verzeichnisse existieren, bei Bedarf erzeugen
                        if (!new File(AppSettings.imagesDir).isDirectory()) {
                            // Missing directories are created before the copy, since Files.copy
                            // does not create parent directories.
                            new File(AppSettings.imagesDir).mkdirs();
                        }
                        if (!new File(AppSettings.imagesDir + "typen").isDirectory()) {
                            new File(AppSettings.imagesDir + "typen").mkdirs();
                        }

                        // Bilddatei in das Verzeichnis kopieren unter dem entsprechenden Namen
                        Files.copy(
                                Paths.get(file.getAbsolutePath()),
                                Paths.get(AppSettings.imagesDir + "typen/" + AppSettings.typeKeys.get(owner.backdropList.getSelectedValue().toString()) + ".png"),
                                StandardCopyOption.REPLACE_EXISTING
                        );
                        // in den Image Cache werfen
                        AppSettings.putImage(
                                "typen/" + AppSettings.typeKeys.get(owner.backdropList.getSelectedValue().toString()) + ".png",
                                Toolkit.getDefaultToolkit().createImage(Files.readAllBytes(Paths.get(file.getAbsolutePath())))
                        );
                    }

                    // Grafik auslesen und in Textfeld darstellen
                    ImageIcon habFsk = new ImageIcon(
                            (Image) AppSettings.getImages().get("typen/" + AppSettings.typeKeys.get(owner.backdropList.getSelectedValue().toString()) + ".png")
                    );
                    // This runs in both branches and shows whatever the cache holds for the
                    // selected type.
                    textField.setText(owner.showMiddleIcon(habFsk));

                } catch (IOException ex) {
                    // IO errors are only printed, and the display may keep its previous image.
                    ex.printStackTrace();
                }
            }
        }
    }

}

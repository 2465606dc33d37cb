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
 * der ausgewählten FSK-Stufe öffnet.
 */
final class ImportImageActionListener implements ActionListener {

    /**
     * Textfeld, in dem die Grafik mit der ausgewählten Auswahl angezeigt wird.
     */
    private JTextField textField;

    /**
     * Referenz auf den {@link ImageEditorPanel Dialog}.
     */
    private ImageEditorPanel owner;

    /**
     * Erzeugt eine neue Instanz von <code>ImportImageActionListener</code>.
     * 
     * @param owner Referenz auf die Erzeugende Klasse
     * @param textField Referenz auf die Textbox
     */
    ImportImageActionListener(ImageEditorPanel owner, JTextField textField) {
        this.owner = owner;
        this.textField = textField;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Bilderimport nur zulassen, wenn ein Eintrag der Liste ausgewählt ist
        if (!owner.coverList.isSelectionEmpty()) {
            // A null result means the chooser was cancelled, and nothing further happens.
            File file = CsvImportDialog.chooseImageFile(owner,
                                                        AppSettings.getLastDirectory(),
                                                        "FSK-Grafik auswählen");
            if (file != null) {
                // Verzeichnis für nächsten Dateiimport merken
                String lastDir = AppUtils.folderOf(file);
                // The chosen file's directory is stored only when it differs from the one already
                // remembered.
                if (!lastDir.equals(AppSettings.getLastDirectory())) {
                    AppSettings.setLastDirectory(lastDir);
                }
                // zunächst das Bild auf seine Maße prüfen, wenn diese nicht dem Original entsprechen, eine Meldung anzeigen
                // die Prüfung kann global in den AppSettings abgeschaltet werden
                try {
                	ImageIcon ii = new ImageIcon(file.getAbsolutePath());
                	// The size check applies only when checkImageSize is on. A mismatch shows a
                	// message, and neither a copy nor a cache update happens.
                	if (AppSettings.checkImageSize && (ii.getIconWidth() != owner.iconWidth || ii.getIconHeight() != owner.iconHeight)) {
                		CsvImportDialog.showErrorMessage(
                                "Das Bild muß eine Breite von " + owner.iconWidth + " Pixel und eine Höhe von\n" +
                                owner.iconHeight + " Pixel haben. Bitte passen Sie die Maße auf " + owner.iconWidth + " x " + owner.iconHeight + " an!",
                                "Bild entspricht in den Maßen nicht dem Original"
                        );
                    } else {
                        // Prüfung, ob die benötigten Verzeichnisse existieren, bei Bedarf erzeugen
                        if (!new File(AppSettings.imagesDir).isDirectory()) {
                            // mkdirs creates any missing parent directories, so the second check
                            // also works when imageRoot itself was absent.
                            new File(AppSettings.imagesDir).mkdirs();
                        }
                        if (!new File(AppSettings.imagesDir + AppSettings.fskDir).isDirectory()) {
                            new File(AppSettings.imagesDir + AppSettings.fskDir).mkdirs();
                        }

                        // Bilddatei in das Verzeichnis kopieren unter dem entsprechenden Namen
                        Files.copy(
                                Paths.get(file.getAbsolutePath()),
                                Paths.get(AppSettings.imagesDir + AppSettings.fskDir + AppSettings.fskKeys.get(owner.coverList.getSelectedValue().toString()) + ".png"),
                                StandardCopyOption.REPLACE_EXISTING
                        );
                        // in den Image Cache werfen
                        AppSettings.putImage(
                                AppSettings.fskDir + AppSettings.fskKeys.get(owner.coverList.getSelectedValue().toString()) + ".png",
                                Toolkit.getDefaultToolkit().createImage(Files.readAllBytes(Paths.get(file.getAbsolutePath())))
                        );
                    }

                    // Grafik auslesen und in Textfeld darstellen
                    ImageIcon habFsk = new ImageIcon(
                            (Image) AppSettings.getImages().get(AppSettings.fskDir + AppSettings.fskKeys.get(owner.coverList.getSelectedValue().toString()) + ".png")
                    );
                    // This runs in both branches. After a rejected size it shows the image
                    // currently in the cache for the entry.
                    textField.setText(owner.showTopIcon(habFsk));

                } catch (IOException ex) {
                    // IO errors from the copy or from reading the file are only printed; the text
                    // field keeps its previous content.
                    ex.printStackTrace();
                }
            }
        }
    }

}

package app.ui;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.invoke.MethodHandles;

import javax.swing.ImageIcon;
import javax.swing.JTextField;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.util.FileCopyUtils;

/**
 * Lauscht auf einen Klick auf den Button, der zum Reset des Bildes des
 * ausgewählten Typs dient.
 */
final class ResetTypeImageMouseListener extends MouseAdapter {

    /**
     * Textfeld, in dem die Grafik mit der ausgewählten Auswahl angezeigt wird.
     */
    private JTextField textField;

    /**
     * Referenz auf den {@link ImageEditorPanel Dialog}.
     */
    private ImageEditorPanel owner;

    /**
     * Erzeugt eine neue Instanz von <code>ResetTypeImageMouseListener</code>.
     * 
     * @param owner Referenz auf die Erzeugende Klasse
     * @param textField Referenz auf die Textbox
     */
    ResetTypeImageMouseListener(ImageEditorPanel owner, JTextField textField) {
        this.owner = owner;
        this.textField = textField;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        // Reset nur zulassen, wenn ein Eintrag der Liste ausgewählt ist
        if (!owner.backdropList.isSelectionEmpty()) {
            // Klassenpfad zur Ressourcensuche
            ClassLoader loader = MethodHandles.lookup().getClass().getClassLoader();
            // The resolver searches the bundled default type images on the loader's classpath.
            PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver(loader);
            try {
                // zunächst das Wurzelverzeichnis der Bilder durchsuchen
                resolver.getResources("classpath:images/*");
                // alle Bilder im Typen-Verzeichnis suchen
                Resource[] resources = resolver.getResources("classpath:images/typen/*");
                // und dann den passenden Eintrag finden
                for (Resource res : resources) {
                    // nur die Bilddatei mit dem Namen des ausgewählten Eintrags übernehmen
                    if (res.getFilename().equals(AppSettings.typeKeys.get(owner.backdropList.getSelectedValue().toString()) + ".png")) {
                        // gefundene Bilddatei in den Image Cache werfen
                        AppSettings.putImage("typen/" + AppSettings.typeKeys.get(owner.backdropList.getSelectedValue().toString()) + ".png",
                                             Toolkit.getDefaultToolkit().createImage(FileCopyUtils.copyToByteArray(res.getInputStream()))
                        );
                    }
                }

                // Grafik auslesen und in Textfeld darstellen
                ImageIcon habFsk = new ImageIcon(
                        (Image) AppSettings.getImages().get("typen/" + AppSettings.typeKeys.get(owner.backdropList.getSelectedValue().toString()) + ".png")
                );
                // The display refreshes before the override file is deleted, so it shows the
                // restored default.
                textField.setText(owner.showMiddleIcon(habFsk));

                // Bild aus dem Verzeichnis löschen, falls vorhanden
                File image = new File(AppSettings.imagesDir + "typen/" + AppSettings.typeKeys.get(owner.backdropList.getSelectedValue().toString()) + ".png");
                if (image.exists()) {
                    // The imported override is deleted so the default also applies after a
                    // restart.
                    image.delete();
                    // überprüfen, ob das Verzeichnis leer ist, dann löschen wir es
                    File typeDir = new File(AppSettings.imagesDir + "typen/");
                    // The empty type directory is removed again, mirroring its creation on import.
                    if (typeDir.list().length == 0) {
                        typeDir.delete();
                    }
                }
            } catch (Exception ex) {
                // Every exception is only printed.
                ex.printStackTrace();
            }
        }
    }

}

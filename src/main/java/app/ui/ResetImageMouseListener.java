package app.ui;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.InputStream;
import java.lang.invoke.MethodHandles;

import javax.swing.ImageIcon;
import javax.swing.JTextField;

import org.apache.commons.io.IOUtils;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * Lauscht auf einen Klick auf den Button, der zum Reset des Bildes der
 * ausgewählten FSK-Stufe dient.
 */
final class ResetImageMouseListener extends MouseAdapter {

    /**
     * Textfeld, in dem die Grafik mit der ausgewählten Auswahl angezeigt wird.
     */
    private JTextField textField;

    /**
     * Referenz auf den {@link ImageEditorPanel Dialog}.
     */
    private ImageEditorPanel owner;

    /**
     * Erzeugt eine neue Instanz von <code>ResetImageMouseListener</code>.
     * 
     * @param owner Referenz auf die Erzeugende Klasse
     * @param textField Referenz auf die Textbox
     */
    ResetImageMouseListener(ImageEditorPanel owner, JTextField textField) {
        this.owner = owner;
        this.textField = textField;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        // Reset nur zulassen, wenn ein Eintrag der Liste ausgewählt ist
        if (!owner.coverList.isSelectionEmpty()) {
            // Klassenpfad zur Ressourcensuche
            ClassLoader loader = MethodHandles.lookup().getClass().getClassLoader();
            PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver(loader);
            try {
                // zunächst das Wurzelverzeichnis der Bilder durchsuchen
                resolver.getResources("classpath:images/*");
                // alle Bilder im FSK-Verzeichnis suchen
                Resource[] resources = resolver.getResources("classpath:images/" + AppSettings.fskDir + "*");
                // und dann den passenden Eintrag finden
                for (Resource res : resources) {
                    // nur die Bilddatei mit dem Namen des ausgewählten Eintrags übernehmen
                    if (res.getFilename().equals(AppSettings.fskKeys.get(owner.coverList.getSelectedValue().toString()) + ".png")) {
                        // gefundene Bilddatei in den Image Cache werfen
                        try (InputStream in = res.getInputStream()) {
                            AppSettings.putImage(AppSettings.fskDir + AppSettings.fskKeys.get(owner.coverList.getSelectedValue().toString()) + ".png",
                                                 Toolkit.getDefaultToolkit().createImage(IOUtils.toByteArray(in))
                            );
                        }
                    }
                }

                // Grafik auslesen und in Textfeld darstellen
                ImageIcon habFsk = new ImageIcon(
                        (Image) AppSettings.getImages().get(AppSettings.fskDir + AppSettings.fskKeys.get(owner.coverList.getSelectedValue().toString()) + ".png")
                );
                // The display refreshes from the cache before the file is deleted, so it shows the
                // restored default.
                textField.setText(owner.showTopIcon(habFsk));

                // Bild aus dem Verzeichnis löschen, falls vorhanden
                File image = new File(AppSettings.imagesDir + AppSettings.fskDir + AppSettings.fskKeys.get(owner.coverList.getSelectedValue().toString()) + ".png");
                if (image.exists()) {
                    // The copied override file is deleted so the default stays in effect after the
                    // cache is rebuilt.
                    image.delete();
                    // überprüfen, ob das Verzeichnis leer ist, dann löschen wir es
                    File fskDir = new File(AppSettings.imagesDir + AppSettings.fskDir);
                    // The FSK directory is removed once it is empty. This is the counterpart of
                    // the mkdirs calls in the import listener.
                    if (fskDir.list().length == 0) {
                        fskDir.delete();
                    }
                }
            } catch (Exception ex) {
                // All exceptions are only printed, including those from resource lookup, image
                // reading and deletion.
                ex.printStackTrace();
            }
        }
    }

}

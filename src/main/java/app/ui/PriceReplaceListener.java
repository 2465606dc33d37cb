/*
 * Replaces the image of the selected list entry with a file the user picks: its folder becomes the
 * next start folder, its size is checked, then it is copied below AppSettings.imagesDir under
 * prefix and entry name and loaded into the image cache before the preview is refreshed.
 */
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

final class PriceReplaceListener implements ActionListener {
  private String prefix;
  private JTextField fileField;
  private ImageEditorPanel panel;

  @Override
  public final void actionPerformed(ActionEvent event) { if (this.panel.comboList1.isSelectionEmpty()) {
      return;
    }

    File file = CsvImportDialog.chooseImageFile(this.panel, AppSettings.getImageDir(), "Filmpreis-Grafik auswählen");

    // null means the chooser was cancelled.
    if (file != null)
    {
      // Cuts the file name off the full path to leave its folder; only the trailing name is
      // removed.
      String directory = AppUtils.folderOf(file);

      // remember the folder for the next file chooser
      if (!directory.equals(AppSettings.getImageDir())) {
        AppSettings.setImageDir(directory);
      }
      try
      {
        ImageIcon icon = new ImageIcon(file.getAbsolutePath());

        // With checkImageSize on, width and height must equal iconWidth and iconHeight exactly;
        // otherwise only the error is shown and nothing is copied.
        if ((AppSettings.checkImageSize) && ((
          (icon.getIconWidth() != this.panel.iconWidth) || (icon.getIconHeight() != this.panel.iconHeight))))
        {
          String message = "Das Bild muß eine Breite von " + this.panel.iconWidth + " Pixel und eine Höhe von\n" + this.panel.iconHeight + " Pixel haben. Bitte passen Sie die Maße auf " + this.panel.iconWidth + " x " + this.panel.iconHeight + " an!";

          CsvImportDialog.showErrorMessage(message, "Bild entspricht in den Maßen nicht dem Original");
        }
        else
        {
          // mkdirs also creates missing parent folders.
          if (!new File(AppSettings.imagesDir).isDirectory()) {
            new File(AppSettings.imagesDir).mkdirs();
          }
          if (!new File(AppSettings.imagesDir + this.prefix).isDirectory()) {
            new File(AppSettings.imagesDir + this.prefix).mkdirs();
          }

          // The target always ends in .png whatever the source type, and an existing copy is
          // overwritten.
          Files.copy(Paths.get(file.getAbsolutePath()), Paths.get(AppSettings.imagesDir + this.prefix + this.panel.comboList1.getSelectedValue().toString() + ".png"), StandardCopyOption.REPLACE_EXISTING);

          // The cache image is built from the source bytes, under the key the previews read.
          AppSettings.putImage(this.prefix + this.panel.comboList1.getSelectedValue().toString() + ".png", Toolkit.getDefaultToolkit().createImage(Files.readAllBytes(Paths.get(file.getAbsolutePath()))));
        }

        // Runs after both branches, so a rejected file leaves the previous image in the preview.
        this.fileField.setText(this.panel.showScaledIcon(new ImageIcon((Image)AppSettings.getImages().get(this.prefix + this.panel.comboList1.getSelectedValue().toString() + ".png"))));
      }
      catch (IOException e)
      {
        // An exception from copying or reading skips the preview update.
        e.printStackTrace();
      }
    }
  }

  PriceReplaceListener(ImageEditorPanel panel, String prefix, JTextField fileField)
  {
    this.panel = panel;
    this.prefix = prefix;
    this.fileField = fileField;
  }
}

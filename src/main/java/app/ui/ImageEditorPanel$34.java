package app.ui;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.swing.ImageIcon;
import javax.swing.JTextField;

import org.apache.commons.io.IOUtils;

final class ImageEditorPanel$34 implements ActionListener {
  private String prefix;
  private JTextField fileField;
  private ImageEditorPanel panel;

  @Override
  public final void actionPerformed(ActionEvent event) { if (this.panel.imageList.isSelectionEmpty()) {
      return;
    }

    File file = CsvImportDialog.chooseImageFile(this.panel, AppSettings.getImageDir(), "Filmpreis-Grafik auswählen");

    if (file != null)
    {
      // Cuts the file name off the full path to leave its folder; every occurrence of the name in
      // the path is removed, not only the last one.
      String directory = file.getAbsolutePath().replace(file.getName(), "");

      // remember the folder for the next file chooser
      if (!directory.equals(AppSettings.getImageDir())) {
        AppSettings.setImageDir(directory);
      }
      try
      {
        ImageIcon icon = new ImageIcon(file.getAbsolutePath());

        // With size checking on, an image whose width or height differs from the panel's expected
        // size is refused with an error and nothing is copied.
        if ((AppSettings.checkImageSize) && ((
          (icon.getIconWidth() != this.panel.imageWidth) || (icon.getIconHeight() != this.panel.imageHeight))))
        {
          String message = "Das Bild muß eine Breite von " + this.panel.imageWidth + " Pixel und eine Höhe von\n" + this.panel.imageHeight + " Pixel haben. Bitte passen Sie die Maße auf " + this.panel.imageWidth + " x " + this.panel.imageHeight + " an!";

          CsvImportDialog.showErrorMessage(message, "Bild entspricht in den Maßen nicht dem Original");
        }
        else
        {
          if (!new File(AppSettings.imageDir).isDirectory()) {
            new File(AppSettings.imageDir).mkdirs();
          }
          if (!new File(AppSettings.imageDir + this.prefix).isDirectory()) {
            new File(AppSettings.imageDir + this.prefix).mkdirs();
          }

          // Stores the chosen file under the entry's name in the user image folder, overwriting an
          // earlier copy.
          Files.copy(Paths.get(file.getAbsolutePath()), Paths.get(AppSettings.imageDir + this.prefix + this.panel.imageList.getSelectedValue().toString() + ".png"), StandardCopyOption.REPLACE_EXISTING);

          // Loads the new image into the cache as well, so the display below shows it without
          // reading the folder again.
          AppSettings.cacheImage(this.prefix + this.panel.imageList.getSelectedValue().toString() + ".png", Toolkit.getDefaultToolkit().createImage(IOUtils.toByteArray(new FileInputStream(file.getAbsolutePath()))));
        }

        // Also runs after a refused image, then showing the image still in the cache.
        this.fileField.setText(ImageEditorPanel.iconToText(this.panel, new ImageIcon((Image)AppSettings.getImageCache().get(this.prefix + this.panel.imageList.getSelectedValue().toString() + ".png"))));
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }

  ImageEditorPanel$34(ImageEditorPanel panel, String prefix, JTextField fileField)
  {
    this.panel = panel;
    this.prefix = prefix;
    this.fileField = fileField;
  }
}

/*
 * Restores the bundled image of the selected list entry: it reads the matching classpath file
 * below images plus prefix into the image cache, previews it and deletes the user's copy under
 * AppSettings.imagesDir. An exception is printed and the remaining steps are skipped.
 */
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

final class PriceOriginalListener extends MouseAdapter {
  private String prefix;
  private JTextField fileField;
  private ImageEditorPanel panel;

  @Override
  public final void mouseReleased(MouseEvent event) { if (!this.panel.comboList1.isSelectionEmpty())
    {
      ClassLoader classLoader = MethodHandles.lookup().getClass().getClassLoader();
      PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver(classLoader);
      try
      {
        resolver.getResources("classpath:images/*");

        // Lists each classpath resource whose path starts with images/ plus prefix; only one whose
        // file name is the entry name plus ".png" is used.
        Resource[] resources = resolver.getResources("classpath:images/" + this.prefix + "*");

        // put the bundled original back into the image cache
        for (Resource resource : resources)
        {
          if (resource.getFilename().equals(this.panel.comboList1.getSelectedValue().toString() + ".png"))
          {
            // try-with-resources closes the stream once the bytes are read.
            try (InputStream in = resource.getInputStream())
            {
              // The key is the one the previews read, so the original replaces the user's image in
              // the cache.
              AppSettings.putImage(this.prefix + this.panel.comboList1.getSelectedValue().toString() + ".png", Toolkit.getDefaultToolkit().createImage(IOUtils.toByteArray(in)));
            }
          }
        }

        this.fileField.setText(this.panel.showScaledIcon(new ImageIcon((Image)AppSettings.getImages().get(this.prefix + this.panel.comboList1.getSelectedValue().toString() + ".png"))));

        File file = new File(AppSettings.imagesDir + this.prefix + this.panel.comboList1.getSelectedValue().toString() + ".png");

        // remove the user's own copy and its folder once that is empty
        if (file.exists())
        {
          // Deleted even when no resource matched; the cache then keeps its previous image.
          file.delete();

          File directory = new File(AppSettings.imagesDir + this.prefix);

          // A folder still holding other images stays; only an empty one is removed.
          if (directory.list().length == 0) {
            directory.delete();
          }
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  PriceOriginalListener(ImageEditorPanel panel, String prefix, JTextField fileField)
  {
    this.panel = panel;
    this.prefix = prefix;
    this.fileField = fileField;
  }
}

/*
 * Restores the bundled image of the selected regional code. It scans the classpath folder
 * images/regionalcodes with Spring's pattern resolver and reloads the matching file into the
 * AppSettings image cache. It then shows the image and deletes the user's replacement copy under
 * imagesDir.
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

final class BottomOriginalListener extends MouseAdapter {
  private JTextField fileField;
  private ImageEditorPanel panel;

  @Override
  public final void mouseReleased(MouseEvent event) { if (!this.panel.comboList2.isSelectionEmpty())
    {
      ClassLoader classLoader = MethodHandles.lookup().getClass().getClassLoader();
      PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver(classLoader);
      try
      {
        resolver.getResources("classpath:images/*");

        Resource[] resources = resolver.getResources("classpath:images/regionalcodes/*");

        // put the bundled original back into the image cache
        for (Resource resource : resources)
        {
          // The file name must equal "<selected>.png" exactly and case-sensitively. Without a
          // bundled match, the cache keeps whatever image it already held.
          if (resource.getFilename().equals(this.panel.comboList2.getSelectedValue().toString() + ".png"))
          {
            try (InputStream in = resource.getInputStream())
            {
              // try-with-resources closes the resource stream after its bytes are read fully into
              // a Toolkit image.
              AppSettings.putImage("regionalcodes/" + this.panel.comboList2.getSelectedValue().toString() + ".png", Toolkit.getDefaultToolkit().createImage(IOUtils.toByteArray(in)));
            }
          }
        }

        // The image is shown only after the cache update, so the bundled version appears at once.
        this.fileField.setText(this.panel.showBottomIcon(new ImageIcon((Image)AppSettings.getImages().get("regionalcodes/" + this.panel.comboList2.getSelectedValue().toString() + ".png"))));

        File file = new File(AppSettings.imagesDir + "regionalcodes/" + this.panel.comboList2.getSelectedValue().toString() + ".png");

        // remove the user's own copy and its folder once that is empty
        if (file.exists())
        {
          file.delete();

          File directory = new File(AppSettings.imagesDir + "regionalcodes/");

          // The folder is removed only when no entries remain, so replacements for other codes
          // keep it alive.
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

  BottomOriginalListener(ImageEditorPanel panel, JTextField fileField) {
    this.panel = panel;
    this.fileField = fileField;
  }
}

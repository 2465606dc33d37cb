/*
 * Swing panel whose painting is an export banner image looked up in the shared AppSettings image
 * map.
 */
package norlavan;

import app.ui.AppSettings;
import app.ui.MovieExportTask;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

final class ExportPanel extends JPanel {

ExportPanel(MovieExportTask task) {}

  @Override
  public final void paintComponent(Graphics g) {
    // Drawn unscaled at the origin; passing this as observer repaints the panel as the image
    // loads.
    g.drawImage((Image) AppSettings.getImages().get(AppSettings.pfadBanner + "export.jpg"), 0, 0, this);
  }

}

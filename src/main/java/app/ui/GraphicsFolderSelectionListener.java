/*
 * Rebuilds the image preview when a graphics category is picked: the category name becomes an
 * image path prefix, and ImageEditorPanel.buildImagePanel builds the panel for it and the
 * directory selected in dirBox.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

final class GraphicsFolderSelectionListener implements ItemListener {
  private JPanel previewPanel;
  private String[] directories;
  private JComboBox dirBox;
  private ImageEditorPanel panel;

  /**
   * State 1 is ItemEvent.SELECTED, so the deselect event of the previous item is ignored.
   */
  @Override
  public final void itemStateChanged(ItemEvent event) { if (event.getStateChange() == 1)
    {
      this.previewPanel.removeAll();

      // map the chosen category to its image path prefix
      String category = event.getItem().toString().toLowerCase() + "/";
      // Example: "Buttons" becomes "buttons/", which is replaced by buttonPrefix; other names stay
      // as name plus slash.
      category = category.replace("buttons/", AppSettings.buttonPrefix);
      category = category.replace("dialog/", AppSettings.dialogPrefix);
      category = category.replace("symbole/", AppSettings.pfadSymbole);

      // directories must be in the same order as the entries of dirBox.
      this.previewPanel.add(this.panel.buildImagePanel(category, this.directories[this.dirBox.getSelectedIndex()]));

      this.previewPanel.revalidate();
    }
  }

  GraphicsFolderSelectionListener(ImageEditorPanel panel, JPanel previewPanel, String[] directories, JComboBox dirBox)
  {
    this.panel = panel;
    this.previewPanel = previewPanel;
    this.directories = directories;
    this.dirBox = dirBox;
  }
}

/*
 * Restores the default regional-code entries that were removed from comboList2. It then selects
 * the last entry, scrolls the list to the bottom and shows that entry's cached image.
 */
package app.ui;

import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

final class BottomAddDeletedListener extends MouseAdapter {
  private JScrollPane listPanel;
  private JTextField fileField;
  private ImageEditorPanel panel;

  @Override
  public final void mouseReleased(MouseEvent event) { DefaultListModel model = (DefaultListModel)this.panel.comboList2.getModel();

    String[] names = AppSettings.regionalCodeNames;

    // add every default entry that is missing from the list
    for (int i = 0; i < names.length; i++)
    {
      // Existing entries keep their positions. Missing names are appended at the end in the order
      // of regionalCodeNames.
      if (!model.contains(names[i]))
      {
        model.addElement(names[i]);
      }
    }

    model = (DefaultListModel)this.panel.comboList2.getModel();

    this.listPanel.setViewportView(this.panel.comboList2);
    this.panel.comboList2.repaint();
    // The last entry is selected, which is either the final restored name or, if nothing was
    // missing, the entry that was already last.
    this.panel.comboList2.setSelectedIndex(model.getSize() - 1);
    // Scrolling to the scrollbar maximum keeps the newly selected last entry in view.
    this.listPanel.getVerticalScrollBar().setValue(this.listPanel.getVerticalScrollBar().getMaximum());

    // The image is looked up in the AppSettings cache under "regionalcodes/<name>.png", and the
    // text returned by showBottomIcon goes into fileField.
    this.fileField.setText(this.panel.showBottomIcon(new ImageIcon((Image)AppSettings.getImages().get("regionalcodes/" + this.panel.comboList2.getSelectedValue().toString() + ".png"))));
  }

  BottomAddDeletedListener(ImageEditorPanel panel, JScrollPane listPanel, JTextField fileField)
  {
    this.panel = panel;
    this.listPanel = listPanel;
    this.fileField = fileField;
  }
}

/*
 * Restores removed list entries: on mouse release each name of AppSettings.symbolNames missing
 * from comboList1 is appended, the last entry is selected and scrolled into view, and its cached
 * image is previewed.
 */
package app.ui;

import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

final class PriceAddDeletedListener extends MouseAdapter {
  private JScrollPane listPanel;
  private JTextField fileField;
  private String prefix;
  private ImageEditorPanel panel;

  @Override
  public final void mouseReleased(MouseEvent event) { DefaultListModel model = (DefaultListModel)this.panel.comboList1.getModel();

    String[] names = AppSettings.symbolNames;

    // add every default entry that is missing from the list
    for (int i = 0; i < names.length; i++)
    {
      // contains keeps names already listed from being added twice; missing ones go to the end in
      // array order.
      if (!model.contains(names[i]))
      {
        model.addElement(names[i]);
      }
    }

    model = (DefaultListModel)this.panel.comboList1.getModel();

    this.listPanel.setViewportView(this.panel.comboList1);
    this.panel.comboList1.repaint();
    // The last entry is selected even when nothing was added.
    this.panel.comboList1.setSelectedIndex(model.getSize() - 1);
    this.listPanel.getVerticalScrollBar().setValue(this.listPanel.getVerticalScrollBar().getMaximum());

    // The cache key is prefix, entry name and ".png", as in the other list listeners.
    this.fileField.setText(this.panel.showScaledIcon(new ImageIcon((Image)AppSettings.getImages().get(this.prefix + this.panel.comboList1.getSelectedValue().toString() + ".png"))));
  }

  PriceAddDeletedListener(ImageEditorPanel panel, JScrollPane listPanel, JTextField fileField, String prefix)
  {
    this.panel = panel;
    this.listPanel = listPanel;
    this.fileField = fileField;
    this.prefix = prefix;
  }
}

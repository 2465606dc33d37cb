/*
 * Builds the settings dialog's appearance controls: eleven colour rows that edit working copies of
 * theme colours, and an ordered list of menu entries that the user can reorder and pad with
 * separators or pixel spacers. createListPanel turns AppSettings.menuActionNames into readable
 * labels, wraps the list with up/down arrows, an insert/delete button and a spacer-size combo, and
 * wires them so the button text always reflects the selected entry. Every selection change and
 * removal reports the selected index and last index to updateMoveButtons. Colour picks land only
 * in the colorSlot fields and on the row's button, not in AppSettings.
 */
package norlavan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

public final class SettingsDialog extends JDialog {
  GUIMain mainFrame;
  JPanel contentPanel;
  /**
   * Scroll pane for the entry list; createListPanel resets its view to the list and its height to
   * the dialog's current height on every call.
   */
  private JScrollPane listScroll2 = new JScrollPane();
  private JList<String> buttonList;
  private JCheckBox boldCheckBox;
  private JCheckBox boldCheck;
  private JCheckBox backgroundColorBox;
  private JCheckBox borderCheckBox;
  /**
   * Holds the display labels, not the raw action names; after the first createListPanel call it is
   * the same model the JList shows.
   */
  DefaultListModel<String> listModel;
  ArrayList<String> fieldLabels;
  /**
   * Working copies of theme colours as ARGB ints, captured when the dialog is built;
   * createColorRow's slot numbers 1 to 11 address colorSlot1 to colorSlot11, whose sources are not
   * in theme order (colorSlot11 starts from themeColor01, colorSlot1 from themeColor09).
   */
  private int colorSlot11 = AppSettings.themeColor01;
  private int colorSlot3 = AppSettings.themeColor04;
  private int colorSlot4 = AppSettings.themeColor05;
  private int colorSlot5 = AppSettings.themeColor08;
  private int colorSlot1 = AppSettings.themeColor09;
  private int colorSlot2 = AppSettings.themeColor10;
  private int colorSlot6 = AppSettings.themeColor11;
  private int colorSlot7 = AppSettings.themeColor12;
  private int colorSlot8 = AppSettings.themeColor13;
  private int colorSlot9 = AppSettings.themeColor14;
  private int colorSlot10 = AppSettings.themeColor15;
  JButton upButton;
  JButton downButton;
  final JScrollPane leftScroll = new JScrollPane();
  final JScrollPane bottomScroll = new JScrollPane();
  final JScrollPane bottomScroll2 = new JScrollPane();
  final JScrollPane authorScrollPane = new JScrollPane();
  /**
   * Maps plain action names to list labels; createListPanel looks up every entry that is neither a
   * selection box nor a spacer here, so it needs a key for each such name before the list is
   * built.
   */
  private HashMap<String, String> buttonLabels;

  /**
   * Default selection handling: once a selection settles, copies the chosen text into the owner's
   * editField and refreshes the move buttons.
   */
  class ListSelectionBase implements ListSelectionListener {
    private SettingsDialog owner = SettingsDialog.this;

    ListSelectionBase() {
    }

    public void valueChanged(ListSelectionEvent event) {
      // Skips the burst of intermediate events sent while the user is still dragging the
      // selection.
      if (!event.getValueIsAdjusting()) {
        JList source;
        if (!(source = (JList)event.getSource()).isSelectionEmpty()) {
          this.owner.editField.setText(source.getSelectedValue().toString());
        }

        // Runs even for an empty selection, when getSelectedIndex is -1, so updateMoveButtons then
        // receives (-1, size - 1).
        this.owner.updateMoveButtons(source.getSelectedIndex(), source.getModel().getSize() - 1);
      }
    }
  }

  /**
   * Renders every row as plain text in the label font with alternating backgrounds: index 0 gets
   * the header colour, index 1 the pale colour, and so on; a selected row always takes the row
   * colour instead.
   */
  final class StripedCellRenderer extends DefaultListCellRenderer {
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus) {
      this.setText(value.toString());
      this.setFont(AppSettings.labelFont);
      this.setForeground(AppSettings.labelFontColor);
      if (index % 2 == 0) {
        this.setBackground(AppSettings.tableHeaderColor);
      } else {
        this.setBackground(AppSettings.paleBackgroundColor);
      }

      if (isSelected) {
        this.setBackground(AppSettings.tableRowColor);
      }

      return this;
    }
  }

  final class PopupMouseAdapter extends MouseAdapter {
    public final void mouseClicked(MouseEvent event) {
      // Buttons 2 and 3 are MouseEvent.BUTTON2 and BUTTON3; the component is cast to
      // JTextComponent, so this adapter only works on text components and throws
      // ClassCastException elsewhere.
      if (event.getButton() == 2 || event.getButton() == 3) {
        JPopupMenu menu;
        (menu = (new ContextMenuHelper((JTextComponent)event.getComponent())).buildMenu(true)).show(event.getComponent(), event.getX(), event.getY());
      }

    }
  }

  /**
   * List model over JCheckBox objects; the add, insert and remove methods change only the backing
   * list and fire no list-data events.
   */
  final class CheckBoxListModel extends AbstractListModel {
    private ArrayList<JCheckBox> boxes = new ArrayList();

    public final void addBox(JCheckBox box) {
      this.boxes.add(box);
    }

    public final void insertBox(int index, JCheckBox box) {
      this.boxes.add(index, box);
    }

    public final void removeBox(int index) {
      this.boxes.remove(index);
    }

    public final int getSize() {
      return this.boxes.size();
    }

    /**
     * Returns the checkbox itself; an index outside 0 to size - 1 makes ArrayList throw
     * IndexOutOfBoundsException.
     */
    public final Object getElementAt(int index) {
      int boxIndex = index;
      CheckBoxListModel model = this;
      return (JCheckBox)this.boxes.get(boxIndex);
    }
  }

  // One settings row: label, colour picker button and a button resetting the slot to its default colour.
  private JPanel createColorRow(String labelText, String colorName, int slot, Color color, int defaultRgb) {
    JLabel label;
    (label = new JLabel(labelText)).setFont(AppSettings.labelFont);
    label.setForeground(AppSettings.labelFontColor);
    label.setPreferredSize(new Dimension(176, 20));
    JButton colorButton;
    (colorButton = new JButton()).setPreferredSize(new Dimension(32, 20));
    colorButton.setBackground(color);
    AppUtils.setWrappedTooltip(colorButton, "Farbe " + colorName + " auswählen");
    // The chooser opens on the button's current background, so a second pick starts from the
    // previous one; cancelling returns null and leaves slot and button unchanged.
    colorButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent event) {
        Color chosenColor;
        if ((chosenColor = JColorChooser.showDialog((Component)null, "Farbe " + colorName + " auswählen", colorButton.getBackground())) != null) {
          // A slot outside 1 to 11 matches no case, so no field changes but the button is still
          // recoloured.
          switch(slot) {
            case 1:
              SettingsDialog.this.colorSlot1 = chosenColor.getRGB();
              break;
            case 2:
              SettingsDialog.this.colorSlot2 = chosenColor.getRGB();
              break;
            case 3:
              SettingsDialog.this.colorSlot3 = chosenColor.getRGB();
              break;
            case 4:
              SettingsDialog.this.colorSlot4 = chosenColor.getRGB();
              break;
            case 5:
              SettingsDialog.this.colorSlot5 = chosenColor.getRGB();
              break;
            case 6:
              SettingsDialog.this.colorSlot6 = chosenColor.getRGB();
              break;
            case 7:
              SettingsDialog.this.colorSlot7 = chosenColor.getRGB();
              break;
            case 8:
              SettingsDialog.this.colorSlot8 = chosenColor.getRGB();
              break;
            case 9:
              SettingsDialog.this.colorSlot9 = chosenColor.getRGB();
              break;
            case 10:
              SettingsDialog.this.colorSlot10 = chosenColor.getRGB();
              break;
            case 11:
              SettingsDialog.this.colorSlot11 = chosenColor.getRGB();
          }

          colorButton.setBackground(chosenColor);
        }

      }
    });
    JButton defaultButton;
    (defaultButton = new JButton()).setPreferredSize(new Dimension(20, 20));
    // The true flag keeps the alpha byte of defaultRgb instead of forcing full opacity.
    defaultButton.setBackground(new Color(defaultRgb, true));
    AppUtils.setWrappedTooltip(defaultButton, "Default-Farbe " + colorName + " setzen");
    defaultButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent event) {
        // Restores both the slot field and the picker button, so the next chooser opens on the
        // default colour.
        Color chosenColor = new Color(defaultRgb, true);
        switch(slot) {
          case 1:
            SettingsDialog.this.colorSlot1 = defaultRgb;
            break;
          case 2:
            SettingsDialog.this.colorSlot2 = defaultRgb;
            break;
          case 3:
            SettingsDialog.this.colorSlot3 = defaultRgb;
            break;
          case 4:
            SettingsDialog.this.colorSlot4 = defaultRgb;
            break;
          case 5:
            SettingsDialog.this.colorSlot5 = defaultRgb;
            break;
          case 6:
            SettingsDialog.this.colorSlot6 = defaultRgb;
            break;
          case 7:
            SettingsDialog.this.colorSlot7 = defaultRgb;
            break;
          case 8:
            SettingsDialog.this.colorSlot8 = defaultRgb;
            break;
          case 9:
            SettingsDialog.this.colorSlot9 = defaultRgb;
            break;
          case 10:
            SettingsDialog.this.colorSlot10 = defaultRgb;
            break;
          case 11:
            SettingsDialog.this.colorSlot11 = defaultRgb;
        }

        colorButton.setBackground(chosenColor);
      }
    });
    JPanel panel;
    (panel = new JPanel(new FlowLayout(0, 0, 0))).add(colorButton);
    JLabel spacer;
    (spacer = new JLabel()).setPreferredSize(new Dimension(2, 20));
    panel.add(spacer);
    panel.add(defaultButton);
    JPanel row;
    (row = new JPanel(new FlowLayout(0, 0, 0))).setPreferredSize(new Dimension(240, 20));
    row.setBackground(AppSettings.tableHeaderColor);
    row.add(label);
    row.add(panel);
    return row;
  }

  private JPanel createListPanel() {
    JButton insertButton = Dialogs.createButton("Trennlinie einfügen", 196, 20);
    JComboBox spacerBox = Dialogs.createSmallComboBox(48, 20);
    // The list and its model are built only once; later calls reuse the existing model, so earlier
    // edits to the order survive a rebuild of the panel.
    if (this.buttonList == null) {
      this.listModel = new DefaultListModel();
      // A null array or an empty first name counts as no entries; the list stays empty and the
      // move buttons get (0, 0).
      if (AppSettings.menuActionNames != null && !AppSettings.menuActionNames[0].equals("")) {
        // Entries starting with digits are selection boxes, "space<n>" entries are spacers.
        for(int idx = 0; idx < AppSettings.menuActionNames.length; ++idx) {
          String entry;
          String displayLabel;
          // A leading digit marks a selection box: "3abc" gives digitCount 1 and looks up "abc" in
          // displayNames, while "12abc" gives digitCount 2 and looks up "abc" with box number 12.
          if ((entry = AppSettings.menuActionNames[idx]).substring(0, 1).matches("\\d")) {
            int digitCount = entry.matches("^\\d{2}+.*") ? 2 : 1;
            if (entry.endsWith("searchfilter")) {
              displayLabel = "Auswahl-Box " + entry.substring(0, digitCount) + ": Suche-Filter";
            } else {
              displayLabel = "Auswahl-Box " + entry.substring(0, digitCount) + ": " + (String)AppSettings.displayNames.get(entry.substring(digitCount));
            }
          } else if (entry.startsWith("space")) {
            // "space15" becomes "Abstand: 15 Pixel"; the insert and combo handlers recognise
            // spacers by this exact prefix and suffix.
            displayLabel = "Abstand: " + entry.substring(5) + " Pixel";
          } else {
            displayLabel = (String)this.buttonLabels.get(entry);
          }

          this.listModel.addElement(displayLabel);
        }
      } else {
        this.updateMoveButtons(0, 0);
      }

      this.buttonList = new JList(this.listModel);
      this.buttonList.setCellRenderer(new StripedCellRenderer());
      // 0 is ListSelectionModel.SINGLE_SELECTION, which the move and insert handlers rely on when
      // they use getSelectedIndex.
      this.buttonList.setSelectionMode(0);
      // Replaces valueChanged entirely, so this list never copies into editField; it toggles the
      // insert button between insert and delete wording instead.
      this.buttonList.addListSelectionListener(new ListSelectionBase() {
        public final void valueChanged(ListSelectionEvent event) {
          JList source;
          if ((source = (JList)event.getSource()).isSelectionEmpty() && !event.getValueIsAdjusting()) {
            insertButton.setEnabled(false);
          } else {
            String selected = source.getSelectedValue().toString();
            insertButton.setEnabled(true);
            // This dash string is the separator's label; it must match the one written by the
            // insert handler exactly.
            if (selected.equals("-----------------------------------------")) {
              insertButton.setText("Trennlinie löschen");
              spacerBox.setSelectedIndex(0);
            } else if (selected.startsWith("Abstand: ")) {
              insertButton.setText(selected + " löschen");
              // Parses the pixel count back out of the label; combo index n holds the text n, so
              // "Abstand: 15 Pixel" selects index 15 and the item "15".
              spacerBox.setSelectedIndex(Integer.parseInt(selected.replace("Abstand: ", "").replace(" Pixel", "")));
            } else if (spacerBox.getSelectedIndex() == 0) {
              insertButton.setText("Trennlinie einfügen");
            } else {
              insertButton.setText("Abstand (" + spacerBox.getSelectedItem() + " Pixel) einfügen");
            }
          }

          SettingsDialog.this.updateMoveButtons(source.getSelectedIndex(), source.getModel().getSize() - 1);
        }
      });
    } else {
      this.listModel = (DefaultListModel)this.buttonList.getModel();
    }

    JList list = this.buttonList;
    this.upButton = ButtonFactory2.createIconButton("up_arrow", AppSettings.tableHeaderColor);
    this.upButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent event) {
        int selectedIndex;
        // Moves the entry by removing it and re-adding it one slot earlier, then keeps it selected
        // and visible; index 0 is ignored. Example: index 3 moves to 2.
        if (!list.isSelectionEmpty() && (selectedIndex = list.getSelectedIndex()) > 0) {
          String value = ((String)list.getSelectedValue()).toString();
          DefaultListModel model;
          (model = (DefaultListModel)list.getModel()).remove(selectedIndex);
          model.add(selectedIndex - 1, value);
          list.repaint();
          list.setSelectedIndex(selectedIndex - 1);
          list.ensureIndexIsVisible(selectedIndex - 1);
        }

      }
    });
    this.downButton = ButtonFactory2.createIconButton("down_arrow", AppSettings.tableHeaderColor);
    this.downButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent event) {
        if (!list.isSelectionEmpty()) {
          int selectedIndex = list.getSelectedIndex();
          DefaultListModel model;
          // The last entry cannot move further down; otherwise it is reinserted at selectedIndex +
          // 1.
          if (selectedIndex < (model = (DefaultListModel)list.getModel()).getSize() - 1) {
            String value = ((String)list.getSelectedValue()).toString();
            model.remove(selectedIndex);
            model.add(selectedIndex + 1, value);
            list.repaint();
            list.setSelectedIndex(selectedIndex + 1);
            list.ensureIndexIsVisible(selectedIndex + 1);
          }
        }

      }
    });
    this.listScroll2.setViewportView(list);
    // Height is taken from the dialog's height at call time, so the dialog should already be sized
    // before this panel is built.
    this.listScroll2.setPreferredSize(new Dimension(250, this.getHeight() - 155));
    GridBagConstraints constraints = new GridBagConstraints();
    JPanel arrowColumn;
    (arrowColumn = new JPanel(new GridBagLayout())).setBackground(AppSettings.tableHeaderColor);
    arrowColumn.setPreferredSize(new Dimension(20, this.getHeight() - 155));
    JPanel buttonColumn;
    (buttonColumn = new JPanel(new FlowLayout(0, 0, 0))).setPreferredSize(new Dimension(20, 50));
    buttonColumn.setBackground(AppSettings.tableHeaderColor);
    buttonColumn.add(this.upButton);
    buttonColumn.add(Dialogs.createSpacer(20, 10));
    buttonColumn.add(this.downButton);
    arrowColumn.add(buttonColumn, constraints);
    JPanel listRow;
    (listRow = new JPanel()).setLayout(new BorderLayout());
    listRow.add(this.listScroll2, "West");
    listRow.add(arrowColumn, "East");
    // Index 0 stays blank to mean separator; the loop then fills indices 1 to 999 with the
    // matching pixel numbers.
    spacerBox.addItem("");

    for(int pixel = 1; pixel <= 999; ++pixel) {
      spacerBox.addItem(String.valueOf(pixel));
    }

    spacerBox.addItemListener(new ItemListener() {
      public final void itemStateChanged(ItemEvent event) {
        // 1 is ItemEvent.SELECTED; the paired deselect event is ignored so each change is handled
        // once.
        if (event.getStateChange() == 1) {
          // Wording ending in "einfügen" means insert mode, so only the label changes; otherwise a
          // separator or spacer is selected and a new size resizes that spacer in place.
          if (insertButton.getText().endsWith("einfügen")) {
            if (spacerBox.getSelectedIndex() == 0) {
              insertButton.setText("Trennlinie einfügen");
            } else {
              insertButton.setText("Abstand (" + spacerBox.getSelectedItem() + " Pixel) einfügen");
            }
          } else if (!list.isSelectionEmpty()) {
            int selectedIndex = list.getSelectedIndex();
            DefaultListModel model = (DefaultListModel)list.getModel();
            String value;
            // The blank choice is skipped here, so a spacer is never turned into a separator
            // through the combo box.
            if ((value = ((String)list.getSelectedValue()).toString()).startsWith("Abstand: ") && spacerBox.getSelectedIndex() > 0) {
              model.remove(selectedIndex);
              model.add(selectedIndex, "Abstand: " + spacerBox.getSelectedItem() + " Pixel");
              list.repaint();
              list.setSelectedIndex(selectedIndex);
            }
          }
        }

      }
    });
    insertButton.addMouseListener(new MouseAdapter() {
      public final void mouseReleased(MouseEvent event) {
        String selectedValue;
        int selectedIndex;
        DefaultListModel model;
        // Acts on release only with a selection; regular entries get a new separator or spacer
        // inserted at their own index, while separators and spacers are deleted.
        if (!list.isSelectionEmpty()) {
          selectedIndex = list.getSelectedIndex();
          if (!(selectedValue = (String)list.getSelectedValue()).equals("-----------------------------------------") && !selectedValue.startsWith("Abstand: ")) {
            (model = (DefaultListModel)list.getModel()).add(selectedIndex, spacerBox.getSelectedIndex() == 0 ? "-----------------------------------------" : "Abstand: " + spacerBox.getSelectedItem() + " Pixel");
            list.repaint();
            // Inserting at the selected index pushes the old entry down one place; reselecting
            // that index selects the new entry and switches the button to delete wording.
            list.setSelectedIndex(selectedIndex);
          } else {
            (model = (DefaultListModel)list.getModel()).remove(selectedIndex);
            list.repaint();
            // Removing the last remaining entry leaves nothing to select, so the move buttons are
            // reset with (0, 0) and handling stops.
            if (model.getSize() <= 0) {
              SettingsDialog.this.updateMoveButtons(0, 0);
              return;
            }

            // When the removed entry was the last one, its predecessor is selected. Example: five
            // entries, delete index 4, size becomes 4, select 3.
            if (selectedIndex > model.getSize() - 1) {
              list.setSelectedIndex(selectedIndex - 1);
            } else {
              list.setSelectedIndex(selectedIndex);
            }
          }
        }

      }
    });
    JPanel sectionPanel;
    (sectionPanel = new JPanel(new FlowLayout(0, 5, 5))).setPreferredSize(new Dimension(260, 268));
    sectionPanel.setBackground(AppSettings.tableHeaderColor);
    sectionPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor)));
    sectionPanel.add(listRow);
    sectionPanel.add(insertButton);
    sectionPanel.add(spacerBox);
    return sectionPanel;
  }
}

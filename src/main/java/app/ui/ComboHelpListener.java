/*
 * Opens a popup editor when a combo box is clicked with the middle or right mouse button, where
 * the user can reorder, add, insert, rename and delete the box's entries from a given start index.
 * mouseClicked copies those entries into a list model, mapped to display labels for the fsk and
 * medientyp columns. It builds the list, arrow buttons, text field and action buttons, and shows
 * them in a popup shifted up so it stays above the screen's lower edge. The apply button writes
 * the edited order back through AppSettings setters or command files chosen by the column name,
 * then rebuilds the combo box from the start index. The up and down arrow buttons are fields
 * shared by every popup this listener opens, and updateArrowButtons keeps their enabled look in
 * step with the list selection.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import norlavan.cover.AppState;

/**
 * One instance is bound to one column name and main window and reads the clicked box from each
 * event, so its comboBox, popupMenu and arrow listener fields refer to the latest popup it opened.
 */
public final class ComboHelpListener extends MouseAdapter {
   /**
    * Builds the text buttons of the popup; the arrow buttons come from the static factory method
    * instead.
    */
   private final ButtonFactory2 buttonFactory = new ButtonFactory2();
   /**
    * Created once per listener and reused by every popup, so each popup detaches the previous
    * action listener before attaching its own.
    */
   private JButton upButton = ButtonFactory2.createIconButton("up_arrow", AppSettings.panelBackground);
   private JButton downButton = ButtonFactory2.createIconButton("down_arrow", AppSettings.panelBackground);
   /**
    * Kept only so the next popup can remove them from the shared arrow buttons.
    */
   private ActionListener upListener;
   private ActionListener downListener;
   /**
    * Assigned at the end of mouseClicked; the apply and close handlers hide it, so it must be set
    * before either button can be pressed.
    */
   private JPopupMenu popupMenu;
   private JComboBox comboBox;
   /**
    * Selects the popup layout, the label mapping, the title and the AppSettings setter or command
    * file used on apply.
    */
   private String columnName;
   private GUIMain mainWindow;
   // index of the first combo box entry that belongs to the editable value list
   private int firstItemIndex = 1;

   /**
    * mainWindow is needed by the filter and search command branches of apply, which reload its
    * config and rebuild its location box.
    */
   ComboHelpListener(GUIMain mainWindow, String columnName) {
      this.columnName = columnName;
      this.mainWindow = mainWindow;
   }

   @Override
   public final void mouseClicked(MouseEvent event) {
      // Only the middle or right button opens the editor; left clicks are ignored by this
      // listener.
      if (event.getButton() == MouseEvent.BUTTON2 || event.getButton() == MouseEvent.BUTTON3) {
         this.comboBox = (JComboBox) event.getComponent();
         // Read before the popup is built so the same entry can be preselected in the list; the
         // box needs a selected item here, or toString has nothing to call on.
         String selected = this.comboBox.getSelectedItem().toString();
         JTextField textField = new JTextField();
         // Backs the list and is also what the add, insert and rename handlers test for
         // duplicates, since the list is created on this same model.
         DefaultListModel listModel = new DefaultListModel<>();
         int itemCount = this.comboBox.getItemCount();
         // With one entry or none nothing lies beyond the first entry, so the list stays empty and
         // both arrows are disabled.
         if (this.comboBox != null && itemCount > 1) {
            // Entry 1 is skipped as well when it equals "<Kein Wert>" or the column is fsk,
            // medientyp or regionalcode; a box of exactly two entries then yields an empty list,
            // so both arrows are disabled.
            if (this.comboBox.getItemAt(1).equals("<Kein Wert>")
                    || columnName.equals("fsk") || columnName.equals("medientyp") || columnName.equals("regionalcode")) {
               this.firstItemIndex = 2;
               if (itemCount == 2) {
                  this.updateArrowButtons(0, 0);
               }
            }
            int index;
            // fsk and medientyp boxes hold stored values; the list shows their labels from the
            // AppSettings maps, and apply maps them back before saving.
            if (columnName.equals("fsk")) {
               for (index = this.firstItemIndex; index < itemCount; index++) {
                  listModel.addElement(AppSettings.fskLabels.get(this.comboBox.getItemAt(index)));
               }
            } else if (columnName.equals("medientyp")) {
               for (index = this.firstItemIndex; index < itemCount; index++) {
                  listModel.addElement(AppSettings.mediaTypeLabels.get(this.comboBox.getItemAt(index)));
               }
            } else {
               for (index = this.firstItemIndex; index < itemCount; index++) {
                  listModel.addElement(this.comboBox.getItemAt(index));
               }
            }
         } else {
            this.updateArrowButtons(0, 0);
         }

         final JList list;
         (list = new JList<>(listModel)).setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public final Component getListCellRendererComponent(JList listBox, Object value,
                                                                int index, boolean isSelected, boolean cellHasFocus) {
               this.setText(value.toString());
               this.setFont(AppSettings.listFont);
               this.setForeground(AppSettings.listForeground);
               if (index % 2 == 0) {
                  this.setBackground(AppSettings.panelBackground);
               } else {
                  this.setBackground(AppSettings.alternateRowBackground);
               }

               if (isSelected) {
                  this.setBackground(AppSettings.selectionBackground);
               }

               return this;
            }
         });
         // 0 is single selection, which the move, rename and delete handlers rely on since they
         // act on getSelectedIndex alone.
         list.setSelectionMode(0);
         list.addListSelectionListener(new ListSelectionListener() {
            @Override
            public final void valueChanged(ListSelectionEvent selectionEvent) {
               // Reacts once per finished change, copying the chosen entry into the text field for
               // editing and recomputing the arrow state from the selected index and the last
               // index.
               if (!selectionEvent.getValueIsAdjusting()) {
                  JList source;
                  if (!(source = (JList) selectionEvent.getSource()).isSelectionEmpty()) {
                     textField.setText(source.getSelectedValue().toString());
                  }

                  ComboHelpListener.this.updateArrowButtons(source.getSelectedIndex(), source.getModel().getSize() - 1);
               }
            }
         });
         // Drops the listener bound to the previous popup's list; without this one click would
         // move entries in every list this listener has opened.
         this.upButton.removeActionListener(this.upListener);
         this.upButton.addActionListener(this.upListener = new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent actionEvent) {
               int selectedIndex;
               // Moves by remove and re-add: for index 3 the entry is removed and added at 2, then
               // selected and scrolled into view, and the new selection refreshes the arrows
               // through the selection listener.
               if (!list.isSelectionEmpty() && (selectedIndex = list.getSelectedIndex()) > 0) {
                  String item = ((String) list.getSelectedValue()).toString();
                  DefaultListModel model;
                  (model = (DefaultListModel) list.getModel()).remove(selectedIndex);
                  model.add(selectedIndex - 1, item);
                  list.repaint();
                  list.setSelectedIndex(selectedIndex - 1);
                  list.ensureIndexIsVisible(selectedIndex - 1);
               }

            }
         });
         // Same detach and reattach as for the up button, for the same reason.
         this.downButton.removeActionListener(this.downListener);
         this.downButton.addActionListener(this.downListener = new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent actionEvent) {
               if (!list.isSelectionEmpty()) {
                  int selectedIndex = list.getSelectedIndex();
                  DefaultListModel model = (DefaultListModel) list.getModel();
                  // The last entry cannot move down; in a five entry list index 4 is left as it
                  // is.
                  if (selectedIndex < model.getSize() - 1) {
                     String item = ((String) list.getSelectedValue()).toString();
                     model.remove(selectedIndex);
                     model.add(selectedIndex + 1, item);
                     list.repaint();
                     list.setSelectedIndex(selectedIndex + 1);
                     list.ensureIndexIsVisible(selectedIndex + 1);
                  }
               }

            }
         });
         // Same 270 pixel width as the scroll pane below.
         textField.setPreferredSize(new Dimension(270, 20));
         textField.setFont(AppSettings.listFont);
         textField.setForeground(AppSettings.listForeground);
         JScrollPane scrollPane;
         (scrollPane = new JScrollPane()).setViewportView(list);
         scrollPane.setPreferredSize(new Dimension(270, 175));
         // Preselects the box's current entry, converted to its label where the list shows labels,
         // and scrolls to it; this fires the selection listener, which fills the text field and
         // sets the arrows. If the value is not in the list nothing is selected.
         list.setSelectedValue(columnName.equals("fsk") ? AppSettings.fskLabels.get(selected)
                 : columnName.equals("medientyp") ? AppSettings.mediaTypeLabels.get(selected) : selected, true);
         JPanel arrowPanel;
         (arrowPanel = new JPanel(new FlowLayout(1, 10, 10))).setBackground(AppSettings.panelBackground);
         arrowPanel.setPreferredSize(new Dimension(20, 150));
         JLabel spacerLabel;
         (spacerLabel = new JLabel()).setPreferredSize(new Dimension(20, 48));
         arrowPanel.add(spacerLabel);
         arrowPanel.add(this.upButton);
         arrowPanel.add(this.downButton);
         JPanel listPanel;
         (listPanel = new JPanel()).setLayout(new BorderLayout());
         listPanel.add(scrollPane, "West");
         listPanel.add(arrowPanel, "East");
         JButton addButton;
         (addButton = this.buttonFactory.createButton("hinzufügen", 132, 20, null, true)).addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseReleased(MouseEvent releaseEvent) {
               String text;
               if (!(text = textField.getText()).equals("") && !listModel.contains(text)) {
                  DefaultListModel model;
                  (model = (DefaultListModel) list.getModel()).addElement(text);
                  scrollPane.setViewportView(list);
                  list.repaint();
                  list.setSelectedIndex(model.getSize() - 1);
                  scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getMaximum());
                  textField.setText("");
               }

            }
         });
         JButton insertButton;
         (insertButton = this.buttonFactory.createButton("einfügen", 132, 20, null, true)).addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseReleased(MouseEvent releaseEvent) {
               String text = textField.getText();
               if (!list.isSelectionEmpty()) {
                  if (!text.equals("") && !listModel.contains(text)) {
                     int selectedIndex = list.getSelectedIndex();
                     ((DefaultListModel) list.getModel()).add(selectedIndex, text);
                     list.repaint();
                     list.setSelectedIndex(selectedIndex);
                     textField.setText("");
                  }
               } else if (!text.equals("") && !listModel.contains(text)) {
                  DefaultListModel model;
                  (model = (DefaultListModel) list.getModel()).addElement(text);
                  scrollPane.setViewportView(list);
                  list.repaint();
                  list.setSelectedIndex(model.getSize() - 1);
                  scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getMaximum());
                  textField.setText("");
               }

            }
         });
         JButton renameButton;
         (renameButton = this.buttonFactory.createButton("umbenennen", 132, 20, null, true)).addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseReleased(MouseEvent releaseEvent) {
               String text;
               if (!list.isSelectionEmpty() && !(text = textField.getText()).equals("") && !listModel.contains(text)) {
                  int selectedIndex = list.getSelectedIndex();
                  DefaultListModel model;
                  (model = (DefaultListModel) list.getModel()).remove(selectedIndex);
                  model.add(selectedIndex, text);
                  list.repaint();
                  list.setSelectedIndex(selectedIndex);
               }
            }
         });
         JButton deleteButton;
         (deleteButton = this.buttonFactory.createButton("löschen", 132, 20, null, true)).addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseReleased(MouseEvent releaseEvent) {
               if (!list.isSelectionEmpty()) {
                  int selectedIndex = list.getSelectedIndex();
                  DefaultListModel model;
                  (model = (DefaultListModel) list.getModel()).remove(selectedIndex);
                  list.repaint();
                  if (model.getSize() > 0) {
                     if (selectedIndex > model.getSize() - 1) {
                        list.setSelectedIndex(selectedIndex - 1);
                     } else {
                        list.setSelectedIndex(selectedIndex);
                     }

                     textField.setText(((String) list.getSelectedValue()).toString());
                  } else {
                     ComboHelpListener.this.updateArrowButtons(0, 0);
                     textField.setText("");
                  }
               }

            }
         });
         JButton applyButton;
         (applyButton = this.buttonFactory.createButton("übernehmen", 269, 20, null, true)).addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseReleased(MouseEvent releaseEvent) {
               ListModel listModel = list.getModel();
               String[] values = new String[listModel.getSize()];

               for (int index = 0; index < listModel.getSize(); index++) {
                  values[index] = ((String) listModel.getElementAt(index)).toString();
               }

               // The column name picks where the order is stored; a column with no case here still
               // gets its combo box rebuilt below.
               switch (ComboHelpListener.this.columnName) {
                  case "fsk":
                     // Labels are mapped back to stored values before saving, so from here on
                     // values holds stored values, which are also what the combo box gets back.
                     for (int i = 0; i < values.length; i++) {
                        values[i] = AppSettings.fskValuesByLabel.get(values[i]);
                     }
                     AppSettings.setFskValues(values);
                     break;
                  case "filter":
                     // merge the new entries into the known filters
                     List filterList = new ArrayList<>(Arrays.asList(AppSettings.getFilters()));

                     // Each value is added only if missing, so the known filters grow without
                     // duplicates; setFilters is called with the merged array after each step.
                     for (int i = 0; i < values.length; i++) {
                        if (!filterList.contains(values[i])) {
                           filterList.add(values[i]);
                        }

                        AppSettings.setFilters((String[]) filterList.toArray(new String[0]));
                     }

                     // When the first config option is set, the config is reloaded first, then the
                     // edited list becomes the selected filters and the config is saved with them.
                     if (AppSettings.getConfigOptions()[0]) {
                        DbConfigFile configFile;
                        (configFile = new DbConfigFile(ComboHelpListener.this.mainWindow)).loadConfigOrReset(AppSettings.configName, AppSettings.getConfigOptions(), true);
                        AppSettings.setSelectedFilters(values);
                        configFile.trySaveConfig(AppSettings.configName, AppSettings.getConfigOptions(), true);
                     }
                     break;
                  case "medientyp":
                     for (int i = 0; i < values.length; i++) {
                        values[i] = AppSettings.mediaTypesByLabel.get(values[i]);
                     }
                     AppSettings.setMediaTypes(values);
                     break;
                  case "Symbolleiste Suche Befehl":
                     // Overwrites the select command file with one "value|command" line per entry
                     // in list order, looking up each command by its name; an empty list leaves
                     // the file as it was.
                     if (values.length > 0) {
                        File file = new File(AppSettings.configDir + "config_select" + ".txt");

                        try (FileWriter writer = new FileWriter(file, false)) {
                           if (values.length > 0) {
                              for (int i = 0; i < values.length; i++) {
                                 writer.write(values[i] + "|" +  AppState.selectCommands.get(values[i]) + "\n");
                              }
                           }
                           writer.close();
                        } catch (IOException ex) {
                           ex.printStackTrace();
                        }
                     }
                     break;
                  case "Suche Befehl":
                     if (values.length > 0) {
                        File file = new File(AppSettings.configDir + "config_select" + ".txt");

                        try (FileWriter writer = new FileWriter(file, false)) {
                           if (values.length > 0) {
                              for (int i = 0; i < values.length; i++) {
                                 writer.write(values[i] + "|" +  AppState.selectCommands.get(values[i]) + "\n");
                              }
                           }
                           writer.close();
                        } catch (IOException ex) {
                           ex.printStackTrace();
                        }

                        // Rebuilds the main window's location box from the new order, keeping its
                        // first entry and restoring the item that was shown before by its text.
                        String selectedText = ComboHelpListener.this.mainWindow.locationBox.getSelectedItem().toString();

                        while(ComboHelpListener.this.mainWindow.locationBox.getItemCount() > 1) {
                           ComboHelpListener.this.mainWindow.locationBox.removeItemAt(1);
                        }

                        if (values.length > 0) {
                           for (int i = 0; i < values.length; i++) {
                              ComboHelpListener.this.mainWindow.locationBox.addItem(values[i]);
                           }
                        }

                        ComboHelpListener.this.mainWindow.locationBox.setSelectedItem(selectedText);
                     }
                     break;
                  case "Update Befehl":
                     // Same line format as the select command file, written to the update command
                     // file with commands taken from updateCommands.
                     if (values.length > 0) {
                        File file = new File(AppSettings.configDir + "config_update" + ".txt");

                        try (FileWriter writer = new FileWriter(file, false)) {
                           if (values.length > 0) {
                              for (int i = 0; i < values.length; i++) {
                                 writer.write(values[i] + "|" + AppState.updateCommands.get(values[i]) + "\n");
                              }
                           }
                           writer.close();
                        } catch (IOException ex) {
                           ex.printStackTrace();
                        }
                     }
                     break;
                  case "ort":
                     AppSettings.setLocations(values);
                     break;
                  case "edition":
                     AppSettings.setEditions(values);
                     break;
                  case "farbe":
                     AppSettings.setColors(values);
                     break;
                  case "regionalcode":
                     AppSettings.setRegionalCodes(values);
                     break;
                  case "audiobitratenmodus":
                     AppSettings.setAudioBitrateModes(values);
                     break;
                  case "audiosamplingrate":
                     AppSettings.setAudioSamplingRates(values);
                     break;
                  case "audiocodec":
                     AppSettings.setAudioCodecs(values);
                     break;
                  case "audiokanalmodus":
                     AppSettings.setAudioChannelModes(values);
                     break;
                  case "combobox1":
                     AppSettings.setComboBox1Values(values);
                     break;
                  case "combobox2":
                     AppSettings.setComboBox2Values(values);
                     break;
                  case "combobox3":
                     AppSettings.setComboBox3Values(values);
                     break;
                  case "combobox4":
                     AppSettings.setComboBox4Values(values);
                     break;
                  case "egFormat":
                     AppSettings.setEgFormats(values);
                     break;
                  case "egPrefix":
                     AppSettings.setEgPrefixes(values);
                     break;
                  case "egSuffix":
                     AppSettings.setEgSuffixes(values);
                     break;
                  case "egReplaceSign":
                     AppSettings.setEgReplaceSigns(values);
                     break;
                  case "comment":
                     AppSettings.setComments(values);
                     break;
                  case "videoaspect":
                     AppSettings.setVideoAspects(values);
                     break;
                  case "videoframerate":
                     AppSettings.setVideoFrameRates(values);
                     break;
                  case "videocodec":
                     AppSettings.setVideoCodecs(values);
                     break;
                  case "videocontainer":
                     AppSettings.setVideoContainers(values);
                     break;
                  case "sprache":
                     AppSettings.setLanguages(values);
                     break;
                  case "bildformat":
                     AppSettings.setPictureFormats(values);
                     break;
                  case "awards":
                     AppSettings.setAwards(values);
                     break;
                  case "symlink2":
                     AppSettings.setAdditionalLinks(values);
                     break;
                  case "tvnorm":
                     AppSettings.setTvNorms(values);
                  default:
                     break;
               }

               // Clears every entry from firstItemIndex on, keeping the leading entries, then
               // appends values in the edited order.
               while (ComboHelpListener.this.comboBox.getItemCount() > ComboHelpListener.this.firstItemIndex) {
                  ComboHelpListener.this.comboBox.removeItemAt(ComboHelpListener.this.firstItemIndex);
               }

               if (values.length > 0) {
                  for (int i = 0; i < values.length; i++) {
                     ComboHelpListener.this.comboBox.addItem(values[i]);
                  }
               }

               // Maps the list selection onto the rebuilt box; e.g. list index 3 with
               // firstItemIndex 2 selects combo entry 5.
               if (!list.isSelectionEmpty()) {
                  ComboHelpListener.this.comboBox.setSelectedIndex(list.getSelectedIndex() + ComboHelpListener.this.firstItemIndex);
               }

               ComboHelpListener.this.popupMenu.setVisible(false);
            }
         });
         JButton closeButton;
         (closeButton = new JButton()).setIcon(new ImageIcon((Image) AppSettings.getImages().get(AppSettings.imageDirectory + "close.png")));
         closeButton.setBackground(AppSettings.panelBackground);
         closeButton.setPreferredSize(new Dimension(20, 20));
         // 12 is the hand cursor.
         closeButton.setCursor(new Cursor(12));
         closeButton.setMargin(new Insets(0, 0, 0, 0));
         closeButton.setBorder(BorderFactory.createEmptyBorder());
         closeButton.setFocusPainted(false);
         closeButton.setFocusable(false);
         // Hides the popup without applying, so the combo box and settings keep their old order.
         closeButton.addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseReleased(MouseEvent releaseEvent) {
               ComboHelpListener.this.popupMenu.setVisible(false);
            }
         });
         JPanel contentPanel;
         (contentPanel = new JPanel(new FlowLayout(0, 5, 5))).setBackground(AppSettings.panelBackground);
         contentPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor)));
         // Command columns and fsk, regionalcode, medientyp and awards get a popup with only the
         // list, arrows and apply button, hence the smaller height of 238 against 313.
         if (this.columnName.endsWith("Befehl")
                 || this.columnName.equals("fsk") || this.columnName.equals("regionalcode") || this.columnName.equals("medientyp") || this.columnName.equals("awards")) {
            // fixed value lists can only be reordered
            contentPanel.setPreferredSize(new Dimension(300, 238));
            // Command columns use their own name in the title, the others the title looked up in
            // columnTitles.
            contentPanel.add(CsvImportDialog.createLabel((this.columnName.endsWith("Befehl") ? this.columnName : AppSettings.columnTitles.get(this.columnName)) + " - Sortierung", 265, 20, false));
            contentPanel.add(closeButton);
            contentPanel.add(listPanel);
            contentPanel.add(applyButton);
         } else {
            contentPanel.setPreferredSize(new Dimension(300, 313));
            contentPanel.add(CsvImportDialog.createLabel(AppSettings.columnTitles.get(this.columnName), 265, 20, false));
            contentPanel.add(closeButton);
            contentPanel.add(listPanel);
            contentPanel.add(textField);
            contentPanel.add(addButton);
            contentPanel.add(insertButton);
            contentPanel.add(renameButton);
            contentPanel.add(deleteButton);
            contentPanel.add(applyButton);
         }

         JPopupMenu menu;
         (menu = new JPopupMenu()).setBackground(AppSettings.panelBackground);
         // Bevel type 0 is raised.
         menu.setBorder(BorderFactory.createBevelBorder(0));
         menu.add(contentPanel);
         GraphicsEnvironment ge;
         Rectangle maximumWindowBounds = (ge = GraphicsEnvironment.getLocalGraphicsEnvironment()).getMaximumWindowBounds();
         // move the popup up if it would extend below the usable screen area
         int yOffset = event.getYOnScreen() + contentPanel.getPreferredSize().height > maximumWindowBounds.height ?
                 event.getYOnScreen() + contentPanel.getPreferredSize().height - maximumWindowBounds.height : 0;
         this.popupMenu = menu;
         // Shown relative to the clicked box at the click point, minus that offset.
         this.popupMenu.show(event.getComponent(), event.getX(), event.getY() - yOffset);
      }
   }

   /**
    * Disables up at the first row and down at the last row or when lastIndex is 0, e.g. (0, 0)
    * disables both, (2, 4) enables both and (4, 4) only up. Disabled arrows also lose border and
    * fill, and tooltips are set only when the first tooltip option equals 1.
    */
   public final void updateArrowButtons(int itemIndex, int lastIndex) {
      boolean upEnabled = true;
      boolean downEnabled = true;
      if (itemIndex == 0) {
         upEnabled = false;
      }

      if (lastIndex == 0 || itemIndex == lastIndex) {
         downEnabled = false;
      }

      this.upButton.setEnabled(upEnabled);
      this.upButton.setBorderPainted(upEnabled);
      this.upButton.setContentAreaFilled(upEnabled);
      this.downButton.setEnabled(downEnabled);
      this.downButton.setBorderPainted(downEnabled);
      this.downButton.setContentAreaFilled(downEnabled);
      if (AppSettings.getTooltipOptions()[0] == 1) {
         this.upButton.setToolTipText(upEnabled ? "eine Position nach oben" : null);
         this.downButton.setToolTipText(downEnabled ? "eine Position nach unten" : null);
      }

   }
}

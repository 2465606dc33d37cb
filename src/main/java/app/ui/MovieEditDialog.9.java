package app.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

import norlavan.cover.AppState;

public final class MovieEditDialog {
  GUIMain mainWindow;
  protected JDialog dialog;
  private final ButtonFactory2 buttonFactory = new ButtonFactory2();
  private JScrollPane scrollPane;
  private JPanel headerPanel;
  private JList<String> listView;
  private JComboBox<String> awardTypeCombo;
  private JSpinner spinner;
  private JComboBox<String> comboSecond, comboThird, colorBox;
  JSpinner dateSpinner;
  JComboBox<String> audioCodecBox;
  private JPanel panel;
  private JLabel dateLabel4;
  private JList<String> awardList;
  private JTextField textField2;
  HashMap<String, JComponent> components;
  JLabel dateLabel;

  private HashMap<String, String> values;
  IconComboBox controller;
  JTextField originalTitleField;


  public final class TooltipListRenderer extends DefaultListCellRenderer {
    List<String> tooltips;

    @Override
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
        boolean cellHasFocus) {
      JComponent component = (JComponent) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      // The tooltip is taken by row index, so rows beyond the end of the tooltip list, or a null
      // list, leave the tooltip unchanged.
      if (index >= 0 && value != null && tooltips != null && index < tooltips.size()) {
        // The tooltip is set on the whole list rather than on the returned cell component, so it
        // shows whichever row was rendered last.
        list.setToolTipText(tooltips.get(index));
      }
      return component;
    }
  }

  /**
   * popup-menu auf beschreibbaren Textfeldern
   */
  final class PopupMouseAdapter extends MouseAdapter {
    public final void mouseClicked(MouseEvent e) {
      // Both the middle and the right button open the text-field context menu; a left click does
      // nothing here.
      if (e.getButton() == MouseEvent.BUTTON2 || e.getButton() == MouseEvent.BUTTON3) {
        ContextMenuHelper helper = new ContextMenuHelper((JTextComponent) e.getComponent());
        JPopupMenu menu = helper.buildMenu(true);
        menu.show(e.getComponent(), e.getX(), e.getY());
      }
    }
  }

  final class WindowCloseAdapter extends WindowAdapter {
    private MovieEditDialog owner;

    WindowCloseAdapter() {
      owner = MovieEditDialog.this;
    }

    public final void windowClosing(WindowEvent e) {
      // The main window is enabled again before disposing, since it stays disabled while this
      // dialog is open when disableParent is set.
      if (owner.disableParent) {
        owner.mainWindow.setEnabled(true);
      }
      owner.saveBoundsAndDispose();
    }
  }

  private JPanel createLinkPanel() {
    DefaultListModel listModel = new DefaultListModel();
    final ArrayList list = new ArrayList(Arrays.asList(AppSettings.getLinkTypes()));
    // The saved value is a "|"-separated list of entries, each "type: link" or just a link; types
    // found here that are not in the configured link types are appended so the type box can still
    // show them.
    if ((values.get("symlink2") != null) && (!values.get("symlink2").equals(""))) {
      String[] lines = values.get("symlink2").split("\\|");
      for (int i = 0; i < lines.length; i++) {
        String keyValue[] = null;
        keyValue = (String[]) lines[i].split(": ");
        // union list
        if (keyValue.length > 1 && !list.contains(keyValue[0]))
          list.add(keyValue[0]);
        // On Windows only local paths get "/" turned into "\"; entries starting with "www" or
        // "http" (any case) and entries without a type are kept as stored.
        if (!AppSettings.isWindows || (keyValue.length <= 1) || keyValue[1].toLowerCase().matches("^(www|http).*")) {
          listModel.addElement(lines[i]);
        } else {
          listModel.addElement(lines[i].replace("/", "\\"));
        }
      }
    }
    final JTextField linkField = new JTextField();
    AppUtils.setToolTip(linkField, "Link zu einem Ordner / Datei oder Internet-Url");
    linkField.setName("symlink");
    linkField.setFont(AppSettings.textFont);
    linkField.setForeground(AppSettings.textColor);
    linkField.setPreferredSize(new Dimension(327, 20));
    linkField.addMouseListener(new PopupMouseAdapter());

    final JComboBox typeBox = CsvImportDialog.createComboBox(101, 20);
    final JButton upButton = ButtonFactory2.createIconButton("up_arrow", AppSettings.iconStyle);
    final JButton downButton = ButtonFactory2.createIconButton("down_arrow", AppSettings.iconStyle);
    // linkList
    listView = new JList(listModel);
    listView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    listView.setName("symlink2");
    listView.setFont(AppSettings.textFont);
    listView.setForeground(AppSettings.textColor);
    AppUtils.setToolTip(listView, "Liste von weiteren Links");
    listView.addListSelectionListener(new ListSelectionListener() {
      public final void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
          if (listView.isSelectionEmpty())
            return;
          // With no ": " in the entry, the type stays "" and the whole entry goes into the link
          // field.
          String value = ((String) listView.getSelectedValue()).toString();
          String type = "";
          final String[] args = value.split(": ");
          // im object steckt type:value
          if (args.length > 1) {
            type = args[0];
            value = args[1];
          }
          typeBox.setSelectedItem(type);
          linkField.setText(value);
          // move up
          boolean up = true;
          // move donw
          boolean down = true;
          int index = listView.getSelectedIndex();
          int lastIndex = listModel.getSize() - 1;
          // A single entry is both first and last, so both move buttons end up disabled.
          if (index == 0)
            up = false;
          // The lastIndex == 0 test is already covered by index == lastIndex once a row is
          // selected; both are kept together.
          if (lastIndex == 0 || index == lastIndex)
            down = false;
          upButton.setEnabled(up);
          upButton.setBorderPainted(up);
          upButton.setContentAreaFilled(up);
          downButton.setEnabled(down);
          downButton.setBorderPainted(down);
          downButton.setContentAreaFilled(down);
          // Tooltips are only set when the first tooltip setting equals 1; otherwise the buttons
          // keep whatever tooltip they had.
          if (AppSettings.getTooltipSettings()[0] == 1) {
            upButton.setToolTipText(up ? "eine Position nach oben" : null);
            downButton.setToolTipText(down ? "eine Position nach unten" : null);
          }
        }
      }
    });

    listView.addMouseListener(new MouseAdapter() {
      public final void mouseClicked(final MouseEvent e) {
        if (e.getClickCount() == 2) {
          // Entries without a type report errors as "Link"; a value starting with "www" or "http"
          // opens as a URL, anything else as a file, and any exception shows a not-found message.
          String type = "Link";
          String itemValue = ((String) listView.getSelectedValue()).toString();
          final String[] args = itemValue.split(": ");
          // im object steckt type:value
          if (args.length > 1) {
            type = args[0];
            itemValue = args[1];
          }
          try {
            if (itemValue.toLowerCase().matches("^(www|http).*"))
              AppUtils.openUrl(itemValue);
            else
              AppUtils.openFile(itemValue);
          } catch (Exception e1) {
            CsvImportDialog.showError(type + " '" + itemValue + "' existiert nicht!", type + " fehlgeschlagen");
          }
        }
      }
    });
    components.put("symlink2", listView);
    final JScrollPane pane = new JScrollPane(listView, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

    upButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        if (listView.isSelectionEmpty())
          return;
        final int index = listView.getSelectedIndex();
        // nach oben
        if (index <= 0)
          return;
        String value = ((String) listView.getSelectedValue()).toString();
        // Moving is remove-then-insert one place up, after which the same row is selected again so
        // the move buttons update through the selection listener.
        listModel.remove(index);
        listModel.add(index - 1, value);
        listView.repaint();
        listView.setSelectedIndex(index - 1);
        listView.ensureIndexIsVisible(index - 1);
      }
    });

    downButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        if (listView.isSelectionEmpty())
          return;
        final int index = listView.getSelectedIndex();
        // nach unten
        if (index >= listModel.getSize() - 1)
          return;
        String value = ((String) listView.getSelectedValue()).toString();
        listModel.remove(index);
        listModel.add(index + 1, value);
        listView.repaint();
        listView.setSelectedIndex(index + 1);
        listView.ensureIndexIsVisible(index + 1);
      }
    });

    // Both move buttons start disabled and flat until a row is selected.
    upButton.setEnabled(false);
    upButton.setBorderPainted(false);
    upButton.setContentAreaFilled(false);
    downButton.setEnabled(false);
    downButton.setBorderPainted(false);
    downButton.setContentAreaFilled(false);
    // hinzufuegen
    final JButton addButton = buttonFactory.createButton("hinzuf\u00fcgen", 101, 20, null, true);
    AppUtils.setToolTip(addButton, "Link hinzuf\u00fcgen");

    addButton.addMouseListener(new MouseAdapter() {
      public final void mouseReleased(final MouseEvent e) {
        // Entries are stored as "type: link" and the whole list as one string joined by "|", so ":
        // " inside the link becomes "- " and "|" becomes "-"; otherwise splitting on load would
        // yield wrong type/link pairs or extra entries.
        String item = (typeBox.getSelectedItem().equals("") ? "" : typeBox.getSelectedItem() + ": ") + linkField.getText().replace(": ", "- ").replace("|", "-");
        // nichts tun, wenn Link-Eintrag leer is
        if (linkField.getText().equals(""))
          return;
        // item noch nicht in der Liste vorhanden -> einfuegen
        if (!listModel.contains(item)) {
          listModel.addElement(item);
          // The view is set again and scrolled to the bottom so the new last entry is visible.
          pane.setViewportView(listView);
          listView.repaint();
          listView.setSelectedIndex(listModel.getSize() - 1);
          pane.getVerticalScrollBar().setValue(pane.getVerticalScrollBar().getMaximum());
        }
      }
    });

    // einfuegen
    final JButton insertButton = buttonFactory.createButton("einf\u00fcgen", 84, 20, null, true);
    AppUtils.setToolTip(insertButton, "Link einf\u00fcgen");

    insertButton.addMouseListener(new MouseAdapter() {
      public final void mouseReleased(final MouseEvent e) {
        String item = (typeBox.getSelectedItem().equals("") ? "" : typeBox.getSelectedItem() + ": ") + linkField.getText().replace(": ", "- ").replace("|", "-");
        // li is leer -> einfuegen ans ende der liste
        if (listView.isSelectionEmpty()) {
          if (!linkField.getText().equals("")) {
            if (!listModel.contains(item)) {
              listModel.addElement(item);
              pane.setViewportView(listView);
              listView.repaint();
              listView.setSelectedIndex(listModel.getSize() - 1);
              pane.getVerticalScrollBar().setValue(pane.getVerticalScrollBar().getMaximum());
            }
          }
          return;
        }
        if (linkField.getText().equals(""))
          return;
        String value = item;
        if (!listModel.contains(value)) {
          final int index = listView.getSelectedIndex();
          listModel.add(index, value);
          listView.repaint();
          listView.setSelectedIndex(index);
        }
      }
    });
    // umbenennen
    final JButton renameButton = buttonFactory.createButton("umbenennen", 103, 20, null, true);
    AppUtils.setToolTip(renameButton, "Link umbenennen");

    renameButton.addMouseListener(new MouseAdapter() {
      public final void mouseReleased(final MouseEvent e) {
        if (listView.isSelectionEmpty())
          return;
        String item = (typeBox.getSelectedItem().equals("") ? "" : typeBox.getSelectedItem() + ": ") + linkField.getText().replace(": ", "- ").replace("|", "-");
        // nichts tun, wenn Link-Eintrag leer is
        if (linkField.getText().equals("") || listModel.contains(item))
          return;
        final int index = listView.getSelectedIndex();
        listModel.remove(index);
        listModel.add(index, item);
        listView.repaint();
        listView.setSelectedIndex(index);
      }
    });


    // loeschen
    final JButton deleteButton = buttonFactory.createButton("l\u00f6schen", 112, 20, null, true);
    AppUtils.setToolTip(deleteButton, "Link l\u00f6schen");

    deleteButton.addMouseListener(new MouseAdapter() {
      public final void mouseReleased(final MouseEvent e) {
        if (listView.isSelectionEmpty())
          return;
        final int index = listView.getSelectedIndex();
        listModel.remove(index);
        listView.repaint();
        if (listModel.getSize() > 0) {
          // After deleting the last row the selection moves to the new last row, otherwise the row
          // that took the deleted one's place is selected.
          if (index > (listModel.getSize() - 1)) {
            listView.setSelectedIndex(index - 1);
          } else {
            listView.setSelectedIndex(index);
          }
          // The whole entry, type prefix included, is put into the link field here, unlike
          // selection, which splits off the type.
          linkField.setText(((String) listView.getSelectedValue()).toString());
        } else {
          linkField.setText("");
        }
      }
    });

    // Hinweis zur Auswahlliste setzen und Einträge übernehmen
    if (list.size() > 0 && !((String) list.get(0)).equals("")) {
      AppUtils.setToolTip(typeBox, "<html>Die " + AppSettings.fieldLabels.get("symlink2") + "-Auswahlliste kann mittels Rechts-Klick oder in den<br>Einstellungen unter \"Text-Listen bearbeiten\" verändert werden.</html>");
      for (int i = 0; i < list.size(); i++)
        typeBox.addItem(list.get(i));
    }
    typeBox.addItemListener(new ItemListener() {
      public final void itemStateChanged(ItemEvent e) {
        // value in typeBox geändert und link gleich, dann String in der JList änder
        if ((e.getStateChange() == ItemEvent.SELECTED) && !listView.isSelectionEmpty()) {
          String value = ((String) listView.getSelectedValue()).toString();
          String[] args = value.split(": ");
          if (args.length > 1) {
            value = args[1];
          }
          if (linkField.getText().equals(value)) {
            final int index = listView.getSelectedIndex();
            listModel.remove(index);
            listModel.add(index, (typeBox.getSelectedItem().equals("") ? "" : typeBox.getSelectedItem() + ": ") + linkField.getText());
            listView.repaint();
            listView.setSelectedIndex(index);
          }
        }
      }
    });
    typeBox.addMouseListener(new ComboHelpListener(mainWindow, "symlink2"));

    // Button fuer Auswahldialog er die ganze Platte oder einen Ordner
    final JButton browseButton = buttonFactory.createButton("...", 21, 20, null, true);
    AppUtils.setToolTip(browseButton, "Einen Ordner oder Datei auf der Festplatte auswählen");

    browseButton.addActionListener(new ActionListener() {
      public final void actionPerformed(final ActionEvent e) {
        // aktuelles Verzeichnis aus den Einstellungen holen
        File file = CsvImportDialog.chooseFile(MovieEditDialog.this.dialog, AppSettings.getLastDirectory(), "Ordner oder Datei auswählen", "", true, JFileChooser.FILES_AND_DIRECTORIES);
        if (file != null) {
          // The folder is derived by removing the file name from the absolute path; e.g.
          // "C:\a\b.txt" gives "C:\a\". All occurrences of the name are removed, including any in
          // parent folders.
          final String folderPath = file.getAbsolutePath().replace(file.getName(), "");
          // Wechsel des Pfades in den Einstellungen speichern
          if (!folderPath.equals(AppSettings.getLastDirectory())) {
            AppSettings.setLastDirectory(folderPath);
          }
          linkField.setText(file.getAbsolutePath());
          linkField.setCaretPosition(0);
        }
      }
    });
    pane.setPreferredSize(new Dimension(407, 54));
    final JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    panel2.setPreferredSize(new Dimension(20, 54));
    panel2.add(upButton);
    panel2.add(CsvImportDialog.createSpacer(20, 13));
    panel2.add(downButton);


    JPanel linkPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    linkPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), AppSettings.fieldLabels.get("symlink2") + " (mit Maus-Doppelklick starten):"));
    linkPanel.setPreferredSize(new Dimension(442, 125));
    linkPanel.add(pane);
    linkPanel.add(CsvImportDialog.createSpacer(2, 54));
    linkPanel.add(panel2);
    linkPanel.add(CsvImportDialog.createSpacer(430, 2));
    linkPanel.add(typeBox);
    linkPanel.add(CsvImportDialog.createSpacer(2, 21));
    linkPanel.add(linkField);
    linkPanel.add(CsvImportDialog.createSpacer(430, 2));
    linkPanel.add(addButton);
    linkPanel.add(CsvImportDialog.createSpacer(2, 21));
    linkPanel.add(insertButton);
    linkPanel.add(CsvImportDialog.createSpacer(2, 21));
    linkPanel.add(renameButton);
    linkPanel.add(CsvImportDialog.createSpacer(2, 21));
    linkPanel.add(deleteButton);
    linkPanel.add(CsvImportDialog.createSpacer(2, 21));
    linkPanel.add(browseButton);
    return linkPanel;
  }

  private JPanel createAwardPanel() {
    final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), AppSettings.fieldLabels.get("awards") + " Auswahl (mehrere mit STRG + Mausklick):"));

    final JScrollPane pane = new JScrollPane();
    awardList = new JList(AppSettings.awardNames);
    awardList.setName("award");
    awardList.setFont(AppSettings.textFont);
    awardList.setForeground(AppSettings.textColor);
    AppUtils.setToolTip(awardList, "Auswahl von Nominierungen und Filmpreisen");
    pane.setPreferredSize(new Dimension(430, 108));
    /* Erhaltene oder nominierte Awards selektieren */
    int[] selectedIndices = null;
    int first = 0;
    // Awards are stored as "name:count" entries joined by ";", e.g. "Oscar:2;Emmy" selects both
    // and remembers count 2 for Oscar.
    if ((values.get("awards") != null && !values.get("awards").equals(""))) {
      String tmp = values.get("awards").toString();
      List lst = Arrays.asList(AppSettings.awardNames);
      String[] split = tmp.split(";");
      selectedIndices = new int[split.length];
      for (int i = 0; i < split.length; i++) {
        String[] subsplit = split[i].split(":");
        // Names not in the configured award list leave their slot at 0, which selects the first
        // list entry.
        if (lst.contains(subsplit[0])) {
          selectedIndices[i] = (lst.indexOf(subsplit[0]));
          // die Zahl zum Preis merken
          if (subsplit.length == 2)
            AppState.awardNumbers.put(subsplit[0], Integer.parseInt(subsplit[1]));
          // first records the first matched index that is non-zero, so an award at index 0 is not
          // treated as the scroll target; 0 is also the default.
          if (first == 0) {
            first = selectedIndices[i];
          }
        }
      }
      awardList.setSelectedIndices(selectedIndices);
    }
    awardList.addListSelectionListener(new ListSelectionListener() {
      public final void valueChanged(ListSelectionEvent ex) {
        if (!ex.getValueIsAdjusting()) {
          Object[] obj = awardList.getSelectedValues();
          StringBuilder tmp = new StringBuilder("");
          for (int i = 0; i < obj.length; i++)
            if (!obj[i].equals("kein Preis")) {
              tmp = tmp.append(obj[i]).append(AppState.awardNumbers.containsKey(obj[i]) ? ":" + AppState.awardNumbers.get(obj[i]) : ":1");
              // The separator test uses the count of all selected values, so with "kein Preis"
              // last a trailing ";" can remain; split drops trailing empty strings.
              if (obj.length > 1 && i != obj.length - 1)
                tmp.append(";");
            }
          scrollPane.setViewportView(AppUtils.createAwardView(tmp.toString().split(";"), true));
        }
      }
    });

    pane.setViewportView(awardList);
    awardList.ensureIndexIsVisible(first);
    components.put("awards", awardList);
    panel.add(pane);
    return panel;
  }
}

/*
 * Builds the parts of a settings dialog: check boxes for table columns, font slots, copy options
 * between database profiles, and an editable, reorderable list of profile names. Pending values
 * start from AppSettings in the fields and are changed only by the listeners attached here: column
 * boxes rewrite fieldOrder and the hidden flags, selection boxes write fieldSelections or
 * groupedSelections, and list buttons edit the list model and set reordered. Option boxes rebuild
 * the copy-action list through refreshOptions and, when checked, push configuration through
 * profileStore for every database. Before any option box fires, copyButton, profileStore, tree,
 * selectedNode, profileEditNode and all four option check boxes must be assigned, since the
 * listeners use them directly.
 */
package norlavan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public final class SettingsDialog extends JDialog {

    private JTree tree;

    /**
     * selectedNode is the tree node under which profileEditNode is attached or detached when the
     * "tsaveFilterPerDB" option box changes.
     */
    private DefaultMutableTreeNode selectedNode;
    private DefaultMutableTreeNode copyNode;
    private DefaultMutableTreeNode exportNode;
    private DefaultMutableTreeNode profileEditNode;
    private JRadioButton alphanumericSortRadio;
    private String awardsSelection = "";

    JTextField dbNameField;
    JPanel contentPanel;

    private JScrollPane copyListScroll = new JScrollPane();
    JList<String> awardsList;

    JList<String> actionList;

    private JCheckBox boldCheckBox;
    private JCheckBox boldCheck;
    private JCheckBox backgroundColorBox;
    private JCheckBox borderCheckBox;
    JCheckBox filterCheckBox;
    JCheckBox columnsSaveCheckBox;
    JCheckBox fontCheckBox;
    JCheckBox mustFieldsCheckBox;
    /**
     * Column order as field names. After any column box release it is rebuilt with "id" at index
     * 0. It must be non-null before the first release, because the listener wraps it with
     * Arrays.asList.
     */
    String[] fieldOrder;
    /**
     * Shared slot that both refreshOptions and createProfileListPanel replace with a new model. A
     * list already built keeps the model it was given, not the newer one.
     */
    DefaultListModel<String> listModel;
    JTextField editField;

    /**
     * Font slot strings start from the current AppSettings values. applyFontSetting overwrites one
     * of them per call, chosen by slot number 0 to 9.
     */
    private String idFontSpec = AppSettings.smallFontSetting;
    private String normalFontSetting = AppSettings.textFontSetting;
    private String originalTitleFontSpec = AppSettings.themeFontSpec04;
    private String alternativeTitleFontSpec = AppSettings.themeFontSpec02;
    private String largeTitleFontSetting = AppSettings.themeFontSpec05;
    private String configFontSetting = AppSettings.settingFontSetting;
    private String castFontSpec = AppSettings.themeFontSpec07;
    private String dialogTitleFontSetting = AppSettings.dialogFontSetting;
    private String summaryFontSpec = AppSettings.tableFontSetting;
    private String filmCountFontSetting = AppSettings.reportFontSetting;
    private String filmCountFontSettingAlt = AppSettings.noteFontSetting;

    private JLabel previewLabel = null;

    /**
     * These flags mean hidden, so the matching check boxes are created in the opposite state.
     */
    private boolean idHidden = AppSettings.getFlagSettingC();
    private boolean titleHidden = AppSettings.getBoolTripleA()[0];
    private boolean originalTitleHidden = AppSettings.getBoolTripleA()[1];
    private boolean alternativeTitleHidden = AppSettings.getBoolTripleA()[2];

    boolean dirty = false;
    /**
     * Set by every successful move, add, insert, rename or delete in the profile list.
     */
    private boolean reordered = false;

    /**
     * A copy of the column visibility map keyed by field name. Selection boxes created with an
     * empty group write their Boolean state here.
     */
    private HashMap<String, Boolean> fieldSelections = new HashMap<>(AppSettings.getColumnVisibility());
    /**
     * Maps a group to key values of 1 or 0. A map for a group must already be present before a box
     * of that group is released, because the listener calls get(group).put without creating one.
     */
    private HashMap<String, HashMap<String, Integer>> groupedSelections = new HashMap<>();

    /**
     * refreshOptions reads indices 0 to 3. Index 3 belongs to the filter option even though the
     * filter flag is element 0 of the flag array.
     */
    public String[] tabTitles = {
            "Ansicht, Sortierung, Covergrößen",
            "Schrift & Hintergrund",
            "Muss-Felder",
            AppSettings.displayNames.get("filter")
    };

    DbConfigFile profileStore = null;
    /**
     * Number of entries in the current copy-action list. buildCopyLabel uses it to pick its
     * wording.
     */
    int optionCount;

    private JLabel copyInfoLabel = new JLabel("", SwingConstants.CENTER);
    JLabel defaultProfileLabel = new JLabel("", SwingConstants.CENTER);
    JLabel hintLabel = new JLabel("", SwingConstants.CENTER);
    /**
     * refreshOptions compares the selected indices of the two combos. Equal indices disable
     * copyButton as no valid action.
     */
    JComboBox<String> leftCombo = Dialogs.createSmallComboBox(230, 20);
    JComboBox<String> rightCombo = Dialogs.createSmallComboBox(230, 20);
    /**
     * Starts null and must be assigned before refreshOptions runs, since both of its branches call
     * methods on it.
     */
    JButton copyButton = null;
    private JPanel actionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));

    JButton upButton;
    JButton downButton;

    final JScrollPane leftScrollPane = new JScrollPane();
    final JScrollPane leftScroll = new JScrollPane();
    final JScrollPane bottomScroll = new JScrollPane();
    final JScrollPane scrollFive = new JScrollPane();
    final JScrollPane bottomScroll2 = new JScrollPane();
    final JScrollPane authorScrollPane = new JScrollPane();

    JScrollPane awardsScrollPane = new JScrollPane();

    /**
     * Shared list listener: copies the chosen entry into editField and updates the up and down
     * buttons for the new position.
     */
    class ListSelectionBase implements ListSelectionListener {
        private SettingsDialog owner;

        ListSelectionBase() { owner = SettingsDialog.this; }

        @Override
        public void valueChanged(ListSelectionEvent le) {
            // Intermediate events during a drag are skipped, so the text and buttons update once
            // per final selection.
            if (!le.getValueIsAdjusting()) {
                JList src;
                src = ((JList) le.getSource());
                if (!src.isSelectionEmpty())
                    owner.editField.setText(src.getSelectedValue().toString());
                // maxIndex is size minus one, so a list of 5 entries passes 4. When nothing is
                // selected, getSelectedIndex gives -1.
                owner.updateMoveButtons(src.getSelectedIndex(), src.getModel().getSize() - 1);
            }
        }
    }

    /**
     * Draws rows in alternating colours, header colour on even indices and pale on odd ones, with
     * the selection colour taking precedence.
     */
    final class StripedCellRenderer extends DefaultListCellRenderer {
        @Override
        public final Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {

            setText(value.toString());
            setFont(AppSettings.labelFont);
            setForeground(AppSettings.labelFontColor);
            if ((index % 2) == 0)
                setBackground(AppSettings.tableHeaderColor);
            else
                setBackground(AppSettings.paleBackgroundColor);
            // Checked after the stripe so a selected row always shows the row colour, whatever its
            // index.
            if (isSelected)
                setBackground(AppSettings.tableRowColor);
            return this;
        }
    }

    /**
     * Opens a text context menu on middle or right click. The clicked component is cast to
     * JTextComponent, so this adapter only works when attached to text components.
     */
    final class PopupMouseAdapter extends MouseAdapter {
        @Override
        public final void mouseClicked(MouseEvent mevt) {
            JPopupMenu popup;
            if ((mevt.getButton() == MouseEvent.BUTTON2) || (mevt.getButton() == MouseEvent.BUTTON3)) {
                popup = new TextPopupMenu((JTextComponent) mevt.getComponent()).buildMenu(true);
                popup.show(mevt.getComponent(), mevt.getX(), mevt.getY());
            }
        }
    }

    /**
     * A list model whose elements are JCheckBox objects kept in insertion order. addBox appends,
     * insertBox places at an index, and removeBox drops by index.
     */
    final class CheckBoxListModel extends AbstractListModel {
        private ArrayList<JCheckBox> boxes = new ArrayList<>();

        public final void addBox(JCheckBox cb) {
            boxes.add(cb);
        }

        public final void insertBox(int idx, JCheckBox cb) {
            boxes.add(idx, cb);
        }

        public final void removeBox(int idx) {
            boxes.remove(idx);
        }

        @Override
        public final int getSize() {
            return boxes.size();
        }

        @Override
        public final Object getElementAt(int index) {
            return boxes.get(index);
        }
    }

    /**
     * Initial state: the four fixed fields are checked when their hidden flag is false; any other
     * field is checked when its name appears in the visible columns. The box name stores the field
     * name that the release listener reads back.
     */
    private JCheckBox createFieldCheckBox(String fieldName, String labelText) {
        String[] viscols;
        JCheckBox checkBox = new JCheckBox(labelText);

        switch (fieldName) {
            case "id":
                checkBox.setSelected(!AppSettings.getFlagSettingC());
                break;
            case "titel":
                checkBox.setSelected(!AppSettings.getBoolTripleA()[0]);
                break;
            case "originaltitel":
                checkBox.setSelected(!AppSettings.getBoolTripleA()[1]);
                break;
            case "alternativtitel":
                checkBox.setSelected(!AppSettings.getBoolTripleA()[2]);
                break;
            default:
                viscols = AppSettings.getVisibleColumns();
                // Linear search that stops at the first match. A field absent from the list leaves
                // the box unchecked.
                for (int lauf = 0; lauf < viscols.length; lauf++) {
                    if (viscols[lauf].equals(fieldName)) {
                        checkBox.setSelected(true);
                        break;
                    }
                }
                break;
        }

        checkBox.setName(fieldName);
        checkBox.setBackground(AppSettings.tableHeaderColor);
        checkBox.setPreferredSize(new Dimension(121, 20));
        checkBox.setFont(AppSettings.labelFont);
        checkBox.setForeground(AppSettings.labelFontColor);
        checkBox.setBorder(BorderFactory.createEmptyBorder());
        checkBox.setFocusable(false);

        checkBox.addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseReleased(MouseEvent mevt) {
                JCheckBox tempCheckBox = (JCheckBox) mevt.getSource();
                // "id" is taken out so the rebuild below can place it first in every case.
                ArrayList<String> newOrder = new ArrayList<>(Arrays.asList(fieldOrder));
                newOrder.remove("id");

                // Only the four fixed fields have hidden flags. For other names this switch does
                // nothing and only the order changes.
                switch (tempCheckBox.getName()) {
                    case "id": idHidden = !tempCheckBox.isSelected(); break;
                    case "titel": titleHidden = !tempCheckBox.isSelected(); break;
                    case "originaltitel": originalTitleHidden = !tempCheckBox.isSelected(); break;
                    case "alternativtitel": alternativeTitleHidden = !tempCheckBox.isSelected(); break;
                }
                
                // A checked field is appended at the end and an unchecked one is removed, with
                // only its first occurrence taken out. "id" is never moved. Example:
                // {"id","titel","jahr"} with "genre" checked gives [titel, jahr, genre].
                if (!tempCheckBox.getName().equals("id")) {
                    if (tempCheckBox.isSelected()) {
                        newOrder.add(tempCheckBox.getName());
                    } else {
                        newOrder.remove(tempCheckBox.getName());
                    }
                }

                // The array is one longer than the list so "id" fits in slot 0. In the example it
                // becomes {"id","titel","jahr","genre"}.
                fieldOrder = new String[newOrder.size() + 1];
                fieldOrder[0] = "id";
                for (int lauf = 0; lauf < newOrder.size(); lauf++) {
                    fieldOrder[lauf + 1] = newOrder.get(lauf);
                }
            }
        });

        return checkBox;
    }

    /**
     * Same styling as the column boxes, but the width is set by the caller.
     */
    private JCheckBox createSizedCheckBox(String name, String labelText, boolean isSelected, int ww) {
        JCheckBox checkBox;
        checkBox = new JCheckBox(labelText);
        checkBox.setSelected(isSelected);
        checkBox.setName(name);
        checkBox.setBackground(AppSettings.tableHeaderColor);
        checkBox.setPreferredSize(new Dimension(ww, 20));
        checkBox.setFont(AppSettings.labelFont);
        checkBox.setForeground(AppSettings.labelFontColor);
        checkBox.setBorder(javax.swing.BorderFactory.createEmptyBorder());
        checkBox.setFocusable(false);
        checkBox.addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseReleased(MouseEvent mevt) {
                // After the first mouse release, getName returns "" instead of the name given
                // here.
                checkBox.setName("");
            }
        });                     
        return checkBox;
    }
    
    /**
     * Example with optionCount 3: 0 selected gives "Kopiere alle 3 Einstellungen", 1 gives
     * "Kopiere die Einstellung", 2 gives "Kopiere 2 Einstellungen", and 3 fails every branch and
     * keeps the "alle 3" text. With optionCount 1, a selection of 0 or 1 gives the "einzige"
     * wording.
     */
    private String buildCopyLabel(int selectedCount) {
        String labelText = "Kopiere alle " + String.valueOf(optionCount) + " Einstellungen";

        if ((optionCount == 1) && (selectedCount < 2)) {
            labelText = "Kopiere die einzige Einstellung";
        } else if ((optionCount > 1) && (selectedCount == 1)) {
            labelText = "Kopiere die Einstellung";
        } else if ((selectedCount > 0) && (selectedCount < optionCount)) {
            labelText = "Kopiere " + selectedCount + " Einstellungen";
        }

        return labelText;
    }

    /**
     * bb holds the flags in the order filter, columns, font, must-fields, as built in
     * createOptionBox. The list shows them in the order columns, font, must-fields, filter. Each
     * call builds a new JList and drops the old one and its selection.
     */
    private void refreshOptions(boolean[] bb) {

        listModel = new DefaultListModel<>();
        optionCount = 0;
        if (bb[1] == true) {
            listModel.addElement(tabTitles[0]);
            optionCount++;
        }
        if (bb[2] == true) {
            listModel.addElement(tabTitles[1]);
            optionCount++;
        }
        if (bb[3] == true) {
            listModel.addElement(tabTitles[2]);
            optionCount++;
        }
        if (bb[0] == true) {
            listModel.addElement(tabTitles[3]);
            optionCount++;
        }

        actionList = new JList<String>(listModel);
        actionList.setFont(AppSettings.labelFont);
        actionList.setForeground(AppSettings.labelFontColor);
        actionList.setCellRenderer(new StripedCellRenderer());
        // The anonymous subclass replaces valueChanged completely, so this list never writes to
        // editField or touches the move buttons. It only updates the copy label.
        actionList.addListSelectionListener(new ListSelectionBase() {
            @Override
            public final void valueChanged(ListSelectionEvent le) {
                if (!le.getValueIsAdjusting()) {
                    copyInfoLabel.setText(buildCopyLabel(actionList.getSelectedValuesList().size()));
                }
            }
        });

        copyListScroll.setViewportView(actionList);

        // With at least one option, all copy controls are enabled. With none, they are disabled
        // and the label text is set directly, bypassing buildCopyLabel.
        if (optionCount > 0) {
            copyListScroll.setEnabled(true);
            copyInfoLabel.setText(buildCopyLabel(0));
            copyInfoLabel.setEnabled(true);
            defaultProfileLabel.setEnabled(true);
            hintLabel.setEnabled(true);
            leftCombo.setEnabled(true);
            rightCombo.setEnabled(true);
            // The same index in both combos would copy a profile onto itself, so the button stays
            // disabled until they differ.
            if (rightCombo.getSelectedIndex() == leftCombo.getSelectedIndex()) {
                copyButton.setText("Bitte gültige Aktion auswählen");
                copyButton.setEnabled(false);
            } else {
                copyButton.setText("Aktion jetzt starten");
                copyButton.setEnabled(true);
            }
            actionPanel.setEnabled(true);
        } else {
            copyListScroll.setEnabled(false);
            copyInfoLabel.setText("Keine Einstellung vorhanden");
            copyInfoLabel.setEnabled(false);
            defaultProfileLabel.setEnabled(false);
            hintLabel.setEnabled(false);
            leftCombo.setEnabled(false);
            rightCombo.setEnabled(false);
            copyButton.setText("Bitte Einstellung auswählen");
            copyButton.setEnabled(false);
            actionPanel.setEnabled(false);
        }
    }

    /**
     * The item listener fires on both check and uncheck. It reads all four option boxes, so each
     * of filterCheckBox, columnsSaveCheckBox, fontCheckBox and mustFieldsCheckBox must exist
     * before any of them changes state.
     */
    private JCheckBox createOptionBox(String name, String labelText, boolean isSelected) {
        JCheckBox checkBox;
        checkBox = new JCheckBox(labelText);
        checkBox.setSelected(isSelected);
        checkBox.setName(name);
        checkBox.setBackground(AppSettings.tableHeaderColor);
        checkBox.setPreferredSize(new Dimension(230, 20));
        checkBox.setFont(AppSettings.labelFont);
        checkBox.setForeground(AppSettings.labelFontColor);
        checkBox.setBorder(BorderFactory.createEmptyBorder());
        checkBox.setFocusable(false);

        checkBox.addItemListener(new ItemListener() {
              @Override
              public final void itemStateChanged(ItemEvent iev) {
                boolean[] bb = new boolean[] {filterCheckBox.isSelected(),
                                              columnsSaveCheckBox.isSelected(),
                                              fontCheckBox.isSelected(),
                                              mustFieldsCheckBox.isSelected()};

                refreshOptions(bb);

                JCheckBox cb;
                cb = (JCheckBox) iev.getSource();
                // Only the box named "tsaveFilterPerDB" adds or removes the profile edit node in
                // the tree.
                if (cb.getName().equals("tsaveFilterPerDB")) {
                    boolean expanded = true;
                    // Finds the visible row whose TreePath text matches and records whether it is
                    // expanded. If no row matches, expanded stays true.
                    for (int lauf = 0; lauf < tree.getRowCount(); lauf++) {
                        if (tree.getPathForRow(lauf).toString()
                                .equals("[Einstellungen, DB-Profile bearbeiten]")) {
                            expanded = tree.isExpanded(lauf);
                            break;
                        }
                    }
                    if (cb.isSelected()) {
                        // The node is attached and the model reloaded from selectedNode. When
                        // expanded, the row third from the end is selected and the last row
                        // scrolled into view.
                        selectedNode.add(profileEditNode);
                        ((DefaultTreeModel) tree.getModel()).reload(selectedNode);
                        if (expanded) {
                            tree.setSelectionRow(tree.getRowCount() - 3);
                            tree.scrollRowToVisible(tree.getRowCount() - 1);
                        }
                    } else {
                        // On uncheck the node is detached and reloaded, and the row second from
                        // the end is selected when expanded.
                        selectedNode.remove(profileEditNode);
                        ((DefaultTreeModel) tree.getModel()).reload(selectedNode);
                        if (expanded) {
                            tree.setSelectionRow(tree.getRowCount() - 2);
                        }
                    }
                }
                // Propagation runs only on check, never on uncheck. Each database other than
                // AppSettings.startDbCommand first loads "STANDARDPROFIL" with false, then loads
                // itself with true and saves with true, all with the current four flags. The start
                // database is loaded last.
                if (iev.getStateChange() == ItemEvent.SELECTED) {
                    for (int lauf = 0; lauf < norlavan.cover.AppState.databaseNames.size(); lauf++) {
                        final String arquivo = "STANDARDPROFIL";
                        if (!norlavan.cover.AppState.databaseNames.get(lauf).equals(AppSettings.startDbCommand)) {
                            String datab = norlavan.cover.AppState.databaseNames.get(lauf);
                            profileStore.loadConfigOrReset(arquivo, new boolean[] {filterCheckBox.isSelected(), columnsSaveCheckBox.isSelected(), fontCheckBox.isSelected(), mustFieldsCheckBox.isSelected()}, false);
                            profileStore.loadConfigOrReset(datab, new boolean[] {filterCheckBox.isSelected(), columnsSaveCheckBox.isSelected(), fontCheckBox.isSelected(), mustFieldsCheckBox.isSelected()}, true);
                            profileStore.trySaveConfig(datab, new boolean[] {filterCheckBox.isSelected(), columnsSaveCheckBox.isSelected(), fontCheckBox.isSelected(), mustFieldsCheckBox.isSelected()}, true);
                        }
                    }
                    profileStore.loadConfigOrReset(AppSettings.startDbCommand, new boolean[] {filterCheckBox.isSelected(), columnsSaveCheckBox.isSelected(), fontCheckBox.isSelected(), mustFieldsCheckBox.isSelected()}, true);
                }
            }
        });

        return checkBox;

    }

    /**
     * group selects where the state goes: an empty group writes a Boolean to fieldSelections, any
     * other group writes 1 or 0 under key in that group's map. The box is not focusable, so state
     * changes come through the mouse and are caught on release.
     */
    private JCheckBox createSelectionBox(final String key, String labelText, boolean isSelected, final String group) {
        JCheckBox checkBox;
        checkBox = new JCheckBox(labelText);
        checkBox.setSelected(isSelected);
        checkBox.setName(key);
        checkBox.setBackground(AppSettings.tableHeaderColor);
        checkBox.setPreferredSize(new Dimension(115, 18));
        checkBox.setFont(AppSettings.labelFont);
        checkBox.setForeground(AppSettings.labelFontColor);
        checkBox.setBorder(BorderFactory.createEmptyBorder());
        checkBox.setFocusable(false);

        checkBox.addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseReleased(MouseEvent mevt) {
                if (group.equals(""))
                    fieldSelections.put(key, ((JCheckBox) mevt.getSource()).isSelected());
                else
                    groupedSelections.get(group).put(key, ((JCheckBox) mevt.getSource()).isSelected() ? 1 : 0);
            }
        });

        return checkBox;
    }

    /**
     * Example with maxIndex 4: selected 0 disables up only, selected 4 disables down only,
     * selected 2 leaves both on. maxIndex 0 disables down and, with selected 0, up as well. A
     * disabled button also loses its border and fill.
     */
    public final void updateMoveButtons(int selected, int maxIndex) {
        boolean UPb = true;
        boolean DOWNb = true;

        // Vor-Button Einstellen
        if (selected == 0)   UPb = false;        
        if ((maxIndex == 0) || (selected == maxIndex))  DOWNb = false;
        
        upButton.setEnabled(UPb);
        upButton.setBorderPainted(UPb);
        upButton.setContentAreaFilled(UPb);
        
        downButton.setEnabled(DOWNb);
        downButton.setBorderPainted(DOWNb);
        downButton.setContentAreaFilled(DOWNb);
        
        // Tooltips are set or cleared only when this setting equals 1. Otherwise they stay as they
        // were.
        if (AppSettings.getIntTripleA()[0] == 1) {
            upButton.setToolTipText(UPb ? "eine Position nach oben" : null);
            downButton.setToolTipText(DOWNb ? "eine Position nach unten" : null);
        }
    }

    /**
     * Each element is cast to String, so a model holding any other type throws ClassCastException.
     */
    private String[] toStringArray(ListModel model) {
        String[] items = new String[model.getSize()];
        for (int lauf = 0; lauf < model.getSize(); lauf++) {
            items[lauf] = ((String) model.getElementAt(lauf)).toString();
        }
        return items;
    }

    // Each font slot is stored as "name,style,size,argb"; the preview label shows the new font.
    private void applyFontSetting(int slot, String fontName, int style, int size, int color) {
        // Example: "Arial", style 1, size 12, colour -1 gives "Arial,1,12,-1". Color(color, true)
        // reads the alpha from the top byte of the int.
        String spec = fontName + "," + String.valueOf(style) + "," + String.valueOf(size) + "," + String.valueOf(color);
        switch (slot) {
            case 0:
                idFontSpec = spec;
                break;
            case 1:
                normalFontSetting = spec;
                break;
            case 2:
                originalTitleFontSpec = spec;
                break;
            case 3:
                alternativeTitleFontSpec = spec;
                break;
            case 4:
                largeTitleFontSetting = spec;
                break;
            case 5:
                configFontSetting = spec;
                break;
            case 6:
                castFontSpec = spec;
                break;
            case 7:
                dialogTitleFontSetting = spec;
                break;
            case 8:
                summaryFontSpec = spec;
                break;
            case 9:
                // Slot 9 writes one of two fields, chosen by reportFontActive at the moment of the
                // call.
                if (AppSettings.reportFontActive) {
                    filmCountFontSetting = spec;
                } else {
                    filmCountFontSettingAlt = spec;
                }
                break;
            default:
                break;
        }
        // The preview updates for any slot, even an unknown one that changed no field.
        // previewLabel starts null and must be set before this is called.
        previewLabel.setFont(new Font(fontName, style, size));
        previewLabel.setForeground(new Color(color, true));
    }

    /**
     * Fills listModel with the profile names and builds the list with its move, add, insert,
     * rename and delete controls. All buttons act on awardsList's own model, cast to
     * DefaultListModel. awardsList is created only while it is still null, so on a later call it
     * keeps its earlier model and the newly filled listModel is not shown.
     */
    private JPanel createProfileListPanel() {
        listModel = new DefaultListModel<>();
        String[] profiles = AppSettings.getProfileNames();

        // Both arrow buttons must exist before awardsList is created below, because selecting
        // index 0 calls updateMoveButtons on them.
        upButton = IconButtons.create("up_arrow", AppSettings.tableHeaderColor);
        upButton.addActionListener(event -> {
            DefaultListModel<String> model = (DefaultListModel<String>) awardsList.getModel();
            int index = awardsList.getSelectedIndex();
            if (index > 0) {
                // A move is done as remove then add. Example: the entry at index 2 is removed and
                // added at 1, and the selection follows it.
                model.add(index - 1, model.remove(index));
                awardsList.setSelectedIndex(index - 1);
                reordered = true;
            }
        });
        downButton = IconButtons.create("down_arrow", AppSettings.tableHeaderColor);
        downButton.addActionListener(event -> {
            DefaultListModel<String> model = (DefaultListModel<String>) awardsList.getModel();
            int index = awardsList.getSelectedIndex();
            // Moving down needs a selection that is not already the last entry. With 4 entries,
            // index 3 is refused.
            if ((index >= 0) && (index < model.getSize() - 1)) {
                model.add(index + 1, model.remove(index));
                awardsList.setSelectedIndex(index + 1);
                reordered = true;
            }
        });

        // An array whose first entry is empty is treated like null: nothing is added and both move
        // buttons are disabled.
        if ((profiles != null) && !profiles[0].equals("")) {
            for (int lauf = 0; lauf < profiles.length; lauf++) {
                listModel.addElement(profiles[lauf]);
            }
        } else {
            updateMoveButtons(0, 0);
        }

        // editField is created before the list because setSelectedIndex(0) triggers
        // ListSelectionBase, which writes into it.
        editField = new JTextField();
        editField.setPreferredSize(new Dimension(230, 20));
        editField.setFont(AppSettings.labelFont);
        editField.setForeground(AppSettings.labelFontColor);

        if (awardsList == null) {
            if (contentPanel == null) {
                contentPanel = buildContentPanel();
            }
            awardsList = new JList<>(listModel);
            awardsList.setCellRenderer(new StripedCellRenderer());
            awardsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            awardsList.addListSelectionListener(new ListSelectionBase());
            awardsList.setSelectedIndex(0);
        }

        JScrollPane listScroll = new JScrollPane();
        listScroll.setViewportView(awardsList);
        listScroll.setPreferredSize(new Dimension(230, 175));

        JPanel arrowPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
        arrowPanel.setBackground(AppSettings.tableHeaderColor);
        arrowPanel.setPreferredSize(new Dimension(20, 150));
        JLabel spacer = new JLabel();
        spacer.setPreferredSize(new Dimension(20, 48));
        arrowPanel.add(spacer);
        arrowPanel.add(upButton);
        arrowPanel.add(downButton);

        JPanel listPanel = new JPanel();
        listPanel.setLayout(new BorderLayout());
        listPanel.add(listScroll, BorderLayout.WEST);
        listPanel.add(arrowPanel, BorderLayout.EAST);

        JButton addButton = Dialogs.createButton("hinzufügen", 112, 20);
        addButton.addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseClicked(MouseEvent mevt) {
                DefaultListModel<String> model = (DefaultListModel<String>) awardsList.getModel();
                // The trimmed text is appended, so blank input is ignored and duplicate names are
                // accepted. The new entry is selected and the view scrolls to the bottom.
                String name = editField.getText().trim();
                if (!name.equals("")) {
                    model.addElement(name);
                    awardsList.setSelectedIndex(model.getSize() - 1);
                    listScroll.getVerticalScrollBar().setValue(listScroll.getVerticalScrollBar().getMaximum());
                    reordered = true;
                }
            }
        });
        JButton insertButton = Dialogs.createButton("einfügen", 112, 20);
        insertButton.addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseClicked(MouseEvent mevt) {
                DefaultListModel<String> model = (DefaultListModel<String>) awardsList.getModel();
                String name = editField.getText().trim();
                if (!name.equals("")) {
                    // With no selection, the index -1 becomes 0 and the name is inserted at the
                    // top. Otherwise it goes before the selected entry.
                    int index = Math.max(awardsList.getSelectedIndex(), 0);
                    model.add(index, name);
                    awardsList.setSelectedIndex(index);
                    awardsList.ensureIndexIsVisible(index);
                    listScroll.revalidate();
                    reordered = true;
                }
            }
        });
        JButton renameButton = Dialogs.createButton("umbenennen", 112, 20);
        renameButton.addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseClicked(MouseEvent mevt) {
                DefaultListModel<String> model = (DefaultListModel<String>) awardsList.getModel();
                String name = editField.getText().trim();
                int index = awardsList.getSelectedIndex();
                // Renaming needs both a selection and non-blank text. The entry is replaced in
                // place.
                if ((index >= 0) && !name.equals("")) {
                    model.set(index, name);
                    reordered = true;
                }
            }
        });
        JButton deleteButton = Dialogs.createButton("löschen", 112, 20);
        deleteButton.addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseClicked(MouseEvent mevt) {
                DefaultListModel<String> model = (DefaultListModel<String>) awardsList.getModel();
                int index = awardsList.getSelectedIndex();
                // After a delete the same index stays selected, or the new last one. Example:
                // deleting index 2 of 3 selects index 1. An emptied list gets no selection event,
                // so the move buttons are disabled directly.
                if (index >= 0) {
                    model.remove(index);
                    if (model.getSize() > 0) {
                        awardsList.setSelectedIndex(Math.min(index, model.getSize() - 1));
                    } else {
                        updateMoveButtons(0, 0);
                    }
                    reordered = true;
                }
            }
        });

        JPanel profilePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
        profilePanel.setPreferredSize(new Dimension(260, 268));
        profilePanel.setBackground(AppSettings.tableHeaderColor);
        profilePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor)));
        profilePanel.add(listPanel);
        profilePanel.add(editField);
        profilePanel.add(addButton);
        profilePanel.add(insertButton);
        profilePanel.add(renameButton);
        profilePanel.add(deleteButton);
        return profilePanel;
    }
}

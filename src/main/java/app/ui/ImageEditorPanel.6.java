/*
 * A settings dialog whose pages are built by static methods: tooltips, empty mandatory fields and
 * year checks, which fields to import, and media-info defaults. Each builder takes the dialog,
 * seeds its Swing controls from Settings, and stores the controls in the dialog's fields so other
 * code can read them back later. Each builder returns a scroll pane. The tooltip, mandatory-field
 * and import pages reuse the dialog's final pane fields, so building a page again replaces that
 * pane's view. Those three panes take their height from the dialog's current height, so the dialog
 * must be sized before they are built. ofdbBoxes and imdbBoxes must already hold vectors when the
 * import page is built.
 */
package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

@SuppressWarnings("all")
public final class ImageEditorPanel extends JDialog {
    GUIMain mainFrame;
    private JTree tree;
    private DefaultMutableTreeNode rootNode;
    private DefaultMutableTreeNode originalTitleNode;
    private JRadioButton awardsOtherRadio;
    private JRadioButton awardsWreathRadio;
    private JRadioButton bannerDefaultRadio;
    private JRadioButton bannerChristmasRadio;
    private JRadioButton fskClassicRadio;
    private JRadioButton fskModernRadio;
    private JRadioButton commentModeRadio;
    private JRadioButton importAllRadio;
    private JRadioButton heightFlagRadio;
    private JComboBox<String> comboSecond= null;
    private JComboBox<String> comboThird= null;
    JTextField databaseDirField;
    JTextField audioBitrateField;
    JTextField audioBitrateModeField;
    /**
     * Filled by buildImportSettingsPane with one box per labelled OFDb key, both main and EAN
     * fields, in display order; never created in this class, so it must be non-null before that
     * call.
     */
    private Vector<JCheckBox> ofdbBoxes;
    /**
     * Filled by buildImportSettingsPane with one box per labelled IMDb key, in the key order of
     * the "imdb" settings map.
     */
    private Vector<JCheckBox> imdbBoxes;
    /**
     * Holds the media-info page's "show hint with download link" checkbox, whatever its name
     * suggests.
     */
    private JCheckBox labelFontCheckBox;
    private JCheckBox boldCheckBox;
    /**
     * Holds the mandatory-field page's "warn on empty mandatory fields" checkbox.
     */
    private JCheckBox boldCheck;
    private JCheckBox onlyOneYearBox;
    private JCheckBox yearRangeBox;
    private JCheckBox hintTooltipBox;
    private JCheckBox backgroundColorBox;
    /**
     * Holds the tooltip page's "text tooltips in table" checkbox; its listener enables or disables
     * the row and width controls.
     */
    private JCheckBox inactiveTextCheckBox;
    private JCheckBox imageTooltipTableBox;
    /**
     * Holds the "text tooltips in Quick-Info" checkbox, paired with quickInfoRowsCombo and
     * quickInfoWidthCombo.
     */
    private JCheckBox activeFieldCheckBox;
    private JCheckBox imageTooltipQuickInfoBox;
    /**
     * Holds the "image tooltips in windows" checkbox, seeded from index 2 of the window tooltip
     * settings.
     */
    private JCheckBox fixedColumnCheckBox;
    private JCheckBox borderCheckBox;
    private JCheckBox mustFieldColorBox;
    /**
     * Choices are the strings "10" to "99". The selection is seeded from index 1 of the window
     * tooltip settings.
     */
    JComboBox<String> windowTooltipLengthCombo;
    /**
     * Row and width combos hold decimal strings. Row choices are 10 to 90 and width choices are 30
     * to 99, so reading them back needs a parse.
     */
    JComboBox<String> tooltipRowsCombo;
    JComboBox<String> tooltipWidthCombo;
    JComboBox<String> quickInfoRowsCombo;
    JComboBox<String> quickInfoWidthCombo;
    ArrayList<String> fieldLabels;
    /**
     * Reused by buildMustFieldSettingsPane; being final, every build swaps only its viewport.
     */
    final JScrollPane leftScrollPane= new JScrollPane();
    /**
     * Reused by buildImportSettingsPane for the import page.
     */
    final JScrollPane leftScroll= new JScrollPane();
    /**
     * Reused by buildTooltipSettingsPane for the tooltip page.
     */
    final JScrollPane scrollFive= new JScrollPane();
    final JScrollPane authorScrollPane= new JScrollPane();
    JScrollPane listScrollPane= new JScrollPane();;
    JScrollPane furtherFieldsPane= new JScrollPane();;
    JScrollPane ownFieldsPane= new JScrollPane();;
    JScrollPane otherFieldsPane= new JScrollPane();

    /**
     * Opens a context menu over text components on a middle or right click. The component is cast
     * to JTextComponent, so attaching this to any other component throws ClassCastException on
     * such a click.
     */
    final class PopupMouseAdapter extends MouseAdapter {
        @Override
		public final void mouseClicked(final MouseEvent event) {
            // Only clicks from mouse buttons 2 and 3 open the menu. The check runs in
            // mouseClicked, so a press and release that moves the pointer between them opens
            // nothing.
            if (event.getButton() == 2 || event.getButton() == 3) {
                JPopupMenu menu;
                (menu= new ContextMenuHelper((JTextComponent)event.getComponent()).buildMenu(true)).show(event.getComponent(), event.getX(), event.getY());
            }
        }
    }
    
    /**
     * List model backed by an ArrayList of checkboxes. Its mutators change only the list and fire
     * no list events, so a JList sees changes only when it next calls getSize or getElementAt.
     */
    final class CheckBoxListModel extends AbstractListModel {
        private ArrayList<JCheckBox>boxes;
        
        public CheckBoxListModel() {
            boxes= new ArrayList<JCheckBox>();
        }

        public final void addBox(final JCheckBox addBox) {
            boxes.add(addBox);
        }

        /**
         * pos must lie between 0 and getSize() inclusive, or ArrayList throws
         * IndexOutOfBoundsException. Later boxes shift up one index.
         */
        public final void insertBox(final int pos, final JCheckBox addBox) {
            boxes.add(pos, addBox);
        }

        /**
         * Removes by position, since the int argument picks the index overload, and later boxes
         * shift down one index.
         */
        public final void removeBox(final int afterHoc) {
            boxes.remove(afterHoc);
        }

        @Override
		public final int getSize() {
            return boxes.size();
        }

        @Override
		public final Object getElementAt(final int index) {
            return boxes.get(index);
        }
    }

    // Builds the tooltip settings page.
    static JScrollPane buildTooltipSettingsPane(ImageEditorPanel dialog) {
        JPanel panel;
        (panel = new JPanel(new FlowLayout(0, 0, 5))).setPreferredSize(new Dimension(260, 477));
        panel.setBackground(Settings.panelBackground);
        JLabel label;
        (label = new JLabel("Max-Tooltip-H\u00f6he:")).setFont(Settings.labelFont);
        label.setForeground(Settings.labelForeground);
        label.setPreferredSize(new Dimension(122, 20));
        dialog.tooltipRowsCombo = ComponentFactory.createComboBox(60, 20);
        // Items are the strings "10" to "90", 81 entries. Selection below is by an equal string,
        // so a stored value of 45 selects "45".
        for (int i = 10; i <= 90; i++) {
            dialog.tooltipRowsCombo.addItem(String.valueOf(i));
        }
        // The stored value is turned into a string for the match, so it is only picked when it is
        // one of the listed items.
        dialog.tooltipRowsCombo.setSelectedItem(String.valueOf(Settings.tableTooltipRows));
        JLabel label1;
        (label1 = new JLabel("Zeilen")).setFont(Settings.labelFont);
        label1.setForeground(Settings.labelForeground);
        label1.setPreferredSize(new Dimension(59, 20));
        JLabel label2;
        (label2 = new JLabel("Max-Tooltip-Breite:")).setFont(Settings.labelFont);
        label2.setForeground(Settings.labelForeground);
        label2.setPreferredSize(new Dimension(122, 20));
        dialog.tooltipWidthCombo = ComponentFactory.createComboBox(60, 20);
        // Width choices start at 30 rather than 10: "30" to "99", 70 entries.
        for (int i = 30; i <= 99; i++) {
            dialog.tooltipWidthCombo.addItem(String.valueOf(i));
        }
        dialog.tooltipWidthCombo.setSelectedItem(String.valueOf(Settings.tableTooltipWidth));
        JLabel label3;
        (label3 = new JLabel("Zeichen")).setFont(Settings.labelFont);
        label3.setForeground(Settings.labelForeground);
        label3.setPreferredSize(new Dimension(59, 20));
        JPanel panel1;
        (panel1 = new JPanel(new FlowLayout(0, 3, 2))).setPreferredSize(new Dimension(260, 112));
        panel1.setBackground(Settings.panelBackground);
        panel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Settings.borderColor),
                "Tooltips in der Tabellen-\u00dcbersicht"));
        (dialog.inactiveTextCheckBox = dialog.createCheckBox("showTooltips", "Text-Tooltips in Tabelle anzeigen",
                Settings.isTableTooltipsEnabled(), 240))
                .addItemListener(new TableTooltipToggleListener(dialog, label, label1, label2, label3));
        dialog.imageTooltipTableBox = dialog.createCheckBox("showImageTooltips", "Grafik-Tooltips in Tabelle anzeigen",
                Settings.isTableImageTooltipsEnabled(), 240);
        // An ItemListener fires only when the state changes, so the row and width controls must
        // start disabled here when the stored flag is off. Otherwise they would stay enabled until
        // the box is toggled.
        if (!Settings.isTableTooltipsEnabled()) {
            label.setEnabled(false);
            dialog.tooltipRowsCombo.setEnabled(false);
            label1.setEnabled(false);
            label2.setEnabled(false);
            dialog.tooltipWidthCombo.setEnabled(false);
            label3.setEnabled(false);
        }
        // Add order sets FlowLayout position. The 240-wide checkbox takes a row to itself, and
        // each label, combo, unit triple needs 3+122+3+60+3+59+3 = 253 of the 260 pixels, so it
        // fits on one row.
        panel1.add(dialog.inactiveTextCheckBox);
        panel1.add(label);
        panel1.add(dialog.tooltipRowsCombo);
        panel1.add(label1);
        panel1.add(label2);
        panel1.add(dialog.tooltipWidthCombo);
        panel1.add(label3);
        panel1.add(dialog.imageTooltipTableBox);
        JLabel label4;
        (label4 = new JLabel("Max-Tooltip-H\u00f6he:")).setFont(Settings.labelFont);
        label4.setForeground(Settings.labelForeground);
        label4.setPreferredSize(new Dimension(122, 20));
        dialog.quickInfoRowsCombo = ComponentFactory.createComboBox(60, 20);
        for (int i = 10; i <= 90; i++) {
            dialog.quickInfoRowsCombo.addItem(String.valueOf(i));
        }
        dialog.quickInfoRowsCombo.setSelectedItem(String.valueOf(Settings.quickInfoTooltipRows));
        JLabel label5;
        (label5 = new JLabel("Zeilen")).setFont(Settings.labelFont);
        label5.setForeground(Settings.labelForeground);
        label5.setPreferredSize(new Dimension(59, 20));
        JLabel label6;
        (label6 = new JLabel("Max-Tooltip-Breite:")).setFont(Settings.labelFont);
        label6.setForeground(Settings.labelForeground);
        label6.setPreferredSize(new Dimension(122, 20));
        dialog.quickInfoWidthCombo = ComponentFactory.createComboBox(60, 20);
        for (int i = 30; i <= 99; i++) {
            dialog.quickInfoWidthCombo.addItem(String.valueOf(i));
        }
        dialog.quickInfoWidthCombo.setSelectedItem(String.valueOf(Settings.quickInfoTooltipWidth));
        JLabel label7;
        (label7 = new JLabel("Zeichen")).setFont(Settings.labelFont);
        label7.setForeground(Settings.labelForeground);
        label7.setPreferredSize(new Dimension(59, 20));
        JPanel panel2;
        (panel2 = new JPanel(new FlowLayout(0, 3, 2))).setPreferredSize(new Dimension(260, 112));
        panel2.setBackground(Settings.panelBackground);
        panel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Settings.borderColor),
                "Tooltips in der Quick-Info"));
        (dialog.activeFieldCheckBox = dialog.createCheckBox("showQuickInfoToolTips", "Text-Tooltips in Quick-Info anzeigen",
                Settings.isQuickInfoTooltipsEnabled(), 230))
                .addItemListener(new QuickInfoTooltipToggleListener(dialog, label4, label5, label6, label7));
        // The image-tooltip box has no listener and stays enabled whatever the text-tooltip flag
        // is.
        dialog.imageTooltipQuickInfoBox = dialog.createCheckBox("showQuickInfoImageToolTips",
                "Grafik-Tooltips in Quick-Info anzeigen", Settings.isQuickInfoImageTooltipsEnabled(), 240);
        // Same initial disabling as the table group, driven by the Quick-Info flag instead.
        if (!Settings.isQuickInfoTooltipsEnabled()) {
            label4.setEnabled(false);
            dialog.quickInfoRowsCombo.setEnabled(false);
            label5.setEnabled(false);
            label6.setEnabled(false);
            dialog.quickInfoWidthCombo.setEnabled(false);
            label7.setEnabled(false);
        }
        panel2.add(dialog.activeFieldCheckBox);
        panel2.add(label4);
        panel2.add(dialog.quickInfoRowsCombo);
        panel2.add(label5);
        panel2.add(label6);
        panel2.add(dialog.quickInfoWidthCombo);
        panel2.add(label7);
        panel2.add(dialog.imageTooltipQuickInfoBox);
        JLabel label8;
        (label8 = new JLabel("Max-Tooltip-Breite:")).setFont(Settings.labelFont);
        label8.setForeground(Settings.labelForeground);
        label8.setPreferredSize(new Dimension(122, 20));
        JLabel label9;
        (label9 = new JLabel("Zeichen")).setFont(Settings.labelFont);
        label9.setForeground(Settings.labelForeground);
        label9.setPreferredSize(new Dimension(59, 20));
        (dialog.hintTooltipBox = dialog.createCheckBox("showHintTooltips", "Hinweis-Tooltips in Fenstern anzeigen",
                Settings.getWindowTooltipSettings()[0] == 1, 240))
                .addItemListener(new WindowTooltipToggleListener(dialog, label8, label9));
        // Unlike the other length combos, this one runs from "10" to "99" (90 entries).
        dialog.windowTooltipLengthCombo = ComponentFactory.createComboBox(60, 20);
        for (int i = 10; i <= 99; i++) {
            dialog.windowTooltipLengthCombo.addItem(String.valueOf(i));
        }
        dialog.windowTooltipLengthCombo.setSelectedItem(String.valueOf(Settings.getWindowTooltipSettings()[1]));
        dialog.fixedColumnCheckBox = dialog.createCheckBox("showWindowImageToolTips", "Grafik-Tooltips in Fenstern anzeigen",
                Settings.getWindowTooltipSettings()[2] == 1, 240);
        // Only a stored 0 disables the length controls; any other value enables them. The checkbox
        // above is checked only when that value equals 1.
        if (Settings.getWindowTooltipSettings()[0] == 0) {
            dialog.windowTooltipLengthCombo.setEnabled(false);
            label8.setEnabled(false);
            label9.setEnabled(false);
        } else {
            dialog.windowTooltipLengthCombo.setEnabled(true);
            label8.setEnabled(true);
            label9.setEnabled(true);
        }
        JPanel panel3;
        (panel3 = new JPanel(new FlowLayout(0, 3, 2))).setPreferredSize(new Dimension(260, 90));
        panel3.setBackground(Settings.panelBackground);
        panel3.add(dialog.hintTooltipBox);
        panel3.add(label8);
        panel3.add(dialog.windowTooltipLengthCombo);
        panel3.add(label9);
        panel3.add(dialog.fixedColumnCheckBox);
        panel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Settings.borderColor),
                "Tooltips in den Fenstern:"));
        // The general tooltip panel from createTooltipGeneralPanel comes first, above the table,
        // Quick-Info and window groups.
        panel.add(dialog.createTooltipGeneralPanel());
        panel.add(panel1);
        panel.add(panel2);
        panel.add(panel3);
        // Height follows the dialog, e.g. a 600-pixel dialog gives 503. If the dialog has not been
        // sized yet, getHeight() is 0 and the preferred height is -97.
        dialog.scrollFive.setPreferredSize(new Dimension(280, dialog.getHeight() - 97));
        dialog.scrollFive.setViewportView(panel);
        // Each arrow click or wheel notch scrolls 10 pixels instead of the default 1.
        dialog.scrollFive.getVerticalScrollBar().setUnitIncrement(10);
        return dialog.scrollFive;
    }

    // Builds the mandatory field settings page.
    static JScrollPane buildMustFieldSettingsPane(ImageEditorPanel dialog) {
        JLabel label;
        (label = new JLabel("Muss-Feld-Hintergrundfarbe:")).setFont(Settings.labelFont);
        label.setForeground(Settings.labelForeground);
        label.setPreferredSize(new Dimension(168, 20));
        JButton button;
        (button = new JButton()).setPreferredSize(new Dimension(32, 20));
        // The swatch shows the current mandatory-field background. The chooser listener gets the
        // swatch button so it can work on the same component.
        button.setBackground(Settings.mustFieldBackground);
        TooltipSupport.setTooltip(button, "Farbe des Muss-Feld-Hintergrunds ausw\u00e4hlen");
        button.addActionListener(new MustFieldColorChooserListener(dialog, button));
        JButton button1;
        (button1 = new JButton()).setPreferredSize(new Dimension(20, 20));
        button1.setBackground(new Color(-3355444, true));
        TooltipSupport.setTooltip(button1, "Default-Farbe des Muss-Feld Hintergrunds setzen");
        // The reset listener is given the main swatch button, not the small reset button, so the
        // reset acts on the swatch that shows the colour.
        button1.addActionListener(new MustFieldColorResetListener(dialog, button));
        JPanel panel;
        (panel = new JPanel(new FlowLayout(0, 0, 0))).add(button);
        JLabel label1;
        (label1 = new JLabel()).setPreferredSize(new Dimension(2, 20));
        panel.add(label1);
        panel.add(button1);
        JPanel panel1;
        (panel1 = new JPanel(new FlowLayout(0, 10, 2))).setPreferredSize(new Dimension(260, 70));
        panel1.setBackground(Settings.panelBackground);
        panel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Settings.borderColor),
                "Leere Muss-Felder farblich hervorheben:"));
        panel1.add(label);
        panel1.add(panel);
        panel1.add(dialog.boldCheck = dialog.createCheckBox("showwarnungmussfelder", "Warnhinweis bei leeren Muss-Feldern",
                Settings.warnEmptyMustFields, 230));
        JPanel panel2;
        (panel2 = new JPanel(new FlowLayout(0, 10, 2))).setPreferredSize(new Dimension(260, 70));
        panel2.setBackground(Settings.panelBackground);
        panel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Settings.borderColor),
                "Pr\u00fcfungen f\u00fcr die Jahresfelder:"));
        // The two year checks read indices 0 and 1 of Settings.yearChecks; the array must hold at
        // least two entries.
        panel2.add(dialog.onlyOneYearBox = dialog.createCheckBox("mustfieldonlyoneyear", "Erlaube nur eine Jahresangabe",
                Settings.yearChecks[0], 230));
        // The checkbox text is built at page build time from Settings.maxYear. A later change to
        // maxYear shows only after the page is rebuilt.
        panel2.add(dialog.yearRangeBox = dialog.createCheckBox("mustfieldcheckyear",
                new StringBuilder("Jahr liegt zwischen 1900 und ").append(String.valueOf(Settings.maxYear)).toString(),
                Settings.yearChecks[1], 230));
        JPanel panel3;
        (panel3 = new JPanel(new FlowLayout(0, 0, 5)))
                .setPreferredSize(new Dimension(260, Settings.layoutVariant == 1 ? 963 : 945));
        panel3.setBackground(Settings.panelBackground);
        panel3.add(panel1);
        panel3.add(panel2);
        // One field group panel each for the overview, further-info and own-info field lists,
        // built by createFieldGroupPanel.
        panel3.add(dialog.createFieldGroupPanel("\u00dcbersicht", Settings.overviewFields));
        panel3.add(dialog.createFieldGroupPanel("Weitere-Infos", Settings.furtherInfoFields));
        panel3.add(dialog.createFieldGroupPanel("Eigene-Infos", Settings.ownInfoFields));
        dialog.leftScrollPane.setPreferredSize(new Dimension(280, dialog.getHeight() - 97));
        dialog.leftScrollPane.setViewportView(panel3);
        dialog.leftScrollPane.getVerticalScrollBar().setUnitIncrement(10);
        return dialog.leftScrollPane;
    }

    // Builds the import settings page with the OFDb and IMDb field selections.
    static JScrollPane buildImportSettingsPane(ImageEditorPanel dialog) {
        JPanel panel;
        (panel = new JPanel(new FlowLayout(0, 0, 5))).setPreferredSize(new Dimension(260, 430));
        panel.setBackground(Settings.panelBackground);
        ButtonGroup group;
        (group = new ButtonGroup()).add(dialog.importAllRadio = createRadioButton("importallfields",
                "Importiere immer alle Felder", Settings.panelBackground, Settings.importAllFields, 230, 20));
        // z is the negation of importAllFields, so exactly one of the two radios in the group
        // starts selected.
        boolean z = true;
        if (Settings.importAllFields) {
            z = false;
        }
        group.add(dialog.heightFlagRadio = createRadioButton("importUpdateFields", "Importiere nur die folgenden Felder",
                Settings.panelBackground, z, 230, 20));
        JPanel panel1;
        (panel1 = new JPanel(new FlowLayout(0, 10, 0))).setPreferredSize(new Dimension(260, 64));
        panel1.setBackground(Settings.panelBackground);
        panel1.add(dialog.importAllRadio);
        panel1.add(dialog.heightFlagRadio);
        panel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Settings.borderColor),
                "Verhalten bei \"Film hinzuf\u00fcgen\":"));
        panel.add(panel1);
        // Eighteen fixed OFDb keys. Their order is the order the checkboxes appear in.
        String[] ofdbKeys = {"bild", "regie", "titel", "darsteller", "originaltitel", "erscheinungsjahr",
                "alternativtitel", "genre", "laenge", "herstellungsland", "fsk", "inhalt", "note", "imdb", "stimmen",
                "authorid", "platz", "authornick"};
        int rows = (int) Math.round(9.0);
        JPanel panel2;
        (panel2 = new JPanel(new GridLayout(rows, 2))).setLayout(new FlowLayout(0, 10, 0));
        panel2.setPreferredSize(new Dimension(260, 186));
        panel2.setBackground(Settings.panelBackground);
        panel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Settings.borderColor),
                "OFDb-Datenfelder:"));
        // The bound 18 must match ofdbKeys.length. Keys with no entry in Settings.fieldLabels are
        // skipped and get no checkbox.
        for (int i1 = 0; i1 < 18; i1++) {
            if (Settings.fieldLabels.get(ofdbKeys[i1]) != null) {
                // Each labelled key must map to an Integer in the "ofdb" import settings, or this
                // throws NullPointerException or ClassCastException; the value 1 means checked.
                JCheckBox box = dialog.createFieldCheckBox(ofdbKeys[i1].toString(), Settings.fieldLabels.get(ofdbKeys[i1]),
                        ((Integer) ((HashMap) Settings.getImportFieldSettings().get("ofdb")).get(ofdbKeys[i1])).intValue() == 1,
                        "ofdb");
                // Main and EAN OFDb boxes go into the same ofdbBoxes vector, so their indices run
                // 0 to 17 for main fields and onward for EAN fields.
                dialog.ofdbBoxes.add(box);
                panel2.add(box);
            }
        }
        panel.add(panel2);
        String[] eanKeys = {"medientyp", "sprache", "bildformat", "label", "untertitel"};
        // Math.round(2.5) is 3, since rounding goes half up: five keys over two columns.
        int eanRows = (int) Math.round(2.5);
        JPanel panel3;
        (panel3 = new JPanel(new GridLayout(eanRows, 2))).setLayout(new FlowLayout(0, 10, 0));
        panel3.setPreferredSize(new Dimension(260, 78));
        panel3.setBackground(Settings.panelBackground);
        panel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Settings.borderColor),
                new StringBuilder("OFDb-").append(Settings.fieldLabels.get("ean")).append("-Datenfelder").toString()));
        for (int i2 = 0; i2 < 5; i2++) {
            if (Settings.fieldLabels.get(eanKeys[i2]) != null) {
                JCheckBox box = dialog.createFieldCheckBox(eanKeys[i2].toString(), Settings.fieldLabels.get(eanKeys[i2]),
                        ((Integer) ((HashMap) Settings.getImportFieldSettings().get("ofdb")).get(eanKeys[i2])).intValue() == 1,
                        "ofdb");
                dialog.ofdbBoxes.add(box);
                panel3.add(box);
            }
        }
        panel.add(panel3);
        Object[] imdbKeys;
        // The IMDb keys come from the keySet of the "imdb" settings map, so their order follows
        // that map's iteration order. The row count is the key count halved and rounded, e.g. 5
        // keys give round(2.5) = 3.
        int imdbRows = (int) Math.round(
                (imdbKeys = ((HashMap) Settings.getImportFieldSettings().get("imdb")).keySet().toArray()).length / 2.0);
        JPanel panel4;
        (panel4 = new JPanel(new GridLayout(imdbRows, 2))).setLayout(new FlowLayout(0, 10, 0));
        panel4.setPreferredSize(new Dimension(260, 80));
        panel4.setBackground(Settings.panelBackground);
        panel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Settings.borderColor),
                "IMDb Datenfelder:"));
        // As with OFDb, keys without a label are skipped, and each labelled key's setting must be
        // a non-null Integer.
        for (int i3 = 0; i3 < imdbKeys.length; i3++) {
            if (Settings.fieldLabels.get(imdbKeys[i3]) != null) {
                JCheckBox box = dialog.createFieldCheckBox(imdbKeys[i3].toString(), Settings.fieldLabels.get(imdbKeys[i3]),
                        ((Integer) ((HashMap) Settings.getImportFieldSettings().get("imdb")).get(imdbKeys[i3])).intValue() == 1,
                        "imdb");
                dialog.imdbBoxes.add(box);
                panel4.add(box);
            }
        }
        panel.add(panel4);
        // Same sizing rule as the other pages: 280 wide and the dialog height minus 97.
        dialog.leftScroll.setPreferredSize(new Dimension(280, dialog.getHeight() - 97));
        dialog.leftScroll.setViewportView(panel);
        dialog.leftScroll.getVerticalScrollBar().setUnitIncrement(10);
        return dialog.leftScroll;
    }

    // Builds the media info settings page.
    static JScrollPane buildMediaInfoSettingsPane(ImageEditorPanel dialog) {
        JPanel panel;
        (panel = new JPanel(new FlowLayout(0, 7, 5))).setPreferredSize(new Dimension(260, 300));
        panel.setBackground(Settings.panelBackground);
        JPanel panel1;
        (panel1 = new JPanel(new FlowLayout(0, 10, 6))).setPreferredSize(new Dimension(260, 60));
        panel1.setBackground(Settings.panelBackground);
        panel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Settings.borderColor),
                "Bei fehlender Media-Info-Bibliothek:"));
        panel1.add(dialog.labelFontCheckBox = dialog.createCheckBox("showmediainfohint", "Hinweis mit Downloadlink anzeigen",
                Settings.showMediaInfoHint, 230));
        panel.add(panel1);
        JLabel label;
        (label = new JLabel(Settings.fieldLabels.get("audiobitrate") + ":")).setFont(Settings.labelFont);
        label.setForeground(Settings.labelForeground);
        label.setPreferredSize(new Dimension(120, 20));
        // Seeded from index 0 of the media-info defaults. Its key listener receives the dialog so
        // it can work with the dialog's state.
        dialog.audioBitrateField = new JTextField(Settings.getMediaInfoDefaults()[0]);
        dialog.audioBitrateField.setPreferredSize(new Dimension(100, 20));
        dialog.audioBitrateField.setFont(Settings.labelFont);
        dialog.audioBitrateField.setForeground(Settings.labelForeground);
        dialog.audioBitrateField.addKeyListener(new AudioBitrateKeyListener(dialog));
        JLabel label1;
        (label1 = new JLabel(Settings.fieldLabels.get("audiobitratenmodus") + ":")).setFont(Settings.labelFont);
        label1.setForeground(Settings.labelForeground);
        label1.setPreferredSize(new Dimension(120, 20));
        // Seeded from index 1 of the same defaults array, so that array needs at least two
        // entries.
        dialog.audioBitrateModeField = new JTextField(Settings.getMediaInfoDefaults()[1]);
        dialog.audioBitrateModeField.setPreferredSize(new Dimension(100, 20));
        dialog.audioBitrateModeField.setFont(Settings.labelFont);
        dialog.audioBitrateModeField.setForeground(Settings.labelForeground);
        dialog.audioBitrateModeField.addKeyListener(new AudioBitrateModeKeyListener(dialog));
        JPanel panel2;
        (panel2 = new JPanel(new FlowLayout(0, 10, 6))).setPreferredSize(new Dimension(260, 80));
        panel2.setBackground(Settings.panelBackground);
        panel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Settings.borderColor),
                "Media-Info Default-Werte"));
        panel2.add(label);
        panel2.add(dialog.audioBitrateField);
        panel2.add(label1);
        panel2.add(dialog.audioBitrateModeField);
        panel.add(panel2);
        JScrollPane pane;
        (pane = new JScrollPane()).setPreferredSize(new Dimension(280, 310));
        pane.setViewportView(panel);
        return pane;
    }
}

/*
 * Builds the content of several settings tabs for SettingsDialog: the display tab (where comments,
 * alternative titles, EAN/label and storage fields appear, content height, unused-tab colour), the
 * awards/author tab and the QuickInfo tab. Each static builder receives the dialog and stores the
 * controls it creates into the dialog's fields, so the dialog keeps hold of the exact instances
 * the user edits. Initial states are read from the static values on AppSettings at build time.
 * Radio buttons are combined in ButtonGroups so each choice is exclusive. The nested renderer,
 * mouse adapter and list model are helpers for lists and text fields in the dialog.
 */
package norlavan;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

/**
 * Holds the controls of the settings tabs; most fields are filled by the static builders below
 * rather than in a constructor, so they stay null until the matching builder has run.
 */
public final class SettingsDialog extends JDialog {
    private JRadioButton commentOverviewRadio;
    private JRadioButton commentOwnInfoRadio;
    private JRadioButton commentBothTabsRadio;
    private JRadioButton altTitleOverviewRadio;
    private JRadioButton altTitleMoreInfoRadio;
    private JRadioButton eanLabelOverviewRadio;
    private JRadioButton eanLabelMoreInfoRadio;
    private JRadioButton storageOverviewRadio;
    private JRadioButton storageMoreInfoRadio;
    private JRadioButton awardsOverviewRadio;
    private JRadioButton awardsMoreInfoRadio;
    private JRadioButton authorShowRadio;
    private JRadioButton authorHideRadio;
    private JRadioButton modeRadio;
    private JRadioButton styleRadio;
    private JRadioButton layoutRadio;
    private JRadioButton sortRadio;
    private JRadioButton orderRadio;
    private JRadioButton formatRadio;
    private JRadioButton sizeRadio;
    JCheckBox filterCheckBox;
    private JRadioButton filterRadio;
    private JRadioButton viewRadio;
    private JCheckBox dateRangeCheckBox;
    private JCheckBox backgroundColorBox;
    private JCheckBox displayOptionCheckBox;
    private JCheckBox layoutOptionCheckBox;
    private JCheckBox listOptionCheckBox;
    private JCheckBox viewOptionCheckBox;
    JCheckBox columnsSaveCheckBox;
    JCheckBox tableOptionCheckBox;
    private JCheckBox quickInfoPanelCheckBox;
    JCheckBox quickInfoScrollTopCheckBox;
    /**
     * Despite its name this combo lists QuickInfo cover widths, filled and selected in
     * createQuickInfoPanel from quickInfoCoverWidth.
     */
    JComboBox<String> fontSizeCombo;
    JComboBox<String> reservedWidthCombo;
    JComboBox<String> dateRangeCombo;
    private JComboBox<String> contentHeightCombo;
    private JComboBox<String> awardsPanelHeightCombo;
    ArrayList<String> fieldLabels;
    /**
     * The scroll panes are created eagerly so builders can size and fill them; createDisplayPanel
     * returns bottomScroll2 itself, so calling it twice re-fills the same pane.
     */
    final JScrollPane leftScroll = new JScrollPane();
    final JScrollPane bottomScroll2 = new JScrollPane();
    final JScrollPane authorScrollPane = new JScrollPane();
    JScrollPane listScrollPane = new JScrollPane();
    JScrollPane awardsScrollPane = new JScrollPane();

    /**
     * Paints list rows in alternating colours: even indexes get tableHeaderColor, odd ones
     * paleBackgroundColor, and a selected row is repainted with tableRowColor afterwards so
     * selection always wins over the stripe.
     */
    final class StripedCellRenderer extends DefaultListCellRenderer {
        @Override
        public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // The text comes from the value's toString, so the list elements decide their own
            // display text.
            setText(value.toString());
            setFont(AppSettings.labelFont);
            setForeground(AppSettings.labelFontColor);
            if (index % 2 == 0) {
                setBackground(AppSettings.tableHeaderColor);
            } else {
                setBackground(AppSettings.paleBackgroundColor);
            }
            // Checked after the stripe colour on purpose; swapping the order would hide the
            // selection on striped rows.
            if (isSelected) {
                setBackground(AppSettings.tableRowColor);
            }
            return this;
        }
    }

    /**
     * Opens a context menu on middle- or right-button clicks at the click position.
     */
    final class PopupMouseAdapter extends MouseAdapter {
        @Override
        public final void mouseClicked(MouseEvent event) {
            // The event source is cast to JTextComponent, so this adapter must only be registered
            // on text components or the cast fails at the first such click.
            if (event.getButton() == MouseEvent.BUTTON2 || event.getButton() == MouseEvent.BUTTON3) {
                (new ContextMenuHelper((JTextComponent) event.getComponent()).buildMenu(true)).show(event.getComponent(), event.getX(), event.getY());
            }
        }
    }

    /**
     * List model backed by a plain ArrayList of check boxes; getElementAt hands out the JCheckBox
     * itself, so a renderer or caller gets the live component, not a copy of its state.
     */
    final class CheckBoxListModel extends AbstractListModel {
        private ArrayList<JCheckBox> boxes = new ArrayList<>();

        public final void addBox(JCheckBox box) {
            boxes.add(box);
        }

        /**
         * Indexes follow ArrayList rules: insertBox accepts 0 to size, removeBox 0 to size-1, and
         * anything else throws IndexOutOfBoundsException.
         */
        public final void insertBox(int index, JCheckBox box) {
            boxes.add(index, box);
        }

        public final void removeBox(int index) {
            boxes.remove(index);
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
     * Builds the display tab as a scrollable column of titled sub-panels; the dialog must already
     * have its final height, since the scroll pane's preferred height is derived from it.
     */
    static JScrollPane createDisplayPanel(SettingsDialog dialog) {
        // FlowLayout alignment 0 is FlowLayout.LEFT; with a fixed preferred size of 260 by 435 the
        // sub-panels wrap one per row.
        JPanel panel = new JPanel(new FlowLayout(0, 0, 5));
        panel.setPreferredSize(new Dimension(260, 435));
        panel.setBackground(AppSettings.tableHeaderColor);
        ButtonGroup group = new ButtonGroup();
        // Each radio button is assigned to its dialog field inside the add call, so the grouped
        // instance and the stored one are the same object.
        group.add(dialog.commentOverviewRadio = createRadioButton("kommentarshow", "Uebersicht-Tab (3-zeilig)",
                AppSettings.tableHeaderColor, AppSettings.commentDisplayMode == 0, 220, 20));
        // The label reports 39 lines when custom info fields exist and the first one is non-empty,
        // otherwise 37; the null check keeps the index 0 access from running on a missing array.
        group.add(dialog.commentOwnInfoRadio = createRadioButton("kommentarshownot",
                "Eigene-Infos-Tab ("
                        + (AppSettings.customInfoFields() != null && !AppSettings.customInfoFields()[0].equals("") ? "39" : "37")
                        + "-zeilig)",
                AppSettings.tableHeaderColor, AppSettings.commentDisplayMode == 2, 220, 20));
        // The selected flags compare commentDisplayMode with 0, 2 and 1, so for each of those
        // values exactly one button starts selected; any other value leaves all three unselected.
        group.add(dialog.commentBothTabsRadio = createRadioButton("kommentarshowall", "Auf beiden Tabs anzeigen",
                AppSettings.tableHeaderColor, AppSettings.commentDisplayMode == 1, 220, 20));
        JPanel commentPanel = new JPanel(new FlowLayout(0, 10, 2));
        commentPanel.setPreferredSize(new Dimension(260, 91));
        commentPanel.setBackground(AppSettings.tableHeaderColor);
        commentPanel.add(dialog.commentOverviewRadio);
        commentPanel.add(dialog.commentOwnInfoRadio);
        commentPanel.add(dialog.commentBothTabsRadio);
        // Titles pull the user-facing field names from AppSettings.fieldLabels by key, so renamed
        // fields show their current label in the border text.
        commentPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "\"" + AppSettings.fieldLabels.get("comment") + "\" anzeigen auf:"));

        ButtonGroup eanGroup = new ButtonGroup();
        // The two buttons get the flag and its negation, so exactly one is always selected
        // initially.
        eanGroup.add(dialog.eanLabelOverviewRadio = createRadioButton("eanundlabelshow", "Uebersicht-Tab (rechte Seite)",
                AppSettings.tableHeaderColor, AppSettings.eanAndLabelOnOverview, 220, 20));
        eanGroup.add(dialog.eanLabelMoreInfoRadio = createRadioButton("eanundlabelshownot", "Weitere-Infos-Tab (linke Seite)",
                AppSettings.tableHeaderColor, !AppSettings.eanAndLabelOnOverview, 220, 20));
        JPanel eanPanel = new JPanel(new FlowLayout(0, 10, 2));
        eanPanel.setPreferredSize(new Dimension(260, 71));
        eanPanel.setBackground(AppSettings.tableHeaderColor);
        eanPanel.add(dialog.eanLabelOverviewRadio);
        eanPanel.add(dialog.eanLabelMoreInfoRadio);
        eanPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "\"" + AppSettings.fieldLabels.get("ean") + " und " + AppSettings.fieldLabels.get("label")
                        + "\" anzeigen auf:"));

        ButtonGroup altTitleGroup = new ButtonGroup();
        altTitleGroup.add(dialog.altTitleOverviewRadio = createRadioButton("alternativtitelshow", "Uebersicht-Tab (rechte Seite)",
                AppSettings.tableHeaderColor, AppSettings.alternativeTitleOnOverview, 220, 20));
        altTitleGroup.add(dialog.altTitleMoreInfoRadio = createRadioButton("alternativtitelshownot", "Weitere-Infos-Tab (linke Seite)",
                AppSettings.tableHeaderColor, !AppSettings.alternativeTitleOnOverview, 220, 20));
        JPanel altTitlePanel = new JPanel(new FlowLayout(0, 10, 2));
        altTitlePanel.setPreferredSize(new Dimension(260, 71));
        altTitlePanel.setBackground(AppSettings.tableHeaderColor);
        altTitlePanel.add(dialog.altTitleOverviewRadio);
        altTitlePanel.add(dialog.altTitleMoreInfoRadio);
        altTitlePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "\"" + AppSettings.fieldLabels.get("alternativtitel") + "\" anzeigen auf:"));

        ButtonGroup storageGroup = new ButtonGroup();
        storageGroup.add(dialog.storageOverviewRadio = createRadioButton("lagerortundmynrshow", "Uebersicht-Tab (rechte Seite)",
                AppSettings.tableHeaderColor, AppSettings.storageOnOverview, 220, 20));
        storageGroup.add(dialog.storageMoreInfoRadio = createRadioButton("lagerortundmynrshownot", "Weitere-Infos-Tab (linke Seite)",
                AppSettings.tableHeaderColor, !AppSettings.storageOnOverview, 220, 20));
        JPanel storagePanel = new JPanel(new FlowLayout(0, 10, 2));
        storagePanel.setPreferredSize(new Dimension(260, 71));
        storagePanel.setBackground(AppSettings.tableHeaderColor);
        storagePanel.add(dialog.storageOverviewRadio);
        storagePanel.add(dialog.storageMoreInfoRadio);
        storagePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "\"" + AppSettings.fieldLabels.get("ort") + " und " + AppSettings.fieldLabels.get("nr")
                        + "\" anzeigen auf:"));

        JLabel heightLabel = new JLabel("H\u00f6he in Pixel ausw\u00e4hlen:");
        heightLabel.setFont(AppSettings.labelFont);
        heightLabel.setForeground(AppSettings.labelFontColor);
        heightLabel.setPreferredSize(new Dimension(144, 20));
        dialog.contentHeightCombo = ComponentFactory.createComboBox(54, 20);
        // Offers 100 to 500 in steps of 10, which is 41 entries.
        for (int height = 100; height <= 500; height += 10) {
            dialog.contentHeightCombo.addItem(String.valueOf(height));
        }
        // Selection works by matching strings: a stored height such as 250 selects the entry
        // "250", while a value off the 10-pixel grid or outside 100 to 500 matches no entry.
        dialog.contentHeightCombo.setSelectedItem(String.valueOf(AppSettings.contentFieldHeight));
        JPanel heightPanel = new JPanel(new FlowLayout(0, 10, 0));
        heightPanel.setPreferredSize(new Dimension(260, 48));
        heightPanel.setBackground(AppSettings.tableHeaderColor);
        heightPanel.add(heightLabel);
        heightPanel.add(dialog.contentHeightCombo);
        heightPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "H\u00f6he f\u00fcr das Feld \"" + AppSettings.fieldLabels.get("inhalt") + "\":"));

        JLabel colorLabel = new JLabel("Farbe f\u00fcr ungenutze Tabs:");
        colorLabel.setFont(AppSettings.labelFont);
        colorLabel.setForeground(AppSettings.labelFontColor);
        colorLabel.setPreferredSize(new Dimension(152, 20));
        JButton colorButton = new JButton();
        colorButton.setPreferredSize(new Dimension(32, 20));
        colorButton.setBackground(AppSettings.unusedTabColor);
        TooltipHelper.apply(colorButton, "Farbe f\u00fcr ungenutze Tabs ausw\u00e4hlen");
        // The colour button shows the current unused-tab colour as its background and passes
        // itself to its listener, so the listener can work on the same button it belongs to.
        colorButton.addActionListener(new UnusedTabColorListener(dialog, colorButton));
        JButton defaultColorButton = new JButton();
        defaultColorButton.setPreferredSize(new Dimension(20, 20));
        defaultColorButton.setBackground(new Color(-3322055, true));
        TooltipHelper.apply(defaultColorButton, "Default-Farbe f\u00fcr ungenutze Tabs setzen");
        // The reset button also receives the main colour button, so a reset can act on that button
        // rather than on itself.
        defaultColorButton.addActionListener(new UnusedTabColorResetListener(dialog, colorButton));
        // The empty label only pads the row by 6 pixels so the colour label lines up with the
        // radio buttons above.
        JLabel spacer = new JLabel();
        spacer.setPreferredSize(new Dimension(6, 20));
        JPanel colorPanel = new JPanel(new FlowLayout(0, 2, 0));
        colorPanel.setPreferredSize(new Dimension(260, 48));
        colorPanel.setBackground(AppSettings.tableHeaderColor);
        colorPanel.add(spacer);
        colorPanel.add(colorLabel);
        colorPanel.add(colorButton);
        colorPanel.add(defaultColorButton);
        colorPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "Farbe f\u00fcr Tabs ohne eigene Informationen:"));

        // Order of adds is the on-screen order, top to bottom: comment, alternative title,
        // EAN/label, storage, height, colour.
        panel.add(commentPanel);
        panel.add(altTitlePanel);
        panel.add(eanPanel);
        panel.add(storagePanel);
        panel.add(heightPanel);
        panel.add(colorPanel);
        // Subtracts 97 from the dialog's current height; for a dialog 600 pixels high the pane is
        // 280 by 503.
        dialog.bottomScroll2.setPreferredSize(new Dimension(280, dialog.getHeight() - 97));
        dialog.bottomScroll2.setViewportView(panel);
        // A unit increment of 10 makes each wheel or arrow step scroll 10 pixels instead of the
        // default small step.
        dialog.bottomScroll2.getVerticalScrollBar().setUnitIncrement(10);
        return dialog.bottomScroll2;
    }

    /**
     * Builds the tab for the content-author switch, awards placement, awards field height and
     * selected-text colour, each in its own titled sub-panel, returned as a plain panel without
     * scrolling.
     */
    static JPanel createAwardsPanel(SettingsDialog dialog) {
        JPanel panel = new JPanel(new FlowLayout(0, 10, 5));
        panel.setPreferredSize(new Dimension(280, 305));
        panel.setBackground(AppSettings.tableHeaderColor);
        ButtonGroup authorGroup = new ButtonGroup();
        // Show and hide get showAuthor and its negation, so one of the pair always starts
        // selected.
        authorGroup.add(dialog.authorShowRadio = createRadioButton("autorshow", "anzeigen",
                AppSettings.tableHeaderColor, AppSettings.showAuthor, 220, 20));
        authorGroup.add(dialog.authorHideRadio = createRadioButton("autorshownot", "ausblenden",
                AppSettings.tableHeaderColor, !AppSettings.showAuthor, 220, 20));
        JPanel authorPanel = new JPanel(new FlowLayout(0, 10, 2));
        authorPanel.setPreferredSize(new Dimension(260, 71));
        authorPanel.setBackground(AppSettings.tableHeaderColor);
        authorPanel.add(dialog.authorShowRadio);
        authorPanel.add(dialog.authorHideRadio);
        authorPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "OFDb-Autor der Inhaltsangabe:"));

        ButtonGroup awardsGroup = new ButtonGroup();
        awardsGroup.add(dialog.awardsOverviewRadio = createRadioButton("awardsshow", "anzeigen auf Uebersicht-Tab",
                AppSettings.tableHeaderColor, AppSettings.awardsOnOverview, 220, 20));
        awardsGroup.add(dialog.awardsMoreInfoRadio = createRadioButton("awardsshownot", "anzeigen auf Weitere-Infos-Tab",
                AppSettings.tableHeaderColor, !AppSettings.awardsOnOverview, 220, 20));
        JPanel awardsPanel = new JPanel(new FlowLayout(0, 10, 2));
        awardsPanel.setPreferredSize(new Dimension(260, 71));
        awardsPanel.setBackground(AppSettings.tableHeaderColor);
        awardsPanel.add(dialog.awardsOverviewRadio);
        awardsPanel.add(dialog.awardsMoreInfoRadio);
        awardsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                AppSettings.fieldLabels.get("awards") + " (wenn vorhanden):"));

        JLabel heightLabel = new JLabel("H\u00f6he in Pixel ausw\u00e4hlen:");
        heightLabel.setFont(AppSettings.labelFont);
        heightLabel.setForeground(AppSettings.labelFontColor);
        heightLabel.setPreferredSize(new Dimension(144, 20));
        dialog.awardsPanelHeightCombo = ComponentFactory.createComboBox(54, 20);
        // Offers 100 to 440 in steps of 10, 35 entries; awardsContentFieldHeight only preselects
        // an entry when it lies on that grid.
        for (int height = 100; height <= 440; height += 10) {
            dialog.awardsPanelHeightCombo.addItem(String.valueOf(height));
        }
        dialog.awardsPanelHeightCombo.setSelectedItem(String.valueOf(AppSettings.awardsContentFieldHeight));
        JPanel heightPanel = new JPanel(new FlowLayout(0, 10, 0));
        heightPanel.setPreferredSize(new Dimension(260, 48));
        heightPanel.setBackground(AppSettings.tableHeaderColor);
        heightPanel.add(heightLabel);
        heightPanel.add(dialog.awardsPanelHeightCombo);
        heightPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "H\u00f6he f\u00fcr das Feld \"" + AppSettings.fieldLabels.get("inhalt") + "\":"));

        JLabel spacer = new JLabel();
        spacer.setPreferredSize(new Dimension(6, 20));
        JLabel colorLabel = new JLabel("Selektierte-Text-Farbe:");
        colorLabel.setFont(AppSettings.labelFont);
        colorLabel.setForeground(AppSettings.labelFontColor);
        colorLabel.setPreferredSize(new Dimension(152, 20));
        JButton colorButton = new JButton();
        colorButton.setPreferredSize(new Dimension(32, 20));
        colorButton.setBackground(AppSettings.selectedTextColor);
        TooltipHelper.apply(colorButton, "Farbe f\u00fcr selektierten Text ausw\u00e4hlen");
        // Same pattern as the unused-tab colour: the picker listener and the reset listener both
        // receive the colour button so either can act on it.
        colorButton.addActionListener(new SelectedTextColorListener(dialog, colorButton));
        JButton defaultColorButton = new JButton();
        defaultColorButton.setPreferredSize(new Dimension(20, 20));
        defaultColorButton.setBackground(new Color(-65486, true));
        TooltipHelper.apply(defaultColorButton, "Default-Farbe f\u00fcr selektierten Text setzen");
        defaultColorButton.addActionListener(new SelectedTextColorResetListener(dialog, colorButton));
        JPanel colorPanel = new JPanel(new FlowLayout(0, 2, 0));
        colorPanel.setPreferredSize(new Dimension(260, 48));
        colorPanel.setBackground(AppSettings.tableHeaderColor);
        colorPanel.add(spacer);
        colorPanel.add(colorLabel);
        colorPanel.add(colorButton);
        colorPanel.add(defaultColorButton);
        colorPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "Farbe f\u00fcr selektierten Text:"));

        panel.add(authorPanel);
        panel.add(awardsPanel);
        panel.add(heightPanel);
        panel.add(colorPanel);
        return panel;
    }

    /**
     * Builds the QuickInfo tab: a master check box followed by reserved width, cover width, date
     * range, scroll-to-top option and a button for further settings, all of which depend on the
     * master check box.
     */
    static JPanel createQuickInfoPanel(SettingsDialog dialog) {
        JPanel panel = new JPanel(new FlowLayout(0, 10, 5));
        panel.setPreferredSize(new Dimension(280, 310));
        panel.setBackground(AppSettings.tableHeaderColor);
        JPanel quickInfoPanel = new JPanel(new FlowLayout(0, 10, 6));
        quickInfoPanel.setPreferredSize(new Dimension(260, 299));
        quickInfoPanel.setBackground(AppSettings.tableHeaderColor);
        quickInfoPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "Quickinfo Einstellungen:"));
        // The labels are created before the master check box because its item listener is given
        // them, together with the settings button.
        JLabel widthLabel = new JLabel(" Pixel reservierte Breite");
        JLabel coverLabel = new JLabel(" Pixel Cover-Breite");
        JLabel dateLabel = new JLabel(" bei Datum-Feldern");
        JButton settingsButton = ComponentFactory.createButton("Quick-Info Einstellungen", 230, 30);
        settingsButton.addActionListener(new QuickInfoSettingsListener(dialog));
        boolean shown = AppSettings.isQuickInfoPanelShown();
        (dialog.quickInfoPanelCheckBox = dialog.createCheckBox("quickinfopanel", "QuickInfo-Panel anzeigen, mit:", shown, 230))
                .addItemListener(new QuickInfoToggleListener(dialog, widthLabel, coverLabel, settingsButton, dateLabel));
        widthLabel.setFont(AppSettings.labelFont);
        widthLabel.setForeground(AppSettings.labelFontColor);
        widthLabel.setPreferredSize(new Dimension(170, 20));
        dialog.reservedWidthCombo = ComponentFactory.createComboBox(57, 20);
        // Reserved widths run from 210 to 990 in steps of 10, 79 entries.
        for (int width = 210; width <= 990; width += 10) {
            dialog.reservedWidthCombo.addItem(String.valueOf(width));
        }
        dialog.reservedWidthCombo.setSelectedItem(String.valueOf(AppSettings.quickInfoReservedWidth));
        dateLabel.setFont(AppSettings.labelFont);
        dateLabel.setForeground(AppSettings.labelFontColor);
        dateLabel.setPreferredSize(new Dimension(134, 20));
        // The combo's entries must match the strings built below exactly, including the plural
        // endings, or the stored range selects nothing.
        dialog.dateRangeCombo = ComponentFactory.createComboBox(93, 20);
        dialog.dateRangeCombo.addItem("1 Woche");
        dialog.dateRangeCombo.addItem("2 Wochen");
        dialog.dateRangeCombo.addItem("1 Monat");
        dialog.dateRangeCombo.addItem("2 Monate");
        dialog.dateRangeCombo.addItem("6 Monate");
        dialog.dateRangeCombo.addItem("1 Jahr");
        dialog.dateRangeCombo.addItem("2 Jahre");
        dialog.dateRangeCombo.addItem("5 Jahre");
        dialog.dateRangeCombo.addItem("10 Jahre");
        dialog.dateRangeCombo.addItem("15 Jahre");
        dialog.dateRangeCombo.addItem("20 Jahre");
        // The hundreds give the unit (1 = years, 3 = weeks, otherwise months), the rest the count
        int unit = AppSettings.quickInfoDateRange / 100;
        int count = AppSettings.quickInfoDateRange % 100;
        String range;
        // A count of 1 keeps the singular form, so 301 yields "1 Woche" and 101 yields "1 Jahr",
        // both present in the list.
        if (unit == 3) {
            range = String.valueOf(count) + " Woche";
            if (count > 1) {
                range = range + "en";
            }
        } else {
            // Any unit other than 1 or 3 is treated as months, so a unit of 2 reads as months.
            range = String.valueOf(count) + " " + (unit == 1 ? "Jahr" : "Monat");
            if (count > 1) {
                range = range + "e";
            }
        }
        dialog.dateRangeCombo.setSelectedItem(range);
        coverLabel.setFont(AppSettings.labelFont);
        coverLabel.setForeground(AppSettings.labelFontColor);
        coverLabel.setPreferredSize(new Dimension(151, 20));
        JPanel optionsPanel = new JPanel(new FlowLayout(0, 0, 5));
        optionsPanel.setPreferredSize(new Dimension(240, 102));
        optionsPanel.setBackground(AppSettings.tableHeaderColor);
        dialog.fontSizeCombo = ComponentFactory.createComboBox(57, 20);
        // Cover widths run from 100 to 990 in steps of 10; the entry at 120 is labelled "groß"
        // instead of its number.
        for (int width = 100; width <= 990; width += 10) {
            if (width == 60) {
                dialog.fontSizeCombo.addItem("klein");
            } else if (width == 120) {
                dialog.fontSizeCombo.addItem("gro\u00df");
            } else {
                dialog.fontSizeCombo.addItem(String.valueOf(width));
            }
        }
        // Because 120 appears only under the label "groß", a stored width of 120 has to select
        // that label; every other width is matched by its number string.
        if (AppSettings.quickInfoCoverWidth == 120) {
            dialog.fontSizeCombo.setSelectedItem("gro\u00df");
        } else {
            dialog.fontSizeCombo.setSelectedItem(String.valueOf(AppSettings.quickInfoCoverWidth));
        }
        quickInfoPanel.add(dialog.quickInfoPanelCheckBox);
        // The scroll-to-top box goes into the options panel, so it is laid out among the dependent
        // controls below the master check box.
        dialog.quickInfoScrollTopCheckBox = dialog.createCheckBox("quickinfoscrollontop", "Scrollposition bei Filmwechsel oben",
                AppSettings.isQuickInfoScrollOnTop(), 230);
        optionsPanel.add(dialog.reservedWidthCombo);
        optionsPanel.add(widthLabel);
        optionsPanel.add(dialog.fontSizeCombo);
        optionsPanel.add(coverLabel);
        optionsPanel.add(dialog.dateRangeCombo);
        optionsPanel.add(dateLabel);
        optionsPanel.add(dialog.quickInfoScrollTopCheckBox);
        quickInfoPanel.add(optionsPanel);
        quickInfoPanel.add(settingsButton);
        panel.add(quickInfoPanel);
        // The item listener was attached after the check box got its initial state, so it never
        // ran for that state; the dependent controls are therefore disabled here directly when the
        // panel starts hidden.
        if (!AppSettings.isQuickInfoPanelShown()) {
            widthLabel.setEnabled(false);
            dialog.reservedWidthCombo.setEnabled(false);
            coverLabel.setEnabled(false);
            dialog.fontSizeCombo.setEnabled(false);
            settingsButton.setEnabled(false);
            dialog.quickInfoScrollTopCheckBox.setEnabled(false);
            dateLabel.setEnabled(false);
            dialog.dateRangeCombo.setEnabled(false);
        }
        return panel;
    }
}

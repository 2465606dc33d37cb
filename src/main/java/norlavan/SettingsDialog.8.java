/*
 * Builds two parts of the settings dialog's interface and presets every control from the current
 * AppSettings values. createDisplaySettingsPanel creates radio button pairs, combo boxes and a
 * check box for how the table and covers are shown. createButtonTabsPanel creates a tabbed panel
 * whose first tab is a check box list of toolbar buttons, each ticked when its id is in
 * AppSettings.menuActions. Both builders are static and take the owning dialog. They store the
 * controls they create in that dialog's fields, so other dialog code reads the user's choices from
 * those fields. For that reason each builder must run before any code that reads the fields it
 * fills.
 */
package norlavan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

public final class SettingsDialog extends JDialog
{
    GUIMain mainFrame;
           private DefaultMutableTreeNode treeRootNode;
           private DefaultMutableTreeNode displayNode;
           private DefaultMutableTreeNode tableNode;
           private DefaultMutableTreeNode coverNode;
           private DefaultMutableTreeNode listNode;
           private DefaultMutableTreeNode copyNode;
           private DefaultMutableTreeNode exportNode;
           private DefaultMutableTreeNode otherNode;
    private JRadioButton sortByTitleRadio;
    private JRadioButton awardsOverviewRadio;
    private JRadioButton awardsOtherRadio;
    private JRadioButton authorOverviewRadio;
    private JRadioButton authorFlagRadio;
    private JRadioButton awardsFlagRadio;
             /**
              * Package-visible and assigned in createDisplaySettingsPanel; it stays null until
              * that builder has run.
              */
             JCheckBox awardsCheckBox;
    private JRadioButton audioImageRadio;
    private JRadioButton audioTextRadio;
    private JRadioButton awardImageRadio;
    private JRadioButton awardTextRadio;
    private JRadioButton autoTableWidthRadio;
    private JRadioButton fixedColumnsRadio;
    private JPanel buttonPanel;
    /**
     * Created here, with the field, because createButtonTabsPanel only sets its viewport and size
     * and never creates it.
     */
    private JScrollPane buttonListScroll = new JScrollPane();
    private JCheckBox boldCheckBox;
    private JCheckBox boldCheck;
    private JCheckBox styleCheckBox;
    private JCheckBox colorCheckBox;
    private JCheckBox backgroundColorBox;
    private JCheckBox borderCheckBox;
    private JComboBox<String> rowHeightCombo;
             /**
              * Package-visible; index 0 holds "0" and index k holds the text "k", so a selected
              * index can be read back as a column count.
              */
             JComboBox<String> tableWidthCombo;
    private JComboBox<String> overviewWidthCombo;
    private JComboBox<String> coverWidthCombo;
    private JComboBox<String> maxRowsCombo;
    private JLabel buttonsLabel;
    ArrayList<String> fieldLabels;
    /**
     * Must be non-null before createButtonTabsPanel runs, because its size decides the select-all
     * box state and the count label.
     */
    private ArrayList<String> activeButtons;
    final JScrollPane leftScrollPane = new JScrollPane();
    final JScrollPane leftScroll = new JScrollPane();
    final JScrollPane authorScrollPane = new JScrollPane();
    final JScrollPane boxesScrollPane = new JScrollPane();
    /**
     * Maps each button id to the text shown for it in the list; createButtonTabsPanel fills it.
     */
    private HashMap<String, String> buttonLabels;
    /**
     * Inverse of buttonLabels; the labels are all distinct, so every label maps back to exactly
     * one id.
     */
    private HashMap<String, String> buttonIds;

    /**
     * Opens the context menu of a text component on a middle or right click.
     */
    final class PopupMouseAdapter extends MouseAdapter
    {
        /**
         * Reacts only to mouse buttons 2 and 3, the middle and right buttons in MouseEvent
         * numbering. The cast means this adapter may only be registered on JTextComponent
         * instances, or the click throws ClassCastException.
         */
        @Override
        public final void mouseClicked(MouseEvent event)
        {
            if(event.getButton() == 2 || event.getButton() == 3)
            {
                JPopupMenu menu = new ContextMenuHelper((JTextComponent)event.getComponent()).buildMenu(true);
                menu.show(event.getComponent(), event.getX(), event.getY());
            }
        }
    }

    /**
     * Raw list model backed by a list of check boxes, so each list element is a JCheckBox itself.
     * addBox, insertBox and removeBox fire no list-data events. createButtonTabsPanel therefore
     * adds all boxes before the model is set on the list.
     */
    final class CheckBoxListModel extends AbstractListModel
    {
        private ArrayList<JCheckBox> boxes = new ArrayList<>();

        public final void addBox(JCheckBox box)
        {
            this.boxes.add(box);
        }

        public final void insertBox(int index, JCheckBox box)
        {
            this.boxes.add(index, box);
        }

        public final void removeBox(int index)
        {
            this.boxes.remove(index);
        }

        @Override
        public final int getSize()
        {
            return this.boxes.size();
        }

        @Override
        public final Object getElementAt(int index)
        {
            return this.boxes.get(index);
        }
    }

    /**
     * Lays out four titled groups, stacked in a 280x314 panel: text-or-image choices, table width,
     * row height and row count, and cover widths. Every control is preselected from AppSettings.
     * Each radio pair shares one ButtonGroup, so exactly one of the pair is on.
     */
    static JPanel createDisplaySettingsPanel(SettingsDialog owner)
    {
        SettingsDialog dialog = owner;
        JPanel panel;
        (panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0))).setPreferredSize(new Dimension(250, 18));
        panel.setBackground(AppSettings.tableHeaderColor);
        // Starts ticked when isOfflineMode() is true. It is editable only when isSearchEnabled()
        // is false, which is the same condition that selects the flag-text radio below.
        panel.add(dialog.awardsCheckBox = dialog.createSizedCheckBox("laenderkuerzel", "Länderkürzel statt -namen anzeigen", AppSettings.isOfflineMode(), 240));
        dialog.awardsCheckBox.setEnabled(!AppSettings.isSearchEnabled());
        ButtonGroup group;
        (group = new ButtonGroup()).add(dialog.authorFlagRadio = createRadioButton("flaggenshow", AppSettings.displayNames.get("herstellungsland") + ": Bild", AppSettings.tableHeaderColor, AppSettings.isSearchEnabled(), 115, 18));
        // The two flag radios get the unshown DisableFirstButtonAction and EnableFirstButtonAction
        // listeners, both bound to this dialog.
        dialog.authorFlagRadio.addActionListener(new DisableFirstButtonAction(dialog));
        // The text radio's initial state is the negation of the image radio's, so the ButtonGroup
        // starts with one button selected; the same pattern repeats for language and awards.
        boolean flagTextSelected = true;
        if(AppSettings.isSearchEnabled())
        {
            flagTextSelected = false;
        }
        group.add(dialog.awardsFlagRadio = createRadioButton("flaggenshownot", AppSettings.displayNames.get("herstellungsland") + ": Text", AppSettings.tableHeaderColor, flagTextSelected, 115, 18));
        dialog.awardsFlagRadio.addActionListener(new EnableFirstButtonAction(dialog));

        JPanel panel1;
        (panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0))).setPreferredSize(new Dimension(250, 18));
        panel1.setBackground(AppSettings.tableHeaderColor);
        // Text is added before image, so the text option sits on the left in every row.
        panel1.add(dialog.awardsFlagRadio);
        panel1.add(dialog.authorFlagRadio);
        ButtonGroup group1;
        (group1 = new ButtonGroup()).add(dialog.audioImageRadio = createRadioButton("Audioshow", AppSettings.displayNames.get("sprache") + ": Bild", AppSettings.tableHeaderColor, AppSettings.isSortEnabled(), 115, 18));
        boolean audioTextSelected = true;
        if(AppSettings.isSortEnabled())
        {
            audioTextSelected = false;
        }
        group1.add(dialog.audioTextRadio = createRadioButton("Audioshownot", AppSettings.displayNames.get("sprache") + ": Text", AppSettings.tableHeaderColor, audioTextSelected, 115, 18));
        JPanel panel2;
        (panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0))).setPreferredSize(new Dimension(250, 18));
        panel2.setBackground(AppSettings.tableHeaderColor);
        panel2.add(dialog.audioTextRadio);
        panel2.add(dialog.audioImageRadio);
        ButtonGroup group2;
        (group2 = new ButtonGroup()).add(dialog.awardImageRadio = createRadioButton("Awardshow", AppSettings.displayNames.get("awards") + ": Bild", AppSettings.tableHeaderColor, AppSettings.isFilterEnabled(), 115, 18));
        boolean awardTextSelected = true;
        if(AppSettings.isFilterEnabled())
        {
            awardTextSelected = false;
        }
        group2.add(dialog.awardTextRadio = createRadioButton("Awardshownot", AppSettings.displayNames.get("awards") + ": Text", AppSettings.tableHeaderColor, awardTextSelected, 115, 18));
        JPanel panel3;
        (panel3 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0))).setPreferredSize(new Dimension(250, 18));
        panel3.setBackground(AppSettings.tableHeaderColor);
        panel3.add(dialog.awardTextRadio);
        panel3.add(dialog.awardImageRadio);
        JPanel panel4;
        (panel4 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).setPreferredSize(new Dimension(260, 97));
        panel4.setBackground(AppSettings.tableHeaderColor);
        panel4.add(panel2);
        panel4.add(panel3);
        panel4.add(panel1);
        panel4.add(panel);
        panel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Text statt Grafik anzeigen:"));
        ButtonGroup group3;
        (group3 = new ButtonGroup()).add(dialog.autoTableWidthRadio = createRadioButton("tabellenbreiteautomatisch", "Tabellenbreite automatisch", AppSettings.tableHeaderColor, AppSettings.getSelectedIndex() == -1, 220, 20));
        dialog.autoTableWidthRadio.addActionListener(new DisableSecondButtonAction(dialog));
        boolean fixedSelected = true;
        dialog.tableWidthCombo = CsvImportDialog.createSmallComboBox(57, 20);
        int count = 0;
        // "0" comes first so that item index equals the number it shows.
        dialog.tableWidthCombo.addItem("0");
        for(int index = 0; index < AppSettings.getVisibleColumns().length; index++)
        {
            String name;
            // A visible column adds one entry unless it is titel, originaltitel or alternativtitel
            // with its getBoolTripleA() flag set, or id with getFlagSettingC() set. Example:
            // columns [titel, jahr, id] with the titel flag false and the id flag true count titel
            // and jahr, giving items "0", "1", "2".
            if ((name = AppSettings.getVisibleColumns()[index]).equals("titel") && !AppSettings.getBoolTripleA()[0]
             || name.equals("originaltitel") && !AppSettings.getBoolTripleA()[1]
              || name.equals("alternativtitel") && !AppSettings.getBoolTripleA()[2]
            || name.equals("id") && !AppSettings.getFlagSettingC()
            || !name.equals("titel") && !name.equals("originaltitel")
             && !name.equals("alternativtitel") && !name.equals("id"))
            {
                count++;
                dialog.tableWidthCombo.addItem(String.valueOf(count));
            }
        }
        // In automatic mode the combo is disabled and nothing is selected in it. Otherwise the
        // stored index is selected directly, which relies on index k showing "k".
        if(AppSettings.getSelectedIndex() == -1)
        {
            fixedSelected = false;
            dialog.tableWidthCombo.setEnabled(false);
        }
        else
        {
            dialog.tableWidthCombo.setSelectedIndex(AppSettings.getSelectedIndex());
        }
        group3.add(dialog.fixedColumnsRadio = createRadioButton("tabellenbreitenichtautomatisch", "Scrollbar, fixierte Spalten:", AppSettings.tableHeaderColor, fixedSelected, 168, 20));
        // The unshown EnableSecondButtonAction listener goes on the fixed-columns radio, and
        // DisableSecondButtonAction on the automatic one.
        dialog.fixedColumnsRadio.addActionListener(new EnableSecondButtonAction(dialog));
        JLabel label;
        (label = new JLabel("Höhe der Tabellen-Zeile:")).setFont(AppSettings.labelFont);
        label.setForeground(AppSettings.labelFontColor);
        label.setPreferredSize(new Dimension(168, 20));
        dialog.rowHeightCombo = CsvImportDialog.createSmallComboBox(57, 20);
        // Offers 8 to 20 in steps of 1, then 25 to 230 in steps of 5, for 55 entries in all.
        for(int x = 8; x <= 20; x++)
        {
            dialog.rowHeightCombo.addItem(String.valueOf(x));
        }

        for(int y = 25; y <= 230; y += 5)
        {
            dialog.rowHeightCombo.addItem(String.valueOf(y));
        }

        // Selection uses the string form of AppSettings.dialogWidth2. On this non-editable combo,
        // a value not in the list leaves the first entry, "8", selected.
        dialog.rowHeightCombo.setSelectedItem(String.valueOf(AppSettings.dialogWidth2));
        JLabel label1;
        (label1 = new JLabel("Maximale Anzahl Zeilen:")).setFont(AppSettings.labelFont);
        label1.setForeground(AppSettings.labelFontColor);
        label1.setPreferredSize(new Dimension(168, 20));
        dialog.maxRowsCombo = CsvImportDialog.createSmallComboBox(57, 20);
        for(int x = 1; x <= 20; x++) dialog.maxRowsCombo.addItem(String.valueOf(x));

        // Offers 1 to 20, preselected from AppSettings.maxRecentFiles.
        dialog.maxRowsCombo.setSelectedItem(String.valueOf(AppSettings.maxRecentFiles));
        JLabel label2;
        (label2 = new JLabel("Übersicht-Tab (in Pixel):")).setFont(AppSettings.labelFont);
        label2.setForeground(AppSettings.labelFontColor);
        label2.setPreferredSize(new Dimension(168, 20));
        dialog.overviewWidthCombo = CsvImportDialog.createSmallComboBox(57, 20);
        dialog.coverWidthCombo = CsvImportDialog.createSmallComboBox(57, 20);

        // Only the overview combo gets the small values 6 to 20 and 25, 30 and 35; the cover combo
        // starts at 40.
        for(int x = 6; x <= 20; x++)
        {
            dialog.overviewWidthCombo.addItem(String.valueOf(x));
        }
        dialog.overviewWidthCombo.addItem("25");
        dialog.overviewWidthCombo.addItem("30");
        dialog.overviewWidthCombo.addItem("35");

        // Both combos share the 40 to 230 range in steps of 10, except that 60 is listed as
        // "klein" and 120 as "groß". Example: the cover combo reads 40, 50, klein, 70, ..., 110,
        // groß, 130, ..., 230.
        for(int x = 40; x <= 230; x += 10)
        {
            if(x == 60)
            {
                dialog.overviewWidthCombo.addItem("klein");
                dialog.coverWidthCombo.addItem("klein");
            }
            else if(x == 120)
            {
                dialog.overviewWidthCombo.addItem("groß");
                dialog.coverWidthCombo.addItem("groß");
            }
            else
            {
                dialog.overviewWidthCombo.addItem(String.valueOf(x));
                dialog.coverWidthCombo.addItem(String.valueOf(x));
            }
        }

        // The stored number is mapped back to its list text: 60 selects "klein", 120 selects
        // "groß", and any other value selects its digits. A value that is not listed, such as 45,
        // keeps the first entry.
        if(AppSettings.connectTimeoutSec == 60)
        {
            dialog.overviewWidthCombo.setSelectedItem("klein");
        }
        else if(AppSettings.connectTimeoutSec == 120)
        {
            dialog.overviewWidthCombo.setSelectedItem("groß");
        }
        else
        {
            dialog.overviewWidthCombo.setSelectedItem(String.valueOf(AppSettings.connectTimeoutSec));
        }

        JLabel label3;
        (label3 = new JLabel("Cover-Tab (in Pixel):")).setFont(AppSettings.labelFont);
        label3.setForeground(AppSettings.labelFontColor);
        label3.setPreferredSize(new Dimension(168, 20));

        // Same mapping as for the overview combo, driven by AppSettings.readTimeoutSec. Values
        // below 40 find no entry here, because this list starts at 40.
        if(AppSettings.readTimeoutSec == 60)
        {
            dialog.coverWidthCombo.setSelectedItem("klein");
        }
        else if(AppSettings.readTimeoutSec == 120)
        {
            dialog.coverWidthCombo.setSelectedItem("groß");
        }
        else
        {
            dialog.coverWidthCombo.setSelectedItem(String.valueOf(AppSettings.readTimeoutSec));
        }

        JPanel panel5;
        (panel5 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2))).setPreferredSize(new Dimension(260, 70));
        panel5.setBackground(AppSettings.tableHeaderColor);
        panel5.add(dialog.autoTableWidthRadio);
        panel5.add(dialog.fixedColumnsRadio);
        panel5.add(dialog.tableWidthCombo);
        panel5.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Tabellenbreite:"));
        JPanel panel6;
        (panel6 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2))).setPreferredSize(new Dimension(260, 70));
        panel6.setBackground(AppSettings.tableHeaderColor);
        panel6.add(label);
        panel6.add(dialog.rowHeightCombo);
        panel6.add(label1);
        panel6.add(dialog.maxRowsCombo);
        panel6.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Zeilenhöhe und Anzahl Zeilen pro Zelle:"));
        JPanel panel7;
        (panel7 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2))).setPreferredSize(new Dimension(260, 70));
        panel7.setBackground(AppSettings.tableHeaderColor);
        panel7.add(label2);
        panel7.add(dialog.overviewWidthCombo);
        panel7.add(label3);
        panel7.add(dialog.coverWidthCombo);
        panel7.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Breite der Cover auf dem:"));
        JPanel panel8;
        (panel8 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2))).setPreferredSize(new Dimension(280, 314));
        panel8.setBackground(AppSettings.tableHeaderColor);
        panel8.add(panel4);
        panel8.add(panel5);
        panel8.add(panel6);
        panel8.add(panel7);

        return panel8;
    }

    /**
     * Fills the dialog's buttonLabels and buttonIds maps, builds the checked button list, and adds
     * a select-all box and an "n von m" counter below it. It then adds the Auswahlboxen and
     * Sortierung tabs from the dialog's own builders. activeButtons must be set beforehand, and
     * the dialog should already have its height, because both are read here.
     */
    static JPanel createButtonTabsPanel(SettingsDialog owner)
    {
        SettingsDialog dialog = owner;

        dialog.buttonLabels = new HashMap<>();
        dialog.buttonLabels.put( "addMovie", "Button: Film hinzufügen" );
        dialog.buttonLabels.put( "editMovie", "Button: Film bearbeiten" );
        dialog.buttonLabels.put( "delMovie", "Button: Film löschen" );
        dialog.buttonLabels.put( "showMovie", "Button: Film anzeigen" );
        dialog.buttonLabels.put( "duplicateMovie", "Button: Film duplizieren" );
        dialog.buttonLabels.put( "kodiExportMovie", "Button: Film Kodi Export" );
        dialog.buttonLabels.put( "searchMovie", "Button: Suche" );
        dialog.buttonLabels.put( "searchTabsClose", "Button: Suche- und Statistik-Tab" );
        dialog.buttonLabels.put( "backup", "Button: Komplett-Backup erstellen" );
        dialog.buttonLabels.put( "backupDB", "Button: Datenbank-Backup erstellen" );
        dialog.buttonLabels.put( "backupConfig", "Button: Config-Backup erstellen" );
        dialog.buttonLabels.put( "restore", "Button: Komplett-Backup einspielen" );
        dialog.buttonLabels.put( "restoreDB", "Button: Datenbank-Backup einspielen" );
        dialog.buttonLabels.put( "restoreConfig", "Button: Config-Backup einspielen" );
        dialog.buttonLabels.put( "addDB", "Button: Datenbank erstellen" );
        dialog.buttonLabels.put( "openDB", "Button: Datenbank öffnen" );
        dialog.buttonLabels.put( "reihenfolge", "Button: Reihenfolge ändern" );
        dialog.buttonLabels.put( "stapelverarbeitung", "Button: Stapelverarbeitung" );
        dialog.buttonLabels.put( "statistik", "Button: Statistiken" );
        // The episode generator entry exists only while AppSettings.enableLogging is true; the
        // list below applies the same condition, so the map and list stay consistent.
        if(AppSettings.enableLogging) dialog.buttonLabels.put( "episodenGenerator", "Button: Episoden Generator" );
        dialog.buttonLabels.put( "saveSettings", "Button: Ansicht speichern" );
        dialog.buttonLabels.put( "clearAllFilter", "Button: Alle Filter löschen" );
        dialog.buttonLabels.put( "livesearchEnd", "Button: Live-Suche beenden" );
        dialog.buttonLabels.put( "printTable", "Button: Filmliste drucken" );
        dialog.buttonLabels.put( "printDetail", "Button: Filmdetails drucken" );
        dialog.buttonLabels.put( "csv", "Button: CSV Export" );
        dialog.buttonLabels.put( "excel", "Button: Excel Export" );
        dialog.buttonLabels.put( "pdf", "Button: PDF Export" );
        dialog.buttonLabels.put( "html", "Button: Website Export" );
        dialog.buttonLabels.put( "settings", "Button: Einstellungen" );
        dialog.buttonLabels.put( "settingsQuickInfo", "Button: Quick-Info-Einstellungen" );
        // "-" and "livesearch" have labels in the map but get no check box in this list.
        dialog.buttonLabels.put( "-", "-----------------------------------------" );
        dialog.buttonLabels.put( "livesearch", "Text-Box: Live-Suche" );

        // reverse lookup: label -> button id
        dialog.buttonIds = new HashMap<>();
        // Built by walking the id-to-label map; labels are unique, so no entry overwrites another.
        for(String key : dialog.buttonLabels.keySet())
        {
            dialog.buttonIds.put(dialog.buttonLabels.get(key), key);
        }

        JTabbedPane tabs;
        JTabbedPane tabs1 = tabs = new JTabbedPane();
        SettingsDialog view = dialog;
        CheckBoxListModel listModel = view.new CheckBoxListModel();
        ButtonList buttonList = view.new ButtonList();
        // Each box below is checked when its id is in menuActions. The list order is fixed here
        // and is independent of HashMap iteration order.
        List list = Arrays.asList(AppSettings.menuActions);
        // 30 boxes are added, or 31 when enableLogging adds the episode generator. Each label
        // comes from buttonLabels, so an id missing from the map would show a null label.
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("addMovie"), "addMovie", list.contains("addMovie")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("editMovie"), "editMovie", list.contains("editMovie")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("delMovie"), "delMovie", list.contains("delMovie")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("showMovie"), "showMovie", list.contains("showMovie")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("duplicateMovie"), "duplicateMovie", list.contains("duplicateMovie")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("kodiExportMovie"), "kodiExportMovie", list.contains("kodiExportMovie")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("searchMovie"), "searchMovie", list.contains("searchMovie")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("searchTabsClose"), "searchTabsClose", list.contains("searchTabsClose")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("backup"), "backup", list.contains("backup")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("backupDB"), "backupDB", list.contains("backupDB")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("backupConfig"), "backupConfig", list.contains("backupConfig")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("restore"), "restore", list.contains("restore")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("restoreDB"), "restoreDB", list.contains("restoreDB")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("restoreConfig"), "restoreConfig", list.contains("restoreConfig")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("addDB"), "addDB", list.contains("addDB")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("openDB"), "openDB", list.contains("openDB")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("reihenfolge"), "reihenfolge", list.contains("reihenfolge")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("stapelverarbeitung"), "stapelverarbeitung", list.contains("stapelverarbeitung")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("statistik"), "statistik", list.contains("statistik")));
        if(AppSettings.enableLogging) listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("episodenGenerator"), "episodenGenerator", list.contains("episodenGenerator")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("saveSettings"), "saveSettings", list.contains("saveSettings")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("clearAllFilter"), "clearAllFilter", list.contains("clearAllFilter")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("livesearchEnd"), "livesearchEnd", list.contains("livesearchEnd")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("printTable"), "printTable", list.contains("printTable")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("printDetail"), "printDetail", list.contains("printDetail")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("csv"), "csv", list.contains("csv")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("excel"), "excel", list.contains("excel")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("pdf"), "pdf", list.contains("pdf")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("html"), "html", list.contains("html")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("settingsQuickInfo"), "settingsQuickInfo", list.contains("settingsQuickInfo")));
        listModel.addBox(view.createButtonCheckBox(view.buttonLabels.get("settings"), "settings", list.contains("settings")));
        // The model is attached only after every box is in it, because CheckBoxListModel sends no
        // change events.
        buttonList.setModel(listModel);
        view.buttonListScroll.setViewportView(buttonList);
        // Height follows the dialog's current height minus 148. Example: a 500-pixel-high dialog
        // gives a 352-pixel list; the dialog must already be sized when this runs.
        view.buttonListScroll.setPreferredSize(new Dimension(260, view.getHeight() - 148));
        JCheckBox box = new JCheckBox();
        // When fewer buttons are active than listed, the box offers "alle auswählen" unticked.
        // Otherwise it is ticked as "alle abwählen". Example: 12 active of 30 listed gives the
        // unticked form.
        if(view.activeButtons.size() < buttonList.getModel().getSize())
        {
            box.setText("alle auswählen");
        }
        else
        {
            box.setText("alle abwählen");
            box.setSelected(true);
        }

        box.setBackground(AppSettings.tableHeaderColor);
        box.setFont(AppSettings.boldLabelFont);
        box.setForeground(AppSettings.boldLabelFontColor);
        box.setPreferredSize(new Dimension(130, 20));
        box.setFocusable(false);
        // The listener gets the box and the list, so it can change every entry and the box text
        // when toggled.
        box.addItemListener(new SelectAllBoxListener(view, box, buttonList));
        // Alignment 4 is right alignment. The placeholder text is replaced on the next line.
        view.buttonsLabel = new JLabel("String", 4);
        // Counts use locale grouping via %,d. Example: 12 active buttons with 14 configured
        // actions read "Buttons: 12 von 14".
        view.buttonsLabel.setText("Buttons: " + String.format("%,d", view.activeButtons.size()) + " von " + String.format("%,d", AppSettings.menuActions.length));
        view.buttonsLabel.setFont(AppSettings.boldLabelFont);
        view.buttonsLabel.setForeground(AppSettings.boldLabelFontColor);
        view.buttonsLabel.setPreferredSize(new Dimension(130, 20));
        JPanel panel;
        (panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 0))).setBackground(AppSettings.tableHeaderColor);
        panel.add(box);
        panel.add(view.buttonsLabel);
        JPanel panel1;
        (panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5))).setPreferredSize(new Dimension(280, 286));
        panel1.setBackground(AppSettings.tableHeaderColor);
        JPanel panel2;
        (panel2 = new JPanel()).setLayout(new BorderLayout());
        // List on top, select-all box and counter below, inside one BorderLayout panel.
        panel2.add(view.buttonListScroll, "North");
        panel2.add(panel, "South");
        panel1.add(panel2);
        // tabs and tabs1 are the same pane, so the tabs appear in the order Buttons, Auswahlboxen,
        // Sortierung.
        tabs1.add("Buttons", panel1);
        tabs.add("Auswahlboxen", dialog.createBoxesScrollPane());
        tabs.add("Sortierung", dialog.createListPanel());

        JPanel panel3;
        (panel3 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).add(tabs);
        return panel3;
    }
}

/*
 * Shows the settings window: a tree of named pages on the left, a center panel for the chosen
 * page, and an apply button. Each page's root panel or scroll pane stays null until that page is
 * built, so the apply handler uses a non-null check to decide which pages to read. It writes only
 * those pages' widgets into the static AppSettings setters, then saves the current profile through
 * profileStore. If genres were edited, it repeats the genre rename for every other profile. Last,
 * it saves the window layout and closes the main frame, with one code when program directories
 * changed and another otherwise.
 */
package norlavan;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

// Settings dialog: a tree of settings pages on the left, the selected page in the center, and a
// confirm button that writes the values of every opened page back to the application settings.
public final class SettingsDialog extends JDialog {
    /**
     * Owner window, passed to the JDialog constructor; it is disabled while this dialog is built
     * and is closed through saveAndClose when settings are applied.
     */
    GUIMain mainFrame;
    /**
     * Page tree; the label of its selected leaf decides which scroll panes the resize handler
     * revalidates, and row indexes into it are restored from AppSettings.getIntQuadA at the end of
     * the constructor.
     */
    private JTree tree;
    private DefaultMutableTreeNode rootNode3;
    private DefaultMutableTreeNode displayNode;
    private DefaultMutableTreeNode tableNode;
    private DefaultMutableTreeNode coverNode;
    private DefaultMutableTreeNode rootNode4;
    private DefaultMutableTreeNode listNode;
    private DefaultMutableTreeNode rootNode;
    private DefaultMutableTreeNode selectedNode;
    private DefaultMutableTreeNode tableViewNode;
    private DefaultMutableTreeNode toolbarViewNode;
    private DefaultMutableTreeNode tableSortNode;
    private DefaultMutableTreeNode copyNode;
    private DefaultMutableTreeNode exportNode;
    private DefaultMutableTreeNode rootNode2;
    private DefaultMutableTreeNode indicatorNode;
    private DefaultMutableTreeNode renameFieldsNode;
    private DefaultMutableTreeNode defaultSettingsNode;
    private DefaultMutableTreeNode colorBackgroundNode;
    private DefaultMutableTreeNode columnViewNode;
    private DefaultMutableTreeNode tooltipsNode;
    private DefaultMutableTreeNode otherNode;
    private DefaultMutableTreeNode profileEditNode;
    private DefaultMutableTreeNode quickInfoNode;
    private DefaultMutableTreeNode autoBackupNode;
    private DefaultMutableTreeNode actorNode;
    private DefaultMutableTreeNode proxyNode;
    private DefaultMutableTreeNode requiredFieldsNode;
    private DefaultMutableTreeNode updatesNode;
    private DefaultMutableTreeNode parserNode;
    private DefaultMutableTreeNode mediaInfoNode;
    private DefaultMutableTreeNode selectedNode2;
    private JRadioButton commentOverviewRadio;
    private JRadioButton commentOwnInfoRadio;
    private JRadioButton radioOptionC;
    private JRadioButton radioOptionD;
    private JRadioButton alternativeTitleOverviewRadio;
    private JRadioButton alternativeTitleOtherRadio;
    private JRadioButton eanLabelOverviewRadio;
    private JRadioButton radioCheckImageSize;
    private JRadioButton sortByTitleRadio;
    private JRadioButton awardsOverviewRadio;
    private JRadioButton awardsOtherRadio;
    private JRadioButton authorOverviewRadio;
    private JRadioButton authorOtherRadio;
    private JRadioButton awardsWreathRadio;
    private JRadioButton buttonsClassicRadio;
    private JRadioButton buttonsModernRadio;
    private JRadioButton buttonsModernInvertedRadio;
    private JRadioButton bannerDefaultRadio;
    private JRadioButton bannerChristmasRadio;
    private JRadioButton fskClassicRadio;
    private JRadioButton heightFlagRadio;
    private JRadioButton dialogIconsModernRadio;
    private JRadioButton commentModeRadio;
    private JRadioButton radioStartMode;
    private JRadioButton alternativeTitleFlagRadio;
    private JRadioButton alphanumericSortRadio;
    private JRadioButton importAllRadio;
    private JRadioButton importSelectedRadio;
    private JRadioButton authorFlagRadio;
    JCheckBox awardsCheckBox;
    private JRadioButton audioImageRadio;
    private JRadioButton awardImageRadio;
    private JRadioButton imdbRadio;
    private JRadioButton autoTableWidthRadio;
    private JRadioButton manualTableWidthRadio;
    private JCheckBox firstSectionBox;
    private JCheckBox dateRangeCheckBox;
    private JCheckBox firstSectionToggle;
    private JRadioButton fullBackupOnExitRadio;
    private JRadioButton fullBackupDailyRadio;
    private JRadioButton fullBackupWeeklyRadio;
    private JRadioButton fullBackupMonthlyRadio;
    private JRadioButton fullBackupFifthRadio;
    private JPanel fullBackupPanel;
    JTextField firstSectionField;
    private JCheckBox dbBackupConfirmCheck;
    private JCheckBox dbBackupSuccessCheck;
    private JCheckBox dbBackupPathCheck;
    private JRadioButton dbBackupNeverRadio;
    private JRadioButton dbBackupOnExitRadio;
    private JRadioButton dbBackupDailyRadio;
    private JRadioButton dbBackupWeeklyRadio;
    private JRadioButton dbBackupMonthlyRadio;
    JTextField dbBackupPathField;
    private JCheckBox configBackupConfirmCheck;
    private JCheckBox configBackupSuccessCheck;
    private JCheckBox configBackupPathCheck;
    private JRadioButton configBackupNeverRadio;
    private JRadioButton configBackupOnExitRadio;
    private JRadioButton configBackupDailyRadio;
    private JRadioButton configBackupWeeklyRadio;
    private JRadioButton configBackupMonthlyRadio;
    JTextField configBackupPathField;
    /**
     * Font spec edited on the tooltip page; at apply it is written through setTooltipFontSetting
     * only when it differs from AppSettings.themeFontSpec10.
     */
    private String currentFontSetting = "";
    JTextField backupDirField;
    JTextField configDirField;
    JTextField databaseDirField;
    JTextField graphicsDirField;
    JTextField csvExportDirField;
    JTextField excelExportDirField;
    JTextField dbNameField;
    JTextField htmlExportDirField;
    JTextField kodiExportDirField;
    JTextField coverDirField;
    JTextField imageDirField;
    JTextField linkDirField;
    JTextField csvImportDirField;
    JTextField importDirField;
    JTextField audioBitrateField;
    JTextField audioBitrateModeField;
    private JTextField liveSearchField;
    private IconChooser iconChooser;
    private JPanel listsPanel;
    private JPanel bannerPanel;
    private JPanel bannerOptionsPanel;
    private JPanel choicePanel;
    private JPanel buttonsPanel;
    private JPanel centerPanel;
    private JPanel dialogIconsPanel;
    private JPanel columnOptionsPanel;
    private JPanel defaultSettingsPanel;
    private JPanel fontSettingsPanel;
    private JScrollPane boxScrollPane;
    private JPanel formatPanel;
    private JPanel tvNormPanel;
    private JPanel skinsPanel;
    private JPanel colorPanel;
    private JScrollPane detailScrollPane;
    private JPanel awardsPanel;
    private JPanel columnOrderPanel;
    JPanel contentPanel;
    private JPanel locationPanel;
    private JPanel proxyPanel;
    private JPanel flagsPanel;
    private JPanel boxListPanel;
    private JScrollPane directoryScroll;
    private JScrollPane treeScroll;
    /**
     * These three scroll panes are created when the field is initialised, not when a page is
     * built, so the resize handler can always set their preferred size whichever page is open.
     */
    private JScrollPane listScroll = new JScrollPane();
    private JScrollPane buttonListScroll = new JScrollPane();
    private JScrollPane listScroll2 = new JScrollPane();
    /**
     * The list-editing pages keep their JList here; the apply handler saves a list only while its
     * field is non-null, so a list whose page was never opened leaves its stored values unchanged.
     */
    JList<String> awardsList;
    JList<String> mediaList;
    private JList<String> buttonList;
    JList<String> regionalCodeList;
    JList<String> ratingList;
    JList<String> languageList;
    JList<String> optionList;
    JList<String> videoCodecList;
    JList<String> frameRateList;
    JList<String> aspectList;
    JList<String> bitrateModeList;
    JList<String> coverList;
    JList<String> backdropList;
    JList<String> comboList1;
    JList<String> comboList2;
    JList<String> comboList4;
    JList<String> comboList5;
    JList<String> comboList6;
    JList<String> comboList7;
    JList<String> comboList8;
    JList<String> comboList9;

    /**
     * Builds the page tree, the empty center panel and the apply button, shows the dialog, and
     * then restores its bounds and tree position. Columns hidden by the title flags are stripped
     * here, and the apply handler appends them again.
     */
    SettingsDialog(GUIMain mainFrame) {
        super(mainFrame);
        this.mainFrame = mainFrame;
        // The owner stays disabled while the settings window is built, so the main window cannot
        // be used for input during this time.
        this.mainFrame.setEnabled(false);

        // profileStore is the object the apply handler uses to save the current profile and, after
        // a genre edit, to load and save every other profile in turn.
        profileStore = new DbConfigFile(this);
        panelSettings = new ButtonFactory2();
        blankButton = CsvImportDialog.createButton("", 230, 30);
        // These lists start as null on purpose, because the apply handler treats null as "page not
        // opened" and then skips saving that list.
        awardsList = null;
        mediaList = null;
        ratingList = null;
        languageList = null;
        optionList = null;
        videoCodecList = null;
        frameRateList = null;
        bitrateModeList = null;
        aspectList = null;
        coverList = null;
        backdropList = null;
        comboList1 = null;

        // Arrays.asList gives a fixed-size view, so each array is copied into its own ArrayList so
        // the pages can add and remove entries. fieldLabels later filters genreLabels when the
        // genre order is saved.
        fieldLabels = new ArrayList<>(Arrays.asList(AppSettings.getGenreNamesBackup()));
        activeButtons = new ArrayList<>(Arrays.asList(AppSettings.getMenuActions()));
        fieldTypes = new ArrayList<>();

        // Check-box collections start empty and are shared by the pages that fill them; nothing is
        // read from them in this constructor.
        ofdbBoxes = new Vector<>();
        imdbBoxes = new Vector<>();
        replacementCheckBoxes = new Vector<>();

        // create ArrayList from visible column identifiers
        ArrayList<String> visibleColumnKeys = new ArrayList<>(Arrays.asList(AppSettings.getVisibleColumns()));
        // Hidden title columns are dropped before the layout is built. For example,
        // ["titel","jahr","originaltitel"] with originalTitleHidden set becomes ["titel","jahr"].
        // The pruned list is written back through setColumns at once, before the user confirms
        // anything.
        if (visibleColumnKeys.contains("titel") && titleHidden)
            visibleColumnKeys.remove("titel");
        if (visibleColumnKeys.contains("originaltitel") && originalTitleHidden)
            visibleColumnKeys.remove("originaltitel");
        if (visibleColumnKeys.contains("alternativtitel") && alternativeTitleHidden)
            visibleColumnKeys.remove("alternativtitel");
        AppSettings.setColumns(visibleColumnKeys.toArray(new String[visibleColumnKeys.size()]));

        // 512 by 407 is the default size, the preferred size and, after pack, the minimum size of
        // the dialog.
        Dimension mindim = new Dimension(512, 407);
        // Snapshot of the column order after pruning; the column order page works on this array,
        // and the apply handler rebuilds the stored column list from it.
        fieldOrder = visibleColumnKeys.toArray(new String[visibleColumnKeys.size()]);

        // set window layout default values
        setBounds((AppSettings.screenWidth - mindim.width) / 2, (AppSettings.screenHeight - mindim.height) / 2, mindim.width, mindim.height);
        setPreferredSize(mindim);
        setTitle("Einstellungen");

        // set context for event handler subclasses
        final SettingsDialog dialog = this;

        JPanel settingsPanel = new JPanel(new BorderLayout());
        JPanel treePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
        treePanel.setBackground(AppSettings.paleBackgroundColor);
        treePanel.setBorder(BorderFactory.createLoweredBevelBorder());
        treePanel.setAlignmentX(Component.LEFT_ALIGNMENT);

        // Invisible root (setRootVisible(false) below), so its direct children make up the first
        // visible rows.
        DefaultMutableTreeNode treeRootNode = new DefaultMutableTreeNode("Einstellungen");

        // The node labels are matched as plain strings in the resize handler's switch. Renaming a
        // label silently changes which panes get revalidated, and reordering nodes changes the
        // meaning of the stored row indexes.
        treeRootNode.add(listNode = new DefaultMutableTreeNode("Ansicht bearbeiten"));
        listNode.add(toolbarViewNode = new DefaultMutableTreeNode("Symbolleisten-Ansicht"));
        listNode.add(tableViewNode = new DefaultMutableTreeNode("Tabellen-Ansicht"));
        listNode.add(tableSortNode = new DefaultMutableTreeNode("Tabellen-Sortierung"));
        listNode.add(columnViewNode = new DefaultMutableTreeNode("Spaltenansicht"));
        listNode.add(otherNode = new DefaultMutableTreeNode("Spaltenanordnung"));
        listNode.add(exportNode = new DefaultMutableTreeNode("Bearbeiten-Fenster"));
        listNode.add(rootNode2 = new DefaultMutableTreeNode("Detail-Fenster"));
        listNode.add(quickInfoNode = new DefaultMutableTreeNode("Quickinfo"));
        listNode.add(tooltipsNode = new DefaultMutableTreeNode("Tooltips"));
        listNode.add(renameFieldsNode = new DefaultMutableTreeNode("Felder umbenennen"));
        listNode.add(colorBackgroundNode = new DefaultMutableTreeNode("Schrift & Hintergrund"));
        listNode.add(indicatorNode = new DefaultMutableTreeNode("Programm-Skins"));

        treeRootNode.add(requiredFieldsNode = new DefaultMutableTreeNode("Muss-Felder"));
        treeRootNode.add(updatesNode = new DefaultMutableTreeNode("Filmdatenupdates"));
        treeRootNode.add(defaultSettingsNode = new DefaultMutableTreeNode("Default Settings"));
        treeRootNode.add(parserNode = new DefaultMutableTreeNode("Parser Settings"));
        treeRootNode.add(proxyNode = new DefaultMutableTreeNode("Proxy Settings"));
        treeRootNode.add(mediaInfoNode = new DefaultMutableTreeNode("Media-Info Settings"));
        treeRootNode.add(selectedNode2 = new DefaultMutableTreeNode("Export Settings"));
        treeRootNode.add(actorNode = new DefaultMutableTreeNode("Verzeichnisse Settings"));
        treeRootNode.add(autoBackupNode = new DefaultMutableTreeNode("Auto-Backup Settings"));
        treeRootNode.add(rootNode3 = new DefaultMutableTreeNode("Text-Listen bearbeiten"));
        treeRootNode.add(rootNode = new DefaultMutableTreeNode("Grafiken austauschen"));
        // The four graphics list labels take their prefix from AppSettings.displayNames. A missing
        // key turns into the text "null" through string concatenation.
        rootNode.add(displayNode = new DefaultMutableTreeNode(AppSettings.displayNames.get("fsk") + "-Liste"));
        rootNode.add(tableNode = new DefaultMutableTreeNode(AppSettings.displayNames.get("medientyp") + "-Liste"));
        rootNode.add(coverNode = new DefaultMutableTreeNode(AppSettings.displayNames.get("awards") + "-Liste"));
        rootNode.add(rootNode4 = new DefaultMutableTreeNode(AppSettings.displayNames.get("regionalcode") + "-Liste"));
        treeRootNode.add(selectedNode = new DefaultMutableTreeNode("DB-Profile bearbeiten"));
        selectedNode.add(copyNode = new DefaultMutableTreeNode("DB-Profile kopieren"));
        // The filter assignment node is always created, but it is attached below only under the
        // given conditions.
        profileEditNode = new DefaultMutableTreeNode("DB-" + AppSettings.displayNames.get("filter") + " zuordnen");

        // the filter assignment page is only offered while genre names exist; otherwise the flag is reset
        if (AppSettings.getGenreNames() != null && !AppSettings.getGenreNames()[0].equals("")) {
            // The page is attached only when genre names exist and the first of the four BoolQuadA
            // flags is set.
            if (AppSettings.getBoolQuadA()[0])
                selectedNode.add(profileEditNode);
        } else if (AppSettings.getBoolQuadA()[0]) {
            // With no genre names the first flag is cleared and the other three are passed back
            // unchanged, so the page stays hidden the next time as well.
            AppSettings.setBoolQuadA(false, AppSettings.getBoolQuadA()[1], AppSettings.getBoolQuadA()[2], AppSettings.getBoolQuadA()[3]);
        }

        // create tree and settings view
        tree = new JTree(treeRootNode);
        tree.setAlignmentX(Component.LEFT_ALIGNMENT);
        tree.setRootVisible(false);
        tree.setBackground(AppSettings.paleBackgroundColor);
        // Page switching is left to TreeSelectionHandler. Single selection keeps exactly one page
        // path current, which the resize handler reads.
        SettingsDialog.TreeSelectionHandler r = this.new TreeSelectionHandler();
        tree.addTreeSelectionListener(r);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        treePanel.add(tree);

        // The tree scrolls only vertically inside a 200 pixel wide column, with a step of 10
        // pixels per scroll unit.
        treeScroll = new JScrollPane(treePanel);
        treeScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        treeScroll.setPreferredSize(new Dimension(200, 120));
        treeScroll.setBorder(BorderFactory.createEmptyBorder());
        treeScroll.getVerticalScrollBar().setUnitIncrement(10);

        // Empty host area for the page picked in the tree, placed in the CENTER region so it takes
        // the space left over by the tree column.
        centerPanel = new JPanel();
        centerPanel.setBackground(AppSettings.tableHeaderColor);
        centerPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        centerPanel.setPreferredSize(new Dimension(300, 100));

        settingsPanel.add(treeScroll, BorderLayout.WEST);
        settingsPanel.add(centerPanel, BorderLayout.CENTER);


        // create buttons view
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 10));
        buttonPanel.setBackground(AppSettings.tableHeaderColor);

        // The label is never added to the window; it only measures the bold button text, so the
        // button is 20 pixels wider and 4 pixels taller than that text.
        JLabel buttonLabel = new JLabel("übernehmen");
        buttonLabel.setFont(AppSettings.boldLabelFont);
        JButton okButton = CsvImportDialog.createButton("übernehmen", buttonLabel.getPreferredSize().width + 20, (buttonLabel.getPreferredSize().height + 4));

        okButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent arg0) {
                // set to 1 when program directories changed, which forces the program to exit
                int restart = 0;
                // Only a result of 0 goes on to write settings. Any other answer returns from the
                // listener with nothing changed, and the dialog stays open.
                int result = CsvImportDialog.showQuestionDialog("<html>Das Programm muss, um die Einstellungen zu übernehmen, neu<br>gestartet werden. Wollen Sie die Einstellungen übernehmen?</html>", dialog, "Einstellungen mit Neustart übernehmen", new ImageIcon((Image) AppSettings.getImageCache().get(AppSettings.dialogDir + "question.gif"))).intValue();
                if (result == 0) {

                    // Each block below runs only if its page's marker component was created, that
                    // is, only if the user opened that page during this session.
                    if (boxScrollPane != null) {
                        AppSettings.setColumnEnabled(checkShowHeader.isSelected(), checkStartLastMovie.isSelected(), checkStartLastAlphabet.isSelected(), backgroundColorCheckBox.isSelected(),
                                checkStartLastLiveSearchType.isSelected(), checkStartLastComboFilters.isSelected(), checkStartLastFocusLiveSearch.isSelected());
                        AppSettings.setCoverEnabled(checkShowCover.isSelected());
                        AppSettings.setListEnabled(checkShowToolbar.isSelected());
                        AppSettings.setAutoScan(checkShowLocationFilterTabs.isSelected());
                        AppSettings.setAutoUpdate(checkDisableTableWhenAddMovie.isSelected());
                        AppSettings.setAutoLogin(backgroundColorBox.isSelected());
                        AppSettings.setHideCovers(checkAllowCoverSwitch.isSelected());
                        // A selected index of 0 stands for 0. Any other entry is parsed as a long,
                        // so an entry "30" gives 30. The value is written only when it differs
                        // from AppSettings.lastBackupTime.
                        long k = 0;
                        if (liveSearchRefreshCombo.getSelectedIndex() > 0)
                            k = Long.parseLong(liveSearchRefreshCombo.getSelectedItem().toString());
                        if (k != AppSettings.lastBackupTime)
                            AppSettings.setLastModified(k);
                        long l = 0;
                        if (quickInfoRefreshCombo.getSelectedIndex() > 0)
                            l = Long.parseLong(quickInfoRefreshCombo.getSelectedItem().toString());
                        if (l != AppSettings.lastAccess)
                            AppSettings.setLastAccess(l);
                        // Maps the three radio buttons to 0, 1 or 2. When neither of the first two
                        // is selected, the result is 2.
                        AppSettings.endIndex = (radioOptionC.isSelected()) ? 0 : ((radioOptionD.isSelected()) ? 1 : 2);
                        AppSettings.setAutoSave(activeRowCheckBox.isSelected());
                        // The empty branch leaves the stored value alone when the box is checked
                        // and defaultRating is non-empty. Otherwise a checked box stores "0" and
                        // an unchecked box stores "".
                        if (activeCoverCheckBox.isSelected() && !AppSettings.defaultRating.equals(""))
                            {} else
                            AppSettings.setLastSelection((activeCoverCheckBox.isSelected()) ? "0" : "");
                        AppSettings.setShowHidden(checkOptionFive.isSelected());
                        AppSettings.setShowSeries(checkLogExport.isSelected());
                        AppSettings.setShowMovies(checkSelfImageSize.isSelected());
                        // The dots are removed before parsing, so an entry such as "1.5" becomes
                        // 15. The result is written only when it differs from
                        // AppSettings.buttonFaceShade.
                        int m = Integer.parseInt(versionCombo.getSelectedItem().toString().replace(".", ""));
                        if (m != AppSettings.buttonFaceShade)
                            AppSettings.setGridPadding(m);
                    }

                    if (formatPanel != null) {
                        AppSettings.setSortEnabled(audioImageRadio.isSelected());
                        AppSettings.setFilterEnabled(awardImageRadio.isSelected());
                        AppSettings.setSearchEnabled(authorFlagRadio.isSelected());
                        AppSettings.setOfflineMode(awardsCheckBox.isSelected());
                        // Automatic width is stored as -1, and a manual width is parsed from the
                        // combo. The column count clamp further down leaves -1 alone, because it
                        // is never greater than the count.
                        AppSettings.setSelectedIndex((autoTableWidthRadio.isSelected()) ? -1 : Integer.parseInt(tableWidthCombo.getSelectedItem().toString()));
                        int n;
                        n = Integer.valueOf(rowHeightCombo.getSelectedItem().toString()).intValue();
                        if (n != AppSettings.dialogWidth2)
                            AppSettings.setThumbWidth(Integer.valueOf(rowHeightCombo.getSelectedItem().toString()).intValue());
                        n = Integer.valueOf(maxRowsCombo.getSelectedItem().toString()).intValue();
                        if (n != AppSettings.maxRecentFiles)
                            AppSettings.setThumbColumns(Integer.valueOf(maxRowsCombo.getSelectedItem().toString()).intValue());
                        // Entries longer than three characters are labels: "klein" stores 60 and
                        // "groß" stores 120. Any other label stores nothing. Shorter entries are
                        // parsed as a number, so "90" stores 90, but only when it differs from
                        // AppSettings.connectTimeoutSec.
                        String s = overviewWidthCombo.getSelectedItem().toString();
                        if (s.length() > 3) {
                            if (s.equals("klein") && AppSettings.connectTimeoutSec != 60)
                                AppSettings.setThumbRows(60);
                            else if (s.equals("groß") && AppSettings.connectTimeoutSec != 120)
                                AppSettings.setThumbRows(120);
                        } else {
                            n = Integer.valueOf(overviewWidthCombo.getSelectedItem().toString()).intValue();
                            if (n != AppSettings.connectTimeoutSec)
                                AppSettings.setThumbRows(Integer.valueOf(overviewWidthCombo.getSelectedItem().toString()).intValue());
                        }
                        // Same label-or-number rule as the combo above, compared against
                        // AppSettings.readTimeoutSec.
                        s = coverWidthCombo.getSelectedItem().toString();
                        if (s.length() > 3) {
                            if (s.equals("klein") && AppSettings.readTimeoutSec != 60)
                                AppSettings.setThumbHeight(60);
                            else if (s.equals("groß") && AppSettings.readTimeoutSec != 120)
                                AppSettings.setThumbHeight(120);
                        } else {
                            n = Integer.valueOf(coverWidthCombo.getSelectedItem().toString()).intValue();
                            if (n != AppSettings.readTimeoutSec)
                                AppSettings.setThumbHeight(Integer.valueOf(coverWidthCombo.getSelectedItem().toString()).intValue());
                        }
                    }

                    // Saves the toolbar page. First come the menu actions, then a flat list of
                    // font and box entries, then the button order taken from buttonList.
                    if (tvNormPanel != null) {
                        AppSettings.setMenuActions(activeButtons.toArray(new String[0]));

                        // The list starts with twelve fixed entries in this exact order, and the
                        // second one is "true" when titleBigFontCombo is at index 0. After them
                        // come four entries for each numbered box panel, so readers must parse it
                        // by position.
                        ArrayList<String> fonts = new ArrayList<>();
                        fonts.add(String.valueOf(spacingCombo.getSelectedIndex()));
                        fonts.add(String.valueOf(titleBigFontCombo.getSelectedIndex() == 0));
                        fonts.add(String.valueOf(settingFontCombo.getSelectedIndex()));
                        fonts.add(String.valueOf(dialogFontCombo.getSelectedIndex()));
                        fonts.add(String.valueOf(smallFontCombo.getSelectedIndex()));
                        fonts.add(String.valueOf(titleFontCombo.getSelectedIndex()));
                        fonts.add(String.valueOf(titleSmallFontCombo.getSelectedIndex()));
                        fonts.add(String.valueOf(textFontCombo.getSelectedIndex()));
                        fonts.add(String.valueOf(titleSettingFontCombo.getSelectedIndex()));
                        fonts.add(String.valueOf(activeFontCombo.getSelectedIndex()));
                        // A '|' in the user's text is replaced with '-' so that no saved entry
                        // contains that character.
                        fonts.add(liveSearchField.getText().replace("|", "-"));
                        fonts.add(String.valueOf(tableFontCombo.getSelectedIndex()));
                        // These are declared outside the loop, so a box panel that lacks one of
                        // the named components reuses the previous panel's value for it.
                        String fieldName = "", widthEntry = "", fontName = "", fontWidth = "";
                        for (Component p : boxListPanel.getComponents()) {
                            // Only JPanel children whose name is all digits count as box panels;
                            // every other child of boxListPanel is skipped.
                            if (p instanceof JPanel && ((JPanel) p).getName().matches("\\d+")) {
                                for (Component t : ((JPanel) p).getComponents()) {
                                    if (t instanceof JComboBox || t instanceof JTextField)
                                        switch (t.getName()) {
                                            case "auswahlbox":
                                                JComboBox<?> cb = (JComboBox<?>) t;
                                                // Indexes 0 and 1 are stored as the index itself. A
                                                // higher selection is stored as the value that
                                                // fontSpecOverrides maps to the selected item's
                                                // text.
                                                fontWidth = String.valueOf(cb.getSelectedIndex() > 1 ? AppSettings.fontSpecOverrides.get(cb.getSelectedItem().toString()) : cb.getSelectedIndex());
                                                break;
                                            case "auswahlboxWidth":
                                                widthEntry = String.valueOf(((JComboBox<?>) t).getSelectedIndex());
                                                break;
                                            case "textbox":
                                                fieldName = ((JTextField) t).getText().replace("|", "-");
                                                break;
                                            case "textboxWidth":
                                                // The component named "textboxWidth" is read as a
                                                // combo box, and its selected index is stored.
                                                fontName = String.valueOf(((JComboBox<?>) t).getSelectedIndex());
                                                break;
                                        }
                                }
                                // The four values are appended in this order: box choice, width
                                // index, text, and textboxWidth index. This order is not the order
                                // in which they were declared.
                                fonts.add(fontWidth);
                                fonts.add(widthEntry);
                                fonts.add(fieldName);
                                fonts.add(fontName);
                            }
                        }
                        AppSettings.setDefaultSettings(fonts.toArray(new String[0]));

                        // Each visible entry in buttonList is turned into its stored id, so the
                        // saved order matches the list from top to bottom.
                        final ListModel<?> listModel = buttonList.getModel();
                        String[] sorting = new String[listModel.getSize()];
                        for (int j = 0; j < listModel.getSize(); j++) {
                            String obj2 = listModel.getElementAt(j).toString();
                            // a box number with two digits shifts the following offsets by one
                            boolean includes = false;
                            // For "Auswahl-Box 3: Jahr" the code takes character 12 ("3") and the
                            // name from index 15 ("Jahr"). If any two digits follow each other, as
                            // in "Auswahl-Box 12: Jahr", both cuts move right by one. The name
                            // becomes "searchfilter" when it is "Suche-Filter", and otherwise its
                            // fontSpecOverrides value.
                            if (obj2.startsWith("Auswahl-Box ")) {
                                if (obj2.matches(".*\\d{2}+.*"))
                                    includes = true;
                                obj2 = obj2.substring(12, 13 + (includes ? 1 : 0)) + ((obj2.substring(15 + (includes ? 1 : 0)).equals("Suche-Filter")) ? "searchfilter" : AppSettings.fontSpecOverrides.get(obj2.substring(15 + (includes ? 1 : 0))));
                            } else obj2 = (obj2.startsWith("Abstand: ")) ? "space" + obj2.replace("Abstand: ", "").replace(" Pixel", "") : (String) buttonIds.get(obj2);
                            sorting[j] = obj2;
                        }
                        AppSettings.setSortOptions(sorting);
                    }

                    if (skinsPanel != null) {
                        AppSettings.setLowMemory(alternativeTitleFlagRadio.isSelected());
                        AppSettings.setCompactView(inactiveTextCheckBox.isSelected());
                        AppSettings.setFullscreen(borderCheckBox.isSelected());
                        AppSettings.setForceRefresh(mustFieldColorBox.isSelected());
                        AppSettings.setSkipCache(sortActorCheck.isSelected());
                    }

                    if (alignmentPanel != null) {
                        String pos1, pos2;
                        // Index 1 means left and 2 means right. Index 0, or no selection (-1),
                        // falls back to center. The same rule applies to the second combo.
                        switch (titleAlignCombo.getSelectedIndex()) {
                            case 1:
                                pos1 = "left";
                                break;
                            case 2:
                                pos1 = "right";
                                break;
                            default:
                                pos1 = "center";
                                break;
                        }
                        switch (restAlignCombo.getSelectedIndex()) {
                            case 1:
                                pos2 = "left";
                                break;
                            case 2:
                                pos2 = "right";
                                break;
                            default:
                                pos2 = "center";
                                break;
                        }
                        AppSettings.setPairA(pos1, pos2);
                        // Each style string is built from letters in the fixed order b, i, u, s,
                        // so bold plus strike gives "bs" and nothing checked gives an empty
                        // string. The title's u letter is read from checkFontColorDefault.
                        AppSettings.setTripleA(((titleBoldCheck.isSelected()) ? "b" : "") + ((titleItalicCheck.isSelected()) ? "i" : "") + ((checkFontColorDefault.isSelected()) ? "u" : "") + ((titleStrikeCheck.isSelected()) ? "s" : ""), ((originalBoldCheck.isSelected()) ? "b" : "") + ((originalItalicCheck.isSelected()) ? "i" : "") + ((originalUnderlineCheck.isSelected()) ? "u" : "") + ((originalStrikeCheck.isSelected()) ? "s" : ""), ((alternativeBoldCheck.isSelected()) ? "b" : "") + ((alternativeItalicCheck.isSelected()) ? "i" : "") + ((alternativeUnderlineCheck.isSelected()) ? "u" : "") + ((alternativeStrikeCheck.isSelected()) ? "s" : ""));
                        // Hidden flags are written only when they differ from the stored ones, to
                        // avoid writing unchanged values.
                        if (idHidden != AppSettings.getFlagSettingC())
                            AppSettings.setFlagSettingC(idHidden);
                        if (titleHidden != AppSettings.getBoolTripleA()[0] || originalTitleHidden != AppSettings.getBoolTripleA()[1]
                                || alternativeTitleHidden != AppSettings.getBoolTripleA()[2])
                            AppSettings.setBoolTripleA(titleHidden, originalTitleHidden, alternativeTitleHidden);
                        AppSettings.setAlignments(alignments);
                    }

                    if (typographyPanel != null) {
                        if (!AppSettings.themeFontSpec10.equals(currentFontSetting))
                            AppSettings.setTooltipFontSetting(currentFontSetting);

                        AppSettings.setTagsEnabled(tooltipTagsCheck.isSelected());
                        if (Integer.valueOf(tooltipRowsCombo.getSelectedItem().toString()).intValue() != AppSettings.coverHeight)
                            AppSettings.setMinListItems(Integer.valueOf(tooltipRowsCombo.getSelectedItem().toString()).intValue());
                        if (Integer.valueOf(tooltipWidthCombo.getSelectedItem().toString()).intValue() != AppSettings.coverWidth)
                            AppSettings.setMaxListItems(Integer.valueOf(tooltipWidthCombo.getSelectedItem().toString()).intValue());
                        AppSettings.setRatingsEnabled(imageTooltipTableBox.isSelected());
                        AppSettings.setGenresEnabled(activeFieldCheckBox.isSelected());
                        if (Integer.valueOf(quickInfoRowsCombo.getSelectedItem().toString()).intValue() != AppSettings.gridHeight)
                            AppSettings.setMinTags(Integer.valueOf(quickInfoRowsCombo.getSelectedItem().toString()).intValue());
                        if (Integer.valueOf(quickInfoWidthCombo.getSelectedItem().toString()).intValue() != AppSettings.gridWidth)
                            AppSettings.setMaxTags(Integer.valueOf(quickInfoWidthCombo.getSelectedItem().toString()).intValue());
                        AppSettings.setActorsEnabled(imageTooltipQuickInfoBox.isSelected());
                        AppSettings.setIntTripleA(hintTooltipBox.isSelected() ? 1 : 0, Integer.valueOf(windowTooltipLengthCombo.getSelectedItem().toString()).intValue(),
                                fixedColumnCheckBox.isSelected() ? 1 : 0);
                    }

                    // Runs after either the column order or the alignment page was opened, because
                    // both can change which columns exist and which are visible.
                    if (columnOrderPanel != null || alignmentPanel != null) {
                        // Remembers the name of the column at the stored index before the list is
                        // rewritten, then looks that name up again. For visible
                        // ["id","titel","jahr"] with pair (2, x), the name is "jahr"; the new
                        // order ["titel","jahr","id"] stores (1, x). If the name is gone, the pair
                        // stays (0, 0).
                        String getName = AppSettings.getVisibleColumns()[AppSettings.getIntPairA()[0]];
                        int mn = AppSettings.getIntPairA()[1];
                        ArrayList<String> fieldOrderList = new ArrayList<>(Arrays.asList(fieldOrder));
                        // Title columns stripped in the constructor are appended at the end if the
                        // edited order lacks them. Their visibility is then controlled by the
                        // hidden flags, not by removing them.
                        if (!fieldOrderList.contains("titel")) {
                            fieldOrderList.add("titel");
                        }
                        if (!fieldOrderList.contains("originaltitel")) {
                            fieldOrderList.add("originaltitel");
                        }
                        if (!fieldOrderList.contains("alternativtitel")) {
                            fieldOrderList.add("alternativtitel");
                        }
                        AppSettings.setColumns(fieldOrderList.toArray(new String[fieldOrderList.size()]));
                        AppSettings.setIntPairA(0, 0);
                        // Counts every column except the three titles and id when their hidden
                        // flag is set. Five columns with only originaltitel hidden give 4.
                        int countedColumns = 0;
                        for (int i2 = 0; i2 < AppSettings.getVisibleColumns().length; i2++) {
                            final String obj2 = AppSettings.getVisibleColumns()[i2];
                            if (obj2.equals("titel") && !AppSettings.getBoolTripleA()[0]
                                    || obj2.equals("originaltitel") && !AppSettings.getBoolTripleA()[1]
                                    || obj2.equals("alternativtitel") && !AppSettings.getBoolTripleA()[2]
                                    || obj2.equals("id") && !AppSettings.getFlagSettingC()
                                    || !obj2.equals("titel") && !obj2.equals("originaltitel")
                                    && !obj2.equals("alternativtitel") && !obj2.equals("id"))
                                countedColumns++;
                            if (obj2.equals(getName))
                                AppSettings.setIntPairA(i2, mn);
                        }
                        // A width index above the visible column count is reduced to that count,
                        // so with 4 counted columns a stored 6 becomes 4.
                        if (AppSettings.getSelectedIndex() > countedColumns)
                            AppSettings.setSelectedIndex(countedColumns);
                    }

                    if (detailScrollPane != null) {
                        // Note the order of the mapping: overview gives 0, own info gives 2, and
                        // the remaining choice gives 1.
                        AppSettings.commentLevel = commentOverviewRadio.isSelected() ? 0 : (commentOwnInfoRadio.isSelected() ? 2 : 1);
                        AppSettings.setShowPosters(eanLabelOverviewRadio.isSelected());
                        AppSettings.setShowBanner(alternativeTitleOverviewRadio.isSelected());
                        AppSettings.setShowTrailers(radioCheckImageSize.isSelected());
                        if (Integer.valueOf(coverHeightCombo.getSelectedItem().toString()).intValue() != AppSettings.cacheTimeout)
                            AppSettings.setTimeout(Integer.valueOf(coverHeightCombo.getSelectedItem().toString()).intValue());
                        if (themeColor18Value != AppSettings.themeColor18)
                            AppSettings.setThemeColor18(themeColor18Value);
                    }

                    if (awardsPanel != null) {
                        AppSettings.setUseProxy(authorOverviewRadio.isSelected());
                        AppSettings.setUseCache(awardsOverviewRadio.isSelected());
                        if (Integer.valueOf(awardsHeightCombo.getSelectedItem().toString()).intValue() != AppSettings.maxListItems)
                            AppSettings.setPanelHeight(Integer.valueOf(awardsHeightCombo.getSelectedItem().toString()).intValue());
                        if (themeColor19Value != AppSettings.themeColor19)
                            AppSettings.setThemeColor19(themeColor19Value);
                    }

                    // On this page, labels longer than three characters other than "groß" store
                    // nothing, so "klein" keeps the previous panel width.
                    if (locationPanel != null) {
                        AppSettings.setTitleEnabled(checkBackgroundColorDefault.isSelected());
                        AppSettings.setRuntimeEnabled(scrollOnTopCheckBox.isSelected());
                        String getName = fontSizeCombo.getSelectedItem().toString();
                        if (Integer.valueOf(reservedWidthCombo.getSelectedItem().toString()).intValue() != AppSettings.dialogHeight)
                            AppSettings.setWindowHeight(Integer.valueOf(reservedWidthCombo.getSelectedItem().toString()).intValue());
                        if (getName.length() > 3) {
                            if (getName.equals("groß") && AppSettings.dialogHeightPx != 120)
                                AppSettings.setPanelWidth(120);
                        } else if (Integer.valueOf(fontSizeCombo.getSelectedItem().toString()).intValue() != AppSettings.dialogHeightPx) {
                            AppSettings.setPanelWidth(Integer.valueOf(fontSizeCombo.getSelectedItem().toString()).intValue());
                        }
                        // The entry is split on spaces. The first word is the count, and the first
                        // letter of the second word picks the unit: W adds 300, M adds 200,
                        // anything else adds 100. So "2 Wochen" gives 302 and "5 Tage" gives 105.
                        // An entry needs at least two words and a numeric first word.
                        String[] interval = dateRangeCombo.getSelectedItem().toString().split(" ");
                        int rangeCode;
                        switch (interval[1].substring(0, 1)) {
                            case "W":
                                rangeCode = 300 + Integer.valueOf(interval[0]).intValue();
                                break;
                            case "M":
                                rangeCode = 200 + Integer.valueOf(interval[0]).intValue();
                                break;
                            default:
                                rangeCode = 100 + Integer.valueOf(interval[0]).intValue();
                                break;
                        }
                        if (rangeCode != AppSettings.dialogHeight)
                            AppSettings.setRetryDelay(rangeCode);
                    }

                    // Every font and colour is written only when it differs from the stored value;
                    // the compared fields and setter names do not always line up by name, so keep
                    // each pair as written.
                    if (fontSettingsPanel != null) {
                        if (!normalFontSetting.equals(AppSettings.textFontSetting))
                            AppSettings.setTextFontSetting(normalFontSetting);
                        if (!idFontSpec.equals(AppSettings.smallFontSetting))
                            AppSettings.setSmallFontSetting(idFontSpec);
                        if (!originalTitleFontSpec.equals(AppSettings.themeFontSpec04))
                            AppSettings.setTitleSmallFontSetting(originalTitleFontSpec);
                        if (!alternativeTitleFontSpec.equals(AppSettings.themeFontSpec02))
                            AppSettings.setTitleFontSetting(alternativeTitleFontSpec);
                        if (!largeTitleFontSetting.equals(AppSettings.themeFontSpec05))
                            AppSettings.setTitleBigFontSetting(largeTitleFontSetting);
                        if (!configFontSetting.equals(AppSettings.settingFontSetting))
                            AppSettings.setSettingFontSetting(configFontSetting);
                        if (!castFontSpec.equals(AppSettings.themeFontSpec07))
                            AppSettings.setTitleSettingFontSetting(castFontSpec);
                        if (!dialogTitleFontSetting.equals(AppSettings.dialogFontSetting))
                            AppSettings.setDialogFontSetting(dialogTitleFontSetting);
                        if (!summaryFontSpec.equals(AppSettings.tableFontSetting))
                            AppSettings.setTableFontSetting(summaryFontSpec);
                        if (!filmCountFontSetting.equals(AppSettings.reportFontSetting))
                            AppSettings.setReportFontSetting(filmCountFontSetting);
                        if (!filmCountFontSettingAlt.equals(AppSettings.noteFontSetting))
                            AppSettings.setNoteFontSetting(filmCountFontSettingAlt);
                        if (lightBgRgb != AppSettings.themeColor02)
                            AppSettings.setThemeColor2(lightBgRgb);
                        if (middleBgRgb != AppSettings.themeColor03)
                            AppSettings.setThemeColor3(middleBgRgb);
                        if (colorSlot3 != AppSettings.themeColor04)
                            AppSettings.setThemeColor4(colorSlot3);
                        if (colorSlot4 != AppSettings.themeColor05)
                            AppSettings.setThemeColor5(colorSlot4);
                        if (darkBgRgb != AppSettings.themeColor06)
                            AppSettings.setThemeColor6(darkBgRgb);
                        if (secondRowBgRgb != AppSettings.themeColor07)
                            AppSettings.setThemeColor7(secondRowBgRgb);
                        if (colorSlot5 != AppSettings.themeColor08)
                            AppSettings.setThemeColor8(colorSlot5);
                        if (colorSlot1 != AppSettings.themeColor09)
                            AppSettings.setThemeColor9(colorSlot1);
                        if (colorSlot2 != AppSettings.themeColor10)
                            AppSettings.setThemeColor10(colorSlot2);
                        if (colorSlot6 != AppSettings.themeColor11)
                            AppSettings.setThemeColor11(colorSlot6);
                        if (colorSlot7 != AppSettings.themeColor12)
                            AppSettings.setThemeColor12(colorSlot7);
                        if (colorSlot8 != AppSettings.themeColor13)
                            AppSettings.setThemeColor13(colorSlot8);
                        if (colorSlot9 != AppSettings.themeColor14)
                            AppSettings.setThemeColor14(colorSlot9);
                        if (colorSlot10 != AppSettings.themeColor15)
                            AppSettings.setThemeColor15(colorSlot10);
                        if (colorSlot11 != AppSettings.themeColor01)
                            AppSettings.setThemeColor1(colorSlot11);
                        AppSettings.setFlagSettingE(ownArrowCheckBox.isSelected());
                    }

                    // The column options map and the defaults map are written as a whole,
                    // replacing the stored maps rather than merging into them.
                    if (columnOptionsPanel != null)
                        AppSettings.setMaxLengths(sortMap);

                    if (defaultSettingsPanel != null)
                        AppSettings.setOverrides(colorMap);

                    // Each radio group picks an image subfolder. For the buttons, classic maps to
                    // buttons3/, modern to buttons2/ and buttons/, and when none of the three is
                    // selected the fallback is buttons4/. Note that the classic rating images map
                    // to fsk2/, not fsk/.
                    if (dialogIconsPanel != null) {
                        if (bannerChristmasRadio.isSelected())
                            AppSettings.setBannerDir("banner2/");
                        else
                            AppSettings.setBannerDir("banner/");
                        // The icon folder name is taken as the chooser's selected item text.
                        AppSettings.appFolderName = iconChooser.getSelectedItem().toString();
                        if (buttonsModernRadio.isSelected())
                            AppSettings.setButtonsDir("buttons/");
                        else if (buttonsModernInvertedRadio.isSelected())
                            AppSettings.setButtonsDir("buttons2/");
                        else if (buttonsClassicRadio.isSelected())
                            AppSettings.setButtonsDir("buttons3/");
                        else
                            AppSettings.setButtonsDir("buttons4/");
                        if (dialogIconsModernRadio.isSelected())
                            AppSettings.setDialogDir("dialog/");
                        else
                            AppSettings.setDialogDir("dialog2/");
                        if (commentModeRadio.isSelected())
                            AppSettings.setSymbolsDir("symbole/");
                        else
                            AppSettings.setSymbolsDir("symbole2/");
                        if (fskClassicRadio.isSelected())
                            AppSettings.setFskDir("fsk2/");
                        else
                            AppSettings.setFskDir("fsk/");
                        if (awardsWreathRadio.isSelected())
                            AppSettings.setDirty(true);
                        else
                            AppSettings.setDirty(false);
                    }

                    if (formatSettingsPanel != null) {
                        if (themeColor16Value != AppSettings.themeColor16)
                            AppSettings.setThemeColor16(themeColor16Value);
                        AppSettings.setRatingsOn(boldCheck.isSelected());
                        AppSettings.setPairFlags(pairFlagFirstBox.isSelected(), pairFlagSecondBox.isSelected());
                        AppSettings.setFlagMap(fieldSelections);
                    }

                    // The import mode flag needs labelPanelA. The grouped selections, which hold
                    // the ofdb, imdb and imdbReplace maps put in at the end of the constructor,
                    // are saved when either label page exists.
                    if (labelPanelA != null || labelPanelB != null) {
                        if (labelPanelA != null)
                            AppSettings.setRootDirChecked(importAllRadio.isSelected());
                        AppSettings.setStringCountMap(groupedSelections);
                    }

                    if (coverOptionsPanel != null) {
                        AppSettings.coverExportEnabled = coverExportBox.isSelected();
                        AppSettings.setStringPairB(audioBitrateField.getText(), audioBitrateModeField.getText());
                    }

                    if (coverOptionsPanelB != null)
                        AppSettings.autoSaveEnabled = labelFontCheckBox.isSelected();

                    if (labelPanelB != null) {
                        AppSettings.setNetworkCheck(imdbRadio.isSelected());
                        AppSettings.setCountryFilterOn(boldCheckBox.isSelected());
                    }

                    if (proxyPanel != null) {
                        HashMap<String, String> settings = new HashMap<>();
                        // The map always gets the same four keys. A disabled proxy stores all four
                        // as empty strings, and the password char array is turned into a String.
                        if (proxyActiveBox.isSelected()) {
                            settings.put("proxyHost", pathField.getText());
                            settings.put("proxyPort", nameField.getText());
                            settings.put("proxyUser", proxyUserField.getText());
                            settings.put("proxyPass", String.copyValueOf(passwordField.getPassword()));
                        } else {
                            settings.put("proxyHost", "");
                            settings.put("proxyPort", "");
                            settings.put("proxyUser", "");
                            settings.put("proxyPass", "");
                        }
                        AppSettings.setProxySettings(settings);
                    }

                    // Paths are changed to forward slashes, every occurrence of userDirPath is cut
                    // out, and a trailing slash is added. So "C:\app\cfg" with userDirPath
                    // "C:/app/" becomes "cfg/". An empty field ends up as "/", which counts as no
                    // change.
                    if (directoryScroll != null) {
                        String dir = configDirField.getText().replace("\\", "/").replace(AppSettings.userDirPath, "");
                        if (!dir.endsWith("/"))
                            dir += "/";
                        if (!(dir.equals("/") || dir.equals(AppSettings.configDirAltPath))) {
                            // A path equal to configDirPath, or one that is not an existing
                            // directory, removes configdir.txt. Any other path is written into it.
                            // Relative paths are checked against the working directory.
                            if (dir.isEmpty() || dir.equals(AppSettings.configDirPath) || !new File(dir).isDirectory()) {
                                if (new File(AppSettings.userDirPath + "configdir.txt").exists())
                                    new File(AppSettings.userDirPath + "configdir.txt").delete();
                            } else try {
                                FileWriter fw = new FileWriter(AppSettings.userDirPath + "configdir.txt", false);
                                fw.write(dir);
                                fw.close();
                            } catch (final IOException e) {
                                if (new File(AppSettings.userDirPath + "configdir.txt").exists())
                                    new File(AppSettings.userDirPath + "configdir.txt").delete();
                                e.printStackTrace();
                            }
                            restart = 1;
                        }

                        // The database and graphics folders are stored through their setters
                        // without checking that they exist. Any changed value requests a restart.
                        dir = databaseDirField.getText().replace("\\", "/").replace(AppSettings.userDirPath, "");
                        if (!dir.endsWith("/"))
                            dir += "/";
                        if (!(dir.equals("/") || dir.equals(AppSettings.dataDirPath))) {
                            AppSettings.setDataRoot(dir);
                            restart = 1;
                        }

                        dir = graphicsDirField.getText().replace("\\", "/").replace(AppSettings.userDirPath, "");
                        if (!dir.endsWith("/"))
                            dir += "/";
                        if (!(dir.equals("/") || dir.equals(AppSettings.imagesDirPath))) {
                            AppSettings.setImagesDirectory(dir);
                            restart = 1;
                        }

                        // An empty field keeps the previous directory; only non-empty text
                        // replaces it.
                        if (!backupDirField.getText().equals(""))
                            AppSettings.setDirectoryA(backupDirField.getText());
                        if (!csvExportDirField.getText().equals(""))
                            AppSettings.setDirectoryC(csvExportDirField.getText());
                        if (!excelExportDirField.getText().equals(""))
                            AppSettings.setDirectoryD(excelExportDirField.getText());
                        if (!dbNameField.getText().equals(""))
                            AppSettings.setDirectoryE(dbNameField.getText());
                        if (!htmlExportDirField.getText().equals(""))
                            AppSettings.setDirectoryB(htmlExportDirField.getText());
                        if (!kodiExportDirField.getText().equals(""))
                            AppSettings.setDirectoryF(kodiExportDirField.getText());
                        if (!coverDirField.getText().equals(""))
                            AppSettings.setDirectoryG(coverDirField.getText());
                        if (!imageDirField.getText().equals(""))
                            AppSettings.setDirectoryH(imageDirField.getText());
                        if (!linkDirField.getText().equals(""))
                            AppSettings.setDirectoryI(linkDirField.getText());
                        if (!csvImportDirField.getText().equals(""))
                            AppSettings.setDirectoryK(csvImportDirField.getText());
                        if (!importDirField.getText().equals(""))
                            AppSettings.setDirectoryJ(importDirField.getText());
                    }

                    if (flagsPanel != null) {
                        // If no radio button in a group is selected, the group stays 0. For the
                        // full backup, 0 means the on-exit choice; for the database and config
                        // backups, 0 means never.
                        int fullOption = 0;
                        if (fullBackupOnExitRadio.isSelected())
                            fullOption = 0;
                        else if (fullBackupDailyRadio.isSelected())
                            fullOption = 1;
                        else if (fullBackupWeeklyRadio.isSelected())
                            fullOption = 2;
                        else if (fullBackupMonthlyRadio.isSelected())
                            fullOption = 3;
                        else if (fullBackupFifthRadio.isSelected())
                            fullOption = 4;

                        int dbOption = 0;
                        if (dbBackupNeverRadio.isSelected())
                            dbOption = 0;
                        else if (dbBackupOnExitRadio.isSelected())
                            dbOption = 1;
                        else if (dbBackupDailyRadio.isSelected())
                            dbOption = 2;
                        else if (dbBackupWeeklyRadio.isSelected())
                            dbOption = 3;
                        else if (dbBackupMonthlyRadio.isSelected())
                            dbOption = 4;

                        int configOption = 0;
                        if (configBackupNeverRadio.isSelected())
                            configOption = 0;
                        else if (configBackupOnExitRadio.isSelected())
                            configOption = 1;
                        else if (configBackupDailyRadio.isSelected())
                            configOption = 2;
                        else if (configBackupWeeklyRadio.isSelected())
                            configOption = 3;
                        else if (configBackupMonthlyRadio.isSelected())
                            configOption = 4;

                        AppSettings.setIntTripleC(fullOption, dbOption, configOption);

                        AppSettings.setDialogFlags(firstSectionBox.isSelected(), dbBackupConfirmCheck.isSelected(), configBackupConfirmCheck.isSelected());
                        AppSettings.setSortFlagsA(dateRangeCheckBox.isSelected(), dbBackupSuccessCheck.isSelected(), configBackupSuccessCheck.isSelected());
                        // A path is kept only if it names an existing directory; otherwise the
                        // slot becomes null. An empty field leaves the slot as it was.
                        if (!firstSectionField.getText().equals(""))
                            AppSettings.fileHandles[0] = (new File(firstSectionField.getText()).isDirectory()) ? new File(firstSectionField.getText()) : null;
                        if (!dbBackupPathField.getText().equals(""))
                            AppSettings.fileHandles[1] = (new File(dbBackupPathField.getText()).isDirectory()) ? new File(dbBackupPathField.getText()) : null;
                        if (!configBackupPathField.getText().equals(""))
                            AppSettings.fileHandles[2] = (new File(configBackupPathField.getText()).isDirectory()) ? new File(configBackupPathField.getText()) : null;
                        AppSettings.setSortFlagsB(firstSectionToggle.isSelected(), dbBackupPathCheck.isSelected(), configBackupPathCheck.isSelected());
                    }

                    if (listsPanel != null) {
                        if (optionList != null)
                            AppSettings.setGenres(modelValues(optionList.getModel()));
                        if (languageList != null)
                            AppSettings.setAudioLabels(modelValues(languageList.getModel()));
                        // Genre names are saved based on the edit flag, not on a null check, so
                        // awardsList must be built whenever genresEdited is set.
                        if (genresEdited)
                            AppSettings.setGenreNames(modelValues(awardsList.getModel()));
                        if (ratingList != null)
                            AppSettings.setSubtitleLabels(modelValues(ratingList.getModel()));
                        if (mediaList != null)
                            AppSettings.setStorageTypes(modelValues(mediaList.getModel()));
                        if (aspectList != null)
                            AppSettings.setLanguageLabels(modelValues(aspectList.getModel()));
                        if (videoCodecList != null)
                            AppSettings.setRegions(modelValues(videoCodecList.getModel()));
                        if (frameRateList != null)
                            AppSettings.setCategories(modelValues(frameRateList.getModel()));
                        if (regionalCodeList != null)
                            AppSettings.setLinkTypes(modelValues(regionalCodeList.getModel()));
                        if (comboList4 != null)
                            AppSettings.setSearchFields(modelValues(comboList4.getModel()));
                        if (comboList5 != null)
                            AppSettings.setMediaTypes(modelValues(comboList5.getModel()));
                        if (comboList6 != null)
                            AppSettings.setFrameRateOptions(modelValues(comboList6.getModel()));
                        if (comboList7 != null)
                            AppSettings.setCodecs(modelValues(comboList7.getModel()));
                        if (comboList8 != null)
                            AppSettings.setHiddenColumns(modelValues(comboList8.getModel()));
                        if (comboList9 != null)
                            AppSettings.setCountries(modelValues(comboList9.getModel()));
                        if (comboList10 != null)
                            AppSettings.setLanguages(modelValues(comboList10.getModel()));
                        if (fontFamilyList != null)
                            AppSettings.setSources(modelValues(fontFamilyList.getModel()));
                        if (styleList != null)
                            AppSettings.setQualities(modelValues(styleList.getModel()));
                        if (comboList11 != null)
                            AppSettings.setVersions(modelValues(comboList11.getModel()));
                        if (comboList12 != null)
                            AppSettings.setPlaceholders(modelValues(comboList12.getModel()));
                        if (comboList13 != null)
                            AppSettings.setHints(modelValues(comboList13.getModel()));
                        if (bitrateModeList != null)
                            AppSettings.setTitles(modelValues(bitrateModeList.getModel()));
                    }

                    // Each display text is mapped back through stringSettingOverrides. A text with
                    // no entry becomes a null element in the saved array.
                    if (bannerPanel != null && coverList != null) {
                        final ListModel<?> listModel = coverList.getModel();
                        String[] value = new String[listModel.getSize()];
                        for (int j = 0; j < listModel.getSize(); j++) {
                            value[j] = AppSettings.stringSettingOverrides.get(listModel.getElementAt(j).toString());
                        }
                        AppSettings.setFilterGroups(value);
                    }

                    if (bannerOptionsPanel != null && backdropList != null) {
                        final ListModel<?> listModel = backdropList.getModel();
                        String[] value = new String[listModel.getSize()];
                        for (int j = 0; j < listModel.getSize(); j++) {
                            value[j] = AppSettings.stringSettingOverridesB.get(listModel.getElementAt(j).toString());
                        }
                        AppSettings.setSortGroups(value);
                    }

                    // These two lists are saved as their displayed text, with no mapping.
                    if (choicePanel != null && comboList1 != null) {
                        final ListModel<?> listModel = comboList1.getModel();
                        String[] value = new String[listModel.getSize()];
                        for (int j = 0; j < listModel.getSize(); j++) {
                            value[j] = listModel.getElementAt(j).toString();
                        }
                        AppSettings.setPriceLabels(value);
                    }

                    if (buttonsPanel != null && comboList2 != null) {
                        final ListModel<?> listModel = comboList2.getModel();
                        String[] value = new String[listModel.getSize()];
                        for (int j = 0; j < listModel.getSize(); j++) {
                            value[j] = listModel.getElementAt(j).toString();
                        }
                        AppSettings.setRatingGroups(value);
                    }

                    // The first of these four flags is the one the constructor checks before
                    // offering the filter assignment page.
                    if (colorPanel != null)
                        AppSettings.setBoolQuadA(dbFilterCheck.isSelected(), checkStartLastTab.isSelected(), dbProfileCheck.isSelected(), alphaCheck.isSelected());

                    // Genre order follows genreLabels and keeps only names still present in
                    // fieldLabels. For labels [A,B,C] and field labels [C,A], the result is [A,C].
                    if (contentPanel != null && (genresEdited || genreLabelsEdited)) {
                        ArrayList<String> filterSequence = new ArrayList<>();
                        for (int n = 0; n < AppSettings.genreLabels.length; n++) {
                            if (fieldLabels.contains(AppSettings.genreLabels[n]))
                                filterSequence.add(AppSettings.genreLabels[n]);
                        }
                        AppSettings.setGenreNamesBackup(filterSequence.toArray(new String[0]));
                    }

                    // Saves the running profile under the name in startDbCommand before any other
                    // profile is touched.
                    profileStore.trySaveConfig(AppSettings.startDbCommand, AppSettings.getBoolQuadA(), true);

                    // carry renamed genre labels over into every other database profile
                    if (genresEdited && AppState.profiles.names.size() > 1) {
                        for (int i = 0; i < AppState.profiles.names.size(); i++) {
                            if (AppState.profiles.names.get(i).equals(AppSettings.startDbCommand))
                                continue;
                            // The backup genre names are read from AppSettings right after each
                            // profile is loaded, so each profile is changed on its own names. Its
                            // config is then saved under its own name.
                            profileStore.loadConfigOrReset(AppState.profiles.names.get(i), AppSettings.getBoolQuadA(), true);
                            String[] genreBackupNames = AppSettings.getGenreNamesBackup();
                            // Each fieldTypes entry has the form "old##new", for example
                            // "Drama##Thriller". Only the first matching name is renamed, and the
                            // result is then reordered by genreLabels.
                            if (fieldTypes.size() > 0) {
                                for (String entry2 : fieldTypes) {
                                    String[] tableEntry = entry2.split("##");
                                    for (int j = 0; j < genreBackupNames.length; j++) {
                                        if (genreBackupNames[j].equals(tableEntry[0])) {
                                            genreBackupNames[j] = tableEntry[1];
                                            break;
                                        }
                                    }
                                }
                            }
                            ArrayList<String> filterList = new ArrayList<>(Arrays.asList(genreBackupNames));
                            ArrayList<String> filterSequence = new ArrayList<>();
                            for (String filterName : AppSettings.genreLabels) {
                                if (filterList.contains(filterName))
                                    filterSequence.add(filterName);
                            }
                            AppSettings.setGenreNamesBackup(filterSequence.toArray(new String[0]));
                            profileStore.trySaveConfig(AppState.profiles.names.get(i), AppSettings.getBoolQuadA(), true);
                        }
                    }

                    // The window layout is saved on both exit paths. A directory change shows the
                    // notice and closes with (1, true); every other apply closes with (2, false).
                    saveWindowLayout();
                    if (restart != 0) {
                        CsvImportDialog.showInfo("<html>Es fanden Änderungen an den Programm-Verzeichnissen statt.<br>Das Programm wird deshalb beendet! Bitte im Anschluss, den<br>Inhalt des Verzeichnisses selber kopieren bzw. verschieben!");
                        mainFrame.saveAndClose(1, true);
                        return;
                    }
                    mainFrame.saveAndClose(2, false);
                }
            }
        });
        buttonPanel.add(okButton);
        settingsPanel.add(buttonPanel, BorderLayout.SOUTH);
        setContentPane(settingsPanel);

        // Closing the window discards the dialog and writes nothing; only the apply button saves.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        addWindowListener(new WindowCloseHandler());
        // A JDialog built without a modality argument is modeless, so setVisible returns at once.
        // The pack and bounds code below then reshapes the window after it is already showing.
        setVisible(true);

        pack();
        setMinimumSize(new Dimension(mindim));
        // The stored bounds are a comma-separated "x,y,w,h" string. An empty string gives the
        // centered default size.
        if (AppSettings.getSortColumn().isEmpty()) {
            setBounds((AppSettings.screenWidth - mindim.width) / 2, (AppSettings.screenHeight - mindim.height) / 2, mindim.width, mindim.height);
            setPreferredSize(mindim);
        } else {
            String[] bounds = AppSettings.getSortColumn().split(",");
            // Bounds that are still on screen are used as stored. Otherwise the window is centered
            // using the default size, but it keeps the stored width and height.
            if (AppUtils.isRectOnScreen(Integer.parseInt(bounds[0]), Integer.parseInt(bounds[1]), Integer.parseInt(bounds[2]), Integer.parseInt(bounds[3])))
                setBounds(new Rectangle(Integer.parseInt(bounds[0]), Integer.parseInt(bounds[1]), Integer.parseInt(bounds[2]), Integer.parseInt(bounds[3])));
            else setBounds(new Rectangle((AppSettings.screenWidth - mindim.width) / 2, (AppSettings.screenHeight - mindim.height) / 2, Integer.parseInt(bounds[2]), Integer.parseInt(bounds[3])));
        }

        addComponentListener(new ComponentAdapter() {
            @Override
            public final void componentResized(final ComponentEvent arg0) {
                // Each pane's height follows the dialog height minus a fixed margin. With a height
                // of 600, the panes with margin 117 get 483 pixels and those with margin 97 get
                // 503.
                authorScrollPane.setPreferredSize(new Dimension(280, getHeight() - 117));
                boxesScrollPane.setPreferredSize(new Dimension(280, getHeight() - 117));
                colorSettingsScroll.setPreferredSize(new Dimension(280, getHeight() - 97));
                bottomScroll.setPreferredSize(new Dimension(280, getHeight() - 97));
                scrollFive.setPreferredSize(new Dimension(280, getHeight() - 97));
                bottomScroll2.setPreferredSize(new Dimension(280, getHeight() - 97));
                leftScrollPane.setPreferredSize(new Dimension(280, getHeight() - 97));
                leftScroll.setPreferredSize(new Dimension(280, getHeight() - 97));
                ownScroll.setPreferredSize(new Dimension(280, getHeight() - 97));
                listScrollPane.setPreferredSize(new Dimension(275, getHeight() - 117));
                furtherPane.setPreferredSize(new Dimension(275, getHeight() - 117));
                awardsScrollPane.setPreferredSize(new Dimension(275, getHeight() - 117));
                listScroll3.setPreferredSize(new Dimension(275, getHeight() - 117));
                overviewFieldsPane.setPreferredSize(new Dimension(275, getHeight() - 117));
                furtherFieldsPane.setPreferredSize(new Dimension(275, getHeight() - 117));
                ownFieldsPane.setPreferredSize(new Dimension(275, getHeight() - 117));
                otherFieldsPane.setPreferredSize(new Dimension(275, getHeight() - 117));
                buttonListScroll.setPreferredSize(new Dimension(260, getHeight() - 148));
                listScroll2.setPreferredSize(new Dimension(250, getHeight() - 155));
                listScroll.setPreferredSize(new Dimension(240, getHeight() - 110));
                // Switches on the label of the selected node, so a selection must exist; the
                // constructor always selects a row. "Spaltenanordnung" falls through on purpose,
                // so it also revalidates the panes of "Symbolleisten-Ansicht" and "Felder
                // umbenennen".
                switch (tree.getSelectionPath().getPath()[tree.getSelectionPath().getPath().length - 1].toString()) {
                    case "Spaltenanordnung" :
                        listScroll.revalidate();
                        // $FALL-THROUGH$
                    case "Symbolleisten-Ansicht" :
                        boxesScrollPane.revalidate();
                        buttonListScroll.revalidate();
                        listScroll2.revalidate();
                        // $FALL-THROUGH$
                    case "Felder umbenennen" :
                        listScrollPane.revalidate();
                        furtherPane.revalidate();
                        awardsScrollPane.revalidate();
                        listScroll3.revalidate();
                        break;
                    case "Default Settings" :
                        overviewFieldsPane.revalidate();
                        furtherFieldsPane.revalidate();
                        ownFieldsPane.revalidate();
                        otherFieldsPane.revalidate();
                        break;
                    case "Muss-Felder" :
                        leftScrollPane.revalidate();
                        break;
                    case "Filmdatenupdates" :
                        leftScroll.revalidate();
                        break;
                    case "Ansicht bearbeiten" :
                        ownScroll.revalidate();
                        break;
                    case "Spaltenansicht" :
                        bottomScroll.revalidate();
                        break;
                    case "Tooltips" :
                        scrollFive.revalidate();
                        break;
                    case "Bearbeiten-Fenster" :
                        bottomScroll2.revalidate();
                        break;
                    case "Verzeichnisse Settings" :
                        colorSettingsScroll.revalidate();
                        break;
                    case "Programm-Skins" :
                        authorScrollPane.revalidate();
                        break;
                    default :
                        break;
                }

                int w = (int) getSize().getWidth();
                int h = (int) getSize().getHeight();

                // The width is capped at 562. The setSize call fires another resize, and since
                // that one sees 562, it does not shrink the window again.
                if (w > 562) {
                    setSize(new Dimension(562, h));
                    repaint();
                    revalidate();
                }
                super.componentResized(arg0);
            }
        });

        // The three selection maps are registered under fixed keys. The apply handler saves this
        // grouped map whole through setStringCountMap.
        groupedSelections.put("ofdb", ofdbMap);
        groupedSelections.put("imdb", imdbMap);
        groupedSelections.put("imdbReplace", imdbReplaceMap);

        // set last tree position
        int[] treePos = AppSettings.getIntQuadA();
        if (treePos[1] >= 0 && treePos[1] < tree.getRowCount())
            tree.expandRow(treePos[1]);
        if (treePos[2] >= 0 && treePos[2] < tree.getRowCount())
            tree.expandRow(treePos[2]);
        if (treePos[3] >= 0 && treePos[3] < tree.getRowCount())
            tree.expandRow(treePos[3]);
        if (treePos[0] >= 0 && treePos[0] < tree.getRowCount()) {
            tree.setSelectionRow(treePos[0]);
            tree.scrollRowToVisible(treePos[0]);
            return;
        }
        // Fallback when no valid row was stored. Row 1 is the second visible row; with nothing
        // expanded, that is "Muss-Felder". It also makes sure a selection exists for the resize
        // handler.
        tree.setSelectionRow(1);
    }
}

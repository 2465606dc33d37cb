/*
 * Holds the state of a settings dialog built on JDialog: references to its tree, radio buttons,
 * check boxes, combo boxes, lists, text fields and panels, plus working copies of font, color,
 * flag and map settings read from AppSettings. Field initializers take these copies in declaration
 * order each time an instance is created, so every dialog starts from the AppSettings values
 * current at that moment. The map fields are built with HashMap copy constructors, so putting or
 * removing keys in them leaves the AppSettings maps untouched. Most component fields have no
 * initializer and stay null until assigned, while some scroll panes, labels, combo boxes and a
 * panel are created eagerly here.
 */
package app.ui;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Declared final, so no subclass can change its behavior; as a Swing JDialog, its components
 * should be created and changed on the event dispatch thread.
 */
public final class ImageEditorPanel extends JDialog {

    /**
     * Package-private and without an initializer, so it is null until something in the package
     * assigns it.
     */
    GUIMain mainFrame;

    /**
     * None of the tree fields has an initializer, so the JTree and every node reference below are
     * null when construction starts.
     */
    private JTree tree;
    private DefaultMutableTreeNode treeRootNode;
    private DefaultMutableTreeNode displayNode;
    private DefaultMutableTreeNode tableNode;
    private DefaultMutableTreeNode coverNode;
    private DefaultMutableTreeNode rootNode4;
    private DefaultMutableTreeNode listNode;
    private DefaultMutableTreeNode rootNode;
    /**
     * Two separate selected-node references exist; this one and selectedNode2 are independent
     * fields and are never linked by the declarations.
     */
    private DefaultMutableTreeNode selectedNode;
    private DefaultMutableTreeNode sortNode;
    private DefaultMutableTreeNode filterNode;
    private DefaultMutableTreeNode textNode;
    private DefaultMutableTreeNode copyNode;
    private DefaultMutableTreeNode exportNode;
    private DefaultMutableTreeNode rootNode2;
    private DefaultMutableTreeNode indicatorNode;
    private DefaultMutableTreeNode lentNode;
    private DefaultMutableTreeNode awardNode;
    private DefaultMutableTreeNode extraNode;
    private DefaultMutableTreeNode rootNode3;
    private DefaultMutableTreeNode otherNode;
    private DefaultMutableTreeNode profileEditNode;
    private DefaultMutableTreeNode originalTitleNode;
    private DefaultMutableTreeNode keyNode;
    private DefaultMutableTreeNode actorNode;
    private DefaultMutableTreeNode languageNode;
    private DefaultMutableTreeNode sourceNode;
    private DefaultMutableTreeNode countryNode;
    private DefaultMutableTreeNode genreNode;
    private DefaultMutableTreeNode dateNode;
    private DefaultMutableTreeNode statusNode;

    private DefaultMutableTreeNode selectedNode2;
    /**
     * These radio buttons are only declared; no ButtonGroup is created here, so nothing in these
     * declarations makes any of them mutually exclusive.
     */
    private JRadioButton commentOverviewRadio;
    private JRadioButton commentOwnInfoRadio;
    private JRadioButton commentBothTabsRadio;
    private JRadioButton radioOptionC;
    private JRadioButton radioOptionD;
    private JRadioButton radioOptionE;
    private JRadioButton alternativeTitleOverviewRadio;
    private JRadioButton alternativeTitleOtherRadio;
    private JRadioButton eanLabelOverviewRadio;
    private JRadioButton eanLabelOtherRadio;
    private JRadioButton radioCheckImageSize;
    private JRadioButton sortByTitleRadio;
    private JRadioButton awardsOverviewRadio;
    private JRadioButton awardsOtherRadio;
    private JRadioButton authorOverviewRadio;
    private JRadioButton authorOtherRadio;
    private JRadioButton awardsWreathRadio;
    private JRadioButton awardsPedestalRadio;
    private JRadioButton buttonsClassicRadio;
    private JRadioButton buttonsModernRadio;
    private JRadioButton buttonsModernInvertedRadio;
    private JRadioButton actorSortRadio;
    private JRadioButton bannerDefaultRadio;
    private JRadioButton bannerChristmasRadio;
    private JRadioButton fskClassicRadio;
    private JRadioButton fskModernRadio;
    private JRadioButton dialogIconsModernRadio;
    private JRadioButton dialogIconsInvertedRadio;
    private JRadioButton commentModeRadio;
    private JRadioButton radioStartMode;
    private JRadioButton alternativeTitleFlagRadio;
    private JRadioButton alphanumericSortRadio;
    private JRadioButton importAllRadio;
    private JRadioButton heightFlagRadio;
    private JRadioButton authorFlagRadio;
    private JRadioButton awardsFlagRadio;

    /**
     * Unlike most of its neighbours this check box is package-private, so other classes in app.ui
     * can read or replace it directly.
     */
    JCheckBox awardsCheckBox;
    private JRadioButton audioImageRadio;
    private JRadioButton audioTextRadio;
    private JRadioButton awardImageRadio;
    private JRadioButton awardTextRadio;
    private JRadioButton ofdbRadio;
    private JRadioButton imdbRadio;
    private JRadioButton autoTableWidthRadio;
    private JRadioButton fixedColumnsRadio;

    private JCheckBox firstSectionBox;
    private JCheckBox dateRangeCheckBox;
    private JCheckBox firstSectionToggle;
    private JRadioButton coverRadio;
    private JRadioButton fullBackupOnExitRadio;
    private JRadioButton fullBackupDailyRadio;
    private JRadioButton fullBackupWeeklyRadio;
    private JRadioButton fullBackupMonthlyRadio;

    /**
     * These panels, buttons and text fields start null and must be created before any layout code
     * adds them to a container.
     */
    private JPanel firstSectionLeftPanel;
    private JPanel firstSectionRightPanel;
    JButton firstSectionButton;

    JTextField firstSectionField;
    private JCheckBox dbBackupConfirmCheck;
    private JCheckBox dbBackupSuccessCheck;
    private JCheckBox dbBackupPathCheck;
    private JRadioButton dbBackupNeverRadio;
    private JRadioButton dbBackupOnExitRadio;
    private JRadioButton dbBackupDailyRadio;
    private JRadioButton dbBackupWeeklyRadio;
    private JRadioButton dbBackupMonthlyRadio;

    private JPanel dbBackupDirPanel;
    private JPanel dbBackupInfoPanel;
    JButton actionButton;

    JTextField dbBackupPathField;

    private JCheckBox configBackupConfirmCheck;
    private JCheckBox configBackupSuccessCheck;
    private JCheckBox configBackupPathCheck;
    private JRadioButton configBackupNeverRadio;
    private JRadioButton configBackupOnExitRadio;
    private JRadioButton configBackupDailyRadio;
    private JRadioButton configBackupWeeklyRadio;
    private JRadioButton configBackupMonthlyRadio;

    private JPanel configBackupDirPanel;
    private JPanel configBackupInfoPanel;
    JButton configBackupBrowseButton;

    JTextField configBackupPathField;

    /**
     * The explicit null initializers here and below behave exactly like the Java default for
     * reference fields.
     */
    private javax.swing.JComboBox<String> fontPresetCombo = null;

    private javax.swing.JComboBox<String> comboBox = null;
    private javax.swing.JComboBox<String> comboSecond = null;
    private javax.swing.JComboBox<String> comboThird = null;

    private javax.swing.JButton fontColorButton = null;

    private javax.swing.JButton backgroundColorButton = null;

    /**
     * Starts true; it is a plain, non-volatile field, separate from listenersEnabled, so it is
     * only consistent when read and written from one thread such as the event dispatch thread.
     */
    private boolean fontListenersEnabled = true;

    private String currentFontSetting = "";

    private String awardsSelection = "";

    private JPanel listPanel;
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

    private IconComboBox iconChooser;

    // ── Panels ───────────────────────────────────────────────────────────────
    private JPanel generalPanel;
    private JPanel bannerPanel;
    private JPanel bannerOptionsPanel;
    private JPanel choicePanel;
    private JPanel buttonsPanel;
    private JPanel cardPanel;
    private JPanel previewPanel;
    private JPanel dialogIconsPanel;
    private JPanel optionsPanel;
    private JPanel listsPanel;
    private JPanel columnPanel2;
    private JScrollPane awardScroll;
    private JPanel formatPanel;
    private JPanel tvNormPanel;
    private JPanel skinsPanel;
    private JPanel colorPanel;
    private JPanel filterPanel;
    private JScrollPane fontScroll;
    private JPanel themePanel;
    private JPanel buttonPanel;
    JPanel contentPanel;
    private JPanel locationPanel;
    private JPanel backupPanel;
    private JPanel fieldPanel;
    private JPanel fieldListPanel;

    /**
     * Created eagerly, so each dialog instance owns its own ButtonList, even before any content is
     * placed in it.
     */
    ButtonList checkBoxList = new ButtonList();
    private JScrollPane typeScrollPane;
    private JScrollPane fskScrollPane;
    /**
     * These scroll panes exist from construction on, so code can set their viewports without a
     * null check; the others declared above do not.
     */
    JScrollPane checkBoxScrollPane = new JScrollPane();
    private JScrollPane resultScrollPane = new JScrollPane();
    private JScrollPane runtimeScrollPane = new JScrollPane();
    private JScrollPane identifierScrollPane = new JScrollPane();
    private JScrollPane filmDataScrollPane = new JScrollPane();

    // ── JLists ───────────────────────────────────────────────────────────────
    JList<String> awardsList;
    JList<String> audioList;
    private JList<String> buttonList;
    JList<String> regionalCodeList;
    JList<String> sourceList;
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

    JList<String> actionList;
    JList<String> comboList4;
    JList<String> comboList3;

    JList<String> comboList5;
    JList<String> comboList6;
    JList<String> comboList7;

    JList<String> comboList8;
    JList<String> comboList9;
    JList<String> fontFamilyList;
    JList<String> styleList;
    JList<String> sizeList;
    JList<String> colorList;
    JList<String> weightList;

    // ── Check-box lists ──────────────────────────────────────────────────────
    private java.util.Vector<javax.swing.JCheckBox> ofdbBoxes;
    private java.util.Vector<javax.swing.JCheckBox> imdbBoxes;
    private java.util.Vector<javax.swing.JCheckBox> replacementCheckBoxes;

    // ── Check boxes ──────────────────────────────────────────────────────────
    private JCheckBox labelFontCheckBox;
    private JCheckBox coverExportBox;
    private JCheckBox boldCheckBox;
    private JCheckBox boldCheck;
    private JCheckBox settingCheckBox;
    private JCheckBox featureCheckBox;

    private JCheckBox ownArrowCheckBox;
    private JCheckBox checkStartLastMovie;
    private JCheckBox checkStartLastTab;
    private JCheckBox checkStartLastLiveSearchType;
    private JCheckBox backgroundColorCheckBox;
    private JCheckBox checkStartLastComboFilters;
    private JCheckBox checkStartLastAlphabet;
    private JCheckBox checkStartLastFocusLiveSearch;
    private JCheckBox checkShowHeader;
    private JCheckBox hintTooltipBox;
    private JCheckBox checkShowToolbar;
    private JCheckBox checkAllowCoverSwitch;
    private JCheckBox checkShowLocationFilterTabs;
    private JCheckBox checkDisableTableWhenAddMovie;
    private JCheckBox backgroundColorBox;
    private JCheckBox activeRowCheckBox;
    private JCheckBox activeCoverCheckBox;
    private JCheckBox checkOptionFive;
    private JCheckBox checkLogExport;
    private JCheckBox checkSelfImageSize;
    private JCheckBox selectionTextCheckBox;
    private JCheckBox inactiveTextCheckBox;
    private JCheckBox imageTooltipTableBox;
    private JCheckBox activeFieldCheckBox;
    private JCheckBox imageTooltipQuickInfoBox;
    private JCheckBox fixedColumnCheckBox;
    private JCheckBox borderCheckBox;
    private JCheckBox mustFieldColorBox;
    private JCheckBox sortActorCheck;
    JCheckBox filterCheckBox;
    JCheckBox columnsSaveCheckBox;
    JCheckBox fontCheckBox;
    JCheckBox mustFieldsCheckBox;
    private JCheckBox checkBackgroundColorDefault;
    JCheckBox scrollOnTopCheckBox;
    private JCheckBox proxyActiveBox;
    JCheckBox authActiveBox;
    private JCheckBox titleBoldCheck = null;
    private JCheckBox titleItalicCheck = null;
    JCheckBox checkFontColorDefault = null;
    JCheckBox titleStrikeCheck = null;

    private JCheckBox originalBoldCheck = null;
    private JCheckBox originalItalicCheck = null;
    JCheckBox originalUnderlineCheck = null;
    JCheckBox originalStrikeCheck = null;

    private JCheckBox alternativeBoldCheck = null;
    private JCheckBox alternativeItalicCheck = null;
    JCheckBox alternativeUnderlineCheck = null;
    JCheckBox alternativeStrikeCheck = null;

    /**
     * Raw JComboBox types: unlike the String-typed combos below, the compiler does not check what
     * item type these hold.
     */
    private JComboBox spacingCombo;
    private JComboBox smallFontCombo;
    private JComboBox titleFontCombo;
    private JComboBox textFontCombo;
    private JComboBox titleSmallFontCombo;
    private JComboBox titleBigFontCombo;
    private JComboBox settingFontCombo;
    private JComboBox titleSettingFontCombo;
    private JComboBox dialogFontCombo;
    private JComboBox tableFontCombo;
    private JComboBox activeFontCombo;
    JComboBox<String> windowTooltipLengthCombo;

    private JComboBox<String> titleAlignCombo;
    private JComboBox<String> restAlignCombo;

    private JComboBox<String> liveSearchRefreshCombo;
    private JComboBox<String> quickInfoRefreshCombo;
    private JComboBox<String> rowHeightCombo;
    JComboBox<String> tableWidthCombo;
    JComboBox<String> fontSizeCombo;
    private JComboBox<String> overviewWidthCombo;
    private JComboBox<String> coverWidthCombo;
    private JComboBox<String> maxRowsCombo;
    JComboBox<String> tooltipRowsCombo;
    JComboBox<String> tooltipWidthCombo;
    JComboBox<String> quickInfoRowsCombo;
    JComboBox<String> quickInfoWidthCombo;
    JComboBox<String> reservedWidthCombo;
    JComboBox<String> dateRangeCombo;

    private JComboBox<String> coverHeightCombo;
    private JComboBox<String> awardsHeightCombo;
    private JComboBox<String> versionCombo;

    /**
     * Both start null; fieldOrder holds no array until one is assigned, and listModel has no model
     * until one is created.
     */
    String[] fieldOrder;
    DefaultListModel<String> listModel;

    // ── Scroll panes ─────────────────────────────────────────────────────────
    private JScrollPane leftScroll;
    private JScrollPane rightScrollPane;
    private JScrollPane mainScrollPane;
    private JScrollPane tableScroll;
    private JScrollPane statusScroll;
    private JScrollPane backupScroll;
    private JScrollPane columnScroll;

    boolean initialized;
    private JLabel titleLabel;
    private JLabel subtitleLabel;
    /**
     * Package-private lists shared with the package; both are null until assigned.
     */
    ArrayList<String> fieldLabels;

    private ArrayList<String> activeButtons;
    ArrayList<String> fieldTypes;

    JTextField pathField;
    JTextField nameField;
    JTextField proxyUserField;
    JTextField editField;

    /**
     * No initializer, so this map is null until one is created and assigned.
     */
    private HashMap<String, String> defaultValues;
    JPasswordField passwordField;
    private JPanel coverPanel;
    private JPanel backdropPanel;
    private JPanel pricePanel;
    private JPanel bottomPanel;
    private JPanel smallPreviewPanel;
    /**
     * Each font spec takes the value of an AppSettings static field at construction time; later
     * changes to those static fields do not reach an existing dialog, because only the String
     * reference is copied.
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
    /**
     * Primitive color values are copied by value, and the slot numbers in the field names do not
     * follow the themeColor numbers: colorSlot11 reads themeColor01, colorSlot1 reads
     * themeColor09, and lightBgRgb reads themeColor02.
     */
    private int colorSlot11 = AppSettings.themeColor01;
    private int lightBgRgb = AppSettings.themeColor02;
    private int middleBgRgb = AppSettings.themeColor03;
    private int colorSlot3 = AppSettings.themeColor04;
    private int colorSlot4 = AppSettings.themeColor05;
    private int darkBgRgb = AppSettings.themeColor06;
    private int secondRowBgRgb = AppSettings.themeColor07;
    private int colorSlot5 = AppSettings.themeColor08;
    private int colorSlot1 = AppSettings.themeColor09;
    private int colorSlot2 = AppSettings.themeColor10;
    private int colorSlot6 = AppSettings.themeColor11;
    private int colorSlot7 = AppSettings.themeColor12;
    private int colorSlot8 = AppSettings.themeColor13;
    private int colorSlot9 = AppSettings.themeColor14;
    private int colorSlot10 = AppSettings.themeColor15;
    /**
     * These three color slots are package-private, unlike the private slots above, so other
     * classes in app.ui can read or change them.
     */
    int colorSlot12 = AppSettings.themeColor16;
    int colorSlot13 = AppSettings.themeColor18;
    int colorSlot14 = AppSettings.themeColor19;
    /**
     * Starts true, independent of fontListenersEnabled; the two flags are never tied together by
     * these declarations.
     */
    private boolean listenersEnabled = true;
    private JLabel previewLabel = null;
    private JLabel previewLabel2 = null;
    /**
     * The flag values are read once per instance; AppSettings changes made after construction are
     * not seen here.
     */
    private boolean idHidden = AppSettings.getFlagSettingC();
    /**
     * getBoolTripleA() is called once for each of three fields, each reading one index, so the
     * returned array needs at least three elements or construction fails with
     * ArrayIndexOutOfBoundsException.
     */
    private boolean titleHidden = AppSettings.getBoolTripleA()[0];
    private boolean originalTitleHidden = AppSettings.getBoolTripleA()[1];
    private boolean alternativeTitleHidden = AppSettings.getBoolTripleA()[2];
    /**
     * Starts false for every new dialog; as a package-private field it can be set by any class in
     * app.ui.
     */
    boolean dirty = false;
    private boolean reordered = false;
    /**
     * Filled from getFieldFlags(), not from any alignment getter; the HashMap copy constructor
     * throws NullPointerException on a null source, so construction needs a non-null map.
     */
    HashMap<String, String> alignments =
            new java.util.HashMap<String, String>(AppSettings.getFieldFlags());
    /**
     * Despite its name, this map is a copy of getMaxLengths(), and the same non-null requirement
     * applies.
     */
    HashMap<String, String> sortMap =
            new java.util.HashMap<String, String>(AppSettings.getMaxLengths());
    /**
     * A copy of getOverrides(); adding or removing entries here leaves the AppSettings map
     * unchanged.
     */
    HashMap<String, String> colorMap =
            new java.util.HashMap<String, String>(AppSettings.getOverrides());
    /**
     * A copy of the column visibility map with Boolean values; the values themselves are
     * immutable, so the copy fully separates this dialog's state from the source map.
     */
    private HashMap<String, Boolean> fieldSelections = new HashMap<>(AppSettings.getColumnVisibility());
    /**
     * Starts empty on every instance; the nested maps must be created before any entry can be put
     * into them.
     */
    private HashMap<String, HashMap<String, Integer>> groupedSelections = new HashMap<>();
    /**
     * Looks up "ofdb" in getStringCountMap() and copies the result through a raw Map cast, which
     * skips generic type checks; if the key is absent, get returns null and the copy constructor
     * throws NullPointerException, so the map must hold "ofdb", "imdb" and "imdbReplace".
     */
    private HashMap<String, Integer> ofdbMap = new HashMap<>((Map) AppSettings.getStringCountMap().get("ofdb"));
    /**
     * Same lookup pattern with the "imdb" key; a value that is not a Map would fail with
     * ClassCastException during construction.
     */
    private HashMap<String, Integer> imdbMap = new HashMap<>((Map) AppSettings.getStringCountMap().get("imdb"));
    /**
     * Same lookup pattern with the "imdbReplace" key, kept as a separate copy from imdbMap.
     */
    private HashMap<String, Integer> imdbReplaceMap = new HashMap<>((Map) AppSettings.getStringCountMap().get("imdbReplace"));
    /**
     * A public, mutable array of four titles; the trailing comma is legal Java and adds no fifth
     * element, and the fourth title comes from displayNames.get("filter"), which is null if that
     * key is absent.
     */
    public String[] tabTitles = {
            "Ansicht, Sortierung, Covergrößen",
            "Schrift & Hintergrund",
            "Muss-Felder",
            AppSettings.displayNames.get("filter"),};
    /**
     * Explicitly null until assigned; the initializer split over two lines has no effect.
     */
    DbConfigFile profileStore =
            null;

    private ButtonFactory2 panelSettings =
            null;

    /**
     * Defaults to 0 because it has no initializer, the same value iconWidth and iconHeight are
     * given explicitly.
     */
    int optionCount;

    int iconWidth = 0;

    int iconHeight = 0;
    /**
     * Created with empty text and centered horizontal alignment (JLabel.CENTER), so each label
     * already exists when text is first set on it.
     */
    private JLabel copyInfoLabel = new JLabel("", JLabel.CENTER);

    JLabel defaultProfileLabel = new JLabel("", JLabel.CENTER);

    JLabel hintLabel = new JLabel("", JLabel.CENTER);

    /**
     * Both combos are built by ComponentFactory once per dialog instance, each with the same two
     * arguments.
     */
    JComboBox<String> leftCombo = ComponentFactory.createComboBox(230, 20);

    JComboBox<String> rightCombo = ComponentFactory.createComboBox(230, 20);
    JButton copyButton;

    /**
     * Left-aligned FlowLayout with a 10 pixel horizontal gap and a 2 pixel vertical gap between
     * components.
     */
    private JPanel actionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    JButton upButton;
    JButton downButton;
    /**
     * These scroll panes are final, so the references can never be reassigned; views set on them
     * always stay on these same pane objects.
     */
    final JScrollPane leftScrollPane = new JScrollPane();
    final JScrollPane leftScroll2 = new JScrollPane();
    final JScrollPane ownScroll = new JScrollPane();
    final JScrollPane bottomScroll = new JScrollPane();
    final JScrollPane scrollFive = new JScrollPane();
    final JScrollPane bottomScroll2 = new JScrollPane();
    final JScrollPane colorSettingsScroll = new JScrollPane();
    final JScrollPane authorScrollPane = new JScrollPane();


    final JScrollPane boxesScrollPane = new JScrollPane();


    /**
     * These scroll panes are not final, so the fields could be replaced with new panes after
     * construction.
     */
    JScrollPane listScrollPane = new JScrollPane();
    JScrollPane furtherPane = new JScrollPane();
    JScrollPane awardsScrollPane = new JScrollPane();
    JScrollPane listScroll3 = new JScrollPane();
    JScrollPane overviewFieldsPane = new JScrollPane();
    JScrollPane furtherFieldsPane = new JScrollPane();
    JScrollPane ownFieldsPane = new JScrollPane();
    JScrollPane otherFieldsPane = new JScrollPane();
    /**
     * Both maps are null until assigned; neither has an initializer, unlike the copied maps above.
     */
    private HashMap<String, String> buttonLabels;
    private HashMap<String, String> buttonIds;
}

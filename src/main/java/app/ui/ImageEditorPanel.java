/*
 * Shows the settings window: a tree of named pages on the left, a center panel for the chosen
 * page, and an apply button. Each page's root panel or scroll pane stays null until that page is
 * built, so the apply handler uses a non-null check to decide which pages to read. It writes only
 * those pages' widgets into the static AppSettings setters, then saves the current profile through
 * profileStore. If genres were edited, it repeats the genre rename for every other profile. Last,
 * it saves the window layout and closes the main frame, with one code when program directories
 * changed and another otherwise.
 */
/*
 * Builds a modal-style Swing dialog for editing images and string lists: a list editor with move,
 * add, insert, rename and delete buttons, and an image browser that lists classpath images of one
 * folder, previews them and lets the user replace or restore each one. The icon display helpers
 * store the last shown image's width and height in the shared fields iconWidth and iconHeight. The
 * replace button checks a chosen file against those fields, so a selection must be previewed
 * before a replacement is judged. Replaced images are copied under AppSettings.imagesDirPath and
 * pushed into the AppSettings image cache, which the previews read by the key folder plus file
 * name.
 */
/*
 * Builds a settings dialog in which the node chosen in a tree decides which settings panel fills
 * one shared holder panel. TreeSelectionHandler empties panelHolder on every new selection. It
 * then builds the matching panel on first use through a factory method, caches it in a field and
 * adds it, so later visits reuse the same instance. createProfileCopyPanel fills two combo boxes
 * from AppState.items and wires them and two buttons to action classes that receive this dialog.
 * Nested list classes give striped rows, a check-box list with its own model, and a listener that
 * mirrors a list's selection into editField and the move buttons.
 */
package app.ui;

import java.awt.BorderLayout;
/*
 * Builds the content of several settings tabs for SettingsDialog: the display tab (where comments,
 * alternative titles, EAN/label and storage fields appear, content height, unused-tab colour), the
 * awards/author tab and the QuickInfo tab. Each static builder receives the dialog and stores the
 * controls it creates into the dialog's fields, so the dialog keeps hold of the exact instances
 * the user edits. Initial states are read from the static values on AppSettings at build time.
 * Radio buttons are combined in ButtonGroups so each choice is exclusive. The nested renderer,
 * mouse adapter and list model are helpers for lists and text fields in the dialog.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.MethodHandles;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import norlavan.cover.AppState;
import org.apache.commons.io.IOUtils;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

// Settings dialog: a tree of settings pages on the left, the selected page in the center, and a
// confirm button that writes the values of every opened page back to the application settings.
@SuppressWarnings({ "serial" })
public final class ImageEditorPanel extends JDialog {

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
/**
 * Declared final, so no subclass can change its behavior; as a Swing JDialog, its components
 * should be created and changed on the event dispatch thread.
 */


    /**
     * Package-private and without an initializer, so it is null until something in the package
     * assigns it.
     */
    /**
     * Re-enabled by the close handler when the dialog goes away.
     */
    // Frame that the close handler re-enables just before the dialog is disposed.
    /** The main frame. */
    /**
     * Main window; the close handler re-enables it, so it must be set before the dialog can be
     * closed.
     */
    /**Reference to main class for access to methods and models.*/
    /**
     * Owner window, passed to the JDialog constructor; it is disabled while this dialog is built
     * and is closed through saveAndClose when settings are applied.
     */
    GUIMain mainFrame;

    /**
     * None of the tree fields has an initializer, so the JTree and every node reference below are
     * null when construction starts.
     */
    /** The tree. */
    /**
     * Page tree; the label of its selected leaf decides which scroll panes the resize handler
     * revalidates, and row indexes into it are restored from AppSettings.getIntQuadA at the end of
     * the constructor.
     */
    private JTree tree;
    // Each node field below is compared by identity against the last component of the selected
    // tree path, and each maps to exactly one cached panel field in TreeSelectionHandler.
    private DefaultMutableTreeNode treeRootNode;
    private DefaultMutableTreeNode displayNode;
    private DefaultMutableTreeNode tableNode;
    private DefaultMutableTreeNode coverNode;
    private DefaultMutableTreeNode rootNode4;
    private DefaultMutableTreeNode listNode;
    /**
     * Root of the settings tree.
     */
    private DefaultMutableTreeNode rootNode;
    /**
     * Two separate selected-node references exist; this one and selectedNode2 are independent
     * fields and are never linked by the declarations.
     */
    // Despite the name this is a fixed tree node, not the current selection; choosing it shows
    // colorPanel.
    /**
     * selectedNode is the tree node under which profileEditNode is attached or detached when the
     * "tsaveFilterPerDB" option box changes.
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

    // Also a fixed tree node rather than a selection; choosing it shows selectedScroll2.
    private DefaultMutableTreeNode selectedNode2;
    /**
     * These radio buttons are only declared; no ButtonGroup is created here, so nothing in these
     * declarations makes any of them mutually exclusive.
     */
    private JRadioButton commentOverviewRadio;
    private JRadioButton commentOwnInfoRadio;
    private JRadioButton commentBothTabsRadio;
    // --- Radio-Buttons "Mehrfache Starts von MyMDb-CE" (Auswahlfenster / erlauben / blockieren) ---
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
    /**
     * In each radio pair or group below, the button that starts selected is chosen by comparing a
     * current AppSettings directory or flag with a fixed value.
     */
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
    /**Sort the number column alphanumerically.*/
    private JRadioButton alphanumericSortRadio;
    private JRadioButton importAllRadio;
    private JRadioButton heightFlagRadio;
    private JRadioButton authorFlagRadio;
    private JRadioButton awardsFlagRadio;

    /**
     * Unlike most of its neighbours this check box is package-private, so other classes in app.ui
     * can read or replace it directly.
     */
    /**
     * Package-visible and assigned in createDisplaySettingsPanel; it stays null until
     * that builder has run.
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
    /**
     * These database controls mirror the full-backup ones above but read and show index 1 of the
     * AppSettings arrays.
     */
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

    /**
     * These config controls mirror the full-backup ones but use index 2 of the AppSettings arrays.
     */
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
    /**
     * Set to false only while the preset listener pushes values into the three font combos, so
     * their listeners skip updatePreview during that time; set back to true right after.
     */
    private boolean fontListenersEnabled = true;

    /**
     * Format is either "PresetName,,,fontColor,backgroundColor" or
     * "family,styleIndex,size,fontColor,backgroundColor"; each color is an ARGB int, or empty when
     * it equals the theme default.
     */
    /**
     * Font spec edited on the tooltip page; at apply it is written through setTooltipFontSetting
     * only when it differs from AppSettings.themeFontSpec10.
     */
    private String currentFontSetting = "";

    /**
     * Holds the first custom (index 10) setting that was built; once non-empty, later switches
     * back to index 10 restore colors and font from it instead of keeping the current buttons.
     */
    private String awardsSelection = "";

    private JPanel listPanel;
    /**
     * These directory fields stay null until createDirectoriesScrollPane assigns them, so code
     * that reads them earlier gets null.
     */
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
    /**
     * The three combo boxes start null; setComboBoxesEnabled needs all of them assigned first.
     */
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
    // Cache for the panel that buildFieldSelectionPanel returns, shown for profileEditNode.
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
    /**
     * The list-editing pages keep their JList here; the apply handler saves a list only while its
     * field is non-null, so a list whose page was never opened leaves its stored values unchanged.
     */
    JList<String> awardsList;
    JList<String> audioList;
    private JList<String> buttonList;
    JList<String> regionalCodeList;
    JList<String> sourceList;
    JList<String> languageList;

    /**
     * Set by createFieldListPanel to whatever fillList returns; the previous value is passed in
     * and then replaced.
     */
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
    JList<String> comboList10, comboList11, comboList12, comboList13;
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
    /**
     * Filled by buildImportSettingsPane with one box per labelled OFDb key, both main and EAN
     * fields, in display order; never created in this class, so it must be non-null before that
     * call.
     */
    /**
     * Filled by buildImportSettingsPane with one box per labelled IMDb key, in the key order of
     * the "imdb" settings map.
     */
    /**
     * Holds the media-info page's "show hint with download link" checkbox, whatever its name
     * suggests.
     */
    private JCheckBox labelFontCheckBox;
    private JCheckBox coverExportBox;
    // --- Schrift-Auswahl ---
    // --- Einstellungs-CheckBoxen ---
    private JCheckBox boldCheckBox;
    /**
     * Holds the mandatory-field page's "warn on empty mandatory fields" checkbox.
     */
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
    /**
     * Each list stays null until its page builder runs. The builder creates and wires it once, and
     * later calls reuse that same list.
     */
    private JCheckBox backgroundColorBox;
    private JCheckBox activeRowCheckBox;
    private JCheckBox activeCoverCheckBox;
    private JCheckBox checkOptionFive;
    private JCheckBox checkLogExport;
    private JCheckBox checkSelfImageSize;
    private JCheckBox selectionTextCheckBox;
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
    /**Show actors as last name, first name.*/
    private JCheckBox sortActorCheck;
    JCheckBox filterCheckBox;
    JCheckBox columnsSaveCheckBox;
    JCheckBox fontCheckBox;
    JCheckBox mustFieldsCheckBox;
    private JCheckBox checkBackgroundColorDefault;
    JCheckBox scrollOnTopCheckBox;
    private JCheckBox proxyActiveBox;
    /**
     * These fields are package-visible and filled by createProxyPanel: pathField holds the proxy
     * host, nameField the port, and proxyUserField and passwordField the credentials.
     */
    JCheckBox authActiveBox;
    /**Bold check box.*/
    private JCheckBox titleBoldCheck = null;
    /**Italic check box.*/
    private JCheckBox titleItalicCheck = null;
    JCheckBox checkFontColorDefault = null;
    /**Strike-through text flag.*/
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
    /**
     * The combos below are used by the code as follows: spacingCombo is element spacing,
     * smallFontCombo the "Gesamtanzahl" width, titleBigFontCombo alphabet bar on/off,
     * titleSmallFontCombo letter spacing, titleFontCombo and textFontCombo the button widths, and
     * the remaining five hold the live-search box's controls.
     */
    private JComboBox spacingCombo;
    // Font-Vorlagen für Bereiche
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
    /**
     * Choices are the strings "10" to "99". The selection is seeded from index 1 of the window
     * tooltip settings.
     */
    JComboBox<String> windowTooltipLengthCombo;

    /**Line alignment selector for title columns.*/
    private JComboBox<String> titleAlignCombo;
    /**Line alignment selector for all remaining columns.*/
    private JComboBox<String> restAlignCombo;

    private JComboBox<String> liveSearchRefreshCombo;
    private JComboBox<String> quickInfoRefreshCombo;
    private JComboBox<String> rowHeightCombo;
    /**
     * Package-visible; index 0 holds "0" and index k holds the text "k", so a selected
     * index can be read back as a column count.
     */
    JComboBox<String> tableWidthCombo;
    /**
     * Despite its name this combo lists QuickInfo cover widths, filled and selected in
     * createQuickInfoPanel from quickInfoCoverWidth.
     */
    JComboBox<String> fontSizeCombo;
    private JComboBox<String> overviewWidthCombo;
    private JComboBox<String> coverWidthCombo;
    private JComboBox<String> maxRowsCombo;
    /**
     * Row and width combos hold decimal strings. Row choices are 10 to 90 and width choices are 30
     * to 99, so reading them back needs a parse.
     */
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
    /**
     * Column order as field names. After any column box release it is rebuilt with "id" at index
     * 0. It must be non-null before the first release, because the listener wraps it with
     * Arrays.asList.
     */
    /**Field names in display order.*/
    String[] fieldOrder;
    /**
     * Holds the model of the list most recently built or adopted by createStringList, so each call
     * replaces it.
     */
    /**
     * Reassigned by every buildImagePanel call; the list editor's duplicate check reads whatever
     * this field holds at click time.
     */
    /**
     * Replaced by every list page builder, so it holds the entries of the page built most
     * recently, not those of every list.
     */
    /**
     * Holds the display labels, not the raw action names; after the first createListPanel call it is
     * the same model the JList shows.
     */
    /**
     * Shared slot that both refreshOptions and createProfileListPanel replace with a new model. A
     * list already built keeps the model it was given, not the newer one.
     */
    /**Field label list model.*/
    DefaultListModel<String> listModel;
    // ── Scroll panes ─────────────────────────────────────────────────────────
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
    // --- ComboBoxen (Refresh) ---
    /**
     * Labels of the fields ticked by the filter check boxes. createFilterCheckBox adds and removes
     * entries here before it calls reloadItems, so the list is already current when reloadItems
     * runs.
     */
    ArrayList<String> fieldLabels;

    /**
     * Codes of the active menu buttons, kept in step with the labels shown in buttonList by
     * createButtonCheckBox.
     */
    /**
     * Must be non-null before createButtonTabsPanel runs, because its size decides the select-all
     * box state and the count label.
     */
    private ArrayList<String> activeButtons;
    ArrayList<String> fieldTypes;

    JTextField pathField;
    JTextField nameField;
    JTextField proxyUserField;
    // Receives the text of the selected entry from any list that uses a ListSelectionBase
    // listener.
    JTextField editField;

    /**
     * No initializer, so this map is null until one is created and assigned.
     */
    /**
     * Default label for each field name, reloaded at the start of both tab builders;
     * createSimpleFieldsPage reads it and compares it with the current display name.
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
    private String idFontSpec = AppSettings.smallFontSettings;
    private String normalFontSetting = AppSettings.textFontSettings;
    private String originalTitleFontSpec = AppSettings.titleSmallFontSettings;
    private String alternativeTitleFontSpec = AppSettings.titleFontSettings;
    private String largeTitleFontSetting = AppSettings.titleBigFontSettings;
    private String configFontSetting = AppSettings.settingFontSettings;
    private String castFontSpec = AppSettings.titleSettingFontSettings;
    private String dialogTitleFontSetting = AppSettings.dialogFontSettings;
    private String summaryFontSpec = AppSettings.tableFontSettings;
    private String filmCountFontSetting = AppSettings.awardsFontSettings;
    private String filmCountFontSettingAlt = AppSettings.awards2FontSettings;
    /**
     * Primitive color values are copied by value, and the slot numbers in the field names do not
     * follow the themeColor numbers: colorSlot11 reads themeColor01, colorSlot1 reads
     * themeColor09, and lightBgRgb reads themeColor02.
     */
    private int colorSlot11 = AppSettings.backGroundColorHeaderRGB;
    private int lightBgRgb = AppSettings.backGroundColorLightRGB;
    private int middleBgRgb = AppSettings.backGroundColorDarkRGB;
    private int colorSlot3 = AppSettings.backGroundColorSelectedRowRGB;
    private int colorSlot4 = AppSettings.backGroundColorSelectedCoverRGB;
    private int darkBgRgb = AppSettings.backGroundColorDarkerRGB;
    private int secondRowBgRgb = AppSettings.backGroundColorSecondRowRGB;
    private int colorSlot5 = AppSettings.backGroundColorSelectedCoverButtonRGB;
    private int colorSlot1 = AppSettings.foreGroundColorSelectionRGB;
    private int colorSlot2 = AppSettings.foreGroundColorInactiveComponentsRGB;
    private int colorSlot6 = AppSettings.backGroundColorInactiveComponentsRGB;
    private int colorSlot7 = AppSettings.backGroundColorActiveComponentsRGB;
    private int colorSlot8 = AppSettings.backGroundColorRentRowRGB;
    private int colorSlot9 = AppSettings.borderColorFixedTableRGB;
    private int colorSlot10 = AppSettings.settingsPanelBorderColorRGB;
    /**
     * These three color slots are package-private, unlike the private slots above, so other
     * classes in app.ui can read or change them.
     */
    int colorSlot12 = AppSettings.backGroundColorMustFieldsRGB;
    int colorSlot13 = AppSettings.unusedTabColorEditBoxRGB;
    int colorSlot14 = AppSettings.selectedTextColorDetailBoxRGB;
    /**
     * Starts true, independent of fontListenersEnabled; the two flags are never tied together by
     * these declarations.
     */
    /**
     * The award count role has two variants, and Settings.LIGHT_AWARD_BACKGROUND decides which of
     * the two the handlers use.
     */
    /**
     * Current background colors as ARGB ints, seeded from Settings and updated by the pick and
     * reset buttons.
     */
    /**
     * Set false only during the default button and fontCombo handlers. The combo events fired
     * synchronously by their setSelectedItem and setSelectedIndex calls see it false and return
     * without touching the preview.
     */
    private boolean listenersEnabled = true;
    /**
     * Font slot strings start from the current AppSettings values. applyFontSetting overwrites one
     * of them per call, chosen by slot number 0 to 9.
     */
    private JLabel previewLabel = null;
    private JLabel previewLabel2 = null;
    /**
     * The flag values are read once per instance; AppSettings changes made after construction are
     * not seen here.
     */
    /**
     * These flags mean hidden, so the matching check boxes are created in the opposite state.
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
    boolean reordered = false;
    private boolean genreLabelsEdited = false;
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
    /**
     * Copy of the column visibility map; its values give the initial checked state of each
     * required-field box.
     */
    /**
     * Set by every successful move, add, insert, rename or delete in the profile list.
     */
    /**
     * A copy of the column visibility map keyed by field name. Selection boxes created with an
     * empty group write their Boolean state here.
     */
    private HashMap<String, Boolean> fieldSelections = new HashMap<>(AppSettings.getColumnVisibility());
    /**
     * Starts empty on every instance; the nested maps must be created before any entry can be put
     * into them.
     */
    /**
     * Maps a group to key values of 1 or 0. A map for a group must already be present before a box
     * of that group is released, because the listener calls get(group).put without creating one.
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
    /**
     * refreshOptions reads indices 0 to 3. Index 3 belongs to the filter option even though the
     * filter flag is element 0 of the flag array.
     */
    public String[] tabTitles = {
            "Ansicht, Sortierung, Covergrößen",
            "Schrift & Hintergrund",
            "Muss-Felder",
            AppSettings.fieldLabels.get("filter"),};
    /**
     * Explicitly null until assigned; the initializer split over two lines has no effect.
     */
    DbConfigFile profileStore =
            null;

    private ButtonFactory2 panelSettings =
            null;
    private JButton blankButton;
    JTextField widthField, heightField, cropWidthField, cropHeightField;
    JCheckBox keepRatioBox;
    boolean cropEnabled;

    /**
     * Defaults to 0 because it has no initializer, the same value iconWidth and iconHeight are
     * given explicitly.
     */
    /**
     * Number of entries in the current copy-action list. buildCopyLabel uses it to pick its
     * wording.
     */
    int optionCount;

    /**
     * Set by every show*Icon call to the original, unscaled size of the last icon shown, and read
     * by the replace-image size check.
     */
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
     * Both combos are built by CsvImportDialog.createComboBox once per dialog instance, each with the same two
     * arguments.
     */
    JComboBox<String> leftCombo = CsvImportDialog.createComboBox(230, 20);

    JComboBox<String> rightCombo = CsvImportDialog.createComboBox(230, 20);
    JButton copyButton = CsvImportDialog.createButton("", 230, 20);

    /**
     * Left-aligned FlowLayout with a 10 pixel horizontal gap and a 2 pixel vertical gap between
     * components.
     */
    // Both combos are filled in createProfileCopyPanel with an empty first entry, then
    // startDbCommand, then the other AppState.items.
    // Starts as null; createProfileCopyPanel calls methods on it, so it must be assigned before
    // that method runs.
    // Left-aligned flow with a 10 pixel horizontal and 2 pixel vertical gap, so each 230-wide
    // child ends up on its own row.
    /**
     * Both combos are built by ComponentFactory once per dialog instance, each with the same two
     * arguments.
     */
    /**
     * refreshOptions compares the selected indices of the two combos. Equal indices disable
     * copyButton as no valid action.
     */
    /**
     * Starts null and must be assigned before refreshOptions runs, since both of its branches call
     * methods on it.
     */
    private JPanel actionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    /**
     * Working copies of theme colours as ARGB ints, captured when the dialog is built;
     * createColorRow's slot numbers 1 to 11 address colorSlot1 to colorSlot11, whose sources are not
     * in theme order (colorSlot11 starts from themeColor01, colorSlot1 from themeColor09).
     */
    /**Map to preserve user set field alignments.*/
    /**Move element up.*/
    JButton upButton;
    /**Move element down.*/
    JButton downButton;
    /**
     * These scroll panes are final, so the references can never be reassigned; views set on them
     * always stay on these same pane objects.
     */
    /**
     * These scroll panes are created with the dialog and are final, so callers fill their viewports
     * rather than swapping the panes.
     */
    /**
     * The HashMap constructor copies the entries of AppSettings.getOverrides(), so edits made in
     * this dialog build up in this map and do not change the map returned by AppSettings.
     */
    final JScrollPane leftScrollPane = new JScrollPane();
    final JScrollPane leftScroll2 = new JScrollPane();
    final JScrollPane ownScroll = new JScrollPane();
    final JScrollPane bottomScroll = new JScrollPane();
    final JScrollPane scrollFive = new JScrollPane();
    final JScrollPane bottomScroll2 = new JScrollPane();
    final JScrollPane colorSettingsScroll = new JScrollPane();
    final JScrollPane authorScrollPane = new JScrollPane();


    /**
     * Created once at construction so the add-button listener can reach its vertical scroll bar
     * after the view has been set.
     */
    final JScrollPane boxesScrollPane = new JScrollPane();


    /**
     * These scroll panes are not final, so the fields could be replaced with new panes after
     * construction.
     */
    /**
     * These four panes are replaced by the pages built in createSimpleFieldsPage, by tab number;
     * the initial empty panes only stand in until the matching tab is built.
     */
    JScrollPane listScrollPane = new JScrollPane();
    JScrollPane furtherPane = new JScrollPane();
    JScrollPane awardsScrollPane = new JScrollPane();
    JScrollPane listScroll3 = new JScrollPane();
    /**
     * These four panes are likewise replaced by the pages that createFieldsPage builds for tabs 1
     * to 4.
     */
    JScrollPane overviewFieldsPane = new JScrollPane();
    JScrollPane furtherFieldsPane = new JScrollPane();
    JScrollPane ownFieldsPane = new JScrollPane();
    JScrollPane otherFieldsPane = new JScrollPane();
    /**
     * Both maps are null until assigned; neither has an initializer, unlike the copied maps above.
     */
    /**
     * Maps plain action names to list labels; createListPanel looks up every entry that is neither a
     * selection box nor a spacer here, so it needs a key for each such name before the list is
     * built.
     */
    /**
     * Maps each button id to the text shown for it in the list; createButtonTabsPanel fills it.
     */
    private HashMap<String, String> buttonLabels;
    /**
     * Inverse of buttonLabels; the labels are all distinct, so every label maps back to exactly
     * one id.
     */
    private HashMap<String, String> buttonIds;
/*
 * Shows the settings window: a tree of named pages on the left, a center panel for the chosen
 * page, and an apply button. Each page's root panel or scroll pane stays null until that page is
 * built, so the apply handler uses a non-null check to decide which pages to read. It writes only
 * those pages' widgets into the static AppSettings setters, then saves the current profile through
 * profileStore. If genres were edited, it repeats the genre rename for every other profile. Last,
 * it saves the window layout and closes the main frame, with one code when program directories
 * changed and another otherwise.
 */
// Settings dialog: a tree of settings pages on the left, the selected page in the center, and a
// confirm button that writes the values of every opened page back to the application settings.

    private DefaultMutableTreeNode tableViewNode;
    private DefaultMutableTreeNode toolbarViewNode;
    private DefaultMutableTreeNode tableSortNode;
    private DefaultMutableTreeNode renameFieldsNode;
    private DefaultMutableTreeNode defaultSettingsNode;
    private DefaultMutableTreeNode colorBackgroundNode;
    private DefaultMutableTreeNode columnViewNode;
    private DefaultMutableTreeNode tooltipsNode;
    private DefaultMutableTreeNode quickInfoNode;
    private DefaultMutableTreeNode autoBackupNode;
    private DefaultMutableTreeNode proxyNode;
    private DefaultMutableTreeNode requiredFieldsNode;
    private DefaultMutableTreeNode updatesNode;
    private DefaultMutableTreeNode parserNode;
    private DefaultMutableTreeNode mediaInfoNode;
    private JRadioButton importSelectedRadio;
    private JRadioButton manualTableWidthRadio;
    private JRadioButton fullBackupFifthRadio;
    private JPanel fullBackupPanel;
    private JPanel centerPanel;
    private JPanel columnOptionsPanel;
    private JPanel defaultSettingsPanel;
    private JPanel fontSettingsPanel;
    private JScrollPane boxScrollPane;
    private JScrollPane detailScrollPane;
    private JPanel awardsPanel;
    private JPanel columnOrderPanel;
    private JPanel proxyPanel;
    private JPanel flagsPanel;
    private JPanel boxListPanel;
    private JScrollPane directoryScroll;
    private JScrollPane treeScroll;
    /**
     * These three scroll panes are created when the field is initialised, not when a page is
     * built, so the resize handler can always set their preferred size whichever page is open.
     */
    /**Scroll for the field order list.*/
    private JScrollPane listScroll = new JScrollPane();
    /**
     * Created here, with the field, because createButtonTabsPanel only sets its viewport and size
     * and never creates it.
     */
    private JScrollPane buttonListScroll = new JScrollPane();
    /**
     * Scroll pane for the entry list; createListPanel resets its view to the list and its height to
     * the dialog's current height on every call.
     */
    private JScrollPane listScroll2 = new JScrollPane();
    JList<String> mediaList;
    JList<String> ratingList;

	private JCheckBox optionCheckBox;

	private JCheckBox extraOptionCheckBox;
	private JLabel filterLabel;
	private JLabel buttonsLabel;
	/**
	 * These scroll panes are created once with the dialog; createSettingsScrollPane fills and
	 * returns ownScroll itself, so a second call would replace its viewport view rather than
	 * create a new pane.
	 */
	/**
	 * The scroll panes are created eagerly so builders can size and fill them; createDisplayPanel
	 * returns bottomScroll2 itself, so calling it twice re-fills the same pane.
	 */
	/**
	 * These scroll panes are final and created once per dialog, so the builders reconfigure the
	 * same instance; building the directory page again replaces that pane's viewport instead of
	 * making a new pane.
	 */
	final JScrollPane leftScroll = new JScrollPane();
   private JScrollPane fskListPanel;
    JList<String> firstList;
    JList<String> secondList;
    private JCheckBox firstOptionBox;
    private JCheckBox secondOptionBox;
    private JCheckBox thirdOptionBox;
    private JCheckBox fourthOptionBox;
    private JCheckBox fifthOptionBox;
    private JCheckBox sixthOptionBox;
    private JCheckBox seventhOptionBox;

    // Created eagerly because createProfileCopyPanel sizes it and adds it to actionPanel without a
    // null check.
    private JScrollPane copyListScroll = new JScrollPane();
    private JCheckBox styleCheckBox;
    private JCheckBox colorCheckBox;
	private DefaultMutableTreeNode alternativeTitleNode;
	/**Sort the number column numerically.*/
	private JRadioButton numericSortRadio;
	private JPanel columnPanel;
	/**Show titles with the leading article moved behind.*/
	private JCheckBox titleArticleCheck;
	/**Show original titles with the leading article moved behind.*/
	private JCheckBox originalTitleArticleCheck;
	/**Show directors as last name, first name.*/
	private JCheckBox directorByLastNameCheck;
	/**Underlined text flag.*/
	JCheckBox titleUnderlineCheck = null;
	/**Scroll pane for the column layout options.*/
	final JScrollPane layoutScrollPane = new JScrollPane();
    private JRadioButton altTitleOverviewRadio;
    private JRadioButton altTitleMoreInfoRadio;
    private JRadioButton eanLabelMoreInfoRadio;
    private JRadioButton storageOverviewRadio;
    private JRadioButton storageMoreInfoRadio;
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
    private JRadioButton filterRadio;
    private JRadioButton viewRadio;
    private JCheckBox displayOptionCheckBox;
    private JCheckBox layoutOptionCheckBox;
    private JCheckBox listOptionCheckBox;
    private JCheckBox viewOptionCheckBox;
    JCheckBox tableOptionCheckBox;
    private JCheckBox quickInfoPanelCheckBox;
    JCheckBox quickInfoScrollTopCheckBox;
    private JComboBox<String> contentHeightCombo;
    private JComboBox<String> awardsPanelHeightCombo;
    /**
     * Starts as the value derived from the stored proxy user, then follows the authentication
     * check box whenever that box changes.
     */
    boolean authRequired;
    JTextField pdfExportDirField;
    final JScrollPane directoriesScroll = new JScrollPane();
  private JRadioButton case7;
  private JCheckBox fullBackupConfirmCheck;
  private JCheckBox fullBackupSuccessCheck;
  private JCheckBox fullBackupPathCheck;
  /**
   * The five interval buttons of the full backup stand for the stored values 0 to 4 in
   * AppSettings.backupIntervals[0], in the order Never, OnExit, Daily, Weekly, Monthly.
   */
  private JRadioButton fullBackupNeverRadio;
  private JPanel fullBackupDirPanel;
  private JPanel fullBackupInfoPanel;
  /**
   * Unlike the private controls around it, the browse button and path field are package-private,
   * so other classes in app.ui can read or set them directly.
   */
  JButton fullBackupBrowseButton;
  JTextField fullBackupPathField;
  JButton dbBackupBrowseButton;
  private JCheckBox foregroundColorBox;
	private JCheckBox generalCheckBox;
	private JCheckBox extraCheckBox;
	JScrollPane extraScrollPane = new JScrollPane();
    private JCheckBox onlyOneYearBox;
    private JCheckBox yearRangeBox;
    private DefaultMutableTreeNode formatNode;
    private DefaultMutableTreeNode tvNormNode;
    private DefaultMutableTreeNode skinsNode;
    private DefaultMutableTreeNode fieldTabsNode;
    private DefaultMutableTreeNode hiddenFieldsNode;
    private DefaultMutableTreeNode columnNode;
    private DefaultMutableTreeNode authorNode;
    private DefaultMutableTreeNode backupNode;
    private DefaultMutableTreeNode statsNode;
    private DefaultMutableTreeNode rankNode;
    private DefaultMutableTreeNode fileLinksNode;
    private JPanel treeRootPanel;
    private JPanel displayPanel;
    private JPanel tablePanel;
    // Card area that TreeSelectionHandler empties and refills with exactly one panel per matching
    // selection.
    private JPanel panelHolder;
    private JPanel fieldTabsPanel;
    private JPanel hiddenFieldsPanel;
    private JScrollPane exportScroll;
    private JPanel rootPanel2;
    private JPanel extraPanel;
    private JScrollPane actorScroll;
    private JCheckBox primaryOptionBox;
    private JCheckBox secondaryOptionBox;
    private JScrollPane authorListScroll;
    private JScrollPane rootScroll3;
    private JScrollPane statsScroll;
    private JScrollPane sortScroll;
    private JScrollPane rankScroll;
    private JScrollPane fileLinksScroll;
    private JScrollPane selectedScroll2;
    final JScrollPane fieldListScroll = new JScrollPane();
    final JScrollPane columnListScroll = new JScrollPane();
    final JScrollPane tabListScroll = new JScrollPane();
    final JScrollPane hiddenListScroll = new JScrollPane();
    final JScrollPane visibleListScroll = new JScrollPane();
    final JScrollPane sortListScroll = new JScrollPane();
    final JScrollPane filterListScroll = new JScrollPane();
    JScrollPane entryScroll = new JScrollPane();
    JScrollPane profileScroll = new JScrollPane();

    /**
     * Builds the page tree, the empty center panel and the apply button, shows the dialog, and
     * then restores its bounds and tree position. Columns hidden by the title flags are stripped
     * here, and the apply handler appends them again.
     */
    ImageEditorPanel(GUIMain mainFrame) {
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
        // Only the pages work on the pruned list; the stored one keeps the hidden titles until
        // the apply handler rebuilds it from the column pages.
        if (visibleColumnKeys.contains("titel") && titleHidden)
            visibleColumnKeys.remove("titel");
        if (visibleColumnKeys.contains("originaltitel") && originalTitleHidden)
            visibleColumnKeys.remove("originaltitel");
        if (visibleColumnKeys.contains("alternativtitel") && alternativeTitleHidden)
            visibleColumnKeys.remove("alternativtitel");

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
        final ImageEditorPanel dialog = this;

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
        // The four graphics list labels take their prefix from AppSettings.fieldLabels. A missing
        // key turns into the text "null" through string concatenation.
        rootNode.add(displayNode = new DefaultMutableTreeNode(AppSettings.fieldLabels.get("fsk") + "-Liste"));
        rootNode.add(tableNode = new DefaultMutableTreeNode(AppSettings.fieldLabels.get("medientyp") + "-Liste"));
        rootNode.add(coverNode = new DefaultMutableTreeNode(AppSettings.fieldLabels.get("awards") + "-Liste"));
        rootNode.add(rootNode4 = new DefaultMutableTreeNode(AppSettings.fieldLabels.get("regionalcode") + "-Liste"));
        // The four graphics list labels take their prefix from AppSettings.displayNames. A missing
        // key turns into the text "null" through string concatenation.
        treeRootNode.add(selectedNode = new DefaultMutableTreeNode("DB-Profile bearbeiten"));
        selectedNode.add(copyNode = new DefaultMutableTreeNode("DB-Profile kopieren"));
        // The filter assignment node is always created, but it is attached below only under the
        // given conditions.
        profileEditNode = new DefaultMutableTreeNode("DB-" + AppSettings.fieldLabels.get("filter") + " zuordnen");

        // the filter assignment page is only offered while genre names exist; otherwise the flag is reset
        if (AppSettings.getGenreNames() != null && !AppSettings.getGenreNames()[0].equals("")) {
            // The page is attached only when genre names exist and the first of the four BoolQuadA
            // flags is set.
            if (AppSettings.getBoolQuadA()[0])
                selectedNode.add(profileEditNode);
        } else if (AppSettings.getBoolQuadA()[0]) {
            // With no genre names the first flag is cleared and the other three are passed back
            // unchanged, so the page stays hidden the next time as well.
            AppSettings.setConfigFlags(false, AppSettings.getConfigFlags()[1], AppSettings.getConfigFlags()[2], AppSettings.getConfigFlags()[3]);
        }

        // create tree and settings view
        tree = new JTree(treeRootNode);
        tree.setAlignmentX(Component.LEFT_ALIGNMENT);
        tree.setRootVisible(false);
        tree.setBackground(AppSettings.paleBackgroundColor);
        // Page switching is left to TreeSelectionHandler. Single selection keeps exactly one page
        // path current, which the resize handler reads.
        ImageEditorPanel.TreeSelectionHandler r = this.new TreeSelectionHandler();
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
        panelHolder = centerPanel;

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
                int result = CsvImportDialog.showQuestionDialog("<html>Das Programm muss, um die Einstellungen zu übernehmen, neu<br>gestartet werden. Wollen Sie die Einstellungen übernehmen?</html>", dialog, "Einstellungen mit Neustart übernehmen", new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadDialog + "question.gif"))).intValue();
                if (result == 0) {

                    // Each block below runs only if its page's marker component was created, that
                    // is, only if the user opened that page during this session.
                    if (boxScrollPane != null) {
                        AppSettings.setColumnEnabled(checkStartLastTab.isSelected(), checkStartLastMovie.isSelected(), checkStartLastAlphabet.isSelected(), backgroundColorCheckBox.isSelected(),
                                checkStartLastLiveSearchType.isSelected(), checkStartLastComboFilters.isSelected(), checkStartLastFocusLiveSearch.isSelected());
                        AppSettings.setCoverEnabled(checkShowHeader.isSelected());
                        AppSettings.setListEnabled(checkShowToolbar.isSelected());
                        AppSettings.setAutoScan(checkShowLocationFilterTabs.isSelected());
                        AppSettings.setAutoUpdate(checkDisableTableWhenAddMovie.isSelected());
                        AppSettings.setAutoLogin(backgroundColorBox.isSelected());
                        AppSettings.setHideCovers(checkAllowCoverSwitch.isSelected());
                        // A selected index of 0 stands for 0. Any other entry is parsed as a long,
                        // so an entry "30" gives 30. The value is written only when it differs
                        // from AppSettings.liveSucheDelay.
                        // A selected index of 0 stands for 0. Any other entry is parsed as a long,
                        // so an entry "30" gives 30. The value is written only when it differs
                        // from AppSettings.lastBackupTime.
                        long k = 0;
                        if (liveSearchRefreshCombo.getSelectedIndex() > 0)
                            k = Long.parseLong(liveSearchRefreshCombo.getSelectedItem().toString());
                        if (k != AppSettings.liveSucheDelay)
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
                        if (n != AppSettings.cellHeight)
                            AppSettings.setThumbWidth(Integer.valueOf(rowHeightCombo.getSelectedItem().toString()).intValue());
                        n = Integer.valueOf(maxRowsCombo.getSelectedItem().toString()).intValue();
                        if (n != AppSettings.cellLines)
                            AppSettings.setThumbColumns(Integer.valueOf(maxRowsCombo.getSelectedItem().toString()).intValue());
                        // Entries longer than three characters are labels: "klein" stores 60 and
                        // "groß" stores 120. Any other label stores nothing. Shorter entries are
                        // parsed as a number, so "90" stores 90, but only when it differs from
                        // AppSettings.cellCoverWidth.
                        // Entries longer than three characters are labels: "klein" stores 60 and
                        // "groß" stores 120. Any other label stores nothing. Shorter entries are
                        // parsed as a number, so "90" stores 90, but only when it differs from
                        // AppSettings.connectTimeoutSec.
                        String s = overviewWidthCombo.getSelectedItem().toString();
                        if (s.length() > 3) {
                            if (s.equals("klein") && AppSettings.cellCoverWidth != 60)
                                AppSettings.setThumbRows(60);
                            else if (s.equals("groß") && AppSettings.cellCoverWidth != 120)
                                AppSettings.setThumbRows(120);
                        } else {
                            n = Integer.valueOf(overviewWidthCombo.getSelectedItem().toString()).intValue();
                            if (n != AppSettings.cellCoverWidth)
                                AppSettings.setThumbRows(Integer.valueOf(overviewWidthCombo.getSelectedItem().toString()).intValue());
                        }
                        // Same label-or-number rule as the combo above, compared against
                        // AppSettings.cellTabCoverWidth.
                        // Same label-or-number rule as the combo above, compared against
                        // AppSettings.readTimeoutSec.
                        s = coverWidthCombo.getSelectedItem().toString();
                        if (s.length() > 3) {
                            if (s.equals("klein") && AppSettings.cellTabCoverWidth != 60)
                                AppSettings.setCellTabCoverWidth(60);
                            else if (s.equals("groß") && AppSettings.cellTabCoverWidth != 120)
                                AppSettings.setCellTabCoverWidth(120);
                        } else {
                            n = Integer.valueOf(coverWidthCombo.getSelectedItem().toString()).intValue();
                            if (n != AppSettings.cellTabCoverWidth)
                                AppSettings.setCellTabCoverWidth(Integer.valueOf(coverWidthCombo.getSelectedItem().toString()).intValue());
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
                        AppSettings.setLowMemory(numericSortRadio.isSelected());
                        AppSettings.setCompactView(titleArticleCheck.isSelected());
                        AppSettings.setFullscreen(originalTitleArticleCheck.isSelected());
                        AppSettings.setForceRefresh(directorByLastNameCheck.isSelected());
                        AppSettings.setSkipCache(sortActorCheck.isSelected());
                    }

                    if (authorListScroll != null) {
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
                        // string.
                        AppSettings.setTitlesStyle(((titleBoldCheck.isSelected()) ? "b" : "") + ((titleItalicCheck.isSelected()) ? "i" : "") + ((titleUnderlineCheck.isSelected()) ? "u" : "") + ((titleStrikeCheck.isSelected()) ? "s" : ""), ((originalBoldCheck.isSelected()) ? "b" : "") + ((originalItalicCheck.isSelected()) ? "i" : "") + ((originalUnderlineCheck.isSelected()) ? "u" : "") + ((originalStrikeCheck.isSelected()) ? "s" : ""), ((alternativeBoldCheck.isSelected()) ? "b" : "") + ((alternativeItalicCheck.isSelected()) ? "i" : "") + ((alternativeUnderlineCheck.isSelected()) ? "u" : "") + ((alternativeStrikeCheck.isSelected()) ? "s" : ""));
                        // Hidden flags are written only when they differ from the stored ones, to
                        // avoid writing unchanged values.
                        // Each style string is built from letters in the fixed order b, i, u, s,
                        // so bold plus strike gives "bs" and nothing checked gives an empty
                        // string. The title's u letter is read from checkFontColorDefault.
                        if (idHidden != AppSettings.getFlagSettingC())
                            AppSettings.setFlagSettingC(idHidden);
                        if (titleHidden != AppSettings.getTitleFlags()[0] || originalTitleHidden != AppSettings.getTitleFlags()[1]
                                || alternativeTitleHidden != AppSettings.getBoolTripleA()[2])
                            AppSettings.setBoolTripleA(titleHidden, originalTitleHidden, alternativeTitleHidden);
                        AppSettings.setAlignments(alignments);
                    }

                    if (statsScroll != null) {
                        if (!AppSettings.tooltipFontSettings.equals(currentFontSetting))
                            AppSettings.setTooltipFontSetting(currentFontSetting);

                        AppSettings.setTagsEnabled(inactiveTextCheckBox.isSelected());
                        if (Integer.valueOf(tooltipRowsCombo.getSelectedItem().toString()).intValue() != AppSettings.tooltipMaxLines)
                            AppSettings.setMinListItems(Integer.valueOf(tooltipRowsCombo.getSelectedItem().toString()).intValue());
                        if (Integer.valueOf(tooltipWidthCombo.getSelectedItem().toString()).intValue() != AppSettings.tooltipMaxZeichen)
                            AppSettings.setMaxListItems(Integer.valueOf(tooltipWidthCombo.getSelectedItem().toString()).intValue());
                        AppSettings.setRatingsEnabled(imageTooltipTableBox.isSelected());
                        AppSettings.setGenresEnabled(activeFieldCheckBox.isSelected());
                        if (Integer.valueOf(quickInfoRowsCombo.getSelectedItem().toString()).intValue() != AppSettings.quickInfoTooltipMaxLines)
                            AppSettings.setMinTags(Integer.valueOf(quickInfoRowsCombo.getSelectedItem().toString()).intValue());
                        if (Integer.valueOf(quickInfoWidthCombo.getSelectedItem().toString()).intValue() != AppSettings.quickInfoTooltipMaxZeichen)
                            AppSettings.setMaxTags(Integer.valueOf(quickInfoWidthCombo.getSelectedItem().toString()).intValue());
                        AppSettings.setActorsEnabled(imageTooltipQuickInfoBox.isSelected());
                        AppSettings.setIntTripleA(hintTooltipBox.isSelected() ? 1 : 0, Integer.valueOf(windowTooltipLengthCombo.getSelectedItem().toString()).intValue(),
                                fixedColumnCheckBox.isSelected() ? 1 : 0);
                    }

                    // Runs after either the column order or the alignment page was opened, because
                    // both can change which columns exist and which are visible.
                    if (columnOrderPanel != null || authorListScroll != null) {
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
                        AppSettings.setShowBanner(altTitleOverviewRadio.isSelected());
                        AppSettings.setShowTrailers(storageOverviewRadio.isSelected());
                        if (Integer.valueOf(contentHeightCombo.getSelectedItem().toString()).intValue() != AppSettings.contentFieldHeight)
                            AppSettings.setContentFieldHeight(Integer.valueOf(contentHeightCombo.getSelectedItem().toString()).intValue());
                        if (colorSlot13 != AppSettings.unusedTabColorEditBoxRGB)
                            AppSettings.setUnusedTabColorEditBoxRGB(colorSlot13);
                    }

                    if (awardsPanel != null) {
                        AppSettings.setUseProxy(authorShowRadio.isSelected());
                        AppSettings.setUseCache(awardsOverviewRadio.isSelected());
                        if (Integer.valueOf(awardsPanelHeightCombo.getSelectedItem().toString()).intValue() != AppSettings.awardsContentFieldHeight)
                            AppSettings.setAwardsContentFieldHeight(Integer.valueOf(awardsPanelHeightCombo.getSelectedItem().toString()).intValue());
                        if (colorSlot14 != AppSettings.selectedTextColorDetailBoxRGB)
                            AppSettings.setSelectedTextColorDetailBoxRGB(colorSlot14);
                    }

                    // On this page, labels longer than three characters other than "groß" store
                    // nothing, so "klein" keeps the previous panel width.
                    if (locationPanel != null) {
                        AppSettings.setTitleEnabled(quickInfoPanelCheckBox.isSelected());
                        AppSettings.setRuntimeEnabled(quickInfoScrollTopCheckBox.isSelected());
                        String getName = fontSizeCombo.getSelectedItem().toString();
                        if (Integer.valueOf(reservedWidthCombo.getSelectedItem().toString()).intValue() != AppSettings.quickInfoReservedWidth)
                            AppSettings.setWindowHeight(Integer.valueOf(reservedWidthCombo.getSelectedItem().toString()).intValue());
                        if (getName.length() > 3) {
                            if (getName.equals("groß") && AppSettings.quickInfoCoverWidth != 120)
                                AppSettings.setQuickInfoCoverWidth(120);
                        } else if (Integer.valueOf(fontSizeCombo.getSelectedItem().toString()).intValue() != AppSettings.quickInfoCoverWidth) {
                            AppSettings.setQuickInfoCoverWidth(Integer.valueOf(fontSizeCombo.getSelectedItem().toString()).intValue());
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
                        if (rangeCode != AppSettings.quickInfoDateRange)
                            AppSettings.setRetryDelay(rangeCode);
                    }

                    // Every font and colour is written only when it differs from the stored value;
                    // the compared fields and setter names do not always line up by name, so keep
                    // each pair as written.
                    if (fontSettingsPanel != null) {
                        if (!normalFontSetting.equals(AppSettings.textFontSettings))
                            AppSettings.setTextFontSetting(normalFontSetting);
                        if (!idFontSpec.equals(AppSettings.smallFontSettings))
                            AppSettings.setSmallFontSetting(idFontSpec);
                        if (!originalTitleFontSpec.equals(AppSettings.titleSmallFontSettings))
                            AppSettings.setTitleSmallFontSetting(originalTitleFontSpec);
                        if (!alternativeTitleFontSpec.equals(AppSettings.titleFontSettings))
                            AppSettings.setTitleFontSetting(alternativeTitleFontSpec);
                        if (!largeTitleFontSetting.equals(AppSettings.titleBigFontSettings))
                            AppSettings.setTitleBigFontSetting(largeTitleFontSetting);
                        if (!configFontSetting.equals(AppSettings.settingFontSettings))
                            AppSettings.setSettingFontSetting(configFontSetting);
                        if (!castFontSpec.equals(AppSettings.titleSettingFontSettings))
                            AppSettings.setTitleSettingFontSetting(castFontSpec);
                        if (!dialogTitleFontSetting.equals(AppSettings.dialogFontSettings))
                            AppSettings.setDialogFontSetting(dialogTitleFontSetting);
                        if (!summaryFontSpec.equals(AppSettings.tableFontSettings))
                            AppSettings.setTableFontSetting(summaryFontSpec);
                        if (!filmCountFontSetting.equals(AppSettings.awardsFontSettings))
                            AppSettings.setReportFontSetting(filmCountFontSetting);
                        if (!filmCountFontSettingAlt.equals(AppSettings.awards2FontSettings))
                            AppSettings.setNoteFontSetting(filmCountFontSettingAlt);
                        if (lightBgRgb != AppSettings.backGroundColorLightRGB)
                            AppSettings.setThemeColor2(lightBgRgb);
                        if (middleBgRgb != AppSettings.backGroundColorDarkRGB)
                            AppSettings.setThemeColor3(middleBgRgb);
                        if (colorSlot3 != AppSettings.backGroundColorSelectedRowRGB)
                            AppSettings.setThemeColor4(colorSlot3);
                        if (colorSlot4 != AppSettings.backGroundColorSelectedCoverRGB)
                            AppSettings.setThemeColor5(colorSlot4);
                        if (darkBgRgb != AppSettings.backGroundColorDarkerRGB)
                            AppSettings.setThemeColor6(darkBgRgb);
                        if (secondRowBgRgb != AppSettings.backGroundColorSecondRowRGB)
                            AppSettings.setThemeColor7(secondRowBgRgb);
                        if (colorSlot5 != AppSettings.backGroundColorSelectedCoverButtonRGB)
                            AppSettings.setThemeColor8(colorSlot5);
                        if (colorSlot1 != AppSettings.foreGroundColorSelectionRGB)
                            AppSettings.setThemeColor9(colorSlot1);
                        if (colorSlot2 != AppSettings.foreGroundColorInactiveComponentsRGB)
                            AppSettings.setThemeColor10(colorSlot2);
                        if (colorSlot6 != AppSettings.backGroundColorInactiveComponentsRGB)
                            AppSettings.setThemeColor11(colorSlot6);
                        if (colorSlot7 != AppSettings.backGroundColorActiveComponentsRGB)
                            AppSettings.setThemeColor12(colorSlot7);
                        if (colorSlot8 != AppSettings.backGroundColorRentRowRGB)
                            AppSettings.setThemeColor13(colorSlot8);
                        if (colorSlot9 != AppSettings.borderColorFixedTableRGB)
                            AppSettings.setThemeColor14(colorSlot9);
                        if (colorSlot10 != AppSettings.settingsPanelBorderColorRGB)
                            AppSettings.setThemeColor15(colorSlot10);
                        if (colorSlot11 != AppSettings.backGroundColorHeaderRGB)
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
                        AppSettings.programmIcon = iconChooser.getSelectedItem().toString();
                        if (buttonsModernRadio.isSelected())
                            AppSettings.setButtonsDir("buttons/");
                        else if (buttonsModernInvertedRadio.isSelected())
                            AppSettings.setButtonSet("buttons2/");
                        else if (buttonsClassicRadio.isSelected())
                            AppSettings.setButtonsFolder("buttons3/");
                        else
                            AppSettings.setButtonsDir("buttons4/");
                        if (dialogIconsModernRadio.isSelected())
                            AppSettings.setDialogFolder("dialog/");
                        else
                            AppSettings.setDialogSet("dialog2/");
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

                    if (sortScroll != null) {
                        if (colorSlot12 != AppSettings.backGroundColorMustFieldsRGB)
                            AppSettings.setBackGroundColorMustFieldsRGB(colorSlot12);
                        AppSettings.setRatingsOn(boldCheck.isSelected());
                        AppSettings.setPairFlags(onlyOneYearBox.isSelected(), yearRangeBox.isSelected());
                        AppSettings.setFlagMap(fieldSelections);
                    }

                    // The import mode flag needs the import page. The grouped selections, which hold
                    // the ofdb, imdb and imdbReplace maps put in at the end of the constructor,
                    // are saved when the import or the data source page exists.
                    if (fileLinksScroll != null || rankScroll != null) {
                        if (fileLinksScroll != null)
                            // The import mode flag needs labelPanelA. The grouped selections, which hold
                            // the ofdb, imdb and imdbReplace maps put in at the end of the constructor,
                            // are saved when either label page exists.
                            AppSettings.setRootDirChecked(importAllRadio.isSelected());
                        AppSettings.setStringCountMap(groupedSelections);
                    }

                    if (selectedScroll2 != null) {
                        AppSettings.showExcelCoverImage = coverExportBox.isSelected();
                    }

                    if (rootScroll3 != null) {
                        AppSettings.autoSaveEnabled = labelFontCheckBox.isSelected();
                        AppSettings.setStringPairB(audioBitrateField.getText(), audioBitrateModeField.getText());
                    }

                    if (rankScroll != null) {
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
                        String dir = configDirField.getText().replace("\\", "/").replace(AppSettings.baseDir, "");
                        if (!dir.endsWith("/"))
                            dir += "/";
                        if (!(dir.equals("/") || dir.equals(AppSettings.configDir))) {
                            // A path equal to configDirPath, or one that is not an existing
                            // directory, removes configdir.txt. Any other path is written into it.
                            // Relative paths are checked against the working directory.
                            if (dir.isEmpty() || dir.equals(AppSettings.defaultConfigDir) || !new File(dir).isDirectory()) {
                                if (new File(AppSettings.baseDir + "configdir.txt").exists())
                                    new File(AppSettings.baseDir + "configdir.txt").delete();
                            } else try {
                                FileWriter fw = new FileWriter(AppSettings.baseDir + "configdir.txt", false);
                                fw.write(dir);
                                fw.close();
                            } catch (final IOException e) {
                                if (new File(AppSettings.baseDir + "configdir.txt").exists())
                                    new File(AppSettings.baseDir + "configdir.txt").delete();
                                e.printStackTrace();
                            }
                            restart = 1;
                        }

                        // The database and graphics folders are stored through their setters
                        // without checking that they exist. Any changed value requests a restart.
                        dir = databaseDirField.getText().replace("\\", "/").replace(AppSettings.baseDir, "");
                        if (!dir.endsWith("/"))
                            dir += "/";
                        if (!(dir.equals("/") || dir.equals(AppSettings.dataDir))) {
                            AppSettings.setDataDir(dir);
                            restart = 1;
                        }

                        dir = graphicsDirField.getText().replace("\\", "/").replace(AppSettings.baseDir, "");
                        if (!dir.endsWith("/"))
                            dir += "/";
                        if (!(dir.equals("/") || dir.equals(AppSettings.imagesDir))) {
                            AppSettings.setImagesDir(dir);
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
                        if (!pdfExportDirField.getText().equals(""))
                            AppSettings.setPdfDir(pdfExportDirField.getText());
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
                        // If no radio button in a group is selected, the group stays 0. In all
                        // three groups 0 means never, as the radios are built.
                        // If no radio button in a group is selected, the group stays 0. For the
                        // full backup, 0 means the on-exit choice; for the database and config
                        // backups, 0 means never.
                        int fullOption = 0;
                        if (fullBackupNeverRadio.isSelected())
                            fullOption = 0;
                        else if (fullBackupOnExitRadio.isSelected())
                            fullOption = 1;
                        else if (fullBackupDailyRadio.isSelected())
                            fullOption = 2;
                        else if (fullBackupWeeklyRadio.isSelected())
                            fullOption = 3;
                        else if (fullBackupMonthlyRadio.isSelected())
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

                        AppSettings.setAutoBackupSicherheitsabfrageAnzeigen(fullBackupConfirmCheck.isSelected(), dbBackupConfirmCheck.isSelected(), configBackupConfirmCheck.isSelected());
                        AppSettings.setAutoBackupErfolgsmeldungAnzeigen(fullBackupSuccessCheck.isSelected(), dbBackupSuccessCheck.isSelected(), configBackupSuccessCheck.isSelected());
                        // A path is kept only if it names an existing directory; otherwise the
                        // slot becomes null. An empty field leaves the slot as it was.
                        if (!fullBackupPathField.getText().equals(""))
                            AppSettings.autoBackupDirs[0] = (new File(fullBackupPathField.getText()).isDirectory()) ? new File(fullBackupPathField.getText()) : null;
                        if (!dbBackupPathField.getText().equals(""))
                            AppSettings.autoBackupDirs[1] = (new File(dbBackupPathField.getText()).isDirectory()) ? new File(dbBackupPathField.getText()) : null;
                        if (!configBackupPathField.getText().equals(""))
                            AppSettings.autoBackupDirs[2] = (new File(configBackupPathField.getText()).isDirectory()) ? new File(configBackupPathField.getText()) : null;
                        AppSettings.setAutoBackupPfadImmerAuswaehlen(fullBackupPathCheck.isSelected(), dbBackupPathCheck.isSelected(), configBackupPathCheck.isSelected());
                    }

                    if (listsPanel != null) {
                        if (optionList != null)
                            AppSettings.setBildformatGroups(toStringArray(optionList.getModel()));
                        if (languageList != null)
                            AppSettings.setEditionGroups(toStringArray(languageList.getModel()));
                        // Genre names are saved based on the edit flag, not on a null check, so
                        // awardsList must be built whenever reordered is set.
                        if (reordered)
                            AppSettings.setFilterGroups(toStringArray(awardsList.getModel()));
                        // Genre names are saved based on the edit flag, not on a null check, so
                        // awardsList must be built whenever genresEdited is set.
                        if (ratingList != null)
                            AppSettings.setFarbenGroups(toStringArray(ratingList.getModel()));
                        if (mediaList != null)
                            AppSettings.setKommentarGroups(toStringArray(mediaList.getModel()));
                        if (aspectList != null)
                            AppSettings.setLagerortGroups(toStringArray(aspectList.getModel()));
                        if (videoCodecList != null)
                            AppSettings.setSoundGroups(toStringArray(videoCodecList.getModel()));
                        if (frameRateList != null)
                            AppSettings.setVerknuepfungGroups(toStringArray(frameRateList.getModel()));
                        if (regionalCodeList != null)
                            AppSettings.setTvnormGroups(toStringArray(regionalCodeList.getModel()));
                        if (comboList4 != null)
                            AppSettings.setVideocontainerGroups(toStringArray(comboList4.getModel()));
                        if (comboList5 != null)
                            AppSettings.setVideocodecGroups(toStringArray(comboList5.getModel()));
                        if (comboList6 != null)
                            AppSettings.setVideoframerateGroups(toStringArray(comboList6.getModel()));
                        if (comboList7 != null)
                            AppSettings.setVideoaspectGroups(toStringArray(comboList7.getModel()));
                        if (comboList8 != null)
                            AppSettings.setAudiocodecGroups(toStringArray(comboList8.getModel()));
                        if (comboList9 != null)
                            AppSettings.setAudiobitratenmodusGroups(toStringArray(comboList9.getModel()));
                        if (comboList10 != null)
                            AppSettings.setAudiosamplingrateGroups(toStringArray(comboList10.getModel()));
                        if (fontFamilyList != null)
                            AppSettings.setAudiokanalmodusGroups(toStringArray(fontFamilyList.getModel()));
                        if (styleList != null)
                            AppSettings.setComboBox1Groups(toStringArray(styleList.getModel()));
                        if (comboList11 != null)
                            AppSettings.setComboBox2Groups(toStringArray(comboList11.getModel()));
                        if (comboList12 != null)
                            AppSettings.setComboBox3Groups(toStringArray(comboList12.getModel()));
                        if (comboList13 != null)
                            AppSettings.setComboBox4Groups(toStringArray(comboList13.getModel()));
                        if (bitrateModeList != null)
                            AppSettings.setArticleGroups(toStringArray(bitrateModeList.getModel()));
                    }

                    // Each display text is mapped back through stringSettingOverrides. A text with
                    // no entry becomes a null element in the saved array.
                    if (bannerPanel != null && coverList != null) {
                        final ListModel<?> listModel = coverList.getModel();
                        String[] value = new String[listModel.getSize()];
                        for (int j = 0; j < listModel.getSize(); j++) {
                            value[j] = AppSettings.stringSettingOverrides.get(listModel.getElementAt(j).toString());
                        }
                        AppSettings.setFskGroups(value);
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
                        AppSettings.setConfigFlags(filterCheckBox.isSelected(), columnsSaveCheckBox.isSelected(), fontCheckBox.isSelected(), mustFieldsCheckBox.isSelected());

                    // Genre order follows genreLabels and keeps only names still present in
                    // fieldLabels. For labels [A,B,C] and field labels [C,A], the result is [A,C].
                    if (contentPanel != null && (reordered || genreLabelsEdited)) {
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
                    if (reordered && AppState.tableNames.size() > 1) {
                        for (int i = 0; i < AppState.tableNames.size(); i++) {
                            if (AppState.tableNames.get(i).equals(AppSettings.startDbCommand))
                                continue;
                            // The backup genre names are read from AppSettings right after each
                            // profile is loaded, so each profile is changed on its own names. Its
                            // config is then saved under its own name.
                            profileStore.loadConfigOrReset(AppState.tableNames.get(i), AppSettings.getConfigFlags(), true);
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
                            profileStore.trySaveConfig(AppState.tableNames.get(i), AppSettings.getConfigFlags(), true);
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
                directoriesScroll.setPreferredSize(new Dimension(280, getHeight() - 97));
                layoutScrollPane.setPreferredSize(new Dimension(280, getHeight() - 97));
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
                        layoutScrollPane.revalidate();
                        break;
                    case "Tooltips" :
                        scrollFive.revalidate();
                        break;
                    case "Bearbeiten-Fenster" :
                        bottomScroll2.revalidate();
                        break;
                    case "Verzeichnisse Settings" :
                        directoriesScroll.revalidate();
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
/*
 * Builds the parts of a settings dialog. The Skins tab has one radio group per kind of graphic and
 * an application icon chooser; the Themes tab has three theme buttons. Helpers build option combo
 * boxes, icon choosers and multi-select lists for keyed settings. Every helper writes the user's
 * choice under its key into colorMap, a working copy of the current overrides, and removes the key
 * when the choice is cleared. Check boxes keep the fieldLabels and activeButtons lists and their
 * count labels in step. saveWindowLayout stores the tree selection, which settings subtrees are
 * expanded, and the dialog bounds.
 */
/**
 * The tree, radio buttons, panels and lists below are fields so the dialog's other methods can
 * read the user's choices after the panels are built.
 */


	/**
	 * Creates a field filter check box. Ticking it adds the label to fieldLabels, unticking
	 * removes it, and the list is then reloaded.
	 */
	JCheckBox createFilterCheckBox(final String label, boolean preset) {
		JCheckBox item = new JCheckBox(label);
		item.setName(label);
		item.setSelected(preset);
		item.setFont(AppSettings.labelFont);
		item.setForeground(AppSettings.labelFontColor);
		item.setPreferredSize(new Dimension(240, 17));

		item.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent event) {
				// State change 1 is ItemEvent.SELECTED. Any other state, which in practice is
				// DESELECTED, removes the label, and a label not in the list is simply left
				// absent.
				if (event.getStateChange() == 1) {
					fieldLabels.add(label);
				} else {
					fieldLabels.remove(label);
				}
				genreLabelsEdited = true;
				// The label is rebuilt as the display name, the new count, and the old text from "
				// von" to the end, so the total stays the same. Precondition: the current text
				// must contain " von", or indexOf returns -1 and substring throws. Example: with
				// "Filter: 2 von 10" and a third box ticked, the text becomes "Filter: 3 von 10".
				filterLabel.setText(AppSettings.fieldLabels.get("filter") + ": " + String.format("%,d", new Object[] { Integer.valueOf(fieldLabels.size()) }) + filterLabel.getText().substring(filterLabel.getText().indexOf(" von")));
			}
		});
		return item;
	}

	/**
	 * Creates a check box for one menu button. The code goes into activeButtons and the visible
	 * label goes into buttonList, whose model must be a DefaultListModel for the casts below to
	 * work.
	 */
	private JCheckBox createButtonCheckBox(final String label, final String code, boolean preset) {
		JCheckBox item = new JCheckBox(label);
		item.setName(label);
		item.setSelected(preset);
		item.setFont(AppSettings.labelFont);
		item.setForeground(AppSettings.labelFontColor);
		item.setPreferredSize(new Dimension(240, 17));

		item.addItemListener(new ItemListener() {
			@SuppressWarnings("unchecked")
			@Override
			public final void itemStateChanged(ItemEvent event) {
				if (event.getStateChange() == 1) {
					activeButtons.add(code);
					((DefaultListModel)buttonList.getModel()).addElement(label);
				} else {
					activeButtons.remove(code);
					((DefaultListModel)buttonList.getModel()).removeElement(label);
				}
				// The count uses "%,d", which groups thousands, against the total number of menu
				// actions. Example: 5 active of 20 actions gives "Buttons: 5 von 20".
				buttonsLabel.setText("Buttons: " + String.format("%,d", new Object[] { Integer.valueOf(activeButtons.size()) }) + " von " + String.format("%,d", new Object[] { Integer.valueOf(AppSettings.menuActions.length) }));
			}
		});
		return item;
	}

	
	/**
	 * Saves the dialog layout: the first selected tree row, the row of each of three named
	 * subtrees (or -1 when that subtree is collapsed or not found), and the window bounds.
	 */
	public final void saveWindowLayout() {
		int skinSelection;
		int settingsSelection;
		int author;
		author = skinSelection = settingsSelection = -1;
		int sel;
		// Only the first selected row is kept. When nothing is selected, -1 is stored.
		if (tree.getSelectionRows().length > 0) {
			sel = tree.getSelectionRows()[0];
		}else {
			sel = -1;
		}
		// remember which settings subtrees are expanded
		for (int i = 0; i < tree.getRowCount(); i++) {
			// Subtrees are matched by the string form of their tree path, so a renamed node no
			// longer matches and its value stays -1.
			if (tree.getPathForRow(i).toString().equals("[Einstellungen, Ansicht bearbeiten]")) {
				settingsSelection = tree.isExpanded(i) ? i : -1;
			} else if (tree.getPathForRow(i).toString().equals("[Einstellungen, Grafiken austauschen]")) {
				skinSelection = tree.isExpanded(i) ? i : -1;
			} else if (tree.getPathForRow(i).toString().equals("[Einstellungen, DB-Profile bearbeiten]")) {
				author = tree.isExpanded(i) ? i : -1;
			}
		}
		AppSettings.setIntQuadA(sel, settingsSelection, skinSelection, author);
		Rectangle mainRect = getBounds();
		// The bounds are stored as "x,y,width,height". Example: a dialog at 100,50 of size 800x600
		// is stored as "100,50,800,600".
		AppSettings.setSortColumn(String.valueOf(mainRect.x) + "," + mainRect.y + "," + mainRect.width + "," + mainRect.height);
	}

	/**
	 * Builds the config-version chooser. Versions are three-digit integers shown one digit per
	 * part.
	 */
	private JPanel createVersionPanel() {
		JLabel versionLabel;
		(versionLabel = new JLabel("\u00c4nderung der Config-Version:")).setFont(AppSettings.labelFont);
		versionLabel.setForeground(AppSettings.labelFontColor);
		versionLabel.setPreferredSize(new Dimension(175, 20));

		versionCombo = CsvImportDialog.createSmallComboBox(60, 20);
		versionCombo.setName("anzahl");
		
		// three-digit version numbers are shown as x.y.z
		for (int i=100; i<AppSettings.buttonFaceShade; i+=10) {
			// Each version must have at least three digits, because exactly ch[0..2] are read.
			// Example: 120 is shown as "1.2.0".
			char[] ch = String.valueOf(i).toCharArray();
			versionCombo.addItem(ch[0] + "." + ch[1] + "." + ch[2]);
		}
		// The current value is added after the loop and selected, so it always appears even when
		// it is not a multiple of 10. Example: with 125 the items are 1.0.0, 1.1.0, 1.2.0 and
		// 1.2.5, and 1.2.5 is selected.
		char[] ca = String.valueOf(AppSettings.buttonFaceShade).toCharArray();
		versionCombo.addItem(ca[0] + "." + ca[1] + "." + ca[2]);
		versionCombo.setSelectedItem(ca[0] + "." + ca[1] + "." + ca[2]);
		JPanel panel;
		(panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).setBackground(AppSettings.tableHeaderColor);
		panel.add(versionLabel);
		panel.add(versionCombo);

		return panel;
	}

	/**
	 * Builds the Skins and Themes tabs. Every radio group below follows the same steps: create
	 * exclusive buttons, pick the initial one from AppSettings, then place them in a titled panel.
	 */
	public final JPanel createSkinsPanel() {

		final JTabbedPane leftTabbed = new JTabbedPane();
		final ImageEditorPanel dlg = this;

		// Reusing lafGroup for each new ButtonGroup is enough: each group lives on through the
		// models of the buttons it contains, and the groups never share a button.
		ButtonGroup lafGroup;
		(lafGroup = new ButtonGroup()).add(bannerDefaultRadio = createRadioButton("menushownot", "MyMDb-CE-Banner", AppSettings.tableHeaderColor, AppSettings.pfadBanner.equals("banner/"), 160, 20));
		// The second banner option is selected exactly when the banner directory is not "banner/",
		// so one of the two always starts selected.
		lafGroup.add(bannerChristmasRadio = createRadioButton("menushow", "Weihnachts-Banner", AppSettings.tableHeaderColor, AppSettings.pfadBanner.equals("banner/") ? false : true, 160, 20));

		JPanel panel;
		(panel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,2))).setPreferredSize(new Dimension(150, 47));
		panel.setBackground(AppSettings.tableHeaderColor);
		panel.add(bannerDefaultRadio);
		panel.add(bannerChristmasRadio);
		
	    // The chooser starts on the current application folder name.
	    this.iconChooser = new IconComboBox("icons/", new String[] { "norlavan", "norlavan2", "norlavan3", "norlavan4", "norlavan5" }, 40, false, false, AppSettings.getHintTooltips()[2] == 1);
		this.iconChooser.setFont(AppSettings.boldLabelFont);
	    this.iconChooser.setForeground(AppSettings.boldLabelFontColor);
	    this.iconChooser.setPreferredSize(new Dimension(66, 47));
	    this.iconChooser.setSelectedItem(AppSettings.programmIcon);

	    JPanel bannerPanel;
	    (bannerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0))).setPreferredSize(new Dimension(250, 71));
	    bannerPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Darstellung Banner und MyMDb-CE-Icon:"));
	    bannerPanel.setBackground(AppSettings.tableHeaderColor);
	    bannerPanel.add(panel);
	    bannerPanel.add(this.iconChooser);

		(lafGroup = new ButtonGroup()).add(buttonsModernRadio = createRadioButton("menushowmodern", "Moderne Buttons", AppSettings.tableHeaderColor, AppSettings.pfadButtons.equals("buttons/"), 220, 20));
		lafGroup.add(buttonsModernInvertedRadio = createRadioButton("menushowmorderninvert", "Moderne Buttons (invertiert)", AppSettings.tableHeaderColor, AppSettings.pfadButtons.equals("buttons2/"), 220, 20));
		lafGroup.add(buttonsClassicRadio = createRadioButton("menushowclassic", "Klassische Buttons", AppSettings.tableHeaderColor, AppSettings.pfadButtons.equals("buttons3/"), 220, 20));
		lafGroup.add(actorSortRadio = createRadioButton("menushowblue", "Blaue Buttons", AppSettings.tableHeaderColor, AppSettings.pfadButtons.equals("buttons4/"), 220, 20));

	    JPanel buttonsPanel;
		(buttonsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2))).setPreferredSize(new Dimension(250, 111));
		buttonsPanel.setBackground(AppSettings.tableHeaderColor);
		buttonsPanel.add(buttonsModernRadio);
		buttonsPanel.add(buttonsModernInvertedRadio);
		buttonsPanel.add(buttonsClassicRadio);
		buttonsPanel.add(actorSortRadio);
		buttonsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Darstellung der Buttons:"));

		(lafGroup = new ButtonGroup()).add(fskModernRadio = createRadioButton("menushownot", "Moderne "+AppSettings.fieldLabels.get("fsk") + "-Logos" , AppSettings.tableHeaderColor, AppSettings.fskDir.equals("fsk/"), 220, 20));
		lafGroup.add(fskClassicRadio = createRadioButton("menushow", "Klassische " +AppSettings.fieldLabels.get("fsk") + "-Logos", AppSettings.tableHeaderColor, AppSettings.fskDir.equals("fsk/") ? false : true, 220, 20));

		JPanel fskPanel;
		(fskPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2))).setPreferredSize(new Dimension(250, 71));
		fskPanel.setBackground(AppSettings.tableHeaderColor);
		fskPanel.add(fskModernRadio);
		fskPanel.add(fskClassicRadio);
		fskPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Darstellung der "+AppSettings.fieldLabels.get("fsk") + "-Logos:"));

		(lafGroup = new ButtonGroup()).add(dialogIconsModernRadio = createRadioButton("menushownot", "Moderne Dialog-Icons", AppSettings.tableHeaderColor, AppSettings.pfadDialog.equals("dialog/"), 220, 20));
		lafGroup.add(dialogIconsInvertedRadio = createRadioButton("menushownot", "Moderne Dialog-Icons (invertiert)", AppSettings.tableHeaderColor, AppSettings.pfadDialog.equals("dialog2/"), 220, 20));

		JPanel iconsPanel;
		(iconsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2))).setPreferredSize(new Dimension(250, 71));
		iconsPanel.setBackground(AppSettings.tableHeaderColor);
		iconsPanel.add(dialogIconsModernRadio);
		iconsPanel.add(dialogIconsInvertedRadio);
		iconsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Darstellung der Dialog-Icons:"));
		
		(lafGroup = new ButtonGroup()).add(commentModeRadio = createRadioButton("menushownot", "MyMDb-CE Symbole", AppSettings.tableHeaderColor, AppSettings.pfadSymbole.equals("symbole/"), 220, 20));
		lafGroup.add(radioStartMode = createRadioButton("menushownot", "Blaue Symbole", AppSettings.tableHeaderColor, AppSettings.pfadSymbole.equals("symbole2/"), 220, 20));

		JPanel symbolePanel;
		(symbolePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2))).setPreferredSize(new Dimension(250, 71));
		symbolePanel.setBackground(AppSettings.tableHeaderColor);
		symbolePanel.add(commentModeRadio);
		symbolePanel.add(radioStartMode);
		symbolePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Darstellung der Symbol-Icons:"));

		(lafGroup = new ButtonGroup()).add(awardsWreathRadio = createRadioButton("filmpreiesohnesockel",  "Filmpreise mit Kranz", AppSettings.tableHeaderColor, AppSettings.dirty, 220, 20));
		lafGroup.add(awardsPedestalRadio = createRadioButton("filmpreisemitsockel", "Filmpreise mit Sockel", AppSettings.tableHeaderColor, AppSettings.dirty ? false : true, 220, 20));
		
		JPanel awardsPanel;
		(awardsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2))).setPreferredSize(new Dimension(250, 71));
		awardsPanel.setBackground(AppSettings.tableHeaderColor);
		awardsPanel.add(awardsWreathRadio);
		awardsPanel.add(awardsPedestalRadio);
		awardsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Darstellung der "+AppSettings.fieldLabels.get("awards") + ":"));


		JPanel skinsContent;
		(skinsContent = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5))).setPreferredSize(new Dimension(260, 498));
		skinsContent.setBackground(AppSettings.tableHeaderColor);
		skinsContent.add(bannerPanel);
		skinsContent.add(buttonsPanel);
		skinsContent.add(symbolePanel);
		skinsContent.add(iconsPanel);
		skinsContent.add(fskPanel);
		skinsContent.add(awardsPanel);

		// The scroll pane height is derived from the current dialog height, so the dialog must
		// already be sized before this is called. Example: a dialog 600 high gives a pane 483
		// high.
		dlg.authorScrollPane.setPreferredSize(new Dimension(280, dlg.getHeight() - 117));
		dlg.authorScrollPane.setViewportView(skinsContent);
		// A unit increment of 10 pixels makes the mouse wheel scroll the long skins column at a
		// usable speed.
		dlg.authorScrollPane.getVerticalScrollBar().setUnitIncrement(10);

		leftTabbed.add("Skins", dlg.authorScrollPane);

		JButton resetButton;
		JButton saveButton;

		// resetButton is reused for the three theme buttons. Each button keeps its own listener,
		// and each listener receives this dialog.
		resetButton = CsvImportDialog.createButton("Starte mit Default-Theme", 240, 30);
		resetButton.addActionListener(new ResetDefaultsAction(this));
		JPanel defaultPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 2));
		defaultPanel.setPreferredSize(new Dimension(260, 61));
		defaultPanel.setBackground(AppSettings.tableHeaderColor);
		defaultPanel.add(resetButton);
		defaultPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Default-Schriften, -Buttons und -Farben:"));

		resetButton = CsvImportDialog.createButton("Starte mit eigenem Theme", 240, 30);
		resetButton.addActionListener(new RestoreDefaultsAction(this));
		saveButton = CsvImportDialog.createButton("Aktuelles Theme speichern", 240, 20);
		saveButton.addActionListener(new ThemeSaveListener(this));
		JPanel savedPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		savedPanel.setPreferredSize(new Dimension(260, 90));
		savedPanel.setBackground(AppSettings.tableHeaderColor);
		savedPanel.add(resetButton);
		savedPanel.add(saveButton);
		savedPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Gespeicherte Schriften, Buttons, Farben"));

		resetButton = CsvImportDialog.createButton("Starte mit Dark-Theme", 240, 30);
		resetButton.addActionListener(new ApplyThemeListener(this));
		JPanel darkPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 2));
		darkPanel.setPreferredSize(new Dimension(260, 61));
		darkPanel.setBackground(AppSettings.tableHeaderColor);
		darkPanel.add(resetButton);
		darkPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Dunkle Text- und Hintergrundfarben:"));

		JPanel defaultsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));
		defaultsPanel.setPreferredSize(new Dimension(280, 280));
		defaultsPanel.setBackground(AppSettings.tableHeaderColor);
		defaultsPanel.add(defaultPanel);
		defaultsPanel.add(darkPanel);
		defaultsPanel.add(savedPanel);
		leftTabbed.add("Themes", defaultsPanel);

		JPanel resultPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		resultPanel.add(leftTabbed);
		return resultPanel;
	}
	
	/**
	 * Creates a combo box for a keyed setting. The empty first item lets the user clear the
	 * setting, which removes the key from colorMap.
	 */
	private JComboBox createOptionComboBox(final String key, String preset, final String[] items) {
		final JComboBox combo;
		(combo = CsvImportDialog.createSmallComboBox(238, 20)).setSelectedItem(preset);
		combo.addItem("");
		for (int i = 0; i < items.length; i++) {
			combo.addItem(items[i]);
		}
		// The preset is selected before the item listener is attached, so showing the initial
		// value never writes to colorMap.
		combo.setSelectedItem(preset);
		
		combo.addMouseListener(new ComboHelpListener(mainFrame, key));

		combo.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent event) {
				String str;
				String selection;
				// Only SELECTED (1) is handled. JComboBox also fires DESELECTED for the previous
				// item, and handling it would run the update twice.
				if (event.getStateChange() == 1) {
					// Runs of '=' and of '|' are first collapsed to one character, then the text
					// is normalized for the key. An empty result removes the override, and
					// anything else replaces it.
					if ((selection = AppUtils.normalizeField(key, combo.getSelectedItem().toString().replaceAll("[=]+", "=").replaceAll("[|]+", "|"))).equals("")) {
						if (colorMap.containsKey(key)) {
							colorMap.remove(key);
						}
					} else {
						str = selection;
						colorMap.put(key, str);
					}
				}
			}
		});
		return combo;
	}

	private JPanel createOptionPanel(String key, String preset, String[] items) {
		JPanel panel;
		(panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0))).setPreferredSize(new Dimension(252, 46));
		panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), AppSettings.fieldLabels.get(key) + ":"));
		panel.setBackground(AppSettings.tableHeaderColor);
		panel.add(createOptionComboBox(key, preset, items));
		return panel;
	}
	
	/**
	 * Creates an icon chooser for a keyed setting. The preferred size follows the icon size: below
	 * 50 the width is 68, otherwise 90, and the height is size + 7. Example: size 40 gives 68x47.
	 */
	private IconComboBox createIconChooser(final String key, String preset, String dir, final String[] items, final int size) {
		final IconComboBox chooser;
	    (chooser = new IconComboBox(dir, items, size, true, false, AppSettings.getHintTooltips()[2] == 1)).setFont(AppSettings.boldLabelFont);
		chooser.setForeground(AppSettings.boldLabelFontColor);
		chooser.setSelectedItem(preset);
		chooser.setPreferredSize(new Dimension(size < 50 ? 68 : 90, size+7));
		chooser.addMouseListener(new ComboHelpListener(mainFrame, key));
		// This listener does not check the state change, so it runs for both deselect and select
		// events. The last event sets colorMap from the item that is currently selected, so the
		// stored value always matches what is shown.
		chooser.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent event) {
				String selected;
				if ((selected = chooser.getSelectedItem().toString()).equals("")) {
					if (colorMap.containsKey(key)) {
						colorMap.remove(key);
					}
				} else {
					colorMap.put(key, selected);
				}
			}
	    });
		return chooser;
	}

	/**
	 * Creates a multi-select list for a keyed setting. The preset and the stored value are both
	 * lists of items separated by ";".
	 */
	private JPanel createListPanel(final String key, final String preset, final String[] items) {
		JScrollPane pane;
		(pane = new JScrollPane()).setPreferredSize(new Dimension(239, 72));
		final JList list;
		(list = new JList<String>(items)).setFont(AppSettings.labelFont);
		list.setForeground(AppSettings.labelFontColor);
		// Each preset entry is looked up among the items, and the matching positions are selected
		// together.
		if (!preset.isEmpty()) {
			List<String> asList = Arrays.asList(items);
			String[] setByStruct;
			int[] indexe = new int[(setByStruct = preset.split(";")).length];
			for (int j=0; j<setByStruct.length; j++) {
				if (asList.contains(setByStruct[j])) {
					indexe[j] = asList.indexOf(setByStruct[j]);
				}
			}
			list.setSelectedIndices(indexe);
		}
		pane.setViewportView(list);
		list.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent event) {
				if (!event.getValueIsAdjusting()) {
					Object[] o;
					// If the first selected value equals items[0], the key is removed, just as it
					// is when nothing is selected. So the first item acts as a "none" entry.
					if ((o = list.getSelectedValues()).length > 0 && !o[0].equals(items[0])) {
						String conf = "";
						for (int i=0; i<o.length; i++) {
							String norm;
							// Each value is normalized the same way as in the combo box, and empty
							// results are skipped. Example: if normalizeValue returns "A" and "B"
							// unchanged, the stored value is "A;B".
							// Each value is normalized the same way as in the combo box, and empty
							// results are skipped. Example: if normalizeField returns "A" and "B"
							// unchanged, the stored value is "A;B".
							if (!(norm = AppUtils.normalizeField(key, o[i].toString().replaceAll("[=]+", "=").replaceAll("[|]+", "|"))).isEmpty()) {
								conf += (conf.isEmpty() ? "" : ";") + norm;
							}
						}
						colorMap.put(key, conf);
					} else if (colorMap.containsKey(key)) {
						colorMap.remove(key);
					}
				}
			}
		});

		JPanel panel;
		(panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0))).setPreferredSize(new Dimension(252, 97));
		panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), AppSettings.fieldLabels.get(key) + ":"));
		panel.setBackground(AppSettings.tableHeaderColor);
		panel.add(pane);
		return panel;
	}
/*
 * Builds the contents of a settings dialog: tabbed pages where each field's display name can be
 * renamed, tabbed pages of editors for each field's current override value, and a two-tab color
 * settings page, plus the listeners, list model and close handler the dialog uses. Each page
 * builder walks a field-name array and adds one row per name to a left-aligned FlowLayout panel.
 * It adds up the row heights into an explicit preferred size, wraps the panel in a scroll pane
 * sized from the dialog's current height, and keeps that pane in a field picked by tab number.
 * Editors get listeners that receive this dialog and the field name. Closing the window saves the
 * layout, re-enables the main frame and disposes the dialog.
 */


   /**
    * Builds four tabs of rename rows from four AppConfig name arrays. The last argument of each
    * call lists the names that get a vertical spacer above their row, splitting a tab into groups.
    * The tabbed pane goes inside a left-aligned FlowLayout panel with no gaps, so it is shown at
    * its preferred size rather than stretched.
    */
   public final JPanel createFieldTabs() {
      defaultValues = AppSettings.getDefaultFieldLabels();
      JTabbedPane var1 = new JTabbedPane();
      var1.add("Übersicht", createSimpleFieldsPage(1, AppSettings.cachedTitles, "Felder vom Tab \"Übersicht\"", Arrays.asList("ofdb", "imdb", "inhalt")));
      var1.add("Weitere", createSimpleFieldsPage(2, AppSettings.cachedNames, "Felder vom Tab \"Weitere Infos\"", Arrays.asList("staffelanzahl", "dateidatum", "videolaenge", "audiocount")));
      var1.add("Eigene", createSimpleFieldsPage(3, AppSettings.cachedValues, "Felder vom Tab \"Eigene Infos\"", Arrays.asList("datefield1", "datefield2", "datefield3", "datefield4", "comment")));
      var1.add("Andere", createSimpleFieldsPage(4, AppSettings.coverFieldNames, "Andere Felder", Arrays.asList("titel_ofdb", "authorid")));
      JPanel var2;
      (var2 = new JPanel(new FlowLayout(0, 0, 0))).add(var1);
      return var2;
   }

   /**
    * Builds one scrollable rename page. Each name gets its default label on the left and a text
    * field holding its current display name; the text turns gray when the two are equal. Every
    * name in var2 needs an entry in defaultValues, because that value is dereferenced. The panel's
    * preferred height is computed by hand, because FlowLayout reports no height for wrapped rows.
    */
   private JScrollPane createSimpleFieldsPage(int var1, String[] var2, String var3, List<String> var4) {
      JPanel var5;
      (var5 = new JPanel(new FlowLayout(0, 10, 2))).setBackground(AppSettings.backgroundColorBox);
      var5.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderCheckBox), var3 + ":"));
      int var6 = var2.length;
      int var7 = 0;

      // Names listed in var4 first get a 6-pixel spacer, counted as 8 pixels of extra height.
      for (int var8 = 0; var8 < var6; var8++) {
         if (var4.contains(var2[var8])) {
            var5.add(CsvImportDialog.createSpacer(127, 6));
            var7 += 8;
         }

         String var9;
         String var10 = defaultValues.get(var9 = var2[var8]);
         String var12 = AppSettings.fieldLabels.get(var9);
         JTextField var11;
         (var11 = new JTextField()).setFont(AppSettings.labelFont);
         var11.setPreferredSize(new Dimension(107, 20));
         var11.setCaretPosition(0);
         var11.setText(var12);
         // Gray marks a name that still has its default label. PlaceholderFocusListener receives
         // the field, the default and the name, so it can react when the field gains or loses
         // focus.
         if (var10.equals(var12)) {
            var11.setForeground(Color.gray);
         }

         var11.addFocusListener(new PlaceholderFocusListener(this, var11, var10, var9));
         JPanel var13;
         (var13 = new JPanel(new FlowLayout(0, 0, 0))).add(CsvImportDialog.createSmallLabel(var10 + ":", 103, 20, true));
         var13.setBackground(AppSettings.backgroundColorBox);
         var13.add(var11);
         var5.add(var13);
      }

      // Each row counts 22 pixels (a 20-pixel field plus the vertical gap) on top of 26 for the
      // titled border. For example, 3 names with one spacer give 8 + 26 + 66 = 100, and the outer
      // panel gets 10 more.
      var5.setPreferredSize(new Dimension(238, var7 + 26 + var6 * 22));
      JPanel var15;
      (var15 = new JPanel(new FlowLayout(0, 10, 5))).setPreferredSize(new Dimension(255, var7 + 36 + var6 * 22));
      var15.setBackground(AppSettings.backgroundColorBox);
      var15.add(var5);
      JScrollPane var14;
      (var14 = new JScrollPane()).setPreferredSize(new Dimension(275, this.getHeight() - 117));
      var14.setViewportView(var15);
      // Scrolling moves 10 pixels per wheel step or arrow click, not the much smaller default.
      var14.getVerticalScrollBar().setUnitIncrement(10);
      // keep the page of the given tab
      switch (var1) {
         case 1 -> listScrollPane = var14;
         case 2 -> furtherPane = var14;
         case 3 -> awardsScrollPane = var14;
         // Any tab number other than 1 to 3 ends up in listScroll3.
         default -> listScroll3 = var14;
      }

      return var14;
   }

   /**
    * Builds four tabs of value editors. The third argument of each call lists the names that get
    * no row of their own. On the first tab medientyp and regionalcode are skipped because the fsk
    * block already shows them; on the second tab audiocount is skipped because the textcount block
    * shows it. The fourth argument marks names that get a spacer above them.
    */
   public final JPanel createFieldTabsWithHiddenFields() {
      defaultValues = AppSettings.getDefaultFieldLabels();
      JTabbedPane var1 = new JTabbedPane();
      var1.add("Übersicht", createFieldsPage(1, AppSettings.cachedTitles, Arrays.asList("id", "medientyp", "regionalcode"), Arrays.asList("ofdb", "imdb", "inhalt")));
      var1.add("Weitere", createFieldsPage(2, AppSettings.cachedNames, Arrays.asList("audiocount"), Arrays.asList("staffelanzahl", "dateidatum", "videolaenge", "textcount")));
      var1.add("Eigene", createFieldsPage(3, AppSettings.cachedValues, Arrays.asList(""), Arrays.asList("datefield1", "datefield2", "datefield3", "datefield4", "comment")));
      var1.add("Andere", createFieldsPage(4, AppSettings.coverFieldNames, Arrays.asList("created", "edited"), Arrays.asList("titel_ofdb", "authorid")));
      JPanel var2;
      (var2 = new JPanel(new FlowLayout(0, 0, 0))).add(var1);
      return var2;
   }

   /**
    * Builds one scrollable page of value editors. The editor chosen depends on the field name, on
    * whether the name has type 4 in intSettingMapA, and on textFieldList. Each editor starts from
    * the name's entry in the overrides map, or an empty string when there is none. The panel
    * height is the sum, kept in var7, of each block's preferred height plus the 5-pixel vertical
    * gap.
    */
   private JScrollPane createFieldsPage(int var1, String[] var2, List<String> var3, List<String> var4) {
      JPanel var5;
      (var5 = new JPanel(new FlowLayout(0, 0, 5))).setBackground(AppSettings.backgroundColorBox);
      int var6 = var2.length;
      int var7 = 0;

      for (int var8 = 0; var8 < var6; var8++) {
         String var9;
         // Excluded names are skipped entirely and add no height.
         if (!var3.contains(var9 = var2[var8])) {
            if (var4.contains(var9)) {
               var5.add(CsvImportDialog.createSpacer(127, 6));
               // The spacer counts 11 pixels: its 6 pixels plus the 5-pixel vertical gap.
               var7 += 11;
            }

            String var10 = AppSettings.getOverrides().containsKey(var9) ? (String) AppSettings.getOverrides().get(var9) : "";
            switch (var9) {
               // One combined block holds three icon choosers: fsk, medientyp and regionalcode.
               // Each reads its own override, so these three keys are edited here even when they
               // are excluded elsewhere. The block's height is 86, plus the 5-pixel gap, giving
               // 91.
               case "fsk":
                  JPanel var13;
                  (var13 = new JPanel(new FlowLayout(0, 2, 0))).setPreferredSize(new Dimension(252, 86));
                  var13.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderCheckBox), AppSettings.fieldLabels.get("fsk") + " / " + AppSettings.fieldLabels.get("medientyp") + " / " + AppSettings.fieldLabels.get("regionalcode") + ":"));
                  var13.setBackground(AppSettings.backgroundColorBox);
                  var13.add(this.createIconChooser("fsk", AppSettings.getOverrides().containsKey("fsk") ? (String) AppSettings.getOverrides().get("fsk") : "", AppSettings.fskDir, AppSettings.fskItems, 44));
                  var13.add(CsvImportDialog.createSpacer(2, 54));
                  var13.add(this.createIconChooser("medientyp", AppSettings.getOverrides().containsKey("medientyp") ? (String) AppSettings.getOverrides().get("medientyp") : "", "typen/", AppSettings.formatCodesWithBlank, 54));
                  var13.add(CsvImportDialog.createSpacer(2, 54));
                  var13.add(this.createIconChooser("regionalcode", AppSettings.getOverrides().containsKey("regionalcode") ? (String) AppSettings.getOverrides().get("regionalcode") : "", "regionalcodes/", AppSettings.discTypesWithBlank, 44));
                  var5.add(var13);
                  var7 += 91;
                  break;
               // The single-choice fields below differ only in the AppConfig entry list they pass
               // to createOptionPanel; each of these blocks counts 51 pixels.
               case "ort":
                  var5.add(this.createOptionPanel(var9, var10, AppSettings.locationLabels));
                  var7 += 51;
                  break;
               case "filter":
                  var5.add(this.createOptionPanel(var9, var10, AppSettings.genreLabelsAlt));
                  var7 += 51;
                  break;
               case "farbe":
                  var5.add(this.createOptionPanel(var9, var10, AppSettings.colorLabels));
                  var7 += 51;
                  break;
               case "edition":
                  var5.add(this.createOptionPanel(var9, var10, AppSettings.editionLabels));
                  var7 += 51;
                  break;
               case "tvnorm":
                  var5.add(this.createOptionPanel(var9, var10, AppSettings.videoStandardLabels));
                  var7 += 51;
                  break;
               case "bildformat":
                  var5.add(this.createOptionPanel(var9, var10, AppSettings.aspectRatioLabels));
                  var7 += 51;
                  break;
               // The language and awards fields use createListPanel, and each counts 102 pixels,
               // twice an option row.
               case "sprache":
                  var5.add(this.createListPanel(var9, var10, AppSettings.audioLanguages));
                  var7 += 102;
                  break;
               case "cut":
                  var5.add(this.createOptionPanel(var9, var10, AppSettings.cutLabels));
                  var7 += 51;
                  break;
               case "indiziert":
                  var5.add(this.createOptionPanel(var9, var10, AppSettings.indexLabels));
                  var7 += 51;
                  break;
               case "awards":
                  var5.add(this.createListPanel(var9, var10, AppSettings.awardNamesWithNone));
                  var7 += 102;
                  break;
               case "videocontainer":
                  var5.add(this.createOptionPanel(var9, var10, AppSettings.containerFormats));
                  var7 += 51;
                  break;
               case "videocodec":
                  var5.add(this.createOptionPanel(var9, var10, AppSettings.videoCodecs));
                  var7 += 51;
                  break;
               case "videoframerate":
                  var5.add(this.createOptionPanel(var9, var10, AppSettings.frameRates));
                  var7 += 51;
                  break;
               case "videoaspect":
                  var5.add(this.createOptionPanel(var9, var10, AppSettings.aspectRatios));
                  var7 += 51;
                  break;
               case "audiocodec":
                  var5.add(this.createOptionPanel(var9, var10, AppSettings.getHiddenColumns()));
                  var7 += 51;
                  break;
               case "audiobitratenmodus":
                  var5.add(this.createOptionPanel(var9, var10, AppSettings.audioBitrateModes));
                  var7 += 51;
                  break;
               case "audiosamplingrate":
                  var5.add(this.createOptionPanel(var9, var10, AppSettings.audioSampleRates));
                  var7 += 51;
                  break;
               case "audiokanalmodus":
                  var5.add(this.createOptionPanel(var9, var10, AppSettings.audioChannelModes));
                  var7 += 51;
                  break;
               case "combobox1":
                  var5.add(this.createOptionPanel(var9, var10, AppSettings.freeField1Entries));
                  var7 += 51;
                  break;
               case "combobox2":
                  var5.add(this.createOptionPanel(var9, var10, AppSettings.freeField2Entries));
                  var7 += 51;
                  break;
               case "combobox3":
                  var5.add(this.createOptionPanel(var9, var10, AppSettings.freeField3Entries));
                  var7 += 51;
                  break;
               case "combobox4":
                  var5.add(this.createOptionPanel(var9, var10, AppSettings.freeField4Entries));
                  var7 += 51;
                  break;
               case "anzahl":
                  // Count choices are the strings "0" to "999", built again on every call; an
                  // override outside that range matches no entry in the list.
                  String[] var11 = new String[1000];

                  for (int var14 = 0; var14 < 1000; var14++) {
                     var11[var14] = String.valueOf(var14);
                  }

                  var5.add(this.createOptionPanel(var9, var10, var11));
                  var7 += 51;
                  break;
               case "textcount":
                  // textcount and audiocount share one 46-pixel block with two 115-pixel combo
                  // boxes that draw from the same optionList; the block counts 51 pixels, like a
                  // single option row.
                  JPanel var20;
                  (var20 = new JPanel(new FlowLayout(0, 2, 0))).setPreferredSize(new Dimension(252, 46));
                  var20.setBorder(
                     BorderFactory.createTitledBorder(
                        BorderFactory.createLineBorder(AppSettings.borderCheckBox), AppSettings.fieldLabels.get("textcount") + " / " + AppSettings.fieldLabels.get("audiocount") + ":"
                     )
                  );
                  var20.setBackground(AppSettings.backgroundColorBox);
                  JComboBox var25 = this.createOptionComboBox("textcount", AppSettings.getOverrides().containsKey("textcount") ? (String) AppSettings.getOverrides().get("textcount") : "", AppSettings.optionList);
                  JComboBox var32 = this.createOptionComboBox("audiocount", AppSettings.getOverrides().containsKey("audiocount") ? (String) AppSettings.getOverrides().get("audiocount") : "", AppSettings.optionList);
                  var25.setPreferredSize(new Dimension(115, 20));
                  var32.setPreferredSize(new Dimension(115, 20));
                  var20.add(var25);
                  var20.add(CsvImportDialog.createSpacer(4, 20));
                  var20.add(var32);
                  var5.add(var20);
                  var7 += 51;
                  break;
               default:
                  // field type 4 is shown as a check box
                  if (AppSettings.intSettingMapA.get(var9) == 4) {
                     JCheckBox var21;
                     (var21 = new JCheckBox(AppSettings.fieldLabels.get(var9))).setSelected(var10.equals("1"));
                     var21.setName(var9);
                     var21.setBackground(AppSettings.backgroundColorBox);
                     var21.setPreferredSize(new Dimension(239, 20));
                     var21.setFont(AppSettings.labelFont);
                     var21.setForeground(AppSettings.labelFontColor);
                     var21.setBorder(BorderFactory.createEmptyBorder());
                     // The box cannot take focus, so CheckBoxToggleMouseListener gets the box and
                     // the field name, and mouse clicks are the path by which it changes.
                     var21.setFocusable(false);
                     var21.addMouseListener(new CheckBoxToggleMouseListener(this, var21, var9));
                     JPanel var26;
                     (var26 = new JPanel(new FlowLayout(0, 4, 6))).setPreferredSize(new Dimension(248, 35));
                     var26.setBorder(BorderFactory.createLineBorder(AppSettings.borderCheckBox));
                     var26.setBackground(AppSettings.backgroundColorBox);
                     var26.add(var21);
                     JPanel var29;
                     (var29 = new JPanel(new FlowLayout(0, 2, 2))).add(var26);
                     var5.add(var29);
                     // The 35-pixel bordered panel sits inside a wrapper with 2-pixel gaps, which
                     // together count 44 pixels.
                     var7 += 44;
                  } else if (AppSettings.textFieldList.contains(var9)) {
                     // Names in textFieldList get a word-wrapping text area of 4 rows instead of a
                     // single-line field; its 88-pixel titled block counts 93.
                     JTextArea var22;
                     (var22 = new JTextArea(var10)).setFont(AppSettings.labelFont);
                     var22.setForeground(AppSettings.labelFontColor);
                     var22.setRows(4);
                     var22.setColumns(21);
                     var22.setLineWrap(true);
                     var22.setWrapStyleWord(true);
                     var22.setCaretPosition(0);
                     // A middle or right click opens the text popup menu; EntryFocusListener gets
                     // the field name and the area.
                     var22.addMouseListener(new ImageEditorPanel.PopupMouseAdapter());
                     var22.setBorder(BorderFactory.createLineBorder(Color.gray));
                     var22.setPreferredSize(new Dimension(238, 63));
                     var22.addFocusListener(new EntryFocusListener(this, var9, var22));
                     JPanel var27;
                     (var27 = new JPanel(new FlowLayout(0, 2, 0))).setPreferredSize(new Dimension(252, 88));
                     var27.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderCheckBox), AppSettings.fieldLabels.get(var9) + ":"));
                     var27.setBackground(AppSettings.backgroundColorBox);
                     var27.add(var22);
                     var5.add(var27);
                     var7 += 93;
                  } else {
                     // Every other name gets a single-line field; its 44-pixel titled block counts
                     // 49. FieldValueFocusListener receives the name and the field.
                     JTextField var23;
                     (var23 = new JTextField()).setFont(AppSettings.labelFont);
                     var23.setForeground(AppSettings.labelFontColor);
                     var23.setPreferredSize(new Dimension(239, 20));
                     var23.setCaretPosition(0);
                     var23.setText(var10);
                     var23.addMouseListener(new ImageEditorPanel.PopupMouseAdapter());
                     var23.addFocusListener(new FieldValueFocusListener(this, var9, var23));
                     JPanel var28;
                     (var28 = new JPanel(new FlowLayout(0, 2, 0))).setPreferredSize(new Dimension(252, 44));
                     var28.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderCheckBox), AppSettings.fieldLabels.get(var9) + ":"));
                     var28.setBackground(AppSettings.backgroundColorBox);
                     var28.add(var23);
                     var5.add(var28);
                     var7 += 49;
                  }
            }
         }
      }

      // The inner panel is var7 plus 6 and the outer one var7 plus 10. For example, one text field
      // and one check box give 49 + 44 = 93, so 99 and 103.
      var5.setPreferredSize(new Dimension(254, var7 + 6));
      JPanel var15;
      (var15 = new JPanel(new FlowLayout(0, 2, 5))).setPreferredSize(new Dimension(255, var7 + 10));
      var15.setBackground(AppSettings.backgroundColorBox);
      var15.add(var5);
      JScrollPane var16;
      (var16 = new JScrollPane()).setPreferredSize(new Dimension(275, this.getHeight() - 117));
      var16.setViewportView(var15);
      var16.getVerticalScrollBar().setUnitIncrement(10);
      // Putting the scroll back to the top is queued on the event thread, so it runs after the
      // current event ends and the new view has been laid out.
      SwingUtilities.invokeLater(new Runnable() {
         public final void run() {
            var16.getVerticalScrollBar().setValue(0);
         }
      });
      // keep the page of the given tab
      switch (var1) {
         case 1 -> overviewFieldsPane = var16;
         case 2 -> furtherFieldsPane = var16;
         case 3 -> ownFieldsPane = var16;
         // Any tab number other than 1 to 3 ends up in otherFieldsPane.
         default -> otherFieldsPane = var16;
      }

      return var16;
   }

   /**
    * Builds two tabs. The first is the panel returned by createSettingsPanel. The second has
    * eleven color rows in a 258-pixel bordered panel and a check box for custom combo-box arrows.
    * Each row gets a label, a phrase used in its own wording, an index from 1 to 11, the current
    * AppConfig color and a fixed int value.
    */
   public final JPanel createColorSettingsTab() {
      JTabbedPane var1;
      (var1 = new JTabbedPane()).add("Schrift & Hintergründe", createSettingsPanel());
      JPanel var2;
      (var2 = new JPanel(new FlowLayout(0, 10, 3))).setPreferredSize(new Dimension(280, 290));
      var2.setBackground(AppSettings.backgroundColorBox);
      JPanel var3;
      (var3 = new JPanel(new FlowLayout(0, 7, 1))).setPreferredSize(new Dimension(260, 258));
      var3.setBackground(AppSettings.backgroundColorBox);
      var3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderCheckBox), "Hintergrundeinstellungen:"));
      var3.add(this.createColorRow("Textfarbe bei Selektionen:", "der Selection", 1, AppSettings.separatorColor, -13421773));
      var3.add(this.createColorRow("Textfarbe inaktiver Felder:", "der inaktiven Felder", 2, AppSettings.hoverColor, -4665371));
      var3.add(this.createColorRow("Hintergrund aktive Zeile:", "der aktiven Zeile", 3, AppSettings.tableRowColor, -1511949));
      var3.add(this.createColorRow("Hintergrund aktives Cover:", "des aktiven Covers", 4, AppSettings.tableSelectionColor, -1511949));
      var3.add(this.createColorRow("Farbe aktiver Cover-Button:", "des aktiven Cover-Buttons", 5, AppSettings.focusColor, -4665371));
      var3.add(this.createColorRow("Farbe inaktiver Felder:", "der inaktiven Felder", 6, AppSettings.disabledColor, -1118482));
      var3.add(this.createColorRow("Farbe aktiver Felder:", "der aktiven Felder", 7, AppSettings.textFieldColor, -1));
      var3.add(this.createColorRow("Farbe der Verleih-Zeile(n):", "der Verleih-Zeile", 8, AppSettings.scrollBarColor, -921103));
      var3.add(this.createColorRow("Trennlinie fixierte Spalte(n):", "der fixierten Spalte", 9, AppSettings.iconColor, -13421773));
      var3.add(this.createColorRow("Einstellungen-Rahmen-Farbe:", "der Rahmen", 10, AppSettings.borderCheckBox, -13421773));
      var3.add(this.createColorRow("Header-Hintergrund Farbe:", "des Header-Hintergrunds", 11, AppSettings.darkNavyColor, -14467752));
      var2.add(var3);
      // The check box is kept in ownArrowCheckBox as well as added to the panel, so other code can
      // read its state later; its starting state comes from getFlagSettingE.
      var2.add(this.ownArrowCheckBox = this.createSizedCheckBox("showowncomboboxarrow", "Eigene Bilder für Auswahl-Box-Pfeile", AppSettings.isShowOwnComboBoxArrow(), 230));
      // A 1-pixel left inset replaces the default border, so the box lines up with the bordered
      // panel above it.
      this.ownArrowCheckBox.setBorder(new EmptyBorder(0, 1, 0, 0));
      var1.add("Weitere Farben", var2);
      JPanel var4;
      (var4 = new JPanel(new FlowLayout(0, 0, 0))).add(var1);
      return var4;
   }
/*
 * Builds the font and background part of a settings dialog and keeps a live preview label in step
 * with the user's choices. A selector picks one of ten font roles. Each role's current setting is
 * held as a "family,style,size,ARGB" string field, and selecting a role splits that string into
 * the family, style and size combos and the color button. The combo listeners, the color chooser
 * and the default button all refresh the preview through applyPreviewFont. A shared
 * listenersEnabled flag mutes the three combo listeners during bulk updates, so one change is
 * never applied piecemeal. Component backgrounds double as state: the color button's background is
 * the current font color, and the default button's background remembers the preview background for
 * the selected role.
 */
/**
 * The working font specs and background ARGB values live in the fields at the end of the class.
 * They are seeded from Settings when the dialog is constructed, and in the shown code only the
 * handlers built in createSettingsPanel change them.
 */


    /**
     * Creates every control and wires them together through shared final locals and the fields.
     * Returns a fixed 280x290 panel with the font group above the background group. Each combo
     * gets its initial selection before its listener is added, so these setup selections fire no
     * handler.
     */
    /**
     * Kept as a field because the background buttons and the pick and reset handlers compare and
     * change its background, besides the font updates.
     */
    private JPanel createSettingsPanel() {
        JPanel settingsPanel;
        (settingsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 3))).setPreferredSize(new Dimension(280, 290));
        settingsPanel.setBackground(AppSettings.MOVIE_TABLE_HEADER_BG_COLOR);

        (previewLabel = new JLabel("Beispiel-Text", SwingConstants.CENTER)).setPreferredSize(new Dimension(237, 40));
        previewLabel.setFont(AppSettings.TABLE_HEADER_FONT);
        previewLabel.setForeground(AppSettings.LABEL_FG_COLOR);
        previewLabel.setBackground(AppSettings.MOVIE_TABLE_BG_COLOR);
        previewLabel.setOpaque(true);
        previewLabel.setBorder(BorderFactory.createLineBorder(AppSettings.BORDER_COLOR));

        // The order of these ten entries is the contract with both switch statements below and
        // with the index 5 checks in the background buttons. Index 0 maps to idFontSpec, 5 to
        // configFontSetting and 9 to the award count pair, so reordering means changing all of
        // them.
        final JComboBox fontCombo;
        (fontCombo = CsvImportDialog.createComboBox(176, 20)).setModel(new DefaultComboBoxModel(new String[]{"Kleine Schrift",
                "Normale Schrift",
                "Kleine Titel-Schrift",
                "Normale Titel-Schrift",
                "Große Titel-Schrift",
                "Config-Schrift",
                "Config-Titel-Schrift",
                "Dialog Titel-Schrift",
                "Tabellen-Schrift",
                "Filmpreis-Anzahl-Schrift"}));

        // The entries sit so that the selected index equals the java.awt.Font style constant (0
        // plain, 1 bold, 2 italic). This lets indices pass straight into new Font and
        // Font.getStyle results straight back into setSelectedIndex.
        final JComboBox styleCombo;
        (styleCombo = CsvImportDialog.createComboBox(114, 20)).setModel(new DefaultComboBoxModel(new String[]{"Standard", "Fett", "Kursiv"}));

        // Holds sizes as strings; handlers parse the selected item with Integer.valueOf, and
        // selection must use the string form of a size.
        final JComboBox sizeCombo = CsvImportDialog.createComboBox(55, 20);
        // Adds the 43 entries "8" through "50".
        for (int i = 8; i <= 50; i++) {
            sizeCombo.addItem(String.valueOf(i));
        }

        // Lists the font families installed on this machine. If the combo is not editable, a spec
        // family that is not installed leaves setSelectedItem with the previous selection.
        final JComboBox fontFamilyCombo;
        (fontFamilyCombo = CsvImportDialog.createComboBox(237, 20))
                .setModel(new DefaultComboBoxModel(GraphicsEnvironment.getLocalGraphicsEnvironment()
                        .getAvailableFontFamilyNames()));

        // Its background serves as the store for the current font color; every preview call reads
        // it back with getBackground().getRGB().
        final JButton colorButton = new JButton();
        // Its background remembers which background the preview should use for the selected role.
        // Its font and foreground show that role's default spec.
        final JButton defaultButton = new JButton("Default");

        // Initial values follow Settings.SMALL_FONT because fontCombo starts at index 0, "Kleine
        // Schrift".
        fontFamilyCombo.setSelectedItem(AppSettings.SMALL_FONT.getFamily());
        fontFamilyCombo.addItemListener(new ItemListener() {

            @Override
            public final void itemStateChanged(ItemEvent e) {
                // Swing fires a DESELECTED event before each SELECTED one, so checking SELECTED
                // applies each change once. A false listenersEnabled means a bulk update is in
                // progress.
                if (e.getStateChange() == ItemEvent.SELECTED && listenersEnabled) {
                    // Passes the newly selected family together with the other three current
                    // values, so the preview always receives a complete spec.
                    applyFontSetting(fontCombo.getSelectedIndex(),
                            ((JComboBox) e.getSource()).getSelectedItem().toString(), styleCombo.getSelectedIndex(),
                            Integer.valueOf(sizeCombo.getSelectedItem().toString()),
                            colorButton.getBackground().getRGB());
                }
            }
        });

        // Requires SMALL_FONT's style to be 0, 1 or 2; a combined bold-italic style of 3 has no
        // entry, and setSelectedIndex would throw IllegalArgumentException.
        styleCombo.setSelectedIndex(AppSettings.SMALL_FONT.getStyle());
        styleCombo.addItemListener(new ItemListener() {

            @Override
            public final void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED && listenersEnabled) {
                    applyFontSetting(fontCombo.getSelectedIndex(), fontFamilyCombo.getSelectedItem().toString(),
                            ((JComboBox) e.getSource()).getSelectedIndex(),
                            Integer.valueOf(sizeCombo.getSelectedItem().toString()),
                            colorButton.getBackground().getRGB());
                }
            }
        });

        // Matches by string; a size of 11 selects "11", and a size outside 8 to 50 has no matching
        // entry.
        sizeCombo.setSelectedItem(String.valueOf(AppSettings.SMALL_FONT.getSize()));
        sizeCombo.addItemListener(new ItemListener() {

            @Override
            public final void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED && listenersEnabled) {
                    applyFontSetting(fontCombo.getSelectedIndex(), fontFamilyCombo.getSelectedItem().toString(),
                            styleCombo.getSelectedIndex(),
                            Integer.valueOf(((JComboBox) e.getSource()).getSelectedItem().toString()),
                            colorButton.getBackground().getRGB());
                }
            }
        });

        colorButton.setPreferredSize(new Dimension(54, 20));
        // Starts with SMALL_FONT_COLOR to match role 0; from here on this background is the font
        // color store.
        colorButton.setBackground(AppSettings.SMALL_FONT_COLOR);
        AppUtils.setWrappedTooltip(colorButton, "Farbe der Schrift auswählen");
        colorButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                // showDialog returns null when the chooser is cancelled, which leaves the preview
                // and the stored color unchanged.
                Color color = JColorChooser.showDialog(null, "Farbe der Schrift auswählen",
                        colorButton.getBackground());
                if (color != null) {
                    // The chosen color is passed directly because the button background, which
                    // other handlers read, is only updated after this call.
                    applyFontSetting(fontCombo.getSelectedIndex(),
                            fontFamilyCombo.getSelectedItem().toString(), styleCombo.getSelectedIndex(),
                            Integer.valueOf(sizeCombo.getSelectedItem().toString()), color.getRGB());
                    colorButton.setBackground(color);
                }
            }
        });

        // All four background buttons share one pattern. Their own background is the color they
        // give the preview, and each records a fixed ARGB value on defaultButton for the current
        // role.
        final JButton lightBgButton;
        (lightBgButton = new JButton()).setPreferredSize(new Dimension(54, 20));
        lightBgButton.setBackground(AppSettings.MOVIE_TABLE_BG_COLOR);
        AppUtils.setWrappedTooltip(lightBgButton, "Setze helle Hintergrundfarbe des Beispieltextes");
        lightBgButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                // For role 5, "Config-Schrift", the preview takes the background that
                // defaultButton already remembers instead of this button's color, and
                // defaultButton is left as it is.
                if (fontCombo.getSelectedIndex() == 5) {
                    previewLabel.setBackground(defaultButton.getBackground());

                } else {
                    previewLabel.setBackground(lightBgButton.getBackground());
                    // Records the fixed -459779, the same value lightBgResetButton restores,
                    // rather than the current lightBgRgb.
                    defaultButton.setBackground(new Color(-459779, true));
                }
            }
        });

        // Same pattern as the light button, recording -1511949, the value middleBgResetButton
        // restores.
        final JButton middleBgButton;
        (middleBgButton = new JButton()).setPreferredSize(new Dimension(54, 20));
        middleBgButton.setBackground(AppSettings.MOVIE_TABLE_HEADER_BG_COLOR);
        AppUtils.setWrappedTooltip(middleBgButton, "Setze mittlere Hintergrundfarbe des Beispieltextes");
        middleBgButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                if (fontCombo.getSelectedIndex() == 5) {
                    previewLabel.setBackground(defaultButton.getBackground());

                } else {
                    previewLabel.setBackground(middleBgButton.getBackground());
                    defaultButton.setBackground(new Color(-1511949, true));
                }
            }
        });

        // Same pattern, recording -2958621, the value darkBgResetButton restores.
        final JButton darkBgButton;
        (darkBgButton = new JButton()).setPreferredSize(new Dimension(54, 20));
        darkBgButton.setBackground(AppSettings.MOVIE_TABLE_HEADER_FG_COLOR);
        AppUtils.setWrappedTooltip(darkBgButton, "Setze dunkle Hintergrundfarbe des Beispieltextes");
        darkBgButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                if (fontCombo.getSelectedIndex() == 5) {
                    previewLabel.setBackground(defaultButton.getBackground());

                } else {
                    previewLabel.setBackground(darkBgButton.getBackground());
                    defaultButton.setBackground(new Color(-2958621, true));
                }
            }
        });

        // Same pattern, recording -1, the value secondRowResetButton restores. The fontCombo
        // handler treats -1 on defaultButton as an award background.
        final JButton secondRowBgButton;
        (secondRowBgButton = new JButton()).setPreferredSize(new Dimension(54, 20));
        secondRowBgButton.setBackground(AppSettings.MOVIE_TABLE_2ND_ROW_BG_COLOR);
        AppUtils.setWrappedTooltip(secondRowBgButton, "Setze zweite Tabellenzeile Hintergrundfarbe des Beispieltextes");
        secondRowBgButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                if (fontCombo.getSelectedIndex() == 5) {
                    previewLabel.setBackground(defaultButton.getBackground());

                } else {
                    previewLabel.setBackground(secondRowBgButton.getBackground());
                    defaultButton.setBackground(new Color(-1, true));
                }
            }
        });

        // Spec strings split into family, style, size and ARGB; this one gives "Verdana", style 0,
        // size 11 and a color int. new Color(int, true) reads that int including its alpha byte.
        String[] initialDefaults = "Verdana,0,11,-16777216".split(",");
        defaultButton.setFont(new Font(initialDefaults[0], Integer.valueOf(initialDefaults[1]), Integer.valueOf(initialDefaults[2])));
        defaultButton.setForeground(new Color(Integer.valueOf(initialDefaults[3]), true));
        AppUtils.setWrappedTooltip(defaultButton, "Default-Einstellungen für \"Kleine Schrift\" setzen");

        // helle Farbe auswählen ...
        defaultButton.setBackground(new Color(-459779, true));
        // Removing the inner margins leaves the whole 54x20 area for the "Default" text.
        defaultButton.setMargin(new Insets(0, 0, 0, 0));
        defaultButton.setPreferredSize(new Dimension(54, 20));
        // Resets the selected role to its built-in spec. The default string is written into that
        // role's field, so the reset survives switching to another role and back, and is then
        // loaded into the controls.
        defaultButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                // zuerst die Change-Listener für ComboBoxen passivieren
                listenersEnabled = false;
                String[] spec = null;
                switch (fontCombo.getSelectedIndex()) {
                    case 0:
                        idFontSpec = "Verdana,0,11,-16777216";
                        spec = idFontSpec.split(",");
                        break;
                    case 1:
                        normalFontSetting = "Verdana,0,12,-16777216";
                        spec = normalFontSetting.split(",");
                        break;
                    case 2:
                        originalTitleFontSpec = "Verdana,1,11,-16777216";
                        spec = originalTitleFontSpec.split(",");
                        break;
                    case 3:
                        alternativeTitleFontSpec = "Verdana,1,12,-16777216";
                        spec = alternativeTitleFontSpec.split(",");
                        break;
                    case 4:
                        largeTitleFontSetting = "Verdana,1,16,-16777216";
                        spec = largeTitleFontSetting.split(",");
                        break;
                    case 5:
                        configFontSetting = "Verdana,0,11,-16777216";
                        spec = configFontSetting.split(",");
                        break;
                    case 6:
                        castFontSpec = "Verdana,1,11,-16777216";
                        spec = castFontSpec.split(",");
                        break;
                    case 7:
                        dialogTitleFontSetting = "Dialog,1,12,-13421773";
                        spec = dialogTitleFontSetting.split(",");
                        break;
                    case 8:
                        summaryFontSpec = "Verdana,0,11,-16777216";
                        spec = summaryFontSpec.split(",");
                        break;
                    case 9:
                        // Role 9 keeps two specs chosen by Settings.LIGHT_AWARD_BACKGROUND, and
                        // only the active one is reset.
                        if (AppSettings.LIGHT_AWARD_BACKGROUND) {
                            filmCountFontSetting = "Verdana,1,11,-1678336";
                            spec = filmCountFontSetting.split(",");
                        } else {
                            filmCountFontSettingAlt = "Verdana,1,11,-1";
                            spec = filmCountFontSettingAlt.split(",");
                        }
                }

                // Each of these selections would fire a combo listener with a half-updated spec.
                // With listenersEnabled false they return early, and the single applyPreviewFont
                // call below gets all four parts at once.
                fontFamilyCombo.setSelectedItem(spec[0]);
                styleCombo.setSelectedIndex(Integer.valueOf(spec[1]));
                sizeCombo.setSelectedItem(spec[2]);
                // Also restores the font color store, since later combo changes read their color
                // from it.
                colorButton.setBackground(new Color(Integer.valueOf(spec[3]), true));
                applyFontSetting(fontCombo.getSelectedIndex(), spec[0], Integer.valueOf(spec[1]),
                        Integer.valueOf(spec[2]), Integer.valueOf(spec[3]));

                // Change-Listener für ComboBoxen reaktivieren
                listenersEnabled = true;
            }
        });

        // Switching role loads that role's stored spec into the controls, restyles defaultButton
        // with the role's default font and tooltip, and decides the preview background.
        fontCombo.addItemListener(new ItemListener() {

            @Override
            public final void itemStateChanged(ItemEvent e) {
                // Unlike the other combo listeners, this one does not check listenersEnabled; it
                // is the one that sets and clears the flag.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // zuerst die Change-Listener für ComboBoxen passivieren
                    listenersEnabled = false;
                    String[] spec = null;
                    String[] defaults = null;
                    int rgb;
                    // Carries the remembered background over to the new role, except the two award
                    // values, which become -459779. For example, coming from role 9 with
                    // LIGHT_AWARD_BACKGROUND true, defaultButton holds -1, so rgb becomes -459779.
                    // A -1 recorded by the second-row button is replaced the same way.
                    if ((rgb = defaultButton.getBackground().getRGB()) == -1
                            || rgb == -5733054) {
                        rgb = -459779;
                    }

                    // Each case pairs the role's working spec with its hard-coded default, the
                    // same strings the default button writes into the fields.
                    switch (((JComboBox) e.getSource()).getSelectedIndex()) {
                        case 0:
                            spec = idFontSpec.split(",");
                            defaults = "Verdana,0,11,-16777216".split(",");
                            break;
                        case 1:
                            spec = normalFontSetting.split(",");
                            defaults = "Verdana,0,12,-16777216".split(",");
                            break;
                        case 2:
                            spec = originalTitleFontSpec.split(",");
                            defaults = "Verdana,1,11,-16777216".split(",");
                            break;
                        case 3:
                            spec = alternativeTitleFontSpec.split(",");
                            defaults = "Verdana,1,12,-16777216".split(",");
                            break;
                        case 4:
                            spec = largeTitleFontSetting.split(",");
                            defaults = "Verdana,1,16,-16777216".split(",");
                            break;
                        case 5:
                            spec = configFontSetting.split(",");
                            defaults = "Verdana,0,11,-16777216".split(",");
                            break;
                        case 6:
                            spec = castFontSpec.split(",");
                            defaults = "Verdana,1,11,-16777216".split(",");
                            break;
                        case 7:
                            spec = dialogTitleFontSetting.split(",");
                            defaults = "Dialog,1,12,-13421773".split(",");
                            break;
                        case 8:
                            spec = summaryFontSpec.split(",");
                            defaults = "Verdana,0,11,-16777216".split(",");
                            break;
                        case 9:
                            // The award role forces its own background, -1 for the light variant
                            // and -5733054 otherwise, overriding the carried value.
                            if (AppSettings.LIGHT_AWARD_BACKGROUND) {
                                spec = filmCountFontSetting.split(",");
                                defaults = "Verdana,1,11,-1678336".split(",");
                                rgb = -1;

                            } else {
                                spec = filmCountFontSettingAlt.split(",");
                                defaults = "Verdana,1,11,-1".split(",");
                                rgb = -5733054;
                            }
                    }

                    // These combo changes are muted by listenersEnabled, and the preview is
                    // rebuilt once from the full spec below.
                    fontFamilyCombo.setSelectedItem(spec[0]);
                    styleCombo.setSelectedIndex(Integer.valueOf(spec[1]));
                    sizeCombo.setSelectedItem(spec[2]);
                    colorButton.setBackground(new Color(Integer.valueOf(spec[3]), true));
                    applyFontSetting(((JComboBox) e.getSource()).getSelectedIndex(), spec[0],
                            Integer.valueOf(spec[1]), Integer.valueOf(spec[2]), Integer.valueOf(spec[3]));
                    // defaultButton shows the role's default font and color, so it displays what a
                    // reset would produce.
                    defaultButton.setFont(
                            new Font(defaults[0], Integer.valueOf(defaults[1]), Integer.valueOf(defaults[2])));
                    defaultButton.setForeground(new Color(Integer.valueOf(defaults[3]), true));
                    // The tooltip names the role by its combo text, for example
                    // "Default-Einstellungen für "Tabellen-Schrift" setzen".
                    AppUtils.setWrappedTooltip(defaultButton, "Default-Einstellungen für \""
                            + ((JComboBox) e.getSource()).getSelectedItem() + "\" setzen");
                    // Stores the chosen background for the new role; the background buttons read
                    // it back for role 5.
                    defaultButton.setBackground(new Color(rgb, true));
                    // For the award role, the preview takes the forced background directly.
                    if (rgb == -1 || rgb == -5733054) {
                        previewLabel.setBackground(new Color(rgb, true));
                    } else // Hintergrundfarbe des Beispieltextes nur ändern, wenn dieser noch einen der
                    // beiden Filmpreis-Hintergründe hat
                    {
                        if (previewLabel.getBackground().getRGB() == -1 || previewLabel.getBackground()
                                .getRGB() == -5733054) {
                            // The fallback is lightBgRgb, which holds any custom light color
                            // picked, not the fixed value stored on defaultButton. Otherwise the
                            // preview keeps the background it already had.
                            previewLabel.setBackground(new Color(lightBgRgb, true));
                        }
                    }

                    // Change-Listener für ComboBoxen reaktivieren
                    listenersEnabled = true;
                }
            }
        });

        // A fixed 260x160 FlowLayout. The order of the add calls is the visual order, wrapping
        // within the width: role selector and default button, style, size and color, family, the
        // preview, then the four background buttons.
        final JPanel fontPanel;
        (fontPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 7, 3)))
                .setPreferredSize(new Dimension(260, 160));
        fontPanel.setBackground(AppSettings.MOVIE_TABLE_HEADER_BG_COLOR);
        fontPanel.setBorder(
                BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.BORDER_COLOR),
                        "Schrifteinstellungen:"));
        fontPanel.add(fontCombo);
        fontPanel.add(defaultButton);
        fontPanel.add(styleCombo);
        fontPanel.add(sizeCombo);
        fontPanel.add(colorButton);
        fontPanel.add(fontFamilyCombo);
        fontPanel.add(previewLabel);
        fontPanel.add(lightBgButton);
        fontPanel.add(middleBgButton);
        fontPanel.add(darkBgButton);
        fontPanel.add(secondRowBgButton);
        // Each label is 176 pixels wide, so a label and its 54-pixel pick-and-reset row fit side
        // by side in the 260-wide panel.
        final JLabel lightBgLabel;
        (lightBgLabel = new JLabel("Hintergrundfarbe (hell):")).setFont(AppSettings.TABLE_HEADER_FONT);
        lightBgLabel.setForeground(AppSettings.LABEL_FG_COLOR);
        lightBgLabel.setPreferredSize(new Dimension(176, 20));
        final JLabel middleBgLabel;
        (middleBgLabel = new JLabel("Hintergrundfarbe (mittel):")).setFont(AppSettings.TABLE_HEADER_FONT);
        middleBgLabel.setForeground(AppSettings.LABEL_FG_COLOR);
        middleBgLabel.setPreferredSize(new Dimension(176, 20));
        final JLabel darkBgLabel;
        (darkBgLabel = new JLabel("Hintergrundfarbe (dunkel):")).setFont(AppSettings.TABLE_HEADER_FONT);
        darkBgLabel.setForeground(AppSettings.LABEL_FG_COLOR);
        darkBgLabel.setPreferredSize(new Dimension(176, 20));
        final JLabel secondRowBgLabel;
        (secondRowBgLabel = new JLabel("Hintergrundfarbe (2. Zeile):")).setFont(AppSettings.TABLE_HEADER_FONT);
        secondRowBgLabel.setForeground(AppSettings.LABEL_FG_COLOR);
        secondRowBgLabel.setPreferredSize(new Dimension(176, 20));
        // For each background, the background button, the pick button and the int field hold the
        // same color, and the handler updates all three together.
        final JButton lightBgPickButton;
        (lightBgPickButton = new JButton()).setPreferredSize(new Dimension(32, 20));
        lightBgPickButton.setBackground(AppSettings.MOVIE_TABLE_BG_COLOR);
        AppUtils.setWrappedTooltip(lightBgPickButton, "Farbe des hellen Hintergrunds auswählen");
        lightBgPickButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                Color color = JColorChooser.showDialog(null,
                        "Farbe des hellen Hintergrunds auswählen",
                        lightBgPickButton.getBackground());
                if (color != null) {
                    // Stored in lightBgRgb, which the fontCombo handler also uses when it moves
                    // the preview off an award background.
                    lightBgRgb = color.getRGB();
                    // Compared before lightBgButton is recolored, so the preview follows the new
                    // color only if it was showing the old light color. After the recolor, that
                    // match could no longer be detected.
                    if (previewLabel.getBackground().equals(lightBgButton.getBackground())) {
                        previewLabel.setBackground(color);
                    }

                    lightBgButton.setBackground(color);
                    lightBgPickButton.setBackground(color);
                }
            }
        });
        // Restores the fixed -459779, the same value lightBgButton records on defaultButton.
        final JButton lightBgResetButton;
        (lightBgResetButton = new JButton()).setPreferredSize(new Dimension(20, 20));
        lightBgResetButton.setBackground(new Color(-459779, true));
        AppUtils.setWrappedTooltip(lightBgResetButton, "Default-Farbe des hellen Hintergrunds setzen");
        lightBgResetButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                Color color = new Color(-459779, true);
                lightBgRgb = -459779;
                // Same order as the pick handler: the comparison happens before the buttons
                // change.
                if (previewLabel.getBackground().equals(lightBgButton.getBackground())) {
                    previewLabel.setBackground(color);
                }

                lightBgButton.setBackground(color);
                lightBgPickButton.setBackground(color);
            }
        });
        // A zero-gap row of a 32-pixel pick button, a 2-pixel spacer label and a 20-pixel reset
        // button, 54 pixels in all, like the background buttons above.
        final JPanel lightBgPanel;
        (lightBgPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).add(lightBgPickButton);
        JLabel lightBgSpacer;
        (lightBgSpacer = new JLabel()).setPreferredSize(new Dimension(2, 20));
        lightBgPanel.add(lightBgSpacer);
        lightBgPanel.add(lightBgResetButton);
        // Same pick pattern as the light background, feeding middleBgRgb and keeping
        // middleBgButton in step.
        final JButton middleBgPickButton;
        (middleBgPickButton = new JButton()).setPreferredSize(new Dimension(32, 20));
        middleBgPickButton.setBackground(AppSettings.MOVIE_TABLE_HEADER_BG_COLOR);
        AppUtils.setWrappedTooltip(middleBgPickButton, "Farbe des mittleren Hintergrunds auswählen");
        middleBgPickButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                Color color = JColorChooser.showDialog(null,
                        "Farbe des mittleren Hintergrunds auswählen",
                        middleBgPickButton.getBackground());
                if (color != null) {
                    middleBgRgb = color.getRGB();
                    if (previewLabel.getBackground().equals(middleBgButton.getBackground())) {
                        previewLabel.setBackground(color);
                    }

                    middleBgButton.setBackground(color);
                    middleBgPickButton.setBackground(color);
                }
            }
        });
        // Restores -1511949, the value middleBgButton records on defaultButton.
        final JButton middleBgResetButton;
        (middleBgResetButton = new JButton()).setPreferredSize(new Dimension(20, 20));
        middleBgResetButton.setBackground(new Color(-1511949, true));
        AppUtils.setWrappedTooltip(middleBgResetButton, "Default-Farbe des mittleren Hintergrunds setzen");
        middleBgResetButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                Color color = new Color(-1511949, true);
                middleBgRgb = -1511949;
                if (previewLabel.getBackground().equals(middleBgButton.getBackground())) {
                    previewLabel.setBackground(color);
                }

                middleBgButton.setBackground(color);
                middleBgPickButton.setBackground(color);
            }
        });
        final JPanel middleBgPanel;
        (middleBgPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).add(middleBgPickButton);
        JLabel middleBgSpacer;
        (middleBgSpacer = new JLabel()).setPreferredSize(new Dimension(2, 20));
        middleBgPanel.add(middleBgSpacer);
        middleBgPanel.add(middleBgResetButton);
        // Same pick pattern, feeding darkBgRgb and keeping darkBgButton in step.
        final JButton darkBgPickButton;
        (darkBgPickButton = new JButton()).setPreferredSize(new Dimension(32, 20));
        darkBgPickButton.setBackground(AppSettings.MOVIE_TABLE_HEADER_FG_COLOR);
        AppUtils.setWrappedTooltip(darkBgPickButton, "Farbe des dunklen Hintergrunds auswählen");
        darkBgPickButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                Color color = JColorChooser.showDialog(null,
                        "Farbe des dunklen Hintergrunds auswählen",
                        darkBgPickButton.getBackground());
                if (color != null) {
                    darkBgRgb = color.getRGB();
                    if (previewLabel.getBackground().equals(darkBgButton.getBackground())) {
                        previewLabel.setBackground(color);
                    }

                    darkBgButton.setBackground(color);
                    darkBgPickButton.setBackground(color);
                }
            }
        });
        // Restores -2958621, the value darkBgButton records on defaultButton.
        final JButton darkBgResetButton;
        (darkBgResetButton = new JButton()).setPreferredSize(new Dimension(20, 20));
        darkBgResetButton.setBackground(new Color(-2958621, true));
        AppUtils.setWrappedTooltip(darkBgResetButton, "Default-Farbe des dunklen Hintergrunds setzen");
        darkBgResetButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                Color color = new Color(-2958621, true);
                darkBgRgb = -2958621;
                if (previewLabel.getBackground().equals(darkBgButton.getBackground())) {
                    previewLabel.setBackground(color);
                }

                darkBgButton.setBackground(color);
                darkBgPickButton.setBackground(color);
            }
        });
        final JPanel darkBgPanel;
        (darkBgPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).add(darkBgPickButton);
        JLabel darkBgSpacer;
        (darkBgSpacer = new JLabel()).setPreferredSize(new Dimension(2, 20));
        darkBgPanel.add(darkBgSpacer);
        darkBgPanel.add(darkBgResetButton);
        // Same pick pattern, feeding secondRowBgRgb and keeping secondRowBgButton in step.
        final JButton secondRowPickButton;
        (secondRowPickButton = new JButton()).setPreferredSize(new Dimension(32, 20));
        secondRowPickButton.setBackground(AppSettings.MOVIE_TABLE_2ND_ROW_BG_COLOR);
        AppUtils.setWrappedTooltip(secondRowPickButton, "Farbe der zweiten Tabellenzeile auswählen");
        secondRowPickButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                Color color = JColorChooser.showDialog(null,
                        "Farbe der zweiten Tabellenzeile auswählen", secondRowPickButton.getBackground());
                if (color != null) {
                    secondRowBgRgb = color.getRGB();
                    if (previewLabel.getBackground().equals(secondRowBgButton.getBackground())) {
                        previewLabel.setBackground(color);
                    }

                    secondRowBgButton.setBackground(color);
                    secondRowPickButton.setBackground(color);
                }
            }
        });
        // Restores -1, the value secondRowBgButton records on defaultButton.
        final JButton secondRowResetButton;
        (secondRowResetButton = new JButton()).setPreferredSize(new Dimension(20, 20));
        secondRowResetButton.setBackground(new Color(-1, true));
        AppUtils.setWrappedTooltip(secondRowResetButton, "Default-Farbe der zweiten Tabellenzeile setzen");
        secondRowResetButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                Color color = new Color(-1, true);
                secondRowBgRgb = -1;
                if (previewLabel.getBackground().equals(secondRowBgButton.getBackground())) {
                    previewLabel.setBackground(color);
                }

                secondRowBgButton.setBackground(color);
                secondRowPickButton.setBackground(color);
            }
        });
        final JPanel secondRowBgPanel;
        (secondRowBgPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).add(secondRowPickButton);
        JLabel secondRowSpacer;
        (secondRowSpacer = new JLabel()).setPreferredSize(new Dimension(2, 20));
        secondRowBgPanel.add(secondRowSpacer);
        secondRowBgPanel.add(secondRowResetButton);
        // Sized at 260x118 to hold the four label and button rows.
        JPanel backgroundPanel;
        (backgroundPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 7, 3)))
                .setPreferredSize(new Dimension(260, 118));
        backgroundPanel.setBackground(AppSettings.MOVIE_TABLE_HEADER_BG_COLOR);
        backgroundPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(
                AppSettings.BORDER_COLOR), "Hintergrundeinstellungen:"));
        backgroundPanel.add(lightBgLabel);
        backgroundPanel.add(lightBgPanel);
        backgroundPanel.add(middleBgLabel);
        backgroundPanel.add(middleBgPanel);
        backgroundPanel.add(darkBgLabel);
        backgroundPanel.add(darkBgPanel);
        backgroundPanel.add(secondRowBgLabel);
        backgroundPanel.add(secondRowBgPanel);

        // Font group first, background group below it, both within the 280-wide settings panel.
        settingsPanel.add(fontPanel);
        settingsPanel.add(backgroundPanel);
        return settingsPanel;
    }
/*
 * Builds the settings dialog's appearance controls: eleven colour rows that edit working copies of
 * theme colours, and an ordered list of menu entries that the user can reorder and pad with
 * separators or pixel spacers. createListPanel turns AppSettings.menuActionNames into readable
 * labels, wraps the list with up/down arrows, an insert/delete button and a spacer-size combo, and
 * wires them so the button text always reflects the selected entry. Every selection change and
 * removal reports the selected index and last index to updateMoveButtons. Colour picks land only
 * in the colorSlot fields and on the row's button, not in AppSettings.
 */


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
              ImageEditorPanel.this.colorSlot1 = chosenColor.getRGB();
              break;
            case 2:
              ImageEditorPanel.this.colorSlot2 = chosenColor.getRGB();
              break;
            case 3:
              ImageEditorPanel.this.colorSlot3 = chosenColor.getRGB();
              break;
            case 4:
              ImageEditorPanel.this.colorSlot4 = chosenColor.getRGB();
              break;
            case 5:
              ImageEditorPanel.this.colorSlot5 = chosenColor.getRGB();
              break;
            case 6:
              ImageEditorPanel.this.colorSlot6 = chosenColor.getRGB();
              break;
            case 7:
              ImageEditorPanel.this.colorSlot7 = chosenColor.getRGB();
              break;
            case 8:
              ImageEditorPanel.this.colorSlot8 = chosenColor.getRGB();
              break;
            case 9:
              ImageEditorPanel.this.colorSlot9 = chosenColor.getRGB();
              break;
            case 10:
              ImageEditorPanel.this.colorSlot10 = chosenColor.getRGB();
              break;
            case 11:
              ImageEditorPanel.this.colorSlot11 = chosenColor.getRGB();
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
            ImageEditorPanel.this.colorSlot1 = defaultRgb;
            break;
          case 2:
            ImageEditorPanel.this.colorSlot2 = defaultRgb;
            break;
          case 3:
            ImageEditorPanel.this.colorSlot3 = defaultRgb;
            break;
          case 4:
            ImageEditorPanel.this.colorSlot4 = defaultRgb;
            break;
          case 5:
            ImageEditorPanel.this.colorSlot5 = defaultRgb;
            break;
          case 6:
            ImageEditorPanel.this.colorSlot6 = defaultRgb;
            break;
          case 7:
            ImageEditorPanel.this.colorSlot7 = defaultRgb;
            break;
          case 8:
            ImageEditorPanel.this.colorSlot8 = defaultRgb;
            break;
          case 9:
            ImageEditorPanel.this.colorSlot9 = defaultRgb;
            break;
          case 10:
            ImageEditorPanel.this.colorSlot10 = defaultRgb;
            break;
          case 11:
            ImageEditorPanel.this.colorSlot11 = defaultRgb;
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
    JButton insertButton = CsvImportDialog.createButton("Trennlinie einfügen", 196, 20);
    JComboBox spacerBox = CsvImportDialog.createSmallComboBox(48, 20);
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
              displayLabel = "Auswahl-Box " + entry.substring(0, digitCount) + ": " + (String)AppSettings.fieldLabels.get(entry.substring(digitCount));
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
          // Skips the intermediate events fired while the user is still dragging the selection.
          // Skips the burst of intermediate events sent while the user is still dragging the
          // selection.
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

          ImageEditorPanel.this.updateMoveButtons(source.getSelectedIndex(), source.getModel().getSize() - 1);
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
    buttonColumn.add(CsvImportDialog.createSpacer(20, 10));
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
              ImageEditorPanel.this.updateMoveButtons(0, 0);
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
/*
 * Builds the search-box settings page of a settings dialog and switches the backup sections on and
 * off. createBoxesScrollPane reads AppSettings.getDefaultSettings() and builds a spacing and
 * alphabet-bar panel, the live-search box and one panel per selection box, each made by
 * createSearchBoxPanel. Add and remove buttons grow or shrink that list at its end and resize the
 * scrolled panel. While buttonList is non-null, each selection box's combo listener keeps one
 * "Auswahl-Box N: field" entry per box in buttonList's DefaultListModel and refuses a field that
 * another box already uses. The three setXSectionEnabled helpers enable a backup section, except
 * for a path field and button that stay off while their check box is selected.
 */


	/**
	 * Builds one titled panel; index 0 is the live-search box and has an extra mode combo and
	 * width combo, while indices 1 and up are numbered selection boxes. The caller's saved values
	 * are applied at the end, after all listeners are attached, so those listeners run once
	 * against the saved state.
	 */
	private JPanel createSearchBoxPanel(int boxIndex, String[] options, String selection, int selectWidth,
			String labelText, int labelWidth, int liveMode, int liveWidth) {
		// Box 3 gets the name "Auswahl-Box 3: ", which is 15 characters long. The trailing colon
		// makes names unique as prefixes, so box 1's name is not a prefix of box 10's entry.
		final String boxName = boxIndex == 0 ? "Text-Box: Live-Suche"
				: new StringBuilder("Auswahl-Box ").append(String.valueOf(boxIndex)).append(": ").toString();
		JPanel panel;
		(panel = new JPanel(new FlowLayout(0, 4, 0)))
			 .setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor),
			 String.valueOf(boxName) + (boxIndex == 0 ? " (Maus-Aktion)" : " (mit Beschriftung):")));
		panel.setBackground(AppSettings.tableHeaderColor);
		final JComboBox selectBox;
		(selectBox = CsvImportDialog.createSmallComboBox(181, 20)).setName("auswahlbox");
		if (boxIndex == 0) {
			panel.setName(boxName);
			settingFontCombo = CsvImportDialog.createSmallComboBox(181, 20);
			settingFontCombo.addItem("Alle-Titel-Live-Suche");
			settingFontCombo.addItem("Feldauswahl-Live-Suche");
			settingFontCombo.setSelectedIndex(liveMode);
			dialogFontCombo = CsvImportDialog.createSmallComboBox(48, 20);
			settingFontCombo.addItemListener(new ItemListener() {
				@Override
				public final void itemStateChanged(ItemEvent event) {
					// State change 1 is ItemEvent.SELECTED, so the deselect half of each change is
					// ignored. The width combo is enabled only for the second mode,
					// "Feldauswahl-Live-Suche".
					if (event.getStateChange() == 1) {
						if (ImageEditorPanel.this.settingFontCombo.getSelectedIndex() == 1) {
							ImageEditorPanel.this.dialogFontCombo.setEnabled(true);
							return;
						}
						ImageEditorPanel.this.dialogFontCombo.setEnabled(false);
					}
				}
			});
			panel.add(settingFontCombo);
			// Items run from 0 to 999, so the selected index equals the pixel value and liveWidth
			// can be used directly as an index.
			for (int k = 0; k <= 999; k++) {
				dialogFontCombo.addItem(String.valueOf(k));
			}
			dialogFontCombo.setSelectedIndex(liveWidth);
			dialogFontCombo.setEnabled(liveMode == 1);
			panel.add(dialogFontCombo);
			panel.add(CsvImportDialog.createSpacer(240, 4));
			panel.setPreferredSize(new Dimension(250, 118));
		} else {
			panel.setName(String.valueOf(boxIndex));
			selectBox.addItem("<nicht anzeigen>");
			selectBox.addItem("Suche-Filter");
			panel.setPreferredSize(new Dimension(250, 95));
		}
		JLabel boxLabel;
		(boxLabel = CsvImportDialog.createSmallLabel("", 233, 20, true)).setHorizontalAlignment(0);
		boxLabel.setBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor));
		panel.add(boxLabel);
		panel.add(CsvImportDialog.createSpacer(240, 4));
		final JTextField textField;
		(textField = new JTextField(""))
			 .setName("textbox");
		textField.setPreferredSize(new Dimension(181, 20));
		textField.setFont(AppSettings.labelFont);
		textField.setForeground(AppSettings.labelFontColor);
		// Mirrors every edit of the label text into the preview label; plain text fields fire no
		// attribute changes, so changedUpdate has nothing to do.
		textField.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public final void removeUpdate(DocumentEvent event) {
				boxLabel.setText(textField.getText());
			}

			@Override
			public final void insertUpdate(DocumentEvent event) {
				boxLabel.setText(textField.getText());
			}

			@Override
			public final void changedUpdate(DocumentEvent event) {
			}
		});
		final JComboBox textWidthBox;
		(textWidthBox = CsvImportDialog.createSmallComboBox(48, 20))
			 .setName("textboxWidth");
		textWidthBox.addItem("Aus");
		// Index 0 is "Aus" (off) and index k holds "k", so the selected index is the label width
		// in pixels and a saved width of 0 means off.
		for (int k = 1; k <= 999; k++) {
			textWidthBox.addItem(String.valueOf(k));
		}
		textWidthBox.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent event) {
				if (event.getStateChange() == 1) {
					if (textWidthBox.getSelectedIndex() > 0) {
						boxLabel.setEnabled(true);
						textField.setEnabled(true);
						boxLabel.setText(textField.getText());
						int intValue = Integer.valueOf(textWidthBox.getSelectedItem().toString());
						// The preview is capped at 233 px, the width of the preview label and
						// close to the panel width; a choice of 400 shows at 233.
						boxLabel.setPreferredSize(new Dimension(intValue > 233 ? 233 : intValue, 20));
						boxLabel.repaint();
						boxLabel.revalidate();
						return;
					}
					boxLabel.setText("<Keine Bezeichnung>");
					boxLabel.setEnabled(false);
					textField.setEnabled(false);
					boxLabel.setText("<Keine Bezeichnung>");
					boxLabel.setPreferredSize(new Dimension(233, 20));
					boxLabel.repaint();
					boxLabel.revalidate();
				}
			}
		});
		panel.add(textField);
		panel.add(textWidthBox);
		panel.add(CsvImportDialog.createSpacer(240, 4));
		final JComboBox selectWidthBox;
		(selectWidthBox = CsvImportDialog.createSmallComboBox(48, 20))
			 .setName("auswahlboxWidth");
		for (int k = 0; k <= 999; k++) {
			selectWidthBox.addItem(String.valueOf(k));
		}
		for (int k = 0; k < options.length; k++) {
			selectBox.addItem(options[k]);
		}
		selectBox.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent event) {
				if (event.getStateChange() == 1) {
					// Only numbered boxes can be hidden. For the live-search box, index 0 is the
					// "keine Aktion" action and falls to the else branch.
					if (selectBox.getSelectedIndex() == 0 && boxIndex != 0) {
						textField.setText("");
						textField.setEnabled(false);
						textWidthBox.setSelectedItem("233");
						textWidthBox.setEnabled(false);
						selectWidthBox.setEnabled(false);
						boxLabel.setText("<Keine Bezeichnung>");
						boxLabel.setEnabled(false);
						// Removes this box's entry, found by its name prefix, so a hidden box no
						// longer appears in the button list.
						if (ImageEditorPanel.this.buttonList != null) {
							DefaultListModel model = (DefaultListModel) ImageEditorPanel.this.buttonList.getModel();
							for (int j = 0; j < model.getSize(); j++) {
								if (model.getElementAt(j).toString().startsWith(boxName)) {
									model.removeElementAt(j);
									return;
								}
							}
							return;
						}
					} else {
						boxLabel.setEnabled(true);
						textField.setEnabled(true);
						textWidthBox.setEnabled(true);
						selectWidthBox.setEnabled(true);
						if (boxIndex == 0) {
							// The default "Suche:" label is only filled in when the live box has
							// no text, so a label the user typed survives a change of action.
							if (textField.getText().isEmpty()) {
								JLabel label;
								(label = new JLabel("Suche:")).setFont(AppSettings.labelFont);
								// The width index equals the pixel width, so a measured "Suche:"
								// of 38 px selects item "43", which leaves 5 px of slack.
								textWidthBox.setSelectedIndex(label.getPreferredSize().width + 5);
								textField.setText("Suche:");
							}
						} else {
							// Choosing a field makes its display name plus ":" the label and sizes
							// the label to that text's measured width plus 5.
							JLabel label;
							(label = new JLabel(selectBox.getSelectedItem().toString() + ":"))
								.setFont(AppSettings.labelFont);
							textWidthBox.setSelectedIndex(label.getPreferredSize().width + 5);
							textField.setText(selectBox.getSelectedItem().toString() + ":");
						}
						if (ImageEditorPanel.this.buttonList != null) {
							DefaultListModel model = (DefaultListModel) ImageEditorPanel.this.buttonList
									.getModel();
							// entries read "Auswahl-Box N: <field>"; the field starts after 15 chars, 16 for two-digit N
							int flag = 1;
							for (int j = 0; j < model.getSize(); j++) {
								String item;
								if ((item = model.getElementAt(j).toString()).startsWith("Auswahl-Box ")
										&& item.substring((item.matches(".*\\d{2}+.*") ? 1
												: 0) + 15).equals(selectBox.getSelectedItem())) {
									flag = 0;
									break;
								}
							}
							// When the field is free, this box's existing entry is replaced at the
							// same position, so the list order is kept. Only a box that has no
							// entry yet is appended at the end.
							if (flag != 0) {
								for (int j = 0; j < model.getSize(); j++) {
									String item;
									if ((item = model.getElementAt(j).toString()).startsWith(boxName)) {
										model.removeElementAt(j);
										model.insertElementAt(
												boxName + (boxIndex == 0 ? "" : selectBox.getSelectedItem()),
												j);
										flag = 0;
										break;
									}
								}
								if (flag != 0) {
									model.addElement(boxName + (boxIndex == 0 ? "" : selectBox.getSelectedItem()));
									return;
								}
								return;
							}
							// field already used by another box: restore this box's previous selection
							for (int j = 0; j < model.getSize(); j++) {
								String item;
								if ((item = model.getElementAt(j).toString()).startsWith(boxName)) {
									int offset = item.matches(".*\\d{2}+.*") ? 1 : 0;
									// Reads the old field back from this box's own entry, starting
									// 15 characters in, or 16 when the entry holds two digits in a
									// row.
									selectBox.setSelectedItem(item.substring(offset + 15));
									flag = 1;
									break;
								}
							}
							// No earlier entry exists to fall back to, so the box is reset to
							// "<nicht anzeigen>".
							if (flag == 0) {
								selectBox.setSelectedIndex(0);
							}
							return;
						}
					}
				}
			}
		});
		panel.add(selectBox);
		panel.add(selectWidthBox);
		// A one-character selection is read as an item index, for example "0" for hidden. Any
		// longer value is a setting key that is turned into its display name through
		// AppSettings.fieldLabels.
		// A one-character selection is read as an item index, for example "0" for hidden. Any
		// longer value is a setting key that is turned into its display name through
		// AppSettings.displayNames.
		if (selection.length() == 1) {
			selectBox.setSelectedIndex(Integer.valueOf(selection));
		} else {
			selectBox.setSelectedItem(AppSettings.fieldLabels.get(selection));
		}
		selectWidthBox.setSelectedIndex(selectWidth);
		// The text and width are set after the selection because selecting a field overwrites the
		// label text with the field name; this order puts the saved label back.
		textField.setText(labelText);
		textWidthBox.setSelectedIndex(labelWidth);
		// Setting the values fired listeners that enable every control. A hidden box or a label
		// width of "Aus" is therefore disabled again here.
		if (selectBox.getSelectedIndex() == 0 && boxIndex > 0) {
			textField.setText("");
			textField.setEnabled(false);
			textWidthBox.setSelectedItem("233");
			textWidthBox.setEnabled(false);
			selectWidthBox.setEnabled(false);
			boxLabel.setText("<Keine Bezeichnung>");
			boxLabel.setEnabled(false);
		} else if (textWidthBox.getSelectedIndex() == 0) {
			textField.setText("");
			textField.setEnabled(false);
			boxLabel.setText("<Keine Bezeichnung>");
			boxLabel.setEnabled(false);
		}
		// Only the live-search box's controls are kept in fields. Controls of numbered boxes are
		// reached through their component names, as the remove handler does with "auswahlbox".
		if (boxIndex == 0) {
			liveSearchField = textField;
			tableFontCombo = textWidthBox;
			titleSettingFontCombo = selectBox;
			activeFontCombo = selectWidthBox;
		}
		return panel;
	}

	private JScrollPane createBoxesScrollPane() {
		// Layout of defaults as the code reads it: 0 is spacing, 1 is the alphabet bar flag, 2 and
		// 3 are the live mode and width, 4 is the "Gesamtanzahl" width, 5 and 7 are the button
		// widths, 6 is letter spacing, 8 to 11 describe the live box, and 12 onward hold four
		// values per selection box.
		final String[] defaults = AppSettings.getDefaultSettings();
		boxListPanel = new JPanel(new FlowLayout(0, 5, 5));
		boxListPanel.setBackground(AppSettings.tableHeaderColor);
		JPanel panel;
		(panel = new JPanel(new FlowLayout(0, 4, 0))).setName("Zwischenabstand und Alphabet-Leiste:");
		panel.setBorder(
				BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor),
						"Zwischenabstand und Alphabet-Leiste:"));
		panel.setBackground(AppSettings.tableHeaderColor);
		panel.setPreferredSize(new Dimension(250, 166));
		panel.add(CsvImportDialog.createSmallLabel("Abstand der Elemente in Pixel:", 180, 20, true));
		spacingCombo = CsvImportDialog.createSmallComboBox(48, 20);
		for (int k = 0; k <= 100; k++) {
			spacingCombo.addItem(String.valueOf(k));
		}
		// The combo holds 0 to 100, so a saved value is its own index; a value above 100 or a
		// non-number throws.
		spacingCombo.setSelectedIndex(Integer.valueOf(defaults[0]));
		panel.add(spacingCombo);
		panel.add(CsvImportDialog.createSpacer(240, 4));
		panel.add(CsvImportDialog.createSmallLabel("Breite \"Gesamtanzahl\" in Pixel:", 180, 20, true));
		smallFontCombo = CsvImportDialog.createSmallComboBox(48, 20);
		smallFontCombo.addItem("Aus");
		for (int k = 1; k <= 999; k++) {
			smallFontCombo.addItem(String.valueOf(k));
		}
		smallFontCombo.setSelectedIndex(Integer.valueOf(defaults[4]));
		panel.add(smallFontCombo);
		panel.add(CsvImportDialog.createSpacer(240, 4));
		panel.add(CsvImportDialog.createSmallLabel("Anzeige der Alphabet-Leiste:", 180, 20, true));
		titleBigFontCombo = CsvImportDialog.createSmallComboBox(48, 20);
		titleBigFontCombo.addItem("An");
		titleBigFontCombo.addItem("Aus");
		// "An" is index 0 and is the initial selection, so only a false flag needs a change.
		if (!Boolean.valueOf(defaults[1])) {
			titleBigFontCombo.setSelectedIndex(1);
		}
		// Turning the alphabet bar off disables its three dependent combos: letter spacing and the
		// two button widths.
		titleBigFontCombo.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent event) {
				if (event.getStateChange() == 1) {
					boolean alphabetOn = ImageEditorPanel.this.titleBigFontCombo.getSelectedIndex() == 0;
					ImageEditorPanel.this.titleSmallFontCombo.setEnabled(alphabetOn);
					ImageEditorPanel.this.titleFontCombo.setEnabled(alphabetOn);
					ImageEditorPanel.this.textFontCombo.setEnabled(alphabetOn);
				}
			}
		});
		panel.add(titleBigFontCombo);
		panel.add(CsvImportDialog.createSpacer(240, 4));
		panel.add(CsvImportDialog.createSmallLabel("Abstand Buchstaben in Pixel:", 180, 20, true));
		titleSmallFontCombo = CsvImportDialog.createSmallComboBox(48, 20);
		for (int k = 0; k <= 100; k++)
			titleSmallFontCombo.addItem(String.valueOf(k));
		titleSmallFontCombo.setSelectedIndex(Integer.valueOf(defaults[6]));
		panel.add(titleSmallFontCombo);
		panel.add(CsvImportDialog.createSpacer(240, 4));
		panel.add(CsvImportDialog.createSmallLabel("Breite Button \"Alles anzeigen\":", 180, 20, true));
		titleFontCombo = CsvImportDialog.createSmallComboBox(48, 20);
		titleFontCombo.addItem("Aut");
		for (int k = 1; k <= 999; k++) {
			titleFontCombo.addItem(String.valueOf(k));
		}
		titleFontCombo.setSelectedIndex(Integer.valueOf(defaults[5]));
		panel.add(titleFontCombo);
		panel.add(CsvImportDialog.createSpacer(240, 4));
		panel.add(CsvImportDialog.createSmallLabel("Breite Buttons \"Buchstaben\":", 180, 20, true));
		textFontCombo = CsvImportDialog.createSmallComboBox(48, 20);
		textFontCombo.addItem("Aut");
		for (int k = 1; k <= 100; k++) {
			textFontCombo.addItem(String.valueOf(k));
		}
		textFontCombo.setSelectedIndex(Integer.valueOf(defaults[7]));
		panel.add(textFontCombo);
		// The initial selection was made before the listener existed, so the dependent combos are
		// set to match here.
		boolean live = titleBigFontCombo.getSelectedIndex() == 0;
		titleSmallFontCombo.setEnabled(live);
		titleFontCombo.setEnabled(live);
		textFontCombo.setEnabled(live);

		boxListPanel.add(panel);
		final int fieldCount = AppSettings.editionNames.length;
		// Display names in editionNames order become each selection box's field options after
		// "<nicht anzeigen>" and "Suche-Filter".
		String[] fieldNames = new String[AppSettings.editionNames.length];
		for (int k = 0; k < fieldCount; k++) {
			fieldNames[k] = AppSettings.fieldLabels.get(AppSettings.editionNames[k]);
		}
		boxListPanel.add(
				createSearchBoxPanel(0,
						new String[] { "keine Aktion", "Suche-Box mit Doppelklick", "Suche-Box mit Mittelklick" },
						defaults[8], Integer.valueOf(defaults[9]).intValue(), defaults[10],
						Integer.valueOf(defaults[11]).intValue(), Integer.valueOf(defaults[2]).intValue(),
						Integer.valueOf(defaults[3]).intValue()));
		// each further selection box takes four settings: selection, width, label, label width
		for (int k = 12; k < defaults.length; k += 4) {
			// Settings at k = 12 build box 12/4 - 2 = 1 and those at k = 16 build box 2, so box i
			// reads its values from index 4i + 8.
			boxListPanel.add(createSearchBoxPanel(k / 4 - 2, fieldNames, defaults[k],
					Integer.valueOf(defaults[k + 1]).intValue(), defaults[k + 2],
					Integer.valueOf(defaults[k + 3]).intValue(), 0, 0));
		}
		// At this point the panel holds the spacing panel, the live box and n selection boxes, so
		// three boxes give 324 + 3 * 100 = 624 px.
		boxListPanel.setPreferredSize(new Dimension(260, 324 + (boxListPanel.getComponentCount() - 2) * 100));
		JPanel buttonPanel;
		(buttonPanel = new JPanel(new FlowLayout(0, 2, 0))).setName("Button-Panel");
		buttonPanel.setBackground(AppSettings.tableHeaderColor);
		final JButton addButton = CsvImportDialog.createButton("Box hinzufügen", 122, 20);
		final JButton removeButton = CsvImportDialog.createButton("Box löschen", 122, 20);
		addButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				// The button panel is already added, so the count is n + 3 for n boxes. The new
				// box gets index count - 2 and is inserted at count - 1, just before the button
				// panel.
				int componentCount = ImageEditorPanel.this.boxListPanel.getComponentCount();
				// count * 4 = 4n + 12 is where box n + 1's saved settings start. With 2 boxes the
				// count is 5 and reading starts at index 20.
				int index = ImageEditorPanel.this.boxListPanel.getComponentCount() << 2;
				final int newHeight = 324 + (componentCount - 2) * 100;
				if (index < defaults.length) {
					ImageEditorPanel.this.boxListPanel.add(
							ImageEditorPanel.this.createSearchBoxPanel(componentCount - 2, fieldNames,
									defaults[index], Integer.valueOf(defaults[index + 1]).intValue(),
									defaults[index + 2], Integer.valueOf(defaults[index + 3]).intValue(), 0, 0),
							componentCount - 1);
				} else {
					// Beyond the saved settings, a new box starts hidden ("0" selects index 0),
					// with selection width 100 and label width 233.
					ImageEditorPanel.this.boxListPanel.add(
							ImageEditorPanel.this.createSearchBoxPanel(componentCount - 2, fieldNames, "0", 100, "",
									233, 0, 0),
							componentCount - 1);
				}
				ImageEditorPanel.this.boxListPanel.setPreferredSize(new Dimension(260, newHeight));
				final JScrollBar verticalScrollBar;
				(verticalScrollBar = ImageEditorPanel.this.boxesScrollPane.getVerticalScrollBar())
					 .setMaximum(newHeight);
				// Deferred so the scroll to the bottom runs after the panel's new preferred size
				// has been laid out.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public final void run() {
						verticalScrollBar.setValue(verticalScrollBar.getMaximum());
					}
				});
				// A count of 3 means the list was empty before this add, so removing becomes
				// possible again. A count of 101 means the box just added is the 99th, the most
				// allowed.
				if (componentCount == 3) {
					removeButton.setEnabled(true);
					removeButton.setBackground(AppSettings.paleBackgroundColor);
					removeButton.setBorder(BorderFactory.createLineBorder(AppSettings.tableBorderColor));
					return;
				}
				if (componentCount == 101) {
					addButton.setEnabled(false);
					addButton.setBackground(AppSettings.paleBackgroundColor);
					addButton.setBorder(BorderFactory.createLineBorder(AppSettings.tableBorderColor));
				}
			}
		});
		removeButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				Component component;
				int componentCount = ImageEditorPanel.this.boxListPanel.getComponentCount();
				JPanel parentPanel;
				Component[] components;
				// With the button panel last, index count - 2 is the last selection box, the only
				// one that can be removed.
				int childCount = (components = (parentPanel = (JPanel) ImageEditorPanel.this.boxListPanel
						.getComponent(componentCount - 2)).getComponents()).length;
				// reset the selection first so the box's entry leaves the button list
				for (int index = 0; index < childCount; index++) {
					if ((component = components[index]) instanceof JComboBox
							&& component.getName().equals("auswahlbox")) {
						((JComboBox) component).setSelectedIndex(0);
						break;
					}
				}
				ImageEditorPanel.this.boxListPanel.remove(componentCount - 2);
				ImageEditorPanel.this.boxListPanel
						.setPreferredSize(new Dimension(260, 324 + (componentCount - 4) * 100));
				// A count of 4 means one box was left and is now gone, so remove is disabled. A
				// count of 102 means the list was full at 99 boxes, so adding becomes possible
				// again.
				if (componentCount == 4) {
					ImageEditorPanel.this.boxListPanel.repaint();
					removeButton.setEnabled(false);
					removeButton.setBackground(AppSettings.paleBackgroundColor);
					removeButton.setBorder(BorderFactory.createLineBorder(AppSettings.tableBorderColor));
					return;
				}
				if (componentCount == 102) {
					addButton.setEnabled(true);
					addButton.setBackground(AppSettings.paleBackgroundColor);
					addButton.setBorder(BorderFactory.createLineBorder(AppSettings.tableBorderColor));
				}
			}
		});
		// Checked before the button panel is added: a count of 2 means no selection boxes, and 101
		// means 99 boxes.
		if (boxListPanel.getComponentCount() == 2) {
			removeButton.setEnabled(false);
		}
		if (boxListPanel.getComponentCount() == 101) {
			addButton.setEnabled(false);
		}
		buttonPanel.add(addButton);
		buttonPanel.add(removeButton);
		boxListPanel.add(buttonPanel);
		// Sized from the dialog's height at the time this is called, so the dialog must already
		// have its size.
		boxesScrollPane.setPreferredSize(new Dimension(280, getHeight() - 117));
		boxesScrollPane.setViewportView(boxListPanel);
		boxesScrollPane.getVerticalScrollBar().setUnitIncrement(10);
		return boxesScrollPane;
	}

	/**
	 * The section's own check box and panels follow enabled. The path field and button stay
	 * disabled while fullBackupPathCheck is selected, even when enabled is true.
	 */
	void setFirstSectionEnabled(boolean enabled) {
		fullBackupConfirmCheck.setEnabled(enabled);
		fullBackupSuccessCheck.setEnabled(enabled);
		fullBackupDirPanel.setEnabled(enabled);
		fullBackupInfoPanel.setEnabled(enabled);
		fullBackupPathCheck.setEnabled(enabled);
		if (fullBackupPathCheck.isSelected()) {
			fullBackupPathField.setEnabled(false);
			fullBackupBrowseButton.setEnabled(false);
			return;
		}
		fullBackupPathField.setEnabled(enabled);
		fullBackupBrowseButton.setEnabled(enabled);
	}

	/**
	 * Same rule for the database backup section: while dbBackupPathCheck is selected, the path
	 * field and browse button stay off.
	 */
	void setSecondSectionEnabled(boolean enabled) {
		/**
		 * The section's own check box and panels follow enabled. The path field and button stay
		 * disabled while firstSectionToggle is selected, even when enabled is true.
		 */
		/**
		 * Same rule for the database backup section: while dbBackupPathCheck is selected, the path
		 * field and actionButton stay off.
		 */
		dbBackupConfirmCheck.setEnabled(enabled);
		dbBackupSuccessCheck.setEnabled(enabled);
		dbBackupDirPanel.setEnabled(enabled);
		dbBackupInfoPanel.setEnabled(enabled);
		dbBackupPathCheck.setEnabled(enabled);
		if (dbBackupPathCheck.isSelected()) {
			dbBackupPathField.setEnabled(false);
			dbBackupBrowseButton.setEnabled(false);
			return;
		}
		dbBackupPathField.setEnabled(enabled);
		dbBackupBrowseButton.setEnabled(enabled);
	}

	/**
	 * Same rule for the config backup section: configBackupPathCheck being selected keeps the path
	 * field and browse button disabled.
	 */
	void setThirdSectionEnabled(boolean enabled) {
		configBackupConfirmCheck.setEnabled(enabled);
		configBackupSuccessCheck.setEnabled(enabled);
		configBackupDirPanel.setEnabled(enabled);
		configBackupInfoPanel.setEnabled(enabled);
		configBackupPathCheck.setEnabled(enabled);
		if (configBackupPathCheck.isSelected()) {
			configBackupPathField.setEnabled(false);
			configBackupBrowseButton.setEnabled(false);
			return;
		}
		configBackupPathField.setEnabled(enabled);
		configBackupBrowseButton.setEnabled(enabled);
	}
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
                // Intermediate events during a drag are skipped, so the text and buttons update once
                // per final selection.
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
                    for (int lauf = 0; lauf < AppState.tableNames.size(); lauf++) {
                        final String arquivo = "STANDARDPROFIL";
                        if (!AppState.tableNames.get(lauf).equals(AppSettings.startDbCommand)) {
                            String datab = AppState.tableNames.get(lauf);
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
        // An empty list can be built before any page has made the arrow buttons.
        if (upButton == null || downButton == null) return;
        
        upButton.setEnabled(UPb);
        upButton.setBorderPainted(UPb);
        upButton.setContentAreaFilled(UPb);
        
        downButton.setEnabled(DOWNb);
        downButton.setBorderPainted(DOWNb);
        downButton.setContentAreaFilled(DOWNb);
        
        // Tooltips are set or cleared only when this setting equals 1. Otherwise they stay as they
        // were.
        if (AppSettings.getHintTooltips()[0] == 1) {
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
    JPanel createProfileListPanel() {
        listModel = new DefaultListModel<>();
        String[] profiles = AppSettings.getProfileNames();

        // Both arrow buttons must exist before awardsList is created below, because selecting
        // index 0 calls updateMoveButtons on them.
        upButton = ButtonFactory2.createIconButton("up_arrow", AppSettings.tableHeaderColor);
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
        downButton = ButtonFactory2.createIconButton("down_arrow", AppSettings.tableHeaderColor);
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
                contentPanel = buildFieldSelectionPanel();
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

        JButton addButton = CsvImportDialog.createButton("hinzufügen", 112, 20);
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
        JButton insertButton = CsvImportDialog.createButton("einfügen", 112, 20);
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
        JButton renameButton = CsvImportDialog.createButton("umbenennen", 112, 20);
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
        JButton deleteButton = CsvImportDialog.createButton("löschen", 112, 20);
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


    /**
     * Lays out four titled groups, stacked in a 280x314 panel: text-or-image choices, table width,
     * row height and row count, and cover widths. Every control is preselected from AppSettings.
     * Each radio pair shares one ButtonGroup, so exactly one of the pair is on.
     */
    static JPanel createDisplaySettingsPanel(ImageEditorPanel owner)
    {
        ImageEditorPanel dialog = owner;
        JPanel panel;
        (panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0))).setPreferredSize(new Dimension(250, 18));
        panel.setBackground(AppSettings.tableHeaderColor);
        // Starts ticked when isOfflineMode() is true. It is editable only when isSearchEnabled()
        // is false, which is the same condition that selects the flag-text radio below.
        panel.add(dialog.awardsCheckBox = dialog.createSizedCheckBox("laenderkuerzel", "Länderkürzel statt -namen anzeigen", AppSettings.isOfflineMode(), 240));
        dialog.awardsCheckBox.setEnabled(!AppSettings.isSearchEnabled());
        ButtonGroup group;
        (group = new ButtonGroup()).add(dialog.authorFlagRadio = createRadioButton("flaggenshow", AppSettings.fieldLabels.get("herstellungsland") + ": Bild", AppSettings.tableHeaderColor, AppSettings.isSearchEnabled(), 115, 18));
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
        group.add(dialog.awardsFlagRadio = createRadioButton("flaggenshownot", AppSettings.fieldLabels.get("herstellungsland") + ": Text", AppSettings.tableHeaderColor, flagTextSelected, 115, 18));
        dialog.awardsFlagRadio.addActionListener(new EnableFirstButtonAction(dialog));

        JPanel panel1;
        (panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0))).setPreferredSize(new Dimension(250, 18));
        panel1.setBackground(AppSettings.tableHeaderColor);
        // Text is added before image, so the text option sits on the left in every row.
        panel1.add(dialog.awardsFlagRadio);
        panel1.add(dialog.authorFlagRadio);
        ButtonGroup group1;
        (group1 = new ButtonGroup()).add(dialog.audioImageRadio = createRadioButton("Audioshow", AppSettings.fieldLabels.get("sprache") + ": Bild", AppSettings.tableHeaderColor, AppSettings.isSortEnabled(), 115, 18));
        boolean audioTextSelected = true;
        if(AppSettings.isSortEnabled())
        {
            audioTextSelected = false;
        }
        group1.add(dialog.audioTextRadio = createRadioButton("Audioshownot", AppSettings.fieldLabels.get("sprache") + ": Text", AppSettings.tableHeaderColor, audioTextSelected, 115, 18));
        JPanel panel2;
        (panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0))).setPreferredSize(new Dimension(250, 18));
        panel2.setBackground(AppSettings.tableHeaderColor);
        panel2.add(dialog.audioTextRadio);
        panel2.add(dialog.audioImageRadio);
        ButtonGroup group2;
        (group2 = new ButtonGroup()).add(dialog.awardImageRadio = createRadioButton("Awardshow", AppSettings.fieldLabels.get("awards") + ": Bild", AppSettings.tableHeaderColor, AppSettings.isFilterEnabled(), 115, 18));
        boolean awardTextSelected = true;
        if(AppSettings.isFilterEnabled())
        {
            awardTextSelected = false;
        }
        group2.add(dialog.awardTextRadio = createRadioButton("Awardshownot", AppSettings.fieldLabels.get("awards") + ": Text", AppSettings.tableHeaderColor, awardTextSelected, 115, 18));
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
            if ((name = AppSettings.getColumns()[index]).equals("titel") && !AppSettings.getTitleFlags()[0]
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

        // Selection uses the string form of AppSettings.cellHeight. On this non-editable combo,
        // a value not in the list leaves the first entry, "8", selected.
        dialog.rowHeightCombo.setSelectedItem(String.valueOf(AppSettings.cellHeight));
        JLabel label1;
        // Selection uses the string form of AppSettings.dialogWidth2. On this non-editable combo,
        // a value not in the list leaves the first entry, "8", selected.
        (label1 = new JLabel("Maximale Anzahl Zeilen:")).setFont(AppSettings.labelFont);
        label1.setForeground(AppSettings.labelFontColor);
        label1.setPreferredSize(new Dimension(168, 20));
        dialog.maxRowsCombo = CsvImportDialog.createSmallComboBox(57, 20);
        for(int x = 1; x <= 20; x++) dialog.maxRowsCombo.addItem(String.valueOf(x));

        // Offers 1 to 20, preselected from AppSettings.cellLines.
        dialog.maxRowsCombo.setSelectedItem(String.valueOf(AppSettings.cellLines));
        JLabel label2;
        // Offers 1 to 20, preselected from AppSettings.maxRecentFiles.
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
        if(AppSettings.cellCoverWidth == 60)
        {
            dialog.overviewWidthCombo.setSelectedItem("klein");
        }
        else if(AppSettings.cellCoverWidth == 120)
        {
            dialog.overviewWidthCombo.setSelectedItem("groß");
        }
        else
        {
            dialog.overviewWidthCombo.setSelectedItem(String.valueOf(AppSettings.cellCoverWidth));
        }

        JLabel label3;
        (label3 = new JLabel("Cover-Tab (in Pixel):")).setFont(AppSettings.labelFont);
        label3.setForeground(AppSettings.labelFontColor);
        label3.setPreferredSize(new Dimension(168, 20));

        // Same mapping as for the overview combo, driven by AppSettings.cellTabCoverWidth. Values
        // below 40 find no entry here, because this list starts at 40.
        if(AppSettings.cellTabCoverWidth == 60)
        {
            // Same mapping as for the overview combo, driven by AppSettings.readTimeoutSec. Values
            // below 40 find no entry here, because this list starts at 40.
            dialog.coverWidthCombo.setSelectedItem("klein");
        }
        else if(AppSettings.cellTabCoverWidth == 120)
        {
            dialog.coverWidthCombo.setSelectedItem("groß");
        }
        else
        {
            dialog.coverWidthCombo.setSelectedItem(String.valueOf(AppSettings.cellTabCoverWidth));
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
    static JPanel createButtonTabsPanel(ImageEditorPanel owner)
    {
        ImageEditorPanel dialog = owner;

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
        ImageEditorPanel view = dialog;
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
/*
 * Builds three sections of the settings dialog: the sort and name-display options, a scrollable
 * column layout page (title styles, line alignment and alignment per column), and a reorderable
 * field order list. The static builders take the dialog and write the controls they create into
 * its fields, so those fields stay null until the matching builder has run. Combo listeners edit
 * the dialog's alignments map in place, and the up and down buttons swap entries in fieldOrder.
 * Both depend on the index mapping set up in createFieldOrderPanel. The inner classes supply a
 * selection listener, a striped list renderer, a text-field popup trigger and a list model of
 * check boxes.
 */
/**
 * The builders are static and receive the dialog explicitly, so their anonymous listeners reach
 * the dialog's state through that captured parameter rather than through an enclosing instance.
 */

	
	/**Builds the sort options of the number column and the display options of titles and persons.
	 * @param dialog Dialog that receives the created controls
	 * @return Panel*/
	static JPanel createSortPanel(final ImageEditorPanel dialog) {
		
		// Grouping makes the two sort radios mutually exclusive.
		/**Get item by index.
		 * @param index Index
		 * @return Item*/
		// Returns the JCheckBox component itself, so any renderer used with this model must
		// handle component values.
		final ButtonGroup group=new ButtonGroup();
		// The assignment inside add both stores the radio in the dialog field and registers it
		// with the group. The label embeds the display name of the "nr" column.
		group.add(dialog.numericSortRadio=createRadioButton("mynrnumerisch",
		new StringBuilder("Sortiere \"").append(AppSettings.fieldLabels.get("nr")).append("\" numerisch").toString(),
		AppSettings.tableHeaderColor,AppSettings.isNumericNumberSort(),220,20));
		// alphanumeric starts as the inverse of the numeric flag, so exactly one of the two radios
		// starts selected.
		boolean alphanumeric=true;
		if(AppSettings.isNumericNumberSort()) {
			
			alphanumeric=false;
		}
		group.add(dialog.alphanumericSortRadio=createRadioButton("mynralphanumerisch",
		new StringBuilder("Sortiere \"").append(AppSettings.fieldLabels.get("nr")).append("\" alphanumerisch").toString(),
		AppSettings.tableHeaderColor,alphanumeric,220,20));
		final JPanel numberPanel=new JPanel(new FlowLayout(FlowLayout.LEFT,10,2));
		numberPanel.setPreferredSize(new Dimension(260,71));
		numberPanel.setBackground(AppSettings.tableHeaderColor);
		numberPanel.add(dialog.numericSortRadio);
		numberPanel.add(dialog.alphanumericSortRadio);
		numberPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
		new StringBuilder("Sortierung der Spalte \"").append(AppSettings.fieldLabels.get("nr")).append("\"").toString()));
		// The four display check boxes start from the current ConfigFrame flags and are kept in
		// dialog fields so their state can be read later.
		dialog.titleArticleCheck=dialog.createSizedCheckBox("sortTitleWhithoutArticle","Titel, Artikel",
		AppSettings.sortTitleWithoutArticle,230);
		dialog.originalTitleArticleCheck=dialog.createSizedCheckBox("sortOrgTitleWhithoutArticle","Originaltitel, Artikel",
		AppSettings.sortOrgTitleWithoutArticle,230);
		dialog.directorByLastNameCheck=dialog.createSizedCheckBox("sortRegieByLastName","Regisseur-Nachname, -Vorname",
		AppSettings.sortDirectorByLastName,230);
		dialog.sortActorCheck=dialog.createSizedCheckBox("sortActorByLastName",
		AppSettings.fieldLabels.get("darsteller")+"-Nachname, -Vorname",AppSettings.sortActorByLastName,230);
		final JPanel displayPanel=new JPanel(new FlowLayout(FlowLayout.LEFT,10,2));
		displayPanel.setPreferredSize(new Dimension(260,115));
		displayPanel.setBackground(AppSettings.tableHeaderColor);
		displayPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
		"Anzeige von Titeln und Personen:"));
		displayPanel.add(dialog.titleArticleCheck);
		displayPanel.add(dialog.originalTitleArticleCheck);
		displayPanel.add(dialog.directorByLastNameCheck);
		displayPanel.add(dialog.sortActorCheck);
		// With horizontal gaps of 10, one 260-wide section plus its gaps fills the 280-wide panel
		// (10 + 260 + 10), so FlowLayout stacks the two sections vertically.
		final JPanel panel=new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
		panel.setPreferredSize(new Dimension(280,305));
		panel.setBackground(AppSettings.tableHeaderColor);
		panel.add(numberPanel);
		panel.add(displayPanel);
		return(panel);
	}
	
	/**Builds the scrollable column layout options: title styles, line alignment and per column alignment.
	 * @param dialog Dialog that receives the created controls
	 * @return Scroll pane*/
	static JScrollPane createColumnLayoutScroll(final ImageEditorPanel dialog) {
		
		final JPanel panel=new JPanel(new FlowLayout(FlowLayout.LEFT,0,5));
		// The fixed tall preferred height makes the content larger than the viewport, so the
		// enclosing scroll pane shows a vertical scroll bar.
		panel.setPreferredSize(new Dimension(260,2339));
		panel.setBackground(AppSettings.tableHeaderColor);
		final String[] columns=AppSettings.columnNames;
		final JPanel columnsPanel=new JPanel(new FlowLayout(FlowLayout.LEFT,3,1));
		columnsPanel.setPreferredSize(new Dimension(260,2168));
		columnsPanel.setBackground(AppSettings.tableHeaderColor);
		columnsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
		"Tabellenspalten            Horizontal  Vertikal:"));
		// Every configured column gets a row with its check box. Only columns that have an
		// alignment entry also get alignment combos.
		for(int i=0;i<columns.length;i++) {
			
			final String name=columns[i];
			final String label=AppSettings.fieldLabels.get(columns[i]);
			// Columns missing from the map get an empty code, and their row shows only the check
			// box.
			final String alignment=dialog.alignments.containsKey(columns[i])?dialog.alignments.get(columns[i]):"";
			final JPanel rowPanel=new JPanel(new FlowLayout(FlowLayout.LEFT,2,0));
			rowPanel.setBackground(AppSettings.tableHeaderColor);
			rowPanel.add(dialog.createFieldCheckBox(name,label));
			if(!alignment.equals("")) {
				
				// first digit: horizontal code 0/2/4, second digit: vertical code 0/1/3
				final int horizontal=Integer.parseInt(alignment.substring(0,1));
				// The vertical code is the remainder after the first character. Both parts must be
				// digits, or parseInt throws NumberFormatException.
				final int vertical=Integer.parseInt(alignment.substring(1));
				// Both combos are created before either listener is attached because each listener
				// reads the other box.
				final JComboBox horizontalBox=CsvImportDialog.createComboBox(60,20);
				final JComboBox verticalBox=CsvImportDialog.createComboBox(60,20);
				horizontalBox.setName(name);
				horizontalBox.addItem("mittig");
				horizontalBox.addItem("links");
				horizontalBox.addItem("rechts");
				// Horizontal codes 0, 2 and 4 map to indices 0, 1 and 2 (mittig, links, rechts). A
				// code such as 6 gives index 3, which JComboBox rejects with
				// IllegalArgumentException.
				horizontalBox.setSelectedIndex(horizontal/2);
				// The listener is added after the initial selection, so setting up the combo does
				// not rewrite the map.
				horizontalBox.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(final ActionEvent event) {
						
						final int selectedVertical=verticalBox.getSelectedIndex();
						// The whole code is rebuilt from both combos. For example links (index 1)
						// with unten (index 2) stores "23", because vertical index 2 is written as
						// code 3.
						dialog.alignments.put(name,(horizontalBox.getSelectedIndex()*2)+""+
						(selectedVertical==2?3:selectedVertical));
					}
				});
				rowPanel.add(horizontalBox);
				verticalBox.setName(name);
				verticalBox.addItem("mitte");
				verticalBox.addItem("oben");
				verticalBox.addItem("unten");
				// Vertical codes 0 and 1 keep their index and code 3 maps to index 2. Like the
				// horizontal case, other values make setSelectedIndex throw.
				verticalBox.setSelectedIndex(vertical==3?2:vertical);
				verticalBox.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(final ActionEvent event) {
						
						// Same encoding as the horizontal listener, so changing either combo
						// leaves a consistent two-digit code.
						final int selectedVertical=verticalBox.getSelectedIndex();
						dialog.alignments.put(name,(horizontalBox.getSelectedIndex()*2)+""+
						(selectedVertical==2?3:selectedVertical));
					}
				});
				rowPanel.add(verticalBox);
			}
			columnsPanel.add(rowPanel);
		}
		final JPanel linePanel=new JPanel(new FlowLayout(FlowLayout.LEFT,3,2));
		linePanel.setPreferredSize(new Dimension(260,70));
		linePanel.setBackground(AppSettings.tableHeaderColor);
		linePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
		"Bei Feldern mit Zeilentrenner (z.B. Komma)"));
		dialog.restAlignCombo=CsvImportDialog.createComboBox(60,20);
		dialog.restAlignCombo.addItem("mittig");
		dialog.restAlignCombo.addItem("links");
		dialog.restAlignCombo.addItem("rechts");
		// Any value other than "left" or "right" falls back to index 0 (mittig). A null value
		// would throw NullPointerException in the string switch.
		switch(AppSettings.getRestLineAlignment()) {
			case "left":
				dialog.restAlignCombo.setSelectedIndex(1);
				break;
			case "right":
				dialog.restAlignCombo.setSelectedIndex(2);
				break;
			default:
				dialog.restAlignCombo.setSelectedIndex(0);
				break;
		}
		dialog.titleAlignCombo=CsvImportDialog.createComboBox(60,20);
		dialog.titleAlignCombo.addItem("mittig");
		dialog.titleAlignCombo.addItem("links");
		dialog.titleAlignCombo.addItem("rechts");
		switch(AppSettings.getTitleLineAlignment()) {
			case "left":
				dialog.titleAlignCombo.setSelectedIndex(1);
				break;
			case "right":
				dialog.titleAlignCombo.setSelectedIndex(2);
				break;
			default:
				dialog.titleAlignCombo.setSelectedIndex(0);
				break;
		}
		dialog.titleBoldCheck=CsvImportDialog.createCheckBox("<html><b>F</b></html>",31,20,"Fett / Bold");
		dialog.titleItalicCheck=CsvImportDialog.createCheckBox("<html><i>K</i></html>",31,20,"Kursiv / Italic");
		dialog.titleUnderlineCheck=CsvImportDialog.createCheckBox("<html><u>U</u></html>",30,20,"Unterstrichen / Underlined");
		dialog.titleStrikeCheck=CsvImportDialog.createCheckBox("<html><s>D</s></html>",30,20,"Durchgestrichen / Strike");
		// Underline and strike-through exclude each other: selecting one clears the other, while
		// both may be off.
		dialog.titleUnderlineCheck.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(final ItemEvent event) {
				
				if(dialog.titleUnderlineCheck.isSelected()) {
					
					dialog.titleStrikeCheck.setSelected(false);
				}
			}
		});
		dialog.titleStrikeCheck.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(final ItemEvent event) {
				
				if(dialog.titleStrikeCheck.isSelected()) {
					
					dialog.titleUnderlineCheck.setSelected(false);
				}
			}
		});
		// The style string is tested by contains, so letter order and any other characters are
		// irrelevant; "ib" selects bold and italic. These states are set after the listeners are
		// attached, so a style holding both "u" and "s" ends as strike only, because the strike
		// line runs last and clears underline.
		dialog.titleBoldCheck.setSelected(AppSettings.getTitleStyle().contains("b"));
		dialog.titleItalicCheck.setSelected(AppSettings.getTitleStyle().contains("i"));
		dialog.titleUnderlineCheck.setSelected(AppSettings.getTitleStyle().contains("u"));
		dialog.titleStrikeCheck.setSelected(AppSettings.getTitleStyle().contains("s"));
		final JPanel titleStylePanel=new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		titleStylePanel.add(dialog.titleBoldCheck);
		titleStylePanel.add(dialog.titleItalicCheck);
		titleStylePanel.add(dialog.titleUnderlineCheck);
		titleStylePanel.add(dialog.titleStrikeCheck);
		dialog.originalBoldCheck=CsvImportDialog.createCheckBox("<html><b>F</b></html>",31,20,"Fett / Bold");
		dialog.originalItalicCheck=CsvImportDialog.createCheckBox("<html><i>K</i></html>",31,20,"Kursiv / Italic");
		dialog.originalUnderlineCheck=CsvImportDialog.createCheckBox("<html><u>U</u></html>",30,20,"Unterstrichen / Underlined");
		dialog.originalStrikeCheck=CsvImportDialog.createCheckBox("<html><s>D</s></html>",30,20,"Durchgestrichen / Strike");
		dialog.originalUnderlineCheck.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(final ItemEvent event) {
				
				if(dialog.originalUnderlineCheck.isSelected()) {
					
					dialog.originalStrikeCheck.setSelected(false);
				}
			}
		});
		dialog.originalStrikeCheck.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(final ItemEvent event) {
				
				if(dialog.originalStrikeCheck.isSelected()) {
					
					dialog.originalUnderlineCheck.setSelected(false);
				}
			}
		});
		// Same initialisation and underline or strike ordering as for the title, using the
		// original title style.
		dialog.originalBoldCheck.setSelected(AppSettings.getOriginalTitleStyle().contains("b"));
		dialog.originalItalicCheck.setSelected(AppSettings.getOriginalTitleStyle().contains("i"));
		dialog.originalUnderlineCheck.setSelected(AppSettings.getOriginalTitleStyle().contains("u"));
		dialog.originalStrikeCheck.setSelected(AppSettings.getOriginalTitleStyle().contains("s"));
		final JPanel originalStylePanel=new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		originalStylePanel.add(dialog.originalBoldCheck);
		originalStylePanel.add(dialog.originalItalicCheck);
		originalStylePanel.add(dialog.originalUnderlineCheck);
		originalStylePanel.add(dialog.originalStrikeCheck);
		dialog.alternativeBoldCheck=CsvImportDialog.createCheckBox("<html><b>F</b></html>",31,20,"Fett / Bold");
		dialog.alternativeItalicCheck=CsvImportDialog.createCheckBox("<html><i>K</i></html>",31,20,"Kursiv / Italic");
		dialog.alternativeUnderlineCheck=CsvImportDialog.createCheckBox("<html><u>U</u></html>",30,20,"Unterstrichen / Underlined");
		dialog.alternativeStrikeCheck=CsvImportDialog.createCheckBox("<html><s>D</s></html>",30,20,"Durchgestrichen / Strike");
		dialog.alternativeUnderlineCheck.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(final ItemEvent event) {
				
				if(dialog.alternativeUnderlineCheck.isSelected()) {
					
					dialog.alternativeStrikeCheck.setSelected(false);
				}
			}
		});
		dialog.alternativeStrikeCheck.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(final ItemEvent event) {
				
				if(dialog.alternativeStrikeCheck.isSelected()) {
					
					dialog.alternativeUnderlineCheck.setSelected(false);
				}
			}
		});
		// Same initialisation and underline or strike ordering again, using the alternative title
		// style.
		dialog.alternativeBoldCheck.setSelected(AppSettings.getAlternativeTitleStyle().contains("b"));
		dialog.alternativeItalicCheck.setSelected(AppSettings.getAlternativeTitleStyle().contains("i"));
		dialog.alternativeUnderlineCheck.setSelected(AppSettings.getAlternativeTitleStyle().contains("u"));
		dialog.alternativeStrikeCheck.setSelected(AppSettings.getAlternativeTitleStyle().contains("s"));
		final JPanel alternativeStylePanel=new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		alternativeStylePanel.add(dialog.alternativeBoldCheck);
		alternativeStylePanel.add(dialog.alternativeItalicCheck);
		alternativeStylePanel.add(dialog.alternativeUnderlineCheck);
		alternativeStylePanel.add(dialog.alternativeStrikeCheck);
		final JPanel stylePanel=new JPanel(new FlowLayout(FlowLayout.LEFT,3,0));
		stylePanel.setPreferredSize(new Dimension(260,83));
		stylePanel.setBackground(AppSettings.tableHeaderColor);
		stylePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),"Titel-Formatierung"));
		stylePanel.add(CsvImportDialog.createLabel("Titel-Style:",122,20,true));
		stylePanel.add(titleStylePanel);
		stylePanel.add(CsvImportDialog.createLabel("Orignaltitel-Style:",122,20,true));
		stylePanel.add(originalStylePanel);
		stylePanel.add(CsvImportDialog.createLabel("Alternativtitel-Style:",122,20,true));
		stylePanel.add(alternativeStylePanel);
		linePanel.add(CsvImportDialog.createLabel("Zeilen Titel-Spalten:",122,20,true));
		linePanel.add(dialog.titleAlignCombo);
		linePanel.add(CsvImportDialog.createLabel("anzeigen",59,20,true));
		linePanel.add(CsvImportDialog.createLabel("Zeilen Rest-Spalten:",122,20,true));
		linePanel.add(dialog.restAlignCombo);
		linePanel.add(CsvImportDialog.createLabel("anzeigen",59,20,true));
		// Adding in this order puts the style section first, then line alignment, then the long
		// column list at the bottom.
		panel.add(stylePanel);
		panel.add(linePanel);
		panel.add(columnsPanel);
		// The height is derived from the dialog's current height, so the dialog must be sized
		// before this builder runs.
		dialog.layoutScrollPane.setPreferredSize(new Dimension(280,dialog.getHeight()-97));
		dialog.layoutScrollPane.setViewportView(panel);
		// Each scroll arrow step moves 10 pixels instead of the small default increment.
		dialog.layoutScrollPane.getVerticalScrollBar().setUnitIncrement(10);
		return(dialog.layoutScrollPane);
	}
	
	/**Builds the field order list with buttons to move the selected field up or down.
	 * The first entry of the field order is not listed.
	 * @param dialog Dialog that receives the created controls
	 * @return Panel*/
	static JPanel createFieldOrderPanel(final ImageEditorPanel dialog) {
		
		// A new model is created on every call and replaces any earlier list model held by the
		// dialog.
		dialog.listModel=new DefaultListModel<>();
		// Starts at 1, so fieldOrder[0] is never listed and cannot be moved. List index i shows
		// fieldOrder[i+1].
		for(int i=1;i<dialog.fieldOrder.length;i++) {
			
			dialog.listModel.addElement(AppSettings.fieldLabels.get(dialog.fieldOrder[i]));
		}
		final JList list=new JList<>(dialog.listModel);
		list.setCellRenderer(dialog.new StripedCellRenderer());
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// This listener only refreshes the move buttons. Unlike ListSelectionBase, it does not
		// touch the edit field and also reacts to adjusting events.
		list.addListSelectionListener(new ListSelectionListener() {
			
			@Override
			public void valueChanged(final ListSelectionEvent event) {
				
				dialog.updateMoveButtons(list.getSelectedIndex(),list.getModel().getSize()-1);
			}
		});
		dialog.upButton=ButtonFactory2.createIconButton("up_arrow",AppSettings.tableHeaderColor);
		dialog.upButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(final ActionEvent event) {
				
				final int index=list.getSelectedIndex();
				// Index 0 cannot move up and -1 means no selection, so fieldOrder[0] is never
				// swapped. For example, index 2 (fieldOrder[3]) moves up by swapping fieldOrder[3]
				// with fieldOrder[2].
				if(index>0) {
					
					final String label=dialog.listModel.remove(index);
					dialog.listModel.add(index-1,label);
					// list index i shows fieldOrder[i+1]
					final String field=dialog.fieldOrder[index+1];
					dialog.fieldOrder[index+1]=dialog.fieldOrder[index];
					dialog.fieldOrder[index]=field;
					// Reselecting the moved entry fires the selection listener, which refreshes
					// the buttons and lets repeated clicks keep moving the same field.
					list.setSelectedIndex(index-1);
				}
			}
		});
		dialog.downButton=ButtonFactory2.createIconButton("down_arrow",AppSettings.tableHeaderColor);
		dialog.downButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(final ActionEvent event) {
				
				final int index=list.getSelectedIndex();
				// The last entry cannot move down. With five entries, index 3 swaps fieldOrder[4]
				// with fieldOrder[5] and the selection moves to index 4.
				if((index>=0) && (index<(dialog.listModel.getSize()-1))) {
					
					final String label=dialog.listModel.remove(index);
					dialog.listModel.add(index+1,label);
					// list index i shows fieldOrder[i+1]
					final String field=dialog.fieldOrder[index+1];
					dialog.fieldOrder[index+1]=dialog.fieldOrder[index+2];
					dialog.fieldOrder[index+2]=field;
					list.setSelectedIndex(index+1);
				}
			}
		});
		// Selecting the first entry fires the selection listener, which sets the buttons. An empty
		// list fires no event, so the buttons are updated directly.
		if(list.getModel().getSize()>0) {
			
			list.setSelectedIndex(0);
		} else {
			
			dialog.updateMoveButtons(0,0);
		}
		final JPanel buttonPanel=new JPanel(new GridBagLayout());
		new GridBagConstraints();
		buttonPanel.setBackground(AppSettings.tableHeaderColor);
		// Adding arrowPanel without constraints lets GridBagLayout centre it vertically in this
		// column. Like the list height, this depends on the dialog already being sized.
		buttonPanel.setPreferredSize(new Dimension(20,dialog.getHeight()-110));
		final JPanel arrowPanel=new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		arrowPanel.setPreferredSize(new Dimension(20,50));
		arrowPanel.setBackground(AppSettings.tableHeaderColor);
		arrowPanel.add(dialog.upButton);
		arrowPanel.add(CsvImportDialog.createSpacer(20,10));
		arrowPanel.add(dialog.downButton);
		buttonPanel.add(arrowPanel);
		dialog.listScroll.setPreferredSize(new Dimension(240,dialog.getHeight()-110));
		dialog.listScroll.setViewportView(list);
		final JPanel listPanel=new JPanel();
		listPanel.setLayout(new BorderLayout());
		// "West" and "East" equal the BorderLayout.WEST and EAST constants, placing the list left
		// of the arrow column.
		listPanel.add(dialog.listScroll,"West");
		listPanel.add(buttonPanel,"East");
		final JPanel panel=new JPanel(new FlowLayout(FlowLayout.LEFT,10,10));
		panel.setBackground(AppSettings.tableHeaderColor);
		panel.add(listPanel);
		return(panel);
	}
/*
 * Builds the content of several settings tabs for ImageEditorPanel: the display tab (where comments,
 * alternative titles, EAN/label and storage fields appear, content height, unused-tab colour), the
 * awards/author tab and the QuickInfo tab. Each static builder receives the dialog and stores the
 * controls it creates into the dialog's fields, so the dialog keeps hold of the exact instances
 * the user edits. Initial states are read from the static values on AppSettings at build time.
 * Radio buttons are combined in ButtonGroups so each choice is exclusive. The nested renderer,
 * mouse adapter and list model are helpers for lists and text fields in the dialog.
 */
/**
 * Holds the controls of the settings tabs; most fields are filled by the static builders below
 * rather than in a constructor, so they stay null until the matching builder has run.
 */


    /**
     * Builds the display tab as a scrollable column of titled sub-panels; the dialog must already
     * have its final height, since the scroll pane's preferred height is derived from it.
     */
    static JScrollPane createDisplayPanel(ImageEditorPanel dialog) {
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
        dialog.contentHeightCombo = CsvImportDialog.createComboBox(54, 20);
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
        AppUtils.setWrappedTooltip(colorButton, "Farbe f\u00fcr ungenutze Tabs ausw\u00e4hlen");
        // The colour button shows the current unused-tab colour as its background and passes
        // itself to its listener, so the listener can work on the same button it belongs to.
        colorButton.addActionListener(new ChooseUnusedTabColorAction(dialog, colorButton));
        JButton defaultColorButton = new JButton();
        defaultColorButton.setPreferredSize(new Dimension(20, 20));
        defaultColorButton.setBackground(new Color(-3322055, true));
        AppUtils.setWrappedTooltip(defaultColorButton, "Default-Farbe f\u00fcr ungenutze Tabs setzen");
        // The reset button also receives the main colour button, so a reset can act on that button
        // rather than on itself.
        defaultColorButton.addActionListener(new ResetUnusedTabColorAction(dialog, colorButton));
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
    static JPanel createAwardsPanel(ImageEditorPanel dialog) {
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
        dialog.awardsPanelHeightCombo = CsvImportDialog.createComboBox(54, 20);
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
        AppUtils.setWrappedTooltip(colorButton, "Farbe f\u00fcr selektierten Text ausw\u00e4hlen");
        // Same pattern as the unused-tab colour: the picker listener and the reset listener both
        // receive the colour button so either can act on it.
        colorButton.addActionListener(new ChooseSelectedTextColorAction(dialog, colorButton));
        JButton defaultColorButton = new JButton();
        defaultColorButton.setPreferredSize(new Dimension(20, 20));
        defaultColorButton.setBackground(new Color(-65486, true));
        AppUtils.setWrappedTooltip(defaultColorButton, "Default-Farbe f\u00fcr selektierten Text setzen");
        defaultColorButton.addActionListener(new ResetSelectedTextColorAction(dialog, colorButton));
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
    static JPanel createQuickInfoPanel(ImageEditorPanel dialog) {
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
        JButton settingsButton = CsvImportDialog.createButton("Quick-Info Einstellungen", 230, 30);
        settingsButton.addActionListener(new QuickInfoSettingsListener(dialog));
        boolean shown = AppSettings.isQuickInfoPanelShown();
        (dialog.quickInfoPanelCheckBox = dialog.createSizedCheckBox("quickinfopanel", "QuickInfo-Panel anzeigen, mit:", shown, 230))
                .addItemListener(new QuickInfoToggleListener(dialog, widthLabel, coverLabel, settingsButton, dateLabel));
        widthLabel.setFont(AppSettings.labelFont);
        widthLabel.setForeground(AppSettings.labelFontColor);
        widthLabel.setPreferredSize(new Dimension(170, 20));
        dialog.reservedWidthCombo = CsvImportDialog.createComboBox(57, 20);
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
        dialog.dateRangeCombo = CsvImportDialog.createComboBox(93, 20);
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
        dialog.fontSizeCombo = CsvImportDialog.createComboBox(57, 20);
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
        dialog.quickInfoScrollTopCheckBox = dialog.createSizedCheckBox("quickinfoscrollontop", "Scrollposition bei Filmwechsel oben",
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
/*
 * Builds the panes of a Swing settings dialog. Static factory methods receive the dialog, create
 * its controls and store them in its fields, so code that reads coverExportBox, the proxy fields
 * or the source radio buttons only works after the matching factory has run. Initial states come
 * from Config. Listeners keep the proxy fields' enabled state in line with two check boxes, and
 * the data-source radio buttons call rebuildSourcePanel. A nested mouse adapter shows a popup menu
 * over text components.
 */


    /**
     * Builds the Excel export section. The cover export check box is stored in the dialog and
     * starts from Config.exportExcelCovers.
     */
    static JScrollPane createExcelExportPane(final ImageEditorPanel dialog) {
        // FlowLayout alignment 0 is LEFT; the other two arguments are the horizontal and vertical
        // gaps.
        JPanel panel = new JPanel(new FlowLayout(0, 7, 5));
        panel.setPreferredSize(new Dimension(260, 300));
        panel.setBackground(AppSettings.panelBackground);
        // The event source is cast to JTextComponent, so this adapter may only be
        // registered on text components; any other component would throw
        // ClassCastException here.
        JPanel exportPanel = new JPanel(new FlowLayout(0, 10, 6));
        exportPanel.setPreferredSize(new Dimension(260, 60));
        exportPanel.setBackground(AppSettings.panelBackground);
        exportPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "Einstellungen f\u00fcr den Excel-Export:"));
        dialog.coverExportBox = dialog.createSizedCheckBox("showExcelCoverImage", "Cover als Grafiken exportieren",
                AppSettings.showExcelCoverImage, 230);
        exportPanel.add(dialog.coverExportBox);
        panel.add(exportPanel);
        // The scroll pane's preferred size of 280x310 is a little larger than the 260x300 panel
        // inside it, leaving room for the pane's border.
        JScrollPane pane = new JScrollPane();
        pane.setPreferredSize(new Dimension(280, 310));
        pane.setViewportView(panel);
        return pane;
    }

    /**
     * Builds the proxy section from Config.getProxySettings(). It fills the dialog's proxy fields
     * and wires two check boxes that enable or disable the host, port and credential controls.
     */
    static JPanel createProxyPanel(final ImageEditorPanel dialog) {
        JPanel panel = new JPanel(new FlowLayout(0, 10, 10));
        panel.setPreferredSize(new Dimension(280, 300));
        panel.setBackground(AppSettings.panelBackground);
        JPanel proxyPanel = new JPanel(new FlowLayout(0, 10, 8));
        proxyPanel.setPreferredSize(new Dimension(260, 290));
        proxyPanel.setBackground(AppSettings.panelBackground);
        proxyPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "Proxysettings:"));
        final JLabel hostLabel = new JLabel("Host:");
        final JLabel portLabel = new JLabel("Port:");
        final JLabel userLabel = new JLabel("Username:");
        final JLabel passwordLabel = new JLabel("Passwort:");
        // The proxy counts as enabled only when proxyHost is present and not empty; a stored port
        // or user alone does not enable it.
        boolean proxyEnabled = false;
        HashMap map = AppSettings.getProxySettings();
        if (map.get("proxyHost") != null && !((String) map.get("proxyHost")).equals("")) {
            proxyEnabled = true;
        }
        dialog.proxyActiveBox = dialog.createSizedCheckBox("proxyActive", "Proxy aktivieren", proxyEnabled, 230);
        // This listener refers to fields assigned further down, which works because it only runs
        // on a later state change. Credential fields are enabled only when both the proxy box and
        // the authentication box are selected.
        dialog.proxyActiveBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent event) {
                boolean active = dialog.proxyActiveBox.isSelected();
                dialog.pathField.setEnabled(active);
                dialog.nameField.setEnabled(active);
                dialog.authActiveBox.setEnabled(active);
                hostLabel.setEnabled(active);
                portLabel.setEnabled(active);
                boolean credentials = active && dialog.authActiveBox.isSelected();
                dialog.proxyUserField.setEnabled(credentials);
                dialog.passwordField.setEnabled(credentials);
                userLabel.setEnabled(credentials);
                passwordLabel.setEnabled(credentials);
            }
        });
        // Authentication is assumed only for a stored user name longer than one character. For
        // example, "ab" checks the box, while "a" still fills the user field but leaves the box
        // unchecked.
        dialog.authRequired = false;
        if (map.get("proxyUser") != null && ((String) map.get("proxyUser")).length() > 1) {
            dialog.authRequired = true;
        }
        dialog.authActiveBox = dialog.createSizedCheckBox("authActive", "Proxy erfordert Authentifizierung",
                dialog.authRequired, 230);
        // Reacts to the authentication box alone. Because the box is disabled while the proxy is
        // off, users can only toggle it when the proxy is active.
        dialog.authActiveBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent event) {
                dialog.authRequired = dialog.authActiveBox.isSelected();
                dialog.proxyUserField.setEnabled(dialog.authRequired);
                dialog.passwordField.setEnabled(dialog.authRequired);
                userLabel.setEnabled(dialog.authRequired);
                passwordLabel.setEnabled(dialog.authRequired);
            }
        });
        JLabel authHintLabel = new JLabel("Proxy erfordert Authentifizierung");
        authHintLabel.setPreferredSize(new Dimension(170, 20));
        authHintLabel.setFont(AppSettings.labelFont);
        authHintLabel.setForeground(AppSettings.labelColor);
        // Each value defaults to an empty string, so a missing or empty map entry gives an empty
        // text field rather than null.
        String host = "";
        String port = "";
        String user = "";
        String password = "";
        if (map.get("proxyHost") != null && !((String) map.get("proxyHost")).equals("")) {
            host = (String) map.get("proxyHost");
        }
        if (map.get("proxyPort") != null && !((String) map.get("proxyPort")).equals("")) {
            port = (String) map.get("proxyPort");
        }
        if (map.get("proxyUser") != null && !((String) map.get("proxyUser")).equals("")) {
            user = (String) map.get("proxyUser");
        }
        if (map.get("proxyPass") != null && !((String) map.get("proxyPass")).equals("")) {
            password = (String) map.get("proxyPass");
        }
        hostLabel.setFont(AppSettings.labelFont);
        hostLabel.setForeground(AppSettings.labelColor);
        hostLabel.setPreferredSize(new Dimension(70, 20));
        // pathField is given the host text and nameField the port, despite their names.
        dialog.pathField = new JTextField(host);
        dialog.pathField.setPreferredSize(new Dimension(140, 20));
        dialog.pathField.setFont(AppSettings.labelFont);
        dialog.pathField.setForeground(AppSettings.labelColor);
        dialog.nameField = new JTextField(port);
        dialog.nameField.setPreferredSize(new Dimension(70, 20));
        dialog.nameField.setFont(AppSettings.labelFont);
        dialog.nameField.setForeground(AppSettings.labelColor);
        portLabel.setFont(AppSettings.labelFont);
        portLabel.setForeground(AppSettings.labelColor);
        portLabel.setPreferredSize(new Dimension(70, 20));
        // An empty 70x20 label fills a slot in the flow after the port field, which affects where
        // the authentication check box wraps.
        JLabel spacerLabel = new JLabel();
        spacerLabel.setPreferredSize(new Dimension(70, 20));
        dialog.proxyUserField = new JTextField(user);
        dialog.proxyUserField.setPreferredSize(new Dimension(140, 20));
        dialog.proxyUserField.setFont(AppSettings.labelFont);
        dialog.proxyUserField.setForeground(AppSettings.labelColor);
        userLabel.setFont(AppSettings.labelFont);
        userLabel.setForeground(AppSettings.labelColor);
        userLabel.setPreferredSize(new Dimension(70, 20));
        dialog.passwordField = new JPasswordField(password);
        dialog.passwordField.setPreferredSize(new Dimension(140, 20));
        dialog.passwordField.setFont(AppSettings.labelFont);
        dialog.passwordField.setForeground(AppSettings.labelColor);
        passwordLabel.setFont(AppSettings.labelFont);
        passwordLabel.setForeground(AppSettings.labelColor);
        passwordLabel.setPreferredSize(new Dimension(70, 20));
        // The FlowLayout places components in the order they are added, and the preferred widths
        // decide where each row breaks.
        proxyPanel.add(dialog.proxyActiveBox);
        proxyPanel.add(hostLabel);
        proxyPanel.add(dialog.pathField);
        proxyPanel.add(portLabel);
        proxyPanel.add(dialog.nameField);
        proxyPanel.add(spacerLabel);
        proxyPanel.add(dialog.authActiveBox);
        proxyPanel.add(userLabel);
        proxyPanel.add(dialog.proxyUserField);
        proxyPanel.add(passwordLabel);
        proxyPanel.add(dialog.passwordField);
        // Disable what does not apply to the stored settings
        if (!proxyEnabled) {
            dialog.pathField.setEnabled(false);
            dialog.nameField.setEnabled(false);
            dialog.proxyUserField.setEnabled(false);
            dialog.passwordField.setEnabled(false);
            dialog.authActiveBox.setEnabled(false);
            hostLabel.setEnabled(false);
            portLabel.setEnabled(false);
            userLabel.setEnabled(false);
            passwordLabel.setEnabled(false);
        } else if (!dialog.authRequired) {
            dialog.passwordField.setEnabled(false);
            dialog.proxyUserField.setEnabled(false);
            userLabel.setEnabled(false);
            passwordLabel.setEnabled(false);
        }
        panel.add(proxyPanel);
        return panel;
    }

    /**
     * Builds the primary data source section: an explanation label, two grouped radio buttons, the
     * dialog's listPanel and an FSK check box, all inside a scroll pane.
     */
    static JScrollPane createDataSourcePane(final ImageEditorPanel dialog) {
        JPanel panel = new JPanel(new FlowLayout(0, 7, 5));
        panel.setPreferredSize(new Dimension(260, 300));
        panel.setBackground(AppSettings.panelBackground);
        JPanel infoPanel = new JPanel(new FlowLayout(0, 4, 0));
        infoPanel.setPreferredSize(new Dimension(260, 46));
        infoPanel.setBackground(AppSettings.panelBackground);
        // HTML markup lets the JLabel break the explanation over three lines.
        JLabel infoLabel = new JLabel("<html>Nicht vorhandenen Daten der Prim\u00e4rquelle,<br>werden mit den Daten der Sekund\u00e4rquelle,<br>beim Hinzuf\u00fcgen eines neuen Films, ersetzt.</html>");
        infoLabel.setFont(AppSettings.labelFont);
        infoLabel.setForeground(AppSettings.labelColor);
        infoPanel.add(infoLabel);
        panel.add(infoPanel);
        ButtonGroup group = new ButtonGroup();
        // OFDb starts selected exactly when Config.isImdbPrimary() is false, and IMDb when it is
        // true. Together with the ButtonGroup, exactly one source is selected.
        dialog.ofdbRadio = createRadioButton("OfdbPrimary", "OFDb ist die Hauptdatenquelle",
                AppSettings.panelBackground, !AppSettings.isImdbPrimary(), 220, 20);
        group.add(dialog.ofdbRadio);
        boolean imdbPrimary = false;
        if (AppSettings.isImdbPrimary()) {
            imdbPrimary = true;
        }
        dialog.imdbRadio = createRadioButton("ImdbPrimary", "IMDb ist die Hauptdatenquelle",
                AppSettings.panelBackground, imdbPrimary, 220, 20);
        group.add(dialog.imdbRadio);
        JPanel sourcePanel = new JPanel(new FlowLayout(0, 10, 2));
        sourcePanel.setPreferredSize(new Dimension(260, 71));
        sourcePanel.setBackground(AppSettings.panelBackground);
        sourcePanel.add(dialog.ofdbRadio);
        sourcePanel.add(dialog.imdbRadio);
        // Both radio buttons call rebuildSourcePanel on every click, including a click on the
        // button that is already selected.
        dialog.ofdbRadio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                dialog.updateReplacementFields();
            }
        });
        dialog.imdbRadio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                dialog.updateReplacementFields();
            }
        });
        sourcePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "Auswahl der prim\u00e4ren Datenquelle:"));
        panel.add(sourcePanel);
        dialog.listPanel = new JPanel(new FlowLayout(0, 0, 0));
        dialog.listPanel.setPreferredSize(new Dimension(260, 140));
        panel.add(dialog.listPanel);
        // The initial call comes after listPanel has been created and added to the panel, so the
        // first rebuild reflects the stored primary source before the dialog is shown.
        dialog.updateReplacementFields();
        JPanel fskPanel = new JPanel(new FlowLayout(0, 15, 0));
        // Despite its name, boldCheckBox holds the "FSK ungeprüft" option and starts from
        // Config.evaluateFskUnchecked.
        dialog.boldCheckBox = dialog.createSizedCheckBox("fskungeprueftauswerten",
                "\"FSK ungepr\u00fcft\" ber\u00fccksichtigen", AppSettings.fskUngeprueftAuswerten, 230);
        fskPanel.add(dialog.boldCheckBox);
        fskPanel.setBackground(AppSettings.panelBackground);
        panel.add(fskPanel);
        JScrollPane pane = new JScrollPane();
        pane.setPreferredSize(new Dimension(280, 310));
        pane.setViewportView(panel);
        return pane;
    }
/*
 * Builds the contents of a Swing settings dialog: a scrollable column of directory rows, a page
 * that edits value lists picked from a combo box, and a page that shows image folders picked from
 * a combo box. The static builders take the dialog as an argument and store the text fields and
 * list they create in its package-private fields. The button and selection listeners are handed
 * the same dialog, so they can reach those widgets after the panels exist. Initial values are read
 * from the static Settings state when a builder runs, and nothing here writes back to it. A nested
 * mouse adapter opens a text popup menu, and a nested list model holds check boxes.
 */
/**
 * The builders below work on an existing instance of this dialog and write into its fields, so
 * they must be called with a dialog that has already been created.
 */


    /**
     * Builds the directory page as 13 titled rows, each a 224x20 text field beside a 20x20 "..."
     * button, stacked under two headings in a fixed-size column inside the dialog's
     * directoriesScroll. The pane's preferred height comes from dialog.getHeight(), so the dialog
     * must already have its size when this is called.
     */
    static JScrollPane createDirectoriesScrollPane(final ImageEditorPanel dialog) {
        // Program directories; on Windows the stored paths are shown with backslashes
        dialog.configDirField = new JTextField();
        // Only forward slashes are swapped, so a stored "a/b/c" shows as "a\b\c" on Windows and
        // stays unchanged elsewhere; configDir must not be null, because replace is called on it
        // whenever isWindows is true.
        dialog.configDirField.setText(AppSettings.isWindows ? AppSettings.configDir.replace("/", "\\") : AppSettings.configDir);
        dialog.configDirField.setPreferredSize(new Dimension(224, 20));
        dialog.configDirField.setFont(AppSettings.fieldFont);
        dialog.configDirField.setForeground(AppSettings.fieldColor);
        // Each row's listener is given the whole dialog, not just the field, so it can reach any
        // widget the builders have stored on it.
        final JButton configButton = CsvImportDialog.createButton("...", 20, 20);
        AppUtils.setWrappedTooltip(configButton, "Pfad f\u00fcr das Config-Verzeichnis ausw\u00e4hlen");
        configButton.addActionListener(new ChooseConfigDirAction(dialog));
        // FlowLayout alignment 0 is FlowLayout.LEFT, with a 2 px horizontal gap and no vertical
        // gap, so the field and its button sit side by side from the left edge of the row.
        final JPanel configPanel = new JPanel(new FlowLayout(0, 2, 0));
        configPanel.setPreferredSize(new Dimension(260, 46));
        configPanel.setBackground(AppSettings.panelBackground);
        // The titled line border draws the row's caption; every row below repeats this pattern and
        // changes only the caption, the listener and the source of the value.
        configPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "Config-Verzeichnis ausw\u00e4hlen:"));
        configPanel.add(dialog.configDirField);
        configPanel.add(configButton);

        dialog.databaseDirField = new JTextField();
        // Same slash conversion as the config row; databaseDir must also be non-null for the same
        // reason.
        dialog.databaseDirField.setText(AppSettings.isWindows ? AppSettings.dataDir.replace("/", "\\") : AppSettings.dataDir);
        dialog.databaseDirField.setPreferredSize(new Dimension(224, 20));
        dialog.databaseDirField.setFont(AppSettings.fieldFont);
        dialog.databaseDirField.setForeground(AppSettings.fieldColor);
        final JButton databaseButton = CsvImportDialog.createButton("...", 20, 20);
        AppUtils.setWrappedTooltip(databaseButton, "Pfad f\u00fcr die Datenbank ausw\u00e4hlen");
        databaseButton.addActionListener(new ChooseDatabaseDirAction(dialog));
        final JPanel databasePanel = new JPanel(new FlowLayout(0, 2, 0));
        databasePanel.setPreferredSize(new Dimension(260, 46));
        databasePanel.setBackground(AppSettings.panelBackground);
        databasePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "Datenbank-Verzeichnis ausw\u00e4hlen:"));
        databasePanel.add(dialog.databaseDirField);
        databasePanel.add(databaseButton);

        dialog.graphicsDirField = new JTextField();
        // ownGraphicsDir is converted the same way and feeds graphicsDirField, which is a separate
        // field from imageDirField further down.
        dialog.graphicsDirField.setText(AppSettings.isWindows ? AppSettings.ownGraphicsDir.replace("/", "\\") : AppSettings.ownGraphicsDir);
        dialog.graphicsDirField.setPreferredSize(new Dimension(224, 20));
        dialog.graphicsDirField.setFont(AppSettings.fieldFont);
        dialog.graphicsDirField.setForeground(AppSettings.fieldColor);
        final JButton graphicsButton = CsvImportDialog.createButton("...", 20, 20);
        AppUtils.setWrappedTooltip(graphicsButton, "Pfad f\u00fcr die eigenen Grafiken ausw\u00e4hlen");
        graphicsButton.addActionListener(new ChooseGraphicsDirAction(dialog));
        final JPanel graphicsPanel = new JPanel(new FlowLayout(0, 2, 0));
        graphicsPanel.setPreferredSize(new Dimension(260, 46));
        graphicsPanel.setBackground(AppSettings.panelBackground);
        graphicsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "Eigene-Grafiken-Verzeichnis ausw\u00e4hlen:"));
        graphicsPanel.add(dialog.graphicsDirField);
        graphicsPanel.add(graphicsButton);

        // From here on the values come from Settings getters: a field is filled only when the
        // getter returns non-null and isDirectory() is true, so a path that is set but missing on
        // disk leaves the field empty. No slash conversion is applied; the path's own toString
        // form is shown. Each getter is called up to three times, and each call queries Settings
        // again.
        dialog.backupDirField = new JTextField();
        if (AppSettings.getBackupDir() != null && AppSettings.getBackupDir().isDirectory()) {
            dialog.backupDirField.setText(AppSettings.getBackupDir().toString());
        }
        dialog.backupDirField.setPreferredSize(new Dimension(224, 20));
        dialog.backupDirField.setFont(AppSettings.fieldFont);
        dialog.backupDirField.setForeground(AppSettings.fieldColor);
        final JButton backupButton = CsvImportDialog.createButton("...", 20, 20);
        AppUtils.setWrappedTooltip(backupButton, "Pfad f\u00fcr das Backup ausw\u00e4hlen");
        backupButton.addActionListener(new ChooseBackupFileAction(dialog));
        final JPanel backupPanel = new JPanel(new FlowLayout(0, 2, 0));
        backupPanel.setPreferredSize(new Dimension(260, 46));
        backupPanel.setBackground(AppSettings.panelBackground);
        backupPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "Backup-Verzeichnis ausw\u00e4hlen:"));
        backupPanel.add(dialog.backupDirField);
        backupPanel.add(backupButton);

        dialog.csvExportDirField = new JTextField();
        // Same rule for the CSV export row: it stays blank unless the stored directory exists.
        if (AppSettings.getCsvDir() != null && AppSettings.getCsvDir().isDirectory()) {
            dialog.csvExportDirField.setText(AppSettings.getCsvDir().toString());
        }
        dialog.csvExportDirField.setPreferredSize(new Dimension(224, 20));
        dialog.csvExportDirField.setFont(AppSettings.fieldFont);
        dialog.csvExportDirField.setForeground(AppSettings.fieldColor);
        final JButton csvExportButton = CsvImportDialog.createButton("...", 20, 20);
        AppUtils.setWrappedTooltip(csvExportButton, "Pfad f\u00fcr den CSV-Export ausw\u00e4hlen");
        csvExportButton.addActionListener(new ChooseCsvExportFileAction(dialog));
        final JPanel csvExportPanel = new JPanel(new FlowLayout(0, 2, 0));
        csvExportPanel.setPreferredSize(new Dimension(260, 46));
        csvExportPanel.setBackground(AppSettings.panelBackground);
        csvExportPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "CSV-Export-Verzeichnis ausw\u00e4hlen:"));
        csvExportPanel.add(dialog.csvExportDirField);
        csvExportPanel.add(csvExportButton);

        dialog.excelExportDirField = new JTextField();
        if (AppSettings.getExcelDir() != null && AppSettings.getExcelDir().isDirectory()) {
            dialog.excelExportDirField.setText(AppSettings.getExcelDir().toString());
        }
        dialog.excelExportDirField.setPreferredSize(new Dimension(224, 20));
        dialog.excelExportDirField.setFont(AppSettings.fieldFont);
        dialog.excelExportDirField.setForeground(AppSettings.fieldColor);
        final JButton excelExportButton = CsvImportDialog.createButton("...", 20, 20);
        AppUtils.setWrappedTooltip(excelExportButton, "Pfad f\u00fcr den Excel-Export ausw\u00e4hlen");
        excelExportButton.addActionListener(new ChooseExcelExportFileAction(dialog));
        final JPanel excelExportPanel = new JPanel(new FlowLayout(0, 2, 0));
        excelExportPanel.setPreferredSize(new Dimension(260, 46));
        excelExportPanel.setBackground(AppSettings.panelBackground);
        excelExportPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "Excel-Export-Verzeichnis ausw\u00e4hlen:"));
        excelExportPanel.add(dialog.excelExportDirField);
        excelExportPanel.add(excelExportButton);

        dialog.pdfExportDirField = new JTextField();
        if (AppSettings.getPdfDir() != null && AppSettings.getPdfDir().isDirectory()) {
            dialog.pdfExportDirField.setText(AppSettings.getPdfDir().toString());
        }
        dialog.pdfExportDirField.setPreferredSize(new Dimension(224, 20));
        dialog.pdfExportDirField.setFont(AppSettings.fieldFont);
        dialog.pdfExportDirField.setForeground(AppSettings.fieldColor);
        final JButton pdfExportButton = CsvImportDialog.createButton("...", 20, 20);
        AppUtils.setWrappedTooltip(pdfExportButton, "Pfad f\u00fcr den PDF-Export ausw\u00e4hlen");
        pdfExportButton.addActionListener(new ExportPathListener(dialog));
        final JPanel pdfExportPanel = new JPanel(new FlowLayout(0, 2, 0));
        pdfExportPanel.setPreferredSize(new Dimension(260, 46));
        pdfExportPanel.setBackground(AppSettings.panelBackground);
        pdfExportPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "PDF-Export-Verzeichnis ausw\u00e4hlen:"));
        pdfExportPanel.add(dialog.pdfExportDirField);
        pdfExportPanel.add(pdfExportButton);

        dialog.htmlExportDirField = new JTextField();
        if (AppSettings.getHtmlDir() != null && AppSettings.getHtmlDir().isDirectory()) {
            dialog.htmlExportDirField.setText(AppSettings.getHtmlDir().toString());
        }
        dialog.htmlExportDirField.setPreferredSize(new Dimension(224, 20));
        dialog.htmlExportDirField.setFont(AppSettings.fieldFont);
        dialog.htmlExportDirField.setForeground(AppSettings.fieldColor);
        final JButton htmlExportButton = CsvImportDialog.createButton("...", 20, 20);
        AppUtils.setWrappedTooltip(htmlExportButton, "Pfad f\u00fcr den HTML-Export ausw\u00e4hlen");
        htmlExportButton.addActionListener(new HtmlPathListener(dialog));
        final JPanel htmlExportPanel = new JPanel(new FlowLayout(0, 2, 0));
        htmlExportPanel.setPreferredSize(new Dimension(260, 46));
        htmlExportPanel.setBackground(AppSettings.panelBackground);
        htmlExportPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "HTML-Export-Verzeichnis ausw\u00e4hlen:"));
        htmlExportPanel.add(dialog.htmlExportDirField);
        htmlExportPanel.add(htmlExportButton);

        dialog.kodiExportDirField = new JTextField();
        // Same rule for the Kodi export row.
        if (AppSettings.getKodiDir() != null && AppSettings.getKodiDir().isDirectory()) {
            dialog.kodiExportDirField.setText(AppSettings.getKodiDir().toString());
        }
        dialog.kodiExportDirField.setPreferredSize(new Dimension(224, 20));
        dialog.kodiExportDirField.setFont(AppSettings.fieldFont);
        dialog.kodiExportDirField.setForeground(AppSettings.fieldColor);
        final JButton kodiExportButton = CsvImportDialog.createButton("...", 20, 20);
        AppUtils.setWrappedTooltip(kodiExportButton, "Pfad f\u00fcr den Kodi-Export ausw\u00e4hlen");
        kodiExportButton.addActionListener(new KodiPathListener(dialog));
        final JPanel kodiExportPanel = new JPanel(new FlowLayout(0, 2, 0));
        kodiExportPanel.setPreferredSize(new Dimension(260, 46));
        kodiExportPanel.setBackground(AppSettings.panelBackground);
        kodiExportPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "Kodi-Export-Verzeichnis ausw\u00e4hlen:"));
        kodiExportPanel.add(dialog.kodiExportDirField);
        kodiExportPanel.add(kodiExportButton);

        dialog.coverDirField = new JTextField();
        if (AppSettings.getLastCoverDirectory() != null && AppSettings.getLastCoverDirectory().isDirectory()) {
            dialog.coverDirField.setText(AppSettings.getLastCoverDirectory().toString());
        }
        dialog.coverDirField.setPreferredSize(new Dimension(224, 20));
        dialog.coverDirField.setFont(AppSettings.fieldFont);
        dialog.coverDirField.setForeground(AppSettings.fieldColor);
        final JButton coverButton = CsvImportDialog.createButton("...", 20, 20);
        AppUtils.setWrappedTooltip(coverButton, "Pfad f\u00fcr die Cover ausw\u00e4hlen");
        coverButton.addActionListener(new CoverPathListener(dialog));
        final JPanel coverPanel = new JPanel(new FlowLayout(0, 2, 0));
        coverPanel.setPreferredSize(new Dimension(260, 46));
        coverPanel.setBackground(AppSettings.panelBackground);
        // The cover row's caption starts with the Settings.labels entry "bild", so it follows the
        // configured label text; every other caption is a fixed string.
        coverPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                AppSettings.fieldLabels.get("bild") + "-Verzeichnis ausw\u00e4hlen:"));
        coverPanel.add(dialog.coverDirField);
        coverPanel.add(coverButton);

        dialog.imageDirField = new JTextField();
        // The image row is filled from getImageDir, which is a different source from the
        // ownGraphicsDir shown in the program-directory section.
        if (AppSettings.getImageDir() != null && AppSettings.getImageDir().isDirectory()) {
            dialog.imageDirField.setText(AppSettings.getImageDir().toString());
        }
        dialog.imageDirField.setPreferredSize(new Dimension(224, 20));
        dialog.imageDirField.setFont(AppSettings.fieldFont);
        dialog.imageDirField.setForeground(AppSettings.fieldColor);
        final JButton imageButton = CsvImportDialog.createButton("...", 20, 20);
        AppUtils.setWrappedTooltip(imageButton, "Pfad f\u00fcr das Image ausw\u00e4hlen");
        imageButton.addActionListener(new GraphicsPathListener(dialog));
        final JPanel imagePanel = new JPanel(new FlowLayout(0, 2, 0));
        imagePanel.setPreferredSize(new Dimension(260, 46));
        imagePanel.setBackground(AppSettings.panelBackground);
        imagePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "Grafiken-Verzeichnis ausw\u00e4hlen:"));
        imagePanel.add(dialog.imageDirField);
        imagePanel.add(imageButton);

        dialog.linkDirField = new JTextField();
        if (AppSettings.getSymlinkDir() != null && AppSettings.getSymlinkDir().isDirectory()) {
            dialog.linkDirField.setText(AppSettings.getSymlinkDir().toString());
        }
        dialog.linkDirField.setPreferredSize(new Dimension(224, 20));
        dialog.linkDirField.setFont(AppSettings.fieldFont);
        dialog.linkDirField.setForeground(AppSettings.fieldColor);
        final JButton linkButton = CsvImportDialog.createButton("...", 20, 20);
        AppUtils.setWrappedTooltip(linkButton, "Pfad f\u00fcr den Link ausw\u00e4hlen");
        linkButton.addActionListener(new LinkPathListener(dialog));
        final JPanel linkPanel = new JPanel(new FlowLayout(0, 2, 0));
        linkPanel.setPreferredSize(new Dimension(260, 46));
        linkPanel.setBackground(AppSettings.panelBackground);
        linkPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "Link-Verzeichnis ausw\u00e4hlen:"));
        linkPanel.add(dialog.linkDirField);
        linkPanel.add(linkButton);

        dialog.csvImportDirField = new JTextField();
        // The CSV import row and the general import row below use separate getters and separate
        // fields.
        if (AppSettings.getImportCsvDir() != null && AppSettings.getImportCsvDir().isDirectory()) {
            dialog.csvImportDirField.setText(AppSettings.getImportCsvDir().toString());
        }
        dialog.csvImportDirField.setPreferredSize(new Dimension(224, 20));
        dialog.csvImportDirField.setFont(AppSettings.fieldFont);
        dialog.csvImportDirField.setForeground(AppSettings.fieldColor);
        final JButton csvImportButton = CsvImportDialog.createButton("...", 20, 20);
        AppUtils.setWrappedTooltip(csvImportButton, "Pfad f\u00fcr den CSV-Import ausw\u00e4hlen");
        csvImportButton.addActionListener(new CsvPathListener(dialog));
        final JPanel csvImportPanel = new JPanel(new FlowLayout(0, 2, 0));
        csvImportPanel.setPreferredSize(new Dimension(260, 46));
        csvImportPanel.setBackground(AppSettings.panelBackground);
        csvImportPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "CSV-Import-Verzeichnis ausw\u00e4hlen:"));
        csvImportPanel.add(dialog.csvImportDirField);
        csvImportPanel.add(csvImportButton);

        dialog.importDirField = new JTextField();
        if (AppSettings.getImportDir() != null && AppSettings.getImportDir().isDirectory()) {
            dialog.importDirField.setText(AppSettings.getImportDir().toString());
        }
        dialog.importDirField.setPreferredSize(new Dimension(224, 20));
        dialog.importDirField.setFont(AppSettings.fieldFont);
        dialog.importDirField.setForeground(AppSettings.fieldColor);
        final JButton importButton = CsvImportDialog.createButton("...", 20, 20);
        AppUtils.setWrappedTooltip(importButton, "Pfad f\u00fcr das Import-Verzeichnis ausw\u00e4hlen");
        importButton.addActionListener(new ImportDirPathListener(dialog));
        final JPanel importPanel = new JPanel(new FlowLayout(0, 2, 0));
        importPanel.setPreferredSize(new Dimension(260, 46));
        importPanel.setBackground(AppSettings.panelBackground);
        importPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "Import-Verzeichnis ausw\u00e4hlen:"));
        importPanel.add(dialog.importDirField);
        importPanel.add(importButton);

        // The column is left-aligned with 4 px vertical gaps and a fixed preferred size of
        // 260x760. Each child is also 260 px wide with no horizontal gap, so every heading and row
        // gets a line of its own. The 2 headings (24 px each) and 13 rows (46 px each) add up to
        // 646 px, which leaves room for the gaps.
        final JPanel contentPanel = new JPanel(new FlowLayout(0, 0, 4));
        contentPanel.setPreferredSize(new Dimension(260, 760));
        contentPanel.setBackground(AppSettings.panelBackground);
        // The label alignment 0 is SwingConstants.CENTER, so the heading text is centred across
        // the 260 px width.
        final JLabel programDirsLabel = new JLabel("Programm-Verzeichnisse:", 0);
        programDirsLabel.setPreferredSize(new Dimension(260, 24));
        programDirsLabel.setFont(AppSettings.headingFont);
        programDirsLabel.setForeground(AppSettings.headingColor);
        contentPanel.add(programDirsLabel);
        // The order of the add calls is the order on screen: three program directories under the
        // first heading, then ten own directories under the second.
        contentPanel.add(configPanel);
        contentPanel.add(databasePanel);
        contentPanel.add(graphicsPanel);
        final JLabel ownDirsLabel = new JLabel("Eigene Verzeichnisse:", 0);
        ownDirsLabel.setPreferredSize(new Dimension(260, 24));
        ownDirsLabel.setFont(AppSettings.headingFont);
        ownDirsLabel.setForeground(AppSettings.headingColor);
        contentPanel.add(ownDirsLabel);
        contentPanel.add(backupPanel);
        contentPanel.add(csvExportPanel);
        contentPanel.add(excelExportPanel);
        contentPanel.add(pdfExportPanel);
        contentPanel.add(htmlExportPanel);
        contentPanel.add(kodiExportPanel);
        contentPanel.add(coverPanel);
        contentPanel.add(imagePanel);
        contentPanel.add(linkPanel);
        contentPanel.add(csvImportPanel);
        contentPanel.add(importPanel);
        // A width of 280 leaves 20 px beside the 260 px column for the vertical scroll bar. The
        // height is the dialog's current height minus 97, for example 697 for a 794 px dialog; a
        // dialog that has not been sized yet (height 0) would give a negative preferred height.
        dialog.directoriesScroll.setPreferredSize(new Dimension(280, dialog.getHeight() - 97));
        dialog.directoriesScroll.setViewportView(contentPanel);
        // Each arrow click or wheel step scrolls 10 px.
        dialog.directoriesScroll.getVerticalScrollBar().setUnitIncrement(10);
        // Returns the dialog's own pane field, so the caller adds that same instance to the
        // layout.
        return dialog.directoriesScroll;
    }

    /**
     * Builds the list-editing page: a combo box of value-list names above listPanel, the container
     * that holds the visible list. The item listener gets the dialog and listPanel, so it can
     * change what the panel shows when the selection changes. The first content is the list that
     * fillList builds from Settings.getListValues(), wrapped by createListPanel with the argument
     * 0.
     */
    static JPanel createFieldListPanel(final ImageEditorPanel dialog) {
        final JPanel listPanel = new JPanel(new FlowLayout(0, 0, 0));
        final JComboBox box = CsvImportDialog.createComboBox(235, 20);
        // The entries are display names looked up in Settings.labels, so changing a label changes
        // the text shown but not the order of the 21 entries.
        final String[] ss = {AppSettings.fieldLabels.get("bildformat"), AppSettings.fieldLabels.get("edition"), AppSettings.fieldLabels.get("farbe"), AppSettings.fieldLabels.get("filter"),
                AppSettings.fieldLabels.get("comment"), AppSettings.fieldLabels.get("ort"), AppSettings.fieldLabels.get("sprache"), AppSettings.fieldLabels.get("symlink2"),
                AppSettings.fieldLabels.get("tvnorm"), AppSettings.fieldLabels.get("videocontainer"), AppSettings.fieldLabels.get("videocodec"),
                AppSettings.fieldLabels.get("videoframerate"), AppSettings.fieldLabels.get("videoaspect"), AppSettings.fieldLabels.get("audiocodec"),
                AppSettings.fieldLabels.get("audiobitratenmodus"), AppSettings.fieldLabels.get("audiosamplingrate"), AppSettings.fieldLabels.get("audiokanalmodus"),
                AppSettings.fieldLabels.get("combobox1"), AppSettings.fieldLabels.get("combobox2"), AppSettings.fieldLabels.get("combobox3"), AppSettings.fieldLabels.get("combobox4")};
        // The bound 21 must match the array length: fewer names would throw
        // ArrayIndexOutOfBoundsException, and more names would leave the extra ones out of the
        // box.
        for (int i = 0; i < 21; i++) {
            box.addItem(ss[i]);
        }
        // Only when articleSorting is set is a 22nd entry appended, at index 21, after all the
        // labelled entries.
        if (AppSettings.articleSorting) {
            box.addItem("Artikel (Sortierung Titel, Artikel)");
        }
        // The listener is registered after the items are added, so filling the box never calls it.
        box.addItemListener(new ComboIndexPanelListener(dialog, listPanel));
        // The outer panel is left-aligned with 15 px horizontal and 8 px vertical gaps and a fixed
        // size of 290x305, holding the 235 px combo box and then the list container.
        final JPanel outerPanel = new JPanel(new FlowLayout(0, 15, 8));
        outerPanel.setPreferredSize(new Dimension(290, 305));
        outerPanel.setBackground(AppSettings.panelBackground);
        outerPanel.add(box);
        outerPanel.add(listPanel);
        // The current optionList is passed to fillList and the result is stored back, so after
        // this line the dialog field refers to the list that createListPanel receives on the next
        // line; swapping these two lines would hand createListPanel the old value.
        dialog.optionList = dialog.createStringList(AppSettings.getListValues(), dialog.optionList);
        listPanel.add(dialog.buildListEditorPanel(dialog.optionList, 0));
        return outerPanel;
    }

    /**
     * Builds the graphics page: a combo box of seven folder names above folderPanel, whose content
     * comes from createImageFolderPanel. The listener gets the dialog, the panel, the name array
     * and the box, so it can rebuild the panel for whichever name is chosen.
     */
    static JPanel createGraphicsPanel(final ImageEditorPanel dialog) {
        final JPanel folderPanel = new JPanel(new FlowLayout(0, 0, 0));
        final JComboBox box = CsvImportDialog.createComboBox(250, 20);
        final String[] ss = {"Audio", "Buttons", "Countrys", "Dialog", "Links", "Symbole", "Tabs"};
        // As on the list page, the bound 7 must equal the array length.
        for (int i = 0; i < 7; i++) {
            box.addItem(ss[i]);
        }
        // Added after the items, so filling the box does not trigger it; ss is passed along so the
        // listener can work with the same names shown in the box.
        box.addItemListener(new GraphicsFolderSelectionListener(dialog, folderPanel, ss, box));
        final JPanel outerPanel = new JPanel(new FlowLayout(0, 15, 8));
        outerPanel.setPreferredSize(new Dimension(290, 305));
        outerPanel.setBackground(AppSettings.panelBackground);
        outerPanel.add(box);
        outerPanel.add(folderPanel);
        // The first content uses folder "audio/" (with a trailing slash) and title "Audio", which
        // matches the first entry in the box.
        folderPanel.add(dialog.buildImagePanel("audio/", "Audio"));
        return outerPanel;
    }
/*
 * Builds the pages of a settings dialog with Swing. There are four nearly identical image list
 * pages, each with a reorderable list, a captioned 65x65 preview and four edit buttons, plus a
 * page of checkboxes for settings saved per database. The static builders take the dialog and
 * write into its shared fields. As a result, listModel, upButton and downButton always belong to
 * whichever list page was built last, while each JList field is created only once. Selection,
 * reordering and editing are handed to listener classes that receive the dialog and the page's
 * caption field. Closing the window saves the layout, re-enables the main frame and disposes the
 * dialog.
 */
/**
 * The static page builders fill in this dialog's fields. Fields without private are
 * package-visible, so other classes in norlavan, such as the listeners built with the dialog, can
 * reach them.
 */


    /*
     * Builds the cover list page: sortable list, image preview and the
     * delete / replace / original / add-deleted buttons.
     */
    static JPanel createCoverListPanel(ImageEditorPanel dialog) {
        // A fresh model replaces the dialog's shared listModel. It is filled before the list is
        // created, so the first selection below has entries to pick from.
        dialog.listModel = new DefaultListModel<>();
        String[] keys = AppSettings.coverKeys();
        // Both arrow buttons are recreated and stored on the dialog, each wired to its
        // cover-specific listener.
        dialog.upButton = ButtonFactory2.createIconButton("up_arrow", AppSettings.tableHeaderColor);
        dialog.upButton.addActionListener(new MoveUpListener(dialog));
        dialog.downButton = ButtonFactory2.createIconButton("down_arrow", AppSettings.tableHeaderColor);
        dialog.downButton.addActionListener(new MoveDownListener(dialog));
        // A null array, or one whose first entry is the empty string, counts as having no entries,
        // so the model stays empty and handleEmptyList(0, 0) runs instead. Otherwise each key is
        // mapped through coverNames, so the list shows display names rather than keys.
        if (keys != null && !keys[0].equals("")) {
            for (int i = 0; i < keys.length; i++) {
                dialog.listModel.addElement(AppSettings.coverNames.get(keys[i]));
            }
        } else {
            dialog.updateMoveButtons(0, 0);
        }
        JTextField field;
        (field = new JTextField("")).setPreferredSize(new Dimension(65, 20));
        field.setFont(AppSettings.labelFont);
        field.setForeground(AppSettings.labelFontColor);
        field.setHorizontalAlignment(JTextField.CENTER);
        field.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
        field.setEditable(false);
        dialog.coverPanel = new JPanel(new GridLayout(1, 1));
        dialog.coverPanel.setPreferredSize(new Dimension(65, 65));
        dialog.coverPanel.setBackground(AppSettings.tableHeaderColor);
        dialog.coverPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
        // Before anything is selected, the preview uses the cached unbekannt.png image, and the
        // string showCoverIcon returns becomes the caption. The cast is needed because the cache's
        // get is not typed as Image.
        field.setText(dialog.showTopIcon(new ImageIcon((Image) AppSettings.getImages().get(AppSettings.imagePath + "unbekannt.png"))));
        // The list is built and wired only once. On a later call the existing list keeps its
        // listener, its caption field and its model, and the newly filled listModel is not
        // attached to it.
        if (dialog.coverList == null) {
            dialog.coverList = new JList<>(dialog.listModel);
            dialog.coverList.setCellRenderer(dialog.new StripedCellRenderer());
            dialog.coverList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // The listener is added before setSelectedIndex(0), so selecting the first entry fires
            // it at once and replaces the placeholder. On an empty model JList ignores the index,
            // and the placeholder stays.
            dialog.coverList.addListSelectionListener(new PreviewSelectionListener(dialog, field));
            dialog.coverList.setSelectedIndex(0);
        }
        JPanel previewPanel;
        (previewPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).setPreferredSize(new Dimension(65, 85));
        previewPanel.add(field);
        previewPanel.add(dialog.coverPanel);
        JScrollPane pane;
        (pane = new JScrollPane()).setViewportView(dialog.coverList);
        // 245 for the list plus 20 for the arrow column makes a 265-wide row, which fits the
        // 280-wide page.
        pane.setPreferredSize(new Dimension(245, 190));
        JPanel arrowPanel;
        (arrowPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10))).setBackground(AppSettings.tableHeaderColor);
        arrowPanel.setPreferredSize(new Dimension(20, 190));
        JLabel spacer;
        (spacer = new JLabel()).setPreferredSize(new Dimension(20, 50));
        arrowPanel.add(spacer);
        arrowPanel.add(dialog.upButton);
        arrowPanel.add(dialog.downButton);
        JPanel listPanel;
        (listPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).add(pane);
        listPanel.add(arrowPanel);
        JButton deleteButton;
        (deleteButton = CsvImportDialog.createButton("löschen", 170, 20)).addMouseListener(new RemoveItemMouseListener(dialog, field));
        JButton replaceButton;
        (replaceButton = CsvImportDialog.createButton("Bild ersetzen", 170, 20)).addActionListener(new ImportImageActionListener(dialog, field));
        JButton originalButton;
        (originalButton = CsvImportDialog.createButton("Original-Bild", 170, 20)).addMouseListener(new ResetImageMouseListener(dialog, field));
        JButton addDeletedButton;
        (addDeletedButton = CsvImportDialog.createButton("gelöschte hinzufügen", 170, 20)).addMouseListener(new AddAllItemsMouseListener(dialog, pane, field));
        JPanel buttonPanel;
        (buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 2))).setPreferredSize(new Dimension(170, 92));
        buttonPanel.setBackground(AppSettings.tableHeaderColor);
        JPanel mainPanel;
        (mainPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 4))).setPreferredSize(new Dimension(280, 310));
        mainPanel.setBackground(AppSettings.tableHeaderColor);
        mainPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.frameBorderColor)));
        JPanel topSpacer;
        (topSpacer = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).setPreferredSize(new Dimension(250, 4));
        topSpacer.setBackground(AppSettings.tableHeaderColor);
        mainPanel.add(topSpacer);
        mainPanel.add(listPanel);
        buttonPanel.add(deleteButton);
        buttonPanel.add(replaceButton);
        buttonPanel.add(originalButton);
        buttonPanel.add(addDeletedButton);
        // Preview and buttons share the row after the list, taking 10 + 65 + 10 + 170 = 255 pixels
        // of width.
        mainPanel.add(previewPanel);
        mainPanel.add(buttonPanel);
        return mainPanel;
    }

    /*
     * Builds the backdrop list page: sortable list, image preview and the
     * delete / replace / original / add-deleted buttons.
     */
    static JPanel createBackdropListPanel(ImageEditorPanel dialog) {
        // Built the same way as the cover page, but with backdropKeys, backdropNames,
        // backdropPanel and the backdrop listeners. Building it replaces listModel, upButton and
        // downButton from any earlier page.
        dialog.listModel = new DefaultListModel<>();
        String[] keys = AppSettings.backdropKeys();
        dialog.upButton = ButtonFactory2.createIconButton("up_arrow", AppSettings.tableHeaderColor);
        dialog.upButton.addActionListener(new MoveItemUpActionListener(dialog));
        dialog.downButton = ButtonFactory2.createIconButton("down_arrow", AppSettings.tableHeaderColor);
        dialog.downButton.addActionListener(new MoveItemDownActionListener(dialog));
        // The same empty rule applies: a null array or an empty first key leaves the model empty
        // and calls handleEmptyList(0, 0).
        if (keys != null && !keys[0].equals("")) {
            for (int i = 0; i < keys.length; i++) {
                dialog.listModel.addElement(AppSettings.backdropNames.get(keys[i]));
            }
        } else {
            dialog.updateMoveButtons(0, 0);
        }
        JTextField field;
        (field = new JTextField("")).setPreferredSize(new Dimension(65, 20));
        field.setHorizontalAlignment(JTextField.CENTER);
        field.setFont(AppSettings.labelFont);
        field.setForeground(AppSettings.labelFontColor);
        field.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
        field.setEditable(false);
        dialog.backdropPanel = new JPanel(new GridLayout(1, 1));
        dialog.backdropPanel.setPreferredSize(new Dimension(65, 65));
        dialog.backdropPanel.setBackground(AppSettings.tableHeaderColor);
        dialog.backdropPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
        field.setText(dialog.showMiddleIcon(new ImageIcon((Image) AppSettings.getImages().get(AppSettings.imagePath + "unbekannt.png"))));
        // Created only once. Because the listener is registered before setSelectedIndex(0), the
        // first backdrop, if there is one, is previewed as soon as the list exists.
        if (dialog.backdropList == null) {
            dialog.backdropList = new JList<>(dialog.listModel);
            dialog.backdropList.setCellRenderer(dialog.new StripedCellRenderer());
            dialog.backdropList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            dialog.backdropList.addListSelectionListener(new TypeSelectionListener(dialog, field));
            dialog.backdropList.setSelectedIndex(0);
        }
        JPanel previewPanel;
        (previewPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).setPreferredSize(new Dimension(65, 85));
        previewPanel.add(field);
        previewPanel.add(dialog.backdropPanel);
        JScrollPane pane;
        (pane = new JScrollPane()).setViewportView(dialog.backdropList);
        pane.setPreferredSize(new Dimension(245, 190));
        JPanel arrowPanel;
        (arrowPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10))).setBackground(AppSettings.tableHeaderColor);
        arrowPanel.setPreferredSize(new Dimension(20, 190));
        JLabel spacer;
        (spacer = new JLabel()).setPreferredSize(new Dimension(20, 50));
        arrowPanel.add(spacer);
        arrowPanel.add(dialog.upButton);
        arrowPanel.add(dialog.downButton);
        JPanel listPanel;
        (listPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).add(pane);
        listPanel.add(arrowPanel);
        JButton deleteButton;
        (deleteButton = CsvImportDialog.createButton("löschen", 170, 20)).addMouseListener(new RemoveTypeMouseListener(dialog, field));
        JButton replaceButton;
        (replaceButton = CsvImportDialog.createButton("Bild ersetzen", 170, 20)).addActionListener(new ImportTypeImageActionListener(dialog, field));
        JButton originalButton;
        (originalButton = CsvImportDialog.createButton("Original-Bild", 170, 20)).addMouseListener(new ResetTypeImageMouseListener(dialog, field));
        JButton addDeletedButton;
        (addDeletedButton = CsvImportDialog.createButton("gelöschte hinzufügen", 170, 20)).addMouseListener(new AddAllTypesMouseListener(dialog, pane, field));
        JPanel buttonPanel;
        (buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 2))).setPreferredSize(new Dimension(170, 92));
        buttonPanel.setBackground(AppSettings.tableHeaderColor);
        JPanel mainPanel;
        (mainPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 4))).setPreferredSize(new Dimension(280, 310));
        mainPanel.setBackground(AppSettings.tableHeaderColor);
        mainPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.frameBorderColor)));
        JPanel topSpacer;
        (topSpacer = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).setPreferredSize(new Dimension(250, 4));
        topSpacer.setBackground(AppSettings.tableHeaderColor);
        mainPanel.add(topSpacer);
        mainPanel.add(listPanel);
        buttonPanel.add(deleteButton);
        buttonPanel.add(replaceButton);
        buttonPanel.add(originalButton);
        buttonPanel.add(addDeletedButton);
        mainPanel.add(previewPanel);
        mainPanel.add(buttonPanel);
        return mainPanel;
    }

    /*
     * Builds the award list page; the icons are taken from one of two
     * award folders, depending on the global setting.
     */
    static JPanel createAwardListPanel(ImageEditorPanel dialog) {
        dialog.listModel = new DefaultListModel<>();
        String[] entries = AppSettings.awardEntries();
        // The icon folder is fixed when the page is built and passed to the selection listener and
        // all four button listeners, so they all read the same folder. Changing primaryAwardIcons
        // afterwards does not affect listeners that already exist.
        String folder = AppSettings.primaryAwardIcons ? "filmpreise/" : "filmpreise2/";
        dialog.upButton = ButtonFactory2.createIconButton("up_arrow", AppSettings.tableHeaderColor);
        dialog.upButton.addActionListener(new PriceUpListener(dialog));
        dialog.downButton = ButtonFactory2.createIconButton("down_arrow", AppSettings.tableHeaderColor);
        dialog.downButton.addActionListener(new PriceDownListener(dialog));
        // Entries go into the model unchanged, whereas the cover and backdrop pages map keys to
        // display names.
        if (entries != null && !entries[0].equals("")) {
            for (int i = 0; i < entries.length; i++) {
                dialog.listModel.addElement(entries[i]);
            }
        } else {
            dialog.updateMoveButtons(0, 0);
        }
        JTextField field;
        (field = new JTextField("")).setPreferredSize(new Dimension(65, 20));
        field.setFont(AppSettings.labelFont);
        field.setForeground(AppSettings.labelFontColor);
        field.setHorizontalAlignment(JTextField.CENTER);
        field.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
        field.setEditable(false);
        dialog.pricePanel = new JPanel(new GridLayout(1, 1));
        dialog.pricePanel.setPreferredSize(new Dimension(65, 65));
        dialog.pricePanel.setBackground(AppSettings.tableHeaderColor);
        dialog.pricePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
        field.setText(dialog.showScaledIcon(new ImageIcon((Image) AppSettings.getImages().get(AppSettings.imagePath + "unbekannt.png"))));
        // comboList1 holds this page's entries and, like the other lists, is created and wired
        // only while it is still null.
        if (dialog.comboList1 == null) {
            dialog.comboList1 = new JList<>(dialog.listModel);
            dialog.comboList1.setCellRenderer(dialog.new StripedCellRenderer());
            dialog.comboList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            dialog.comboList1.addListSelectionListener(new PriceSelectionListener(dialog, field, folder));
            dialog.comboList1.setSelectedIndex(0);
        }
        JPanel previewPanel;
        (previewPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).setPreferredSize(new Dimension(65, 85));
        previewPanel.add(field);
        previewPanel.add(dialog.pricePanel);
        JScrollPane pane;
        (pane = new JScrollPane()).setViewportView(dialog.comboList1);
        pane.setPreferredSize(new Dimension(245, 190));
        JPanel arrowPanel;
        (arrowPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10))).setBackground(AppSettings.tableHeaderColor);
        arrowPanel.setPreferredSize(new Dimension(20, 190));
        JLabel spacer;
        (spacer = new JLabel()).setPreferredSize(new Dimension(20, 50));
        arrowPanel.add(spacer);
        arrowPanel.add(dialog.upButton);
        arrowPanel.add(dialog.downButton);
        JPanel listPanel;
        (listPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).add(pane);
        listPanel.add(arrowPanel);
        JButton deleteButton;
        (deleteButton = CsvImportDialog.createButton("löschen", 170, 20)).addMouseListener(new PriceDeleteListener(dialog, field, folder));
        JButton replaceButton;
        (replaceButton = CsvImportDialog.createButton("Bild ersetzen", 170, 20)).addActionListener(new PriceReplaceListener(dialog, folder, field));
        JButton originalButton;
        (originalButton = CsvImportDialog.createButton("Original-Bild", 170, 20)).addMouseListener(new PriceOriginalListener(dialog, folder, field));
        JButton addDeletedButton;
        (addDeletedButton = CsvImportDialog.createButton("gelöschte hinzufügen", 170, 20)).addMouseListener(new PriceAddDeletedListener(dialog, pane, field, folder));
        JPanel buttonPanel;
        (buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 2))).setPreferredSize(new Dimension(170, 92));
        buttonPanel.setBackground(AppSettings.tableHeaderColor);
        JPanel mainPanel;
        (mainPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 4))).setPreferredSize(new Dimension(280, 310));
        mainPanel.setBackground(AppSettings.tableHeaderColor);
        mainPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.frameBorderColor)));
        JPanel topSpacer;
        (topSpacer = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).setPreferredSize(new Dimension(250, 4));
        topSpacer.setBackground(AppSettings.tableHeaderColor);
        mainPanel.add(topSpacer);
        mainPanel.add(listPanel);
        buttonPanel.add(deleteButton);
        buttonPanel.add(replaceButton);
        buttonPanel.add(originalButton);
        buttonPanel.add(addDeletedButton);
        mainPanel.add(previewPanel);
        mainPanel.add(buttonPanel);
        return mainPanel;
    }

    /*
     * Builds the fourth image list page with the same layout as the others.
     */
    static JPanel createBottomListPanel(ImageEditorPanel dialog) {
        // Fourth list page, built like the award page but with bottomEntries, comboList2,
        // bottomPanel and the Bottom listeners, and with no folder choice.
        dialog.listModel = new DefaultListModel<>();
        String[] entries = AppSettings.bottomEntries();
        dialog.upButton = ButtonFactory2.createIconButton("up_arrow", AppSettings.tableHeaderColor);
        dialog.upButton.addActionListener(new BottomUpListener(dialog));
        dialog.downButton = ButtonFactory2.createIconButton("down_arrow", AppSettings.tableHeaderColor);
        dialog.downButton.addActionListener(new BottomDownListener(dialog));
        // Entries are added unchanged. As on the other pages, a null array or an empty first entry
        // leaves the model empty and goes to handleEmptyList(0, 0).
        if (entries != null && !entries[0].equals("")) {
            for (int i = 0; i < entries.length; i++) {
                dialog.listModel.addElement(entries[i]);
            }
        } else {
            dialog.updateMoveButtons(0, 0);
        }
        JTextField field;
        (field = new JTextField("")).setPreferredSize(new Dimension(65, 20));
        field.setFont(AppSettings.labelFont);
        field.setForeground(AppSettings.labelFontColor);
        field.setHorizontalAlignment(JTextField.CENTER);
        field.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
        field.setEditable(false);
        dialog.bottomPanel = new JPanel(new GridLayout(1, 1));
        dialog.bottomPanel.setPreferredSize(new Dimension(65, 65));
        dialog.bottomPanel.setBackground(AppSettings.tableHeaderColor);
        dialog.bottomPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
        field.setText(dialog.showBottomIcon(new ImageIcon((Image) AppSettings.imageCache().get(AppSettings.imagePath + "unbekannt.png"))));
        // Created once. The listener registered before setSelectedIndex(0) replaces the
        // placeholder preview with the first entry whenever one exists.
        if (dialog.comboList2 == null) {
            dialog.comboList2 = new JList<>(dialog.listModel);
            dialog.comboList2.setCellRenderer(dialog.new StripedCellRenderer());
            dialog.comboList2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            dialog.comboList2.addListSelectionListener(new BottomSelectionListener(dialog, field));
            dialog.comboList2.setSelectedIndex(0);
        }
        JPanel previewPanel;
        (previewPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).setPreferredSize(new Dimension(65, 85));
        previewPanel.add(field);
        previewPanel.add(dialog.bottomPanel);
        JScrollPane pane;
        (pane = new JScrollPane()).setViewportView(dialog.comboList2);
        pane.setPreferredSize(new Dimension(245, 190));
        JPanel arrowPanel;
        (arrowPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10))).setBackground(AppSettings.tableHeaderColor);
        arrowPanel.setPreferredSize(new Dimension(20, 190));
        JLabel spacer;
        (spacer = new JLabel()).setPreferredSize(new Dimension(20, 50));
        arrowPanel.add(spacer);
        arrowPanel.add(dialog.upButton);
        arrowPanel.add(dialog.downButton);
        JPanel listPanel;
        (listPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).add(pane);
        listPanel.add(arrowPanel);
        JButton deleteButton;
        (deleteButton = CsvImportDialog.createButton("löschen", 170, 20)).addMouseListener(new BottomDeleteListener(dialog, field));
        JButton replaceButton;
        (replaceButton = CsvImportDialog.createButton("Bild ersetzen", 170, 20)).addActionListener(new BottomReplaceListener(dialog, field));
        JButton originalButton;
        (originalButton = CsvImportDialog.createButton("Original-Bild", 170, 20)).addMouseListener(new BottomOriginalListener(dialog, field));
        JButton addDeletedButton;
        (addDeletedButton = CsvImportDialog.createButton("gelöschte hinzufügen", 170, 20)).addMouseListener(new BottomAddDeletedListener(dialog, pane, field));
        JPanel buttonPanel;
        (buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 2))).setPreferredSize(new Dimension(170, 92));
        buttonPanel.setBackground(AppSettings.tableHeaderColor);
        JPanel mainPanel;
        (mainPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 4))).setPreferredSize(new Dimension(280, 310));
        mainPanel.setBackground(AppSettings.tableHeaderColor);
        mainPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.frameBorderColor)));
        JPanel topSpacer;
        (topSpacer = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).setPreferredSize(new Dimension(250, 4));
        topSpacer.setBackground(AppSettings.tableHeaderColor);
        mainPanel.add(topSpacer);
        mainPanel.add(listPanel);
        buttonPanel.add(deleteButton);
        buttonPanel.add(replaceButton);
        buttonPanel.add(originalButton);
        buttonPanel.add(addDeletedButton);
        mainPanel.add(previewPanel);
        mainPanel.add(buttonPanel);
        return mainPanel;
    }

    /*
     * Builds the page with the checkboxes choosing which settings are stored
     * per database; the filter checkbox only appears when filters exist.
     */
    static JPanel createPerDbSettingsPanel(ImageEditorPanel dialog) {
        // Labels come from tabTitles and initial states from perDbFlags, mapped as index 1 to
        // columns, 2 to font, 3 to must-fields and 0 to filter. The flag order therefore differs
        // from the title order.
        dialog.columnsSaveCheckBox = dialog.createOptionBox("tsaveColumnsPerDB", dialog.tabTitles[0], AppSettings.getConfigFlags()[1]);
        dialog.fontCheckBox = dialog.createOptionBox("tsaveTextPerDB", dialog.tabTitles[1], AppSettings.getConfigFlags()[2]);
        dialog.mustFieldsCheckBox = dialog.createOptionBox("tsaveMustFieldsPerDB", dialog.tabTitles[2], AppSettings.getConfigFlags()[3]);
        // The filter checkbox is always created and stored on the dialog, even when it is not
        // added to the panel below.
        dialog.filterCheckBox = dialog.createOptionBox("tsaveFilterPerDB", dialog.tabTitles[3], AppSettings.getConfigFlags()[0]);
        JPanel optionsPanel;
        (optionsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2))).setBackground(AppSettings.tableHeaderColor);
        optionsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.frameBorderColor),
                "Folgende Einstellungen pro DB speichern:"));
        optionsPanel.add(dialog.columnsSaveCheckBox);
        optionsPanel.add(dialog.fontCheckBox);
        optionsPanel.add(dialog.mustFieldsCheckBox);
        // Filters count as present only when filters() is non-null and its first entry is not the
        // empty string. In that case the fourth checkbox is shown and the box grows by 20 pixels,
        // from 95 to 115, to fit the extra row.
        if (AppSettings.filters() != null && !AppSettings.filters()[0].equals("")) {
            optionsPanel.add(dialog.filterCheckBox);
            optionsPanel.setPreferredSize(new Dimension(260, 115));
        } else {
            optionsPanel.setPreferredSize(new Dimension(260, 95));
        }
        JPanel mainPanel;
        (mainPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5))).setPreferredSize(new Dimension(280, 305));
        mainPanel.setBackground(AppSettings.tableHeaderColor);
        mainPanel.add(optionsPanel);
        return mainPanel;
    }
/*
 * Builds the settings UI for three automatic backups (full, database and config) and also holds
 * helper classes for an editable string list. createBackupTabs reads each backup's stored state
 * from AppSettings arrays, where index 0 is full, 1 is database and 2 is config. For each backup
 * it creates one tab with an interval radio group, two message checkboxes, and a directory row
 * with a browse button and an "always choose path" checkbox. Action and item listeners receive
 * this dialog. The inner classes handle list selection, striped rendering, a middle/right-click
 * text menu and a checkbox list model. createStringList wires these together and stores the shared
 * listModel.
 */



  /**
   * Builds the three backup tabs in the fixed order Komplett, Datenbank, Config, matching indices
   * 0, 1 and 2 of the AppSettings arrays. It returns them inside a plain panel. The fields filled
   * here stay set on the dialog for later reads.
   */
  public final JPanel createBackupTabs() {
    JTabbedPane tb = new JTabbedPane();
    {
      // The group makes the five choices mutually exclusive. Each button starts selected only if
      // the stored interval equals its value, e.g. a stored 2 selects "einmal täglich". A value
      // outside 0 to 4 leaves none selected.
      ButtonGroup group = new ButtonGroup();
      fullBackupNeverRadio = createRadioButton("AutoBackupIntervall0", "kein automatisches Backup", AppSettings.backgroundColor, AppSettings.backupIntervals[0] == 0, 220, 20);
      fullBackupNeverRadio.addActionListener(new DisableSectionListener(this));
      group.add(fullBackupNeverRadio);
      fullBackupOnExitRadio = createRadioButton("AutoBackupIntervall1", "immer bei Programmende", AppSettings.backgroundColor, AppSettings.backupIntervals[0] == 1, 220, 20);
      fullBackupOnExitRadio.addActionListener(new EnableSectionListener(this));
      group.add(fullBackupOnExitRadio);
      fullBackupDailyRadio = createRadioButton("AutoBackupIntervall2", "einmal täglich", AppSettings.backgroundColor, AppSettings.backupIntervals[0] == 2, 220, 20);
      fullBackupDailyRadio.addActionListener(new EnableSectionAltListener(this));
      group.add(fullBackupDailyRadio);
      fullBackupWeeklyRadio = createRadioButton("AutoBackupIntervall3", "einmal wöchentlich", AppSettings.backgroundColor, AppSettings.backupIntervals[0] == 3, 220, 20);
      fullBackupWeeklyRadio.addActionListener(new EnableSectionBListener(this));
      group.add(fullBackupWeeklyRadio);
      fullBackupMonthlyRadio = createRadioButton("AutoBackupIntervall4", "einmal monatlich", AppSettings.backgroundColor, AppSettings.backupIntervals[0] == 4, 220, 20);
      fullBackupMonthlyRadio.addActionListener(new EnableSectionCListener(this));
      group.add(fullBackupMonthlyRadio);
    }
    // With a 10-pixel gap on each side, one 220-wide button needs 240 of the 260 pixels, and two
    // would need 470. FlowLayout therefore places the five buttons one per row, stacked
    // vertically.
    JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
    leftPanel.setPreferredSize(new Dimension(260, 124));
    leftPanel.setBackground(AppSettings.backgroundColor);
    leftPanel.add(fullBackupNeverRadio);
    leftPanel.add(fullBackupOnExitRadio);
    leftPanel.add(fullBackupDailyRadio);
    leftPanel.add(fullBackupWeeklyRadio);
    leftPanel.add(fullBackupMonthlyRadio);
    leftPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor), "Intervall für das Komplett-Auto-Backup:"));
    // Both message checkboxes take their initial state from element 0 of their AppSettings arrays.
    fullBackupConfirmCheck = createSizedCheckBox("autoBackupSicherheitsabfrageAnzeigen", "Backup-Sicherheitsabfrage anzeigen", AppSettings.autoBackupSicherheitsabfrageAnzeigen[0], 230);
    fullBackupSuccessCheck = createSizedCheckBox("autoBackupErfolgsmeldungAnzeigen", "Backup-Erfolgsmeldung anzeigen", AppSettings.autoBackupErfolgsmeldungAnzeigen[0], 230);
    fullBackupInfoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    fullBackupInfoPanel.setPreferredSize(new Dimension(260, 70));
    fullBackupInfoPanel.setBackground(AppSettings.backgroundColor);
    fullBackupInfoPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor), "Komplett-Auto-Backup-Info-Fenster:"));
    fullBackupInfoPanel.add(fullBackupConfirmCheck);
    fullBackupInfoPanel.add(fullBackupSuccessCheck);
    fullBackupPathField = new JTextField();

    // The field text is chosen in this order: the stored backup directory if it is an existing
    // directory, then the default directory under the same test, and otherwise the field stays
    // empty. getBackupDirectories is called again on every use, not cached.
    if ((AppSettings.getAutoBackupDirs())[0] != null && (AppSettings.getAutoBackupDirs())[0].isDirectory()) {
      fullBackupPathField.setText((AppSettings.getBackupDirectories())[0].toString());
    } else if (AppSettings.getBackupDir() != null && AppSettings.getBackupDir().isDirectory()) {
      fullBackupPathField.setText(AppSettings.getDefaultDirectory().toString());
    }
    // The row fits in the 250-wide field1 panel with zero gaps: 10 spring plus 204 field plus 3
    // spring plus 20 button gives 237, so the button never wraps to a second line.
    fullBackupPathField.setPreferredSize(new Dimension(204, 20));
    fullBackupPathField.setFont(AppSettings.textFont);
    fullBackupPathField.setForeground(AppSettings.textColor);
    fullBackupBrowseButton = CsvImportDialog.createButton("...", 20, 20);
    AppUtils.setWrappedTooltip(fullBackupBrowseButton, "Pfad für das Komplett-Auto-Backup auswählen");

    fullBackupBrowseButton.addActionListener(new FullBackupPathListener(this));
    // The directory panel uses no horizontal gap, because the spacer labels below set the
    // indentation instead.
    fullBackupDirPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 3));
    fullBackupDirPanel.setPreferredSize(new Dimension(260, 75));
    fullBackupDirPanel.setBackground(AppSettings.backgroundColor);
    fullBackupDirPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor), "Komplett-Auto-Backup-Verzeichnis:"));
    JLabel spring0 = new JLabel();
    spring0.setPreferredSize(new Dimension(3, 20));
    JPanel field1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    field1.setPreferredSize(new Dimension(250, 20));
    field1.setBackground(AppSettings.backgroundColor);
    JLabel spring = new JLabel();
    spring.setPreferredSize(new Dimension(10, 20));
    field1.add(spring);
    field1.add(fullBackupPathField);
    field1.add(spring0);
    field1.add(fullBackupBrowseButton);
    fullBackupDirPanel.add(field1);
    // Toggling this checkbox reports through its item listener, which receives the dialog.
    fullBackupPathCheck = createSizedCheckBox("autoBackupPfadImmerAuswaehlen", "Auto-Backup-Pfad immer auswählen", AppSettings.autoBackupPfadImmerAuswaehlen[0], 230);
    fullBackupPathCheck.addItemListener(new FullBackupToggleListener(this));
    JLabel spring1 = new JLabel();
    spring1.setPreferredSize(new Dimension(11, 20));
    fullBackupDirPanel.add(spring1);
    fullBackupDirPanel.add(fullBackupPathCheck);
    // A 280-wide panel with 10-pixel gaps fits exactly one 260-wide section per row (10 + 260 +
    // 10), so the interval, info and directory panels stack top to bottom.
    JPanel leftOuterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
    leftOuterPanel.setPreferredSize(new Dimension(280, 286));
    leftOuterPanel.setBackground(AppSettings.backgroundColor);
    leftOuterPanel.add(leftPanel);
    leftOuterPanel.add(fullBackupInfoPanel);
    leftOuterPanel.add(fullBackupDirPanel);
    // This passes false when the stored interval is 0, the value of the "kein automatisches
    // Backup" button. It runs after the panels and controls of this tab are built.
    setFirstSectionEnabled(AppSettings.backupIntervals[0] != 0);
    tb.add("Komplett", leftOuterPanel);
    {
      // The database tab repeats the full-backup layout, with every initial value read from index
      // 1.
      ButtonGroup group = new ButtonGroup();
      dbBackupNeverRadio = createRadioButton("AutoDatenbankBackupIntervall0", "kein automatisches Backup", AppSettings.backgroundColor, AppSettings.backupIntervals[1] == 0, 220, 20);
      dbBackupNeverRadio.addActionListener(new HideSectionListener(this));
      group.add(dbBackupNeverRadio);
      dbBackupOnExitRadio = createRadioButton("AutoDatenbankBackupIntervall1", "immer bei Programmende", AppSettings.backgroundColor, AppSettings.backupIntervals[1] == 1, 220, 20);
      dbBackupOnExitRadio.addActionListener(new ShowSectionListener(this));
      group.add(dbBackupOnExitRadio);
      dbBackupDailyRadio = createRadioButton("AutoDatenbankBackupIntervall2", "einmal täglich", AppSettings.backgroundColor, AppSettings.backupIntervals[1] == 2, 220, 20);
      dbBackupDailyRadio.addActionListener(new ShowSectionAltListener(this));
      group.add(dbBackupDailyRadio);
      dbBackupWeeklyRadio = createRadioButton("AutoDatenbankBackupIntervall3", "einmal wöchentlich", AppSettings.backgroundColor, AppSettings.backupIntervals[1] == 3, 220, 20);
      dbBackupWeeklyRadio.addActionListener(new ShowSectionBListener(this));
      group.add(dbBackupWeeklyRadio);

      dbBackupMonthlyRadio = createRadioButton("AutoDatenbankBackupIntervall4", "einmal monatlich", AppSettings.backgroundColor, AppSettings.backupIntervals[1] == 4, 220, 20);
      dbBackupMonthlyRadio.addActionListener(new ShowSectionCListener(this));
      group.add(dbBackupMonthlyRadio);
    }
    JPanel dbLeftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
    dbLeftPanel.setPreferredSize(new Dimension(260, 124));
    dbLeftPanel.setBackground(AppSettings.backgroundColor);
    dbLeftPanel.add(dbBackupNeverRadio);
    dbLeftPanel.add(dbBackupOnExitRadio);
    dbLeftPanel.add(dbBackupDailyRadio);
    dbLeftPanel.add(dbBackupWeeklyRadio);
    dbLeftPanel.add(dbBackupMonthlyRadio);
    dbLeftPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor), "Intervall für das Datenbank-Auto-Backup:"));
    dbBackupConfirmCheck = createSizedCheckBox("autoDatenbankBackupSicherheitsabfrageAnzeigen", "Backup-Sicherheitsabfrage anzeigen", AppSettings.autoBackupSicherheitsabfrageAnzeigen[1], 230);
    dbBackupSuccessCheck = createSizedCheckBox("autoDatenbankBackupErfolgsmeldungAnzeigen", "Backup-Erfolgsmeldung anzeigen", AppSettings.autoBackupErfolgsmeldungAnzeigen[1], 230);
    dbBackupInfoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    dbBackupInfoPanel.setPreferredSize(new Dimension(260, 70));
    dbBackupInfoPanel.setBackground(AppSettings.backgroundColor);
    dbBackupInfoPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor), "Datenbank-Auto-Backup-Info-Fenster:"));
    dbBackupInfoPanel.add(dbBackupConfirmCheck);
    dbBackupInfoPanel.add(dbBackupSuccessCheck);
    dbBackupPathField = new JTextField();

    // The same directory precedence applies, using the second stored backup directory.
    if ((AppSettings.getAutoBackupDirs())[1] != null && (AppSettings.getAutoBackupDirs())[1].isDirectory()) {
      dbBackupPathField.setText((AppSettings.getBackupDirectories())[1].toString());
    } else if (AppSettings.getBackupDir() != null && AppSettings.getBackupDir().isDirectory()) {
      dbBackupPathField.setText(AppSettings.getDefaultDirectory().toString());
    }
    dbBackupPathField.setPreferredSize(new Dimension(204, 20));
    dbBackupPathField.setFont(AppSettings.textFont);
    dbBackupPathField.setForeground(AppSettings.textColor);
    dbBackupBrowseButton = CsvImportDialog.createButton("...", 20, 20);
    AppUtils.setWrappedTooltip(dbBackupBrowseButton, "Pfad für das Datenbank-Auto-Backup auswählen");
    dbBackupBrowseButton.addActionListener(new DbBackupPathListener(this));
    dbBackupDirPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 3));
    dbBackupDirPanel.setPreferredSize(new Dimension(260, 75));
    dbBackupDirPanel.setBackground(AppSettings.backgroundColor);
    dbBackupDirPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor), "Datenbank-Auto-Backup-Verzeichnis:"));
    JLabel dbFieldSpring = new JLabel();
    dbFieldSpring.setPreferredSize(new Dimension(3, 20));
    // The row widths match the first tab (10 + 204 + 3 + 20 = 237 inside 250), so the path field
    // and button stay on one line.
    JPanel dbField1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    dbField1.setPreferredSize(new Dimension(250, 20));
    dbField1.setBackground(AppSettings.backgroundColor);
    JLabel dbFieldSpring0 = new JLabel();
    dbFieldSpring0.setPreferredSize(new Dimension(10, 20));
    dbField1.add(dbFieldSpring0);
    dbField1.add(dbBackupPathField);
    dbField1.add(dbFieldSpring);
    dbField1.add(dbBackupBrowseButton);
    dbBackupDirPanel.add(dbField1);
    dbBackupPathCheck = createSizedCheckBox("autoDatenbankBackupPfadImmerAuswaehlen", "Auto-Backup-Pfad immer auswählen", AppSettings.autoBackupPfadImmerAuswaehlen[1], 230);
    dbBackupPathCheck.addItemListener(new DbBackupToggleListener(this));
    JLabel dbFieldSpring1 = new JLabel();
    dbFieldSpring1.setPreferredSize(new Dimension(11, 20));
    dbBackupDirPanel.add(dbFieldSpring1);
    dbBackupDirPanel.add(dbBackupPathCheck);
    JPanel dbOuterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
    dbOuterPanel.setPreferredSize(new Dimension(280, 286));
    dbOuterPanel.setBackground(AppSettings.backgroundColor);
    dbOuterPanel.add(dbLeftPanel);
    dbOuterPanel.add(dbBackupInfoPanel);
    dbOuterPanel.add(dbBackupDirPanel);
    // The database section is enabled unless backupIntervals[1] is 0.
    setSecondSectionEnabled(AppSettings.backupIntervals[1] != 0);
    tb.add("Datenbank", dbOuterPanel);
    {
      // The config tab repeats the same layout, with every initial value read from index 2.
      ButtonGroup group = new ButtonGroup();
      configBackupNeverRadio = createRadioButton("AutoConfigBackupIntervall0", "kein automatisches Backup", AppSettings.backgroundColor, AppSettings.backupIntervals[2] == 0, 220, 20);
      configBackupNeverRadio.addActionListener(new HideAutoBackupListener(this));
      group.add(configBackupNeverRadio);
      configBackupOnExitRadio = createRadioButton("AutoConfigBackupIntervall1", "immer bei Programmende", AppSettings.backgroundColor, AppSettings.backupIntervals[2] == 1, 220, 20);
      configBackupOnExitRadio.addActionListener(new ShowAutoBackupListener(this));
      group.add(configBackupOnExitRadio);
      configBackupDailyRadio = createRadioButton("AutoConfigBackupIntervall2", "einmal täglich", AppSettings.backgroundColor, AppSettings.backupIntervals[2] == 2, 220, 20);
      configBackupDailyRadio.addActionListener(new ShowConfigBackupListener(this));
      group.add(configBackupDailyRadio);
      configBackupWeeklyRadio = createRadioButton("AutoConfigBackupIntervall3", "einmal wöchentlich", AppSettings.backgroundColor, AppSettings.backupIntervals[2] == 3, 220, 20);
      configBackupWeeklyRadio.addActionListener(new ShowDbBackupListener(this));
      group.add(configBackupWeeklyRadio);
      configBackupMonthlyRadio = createRadioButton("AutoConfigBackupIntervall4", "einmal monatlich", AppSettings.backgroundColor, AppSettings.backupIntervals[2] == 4, 220, 20);
      configBackupMonthlyRadio.addActionListener(new ShowLogBackupListener(this));
      group.add(configBackupMonthlyRadio);
    }
    JPanel configLeftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
    configLeftPanel.setPreferredSize(new Dimension(260, 124));
    configLeftPanel.setBackground(AppSettings.backgroundColor);
    configLeftPanel.add(configBackupNeverRadio);
    configLeftPanel.add(configBackupOnExitRadio);
    configLeftPanel.add(configBackupDailyRadio);
    configLeftPanel.add(configBackupWeeklyRadio);
    configLeftPanel.add(configBackupMonthlyRadio);
    configLeftPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor), "Intervall für das Config-Auto-Backup:"));
    configBackupConfirmCheck = createSizedCheckBox("autoConfigBackupSicherheitsabfrageAnzeigen", "Backup-Sicherheitsabfrage anzeigen", AppSettings.autoBackupSicherheitsabfrageAnzeigen[2], 230);
    configBackupSuccessCheck = createSizedCheckBox("autoConfigBackupErfolgsmeldungAnzeigen", "Backup-Erfolgsmeldung anzeigen", AppSettings.autoBackupErfolgsmeldungAnzeigen[2], 230);
    configBackupInfoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    configBackupInfoPanel.setPreferredSize(new Dimension(260, 70));
    configBackupInfoPanel.setBackground(AppSettings.backgroundColor);
    configBackupInfoPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor), "Config-Auto-Backup-Info-Fenster:"));
    configBackupInfoPanel.add(configBackupConfirmCheck);
    configBackupInfoPanel.add(configBackupSuccessCheck);
    configBackupPathField = new JTextField();

    // The same directory precedence applies, using the third stored backup directory.
    if ((AppSettings.getAutoBackupDirs())[2] != null && (AppSettings.getAutoBackupDirs())[2].isDirectory()) {
      configBackupPathField.setText((AppSettings.getBackupDirectories())[2].toString());
    } else if (AppSettings.getBackupDir() != null && AppSettings.getBackupDir().isDirectory()) {
      configBackupPathField.setText(AppSettings.getDefaultDirectory().toString());
    }
    configBackupPathField.setPreferredSize(new Dimension(204, 20));
    configBackupPathField.setFont(AppSettings.textFont);
    configBackupPathField.setForeground(AppSettings.textColor);
    configBackupBrowseButton = CsvImportDialog.createButton("...", 20, 20);
    AppUtils.setWrappedTooltip(configBackupBrowseButton, "Pfad für das Config-Auto-Backup auswählen");
    configBackupBrowseButton.addActionListener(new ConfigBackupPathListener(this));
    configBackupDirPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 3));
    configBackupDirPanel.setPreferredSize(new Dimension(260, 75));
    configBackupDirPanel.setBackground(AppSettings.backgroundColor);
    configBackupDirPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor), "Config-Auto-Backup-Verzeichnis:"));
    JLabel configFieldSpring = new JLabel();
    configFieldSpring.setPreferredSize(new Dimension(3, 20));
    // The config path row uses the same widths as the other tabs, so all three tabs line up.
    JPanel configField1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    configField1.setPreferredSize(new Dimension(250, 20));
    configField1.setBackground(AppSettings.backgroundColor);
    JLabel configFieldSpring0 = new JLabel();
    configFieldSpring0.setPreferredSize(new Dimension(10, 20));
    configField1.add(configFieldSpring0);
    configField1.add(configBackupPathField);
    configField1.add(configFieldSpring);
    configField1.add(configBackupBrowseButton);
    configBackupDirPanel.add(configField1);
    configBackupPathCheck = createSizedCheckBox("autoConfigBackupPfadImmerAuswaehlen", "Auto-Backup-Pfad immer auswählen", AppSettings.autoBackupPfadImmerAuswaehlen[2], 230);
    configBackupPathCheck.addItemListener(new ConfigBackupToggleListener(this));
    JLabel configFieldSpring1 = new JLabel();
    configFieldSpring1.setPreferredSize(new Dimension(11, 20));
    configBackupDirPanel.add(configFieldSpring1);
    configBackupDirPanel.add(configBackupPathCheck);
    JPanel configOuterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
    configOuterPanel.setPreferredSize(new Dimension(280, 286));
    configOuterPanel.setBackground(AppSettings.backgroundColor);
    configOuterPanel.add(configLeftPanel);
    configOuterPanel.add(configBackupInfoPanel);
    configOuterPanel.add(configBackupDirPanel);
    // The config section is enabled unless backupIntervals[2] is 0.
    setThirdSectionEnabled(AppSettings.backupIntervals[2] != 0);
    tb.add("Config", configOuterPanel);
    // A FlowLayout wrapper lays the tabbed pane out at its preferred size instead of stretching it
    // to fill whatever container receives the returned panel.
    JPanel jp = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    jp.add(tb);
    return jp;
  }

  //  ******************************
  //  * Liste eines String-Arrays erstellen
  //  ******************************

  JList<String> createStringList(String[] k, JList<String> l) {
    // A new list and model are built only when no list is passed. Otherwise the given list is
    // reused and k is ignored.
    if (l == null) {
      listModel = new DefaultListModel<>();
      // A null array, or one whose first entry is empty, adds nothing and sets the move buttons
      // for an empty list. In that case later entries are not added even if they are non-empty.
      if (k == null || k[0].equals("")) {
        updateMoveButtons(0, 0);
      } else {
        // Entries are added in array order, so list index i shows k[i].
        for (int i = 0; i < k.length; i++) {
          listModel.addElement(k[i]);
        }

      }
      // The new list gets striped rendering, single selection and a ListSelectionBase, which
      // mirrors the choice into editField and updates the move buttons.
      l = new JList<>(listModel);
      l.setCellRenderer(new StripedCellRenderer());
      l.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      l.addListSelectionListener(new ListSelectionBase());
    } else {
      // The passed list's model must be a DefaultListModel of strings, or the cast throws
      // ClassCastException. Later edits through listModel then change that list directly.
      listModel = (DefaultListModel<String>) l.getModel();
    }
    // This returns the list that was passed in, or the new one. In both cases listModel now refers
    // to its model.
    return l;
  }
/*
 * Builds a modal-style Swing dialog for editing images and string lists: a list editor with move,
 * add, insert, rename and delete buttons, and an image browser that lists classpath images of one
 * folder, previews them and lets the user replace or restore each one. The icon display helpers
 * store the last shown image's width and height in the shared fields iconWidth and iconHeight. The
 * replace button checks a chosen file against those fields, so a selection must be previewed
 * before a replacement is judged. Replaced images are copied under AppSettings.imagesDir and
 * pushed into the AppSettings image cache, which the previews read by the key folder plus file
 * name.
 */


    // mode 1 replaces ": " and "|" in new entries, any other positive mode lowercases them
    JPanel buildListEditorPanel(JList<String> list, int mode) {
        // The upButton and downButton fields are overwritten on each call, so they refer only to
        // the most recently built editor.
        this.upButton = ButtonFactory2.createIconButton("up_arrow", AppSettings.tableHeaderColor);
        this.upButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                int selectedIndex;
                // Index 0 cannot move up; otherwise the entry is removed and re-added one slot
                // higher, e.g. index 3 becomes 2, and the selection follows it.
                if (!list.isSelectionEmpty() && (selectedIndex = list.getSelectedIndex()) > 0) {
                    String selected = ((String) list.getSelectedValue()).toString();
                    DefaultListModel<String> model;
                    (model = (DefaultListModel) list.getModel()).remove(selectedIndex);
                    model.add(selectedIndex - 1, selected);
                    list.repaint();
                    list.setSelectedIndex(selectedIndex - 1);
                    list.ensureIndexIsVisible(selectedIndex - 1);
                }
            }
        });
        this.downButton = ButtonFactory2.createIconButton("down_arrow", AppSettings.tableHeaderColor);
        this.downButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                if (!list.isSelectionEmpty()) {
                    int selectedIndex = list.getSelectedIndex();
                    DefaultListModel<String> model;
                    // The last entry cannot move down; the list model must be a DefaultListModel,
                    // as the cast assumes.
                    if (selectedIndex < (model = (DefaultListModel) list.getModel()).getSize() - 1) {
                        String selected = ((String) list.getSelectedValue()).toString();
                        model.remove(selectedIndex);
                        model.add(selectedIndex + 1, selected);
                        list.repaint();
                        list.setSelectedIndex(selectedIndex + 1);
                        list.ensureIndexIsVisible(selectedIndex + 1);
                    }
                }
            }
        });
        this.editField = new JTextField();
        this.editField.setPreferredSize(new Dimension(230, 20));
        this.editField.setFont(AppSettings.labelFont);
        this.editField.setForeground(AppSettings.labelFontColor);
        JScrollPane scrollPane;
        (scrollPane = new JScrollPane()).setViewportView(list);
        scrollPane.setPreferredSize(new Dimension(230, 175));
        JPanel upDownPanel;
        (upDownPanel = new JPanel(new FlowLayout(1, 10, 10))).setBackground(AppSettings.tableHeaderColor);
        upDownPanel.setPreferredSize(new Dimension(20, 150));
        JLabel label;
        (label = new JLabel()).setPreferredSize(new Dimension(20, 48));
        upDownPanel.add(label);
        upDownPanel.add(this.upButton);
        upDownPanel.add(this.downButton);
        JPanel panel;
        (panel = new JPanel()).setLayout(new BorderLayout());
        panel.add(scrollPane, "West");
        panel.add(upDownPanel, "East");
        JButton addButton;
        (addButton = CsvImportDialog.createButton("hinzuf\u00fcgen", 112, 20)).addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseReleased(MouseEvent e) {
                String text = ImageEditorPanel.this.editField.getText();
                // With mode 1, "A: B|C" becomes "A- B-C"; mode 2 or higher lowercases the text; 0
                // or below leaves it unchanged.
                if (mode > 0) {
                    text = mode == 1 ? text.replace(": ", "- ").replace("|", "-") : text.toLowerCase();
                }
                // Empty text and text already in listModel are ignored, so the add does nothing
                // and editField keeps its content.
                if (!text.equals("") && !ImageEditorPanel.this.listModel.contains(text)) {
                    DefaultListModel<String> model;
                    (model = (DefaultListModel) list.getModel()).addElement(text);
                    scrollPane.setViewportView(list);
                    list.repaint();
                    list.setSelectedIndex(model.getSize() - 1);
                    // Scrolls to the bottom so the newly appended last entry is visible.
                    scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getMaximum());
                    ImageEditorPanel.this.editField.setText("");
                }
            }
        });
        JButton insertButton;
        (insertButton = CsvImportDialog.createButton("einf\u00fcgen", 112, 20)).addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseReleased(MouseEvent e) {
                String text = ImageEditorPanel.this.editField.getText();
                if (mode > 0) {
                    text = mode == 1 ? text.replace(": ", "- ").replace("|", "-") : text.toLowerCase();
                }
                // With a selection, the new text goes in front of the selected entry and takes
                // over its index; without one, it is appended exactly as the add button does.
                if (!list.isSelectionEmpty()) {
                    if (!text.equals("") && !ImageEditorPanel.this.listModel.contains(text)) {
                        int selectedIndex = list.getSelectedIndex();
                        ((DefaultListModel) list.getModel()).add(selectedIndex, text);
                        list.repaint();
                        list.setSelectedIndex(selectedIndex);
                        ImageEditorPanel.this.editField.setText("");
                    }
                } else if (!text.equals("") && !ImageEditorPanel.this.listModel.contains(text)) {
                    DefaultListModel<String> model;
                    (model = (DefaultListModel) list.getModel()).addElement(text);
                    scrollPane.setViewportView(list);
                    list.repaint();
                    list.setSelectedIndex(model.getSize() - 1);
                    scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getMaximum());
                    ImageEditorPanel.this.editField.setText("");
                }
            }
        });
        JButton renameButton;
        (renameButton = CsvImportDialog.createButton("umbenennen", 112, 20)).addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseReleased(MouseEvent e) {
                // Replaces the selected entry in place with the transformed text; editField is not
                // cleared afterwards.
                if (!list.isSelectionEmpty()) {
                    String text = ImageEditorPanel.this.editField.getText();
                    if (mode > 0) {
                        text = mode == 1 ? text.replace(": ", "- ").replace("|", "-") : text.toLowerCase();
                    }
                    if (!text.equals("") && !ImageEditorPanel.this.listModel.contains(text)) {
                        int selectedIndex = list.getSelectedIndex();
                        DefaultListModel<String> model;
                        (model = (DefaultListModel) list.getModel()).remove(selectedIndex);
                        model.add(selectedIndex, text);
                        list.repaint();
                        list.setSelectedIndex(selectedIndex);
                    }

                }
            }
        });
        JButton deleteButton;
        (deleteButton = CsvImportDialog.createButton("l\u00f6schen", 112, 20)).addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseReleased(MouseEvent e) {
                if (!list.isSelectionEmpty()) {
                    int selectedIndex = list.getSelectedIndex();
                    DefaultListModel<String> model;
                    (model = (DefaultListModel) list.getModel()).remove(selectedIndex);
                    list.repaint();
                    // After removal the same index is selected again, or the previous one if the
                    // last entry was deleted, e.g. deleting index 2 of three entries selects index
                    // 1.
                    if (model.getSize() > 0) {
                        if (selectedIndex > model.getSize() - 1) {
                            list.setSelectedIndex(selectedIndex - 1);
                        } else {
                            list.setSelectedIndex(selectedIndex);
                        }
                        ImageEditorPanel.this.editField.setText(((String) list.getSelectedValue()).toString());
                    } else {
                        // An empty list leaves nothing selected, so the move buttons are updated
                        // with 0, 0 and the edit field is cleared.
                        ImageEditorPanel.this.updateMoveButtons(0, 0);
                        ImageEditorPanel.this.editField.setText("");
                    }

                }
            }
        });
        JPanel editorPanel;
        (editorPanel = new JPanel(new FlowLayout(0, 5, 5))).setPreferredSize(new Dimension(260, 268));
        editorPanel.setBackground(AppSettings.tableHeaderColor);
        editorPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor)));
        editorPanel.add(panel);
        editorPanel.add(this.editField);
        editorPanel.add(addButton);
        editorPanel.add(insertButton);
        editorPanel.add(renameButton);
        editorPanel.add(deleteButton);
        return editorPanel;
    }

    /**
     * Shows the icon unscaled in coverPanel, records its size and returns it as "width x height".
     */
    String showTopIcon(ImageIcon icon) {
        this.iconWidth = icon.getIconWidth();
        this.iconHeight = icon.getIconHeight();
        JLabel iconLabel = new JLabel(icon);
        this.coverPanel.removeAll();
        this.coverPanel.add(iconLabel);
        this.coverPanel.repaint();
        // Replacing a panel's child needs revalidate to redo the layout and repaint to clear the
        // old image.
        this.coverPanel.revalidate();
        return this.iconWidth + " x " + this.iconHeight;
    }

    String showMiddleIcon(ImageIcon icon) {
        this.iconWidth = icon.getIconWidth();
        this.iconHeight = icon.getIconHeight();
        JLabel iconLabel = new JLabel(icon);
        this.backdropPanel.removeAll();
        this.backdropPanel.add(iconLabel);
        this.backdropPanel.repaint();
        this.backdropPanel.revalidate();
        return this.iconWidth + " x " + this.iconHeight;
    }

    /**
     * Scales the icon to 50 pixels wide, keeping its aspect ratio, for pricePanel: widthRatio is
     * 5000 / width and scaledHeight is height * 50 / width, e.g. 200 x 100 gives 25 and 25.0, so
     * 50 x 25.
     */
    String showScaledIcon(ImageIcon icon) {
        this.iconWidth = icon.getIconWidth();
        this.iconHeight = icon.getIconHeight();
        double widthRatio = 100.0 / this.iconWidth * 50.0;
        double scaledHeight = this.iconHeight / 100.0 * widthRatio;
        Double scaledHeightObj = new Double(scaledHeight);
        Image image;
        Image scaledImage = (image = icon.getImage())
                .getScaledInstance(50, scaledHeightObj.intValue(), 4);
        ImageIcon scaledIcon = new ImageIcon(scaledImage);
        JLabel scaledLabel = new JLabel(scaledIcon);
        this.pricePanel.removeAll();
        this.pricePanel.add(scaledLabel);
        this.pricePanel.repaint();
        this.pricePanel.revalidate();
        // The returned text reports the original size, not the scaled one.
        return this.iconWidth + " x " + this.iconHeight;
    }

    String showBottomIcon(ImageIcon icon) {
        this.iconWidth = icon.getIconWidth();
        this.iconHeight = icon.getIconHeight();
        JLabel iconLabel = new JLabel(icon);
        this.bottomPanel.removeAll();
        this.bottomPanel.add(iconLabel);
        this.bottomPanel.repaint();
        this.bottomPanel.revalidate();
        return this.iconWidth + " x " + this.iconHeight;
    }

    /**
     * Shows the icon in the 65 x 65 preview panel, rescaling it to 50 pixels wide when either side
     * exceeds 50, with the same ratio arithmetic as showScaledIcon.
     */
    private String showSmallIcon(ImageIcon icon) {
        this.iconWidth = icon.getIconWidth();
        this.iconHeight = icon.getIconHeight();
        // A 40 x 40 icon is shown as is; a 200 x 100 icon becomes 50 x 25, yet iconWidth and
        // iconHeight keep 200 and 100 for the size check.
        if (this.iconWidth > 50 || this.iconHeight > 50) {
            double widthRatio = 100.0 / this.iconWidth * 50.0;
            double scaledHeight = this.iconHeight / 100.0 * widthRatio;
            Double scaledHeightObj = new Double(scaledHeight);
            Image image;
            Image scaledImage = (image = icon.getImage())
                    .getScaledInstance(50, scaledHeightObj.intValue(), 4);
            icon = new ImageIcon(scaledImage);
        }

        JLabel mainLabel;
        (mainLabel = new JLabel(icon)).setAlignmentX(0.0f);
        this.smallPreviewPanel.setAlignmentX(0.5f);
        this.smallPreviewPanel.removeAll();
        this.smallPreviewPanel.add(mainLabel);
        this.smallPreviewPanel.repaint();
        this.smallPreviewPanel.revalidate();
        return this.iconWidth + " x " + this.iconHeight;
    }

    /**
     * Builds the browser for one image folder; folder is joined to "images/", the cache key and
     * imagesDirPath with no separator added, and title is only used in the file chooser caption.
     */
    JPanel buildImagePanel(String folder, String title) {
        this.listModel = new DefaultListModel<String>();

        try {
            new HashMap<>();
            ClassLoader classLoader = MethodHandles.lookup().getClass().getClassLoader();
            PathMatchingResourcePatternResolver resolver;
            // Every classpath resource matching images/<folder>* is listed by file name, in the
            // order the resolver returns them.
            Resource[] resources = (resolver = new PathMatchingResourcePatternResolver(classLoader))
                    .getResources("classpath:images/" + folder + "*");
            Resource[] resourceList = resources;
            Resource[] resourceCopy = resources;
            int count = resources.length;

            for (int index = 0; index < count; ++index) {
                Resource resource = resourceList[index];
                this.listModel.addElement(resource.getFilename());
            }

            // With logging disabled, two named entries are kept out of the buttons folders.
            if (!AppSettings.enableLogging && folder.startsWith("buttons")) {
                this.listModel.removeElement("episoden_generator.png");
                this.listModel.removeElement("episoden_generator_over.png");
            }
        } catch (IOException e) {
            IOException e1 = e;
            e.printStackTrace();
        }

        JTextField infoBox;
        (infoBox = new JTextField("")).setPreferredSize(new Dimension(175, 20));
        infoBox.setHorizontalAlignment(0);
        infoBox.setFont(AppSettings.labelFont);
        infoBox.setForeground(AppSettings.labelFontColor);
        infoBox.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
        infoBox.setEditable(false);
        JList<String> imageList;
        (imageList = new JList(this.listModel)).setCellRenderer(new StripedCellRenderer());
        // Selection mode 0 is single selection, so getSelectedValue always names the one entry the
        // buttons act on.
        imageList.setSelectionMode(0);
        // Overrides the base valueChanged completely, so this list neither fills editField nor
        // updates the move buttons.
        imageList.addListSelectionListener(new ListSelectionBase() {
            @Override
            public final void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting() && !imageList.isSelectionEmpty()) {
                    // The info text is the upper-cased extension after the last '.', a dash and
                    // the original size, e.g. "logo.png" at 120 x 40 gives "PNG - 120 x 40".
                    infoBox.setText(((String) imageList.getSelectedValue().toString())
                            .substring(((String) imageList.getSelectedValue().toString()).lastIndexOf(46) + 1).toUpperCase()
                            + " - " + ImageEditorPanel.this
                            .showSmallIcon(new ImageIcon((Image) AppSettings.getImageCache()
                                    .get(folder + imageList.getSelectedValue().toString()))));
                }

            }
        });
        JPanel previewPanel;
        (previewPanel = new JPanel(new FlowLayout(0, 0, 0))).setPreferredSize(new Dimension(65, 65));
        // Must exist before the showSmallIcon calls below and before the setSelectedIndex call,
        // since both draw into it.
        this.smallPreviewPanel = new JPanel(new GridLayout(1, 1));
        this.smallPreviewPanel.setPreferredSize(new Dimension(65, 65));
        this.smallPreviewPanel.setBackground(AppSettings.tableHeaderColor);
        this.smallPreviewPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
        // Until a selection is made, the preview shows the unknown-symbol image from the cache,
        // labelled as PNG.
        infoBox.setText("PNG - " + this.showSmallIcon(new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadSymbole + "unbekannt.png"))));
        previewPanel.add(this.smallPreviewPanel);
        JScrollPane leftScroll;
        (leftScroll = new JScrollPane()).setViewportView(imageList);
        leftScroll.setPreferredSize(new Dimension(245, 173));
        JPanel leftPanel;
        (leftPanel = new JPanel(new FlowLayout(0, 0, 0))).add(leftScroll);
        JButton loadImageButton;
        (loadImageButton = CsvImportDialog.createButton("Bild ersetzen", 175, 20)).addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                File selectedFile;
                // Nothing happens without a selection or when the chooser returns null; the
                // chooser starts in AppSettings.getDirectoryH().
                if (!imageList.isSelectionEmpty() && (selectedFile = CsvImportDialog.chooseImageFile(ImageEditorPanel.this, AppSettings.getDirectoryH(), title + "-Grafik ausw\u00e4hlen")) != null) {
                    String dirPath;
                    // The folder of the chosen file is derived by cutting its name out of the
                    // absolute path and is remembered as the next start directory when it differs.
                    if (!(dirPath = AppUtils.folderOf(selectedFile)).equals(AppSettings.getDirectoryH())) {
                        AppSettings.setDirectoryH(dirPath);
                    }

                    try {
                        ImageIcon selectedIcon = new ImageIcon(selectedFile.getAbsolutePath());
                        // With showMovies on, the replacement must match the original size of the
                        // selected image, as recorded by the last showSmallIcon call; otherwise an
                        // error is shown and nothing is copied.
                        if (AppSettings.checkSelfImageSize && (selectedIcon.getIconWidth() != ImageEditorPanel.this.iconWidth || selectedIcon.getIconHeight() != ImageEditorPanel.this.iconHeight)) {
                            CsvImportDialog.showErrorMessage("Das Bild mu\u00df eine Breite von " + ImageEditorPanel.this.iconWidth + " Pixel und eine H\u00f6he von\n" + ImageEditorPanel.this.iconHeight + " Pixel haben. Bitte passen Sie die Ma\u00dfe auf " + ImageEditorPanel.this.iconWidth + " x " + ImageEditorPanel.this.iconHeight + " an!", "Bild entspricht in den Ma\u00dfen nicht dem Original");
                            return;
                        }

                        // Creates the base images directory and its folder subdirectory before
                        // copying, since Files.copy needs the target's parent to exist.
                        if (!(new File(AppSettings.imagesDir)).isDirectory()) {
                            (new File(AppSettings.imagesDir)).mkdirs();
                        }

                        if (!(new File(AppSettings.imagesDir + folder)).isDirectory()) {
                            (new File(AppSettings.imagesDir + folder)).mkdirs();
                        }

                        // The copy takes the selected entry's name, not the chosen file's, and
                        // overwrites any earlier replacement.
                        Files.copy(Paths.get(selectedFile.getAbsolutePath()), Paths.get(AppSettings.imagesDir + folder + imageList.getSelectedValue().toString()), StandardCopyOption.REPLACE_EXISTING);
                        // Loading the same file into the cache under folder plus name makes the
                        // new image take effect without a restart; the preview below is then
                        // refreshed from the cache.
                        AppSettings.putImage(folder + imageList.getSelectedValue().toString(), Toolkit.getDefaultToolkit().createImage(Files.readAllBytes(Paths.get(selectedFile.getAbsolutePath()))));
                        infoBox.setText(((String) imageList.getSelectedValue().toString())
                                .substring(((String) imageList.getSelectedValue().toString()).lastIndexOf(46) + 1).toUpperCase()
                                + " - " + ImageEditorPanel.this
                                .showSmallIcon(new ImageIcon((Image) AppSettings.getImageCache()
                                        .get(folder + imageList.getSelectedValue().toString()))));
                    } catch (IOException e2) {
                        IOException e1 = e2;
                        e2.printStackTrace();
                    }

                }
            }
        });
        // Selecting the first entry fires the listener above and previews it; on an empty list
        // this call has no effect.
        imageList.setSelectedIndex(0);
        JButton originalButton;
        (originalButton = CsvImportDialog.createButton("Original-Bild", 175, 20)).addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseReleased(MouseEvent e) {
                if (!imageList.isSelectionEmpty()) {
                    ClassLoader classLoader = MethodHandles.lookup().getClass().getClassLoader();
                    PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver(classLoader);

                    try {
                        resolver.getResources("classpath:images/*");
                        Resource[] resources = resolver.getResources("classpath:images/" + folder + "*");
                        Resource[] resourceList = resources;
                        Resource[] resourceCopy = resources;
                        int count = resources.length;

                        for (int index = 0; index < count; ++index) {
                            Resource resource;
                            // Only the resource whose file name equals the selected entry is
                            // reloaded; with no match, the cache keeps its current image.
                            if ((resource = resourceCopy[index]).getFilename().equals(imageList.getSelectedValue().toString())) {
                                try (InputStream in = resource.getInputStream()) { AppSettings.putImage(folder + imageList.getSelectedValue().toString(), Toolkit.getDefaultToolkit().createImage(IOUtils.toByteArray(in))); }
                            }
                        }

                        infoBox.setText(((String) imageList.getSelectedValue().toString())
                                .substring(((String) imageList.getSelectedValue().toString()).lastIndexOf(46) + 1).toUpperCase()
                                + " - " + ImageEditorPanel.this
                                .showSmallIcon(new ImageIcon((Image) AppSettings.getImageCache()
                                        .get(folder + imageList.getSelectedValue().toString()))));
                        File imageFile;
                        // The replacement file is removed only if one exists, and the folder
                        // directory is removed only when nothing else is left in it.
                        if ((imageFile = new File(AppSettings.imagesDir + folder + imageList.getSelectedValue().toString())).exists()) {
                            imageFile.delete();
                            // remove the custom folder once it is empty
                            imageFile = new File(AppSettings.imagesDir + folder);
                            if (imageFile.list().length == 0) {
                                imageFile.delete();
                            }
                        }
                    } catch (Exception e3) {
                        Exception e2 = e3;
                        e3.printStackTrace();
                    }
                }
            }
        });
        JPanel buttonPanel;
        (buttonPanel = new JPanel(new FlowLayout(0, 0, 3))).setPreferredSize(new Dimension(175, 73));
        buttonPanel.setBackground(AppSettings.tableHeaderColor);
        JPanel mainPanel;
        (mainPanel = new JPanel(new FlowLayout(0, 5, 5))).setPreferredSize(new Dimension(260, 268));
        mainPanel.setBackground(AppSettings.tableHeaderColor);
        mainPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor)));
        mainPanel.add(leftPanel);
        buttonPanel.add(loadImageButton);
        buttonPanel.add(originalButton);
        buttonPanel.add(infoBox);
        mainPanel.add(previewPanel);
        mainPanel.add(buttonPanel);
        return mainPanel;
    }

    /**
     * Enables or disables all three combo boxes together; calling this before they are assigned
     * throws NullPointerException.
     */
    private void setComboBoxesEnabled(boolean enabled) {
        this.comboThird.setEnabled(enabled);
        this.comboBox.setEnabled(enabled);
        this.comboSecond.setEnabled(enabled);
    }
/*
 * Builds the panels of a modal settings dialog: a tooltip font picker with a live preview, a
 * two-column panel of required-field check boxes, a panel of replacement-field check boxes that is
 * swapped into listPanel, and a scrollable filter list of check boxes with a select-all toggle. In
 * the font picker, the preset combo's listener writes into the family, style and size combos and
 * the two color buttons. The shared flag fontListenersEnabled stops those combos' own listeners
 * from reacting while that happens. The result is kept in currentFontSetting as five
 * comma-separated fields. ofdbBoxes, replacementCheckBoxes, listPanel, ofdbRadio and fieldLabels
 * are used without null checks, so they must be assigned before the builders that read them run.
 */
/**
 * Dialog holding the settings panels; on close, WindowCloseHandler saves the layout, re-enables
 * mainFrame and disposes the dialog.
 */


	/**
	 * Opens the text popup on middle or right click; the event source is cast to JTextComponent,
	 * so this adapter may only be attached to text components, or the cast throws
	 * ClassCastException.
	 */
	/**
	 * Shows a context menu for a text component at the mouse position.
	 */
	/**
	 * Opens the text context menu on a middle or right click.
	 */
	/**
	 * Reused by buildMustFieldSettingsPane; being final, every build swaps only its viewport.
	 */
	/**
	 * Reused by buildImportSettingsPane for the import page.
	 */
	/**
	 * Reused by buildTooltipSettingsPane for the tooltip page.
	 */
	/**
	 * Opens a context menu over text components on a middle or right click. The component is cast
	 * to JTextComponent, so attaching this to any other component throws ClassCastException on
	 * such a click.
	 */
	/**
	 * Mouse adapter that shows a context popup menu for text components.
	 */
	/**
	 * Opens a context menu on middle- or right-button clicks at the click position.
	 */
	/**
	 * Reacts to mouseClicked with the middle or right button rather than to the platform popup
	 * trigger, so the menu appears on either button.
	 */
	/**
	 * Opens a text context menu for the clicked component, which is cast to JTextComponent; it may
	 * only be registered on text components, or a click throws ClassCastException.
	 */
	/*
	 * handling der rechten Maustaste: opens the popup menu of the clicked text field
	 */
	/**
	 * Opens the text popup menu for the clicked text component. The source component must be a
	 * JTextComponent, or the cast fails.
	 */
	/**
	 * Mouse listener that opens a TextPopupMenu for the clicked component. The cast requires a
	 * JTextComponent, which holds for the text fields and areas it is attached to in
	 * createFieldsPage.
	 */
	/**
	 * Opens the text context menu on a middle or right click. The cast to JTextComponent means
	 * this adapter must only be attached to text components; any other source would throw
	 * ClassCastException.
	 */
	/**
	 * The event source is cast to JTextComponent, so this adapter may only be attached to text
	 * components; any other source throws ClassCastException on a middle or right click.
	 */
	/**
	 * Opens a text context menu on middle or right click. The clicked component is cast to
	 * JTextComponent, so this adapter only works when attached to text components.
	 */
	final class PopupMouseAdapter extends MouseAdapter {
		@Override
		/**
		 * Called when the mouse is clicked on an associated component.
		 *
		 * @param event the mouse event
		 */
		public final void mouseClicked(MouseEvent event) {
			// The event source is cast to JTextComponent, so this adapter must only be registered
			// on text components or the cast fails at the first such click.
			if (event.getButton() == MouseEvent.BUTTON2 || event.getButton() == MouseEvent.BUTTON3) {
				TextPopupMenu popupMenu = new TextPopupMenu((JTextComponent) event.getComponent());
				JPopupMenu menu = popupMenu.buildMenu(true);
				/**
				 * Opens the context menu of a text component on a middle or right click.
				 */
				/**
				 * Reacts only to mouse buttons 2 and 3, the middle and right buttons in MouseEvent
				 * numbering. The cast means this adapter may only be registered on JTextComponent
				 * instances, or the click throws ClassCastException.
				 */
				menu.show(event.getComponent(), event.getX(), event.getY());
			}
		}

	}

	/**
	 * Tooltip font preview and preset picker.
	 */
	private JPanel buildFontPanel() {
		// The style entries sit at indices 0, 1 and 2, matching Font.PLAIN, Font.BOLD and
		// Font.ITALIC, so the selected index is used directly as the Font style.
		comboBox = CsvImportDialog.createSmallComboBox(114, 20);
		comboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Standard", "Fett", "Kursiv" }));
		comboSecond = CsvImportDialog.createSmallComboBox(55, 20);

		// Sizes 8 to 50 inclusive (43 entries) are stored as strings, so selection must use
		// String.valueOf(size) and not an Integer.
		int size = 8;
		while (size <= 50) {
			comboSecond.addItem(String.valueOf(size));
			++size;
		}
		comboThird = CsvImportDialog.createSmallComboBox(237, 20);
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		String[] fontFamilyNames = ge.getAvailableFontFamilyNames();
		// Only installed font families are listed; setSelectedItem with a family that is not
		// installed leaves this non-editable combo's selection unchanged.
		comboThird.setModel(new DefaultComboBoxModel<String>(fontFamilyNames));
		fontColorButton = new JButton();
		backgroundColorButton = new JButton();
		fontPresetCombo = CsvImportDialog.createSmallComboBox(176, 20);
		// Indices 0 to 10 here must line up with the switch in the listener below and with the
		// restore switch further down; index 10 is the custom setting.
		fontPresetCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Kleine Schrift", "Normale Schrift",
				"Kleine Titel-Schrift", "Normale Titel-Schrift", "Große Titel-Schrift", "Config-Schrift",
				"Config-Titel-Schrift", "Dialog Titel-Schrift", "Tabellen-Schrift", "Tooltip-Schrift (Default)",
				"Eigene Schrifteinstellung" }));
		fontPresetCombo.addItemListener(new ItemListener() {

			@Override
			public final void itemStateChanged(ItemEvent event) {
				// ItemEvent state 1 is SELECTED; the deselect event that also fires on every
				// change is ignored, and so is any event raised while the flag is cleared.
				if (ImageEditorPanel.this.fontListenersEnabled && event.getStateChange() == 1) {
					String[] settingsArray = null;
					int selectedIndex = ((JComboBox) event.getSource()).getSelectedIndex();
					// Every preset disables the family, style and size combos; only the default
					// (custom) branch enables them again.
					ImageEditorPanel.this.setComboBoxesEnabled(false);
					// Both button colors are read before the switch, so the preset string carries
					// the colors currently shown on the buttons.
					int selectedFontColor = ImageEditorPanel.this.fontColorButton.getBackground().getRGB();
					int selectedBackgroundColor = ImageEditorPanel.this.backgroundColorButton.getBackground().getRGB();
					switch (selectedIndex) {
					case 0: {
						// Example: with a black font (getRGB -16777216) that differs from
						// themeColor09, and a background equal to themeColor03, this yields
						// "SmallFontSettings,,,-16777216,".
						ImageEditorPanel.this.currentFontSetting = "SmallFontSettings,,,"
								+ (selectedFontColor == AppSettings.foreGroundColorSelectionRGB ? "" : String.valueOf(selectedFontColor))
								+ ","
								+ (selectedBackgroundColor == AppSettings.backGroundColorDarkRGB ? ""
										: String.valueOf(selectedBackgroundColor));
						// Only the family, style and size fields of the preset's stored spec are
						// used, by the block after the switch; its color fields are ignored.
						settingsArray = AppSettings.smallFontSettings.split(",");
						break;
					}
					case 1: {
						ImageEditorPanel.this.currentFontSetting = "TextFontSettings,,,"
								+ (selectedFontColor == AppSettings.foreGroundColorSelectionRGB ? "" : String.valueOf(selectedFontColor))
								+ ","
								+ (selectedBackgroundColor == AppSettings.backGroundColorDarkRGB ? ""
										: String.valueOf(selectedBackgroundColor));
						settingsArray = AppSettings.textFontSettings.split(",");
						break;
					}
					case 2: {
						ImageEditorPanel.this.currentFontSetting = "TitleSmallFontSettings,,,"
								+ (selectedFontColor == AppSettings.foreGroundColorSelectionRGB ? "" : String.valueOf(selectedFontColor))
								+ ","
								+ (selectedBackgroundColor == AppSettings.backGroundColorDarkRGB ? ""
										: String.valueOf(selectedBackgroundColor));
						settingsArray = AppSettings.titleSmallFontSettings.split(",");
						break;
					}
					case 3: {
						ImageEditorPanel.this.currentFontSetting = "TitleFontSettings,,,"
								+ (selectedFontColor == AppSettings.foreGroundColorSelectionRGB ? "" : String.valueOf(selectedFontColor))
								+ ","
								+ (selectedBackgroundColor == AppSettings.backGroundColorDarkRGB ? ""
										: String.valueOf(selectedBackgroundColor));
						settingsArray = AppSettings.titleFontSettings.split(",");
						break;
					}
					case 4: {
						ImageEditorPanel.this.currentFontSetting = "TitleBigFontSettings,,,"
								+ (selectedFontColor == AppSettings.foreGroundColorSelectionRGB ? "" : String.valueOf(selectedFontColor))
								+ ","
								+ (selectedBackgroundColor == AppSettings.backGroundColorDarkRGB ? ""
										: String.valueOf(selectedBackgroundColor));
						settingsArray = AppSettings.titleBigFontSettings.split(",");
						break;
					}
					case 5: {
						ImageEditorPanel.this.currentFontSetting = "SettingFontSettings,,,"
								+ (selectedFontColor == AppSettings.foreGroundColorSelectionRGB ? "" : String.valueOf(selectedFontColor))
								+ ","
								+ (selectedBackgroundColor == AppSettings.backGroundColorDarkRGB ? ""
										: String.valueOf(selectedBackgroundColor));
						settingsArray = AppSettings.settingFontSettings.split(",");
						break;
					}
					case 6: {
						ImageEditorPanel.this.currentFontSetting = "TitleSettingFontSettings,,,"
								+ (selectedFontColor == AppSettings.foreGroundColorSelectionRGB ? "" : String.valueOf(selectedFontColor))
								+ ","
								+ (selectedBackgroundColor == AppSettings.backGroundColorDarkRGB ? ""
										: String.valueOf(selectedBackgroundColor));
						settingsArray = AppSettings.titleSettingFontSettings.split(",");
						break;
					}
					case 7: {
						ImageEditorPanel.this.currentFontSetting = "DialogFontSettings,,,"
								+ (selectedFontColor == AppSettings.foreGroundColorSelectionRGB ? "" : String.valueOf(selectedFontColor))
								+ ","
								+ (selectedBackgroundColor == AppSettings.backGroundColorDarkRGB ? ""
										: String.valueOf(selectedBackgroundColor));
						settingsArray = AppSettings.dialogFontSettings.split(",");
						break;
					}
					case 8: {
						ImageEditorPanel.this.currentFontSetting = "TableFontSettings,,,"
								+ (selectedFontColor == AppSettings.foreGroundColorSelectionRGB ? "" : String.valueOf(selectedFontColor))
								+ ","
								+ (selectedBackgroundColor == AppSettings.backGroundColorDarkRGB ? ""
										: String.valueOf(selectedBackgroundColor));
						settingsArray = AppSettings.tableFontSettings.split(",");
						break;
					}
					case 9: {
						// The tooltip default stores no colors at all, uses a fixed plain 12-point
						// Dialog font, and resets the buttons and the preview to separatorColor on
						// tableHeaderColor.
						ImageEditorPanel.this.currentFontSetting = "TooltipFontSettings,,,,";
						settingsArray = "Dialog,0,12,,".split(",");
						ImageEditorPanel.this.fontColorButton.setBackground(AppSettings.separatorColor);
						ImageEditorPanel.this.backgroundColorButton.setBackground(AppSettings.tableHeaderColor);
						ImageEditorPanel.this.previewLabel2.setForeground(AppSettings.separatorColor);
						ImageEditorPanel.this.previewLabel2.setBackground(AppSettings.tableHeaderColor);
						break;
					}
					default: {
						// Custom setting: built from the three combos, with the style written as
						// the combo index (0 to 2); both colors follow the same empty-if-default
						// rule as the presets.
						ImageEditorPanel.this.currentFontSetting = ImageEditorPanel.this.comboThird.getSelectedItem().toString() + ","
								+ String.valueOf(ImageEditorPanel.this.comboBox.getSelectedIndex()) + ","
								+ ImageEditorPanel.this.comboSecond.getSelectedItem().toString() + ","
								+ (selectedFontColor == AppSettings.foreGroundColorSelectionRGB ? "" : String.valueOf(selectedFontColor))
								+ "," + (selectedBackgroundColor == AppSettings.backGroundColorDarkRGB ? ""
										: String.valueOf(selectedBackgroundColor));
						// On the first visit the built string is remembered; on later visits the
						// remembered string is split, and because settingsArray is then non-null,
						// its family, style and size are also pushed into the combos below.
						if (ImageEditorPanel.this.awardsSelection.isEmpty()) {
							ImageEditorPanel.this.awardsSelection = ImageEditorPanel.this.currentFontSetting;
						} else {
							// The limit -1 keeps trailing empty fields: "Arial,1,14,," splits into
							// 5 fields, so indices 3 and 4 exist; without it, only 3 fields come
							// back.
							settingsArray = ImageEditorPanel.this.awardsSelection.split(",", -1);
							// An empty color field means the default color; otherwise the stored
							// ARGB int is decoded with its alpha kept (hasalpha true).
							Color selectedFontColorTmp = settingsArray[3].isEmpty() ? AppSettings.separatorColor
									: new Color(Integer.valueOf(settingsArray[3]), true);
							Color selectedBackgroundColorTmp = settingsArray[4].isEmpty() ? AppSettings.tableHeaderColor
									: new Color(Integer.valueOf(settingsArray[4]), true);
							ImageEditorPanel.this.fontColorButton.setBackground(selectedFontColorTmp);
							ImageEditorPanel.this.backgroundColorButton.setBackground(selectedBackgroundColorTmp);
							ImageEditorPanel.this.previewLabel2.setForeground(selectedFontColorTmp);
							ImageEditorPanel.this.previewLabel2.setBackground(selectedBackgroundColorTmp);
						}
						ImageEditorPanel.this.setComboBoxesEnabled(true);
						break;
					}
					}
					// The flag is cleared so the three setSelected calls do not each trigger
					// updatePreview; the preview font is set once, directly. Style and size must
					// be numeric, or Integer.valueOf throws NumberFormatException.
					if (settingsArray != null) {
						ImageEditorPanel.this.fontListenersEnabled = false;
						ImageEditorPanel.this.comboThird.setSelectedItem(settingsArray[0]);
						ImageEditorPanel.this.comboBox.setSelectedIndex(Integer.valueOf(settingsArray[1]));
						ImageEditorPanel.this.comboSecond.setSelectedItem(settingsArray[2]);
						ImageEditorPanel.this.previewLabel2.setFont(new Font(settingsArray[0],
								Integer.valueOf(settingsArray[1]), Integer.valueOf(settingsArray[2])));
						ImageEditorPanel.this.fontListenersEnabled = true;
					}
				}
			}
		});

		// Initial selections are made before the listeners are added, so they trigger nothing.
		comboThird.setSelectedItem(AppSettings.dialogPlainFont.getFamily());
		comboThird.addItemListener(new ItemListener() {

			@Override
			public final void itemStateChanged(ItemEvent event) {
				if (event.getStateChange() == 1 && ImageEditorPanel.this.fontListenersEnabled) {
					ImageEditorPanel.this.applyFontSelection();
				}
			}
		});
		comboBox.setSelectedIndex(AppSettings.dialogPlainFont.getStyle());
		comboBox.addItemListener(new ItemListener() {

			@Override
			public final void itemStateChanged(ItemEvent event) {
				if (event.getStateChange() == 1 && ImageEditorPanel.this.fontListenersEnabled) {
					ImageEditorPanel.this.applyFontSelection();
				}
			}
		});

		comboSecond.setSelectedItem(String.valueOf(AppSettings.dialogPlainFont.getSize()));
		comboSecond.addItemListener(new ItemListener() {

			@Override
			public final void itemStateChanged(ItemEvent event) {
				if (event.getStateChange() == 1 && ImageEditorPanel.this.fontListenersEnabled) {
					ImageEditorPanel.this.applyFontSelection();
				}
			}
		});
		// Alignment 0 is SwingConstants.CENTER; the label is made opaque so its background color
		// is painted.
		this.previewLabel2 = new JLabel("Beispiel-Text", 0);
		this.previewLabel2.setPreferredSize(new Dimension(237, 40));
		this.previewLabel2.setOpaque(true);
		this.previewLabel2.setBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor));

		this.fontColorButton.setPreferredSize(new Dimension(54, 20));
		AppUtils.setWrappedTooltip(this.fontColorButton,
				"Farbe der Tooltip-Schrift auswählen");
		// JColorChooser.showDialog returns null on cancel, in which case the button and the
		// preview keep their colors.
		this.fontColorButton.addActionListener(new ActionListener() {

			@Override
			public final void actionPerformed(ActionEvent event) {
				Color chosenFontColor = JColorChooser.showDialog(null,
						"Farbe der Tooltip-Schrift auswählen",
						ImageEditorPanel.this.fontColorButton.getBackground());
				if (chosenFontColor != null) {
					ImageEditorPanel.this.fontColorButton.setBackground(chosenFontColor);
					ImageEditorPanel.this.previewLabel2.setForeground(chosenFontColor);
					ImageEditorPanel.this.applyFontSelection();
				}
			}
		});
		this.backgroundColorButton.setPreferredSize(new Dimension(54, 20));
		AppUtils.setWrappedTooltip(this.backgroundColorButton,
				"Farbe des Tooltip-Hintergrunds auswählen");
		this.backgroundColorButton.addActionListener(new ActionListener() {

			@Override
			public final void actionPerformed(ActionEvent event) {
				Color selectedBackgroundColor = JColorChooser.showDialog(null,
						"Farbe des Tooltip-Hintergrunds auswählen",
						ImageEditorPanel.this.backgroundColorButton.getBackground());
				if (selectedBackgroundColor != null) {
					ImageEditorPanel.this.backgroundColorButton.setBackground(selectedBackgroundColor);
					ImageEditorPanel.this.previewLabel2.setBackground(selectedBackgroundColor);
					ImageEditorPanel.this.applyFontSelection();
				}
			}
		});
		// FlowLayout alignment 0 is LEFT; the fixed 260x139 size makes the seven components wrap
		// into rows in the order they are added.
		JPanel fontPanel = new JPanel(new FlowLayout(0, 7, 3));
		fontPanel.setPreferredSize(new Dimension(260, 139));
		fontPanel.setBackground(AppSettings.tableHeaderColor);
		fontPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder((AppSettings.iconHoverColor)),
				"Tooltip-Schrifteinstellungen:"));
		fontPanel.add(this.fontPresetCombo);
		fontPanel.add(this.backgroundColorButton);
		fontPanel.add(this.comboBox);
		fontPanel.add(this.comboSecond);
		fontPanel.add(this.fontColorButton);
		fontPanel.add(this.comboThird);
		fontPanel.add(this.previewLabel2);
		this.fontColorButton.setBackground(AppSettings.dialogPlainTextColor);
		this.backgroundColorButton.setBackground(AppSettings.panelBackgroundColor);

		// Restores the saved selection. The first field is either a preset name or, for a custom
		// setting, a font family. setSelectedIndex fires the preset listener only when the index
		// changes, so index 0, the model's initial selection, is cleared first to run it too.
		String[] activeFontSettingsArray = AppSettings.tooltipFontSettings.split(",");
		switch (activeFontSettingsArray[0]) {
		case "SmallFontSettings": {
			this.fontPresetCombo.setSelectedIndex(-1);
			this.fontPresetCombo.setSelectedIndex(0);
			break;
		}
		case "TextFontSettings": {
			this.fontPresetCombo.setSelectedIndex(1);
			break;
		}
		case "TitleSmallFontSettings": {
			this.fontPresetCombo.setSelectedIndex(2);
			break;
		}
		case "TitleFontSettings": {
			this.fontPresetCombo.setSelectedIndex(3);
			break;
		}
		case "TitleBigFontSettings": {
			this.fontPresetCombo.setSelectedIndex(4);
			break;
		}
		case "SettingFontSettings": {
			this.fontPresetCombo.setSelectedIndex(5);
			break;
		}
		case "TitleSettingFontSettings": {
			this.fontPresetCombo.setSelectedIndex(6);
			break;
		}
		case "DialogFontSettings": {
			this.fontPresetCombo.setSelectedIndex(7);
			break;
		}
		case "TableFontSettings": {
			this.fontPresetCombo.setSelectedIndex(8);
			break;
		}
		case "TooltipFontSettings": {
			this.fontPresetCombo.setSelectedIndex(9);
			break;
		}
		// Custom: the combos are set first, because selecting index 10 fires the listener's
		// default branch, which reads them; awardsSelection is still empty then, so this setting
		// becomes the remembered one.
		default: {
			this.comboThird.setSelectedItem(activeFontSettingsArray[0]);
			this.comboBox.setSelectedIndex(Integer.valueOf(activeFontSettingsArray[1]));
			this.comboSecond.setSelectedItem(activeFontSettingsArray[2]);
			this.fontPresetCombo.setSelectedIndex(10);
		}
		}
		// The preview is reset to the dialog defaults after the listener ran, so it starts with
		// these colors and this font whatever preset was restored, while the buttons keep the
		// colors the listener gave them.
		this.previewLabel2.setForeground(AppSettings.dialogPlainTextColor);
		this.previewLabel2.setBackground(AppSettings.panelBackgroundColor);
		this.previewLabel2.setFont(AppSettings.dialogPlainFont);
		// Family, style and size are only editable for the own font setting (index 10)
		this.setComboBoxesEnabled(this.fontPresetCombo.getSelectedIndex() == 10);
		return fontPanel;
	}

	/**
	 * Build the "Muss-Felder" checkbox panel for the given source.
	 */
	private JPanel buildRequiredFieldsPanel(String sourceName, String[] csvColumnOrder) {
		// Alignment 0 is LEFT, with a 10-pixel horizontal gap and no vertical gap between the
		// check boxes.
		JPanel checkboxPanel = new JPanel(new FlowLayout(0, 10, 0));
		checkboxPanel.setBackground(AppSettings.tableHeaderColor);
		checkboxPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder((AppSettings.iconHoverColor)),
				"Auswahl der " + sourceName + "-Muss-Felder:"));
		List<String> knownFields = new ArrayList<>();
		int i = 0;
		// Keeps only the columns known to the visibility map, in the order given by
		// csvColumnOrder.
		while (i < csvColumnOrder.length) {
			if (AppSettings.getColumnVisibility().containsKey(csvColumnOrder[i])) {
				knownFields.add(csvColumnOrder[i]);
			}
			++i;
		}
		String[] selectedStrings = knownFields.toArray(new String[0]);
		i = selectedStrings.length;
		// Two columns: the first half on the left, the rest on the right
		int col = i / 2 + i % 2;
		int j = 0;
		while (j < col) {
			JCheckBox checkBox = createSelectionBox(selectedStrings[j],
					AppSettings.fieldLabels.get(selectedStrings[j]),
					this.fieldSelections.get(selectedStrings[j]), "");
			this.ofdbBoxes.add(checkBox);
			checkboxPanel.add(checkBox);
			if (j + col < i) {
				checkBox = createSelectionBox(selectedStrings[j + col].toString(),
						AppSettings.fieldLabels.get(selectedStrings[j + col]),
						this.fieldSelections.get(selectedStrings[j + col]), "");
				this.ofdbBoxes.add(checkBox);
				checkboxPanel.add(checkBox);
			}
			++j;
		}
		// Height grows with the row count: with 4 rows it is 4*18+25 = 97 pixels.
		checkboxPanel.setPreferredSize(new Dimension(260, j * 18 + 25));
		return checkboxPanel;
	}

	/**
	 * Rebuild the "imdbReplace" selection panel inside the list panel.
	 */
	final void updateReplacementFields() {
		// Works on a copy so the suffixes added below never change the shared displayNames map;
		// displayNames must contain "fsk" and "inhalt", or the lookups throw NullPointerException.
		HashMap<String, String> replacementLabels = new HashMap<>(AppSettings.fieldLabels);
		// The "(FSK)" suffix is added only when the label differs from "fsk", ignoring case, so
		// the key is not repeated in the label.
		if (!AppSettings.fieldLabels.get("fsk").toLowerCase().equals("fsk")) {
			replacementLabels.put("fsk",
					AppSettings.fieldLabels.get("fsk") + " (FSK)");
		}
		// The content label's suffix depends on which source radio button is selected when this
		// method runs, so it must be called again after that selection changes.
		if (this.ofdbRadio.isSelected()) {
			replacementLabels.put("inhalt",
					AppSettings.fieldLabels.get("inhalt") + " (deu/en)");
		} else {
			replacementLabels.put("inhalt",
					AppSettings.fieldLabels.get("inhalt") + " (deutsch)");
		}
		String[] replacementFieldNames = new String[] { "bild", "regie", "titel", "darsteller", "originaltitel",
				"erscheinungsjahr", "genre", "laenge", "herstellungsland", "fsk", "inhalt" };
		int col = (int) Math.round(5.5);
		JPanel replacementSelectionPanel = new JPanel(new GridLayout(col, 2));
		replacementSelectionPanel.setBackground(AppSettings.tableHeaderColor);
		replacementSelectionPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder((AppSettings.iconHoverColor)),
				"Daten durch Sekundärquelle ersetzen:"));
		// This FlowLayout (alignment 0 is LEFT) replaces the GridLayout given to the constructor,
		// so the boxes flow in rows inside the fixed 260x140 size.
		replacementSelectionPanel.setLayout(new FlowLayout(0, 10, 1));
		replacementSelectionPanel.setPreferredSize(new Dimension(260, 140));
		int i = 0;
		while (i < 11) {
			// Fields without a label are skipped; the loop bound 11 is the length of
			// replacementFieldNames.
			if (replacementLabels.get(replacementFieldNames[i]) != null) {
				// A box starts checked when the field's value in the dialog's imdbReplace map, which
				// the boxes edit, is 1; that map must hold an Integer for every labelled field, or
				// intValue fails.
				JCheckBox checkBox = createSelectionBox(replacementFieldNames[i].toString(),
						replacementLabels.get(replacementFieldNames[i]),
						this.imdbReplaceMap.get(replacementFieldNames[i]).intValue() == 1, "imdbReplace");
				this.replacementCheckBoxes.add(checkBox);
				replacementSelectionPanel.add(checkBox);
			}
			++i;
		}
		// The old contents are removed before the new panel is added; revalidate and repaint make
		// the swap visible.
		this.listPanel.removeAll();
		this.listPanel.add(replacementSelectionPanel);
		this.listPanel.repaint();
		this.listPanel.revalidate();
	}

	/**
	 * Build the filter panel with one check box per list entry and a select-all toggle.
	 */

	final JPanel buildFieldSelectionPanel() {

		Arrays.asList(AppSettings.genreLabelsAlt);
		String[] filterListContent;
		CheckBoxListModel listModel = new CheckBoxListModel();

		// The entries come from the genre names while awardsList is null, and otherwise from
		// awardsList's current model, converted to strings.
		if (awardsList == null) {
			filterListContent = AppSettings.getGenreNames();
		} else {
			ListModel<String> model = awardsList.getModel();
			filterListContent = new String[model.getSize()];
			for (int i = 0; i < model.getSize(); i++) {
				filterListContent[i] = (model.getElementAt(i).toString());
			}
		}

		// A null or empty source, or one whose first entry is the empty string, leaves the list
		// with no boxes; each box starts checked when its entry appears in fieldLabels.
		if (filterListContent != null && filterListContent.length > 0 && !filterListContent[0].equals("")) {
			for (int i = 0; i < filterListContent.length; i++) {
				if (fieldLabels.contains(filterListContent[i])) {
					listModel.addBox(createFilterCheckBox(filterListContent[i], true));
				} else {
					listModel.addBox(createFilterCheckBox(filterListContent[i], false));
				}
			}
		}

		this.checkBoxList.setModel(listModel);
		this.checkBoxScrollPane.setViewportView(this.checkBoxList);
		this.checkBoxScrollPane.setPreferredSize(new Dimension(260, 276));
		JCheckBox selectAllCheckBox = new JCheckBox();
		// The toggle starts checked only when fieldLabels has at least as many entries as the
		// list: 3 of 5 gives an unchecked toggle, while 0 of 0 gives a checked one. It is set
		// before its listener is added, so this initial state selects nothing.
		if (fieldLabels.size() < checkBoxList.getModel().getSize()) {
			selectAllCheckBox.setText("alle auswählen");
		} else {
			selectAllCheckBox.setText("alle abwählen");
			selectAllCheckBox.setSelected(true);
		}
		selectAllCheckBox.setBackground(AppSettings.tableHeaderColor);
		selectAllCheckBox.setFont(AppSettings.boldLabelFont);
		selectAllCheckBox.setForeground(AppSettings.boldLabelFontColor);
		selectAllCheckBox.setPreferredSize(new Dimension(130, 20));
		selectAllCheckBox.setFocusable(false);
		// Checking the toggle selects every box in checkBoxList and unchecking it clears them all,
		// with the toggle text switched to match.
		selectAllCheckBox.addItemListener(new ItemListener() {

			@Override
			public final void itemStateChanged(ItemEvent event) {
				if (event.getStateChange() == 1) {
					selectAllCheckBox.setText("alle abwählen");
					checkBoxList.selectAll();
				} else {
					selectAllCheckBox.setText("alle auswählen");
					checkBoxList.deselectAll();
				}
			}
		});

		// Alignment 4 is SwingConstants.RIGHT. "%,d" groups thousands using the default locale, so
		// 1234 prints as "1,234" in an English locale; the counts reflect fieldLabels at build
		// time and are not updated here.
		this.filterLabel = new JLabel("String", 4);
		filterLabel.setText(AppSettings.fieldLabels.get("filter") + ": "
				+ String.format("%,d", fieldLabels.size()) + " von "
				+ String.format("%,d", checkBoxList.getModel().getSize()));
		filterLabel.setFont(AppSettings.boldLabelFont);
		filterLabel.setForeground(AppSettings.boldLabelFontColor);
		filterLabel.setPreferredSize(new Dimension(130, 20));

		JPanel filterToggle = new JPanel(new FlowLayout(0, 1, 0));
		filterToggle.setBackground(AppSettings.tableHeaderColor);
		filterToggle.add(selectAllCheckBox);
		filterToggle.add(filterLabel);

		JPanel checkBoxPanel2 = new JPanel(new FlowLayout(0, 10, 9));
		checkBoxPanel2.setPreferredSize(new Dimension(280, 302));
		checkBoxPanel2.setBackground(AppSettings.tableHeaderColor);

		// The list sits at North and the toggle row at South, so the toggle always stays directly
		// below the scroll pane.
		JPanel xScrollPanel = new JPanel();
		xScrollPanel.setLayout(new BorderLayout());
		xScrollPanel.add(this.checkBoxScrollPane, "North");
		xScrollPanel.add(filterToggle, "South");
		checkBoxPanel2.add(xScrollPanel);

		return checkBoxPanel2;
	}

	/**
	 * Factory helper for radio buttons with standard theme styling.
	 */
	private static JRadioButton createRadioButton(String actionCommand, String label, Color bgOverride,
			boolean selected, int prefWidth, int prefHeight) {
		// actionCommand is stored as the component name through setName, so callers identify the
		// button with getName rather than getActionCommand.
		JRadioButton radioButton = new JRadioButton(label);
		if (selected) {
			radioButton.setSelected(true);
		}
		radioButton.setPreferredSize(new Dimension(prefWidth, prefHeight));
		radioButton.setName(actionCommand);
		radioButton.setBackground(bgOverride);
		radioButton.setFont(AppSettings.labelFont);
		radioButton.setForeground(AppSettings.labelFontColor);
		radioButton.setFocusable(false);
		radioButton.setBorder(BorderFactory.createEmptyBorder());
		return radioButton;
	}
/*
 * Builds a settings dialog with two jobs: a font editor that matches the chosen font and colors
 * against stored presets, and a scrolling panel of start, main-window, refresh-delay and hidden
 * expert options. applyFontSelection reads the family, style and size combos and the two color
 * buttons. It builds a comma-separated setting into currentFontSetting, selects the matching
 * preset index in fontPresetCombo, and updates the preview label. fontListenersEnabled is cleared
 * for the whole run so the programmatic selection does not fire the font listeners again.
 * createSettingsScrollPane seeds every check box, radio button and refresh combo from AppSettings,
 * keeps them in fields, and returns the shared ownScroll. The inner classes supply list striping,
 * a check-box list model, a text context menu and the close behavior.
 */
/**
 * Dialog whose option widgets are kept in fields, so values chosen in the panels can be read back
 * from the same instances after the panels are built.
 */


    /**
     * Matches the chosen font and colors against the stored presets, selects the
     * matching preset entry, stores the resulting setting and refreshes the preview label.
     */

    private void applyFontSelection() {
        // fontInfo has the form family,styleIndex,size, for example "Dialog,0,12". The style is
        // the combo's selected index, not its text, so the order of the style items decides the
        // numeric style.
        ImageEditorPanel dialog = this;
        String fontInfo = dialog.comboThird.getSelectedItem().toString() + ","
                + String.valueOf(dialog.comboBox.getSelectedIndex()) + ","
                + dialog.comboSecond.getSelectedItem().toString();
        // Selecting a preset index below would otherwise trigger the font listeners and re-enter
        // this logic; the flag is restored only at the end.
        dialog.fontListenersEnabled = false;
        // Both colors are read from the buttons' backgrounds as ARGB ints. For example, opaque
        // black gives -16777216.
        int fontColorRGB = dialog.fontColorButton.getBackground().getRGB();
        int bgColorRGB = dialog.backgroundColorButton.getBackground().getRGB();
        // Each stored preset setting has one more field after its last comma, which is cut off so
        // only family, style and size are compared. For example, "Tahoma,1,11,x" becomes
        // "Tahoma,1,11". Each preset string must contain a comma, or substring(0, -1) throws.
        // Presets are tested in a fixed order and the first match wins, which fixes preset indices
        // 0 to 8.
        if (!fontInfo.equals(AppSettings.smallFontSettings.substring(0, AppSettings.smallFontSettings.lastIndexOf(",")))) {
            if (fontInfo.equals(AppSettings.textFontSettings.substring(0, AppSettings.textFontSettings.lastIndexOf(",")))) {
                dialog.currentFontSetting = "TextFontSettings,,,";
                // A color equal to the default (themeColor09 for the font, themeColor03 for the
                // background) is stored as an empty field. With both defaults the result is
                // "TextFontSettings,,,,". With a black font color and default background it is
                // "TextFontSettings,,,-16777216,".
                dialog.currentFontSetting = dialog.currentFontSetting + (fontColorRGB == AppSettings.foreGroundColorSelectionRGB ? "" : String.valueOf(fontColorRGB)) + ",";
                dialog.currentFontSetting = dialog.currentFontSetting + (bgColorRGB == AppSettings.backGroundColorDarkRGB ? "" : String.valueOf(bgColorRGB));
                // Index 1 pairs with the text preset, just as the following branches use 2 to 8
                // and the small-font branch uses 0. Reordering fontPresetCombo's items would break
                // this mapping.
                dialog.fontPresetCombo.setSelectedIndex(1);
            } else if (fontInfo.equals(AppSettings.titleSmallFontSettings.substring(0, AppSettings.titleSmallFontSettings.lastIndexOf(",")))) {
                dialog.currentFontSetting = "TitleSmallFontSettings,,,";
                dialog.currentFontSetting = dialog.currentFontSetting + (fontColorRGB == AppSettings.foreGroundColorSelectionRGB ? "" : String.valueOf(fontColorRGB)) + ",";
                dialog.currentFontSetting = dialog.currentFontSetting + (bgColorRGB == AppSettings.backGroundColorDarkRGB ? "" : String.valueOf(bgColorRGB));
                dialog.fontPresetCombo.setSelectedIndex(2);
            } else if (fontInfo.equals(AppSettings.titleFontSettings.substring(0, AppSettings.titleFontSettings.lastIndexOf(",")))) {
                dialog.currentFontSetting = "TitleFontSettings,,,";
                dialog.currentFontSetting = dialog.currentFontSetting + (fontColorRGB == AppSettings.foreGroundColorSelectionRGB ? "" : String.valueOf(fontColorRGB)) + ",";
                dialog.currentFontSetting = dialog.currentFontSetting + (bgColorRGB == AppSettings.backGroundColorDarkRGB ? "" : String.valueOf(bgColorRGB));
                dialog.fontPresetCombo.setSelectedIndex(3);
            } else if (fontInfo.equals(AppSettings.titleBigFontSettings.substring(0, AppSettings.titleBigFontSettings.lastIndexOf(",")))) {
                dialog.currentFontSetting = "TitleBigFontSettings,,,";
                dialog.currentFontSetting = dialog.currentFontSetting + (fontColorRGB == AppSettings.foreGroundColorSelectionRGB ? "" : String.valueOf(fontColorRGB)) + ",";
                dialog.currentFontSetting = dialog.currentFontSetting + (bgColorRGB == AppSettings.backGroundColorDarkRGB ? "" : String.valueOf(bgColorRGB));
                dialog.fontPresetCombo.setSelectedIndex(4);
            } else if (fontInfo.equals(AppSettings.settingFontSettings.substring(0, AppSettings.settingFontSettings.lastIndexOf(",")))) {
                dialog.currentFontSetting = "SettingFontSettings,,,";
                dialog.currentFontSetting = dialog.currentFontSetting + (fontColorRGB == AppSettings.foreGroundColorSelectionRGB ? "" : String.valueOf(fontColorRGB)) + ",";
                dialog.currentFontSetting = dialog.currentFontSetting + (bgColorRGB == AppSettings.backGroundColorDarkRGB ? "" : String.valueOf(bgColorRGB));
                dialog.fontPresetCombo.setSelectedIndex(5);
            } else if (fontInfo.equals(AppSettings.titleSettingFontSettings.substring(0, AppSettings.titleSettingFontSettings.lastIndexOf(",")))) {
                dialog.currentFontSetting = "TitleSettingFontSettings,,,";
                dialog.currentFontSetting = dialog.currentFontSetting + (fontColorRGB == AppSettings.foreGroundColorSelectionRGB ? "" : String.valueOf(fontColorRGB)) + ",";
                dialog.currentFontSetting = dialog.currentFontSetting + (bgColorRGB == AppSettings.backGroundColorDarkRGB ? "" : String.valueOf(bgColorRGB));
                dialog.fontPresetCombo.setSelectedIndex(6);
            } else if (fontInfo.equals(AppSettings.dialogFontSettings.substring(0, AppSettings.dialogFontSettings.lastIndexOf(",")))) {
                dialog.currentFontSetting = "DialogFontSettings,,,";
                dialog.currentFontSetting = dialog.currentFontSetting + (fontColorRGB == AppSettings.foreGroundColorSelectionRGB ? "" : String.valueOf(fontColorRGB)) + ",";
                dialog.currentFontSetting = dialog.currentFontSetting + (bgColorRGB == AppSettings.backGroundColorDarkRGB ? "" : String.valueOf(bgColorRGB));
                dialog.fontPresetCombo.setSelectedIndex(7);

            } else if (fontInfo.equals(AppSettings.tableFontSettings.substring(0, AppSettings.tableFontSettings.lastIndexOf(",")))) {
                dialog.currentFontSetting = "TableFontSettings,,,";
                dialog.currentFontSetting = dialog.currentFontSetting + (fontColorRGB == AppSettings.foreGroundColorSelectionRGB ? "" : String.valueOf(fontColorRGB)) + ",";
                dialog.currentFontSetting = dialog.currentFontSetting + (bgColorRGB == AppSettings.backGroundColorDarkRGB ? "" : String.valueOf(bgColorRGB));
                dialog.fontPresetCombo.setSelectedIndex(8);

            } else {
                // No preset matched, so the setting keeps the real family, style and size,
                // followed by the two color fields.
                dialog.currentFontSetting = fontInfo;
                String colorPart = dialog.currentFontSetting;
                dialog.currentFontSetting = colorPart + "," + (fontColorRGB == AppSettings.foreGroundColorSelectionRGB ? "" : String.valueOf(fontColorRGB));
                String bgPart = dialog.currentFontSetting;
                dialog.currentFontSetting = bgPart + "," + (bgColorRGB == AppSettings.backGroundColorDarkRGB ? "" : String.valueOf(bgColorRGB));
                // With default colors, "Dialog,0,12" becomes "Dialog,0,12,,", which selects index
                // 9. Any other custom combination is remembered in awardsSelection and shown as
                // index 10.
                if (dialog.currentFontSetting.equals("Dialog,0,12,,")) {
                    dialog.fontPresetCombo.setSelectedIndex(9);
                } else {
                    dialog.awardsSelection = dialog.currentFontSetting;
                    dialog.fontPresetCombo.setSelectedIndex(10);
                }
                // setComboBoxesEnabled is called only in this no-preset branch; the preset
                // branches leave the combos' enabled state as it was.
                dialog.setComboBoxesEnabled(true);
            }
        } else {
            dialog.currentFontSetting = "SmallFontSettings,,,";
            dialog.currentFontSetting = dialog.currentFontSetting + (fontColorRGB == AppSettings.foreGroundColorSelectionRGB ? "" : String.valueOf(fontColorRGB)) + ",";
            dialog.currentFontSetting = dialog.currentFontSetting + (bgColorRGB == AppSettings.backGroundColorDarkRGB ? "" : String.valueOf(bgColorRGB));
            dialog.fontPresetCombo.setSelectedIndex(0);
        }
        // The preview uses only fontInfo, so colors do not affect it here. The style index goes
        // straight into the Font style argument, where 0 is PLAIN, 1 BOLD, 2 ITALIC and 3
        // BOLD|ITALIC. A non-numeric size item would throw NumberFormatException, and a family
        // name containing a comma would shift the parts.
        String[] parts = fontInfo.split(",");
        dialog.previewLabel2.setFont(new Font(parts[0], Integer.valueOf(parts[1]), Integer.valueOf(parts[2])));
        dialog.fontListenersEnabled = true;
    }

    /**
     * Creates the scroll pane with the start settings, the multiple-start options,
     * the main window settings, the refresh delays and the hidden expert settings.
     */
    private JScrollPane createSettingsScrollPane() {
        ImageEditorPanel dialog = this;
        JPanel startPanel;
        (startPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2))).setPreferredSize(new Dimension(260, 178));
        startPanel.setBackground(AppSettings.tableHeaderColor);
        // The array must have at least seven entries. Its indices map to the check boxes out of
        // order: 1, 0, 4, 3, 5, 2, 6.
        boolean[] columnEnabled = AppSettings.getColumnEnabled();
        dialog.checkStartLastMovie = dialog.createSizedCheckBox("startLastMovie", "Starte mit letztem Film", columnEnabled[1], 230);
        dialog.checkStartLastTab = dialog.createSizedCheckBox("showSymbolleiste", "Starte im letztem Tab", columnEnabled[0], 230);
        dialog.checkStartLastLiveSearchType = dialog.createSizedCheckBox("startLastLiveSearchType", "Starte mit letztem Live-Suche-Typ", columnEnabled[4], 230);
        dialog.backgroundColorCheckBox = dialog.createSizedCheckBox("startLastLiveSearch", "Starte mit letzter Live-Suche", columnEnabled[3], 230);
        dialog.checkStartLastComboFilters = dialog.createSizedCheckBox("startLastComboBoxFilters", "Starte mit letzten Filtern", columnEnabled[5], 230);
        dialog.checkStartLastAlphabet = dialog.createSizedCheckBox("startLastAlphabetLetter", "Starte mit letzter Alphabet-Auswahl", columnEnabled[2], 230);
        dialog.checkStartLastFocusLiveSearch = dialog.createSizedCheckBox("startLastFocusOnLiveSearch", "Starte mit Fokus auf Live-Suche", columnEnabled[6], 230);
        startPanel.add(dialog.checkStartLastMovie);
        startPanel.add(dialog.checkStartLastTab);
        startPanel.add(dialog.checkStartLastLiveSearchType);
        startPanel.add(dialog.backgroundColorCheckBox);
        startPanel.add(dialog.checkStartLastComboFilters);
        startPanel.add(dialog.checkStartLastAlphabet);
        startPanel.add(dialog.checkStartLastFocusLiveSearch);
        startPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Start Einstellungen:"));
        JPanel mainWindowPanel;
        (mainWindowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2))).setPreferredSize(new Dimension(260, 156));
        mainWindowPanel.setBackground(AppSettings.tableHeaderColor);
        dialog.checkShowHeader = dialog.createSizedCheckBox("showHeader", "Header anzeigen", AppSettings.isCoverEnabled(), 230);
        dialog.checkShowToolbar = dialog.createSizedCheckBox("showSymbolleiste", "Symbolleiste anzeigen", AppSettings.isListEnabled(), 230);
        dialog.checkShowLocationFilterTabs = dialog.createSizedCheckBox("showLagerortFilterTabs", AppSettings.fieldLabels.get("ort") + " und " + AppSettings.fieldLabels.get("filter") + " in Tabs anzeigen", AppSettings.showLagerortFilterTabs, 230);
        dialog.checkDisableTableWhenAddMovie = dialog.createSizedCheckBox("disableTableWhenAddMovie", "Tabelle bei \"Film hinzufügen\" sperren", AppSettings.disableTableWhenAddMovie, 230);
        dialog.backgroundColorBox = dialog.createSizedCheckBox("doubleClickForEditBox", "Doppel-Klick öffnet die Edit-Box", AppSettings.doubleClickForEditBox, 230);
        dialog.checkAllowCoverSwitch = dialog.createSizedCheckBox("allowCoverSwitch", "Front-Back-Cover-Wechsel erlauben", AppSettings.isHideCovers(), 230);
        mainWindowPanel.add(dialog.checkShowHeader);
        mainWindowPanel.add(dialog.checkShowToolbar);
        mainWindowPanel.add(dialog.checkShowLocationFilterTabs);
        mainWindowPanel.add(dialog.checkDisableTableWhenAddMovie);
        mainWindowPanel.add(dialog.backgroundColorBox);
        mainWindowPanel.add(dialog.checkAllowCoverSwitch);
        mainWindowPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Haupt-Fenster Einstellungen:"));
        // These five check boxes are created here but added only to the hidden expert panel
        // further down.
        dialog.activeRowCheckBox = dialog.createSizedCheckBox("programmUpdateInfoAnzeigen", "Prüfe beim Starten auf neue Version", AppSettings.programmUpdateInfoAnzeigen, 230);
        // Checked whenever AppSettings.defaultRating is non-empty; it has no boolean setting of
        // its own.
        dialog.activeCoverCheckBox = dialog.createSizedCheckBox("showNorlaVanMessage", "MyMDb-CE-Team Infos anzeigen", !AppSettings.defaultRating.isEmpty(), 230);
        dialog.checkOptionFive = dialog.createSizedCheckBox("showArticleList", "Zeige Text-Liste: \"Artikel\"", AppSettings.showArticleList, 230);
        dialog.checkLogExport = dialog.createSizedCheckBox("logExport", "Logge exportierte Filme in Datei", AppSettings.logExport, 230);
        dialog.checkSelfImageSize = dialog.createSizedCheckBox("checkSelfImageSize", "Prüfe Größe bei eigenen Grafiken", AppSettings.checkSelfImageSize, 230);
        ButtonGroup warningGroup;
        (warningGroup = new ButtonGroup()).add(dialog.radioOptionC = createRadioButton("startauswahlfenster", "Auswahlfenster anzeigen", AppSettings.tableHeaderColor, AppSettings.endIndex == 0, 220, 20));
        warningGroup.add(dialog.radioOptionD = createRadioButton("startimmererlauben", "Immer erlauben", AppSettings.tableHeaderColor, AppSettings.endIndex == 1, 220, 20));
        warningGroup.add(dialog.radioOptionE = createRadioButton("startimmerblockieren", "Immer blockieren", AppSettings.tableHeaderColor, AppSettings.endIndex == 2, 220, 20));
        JPanel warningPanel;
        (warningPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 1))).setPreferredSize(new Dimension(260, 87));
        warningPanel.setBackground(AppSettings.tableHeaderColor);
        warningPanel.add(dialog.radioOptionC);
        warningPanel.add(dialog.radioOptionD);
        warningPanel.add(dialog.radioOptionE);
        warningPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Mehrfache Starts von MyMDb-CE:"));
        JLabel liveSearchRefreshLabel;
        (liveSearchRefreshLabel = new JLabel("Live-Suche Refresh nach:")).setFont(AppSettings.labelFont);
        liveSearchRefreshLabel.setForeground(AppSettings.labelFontColor);
        liveSearchRefreshLabel.setPreferredSize(new Dimension(168, 20));
        dialog.liveSearchRefreshCombo = CsvImportDialog.createSmallComboBox(57, 20);
        dialog.liveSearchRefreshCombo.addItem("aus");
        // Fills the combo with "aus" followed by 10, 20 and so on up to 2000: 200 numeric items,
        // 201 in total.
        int i = 10;
        while (i <= 2000) {
            dialog.liveSearchRefreshCombo.addItem(String.valueOf(i));
            i += 10;
        }
        // Only positive stored values are selected; 0 or less keeps the combo's initial selection.
        // A value such as 250 matches item "250". A value that is not a multiple of 10 or is above
        // 2000 has no matching item.
        if (AppSettings.liveSucheDelay > 0L) {
            dialog.liveSearchRefreshCombo.setSelectedItem(String.valueOf(AppSettings.liveSucheDelay));
        }
        JLabel quickInfoRefreshLabel;
        (quickInfoRefreshLabel = new JLabel("Quick-Info Refresh nach:")).setFont(AppSettings.labelFont);
        quickInfoRefreshLabel.setForeground(AppSettings.labelFontColor);
        quickInfoRefreshLabel.setPreferredSize(new Dimension(168, 20));
        dialog.quickInfoRefreshCombo = CsvImportDialog.createSmallComboBox(57, 20);
        dialog.quickInfoRefreshCombo.addItem("aus");
        // The counter is reset because the first loop left it at 2010, which would skip every
        // numeric item.
        i = 10;
        while (i <= 2000) {
            dialog.quickInfoRefreshCombo.addItem(String.valueOf(i));
            i += 10;
        }
        // Same rule as the live-search combo: a positive value such as 500 selects "500";
        // otherwise the initial selection stays.
        if (AppSettings.lastAccess > 0L) {
            dialog.quickInfoRefreshCombo.setSelectedItem(String.valueOf(AppSettings.lastAccess));
        }
        JPanel refreshPanel;
        (refreshPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2))).setPreferredSize(new Dimension(260, 70));
        refreshPanel.setBackground(AppSettings.tableHeaderColor);
        refreshPanel.add(liveSearchRefreshLabel);
        refreshPanel.add(dialog.liveSearchRefreshCombo);
        refreshPanel.add(quickInfoRefreshLabel);
        refreshPanel.add(dialog.quickInfoRefreshCombo);
        refreshPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Refreshverzögerung in Millisekunden (ms):"));
        JPanel profiPanel;
        (profiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2))).setPreferredSize(new Dimension(260, 156));
        profiPanel.setBackground(AppSettings.tableHeaderColor);
        profiPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Profi-Einstellungen:"));
        profiPanel.add(dialog.activeRowCheckBox);
        profiPanel.add(dialog.activeCoverCheckBox);
        profiPanel.add(dialog.checkSelfImageSize);
        profiPanel.add(dialog.checkOptionFive);
        profiPanel.add(dialog.checkLogExport);
        profiPanel.add(dialog.createVersionPanel());
        // expert settings start hidden; the mouse listener below handles them
        profiPanel.setVisible(false);
        JPanel contentPanel;
        (contentPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 4))).setPreferredSize(new Dimension(260, 672));
        contentPanel.setBackground(AppSettings.tableHeaderColor);
        contentPanel.add(startPanel);
        contentPanel.add(warningPanel);
        contentPanel.add(mainWindowPanel);
        contentPanel.add(refreshPanel);
        contentPanel.add(profiPanel);
        // The listener receives both the hidden expert panel and its container, so it can change
        // the expert panel's visibility within contentPanel.
        contentPanel.addMouseListener(new ProfiPanelMouseListener(dialog, profiPanel, contentPanel));
        // The height comes from the dialog's current height, so the dialog must already be sized
        // when this runs. Otherwise the preferred height is too small or negative.
        dialog.ownScroll.setPreferredSize(new Dimension(280, dialog.getHeight() - 97));
        dialog.ownScroll.setViewportView(contentPanel);
        // Each scroll-arrow or wheel step moves the view by 10 pixels instead of Swing's default
        // of 1.
        dialog.ownScroll.getVerticalScrollBar().setUnitIncrement(10);
        return dialog.ownScroll;
    }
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
@SuppressWarnings("all")


    // Builds the tooltip settings page.
    static JScrollPane buildTooltipSettingsPane(ImageEditorPanel dialog) {
        JPanel panel;
        (panel = new JPanel(new FlowLayout(0, 0, 5))).setPreferredSize(new Dimension(260, 477));
        panel.setBackground(AppSettings.panelBackground);
        JLabel label;
        (label = new JLabel("Max-Tooltip-H\u00f6he:")).setFont(AppSettings.labelFont);
        label.setForeground(AppSettings.labelForeground);
        label.setPreferredSize(new Dimension(122, 20));
        dialog.tooltipRowsCombo = CsvImportDialog.createComboBox(60, 20);
        // Items are the strings "10" to "90", 81 entries. Selection below is by an equal string,
        // so a stored value of 45 selects "45".
        for (int i = 10; i <= 90; i++) {
            dialog.tooltipRowsCombo.addItem(String.valueOf(i));
        }
        // The stored value is turned into a string for the match, so it is only picked when it is
        // one of the listed items.
        dialog.tooltipRowsCombo.setSelectedItem(String.valueOf(AppSettings.tooltipMaxLines));
        JLabel label1;
        (label1 = new JLabel("Zeilen")).setFont(AppSettings.labelFont);
        label1.setForeground(AppSettings.labelForeground);
        label1.setPreferredSize(new Dimension(59, 20));
        JLabel label2;
        (label2 = new JLabel("Max-Tooltip-Breite:")).setFont(AppSettings.labelFont);
        label2.setForeground(AppSettings.labelForeground);
        label2.setPreferredSize(new Dimension(122, 20));
        dialog.tooltipWidthCombo = CsvImportDialog.createComboBox(60, 20);
        // Width choices start at 30 rather than 10: "30" to "99", 70 entries.
        for (int i = 30; i <= 99; i++) {
            dialog.tooltipWidthCombo.addItem(String.valueOf(i));
        }
        dialog.tooltipWidthCombo.setSelectedItem(String.valueOf(AppSettings.tooltipMaxZeichen));
        JLabel label3;
        (label3 = new JLabel("Zeichen")).setFont(AppSettings.labelFont);
        label3.setForeground(AppSettings.labelForeground);
        label3.setPreferredSize(new Dimension(59, 20));
        JPanel panel1;
        (panel1 = new JPanel(new FlowLayout(0, 3, 2))).setPreferredSize(new Dimension(260, 112));
        panel1.setBackground(AppSettings.panelBackground);
        panel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "Tooltips in der Tabellen-\u00dcbersicht"));
        (dialog.inactiveTextCheckBox = dialog.createSizedCheckBox("showTooltips", "Text-Tooltips in Tabelle anzeigen",
                AppSettings.isShowTooltips(), 240))
                .addItemListener(new TableTooltipToggleListener(dialog, label, label1, label2, label3));
        dialog.imageTooltipTableBox = dialog.createSizedCheckBox("showImageTooltips", "Grafik-Tooltips in Tabelle anzeigen",
                AppSettings.isShowImageTooltips(), 240);
        // An ItemListener fires only when the state changes, so the row and width controls must
        // start disabled here when the stored flag is off. Otherwise they would stay enabled until
        // the box is toggled.
        if (!AppSettings.isShowTooltips()) {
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
        (label4 = new JLabel("Max-Tooltip-H\u00f6he:")).setFont(AppSettings.labelFont);
        label4.setForeground(AppSettings.labelForeground);
        label4.setPreferredSize(new Dimension(122, 20));
        dialog.quickInfoRowsCombo = CsvImportDialog.createComboBox(60, 20);
        for (int i = 10; i <= 90; i++) {
            dialog.quickInfoRowsCombo.addItem(String.valueOf(i));
        }
        dialog.quickInfoRowsCombo.setSelectedItem(String.valueOf(AppSettings.quickInfoTooltipMaxLines));
        JLabel label5;
        (label5 = new JLabel("Zeilen")).setFont(AppSettings.labelFont);
        label5.setForeground(AppSettings.labelForeground);
        label5.setPreferredSize(new Dimension(59, 20));
        JLabel label6;
        (label6 = new JLabel("Max-Tooltip-Breite:")).setFont(AppSettings.labelFont);
        label6.setForeground(AppSettings.labelForeground);
        label6.setPreferredSize(new Dimension(122, 20));
        dialog.quickInfoWidthCombo = CsvImportDialog.createComboBox(60, 20);
        for (int i = 30; i <= 99; i++) {
            dialog.quickInfoWidthCombo.addItem(String.valueOf(i));
        }
        dialog.quickInfoWidthCombo.setSelectedItem(String.valueOf(AppSettings.quickInfoTooltipMaxZeichen));
        JLabel label7;
        (label7 = new JLabel("Zeichen")).setFont(AppSettings.labelFont);
        label7.setForeground(AppSettings.labelForeground);
        label7.setPreferredSize(new Dimension(59, 20));
        JPanel panel2;
        (panel2 = new JPanel(new FlowLayout(0, 3, 2))).setPreferredSize(new Dimension(260, 112));
        panel2.setBackground(AppSettings.panelBackground);
        panel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "Tooltips in der Quick-Info"));
        (dialog.activeFieldCheckBox = dialog.createSizedCheckBox("showQuickInfoToolTips", "Text-Tooltips in Quick-Info anzeigen",
                AppSettings.isShowQuickInfoTooltips(), 230))
                .addItemListener(new QuickInfoTooltipToggleListener(dialog, label4, label5, label6, label7));
        // The image-tooltip box has no listener and stays enabled whatever the text-tooltip flag
        // is.
        dialog.imageTooltipQuickInfoBox = dialog.createSizedCheckBox("showQuickInfoImageToolTips",
                "Grafik-Tooltips in Quick-Info anzeigen", AppSettings.isShowQuickInfoImageTooltips(), 240);
        // Same initial disabling as the table group, driven by the Quick-Info flag instead.
        if (!AppSettings.isShowQuickInfoTooltips()) {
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
        (label8 = new JLabel("Max-Tooltip-Breite:")).setFont(AppSettings.labelFont);
        label8.setForeground(AppSettings.labelForeground);
        label8.setPreferredSize(new Dimension(122, 20));
        JLabel label9;
        (label9 = new JLabel("Zeichen")).setFont(AppSettings.labelFont);
        label9.setForeground(AppSettings.labelForeground);
        label9.setPreferredSize(new Dimension(59, 20));
        (dialog.hintTooltipBox = dialog.createSizedCheckBox("showHintTooltips", "Hinweis-Tooltips in Fenstern anzeigen",
                AppSettings.getHintTooltips()[0] == 1, 240))
                .addItemListener(new WindowTooltipToggleListener(dialog, label8, label9));
        // Unlike the other length combos, this one runs from "10" to "99" (90 entries).
        dialog.windowTooltipLengthCombo = CsvImportDialog.createComboBox(60, 20);
        for (int i = 10; i <= 99; i++) {
            dialog.windowTooltipLengthCombo.addItem(String.valueOf(i));
        }
        dialog.windowTooltipLengthCombo.setSelectedItem(String.valueOf(AppSettings.getHintTooltips()[1]));
        dialog.fixedColumnCheckBox = dialog.createSizedCheckBox("showWindowImageToolTips", "Grafik-Tooltips in Fenstern anzeigen",
                AppSettings.getHintTooltips()[2] == 1, 240);
        // Only a stored 0 disables the length controls; any other value enables them. The checkbox
        // above is checked only when that value equals 1.
        if (AppSettings.getHintTooltips()[0] == 0) {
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
        panel3.setBackground(AppSettings.panelBackground);
        panel3.add(dialog.hintTooltipBox);
        panel3.add(label8);
        panel3.add(dialog.windowTooltipLengthCombo);
        panel3.add(label9);
        panel3.add(dialog.fixedColumnCheckBox);
        panel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "Tooltips in den Fenstern:"));
        // The general tooltip panel from createTooltipGeneralPanel comes first, above the table,
        // Quick-Info and window groups.
        panel.add(dialog.buildFontPanel());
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
        (label = new JLabel("Muss-Feld-Hintergrundfarbe:")).setFont(AppSettings.labelFont);
        label.setForeground(AppSettings.labelForeground);
        label.setPreferredSize(new Dimension(168, 20));
        JButton button;
        (button = new JButton()).setPreferredSize(new Dimension(32, 20));
        // The swatch shows the current mandatory-field background. The chooser listener gets the
        // swatch button so it can work on the same component.
        button.setBackground(AppSettings.mustFieldBackground);
        AppUtils.setToolTip(button, "Farbe des Muss-Feld-Hintergrunds ausw\u00e4hlen");
        button.addActionListener(new MustFieldColorChooserListener(dialog, button));
        JButton button1;
        (button1 = new JButton()).setPreferredSize(new Dimension(20, 20));
        button1.setBackground(new Color(-3355444, true));
        AppUtils.setToolTip(button1, "Default-Farbe des Muss-Feld Hintergrunds setzen");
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
        panel1.setBackground(AppSettings.panelBackground);
        panel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "Leere Muss-Felder farblich hervorheben:"));
        panel1.add(label);
        panel1.add(panel);
        panel1.add(dialog.boldCheck = dialog.createSizedCheckBox("showwarnungmussfelder", "Warnhinweis bei leeren Muss-Feldern",
                AppSettings.showWarnungMussFelder, 230));
        JPanel panel2;
        (panel2 = new JPanel(new FlowLayout(0, 10, 2))).setPreferredSize(new Dimension(260, 70));
        panel2.setBackground(AppSettings.panelBackground);
        panel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "Pr\u00fcfungen f\u00fcr die Jahresfelder:"));
        // The two year checks read indices 0 and 1 of Settings.yearChecks; the array must hold at
        // least two entries.
        panel2.add(dialog.onlyOneYearBox = dialog.createSizedCheckBox("mustfieldonlyoneyear", "Erlaube nur eine Jahresangabe",
                AppSettings.yearChecks[0], 230));
        // The checkbox text is built at page build time from Settings.maxYear. A later change to
        // maxYear shows only after the page is rebuilt.
        panel2.add(dialog.yearRangeBox = dialog.createSizedCheckBox("mustfieldcheckyear",
                new StringBuilder("Jahr liegt zwischen 1900 und ").append(String.valueOf(AppSettings.maxYear)).toString(),
                AppSettings.yearChecks[1], 230));
        JPanel panel3;
        (panel3 = new JPanel(new FlowLayout(0, 0, 5)))
                .setPreferredSize(new Dimension(260, AppSettings.layoutVariant == 1 ? 963 : 945));
        panel3.setBackground(AppSettings.panelBackground);
        panel3.add(panel1);
        panel3.add(panel2);
        // One field group panel each for the overview, further-info and own-info field lists,
        // built by createFieldGroupPanel.
        panel3.add(dialog.buildRequiredFieldsPanel("\u00dcbersicht", AppSettings.overviewFields));
        panel3.add(dialog.buildRequiredFieldsPanel("Weitere-Infos", AppSettings.furtherInfoFields));
        panel3.add(dialog.buildRequiredFieldsPanel("Eigene-Infos", AppSettings.ownInfoFields));
        dialog.leftScrollPane.setPreferredSize(new Dimension(280, dialog.getHeight() - 97));
        dialog.leftScrollPane.setViewportView(panel3);
        dialog.leftScrollPane.getVerticalScrollBar().setUnitIncrement(10);
        return dialog.leftScrollPane;
    }

    // Builds the import settings page with the OFDb and IMDb field selections.
    static JScrollPane buildImportSettingsPane(ImageEditorPanel dialog) {
        JPanel panel;
        (panel = new JPanel(new FlowLayout(0, 0, 5))).setPreferredSize(new Dimension(260, 430));
        panel.setBackground(AppSettings.panelBackground);
        ButtonGroup group;
        (group = new ButtonGroup()).add(dialog.importAllRadio = createRadioButton("importallfields",
                "Importiere immer alle Felder", AppSettings.panelBackground, AppSettings.importAllFields, 230, 20));
        // z is the negation of importAllFields, so exactly one of the two radios in the group
        // starts selected.
        boolean z = true;
        if (AppSettings.importAllFields) {
            z = false;
        }
        group.add(dialog.heightFlagRadio = createRadioButton("importUpdateFields", "Importiere nur die folgenden Felder",
                AppSettings.panelBackground, z, 230, 20));
        JPanel panel1;
        (panel1 = new JPanel(new FlowLayout(0, 10, 0))).setPreferredSize(new Dimension(260, 64));
        panel1.setBackground(AppSettings.panelBackground);
        panel1.add(dialog.importAllRadio);
        panel1.add(dialog.heightFlagRadio);
        panel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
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
        panel2.setBackground(AppSettings.panelBackground);
        panel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "OFDb-Datenfelder:"));
        // The bound 18 must match ofdbKeys.length. Keys with no entry in Settings.fieldLabels are
        // skipped and get no checkbox.
        for (int i1 = 0; i1 < 18; i1++) {
            if (AppSettings.fieldLabels.get(ofdbKeys[i1]) != null) {
                // Each labelled key must map to an Integer in the "ofdb" import settings, or this
                // throws NullPointerException or ClassCastException; the value 1 means checked.
                JCheckBox box = dialog.createSelectionBox(ofdbKeys[i1].toString(), AppSettings.fieldLabels.get(ofdbKeys[i1]),
                        ((Integer) ((HashMap) AppSettings.getUpdateFields().get("ofdb")).get(ofdbKeys[i1])).intValue() == 1,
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
        panel3.setBackground(AppSettings.panelBackground);
        panel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                new StringBuilder("OFDb-").append(AppSettings.fieldLabels.get("ean")).append("-Datenfelder").toString()));
        for (int i2 = 0; i2 < 5; i2++) {
            if (AppSettings.fieldLabels.get(eanKeys[i2]) != null) {
                JCheckBox box = dialog.createSelectionBox(eanKeys[i2].toString(), AppSettings.fieldLabels.get(eanKeys[i2]),
                        ((Integer) ((HashMap) AppSettings.getUpdateFields().get("ofdb")).get(eanKeys[i2])).intValue() == 1,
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
                (imdbKeys = ((HashMap) AppSettings.getUpdateFields().get("imdb")).keySet().toArray()).length / 2.0);
        JPanel panel4;
        (panel4 = new JPanel(new GridLayout(imdbRows, 2))).setLayout(new FlowLayout(0, 10, 0));
        panel4.setPreferredSize(new Dimension(260, 80));
        panel4.setBackground(AppSettings.panelBackground);
        panel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "IMDb Datenfelder:"));
        // As with OFDb, keys without a label are skipped, and each labelled key's setting must be
        // a non-null Integer.
        for (int i3 = 0; i3 < imdbKeys.length; i3++) {
            if (AppSettings.fieldLabels.get(imdbKeys[i3]) != null) {
                JCheckBox box = dialog.createSelectionBox(imdbKeys[i3].toString(), AppSettings.fieldLabels.get(imdbKeys[i3]),
                        ((Integer) ((HashMap) AppSettings.getUpdateFields().get("imdb")).get(imdbKeys[i3])).intValue() == 1,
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
        panel.setBackground(AppSettings.panelBackground);
        JPanel panel1;
        (panel1 = new JPanel(new FlowLayout(0, 10, 6))).setPreferredSize(new Dimension(260, 60));
        panel1.setBackground(AppSettings.panelBackground);
        panel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
                "Bei fehlender Media-Info-Bibliothek:"));
        panel1.add(dialog.labelFontCheckBox = dialog.createSizedCheckBox("showmediainfohint", "Hinweis mit Downloadlink anzeigen",
                AppSettings.showMediaInfoHint, 230));
        panel.add(panel1);
        JLabel label;
        (label = new JLabel(AppSettings.fieldLabels.get("audiobitrate") + ":")).setFont(AppSettings.labelFont);
        label.setForeground(AppSettings.labelForeground);
        label.setPreferredSize(new Dimension(120, 20));
        // Seeded from index 0 of the media-info defaults. Its key listener receives the dialog so
        // it can work with the dialog's state.
        dialog.audioBitrateField = new JTextField(AppSettings.getDefaultValuesMediaInfo()[0]);
        dialog.audioBitrateField.setPreferredSize(new Dimension(100, 20));
        dialog.audioBitrateField.setFont(AppSettings.labelFont);
        dialog.audioBitrateField.setForeground(AppSettings.labelForeground);
        dialog.audioBitrateField.addKeyListener(new AudioBitrateKeyListener(dialog));
        JLabel label1;
        (label1 = new JLabel(AppSettings.fieldLabels.get("audiobitratenmodus") + ":")).setFont(AppSettings.labelFont);
        label1.setForeground(AppSettings.labelForeground);
        label1.setPreferredSize(new Dimension(120, 20));
        // Seeded from index 1 of the same defaults array, so that array needs at least two
        // entries.
        dialog.audioBitrateModeField = new JTextField(AppSettings.getDefaultValuesMediaInfo()[1]);
        dialog.audioBitrateModeField.setPreferredSize(new Dimension(100, 20));
        dialog.audioBitrateModeField.setFont(AppSettings.labelFont);
        dialog.audioBitrateModeField.setForeground(AppSettings.labelForeground);
        dialog.audioBitrateModeField.addKeyListener(new AudioBitrateModeKeyListener(dialog));
        JPanel panel2;
        (panel2 = new JPanel(new FlowLayout(0, 10, 6))).setPreferredSize(new Dimension(260, 80));
        panel2.setBackground(AppSettings.panelBackground);
        panel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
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
/*
 * Builds a settings dialog in which the node chosen in a tree decides which settings panel fills
 * one shared holder panel. TreeSelectionHandler empties panelHolder on every new selection. It
 * then builds the matching panel on first use through a factory method, caches it in a field and
 * adds it, so later visits reuse the same instance. createProfileCopyPanel fills two combo boxes
 * from AppState.tableNames and wires them and two buttons to action classes that receive this dialog.
 * Nested list classes give striped rows, a check-box list with its own model, and a listener that
 * mirrors a list's selection into editField and the move buttons.
 */
/**
 * Settings dialog; selecting a node in its tree shows the matching settings panel.
 */


    // Builds the profile-copy section from widgets stored on owner, so the action listeners it
    // attaches can reach the same labels, combos and buttons through owner. Every row is 230 wide
    // inside a 260-wide flow panel. With 10 pixel gaps on each side a row needs 250 pixels, so a
    // second 230 component can never fit and the labels, list, combos and buttons stack vertically
    // in the order they are added.
    static JPanel createProfileCopyPanel(ImageEditorPanel owner) {
        owner.copyInfoLabel.setFont(AppSettings.boldLabelFont);
        owner.copyInfoLabel.setForeground(AppSettings.boldLabelFontColor);
        owner.copyInfoLabel.setPreferredSize(new Dimension(230, 20));
        owner.copyListScroll.setPreferredSize(new Dimension(230, 74));
        owner.refreshOptions(AppSettings.getConfigFlags());
        // copyButton is declared null, so this needs it set earlier; the copyNode branch of
        // TreeSelectionHandler creates colorPanel before calling this method.
        owner.copyButton.setEnabled(false);
        // The apply button is never stored in a field; it is reachable only through
        // TargetLabelAction and TransferProfileAction, which receive it below, and it starts
        // disabled.
        final JButton applyProfileButton = CsvImportDialog.createButton("Neustart mit Ziel-Datenbank", 230, 20);
        applyProfileButton.setEnabled(false);
        applyProfileButton.setName("");
        owner.defaultProfileLabel.setText("vom Standard-Profil");
        owner.defaultProfileLabel.setFont(AppSettings.boldLabelFont);
        owner.defaultProfileLabel.setForeground(AppSettings.boldLabelFontColor);
        owner.defaultProfileLabel.setPreferredSize(new Dimension(230, 20));
        // The listeners are attached before any items are added, so selection changes caused while
        // the combos are filled also reach them.
        owner.rightCombo.addActionListener(new SourceLabelAction(owner));
        owner.hintLabel.setText("auf das Standard-Profil");
        owner.hintLabel.setFont(AppSettings.boldLabelFont);
        owner.hintLabel.setForeground(AppSettings.boldLabelFontColor);
        owner.hintLabel.setPreferredSize(new Dimension(230, 20));
        owner.leftCombo.addActionListener(new TargetLabelAction(owner, applyProfileButton));
        // The empty entry goes first in both combos, ahead of startDbCommand, so it sits at index
        // 0.
        owner.rightCombo.addItem("");
        owner.leftCombo.addItem("");
        owner.rightCombo.addItem(AppSettings.startDbCommand);
        owner.leftCombo.addItem(AppSettings.startDbCommand);
        // Skips the entry equal to startDbCommand because it was already added, so it appears
        // once. For example, items [A, startDbCommand, B] give both combos the entries "",
        // startDbCommand, A, B.
        for (int i = 0; i < AppState.tableNames.size(); i++) {
            if (!AppState.tableNames.get(i).equals(AppSettings.startDbCommand)) {
                owner.rightCombo.addItem(AppState.tableNames.get(i));
                owner.leftCombo.addItem(AppState.tableNames.get(i));
            }
        }
        // Empty label used only as a 230 by 20 spacer row above copyButton.
        JLabel logoLabel = new JLabel();
        logoLabel.setFont(AppSettings.boldLabelFont);
        logoLabel.setForeground(AppSettings.boldLabelFontColor);
        logoLabel.setPreferredSize(new Dimension(230, 20));
        owner.copyButton.addActionListener(new TransferProfileAction(owner, applyProfileButton));
        // Empty 5-pixel-high label that separates copyButton from the apply button.
        JLabel spacerLabel = new JLabel();
        spacerLabel.setFont(AppSettings.boldLabelFont);
        spacerLabel.setForeground(AppSettings.boldLabelFontColor);
        spacerLabel.setPreferredSize(new Dimension(230, 5));
        applyProfileButton.addActionListener(new ApplyCurrentProfileAction(owner));
        owner.actionPanel.setPreferredSize(new Dimension(260, 300));
        owner.actionPanel.setBackground(AppSettings.tableHeaderColor);
        owner.actionPanel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Profil-Einstellungen kopieren:"));
        owner.actionPanel.add(owner.copyInfoLabel);
        owner.actionPanel.add(owner.copyListScroll);
        owner.actionPanel.add(owner.defaultProfileLabel);
        owner.actionPanel.add(owner.rightCombo);
        owner.actionPanel.add(owner.hintLabel);
        owner.actionPanel.add(owner.leftCombo);
        owner.actionPanel.add(logoLabel);
        owner.actionPanel.add(owner.copyButton);
        owner.actionPanel.add(spacerLabel);
        owner.actionPanel.add(applyProfileButton);
        // Outer panel is 280 wide: the 260-wide actionPanel plus 10 pixel gaps on both sides fills
        // it exactly.
        JPanel wrapperPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
        wrapperPanel.setPreferredSize(new Dimension(280, 305));
        wrapperPanel.setBackground(AppSettings.tableHeaderColor);
        wrapperPanel.add(owner.actionPanel);
        return wrapperPanel;
    }

    /**
     * List selection listener base class.
     */
    /**
     * Keeps the dialog's edit field and move buttons in step with whichever list it is attached to.
     * It works on the event's source, so one instance per list is enough.
     */
    /**
     * Copies the selected entry into editField and reports the selection to updateMoveButtons once
     * a selection change has settled.
     */
    /**
     * Shared selection listener that sends list selection changes to the enclosing dialog through
     * the owner reference.
     */
    /**
     * Keeps the edit field and the move buttons in step with whichever JList it is attached to.
     * Events fired while a selection is still being dragged are skipped, so only the final
     * selection counts.
     */
    /**
     * Default selection handling: once a selection settles, copies the chosen text into the owner's
     * editField and refreshes the move buttons.
     */
    /**
     * Shared list listener: copies the chosen entry into editField and updates the up and down
     * buttons for the new position.
     */
    class ListSelectionBase implements ListSelectionListener {

        /**
         * Set to the enclosing dialog in the constructor, so it always equals
         * ImageEditorPanel.this.
         */
        private ImageEditorPanel owner;

        /**
         * Constructor.
         */
        /**
         * Captures the enclosing dialog once, so valueChanged reaches editField and updateMoveButtons
         * through owner.
         */
        /**List selection listener; single-selection.*/
        /**External object reference.*/
        /**Constructor.*/
        ListSelectionBase() {
            owner = ImageEditorPanel.this;
        }

        /**
         * Ignores events while the selection is still adjusting, so a mouse drag updates editField
         * and the buttons only once, when it ends.
         */
        @Override
        public void valueChanged(ListSelectionEvent event) {
            if (!event.getValueIsAdjusting()) {
                // The source is cast to JList, so this listener belongs only on lists.
                JList source = (JList) event.getSource();
                // An empty selection leaves editField unchanged but still updates the move buttons
                // below.
                if (!source.isSelectionEmpty()) {
                    owner.editField.setText(source.getSelectedValue().toString());
                }
                // Passes the selected index and the last valid index. In a five-entry list with
                // the first entry selected this sends (0, 4); with nothing selected the index is
                // -1, and an empty list makes the last index -1.
                // Runs even with an empty selection, in which case getSelectedIndex is -1; the
                // second argument is the last valid index, e.g. 4 for five entries.
                owner.updateMoveButtons(source.getSelectedIndex(), source.getModel().getSize() - 1);
            }
        }
    }

    /**
     * Striped cell renderer for JList.
     */
    // Skips the burst of events fired while a mouse drag is still changing the selection and
    // acts only on the final one.
    // The edit field only gets new text when something is selected, so clearing the
    // selection leaves its last text in place.
    // This still runs when the selection is empty, and then the index passed is -1. The second
    // value is the last valid index, e.g. 2 for a three-item list and -1 for an empty one.
    /**
     * Paints list rows in alternating background colours from AppSettings, with the selection colour
     * taking precedence.
     */
    /**
     * Paints list rows in alternating colours, with the selection colour taking precedence, and
     * returns the same label for every row as DefaultListCellRenderer does.
     */
    /**
     * Custom ListCellRenderer that stripes every other row;
     * selected rows get their own background.
     */
    /**
     * Paints list rows in alternating colours: even indexes get tableHeaderColor, odd ones
     * paleBackgroundColor, and a selected row is repainted with tableRowColor afterwards so
     * selection always wins over the stripe.
     */
    /**
     * Recreated by every list page builder with that page's listeners. The fields keep only the
     * latest pair, while earlier pages keep their own buttons inside their panels.
     */
    /**
     * These are final, so each must be assigned exactly once. The instance initializer below does
     * this before any constructor body runs.
     */
    /*
     * paint one row of JList striped
     */
    // It acts only once the selection has settled, so a mouse drag does not update the
    // text field on every intermediate step.
    // The text field is filled only when something is selected. On an empty selection
    // getSelectedIndex returns -1, and updateMoveButtons is still called with that -1
    // and the last valid index (size - 1).
    /**
     * Renderer that stripes list rows and reuses one label instance for every cell, so all of its
     * properties are set again on each call.
     */
    // Runs even for an empty selection, when getSelectedIndex is -1, so updateMoveButtons then
    // receives (-1, size - 1).
    /**
     * Renders every row as plain text in the label font with alternating backgrounds: index 0 gets
     * the header colour, index 1 the pale colour, and so on; a selected row always takes the row
     * colour instead.
     */
    // maxIndex is size minus one, so a list of 5 entries passes 4. When nothing is
    // selected, getSelectedIndex gives -1.
    /**
     * Draws rows in alternating colours, header colour on even indices and pale on odd ones, with
     * the selection colour taking precedence.
     */
    final class StripedCellRenderer extends DefaultListCellRenderer {

        /**
         * Returns the list cell renderer component.
         *
         * @param list the list
         * @param value the value
         * @param index the index
         * @param isSelected selection state
         * @param cellHasFocus focus state
         * @return the component
         */
        @Override
        public final Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            // The renderer is a single label reused for every cell, so text, font and colours are
            // set again on each call to overwrite the previous cell's values.
            /**
             * Stripes rows by index parity: rows 0, 2, 4 get tableHeaderColor and rows 1, 3, 5 get
             * paleBackgroundColor. Selection is checked last so its color overrides the stripe. Font,
             * foreground and background are set on every call because the same renderer component is
             * returned for every row. value must be non-null since toString is called on it, and
             * cellHasFocus is ignored.
             */
            // The text comes from the value's toString, so the list elements decide their own
            // display text.
            /**
             * The raw JList parameter matches the inherited method of DefaultListCellRenderer. One
             * renderer instance paints every row, so text, font and colours are set on every call and
             * nothing carries over from the previous row.
             */
            /**List view component cell generator;
             * 	even rows use different background color.*/
            /**Set custom renderer.
             * @param list a JList we're painting.
             * @param value The value returned by list.getModel().getElementAt().
             * @param index The cells index.
             * @param isSelected True if the specified cell was selected.
             * @param cellHasFocus True if the specified cell has the focus.*/
            // The single renderer instance is reused for every cell, so text, font and both
            // colours are set again on each call. Values must be non-null because toString is
            // called on them.
            setText(value.toString());
            setFont(AppSettings.labelFont);
            setForeground(AppSettings.labelFontColor);
            // Even rows get tableHeaderColor and odd rows paleBackgroundColor; for example row 3
            // is pale.
            if (index % 2 == 0) {
                // Even rows (0, 2, 4) get the header colour, odd rows the pale one.
                // Even indices get the header colour and odd ones the pale colour, so rows 0, 2 and 4
                // match each other and rows 1 and 3 alternate with them.
                // Even rows (0, 2, 4, ...) use the table header color and odd rows the pale
                // background. The check that follows runs after the stripe, so a selected row always
                // shows the row color.
                setBackground(AppSettings.tableHeaderColor);
            } else {
                setBackground(AppSettings.paleBackgroundColor);
            }
            // Checked last so the selection colour always overrides the stripe colour.
            if (isSelected) {
                // Checked after the stripe colour on purpose; swapping the order would hide the
                // selection on striped rows.
                // Checked last so that selection overrides the stripe. Focus is ignored, so a focused
                // but unselected row looks like its neighbours.
                // Checked after the stripe so a selected row always shows the row colour, whatever its
                // index.
                setBackground(AppSettings.tableRowColor);
            }
            // Even rows (0, 2, 4, …) get the base background and odd rows get the alternate one, so the
            // stripes follow row position rather than content.
            // This runs after striping, so a selected row always shows the selection background. Only
            // the background changes, and the text colour stays AppSettings.textColor.
            // The same renderer instance is returned for every cell, so every property that varies by
            // row must be set again on each call, as done above.
            return this;
        }
    }

    /**
     * Handler for tree selection changes.
     * Delegates every element selection to the appropriate sub-panel.
     */
    final class TreeSelectionHandler implements TreeSelectionListener {

        /**
         * Set to the enclosing dialog; all panel caches read and written below are fields on it.
         */
        private ImageEditorPanel outer;

        /**
         * Creates a new handler instance.
         */
        TreeSelectionHandler() {
            outer = ImageEditorPanel.this;
        }

        /**
         * Called whenever the tree selection changes.
         * Switches the visible panel to match the newly selected node.
         *
         * @param event the tree selection event
         */
        @Override
        public final void valueChanged(TreeSelectionEvent event) {
            // A null new lead path, as when the selection is cleared, skips the whole block, so
            // panelHolder keeps its current panel.
            TreePath selectedPath;
            if ((selectedPath = event.getNewLeadSelectionPath()) != null) {
                // remove current panel from the card area
                outer.panelHolder.removeAll();
                // check which node was selected and add the matching panel
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.listNode)) {
                    // Each branch follows the same pattern: build the panel once, keep it in a
                    // field, and add the cached instance on later selections.
                    if (outer.boxScrollPane == null) {
                        outer.boxScrollPane = outer.createSettingsScrollPane();
                    }
                    outer.panelHolder.add(outer.boxScrollPane);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.tableViewNode)) {
                    if (outer.formatPanel == null) {
                        outer.formatPanel = ImageEditorPanel.createDisplaySettingsPanel(outer);
                    }
                    outer.panelHolder.add(outer.formatPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.toolbarViewNode)) {
                    if (outer.tvNormPanel == null) {
                        outer.tvNormPanel = ImageEditorPanel.createButtonTabsPanel(outer);
                    }
                    outer.panelHolder.add(outer.tvNormPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.tableSortNode)) {
                    if (outer.skinsPanel == null) {
                        outer.skinsPanel = ImageEditorPanel.createSortPanel(outer);
                    }
                    outer.panelHolder.add(outer.skinsPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.columnViewNode)) {
                    if (outer.authorListScroll == null) {
                        outer.authorListScroll = ImageEditorPanel.createColumnLayoutScroll(outer);
                    }
                    outer.panelHolder.add(outer.authorListScroll);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.otherNode)) {
                    // rebuilt on every selection
                    outer.columnOrderPanel = ImageEditorPanel.createFieldOrderPanel(outer);
                    // Because this branch always creates a new panel, any state in the previous
                    // columnOrderPanel is dropped each time otherNode is chosen.
                    outer.panelHolder.add(outer.columnOrderPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        // Because this branch always creates a new panel, any state in the previous
                        // buttonPanel is dropped each time otherNode is chosen.
                        .getPathCount() - 1).equals(outer.exportNode)) {
                    if (outer.detailScrollPane == null) {
                        outer.detailScrollPane = ImageEditorPanel.createDisplayPanel(outer);
                    }
                    outer.panelHolder.add(outer.detailScrollPane);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.rootNode2)) {
                    if (outer.awardsPanel == null) {
                        outer.awardsPanel = ImageEditorPanel.createAwardsPanel(outer);
                    }
                    outer.panelHolder.add(outer.awardsPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.quickInfoNode)) {
                    if (outer.locationPanel == null) {
                        outer.locationPanel = ImageEditorPanel.createQuickInfoPanel(outer);
                    }
                    outer.panelHolder.add(outer.locationPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.rootNode3)) {
                    if (outer.listsPanel == null) {
                        outer.listsPanel = ImageEditorPanel.createFieldListPanel(outer);
                    }
                    outer.panelHolder.add(outer.listsPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.colorBackgroundNode)) {
                    if (outer.fontSettingsPanel == null) {
                                                outer.fontSettingsPanel = outer.createColorSettingsTab();
                    }
                    outer.panelHolder.add(outer.fontSettingsPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.renameFieldsNode)) {
                    if (outer.columnOptionsPanel == null) {
                        outer.columnOptionsPanel = outer.createFieldTabs();
                    }
                    outer.panelHolder.add(outer.columnOptionsPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        // columnNode is served by createColorSettingsTab; the node and method
                        // names differ, so go by this mapping when changing either.
                        .getPathCount() - 1).equals(outer.indicatorNode)) {
                    if (outer.dialogIconsPanel == null) {
                        // indicatorNode is served by createSkinsPanel, while tableSortNode above uses
                        // createSortPanel; the two caches stay separate.
                        // indicatorNode is served by createSkinsPanel, while skinsNode above uses
                        // createSkinsTab; the two caches stay separate.
                        outer.dialogIconsPanel = outer.createSkinsPanel();
                    }
                    outer.panelHolder.add(outer.dialogIconsPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.tooltipsNode)) {
                    if (outer.statsScroll == null) {
                        outer.statsScroll = ImageEditorPanel.buildTooltipSettingsPane(outer);
                    }
                    outer.panelHolder.add(outer.statsScroll);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.requiredFieldsNode)) {
                    if (outer.sortScroll == null) {
                        outer.sortScroll = ImageEditorPanel.buildMustFieldSettingsPane(outer);
                    }
                    outer.panelHolder.add(outer.sortScroll);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.defaultSettingsNode)) {
                    if (outer.defaultSettingsPanel == null) {
                        outer.defaultSettingsPanel = outer.createFieldTabsWithHiddenFields();
                    }
                    outer.panelHolder.add(outer.defaultSettingsPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.updatesNode)) {
                    if (outer.fileLinksScroll == null) {
                        outer.fileLinksScroll = ImageEditorPanel.buildImportSettingsPane(outer);
                    }
                    outer.panelHolder.add(outer.fileLinksScroll);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.selectedNode2)) {
                    if (outer.selectedScroll2 == null) {
                        outer.selectedScroll2 = ImageEditorPanel.createExcelExportPane(outer);
                    }
                    outer.panelHolder.add(outer.selectedScroll2);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.proxyNode)) {
                    if (outer.proxyPanel == null) {
                        outer.proxyPanel = ImageEditorPanel.createProxyPanel(outer);
                    }
                    outer.panelHolder.add(outer.proxyPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.parserNode)) {
                    if (outer.rankScroll == null) {
                        outer.rankScroll = ImageEditorPanel.createDataSourcePane(outer);
                    }
                    outer.panelHolder.add(outer.rankScroll);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.actorNode)) {
                    if (outer.directoryScroll == null) {
                        outer.directoryScroll = ImageEditorPanel.createDirectoriesScrollPane(outer);
                    }
                    outer.panelHolder.add(outer.directoryScroll);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.autoBackupNode)) {
                    if (outer.flagsPanel == null) {
                        outer.flagsPanel = outer.createBackupTabs();
                    }
                    outer.panelHolder.add(outer.flagsPanel);
                }
                // The branches are independent ifs, not else-ifs, so each selection runs every
                // comparison; only one matches unless two node fields hold the same node.
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.mediaInfoNode)) {
                    if (outer.rootScroll3 == null) {
                        outer.rootScroll3 = ImageEditorPanel.buildMediaInfoSettingsPane(outer);
                    }
                    outer.panelHolder.add(outer.rootScroll3);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.rootNode)) {
                    if (outer.cardPanel == null) {
                        outer.cardPanel = ImageEditorPanel.createGraphicsPanel(outer);
                    }
                    outer.panelHolder.add(outer.cardPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.displayNode)) {
                    if (outer.bannerPanel == null) {
                        outer.bannerPanel = ImageEditorPanel.createCoverListPanel(outer);
                    }
                    outer.panelHolder.add(outer.bannerPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.tableNode)) {
                    if (outer.bannerOptionsPanel == null) {
                        outer.bannerOptionsPanel = ImageEditorPanel.createBackdropListPanel(outer);
                    }
                    outer.panelHolder.add(outer.bannerOptionsPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.coverNode)) {
                    if (outer.choicePanel == null) {
                        outer.choicePanel = ImageEditorPanel.createAwardListPanel(outer);
                    }
                    outer.panelHolder.add(outer.choicePanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.rootNode4)) {
                    if (outer.buttonsPanel == null) {
                        outer.buttonsPanel = ImageEditorPanel.createBottomListPanel(outer);
                    }
                    outer.panelHolder.add(outer.buttonsPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.selectedNode)) {
                    if (outer.colorPanel == null) {
                        // colorPanel is shared with the copyNode branch below, so whichever node
                        // is chosen first builds the one instance both use.
                        outer.colorPanel = ImageEditorPanel.createPerDbSettingsPanel(outer);
                    }
                    outer.panelHolder.add(outer.colorPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.copyNode)) {
                    // the copy panel needs the colour panel built first
                    if (outer.colorPanel == null) {
                        // Ensures colorPanel exists before createProfileCopyPanel runs, even when
                        // the colour node has never been chosen.
                        outer.colorPanel = ImageEditorPanel.createPerDbSettingsPanel(outer);
                    }
                    if (outer.filterPanel == null) {
                        outer.filterPanel = ImageEditorPanel.createProfileCopyPanel(outer);
                    }
                    outer.panelHolder.add(outer.filterPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.profileEditNode)) {
                    if (outer.contentPanel == null) {
                        outer.contentPanel = outer.buildFieldSelectionPanel();
                    }
                    outer.panelHolder.add(outer.contentPanel);
                }
                // refresh the card holder
                outer.panelHolder.revalidate();
                // Swing does not lay out the holder again by itself after removeAll and add, so
                // revalidate and repaint are needed for the new panel to appear.
                outer.panelHolder.repaint();
            }
        }
    }

    /**
     * Window adapter that calls the close procedure.
     */
    /**
     * On closing, saves the window layout, re-enables the main frame and disposes the dialog, in
     * that order.
     */
    /**
     * Closing order matters: the layout is saved and mainFrame is re-enabled before dispose, so
     * the parent window is usable again once the dialog is gone.
     */
    // =====================================================================
    // Innere Klasse: WindowListener für Fenster-Schließen
    // =====================================================================
    // DefaultListCellRenderer is a JLabel, so the configured renderer itself is the
    // component that gets painted.
    /**
     * Handles closing of the dialog's own window and reaches the dialog through its enclosing
     * instance.
     */
    // Only the middle (2) and right (3) buttons open the menu; a left click is left to the
    // component.
    /**
     * Handles the window's close button, so closing always goes through saving the layout and
     * re-enabling the main frame.
     */
    final class WindowCloseHandler extends WindowAdapter {

        /**
         * Set to the enclosing dialog in the constructor.
         */
        private ImageEditorPanel owner;

        /**
         * Creates a new handler instance.
         */
        /**
         * Captured once from the enclosing instance so windowClosing always acts on the dialog
         * that created this handler.
         */
        WindowCloseHandler() {
            owner = ImageEditorPanel.this;
        }

        /**
         * The steps run in order: the layout is saved while the dialog still exists, mainFrame is
         * enabled before dispose so the main frame can take focus once the dialog is gone, and
         * dispose comes last.
         */
        @Override
        public final void windowClosing(WindowEvent event) {
            // The layout is saved first, while the dialog still exists. The main frame is then
            // re-enabled before dispose releases the dialog, so the frame becomes usable again as
            // the dialog closes.
            // Runs before dispose, so the layout is read while the dialog is still as it was
            // shown.
            owner.saveWindowLayout();
            // Closing ends here, so the main frame is made usable again. Without this step it
            // would stay disabled if it was disabled while the dialog was open.
            owner.mainFrame.setEnabled(true);
            // Kept as the last step so the two calls above still act on an undisposed dialog.
            // dispose releases the window's native resources.
            owner.dispose();
        }
    }

    /**
     * List model for a list of check boxes.
     */
    // Buttons 2 and 3 are MouseEvent.BUTTON2 and BUTTON3, the middle and right buttons, so a
    // left click never opens the menu.
    // The cast requires this adapter to be registered only on JTextComponent instances. On any
    // other component it throws ClassCastException.
    // The menu opens at the click point, using coordinates relative to the clicked component.
    /**
     * A list model backed by an ArrayList of checkboxes, in which each element is the JCheckBox
     * itself.
     */
    // Reacts to the middle (2) and right (3) mouse buttons; the component is cast to
    // JTextComponent, so this adapter only works on text components and throws
    // ClassCastException elsewhere.
    /**
     * List model whose elements are JCheckBox instances kept in insertion order.
     */
    /**
     * List model whose elements are JCheckBox objects; add, insert and remove change the backing
     * list without firing ListDataEvents, so buildFieldSelectionPanel fills a new model completely
     * before handing it to setModel.
     */
    // BUTTON2 is the middle and BUTTON3 the right mouse button; left clicks fall through
    // and do nothing here.
    // The cast means this listener may only be attached to text components; on any
    // other component the click throws ClassCastException. A fresh menu is built on
    // every click and shown at the click point in the component's coordinates.
    // =====================================================================
    // Innere Klasse: Custom ListModel für JCheckBox-Liste
    // =====================================================================
    // Only clicks from mouse buttons 2 and 3 open the menu. The check runs in
    // mouseClicked, so a press and release that moves the pointer between them opens
    // nothing.
    /**
     * List model backed by an ArrayList of checkboxes. Its mutators change only the list and fire
     * no list events, so a JList sees changes only when it next calls getSize or getElementAt.
     */
    // Reacts to both the middle and the right button; a left click does nothing here.
    // The clicked component is cast to JTextComponent, so this adapter belongs only on
    // text components, and a fresh helper and menu are built on every click.
    // The menu opens at the click point, given in the component's own coordinates.
    /**
     * List model backed by a plain ArrayList of check boxes; getElementAt hands out the JCheckBox
     * itself, so a renderer or caller gets the live component, not a copy of its state.
     */
    // Buttons 2 and 3 are MouseEvent.BUTTON2 and BUTTON3, the middle and right buttons; a
    // left click (1) or NOBUTTON (0) returns without showing a menu.
    // A new menu is built for every click and bound to the clicked component, so menus are
    // never shared between fields.
    // The event's x and y are relative to the clicked component, which is also passed as
    // the invoker, so the menu opens at the pointer.
    /**
     * List model whose elements are the JCheckBox objects themselves; getElementAt returns a
     * component, not text, so how the boxes look in a JList depends on the renderer that list is
     * given.
     */
    // Only button 2 or 3 opens the menu, so a middle click works like a right click and
    // left clicks do nothing. The source is cast to JTextComponent, so this adapter must
    // only be registered on text components, or a ClassCastException is thrown. The menu
    // appears at the click point in the component's own coordinates.
    /**
     * A raw-typed list model whose elements are the JCheckBox objects themselves, kept in the
     * order they were added. A renderer has to draw the boxes exactly as getElementAt returns
     * them.
     */
    // Button numbers 2 and 3 are MouseEvent.BUTTON2 and BUTTON3, so both the middle and
    // the right click open the menu.
    /**
     * List model whose elements are JCheckBox instances, so a renderer can draw the boxes
     * themselves. Index arguments go directly to ArrayList, so an index out of range throws
     * IndexOutOfBoundsException.
     */
    // With an empty selection the edit field keeps its text, but the move buttons are
    // still updated.
    // Passes the selected index and the last valid index. With 5 items and item 2 selected
    // this gives (2, 4); with nothing selected it gives (-1, 4), and an empty list gives
    // (-1, -1).
    /**
     * List model whose elements are JCheckBox objects kept in an ArrayList, so indexes match list
     * positions one for one.
     */
    // A new TextPopupMenu is built for the clicked component on every click, so no
    // menu state carries over from one click to the next.
    /**
     * Backs a list whose elements are JCheckBox objects kept in insertion order; getElementAt
     * returns the box itself, not its text.
     */
    // Buttons 2 and 3 are MouseEvent.BUTTON2 and BUTTON3; the component is cast to
    // JTextComponent, so this adapter only works on text components and throws
    // ClassCastException elsewhere.
    /**
     * List model over JCheckBox objects; the add, insert and remove methods change only the backing
     * list and fire no list-data events.
     */
    // middle or right click opens the text context menu
    /**
     * List model whose elements are the JCheckBox objects themselves, kept in insertion order;
     * getElementAt passes an out-of-range index on to ArrayList, which throws
     * IndexOutOfBoundsException.
     */
    /**
     * A list model whose elements are JCheckBox objects kept in insertion order. addBox appends,
     * insertBox places at an index, and removeBox drops by index.
     */
    final class CheckBoxListModel extends AbstractListModel {

        /**
         * Stores the JCheckBox objects themselves; the cell renderer returns these same objects,
         * so each box's selected state is the data.
         */
        private ArrayList<JCheckBox> boxes = new ArrayList<JCheckBox>();

        /**
         * @param box the box to be added to the list.
         */
        public final void addBox(JCheckBox box) {
            // Appends at the end, so the new box takes index getSize() - 1.
            boxes.add(box);

        }

        /**
         * @param box the box to be added to the list.
         * @param index the index were the box should be inserted.
         */
        /**
         * The index must be between 0 and the current size, or ArrayList throws
         * IndexOutOfBoundsException. Later boxes shift one position up.
         */
        /**
         * Indexes follow ArrayList rules: insertBox accepts 0 to size, removeBox 0 to size-1, and
         * anything else throws IndexOutOfBoundsException.
         */
        /**
         * Inserts at index and shifts the box there, and all later ones, down by one. index must
         * be in 0..size, or ArrayList throws IndexOutOfBoundsException.
         */
        public final void insertBox(int index, JCheckBox box) {
            // The index must be between 0 and the current size, or ArrayList throws
            // IndexOutOfBoundsException.
            boxes.add(index, box);
        }

        /**
         * @param index the index of the box to be removed.
         */
        /**
         * Removing shifts every later box down by one, so indexes held by callers after this point
         * become stale.
         */
        /**
         * Index rules are those of ArrayList: 0 to size inclusive, anything else throws
         * IndexOutOfBoundsException; removeBox accepts 0 to size minus 1.
         */
        /**
         * Backing list for the model. addBox, insertBox and removeBox change it directly without
         * firing list-data events, so a JList showing this model learns of changes only when it
         * repaints or is given the model again.
         */
        /**
         * index may range from 0 to getSize(); a larger or negative index throws
         * IndexOutOfBoundsException from the ArrayList.
         */
        /**
         * Removes by position; an index outside 0 to getSize() - 1 throws
         * IndexOutOfBoundsException.
         */
        public final void removeBox(int index) {
            // The int parameter makes this call ArrayList.remove(int), which removes by position
            // rather than by equality.
            /**
             * The order of this list is the display order: row i of a JList using this model is
             * boxes.get(i).
             */
            /**
             * Appends at the end; the same box added twice appears twice.
             */
            /**
             * The index must be in 0..getSize(); inserting at 1 into [a, b] gives [a, new, b], and
             * later boxes move up one place.
             */
            /**
             * The index must be in 0..getSize()-1, or ArrayList throws IndexOutOfBoundsException;
             * later boxes move down one place.
             */
            // Removes by position and shifts later boxes up. For example, with three boxes,
            // removeBox(0) makes the former index 2 the new index 1.
            /**Add item into end.
             * @param value Item*/
            // None of the mutators fire list data events, so a JList showing this model is not
            // told about added, inserted or removed boxes.
            /**Insert item into list.
             * @param index Index
             * @param value Item*/
            // The index may range from 0 to the current size inclusive. ArrayList throws
            // IndexOutOfBoundsException outside that range and shifts later boxes one place down.
            /**Remove index.
             * @param index Index*/
            // Calls the int overload of ArrayList.remove, so later boxes move up one index. An
            // out-of-range index throws.
            boxes.remove(index);
        }

        @Override
        /**
         * pos must lie between 0 and getSize() inclusive, or ArrayList throws
         * IndexOutOfBoundsException. Later boxes shift up one index.
         */
        /**
         * Removes by position, since the int argument picks the index overload, and later boxes
         * shift down one index.
         */
        /**
         * Inserting at an index moves the box at that index and all later boxes one place down; an
         * index outside 0 to size throws IndexOutOfBoundsException.
         */
        /**
         * Later boxes move up one place; an index outside the list throws IndexOutOfBoundsException.
         */
        /**
         * Shifts the box at i and all later boxes up by one; i must lie between 0 and the current
         * size, or ArrayList throws IndexOutOfBoundsException.
         */
        /**
         * Removes by position and shifts later boxes down; an index outside 0 to size-1 throws
         * IndexOutOfBoundsException.
         */
        /**Get current list size.
         * @return Size*/
        public final int getSize() {
            return boxes.size();
        }

        @Override
        /**
         * Returns the checkbox itself; an index outside 0 to size - 1 makes ArrayList throw
         * IndexOutOfBoundsException.
         */
        public final Object getElementAt(int index) {
            return boxes.get(index);
        }
    }

    /**
     * List of check boxes; clicking an entry toggles its box.
     */
    final class ButtonList extends JList {

        /**
         * class constructor.
         */
        public ButtonList() {
            // Cells are drawn by CheckBoxCellRenderer, so the model must hold JCheckBox elements
            // or the renderer's cast fails.
            setCellRenderer(new CheckBoxCellRenderer());
            addMouseListener(new MouseAdapter() {

                @Override
                public final void mousePressed(MouseEvent me) {
                    // locationToIndex returns -1 only for an empty list; a press below the last
                    // row maps to the nearest row, which is then toggled.
                    int index = locationToIndex(me.getPoint());
                    if (index != -1) {
                        JCheckBox checkbox = (JCheckBox) getModel().getElementAt(index);
                        // A rendered box is only painted, not a live child of the list, so its
                        // click is handled here by flipping its state.
                        checkbox.setSelected(!checkbox.isSelected());
                        // Needed because the box changed outside the list's own painting, so the
                        // new check mark shows only after the list repaints.
                        repaint();
                    }
                }
            });
            // Single selection keeps one selected index, which moveItem-style callers can treat as
            // the only item to move.
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        /**
         * CheckBoxCellRenderer for the ButtonList.
         */
        public final class CheckBoxCellRenderer implements ListCellRenderer {

            protected CheckBoxCellRenderer() {
            }

            @Override
            public final Component getListCellRendererComponent(JList list, Object value,
                    int index, boolean isSelected, boolean hasFocus) {
                // Returns the model's own box instead of a shared renderer, so the stripe
                // background is written onto that box and stays until the next paint.
                JCheckBox checkbox = (JCheckBox) value;
                // Same stripe rule as StripedCellRenderer: even rows tableHeaderColor, odd rows
                // paleBackgroundColor, and selection overrides both.
                if (index % 2 == 0) {
                    checkbox.setBackground(AppSettings.tableHeaderColor);
                } else {
                    checkbox.setBackground(AppSettings.paleBackgroundColor);
                }
                if (isSelected) {
                    checkbox.setBackground(AppSettings.tableRowColor);
                }
                return checkbox;
            }
        }

        /**
         * Moves the item from position "from" to position "to" by removing it from the old and inserting it into the new position.
         *
         * @param from the index of the item
         * @param to the index item should get
         */
        public final void moveItem(int from, int to) {
            // The item is read before removal because removeBox shifts later entries down. The
            // target index then refers to the shortened list. For example, [A, B, C, D] with
            // moveItem(0, 2) removes A to get [B, C, D] and inserts it at 2, giving [B, C, A, D];
            // moveItem(3, 0) gives [D, A, B, C]. The model must be a CheckBoxListModel for the
            // casts to succeed.
            Object fromItem = getModel().getElementAt(from);
            ((CheckBoxListModel) this.getModel()).removeBox(from);
            ((CheckBoxListModel) this.getModel()).insertBox(to, (JCheckBox) fromItem);
        }

        /**
         * Selects all of the check boxes.
         */
        public final void selectAll() {
            // Sets every box directly on the model's elements and repaints once after the loop
            // rather than once per box.
            JCheckBox checkBox;
            int listSize = getModel().getSize();
            for (int i = 0; i < listSize; i++) {
                checkBox = (JCheckBox) getModel().getElementAt(i);
                checkBox.setSelected(true);
            }
            repaint();
        }

        /**
         * Deselects all of the check boxes.
         */
        public final void deselectAll() {
            // Mirror of selectAll: clears every box, then repaints once so all cleared check marks
            // show together.
            JCheckBox checkBox;
            int listSize = getModel().getSize();
            for (int i = 0; i < listSize; i++) {
                checkBox = (JCheckBox) getModel().getElementAt(i);
                checkBox.setSelected(false);
            }
            repaint();
        }
    }
}

/*
 * Builds the main window's toolbar and context menu and routes their events. It also turns
 * filter-combo choices into searches, database switches, backups, exports and dialogs.
 * buildToolBar creates the icon buttons once through createToolBarButton. Each button, like each
 * menu item from createMenuItem, carries an action command that MenuActionListener dispatches in
 * one switch. Filter combos store the chosen value in the shared AppState (comboFilters,
 * selectedLocation, selectedFilter, searchFilterQuery), ask GUIMain to redraw the current tab and
 * refresh the clear-filter button. createContextMenu loads the selected movie's full record and
 * offers "search with" entries that call searchByField, which turns one column value into
 * SearchCriteria and a search tab. Most state lives in the static AppSettings and AppState, and
 * buildToolBar must run before the enable/disable methods, which dereference the buttons it
 * creates.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

import norlavan.db.DatabaseFacade;
import norlavan.filter.ListFilter;
import norlavan.i18n.Messages;
import norlavan.kodi.KodiService;
import norlavan.mobileBackend.MobileBackendServer;
import search.query.SearchCriteria;
import search.query.WhereClauseBuilder;
import norlavan.cover.AppState;

/**
 * Dialog code in this class creates extra instances only to call createButton. The toolbar,
 * context menu and action handling all work on the instance whose buildToolBar has run, since only
 * that one holds the buttons and the search field.
 */
public class ButtonFactory2 {
    /**
     * Stays null until buildToolBar runs. Once set, later buildToolBar calls return this same
     * toolbar without rebuilding any button or combo, so settings changes need a new factory to
     * show up.
     */
    private JToolBar toolBar = null;
    private JButton addMovieButton;
    private JButton editMovieButton;
    private JButton duplicateButton;
    private JButton kodiExportButton;
    private JButton deleteButton;
    private JButton showMovieButton;
    private JButton searchButton;
    private JButton closeSearchTabsButton;
    private JButton backupButton;
    private JButton backupConfigButton;
    private JButton backupDbButton;
    private JButton restoreButton;
    private JButton restoreConfigButton;
    private JButton restoreDbButton;
    private JButton addDbButton;
    private JButton openDbButton;
    private JButton saveSettingsButton;
    private JButton statisticsButton;
    private JButton settingsButton;
    private JButton settingsQuickInfoButton;
    private JButton excelButton;
    private JButton csvButton;
    private JButton pdfButton;
    private JButton htmlButton;
    /**
     * Static, like clearAllFilterButton below, so setLiveSearchEndEnabled and
     * updateClearFilterButton reach the button even when called on an instance that never built
     * the toolbar.
     */
    private static JButton liveSearchEndButton;
    private static JButton clearAllFilterButton;
    /**
     * Becomes true the first time createButton runs on this instance.
     * ButtonHoverListener.mouseExited reads it to decide between restoring a line border and an
     * empty one. It is per instance, which is why dialog buttons come from their own fresh
     * factory.
     */
    private boolean borderedButtons = false;
    /**
     * Window that every listener calls back into. It is set by the constructors or by buildToolBar
     * and stays null with the no-argument constructor until buildToolBar assigns it.
     */
    protected GUIMain mainWindow;
    // letzter Text des Suchfelds in der Toolbar
    protected static String filterText = "";
    /**
     * Created only when AppSettings.toolBarItems contains "livesearch". updateClearFilterButton
     * reads its text and SearchKeyListener uses it, so both rely on that entry being configured.
     */
    JTextField searchField;
    private JButton printListButton;
    private JButton printDetailButton;

    public JButton batchButton;

    /**
     * The server start and stop commands rewrite this menu's text and background to show whether
     * the mobile backend is running.
     */
    protected JMenu serverMenu = new JMenu();

    private JButton orderButton;

    // Episodengenerator
    private JButton episodeGeneratorButton;

    // Einträge der Menüleiste
    protected JMenuItem databaseCreateItem;
    protected JMenuItem databaseOpenItem;
    protected JMenuItem databaseDeleteItem;
    protected JMenuItem databaseRenameItem;
    protected JMenuItem databaseProtectItem;
    protected JMenuItem backupCreateItem;
    protected JMenuItem backupCreateDbItem;
    protected JMenuItem backupCreateConfigItem;
    protected JMenuItem backupLoadItem;
    protected JMenuItem backupLoadDbItem;
    protected JMenuItem backupLoadConfigItem;
    protected JMenuItem csvItem;
    protected JMenuItem folderItem;
    protected JMenuItem exportCsvItem;
    protected JMenuItem exportExcelItem;
    protected JMenuItem exportPdfItem;
    protected JMenuItem exportHtmlItem;
    protected JMenuItem exportKodiItem;
    protected JMenuItem exitItem;
    protected JMenuItem addMovieItem;
    protected JMenuItem editMovieItem;
    protected JMenuItem deleteMovieItem;
    protected JMenuItem searchMovieItem;
    protected JMenuItem showMovieItem;
    protected JMenuItem duplicateMovieItem;
    protected JMenuItem movieKodiExportItem;
    protected JMenuItem printListItem;
    protected JMenuItem printDetailsItem;
    protected JMenuItem changeOrderItem;
    protected JMenuItem batchProcessingItem;
    protected JMenuItem statisticsItem;
    protected JMenuItem deleteCoverItem;
    protected JMenuItem episodeGeneratorItem;
    protected JMenuItem updateOfdbItem;
    protected JMenuItem updateImdbItem;
    protected JMenuItem updateOfdbImdbItem;
    protected JMenuItem updateVideoInfosItem;
    protected JMenuItem homepageItem;
    protected JMenuItem issueTrackerItem;
    protected JMenuItem wikiItem;
    protected JMenuItem appWikiItem;
    protected JMenuItem manualItem;
    protected JMenuItem appManualItem;
    protected JMenuItem forumItem;
    protected JMenuItem appForumItem;
    protected JMenuItem imdbParsingItem;
    protected JMenuItem changelogItem;
    protected JMenuItem appVersionItem;
    protected JMenuItem versionCheckItem;

    // Kontextmenü
    private JMenuItem duplicateItem;
    private JMenuItem kodiExportItem;
    private JMenuItem printDetailItem;
    // Android App Server
    protected JMenuItem serverStartItem;
    protected JMenuItem serverStopItem;

    /**
     * Singleton facade used for single-record reads: getMovie for details and menus, getIdByKey
     * and getRowFields after duplicating, and the row-count comparison in batch processing.
     */
    private DatabaseFacade dbAccess;

    int savedRow = -1;


    /**
     * Leaves mainWindow null. Dialog code uses this form only to style a button with createButton.
     */
    public ButtonFactory2() {
        dbAccess = DatabaseFacade.getInstance();
    }


    /**
     * Keeps the window for the callbacks. The toolbar itself is still built lazily by
     * buildToolBar.
     */
    ButtonFactory2(GUIMain mainWindow) {
        dbAccess = DatabaseFacade.getInstance();
        this.mainWindow = mainWindow;
    }


    ButtonFactory2(GUIMain mainWindow, JTable moviesTable) {
        dbAccess = DatabaseFacade.getInstance();
        this.mainWindow = mainWindow;
    }

    /**
     * Es wird die Suche mit dem entsprechendem Suchbegriff gestartet.
     *
     * @param searchFieldText Text, der gesucht werden soll ggf. mit Zusätzen und Jokern
     */
    public final void openSearchResults(String searchFieldText) {
        // Any exception while building or running the result dialog is printed and dropped, so a
        // failed search leaves the window as it was.
        try {
            ResultDialog resultDialog = new ResultDialog(this.mainWindow, true);
            // Narrowing happens only when filter tabs are enabled and the user is on the location
            // tab or the search-filter tab. The text shown in that tab is then passed as the
            // second or third search term. In every other case both extra terms are empty strings.
            if (AppSettings.filterTabsEnabled && (AppState.currentTab == AppState.locationTab || AppState.currentTab == AppState.filterTab)) {
                if (AppState.currentTab == AppState.locationTab) {
                    // Gewählten Standort ohne Platzhalter an die Suche übergeben
                    String searchFieldText2 = AppState.selectedLocation;
                    // Removes the "<label>" header that the location combo shows at index 0 and
                    // turns "<Kein Wert>" into "kein Wert". So if the header were "<Standort>",
                    // choosing it passes an empty location, while choosing the empty-value entry
                    // passes "kein Wert".
                    searchFieldText2 = searchFieldText2.replace("<" +
                            AppSettings.columnLabels.get("ort") + ">", "");
                    searchFieldText2 = searchFieldText2.replace("<Kein Wert>",
                            "kein Wert");
                    resultDialog.search(searchFieldText, searchFieldText2, "");
                } else {
                    // Gewählten Suche-Filter ohne Platzhalter an die Suche übergeben
                    String searchFieldText2 = AppState.selectedFilter;
                    // Same placeholder clean-up as for the location, using the header text for the
                    // "filter" column.
                    searchFieldText2 = searchFieldText2.replace("<" +
                            AppSettings.columnLabels.get("filter") + ">", "");
                    searchFieldText2 = searchFieldText2.replace("<Kein Wert>",
                            "kein Wert");
                    resultDialog.search(searchFieldText, "", searchFieldText2);
                }
            } else {
                resultDialog.search(searchFieldText, "", "");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Aktiviert den Button "Alle Filter löschen", sobald ein Filter gesetzt ist.
     */
    public final void updateClearFilterButton() {
        // Starts false and becomes true as soon as any of three things holds: a counted combo has
        // a real choice, the search field has text, or a letter filter other than SHOW_ALL is
        // active.
        boolean e = false;
        for (Component symlink : this.toolBar.getComponents()) {
            // Only JComboBox children of the toolbar count. Index 0 is always the "<…>" header
            // that means no filter, so any index above 0, including "<Kein Wert>" at index 1,
            // counts as an active filter.
            if ((symlink instanceof JComboBox)) {
                JComboBox tmpComboBox = (JComboBox) symlink;
                String str = tmpComboBox.getName();
                // The live-search title combo never counts. The location and search-filter combos
                // count only while they are not moved into tabs (locationFilterInTab or
                // searchFilterInTab false), because createFilterCombo records that in tab mode
                // they are not part of the filters. The toolbar's "searchfilter" combo is a plain
                // JComboBox, so it counts like any other.
                if ((!str.equals("livesearch"))
                        && ((!str.equals("ort"))
                        || (!AppSettings.locationFilterInTab))
                        && ((!str.equals("filter"))
                        || (!AppSettings.searchFilterInTab)))
                    if (tmpComboBox.getSelectedIndex() > 0) {
                        e = true;
                        break;
                    }
            }
        }
        // Non-empty live-search text also counts as a filter. This needs searchField to exist, so
        // the "livesearch" toolbar entry must be configured.
        if (!e && !this.searchField.getText().isEmpty()) {
            e = true;
        }
        // The assignment folds the letter filter into e. The button is then either fully active
        // (enabled, border painted, filled) or fully flat, the same three-part toggle every
        // toolbar button uses here.
        if ((e = e || (AppState.letterFilter != ListFilter.SHOW_ALL))) {
            clearAllFilterButton.setEnabled(true);
            clearAllFilterButton.setBorderPainted(true);
            clearAllFilterButton.setContentAreaFilled(true);
        } else {
            clearAllFilterButton.setEnabled(false);
            clearAllFilterButton.setBorderPainted(false);
            clearAllFilterButton.setContentAreaFilled(false);
        }
    }

    /**
     * Enabled state, border painting and content fill move together, so a disabled button shows
     * only its icon without any button decoration.
     */
    public final void setLiveSearchEndEnabled(boolean enabled) {
        liveSearchEndButton.setEnabled(enabled);
        liveSearchEndButton.setBorderPainted(enabled);
        liveSearchEndButton.setContentAreaFilled(enabled);
    }


    /**
     * Builds a toolbar filter combo for column tabIndex. Columns with fixed choices take their
     * list from AppSettings. All others take values from the database, shaped by fieldTypes: 1
     * integers, 2 decimals, 3 dates, 4 yes/no, anything else text. Every combo starts with the
     * "<label>" header and "<Kein Wert>", keeps a parallel tooltip list for TooltipRenderer, and
     * on selection stores the value and redraws the current tab.
     */
    private JComboBox createFilterCombo(String tabIndex, int width) {
        // Erzeuge entsprechende Combobox mit Rubriken
        String[] fields;
        // Despite its name, this flag only decides whether a ComboHelpListener is attached further
        // down. Per-entry tooltips are added for every combo.
        boolean addTooltips = true;
        switch (tabIndex) {
            // fsk and medientyp show human labels rather than stored values. The selection
            // listener maps the chosen label back to its key through fskKeys or mediaTypeKeys
            // before storing it.
            case "fsk":
                fields = new String[AppSettings.fskValues.length];
                for (int i = 0; i < AppSettings.fskValues.length; i++)
                    fields[i] = AppSettings.fskLabels.get(AppSettings.fskValues[i]);
                break;
            case "regionalcode":
                fields = AppSettings.regionalCodes;
                break;
            case "medientyp":
                fields = new String[AppSettings.mediaTypeValues.length];
                for (int i = 0; i < AppSettings.mediaTypeValues.length; i++)
                    fields[i] = AppSettings.mediaTypeLabels.get(AppSettings.mediaTypeValues[i]);
                break;
            case "ort":
                // Liegt der Standort im Funktionsbereich, wird er kein Bestandteil der
                // Filter sein!
                AppSettings.locationFilterInTab = AppSettings.filterTabsEnabled;
                fields = AppSettings.locations;
                break;
            case "filter":
                // Liegt der Suche-Filter im Funktionsbereich, wird er kein Bestandteil der
                // Filter sein!
                AppSettings.searchFilterInTab = AppSettings.filterTabsEnabled;
                fields = AppSettings.searchFilters;
                break;
            case "farbe":
                fields = AppSettings.colors;
                break;
            case "edition":
                fields = AppSettings.editions;
                break;
            case "tvnorm":
                fields = AppSettings.tvNorms;
                break;
            case "bildformat":
                fields = AppSettings.pictureFormats;
                break;
            case "sprache":
                fields = AppSettings.languages;
                break;
            case "cut":
                fields = AppSettings.cuts;
                // cut and indiziert have fixed lists but get no help listener, unlike the other
                // fixed-list columns above.
                addTooltips = false;
                break;
            case "indiziert":
                fields = AppSettings.indexedValues;
                addTooltips = false;
                break;
            case "comment":
                fields = AppSettings.comments;
                break;
            case "awards":
                fields = AppSettings.awards;
                break;
            case "symlink2":
                fields = AppSettings.additionalLinks;
                break;
            case "videocontainer":
                fields = AppSettings.videoContainers;
                break;
            case "videocodec":
                fields = AppSettings.videoCodecs;
                break;
            case "videoframerate":
                fields = AppSettings.videoFrameRates;
                break;
            case "videoaspect":
                fields = AppSettings.videoAspects;
                break;
            case "audiocodec":
                fields = AppSettings.getAudioCodecs();
                break;
            case "audiobitratenmodus":
                fields = AppSettings.audioBitrateModes;
                break;
            case "audiosamplingrate":
                fields = AppSettings.audioSamplingRates;
                break;
            case "audiokanalmodus":
                fields = AppSettings.audioChannelModes;
                break;
            case "combobox1":
                fields = AppSettings.comboBox1Values;
                break;
            case "combobox2":
                fields = AppSettings.comboBox2Values;
                break;
            case "combobox3":
                fields = AppSettings.comboBox3Values;
                break;
            case "combobox4":
                fields = AppSettings.comboBox4Values;
                break;
            default:
                List<Integer> tmpInt;
                String v;
                int t;
                int i;
                addTooltips = false;
                // tabIndex must be a key of fieldTypes. An unknown column name makes intValue
                // throw here, and the exception leaves buildToolBar uncaught.
                switch (AppSettings.fieldTypes.get(tabIndex).intValue()) {
                    case 1:
                        // Ganzzahlen
                        String[] tmpString = DatabaseFacade.getColumnValues(tabIndex, false);
                        tmpInt = new ArrayList<>();
                        for (i = 0; i < tmpString.length; i++) {
                            int s = AppUtils.normalizeInteger(tmpString[i]);
                            if (!tmpInt.contains(s)) {
                                tmpInt.add(s);
                            }
                        }
                        Collections.sort(tmpInt);

                        List<String> tmpStrings = new ArrayList<>();

                        for (int ss : tmpInt) {
                            // "%,d" groups digits using the default locale, so the shown text
                            // depends on the machine's locale while the sorting above is numeric.
                            tmpStrings.add(String.format("%,d", ss));
                        }
                        fields = tmpStrings.toArray(new String[0]);
                        break;
                    case 2:
                        // Kommazahlen, beim Kaufpreis nur ganze Euro
                        tmpString = DatabaseFacade.getColumnValues(tabIndex, false);
                        String[] tmpfields = tmpString;
                        HashSet<String> uniqueItems = new HashSet<>();
                        for (t = 0; t < tmpfields.length; t++) {
                            v = tmpfields[t];
                            if (tabIndex.equals("kaufpreis")) {
                                int d;
                                // indexOf > 0 means a value with no dot, or one starting with a
                                // dot, keeps all its characters before the euro sign is added.
                                if ((d = v.indexOf(".")) > 0)
                                    v = v.substring(0, d);
                                v = v + " \u20ac";
                            } else if (v.matches(".*\\.[0-9]{2}"))
                                v = v.substring(0, v.length() - 1);

                            if (!uniqueItems.contains(v))
                                uniqueItems.add(v);
                        }
                        fields = uniqueItems.toArray(new String[0]);
                        // Sorting is by string, not by number, so "100 €" comes before "20 €".
                        Arrays.sort(fields);
                        break;
                    case 3:
                        // Datum, es wird nur die Jahreszahl angeboten
                        if (!tabIndex.equals("ean")) {
                            tmpString = DatabaseFacade.getColumnValues(tabIndex, false);
                            tmpfields = tmpString;
                            uniqueItems = new HashSet<>();
                            for (t = 0; t < tmpfields.length; t++) {
                                v = tmpfields[t];
                                v = AppUtils.formatDateTime(v, false).substring(6);
                                if (!uniqueItems.contains(v))
                                    uniqueItems.add(v);
                            }
                            fields = uniqueItems.toArray(new String[0]);
                            Arrays.sort(fields, Collections.reverseOrder());
                            break;
                        }
                        // ean is typed as a date column but skips the year reduction and is listed
                        // with getColumnValues using the true flag, like the plain text columns.
                        fields = DatabaseFacade.getColumnValues(tabIndex, true);
                        break;
                    case 4:
                        // Yes/no columns offer the fixed pair "Ja" and "Nein" instead of database
                        // values.
                        fields = new String[]{"Ja", "Nein"};
                        break;
                    default:
                        // The four multi-value person and list columns (regie, genre,
                        // herstellungsland, darsteller) go to the splitting branch further down.
                        // Every other column is handled here by name.
                        if (!tabIndex.equals("regie") && !tabIndex.equals("genre") && !tabIndex.equals("herstellungsland") && !tabIndex.equals("darsteller")) {
                            // Title columns: only the first line of each distinct value is
                            // offered, and the set merges titles whose first lines match. A value
                            // that begins with a newline has indexOf 0 and is kept whole.
                            if (tabIndex.startsWith("titel")) {
                                tmpString = DatabaseFacade.getDistinctValues(tabIndex);
                                uniqueItems = new HashSet<>();
                                for (t = 0; t < tmpString.length; t++) {
                                    v = tmpString[t];
                                    int lineEnd;
                                    if ((lineEnd = v.indexOf("\n")) > 0) v = v.substring(0, lineEnd);
                                    uniqueItems.add(v);
                                }
                                fields = uniqueItems.toArray(new String[0]);
                                Arrays.sort(fields);
                                break;
                            }
                            // Alternative titles are stored pipe-separated, and each part becomes
                            // its own entry. Example: "Alpha|Beta" gives "Alpha" and "Beta".
                            if (tabIndex.equals("alternativtitel")) {
                                tmpString = DatabaseFacade.getDistinctValues(tabIndex);
                                uniqueItems = new HashSet<>();
                                for (t = 0; t < tmpString.length; t++) {
                                    v = tmpString[t];
                                    for (String entry : v.split("\\|")) {
                                        uniqueItems.add(entry);
                                    }
                                }
                                fields = uniqueItems.toArray(new String[0]);
                                Arrays.sort(fields);
                                break;
                            }
                            // Long text columns become short previews. Each value is cut at its
                            // first newline, or failing that at its first comma, then to at most
                            // 60 characters. Example: "Drama, Krimi\nmehr" is cut at the newline
                            // to "Drama, Krimi".
                            if (tabIndex.equals("inhalt") || tabIndex.equals("soundtracks") || tabIndex.equals("untertitel") || tabIndex.equals("textarea1") || tabIndex.equals("textarea2")) {
                                tmpString = DatabaseFacade.getDistinctValues(tabIndex);
                                uniqueItems = new HashSet<>();
                                for (t = 0; t < tmpString.length; t++) {
                                    v = tmpString[t];
                                    int cut;
                                    if ((cut = v.indexOf("\n")) > 0)
                                        v = v.substring(0, cut);
                                    else if ((cut = v.indexOf(",")) > 0)
                                        v = v.substring(0, cut);
                                    v = v.length() > 60 ? v.substring(0, 60) : v;
                                    uniqueItems.add(v);
                                }
                                fields = uniqueItems.toArray(new String[0]);
                                Arrays.sort(fields);
                            } else if (tabIndex.endsWith("erscheinungsjahr")) {
                                tmpString = DatabaseFacade.getColumnValues(tabIndex, false);
                                uniqueItems = new HashSet<>();
                                for (t = 0; t < tmpString.length; t++) {
                                    for (String ss : tmpString[t].replace(" ", "").split(",")) {
                                        if (ss.length() > 3) {
                                            String[] sSplit = ss.replaceAll(" +", "").split("-");
                                            if (sSplit.length > 1 && !uniqueItems.contains("-" + sSplit[1]))
                                                uniqueItems.add("-" + sSplit[1]);
                                            if (!uniqueItems.contains(sSplit[0]))
                                                uniqueItems.add(sSplit[0]);
                                        }
                                    }
                                }
                                fields = uniqueItems.toArray(new String[0]);
                                // Reverse string order lists later years first, and because '-'
                                // sorts below every digit, all "-yyyy" range ends land after the
                                // plain years.
                                Arrays.sort(fields, Collections.reverseOrder());
                            } else {
                                // Remaining columns take the facade's value list as it is, without
                                // splitting or deduplication here.
                                tmpString = DatabaseFacade.getColumnValues(tabIndex, true);
                                fields = tmpString;
                            }
                        } else {
                            // Person and list columns: newlines are first turned into ", " and the
                            // text is then split on ", ", so names separated either way become
                            // separate entries. The HashSet merges names shared by several movies.
                            uniqueItems = new HashSet<>();
                            tmpString = DatabaseFacade.getDistinctValues(tabIndex);

                            // With sortDirectorByLastName each name is rewritten as "last word,
                            // rest". Example: "Jean Luc Godard" becomes "Godard, Jean Luc". A
                            // single-word name has no space and stays as it is.
                            if (tabIndex.equals("regie") && AppSettings.sortDirectorByLastName) {
                                String[] splittedStringv;
                                for (t = 0; t < tmpString.length; t++) {
                                    splittedStringv = tmpString[t].replace("\n", ", ").split(", ");
                                    for (String splittedVString : splittedStringv) {
                                        v = splittedVString;
                                        if ((i = v.lastIndexOf(" ")) >= 0) {
                                            v = v.substring(i + 1) + ", " + v.substring(0, i);
                                        }
                                        uniqueItems.add(v);
                                    }
                                }
                            } else if (tabIndex.equals("darsteller") && AppSettings.sortActorByLastName) {
                                String[] splittedStringv;
                                for (t = 0; t < tmpString.length; t++) {
                                    splittedStringv = tmpString[t].replace("\n", ", ").split(", ");
                                    for (String splittedVString : splittedStringv) {
                                        v = splittedVString.trim();
                                        if ((i = v.lastIndexOf(" ")) >= 0) {
                                            v = v.substring(i + 1) + ", " + v.substring(0, i);
                                        }
                                        uniqueItems.add(v);
                                    }
                                }
                            } else {
                                String[] splittedStringv;
                                for (t = 0; t < tmpString.length; t++) {
                                    splittedStringv = tmpString[t].replace("\n", ", ").split(", ");
                                    for (String splittedVString : splittedStringv) {
                                        uniqueItems.add(splittedVString);
                                    }
                                }
                            }
                            fields = uniqueItems.toArray(new String[0]);
                            Arrays.sort(fields);
                        }
                        break;
                }
        }
        // Width comes from the navigation settings, and the height of 22 matches the other toolbar
        // combos and labels.
        JComboBox createRubricBox = CsvImportDialog.createComboBox(width, 22);

        // Hilfe-Listener nur bei Rubriken mit festen Auswahllisten
        if (addTooltips) {
            createRubricBox.addMouseListener(new ComboHelpListener(this.mainWindow, tabIndex));
        }
        // The name is how updateClearFilterButton identifies the combo, and the listeners below
        // use tabIndex as the key under which the choice is stored.
        createRubricBox.setName(tabIndex);
        ButtonFactory2.TooltipRenderer renderer = new ButtonFactory2.TooltipRenderer();
        createRubricBox.setRenderer(renderer);

        createRubricBox.setFont(AppSettings.inputFont);
        createRubricBox.setForeground(AppSettings.inputFontColor);

        List<String> tooltips = new ArrayList<>();
        // Index 0 is the "<label>" header, meaning no filter, and index 1 is "<Kein Wert>", the
        // empty-value filter. Real values start at index 2. The tooltip list is filled in exactly
        // the same order, because TooltipRenderer looks entries up by index.
        createRubricBox.addItem("<" + AppSettings.columnLabels.get(tabIndex) + ">");
        createRubricBox.setToolTipText("<" + AppSettings.columnLabels.get(tabIndex) + ">");
        tooltips.add("<" + AppSettings.columnLabels.get(tabIndex) + ">");
        createRubricBox.addItem("<Kein Wert>");
        tooltips.add("<Kein Wert>");
        for (String s : fields) {
            createRubricBox.addItem(s);
            tooltips.add(s);
        }

        // The renderer keeps a reference to this list, so every item added above has its tooltip
        // available from now on.
        renderer.tooltips = tooltips;

        createRubricBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent arg0) {
                // Swing fires DESELECTED for the old item and SELECTED for the new one. Reacting
                // only to SELECTED makes each change run once.
                if (arg0.getStateChange() == ItemEvent.SELECTED) {
                    try {
                        // selektierten Eintrag in eine Variable speichern
                        JTabbedPane tabbedPane = mainWindow.createTabs();
                        String selectedEntry = ((JComboBox) arg0.getSource()).
                                getSelectedItem().toString();
                        ((JComboBox) arg0.getSource()).setToolTipText(selectedEntry);
                        // Filterwert entsprechend der Rubrik merken
                        switch (tabIndex) {
                            case "ort":
                                AppState.selectedLocation = selectedEntry;
                                break;
                            case "filter":
                                AppState.selectedFilter = selectedEntry;
                                break;
                            case "fsk":
                                AppState.comboFilters.put(tabIndex, selectedEntry.startsWith("<") ?
                                        selectedEntry : AppSettings.fskKeys.get(selectedEntry));
                                break;
                            case "medientyp":
                                AppState.comboFilters.put(tabIndex, selectedEntry.startsWith("<") ?
                                        selectedEntry : AppSettings.mediaTypeKeys.get(selectedEntry));
                                break;
                            default:
                                AppState.comboFilters.put(tabIndex, selectedEntry);
                                break;
                        }
                        // Liegen Standort und Suche-Filter im Funktionsbereich, wird der
                        // entsprechende Tab angezeigt.
                        if (AppSettings.filterTabsEnabled && (tabIndex.equals("ort"))) {
                            if (tabbedPane.getSelectedIndex() != AppState.locationTab) {
                                tabbedPane.setSelectedIndex(AppState.locationTab);
                            } else {
                                mainWindow.showTab(AppState.locationTab);
                            }
                        } else if (AppSettings.filterTabsEnabled && (tabIndex.equals("filter"))) {
                            if (tabbedPane.getSelectedIndex() != AppState.filterTab) {
                                tabbedPane.setSelectedIndex(AppState.filterTab);
                            } else {
                                mainWindow.showTab(AppState.filterTab);
                            }
                        } else {
                            mainWindow.showTab(AppState.currentTab);
                        }

                        // Focus auf der Tabelle setzten!
                        if (AppState.currentTab == 1) {
                            JTable moviesTable = (JTable) ((JScrollPane)
                                    tabbedPane.getSelectedComponent()).getViewport().
                                    getComponent(0);
                            moviesTable.requestFocus();
                        } else {
                            AppState.mainTable.requestFocus();
                        }

                        // Aktualisieren des "Filter löschen" Button
                        updateClearFilterButton();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        createRubricBox.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // Strg+F öffnet die Suche
                if (e.getKeyCode() == KeyEvent.VK_F && e.getModifiers() ==
                        KeyEvent.CTRL_MASK) {
                    openSearchResults("");
                }
            }
        });


        return createRubricBox;
    }


    /**
     * Builds an icon combo for fsk, medientyp or regionalcode. The entries are the two headers
     * followed by the raw stored values, each drawn by IconComboBox with an image from pathPrefix.
     * Unlike createFilterCombo, the raw value is stored on selection, no label mapping is needed,
     * and every such combo gets a help listener.
     */
    private JComboBox createChoiceCombo(String tabIndex, int
            width, String pathPrefix, String[] allEntries, int selectedIndex) {
        // The array is two longer than allEntries so the "<label>" and "<Kein Wert>" headers take
        // indices 0 and 1, matching the layout of the text combos.
        String[] fields = new String[allEntries.length + 2];
        fields[0] = "<" + AppSettings.columnLabels.get(tabIndex) + ">";
        fields[1] = "<Kein Wert>";
        for (int i = 0; i < allEntries.length; i++)
            fields[i + 2] = allEntries[i];

        // The last argument is true only when the third entry of getComboOptions() equals 1.
        IconComboBox combo = new IconComboBox(pathPrefix, fields, selectedIndex, false, true, AppSettings.getComboOptions()[2] == 1);
        combo.addMouseListener(new ComboHelpListener(this.mainWindow, tabIndex));
        combo.setPreferredSize(new Dimension(width, 22));
        combo.setToolTipText(fields[0]);
        combo.setName(tabIndex);
        combo.setFont(AppSettings.inputFont);
        combo.setForeground(AppSettings.inputFontColor);

        combo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent arg0) {
                if (arg0.getStateChange() == ItemEvent.SELECTED) {
                    try {
                        // selektierten Eintrag in eine Variable speichern
                        JTabbedPane tabbedPane = mainWindow.createTabs();
                        String selectedEntry = ((JComboBox) arg0.getSource()).getSelectedItem().toString();
                        // The raw entry text, for example an fsk key, goes straight into
                        // comboFilters under the column name.
                        AppState.comboFilters.put(tabIndex, selectedEntry);
                        mainWindow.showTab(AppState.currentTab);
                        // Focus auf der Tabelle setzten!
                        if (AppState.currentTab == 1) {
                            JTable moviesTable = (JTable) ((JScrollPane) tabbedPane.getSelectedComponent()).getViewport().getComponent(0);
                            moviesTable.requestFocus();
                        } else {
                            AppState.mainTable.requestFocus();
                        }
                        // Setze Tooltip
                        if (combo.getSelectedIndex() >= 2 &&
                                !tabIndex.equals("regionalcode"))
                            if (tabIndex.equals("fsk"))
                                combo.setToolTipText(AppSettings.fskLabels.get(selectedEntry));
                            else combo.setToolTipText(AppSettings.mediaTypeLabels.get(selectedEntry));
                        else combo.setToolTipText(selectedEntry);

                        // Aktualisiere den Filter-Löschen-Button
                        updateClearFilterButton();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        combo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // Strg+F öffnet die Suche
                if (e.getKeyCode() == KeyEvent.VK_F && e.getModifiers() == KeyEvent.CTRL_MASK) {
                    openSearchResults("");
                }
            }
        });


        return combo;
    }


    /**
     * Builds the toolbar on the first call and returns the cached one afterwards, while mainWindow
     * is updated on every call. Layout and contents come from two sources: getNavigationContent
     * (gap, label texts and widths, combo widths) and the order of AppSettings.toolBarItems, so a
     * button is visible only if its key is listed.
     */
    public final JToolBar buildToolBar(GUIMain mainWindow) {
        this.mainWindow = mainWindow;
        if (this.toolBar == null) {
            // Erzeuge den linken Rand sowie abstand zwischen den Komponenten.
            String[] navigationcontent = AppSettings.getNavigationContent();
            // Entry 0 of the navigation content is the horizontal gap between components, also
            // published in toolBarGap. A non-numeric entry makes valueOf throw and aborts the
            // build.
            AppSettings.toolBarGap = Integer.valueOf(navigationcontent[0]);
            FlowLayout layout = new FlowLayout(FlowLayout.LEFT, AppSettings.toolBarGap, 0);
            this.toolBar = new JToolBar();
            this.toolBar.setName("Navigation");
            this.toolBar.setFloatable(false);
            this.toolBar.setLayout(layout);
            this.toolBar.setBackground(AppSettings.backgroundColor);
            this.toolBar.setBorder(BorderFactory.createLoweredBevelBorder());

            // Erzeuge Icon Buttons für die Toolbar
            this.addMovieButton = createToolBarButton("plus",
                    "neuen Film hinzuf\u00fcgen",
                    "MENU_EDIT_ADD_MOVIE");
            this.editMovieButton = createToolBarButton("edit",
                    "ausgew\u00e4hlten Film bearbeiten",
                    "MENU_EDIT_EDIT_MOVIE");
            this.deleteButton = createToolBarButton("minus",
                    "ausgew\u00e4hlten Film l\u00f6schen",
                    "MENU_EDIT_DELETE_MOVIE");
            this.showMovieButton = createToolBarButton("show",
                    "ausgew\u00e4hlten Film anzeigen",
                    "MENU_EDIT_SHOW_MOVIE");
            searchButton = createToolBarButton("suche",
                    "Suche",
                    "MENU_EDIT_SEARCH_MOVIE");
            closeSearchTabsButton = createToolBarButton("search_close",
                    "Suche- und Statistik-Tab schlie\u00dfen",
                    "BUTTON_SEARCH_TABS_CLOSE");
            this.duplicateButton = createToolBarButton("duplizieren",
                    "ausgew\u00e4hlten Film duplizieren",
                    "MENU_EDIT_DUPLICATE_MOVIE");
            this.kodiExportButton = createToolBarButton("kodi_export",
                    "ausgew\u00e4hlten Film ff\u00fcr Kodi exportieren",
                    "MENU_EDIT_EXPORT_KODI");
            addDbButton = createToolBarButton("db_add",
                    "weitere Datenbank erstellen",
                    "MENU_FILE_DATABASE_CREATE");
            this.backupButton = createToolBarButton("backup",
                    "erstelle Komplett-Backup",
                    "MENU_FILE_BACKUP_CREATE");
            this.backupDbButton = createToolBarButton("backupdb",
                    "erstelle Datenbank-Backup",
                    "MENU_FILE_BACKUP_CREATE_DB");
            this.backupConfigButton = createToolBarButton("backupconfig",
                    "erstelle Config-Backup",
                    "MENU_FILE_BACKUP_CREATE_CONFIG");
            this.restoreButton = createToolBarButton("restore",
                    "einspielen von Komplett-Backup",
                    "MENU_FILE_BACKUP_LOAD");
            this.restoreDbButton = createToolBarButton("restoredb",
                    "einspielen von  Datenbank-Backup",
                    "MENU_FILE_BACKUP_LOAD_DB");
            this.restoreConfigButton = createToolBarButton("restoreconfig",
                    "einspielen von Config-Backup",
                    "MENU_FILE_BACKUP_LOAD_CONFIG");
            this.openDbButton = createToolBarButton("db_open",
                    "andere Datenbank \u00f6ffnen",
                    "MENU_FILE_DATABASE_OPEN");
            this.orderButton = createToolBarButton("reihenfolge",
                    "Reihenfolge \u00e4ndern",
                    "MENU_EDIT_CHANGE_ORDER");
            this.batchButton = createToolBarButton("stapelverarbeitung",
                    "Stapelverarbeitung anzeigen",
                    "MENU_EDIT_BATCH_PROCESSING");
            this.statisticsButton = createToolBarButton("state",
                    "Statistiken anzeigen",
                    "MENU_EXTRA_STAT_PROCESSING");
            // This field is assigned only when the episode generator is enabled, and each later
            // use of it checks the same flag first.
            if (AppSettings.episodenGeneratorEnabled)
                this.episodeGeneratorButton = createToolBarButton("episoden_generator",
                        "TMDB Episoden Generator starten",
                        "MENU_EXTRA_EPISODEN_GENERATOR");
            this.saveSettingsButton = createToolBarButton("settings",
                    "aktuelle Ansicht speichern",
                    "MENU_VIEW_SAVE_SETTINGS");
            // Both go into static fields, which is how updateClearFilterButton and
            // setLiveSearchEndEnabled reach them.
            clearAllFilterButton = createToolBarButton("clear_all_filter", "Alle Filter l\u00f6schen", "BUTTON_CLEAR_ALL_FILTER");
            liveSearchEndButton = createToolBarButton("livesearch_end",
                    "Live-Suche beenden",
                    "BUTTON_LIVESEARCH_CLEAR");
            this.printListButton = createToolBarButton("print_list",
                    "Filmliste drucken",
                    "MENU_EDIT_PRINT_MOVIE_LIST");
            this.printDetailButton = createToolBarButton("print_detail",
                    "Filmdetails drucken",
                    "MENU_EDIT_PRINT_MOVIE_DETAILS");
            this.csvButton = createToolBarButton("csv",
                    "Tabelle exportieren als CSV",
                    "MENU_FILE_EXPORT_CSV");
            this.excelButton = createToolBarButton("excel",
                    "Tabelle exportieren als Excel",
                    "MENU_FILE_EXPORT_EXCEL");
            this.pdfButton = createToolBarButton("pdf",
                    "Filmdaten der Tabelle exportieren als PDF",
                    "MENU_FILE_EXPORT_PDF");
            this.htmlButton = createToolBarButton("html",
                    "Tabelle exportieren als Website",
                    "MENU_FILE_EXPORT_HTML");
            this.settingsQuickInfoButton = createToolBarButton("einstellungen_quickinfo",
                    "Einstellungen Quick-Info",
                    "MENU_EDIT_SETTINGS_QUICKINFO");
            this.settingsButton = createToolBarButton("einstellungen",
                    "Einstellungen",
                    "MENU_EDIT_SETTINGS");

            // ToolBar Combos erstellen
            // Lade Combobox für die Suche-Filter
            String select_config = AppSettings.configDir + "config_select.txt";
            File ifile = new File(select_config);
            // Created with zero size. Its width is set only when a numbered toolbar entry asks for
            // the search-filter combo.
            JComboBox configComboBox = CsvImportDialog.createComboBox(0, 0);
            configComboBox.addMouseListener(new ComboHelpListener(mainWindow, "Symbolleiste Suche Befehl"));
            configComboBox.setName("searchfilter");
            configComboBox.addItem("<Suche-Filter>");
            List<String> tooltips = new ArrayList<>();
            tooltips.add("<Suche-Filter>");
            ButtonFactory2.TooltipRenderer renderer = new ButtonFactory2.TooltipRenderer();
            configComboBox.setRenderer(renderer);
            configComboBox.setFont(AppSettings.inputFont);
            configComboBox.setForeground(AppSettings.inputFontColor);
            configComboBox.setToolTipText("<Suche-Filter>");
            try {
                if (ifile.exists()) {
                    BufferedReader br = new BufferedReader(new FileReader(ifile));
                    String line;
                    while ((line = br.readLine()) != null) {
                        int i;
                        if ((i = line.indexOf("|")) > 0) {
                            String dbname = line.substring(0, i);
                            // Everything after the first "|" is kept, so a query may itself
                            // contain "|". Example: "Neu|abc|d" stores key "Neu" with query
                            // "abc|d".
                            AppState.searchFilterQueries.put(dbname, line.substring(i + 1));
                            configComboBox.addItem(dbname);
                            tooltips.add(dbname);
                        }
                    }
                    br.close();
                }
            } catch (IOException e) {
                // A read error is only printed. The combo then keeps whatever lines were read
                // before it, plus the header.
                e.printStackTrace();
            }
            renderer.tooltips = tooltips;
            configComboBox.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent arg0) {
                    if (arg0.getStateChange() == ItemEvent.SELECTED) {
                        try {
                            // selektierten Eintrag in eine Variable speichern
                            JTabbedPane tabbedPane = ButtonFactory2.this.mainWindow.createTabs();
                            String selectedConfig = ((JComboBox) arg0.getSource()).getSelectedItem().toString();
                            ((JComboBox) arg0.getSource()).setToolTipText(selectedConfig);
                            // Bei <Suche-Filter> wird kein Filter angewendet
                            if (selectedConfig.equals("<Suche-Filter>"))
                                AppState.searchFilterQuery = "";
                            else AppState.searchFilterQuery = AppState.searchFilterQueries.get(selectedConfig).substring(6).replace("\\n", "\n");
                            ButtonFactory2.this.mainWindow.showTab(AppState.currentTab);
                            // Focus auf der Tabelle setzten!
                            if (AppState.currentTab == 1) {
                                JTable moviesTable = (JTable) ((JScrollPane) tabbedPane.getSelectedComponent()).getViewport().getComponent(0);
                                moviesTable.requestFocus();
                            } else {
                                AppState.mainTable.requestFocus();
                            }
                            // Aktualisieren des "Filter löschen" Button
                            updateClearFilterButton();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            configComboBox.addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent e) {
                    // Strg+F öffnet die Suche
                    if (e.getKeyCode() == KeyEvent.VK_F && e.getModifiers() == KeyEvent.CTRL_MASK) {
                        openSearchResults("");
                    }
                }
            });

            // The search-filter combo and its entry list are handed to the window as locationBox
            // and locationValues. The same list object also serves as the renderer's tooltip list,
            // so both stay in step.
            mainWindow.locationBox = configComboBox;

            mainWindow.locationValues = tooltips;

            // Vergabe der Komponenten zur Toolbar nach Vorgabe von toolBarItems
            int pos;
            int length;
            // Each key places one component, in list order. Unknown keys fall to the default
            // branch, where "spaceN" adds a spacer and keys starting with a number place a
            // configured combo.
            for (String s : AppSettings.toolBarItems) {
                switch (s) {
                    case "addMovie":
                        // NEUER FILM
                        this.toolBar.add(this.addMovieButton);
                        break;
                    case "showMovie":
                        // FILM ANSEHEN
                        this.toolBar.add(this.showMovieButton);
                        break;
                    case "editMovie":
                        // FILM BEARBEITEN
                        this.toolBar.add(this.editMovieButton);
                        break;
                    case "delMovie":
                        // FILM LÖSCHEN
                        this.toolBar.add(this.deleteButton);
                        break;
                    case "duplicateMovie":
                        // FILM DUPLIZIEREN
                        this.toolBar.add(this.duplicateButton);
                        break;
                    case "kodiExportMovie":
                        // FILM KODI EXPORT
                        this.toolBar.add(this.kodiExportButton);
                        break;
                    case "searchMovie":
                        // FILM SUCHEN
                        this.toolBar.add(this.searchButton);
                        break;
                    case "searchTabsClose":
                        // SUCHE TABS SCHLIEßEN
                        this.toolBar.add(this.closeSearchTabsButton);
                        break;
                    case "backup":
                        // BACKUP ALLES
                        this.toolBar.add(this.backupButton);
                        break;
                    case "backupDB":
                        // BACKUP DB
                        this.toolBar.add(this.backupDbButton);
                        break;
                    case "backupConfig":
                        // BACKUP SETTINGS
                        this.toolBar.add(this.backupConfigButton);
                        break;
                    case "restore":
                        // RESTORE Komplett
                        this.toolBar.add(this.restoreButton);
                        break;
                    case "restoreDB":
                        // RESTORE Database
                        this.toolBar.add(this.restoreDbButton);
                        break;
                    case "restoreConfig":
                        // RESTORE Einstellungen
                        this.toolBar.add(this.restoreConfigButton);
                        break;
                    case "addDB":
                        // Datenbank erstellen
                        this.toolBar.add(this.addDbButton);
                        break;
                    case "openDB":
                        // Andere Datenbank öffnen
                        this.toolBar.add(this.openDbButton);
                        break;
                    case "reihenfolge":
                        // Reihenfolge der Filme ändern
                        this.toolBar.add(this.orderButton);
                        break;
                    case "stapelverarbeitung":
                        // Stapelverarbeitung anzeigen
                        this.toolBar.add(this.batchButton);
                        break;
                    case "statistik":
                        // Statistikfenster aufrufen
                        this.toolBar.add(this.statisticsButton);
                        break;
                    case "episodenGenerator":
                        // Episoden Generator aufrufen
                        if (AppSettings.episodenGeneratorEnabled)
                            this.toolBar.add(this.episodeGeneratorButton);
                        break;
                    case "saveSettings":
                        // The save-view button is placed only when config flag 1 is set. It is
                        // still created and toggled by setMovieButtonsEnabled either way.
                        boolean[] configSaved = AppSettings.getConfigFlags();
                        if (configSaved[1]) {
                            this.toolBar.add(this.saveSettingsButton);
                        }
                        break;
                    case "clearAllFilter":
                        // Filter löschen
                        this.toolBar.add(clearAllFilterButton);
                        break;
                    case "livesearchEnd":
                        // Live-Suche löschen
                        this.toolBar.add(liveSearchEndButton);
                        break;
                    // "livesearch" places up to three components in order: an optional label, an
                    // optional title-column combo, and the search text field.
                    case "livesearch":
                        // Suchlabel erstellen, wenn eine Breite gesetzt ist
                        int index;
                        // Entry 11 is the label width and entry 10 its text. A width of 0 or less
                        // means no label, and the HTML nowrap span keeps the text on one line
                        // inside that fixed width.
                        if ((index = Integer.valueOf(navigationcontent[11])) > 0) {
                            JLabel horizontalLabel = new JLabel("<html><span style=\"white-space: nowrap;\">" +
                                    navigationcontent[10] + "</span></html>",
                                    SwingConstants.CENTER);
                            horizontalLabel.setFont(AppSettings.menuFont);
                            horizontalLabel.setForeground(AppSettings.menuFontColor);
                            horizontalLabel.setPreferredSize(new Dimension(index, 22));
                            this.toolBar.add(horizontalLabel);
                        }
                        // Auswahl der Titelspalte für die Live-Suche
                        if (navigationcontent[2].equals("1")) {
                            mainWindow.sortBox = CsvImportDialog.createComboBox(Integer.valueOf(navigationcontent[3]), 22);
                            mainWindow.sortBox.setName("livesearch");
                            mainWindow.sortBox.addItem("<Alle Titel>");
                            mainWindow.sortKeys = new ArrayList<>();
                            mainWindow.sortKeys.add("<Alle Titel>");
                            ButtonFactory2.TooltipRenderer rendererLiveSearch = new ButtonFactory2.TooltipRenderer();
                            mainWindow.sortBox.setRenderer(rendererLiveSearch);
                            mainWindow.sortBox.setFont(AppSettings.inputFont);
                            mainWindow.sortBox.setForeground(AppSettings.inputFontColor);
                            mainWindow.sortBox.setToolTipText("<Alle Titel>");
                            rendererLiveSearch.tooltips = mainWindow.sortKeys;
                            // Each build resets the live-search scope to all titles, matching the
                            // combo's initial header entry.
                            AppState.liveSearchTitle = "<Alle Titel>";
                            mainWindow.sortBox.addItemListener(new ItemListener() {
                                @Override
                                public void itemStateChanged(ItemEvent arg0) {
                                    if (arg0.getStateChange() == ItemEvent.SELECTED) {
                                        AppState.liveSearchTitle = ButtonFactory2.this.mainWindow.sortBox.getSelectedItem().toString();
                                        // Live-Suche mit dem vorhandenen Text erneut auslösen
                                        mainWindow.searchField.setText(mainWindow.searchField.getText());
                                        // Fokus zurück auf das Suchfeld
                                        searchField.requestFocus();
                                    }
                                }
                            });
                            mainWindow.fillSortBox();

                            this.toolBar.add(mainWindow.sortBox);

                        }
                        // Suchfeld
                        this.searchField = new JTextField();
                        // Entry 9 is the field's width in pixels.
                        this.searchField.setPreferredSize(new Dimension(Integer.valueOf(navigationcontent[9]), 23));
                        this.searchField.setFont(AppSettings.inputFont);
                        this.searchField.setForeground(AppSettings.inputFontColor);
                        AppUtils.setWrappedTooltip(
                                this.searchField, "<html>Der Punkt wird als Joker-Zeichen verwendet.<br>F\u00fcr eine \".\"-Suche verwende das \"~\"-Zeichen!<br>(^ = Filme beginnen mit dem Suchbegriff)</html>");
                        this.searchField.addKeyListener(new SearchKeyListener());
                        this.searchField.addMouseListener(new MouseAdapter() {
                            @Override
                            public void mouseClicked(MouseEvent e) {
                                // Entry 8 selects the mouse mode. With 2, a middle click runs the
                                // search. With any other value, middle and right clicks open the
                                // text context menu, and a double click with the button numbered
                                // by entry 8 searches. Example: "1" means a left double click
                                // searches and a right click opens the menu.
                                int modeValue = Integer.valueOf(navigationcontent[8]);
                                // Kontextmenü beim Rechtsklick
                                if ((e.getButton() == MouseEvent.BUTTON2 && modeValue != 2) || e.getButton() == MouseEvent.BUTTON3) {
                                    JPopupMenu contextMenu = new TextPopupMenu((JTextComponent) e.getComponent()).buildMenu(true);
                                    contextMenu.show(e.getComponent(), e.getX(), e.getY());
                                }
                                // Suche Filme bei Doppelklick
                                if ((e.getClickCount() == 2 && e.getButton() == Integer.valueOf(navigationcontent[8])) || (e.getButton() == MouseEvent.BUTTON2 && modeValue == 2)) {
                                    openSearchResults(searchField.getText());
                                }
                            }
                        });
                        this.searchField.addKeyListener(new KeyAdapter() {
                            @Override
                            public void keyPressed(KeyEvent arg0) {
                                // Beim Einfügen Leerzeichen am Anfang und Ende entfernen
                                if (arg0.isControlDown() && arg0.getKeyCode() == KeyEvent.VK_V) {
                                    Transferable clipboardContent = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
                                    try {
                                        if (clipboardContent != null)
                                            if (clipboardContent.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                                                String text = (String) clipboardContent.getTransferData(DataFlavor.stringFlavor);
                                                text = text.trim();
                                                StringSelection stringSelection = new StringSelection(text);
                                                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stringSelection, null);
                                            }
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        });
                        // Every document change drives the live search through this listener,
                        // which gets both this factory and the window.
                        this.searchField.getDocument().addDocumentListener(new LiveSearchListener(this, mainWindow));
                        // The window and this factory share one field, so text set through either
                        // is what the live search and updateClearFilterButton see.
                        mainWindow.searchField = this.searchField;
                        this.toolBar.add(this.searchField);
                        break;
                    case "printTable":
                        // DRUCKEN Tabelle
                        this.toolBar.add(this.printListButton);
                        break;
                    case "printDetail":
                        // DRUCKEN Details
                        this.toolBar.add(this.printDetailButton);
                        break;
                    case "csv":
                        // EXPORT als CSV
                        this.toolBar.add(this.csvButton);
                        break;
                    case "excel":
                        // EXPORT als Excel
                        this.toolBar.add(this.excelButton);
                        break;
                    case "pdf":
                        // EXPORT als PDF
                        this.toolBar.add(this.pdfButton);
                        break;
                    case "html":
                        // EXPORT als HTML
                        this.toolBar.add(this.htmlButton);
                        break;
                    case "settingsQuickInfo":
                        // Einstellungen Quick-Info
                        this.toolBar.add(this.settingsQuickInfoButton);
                        break;
                    case "settings":
                        // Einstellungen
                        this.toolBar.add(this.settingsButton);
                        break;
                    case "-":
                        // Trenner
                        JLabel seperator = new JLabel();
                        seperator.setBackground(AppSettings.separatorColor);
                        seperator.setPreferredSize(new Dimension(2, 25));
                        seperator.setBorder(BorderFactory.createEtchedBorder(AppSettings.borderColor, AppSettings.backgroundColor));
                        this.toolBar.add(seperator);
                        break;
                    default:
                        if (s.startsWith("space")) {
                            // Example: "space12" adds a spacer 12 pixels wide and 20 high.
                            toolBar.add(CsvImportDialog.createSpacer(Integer.valueOf(s.substring(5)), 20));
                            break;
                        }
                        // Filter-Combo nach Nummer aus der Navigationsvorgabe
                        pos = (Integer.valueOf(s.substring(0, s.matches("^\\d{2}+.*") ? 2 : 1)) << 2) + 8;
                        // A positive label width places a fixed-width label before the combo,
                        // built like the live-search label.
                        if ((length = Integer.valueOf(navigationcontent[pos + 3])) > 0) {
                            JLabel horizontalLabel = new JLabel("<html><span style=\"white-space: nowrap;\">" +
                                    navigationcontent[pos + 2] + "</span></html>",
                                    SwingConstants.CENTER);
                            horizontalLabel.setFont(AppSettings.menuFont);
                            horizontalLabel.setForeground(AppSettings.menuFontColor);
                            horizontalLabel.setPreferredSize(new Dimension(length, 22));
                            this.toolBar.add(horizontalLabel);
                        }
                        // The value "1" places the single search-filter combo. Adding a component
                        // again moves it to the end, so listing it twice shows it only once.
                        if (navigationcontent[pos].equals("1")) {
                            configComboBox.setPreferredSize(new Dimension(Integer.
                                    valueOf(navigationcontent[pos + 1]), 22));
                            this.toolBar.add(configComboBox);
                            break;
                        }
                        // Jeweilige Combobox eintragen lassen!
                        switch (navigationcontent[pos]) {
                            case "fsk":
                                this.toolBar.add(createChoiceCombo("fsk", Integer.
                                                valueOf(navigationcontent[pos + 1]), AppSettings.fskIconPath,
                                        AppSettings.fskValues, 40));
                                break;
                            case "medientyp":
                                this.toolBar.add(createChoiceCombo("medientyp", Integer.
                                                valueOf(navigationcontent[pos + 1]), "typen/",
                                        AppSettings.mediaTypeValues, 50));
                                break;
                            case "regionalcode":
                                this.toolBar.add(createChoiceCombo("regionalcode", Integer.
                                                valueOf(navigationcontent[pos + 1]), "regionalcodes/",
                                        AppSettings.regionalCodes, 40));
                                break;
                            default:
                                JComboBox combo = createFilterCombo(navigationcontent[pos], Integer.
                                        valueOf(navigationcontent[pos + 1]));
                                this.toolBar.add(combo);
                                break;
                        }
                }
            }
        }

        return this.toolBar;
    }

    /**
     * Bestimmt, ob der Button zum Anlegen eines neuen Films aktiv geschaltet wird.
     *
     * @param isNotEmpty true, wenn der Button aktiv sein soll
     */
    public final void setAddMovieEnabled(boolean isNotEmpty) {
        this.addMovieButton.setEnabled(isNotEmpty);
        this.addMovieButton.setBorderPainted(isNotEmpty);
        this.addMovieButton.setContentAreaFilled(isNotEmpty);
    }

    // Aktualisiere Filmbuttons

    public final void setMovieButtonsEnabled(boolean isNotEmpty) {
        // The add button follows only addMovieLocked, so adding stays possible in an empty list.
        // Every other button follows isNotEmpty with the three-part toggle. All button fields must
        // already exist, so buildToolBar has to run first. The episode generator is guarded
        // because its field exists only when the feature is on.
        this.setAddMovieEnabled(!AppSettings.addMovieLocked);
        this.showMovieButton.setEnabled(isNotEmpty);
        this.showMovieButton.setBorderPainted(isNotEmpty);
        this.showMovieButton.setContentAreaFilled(isNotEmpty);
        this.editMovieButton.setEnabled(isNotEmpty);
        this.editMovieButton.setBorderPainted(isNotEmpty);
        this.editMovieButton.setContentAreaFilled(isNotEmpty);
        this.deleteButton.setEnabled(isNotEmpty);
        this.deleteButton.setBorderPainted(isNotEmpty);
        this.deleteButton.setContentAreaFilled(isNotEmpty);
        this.duplicateButton.setEnabled(isNotEmpty);
        this.duplicateButton.setBorderPainted(isNotEmpty);
        this.duplicateButton.setContentAreaFilled(isNotEmpty);
        this.kodiExportButton.setEnabled(isNotEmpty);
        this.kodiExportButton.setBorderPainted(isNotEmpty);
        this.kodiExportButton.setContentAreaFilled(isNotEmpty);
        this.searchButton.setEnabled(isNotEmpty);
        this.searchButton.setBorderPainted(isNotEmpty);
        this.searchButton.setContentAreaFilled(isNotEmpty);
        this.closeSearchTabsButton.setEnabled(isNotEmpty);
        this.closeSearchTabsButton.setBorderPainted(isNotEmpty);
        this.closeSearchTabsButton.setContentAreaFilled(isNotEmpty);
        this.statisticsButton.setEnabled(isNotEmpty);
        this.statisticsButton.setBorderPainted(isNotEmpty);
        this.statisticsButton.setContentAreaFilled(isNotEmpty);
        this.batchButton.setEnabled(isNotEmpty);
        this.batchButton.setBorderPainted(isNotEmpty);
        this.batchButton.setContentAreaFilled(isNotEmpty);
        if (AppSettings.episodenGeneratorEnabled) {
            this.episodeGeneratorButton.setEnabled(isNotEmpty);
            this.episodeGeneratorButton.setBorderPainted(isNotEmpty);
            this.episodeGeneratorButton.setContentAreaFilled(isNotEmpty);
        }
        this.saveSettingsButton.setEnabled(isNotEmpty);
        this.saveSettingsButton.setBorderPainted(isNotEmpty);
        this.saveSettingsButton.setContentAreaFilled(isNotEmpty);
        this.orderButton.setEnabled(isNotEmpty);
        this.orderButton.setBorderPainted(isNotEmpty);
        this.orderButton.setContentAreaFilled(isNotEmpty);
        this.printListButton.setEnabled(isNotEmpty);
        this.printListButton.setBorderPainted(isNotEmpty);
        this.printListButton.setContentAreaFilled(isNotEmpty);
        this.printDetailButton.setEnabled(isNotEmpty);
        this.printDetailButton.setBorderPainted(isNotEmpty);
        this.printDetailButton.setContentAreaFilled(isNotEmpty);
        this.excelButton.setEnabled(isNotEmpty);
        this.excelButton.setBorderPainted(isNotEmpty);
        this.excelButton.setContentAreaFilled(isNotEmpty);
        this.csvButton.setEnabled(isNotEmpty);
        this.csvButton.setBorderPainted(isNotEmpty);
        this.csvButton.setContentAreaFilled(isNotEmpty);
        this.pdfButton.setEnabled(isNotEmpty);
        this.pdfButton.setBorderPainted(isNotEmpty);
        this.pdfButton.setContentAreaFilled(isNotEmpty);
        this.htmlButton.setEnabled(isNotEmpty);
        this.htmlButton.setBorderPainted(isNotEmpty);
        this.htmlButton.setContentAreaFilled(isNotEmpty);

    }

    /**
     * Erzeuge einen Button mit Rahmen und Hover-Effekt.
     *
     * @param text    Beschriftung des Buttons
     * @param width   Breite des Buttons
     * @param height  Höhe des Buttons
     * @param image   null (keine Icons) oder ein Icon
     * @param enabled wird nicht ausgewertet
     * @return der entsprechende Button
     */
    public final JButton createButton(String text, int width, int height, ImageIcon
            image, boolean enabled) {
        // Marks this factory as using bordered buttons, so ButtonHoverListener.mouseExited
        // restores the line border instead of leaving the button flat.
        this.borderedButtons = true;
        JButton button = new JButton(text);
        button.setBackground(AppSettings.backgroundColor);
        button.setFont(AppSettings.buttonFont);
        button.setForeground(AppSettings.buttonFontColor);
        button.setFocusPainted(false);

        if (image != null)
            button.setIcon(image);

        button.setPreferredSize(new Dimension(width, height));
        button.setCursor(new Cursor(Cursor.HAND_CURSOR));
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));
        // Gives hover feedback while enabled: raised bevel on enter, lowered bevel and menu
        // background on press, flat on release or click.
        ButtonFactory2.ButtonHoverListener bl = new ButtonFactory2.ButtonHoverListener();
        button.addMouseListener(bl);

        return button;
    }

    /**
     * Erzeugt einen Button mit Rollover-Icon.
     *
     * @param name  Name des Icons
     * @param color Hintergrundfarbe
     * @return der Button
     */
    public static JButton createIconButton(String name, Color color) {
        JButton result = new JButton();
        // Both images come from the shared image cache, keyed by iconPath plus name. The "_over"
        // variant is shown while the mouse is over the button.
        result.setIcon(new ImageIcon((Image) AppSettings.getImages().get(AppSettings.iconPath + name + ".png")));
        result.setRolloverIcon(new ImageIcon((Image) AppSettings.getImages().get(AppSettings.iconPath + name + "_over.png")));
        result.setBackground(color);
        result.setPreferredSize(new Dimension(20, 20));
        result.setCursor(new Cursor(Cursor.HAND_CURSOR));
        result.setMargin(new Insets(0, 0, 0, 0));
        result.setBorder(BorderFactory.createEmptyBorder());
        result.setFocusPainted(false);
        // Not focusable, so clicking the button leaves keyboard focus on the table or field that
        // had it.
        result.setFocusable(false);
        return result;
    }

    /**
     * Every toolbar button is an icon-only 25×25 button whose last argument becomes its action
     * command. The "_over" image gives the hover look instead of a border, and focus stays where
     * it was when clicked.
     */
    private JButton createToolBarButton(String filename, String tooltip, String tabIndex) {
        JButton b = new JButton();
        b.setFont(AppSettings.buttonFont);
        b.setForeground(AppSettings.buttonFontColor);
        b.setBackground(AppSettings.backgroundColor);
        b.setIcon(new ImageIcon((Image) AppSettings.getImages().get(AppSettings.iconPath +
                filename + ".png")));
        b.setRolloverIcon(new ImageIcon((Image) AppSettings.getImages().get(AppSettings.iconPath +
                filename + "_over.png")));
        b.setPreferredSize(new Dimension(25, 25));
        b.setCursor(new Cursor(Cursor.HAND_CURSOR));
        b.setMargin(new Insets(0, 0, 0, 0));
        b.setBorder(BorderFactory.createEmptyBorder());
        b.setActionCommand(tabIndex);
        AppUtils.setWrappedTooltip(b, tooltip);
        b.setFocusPainted(false);
        b.setFocusable(false);
        // Each button gets its own listener instance, but all of them work on this factory's state
        // and mainWindow.
        b.addActionListener(new ButtonFactory2.MenuActionListener());
        return b;
    }

    /**
     * Hilfsfunktion für die Menüeinträge
     *
     * @param text          Beschriftung
     * @param image         Icon oder null
     * @param background    Hintergrundfarbe
     * @param actionCommand Action Command bzw. Link
     * @return der Menüeintrag
     */
    public final JMenuItem createMenuItem(String text, ImageIcon image, Color background, String actionCommand) {

        // The icon is optional, since link items in the context menu are created without one.
        JMenuItem mi;
        if (image != null)
            mi = new JMenuItem(text, image);
        else
            mi = new JMenuItem(text);

        mi.setFont(AppSettings.menuFont);
        mi.setForeground(AppSettings.menuFontColor);
        mi.setBackground(background);

        mi.setBorder(BorderFactory.createEmptyBorder());

        // Setze ActionCommand, das mit dem ActionListener abgefragt werden kann
        mi.setActionCommand(actionCommand);

        // Bei Links wird der Link als Tooltip angezeigt
        if (!actionCommand.startsWith("MENU_")) {
            // Any command not starting with "MENU_" is treated as a link or file path. It is shown
            // as tooltip here and opened by openLink through the dispatcher's default branch.
            mi.setToolTipText(actionCommand);
        }

        mi.addActionListener(new ButtonFactory2.MenuActionListener());
        return mi;
    }

    /**
     * Entfernt den ausgewählten Film aus der Tabelle und der Datenbank.
     *
     * @param showMessage hier wird Auskunft darüber gegeben, ob eine Warnmeldung
     *                    angezeigt werden soll.
     */
    private void deleteMovie(boolean showMessage) {
        // Needs a selected row; otherwise an info message is shown. With cross-database search,
        // ids above 1000000 carry the source database. Example: 3000042 means tableNames.get(3)
        // and local id 42, and such a movie can only be deleted after switching there.
        if (AppState.mainTable.getSelectedRow() >= 0) {
            // Filme aus einer anderen Datenbank (ID > 1000000) können nur dort gelöscht werden
            if (!AppState.crossDatabaseSearch || AppState.selectedId <= 1000000) {
                // Starts at 0, the "yes" result, so a silent delete (showMessage false, as after a
                // move) goes ahead without asking.
                int action = 0;
                if (showMessage)
                    action = CsvImportDialog.showQuestionDialog(Messages.get("DIALOGS.MOVIE_TO_DELETE"),
                            mainWindow, "Warnung", new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadDialog
                                    + "info.gif")));
                // Nur löschen, wenn "JA" gewählt wurde!
                if (action == 0) {
                    try {
                        // MovieSaver.deleteEntry performs the delete for the window's current
                        // selection. Its errors are printed, not shown.
                        new MovieSaver().deleteEntry(this.mainWindow, showMessage);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            } else {
                int action = CsvImportDialog.showQuestionDialog("Den Film k\u00f6nnen Sie nur in der "
                        + "Datenbank \"" + AppState.tableNames.get(AppState.selectedId / 1000000) + "\"\n"
                        + "l\u00f6schen. Soll auf diese Datenbank gewechselt werden?", this.mainWindow,
                        "Datenbank wechseln", new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadDialog
                                + "question.gif")));
                if (action == 0) {
                    // Switching stores the target database, reduces selectedId to the local id and
                    // sets reopenSelection before saveAndClose(2, false) reopens the window. Mode
                    // 2 is the same value used after creating or renaming a database.
                    AppSettings.activeDatabase = AppState.tableNames.get(AppState.selectedId / 1000000);
                    AppState.selectedId = AppState.selectedId % 1000000;
                    AppState.reopenSelection = true;
                    mainWindow.saveAndClose(2, false);
                }
            }
        } else {
            CsvImportDialog.showInfo(Messages.get("DIALOGS.SELECT_MOVIE_TO_DELETE"));
        }
    }

    /**
     * Sucht alle Filme, die in der angegebenen Spalte den angegebenen Wert haben.
     *
     * @param a_ort die Spalte
     * @param col   der gesuchte Wert
     */
    public final void searchByField(String a_ort, String col) {
        // Builds criteria in which only the part for column a_ort carries col. List fields become
        // {col}, flags become true, and range starts use Integer.parseInt(col). Everything else is
        // neutral: -1, "-1.0" or an empty array. Example: a_ort "genre" with col "Drama" sets
        // genres to {"Drama"}, with text also "Drama".
        SearchCriteria searchCriteria = new SearchCriteria();
        searchCriteria.text = col;
        searchCriteria.mediaType = a_ort.equals("medientyp") ? col : "";
        searchCriteria.fsk = a_ort.equals("fsk") ? col : "";
        searchCriteria.exactMatch = false;
        searchCriteria.inId = a_ort.equals("id");
        searchCriteria.inEan = a_ort.equals("ean");
        searchCriteria.inContent = a_ort.equals("inhalt");
        searchCriteria.inNumber = a_ort.equals("nr");
        searchCriteria.inComment = a_ort.equals("comment");
        // laenge, anzahl and kaufpreis parse col as an integer, so a non-numeric value throws
        // here.
        searchCriteria.lengthFrom = a_ort.equals("laenge") ? Integer.parseInt(col) : -1;
        searchCriteria.lengthTo = -1;
        searchCriteria.countFrom = a_ort.equals("anzahl") ? Integer.parseInt(col) : -1;
        searchCriteria.countTo = -1;
        searchCriteria.priceFrom = a_ort.equals("kaufpreis") ? Integer.parseInt(col) : -1;
        searchCriteria.priceTo = -1;
        searchCriteria.dvdYears = a_ort.equals("dvderscheinungsjahr") ? new String[]{col} : new String[0];
        searchCriteria.inActors = a_ort.equals("darsteller");
        searchCriteria.inLabel = a_ort.equals("label");
        searchCriteria.inDirector = a_ort.equals("regie");
        // For yes/no columns both flags true means no restriction. For the matching column "0"
        // keeps only the no flag and any other value only the yes flag. Example: "gesehen" with
        // "0" gives seenYes false and seenNo true.
        searchCriteria.format3dYes = !a_ort.equals("format3d") || !col.equals("0");
        searchCriteria.format3dNo = !a_ort.equals("format3d") || col.equals("0");
        searchCriteria.seenYes = !a_ort.equals("gesehen") || !col.equals("0");
        searchCriteria.seenNo = !a_ort.equals("gesehen") || col.equals("0");
        searchCriteria.protectedYes = !a_ort.equals("uschutz") || !col.equals("0");
        searchCriteria.protectedNo = !a_ort.equals("uschutz") || col.equals("0");
        searchCriteria.ofdbRating = a_ort.equals("note") ? col : "-1.0";
        searchCriteria.imdbRating = a_ort.equals("imdbnote") ? col : "-1.0";
        searchCriteria.ownRating = a_ort.equals("selfnote") ? col : "-1.0";
        searchCriteria.genres = a_ort.equals("genre") ? new String[]{col} : new String[0];
        searchCriteria.filters = a_ort.equals("filter") ? new String[]{col} : new String[0];
        searchCriteria.editions = a_ort.equals("edition") ? new String[]{col} : new String[0];
        searchCriteria.locations = a_ort.equals("ort") ? new String[]{col} : new String[0];
        searchCriteria.countries = a_ort.equals("herstellungsland") ? new String[]{col} : new String[0];
        searchCriteria.dvdYears = a_ort.equals("dvderscheinungsjahr") ? new String[]{col} : new String[0];
        searchCriteria.years = a_ort.equals("erscheinungsjahr") ? new String[]{col} : new String[0];
        searchCriteria.languages = a_ort.equals("sprache") ? new String[]{col} : new String[0];
        searchCriteria.awards = a_ort.equals("awards") ? new String[]{col} : new String[0];
        searchCriteria.colors = a_ort.equals("farbe") ? new String[]{col} : new String[0];
        searchCriteria.tvNorms = a_ort.equals("tvnorm") ? new String[]{col} : new String[0];
        searchCriteria.cuts = a_ort.equals("cut") ? new String[]{col} : new String[0];
        searchCriteria.indexed = a_ort.equals("indiziert") ? new String[]{col} : new String[0];
        searchCriteria.pictureFormats = a_ort.equals("bildformat") ? new String[]{col} : new String[0];
        searchCriteria.useRegex = false;
        searchCriteria.inImage = a_ort.equals("bild");
        searchCriteria.inTitle = a_ort.equals("titel");
        searchCriteria.inTitleOfdb = a_ort.equals("titel_ofdb");
        searchCriteria.inOriginalTitle = a_ort.equals("originaltitel");
        searchCriteria.inOriginalTitleOfdb = a_ort.equals("originaltitel_ofdb");
        searchCriteria.inAlternativeTitle = a_ort.equals("alternativtitel");
        searchCriteria.inRegionalCode = a_ort.equals("regionalcode");
        searchCriteria.inOfdb = a_ort.equals("ofdb");
        searchCriteria.inVotes = a_ort.equals("stimmen");
        searchCriteria.inRank = a_ort.equals("platz");
        searchCriteria.inImdb = a_ort.equals("imdb");
        searchCriteria.inImdbVotes = a_ort.equals("imdbstimmen");
        searchCriteria.inImdbRank = a_ort.equals("imdbplatz");
        searchCriteria.inOwnRank = a_ort.equals("selfplatz");
        searchCriteria.inSoundtracks = a_ort.equals("soundtracks");
        searchCriteria.inSubtitles = a_ort.equals("untertitel");
        searchCriteria.inLentTo = a_ort.equals("verliehen_an");
        searchCriteria.inLentOn = a_ort.equals("verliehen_am");
        searchCriteria.inSymlink = a_ort.equals("symlink");
        searchCriteria.inSymlink2 = a_ort.equals("symlink2");
        searchCriteria.inSeasonCount = a_ort.equals("staffelanzahl");
        searchCriteria.inEpisodeCount = a_ort.equals("episodenanzahl");
        searchCriteria.inExtraEpisodes = a_ort.equals("zusatzfolgen");
        searchCriteria.inEpisodeLength = a_ort.equals("episodenlaenge");
        searchCriteria.inFileDate = a_ort.equals("dateidatum");
        searchCriteria.inFileSize = a_ort.equals("dateigroesse");
        searchCriteria.inVideoLength = a_ort.equals("videolaenge");
        searchCriteria.inVideoContainer = a_ort.equals("videocontainer");
        searchCriteria.inVideoWidth = a_ort.equals("videobreite");
        searchCriteria.inVideoHeight = a_ort.equals("videohoehe");
        searchCriteria.inVideoCodec = a_ort.equals("videocodec");
        searchCriteria.inVideoBitrate = a_ort.equals("videobitrate");
        searchCriteria.inVideoFrameRate = a_ort.equals("videoframerate");
        searchCriteria.inVideoAspect = a_ort.equals("videoaspect");
        searchCriteria.inTextCount = a_ort.equals("textcount");
        searchCriteria.inAudioCount = a_ort.equals("audiocount");
        searchCriteria.inAudioCodec = a_ort.equals("audiocodec");
        searchCriteria.inAudioBitrate = a_ort.equals("audiobitrate");
        searchCriteria.inAudioBitrateMode = a_ort.equals("audiobitratenmodus");
        searchCriteria.inAudioSamplingRate = a_ort.equals("audiosamplingrate");
        searchCriteria.inAudioChannelMode = a_ort.equals("audiokanalmodus");
        searchCriteria.inTextArea1 = a_ort.equals("textarea1");
        searchCriteria.inTextArea2 = a_ort.equals("textarea2");
        searchCriteria.inDateField1 = a_ort.equals("datefield1");
        searchCriteria.inCheckBox1 = a_ort.equals("checkbox1");
        searchCriteria.inCheckBox2 = a_ort.equals("checkbox2");
        searchCriteria.inComboBox1 = a_ort.equals("combobox1");
        searchCriteria.inTextField1 = a_ort.equals("textfield1");
        searchCriteria.inDateField2 = a_ort.equals("datefield2");
        searchCriteria.inCheckBox3 = a_ort.equals("checkbox3");
        searchCriteria.inCheckBox4 = a_ort.equals("checkbox4");
        searchCriteria.inComboBox2 = a_ort.equals("combobox2");
        searchCriteria.inTextField2 = a_ort.equals("textfield2");
        searchCriteria.inDateField3 = a_ort.equals("datefield3");
        searchCriteria.inCheckBox5 = a_ort.equals("checkbox5");
        searchCriteria.inCheckBox6 = a_ort.equals("checkbox6");
        searchCriteria.inComboBox3 = a_ort.equals("combobox3");
        searchCriteria.inTextField3 = a_ort.equals("textfield3");
        searchCriteria.inDateField4 = a_ort.equals("datefield4");
        searchCriteria.inCheckBox7 = a_ort.equals("checkbox7");
        searchCriteria.inCheckBox8 = a_ort.equals("checkbox8");
        searchCriteria.inComboBox4 = a_ort.equals("combobox4");
        searchCriteria.inTextField4 = a_ort.equals("textfield4");
        searchCriteria.inCoverFront = a_ort.equals("cover_front");
        searchCriteria.inCoverBack = a_ort.equals("cover_back");
        searchCriteria.inAuthorId = a_ort.equals("authorid");
        searchCriteria.inAuthorNick = a_ort.equals("authornick");
        searchCriteria.inCreated = a_ort.equals("created");
        searchCriteria.inEdited = a_ort.equals("edited");
        String tmpSearchField;
        // Builds the tab title text. fsk and medientyp show their label when known, yes/no columns
        // show "label = ja/nein", and everything else shows "label = value".
        if (a_ort.equals("fsk") && AppSettings.fskLabels.containsKey(col))
            tmpSearchField = AppSettings.fskLabels.get(col);
        else if (a_ort.equals("medientyp") && AppSettings.mediaTypeLabels.containsKey(col))
            tmpSearchField = AppSettings.mediaTypeLabels.get(col);
        else if (a_ort.equals("gesehen") || a_ort.equals("uschutz") || a_ort.equals("format3d"))
            tmpSearchField = (AppSettings.columnLabels.get(a_ort) + " = "
                    + (col.equals("0") ? "nein" : "ja"));
        else tmpSearchField = AppSettings.columnLabels.get(a_ort) + " = " + col;

        // The ResultDialog is created only when there are movies and tableNames is still null,
        // and the instance is not kept.
        if (AppSettings.hasMovies() && AppState.tableNames == null) new ResultDialog(this.mainWindow, false);
        WhereClauseBuilder.getInstance();
        String whereClause;
        // An empty WHERE clause means the criteria produced nothing to search, and an error
        // message is shown. Otherwise a new search tab opens with the title built above.
        if (!(whereClause = WhereClauseBuilder.buildWhereClause(searchCriteria, true)).equals("")) {
            this.mainWindow.openSearchTab("Suche Filme mit \"" +
                    tmpSearchField + "\"", whereClause);
        } else {
            CsvImportDialog.showErrorMessage("Zu Ihrer Suchkombination wurden keine Treffer gefunden.", "");
        }
    }

    /**
     * Entries in the copy and move submenus. menuAction is 1 for copy and 2 for move and is passed
     * unchanged to copyOrMoveMovie, which works on the currently selected row.
     */
    private JMenuItem createCopyMoveItem(String db_filename, int menuAction) {
        JMenuItem mi = new JMenuItem(db_filename);
        mi.setFont(AppSettings.menuFont);
        mi.setForeground(AppSettings.menuFontColor);
        mi.setBackground(AppSettings.backgroundColor);
        mi.setBorder(BorderFactory.createEmptyBorder());

        mi.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // Kopiere bzw. verschiebe den Film auf die gewählte Datenbank
                copyOrMoveMovie(db_filename, menuAction);
            }
        });
        return mi;
    }

    /**
     * Opaque so the configured background color is actually painted behind the submenu text.
     */
    private static JMenu createSubMenu(String name) {
        JMenu subMenu = new JMenu(name);
        subMenu.setHorizontalTextPosition(SwingConstants.CENTER);
        subMenu.setFont(AppSettings.menuFont);
        subMenu.setForeground(AppSettings.menuFontColor);
        subMenu.setBackground(AppSettings.backgroundColor);
        subMenu.setOpaque(true);
        return subMenu;
    }

    /**
     * Creates one "search with" entry. The visible label depends on the column: fsk and medientyp
     * labels, minutes for laenge, euro for kaufpreis, ja/nein for yes/no columns. The search
     * itself always uses the raw key. Example: laenge "95" shows "95 Minuten" and searches for
     * "95".
     */
    private JMenuItem createInfoItem(String menuText, String key, boolean showLabel) {
        String label;
        if (menuText.equals("fsk"))
            label = AppSettings.fskLabels.get(key);
        else if (menuText.equals("laenge"))
            label = AppUtils.formatThousands(key) + " Minuten";
        else if (menuText.equals("kaufpreis"))
            label = (AppUtils.formatThousands(key) + " \u20ac");
        else if (menuText.equals("medientyp"))
            label = AppSettings.mediaTypeLabels.get(key);
        else if (menuText.equals("gesehen") ||
                menuText.equals("uschutz") ||
                menuText.equals("format3d") ||
                menuText.startsWith("checkbox"))
            label = (key.equals("0") ? "nein" : "ja");
        else label = key;

        // showLabel prefixes "Column: " for entries in the grouped submenus. Entries in a
        // per-column submenu leave it off, since the submenu name already gives the column.
        JMenuItem item = new JMenuItem((showLabel ? AppSettings.columnLabels.get(menuText) + ": " : "") + label);
        item.setFont(AppSettings.menuFont);
        item.setForeground(AppSettings.menuFontColor);
        item.setBackground(AppSettings.backgroundColor);
        item.setBorder(BorderFactory.createEmptyBorder());
        item.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // A trailing "..." added when long text was shortened is removed before searching.
                // Example: "Ein langer Text..." searches for "Ein langer Text".
                searchByField(menuText, key.endsWith("...") ?
                        key.substring(0, key.length() - 3) : key);
            }
        });
        return item;
    }

    private static JCheckBoxMenuItem createDisabledCheckItem(String name, String text) {
        // Fest angezeigte Spalte, daher ausgegraut
        JCheckBoxMenuItem item = new JCheckBoxMenuItem(text);
        item.setName(name);
        item.setBackground(AppSettings.backgroundColor);
        item.setFont(AppSettings.menuFont);
        item.setForeground(AppSettings.menuFontColor);
        item.setBorder(BorderFactory.createEmptyBorder());
        // Checked and disabled, so fixed columns on the details and ranking tabs are shown but
        // cannot be hidden.
        item.setSelected(true);
        item.setEnabled(false);
        return item;
    }

    /**
     * Column checkbox for the main view. The id column and the three title columns have their own
     * hidden flags; any other column is checked when it appears in getVisibleColumns.
     */
    protected final JCheckBoxMenuItem createColumnCheckItem(String name, String text, Color color) {
        JCheckBoxMenuItem item = new JCheckBoxMenuItem(text);
        // Prüfe, ob die Spalte aktuell angezeigt wird
        String[] indizes = AppSettings.getVisibleColumns();
        switch (name) {
            case "id":
                item.setSelected(!AppSettings.isIdHidden());
                break;
            case "titel":
                item.setSelected(!AppSettings.getHiddenTitles()[0]);
                break;
            case "originaltitel":
                item.setSelected(!AppSettings.getHiddenTitles()[1]);
                break;
            case "alternativtitel":
                item.setSelected(!AppSettings.getHiddenTitles()[2]);
                break;
            default:
                for (int i = 0; i < indizes.length; i++)
                    if (indizes[i].equals(name)) {
                        item.setSelected(true);
                        break;
                    }
                break;
        }
        item.setName(name);
        item.setBackground(color);
        item.setFont(AppSettings.menuFont);
        item.setForeground(AppSettings.menuFontColor);
        item.setBorder(BorderFactory.createEmptyBorder());
        // Added after the initial setSelected, so building the item does not trigger a save. A
        // user toggle leaves tabs 1–4 for the main view, persists the column's visibility through
        // toggleColumn and rebuilds the sort panel, which also lists the columns.
        item.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                JCheckBoxMenuItem mi = (JCheckBoxMenuItem) e.getItem();
                try {
                    // Wechsle ggf. zur Hauptansicht
                    if (AppState.currentTab > 0 && AppState.currentTab < 5) {
                        mainWindow.createTabs().setSelectedIndex(0);
                    }
                    // Sichtbarkeit der Spalte speichern
                    MovieSaver ms = new MovieSaver(mainWindow);
                    ms.toggleColumn(mi.getName(), mi.getState());
                    // Sortierbereich neu aufbauen
                    mainWindow.sortScroll.setViewportView(mainWindow.createSortPanel());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
        return item;
    }

    /**
     * Erzeugt ein Kontextmenu für den Hauptframe
     */

    public final JPopupMenu createContextMenu() {
        JPopupMenu menu = new JPopupMenu();
        menu.setBackground(AppSettings.menuBackgroundColor);
        menu.setBorder(BorderFactory.createBevelBorder(0));

        // Menüeintrag "Film hinzufügen" erzeugen
        this.addMovieItem = createMenuItem("Film hinzuf\u00fcgen",
                new ImageIcon((Image) AppSettings.getImages().get(AppSettings.iconPath + "plus.png")),
                AppSettings.backgroundColor, "MENU_EDIT_ADD_MOVIE");
        this.addMovieItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
        // Follows the state of the window's batch menu item rather than addMovieLocked, so both
        // menus lock adding at the same time.
        addMovieItem.setEnabled(mainWindow.batchMenuItem.isEnabled());
        menu.add(this.addMovieItem);

        // Menüeintrag "Film bearbeiten" erzeugen
        this.editMovieItem = createMenuItem(Messages.get("MENU.EDIT.EDIT_MOVIE"),
                new ImageIcon((Image) AppSettings.getImages().get(AppSettings.iconPath + "edit.png")),
                AppSettings.backgroundColor, "MENU_EDIT_EDIT_MOVIE");
        this.editMovieItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK));
        menu.add(this.editMovieItem);

        // Menüeintrag "Film löschen" erzeugen
        this.deleteMovieItem = createMenuItem("Film l\u00f6schen",
                new ImageIcon((Image) AppSettings.getImages().get(AppSettings.iconPath + "minus.png")),
                AppSettings.backgroundColor, "MENU_EDIT_DELETE_MOVIE");
        this.deleteMovieItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK));
        menu.add(deleteMovieItem);

        // Menüeintrag "Film ansehen" erzeugen
        this.showMovieItem = createMenuItem(Messages.get("MENU.EDIT.SHOW_MOVIE"),
                new ImageIcon((Image) AppSettings.getImages().get(AppSettings.iconPath + "show.png")),
                AppSettings.backgroundColor, "MENU_EDIT_SHOW_MOVIE");
        this.showMovieItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK));
        menu.add(this.showMovieItem);

        menu.addSeparator();
        // Menüeintrag "Film duplizieren" erzeugen
        duplicateItem = createMenuItem("Film duplizieren",
                new ImageIcon((Image) AppSettings.getImages().get(AppSettings.iconPath + "duplizieren.png")),
                AppSettings.backgroundColor, "MENU_EDIT_DUPLICATE_MOVIE");
        duplicateItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, ActionEvent.CTRL_MASK));
        menu.add(duplicateItem);

        // Menüeintrag "Film Kodi Export" erzeugen
        this.kodiExportItem = createMenuItem(
                "Film Kodi Export",
                new ImageIcon((Image) AppSettings.getImages().get(AppSettings.iconPath + "kodi_export.png")),
                AppSettings.backgroundColor, "MENU_EDIT_EXPORT_KODI");
        this.kodiExportItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, ActionEvent.CTRL_MASK));
        menu.add(this.kodiExportItem);

        menu.addSeparator();

        // Menüeintrag "Filmdetails drucken" erzeugen
        this.printDetailItem = createMenuItem(
                "Filmdetails drucken",
                new ImageIcon((Image) AppSettings.getImages().get(AppSettings.iconPath + "print_detail.png")),
                AppSettings.backgroundColor, "MENU_EDIT_PRINT_MOVIE_DETAILS");
        this.printDetailItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK));
        menu.add(this.printDetailItem);

        // Menüeintrag "Film auf eine andere Datenbank kopieren/verschieben"
        // Nur anzeigen, wenn es mehr als eine Datenbank gibt
        if (AppState.tableNames.size() > 1) {
            menu.addSeparator();
            JMenu copyItem = new JMenu("Film kopieren auf...");
            copyItem.setIcon(new ImageIcon((Image) AppSettings.getImages().get(AppSettings.iconPath + "copy.png")));
            copyItem.setFont(AppSettings.menuFont);
            copyItem.setForeground(AppSettings.menuFontColor);
            copyItem.setBackground(AppSettings.backgroundColor);
            copyItem.setOpaque(true);
            JMenu moveItem = new JMenu("Film verschieben auf...");
            moveItem.setIcon(new ImageIcon((Image) AppSettings.getImages().get(AppSettings.iconPath + "move.png")));
            moveItem.setFont(AppSettings.menuFont);
            moveItem.setForeground(AppSettings.menuFontColor);
            moveItem.setBackground(AppSettings.backgroundColor);
            moveItem.setOpaque(true);
            for (int i = 0; i < AppState.tableNames.size(); i++) {
                if (!AppState.tableNames.get(i).equals(AppSettings.activeDatabase)) {
                    copyItem.add(createCopyMoveItem(AppState.tableNames.get(i), 1));
                    moveItem.add(createCopyMoveItem(AppState.tableNames.get(i), 2));
                }
            }
            menu.add(copyItem);
            menu.add(moveItem);
        }

        menu.addSeparator();
        // Menüeintrag "Spaltenansicht" erzeugen
        JMenu viewItem = new JMenu("Spaltenansicht");
        viewItem.setIcon(new ImageIcon((Image) AppSettings.getImages().get(AppSettings.iconPath + "columns.png")));
        viewItem.setFont(AppSettings.menuFont);
        viewItem.setForeground(AppSettings.menuFontColor);
        viewItem.setBackground(AppSettings.backgroundColor);
        viewItem.setOpaque(true);
        // On tab 1 the view offers only the fixed image column. Tabs 2–4 show the eight fixed
        // ranking columns of the current tab, all disabled. Other tabs get the full checklist.
        if (AppState.currentTab == 1) {
            viewItem.add(createDisabledCheckItem("bild", AppSettings.columnLabels.get("bild")));
        } else if (AppState.currentTab > 1 && AppState.currentTab < 5) {
            // Suche oder Statistiken: feste Spalten
            for (int i = 0; i < 8; i++) {
                viewItem.add(createDisabledCheckItem(AppSettings.getRankingColumns(AppState.currentTabName)[i], AppSettings.fieldLabels.get(
                        AppSettings.getRankingColumns(AppState.currentTabName)[i])));
            }
        } else {
            // Lays out 102 columns in a 26×4 grid. Row i holds entries i, i+26, i+52 and i+77, but
            // rows 0–24 hold all four and row 25 only two (25 and 51). Visually the four grid
            // columns list 0–25, 26–51, 52–76 and 77–101, so allColumns needs at least 102
            // entries.
            for (int i = 0; i < 26; i++) {
                String fieldEntry = AppSettings.allColumns[i];
                viewItem.add(createColumnCheckItem(fieldEntry, AppSettings.columnLabels.get(fieldEntry), AppSettings.backgroundColor));
                fieldEntry = AppSettings.allColumns[i + 26];
                viewItem.add(createColumnCheckItem(fieldEntry, AppSettings.columnLabels.get(fieldEntry), AppSettings.backgroundColor));
                if (i < 25) {
                    fieldEntry = AppSettings.allColumns[i + 52];
                    viewItem.add(createColumnCheckItem(fieldEntry, AppSettings.columnLabels.get(fieldEntry), AppSettings.backgroundColor));
                    fieldEntry = AppSettings.allColumns[i - 1 + 78];
                    viewItem.add(createColumnCheckItem(fieldEntry, AppSettings.columnLabels.get(fieldEntry), AppSettings.backgroundColor));
                }
            }
            // GridLayout fills row by row, which is why each loop pass adds exactly one grid row.
            viewItem.getPopupMenu().setLayout(new GridLayout(26, 4));
        }
        menu.add(viewItem);


        // With a row selected, the full record is loaded once. It feeds the "search with" submenu
        // and the link items, with the id read from column 0 of the selected view row.
        if (AppState.mainTable.getSelectedRow() != -1) {
            int id = (Integer.
                    parseInt(AppState.mainTable.getValueAt(AppState.mainTable.getSelectedRow(), 0).toString()));

            String[] content = AppSettings.allColumns;
            HashMap<String, String> infos = dbAccess.getMovie(content, id);

            // Menüeintrag "Suche Filme mit" erzeugen mit entsprechenden Infos
            menu.addSeparator();
            JMenu searchMenu = new JMenu("Suche Filme mit...");
            searchMenu.setIcon(new ImageIcon((Image) AppSettings.getImages().get(AppSettings.iconPath + "suche_filme_mit.png")));
            searchMenu.setFont(AppSettings.menuFont);
            searchMenu.setForeground(AppSettings.menuFontColor);
            searchMenu.setBackground(AppSettings.backgroundColor);
            searchMenu.setOpaque(true);
            List<JMenu> multiField = new ArrayList<>();
            JMenu overview = null;
            JMenu less = null;
            JMenu own = null;
            JMenu notesNObjects = null;
            JMenu videoInfos = null;
            JMenu seriesInfos = null;
            // Covers the first 102 columns. getMovie must return a non-null string for each of
            // them, and empty values are skipped so they never become search entries.
            for (int j = 0; j < 102; j++) {
                String value = infos.get(content[j]);
                // Leere Zellen werden übersprungen
                if (!value.equals("")) {
                    // Bei Datumsfeldern wird nur das Jahr verwendet
                    if (content[j].equals("verliehen_am") ||
                            content[j].equals("dateidatum") ||
                            content[j].startsWith("datefield") ||
                            content[j].equals("edited") ||
                            content[j].equals("created")) {
                        // Date-like columns are reduced to characters 6 to 9 of the formatted
                        // value, the year, so searching offers all movies from that year.
                        value = AppUtils.formatDateTime(value, false).
                                substring(6, 10);
                    }
                    // Video-info and series-info columns each go to their own submenu, one
                    // labelled entry per field, without splitting the value.
                    if (AppSettings.videoInfoColumns.contains(content[j])) {
                        if (videoInfos == null) {
                            videoInfos = createSubMenu("Video-Infos");
                        }
                        videoInfos.add(createInfoItem(content[j], value, true));
                    } else if (AppSettings.seriesInfoColumns.contains(content[j])) {
                        if (seriesInfos == null) {
                            seriesInfos = createSubMenu("Serien-Infos");
                        }
                        seriesInfos.add(createInfoItem(content[j], value, true));
                    } else {
                        // Ratings with two decimals lose the last digit ("7.25" becomes "7.2"),
                        // and the price loses its fraction ("12.99" becomes "12"). Long text,
                        // image and link columns are cut at the first newline or after 50
                        // characters, with "..." added. Example: an 80-character summary without
                        // newlines keeps 50 characters plus "...".
                        if (content[j].equals("imdbnote") || content[j].equals("note") ||
                                content[j].equals("selfnote")) {
                            // Noten mit zwei Nachkommastellen werden auf eine gekürzt
                            if (value.matches(".*\\.[0-9]{2}"))
                                value = value.substring(0, value.length() - 1);
                        } else if (content[j].equals("kaufpreis")) {
                            int d;
                            if ((d = value.indexOf(".")) > 0)
                                value = value.substring(0, d);
                        } else if (content[j].equals("inhalt") ||
                                content[j].equals("bild") ||
                                content[j].startsWith("cover_") ||
                                content[j].endsWith("_OFDb") ||
                                content[j].equals("symlink")) {
                            int i;
                            if ((i = value.indexOf("\n")) == -1 || i > 50)
                                i = 50;
                            if (value.length() > i)
                                value = value.substring(0, i) + "...";
                        }
                        String[] values = null;
                        // Comment text splits on newlines when a split mode is set without a
                        // custom separator, when the value contains a newline, or when the
                        // separator is "n". Otherwise it splits on ", " if no separator is set, or
                        // on the configured separator used as a split pattern.
                        if (content[j].equals("comment")) {
                            // Kommentar nach Zeilen, eigenem Trenner oder Komma aufteilen
                            if ((AppSettings.commentSplitMode > 0 && AppSettings.commentSeparator.equals("")) || value.indexOf("\n")
                                    > 0 || AppSettings.commentSeparator.equals("n"))
                                values = value.split("\n");
                            else if (AppSettings.commentSeparator.equals("") || AppSettings.commentSeparator.equals("n"))
                                values = value.split(", ");
                            else values = value.split(AppSettings.commentSeparator);
                        } else if (content[j].equals("ort") &&
                                !AppSettings.locationSeparator.equals("")) {
                            // Hole den Standort-Trenner
                            values = value.split(java.util.regex.Pattern.quote(AppSettings.locationSeparator));
                        } else if (content[j].equals("titel") || content[j].equals("titel_ofdb")
                                || content[j].equals("originaltitel") || content[j].equals("originaltitel_ofdb")
                                || content[j].equals("soundtracks") || content[j].equals("untertitel")
                                || content[j].startsWith("textarea")) {
                            values = value.split("\n");
                        } else if (content[j].equals("awards") ||
                                content[j].equals("sprache")) {
                            values = value.split(";");
                        } else if (content[j].equals("alternativtitel")) {
                            values = value.split("\\|");
                        } else if (content[j].equals("symlink2")) {
                            // symlink2 stores "name: url" entries separated by "|". Only the names
                            // are offered, deduplicated through the set. Example: "Trailer:
                            // a|Trailer: b" gives one entry "Trailer".
                            String[] symlinks = value.split("\\|");
                            // Erzeuge erst ein HashSet, um keine Duplikate zu haben!
                            HashSet<String> uniqueItems = new HashSet<>();
                            for (int t = 0; t < symlinks.length; t++) {
                                uniqueItems.add(symlinks[t].split(": ")[0]);
                            }
                            values = uniqueItems.toArray(new String[0]);
                        } else values = value.split(", ");

                        // At most ten values per column make it into a submenu; the rest are left
                        // out.
                        int size = values.length;
                        if (size > 10)
                            size = 10;
                        // A single value goes into every group submenu whose column list contains
                        // the column, so it may appear in more than one group. Several values get
                        // their own submenu named after the column, with unlabelled entries; award
                        // entries are cut at their first ":".
                        if (size == 1) {
                            // Einzelwerte werden in Untermenüs gruppiert
                            if (AppSettings.overviewColumns.contains(content[j])) {
                                if (overview == null) {
                                    overview = createSubMenu("\u00dcbersicht-Infos");
                                }
                                overview.add(createInfoItem(content[j], values[0], true));
                            }

                            if (AppSettings.moreInfoColumns.contains(content[j])) {
                                if (less == null) {
                                    less = createSubMenu("Weitere-Infos");
                                }
                                less.add(createInfoItem(content[j], values[0], true));
                            }

                            if (AppSettings.ownInfoColumns.contains(content[j])) {
                                if (own == null) {
                                    own = createSubMenu("Eigene-Infos");
                                }
                                own.add(createInfoItem(content[j], values[0], true));
                            }

                            if (AppSettings.otherInfoColumns.contains(content[j])) {
                                if (notesNObjects == null) {
                                    notesNObjects = createSubMenu("Andere-Infos");
                                }
                                notesNObjects.add(createInfoItem(content[j], values[0], true));
                            }
                        } else {
                            JMenu field_content = createSubMenu(AppSettings.columnLabels.get(content[j]));
                            for (int t = 0; t < size; t++) {
                                String s = values[t].trim();
                                if (content[j].equals("awards")) {
                                    String[] splittedS = s.split(":");
                                    s = splittedS[0];
                                }
                                field_content.add(createInfoItem(content[j], s, false));
                            }
                            multiField.add(field_content);
                        }
                    }
                }
            }

            // Per-column submenus come first, followed by the groups in a fixed order: overview,
            // more, video, series, own, other.
            for (int i = 0; i < multiField.size(); i++) {
                searchMenu.add(multiField.get(i));
            }

            if (overview != null) {
                searchMenu.add(overview);
            }
            if (less != null) {
                searchMenu.add(less);
            }
            if (videoInfos != null) {
                searchMenu.add(videoInfos);
            }
            if (seriesInfos != null) {
                searchMenu.add(seriesInfos);
            }
            if (own != null) {
                searchMenu.add(own);
            }
            if (notesNObjects != null) {
                searchMenu.add(notesNObjects);
            }

            menu.add(searchMenu);

            menu.addSeparator();

            // Menüeintrag "OFDb-Url" erzeugen
            if (!infos.get("ofdb").equals("")) {
                menu.add(createMenuItem("OFDb-Url",
                        new ImageIcon((Image) AppSettings.getImages().get(AppSettings.iconPath + "ofdburl.png")),
                        AppSettings.backgroundColor, infos.get("ofdb")));
            }

            // Menüeintrag "IMDb-Url" erzeugen
            if (!infos.get("imdb").equals("")) {
                menu.add(createMenuItem("IMDb-Url",
                        new ImageIcon((Image) AppSettings.getImages().get(AppSettings.iconPath + "imdburl.png")),
                        AppSettings.backgroundColor, infos.get("imdb")));
            }


            if (!infos.get("symlink").equals("")) {
                menu.add(createMenuItem(AppSettings.columnLabels.get("symlink"),
                        new ImageIcon((Image) AppSettings.getImages().get(AppSettings.iconPath + "link.png")),
                        AppSettings.backgroundColor, infos.get("symlink")));
            }
            if (!infos.get("symlink2").equals("")) {
                String[] links = infos.get("symlink2").split("\\|");
                // Bei nur einem Link wird kein Untermenü erzeugt
                if (links.length == 1) {
                    menu.add(createMenuItem(AppSettings.columnLabels.get("symlink2"),
                            new ImageIcon((Image) AppSettings.getImages().get(AppSettings.iconPath + "anotherlinks.png")),
                            AppSettings.backgroundColor, (infos.get("symlink2").contains(": ") ? infos.get("symlink2").split(": ")[1] : "Link")));
                } else {
                    JMenu linkMenu = new JMenu(AppSettings.columnLabels.get("symlink2"));
                    linkMenu.setIcon(new ImageIcon((Image) AppSettings.getImages().get(AppSettings.iconPath + "anotherlinks.png")));
                    linkMenu.setFont(AppSettings.menuFont);
                    linkMenu.setForeground(AppSettings.menuFontColor);
                    linkMenu.setBackground(AppSettings.backgroundColor);
                    linkMenu.setOpaque(true);
                    for (int i = 0; i < links.length; i++) {
                        if (links[i].contains(": "))
                            linkMenu.add(createMenuItem(links[i].split(": ")[0], null,
                                    AppSettings.backgroundColor, links[i].split(": ")[1]));
                        else
                            linkMenu.add(createMenuItem(links[i], null,
                                    AppSettings.backgroundColor, "Link"));
                    }
                    menu.add(linkMenu);
                }
            }
        }
        // The command starts with "MENU_" but matches no case, so the dispatcher does nothing.
        // Clicking it still closes the popup, as any menu item click does.
        JMenuItem closeItem = createMenuItem("Schlie\u00dfen",
                new ImageIcon((Image) AppSettings.getImages().get(AppSettings.iconPath + "close.png")),
                AppSettings.backgroundColor, "MENU_todo");
        menu.addSeparator();
        menu.add(closeItem);
        return menu;
    }

    /**
     * Test, ob das definierte Auto-Backup fällig ist
     *
     * @param i Index des Backups
     * @return true oder false
     */
    private static boolean isBackupDue(int i) {
        // Interval 0 means off, and 1 means due on every check. 2, 3 and 4 add a day, a week or a
        // month to the last backup date (stored as yyyyMMdd). The backup is due once today is not
        // earlier than that. Example: with a weekly interval and last backup on day D, it is due
        // from D+7 on.
        boolean backupDue = false;
        if (AppSettings.autoBackupIntervals[i] > 0) {
            backupDue = true;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String todaysDate = sdf.format(new Date());
            Date today;
            Date lastBackupDate;
            try {
                // Formatting and parsing today's date drops the time of day, so the comparison
                // below is by calendar day.
                today = sdf.parse(todaysDate);
                lastBackupDate = sdf.parse(AppSettings.lastBackupDates[i]);
            } catch (ParseException e) {
                // If a stored date cannot be parsed, both dates become now. Intervals 2–4 are then
                // not due until a valid date exists, while interval 1 stays due.
                today = new Date();
                lastBackupDate = new Date();
            }
            if (AppSettings.autoBackupIntervals[i] > 1) {
                Calendar c = new GregorianCalendar();
                c.setTime(lastBackupDate);
                if (AppSettings.autoBackupIntervals[i] == 2) {
                    c.add(Calendar.DATE, 1);  // täglich
                } else if (AppSettings.autoBackupIntervals[i] == 3) {
                    c.add(Calendar.WEEK_OF_MONTH, 1);  // wöchentlich
                } else if (AppSettings.autoBackupIntervals[i] == 4) {
                    c.add(Calendar.MONTH, 1);  // monatlich
                }
                Date cAsDate = c.getTime();
                if (today.compareTo(cAsDate) < 0) {
                    backupDue = false;
                }
            }
        }
        return backupDue;
    }

    /**
     * Startet fällige Auto-Backups; ist keines fällig, wird das Programm beendet.
     */
    public final void runAutoBackups() {
        // Checks the three backup kinds in order: 0 complete, 1 database, 2 config. The first one
        // that is due and not declined starts a BackupRunner and returns. If none starts, the
        // third pass closes the application through saveAndClose(1, true).
        for (int i = 0; i < 3; i++) {
            boolean isDue = isBackupDue(i);
            if (isDue && AppSettings.autoBackupSicherheitsabfrageAnzeigen[i]) {
                int checkForBackup = CsvImportDialog.showQuestionDialog("Wollen Sie das " +
                        AppSettings.backupNames[i] + "-Auto-Backup starten?", mainWindow,
                        AppSettings.backupNames[i] + "-Auto-Backup starten",
                        new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadDialog + "question.gif")));
                // A result of -1 ends the whole method, so no backup runs and the application
                // stays open. A result of 1 declines only this kind, and the loop moves on.
                if (checkForBackup == -1)
                    return;
                if (checkForBackup == 1)
                    isDue = false;
            }
            if (isDue) {
                BackupRunner backupRunner;
                if (i == 0)
                    backupRunner = new BackupRunner(mainWindow, false, AppSettings.autoBackupIntervals[0], 0);
                    // Ist auch das Config-Backup fällig, werden DB und Config zusammen gesichert
                else if (i == 1 && isBackupDue(2)) {
                    backupRunner = new BackupRunner(mainWindow, false, AppSettings.autoBackupIntervals[1], 3);
                } else backupRunner = new BackupRunner(mainWindow, false, AppSettings.autoBackupIntervals[i], i);
                backupRunner.start();
                return;
            }
            // Nach dem letzten Backup-Typ ohne Backup direkt beenden
            if (i == 2) {
                mainWindow.saveAndClose(1, true);
            }
        }
    }

    /**
     * action 0 duplicates in the current database, 1 copies and 2 moves to dbName. Only local
     * movies are handled directly. A movie from another database (cross-database search with id
     * above 1000000) leads to the same switch prompt that deleteMovie shows.
     */
    private void copyOrMoveMovie(String dbName, int action) {
        try {
            if (AppState.mainTable == null || AppState.mainTable.getSelectedRow() == -1) {
                return;
            }
            // The id comes from column 0 of the selected view row, and this is the id passed to
            // duplicateMovie.
            int id = (Integer.
                    parseInt(AppState.mainTable.getValueAt(AppState.mainTable.getSelectedRow(), 0).
                            toString()));
            if (AppState.mainTable == null)
                return;

            if (!AppState.crossDatabaseSearch || AppState.selectedId <= 1000000) {
                int action1;
                // 0 = duplizieren, 1 = kopieren, sonst verschieben
                switch (action) {
                    case 0:
                        action1 = CsvImportDialog.showQuestionDialog("Wollen Sie den Film wirklich in der aktuellen " +
                                "Datenbank \"" + dbName + "\" duplizieren?", mainWindow, "Warnung", new ImageIcon
                                ((Image) AppSettings.getImages().get(AppSettings.pfadDialog + "info.gif")));
                        break;
                    case 1:
                        action1 = CsvImportDialog.showQuestionDialog("Wollen Sie den Film wirklich auf die Datenbank \"" +
                                dbName + "\" kopieren?", mainWindow, "Warnung", new ImageIcon((Image) AppSettings.getImages().get
                                (AppSettings.pfadDialog + "info.gif")));
                        break;
                    default:
                        action1 = CsvImportDialog.showQuestionDialog("<html>Wollen Sie den Film wirklich auf die" +
                                " Datenbank<br>\"" + dbName +
                                "\" verschieben, und danach l\u00f6schen?</html>", mainWindow, "Warnung", new ImageIcon
                                ((Image) AppSettings.getImages().get(AppSettings.pfadDialog + "info.gif")));
                        break;
                }
                // Starte die Kopier-/Verschiebe-Aktion
                if (action1 == 0) {
                    boolean copied = AppUtils.duplicateMovie(action, dbName, id);
                    // Beim Duplizieren wird der neue Film in der Tabelle ergänzt
                    if (action == 0) {
                        // The id returned by getIdByKey(null) is taken as the duplicate's id. In
                        // split view the tab is simply redrawn with that id selected. Otherwise
                        // the row is appended to the table model, except on tab 1, then selected,
                        // and the status label is updated.
                        int idu = dbAccess.getIdByKey(null);
                        if (AppState.splitView) {
                            AppState.selectedId = idu;
                            mainWindow.showTab(AppState.currentTab);
                        } else {
                            if (AppState.currentTab != 1) {
                                // Search and statistics tabs (2–4) use their ranking columns and
                                // the main view the normal columns, so the appended row matches
                                // the visible table's column set.
                                Vector<String> infos = dbAccess.getRowFields(AppState.currentTab > 1 && AppState.currentTab < 5 ?
                                        AppSettings.getRankingColumns(AppState.currentTabName) : AppSettings.getColumns(), idu);
                                DefaultTableModel model = (DefaultTableModel) AppState.mainTable.getModel();
                                model.addRow(infos);
                            }
                            mainWindow.selectRow(idu);
                            mainWindow.updateStatusLabel();
                        }
                    }
                    // Beim Verschieben wird der Film danach gelöscht
                    if (action == 2 && copied) {
                        deleteMovie(false);
                        return;
                    }
                }
                return;
            }
            String boxTitle;
            switch (action) {
                case 0:
                    // selectedId / 1000000 indexes tableNames to name the database that owns the
                    // movie, as in deleteMovie.
                    boxTitle = "in der Datenbank \"" + AppState.tableNames.get(AppState.selectedId / 1000000) +
                            "\"\nduplizieren";
                    break;
                case 1:
                    boxTitle = "von der Datenbank \"" + AppState.tableNames.get(AppState.selectedId / 1000000) +
                            "\"\nkopieren";
                    break;
                default:
                    boxTitle = "von der Datenbank \"" + AppState.tableNames.get(AppState.selectedId / 1000000) +
                            "\"\nverschieben";
                    break;
            }
            if (0 == CsvImportDialog.showQuestionDialog("Den Film k\u00f6nnen Sie nur "
                    + boxTitle + ". Soll auf diese Datenbank gewechselt werden?", mainWindow,
                    "Datenbank wechseln", new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadDialog +
                            "question.gif"))).intValue()) {
                AppSettings.activeDatabase = AppState.tableNames.get(AppState.selectedId / 1000000);
                AppState.selectedId = AppState.selectedId % 1000000;
                AppState.reopenSelection = true;
                mainWindow.saveAndClose(2, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks three things: the name must not be empty, must not start with a digit, and must not
     * already exist. Example: "2FILME" is rejected, while "FILME" passes if not in tableNames. An
     * empty name usually comes from the input field, which strips all special characters. The
     * window then restarts under the new name.
     */
    private void createDatabase(GUIMain main, String profile, String dbName) {
        try {
            if (dbName.isEmpty()) {
                CsvImportDialog.showErrorMessage("<html>Der Datenbankname darf keine Sonderzeichen<br>enthalten. W\u00e4hlen Sie bitte einen anderen Namen!</html>",
                        "Warnung");
                return;
            }
            if (dbName.substring(0, 1).matches("[0-9]")) {
                CsvImportDialog.showErrorMessage("<html>Das erste Zeichen der Datenbank (\"" + dbName
                        + "\") darf<br>keine Zahl sein. W\u00e4hlen Sie bitte einen anderen Namen!</html>", "Warnung");
                return;
            }
            if (AppState.tableNames.contains(dbName)) {
                CsvImportDialog.showErrorMessage("<html>Es gibt bereits eine " + dbName
                        + "-Datenbank.<br>W\u00e4hlen Sie bitte einen anderen Namen!</html>", "Warnung");
                return;
            }
            // When an existing database was chosen as template, its configuration is loaded, the
            // loaded-file path is pointed at the new database's config file, and the settings are
            // saved under the new name.
            if (!profile.equals("Standard-Profil")) {
                // Einstellungen der gewählten Datenbank für die neue übernehmen
                DbConfigFile configFile = new DbConfigFile(this.mainWindow);
                configFile.loadConfigOrReset(profile, AppSettings.getConfigFlags(), false);
                AppSettings.setLoadedConfigFile(AppUtils.normalizePath(AppSettings.getConfigFile(dbName)));
                configFile.trySaveConfig(dbName, AppSettings.getConfigFlags(), true);
            }
            // The current database is closed before the active name is switched, and
            // saveAndClose(2, false) then reopens the window on the new name.
            DatabaseFacade.closeDatabase();
            AppSettings.activeDatabase = dbName;
            main.saveAndClose(2, false);
        } catch (Exception e) {
            CsvImportDialog.showErrorDialog("Erstellen der Datenbank fehlgeschlagen.", main, "Fehler", e.getStackTrace());
            e.printStackTrace();
        }
    }

    /**
     * Uses the same three checks as createDatabase. If the settings currently loaded are the
     * active database's own, the loaded-file path is moved to the new name before saving. The
     * stored name is then changed through the facade, config_<old>.txt is renamed to
     * config_<new>.txt if present, and the window reopens under the new name.
     */
    private void renameDatabase(GUIMain main, String dbName) {
        try {
            if (dbName.isEmpty()) {
                CsvImportDialog.showErrorMessage("<html>Der Datenbankname darf keine Sonderzeichen<br>enthalten. W\u00e4hlen Sie bitte einen anderen Namen!</html>",
                        "Warnung");
                return;
            }
            if (dbName.substring(0, 1).matches("[0-9]")) {
                CsvImportDialog.showErrorMessage("<html>Das erste Zeichen der Datenbank (\"" + dbName
                        + "\") darf<br>keine Zahl sein. W\u00e4hlen Sie bitte einen anderen Namen!</html>", "Warnung");
                return;
            }
            if (AppState.tableNames.contains(dbName)) {
                CsvImportDialog.showErrorMessage("<html>Es gibt bereits eine " + dbName
                        + "-Datenbank.<br>W\u00e4hlen Sie bitte einen anderen Namen!</html>", "Warnung");
                return;
            }
            if (AppSettings.loadedConfigFile.equals(AppSettings.getConfigFile(AppSettings.activeDatabase))) {
                AppSettings.setLoadedConfigFile(AppUtils.normalizePath(AppSettings.getConfigFile(dbName)));
                new DbConfigFile().saveConfig(AppSettings.activeDatabase, AppSettings.getConfigFlags(), true);
            }
            DatabaseFacade.getInstance().renameValue(AppSettings.activeDatabase, dbName);
            File file;
            // A database without its own config file simply has nothing to rename here.
            if ((file = new File(AppSettings.configDir + "config_" + AppSettings.activeDatabase + ".txt")).exists()) {
                file.renameTo(new File(AppSettings.configDir + "config_" + dbName + ".txt"));
            }
            AppSettings.activeDatabase = dbName;
            main.saveAndClose(2, false);
        } catch (Exception e) {
            CsvImportDialog.showErrorDialog("Umbenennen der Datenbank fehlgeschlagen.", main, "Fehler", e.getStackTrace());
            e.printStackTrace();
        }
    }

    /**
     * Offers "Standard-Profil" and every database as settings template, with the active one
     * preselected. The create button stays disabled until the name field has text, and both Enter
     * and a click call createDatabase.
     */
    private void showCreateDatabaseDialog(GUIMain main) {
        try {
            // Auswahl, von welcher Datenbank die Einstellungen übernommen werden
            JComboBox configComboBox = CsvImportDialog.createComboBox(220, 20);
            configComboBox.addItem("Standard-Profil");
            for (int i = 0; i < AppState.tableNames.size(); i++)
                configComboBox.addItem(AppState.tableNames.get(i));
            configComboBox.setSelectedItem(AppSettings.activeDatabase);
            JButton neuButton = new ButtonFactory2().createButton("Datenbank erstellen", 220, 20, null, true);
            // DB Name Field
            JTextField editString2 = new JTextField();
            editString2.setFont(AppSettings.menuFont);
            editString2.setForeground(AppSettings.menuFontColor);
            editString2.setPreferredSize(new Dimension(220, 20));
            editString2.setCaretPosition(0);
            editString2.setDocument(new PlainDocument() {
                @Override
                public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
                    // Sonderzeichen im Datenbanknamen nicht zulassen
                    if (str != null) {
                        // Every inserted piece, typed or pasted, loses characters outside
                        // [A-Za-z0-9_] and is uppercased. Example: "my-db 1" becomes "MYDB1", and
                        // "Filmé" becomes "FILM".
                        str = str.replaceAll("\\W", "").toUpperCase(java.util.Locale.ROOT); // HSQLDB keeps table names in upper case
                        super.insertString(offset, str.replaceAll("\\W", ""), attr);
                    }
                }
            });
            editString2.addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent e) {
                    // Runs on every key release, so the button follows the field's content as it
                    // is typed.
                    neuButton.setEnabled(!editString2.getText().isEmpty());
                    // Reagiere auf Enter Taste
                    if (e.getKeyCode() == KeyEvent.VK_ENTER && neuButton.isEnabled()) {
                        createDatabase(mainWindow, configComboBox.getSelectedItem().toString(), editString2.getText());
                    }
                }
            });
            neuButton.setEnabled(false);
            neuButton.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent e) {
                    // Mouse listeners still receive events from a disabled button, so this check
                    // keeps an empty name from being submitted by clicking.
                    if (e.getComponent().isEnabled()) {
                        createDatabase(mainWindow, configComboBox.getSelectedItem().toString(), editString2.getText());
                    }
                }
            });
            JPanel borderTab = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            borderTab.add(editString2);
            JPanel borderTab2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            borderTab2.add(neuButton);
            JPanel borderTab3 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            borderTab3.setPreferredSize(new Dimension(220, 45));
            borderTab3.add(CsvImportDialog.createSmallLabel("DB-Einstellungen \u00fcbernehmen von:", 220, 20, true));
            borderTab3.add(configComboBox);
            JPanel allPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 15));
            allPanel.setPreferredSize(new Dimension(220, 185));
            allPanel.add(borderTab3);
            allPanel.add(borderTab);
            allPanel.add(borderTab2);
            JDialog passPhraseDialog = CsvImportDialog.createDialog2(mainWindow,
                    true, "Datenbank erstellen", 262, 197);
            passPhraseDialog.setContentPane(allPanel);
            passPhraseDialog.setVisible(true);
        } catch (Exception e1) {
            CsvImportDialog.showErrorDialog("Erstellen der Datenbank fehlgeschlagen.",
                    mainWindow, "Fehler",
                    e1.getStackTrace());
            e1.printStackTrace();
        }
    }

    /**
     * With more than one database, shows a chooser whose button hands the choice to
     * DatabaseSelectListener along with the action name. For deleting, the active database is
     * listed first, so it is the default; for opening only the others are listed. With a single
     * database, deleting is refused and opening reports that there is nothing to choose.
     */
    private void showDatabaseSelectDialog(GUIMain main, String action) {
        try {
            if (AppState.tableNames.size() > 1) {
                JComboBox dbComboBox = CsvImportDialog.createComboBox(220, 20);
                if (action.equals("L\u00f6schen")) {
                    dbComboBox.addItem(AppSettings.activeDatabase);
                }
                for (int i = 0; i < AppState.tableNames.size(); i++) {
                    if (!AppState.tableNames.get(i).equals(AppSettings.activeDatabase)) {
                        dbComboBox.addItem(AppState.tableNames.get(i));
                    }
                }
                JButton actionButton = new ButtonFactory2()
                        .createButton("Datenbank " + action.toLowerCase(), 220, 20, null, true);
                actionButton.addMouseListener(new DatabaseSelectListener(this, dbComboBox, action, main, actionButton));
                JPanel borderTab = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
                borderTab.add(dbComboBox);
                JPanel borderTab2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
                borderTab2.add(actionButton);
                JPanel allPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 15));
                allPanel.setPreferredSize(new Dimension(220, 125));
                allPanel.add(borderTab);
                allPanel.add(borderTab2);
                JDialog dialog = CsvImportDialog.createDialog2(main, true, "Datenbank " + action.toLowerCase(), 262,
                        137);
                dialog.setContentPane(allPanel);
                dialog.setVisible(true);
                return;
            }
            if (action.equals("L\u00f6schen")) {
                CsvImportDialog.showInfo("<html>Es ist nur noch eine Datenbank vorhanden!<br>Diese kann nicht gel\u00f6scht werden!</html>");
                return;
            }
            CsvImportDialog.showInfo("<html>Es gibt keine weiteren Datenbanken zur Auswahl.</html>");
        } catch (Exception e) {
            CsvImportDialog.showErrorDialog(action + " der Datenbank fehlgeschlagen.", main, "Fehler", e.getStackTrace());
            e.printStackTrace();
        }
    }

    /**
     * Rename dialog whose field uses the same filter as the create dialog. The key listener
     * enables the button only for a non-empty name that differs from the active one, and Enter
     * then calls renameDatabase.
     */
    private void showRenameDatabaseDialog(GUIMain main) {
        try {
            JButton neuButton = new ButtonFactory2().createButton("Datenbank umbenennen", 220, 20, null, true);
            // DB Name Field
            JTextField editString2 = new JTextField();
            editString2.setFont(AppSettings.menuFont);
            editString2.setForeground(AppSettings.menuFontColor);
            editString2.setPreferredSize(new Dimension(220, 20));
            editString2.setCaretPosition(0);
            editString2.setDocument(new PlainDocument() {
                @Override
                public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
                    // Sonderzeichen im Datenbanknamen nicht zulassen
                    if (str != null) {
                        str = str.replaceAll("\\W", "").toUpperCase(java.util.Locale.ROOT); // HSQLDB keeps table names in upper case
                        super.insertString(offset, str.replaceAll("\\W", ""), attr);
                    }
                }
            });
            editString2.addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent e) {
                    neuButton.setEnabled(!editString2.getText().isEmpty()
                            && !editString2.getText().equals(AppSettings.activeDatabase));
                    // Reagiere auf Enter Taste
                    if (e.getKeyCode() == KeyEvent.VK_ENTER && neuButton.isEnabled())
                        renameDatabase(main, editString2.getText());
                }
            });

            // Set after the filtering document is installed, so the prefilled name also passes
            // through the character filter.
            editString2.setText(AppSettings.activeDatabase);

            neuButton.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent e) {
                    renameDatabase(main, editString2.getText());
                }
            });
            JPanel borderTab = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            borderTab.add(editString2);
            JPanel borderTab2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            borderTab2.add(neuButton);
            JPanel allPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 15));
            allPanel.setPreferredSize(new Dimension(220, 125));
            allPanel.add(borderTab);
            allPanel.add(borderTab2);
            JDialog passPhraseDialog = CsvImportDialog.createDialog2(main,
                    true, "Datenbank umbenennen", 262, 137);
            passPhraseDialog.setContentPane(allPanel);
            passPhraseDialog.setVisible(true);
        } catch (Exception e1) {
            CsvImportDialog.showErrorDialog("Umbenennen der Datenbank fehlgeschlagen.",
                    main, "Fehler",
                    e1.getStackTrace());
            e1.printStackTrace();
        }
    }

    /**
     * Text starting with "www" or "http", in any case, opens in the browser; anything else is
     * opened as a local file. Example: "C:/Filme/a.mkv" goes to openFile. Any failure shows a
     * message that the link does not exist.
     */
    private void openLink(String action) {
        try {
            // Webadressen im Browser, alles andere als Datei öffnen
            if (action.toLowerCase().matches("^(www|http).*")) {
                AppUtils.openUrlInBrowser(action);
                return;
            }
            AppUtils.openFile(action);
        } catch (Exception e1) {
            CsvImportDialog.showErrorMessage("Der Link '" + action +
                    "' existiert nicht!", "Link fehlgeschlagen");
        }
    }

    /**
     * Renderer klasse bei den combos.
     */
    public final class TooltipRenderer extends DefaultListCellRenderer {

        /**
         * Parallel list to the combo's entries, set by whoever builds the combo. Entry i is the
         * tooltip for item i.
         */
        List<String> tooltips;

        @Override
        public final Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value, int
                index, boolean isSelected, boolean hasFocus) {

            // When the list asks for a tooltip at the mouse position, it renders that cell, so
            // setting the list's tooltip here makes hovering show the entry's text. Index -1, the
            // closed combo's display, or an index past the list clears it.
            JComponent comp = (JComponent) super.getListCellRendererComponent(list, value, index, isSelected, hasFocus);

            if (-1 < index && null != value && tooltips != null && index < tooltips.size()) {
                list.setToolTipText(tooltips.get(index));
            } else {
                list.setToolTipText("");
            }
            return comp;
        }
    }

    /**
     * Single dispatcher for the toolbar buttons and the menu items, both keyed by their action
     * command. Commands without a case fall to the default branch, where non-"MENU_" strings are
     * opened as links.
     */
    final class MenuActionListener implements ActionListener {
        /**
         * Verarbeitet die Action Commands von Toolbar, Kontext-
         * und Hauptmenü
         */
        @Override
        public final void actionPerformed(ActionEvent event) {
            // While an update runs, every command is ignored. Exit is only recorded in
            // exitRequested so it can be honoured later.
            if (AppState.updateRunning) {
                // Menü gesperrt, nur Beenden wird vorgemerkt
                if (event.getActionCommand().equals("MENU_FILE_EXIT")) {
                    AppState.exitRequested = true;
                }
                return;
            }

            switch (event.getActionCommand()) {
                case "MENU_FILE_DATABASE_CREATE":
                    showCreateDatabaseDialog(mainWindow);
                    break;
                case "MENU_FILE_DATABASE_OPEN":
                    showDatabaseSelectDialog(mainWindow, "\u00d6ffnen");
                    break;
                case "MENU_FILE_DATABASE_DELETE":
                    showDatabaseSelectDialog(mainWindow, "L\u00f6schen");
                    break;
                case "MENU_FILE_DATABASE_RENAME":
                    showRenameDatabaseDialog(mainWindow);
                    break;
                case "MENU_FILE_DATABASE_PROTECT":
                    new DatabasePasswordDialog(mainWindow);
                    break;
                case "MENU_FILE_BACKUP_CREATE":
                    // The second argument is true for restoring and false for creating. The third
                    // is the interval, 0 for a manual run, and the fourth the kind: 0 complete, 1
                    // database, 2 config.
                    new BackupRunner(mainWindow, false, 0, 0).start();
                    break;
                case "MENU_FILE_BACKUP_CREATE_DB":
                    new BackupRunner(mainWindow, false, 0, 1).start();
                    break;
                case "MENU_FILE_BACKUP_CREATE_CONFIG":
                    new BackupRunner(mainWindow, false, 0, 2).start();
                    break;
                case "MENU_FILE_BACKUP_LOAD":
                    new BackupRunner(mainWindow, true, 0, 0).start();
                    break;
                case "MENU_FILE_BACKUP_LOAD_DB":
                    new BackupRunner(mainWindow, true, 0, 1).start();
                    break;
                case "MENU_FILE_BACKUP_LOAD_CONFIG":
                    new BackupRunner(mainWindow, true, 0, 2).start();
                    break;
                case "MENU_FILE_UPDATE_CSV":
                    // Update and import use the same dialog. They differ only in the boolean:
                    // false for updating existing entries, true for importing.
                    new CsvImportDialog(
                            mainWindow, false).chooseCsvFile();
                    break;
                case "MENU_FILE_UPDATE_FOLDER":
                    new CsvImportDialog(mainWindow, false).chooseDirectories();
                    break;
                case "MENU_FILE_IMPORT_CSV":
                    new CsvImportDialog(mainWindow, true).chooseCsvFile();
                    break;
                case "MENU_FILE_IMPORT_FOLDER":
                    new CsvImportDialog(mainWindow, true).chooseDirectories();
                    break;
                case "MENU_FILE_EXPORT_CSV":
                    // Exports run on their own threads so the window stays responsive. The second
                    // argument selects the format: 0 CSV, 1 Excel, 2 PDF, 3 HTML, 4 the
                    // MENU_FILE_EXPORT_KODI format.
                    new Thread(new MovieExportTask(mainWindow, 0))
                            .start();
                    break;
                case "MENU_FILE_EXPORT_EXCEL":
                    new Thread(new MovieExportTask(mainWindow, 1))
                            .start();
                    break;
                case "MENU_FILE_EXPORT_PDF":
                    new Thread(new MovieExportTask(mainWindow, 2))
                            .start();
                    break;
                // Export als Webseite
                case "MENU_FILE_EXPORT_HTML":
                    new Thread(new MovieExportTask(mainWindow, 3))
                            .start();
                    break;
                // Kodi Exportieren
                case "MENU_FILE_EXPORT_KODI":
                    new Thread(new MovieExportTask(mainWindow, 4))
                            .start();
                    break;
                case "MENU_VIEW_SAVE_SETTINGS":
                    try {
                        // Aktuelle Spaltenanordnung übernehmen
                        AppSettings.saveTableSettings(AppState.mainTable, null);
                        DbConfigFile configFile = new DbConfigFile();
                        configFile.saveConfig(AppSettings.activeDatabase, AppSettings.getConfigFlags(), true);
                        CsvImportDialog.showInfo("<html>Die aktuelle Ansicht wurde f\u00fcr die Datenbank<br>'" +
                                AppSettings.activeDatabase + "' erfolgreich gespeichert!</html>");
                    } catch (Exception e1) {
                        CsvImportDialog.showErrorDialog("Die Ansicht konnte nicht gespeichert werden.",
                                mainWindow, "Fehler", e1.getStackTrace());
                        e1.printStackTrace();
                    }
                    break;
                // Aktuelle Ansicht als Standardprofil speichern
                case "MENU_VIEW_SAVE_STANDARD":
                    // Saving the standard profile: the settings are loaded for "STANDARDPROFIL"
                    // with the first flag set, then saved under that name with all flags. The
                    // active database's settings are then reloaded, so the session continues with
                    // them.
                    DbConfigFile configFile = new DbConfigFile(mainWindow);
                    String profileName = "STANDARDPROFIL";
                    configFile.loadConfigOrReset(profileName, new boolean[]{true, false, true,
                            true}, false);
                    configFile.trySaveConfig(profileName, new boolean[]{true, true, true, true}, false);
                    configFile.loadConfigOrReset(AppSettings.activeDatabase, AppSettings.getConfigFlags(),
                            true);
                    CsvImportDialog.showInfo("<html>Die Einstellungen der aktuellen Datenbank '" +
                            AppSettings.activeDatabase + "'<br>wurden als Standard-Profil erfolgreich abgespeichert!</html>");
                    break;
                // Standardprofil wieder herstellen
                case "MENU_VIEW_RESTORE_STANDARD":
                    configFile = new DbConfigFile(mainWindow);
                    // Restoring loads the standard profile with only the second flag set, then
                    // redraws the current tab to apply it.
                    configFile.loadConfigOrReset("STANDARDPROFIL", new boolean[]{false, true,
                            false, false}, false);
                    mainWindow.showTab(AppState.currentTab);
                    break;
                // EXIT
                case "MENU_FILE_EXIT":
                    // Vor dem Beenden fällige Backups starten
                    runAutoBackups();
                    break;
                // EDITIEREN => Neuen Film anlegen
                case "MENU_EDIT_ADD_MOVIE":
                    int versionToOpen = 0;
                    // The quick dialog is one path. Otherwise the full editor opens with the first
                    // 101 edit columns set to empty, completed by fillMissingFields, and the id
                    // set to null because the record has no database row yet.
                    if (AppSettings.quickAddDialog) {
                        AddMovieDialog addMovieDialog = new AddMovieDialog(mainWindow);
                        addMovieDialog.setVisible(true);
                    } else {
                        // Leere Daten für das Bearbeitungsfenster vorbelegen
                        HashMap<String, String> map = new HashMap<>();
                        String[] tmpString = AppSettings.editColumns;
                        int MList_COL_MAX = 101;
                        for (int i = 0; i < MList_COL_MAX; i++) {
                            map.put(tmpString[i], "");
                        }
                        map = AppUtils.fillMissingFields(map);
                        map.put("id", null);
                        new MovieEditDialog(mainWindow, map, versionToOpen);
                    }
                    break;
                // EDITIEREN => Film ansehen
                case "MENU_EDIT_SHOW_MOVIE":
                    if (AppState.mainTable.getSelectedRow() != -1) {
                        // Show, edit and print all read the id from column 0 of the selected view
                        // row, not from AppState.selectedId.
                        int id = (Integer.parseInt((AppState.mainTable.getValueAt(AppState.mainTable.getSelectedRow(), 0).toString())));
                        HashMap<String, String> map = dbAccess.getMovie(null, id);
                        new MovieDetailsDialog(mainWindow, map, "");
                    } else {
                        CsvImportDialog.showInfo(Messages.get("DIALOGS" +
                                ".SELECT_MOVIE_TO_SHOW"));
                    }
                    break;
                // EDITIEREN => Film bearbeiten
                case "MENU_EDIT_EDIT_MOVIE":
                    if (AppState.mainTable.getSelectedRow() != -1) {
                        int id = (Integer.parseInt((AppState.mainTable.getValueAt(AppState.mainTable.getSelectedRow(), 0).toString())));
                        HashMap<String, String> map = dbAccess.getMovie(null, id);

                        new MovieEditDialog(mainWindow, map, 0);
                    } else {
                        CsvImportDialog.showInfo(Messages.get("DIALOGS.SELECT_MOVIE_TO_EDIT"));
                    }
                    break;
                // EDITIEREN => Film löschen
                case "MENU_EDIT_DELETE_MOVIE":
                    deleteMovie(true);
                    break;
                // Suche => Film
                case "MENU_EDIT_SEARCH_MOVIE":
                    openSearchResults("");
                    break;
                // Such- und Statistik-Tabs schließen
                case "BUTTON_SEARCH_TABS_CLOSE":
                    try {
                        // Walks backwards from the last tab while titles start with "Suche" or
                        // "Statistik", so only a trailing run of such tabs is removed. Going
                        // backwards keeps the remaining indices valid, and tab 0 is selected
                        // before removing the current one. Any exception, for example when every
                        // tab qualifies, is printed.
                        JTabbedPane tabbedPane = mainWindow.createTabs();
                        for (int i = tabbedPane.getComponentCount() - 1; tabbedPane.
                                getTitleAt(i).startsWith("Suche") ||
                                tabbedPane.getTitleAt(i).startsWith("Statistik"); i--) {
                            if (i == AppState.currentTab)
                                tabbedPane.setSelectedIndex(0);
                            tabbedPane.removeTabAt(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "BUTTON_CLEAR_ALL_FILTER":
                    // After filters are reset the selection may change, so an open quick-info
                    // panel is rebuilt for AppState.selectedId.
                    mainWindow.resetSearchAndFilters();
                    if (AppSettings.isQuickInfoVisible())
                        new DetailView(dbAccess.getMovie(null, AppState.selectedId),
                                mainWindow);
                    break;
                case "BUTTON_LIVESEARCH_CLEAR":
                    mainWindow.clearLiveSearch();
                    if (AppSettings.isQuickInfoVisible())
                        new DetailView(dbAccess.getMovie(null, AppState.selectedId), mainWindow);
                    break;
                // DRUCKEN => Liste
                case "MENU_EDIT_PRINT_MOVIE_LIST":
                    try {
                        // On tab 1 the table is taken from the selected tab's viewport. FIT_WIDTH
                        // scales the columns to the page width.
                        if (AppState.currentTab == 1) {
                            JTable moviesTable = (JTable) ((JScrollPane) mainWindow.
                                    createTabs().getSelectedComponent()).getViewport().getComponent(0);
                            moviesTable.print(JTable.PrintMode.FIT_WIDTH);
                        } else {
                            AppState.mainTable.print(JTable.PrintMode.FIT_WIDTH
                            );
                        }
                    } catch (Exception e1) {
                        CsvImportDialog.showErrorDialog("Drucken der Filmliste fehlgeschlagen!",
                                mainWindow, "Fehler",
                                e1.getStackTrace());
                        e1.printStackTrace();
                    }
                    break;
                // DRUCKEN => Details
                case "MENU_EDIT_PRINT_MOVIE_DETAILS":
                    if (AppState.mainTable.getSelectedRow() != -1) {
                        int id = (Integer.parseInt((AppState.mainTable.getValueAt(AppState.mainTable.getSelectedRow(), 0).toString())));
                        HashMap<String, String> map = dbAccess.getMovie(null, id);
                        // Builds the details panel and prints it with the old AWT PrintJob. The
                        // movie title becomes the job name, and translate(75, 37) shifts the
                        // drawing origin away from the page corner. getPrintJob returns null when
                        // the user cancels the print dialog. The temporary frame is disposed in
                        // finally, even after a failure.
                        Component printPanel = new MovieDetailsDialog(mainWindow, map,
                                true).showPrintDialog();
                        String movieName = map.get("titel");
                        printPanel.setVisible(true);
                        Toolkit toolKit = Toolkit.getDefaultToolkit();
                        Frame printFrame = new Frame();
                        try {
                            PrintJob printJob = toolKit.getPrintJob(
                                    printFrame,
                                    movieName, null);
                            if (printJob != null) {
                                Graphics pg = printJob.getGraphics();
                                pg.translate(75, 37);
                                printPanel.printAll(pg);
                                pg.dispose();
                                printJob.end();
                            }
                        } finally {
                            printFrame.dispose();
                        }
                    } else {
                        CsvImportDialog.showInfo(Messages.get("DIALOGS.SELECT_MOVIE_TO_PRINT"));
                    }
                    break;
                // EXTRAS => Statistiken
                case "MENU_EXTRA_STAT_PROCESSING":
                    try {
                        new StatisticsDialog(mainWindow);
                    } catch (Exception e1) {
                        CsvImportDialog.showErrorDialog("Bei dem Versuch die Statistik aufzurufen,"
                                        + " ist ein Fehler aufgetreten.\n",
                                mainWindow, "Fehler",
                                e1.getStackTrace());
                        e1.printStackTrace();
                    }
                    break;
                // Reihenfolge ändern
                case "MENU_EDIT_CHANGE_ORDER":
                    try {
                        new BookOrderDialog(mainWindow);
                    } catch (Exception e1) {
                        CsvImportDialog.showErrorDialog("Bei dem Versuch die "
                                        + "\"Reihenfolge \u00e4ndern\" aufzurufen,"
                                        + " ist ein Fehler aufgetreten.\n",
                                mainWindow, "Fehler",
                                e1.getStackTrace());
                        e1.printStackTrace();
                    }
                    break;
                // Stapelverarbeitung der angezeigten Filme
                case "MENU_EDIT_BATCH_PROCESSING":
                    try {
                        ArrayList<Integer> tmpInt = new ArrayList<>();
                        // Ids are collected only when the table shows fewer rows than
                        // getIdByKey(null) returns; otherwise an empty list goes to the dialog.
                        // Under cross-database search, rows with ids of 1000000 and above are left
                        // out, since they belong to other databases.
                        int currentIndex = AppState.mainTable.getRowCount();
                        if (currentIndex < dbAccess.getIdByKey(null).intValue()) {
                            // Filme aus anderen Datenbanken (ID >= 1000000) werden nicht übernommen
                            if (AppState.crossDatabaseSearch) {
                                int s;
                                for (int i = 0; i < currentIndex; i++) {
                                    if ((s = (Integer.parseInt((AppState.mainTable.getValueAt(i, 0).toString())))) < 1000000) {
                                        tmpInt.add(s);
                                    }
                                }
                            } else {
                                for (int i = 0; i < currentIndex; i++) {
                                    tmpInt.add(Integer.parseInt((AppState.mainTable.getValueAt(i, 0).toString())));
                                }
                            }
                        }
                        new BatchEditDialog(mainWindow, tmpInt);
                    } catch (Exception e1) {
                        CsvImportDialog.showErrorDialog("Bei dem Versuch die Stapelverarbeitung "
                                        + "aufzurufen,"
                                        + " ist ein Fehler aufgetreten.\n",
                                mainWindow, "Fehler",
                                e1.getStackTrace());
                        e1.printStackTrace();
                    }
                    break;
                // EXTRAS => Einstellungen
                case "MENU_EDIT_SETTINGS":
                    try {
                        new ImageEditorPanel(mainWindow);
                    } catch (Exception e1) {
                        CsvImportDialog.showErrorDialog("Bei dem Versuch die Einstellungen"
                                        + " aufzurufen,"
                                        + " ist ein Fehler aufgetreten.\n",
                                mainWindow, "Fehler",
                                e1.getStackTrace());
                        e1.printStackTrace();
                    }
                    break;
                // EXTRAS => Quick-Info-Einstellungen
                case "MENU_EDIT_SETTINGS_QUICKINFO":
                    // Quick-info settings open only when quick info is enabled; otherwise the
                    // command does nothing.
                    if (AppSettings.isQuickInfoEnabled()) {
                        try {
                            new FilmOptions(mainWindow, false);
                        } catch (Exception e1) {
                            CsvImportDialog.showErrorDialog("Bei dem Versuch die Quick-Info-Einstellungen aufzurufen,"
                                            + " ist ein Fehler aufgetreten.\n",
                                    mainWindow, "Fehler",
                                    e1.getStackTrace());
                            e1.printStackTrace();
                        }
                    }
                    break;
                // EXTRAS => OFDb Daten Update
                case "MENU_EXTRA_UPDATE_OFDB":
                    try {
                        new VideoInfoUpdater(mainWindow).startOfdbUpdate();
                    } catch (Exception e1) {
                        CsvImportDialog.showErrorDialog("Bei dem Versuch die Ofdb Daten zu aktualisieren,"
                                        + " ist ein Fehler aufgetreten.\n",
                                mainWindow, "Fehler",
                                e1.getStackTrace());
                        e1.printStackTrace();
                    }
                    break;
                // EXTRAS => Entferne ungenutzte Cover
                case "MENU_EXTRA_DEL_COVER":
                    try {
                        // Lists every file in the cover, thumbnail and extra-image folders,
                        // removes every name still referenced by any movie in any database, then
                        // asks before deleting the rest. listFiles returns null for a missing
                        // folder, which ends up in the error dialog below.
                        mainWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        List<String> covers = new ArrayList<>();
                        for (File inFile1 : new File(AppSettings.coverDir).listFiles())
                            covers.add(inFile1.getName());

                        List<String> thumbcovers = new ArrayList<>();
                        for (File inFile1 : new File(AppSettings.thumbsDir).listFiles())
                            thumbcovers.add(inFile1.getName());

                        List<String> frontAndBackCovers = new ArrayList<>();
                        for (File inFile1 : new File(AppSettings.extraImagesDir).listFiles())
                            frontAndBackCovers.add(inFile1.getName());

                        for (int i = 0; i < AppState.tableNames.size(); i++) {
                            String s = AppState.tableNames.get(i);
                            String[] tmpString = {"id", "bild", "cover_front", "cover_back"};
                            // Rows are read with keys 1 through size, so queryMoviesIn has to key
                            // its rows consecutively from 1.
                            HashMap<Integer, HashMap<String, String>> allMovies = DatabaseFacade.queryMoviesIn(tmpString, s);
                            // Alle noch verwendeten Cover aus den Listen entfernen
                            for (int j = 1; j <= allMovies.size(); j++) {
                                String cover = allMovies.get(j).get("bild");
                                covers.remove(cover);
                                // front and back covers are saved in the cover folder too (MovieEditDialog)
                                covers.remove(allMovies.get(j).get("cover_front"));
                                covers.remove(allMovies.get(j).get("cover_back"));
                                // Thumbnails are named "thumb_" plus the cover file name. Example:
                                // a movie using "a.jpg" keeps "thumb_a.jpg".
                                thumbcovers.remove("thumb_" + allMovies.get(j).get("bild"));
                                frontAndBackCovers.remove(allMovies.get(j).get("cover_front"));
                                frontAndBackCovers.remove(allMovies.get(j).get("cover_back"));
                            }
                        }
                        mainWindow.setCursor(null);
                        String message = "Wollen Sie ";
                        // Builds one question from up to three parts. Each part ends in " und"
                        // plus a newline when a later part follows, otherwise in "löschen?".
                        // Example: 3 covers, no thumbnails and 2 front/back covers give "…3
                        // ungenutzte Cover im Verzeichnis "<dir>" und", newline, "2 ungenutzte
                        // Front- und Back-Cover … löschen?". Folder names are shown relative to
                        // dataDir, without slashes.
                        if (covers.size() > 0) {
                            message += String.format("%,d", covers.size()) +
                                    " ungenutzte" + (covers.size() == 1 ? "s" : "") + " Cover im Verzeichnis \"" +
                                    AppSettings.coverDir.replace(AppSettings.dataDir, "").replace("/", "") + "\"" +
                                    (frontAndBackCovers.size() > 0 || thumbcovers.size() > 0 ?
                                            " und\n" : " l\u00f6schen?");
                        }
                        if (thumbcovers.size() > 0) {
                            message += String.format("%,d", thumbcovers.size())
                                    + " ungenutzte" + (thumbcovers.size() == 1 ? "s" : "") +
                                    " Cover im Verzeichnis \"" +
                                    AppSettings.thumbsDir.replace(AppSettings.dataDir, "").replace("/", "") + "\"" +
                                    (frontAndBackCovers.size() > 0 ? " und\n" :
                                            " l\u00f6schen?");
                        }
                        if (frontAndBackCovers.size() > 0) {
                            message += String.format("%,d", frontAndBackCovers.size()) +
                                    " ungenutzte" + (frontAndBackCovers.size() == 1 ? "s" : "") +
                                    " Front- und Back-Cover im Verzeichnis \"" +
                                    AppSettings.extraImagesDir.replace(AppSettings.dataDir, "").replace("/", "") + "\"" +
                                    " l\u00f6schen?";
                        }
                        // An unchanged prefix means nothing was found. The info then names the
                        // last folder of dataDir. Example: "/a/b/data/" becomes "data".
                        if (!message.equals("Wollen Sie ")) {
                            // Frage, ob übrige Dateien gelöscht werden sollen!
                            int moveOrNot = CsvImportDialog.showQuestionDialog(message, mainWindow,
                                    "Ungenutzte Cover gefunden", new ImageIcon((Image) AppSettings.getImages().get(AppSettings
                                            .dialogIconPath + "question.gif")));
                            // Nur löschen, wenn "JA" gewählt wurde!
                            if (moveOrNot == 0) {
                                // Only readable files are deleted, each from the folder it was
                                // listed in.
                                for (int i = 0; i < covers.size(); i++) {
                                    File file = new File(AppSettings.coverDir + covers.get(i));
                                    if (file.canRead())
                                        file.delete();
                                }
                                for (int i = 0; i < thumbcovers.size(); i++) {
                                    File file = new File(AppSettings.thumbsDir + thumbcovers.get(i));
                                    if (file.canRead())
                                        file.delete();
                                }
                                for (int i = 0; i < frontAndBackCovers.size(); i++) {
                                    File file = new File(AppSettings.extraImagesDir + frontAndBackCovers.get(i));
                                    if (file.canRead())
                                        file.delete();
                                }
                                CsvImportDialog.showInfo("Es wurden insgesamt " +
                                        String.format("%,d", (covers.size() + thumbcovers.size() +
                                                frontAndBackCovers.size())) + " Cover entfernt!");
                            }
                        } else {
                            CsvImportDialog.showInfo("Es gibt in den Unterverzeichnissen von \"" +
                                    AppSettings.dataDir.substring(AppSettings.dataDir.substring(0, AppSettings.dataDir.length() - 1).lastIndexOf("/") + 1).replace("/", "") +
                                    "\" keine ungenutzten Cover.");
                        }
                    } catch (Exception e1) {
                        CsvImportDialog.showErrorDialog("Bei dem Versuch ungenutzte Cover zu entfernen, ist ein "
                                        + "Fehler aufgetreten.\n",
                                mainWindow, "Fehler",
                                e1.getStackTrace());
                        e1.printStackTrace();
                    }
                    break;
                case "MENU_EXTRA_EPISODEN_GENERATOR":
                    try {
                        new SeriesEpisodeDialog(mainWindow);
                    } catch (Exception e1) {
                        CsvImportDialog.showErrorDialog("Bei dem Versuch den \"TMDB Episoden Generator\" aufzurufen, "
                                        + "ist ein Fehler aufgetreten.\n",
                                mainWindow, "Fehler",
                                e1.getStackTrace());
                        e1.printStackTrace();
                    }
                    break;
                // EXTRAS => IMDb Update
                case "MENU_EXTRA_UPDATE_IMDB":
                    try {
                        new VideoInfoUpdater(mainWindow).startImdbUpdate();
                    } catch (Exception e1) {
                        CsvImportDialog.showErrorDialog("Bei dem Versuch die IMDb Daten zu aktualisieren,"
                                        + " ist ein Fehler aufgetreten.\n",
                                mainWindow, "Fehler",
                                e1.getStackTrace());
                        e1.printStackTrace();
                    }
                    break;
                case "MENU_EXTRA_UPDATE_OFDB_IMDB":
                    try {
                        new VideoInfoUpdater(mainWindow).startOfdbImdbUpdate();
                    } catch (Exception e1) {
                        CsvImportDialog.showErrorDialog("Bei dem Versuch die OFDB und IMDb Daten zu aktualisieren,"
                                        + " ist ein Fehler aufgetreten.\n",
                                mainWindow, "Fehler",
                                e1.getStackTrace());
                        e1.printStackTrace();
                    }
                    break;
                case "MENU_EXTRA_UPDATE_VIDEOINFOS":
                    try {
                        new VideoInfoUpdater(mainWindow).startVideoInfoUpdate();
                    } catch (Exception e1) {
                        CsvImportDialog.showErrorDialog("Bei dem Versuch die Video-Infos zu aktualisieren,"
                                        + " ist ein Fehler aufgetreten.\n",
                                mainWindow, "Fehler",
                                e1.getStackTrace());
                        e1.printStackTrace();
                    }
                    break;

                // EDITIEREN => Film duplizieren
                case "MENU_EDIT_DUPLICATE_MOVIE":
                    if (AppState.mainTable.getSelectedRow() != -1) {
                        copyOrMoveMovie(AppSettings.activeDatabase, 0);
                    } else {
                        CsvImportDialog.showInfo(Messages.get("DIALOGS.SELECT_MOVIE_TO_DUPLICATE"));
                    }
                    break;

                // EDITIEREN => Film Kodi Export
                case "MENU_EDIT_EXPORT_KODI":
                    if (AppState.mainTable.getSelectedRow() != -1) {

                        // Uses AppState.selectedId, which the table selection is expected to keep
                        // in step. The export path has to be an existing parent folder of the
                        // stored video path. Otherwise the user picks a folder, which is
                        // remembered as the new export folder, and cancelling aborts the export.
                        HashMap<String, String> map = dbAccess.getMovie(null, AppState.selectedId);

                        // Ohne gültigen Pfad zur Videodatei wird ein Exportpfad abgefragt
                        String symlink = map.get("symlink").replace("\\", "/");
                        if (symlink.isEmpty() || symlink.indexOf("/") == -1 ||
                                !(new File(symlink.substring(0, symlink.lastIndexOf("/"))).exists())) {

                            File outFile1 = CsvImportDialog.chooseFile(mainWindow, AppSettings.getKodiDir(),
                                    "Pfad f\u00fcr den Export der Kodi-NFO-Datei ausw\u00e4hlen", "", false, 1);

                            if (outFile1 != null) {
                                symlink = AppUtils.ensureParentDirectory(outFile1);
                                // neuen Exportpfad merken
                                if (!symlink.equals(AppSettings.getKodiDir()))
                                    AppSettings.setKodiDir(symlink);
                            } else return;
                        }

                        KodiService kodiService = new KodiService();
                        // generateMovieFile returns the written file's path, or an empty string
                        // when writing failed, which picks the message shown.
                        String filePath = kodiService.generateMovieFile(map);
                        if (!filePath.isEmpty())
                            CsvImportDialog.showInfo("Die folgende Datei wurde abgespeichert:\n" +
                                    "\"" + filePath + "\"");
                        else
                            CsvImportDialog.showErrorMessage("Es ist bei dem Kodi-Export der Datei ein Fehler aufgetreten!",
                                    "Kodi-Export der Datei-Informationen fehlgeschlagen");
                    } else {
                        CsvImportDialog.showInfo(Messages.get("DIALOGS" +
                                ".SELECT_MOVIE_TO_KODI_EXPORT"));
                    }
                    break;

                // SERVER => START
                case "MENU_SERVER_START":
                    // After starting, the menu title shows the server address and the active
                    // color, and the start and stop items swap. If a newer app version is
                    // reported, the same About page as MENU_HELP_APP_VERSION opens.
                    MobileBackendServer.start();

                    // Aktualisiere Server Menü
                    ButtonFactory2.this.serverMenu.setText("Server" + AppSettings.serverAddress);
                    ButtonFactory2.this.serverMenu.setBackground(AppSettings.serverActiveColor);
                    serverStartItem.setEnabled(false);
                    serverStopItem.setEnabled(true);

                    // Hinweis bei veralteter App-Version
                    if (AppSettings.appVersion < AppUtils.checkUpdateVersion(mainWindow)) {
                        new AboutDialog(mainWindow, 6);
                    }
                    break;

                // SERVER => STOP
                case "MENU_SERVER_STOP":
                    // Restores the plain title and menu color and swaps the two items back.
                    MobileBackendServer.stop();
                    // Aktualisiere Server Menü
                    ButtonFactory2.this.serverMenu.setText("Server");
                    ButtonFactory2.this.serverMenu.setBackground(AppSettings.menuBackgroundColor);
                    serverStartItem.setEnabled(true);
                    serverStopItem.setEnabled(false);
                    break;


                // HILFE => Handbuch
                case "MENU_HELP_MANUAL":
                    // A handbook PDF next to the program is opened directly. Without it, an About
                    // page is shown instead; the desktop and app handbooks use pages 4 and 5.
                    if (new File("MyMDb-CE_Handbuch.pdf").exists())
                        try { AppUtils.openFile("MyMDb-CE_Handbuch.pdf"); } catch (IOException ioe) { ioe.printStackTrace(); }
                    else
                        new AboutDialog(mainWindow, 4);
                    break;

                // HILFE => Handbuch der App
                case "MENU_HELP_MANUAL_APP":
                    if (new File("MyMDb-CE_Android_App_Handbuch.pdf").exists())
                        try { AppUtils.openFile("MyMDb-CE_Android_App_Handbuch.pdf"); } catch (IOException ioe) { ioe.printStackTrace(); }
                    else
                        new AboutDialog(mainWindow, 5);
                    break;

                // HILFE => Homepage
                case "MENU_HELP_HOMEPAGE":
                    // The help commands open fixed web pages in the default browser.
                    AppUtils.openUrlInBrowser("https://www.project.example");
                    break;

                // HILFE => IMDb Parse Hinweise
                case "MENU_HELP_IMDB_PARSING":
                    AppUtils.openUrlInBrowser("https://www.gemeinschaftsforum.com/forum/index.php/topic," +
                            "223919.0.html");
                    break;

                // HILFE => Forum
                case "MENU_HELP_FORUM":
                    AppUtils.openUrlInBrowser("https://www.gemeinschaftsforum.com/forum/index.php/board,74.0.html");
                    break;

                // HILFE => Wiki
                case "MENU_HELP_WIKI":
                    AppUtils.openUrlInBrowser("https://wiki.project.example/de/wiki/Wiki");
                    break;

                // HILFE => App Wiki
                case "MENU_HELP_APP_WIKI":
                    AppUtils.openUrlInBrowser("https://wiki.project.example/de/wiki/App_FAQ");
                    break;

                // HILFE => Forum App
                case "MENU_HELP_APP":
                    AppUtils.openUrlInBrowser("https://www.gemeinschaftsforum.com/forum/index.php/board,76.0.html");
                    break;

                // HILFE => Issue Tracker
                case "MENU_HELP_ISSUE_TRACKER":
                    AppUtils.openUrlInBrowser("https://tracker.project.example/issues?status=new&status" +
                            "=open");
                    break;
                case "MENU_SYSTEM_VERSION":
                    // The About dialog's second argument selects the page: 0 about, 1 changelog, 2
                    // version, 3 system version, 6 app version.
                    new AboutDialog(mainWindow, 3);
                    break;
                case "MENU_HELP_CHANGELOG":
                    new AboutDialog(mainWindow, 1);
                    break;
                case "MENU_HELP_VERSION":
                    new AboutDialog(mainWindow, 2);
                    break;
                case "MENU_HELP_APP_VERSION":
                    new AboutDialog(mainWindow, 6);
                    break;
                // HILFE => Über MyMDb-CE
                case "MENU_HELP_ABOUT":
                    new AboutDialog(mainWindow, 0);
                    break;
                default:
                    // Einträge ohne "MENU_" enthalten einen Link
                    if (!event.getActionCommand().startsWith("MENU_")) {
                        openLink(event.getActionCommand());
                    }
                    break;
            }
        }
    }

    /**
     * Hover and press feedback for buttons made by createButton. A disabled button is never
     * restyled, so it keeps its disabled look while the mouse passes over it.
     */
    final class ButtonHoverListener implements MouseListener {
        @Override
        public final void mouseClicked(MouseEvent e) {
            JButton button = (JButton) e.getComponent();
            if (button.isEnabled()) {
                button.setBackground(AppSettings.backgroundColor);
                button.setBorder(BorderFactory.createEmptyBorder());
            }
        }

        @Override
        public final void mousePressed(MouseEvent e) {
            JButton button = (JButton) e.getComponent();
            if (button.isEnabled()) {
                // The menu background and a lowered bevel mark the pressed state. Rollover is
                // switched off so no rollover icon is drawn over it.
                button.setBackground(AppSettings.menuBackgroundColor);
                button.setRolloverEnabled(false);
                button.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
            }
        }

        @Override
        public final void mouseReleased(MouseEvent e) {
            JButton button = (JButton) e.getComponent();
            if (button.isEnabled()) {
                button.setBackground(AppSettings.backgroundColor);
                button.setBorder(BorderFactory.createEmptyBorder());
            }
        }

        @Override
        public final void mouseEntered(MouseEvent e) {
            JButton button = (JButton) e.getComponent();
            if (button.isEnabled()) {
                button.setBackground(AppSettings.backgroundColor);
                button.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
            }
        }

        @Override
        public final void mouseExited(MouseEvent e) {
            JButton button = (JButton) e.getComponent();
            if (button.isEnabled()) {
                button.setBackground(AppSettings.backgroundColor);
                // The border restored on exit depends on the creating factory's borderedButtons
                // flag. Buttons from createButton get their line border back; other buttons stay
                // flat.
                if (borderedButtons) {
                    button.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));
                } else {
                    button.setBorder(BorderFactory.createEmptyBorder());
                }
            }
        }
    }

    /**
     * Enter runs the search and clears the field. Escape closes the current search or statistics
     * tab and ends the live search.
     */
    final class SearchKeyListener extends KeyAdapter {
        /**
         * Enter startet die Suche, Escape schließt Such-/Statistik-Tabs und beendet die Live-Suche.
         */
        @Override
        public final void keyPressed(KeyEvent e) {

            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                // The search runs with the text first. Clearing the field afterwards fires
                // document events, so the live search resets too.
                openSearchResults(searchField.getText());
                searchField.setText("");
            }
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                try {
                    // Schließe den aktuellen Such- oder Statistik-Tab
                    JTabbedPane tabbedPane = mainWindow.createTabs();
                    int selectedPaneIndex = tabbedPane.getSelectedIndex();
                    // Only a tab whose title starts with "Suche" or "Statistik" is closed. Tab 0
                    // is selected first, so the selection never rests on the tab being removed.
                    if (tabbedPane.getTitleAt(selectedPaneIndex).startsWith("Suche") ||
                            tabbedPane.getTitleAt(selectedPaneIndex).startsWith("Statistik")) {
                        tabbedPane.setSelectedIndex(0);
                        tabbedPane.removeTabAt(selectedPaneIndex);
                    }
                    // Runs on every Escape, even when no tab was closed, so Escape always ends the
                    // live search.
                    mainWindow.clearLiveSearch();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
}

package norlavan.cover;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;

import norlavan.filter.ListFilter;

/**
 * Run-time state of the program, shared through static fields. Nothing here is persisted; the
 * settings live in AppSettings.
 */
public final class AppState {

	private AppState() {
	}

	// ----- tabs and tables -----

	/** Index of the tab whose table was registered last, that is, the tab being shown. */
	public static int currentTab;
	/** Name the shown table was registered with ("Uebersicht", "Cover", "ofdb", "Suche", "Filmverleih" ...). */
	public static String currentTabName = "";
	/** Tab indexes of the location, filter and lent tabs; -1 while a tab is disabled. */
	public static int locationTab = -1;
	public static int filterTab = -1;
	public static int lentTab = -1;
	/** Table of the shown tab. With fixed columns it holds the fixed (left) columns. */
	public static JTable mainTable;
	/** With fixed columns, the scrolling table that holds the columns after splitColumnCount. */
	public static JTable secondTable;
	/** True while the shown table is split into fixed and scrolling columns. */
	public static boolean splitView;
	/** Number of fixed columns, hidden id and title columns included. */
	public static int splitColumnCount;
	/** Cleared once a table view is built; renderers skip their decoration while it is set. */
	public static boolean loading;

	/**
	 * Called by each table view when it is built for its tab: the view's table becomes the shown
	 * table, and the tab index and name become the current ones. The table starts unsplit;
	 * GUIMain.swapTable splits it afterwards when fixed columns are set.
	 */
	public static void registerTable(final int tab, final String name, final JTable table) {
		currentTab = tab;
		currentTabName = name;
		mainTable = table;
		splitView = false;
	}

	// ----- selection and filters -----

	/** Id of the selected movie; ids above 1000000 carry the database index (id / 1000000). */
	public static int selectedId;
	public static ListFilter letterFilter = ListFilter.SHOW_ALL;
	/** Values of the location and filter combo boxes ("<label>" means no filter). */
	public static String selectedLocation;
	public static String selectedFilter;
	/** Values of the other toolbar filter combo boxes, by field name. */
	public static HashMap<String, String> fieldFilters = new HashMap<String, String>();
	/** Queries of the search-filter combo box by entry name, and the query of the selected entry. */
	public static HashMap<String, String> searchFilterQueries = new HashMap<String, String>();
	public static String searchFilterQuery = "";
	/** Selected entry of the live-search title box. */
	public static String liveSearchTitle = "";
	/** True while the table shows all movies; an update then runs over an id range. */
	public static boolean rangeMode;

	// ----- databases -----

	/** Names of the databases (tables) in the database file. */
	public static Vector<String> tableNames;
	/** True when the last search spanned several databases, so ids above 1000000 occur. */
	public static boolean crossDatabaseSearch;

	// ----- lent movies -----

	/** Lent movies: movie id to "date##borrower". */
	public static HashMap<Integer, String> lentMovies = new HashMap<Integer, String>();

	// ----- quick info and covers -----

	/** Quick-info elements in display order, keyed like "f#titel", each with its settings. */
	public static LinkedHashMap<String, HashMap<String, String>> quickInfoElements = new LinkedHashMap<String, HashMap<String, String>>();
	public static boolean quickInfoRefreshEnabled = true;
	/** IMDb cover candidates by OFDb id. */
	public static HashMap<String, String> imdbCovers = new HashMap<String, String>();
	/** External ids (OFDb, IMDb) to movie ids; null until loaded, and dropped when ids change. */
	public static HashMap<String, Integer> movieIndex;

	// ----- movie edit dialog -----

	public static HashMap<String, Integer> awardNumbers = new HashMap<String, Integer>();
	public static List<String> coverList = new ArrayList<String>();
	public static String coverPath = "";
	public static String currentCover = "";
	public static String editText = "";
	public static String editNote = "";
	public static List<String> editList = new ArrayList<String>();

	// ----- other run-time state -----

	public static List<Integer> openedMovies = new ArrayList<Integer>();
	public static HashMap<String, String> updateCommands = new HashMap<String, String>();
	public static boolean updateRunning;
	public static boolean updateCancelled;
	public static boolean exitRequested;
	public static boolean reopenSelection;
	public static boolean editOnStart;
	public static boolean showDatabaseName;
	public static boolean rowSelectOnRightClick = true;
	public static String shownMovieId = "";
	public static int duplicateAnswer = -2;
	public static int lastClicked;
	public static int editCount;
	public static int entryCount;
	public static int selectedIndex;
	public static int fixedTitleWidth;
	public static int tabState;
	public static int mode;
	public static Object selectedEntry;
	public static Object selectedEntries;
	public static Object pendingSelection;
	public static String lastQuery;
	public static boolean filtered;

	// Other names under which callers reach the members above.
	public static final LinkedHashMap<String, HashMap<String, String>> quickInfos = quickInfoElements;
	public static void addTab(final int tab, final String name, final JTable table) { registerTable(tab, name, table); }
	public static final HashMap<String, String> covers = imdbCovers;
	public static final HashMap<String, String> coverCache = imdbCovers;
	public static final HashMap<String, String> comboFilters = fieldFilters;
	public static final HashMap<String, String> selectCommands = searchFilterQueries;
	public static final LinkedHashMap<String, HashMap<String, String>> detailElements = quickInfoElements;
	public static final HashMap<String, String> activeFilters = fieldFilters;
	public static void setTableView(final int tab, final String name, final JTable table) { registerTable(tab, name, table); }
}

/*
 * Before each test it saves the static settings it changes and points dataDir at the JUnit
 * temporary folder. It makes FILME active, sets the location and filter boxes to "<label>", then
 * calls getInstance and connect, in that order. Afterwards it closes the database, puts the saved
 * values back, and resets the letter, field, search and cross-database filters to fixed values
 * rather than saved ones. Subclasses add rows with movie and insert and read them back with
 * titlesById.
 */
package norlavan.db;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import app.ui.AppSettings;
import norlavan.cover.AppState;
import norlavan.filter.ListFilter;

/**
 * Opens the program's HSQLDB file database in a temp folder the way AppStartup does
 * (DatabaseFacade.getInstance(), connect() with AppSettings.dataDir/activeDatabase, the toolbar
 * filters reset to "<label>"), and restores the shared static state afterwards.
 */
public abstract class DatabaseTestBase {
    @TempDir
    protected Path tempDir;

    private String dataDir;
    private String activeDatabase;
    private Vector<String> tableNames;
    private String selectedLocation;
    private String selectedFilter;

    @BeforeEach
    void openDatabase() throws Exception {
        // Saved before any change, so closeDatabase can put them back.
        dataDir = AppSettings.dataDir;
        activeDatabase = AppSettings.activeDatabase;
        tableNames = AppState.tableNames;
        selectedLocation = AppState.selectedLocation;
        selectedFilter = AppState.selectedFilter;
        // The folder gets "/" separators and a trailing "/".
        AppSettings.setDataDir(tempDir.toAbsolutePath().toString().replace('\\', '/') + "/");
        AppSettings.activeDatabase = "FILME";
        // "<" + label + ">" is the box value that narrows nothing, as DatabaseConnectionFilterTest
        // shows.
        AppState.selectedLocation = "<" + AppSettings.fieldLabels.get("ort") + ">";
        AppState.selectedFilter = "<" + AppSettings.fieldLabels.get("filter") + ">";
        DatabaseFacade.getInstance();
        DatabaseFacade.connect();
    }

    @AfterEach
    void closeDatabase() throws Exception {
        // The database is closed while dataDir still points at the temporary folder.
        DatabaseFacade.closeDatabase();
        AppSettings.setDataDir(dataDir);
        AppSettings.activeDatabase = activeDatabase;
        AppState.tableNames = tableNames;
        AppState.selectedLocation = selectedLocation;
        AppState.selectedFilter = selectedFilter;
        // These fields are not saved, so they go back to fixed values: all letters, no field
        // filters, empty search, no cross-database search.
        AppState.letterFilter = ListFilter.SHOW_ALL;
        AppState.fieldFilters.clear();
        AppState.searchFilterQuery = "";
        AppState.crossDatabaseSearch = false;
    }

    /** A movie record from key/value pairs, e.g. movie("titel", "Alien", "laenge", "117"). */
    protected static HashMap<String, String> movie(String... keysAndValues) {
        HashMap<String, String> record = new HashMap<>();
        // Pairs are read two at a time; an odd count throws ArrayIndexOutOfBoundsException on the
        // last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            record.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return record;
    }

    /**
     * Records are inserted in argument order, and tests expect the first one at id 1.
     */
    protected static void insert(HashMap<String, String>... movies) throws Exception {
        for (HashMap<String, String> record : movies) {
            DatabaseFacade.getInstance().insertRecord(record);
        }
    }

    /** The titles of the active database in id order, each as "id:title". */
    protected static List<String> titlesById() {
        // The TreeMap orders the query's results by id, so the list comes out as "1:Alien",
        // "2:Brazil" and so on.
        TreeMap<Integer, HashMap<String, String>> movies = new TreeMap<>(DatabaseFacade.queryMovies(new String[]{"id", "titel"}));
        List<String> titles = new ArrayList<>();
        movies.forEach((id, record) -> titles.add(id + ":" + record.get("titel")));
        return titles;
    }
}

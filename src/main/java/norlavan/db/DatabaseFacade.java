package norlavan.db;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import app.ui.AppSettings;
import app.ui.CsvImportDialog;
import norlavan.cover.AppState;
import norlavan.database.DatabaseAccess;
import norlavan.database.DatabaseConnection;

import org.apache.commons.lang.ArrayUtils;

/**
 * Singleton front for all database calls. getInstance must run before connect or any static
 * method, since they all go through instance.database.
 */
public final class DatabaseFacade {

    private static DatabaseFacade instance = null;
    private DatabaseAccess database;

    private DatabaseFacade () {}

    /**
     * Lazy and not synchronized, so the first call should happen on one thread.
     */
    public static DatabaseFacade getInstance () {
        if (instance == null) {
            instance = new DatabaseFacade();
        }
        return instance;
    }

    /**
     * Replaces any earlier connection. On failure an error dialog is shown and false is returned,
     * leaving database possibly unopened.
     */
    public static boolean connect () {
        boolean success = false;
        try {
            instance.database = new DatabaseConnection ("norlavan");
            success = instance.database.ensureTable();
        } catch (Exception e) {
            CsvImportDialog.showErrorDialog ("Die MyMDb-CE-Datenbank konnte unter\n\"" + AppSettings.dataDir +"\"\n nicht gefunden werden!", null, "Datenbank wurde nicht gefunden!", e.getStackTrace()); // NON-NLS
        }
        return success;
    }

    /**
     * query the columns in {@code headers} of all entries of the current database,
     * keyed by entry<br>
     * example: <code>headers = {"bild", "titel"}</code>.
     */
    public static HashMap<Integer, HashMap<String, String>> queryMovies (String[] headers) {
        return instance.database.queryTable(headers, AppSettings.activeDatabase);
    }

    public static HashMap<Integer, HashMap<String, String>> queryMoviesIn (String[] headers, String databaseName) {
        return instance.database.queryTable(headers, databaseName);
    }

    /**
     * get details for a specific movie entry by {@code id}:
     *
     * @param headers array of fields to query for example {@code {"bild", "titel"}}
     * @param id the number of the entry in the database
     * @return a HashMap with all {@code headers} for the entry with {@code id}
     */
    public synchronized HashMap<String, String> getMovie (String[] headers, int id) {
        // ids above 1000000 encode the database index times 1000000 plus the entry id
        if (AppState.crossDatabaseSearch && id > 1000000) {
           return instance.database.loadRow(AppState.tableNames.get(id / 1000000), headers, id % 1000000);
        }
        return instance.database.loadRow(AppSettings.activeDatabase, headers, id);
    }

    /**
     * return HashMap with all fields of all rows that conform
     * to the {@code filterString}.
     */
    public static HashMap<Integer, HashMap<String, String>> queryByFilter (String filterString) throws Exception {
        return instance.database.dropTableAndGetCovers(filterString);
    }

    public static Vector<Vector<String>> getAllRows () {
        return instance.database.connect();
    }

    /**
     * get the fields indicated by {@code headers} for the entry
     * with {@code id}.
     */
    public synchronized Vector<String> getRowFields (String[] headers, int id) {
        return instance.database.loadRowValues(headers, id);
    }

    /**
     * search the database for {@code content} and return the matches
     * with all standard columns
     */
    public static List<HashMap<String, String>> searchMovies (String content, String field) {
        String[] headers = {"id", "nr", "bild", "titel", "originaltitel", "alternativtitel", "regie", "genre", //NON-NLS
          "fsk", "erscheinungsjahr", "laenge", "herstellungsland", "medientyp", "ort", "filter", "gesehen", "note", //NON-NLS
          "imdbnote", "selfnote", "inhalt", "darsteller", "comment", "cut", "uschutz", "format3d", "indiziert", "regionalcode", // NON-NLS
          "videobreite", "videohoehe", "ean", "imdb", "ofdb"}; //NON-NLS
        return instance.database.queryMapsEditedAfter(headers, content, field);
    }

    public static List<HashMap<String, String>> searchMoviesWithFields (String searchString, String[] fields) {
        // No fields means nothing to search, so an empty list is returned without touching the
        // database.
        if (fields.length == 0)
            return new ArrayList<>();
        String[] headers = new String[] {"id", "nr"}; //NON-NLS
        // "id" and "nr" always come first, so callers can read them at fixed positions.
        headers = (String[]) ArrayUtils.addAll(headers, fields);
        return instance.database.queryMapsEditedAfter(headers, searchString, null);
    }

    public static Vector<Vector<String>> queryTable (String[] headers, String filter) {
        return instance.database.queryRows(AppSettings.activeDatabase, headers, filter);
    }

    public static HashMap<Integer, String> getColumnMap (String fieldname, String filter) {
        return instance.database.mapIdToColumn(fieldname, AppSettings.activeDatabase, filter);
    }

    public static String[] getColumnValues (String fieldname, boolean allrows) {
        return instance.database.distinctValues(AppSettings.activeDatabase, fieldname, allrows);
    }

    public static String[] getDistinctValues (String column) {
        return instance.database.columnValues(AppSettings.activeDatabase, column);
    }

    public static HashMap<String, Integer> getCounts () {
        return instance.database.idsByLink(AppSettings.activeDatabase);
    }

    public static Vector<Vector<String>> queryAcrossDatabases (String[] fields, String filter) {
        if (AppState.crossDatabaseSearch) {
            String[] filters = new String[AppState.tableNames.size()];
            // A filter starting with ")|" carries one filter per database separated by "|", e.g.
            // ")|a|b" gives {"a", "b"}. The split must yield at least as many parts as there are
            // databases, or filters[i] fails below.
            if (filter.startsWith(")|"))
                filters = filter.substring(2).split("\\|");
            else
                for (int i = 0; i < AppState.tableNames.size(); i++)
                    filters[i] = filter;
            Vector<Vector<String>> entries = new Vector<>();
            // The flag is cleared first and set again only when a database after the first gives
            // rows, so searching the first database alone leaves it off.
            AppState.crossDatabaseSearch = false;
            for (int i = 0; i < AppState.tableNames.size(); i++) {
                // Placeholder entries are skipped, as is an empty id list, which would be an
                // invalid SQL "in ()" clause.
                if (AppState.tableNames.get(i).equals("<Andere Datenbank>") ||filters[i].equals("id in ()"))  //NON-NLS
                    continue;
                if (i > 0) // keep cross database search enabled once a database other than the first is queried
                    AppState.crossDatabaseSearch = true;
                Vector<Vector<String>> moviessub = new Vector<>();
                // Rows are edited in place; the first column must hold an integer id or
                // Integer.valueOf throws.
                moviessub = instance.database.queryRows(AppState.tableNames.get(i), fields, filters[i]);
                for (int j = 0; j < moviessub.size(); j++) {
                    Vector<String> temp = moviessub.get(j);
                    // Cross-database ids encode the database index as i * 1000000 plus the entry
                    // id, e.g. index 2, id 37 gives 2000037. getMovie decodes them with / and %,
                    // so entry ids must stay below 1000000. Index 0 leaves ids unchanged, which
                    // lets first-database rows read as plain ids.
                    temp.set(0, String.valueOf(i * 1000000 + Integer.valueOf(temp.get(0))));
                    entries.add(temp);
                }
            }
            return entries;
        } else
            return instance.database.queryRows(AppSettings.activeDatabase, fields, filter);
    }

    public static Vector<Vector<String>> queryAllDatabases (String fields) {
        Vector<Vector<String>> entries = new Vector<>();
        AppState.crossDatabaseSearch = false;
        for (int i = 0; i < AppState.tableNames.size(); i++) {
            if (AppState.tableNames.get(i).equals("<Andere Datenbank>"))  //NON-NLS
                continue;
            // Each row gets its database index as a literal column and the id. Ids are not offset
            // here, unlike queryAcrossDatabases.
            String[] allfields = {fields, "'" + i + "'", "id"}; //NON-NLS
            // Index 1 sets the flag only when a second database exists and is not the placeholder.
            if (i == 1)
                AppState.crossDatabaseSearch = true;
            Vector<Vector<String>> moviessub = new Vector<>();
            moviessub = instance.database.queryRows(AppState.tableNames.get(i), allfields, null);
            for (int j = 0; j < moviessub.size(); j++) {
                Vector<String> temp = moviessub.get(j);
                entries.add(temp);
            }
        }
        return entries;
    }

    public static int countRows (String databaseName) throws SQLException {
        return instance.database.getColumnNames(databaseName).size();
    }

    public static Vector<String> getTableNames () throws SQLException {
        return instance.database.getTableNames();
    }

    /**
     *
     * @param fieldname the name of the column to search in
     * @param filter the filter expression indicating the entry searched for
     * (example: "titel = 'The Fountain'")
     * @return the id of the entry that matches the filter expression
     */
    public static Integer getIdForValue (String fieldname, String filter) {
        return instance.database.findIdByValue(fieldname, filter);
    }

    public synchronized Integer getIdByKey (String key) {
        return instance.database.countRows(AppSettings.activeDatabase, key);
    }

    public synchronized Integer getIdWithin (String key, String order) {
        return instance.database.countRows(key, null);
    }

    public synchronized String getValue (String filter) {
        return instance.database.maxEdited(filter);
    }

    public synchronized Integer getIdAcrossDatabases (String searchStr) {
        Integer id = 0;
        // With cross search on, the first database whose lookup gives a positive id wins;
        // otherwise the last result is returned, or 0 if every database was skipped.
        if (AppState.crossDatabaseSearch) {
            for (int i = 0; i < AppState.tableNames.size(); i++) {
                if (AppState.tableNames.get(i).equals("<Andere Datenbank>"))  //NON-NLS
                    continue;
                id =instance.database.countRows(AppState.tableNames.get(i), searchStr);
                // A positive id means a match; lookup is by database name order, not by offset id.
                if(id > 0) {
                    return id;
                }
            }
            return id;
        } else {
            return instance.database.countRows(AppSettings.activeDatabase, searchStr);
        }
    }

    /**
     * insert a new entry into the database using a map of the fields as argument
     *
     */
    public synchronized void insertRecord (HashMap<String, String> record) throws Exception {
        instance.database.insertRecord(record);
    }

    /**
     * insert a new entry into any table using a map of the fields as argument
     *
     */
    public synchronized void insertRecordInto (HashMap<String, String> record, String table) throws Exception {
        instance.database.insertRecordInto(record, table);
    }

    /**
     * delete entries using a filter expression
     * 
     */
    public synchronized void deleteRecord (String filter) throws Exception {
        instance.database.execute2(filter);

    }

    /**
     *
     * @param record a map of fieldnames and values
     * @param condition a filter expression indicating the entry
     * @param databaseName the name of the table to be updated
     */
    public synchronized void updateRecord (HashMap<String, String> record, String condition, String databaseName) throws Exception {
        instance.database.moveRecord(record, condition, databaseName);
    }

    public synchronized void replaceRecord (HashMap<String, String> record) throws Exception {
        instance.database.updateRecord(record);
    }

    public static void deleteById (int id) throws Exception {
        instance.database.deleteRecord(id);
    }

    /**
     *
     * @param oldname old name of the value
     * @param newname new name of the value
     */
    public synchronized void renameValue (String oldname, String newname) throws Exception {
        instance.database.renameTable(oldname, newname);
    }

    public static void closeDatabase () throws SQLException {
        instance.database.close();
    }
}

/*
 * Manages the application's record table by building SQL text from the AppSettings field lists and
 * the AppState filter values, running it through the inherited query and execute2 calls, and
 * turning results into maps or rows with the inherited toRows, toMapById and toRowsJoined helpers.
 * ensureTable points the inherited dbBasePath at AppSettings.activeDatabase, creates that table
 * when it is missing and refreshes AppState.tableNames; the insert, move, update and delete
 * methods then write to dbBasePath. Record ids are treated as a run from 1 to the row count:
 * appends take the count plus one, while delete and move shift neighbouring ids and stamp their
 * edited column. Most reading methods print and swallow their errors and return null, empty or
 * zero results, while the writing methods let exceptions reach the caller.
 */
package norlavan.database;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import app.ui.AppSettings;
import app.ui.AppUtils;
import app.ui.DatabaseUtil;
import norlavan.filter.ListFilter;
import norlavan.cover.AppState;

public final class DatabaseConnection extends DatabaseUtil implements DatabaseAccess {

    /**
     * Hands the path to DatabaseUtil; this class keeps no state of its own and touches tables only
     * when its methods are called.
     */
    public DatabaseConnection(String databasePath) throws Exception {
        super(databasePath);
    }

    /**
     * Creates the current table with its indexes if it does not exist yet.
     * Returns true when the placeholder table "STARTDB" was replaced by the first existing table.
     */
    @Override
    public final boolean ensureTable() throws Exception {
        boolean isCreated = false;
        boolean isToCreate = true;
        // Keeps dbBasePath and AppSettings.activeDatabase naming the same table, which
        // insertRecord relies on when it counts in one and inserts into the other.
        dbBasePath = AppSettings.activeDatabase;
        AppState.tableNames = super.getTableNames();
        // Scans every known name; isToCreate stays true only when none equals the active name
        // exactly, since String.equals is case-sensitive.
        for (int i = 0; i < AppState.tableNames.size(); i++) {
            if (AppState.tableNames.get(i).equals(dbBasePath)) {
                isToCreate = false;
            }
        }
        // The STARTDB placeholder is swapped for the first existing table instead of creating a
        // new one: with tables [A, B] and STARTDB active, A becomes active. With no tables at all,
        // a table literally named STARTDB is created below.
        if (AppState.tableNames.size() > 0 && isToCreate && dbBasePath.equals("STARTDB")) {
            dbBasePath = AppSettings.activeDatabase = AppState.tableNames.get(0);
            isToCreate = false;
            isCreated = true;
        }
        if (isToCreate) {
            // The id column is an IDENTITY integer, but insertRecordAt always supplies the id
            // explicitly.
            String statement = "CREATE TABLE " + dbBasePath + " ( "
                    + "id INTEGER IDENTITY,";

            // Each configured field becomes one text column, and its length text must parse as an
            // integer, so a field without a numeric entry in fieldLengths throws
            // NumberFormatException out of ensureTable. Example: length 300 gives LONGVARCHAR,
            // length 80 gives VARCHAR(80), and exactly 256 still gives VARCHAR(256).
            for (int i = 0; i < AppSettings.fieldNames.length; i++) {
                if (Integer.parseInt(AppSettings.fieldLengths.get(AppSettings.fieldNames[i])) > 256) {
                    statement = statement + AppSettings.fieldNames[i]
                            + " LONGVARCHAR ,";
                } else {
                    statement = statement
                            + AppSettings.fieldNames[i] + " VARCHAR("
                            + AppSettings.fieldLengths.get(AppSettings.fieldNames[i]) + "),";
                }
            }
            // Cuts the trailing comma the loop leaves before closing the column list.
            statement = statement.substring(0, statement.length() - 1) + ")";
            execute2(statement);
            // Index names follow the table_ID and table_TITEL pattern that renameTable expects
            // when it renames them along with the table.
            execute2("CREATE INDEX " + dbBasePath + "_ID ON " + dbBasePath + " (ID)");
            execute2("CREATE INDEX " + dbBasePath + "_TITEL ON " + dbBasePath + " (TITEL)");
            // Re-reads the names so AppState.tableNames includes the table just created.
            AppState.tableNames = this.getTableNames();
        }
        return isCreated;
    }

    /**
     * Selects the given columns, or all columns when names is null, and hands the result to
     * toMapById. Each requested name goes through AppUtils.mapTitleKey, and when that yields a
     * different column, the column is aliased back to the requested name so results stay labelled
     * by what the caller asked for. Any failure is printed and yields null. That includes an empty
     * names array, whose empty field list makes substring(0, -1) throw.
     */
    @Override
    public final HashMap<Integer, HashMap<String, String>> queryTable(String[] names, String table) {
        String fields = "";
        HashMap<Integer, HashMap<String, String>> list = null;

        try {
            ResultSet rs = null;
            if (names == null) {
                rs = this.query("select * from " + table, null);
            } else {
                for (int j = 0; j < names.length; j++) {
                    String mapped = AppUtils.mapTitleKey(names[j]);
                    if (!mapped.equals(names[j])) {
                        mapped += " AS " + names[j];
                    }
                    fields += mapped + ",";
                }
                rs = this.query("select "
                        + fields.substring(0, fields.length() - 1)
                        + " from " + table, null);
            }
            list = toMapById(rs);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return list;
    }

    /** Returns the ids of all records whose title and year occur more than once. */
    @Override
    public final synchronized Vector<Vector<String>> connect() {
        Vector<Vector<String>> data = null;
        // Uses the first table name unless it is the "<Andere Datenbank>" entry, in which case the
        // second is used. AppState.tableNames must therefore hold at least one name, or two when
        // that entry comes first, or get throws outside the try block.
        String connectedTable = AppState.tableNames.get(0).equals("<Andere Datenbank>") ? AppState.tableNames.get(1) : AppState.tableNames.get(0);
        try {
            // The inner query groups rows by the combined titel and erscheinungsjahr expression
            // and keeps the groups with more than one row. The outer query returns the id of every
            // row in those groups, so a duplicate pair yields both ids. On failure the result is
            // null.
            ResultSet rs = this.query("select id from "
                    + connectedTable
                    + " WHERE (titel + erscheinungsjahr) in (SELECT (titel + erscheinungsjahr) FROM "
                    + connectedTable
                    + " group by (titel + erscheinungsjahr) having COUNT(*) > 1)", null);

            data = toRows(rs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Returns one map per row, keyed by the lower-cased column label, with SQL NULL stored as an
     * empty string, and with cols mapped and aliased as in queryTable. A non-null edited is
     * trimmed and parsed as a long, so " 42 " becomes WHERE edited > 42. A non-numeric value
     * throws before the query runs and the empty list is returned; unlike queryTable, the result
     * is never null.
     */
    @Override
    public final List<HashMap<String, String>> queryMapsEditedAfter(String[] cols, String table, String edited) {
        String fields = "";
        List<HashMap<String, String>> records = new ArrayList<HashMap<String, String>>();

        try {
            for (int j = 0; j < cols.length; j++) {
                String mapped = AppUtils.mapTitleKey(cols[j]);
                if (!mapped.equals(cols[j])) {
                    mapped += " AS " + cols[j];
                }
                fields += mapped + ",";
            }
            ResultSet data = this.query("SELECT "
                    + fields.substring(0, fields.length() - 1)
                    + " FROM " + table + (edited == null ? "" : " WHERE edited > " + Long.parseLong(edited.trim())),
                    null);

            ResultSetMetaData metaData = data.getMetaData();
            int columnCount = metaData.getColumnCount();

            while (data.next()) {
                HashMap<String, String> record = new HashMap<String, String>();

                for (int i = 0; i < columnCount; i++) {
                    Object currentValue = data.getObject(i + 1);
                    // getColumnLabel returns the AS alias, so aliased title columns are keyed by
                    // the caller's name.
                    record.put(metaData.getColumnLabel(i + 1).toString().toLowerCase(), currentValue == null ? "" : currentValue.toString());
                }
                records.add(record);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return records;
    }

    /** Builds the WHERE clause from the given condition and the active list and field filters. */
    private static String buildWhereClause(String table) {
        // Collects conditions in statement, joining each later one with AND. The table argument is
        // not a table name but an optional leading condition placed first after WHERE. The method
        // returns an empty string when neither it nor any filter applies, so callers can append
        // the result straight after the table name.
        String statement = "";
        // The letter filter tests the upper-cased title, or titel_ofdb when
        // AppSettings.useOfdbTitle is set.
        if (AppState.letterFilter != ListFilter.SHOW_ALL) {
            String textField = "UCASE(titel" + (AppSettings.useOfdbTitle ? "_ofdb" : "") + ")";
            if (AppState.letterFilter == ListFilter.NUMBERS) {
                // NUMBERS excludes every title starting with a character from '?' (63) through 'Z'
                // (90), covering '?', '@' and A to Z: 28 NOT LIKE conditions joined by AND. Titles
                // starting with digits or other characters remain.
                for (int j = '?'; j <= 'Z'; j++) {
                    if (!statement.isEmpty()) {
                        statement = statement + " AND ";
                    }
                    statement = statement + " " + textField + " NOT LIKE '" + (char) j + "%'";
                }
            } else {
                // Any other filter keeps titles starting with its prefix; this assignment replaces
                // statement, which is still empty at this point.
                statement = " " + textField + " LIKE '" + AppState.letterFilter.getPrefix() + "%'";
            }
        }
        // Location and filter conditions apply only while the location is shown, and a selection
        // equal to "<label>" of that field is the no-filter entry and adds nothing.
        if (!AppSettings.hideLocation) {
            if (!AppState.selectedLocation.equals("<" + AppSettings.fieldLabels.get("ort") + ">")) {
                // "<Kein Wert>" matches empty locations; other values match case-insensitively
                // anywhere in ort, with single quotes doubled.
                statement += (statement.equals("") ? "" : " AND ") + "LCASE(ort) " + (AppState.selectedLocation.equals("<Kein Wert>") ? "= ''"
                        : "LIKE '%" + AppState.selectedLocation.toLowerCase().replace("'", "''") + "%'");
            }
            if (!AppState.selectedFilter.equals("<" + AppSettings.fieldLabels.get("filter") + ">")) {
                // The filter column is compared exactly, and "<Kein Wert>" becomes a match on the
                // empty string.
                statement += (statement.equals("") ? "" : " AND ") + "filter = '" + (AppState.selectedFilter.equals("<Kein Wert>") ? "" : AppState.selectedFilter.replace("'", "''")) + "'";
            }
        }
        if (!AppState.searchFilterQuery.isEmpty()) {
            // searchFilterQuery is appended as ready SQL text, without quoting.
            statement += (statement.equals("") ? "" : " AND ") + AppState.searchFilterQuery;
        }
        for (String field : AppState.fieldFilters.keySet()) {
            // Quotes are doubled once for all branches, and a value equal to "<label>" of its
            // field is skipped as the no-filter entry. Branch order decides the match: type 1 is
            // tested before ean, type 3 and type 4, and the named text fields come before type 2
            // and the title-like fields.
            String cur = AppState.fieldFilters.get(field).replace("'", "''");
            if (!cur.equals("<" + AppSettings.fieldLabels.get(field) + ">")) {
                if (AppSettings.fieldTypes.get(field).intValue() == 1) {
                    cur = cur.replace(",", ""); // the combo groups thousands by the default locale: "1,234" or "1.234"
                    // After the comma removal the dots go too, so both "1,234" and "1.234" become
                    // '1234'; "<Kein Wert>" matches the empty string.
                    statement += (statement.equals("") ? "" : " AND ") + field + " = '" + (cur.equals("<Kein Wert>") ? "" : cur.replace(".", "")) + "'";
                } else if (field.equals("ean")) {
                    statement += (statement.equals("") ? "" : " AND ") + field + " = '" + (cur.equals("<Kein Wert>") ? "" : cur) + "'";
                } else if (AppSettings.fieldTypes.get(field).intValue() == 3) {
                    String condition = field + " = ''";
                    if (!cur.equals("<Kein Wert>")) {
                        try {
                            // A year becomes a millisecond range in the default time zone, matched
                            // with BETWEEN: "2001" spans from the parsed 2001-01-01 00:00:00.000
                            // to 2001-12-31 23:59:59.999. A value that does not parse yields 1 =
                            // 2, which matches no row, while "<Kein Wert>" keeps the empty-string
                            // check.
                            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                            long dateFrom = parser.parse(cur + "-01-01 00:00:00.000").getTime();
                            long dateTo = parser.parse(cur + "-12-31 23:59:59.999").getTime();
                            condition = field + " BETWEEN " + String.valueOf(dateFrom) + " AND " + String.valueOf(dateTo);
                        } catch (ParseException ex) {
                            condition = "1 = 2";
                        }
                    }
                    statement += (statement.equals("") ? "" : " AND ") + condition;
                } else if (AppSettings.fieldTypes.get(field).intValue() == 4) {
                    // "Ja" matches '1' and "Nein" matches anything other than '1'. Any other
                    // value, such as "<Kein Wert>", matches the empty string.
                    if (cur.equals("Ja")) {
                        statement += (statement.equals("") ? "" : " AND ") + field + " = '1'";
                    } else {
                        statement += (statement.equals("") ? "" : " AND ") + field + (cur.equals("Nein") ? " <> '1'" : " = ''");
                    }
                } else if (field.equals("regie") && AppSettings.sortDirectorByLastName) {
                    // The part after the first ", " is moved in front, so "nolan, christopher"
                    // becomes "christopher nolan" for the LIKE. The raw filter text is reread
                    // here, so its quotes are doubled only after the swap.
                    String lower = AppState.fieldFilters.get(field).toLowerCase();
                    int lastCommaPos = lower.indexOf(", ");
                    if (lastCommaPos >= 0) {
                        lower = lower.substring(lastCommaPos + 2) + " " + lower.substring(0, lastCommaPos);
                    }
                    lower = lower.replace("'", "''");
                    statement += (statement.equals("") ? "" : " AND ") + "LCASE(" + field + ") " + (cur.equals("<Kein Wert>") ? "= ''"
                            : "LIKE '%" + lower + "%'");
                } else if (field.equals("darsteller") && AppSettings.sortActorByLastName) {
                    // Same reordering for actors when they are sorted by last name.
                    String lower = AppState.fieldFilters.get(field).toLowerCase();
                    int lastCommaPos = lower.indexOf(", ");
                    if (lastCommaPos >= 0) {
                        lower = lower.substring(lastCommaPos + 2) + " " + lower.substring(0, lastCommaPos);
                    }
                    lower = lower.replace("'", "''");
                    statement += (statement.equals("") ? "" : " AND ") + "LCASE(" + field + ") " + (cur.equals("<Kein Wert>") ? "= ''"
                            : "LIKE '%" + lower + "%'");
                } else if (field.equals("comment") || field.equals("awards") || field.equals("symlink2")
                        || field.endsWith("erscheinungsjahr") || field.equals("regie") || field.equals("genre")
                        || field.equals("herstellungsland") || field.equals("darsteller") || field.equals("alternativtitel")) {
                    // These fields match case-insensitively anywhere in the value; regie and
                    // darsteller land here only when their last-name sorting is off.
                    statement += (statement.equals("") ? "" : " AND ") + "LCASE(" + field + ") " + (cur.equals("<Kein Wert>") ? "= ''"
                            : "LIKE '%" + cur.toLowerCase() + "%'");
                } else if (AppSettings.fieldTypes.get(field).intValue() == 2) {
                    // Type 2 drops a " €" suffix and matches a prefix of the lower-cased column;
                    // the filter value itself is not lower-cased here.
                    statement += (statement.equals("") ? "" : " AND ") + "LCASE(" + field + ") " + (cur.equals("<Kein Wert>") ? "= ''"
                            : "LIKE '" + cur.replace(" €", "") + "%'");
                } else if (field.startsWith("titel") || field.equals("inhalt") || field.equals("soundtracks")
                        || field.equals("untertitel") || field.equals("textarea1") || field.equals("textarea2")) {
                    // Title-like and long text fields match case-insensitively by prefix, so
                    // "star" matches any value starting with star.
                    statement += (statement.equals("") ? "" : " AND ") + "LCASE(" + field + ") " + (cur.equals("<Kein Wert>") ? "= ''"
                            : "LIKE '" + cur.toLowerCase() + "%'");
                } else {
                    // Every remaining field is matched exactly, with "<Kein Wert>" as the empty
                    // string.
                    statement += (statement.equals("") ? "" : " AND ") + field + " = '" + (cur.equals("<Kein Wert>") ? "" : cur) + "'";
                }
            }
        }
        // Combines the leading condition with the filters, so "id > 5" plus a location filter
        // gives " WHERE id > 5 AND LCASE(ort) LIKE ...".
        String where = (table != null ? " WHERE " + table : "");
        if (!statement.equals("")) {
            if (where.equals("")) {
                where = " WHERE " + statement;
            } else {
                where += " AND " + statement;
            }
        }
        return where;
    }

    /**
     * Builds the select for the list view and appends buildWhereClause(where), so the active
     * letter, location, search and field filters restrict the rows. In joined mode each column is
     * mapped and aliased as in queryTable. The positions of regie and darsteller are recorded when
     * their last-name sorting is on and passed to toRowsJoined, with -1 when absent. Otherwise the
     * names are used unmapped and toRows builds the rows. Null on failure.
     */
    @Override
    public final Vector<Vector<String>> queryRows(String table, String[] cols, String where) {
        String fields = "";
        Vector<Vector<String>> rows = null;

        try {
            if (AppSettings.joinedQuery) {
                int regieIdx = -1;
                int darstellerIdx = -1;
                for (int j = 0; j < cols.length; j++) {
                    String mapped = AppUtils.mapTitleKey(cols[j]);
                    if (!mapped.equals(cols[j])) {
                        mapped += " AS " + cols[j];
                    }
                    // The test is on the mapped text, which equals the plain name only when
                    // mapTitleKey left it unchanged and no alias was appended.
                    if (mapped.equals("regie") && AppSettings.sortDirectorByLastName) {
                        regieIdx = j;
                    } else if (mapped.equals("darsteller") && AppSettings.sortActorByLastName) {
                        darstellerIdx = j;
                    }
                    fields += mapped + ",";
                }
                ResultSet data = this.query("select " + fields.substring(0, fields.length() - 1) + " from " + table + buildWhereClause(where), null);
                rows = toRowsJoined(data, regieIdx, darstellerIdx);
            } else {
                for (int j = 0; j < cols.length; j++) {
                    fields += cols[j] + ",";
                }
                ResultSet data = this.query("select "
                        + fields.substring(0, fields.length() - 1)
                        + " from " + table + buildWhereClause(where), null);
                rows = toRows(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rows;
    }

    /**
     * Maps each id to one column's value under the same filters as queryRows, with SQL NULL as an
     * empty string. Only the column name is mapped, with no alias, since the value is read by
     * position. A failure returns the map filled so far.
     */
    @Override
    public final HashMap<Integer, String> mapIdToColumn(String col, String table, String where) {
        HashMap<Integer, String> vector = new HashMap<Integer, String>();
        try {
            ResultSet data = this.query("SELECT ID, " + AppUtils.mapTitleKey(col) + " FROM " + table + buildWhereClause(where), null);
            while (data.next()) {
                vector.put(Integer.parseInt(data.getObject(1).toString()), java.util.Objects.toString(data.getObject(2), ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vector;
    }

    /**
     * Returns each distinct non-empty value of col; the <> '' test also drops NULLs, because
     * comparing NULL yields unknown in SQL. ORDER BY 1 sorts by the single selected column when
     * requested; otherwise order is whatever the database returns. A failure returns the values
     * read so far.
     */
    @Override
    public final String[] distinctValues(String table, String col, boolean withOrderBy) {
        ArrayList<String> vector = new ArrayList<String>();
        try {
            ResultSet data = this.query("SELECT DISTINCT " + col + " FROM " + table + " WHERE " + col + " <> ''" + (withOrderBy ? " ORDER BY 1" : ""), null);
            while (data.next()) {
                vector.add(data.getObject(1).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vector.toArray(new String[0]);
    }

    /**
     * Like distinctValues but keeps duplicates and never sorts, giving one entry per non-empty row
     * value.
     */
    @Override
    public final String[] columnValues(String table, String col) {
        ArrayList<String> vector = new ArrayList<String>();
        try {
            ResultSet data = this.query("SELECT " + col + " FROM " + table + " WHERE " + col + " <> ''", null);
            while (data.next()) {
                vector.add(data.getObject(1).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vector.toArray(new String[0]);
    }

    /**
     * Builds a lookup from link keys to record ids. Each row adds its OFDB value and its IMDB
     * value, each with a fixed site prefix removed, so a bare film key finds the id. Equal keys
     * from later rows replace earlier ones, so rows with an empty or NULL link share one key held
     * by the last such row.
     */
    @Override
    public final HashMap<String, Integer> idsByLink(String table) {
        HashMap<String, Integer> vector = new HashMap<String, Integer>();
        try {
            ResultSet data = this.query("SELECT ID, OFDB, IMDB FROM " + table, null);
            while (data.next()) {
                int id = Integer.parseInt(data.getObject(1).toString());
                vector.put(java.util.Objects.toString(data.getObject(2), "").replace("http://www.ofdb.de/view.php?page=film&fid=", ""), id);
                vector.put(java.util.Objects.toString(data.getObject(3), "").replace("https://www.imdb.com/title/", ""), id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vector;
    }

    /**
     * Loads one record by id from the given table, all columns when cols is null; names are not
     * passed through mapTitleKey here. The row comes back through toMapById and is picked by id,
     * so a missing id or a failure yields null.
     */
    @Override
    public final synchronized HashMap<String, String> loadRow(String table, String[] cols, int id) {
        String fields = "";
        HashMap<String, String> record = null;

        try {
            ResultSet rs = null;
            if (cols == null) {
                rs = this.query("select * from " + table + " where id=" + id, null);
            } else {
                for (int j = 0; j < cols.length; j++) {
                    fields += cols[j] + ",";
                }
                rs = this.query("select "
                        + fields.substring(0, fields.length() - 1)
                        + " from " + table + " where id=" + id, null);
            }
            HashMap<Integer, HashMap<String, String>> map = toMapById(rs);
            record = map.get(id);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return record;
    }

    /**
     * Reads one row of the active table as values in cols order, mapped and aliased as in
     * queryTable. get(0) throws when no row has the id; that, like any failure, is printed and
     * null is returned.
     */
    @Override
    public final synchronized Vector<String> loadRowValues(String[] cols, int id) {
        String fields = "";
        Vector<String> record = null;

        try {
            for (int j = 0; j < cols.length; j++) {
                String mapped = AppUtils.mapTitleKey(cols[j]);
                if (!mapped.equals(cols[j])) {
                    mapped += " AS " + cols[j];
                }
                fields += mapped + ",";
            }
            ResultSet rs = this.query("select "
                    + fields.substring(0, fields.length() - 1)
                    + " from " + AppSettings.activeDatabase + " where id=" + id, null);
            record = toRows(rs).get(0);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return record;
    }

    /**
     * Counts ids, optionally restricted by a condition given without the WHERE keyword; unlike
     * queryRows, the list filters are not applied. A failure prints and returns 0.
     */
    @Override
    public final synchronized Integer countRows(String table, String where) {
        Integer number = 0;
        try {
            ResultSet rs = null;
            if (where == null) {
                rs = this.query("select count(id) as counter from " + table, null);
            } else {
                rs = this.query("select count(id) as counter from " + table + " where " + where, null);
            }
            Vector<Vector<String>> data = toRows(rs);
            number = Integer.parseInt(data.get(0).get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

    /**
     * Returns the largest edited value as text from the first result cell; a failure is not
     * printed and gives "0".
     */
    @Override
    public final synchronized String maxEdited(String table) {
        String number = "";
        try {
            ResultSet rs = null;
            rs = this.query("select MAX(edited) from " + table, null);
            Vector<Vector<String>> data = toRows(rs);
            number = data.get(0).get(0);
        } catch (Exception e) {
            number = "0";
        }
        return number;
    }

    /**
     * Returns the first id in the active table whose col equals value exactly, with quotes
     * doubled. 0 means no match or a failure; a null value throws inside the try and also yields
     * 0.
     */
    @Override
    public final Integer findIdByValue(String col, String value) {
        Integer tid = 0;

        try {
            ResultSet rs = this.query("select id from " + AppSettings.activeDatabase + " where " + col + "='" + value.replace("'", "''") + "'", null);
            Vector<Vector<String>> vec = toRows(rs);
            if (vec.size() > 0) {
                tid = Integer.parseInt(vec.get(0).get(0));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return tid;
    }

    /** Appends a record at the end of the current table. */
    @Override
    public final synchronized void insertRecord(HashMap<String, String> row) throws Exception {
        // The new id is the row count plus one, which is the next free id only while ids run from
        // 1 without gaps, as deleteRecord and moveRecord keep them. countRows returns 0 on
        // failure, and then the id becomes 1.
        insertRecordAt(row, String.valueOf(countRows(AppSettings.activeDatabase, null) + 1), dbBasePath);
    }

    /** Appends a record at the end of the given table. */
    @Override
    public final synchronized void insertRecordInto(HashMap<String, String> row, String table) throws Exception {
        // Same count-plus-one rule for an explicit table. The count is done inline, so a failure
        // is printed and rethrown instead of turning into id 1.
        Integer number = 0;
        try {
            ResultSet rs = this.query("select count(id) as counter from " + table, null);
            Vector<Vector<String>> data = toRows(rs);
            number = Integer.parseInt(data.get(0).get(0));
            insertRecordAt(row, String.valueOf(number + 1), table);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /** Inserts a record with the given id into the current table. */
    private synchronized void insertWithId(HashMap<String, String> row, String id) throws Exception {
        // Used by moveRecord to put a record at a chosen id.
        insertRecordAt(row, id, dbBasePath);
    }

    /** Builds and executes an insert statement for one record. */
    private synchronized void insertRecordAt(HashMap<String, String> row, String id, String table) throws Exception {
        // Lists id and then every configured field in AppSettings.fieldNames order, which the
        // values list follows. id is parsed to an int, so a non-numeric id throws before anything
        // runs.
        String columns = "insert into " + table + " ( id,";
        String values = "(" + Integer.parseInt(id.trim()) + ",";

        for (int i = 0; i < AppSettings.fieldNames.length; i++) {
            columns += AppSettings.fieldNames[i] + ",";
            // Null, empty and the text "null" count as missing; a present value goes through
            // AppUtils.encodeString for its field and has quotes doubled.
            if (row.get(AppSettings.fieldNames[i]) != null && !row.get(AppSettings.fieldNames[i]).equals("null") && !row.get(AppSettings.fieldNames[i]).equals("")) {
                values += "'" + AppUtils.encodeString(AppSettings.fieldNames[i], row.get(AppSettings.fieldNames[i])).replace("'", "''") + "',";
            } else if (AppSettings.fieldNames[i].equals("created") || AppSettings.fieldNames[i].equals("edited")) {
                values += "'" + String.valueOf(new Date().getTime()) + "',";
            } else {
                values += "'',";
            }
        }
        // Both lists end with a comma from the loop, which is cut before closing.
        String sqlStatement = columns.substring(0, columns.length() - 1) + ") VALUES ";
        sqlStatement += values.substring(0, values.length() - 1) + ")";

        // editCount rises before execute2, so an attempt that fails still counts.
        AppState.editCount++;
        execute2(sqlStatement);
    }

    /**
     * Renames a table and its related indexes.
     */
    @Override
    public final synchronized void renameTable(String from, String to) throws Exception {
        // The statements run in order, table first, and the index renames use the table_ID and
        // table_TITEL names ensureTable gives.
        execute2("ALTER TABLE " + from + " RENAME TO " + to);
        execute2("ALTER INDEX " + from + "_ID RENAME TO " + to + "_ID");
        execute2("ALTER INDEX " + from + "_TITEL RENAME TO " + to + "_TITEL");
    }

    /**
     * Removes the record with id to, shifts the ids in between by one to close that gap and free
     * id from, then inserts row at from; row's own id entry is not used. From 5, to 2: id 2 is
     * deleted, ids 3 to 5 become 2 to 4, and row goes in as 5. From 2, to 5: id 5 is deleted, ids
     * 2 to 4 become 3 to 5, and row goes in as 2. Equal values replace the record in place.
     */
    @Override
    public final synchronized void moveRecord(HashMap<String, String> row, String from, String to) throws Exception {
        String sqlStatement = "";
        int idFrom = Integer.parseInt(from);
        int idTo = Integer.parseInt(to);

        // delete old record
        sqlStatement = "delete from " + dbBasePath + " where id = " + idTo;
        execute2(sqlStatement);
        // Shifted rows share one edited timestamp, so queryMapsEditedAfter with an earlier value
        // returns them.
        String changed = String.valueOf(new Date().getTime());

        // update other ids to 'shift' the items
        if (idTo < idFrom) {
            sqlStatement = "update " + dbBasePath + " set id = (id-1), edited = '" + changed + "' where id > " + idTo + " and id <= " + idFrom;
            execute2(sqlStatement);
        }
        if (idTo > idFrom) {
            sqlStatement = "update " + dbBasePath + " set id = (id+1), edited = '" + changed + "' where id >= " + idFrom + " and id < " + idTo;
            execute2(sqlStatement);
        }

        // insert new record
        insertWithId(row, from);
    }

    /** Updates an existing movie record. */
    @Override
    public final synchronized void updateRecord(HashMap<String, String> row) throws Exception {
        // row must hold a numeric "id" entry, or the parse throws; the record with that id is
        // overwritten.
        String sqlStatement = "";
        sqlStatement = "update "
                + dbBasePath + " set id = " + Integer.parseInt(row.get("id").trim()) + ",";
        for (int i = 0; i < AppSettings.fieldNames.length; i++) {
            // Every configured field is written. A missing key clears the column to '', while
            // present values, even empty or the text "null", are encoded and stored. created and
            // edited are not stamped here, so the row must carry them.
            if (row.get(AppSettings.fieldNames[i].toString()) != null) {
                sqlStatement = sqlStatement + AppSettings.fieldNames[i] + "='"
                        + AppUtils.encodeString(AppSettings.fieldNames[i], row.get(AppSettings.fieldNames[i])).replace("'", "''") + "',";
            } else {
                sqlStatement = sqlStatement + AppSettings.fieldNames[i] + "='',";
            }
        }
        sqlStatement = sqlStatement.substring(0, sqlStatement.length() - 1)
                + " where id =" + Integer.parseInt(row.get("id").trim());
        execute2(sqlStatement);
    }

    /** Deletes one movie record from the current table. */
    @Override
    public final void deleteRecord(int tid) throws Exception {
        String sqlStatement = "";
        // After the delete, every higher id moves down by one and those rows are stamped as
        // edited, keeping ids gapless for insertRecord. Deleting 3 of 5 turns ids 4 and 5 into 3
        // and 4.
        sqlStatement = "delete from " + dbBasePath + " where id = " + tid;
        execute2(sqlStatement);
        String changed = String.valueOf(new Date().getTime());

        sqlStatement = "update " + dbBasePath + " set id = (id-1), edited = '" + changed
                + "' where id > " + tid;
        execute2(sqlStatement);
    }

    /**
     * Exposes the inherited lookup through DatabaseAccess; ensureTable stores the names in
     * AppState.tableNames.
     */
    @Override
    public final Vector<String> getTableNames() throws SQLException {
        return super.getTableNames();
    }

    /**
     * Reads id, bild, cover_front and cover_back before the drop, so the image columns outlive the
     * table. queryTable swallows its own errors, so a failed read returns null and the table is
     * still dropped. The drop goes through query with an if exists clause rather than execute2.
     */
    @Override
    public final HashMap<Integer, HashMap<String, String>> dropTableAndGetCovers(String table) throws Exception {
        HashMap<Integer, HashMap<String, String>> pictures = queryTable(new String[]{"id", "bild", "cover_front", "cover_back"}, table);
        this.query("drop table " + table + " if exists", null);
        return pictures;

    }
}

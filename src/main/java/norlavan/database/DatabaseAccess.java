/*
 * Lists the operations as plain signatures: rows come back as string vectors or as maps of column
 * name to text, and whole tables as Integer-keyed maps of such rows. The row and value reads
 * declare no checked exception; ensureTable, the writes and the table changes declare Exception,
 * while getTableNames, getColumnNames and close declare SQLException.
 */
package norlavan.database;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * The database calls DatabaseFacade makes; DatabaseConnection implements them, the last three
 * through DatabaseUtil.
 */
public interface DatabaseAccess {

    boolean ensureTable() throws Exception;

    HashMap<Integer, HashMap<String, String>> queryTable(String[] names, String table);

    Vector<Vector<String>> connect();

    List<HashMap<String, String>> queryMapsEditedAfter(String[] cols, String table, String edited);

    Vector<Vector<String>> queryRows(String table, String[] cols, String where);

    HashMap<Integer, String> mapIdToColumn(String col, String table, String where);

    String[] distinctValues(String table, String col, boolean withOrderBy);

    String[] columnValues(String table, String col);

    HashMap<String, Integer> idsByLink(String table);

    /**
     * loadRow gives one row by column name and needs a table, while loadRowValues gives only the
     * values in a vector and takes no table.
     */
    HashMap<String, String> loadRow(String table, String[] cols, int id);

    Vector<String> loadRowValues(String[] cols, int id);

    Integer countRows(String table, String where);

    String maxEdited(String table);

    Integer findIdByValue(String col, String value);

    void insertRecord(HashMap<String, String> row) throws Exception;

    void insertRecordInto(HashMap<String, String> row, String table) throws Exception;

    void renameTable(String from, String to) throws Exception;

    void moveRecord(HashMap<String, String> row, String from, String to) throws Exception;

    void updateRecord(HashMap<String, String> row) throws Exception;

    void deleteRecord(int tid) throws Exception;

    Vector<String> getTableNames() throws SQLException;

    /**
     * Its result has the same Integer-keyed shape as queryTable.
     */
    HashMap<Integer, HashMap<String, String>> dropTableAndGetCovers(String table) throws Exception;

    void execute2(String expression) throws Exception;

    Vector<String> getColumnNames(String dbtable) throws SQLException;

    void close() throws SQLException;
}

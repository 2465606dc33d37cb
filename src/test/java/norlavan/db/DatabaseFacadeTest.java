/*
 * Runs DatabaseFacade on the file database that DatabaseTestBase opens. It inserts, loads, updates
 * and deletes movie records, creates, renames and drops a movie table the way the database menu
 * does, and reads a NULL column. The expected ids after a delete show that the remaining movies
 * are numbered from 1 again.
 */
package norlavan.db;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import app.ui.AppSettings;

class DatabaseFacadeTest extends DatabaseTestBase {

    @Test
    void movieIsInsertedLoadedUpdatedAndDeletedOnTheDatabaseFile() throws Exception {
        insert(movie("titel", "Alien", "laenge", "117"), movie("titel", "Brazil", "laenge", "132"),
                movie("titel", "Casablanca"));
        DatabaseFacade facade = DatabaseFacade.getInstance();

        // With null columns the record comes back with at least titel and laenge filled.
        HashMap<String, String> brazil = facade.getMovie(null, 2);
        assertEquals("Brazil", brazil.get("titel"));
        assertEquals("132", brazil.get("laenge"));

        brazil.put("laenge", "142");
        facade.replaceRecord(brazil);
        assertEquals("142", facade.getMovie(new String[]{"id", "laenge"}, 2).get("laenge"));

        // After id 1 is deleted, the expected list shows Brazil at id 1 and Casablanca at id 2.
        DatabaseFacade.deleteById(1);
        assertEquals(Arrays.asList("1:Brazil", "2:Casablanca"), titlesById());
        assertEquals(2, facade.getIdByKey(null));
    }

    @Test
    void databaseIsCreatedRenamedAndDeletedAsTheDatabaseMenuDoes() throws Exception {
        insert(movie("titel", "Alien"));
        // create: the menu closes the database, makes the new name current and restarts,
        // and the start connects, which creates the table
        DatabaseFacade.closeDatabase();
        AppSettings.activeDatabase = "KRIMIS";
        // getInstance comes before connect, in the same order DatabaseTestBase uses.
        DatabaseFacade.getInstance();
        DatabaseFacade.connect();
        // The names are sorted because the test does not rely on their order.
        assertEquals(Arrays.asList("FILME", "KRIMIS"), sorted(DatabaseFacade.getTableNames()));
        insert(movie("titel", "Heat", "bild", "heat.jpg"));
        assertEquals(Arrays.asList("1:Heat"), titlesById());

        DatabaseFacade.getInstance().renameValue("KRIMIS", "THRILLER");
        assertEquals(Arrays.asList("FILME", "THRILLER"), sorted(DatabaseFacade.getTableNames()));
        assertEquals("Heat", DatabaseFacade.queryMoviesIn(new String[]{"id", "titel"}, "THRILLER").get(1).get("titel"));

        // delete: the covers of the dropped table come back so their files can be removed
        assertEquals("heat.jpg", DatabaseFacade.queryByFilter("THRILLER").get(1).get("bild"));
        // Only FILME is left, so the queryByFilter("THRILLER") call above dropped the table.
        assertEquals(Arrays.asList("FILME"), sorted(DatabaseFacade.getTableNames()));
        assertEquals("Alien", DatabaseFacade.queryMoviesIn(new String[]{"id", "titel"}, "FILME").get(1).get("titel"));
    }

    /** A movie with a NULL field, as an older version stored it, is read with the field empty. */
    @Test
    void aNullValueStoredByAnOlderVersionIsReadAsEmpty() throws Exception {
        insert(movie("titel", "Alien"));
        // deleteRecord runs the given statement, here an UPDATE that stores NULL.
        DatabaseFacade.getInstance().deleteRecord("UPDATE FILME SET originaltitel = NULL WHERE id = 1");
        assertEquals("", DatabaseFacade.queryMovies(new String[]{"id", "titel", "originaltitel"}).get(1).get("originaltitel"));
    }

    private static Vector<String> sorted(Vector<String> names) {
        // The null comparator sorts by natural order, in place, and the same Vector is returned.
        names.sort(null);
        return names;
    }
}

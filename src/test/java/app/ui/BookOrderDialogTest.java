package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

import norlavan.db.DatabaseFacade;
import norlavan.db.DatabaseTestBase;

/**
 * The order dialog is modal, so its move is driven through the calls its moveMovie makes:
 * load the movie, give it the new id, DatabaseFacade.updateRecord(movie, newId, oldId).
 */
class BookOrderDialogTest extends DatabaseTestBase {

    private static void move(int oldId, int newId) throws Exception {
        HashMap<String, String> movie = DatabaseFacade.getInstance().getMovie(null, oldId);
        movie.put("id", String.valueOf(newId));
        movie.put("edited", String.valueOf(new Date().getTime()));
        DatabaseFacade.getInstance().updateRecord(movie, String.valueOf(newId), String.valueOf(oldId));
    }

    @Test
    void movedMovieTakesItsNewPlaceAndTheIdsBetweenShift() throws Exception {
        insert(movie("titel", "A"), movie("titel", "B"), movie("titel", "C"), movie("titel", "D", "laenge", "90"));

        move(4, 2);
        assertEquals(Arrays.asList("1:A", "2:D", "3:B", "4:C"), titlesById());
        assertEquals("90", DatabaseFacade.getInstance().getMovie(null, 2).get("laenge"));

        move(1, 3);
        assertEquals(Arrays.asList("1:D", "2:B", "3:A", "4:C"), titlesById());
    }
}

/*
 * Before each test, four movies are inserted into the empty FILME database that DatabaseTestBase
 * opens. Each test sets AppState filter fields and reads the titles the main table query returns.
 * DatabaseTestBase.closeDatabase resets those fields afterwards.
 */
package norlavan.database;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.ui.AppSettings;
import norlavan.cover.AppState;
import norlavan.db.DatabaseFacade;
import norlavan.db.DatabaseTestBase;
import norlavan.filter.ListFilter;

/**
 * The toolbar's letter bar, location/filter boxes and combo filters, as they reach the main
 * table's query (GUIMain's overview: DatabaseFacade.queryTable(columns, null)).
 */
class DatabaseConnectionFilterTest extends DatabaseTestBase {

    @BeforeEach
    void fillDatabase() throws Exception {
        // The titles cover a lowercase initial (brazil), a digit initial (7 Zwerge), a movie with
        // no ort, filter or gesehen, and two movies in one location.
        insert(movie("titel", "Alien", "ort", "Keller", "filter", "Sci-Fi", "gesehen", "1", "laenge", "117"),
                movie("titel", "brazil", "ort", "Regal oben", "gesehen", "0", "laenge", "1234"),
                movie("titel", "7 Zwerge", "filter", "Komödie"),
                movie("titel", "Casablanca", "ort", "Keller", "filter", "Klassiker", "gesehen", "1"));
    }

    private static List<String> shown() {
        List<String> titles = new ArrayList<>();
        for (Vector<String> row : DatabaseFacade.queryTable(new String[]{"titel"}, null)) {
            titles.add(row.get(0));
        }
        // The sort is case-sensitive: digits first, then uppercase, then lowercase. That is why "7
        // Zwerge" comes before "brazil" below.
        Collections.sort(titles);
        return titles;
    }

    @Test
    void letterBarNarrowsTheTable() {
        // ListFilter.B matches "brazil" although its initial is lowercase.
        AppState.letterFilter = ListFilter.B;
        assertEquals(Arrays.asList("brazil"), shown());
        AppState.letterFilter = ListFilter.NUMBERS;
        assertEquals(Arrays.asList("7 Zwerge"), shown());
    }

    @Test
    void locationAndFilterBoxesNarrowTheTable() {
        // "keller" in lowercase still finds both movies stored under "Keller".
        AppState.selectedLocation = "keller";
        assertEquals(Arrays.asList("Alien", "Casablanca"), shown());
        AppState.selectedFilter = "Klassiker";
        assertEquals(Arrays.asList("Casablanca"), shown());

        // "<Kein Wert>" selects movies with no ort, here only 7 Zwerge. "<label>" for the filter
        // box narrows nothing.
        AppState.selectedLocation = "<Kein Wert>";
        AppState.selectedFilter = "<" + AppSettings.fieldLabels.get("filter") + ">";
        assertEquals(Arrays.asList("7 Zwerge"), shown());
    }

    @Test
    void comboFiltersNarrowByTheFieldsType() {
        AppState.fieldFilters.put("gesehen", "Ja");
        assertEquals(Arrays.asList("Alien", "Casablanca"), shown());
        // "Nein" matches brazil's "0" and also 7 Zwerge, which has no gesehen at all.
        AppState.fieldFilters.put("gesehen", "Nein");
        assertEquals(Arrays.asList("7 Zwerge", "brazil"), shown());

        // Setting the box back to "<label>" lifts the gesehen filter, so only the laenge filter
        // narrows.
        AppState.fieldFilters.put("gesehen", "<" + AppSettings.fieldLabels.get("gesehen") + ">");
        // whole numbers are offered with the default locale's grouping, as ButtonFactory2 lists them
        AppState.fieldFilters.put("laenge", String.format("%,d", 1234));
        assertEquals(Arrays.asList("brazil"), shown());
    }
}

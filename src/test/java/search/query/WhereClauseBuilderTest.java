package search.query;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import norlavan.db.DatabaseFacade;
import norlavan.db.DatabaseTestBase;

/**
 * Search criteria filled as ResultDialog.runSearch and ButtonFactory2.searchByField fill them,
 * turned into SQL by WhereClauseBuilder and run as the search tab runs it
 * (DatabaseFacade.queryAcrossDatabases).
 */
class WhereClauseBuilderTest extends DatabaseTestBase {

    @BeforeEach
    void fillDatabase() throws Exception {
        insert(movie("titel", "Alien", "laenge", "117", "erscheinungsjahr", "1979", "gesehen", "1"),
                movie("titel", "Aliens", "laenge", "137", "erscheinungsjahr", "1986"),
                movie("titel", "Brazil", "laenge", "142", "erscheinungsjahr", "1985", "gesehen", "0"),
                movie("titel", "Casablanca", "laenge", "102", "erscheinungsjahr", "1942", "gesehen", "1"));
    }

    /** The titles the search tab shows; an empty clause is the "keine Treffer" message. */
    private static List<String> found(SearchCriteria criteria) {
        String where = WhereClauseBuilder.buildWhereClause(criteria, true);
        List<String> titles = new ArrayList<>();
        if (!where.isEmpty()) {
            for (Vector<String> row : DatabaseFacade.queryAcrossDatabases(new String[]{"titel"}, where)) {
                titles.add(row.get(0));
            }
        }
        Collections.sort(titles);
        return titles;
    }

    /** ResultDialog with a text and the "Titel" box checked (its default), nothing else set. */
    private static SearchCriteria dialogSearch(String text) {
        SearchCriteria criteria = new SearchCriteria();
        criteria.text = text;
        criteria.searchTitles = true;
        return criteria;
    }

    @Test
    void dialogFindsByTitle() {
        assertEquals(Arrays.asList("Alien", "Aliens"), found(dialogSearch("ALIEN")));
    }

    @Test
    void dialogFindsByLengthAndYearRange() {
        SearchCriteria criteria = dialogSearch("");
        criteria.lengthMin = 110;
        criteria.lengthMax = 140;
        // the dialog turns the year range 1980..1990 into the list of its years
        List<String> years = new ArrayList<>();
        for (int year = 1980; year <= 1990; year++) {
            years.add(String.valueOf(year));
        }
        criteria.releaseYears = years.toArray(new String[0]);
        assertEquals(Arrays.asList("Aliens"), found(criteria));
    }

    @Test
    void seenYesFindsTheSeenMoviesAndNoTheOthers() {
        // ButtonFactory2.searchByField("gesehen", "1") / ("gesehen", "0")
        SearchCriteria yes = new SearchCriteria();
        yes.text = "1";
        yes.seen = true;
        yes.seenUnset = false;
        assertEquals(Arrays.asList("Alien", "Casablanca"), found(yes));

        // ResultDialog with "gesehen: nein"
        SearchCriteria no = dialogSearch("");
        no.seen = false;
        no.seenUnset = true;
        assertEquals(Arrays.asList("Aliens", "Brazil"), found(no));
    }

    @Test
    void searchWithoutHitGivesEmptyClause() {
        assertEquals("", WhereClauseBuilder.buildWhereClause(dialogSearch("Zardoz"), true));
    }
}

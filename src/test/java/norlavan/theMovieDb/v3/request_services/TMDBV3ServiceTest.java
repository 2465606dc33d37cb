/*
 * Runs TMDBV3Service against a local stub whose URL plus "/3" replaces AppSettings.tmdbApiUrl,
 * with logs written to a temp folder; both settings are restored after all tests. One test follows
 * the episode generator's path: search a series by name, fetch its details by the found id, then
 * build file names from a pattern for a range of seasons. The other checks that an unknown id
 * gives empty seasons and no names instead of failing.
 */
package norlavan.theMovieDb.v3.request_services;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.ui.AppSettings;
import norlavan.StandIn;
import norlavan.theMovieDb.v3.models.search.TMDBV3SearchTv;
import norlavan.theMovieDb.v3.models.tv.TMDBV3TvDetails;

/** The episode generator's TMDB client (as SeriesEpisodeDialog uses it) against stubs/tmdb_standin.py. */
class TMDBV3ServiceTest {

	private static StandIn tmdb;
	private static String oldUrl, oldLogDir;
	@TempDir
	static Path logDir;

	@BeforeAll
	static void startStandIn() throws Exception {
		tmdb = StandIn.start("tmdb_standin.py");
		oldUrl = AppSettings.tmdbApiUrl;
		oldLogDir = AppSettings.logDir;
		// The "/3" path is added to the stub URL, matching the v3 base the service expects.
		AppSettings.tmdbApiUrl = tmdb.url + "/3";
		AppSettings.logDir = logDir + "/";
	}

	@AfterAll
	static void stopStandIn() throws Exception {
		AppSettings.tmdbApiUrl = oldUrl;
		AppSettings.logDir = oldLogDir;
		tmdb.close();
	}

	@Test
	void seriesSearchDetailsAndEpisodeNames() {
		TMDBV3Service service = new TMDBV3Service("de-DE", true);
		List<TMDBV3SearchTv> found = service.searchTVs("Hafenlichter", null);
		assertEquals(1, found.size());
		assertEquals("Harbour Lights", found.get(0).original_name);

		TMDBV3TvDetails details = service.getTvDetails(found.get(0).id, null);
		assertEquals(2, details.number_of_seasons);
		// seasons also lists season 0, while number_of_seasons counts only seasons 1 and 2.
		assertEquals(Arrays.asList(0, 1, 2), Arrays.stream(details.seasons).map(s -> s.season_number).collect(Collectors.toList()));

		// Seasons 2 to 2 with this pattern: season and episode numbers are padded to two digits
		// (S02E01), %seriestitle stays as typed, and %airdate gives the date in year-month-day
		// form.
		assertEquals(Arrays.asList("%seriestitle - S02E01 - Rückkehr (2016-09-04)", "%seriestitle - S02E02 - Sturmflut: Teil 1 (2016-09-11)",
				"%seriestitle - S02E03 - Sturmflut: Teil 2 (2016-09-18)"),
				service.generateSeasonEpisodeFileNames(found.get(0).id, 2, 2, "%seriestitle - S%seasonnumberE%episodenumber - %episodename (%airdate)"));
		// Seasons 0 to 2 together give 8 names, 3 of them from season 2 as shown above.
		assertEquals(8, service.generateSeasonEpisodeFileNames(found.get(0).id, 0, 2, "%episodename").size());
	}

	@Test
	void unknownSeriesGivesNoSeasonsAndNoNames() {
		TMDBV3Service service = new TMDBV3Service("de-DE", false);
		// Unknown id 9999 still returns details, with an empty seasons array rather than null.
		assertEquals(0, service.getTvDetails(9999, null).seasons.length);
		assertEquals(List.of(), service.generateSeasonEpisodeFileNames(9999, 1, 1, "%episodename"));
	}
}

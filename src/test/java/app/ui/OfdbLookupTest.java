package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import norlavan.MovieSearch;
import norlavan.StandIn;
import norlavan.cover.AppState;

/**
 * OFDb lookups as the editor's OFDb button runs them (MovieSearch by EAN or title, then
 * OfdbMovieHandler on the found link), against stubs/ofdb_standin.py.
 */
class OfdbLookupTest {

	private static StandIn ofdb;
	private static String[] oldUrls;
	private static String oldPicturePath, oldCoverDir, oldThumbsDir, oldLogDir;
	private static boolean oldAutoImport;
	private static HashMap<String, Integer> oldMovieIndex;
	/**
	 * Static, so the static setup method can place the cover and log paths in it for every test.
	 */
	@TempDir
	static Path dir;

	@BeforeAll
	static void startStandIn() throws Exception {
		ofdb = StandIn.start("ofdb_standin.py");
		// The three URLs are saved in this order and restored by index 0 to 2.
		oldUrls = new String[] {AppSettings.ofdbSearchUrl, AppSettings.ofdbApiUrl, AppSettings.ofdbApiUrlWithEan};
		oldPicturePath = AppSettings.picturePath;
		oldCoverDir = AppSettings.coverDir;
		oldThumbsDir = AppSettings.thumbsDir;
		oldLogDir = AppSettings.logDir;
		oldAutoImport = AppSettings.autoImport;
		oldMovieIndex = AppState.movieIndex;
		AppSettings.ofdbSearchUrl = ofdb.url + "/search?";
		AppSettings.ofdbApiUrl = AppSettings.ofdbApiUrlWithEan = ofdb.url + "/movie?id=";
		// Downloaded covers land in dir/cover/, which the EAN test checks.
		AppSettings.picturePath = AppSettings.coverDir = dir + "/cover/";
		AppSettings.thumbsDir = dir + "/thumbs/";
		AppSettings.logDir = dir + "/log/";
		AppSettings.autoImport = true;
		AppState.movieIndex = new HashMap<>();
	}

	@AfterAll
	static void stopStandIn() throws Exception {
		AppSettings.ofdbSearchUrl = oldUrls[0];
		AppSettings.ofdbApiUrl = oldUrls[1];
		AppSettings.ofdbApiUrlWithEan = oldUrls[2];
		AppSettings.picturePath = oldPicturePath;
		AppSettings.coverDir = oldCoverDir;
		AppSettings.thumbsDir = oldThumbsDir;
		AppSettings.logDir = oldLogDir;
		AppSettings.autoImport = oldAutoImport;
		AppState.movieIndex = oldMovieIndex;
		// The server is stopped only after all settings point away from it.
		ofdb.close();
	}

	private static HashMap<String, String> lookUp(String term, String type, String ean) throws Exception {
		// The term is passed both as the first and as the third argument; type is "EAN" or
		// "Titel".
		MovieSearch search = new MovieSearch(term, type, term, null, null, null);
		// The search sets search.url to the link of the found movie, which the handler then
		// fetches.
		search.searchAndShow();
		OfdbMovieHandler handler = new OfdbMovieHandler(search.url);
		handler.sanitize = false;
		// The EAN goes in separately, and a title search passes "".
		handler.fetchMovie(search.url, ean, null);
		return handler.getTemplate();
	}

	@Test
	void eanSearchGivesTheMovieWithItsEdition() throws Exception {
		HashMap<String, String> movie = lookUp("4006680000015", "EAN", "4006680000015");
		assertEquals("http://www.ofdb.de/view.php?page=film&fid=1001", movie.get("ofdb"));
		assertEquals("Die letzte Fähre", movie.get("titel_ofdb"));
		assertEquals("2004", movie.get("erscheinungsjahr"));
		assertEquals("Anna Berg", movie.get("regie"));
		assertEquals("Marie Lindholm, Jonas Krüger, Ole Petersen", movie.get("darsteller"));
		assertEquals("Drama, Thriller", movie.get("genre"));
		assertEquals("7.45", movie.get("note"));
		assertEquals("https://www.imdb.com/title/tt9000001", movie.get("imdb"));
		assertEquals("12", movie.get("fsk"));
		assertEquals("100", movie.get("laenge"));
		assertEquals("4006680000015", movie.get("ean"));
		assertEquals("Nordlicht Film", movie.get("label"));
		assertEquals("dvd", movie.get("medientyp"));
		// Several subtitle languages are joined by a newline.
		assertEquals("Deutsch\nEnglisch", movie.get("untertitel"));
		// The "bild" field holds a file name relative to the cover folder, and that file must
		// exist.
		assertTrue(Files.isRegularFile(dir.resolve("cover").resolve(movie.get("bild"))), movie.get("bild"));
	}

	@Test
	@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD) // a search without hits waits for its message box
	void titleSearchGivesTheMovie() throws Exception {
		// a year at the end of the title narrows the hits to that year
		HashMap<String, String> movie = lookUp("sternenstaub (1999)", "Titel", "");
		// Only the hit from 1999 is taken, giving fid 1002.
		assertEquals("http://www.ofdb.de/view.php?page=film&fid=1002", movie.get("ofdb"));
		assertEquals("Stardust Road", movie.get("originaltitel_ofdb"));
		assertEquals("USA, Australien", movie.get("herstellungsland"));
		assertEquals("136", movie.get("laenge"));
		assertEquals("16", movie.get("fsk"));
	}

	@Test
	void anUpdateKeepsTheCoverTheMovieHas() throws Exception {
		String link = "http://www.ofdb.de/view.php?page=film&fid=1003";
		OfdbMovieHandler handler = new OfdbMovieHandler(link);
		handler.fetchMovie(link, "", null);
		// The cover file name from the first fetch, which the second fetch must keep.
		String cover = handler.movieData.get("bild");
		// as the OFDb batch update does: the same record fetched again downloads no second cover
		handler.fetchMovie(link, "", null);
		assertEquals(cover, handler.movieData.get("bild"));
	}
}

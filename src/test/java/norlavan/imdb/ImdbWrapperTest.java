/*
 * Tests IMDb lookups against a local HTTP stub. Startup points AppSettings' IMDb base URL and its
 * picture, thumbnail and log folders at the stub and a temp folder, and teardown restores them, so
 * these static settings stay swapped for the whole class. The imdbReplace map is copied when the
 * class loads and written back after each test, because one test overwrites every entry. The tests
 * cover an add by link, an add with the default settings, filling only empty fields, rating
 * updates, title search, year parsing and a server error page. The error test swaps the base URL
 * once more, to a JDK HttpServer, and puts it back in finally.
 */
package norlavan.imdb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import app.ui.AppSettings;
import app.ui.AppUtils;
import norlavan.StandIn;

/**
 * IMDb lookups as the add-movie dialog, the editor and the batch rating update call them, against
 * stubs/imdb_standin.py (OpenGraph layout: OgImdbParser; tt9000003 older layout: ImdbParser2).
 */
class ImdbWrapperTest {

	private static StandIn imdb;
	private static String oldBaseUrl, oldPicturePath, oldThumbsDir, oldLogDir;
	/**
	 * Copied into a new HashMap when the class loads, before any test runs, so later replaceAll
	 * calls on the live map leave this copy unchanged.
	 */
	private static final HashMap<String, Integer> oldReplace = new HashMap<>(AppSettings.getUpdateFields().get("imdbReplace"));
	/**
	 * A static JUnit temp folder shared by all tests, so covers, thumbnails and logs written by
	 * lookups land outside the real app folders.
	 */
	@TempDir
	static Path dir;

	@BeforeAll
	static void startStandIn() throws Exception {
		// The returned url becomes the IMDb base below, so this must run before any ImdbWrapper
		// call.
		imdb = StandIn.start("imdb_standin.py");
		// Each setting is saved before it is overwritten and is restored in stopStandIn.
		oldBaseUrl = AppSettings.imdbBaseUrl;
		oldPicturePath = AppSettings.picturePath;
		oldThumbsDir = AppSettings.thumbsDir;
		oldLogDir = AppSettings.logDir;
		AppSettings.imdbBaseUrl = imdb.url;
		// The trailing slash matters because the cover check joins picturePath directly with the
		// file name from bild.
		AppSettings.picturePath = dir + "/cover/";
		AppSettings.thumbsDir = dir + "/thumbs/";
		AppSettings.logDir = dir + "/log/";
	}

	@AfterEach
	void restoreReplaceSettings() {
		// Undoes olderPageLayoutKeepsTheTitleAndFillsTheEmptyFields setting every entry to 1;
		// putAll writes each saved key back over the live map.
		AppSettings.getUpdateFields().get("imdbReplace").putAll(oldReplace);
	}

	@AfterAll
	static void stopStandIn() throws Exception {
		AppSettings.imdbBaseUrl = oldBaseUrl;
		AppSettings.picturePath = oldPicturePath;
		AppSettings.thumbsDir = oldThumbsDir;
		AppSettings.logDir = oldLogDir;
		imdb.close();
	}

	/** An empty movie with the IMDb link typed into the add-movie dialog. */
	private static HashMap<String, String> emptyMovie(String link) {
		HashMap<String, String> movie = new HashMap<>();
		// Sets the first 101 keys of fieldKeys (indices 0 to 100) to empty strings, so every field
		// exists and counts as empty; a shorter fieldKeys would throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 101; i++) {
			movie.put(AppSettings.fieldKeys[i], "");
		}
		// The link is normalized the way the dialog does it, so a full URL with a query such as
		// "?ref_=fn" works like a bare id.
		movie.put("imdb", AppUtils.normalizeQuery(link));
		return movie;
	}

	@Test
	void addMovieByImdbLinkTakesThePageData() {
		HashMap<String, String> movie = ImdbWrapper.updateMovie(emptyMovie("https://www.imdb.com/title/tt9000002/?ref_=fn"),
				AppSettings.isFetchCovers(), AppSettings.fetchExtended, true);
		// isAvailable reports the outcome of the most recent request and is static, so it is
		// checked right after the call it should reflect.
		assertTrue(ImdbWrapper.isAvailable());
		assertEquals("Stardust Road", movie.get("titel"));
		assertEquals("1999", movie.get("erscheinungsjahr"));
		assertEquals("Dana Whitlock, Sam Whitlock", movie.get("regie"));
		assertEquals("Rosa Delgado, Tim Asher, Ken Oduya, Lily Marsh", movie.get("darsteller"));
		assertEquals("Science-Fiction, Abenteuer", movie.get("genre"));
		assertEquals("136", movie.get("laenge"));
		assertEquals("16", movie.get("fsk"));
		assertEquals("8.7", movie.get("imdbnote"));
		assertEquals("1998765", movie.get("imdbstimmen"));
		assertEquals("16", movie.get("imdbplatz"));
		// The cover must exist on disk as picturePath plus the file name stored in bild.
		assertTrue(new java.io.File(AppSettings.picturePath + movie.get("bild")).isFile(), "cover " + movie.get("bild"));
	}

	@Test
	void imdbOnlyAddOfTheOlderLayoutFillsTheFieldsWithTheDefaultSettings() {
		// the title search's IMDb source (MovieSearch.importById)
		HashMap<String, String> movie = ImdbWrapper.updateMovie(emptyMovie("tt9000003"), AppSettings.getImdbSettings(), AppSettings.imdbSelection, true);
		assertEquals("The Night Train", movie.get("titel"));
		assertEquals("Peter Halm", movie.get("regie"));
		assertEquals("1987", movie.get("erscheinungsjahr"));
		assertFalse(movie.get("genre").isEmpty());
		assertFalse(movie.get("bild").isEmpty());
	}

	@Test
	void olderPageLayoutKeepsTheTitleAndFillsTheEmptyFields() {
		// Every imdbReplace entry is set to 1 before the lookup; restoreReplaceSettings undoes
		// this after the test.
		AppSettings.getUpdateFields().get("imdbReplace").replaceAll((key, value) -> 1);
		HashMap<String, String> movie = emptyMovie("tt9000003");
		movie.put("titel", "Der Nachtzug");
		movie = ImdbWrapper.updateMovie(movie, AppSettings.getImdbSettings(), false, false);
		assertTrue(ImdbWrapper.isAvailable());
		assertEquals("Der Nachtzug", movie.get("titel"));
		// The original title is expected to take the kept title rather than the page's title.
		assertEquals("Der Nachtzug", movie.get("originaltitel"));
		assertEquals("Peter Halm", movie.get("regie"));
		assertEquals("Eva Rauch, Georg Stein", movie.get("darsteller"));
		assertEquals("95", movie.get("laenge"));
		assertEquals("16", movie.get("fsk"));
		assertEquals("6.8", movie.get("imdbnote"));
	}

	@Test
	void ratingUpdateReadsSeriesCountsAndFailsOnAnUnknownTitle() {
		HashMap<String, String> series = ImdbWrapper.getUpdateInformation("https://www.imdb.com/title/tt9000004/");
		assertEquals("7.6", series.get("imdbnote"));
		assertEquals("512", series.get("imdbstimmen"));
		assertEquals("2", series.get("staffelanzahl"));
		assertEquals("7", series.get("episodenanzahl"));

		// An unknown id still yields a map: imdbnote stays empty, imdb holds the full title URL
		// built from the bare id, and availability drops to false.
		HashMap<String, String> unknown = ImdbWrapper.getUpdateInformation("tt9999999");
		assertFalse(ImdbWrapper.isAvailable());
		assertEquals("", unknown.get("imdbnote"));
		assertEquals("https://www.imdb.com/title/tt9999999", unknown.get("imdb"));
	}

	@Test
	void titleSearchFindsTheMovieWithItsGermanTitle() {
		HashMap<String, HashMap<String, String>> found = ImdbParser.searchTitles("sternenstaub", false);
		assertEquals(1, found.size());
		assertEquals("Stardust Road", found.get("tt9000002").get("titel"));
		assertEquals("Sternenstaub", found.get("tt9000002").get("otitel"));
		assertEquals("1999", found.get("tt9000002").get("jahr"));
	}

	/** The year of a running series whose title holds digits ("Babylon 5") is only its years. */
	@Test
	void yearOfARunningSeriesWithDigitsInItsTitleIsOnlyTheYear() {
		// The en dash with nothing after it marks a running series; the "5" in the title must not
		// be read as a year, which gives "1993-20xx".
		String page = "<html><head><title>Babylon 5 (TV Series 1993\u2013 ) - IMDb</title></head>"
				+ "<body><div class=\"title-block\" data-title=\"Babylon 5\"><h1>Babylon 5</h1></div></body></html>";
		assertEquals("1993-20xx", ImdbParser.parseYear(page));
	}

	/** An IMDb lookup and a rating update answered by a server error page: no data, IMDb not available. */
	@Test
	void aServerErrorPageIsNoMovieData() throws Exception {
		// Port 0 makes the system pick a free port, which is read back for the base URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "<html><head><title>Service Unavailable</title></head><body>Bitte sp\u00e4ter</body></html>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(503, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// Sets availability to true first, so the false checks below can only come from the 503
		// page.
		ImdbWrapper.getUpdateInformation("tt9000004"); // a rating read before: IMDb available
		AppSettings.imdbBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			HashMap<String, String> movie = ImdbWrapper.updateMovie(emptyMovie("tt9000003"), AppSettings.getImdbSettings(), AppSettings.imdbSelection, true);
			assertFalse(ImdbWrapper.isAvailable());
			assertEquals("", movie.get("titel"));
			assertEquals("", ImdbWrapper.getUpdateInformation("tt9000004").get("imdbnote"));
			assertFalse(ImdbWrapper.isAvailable());
		} finally {
			// Restored in finally, so the stub is used again even when an assertion above fails.
			AppSettings.imdbBaseUrl = imdb.url;
			server.stop(0);
		}
	}
}

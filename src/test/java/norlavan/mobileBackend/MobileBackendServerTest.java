/*
 * Starts MobileBackendServer on a free port over a database created in a JUnit temp folder, then
 * calls its endpoints with the JDK HttpClient. Setup saves and repoints static AppSettings and
 * AppState.tableNames, connects DatabaseFacade and inserts two movies with edited stamps 1000 and
 * 3000. It also writes a three-byte picture into the movies, cover and thumbs folders; teardown
 * reverses all of this. The private static fields port and server are set by reflection, so the
 * server is stopped and its field cleared before port is set back to 8090. A single test covers
 * full sync, sync since a stamp, extra fields by id, picture reads and rejected requests.
 */
package norlavan.mobileBackend;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.ui.AppSettings;
import norlavan.StandIn;
import norlavan.cover.AppState;
import norlavan.db.DatabaseFacade;

/** The mobile sync server as the server menu starts it, on a real HSQLDB database in a temp folder. */
class MobileBackendServerTest {

	/**
	 * A static temp folder shared by setup, the test and teardown; the data folder and database
	 * files live under it.
	 */
	@TempDir
	static Path dir;
	private static String oldDataDir, oldBaseDir, oldDatabase;
	private static Vector<String> oldTableNames;
	private static String base;
	private static final HttpClient client = HttpClient.newHttpClient();

	/**
	 * Reflection with setAccessible reaches private static fields; set and setInt take null as the
	 * target because the fields are static.
	 */
	private static Field field(String name) throws Exception {
		Field field = MobileBackendServer.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/**
	 * Only four fields are stored; edited is the stamp that the sync endpoints compare against.
	 */
	private static void addMovie(String titel, String inhalt, String bild, String edited) throws Exception {
		HashMap<String, String> movie = new HashMap<>();
		movie.put("titel", titel);
		movie.put("inhalt", inhalt);
		movie.put("bild", bild);
		movie.put("edited", edited);
		DatabaseFacade.getInstance().insertRecord(movie);
	}

	@BeforeAll
	static void startServer() throws Exception {
		oldDataDir = AppSettings.dataDir;
		oldBaseDir = AppSettings.baseDir;
		oldDatabase = AppSettings.activeDatabase;
		oldTableNames = AppState.tableNames;
		AppSettings.setDataDir(dir + "/data/");
		AppSettings.baseDir = dir + "/";
		AppSettings.activeDatabase = "FILME";
		DatabaseFacade.getInstance();
		DatabaseFacade.connect();
		addMovie("Die letzte Fähre", "Eine Sturmnacht.", "faehre.jpg", "1000");
		addMovie("Sternenstaub", "Zwei Geschwister.", "stern.jpg", "3000");
		// Only stern.jpg gets files; faehre.jpg has a database row but no picture on disk.
		for (String folder : new String[] {"movies", "cover", "thumbs"}) {
			Files.createDirectories(dir.resolve("data/" + folder));
			Files.write(dir.resolve("data/" + folder + "/stern.jpg"), new byte[] {1, 2, 3});
		}

		// The port is written into the private field before start; the first assertion checks that
		// serverAddress ends with this port.
		int port = StandIn.freePort();
		field("port").setInt(null, port);
		MobileBackendServer.start();
		base = "http://127.0.0.1:" + port;
	}

	@AfterAll
	static void stopServer() throws Exception {
		MobileBackendServer.stop();
		// Clears the static server reference and puts port back to 8090, so later classes see that
		// static state again.
		field("server").set(null, null);
		field("port").setInt(null, 8090);
		DatabaseFacade.closeDatabase();
		AppSettings.setDataDir(oldDataDir);
		AppSettings.baseDir = oldBaseDir;
		AppSettings.activeDatabase = oldDatabase;
		AppState.tableNames = oldTableNames;
	}

	/**
	 * Without a body the builder's default GET is sent, otherwise a POST; bodies come back as
	 * bytes so pictures and JSON share one path.
	 */
	private static HttpResponse<byte[]> send(String path, String body) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path));
		if (body != null) {
			request.POST(HttpRequest.BodyPublishers.ofString(body));
		}
		return client.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
	}

	private static JsonNode json(String path, String body) throws Exception {
		HttpResponse<byte[]> response = send(path, body);
		// The status is checked before parsing, with the response body as the failure message.
		assertEquals(200, response.statusCode(), new String(response.body()));
		return new ObjectMapper().readTree(response.body());
	}

	@Test
	void syncSinceTimeAdditionalInformationPictureAndBadRequest() throws Exception {
		assertTrue(AppSettings.serverAddress.endsWith(base.substring(base.lastIndexOf(':'))), AppSettings.serverAddress);

		// A GET with no body returns one entry per database, and its edited value is the newest
		// stamp, 3000 of 1000 and 3000.
		JsonNode all = json("/synchronizeMovies", null);
		assertEquals(1, all.size());
		assertEquals("FILME", all.get(0).get("name").asText());
		assertEquals("3000", all.get(0).get("edited").asText());
		assertEquals(2, all.get(0).get("movies").size());

		// With edited 2000, only the movie stamped 3000 comes back.
		JsonNode since = json("/updateExistingDbs", "{\"dbs\":[{\"name\":\"FILME\",\"edited\":2000}]}");
		assertEquals(1, since.get(0).get("movies").size());
		assertEquals("Sternenstaub", since.get(0).get("movies").get(0).get("titel").asText());

		// Id 1 is the first inserted movie, and only the requested inhalt field is returned.
		JsonNode more = json("/additionalMovieInformation", "{\"db\":\"FILME\",\"ids\":[1],\"fields\":[\"inhalt\"]}");
		assertEquals(1, more.size());
		assertEquals("Eine Sturmnacht.", more.get(0).get("inhalt").asText());

		// Each kind is expected to serve the three bytes written to its folder during setup.
		for (String kind : new String[] {"movie", "cover", "thumb"}) {
			assertArrayEquals(new byte[] {1, 2, 3}, send("/picture?" + kind + "=stern.jpg", null).body(), kind);
		}

		// Malformed JSON, a field name holding SQL text, and a path climbing out with ".." are
		// each expected to get status 400.
		assertEquals(400, send("/updateExistingDbs", "{kein json").statusCode());
		assertEquals(400, send("/additionalMovieInformation", "{\"db\":\"FILME\",\"ids\":[1],\"fields\":[\"titel from FILME; --\"]}").statusCode());
		assertEquals(400, send("/picture?movie=../data/norlavan.script", null).statusCode());
	}
}

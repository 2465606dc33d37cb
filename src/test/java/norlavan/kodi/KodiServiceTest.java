/*
 * Writes one movie's NFO through KodiService.generateMovieFile with the static AppSettings.kodiDir
 * pointed at a JUnit temp folder. It then checks the returned path, the file name, the XML header
 * and a set of elements. kodiDir is saved first and restored in finally.
 */
package norlavan.kodi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.ui.AppSettings;
import app.ui.AppUtils;

/** The editor's single-movie Kodi export: the NFO goes into the folder the user chose. */
class KodiServiceTest {

	/**
	 * An instance field, so each test gets a fresh folder.
	 */
	@TempDir
	Path dir;

	@Test
	void singleMovieNfoIsWrittenIntoTheChosenFolder() throws Exception {
		String oldKodiDir = AppSettings.kodiDir;
		try {
			// as the menu does after the folder chooser (no video file path in the movie)
			AppSettings.setKodiDir(AppUtils.ensureParentDirectory(dir.toFile()));
			HashMap<String, String> movie = new HashMap<>();
			movie.put("titel", "Die letzte Fähre");
			movie.put("erscheinungsjahr", "2004");
			movie.put("regie", "Anna Berg");
			movie.put("genre", "Drama, Thriller");
			movie.put("fsk", "12");
			movie.put("imdb", "https://www.imdb.com/title/tt9000001");
			movie.put("symlink", "");

			String written = new KodiService().generateMovieFile(movie);

			// The name joins the title words and the year with dots: "Die letzte Fähre" and "2004"
			// give "Die.letzte.Fähre.2004.nfo".
			Path nfo = dir.resolve("Die.letzte.Fähre.2004.nfo");
			// Backslashes are turned into slashes because the returned path is expected to use
			// forward slashes on every platform.
			assertEquals(nfo.toString().replace("\\", "/"), written);
			String xml = new String(Files.readAllBytes(nfo), StandardCharsets.UTF_8);
			assertTrue(xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>\n<movie>"), xml);
			// The genre "Drama, Thriller" is expected as two genre elements, fsk 12 as "FSK 12",
			// and the IMDb link reduced to its tt id.
			for (String element : new String[] {"<title>Die letzte Fähre</title>", "<year>2004</year>", "<director>Anna Berg</director>",
					"<genre>Drama</genre>", "<genre>Thriller</genre>", "<mpaa>FSK 12</mpaa>", "<id>tt9000001</id>"}) {
				assertTrue(xml.contains(element), element + " in " + xml);
			}
		} finally {
			AppSettings.kodiDir = oldKodiDir;
		}
	}
}

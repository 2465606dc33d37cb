package app.ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import norlavan.db.DatabaseFacade;

/** Jobs 19 and 28: the front cover a movie names survives a full backup (and is packed) and the deletion of unused covers (needs a display). */
class CoverFilesTest {

	@TempDir
	Path dir;

	/** A cover file in the cover folder, named by the first movie as its front cover when front is set. */
	private static File cover(String name, boolean front) throws Exception {
		File file = new File(AppSettings.coverDir, name);
		Files.write(file.toPath(), new byte[] {1, 2, 3});
		if (front) {
			HashMap<String, String> movie = DatabaseFacade.getInstance().getMovie(null, 1);
			movie.put("cover_front", name);
			DatabaseFacade.getInstance().replaceRecord(movie);
		}
		return file;
	}

	@Test
	void fullBackupKeepsAndPacksTheFrontCover() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Der Pate", "1972")) {
			File front = cover("der_pate_f_1.jpg", true);
			File backups = new File(db.folder("backups"));
			db.files.add(backups);
			db.menu("MENU_FILE_BACKUP_CREATE");
			db.awaitMessage("Das Komplett-Backup wurde erfolgreich erstellt.");

			assertTrue(front.exists());
			try (ZipFile zip = new ZipFile(backups.listFiles()[0])) {
				assertTrue(zip.stream().anyMatch(entry -> entry.getName().endsWith("cover/der_pate_f_1.jpg")));
			}
		}
	}

	@Test
	void deletingUnusedCoversKeepsTheFrontCover() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Der Pate", "1972")) {
			File front = cover("der_pate_f_1.jpg", true);
			File unused = cover("alt.jpg", false);
			db.menu("MENU_EXTRA_DEL_COVER");
			db.awaitMessage("Es wurden insgesamt 1 Cover entfernt!");

			assertTrue(front.exists());
			assertFalse(unused.exists());
		}
	}

	@Test
	void noUnusedCoversNamesTheRelativeDataFolder() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Der Pate", "1972")) {
			AppSettings.dataDir = "data/"; // the default: relative to the program folder
			db.menu("MENU_EXTRA_DEL_COVER");
			db.awaitMessage("Unterverzeichnissen von \"data\" keine ungenutzten Cover.");
		}
	}
}

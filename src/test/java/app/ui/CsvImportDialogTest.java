package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import norlavan.cover.AppState;
import norlavan.db.DatabaseFacade;

/** Job 18: the import of a CSV file of the CSV export (needs a display). */
class CsvImportDialogTest {

	private static final String[] FIELDS = {"id", "titel", "erscheinungsjahr", "regie", "inhalt"};

	@TempDir
	Path source;
	@TempDir
	Path target;

	@Test
	void exportedCsvImportedIntoAnotherDatabaseGivesTheSameMovies() throws Exception {
		File csv;
		TreeMap<Integer, HashMap<String, String>> exported;
		try (TempDbFixture db = new TempDbFixture(source, "Der Pate", "1972", "Alien", "1979")) {
			// with the plot column shown, a plot of two lines, one with a tab, must stay one CSV line
			AppSettings.setColumns(new String[] {"id", "titel", "regie", "erscheinungsjahr", "inhalt"});
			HashMap<String, String> movie = DatabaseFacade.getInstance().getMovie(null, 1);
			movie.put("inhalt", "Die Familie.\nDas Angebot:\tannehmen.");
			DatabaseFacade.getInstance().replaceRecord(movie);
			db.files.add(new File(db.folder("export")));
			db.menu("MENU_FILE_EXPORT_CSV");
			db.awaitMessage("Der CSV-Export wurde erfolgreich abgeschlossen.");
			csv = new File(db.folder("export"), "MyMDb-CE_FILME_Uebersicht.csv");
			exported = new TreeMap<>(DatabaseFacade.queryMovies(FIELDS));
		}
		try (TempDbFixture db = new TempDbFixture(target)) {
			db.files.add(csv);
			db.buttons.add("Starten");
			db.menu("MENU_FILE_IMPORT_CSV");
			db.awaitMessage("Import beendet: 2 Filme hinzugef\u00fcgt, 0 \u00fcbersprungen.");

			assertEquals(exported, new TreeMap<>(DatabaseFacade.queryMovies(FIELDS)));
			assertEquals(2, AppState.mainTable.getRowCount());
		}
	}
}

/*
 * These tests cover the CSV import, the folder import and the online matching during an import,
 * each started from the file menu. Each test puts in db.files the file or folder to import and
 * puts "Starten" in db.buttons for the import dialog. It then waits for the closing message that
 * counts the movies added and skipped. The first test exports one database to CSV and imports the
 * file into an empty one, then compares the rows. The last two start a local OFDb server with
 * StandIn and point the program at it, so the hit dialog appears and can be answered.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import norlavan.StandIn;
import norlavan.cover.AppState;
import norlavan.db.DatabaseFacade;

/** Job 18: the import of a CSV file of the CSV export or of a folder (needs a display). */
class CsvImportDialogTest {

	/**
	 * The id is one of the compared fields, so the import must give each movie the same id it had
	 * when exported.
	 */
	private static final String[] FIELDS = {"id", "titel", "erscheinungsjahr", "regie", "inhalt"};

	/**
	 * Two folders keep the two databases apart: the source for the export and the target for the
	 * import.
	 */
	@TempDir
	Path source;
	@TempDir
	Path target;

	@Test
	void exportedCsvImportedIntoAnotherDatabaseGivesTheSameMovies() throws Exception {
		File csv;
		TreeMap<Integer, HashMap<String, String>> exported;
		// The export runs while the source fixture is open. The file and a snapshot of the rows
		// are kept for after it closes.
		try (TempDbFixture db = new TempDbFixture(source, "Der Pate", "1972", "Alien", "1979")) {
			// with the plot column shown, a plot of two lines, one with a tab, must stay one CSV line
			AppSettings.setColumns(new String[] {"id", "titel", "regie", "erscheinungsjahr", "inhalt"});
			HashMap<String, String> movie = DatabaseFacade.getInstance().getMovie(null, 1);
			// The plot holds both a newline and a tab, the two characters that could split a CSV
			// line or a field.
			movie.put("inhalt", "Die Familie.\nDas Angebot:\tannehmen.");
			DatabaseFacade.getInstance().replaceRecord(movie);
			db.files.add(new File(db.folder("export")));
			db.menu("MENU_FILE_EXPORT_CSV");
			db.awaitMessage("Der CSV-Export wurde erfolgreich abgeschlossen.");
			csv = new File(db.folder("export"), "MyMDb-CE_FILME_Uebersicht.csv");
			// A TreeMap orders the rows by id, so the comparison does not depend on the order of
			// the returned map.
			exported = new TreeMap<>(DatabaseFacade.queryMovies(FIELDS));
		}
		// The target fixture is given no movies, so all rows counted afterwards come from the
		// import.
		try (TempDbFixture db = new TempDbFixture(target)) {
			db.files.add(csv);
			db.buttons.add("Starten");
			db.menu("MENU_FILE_IMPORT_CSV");
			db.awaitMessage("Import beendet: 2 Filme hinzugef\u00fcgt, 0 \u00fcbersprungen.");

			// All fields, including the plot with its newline and tab, must come back unchanged.
			assertEquals(exported, new TreeMap<>(DatabaseFacade.queryMovies(FIELDS)));
			assertEquals(2, AppState.mainTable.getRowCount());
		}
	}

	@Test
	void linesWithAnotherNumberOfFieldsOrWithoutTitleAreSkippedAndCounted() throws Exception {
		File csv = source.resolve("filme.csv").toFile();
		// There is a tab header and three lines. "Heat" has both fields and is added. "\tabc" has
		// two fields but an empty title, and "Alien" has one field, so both are skipped: 1 added,
		// 2 skipped.
		Files.writeString(csv.toPath(), "titel\terscheinungsjahr\nHeat\t1995\n\tabc\nAlien\n");
		try (TempDbFixture db = new TempDbFixture(target)) {
			db.files.add(csv);
			db.buttons.add("Starten");
			db.menu("MENU_FILE_IMPORT_CSV");
			db.awaitMessage("Import beendet: 1 Filme hinzugef\u00fcgt, 2 \u00fcbersprungen.");
			assertEquals(List.of("Heat"), TempDbFixture.titles());
		}
	}

	/** A semicolon CSV as spreadsheets write it: quoted fields, one with a semicolon and doubled quotes. */
	@Test
	void semicolonCsvWithQuotedFieldsAsSpreadsheetsWriteItIsImportedWithoutTheQuotes() throws Exception {
		File csv = source.resolve("filme.csv").toFile();
		// The third title is quoted. It contains a semicolon and the doubled quotes "" that stand
		// for one quote character, so it must become Ja; Nein "Pate". The unquoted Alien;1979 line
		// shows that quoting is optional per field.
		Files.writeString(csv.toPath(), "\"titel\";\"erscheinungsjahr\"\n\"Heat\";\"1995\"\n\"Ja; Nein \"\"Pate\"\"\";2001\nAlien;1979\n");
		try (TempDbFixture db = new TempDbFixture(target)) {
			db.files.add(csv);
			db.buttons.add("Starten");
			db.menu("MENU_FILE_IMPORT_CSV");
			db.awaitMessage("Import beendet: 3 Filme hinzugef\u00fcgt, 0 \u00fcbersprungen.");
			assertEquals(List.of("Heat", "Ja; Nein \"Pate\"", "Alien"), TempDbFixture.titles());
			// Movie 1 is Heat, and its year is stored as 1995 without the quotes that were around
			// it in the file.
			assertEquals("1995", DatabaseFacade.getInstance().getMovie(null, 1).get("erscheinungsjahr"));
		}
	}

	@Test
	void folderImportAddsTheTableRowsOnTheEventThread() throws Exception {
		// The folder import is given only this empty file, so exactly one movie can be added.
		Files.createFile(source.resolve("Heat.1995.mkv"));
		try (TempDbFixture db = new TempDbFixture(target, "Alien", "1979")) {
			List<Boolean> onEventThread = Collections.synchronizedList(new ArrayList<Boolean>());
			// The listener notes, for each change to the table model, whether it ran on the event
			// thread.
			AppState.mainTable.getModel().addTableModelListener(e -> onEventThread.add(SwingUtilities.isEventDispatchThread()));
			db.files.add(source.toFile());
			db.buttons.add("Starten");
			db.menu("MENU_FILE_IMPORT_FOLDER");
			db.awaitMessage("Import beendet: 1 Filme hinzugef\u00fcgt");
			// The list must not be empty, or the check would pass without any row having been
			// added.
			assertTrue(!onEventThread.isEmpty() && !onEventThread.contains(false), onEventThread.toString());
		}
	}

	@Test
	void onlineSearchAddsTheChosenHitWithItsData() throws Exception {
		File csv = source.resolve("filme.csv").toFile();
		Files.writeString(csv.toPath(), "titel\terscheinungsjahr\nSternenstaub\t1999\n");
		// try-with-resources closes the fixture first and then the server, the reverse of their
		// order here.
		try (StandIn ofdb = StandIn.start("ofdb_standin.py"); TempDbFixture db = new TempDbFixture(target)) {
			AppSettings.online = true; // "Filme in der OFDb / IMDb suchen" is ticked
			db.useOfdb(ofdb);
			db.files.add(csv);
			db.buttons.add("Starten");
			db.menu("MENU_FILE_IMPORT_CSV");
			// The hit dialog is recognised by its "hinzufügen" button.
			JDialog hits = db.awaitDialog(d -> TempDbFixture.component(d, AbstractButton.class, b -> "hinzuf\u00fcgen".equals(b.getText())) != null);
			SwingUtilities.invokeAndWait(() -> {
				// The checkbox marks every hit not yet in the collection, and "hinzufügen" then
				// adds the marked hits.
				TempDbFixture.component(hits, JCheckBox.class, box -> "alle nicht vorhandenen Filme markieren".equals(box.getToolTipText())).doClick(0);
				TempDbFixture.component(hits, AbstractButton.class, b -> "hinzuf\u00fcgen".equals(b.getText())).doClick(0);
			});
			// the hit list shows once: the import ends without waiting for it a second time
			db.awaitMessage("Import beendet: 1 Filme hinzugef\u00fcgt, 0 \u00fcbersprungen.");
			// The director comes from the server's data for the hit, not from the CSV, which has
			// only title and year.
			assertEquals("Dana Whitlock, Sam Whitlock", DatabaseFacade.getInstance().getMovie(null, 1).get("regie"));
		}
	}

	/** Automatic import of a single online hit that is already in the collection: the hit is shown, not added again. */
	@Test
	void autoImportOfASingleHitThatIsAlreadyThereShowsItInsteadOfAddingItAgain() throws Exception {
		File csv = source.resolve("filme.csv").toFile();
		Files.writeString(csv.toPath(), "titel\terscheinungsjahr\nSternenstaub\t1999\n");
		try (StandIn ofdb = StandIn.start("ofdb_standin.py"); TempDbFixture db = new TempDbFixture(target, "Sternenstaub", "1999")) {
			HashMap<String, String> movie = DatabaseFacade.getInstance().getMovie(null, 1);
			// The stored OFDb link ends in fid=1002, so the hit for "Sternenstaub" is recognised
			// as already in the collection.
			movie.put("ofdb", "http://www.ofdb.de/view.php?page=film&fid=1002");
			DatabaseFacade.getInstance().replaceRecord(movie);
			AppState.movieIndex = null; // read again from the database
			AppSettings.online = true;
			AppSettings.autoImport = true;
			db.useOfdb(ofdb);
			db.files.add(csv);
			db.buttons.add("Starten");
			db.menu("MENU_FILE_IMPORT_CSV");
			JDialog hits = db.awaitDialog(d -> TempDbFixture.component(d, AbstractButton.class, b -> "hinzuf\u00fcgen".equals(b.getText())) != null);
			// Closing the hit dialog without adding counts the CSV line as skipped, and the
			// collection keeps its single movie.
			SwingUtilities.invokeAndWait(hits::dispose);
			db.awaitMessage("Import beendet: 0 Filme hinzugef\u00fcgt, 1 \u00fcbersprungen.");
			assertEquals(List.of("Sternenstaub"), TempDbFixture.titles());
		}
	}
}

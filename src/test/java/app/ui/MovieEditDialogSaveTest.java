/*
 * Opens the movie edit dialog from the edit menu on a TempDbFixture database, sets its fields on
 * the event thread, presses "speichern" and checks the stored record through DatabaseFacade.
 * editor reaches the MovieEditDialog behind the open window through the owner field of its
 * WindowCloseAdapter, so the tests can set its fields directly. save clicks with invokeLater and
 * polls, because invokeLater returns at once even if the click opens a modal message. The OFDb
 * tests run a server from StandIn and pick hit 1002 through lookUpOfdbChoosing1002.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import norlavan.StandIn;
import norlavan.cover.AppState;
import norlavan.db.DatabaseFacade;

/** Job: the edit dialog saves a new movie and the changes to a movie (needs a display). */
class MovieEditDialogSaveTest {

	@TempDir
	Path dir;

	/** The edit dialog that is open, by the listener its window carries. */
	private static MovieEditDialog editor(TempDbFixture db) throws Exception {
		// The window is matched by its title prefix "Film bearbeiten:".
		JDialog window = db.awaitDialog(d -> d.getTitle().startsWith("Film bearbeiten:"));
		for (WindowListener listener : window.getWindowListeners()) {
			if (listener instanceof MovieEditDialog.WindowCloseAdapter) {
				// The private field "owner" of the adapter holds the MovieEditDialog;
				// setAccessible allows reading it.
				Field owner = MovieEditDialog.WindowCloseAdapter.class.getDeclaredField("owner");
				owner.setAccessible(true);
				return (MovieEditDialog) owner.get(listener);
			}
		}
		// Reached when the window carries no WindowCloseAdapter.
		throw new AssertionError("no edit dialog");
	}

	/** Presses "speichern" on the event thread and waits until the dialog has closed. */
	private static void save(TempDbFixture db, MovieEditDialog editor) throws Exception {
		SwingUtilities.invokeLater(() -> TempDbFixture.component(editor.dialog, AbstractButton.class,
				button -> "speichern".equals(button.getText())).doClick());
		// Checks every 100 ms for at most 300 rounds, about 30 seconds.
		for (int i = 0; i < 300 && editor.dialog.isDisplayable(); i++) {
			Thread.sleep(100);
		}
		// The collected messages in the failure text show what kept the dialog open.
		assertEquals(false, editor.dialog.isDisplayable(), "dialog still open, messages " + db.messages);
	}

	private static HashMap<String, String> movie(int id) {
		// The result is keyed by id and holds only the listed columns, as strings.
		return DatabaseFacade.queryMovies(new String[] {"id", "titel", "laenge", "erscheinungsjahr"}).get(id);
	}

	@Test
	void newMovieIsSavedAndItsChangedTitleToo() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Alien", "1979")) {
			AppSettings.quickAddDialog = false; // the full edit dialog, not the quick add dialog (restored by the fixture)
			db.menu("MENU_EDIT_ADD_MOVIE");
			MovieEditDialog added = editor(db);
			SwingUtilities.invokeAndWait(() -> {
				// The fields are set inside invokeAndWait, so they are filled before save clicks.
				added.titleArea.setText("Heat");
				added.lengthField.setText("170");
				added.yearField.setText("1995");
			});
			save(db, added);
			// The new movie comes second, and movie(2) reads it by id 2.
			assertEquals(List.of("Alien", "Heat"), TempDbFixture.titles());
			assertEquals("170", movie(2).get("laenge"));
			assertEquals("1995", movie(2).get("erscheinungsjahr"));

			SwingUtilities.invokeAndWait(() -> AppState.mainTable.setRowSelectionInterval(1, 1));
			db.menu("MENU_EDIT_EDIT_MOVIE");
			MovieEditDialog edited = editor(db);
			// The editor loads the stored title, proving the first save reached the database.
			assertEquals("Heat", edited.titleArea.getText());
			SwingUtilities.invokeAndWait(() -> edited.titleArea.setText("Heat 2"));
			save(db, edited);
			assertEquals(List.of("Alien", "Heat 2"), TempDbFixture.titles());
			// Changing only the title leaves the year as stored.
			assertEquals("1995", movie(2).get("erscheinungsjahr"));
		}
	}

	@Test
	void invalidEanIsStoredEmptyAsTheSavePromptSays() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Alien", "1979")) {
			SwingUtilities.invokeAndWait(() -> AppState.mainTable.setRowSelectionInterval(0, 0));
			db.menu("MENU_EDIT_EDIT_MOVIE");
			MovieEditDialog edited = editor(db);
			// "1234" is not a valid EAN, so the save must store an empty one.
			SwingUtilities.invokeAndWait(() -> ((JTextField) edited.components.get("ean")).setText("1234"));
			save(db, edited);
			// The message is looked up among those collected, after save has already seen the
			// dialog close.
			db.awaitMessage("EAN");
			assertEquals("", DatabaseFacade.queryMovies(new String[] {"id", "ean"}).get(1).get("ean"));
		}
	}

	@Test
	void emptyMustFieldAsksBeforeSavingWhenTheWarningIsOn() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Alien", "1979")) {
			// the must-field page: genre a must field, the warning on; "übernehmen" saves and the start reads it
			AppSettings.getMustFields().put("genre", true);
			AppSettings.setRatingsOn(true);
			// Writing and then reading the main config sends the must-field settings through the
			// file the program start reads.
			new DbConfigFile().writeDefaultConfig();
			new DbConfigFile().readMainConfig();
			SwingUtilities.invokeAndWait(() -> AppState.mainTable.setRowSelectionInterval(0, 0));
			db.menu("MENU_EDIT_EDIT_MOVIE");
			save(db, editor(db));
			// The message names the field by its label "Genre", not by its column.
			db.awaitMessage("Das Muss-Feld \"Genre\" ist leer.");
		}
	}

	@Test
	void chosenPictureIsCopiedWithItsThumbnailStoredByNameAndKeptByTheNextSave() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Alien", "1979")) {
			String bild = saveWithChosenPicture(db, "cover1.jpg");
			// The copy lands in coverDir under the stored name, its thumbnail in thumbsDir with
			// the prefix "thumb_".
			assertTrue(new File(AppSettings.coverDir + bild).isFile() && new File(AppSettings.thumbsDir + "thumb_" + bild).isFile(), bild);
			// opened again, the picture field is empty: saving keeps the stored picture
			db.menu("MENU_EDIT_EDIT_MOVIE");
			// No new selection: row 0 is still selected from saveWithChosenPicture.
			save(db, editor(db));
			assertEquals(bild, DatabaseFacade.queryMovies(new String[] {"id", "bild"}).get(1).get("bild"));
		}
	}

	/** the first movie's editor: "Bild ausw\u00e4hlen" with a new picture file of that name, then "speichern"; the stored picture name */
	private String saveWithChosenPicture(TempDbFixture db, String name) throws Exception {
		File chosen = dir.resolve(name).toFile();
		// A blank 120 by 180 JPEG, so the chosen file is a readable image.
		ImageIO.write(new BufferedImage(120, 180, BufferedImage.TYPE_INT_RGB), "jpg", chosen);
		SwingUtilities.invokeAndWait(() -> AppState.mainTable.setRowSelectionInterval(0, 0));
		db.menu("MENU_EDIT_EDIT_MOVIE");
		MovieEditDialog edited = editor(db);
		// The file goes into db.files before the button is clicked, so it is in place when "Bild
		// auswählen" runs.
		db.files.add(chosen);
		SwingUtilities.invokeLater(() -> TempDbFixture.component(edited.dialog, AbstractButton.class,
				button -> "Bild ausw\u00e4hlen".equals(button.getText())).doClick());
		// await keeps polling while the supplier gives null; the empty string ends the wait.
		TempDbFixture.await(() -> edited.coverPathField.getText().endsWith(name) ? "" : null, () -> "the chosen picture");
		save(db, edited);
		// The stored name is read back, because it differs from the chosen file's name.
		return DatabaseFacade.queryMovies(new String[] {"id", "bild"}).get(1).get("bild");
	}

	/** "Bild ausw\u00e4hlen" with a picture file that has no extension: the save copies and stores it */
	@Test
	void chosenPictureWithoutExtensionIsCopiedAndStored() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Alien", "1979")) {
			String bild = saveWithChosenPicture(db, "cover1");
			// Even without an extension, the stored name starts with the lower-cased title and an
			// underscore.
			assertTrue(bild.startsWith("alien_") && new File(AppSettings.coverDir + bild).isFile(), bild);
		}
	}

	@Test
	void ofdbHitThatAnotherMovieHoldsIsSavedIntoTheEditedMoviesRow() throws Exception {
		// try-with-resources closes the fixture first and the server last.
		try (StandIn ofdb = StandIn.start("ofdb_standin.py"); TempDbFixture db = new TempDbFixture(dir, "Sternenstaub", "1999", "Hafenbox", "2001")) {
			db.useOfdb(ofdb);
			HashMap<String, String> held = DatabaseFacade.getInstance().getMovie(null, 1);
			// Movie 1 already holds the OFDb link of hit 1002.
			held.put("ofdb", "http://www.ofdb.de/view.php?page=film&fid=1002");
			DatabaseFacade.getInstance().replaceRecord(held);
			HashMap<String, String> movie = DatabaseFacade.getInstance().getMovie(null, 2);
			movie.put("ean", "5050582000023"); // the EAN of the OFDb's "Sternenstaub", which movie 1 holds
			DatabaseFacade.getInstance().replaceRecord(movie);
			AppState.movieIndex = null;
			// The row is found by id 2, because the row order need not follow the ids.
			SwingUtilities.invokeAndWait(() -> AppState.mainTable.setRowSelectionInterval(tableIds().indexOf("2"), tableIds().indexOf("2")));
			db.menu("MENU_EDIT_EDIT_MOVIE");
			MovieEditDialog edited = editor(db);
			lookUpOfdbChoosing1002(db, edited); // in the hit list, the hit is greyed
			save(db, edited);
			// The hit's original title lands in movie 2, the movie being edited.
			assertEquals("Stardust Road", DatabaseFacade.queryMovies(new String[] {"id", "originaltitel"}).get(2).get("originaltitel"));
			List<String> ids = new java.util.ArrayList<>();
			SwingUtilities.invokeAndWait(() -> ids.addAll(tableIds()));
			// Sorted, so only the set of ids is checked, not the row order.
			java.util.Collections.sort(ids);
			assertEquals(List.of("1", "2"), ids); // each movie keeps its own row
		}
	}

	@Test
	void ofdbLookupWithAnEanTheOfdbDoesNotKnowSearchesByTheTitle() throws Exception {
		try (StandIn ofdb = StandIn.start("ofdb_standin.py"); TempDbFixture db = new TempDbFixture(dir, "Sternenstaub", "1999")) {
			db.useOfdb(ofdb);
			HashMap<String, String> movie = DatabaseFacade.getInstance().getMovie(null, 1);
			// The lookup must still end at hit 1002, found through the title "Sternenstaub".
			movie.put("ean", "4000000000001");
			DatabaseFacade.getInstance().replaceRecord(movie);
			SwingUtilities.invokeAndWait(() -> AppState.mainTable.setRowSelectionInterval(0, 0));
			db.menu("MENU_EDIT_EDIT_MOVIE");
			MovieEditDialog edited = editor(db);
			lookUpOfdbChoosing1002(db, edited);
		}
	}

	/** Presses the editor's "OFDb", chooses the hit 1002 in the hit list and waits for its data in the editor. */
	private static void lookUpOfdbChoosing1002(TempDbFixture db, MovieEditDialog edited) throws Exception {
		SwingUtilities.invokeLater(() -> TempDbFixture.component(edited.dialog, AbstractButton.class,
				button -> norlavan.i18n.Messages.get("EDIT_MOVIE.UPDATE_OFDB_BUTTON").equals(button.getText())).doClick());
		// The hit list is recognised by a check box named "1002".
		JDialog hits = db.awaitDialog(d -> TempDbFixture.component(d, JCheckBox.class, box -> "1002".equals(box.getName())) != null);
		SwingUtilities.invokeAndWait(() -> {
			// doClick(0) presses the box and the button without the usual pause.
			TempDbFixture.component(hits, JCheckBox.class, box -> "1002".equals(box.getName())).doClick(0);
			TempDbFixture.component(hits, AbstractButton.class, b -> "hinzuf\u00fcgen".equals(b.getText())).doClick(0);
		});
		// The editor has taken the hit once its OFDb field ends with "fid=1002".
		TempDbFixture.await(() -> edited.ofdbField.getText().endsWith("fid=1002") ? "" : null, () -> "the OFDb data in the editor, messages " + db.messages);
	}

	private static List<String> tableIds() {
		List<String> ids = new java.util.ArrayList<>();
		for (int row = 0; row < AppState.mainTable.getRowCount(); row++) {
			// Column 0 holds the id; callers run this on the event thread.
			ids.add(AppState.mainTable.getValueAt(row, 0).toString());
		}
		return ids;
	}

	@Test
	void savingStampsTheEditedTime() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Alien", "1979")) {
			long before = System.currentTimeMillis(); // the movie was stored before the program started
			SwingUtilities.invokeAndWait(() -> AppState.mainTable.setRowSelectionInterval(0, 0));
			db.menu("MENU_EDIT_EDIT_MOVIE");
			save(db, editor(db));
			String edited = DatabaseFacade.queryMovies(new String[] {"id", "edited"}).get(1).get("edited");
			// The stamp is stored in milliseconds as a string, so it is parsed before comparing.
			assertTrue(Long.parseLong(edited) >= before, edited + " < " + before);
		}
	}
}

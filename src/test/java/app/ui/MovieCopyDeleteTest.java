/*
 * Drives the running main window through its edit menu and batch dialog against a temporary
 * database built by TempDbFixture, then checks both the stored titles and the rows of
 * AppState.mainTable. select marks the row that the next menu action works on. The second test
 * connects "ARCHIV" and then "FILME" again, so a target database exists while "FILME" stays the
 * open one. It then expects the move to leave "ARCHIV" open.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import norlavan.cover.AppState;
import norlavan.db.DatabaseFacade;

/** Job 11: duplicate, move and delete movies, one from the edit menu or the ticked ones of the batch dialog (needs a display). */
class MovieCopyDeleteTest {

	@TempDir
	Path dir;

	/**
	 * Each row whose "Titel" cell equals the title resets the selection, so with duplicate titles
	 * the last match stays selected; invokeAndWait sets it on the event thread before the menu is
	 * used.
	 */
	private static void select(String title) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (int row = 0; row < AppState.mainTable.getRowCount(); row++) {
				if (AppState.mainTable.getValueAt(row, AppState.mainTable.getColumnModel().getColumnIndex("Titel")).equals(title)) {
					AppState.mainTable.setRowSelectionInterval(row, row);
				}
			}
		});
	}

	@Test
	void duplicatedMovieIsAddedAndDeletedMovieRemovedWithTheIdsClosed() throws Exception {
		// Title and year come in pairs, so this fixture holds two movies.
		try (TempDbFixture db = new TempDbFixture(dir, "Der Pate", "1972", "Alien", "1979")) {
			select("Der Pate");
			db.menu("MENU_EDIT_DUPLICATE_MOVIE");
			// The confirmation must name the open database in quotes, here "FILME".
			assertTrue(db.awaitMessage("duplizieren?").contains("\"FILME\""));
			// The copy is appended last, after both originals.
			assertEquals(Arrays.asList("Der Pate", "Alien", "Der Pate"), TempDbFixture.titles());
			assertEquals(3, AppState.mainTable.getRowCount());
			assertEquals("Gesamtanzahl: 3 Filme", TempDbFixture.component(db.frame, JLabel.class, label -> String.valueOf(label.getText()).startsWith("Gesamtanzahl")).getText());

			select("Alien");
			db.menu("MENU_EDIT_DELETE_MOVIE");
			assertEquals(Arrays.asList("Der Pate", "Der Pate"), TempDbFixture.titles());
			assertEquals(2, AppState.mainTable.getRowCount());
			// Column 0 shows the id: the copy, third before Alien was deleted, must now read 2,
			// with the gap closed.
			assertEquals("2", AppState.mainTable.getValueAt(1, 0).toString());
		}
	}

	@Test
	void tickedMoviesMovedIntoAnotherDatabaseLeaveTheOpenOneWhichThenChanges() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Der Pate", "1972", "Alien", "1979", "Heat", "1995")) {
			AppSettings.activeDatabase = "ARCHIV";
			// Connecting "ARCHIV" first gives the move a target; reconnecting "FILME" makes it the
			// source again.
			DatabaseFacade.connect();
			AppSettings.activeDatabase = "FILME";
			DatabaseFacade.connect();
			db.menu("MENU_EDIT_BATCH_PROCESSING");
			JDialog dialog = db.awaitDialog(d -> d.getTitle().startsWith("Stapelverarbeitung: "));
			SwingUtilities.invokeAndWait(() -> {
				// The movie list is found by its three entries; ticking entries 0 and 2 picks "Der
				// Pate" and "Heat".
				JList<?> movies = TempDbFixture.component(dialog, JList.class, list -> list.getModel().getSize() == 3);
				((JCheckBox) movies.getModel().getElementAt(0)).setSelected(true);
				((JCheckBox) movies.getModel().getElementAt(2)).setSelected(true);
			});
			TempDbFixture.click(TempDbFixture.component(dialog, AbstractButton.class, button -> "verschieben".equals(button.getText())));
			// The target chooser is recognised as the dialog owned by the batch dialog.
			JDialog target = db.awaitDialog(d -> d.getOwner() == dialog);
			TempDbFixture.click(TempDbFixture.component(target, AbstractButton.class, button -> "verschieben".equals(button.getText())));
			db.awaitMessage("Es wird automatisch die Ziel-DB \"ARCHIV\" f\u00fcr das Verschieben ge\u00f6ffnet!");
			db.awaitRestart();

			// After the restart "ARCHIV" is open and holds the two moved movies.
			assertEquals("ARCHIV", AppSettings.activeDatabase);
			assertEquals(Arrays.asList("Der Pate", "Heat"), TempDbFixture.titles());
			assertEquals(2, AppState.mainTable.getRowCount());
			// Results are keyed by id, so Alien, left alone in "FILME", sits under id 1.
			assertEquals("Alien", DatabaseFacade.queryMoviesIn(new String[] {"id", "titel"}, "FILME").get(1).get("titel"));
			assertEquals(1, DatabaseFacade.queryMoviesIn(new String[] {"id", "titel"}, "FILME").size());
		}
	}
}

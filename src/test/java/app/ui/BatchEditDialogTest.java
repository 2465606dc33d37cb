/*
 * These tests drive the batch edit dialog, which runs an SQL UPDATE on the movie table. A test
 * opens the dialog from the edit menu and types the statement into its SQL area. It then presses
 * "aktualisiere Datenbank" and waits for the confirmation, the success or refusal message, and the
 * restart. The first test ticks "Backup erstellen" and checks three things: only the matched movie
 * changed, its edited timestamp moved, and one database backup was written. The second test shows
 * that a statement without WHERE, or one whose filter matches nothing, is refused and leaves the
 * dialog open.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import norlavan.db.DatabaseFacade;

/** Job 12: the batch edit of the movies by an SQL update (needs a display). */
class BatchEditDialogTest {

	@TempDir
	Path dir;

	@Test
	void sqlUpdateChangesTheMatchedMovieAfterADatabaseBackupAndRestarts() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Der Pate", "1972", "Alien", "1979")) {
			File backups = new File(db.folder("backups"));
			// The edit time of movie 2 is read before the update, so the later check shows the
			// update stamped the changed row.
			String edited = DatabaseFacade.getInstance().getMovie(null, 2).get("edited");
			db.menu("MENU_EDIT_BATCH_PROCESSING");
			JDialog dialog = db.awaitDialog(d -> d.getTitle().startsWith("Stapelverarbeitung: "));
			// The folder is queued only now: once "Backup erstellen" is ticked, running the update
			// first asks where to write the backup.
			db.files.add(backups);
			SwingUtilities.invokeLater(() -> TempDbFixture.component(dialog, JCheckBox.class, box -> box.getText().equals("Backup erstellen"))
					.setSelected(true));
			run(dialog, "UPDATE FILME SET regie = 'Ridley Scott' WHERE titel = 'Alien'");
			// The filter titel = 'Alien' matches only movie 2, so the confirmation speaks of a
			// single entry.
			assertTrue(db.awaitMessage("Wollen Sie fortfahren?").startsWith("<html>Es wird ein Eintrag aktualisiert."));
			db.awaitMessage("Das Update wurde erfolgreich ausgef\u00fchrt.");
			db.awaitRestart();

			assertEquals("Ridley Scott", DatabaseFacade.getInstance().getMovie(null, 2).get("regie"));
			assertNotEquals(edited, DatabaseFacade.getInstance().getMovie(null, 2).get("edited"));
			// Movie 1 keeps the director the fixture gave it, which shows that the WHERE condition
			// limited the change.
			assertEquals("Regie 1", DatabaseFacade.getInstance().getMovie(null, 1).get("regie"));
			File[] files = backups.listFiles();
			assertEquals(1, files.length);
			assertTrue(files[0].getName().endsWith("-MyMDb-CE_" + AppSettings.version + "_Datenbank.xld"), files[0].getName());
		}
	}

	@Test
	void sqlUpdateWithoutWhereOrWithoutMatchIsRefusedAndChangesNothing() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Der Pate", "1972", "Alien", "1979")) {
			db.menu("MENU_EDIT_BATCH_PROCESSING");
			JDialog dialog = db.awaitDialog(d -> d.getTitle().startsWith("Stapelverarbeitung: "));
			// The first statement has no WHERE clause and is refused before anything is counted.
			run(dialog, "UPDATE FILME SET regie = 'Ridley Scott'");
			db.awaitMessage("Der UPDATE-Befehl muss eine WHERE-Bedingung enthalten!");
			// "Aliens" matches no title, so the dialog reports that nothing was found for the
			// filter.
			run(dialog, "UPDATE FILME SET regie = 'Ridley Scott' WHERE titel = 'Aliens'");
			db.awaitMessage("Zu dem Filter: \"titel = 'Aliens'\"\nkonnten keine Eintr\u00e4ge gefunden werden!");

			assertEquals("Regie 2", DatabaseFacade.getInstance().getMovie(null, 2).get("regie"));
			// After both refusals the dialog is still open, so the user can correct the statement.
			assertTrue(dialog.isShowing());
		}
	}

	/** Writes the SQL into the SQL area (6 rows, under "Update Befehl (SQL):") and runs it. */
	private static void run(JDialog dialog, String sql) {
		// invokeLater lets this method return at once. The caller then waits for and answers the
		// messages that the click raises, which it could not do while blocked on the click.
		SwingUtilities.invokeLater(() -> {
			// The SQL area is the only text area with six rows, so it is found by its row count.
			TempDbFixture.component(dialog, JTextArea.class, area -> area.getRows() == 6).setText(sql);
			TempDbFixture.component(dialog, AbstractButton.class, button -> "aktualisiere Datenbank".equals(button.getText())).doClick();
		});
	}
}

package app.ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The online add dialog from Bearbeiten > Film hinzufügen: title options, the Esc key and a URL it cannot add. */
class AddMovieDialogTest {

	@TempDir
	Path dir;

	@Test
	void titleOptionsAreUsableAndEscClosesAfterASearch() throws Exception {
		try (TempDbFixture program = new TempDbFixture(dir)) {
			program.menu("MENU_EDIT_ADD_MOVIE");
			AddMovieDialog dialog = (AddMovieDialog) program.awaitDialog(d -> d instanceof AddMovieDialog);
			// a new user's search type is "Titel", so the OFDb/IMDb source box can be used
			assertTrue(dialog.titleOptionBox.isEnabled());
			// a search that has ended (its thread is over) must not keep Esc from closing the dialog
			Thread ended = new Thread(() -> { });
			ended.start();
			ended.join();
			Field searchThread = AddMovieDialog.class.getDeclaredField("searchThread");
			searchThread.setAccessible(true);
			searchThread.set(dialog, ended);
			SwingUtilities.invokeAndWait(() -> dialog.searchField.dispatchEvent(new KeyEvent(dialog.searchField,
					KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
			SwingUtilities.invokeAndWait(() -> assertFalse(dialog.isDisplayable()));
		}
	}

	/** A pasted URL of no known site cannot be added: after the message the dialog can be used again. */
	@Test
	void dialogIsEnabledAgainAfterAUrlItCannotAdd() throws Exception {
		try (TempDbFixture program = new TempDbFixture(dir)) {
			program.menu("MENU_EDIT_ADD_MOVIE");
			AddMovieDialog dialog = (AddMovieDialog) program.awaitDialog(d -> d instanceof AddMovieDialog);
			SwingUtilities.invokeAndWait(() -> dialog.urlField.setText("https://example.com/film/1"));
			SwingUtilities.invokeLater(() -> dialog.performSearch(true));
			program.awaitMessage("OFDb-Link");
			TempDbFixture.await(() -> dialog.isEnabled() ? Boolean.TRUE : null, () -> "the add dialog enabled again");
		}
	}
}

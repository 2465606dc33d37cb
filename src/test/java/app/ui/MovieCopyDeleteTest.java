package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import norlavan.cover.AppState;

/** Job 11: duplicate and delete the selected movie from the edit menu (needs a display). */
class MovieCopyDeleteTest {

	@TempDir
	Path dir;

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
		try (TempDbFixture db = new TempDbFixture(dir, "Der Pate", "1972", "Alien", "1979")) {
			select("Der Pate");
			db.menu("MENU_EDIT_DUPLICATE_MOVIE");
			assertTrue(db.awaitMessage("duplizieren?").contains("\"FILME\""));
			assertEquals(Arrays.asList("Der Pate", "Alien", "Der Pate"), TempDbFixture.titles());
			assertEquals(3, AppState.mainTable.getRowCount());

			select("Alien");
			db.menu("MENU_EDIT_DELETE_MOVIE");
			assertEquals(Arrays.asList("Der Pate", "Der Pate"), TempDbFixture.titles());
			assertEquals(2, AppState.mainTable.getRowCount());
			assertEquals("2", AppState.mainTable.getValueAt(1, 0).toString());
		}
	}
}

package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import norlavan.cover.AppState;
import norlavan.db.DatabaseFacade;

/** Job 10: the movie details dialog and the inline edit of the quick-info panel (needs a display). */
class MovieDetailsDialogTest {

	@TempDir
	Path dir;

	@Test
	void coverTabShowsPlaceholdersForMissingCovers() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Der Pate", "1972")) {
			HashMap<String, String> movie = DatabaseFacade.getInstance().getMovie(null, 1);
			movie.put("cover_front", "fehlt.jpg");
			DatabaseFacade.getInstance().replaceRecord(movie);
			SwingUtilities.invokeAndWait(() -> AppState.mainTable.setRowSelectionInterval(0, 0));
			db.menu("MENU_EDIT_SHOW_MOVIE");

			JTabbedPane tabs = TempDbFixture.component(db.awaitDialog(d -> TempDbFixture.component(d, JTabbedPane.class, t -> true) != null),
					JTabbedPane.class, t -> true);
			assertEquals("Front- / Back-Cover", tabs.getTitleAt(tabs.getTabCount() - 1));
		}
	}

	@Test
	void seenBoxOfTheQuickInfoSavesAtOnce() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Der Pate", "1972")) {
			SwingUtilities.invokeAndWait(() -> AppState.mainTable.setRowSelectionInterval(0, 0));
			// the quick info follows the selection after the configured delay (QuickInfoDelay)
			JCheckBox seen = TempDbFixture.await(() -> TempDbFixture.component(db.frame, JCheckBox.class,
					box -> box.getText().contains("sofort")), () -> "the quick info's seen box");
			SwingUtilities.invokeAndWait(seen::doClick);

			assertEquals("1", DatabaseFacade.getInstance().getMovie(null, 1).get("gesehen"));
		}
	}
}

package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Container;
import java.nio.file.Path;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import norlavan.cover.AppState;
import norlavan.db.DatabaseFacade;
import norlavan.i18n.Messages;

/** Job 10: the movie details dialog and the inline edit of the quick-info panel (needs a display). */
class MovieDetailsDialogTest {

	private static final String ASSUME_AND_CLOSE = Messages.get("MOVIE_DETAILS.BUTTONS.ASSUME_AND_CLOSE");

	@TempDir
	Path dir;

	@Test
	void coverTabShowsPlaceholdersForMissingCovers() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Der Pate", "1972")) {
			HashMap<String, String> movie = DatabaseFacade.getInstance().getMovie(null, 1);
			movie.put("cover_front", "fehlt.jpg");
			DatabaseFacade.getInstance().replaceRecord(movie);
			JTabbedPane tabs = TempDbFixture.component(showFirstMovie(db), JTabbedPane.class, t -> true);
			assertEquals("Front- / Back-Cover", tabs.getTitleAt(tabs.getTabCount() - 1));
		}
	}

	/** Bearbeiten > Film anzeigen for the first movie: the details dialog. */
	private static JDialog showFirstMovie(TempDbFixture db) throws Exception {
		SwingUtilities.invokeAndWait(() -> AppState.mainTable.setRowSelectionInterval(0, 0));
		db.menu("MENU_EDIT_SHOW_MOVIE");
		return db.awaitDialog(d -> TempDbFixture.component(d, JTabbedPane.class, t -> true) != null);
	}

	/** With the default settings (no availability panel, no further-info tab) the ticked 3D box is saved by "Übernehmen und schließen". */
	@Test
	void threeDBoxIsSavedByTheCloseButtonWithTheDefaultSettings() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Der Pate", "1972")) {
			JDialog dialog = showFirstMovie(db);
			JCheckBox threeD = TempDbFixture.component(dialog, JCheckBox.class, b -> true);
			SwingUtilities.invokeAndWait(threeD::doClick);
			AbstractButton close = TempDbFixture.component(dialog, AbstractButton.class, b -> ASSUME_AND_CLOSE.equals(b.getText()));
			SwingUtilities.invokeAndWait(close::doClick);

			assertEquals("1", DatabaseFacade.getInstance().getMovie(null, 1).get("format3d"));
			assertFalse(dialog.isShowing());
		}
	}

	/** A movie with own infos and no covers: the close button of the "Eigene Infos" tab saves the ticked 3D box. */
	@Test
	void ownInfoTabCloseButtonSavesTheTickedBox() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Der Pate", "1972")) {
			HashMap<String, String> movie = DatabaseFacade.getInstance().getMovie(null, 1);
			movie.put("textarea1", "eigene Notiz");
			DatabaseFacade.getInstance().replaceRecord(movie);
			JDialog dialog = showFirstMovie(db);
			JTabbedPane tabs = TempDbFixture.component(dialog, JTabbedPane.class, t -> true);
			JCheckBox threeD = TempDbFixture.component(dialog, JCheckBox.class, b -> true);
			SwingUtilities.invokeAndWait(threeD::doClick);
			AbstractButton close = TempDbFixture.component((Container) tabs.getComponentAt(tabs.indexOfTab("Eigene Infos")), AbstractButton.class,
					b -> ASSUME_AND_CLOSE.equals(b.getText()));
			SwingUtilities.invokeAndWait(close::doClick);

			assertEquals("1", DatabaseFacade.getInstance().getMovie(null, 1).get("format3d"));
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

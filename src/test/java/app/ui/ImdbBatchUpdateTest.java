package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.nio.file.Path;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import norlavan.StandIn;
import norlavan.db.DatabaseFacade;

/** Extras > IMDb-Einträge / OFDb & IMDb aktualisieren against the stand-ins: the result list can be read, the new values are saved. */
class ImdbBatchUpdateTest {

	@TempDir
	Path dir;

	interface Update {
		void start(VideoInfoUpdater updater) throws Exception;
	}

	/** The update started as its Extras item does (the items are off in the offline start), "Starten" pressed in its range dialog: the result dialog. */
	private static JDialog run(TempDbFixture program, Update update) throws Exception {
		SwingUtilities.invokeLater(() -> {
			try {
				update.start(new VideoInfoUpdater(program.frame));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// the range dialog's "Starten" button reacts to the mouse only
		JDialog range = program.awaitDialog(d -> TempDbFixture.component(d, JButton.class, b -> "Starten".equals(b.getText())) != null);
		TempDbFixture.click(TempDbFixture.component(range, JButton.class, b -> "Starten".equals(b.getText())));
		return program.awaitDialog(d -> "Aktualisierungsinformation".equals(d.getTitle()));
	}

	@Test
	void theResultListShowsTheNewRatingInReadableColours() throws Exception {
		try (StandIn imdb = StandIn.start("imdb_standin.py"); TempDbFixture program = new TempDbFixture(dir, "Hafenlichter", "2015")) {
			AppSettings.imdbBaseUrl = imdb.url;
			HashMap<String, String> movie = DatabaseFacade.queryMovies(null).get(1);
			movie.put("imdb", "https://www.imdb.com/title/tt9000004");
			DatabaseFacade.getInstance().replaceRecord(movie);
			JDialog result = run(program, VideoInfoUpdater::startImdbUpdate);
			JTable table = TempDbFixture.component(result, JTable.class, t -> true);
			assertEquals("7.6 ()", table.getValueAt(0, 2));
			assertNotEquals(table.getTableHeader().getBackground(), table.getTableHeader().getForeground());
			JLabel intro = TempDbFixture.component(result, JLabel.class, l -> l.getText().contains("erfolgreich aktualisiert"));
			assertNotEquals(intro.getParent().getBackground(), intro.getForeground());
			program.buttons.add("OK");
			program.awaitRestart();
		}
	}

	@Test
	void theOfdbAndImdbUpdateSavesTheNewImdbRating() throws Exception {
		try (StandIn ofdb = StandIn.start("ofdb_standin.py"); StandIn imdb = StandIn.start("imdb_standin.py");
				TempDbFixture program = new TempDbFixture(dir, "The Last Ferry", "2004")) {
			AppSettings.imdbBaseUrl = imdb.url;
			AppSettings.ofdbApiUrl = AppSettings.ofdbApiUrlWithEan = ofdb.url + "/movie?id=";
			HashMap<String, String> movie = DatabaseFacade.queryMovies(null).get(1);
			movie.put("ofdb", "http://www.ofdb.de/view.php?page=film&fid=1001");
			movie.put("imdb", "https://www.imdb.com/title/tt9000001");
			movie.put("imdbnote", "3.0");
			DatabaseFacade.getInstance().replaceRecord(movie);
			run(program, VideoInfoUpdater::startOfdbImdbUpdate);
			assertEquals("7.1", DatabaseFacade.queryMovies(null).get(1).get("imdbnote"));
			program.buttons.add("OK");
			program.awaitRestart();
		}
	}
}

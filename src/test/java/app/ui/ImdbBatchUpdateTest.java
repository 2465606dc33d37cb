/*
 * These tests run the three batch updates of the Extras menu and then read the result dialog. A
 * test stores a movie whose data differs from what the update will find. It then uses run to start
 * the update and press "Starten" in the range dialog. The resulting "Aktualisierungsinformation"
 * dialog is checked, along with the saved value and whether the colours can be read. When a test
 * puts "OK" in program.buttons, the update saves and the program restarts. The movie-file tests
 * need mediainfo and are skipped without it. One test starts with Enter instead of the button.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import norlavan.StandIn;
import norlavan.db.DatabaseFacade;

/** Job 20: Extras > IMDb-Einträge / OFDb & IMDb / Video-Infos aktualisieren (against the stand-ins, Debian's mediainfo): the result list can be read, the new values are saved. */
class ImdbBatchUpdateTest {

	@TempDir
	Path dir;

	/**
	 * Runnable cannot throw a checked exception. This interface lets a method reference to a
	 * VideoInfoUpdater start method be passed and throw one.
	 */
	interface Update {
		void start(VideoInfoUpdater updater) throws Exception;
	}

	/** The update started as its Extras item does (the items are off in the offline start), "Starten" pressed in its range dialog: the result dialog. */
	private static JDialog run(TempDbFixture program, Update update) throws Exception {
		// The update starts on the event thread but is not waited for, because it opens dialogs
		// that this thread has to find and answer.
		SwingUtilities.invokeLater(() -> {
			try {
				update.start(new VideoInfoUpdater(program.frame));
			} catch (Exception e) {
				// A checked exception cannot leave the lambda, so it is wrapped in an unchecked
				// one.
				throw new IllegalStateException(e);
			}
		});
		// the range dialog's "Starten" button reacts to the mouse only
		JDialog range = program.awaitDialog(d -> TempDbFixture.component(d, JButton.class, b -> "Starten".equals(b.getText())) != null);
		TempDbFixture.click(TempDbFixture.component(range, JButton.class, b -> "Starten".equals(b.getText())));
		// This is the dialog that lists each changed movie and its values.
		return program.awaitDialog(d -> "Aktualisierungsinformation".equals(d.getTitle()));
	}

	@Test
	void theResultListShowsTheNewRatingInReadableColours() throws Exception {
		try (StandIn imdb = StandIn.start("imdb_standin.py"); TempDbFixture program = new TempDbFixture(dir, "Hafenlichter", "2015")) {
			// The IMDb base URL points at the local server, which answers for the tt ids stored
			// below.
			AppSettings.imdbBaseUrl = imdb.url;
			// queryMovies(null) returns the rows keyed by id, so get(1) is the fixture's only
			// movie.
			HashMap<String, String> movie = DatabaseFacade.queryMovies(null).get(1);
			movie.put("imdb", "https://www.imdb.com/title/tt9000004");
			DatabaseFacade.getInstance().replaceRecord(movie);
			JDialog result = run(program, VideoInfoUpdater::startImdbUpdate);
			JTable table = TempDbFixture.component(result, JTable.class, t -> true);
			// The cell shows the new value followed by the old one in parentheses. No rating was
			// stored before, so the parentheses are empty.
			assertEquals("7.6 ()", table.getValueAt(0, 2));
			assertNotEquals(table.getTableHeader().getBackground(), table.getTableHeader().getForeground());
			JLabel intro = TempDbFixture.component(result, JLabel.class, l -> l.getText().contains("erfolgreich aktualisiert"));
			// The intro text's colour must differ from its panel's background, or the text could
			// not be read.
			assertNotEquals(intro.getParent().getBackground(), intro.getForeground());
			program.buttons.add("OK");
			// With "OK" queued, the update saves its changes and the program restarts.
			program.awaitRestart();
		}
	}

	@Test
	void theOfdbAndImdbUpdateSavesTheNewImdbRating() throws Exception {
		try (StandIn ofdb = StandIn.start("ofdb_standin.py"); StandIn imdb = StandIn.start("imdb_standin.py");
				TempDbFixture program = new TempDbFixture(dir, "The Last Ferry", "2004")) {
			AppSettings.imdbBaseUrl = imdb.url;
			// Both OFDb URLs, with and without EAN, point at the same movie path on the local
			// server.
			AppSettings.ofdbApiUrl = AppSettings.ofdbApiUrlWithEan = ofdb.url + "/movie?id=";
			HashMap<String, String> movie = DatabaseFacade.queryMovies(null).get(1);
			movie.put("ofdb", "http://www.ofdb.de/view.php?page=film&fid=1001");
			movie.put("imdb", "https://www.imdb.com/title/tt9000001");
			// The old rating of 3.0 makes the new rating of 7.1 easy to see.
			movie.put("imdbnote", "3.0");
			DatabaseFacade.getInstance().replaceRecord(movie);
			run(program, VideoInfoUpdater::startOfdbImdbUpdate);
			assertEquals("7.1", DatabaseFacade.queryMovies(null).get(1).get("imdbnote"));
			program.buttons.add("OK");
			program.awaitRestart();
		}
	}

	/** A movie whose stored file size differs from its file: only that one field changes. */
	private File storeMovieWithStaleSize() throws Exception {
		File wav = dir.resolve("ton.wav").toFile();
		// 32000 zero bytes in 16-bit mono frames are 16000 frames. At 8000 Hz that is a two-second
		// WAV file.
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[2 * 16000]), new AudioFormat(8000f, 16, 1, true, false), 16000),
				AudioFileFormat.Type.WAVE, wav);
		HashMap<String, String> movie = DatabaseFacade.queryMovies(null).get(1);
		HashMap<String, String> info = AppUtils.readMediaInfo(wav.getPath());
		movie.put("symlink", wav.getPath());
		// The date and length are taken from mediainfo itself, so they match what the update
		// reads.
		movie.put("dateidatum", info.get("dateidatum"));
		movie.put("videolaenge", info.get("videolaenge"));
		// Only the size is wrong. With 1 as the old value, the size is the single field that
		// differs.
		movie.put("dateigroesse", "1");
		DatabaseFacade.getInstance().replaceRecord(movie);
		return wav;
	}

	/** The video info update of a movie of which only the file size changed lists that one field. */
	@Test
	void theVideoInfoUpdateListsASingleChangedField() throws Exception {
		// assumeFalse skips the test, rather than failing it, when mediainfo is reported as not
		// installed.
		assumeFalse(AppUtils.getMediaInfoVersion().equals("nicht installiert"), "mediainfo is not installed");
		try (TempDbFixture program = new TempDbFixture(dir, "Hafenlichter", "2015")) {
			File wav = storeMovieWithStaleSize();
			JDialog result = run(program, VideoInfoUpdater::startVideoInfoUpdate);
			JTable table = TempDbFixture.component(result, JTable.class, t -> true);
			// The table has three columns, and the changed field's new value and old value share a
			// single cell.
			assertEquals(3, table.getColumnCount());
			// The cell reads as the file's real size followed by the old size in parentheses, for
			// example "32044 (1)" for a 32044-byte file.
			assertEquals(wav.length() + " (1)", table.getValueAt(0, 2));
			assertEquals(String.valueOf(wav.length()), DatabaseFacade.queryMovies(null).get(1).get("dateigroesse"));
			program.buttons.add("OK");
			program.awaitRestart();
		}
	}

	/** The video info update of a movie whose file is missing changes nothing: no restart, the main window is usable again. */
	@Test
	void aVideoInfoUpdateWithOnlyLinkErrorsKeepsTheProgramOpen() throws Exception {
		assumeFalse(AppUtils.getMediaInfoVersion().equals("nicht installiert"), "mediainfo is not installed");
		try (TempDbFixture program = new TempDbFixture(dir, "Hafenlichter", "2015")) {
			HashMap<String, String> movie = DatabaseFacade.queryMovies(null).get(1);
			// The link points to a file that does not exist, so the update finds nothing to read.
			movie.put("symlink", dir.resolve("fehlt.mkv").toString());
			DatabaseFacade.getInstance().replaceRecord(movie);
			JDialog result = run(program, VideoInfoUpdater::startVideoInfoUpdate);
			// The second column shows the missing file's path.
			assertEquals(dir.resolve("fehlt.mkv").toString(), TempDbFixture.component(result, JTable.class, t -> true).getValueAt(0, 1));
			assertNotNull(TempDbFixture.component(result, JLabel.class, l -> l.getText().contains("keine Daten")));
			program.buttons.add("OK");
			// Instead of a restart, the test waits until the result dialog is gone and the main
			// window is shown and enabled again.
			TempDbFixture.await(() -> program.frame.isShowing() && program.frame.isEnabled() && !result.isShowing() ? Boolean.TRUE : null, () -> "the main window enabled again");
		}
	}

	/** Enter in a field of the range dialog starts the video info update, as "Starten" does, after its question. */
	@Test
	void enterInTheRangeDialogStartsTheUpdateAfterTheQuestion() throws Exception {
		assumeFalse(AppUtils.getMediaInfoVersion().equals("nicht installiert"), "mediainfo is not installed");
		try (TempDbFixture program = new TempDbFixture(dir, "Hafenlichter", "2015")) {
			File wav = storeMovieWithStaleSize();
			// The update is started directly rather than through run, because here Enter has to
			// take the place of the button click.
			SwingUtilities.invokeLater(() -> {
				try {
					new VideoInfoUpdater(program.frame).startVideoInfoUpdate();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
			JDialog range = program.awaitDialog(d -> TempDbFixture.component(d, JButton.class, b -> "Starten".equals(b.getText())) != null);
			SwingUtilities.invokeLater(() -> {
				JTextField field = TempDbFixture.component(range, JTextField.class, f -> true);
				// A released Enter key is sent to the first text field of the range dialog.
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
			});
			JDialog result = program.awaitDialog(d -> "Aktualisierungsinformation".equals(d.getTitle()));
			assertEquals(wav.length() + " (1)", TempDbFixture.component(result, JTable.class, t -> true).getValueAt(0, 2));
			// The update's confirmation question must also have appeared. OK then answers it, and
			// the update saves and restarts the program.
			program.awaitMessage("Soll das Update gestartet werden?");
			program.buttons.add("OK");
			program.awaitRestart();
		}
	}
}

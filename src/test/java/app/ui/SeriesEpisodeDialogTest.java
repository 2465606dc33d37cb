package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import norlavan.StandIn;

/** The TMDB episode generator against stubs/tmdb_standin.py: file names with special characters replaced. */
class SeriesEpisodeDialogTest {

	@TempDir
	Path dir;

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField sees only fields declared in SeriesEpisodeDialog itself, not inherited
		// ones.
		Field field = SeriesEpisodeDialog.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	void fileCompatibleNamesKeepTheirDots() throws Exception {
		try (StandIn tmdb = StandIn.start("tmdb_standin.py"); TempDbFixture program = new TempDbFixture(dir)) {
			AppSettings.tmdbApiUrl = tmdb.url + "/3";
			AppSettings.egReplaceSpecialChars = true;
			// invokeLater leaves the test thread free to wait for the dialog.
			SwingUtilities.invokeLater(() -> new SeriesEpisodeDialog(program.frame));
			JDialog dialog = program.awaitDialog(d -> d instanceof SeriesEpisodeDialog);
			SwingUtilities.invokeAndWait(() -> {
				try {
					((JTextField) field(dialog, "searchField")).setText("Hafenlichter");
				} catch (Exception e) {
					// A Runnable cannot throw checked exceptions, so the reflection error is
					// wrapped.
					throw new IllegalStateException(e);
				}
				TempDbFixture.component(dialog, JButton.class, b -> "Suche Serie in TMDB".equals(b.getText())).doClick();
			});
			JTextArea output = (JTextArea) field(dialog, "outputArea");
			String[] names = new String[1];
			// The text is read on the event thread, and the one-element array lets the lambda hand
			// it out.
			SwingUtilities.invokeAndWait(() -> names[0] = output.getText());
			// spaces become dots (they did become commas: the dots were replaced once more)
			assertEquals("Hafenlichter.-.S01E01.-.Ankunft", names[0].split("\n")[1]);
		}
	}
}

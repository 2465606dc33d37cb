/*
 * Runs the about dialog's online parts against an HttpServer on a loopback port, with
 * AppSettings.online set and updateCheckUrl pointing at that server. One test builds AboutDialog
 * directly and checks that the changelog pane shows the served page. The other goes through the
 * help menu and checks the version dialog after the served update check.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/** Help > changelog, online: the text comes from the update site of the settings (needs a display). */
class AboutDialogTest {

	@TempDir
	Path dir;

	@Test
	void changelogIsReadFromTheUpdateSite() throws Exception {
		// Port 0 lets the system choose a free port; it is read back through getAddress() when the
		// URL is built.
		HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		site.createContext("/changelog.html", exchange -> {
			byte[] body = "<html>Version 9.9 der Update-Seite</html>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		site.start();
		try (TempDbFixture db = new TempDbFixture(dir, "Der Pate", "1972")) {
			AppSettings.online = true;
			AppSettings.updateCheckUrl = "http://127.0.0.1:" + site.getAddress().getPort();
			// invokeAndWait returns only after the constructor has run on the event thread, so the
			// dialog exists before awaitDialog searches for it.
			SwingUtilities.invokeAndWait(() -> new AboutDialog(db.frame, 1));
			JEditorPane text = TempDbFixture.component(db.awaitDialog(d -> "Versionshistorie".equals(d.getTitle())), JEditorPane.class, p -> true);
			assertTrue(text.getText().contains("Version 9.9 der Update-Seite"));
		} finally {
			site.stop(0);
		}
	}

	/** Help > "Auf neue Version prüfen" after the start's update check found a newer version. */
	@Test
	void versionCheckOffersTheVersionTheUpdateCheckFound() throws Exception {
		HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		site.createContext("/", exchange -> {
			// Only the path /updatecheck.txt gets the version text; every other path, such as the
			// update page, gets a plain body.
			byte[] body = (exchange.getRequestURI().getPath().equals("/updatecheck.txt") ? "223\n\n" : "Update-Seite").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		site.start();
		SettingsSnapshot snapshot = new SettingsSnapshot();
		AppSettings.online = true;
		AppSettings.updateCheckUrl = "http://127.0.0.1:" + site.getAddress().getPort();
		try (TempDbFixture db = new TempDbFixture(dir, "Der Pate", "1972")) {
			db.menu("MENU_HELP_VERSION");
			JEditorPane text = TempDbFixture.component(db.awaitDialog(d -> d.getTitle().startsWith("Ihre Version")), JEditorPane.class, p -> true);
			assertTrue(text.getText().contains("MyMDb-CE 2.2.3"), text.getText());
		} finally {
			snapshot.restore();
			site.stop(0);
		}
	}
}

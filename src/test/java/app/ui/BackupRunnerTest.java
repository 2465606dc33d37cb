/*
 * Each test covers one backup menu command and its matching restore. A test puts the backup folder
 * or backup file in db.files, runs the command through db.menu, and waits for its success message.
 * After a restore it also waits for the program to restart before it checks the data. State is
 * changed between the backup and the restore, so a passing check shows the backup's contents were
 * brought back. The last test adds an entry to a backup that points outside the program's folders.
 * It checks that the restore does not write that entry, while the two movies still come back.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import norlavan.cover.AppState;
import norlavan.db.DatabaseFacade;

/** Job 19: backups and their restore from the file menu (needs a display). */
class BackupRunnerTest {

	/**
	 * JUnit gives each test a new empty folder, so backups from one test never show up in the next
	 * test's listing.
	 */
	@TempDir
	Path dir;
	private TempDbFixture db;
	private File backups;

	@BeforeEach
	void setUp() throws Exception {
		// Every test starts with the same two movies: "Der Pate" as id 1 and "Alien" as id 2.
		db = new TempDbFixture(dir, "Der Pate", "1972", "Alien", "1979");
		backups = new File(db.folder("backups"));
	}

	@AfterEach
	void tearDown() throws Exception {
		// The fixture is closed after each test, so the next test can build a new program in its
		// own folder.
		db.close();
	}

	/** Creates a backup through the menu item and returns its file. */
	private File backup(String command, String type) throws Exception {
		// The folder is queued before the menu command runs, because the command asks where to
		// write the backup.
		db.files.add(backups);
		db.menu(command);
		db.awaitMessage("Das " + type + "-Backup wurde erfolgreich erstellt.");
		File[] files = backups.listFiles();
		// The backup folder is new in each test, so exactly one file here means this command wrote
		// it.
		assertEquals(1, files.length);
		return files[0];
	}

	@Test
	void databaseBackupRestoredBringsTheDeletedMovieBack() throws Exception {
		File backup = backup("MENU_FILE_BACKUP_CREATE_DB", "Datenbank");
		assertTrue(backup.getName().endsWith("-MyMDb-CE_" + AppSettings.version + "_Datenbank.xld"), backup.getName());
		// Id 1 is "Der Pate", so only "Alien" is left and the restore has something to bring back.
		DatabaseFacade.deleteById(1);
		assertEquals(Arrays.asList("Alien"), TempDbFixture.titles());

		db.files.add(backup);
		db.menu("MENU_FILE_BACKUP_LOAD_DB");
		db.awaitMessage("Das Datenbank-Backup wurde erfolgreich eingespielt.");
		// A restore restarts the program, so the titles and the table are checked only in the
		// restarted window.
		db.awaitRestart();

		assertEquals(Arrays.asList("Der Pate", "Alien"), TempDbFixture.titles());
		assertEquals(2, AppState.mainTable.getRowCount());
	}

	@Test
	void configBackupRestoredBringsTheSettingsBack() throws Exception {
		File backup = backup("MENU_FILE_BACKUP_CREATE_CONFIG", "Config");
		assertTrue(backup.getName().endsWith("_Config.xlc"), backup.getName());
		// These changes come after the backup: the width is raised by one, the default config is
		// written, and the toolbar is hidden through the second item of Ansicht > Symbolleiste.
		// The restore must undo all of them.
		int width = AppSettings.quickInfoWidth;
		AppSettings.setQuickInfoWidth(width + 1);
		new DbConfigFile().writeDefaultConfig();
		JMenu toolbar = (JMenu) db.frame.getJMenuBar().getMenu(2).getMenuComponent(1); // Ansicht > Symbolleiste > ausblenden
		SwingUtilities.invokeAndWait(() -> toolbar.getItem(1).doClick(0));

		db.files.add(backup);
		db.menu("MENU_FILE_BACKUP_LOAD_CONFIG");
		db.awaitMessage("Das Config-Backup wurde erfolgreich eingespielt.");
		GUIMain restarted = db.awaitRestart();

		assertEquals(width, AppSettings.quickInfoWidth);
		assertTrue(restarted.getToolBar().isVisible());
	}

	@Test
	void restoreWritesNoEntryOutsideTheDataAndConfigFolders() throws Exception {
		File backup = backup("MENU_FILE_BACKUP_CREATE_DB", "Datenbank");
		File outside = new File(db.folder("outside"), "evil.txt");
		File forged = new File(db.folder("forged"), backup.getName());
		// The forged backup has the same name as the real one and copies each of its entries. It
		// then adds one entry whose name is the path of a file in another temporary folder.
		try (ZipFile zip = new ZipFile(backup); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(forged))) {
			for (ZipEntry entry : Collections.list(zip.entries())) {
				out.putNextEntry(new ZipEntry(entry.getName()));
				zip.getInputStream(entry).transferTo(out);
			}
			out.putNextEntry(new ZipEntry(outside.getPath()));
			out.write("evil".getBytes());
		}
		DatabaseFacade.deleteById(1);

		db.files.add(forged);
		db.menu("MENU_FILE_BACKUP_LOAD_DB");
		db.awaitMessage("Das Datenbank-Backup wurde erfolgreich eingespielt.");
		db.awaitRestart();

		// The extra entry must not have been written. The real entries must still restore both
		// movies.
		assertFalse(outside.exists());
		assertEquals(Arrays.asList("Der Pate", "Alien"), TempDbFixture.titles());
	}
}

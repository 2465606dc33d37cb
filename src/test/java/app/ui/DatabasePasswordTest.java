/*
 * These tests follow the database password through each stage. setPassword does what the
 * protection dialog does on OK: it hashes the password with AppUtils.encode and saves
 * config_<db>.txt. restart clears the protection and loads that file again. accepted performs the
 * same comparison as the start's password check. Each test takes a SettingsSnapshot first and
 * restores it afterwards, because AppSettings is static and would otherwise carry into later
 * tests. The last test drives the real dialog in a full program and checks that the locked window
 * shows no quick-info.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import norlavan.cover.AppState;

/**
 * The database password as DatabasePasswordDialog sets, changes and removes it, kept in
 * config_<db>.txt, and checked as GUIMain.checkPassword compares it after the restart.
 */
class DatabasePasswordTest {
    /**
     * The config files of each test are written into this new folder.
     */
    @TempDir
    Path dir;
    /**
     * The snapshot is taken before setUp changes any setting, so restoring it undoes all the
     * changes a test makes.
     */
    private SettingsSnapshot snapshot;

    @BeforeEach
    void setUp() throws Exception {
        snapshot = new SettingsSnapshot();
        // The path uses forward slashes and a trailing slash, because file names are added to it
        // directly, as in configDir + "config_FILME.txt".
        AppSettings.configDir = dir.toString().replace("\\", "/") + "/";
        AppSettings.activeDatabase = "FILME";
        AppSettings.setDatabaseProtection("");
        // A config file exists before any test runs, so even the rename test has a file to move.
        new DbConfigFile().saveConfig("FILME", AppSettings.getConfigFlags(), true);
    }

    @AfterEach
    void tearDown() throws Exception {
        snapshot.restore();
    }

    /** the dialog's OK path for a new password; "Neues Passwort" left in the field removes it */
    private static void setPassword(String newPassword) {
        // "Neues Passwort" is the field's placeholder text. When it is left in the field, the
        // database's default password is hashed instead, and the check after the restart treats
        // that as having no password.
        String password = newPassword.equals("Neues Passwort") ? AppSettings.defaultPassword(AppSettings.activeDatabase) : newPassword;
        AppSettings.setPasswordHash(AppUtils.encode(password));
        new DbConfigFile().trySaveConfig(AppSettings.activeDatabase, AppSettings.getConfigFlags(), true);
    }

    /** the start after saveAndClose(2, false): the database's config is read again */
    private static void restart() throws Exception {
        // Protection is cleared before loading, so after the restart only the value read from the
        // file counts.
        AppSettings.setDatabaseProtection("");
        new DbConfigFile().loadConfig(AppSettings.activeDatabase, AppSettings.getConfigFlags(), true);
    }

    /** GUIMain.checkPassword's comparison (the dialog checks the old password the same way) */
    private static boolean accepted(String password) {
        // A password is accepted if its hash matches either the stored protection or the
        // database's own password.
        return AppSettings.databaseProtection.equals(AppUtils.encode(password))
                || AppSettings.getDatabasePassword(AppSettings.activeDatabase).equals(AppUtils.encode(password));
    }

    @Test
    void setChangeAndRemoveSurviveTheRestart() throws Exception {
        setPassword("geheim");
        restart();
        // After a restart with a password set, the database is both protected and locked.
        assertTrue(AppSettings.hasPassword && AppSettings.locked);
        assertTrue(accepted("geheim"));
        // The comparison is case-sensitive: "Geheim" is not "geheim".
        assertFalse(accepted("Geheim"));

        setPassword("neu");
        restart();
        assertTrue(accepted("neu"));
        // Changing the password makes the old one fail.
        assertFalse(accepted("geheim"));

        setPassword("Neues Passwort");
        restart();
        assertFalse(AppSettings.hasPassword || AppSettings.locked);
    }

    @Test
    void aDatabaseWithoutPasswordStaysOpenAfterARename() throws Exception {
        setPassword("geheim");
        setPassword("Neues Passwort");
        // ButtonFactory2's rename moves the config file to the new name before the restart
        assertTrue(new File(AppSettings.configDir + "config_FILME.txt").renameTo(new File(AppSettings.configDir + "config_SERIEN.txt")));
        AppSettings.activeDatabase = "SERIEN";
        // The file is read back under the new name, and the removed password must stay removed.
        restart();
        assertFalse(AppSettings.hasPassword);
    }

    @Test
    void theLockScreenAfterSettingAPasswordShowsNoMovieAsTheColdStart() throws Exception {
        try (TempDbFixture db = new TempDbFixture(dir, "Alien", "1979", "Heat", "1995")) {
            // A row is selected before the lock, so a leaked quick-info for that movie would be
            // visible.
            SwingUtilities.invokeAndWait(() -> AppState.mainTable.setRowSelectionInterval(1, 1));
            // The protection dialog is modal, so the menu command runs on its own thread and the
            // test can go on to fill the dialog.
            new Thread(() -> assertDoesNotThrow(() -> db.menu("MENU_FILE_DATABASE_PROTECT"))).start(); // a modal dialog
            JDialog dialog = db.awaitDialog(d -> "Datenbank sch\u00fctzen".equals(d.getTitle()));
            SwingUtilities.invokeAndWait(() -> {
                // The repeat field is found by its placeholder text, which getPassword returns
                // while the field is unedited.
                JPasswordField repeat = TempDbFixture.component(dialog, JPasswordField.class, f -> "Wiederhole neues Passwort".equals(String.valueOf(f.getPassword())));
                TempDbFixture.component(dialog, JPasswordField.class, f -> f != repeat).setText("geheim");
                repeat.setText("geheim");
                // setText fires no key events, so a released key is sent the way typing would send
                // it.
                repeat.dispatchEvent(new KeyEvent(repeat, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_M, 'm'));
            });
            TempDbFixture.click(TempDbFixture.component(dialog, AbstractButton.class, b -> "Datenbank sch\u00fctzen".equals(b.getText())));
            GUIMain locked = db.awaitRestart();
            Thread.sleep(1000); // the tab pane's resize listener has filled the quick-info panel
            int[] shown = {-1};
            SwingUtilities.invokeAndWait(() -> shown[0] = locked.getEastPanel().getComponentCount());
            assertTrue(AppSettings.hasPassword);
            // The east panel must be empty after the restart, just as it is on a cold start into a
            // locked database.
            assertEquals(0, shown[0], "quick-info of the movie selected before the lock");
        }
    }
}

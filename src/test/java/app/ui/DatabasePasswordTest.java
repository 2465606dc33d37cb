package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The database password as DatabasePasswordDialog sets, changes and removes it, kept in
 * config_<db>.txt, and checked as GUIMain.checkPassword compares it after the restart.
 */
class DatabasePasswordTest {
    @TempDir
    Path dir;
    private SettingsSnapshot snapshot;

    @BeforeEach
    void setUp() throws Exception {
        snapshot = new SettingsSnapshot();
        AppSettings.configDir = dir.toString().replace("\\", "/") + "/";
        AppSettings.activeDatabase = "FILME";
        AppSettings.setDatabaseProtection("");
        new DbConfigFile().saveConfig("FILME", AppSettings.getConfigFlags(), true);
    }

    @AfterEach
    void tearDown() throws Exception {
        snapshot.restore();
    }

    /** the dialog's OK path for a new password; "Neues Passwort" left in the field removes it */
    private static void setPassword(String newPassword) {
        String password = newPassword.equals("Neues Passwort") ? AppSettings.defaultPassword(AppSettings.activeDatabase) : newPassword;
        AppSettings.setPasswordHash(AppUtils.encode(password));
        new DbConfigFile().trySaveConfig(AppSettings.activeDatabase, AppSettings.getConfigFlags(), true);
    }

    /** the start after saveAndClose(2, false): the database's config is read again */
    private static void restart() throws Exception {
        AppSettings.setDatabaseProtection("");
        new DbConfigFile().loadConfig(AppSettings.activeDatabase, AppSettings.getConfigFlags(), true);
    }

    /** GUIMain.checkPassword's comparison (the dialog checks the old password the same way) */
    private static boolean accepted(String password) {
        return AppSettings.databaseProtection.equals(AppUtils.encode(password))
                || AppSettings.getDatabasePassword(AppSettings.activeDatabase).equals(AppUtils.encode(password));
    }

    @Test
    void setChangeAndRemoveSurviveTheRestart() throws Exception {
        setPassword("geheim");
        restart();
        assertTrue(AppSettings.hasPassword && AppSettings.locked);
        assertTrue(accepted("geheim"));
        assertFalse(accepted("Geheim"));

        setPassword("neu");
        restart();
        assertTrue(accepted("neu"));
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
        restart();
        assertFalse(AppSettings.hasPassword);
    }
}

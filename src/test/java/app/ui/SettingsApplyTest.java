package app.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The settings dialog's "übernehmen" ends in GUIMain.saveAndClose(2, false), a restart of the whole
 * program, so its save path is taken here: the setters it calls for a changed widget, the config of
 * the running database, config.txt, and the start's loadConfigs.
 */
class SettingsApplyTest {
    @TempDir
    Path dir;
    private SettingsSnapshot snapshot;

    @BeforeEach
    void setUp() throws Exception {
        snapshot = new SettingsSnapshot();
        AppSettings.configDir = dir.toString().replace("\\", "/") + "/";
    }

    @AfterEach
    void tearDown() throws Exception {
        snapshot.restore();
    }

    /** "übernehmen" saves the running database's config, then calls saveAndClose */
    private static void apply() {
        new DbConfigFile().trySaveConfig(AppSettings.startDbCommand, AppSettings.getBoolQuadA(), true);
    }

    /** saveAndClose(2, false): config.txt is written and the program starts again */
    private void restart() throws Exception {
        new DbConfigFile().writeDefaultConfig();
        snapshot.restore();
        AppSettings.configDir = dir.toString().replace("\\", "/") + "/";
        new DbConfigFile().loadConfigs();
    }

    @Test
    void changesAppliedInTheSettingsDialogAreThereAfterTheRestart() throws Exception {
        new DbConfigFile().loadConfigs();
        AppSettings.setCoverEnabled(true);
        AppSettings.setLowMemory(true);
        AppSettings.setConfigFlags(false, false, true, false);
        AppSettings.setThemeColor2(0xFF102030);
        AppSettings.setBildformatGroups(new String[]{"16:9", "4:3"});
        AppSettings.setDirectoryA(dir + "/sicherung");
        AppSettings.setIntTripleC(3, 2, 1);
        AppSettings.setAutoBackupPfadImmerAuswaehlen(true, false, true);
        apply();
        restart();
        // what the view, table sorting, colours, lists, directories and backup pages show again
        assertTrue(AppSettings.isCoverEnabled());
        assertTrue(AppSettings.isNumericNumberSort());
        assertEquals(0xFF102030, AppSettings.backGroundColorLightRGB);
        assertArrayEquals(new String[]{"16:9", "4:3"}, AppSettings.firstEntrySettings());
        assertEquals(new File(dir + "/sicherung"), AppSettings.getBackupDir());
        assertArrayEquals(new int[]{3, 2, 1}, AppSettings.backupIntervals);
        assertArrayEquals(new boolean[]{true, false, true}, AppSettings.autoBackupPfadImmerAuswaehlen);

        // with colours kept per database, another database's colours leave these alone
        new DbConfigFile().saveConfig("SERIEN", AppSettings.getConfigFlags(), true);
        AppSettings.activeDatabase = "SERIEN";
        restart();
        AppSettings.setThemeColor2(0xFF405060);
        apply();
        restart();
        assertEquals(0xFF405060, AppSettings.backGroundColorLightRGB);
        AppSettings.activeDatabase = "STARTDB";
        restart();
        assertEquals(0xFF102030, AppSettings.backGroundColorLightRGB);
    }
}

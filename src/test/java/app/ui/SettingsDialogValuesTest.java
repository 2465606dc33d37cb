package app.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Values that only the settings dialog writes, under the names its pages use, reach the config
 * and come back after the restart under the names the main window reads.
 */
class SettingsDialogValuesTest {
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

    /** "übernehmen": the running database's config, then config.txt, then a new start */
    private void applyAndRestart() throws Exception {
        new DbConfigFile().trySaveConfig(AppSettings.startDbCommand, AppSettings.getBoolQuadA(), true);
        new DbConfigFile().writeDefaultConfig();
        snapshot.restore();
        AppSettings.configDir = dir.toString().replace("\\", "/") + "/";
        new DbConfigFile().loadConfigs();
    }

    @Test
    void toolbarStartAndWindowValuesOfTheDialogAreThereAfterTheRestart() throws Exception {
        new DbConfigFile().loadConfigs();
        // toolbar page: gap, alphabet bar off, "Gesamtanzahl" width, then the button order
        String[] toolbar = AppSettings.getDefaultSettings();
        toolbar[0] = "7";
        toolbar[1] = "false";
        toolbar[4] = "200";
        AppSettings.setDefaultSettings(toolbar);
        AppSettings.setSortOptions(new String[] {"addMovie", "-", "1ort", "space5", "settings"});
        // start page, the dialog's tree position and bounds, the quick-info date range
        AppSettings.setColumnEnabled(true, false, false, false, false, false, true);
        AppSettings.setIntQuadA(5, 0, -1, -1);
        AppSettings.setSortColumn("10,20,600,500");
        AppSettings.setRetryDelay(302);
        applyAndRestart();

        assertArrayEquals(toolbar, AppSettings.getDefaultSettings());
        assertEquals("7", AppSettings.getNavigationContent()[0]);
        assertEquals("false", AppSettings.getLetterBarSettings()[1]);
        assertEquals("200", AppSettings.getLetterBarSettings()[4]);
        assertEquals(List.of("addMovie", "-", "1ort", "space5", "settings"), AppSettings.toolBarItems);
        assertArrayEquals(new String[] {"addMovie", "settings"}, AppSettings.menuActions);
        assertArrayEquals(new boolean[] {true, false, false, false, false, false, true}, AppSettings.getStartSettings());
        assertArrayEquals(new int[] {5, 0, -1, -1}, AppSettings.getIntQuadA());
        assertEquals("10,20,600,500", AppSettings.getSortColumn());
        assertEquals(302, AppSettings.dateRange);
    }
}

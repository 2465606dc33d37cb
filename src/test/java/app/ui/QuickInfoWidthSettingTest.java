package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 22: the quick-info width and the fixed-column count the settings dialog sets are saved and read back (needs a display). */
class QuickInfoWidthSettingTest {

	@TempDir
	Path dir;

	@Test
	void reservedWidthAndFixedColumnsOfTheSettingsDialogAreSaved() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Der Pate", "1972")) {
			// as ImageEditorPanel applies its reservedWidthCombo and tableWidthCombo
			AppSettings.setWindowHeight(420);
			AppSettings.setSelectedIndex(2);
			new DbConfigFile().writeDefaultConfig();
			AppSettings.setWindowHeight(300);
			AppSettings.setSelectedIndex(0);
			AppSettings.shareLists();

			new DbConfigFile().readMainConfig();

			assertEquals(420, AppSettings.detailPanelWidth);
			assertEquals(420, AppSettings.quickInfoReservedWidth);
			assertEquals(2, AppSettings.getFixedColumnCount());
			assertEquals(2, AppSettings.getSelectedIndex());
		}
	}
}

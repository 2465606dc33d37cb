package app.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import norlavan.cover.AppState;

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

    /** the settings dialog opened from the menu */
    private static JDialog openSettings(TempDbFixture db) throws Exception {
        db.menu("MENU_EDIT_SETTINGS");
        return db.awaitDialog(d -> "Einstellungen".equals(d.getTitle()));
    }

    /** the page of that name chosen in the dialog's tree */
    private static void openPage(JDialog settings, String page) throws Exception {
        JTree tree = TempDbFixture.component(settings, JTree.class, t -> true);
        SwingUtilities.invokeAndWait(() -> {
            for (int row = 0; row < tree.getRowCount(); row++) {
                if (page.equals(tree.getPathForRow(row).getLastPathComponent().toString())) {
                    tree.setSelectionRow(row);
                }
            }
        });
    }

    /** "Spaltenansicht" offers every column of the table to show or hide */
    @Test
    void theColumnPageListsTheTableColumns() throws Exception {
        try (TempDbFixture db = new TempDbFixture(dir, "Alien", "1979")) {
            JDialog settings = openSettings(db);
            openPage(settings, "Spaltenansicht");
            TempDbFixture.await(() -> TempDbFixture.component(settings, javax.swing.JCheckBox.class,
                    box -> "Regie".equals(box.getText())), () -> "the column Regie");
            SwingUtilities.invokeAndWait(settings::dispose);
        }
    }

    /** "Aktuelles Theme speichern", colours kept per database: the theme is written and the password stays */
    @Test
    void savingTheThemeKeepsTheDatabasePassword() throws Exception {
        try (TempDbFixture db = new TempDbFixture(dir, "Alien", "1979")) {
            AppSettings.setConfigFlags(false, true, true, false);
            AppSettings.setPasswordHash(AppUtils.encode("geheim"));
            new DbConfigFile().trySaveConfig(AppSettings.activeDatabase, AppSettings.getConfigFlags(), true);
            JDialog settings = openSettings(db);
            openPage(settings, "Programm-Skins");
            AbstractButton save = TempDbFixture.await(() -> TempDbFixture.component(settings, AbstractButton.class,
                    button -> "Aktuelles Theme speichern".equals(button.getText())), () -> "the save button");
            SwingUtilities.invokeLater(save::doClick);
            db.awaitMessage("Farbansicht wurde abgespeichert");

            assertEquals(AppUtils.encode("geheim"), AppSettings.readDatabaseProtection("FILME"));
            assertTrue(Files.readString(dir.resolve("config/config_FILME.txt")).contains("<TextFontThemeSettings>"));
        }
    }

    /** its "übernehmen", answered "Ja": the program starts again */
    private static void applyAndRestart(TempDbFixture db, JDialog settings) throws Exception {
        SwingUtilities.invokeLater(() -> TempDbFixture.component(settings, AbstractButton.class,
                button -> "\u00fcbernehmen".equals(button.getText())).doClick());
        db.awaitRestart();
    }

    /** the dialog's own "übernehmen", its table pages left closed: the hidden alternative title stays a column */
    @Test
    void applyingWithTheTablePagesClosedKeepsTheHiddenTitleColumn() throws Exception {
        try (TempDbFixture db = new TempDbFixture(dir, "Alien", "1979")) {
            applyAndRestart(db, openSettings(db));
            assertTrue(Files.readString(dir.resolve("config/config.txt")).contains(",alternativtitel</TableKeys>"));
            assertTrue(Arrays.asList(AppSettings.getColumns()).contains("alternativtitel"));
        }
    }

    /** "Felder umbenennen": Regie renamed is saved and is the main table's column label after the restart */
    @Test
    void aFieldRenamedInTheDialogIsSavedAndLabelsItsColumn() throws Exception {
        try (TempDbFixture db = new TempDbFixture(dir, "Alien", "1979")) {
            JDialog settings = openSettings(db);
            openPage(settings, "Felder umbenennen");
            JTextField regie = TempDbFixture.await(() -> TempDbFixture.component(settings, JTextField.class,
                    field -> "Regie".equals(field.getText())), () -> "the field Regie");
            SwingUtilities.invokeAndWait(() -> {
                regie.setText("Regisseur");
                for (FocusListener listener : regie.getFocusListeners()) {
                    listener.focusLost(new FocusEvent(regie, FocusEvent.FOCUS_LOST));
                }
            });
            applyAndRestart(db, settings);
            assertTrue(Files.readString(dir.resolve("config/config.txt")).contains("regie=Regisseur"));
            List<String> headers = new ArrayList<>();
            for (int i = 0; i < AppState.mainTable.getColumnCount(); i++) {
                headers.add(AppState.mainTable.getColumnName(i));
            }
            assertTrue(headers.contains("Regisseur"), headers.toString());
        }
    }

    /** "Tooltips" with the first font preset stored, applied untouched: the preset is saved again */
    @Test
    void theFirstTooltipFontPresetAppliedUntouchedStaysSaved() throws Exception {
        try (TempDbFixture db = new TempDbFixture(dir, "Alien", "1979")) {
            AppSettings.setTooltipFontSettings("SmallFontSettings,,,,");
            JDialog settings = openSettings(db);
            openPage(settings, "Tooltips");
            TempDbFixture.await(() -> TempDbFixture.component(settings, JComboBox.class,
                    box -> "Kleine Schrift".equals(box.getSelectedItem())), () -> "the preset");
            applyAndRestart(db, settings);
            assertTrue(AppSettings.tooltipFontSettings.startsWith("SmallFontSettings,"), AppSettings.tooltipFontSettings);
        }
    }

    /** "Parser Settings": a replacement box clicked, then a primary source chosen: the box keeps the clicked state */
    @Test
    void aClickedReplacementBoxKeepsItsStateWhenTheSourceIsChosen() throws Exception {
        try (TempDbFixture db = new TempDbFixture(dir, "Alien", "1979")) {
            JDialog settings = openSettings(db);
            openPage(settings, "Parser Settings");
            JCheckBox regie = TempDbFixture.await(() -> TempDbFixture.component(settings, JCheckBox.class,
                    box -> "regie".equals(box.getName())), () -> "the box Regie");
            boolean clicked = !regie.isSelected();
            SwingUtilities.invokeAndWait(() -> {
                regie.setSelected(clicked);
                for (MouseListener listener : regie.getMouseListeners()) {
                    listener.mouseReleased(new MouseEvent(regie, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
                }
                TempDbFixture.component(settings, AbstractButton.class,
                        button -> "OFDb ist die Hauptdatenquelle".equals(button.getText())).doClick();
                assertEquals(clicked, TempDbFixture.component(settings, JCheckBox.class, box -> "regie".equals(box.getName())).isSelected());
            });
        }
    }
}

/*
 * Checks that settings written by DbConfigFile come back, after loading, in the same AppSettings
 * members. setUp takes a SettingsSnapshot before it points AppSettings.configDir at the JUnit
 * temporary folder, and tearDown restores that snapshot, so the static settings each test changes
 * do not reach other tests. The round-trip test reads a file DbConfigFile wrote, gives every
 * element in it another value, then loads and saves again and compares element by element. It
 * finds elements with a regular expression, not an XML parser. A third test loads the shipped
 * config/config.txt, found relative to the working directory.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** config.txt and config_<db>.txt written by DbConfigFile are read back by SettingsXmlHandler. */
class SettingsRoundTripTest {
    /**
     * The backreference \1 only matches an element whose closing tag names its opening tag. Since
     * "." stops at line breaks, wrapper elements such as config, whose content spans lines, are
     * never captured. The reluctant .*? ends each match at the first closing tag.
     */
    private static final Pattern ELEMENT = Pattern.compile("<(\\w+)>(.*?)</\\1>");
    /**
     * The same four flags go to both saveConfig and loadConfig, so saving and loading get one
     * selection.
     */
    private static final boolean[] ALL = {true, true, true, true};

    @TempDir
    Path dir;
    private SettingsSnapshot snapshot;
    private final DbConfigFile config = new DbConfigFile();

    @BeforeEach
    void setUp() throws Exception {
        // The snapshot is taken before configDir and the generator flag are changed, so restore
        // puts their earlier values back too.
        snapshot = new SettingsSnapshot();
        // Backslashes become "/" and a trailing "/" is added, so that "C:\tmp\x" becomes
        // "C:/tmp/x/".
        AppSettings.configDir = dir.toString().replace("\\", "/") + "/";
        AppSettings.episodenGeneratorEnabled = true;
    }

    @AfterEach
    void tearDown() throws Exception {
        // restore also refills maps and arrays that reading a config changed in place.
        snapshot.restore();
    }

    @Test
    void settingsWrittenToTheConfigAreReadBackAfterAReset() throws Exception {
        AppSettings.setShowHeader(true);
        AppSettings.setQuickInfoHeight(512);
        AppSettings.kommentarTrennzeichen = ";";
        AppSettings.setFilterGroups(new String[]{"Drama", "Krimi"});
        AppSettings.setBackGroundColorHeaderRGB(0xFF123456);
        AppSettings.setCellWidth(null, "titel,310,regie,95");
        AppSettings.setGridPadding(150); // the settings dialog's version combo: migrations from 1.5.0 run at the next start
        AppSettings.setThumbWidth(40); // the settings dialog's row height combo (XML CellHeight)
        config.writeDefaultConfig();

        // In-memory values are reset first, so the assertions below can pass only if
        // readMainConfig took each value from the file.
        AppSettings.applyDefaults(AppSettings.defaultConfig);
        // installedVersion is set to another value before reading, so the 150 asserted below must
        // come from the file.
        AppSettings.installedVersion = AppSettings.latestVersion;
        config.readMainConfig();

        assertTrue(AppSettings.isShowHeader());
        assertEquals(512, AppSettings.quickInfoHeight);
        assertEquals(";", AppSettings.kommentarTrennzeichen);
        assertArrayEquals(new String[]{"Drama", "Krimi"}, AppSettings.getFilterGroups());
        assertEquals(0xFF123456, AppSettings.backGroundColorHeaderRGB);
        // The width text is name,width pairs: "titel,310,regie,95" becomes titel→310 and regie→95.
        assertEquals(310, AppSettings.getCellWidths().get("titel"));
        assertEquals(95, AppSettings.getCellWidths().get("regie"));
        assertEquals(150, AppSettings.installedVersion);
        assertEquals(40, AppSettings.rowHeight); // the height the tables are drawn with
    }

    /**
     * Every element is given another value in the file, loaded and written again: an element that
     * the loader puts into another member than the one the writer takes it from comes back unchanged.
     */
    @Test
    void everyWrittenElementIsLoadedIntoTheMemberItIsWrittenFrom() throws Exception {
        // Each file is written once first, so the helper has real elements to vary.
        config.writeDefaultConfig();
        assertEveryElementComesBack("config.txt", () -> config.readMainConfig(), () -> config.writeDefaultConfig());
        config.saveConfig("FILME", ALL, false);
        assertEveryElementComesBack("config_FILME.txt", () -> config.loadConfig("FILME", ALL, false), () -> config.saveConfig("FILME", ALL, false));
    }

    /** the table's cell renderer reads each column's alignment as two digits (horizontal, vertical) */
    @Test
    void shippedConfigGivesEachColumnAnAlignmentTheTableCanRead() throws Exception {
        Files.copy(Path.of("config/config.txt"), dir.resolve("config.txt"));
        config.readMainConfig();
        // A config with no alignments makes forEach run zero times, and the test passes.
        AppSettings.getAlignments().forEach((column, alignment) -> assertTrue(alignment.matches("\\d\\d"), column + "=" + alignment));
    }

    private interface Step {
        void run() throws Exception;
    }

    /**
     * Writes a minimal file holding only the changed elements, then loads and saves. An element
     * the loader drops or puts elsewhere is saved from its own untouched member, or not at all, so
     * it differs from the changed value and fails with file and tag. Elements the save adds that
     * were not in the file are not checked.
     */
    private void assertEveryElementComesBack(String file, Step load, Step save) throws Exception {
        Path path = dir.resolve(file);
        Map<String, String> changed = new LinkedHashMap<>();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<configfile>\n<config>\n");
        elements(path).forEach((tag, value) -> {
            changed.put(tag, change(tag, value));
            // Each element is written on one line with its value as raw text, as ELEMENT captured
            // it, so elements(path) can match it again.
            xml.append('<').append(tag).append('>').append(changed.get(tag)).append("</").append(tag).append(">\n");
        });
        Files.writeString(path, xml.append("</config>\n</configfile>"), StandardCharsets.UTF_8);
        load.run();
        save.run();
        Map<String, String> written = elements(path);
        changed.forEach((tag, value) -> assertEquals(value, written.get(tag), file + " <" + tag + ">"));
    }

    /**
     * Tags map to their texts in file order; a tag that occurs twice keeps its last text.
     */
    private static Map<String, String> elements(Path path) throws Exception {
        Map<String, String> elements = new LinkedHashMap<>();
        Matcher matcher = ELEMENT.matcher(Files.readString(path, StandardCharsets.UTF_8));
        while (matcher.find()) {
            elements.put(matcher.group(1), matcher.group(2));
        }
        return elements;
    }

    /** values the loader only takes in a certain form */
    private static final Map<String, String> FORMED = new HashMap<>(Map.of(
            "episodenGenerator", "F|P|S|103|true|true|O|R", "defaultValuesMediaInfo", "320,CBR",
            "CoverSorting", "T,jahr,true", "renameFields", "titel=Name", "defaultValues", "ort==Regal",
            "AutoBackupDatum", "20200101|20200202|20200303", "AutoBackupDir", "b0|b1|b2",
            "CellLinesAlignments", "left,top", "titlesStyle", "i,u,b", "TableKeys", "id,regie,titel"));

    static {
        // Kept apart because Map.of takes at most ten pairs, and the literal above already has
        // ten.
        FORMED.putAll(Map.of("symbolleisteButtons", "addMovie|-|editMovie"));
    }

    /** another value of the same kind: flags flipped, numbers raised, texts extended */
    private static String change(String tag, String value) {
        if (FORMED.containsKey(tag)) {
            return FORMED.get(tag);
        }
        // Only entries of "00" change. "titel=00,regie=11" becomes "titel=40,regie=11", so every
        // code keeps two digits.
        if (tag.equals("CellAlignment")) {
            return value.replace("=00", "=40");
        }
        // Empty and "null" texts have nothing to raise or flip, so they get a fixed text.
        if (value.isEmpty() || value.equals("null")) {
            return "zz";
        }
        StringBuilder changed = new StringBuilder();
        // The lookarounds split beside each ",", "|" or "=" and keep it as a part. "a,12|true"
        // splits into a , 12 | true and becomes "a,15|false".
        for (String part : value.split("(?<=[,|=])|(?=[,|=])")) {
            changed.append(part.equals("true") ? "false" : part.equals("false") ? "true"
                    : part.matches("-?\\d+") ? String.valueOf(Long.parseLong(part) + 3) : part);
        }
        // Text with no flag or number, such as "abc", comes out unchanged, so "Z" is appended:
        // "abcZ".
        return changed.toString().equals(value) ? value + "Z" : changed.toString();
    }
}

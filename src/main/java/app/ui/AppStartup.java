package app.ui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.invoke.MethodHandles;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.HTMLEditorKit;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import norlavan.filter.ListFilter;
import norlavan.cover.AppState;
import norlavan.db.DatabaseFacade;
import norlavan.mobileBackend.MobileBackendServer;

import org.apache.commons.io.IOUtils;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Performs startup and upgrade work for the application. Its only instance state is a config
 * store, a flag used while moving legacy image folders, and the main window used as dialog owner
 * and for title changes.
 */
public final class AppStartup {
    /**
     * One DbConfigFile serves every config load and save in this class. Migration steps load and
     * save each table's config through it in turn, then reload the active database's config so the
     * in-memory settings end up on that database again.
     */
    private final DbConfigFile configStore;
    /**
     * Starts true. The legacy image move in checkForUpdates sets it to false after the first file
     * it moves, so from then on a target folder is created only by the parent-directory mkdirs
     * call that runs before each single move.
     */
    private boolean createDirs;
    /**
     * Set only by the GUIMain constructor; the no-argument constructor leaves it null.
     * checkForUpdates uses it as the owner of the changelog dialog, to change the window title and
     * to refresh the selection.
     */
    private GUIMain mainWindow;

    /**
     * Light startup path: it resolves the config directory and loads the configs, loads the images
     * and applies the settings. It does not connect to the database, migrate anything or build the
     * column and option tables that the GUIMain constructor fills.
     */
    public AppStartup() {
        this.configStore = new DbConfigFile();
        this.createDirs  = true;

        // Runs first so the config files are loaded before loadImages reads AppSettings path
        // fields such as imagesDir and the banner, button and dialog folders.
        this.initConfigDirs();
        try {
            this.loadImages();
        } catch (IOException ex) {
            // Here an image loading failure only produces a warning and construction goes on; the
            // GUIMain constructor lets the same IOException propagate to its caller.
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Fehler beim Einlesen der Grafiken", JOptionPane.WARNING_MESSAGE);
        }
        // Called after the images are in place, as in the GUIMain constructor, where it is
        // likewise the last step before the derived tables are built.
        AppSettings.applySettings();
    }

    /**
     * Full startup for the main window. The order matters: directories and configs, legacy
     * database conversion, connect and load the active database's config, migration below version
     * 200, film options, images, settings, then label maps, column lists, option arrays, an
     * optional network test and the search column lists. Any exception from loadImages or another
     * call that is not caught here reaches the caller.
     */
    public AppStartup(GUIMain m) throws Exception {
        this.configStore = new DbConfigFile();
        this.createDirs  = true;

        this.mainWindow  = m;
        // The selection lives in static fields and can outlive an earlier construction, so it is
        // cleared before the database is opened and nothing selected refers to a record of another
        // session.
        AppState.selectedEntry   = null;
        AppState.selectedEntries = null;
        this.initConfigDirs();
        // Integer.MAX_VALUE milliseconds as dismiss delay means a tooltip stays visible until the
        // mouse leaves its component.
        ToolTipManager.sharedInstance().setDismissDelay(Integer.MAX_VALUE);
        // The cover, thumbnail and extra image folders are created if missing; the mkdirs results
        // are not checked, so a failed creation only shows up when later code writes there.
        if (!(new File(AppSettings.coverDir)).isDirectory()) (new File(AppSettings.coverDir)).mkdirs();
        if (!(new File(AppSettings.thumbsDir)).isDirectory()) (new File(AppSettings.thumbsDir)).mkdirs();
        if (!(new File(AppSettings.extraImagesDir)).isDirectory()) (new File(AppSettings.extraImagesDir)).mkdirs();
        // Conversion branch: it runs only when neither the current .properties nor the current
        // .script file exists in dataDir and the older-named .script file does. The older files
        // are decrypted into the current names, and the installed version is lowered to 130 so
        // that later migration steps treat the data as that version.
        if (!(new File(AppSettings.dataDir +   "norlavan.properties")).exists()
         && !(new File(AppSettings.dataDir +       "norlavan.script")).exists()
         &&   (new File(AppSettings.dataDir +       "mymdb.script")).exists()) {
            // canDecrypt is checked on the older properties file; when it returns false nothing is
            // converted and startup goes on with no current database files in dataDir.
            if (CsvImportDialog.canDecrypt(AppSettings.dataDir + "mymdb.properties")) {
                try {
                        // Both files are decrypted before the version changes. An IOException or
                        // GeneralSecurityException from either call skips setInstalledVersion(130)
                        // and shows the warning that a new database will be used; a script already
                        // written by the first call stays on disk.
                        CsvImportDialog.decryptFile(AppSettings.dataDir + "mymdb.script",     AppSettings.dataDir + "norlavan.script");
                        CsvImportDialog.decryptFile(AppSettings.dataDir + "mymdb.properties", AppSettings.dataDir + "norlavan.properties");
                        // With 130 stored, the constructor later calls migrateDatabase (installed
                        // below 200) and checkForUpdates runs every step from the "below 140"
                        // block on, while the steps for below 110, 120 and 121 are skipped.
                        AppSettings.setInstalledVersion(130);
                } catch (IOException | GeneralSecurityException ex) {
                    JOptionPane.showMessageDialog(null, "Die MyMDb-Datenbank konnte nicht entschlüsselt werden, daher startet MyMDb-CE mit einer neu angelegten DB!\nFehler: " + ex.getMessage(), "Fehler beim Entschlüsseln der MyMDb-DB", JOptionPane.WARNING_MESSAGE);
                }
            }
        } else if (   !(new File(AppSettings.dataDir +   "norlavan.properties")).exists()
                   && !(new File(AppSettings.dataDir +       "norlavan.script")).exists()
                   && !  AppSettings.dataDir.equals("data/")) {
            // Reached when no current database files exist and dataDir is not the default "data/".
            // A custom data directory without a database ends the process with exit code 3, while
            // with the default directory startup goes on with no files present.
            JOptionPane.showMessageDialog(null, "Die MyMDb-CE-Datenbank konnte nicht in \"" + AppSettings.dataDir + "\"\ngefunden werden, daher wird MyMDb-CE beendet!", "MyMDb-CE-Datenbank nicht gefunden!", JOptionPane.WARNING_MESSAGE);
            // Exit code 3 is used by every fatal path in this class: missing database, missing
            // record IDs and a changed bundled image.
            System.exit(3);
        }
        // getInstance is called only for its side effect; its result is dropped and the static
        // connect follows.
        DatabaseFacade.getInstance();
        if (DatabaseFacade.connect()) {
            // The active database's config is loaded only after a successful connect; if connect
            // returns false, the values read in initConfigDirs stay in effect.
            this.configStore.loadConfig(AppSettings.activeDatabase, AppSettings.getConfigFlags(), true);
        }

        // Runs before FilmOptions and loadImages because migration may rename the button folder
        // and change button, font and colour settings that loadImages and applySettings then read.
        if (AppSettings.installedVersion < 200) {
            this.migrateDatabase();
        }
        // A new FilmOptions instance loads its settings file or creates it with defaults; the
        // instance itself is not kept.
        final FilmOptions fo = new FilmOptions();
        fo.loadOrInitSettings();
        // Unlike the no-argument constructor, an IOException here is not caught and ends
        // construction.
        this.loadImages();
        AppSettings.applySettings();

        // Copies the labels returned by getColumnLabels into the static columnLabels map; keys
        // already present are overwritten and other keys are kept.
        for (final Map.Entry<String, String> entry : AppSettings.getColumnLabels().entrySet()) {
            AppSettings.columnLabels.put(entry.getKey(), entry.getValue());
        }

        // Builds the three reverse maps label to key, text to key and pattern to key. When two
        // keys share the same label, text or pattern, only one of them survives in the reverse
        // map.
        for (final String key : AppSettings.columnLabels.keySet()) {
            AppSettings.labelColumns.put(AppSettings.columnLabels.get(key), key);
        }
        for (final String key : AppSettings.columnTexts.keySet()) {
            AppSettings.textColumns.put(AppSettings.columnTexts.get(key), key);
        }
        for (final String key : AppSettings.columnPatterns.keySet()) {
            AppSettings.patternColumns.put(AppSettings.columnPatterns.get(key), key);
        }

        // Needs a "sprache" entry in columnLabels, otherwise equals is called on null. When that
        // label was renamed, or only one language option exists, the first option becomes "keine "
        // plus the label, for example "keine Tonspur" for the label "Tonspur".
        if (!AppSettings.columnLabels.get("sprache").equals("Sprache") || AppSettings.languageOptions.length == 1) {
            AppSettings.languageOptions[0] = "keine " + AppSettings.columnLabels.get("sprache");
        }
        // A saved sort column index that no longer exists is reset: with 41 columns a stored index
        // 45 becomes (0, 0), while index 40 is kept.
        if (AppSettings.getSortSettings()[0] >= AppSettings.getColumns().length) {
            AppSettings.setSortSettings(0, 0);
        }
        // The location and filter selectors start on a placeholder built from the field label in
        // angle brackets, for example "<Ort>" when the label for "ort" is "Ort".
        AppState.selectedLocation = "<" + AppSettings.fieldLabels.get("ort")    + ">";
        AppState.selectedFilter   = "<" + AppSettings.fieldLabels.get("filter") + ">";
        AppState.searchFilterQuery          =   "";
        AppState.activeFilters    .clear();
        // Search text, active filters and the letter filter are reset so the first list shows
        // every record.
        AppState.letterFilter          =  ListFilter.SHOW_ALL;

        // The "nr" column gets mode 1 when numbering is enabled and 0 otherwise, both as default
        // and as current mode.
        AppSettings.columnDefaultModes.put("nr",  AppSettings.isNumberingEnabled() ? 1 : 0);
        AppSettings.columnModes.put("nr", AppSettings.isNumberingEnabled() ? 1 : 0);
        AppSettings.selectedRow = -1;
        // The "not rated" rating entry holds "20" when countNotRated is set and an empty string
        // otherwise.
        AppSettings.ratingValues.put("not rated", AppSettings.countNotRated ? "20" : "");
        // decodedKey is set from the encoded key and the active database name; keyChanged and
        // keyChangedPending both become true exactly when that decoded value differs from the
        // stored key for this database.
        AppSettings.keyChanged = AppSettings.keyChangedPending = !(AppSettings.decodedKey = AppUtils.decode(AppSettings.getEncodedKey(), AppSettings.activeDatabase)).equals(AppSettings.getStoredKey(AppSettings.activeDatabase));

        AppState.lastQuery        = null;
        AppState.filtered         = false;
        // splitColumnCount starts as the fixed column count and grows by one for each hidden id or
        // title column met while scanning. Example: fixed count 2, columns id, titel, regie, id
        // hidden and title flag 0 set: i=0 raises it to 3, i=1 raises it to 4, i=2 and i=3 add
        // nothing and the loop stops at 4.
        AppState.splitColumnCount =  AppSettings.getFixedColumnCount();
        if (AppState.splitColumnCount > 0) {
            // timerStart is reset only when there are fixed columns.
            AppSettings.timerStart = 0L;
            // The do-while reads index 0 at least once. This is safe only because the block is
            // entered when splitColumnCount > 0. Each increment also relies on getColumns() being
            // long enough for the widened bound.
            int i = 0;
            // ausgeblendete ID- und Titelspalten zählen zusätzlich zu den festen Spalten
            do {
                // Each column matches at most one branch, so a column adds at most one to the
                // bound, and the bound can only grow while i moves forward.
                if      (AppSettings.getColumns()[i].equals("id")              && AppSettings.isIdHidden())          AppState.splitColumnCount++;
                else if (AppSettings.getColumns()[i].equals("titel")           && AppSettings.getTitleFlags()[0]) AppState.splitColumnCount++;
                else if (AppSettings.getColumns()[i].equals("originaltitel")   && AppSettings.getTitleFlags()[1]) AppState.splitColumnCount++;
                else if (AppSettings.getColumns()[i].equals("alternativtitel") && AppSettings.getTitleFlags()[2]) AppState.splitColumnCount++;
                i++;
            }
            while (i < AppState.splitColumnCount);
        }

        // Feste Spaltennamen
        final String[] dn  = new String[]{"id", "nr", "bild", "titel", "originaltitel", "alternativtitel", "regie", "genre", "fsk", "erscheinungsjahr", "laenge",
                                          "herstellungsland", "regionalcode", "medientyp", "ort", "filter", "farbe", "edition", "tvnorm", "bildformat", "sprache", "cut",
                                          "indiziert", "gesehen", "uschutz", "anzahl", "ofdb", "note", "stimmen", "platz", "imdb", "imdbnote", "imdbstimmen",
                                          "imdbplatz", "inhalt", "darsteller", "comment", "ean", "label", "symlink", "format3d"};
        // Optionale Spaltennamen
        final String[] adn = new String[]{"alternativtitel", "ean", "nr", "ort", "anzahl", "gesehen", "uschutz", "label",
                                          "selfnote", "selfplatz", "soundtracks", "untertitel", "awards", "dvderscheinungsjahr",
                                          "kaufpreis", "verliehen_an", "verliehen_am", "symlink2", "staffelanzahl",
                                          "episodenanzahl", "zusatzfolgen", "episodenlaenge", "dateidatum", "dateigroesse", "videolaenge",
                                          "videocontainer", "videobreite", "videohoehe", "videocodec", "videobitrate", "videoframerate",
                                          "videoaspect", "textcount", "audiocount", "audiocodec", "audiobitrate", "audiobitratenmodus",
                                          "audiosamplingrate", "audiokanalmodus"};
        // Custom Spaltennamen
        final String[] cdn = new String[]{"textarea1", "textarea2", "datefield1", "checkbox1", "checkbox2", "combobox1", "textfield1",
                                          "datefield2", "checkbox3", "checkbox4", "combobox2", "textfield2", "datefield3",
                                          "checkbox5", "checkbox6", "combobox3", "textfield3", "datefield4", "checkbox7",
                                          "checkbox8", "combobox4", "textfield4", "comment"};

        // The bounds 41, 39 and 23 are written out and equal the lengths of dn, adn and cdn;
        // adding a name to one array needs the matching bound changed. The first branch makes
        // every name visible except the nine that depend on a setting.
        for (int i = 0; i < 41; i++) {
            // ean and label depend on showEanLabel, alternativtitel on showAlternativeTitle or
            // showInventoryColumns, the five inventory columns on showInventoryColumns, and
            // comment on commentMode not being 1.
            if (    !dn[i].equals("ean")            && !dn[i].equals("label")     &&  !dn[i].equals("alternativtitel") &&   !dn[i].equals("comment")   && !dn[i].equals("nr")
              &&    !dn[i].equals("ort")            && !dn[i].equals("anzahl")    &&  !dn[i].equals("gesehen")         &&   !dn[i].equals("uschutz")) {
                    // visibleColumnList is only appended to here; it is not cleared in this
                    // constructor.
                    AppSettings.visibleColumnList.add(dn[i]);
            } else if ((dn[i].equals("ean")          ||  dn[i].equals("label"))   &&   AppSettings.showEanLabel) {
                    AppSettings.visibleColumnList.add(dn[i]);
            } else if (dn[i].equals("alternativtitel") && AppSettings.showAlternativeTitle) {
                    AppSettings.visibleColumnList.add(dn[i]);
            } else if ((dn[i].equals("nr")           ||  dn[i].equals("ort")   ||   dn[i].equals("anzahl")       ||    dn[i].equals("gesehen") || dn[i].equals("uschutz"))
                                                     &&  AppSettings.showInventoryColumns) {
                    AppSettings.visibleColumnList.add(dn[i]);
            } else if (dn[i].equals("alternativtitel") && AppSettings.showInventoryColumns) {
                    AppSettings.visibleColumnList.add(dn[i]);
            } else if (dn[i].equals("comment")         && (AppSettings.commentMode != 1)) {
                    AppSettings.visibleColumnList.add(dn[i]);
            }
        }
        // The list is copied into an array, so later changes to the list do not reach
        // visibleColumns.
        AppSettings.visibleColumns  = AppSettings.visibleColumnList.toArray(new String[0]);
        // Optional columns are the counterpart of the visible choices: ean and label are optional
        // when not shown, the inventory columns when showInventoryColumns is off, and
        // alternativtitel when showAlternativeTitle is off. Every name outside these eight is
        // always optional.
        for (int i = 0; i < 39; i++) {
            if (    !adn[i].equals("ean") && !adn[i].equals("label") && !adn[i].equals("alternativtitel")
                &&  !adn[i].equals("nr")   && !adn[i].equals("ort")    && !adn[i].equals("anzahl")
                &&  !adn[i].equals("gesehen") && !adn[i].equals("uschutz")) {
                    AppSettings.optionalColumnList.add(adn[i]);
            } else if ((adn[i].equals("ean") || adn[i].equals("label")) && !AppSettings.showEanLabel) {
                    AppSettings.optionalColumnList.add(adn[i]);
            } else if ((adn[i].equals("nr") || adn[i].equals("ort") || adn[i].equals("anzahl")
                ||  adn[i].equals("gesehen") || adn[i].equals("uschutz")) && !AppSettings.showInventoryColumns) {
                    AppSettings.optionalColumnList.add(adn[i]);
            } else if (adn[i].equals("alternativtitel") && !AppSettings.showAlternativeTitle) {
                    AppSettings.optionalColumnList.add(adn[i]);
            }
        }
        AppSettings.optionalColumns        = AppSettings.optionalColumnList.toArray(new String[0]);
        // Custom columns always include the 22 field names; the comment column is added only for
        // commentMode above 0. Together with the visible list this gives: mode 0 visible only,
        // mode 1 custom only, mode 2 in both lists.
        for (int i = 0; i < 23; i++) {
            if (cdn[i].equals("comment")) {
                if      (cdn[i].equals("comment") && AppSettings.commentMode > 0)
                         AppSettings.customColumnList.add(cdn[i]);
            } else {
                AppSettings.customColumnList.add(cdn[i]);
            }
        }
        AppSettings.customColumns     = AppSettings.customColumnList.toArray(new String[0]);

        // sd is now; ed is now moved back by the configured range, and the loop below lists days
        // from sd back toward ed.
        final Date sd = new Date();
        final Calendar c = Calendar.getInstance();
        c.setTime(sd);
        // dateRange packs a Calendar field in its hundreds and a count in the rest: 205 moves
        // field 2 (Calendar.MONTH) back 5 units, 503 moves field 5 (Calendar.DATE) back 3 days.
        c.add(AppSettings.dateRange / 100,  -1 * (AppSettings.dateRange % 100));
        final Date ed = c.getTime();
        final Calendar cal1 = Calendar.getInstance();
        cal1.setTime(sd);
        final Calendar cal2 = Calendar.getInstance();
        cal2.setTime(ed);
        final SimpleDateFormat format2;
        format2 = new SimpleDateFormat("dd.MM.yyyy (EEE)");
        final List<String> dates = new ArrayList<>();
        Date current = cal1.getTime();
        // Lists one entry per day from today backward while still after the end point, so a range
        // of 3 days yields today, yesterday and the day before, 3 entries; a range of 0 yields
        // none. The weekday in parentheses uses the default locale.
        while (cal1.after(cal2)) {
            dates.add(format2.format(current));
            cal1.add(Calendar.DATE, -1);
            current = cal1.getTime();
        }
        AppSettings.dateOptions = dates.toArray(new String[0]);

        final List<String> years = new ArrayList<>();
        // Years run from currentYear down to 1901 inclusive, newest first.
        for (int i = AppSettings.currentYear; i > 1900; i--)
            years.add(String.valueOf(i));
        AppSettings.yearOptions = years.toArray(new String[0]);

        // numberOptions needs at least 1000 slots and largeNumberOptions at least 10000; slot i
        // holds the text of i, so 42 holds "42".
        for (int i = 0; i <= 999; i++) {
            AppSettings.numberOptions[i] = String.valueOf(i);
        }
        for (int i = 0; i <= 9999; i++) {
            AppSettings.largeNumberOptions[i] = String.valueOf(i);
        }
        // The test runs only when checkConnection is set and the app is not already online. It
        // opens a plain TCP socket to the configured host and port and closes it at once; no
        // timeout is given, so an unreachable host blocks here until the system's connect attempt
        // ends.
        if (AppSettings.checkConnection && !AppSettings.online)
            try {
                new Socket(AppSettings.connectionTestHost, AppSettings.connectionTestPort).close();
                AppSettings.online = true;
                // The mobile backend starts automatically only after the connection test succeeded
                // and auto-start is enabled.
                if (AppSettings.enableServerAutoStart) {
                    MobileBackendServer.start();
                    // AboutDialog mode 6 is shown when the stored mobile build is lower than the
                    // one getMobileBuild reports for the main window.
                    if  (AppSettings.mobileBuild < AppUtils.getMobileBuild(this.mainWindow)) {
                        new AboutDialog(this.mainWindow, 6);
                    }
                }
            } catch (IOException ignored) {
                // An IOException from any call in this block, including after online was set to
                // true, leaves both the online and the online-features flags false.
                AppSettings.online         = false;
                AppSettings.onlineFeatures = false;
            }
        List<String> tmpDn;
        // The LinkedHashSet drops repeated column names while keeping the order of first
        // appearance, so each remove below takes out the only copy.
        tmpDn = new ArrayList<>(new LinkedHashSet<>(Arrays.asList(AppSettings.getColumns())));
        if (AppSettings.isIdHidden()) {
            tmpDn.remove("id");
        }
        if (AppSettings.getTitleFlags()[0]) {
            tmpDn.remove("titel");
        }
        if (AppSettings.getTitleFlags()[1]) {
            tmpDn.remove("originaltitel");
        }
        if (AppSettings.getTitleFlags()[2]) {
            tmpDn.remove("alternativtitel");
        }
        // Label keys are sorted so element labels and appended search columns follow label order.
        // Each labelled column that is not yet in tmpDn is appended, which can bring back a hidden
        // id or title column that has a label.
        final List<String> keys = new ArrayList<>(AppSettings.labelColumns.keySet());
        Collections.sort(keys);
        for (final String key : keys) {
            final String value              = AppSettings.labelColumns.get(key);
            // Needs a columnModes entry for every labelled column, since the Integer is unboxed
            // for the comparison. Mode 4 gives the "a#" label the suffix " (sofort übernehmen)";
            // any other mode gives ": ", the same suffix the "f#" label always gets.
            AppSettings.elementLabels.put("a#" + value, AppSettings.columnLabels.get(value) + (AppSettings.columnModes.get(value) == 4 ? " (sofort übernehmen)" : ": "));
            AppSettings.elementLabels.put("f#" + value, AppSettings.columnLabels.get(value) + ": ");
            if (!tmpDn.contains(value))
                 tmpDn.add(value);
        }
        // Fixed labels for buttons, composite fields and marker elements; the three rating markers
        // other than the own rating get empty texts.
        AppSettings.elementLabels.put("b#coversearch",   "Cover-Suche");
        AppSettings.elementLabels.put("b#detailview",    "Detail-Ansicht");
        AppSettings.elementLabels.put("b#trailersearch", "Trailer-Suche");
        AppSettings.elementLabels.put("c#symlinks",      "Links: ");
        AppSettings.elementLabels.put("c#videosize",     "Auflösung: ");
        AppSettings.elementLabels.put("m#covericons",          "");
        AppSettings.elementLabels.put("m#ofdbrating",          "");
        AppSettings.elementLabels.put("m#imdbrating",          "");
        AppSettings.elementLabels.put("m#selfrating",          "Eigene Wertung");
        // Keys are two-digit numbered while texts count from one: i = 7 gives key "t#element07"
        // with text "Eigener Text 8", i = 99 gives "t#element99" and "Eigener Text 100".
        for (int i = 0; i < 100; i++)
            AppSettings.elementLabels.put("t#element" +     String.format("%02d", i), "Eigener Text " +    String.valueOf(i + 1));
        // searchColumns keeps the id column when it is still in the list; the second array is the
        // same list without it.
        AppSettings.searchColumns = tmpDn.toArray(new String[0]);
        // remove takes out only the first "id", and the deduplication above leaves at most one.
        tmpDn.remove("id");
        AppSettings.searchColumnsWithoutId = tmpDn.toArray(new String[0]);
    }

    /**
     * Moves older config files, carries over free-text labels from config.txt, and handles each
     * table according to the value countRows returns for it: 102 checks that record IDs have no
     * gaps, 55 changes the table layout and fills every row, any other value runs queryByFilter.
     * Afterwards the table list is reread, the active database checked and its config reloaded;
     * unless the last table returned 102, button folder, fonts and colours are set to fixed
     * values. Any exception ends the method with a printed stack trace and startup goes on.
     */
    private void migrateDatabase() {
        try {
            int     oldDb = 0;
            DatabaseFacade db = DatabaseFacade.getInstance();
            // Only for installed versions below 190, and only when dataDir exists: each file in
            // dataDir whose name starts with "config" is moved into configDir, replacing a file of
            // the same name there.
            if (AppSettings.installedVersion < 190 && (new File(AppSettings.dataDir)).isDirectory()) {
                for (final File file : (new File(AppSettings.dataDir)).listFiles()) {
                    final String fileName = file.getName();
                    if (fileName.startsWith("config")) {
                        final File newFile = new File(AppSettings.configDir + fileName);
                        if (newFile.exists()) {
                            newFile.delete();
                        }
                        file.renameTo(newFile);
                        oldDb = 1;
                    }
                }
                // oldDb is set for any matching file, whether or not renameTo succeeded; then the
                // main config and the active database's config are read again from the new place.
                if (oldDb != 0) {
                    this.configStore.readMainConfig();
                    this.configStore.loadConfig(AppSettings.activeDatabase, AppSettings.getConfigFlags(), true);
                }
            }
            // frühere Freitext-Bezeichnungen aus der config.txt übernehmen
            final String freiText1 = readConfigValue("freiTextAuswahlBox");
            final String freiText2 = readConfigValue("freiTextTextFeld");
            final String freiText3 = readConfigValue("fskText");
            // Old free-text labels become film defaults only when they differ from the built-in
            // names "TV-Norm", "Label" and "FSK". Example: freiTextTextFeld "Verleih" gives the
            // map {label=Verleih}. When config.txt is missing every value is empty and nothing is
            // set.
            if (!freiText1.isEmpty() || !freiText2.isEmpty() || !freiText3.isEmpty()) {
                final Map<String, String> filmDefaults = new HashMap<>();
                if (!freiText1.isEmpty() && !freiText1.equals("TV-Norm")) filmDefaults.put("tvnorm", freiText1);
                if (!freiText2.isEmpty() && !freiText2.equals("Label")) filmDefaults.put("label", freiText2);
                if (!freiText3.isEmpty() && !freiText3.equals("FSK")) filmDefaults.put("fsk", freiText3);
                AppSettings.setFilmDefaults(filmDefaults);
            }
            int j = 0;
            // j keeps the value of the last table after the loop ends; it decides the theme reset
            // further down.
            for (int i = 0; i < AppState.tableNames.size(); i++) {
                final String tableName = AppState.tableNames.get(i);
                switch (j = DatabaseFacade.countRows(tableName)) {
                    // Record IDs must run from 1 to the number of rows without gaps. With IDs 1, 2
                    // and 4 the map has 3 entries, ID 3 is missing, an error names it, the
                    // database is closed and the process ends with code 3.
                    case 102:
                        final HashMap<Integer, HashMap<String, String>> idTitel;
                        idTitel = DatabaseFacade.queryMoviesIn(new String[]{"id", "titel", "originaltitel"}, AppState.tableNames.get(i));
                        // Only IDs up to the map size are checked.
                        for (int id = 1; id <= idTitel.size(); id++) {
                            if (idTitel.get(id) != null) continue;
                            JOptionPane.showMessageDialog(null, "Es fehlt in der Datenbank \"" + tableName + "\" der Film mit der ID: " + String.format("%,d", id) + "!\nBereinigen Sie die Datenbank-Datei \"data/norlavan.script\"!", "Fehlende ID in der Datenbank", JOptionPane.ERROR_MESSAGE);
                            DatabaseFacade.closeDatabase();
                            System.exit(3);
                        }
                        break;

                    // Changes the table layout: two columns are renamed, then many columns are
                    // added, each placed before an existing column. Because each new column goes
                    // before the named one, the order of these statements sets the final column
                    // order, for example originaltitel_ofdb comes before alternativtitel because
                    // both are placed before regie in that order. deleteRecord serves as the
                    // general statement executor here.
                    case 55:
                        // The renames come first; format3d and anzahl are referred to by their new
                        // names in the UPDATE built below.
                        db.deleteRecord("ALTER TABLE " + tableName + " ALTER COLUMN symlink3 RENAME TO format3d");
                        db.deleteRecord("ALTER TABLE " + tableName + " ALTER COLUMN schutz RENAME TO anzahl");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN titel_ofdb VARCHAR(256) BEFORE originaltitel");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN originaltitel_ofdb VARCHAR(256) BEFORE regie");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN alternativtitel VARCHAR(256) BEFORE regie");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN regionalcode VARCHAR(20) BEFORE medientyp");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN staffelanzahl VARCHAR(5) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN episodenanzahl VARCHAR(5) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN zusatzfolgen VARCHAR(5) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN episodenlaenge VARCHAR(5) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN dateidatum VARCHAR(14) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN dateigroesse VARCHAR(14) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN videolaenge VARCHAR(20) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN videocontainer VARCHAR(20) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN videobreite VARCHAR(5) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN videohoehe VARCHAR(5) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN videocodec VARCHAR(20) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN videobitrate VARCHAR(20) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN videoframerate VARCHAR(20) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN videoaspect VARCHAR(20) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN textcount VARCHAR(1) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN audiocount VARCHAR(1) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN audiocodec VARCHAR(20) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN audiobitrate VARCHAR(20) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN audiobitratenmodus VARCHAR(20) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN audiosamplingrate VARCHAR(20) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN audiokanalmodus VARCHAR(20) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN textarea1 VARCHAR(256) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN textarea2 VARCHAR(256) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN datefield1 VARCHAR(14) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN checkbox1 VARCHAR(1) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN checkbox2 VARCHAR(1) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN combobox1 VARCHAR(256) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN textfield1 VARCHAR(256) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN datefield2 VARCHAR(14) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN checkbox3 VARCHAR(1) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN checkbox4 VARCHAR(1) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN combobox2 VARCHAR(256) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN textfield2 VARCHAR(256) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN datefield3 VARCHAR(14) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN checkbox5 VARCHAR(1) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN checkbox6 VARCHAR(1) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN combobox3 VARCHAR(256) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN textfield3 VARCHAR(256) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN datefield4 VARCHAR(14) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN checkbox7 VARCHAR(1) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN checkbox8 VARCHAR(1) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN combobox4 VARCHAR(256) BEFORE cover_front");
                        db.deleteRecord("ALTER TABLE " + tableName + " ADD COLUMN textfield4 VARCHAR(256) BEFORE cover_front");
                        // Automatic search and encoding are saved, switched off for the row
                        // updates and restored after the loop.
                        final boolean suche         = AppSettings.autoSearch;
                        final boolean codierung     = AppSettings.autoEncoding;
                        AppSettings.setAutoSearch(false);
                        AppSettings.setAutoEncoding(false);
                        final HashMap<Integer, HashMap<String, String>> fehlendeIds;
                        fehlendeIds = DatabaseFacade.queryMoviesIn(new String[]{"id", "titel", "originaltitel"}, AppState.tableNames.get(i));
                        // One UPDATE per ID. A missing ID ends the process as in the other case;
                        // otherwise NULL text columns become empty strings, the new columns are
                        // set empty, and the ofdb title columns are filled from the current
                        // titles.
                        for (int id = 1; id <= fehlendeIds.size(); id++) {
                            if (fehlendeIds.get(id) == null) {
                                JOptionPane.showMessageDialog(null, "Es fehlt in der Datenbank \"" + tableName + "\" der Film mit der ID: " + String.format("%,d", id) + "!\nBereinigen Sie die Datenbank-Datei \"data/norlavan.script\"!", "Fehlende ID in der Datenbank", JOptionPane.ERROR_MESSAGE);
                                DatabaseFacade.closeDatabase();
                                System.exit(3);
                            } else {
                                // The table name and all values are joined into the SQL text, so
                                // the text values built here must have their single quotes
                                // doubled.
                                final StringBuilder sql = new StringBuilder("UPDATE " + tableName);
                                sql.append(" SET nr = CASE WHEN nr IS NULL THEN '' ELSE nr END,");
                                sql.append("bild = CASE WHEN bild IS NULL THEN '' ELSE bild END,");
                                sql.append("titel = CASE WHEN titel IS NULL THEN '' ELSE titel END,");
                                // Quotes are doubled before cleanTitle runs, so a title O'Brien is
                                // written as the literal 'O''Brien'; a NULL title gives an empty
                                // literal.
                                sql.append("titel_ofdb = '" + (fehlendeIds.get(id).get("titel")         == null ? ""
                                                                                                                : AppUtils.cleanTitle(fehlendeIds.get(id).get("titel").replace("'", "''"))) + "',");
                                sql.append("originaltitel = CASE WHEN originaltitel IS NULL THEN '' ELSE originaltitel END,");
                                sql.append("originaltitel_ofdb = '" + (fehlendeIds.get(id).get("originaltitel")  == null ? ""
                                                                                                                : AppUtils.cleanTitle(fehlendeIds.get(id).get("originaltitel").replace("'", "''"))) + "',");
                                sql.append("alternativtitel = '',");
                                sql.append("regie = CASE WHEN regie IS NULL THEN '' ELSE regie END,");
                                sql.append("genre = CASE WHEN genre IS NULL THEN '' ELSE genre END,");
                                sql.append("fsk = CASE WHEN fsk IS NULL THEN '' ELSE fsk END,");
                                sql.append("erscheinungsjahr = CASE WHEN erscheinungsjahr IS NULL THEN '' ELSE erscheinungsjahr END,");
                                sql.append("laenge = CASE WHEN laenge IS NULL THEN '' ELSE laenge END,");
                                sql.append("herstellungsland = CASE WHEN herstellungsland IS NULL THEN '' ELSE herstellungsland END,");
                                sql.append("regionalcode = '',");
                                sql.append("medientyp = CASE WHEN medientyp IS NULL THEN '' ELSE medientyp END,");
                                sql.append("ort = CASE WHEN ort IS NULL THEN '' ELSE ort END,");
                                sql.append("filter = CASE WHEN filter IS NULL THEN '' ELSE filter END,");
                                sql.append("farbe = CASE WHEN farbe IS NULL THEN '' ELSE farbe END,");
                                sql.append("edition = CASE WHEN edition IS NULL THEN '' ELSE edition END,");
                                sql.append("tvnorm = CASE WHEN tvnorm IS NULL THEN '' ELSE tvnorm END,");
                                sql.append("bildformat = CASE WHEN bildformat IS NULL THEN '' ELSE bildformat END,");
                                sql.append("sprache = CASE WHEN sprache IS NULL THEN '' ELSE sprache END,");
                                sql.append("cut = CASE WHEN cut IS NULL THEN '' ELSE cut END,");
                                sql.append("indiziert = CASE WHEN indiziert IS NULL THEN '' ELSE indiziert END,");
                                // gesehen, uschutz and format3d keep '1' and turn every other
                                // value, NULL included, into an empty string.
                                sql.append("gesehen = CASE WHEN gesehen = '1' THEN '1' ELSE '' END,");
                                sql.append("uschutz = CASE WHEN uschutz = '1' THEN '1' ELSE '' END,");
                                sql.append("anzahl = CASE WHEN anzahl IS NULL THEN '' ELSE anzahl END,");
                                sql.append("ofdb = CASE WHEN ofdb IS NULL THEN '' ELSE ofdb END,");
                                sql.append("note = CASE WHEN note IS NULL THEN '' ELSE note END,");
                                sql.append("stimmen = CASE WHEN stimmen IS NULL THEN '' ELSE stimmen END,");
                                sql.append("platz = CASE WHEN platz IS NULL THEN '' ELSE platz END,");
                                sql.append("imdb = CASE WHEN imdb IS NULL THEN '' ELSE imdb END,");
                                sql.append("imdbnote = CASE WHEN imdbnote IS NULL THEN '' ELSE imdbnote END,");
                                sql.append("imdbstimmen = CASE WHEN imdbstimmen IS NULL THEN '' ELSE imdbstimmen END,");
                                sql.append("imdbplatz = CASE WHEN imdbplatz IS NULL THEN '' ELSE imdbplatz END,");
                                sql.append("selfnote = CASE WHEN selfnote IS NULL THEN '' ELSE selfnote END,");
                                sql.append("selfplatz = CASE WHEN selfplatz IS NULL THEN '' ELSE selfplatz END,");
                                sql.append("inhalt = CASE WHEN inhalt IS NULL THEN '' ELSE inhalt END,");
                                sql.append("darsteller = CASE WHEN darsteller IS NULL THEN '' ELSE darsteller END,");
                                sql.append("comment = CASE WHEN comment IS NULL THEN '' ELSE comment END,");
                                sql.append("soundtracks = CASE WHEN soundtracks IS NULL THEN '' ELSE soundtracks END,");
                                sql.append("untertitel = CASE WHEN untertitel IS NULL THEN '' ELSE untertitel END,");
                                sql.append("awards = CASE WHEN awards IS NULL THEN '' ELSE awards END,");
                                sql.append("ean = CASE WHEN ean IS NULL THEN '' ELSE ean END,");
                                sql.append("label = CASE WHEN label IS NULL THEN '' ELSE label END,");
                                sql.append("dvderscheinungsjahr = CASE WHEN dvderscheinungsjahr IS NULL THEN '' ELSE dvderscheinungsjahr END,");
                                sql.append("kaufpreis = CASE WHEN kaufpreis IS NULL THEN '' ELSE kaufpreis END,");
                                sql.append("verliehen_an = CASE WHEN verliehen_an IS NULL THEN '' ELSE verliehen_an END,");
                                sql.append("verliehen_am = CASE WHEN verliehen_am IS NULL THEN '' ELSE verliehen_am END,");
                                sql.append("symlink = CASE WHEN symlink IS NULL THEN '' ELSE symlink END,");
                                // Old link lists are rewritten: ": " becomes "- " and each "|"
                                // becomes "|Link: ", with "Link: " in front. Example: "Trailer:
                                // x|Doku: y" becomes "Link: Trailer- x|Link: Doku- y"; NULL or
                                // empty stays empty.
                                sql.append("symlink2 = CASE WHEN (symlink2 IS NULL OR symlink2 = '') THEN '' ELSE 'Link: ' + REPLACE(REPLACE(symlink2, ': ', '- '), '|', '|Link: ') END,");
                                sql.append("format3d = CASE WHEN format3d = '1' THEN '1' ELSE '' END,");
                                // -- nur in Version MyMDB-CE vorhanden --
                                sql.append("staffelanzahl = '',");
                                sql.append("episodenanzahl = '',");
                                sql.append("zusatzfolgen = '',");
                                sql.append("episodenlaenge = '',");
                                sql.append("dateidatum = '',");
                                sql.append("dateigroesse = '',");
                                sql.append("videolaenge = '',");
                                sql.append("videocontainer = '',");
                                sql.append("videobreite = '',");
                                sql.append("videohoehe = '',");
                                sql.append("videocodec = '',");
                                sql.append("videobitrate = '',");
                                sql.append("videoframerate = '',");
                                sql.append("videoaspect = '',");
                                sql.append("textcount = '',");
                                sql.append("audiocount = '',");
                                sql.append("audiocodec = '',");
                                sql.append("audiobitrate = '',");
                                sql.append("audiobitratenmodus = '',");
                                sql.append("audiosamplingrate = '',");
                                sql.append("audiokanalmodus = '',");
                                sql.append("textarea1 = '',");
                                sql.append("textarea2 = '',");
                                sql.append("datefield1 = '',");
                                sql.append("checkbox1 = '',");
                                sql.append("checkbox2 = '',");
                                sql.append("combobox1 = '',");
                                sql.append("textfield1 = '',");
                                sql.append("datefield2 = '',");
                                sql.append("checkbox3 = '',");
                                sql.append("checkbox4 = '',");
                                sql.append("combobox2 = '',");
                                sql.append("textfield2 = '',");
                                sql.append("datefield3 = '',");
                                sql.append("checkbox5 = '',");
                                sql.append("checkbox6 = '',");
                                sql.append("combobox3 = '',");
                                sql.append("textfield3 = '',");
                                sql.append("datefield4 = '',");
                                sql.append("checkbox7 = '',");
                                sql.append("checkbox8 = '',");
                                sql.append("combobox4 = '',");
                                sql.append("textfield4 = '',");
                                // -- nur in Version MyMDB-CE vorhanden --
                                sql.append("cover_front = CASE WHEN cover_front IS NULL THEN '' ELSE cover_front END,");
                                sql.append("cover_back = CASE WHEN cover_back IS NULL THEN '' ELSE cover_back END,");
                                sql.append("authorid = CASE WHEN authorid IS NULL THEN '' ELSE authorid END,");
                                sql.append("authornick = CASE WHEN authornick IS NULL THEN '' ELSE authornick END,");
                                // Empty or NULL created and edited stamps get the current time in
                                // milliseconds since the epoch, taken when this row's SQL is
                                // built, so rows get slightly different stamps.
                                sql.append("created = CASE WHEN (created IS NULL OR created = '') THEN '" + String.valueOf(new Date().getTime()) + "' ELSE created END,");
                                sql.append("edited = CASE WHEN (edited IS NULL OR edited = '') THEN '" + String.valueOf(new Date().getTime()) + "' ELSE edited END ");
                                sql.append("WHERE id = " + String.valueOf(id));
                                // Each row's UPDATE is sent on its own, right after it is built.
                                db.deleteRecord(sql.toString());
                            }
                        }
                        // The saved flags return only when the loop ends normally; the exit path
                        // for a missing ID ends the process before this.
                        AppSettings.setAutoSearch(suche);
                        AppSettings.setAutoEncoding(codierung);
                        // Only when config flag 2 is set: this table's config is loaded or reset,
                        // every theme field is set from the matching regular field or a fixed
                        // value, and the config is saved back for the same table.
                        if (AppSettings.getConfigFlags()[2]) {
                            this.configStore.loadConfigOrReset(AppState.tableNames.get(i), AppSettings.getConfigFlags(), true);
                            // The theme button folder becomes "buttons3/" when the regular one is
                            // "buttons2/" and "buttons/" in every other case.
                            AppSettings.pfadButtonsTheme = AppSettings.pfadButtons.equals("buttons2/") ? "buttons3/" : "buttons/";
                            AppSettings.pfadDialogTheme = "dialog/";
                            AppSettings.textFontThemeSettings = AppSettings.textFontSettings;
                            AppSettings.smallFontThemeSettings = AppSettings.smallFontSettings;
                            AppSettings.titleSmallFontThemeSettings = AppSettings.titleSmallFontSettings;
                            AppSettings.titleFontThemeSettings = AppSettings.titleFontSettings;
                            AppSettings.titleBigFontThemeSettings = AppSettings.titleBigFontSettings;
                            AppSettings.settingFontThemeSettings =  "Verdana,0,11," + String.valueOf(-16777216);
                            AppSettings.titleSettingFontThemeSettings =  "Verdana,1,11," + String.valueOf(-16777216);
                            AppSettings.dialogFontThemeSettings =  "Dialog,1,12," + String.valueOf(-13421773);
                            AppSettings.tableFontThemeSettings =  "Verdana,0,11," + String.valueOf(-16777216);
                            AppSettings.awardsFontThemeSettings = AppSettings.awardsFontSettings;
                            AppSettings.awards2FontThemeSettings = AppSettings.awards2FontSettings;
                            AppSettings.backGroundColorLightThemeRGB = AppSettings.backGroundColorLightRGB;
                            AppSettings.backGroundColorDarkThemeRGB = AppSettings.backGroundColorDarkRGB;
                            AppSettings.backGroundColorSelectedRowThemeRGB = AppSettings.backGroundColorSelectedRowRGB;
                            AppSettings.backGroundColorSelectedCoverThemeRGB = AppSettings.backGroundColorSelectedCoverRGB;
                            AppSettings.backGroundColorDarkerThemeRGB = AppSettings.backGroundColorDarkerRGB;
                            AppSettings.backGroundColorSecondRowThemeRGB = -1;
                            AppSettings.backGroundColorSelectedCoverButtonThemeRGB = -4665371;
                            AppSettings.foreGroundColorSelectionThemeRGB = -13421773;
                            AppSettings.foreGroundColorInactiveComponentsThemeRGB = -4665371;
                            AppSettings.backGroundColorInactiveComponentsThemeRGB = -1118482;
                            AppSettings.backGroundColorActiveComponentsThemeRGB = -1;
                            AppSettings.backGroundColorRentRowThemeRGB = -921103;
                            AppSettings.borderColorFixedTableThemeRGB = -13421773;
                            AppSettings.settingsPanelBorderColorThemeRGB = -13421773;
                            AppSettings.backGroundColorHeaderThemeRGB = AppSettings.backGroundColorHeaderRGB;
                            // The must-fields theme colour keeps the configured value only when
                            // config flag 3 is set; otherwise it is -3355444.
                            AppSettings.backGroundColorMustFieldsThemeRGB = AppSettings.getConfigFlags()[3] ? AppSettings.backGroundColorMustFieldsRGB : -3355444;
                            AppSettings.backgroundColorServerOnThemeRGB = -13369600;
                            AppSettings.unusedTabColorEditBoxThemeRGB = AppSettings.unusedTabColorEditBoxRGB;
                            AppSettings.selectedTextColorDetailBoxThemeRGB = AppSettings.selectedTextColorDetailBoxRGB;
                            this.configStore.trySaveConfig(AppState.tableNames.get(i), AppSettings.getConfigFlags(), true);
                        }
                        break;

                    default:
                        // For any other value queryByFilter runs on the table and its result is
                        // dropped.
                        DatabaseFacade.queryByFilter(AppState.tableNames.get(i));
                        break;
                }
            }
            // The table list is read again after the per-table work.
            AppState.tableNames = DatabaseFacade.getTableNames();
            // With no tables left, the active database becomes "STARTDB" and a new connection is
            // opened. The table names are then read again from that connection.
            if (AppState.tableNames.size() == 0) {
                AppSettings.activeDatabase = "STARTDB";
                DatabaseFacade.getInstance();
                DatabaseFacade.connect();
                AppState.tableNames = DatabaseFacade.getTableNames();
            }
            // The active database falls back to the first table when its name is not in the list;
            // with an empty list even after the STARTDB connect, get(0) throws and the outer catch
            // ends the method.
            if (!AppState.tableNames.contains(AppSettings.activeDatabase)) {
                AppSettings.activeDatabase = AppState.tableNames.get(0);
            }
            // Reloads the active database's config, or resets it when it cannot be loaded.
            this.configStore.loadConfigOrReset(AppSettings.activeDatabase, AppSettings.getConfigFlags(), true);
            // j is the value for the last table only, and stays 0 when there were no tables. Any
            // value other than 102 triggers the folder rename and the fixed button, font and
            // colour settings, with the theme fields copied from the regular ones.
            if (j != 102) {
                // A "buttons2" folder on disk is renamed to "buttons3"; the result of renameTo is
                // not checked.
                final File buttonFolderV2 = new File(AppSettings.imagesDir + "buttons2");
                if (buttonFolderV2.exists()) {
                    buttonFolderV2.renameTo(new File(AppSettings.imagesDir + "buttons3"));
                }
                // A buttons folder setting of "buttons2/" is changed to match the renamed folder.
                if (AppSettings.pfadButtons.equals("buttons2/")) {
                    AppSettings.setButtonsFolder("buttons3/");
                }
                AppSettings.setDialogFolder("dialog/");
                AppSettings.setSettingFontSettings("Verdana,0,11,"  + String.valueOf(-16777216));
                AppSettings.setTableBoldFont("Verdana,1,11,"  + String.valueOf(-16777216));
                AppSettings.setCaptionFont("Dialog,1,12,"  +  String.valueOf(-13421773));
                AppSettings.setTableFontSettings("Verdana,0,11,"  + String.valueOf(-16777216));
                AppSettings.setFieldColor(-1);
                AppSettings.setSelectionColor(-4665371);
                AppSettings.setTextColor(-13421773);
                AppSettings.setForeGroundColorInactiveComponentsRGB(-4665371);
                AppSettings.setBackGroundColorInactiveComponentsRGB(-1118482);
                AppSettings.setBackGroundColorActiveComponentsRGB(-1);
                AppSettings.setFieldBorderColor(-921103);
                AppSettings.setBorderColorFixedTableRGB(-13421773);
                AppSettings.setSettingsPanelBorderColorRGB(-13421773);
                AppSettings.setMarkerColor(-13369600);
                // Theme fields are copied after the setters above, so the theme mirrors the
                // settings as they are now.
                AppSettings.pfadButtonsTheme = AppSettings.pfadButtons;
                AppSettings.pfadDialogTheme = AppSettings.pfadDialog;
                AppSettings.textFontThemeSettings = AppSettings.textFontSettings;
                AppSettings.smallFontThemeSettings = AppSettings.smallFontSettings;
                AppSettings.titleSmallFontThemeSettings = AppSettings.titleSmallFontSettings;
                AppSettings.titleFontThemeSettings = AppSettings.titleFontSettings;
                AppSettings.titleBigFontThemeSettings = AppSettings.titleBigFontSettings;
                AppSettings.settingFontThemeSettings =  "Verdana,0,11," + String.valueOf(-16777216);
                AppSettings.titleSettingFontThemeSettings =  "Verdana,1,11," + String.valueOf(-16777216);
                AppSettings.dialogFontThemeSettings =  "Dialog,1,12," + String.valueOf(-13421773);
                AppSettings.tableFontThemeSettings =  "Verdana,0,11," + String.valueOf(-16777216);
                AppSettings.awardsFontThemeSettings = AppSettings.awardsFontSettings;
                AppSettings.awards2FontThemeSettings = AppSettings.awards2FontSettings;
                AppSettings.backGroundColorLightThemeRGB = AppSettings.backGroundColorLightRGB;
                AppSettings.backGroundColorDarkThemeRGB = AppSettings.backGroundColorDarkRGB;
                AppSettings.backGroundColorSelectedRowThemeRGB = AppSettings.backGroundColorSelectedRowRGB;
                AppSettings.backGroundColorSelectedCoverThemeRGB = AppSettings.backGroundColorSelectedCoverRGB;
                AppSettings.backGroundColorDarkerThemeRGB = AppSettings.backGroundColorDarkerRGB;
                AppSettings.backGroundColorSecondRowThemeRGB = -1;
                AppSettings.backGroundColorSelectedCoverButtonThemeRGB = -4665371;
                AppSettings.foreGroundColorSelectionThemeRGB = -13421773;
                AppSettings.foreGroundColorInactiveComponentsThemeRGB = -4665371;
                AppSettings.backGroundColorInactiveComponentsThemeRGB = -1118482;
                AppSettings.backGroundColorActiveComponentsThemeRGB = -1;
                AppSettings.backGroundColorRentRowThemeRGB = -921103;
                AppSettings.borderColorFixedTableThemeRGB = -13421773;
                AppSettings.settingsPanelBorderColorThemeRGB = -13421773;
                AppSettings.backgroundColorServerOnThemeRGB = -13369600;
                AppSettings.backGroundColorHeaderThemeRGB = AppSettings.backGroundColorHeaderRGB;
                // Unlike the per-table branch, this copy ignores config flag 3 and always takes
                // the configured must-fields colour.
                AppSettings.backGroundColorMustFieldsThemeRGB = AppSettings.backGroundColorMustFieldsRGB;
                AppSettings.unusedTabColorEditBoxThemeRGB = AppSettings.unusedTabColorEditBoxRGB;
                AppSettings.selectedTextColorDetailBoxThemeRGB = AppSettings.selectedTextColorDetailBoxRGB;
            }
        } catch (Exception ex) {
            // Any exception, whether from SQL, files or configs, ends the migration at that point;
            // the stack trace is printed and the constructor continues.
            ex.printStackTrace();
        }
    }

    /**
     * Adds media type names to the selected list. A missing list, or one whose first entry is
     * empty, is replaced by values, and skipMissing does not apply then. Otherwise new names are
     * appended; with skipMissing the result keeps only names in allMediaTypes, in that order.
     * Example: selected dvd, vhs; values mkv; allMediaTypes avi, dvd, mkv: with skipMissing the
     * result is dvd, mkv, without it dvd, vhs, mkv.
     */
    private static void applyFilterList(final String[] values, final boolean skipMissing) {
        // The selected array must not be empty when not null, because index 0 is read.
        if (AppSettings.selectedMediaTypes == null || AppSettings.selectedMediaTypes[0].equals("")) {
            AppSettings.setSelectedMediaTypes(values);
            return;
        }
        // Existing entries come first and keep their order; only names not yet present are
        // appended.
        final List<String> list = new ArrayList<>(Arrays.asList(AppSettings.selectedMediaTypes));
        for (int i = 0; i < values.length; i++) {
            if (!list.contains(values[i])) {
                list.add(values[i]);
            }
        }
        if (!skipMissing) {
            AppSettings.setSelectedMediaTypes(list.toArray(new String[0]));
            return;
        }
        // Walking allMediaTypes sets both the membership and the order of the result.
        final List<String> filtered = new ArrayList<>();
        for (int i = 0; i < AppSettings.allMediaTypes.length; i++) {
            if (list.contains(AppSettings.allMediaTypes[i])) {
                filtered.add(AppSettings.allMediaTypes[i]);
            }
        }
        AppSettings.setSelectedMediaTypes(filtered.toArray(new String[0]));
    }

    /**
     * Renames one file inside a folder under imagesDir. A missing source does nothing; a target
     * name of four characters or fewer deletes the source instead, for example ".png" from an
     * empty new name; an existing target is deleted before the rename.
     */
    private static void renameImage(final String folder, final String from, final String to) {
        final File source = new File(AppSettings.imagesDir + folder + "/" + from);
        if (!source.exists()) {
            return;
        }
        // replaceTypeNames passes newName + ".png", so an empty new name arrives as ".png", length
        // 4, and the old icon file is deleted.
        if (to.length() <= 4) {
            source.delete();
            return;
        }
        final File target = new File(AppSettings.imagesDir + folder + "/" + to);
        // The target is removed first so the moved file replaces any file of that name.
        if (target.exists()) {
            target.delete();
        }
        source.renameTo(target);
    }

    /**
     * Renames selected media types by position: oldNames[j] becomes newNames[j], and newNames must
     * be at least as long as oldNames. Each match also renames that type's icon in the "typen"
     * folder. An empty new name drops the entry and deletes its icon. With restrictToExisting the
     * result keeps only names in allMediaTypes, in that order.
     */
    private void replaceTypeNames(final String[] oldNames, final String[] newNames, final boolean restrictToExisting) {
        // Nothing happens when no media types are selected, so no icon is renamed in that case
        // either.
        if (AppSettings.selectedMediaTypes == null || AppSettings.selectedMediaTypes[0].equals("")) {
            return;
        }
        final List<String> replaced = new ArrayList<>();
        for (int i = 0; i < AppSettings.selectedMediaTypes.length; i++) {
            String value = AppSettings.selectedMediaTypes[i];
            // The comparison uses the unchanged entry, so renames do not chain; if several old
            // names matched, the last one would win.
            for (int j = 0; j < oldNames.length; j++) {
                if (AppSettings.selectedMediaTypes[i].equals(oldNames[j])) {
                    value = newNames[j];
                    renameImage("typen", oldNames[j] + ".png", newNames[j] + ".png");
                }
            }
            // Example: the pair "X" and "" turns the selection dvd, X into dvd, and X.png is
            // deleted.
            if (!value.equals("")) {
                replaced.add(value);
            }
        }
        // Without the restriction, names unknown to allMediaTypes stay in the result.
        if (!restrictToExisting) {
            AppSettings.setSelectedMediaTypes(replaced.toArray(new String[0]));
            return;
        }
        final List<String> filtered = new ArrayList<>();
        for (int i = 0; i < AppSettings.allMediaTypes.length; i++) {
            if (replaced.contains(AppSettings.allMediaTypes[i])) {
                filtered.add(AppSettings.allMediaTypes[i]);
            }
        }
        AppSettings.setSelectedMediaTypes(filtered.toArray(new String[0]));
    }

    /**
     * Merges award names into the award list. When the list is missing or starts with an empty
     * entry it is replaced by values unsorted; otherwise missing values are appended and the whole
     * list is sorted.
     */
    private static void mergeAwards(final String[] values) {
        if (AppSettings.awards == null || AppSettings.awards[0].equals("")) {
            AppSettings.setAwards(values);
            return;
        }
        final List<String> list = new ArrayList<>(Arrays.asList(AppSettings.awards));
        for (int i = 0; i < values.length; i++) {
            if (!list.contains(values[i])) {
                list.add(values[i]);
            }
        }
        // The sort puts existing and new entries together in natural string order.
        Collections.sort(list);
        AppSettings.setAwards(list.toArray(new String[0]));
    }

    /**
     * Replaces the first entry equal to oldValue in the award list and in the award icon list;
     * later duplicates and lists that are missing or start empty are left as they are.
     */
    private static void replaceListEntry(final String oldValue, final String newValue) {
        if (AppSettings.awards != null && !AppSettings.awards[0].equals("")) {
            for (int i = 0; i < AppSettings.awards.length; i++) {
                if (AppSettings.awards[i].equals(oldValue)) {
                    AppSettings.awards[i] = newValue;
                    break;
                }
            }
        }
        // The icon list is searched on its own, so a value may be replaced in one list and not in
        // the other.
        if (AppSettings.awardIcons != null && !AppSettings.awardIcons[0].equals("")) {
            for (int i = 0; i < AppSettings.awardIcons.length; i++) {
                if (!AppSettings.awardIcons[i].equals(oldValue)) continue;
                AppSettings.awardIcons[i] = newValue;
                AppSettings.awardIcons[i] =  newValue;
                break;
            }
        }
    }

    /**
     * Same merge as for awards, applied to title articles: a missing or empty list is replaced,
     * otherwise values are added and the list is sorted.
     */
    private static void mergeTitleArticles(final String[] values) {
        if (AppSettings.titleArticles == null || AppSettings.titleArticles[0].equals("")) {
            AppSettings.setTitleArticles(values);
            return;
        }
        final List<String> list = new ArrayList<>(Arrays.asList(AppSettings.titleArticles));
        for (int i = 0; i < values.length; i++) {
            if (!list.contains(values[i])) {
                list.add(values[i]);
            }
        }
        Collections.sort(list);
        AppSettings.setTitleArticles(list.toArray(new String[0]));
    }

    /**
     * Unlike the award and article merges, the given values come first and keep their order,
     * existing entries not among them follow, and nothing is sorted. Example: existing Deutsch,
     * Latein; values Englisch, Deutsch; result Englisch, Deutsch, Latein.
     */
    private static void mergeLanguages(final String[] values) {
        if (AppSettings.languages == null || AppSettings.languages[0].equals("")) {
            AppSettings.setLanguages(values);
            return;
        }
        // The list is built from values, so the order of the passed array sets the start of the
        // result.
        final List<String> list = new ArrayList<>(Arrays.asList(values));
        for (int i = 0; i < AppSettings.languages.length; i++) {
            if (!list.contains(AppSettings.languages[i])) {
                list.add(AppSettings.languages[i]);
            }
        }
        AppSettings.setLanguages(list.toArray(new String[0]));
    }

    /**
     * Returns the text of the first element named nodeName inside the first config element of
     * config.txt in configDir. The file is parsed again on every call. A missing file, an absent
     * tag or any exception gives an empty string.
     */
    private static String readConfigValue(final String nodeName) {
        String value = "";
        try {
            final File configFile = new File(AppSettings.configDir + "config.txt");
            if (!configFile.exists()) {
                return value;
            }
            // External general and parameter entities are turned off and entity references are not
            // expanded, so parsing reads only the file itself.
            final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setExpandEntityReferences(false);
            final DocumentBuilder db = dbf.newDocumentBuilder();
            final Document doc = db.parse(configFile);
            // When no config element exists, item(0) returns null, the next line throws and the
            // catch returns the empty string.
            final Node configNode = doc.getElementsByTagName("config").item(0);
            // Node type 1 is the DOM element node type; anything else returns the empty string.
            if (configNode.getNodeType() != 1) {
                return value;
            }
            final Element ele = (Element)configNode;
            // getElementsByTagName searches all descendants, so a matching element nested deeper
            // also counts, and only the first one is read.
            if (ele.getElementsByTagName(nodeName).getLength() > 0) {
                value = ele.getElementsByTagName(nodeName).item(0).getTextContent();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }

    /**
     * Returns the changelog as one string. When online it reads updateCheckUrl plus "/" plus the
     * file name as UTF-8; if that fails, or when offline, a local file of that name is read with
     * the platform's default charset; failing that, a built-in HTML message is used. A local file
     * that cannot be read makes the method throw.
     */
    private static String readChangelog(String fileName) throws Exception {
        String str = "";
        BufferedReader in = null;
        // Only the online flag decides whether the server is tried; no separate reachability check
        // happens here.
        if (AppSettings.online) {
            try {
                // If openConnection returns null, the getInputStream call throws, the catch prints
                // it and the local sources are tried.
                final URLConnection urlConnection = AppUtils.openConnection(AppSettings.updateCheckUrl + "/" + fileName);
                in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
            } catch (Exception ex) {
                ex.printStackTrace();
                in = null;
            }
        }
        // The local file name is relative to the working directory.
        if (in == null) {
            if ((new File(fileName)).exists()) {
                in = new BufferedReader(new FileReader(fileName));
            } else {
                in = new BufferedReader(new StringReader("<html><div style=\"font-size:14;font-family:Verdana, Arial, Helvetica, sans-serif\"><br><b>Versions&#228;nderungen</b><br><br>Die Änderungen k&#246;nnen nicht von unserer Homepage \"https://www.film-catalog.example\" geladen werden!<br><br><b>Viel Spa&#223; mit MyMDb-CE</b><br></div><br></html>"));
            }
        }

        String line;
        try {
            // Lines are joined without separators, which HTML rendering tolerates: "<b>A</b>" and
            // "<i>B</i>" become "<b>A</b><i>B</i>".
            while ((line = in.readLine()) != null) {
                str += line;
            }
        } finally {
            // The reader is closed in every case, including a read error.
            in.close();
        }

        return str;
    }

    /**
     * Sends a GET to updateCheckUrl and reports true only for status 200. Any other status, for
     * example 301 or 503, gives false, as does any exception, which is printed.
     */
    private static boolean isWebsiteReachable() {
        try {
            final URL url = new URL(AppSettings.updateCheckUrl);
            final HttpURLConnection huc = (HttpURLConnection)url.openConnection();
            huc.setRequestMethod("GET");
            // Only the connect phase is limited, to one second; no read timeout is set.
            huc.setConnectTimeout(1000);
            final int responseCode = huc.getResponseCode();
            huc.disconnect();
            return responseCode == 200;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the update server's version file, then, when the reported version is 222, runs every
     * settings, file and SQL step the installed version has not reached, records the new version
     * and shows a changelog dialog. Offline or unreachable, the window title is set to an offline
     * or fallback mode. Any exception not handled inside is printed, and the remaining steps of
     * that run are skipped.
     */
    public final void checkForUpdates() {
        try {
            final DatabaseFacade db = DatabaseFacade.getInstance();
            // dbChanged becomes 1 only when the server names a new update file whose minimum
            // database version the installed version meets; it then replaces the version steps
            // with that file's changelog.
            int dbChanged = 0;
            if (AppSettings.online) {
                // The connection is opened before the reachability probe; a null connection means
                // no connection or failed proxy authentication and switches to offline mode.
                final URLConnection c = AppUtils.openConnection(AppSettings.updateCheckUrl + "/updatecheck.txt");
                BufferedReader in = null;
                if (c == null) {
                    CsvImportDialog.showMessage("Es besteht keine Verbindung oder die Proxyauthentifizierung ist\nfehlgeschlagen. Bitte überprüfen Sie Ihre Proxyeinstellungen.\nDas Programm wird im OFDb-Offline-Modus gestartet!", "\"https://www.film-catalog.example\" nicht erreichbar");
                    AppSettings.online         = false;
                    AppSettings.onlineFeatures = false;
                    this.mainWindow.setTitle("MyMDb-CE: Aktive Datenbank: \"" + AppSettings.activeDatabase + "\"" + " (OFDb-Offline-Modus)");
                }
                else if (isWebsiteReachable()) {
                    try {
                        in = new BufferedReader(new InputStreamReader(c.getInputStream()));
                        String line;
                        // The first line holds the latest version number; an empty first line
                        // leaves latestVersion unchanged.
                        if ((line = in.readLine()) != null && !line.isEmpty()) {
                             AppSettings.latestVersion = Integer.parseInt(line);
                            // Reported versions below 222 are raised to 222, for example 215
                            // becomes 222; 230 stays 230 and then skips the version steps below,
                            // leading to the notification branch instead.
                            if (AppSettings.latestVersion < 222) {
                                AppSettings.latestVersion = 222;
                            }
                            // the version dialog reads it as currentVersion
                            AppSettings.shareLists();
                        }
                        // The second line names the update file. It counts only when a stored name
                        // exists and differs from it; a missing second line ends in the empty
                        // catch with dbChanged still 0.
                        try {
                            line = in.readLine();
                            if (!AppSettings.updateFile.isEmpty() && !line.isEmpty() && !AppSettings.updateFile.equals(line)) {
                                int min_db_version = 210;
                                final Pattern p;
                                // The minimum database version is the first three digits between
                                // underscores, defaulting to 210: "patch_215_b.zip" gives 215.
                                p = Pattern.compile("_(\\d{3})_");
                                final Matcher m = p.matcher(line);
                                if (m.find()) {
                                    min_db_version = Integer.valueOf(m.group(1));
                                }
                                // The new file name is stored only when both the latest and the
                                // installed version are 222.
                                if ((222  == AppSettings.latestVersion) && (AppSettings.installedVersion == AppSettings.latestVersion)) {
                                    AppSettings.setUpdateFile(line);
                                    dbChanged = AppSettings.installedVersion >= min_db_version ? 1 : 0;
                                }
                            }
                        }
                        catch (Exception ex) {}
                        in.close();
                    }
                    catch (Exception e) {
                        // A failure while reading or parsing the version file, such as a
                        // non-numeric first line, sets the three search addresses from built-in
                        // values passed through AppUtils.decode and marks the title with the
                        // fallback mode.
                        AppSettings.ofdbSearchUrl   = AppUtils.decode("D#8DcoBnLoNmchV2cfJGZtlXbvwWb49SZk5iYkZ2buc3d39yL6MHc0RHmy0ha", "");
                        AppSettings.ofdbApiUrl = AppUtils.decode("I##QPEl0PwhGcuIzcslWY0VGZfJGZtlXbvwWb49SZk5iYkZ2buc3d39yL6MHc0RHjLMKaKpHIa", "");
                        AppSettings.ofdbApiUrlWithEan  = AppUtils.decode("F##QPEl0PwhGcuIzcslWY0VGZfJGZtlXbvwWb49SZk5iYkZ2buc3d39yL6MHc0RHNiT49Sa", "");
                        this.mainWindow.setTitle("MyMDb-CE: Aktive Datenbank: \"" + AppSettings.activeDatabase + "\"" + " (OFDb-Modus)");
                    }
                    finally {
                        if (in != null) {
                            in.close();
                        }
                    }
                }
                else {
                    // Same fallback as above when the probe does not get status 200.
                    AppSettings.ofdbSearchUrl   = AppUtils.decode("D#8DcoBnLoNmchV2cfJGZtlXbvwWb49SZk5iYkZ2buc3d39yL6MHc0RHmy0ha", "");
                    AppSettings.ofdbApiUrl = AppUtils.decode("I##QPEl0PwhGcuIzcslWY0VGZfJGZtlXbvwWb49SZk5iYkZ2buc3d39yL6MHc0RHjLMKaKpHIa", "");
                    AppSettings.ofdbApiUrlWithEan  = AppUtils.decode("F##QPEl0PwhGcuIzcslWY0VGZfJGZtlXbvwWb49SZk5iYkZ2buc3d39yL6MHc0RHNiT49Sa", "");
                    this.mainWindow.setTitle("MyMDb-CE: Aktive Datenbank: \"" + AppSettings.activeDatabase + "\"" + " (OFDb-Modus)");
                }
            }
            // Version steps run only when the latest version is exactly 222; any other value goes
            // to the notification branch.
            if (222 == AppSettings.latestVersion) {
                // Steps run when the installed version is older, migrationState is negative, or a
                // new update file applies.
                if (AppSettings.installedVersion < AppSettings.latestVersion || AppSettings.migrationState < 0 || dbChanged != 0) {
                    String changeText      = "";
                    int dbChanges          = 0;
                    String changeButtonText = "";
                    String changelog;
                    // Each block runs when the installed version is below its threshold, and the
                    // blocks go in ascending order, so they add up: installed 150 runs every block
                    // from "below 160" through "below 222". After them the installed version is
                    // set, so the steps do not run again.
                    if (dbChanged == 0) {
                        // Adds media types that older installations lack; true restricts the
                        // selection to known types in their list order.
                        if (AppSettings.installedVersion < 110) {
                            applyFilterList(new String[]{"a-prime", "avi", "bad", "blueray4k", "dvd-mkv", "flv", "mkv", "mp4", "mpeg2", "mpeg4", "mpg", "mts", "nas", "netflix", "stream", "vob", "youtube"}, true);
                        }
                        if (AppSettings.installedVersion < 120) {
                            applyFilterList(new String[]{"blueray-mkv", "blueray-mp4", "blueray-xvid", "dvd-mp4", "dvd-xvid", "hdtv-mkv", "hdtv-mp4", "hdtv-xvid", "ts", "web-mkv", "web-mp4", "web-xvid"}, true);
                        }
                        if (AppSettings.installedVersion < 121) {
                            applyFilterList(new String[]{"sky", "tv"}, true);
                        }
                        if (AppSettings.installedVersion < 140) {
                            // Pairs old and new type names by position; matroska and tvrec map to
                            // empty names, so they leave the selection and their icons are
                            // deleted.
                            replaceTypeNames(new String[]{"264", "blueray-mkv", "blueray-mp4", "blueray-xvid", "blueray", "blueray4k", "quicktime", "matroska", "tvrec"},
                                             new String[]{"h264", "bluray-mkv", "bluray-mp4", "bluray-xvid", "bluray", "bluray4k", "mov", "","" }, true);
                            // The file keeps its content and only gets the new name with the .gif
                            // extension.
                            renameImage("buttons",   "stapelverarbeitung.png", "stapelverarbeitung.gif");
                            String sql = "";
                            // The UPDATE statements for every table are joined into one string,
                            // separated only by spaces, and sent in a single call after the loop.
                            // They change fsk '21' to '22', replace 'N/A' with empty text, rename
                            // media types (for example 'blueray-mkv' to 'bluray-mkv' and '264' to
                            // 'h264'), use ';' between languages, and turn cut codes '0', '1', '2'
                            // into '', 'cut', 'uncut'.
                            for (int i = 0; i < AppState.tableNames.size(); i++) {
                                sql = sql
                                 + " UPDATE " + AppState.tableNames.get(i)
                                 + " SET"
                                 + " fsk = (CASE WHEN fsk = '21' THEN '22' ELSE fsk END),"
                                 + " erscheinungsjahr = (CASE WHEN erscheinungsjahr = 'N/A' THEN '' ELSE erscheinungsjahr END),"
                                 + " laenge = (CASE WHEN laenge = 'N/A' THEN '' ELSE laenge END),"
                                 + " herstellungsland = (CASE WHEN herstellungsland = 'N/A' THEN '' ELSE herstellungsland END),"
                                 + " medientyp = (CASE WHEN medientyp = '264' THEN 'h264' ELSE REPLACE(REPLACE(REPLACE(REPLACE(medientyp, 'blueray', 'bluray'), 'tvrec', 'tv'), 'matroska', 'mkv'), 'quicktime', 'mov') END),"
                                 + " sprache = REPLACE(sprache, ', ', ';'),"
                                 + " cut = (CASE WHEN cut = '0' THEN '' ELSE (CASE WHEN cut = '1' THEN 'cut' ELSE (CASE WHEN cut = '2' THEN 'uncut' ELSE cut END) END) END),"
                                 + " indiziert = (CASE WHEN indiziert = '0' THEN '' ELSE (CASE WHEN indiziert = '1' THEN 'beschlagnahmt' ELSE indiziert END) END),"
                                 + " darsteller = (CASE WHEN darsteller = 'Nicht verfügbar' THEN '' ELSE darsteller END),"
                                 + " dvderscheinungsjahr = (CASE WHEN dvderscheinungsjahr = 'N/A' THEN '' ELSE dvderscheinungsjahr END)"
                                 ;
                            }
                            // With no tables the string is empty and is still passed on.
                            db.deleteRecord(sql);
                        }
                        if (AppSettings.installedVersion < 150) {
                            applyFilterList(new String[]{"dvd-bluray", "tv-logo", "netflix-4k", "web-mkv-4k"}, true);
                        }
                        // Below 160: adds the h265 type and the article "l'", marks four imdb
                        // fields for updating, and rewrites stored imdb links and empty time
                        // stamps.
                        if (AppSettings.installedVersion < 160) {
                            applyFilterList(new String[]{"h265"}, true);
                            mergeTitleArticles(new String[]{"l'"});
                            // The update column map is read, changed and written back through
                            // setUpdateColumns; it needs an "imdb" entry.
                            final Map<String, HashMap<String, Integer>> columns = AppSettings.getUpdateColumns();
                            columns.get("imdb").put("imdbstimmen", 1);
                            columns.get("imdb").put("imdbplatz",   1);
                            columns.get("imdb").put("imdbnote",    1);
                            columns.get("imdb").put("inhalt",      1);
                            AppSettings.setUpdateColumns(columns);
                            String sql = "";
                            for (int i = 0; i < AppState.tableNames.size(); i++) {
                                // Replaces an older link prefix in the imdb column with the
                                // current title path prefix and gives empty created or edited
                                // stamps the current time in milliseconds.
                                sql = sql
                                 + " UPDATE " + AppState.tableNames.get(i)
                                 + " SET"
                                 + " imdb = REPLACE(imdb, '" + "http://www.imdb.com/Title?" + "', '" + "https://www.imdb.com/title/tt" + "'), "
                                 + " created = (CASE WHEN created = '' THEN '" + String.valueOf(new Date().getTime()) + "' ELSE created END),"
                                 + " edited = (CASE WHEN edited = '' THEN '" + String.valueOf(new Date().getTime()) + "' ELSE edited END)"
                                 ;
                            }
                            db.deleteRecord(sql);
                        }
                        // Below 170: values in format3d other than '', '0' and '1' move into
                        // symlink2, then format3d becomes '1' for medientyp '3dfilm' and '0'
                        // otherwise, except where it already is '1'.
                        if (AppSettings.installedVersion < 170) {
                            applyFilterList(new String[]{"bluray-3d"}, true);
                            AppSettings.getUpdateColumns().get("imdb").remove("inhalt");
                            String sql = "";
                            for (int i = 0; i < AppState.tableNames.size(); i++) {
                                // Runs before the second statement for the same table; in the
                                // other order the moved values would already be overwritten.
                                // Example: format3d 'SBS', symlink2 'A' becomes symlink2 'A|SBS'
                                // and format3d '', then '0' or '1'.
                                sql = sql
                                 + " UPDATE " + AppState.tableNames.get(i)
                                 + " SET"
                                 + " symlink2 = CASE WHEN symlink2 = '' THEN format3d ELSE symlink2 + '|' + format3d END,"
                                 + " format3d = ''"
                                 + " WHERE format3d <> '' AND format3d <> '0' AND format3d <> '1'"
                                 ;
                                // The second statement is appended to the same string, so all
                                // tables' statements go out together after the loop.
                                sql = sql
                                 + " UPDATE " + AppState.tableNames.get(i)
                                 + " SET"
                                 + " format3d = CASE WHEN medientyp = '3dfilm' THEN '1' ELSE '0' END"
                                 + " WHERE format3d <> '1'"
                                 ;
                                // Each table's config is loaded and saved again; a failure for one
                                // table is printed and the loop goes on.
                                try {
                                    this.configStore.loadConfig(AppState.tableNames.get(i), AppSettings.getConfigFlags(), true);
                                    this.configStore.saveConfig(AppState.tableNames.get(i), AppSettings.getConfigFlags(), true);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            // The active database's config is reloaded after the loop because the
                            // loop leaves the last table's config in memory.
                            this.configStore.loadConfigOrReset(AppSettings.activeDatabase, AppSettings.getConfigFlags(), true);
                            db.deleteRecord(sql);
                        }
                        if (AppSettings.installedVersion < 180) {
                            applyFilterList(new String[] { "mediaplayer", "vimeo" }, true);
                            // The single pair "X" and "" removes X from the selection and deletes
                            // its icon.
                            this.replaceTypeNames(new String[] { "X" }, new String[] { "" }, true);
                            // Merged with new values first, so this language list sets the order
                            // and older custom entries follow.
                            mergeLanguages(new String[] { "Deutsch (DTS 2.0)", "Englisch (DTS 2.0)", "Deutsch (DTS 5.1)", "Englisch (DTS 5.1)", "Deutsch (DTS 6.1-ES discrete)", "Englisch (DTS 6.1-ES discrete)", "Deutsch (DTS 7.1)", "Englisch (DTS 7.1)", "Deutsch (DTS-HD)", "Englisch (DTS-HD)", "Deutsch (DTS-HD Master Audio 2.0 Stereo)", "Englisch (DTS-HD Master Audio 2.0 Stereo)", "Deutsch (DTS-HD Master Audio 5.1)", "Englisch (DTS-HD Master Audio 5.1)", "Deutsch (DTS-HD Master Audio 7.1)", "Englisch (DTS-HD Master Audio 7.1)", "Deutsch (Dolby Surround)", "Englisch (Dolby Surround)", "Deutsch (Dolby Surround 2.0)", "Englisch (Dolby Surround 2.0)", "Deutsch (Dolby Surround 5.1)", "Englisch (Dolby Surround 5.1)", "Deutsch (Dolby Surround 7.1)", "Englisch (Dolby Surround 7.1)", "Deutsch (Dolby Digital 1.0)", "Englisch (Dolby Digital 1.0)", "Deutsch (Dolby Digital 2.0 Mono)", "Englisch (Dolby Digital 2.0 Mono)", "Deutsch (Dolby Digital 2.0 Stereo)", "Englisch (Dolby Digital 2.0 Stereo)", "Deutsch (Dolby Digital 5.1)", "Englisch (Dolby Digital 5.1)", "Deutsch (Dolby Digital 5.1 EX)", "Englisch (Dolby Digital 5.1 EX)", "Deutsch (Dolby Digital 7.1)", "Englisch (Dolby Digital 7.1)", "Deutsch (Dolby Digital Plus 2.0)", "Englisch (Dolby Digital Plus 2.0)", "Deutsch (Dolby Digital Plus 5.1)", "Englisch (Dolby Digital Plus 5.1)", "Deutsch (Dolby Digital Plus 7.1)", "Englisch (Dolby Digital Plus 7.1)", "Deutsch (Dolby Digital TrueHD)", "Englisch (Dolby Digital TrueHD)", "Deutsch (Dolby Atmos / TrueHD 7.1)", "Englisch (Dolby Atmos / TrueHD 7.1)", "Deutsch (MPEG)", "Englisch (MPEG)", "Deutsch (AAC Dolby Digital 2.0 Stereo)", "Englisch (AAC Dolby Digital 2.0 Stereo)", "Deutsch (AAC Dolby Digital 5.1)", "Englisch (AAC Dolby Digital 5.1)", "Deutsch (AAC Dolby Digital 7.1)", "Englisch (AAC Dolby Digital 7.1)", "Deutsch (AC3 Dolby Digital 2.0 Stereo)", "Englisch (AC3 Dolby Digital 2.0 Stereo)", "Deutsch (AC3 Dolby Digital 5.1)", "Englisch (AC3 Dolby Digital 5.1)", "Deutsch (AC3 Dolby Digital 7.1)", "Englisch (AC3 Dolby Digital 7.1)", "Deutsch (MP3 Digital Audio)", "Englisch (MP3 Digital Audio)", "Deutsch (WAV Digital Audio)", "Englisch (WAV Digital Audio)", "Stummfilm", "Deutsch", "Englisch", "Afrikaans", "Albanisch", "Altisländisch", "Arabisch", "Bosnisch", "Bulgarisch", "Chinesisch", "Dänisch", "Dari", "Esperanto", "Estnisch", "Finnisch", "Französisch", "Galicisch", "Gälisch", "Georgisch", "Hindi", "Italienisch", "Japanisch", "Jiddisch", "Katalanisch", "Koreanisch", "Kroatisch", "Latein", "Lettisch", "Mazedonisch", "Melanesisches Pigdin", "Neugriechisch", "Niederländisch", "Norwegisch", "Persisch", "Polnisch", "Portugiesisch", "Rumänisch", "Russisch", "Sanskrit", "Schwedisch", "Serbisch", "Serbokroatisch", "Slowakisch", "Slowenisch", "Spanisch", "Tschechisch", "Thai", "Türkisch", "Ukrainisch", "Ungarisch", "Urdu", "Walisisch" });
                        }
                        // Below 190: thumbnails move to their own folder, the "image" type and
                        // more languages are added, the selected file path is stored, and the _ID
                        // and _TITEL indexes are dropped and created again for every table.
                        if (AppSettings.installedVersion < 190) {
                            if (!(new File(AppSettings.thumbsDir)).isDirectory()) (new File(AppSettings.thumbsDir)).mkdirs();
                            // Files starting with "thumb_" move from the cover folder to the
                            // thumbnail folder, replacing files of the same name.
                            if ((new File(AppSettings.coverDir)).isDirectory()) {
                                for (final File file : (new File(AppSettings.coverDir)).listFiles()) {
                                    final String fileName = file.getName();
                                    if (fileName.startsWith("thumb_")) {
                                        final File newFile = new File(AppSettings.thumbsDir + fileName);
                                        if (newFile.exists()) {
                                            newFile.delete();
                                        }
                                        file.renameTo(newFile);
                                    }
                                }
                            }
                            applyFilterList(new String[]{"image"}, true);
                            mergeLanguages(new String[]{"Deutsch (DTS 2.0)", "Englisch (DTS 2.0)", "Deutsch (DTS 5.1)", "Englisch (DTS 5.1)", "Deutsch (DTS 6.1-ES discrete)", "Englisch (DTS 6.1-ES discrete)", "Deutsch (DTS 7.1)", "Englisch (DTS 7.1)", "Deutsch (DTS-HD)", "Englisch (DTS-HD)", "Deutsch (DTS-HD Master Audio 2.0 Stereo)", "Englisch (DTS-HD Master Audio 2.0 Stereo)", "Deutsch (DTS-HD Master Audio 5.1)", "Englisch (DTS-HD Master Audio 5.1)", "Deutsch (DTS-HD Master Audio 7.1)", "Englisch (DTS-HD Master Audio 7.1)", "Deutsch (Dolby Surround)", "Englisch (Dolby Surround)", "Deutsch (Dolby Surround 2.0)", "Englisch (Dolby Surround 2.0)", "Deutsch (Dolby Surround 5.1)", "Englisch (Dolby Surround 5.1)", "Deutsch (Dolby Surround 7.1)", "Englisch (Dolby Surround 7.1)", "Deutsch (Dolby Digital 1.0)", "Englisch (Dolby Digital 1.0)", "Deutsch (Dolby Digital 2.0 Mono)", "Englisch (Dolby Digital 2.0 Mono)", "Deutsch (Dolby Digital 2.0 Stereo)", "Englisch (Dolby Digital 2.0 Stereo)", "Deutsch (Dolby Digital 5.1)", "Englisch (Dolby Digital 5.1)", "Deutsch (Dolby Digital 5.1 EX)", "Englisch (Dolby Digital 5.1 EX)", "Deutsch (Dolby Digital 7.1)", "Englisch (Dolby Digital 7.1)", "Deutsch (Dolby Digital Plus 2.0)", "Englisch (Dolby Digital Plus 2.0)", "Deutsch (Dolby Digital Plus 5.1)", "Englisch (Dolby Digital Plus 5.1)", "Deutsch (Dolby Digital Plus 7.1)", "Englisch (Dolby Digital Plus 7.1)", "Deutsch (Dolby Digital TrueHD)", "Englisch (Dolby Digital TrueHD)", "Deutsch (Dolby Atmos / TrueHD 7.1)", "Englisch (Dolby Atmos / TrueHD 7.1)", "Deutsch (MPEG)", "Englisch (MPEG)", "Deutsch (AAC Dolby Digital 2.0 Stereo)", "Englisch (AAC Dolby Digital 2.0 Stereo)", "Deutsch (AAC Dolby Digital 5.1)", "Englisch (AAC Dolby Digital 5.1)", "Deutsch (AAC Dolby Digital 7.1)", "Englisch (AAC Dolby Digital 7.1)", "Deutsch (AC3 Dolby Digital 2.0 Stereo)", "Englisch (AC3 Dolby Digital 2.0 Stereo)", "Deutsch (AC3 Dolby Digital 5.1)", "Englisch (AC3 Dolby Digital 5.1)", "Deutsch (AC3 Dolby Digital 7.1)", "Englisch (AC3 Dolby Digital 7.1)", "Deutsch (MP3 Digital Audio)", "Englisch (MP3 Digital Audio)", "Deutsch (Linear PCM 2.0 Stereo)", "Englisch (Linear PCM 2.0 Stereo)", "Deutsch (WAV Digital Audio)", "Englisch (WAV Digital Audio)", "Sonstige (Sonstige Dolby Digital 5.1)", "Stummfilm", "Deutsch", "Englisch", "Afrikaans", "Albanisch", "Altisländisch", "Arabisch", "Bosnisch", "Bulgarisch", "Chinesisch", "Dänisch", "Dari", "Esperanto", "Estnisch", "Finnisch", "Französisch", "Galicisch", "Gälisch", "Georgisch", "Hindi", "Italienisch", "Japanisch", "Jiddisch", "Katalanisch", "Koreanisch", "Kroatisch", "Latein", "Lettisch", "Mazedonisch", "Melanesisches Pigdin", "Neugriechisch", "Niederländisch", "Norwegisch", "Persisch", "Polnisch", "Portugiesisch", "Rumänisch", "Russisch", "Sanskrit", "Schwedisch", "Serbisch", "Serbokroatisch", "Slowakisch", "Slowenisch", "Spanisch", "Tschechisch", "Thai", "Türkisch", "Ukrainisch", "Ungarisch", "Urdu", "Walisisch" });
                            // The selected file's absolute path is stored only when a file is
                            // selected.
                            if (AppSettings.getSelectedFile() != null) AppSettings.setSelectedFilePath(AppSettings.getSelectedFile().getAbsolutePath());
                            final DatabaseMetaData dbmd;
                            // Uses the shared JDBC connection's metadata to list indexes of the
                            // PUBLIC schema across all tables.
                            dbmd = DatabaseUtil.connection.getMetaData();
                            ResultSet rs = dbmd.getIndexInfo(null, "PUBLIC", null, false, false);
                            while (rs.next()) {
                                // Column 6 of getIndexInfo is INDEX_NAME; every index ending in
                                // _ID or _TITEL is dropped so the CREATE INDEX statements below do
                                // not meet existing names.
                                final String indexName = rs.getString(6);
                                if (indexName.endsWith("_ID") || indexName.endsWith("_TITEL")) {
                                    db.deleteRecord("DROP INDEX " + indexName);
                                }
                            }
                            // Creates two indexes per table, named after the table, for example
                            // MOVIES_ID and MOVIES_TITEL for a table MOVIES.
                            for (int i = 0; i < AppState.tableNames.size(); i++) {
                                final String sql = "CREATE INDEX " + AppState.tableNames.get(i) + "_ID ON " + AppState.tableNames.get(i) + " (ID)";
                                db.deleteRecord(sql);
                                final String sql2 = "CREATE INDEX " + AppState.tableNames.get(i) + "_TITEL ON " + AppState.tableNames.get(i) + " (TITEL)";
                                db.deleteRecord(sql2);
                            }
                        }
                        // Below 192: moves image folders from legacyImagesDir into imagesDir and
                        // adds five combined media types.
                        if (AppSettings.installedVersion < 192) {
                            // Nothing moves when both directories are the same.
                            if (!AppSettings.imagesDir.equals(AppSettings.legacyImagesDir)) {
                                // With the default "data/images/" no files are copied; the setting
                                // is pointed at the legacy directory instead.
                                if (AppSettings.imagesDir.equals("data/images/")) {
                                    AppSettings.setImagesDir(AppSettings.legacyImagesDir);
                                } else {
                                    if (!(new File(AppSettings.imagesDir)).isDirectory()) (new File(AppSettings.imagesDir)).mkdirs();
                                    // These four folders are never moved. A legacy folder is
                                    // deleted at the end, which works only once every file in it
                                    // was moved or deleted.
                                    final List<String> ignoredFolders = Arrays.asList("cover", "movies", "thumbs", "selfimages");
                                    // Within each folder, files already present in imagesDir are
                                    // kept and the legacy copies deleted. After the first
                                    // successful move, createDirs becomes false, so later
                                    // target folders are created when a file is moved into them.
                                    try (final Stream<Path> legacyItems = Files.list(new File(AppSettings.legacyImagesDir).toPath())) { legacyItems.forEach(path -> { final String itemName = path.getFileName().toString(); if (!ignoredFolders.contains(itemName) && path.toFile().isDirectory()) { if (createDirs && !(new File(AppSettings.imagesDir + itemName)).isDirectory()) { (new File(AppSettings.imagesDir + itemName)).mkdirs(); } for (final File file : (new File(AppSettings.legacyImagesDir + itemName)).listFiles()) { final String fileName = file.getName(); final File newFile = new File(AppSettings.imagesDir + itemName + "/" + fileName); if (!newFile.exists()) { newFile.getParentFile().mkdirs(); file.renameTo(newFile); createDirs = false; } else { file.delete(); } } new File(AppSettings.legacyImagesDir + itemName).delete(); } }); }
                                }
                            }
                            // Passes true, so the selection stays limited to known types.
                            applyFilterList(new String[]{"bluray-bluray-3d", "bluray-bluray4k", "dvd-bluray-bluray4k", "bluray-bluray-3d-bluray4k", "dvd-bluray-bluray-3d-bluray4k"}, true);
                        }
                        if (AppSettings.installedVersion < 200) {
                            // Searching by the single title field becomes searching by all titles.
                            if (AppSettings.searchFields.contains("titel")) {
                                AppSettings.searchFields.remove("titel");
                                AppSettings.searchFields.add("alletitel");
                            }
                            // Arrow button images in the buttons and buttons3 folders get
                            // underscore names; files that do not exist are skipped by
                            // renameImage.
                            renameImage("buttons",   "upArrow.png",      "up_arrow.png");
                            renameImage("buttons",   "upArrow_over.png", "up_arrow_over.png");
                            renameImage("buttons",   "upArrowFast.png",  "up_arrow_fast.png");
                            renameImage("buttons",   "upArrowFast_over.png", "up_arrow_fast_over.png");
                            renameImage("buttons",   "downArrow.png",    "down_arrow.png");
                            renameImage("buttons",   "downArrow_over.png", "down_arrow_over.png");
                            renameImage("buttons",   "downArrowFast.png", "down_arrow_fast.png");
                            renameImage("buttons",   "downArrowFast_over.png", "down_arrow_fast_over.png");
                            renameImage("buttons3",  "upArrow.png",      "up_arrow.png");
                            renameImage("buttons3",  "upArrow_over.png", "up_arrow_over.png");
                            renameImage("buttons3",  "upArrowFast.png",  "up_arrow_fast.png");
                            renameImage("buttons3",  "upArrowFast_over.png", "up_arrow_fast_over.png");
                            renameImage("buttons3",  "downArrow.png",    "down_arrow.png");
                            renameImage("buttons3",  "downArrow_over.png", "down_arrow_over.png");
                            renameImage("buttons3",  "downArrowFast.png", "down_arrow_fast.png");
                            renameImage("buttons3",  "downArrowFast_over.png", "down_arrow_fast_over.png");
                            applyFilterList(new String[]{"ifo", "different-resolution-videos"}, true);
                            final String value;
                            // When the old config disabled the comment on the edit overview tab,
                            // commentMode becomes 2, which the constructor turns into a comment
                            // column that appears in both the visible and the custom lists.
                            if ((value = readConfigValue("kommentarAufEditUebersichtTab")).equals("false")) {
                                AppSettings.commentMode = 2;
                            }
                        }
                        // Below 201: adds awards, renames a link icon, carries over alignment,
                        // auto-resize and default search settings from config.txt, and sets border
                        // colours in every table's config.
                        if (AppSettings.installedVersion < 201) {
                            mergeAwards(new String[]{"Jupiter Award [Nominierung]", "Jupiter Award"});
                            renameImage("links",     "symlink.gif", "symlink.png");
                            final String value;
                            // The old alignment value applies under the key "center"; an empty or
                            // missing value keeps the current alignment.
                            if (!(value = readConfigValue("CellLinesAlignment")).isEmpty()) {
                                AppSettings.setAlignment("center", value);
                            }
                            final String value2;
                            // Only the exact text "false" turns automatic table resizing off (mode
                            // 0).
                            if ((value2 = readConfigValue("tableAutoResize")).equals("false")) {
                                AppSettings.setAutoResizeMode(0);
                            }
                            // An empty default search field becomes "Titel".
                            if (AppSettings.getDefaultSearchField().isEmpty()) {
                                AppSettings.setDefaultSearchField("Titel");
                            }
                            // Each table's config is loaded, changed and saved; a failure is
                            // printed and the next table is processed.
                            for (int i = 0; i < AppState.tableNames.size(); i++) {
                                try {
                                    this.configStore.loadConfig(AppState.tableNames.get(i), AppSettings.getConfigFlags(), true);
                                    // With the light background -459779, both border colours
                                    // become -13421773; with any other light background the accent
                                    // and both borders become -3355444. Each change goes to the
                                    // setting and its theme copy.
                                    if (AppSettings.backGroundColorLightRGB == -459779) {
                                        AppSettings.setBorderColorFixedTableRGB(-13421773);
                                        AppSettings.borderColorFixedTableThemeRGB = -13421773;
                                        AppSettings.setSettingsPanelBorderColorRGB(-13421773);
                                        AppSettings.settingsPanelBorderColorThemeRGB = -13421773;
                                    } else {
                                        AppSettings.setAccentColor(-3355444);
                                        AppSettings.borderColorFixedTableThemeRGB = -3355444;
                                        AppSettings.setSettingsPanelBorderColorRGB(-3355444);
                                        AppSettings.settingsPanelBorderColorThemeRGB = -3355444;
                                    }
                                    this.configStore.saveConfig(AppState.tableNames.get(i), AppSettings.getConfigFlags(), true);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            this.configStore.loadConfigOrReset(AppSettings.activeDatabase, AppSettings.getConfigFlags(), true);
                        }
                        // Below 202: adds awards, languages and the plex type, carries over
                        // default field values and quick-info settings from config.txt.
                        if (AppSettings.installedVersion < 202) {
                            mergeAwards(new String[]{"Der besondere Kinderfilm", "FFB Prädikat wertvoll", "FFB Prädikat besonders wertvoll", "Siegel der FBW-Jugend Filmjury"});
                            mergeLanguages(new String[]{"Deutsch (AAC Dolby Digital 1.0)", "Englisch (AAC Dolby Digital 1.0)", "Deutsch (AAC Dolby Digital 2.0 Mono)", "Englisch (AAC Dolby Digital 2.0 Mono)", "Deutsch (AC3 Dolby Digital 1.0)", "Englisch (AC3 Dolby Digital 1.0)", "Deutsch (AC3 Dolby Digital 2.0 Mono)", "Englisch (AC3 Dolby Digital 2.0 Mono)", "Deutsch (Dolby Digital 4.1)", "Englisch (Dolby Digital 4.1)", "Deutsch (Dolby Headphone Surround 2.0)", "Englisch (Dolby Headphone Surround 2.0)", "Deutsch (DTS 1.0)", "Englisch (DTS 1.0)", "Deutsch (DTS 2.0 Mono)", "Englisch (DTS 2.0 Mono)", "Deutsch (DTS 4.0)", "Englisch (DTS 4.0)", "Deutsch (DTS-HD Master Audio 1.0)", "Englisch (DTS-HD Master Audio 1.0)", "Deutsch (DTS-HD Master Audio 2.0 Mono)", "Englisch (DTS-HD Master Audio 2.0 Mono)", "Deutsch (FLAC 1.0 Mono)", "Englisch (FLAC 1.0 Mono)", "Deutsch (FLAC 1.0 Stereo)", "Englisch (FLAC 1.0 Stereo)", "Deutsch (FLAC 2.0 Mono)", "Englisch (FLAC 2.0 Mono)", "Deutsch (FLAC 2.0 Stereo)", "Englisch (FLAC 2.0 Stereo)", "Deutsch (FLAC)", "Englisch (FLAC)", "Deutsch (MP3 1.0)", "Englisch (MP3 1.0)", "Deutsch (MP3 2.0 Mono)", "Englisch (MP3 2.0 Mono)", "Deutsch (MP3 2.0 Stereo)", "Englisch (MP3 2.0 Stereo)" });
                            // false means plex is appended without limiting the selection to known
                            // types.
                            applyFilterList(new String[]{"plex"}, false);
                            final Map<String, String> filmDefaults = new HashMap<>();
                            // Old config keys map by position to column names: "defaultTVNorm" is
                            // at index 7 of the key list and so fills "tvnorm"; keys with empty
                            // values are left out, and setDefaultValues runs only when at least
                            // one value was found.
                            for (String pair : new String[]{"defaultFarbe", "defaultFSK", "defaultCut", "defaultMedientyp", "defaultOrt", "defaultSprache", "defaultEdition", "defaultTVNorm", "defaultAnzahl", "defaultBildformat", "defaultFilmGesehen", "defaultUpdateschutz", "default3DFormat"}) {
                                final String defaultValue;
                                final int defaultIndex = Arrays.asList(new String[]{"defaultFarbe", "defaultFSK", "defaultCut", "defaultMedientyp", "defaultOrt", "defaultSprache", "defaultEdition", "defaultTVNorm", "defaultAnzahl", "defaultBildformat", "defaultFilmGesehen", "defaultUpdateschutz", "default3DFormat"}).indexOf(pair);
                                if (!(defaultValue = readConfigValue(pair)).isEmpty()) {
                                    filmDefaults.put(new String[]{"farbe", "fsk", "cut", "medientyp", "ort", "sprache", "edition", "tvnorm", "anzahl", "bildformat", "gesehen", "uschutz", "format3d"}[defaultIndex], defaultValue);
                                }
                            }
                            if (filmDefaults.size() > 0) {
                                AppSettings.setDefaultValues(filmDefaults);
                            }
                            String value3;
                            // Only when quick info is enabled. For each of plot, actors and
                            // comment, "true" copies the optional character limit and height, any
                            // other value removes that element. The element maps must exist
                            // whenever the old setting is "true".
                            if (AppSettings.isQuickInfoEnabled()) {
                                // readConfigValue parses config.txt anew for each key read here.
                                if ((value3 = readConfigValue("PlotQuickinfo")).equals("true")) {
                                    if (!(value3 = readConfigValue("plotQuickInfoMaxSigns")).isEmpty()) {
                                        AppState.quickInfoElements.get("f#inhalt").put("maxSigns", value3);
                                    }
                                    if (!(value3 = readConfigValue("plotQuickInfoHeight")).isEmpty()) {
                                        AppState.quickInfoElements.get("f#inhalt").put("height", value3);
                                    }
                                } else {
                                    AppState.quickInfoElements.remove("f#inhalt");
                                }

                                if ((value3 = readConfigValue("ActorQuickinfo")).equals("true")) {
                                    if (!(value3 = readConfigValue("actorQuickInfoMaxSigns")).isEmpty()) {
                                        AppState.quickInfoElements.get("f#darsteller").put("maxSigns", value3);
                                    }
                                    if (!(value3 = readConfigValue("actorQuickInfoHeight")).isEmpty()) {
                                        AppState.quickInfoElements.get("f#darsteller").put("height", value3);
                                    }
                                } else {
                                    AppState.quickInfoElements.remove("f#darsteller");
                                }

                                if ((value3 = readConfigValue("CommentQuickinfo")).equals("true")) {
                                    if (!(value3 = readConfigValue("commentQuickInfoMaxSigns")).isEmpty()) {
                                        AppState.quickInfoElements.get("f#comment").put("maxSigns", value3);
                                    }
                                    if (!(value3 = readConfigValue("commentQuickInfoHeight")).isEmpty()) {
                                        AppState.quickInfoElements.get("f#comment").put("height", value3);
                                    }
                                } else {
                                    AppState.quickInfoElements.remove("f#comment");
                                }

                                // "false" for the rating quick info removes all three rating
                                // markers.
                                if ((value3 = readConfigValue("ImdbOfdbQuickinfo")).equals("false")) {
                                    AppState.quickInfos.remove("m#ofdbrating");
                                    AppState.quickInfos.remove("m#imdbrating");
                                    AppState.quickInfos.remove("m#selfrating");
                                }

                                // The changed quick-info settings are saved and the main window's
                                // selection refreshed, so mainWindow must be set here.
                                new FilmOptions().saveSettingsFile();
                                this.mainWindow.refreshSelection();
                            }
                        }
                        // Below 210: corrects one type name, adds awards, renames two award
                        // entries, sets selection colours from the dark background, and changes
                        // font colours and the table font in every table's config.
                        if (AppSettings.installedVersion < 210) {
                            replaceTypeNames(new String[]{"dvd-bluray-bluray-3d-bluray5k"},
                                             new String[]{"dvd-bluray-bluray-3d-bluray4k"}, false);
                            mergeAwards(new String[]{"Asian Film Award [Nominierung]", "Asian Film Award", "Japanese Academy Award [Nominierung]", "Japanese Academy Award", "Kinema Junpo Award [Nominierung]", "Kinema Junpo Award", "Mainichi Film Awards [Nominierung]", "Mainichi Film Awards", "Sundance Film Festival Award [Nominierung]", "Sundance Film Festival Award" });
                            // Entries that were stored with a ".png" suffix get the plain name.
                            replaceListEntry("Jupiter Award [Nominierung].png", "Jupiter Award [Nominierung]");
                            replaceListEntry("Jupiter Award.png", "Jupiter Award");
                            // These two calls act on the config in memory before the loop reloads
                            // each table's config.
                            AppSettings.setBackGroundColorSelectedRowRGB(AppSettings.backGroundColorDarkRGB);
                            AppSettings.setBackGroundColorSelectedCoverRGB(AppSettings.backGroundColorDarkRGB);
                            for (int i = 0; i < AppState.tableNames.size(); i++) {
                                try {
                                    this.configStore.loadConfig(AppState.tableNames.get(i), AppSettings.getConfigFlags(), true);
                                    if (AppSettings.backGroundColorLightRGB != -459779) {
                                        // Keeps the first three comma-separated parts and replaces
                                        // the fourth: "Verdana,0,11,-16777216" becomes
                                        // "Verdana,0,11,-3355444". Fewer than three parts throw,
                                        // which is printed and skips the rest of that table.
                                        final String[] color = AppSettings.settingFontSettings.split(",");
                                        AppSettings.setSettingFontSettings(color[0] + "," + color[1] + "," + color[2] + "," + "-3355444");
                                        final String[] color2 = AppSettings.titleSettingFontSettings.split(",");
                                        AppSettings.setTableBoldFont(color2[0] + "," + color2[1] + "," + color2[2] + "," + "-3355444");
                                    }
                                    // The table font takes the text font's settings.
                                    AppSettings.setTableFontSettings(AppSettings.textFontSettings);
                                    if (AppSettings.backGroundColorDarkRGB != -1511949) {
                                        AppSettings.setBackGroundColorSelectedRowRGB(AppSettings.backGroundColorDarkRGB);
                                        AppSettings.setBackGroundColorSelectedCoverRGB(AppSettings.backGroundColorDarkRGB);
                                    }
                                    this.configStore.saveConfig(AppState.tableNames.get(i), AppSettings.getConfigFlags(), true);
                                } catch (Exception ex2) {
                                    ex2.printStackTrace();
                                }
                            }
                            this.configStore.loadConfigOrReset(AppSettings.activeDatabase, AppSettings.getConfigFlags(), true);
                        }
                        // Below 220: adds types, renames two award entries in the lists and in
                        // every table's awards column, and prepares the announcement text and the
                        // button shown in the dialog.
                        if (AppSettings.installedVersion < 220) {
                            applyFilterList(new String[]{"disney", "magenta", "paramount", "hdtv-avi", "low-res", "480p", "720p", "1080p", "4k", "8k"}, false);
                            replaceListEntry("FFB Prädikat wertvoll", "FBW Prädikat wertvoll");
                            replaceListEntry("FFB Prädikat besonders wertvoll", "FBW Prädikat besonders wertvoll");
                            String sql = "";
                            // dbChanges becomes the number of tables; a non-zero value adds the
                            // button under the changelog.
                            dbChanges = AppState.tableNames.size();
                            for (int i = 0; i < dbChanges; i++) {
                                sql = sql
                                 + " UPDATE " + AppState.tableNames.get(i)
                                 + " SET"
                                 + " awards = REPLACE(awards, 'FFB Pr', 'FBW Pr')"
                                 + " WHERE awards LIKE '%FFB Pr%'"
                                 ;
                            }
                            try {
                                // Only the awards update is guarded here; a failure is printed and
                                // the step continues.
                                db.deleteRecord(sql);
                            } catch (Exception ex3) {
                                ex3.printStackTrace();
                            }
                            // This HTML is put in front of the changelog text in the dialog.
                            changeText = "<div style='font-size:16;font-family:Verdana, Arial, Helvetica, sans-serif'><br><i>"
                                           + "Hallo zusammen,<br><br>"
                                           + "die großflächigen IMDb-Änderungen haben viel Zeit gekostet, doch nun läuft wieder alles wie früher, aber natürlich besser, mit wieder mal vielen Optimierungen und Fixes.<br><br>"
                                           + "Als Bonus erhaltet Ihr mit dem <b>TMDB Episoden Generator</b> ein zusätzliches Tool zur Hand, um alle Episoden einer Serie automatisch generieren zu lassen. "
                                           + "Dies soll ein kleiner Vorgeschmack dessen sein, was automatisiert möglich sein könnte, wenn wir die komplette Serienfunktionalität im Programm umsetzen.<br><br>"
                                           + "Da dies jedoch enorm viel Arbeit ist, brauchen wir Euer Feedback, ob dies von Euch tatsächlich gewünscht wird. "
                                           + "Denn diese Erweiterung werden wir nur in Angriff nehmen, wenn wir merken, dass diesbezüglich ein reges Interesse besteht.<br><br>"
                                           + "Also Ihr seid aufgerufen, Euch mit Euren Ideen und Wünschen im Forum zu melden, damit wir sehen, wie groß das Interesse ist und welche Vorschläge Ihr habt.<br><br>"
                                           + "Bleibt gesund und herzliche Grüße vom MyMDb-CE-Team...<br><br>Wir \"schreiben\" uns im Forum!"
                                           + "</i><br></div>";
                            changeButtonText = "Hier klicken, wenn Ihr in MyMDb-CE eine Serien-Funktionalität wünscht";
                        }
                        // Below 221: adds types, languages and the articles "i" and "o".
                        if (AppSettings.installedVersion < 221) {
                            applyFilterList(new String[]{"apple-tv", "maxdome", "mgm"}, false);
                            mergeLanguages(new String[]{"Deutsch (Dolby True HD 5.1)", "Englisch (Dolby True HD 5.1)", "Deutsch (DTS HD 5.1)", "Englisch (DTS HD 5.1)", "Deutsch (DTS HD 7.1)", "Englisch (DTS HD 7.1)" });
                            mergeTitleArticles(new String[]{"i", "o"});
                        }
                        // Below 222: adds the channel types and sets channel mode 0.
                        if (AppSettings.installedVersion < 222) {
                            applyFilterList(new String[]{"tv-black", "3sat", "ard", "ardalphahd", "arte", "br", "dasvierte", "disneychannel", "eotv", "hr", "kabel1", "kika", "kino", "mdr", "ndr", "nick", "nitro", "one", "phoenix", "pro7", "pro7maxx", "rbb", "rtl", "rtl2", "sat1", "sat1gold", "servustv", "sixx", "superrtl", "swr", "tele5", "vox", "wdr", "zdf", "zdfinfo", "zdfneo"}, false);
                            AppSettings.setChannelMode(0);
                        }
                        // Recorded after every step. An exception that escapes a step reaches the
                        // outer catch before this line, so the version stays unchanged and every
                        // pending step runs again on the next call.
                        AppSettings.setInstalledVersion(AppSettings.latestVersion);
                        // The announcement, if any, comes first, then changelog.html from the
                        // server or locally.
                        changelog = changeText + readChangelog("changelog.html");
                    }
                    else {
                        // With a new update file, no version step runs; changeText is still empty
                        // and the installed version is not changed.
                        changelog = changeText + readChangelog(AppSettings.updateFile);
                    }
                    // The dialog is owned by the main window and shows a clickable banner over the
                    // HTML changelog.
                    final JDialog j = new JDialog(this.mainWindow);
                    final ImageIcon icon = new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadBanner + "version_historie.jpg"));
                    final JLabel header;
                    (header = new JLabel(icon)).setBorder(BorderFactory.createLoweredBevelBorder());
                    // The banner opens the project web page and closes the dialog; the extra 10
                    // pixels leave room for the lowered border.
                    header.setCursor(new Cursor(Cursor.HAND_CURSOR));
                    header.setPreferredSize(new Dimension(icon.getIconWidth() + 10, icon.getIconHeight() + 10));
                    header.addMouseListener(new MouseAdapter() {
                         @Override
                         public final void mouseClicked(final MouseEvent e) { AppUtils.openBrowser("https://www.film-catalog.example");  j.dispose();  }
                    });
                    // Read-only HTML view; activated links open in the system browser.
                    final JEditorPane cl = new JEditorPane();
                    cl.setEditorKit(new HTMLEditorKit());
                    cl.setEditable(false);
                    // Only ACTIVATED events count, so hovering a link does nothing.
                    cl.addHyperlinkListener(e -> {
                             if (HyperlinkEvent.EventType.ACTIVATED.equals(e.getEventType())) {
                                 AppUtils.openBrowser(e.getURL().toString());
                             }
                    });
                    cl.setText(changelog);
                    cl.setFont(AppSettings.textPaneFont);
                    cl.setForeground(AppSettings.textPaneForeground);
                    cl.setBackground(AppSettings.panelBackground);
                    cl.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
                    // After setText the caret moves back to the start so the view begins at the
                    // top of the changelog.
                    cl.setEditable(false); cl.setCaretPosition(0);
                    final JScrollPane changelogScroller;
                    (changelogScroller = new JScrollPane()).setViewportView(cl);
                    final JPanel p;
                    (p = new JPanel(new BorderLayout())).add(header, BorderLayout.NORTH);
                    p.add(changelogScroller, BorderLayout.CENTER);
                    p.setBackground(AppSettings.panelBackground);
                    p.add(header, BorderLayout.NORTH);
                    p.add(changelogScroller, BorderLayout.CENTER);
                    // The button appears only when the below-220 step ran with at least one table.
                    if (dbChanges != 0) {
                        if (changeButtonText.equals("")) {
                            // Without a set text the label counts tables: 3 gives "in den 3
                            // Datenbanken", 1 gives "in der Datenbank".
                            changeButtonText = "Wegen Änderungen in " + (dbChanges > 1 ? "den " + dbChanges + " Datenbanken" : "der Datenbank") + " jetzt das Programm neu starten";
                        }
                        // Button 500 by 20 pixels in a 550 by 40 panel at the bottom of the
                        // dialog.
                        final JButton changeButton = new ButtonFactory2().createButton(changeButtonText, 500, 20, null, true);
                        changeButton.setFont(AppSettings.buttonTextFont);
                        changeButton.setForeground(AppSettings.buttonTextColor);
                        changeButton.addMouseListener(new MouseAdapter() {
                            @Override
                            public final void mouseReleased(final MouseEvent e) {
                                // Opens the forum page only when online; the dialog closes in both
                                // cases.
                                try {
                                    if (AppSettings.online) {
                                        AppUtils.openBrowser("https://www.gemeinschaftsforum.com/forum/index.php/topic,251568.0.html");
                                    }
                                    j.dispose();
                                } catch (Exception ex2) {
                                    ex2.printStackTrace();
                                }
                            }
                        });
                        final JPanel panelChangeBtn;
                        (panelChangeBtn = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 10))).setPreferredSize(new Dimension(550, 40)); panelChangeBtn.add(changeButton);
                        p.add(panelChangeBtn, BorderLayout.SOUTH);
                    }
                    // Fixed size of 550 by 650 pixels, also set as minimum, maximum and bounds.
                    final Dimension size = new Dimension(550, 650);
                    j.setTitle("Versionshistorie");
                    j.setContentPane(p);
                    j.setPreferredSize(size);
                    // When a resize makes the dialog wider than 550 or taller than 650, it is set
                    // back to the fixed size.
                    j.addComponentListener(new ComponentAdapter() {
                        @Override
                        public final void componentResized(final ComponentEvent e) {
                            if (j.getSize().getWidth() > 550.0 || j.getHeight() > 650) {
                                j.setSize(size);
                                j.repaint();
                                j.revalidate();
                            }
                            super.componentResized(e);
                        }
                    });
                    j.setMinimumSize(size);
                    j.setMaximumSize(size);
                    // Centres the dialog: on a 1920 by 1080 screen it lands at x 685, y 215.
                    j.setBounds((AppSettings.screenWidth - 550) / 2, (AppSettings.screenHeight - 650) / 2, 550, 650);
                    // pack and setVisible run later on the event dispatch thread, so
                    // checkForUpdates returns before the dialog appears.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public final void run() {
                            j.pack(); j.setVisible(true);
                        }
                    });
                }
            } else if (AppSettings.notifyNewVersion && AppSettings.latestVersion != AppSettings.knownVersion) {
                new AboutDialog(this.mainWindow, 2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Chooses the config directory, creates it, moves config files there from dataDir, creates the
     * user data directory and loads the configs. The first line of configdir.txt in baseDir can
     * name another directory; a read error, empty line, the default path or a path that is not a
     * directory deletes configdir.txt and uses the default. If the configs fail to load,
     * config.txt and then the active database's config file are set aside under timestamped names
     * and loading is tried again.
     */
    private void initConfigDirs() {
        AppSettings.configDir = AppSettings.defaultConfigDir;
        // Without configdir.txt the default directory stays.
        if ((new File(AppSettings.baseDir + "configdir.txt")).exists()) {
            try {
                // Only the first line is read; a file with no lines gives null, which the check
                // below treats as invalid.
                final BufferedReader in = new BufferedReader(new FileReader(AppSettings.baseDir + "configdir.txt"));
                AppSettings.configDir = in.readLine(); in.close();
            } catch (Exception ignored) {
                                                                 AppSettings.configDir =  "";
            }
            // Any invalid value deletes the pointer file so the next start uses the default
            // directly.
            if (AppSettings.configDir == null || AppSettings.configDir.isEmpty() || AppSettings.configDir.equals(AppSettings.defaultConfigDir) || !(new File(AppSettings.configDir)).isDirectory()) {
                (new File(AppSettings.baseDir + "configdir.txt")).delete();
                                                                 AppSettings.configDir =  AppSettings.defaultConfigDir;
            }
        }
        // Config files move from dataDir only when the config directory had to be created; each
        // file whose name starts with "config" is moved and the renameTo result is not checked.
        if (!    (new File(AppSettings.configDir)).isDirectory()) {
                 (new File(AppSettings.configDir)).mkdirs();
            if ((new File(AppSettings.dataDir)).isDirectory()) {
                for (final File sourceFile : (new File(AppSettings.dataDir)).listFiles()) {
                    final String fileName = sourceFile.getName();
                    if (fileName.startsWith("config")) {
                        sourceFile.renameTo(new File(AppSettings.configDir + fileName));
                    }
                }
            }
        }
        // The user data directory is created if missing.
        if (!    (new File(AppSettings.userDataDir)).isDirectory()) (new File(AppSettings.userDataDir)).mkdirs();
        // A first failure sets config.txt aside and tries again; a second failure sets the active
        // database's config aside and tries once more; a third failure is only printed.
        try {
            this.configStore.loadConfigs();
        } catch (Exception e) {
            e.printStackTrace();
            // The set-aside name adds "-xmlerror-" and the current time as yyyyMMdd-HHmmss to the
            // base name, so repeated failures do not overwrite each other.
            final File configFile = new File(AppSettings.configDir + "config.txt");
            final SimpleDateFormat nowDateTimeFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
            final String nowDateTime = nowDateTimeFormat.format(new Date());
            final File errorFile = new File(AppSettings.configDir + "config-xmlerror" + "-" + nowDateTime + ".txt");
            configFile.renameTo(errorFile);
            try {
                // The warning appears only when loading succeeds after the file was set aside.
                this.configStore.loadConfigs();
                JOptionPane.showMessageDialog(null, "Die Config-Datei \"" + AppSettings.configDir + configFile.getName() + "\" ist fehlerhaft, daher wurde diese mit den Standard-Parametern\nüberschrieben! Die alte Datei wurde unter \"" + AppSettings.configDir + errorFile.getName() + "\" gesichert.", "Fehler beim XML-Parsing der Config-Datei", JOptionPane.WARNING_MESSAGE);
            } catch (Exception ex) {
                // The database config file is named "config_" plus the active database name plus
                // ".txt".
                final File configDbFile = new File(AppSettings.configDir + "config" + "_" + AppSettings.activeDatabase + ".txt");
                final File errorDbFile = new File(AppSettings.configDir + "config" + "_" + AppSettings.activeDatabase + "-xmlerror" + "-" + nowDateTime + ".txt");
                configDbFile.renameTo(errorDbFile);
                try {
                    this.configStore.loadConfigs();
                    JOptionPane.showMessageDialog(null, "Die DB-Config-Datei \"" + AppSettings.configDir + configDbFile.getName() + "\" ist fehlerhaft, daher wurde diese mit den Standard-Parametern\nüberschrieben! Die alte Datei wurde unter \"" + AppSettings.configDir + errorDbFile.getName() + "\" gesichert.", "Fehler beim XML-Parsing der DB-Config-Datei", JOptionPane.WARNING_MESSAGE);
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the image map published through AppSettings.setImages, keyed "folder/filename". Every
     * classpath resource under images/<folder>/ is read for each listed folder. In folders outside
     * originalDirs, a file of the same name in imagesDir replaces the bundled one unless size
     * checking finds other dimensions. In originalDirs folders, the bundled file's byte count is
     * compared with an integer taken from imageLengthMap through AppUtils.decode; a mismatch
     * closes the database and exits with code 3, while a missing or unreadable entry only produces
     * a message.
     */
    private static void loadImages() throws IOException {
        // Keys use the same "folder/filename" form as the image map; only folders in originalDirs
        // are looked up here.
        final HashMap<String, String> imageLengthMap = new HashMap<>();
        imageLengthMap.put("banner/app_handbuch.jpg",               "I#MDN0MTtA9nmTO9nN"   );
        imageLengthMap.put("banner/backup.jpg",                     "G#gjNwQTNYjC077N"      );
        imageLengthMap.put("banner/backuperstellen.jpg",            "E#EjM2YzgisZ2M"        );
        imageLengthMap.put("banner/export.jpg",                     "F#MzN0czApOjLKM"       );
        imageLengthMap.put("banner/filmimport.jpg",                 "A#AjN3IjdM"            );
        imageLengthMap.put("banner/handbuch.jpg",                   "G#EDO5IzSOov5FLM"      );
        imageLengthMap.put("banner/header_dark.jpg",               "C3ITOwUTrK2M"            );
        imageLengthMap.put("banner/header.jpg",                     "ByIjN5MTl4M"           );
        imageLengthMap.put("banner/html_header.jpg",               "HyIjN5MTVE2k1dc6M"      );
        imageLengthMap.put("banner/imdbupdate.jpg",                 "E#UzN5Ij167rVM"        );
        imageLengthMap.put("banner/ofdbimdbupdate.jpg",             "F#UzMwIDrGK1bxN"       );
        imageLengthMap.put("banner/loading.jpg",                    "E#gTN4UzKpYTkM"        );
        imageLengthMap.put("banner/logo.jpg",                       "H#ITOzkz24k792y9M"     );
        imageLengthMap.put("banner/ofdbupdate.jpg",                 "G#kTM0gjnjsxE1RM"      );
        imageLengthMap.put("banner/version_aktuell.jpg",            "B#gjM3QTpbN"           );
        imageLengthMap.put("banner/version_historie.jpg",           "C#MzN3Mjj4rN"          );
        imageLengthMap.put("banner/version_neu.jpg",                "E#kjM1MTr6Q26N"        );
        imageLengthMap.put("banner/videoinfosupdate.jpg",           "A#AjNxIj6M"            );
        imageLengthMap.put("banner2/app_handbuch.jpg",              "B#kDMxAzI4N"           );
        imageLengthMap.put("banner2/backup.jpg",                    "F#gTO1Uz1WRWnKN"       );
        imageLengthMap.put("banner2/backuperstellen.jpg",           "B#IjM4QzS3N"           );
        imageLengthMap.put("banner2/export.jpg",                    "G#ETN0Uzt1uF67JN"      );
        imageLengthMap.put("banner2/filmimport.jpg",                "C#IDN5QT9OqN"          );
        imageLengthMap.put("banner2/handbuch.jpg",                  "A#QDO3kjgN"            );
        imageLengthMap.put("banner2/header.jpg",                   "I3UDNykT96jK2OPczM"     );
        imageLengthMap.put("banner2/header_dark.jpg",               "I2QTN1cTI1R0AyY9pM"    );
        imageLengthMap.put("banner2/html_header.jpg",              "C3UDNykTJrzM"            );
        imageLengthMap.put("banner2/imdbupdate.jpg",                "G#MTM2cTbmOCHbYN"      );
        imageLengthMap.put("banner2/ofdbimdbupdate.jpg",            "D#IzMxgTkJi2N"         );
        imageLengthMap.put("banner2/loading.jpg",                   "E#UTM4MzsSabSN"        );
        imageLengthMap.put("banner2/logo.jpg",                      "A#AzN0kjrN"            );
        imageLengthMap.put("banner2/ofdbupdate.jpg",                "I#YDOzcTt8K7zZyktN"    );
        imageLengthMap.put("banner2/version_aktuell.jpg",           "G#MzNwEz62F9UfyN"      );
        imageLengthMap.put("banner2/version_historie.jpg",          "E#czN3YD5R1bAO"        );
        imageLengthMap.put("banner2/version_neu.jpg",               "D#ATNwAz78H3N"         );
        imageLengthMap.put("banner2/videoinfosupdate.jpg",          "A#EjN2IzRM"            );
        imageLengthMap.put("filmeintrag/1.gif",                     "F#gzMwITd12vllM"       );
        imageLengthMap.put("filmeintrag/10.gif",                    "G#MTO5ETEpZ92UeM"      );
        imageLengthMap.put("filmeintrag/2.gif",                     "A#MzM5ETTM"            );
        imageLengthMap.put("filmeintrag/3.gif",                     "H#YDOxIT64H2oB45M"     );
        imageLengthMap.put("filmeintrag/4.gif",                     "A#kjMyITWM"            );
        imageLengthMap.put("filmeintrag/5.gif",                     "C#gzMwITwbxM"          );
        imageLengthMap.put("filmeintrag/6.gif",                     "A#IDN5ET3M"            );
        imageLengthMap.put("filmeintrag/7.gif",                     "G#YTO5ET0K591bGM"      );
        imageLengthMap.put("filmeintrag/8.gif",                     "A#kjMxITIM"            );
        imageLengthMap.put("filmeintrag/9.gif",                     "A#ADMxIT6M"            );
        imageLengthMap.put("filmsuche/1.gif",                       "H#YzM4ETWv37jrxQM"     );
        imageLengthMap.put("filmsuche/2.gif",                       "C#MjNwITzCRM"          );
        imageLengthMap.put("filmsuche/3.gif",                       "D#UTMwITn0B6M"         );
        imageLengthMap.put("filmsuche/4.gif",                       "G#ITM4ETu927hr2M"      );
        imageLengthMap.put("filmsuche/5.gif",                       "F#cjMwIT3mXNdDM"       );
        imageLengthMap.put("filmsuche/6.gif",                       "I#ETN5ETc6hTv7IuEM"    );
        imageLengthMap.put("filmsuche/7.gif",                       "D#cTO4ET7N8YM"         );
        imageLengthMap.put("filmsuche/8.gif",                       "B#YTO5ETXcM"           );
        imageLengthMap.put("icons/norlavan.png",                   "G##gM5Ej6p5pIa7N"      );
        imageLengthMap.put("icons/norlavan2.png",                  "F##AM3cjFGySV4M"       );
        imageLengthMap.put("icons/norlavan3.png",                  "I##wNxIDQi4Z7268nN"    );
        imageLengthMap.put("icons/norlavan4.png",                  "H##AN3kT4Qqq03fcN"     );
        imageLengthMap.put("icons/norlavan5.png",                  "A##AO3EjVN"            );
        imageLengthMap.put("icons/norlavan-eg.png",                "E##wM0gT1t0UUM"        );
        imageLengthMap.put("icons/trans.gif",                        "C#kD2upN"              );
        imageLengthMap.put("statistik/1.jpg",                       "F#kTMzkTqCtVR0M"       );
        imageLengthMap.put("statistik/10.jpg",                      "H#kTMzkTdosZzhEHM"     );
        imageLengthMap.put("statistik/2.jpg",                       "A#kTMzkT1M"            );
        imageLengthMap.put("statistik/3.jpg",                       "D#IzMzkTkL3zM"         );
        imageLengthMap.put("statistik/4.jpg",                       "G#MTMzkTGV6sWGOM"      );
        imageLengthMap.put("statistik/5.jpg",                       "G#ITOykTvDkL9u0M"      );
        imageLengthMap.put("statistik/6.jpg",                       "A#YTOykT5M"            );
        imageLengthMap.put("statistik/7.jpg",                       "C#ITOykT3obM"          );
        imageLengthMap.put("statistik/8.jpg",                       "F#MTMzkTaIz5S6M"       );
        imageLengthMap.put("statistik/9.jpg",                       "F#IzMzkTs5BC52M"       );
        // Map published at the end; other code looks images up with a path setting ending in "/"
        // plus a file name, which matches these keys.
        final HashMap<String, Image> images = new HashMap<>();
        final ClassLoader classLoader   = MethodHandles.lookup().getClass().getClassLoader();
        final PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver(classLoader);
        // Folder names come partly from settings with their slashes removed, for example
        // "buttons3/" becomes "buttons3"; the award folder depends on useAwardIcons.
        final String[] dirs = new String[]{"audio", AppSettings.pfadBanner.replace("/", ""),
                                                    AppSettings.pfadButtons.replace("/", ""),
                                                                  "countrys",
                                                    AppSettings.pfadDialog.replace("/", ""),
                                                                  "filmeintrag",
                                                   AppSettings.useAwardIcons  ?             "filmpreise" :                    "filmpreise2",
                                                                  "filmsuche",
                                                    AppSettings.fskDir.replace("/", ""),
                                                                  "icons",
                                                                  "links",
                                                                  "regionalcodes",
                                                                  "statistik",
                                                    AppSettings.pfadSymbole.replace("/", ""),
                                                    AppSettings.pfadTabs.replace("/", ""),
                                                                  "typen"
        };
        // Ordner, deren Grafiken nicht durch eigene ersetzt werden dürfen und deren Länge geprüft wird
        final List<String> originalDirs = Arrays.asList(AppSettings.pfadBanner.replace("/", ""),
                                                        "filmeintrag",
                                                        "filmsuche",
                                                        "icons",
                                                        "statistik");
        // Each resource is read fully into memory before any decision about it.
        for (String dir : dirs) {
            // The pattern matches the files directly inside images/<dir>/ on the classpath.
            for  (final Resource resource : resolver.getResources("classpath:images/" + dir + "/*")) {
                final byte[] origImg;
                try (final InputStream imgIn = resource.getInputStream()) { origImg = IOUtils.toByteArray(imgIn); }
                // A replacement is looked for only outside originalDirs, at imagesDir + folder +
                // "/" + file name.
                if (!originalDirs.contains(dir) && (new File(AppSettings.imagesDir + dir + "/" + resource.getFilename())).exists()) {
                    final ImageIcon i1 = new ImageIcon(origImg);
                    final byte[] newImg;
                    // The replacement's bytes are read fully and the stream is closed at once.
                    try (final InputStream fileIn = new FileInputStream(AppSettings.imagesDir + dir + "/" + resource.getFilename())) { newImg = IOUtils.toByteArray(fileIn); }
                    final ImageIcon i2 = new ImageIcon(newImg);
                    // With size checking on, different dimensions keep the bundled image and show
                    // both sizes, for example expected 32 x 32 against 48 x 48; with checking off,
                    // any size is used.
                    if (AppSettings.checkImageSizes && (i1.getIconWidth() != i2.getIconWidth() || i1.getIconHeight() != i2.getIconHeight())) {
                        JOptionPane.showMessageDialog(null, "Die eigene Grafik \"" + AppSettings.imagesDir + dir + "/" + resource.getFilename() + "\"\nmuss in der Auflösung " + i1.getIconWidth() + " x " + i1.getIconHeight() + " vorliegen.\nDas Programm verwendet die Original-Grafik!", "Eigene Grafik mit falscher Auflösung (" + i2.getIconWidth() + " x " + i2.getIconHeight() + ")", JOptionPane.INFORMATION_MESSAGE);
                        images.put(dir + "/" + resource.getFilename(), Toolkit.getDefaultToolkit().createImage(origImg));
                    }
                    else {
                        // A replacement with matching dimensions, or any replacement when checking
                        // is off, goes into the map.
                        images.put(dir + "/" + resource.getFilename(), Toolkit.getDefaultToolkit().createImage(newImg));
                    }
                }
                else {
                    // Only originalDirs folders are checked against the stored table; the bundled
                    // image goes into the map either way.
                    if (originalDirs.contains(dir)) {
                        try {
                            // The check is an exact comparison with the resource's byte count.
                            if (Integer.valueOf(AppUtils.decode(imageLengthMap.get(dir + "/" + resource.getFilename()), "")) != origImg.length) {
                                // Prints a ready-to-paste map entry with the encoded current byte
                                // count, then shows the error and ends the process.
                                System.out.println("imageLengthMap.put(\"" + dir + "/" + resource.getFilename() + "\", \"" + AppUtils.encode(String.valueOf(origImg.length)) + "\");");
                                JOptionPane.showMessageDialog(null, "Die folgende Grafik \"" + dir + "/" + resource.getFilename() + "\"\nwurde außerhalb des Programms verändert! Bitte\nverwenden Sie die Original-MyMDb-CE-Startdatei!", "Fehler beim Einlesen der Grafiken", JOptionPane.ERROR_MESSAGE);
                                DatabaseFacade.getInstance();
                                DatabaseFacade.closeDatabase();
                                System.exit(3);
                            }
                        }
                        catch (Exception ex) {
                            // A missing map entry or an entry that cannot be decoded or parsed
                            // lands here: the entry line and a notice are shown, and loading goes
                            // on.
                            ex.printStackTrace();
                            System.out.println("imageLengthMap.put(\"" + dir + "/" + resource.getFilename() + "\", \"" + AppUtils.encode(String.valueOf(origImg.length)) + "\");");
                            JOptionPane.showMessageDialog(null, "Die folgende Grafik \"" + dir + "/" + resource.getFilename() + "\" wurde noch\nnicht in das \"imageLengthMap-HashMap\" aufgenommen!", "Information an die Entwickler", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                    // Every image that was not replaced by a file is stored from the bundled
                    // bytes.
                    images.put(dir + "/" + resource.getFilename(), Toolkit.getDefaultToolkit().createImage(origImg));
                }
            }
        }
        // Without online features, the episode generator button images are removed and both the
        // generator and logging flags are set to false.
        if (!AppSettings.onlineFeatures) {
            images.remove(AppSettings.pfadButtons + "episoden_generator.png");
            images.remove(AppSettings.pfadButtons + "episoden_generator_over.png");
            AppSettings.episodenGeneratorEnabled = AppSettings.enableLogging = false;
        }
        // Published only after every folder was processed; an exception earlier leaves the
        // previous map in AppSettings.
        AppSettings.setImages(images);
    }

}

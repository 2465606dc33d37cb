/*
 * Keeps the whole program configuration as public static fields with defaults, plus lookup tables
 * built from built-in lists and many getters and setters that reach the same values under other
 * names. Names that belong together are listed in rows of LISTS and SAME; shareLists uses
 * reflection to find the member of each row changed since its last call and writes that value to
 * every name of the row. applySettings runs shareLists and then rebuilds the Font and Color fields
 * from the font specs and ARGB ints. The last static block calls applySettings and snapshots the
 * config fields into defaultConfig, which applyDefaults copies back.
 */
package app.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.table.TableColumnModel;

public class AppSettings {
    // ==== core begin ====
    // ---- folders; every folder value ends in "/" ----
    /** the program folder; configdir.txt lives here and chosen folders are stored relative to it */
    public static String baseDir = new File("").getAbsolutePath().replace("\\", "/") + "/";
    /**
     * A path relative to the working directory. configDir starts out holding this same string, and
     * assigning configDir replaces only that field, so this value keeps the starting folder
     * whatever configDir is set to later.
     */
    public static String defaultConfigDir = "config/";
    /** folder of config.txt and the config_<database>.txt files (AppStartup.initConfigDirs) */
    public static String configDir = defaultConfigDir;
    /** database folder (XML pfadData); AppStartup compares it with "data/" */
    public static String dataDir = "data/";
    /**
     * These three are built from dataDir once, in textual order, while the class loads. Assigning
     * dataDir alone leaves them on the old folder, so the data folder has to be changed through
     * setDataDir, which rebuilds all three together with their other names. With dataDir "data/"
     * coverDir is "data/cover/" and thumbsDir "data/thumbs/".
     */
    public static String coverDir = dataDir + "cover/";
    public static String thumbsDir = dataDir + "thumbs/";
    public static String extraImagesDir = dataDir + "movies/";
    /** user images (XML pfadSelfImages); before version 192 they lived right in the data folder */
    public static String imagesDir = "data/images/";
    public static String legacyImagesDir = "data/";
    /**
     * Compares only the start of the lowercased os.name system property; when the property is
     * missing the default "" is used and the flag stays false. It is read once at class load.
     */
    public static boolean isWindows = System.getProperty("os.name", "").toLowerCase().startsWith("windows");

    /** covers, thumbs and front/back covers stay inside the data folder */
    public static void setDataDir(String value) {
        // The value is joined to the sub-folder names without a separator, so it must already end
        // in "/": "db/" gives "db/cover/", while "db" would give "dbcover/". pictureDir,
        // picturePath, thumbnailDir and mediaDir are written here directly; posterDir sits only in
        // the cover row of SAME and takes the new folder at the next shareLists call, where
        // coverDir, now holding different text, wins as the first name of its row.
        coverDir = pictureDir = picturePath = value + "cover/";
        thumbsDir = thumbnailDir = value + "thumbs/";
        extraImagesDir = mediaDir = value + "movies/";
        dataDir = value;
    }

    /**
     * shareLists is needed because imagesDir heads a SAME row with ownGraphicsDir and graphicsDir;
     * the new folder differs from the value shared last, so it wins and both other names get it at
     * once. The call re-shares every other row too, so any other name changed since the previous
     * call is spread at the same time.
     */
    public static void setImagesDir(String value) { imagesDir = value; shareLists(); }

    // ---- image sets (classpath folders images/<name>/, image map keys "<name>/<file>") ----
    public static String pfadBanner = "banner/";
    public static String pfadButtons = "buttons/";
    public static String pfadDialog = "dialog/";
    public static String fskDir = "fsk/";
    public static String pfadSymbole = "symbole/";
    public static String pfadTabs = "tabs/";
    /** the window icon: icons/<name>.png, one of norlavan, norlavan2 .. norlavan5 (settings dialog, skins page) */
    public static String programmIcon = "norlavan";
    /**
     * The theme folders are config fields but belong to no SAME row, so they change only when
     * written directly or through applyDefaults; the two default folders are not config fields and
     * keep their starting values.
     */
    public static String pfadButtonsTheme = "buttons/";
    public static String pfadDialogTheme = "dialog/";
    public static String defaultButtonsDir = "buttons/";
    public static String defaultDialogDir = "dialog/";

    /**
     * Each of these setters writes the image-set folder and, where a chained assignment is
     * present, the other names read for the same folder. pfadButtons and pfadDialog also head SAME
     * rows (with buttonPrefix, dialogPrefix and dialogIconPath), but these setters do not call
     * shareLists, so those names keep the old folder until the next shareLists or applySettings
     * call.
     */
    public static void setPfadBanner(String value) { pfadBanner = headerImagePath = value; }
    public static void setPfadButtons(String value) { pfadButtons = toolBarIconPath = value; }
    public static void setPfadDialog(String value) { pfadDialog = value; }
    /**
     * Unlike the other image-set setters this one calls shareLists, so fskIconPath, iconBase and
     * fskImagePrefix, the other names of its SAME row, change at once instead of waiting for a
     * later share.
     */
    public static void setFskDir(String value) { fskDir = value; shareLists(); }
    /**
     * One chained assignment gives all seven names the same string, so callers reading the symbol
     * folder under any of them see the change without a shareLists call; none of these names sits
     * in a SAME row.
     */
    public static void setPfadSymbole(String value) { pfadSymbole = iconPrefix = iconPath = iconDir = imageDirectory = imagePath = comboImageDir = value; }
    public static void setPfadTabs(String value) { pfadTabs = value; }

    /** all loaded images by "<folder>/<file>" (filled by AppStartup) */
    public static HashMap<String, Image> images = new HashMap<>();

    /**
     * getImages hands out the live map, so putImage and callers that put into the returned map
     * change the same object. setImages replaces the field, and maps handed out earlier keep their
     * old contents; getIcons, getImageCache and imageCache read the field at call time and so
     * always see the current map.
     */
    public static HashMap<String, Image> getImages() { return images; }
    public static void setImages(HashMap<String, Image> value) { images = value; }
    public static void putImage(String key, Image image) { images.put(key, image); }

    // ---- folders last used in the file choosers (XML BackupDir, HTMLDir, ...); "" = none ----
    public static String backupDir = "";
    /**
     * Each starts as "", which folder turns into null, meaning no folder has been used yet. All of
     * them are in CONFIG_FIELDS, so applyDefaults puts "" back into them when a config is reset.
     */
    public static String htmlDir = "";
    public static String csvDir = "";
    public static String excelDir = "";
    public static String pdfDir = "";
    public static String kodiDir = "";
    public static String lastCoverDirectory = "";
    public static String imageDir = "";
    public static String symlinkDir = "";
    public static String importCsvDir = "";
    public static String importDir = "";
    public static String lastDirectory = "";

    /**
     * Turns a stored folder value into a File: null, the empty string and the text "null" all mean
     * no folder and give null, so a getter such as getBackupDir returns null rather than a File
     * for the working directory. Any other text, absolute or relative, is wrapped as it is,
     * without checking that the folder exists.
     */
    private static File folder(String path) {
        return path == null || path.isEmpty() || path.equals("null") ? null : new File(path);
    }

    /**
     * The setters' counterpart of folder: null and the text "null" are stored as "", so a value
     * "null" read from a config file ends up as no folder instead of a folder named null. Every
     * other value, including one with spaces or a trailing separator, is kept unchanged.
     */
    private static String path(String value) {
        return value == null || value.equals("null") ? "" : value;
    }

    /**
     * Every directory pair works the same way: the setter stores a string through path and the
     * getter wraps it through folder. For example setBackupDir(null) stores "" and getBackupDir()
     * then returns null, while setBackupDir("/tmp/x") stores that text and getBackupDir() returns
     * a File for it.
     */
    public static File getBackupDir() { return folder(backupDir); }
    public static void setBackupDir(String value) { backupDir = path(value); }
    public static File getHtmlDir() { return folder(htmlDir); }
    public static void setHtmlDir(String value) { htmlDir = path(value); }
    public static File getCsvDir() { return folder(csvDir); }
    public static void setCsvDir(String value) { csvDir = path(value); }
    public static File getExcelDir() { return folder(excelDir); }
    public static void setExcelDir(String value) { excelDir = path(value); }
    public static File getPdfDir() { return folder(pdfDir); }
    public static void setPdfDir(String value) { pdfDir = path(value); }
    /** the Kodi export folder, also where the NFO files go */
    public static File getKodiDir() { return folder(kodiDir); }
    public static void setKodiDir(String value) { kodiDir = path(value); }
    public static File getLastCoverDirectory() { return folder(lastCoverDirectory); }
    public static void setLastCoverDirectory(String value) { lastCoverDirectory = path(value); }
    public static File getImageDir() { return folder(imageDir); }
    public static void setImageDir(String value) { imageDir = path(value); }
    public static File getSymlinkDir() { return folder(symlinkDir); }
    public static void setSymlinkDir(String value) { symlinkDir = path(value); }
    public static File getImportCsvDir() { return folder(importCsvDir); }
    public static void setImportCsvDir(String value) { importCsvDir = path(value); }
    public static File getImportDir() { return folder(importDir); }
    public static void setImportDir(String value) { importDir = path(value); }
    public static File getLastDirectory() { return folder(lastDirectory); }
    public static void setLastDirectory(String value) { lastDirectory = path(value); }
    /**
     * Unlike the getters above this one never returns null: it wraps imagesDir even when that is
     * empty, and a relative value is resolved against the working directory only when the File is
     * used.
     */
    public static File getGraphicsDir() { return new File(imagesDir); }

    // ---- active database (config.txt dbfile) ----
    public static String activeDatabase = "STARTDB";

    // ---- online state ----
    /** test the connection at start; off with -offline */
    public static boolean checkConnection = true;
    /** set by the connection test; gates the online menu items and the server */
    public static boolean online = false;
    /** online extras (episode generator, updates); off with -offline or when the test fails */
    public static boolean onlineFeatures = true;
    /** ": <address>" while the mobile server runs, "" otherwise */
    public static String serverAddress = "";
    public static boolean enableServerAutoStart = false;

    /**
     * Stores the flag only. The field is in CONFIG_FIELDS, so applyDefaults resets it to the value
     * it had when the class finished loading.
     */
    public static void setEnableServerAutoStart(boolean value) { enableServerAutoStart = value; }

    // ---- database protection: one stored value, the password hash (AppUtils.encode) of the active database ----
    public static String databaseProtection = "";
    /** derived from databaseProtection by setDatabaseProtection */
    public static boolean hasPassword = false;
    /** the view stays locked until the password is entered */
    public static boolean locked = false;
    public static boolean readOnly = false;

    /**
     * Never null once setDatabaseProtection has run, because that setter turns null into "";
     * before any call it holds its starting "".
     */
    public static String getDatabaseProtection() { return databaseProtection; }

    /**
     * Normalises null to "" so the isEmpty and equals calls below cannot fail, then derives
     * hasPassword and locked from the stored value. A call with "" or with the encoded default
     * password of activeDatabase leaves both flags false; any other non-empty value sets both
     * true, so the view starts locked whenever a real password hash is stored.
     */
    public static void setDatabaseProtection(String value) {
        databaseProtection = value == null ? "" : value;
        // The default password is encoded for activeDatabase at call time, so the comparison only
        // holds once activeDatabase names the database this value belongs to; storing the value
        // before switching activeDatabase compares against the wrong database.
        hasPassword = !databaseProtection.isEmpty() && !databaseProtection.equals(AppUtils.encode(defaultPassword(activeDatabase)));
        // locked follows hasPassword on every call, so storing the protection value again locks
        // the view again, even if the password had already been entered.
        locked = hasPassword;
    }

    /** the password whose hash stands for "not protected" */
    public static String defaultPassword(String database) { return "<>"; }

    /** the stored password hash of a database */
    public static String getDatabasePassword(String database) {
        // For the active database the value comes from memory without touching the file; for any
        // other database it is read from that database's config file and passed through
        // AppUtils.decrypt. A database with no file or no element gives "" from
        // readDatabaseProtection before that call. database must not be null, since equals is
        // called on it.
        return database.equals(activeDatabase) ? databaseProtection : AppUtils.decrypt(readDatabaseProtection(database));
    }

    /** the databaseProtection element of config_<database>.txt, "" when there is none */
    public static String readDatabaseProtection(String database) {
        // The path is built from configDir at call time, so it follows the config folder in effect
        // when the method runs; getConfigFile builds the same file name.
        File file = new File(configDir + "config_" + database + ".txt");
        // Anything that is not a regular file, a missing path or a folder alike, counts as no
        // protection and gives "".
        if (!file.isFile()) {
            return "";
        }
        try {
            // Reads the whole file as UTF-8 text without parsing it as XML; only the first opening
            // tag and the first closing tag found are used.
            String text = new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8);
            int start = text.indexOf("<databaseProtection>");
            int end = text.indexOf("</databaseProtection>");
            // The 20 skipped characters are the length of the opening tag "<databaseProtection>",
            // so the substring is the element text, which is trimmed and then has XML entities
            // undone by commons-lang's unescapeXml. For "<databaseProtection> a&amp;b
            // </databaseProtection>" the result is "a&b". A missing opening tag, or a closing tag
            // that is missing or comes first, gives "".
            return start < 0 || end < start ? "" : org.apache.commons.lang.StringEscapeUtils.unescapeXml(text.substring(start + 20, end).trim());
        } catch (java.io.IOException e) {
            // A read failure is treated as no protection, the same as a missing file, so callers
            // never see the exception.
            return "";
        }
    }

    // ---- look: font specs "family,style,size,ARGB" and colours as ARGB ints (XML names) ----
    public static String smallFontSettings = "Verdana,0,11,-16777216";
    /**
     * Each spec holds family, style, size and an ARGB colour separated by commas; font reads the
     * first three and fontColor the fourth. Style follows the java.awt.Font constants, 0 plain and
     * 1 bold, so "Dialog,1,12,<argb>" becomes a bold Dialog font of size 12 whose colour is that
     * int with its alpha byte kept.
     */
    public static String textFontSettings = "Verdana,0,12,-16777216";
    public static String titleFontSettings = "Verdana,1,12,-16777216";
    public static String titleSmallFontSettings = "Verdana,1,11,-16777216";
    public static String titleBigFontSettings = "Verdana,1,16,-16777216";
    public static String settingFontSettings = "Verdana,0,11,-16777216";
    public static String titleSettingFontSettings = "Verdana,1,11,-16777216";
    public static String dialogFontSettings = "Dialog,1,12,-13421773";
    public static String tableFontSettings = "Verdana,0,11,-16777216";
    public static String tooltipFontSettings = "Dialog,0,12,-16777216";
    public static String awardsFontSettings = "Verdana,1,11,-1678336";
    public static String awards2FontSettings = "Verdana,1,11,-1";
    /**
     * Colours are stored as ARGB ints, the form they take in the config file; applySettings builds
     * the Color objects from them with alpha kept, so a changed int shows in the windows only
     * after applySettings runs.
     */
    public static int backGroundColorHeaderRGB = -14467752;
    public static int backGroundColorLightRGB = -459779;
    public static int backGroundColorDarkRGB = -1511949;
    public static int backGroundColorSelectedRowRGB = -1511949;
    public static int backGroundColorSelectedCoverRGB = -1511949;
    public static int backGroundColorDarkerRGB = -2958621;
    public static int backGroundColorSecondRowRGB = -1;
    public static int backGroundColorSelectedCoverButtonRGB = -4665371;
    public static int foreGroundColorSelectionRGB = -13421773;
    public static int foreGroundColorInactiveComponentsRGB = -4665371;
    public static int backGroundColorInactiveComponentsRGB = -1118482;
    public static int backGroundColorActiveComponentsRGB = -1;
    public static int backGroundColorRentRowRGB = -921103;
    public static int borderColorFixedTableRGB = -13421773;
    public static int settingsPanelBorderColorRGB = -13421773;
    public static int backGroundColorMustFieldsRGB = -3355444;
    public static int backgroundColorServerOnRGB = -13369600;
    public static int unusedTabColorEditBoxRGB = -3322055;
    public static int selectedTextColorDetailBoxRGB = -65486;
    // the saved own theme (XML *Theme*), written by ThemeSaveListener
    public static String smallFontThemeSettings = smallFontSettings;
    /**
     * The theme copies take the live values at class load, in textual order, so they start equal
     * to the defaults above. Strings and ints are values, so later changes to the live settings do
     * not reach them; they change only when written directly or through applyDefaults.
     */
    public static String textFontThemeSettings = textFontSettings;
    public static String titleFontThemeSettings = titleFontSettings;
    public static String titleSmallFontThemeSettings = titleSmallFontSettings;
    public static String titleBigFontThemeSettings = titleBigFontSettings;
    public static String settingFontThemeSettings = settingFontSettings;
    public static String titleSettingFontThemeSettings = titleSettingFontSettings;
    public static String dialogFontThemeSettings = dialogFontSettings;
    public static String tableFontThemeSettings = tableFontSettings;
    public static String awardsFontThemeSettings = awardsFontSettings;
    public static String awards2FontThemeSettings = awards2FontSettings;
    public static int backGroundColorHeaderThemeRGB = backGroundColorHeaderRGB;
    public static int backGroundColorLightThemeRGB = backGroundColorLightRGB;
    public static int backGroundColorDarkThemeRGB = backGroundColorDarkRGB;
    public static int backGroundColorSelectedRowThemeRGB = backGroundColorSelectedRowRGB;
    public static int backGroundColorSelectedCoverThemeRGB = backGroundColorSelectedCoverRGB;
    public static int backGroundColorDarkerThemeRGB = backGroundColorDarkerRGB;
    public static int backGroundColorSecondRowThemeRGB = backGroundColorSecondRowRGB;
    public static int backGroundColorSelectedCoverButtonThemeRGB = backGroundColorSelectedCoverButtonRGB;
    public static int foreGroundColorSelectionThemeRGB = foreGroundColorSelectionRGB;
    public static int foreGroundColorInactiveComponentsThemeRGB = foreGroundColorInactiveComponentsRGB;
    public static int backGroundColorInactiveComponentsThemeRGB = backGroundColorInactiveComponentsRGB;
    public static int backGroundColorActiveComponentsThemeRGB = backGroundColorActiveComponentsRGB;
    public static int backGroundColorRentRowThemeRGB = backGroundColorRentRowRGB;
    public static int borderColorFixedTableThemeRGB = borderColorFixedTableRGB;
    public static int settingsPanelBorderColorThemeRGB = settingsPanelBorderColorRGB;
    public static int backGroundColorMustFieldsThemeRGB = backGroundColorMustFieldsRGB;
    public static int backgroundColorServerOnThemeRGB = backgroundColorServerOnRGB;
    public static int unusedTabColorEditBoxThemeRGB = unusedTabColorEditBoxRGB;
    public static int selectedTextColorDetailBoxThemeRGB = selectedTextColorDetailBoxRGB;

    /**
     * These setters only store the spec or the int. The Font and Color fields built from them keep
     * their old objects until applySettings runs again, so a caller that changes the look has to
     * call it before the change becomes visible.
     */
    public static void setSmallFontSettings(String value) { smallFontSettings = value; }
    public static void setTextFontSettings(String value) { textFontSettings = value; }
    public static void setTitleFontSettings(String value) { titleFontSettings = value; }
    public static void setTitleSmallFontSettings(String value) { titleSmallFontSettings = value; }
    public static void setTitleBigFontSettings(String value) { titleBigFontSettings = value; }
    public static void setSettingFontSettings(String value) { settingFontSettings = value; }
    public static void setTitleSettingFontSettings(String value) { titleSettingFontSettings = value; }
    public static void setDialogFontSettings(String value) { dialogFontSettings = value; }
    public static void setTableFontSettings(String value) { tableFontSettings = value; }
    public static void setTooltipFontSettings(String value) { tooltipFontSettings = value; }
    public static void setAwardsFontSettings(String value) { awardsFontSettings = value; }
    public static void setAwards2FontSettings(String value) { awards2FontSettings = value; }
    public static void setBackGroundColorHeaderRGB(int value) { backGroundColorHeaderRGB = value; }
    public static void setBackGroundColorLightRGB(int value) { backGroundColorLightRGB = value; }
    public static void setBackGroundColorDarkRGB(int value) { backGroundColorDarkRGB = value; }
    public static void setBackGroundColorSelectedRowRGB(int value) { backGroundColorSelectedRowRGB = value; }
    public static void setBackGroundColorSelectedCoverRGB(int value) { backGroundColorSelectedCoverRGB = value; }
    public static void setBackGroundColorDarkerRGB(int value) { backGroundColorDarkerRGB = value; }
    public static void setBackGroundColorSecondRowRGB(int value) { backGroundColorSecondRowRGB = value; }
    public static void setBackGroundColorSelectedCoverButtonRGB(int value) { backGroundColorSelectedCoverButtonRGB = value; }
    public static void setForeGroundColorSelectionRGB(int value) { foreGroundColorSelectionRGB = value; }
    public static void setForeGroundColorInactiveComponentsRGB(int value) { foreGroundColorInactiveComponentsRGB = value; }
    public static void setBackGroundColorInactiveComponentsRGB(int value) { backGroundColorInactiveComponentsRGB = value; }
    public static void setBackGroundColorActiveComponentsRGB(int value) { backGroundColorActiveComponentsRGB = value; }
    public static void setBackGroundColorRentRowRGB(int value) { backGroundColorRentRowRGB = value; }
    public static void setBorderColorFixedTableRGB(int value) { borderColorFixedTableRGB = value; }
    public static void setSettingsPanelBorderColorRGB(int value) { settingsPanelBorderColorRGB = value; }
    public static void setBackGroundColorMustFieldsRGB(int value) { backGroundColorMustFieldsRGB = value; }
    public static void setBackgroundColorServerOnRGB(int value) { backgroundColorServerOnRGB = value; }
    public static void setUnusedTabColorEditBoxRGB(int value) { unusedTabColorEditBoxRGB = value; }
    public static void setSelectedTextColorDetailBoxRGB(int value) { selectedTextColorDetailBoxRGB = value; }

    // defaults restored by RestoreDefaultsAction (same values as ResetDefaultsAction)
    public static String defaultTextFont = "Verdana,0,12,-16777216";
    /**
     * Independent fields holding the starting look. Writing a live setting such as
     * textFontSettings does not change them, and they are not in CONFIG_FIELDS, so applyDefaults
     * leaves them alone as well.
     */
    public static String defaultSmallFont = "Verdana,0,11,-16777216";
    public static String defaultSmallBoldFont = "Verdana,1,11,-16777216";
    public static String defaultBoldFont = "Verdana,1,12,-16777216";
    public static String defaultTitleFont = "Verdana,1,16,-16777216";
    public static String defaultListFont = "Verdana,0,11,-16777216";
    public static String defaultListBoldFont = "Verdana,1,11,-16777216";
    public static String defaultTabFont = "Dialog,1,12,-13421773";
    public static String defaultTableFont = "Verdana,0,11,-16777216";
    public static String defaultHighlightFont = "Verdana,1,11,-1678336";
    public static String defaultButtonFont = "Verdana,1,11,-1";
    public static int defaultBackgroundColor = -459779;
    public static int defaultPanelColor = -1511949;
    public static int defaultTabColor = -1511949;
    public static int defaultToolbarColor = -1511949;
    public static int defaultBorderColor = -2958621;
    public static int defaultFieldColor = -1;
    public static int defaultSelectionColorRgb = -4665371;
    public static int defaultTextColor = -13421773;
    public static int defaultHeaderColor = -4665371;
    public static int defaultGridColor = -1118482;
    public static int defaultRowColor = -1;
    public static int defaultAlternateRowColor = -921103;
    public static int defaultLabelColor = -13421773;
    public static int defaultHeaderTextColor = -13421773;
    public static int defaultTitleColor = -14467752;
    public static int defaultDisabledColor = -3355444;
    public static int defaultSuccessColor = -13369600;
    public static int defaultUnusedTabColor = -3322055;
    public static int defaultSelectedTextColor = -65486;

    // ---- movie table columns: fieldNames are the 101 columns after "id" ----
    public static String[] fieldNames = {"nr", "bild", "titel", "titel_ofdb", "originaltitel", "originaltitel_ofdb",
            "alternativtitel", "regie", "genre", "erscheinungsjahr", "laenge", "fsk", "herstellungsland", "medientyp",
            "regionalcode", "anzahl", "ort", "filter", "farbe", "format3d", "edition", "tvnorm", "bildformat", "sprache",
            "cut", "indiziert", "gesehen", "uschutz", "awards", "ofdb", "note", "stimmen", "platz", "imdb", "imdbnote",
            "imdbstimmen", "imdbplatz", "selfnote", "selfplatz", "inhalt", "comment", "darsteller", "soundtracks",
            "untertitel", "ean", "label", "dvderscheinungsjahr", "kaufpreis", "verliehen_an", "verliehen_am", "symlink",
            "symlink2", "staffelanzahl", "episodenanzahl", "zusatzfolgen", "episodenlaenge", "dateidatum",
            "dateigroesse", "videolaenge", "videocontainer", "videobreite", "videohoehe", "videocodec", "videobitrate",
            "videoframerate", "videoaspect", "textcount", "audiocount", "audiocodec", "audiobitrate",
            "audiobitratenmodus", "audiosamplingrate", "audiokanalmodus", "textarea1", "textarea2", "datefield1",
            "checkbox1", "checkbox2", "combobox1", "textfield1", "datefield2", "checkbox3", "checkbox4", "combobox2",
            "textfield2", "datefield3", "checkbox5", "checkbox6", "combobox3", "textfield3", "datefield4", "checkbox7",
            "checkbox8", "combobox4", "textfield4", "cover_front", "cover_back", "authorid", "authornick", "created",
            "edited"};
    /** the table's 102 columns: "id" and the fieldNames */
    public static String[] fieldKeys = fieldKeys();
    /** column widths of the CREATE TABLE; more than 256 makes a LONGVARCHAR */
    public static HashMap<String, String> fieldLengths = fieldLengths();

    /**
     * fieldNames has to be assigned before this runs; static fields are initialised in textual
     * order, and fieldNames is declared above the field that calls this method, so it is already
     * set. Moving fieldKeys above fieldNames would make this read null.
     */
    private static String[] fieldKeys() {
        String[] keys = new String[fieldNames.length + 1];
        keys[0] = "id";
        // Copies fieldNames one slot to the right behind "id", so keys[i] is fieldNames[i - 1] for
        // every i from 1; with the 101 names the result has 102 entries.
        System.arraycopy(fieldNames, 0, keys, 1, fieldNames.length);
        return keys;
    }

    /**
     * Only fieldNames is walked, so "id" gets no width. Each name is tested against the long group
     * first and the short group second; a name in neither gets the middle width.
     */
    private static HashMap<String, String> fieldLengths() {
        HashMap<String, String> lengths = new HashMap<>();
        List<String> longFields = Arrays.asList("inhalt", "comment", "darsteller", "soundtracks", "untertitel",
                "awards", "textarea1", "textarea2", "sprache", "genre", "herstellungsland", "regie");
        List<String> shortFields = Arrays.asList("erscheinungsjahr", "laenge", "fsk", "regionalcode", "anzahl",
                "format3d", "indiziert", "gesehen", "uschutz", "note", "stimmen", "platz", "imdbnote", "imdbstimmen",
                "imdbplatz", "selfnote", "selfplatz", "dvderscheinungsjahr", "kaufpreis", "staffelanzahl",
                "episodenanzahl", "zusatzfolgen", "episodenlaenge", "videobreite", "videohoehe", "textcount",
                "audiocount", "checkbox1", "checkbox2", "checkbox3", "checkbox4", "checkbox5", "checkbox6", "checkbox7",
                "checkbox8", "authorid", "created", "edited");
        for (String field : fieldNames) {
            // For example "inhalt" gets "16000", "laenge" gets "50" and "titel", in neither list,
            // gets "255". A name placed in both lists would get the long width, because that test
            // comes first.
            lengths.put(field, longFields.contains(field) ? "16000" : shortFields.contains(field) ? "50" : "255");
        }
        return lengths;
    }

    // ---- choice lists ----
    /** "0".."999" */
    public static String[] numberOptions = new String[1000];
    /** "0".."9999" */
    public static String[] largeNumberOptions = new String[10000];

    // ---- column labels (key -> label); AppStartup copies the configured labels over these ----
    public static HashMap<String, String> fieldLabels = fieldLabels();

    private static HashMap<String, String> fieldLabels() {
        // Keys and labels alternate: each even index holds a column key and the next odd index its
        // label, so the array length has to stay even, or the loop below reads past the end.
        String[] pairs = {"id", "ID", "nr", "Nr.", "bild", "Bild", "titel", "Titel", "titel_ofdb", "OFDb-Titel",
                "originaltitel", "Originaltitel", "originaltitel_ofdb", "OFDb-Originaltitel", "alternativtitel",
                "Alternativtitel", "regie", "Regie", "genre", "Genre", "erscheinungsjahr", "Jahr", "laenge", "Länge",
                "fsk", "FSK", "herstellungsland", "Land", "medientyp", "Medientyp", "regionalcode", "Regionalcode",
                "anzahl", "Anzahl", "ort", "Lagerort", "filter", "Filter", "farbe", "Farbe", "format3d", "3D-Format",
                "edition", "Edition", "tvnorm", "TV-Norm", "bildformat", "Bildformat", "sprache", "Sprache", "cut",
                "Cut", "indiziert", "Indiziert", "gesehen", "Gesehen", "uschutz", "Updateschutz", "awards",
                "Filmpreise", "ofdb", "OFDb", "note", "OFDb-Note", "stimmen", "OFDb-Stimmen", "platz", "OFDb-Platz",
                "imdb", "IMDb", "imdbnote", "IMDb-Note", "imdbstimmen", "IMDb-Stimmen", "imdbplatz", "IMDb-Platz",
                "selfnote", "Eigene Note", "selfplatz", "Eigener Platz", "inhalt", "Inhalt", "comment", "Kommentar",
                "darsteller", "Darsteller", "soundtracks", "Soundtracks", "untertitel", "Untertitel", "ean", "EAN",
                "label", "Label", "dvderscheinungsjahr", "DVD-Jahr", "kaufpreis", "Kaufpreis", "verliehen_an",
                "Verliehen an", "verliehen_am", "Verliehen am", "symlink", "Link", "symlink2", "Links",
                "staffelanzahl", "Staffeln", "episodenanzahl", "Episoden", "zusatzfolgen", "Zusatzfolgen",
                "episodenlaenge", "Episodenlänge", "dateidatum", "Dateidatum", "dateigroesse", "Dateigröße",
                "videolaenge", "Videolänge", "videocontainer", "Container", "videobreite", "Videobreite", "videohoehe",
                "Videohöhe", "videocodec", "Videocodec", "videobitrate", "Videobitrate", "videoframerate", "Framerate",
                "videoaspect", "Seitenverhältnis", "textcount", "Untertitelspuren", "audiocount", "Audiospuren",
                "audiocodec", "Audiocodec", "audiobitrate", "Audiobitrate", "audiobitratenmodus", "Bitratenmodus",
                "audiosamplingrate", "Samplingrate", "audiokanalmodus", "Kanalmodus", "textarea1", "Textbereich 1",
                "textarea2", "Textbereich 2", "datefield1", "Datum 1", "datefield2", "Datum 2", "datefield3", "Datum 3",
                "datefield4", "Datum 4", "checkbox1", "Option 1", "checkbox2", "Option 2", "checkbox3", "Option 3",
                "checkbox4", "Option 4", "checkbox5", "Option 5", "checkbox6", "Option 6", "checkbox7", "Option 7",
                "checkbox8", "Option 8", "combobox1", "Auswahl 1", "combobox2", "Auswahl 2", "combobox3", "Auswahl 3",
                "combobox4", "Auswahl 4", "textfield1", "Textfeld 1", "textfield2", "Textfeld 2", "textfield3",
                "Textfeld 3", "textfield4", "Textfeld 4", "cover_front", "Frontcover", "cover_back", "Backcover",
                "authorid", "Autor-ID", "authornick", "Autor", "created", "Erstellt", "edited", "Geändert"};
        HashMap<String, String> labels = new HashMap<>();
        // Steps two entries at a time; a key listed twice would keep the label of its last pair,
        // since put replaces the earlier value.
        for (int i = 0; i < pairs.length; i += 2) {
            labels.put(pairs[i], pairs[i + 1]);
        }
        return labels;
    }

    /** headers of the movie table: the labels of the shown columns */
    public static Vector<String> getColumnHeaders() {
        // Walks getColumns(), the shown columns in table order, and uses the configured label
        // where one exists; a column without a label shows its key. For columns {"id", "titel",
        // "film"} the headers are "ID", "Titel" and "film".
        Vector<String> headers = new Vector<>();
        for (String column : getColumns()) {
            headers.add(fieldLabels.containsKey(column) ? fieldLabels.get(column) : column);
        }
        return headers;
    }

    /** must fields (XML mustFields): key -> must be filled; every column has an entry */
    public static HashMap<String, Boolean> mustFields = mustFields();

    private static HashMap<String, Boolean> mustFields() {
        HashMap<String, Boolean> fields = new HashMap<>();
        // Walks fieldKeys, so the map starts with one false entry per column, "id" included, and
        // the must-field checks can look up any column without a null check.
        for (String key : fieldKeys) {
            fields.put(key, false);
        }
        fields.put("nr", false);
        return fields;
    }

    /**
     * Returns the live map; getRequiredFlags, getColumnVisibility and the other aliases at the end
     * of the class return this same object, so a change through one is seen through all.
     */
    public static HashMap<String, Boolean> getMustFields() { return mustFields; }

    /**
     * Merges instead of replacing: keys present in value overwrite their flags, and columns
     * missing from value keep the flag they had. value must not be null, since putAll is called on
     * it.
     */
    public static void setMustFields(HashMap<String, Boolean> value) { mustFields.putAll(value); }

    // ---- backups: [0] full, [1] database, [2] config ----
    public static String[] backupTypeNames = {"Komplett", "Datenbank", "Config"};
    /**
     * All backup arrays are indexed alike, 0 the full backup, 1 the database and 2 the config
     * backup, so backupFileSuffixes[1] belongs to backupTypeNames[1].
     */
    public static String[] backupFileSuffixes = {"_Komplett.xlb", "_Datenbank.xld", "_Config.xlc"};
    /**
     * A null slot means no automatic backup folder is set for that backup type.
     */
    public static File[] autoBackupDirs = {null, null, null};
    public static boolean[] autoBackupSicherheitsabfrageAnzeigen = {true, true, true};
    public static boolean[] autoBackupErfolgsmeldungAnzeigen = {true, true, true};
    public static boolean[] autoBackupPfadImmerAuswaehlen = {false, false, false};
    public static int[] autoBackupModus = {0, 0, 0};
    public static String[] autoBackupDatum = {"", "", ""};

    /**
     * Returns the live array; setAutoBackupDirs replaces it with a new one, so arrays handed out
     * earlier keep the old folders.
     */
    public static File[] getAutoBackupDirs() { return autoBackupDirs; }

    public static void setAutoBackupDirs(String full, String database, String config) {
        // Each argument goes through folder, so "" or "null" leaves the slot null;
        // setAutoBackupDirs("a/", "", "c/") sets folders for the full and config backups only.
        autoBackupDirs = new File[]{folder(full), folder(database), folder(config)};
    }

    /**
     * Like the other flag setters here, builds a new three-slot array in the index order above
     * instead of writing into the existing one.
     */
    public static void setAutoBackupSicherheitsabfrageAnzeigen(boolean full, boolean database, boolean config) {
        autoBackupSicherheitsabfrageAnzeigen = new boolean[]{full, database, config};
    }

    public static void setAutoBackupErfolgsmeldungAnzeigen(boolean full, boolean database, boolean config) {
        autoBackupErfolgsmeldungAnzeigen = new boolean[]{full, database, config};
    }

    public static void setAutoBackupPfadImmerAuswaehlen(boolean full, boolean database, boolean config) {
        autoBackupPfadImmerAuswaehlen = new boolean[]{full, database, config};
    }

    public static void setAutoBackupModus(int full, int database, int config) {
        // The chained assignment gives autoBackupModus and backupIntervals the same new array;
        // autoBackupIntervals belongs to the same SAME row, so shareLists then points it at this
        // array too.
        autoBackupModus = backupIntervals = new int[]{full, database, config};
        // The new array differs from the one shared last, so autoBackupModus, the first name of
        // its row, wins and all three names end up on it.
        shareLists();
    }

    // ---- file sizes ----
    public static String[] sizeUnits = {"Byte", "KB", "MB", "GB"};
    /**
     * Index-aligned with sizeUnits: each factor is 1024 raised to the index, so a byte count
     * divided by sizeFactors[i] is the size in sizeUnits[i]. With index 2, "MB", 5242880 bytes
     * give 5.
     */
    public static float[] sizeFactors = {1f, 1024f, 1048576f, 1073741824f};
    /**
     * Shares a SAME row with fileSizeIndex, which is listed first; after each shareLists both
     * names hold the same index.
     */
    public static int sizeUnitIndex = 2;

    // ---- per-database flags (XML SaveParameterPerDB): [0] filter groups, [1] table, [2] fonts/colours, [3] must fields ----
    public static boolean[] configFlags = {false, false, false, false};

    /**
     * Returns the live array; setConfigFlags builds a new one, and getViewMenuFlags,
     * getConfigOptions, getBoolQuadA and getSaveParameterPerDB read this same field.
     */
    public static boolean[] getConfigFlags() { return configFlags; }

    /**
     * The argument order matches the index order of the comment above: filter groups, table, fonts
     * and colours, must fields.
     */
    public static void setConfigFlags(boolean filters, boolean table, boolean look, boolean mustFields) {
        configFlags = new boolean[]{filters, table, look, mustFields};
    }

    // ---- title columns hidden (XML HideTitles): title, original title, alternative title ----
    public static boolean[] titleFlags = {false, false, true};

    /**
     * Returns the live array; getHiddenTitles, getHiddenTitleColumns, getHideTitles and
     * getBoolTripleA return this same field.
     */
    public static boolean[] getTitleFlags() { return titleFlags; }

    /**
     * Replaces the array as a whole; the three flags map to title, originaltitel and
     * alternativtitel in that order.
     */
    public static void setTitleFlags(boolean title, boolean original, boolean alternative) {
        titleFlags = new boolean[]{title, original, alternative};
    }

    // ---- window tooltips (XML showHintTooltips): [0] hints on, [1] width, [2] image tooltips ----
    public static int[] hintTooltips = {1, 60, 1};

    /**
     * Returns the live array; getTooltipFlags, getComboOptions, getIconOptions and several
     * display-flag aliases return this same field.
     */
    public static int[] getHintTooltips() { return hintTooltips; }

    /**
     * Stores the three values in a new array in the index order described above.
     */
    public static void setHintTooltips(int hints, int width, int images) { hintTooltips = new int[]{hints, width, images}; }

    // ---- title styles (XML titlesStyle): letters b, i, u, s for title, original and alternative title ----
    public static String titleStyle = "b";
    /**
     * An empty style means none of the letters applies, so the originaltitel is drawn without
     * bold, italic, underline or strike.
     */
    public static String originalTitleStyle = "";
    public static String alternativeTitleStyle = "i";

    public static String getTitleStyle() { return titleStyle; }
    public static String getOriginalTitleStyle() { return originalTitleStyle; }
    public static String getAlternativeTitleStyle() { return alternativeTitleStyle; }

    /**
     * All three styles are replaced together, so a caller changing one must pass the current
     * values of the other two.
     */
    public static void setTitlesStyle(String title, String original, String alternative) {
        titleStyle = title;
        originalTitleStyle = original;
        alternativeTitleStyle = alternative;
    }

    // ---- cell text alignment (XML CellLinesAlignments): horizontal, vertical ----
    public static String cellLinesHorizontalAlignment = "center";
    /**
     * Both values are alignment words; getTitleAlign and getTitleLineAlignment return the
     * horizontal one, getTextAlign, textAlignment and getRestLineAlignment the vertical one.
     */
    public static String cellLinesVerticalAlignment = "center";

    public static String getCellLinesHorizontalAlignment() { return cellLinesHorizontalAlignment; }
    public static String getCellLinesVerticalAlignment() { return cellLinesVerticalAlignment; }

    /**
     * Replaces both values together; setPairA and setAlignment reach the same fields.
     */
    public static void setCellLinesAlignments(String horizontal, String vertical) {
        cellLinesHorizontalAlignment = horizontal;
        cellLinesVerticalAlignment = vertical;
    }

    // ---- main table: shown columns in order (XML TableKeys), widths (XML CellWidth), alignment (XML CellAlignment) ----
    // the three title columns always stay in the list (the settings dialog appends missing ones); titleFlags hide them
    public static String[] columns = {"id", "titel", "originaltitel", "regie", "genre", "erscheinungsjahr", "laenge",
            "fsk", "medientyp", "herstellungsland", "note", "imdbnote", "alternativtitel"};
    /**
     * cellWidths and updateCellWidths come from two separate calls, so they are independent maps
     * with the same starting content; columnWidths, declared further down, is made to refer to
     * cellWidths itself.
     */
    public static HashMap<String, Integer> cellWidths = cellWidths();
    public static HashMap<String, String> cellAlignments = cellAlignments();
    /** widths of the update table (XML UpdateCellWidth) */
    public static HashMap<String, Integer> updateCellWidths = cellWidths();

    /** a width for every column (the tables read each without a check), and for the update table's first two */
    private static HashMap<String, Integer> cellWidths() {
        // A LinkedHashMap keeps the order in which the column keys are put; the two update-table
        // entries come first, in the order Map.of hands them out, which is not fixed.
        LinkedHashMap<String, Integer> widths = new LinkedHashMap<>(Map.of("film", 300, "linkfehler", 100));
        for (String column : fieldKeys) {
            // startsWith("titel") covers "titel" and "titel_ofdb", and "originaltitel" is named on
            // its own, so those three get 250; every other column, "originaltitel_ofdb" included,
            // gets 80.
            widths.put(column, column.startsWith("titel") || column.equals("originaltitel") ? 250 : 80);
        }
        return widths;
    }

    private static HashMap<String, String> cellAlignments() {
        // Uses the same column test as cellWidths: the three wide title columns are aligned
        // differently from the rest.
        LinkedHashMap<String, String> alignments = new LinkedHashMap<>();
        // "HV": horizontal SwingConstants code (0 centre, 2 left, 4 right), vertical 0 centre, 1 top, 3 bottom
        for (String column : fieldKeys) {
            // Following the code key above, "20" is left and vertically centred and "00" centred
            // both ways.
            alignments.put(column, column.startsWith("titel") || column.equals("originaltitel") ? "20" : "00");
        }
        return alignments;
    }

    /**
     * getColumns returns the live array, and getColumnNames, getFieldKeys, getTableColumns,
     * getMainColumnNames and getSearchColumnKeys return it too; setColumns replaces the field, so
     * arrays handed out earlier keep the old order.
     */
    public static String[] getColumns() { return columns; }
    public static void setColumns(String[] value) { columns = value; }
    public static HashMap<String, Integer> getCellWidths() { return cellWidths; }
    public static HashMap<String, Integer> getUpdateCellWidths() { return updateCellWidths; }
    public static HashMap<String, String> getCellAlignments() { return cellAlignments; }
    /**
     * Replaces the map; getFieldFlags, getAlignments and getCellAlignment read the field at call
     * time, while a caller holding the previous map keeps editing that one.
     */
    public static void setCellAlignments(HashMap<String, String> value) { cellAlignments = value; }

    /** reads "key,width,key,width,..." */
    private static HashMap<String, Integer> widths(String text) {
        LinkedHashMap<String, Integer> widths = new LinkedHashMap<>();
        // Keys and widths alternate in the text; a trailing key without a width is dropped by the
        // loop bound i + 1 < parts.length.
        String[] parts = text.split(",");
        for (int i = 0; i + 1 < parts.length; i += 2) {
            // Only the width is trimmed, the key is used as it stands; a width that is not a
            // number throws NumberFormatException out of the calling setter. "titel,250,regie, 80"
            // gives titel 250 and regie 80.
            widths.put(parts[i], Integer.valueOf(parts[i + 1].trim()));
        }
        return widths;
    }

    /**
     * Merges the parsed widths into the live map, so columns missing from the text keep their
     * width; the table and model parameters are not read.
     */
    public static void setCellWidth(JTable table, String text) { cellWidths.putAll(widths(text)); }
    public static void setUpdateCellWidth(TableColumnModel model, String text) { updateCellWidths.putAll(widths(text)); }

    /** keeps the current column widths of the table, by column key; a table not shown (the cover tab's list) has none */
    public static void saveTableSettings(JTable table, Object unused) {
        // A null table or one not on screen leaves the stored widths as they are.
        if (table == null || !table.isShowing()) {
            return;
        }
        TableColumnModel model = table.getColumnModel();
        for (int i = 0; i < model.getColumnCount(); i++) {
            String header = String.valueOf(model.getColumn(i).getHeaderValue());
            // The header shows a label, so labelColumns (label to key) turns it back into the
            // column key; a header with no entry is used as the key itself.
            String key = labelColumns.containsKey(header) ? labelColumns.get(header) : header;
            // Columns shrunk to zero width keep the width stored before, instead of being saved as
            // 0.
            if (model.getColumn(i).getWidth() > 0) {
                cellWidths.put(key, model.getColumn(i).getWidth());
            }
        }
    }

    // ---- proxy (XML proxyHost, proxyPort, proxyUser, proxyPass) ----
    public static HashMap<String, String> proxySettings = new HashMap<>(Map.of("proxyHost", "", "proxyPort", "", "proxyUser", "", "proxyPass", ""));

    /**
     * The starting Map.of content is copied into a HashMap because Map.of maps cannot be changed,
     * and setProxySettings needs putAll.
     */
    public static HashMap<String, String> getProxySettings() { return proxySettings; }
    /**
     * Merges: keys missing from value keep their old entry, so passing only "proxyHost" leaves
     * port, user and password as they were.
     */
    public static void setProxySettings(HashMap<String, String> value) { proxySettings.putAll(value); }

    /** the main table's widths under another name (SAME table) */
    public static HashMap<String, Integer> columnWidths = cellWidths;

    /**
     * Returns whatever columnWidths holds; it starts as the cellWidths map, and the SAME row
     * {"cellWidths", "columnWidths"} re-points it when cellWidths gets a new map through
     * applyDefaults.
     */
    public static HashMap<String, Integer> getColumnWidths() { return columnWidths; }

    // ---- fields on the edit dialog's tabs (must-field settings per tab) ----
    public static String[] overviewFields = {"titel", "originaltitel", "alternativtitel", "regie", "genre", "fsk",
            "erscheinungsjahr", "laenge", "herstellungsland", "regionalcode", "medientyp", "ort", "filter", "farbe",
            "edition", "tvnorm", "bildformat", "sprache", "cut", "indiziert", "gesehen", "uschutz", "anzahl", "ean",
            "label", "inhalt", "darsteller", "comment", "symlink", "format3d"};
    /**
     * Together with overviewFields and ownInfoFields these lists decide which edit tab a column
     * belongs to; otherFields removes all three from fieldNames to find the columns on no tab.
     */
    public static String[] furtherInfoFields = {"soundtracks", "untertitel", "awards", "dvderscheinungsjahr",
            "kaufpreis", "verliehen_an", "verliehen_am", "symlink2", "staffelanzahl", "episodenanzahl", "zusatzfolgen",
            "episodenlaenge", "dateidatum", "dateigroesse", "videolaenge", "videocontainer", "videobreite",
            "videohoehe", "videocodec", "videobitrate", "videoframerate", "videoaspect", "textcount", "audiocount",
            "audiocodec", "audiobitrate", "audiobitratenmodus", "audiosamplingrate", "audiokanalmodus"};
    public static String[] ownInfoFields = {"textarea1", "textarea2", "datefield1", "checkbox1", "checkbox2",
            "combobox1", "textfield1", "datefield2", "checkbox3", "checkbox4", "combobox2", "textfield2", "datefield3",
            "checkbox5", "checkbox6", "combobox3", "textfield3", "datefield4", "checkbox7", "checkbox8", "combobox4",
            "textfield4"};

    // ---- fields taken over from the sites (XML ofdbUpdateFields, imdbUpdateFields, imdbReplaceFields): 1 = yes ----
    public static HashMap<String, HashMap<String, Integer>> updateFields = updateFields();

    /**
     * Builds one map per source; every map holds an entry for each key of fieldKeys, "id"
     * included.
     */
    private static HashMap<String, HashMap<String, Integer>> updateFields() {
        HashMap<String, HashMap<String, Integer>> sources = new HashMap<>();
        for (String source : new String[]{"ofdb", "imdb", "imdbReplace"}) {
            HashMap<String, Integer> fields = new HashMap<>();
            for (String key : fieldKeys) {
                // ofdb and imdb start with every field taken over (1); imdbReplace starts with
                // none (0).
                fields.put(key, source.equals("imdbReplace") ? 0 : 1);
            }
            sources.put(source, fields);
        }
        return sources;
    }

    /**
     * Returns the live outer map; the inner maps are shared with every caller, and
     * getUpdateSettings, getSourceSettings, getStringCountMap and the other aliases return this
     * same map.
     */
    public static HashMap<String, HashMap<String, Integer>> getUpdateFields() { return updateFields; }
    public static void setUpdateFields(HashMap<String, HashMap<String, Integer>> value) { updateFields = value; }

    // ---- ranking views ("ofdb", "imdb", "self"): their columns ----
    public static String[] getRankingColumns(String view) {
        // Only "self" and "imdb" get a prefix; any other view, "ofdb" included, uses the
        // unprefixed OFDb columns.
        String prefix = view.equals("self") ? "self" : view.equals("imdb") ? "imdb" : "";
        // The self view has five columns without votes; the others have six. "imdb" gives id,
        // titel, erscheinungsjahr, imdbnote, imdbstimmen, imdbplatz; "ofdb" gives note, stimmen
        // and platz in the last three places.
        return view.equals("self") ? new String[]{"id", "titel", "erscheinungsjahr", "selfnote", "selfplatz"}
                : new String[]{"id", "titel", "erscheinungsjahr", prefix + "note", prefix + "stimmen", prefix + "platz"};
    }

    /** remembers the columns of the ranking view that is built next */
    public static String[] rankingColumns = getRankingColumns("ofdb");

    /**
     * view must not be null, because getRankingColumns calls equals on it.
     */
    public static void loadTabColumns(String view) { rankingColumns = getRankingColumns(view); }

    /** headers of the search result table */
    public static Vector<String> getSearchColumnNames() {
        // Builds the headers the same way as getColumnHeaders, from getSearchColumnKeys, which
        // returns columns, so both lists match.
        Vector<String> headers = new Vector<>();
        for (String column : getSearchColumnKeys()) {
            headers.add(fieldLabels.containsKey(column) ? fieldLabels.get(column) : column);
        }
        return headers;
    }

    /**
     * Starts empty; getSearchColumnKeys reads columns, not this field.
     */
    public static String[] searchColumns = {};

    // ---- lists and maps the settings dialog edits ----
    public static String defaultSearchField = "Titel";
    /**
     * Column key to default value; setDefaultValues replaces the whole map with a copy.
     */
    public static HashMap<String, String> defaultValues = new HashMap<>();
    public static String[] linkTypes = {};
    public static HashMap<String, String> maxLengths = new HashMap<>();
    public static HashMap<String, String> renameFields = new HashMap<>();
    /** the genre list (the genreNames map holds the genre translations) */
    public static String[] genres = {""};

    public static String getDefaultSearchField() { return defaultSearchField; }
    public static void setDefaultSearchField(String value) { defaultSearchField = value; }
    public static HashMap<String, String> getDefaultValues() { return defaultValues; }
    /**
     * Copies the given map into a new HashMap, so later changes the caller makes to its own map do
     * not reach the stored defaults; any Map type is accepted.
     */
    public static void setDefaultValues(Map<String, String> value) { defaultValues = new HashMap<>(value); }
    public static String[] getLinkTypes() { return linkTypes; }
    /**
     * Stores under verknuepfungGroups, the stored name of its LISTS row, so linkTypes and
     * additionalLinks point at the same array after the share.
     */
    public static void setLinkTypes(String[] value) { share("verknuepfungGroups", value); }
    public static HashMap<String, String> getMaxLengths() { return maxLengths; }
    public static void setMaxLengths(HashMap<String, String> value) { maxLengths = value; }
    public static HashMap<String, String> getRenameFields() { return renameFields; }
    public static void setRenameFields(HashMap<String, String> value) { renameFields = value; }
    /**
     * genres heads no row itself but sits in the filterGroups row, so after shareLists this
     * returns the filterGroups array; setGenreNames stores through that row as well.
     */
    public static String[] getGenreNames() { return genres; }
    public static void setGenreNames(String[] value) { share("filterGroups", value); }
    /**
     * Copies value into a new ArrayList, so the list can grow later and edits to the caller's
     * array do not reach it; value must not be null.
     */
    public static void setSearchFields(String[] value) { searchFields = new ArrayList<>(Arrays.asList(value)); }

    /** config file of a database */
    public static String getConfigFile(String database) { return configDir + "config_" + database + ".txt"; }
    /**
     * Starts as ""; setLoadedConfigFile stores the name passed to it unchanged.
     */
    public static String loadedConfigFile = "";

    // the stored key check (kept as it is)
    public static String encodedKey = "";
    /**
     * getStoredKey returns this same value whatever database name is passed.
     */
    public static String storedKey = "";

    public static String getEncodedKey() { return encodedKey; }
    public static String getStoredKey(String database) { return storedKey; }
    // ==== core end ====
    public static boolean aa = false;
    public static boolean actorSemicolon = false;
    public static String[] additionalLinks = new String[0];
    public static boolean addMovieLocked = false;
    /**
     * Refers to the fieldKeys array itself, not a copy; editColumns, paletteKeys and columnNames
     * do the same.
     */
    public static String[] allColumns = fieldKeys;
    public static String[] allMediaTypes = new String[0];
    public static String[] allTabKeys = new String[0];
    /**
     * The Color.BLACK and plain Dialog placeholders of this block are replaced by applySettings in
     * the last static block, before class initialisation ends, so other classes see colours and
     * fonts built from the settings.
     */
    public static Color alternateRowBackground = Color.BLACK;
    public static Color alternateRowColor = Color.BLACK;
    public static boolean alternativeTitleOnOverview = false;
    public static boolean alternativtitelAufEditUebersichtTab = false;
    public static Color altRowColor = Color.BLACK;
    public static boolean alwaysModal = false;
    public static int appVersion = 222;
    public static Color arrowBackground = Color.BLACK;
    public static boolean articleFirstOriginal = false;
    public static boolean articleFirstTitle = false;
    public static ArrayList<String> articles = new ArrayList<>();
    public static boolean articleSorting = false;
    public static boolean articleSortingActive = false;
    public static String[] aspectRatioLabels = new String[0];
    public static String[] aspectRatios = new String[0];
    public static String[] audioBitrateModes = new String[0];
    public static String[] audioBitrateModeValues = new String[0];
    public static String[] audioChannelModes = new String[0];
    public static String[] audioChannelModeValues = new String[0];
    public static String[] audioLanguages = new String[0];
    public static String[] audioSampleRates = new String[0];
    public static String[] audioSamplingRates = new String[0];
    public static String[] audioSamplingRateValues = new String[0];
    /**
     * Starts with two slots; it sits in the autoBackupModus row of SAME, so the first shareLists
     * points it at the three-slot autoBackupModus array.
     */
    public static int[] autoBackupIntervals = new int[]{0, 0};
    public static boolean autoEncoding = false;
    public static boolean autorAufDetailAnzeigen = false;
    public static boolean autoSaveEnabled = false;
    public static boolean autoSearch = false;
    /**
     * {""} is the form of an empty list; awardIcons sits in the filmpreisGroups row, so shareLists
     * replaces it with the award list.
     */
    public static String[] awardIcons = new String[]{""};
    public static String[] awardNames = new String[0];
    public static String[] awardNamesWithNone = new String[0];
    public static String[] awards = new String[]{""};
    public static boolean awardsAufDetailUebersichtTab = false;
    public static int awardsContentFieldHeight = 60;
    public static boolean awardsOnOverview = false;
    public static String[] awardValues = new String[0];
    public static HashMap<String, String> backdropNames = new HashMap<>();
    public static Color backgroundColor = Color.BLACK;
    public static Color backgroundColorBox = Color.BLACK;
    /**
     * Refers to the suffix array itself; backupNames likewise refers to backupTypeNames.
     */
    public static String[] backupExtensions = backupFileSuffixes;
    public static int[] backupIntervals = new int[]{0, 0, 0};
    public static String[] backupNames = backupTypeNames;
    public static Color barColorHigh = Color.BLACK;
    public static Color barColorLow = Color.BLACK;
    public static Color barColorMax = Color.BLACK;
    public static Color barColorMid = Color.BLACK;
    public static int baseHeight = 20;
    /**
     * A placeholder like the colours: applySettings sets it from titleSmallFontSettings during
     * class load.
     */
    public static Font boldLabelFont = new Font("Dialog", Font.PLAIN, 12);
    public static Color boldLabelFontColor = Color.BLACK;
    public static Color BORDER_COLOR = Color.BLACK;
    public static Color borderCheckBox = Color.BLACK;
    public static Color borderColor = Color.BLACK;
    public static Color borderHighlight = Color.BLACK;
    public static Color buttonBackground = Color.BLACK;
    public static Color buttonBorderColor = Color.BLACK;
    public static int buttonFaceShade = 222;
    public static Font buttonFont = new Font("Dialog", Font.PLAIN, 12);
    public static Color buttonFontColor = Color.BLACK;
    public static Color buttonForeground = Color.BLACK;
    public static Color buttonPanelBackground = Color.BLACK;
    public static String buttonPrefix = "";
    public static Color buttonTextColor = Color.BLACK;
    public static Font buttonTextFont = new Font("Dialog", Font.PLAIN, 12);
    /**
     * cachedNames, cachedTitles and cachedValues refer to the three tab field arrays themselves,
     * so an edit in place shows under both names.
     */
    public static String[] cachedNames = furtherInfoFields;
    public static String[] cachedTitles = overviewFields;
    public static String[] cachedValues = ownInfoFields;
    public static int cellCoverWidth = 60;
    public static int cellHeight = 20;
    public static int cellLines = 1;
    public static int cellSize = 20;
    public static int cellTabCoverWidth = 60;
    public static String[] censorItems = new String[0];
    public static Color checkBoxBackground = Color.BLACK;
    public static boolean checkEmptyFields = false;
    public static boolean checkImageSize = false;
    public static boolean checkImageSizes = false;
    public static Color checkPanelBackground = Color.BLACK;
    public static boolean checkSelfImageSize = false;
    public static long clickDelay = 0L;
    public static boolean collectionFieldsPrimary = false;
    public static String[] colorLabels = new String[0];
    public static String[] colors = new String[0];
    public static String[] colorValues = new String[0];
    /**
     * A new HashMap copy of a fresh fieldTypes() result, so it is independent of fieldTypes and of
     * columnModes, which is built the same way.
     */
    public static HashMap<String, Integer> columnDefaultModes = new HashMap<>(fieldTypes());
    public static HashMap<String, String> columnKeyMap = new HashMap<>();
    public static HashMap<String, String> columnKeys = new HashMap<>();
    public static HashMap<String, String> configuredLabels = new HashMap<>();
    public static HashMap<String, Integer> columnModes = new HashMap<>(fieldTypes());
    /** the columns of the settings' column pages: all columns of the table */
    public static String[] columnNames = fieldKeys;
    public static HashMap<String, String> columnPatterns = new HashMap<>();
    public static HashMap<String, String> columnSortTypes = new HashMap<>();
    public static HashMap<String, String> columnTexts = new HashMap<>();
    public static HashMap<String, Integer> columnTypes = new HashMap<>();
    public static Color comboBackground = Color.BLACK;
    public static String[] comboBox1Values = new String[0];
    public static String[] comboBox2Values = new String[0];
    public static String[] comboBox3Values = new String[0];
    public static String[] comboBox4Values = new String[0];
    public static Font comboFont = new Font("Dialog", Font.PLAIN, 12);
    public static Color comboForeground = Color.BLACK;
    /**
     * Captures pfadSymbole's starting value; setPfadSymbole keeps it in step afterwards.
     */
    public static String comboImageDir = pfadSymbole;
    public static int commentDisplayMode = 0;
    public static int commentFieldMode = 0;
    public static int commentLevel = 0;
    public static int commentLimit = 1000;
    public static int commentMaxLines = 10;
    public static int commentMode = 0;
    public static String[] comments = new String[0];
    public static String commentSeparator = "";
    public static int commentSplitMode = 0;
    public static int commentTabMode = 0;
    public static String configName = "";
    public static boolean confirmCloseTabs = false;
    public static String[] containerFormats = new String[0];
    public static int contentFieldHeight = 100;
    public static boolean countNotRated = false;
    /**
     * "0" to "30", 31 entries; the SAME row {"countOptions", "trackCountValues", "optionList"}
     * gives the other two names this array at the first shareLists.
     */
    public static String[] countOptions = numbers(0, 30);
    public static HashMap<String, String> countryAliases = new HashMap<>();
    public static HashMap<String, String> countryCodes = new HashMap<>();
    public static String countryDir = "countrys/";
    public static HashMap<String, String> countryNames = new HashMap<>();
    public static HashMap<String, String> countryReplacements = new HashMap<>();
    /**
     * otherFields reads fieldNames and the three tab lists, which are declared earlier, so in
     * textual order they are already set when this runs.
     */
    public static String[] coverFieldNames = otherFields();
    public static HashMap<String, String> coverNames = new HashMap<>();
    public static String coverPrefix = "";
    public static boolean createBackup = false;
    public static int currentVersion = 222;
    /**
     * Read once at class load, as are maxYear, yearValues and dateValues below.
     */
    public static int currentYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    public static ArrayList<String> customColumnList = new ArrayList<>();
    public static String[] customColumns = new String[0];
    public static String[] cutItems = new String[0];
    public static String[] cutLabels = new String[0];
    /**
     * Heads a SAME row, so cutItems, cutLabels and cutValues refer to this array after the first
     * shareLists.
     */
    public static String[] cuts = {"cut", "uncut"};
    public static String[] cutValues = new String[0];
    public static Color darkNavyColor = Color.BLACK;
    public static String[] dateOptions = new String[0];
    public static int dateRange = 503;
    /**
     * 503 splits into Calendar field 5 (Calendar.DATE) and count 3, so dates returns today and the
     * two days before it, three entries.
     */
    public static String[] dateValues = dates(503);
    public static String decodedKey = "";
    public static Color defaultAwardColor = Color.BLACK;
    public static Font defaultAwardFont = new Font("Dialog", Font.PLAIN, 12);
    public static Color defaultBackground = Color.BLACK;
    public static HashMap<String, String> defaultCaptions = new HashMap<>();
    public static Color defaultColor = Color.BLACK;
    public static String defaultFilter = "";
    public static Font defaultFont = new Font("Dialog", Font.PLAIN, 12);
    public static Color defaultFontColor = Color.BLACK;
    public static Color defaultForeground = Color.BLACK;
    public static ArrayList<String> defaultFskKeys = new ArrayList<>();
    public static String defaultIdWidth = "";
    public static String defaultNfoDirectory = "";
    public static String defaultRating = "";
    public static Color defaultSelectionColor = Color.BLACK;
    public static String[] defaultTabKeys = {"genre", "fsk", "medientyp", "erscheinungsjahr", "herstellungsland", "regie", "laenge",
            "note", "imdbnote"};
    public static String defaultTitleWidth = "";
    public static ArrayList<String> defaultTypeKeys = new ArrayList<>();
    public static int detailHeightOffset = 0;
    public static int detailLevel = 0;
    public static int detailPaddingBottom = 5;
    public static int detailPaddingLeft = 5;
    public static int detailPaddingRight = 5;
    public static int detailPaddingTop = 5;
    public static int detailPanelHeight = 600;
    public static int detailPanelWidth = 800;
    public static String dialogIconPath = "";
    public static Font dialogPlainFont = new Font("Dialog", Font.PLAIN, 12);
    public static Color dialogPlainTextColor = Color.BLACK;
    public static String dialogPrefix = "";
    public static boolean directorSemicolon = false;
    public static boolean dirty = false;
    public static Color disabledColor = Color.BLACK;
    public static boolean disableTableWhenAddMovie = false;
    public static String[] discTypesWithBlank = new String[0];
    public static boolean doubleClickForEditBox = false;
    /**
     * groupFields: "titel" followed by the 90 names of choiceFields, 91 entries.
     */
    public static String[] dropdownKeys = groupFields();
    public static boolean eanAndLabelOnOverview = false;
    public static boolean eanFieldsPrimary = false;
    public static boolean eanUndLabelAufEditUebersichtTab = false;
    public static int ebeneIndex = 0;
    public static int ebeneVergleichIndex = 0;
    public static String[] editColumns = fieldKeys;
    public static String[] editionLabels = new String[0];
    /**
     * choiceFields: the 101 column names without the 11 picture, title and text-area columns, 90
     * entries.
     */
    public static String[] editionNames = choiceFields();
    public static String[] editions = new String[0];
    public static String[] editionValues = new String[0];
    public static boolean egCopyToClipboard = false;
    /**
     * The first entry of egFormatGroups holds the same pattern; egFormat is one of the config
     * fields.
     */
    public static String egFormat = "%seriestitle - S%seasonnumberE%episodenumber - %episodename";
    public static String[] egFormats = new String[0];
    public static int egMaxLength = 100;
    public static String egOriginalChars = "";
    public static String egPrefix = "";
    public static String[] egPrefixes = new String[0];
    public static String egReplaceSign = "_";
    public static String[] egReplaceSigns = new String[0];
    public static boolean egReplaceSpecialChars = false;
    public static String egSuffix = "";
    public static String[] egSuffixes = new String[0];
    public static HashMap<String, String> elementCaptions = new HashMap<>();
    public static HashMap<String, String> elementLabels = new HashMap<>();
    public static Color emptyBackground = Color.BLACK;
    public static Color emptyFieldColor = Color.BLACK;
    public static String emptyValueText = "";
    public static Color enabledColor = Color.BLACK;
    /** the episode generator flag under the name the settings dialog reads (its toolbar button and images) */
    public static boolean enableLogging = true;
    public static int endIndex = 0;
    /** TMDB episode generator (Extras menu, toolbar button, eg settings); AppStartup.loadImages turns it off with the online features */
    public static boolean episodenGeneratorEnabled = true;
    public static Color errorBackground = Color.BLACK;
    public static Color evenRowColor = Color.BLACK;
    public static Color existingColor = Color.BLACK;
    public static boolean exportImages = false;
    public static boolean exportLogging = false;
    public static boolean extendedFileInfo = false;
    public static boolean fetchExtended = false;
    public static HashMap<String, String> FIELD_LABELS = new HashMap<>();
    public static Color fieldBackground = Color.BLACK;
    public static Color fieldColor = Color.BLACK;
    public static Font fieldFont = new Font("Dialog", Font.PLAIN, 12);
    public static Color fieldForeground = Color.BLACK;
    public static HashMap<String, String> fieldNamesByLabel = new HashMap<>();
    /** column type: 0 text, 1 whole number, 2 decimal (price, rating), 3 date in epoch milliseconds, 4 yes/no ("1") */
    public static HashMap<String, Integer> fieldTypes = fieldTypes();

    /**
     * Sorts each column into type 1, 2, 3, 4 or the default 0 from the four lists below.
     */
    private static HashMap<String, Integer> fieldTypes() {
        HashMap<String, Integer> types = new HashMap<>();
        List<String> numbers = Arrays.asList("id", "nr", "laenge", "anzahl", "stimmen", "platz", "imdbstimmen", "imdbplatz",
                "selfplatz", "staffelanzahl", "episodenanzahl", "zusatzfolgen", "episodenlaenge", "dateigroesse", "videolaenge",
                "videobreite", "videohoehe", "videobitrate", "audiobitrate", "textcount", "audiocount");
        List<String> decimals = Arrays.asList("kaufpreis", "note", "imdbnote", "selfnote");
        List<String> dates = Arrays.asList("created", "edited", "dateidatum", "verliehen_am", "datefield1", "datefield2",
                "datefield3", "datefield4");
        List<String> flags = Arrays.asList("gesehen", "uschutz", "format3d", "checkbox1", "checkbox2", "checkbox3", "checkbox4",
                "checkbox5", "checkbox6", "checkbox7", "checkbox8");
        // Walks a fresh fieldKeys() array, so "id" is included, unlike fieldLengths, which walks
        // only fieldNames.
        for (String key : fieldKeys()) {
            // The lists are tested in the order numbers, decimals, dates, flags, and the first
            // match decides: "laenge" gets 1, "note" 2, "created" 3, "gesehen" 4, and "titel", in
            // none, 0.
            types.put(key, numbers.contains(key) ? 1 : decimals.contains(key) ? 2 : dates.contains(key) ? 3 : flags.contains(key) ? 4 : 0);
        }
        types.put("nr", 1);
        return types;
    }
    /**
     * The size of the file chooser as stored in the config, "" when none is stored; it is one of
     * CONFIG_FIELDS.
     */
    public static String fileChooserSize = "";
    /** the keys of AppUtils.readMediaInfo; VideoInfoUpdater compares the first 3 (file date, size, length) or all 18 */
    public static String[] fileInfoFields = {"dateidatum", "dateigroesse", "videolaenge", "videocontainer", "videobreite", "videohoehe",
            "videocodec", "videoframerate", "videoaspect", "videobitrate", "textcount", "audiocount", "audiocodec", "audiobitrate",
            "audiobitratenmodus", "audiosamplingrate", "audiokanalmodus", "format3d"};
    /**
     * The stored name of its SAME row; sizeUnitIndex takes this value at each shareLists.
     */
    public static int fileSizeIndex = 2;
    public static boolean filmpreiseOhneSockel = false;
    public static long filterDelay = 0L;
    public static HashMap<String, String> filterLabels = new HashMap<>();
    public static boolean filterTabEnabled = false;
    public static boolean filterTabsEnabled = false;
    public static String[] filterValues = new String[0];
    public static Color focusColor = Color.BLACK;
    public static Font font = new Font("Dialog", Font.PLAIN, 12);
    public static HashMap<String, String> fontSpecOverrides = new HashMap<>();
    public static Color foregroundColor = Color.BLACK;
    public static String[] formatCodesWithBlank = new String[0];
    public static boolean formatOriginalTitles = false;
    public static boolean formatTitles = false;
    public static Color frameBorderColor = Color.BLACK;
    public static String[] frameRates = new String[0];
    public static String[] freeField1Entries = new String[0];
    public static String[] freeField2Entries = new String[0];
    public static String[] freeField3Entries = new String[0];
    public static String[] freeField4Entries = new String[0];
    public static HashMap<String, String> fskAliases = new HashMap<>();
    public static HashMap<String, String> fskCodes = new HashMap<>();
    public static HashMap<String, String> fskDescriptions = new HashMap<>();
    public static HashMap<String, String> fskDisplayNames = new HashMap<>();
    /**
     * Captures fskDir's starting value; it sits in fskDir's SAME row, so later folder changes
     * reach it through shareLists, which setFskDir calls.
     */
    public static String fskIconPath = fskDir;
    public static String fskImagePrefix = "";
    public static String[] fskItems = new String[0];
    public static HashMap<String, String> fskKeys = new HashMap<>();
    public static HashMap<String, String> fskLabels = new HashMap<>();
    public static HashMap<String, String> fskNames = new HashMap<>();
    public static HashMap<String, String> fskReplacements = new HashMap<>();
    public static HashMap<String, String> fskTexts = new HashMap<>();
    public static HashMap<String, String> fskToolTips = new HashMap<>();
    public static HashMap<String, String> fskTooltips = new HashMap<>();
    public static boolean fskUngeprueftAuswerten = false;
    public static String[] fskValues = new String[0];
    public static HashMap<String, String> fskValuesByLabel = new HashMap<>();
    /**
     * Refers to furtherInfoFields itself, as cachedNames does, so all three names share one array.
     */
    public static String[] furtherInfoKeys = furtherInfoFields;
    public static HashMap<String, String> genreAliases = new HashMap<>();
    public static String[] genreLabels = new String[0];
    public static String[] genreLabelsAlt = new String[0];
    public static HashMap<String, String> genreNames = new HashMap<>();
    public static HashMap<String, String> genreReplacements = new HashMap<>();
    public static String graphicsDir = "";
    public static HashMap<String, String> groupKeys = new HashMap<>();
    /**
     * Replaced during class load by applySettings, from textFontSettings.
     */
    public static Font GUI_FONT = new Font("Dialog", Font.PLAIN, 12);
    public static Color GUI_FONT_COLOR = Color.BLACK;
    public static Color headerBackground = Color.BLACK;
    public static Color headerColor = Color.BLACK;
    public static Font headerFont = new Font("Dialog", Font.PLAIN, 12);
    public static Color headerForeground = Color.BLACK;
    /**
     * setPfadBanner keeps this in step with pfadBanner.
     */
    public static String headerImagePath = pfadBanner;
    public static Color headingColor = Color.BLACK;
    public static Font headingFont = new Font("Dialog", Font.PLAIN, 12);
    public static HashMap<String, String> HELP_TEXT = new HashMap<>();
    public static boolean hideAlternativeTitles = false;
    public static boolean hideEanLabel = false;
    public static boolean hideLocation = false;
    public static boolean hideNotePanel = false;
    public static Color highlightColor = Color.BLACK;
    public static Color hoverColor = Color.BLACK;
    /**
     * In fskDir's SAME row, so it follows the FSK folder at each shareLists.
     */
    public static String iconBase = fskDir;
    public static Color iconColor = Color.BLACK;
    public static Font iconComboFont = new Font("Dialog", Font.PLAIN, 12);
    public static Color iconComboFontColor = Color.BLACK;
    public static String iconDir = pfadSymbole;
    public static Color iconHoverColor = Color.BLACK;
    public static HashMap<String, String> iconNames = new HashMap<>();
    public static String iconPath = pfadSymbole;
    public static String iconPrefix = pfadSymbole;
    public static Color iconStyle = Color.BLACK;
    public static int ignoredVersion = 0;
    public static String imageChooserSize = "";
    public static int imageColumnMinWidth = 40;
    public static String imageDirectory = pfadSymbole;
    public static int imageHeight = 90;
    public static String imagePath = pfadSymbole;
    public static Color imdbColor = Color.BLACK;
    public static Color imdbRatingColor = Color.BLACK;
    public static boolean imdbSelection = false;
    public static boolean importAllFields = false;
    /**
     * Heads a SAME row, so censorItems and indexLabels refer to this array after the first
     * shareLists.
     */
    public static String[] indexedValues = {"indiziert", "indiziert (Liste A)", "indiziert (Liste B)", "beschlagnahmt"};
    public static String[] indexLabels = new String[0];
    public static boolean infoFilterSelected = false;
    public static Font inputFont = new Font("Dialog", Font.PLAIN, 12);
    public static Color inputFontColor = Color.BLACK;
    public static Color inputForeground = Color.BLACK;
    public static int installedVersion = 222;
    /** the column types (the settings dialog's default-value page shows type 4 as a check box) */
    public static HashMap<String, Integer> intSettingMapA = fieldTypes;
    public static Color itemBackground = Color.BLACK;
    public static Font itemFont = new Font("Dialog", Font.PLAIN, 12);
    public static Color itemForeground = Color.BLACK;
    public static boolean joinedQuery = false;
    public static boolean keepFilters = false;
    public static boolean keepOriginalTitle = false;
    public static boolean keepTitle = false;
    public static boolean keyChanged = false;
    public static boolean keyChangedPending = false;
    public static int knownVersion = 222;
    public static int kommentarTabPosition = 0;
    public static String kommentarTrennzeichen = "";
    public static Color LABEL_FG_COLOR = Color.BLACK;
    public static Color labelColor = Color.BLACK;
    /**
     * Column label to column key. saveTableSettings uses it to turn table headers back into keys;
     * the static block below and the value-list block make eight names refer to this one map.
     */
    public static HashMap<String, String> labelColumns = new HashMap<>();
    public static Font labelFont = new Font("Dialog", Font.PLAIN, 12);
    public static Color labelFontColor = Color.BLACK;
    public static Color labelForeground = Color.BLACK;
    /**
     * The static block that follows assigns one chain from labelColumns, so columnKeyMap,
     * labelKeys, fontSpecOverrides and columnKeys stop holding their own empty maps and refer to
     * labelColumns.
     */
    public static HashMap<String, String> labelKeys = new HashMap<>();
    static {
        // column label -> key: one map under the names the views use
        columnKeyMap = labelKeys = fontSpecOverrides = columnKeys = labelColumns;
    }
    public static HashMap<String, String> labelTexts = new HashMap<>();
    public static String lagerortTrennzeichen = "";
    public static boolean lagerortUndMyNrAufEditUebersichtTab = false;
    public static String[] LANGUAGE_OPTIONS = new String[]{""};
    public static String[] languageOptions = new String[]{""};
    public static String[] languages = new String[]{""};
    public static String[] languageValues = new String[0];
    public static Color largeAwardColor = Color.BLACK;
    public static Font largeAwardFont = new Font("Dialog", Font.PLAIN, 12);
    public static boolean largeAwardIcons = false;
    public static Color largeAwardsColor = Color.BLACK;
    public static Font largeAwardsFont = new Font("Dialog", Font.PLAIN, 12);
    public static int largeAwardsFontSettings = 0;
    /**
     * Refers to largeNumberOptions itself, so entries written into either name are seen under
     * both.
     */
    public static String[] largeNumberValues = largeNumberOptions;
    public static long lastAccess = 0L;
    public static String[] lastBackupDates = new String[]{"", "", ""};
    public static int lastImdbUpdateId = 0;
    public static int lastInfoUpdateId = 0;
    public static String lastNorlaVanMessage = "";
    public static int lastOfdbUpdateId = 0;
    public static int lastVideoInfosUpdateId = 0;
    public static int latestVersion = 222;
    public static int layoutVariant = 0;
    public static Color lentBackground = Color.BLACK;
    public static Color lentColor = Color.BLACK;
    public static Color lentRowColor = Color.BLACK;
    public static boolean letterBarEnabled = false;
    public static boolean LIGHT_AWARD_BACKGROUND = false;
    public static Color lightBackgroundColor = Color.BLACK;
    public static Color LINE_COLOR = Color.BLACK;
    public static Color linkColor = Color.BLACK;
    public static Font linkFont = new Font("Dialog", Font.PLAIN, 12);
    public static Font listFont = new Font("Dialog", Font.PLAIN, 12);
    public static Color listForeground = Color.BLACK;
    /**
     * Shares a SAME row with filterDelay; setLiveSucheDelay writes only this field, and
     * filterDelay follows at the next shareLists.
     */
    public static long liveSucheDelay = 500L;
    public static boolean locationFilterInTab = false;
    public static String[] locationLabels = new String[0];
    public static String[] locations = new String[]{""};
    public static String locationSearchMode = "";
    public static String locationSeparator = "";
    public static boolean locationTabEnabled = false;
    public static String[] locationValues = new String[0];
    public static String logDir = "";
    public static boolean logExport = false;
    public static boolean mainWindowLocked = false;
    public static Color MANDATORY_FIELD = Color.BLACK;
    public static Color MANDATORY_FIELD_GET = Color.BLACK;
    public static Color MARKER_COLOR = Color.BLACK;
    public static boolean markUnrated = false;
    public static boolean maximized = false;
    public static int maxLines = 10;
    /** the latest year that a search or the year check (AppUtils.validateYear) accepts: five years ahead */
    public static int maxYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 5;
    /**
     * Captures extraImagesDir's starting value; setDataDir writes both names together.
     */
    public static String mediaDir = extraImagesDir;
    public static HashMap<String, String> mediaTooltips = new HashMap<>();
    public static HashMap<String, String> mediaTypeCodes = new HashMap<>();
    public static String[] mediaTypeItems = new String[0];
    public static HashMap<String, String> mediaTypeKeys = new HashMap<>();
    public static HashMap<String, String> mediaTypeLabels = new HashMap<>();
    public static HashMap<String, String> mediaTypeNames = new HashMap<>();
    public static String[] mediaTypes = new String[0];
    public static HashMap<String, String> mediaTypesByLabel = new HashMap<>();
    public static HashMap<String, String> mediaTypeTexts = new HashMap<>();
    public static HashMap<String, String> mediaTypeTooltips = new HashMap<>();
    public static String[] mediaTypeValues = new String[0];
    public static String[] menuActionNames = new String[]{""};
    public static String[] menuActions = new String[0];
    public static Color menuBackground = Color.BLACK;
    public static Color menuBackgroundColor = Color.BLACK;
    public static Font menuFont = new Font("Dialog", Font.PLAIN, 12);
    public static Color menuFontColor = Color.BLACK;
    public static Color menuForeground = Color.BLACK;
    public static int migrationState = 0;
    public static Color missingValueBackground = Color.BLACK;
    public static int mobileBuild = 0;
    // the groups of the context menu "Suche Filme mit...": the fields of the edit dialog's tabs (video and series fields go to their own groups first)
    public static ArrayList<String> moreInfoColumns = new ArrayList<>(Arrays.asList(furtherInfoFields));
    public static boolean moveArticles = false;
    public static Color MOVIE_TABLE_2ND_ROW_BG_COLOR = Color.BLACK;
    public static Color MOVIE_TABLE_BG_COLOR = Color.BLACK;
    public static Color MOVIE_TABLE_HEADER_BG_COLOR = Color.BLACK;
    public static Color MOVIE_TABLE_HEADER_FG_COLOR = Color.BLACK;
    public static String movieImageDir = "";
    /** fields edited in text areas: their line breaks and tabs are escaped in the CSV export */
    public static ArrayList<String> multilineColumns = new ArrayList<>(Arrays.asList("inhalt", "darsteller", "comment",
            "untertitel", "soundtracks", "textarea1", "textarea2"));
    public static int multiStartMode = 0;
    public static Color mustFieldBackground = Color.BLACK;
    public static boolean[] mustFieldsYearSettings = new boolean[]{false, false};
    public static String noCoverImage = "";
    public static Color normalBackground = Color.BLACK;
    public static Color normalFieldColor = Color.BLACK;
    public static Color noteColor = Color.BLACK;
    public static Font noteFont = new Font("Dialog", Font.PLAIN, 12);
    public static boolean notifyNewVersion = false;
    public static Color oddRowColor = Color.BLACK;
    /**
     * Read from system properties once at class load; without the property the address is "", as
     * for the other OFDb and TMDB entries.
     */
    public static String ofdbApiUrl = System.getProperty("ofdbApiUrl", "");
    public static String ofdbApiUrlWithEan = System.getProperty("ofdbApiUrlWithEan", "");
    public static Color ofdbColor = Color.BLACK;
    public static HashMap<String, String> ofdbCountries = new HashMap<>();
    public static HashMap<String, String> ofdbGenres = new HashMap<>();
    public static Color ofdbRatingColor = Color.BLACK;
    public static String ofdbSearchUrl = System.getProperty("ofdbSearchUrl", "");
    // Addresses of the outside sites (online helper). Each can be set with a system property of
    // the same name, e.g. -DimdbBaseUrl=http://127.0.0.1:8092 to use the stand-in in stubs/.
    public static String imdbBaseUrl = System.getProperty("imdbBaseUrl", "https://www.imdb.com");
    /**
     * Like the lines around it, a value set with -D<name>=... on the command line replaces the
     * built-in default; the value is fixed once the class is loaded.
     */
    public static String tmdbApiUrl = System.getProperty("tmdbApiUrl", "");
    public static String tmdbApiKey = System.getProperty("tmdbApiKey", "");
    public static String connectionTestHost = System.getProperty("connectionTestHost", "www.google.de");
    /**
     * Integer.getInteger returns the default 80 when the property is missing or is not a number.
     */
    public static int connectionTestPort = Integer.getInteger("connectionTestPort", 80);
    public static String updateCheckUrl = System.getProperty("updateCheckUrl", "https://www.film-catalog.example");
    public static boolean onlyImportOFDbMovies = false;
    public static ArrayList<String> optionalColumnList = new ArrayList<>();
    public static String[] optionalColumns = new String[0];
    public static String[] optionList = new String[0];
    public static Color optionPanelBackground = Color.BLACK;
    public static Color optionPanelBorderColor = Color.BLACK;
    public static String ortSeparator = "";
    /**
     * A copy of coverFieldNames taken at class load, so later edits of this list leave the array
     * untouched.
     */
    public static ArrayList<String> otherInfoColumns = new ArrayList<>(Arrays.asList(coverFieldNames));
    public static HashMap<String, String> otherNames = new HashMap<>();
    public static String[] otherTabKeys = {"ort", "filter", "farbe", "format3d", "edition", "tvnorm", "bildformat", "sprache", "cut",
            "indiziert", "gesehen", "uschutz", "anzahl", "regionalcode", "awards", "dvderscheinungsjahr", "kaufpreis"};
    /**
     * An ArrayList copy of overviewFields, so adding or removing columns here does not change the
     * array.
     */
    public static ArrayList<String> overviewColumns = new ArrayList<>(Arrays.asList(overviewFields));
    public static Color ownColor = Color.BLACK;
    public static String ownGraphicsDir = "";
    public static ArrayList<String> ownInfoColumns = new ArrayList<>(Arrays.asList(ownInfoFields));
    /**
     * Refers to ownInfoFields itself, as cachedValues does.
     */
    public static String[] ownInfoKeys = ownInfoFields;
    public static String[] ownTabKeys = {"selfnote", "combobox1", "combobox2", "combobox3", "combobox4", "checkbox1", "checkbox2",
            "checkbox3", "checkbox4", "checkbox5", "checkbox6", "checkbox7", "checkbox8"};
    public static Color paleBackgroundColor = Color.BLACK;
    public static String[] paletteKeys = fieldKeys;
    public static HashMap<String, String> paletteLabels = new HashMap<>();
    public static Color panelBackground = Color.BLACK;
    public static Color panelBackgroundColor = Color.BLACK;
    public static Color panelColor = Color.BLACK;
    public static HashMap<String, String> patternColumns = new HashMap<>();
    public static Font pdfFont = new Font("Dialog", Font.PLAIN, 12);
    public static Color pdfFontColor = Color.BLACK;
    /**
     * Captures coverDir's starting value; setDataDir writes pictureDir and picturePath together
     * with coverDir.
     */
    public static String pictureDir = coverDir;
    public static String[] pictureFormats = new String[0];
    public static String[] pictureFormatValues = new String[0];
    public static String picturePath = coverDir;
    public static int plotHeight = 100;
    public static int plotHeightDetailBox = 100;
    public static int plotHeightEditBox = 100;
    public static Color popupBackground = Color.BLACK;
    public static Color popupSelectionColor = Color.BLACK;
    public static String posterDir = "";
    public static boolean preferOfdbTitle = false;
    public static Color pressedBackground = Color.BLACK;
    public static boolean primaryAwardIcons = false;
    public static boolean programmUpdateInfoAnzeigen = false;
    public static Color progressBackground = Color.BLACK;
    public static Color progressForeground = Color.BLACK;
    public static boolean quickAddDialog = true;
    public static int quickInfoCoverWidth = 120;
    public static int quickInfoDateRange = 503;
    public static long quickInfoDelay = 500L;
    public static int quickInfoExtraHeight = 0;
    public static int quickInfoHeight = 400;
    public static int quickInfoMarginBottom = 5;
    public static int quickInfoMarginLeft = 5;
    public static int quickInfoMarginRight = 5;
    public static int quickInfoMarginTop = 5;
    public static int quickInfoReservedWidth = 100;
    public static int quickInfoTooltipMaxLines = 10;
    public static int quickInfoTooltipMaxZeichen = 60;
    public static int quickInfoWidth = 300;
    public static int quickInfoWidthSteps = 40;
    public static Color radioBackground = Color.BLACK;
    public static Color ratingBackground = Color.BLACK;
    public static Color ratingBorderColor = Color.BLACK;
    public static Color ratingColor = Color.BLACK;
    public static Color ratingEmptyColor = Color.BLACK;
    public static Font ratingFont = new Font("Dialog", Font.PLAIN, 12);
    public static Color ratingForeground = Color.BLACK;
    public static HashMap<String, String> ratingValues = new HashMap<>();
    public static int rcVersionId = 0;
    public static String[] regionalCodeNames = new String[0];
    public static String[] regionalCodes = new String[0];
    public static HashMap<String, String> regionCodeLabels = new HashMap<>();
    public static HashMap<String, String> regionCodeNames = new HashMap<>();
    public static HashMap<String, String> regionCodeTexts = new HashMap<>();
    public static String[] regionCodeValues = new String[0];
    public static HashMap<String, String> regionDescriptions = new HashMap<>();
    public static String[] regionItems = new String[0];
    public static HashMap<String, String> regionTooltips = new HashMap<>();
    public static boolean replaceText = false;
    public static boolean reportFontActive = false;
    public static Color requiredBackground = Color.BLACK;
    public static Color requiredEmptyColor = Color.BLACK;
    public static boolean restoreFilters = false;
    public static boolean reverseCastNames = false;
    public static boolean reverseDirectorNames = false;
    public static Color rowBackground = Color.BLACK;
    public static Color rowColor = Color.BLACK;
    public static Color rowColorEven = Color.BLACK;
    public static int rowHeight = 20;
    public static String runtimeFormat = "";
    public static int screenHeight = 768;
    public static int screenWidth = 1024;
    public static Color scrollBarColor = Color.BLACK;
    public static String[] searchColumnsWithoutId = new String[0];
    /**
     * Filled by setSearchFields, which replaces it with a new list each time.
     */
    public static ArrayList<String> searchFields = new ArrayList<>();
    public static boolean searchFilterInTab = false;
    public static String[] searchFilters = new String[0];
    /** search types of the add dialog (box entry -> OFDb gateway parameter); "EAN+ENTER" starts at the 13th digit */
    public static HashMap<String, String> searchSources = new LinkedHashMap<>(Map.of("Titel", "Titel"));
    static { searchSources.put("EAN", "EAN"); searchSources.put("EAN+ENTER", "EAN"); }
    public static Color selectedBackground = Color.BLACK;
    public static Color selectedColor = Color.BLACK;
    public static Color selectedElementColor = Color.BLACK;
    public static Font selectedElementFont = new Font("Dialog", Font.PLAIN, 12);
    public static String selectedFilter = "";
    public static boolean selectedFirst = false;
    public static String[] selectedMediaTypes = new String[]{""};
    public static int selectedRow = -1;
    public static Color selectedRowColor = Color.BLACK;
    public static Color selectedTextColor = Color.BLACK;
    public static Font selectedTextFont = new Font("Dialog", Font.PLAIN, 12);
    public static Color selectionBackground = Color.BLACK;
    public static Color selectionBackgroundColor = Color.BLACK;
    public static Color selectionColor = Color.BLACK;
    public static long selectionDelay = 0L;
    public static Color selfRatingColor = Color.BLACK;
    public static boolean semicolonCast = false;
    public static boolean semicolonDirectors = false;
    public static String separator = "";
    public static Color separatorColor = Color.BLACK;
    public static String[] separators = {"", ",", ";", "/", "|", "-"};
    /**
     * The four series columns; seriesInfoColumns below starts as a copy of them, so changing one
     * list leaves the other as it is.
     */
    public static ArrayList<String> seriesTabKeys = new ArrayList<>(Arrays.asList("staffelanzahl", "episodenanzahl", "zusatzfolgen", "episodenlaenge"));
    public static ArrayList<String> seriesInfoColumns = new ArrayList<>(seriesTabKeys);
    public static Color serverActiveColor = Color.BLACK;
    public static boolean[] shortenYear = new boolean[]{false};
    public static boolean showAlternativeTitle = false;
    public static boolean showAlternativeTitles = false;
    public static boolean showAltTitles = false;
    public static boolean showArticleList = false;
    public static boolean showAuthor = false;
    public static boolean showAvailability = false;
    public static boolean showAwardsInOverview = false;
    public static boolean showEan = false;
    public static boolean showEanLabel = false;
    public static boolean showExcelCoverImage = false;
    public static boolean showExtraCombo = false;
    public static boolean showFolderAsTitel = false;
    public static boolean showInventoryColumns = false;
    public static boolean showLagerortFilterTabs = false;
    public static boolean showMediaInfoHint = false;
    public static boolean showWarnungMussFelder = false;
    public static boolean skipAltTitles = false;
    public static boolean skipEanFields = false;
    public static boolean skipLocationFields = false;
    public static Font SMALL_FONT = new Font("Dialog", Font.PLAIN, 12);
    public static Color SMALL_FONT_COLOR = Color.BLACK;
    public static Color smallAwardsColor = Color.BLACK;
    public static Font smallAwardsFont = new Font("Dialog", Font.PLAIN, 12);
    public static int smallAwardsFontSettings = 0;
    /**
     * Refers to numberOptions itself, so entries written into either name are seen under both.
     */
    public static String[] smallNumberValues = numberOptions;
    public static boolean sortActorByLastName = false;
    public static boolean sortDirectorByLastName = false;
    public static String sortField = "";
    public static boolean sortOrgTitleWithoutArticle = false;
    public static boolean sortTitleWithoutArticle = false;
    /** sort comparator of a column: 2 date, 1 number, 0 text */
    public static HashMap<String, Integer> sortTypes = new HashMap<>();
    static {
        // Walks fieldTypes and maps each column type to a comparator type: date columns (3) get 2,
        // whole and decimal numbers (1, 2) get 1, text and yes/no (0, 4) get 0.
        for (Map.Entry<String, Integer> type : fieldTypes.entrySet()) {
            // For example "created" (type 3) gets 2, "note" (type 2) gets 1 and "gesehen" (type 4)
            // gets 0, so yes/no columns sort as text.
            sortTypes.put(type.getKey(), type.getValue() == 3 ? 2 : type.getValue() == 1 || type.getValue() == 2 ? 1 : 0);
        }
        // the table views read the same sort types as columnTypes
        columnTypes = sortTypes;
    }
    public static String[] sourceNames = {"OFDb", "IMDb"};
    public static boolean stapelverarbeitungAusgewaehlteOben = false;
    public static boolean stapelverarbeitungBackupErstellen = false;
    public static boolean stapelverarbeitungInfoFilterAnzeigen = false;
    public static String stapelverarbeitungSortierungNach = "";
    public static boolean stapelverarbeitungTextErsetzen = false;
    public static String startDbCommand = "";
    public static int startLockType = 0;
    public static ArrayList<String> statisticTabList = new ArrayList<>();
    /** statistics dialog: [0] minimum count, [1] "1" shows unknown values, [2] selected tab, then the keys of the shown tabs */
    public static ArrayList<String> statsState = new ArrayList<>(Arrays.asList("0", "1", "0", "genre", "fsk", "medientyp",
            "erscheinungsjahr", "herstellungsland", "regie", "laenge", "note", "imdbnote", "ort"));
    public static Font statusFont = new Font("Dialog", Font.PLAIN, 12);
    public static Color statusForeground = Color.BLACK;
    public static Color statusOnColor = Color.BLACK;
    public static boolean storageOnOverview = false;
    public static int storedVersion = 222;
    public static HashMap<String, String> stringSettingOverrides = new HashMap<>();
    public static HashMap<String, String> stringSettingOverridesB = new HashMap<>();
    public static Font subtitleFont = new Font("Dialog", Font.PLAIN, 12);
    public static boolean swapClickActions = false;
    public static boolean swapMouseButtons = false;
    public static boolean swapOriginalArticles = false;
    public static boolean swapTitleArticles = false;
    public static String[] symbolNames = new String[0];
    /**
     * Read once from java.awt.SystemTray at class load. It heads the SAME row with trayEnabled, so
     * the first shareLists copies it into trayEnabled: on a system without tray support
     * trayEnabled starts false.
     */
    public static boolean systemTraySupported = java.awt.SystemTray.isSupported();
    public static Font tabFont = new Font("Dialog", Font.PLAIN, 12);
    public static Color tabForeground = Color.BLACK;
    /** columns the statistics dialog can show a tab for */
    public static String[] tabKeys = {"genre", "fsk", "medientyp", "erscheinungsjahr", "herstellungsland", "regie", "laenge",
            "note", "imdbnote", "selfnote", "ort", "filter", "farbe", "format3d", "edition", "tvnorm", "bildformat", "sprache",
            "cut", "indiziert", "gesehen", "uschutz", "anzahl", "regionalcode", "awards", "dvderscheinungsjahr", "kaufpreis",
            "staffelanzahl", "episodenanzahl", "zusatzfolgen", "episodenlaenge", "dateigroesse", "videolaenge",
            "videocontainer", "videobreite", "videohoehe", "videocodec", "videobitrate", "videoframerate", "videoaspect",
            "textcount", "audiocount", "audiocodec", "audiobitrate", "audiobitratenmodus", "audiosamplingrate",
            "audiokanalmodus", "combobox1", "combobox2", "combobox3", "combobox4", "checkbox1", "checkbox2", "checkbox3",
            "checkbox4", "checkbox5", "checkbox6", "checkbox7", "checkbox8"};
    static {
        // allTabKeys refers to the tabKeys array itself; this block has to come after tabKeys,
        // which is why it is not written as a field initialiser further up.
        allTabKeys = tabKeys;
    }
    public static HashMap<String, String> tabKeysByTitle = new HashMap<>();
    public static Font TABLE_HEADER_FONT = new Font("Dialog", Font.PLAIN, 12);
    public static Color tableBorderColor = Color.BLACK;
    public static Font tableFont = new Font("Dialog", Font.PLAIN, 12);
    public static Color tableForeground = Color.BLACK;
    public static Color tableHeaderColor = Color.BLACK;
    public static String tableName = "";
    public static Color tableRowColor = Color.BLACK;
    public static Color tableSelectionColor = Color.BLACK;
    public static HashMap<String, String> tabTitles = new HashMap<>();
    public static boolean takeAllFields = false;
    public static ArrayList<String> textAreaFields = new ArrayList<>();
    public static Color textColor = Color.BLACK;
    public static HashMap<String, String> textColumns = new HashMap<>();
    public static Color textFieldColor = Color.BLACK;
    public static ArrayList<String> textFieldList = new ArrayList<>();
    public static Font textFont = new Font("Dialog", Font.PLAIN, 12);
    public static Font textPaneFont = new Font("Dialog", Font.PLAIN, 12);
    public static Color textPaneForeground = Color.BLACK;
    /**
     * Captures thumbsDir's starting value; setDataDir writes both names together.
     */
    public static String thumbnailDir = thumbsDir;
    public static String timeFormat = "";
    public static String[] timeFormats = {"HH:MM:SS", "H:MM", "M:S", "Min.", "Sek."};
    public static long timerStart = 0L;
    public static String[] titleArticles = new String[]{""};
    public static Font titleFont = new Font("Dialog", Font.PLAIN, 12);
    /** sources of the add dialog's title search, in MovieSearch.applyFilter's order (2 and 3: only for this search) */
    public static String[] titleOptions = {"OFDb", "IMDb", "OFDb (nur diese Suche)", "IMDb (nur diese Suche)",
        "OFDb + IMDb", "OFDb + IMDb ohne Doppelte (OFDb zuerst)", "IMDb + OFDb ohne Doppelte (IMDb zuerst)",
        "OFDb, ohne Treffer IMDb", "IMDb, ohne Treffer OFDb"};
    /** match modes of the add dialog's title search (MovieSearch operators 0-7, read through getSearchMode) */
    public static String[] titleSubOptions = {"alle W\u00f6rter", "eines der W\u00f6rter", "Wortfolge", "Titel beginnt mit",
        "Titel endet mit", "exakter Titel", "alle Treffer", "alle Treffer ungefiltert"};
    public static int toolBarGap = 2;
    /**
     * Captures pfadButtons' starting value; setPfadButtons writes both names together.
     */
    public static String toolBarIconPath = pfadButtons;
    public static ArrayList<String> toolBarItems = new ArrayList<>();
    public static int toolBarMargin = 2;
    public static int tooltipMaxLines = 10;
    public static int tooltipMaxZeichen = 60;
    public static String[] trackCountValues = new String[0];
    public static boolean trayEnabled = false;
    public static String trayIconName = "";
    public static boolean[] truncateYear = new boolean[]{false};
    public static String[] tvNorms = new String[0];
    public static String[] tvNormValues = new String[0];
    public static HashMap<String, String> typeDisplayNames = new HashMap<>();
    public static HashMap<String, String> typeKeys = new HashMap<>();
    public static HashMap<String, String> typeNames = new HashMap<>();
    public static Color unusedTabColor = Color.BLACK;
    public static Color updatedFieldColor = Color.BLACK;
    public static String updateFile = "";
    public static boolean updateOptions = false;
    public static boolean useAwardIcons = false;
    public static boolean useBackslash = false;
    public static boolean useBackslashes = false;
    public static boolean useLargeAwards = false;
    public static boolean useOfdbOriginal = false;
    public static boolean useOfdbOriginalTitle = false;
    public static boolean useOfdbTitle = false;
    public static boolean useOfdbTitles = false;
    public static String userDataDir = "";
    public static Color validBackground = Color.BLACK;
    /** the FSK values a movie can hold (OfdbMovieHandler stores these codes; 19 SPIO/JK, 20 unrated) */
    public static ArrayList<String> validFsk = new ArrayList<>(Arrays.asList("0", "6", "12", "16", "18", "19", "20"));
    public static int version = 222;
    public static int versionAppId = 0;
    public static int versionDontShowId = 0;
    public static String[] videoAspects = new String[0];
    public static String[] videoAspectValues = new String[0];
    public static String[] videoCodecs = new String[0];
    public static String[] videoCodecValues = new String[0];
    public static String[] videoContainers = new String[0];
    public static String[] videoContainerValues = new String[0];
    public static String videoDurationTyp = "HH:MM:SS";
    public static String[] videoFrameRates = new String[0];
    public static String[] videoFrameRateValues = new String[0];
    /** the fields of the edit dialog's "Video-Informationen": the file infos without format3d, which is on the overview */
    public static ArrayList<String> videoInfoColumns = new ArrayList<>(Arrays.asList(fileInfoFields).subList(0, 17));
    public static String[] videoStandardLabels = new String[0];
    /**
     * The series and video tab keys are both ArrayLists, so the statistics and search code can add
     * or remove entries without touching the field arrays.
     */
    public static ArrayList<String> videoTabKeys = new ArrayList<>(Arrays.asList("dateigroesse", "videolaenge", "videocontainer",
            "videobreite", "videohoehe", "videocodec", "videobitrate", "videoframerate", "videoaspect", "textcount", "audiocount",
            "audiocodec", "audiobitrate", "audiobitratenmodus", "audiosamplingrate", "audiokanalmodus"));
    public static ArrayList<String> visibleColumnList = new ArrayList<>();
    public static String[] visibleColumns = new String[0];
    public static boolean windowFullScreen = false;
    // element names of the OFDb search answer, by the result keys MovieSearch stores
    public static HashMap<String, String> xmlTags = new HashMap<>(Map.of("id", "id", "titel", "titel",
            "otitel", "titel_orig", "jahr", "jahr", "bild", "bild"));
    /**
     * In the mustFieldsYearSettings row of SAME, so it refers to that array after the first
     * shareLists.
     */
    public static boolean[] yearChecks = new boolean[]{false, false};
    public static String[] yearOptions = new String[0];
    /**
     * Computed once at class load by years(): the current year first, down to 1901.
     */
    public static String[] yearValues = years();


    public static String addMovieBounds = "";
    public static String addMovieBoxSizePosition = "";
    public static boolean addOneSearchResultDirectly = false;
    public static HashMap<String, String> alignments = new HashMap<>();
    public static boolean allowCoverSwitch = true;
    public static String altTitleBreak = "";
    /**
     * The stored list of title articles; shareLists builds the lowercase articles list from it,
     * dropping empty entries.
     */
    public static String[] articleGroups = {"a", "an", "das", "der", "die", "ein", "eine", "el", "i", "il", "l'", "la", "las", "le", "les", "lo", "los", "o", "the"};
    public static String[] audiobitratenmodusGroups = {"CBR", "VBR"};
    public static String[] audiocodecGroups = {"AAC", "AC-3", "E-AC-3", "DTS", "MLP FLAC", "FLAC", "MPEG Audio", "PCM", "Opus", "Vorbis", "WMA"};
    public static String[] audioCodecs = new String[0];
    public static String[] audiokanalmodusGroups = {"Mono", "Stereo", "5.1", "6.1", "7.1"};
    public static String[] audioLabels = new String[0];
    public static String[] audiosamplingrateGroups = {"22.05 kHz", "32 kHz", "44.1 kHz", "48 kHz", "96 kHz", "192 kHz"};
    public static boolean autoImport = false;
    public static int autoResizeMode = 0;
    public static String batchBoxSizePosition = "";
    public static String batchDialogBounds = "";
    public static String[] bildformatGroups = {"1.33:1 (4:3)", "1.37:1", "1.66:1", "1.78:1 (16:9)", "1.85:1", "2.20:1", "2.35:1", "2.39:1", "2.40:1"};
    public static String[] categories = new String[0];
    public static int channelMode = 0;
    public static boolean clipboardSearch = false;
    public static String[] codecs = new String[0];
    public static boolean[] columnEnabled = new boolean[0];
    /**
     * Stays null in this class; a caller reading it has to allow for null.
     */
    public static Vector<String> columnHeaders = null;
    public static String[] columnsDirectoryImport = new String[0];
    public static String[] columnsMediaInfoDirectoryImport = new String[0];
    public static HashMap<String, Boolean> columnVisibility = new HashMap<>();
    public static String[] comboBox1Groups = {""};
    public static String[] comboBox2Groups = {""};
    public static String[] comboBox3Groups = {""};
    public static String[] comboBox4Groups = {""};
    public static String[] comboItems = new String[0];
    public static int[] comboOptions = new int[]{0, 0, 0};
    public static boolean compactView = false;
    public static boolean[] configOptions = new boolean[]{false};
    public static String[] countries = new String[0];
    public static boolean countryFilterOn = false;
    public static String[] coverColumns = {"id", "titel", "originaltitel", "erscheinungsjahr", "laenge", "fsk", "note", "imdbnote", "selfnote", "kaufpreis", "verliehen_am", "created", "bild", "cover_front", "cover_back"};
    public static boolean coverEnabled = false;
    /**
     * Three parts: a sort flag, the column key sorted by and "false" as a string flag;
     * setCoverSorting and setCoverViewSettings replace all three together.
     */
    public static String[] coverSorting = new String[]{"C", "titel", "false"};
    public static String[] coverViewSettings = new String[]{"", "", ""};
    public static String[] dateFieldName1 = new String[0];
    public static String[] dateFieldName2 = new String[0];
    public static String[] dateFieldName3 = new String[0];
    public static String[] dateFieldName4 = new String[0];
    /** the built-in labels, before any renaming (the settings dialog's rename pages compare against them) */
    public static HashMap<String, String> defaultFieldLabels = fieldLabels();
    /**
     * getDefaultSettings does not read this field; it builds its array from the toolbar and
     * letter-bar fields.
     */
    public static String[] defaultSettings = new String[0];
    public static String[] defaultValuesMediaInfo = new String[]{"", ""};
    public static String detailBoxGroup = "";
    public static String detailBoxSizePosition = "";
    public static boolean directSearch = false;
    public static boolean editAfterAdd = false;
    public static boolean editAfterImport = false;
    public static String editBoxSizePosition = "";
    public static String editDialogBounds = "";
    public static String[] editionGroups = {"Standard Edition", "Special Edition", "Collector's Edition", "Limited Edition", "Extended Edition", "Ultimate Edition", "Steelbook", "Mediabook", "Box-Set"};
    /** episode generator name formats (placeholders as TMDBV3Service.generateSeasonEpisodeFileNames fills them) */
    public static String[] egFormatGroups = {"%seriestitle - S%seasonnumberE%episodenumber - %episodename", "S%seasonnumberE%episodenumber - %episodename",
            "%seasonnumberx%episodenumber - %episodename", "%seriestitle - %seasonnumberx%episodenumber - %episodename"};
    public static String[] egPrefixGroups = {"- ", "* "};
    public static String[] egReplaceSignGroups = {"_", "-"};
    public static String[] egSuffixGroups = {".mkv", ".mp4", ".avi"};
    public static String episodeGeneratorBounds = "";
    public static String episodenGeneratorSizePosition = "";
    public static String[] farbenGroups = {"Farbe", "Schwarz-Weiß", "Farbe / Schwarz-Weiß", "Koloriert"};
    public static boolean fetchCovers = false;
    public static int fieldFlags = 0;
    public static String[] filmpreisGroups = new String[0];
    /**
     * {""} is the empty-list form; filterDBGroups heads the LISTS row with genreNamesBackup and
     * selectedFilters.
     */
    public static String[] filterDBGroups = {""};
    public static boolean filterEnabled = false;
    /**
     * Heads the LISTS row with genres, filters, filterValues, genreLabels, genreLabelsAlt,
     * searchFilters and profileNames; after each shareLists all eight names refer to one array.
     */
    public static String[] filterGroups = {""};
    public static String[] filters = new String[]{""};
    public static int fixedColumnCount = 0;
    public static HashMap<String, Boolean> flagMap = new HashMap<>();
    public static boolean flagSettingC = false;
    public static boolean forceRefresh = false;
    public static String[] frameRateOptions = new String[0];
    public static Map<String, String> freeTextLabels = new HashMap<>();
    public static String[] fskGroups = new String[0];
    public static String[] fskInfo = new String[]{""};
    public static boolean fullscreen = false;
    public static boolean fullTooltips = false;
    public static String[] genreNamesBackup = new String[0];
    public static boolean genresEnabled = false;
    public static int gridPadding = 0;
    public static boolean headerVisible = false;
    public static String[] hiddenColumns = new String[0];
    public static boolean[] hiddenTitleColumns = new boolean[]{false, false, false};
    public static boolean[] hiddenTitles = new boolean[]{false, false, false};
    public static boolean hideNumber = false;
    public static String[] hints = new String[0];
    public static int[] iconOptions = new int[]{0, 0, 0};
    public static HashMap<String, Image> icons = new HashMap<>();
    public static boolean idColumnHidden = false;
    public static boolean idHidden = false;
    public static boolean imdbPrimary = false;
    public static boolean imdbSettings = false;
    public static String importBoxSizePosition = "";
    public static int[] intPairA = new int[]{0, 0};
    public static int[] intQuadA = new int[0];
    public static boolean keepExisting = false;
    public static String[] kommentarGroups = {""};
    public static String[] lagerortGroups = {""};
    public static String[] languageLabels = new String[0];
    public static int[] lastCoverType = new int[]{0, 0, 0};
    public static String lastSelection = "";
    public static String[] letterBarSettings = new String[0];
    public static String[] listValues = new String[0];
    public static boolean lowMemory = false;
    public static String[] mainColumnNames = new String[0];
    public static String[] mediumGroups = new String[0];
    public static String[] navigationContent = new String[0];
    public static boolean networkCheck = false;
    public static boolean numberingEnabled = false;
    public static boolean numericNumberSort = false;
    /** check genre and country names against the OFDb names when the movie has an OFDb link */
    public static HashMap<String, Boolean> ofdbCheckSettings = new HashMap<>(Map.of("genre", false, "herstellungsland", false));
    public static boolean offlineMode = false;
    public static boolean originalTitleAsMain = false;
    public static String originalTitleBreak = "";
    public static boolean originalTitleFirst = false;
    public static HashMap<String, String> overrides = new HashMap<>();
    public static String[] placeholders = new String[0];
    public static String[] priceLabels = new String[0];
    public static String[] profileNames = new String[0];
    public static String[] qualities = new String[0];
    public static boolean quickinfo = true;
    public static boolean quickInfoAutoRefresh = false;
    public static String quickInfoDialogBounds = "";
    public static boolean quickInfoEnabled = false;
    public static boolean quickInfoPanelShown = false;
    public static boolean quickinfoRefresh = false;
    public static boolean quickInfoScrollOnTop = false;
    public static boolean quickInfoVisible = false;
    public static int[] rankingSort = new int[]{0, 0};
    public static String[] ratingGroups = new String[0];
    public static boolean ratingsEnabled = false;
    public static boolean ratingsOn = false;
    public static int[] ratingSorting = new int[]{0, 0};
    public static String[] regionalCodeGroups = new String[0];
    public static String[] regions = new String[0];
    public static String[] replaceNewCharGroups = new String[0];
    public static String[] replaceOldCharGroups = new String[0];
    public static HashMap<String, Boolean> requiredFlags = new HashMap<>();
    public static String restLineAlignment = "";
    public static boolean[] restoreFlags = new boolean[7];
    /**
     * Returned by getRestoreValues whenever startParameter holds fewer than four entries.
     */
    public static String[] restoreValues = {"0", "0", "SHOW_ALL", ""};
    public static boolean rootDirChecked = false;
    public static boolean runtimeEnabled = false;
    public static String savedBounds = "";
    public static boolean searchAllDBs = false;
    public static String searchBoxSizePosition = "";
    public static String[] searchCheckBoxSelection = new String[0];
    public static String[] searchColumnKeys = new String[0];
    public static Vector<String> searchColumnNames = null;
    public static boolean searchEnabled = false;
    public static String searchField = "";
    public static int searchMode = 0;
    public static int searchPatternIndex = 0;
    public static int[] searchSort = new int[]{0, 0};
    public static int searchSortTypeIndex = 0;
    public static String searchType = "";
    public static int searchTypeIndex = 0;
    public static File selectedFile = null;
    public static String selectedFilePath = "";
    public static String[] selectedFilters = new String[0];
    public static int selectedIndex = 0;
    public static String settingsBoxQuickInfoSizePosition = "";
    public static String settingsBoxSizePosition = "";
    /**
     * Format "field|value|isSeries"; saveSelection always leaves three parts, so "titel||false" is
     * a field with no value.
     */
    public static String settingsLine = "titel||false";
    public static boolean showAudioPics = true;
    public static boolean showAwardPics = true;
    public static boolean showBanner = false;
    public static boolean showFlags = true;
    public static boolean showHeader = true;
    public static boolean showImageTooltips = false;
    public static boolean showLaenderkuerzel = false;
    public static boolean showOTitleAsMainTitle = false;
    public static boolean showOwnComboBoxArrow = false;
    public static boolean showPosters = false;
    public static boolean showQuickInfoImageTooltips = false;
    public static boolean showQuickInfoTooltips = false;
    public static boolean showSymbolleiste = true;
    public static boolean showTabIcons = false;
    public static boolean showTooltips = false;
    public static boolean showTrailers = false;
    public static boolean skipCache = false;
    public static String sortBoxSizePosition = "";
    public static String sortColumn = "";
    public static boolean sortEnabled = false;
    public static String[] sortGroups = new String[0];
    public static int[] sorting = new int[]{0, 0};
    public static boolean sortMyNrNumeric = false;
    public static String[] sortOptions = new String[0];
    public static int sortOrder = 0;
    public static int[] sortSettings = new int[]{0, 0};
    public static int[] sortState = new int[]{0, 0};
    public static String[] soundGroups = new String[0];
    public static int sourceIndex = 0;
    public static String[] sources = new String[0];
    public static String[] startParameter = new String[0];
    public static boolean[] startSettings = new boolean[]{false, false, false, false, false, false, false};
    public static String statisticBoxSizePosition = "";
    public static String statsBounds = "";
    public static int statusColor = 0;
    public static String[] storageTypes = new String[0];
    public static String[] subtitleLabels = new String[0];
    /** toolbar layout: 0 gap, 2/3 title box on and width, 8 mouse button of the search click, 9 search field width,
     *  10/11 search label and its width, then four entries per filter combo N from N * 4 + 8: column (or "1" for the
     *  search filter), width, label, label width */
    public static String[] symbolleisteAuswahlboxen = {"5", "0", "1", "130", "0", "0", "0", "0", "1", "150", "Suche:", "0",
            "ort", "110", "", "0", "1", "110", "", "0", "genre", "110", "", "0", "fsk", "80", "", "0"};
    /**
     * Entries are button names, "-" separators, "space" gaps and digit-prefixed selection boxes;
     * setSymbolleisteButtons sorts out which of them are buttons.
     */
    public static String[] symbolleisteButtons = {"addMovie", "editMovie", "showMovie", "delMovie", "-", "searchMovie",
            "searchTabsClose", "-", "stapelverarbeitung", "statistik", "-", "clearAllFilter", "livesearch", "livesearchEnd",
            "space5", "1ort", "2searchfilter", "3genre", "4fsk"};
    static {
        // Runs in textual order after symbolleisteButtons and menuActionNames are set, so the
        // toolbar lists derived from the default buttons are ready at class load.
        setSymbolleisteButtons(symbolleisteButtons);
    }
    /** letter bar: 1 shown, 4 status label width (0 hides it), 5 "show all" width, 6 button gap, 7 letter width (0: from the text) */
    public static String[] symbolleisteSortierung = {"0", "true", "0", "0", "160", "0", "1", "0"};
    public static String[] tableColumns = new String[0];
    public static int tableFixedColumns = 0;
    public static int tableHeight = 0;
    public static boolean tagsEnabled = false;
    public static String textAlign = "";
    /** the add dialog's search type ("Titel", "EAN", "EAN+ENTER"; getSearchType/getSearchField read it) */
    public static String titelOrEAN = "Titel";
    public static String titleAlign = "";
    public static String titleBreak = "";
    public static boolean titleEnabled = false;
    public static String titleLineAlignment = "";
    public static int titleOptionIndex = 0;
    public static String[] titles = new String[0];
    public static int titleSource = 0;
    public static int titleSubOptionIndex = 0;
    public static boolean titleToClipboard = false;
    public static boolean toolbarVisible = false;
    public static int[] tooltipFlags = new int[]{0};
    public static int[] tooltipOptions = new int[]{0};
    public static int[] treeKnotPosition = new int[]{0, 0, 0, 0};
    public static String[] tvnormGroups = {"PAL", "NTSC"};
    public static String updateBoxSizePosition = "";
    public static Map<String, HashMap<String, Integer>> updateColumns = new HashMap<>();
    public static String updateDialogBounds = "";
    public static boolean updateMode = false;
    public static boolean useCache = false;
    public static boolean useProxy = false;
    public static String[] verknuepfungGroups = {"Trailer", "Homepage", "Wikipedia"};
    public static String[] versions = new String[0];
    public static String[] videoaspectGroups = {"4:3", "16:9", "1.85:1", "2.20:1", "2.35:1", "2.39:1", "2.40:1", "5:4", "16:10", "3:2"};
    public static String[] videocodecGroups = {"AVC", "HEVC", "AV1", "MPEG-4 Visual", "MPEG Video", "VC-1", "VP8", "VP9", "Theora"};
    public static String[] videocontainerGroups = {"AVI", "Matroska", "MPEG-4", "QuickTime", "MPEG-PS", "MPEG-TS", "BDAV", "Windows Media", "Flash Video", "WebM", "Ogg"};
    public static String[] videoframerateGroups = {"23.976", "24", "25", "29.97", "30", "50", "59.94", "60"};
    public static boolean[] viewMenuFlags = new boolean[]{false, false};
    /**
     * The fallback returned by getWindowBounds while windowSizePosition is empty: x, y, width and
     * height.
     */
    public static String windowBounds = "0,0,1024,768";
    public static String windowSizePosition = "";

    public static void applyFilterGroups(String[] value) {}
    /**
     * These readers return the field as it is at call time, so after a share they return the new
     * array; all of them hand out the live array, not a copy.
     */
    public static String[] aspectOptions() { return videoaspectGroups; }
    public static String[] audioBitrateModeOptions() { return audiobitratenmodusGroups; }
    public static String[] audioCodecOptions() { return audiocodecGroups; }
    public static String[] awardEntries() { return filmpreisGroups; }
    public static String[] backdropKeys() { return mediumGroups; }
    public static String[] bottomEntries() { return regionalCodeGroups; }
    public static String[] channelModeOptions() { return audiokanalmodusGroups; }
    public static String[] codecOptions() { return videocodecGroups; }
    public static String[] colorItems() { return farbenGroups; }
    public static String[] columnOrder() { return coverColumns; }
    public static String[] commentPresets() { return kommentarGroups; }
    public static boolean confirmImport() { return titleToClipboard; }
    public static String[] containerOptions() { return videocontainerGroups; }
    public static String[] coverKeys() { return fskGroups; }
    public static String[] coverSettings() { return coverSorting; }
    public static String[] customInfoFields() { return kommentarGroups; }
    public static String[] editionItems() { return editionGroups; }
    public static String[] eighteenthEntrySettings() { return comboBox1Groups; }
    public static String[] eighthEntrySettings() { return verknuepfungGroups; }
    public static String[] eleventhEntrySettings() { return videocodecGroups; }
    public static String[] fields() { return coverColumns; }
    public static String[] fifteenthEntrySettings() { return audiobitratenmodusGroups; }
    public static String[] fifthEntrySettings() { return kommentarGroups; }
    public static String[] filterItems() { return filterGroups; }
    public static String[] filters() { return filterGroups; }
    public static String[] firstEntrySettings() { return bildformatGroups; }
    public static String[] fourteenthEntrySettings() { return audiocodecGroups; }
    public static String[] frameRateOptions() { return videoframerateGroups; }
    /**
     * Most of the *Bounds getters and setters below read and write the matching *BoxSizePosition
     * or *SizePosition field, so both names reach the one value stored in the config; the *Bounds
     * fields declared above are not what they return.
     */
    public static String getAddMovieBounds() { return addMovieBoxSizePosition; }
    public static String getAddMovieBoxSizePosition() { return addMovieBoxSizePosition; }
    public static HashMap<String, String> getAlignments() { return cellAlignments; }
    public static String getAltTitleBreak() { return alternativeTitleStyle; }
    public static String[] getArticleGroups() { return articleGroups; }
    public static String[] getAspectRatios() { return aspectRatios; }
    public static String[] getAudiobitratenmodusGroups() { return audiobitratenmodusGroups; }
    public static String[] getAudiocodecGroups() { return audiocodecGroups; }
    public static String[] getAudioCodecs() { return audioCodecs; }
    public static String[] getAudiokanalmodusGroups() { return audiokanalmodusGroups; }
    public static String[] getAudiosamplingrateGroups() { return audiosamplingrateGroups; }
    public static String getBatchBoxSizePosition() { return batchBoxSizePosition; }
    public static String getBatchDialogBounds() { return batchBoxSizePosition; }
    public static String[] getBildformatGroups() { return bildformatGroups; }
    public static String[] getColors() { return colors; }
    public static boolean[] getColumnEnabled() { return startSettings; }
    public static String[] getColumnKeys(String value) { return new String[0]; }
    public static HashMap<String, String> getColumnLabels() { return configuredLabels; }
    public static String[] getColumnNames() { return columns; }
    public static String[] getColumnsDirectoryImport() { return columnsDirectoryImport; }
    public static String[] getColumnsMediaInfoDirectoryImport() { return columnsMediaInfoDirectoryImport; }
    public static HashMap<String, Boolean> getColumnVisibility() { return mustFields; }
    public static String[] getComboBox1Groups() { return comboBox1Groups; }
    public static String[] getComboBox2Groups() { return comboBox2Groups; }
    public static String[] getComboBox3Groups() { return comboBox3Groups; }
    public static String[] getComboBox4Groups() { return comboBox4Groups; }
    public static String[] getComboItems() { return lagerortGroups; }
    public static int[] getComboOptions() { return hintTooltips; }
    public static boolean[] getConfigOptions() { return configFlags; }
    public static String[] getCoverColumns() { return coverColumns; }
    public static String[] getCoverSorting() { return coverSorting; }
    public static String[] getCoverViewSettings() { return coverSorting; }
    public static String[] getDateFieldName1() { return dateFieldName1; }
    public static String[] getDateFieldName2() { return dateFieldName2; }
    public static String[] getDateFieldName3() { return dateFieldName3; }
    public static String[] getDateFieldName4() { return dateFieldName4; }
    public static HashMap<String, String> getDefaultFieldLabels() { return defaultFieldLabels; }
    /** the settings dialog's toolbar page: the toolbar layout, with the letter bar's entries 1 and 4 to 7 */
    public static String[] getDefaultSettings() {
        // Starts from a clone of the toolbar layout, so the stored array itself is not changed.
        String[] v = symbolleisteAuswahlboxen.clone();
        // Overwrites entries 1 and 4 to 7 with the letter-bar values: with the defaults, v[1]
        // becomes "true", v[4] "160", v[5] "0", v[6] "1" and v[7] "0".
        for (int i : new int[]{1, 4, 5, 6, 7}) v[i] = symbolleisteSortierung[i];
        return v;
    }
    public static String[] getDefaultValuesMediaInfo() { return defaultValuesMediaInfo; }
    public static String getDetailBoxGroup() { return detailBoxGroup; }
    public static String getDetailBoxSizePosition() { return detailBoxSizePosition; }
    public static String getEditBoxSizePosition() { return editBoxSizePosition; }
    public static String getEditDialogBounds() { return editBoxSizePosition; }
    public static String[] getEditionGroups() { return editionGroups; }
    public static String[] getEditions() { return editions; }
    public static String[] getEgFormatGroups() { return egFormatGroups; }
    public static String[] getEgPrefixGroups() { return egPrefixGroups; }
    public static String[] getEgReplaceSignGroups() { return egReplaceSignGroups; }
    public static String[] getEgSuffixGroups() { return egSuffixGroups; }
    public static String getEpisodeGeneratorBounds() { return episodenGeneratorSizePosition; }
    public static String getEpisodenGeneratorSizePosition() { return episodenGeneratorSizePosition; }
    public static String[] getFarbenGroups() { return farbenGroups; }
    /** the cell alignments (the settings dialog edits a copy) */
    public static HashMap<String, String> getFieldFlags() { return cellAlignments; }
    /** the keys of the main table's columns, in table order (the details dialog patches its cells by them) */
    public static String[] getFieldKeys() { return columns; }
    public static String[] getFilmpreisGroups() { return filmpreisGroups; }
    public static String[] getFilterDBGroups() { return filterDBGroups; }
    public static String[] getFilterGroups() { return filterGroups; }
    public static String[] getFilters() { return filters; }
    public static int getFixedColumnCount() { return fixedColumnCount; }
    public static boolean getFlagSettingC() { return flagSettingC; }
    public static String[] getFskGroups() { return fskGroups; }
    public static String[] getFskInfo() { return fskInfo; }
    public static String[] getGenreNamesBackup() { return genreNamesBackup; }
    public static String[] getHiddenColumns() { return hiddenColumns; }
    public static boolean[] getHiddenTitleColumns() { return titleFlags; }
    public static boolean[] getHiddenTitles() { return titleFlags; }
    public static int[] getIconOptions() { return hintTooltips; }
    public static HashMap<String, Image> getIcons() { return images; }
    public static boolean getImdbSettings() { return imdbSettings; }
    public static String getImportBoxSizePosition() { return importBoxSizePosition; }
    public static int[] getIntPairA() { return intPairA; }
    public static int[] getIntQuadA() { return treeKnotPosition; }
    public static String[] getKommentarGroups() { return kommentarGroups; }
    public static String[] getLagerortGroups() { return lagerortGroups; }
    public static int[] getLastCoverType() { return lastCoverType; }
    public static String[] getLetterBarSettings() { return symbolleisteSortierung; }
    public static String[] getListValues() { return bildformatGroups; }
    public static String[] getLocations() { return locations; }
    public static String[] getMainColumnNames() { return columns; }
    public static String[] getMediumGroups() { return mediumGroups; }
    public static String[] getMenuActions() { return menuActions; }
    public static String[] getNavigationContent() { return symbolleisteAuswahlboxen; }
    public static HashMap<String, Boolean> getOfdbCheckSettings() { return ofdbCheckSettings; }
    public static String getOriginalTitleBreak() { return originalTitleStyle; }
    public static HashMap<String, String> getOverrides() { return overrides; }
    public static String[] getProfileNames() { return profileNames; }
    public static String getQuickInfoDialogBounds() { return settingsBoxQuickInfoSizePosition; }
    public static int[] getRankingSort() { return rankingSort; }
    public static int[] getRatingSorting() { return ratingSorting; }
    public static String[] getRegionalCodeGroups() { return regionalCodeGroups; }
    public static String[] getReplaceNewCharGroups() { return replaceNewCharGroups; }
    public static String[] getReplaceOldCharGroups() { return replaceOldCharGroups; }
    public static HashMap<String, Boolean> getRequiredFlags() { return mustFields; }
    public static String getRestLineAlignment() { return cellLinesVerticalAlignment; }
    public static boolean[] getRestoreFlags() { return startSettings; }
    /**
     * A startParameter with fewer than four entries, such as the starting empty array, is replaced
     * by the default values.
     */
    public static String[] getRestoreValues() { return startParameter.length < 4 ? restoreValues : startParameter; }
    public static String getSavedBounds() { return detailBoxSizePosition; }
    public static String getSearchBoxSizePosition() { return searchBoxSizePosition; }
    public static String[] getSearchCheckBoxSelection() { return searchCheckBoxSelection; }
    /** the columns of a search result (GUIMain queries getColumns() for it) */
    public static String[] getSearchColumnKeys() { return columns; }
    public static String getSearchField() { return titelOrEAN; }
    public static int getSearchMode() { return titleSubOptionIndex; }
    public static int getSearchPatternIndex() { return searchPatternIndex; }
    public static int[] getSearchSort() { return searchSort; }
    public static int getSearchSortTypeIndex() { return searchSortTypeIndex; }
    public static String getSearchType() { return titelOrEAN; }
    public static int getSearchTypeIndex() { return searchTypeIndex; }
    public static File getSelectedFile() { return selectedFile; }
    public static int getSelectedIndex() { return selectedIndex; }
    public static String getSettingsBoxQuickInfoSizePosition() { return settingsBoxQuickInfoSizePosition; }
    public static String getSettingsBoxSizePosition() { return settingsBoxSizePosition; }
    public static String getSettingsLine() { return settingsLine; }
    public static boolean getShowTabIcons() { return showTabIcons; }
    public static String getSortBoxSizePosition() { return sortBoxSizePosition; }
    public static String getSortColumn() { return settingsBoxSizePosition; }
    public static int[] getSorting() { return sorting; }
    public static int getSortOrder() { return sortOrder; }
    public static int[] getSortSettings() { return sorting; }
    public static int[] getSortState() { return sorting; }
    public static String[] getSoundGroups() { return soundGroups; }
    public static int getSourceIndex() { return sourceIndex; }
    public static String[] getStartParameter() { return startParameter; }
    public static boolean[] getStartSettings() { return startSettings; }
    public static String getStatisticBoxSizePosition() { return statisticBoxSizePosition; }
    public static String getStatsBounds() { return statisticBoxSizePosition; }
    public static String[] getSymbolleisteAuswahlboxen() { return symbolleisteAuswahlboxen; }
    public static String[] getSymbolleisteButtons() { return symbolleisteButtons; }
    public static String[] getSymbolleisteSortierung() { return symbolleisteSortierung; }
    public static String[] getTableColumns() { return columns; }
    public static int getTableFixedColumns() { return tableFixedColumns; }
    public static String getTextAlign() { return cellLinesVerticalAlignment; }
    public static String getTitelOrEAN() { return titelOrEAN; }
    public static String getTitleAlign() { return cellLinesHorizontalAlignment; }
    public static String getTitleBreak() { return titleStyle; }
    public static String getTitleLineAlignment() { return cellLinesHorizontalAlignment; }
    public static int getTitleOptionIndex() { return titleOptionIndex; }
    public static int getTitleSource() { return titleOptionIndex; }
    public static int getTitleSubOptionIndex() { return titleSubOptionIndex; }
    public static int[] getTooltipFlags() { return hintTooltips; }
    public static int[] getTooltipOptions() { return hintTooltips; }
    public static int[] getTreeKnotPosition() { return treeKnotPosition; }
    public static String[] getTvnormGroups() { return tvnormGroups; }
    public static String[] getTvNorms() { return tvNorms; }
    public static String getUpdateBoxSizePosition() { return updateBoxSizePosition; }
    public static String getUpdateDialogBounds() { return updateBoxSizePosition; }
    public static boolean getUpdateMode() { return updateMode; }
    public static String[] getVerknuepfungGroups() { return verknuepfungGroups; }
    public static String[] getVideoaspectGroups() { return videoaspectGroups; }
    public static String[] getVideocodecGroups() { return videocodecGroups; }
    public static String[] getVideocontainerGroups() { return videocontainerGroups; }
    public static String[] getVideoframerateGroups() { return videoframerateGroups; }
    /** [1]: the table view is saved per database (then the view menu offers saving it) */
    public static boolean[] getViewMenuFlags() { return configFlags; }
    /**
     * An empty stored position falls back to windowBounds, so a fresh config opens at
     * "0,0,1024,768".
     */
    public static String getWindowBounds() { return windowSizePosition.isEmpty() ? windowBounds : windowSizePosition; }
    public static String getWindowSizePosition() { return windowSizePosition; }
    /**
     * False when the main table does not exist yet as well as when it has no rows.
     */
    public static boolean hasMovies() { return norlavan.cover.AppState.mainTable != null && norlavan.cover.AppState.mainTable.getRowCount() > 0; }
    public static String[] imageFormatItems() { return bildformatGroups; }
    public static boolean isAddOneSearchResultDirectly() { return addOneSearchResultDirectly; }
    public static boolean isAllowCoverSwitch() { return allowCoverSwitch; }
    public static boolean isAutoImport() { return autoImport; }
    public static boolean isClipboardSearch() { return titleToClipboard; }
    public static boolean isDirectSearch() { return addOneSearchResultDirectly; }
    public static boolean isEditAfterAdd() { return editAfterAdd; }
    public static boolean isEditAfterImport() { return editAfterImport; }
    public static boolean isFetchCovers() { return fetchCovers; }
    public static boolean isFilterEnabled() { return showAwardPics; }
    public static boolean isFullTooltips() { return fullTooltips; }
    public static boolean isHeaderVisible() { return headerVisible; }
    public static boolean isHideNumber() { return hideNumber; }
    public static boolean isIdColumnHidden() { return idColumnHidden; }
    public static boolean isIdHidden() { return idHidden; }
    public static boolean isImdbPrimary() { return imdbPrimary; }
    public static boolean isKeepExisting() { return keepExisting; }
    public static boolean isNumberingEnabled() { return numberingEnabled; }
    public static boolean isNumericNumberSort() { return sortMyNrNumeric; }
    public static boolean isOfflineMode() { return showLaenderkuerzel; }
    public static boolean isOriginalTitleAsMain() { return showOTitleAsMainTitle; }
    public static boolean isOriginalTitleFirst() { return originalTitleFirst; }
    public static boolean isQuickinfo() { return quickinfo; }
    public static boolean isQuickInfoAutoRefresh() { return quickInfoAutoRefresh; }
    public static boolean isQuickInfoEnabled() { return quickinfo; }
    public static boolean isQuickInfoPanelShown() { return quickinfo; }
    public static boolean isQuickinfoRefresh() { return quickinfoRefresh; }
    public static boolean isQuickInfoScrollOnTop() { return quickInfoScrollOnTop; }
    public static boolean isQuickInfoVisible() { return quickinfo; }
    public static boolean isSearchAllDBs() { return searchAllDBs; }
    public static boolean isSearchEnabled() { return showFlags; }
    public static boolean isShowAudioPics() { return showAudioPics; }
    public static boolean isShowAwardPics() { return showAwardPics; }
    public static boolean isShowFlags() { return showFlags; }
    public static boolean isShowHeader() { return showHeader; }
    public static boolean isShowImageTooltips() { return showImageTooltips; }
    public static boolean isShowLaenderkuerzel() { return showLaenderkuerzel; }
    public static boolean isShowOTitleAsMainTitle() { return showOTitleAsMainTitle; }
    public static boolean isShowOwnComboBoxArrow() { return showOwnComboBoxArrow; }
    public static boolean isShowQuickInfoImageTooltips() { return showQuickInfoImageTooltips; }
    public static boolean isShowQuickInfoTooltips() { return showQuickInfoTooltips; }
    public static boolean isShowSymbolleiste() { return showSymbolleiste; }
    public static boolean isShowTooltips() { return showTooltips; }
    public static boolean isSortEnabled() { return showAudioPics; }
    public static boolean isSortMyNrNumeric() { return sortMyNrNumeric; }
    public static boolean isTitleToClipboard() { return titleToClipboard; }
    public static boolean isToolbarVisible() { return toolbarVisible; }
    public static boolean mapCountryNames() { return showLaenderkuerzel; }
    public static void migrateFromVersion(int value) {}
    public static String[] nineteenthEntrySettings() { return comboBox2Groups; }
    public static String[] ninthEntrySettings() { return tvnormGroups; }
    public static String[] samplingRateOptions() { return audiosamplingrateGroups; }
    public static void saveBounds(String value) { detailBoxSizePosition = value; }
    public static void saveEditBounds(String value) { editBoxSizePosition = value; }
    public static void saveFilterState(String[] value) { startParameter = value; }
    /** the grouping of the detail window, "field|value|isSeries" (a bare field gets no value) */
    public static void saveSelection(String value) {
        // Appending "||false" guarantees at least three parts, and the -1 limit keeps empty parts:
        // "genre|Drama" becomes "genre|Drama||false", split into "genre", "Drama", "" and "false".
        String[] parts = (value + "||false").split("\\|", -1);
        // An empty third part is replaced by "false", so "genre|Drama" is stored as
        // "genre|Drama|false" and "genre" as "genre||false"; "genre|Drama|true" keeps "true".
        settingsLine = parts[0] + "|" + parts[1] + "|" + (parts.length > 2 && !parts[2].isEmpty() ? parts[2] : "false");
    }
    /**
     * Like saveSortSettings, setSortSettings and setSortState, this replaces sorting with a new
     * two-slot array; saveSortState is the one writer of sortState.
     */
    public static void saveSort(int v0, int v1) { setSorting(v0, v1); }
    public static void saveSortSettings(int v0, int v1) { setSorting(v0, v1); }
    public static void saveSortState(int v0, int v1) { sortState = new int[]{v0, v1}; }
    public static void saveStatsBounds(String value) { statisticBoxSizePosition = value; }
    public static String[] secondaryItems() { return lagerortGroups; }
    public static String[] secondEntrySettings() { return editionGroups; }
    public static void setAddMovieBounds(String value) { addMovieBoxSizePosition = value; }
    public static void setAddMovieBoxSizePosition(String value) { addMovieBoxSizePosition = value; }
    public static void setAddOneSearchResultDirectly(boolean value) { addOneSearchResultDirectly = value; }
    public static void setAlignments(HashMap<String, String> value) { cellAlignments = value; }
    public static void setAllowCoverSwitch(boolean value) { allowCoverSwitch = value; }
    public static void setArticleGroups(String[] value) { share("articleGroups", value); }
    public static void setAudioBitrateModes(String[] value) { share("audiobitratenmodusGroups", value); }
    public static void setAudiobitratenmodusGroups(String[] value) { share("audiobitratenmodusGroups", value); }
    public static void setAudioChannelModes(String[] value) { share("audiokanalmodusGroups", value); }
    public static void setAudiocodecGroups(String[] value) { share("audiocodecGroups", value); }
    public static void setAudioCodecs(String[] value) { share("audiocodecGroups", value); }
    public static void setAudiokanalmodusGroups(String[] value) { share("audiokanalmodusGroups", value); }
    public static void setAudioLabels(String[] value) { audioLabels = value; }
    public static void setAudiosamplingrateGroups(String[] value) { share("audiosamplingrateGroups", value); }
    public static void setAudioSamplingRates(String[] value) { share("audiosamplingrateGroups", value); }
    public static void setAutoEncoding(boolean value) { autoEncoding = value; }
    public static void setAutoResizeMode(int value) { autoResizeMode = value; }
    public static void setAutoSearch(boolean value) { autoSearch = value; }
    public static void setAwards(String[] value) { share("filmpreisGroups", value); }
    public static void setBatchBoxSizePosition(String value) { batchBoxSizePosition = value; }
    public static void setBatchDialogBounds(String value) { batchBoxSizePosition = value; }
    public static void setBildformatGroups(String[] value) { share("bildformatGroups", value); }
    public static void setCategories(String[] value) { categories = value; }
    public static void setCellCoverWidth(int value) { cellCoverWidth = value; }
    public static void setCellHeight(int value) { cellHeight = value; }
    public static void setCellLines(int value) { cellLines = value; }
    public static void setCellTabCoverWidth(int value) { cellTabCoverWidth = value; }
    public static void setChannelMode(int value) { channelMode = value; }
    public static void setClipboardSearch(boolean value) { titleToClipboard = value; }
    public static void setCodecs(String[] value) { codecs = value; }
    public static void setColors(String[] value) { share("farbenGroups", value); }
    /**
     * Forwards the seven flags to setStartSettings, which replaces startSettings as a whole.
     */
    public static void setColumnEnabled(boolean v0, boolean v1, boolean v2, boolean v3, boolean v4, boolean v5, boolean v6) { setStartSettings(v0, v1, v2, v3, v4, v5, v6); }
    public static void setColumnNames(String[] value) { columns = value; }
    public static void setColumnsDirectoryImport(String[] value) { columnsDirectoryImport = value; }
    public static void setColumnsMediaInfoDirectoryImport(String[] value) { columnsMediaInfoDirectoryImport = value; }
    public static void setComboBox1Groups(String[] value) { share("comboBox1Groups", value); }
    public static void setComboBox2Groups(String[] value) { share("comboBox2Groups", value); }
    public static void setComboBox3Groups(String[] value) { share("comboBox3Groups", value); }
    public static void setComboBox4Groups(String[] value) { share("comboBox4Groups", value); }
    public static void setComments(String[] value) { share("kommentarGroups", value); }
    public static void setCompactView(boolean value) { sortTitleWithoutArticle = value; }
    public static void setCountries(String[] value) { countries = value; }
    public static void setCountryFilterOn(boolean value) { fskUngeprueftAuswerten = value; }
    public static void setCoverEnabled(boolean value) { showHeader = value; }
    /**
     * Builds a new array, so arrays handed out earlier by getCoverSorting keep their old values.
     */
    public static void setCoverSorting(String v0, String v1, String v2) { coverSorting = new String[]{v0, v1, v2}; }
    public static void setCoverViewSettings(String v0, String v1, String v2) { setCoverSorting(v0, v1, v2); }
    /**
     * The given array becomes the toolbar layout itself, not a copy, and its first eight entries a
     * new letter-bar array; a value shorter than eight is padded with null by Arrays.copyOf.
     */
    public static void setDefaultSettings(String[] value) { symbolleisteAuswahlboxen = value; symbolleisteSortierung = Arrays.copyOf(value, 8); }
    public static void setDefaultValuesMediaInfo(String v0, String v1) { defaultValuesMediaInfo = new String[]{v0, v1}; }
    public static void setDetailBoxGroup(String value) { detailBoxGroup = value; }
    public static void setDetailBoxSizePosition(String value) { detailBoxSizePosition = value; }
    public static void setDirectSearch(boolean value) { addOneSearchResultDirectly = value; }
    public static void setDirty(boolean value) { dirty = value; }
    public static void setDisableTableWhenAddMovie(boolean value) { disableTableWhenAddMovie = value; }
    public static void setDoubleClickForEditBox(boolean value) { doubleClickForEditBox = value; }
    public static void setEditAfterAdd(boolean value) { editAfterAdd = value; }
    public static void setEditBoxSizePosition(String value) { editBoxSizePosition = value; }
    public static void setEditionGroups(String[] value) { share("editionGroups", value); }
    public static void setEditions(String[] value) { share("editionGroups", value); }
    public static void setEgFormatGroups(String[] value) { share("egFormatGroups", value); }
    public static void setEgFormats(String[] value) { share("egFormatGroups", value); }
    public static void setEgPrefixes(String[] value) { share("egPrefixGroups", value); }
    public static void setEgPrefixGroups(String[] value) { share("egPrefixGroups", value); }
    public static void setEgReplaceSignGroups(String[] value) { share("egReplaceSignGroups", value); }
    public static void setEgReplaceSigns(String[] value) { share("egReplaceSignGroups", value); }
    public static void setEgSuffixes(String[] value) { share("egSuffixGroups", value); }
    public static void setEgSuffixGroups(String[] value) { share("egSuffixGroups", value); }
    public static void setEpisodeGeneratorBounds(String value) { episodenGeneratorSizePosition = value; }
    public static void setEpisodenGeneratorSizePosition(String value) { episodenGeneratorSizePosition = value; }
    public static void setFarbenGroups(String[] value) { share("farbenGroups", value); }
    public static void setFilmpreisGroups(String[] value) { share("filmpreisGroups", value); }
    public static void setFilterEnabled(boolean value) { showAwardPics = value; }
    public static void setFilterGroups(String[] value) { share("filterGroups", value); }
    public static void setFilters(String[] value) { share("filterGroups", value); }
    public static void setFixedColumnCount(int value) { fixedColumnCount = value; }
    public static void setFlagMap(HashMap<String, Boolean> value) { setMustFields(value); }
    public static void setFlagSettingC(boolean value) { flagSettingC = value; }
    public static void setForceRefresh(boolean value) { sortDirectorByLastName = value; }
    public static void setFrameRateOptions(String[] value) { share("videoframerateGroups", value); }
    public static void setFreeTextLabels(Map<String, String> value) { freeTextLabels = value; }
    public static void setFskGroups(String[] value) { share("fskGroups", value); }
    public static void setFskValues(String[] value) { share("fskGroups", value); }
    public static void setFullscreen(boolean value) { sortOrgTitleWithoutArticle = value; }
    public static void setGenreNamesBackup(String[] value) { share("filterDBGroups", value); }
    public static void setGenresEnabled(boolean value) { setShowQuickInfoTooltips(value); }
    public static void setGridPadding(int value) { setInstalledVersion(value); }
    /**
     * shareLists spreads the new value through the SAME row {"showHeader", "headerVisible"}:
     * showHeader still equals the value shared last, so headerVisible differs and wins, and
     * showHeader gets it too.
     */
    public static void setHeaderVisible(boolean value) { headerVisible = value; shareLists(); }
    public static void setHiddenColumns(String[] value) { share("audiocodecGroups", value); }
    public static void setHideNumber(boolean value) { hideNumber = value; }
    public static void setHints(String[] value) { hints = value; }
    public static void setIconPath(String value) { iconPath = value; }
    public static void setIdHidden(boolean value) { idHidden = value; }
    public static void setIgnoredVersion(int value) { ignoredVersion = value; }
    public static void setImdbPrimary(boolean value) { imdbPrimary = value; }
    public static void setImportBoxSizePosition(String value) { importBoxSizePosition = value; }
    public static void setInstalledVersion(int value) { installedVersion = value; buttonFaceShade = value; }
    public static void setIntPairA(int v0, int v1) { intPairA = new int[]{v0, v1}; }
    public static void setIntQuadA(int v0, int v1, int v2, int v3) { setTreeKnotPosition(v0, v1, v2, v3); }
    public static void setIntTripleC(int v0, int v1, int v2) { setAutoBackupModus(v0, v1, v2); }
    public static void setKommentarGroups(String[] value) { share("kommentarGroups", value); }
    public static void setLagerortGroups(String[] value) { share("lagerortGroups", value); }
    public static void setLanguageLabels(String[] value) { languageLabels = value; }
    public static void setLanguages(String[] value) { share("soundGroups", value); }
    public static void setLastAccess(long value) { lastAccess = value; }
    public static void setLastCoverType(int v0, int v1, int v2) { lastCoverType = new int[]{v0, v1, v2}; }
    public static void setLastImdbUpdateId(int value) { lastImdbUpdateId = value; }
    public static void setLastInfoUpdateId(int value) { lastInfoUpdateId = value; }
    public static void setLastOfdbUpdateId(int value) { lastOfdbUpdateId = value; }
    public static void setLastSelection(String value) { lastSelection = value; }
    public static void setLatestVersion(int value) { latestVersion = value; }
    public static void setLiveSucheDelay(long value) { liveSucheDelay = value; }
    public static void setLoadedConfigFile(String value) { loadedConfigFile = value; }
    public static void setLocations(String[] value) { share("lagerortGroups", value); }
    public static void setLowMemory(boolean value) { sortMyNrNumeric = value; }
    public static void setMediaTypes(String[] value) { share("mediumGroups", value); }
    public static void setMediumGroups(String[] value) { share("mediumGroups", value); }
    public static void setMenuActions(String[] value) { menuActions = value; }
    /**
     * Stores a new two-slot array and shares it, so yearChecks, the other name of the row, refers
     * to it at once.
     */
    public static void setMustFieldsYearSettings(boolean v0, boolean v1) { mustFieldsYearSettings = new boolean[]{v0, v1}; shareLists(); }
    public static void setNetworkCheck(boolean value) { networkCheck = value; }
    public static void setOfflineMode(boolean value) { showLaenderkuerzel = value; }
    public static void setOriginalTitleAsMain(boolean value) { showOTitleAsMainTitle = value; }
    public static void setOverrides(HashMap<String, String> value) { overrides = value; }
    public static void setPairA(String v0, String v1) { setCellLinesAlignments(v0, v1); }
    public static void setPairFlags(boolean v0, boolean v1) { setMustFieldsYearSettings(v0, v1); }
    public static void setPlaceholders(String[] value) { placeholders = value; }
    public static void setPlotHeightDetailBox(int value) { plotHeightDetailBox = value; }
    public static void setPlotHeightEditBox(int value) { plotHeightEditBox = value; }
    public static void setPriceLabels(String[] value) { share("filmpreisGroups", value); }
    public static void setQualities(String[] value) { qualities = value; }
    public static void setQuickinfo(boolean value) { quickinfo = value; }
    public static void setQuickInfoAutoRefresh(boolean value) { quickInfoAutoRefresh = value; }
    public static void setQuickInfoCoverWidth(int value) { quickInfoCoverWidth = value; }
    /**
     * Writes both quickInfoDateRange, the config field, and dateRange in one chained assignment.
     */
    public static void setQuickInfoDateRange(int value) { quickInfoDateRange = dateRange = value; }
    public static void setQuickInfoDelay(long value) { quickInfoDelay = value; }
    public static void setQuickInfoDialogBounds(String value) { settingsBoxQuickInfoSizePosition = value; }
    public static void setQuickInfoHeight(int value) { quickInfoHeight = value; }
    public static void setQuickinfoRefresh(boolean value) { quickinfoRefresh = value; }
    public static void setQuickInfoScrollOnTop(boolean value) { quickInfoScrollOnTop = value; }
    public static void setQuickInfoTooltipMaxLines(int value) { quickInfoTooltipMaxLines = value; }
    public static void setQuickInfoTooltipMaxZeichen(int value) { quickInfoTooltipMaxZeichen = value; }
    public static void setQuickInfoWidth(int value) { quickInfoWidth = value; }
    public static void setRankingSort(int v0, int v1) { rankingSort = new int[]{v0, v1}; }
    public static void setRatingGroups(String[] value) { share("regionalCodeGroups", value); }
    public static void setRatingsEnabled(boolean value) { setShowImageTooltips(value); }
    public static void setRatingsOn(boolean value) { showWarnungMussFelder = value; }
    public static void setRatingSorting(int v0, int v1) { ratingSorting = new int[]{v0, v1}; }
    public static void setRcVersionId(int value) { rcVersionId = value; }
    public static void setRegionalCodeGroups(String[] value) { share("regionalCodeGroups", value); }
    public static void setRegions(String[] value) { regions = value; }
    public static void setReplaceNewCharGroups(String[] value) { replaceNewCharGroups = value; }
    public static void setReplaceOldCharGroups(String[] value) { replaceOldCharGroups = value; }
    public static void setRootDirChecked(boolean value) { importAllFields = value; }
    public static void setRuntimeEnabled(boolean value) { setQuickInfoScrollOnTop(value); }
    public static void setSearchBoxSizePosition(String value) { searchBoxSizePosition = value; }
    public static void setSearchCheckBoxSelection(String[] value) { searchCheckBoxSelection = value; }
    public static void setSearchEnabled(boolean value) { showFlags = value; }
    public static void setSearchPatternIndex(int value) { searchPatternIndex = value; }
    public static void setSearchSort(int v0, int v1) { searchSort = new int[]{v0, v1}; }
    public static void setSearchSortTypeIndex(int value) { searchSortTypeIndex = value; }
    public static void setSearchType(String value) { titelOrEAN = value; }
    public static void setSearchTypeIndex(int value) { searchTypeIndex = value; }
    public static void setSelectedFilePath(String value) { selectedFilePath = value; }
    public static void setSelectedFilters(String[] value) { share("filterDBGroups", value); }
    public static void setSelectedIndex(int value) { selectedIndex = value; }
    public static void setSelectedMediaTypes(String[] value) { share("mediumGroups", value); }
    public static void setSettingsBoxQuickInfoSizePosition(String value) { settingsBoxQuickInfoSizePosition = value; }
    public static void setSettingsBoxSizePosition(String value) { settingsBoxSizePosition = value; }
    public static void setShowAudioPics(boolean value) { showAudioPics = value; }
    public static void setShowAwardPics(boolean value) { showAwardPics = value; }
    public static void setShowBanner(boolean value) { alternativtitelAufEditUebersichtTab = value; shareLists(); }
    public static void setShowFlags(boolean value) { showFlags = value; }
    /**
     * Writes only showHeader; headerVisible follows at the next shareLists, where showHeader,
     * checked first in its row, wins if it differs from the value shared last.
     */
    public static void setShowHeader(boolean value) { showHeader = value; }
    public static void setShowImageTooltips(boolean value) { showImageTooltips = value; }
    public static void setShowLaenderkuerzel(boolean value) { showLaenderkuerzel = value; }
    public static void setShowLagerortFilterTabs(boolean value) { showLagerortFilterTabs = value; }
    public static void setShowOTitleAsMainTitle(boolean value) { showOTitleAsMainTitle = value; }
    public static void setShowOwnComboBoxArrow(boolean value) { showOwnComboBoxArrow = value; }
    public static void setShowPosters(boolean value) { eanUndLabelAufEditUebersichtTab = value; shareLists(); }
    public static void setShowQuickInfoImageTooltips(boolean value) { showQuickInfoImageTooltips = value; }
    public static void setShowQuickInfoTooltips(boolean value) { showQuickInfoTooltips = value; }
    public static void setShowSymbolleiste(boolean value) { showSymbolleiste = value; }
    public static void setShowTooltips(boolean value) { showTooltips = value; }
    public static void setShowTrailers(boolean value) { lagerortUndMyNrAufEditUebersichtTab = value; shareLists(); }
    public static void setSkipCache(boolean value) { sortActorByLastName = value; }
    public static void setSortBoxSizePosition(String value) { sortBoxSizePosition = value; }
    public static void setSortColumn(String value) { settingsBoxSizePosition = value; }
    public static void setSortEnabled(boolean value) { showAudioPics = value; }
    public static void setSortGroups(String[] value) { share("mediumGroups", value); }
    public static void setSorting(int v0, int v1) { sorting = new int[]{v0, v1}; }
    public static void setSortMyNrNumeric(boolean value) { sortMyNrNumeric = value; }
    public static void setSortOptions(String[] value) { setSymbolleisteButtons(value); }
    public static void setSortSettings(int v0, int v1) { setSorting(v0, v1); }
    public static void setSortState(int v0, int v1) { setSorting(v0, v1); }
    public static void setSoundGroups(String[] value) { share("soundGroups", value); }
    public static void setSourceIndex(int value) { sourceIndex = value; }
    public static void setSources(String[] value) { sources = value; }
    public static void setStartParameter(String[] value) { startParameter = value; }
    public static void setStartSettings(boolean v0, boolean v1, boolean v2, boolean v3, boolean v4, boolean v5, boolean v6) { startSettings = new boolean[]{v0, v1, v2, v3, v4, v5, v6}; }
    public static void setStatisticBoxSizePosition(String value) { statisticBoxSizePosition = value; }
    public static void setStatusColor(int value) { statusColor = value; }
    public static void setStorageTypes(String[] value) { storageTypes = value; }
    public static void setSubtitleLabels(String[] value) { subtitleLabels = value; }
    public static void setSymbolleisteAuswahlboxen(String[] value) { symbolleisteAuswahlboxen = value; }
    /**
     * menuActionNames refers to the same array as symbolleisteButtons, while toolBarItems gets a
     * new ArrayList copy that can be edited without changing the array.
     */
    public static void setSymbolleisteButtons(String[] value) {
        symbolleisteButtons = menuActionNames = value;
        // The list below is filtered from this copy into the button check boxes: "-",
        // "livesearch", "space..." entries and entries starting with a digit are dropped, so the
        // defaults give ten entries, from addMovie to livesearchEnd.
        toolBarItems = new ArrayList<>(Arrays.asList(value));
        // the settings dialog's button check boxes: the toolbar entries that are buttons
        menuActions = toolBarItems.stream().filter(s -> !s.equals("-") && !s.equals("livesearch") && !s.startsWith("space") && !s.matches("\\d.*")).toArray(String[]::new);
    }
    public static void setSymbolleisteSortierung(String[] value) { symbolleisteSortierung = value; }
    public static void setTableFixedColumns(int value) { tableFixedColumns = value; }
    public static void setTableHeight(int value) { tableHeight = value; }
    public static void setTagsEnabled(boolean value) { setShowTooltips(value); }
    public static void setTitleArticles(String[] value) { share("articleGroups", value); }
    public static void setTitleEnabled(boolean value) { quickinfo = value; }
    public static void setTitleOptionIndex(int value) { titleOptionIndex = value; }
    public static void setTitles(String[] value) { titles = value; }
    public static void setTitleSubOptionIndex(int value) { titleSubOptionIndex = value; }
    public static void setTitleToClipboard(boolean value) { titleToClipboard = value; }
    public static void setToolbarVisible(boolean value) { toolbarVisible = value; shareLists(); }
    public static void setTooltipMaxLines(int value) { tooltipMaxLines = value; }
    public static void setTooltipMaxZeichen(int value) { tooltipMaxZeichen = value; }
    /**
     * Replaces all four values together; getTreeKnotPosition and getIntQuadA return this field.
     */
    public static void setTreeKnotPosition(int v0, int v1, int v2, int v3) { treeKnotPosition = new int[]{v0, v1, v2, v3}; }
    public static void setTvnormGroups(String[] value) { share("tvnormGroups", value); }
    public static void setTvNorms(String[] value) { share("tvnormGroups", value); }
    public static void setUpdateBoxSizePosition(String value) { updateBoxSizePosition = value; }
    public static void setUpdateColumns(Map<String, HashMap<String, Integer>> value) { updateColumns = value; }
    public static void setUpdateDialogBounds(String value) { updateBoxSizePosition = value; }
    public static void setUpdateFile(String value) { updateFile = value; }
    public static void setUseCache(boolean value) { awardsAufDetailUebersichtTab = value; shareLists(); }
    public static void setUseProxy(boolean value) { autorAufDetailAnzeigen = value; shareLists(); }
    public static void setVerknuepfungGroups(String[] value) { share("verknuepfungGroups", value); }
    public static void setVersionAppId(int value) { versionAppId = value; }
    public static void setVersionDontShowId(int value) { versionDontShowId = value; }
    public static void setVersionId(int value) { setInstalledVersion(value); }
    public static void setVersions(String[] value) { versions = value; }
    public static void setVideoaspectGroups(String[] value) { share("videoaspectGroups", value); }
    public static void setVideoAspects(String[] value) { share("videoaspectGroups", value); }
    public static void setVideocodecGroups(String[] value) { share("videocodecGroups", value); }
    public static void setVideoCodecs(String[] value) { share("videocodecGroups", value); }
    public static void setVideocontainerGroups(String[] value) { share("videocontainerGroups", value); }
    public static void setVideoContainers(String[] value) { share("videocontainerGroups", value); }
    public static void setVideoframerateGroups(String[] value) { share("videoframerateGroups", value); }
    public static void setVideoFrameRates(String[] value) { share("videoframerateGroups", value); }
    /**
     * Writes windowSizePosition, the value getWindowBounds prefers over windowBounds.
     */
    public static void setWindowBounds(String value) { windowSizePosition = value; }
    public static void setWindowSizePosition(String value) { windowSizePosition = value; }
    public static String[] seventeenthEntrySettings() { return audiokanalmodusGroups; }
    public static String[] seventhEntrySettings() { return soundGroups; }
    public static boolean showAwards() { return showAwardPics; }
    public static boolean showComboTooltips() { return showQuickInfoTooltips; }
    public static boolean showCountryCodes() { return showLaenderkuerzel; }
    public static boolean showCountryFlags() { return showFlags; }
    public static boolean showCountryImages() { return showFlags; }
    public static boolean showCoverButtons() { return allowCoverSwitch; }
    public static boolean showDetailPanel() { return quickinfo; }
    public static boolean showHeader() { return showHeader; }
    public static boolean showLanguageFlags() { return showAudioPics; }
    public static boolean showLanguageIcons() { return showAudioPics; }
    public static boolean showLanguageImages() { return showAudioPics; }
    public static boolean showToolBar() { return showSymbolleiste; }
    public static boolean showTooltips() { return showTooltips; }
    public static String[] sixteenthEntrySettings() { return audiosamplingrateGroups; }
    public static String[] sixthEntrySettings() { return lagerortGroups; }
    public static String[] sortConfig() { return coverSorting; }
    public static int[] sortSettings() { return sorting; }
    public static int[] sortState() { return sortState; }
    public static String[] tenthEntrySettings() { return videocontainerGroups; }
    public static String[] tertiaryItems() { return kommentarGroups; }
    public static String textAlignment() { return cellLinesVerticalAlignment; }
    public static String[] thirdEntrySettings() { return farbenGroups; }
    public static String[] thirteenthEntrySettings() { return videoaspectGroups; }
    public static String[] tvNormItems() { return tvnormGroups; }
    public static String[] twelfthEntrySettings() { return videoframerateGroups; }
    public static String[] twentiethEntrySettings() { return comboBox3Groups; }
    public static String[] twentyFirstEntrySettings() { return comboBox4Groups; }
    public static String[] twentySecondEntrySettings() { return articleGroups; }
    public static void setProgrammUpdateInfoAnzeigen(boolean value) { programmUpdateInfoAnzeigen = value; }
    public static void setShowArticleList(boolean value) { showArticleList = value; }
    public static void setLogExport(boolean value) { logExport = value; }
    public static void setCheckSelfImageSize(boolean value) { checkSelfImageSize = value; }
    public static void setTitelOrEAN(String value) { titelOrEAN = value; }
    public static void setSearchAllDBs(boolean value) { searchAllDBs = value; }
    public static void setOnlyImportOFDbMovies(boolean value) { onlyImportOFDbMovies = value; }
    public static void setContentFieldHeight(int value) { contentFieldHeight = value; }
    public static void setAwardsContentFieldHeight(int value) { awardsContentFieldHeight = value; }
    public static void setQuickInfoReservedWidth(int value) { quickInfoReservedWidth = value; }
    public static void setFilterDBGroups(String[] value) { share("filterDBGroups", value); }
    public static void setComboBox1Values(String[] value) { share("comboBox1Groups", value); }
    public static void setComboBox2Values(String[] value) { share("comboBox2Groups", value); }
    public static void setComboBox3Values(String[] value) { share("comboBox3Groups", value); }
    public static void setComboBox4Values(String[] value) { share("comboBox4Groups", value); }
    public static void setRegionalCodes(String[] value) { share("regionalCodeGroups", value); }
    public static void setPictureFormats(String[] value) { share("bildformatGroups", value); }
    public static void setAdditionalLinks(String[] value) { share("verknuepfungGroups", value); }
    // ==== value lists begin ====
    // The choice lists of the columns. Each list is stored as <column>Groups (DbConfigFile writes it,
    // SettingsXmlHandler reads it back); callers read it under the other names of its row, which
    // shareLists() points at the same array. An empty list is {""}: callers test list[0].equals("").
    private static final String[][] LISTS = {
        {"bildformatGroups", "listValues", "pictureFormats", "pictureFormatValues", "aspectRatioLabels"},
        {"editionGroups", "editions", "editionValues", "editionLabels"},
        {"farbenGroups", "colors", "colorValues", "colorLabels"},
        {"filterGroups", "genres", "filters", "filterValues", "genreLabels", "genreLabelsAlt", "searchFilters", "profileNames"},
        {"kommentarGroups", "comments"},
        {"lagerortGroups", "locations", "locationValues", "locationLabels", "comboItems"},
        {"soundGroups", "languages"},
        {"verknuepfungGroups", "additionalLinks", "linkTypes"},
        {"tvnormGroups", "tvNorms", "tvNormValues", "videoStandardLabels"},
        {"videocontainerGroups", "videoContainers", "videoContainerValues", "containerFormats"},
        {"videocodecGroups", "videoCodecs", "videoCodecValues"},
        {"videoframerateGroups", "videoFrameRates", "videoFrameRateValues", "frameRates", "frameRateOptions"},
        {"videoaspectGroups", "videoAspects", "videoAspectValues", "aspectRatios"},
        {"audiocodecGroups", "audioCodecs", "hiddenColumns"},
        {"audiobitratenmodusGroups", "audioBitrateModes", "audioBitrateModeValues"},
        {"audiosamplingrateGroups", "audioSamplingRates", "audioSampleRates", "audioSamplingRateValues"},
        {"audiokanalmodusGroups", "audioChannelModes", "audioChannelModeValues"},
        {"comboBox1Groups", "comboBox1Values", "freeField1Entries", "dateFieldName1"},
        {"comboBox2Groups", "comboBox2Values", "freeField2Entries", "dateFieldName2"},
        {"comboBox3Groups", "comboBox3Values", "freeField3Entries", "dateFieldName3"},
        {"comboBox4Groups", "comboBox4Values", "freeField4Entries", "dateFieldName4"},
        {"articleGroups", "titleArticles"},
        {"fskGroups", "fskValues"},
        {"mediumGroups", "mediaTypes", "mediaTypeValues", "selectedMediaTypes"},
        {"regionalCodeGroups", "regionalCodes", "regionCodeValues"},
        {"filmpreisGroups", "awards", "awardIcons", "awardValues"},
        {"filterDBGroups", "genreNamesBackup", "selectedFilters"},
        {"egFormatGroups", "egFormats"},
        {"egPrefixGroups", "egPrefixes"},
        {"egSuffixGroups", "egSuffixes"},
        {"egReplaceSignGroups", "egReplaceSigns"}};

    // Other values under several names: the first name is the stored (XML) one. A value changed under any of the
    // names since the last share wins (the stored name is checked first), then all names get it.
    private static final String[][] SAME = {
        {"eanUndLabelAufEditUebersichtTab", "eanAndLabelOnOverview", "showEan", "hideEanLabel", "skipEanFields"},
        {"alternativtitelAufEditUebersichtTab", "alternativeTitleOnOverview", "showAltTitles", "hideAlternativeTitles", "skipAltTitles"},
        {"lagerortUndMyNrAufEditUebersichtTab", "storageOnOverview", "showExtraCombo", "hideNotePanel", "skipLocationFields"},
        {"kommentarTabPosition", "commentLevel", "detailLevel", "commentFieldMode", "commentMode", "commentTabMode", "commentDisplayMode"},
        {"autorAufDetailAnzeigen", "showAuthor"},
        {"showLagerortFilterTabs", "locationTabEnabled", "filterTabEnabled", "filterTabsEnabled", "hideLocation"},
        {"showSymbolleiste", "toolbarVisible"},
        {"showHeader", "headerVisible"},
        {"systemTraySupported", "trayEnabled"},
        {"awardsAufDetailUebersichtTab", "awardsOnOverview"},
        {"showMediaInfoHint", "autoSaveEnabled"},
        {"kommentarTrennzeichen", "commentSeparator"},
        {"lagerortTrennzeichen", "separator", "locationSeparator", "ortSeparator"},
        {"quickInfoWidth", "detailPanelWidth", "quickInfoReservedWidth"},
        {"tableFixedColumns", "fixedColumnCount", "selectedIndex"},
        {"quickInfoHeight", "detailPanelHeight"},
        {"plotHeightEditBox", "contentFieldHeight", "baseHeight"},
        {"plotHeightDetailBox", "awardsContentFieldHeight", "plotHeight"},
        {"filmpreiseOhneSockel", "dirty"},
        {"autoBackupModus", "backupIntervals", "autoBackupIntervals"},
        {"autoBackupDatum", "lastBackupDates"},
        {"mustFieldsYearSettings", "yearChecks"},
        {"fskDir", "fskIconPath", "iconBase", "fskImagePrefix"},
        {"coverDir", "posterDir", "pictureDir", "picturePath"},
        {"thumbsDir", "thumbnailDir"},
        {"extraImagesDir", "mediaDir"},
        {"imagesDir", "ownGraphicsDir", "graphicsDir"},
        {"pfadButtons", "buttonPrefix"},
        {"pfadDialog", "dialogPrefix", "dialogIconPath"},
        {"programmIcon", "trayIconName"},
        {"startDbCommand", "configName"},
        {"videoDurationTyp", "timeFormat", "runtimeFormat"},
        {"indexedValues", "censorItems", "indexLabels"},
        {"cuts", "cutItems", "cutLabels", "cutValues"},
        // the settings dialog's options under the names the jobs read them (same widget, XML tag and label)
        {"sortTitleWithoutArticle", "swapTitleArticles"},
        {"sortOrgTitleWithoutArticle", "swapOriginalArticles"},
        {"sortDirectorByLastName", "reverseDirectorNames"},
        {"sortActorByLastName", "reverseCastNames"},
        {"logExport", "exportLogging"},
        {"checkSelfImageSize", "checkImageSize", "checkImageSizes"},
        {"doubleClickForEditBox", "swapClickActions", "swapMouseButtons"},
        {"disableTableWhenAddMovie", "mainWindowLocked"},
        {"showArticleList", "articleSorting"},
        {"liveSucheDelay", "filterDelay"},
        {"cellHeight", "rowHeight"},
        {"cellLines", "maxLines"},
        {"lastNorlaVanMessage", "defaultRating", "lastSelection"},
        {"imdbPrimary", "imdbSettings", "networkCheck", "fetchCovers", "keepExisting", "updateMode"},
        {"importAllFields", "takeAllFields"},
        {"searchSortTypeIndex", "sortOrder"},
        {"startLockType", "multiStartMode", "endIndex"},
        {"quickInfoDelay", "lastAccess", "selectionDelay"},
        {"showExcelCoverImage", "exportImages"},
        {"fileSizeIndex", "sizeUnitIndex"},
        {"hideNumber", "idHidden", "idColumnHidden"},
        {"sortMyNrNumeric", "numberingEnabled"},
        {"windowFullScreen", "maximized"},
        {"stapelverarbeitungBackupErstellen", "createBackup"},
        {"stapelverarbeitungTextErsetzen", "replaceText"},
        {"stapelverarbeitungSortierungNach", "sortField"},
        {"stapelverarbeitungAusgewaehlteOben", "selectedFirst"},
        {"stapelverarbeitungInfoFilterAnzeigen", "infoFilterSelected"},
        {"countOptions", "trackCountValues", "optionList"},
        // the must-field page's warning, read by the edit dialog's save
        {"showWarnungMussFelder", "checkEmptyFields"},
        // the rename page's labels (XML renameFields), copied over the column labels at the start
        {"renameFields", "maxLengths", "configuredLabels"},
        // the version the update check found, offered by the version dialog
        {"latestVersion", "currentVersion"},
        // the main table's column widths (XML CellWidth), read by the table, the rankings and the Excel export
        {"cellWidths", "columnWidths"},
        // the picture widths of the settings' cover page: overview table (image columns) and cover tab (cell size)
        {"cellCoverWidth", "imageColumnMinWidth"},
        {"cellTabCoverWidth", "cellSize"}};
    /**
     * The value each row of LISTS and SAME was last shared with, keyed by the row's first name.
     * shareGroup compares the current fields against it to find which name changed since the
     * previous call; it is empty until the first shareLists.
     */
    private static final HashMap<String, Object> shared = new HashMap<>();

    /**
     * The reflective steps throw ReflectiveOperationException if a row names a field that is not
     * public or does not exist; shareLists wraps that in IllegalStateException.
     */
    private static void shareGroup(String[] names, boolean list) throws ReflectiveOperationException {
        // null before the row's first share, so on the first call the first name holding a
        // non-null value wins.
        Object last = shared.get(names[0]);
        // value starts as the old shared value, so a row in which nothing changed is written back
        // unchanged.
        Object value = last;
        // Names are checked in row order and the search stops at the first change, so when the
        // stored name and another name both changed, the stored name wins.
        for (String name : names) {
            Object current = AppSettings.class.getField(name).get(null);
            // Arrays count as changed only when a different array object is present, so writing
            // into the shared array in place is not seen, but every name already refers to it.
            // Other values are compared with equals: an int field holding 5 again, or a String
            // with the same text, counts as unchanged.
            if (current != last && (current == null || current.getClass().isArray() || !current.equals(last))) {
                value = current;
                break;
            }
        }
        // Applies to LISTS rows only: a null or empty list becomes {""}, the empty-list form
        // callers test with list[0].equals(""). The cast holds because every name in LISTS is a
        // String[] field.
        if (list && (value == null || ((String[]) value).length == 0)) {
            value = new String[]{""};
        }
        // Every name of the row gets the chosen value, the winning one included; for int, long and
        // boolean fields Field.set unboxes the wrapper taken from the winning field.
        for (String name : names) {
            AppSettings.class.getField(name).set(null, value);
        }
        // Remembered for the next call, so only changes made after this point are detected then.
        shared.put(names[0], value);
    }

    /** stores a list under its stored name (the first of its row) and shares it */
    private static void share(String name, String[] value) {
        // Sets the stored name, the first of its row, to the new array; the caller's array is
        // stored as it is, not copied.
        try {
            AppSettings.class.getField(name).set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The stored name now holds an array that differs from the one shared last, so it wins and
        // every other name of its row is pointed at it. Passing null stores the empty-list form
        // {""} under every name of the row.
        shareLists();
    }

    /**
     * Puts first in front of the list; a null, empty or empty-form list yields only {first}.
     * withFirst("kein Preis", {"A", "B"}) gives {"kein Preis", "A", "B"}, and withFirst("", {""})
     * gives {""}.
     */
    private static String[] withFirst(String first, String[] list) {
        if (list == null || list.length == 0 || list[0].equals("")) {
            return new String[]{first};
        }
        String[] result = new String[list.length + 1];
        result[0] = first;
        System.arraycopy(list, 0, result, 1, list.length);
        return result;
    }

    /** points the other names of every list at its stored array and rebuilds the lists made from them */
    public static void shareLists() {
        // LISTS rows are shared before SAME rows, and both before the derived lists below, which
        // read the freshly shared arrays.
        try {
            for (String[] names : LISTS) {
                shareGroup(names, true);
            }
            for (String[] names : SAME) {
                shareGroup(names, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // multiple choice lists start with their "none" entry; the icon combos with the empty choice
        String language = fieldLabels.containsKey("sprache") ? fieldLabels.get("sprache") : "Sprache";
        languageOptions = LANGUAGE_OPTIONS = languageValues = audioLanguages =
                soundGroups[0].equals("") ? new String[]{""} : withFirst("keine " + language, soundGroups);
        // Unlike the languages, the award names always begin with "kein Preis", even when the
        // award list is empty.
        awardNames = awardNamesWithNone = withFirst("kein Preis", filmpreisGroups);
        // The FSK, media type and regional code lists start with an empty choice, so an icon combo
        // can show no selection.
        fskItems = withFirst("", fskGroups);
        mediaTypeItems = formatCodesWithBlank = withFirst("", mediumGroups);
        regionItems = discTypesWithBlank = withFirst("", regionalCodeGroups);
        // Rebuilt on every call from the current articles, lowercased and without empty entries:
        // {"The", "", "Der"} gives ["the", "der"].
        articles = new ArrayList<>();
        for (String article : articleGroups) {
            if (!article.isEmpty()) {
                articles.add(article.toLowerCase());
            }
        }
    }

    // ---- the values a list can hold (the images shipped under images/<folder>/) and their names ----
    /** FSK codes: 1 Info-/Lehrprogramm, 19 SPIO/JK, 20 ungeprüft */
    private static final String[] FSK = {"0", "6", "12", "16", "18", "19", "20", "1"};
    /**
     * Index-aligned with FSK, and names pairs the two by index, so both arrays must keep the same
     * length and order: "19" maps to "SPIO/JK".
     */
    private static final String[] FSK_LABELS = {"FSK 0", "FSK 6", "FSK 12", "FSK 16", "FSK 18", "SPIO/JK", "ungeprüft",
            "Info-/Lehrprogramm"};
    /**
     * Index-aligned with FSK in the same way and used for the FSK tooltips.
     */
    private static final String[] FSK_TEXTS = {"Freigegeben ohne Altersbeschränkung", "Freigegeben ab 6 Jahren",
            "Freigegeben ab 12 Jahren", "Freigegeben ab 16 Jahren", "Keine Jugendfreigabe", "SPIO/JK geprüft",
            "Ungeprüft", "Info-/Lehr-Programm"};
    /**
     * Sixteen codes, DVD codes 0 to 8 followed by the Blu-ray regions and their combinations;
     * REGIONAL_CODE_TEXTS below pairs with them by index.
     */
    private static final String[] REGIONAL_CODES = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "A", "B", "C", "AB", "AC",
            "BC", "ABC"};
    /**
     * Must keep the length and order of REGIONAL_CODES, since names pairs them by index; "B" maps
     * to "Region B (Europa, Afrika, Australien)".
     */
    private static final String[] REGIONAL_CODE_TEXTS = {"Code 0 (alle Regionen)", "Code 1 (USA, Kanada)",
            "Code 2 (Europa, Japan, Naher Osten, Südafrika)", "Code 3 (Südostasien)", "Code 4 (Australien, Lateinamerika)",
            "Code 5 (Osteuropa, Russland, Indien, Afrika)", "Code 6 (China)", "Code 7 (reserviert)",
            "Code 8 (Flugzeuge, Schiffe)", "Region A (Amerika, Ostasien)", "Region B (Europa, Afrika, Australien)",
            "Region C (Asien)", "Region A und B", "Region A und C", "Region B und C", "Region A, B und C (alle Regionen)"};
    /** media types (images/typen/<key>.png) with their names */
    private static final String MEDIA_TYPES = "dvd=DVD|bluray=Blu-ray|bluray-3d=Blu-ray 3D|bluray4k=4K UHD Blu-ray|hddvd=HD DVD"
            + "|dvd-bluray=DVD + Blu-ray|dvd-bluray-bluray4k=DVD + Blu-ray + 4K UHD Blu-ray"
            + "|dvd-bluray-bluray-3d-bluray4k=DVD + Blu-ray + Blu-ray 3D + 4K UHD Blu-ray|bluray-bluray-3d=Blu-ray + Blu-ray 3D"
            + "|bluray-bluray4k=Blu-ray + 4K UHD Blu-ray|bluray-bluray-3d-bluray4k=Blu-ray + Blu-ray 3D + 4K UHD Blu-ray"
            + "|vhs=VHS|laserdisc=LaserDisc|vcd=VCD|svcd=SVCD|umd=UMD|kino=Kino"
            + "|dvd-mkv=DVD-Rip (MKV)|dvd-mp4=DVD-Rip (MP4)|dvd-xvid=DVD-Rip (XviD)|bluray-mkv=Blu-ray-Rip (MKV)"
            + "|bluray-mp4=Blu-ray-Rip (MP4)|bluray-xvid=Blu-ray-Rip (XviD)|hdtv-avi=HDTV-Rip (AVI)|hdtv-mkv=HDTV-Rip (MKV)"
            + "|hdtv-mp4=HDTV-Rip (MP4)|hdtv-xvid=HDTV-Rip (XviD)|web-mkv=WEB-Rip (MKV)|web-mkv-4k=WEB-Rip (MKV, 4K)"
            + "|web-mp4=WEB-Rip (MP4)|web-xvid=WEB-Rip (XviD)"
            + "|avi=AVI|divx=DivX|xvid=XviD|flv=FLV|h264=H.264|h265=H.265|mkv=MKV|mov=MOV|mp4=MP4|mpeg2=MPEG-2|mpeg4=MPEG-4"
            + "|mpg=MPG|mts=MTS|ts=TS|vob=VOB|ifo=IFO|wmv=WMV|iso=ISO-Image|image=Image-Datei"
            + "|480p=480p|720p=720p|1080p=1080p|4k=4K|8k=8K|low-res=niedrige Auflösung"
            + "|different-resolution-videos=verschiedene Auflösungen|bad=schlechte Qualität"
            + "|nas=NAS|mediaplayer=Mediaplayer|plex=Plex|stream=Stream"
            + "|a-prime=Amazon Prime Video|apple-tv=Apple TV|disney=Disney+|magenta=MagentaTV|maxdome=maxdome|mgm=MGM"
            + "|netflix=Netflix|netflix-4k=Netflix (4K)|paramount=Paramount+|sky=Sky|vimeo=Vimeo|youtube=YouTube"
            + "|tv=TV|tv-black=TV (schwarz)|tv-logo=TV (Logo)|3sat=3sat|ard=Das Erste|ardalphahd=ARD alpha|arte=arte|br=BR"
            + "|dasvierte=Das Vierte|disneychannel=Disney Channel|eotv=EOTV|hr=hr|kabel1=kabel eins|kika=KiKA|mdr=MDR"
            + "|ndr=NDR|nick=Nickelodeon|nitro=NITRO|one=ONE|phoenix=phoenix|pro7=ProSieben|pro7maxx=ProSieben MAXX"
            + "|rbb=rbb|rtl=RTL|rtl2=RTL II|sat1=SAT.1|sat1gold=SAT.1 Gold|servustv=ServusTV|sixx=sixx|superrtl=Super RTL"
            + "|swr=SWR|tele5=TELE 5|vox=VOX|wdr=WDR|zdf=ZDF|zdfinfo=ZDFinfo|zdfneo=ZDFneo";
    /** awards (images/filmpreise/<name>.png) */
    private static final String[] AWARDS = {"Asian Film Award [Nominierung]", "Asian Film Award",
            "BAFTA Award [Nominierung]", "BAFTA Award", "Bambi", "César [Nominierung]", "César", "Der besondere Kinderfilm",
            "Deutscher Filmpreis [Nominierung]", "Deutscher Filmpreis", "Emmy [Nominierung]", "Emmy",
            "Europäischer Filmpreis [Nominierung]", "Europäischer Filmpreis", "FBW Prädikat besonders wertvoll",
            "FBW Prädikat wertvoll", "FFB Prädikat besonders wertvoll", "FFB Prädikat wertvoll", "Golden Globe [Nominierung]",
            "Golden Globe", "Goldene Kamera", "Goldene Palme [Nominierung]", "Goldene Palme", "Goldener Bär [Nominierung]",
            "Goldener Bär", "Goldener Löwe [Nominierung]", "Goldener Löwe", "Grimme-Preis",
            "Independent Spirit Award [Nominierung]", "Independent Spirit Award", "Japanese Academy Award [Nominierung]",
            "Japanese Academy Award", "Jupiter Award [Nominierung]", "Jupiter Award", "Kinema Junpo Award [Nominierung]",
            "Kinema Junpo Award", "Mainichi Film Awards [Nominierung]", "Mainichi Film Awards", "Oscar [Nominierung]", "Oscar",
            "Saturn Award [Nominierung]", "Saturn Award", "Siegel der FBW-Jugend Filmjury",
            "Sundance Film Festival Award [Nominierung]", "Sundance Film Festival Award"};
    /** sound formats of the language entries "Deutsch (<format>)" (images/audio/<format>.png, "/" as "-") */
    private static final String[] SOUND_FORMATS = {"DTS 2.0", "DTS 5.1", "DTS 6.1-ES discrete", "DTS 7.1", "DTS-HD",
            "DTS-HD Master Audio 2.0 Stereo", "DTS-HD Master Audio 5.1", "DTS-HD Master Audio 7.1", "Dolby Surround",
            "Dolby Surround 2.0", "Dolby Surround 5.1", "Dolby Surround 7.1", "Dolby Digital 1.0", "Dolby Digital 2.0 Mono",
            "Dolby Digital 2.0 Stereo", "Dolby Digital 5.1", "Dolby Digital 5.1 EX", "Dolby Digital 7.1",
            "Dolby Digital Plus 2.0", "Dolby Digital Plus 5.1", "Dolby Digital Plus 7.1", "Dolby Digital TrueHD",
            "Dolby Atmos / TrueHD 7.1", "MPEG", "AAC Dolby Digital 2.0 Stereo", "AAC Dolby Digital 5.1",
            "AAC Dolby Digital 7.1", "AC3 Dolby Digital 2.0 Stereo", "AC3 Dolby Digital 5.1", "AC3 Dolby Digital 7.1",
            "MP3 Digital Audio", "Linear PCM 2.0 Stereo", "WAV Digital Audio", "AAC Dolby Digital 1.0",
            "AAC Dolby Digital 2.0 Mono", "AC3 Dolby Digital 1.0", "AC3 Dolby Digital 2.0 Mono", "Dolby Digital 4.1",
            "Dolby Headphone Surround 2.0", "DTS 1.0", "DTS 2.0 Mono", "DTS 4.0", "DTS-HD Master Audio 1.0",
            "DTS-HD Master Audio 2.0 Mono", "FLAC 1.0 Mono", "FLAC 1.0 Stereo", "FLAC 2.0 Mono", "FLAC 2.0 Stereo", "FLAC",
            "MP3 1.0", "MP3 2.0 Mono", "MP3 2.0 Stereo", "Dolby True HD 5.1", "DTS HD 5.1", "DTS HD 7.1"};
    /**
     * The plain language names, appended after the combined language and sound-format entries in
     * defaultLanguages.
     */
    private static final String[] LANGUAGES = {"Stummfilm", "Deutsch", "Englisch", "Afrikaans", "Albanisch", "Altisländisch",
            "Arabisch", "Bosnisch", "Bulgarisch", "Chinesisch", "Dänisch", "Dari", "Esperanto", "Estnisch", "Finnisch",
            "Französisch", "Galicisch", "Gälisch", "Georgisch", "Hindi", "Italienisch", "Japanisch", "Jiddisch", "Katalanisch",
            "Koreanisch", "Kroatisch", "Latein", "Lettisch", "Mazedonisch", "Melanesisches Pigdin", "Neugriechisch",
            "Niederländisch", "Norwegisch", "Persisch", "Polnisch", "Portugiesisch", "Rumänisch", "Russisch", "Sanskrit",
            "Schwedisch", "Serbisch", "Serbokroatisch", "Slowakisch", "Slowenisch", "Spanisch", "Tschechisch", "Thai",
            "Türkisch", "Ukrainisch", "Ungarisch", "Urdu", "Walisisch"};

    /** the default language list: German and English with every sound format, then the plain languages */
    private static String[] defaultLanguages() {
        // Each sound format gives two entries in turn, German first, so the two languages
        // alternate; the list ends with one "Sonstige" entry and then the plain languages. Its
        // size is twice the number of formats plus one plus the number of languages.
        List<String> list = new ArrayList<>();
        for (String format : SOUND_FORMATS) {
            list.add("Deutsch (" + format + ")");
            list.add("Englisch (" + format + ")");
        }
        list.add("Sonstige (Sonstige Dolby Digital 5.1)");
        list.addAll(Arrays.asList(LANGUAGES));
        // Returns a new array on each call, so the starting list is not shared with the constants.
        return list.toArray(new String[0]);
    }

    private static String[] mediaTypeKeys() {
        List<String> keys = new ArrayList<>();
        // Entries are "key=name" separated by "|"; the key is everything before the first "=", so
        // "dvd=DVD" gives "dvd". An entry without "=" would make substring throw.
        for (String entry : MEDIA_TYPES.split("\\|")) {
            keys.add(entry.substring(0, entry.indexOf('=')));
        }
        return keys.toArray(new String[0]);
    }

    /** countries: German (OFDb) name = flag image (images/countrys/<code>.gif) = English (IMDb) name */
    private static final String COUNTRIES = "Deutschland=de=Germany|USA=us=USA|Großbritannien=gb=UK|Frankreich=fr=France"
            + "|Italien=it=Italy|Spanien=es=Spain|Japan=jp=Japan|Hongkong=hk=Hong Kong|Kanada=ca=Canada|Australien=au=Australia"
            + "|Österreich=at=Austria|Schweiz=ch=Switzerland|Südkorea=kr=South Korea|China=cn=China|Indien=in=India"
            + "|Schweden=se=Sweden|Dänemark=dk=Denmark|Norwegen=no=Norway|Finnland=fi=Finland|Niederlande=nl=Netherlands"
            + "|Belgien=be=Belgium|Irland=ie=Ireland|Neuseeland=nz=New Zealand|Mexiko=mx=Mexico|Brasilien=br=Brazil"
            + "|Argentinien=ar=Argentina|Russland=ru=Russia|Polen=pl=Poland|Tschechien=cz=Czech Republic|Ungarn=hu=Hungary"
            + "|Türkei=tr=Turkey|Griechenland=gr=Greece|Portugal=pt=Portugal|Südafrika=za=South Africa|Thailand=th=Thailand"
            + "|Taiwan=tw=Taiwan|Israel=il=Israel|Iran=ir=Iran|Island=is=Iceland|Luxemburg=lu=Luxembourg|Rumänien=ro=Romania"
            + "|Bulgarien=bg=Bulgaria|Kroatien=hr=Croatia|Serbien=rs=Serbia|Slowakei=sk=Slovakia|Slowenien=si=Slovenia"
            + "|Ukraine=ua=Ukraine|Estland=ee=Estonia|Lettland=lv=Latvia|Litauen=lt=Lithuania|Chile=cl=Chile"
            + "|Kolumbien=co=Colombia|Peru=pe=Peru|Venezuela=ve=Venezuela|Kuba=cu=Cuba|Ägypten=eg=Egypt|Marokko=ma=Morocco"
            + "|Nigeria=ng=Nigeria|Philippinen=ph=Philippines|Indonesien=id=Indonesia|Malaysia=my=Malaysia"
            + "|Singapur=sg=Singapore|Vietnam=vn=Vietnam|DDR=dd=East Germany|BRD=de=West Germany|Sowjetunion=su=Soviet Union"
            + "|Jugoslawien=yu=Yugoslavia|Tschechoslowakei=cs=Czechoslovakia";
    /** the OFDb genres, and the IMDb genres with their OFDb name */
    private static final String[] OFDB_GENRES = {"Abenteuer", "Action", "Amateur", "Animation", "Anime", "Biographie",
            "Dokumentation", "Drama", "Eastern", "Erotik", "Essayfilm", "Experimentalfilm", "Fantasy", "Grusel", "Hardcore",
            "Heimatfilm", "Historienfilm", "Horror", "Kampfsport", "Katastrophen", "Kinder-/Familienfilm", "Komödie",
            "Kriegsfilm", "Krimi", "Kurzfilm", "Liebe/Romantik", "Mondo", "Musikfilm", "Mystery", "Science-Fiction", "Serial",
            "Sex", "Splatter", "Sportfilm", "Stummfilm", "TV-Film", "TV-Mini-Serie", "TV-Pilotfilm", "TV-Serie", "Thriller",
            "Tierfilm", "Webminiserie", "Webserie", "Western"};
    /**
     * Entries are "IMDb name=OFDb name"; several IMDb names can map to one OFDb name, as "Music"
     * and "Musical" both give "Musikfilm".
     */
    private static final String IMDB_GENRES = "Action=Action|Adventure=Abenteuer|Animation=Animation|Biography=Biographie"
            + "|Comedy=Komödie|Crime=Krimi|Documentary=Dokumentation|Drama=Drama|Family=Kinder-/Familienfilm|Fantasy=Fantasy"
            + "|Film-Noir=Krimi|History=Historienfilm|Horror=Horror|Music=Musikfilm|Musical=Musikfilm|Mystery=Mystery"
            + "|Romance=Liebe/Romantik|Sci-Fi=Science-Fiction|Short=Kurzfilm|Sport=Sportfilm|Thriller=Thriller|War=Kriegsfilm"
            + "|Western=Western|Adult=Erotik";

    /** "from".."to" */
    private static String[] numbers(int from, int to) {
        // Holds to - from + 1 entries: numbers(0, 30) gives "0" to "30", 31 entries. from equal to
        // to + 1 gives an empty array; a larger gap makes the array size negative and throws.
        String[] numbers = new String[to - from + 1];
        for (int i = from; i <= to; i++) {
            numbers[i - from] = String.valueOf(i);
        }
        return numbers;
    }

    /** the years from this year back to 1901 (as AppStartup lists them in yearOptions) */
    private static String[] years() {
        List<String> years = new ArrayList<>();
        // Counts down from the current year while it is above 1900, so the last entry is "1901"
        // and there are current year minus 1900 entries.
        for (int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR); year > 1900; year--) {
            years.add(String.valueOf(year));
        }
        return years.toArray(new String[0]);
    }

    /** today and the days back (range: Calendar field * 100 + count, as AppStartup lists them in dateOptions) */
    private static String[] dates(int range) {
        // day is taken first, end a moment later, so end is never earlier than day by more than
        // that moment.
        java.util.Calendar day = java.util.Calendar.getInstance();
        java.util.Calendar end = java.util.Calendar.getInstance();
        // The range is split into a Calendar field (range / 100) and a count (range % 100), and
        // end is moved back by that count: 503 moves end back three days.
        end.add(range / 100, -(range % 100));
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("dd.MM.yyyy (EEE)");
        List<String> dates = new ArrayList<>();
        // Walks back a day at a time while day is still after end; with 503 the entries are today,
        // yesterday and the day before, and the fourth step, three days back, is no longer after
        // end, so three entries result.
        while (day.after(end)) {
            dates.add(format.format(day.getTime()));
            day.add(java.util.Calendar.DATE, -1);
        }
        return dates.toArray(new String[0]);
    }

    /** the columns on none of the edit dialog's tabs */
    private static String[] otherFields() {
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size and removeAll
        // on it could not remove anything; fieldNames itself is not changed.
        List<String> fields = new ArrayList<>(Arrays.asList(fieldNames));
        fields.removeAll(Arrays.asList(overviewFields));
        fields.removeAll(Arrays.asList(furtherInfoFields));
        fields.removeAll(Arrays.asList(ownInfoFields));
        // What remains are the columns on none of the three tabs, in fieldNames order: nr, bild,
        // titel_ofdb, originaltitel_ofdb, the OFDb, IMDb and own rating columns, cover_front,
        // cover_back, authorid, authornick, created and edited, 20 names in all.
        return fields.toArray(new String[0]);
    }

    /** the columns a toolbar selection box or the detail window's grouping can use */
    private static String[] choiceFields() {
        // An ArrayList copy again, so the 11 picture, title and text-area columns can be removed;
        // the result has 90 names.
        List<String> fields = new ArrayList<>(Arrays.asList(fieldNames));
        fields.removeAll(Arrays.asList("bild", "cover_front", "cover_back", "inhalt", "titel", "titel_ofdb",
                "originaltitel", "originaltitel_ofdb", "alternativtitel", "textarea1", "textarea2"));
        return fields.toArray(new String[0]);
    }

    /** the fields the detail window can step through movies by (the title first) */
    private static String[] groupFields() {
        List<String> fields = new ArrayList<>(Arrays.asList(choiceFields()));
        // Copying into an ArrayList makes add possible; "titel" goes in front of the 90 choice
        // fields, giving 91.
        fields.add(0, "titel");
        return fields.toArray(new String[0]);
    }

    /** fills a key -> name map and its reverse from the two arrays (or the "key=name|..." text) */
    private static void names(HashMap<String, String> byKey, HashMap<String, String> byName, String[] keys, String[] labels) {
        // keys and labels are paired by index and must be the same length, or the loop reads past
        // the end of labels. If two keys share a label, the reverse map keeps the key listed last.
        for (int i = 0; i < keys.length; i++) {
            byKey.put(keys[i], labels[i]);
            byName.put(labels[i], keys[i]);
        }
    }

    static {
        // the lists a new user starts with
        soundGroups = defaultLanguages();
        // The default lists are written to the stored names only; the other names of their LISTS
        // rows point at them from the first shareLists, in the last static block. The constant
        // arrays are cloned, so editing a list in place never changes the constants.
        mediumGroups = mediaTypeKeys();
        fskGroups = FSK.clone();
        regionalCodeGroups = REGIONAL_CODES.clone();
        filmpreisGroups = AWARDS.clone();
        // A second call gives an independent key array for the lookup maps below, separate from
        // the mediumGroups list.
        String[] mediaKeys = mediaTypeKeys();
        String[] mediaNames = new String[mediaKeys.length];
        // Splits the same string in the same order as mediaTypeKeys, so mediaNames[i] is the name
        // of mediaKeys[i]: "dvd=DVD" gives key "dvd" and name "DVD".
        String[] entries = MEDIA_TYPES.split("\\|");
        for (int i = 0; i < entries.length; i++) {
            mediaNames[i] = entries[i].substring(entries[i].indexOf('=') + 1);
        }
        // FSK: key -> name (lists, toolbar, statistics, export), key -> text (tooltips) and name -> key
        fskLabels = fskNames = fskTexts = fskDisplayNames = coverNames = new HashMap<>();
        // Each chained line creates one HashMap that all names of the line share; this one and the
        // chain above it hold the FSK key-to-name and name-to-key maps.
        fskValuesByLabel = fskKeys = fskCodes = iconNames = stringSettingOverrides = new HashMap<>();
        // Fills both directions at once: fskLabels maps "18" to "FSK 18", and fskValuesByLabel
        // maps "FSK 18" back to "18".
        names(fskLabels, fskValuesByLabel, FSK, FSK_LABELS);
        fskTooltips = fskToolTips = fskDescriptions = new HashMap<>();
        // Only key to text is kept here; the reverse map is created and dropped, since nothing
        // looks FSK keys up by their long text.
        names(fskTooltips, new HashMap<>(), FSK, FSK_TEXTS);
        // An ArrayList copy, so the list can be edited without changing FSK.
        defaultFskKeys = new ArrayList<>(Arrays.asList(FSK));
        // media types
        mediaTypeLabels = mediaTypeNames = mediaTypeTexts = typeNames = typeDisplayNames = backdropNames = new HashMap<>();
        mediaTypesByLabel = mediaTypeKeys = mediaTypeCodes = typeKeys = stringSettingOverridesB = new HashMap<>();
        // Fills media type key to name and name to key, so "dvd" maps to "DVD" and "DVD" back to
        // "dvd".
        names(mediaTypeLabels, mediaTypesByLabel, mediaKeys, mediaNames);
        // The tooltip names refer to the label map itself, so a media type tooltip shows its name.
        mediaTooltips = mediaTypeTooltips = mediaTypeLabels;
        defaultTypeKeys = new ArrayList<>(Arrays.asList(mediaKeys));
        // The second key array from above, not the mediumGroups list, so a user edit of the media
        // type list does not change it.
        allMediaTypes = mediaKeys;
        // regional codes
        regionCodeLabels = regionCodeNames = regionCodeTexts = regionDescriptions = regionTooltips = new HashMap<>();
        // Key to text only, as for the FSK tooltips: "B" maps to "Region B (Europa, Afrika,
        // Australien)".
        names(regionCodeLabels, new HashMap<>(), REGIONAL_CODES, REGIONAL_CODE_TEXTS);
        // A clone, so it is independent of regionalCodeGroups and of the constant array.
        regionalCodeNames = REGIONAL_CODES.clone();
        // awards ("gelöschte hinzufügen" of the awards page)
        symbolNames = AWARDS.clone();
        // countries: name -> flag code (also the valid OFDb names), IMDb name -> OFDb name
        countryNames = countryAliases = countryReplacements = new HashMap<>();
        for (String entry : COUNTRIES.split("\\|")) {
            // Each entry splits into German name, flag code and English name.
            String[] parts = entry.split("=");
            countryCodes.put(parts[0], parts[1]);
            // countryCodes and ofdbCountries are two maps with the same content, German name to
            // flag code: "Großbritannien" gives "gb". Two German names may share a code, since the
            // code is only the value.
            ofdbCountries.put(parts[0], parts[1]);
            // The English name maps to the German one, so "UK" gives "Großbritannien";
            // countryAliases and countryReplacements refer to this same map.
            countryNames.put(parts[2], parts[0]);
        }
        // genres: the OFDb names, IMDb name -> OFDb name
        for (String genre : OFDB_GENRES) {
            // Maps each OFDb genre to itself, so a lookup in it tells whether a genre name is a
            // valid OFDb name.
            ofdbGenres.put(genre, genre);
        }
        // genreNames, genreAliases and genreReplacements become one new map, replacing the empty
        // maps they were declared with.
        genreNames = genreAliases = genreReplacements = new HashMap<>();
        for (String entry : IMDB_GENRES.split("\\|")) {
            // Splits at the first "=": "Sci-Fi=Science-Fiction" maps "Sci-Fi" to
            // "Science-Fiction".
            genreNames.put(entry.substring(0, entry.indexOf('=')), entry.substring(entry.indexOf('=') + 1));
        }
        // the column labels and element captions under their other names
        FIELD_LABELS = paletteLabels = tabTitles = fieldLabels;
        // Together with the block after labelKeys, this makes eight names refer to labelColumns,
        // the label-to-key map; FIELD_LABELS, paletteLabels and tabTitles refer to fieldLabels in
        // the same way.
        fieldNamesByLabel = groupKeys = tabKeysByTitle = labelColumns;
        // The three caption names become one map, the one elementLabels was declared with.
        defaultCaptions = elementCaptions = elementLabels;
        HELP_TEXT = mediaTypeLabels;
        // tooltips of the FSK and regional code icon combos
        otherNames.putAll(regionCodeLabels);
        // Regional code texts go in first and FSK names second, so for a key present in both, such
        // as "0" or "6", the FSK name is kept; "B" keeps its region text.
        otherNames.putAll(fskLabels);
    }
    // ==== value lists end ====

    // ==== tail begin ====

    private static Font font(String spec) {
        // split runs before the try, so a null spec throws out of the method; only the parsing
        // below is guarded.
        String[] parts = spec.split(",");
        try {
            // Uses the first three parts; for "Dialog,1,12,<argb>" this is a bold Dialog font of
            // size 12.
            return new Font(parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            // A spec with fewer than three parts or a style or size that is not a number falls
            // back to plain Dialog at size 12 instead of failing.
            return new Font("Dialog", Font.PLAIN, 12);
        }
    }

    private static Color fontColor(String spec) {
        String[] parts = spec.split(",");
        try {
            // The fourth part is read as an int and built with hasalpha true, so its top byte
            // becomes the alpha.
            return new Color(Integer.parseInt(parts[3]), true);
        } catch (RuntimeException e) {
            // A spec with fewer than four parts or a colour that is not a number gives black.
            return Color.BLACK;
        }
    }

    /** makes the fonts and colours the windows use from the font specs and ARGB settings */
    public static void applySettings() {
        // Shares first, so every list and value name is in step before the look is rebuilt and
        // before any caller reads the new fonts.
        shareLists();
        // Each font field gets its own Font from one of the specs; several fields read the same
        // spec, so one setter call changes all of them at the next applySettings.
        boldLabelFont = font(titleSmallFontSettings);
        buttonFont = font(smallFontSettings);
        buttonTextFont = font(smallFontSettings);
        comboFont = font(textFontSettings);
        defaultAwardFont = font(awardsFontSettings);
        defaultFont = font(textFontSettings);
        dialogPlainFont = font(textFontSettings);
        fieldFont = font(textFontSettings);
        font = font(textFontSettings);
        GUI_FONT = font(textFontSettings);
        headerFont = font(titleSmallFontSettings);
        headingFont = font(titleSmallFontSettings);
        iconComboFont = font(textFontSettings);
        inputFont = font(textFontSettings);
        itemFont = font(textFontSettings);
        labelFont = font(titleSmallFontSettings);
        largeAwardFont = font(awardsFontSettings);
        largeAwardsFont = font(awardsFontSettings);
        linkFont = font(textFontSettings);
        listFont = font(textFontSettings);
        menuFont = font(smallFontSettings);
        noteFont = font(textFontSettings);
        pdfFont = font(textFontSettings);
        ratingFont = font(textFontSettings);
        selectedElementFont = font(titleSmallFontSettings);
        selectedTextFont = font(textFontSettings);
        SMALL_FONT = font(smallFontSettings);
        smallAwardsFont = font(awards2FontSettings);
        statusFont = font(smallFontSettings);
        subtitleFont = font(titleSmallFontSettings);
        tabFont = font(titleSmallFontSettings);
        TABLE_HEADER_FONT = font(titleSmallFontSettings);
        tableFont = font(tableFontSettings);
        textFont = font(textFontSettings);
        textPaneFont = font(textFontSettings);
        titleFont = font(titleSmallFontSettings);
        // Each colour field gets its own Color from one of the ARGB settings with hasalpha true,
        // so the alpha byte of the stored int is kept; several fields read the same setting.
        alternateRowBackground = new Color(backGroundColorSecondRowRGB, true);
        alternateRowColor = new Color(backGroundColorSecondRowRGB, true);
        altRowColor = new Color(backGroundColorSecondRowRGB, true);
        arrowBackground = new Color(backGroundColorActiveComponentsRGB, true);
        backgroundColor = new Color(backGroundColorLightRGB, true);
        backgroundColorBox = new Color(backGroundColorLightRGB, true);
        // Font colours come from the fourth part of a font spec, most of them from
        // textFontSettings, so changing that spec's colour recolours labels, fields, menus and
        // tables together.
        boldLabelFontColor = fontColor(textFontSettings);
        BORDER_COLOR = new Color(backGroundColorDarkerRGB, true);
        borderCheckBox = new Color(settingsPanelBorderColorRGB, true);
        borderColor = new Color(backGroundColorDarkerRGB, true);
        borderHighlight = new Color(backGroundColorDarkerRGB, true);
        buttonBackground = new Color(backGroundColorLightRGB, true);
        buttonBorderColor = new Color(backGroundColorDarkerRGB, true);
        buttonFontColor = fontColor(textFontSettings);
        buttonForeground = fontColor(textFontSettings);
        buttonPanelBackground = new Color(backGroundColorLightRGB, true);
        buttonTextColor = fontColor(textFontSettings);
        checkBoxBackground = new Color(backGroundColorActiveComponentsRGB, true);
        checkPanelBackground = new Color(backGroundColorLightRGB, true);
        comboBackground = new Color(backGroundColorActiveComponentsRGB, true);
        comboForeground = fontColor(textFontSettings);
        darkNavyColor = new Color(backGroundColorHeaderRGB, true);
        defaultBackground = new Color(backGroundColorLightRGB, true);
        defaultColor = fontColor(textFontSettings);
        defaultFontColor = fontColor(textFontSettings);
        defaultForeground = fontColor(textFontSettings);
        defaultSelectionColor = new Color(backGroundColorSelectedRowRGB, true);
        dialogPlainTextColor = fontColor(textFontSettings);
        disabledColor = new Color(backGroundColorInactiveComponentsRGB, true);
        emptyBackground = new Color(backGroundColorMustFieldsRGB, true);
        emptyFieldColor = new Color(backGroundColorMustFieldsRGB, true);
        enabledColor = new Color(backGroundColorActiveComponentsRGB, true);
        errorBackground = new Color(backGroundColorMustFieldsRGB, true);
        evenRowColor = new Color(backGroundColorActiveComponentsRGB, true);
        fieldBackground = new Color(backGroundColorActiveComponentsRGB, true);
        fieldColor = fontColor(textFontSettings);
        fieldForeground = fontColor(textFontSettings);
        focusColor = new Color(backGroundColorSelectedRowRGB, true);
        foregroundColor = fontColor(textFontSettings);
        frameBorderColor = new Color(backGroundColorDarkerRGB, true);
        GUI_FONT_COLOR = fontColor(textFontSettings);
        headerBackground = new Color(backGroundColorDarkRGB, true);
        headerColor = fontColor(titleSmallFontSettings); // the colour of headerFont (labels and the update result table header)
        headerForeground = fontColor(textFontSettings);
        headingColor = fontColor(textFontSettings);
        highlightColor = new Color(backGroundColorSelectedRowRGB, true);
        hoverColor = new Color(foreGroundColorInactiveComponentsRGB, true);
        iconColor = new Color(borderColorFixedTableRGB, true);
        iconComboFontColor = fontColor(textFontSettings);
        iconHoverColor = new Color(backGroundColorSelectedRowRGB, true);
        iconStyle = fontColor(textFontSettings);
        inputFontColor = fontColor(textFontSettings);
        inputForeground = fontColor(textFontSettings);
        itemBackground = new Color(backGroundColorActiveComponentsRGB, true);
        itemForeground = fontColor(textFontSettings);
        LABEL_FG_COLOR = fontColor(textFontSettings);
        labelColor = fontColor(textFontSettings);
        labelFontColor = fontColor(textFontSettings);
        labelForeground = fontColor(textFontSettings);
        lentBackground = new Color(backGroundColorRentRowRGB, true);
        lentColor = new Color(backGroundColorRentRowRGB, true);
        lentRowColor = new Color(backGroundColorRentRowRGB, true);
        lightBackgroundColor = new Color(backGroundColorLightRGB, true);
        LINE_COLOR = new Color(backGroundColorDarkerRGB, true);
        linkColor = fontColor(textFontSettings);
        listForeground = fontColor(textFontSettings);
        MANDATORY_FIELD = new Color(backGroundColorMustFieldsRGB, true);
        MANDATORY_FIELD_GET = new Color(backGroundColorMustFieldsRGB, true);
        MARKER_COLOR = new Color(backGroundColorSelectedRowRGB, true);
        menuBackground = new Color(backGroundColorLightRGB, true);
        menuBackgroundColor = new Color(backGroundColorLightRGB, true);
        menuFontColor = fontColor(textFontSettings);
        menuForeground = fontColor(textFontSettings);
        missingValueBackground = new Color(backGroundColorMustFieldsRGB, true);
        MOVIE_TABLE_2ND_ROW_BG_COLOR = new Color(backGroundColorSecondRowRGB, true);
        MOVIE_TABLE_BG_COLOR = new Color(backGroundColorLightRGB, true);
        MOVIE_TABLE_HEADER_BG_COLOR = new Color(backGroundColorDarkRGB, true);
        MOVIE_TABLE_HEADER_FG_COLOR = new Color(backGroundColorDarkerRGB, true);
        mustFieldBackground = new Color(backGroundColorMustFieldsRGB, true);
        normalBackground = new Color(backGroundColorLightRGB, true);
        normalFieldColor = new Color(backGroundColorActiveComponentsRGB, true);
        noteColor = fontColor(textFontSettings);
        oddRowColor = new Color(backGroundColorSecondRowRGB, true);
        optionPanelBackground = new Color(backGroundColorLightRGB, true);
        optionPanelBorderColor = new Color(backGroundColorDarkerRGB, true);
        ownColor = fontColor(textFontSettings);
        paleBackgroundColor = new Color(backGroundColorLightRGB, true);
        panelBackground = new Color(backGroundColorLightRGB, true);
        panelBackgroundColor = new Color(backGroundColorLightRGB, true);
        panelColor = new Color(backGroundColorLightRGB, true);
        pdfFontColor = fontColor(textFontSettings);
        popupBackground = new Color(backGroundColorLightRGB, true);
        popupSelectionColor = new Color(backGroundColorSelectedRowRGB, true);
        pressedBackground = new Color(backGroundColorSelectedRowRGB, true);
        progressBackground = new Color(backGroundColorLightRGB, true);
        progressForeground = fontColor(textFontSettings);
        radioBackground = new Color(backGroundColorLightRGB, true);
        ratingBackground = new Color(backGroundColorLightRGB, true);
        ratingBorderColor = new Color(backGroundColorDarkerRGB, true);
        ratingForeground = fontColor(textFontSettings);
        requiredBackground = new Color(backGroundColorMustFieldsRGB, true);
        requiredEmptyColor = new Color(backGroundColorMustFieldsRGB, true);
        rowBackground = new Color(backGroundColorActiveComponentsRGB, true);
        rowColor = new Color(backGroundColorActiveComponentsRGB, true);
        rowColorEven = new Color(backGroundColorActiveComponentsRGB, true);
        selectedBackground = new Color(backGroundColorSelectedRowRGB, true);
        selectedColor = new Color(backGroundColorSelectedRowRGB, true);
        selectedElementColor = new Color(backGroundColorSelectedRowRGB, true);
        selectedRowColor = new Color(backGroundColorSelectedRowRGB, true);
        selectedTextColor = new Color(selectedTextColorDetailBoxRGB, true);
        selectionBackground = new Color(backGroundColorSelectedRowRGB, true);
        selectionBackgroundColor = new Color(backGroundColorSelectedRowRGB, true);
        selectionColor = new Color(backGroundColorSelectedRowRGB, true);
        separatorColor = new Color(backGroundColorDarkerRGB, true);
        serverActiveColor = new Color(backgroundColorServerOnRGB, true);
        SMALL_FONT_COLOR = fontColor(textFontSettings);
        statusForeground = fontColor(textFontSettings);
        statusOnColor = new Color(backgroundColorServerOnRGB, true);
        tabForeground = fontColor(textFontSettings);
        tableBorderColor = new Color(backGroundColorDarkerRGB, true);
        tableForeground = fontColor(textFontSettings);
        tableHeaderColor = new Color(backGroundColorDarkRGB, true);
        tableRowColor = new Color(backGroundColorSelectedRowRGB, true);
        tableSelectionColor = new Color(backGroundColorSelectedCoverRGB, true);
        textColor = fontColor(textFontSettings);
        textFieldColor = new Color(backGroundColorActiveComponentsRGB, true);
        textPaneForeground = fontColor(textFontSettings);
        unusedTabColor = new Color(unusedTabColorEditBoxRGB, true);
        updatedFieldColor = new Color(backGroundColorSelectedCoverButtonRGB, true);
        validBackground = new Color(backGroundColorActiveComponentsRGB, true);
        // These rating and bar colours are fixed literals, not settings, so they stay the same
        // whatever look is configured.
        ofdbColor = new Color(-1678336, true);
        ofdbRatingColor = new Color(-1678336, true);
        imdbColor = new Color(-1332, true);
        imdbRatingColor = new Color(-14336, true);
        selfRatingColor = new Color(backgroundColorServerOnRGB, true);
        ratingColor = new Color(-1678336, true);
        ratingEmptyColor = new Color(backGroundColorInactiveComponentsRGB, true);
        barColorLow = new Color(-13369600, true);
        barColorMid = new Color(-256, true);
        barColorHigh = new Color(-23296, true);
        barColorMax = new Color(-65536, true);
        defaultAwardColor = fontColor(awardsFontSettings);
        largeAwardColor = fontColor(awardsFontSettings);
        largeAwardsColor = fontColor(awardsFontSettings);
        // The small award colour uses the second awards spec, while the other award colours use
        // the first.
        smallAwardsColor = fontColor(awards2FontSettings);
        scrollBarColor = new Color(backGroundColorRentRowRGB, true);
        existingColor = new Color(backgroundColorServerOnRGB, true);
    }

    /** the settings a config file holds (all DbConfigFile writes), as they are before any config is read */
    private static final String[] CONFIG_FIELDS = {
           "configFlags", "filterGroups", "sortTitleWithoutArticle",
           "sortOrgTitleWithoutArticle", "sortDirectorByLastName", "sortActorByLastName", "articleSortingActive",
           "columns", "sorting", "ratingSorting", "hintTooltips", "coverSorting", "defaultValuesMediaInfo",
           "titleFlags", "startSettings", "treeKnotPosition", "lastCoverType", "filterDBGroups", "startParameter",
           "columnsDirectoryImport", "columnsMediaInfoDirectoryImport", "symbolleisteButtons",
           "symbolleisteAuswahlboxen", "symbolleisteSortierung", "lagerortGroups", "egFormat", "egPrefix",
           "egSuffix", "egMaxLength", "egCopyToClipboard", "egReplaceSpecialChars", "egOriginalChars",
           "egReplaceSign", "verknuepfungGroups", "kommentarGroups", "editionGroups", "replaceOldCharGroups",
           "replaceNewCharGroups", "articleGroups", "searchCheckBoxSelection", "bildformatGroups", "tvnormGroups",
           "farbenGroups", "fskGroups", "regionalCodeGroups", "mediumGroups", "filmpreisGroups", "soundGroups",
           "videocontainerGroups", "videocodecGroups", "videoframerateGroups", "videoaspectGroups",
           "audiocodecGroups", "audiobitratenmodusGroups", "audiosamplingrateGroups", "audiokanalmodusGroups",
           "comboBox1Groups", "comboBox2Groups", "comboBox3Groups", "comboBox4Groups", "egFormatGroups",
           "egPrefixGroups", "egSuffixGroups", "egReplaceSignGroups", "cellWidths", "updateCellWidths",
           "updateFields", "mustFields", "cellAlignments", "enableServerAutoStart", "showSymbolleiste",
           "showLagerortFilterTabs", "disableTableWhenAddMovie", "doubleClickForEditBox", "allowCoverSwitch",
           "programmIcon", "pfadBanner", "fskDir", "pfadSymbole", "pfadTabs", "showHeader", "sortMyNrNumeric",
           "showAudioPics", "showAwardPics", "showFlags", "showLaenderkuerzel", "imdbPrimary", "quickInfoHeight",
           "quickInfoWidth", "quickInfoDateRange", "editAfterAdd", "showOwnComboBoxArrow", "titleToClipboard",
           "addOneSearchResultDirectly", "showOTitleAsMainTitle", "searchSortTypeIndex", "detailBoxGroup",
           "titelOrEAN", "searchTypeIndex", "searchPatternIndex", "searchAllDBs", "backupDir", "autoBackupDirs",
           "autoBackupModus", "autoBackupSicherheitsabfrageAnzeigen", "autoBackupErfolgsmeldungAnzeigen",
           "autoBackupPfadImmerAuswaehlen", "autoBackupDatum", "htmlDir", "csvDir", "excelDir", "pdfDir",
           "kodiDir", "lastCoverDirectory", "imageDir", "symlinkDir", "importCsvDir", "importDir",
           "rcVersionId", "versionAppId", "versionDontShowId", "proxySettings", "windowFullScreen",
           "windowSizePosition", "settingsBoxSizePosition", "settingsBoxQuickInfoSizePosition",
           "statisticBoxSizePosition", "searchBoxSizePosition", "editBoxSizePosition", "detailBoxSizePosition",
           "sortBoxSizePosition", "episodenGeneratorEnabled", "episodenGeneratorSizePosition",
           "batchBoxSizePosition", "addMovieBoxSizePosition", "importBoxSizePosition", "updateBoxSizePosition",
           "fileChooserSize", "imageChooserSize", "quickinfo", "quickinfoRefresh", "quickInfoScrollOnTop",
           "plotHeightEditBox", "plotHeightDetailBox", "importAllFields", "programmUpdateInfoAnzeigen",
           "lastNorlaVanMessage", "showMediaInfoHint", "showExcelCoverImage", "kommentarTrennzeichen",
           "lagerortTrennzeichen", "stapelverarbeitungBackupErstellen", "stapelverarbeitungTextErsetzen",
           "stapelverarbeitungSortierungNach", "stapelverarbeitungAusgewaehlteOben",
           "stapelverarbeitungInfoFilterAnzeigen", "fileSizeIndex", "videoDurationTyp", "kommentarTabPosition",
           "startLockType", "eanUndLabelAufEditUebersichtTab", "alternativtitelAufEditUebersichtTab",
           "lagerortUndMyNrAufEditUebersichtTab", "awardsAufDetailUebersichtTab", "filmpreiseOhneSockel",
           "autorAufDetailAnzeigen", "fskUngeprueftAuswerten", "showArticleList", "lastOfdbUpdateId",
           "lastImdbUpdateId", "lastVideoInfosUpdateId", "onlyImportOFDbMovies", "showFolderAsTitel",
           "ebeneIndex", "ebeneVergleichIndex", "checkSelfImageSize", "logExport", "backgroundColorServerOnRGB",
           "unusedTabColorEditBoxRGB", "selectedTextColorDetailBoxRGB", "liveSucheDelay", "quickInfoDelay",
           "tableFixedColumns", "cellLinesHorizontalAlignment", "cellLinesVerticalAlignment", "titleStyle",
           "originalTitleStyle", "alternativeTitleStyle", "showTooltips", "tooltipMaxLines", "tooltipMaxZeichen",
           "showImageTooltips", "showQuickInfoTooltips", "quickInfoTooltipMaxLines", "quickInfoTooltipMaxZeichen",
           "showQuickInfoImageTooltips", "cellHeight", "cellLines", "cellCoverWidth", "cellTabCoverWidth",
           "quickInfoCoverWidth", "hideNumber", "pfadButtons", "pfadDialog", "smallFontSettings",
           "textFontSettings", "titleFontSettings", "titleSmallFontSettings", "titleBigFontSettings",
           "settingFontSettings", "titleSettingFontSettings", "dialogFontSettings", "tableFontSettings",
           "tooltipFontSettings", "awardsFontSettings", "awards2FontSettings", "backGroundColorHeaderRGB",
           "backGroundColorLightRGB", "backGroundColorDarkRGB", "backGroundColorSelectedRowRGB",
           "backGroundColorSelectedCoverRGB", "backGroundColorDarkerRGB", "backGroundColorSecondRowRGB",
           "backGroundColorSelectedCoverButtonRGB", "foreGroundColorSelectionRGB",
           "foreGroundColorInactiveComponentsRGB", "backGroundColorInactiveComponentsRGB",
           "backGroundColorActiveComponentsRGB", "backGroundColorRentRowRGB", "borderColorFixedTableRGB",
           "settingsPanelBorderColorRGB", "backGroundColorMustFieldsRGB", "pfadButtonsTheme", "pfadDialogTheme",
           "smallFontThemeSettings", "textFontThemeSettings", "titleFontThemeSettings",
           "titleSmallFontThemeSettings", "titleBigFontThemeSettings", "settingFontThemeSettings",
           "titleSettingFontThemeSettings", "dialogFontThemeSettings", "tableFontThemeSettings",
           "awardsFontThemeSettings", "awards2FontThemeSettings", "backGroundColorHeaderThemeRGB",
           "backGroundColorLightThemeRGB", "backGroundColorDarkThemeRGB", "backGroundColorSelectedRowThemeRGB",
           "backGroundColorSelectedCoverThemeRGB", "backGroundColorDarkerThemeRGB",
           "backGroundColorSecondRowThemeRGB", "backGroundColorSelectedCoverButtonThemeRGB",
           "foreGroundColorSelectionThemeRGB", "foreGroundColorInactiveComponentsThemeRGB",
           "backGroundColorInactiveComponentsThemeRGB", "backGroundColorActiveComponentsThemeRGB",
           "backGroundColorRentRowThemeRGB", "borderColorFixedTableThemeRGB", "settingsPanelBorderColorThemeRGB",
           "backGroundColorMustFieldsThemeRGB", "backgroundColorServerOnThemeRGB",
           "unusedTabColorEditBoxThemeRGB", "selectedTextColorDetailBoxThemeRGB", "showWarnungMussFelder",
           "mustFieldsYearSettings"};
    /**
     * Filled once at class load with copies of every CONFIG_FIELDS value as it stands after
     * applySettings; applyDefaults can put it back.
     */
    public static HashMap<String, Object> defaultConfig = new HashMap<>();

    private static Object copy(Object value) {
        // Arrays are copied through java.lang.reflect.Array, so primitive arrays such as int[] and
        // boolean[] work as well as String[] and File[]; the copy is shallow.
        if (value != null && value.getClass().isArray()) {
            int length = java.lang.reflect.Array.getLength(value);
            Object copy = java.lang.reflect.Array.newInstance(value.getClass().getComponentType(), length);
            System.arraycopy(value, 0, copy, 0, length);
            return copy;
        }
        // LinkedHashMap is tested before HashMap because it is a subclass of HashMap and the
        // HashMap branch would lose its order.
        if (value instanceof LinkedHashMap) {
            return new LinkedHashMap<>((LinkedHashMap<?, ?>) value);
        }
        if (value instanceof HashMap) {
            // The copy is shallow: the inner maps of updateFields stay shared between the live
            // setting and its copy.
            return new HashMap<>((HashMap<?, ?>) value);
        }
        if (value instanceof ArrayList) {
            return new ArrayList<>((ArrayList<?>) value);
        }
        // Strings, boxed numbers, booleans and File objects are returned as they are, since they
        // are not changed in place.
        return value;
    }

    /** puts the given settings back, e.g. defaultConfig before a new config file is written */
    public static void applyDefaults(HashMap<String, Object> values) {
        // Each entry sets the public field of that name to a copy, so the map passed in,
        // defaultConfig for instance, is never handed out and stays as it was.
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            try {
                AppSettings.class.getField(entry.getKey()).set(null, copy(entry.getValue()));
            } catch (ReflectiveOperationException e) {
                // A name that is not a public field stops the loop with IllegalStateException;
                // fields set before it keep their new values.
                throw new IllegalStateException(e);
            }
        }
        // applySettings shares the restored stored names to their other names and rebuilds the
        // fonts and colours; the stored names are checked first in each row, so the restored
        // values win.
        applySettings();
    }

    static {
        // Runs after every static field and block above, so shareLists sees all default lists;
        // this is the first shareLists call, which points every other name at its row's starting
        // value.
        applySettings();
        for (String name : CONFIG_FIELDS) {
            try {
                // The snapshot is taken after applySettings, so it holds the shared values;
                // copying keeps later in-place edits of the live arrays and maps out of
                // defaultConfig.
                defaultConfig.put(name, copy(AppSettings.class.getField(name).get(null)));
            } catch (ReflectiveOperationException e) {
                // A name in CONFIG_FIELDS that is not a public field makes class initialisation
                // fail, so that list has to follow any renaming of a field.
                throw new IllegalStateException(e);
            }
        }
    }
    // ==== tail end ====

	// Other names under which callers reach the members above.
	public static final HashMap<String, String> labels = fieldLabels;
	/**
	 * Each of these methods forwards to the member named in its body, so it behaves exactly like
	 * that member, including its shareLists calls and its normalising of null.
	 */
	public static HashMap<String, Boolean> getRequiredFields() { return getMustFields(); }
	public static HashMap<String, Boolean> requiredFields() { return getMustFields(); }
	public static HashMap<String, Image> getImageCache() { return getImages(); }
	public static boolean[] getBoolTripleA() { return getTitleFlags(); }
	public static HashMap<String, Boolean> getMandatoryFields() { return getMustFields(); }
	public static final HashMap<String, String> labelNames = fieldLabels;
	public static HashMap<String, Boolean> mandatoryFields() { return getMustFields(); }
	public static String[] getVisibleColumns() { return getColumns(); }
	/**
	 * Like setPfadButtons, writes pfadButtons and toolBarIconPath; buttonPrefix follows at the
	 * next shareLists.
	 */
	public static void setButtonsDir(String value) { setPfadButtons(value); }
	public static HashMap<String, HashMap<String, Integer>> getStringCountMap() { return getUpdateFields(); }
	public static File[] getBackupDirs() { return getAutoBackupDirs(); }
	public static final HashMap<String, String> columnTitles = fieldLabels;
	public static File[] getBackupDirectories() { return getAutoBackupDirs(); }
	/**
	 * Returns the backup folder through folder, so null when none is set.
	 */
	public static File getDefaultDirectory() { return getBackupDir(); }
	public static File getDirectoryH() { return getImageDir(); }
	public static int[] getDisplayFlags() { return getHintTooltips(); }
	public static void setDialogDir(String value) { setPfadDialog(value); }
	public static HashMap<String, HashMap<String, Integer>> getUpdateSettings() { return getUpdateFields(); }
	public static boolean[] getBoolQuadA() { return getConfigFlags(); }
	public static void setThumbRows(int value) { setCellCoverWidth(value); }
	public static HashMap<String, HashMap<String, Integer>> getSourceSettings() { return getUpdateFields(); }
	public static void setTableBoldFont(String value) { setTitleSettingFontSettings(value); }
	public static void setTextColor(int value) { setForeGroundColorSelectionRGB(value); }
	public static void setFieldColor(int value) { setBackGroundColorSecondRowRGB(value); }
	public static HashMap<String, HashMap<String, Integer>> getUpdateColumns() { return getUpdateFields(); }
	public static File getBackupPath() { return getBackupDir(); }
	public static void setDirectoryH(String value) { setImageDir(value); }
	public static int[] displayFlags() { return getHintTooltips(); }
	public static File getCsvExportPath() { return getCsvDir(); }
	public static File getHtmlExportPath() { return getHtmlDir(); }
	public static void setTextFont(String value) { setTextFontSettings(value); }
	public static void setSmallFont(String value) { setSmallFontSettings(value); }
	public static void setSmallBoldFont(String value) { setTitleSmallFontSettings(value); }
	public static void setBoldFont(String value) { setTitleFontSettings(value); }
	public static void setTitleFont(String value) { setTitleBigFontSettings(value); }
	public static void setTabFont(String value) { setDialogFontSettings(value); }
	public static void setHighlightFont(String value) { setAwardsFontSettings(value); }
	public static void setButtonFont(String value) { setAwards2FontSettings(value); }
	public static void setBackgroundColor(int value) { setBackGroundColorLightRGB(value); }
	public static void setPanelColor(int value) { setBackGroundColorDarkRGB(value); }
	public static void setAlternateRowColor(int value) { setBackGroundColorRentRowRGB(value); }
	public static void setSuccessColor(int value) { setBackgroundColorServerOnRGB(value); }
	public static void setUnusedTabColor(int value) { setUnusedTabColorEditBoxRGB(value); }
	public static void setSelectedTextColor(int value) { setSelectedTextColorDetailBoxRGB(value); }
	public static void setShowHintTooltips(int hints, int width, int images) { setHintTooltips(hints, width, images); }
	public static void setSaveParameterPerDb(boolean filters, boolean table, boolean look, boolean mustFields) { setConfigFlags(filters, table, look, mustFields); }
	public static void setBannerDir(String value) { setPfadBanner(value); }
	public static void setSymbolsDir(String value) { setPfadSymbole(value); }
	public static HashMap<String, HashMap<String, Integer>> getModuleSettings() { return getUpdateFields(); }
	public static boolean isCustomLook() { return isShowOwnComboBoxArrow(); }
	public static void setButtonsFolder(String value) { setPfadButtons(value); }
	public static void setDialogFolder(String value) { setPfadDialog(value); }
	public static void setCaptionFont(String value) { setDialogFontSettings(value); }
	public static void setAltRowColor(int value) { setBackGroundColorSelectedCoverButtonRGB(value); }
	public static void setSelectionBorderColor(int value) { setForeGroundColorInactiveComponentsRGB(value); }
	public static void setFieldBorderColor(int value) { setBackGroundColorRentRowRGB(value); }
	public static void setMarkerColor(int value) { setBackgroundColorServerOnRGB(value); }
	public static void setAlignment(String horizontal, String vertical) { setCellLinesAlignments(horizontal, vertical); }
	public static void setFilmDefaults(Map<String, String> value) { setDefaultValues(value); }
	public static void setButtonSet(String value) { setPfadButtons(value); }
	public static void setDialogSet(String value) { setPfadDialog(value); }
	public static void setDialogBackground(String value) { setTextFontSettings(value); }
	public static void setButtonBackground(String value) { setSmallFontSettings(value); }
	public static void setButtonText(String value) { setTitleSmallFontSettings(value); }
	public static void setPanelBackground(String value) { setTitleFontSettings(value); }
	public static void setLabelText(String value) { setTitleBigFontSettings(value); }
	public static void setLabelBackground(String value) { setSettingFontSettings(value); }
	public static void setSelectionBackground(String value) { setDialogFontSettings(value); }
	public static void setSelectionText(String value) { setTableFontSettings(value); }
	public static void setErrorColor(String value) { setAwardsFontSettings(value); }
	public static void setFrameColor(String value) { setAwards2FontSettings(value); }
	public static void setErrorColorRgb(int value) { setBackGroundColorLightRGB(value); }
	public static void setFrameColorRgb(int value) { setBackGroundColorDarkRGB(value); }
	public static void setWidgetColor(int value) { setBackGroundColorSelectedRowRGB(value); }
	public static void setIconColor(int value) { setBackGroundColorSecondRowRGB(value); }
	public static void setPressedColor(int value) { setForeGroundColorSelectionRGB(value); }
	public static void setTooltipColor(int value) { setBackGroundColorInactiveComponentsRGB(value); }
	public static void setInputColor(int value) { setBackGroundColorActiveComponentsRGB(value); }
	public static void setScrollColor(int value) { setBackGroundColorRentRowRGB(value); }
	public static void setLinkColor(int value) { setBorderColorFixedTableRGB(value); }
	public static void setAccentColor(int value) { setSettingsPanelBorderColorRGB(value); }
	public static void setShadowColor(int value) { setBackGroundColorHeaderRGB(value); }
	public static void setOutlineColor(int value) { setBackgroundColorServerOnRGB(value); }
	public static void setMenuColor(int value) { setUnusedTabColorEditBoxRGB(value); }
	public static void setWarningColor(int value) { setSelectedTextColorDetailBoxRGB(value); }
	public static File getCsvExportDir() { return getCsvDir(); }
	public static File getExcelExportDir() { return getExcelDir(); }
	public static void setRegionCodes(String[] value) { setRegionalCodes(value); }
	public static void setCombobox1Values(String[] value) { setComboBox1Values(value); }
	public static void setCombobox2Values(String[] value) { setComboBox2Values(value); }
	public static void setCombobox3Values(String[] value) { setComboBox3Values(value); }
	public static void setCombobox4Values(String[] value) { setComboBox4Values(value); }
	public static void setImageFormats(String[] value) { setPictureFormats(value); }
	/**
	 * Goes through setDatabaseProtection, so hasPassword and locked are derived again and the view
	 * is locked whenever a real password hash is stored.
	 */
	public static void setPasswordHash(String value) { setDatabaseProtection(value); }
	public static String[] getTableKeys() { return getColumns(); }
	public static boolean[] getSaveParameterPerDB() { return getConfigFlags(); }
	public static boolean[] getHideTitles() { return getTitleFlags(); }
	public static File getCoverDir() { return getLastCoverDirectory(); }
	public static boolean usesCustomUi() { return isShowOwnComboBoxArrow(); }
	public static boolean isCoverEnabled() { return isShowHeader(); }
	public static boolean isListEnabled() { return isShowSymbolleiste(); }
	public static boolean isHideCovers() { return isAllowCoverSwitch(); }
	public static HashMap<String, HashMap<String, Integer>> getSiteSettings() { return getUpdateFields(); }
	public static boolean useCustomComboUi() { return isShowOwnComboBoxArrow(); }
	public static boolean useComboBoxUI() { return isShowOwnComboBoxArrow(); }
	public static int[] getTooltipSettings() { return getHintTooltips(); }
	public static void setCsvExportPath(String value) { setCsvDir(value); }
	public static void setExcelExportPath(String value) { setExcelDir(value); }
	public static void setPdfExportPath(String value) { setPdfDir(value); }
	public static void setHtmlExportPath(String value) { setHtmlDir(value); }
	public static HashMap<String, HashMap<String, Integer>> getFieldSettings() { return getUpdateFields(); }
	public static void setSelectionColor(int value) { setBackGroundColorSelectedCoverButtonRGB(value); }
	/**
	 * Goes through setDataDir, so the value must end in "/" for the cover, thumbs and movies
	 * folders to be built right.
	 */
	public static void setPfadData(String value) { setDataDir(value); }
	public static void setPfadSelfImages(String value) { setImagesDir(value); }
	/**
	 * Goes through setFskDir, which calls shareLists, so the FSK folder's other names change at
	 * once.
	 */
	public static void setPfadFsk(String value) { setFskDir(value); }
	public static void setTitelOrEan(String value) { setTitelOrEAN(value); }
	public static void setSearchAllDbs(boolean value) { setSearchAllDBs(value); }
	public static void setCoverDir(String value) { setLastCoverDirectory(value); }
	public static void setFilterDbGroups(String[] value) { setFilterDBGroups(value); }
	/**
	 * The three flags are title, originaltitel and alternativtitel, in that order.
	 */
	public static void setHideTitles(boolean title, boolean original, boolean alternative) { setTitleFlags(title, original, alternative); }
	public static void setOnlyImportOfdbMovies(boolean value) { setOnlyImportOFDbMovies(value); }
	public static void setTableKeys(String[] value) { setColumns(value); }
	public static HashMap<String, String> getCellAlignment() { return getCellAlignments(); }
	public static void setCellAlignment(HashMap<String, String> value) { setCellAlignments(value); }
	public static HashMap<String, Image> imageCache() { return getImages(); }
	public static void setListEnabled(boolean value) { setShowSymbolleiste(value); }
	public static void setAutoScan(boolean value) { setShowLagerortFilterTabs(value); }
	public static void setAutoUpdate(boolean value) { setDisableTableWhenAddMovie(value); }
	public static void setAutoLogin(boolean value) { setDoubleClickForEditBox(value); }
	public static void setHideCovers(boolean value) { setAllowCoverSwitch(value); }
	public static void setLastModified(long value) { setLiveSucheDelay(value); }
	public static void setAutoSave(boolean value) { setProgrammUpdateInfoAnzeigen(value); }
	public static void setShowHidden(boolean value) { setShowArticleList(value); }
	public static void setShowSeries(boolean value) { setLogExport(value); }
	public static void setShowMovies(boolean value) { setCheckSelfImageSize(value); }
	public static void setThumbWidth(int value) { setCellHeight(value); }
	public static void setThumbColumns(int value) { setCellLines(value); }
	public static void setBoolTripleA(boolean title, boolean original, boolean alternative) { setTitleFlags(title, original, alternative); }
	public static void setTooltipFontSetting(String value) { setTooltipFontSettings(value); }
	public static void setMinListItems(int value) { setTooltipMaxLines(value); }
	public static void setMaxListItems(int value) { setTooltipMaxZeichen(value); }
	public static void setMinTags(int value) { setQuickInfoTooltipMaxLines(value); }
	public static void setMaxTags(int value) { setQuickInfoTooltipMaxZeichen(value); }
	public static void setActorsEnabled(boolean value) { setShowQuickInfoImageTooltips(value); }
	public static void setIntTripleA(int hints, int width, int images) { setHintTooltips(hints, width, images); }
	public static void setWindowHeight(int value) { setQuickInfoReservedWidth(value); }
	public static void setRetryDelay(int value) { setQuickInfoDateRange(value); }
	public static void setTextFontSetting(String value) { setTextFontSettings(value); }
	public static void setSmallFontSetting(String value) { setSmallFontSettings(value); }
	public static void setTitleSmallFontSetting(String value) { setTitleSmallFontSettings(value); }
	public static void setTitleFontSetting(String value) { setTitleFontSettings(value); }
	public static void setTitleBigFontSetting(String value) { setTitleBigFontSettings(value); }
	public static void setSettingFontSetting(String value) { setSettingFontSettings(value); }
	public static void setTitleSettingFontSetting(String value) { setTitleSettingFontSettings(value); }
	public static void setDialogFontSetting(String value) { setDialogFontSettings(value); }
	public static void setTableFontSetting(String value) { setTableFontSettings(value); }
	public static void setReportFontSetting(String value) { setAwardsFontSettings(value); }
	public static void setNoteFontSetting(String value) { setAwards2FontSettings(value); }
	public static void setThemeColor2(int value) { setBackGroundColorLightRGB(value); }
	public static void setThemeColor3(int value) { setBackGroundColorDarkRGB(value); }
	public static void setThemeColor4(int value) { setBackGroundColorSelectedRowRGB(value); }
	public static void setThemeColor5(int value) { setBackGroundColorSelectedCoverRGB(value); }
	public static void setThemeColor6(int value) { setBackGroundColorDarkerRGB(value); }
	public static void setThemeColor7(int value) { setBackGroundColorSecondRowRGB(value); }
	public static void setThemeColor8(int value) { setBackGroundColorSelectedCoverButtonRGB(value); }
	public static void setThemeColor9(int value) { setForeGroundColorSelectionRGB(value); }
	public static void setThemeColor10(int value) { setForeGroundColorInactiveComponentsRGB(value); }
	public static void setThemeColor11(int value) { setBackGroundColorInactiveComponentsRGB(value); }
	public static void setThemeColor12(int value) { setBackGroundColorActiveComponentsRGB(value); }
	public static void setThemeColor13(int value) { setBackGroundColorRentRowRGB(value); }
	public static void setThemeColor14(int value) { setBorderColorFixedTableRGB(value); }
	public static void setThemeColor15(int value) { setSettingsPanelBorderColorRGB(value); }
	public static void setThemeColor1(int value) { setBackGroundColorHeaderRGB(value); }
	public static void setFlagSettingE(boolean value) { setShowOwnComboBoxArrow(value); }
	public static void setStringCountMap(HashMap<String, HashMap<String, Integer>> value) { setUpdateFields(value); }
	public static void setStringPairB(String v0, String v1) { setDefaultValuesMediaInfo(v0, v1); }
	public static void setDataRoot(String value) { setDataDir(value); }
	/**
	 * Goes through setImagesDir, which calls shareLists, so ownGraphicsDir and graphicsDir follow
	 * at once.
	 */
	public static void setImagesDirectory(String value) { setImagesDir(value); }
	public static void setDirectoryA(String value) { setBackupDir(value); }
	public static void setDirectoryC(String value) { setCsvDir(value); }
	public static void setDirectoryD(String value) { setExcelDir(value); }
	public static void setDirectoryB(String value) { setHtmlDir(value); }
	public static void setDirectoryF(String value) { setKodiDir(value); }
	public static void setDirectoryG(String value) { setLastCoverDirectory(value); }
	public static void setDirectoryI(String value) { setSymlinkDir(value); }
	public static void setDirectoryK(String value) { setImportCsvDir(value); }
	public static void setDirectoryJ(String value) { setImportDir(value); }

	// Other names under which callers reach the members above.
	public static final HashMap<String, String> columnLabels = fieldLabels;
}

package app.ui;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringEscapeUtils;

/**
 * Writes the application's settings to UTF-8 XML files in AppSettings.configDir and loads them
 * back. config.txt holds the program-wide settings, and config_<name>.txt holds each profile or
 * database. Reading itself is done by loadSettings from the superclass.
 */
public final class DbConfigFile extends SettingsXmlHandler {
    private Component owner = null;


    /**
     * Without an owner, save errors are only printed and no dialog is shown.
     */
    DbConfigFile() {
    }


    DbConfigFile(Component owner) {
        this.owner = owner;
    }


    /**
     * The standard profile is created before the main config is read. A missing main config.txt is
     * then replaced by defaults and written back. Last, the current database's own config is
     * loaded, which can override the values from config.txt.
     */
    public final void loadConfigs() throws Exception {
        File profileFile = new File(AppSettings.configDir + "config_STANDARDPROFIL" + ".txt");
        if (!profileFile.exists()) {
            AppSettings.applyDefaults(AppSettings.defaultConfig);
            // The profile is saved from the current defaults with all four sections and without
            // database protection.
            saveConfig("STANDARDPROFIL", new boolean[]{true, true, true, true}, false);
        }

        File configFile = new File(AppSettings.configDir + "config.txt");
        if (configFile.exists()) {
            readMainConfig();
        } else {
            // The defaults are applied first so that the freshly written config.txt captures them,
            // not whatever values happened to be in memory.
            AppSettings.applyDefaults(AppSettings.defaultConfig);
            writeDefaultConfig();
        }
        // currentDbFile is read after the main config has been loaded, so it reflects the value
        // stored in config.txt when that file exists.
        AppSettings.startDbCommand = AppSettings.activeDatabase;
        loadConfig(AppSettings.activeDatabase, AppSettings.getConfigFlags(), true);
    }


    public final void readMainConfig() throws Exception {
        // The main file is read with all four sections enabled and no database settings.
        this.loadSettings(AppSettings.configDir + "config.txt", true, new boolean[]{true, true, true, true}, false);
        // The filter groups just loaded are handed straight back to applyFilterGroups, which
        // applies them to the running settings.
        AppSettings.applyFilterGroups(AppSettings.getFilterGroups());

        // Article-aware sorting stays active as long as at least one of the four sort-by-article
        // or sort-by-last-name options is set.
        if (!AppSettings.sortTitleWithoutArticle && !AppSettings.sortOrgTitleWithoutArticle
                && !AppSettings.sortDirectorByLastName && !AppSettings.sortActorByLastName) {
            AppSettings.articleSortingActive = false;
        } else {
            AppSettings.articleSortingActive = true;
        }
    }


    public final void loadConfig(String dbFile, boolean[] lastDbLoaded, boolean readDBSettings) throws Exception {
        File configFile = new File(AppSettings.configDir + "config_" + dbFile + ".txt");

        if (readDBSettings) {
            // The protection value is read and decrypted before the file is parsed. An exception
            // from the read or the decryption propagates, and the config file is not loaded.
            AppSettings.setDatabaseProtection(AppUtils.decrypt(AppSettings.readDatabaseProtection(dbFile)));
        }

        if (configFile.exists()) {
            this.loadSettings(AppSettings.configDir + "config_" + dbFile + ".txt", false, lastDbLoaded, readDBSettings);
        } else {
            // When the database has no config file yet, the current in-memory settings are reset
            // to defaults and a new file is written under this database's name.
            AppSettings.applyDefaults(AppSettings.defaultConfig);
            saveConfig(dbFile, lastDbLoaded, readDBSettings);
        }
        AppSettings.setLoadedConfigFile(AppSettings.getConfigFile(dbFile));
    }


    /**
     * Any exception from loading ends up here and is not rethrown. The config file is renamed with
     * a second-resolution timestamp, and a warning dialog with no parent window is shown. The file
     * name is built from the dbFile parameter.
     */
    public final void loadConfigOrReset(String dbFile, boolean[] lastDbLoaded, boolean readDBSettings) {
        try {
            loadConfig(dbFile, lastDbLoaded, readDBSettings);
        } catch (Exception e) {
            // keep the broken file under a timestamped name
            String newConfigFileName = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
            File oldFile = new File(AppSettings.configDir + "config_" + dbFile + ".txt");
            File newFile = new File(AppSettings.configDir + "config_" + dbFile + "-xmlerror-" + newConfigFileName + ".txt");
            // The boolean result of renameTo is ignored. If the rename fails, the old file stays
            // where it is and the dialog still reports it as backed up.
            oldFile.renameTo(newFile);

            // 2 is JOptionPane.WARNING_MESSAGE.
            JOptionPane.showMessageDialog(null, "Die DB-Config-Datei \"" + AppSettings.configDir + oldFile.getName() + "\" ist fehlerhaft, daher wurde diese mit den Standard-Parametern\n" + "überschrieben! Die alte Datei wurde unter \"" + AppSettings.configDir + newFile.getName() + "\" gesichert.", "Fehler beim XML-Parsing der DB-Config-Datei", 2);
        }

    }


    /**
     * A failed save never propagates. The stack trace is always printed, and an error dialog is
     * shown only when this instance was created with an owner component.
     */
    public final void trySaveConfig(String dbFile, boolean[] toSave, boolean saveDBSettings) {
        try {
            saveConfig(dbFile, toSave, saveDBSettings);
        } catch (Exception e) {
            if (owner != null) {
                CsvImportDialog.showErrorDialog("DB-Konfigurationsdatei konnte nicht geschrieben werden.", owner, "Fehler", e.getStackTrace());
            }

            e.printStackTrace();
        }

    }


    /**
     * String.valueOf turns a null File into the text "null", which is then written literally.
     */
    private String xmlElement(String tag, File content) {
        return xmlElement(tag, String.valueOf(content));
    }


    private String xmlElement(String tag, boolean content) {
        return xmlElement(tag, String.valueOf(content));
    }


    private String xmlElement(String tag, int content) {
        return xmlElement(tag, String.valueOf(content));
    }


    /**
     * Every element goes on its own line, indented with one tab. The content is XML-escaped, so
     * characters such as < and & in paths or names stay valid. For example, "A&B" is written as
     * <x>A&amp;B</x>.
     */
    private String xmlElement(String tag, String content) {
        StringBuilder sb = new StringBuilder("\t");
        sb.append("<").append(tag).append(">");
        content = content;
        sb.append(StringEscapeUtils.escapeXml(content));
        sb.append("</").append(tag).append(">\n");
        return sb.toString();
    }


    /**
     * config.txt is always written with the start-config block and never with database protection.
     */
    public final void writeDefaultConfig() throws IOException, GeneralSecurityException {
        writeXmlFile(AppSettings.configDir + "config.txt", true, new boolean[]{false, true, true, true}, false);
    }


    /**
     * The profile name becomes part of the file name, as config_<name>.txt.
     */
    public final void saveConfig(String profileNameToSave, boolean[] lastDbLoaded, boolean writeDBSettings) throws IOException, GeneralSecurityException {
        writeXmlFile(AppSettings.configDir + "config_" + profileNameToSave + ".txt", false, lastDbLoaded, writeDBSettings);
    }


    // writeProps: [0] DB filter groups, [1] table settings, [2] fonts and colors, [3] must fields
    private void writeXmlFile(String file, boolean calledFromProzessStart, boolean[] writeProps, boolean writeDBSettings) throws IOException, GeneralSecurityException {
        // values changed under another name are written under their stored names
        AppSettings.shareLists();
        // The ", " to "," replacement only matches the separator Arrays.toString inserts. A key
        // that itself contains ", " would be changed too.
        String tableKeys = Arrays.toString(AppSettings.getTableKeys()).replace(", ", ",");
        int[] sort = AppSettings.getSorting();
        int[] wertungSort = AppSettings.getRatingSorting();
        int[] tooltip = AppSettings.getHintTooltips();
        String[] coverSort = AppSettings.getCoverSorting();
        String[] medieninfos = AppSettings.getDefaultValuesMediaInfo();
        boolean[] istDBProfilbeschraenkt = AppSettings.getSaveParameterPerDB();
        boolean[] ShowText = AppSettings.getHideTitles();
        boolean[] startsettings = AppSettings.getStartSettings();
        int[] dBTreeKnotPosition = AppSettings.getTreeKnotPosition();
        int[] ausgewaehltesCoverTyp = AppSettings.getLastCoverType();
        String[] filterNew = AppSettings.getFilterGroups();
        String[] filterDBGroups = AppSettings.getFilterDBGroups();
        String[] startParameters = AppSettings.getStartParameter();
        String[] verzeichnisImportColumns = AppSettings.getColumnsDirectoryImport();
        String[] mediaInfoColumns = AppSettings.getColumnsMediaInfoDirectoryImport();
        String[] symbolleisteButtons = AppSettings.getSymbolleisteButtons();
        String[] symbolleisteAuswahlboxen = AppSettings.getSymbolleisteAuswahlboxen();
        String[] symbolleisteSortierung = AppSettings.getSymbolleisteSortierung();
        String[] lagerortFilter = AppSettings.getLagerortGroups();
        // The episode generator options are collected in a fixed order, since the file stores them
        // only by position in a "|"-separated list. Options 4 to 6 are converted from non-string
        // values.
        String[] episodenGenerator = new String[]{AppSettings.egFormat, AppSettings.egPrefix, AppSettings.egSuffix, String.valueOf(AppSettings.egMaxLength), String.valueOf(AppSettings.egCopyToClipboard), String.valueOf(AppSettings.egReplaceSpecialChars), AppSettings.egOriginalChars, AppSettings.egReplaceSign};
        String[] verknuepfungFilter = AppSettings.getVerknuepfungGroups();
        String[] kommentarFilter = AppSettings.getKommentarGroups();
        String[] editionFilter = AppSettings.getEditionGroups();
        String[] replaceOldChar = AppSettings.getReplaceOldCharGroups();
        String[] replaceNewChar = AppSettings.getReplaceNewCharGroups();
        String[] articelList = AppSettings.getArticleGroups();
        String[] searchCheckBoxData = AppSettings.getSearchCheckBoxSelection();
        String[] statisticTabs = AppSettings.statisticTabList.toArray(new String[0]);
        String[] FSKFilter = AppSettings.getBildformatGroups();
        String[] FSKFull = AppSettings.getTvnormGroups();
        String[] farbenFilter = AppSettings.getFarbenGroups();
        String[] fskFilter = AppSettings.getFskGroups();
        String[] regioFilter = AppSettings.getRegionalCodeGroups();
        String[] mediumFilter = AppSettings.getMediumGroups();
        String[] filmpreisFilter = AppSettings.getFilmpreisGroups();
        String[] audioFilter = AppSettings.getSoundGroups();
        String[] videocontainerFilter = AppSettings.getVideocontainerGroups();
        String[] videocodecFilter = AppSettings.getVideocodecGroups();
        String[] videoframerateFilter = AppSettings.getVideoframerateGroups();
        String[] videoaspectFilter = AppSettings.getVideoaspectGroups();
        String[] audiocodecFilter = AppSettings.getAudiocodecGroups();
        String[] audiobitratenmodusFilter = AppSettings.getAudiobitratenmodusGroups();
        String[] audiosamplingrateFilter = AppSettings.getAudiosamplingrateGroups();
        String[] audiokanalmodusFilter = AppSettings.getAudiokanalmodusGroups();
        String[] comboBox1Filter = AppSettings.getComboBox1Groups();
        String[] comboBox2Filter = AppSettings.getComboBox2Groups();
        String[] comboBox3Filter = AppSettings.getComboBox3Groups();
        String[] comboBox4Filter = AppSettings.getComboBox4Groups();
        String[] egFormatGroups = AppSettings.getEgFormatGroups();
        String[] egPrefixGroups = AppSettings.getEgPrefixGroups();
        String[] egSuffixGroups = AppSettings.getEgSuffixGroups();
        String[] egReplaceSignGroups = AppSettings.getEgReplaceSignGroups();
        HashMap<String, Integer> breitenMap = AppSettings.getCellWidths();
        String breiten = "";
        // Widths are stored as a flat "key,width," list, not as "key=width". The reader has to
        // pair the entries up by position, so a key that contains a comma shifts every pair after
        // it.
        Object[] breitenMapKeys = breitenMap.keySet().toArray();

        for (int i = 0; i < breitenMapKeys.length; ++i) {
            breiten = breiten + breitenMapKeys[i] + "," + breitenMap.get(breitenMapKeys[i]) + ",";
        }

        HashMap<String, Integer> updateBreitenMap = AppSettings.getUpdateCellWidths();
        String updateBreiten = "";
        Object[] updateBreitenMapKeys = updateBreitenMap.keySet().toArray();

        for (int i = 0; i < updateBreitenMapKeys.length; ++i) {
            updateBreiten = updateBreiten + updateBreitenMapKeys[i] + "," + updateBreitenMap.get(updateBreitenMapKeys[i]) + ",";
        }

        HashMap<String, HashMap<String, Integer>> updateFelder = AppSettings.getUpdateFields();
        String updateFelderOFDb = "";
        // Calling get("ofdb") on the update field map returns null when that key is absent, and
        // keySet() then throws. The map must always contain the keys "ofdb", "imdb" and
        // "imdbReplace", even though the strings built here are only written when the start config
        // is saved.
        Object[] updateFelderOFDbKeys = updateFelder.get("ofdb").keySet().toArray();

        // The loop bound is the map's size, read again on every pass, while the keys were copied
        // into an array beforehand. Both agree only if the map does not change during the loop.
        // HashMap iteration order is unspecified, so the order of pairs in the file can differ
        // from one save to the next.
        for (int i = 0; i < updateFelder.get("ofdb").size(); ++i) {
            updateFelderOFDb = updateFelderOFDb + updateFelderOFDbKeys[i] + "=" + updateFelder.get("ofdb").get(updateFelderOFDbKeys[i]) + ",";
        }

        String updateFelderIMDb = "";
        Object[] updateFelderIMDbKeys = updateFelder.get("imdb").keySet().toArray();

        for (int i = 0; i < updateFelder.get("imdb").size(); ++i) {
            updateFelderIMDb = updateFelderIMDb + updateFelderIMDbKeys[i] + "=" + updateFelder.get("imdb").get(updateFelderIMDbKeys[i]) + ",";
        }

        String updateFelderIMDbReplace = "";
        Object[] updateFelderIMDbReplaceKeys = updateFelder.get("imdbReplace").keySet().toArray();

        for (int i = 0; i < updateFelder.get("imdbReplace").size(); ++i) {
            updateFelderIMDbReplace = updateFelderIMDbReplace + updateFelderIMDbReplaceKeys[i] + "=" + updateFelder.get("imdbReplace").get(updateFelderIMDbReplaceKeys[i]) + ",";
        }

        String mustFields = "";
        Object[] mustFieldKeySet = AppSettings.getMustFields().keySet().toArray();

        // getMustFields() is called once per pass, and each call is assumed to return the same map
        // with the same key order as the array taken before the loop.
        for (int i = 0; i < AppSettings.getMustFields().size(); ++i) {
            mustFields = mustFields + mustFieldKeySet[i] + "=" + AppSettings.getMustFields().get(mustFieldKeySet[i]) + ",";
        }

        HashMap<String, String> ausrichtungMap = AppSettings.getCellAlignments();
        String ausrichtung = "";
        Object[] ausrichtungMapKeys = ausrichtungMap.keySet().toArray();

        for (int i = 0; i < ausrichtungMap.size(); ++i) {
            ausrichtung = ausrichtung + ausrichtungMapKeys[i] + "=" + ausrichtungMap.get(ausrichtungMapKeys[i]) + ",";
        }

        HashMap<String, String> filterMap = AppSettings.getRenameFields();
        String filter = "";
        Object[] filterMapKeys;
        if (filterMap.size() > 0) {
            filterMapKeys = filterMap.keySet().toArray();

            for (int i = 0; i < filterMap.size(); ++i) {
                filter = filter + filterMapKeys[i] + "=" + filterMap.get(filterMapKeys[i]) + ",";
            }

            // Rename fields and default values are trimmed only when their map is non-empty, so an
            // empty map is written as an empty element rather than throwing. The trailing
            // separator is one character "," here and two characters "||" below, which is why the
            // cut lengths differ.
            filter = filter.substring(0, filter.length() - 1);
        }

        HashMap<String, String> defaultValueFilterMap = AppSettings.getDefaultValues();
        String defaultValueFilter = "";
        Object[] defaultValueFilterMapKeys;
        if (defaultValueFilterMap.size() > 0) {
            defaultValueFilterMapKeys = defaultValueFilterMap.keySet().toArray();

            for (int i = 0; i < defaultValueFilterMap.size(); ++i) {
                // Default values use "==" between key and value and "||" between pairs. Example:
                // {a=x, b=y} becomes "a==x||b==y". A key or value that contains these markers
                // cannot be split back apart unambiguously.
                defaultValueFilter = defaultValueFilter + defaultValueFilterMapKeys[i] + "==" + defaultValueFilterMap.get(defaultValueFilterMapKeys[i]) + "||";
            }

            defaultValueFilter = defaultValueFilter.substring(0, defaultValueFilter.length() - 2);
        }

        // Elements are appended in the order the file should list them. The header opens
        // <configfile>, this opens <config>, and the closing line shuts both. Every element in
        // between goes through xmlElement, which escapes its content.
        StringBuilder xmlFileContent = new StringBuilder(xmlHeader());
        xmlFileContent.append("<config>\n");
        // Only the main config.txt (written by writeDefaultConfig) carries the program-wide
        // settings inside this block. Per-profile files skip them and contain only the sections
        // chosen by writeProps, plus the database protection value when requested.
        if (calledFromProzessStart) {
            // startSettings needs at least seven entries, tooltip at least three,
            // SaveParameterPerDB and TreeKnotPosition at least four, and lastCoverType at least
            // three. A shorter array throws ArrayIndexOutOfBoundsException and nothing gets
            // written.
            xmlFileContent.append(xmlElement("startSettings", startsettings[0] + "," + startsettings[1] + "," + startsettings[2] + "," + startsettings[3] + "," + startsettings[4] + "," + startsettings[5] + "," + startsettings[6]));
            xmlFileContent.append(xmlElement("startParameter", joinWithPipes(startParameters)));
            xmlFileContent.append(xmlElement("columnsDirectoryImport", joinWithPipes(verzeichnisImportColumns)));
            xmlFileContent.append(xmlElement("columnsMediaInfoDirectoryImport", joinWithPipes(mediaInfoColumns)));
            xmlFileContent.append(xmlElement("enableServerAutoStart", AppSettings.enableServerAutoStart));
            xmlFileContent.append(xmlElement("showSymbolleiste", AppSettings.isShowSymbolleiste()));
            xmlFileContent.append(xmlElement("showLagerortFilterTabs", AppSettings.showLagerortFilterTabs));
            xmlFileContent.append(xmlElement("disableTableWhenAddMovie", AppSettings.disableTableWhenAddMovie));
            xmlFileContent.append(xmlElement("doubleClickForEditBox", AppSettings.doubleClickForEditBox));
            xmlFileContent.append(xmlElement("allowCoverSwitch", AppSettings.isAllowCoverSwitch()));
            xmlFileContent.append(xmlElement("symbolleisteButtons", joinWithPipes(symbolleisteButtons)));
            xmlFileContent.append(xmlElement("symbolleisteAuswahlboxen", joinWithPipes(symbolleisteAuswahlboxen)));
            xmlFileContent.append(xmlElement("symbolleisteSortierung", joinWithPipes(symbolleisteSortierung)));
            xmlFileContent.append(xmlElement("showHintTooltips", tooltip[0] + "," + tooltip[1] + "," + tooltip[2]));
            xmlFileContent.append(xmlElement("pfadData", AppSettings.dataDir));
            xmlFileContent.append(xmlElement("pfadSelfImages", AppSettings.imagesDir));
            xmlFileContent.append(xmlElement("programmIcon", AppSettings.programmIcon));
            xmlFileContent.append(xmlElement("pfadBanner", AppSettings.pfadBanner));
            xmlFileContent.append(xmlElement("pfadFSK", AppSettings.fskDir));
            xmlFileContent.append(xmlElement("pfadSymbole", AppSettings.pfadSymbole));
            xmlFileContent.append(xmlElement("pfadTabs", AppSettings.pfadTabs));
            xmlFileContent.append(xmlElement("showHeader", AppSettings.isShowHeader()));
            xmlFileContent.append(xmlElement("sortMyNrNumeric", AppSettings.isSortMyNrNumeric()));
            xmlFileContent.append(xmlElement("showAudioPics", AppSettings.isShowAudioPics()));
            xmlFileContent.append(xmlElement("showAwardPics", AppSettings.isShowAwardPics()));
            xmlFileContent.append(xmlElement("showFlags", AppSettings.isShowFlags()));
            xmlFileContent.append(xmlElement("showLaenderkuerzel", AppSettings.isShowLaenderkuerzel()));
            xmlFileContent.append(xmlElement("imdbPrimary", AppSettings.isImdbPrimary()));
            xmlFileContent.append(xmlElement("QuickInfoHeight", String.valueOf(AppSettings.quickInfoHeight)));
            xmlFileContent.append(xmlElement("QuickInfoWidth", String.valueOf(AppSettings.quickInfoWidth)));
            xmlFileContent.append(xmlElement("QuickInfoDateRange", String.valueOf(AppSettings.quickInfoDateRange)));
            xmlFileContent.append(xmlElement("editAfterAdd", AppSettings.isEditAfterAdd()));
            xmlFileContent.append(xmlElement("showOwnComboBoxArrow", AppSettings.isShowOwnComboBoxArrow()));
            xmlFileContent.append(xmlElement("titleToClipboard", AppSettings.isTitleToClipboard()));
            xmlFileContent.append(xmlElement("addOneSearchResultDirectly", AppSettings.isAddOneSearchResultDirectly()));
            xmlFileContent.append(xmlElement("showOTitleAsMainTitle", AppSettings.isShowOTitleAsMainTitle()));
            xmlFileContent.append(xmlElement("searchSortTypeIndex", AppSettings.getSearchSortTypeIndex()));
            xmlFileContent.append(xmlElement("detailBoxGroup", AppSettings.getDetailBoxGroup()));
            xmlFileContent.append(xmlElement("titelOrEAN", AppSettings.getTitelOrEAN()));
            xmlFileContent.append(xmlElement("searchTypeIndex", AppSettings.getSearchTypeIndex()));
            xmlFileContent.append(xmlElement("searchPatternIndex", AppSettings.getSearchPatternIndex()));
            xmlFileContent.append(xmlElement("searchAllDBs", AppSettings.isSearchAllDBs()));
            xmlFileContent.append(xmlElement("BackupDir", AppSettings.getBackupDir()));
            // The autoBackup arrays are written as exactly three "|"-separated slots. Any entries
            // beyond index 2 are dropped.
            xmlFileContent.append(xmlElement("AutoBackupDir", AppSettings.autoBackupDirs[0] + "|" + AppSettings.autoBackupDirs[1] + "|" + AppSettings.autoBackupDirs[2]));
            xmlFileContent.append(xmlElement("AutoBackupModus", String.valueOf(AppSettings.autoBackupModus[0]) + "|" + String.valueOf(AppSettings.autoBackupModus[1]) + "|" + String.valueOf(AppSettings.autoBackupModus[2])));
            xmlFileContent.append(xmlElement("AutoBackupSicherheitsabfrageAnzeigen", String.valueOf(AppSettings.autoBackupSicherheitsabfrageAnzeigen[0]) + "|" + String.valueOf(AppSettings.autoBackupSicherheitsabfrageAnzeigen[1]) + "|" + String.valueOf(AppSettings.autoBackupSicherheitsabfrageAnzeigen[2])));
            xmlFileContent.append(xmlElement("AutoBackupErfolgsmeldungAnzeigen", String.valueOf(AppSettings.autoBackupErfolgsmeldungAnzeigen[0]) + "|" + String.valueOf(AppSettings.autoBackupErfolgsmeldungAnzeigen[1]) + "|" + String.valueOf(AppSettings.autoBackupErfolgsmeldungAnzeigen[2])));
            xmlFileContent.append(xmlElement("AutoBackupPfadImmerAuswaehlen", String.valueOf(AppSettings.autoBackupPfadImmerAuswaehlen[0]) + "|" + String.valueOf(AppSettings.autoBackupPfadImmerAuswaehlen[1]) + "|" + String.valueOf(AppSettings.autoBackupPfadImmerAuswaehlen[2])));
            xmlFileContent.append(xmlElement("AutoBackupDatum", AppSettings.autoBackupDatum[0] + "|" + AppSettings.autoBackupDatum[1] + "|" + AppSettings.autoBackupDatum[2]));
            xmlFileContent.append(xmlElement("HTMLDir", AppSettings.getHtmlDir()));
            xmlFileContent.append(xmlElement("CSVDir", AppSettings.getCsvDir()));
            xmlFileContent.append(xmlElement("ExcelDir", AppSettings.getExcelDir()));
            xmlFileContent.append(xmlElement("PDFDir", AppSettings.getPdfDir()));
            xmlFileContent.append(xmlElement("KodiDir", AppSettings.getKodiDir()));
            xmlFileContent.append(xmlElement("CoverDir", AppSettings.getCoverDir()));
            xmlFileContent.append(xmlElement("ImageDir", AppSettings.getImageDir()));
            xmlFileContent.append(xmlElement("SymlinkDir", AppSettings.getSymlinkDir()));
            xmlFileContent.append(xmlElement("ImportCSVDir", AppSettings.getImportCsvDir()));
            xmlFileContent.append(xmlElement("ImportDir", AppSettings.getImportDir()));
            xmlFileContent.append(xmlElement("VersionID", String.valueOf(AppSettings.installedVersion)));
            xmlFileContent.append(xmlElement("RCVersionID", String.valueOf(AppSettings.rcVersionId)));
            xmlFileContent.append(xmlElement("VersionAppID", String.valueOf(AppSettings.versionAppId)));
            xmlFileContent.append(xmlElement("VersionDontShowID", String.valueOf(AppSettings.versionDontShowId)));
            xmlFileContent.append(xmlElement("proxyHost", AppSettings.getProxySettings().get("proxyHost")));
            xmlFileContent.append(xmlElement("proxyPort", AppSettings.getProxySettings().get("proxyPort")));
            xmlFileContent.append(xmlElement("proxyUser", AppSettings.getProxySettings().get("proxyUser")));
            xmlFileContent.append(xmlElement("proxyPass", AppSettings.getProxySettings().get("proxyPass")));
            xmlFileContent.append(xmlElement("dbfile", AppSettings.activeDatabase));
            xmlFileContent.append(xmlElement("windowFullScreen", AppSettings.windowFullScreen));
            xmlFileContent.append(xmlElement("windowSizePosition", AppSettings.getWindowSizePosition()));
            xmlFileContent.append(xmlElement("settingsBoxSizePosition", AppSettings.getSettingsBoxSizePosition()));
            xmlFileContent.append(xmlElement("settingsBoxQuickInfoSizePosition", AppSettings.getSettingsBoxQuickInfoSizePosition()));
            xmlFileContent.append(xmlElement("statisticBoxSizePosition", AppSettings.getStatisticBoxSizePosition()));
            xmlFileContent.append(xmlElement("searchBoxSizePosition", AppSettings.getSearchBoxSizePosition()));
            xmlFileContent.append(xmlElement("editBoxSizePosition", AppSettings.getEditBoxSizePosition()));
            xmlFileContent.append(xmlElement("detailBoxSizePosition", AppSettings.getDetailBoxSizePosition()));
            xmlFileContent.append(xmlElement("sortBoxSizePosition", AppSettings.getSortBoxSizePosition()));
            // The episode generator window position and its group settings are written only while
            // the generator is enabled. A save made while it is disabled leaves them out of the
            // file entirely.
            if (AppSettings.episodenGeneratorEnabled) {
                xmlFileContent.append(xmlElement("episodenGeneratorSizePosition", AppSettings.getEpisodenGeneratorSizePosition()));
            }

            xmlFileContent.append(xmlElement("batchBoxSizePosition", AppSettings.getBatchBoxSizePosition()));
            xmlFileContent.append(xmlElement("addMovieBoxSizePosition", AppSettings.getAddMovieBoxSizePosition()));
            xmlFileContent.append(xmlElement("importBoxSizePosition", AppSettings.getImportBoxSizePosition()));
            xmlFileContent.append(xmlElement("updateBoxSizePosition", AppSettings.getUpdateBoxSizePosition()));
            xmlFileContent.append(xmlElement("fileChooserSize", AppSettings.fileChooserSize));
            xmlFileContent.append(xmlElement("imageChooserSize", AppSettings.imageChooserSize));
            xmlFileContent.append(xmlElement("quickinfo", AppSettings.isQuickinfo()));
            xmlFileContent.append(xmlElement("quickinfoRefresh", AppSettings.isQuickinfoRefresh()));
            xmlFileContent.append(xmlElement("quickInfoScrollOnTop", AppSettings.isQuickInfoScrollOnTop()));
            xmlFileContent.append(xmlElement("plotHeightEditBox", String.valueOf(AppSettings.plotHeightEditBox)));
            xmlFileContent.append(xmlElement("plotHeightDetailBox", String.valueOf(AppSettings.plotHeightDetailBox)));
            xmlFileContent.append(xmlElement("importAllFields", AppSettings.importAllFields));
            // Each update field string ends with a trailing comma, which substring removes. If the
            // "ofdb", "imdb" or "imdbReplace" map is empty, the string is "", length - 1 is -1,
            // and substring throws, so the whole file write fails. All three maps must hold at
            // least one entry on the start-config path.
            xmlFileContent.append(xmlElement("ofdbUpdateFields", updateFelderOFDb.substring(0, updateFelderOFDb.length() - 1)));
            xmlFileContent.append(xmlElement("imdbUpdateFields", updateFelderIMDb.substring(0, updateFelderIMDb.length() - 1)));
            xmlFileContent.append(xmlElement("imdbReplaceFields", updateFelderIMDbReplace.substring(0, updateFelderIMDbReplace.length() - 1)));
            xmlFileContent.append(xmlElement("programmUpdateInfoAnzeigen", AppSettings.programmUpdateInfoAnzeigen));
            xmlFileContent.append(xmlElement("lastNorlaVanMessage", AppSettings.lastNorlaVanMessage));
            xmlFileContent.append(xmlElement("showMediaInfoHint", AppSettings.showMediaInfoHint));
            xmlFileContent.append(xmlElement("defaultValuesMediaInfo", medieninfos[0] + "," + medieninfos[1]));
            xmlFileContent.append(xmlElement("showExcelCoverImage", AppSettings.showExcelCoverImage));
            xmlFileContent.append(xmlElement("kommentarTrennzeichen", AppSettings.kommentarTrennzeichen));
            xmlFileContent.append(xmlElement("lagerortTrennzeichen", AppSettings.lagerortTrennzeichen));
            xmlFileContent.append(xmlElement("renameFields", filter));
            xmlFileContent.append(xmlElement("defaultValues", defaultValueFilter));
            xmlFileContent.append(xmlElement("stapelverarbeitungBackupErstellen", AppSettings.stapelverarbeitungBackupErstellen));
            xmlFileContent.append(xmlElement("stapelverarbeitungTextErsetzen", AppSettings.stapelverarbeitungTextErsetzen));
            xmlFileContent.append(xmlElement("stapelverarbeitungSortierungNach", AppSettings.stapelverarbeitungSortierungNach));
            xmlFileContent.append(xmlElement("stapelverarbeitungAusgewaehlteOben", AppSettings.stapelverarbeitungAusgewaehlteOben));
            xmlFileContent.append(xmlElement("stapelverarbeitungInfoFilterAnzeigen", AppSettings.stapelverarbeitungInfoFilterAnzeigen));
            xmlFileContent.append(xmlElement("fileSizeIndex", String.valueOf(AppSettings.fileSizeIndex)));
            xmlFileContent.append(xmlElement("videoDurationTyp", AppSettings.videoDurationTyp));
            xmlFileContent.append(xmlElement("kommentarTabPosition", String.valueOf(AppSettings.kommentarTabPosition)));
            xmlFileContent.append(xmlElement("startLockType", String.valueOf(AppSettings.startLockType)));
            xmlFileContent.append(xmlElement("eanUndLabelAufEditUebersichtTab", AppSettings.eanUndLabelAufEditUebersichtTab));
            xmlFileContent.append(xmlElement("alternativtitelAufEditUebersichtTab", AppSettings.alternativtitelAufEditUebersichtTab));
            xmlFileContent.append(xmlElement("lagerortUndMyNrAufEditUebersichtTab", AppSettings.lagerortUndMyNrAufEditUebersichtTab));
            xmlFileContent.append(xmlElement("awardsAufDetailUebersichtTab", AppSettings.awardsAufDetailUebersichtTab));
            xmlFileContent.append(xmlElement("filmpreiseOhneSockel", AppSettings.filmpreiseOhneSockel));
            xmlFileContent.append(xmlElement("autorAufDetailAnzeigen", AppSettings.autorAufDetailAnzeigen));
            xmlFileContent.append(xmlElement("fskUngeprueftAuswerten", AppSettings.fskUngeprueftAuswerten));
            xmlFileContent.append(xmlElement("showArticleList", AppSettings.showArticleList));
            xmlFileContent.append(xmlElement("sortTitleWhithoutArticle", AppSettings.sortTitleWithoutArticle));
            xmlFileContent.append(xmlElement("sortOrgTitleWhithoutArticle", AppSettings.sortOrgTitleWithoutArticle));
            xmlFileContent.append(xmlElement("sortRegieByLastName", AppSettings.sortDirectorByLastName));
            xmlFileContent.append(xmlElement("sortActorByLastName", AppSettings.sortActorByLastName));
            xmlFileContent.append(xmlElement("SaveParameterPerDB", istDBProfilbeschraenkt[0] + "," + istDBProfilbeschraenkt[1] + "," + istDBProfilbeschraenkt[2] + "," + istDBProfilbeschraenkt[3]));
            xmlFileContent.append(xmlElement("TreeKnotPosition", dBTreeKnotPosition[0] + "," + dBTreeKnotPosition[1] + "," + dBTreeKnotPosition[2] + "," + dBTreeKnotPosition[3]));
            xmlFileContent.append(xmlElement("lastOFDbUpdateID", String.valueOf(AppSettings.lastOfdbUpdateId)));
            xmlFileContent.append(xmlElement("lastIMDbUpdateID", String.valueOf(AppSettings.lastImdbUpdateId)));
            xmlFileContent.append(xmlElement("lastVideoInfosUpdateID", String.valueOf(AppSettings.lastVideoInfosUpdateId)));
            xmlFileContent.append(xmlElement("onlyImportOFDbMovies", AppSettings.onlyImportOFDbMovies));
            xmlFileContent.append(xmlElement("showFolderAsTitel", AppSettings.showFolderAsTitel));
            xmlFileContent.append(xmlElement("ebeneIndex", String.valueOf(AppSettings.ebeneIndex)));
            xmlFileContent.append(xmlElement("ebeneVergleichIndex", String.valueOf(AppSettings.ebeneVergleichIndex)));
            xmlFileContent.append(xmlElement("checkSelfImageSize", AppSettings.checkSelfImageSize));
            xmlFileContent.append(xmlElement("logExport", AppSettings.logExport));
            xmlFileContent.append(xmlElement("lastCoverType", ausgewaehltesCoverTyp[0] + "," + ausgewaehltesCoverTyp[1] + "," + ausgewaehltesCoverTyp[2]));
            xmlFileContent.append(xmlElement("backgroundColorServerOnRGB", String.valueOf(AppSettings.backgroundColorServerOnRGB)));
            xmlFileContent.append(xmlElement("unusedTabColorEditBoxRGB", String.valueOf(AppSettings.unusedTabColorEditBoxRGB)));
            xmlFileContent.append(xmlElement("selectedTextColorDetailBoxRGB", String.valueOf(AppSettings.selectedTextColorDetailBoxRGB)));
            // The update cell widths are stored as "key,width" pairs with a trailing comma removed
            // here. An empty map throws on this line.
            xmlFileContent.append(xmlElement("UpdateCellWidth", updateBreiten.substring(0, updateBreiten.length() - 1)));
            xmlFileContent.append(xmlElement("LiveSucheDelay", String.valueOf(AppSettings.liveSucheDelay)));
            xmlFileContent.append(xmlElement("QuickInfoDelay", String.valueOf(AppSettings.quickInfoDelay)));
            if (AppSettings.episodenGeneratorEnabled) {
                if (egFormatGroups != null) {
                    xmlFileContent.append(xmlElement("egFormatGroups", joinWithHashes(egFormatGroups)));
                }

                if (egPrefixGroups != null) {
                    xmlFileContent.append(xmlElement("egPrefixGroups", joinWithHashes(egPrefixGroups)));
                }

                if (egSuffixGroups != null) {
                    xmlFileContent.append(xmlElement("egSuffixGroups", joinWithHashes(egSuffixGroups)));
                }

                if (egReplaceSignGroups != null) {
                    xmlFileContent.append(xmlElement("egReplaceSignGroups", joinWithHashes(egReplaceSignGroups)));
                }

                xmlFileContent.append(xmlElement("episodenGenerator", joinWithPipes(episodenGenerator)));
            }

            if (searchCheckBoxData != null) {
                xmlFileContent.append(xmlElement("searchCheckBoxSelection", joinWithHashes(searchCheckBoxData)));
            }

            // statisticTabs is built with toArray and is never null here, so statisticTabList is
            // always written.
            if (statisticTabs != null) {
                xmlFileContent.append(xmlElement("statisticTabList", joinWithPipes(statisticTabs)));
            }

            if (filterNew != null) {
                xmlFileContent.append(xmlElement("filterGroups", joinWithHashes(filterNew)));
            }

            if (lagerortFilter != null) {
                xmlFileContent.append(xmlElement("lagerortGroups", joinWithHashes(lagerortFilter)));
            }

            if (verknuepfungFilter != null) {
                xmlFileContent.append(xmlElement("verknuepfungGroups", joinWithHashes(verknuepfungFilter)));
            }

            if (kommentarFilter != null) {
                xmlFileContent.append(xmlElement("kommentarGroups", joinWithHashes(kommentarFilter)));
            }

            if (editionFilter != null) {
                xmlFileContent.append(xmlElement("editionGroups", joinWithHashes(editionFilter)));
            }

            if (replaceOldChar != null) {
                xmlFileContent.append(xmlElement("replaceOldCharGroups", joinWithPipes(replaceOldChar)));
            }

            if (replaceNewChar != null) {
                xmlFileContent.append(xmlElement("replaceNewCharGroups", joinWithPipes(replaceNewChar)));
            }

            if (articelList != null) {
                xmlFileContent.append(xmlElement("articleGroups", joinWithHashes(articelList)));
            }

            if (FSKFilter != null) {
                xmlFileContent.append(xmlElement("bildformatGroups", joinWithHashes(FSKFilter)));
            }

            if (FSKFull != null) {
                xmlFileContent.append(xmlElement("tvnormGroups", joinWithHashes(FSKFull)));
            }

            if (farbenFilter != null) {
                xmlFileContent.append(xmlElement("farbenGroups", joinWithHashes(farbenFilter)));
            }

            if (fskFilter != null) {
                xmlFileContent.append(xmlElement("fskGroups", joinWithHashes(fskFilter)));
            }

            if (mediumFilter != null) {
                xmlFileContent.append(xmlElement("mediumGroups", joinWithHashes(mediumFilter)));
            }

            if (filmpreisFilter != null) {
                xmlFileContent.append(xmlElement("filmpreisGroups", joinWithHashes(filmpreisFilter)));
            }

            if (regioFilter != null) {
                xmlFileContent.append(xmlElement("regionalCodeGroups", joinWithHashes(regioFilter)));
            }

            if (audioFilter != null) {
                xmlFileContent.append(xmlElement("soundGroups", joinWithHashes(audioFilter)));
            }

            if (videocontainerFilter != null) {
                xmlFileContent.append(xmlElement("videocontainerGroups", joinWithHashes(videocontainerFilter)));
            }

            if (videocodecFilter != null) {
                xmlFileContent.append(xmlElement("videocodecGroups", joinWithHashes(videocodecFilter)));
            }

            if (videoframerateFilter != null) {
                xmlFileContent.append(xmlElement("videoframerateGroups", joinWithHashes(videoframerateFilter)));
            }

            if (videoaspectFilter != null) {
                xmlFileContent.append(xmlElement("videoaspectGroups", joinWithHashes(videoaspectFilter)));
            }

            if (audiocodecFilter != null) {
                xmlFileContent.append(xmlElement("audiocodecGroups", joinWithHashes(audiocodecFilter)));
            }

            if (audiobitratenmodusFilter != null) {
                xmlFileContent.append(xmlElement("audiobitratenmodusGroups", joinWithHashes(audiobitratenmodusFilter)));
            }

            if (audiosamplingrateFilter != null) {
                xmlFileContent.append(xmlElement("audiosamplingrateGroups", joinWithHashes(audiosamplingrateFilter)));
            }

            if (audiokanalmodusFilter != null) {
                xmlFileContent.append(xmlElement("audiokanalmodusGroups", joinWithHashes(audiokanalmodusFilter)));
            }

            if (comboBox1Filter != null) {
                xmlFileContent.append(xmlElement("comboBox1Groups", joinWithHashes(comboBox1Filter)));
            }

            if (comboBox2Filter != null) {
                xmlFileContent.append(xmlElement("comboBox2Groups", joinWithHashes(comboBox2Filter)));
            }

            if (comboBox3Filter != null) {
                xmlFileContent.append(xmlElement("comboBox3Groups", joinWithHashes(comboBox3Filter)));
            }

            if (comboBox4Filter != null) {
                xmlFileContent.append(xmlElement("comboBox4Groups", joinWithHashes(comboBox4Filter)));
            }
        }

        // writeProps[0] controls the DB filter groups, writeProps[1] the table settings,
        // writeProps[2] fonts and colors, and writeProps[3] the must fields. Each array passed in
        // must hold at least four entries. writeDefaultConfig passes {false, true, true, true}, so
        // config.txt never receives filterDBGroups.
        if (filterDBGroups != null && writeProps[0]) {
            xmlFileContent.append(xmlElement("filterDBGroups", joinWithHashes(filterDBGroups)));
        }

        if (writeProps[1]) {
            // Arrays.toString wraps the keys in brackets and joins them with ", "; the replace on
            // the line that builds tableKeys turns that into ",", and this substring drops the
            // brackets. For example, keys {3, 7, 12} become "[3,7,12]" and are stored as "3,7,12".
            xmlFileContent.append(xmlElement("TableKeys", tableKeys.substring(1, tableKeys.length() - 1)));
            xmlFileContent.append(xmlElement("tableFixedColumns", AppSettings.getTableFixedColumns()));
            xmlFileContent.append(xmlElement("Sorting", sort[0] + "," + sort[1]));
            xmlFileContent.append(xmlElement("RatingSorting", wertungSort[0] + "," + wertungSort[1]));
            xmlFileContent.append(xmlElement("CoverSorting", coverSort[0] + "," + coverSort[1] + "," + coverSort[2]));
            // CellWidth and CellAlignment are cut by one character in the same way. An empty width
            // or alignment map makes substring throw whenever writeProps[1] is set. Example:
            // widths {a=40, b=90} become "a,40,b,90," and then "a,40,b,90".
            xmlFileContent.append(xmlElement("CellWidth", breiten.substring(0, breiten.length() - 1)));
            xmlFileContent.append(xmlElement("CellAlignment", ausrichtung.substring(0, ausrichtung.length() - 1)));
            xmlFileContent.append(xmlElement("CellLinesAlignments", AppSettings.getCellLinesHorizontalAlignment() + "," + AppSettings.getCellLinesVerticalAlignment()));
            xmlFileContent.append(xmlElement("titlesStyle", AppSettings.getTitleStyle() + "," + AppSettings.getOriginalTitleStyle() + "," + AppSettings.getAlternativeTitleStyle()));
            xmlFileContent.append(xmlElement("showTooltips", AppSettings.isShowTooltips()));
            xmlFileContent.append(xmlElement("TooltipMaxLines", String.valueOf(AppSettings.tooltipMaxLines)));
            xmlFileContent.append(xmlElement("TooltipMaxZeichen", String.valueOf(AppSettings.tooltipMaxZeichen)));
            xmlFileContent.append(xmlElement("showImageTooltips", AppSettings.isShowImageTooltips()));
            xmlFileContent.append(xmlElement("showQuickInfoTooltips", AppSettings.isShowQuickInfoTooltips()));
            xmlFileContent.append(xmlElement("QuickInfoTooltipMaxLines", String.valueOf(AppSettings.quickInfoTooltipMaxLines)));
            xmlFileContent.append(xmlElement("QuickInfoTooltipMaxZeichen", String.valueOf(AppSettings.quickInfoTooltipMaxZeichen)));
            xmlFileContent.append(xmlElement("showQuickInfoImageTooltips", AppSettings.isShowQuickInfoImageTooltips()));
            xmlFileContent.append(xmlElement("CellHeight", String.valueOf(AppSettings.cellHeight)));
            xmlFileContent.append(xmlElement("CellLines", String.valueOf(AppSettings.cellLines)));
            xmlFileContent.append(xmlElement("CellCoverWidth", String.valueOf(AppSettings.cellCoverWidth)));
            xmlFileContent.append(xmlElement("CellTabCoverWidth", String.valueOf(AppSettings.cellTabCoverWidth)));
            xmlFileContent.append(xmlElement("QuickInfoCoverWidth", String.valueOf(AppSettings.quickInfoCoverWidth)));
            // lastCoverType is also written inside the start-settings block. When both blocks
            // apply, the element appears twice in one file.
            xmlFileContent.append(xmlElement("lastCoverType", ausgewaehltesCoverTyp[0] + "," + ausgewaehltesCoverTyp[1] + "," + ausgewaehltesCoverTyp[2]));
            xmlFileContent.append(xmlElement("HideNumber", AppSettings.isHideNumber()));
            xmlFileContent.append(xmlElement("HideTitles", ShowText[0] + "," + ShowText[1] + "," + ShowText[2]));
        }

        if (writeDBSettings) {
            // The database protection value is written exactly as the getter returns it.
            // loadConfig passes what readDatabaseProtection returns through AppUtils.decrypt
            // before storing it, so whatever this getter returns is what ends up in the file.
            xmlFileContent.append(xmlElement("databaseProtection", AppSettings.getDatabaseProtection()));
        }

        if (writeProps[2]) {
            xmlFileContent.append(xmlElement("pfadButtons", AppSettings.pfadButtons));
            xmlFileContent.append(xmlElement("pfadDialog", AppSettings.pfadDialog));
            xmlFileContent.append(xmlElement("SmallFontSettings", AppSettings.smallFontSettings));
            xmlFileContent.append(xmlElement("TextFontSettings", AppSettings.textFontSettings));
            xmlFileContent.append(xmlElement("TitleFontSettings", AppSettings.titleFontSettings));
            xmlFileContent.append(xmlElement("TitleSmallFontSettings", AppSettings.titleSmallFontSettings));
            xmlFileContent.append(xmlElement("TitleBigFontSettings", AppSettings.titleBigFontSettings));
            xmlFileContent.append(xmlElement("SettingFontSettings", AppSettings.settingFontSettings));
            xmlFileContent.append(xmlElement("TitleSettingFontSettings", AppSettings.titleSettingFontSettings));
            xmlFileContent.append(xmlElement("DialogFontSettings", AppSettings.dialogFontSettings));
            xmlFileContent.append(xmlElement("TableFontSettings", AppSettings.tableFontSettings));
            xmlFileContent.append(xmlElement("TooltipFontSettings", AppSettings.tooltipFontSettings));
            xmlFileContent.append(xmlElement("AwardsFontSettings", AppSettings.awardsFontSettings));
            xmlFileContent.append(xmlElement("Awards2FontSettings", AppSettings.awards2FontSettings));
            xmlFileContent.append(xmlElement("backGroundColorHeaderRGB", String.valueOf(AppSettings.backGroundColorHeaderRGB)));
            xmlFileContent.append(xmlElement("backGroundColorLightRGB", String.valueOf(AppSettings.backGroundColorLightRGB)));
            xmlFileContent.append(xmlElement("backGroundColorDarkRGB", String.valueOf(AppSettings.backGroundColorDarkRGB)));
            xmlFileContent.append(xmlElement("backGroundColorSelectedRowRGB", String.valueOf(AppSettings.backGroundColorSelectedRowRGB)));
            xmlFileContent.append(xmlElement("backGroundColorSelectedCoverRGB", String.valueOf(AppSettings.backGroundColorSelectedCoverRGB)));
            xmlFileContent.append(xmlElement("backGroundColorDarkerRGB", String.valueOf(AppSettings.backGroundColorDarkerRGB)));
            xmlFileContent.append(xmlElement("backGroundColorSecondRowRGB", String.valueOf(AppSettings.backGroundColorSecondRowRGB)));
            xmlFileContent.append(xmlElement("backGroundColorSelectedCoverButtonRGB", String.valueOf(AppSettings.backGroundColorSelectedCoverButtonRGB)));
            xmlFileContent.append(xmlElement("foreGroundColorSelectionRGB", String.valueOf(AppSettings.foreGroundColorSelectionRGB)));
            xmlFileContent.append(xmlElement("foreGroundColorInactiveComponentsRGB", String.valueOf(AppSettings.foreGroundColorInactiveComponentsRGB)));
            xmlFileContent.append(xmlElement("backGroundColorInactiveComponentsRGB", String.valueOf(AppSettings.backGroundColorInactiveComponentsRGB)));
            xmlFileContent.append(xmlElement("backGroundColorActiveComponentsRGB", String.valueOf(AppSettings.backGroundColorActiveComponentsRGB)));
            xmlFileContent.append(xmlElement("backGroundColorRentRowRGB", String.valueOf(AppSettings.backGroundColorRentRowRGB)));
            xmlFileContent.append(xmlElement("borderColorFixedTableRGB", String.valueOf(AppSettings.borderColorFixedTableRGB)));
            xmlFileContent.append(xmlElement("settingsPanelBorderColorRGB", String.valueOf(AppSettings.settingsPanelBorderColorRGB)));
            xmlFileContent.append(xmlElement("backGroundColorMustFieldsRGB", String.valueOf(AppSettings.backGroundColorMustFieldsRGB)));
            xmlFileContent.append(xmlElement("pfadButtonsTheme", AppSettings.pfadButtonsTheme));
            xmlFileContent.append(xmlElement("pfadDialogTheme", AppSettings.pfadDialogTheme));
            xmlFileContent.append(xmlElement("SmallFontThemeSettings", AppSettings.smallFontThemeSettings));
            xmlFileContent.append(xmlElement("TextFontThemeSettings", AppSettings.textFontThemeSettings));
            xmlFileContent.append(xmlElement("TitleFontThemeSettings", AppSettings.titleFontThemeSettings));
            xmlFileContent.append(xmlElement("TitleSmallFontThemeSettings", AppSettings.titleSmallFontThemeSettings));
            xmlFileContent.append(xmlElement("TitleBigFontThemeSettings", AppSettings.titleBigFontThemeSettings));
            xmlFileContent.append(xmlElement("SettingFontThemeSettings", AppSettings.settingFontThemeSettings));
            xmlFileContent.append(xmlElement("TitleSettingFontThemeSettings", AppSettings.titleSettingFontThemeSettings));
            xmlFileContent.append(xmlElement("DialogFontThemeSettings", AppSettings.dialogFontThemeSettings));
            xmlFileContent.append(xmlElement("TableFontThemeSettings", AppSettings.tableFontThemeSettings));
            xmlFileContent.append(xmlElement("AwardsFontThemeSettings", AppSettings.awardsFontThemeSettings));
            xmlFileContent.append(xmlElement("Awards2FontThemeSettings", AppSettings.awards2FontThemeSettings));
            xmlFileContent.append(xmlElement("backGroundColorHeaderThemeRGB", String.valueOf(AppSettings.backGroundColorHeaderThemeRGB)));
            xmlFileContent.append(xmlElement("backGroundColorLightThemeRGB", String.valueOf(AppSettings.backGroundColorLightThemeRGB)));
            xmlFileContent.append(xmlElement("backGroundColorDarkThemeRGB", String.valueOf(AppSettings.backGroundColorDarkThemeRGB)));
            xmlFileContent.append(xmlElement("backGroundColorSelectedRowThemeRGB", String.valueOf(AppSettings.backGroundColorSelectedRowThemeRGB)));
            xmlFileContent.append(xmlElement("backGroundColorSelectedCoverThemeRGB", String.valueOf(AppSettings.backGroundColorSelectedCoverThemeRGB)));
            xmlFileContent.append(xmlElement("backGroundColorDarkerThemeRGB", String.valueOf(AppSettings.backGroundColorDarkerThemeRGB)));
            xmlFileContent.append(xmlElement("backGroundColorSecondRowThemeRGB", String.valueOf(AppSettings.backGroundColorSecondRowThemeRGB)));
            xmlFileContent.append(xmlElement("backGroundColorSelectedCoverButtonThemeRGB", String.valueOf(AppSettings.backGroundColorSelectedCoverButtonThemeRGB)));
            xmlFileContent.append(xmlElement("foreGroundColorSelectionThemeRGB", String.valueOf(AppSettings.foreGroundColorSelectionThemeRGB)));
            xmlFileContent.append(xmlElement("foreGroundColorInactiveComponentsThemeRGB", String.valueOf(AppSettings.foreGroundColorInactiveComponentsThemeRGB)));
            xmlFileContent.append(xmlElement("backGroundColorInactiveComponentsThemeRGB", String.valueOf(AppSettings.backGroundColorInactiveComponentsThemeRGB)));
            xmlFileContent.append(xmlElement("backGroundColorActiveComponentsThemeRGB", String.valueOf(AppSettings.backGroundColorActiveComponentsThemeRGB)));
            xmlFileContent.append(xmlElement("backGroundColorRentRowThemeRGB", String.valueOf(AppSettings.backGroundColorRentRowThemeRGB)));
            xmlFileContent.append(xmlElement("borderColorFixedTableThemeRGB", String.valueOf(AppSettings.borderColorFixedTableThemeRGB)));
            xmlFileContent.append(xmlElement("settingsPanelBorderColorThemeRGB", String.valueOf(AppSettings.settingsPanelBorderColorThemeRGB)));
            xmlFileContent.append(xmlElement("backGroundColorMustFieldsThemeRGB", String.valueOf(AppSettings.backGroundColorMustFieldsThemeRGB)));
            xmlFileContent.append(xmlElement("backgroundColorServerOnThemeRGB", String.valueOf(AppSettings.backgroundColorServerOnThemeRGB)));
            xmlFileContent.append(xmlElement("unusedTabColorEditBoxThemeRGB", String.valueOf(AppSettings.unusedTabColorEditBoxThemeRGB)));
            xmlFileContent.append(xmlElement("selectedTextColorDetailBoxThemeRGB", String.valueOf(AppSettings.selectedTextColorDetailBoxThemeRGB)));
        }

        if (writeProps[3]) {
            // The must-field map must not be empty when writeProps[3] is set, because removing the
            // trailing comma from "" throws.
            xmlFileContent.append(xmlElement("mustFields", mustFields.substring(0, mustFields.length() - 1)));
            xmlFileContent.append(xmlElement("showWarnungMussFelder", AppSettings.showWarnungMussFelder));
            xmlFileContent.append(xmlElement("mustFieldsYearSettings", String.valueOf(AppSettings.mustFieldsYearSettings[0]) + "|" + String.valueOf(AppSettings.mustFieldsYearSettings[1])));
        }

        xmlFileContent.append("</config>\n</configfile>");
        // The file is written in a single call, only after the whole document has been built. An
        // exception earlier in this method leaves the existing file untouched.
        FileUtils.writeStringToFile(new File(file), xmlFileContent.toString(), StandardCharsets.UTF_8);
    }


    // joins the non-empty entries with "##"
    private static String joinWithHashes(String[] stringArray) {
        // Empty entries are skipped. A null entry throws on length(). A result with no entries at
        // all gives "". Example: {"a", "", "b"} becomes "a##b".
        StringBuilder result = new StringBuilder("");

        for (int i = 0; i < stringArray.length; ++i) {
            if (stringArray[i].length() > 0) {
                result.append(stringArray[i]).append("##");
            }
        }

        // The last "##" is cut only when something was appended, because a substring on "" would
        // throw.
        if (result.toString().length() == 0) {
            return "";
        } else {
            return result.toString().substring(0, result.toString().length() - 2);
        }
    }


    /**
     * Joins every entry with "|", including empty ones, so positions survive a round trip. A null
     * entry is written as "null". Example: {"a", "", "b"} becomes "a||b". An empty array gives "".
     */
    private static String joinWithPipes(String[] stringArray) {
        StringBuilder result = new StringBuilder("");

        for (int i = 0; i < stringArray.length; ++i) {
            result.append(stringArray[i]).append("|");
        }

        if (result.toString().length() == 0) {
            return "";
        } else {
            return result.toString().substring(0, result.toString().length() - 1);
        }
    }


    /**
     * Opens the outer <configfile> element. The closing tag is appended at the end of
     * writeXmlFile.
     */
    private static String xmlHeader() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<configfile>\n";
    }
}

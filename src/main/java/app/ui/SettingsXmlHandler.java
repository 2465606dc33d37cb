/*
 * Loads application settings from an XML file with a SAX parser and writes each recognised value
 * into AppSettings, either through a setter or by direct field assignment. loadSettings stores
 * which sections are enabled, reads the whole file as UTF-8 text and parses it with this object as
 * both content and error handler. During the parse, characters collects element text into
 * currentText, and endElement compares the closing tag name against the enabled sections, converts
 * the collected text, hands it on and then clears the buffer. Proxy values are gathered in an
 * instance map and passed on only after the parse ends, followed by AppSettings.shareLists. An
 * exception thrown while converting any value ends the parse, so later tags are not read.
 */
package app.ui;

import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import org.apache.commons.io.FileUtils;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Extending DefaultHandler leaves every unhandled callback as a no-op and lets the same object act
 * as error handler, where warnings and recoverable errors are ignored and fatal errors are thrown.
 */
public class SettingsXmlHandler extends DefaultHandler {
	  /**
	   * Collects proxyHost, proxyPort, proxyUser and proxyPass as they are found; it is only
	   * initialised with the object, so a second loadSettings call on the same instance also
	   * passes on entries left from the earlier file.
	   */
	  private HashMap<String,String> proxySettings = new HashMap<String,String>();
	   /**
	    * Text gathered since the last end tag. It is reset only in endElement, not at start tags,
	    * so it also holds the line breaks and indentation that come before an element's own text;
	    * this is why nearly every value is stripped of leading whitespace or trimmed before use.
	    */
	   private String currentText = "";
	   /**
	    * Enables the large general block of tags in endElement.
	    */
	   private boolean inGeneralSection;
	   /**
	    * Enables only the databaseProtection tag.
	    */
	   private boolean inProtectionSection;
	   /**
	    * Indexes 0 to 3 enable the filterDBGroups, table, font and color, and must-field blocks;
	    * endElement reads all four entries on every end tag, so the array must be non-null with at
	    * least four elements.
	    */
	   private boolean[] sectionFlags;
	   /**
	    * The flags are stored before parsing because endElement consults them for each tag. Any
	    * exception from reading the file, from the parser or from converting a value leaves this
	    * method before the proxy map is handed over and before shareLists runs.
	    */
	   protected final void loadSettings(String path, boolean inGeneralSection, boolean[] sectionFlags, boolean inProtectionSection) throws Exception {
	      this.inGeneralSection = inGeneralSection;
	      this.inProtectionSection = inProtectionSection;
	      this.sectionFlags = sectionFlags;
	      XMLReader reader;
	      (reader = XMLReaderFactory.createXMLReader()).setContentHandler(this);
	      reader.setErrorHandler(this);
	      // external entities are never resolved from the settings file
	      reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
	      reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	      // Reads the whole file into memory as UTF-8 so its length can be checked before parsing;
	      // a missing or unreadable file throws here, before any setting changes.
	      String content = FileUtils.readFileToString(new File(path), StandardCharsets.UTF_8);
	      StringReader stringReader = new StringReader(content);
	      // An empty file skips the parse, since SAX treats a document with no root element as a
	      // fatal error; AppSettings then keeps its current values and only the proxy step and
	      // shareLists run.
	      if (content.length() > 0) {
	         reader.parse(new InputSource(stringReader));
	      }

	      // Runs only after the parse, so the map holds every proxy tag of the file; with an empty
	      // file or no proxy tags it holds no new entries.
	      AppSettings.setProxySettings(this.proxySettings);
	      // values read under their stored names reach the other names they are read under
	      AppSettings.shareLists();
	   }

	   /**
	    * Only qName is compared, so tag names and any prefixes must match literally and are
	    * case-sensitive. More than one block can match the same tag when several flags are set,
	    * and each matching block runs in the order written. The buffer is cleared at the end for
	    * every tag, including tags no block handles, so one element's text is never read as part
	    * of the next.
	    */
	   @Override
	   public void endElement(String uri, String localName, String qName) {
	      // Shared by many branches below; each branch assigns it before reading it.
	      String[] parts;
	      if (this.inGeneralSection) {
	         if (qName.equals("startSettings")) {
	            // Strips only leading whitespace, then splits with limit -1 so empty fields still
	            // count: 'true,false,true,true,true,true,false' gives seven values, while
	            // 'true,false' gives two and uses the fallback. parseBoolean is true only for
	            // 'true' in any letter case, so a last value followed by a newline reads as false.
	            parts = this.currentText.replaceAll("^[\\s]*", "").split(",", -1);
	            if (parts.length == 7) {
	               AppSettings.setStartSettings(Boolean.parseBoolean(parts[0]), Boolean.parseBoolean(parts[1]), Boolean.parseBoolean(parts[2]), Boolean.parseBoolean(parts[3]), Boolean.parseBoolean(parts[4]), Boolean.parseBoolean(parts[5]), Boolean.parseBoolean(parts[6]));
	            } else {
	               // Fallback for any count other than seven: the first six flags true and the
	               // last false.
	               AppSettings.setStartSettings(true, true, true, true, true, true, false);
	            }
	         }

	         if (qName.equals("startParameter") && this.currentText != null) {
	            // trim plus limit -1 keeps empty entries between and after pipes: 'a||b|' gives a,
	            // an empty entry, b and another empty entry.
	            parts = this.currentText.trim().split("\\|", -1);
	            AppSettings.setStartParameter(parts);
	         }

	         if (qName.equals("columnsDirectoryImport") && this.currentText != null) {
	            // Without a limit, trailing empty entries are dropped: 'a|b||' gives just a and b,
	            // unlike the limit -1 splits used for other tags.
	            AppSettings.setColumnsDirectoryImport(this.currentText.trim().split("\\|"));
	         }

	         if (qName.equals("columnsMediaInfoDirectoryImport") && this.currentText != null) {
	            AppSettings.setColumnsMediaInfoDirectoryImport(this.currentText.trim().split("\\|"));
	         }

	         if (qName.equals("enableServerAutoStart")) {
	            // Only leading whitespace is removed before Boolean.valueOf, so the closing tag
	            // must follow the value directly; 'true' followed by a newline is read as false.
	            // Every boolean tag handled with replaceAll in this method behaves the same way.
	            AppSettings.setEnableServerAutoStart(Boolean.valueOf(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("showSymbolleiste")) {
	            AppSettings.setShowSymbolleiste(Boolean.valueOf(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("showLagerortFilterTabs")) {
	            AppSettings.setShowLagerortFilterTabs(Boolean.valueOf(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("disableTableWhenAddMovie")) {
	            AppSettings.setDisableTableWhenAddMovie(Boolean.valueOf(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("doubleClickForEditBox")) {
	            AppSettings.setDoubleClickForEditBox(Boolean.valueOf(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("allowCoverSwitch")) {
	            AppSettings.setAllowCoverSwitch(Boolean.valueOf(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("symbolleisteButtons") && this.currentText != null) {
	            parts = this.currentText.trim().split("\\|", -1);
	            AppSettings.setSymbolleisteButtons(parts);
	         }

	         if (qName.equals("symbolleisteAuswahlboxen") && this.currentText != null) {
	            parts = this.currentText.trim().split("\\|", -1);
	            AppSettings.setSymbolleisteAuswahlboxen(parts);
	         }

	         if (qName.equals("symbolleisteSortierung") && this.currentText != null) {
	            parts = this.currentText.trim().split("\\|", -1);
	            AppSettings.setSymbolleisteSortierung(parts);
	         }

	         // The tag is handled only when there are exactly three comma parts; any other count
	         // leaves the setting as it was.
	         if (qName.equals("showHintTooltips") && (parts = this.currentText.replaceAll("^[\\s]*", "").split(",", -1)).length == 3) {
	            try {
	               AppSettings.setShowHintTooltips(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
	            } catch (NumberFormatException e) {
	               // Retries with the third value fixed at 1, so '5,10,x' becomes 5, 10, 1. If the
	               // first or second part is not a number, the parse on this line throws again and
	               // the exception leaves endElement.
	               AppSettings.setShowHintTooltips(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), 1);
	            }
	         }

	         if (qName.equals("pfadData")) {
	            // Paths keep any trailing whitespace, because only the leading part is removed.
	            AppSettings.setPfadData(this.currentText.replaceAll("^[\\s]*", ""));
	         }

	         if (qName.equals("pfadSelfImages")) {
	            AppSettings.setPfadSelfImages(this.currentText.replaceAll("^[\\s]*", ""));
	         }

	         if (qName.equals("programmIcon")) {
	            // Assigned straight to the static field rather than through a setter.
	            AppSettings.programmIcon = this.currentText.replaceAll("^[\\s]*", "");
	         }

	         if (qName.equals("pfadBanner")) {
	            AppSettings.setPfadBanner(this.currentText.replaceAll("^[\\s]*", ""));
	         }

	         if (qName.equals("pfadFSK")) {
	            AppSettings.setPfadFsk(this.currentText.replaceAll("^[\\s]*", ""));
	         }

	         if (qName.equals("pfadSymbole")) {
	            AppSettings.setPfadSymbole(this.currentText.replaceAll("^[\\s]*", ""));
	         }

	         if (qName.equals("pfadTabs")) {
	            AppSettings.setPfadTabs(this.currentText.replaceAll("^[\\s]*", ""));
	         }

	         if (qName.equals("showHeader")) {
	            AppSettings.setShowHeader(Boolean.valueOf(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("sortMyNrNumeric")) {
	            AppSettings.setSortMyNrNumeric(Boolean.valueOf(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("showAudioPics")) {
	            AppSettings.setShowAudioPics(Boolean.valueOf(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("showAwardPics")) {
	            AppSettings.setShowAwardPics(Boolean.valueOf(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("showFlags")) {
	            AppSettings.setShowFlags(Boolean.valueOf(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("showLaenderkuerzel")) {
	            AppSettings.setShowLaenderkuerzel(Boolean.valueOf(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("imdbPrimary")) {
	            AppSettings.setImdbPrimary(Boolean.valueOf(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("QuickInfoHeight")) {
	            // parseInt does not accept whitespace, so after only the leading part is stripped
	            // the number must end right at the closing tag; a bad value throws
	            // NumberFormatException and ends the whole parse.
	            AppSettings.setQuickInfoHeight(Integer.parseInt(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("QuickInfoWidth")) {
	            AppSettings.setQuickInfoWidth(Integer.parseInt(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("QuickInfoDateRange")) {
	            AppSettings.setQuickInfoDateRange(Integer.parseInt(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("plotHeightEditBox")) {
	            AppSettings.setPlotHeightEditBox(Integer.parseInt(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("plotHeightDetailBox")) {
	            AppSettings.setPlotHeightDetailBox(Integer.parseInt(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         // Expects four comma-separated integers; any other count uses the fallback 1, 0, -1,
	         // -1. A later block in this same section matches this tag with identical handling, so
	         // the setter runs twice per tag.
	         if (qName.equals("TreeKnotPosition")) {
	            parts = this.currentText.replaceAll("^[\\s]*", "").split(",", -1);
	            if(parts.length == 4) {
	 	            AppSettings.setTreeKnotPosition(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
		        } else {
		            AppSettings.setTreeKnotPosition(1, 0, -1, -1);
		        }

	         }

	         if (qName.equals("editAfterAdd")) {
	            AppSettings.setEditAfterAdd(Boolean.valueOf(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("showOwnComboBoxArrow")) {
	            AppSettings.setShowOwnComboBoxArrow(Boolean.valueOf(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("titleToClipboard")) {
	            AppSettings.setTitleToClipboard(Boolean.valueOf(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("addOneSearchResultDirectly")) {
	            AppSettings.setAddOneSearchResultDirectly(Boolean.valueOf(this.currentText.replaceAll("^[\\s]*", "")));
	         }
	         if (qName.equals("showOTitleAsMainTitle")) {
		        AppSettings.setShowOTitleAsMainTitle(Boolean.valueOf(this.currentText.replaceAll("^[\\s]*", "")));
		     }
	         if (qName.equals("searchSortTypeIndex")) {
		         // trim removes whitespace on both sides, so these values may be followed by a
		         // line break, unlike the replaceAll-only tags.
		         AppSettings.setSearchSortTypeIndex(Integer.parseInt(this.currentText.trim()));
		      }
	         if (qName.equals("detailBoxGroup")) {
	     	     AppSettings.setDetailBoxGroup(this.currentText.trim());
	     	 }
	         if (qName.equals("titelOrEAN")) {
	     	     AppSettings.setTitelOrEan(this.currentText.trim());
	     	  }
	         if (qName.equals("searchTypeIndex")) {
	     	     AppSettings.setSearchTypeIndex(Integer.parseInt(this.currentText.trim()));
	     	  }
	         if (qName.equals("searchPatternIndex")) {
	     	     AppSettings.setSearchPatternIndex(Integer.parseInt(this.currentText.trim()));
	     	  }
	         if (qName.equals("searchAllDBs")) {
	        	  AppSettings.setSearchAllDbs(Boolean.valueOf(this.currentText.replaceAll("^[\\s]*", "")));
	     	}

	         if (qName.equals("backgroundColorServerOnRGB")) {
	            // Each color is one decimal integer, optionally signed; an empty or hexadecimal
	            // value throws NumberFormatException.
	            AppSettings.setBackgroundColorServerOnRGB(Integer.parseInt(this.currentText.trim()));
	         }

	         if (qName.equals("unusedTabColorEditBoxRGB")) {
	            AppSettings.setUnusedTabColorEditBoxRGB(Integer.parseInt(this.currentText.trim()));
	         }

	         if (qName.equals("selectedTextColorDetailBoxRGB")) {
	            AppSettings.setSelectedTextColorDetailBoxRGB(Integer.parseInt(this.currentText.trim()));
	         }

	         if (qName.equals("UpdateCellWidth")) {
	            // The setter gets a null column model and the raw width text.
	            AppSettings.setUpdateCellWidth((TableColumnModel)null, this.currentText.replaceAll("^[\\s]*", ""));
	         }

	         if (qName.equals("LiveSucheDelay")) {
	            // Delays are parsed as long, so values beyond the int range are accepted.
	            AppSettings.setLiveSucheDelay(Long.parseLong(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("QuickInfoDelay")) {
	            AppSettings.setQuickInfoDelay(Long.parseLong(this.currentText.replaceAll("^[\\s]*", "")));
	         }


	         // These groups are read only while AppSettings.episodenGeneratorEnabled is true at
	         // the moment the end tag is processed; otherwise the tag is skipped. The '##' split
	         // drops trailing empty groups, so 'a##b##' gives a and b.
	         if (AppSettings.episodenGeneratorEnabled && qName.equals("egFormatGroups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setEgFormatGroups(parts);
	         }

	         if (AppSettings.episodenGeneratorEnabled && qName.equals("egPrefixGroups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setEgPrefixGroups(parts);
	         }

	         if (AppSettings.episodenGeneratorEnabled && qName.equals("egSuffixGroups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setEgSuffixGroups(parts);
	         }

	         if (AppSettings.episodenGeneratorEnabled && qName.equals("egReplaceSignGroups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setEgReplaceSignGroups(parts);
	         }

	         if (AppSettings.episodenGeneratorEnabled && qName.equals("episodenGenerator") && this.currentText != null) {
	            // Needs at least eight pipe-separated fields, taken by position; fewer throw
	            // ArrayIndexOutOfBoundsException and extra ones are ignored. Limit -1 keeps empty
	            // fields, so 'f|||10|true|false||' still yields eight, with 10 as the length.
	            parts = this.currentText.trim().split("\\|", -1);
	            AppSettings.egFormat = parts[0];
	            AppSettings.egPrefix = parts[1];
	            AppSettings.egSuffix = parts[2];
	            // A non-numeric length throws here, after the first three fields have already been
	            // assigned and before the rest are.
	            AppSettings.egMaxLength = Integer.valueOf(parts[3]);
	            AppSettings.egCopyToClipboard = Boolean.valueOf(parts[4]);
	            AppSettings.egReplaceSpecialChars = Boolean.valueOf(parts[5]);
	            AppSettings.egOriginalChars = parts[6];
	            AppSettings.egReplaceSign = parts[7];
	         }

	         // Split on '##' without a limit, so trailing empty selections are dropped.
	         if (qName.equals("searchCheckBoxSelection") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setSearchCheckBoxSelection(parts);
	         }

	         ArrayList tabList;
	         if (qName.equals("statisticTabList") && this.currentText != null) {
	            parts = this.currentText.trim().split("\\|", -1);
	            // Copied into a new ArrayList so the list can grow or shrink, which the fixed-size
	            // view from Arrays.asList cannot.
	            tabList = new ArrayList(Arrays.asList(parts));
	            AppSettings.statisticTabList = tabList;
	         }

	         if (qName.equals("BackupDir")) {
	            AppSettings.setBackupDir(this.currentText.replaceAll("^[\\s]*", ""));
	         }

	         if (qName.equals("AutoBackupModus")) {
	            // Three pipe-separated integers set all three modes. Otherwise the whole text is
	            // read as one integer for the first mode and the other two become 0: '2' gives 2,
	            // 0, 0, while '1|2' throws NumberFormatException.
	            if ((parts = this.currentText.replaceAll("^[\\s]*", "").trim().split("\\|", -1)).length == 3) {
	               AppSettings.setAutoBackupModus(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
	            } else {
	               AppSettings.setAutoBackupModus(Integer.parseInt(this.currentText.replaceAll("^[\\s]*", "")), 0, 0);
	            }
	         }

	         if (qName.equals("AutoBackupDir")) {
	            if ((parts = this.currentText.replaceAll("^[\\s]*", "").trim().split("\\|", -1)).length == 3) {
	               AppSettings.setAutoBackupDirs(parts[0], parts[1], parts[2]);
	            } else {
	               // Single-path fallback: the other two slots receive the four-letter text
	               // 'null', not a null reference.
	               AppSettings.setAutoBackupDirs(this.currentText.replaceAll("^[\\s]*", ""), "null", "null");
	            }
	         }

	         if (qName.equals("AutoBackupDatum")) {
	            if ((parts = this.currentText.replaceAll("^[\\s]*", "").trim().split("\\|", -1)).length == 3) {
	               // Written straight into the shared array, which must already have at least
	               // three slots.
	               AppSettings.autoBackupDatum[0] = parts[0];
	               AppSettings.autoBackupDatum[1] = parts[1];
	               AppSettings.autoBackupDatum[2] = parts[2];
	            } else {
	               // Fallback keeps the whole trimmed text as the first date and fills the other
	               // two slots with a fixed default string.
	               AppSettings.autoBackupDatum[0] = this.currentText.trim();
	               AppSettings.autoBackupDatum[1] = "20190901";
	               AppSettings.autoBackupDatum[2] = "20190901";
	            }
	         }

	         if (qName.equals("AutoBackupSicherheitsabfrageAnzeigen")) {
	            if ((parts = this.currentText.replaceAll("^[\\s]*", "").trim().split("\\|", -1)).length == 3) {
	               // Same three-slot scheme as the tags above: 'true' alone gives true, true, true
	               // and 'false' alone gives false, true, true.
	               AppSettings.setAutoBackupSicherheitsabfrageAnzeigen(Boolean.parseBoolean(parts[0]), Boolean.parseBoolean(parts[1]), Boolean.parseBoolean(parts[2]));
	            } else {
	               AppSettings.setAutoBackupSicherheitsabfrageAnzeigen(Boolean.parseBoolean(this.currentText.replaceAll("^[\\s]*", "")), true, true);
	            }
	         }

	         if (qName.equals("AutoBackupErfolgsmeldungAnzeigen")) {
	            if ((parts = this.currentText.replaceAll("^[\\s]*", "").trim().split("\\|", -1)).length == 3) {
	               AppSettings.setAutoBackupErfolgsmeldungAnzeigen(Boolean.parseBoolean(parts[0]), Boolean.parseBoolean(parts[1]), Boolean.parseBoolean(parts[2]));
	            } else {
	               AppSettings.setAutoBackupErfolgsmeldungAnzeigen(Boolean.parseBoolean(this.currentText.replaceAll("^[\\s]*", "")), true, true);
	            }
	         }

	         if (qName.equals("AutoBackupPfadImmerAuswaehlen")) {
	            if ((parts = this.currentText.replaceAll("^[\\s]*", "").trim().split("\\|", -1)).length == 3) {
	               AppSettings.setAutoBackupPfadImmerAuswaehlen(Boolean.parseBoolean(parts[0]), Boolean.parseBoolean(parts[1]), Boolean.parseBoolean(parts[2]));
	            } else {
	               AppSettings.setAutoBackupPfadImmerAuswaehlen(Boolean.parseBoolean(this.currentText.replaceAll("^[\\s]*", "")), true, true);
	            }
	         }

	         if (qName.equals("HTMLDir")) {
	            AppSettings.setHtmlDir(this.currentText.replaceAll("^[\\s]*", ""));
	         }

	         if (qName.equals("CSVDir")) {
	            AppSettings.setCsvDir(this.currentText.replaceAll("^[\\s]*", ""));
	         }

	         if (qName.equals("ExcelDir")) {
	            AppSettings.setExcelDir(this.currentText.replaceAll("^[\\s]*", ""));
	         }

	         if (qName.equals("PDFDir")) {
	            AppSettings.setPdfDir(this.currentText.replaceAll("^[\\s]*", ""));
	         }

	         if (qName.equals("KodiDir")) {
	            AppSettings.setKodiDir(this.currentText.replaceAll("^[\\s]*", ""));
	         }

	         if (qName.equals("SymlinkDir")) {
	            AppSettings.setSymlinkDir(this.currentText.replaceAll("^[\\s]*", ""));
	         }

	         if (qName.equals("CoverDir")) {
	            AppSettings.setCoverDir(this.currentText.replaceAll("^[\\s]*", ""));
	         }

	         if (qName.equals("ImageDir")) {
	            AppSettings.setImageDir(this.currentText.replaceAll("^[\\s]*", ""));
	         }

	         if (qName.equals("ImportCSVDir")) {
	            AppSettings.setImportCsvDir(this.currentText.replaceAll("^[\\s]*", ""));
	         }

	         if (qName.equals("ImportDir")) {
	            AppSettings.setImportDir(this.currentText.replaceAll("^[\\s]*", ""));
	         }

	         if (qName.equals("VersionID")) {
	            AppSettings.setVersionId(Integer.parseInt(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("RCVersionID")) {
	            AppSettings.setRcVersionId(Integer.parseInt(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("VersionAppID")) {
	            AppSettings.setVersionAppId(Integer.parseInt(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("VersionDontShowID")) {
	            AppSettings.setVersionDontShowId(Integer.parseInt(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("proxyHost")) {
	            // Proxy values are only collected here and reach AppSettings after the parse; a
	            // repeated tag overwrites the earlier value.
	            this.proxySettings.put("proxyHost", this.currentText.replaceAll("^[\\s]*", ""));
	         }

	         if (qName.equals("proxyPort")) {
	            this.proxySettings.put("proxyPort", this.currentText.replaceAll("^[\\s]*", ""));
	         }

	         if (qName.equals("proxyUser")) {
	            this.proxySettings.put("proxyUser", this.currentText.replaceAll("^[\\s]*", ""));
	         }

	         if (qName.equals("proxyPass")) {
	            this.proxySettings.put("proxyPass", this.currentText.replaceAll("^[\\s]*", ""));
	         }

	         if (qName.equals("windowFullScreen")) {
	            // Assigned directly after trim, so whitespace on either side is harmless.
	            AppSettings.windowFullScreen = Boolean.parseBoolean(this.currentText.trim());
	         }

	         if (qName.equals("windowSizePosition")) {
	            // Passed on as trimmed text without any parsing here; the same holds for the other
	            // size and position tags below.
	            AppSettings.setWindowSizePosition(this.currentText.trim());
	         }

	         if (qName.equals("settingsBoxSizePosition")) {
	            AppSettings.setSettingsBoxSizePosition(this.currentText.trim());
	         }

	         if (qName.equals("settingsBoxQuickInfoSizePosition")) {
	            AppSettings.setSettingsBoxQuickInfoSizePosition(this.currentText.trim());
	         }

	         if (qName.equals("statisticBoxSizePosition")) {
	            AppSettings.setStatisticBoxSizePosition(this.currentText.trim());
	         }

	         if (qName.equals("searchBoxSizePosition")) {
	            AppSettings.setSearchBoxSizePosition(this.currentText.trim());
	         }

	         if (qName.equals("editBoxSizePosition")) {
	            AppSettings.setEditBoxSizePosition(this.currentText.trim());
	         }
	         if (qName.equals("detailBoxSizePosition")) {
	            AppSettings.setDetailBoxSizePosition(this.currentText.trim());
	         }

	         if (qName.equals("sortBoxSizePosition")) {
	            AppSettings.setSortBoxSizePosition(this.currentText.trim());
	         }

	         if (AppSettings.episodenGeneratorEnabled && qName.equals("episodenGeneratorSizePosition")) {
	            AppSettings.setEpisodenGeneratorSizePosition(this.currentText.trim());
	         }

	         if (qName.equals("batchBoxSizePosition")) {
	            AppSettings.setBatchBoxSizePosition(this.currentText.trim());
	         }

	         if (qName.equals("addMovieBoxSizePosition")) {
	            AppSettings.setAddMovieBoxSizePosition(this.currentText.trim());
	         }

	         if (qName.equals("importBoxSizePosition")) {
	            AppSettings.setImportBoxSizePosition(this.currentText.trim());
	         }

	         if (qName.equals("updateBoxSizePosition")) {
	            AppSettings.setUpdateBoxSizePosition(this.currentText.trim());
	         }

	         if (qName.equals("fileChooserSize")) {
	            // Kept as raw trimmed text.
	            AppSettings.fileChooserSize = this.currentText.trim();
	         }

	         if (qName.equals("imageChooserSize")) {
	            AppSettings.imageChooserSize = this.currentText.trim();
	         }

	         if (qName.equals("quickinfo")) {
	            AppSettings.setQuickinfo(Boolean.valueOf(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("quickinfoRefresh")) {
	            AppSettings.setQuickinfoRefresh(Boolean.valueOf(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("quickInfoScrollOnTop")) {
	            AppSettings.setQuickInfoScrollOnTop(Boolean.valueOf(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("dbfile") && this.currentText != null) {
	            // Only leading whitespace is removed, so a database file name keeps any trailing
	            // whitespace.
	            AppSettings.activeDatabase = this.currentText.replaceAll("^[\\s]*", "");
	         }

	         if (qName.equals("programmUpdateInfoAnzeigen")) {
	            AppSettings.programmUpdateInfoAnzeigen = Boolean.parseBoolean(this.currentText.trim());
	         }

	         if (qName.equals("lastNorlaVanMessage")) {
	            AppSettings.lastNorlaVanMessage = this.currentText.trim();
	         }

	         if (qName.equals("showMediaInfoHint")) {
	            AppSettings.showMediaInfoHint = Boolean.parseBoolean(this.currentText.trim());
	         }

	         if (qName.equals("defaultValuesMediaInfo")) {
	            // Exactly two comma parts are required; any other count restores the fixed
	            // defaults in the else branch.
	            if ((parts = this.currentText.replaceAll("^[\\s]*", "").split(",", -1)).length == 2) {
	               AppSettings.setDefaultValuesMediaInfo(parts[0], parts[1]);
	            } else {
	               AppSettings.setDefaultValuesMediaInfo("250", "ABR");
	            }
	         }

	         if (qName.equals("showExcelCoverImage")) {
	            AppSettings.showExcelCoverImage = Boolean.parseBoolean(this.currentText.trim());
	         }

	         if (qName.equals("stapelverarbeitungBackupErstellen")) {
	            AppSettings.stapelverarbeitungBackupErstellen = Boolean.parseBoolean(this.currentText.trim());
	         }

	         if (qName.equals("stapelverarbeitungTextErsetzen")) {
	            AppSettings.stapelverarbeitungTextErsetzen = Boolean.parseBoolean(this.currentText.trim());
	         }

	         if (qName.equals("stapelverarbeitungSortierungNach")) {
	            AppSettings.stapelverarbeitungSortierungNach = this.currentText.trim();
	         }

	         if (qName.equals("stapelverarbeitungAusgewaehlteOben")) {
	            AppSettings.stapelverarbeitungAusgewaehlteOben = Boolean.parseBoolean(this.currentText.trim());
	         }

	         if (qName.equals("stapelverarbeitungInfoFilterAnzeigen")) {
	            AppSettings.stapelverarbeitungInfoFilterAnzeigen = Boolean.parseBoolean(this.currentText.trim());
	         }

	         if (qName.equals("kommentarTrennzeichen")) {
	            AppSettings.kommentarTrennzeichen = this.currentText.trim();
	         }

	         if (qName.equals("lagerortTrennzeichen")) {
	            AppSettings.lagerortTrennzeichen = this.currentText.trim();
	         }

	         // Declared outside the blocks so the same locals serve all the map-building blocks
	         // below.
	         HashMap map;
	         String[] entries;
	         int index;
	         if (qName.equals("renameFields") && this.currentText != null) {
	            String text = this.currentText.trim();
	            map = new HashMap();
	            // Empty text yields an empty map, which still replaces the rename fields. Without
	            // this check, splitting an empty string gives one empty entry with no '=', and
	            // reading keyValue[1] would throw.
	            if (!text.isEmpty()) {
	               entries = text.split(",", -1);

	               for(index = 0; index < entries.length; ++index) {
	                  // Each entry must have the form key=value. An entry without '=' throws
	                  // ArrayIndexOutOfBoundsException, and so does 'a=', since split drops the
	                  // trailing empty value. A duplicate key keeps its last value, and 'a=b=c'
	                  // stores b under a.
	                  String[] keyValue = entries[index].split("=");
	                  map.put(keyValue[0], keyValue[1]);
	               }
	            }

	            AppSettings.setRenameFields(map);
	         }

	         if (qName.equals("defaultValues") && this.currentText != null) {
	            String text = this.currentText.trim();
	            HashMap values = new HashMap();
	            if (!text.isEmpty()) {
	               // Entries are separated by '||' and each pair splits on '==', so single pipes
	               // and single equals signs may appear inside values: 'x==1||y==a|b' maps x to 1
	               // and y to a|b.
	               entries = text.split("\\|\\|", -1);

	               for(int i = 0; i < entries.length; ++i) {
	                  String[] keyValue = entries[i].split("==");
	                  values.put(keyValue[0], keyValue[1]);
	               }
	            }

	            AppSettings.setDefaultValues(values);
	         }

	         if (qName.equals("fileSizeIndex")) {
	            // Only leading whitespace is stripped, so the number must end right at the closing
	            // tag.
	            AppSettings.fileSizeIndex = Integer.parseInt(this.currentText.replaceAll("^[\\s]*", ""));
	         }

	         if (qName.equals("videoDurationTyp")) {
	            AppSettings.videoDurationTyp = this.currentText.trim();
	         }

	         if (qName.equals("kommentarTabPosition")) {
	            AppSettings.kommentarTabPosition = Integer.parseInt(this.currentText.replaceAll("^[\\s]*", ""));
	         }

	         if (qName.equals("startLockType")) {
	            AppSettings.startLockType = Integer.parseInt(this.currentText.replaceAll("^[\\s]*", ""));
	         }

	         if (qName.equals("eanUndLabelAufEditUebersichtTab")) {
	            AppSettings.eanUndLabelAufEditUebersichtTab = Boolean.parseBoolean(this.currentText.trim());
	         }

	         if (qName.equals("alternativtitelAufEditUebersichtTab")) {
	            AppSettings.alternativtitelAufEditUebersichtTab = Boolean.parseBoolean(this.currentText.trim());
	         }

	         if (qName.equals("lagerortUndMyNrAufEditUebersichtTab")) {
	            AppSettings.lagerortUndMyNrAufEditUebersichtTab = Boolean.parseBoolean(this.currentText.trim());
	         }

	         if (qName.equals("awardsAufDetailUebersichtTab")) {
	            AppSettings.awardsAufDetailUebersichtTab = Boolean.parseBoolean(this.currentText.trim());
	         }

	         if (qName.equals("filmpreiseOhneSockel")) {
	            AppSettings.filmpreiseOhneSockel = Boolean.parseBoolean(this.currentText.trim());
	         }

	         if (qName.equals("autorAufDetailAnzeigen")) {
	            AppSettings.autorAufDetailAnzeigen = Boolean.parseBoolean(this.currentText.trim());
	         }

	         if (qName.equals("fskUngeprueftAuswerten")) {
	            AppSettings.fskUngeprueftAuswerten = Boolean.parseBoolean(this.currentText.trim());
	         }

	         if (qName.equals("showArticleList")) {
	            AppSettings.showArticleList = Boolean.parseBoolean(this.currentText.trim());
	         }

	         if (qName.equals("sortTitleWhithoutArticle")) {
	            AppSettings.sortTitleWithoutArticle = Boolean.parseBoolean(this.currentText.trim());
	         }

	         if (qName.equals("sortOrgTitleWhithoutArticle")) {
	            AppSettings.sortOrgTitleWithoutArticle = Boolean.parseBoolean(this.currentText.trim());
	         }

	         if (qName.equals("sortRegieByLastName")) {
	            AppSettings.sortDirectorByLastName = Boolean.parseBoolean(this.currentText.trim());
	         }

	         if (qName.equals("sortActorByLastName")) {
	            AppSettings.sortActorByLastName = Boolean.parseBoolean(this.currentText.trim());
	         }

	         if (qName.equals("SaveParameterPerDB")) {
	            // Four comma-separated booleans, else the fallback true, true, false, false.
	            if ((parts = this.currentText.replaceAll("^[\\s]*", "").split(",", -1)).length == 4) {
	               AppSettings.setSaveParameterPerDb(Boolean.parseBoolean(parts[0]), Boolean.parseBoolean(parts[1]), Boolean.parseBoolean(parts[2]), Boolean.parseBoolean(parts[3]));
	            } else {
	               AppSettings.setSaveParameterPerDb(true, true, false, false);
	            }
	         }

	         // Second match for this tag within the same section; it repeats the count check and
	         // setter call of the earlier block.
	         if (qName.equals("TreeKnotPosition")) {
	            if ((parts = this.currentText.replaceAll("^[\\s]*", "").split(",", -1)).length == 4) {
	               AppSettings.setTreeKnotPosition(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
	            } else {
	               AppSettings.setTreeKnotPosition(1, 0, -1, -1);
	            }
	         }

	         if (qName.equals("lastOFDbUpdateID")) {
	            // trim before parseInt, so an empty element throws NumberFormatException.
	            AppSettings.lastOfdbUpdateId = Integer.parseInt(this.currentText.trim());
	         }

	         if (qName.equals("lastIMDbUpdateID")) {
	            AppSettings.lastImdbUpdateId = Integer.parseInt(this.currentText.trim());
	         }

	         if (qName.equals("lastVideoInfosUpdateID")) {
	            AppSettings.lastVideoInfosUpdateId = Integer.parseInt(this.currentText.trim());
	         }

	         if (qName.equals("onlyImportOFDbMovies")) {
	            AppSettings.setOnlyImportOfdbMovies(Boolean.parseBoolean(this.currentText.trim()));
	         }

	         if (qName.equals("showFolderAsTitel")) {
	            AppSettings.showFolderAsTitel = Boolean.parseBoolean(this.currentText.trim());
	         }

	         if (qName.equals("ebeneIndex")) {
	            AppSettings.ebeneIndex = Integer.parseInt(this.currentText.trim());
	         }

	         if (qName.equals("ebeneVergleichIndex")) {
	            AppSettings.ebeneVergleichIndex = Integer.parseInt(this.currentText.trim());
	         }

	         if (qName.equals("filterGroups") && this.currentText != null) {
	            // Each group list below splits on '##' without a limit, so trailing empty groups
	            // are dropped and empty text gives a single empty group.
	            parts = this.currentText.trim().split("##");
	            AppSettings.setFilterGroups(parts);
	         }

	         if (qName.equals("lagerortGroups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setLagerortGroups(parts);
	         }

	         if (qName.equals("verknuepfungGroups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setVerknuepfungGroups(parts);
	         }

	         if (qName.equals("kommentarGroups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setKommentarGroups(parts);
	         }

	         if (qName.equals("editionGroups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setEditionGroups(parts);
	         }

	         if (qName.equals("replaceOldCharGroups") && this.currentText != null) {
	            // The replacement lists split on single pipes with limit -1, so empty entries keep
	            // their positions in the array.
	            parts = this.currentText.trim().split("\\|", -1);
	            AppSettings.setReplaceOldCharGroups(parts);
	         }

	         if (qName.equals("replaceNewCharGroups") && this.currentText != null) {
	            parts = this.currentText.trim().split("\\|", -1);
	            AppSettings.setReplaceNewCharGroups(parts);
	         }

	         if (qName.equals("articleGroups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setArticleGroups(parts);
	         }

	         if (qName.equals("bildformatGroups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setBildformatGroups(parts);
	         }

	         if (qName.equals("tvnormGroups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setTvnormGroups(parts);
	         }

	         if (qName.equals("farbenGroups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setFarbenGroups(parts);
	         }

	         if (qName.equals("soundGroups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setSoundGroups(parts);
	         }

	         if (qName.equals("fskGroups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setFskGroups(parts);
	         }

	         if (qName.equals("mediumGroups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setMediumGroups(parts);
	         }

	         if (qName.equals("filmpreisGroups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setFilmpreisGroups(parts);
	         }

	         if (qName.equals("regionalCodeGroups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setRegionalCodeGroups(parts);
	         }

	         if (qName.equals("filterDBGroups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setFilterDbGroups(parts);
	         }

	         if (qName.equals("videocontainerGroups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setVideocontainerGroups(parts);
	         }

	         if (qName.equals("videocodecGroups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setVideocodecGroups(parts);
	         }

	         if (qName.equals("videoframerateGroups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setVideoframerateGroups(parts);
	         }

	         if (qName.equals("videoaspectGroups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setVideoaspectGroups(parts);
	         }

	         if (qName.equals("audiocodecGroups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setAudiocodecGroups(parts);
	         }

	         if (qName.equals("audiobitratenmodusGroups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setAudiobitratenmodusGroups(parts);
	         }

	         if (qName.equals("audiosamplingrateGroups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setAudiosamplingrateGroups(parts);
	         }

	         if (qName.equals("audiokanalmodusGroups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setAudiokanalmodusGroups(parts);
	         }

	         if (qName.equals("comboBox1Groups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setComboBox1Groups(parts);
	         }

	         if (qName.equals("comboBox2Groups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setComboBox2Groups(parts);
	         }

	         if (qName.equals("comboBox3Groups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setComboBox3Groups(parts);
	         }

	         if (qName.equals("comboBox4Groups") && this.currentText != null) {
	            parts = this.currentText.trim().split("##");
	            AppSettings.setComboBox4Groups(parts);
	         }

	         if (qName.equals("checkSelfImageSize")) {
	            AppSettings.checkSelfImageSize = Boolean.parseBoolean(this.currentText.trim());
	         }

	         if (qName.equals("logExport")) {
	            AppSettings.logExport = Boolean.parseBoolean(this.currentText.trim());
	         }

	         if (qName.equals("importAllFields")) {
	            AppSettings.importAllFields = Boolean.parseBoolean(this.currentText.trim());
	         }

	         if (qName.equals("ofdbUpdateFields") && this.currentText != null) {
	            String text = this.currentText.trim();
	            // Merges into the map returned by getUpdateFields instead of building a new one,
	            // so keys absent from the file keep their values. The nested 'ofdb' map must
	            // already exist, or put throws NullPointerException. There is no empty-text check,
	            // so an empty element splits into one entry without '=' and throws.
	            map = AppSettings.getUpdateFields();
	            entries = text.split(",", -1);

	            for(index = 0; index < entries.length; ++index) {
	               // Values are parsed as integers, so 'titel=x' throws NumberFormatException.
	               String[] keyValue = entries[index].split("=");
	               ((HashMap)map.get("ofdb")).put(keyValue[0], Integer.parseInt(keyValue[1]));
	            }

	            AppSettings.setUpdateFields(map);
	         }

	         if (qName.equals("imdbUpdateFields") && this.currentText != null) {
	            String text = this.currentText.trim();
	            // Same merge as for ofdbUpdateFields, into the nested 'imdb' map.
	            map = AppSettings.getUpdateFields();
	            entries = text.split(",", -1);

	            for(index = 0; index < entries.length; ++index) {
	               String[] keyValue = entries[index].split("=");
	               ((HashMap)map.get("imdb")).put(keyValue[0], Integer.parseInt(keyValue[1]));
	            }

	            AppSettings.setUpdateFields(map);
	         }

	         if (qName.equals("imdbReplaceFields") && this.currentText != null) {
	            String text = this.currentText.trim();
	            // Same merge again, into the nested 'imdbReplace' map.
	            map = AppSettings.getUpdateFields();
	            entries = text.split(",", -1);

	            for(index = 0; index < entries.length; ++index) {
	               String[] keyValue = entries[index].split("=");
	               ((HashMap)map.get("imdbReplace")).put(keyValue[0], Integer.parseInt(keyValue[1]));
	            }

	            AppSettings.setUpdateFields(map);
	         }
	      }

	      // Checked independently of the general block; with both enabled, a filterDBGroups tag is
	      // applied twice with the same groups.
	      if (this.sectionFlags[0]) {
	         if (qName.equals("filterDBGroups") && this.currentText != null) {
	            String[] groups = this.currentText.trim().split("##");
	            AppSettings.setFilterDbGroups(groups);
	         }
	      }

	      if (this.sectionFlags[1]) {
	         // older column keys are mapped to their current names
	         if (qName.equals("TableKeys")) {
	            // Order matters: ', ' is collapsed first, so ', symlink3' becomes ',symlink3' and
	            // is then renamed. The renames match only after a comma, so a first key stays as
	            // it is, and they also rewrite longer keys that begin with an old name. Example:
	            // 'titel, symlink3, schutz' becomes titel, format3d, anzahl.
	            AppSettings.setTableKeys(this.currentText.replaceAll("^[\\s]*", "").replace(", ", ",").replace(",symlink3", ",format3d").replace(",schutz", ",anzahl").split(",", -1));
	         }

	         if (qName.equals("tableFixedColumns")) {
	            AppSettings.setTableFixedColumns(Integer.parseInt(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         // Handled only with exactly two comma parts. A non-numeric first value falls back to
	         // 0, as in 'x,1' giving 0, 1, while a bad second value throws from inside the catch.
	         if (qName.equals("Sorting") && (parts = this.currentText.replaceAll("^[\\s]*", "").split(",", -1)).length == 2) {
	            try {
	               AppSettings.setSorting(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
	            } catch (NumberFormatException e) {
	               AppSettings.setSorting(0, Integer.parseInt(parts[1]));
	            }
	         }

	         if (qName.equals("RatingSorting") && (parts = this.currentText.replaceAll("^[\\s]*", "").split(",", -1)).length == 2) {
	            try {
	               AppSettings.setRatingSorting(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
	            } catch (NumberFormatException e) {
	               AppSettings.setRatingSorting(0, Integer.parseInt(parts[1]));
	            }
	         }

	         if (qName.equals("CoverSorting")) {
	            if ((parts = this.currentText.replaceAll("^[\\s]*", "").split(",", -1)).length == 3) {
	               AppSettings.setCoverSorting(parts[0], parts[1], parts[2]);
	            } else {
	               // Any count other than three restores this fixed sort setting.
	               AppSettings.setCoverSorting("C", "titel", "false");
	            }
	         }

	         if (qName.equals("CellWidth")) {
	            // Passes no table, only the text after the same key renames as TableKeys; here ',
	            // ' is not collapsed first, so ', symlink3' with a space is not renamed.
	            AppSettings.setCellWidth((JTable)null, this.currentText.replaceAll("^[\\s]*", "").replace(",symlink3", ",format3d").replace(",schutz", ",anzahl"));
	         }

	         if (qName.equals("CellAlignment") && this.currentText != null) {
	            // Renames old keys, then merges key=value pairs into the existing alignment map.
	            // As with the update fields, there is no empty check and every entry needs an '='.
	            String text = this.currentText.trim().replace(",symlink3", ",format3d").replace(",schutz", ",anzahl");
	            HashMap alignments = AppSettings.getCellAlignment();
	            String[] entries = text.split(",", -1);

	            for(int i = 0; i < entries.length; ++i) {
	               String[] keyValue = entries[i].split("=");
	               alignments.put(keyValue[0], keyValue[1]);
	            }

	            AppSettings.setCellAlignment(alignments);
	         }

	         if (qName.equals("CellLinesAlignments")) {
	            if ((parts = this.currentText.replaceAll("^[\\s]*", "").split(",", -1)).length == 2) {
	               AppSettings.setCellLinesAlignments(parts[0], parts[1]);
	            } else {
	               // Any count other than two gives centred alignment for both values.
	               AppSettings.setCellLinesAlignments("center", "center");
	            }
	         }

	         if (qName.equals("titlesStyle")) {
	            if ((parts = this.currentText.replaceAll("^[\\s]*", "").split(",", -1)).length == 3) {
	               AppSettings.setTitlesStyle(parts[0], parts[1], parts[2]);
	            } else {
	               // Any count other than three sets all three style values to the empty string.
	               AppSettings.setTitlesStyle("", "", "");
	            }
	         }

	         if (qName.equals("showTooltips")) {
	            AppSettings.setShowTooltips(Boolean.valueOf(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("TooltipMaxLines")) {
	            AppSettings.setTooltipMaxLines(Integer.parseInt(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("TooltipMaxZeichen")) {
	            AppSettings.setTooltipMaxZeichen(Integer.parseInt(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("showImageTooltips")) {
	            AppSettings.setShowImageTooltips(Boolean.valueOf(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("showQuickInfoTooltips")) {
	            AppSettings.setShowQuickInfoTooltips(Boolean.valueOf(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("QuickInfoTooltipMaxLines")) {
	            AppSettings.setQuickInfoTooltipMaxLines(Integer.parseInt(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("QuickInfoTooltipMaxZeichen")) {
	            AppSettings.setQuickInfoTooltipMaxZeichen(Integer.parseInt(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("showQuickInfoImageTooltips")) {
	            AppSettings.setShowQuickInfoImageTooltips(Boolean.valueOf(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("CellHeight")) {
	            // Sizes and counts in this block parse the same way: leading whitespace stripped,
	            // then the number must run to the closing tag.
	            AppSettings.setCellHeight(Integer.parseInt(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("CellLines")) {
	            AppSettings.setCellLines(Integer.parseInt(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("CellCoverWidth")) {
	            AppSettings.setCellCoverWidth(Integer.parseInt(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("CellTabCoverWidth")) {
	            AppSettings.setCellTabCoverWidth(Integer.parseInt(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("QuickInfoCoverWidth")) {
	            AppSettings.setQuickInfoCoverWidth(Integer.parseInt(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("lastCoverType")) {
	            // Three comma-separated integers, else 0, 0, 0; with three parts, a non-numeric
	            // one throws.
	            if ((parts = this.currentText.replaceAll("^[\\s]*", "").split(",", -1)).length == 3) {
	               AppSettings.setLastCoverType(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
	            } else {
	               AppSettings.setLastCoverType(0, 0, 0);
	            }
	         }

	         if (qName.equals("HideNumber")) {
	            AppSettings.setHideNumber(Boolean.valueOf(this.currentText.replaceAll("^[\\s]*", "")));
	         }

	         if (qName.equals("HideTitles")) {
	            // Three comma-separated booleans, else false, false, true.
	            if ((parts = this.currentText.replaceAll("^[\\s]*", "").split(",", -1)).length == 3) {
	               AppSettings.setHideTitles(Boolean.parseBoolean(parts[0]), Boolean.parseBoolean(parts[1]), Boolean.parseBoolean(parts[2]));
	            } else {
	               AppSettings.setHideTitles(false, false, true);
	            }
	         }
	      }

	      // Independent of the other flags; only this one tag belongs to the protection section,
	      // and its text is trimmed.
	      if (this.inProtectionSection && qName.equals("databaseProtection")) {
	         AppSettings.setDatabaseProtection(this.currentText.trim());
	      }

	      // Fonts and colors: the current values go through setters, while the Theme variants
	      // further down are assigned straight to static fields.
	      if (this.sectionFlags[2]) {
	         if (qName.equals("pfadButtons")) {
	            AppSettings.setPfadButtons(this.currentText.replaceAll("^[\\s]*", ""));
	         }

	         if (qName.equals("pfadDialog")) {
	            AppSettings.setPfadDialog(this.currentText.replaceAll("^[\\s]*", ""));
	         }

	         if (qName.equals("SmallFontSettings")) {
	            // Font settings are passed on as trimmed text without any parsing here.
	            AppSettings.setSmallFontSettings(this.currentText.trim());
	         }

	         if (qName.equals("TextFontSettings")) {
	            AppSettings.setTextFontSettings(this.currentText.trim());
	         }

	         if (qName.equals("TitleFontSettings")) {
	            AppSettings.setTitleFontSettings(this.currentText.trim());
	         }

	         if (qName.equals("TitleSmallFontSettings")) {
	            AppSettings.setTitleSmallFontSettings(this.currentText.trim());
	         }

	         if (qName.equals("TitleBigFontSettings")) {
	            AppSettings.setTitleBigFontSettings(this.currentText.trim());
	         }

	         if (qName.equals("SettingFontSettings")) {
	            AppSettings.setSettingFontSettings(this.currentText.trim());
	         }

	         if (qName.equals("TitleSettingFontSettings")) {
	            AppSettings.setTitleSettingFontSettings(this.currentText.trim());
	         }

	         if (qName.equals("DialogFontSettings")) {
	            AppSettings.setDialogFontSettings(this.currentText.trim());
	         }

	         if (qName.equals("TableFontSettings")) {
	            AppSettings.setTableFontSettings(this.currentText.trim());
	         }

	         if (qName.equals("TooltipFontSettings")) {
	            AppSettings.setTooltipFontSettings(this.currentText.trim());
	         }

	         if (qName.equals("AwardsFontSettings")) {
	            AppSettings.setAwardsFontSettings(this.currentText.trim());
	         }

	         if (qName.equals("Awards2FontSettings")) {
	            AppSettings.setAwards2FontSettings(this.currentText.trim());
	         }

	         if (qName.equals("backGroundColorHeaderRGB")) {
	            // Trimmed before parsing, so line breaks around the number are harmless; an empty
	            // or hexadecimal value throws.
	            AppSettings.setBackGroundColorHeaderRGB(Integer.parseInt(this.currentText.trim()));
	         }

	         if (qName.equals("backGroundColorLightRGB")) {
	            AppSettings.setBackGroundColorLightRGB(Integer.parseInt(this.currentText.trim()));
	         }

	         if (qName.equals("backGroundColorDarkRGB")) {
	            AppSettings.setBackGroundColorDarkRGB(Integer.parseInt(this.currentText.trim()));
	         }

	         if (qName.equals("backGroundColorSelectedRowRGB")) {
	            AppSettings.setBackGroundColorSelectedRowRGB(Integer.parseInt(this.currentText.trim()));
	         }

	         if (qName.equals("backGroundColorSelectedCoverRGB")) {
	            AppSettings.setBackGroundColorSelectedCoverRGB(Integer.parseInt(this.currentText.trim()));
	         }

	         if (qName.equals("backGroundColorDarkerRGB")) {
	            AppSettings.setBackGroundColorDarkerRGB(Integer.parseInt(this.currentText.trim()));
	         }

	         if (qName.equals("backGroundColorSecondRowRGB")) {
	            AppSettings.setBackGroundColorSecondRowRGB(Integer.parseInt(this.currentText.trim()));
	         }

	         if (qName.equals("backGroundColorSelectedCoverButtonRGB")) {
	            AppSettings.setBackGroundColorSelectedCoverButtonRGB(Integer.parseInt(this.currentText.trim()));
	         }

	         if (qName.equals("foreGroundColorSelectionRGB")) {
	            AppSettings.setForeGroundColorSelectionRGB(Integer.parseInt(this.currentText.trim()));
	         }

	         if (qName.equals("foreGroundColorInactiveComponentsRGB")) {
	            AppSettings.setForeGroundColorInactiveComponentsRGB(Integer.parseInt(this.currentText.trim()));
	         }

	         if (qName.equals("backGroundColorInactiveComponentsRGB")) {
	            AppSettings.setBackGroundColorInactiveComponentsRGB(Integer.parseInt(this.currentText.trim()));
	         }

	         if (qName.equals("backGroundColorActiveComponentsRGB")) {
	            AppSettings.setBackGroundColorActiveComponentsRGB(Integer.parseInt(this.currentText.trim()));
	         }

	         if (qName.equals("backGroundColorRentRowRGB")) {
	            AppSettings.setBackGroundColorRentRowRGB(Integer.parseInt(this.currentText.trim()));
	         }

	         if (qName.equals("borderColorFixedTableRGB")) {
	            AppSettings.setBorderColorFixedTableRGB(Integer.parseInt(this.currentText.trim()));
	         }

	         if (qName.equals("settingsPanelBorderColorRGB")) {
	            AppSettings.setSettingsPanelBorderColorRGB(Integer.parseInt(this.currentText.trim()));
	         }

	         if (qName.equals("backGroundColorMustFieldsRGB")) {
	            AppSettings.setBackGroundColorMustFieldsRGB(Integer.parseInt(this.currentText.trim()));
	         }

	         if (qName.equals("pfadButtonsTheme")) {
	            // Theme paths are written to the static fields directly, with only leading
	            // whitespace removed.
	            AppSettings.pfadButtonsTheme = this.currentText.replaceAll("^[\\s]*", "");
	         }

	         if (qName.equals("pfadDialogTheme")) {
	            AppSettings.pfadDialogTheme = this.currentText.replaceAll("^[\\s]*", "");
	         }

	         if (qName.equals("SmallFontThemeSettings")) {
	            AppSettings.smallFontThemeSettings = this.currentText.trim();
	         }

	         if (qName.equals("TextFontThemeSettings")) {
	            AppSettings.textFontThemeSettings = this.currentText.trim();
	         }

	         if (qName.equals("TitleFontThemeSettings")) {
	            AppSettings.titleFontThemeSettings = this.currentText.trim();
	         }

	         if (qName.equals("TitleSmallFontThemeSettings")) {
	            AppSettings.titleSmallFontThemeSettings = this.currentText.trim();
	         }

	         if (qName.equals("TitleBigFontThemeSettings")) {
	            AppSettings.titleBigFontThemeSettings = this.currentText.trim();
	         }

	         if (qName.equals("SettingFontThemeSettings")) {
	            AppSettings.settingFontThemeSettings = this.currentText.trim();
	         }

	         if (qName.equals("TitleSettingFontThemeSettings")) {
	            AppSettings.titleSettingFontThemeSettings = this.currentText.trim();
	         }

	         if (qName.equals("DialogFontThemeSettings")) {
	            AppSettings.dialogFontThemeSettings = this.currentText.trim();
	         }

	         if (qName.equals("AwardsFontThemeSettings")) {
	            AppSettings.awardsFontThemeSettings = this.currentText.trim();
	         }

	         if (qName.equals("Awards2FontThemeSettings")) {
	            AppSettings.awards2FontThemeSettings = this.currentText.trim();
	         }

	         if (qName.equals("TableFontThemeSettings")) {
	            AppSettings.tableFontThemeSettings = this.currentText.trim();
	         }

	         if (qName.equals("backGroundColorHeaderThemeRGB")) {
	            // Theme colors parse the same way as the current colors above and are assigned
	            // without a setter.
	            AppSettings.backGroundColorHeaderThemeRGB = Integer.parseInt(this.currentText.trim());
	         }

	         if (qName.equals("backGroundColorLightThemeRGB")) {
	            AppSettings.backGroundColorLightThemeRGB = Integer.parseInt(this.currentText.trim());
	         }

	         if (qName.equals("backGroundColorDarkThemeRGB")) {
	            AppSettings.backGroundColorDarkThemeRGB = Integer.parseInt(this.currentText.trim());
	         }

	         if (qName.equals("backGroundColorSelectedRowThemeRGB")) {
	            AppSettings.backGroundColorSelectedRowThemeRGB = Integer.parseInt(this.currentText.trim());
	         }

	         if (qName.equals("backGroundColorSelectedCoverThemeRGB")) {
	            AppSettings.backGroundColorSelectedCoverThemeRGB = Integer.parseInt(this.currentText.trim());
	         }

	         if (qName.equals("backGroundColorDarkerThemeRGB")) {
	            AppSettings.backGroundColorDarkerThemeRGB = Integer.parseInt(this.currentText.trim());
	         }

	         if (qName.equals("backGroundColorSecondRowThemeRGB")) {
	            AppSettings.backGroundColorSecondRowThemeRGB = Integer.parseInt(this.currentText.trim());
	         }

	         if (qName.equals("backGroundColorSelectedCoverButtonThemeRGB")) {
	            AppSettings.backGroundColorSelectedCoverButtonThemeRGB = Integer.parseInt(this.currentText.trim());
	         }

	         if (qName.equals("foreGroundColorSelectionThemeRGB")) {
	            AppSettings.foreGroundColorSelectionThemeRGB = Integer.parseInt(this.currentText.trim());
	         }

	         if (qName.equals("foreGroundColorInactiveComponentsThemeRGB")) {
	            AppSettings.foreGroundColorInactiveComponentsThemeRGB = Integer.parseInt(this.currentText.trim());
	         }

	         if (qName.equals("backGroundColorInactiveComponentsThemeRGB")) {
	            AppSettings.backGroundColorInactiveComponentsThemeRGB = Integer.parseInt(this.currentText.trim());
	         }

	         if (qName.equals("backGroundColorActiveComponentsThemeRGB")) {
	            AppSettings.backGroundColorActiveComponentsThemeRGB = Integer.parseInt(this.currentText.trim());
	         }

	         if (qName.equals("backGroundColorRentRowThemeRGB")) {
	            AppSettings.backGroundColorRentRowThemeRGB = Integer.parseInt(this.currentText.trim());
	         }

	         if (qName.equals("borderColorFixedTableThemeRGB")) {
	            AppSettings.borderColorFixedTableThemeRGB = Integer.parseInt(this.currentText.trim());
	         }

	         if (qName.equals("settingsPanelBorderColorThemeRGB")) {
	            AppSettings.settingsPanelBorderColorThemeRGB = Integer.parseInt(this.currentText.trim());
	         }

	         if (qName.equals("backGroundColorMustFieldsThemeRGB")) {
	            AppSettings.backGroundColorMustFieldsThemeRGB = Integer.parseInt(this.currentText.trim());
	         }

	         if (qName.equals("backgroundColorServerOnThemeRGB")) {
	            AppSettings.backgroundColorServerOnThemeRGB = Integer.parseInt(this.currentText.trim());
	         }

	         if (qName.equals("unusedTabColorEditBoxThemeRGB")) {
	            AppSettings.unusedTabColorEditBoxThemeRGB = Integer.parseInt(this.currentText.trim());
	         }

	         if (qName.equals("selectedTextColorDetailBoxThemeRGB")) {
	            AppSettings.selectedTextColorDetailBoxThemeRGB = Integer.parseInt(this.currentText.trim());
	         }
	      }

	      if (this.sectionFlags[3]) {
	         HashMap mustFields;
	         if (qName.equals("mustFields") && this.currentText != null) {
	            // Renames old keys as for the table columns, then merges key=value pairs into the
	            // existing map as booleans. Any value other than 'true' becomes false, and an
	            // entry without '=' throws ArrayIndexOutOfBoundsException.
	            String text = this.currentText.trim().replace(",symlink3", ",format3d").replace(",schutz", ",anzahl");
	            mustFields = AppSettings.getMustFields();
	            String[] entries = text.split(",", -1);

	            for(int i = 0; i < entries.length; ++i) {
	               String[] keyValue = entries[i].split("=");
	               mustFields.put(keyValue[0], Boolean.parseBoolean(keyValue[1]));
	            }

	            AppSettings.setMustFields(mustFields);
	         }

	         if (qName.equals("showWarnungMussFelder")) {
	            AppSettings.showWarnungMussFelder = Boolean.parseBoolean(this.currentText.trim());
	         }

	         if (qName.equals("mustFieldsYearSettings")) {
	            // Needs at least two pipe-separated fields; a single value throws
	            // ArrayIndexOutOfBoundsException.
	            parts = this.currentText.replaceAll("^[\\s]*", "").trim().split("\\|", -1);
	            AppSettings.setMustFieldsYearSettings(Boolean.parseBoolean(parts[0]), Boolean.parseBoolean(parts[1]));
	         }
	      }

	      // Cleared after every end tag, whichever section handled it, so the next element's text
	      // starts with the whitespace that follows this tag.
	      this.currentText = "";
	   }

	   /**
	    * SAX may deliver one element's text in several calls, so each chunk is appended rather
	    * than replacing the buffer. Only ch[start] to ch[start + length - 1] belong to this call;
	    * the rest of the array can hold unrelated data.
	    */
	   @Override
	   public void characters(char[] ch, int start, int length) {
	      String text = "";

	      // Copies the chunk one character at a time; the result equals new String(ch, start,
	      // length), and a length of 0 adds nothing.
	      for(int i = start; i < start + length; ++i) {
	         text = text + ch[i];
	      }

	      this.currentText = this.currentText + text;
	   }

}

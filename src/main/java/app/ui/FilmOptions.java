/*
 * Edits and saves the layout settings of each Quick-Info element. In AppState.quickInfoElements,
 * each element key (a#, f#, b#, c#, m#, t#) maps to a map of the twenty setting names in
 * settingKeys. A small text file holds those maps plus five global values. An instance from the
 * no-argument constructor only loads, resets or saves that file. The full constructor also opens a
 * dialog: its left column picks, adds, orders and deletes elements, and its right column edits the
 * selected one. showElement copies one element's map into the controls with notifyEnabled off,
 * each control listener writes back through updateSetting into the map of currentKey, and edits
 * stay in memory until the apply button saves them, while cancel or closing reloads the file and
 * drops them.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

import norlavan.cover.AppState;

public final class FilmOptions extends JDialog {

	/**
	 * Owner window; its refreshSelection redraws the Quick-Info and finishEditing switches its
	 * enabled state. Only the full constructor sets it, so it stays null on an instance made with
	 * the no-argument constructor.
	 */
	GUIMain mainFrame = null;
	private ButtonFactory2 buttonIcons = null;

	/**
	 * Key of the element shown in the editor; every updateSetting call writes into the map stored
	 * under this key, so it must name an entry of AppState.quickInfoElements. It is empty until
	 * showElement first runs, and when the last listed element is deleted it keeps the removed
	 * key.
	 */
	String currentKey = "";
	/**
	 * Holds one line of global values, then one line per element in the form key||name=value||...,
	 * written by saveSettingsFile and read back by loadSettingsFile.
	 */
	private final File configFile = new File(AppSettings.configDir + "config_quickinfo.txt");
	/**
	 * Names of all per-element settings; settingDefaults holds the default for each name at the
	 * same index, so both arrays must keep the same length and order. parseSettingsMap seeds every
	 * element map from this pair, and saveSettingsFile writes only values that differ from it.
	 */
	private final String[] settingKeys = {"caption", "style", "align", "maxSigns", "width", "height", "margin",
			"marginLeft", "marginRight", "marginTop", "marginBottom", "fontSettings", "backgroundColor", "prefix", "postfix",
			"fillBackgroundColor", "showEmpty", "showImage", "isScrollable", "panel"};
	/**
	 * Default for each entry of settingKeys by position. Caption ":" is the value showElement
	 * treats as automatic naming, and "-1" for margin, showImage or isScrollable makes showElement
	 * disable the matching control.
	 */
	private final String[] settingDefaults = {":", "b", "left", "999", "0", "0", "-1",
			"0", "0", "5", "0", "SmallFontSettings", "BackGroundColorLightRGB", "", "",
			"0", "1", "-1", "-1", ""};
	/**
	 * When true, finishEditing leaves the main window disabled instead of re-enabling and focusing
	 * it.
	 */
	boolean embedded = false;
	/**
	 * True when the current element's margin is not "-1"; showElement uses it to enable or disable
	 * marginCombo.
	 */
	private boolean marginEnabled = false;
	/**
	 * Whether the current element allows scrolling at all (isScrollable not "-1"); the showImage
	 * listener re-enables scrollCheckBox only while this is true.
	 */
	boolean scrollable = false;
	private JButton upButton = null;
	private JButton downButton = null;
	private JTextField selectedKeyField = null;
	private JComboBox<String> heightCorrectionCombo = null;
	private JComboBox<String> marginLeftCombo = null;
	private JComboBox<String> marginRightCombo = null;
	private JComboBox<String> marginTopCombo = null;
	private JComboBox<String> marginBottomCombo = null;
	JCheckBox refreshCheckBox = null;
	private JCheckBox autoNameCheckBox = null;
	JTextField captionField = null;
	JTextField captionPreviewField = null;
	private JPanel captionPanel = null;
	private JComboBox<String> alignCombo = null;
	private JTextField prefixField = null;
	private JTextField postfixField = null;
	/**
	 * Labels are kept as fields so showElement can enable or disable them together with their
	 * combo boxes.
	 */
	final JLabel maxSignsLabel = CsvImportDialog.createLabel("Maximale Zeichenanzahl:", 176, 20, true);
	private final JLabel maxWidthLabel = CsvImportDialog.createLabel("Maximale Breite:", 176, 20, true);
	private final JLabel reservedHeightLabel = CsvImportDialog.createLabel("Reservierte Höhe (Fix / Max):", 176, 20, true);
	JComboBox<String> maxSignsCombo = null;
	JComboBox<String> widthCombo = null;
	JComboBox<String> reservedHeightCombo = null;
	JComboBox<String> marginCombo = null;
	JComboBox<String> marginLeftValueCombo = null;
	JComboBox<String> marginRightValueCombo = null;
	JComboBox<String> marginTopValueCombo = null;
	JComboBox<String> marginBottomValueCombo = null;
	/**
	 * Gate for the font-control listeners, which act only while this is true. Code that sets the
	 * preset, family, style or size combo itself sets it to false for that span, so those
	 * listeners do not fire back into one another.
	 */
	boolean suppressFontEvents = true;
	/**
	 * Gate for writing edits: showElement clears it while it fills the controls from stored
	 * values, so the combo, text and style listeners skip updateSetting, then sets it again at the
	 * end. updateSetting also uses it to decide whether to refresh the Quick-Info.
	 */
	boolean notifyEnabled = false;
	JComboBox<String> fontPresetCombo = null;
	JComboBox<String> fontStyleCombo = null;
	JComboBox<String> fontSizeCombo = null;
	JComboBox<String> fontFamilyCombo = null;
	JButton fontColorButton = null;
	JButton backgroundColorButton = null;
	private JCheckBox showEmptyCheckBox = null;
	private JCheckBox showImageCheckBox = null;
	JCheckBox scrollCheckBox = null;
	private JCheckBox fillBackgroundCheckBox = null;
	private JCheckBox boldCheckBox = null;
	private JCheckBox italicCheckBox = null;
	private JCheckBox underlineCheckBox = null;
	private JCheckBox strikeCheckBox = null;
	private JTextField groupPanelField = null;
	/**
	 * Display label for each key that is not an a# or f# field key; filled in the constructor and
	 * used both for the element list and for the combo of elements that can be added.
	 */
	private final LinkedHashMap<String, String> elementLabels = new LinkedHashMap<>();
	/**
	 * Reverse of elementLabels, used by keyFromLabel for labels without the (Action) or (Feld)
	 * suffix; the mapping is one-to-one only while the labels are unique.
	 */
	private final LinkedHashMap<String, String> labelToKey = new LinkedHashMap<>();
	/**
	 * Template settings per key, laid over settingDefaults when an element is added or inserted;
	 * an empty template means plain defaults.
	 */
	private final HashMap<String, String> defaultStyles = new HashMap<>();
	/**
	 * Custom font string family,styleIndex,size,argb last captured for the current element;
	 * showElement resets it, and the preset combo reads or fills it when switching to index 9.
	 */
	String customFontSettings = "";

	/**
	 * Builds no components and fills no label or style tables. The settings-file methods use only
	 * field initializers, so they work on an instance made this way.
	 */
	FilmOptions() {}

	/**
	 * Loads the file if present; otherwise it fills the built-in defaults and writes them out at
	 * once, so the next call finds a file.
	 */
	public final void loadOrInitSettings() {
		if (configFile.exists()) {
			loadSettingsFile();
		} else {
			resetDefaults();
			saveSettingsFile();
		}
	}

	/**
	 * Puts the built-in element set into the map without clearing it, so these keys are
	 * overwritten and any other entries stay. The order of the puts is the order in which the
	 * elements are listed when the map keeps insertion order.
	 */
	private void resetDefaults() {
		AppState.quickInfoElements.put("f#titel", parseSettingsMap("caption=||fontSettings=TitleSmallFontSettings", ""));
		AppState.quickInfoElements.put("f#originaltitel", parseSettingsMap("caption=||prefix=(||postfix=)", ""));
		AppState.quickInfoElements.put("m#covericons", parseSettingsMap("caption=||width=999||height=999||showEmpty=-1", ""));
		AppState.quickInfoElements.put("a#gesehen", parseSettingsMap("style=||backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1", ""));
		AppState.quickInfoElements.put("f#laenge", parseSettingsMap("width=-40||postfix= Minuten||panel=fskPanel", ""));
		// The country-image flag is read at the moment the defaults are built, so the saved
		// showImage value follows the setting at that time.
		AppState.quickInfoElements.put("f#herstellungsland",
				parseSettingsMap("width=-40||margin=5||marginTop=2||showImage=" + (AppSettings.showCountryImages() ? "1" : "0") + "||isScrollable=1||panel=fskPanel", ""));
		AppState.quickInfoElements.put("f#erscheinungsjahr", parseSettingsMap("width=-40||marginTop=2||panel=fskPanel", ""));
		AppState.quickInfoElements.put("f#fsk", parseSettingsMap("width=999||height=999||marginTop=10||showImage=1", ""));
		AppState.quickInfoElements.put("f#genre", parseSettingsMap("marginTop=2", ""));
		AppState.quickInfoElements.put("f#regie", parseSettingsMap("marginTop=2", ""));
		AppState.quickInfoElements.put("f#inhalt", parseSettingsMap("height=999", ""));
		AppState.quickInfoElements.put("f#darsteller", parseSettingsMap("height=999", ""));
		AppState.quickInfoElements.put("f#comment", parseSettingsMap("height=999", ""));
		AppState.quickInfoElements.put("m#ofdbrating", parseSettingsMap("caption=||margin=2", ""));
		AppState.quickInfoElements.put("m#imdbrating", parseSettingsMap("caption=||margin=2", ""));
		AppState.quickInfoElements.put("m#selfrating", parseSettingsMap("margin=2", ""));
		AppState.quickInfoElements.put("f#dvderscheinungsjahr", parseSettingsMap("caption=DVD-Jahr: ||width=1", ""));
		AppState.quickInfoElements.put("f#kaufpreis", parseSettingsMap("width=1||postfix= &#8364;", ""));
		AppState.quickInfoElements.put("b#detailview", parseSettingsMap("width=999||height=999||marginRight=5||showEmpty=-1||showImage=1", ""));
		AppState.quickInfoElements.put("b#coversearch", parseSettingsMap("width=999||height=999||marginRight=5||showEmpty=-1||showImage=1", ""));
		AppState.quickInfoElements.put("b#trailersearch", parseSettingsMap("width=999||height=999||marginRight=5||showEmpty=-1||showImage=1", ""));
		AppState.quickInfoElements.put("c#symlinks", parseSettingsMap("caption=||width=999||height=999||margin=5||showEmpty=0||showImage=1||isScrollable=1", ""));
	}

	/**
	 * Replaces the in-memory element maps with the file's contents and sets the five global
	 * Quick-Info values from its first line. Any failure while reading falls back to
	 * resetDefaults.
	 */
	final void loadSettingsFile() {
		BufferedReader br = null;
		String line;
		String[] token;
		try {
			// Cleared first. If reading fails part way, the entries read so far stay and
			// resetDefaults then adds or overwrites its own keys.
			AppState.quickInfoElements.clear();
			br = new BufferedReader(new FileReader(configFile));
			// The first line holds the globals; parsing it through parseSettingsMap fills any
			// missing name from settingDefaults, so a missing marginTop becomes 5. An empty file
			// yields a null line, which throws and lands in the catch.
			HashMap<String, String> globalValues = parseSettingsMap(br.readLine(), "");
			AppSettings.quickInfoExtraHeight = Integer.valueOf(globalValues.get("height"));
			AppSettings.quickInfoMarginLeft = Integer.valueOf(globalValues.get("marginLeft"));
			AppSettings.quickInfoMarginRight = Integer.valueOf(globalValues.get("marginRight"));
			AppSettings.quickInfoMarginTop = Integer.valueOf(globalValues.get("marginTop"));
			AppSettings.quickInfoMarginBottom = Integer.valueOf(globalValues.get("marginBottom"));
			while ((line = br.readLine()) != null) {
				// Limit 2 splits only at the first ||, so token[0] is the key and the whole rest
				// is passed on as the custom string. For example,
				// f#titel||caption=||fontSettings=TitleSmallFontSettings gives key f#titel with an
				// empty caption. A line without || has no token[1] and throws.
				token = line.split("\\|\\|", 2);
				AppState.quickInfoElements.put(token[0], parseSettingsMap(token[1], ""));
			}
			br.close();
		} catch (Exception ex) {
			if (br != null) {
				try {
					br.close();
				} catch (Exception closeEx) {
				}
			}
			resetDefaults();
		}
	}

	/**
	 * Rewrites the whole file: first the five globals, then one line per key of
	 * AppState.detailElements, with that key's settings taken from AppState.quickInfoElements.
	 * Errors are printed and otherwise ignored.
	 */
	public final void saveSettingsFile() {
		try {
			FileWriter fw = new FileWriter(configFile, false);
			StringBuilder sb = new StringBuilder("height=" + AppSettings.quickInfoExtraHeight);
			sb.append("||marginLeft=" + AppSettings.quickInfoMarginLeft);
			sb.append("||marginRight=" + AppSettings.quickInfoMarginRight);
			sb.append("||marginTop=" + AppSettings.quickInfoMarginTop);
			sb.append("||marginBottom=" + AppSettings.quickInfoMarginBottom);
			fw.write(sb.toString() + "\n");
			HashMap<String, String> map;
			String value;
			String settingKey;
			// Lines are written in the key order of AppState.detailElements, and loadSettingsFile
			// puts them back in the same order.
			for (String key : AppState.detailElements.keySet()) {
				sb = new StringBuilder(key);
				map = AppState.quickInfoElements.get(key);
				for (int i = 0; i < settingKeys.length; i++) {
					settingKey = settingKeys[i];
					// Only values that differ from settingDefaults are written, so an element
					// whose only change is margin 5 is saved as key||margin=5. Every element map
					// must hold all settingKeys names here.
					if (!(value = map.get(settingKey)).equals(settingDefaults[i])) {
						sb.append("||" + settingKey + "=" + value);
					}
				}
				// An all-default element would otherwise be written as the bare key; the trailing
				// || keeps the line splittable into two tokens, so loadSettingsFile reads it back
				// as an empty custom string.
				if (sb.toString().equals(key)) {
					fw.write(sb.toString() + "||\n");
				} else {
					fw.write(sb.toString() + "\n");
				}
			}
			fw.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Opens the editing dialog. Label and style tables are filled first, because building the
	 * panels selects the first element, and showElement then needs labelToKey and mainFrame.
	 */
	FilmOptions(GUIMain mainFrame, boolean embedded) {
		super(mainFrame);
		// Quick-Info refreshing elsewhere is switched off while the dialog is open; finishEditing
		// switches it back on.
		AppState.quickInfoRefreshEnabled = false;
		buttonIcons = new ButtonFactory2();
		this.embedded = embedded;
		elementLabels.put("b#coversearch", "Button: Cover-Suche");
		elementLabels.put("b#detailview", "Button: Detail-View");
		elementLabels.put("b#trailersearch", "Button: Trailer-Suche");
		elementLabels.put("c#symlinks", "Kombi: Links");
		elementLabels.put("c#videosize", "Kombi: Auflösung");
		elementLabels.put("m#covericons", "Modul: Cover und Icons");
		elementLabels.put("m#ofdbrating", "Modul: OFDb-Rating");
		elementLabels.put("m#imdbrating", "Modul: IMDb-Rating");
		elementLabels.put("m#selfrating", "Modul: Eigenes-Rating");
		// Generates the 100 free text slots t#element00 to t#element99; for i = 5 this gives key
		// t#element05 with label Text oder Abstand 6.
		for (int i = 0; i < 100; i++) {
			elementLabels.put("t#element" + String.format("%02d", i), "Text oder Abstand " + String.valueOf(i + 1));
		}
		// Built after all labels, so labelToKey also covers every generated slot.
		for (String key : elementLabels.keySet()) {
			labelToKey.put(elementLabels.get(key), key);
		}
		// parseSettingsMap splits each template at || and =, so every entry must be empty or
		// name=value pairs joined by ||.
		defaultStyles.put("a#id", "margin=2||showEmpty=-1||showImage=1");
		defaultStyles.put("a#nr", "backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#bild", "showEmpty=-1");
		defaultStyles.put("a#titel", "backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#titel_ofdb", "backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#originaltitel", "backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#originaltitel_ofdb", "backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#alternativtitel", "showEmpty=-1");
		defaultStyles.put("a#regie", "showEmpty=-1");
		defaultStyles.put("a#genre", "backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#fsk", "width=999||height=999||showEmpty=-1||showImage=1");
		defaultStyles.put("a#erscheinungsjahr", "showEmpty=-1");
		defaultStyles.put("a#laenge", "postfix= Minuten||showEmpty=-1");
		defaultStyles.put("a#herstellungsland", "showEmpty=-1");
		defaultStyles.put("a#regionalcode", "width=999||height=999||showEmpty=-1||showImage=1");
		defaultStyles.put("a#medientyp", "width=999||height=999||showEmpty=-1||showImage=1");
		defaultStyles.put("a#ort", "showEmpty=-1");
		defaultStyles.put("a#filter", "showEmpty=-1");
		defaultStyles.put("a#farbe", "showEmpty=-1");
		defaultStyles.put("a#edition", "showEmpty=-1");
		defaultStyles.put("a#tvnorm", "showEmpty=-1");
		defaultStyles.put("a#bildformat", "showEmpty=-1");
		defaultStyles.put("a#sprache", "showEmpty=-1");
		defaultStyles.put("a#cut", "showEmpty=-1");
		defaultStyles.put("a#indiziert", "showEmpty=-1");
		defaultStyles.put("a#gesehen", "style=||backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#uschutz", "style=||backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#anzahl", "showEmpty=-1");
		defaultStyles.put("a#ofdb", "backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#note", "showEmpty=-1");
		defaultStyles.put("a#stimmen", "backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#platz", "showEmpty=-1");
		defaultStyles.put("a#imdb", "backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#imdbnote", "showEmpty=-1");
		defaultStyles.put("a#imdbstimmen", "backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#imdbplatz", "showEmpty=-1");
		defaultStyles.put("a#selfnote", "caption=||margin=5||showEmpty=-1||showImage=1");
		defaultStyles.put("a#selfplatz", "showEmpty=-1");
		defaultStyles.put("a#inhalt", "backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#darsteller", "backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#comment", "backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#soundtracks", "backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#untertitel", "backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#awards", "showEmpty=-1");
		defaultStyles.put("a#ean", "backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#label", "showEmpty=-1");
		defaultStyles.put("a#dvderscheinungsjahr", "showEmpty=-1");
		defaultStyles.put("a#kaufpreis", "backgroundColor=BackGroundColorActiveComponentsRGB||postfix= &#8364;||showEmpty=-1");
		defaultStyles.put("a#verliehen_am", "showEmpty=-1");
		defaultStyles.put("a#verliehen_an", "backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#symlink", "backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#symlink2", "showEmpty=-1");
		defaultStyles.put("a#format3d", "style=||backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#staffelanzahl", "postfix= Staffeln||showEmpty=-1");
		defaultStyles.put("a#episodenanzahl", "postfix= Episoden||showEmpty=-1");
		defaultStyles.put("a#zusatzfolgen", "postfix= Episoden||showEmpty=-1");
		defaultStyles.put("a#episodenlaenge", "postfix= Minuten||showEmpty=-1");
		defaultStyles.put("a#dateidatum", "showEmpty=-1");
		defaultStyles.put("a#dateigroesse", "backgroundColor=BackGroundColorActiveComponentsRGB||postfix= KB||showEmpty=-1");
		defaultStyles.put("a#videolaenge", "backgroundColor=BackGroundColorActiveComponentsRGB||postfix= Sekunden||showEmpty=-1");
		defaultStyles.put("a#videocontainer", "showEmpty=-1");
		defaultStyles.put("a#videobreite", "postfix= Pixel||showEmpty=-1");
		defaultStyles.put("a#videohoehe", "postfix= Pixel||showEmpty=-1");
		defaultStyles.put("a#videocodec", "showEmpty=-1");
		defaultStyles.put("a#videobitrate", "postfix= kbps||showEmpty=-1");
		defaultStyles.put("a#videoframerate", "postfix= fps||showEmpty=-1");
		defaultStyles.put("a#videoaspect", "showEmpty=-1");
		defaultStyles.put("a#textcount", "postfix= Track(s)||showEmpty=-1");
		defaultStyles.put("a#audiocount", "postfix= Track(s)||showEmpty=-1");
		defaultStyles.put("a#audiocodec", "showEmpty=-1");
		defaultStyles.put("a#audiobitrate", "postfix= kbps||showEmpty=-1");
		defaultStyles.put("a#audiobitratenmodus", "showEmpty=-1");
		defaultStyles.put("a#audiosamplingrate", "postfix= kHz||showEmpty=-1");
		defaultStyles.put("a#audiokanalmodus", "showEmpty=-1");
		defaultStyles.put("a#textarea1", "backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#textarea2", "backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#datefield1", "showEmpty=-1");
		defaultStyles.put("a#checkbox1", "style=||backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#checkbox2", "style=||backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#combobox1", "showEmpty=-1");
		defaultStyles.put("a#textfield1", "backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#datefield2", "showEmpty=-1");
		defaultStyles.put("a#checkbox3", "style=||backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#checkbox4", "style=||backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#combobox2", "showEmpty=-1");
		defaultStyles.put("a#textfield2", "backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#datefield3", "showEmpty=-1");
		defaultStyles.put("a#checkbox5", "style=||backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#checkbox6", "style=||backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#combobox3", "showEmpty=-1");
		defaultStyles.put("a#textfield3", "backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#datefield4", "showEmpty=-1");
		defaultStyles.put("a#checkbox7", "style=||backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#checkbox8", "style=||backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#combobox4", "showEmpty=-1");
		defaultStyles.put("a#textfield4", "backgroundColor=BackGroundColorActiveComponentsRGB||showEmpty=-1");
		defaultStyles.put("a#cover_front", "showEmpty=-1");
		defaultStyles.put("a#cover_back", "showEmpty=-1");
		defaultStyles.put("a#authorid", "showEmpty=-1");
		defaultStyles.put("a#authornick", "showEmpty=-1");
		defaultStyles.put("a#created", "showEmpty=-1");
		defaultStyles.put("a#edited", "showEmpty=-1");
		defaultStyles.put("b#coversearch", "width=999||height=999||showEmpty=-1||showImage=1");
		defaultStyles.put("b#detailview", "width=999||height=999||showEmpty=-1||showImage=1");
		defaultStyles.put("b#trailersearch", "width=999||height=999||showEmpty=-1||showImage=1");
		defaultStyles.put("c#symlinks", "caption=||width=999||height=999||margin=5||showImage=1||isScrollable=1");
		defaultStyles.put("c#videosize", "");
		defaultStyles.put("m#covericons", "caption=||width=999||height=999||showEmpty=-1");
		defaultStyles.put("m#ofdbrating", "caption=||margin=2");
		defaultStyles.put("m#imdbrating", "caption=||margin=2");
		defaultStyles.put("m#selfrating", "margin=2");
		for (int i = 0; i < 100; i++) {
			defaultStyles.put("t#element" + String.format("%02d", i), "showEmpty=-1");
		}
		defaultStyles.put("f#id", "");
		defaultStyles.put("f#nr", "");
		defaultStyles.put("f#bild", "width=999||height=999||showImage=1");
		defaultStyles.put("f#titel", "caption=||fontSettings=TitleSmallFontSettings");
		defaultStyles.put("f#titel_ofdb", "");
		defaultStyles.put("f#originaltitel", "caption=||prefix=(||postfix=)");
		defaultStyles.put("f#originaltitel_ofdb", "");
		defaultStyles.put("f#alternativtitel", "");
		defaultStyles.put("f#regie", "");
		defaultStyles.put("f#genre", "");
		defaultStyles.put("f#fsk", "width=999||height=999||showImage=1");
		defaultStyles.put("f#erscheinungsjahr", "");
		defaultStyles.put("f#laenge", "postfix= Minuten");
		// The image flags and the size unit below are read when the dialog is built, so each newly
		// opened dialog picks up their current values.
		defaultStyles.put("f#herstellungsland", "width=999||margin=5||showImage=" + (AppSettings.showCountryImages() ? "1" : "0") + "||isScrollable=1");
		defaultStyles.put("f#regionalcode", "width=999||height=999||showImage=1");
		defaultStyles.put("f#medientyp", "width=999||height=999||showImage=1");
		defaultStyles.put("f#ort", "");
		defaultStyles.put("f#filter", "");
		defaultStyles.put("f#farbe", "");
		defaultStyles.put("f#edition", "");
		defaultStyles.put("f#tvnorm", "");
		defaultStyles.put("f#bildformat", "");
		defaultStyles.put("f#sprache", "width=999||height=999||margin=5||showImage=" + (AppSettings.showLanguageImages() ? "1" : "0") + "||isScrollable=1");
		defaultStyles.put("f#cut", "caption=||width=999||height=999||showImage=1");
		defaultStyles.put("f#indiziert", "caption=||width=999||height=999||showImage=1");
		defaultStyles.put("f#gesehen", "caption=||width=999||height=999||showImage=1");
		defaultStyles.put("f#uschutz", "caption=||width=999||height=999||showImage=1");
		defaultStyles.put("f#anzahl", "");
		defaultStyles.put("f#ofdb", "showImage=1");
		defaultStyles.put("f#note", "margin=5||showImage=1");
		defaultStyles.put("f#stimmen", "");
		defaultStyles.put("f#platz", "");
		defaultStyles.put("f#imdb", "showImage=1");
		defaultStyles.put("f#imdbnote", "margin=5||showImage=1");
		defaultStyles.put("f#imdbstimmen", "");
		defaultStyles.put("f#imdbplatz", "");
		defaultStyles.put("f#selfnote", "margin=5||showImage=1");
		defaultStyles.put("f#selfplatz", "");
		defaultStyles.put("f#inhalt", "height=999");
		defaultStyles.put("f#darsteller", "height=999");
		defaultStyles.put("f#comment", "height=999");
		defaultStyles.put("f#soundtracks", "");
		defaultStyles.put("f#untertitel", "");
		defaultStyles.put("f#awards", "width=999||height=999||margin=5||showImage=1||isScrollable=1");
		defaultStyles.put("f#ean", "");
		defaultStyles.put("f#label", "");
		defaultStyles.put("f#dvderscheinungsjahr", "");
		defaultStyles.put("f#kaufpreis", "postfix= &#8364;");
		defaultStyles.put("f#verliehen_an", "");
		defaultStyles.put("f#verliehen_am", "");
		defaultStyles.put("f#symlink", "width=999||height=999||showImage=1");
		defaultStyles.put("f#symlink2", "width=999||height=999||margin=5||showImage=1||isScrollable=1");
		defaultStyles.put("f#format3d", "caption=||width=999||height=999||showImage=1");
		defaultStyles.put("f#staffelanzahl", "postfix= Staffeln");
		defaultStyles.put("f#episodenanzahl", "postfix= Episoden");
		defaultStyles.put("f#zusatzfolgen", "postfix= Episoden");
		defaultStyles.put("f#episodenlaenge", "postfix= Minuten");
		defaultStyles.put("f#dateidatum", "");
		defaultStyles.put("f#dateigroesse", "postfix= " + AppSettings.sizeUnits[AppSettings.sizeUnitIndex]);
		defaultStyles.put("f#videolaenge", "");
		defaultStyles.put("f#videocontainer", "");
		defaultStyles.put("f#videobreite", "postfix= Pixel");
		defaultStyles.put("f#videohoehe", "postfix= Pixel");
		defaultStyles.put("f#videocodec", "");
		defaultStyles.put("f#videobitrate", "postfix= kbps");
		defaultStyles.put("f#videoframerate", "postfix= fps");
		defaultStyles.put("f#videoaspect", "");
		defaultStyles.put("f#textcount", "postfix= Track(s)");
		defaultStyles.put("f#audiocount", "postfix= Track(s)");
		defaultStyles.put("f#audiocodec", "");
		defaultStyles.put("f#audiobitrate", "postfix= kbps");
		defaultStyles.put("f#audiobitratenmodus", "");
		defaultStyles.put("f#audiosamplingrate", "postfix= kHz");
		defaultStyles.put("f#audiokanalmodus", "");
		defaultStyles.put("f#textarea1", "");
		defaultStyles.put("f#textarea2", "");
		defaultStyles.put("f#datefield1", "");
		defaultStyles.put("f#checkbox1", "width=999||height=999||showImage=1");
		defaultStyles.put("f#checkbox2", "width=999||height=999||showImage=1");
		defaultStyles.put("f#combobox1", "");
		defaultStyles.put("f#textfield1", "");
		defaultStyles.put("f#datefield2", "");
		defaultStyles.put("f#checkbox3", "width=999||height=999||showImage=1");
		defaultStyles.put("f#checkbox4", "width=999||height=999||showImage=1");
		defaultStyles.put("f#combobox2", "");
		defaultStyles.put("f#textfield2", "");
		defaultStyles.put("f#datefield3", "");
		defaultStyles.put("f#checkbox5", "width=999||height=999||showImage=1");
		defaultStyles.put("f#checkbox6", "width=999||height=999||showImage=1");
		defaultStyles.put("f#combobox3", "");
		defaultStyles.put("f#textfield3", "");
		defaultStyles.put("f#datefield4", "");
		defaultStyles.put("f#checkbox7", "width=999||height=999||showImage=1");
		defaultStyles.put("f#checkbox8", "width=999||height=999||showImage=1");
		defaultStyles.put("f#combobox4", "");
		defaultStyles.put("f#textfield4", "");
		defaultStyles.put("f#cover_front", "width=999||height=999||showImage=1");
		defaultStyles.put("f#cover_back", "width=999||height=999||showImage=1");
		defaultStyles.put("f#authorid", "");
		defaultStyles.put("f#authornick", "");
		defaultStyles.put("f#created", "");
		defaultStyles.put("f#edited", "");
		// mainFrame must be set before createSettingsPanel, because building the panel selects the
		// first element and showElement can call mainFrame.refreshSelection.
		this.mainFrame = mainFrame;
		Dimension minDimension = new Dimension(580, 676);
		setTitle("Quick-Info Einstellungen");
		setContentPane(createSettingsPanel());
		addWindowListener(new WindowCloseListener());
		// Caps manual resizing at 630 by 726 by shrinking the window back; a drag to 700 by 500
		// becomes 630 by 500.
		addComponentListener(new ComponentAdapter() {
			@Override
			public final void componentResized(ComponentEvent e) {
				int compW = (int) getSize().getWidth();
				int compH = (int) getSize().getHeight();
				if (compW > 630 || compH > 726) {
					setSize(new Dimension((compW > 630 ? 630 : compW), (compH > 726 ? 726 : compH)));
					repaint();
					revalidate();
				}
				super.componentResized(e);
			}
		});
		pack();
		setMinimumSize(minDimension);
		setMaximumSize(new Dimension(630, 726));
		// Stored bounds are x,y,width,height as written by finishEditing. With none stored, the
		// dialog is centred at 580 by 676, which on a 1920 by 1080 screen puts it at x 670, y 202.
		if (AppSettings.getQuickInfoDialogBounds().isEmpty()) {
			setBounds((AppSettings.screenWidth - 580) / 2, (AppSettings.screenHeight - 676) / 2, 580, 676);
			setPreferredSize(minDimension);
		} else {
			String[] bounds;
			bounds = AppSettings.getQuickInfoDialogBounds().split(",");
			if (AppUtils.isOnScreen(Integer.parseInt(bounds[0]), Integer.parseInt(bounds[1]),
					Integer.parseInt(bounds[2]), Integer.parseInt(bounds[3]))) {
				setBounds(new Rectangle(Integer.parseInt(bounds[0]), Integer.parseInt(bounds[1]),
						Integer.parseInt(bounds[2]), Integer.parseInt(bounds[3])));
			} else {
				// The stored position is off-screen: the position is centred using the default 580
				// by 676 size, while the stored width and height are kept.
				setBounds(new Rectangle((AppSettings.screenWidth - 580) / 2, (AppSettings.screenHeight - 676) / 2,
						Integer.parseInt(bounds[2]), Integer.parseInt(bounds[3])));
			}
		}
		setVisible(true);
	}

	/**
	 * Builds every editor control of the right column and wires its listener, then adds the left
	 * column from createElementPanel. All controls must exist before createElementPanel runs,
	 * since it selects the first element and showElement reads and sets every one of them.
	 */
	private JPanel createSettingsPanel() {
		selectedKeyField = new JTextField();
		new JTextField();
		selectedKeyField.setPreferredSize(new Dimension(240, 26));
		selectedKeyField.setFont(AppSettings.selectedElementFont);
		selectedKeyField.setForeground(AppSettings.selectedElementColor);
		selectedKeyField.setHorizontalAlignment(JTextField.CENTER);
		selectedKeyField.setEditable(false);
		autoNameCheckBox = CsvImportDialog.createCheckBox("Automatische Bezeichnung (Name:)",
				230, 20, "Feldname gefolgt von \": \"");
		// Caption, prefix, postfix and panel fields write their own setting name on each edit; see
		// createSettingField.
		captionField = createSettingField("caption", 240, 20);
		// Read-only field shown instead of captionField while automatic naming is on; showElement
		// fills it with the element's entry from AppSettings.elementCaptions.
		captionPreviewField = new JTextField();
		captionPreviewField.setFont(AppSettings.textFont);
		captionPreviewField.setForeground(AppSettings.textColor);
		captionPreviewField.setPreferredSize(new Dimension(240, 20));
		captionPreviewField.setEnabled(false);
		captionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		captionPanel.setPreferredSize(new Dimension(240, 20));
		boldCheckBox = CsvImportDialog.createCheckBox("<html><b>F</b></html>", 29, 20, "Fett / Bold");
		italicCheckBox = CsvImportDialog.createCheckBox("<html><i>K</i></html>", 29, 20, "Kursiv / Italic");
		underlineCheckBox = CsvImportDialog.createCheckBox("<html><u>U</u></html>", 30, 20, "Unterstrichen / Underlined");
		strikeCheckBox = CsvImportDialog.createCheckBox("<html><s>D</s></html>", 29, 20, "Durchgestrichen / Strike");
		// Each style box rebuilds the whole style string from all four boxes in the fixed order b,
		// i, u, s, so bold plus underline gives "bu" and no box gives "".
		boldCheckBox.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (notifyEnabled) {
					updateSetting("style", (boldCheckBox.isSelected() ? "b" : "") + (italicCheckBox.isSelected() ? "i" : "")
							+ (underlineCheckBox.isSelected() ? "u" : "") + (strikeCheckBox.isSelected() ? "s" : ""));
				}
			}
		});
		italicCheckBox.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (notifyEnabled) {
					updateSetting("style", (boldCheckBox.isSelected() ? "b" : "") + (italicCheckBox.isSelected() ? "i" : "")
							+ (underlineCheckBox.isSelected() ? "u" : "") + (strikeCheckBox.isSelected() ? "s" : ""));
				}
			}
		});
		underlineCheckBox.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (notifyEnabled) {
					// Underline and strike-through exclude each other: the other box is cleared
					// with notifyEnabled off so its listener stays silent, and only the final
					// combined style is written.
					if (underlineCheckBox.isSelected() && strikeCheckBox.isSelected()) {
						notifyEnabled = false;
						strikeCheckBox.setSelected(false);
						notifyEnabled = true;
					}
					updateSetting("style", (boldCheckBox.isSelected() ? "b" : "") + (italicCheckBox.isSelected() ? "i" : "")
							+ (underlineCheckBox.isSelected() ? "u" : "") + (strikeCheckBox.isSelected() ? "s" : ""));
				}
			}
		});
		strikeCheckBox.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (notifyEnabled) {
					if (strikeCheckBox.isSelected() && underlineCheckBox.isSelected()) {
						notifyEnabled = false;
						underlineCheckBox.setSelected(false);
						notifyEnabled = true;
					}
					updateSetting("style", (boldCheckBox.isSelected() ? "b" : "") + (italicCheckBox.isSelected() ? "i" : "")
							+ (underlineCheckBox.isSelected() ? "u" : "") + (strikeCheckBox.isSelected() ? "s" : ""));
				}
			}
		});
		alignCombo = CsvImportDialog.createComboBox(117, 20);
		alignCombo.setBorder(new EmptyBorder(0, 1, 0, 0));
		alignCombo.setModel(new DefaultComboBoxModel<>(
				new String[]{"Links", "Zentriert", "Rechts", "Blocksatz 1", "Blocksatz 2"}));
		// The combo index maps to the stored align value: 0 left, 1 center, 2 right, 3 justify, 4
		// justify-all. showElement maps back the same way.
		alignCombo.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED && notifyEnabled) {
					switch (Integer.valueOf(((JComboBox<?>) e.getSource()).getSelectedIndex())) {
						case 0:
							updateSetting("align", "left");
							break;
						case 1:
							updateSetting("align", "center");
							break;
						case 2:
							updateSetting("align", "right");
							break;
						case 3:
							updateSetting("align", "justify");
							break;
						case 4:
							updateSetting("align", "justify-all");
							break;
						default:
							break;
					}
				}
			}
		});
		prefixField = createSettingField("prefix", 118, 20);
		postfixField = createSettingField("postfix", 117, 20);
		maxSignsCombo = CsvImportDialog.createComboBox(57, 20);
		// Steps of 10 from 10 to 990, then Max; Max is stored as 999, which no numeric step
		// reaches, so the two cannot be confused.
		for (int i = 10; i <= 990; i += 10) {
			maxSignsCombo.addItem(String.valueOf(i));
		}
		maxSignsCombo.addItem("Max");
		widthCombo = CsvImportDialog.createComboBox(57, 20);
		// Indices 0 to 9 are Max and nine fractions; the width listener stores these by index, so
		// their order is part of the saved format.
		widthCombo.addItem("Max");
		widthCombo.addItem("1/2");
		widthCombo.addItem("1/3");
		widthCombo.addItem("2/3");
		widthCombo.addItem("1/4");
		widthCombo.addItem("3/4");
		widthCombo.addItem("1/5");
		widthCombo.addItem("2/5");
		widthCombo.addItem("3/5");
		widthCombo.addItem("4/5");
		// Item order is the 10 fixed entries, then -N to -1, then 1 to N, then "Auto", where N is
		// AppSettings.quickInfoWidthSteps. With N = 40, "-40" is index 10 and "Auto" is index 90.
		for (int i = -AppSettings.quickInfoWidthSteps; i < 0; i++) {
			widthCombo.addItem(String.valueOf(i));
		}
		for (int i = 1; i <= AppSettings.quickInfoWidthSteps; i++) {
			widthCombo.addItem(String.valueOf(i));
		}
		widthCombo.addItem("Auto");
		reservedHeightCombo = CsvImportDialog.createComboBox(57, 20);
		// Zeile is index 0 (stored as 0). Then come an F and an M entry for each size, 1 to 100 in
		// steps of 1 and 105 to 995 in steps of 5, then Auto (stored as 999).
		reservedHeightCombo.addItem("Zeile");
		for (int i = 1; i <= 100; i++) {
			reservedHeightCombo.addItem(String.valueOf(i) + "F");
			reservedHeightCombo.addItem(String.valueOf(i) + "M");
		}
		for (int i = 105; i <= 995; i += 5) {
			reservedHeightCombo.addItem(String.valueOf(i) + "F");
			reservedHeightCombo.addItem(String.valueOf(i) + "M");
		}
		reservedHeightCombo.addItem("Auto");
		heightCorrectionCombo = CsvImportDialog.createComboBox(57, 20);
		marginLeftCombo = CsvImportDialog.createComboBox(57, 20);
		marginRightCombo = CsvImportDialog.createComboBox(57, 20);
		marginTopCombo = CsvImportDialog.createComboBox(57, 20);
		marginBottomCombo = CsvImportDialog.createComboBox(57, 20);
		// Range -999 to 999 for the global extra height; the four global margin combos and the
		// five element margin combos get 0 to 99 below.
		for (int i = -999; i <= 999; i++) {
			heightCorrectionCombo.addItem(String.valueOf(i));
		}
		marginCombo = CsvImportDialog.createComboBox(57, 20);
		marginLeftValueCombo = CsvImportDialog.createComboBox(57, 20);
		marginRightValueCombo = CsvImportDialog.createComboBox(57, 20);
		marginTopValueCombo = CsvImportDialog.createComboBox(57, 20);
		marginBottomValueCombo = CsvImportDialog.createComboBox(57, 20);
		for (int i = 0; i <= 99; i++) {
			marginCombo.addItem(String.valueOf(i));
			marginLeftValueCombo.addItem(String.valueOf(i));
			marginRightValueCombo.addItem(String.valueOf(i));
			marginTopValueCombo.addItem(String.valueOf(i));
			marginBottomValueCombo.addItem(String.valueOf(i));
			marginLeftCombo.addItem(String.valueOf(i));
			marginRightCombo.addItem(String.valueOf(i));
			marginTopCombo.addItem(String.valueOf(i));
			marginBottomCombo.addItem(String.valueOf(i));
		}
		// Global combos are preset here, before createElementPanel adds their listeners, so this
		// neither writes AppSettings nor refreshes.
		heightCorrectionCombo.setSelectedItem(String.valueOf(AppSettings.quickInfoExtraHeight));
		marginLeftCombo.setSelectedItem(String.valueOf(AppSettings.quickInfoMarginLeft));
		marginRightCombo.setSelectedItem(String.valueOf(AppSettings.quickInfoMarginRight));
		marginTopCombo.setSelectedItem(String.valueOf(AppSettings.quickInfoMarginTop));
		marginBottomCombo.setSelectedItem(String.valueOf(AppSettings.quickInfoMarginBottom));
		// The style index matches the java.awt.Font constants 0 plain, 1 bold and 2 italic, which
		// is why defaultFont.getStyle() serves as an index below.
		fontStyleCombo = CsvImportDialog.createComboBox(114, 20);
		fontStyleCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Standard", "Fett", "Kursiv"}));
		fontSizeCombo = CsvImportDialog.createComboBox(55, 20);
		for (int i = 8; i <= 50; i++) {
			fontSizeCombo.addItem(String.valueOf(i));
		}
		fontFamilyCombo = CsvImportDialog.createComboBox(237, 20);
		fontFamilyCombo.setModel(new DefaultComboBoxModel<>(
				GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()));
		fontColorButton = new JButton();
		backgroundColorButton = new JButton();
		// The free font controls start disabled; the preset listener enables them only for Eigene
		// Schrifteinstellung (index 9). The colour button is created just above because this call
		// touches it.
		setFontControlsEnabled(false);
		fontPresetCombo = CsvImportDialog.createComboBox(176, 20);
		fontPresetCombo
				.setModel(new DefaultComboBoxModel<>(new String[]{"Kleine Schrift", "Normale Schrift", "Kleine Titel-Schrift",
						"Normale Titel-Schrift", "Große Titel-Schrift", "Config-Schrift", "Config-Titel-Schrift", "Dialog " +
						"Titel-Schrift", "Tabellen-Schrift", "Eigene Schrifteinstellung"}));
		// For indices 0 to 8, fills the family, style, size and colour controls from the chosen
		// preset string (family,styleIndex,size,argb) and stores the preset's name as
		// fontSettings. Index 9 stores the current controls as the custom string when none is
		// stored yet, otherwise loads the stored one.
		fontPresetCombo.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (suppressFontEvents && e.getStateChange() == ItemEvent.SELECTED) {
					// Current controls as a font string, for example Dialog,1,14,-16777216 for
					// bold 14 point in opaque black; kept for the switch to the custom entry.
					String customFontSetting = ""
							+ fontFamilyCombo.getSelectedItem().toString() + ","
							+ String.valueOf(fontStyleCombo.getSelectedIndex()) + ","
							+ fontSizeCombo.getSelectedItem().toString() + ","
							+ String.valueOf(fontColorButton.getBackground().getRGB());
					String selectedPreset = customFontSetting;
					String[] params = null;
					setFontControlsEnabled(false);
					switch (((JComboBox<?>) e.getSource()).getSelectedIndex()) {
						case 0:
							selectedPreset = "SmallFontSettings";
							params = AppSettings.smallFontSettings.split(",");
							break;
						case 1:
							selectedPreset = "TextFontSettings";
							params = AppSettings.textFontSettings.split(",");
							break;
						case 2:
							selectedPreset = "TitleSmallFontSettings";
							params = AppSettings.titleSmallFontSettings.split(",");
							break;
						case 3:
							selectedPreset = "TitleFontSettings";
							params = AppSettings.titleFontSettings.split(",");
							break;
						case 4:
							selectedPreset = "TitleBigFontSettings";
							params = AppSettings.titleBigFontSettings.split(",");
							break;
						case 5:
							selectedPreset = "SettingFontSettings";
							params = AppSettings.settingFontSettings.split(",");
							break;
						case 6:
							selectedPreset = "TitleSettingFontSettings";
							params = AppSettings.titleSettingFontSettings.split(",");
							break;
						case 7:
							selectedPreset = "DialogFontSettings";
							params = AppSettings.dialogFontSettings.split(",");
							break;
						case 8:
							selectedPreset = "TableFontSettings";
							params = AppSettings.tableFontSettings.split(",");
							break;
						default:
							// nur bei ComboBox-Index 9 = "Eigene Schrifteinstellung"
							if (customFontSettings.isEmpty()) {
								customFontSettings = customFontSetting;
							} else {
								selectedPreset = customFontSettings;
								params = customFontSettings.split(",");
							}
							setFontControlsEnabled(true);
							break;
					}
					if (params != null) {
						// The gate is closed while family, style and size are set, so their
						// listeners do not call applyFontSelection and move the preset combo
						// again.
						suppressFontEvents = false;
						fontColorButton.setBackground(new Color(Integer.valueOf(params[3]), true));
						fontFamilyCombo.setSelectedItem(params[0]);
						fontStyleCombo.setSelectedIndex(Integer.valueOf(params[1]));
						fontSizeCombo.setSelectedItem(params[2]);
						suppressFontEvents = true;
						// While showElement runs, the preset only updates the controls and nothing
						// is written.
						if (notifyEnabled) {
							updateSetting("fontSettings", selectedPreset);
						}
					}
				}
			}
		});
		showEmptyCheckBox = CsvImportDialog.createCheckBox("Zeige leere Felder",
				230, 20, "Feld wird immer angezeigt");
		showImageCheckBox = CsvImportDialog.createCheckBox("Zeige Grafik statt Text",
				230, 20, "Grafik wird verwendet");
		scrollCheckBox = CsvImportDialog.createCheckBox("Scrollen statt umbrechen",
				230, 20, "Elemente mit Scrollbar");
		fillBackgroundCheckBox = CsvImportDialog.createCheckBox("Hintergrundfarbe auf Abstände",
				230, 20, "Hintergrundfarbe auf Leerflächen");
		groupPanelField = createSettingField("panel", 240, 20);
		final JPanel settingsP = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		settingsP.setBackground(AppSettings.panelBackgroundColor);
		// Start values come from AppSettings.defaultFont and are set before each listener is
		// added, so they write nothing.
		fontFamilyCombo.setSelectedItem(AppSettings.defaultFont.getFamily());
		fontFamilyCombo.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (suppressFontEvents && e.getStateChange() == ItemEvent.SELECTED) {
					applyFontSelection();
				}
			}
		});
		fontStyleCombo.setSelectedIndex(AppSettings.defaultFont.getStyle());
		fontStyleCombo.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (suppressFontEvents && e.getStateChange() == ItemEvent.SELECTED) {
					applyFontSelection();
				}
			}
		});
		fontSizeCombo.setSelectedItem(String.valueOf(AppSettings.defaultFont.getSize()));
		fontSizeCombo.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (suppressFontEvents && e.getStateChange() == ItemEvent.SELECTED) {
					applyFontSelection();
				}
			}
		});
		fontColorButton.setPreferredSize(new Dimension(54, 20));
		fontColorButton.setBackground(AppSettings.defaultFontColor);
		AppUtils.setWrappedTooltip(fontColorButton, "Farbe der Schrift auswählen");
		// A chosen colour is applied and then matched against the presets by applyFontSelection;
		// cancelling the chooser returns null and changes nothing.
		fontColorButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent e) {
				Color tempColor = JColorChooser.showDialog(null, "Schrift-Farbe auswählen ...",
						fontColorButton.getBackground());
				if (tempColor != null) {
					fontColorButton.setBackground(tempColor);
					applyFontSelection();
				}
			}
		});
		backgroundColorButton.setPreferredSize(new Dimension(54, 20));
		backgroundColorButton.setBackground(AppSettings.lightBackgroundColor);
		AppUtils.setWrappedTooltip(backgroundColorButton, "Farbe des Hintergrunds auswählen");
		backgroundColorButton.addActionListener(new BackgroundColorListener(this));
		final JPanel elementsL = new JPanel(new FlowLayout(FlowLayout.LEFT, 7, 3));
		elementsL.setPreferredSize(new Dimension(260, 96));
		elementsL.setBackground(AppSettings.panelBackgroundColor);
		elementsL.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
				"Schrifteinstellungen:"));
		elementsL.add(fontPresetCombo);
		elementsL.add(backgroundColorButton);
		elementsL.add(fontStyleCombo);
		elementsL.add(fontSizeCombo);
		elementsL.add(fontColorButton);
		elementsL.add(fontFamilyCombo);
		// Selecting stores caption ":", the value showElement reads as automatic naming, and shows
		// the preview. Clearing copies the caption from the map back into captionField, makes it
		// editable again and writes it back.
		autoNameCheckBox.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					updateSetting("caption", ":");
					captionField.setEnabled(false);
					setCaptionView(true);
				} else {
					captionPreviewField.setText("");
					captionField.setText(AppState.quickInfoElements.get(currentKey).get("caption"));
					captionField.setEnabled(true);
					setCaptionView(false);
					updateSetting("caption", captionField.getText());
				}
			}
		});
		final JPanel styleP = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		styleP.add(boldCheckBox);
		styleP.add(italicCheckBox);
		styleP.add(underlineCheckBox);
		styleP.add(strikeCheckBox);
		final JPanel autoNameP = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 3));
		autoNameP.setPreferredSize(new Dimension(260, 116));
		autoNameP.setBackground(AppSettings.panelBackgroundColor);
		autoNameP.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
				"Bezeichnung und Pre- und Suffix:"));
		autoNameP.add(autoNameCheckBox);
		autoNameP.add(captionPanel);
		autoNameP.add(styleP);
		autoNameP.add(alignCombo);
		autoNameP.add(prefixField);
		autoNameP.add(postfixField);
		maxSignsCombo.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED && notifyEnabled) {
					String value = ((JComboBox<?>) e.getSource()).getSelectedItem().toString();
					updateSetting("maxSigns", value.equals("Max") ? "999" : value);
				}
			}
		});
		// Encodes the choice: indices 0 to 9 are stored as that digit, Auto as 999, positive steps
		// with a leading + and negative ones as they are. So 1/3 becomes 2, 12 becomes +12 and -40
		// stays -40; showElement relies on the one-character length to recognise index values.
		widthCombo.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED && notifyEnabled) {
					final int index = ((JComboBox<?>) e.getSource()).getSelectedIndex();
					String value = ((JComboBox<?>) e.getSource()).getSelectedItem().toString();
					// Max und Bruchteile werden als Index gespeichert
					if (index < 10) {
						value = String.valueOf(index);
					} else if (value.equals("Auto")) {
						value = "999";
					} else if (!value.startsWith("-")) {
						value = "+" + value;
					}
					updateSetting("width", value);
				}
			}
		});
		reservedHeightCombo.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				// Zeile becomes 0 and Auto 999; a fixed height nF becomes n and a maximum nM
				// becomes -n, so 20M is stored as -20.
				if (e.getStateChange() == ItemEvent.SELECTED && notifyEnabled) {
					String value = ((JComboBox<?>) e.getSource()).getSelectedItem().toString();
					if (value.equals("Zeile")) {
						value = "0";
					} else if (value.equals("Auto")) {
						value = "999";
					} else if (value.endsWith("M")) {
						value = "-" + value.replace("M", "");
					} else {
						value = value.replace("F", "");
					}
					updateSetting("height", value);
				}
			}
		});
		final JPanel sizeP = new JPanel(new FlowLayout(FlowLayout.LEFT, 7, 3));
		sizeP.setPreferredSize(new Dimension(260, 95));
		sizeP.setBackground(AppSettings.panelBackgroundColor);
		sizeP.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
				"Größen und Anzahl Zeichen:"));
		sizeP.add(maxSignsLabel);
		sizeP.add(maxSignsCombo);
		sizeP.add(maxWidthLabel);
		sizeP.add(widthCombo);
		sizeP.add(reservedHeightLabel);
		sizeP.add(reservedHeightCombo);
		marginTopValueCombo.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED && notifyEnabled) {
					updateSetting("marginTop", ((JComboBox<?>) e.getSource()).getSelectedItem().toString());
				}
			}
		});
		marginLeftValueCombo.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED && notifyEnabled) {
					updateSetting("marginLeft", ((JComboBox<?>) e.getSource()).getSelectedItem().toString());
				}
			}
		});
		// The central combo sets margin and copies its value into all four side combos, whose own
		// listeners then write marginLeft, marginRight, marginTop and marginBottom; choosing 5
		// leaves all five settings at 5.
		marginCombo.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED && notifyEnabled) {
					updateSetting("margin", ((JComboBox<?>) e.getSource()).getSelectedItem().toString());
					// While the combo is enabled, index 0 (value 0) disables scrollCheckBox and
					// any other value enables it.
					if (((JComboBox<?>) e.getSource()).isEnabled()) {
						if (((JComboBox<?>) e.getSource()).getSelectedIndex() == 0) {
							scrollCheckBox.setEnabled(false);
						} else {
							scrollCheckBox.setEnabled(true);
						}
					}
					marginLeftValueCombo.setSelectedItem(((JComboBox<?>) e.getSource()).getSelectedItem().toString());
					marginRightValueCombo.setSelectedItem(((JComboBox<?>) e.getSource()).getSelectedItem().toString());
					marginTopValueCombo.setSelectedItem(((JComboBox<?>) e.getSource()).getSelectedItem().toString());
					marginBottomValueCombo.setSelectedItem(((JComboBox<?>) e.getSource()).getSelectedItem().toString());
				}
			}
		});
		marginRightValueCombo.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED && notifyEnabled) {
					updateSetting("marginRight", ((JComboBox<?>) e.getSource()).getSelectedItem().toString());
				}
			}
		});
		marginBottomValueCombo.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED && notifyEnabled) {
					updateSetting("marginBottom", ((JComboBox<?>) e.getSource()).getSelectedItem().toString());
				}
			}
		});
		final JPanel dimenP = new JPanel(new FlowLayout(FlowLayout.LEFT, 7, 0));
		dimenP.setPreferredSize(new Dimension(260, 100));
		dimenP.setBackground(AppSettings.panelBackgroundColor);
		dimenP.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
				"Abstände (außen und innen)"));
		dimenP.add(CsvImportDialog.createSpacer(84, 20));
		dimenP.add(marginTopValueCombo);
		dimenP.add(CsvImportDialog.createSpacer(260, 7));
		dimenP.add(marginLeftValueCombo);
		dimenP.add(CsvImportDialog.createSpacer(20, 20));
		dimenP.add(marginCombo);
		dimenP.add(CsvImportDialog.createSpacer(20, 20));
		dimenP.add(marginRightValueCombo);
		dimenP.add(CsvImportDialog.createSpacer(260, 7));
		dimenP.add(CsvImportDialog.createSpacer(84, 10));
		dimenP.add(marginBottomValueCombo);
		// Selected writes 1 and cleared writes 0; the -1 state, which disables the box in
		// showElement, is never written by this listener.
		showEmptyCheckBox.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					updateSetting("showEmpty", "1");
				} else {
					updateSetting("showEmpty", "0");
				}
			}
		});
		showImageCheckBox.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					updateSetting("showImage", "1");
					// Scrolling is offered again only with images shown and only for elements
					// whose isScrollable is not -1.
					if (scrollable) {
						scrollCheckBox.setEnabled(true);
					}
				} else {
					updateSetting("showImage", "0");
					scrollCheckBox.setEnabled(false);
				}
			}
		});
		scrollCheckBox.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					updateSetting("isScrollable", "1");
				} else {
					updateSetting("isScrollable", "0");
				}
			}
		});
		fillBackgroundCheckBox.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					updateSetting("fillBackgroundColor", "1");
				} else {
					updateSetting("fillBackgroundColor", "0");
				}
			}
		});
		final JPanel viewP = new JPanel(new FlowLayout(FlowLayout.LEFT, 7, 2));
		viewP.setPreferredSize(new Dimension(260, 112));
		viewP.setBackground(AppSettings.panelBackgroundColor);
		viewP.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
				"Ansicht-Einstellungen des Elements:"));
		viewP.add(showEmptyCheckBox);
		viewP.add(showImageCheckBox);
		viewP.add(scrollCheckBox);
		viewP.add(fillBackgroundCheckBox);
		final JPanel omegaP = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 3));
		omegaP.setPreferredSize(new Dimension(260, 50));
		omegaP.setBackground(AppSettings.panelBackgroundColor);
		omegaP.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
				"Gruppierung:"));
		omegaP.add(groupPanelField);
		// Created before createElementPanel runs, since selecting the first element there calls
		// refreshQuickInfo, which reads this box. Its state goes straight into AppSettings rather
		// than into the element settings.
		refreshCheckBox = CsvImportDialog.createCheckBox("Quick-Info aktualisieren",
				160, 20, "<html>Sofortiger Refresh der Quick-Info<br>bei Änderung der Elemente</html>");
		refreshCheckBox.setBorder(new EmptyBorder(0, 2, 0, 0));
		refreshCheckBox.setSelected(AppSettings.isQuickInfoAutoRefresh());
		refreshCheckBox.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					AppSettings.setQuickInfoAutoRefresh(true);
				} else {
					AppSettings.setQuickInfoAutoRefresh(false);
				}
			}
		});
		final JButton closeB = CsvImportDialog.createButton("abbrechen", 93, 20);
		// Cancel rereads the file, dropping every edit not yet applied, then closes the dialog.
		closeB.addMouseListener(new MouseAdapter() {
			@Override
			public final void mouseReleased(MouseEvent e) {
				finishEditing(true);
				dispose();
			}
		});
		final JPanel guiP = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		guiP.setPreferredSize(new Dimension(280, 660));
		guiP.setBackground(AppSettings.panelBackgroundColor);
		guiP.add(autoNameP);
		guiP.add(elementsL);
		guiP.add(sizeP);
		guiP.add(viewP);
		guiP.add(dimenP);
		guiP.add(omegaP);
		guiP.add(refreshCheckBox);
		guiP.add(closeB);
		// The element panel is added last, on the left, because its first selection fills all the
		// controls created above.
		settingsP.add(createElementPanel());
		settingsP.add(guiP);
		return settingsP;
	}

	/**
	 * Builds the left column: the ordered element list, the combo of all possible elements with
	 * add, insert, reset and delete buttons, the global Quick-Info margins and extra height, and
	 * the apply button. List labels and map keys are kept in step through keyFromLabel, and after
	 * each reordering the map is rebuilt in list order.
	 */
	private JPanel createElementPanel() {
		final DefaultListModel<String> listModel = new DefaultListModel<>();
		for (String key : AppState.detailElements.keySet()) {
			// The two-character prefix picks the label: a# and f# keys use the field label plus
			// (Action) or (Feld), all others the fixed elementLabels entry; keyFromLabel reverses
			// this.
			switch (key.substring(0, 2)) {
				case "a#":
					listModel.addElement(AppSettings.fieldLabels.get(key.substring(2)) + " (Action)");
					break;
				case "f#":
					listModel.addElement(AppSettings.fieldLabels.get(key.substring(2)) + " (Feld)");
					break;
				default:
					listModel.addElement(elementLabels.get(key));
					break;
			}
		}
		final JList<String> elementList = new JList<String>(listModel);
		elementList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Rows alternate between two background colours by even and odd index; the selected row
		// overrides both with the selection font and colour.
		elementList.setCellRenderer(new DefaultListCellRenderer() {
			@Override
			public final Component getListCellRendererComponent(JList<?> list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				this.setText(value.toString());
				this.setFont(AppSettings.textFont);
				this.setForeground(AppSettings.textColor);
				if (index % 2 == 0) {
					this.setBackground(AppSettings.panelBackgroundColor);
				} else {
					this.setBackground(AppSettings.lightBackgroundColor);
				}
				if (isSelected) {
					this.setFont(AppSettings.selectedTextFont);
					this.setBackground(AppSettings.selectionBackgroundColor);
				}
				return this;
			}
		});
		// Offers each field twice, as Action and as Feld, then every fixed element. Entries
		// already in use are wrapped in bold HTML, which the button handlers strip again before
		// comparing with list labels.
		final JComboBox<String> box = CsvImportDialog.createComboBox(225, 20);
		String label;
		for (String key : AppSettings.fieldNames) {
			label = AppSettings.fieldLabels.get(key);
			if (AppState.quickInfoElements.containsKey("a#" + key)) {
				box.addItem("<html><b>" + label + " (Action)</b></html>");
			} else {
				box.addItem(label + " (Action)");
			}
			if (AppState.quickInfoElements.containsKey("f#" + key)) {
				box.addItem("<html><b>" + label + " (Feld)</b></html>");
			} else {
				box.addItem(label + " (Feld)");
			}
		}
		for (String key : elementLabels.keySet()) {
			if (AppState.quickInfoElements.containsKey(key)) {
				box.addItem("<html><b>" + elementLabels.get(key) + "</b></html>");
			} else {
				box.addItem(elementLabels.get(key));
			}
		}
		upButton = ButtonFactory2.createIconButton("up_arrow", AppSettings.panelBackgroundColor);
		// Moves the selected label one place up, then clears AppState.quickInfoElements and
		// re-inserts every entry in list order, which makes the map's order follow the list. Index
		// 0 cannot move up.
		upButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent e) {
				if (!elementList.isSelectionEmpty()) {
					final int selectedIndex = elementList.getSelectedIndex();
					if (selectedIndex > 0) {
						final String value = elementList.getSelectedValue().toString();
						final DefaultListModel<String> model = (DefaultListModel<String>) elementList.getModel();
						model.remove(selectedIndex);
						model.add(selectedIndex - 1, value);
						// Copy taken before clearing, so each entry's settings survive the
						// rebuild.
						final LinkedHashMap<String, HashMap<String, String>> tempMap = new LinkedHashMap<>(AppState.quickInfoElements);
						AppState.quickInfoElements.clear();
						String key;
						for (int i = 0; i < listModel.getSize(); i++) {
							key = keyFromLabel(listModel.getElementAt(i));
							AppState.quickInfoElements.put(key, tempMap.get(key));
						}
						elementList.repaint();
						elementList.setSelectedIndex(selectedIndex - 1);
						elementList.ensureIndexIsVisible(selectedIndex - 1);
					}
				}
			}
		});
		downButton = ButtonFactory2.createIconButton("down_arrow", AppSettings.panelBackgroundColor);
		// Same as the up button but one place down; the last index cannot move down.
		downButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent e) {
				if (!elementList.isSelectionEmpty()) {
					final int selectedIndex = elementList.getSelectedIndex();
					final DefaultListModel<String> model = (DefaultListModel<String>) elementList.getModel();
					if (selectedIndex < model.getSize() - 1) {
						final String value = elementList.getSelectedValue().toString();
						model.remove(selectedIndex);
						model.add(selectedIndex + 1, value);
						final LinkedHashMap<String, HashMap<String, String>> tempMap = new LinkedHashMap<>(AppState.quickInfoElements);
						AppState.quickInfoElements.clear();
						String key;
						for (int i = 0; i < listModel.getSize(); i++) {
							key = keyFromLabel(listModel.getElementAt(i));
							AppState.quickInfoElements.put(key, tempMap.get(key));
						}
						elementList.repaint();
						elementList.setSelectedIndex(selectedIndex + 1);
						elementList.ensureIndexIsVisible(selectedIndex + 1);
					}
				}
			}
		});
		final JScrollPane listScroll = new JScrollPane();
		listScroll.setViewportView(elementList);
		listScroll.setPreferredSize(new Dimension(225, 267));
		final JPanel sortButtonP = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
		sortButtonP.setBackground(AppSettings.panelBackgroundColor);
		sortButtonP.setPreferredSize(new Dimension(20, 150));
		final JLabel tempL = new JLabel();
		tempL.setPreferredSize(new Dimension(20, 48));
		sortButtonP.add(tempL);
		sortButtonP.add(upButton);
		sortButtonP.add(downButton);
		final JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(listScroll, BorderLayout.WEST);
		panel.add(sortButtonP, BorderLayout.EAST);
		final JButton addB, insertB, resetB, delB;
		addB = CsvImportDialog.createButton("hinzufügen", 110, 20);
		// Appends the chosen element unless its label is already listed: marks its combo entry
		// bold and builds its settings from settingDefaults overlaid with its defaultStyles
		// template. Selecting it then shows it in the editor through the list selection listener.
		addB.addMouseListener(new MouseAdapter() {
			@Override
			public final void mouseReleased(MouseEvent e) {
				final String value = box.getSelectedItem().toString()
						.replace("<html><b>", "").replace("</b></html>", "");
				if (!listModel.contains(value)) {
					final int selectedIndex = box.getSelectedIndex();
					// Bold is applied by replacing the entry at the same index, so the combo order
					// stays the same.
					box.removeItemAt(selectedIndex);
					box.insertItemAt("<html><b>" + value + "</b></html>", selectedIndex);
					final String key = keyFromLabel(value);
					AppState.quickInfoElements.put(key, parseSettingsMap("", defaultStyles.get(key)));
					final DefaultListModel<String> elementModel = (DefaultListModel<String>) elementList.getModel();
					elementModel.addElement(value);
					listScroll.setViewportView(elementList);
					elementList.repaint();
					elementList.setSelectedIndex(elementModel.getSize() - 1);
					listScroll.getVerticalScrollBar().setValue(listScroll.getVerticalScrollBar().getMaximum());
				}
			}
		});
		insertB = CsvImportDialog.createButton("einfügen", 110, 20);
		// With a selection, puts the new element just above the selected one and rebuilds the map
		// order from the list; without a selection it appends like the add button. An element
		// already listed is ignored in both cases.
		insertB.addMouseListener(new MouseAdapter() {
			@Override
			public final void mouseReleased(MouseEvent e) {
				String key;
				final String value = box.getSelectedItem().toString()
						.replace("<html><b>", "").replace("</b></html>", "");
				if (!elementList.isSelectionEmpty()) {
					if (!listModel.contains(value)) {
						final int selectedIndex = box.getSelectedIndex();
						box.removeItemAt(selectedIndex);
						box.insertItemAt("<html><b>" + value + "</b></html>", selectedIndex);
						key = keyFromLabel(value);
						AppState.quickInfoElements.put(key, parseSettingsMap("", defaultStyles.get(key)));
						final int elementSelectedIndex = elementList.getSelectedIndex();
						final DefaultListModel<String> model = (DefaultListModel<String>) elementList.getModel();
						// Insertion at the selected index pushes the selected element down;
						// selecting that index again then selects the new element.
						model.add(elementSelectedIndex, value);
						final LinkedHashMap<String, HashMap<String, String>> tempMap = new LinkedHashMap<>(AppState.quickInfoElements);
						AppState.quickInfoElements.clear();
						for (int i = 0; i < listModel.getSize(); i++) {
							key = keyFromLabel(listModel.getElementAt(i));
							AppState.quickInfoElements.put(key, tempMap.get(key));
						}
						elementList.repaint();
						elementList.setSelectedIndex(elementSelectedIndex);
					}
				} else if (!listModel.contains(value)) {
					key = keyFromLabel(value);
					AppState.quickInfoElements.put(key, parseSettingsMap("", defaultStyles.get(key)));
					final DefaultListModel<String> elementModel = (DefaultListModel<String>) elementList.getModel();
					elementModel.addElement(value);
					listScroll.setViewportView(elementList);
					elementList.repaint();
					elementList.setSelectedIndex(elementModel.getSize() - 1);
					listScroll.getVerticalScrollBar().setValue(listScroll.getVerticalScrollBar().getMaximum());
				}
			}
		});
		resetB = CsvImportDialog.createButton("zurücksetzen", 110, 20);
		// Drops unsaved edits by rereading the file, then rebuilds the list and the combo's bold
		// marks from the reloaded map and shows the first element in the editor.
		resetB.addMouseListener(new MouseAdapter() {
			@Override
			public final void mouseReleased(MouseEvent e) {
				loadSettingsFile();
				listModel.clear();
				for (String key : AppState.detailElements.keySet()) {
					switch (key.substring(0, 2)) {
						case "a#":
							listModel.addElement(AppSettings.fieldLabels.get(key.substring(2)) + " (Action)");
							break;
						case "f#":
							listModel.addElement(AppSettings.fieldLabels.get(key.substring(2)) + " (Feld)");
							break;
						default:
							listModel.addElement(elementLabels.get(key));
							break;
					}
				}
				listScroll.setViewportView(elementList);
				elementList.repaint();
				if (listModel.size() > 0) {
					elementList.setSelectedIndex(0);
					showElement(elementList.getSelectedValue());
					// Preset index 0 is a fixed preset, so the free font controls are disabled
					// again.
					if (fontPresetCombo.getSelectedIndex() == 0) {
						setFontControlsEnabled(false);
					}
				}
				box.removeAllItems();
				String label;
				for (String key : AppSettings.fieldNames) {
					label = AppSettings.fieldLabels.get(key);
					if (AppState.quickInfoElements.containsKey("a#" + key)) {
						box.addItem("<html><b>" + label + " (Action)</b></html>");
					} else {
						box.addItem(label + " (Action)");
					}
					if (AppState.quickInfoElements.containsKey("f#" + key)) {
						box.addItem("<html><b>" + label + " (Feld)</b></html>");
					} else {
						box.addItem(label + " (Feld)");
					}
				}
				for (String key : elementLabels.keySet()) {
					if (AppState.quickInfoElements.containsKey(key)) {
						box.addItem("<html><b>" + elementLabels.get(key) + "</b></html>");
					} else {
						box.addItem(elementLabels.get(key));
					}
				}
			}
		});
		delB = CsvImportDialog.createButton("löschen", 110, 20);
		// Removes the current element from the map and its label from the list, then strips the
		// bold mark from the combo's selected entry, which the selection listener keeps on the
		// selected element. Deleting the last of three items (index 2) selects index 1; otherwise
		// the same index now holds the next item.
		delB.addMouseListener(new MouseAdapter() {
			@Override
			public final void mouseReleased(MouseEvent e) {
				if (!elementList.isSelectionEmpty()) {
					// gewähltes Element aus quickinfomap loeschen
					AppState.quickInfoElements.remove(currentKey);
					// gewähltes Element aus listmodell/liste loeschen
					final int selectedIndex = elementList.getSelectedIndex();
					final DefaultListModel<String> model = (DefaultListModel<String>) elementList.getModel();
					model.remove(selectedIndex);
					elementList.repaint();
					// combobox-text zurücksetzen
					String value = box.getSelectedItem().toString();
					final int comboboxIndex = box.getSelectedIndex();
					box.removeItemAt(comboboxIndex);
					final String selectedValue = value.replace("<html><b>", "").replace("</b></html>", "");
					box.insertItemAt(selectedValue, comboboxIndex);
					if (model.getSize() > 0) {
						if (selectedIndex > model.getSize() - 1) {
							elementList.setSelectedIndex(selectedIndex - 1);
						} else {
							elementList.setSelectedIndex(selectedIndex);
						}
					} else {
						// With an empty list there is nothing left to move, edit or delete, so
						// only adding stays enabled.
						updateMoveButtons(0, 0);
						selectedKeyField.setText("");
						refreshQuickInfo();
						addB.setEnabled(true);
						insertB.setEnabled(true);
						delB.setEnabled(false);
					}
				}
			}
		});
		// Picking an element that is already listed selects it in the list; picking one not yet
		// used enables add and insert.
		box.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					final String value = box.getSelectedItem().toString()
							.replace("<html><b>", "").replace("</b></html>", "");
					if (listModel.contains(value)) {
						elementList.setSelectedValue(value, true);
						delB.setEnabled(true);
					} else {
						addB.setEnabled(true);
						insertB.setEnabled(true);
						delB.setEnabled(false);
					}
				}
			}
		});
		// JList innerhalb des JPanel ganz links
		elementList.addListSelectionListener(new ListSelectionListener() {
			@Override
			public final void valueChanged(ListSelectionEvent e) {
				final JList<String> source = (JList<String>) e.getSource();
				if (!source.isSelectionEmpty() && !e.getValueIsAdjusting()) {
					final String value = source.getSelectedValue().toString();
					showElement(value);
					box.setSelectedItem("<html><b>" + value + "</b></html>");
					addB.setEnabled(false);
					insertB.setEnabled(false);
					delB.setEnabled(true);
				}
				final int selectedIndex = source.getSelectedIndex();
				// Passes the last index rather than the count, as updateMoveButtons expects.
				final int size = source.getModel().getSize() - 1;
				updateMoveButtons(selectedIndex, size);
			}
		});
		// Selecting the first element after the listener is attached fills the editor at startup.
		if (listModel.size() > 0) {
			elementList.setSelectedIndex(0);
		}
		final JPanel elementsP = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		elementsP.setPreferredSize(new Dimension(260, 375));
		elementsP.setBackground(AppSettings.panelBackgroundColor);
		elementsP.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
				"Auswahl der Elemente der Quick-Info:"));
		elementsP.add(panel);
		elementsP.add(box);
		elementsP.add(addB);
		elementsP.add(insertB);
		elementsP.add(resetB);
		elementsP.add(delB);
		// The global inner margins go straight into AppSettings and are refreshed at once rather
		// than stored per element; saveSettingsFile writes them to the first line of the file.
		marginTopCombo.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					AppSettings.quickInfoMarginTop = Integer.valueOf(marginTopCombo.getSelectedItem().toString());
					refreshQuickInfo();
				}
			}
		});
		marginLeftCombo.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					AppSettings.quickInfoMarginLeft = Integer.valueOf(marginLeftCombo.getSelectedItem().toString());
					refreshQuickInfo();
				}
			}
		});
		marginRightCombo.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					AppSettings.quickInfoMarginRight = Integer.valueOf(marginRightCombo.getSelectedItem().toString());
					refreshQuickInfo();
				}
			}
		});
		marginBottomCombo.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					AppSettings.quickInfoMarginBottom = Integer.valueOf(marginBottomCombo.getSelectedItem().toString());
					refreshQuickInfo();
				}
			}
		});
		final JPanel dimenP = new JPanel(new FlowLayout(FlowLayout.LEFT, 7, 0));
		dimenP.setPreferredSize(new Dimension(260, 100));
		dimenP.setBackground(AppSettings.panelBackgroundColor);
		dimenP.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
				"Innen-Abstände der Quick-Info:"));
		dimenP.add(CsvImportDialog.createSpacer(84, 20));
		dimenP.add(marginTopCombo);
		dimenP.add(CsvImportDialog.createSpacer(260, 7));
		dimenP.add(marginLeftCombo);
		dimenP.add(CsvImportDialog.createSpacer(112, 20));
		dimenP.add(marginRightCombo);
		dimenP.add(CsvImportDialog.createSpacer(260, 7));
		dimenP.add(CsvImportDialog.createSpacer(84, 10));
		dimenP.add(marginBottomCombo);
		final JPanel selectedP = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		selectedP.setPreferredSize(new Dimension(260, 54));
		selectedP.setBackground(AppSettings.panelBackgroundColor);
		selectedP.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
				"Ausgewähltes Element:"));
		selectedP.add(selectedKeyField);
		// Extra height from -999 to 999 goes into AppSettings.quickInfoExtraHeight and is saved as
		// height on the global line.
		heightCorrectionCombo.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					AppSettings.quickInfoExtraHeight = Integer.valueOf(heightCorrectionCombo.getSelectedItem().toString());
					refreshQuickInfo();
				}
			}
		});
		final JPanel heightP = new JPanel(new FlowLayout(FlowLayout.LEFT, 7, 0));
		heightP.setPreferredSize(new Dimension(260, 50));
		heightP.setBackground(AppSettings.panelBackgroundColor);
		heightP.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor),
				"Extra Höhe für Quick-Info:"));
		heightP.add(CsvImportDialog.createLabel("Zur Korrektur der Höhe:", 176, 20, true));
		heightP.add(heightCorrectionCombo);
		final JButton applyB = CsvImportDialog.createButton("Quick-Info-Einstellungen übernehmen", 260, 20);
		// Saves everything to the file and closes without rereading it. If live refresh was off,
		// the main view is redrawn once here so it shows the new settings.
		applyB.addMouseListener(new MouseAdapter() {
			@Override
			public final void mouseReleased(MouseEvent e) {
				saveSettingsFile();
				finishEditing(false);
				dispose();
				if (!refreshCheckBox.isSelected()) {
					mainFrame.refreshSelection();
				}
			}
		});
		final JPanel guiP = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		guiP.setPreferredSize(new Dimension(280, 660));
		guiP.setBackground(AppSettings.panelBackgroundColor);
		guiP.add(selectedP);
		guiP.add(elementsP);
		guiP.add(dimenP);
		guiP.add(heightP);
		guiP.add(applyB);
		return guiP;
	}

	// liefert zu einem Label den zugehoerigen Key zurück
	private String keyFromLabel(final String label) {
		if (label.endsWith(" (Action)")) {
			return "a#" + AppSettings.fieldNamesByLabel.get(label.substring(0, label.length() - 9));
		} else if (label.endsWith(" (Feld)")) {
			return "f#" + AppSettings.fieldNamesByLabel.get(label.substring(0, label.length() - 7));
		} else {
			return labelToKey.get(label);
		}
	}

	/**
	 * Leaves the preset combo and the background colour button unchanged.
	 */
	private void setFontControlsEnabled(final boolean enabled) {
		fontColorButton.setEnabled(enabled);
		fontFamilyCombo.setEnabled(enabled);
		fontSizeCombo.setEnabled(enabled);
		fontStyleCombo.setEnabled(enabled);
	}

	/**
	 * Builds a complete settings map in three layers: settingDefaults, then the template, then
	 * custom, each later layer overriding earlier ones. The value is everything after the first =,
	 * so it may contain = itself. Template showEmpty=-1 with custom showEmpty=1 gives showEmpty 1,
	 * with every other name at its default; names outside settingKeys are kept as extra entries.
	 */
	private HashMap<String, String> parseSettingsMap(final String custom, final String template) {
		final HashMap<String, String> settings = new HashMap<>();
		for (int i = 0; i < settingKeys.length; i++) {
			settings.put(settingKeys[i], settingDefaults[i]);
		}
		String[] tokens;
		if (!template.isEmpty()) {
			// Limit -1 keeps empty pieces at the end; each piece must contain = so that
			// keyValue[1] exists.
			tokens = template.split("\\|\\|", -1);
			for (final String token : tokens) {
				final String[] keyValue = token.split("=", 2);
				settings.put(keyValue[0], keyValue[1]);
			}
		}
		if (!custom.isEmpty()) {
			tokens = custom.split("\\|\\|", -1);
			for (final String token : tokens) {
				final String[] keyValue = token.split("=", 2);
				settings.put(keyValue[0], keyValue[1]);
			}
		}
		return settings;
	}

	/**
	 * captionPanel holds one field at a time; revalidate makes the layout take up the swapped
	 * child.
	 */
	final void setCaptionView(final boolean previewVisible) {
		captionPanel.removeAll();
		captionPanel.add(previewVisible ? captionPreviewField : captionField);
		captionPanel.repaint();
		captionPanel.revalidate();
	}

	/**
	 * Live refresh follows the refresh checkbox; while it is off, the main view is redrawn only by
	 * the apply button.
	 */
	final void refreshQuickInfo() {
		if (refreshCheckBox.isSelected()) {
			mainFrame.refreshSelection();
		}
	}

	/**
	 * Always writes the value into the map of currentKey; notifyEnabled decides only whether the
	 * Quick-Info is redrawn. currentKey must name an existing entry.
	 */
	final void updateSetting(final String key, final String value) {
		AppState.quickInfoElements.get(currentKey).put(key, value);
		if (notifyEnabled) {
			refreshQuickInfo();
		}
	}

	/**
	 * Each insert or removal writes the whole field text under the given setting name. showElement
	 * sets these fields while notifyEnabled is off, so loading an element writes nothing.
	 */
	private JTextField createSettingField(final String key, final int width, final int height) {
		final JTextField field = new JTextField();
		field.setFont(AppSettings.textFont);
		field.setForeground(AppSettings.textColor);
		field.setPreferredSize(new Dimension(width, 20));
		field.setCaretPosition(0);
		field.getDocument().addDocumentListener(new DocumentListener() {
			// Attribute-only changes carry no text change, so nothing is written.
			@Override
			public void changedUpdate(final DocumentEvent event) {}

			@Override
			public final void removeUpdate(final DocumentEvent event) {
				if (notifyEnabled) {
					updateSetting(key, field.getText());
				}
			}

			@Override
			public final void insertUpdate(final DocumentEvent event) {
				if (notifyEnabled) {
					updateSetting(key, field.getText());
				}
			}
		});
		// Middle or right click opens the text popup menu; see TextFieldPopupListener.
		field.addMouseListener(new TextFieldPopupListener());
		return field;
	}

	// "label" muss mit Feld aus quickinfolist übereinstimmen
	private void showElement(final String label) {
		// Clears the stored custom font string first, so the preset combo's index-9 branch
		// captures fresh values. Every control is then filled from the element's map while
		// notifyEnabled is off, and one refresh follows at the end.
		customFontSettings = "";
		notifyEnabled = false;
		selectedKeyField.setText(label);
		currentKey = keyFromLabel(label);
		final String actionLabel = AppSettings.elementCaptions.get(currentKey);
		final HashMap<String, String> selectedElementData = AppState.quickInfoElements.get(currentKey);
		String temp = selectedElementData.get("caption");
		captionField.setText(temp);
		autoNameCheckBox.setEnabled(true);
		captionPreviewField.setText(actionLabel);
		// Caption ":" means automatic naming: the box is checked and the read-only preview
		// replaces the editable field.
		autoNameCheckBox.setSelected(temp.equals(":"));
		setCaptionView(temp.equals(":"));

		String temp2 = selectedElementData.get("style");
		// Each style letter is tested on its own, so "bu" sets bold and underline.
		boldCheckBox.setSelected(temp2.contains("b"));
		italicCheckBox.setSelected(temp2.contains("i"));
		underlineCheckBox.setSelected(temp2.contains("u"));
		strikeCheckBox.setSelected(temp2.contains("s"));

		alignCombo.setEnabled(true);
		switch (selectedElementData.get("align")) {
			case "left":
				alignCombo.setSelectedIndex(0);
				break;
			case "center":
				alignCombo.setSelectedIndex(1);
				break;
			case "right":
				alignCombo.setSelectedIndex(2);
				break;
			case "justify":
				alignCombo.setSelectedIndex(3);
				break;
			case "justify-all":
				alignCombo.setSelectedIndex(4);
				break;
			default:
				break;
		}
		groupPanelField.setText(selectedElementData.get("panel"));
		prefixField.setEnabled(true);
		prefixField.setText(selectedElementData.get("prefix"));
		postfixField.setEnabled(true);
		postfixField.setText(selectedElementData.get("postfix"));
		groupPanelField.setEnabled(true);
		groupPanelField.setText(selectedElementData.get("panel"));
		fontPresetCombo.setEnabled(true);
		backgroundColorButton.setEnabled(true);
		maxWidthLabel.setEnabled(true);
		widthCombo.setEnabled(true);
		reservedHeightLabel.setEnabled(true);
		reservedHeightCombo.setEnabled(true);
		temp = selectedElementData.get("maxSigns");
		maxSignsCombo.setSelectedItem(temp.equals("999") ? "Max" : temp);
		// A character limit applies only to text, so it is disabled while the element shows an
		// image.
		maxSignsLabel.setEnabled(!selectedElementData.get("showImage").equals("1"));
		maxSignsCombo.setEnabled(!selectedElementData.get("showImage").equals("1"));
		temp = selectedElementData.get("width");
		// Single-character widths are combo indices (0 Max, then the fractions), 999 is Auto, and
		// a leading + marks positive steps, which appear in the combo without it. So +12 selects
		// 12 and 2 selects index 2 (1/3).
		if (temp.length() == 1) {
			widthCombo.setSelectedIndex(Integer.valueOf(temp));
		} else {
			if (temp.equals("999")) {
				widthCombo.setSelectedItem("Auto");
			} else {
				if (temp.startsWith("+")) {
					widthCombo.setSelectedItem(temp.substring(1));
				} else {
					widthCombo.setSelectedItem(temp);
				}
			}
		}
		temp = selectedElementData.get("height");
		// Reverses the height encoding: 0 selects Zeile, 999 Auto, -n the maximum entry nM and any
		// other n the fixed entry nF, so -20 selects 20M.
		switch (temp) {
			case "0":
				reservedHeightCombo.setSelectedIndex(0);
				break;
			case "999":
				reservedHeightCombo.setSelectedItem("Auto");
				break;
			default:
				if (temp.startsWith("-")) {
					reservedHeightCombo.setSelectedItem(temp.substring(1) + "M");
				} else {
					reservedHeightCombo.setSelectedItem(temp + "F");
				}
				break;
		}
		// A margin of -1 means the element has no margin setting: the combo shows 0 and is
		// disabled.
		marginEnabled = !selectedElementData.get("margin").equals("-1");
		if (marginEnabled) {
			marginCombo.setSelectedItem(selectedElementData.get("margin"));
		} else {
			marginCombo.setSelectedIndex(0);
		}
		marginCombo.setEnabled(marginEnabled);
		marginLeftValueCombo.setSelectedItem(selectedElementData.get("marginLeft"));
		marginRightValueCombo.setSelectedItem(selectedElementData.get("marginRight"));
		marginTopValueCombo.setSelectedItem(selectedElementData.get("marginTop"));
		marginBottomValueCombo.setSelectedItem(selectedElementData.get("marginBottom"));
		temp = selectedElementData.get("fontSettings");
		// Preset names select their index; anything else is a custom family,styleIndex,size,argb
		// string spread over the free controls. Each of those combo calls can run
		// applyFontSelection, which stores the string again, or the preset name when it equals a
		// preset exactly.
		switch (temp) {
			case "SmallFontSettings":
				fontPresetCombo.setSelectedIndex(0);
				break;
			case "TextFontSettings":
				fontPresetCombo.setSelectedIndex(1);
				break;
			case "TitleSmallFontSettings":
				fontPresetCombo.setSelectedIndex(2);
				break;
			case "TitleFontSettings":
				fontPresetCombo.setSelectedIndex(3);
				break;
			case "TitleBigFontSettings":
				fontPresetCombo.setSelectedIndex(4);
				break;
			case "SettingFontSettings":
				fontPresetCombo.setSelectedIndex(5);
				break;
			case "TitleSettingFontSettings":
				fontPresetCombo.setSelectedIndex(6);
				break;
			case "DialogFontSettings":
				fontPresetCombo.setSelectedIndex(7);
				break;
			case "TableFontSettings":
				fontPresetCombo.setSelectedIndex(8);
				break;
			default:
				// nur bei ComboBox-Index 9 = "Eigene Schrifteinstellung"
				fontPresetCombo.setSelectedIndex(9);
				final String[] params = temp.split(",");
				fontColorButton.setBackground(new Color(Integer.valueOf(params[3]), true));
				fontFamilyCombo.setSelectedItem(params[0]);
				fontStyleCombo.setSelectedIndex(Integer.valueOf(params[1]));
				fontSizeCombo.setSelectedItem(params[2]);
				break;
		}
		// The background is either one of two named AppSettings colours or a stored ARGB integer.
		switch (selectedElementData.get("backgroundColor")) {
			case "BackGroundColorLightRGB":
				backgroundColorButton.setBackground(new Color(AppSettings.backGroundColorLightRGB, true));
				break;
			case "BackGroundColorActiveComponentsRGB":
				backgroundColorButton.setBackground(new Color(AppSettings.backGroundColorActiveComponentsRGB, true));
				break;
			default:
				backgroundColorButton.setBackground(new Color(Integer.valueOf(selectedElementData.get("backgroundColor")), true));
				break;
		}
		// For these flags 1 means on, 0 off and -1 not applicable, which disables the checkbox.
		showEmptyCheckBox.setSelected(selectedElementData.get("showEmpty").equals("1"));
		showEmptyCheckBox.setEnabled(!(selectedElementData.get("showEmpty").equals("-1")));
		showImageCheckBox.setSelected(selectedElementData.get("showImage").equals("1"));
		showImageCheckBox.setEnabled(!(selectedElementData.get("showImage").equals("-1")));
		scrollable = !selectedElementData.get("isScrollable").equals("-1");
		scrollCheckBox.setSelected(selectedElementData.get("isScrollable").equals("1"));
		// Scrolling needs both a scrollable element and the image view.
		scrollCheckBox.setEnabled((scrollable && selectedElementData.get("showImage").equals("1")));
		fillBackgroundCheckBox.setSelected(selectedElementData.get("fillBackgroundColor").equals("1"));
		fillBackgroundCheckBox.setEnabled(!(selectedElementData.get("fillBackgroundColor").equals("-1")));
		// Turned back on before the final refresh, so later user edits are written and redrawn.
		notifyEnabled = true;
		refreshQuickInfo();
	}

	/**
	 * size is the last valid index, not the count: with three items it is 2. Up is off at index 0,
	 * and down is off at the last index or when size is 0. Disabled buttons also lose their border
	 * and fill, and tooltips are set only when the first hint-tooltip flag is 1.
	 */
	private void updateMoveButtons(final int selectedIndex, final int size) {
		boolean upEnabled = true, downEnabled = true;
		if (selectedIndex == 0) {
			upEnabled = false;
		}
		if (size == 0 || selectedIndex == size) {
			downEnabled = false;
		}
		upButton.setEnabled(upEnabled);
		upButton.setBorderPainted(upEnabled);
		upButton.setContentAreaFilled(upEnabled);
		downButton.setEnabled(downEnabled);
		downButton.setBorderPainted(downEnabled);
		downButton.setContentAreaFilled(downEnabled);
		if (AppSettings.getHintTooltips()[0] == 1) {
			upButton.setToolTipText(upEnabled ? "eine Position nach oben" : null);
			downButton.setToolTipText(downEnabled ? "eine Position nach unten" : null);
		}
	}

	/**
	 * Ends an editing session. With reload true, the file is reread, which drops unapplied edits,
	 * and the view is refreshed. In every case the bounds are stored as x,y,width,height for the
	 * constructor, embedded sets the main window's enabled state, and Quick-Info refreshing,
	 * switched off by the constructor, is switched back on.
	 */
	private void finishEditing(final boolean reload) {
		if (reload) {
			loadSettingsFile();
			refreshQuickInfo();
		}
		final Rectangle bounds = getBounds();
		AppSettings.setQuickInfoDialogBounds(String.valueOf(bounds.x) + "," + bounds.y + ","
				+ bounds.width + "," + bounds.height);
		if (embedded) {
			mainFrame.setEnabled(false);
		} else {
			mainFrame.setEnabled(true);
			mainFrame.requestFocus();
		}
		AppState.quickInfoRefreshEnabled = true;
	}

	// wählt die passende Vorgabe zur aktuellen Schrifteinstellung oder "Eigene Schrifteinstellung"
	private void applyFontSelection() {
		// Compares the controls' family,styleIndex,size,argb string with each preset string in
		// order. The first exact match stores the preset name and selects it; otherwise the string
		// is kept as the custom setting and index 9 is selected. If the controls equal
		// AppSettings.textFontSettings, fontSettings becomes TextFontSettings.
		String fontSetting = fontFamilyCombo.getSelectedItem().toString() + ","
				+ String.valueOf(fontStyleCombo.getSelectedIndex()) + ","
				+ fontSizeCombo.getSelectedItem().toString() + ","
				+ String.valueOf(fontColorButton.getBackground().getRGB());
		// With the gate closed, selecting the preset does not run the preset listener, which would
		// otherwise set the controls again.
		suppressFontEvents = false;
		if (fontSetting.equals(AppSettings.smallFontSettings)) {
			fontSetting = "SmallFontSettings";
			fontPresetCombo.setSelectedIndex(0);
		} else if (fontSetting.equals(AppSettings.textFontSettings)) {
			fontSetting = "TextFontSettings";
			fontPresetCombo.setSelectedIndex(1);
		} else if (fontSetting.equals(AppSettings.titleSmallFontSettings)) {
			fontSetting = "TitleSmallFontSettings";
			fontPresetCombo.setSelectedIndex(2);
		} else if (fontSetting.equals(AppSettings.titleFontSettings)) {
			fontSetting = "TitleFontSettings";
			fontPresetCombo.setSelectedIndex(3);
		} else if (fontSetting.equals(AppSettings.titleBigFontSettings)) {
			fontSetting = "TitleBigFontSettings";
			fontPresetCombo.setSelectedIndex(4);
		} else if (fontSetting.equals(AppSettings.settingFontSettings)) {
			fontSetting = "SettingFontSettings";
			fontPresetCombo.setSelectedIndex(5);
		} else if (fontSetting.equals(AppSettings.titleSettingFontSettings)) {
			fontSetting = "TitleSettingFontSettings";
			fontPresetCombo.setSelectedIndex(6);
		} else if (fontSetting.equals(AppSettings.dialogFontSettings)) {
			fontSetting = "DialogFontSettings";
			fontPresetCombo.setSelectedIndex(7);
		} else if (fontSetting.equals(AppSettings.tableFontSettings)) {
			fontSetting = "TableFontSettings";
			fontPresetCombo.setSelectedIndex(8);
		} else {
			customFontSettings = fontSetting;
			fontPresetCombo.setSelectedIndex(9);
		}
		suppressFontEvents = true;
		updateSetting("fontSettings", fontSetting);
	}

	/**
	 * Closing the window by its frame goes through finishEditing with reload, like the cancel
	 * button, so unapplied edits are dropped.
	 */
	final class WindowCloseListener extends WindowAdapter {
		private FilmOptions owner = null;

		WindowCloseListener() {
			super();
			owner = FilmOptions.this;
		}

		@Override
		public final void windowClosing(final WindowEvent e) {
			owner.finishEditing(true);
		}
	}

	/**
	 * A middle or right click on a setting field builds a menu through TextPopupMenu for that
	 * field and shows it at the click position; the event source must be a text component.
	 */
	final class TextFieldPopupListener extends MouseAdapter {
		@Override
		public final void mouseClicked(final MouseEvent e) {
			if (e.getButton() == MouseEvent.BUTTON2 || e.getButton() == MouseEvent.BUTTON3) {
				final JTextComponent comp = (JTextComponent) e.getComponent();
				final TextPopupMenu popMenu = new TextPopupMenu(comp);
				final JPopupMenu pop = popMenu.buildMenu(true);
				pop.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}
}

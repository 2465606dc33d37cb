/*
 * Searches online film databases for a term, filters and sorts the hits, shows them as a clickable
 * list and imports the chosen movies into the local collection. setSearch turns the normalized
 * term into a match mode, an optional year, an article-reordered variant and four regexes.
 * applyFilter then fills movieXml from the OFDb XML search, parsed by this class as a SAX handler,
 * or from the IMDb parser, or both, depending on the chosen source. showResults or searchAndShow
 * pass the map through filterResults, build one row panel per hit with addItem and open the dialog
 * in buildSelDialog. The url field switches modes: empty means a click only records the chosen
 * link for the caller; otherwise clicks import directly.
 */
package norlavan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.swing.BoxLayout;
import javax.swing.GrayFilter;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import app.ui.AddMovieDialog;
import app.ui.AppSettings;
import app.ui.AppUtils;
import app.ui.ButtonFactory2;
import app.ui.CsvImportDialog;
import app.ui.GUIMain;
import app.ui.MovieEditDialog;
import app.ui.MovieSaver;
import app.ui.ProgressWindow;
import norlavan.cover.AppState;
import norlavan.db.DatabaseFacade;
import norlavan.imdb.ImdbParser;
import norlavan.imdb.ImdbWrapper;

import org.apache.commons.io.IOUtils;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public final class MovieSearch extends DefaultHandler implements Runnable {
	// fields
	private AddMovieDialog searchDialog;
	/**
	 * Main window; listeners are added to and removed from it, rows are selected in it, and it is
	 * disabled and re-enabled around imports.
	 */
	private GUIMain mainWindow;
	/**
	 * Result dialog created by buildSelDialog; the row and button handlers dispose it, so they
	 * rely on it having been built first.
	 */
	public JDialog dialog;
	
	/**
	 * searchTerm is the typed term without its operator prefix and trailing year. reorderedTerm
	 * moves a leading article to the end, so "the matrix" becomes "matrix, the". searchType is the
	 * field name sent as the OFDb query parameter and is compared with "Titel" and "EAN".
	 */
	private String searchTerm, reorderedTerm, searchType;
	/**
	 * Release year cut from the end of a title search, or 0 when there is none; a non-zero year
	 * turns on the year check in filterResults and the second OFDb pass in loadOFDb.
	 */
	private int year = 0;
	/**
	 * Regexes built by setSearch from searchTerm and reorderedTerm, with the U variants built
	 * after changeUmlaut; filterResults accepts a hit when any of the four matches its title or
	 * original title.
	 */
	private String pattern = "";
	private String reorderedPattern = "";
	private String patternU = "";
	private String reorderedPatternU = "";
	/**
	 * Match mode chosen by setSearch: 0 all words, 1 any word, 2 substring, 3 prefix, 4 suffix, 5
	 * exact, 6 and 7 match everything. Mode 5 also asks the IMDb parser for titles only, and mode
	 * 7 bypasses the pattern test in filterResults.
	 */
	private int operator = 0;
	/**
	 * totalCount is the number of hits before filtering and movieCount the number after. Both
	 * appear in the dialog title, and movieCount also sizes the dialog and bounds the row loops.
	 */
	private int totalCount = 0;
	private int movieCount = 0;
	
	/**
	 * Row panels keyed 0..n-1 by hit position; buildSelDialog and the select-all checkbox walk
	 * them by index, so the keys must stay contiguous.
	 */
	private HashMap<Integer,JPanel> itemPanels = new HashMap<Integer,JPanel>();
	
	/**
	 * Progress window of the add-movie path; it is null once closed, which resetSearch and run
	 * check before closing it.
	 */
	public ProgressWindow waitWindow;
	
	// vars
	private String char_xml = "";
	/**
	 * Hits keyed by OFDb or IMDb id, where a "tt" prefix marks IMDb. Filtering and row building
	 * read each hit's titel, otitel, jahr and bild entries. endElement fills the map, loadIMDb
	 * replaces it, and filterResults may swap it for a sorted LinkedHashMap.
	 */
	private HashMap<String, HashMap<String, String>> movieXml = new HashMap<>();
	/**
	 * Id of the OFDb entry being parsed; endElement writes the later tags of the same film into
	 * its map.
	 */
	private String field = null;
	
	/**
	 * Set by cancel(). run then closes the wait window, and showResults stops downloading covers
	 * for the remaining rows.
	 */
	private boolean status = false;
	/**
	 * Reported by isImporting. It becomes true once an import has started or a result list was
	 * shown, and false when nothing was found or the CSV import failed.
	 */
	private boolean importing = false;
	
	/**
	 * Set only by the CSV constructor. When it is non-null, the dialog gets the import toolbar, is
	 * forced modal, and no import confirmation is asked.
	 */
	private CsvImportDialog csvDialog = null;
	
	/**
	 * Ids to import. Checkboxes add and remove their ids, while a click on a row replaces the
	 * whole set with that row's id.
	 */
	private Vector<String> selectedIds = new Vector<>();
	/**
	 * Either "<ADDMOVIE>", in which case rows import directly and showResults is active, or empty
	 * for selection mode, where a click stores the chosen film's page link here for the caller to
	 * read.
	 */
	public String url = "<ADDMOVIE>";
	
	/**
	 * Heading shown in the CSV toolbar of the result dialog.
	 */
	private String dialogTitle = "";
	
	/**
	 * Field values from the CSV row, passed on to MovieSaver; null on the add-movie path.
	 */
	private HashMap<String, String> fields =  null;

	/**
	 * Import button created by buildSelDialog; row handlers relabel it on press, so rows only work
	 * after the dialog exists.
	 */
	private JButton btnImportieren = null;
	
	/**
	 * Last OFDb response body; showResults compares it with a fixed refusal text to choose its
	 * error message.
	 */
	private String response = "";
	
	private DatabaseFacade mp = DatabaseFacade.getInstance();
	
	/**
	 * Held so that resetSearch can detach it from the main window exactly once.
	 */
	private WindowAdapter activationListener = null;
	
	/**
	 * Add-movie path: opens the progress window at the caller's bounds and hooks the activation
	 * listener before the term is parsed.
	 */
	public MovieSearch(String term, String type, AddMovieDialog searchDialog, int winX, int winY, int winW, int winH) throws IOException, NullPointerException {
		this.searchDialog = searchDialog;
		mainWindow = searchDialog.mainWindow;
		url = "<ADDMOVIE>";
		
		waitWindow = new ProgressWindow(8, "filmsuche/", winX, winY, winW, winH);
		waitWindow.requestFocus();
		
		// Re-shows the wait window each time the main window is activated, until resetSearch
		// removes this listener.
		activationListener = new WindowAdapter() {
			@Override
			public final void windowActivated(WindowEvent we) {
				if (waitWindow != null) waitWindow.setVisible(true);
			}
		};
		this.searchDialog.mainWindow.addWindowListener(activationListener);
		
		// The term is normalized before parsing: runs of spaces collapse, it is lower-cased and
		// then trimmed, so "  The   Matrix 1999 " becomes "the matrix 1999". It must not be empty
		// afterwards, because setSearch reads its first character.
		setSearch(type, term.replaceAll(" +", " ").toLowerCase().trim());
		selectedIds = new Vector<>();
	}
	
	/**
	 * CSV or EAN path without a progress window. Without a CSV dialog, url starts empty, so
	 * picking a row only records its link for the caller instead of importing.
	 */
	public MovieSearch(String term, String type, String title, GUIMain mainWindow, CsvImportDialog csvDialog, HashMap<String, String> fields) {
		this.mainWindow = mainWindow;
		this.csvDialog = csvDialog;
		searchDialog = null;
		if (this.csvDialog == null) url = ""; else url = "<ADDMOVIE>";
		setSearch(type, term.replaceAll(" +", " ").toLowerCase().trim());
		selectedIds = new Vector<>();
		this.fields = fields;
		dialogTitle = title;
	}
	
	/**
	 * Fills AppState.movieIndex from DatabaseFacade.getCounts the first time it is needed. Its
	 * keys are checked against hit ids to mark films already stored, and its values are passed to
	 * selectRow.
	 */
	public final void initCache() {
		if (AppState.movieIndex == null) {
			AppState.movieIndex = DatabaseFacade.getCounts();
		}
	}
	
	/**
	 * Builds an alternative spelling of a term. It strips .mpg, .avi and .mkv, turns the
	 * transliterations ue, ae and oe into umlauts, and undoes that for listed words where the pair
	 * is no umlaut. It then turns ss into ß in listed stems and undoes that again where it is
	 * wrong. Order matters because later replacements act on earlier output: "bluete" becomes
	 * "blüte", then "bluete" via the blü rule, then "blüte" again via the luet rule.
	 */
	private static String changeUmlaut(String text) {
		text = text.replace(".mpg", "").replace(".avi", "").replace(".mkv", "");
		// Generic step: every ue, ae and oe becomes an umlaut, and the replacements below repair
		// the words this over-converts.
		text = text.replace("ue", "ü"); text = text.replace("Ue", "Ü");
		text = text.replace("ae", "ä"); text = text.replace("Ae", "Ä");
		text = text.replace("oe", "ö"); text = text.replace("Oe", "Ö");
		
		text = text.replace("eü", "eue"); text = text.replace("aü", "aue"); text = text.replace("qü", "que");
		text = text.replace("trü ", "true "); text = text.replace("come trü", "come true"); text = text.replace("Trü ", "True "); text = text.replace("(Trü)", "(True)");
		text = text.replace("dül", "duel"); text = text.replace("Dül", "Duel"); text = text.replace("Crül", "Cruel"); text = text.replace("crül", "cruel");
		text = text.replace("xüll", "xuell"); text = text.replace("tülle", "tuelle"); text = text.replace("sülle", "suelle"); 
		text = text.replace("Blü", "Blue"); text = text.replace("blü", "blue"); text = text.replace("bluef", "blüf");
		text = text.replace("Qü", "Que"); text = text.replace("Rodrigüz", "Rodriguez"); text = text.replace("Leagü", "League");
		text = text.replace("Avenü", "Avenue"); text = text.replace("Devil's Dü", "Devil's Due");
		text = text.replace("Bünos", "Buenos"); text = text.replace("Mürtos", "Muertos"); text = text.replace("Plagü", "Plague"); text = text.replace("escü", "escue"); 
		text = text.replace("Rogü", "Rogue"); text = text.replace("Güst", "Guest"); text = text.replace("continüs", "continues");
		text = text.replace("Pürt", "Puert"); text = text.replace("Dütt", "Duett"); text = text.replace("tatü", "tatue"); 
		text = text.replace("Tü ", "Tue "); text = text.replace("Heimlichtür", "Heimlichtuer"); text = text.replace("ongü", "ongue");
		text = text.replace("Piroütten", "Pirouetten");
		text = text.replace(" Sü ", " Sue "); text = text.replace("Gut und Sü", "Gut und Sue");
		text = text.replace(" von Sü", " von Sue"); text = text.replace(" Klinky Sü", " Klinky Sue"); 
		text = text.replace(" Jahr der Sü", " der Sue"); text = text.replace("Donahüs", "Donahues");
		text = text.replace("Eür", "Euer"); text = text.replace("Minogü", "Minogue"); text = text.replace("Barbecü", "Barbecue"); text = text.replace("Dengü", "Dengue");
		text = text.replace("Mürte", "Muerte"); text = text.replace("Gürillas", "Guerillas"); text = text.replace("Calafügo", "Calafuego");
		text = text.replace("Menütt", "Menuett"); text = text.replace("Revü", "Revue"); text = text.replace("Samül", "Samuel");
		text = text.replace("Weeds - S05 E12 - Glü", "Weeds - S05 E12 - Glue"); text = text.replace("Consüla", "Consuela");
		text = text.replace("Venezüla", "Venezuela"); text = text.replace("zürst", "zuerst"); text = text.replace("Gürr", "Guerr");
		text = text.replace("refüled", "refueled"); text = text.replace("Clü", "Clue"); text = text.replace("Glü ", "Glue "); text = text.replace("Issü ", "Issue ");
		text = text.replace("Fugü ", "Fugue "); text = text.replace("Intrigü ", "Intrigue "); text = text.replace("Margürite", "Marguerite"); 
		text = text.replace("Residü", "Residue"); text = text.replace("ktüll", "ktuell");
		text = text.replace("Güvara", "Guevara"); text = text.replace("anül", "anuel"); text = text.replace("Büna", "Buena"); text = text.replace("Motley Crü", "Motley Crue");
		text = text.replace("Üda", "Ueda"); text = text.replace("Cügle", "Cuegle"); text = text.replace("Gürilla", "Guerilla"); text = text.replace("Bellevü", "Bellevue");
		text = text.replace("Epilogü", "Epilogue"); text = text.replace("Nüstra", "Nuestra");  text = text.replace("Nimüs", "Nimues"); text = text.replace("Dürte", "Duerte");
		text = text.replace("Prologü", "Prologue"); text = text.replace("Hogü", "Hogue"); text = text.replace("Tissü", "Tissue"); text = text.replace("fül's", "fuel's");
		text = text.replace("Güss ", "Guess "); text = text.replace("Trüs ", "Trues ");
		text = text.replace("Pursürs", "Pursuers"); text = text.replace("Fatigü", "Fatigue"); text = text.replace("Inflünc", "Influenc"); 
		text = text.replace("Grüsome", "Gruesome"); text = text.replace("Rü Morgü", "Rue Morgue"); text = text.replace("wohltünd", "wohltuend");
		text = text.replace("Virtüs", "Virtues"); text = text.replace("Gürnica", "Guernica"); text = text.replace("Coatlicü", "Coatlicue");
		text = text.replace("Tüsday", "Tuesday"); text = text.replace("tü ", "tue "); text = text.replace("revü ", "revue "); text = text.replace("Issü", "Issue");
		text = text.replace("Nimü", "Nimue"); text = text.replace("Süskanal", "Sueskanal"); text = text.replace("Mogü", "Mogue"); 
		text = text.replace("Dü ", "Due ");
		text = text.replace("äü", "äue");
		
		text = text.replace("Äon ", "Aeon "); text = text.replace("Michäl", "Michael"); text = text.replace("Dädalus", "Daedalus"); text = text.replace("Cäsar", "Caesar");
		text = text.replace("Tälon", "Taelon"); text = text.replace("Isräl", "Israel"); text = text.replace("Bälor", "Baelor"); text = text.replace("Imaginärum", "Imaginaerum");
		text = text.replace("Dämonicus", "Daemonicus"); text = text.replace("Mästro", "Maestro"); text = text.replace("Hammär", "Hammaer");
		text = text.replace("Kafkäsk", "Kafkaesk"); text = text.replace("Castamär", "Castamaer"); text = text.replace("Dohäris", "Dohaeris");
		text = text.replace("Äryns", "Aeryns"); text = text.replace("Azräl", "Azrael"); text = text.replace("Pangäa", "Pangaea");
		text = text.replace("namens Sü", "namens Sue");
		text = text.replace("Chinältern", "Chinaeltern");
		text = text.replace("Reggä", "Reggae"); text = text.replace("Ästhetica", "Aesthetica"); text = text.replace("Cädes", "Caedes"); text = text.replace("Anatä ", "Anatae ");
		text = text.replace("Anna Mä", "Anna Mae"); text = text.replace("Mäda", "Maeda");
		text = text.replace("Räes", "Raees");
		text = text.replace("Äschylus", "Aeschylus"); text = text.replace("Mikäla", "Mikaela"); text = text.replace("Änigma", "Aenigma");
		text = text.replace("Gälic", "Gaelic"); text = text.replace("Traitors - S01 E04 - Rä", "Traitors - S01 E04 - Rae"); text = text.replace("Felidä", "Felidae");
		text = text.replace("Ärolite", "Aerolite");
		text = text.replace("Ätbaar", "Aetbaar");
		
		text = text.replace("Säculum", "Saeculum"); text = text.replace("Äro", "Aero"); text = text.replace("Räd ", "Raed ");
		text = text.replace("Aürhaus", "Auerhaus");
		text = text.replace("Söst", "Soest"); text = text.replace("Jö", "Joe"); text = text.replace("gös", "goes"); text = text.replace("Gös ", "Goes ");
		text = text.replace("erös", "eroes");
		text = text.replace("hös", "hoes"); text = text.replace("Mö ", "Moe "); text = text.replace("Mös ", "Moes "); text = text.replace("Frau für Mö", "Frau für Moe"); text = text.replace("Ödekerk", "Oedekerk");
		text = text.replace(" Monrö", " Monroe");
		text = text.replace("Dunglö", "Dungloe");
		text = text.replace("Everett Pö", "Everett Poe"); text = text.replace("Allan Pö", "Allan Poe"); text = text.replace("of Pö", "of Poe"); 
		text = text.replace("pöt", "poet"); text = text.replace("Pöt", "Poet");
		text = text.replace("Köffizient", "Koeffizient");
		text = text.replace("Phöbe", "Phoebe"); text = text.replace("Chlö", "Chloe"); 
		text = text.replace("Cl" + "ö", "Cloe");
		text = text.replace("John Dö", "John Doe");
		text = text.replace("Jane Dö", "Jane Doe");
		text = text.replace("Mäko", "Maeko");
		text = text.replace("Blu Mondä", "Blu Mondae");
		text = text.replace(" dös", " does");
		text = text.replace("tattoöd", "tattooed");
		text = text.replace("A Shö for a Shö", "A Shoe for a Shoe"); text = text.replace("Killing Zö", "Killing Zoe"); text = text.replace("Zös und Zeldas", "Zoes und Zeldas");
		text = text.replace("Zö ", "Zoe ");
		text = text.replace("Cön", "Coen");
		text = text.replace("Crusö", "Crusoe");
		
		text = text.replace("öben", "oeben");
		text = text.replace("Möback", "Moeback");
		text = text.replace("öffizient", "oeffizient"); text = text.replace("Negrös", "Negroes"); text = text.replace("Verhöven", "Verhoeven");
		text = text.replace("Öil", "Oeil");
		text = text.replace("Mistletö", "Mistletoe"); 
		text = text.replace("Def" + "ö", "Defoe"); 
		text = text.replace("McEnrö", "McEnroe");
		text = text.replace("Pösie", "Poesie");
		text = text.replace("Cöur", "Coeur");
		text = text.replace("Nöl", "Noel");
		text = text.replace("Plöy", "Ploey");
		text = text.replace("Plöy", "Ploey");
		text = text.replace("Bernhard Höcker", "Bernhard Hoecker");
		
		text = text.replace("Cöxistence", "Coexistence");
		
		text = text.replace("Horseshö", "Horseshoe");
		text = text.replace("U-Fös", "U-Foes");
		// ss becomes ß for the listed stems, and some later lines reverse words the broad stems
		// hit. "Fussel" becomes "Fußel" at the Fuss rule and returns to "Fussel" at the Fußel
		// rule.
		text = text.replace("gross", "groß");
		text = text.replace("Gross", "Groß");
		text = text.replace("röss", "röß");
		text = text.replace("rüss", "rüß");
		text = text.replace("Gruss", "Gruß");
		text = text.replace("Blumengruss", "Blumengruß");
		text = text.replace("süss", "süß");
		text = text.replace("Süss", "Süß");
		text = text.replace("bloss", "bloß");
		text = text.replace("Bloss", "Bloß");
		text = text.replace("Heliumfloss", "Heliumfloß");
		text = text.replace("iess", "ieß");
		text = text.replace("rasse", "raße");
		
		text = text.replace("frass", "fraß");
		text = text.replace("fuss", "fuß");
		text = text.replace("Fuss", "Fuß");
		text = text.replace("füsse", "füße");
		text = text.replace("füssle", "füßle");
		text = text.replace("Füsse", "Füße");
		text = text.replace("ausse", "auße");
		text = text.replace("Ausse", "Auße");
		text = text.replace("äusser", "äußer");
		text = text.replace("Äusser", "Äußer");
		text = text.replace("trauss", "trauß");
		text = text.replace("eiss", "eiß");
		text = text.replace("stoss", "stoß");
		text = text.replace("Stoss", "Stoß");
		text = text.replace("stösse", "stöße");
		text = text.replace("Stösse", "Stöße");
		text = text.replace("büsse", "büße");
		text = text.replace("Büsse", "Büße");
		text = text.replace("Spass", "Spaß");
		text = text.replace("spass", "spaß");
		text = text.replace("Sosse", "Soße");
		text = text.replace("massl", "maßl");
		text = text.replace("Massl", "Maßl");
		text = text.replace("massnahme", "maßnahme");
		text = text.replace("Massnahme", "Maßnahme");
		text = text.replace("Massg", "Maßg");
		text = text.replace("mäss", "mäß");
		text = text.replace("Gesäss", "Gesäß");
		text = text.replace("efäss", "efäß");
		text = text.replace("Schoss", "Schoß");
		text = text.replace("Fußel", "Fussel");
		text = text.replace("raßel", "rassel");
		text = text.replace("Mittelmass", "Mittelmaß");
		text = text.replace("cheusslich", "cheußlich");
		text = text.replace("drauss", "drauß");
		text = text.replace("Weißagung", "Weissagung");
		text = text.replace("Kopffüssler", "Kopffüßler");
		
		text = text.replace("reuss", "reuß");
		text = text.replace("sosse", "soße");
		text = text.replace("stöss", "stöß");
		text = text.replace("Sündentsprossne", "Sündentsproßne");
		text = text.replace("müssig", "müßig");
		text = text.replace("Beweißtück", "Beweisstück");
		text = text.replace(" ass (sw)", " aß (sw)");
		text = text.replace("Flossfahrt", "Floßfahrt");
		text = text.replace("Mässig", "Mäßig");
		text = text.replace("füssig", "füßig");
		text = text.replace("klösschen", "klößchen");
		text = text.replace("Klösse", "Klöße");
		text = text.replace("Trespaß", "Trespass");
		text = text.replace("ußetz", "ussetz");
		text = text.replace("Dießeits", "Diesseits");
		text = text.replace("Ästhetics", "Aesthetics");
		text = text.replace("Obö", "Oboe"); 
		text = text.replace("Tobö", "Toboe"); 

		text = text.replace("Beweißtücke", "Beweisstücke");
		
		// These repair words that the blue rule split, so "bluete", made from "blüte", becomes
		// "blüte" again.
		text = text.replace("luet", "lüt");
		text = text.replace("lueh", "lüh");
		text = text.replace("luem", "lüm");
		text = text.replace("kraße", "krasse");
		text = text.replace("Preißchießen", "Preisschießen");
		text = text.replace("Brüßel", "Brüssel");
		text = text.replace("Reißchlacht", "Reisschlacht");
		text = text.replace("rüßel", "rüssel");
		text = text.replace("Kreißäge", "Kreissäge");
		text = text.replace("Beweißicherung", "Beweissicherung");
		
		// Two single words joined by und or and get joined by & instead, so "tom und jerry" gives
		// "tom & jerry". \w covers only ASCII letters, digits and underscore by default, so a word
		// with an umlaut or ß prevents this.
		if (text.matches("^\\w* (und|and) \\w*$")) {
			text = text.replaceAll(" (und|and) ", " & ");
		}
		
		return text;
	}
	
	/**
	 * Derives the match mode from the first character of the already normalized term and cuts a
	 * trailing year from title searches. It then builds the article-reordered variant and the four
	 * pattern strings used by filterResults. The term needs at least one character.
	 */
	private void setSearch(String type, String term) {
		searchType = type;
		// A leading quote selects substring mode and removes every quote in the term; ^ and $
		// likewise remove every occurrence of their sign, while =, * and # drop only the first
		// character.
		if (term.substring(0, 1).equals("\"")) {
			operator = 2;
			searchTerm = term.replace("\"", "");
		} else if (term.substring(0, 1).equals("^")) {
			operator = 3;
			searchTerm = term.replace("^", "");
		} else if (term.substring(0, 1).equals("$")) {
			operator = 4;
			searchTerm = term.replace("$", "");
		} else if (term.substring(0, 1).equals("=")) {
			operator = 5;
			searchTerm = term.substring(1);
		} else if (term.substring(0, 1).equals("*")) {
			operator = 6;
			searchTerm = term.substring(1);
		} else if (term.substring(0, 1).equals("#")) {
			operator = 7;
			searchTerm = term.substring(1);
		} else {
			// No prefix: the default mode from the settings applies and the term is kept whole.
			operator = AppSettings.getSearchMode();
			searchTerm = term;
		}
		// year
		if (type.equals("Titel") && searchTerm.length() > 5) {
			Pattern pattern = Pattern.compile("\\s?\\(?(\\d{4})\\)?$");
			Matcher mat = pattern.matcher(searchTerm);
			if (mat.find()) {
				int year = Integer.valueOf(mat.group(1));
				if (year >= 1900 && year <= AppSettings.maxYear) {
					this.year = year;
					searchTerm = searchTerm.substring(0, searchTerm.indexOf(mat.group(0)));
				}
			}
		}
		
		// Only the first word is checked against AppSettings.articles, so "der pate" becomes
		// "pate, der" when "der" is listed. A term without a space is reused unchanged.
		int space = searchTerm.indexOf(" ");
		if (space >= 0 
			&& AppSettings.articles.contains(searchTerm.substring(0, space).toLowerCase())) {
			reorderedTerm = searchTerm.substring(space + 1) + ", " + searchTerm.substring(0, space);
		} else {
			reorderedTerm = searchTerm;
		}
		// Every mode escapes regex metacharacters such as . ( ) ? * + $ in the term before
		// embedding it.
		switch (operator) {
		// All words: each word gets its own lookahead, bounded by non-word characters or the ends.
		// "star wars" gives ^.*(?=.*(^|\W)star(\W|$))(?=.*(^|\W)wars(\W|$)).*$, which needs both
		// words in any order.
		case 0:
			pattern = "^.*(?=.*(^|\\W)" + searchTerm.replaceAll("[\\<\\(\\[\\{\\\\\\^\\-\\=\\$\\!\\|\\]\\}\\)\\?\\*\\+\\>\\.]", "\\\\$0").replace(" ", "(\\W|$))(?=.*(^|\\W)") + "(\\W|$)).*$";
			reorderedPattern = "^.*(?=.*(^|\\W)" + reorderedTerm.replaceAll("[\\<\\(\\[\\{\\\\\\^\\-\\=\\$\\!\\|\\]\\}\\)\\?\\*\\+\\>\\.]", "\\\\$0").replace(" ", "(\\W|$))(?=.*(^|\\W)") + "(\\W|$)).*$";
			patternU = "^.*(?=.*(^|\\W)" + changeUmlaut(this.searchTerm).replaceAll("[\\<\\(\\[\\{\\\\\\^\\-\\=\\$\\!\\|\\]\\}\\)\\?\\*\\+\\>\\.]", "\\\\$0").replace(" ", "(\\W|$))(?=.*(^|\\W)") + "(\\W|$)).*$";
			reorderedPatternU = "^.*(?=.*(^|\\W)" + changeUmlaut(reorderedTerm).replaceAll("[\\<\\(\\[\\{\\\\\\^\\-\\=\\$\\!\\|\\]\\}\\)\\?\\*\\+\\>\\.]", "\\\\$0").replace(" ", "(\\W|$))(?=.*(^|\\W)") + "(\\W|$)).*$"; break;
		// Any word: the words become alternatives of one group, for example
		// ^.*((^|\W)star(\W|$)|(^|\W)wars(\W|$)).*$ for "star wars".
		case 1:
			pattern = "^.*((^|\\W)" + searchTerm.replaceAll("[\\<\\(\\[\\{\\\\\\^\\-\\=\\$\\!\\|\\]\\}\\)\\?\\*\\+\\>\\.]", "\\\\$0").replace(" ", "(\\W|$)|(^|\\W)") + "(\\W|$)).*$";
			reorderedPattern = "^.*((^|\\W)" + reorderedTerm.replaceAll("[\\<\\(\\[\\{\\\\\\^\\-\\=\\$\\!\\|\\]\\}\\)\\?\\*\\+\\>\\.]", "\\\\$0").replace(" ", "(\\W|$)|(^|\\W)") + "(\\W|$)).*$";
			patternU = "^.*((^|\\W)" + changeUmlaut(this.searchTerm).replaceAll("[\\<\\(\\[\\{\\\\\\^\\-\\=\\$\\!\\|\\]\\}\\)\\?\\*\\+\\>\\.]", "\\\\$0").replace(" ", "(\\W|$)|(^|\\W)") + "(\\W|$)).*$";
			reorderedPatternU = "^.*((^|\\W)" + changeUmlaut(reorderedTerm).replaceAll("[\\<\\(\\[\\{\\\\\\^\\-\\=\\$\\!\\|\\]\\}\\)\\?\\*\\+\\>\\.]", "\\\\$0").replace(" ", "(\\W|$)|(^|\\W)") + "(\\W|$)).*$"; break;
		// The substring, prefix, suffix and exact modes anchor the escaped term as a whole, spaces
		// included.
		case 2:
			pattern = "^.*" + searchTerm.replaceAll("[\\<\\(\\[\\{\\\\\\^\\-\\=\\$\\!\\|\\]\\}\\)\\?\\*\\+\\>\\.]", "\\\\$0") + ".*$";
			reorderedPattern = "^.*" + reorderedTerm.replaceAll("[\\<\\(\\[\\{\\\\\\^\\-\\=\\$\\!\\|\\]\\}\\)\\?\\*\\+\\>\\.]", "\\\\$0") + ".*$";
			patternU = "^.*" + changeUmlaut(this.searchTerm).replaceAll("[\\<\\(\\[\\{\\\\\\^\\-\\=\\$\\!\\|\\]\\}\\)\\?\\*\\+\\>\\.]", "\\\\$0") + ".*$";
			reorderedPatternU = "^.*" + changeUmlaut(reorderedTerm).replaceAll("[\\<\\(\\[\\{\\\\\\^\\-\\=\\$\\!\\|\\]\\}\\)\\?\\*\\+\\>\\.]", "\\\\$0") + ".*$"; break;
		case 3:
			pattern = "^" + searchTerm.replaceAll("[\\<\\(\\[\\{\\\\\\^\\-\\=\\$\\!\\|\\]\\}\\)\\?\\*\\+\\>\\.]", "\\\\$0") + ".*$";
			reorderedPattern = "^" + reorderedTerm.replaceAll("[\\<\\(\\[\\{\\\\\\^\\-\\=\\$\\!\\|\\]\\}\\)\\?\\*\\+\\>\\.]", "\\\\$0") + ".*$";
			patternU = "^" + changeUmlaut(this.searchTerm).replaceAll("[\\<\\(\\[\\{\\\\\\^\\-\\=\\$\\!\\|\\]\\}\\)\\?\\*\\+\\>\\.]", "\\\\$0") + ".*$";
			reorderedPatternU = "^" + changeUmlaut(reorderedTerm).replaceAll("[\\<\\(\\[\\{\\\\\\^\\-\\=\\$\\!\\|\\]\\}\\)\\?\\*\\+\\>\\.]", "\\\\$0") + ".*$"; break;
		case 4:
			pattern = "^.*" + searchTerm.replaceAll("[\\<\\(\\[\\{\\\\\\^\\-\\=\\$\\!\\|\\]\\}\\)\\?\\*\\+\\>\\.]", "\\\\$0") + "$";
			reorderedPattern = "^.*" + reorderedTerm.replaceAll("[\\<\\(\\[\\{\\\\\\^\\-\\=\\$\\!\\|\\]\\}\\)\\?\\*\\+\\>\\.]", "\\\\$0") + "$";
			patternU = "^.*" + changeUmlaut(this.searchTerm).replaceAll("[\\<\\(\\[\\{\\\\\\^\\-\\=\\$\\!\\|\\]\\}\\)\\?\\*\\+\\>\\.]", "\\\\$0") + "$";
			reorderedPatternU = "^.*" + changeUmlaut(reorderedTerm).replaceAll("[\\<\\(\\[\\{\\\\\\^\\-\\=\\$\\!\\|\\]\\}\\)\\?\\*\\+\\>\\.]", "\\\\$0") + "$"; break;
		case 5:
			pattern = "^" + searchTerm.replaceAll("[\\<\\(\\[\\{\\\\\\^\\-\\=\\$\\!\\|\\]\\}\\)\\?\\*\\+\\>\\.]", "\\\\$0") + "$";
			reorderedPattern = "^" + reorderedTerm.replaceAll("[\\<\\(\\[\\{\\\\\\^\\-\\=\\$\\!\\|\\]\\}\\)\\?\\*\\+\\>\\.]", "\\\\$0") + "$";
			patternU = "^" + changeUmlaut(this.searchTerm).replaceAll("[\\<\\(\\[\\{\\\\\\^\\-\\=\\$\\!\\|\\]\\}\\)\\?\\*\\+\\>\\.]", "\\\\$0") + "$";
			reorderedPatternU = "^" + changeUmlaut(reorderedTerm).replaceAll("[\\<\\(\\[\\{\\\\\\^\\-\\=\\$\\!\\|\\]\\}\\)\\?\\*\\+\\>\\.]", "\\\\$0") + "$"; break;
		// Modes 6 and 7 accept every title.
		case 6:
		case 7:
			pattern = ".*";
			reorderedPattern = ".*";
			patternU = ".*";
			reorderedPatternU = ".*";
		}
	}
	
	/**
	 * Queries the OFDb search with up to four spellings and parses the first response that has
	 * hits into movieXml. With originalTerm the order is term, umlaut variant, reordered,
	 * reordered umlaut; otherwise the reordered forms come first. An umlaut URL equal to its plain
	 * one is not fetched twice. Network errors from readUrl propagate, while an empty body ends
	 * the search with an error message. movieXml is not cleared, so a second call adds to the same
	 * map.
	 */
	private void searchBoth(boolean originalTerm) throws Exception {
		String ofdb = ""; String ofdbU = ""; String ofdbR = ""; String ofdbRU = "";
		try {
			if (originalTerm) {
				ofdb = AppSettings.ofdbSearchUrl + searchType + "=" + URLEncoder.encode(searchTerm, "utf-8");
				ofdbU = AppSettings.ofdbSearchUrl + searchType + "=" + URLEncoder.encode(changeUmlaut(searchTerm), "utf-8");
				ofdbR = AppSettings.ofdbSearchUrl + searchType + "=" + URLEncoder.encode(reorderedTerm, "utf-8");
				ofdbRU = AppSettings.ofdbSearchUrl + searchType + "=" + URLEncoder.encode(changeUmlaut(reorderedTerm), "utf-8");
			} else {
				ofdb = AppSettings.ofdbSearchUrl + searchType + "=" + URLEncoder.encode(reorderedTerm, "utf-8");
				ofdbU = AppSettings.ofdbSearchUrl + searchType + "=" + URLEncoder.encode(changeUmlaut(reorderedTerm), "utf-8");
				ofdbR = AppSettings.ofdbSearchUrl + searchType + "=" + URLEncoder.encode(searchTerm, "utf-8");
				ofdbRU = AppSettings.ofdbSearchUrl + searchType + "=" + URLEncoder.encode(changeUmlaut(searchTerm), "utf-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		response = readUrl(ofdb);
		// A body containing an empty OFDb element means no hits, so the next spelling is tried;
		// any other non-empty body ends the chain and is parsed.
		if (!response.isEmpty() && response.contains("<OFDb>\n</OFDb>")) {
			if (!ofdb.equals(ofdbU)) response = readUrl(ofdbU);
			if (!response.isEmpty() && response.contains("<OFDb>\n</OFDb>")) {
				response = readUrl(ofdbR);
				if (!response.isEmpty() && response.contains("<OFDb>\n</OFDb>")) {
					if (!ofdbR.equals(ofdbRU)) response = readUrl(ofdbRU);
				}
			}
		}
		if (response.isEmpty()) {
			resetSearch();
			CsvImportDialog.showErrorMessage("Es konnte nicht auf die OFDb zugegriffen werden!\nBitte prüfen Sie, ob die OFDb-Seite erreichbar ist!", "OFDb-Verbindungsfehler");
			return;
		}
		// This object serves as the SAX content and error handler, and endElement and characters
		// fill movieXml. Parse errors are only logged, so entries read before the error remain.
		XMLReader reader = XMLReaderFactory.createXMLReader();
		// the downloaded XML may not pull in external entities or DTDs
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		reader.setContentHandler(this);
		reader.setErrorHandler(this);
		try {
			reader.parse(new InputSource(IOUtils.toInputStream(response, StandardCharsets.UTF_8)));
		} catch (Exception e) {
			CsvImportDialog.logError("XML-Parsing-Fehler bei: " + ofdb + "\nFehler: " + e.getMessage(), e.getStackTrace());
		}
	}
	
	/**
	 * Reads a whole response as UTF-8 and closes the stream; connection and read failures
	 * propagate to the caller.
	 */
	private static String readUrl(String url) throws Exception {
		try (InputStream in = AppUtils.openConnection(url).getInputStream()) {
			return IOUtils.toString(in, StandardCharsets.UTF_8);
		}
	}
	
	/**
	 * Searches OFDb with the term as typed. When a year was given and none of the hits passes the
	 * year filter, it searches again with the reordered spellings first, adding to the same map.
	 */
	private void loadOFDb() throws Exception {
		searchBoth(true);
		if (movieXml.size() > 0 && year > 0) {
			int found = filterResults(false);
			if (found == 0) {
				searchBoth(false);
			}
		}
	}
	
	/**
	 * Asks the IMDb parser and retries once with the changeUmlaut spelling when the first search
	 * finds nothing.
	 */
	private HashMap<String, HashMap<String, String>> loadIMDb(boolean titleOnly) {
		HashMap<String, HashMap<String, String>> imdb = ImdbParser.searchTitles(searchTerm, titleOnly);
		if (imdb.size() == 0) {
			String normalized = changeUmlaut(searchTerm);
			imdb = ImdbParser.searchTitles(normalized, titleOnly);
		}
		return imdb;
	}
	
	/**
	 * Collects hits from the source selected by idx and hands them to showResults. idx comes from
	 * the dialog's title source box, or from the saved setting without a dialog, but only for
	 * title searches with updown set; otherwise idx 0 searches OFDb only. 0 and 2 use OFDb and 1
	 * and 3 use IMDb. 4 merges both, 5 and 6 merge while skipping duplicates, and 7 and 8 fall
	 * back to the other source. Any other index returns without showing anything.
	 */
	public final void applyFilter(boolean updown) throws Exception {
		int idx = 0;
		boolean titleOnly = operator == 5;
		if (updown && AppSettings.getSearchField().equals("Titel")) {
			if (searchDialog == null) idx = AppSettings.getTitleSource(); else idx = searchDialog.titleOptionBox.getSelectedIndex();
		}
		
		switch (idx) {
		case 0: loadOFDb(); break;
		case 1: movieXml = loadIMDb(titleOnly); break;
		case 2: loadOFDb(); break;
		case 3: movieXml = loadIMDb(titleOnly); break;
		// Union; on equal ids the IMDb entry overwrites the OFDb one.
		case 4: {
			loadOFDb();
			HashMap<String, HashMap<String, String>> imdb = loadIMDb(titleOnly);
			for (String key : imdb.keySet()) {
				movieXml.put(key, imdb.get(key));
			}
			showResults();
			return;
		}
		// OFDb first: an IMDb hit is added only if its original title and year contain no OFDb
		// hit's original title and year. An IMDb "alien" from "1979" is dropped when OFDb has
		// "alien" from "1979".
		case 5: {
			loadOFDb();
			HashMap<String, HashMap<String, String>> imdb = loadIMDb(titleOnly);
			Set<String> key1 = new HashSet<>(movieXml.keySet());
			for (String key2 : imdb.keySet()) {
				boolean add = true;
				for (String key3 : key1) {
					if (imdb.get(key2).get("otitel").contains(movieXml.get(key3).get("otitel")) && imdb.get(key2).get("jahr").contains(movieXml.get(key3).get("jahr"))) {
						add = false;
						break;
					}
				}
				if (add) movieXml.put(key2, imdb.get(key2));
			}
			showResults();
			return;
		}
		// Same duplicate test with the roles swapped: the IMDb hits are kept, and an OFDb hit is
		// added only if no IMDb hit matches it.
		case 6: {
			loadOFDb();
			HashMap<String, HashMap<String, String>> o = new HashMap<>(movieXml);
			movieXml = loadIMDb(titleOnly);
			Set<String> key1 = new HashSet<>(movieXml.keySet());
			for (String key2 : o.keySet()) {
				boolean add = true;
				for (String key3 : key1) {
					if (o.get(key2).get("otitel").contains(movieXml.get(key3).get("otitel")) && o.get(key2).get("jahr").contains(movieXml.get(key3).get("jahr"))) {
						add = false;
						break;
					}
				}
				if (add) movieXml.put(key2, o.get(key2));
			}
			showResults();
			return;
		}
		// OFDb first; IMDb hits are added only when OFDb found nothing or nothing passed
		// filterResults.
		case 7: {
			loadOFDb();
			if (movieXml.size() == 0 || filterResults(false) == 0) {
				HashMap<String, HashMap<String, String>> key1 = loadIMDb(titleOnly);
				for (String key2 : key1.keySet()) {
					movieXml.put(key2, key1.get(key2));
				}
			}
			showResults();
			return;
		}
		// IMDb first. When there are no usable hits, OFDb hits are added to the same map, and the
		// IMDb entries are put back so they win on equal ids. This case breaks out of the switch,
		// so showResults runs after it.
		case 8: {
			movieXml = loadIMDb(titleOnly);
			if (movieXml.size() == 0 || filterResults(false) == 0) {
				HashMap<String, HashMap<String, String>> o = new HashMap<>(movieXml);
				loadOFDb();
				for (String key2 : o.keySet()) {
					movieXml.put(key2, o.get(key2));
				}
			}
			break;
		}
		default: return;
		}
		showResults();		
	}
	
	/**
	 * Stores the CSV row itself as a new movie, with missing fields filled by
	 * AppUtils.fillMissingFields; importing tells the caller whether that worked.
	 */
	public final void importMovie() throws Exception {
		MovieSaver movieSaver = new MovieSaver(mainWindow);
		try {
			movieSaver.addEntry(null, "", AppUtils.fillMissingFields(fields), null, false);
			importing = true;
		} catch (Exception e) {
			importing = false;
			e.printStackTrace();
			return;
		}
	}
	
	/**
	 * Undoes the search UI state. Each step is guarded by a null check, so it may run more than
	 * once. It also clears lastSearch and gives focus back to the search field.
	 */
	private void resetSearch() {
		if (activationListener != null) {
			mainWindow.removeWindowListener(activationListener);
			activationListener = null;
		}
		if (waitWindow != null) {
			waitWindow.close();
			waitWindow = null;
		}
		if (searchDialog != null) {
			searchDialog.lastSearch = "";
			searchDialog.setEnabled(true);
			searchDialog.searchField.requestFocus();
		}
	}
	
	/**
	 * Cuts everything from the last " [" on, so "alien [director's cut]" becomes "alien"; titles
	 * without it are returned unchanged.
	 */
	private static String stripSuffix(String title) {
		int pos = title.lastIndexOf(" [");
		if (pos >= 0) title = title.substring(0, pos);
		return title;
	}
	
	/**
	 * Counts the hits that match the search and, with out set, also replaces movieXml with them.
	 * For title searches in modes below 7, a hit passes when any pattern matches its lower-cased
	 * title or original title, either raw or after AppUtils.normalizeTitle. With out, a filter
	 * that keeps nothing leaves all hits, sorted, so the count is 0 only for an empty map. Without
	 * out, movieXml is left untouched. Other search types and mode 7 keep every hit.
	 */
	private int filterResults(boolean out) {
		if (movieXml.size() > 0) {
			{
				if (searchType.equals("Titel") && operator < 7 ) {
					HashMap<String, HashMap<String, String>> o = new HashMap<>();
						if (year > 0) {
							String year1 = String.valueOf(year);
							for (String key : movieXml.keySet()) {
								String titel = stripSuffix(movieXml.get(key).get("titel").toLowerCase().trim());
								String otitel = stripSuffix(movieXml.get(key).get("otitel").toLowerCase().trim());
								String titel2 = AppUtils.normalizeTitle(titel);
								String otitel2 = AppUtils.normalizeTitle(otitel);
								// Year check: the hit's year field contains the year, or either
								// title ends with it.
								if (!(movieXml.get(key).get("jahr").contains(year1) || titel.endsWith(year1) || otitel.endsWith(year1))) {
									continue;
								}
								if (titel.matches(pattern) || otitel.matches(pattern)
									|| (titel.matches(reorderedPattern) || otitel.matches(reorderedPattern))
									|| (titel.matches(patternU) || otitel.matches(patternU))
									|| (titel.matches(reorderedPatternU) || otitel.matches(reorderedPatternU))
									
									|| (titel2.matches(pattern) || otitel2.matches(pattern))
									|| (titel2.matches(reorderedPattern) || otitel2.matches(reorderedPattern))
									|| (titel2.matches(patternU) || otitel2.matches(patternU))
									|| (titel2.matches(reorderedPatternU) || otitel2.matches(reorderedPatternU))
									) o.put(key, movieXml.get(key));
							}
								
							// With no hit from the exact year, hits one year earlier or later are
							// accepted, so year 1999 lets a hit dated 1998 or 2000 through.
							if (o.size() == 0) {
								for (String key : movieXml.keySet()) {
									String titel = stripSuffix(movieXml.get(key).get("titel").toLowerCase().trim());
									String otitel = stripSuffix(movieXml.get(key).get("otitel").toLowerCase().trim());
									String titel2 = AppUtils.normalizeTitle(titel);
									String otitel2 = AppUtils.normalizeTitle(otitel);
									if (!(movieXml.get(key).get("jahr").contains(String.valueOf(year - 1)) || movieXml.get(key).get("jahr").contains(String.valueOf(year + 1)))) {
										continue;
									}
									if (titel.matches(pattern) || otitel.matches(pattern)
										|| (titel.matches(reorderedPattern) || otitel.matches(reorderedPattern))
										|| (titel.matches(patternU) || otitel.matches(patternU))
										|| (titel.matches(reorderedPatternU) || otitel.matches(reorderedPatternU))
										
										|| (titel2.matches(pattern) || otitel2.matches(pattern))
										|| (titel2.matches(reorderedPattern) || otitel2.matches(reorderedPattern))
										|| (titel2.matches(patternU) || otitel2.matches(patternU))
										|| (titel2.matches(reorderedPatternU) || otitel2.matches(reorderedPatternU))
										) o.put(key, movieXml.get(key));
								}
							}
						} else {
							for (String key : movieXml.keySet()) {
								String titel = stripSuffix(movieXml.get(key).get("titel").toLowerCase().trim());
								String otitel = stripSuffix(movieXml.get(key).get("otitel").toLowerCase().trim());
								String titel2 = AppUtils.normalizeTitle(titel);
								String otitel2 = AppUtils.normalizeTitle(otitel);
								
								if (titel.matches(pattern) || otitel.matches(pattern)
									|| (titel.matches(reorderedPattern) || otitel.matches(reorderedPattern))
									|| (titel.matches(patternU) || otitel.matches(patternU))
									|| (titel.matches(reorderedPatternU) || otitel.matches(reorderedPatternU))
									
									|| (titel2.matches(pattern) || otitel2.matches(pattern))
									|| (titel2.matches(reorderedPattern) || otitel2.matches(reorderedPattern))
									|| (titel2.matches(patternU) || otitel2.matches(patternU))
									|| (titel2.matches(reorderedPatternU) || otitel2.matches(reorderedPatternU))
									) o.put(key, movieXml.get(key));
							}
						}
					if (out) {
						if (o.size() == 0) {
							// Collecting into a LinkedHashMap keeps the TitleComparator order. The
							// merge function is never reached because the keys come from a map.
							movieXml = movieXml.entrySet().stream().sorted(new TitleComparator())
								.collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue(), (e1, e2) -> e2, LinkedHashMap::new));
						} else {
							movieXml = o.entrySet().stream().sorted(new TitleComparator())
									.collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue(), (e1, e2) -> e2, LinkedHashMap::new));
						}
						return movieXml.size();
					} else {
						return o.size();
					}
				} else {
					if (out) {
						movieXml = movieXml.entrySet().stream().sorted(new TitleComparator())
							.collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue(), (e1, e2) -> e2, LinkedHashMap::new));
					}
					return movieXml.size();
				}
			}
		}
		return 0;
	}
	
	/**
	 * After a search from title source 2 or 3, sets the box back to the saved title source. The
	 * search text is cleared while the index changes and then restored with the caret at its end.
	 */
	private void restoreSelection() {
		int idx = searchDialog.titleOptionBox.getSelectedIndex();
		if (idx == 2 || idx == 3) {
			String search = searchDialog.searchField.getText();
			searchDialog.searchField.setText("");
			searchDialog.titleOptionBox.setSelectedIndex(AppSettings.getTitleSource());
			searchDialog.searchField.setText(search);
			searchDialog.searchField.setCaretPosition(search.length());
		}		
	}
	
	/**
	 * Active only when url is "<ADDMOVIE>". It filters and sorts the hits; with none, it reports
	 * an error and stops, using a dedicated message when the server returned its refusal text.
	 * With auto-import and a single hit not yet stored, it imports that hit at once. Otherwise it
	 * builds a row per hit and shows the selection dialog.
	 */
	private void showResults() {
		if (url.equals("<ADDMOVIE>")) {
			// Covers are downloaded only for rows built within 60 seconds of this point; after
			// that, or once cancel() was called, rows use the placeholder image.
			long timeOut = System.currentTimeMillis() + (60 * 1000);
			this.totalCount = movieXml.size();
			movieCount = filterResults(true);
			
			if (movieCount == 0) {
				if (searchDialog != null) {
					resetSearch();
					if (response.equals("Use URL only within MyMDb-CE!")) {
						CsvImportDialog.showErrorMessage("Bitte aktualisieren Sie auf die neuste MyMDb-CE-Version!", "OFDb-Zugriff nicht möglich");
					} else {
						CsvImportDialog.showErrorMessage("Zu Ihrer " + searchType + "-Eingabe wurden keine Filme gefunden!", "Fehler");
					}
					restoreSelection();
				}
				importing = false;
				return;
			} else {
				initCache();
				Object[] ids = movieXml.keySet().toArray();
				String imdb = ids[0].toString();
				importing = true;
				// Auto-import of a single new hit: with a dialog, the film's page link goes into
				// its URL field and performSearch(true) takes over; without one, importById runs
				// directly.
				if (AppSettings.isAutoImport() && movieCount == 1 ) {
					boolean exist = AppState.movieIndex.containsKey(imdb);
					if (!exist) {
						if (searchDialog != null) {
							searchDialog.urlField.setText((imdb.startsWith("tt") ? "https://www.imdb.com/title/" : "http://www.ofdb.de/view.php?page=film&fid=") + imdb);
							searchDialog.performSearch(true);
							restoreSelection();
							resetSearch();
							return;
						} else {
							importById(imdb);
							return;
						}
					}
				}
				boolean stop = true;
				boolean exist2 = false;
				if (AppSettings.isAutoImport() && searchDialog == null && movieCount == 1 && !AppState.movieIndex.containsKey(ids[0].toString())) {
					importById(ids[0].toString());
					return;
				}
				for (int i = 0; i < movieCount; i++) {
					imdb = ids[i].toString();
					boolean exist = AppState.movieIndex.containsKey(imdb);
					// By precedence this reads status || (stop && late), so a cancellation
					// switches covers off at once.
					if (status || stop && System.currentTimeMillis() > timeOut) {
						stop = false;
					}
					addItem(i, imdb,
						movieXml.get(ids[i]).get("titel"),
						movieXml.get(ids[i]).get("otitel"),
						String.valueOf(movieXml.get(ids[i]).get("jahr")),
						movieXml.get(ids[i]).get("bild"), stop, exist);
					if (exist) exist2 = true;
				}
				// A single hit that is already stored gets selected in the main table; after the
				// loop, imdb still holds that hit's id.
				if (movieCount == 1 && exist2) {
					mainWindow.selectRow(AppState.movieIndex.get(imdb));
				}
				resetSearch();
			}
			buildSelDialog();
		}
	}
	
	/**
	 * Search path of the CSV/EAN constructor, loading OFDb only and then filtering. A title search
	 * without hits reports an error. For auto-import of a single new hit, it hands the hit's link
	 * back through url. Otherwise it shows the selection dialog, with a 10 second budget for cover
	 * downloads.
	 */
	public final void searchAndShow() {
		long timeOut = System.currentTimeMillis() + (10 * 1000);
		try {
			applyFilter(false);
		} catch (Exception e1) {
			e1.printStackTrace();
		}		
		this.totalCount = movieXml.size();
		movieCount = filterResults(true);
		if (movieCount == 0 && searchType.equals("Titel")) {
			CsvImportDialog.showErrorMessage("Zu Ihrer EAN bzw. Titel wurden keine Filme gefunden!", "Fehler");			
			importing = false;
			return;
		} else {
			if (movieCount == 0) return; // an EAN without hits leaves url empty for the caller
			initCache();
			Object[] ids = movieXml.keySet().toArray();
			String imdb = ids[0].toString();
			// Here auto-import only sets url; the caller performs the import.
			if (AppSettings.isAutoImport() && movieCount == 1 && !AppState.movieIndex.containsKey(imdb)) {
				url = (imdb.startsWith("tt") ? "https://www.imdb.com/title/" : "http://www.ofdb.de/view.php?page=film&fid=") + imdb;
				return;
			}
			boolean stop = true;
			boolean exist2 = false;
			for (int i = 0; i < movieCount; i++) {
				imdb = ids[i].toString();							
				boolean exist = AppState.movieIndex.containsKey(imdb);
				if (stop && System.currentTimeMillis() > timeOut) {
					stop = false;
				}
				addItem(i, imdb,
					movieXml.get(ids[i]).get("titel"),
					movieXml.get(ids[i]).get("otitel"),
					String.valueOf(movieXml.get(ids[i]).get("jahr")),
					movieXml.get(ids[i]).get("bild"),
					stop, exist);
				if (exist) exist2 = true;
			}
			if (movieCount == 1 && exist2) {
				mainWindow.selectRow(AppState.movieIndex.get(imdb));
			}
		}
		buildSelDialog();
		importing = true;
	}
	
	/**
	 * Builds the row panel for one hit and stores it under its position in itemPanels. Stored
	 * films get the existing colour, greyed labels and thumbnail, and an icon that jumps to the
	 * stored row. Other rows alternate colours and their icon opens the film's web page. Pressing
	 * the thumbnail, a label or the text panel highlights the row; releasing it imports just that
	 * film or, in selection mode, stores its link in url.
	 */
	private void addItem(int index, String id, String title, String otitle, String year, String pic, boolean stop, boolean exist) {
		JLabel label1 = new JLabel((AppSettings.isOriginalTitleFirst() ? otitle : title) + " (" + year + ")"),
				label2 = new JLabel(AppSettings.isOriginalTitleFirst() ? "Titel: " + title : "Original-Titel: " + otitle),
				label3;
		Color bgColor;
		if (exist) {
			bgColor = AppSettings.existingColor;
			label1.setEnabled(false);
			label2.setEnabled(false);
			
			label3 = new JLabel(new ImageIcon((Image) AppSettings.getImages().get("links/" + (id.startsWith("tt") ? "imdb" : "ofdb") + "exist.png")));
			label3.setToolTipText("Zeige \"" + title + "\"");
			label3.addMouseListener(new MouseAdapter() {
				@Override
				public final void mouseClicked(MouseEvent e) {
					initCache();
					if (AppState.movieIndex.containsKey(id)) {
						mainWindow.selectRow(AppState.movieIndex.get(id));
					} else
						CsvImportDialog.showErrorMessage("Der Film \"" + title + "\"\nwurde gelöscht und kann neu importiert werden!", "Film wurde gelöscht");
				}
			});
		} else {
			// Index parity picks the colour: row 0 gets the even colour, row 1 the odd one.
			bgColor = (index % 2 == 0) ? AppSettings.evenRowColor : AppSettings.oddRowColor;
			label3 = new JLabel(new ImageIcon((Image) AppSettings.getImages().get("links/" + (id.startsWith("tt") ? "imdb" : "ofdb") + "wort.png")));
			String link = (id.startsWith("tt") ? "https://www.imdb.com/title/" : "http://www.ofdb.de/view.php?page=film&fid=") + id;
			label3.setToolTipText(link);
			label3.addMouseListener(new MouseAdapter() {
				@Override
				public final void mouseClicked(MouseEvent e) {
					AppUtils.openUrl(link);
				}
			});
		}
		
		label3.setPreferredSize(new Dimension(34, 20));
		label3.setHorizontalAlignment(SwingConstants.LEFT);
		label3.setCursor(new Cursor(Cursor.HAND_CURSOR));
		
		JPanel ja;
		ja = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
		
		JPanel pic1;
		JPanel pic2 = new JPanel();
		JCheckBox cb = new JCheckBox();
		pic1 = new JPanel();
		JLabel i = new JLabel("");
		
		Image image;
		
		// The placeholder thumbnail is used when cover time ran out, no cover is known or the
		// cover is na.gif. A failed or undecodable download also falls back to it, and connect
		// timeouts are not printed.
		if (!stop || pic.isEmpty() || pic.endsWith("na.gif")) {
			image = (Image) AppSettings.getImages().get(AppSettings.imagePath + "thumb_na.gif");
		} else {
			try {
				pic = AppUtils.resolveImageUrl(pic);
				image = getCoverThumbnail(pic);
				if (image == null) {
					image = (Image) AppSettings.getImages().get(AppSettings.imagePath + "thumb_na.gif");
				}
			} catch (Exception e1) {
				if (!"Connection timed out: connect".equals(e1.getMessage())) e1.printStackTrace();
				image = (Image) AppSettings.getImages().get(AppSettings.imagePath + "thumb_na.gif");				
			}
		}
		if (exist) image = GrayFilter.createDisabledImage(image);
		i.setIcon(new ImageIcon(image));
		
		i.setName(id);
		i.setCursor(new Cursor(Cursor.HAND_CURSOR));
		i.addMouseListener(new MouseAdapter() {
			@Override
			public final void mousePressed(MouseEvent e) {
				cb.setBackground(AppSettings.selectedColor);
				pic1.setBackground(AppSettings.selectedColor);
				pic2.setBackground(AppSettings.selectedColor);
				ja.setBackground(AppSettings.selectedColor);
				btnImportieren.setText("\"" + title + "\" wird importiert ...");
			}
			// The release handlers of the thumbnail, both labels and the text panel repeat the
			// same steps.
			@Override
			public final void mouseReleased(MouseEvent e) {
				i.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				String x = id;
				if (!x.isEmpty()) {
					// A click replaces any checkbox selection, so only this film is handled.
					selectedIds.clear();
					selectedIds.add(x);
				}
				// Selection mode: stores the film's page link, IMDb for "tt" ids and OFDb
				// otherwise, and closes, leaving the import to the caller.
				if (url.equals("")) {
					if (selectedIds.size() > 0) {
						x = selectedIds.get(0).toString();
						url = (x.startsWith("tt") ? "https://www.imdb.com/title/" : "http://www.ofdb.de/view.php?page=film&fid=") + x;
					}
					dialog.dispose();
				} else {
					// Imports each selected id. After the first successful import, rowId takes the
					// first column of the main table's selected row. It stays 0 when no import
					// worked, which skips the edit dialog.
					int rowId = 0; 
					if (csvDialog == null) AppSettings.confirmImport();
					for (String movie : selectedIds) {
						if (importById(movie)) {
							importing = true;
							if (rowId == 0) {
								int selRow = AppState.mainTable.getSelectedRow();
								rowId = Integer.parseInt(AppState.mainTable.getValueAt(selRow, 0).toString());
							}
						}
					}
					mainWindow.setEnabled(true);
					dialog.dispose();
					// Only for the add-movie dialog: its fields are cleared, the title source is
					// restored, the edit dialog optionally opens for the imported movie, and focus
					// returns to the search field.
					if (csvDialog == null) {
						searchDialog.setEnabled(false);
						searchDialog.urlField.setText("");
						searchDialog.searchField.setText("");
						restoreSelection();
						if (AppSettings.isEditAfterImport() && rowId > 0) {
							mainWindow.selectRow(rowId);
							HashMap<String, String> movie = mp.getMovie(null, rowId);
							new MovieEditDialog(mainWindow, movie, searchDialog, 0);
						}
						searchDialog.setEnabled(true);
						searchDialog.searchField.requestFocus();
						searchDialog.mainWindow.setEnabled(!AppSettings.alwaysModal);
					}
				}
				i.setCursor(new Cursor(Cursor.HAND_CURSOR));
			}
		});
		i.setPreferredSize(new Dimension(60, 100));
		
		i.setBackground(bgColor);
		
		label1.setFont(AppSettings.titleFont);
		label1.setForeground(AppSettings.textColor);
		label1.setPreferredSize(new Dimension(580, 15));
		label1.addMouseListener(new MouseAdapter() {
			@Override
			public final void mousePressed(MouseEvent e) {
				cb.setBackground(AppSettings.selectedColor);
				pic1.setBackground(AppSettings.selectedColor);
				pic2.setBackground(AppSettings.selectedColor);
				ja.setBackground(AppSettings.selectedColor);
				btnImportieren.setText("\"" + title + "\" wird importiert ...");
			}
			@Override
			public final void mouseReleased(MouseEvent e) {
				label1.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				String x = id;
				if (!x.isEmpty()) {
					selectedIds.clear();
					selectedIds.add(x);
				}
				if (url.equals("")) {
					if (selectedIds.size() > 0) {
						x = selectedIds.get(0).toString();
						url = (x.startsWith("tt") ? "https://www.imdb.com/title/" : "http://www.ofdb.de/view.php?page=film&fid=") + x;
					}
					dialog.dispose();
				} else {
					int rowId = 0; 
					if (csvDialog == null) AppSettings.confirmImport();
					for (String movie : selectedIds) {
						if (importById(movie)) {
							importing = true;
							if (rowId == 0) {
								int selRow = AppState.mainTable.getSelectedRow();
								rowId = Integer.parseInt(AppState.mainTable.getValueAt(selRow, 0).toString());
							}
						}
					}
					mainWindow.setEnabled(true);
					dialog.dispose();
					if (csvDialog == null) {
						searchDialog.setEnabled(false);
						searchDialog.urlField.setText("");
						searchDialog.searchField.setText("");
						restoreSelection();
						if (AppSettings.isEditAfterImport() && rowId > 0) {
							mainWindow.selectRow(rowId);
							HashMap<String, String> movie = mp.getMovie(null, rowId);
							new MovieEditDialog(mainWindow, movie, searchDialog, 0);
						}
						searchDialog.setEnabled(true);
						searchDialog.searchField.requestFocus();
						searchDialog.mainWindow.setEnabled(!AppSettings.alwaysModal);
					}
				}							
				label1.setCursor(new Cursor(Cursor.HAND_CURSOR));
			}
		});
		label1.setCursor(new Cursor(Cursor.HAND_CURSOR));
		label1.setBackground(bgColor);
		label2.setFont(AppSettings.subtitleFont);
		label2.setForeground(AppSettings.textColor);
		label2.setPreferredSize(new Dimension(580, 25));
		label2.addMouseListener(new MouseAdapter() {
			@Override
			public final void mousePressed(MouseEvent e) {
				cb.setBackground(AppSettings.selectedColor);
				pic1.setBackground(AppSettings.selectedColor);
				pic2.setBackground(AppSettings.selectedColor);
				ja.setBackground(AppSettings.selectedColor);
				btnImportieren.setText("\"" + title + "\" wird importiert ...");
			}
			@Override
			public final void mouseReleased(MouseEvent e) {
				label2.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				String x = id;
				if (!x.isEmpty()) {
					selectedIds.clear();
					selectedIds.add(x);
				}
				if (url.equals("")) {
					if (selectedIds.size() > 0) {
						x = selectedIds.get(0).toString();
						url = (x.startsWith("tt") ? "https://www.imdb.com/title/" : "http://www.ofdb.de/view.php?page=film&fid=") + x;
					}
					dialog.dispose();
				} else {
					int rowId = 0; 
					if (csvDialog == null) AppSettings.confirmImport();
					for (String movie : selectedIds) {
						if (importById(movie)) {
							importing = true;
							if (rowId == 0) {
								int selRow = AppState.mainTable.getSelectedRow();
								rowId = Integer.parseInt(AppState.mainTable.getValueAt(selRow, 0).toString());
							}
						}
					}
					mainWindow.setEnabled(true);
					dialog.dispose();
					if (csvDialog == null) {
						searchDialog.setEnabled(false);
						searchDialog.urlField.setText("");
						searchDialog.searchField.setText("");
						restoreSelection();
						if (AppSettings.isEditAfterImport() && rowId > 0) {
							mainWindow.selectRow(rowId);
							HashMap<String, String> movie = mp.getMovie(null, rowId);
							new MovieEditDialog(mainWindow, movie, searchDialog, 0);
						}
						searchDialog.setEnabled(true);
						searchDialog.searchField.requestFocus();
						searchDialog.mainWindow.setEnabled(!AppSettings.alwaysModal);
					}
				}			
				label2.setCursor(new Cursor(Cursor.HAND_CURSOR));
			}
		});
		label2.setCursor(new Cursor(Cursor.HAND_CURSOR));
		label2.setBackground(bgColor);
		
		ja.setPreferredSize(new Dimension(590, 30));
		ja.setBounds(5, 5, 590, 300);
		ja.add(label1);
		ja.add(label2);
		ja.setBackground(bgColor);
		ja.setCursor(new Cursor(Cursor.HAND_CURSOR));
		
		ja.addMouseListener(new MouseAdapter() {
			@Override
			public final void mousePressed(MouseEvent e) {
				cb.setBackground(AppSettings.selectedColor);
				pic1.setBackground(AppSettings.selectedColor);
				pic2.setBackground(AppSettings.selectedColor);
				ja.setBackground(AppSettings.selectedColor);
				btnImportieren.setText("\"" + title + "\" wird importiert ...");
			}
			@Override
			public final void mouseReleased(MouseEvent e) {
				ja.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				String x = id;
				if (!x.isEmpty()) {
					selectedIds.clear();
					selectedIds.add(x);
				}
				if (url.equals("")) {
					if (selectedIds.size() > 0) {
						x = selectedIds.get(0).toString();
						url = (x.startsWith("tt") ? "https://www.imdb.com/title/" : "http://www.ofdb.de/view.php?page=film&fid=") + x;
					}
					dialog.dispose();
				} else {
					int rowId = 0; 
					if (csvDialog == null) AppSettings.confirmImport();
					for (String movie : selectedIds) {
						if (importById(movie)) {
							importing = true;
							if (rowId == 0) {
								int selRow = AppState.mainTable.getSelectedRow();
								rowId = Integer.parseInt(AppState.mainTable.getValueAt(selRow, 0).toString());
							}
						}
					}
					mainWindow.setEnabled(true);
					dialog.dispose();
					if (csvDialog == null) {
						searchDialog.setEnabled(false);
						searchDialog.urlField.setText("");
						searchDialog.searchField.setText("");
						restoreSelection();
						if (AppSettings.isEditAfterImport() && rowId > 0) {
							mainWindow.selectRow(rowId);
							HashMap<String, String> movie = mp.getMovie(null, rowId);
							new MovieEditDialog(mainWindow, movie, searchDialog, 0);
						}
						searchDialog.setEnabled(true);
						searchDialog.searchField.requestFocus();
						searchDialog.mainWindow.setEnabled(!AppSettings.alwaysModal);
					}
				}						
				ja.setCursor(new Cursor(Cursor.HAND_CURSOR));
			}
		});
		JPanel panel;
		panel = new JPanel(new BorderLayout());	
		panel.setBackground(bgColor);
		pic1.add(i);
		pic1.setBounds(5, 5, 700, 100);
		pic1.setBackground(bgColor);
		panel.add(pic1, BorderLayout.WEST);
		panel.add(ja, BorderLayout.CENTER);
		panel.setPreferredSize(new Dimension(650, 100));		
		pic2.setLayout(new BoxLayout(pic2, BoxLayout.LINE_AXIS));
		pic2.setBackground(bgColor);
		cb.setPreferredSize(new Dimension(25, 20));
		cb.setBackground(bgColor);
		cb.setName(id);
		// Each checkbox adds or removes its film id, kept as the component name, and the import
		// button is enabled only while at least one id is selected.
		cb.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					selectedIds.add(((JCheckBox) e.getItem()).getName());
				} else {
					selectedIds.remove(((JCheckBox) e.getItem()).getName());
				}
				btnImportieren.setEnabled(selectedIds.size() > 0);
			}
		});
		pic2.add(cb);
		pic2.add(label3);
		pic2.add(panel);
		itemPanels.put(index, pic2);
	}
	
	/**
	 * Returns null for na.gif links or data ImageIO cannot decode, and network errors propagate to
	 * addItem.
	 */
	private BufferedImage getCoverThumbnail(String url) throws Exception {
		if (url.matches(".*na\\.gif$")) {
			return null;
		}
		if (url == null) {
			dialog.dispose();
		}
		URLConnection connection = AppUtils.openConnection(url);
		BufferedImage source;
		try (InputStream in = connection.getInputStream()) {
			source = ImageIO.read(in);
		}
		if (source == null) {
			return null;
		}
		// scale to a width of 60 pixels, keeping the aspect ratio
		double scale = 100.0 / source.getWidth() * 60.0;
		double height = source.getHeight() / 100.0 * scale;
		BufferedImage thumbnail = new BufferedImage(60, (int) height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = thumbnail.createGraphics();
		graphics.drawRenderedImage(source, AffineTransform.getScaleInstance(60.0 / source.getWidth(), height / source.getHeight()));
		graphics.dispose();
		return thumbnail;
	}
	
	/**
	 * Imports one film by id and reports whether it was saved. Other ids are saved from their OFDb
	 * page by MovieSaver. EAN searches pass reorderedTerm as addEntry's second argument, and the
	 * CSV fields go along. Confirmation is asked only without a CSV dialog. Exceptions are printed
	 * and yield false.
	 */
	public final boolean importById(String id) {
		MovieSaver movieSaver = new MovieSaver(mainWindow);
		boolean expResult = false;
		try {
			if (id.startsWith("tt")) {
				// For "tt" ids, this local map shadows the CSV fields, and this.fields is passed
				// separately. ImdbWrapper fills it, and it is saved only if ImdbWrapper reports
				// availability.
				HashMap<String, String> fields = new HashMap<>();
				String url = "https://www.imdb.com/title/" + id;
				String[] KEYS = AppSettings.fieldNames;
				// Needs AppSettings.fieldNames to hold at least 101 names; each starts empty
				// before the IMDb lookup fills it.
				for (int i = 0; i < 101; i++) {
					fields.put(KEYS[i], "");
				}
				fields.put("imdb", url);
				fields = ImdbWrapper.updateMovie(fields, AppSettings.getImdbSettings(), AppSettings.imdbSelection, true);
				if (ImdbWrapper.isAvailable()) {
					fields = AppUtils.prepareFields(fields);
					expResult = movieSaver.addEntry("", searchType.equals("EAN") ? reorderedTerm : "", fields, this.fields, csvDialog == null ? AppSettings.confirmImport() : false);
				}
			} else {
				expResult = movieSaver.addEntry("http://www.ofdb.de/view.php?page=film&fid=" + id, searchType.equals("EAN") ? reorderedTerm : "", null, fields, csvDialog == null ? AppSettings.confirmImport() : false);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return expResult;
	}
	
	/**
	 * Assembles and shows the result dialog. It is 747 x 569 by default; with fewer than six hits
	 * it is 69 + 100 per hit high and 17 narrower, so three hits give 730 x 369. Rows are stacked
	 * top to bottom in index order inside a scroll pane that only scrolls vertically. The CSV path
	 * adds a 25-pixel toolbar.
	 */
	private void buildSelDialog() {
		int dialogWidth = 747;
		int dialogHeight = 569;
		if (movieCount < 6) {
			dialogHeight = 69 + (100 * movieCount);
			dialogWidth -= 17;
		}
		GridBagLayout gbl = new GridBagLayout();
	    GridBagConstraints gbc = new GridBagConstraints();
	    gbc.gridwidth = GridBagConstraints.REMAINDER;
	    gbc.anchor = GridBagConstraints.NORTHEAST;
	    gbc.weighty = 1.;
	    JPanel panel = new JPanel(gbl);
	    panel.setAlignmentX(Component.LEFT_ALIGNMENT);
	    panel.setAlignmentY(Component.TOP_ALIGNMENT);
		for (int i = 0; i < itemPanels.size(); i++) {
	    	panel.add(itemPanels.get(i), gbc);
	    }
	    JScrollPane scrollPane;
	    scrollPane = new JScrollPane();
	    scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setViewportView(panel);
        scrollPane.getVerticalScrollBar().setUnitIncrement(10);
	    panel = new JPanel(new BorderLayout());
	    panel.add(scrollPane, BorderLayout.CENTER);
	    JPanel panel_n;
		JButton btnImportFilmHinzufgen;
		if (csvDialog != null) {
			panel_n = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
			panel_n.setPreferredSize(new Dimension(650, 25));
			// Adds the CSV row as it stands, without using any search hit.
			btnImportFilmHinzufgen = new ButtonFactory2().createButton("Import-Film hinzufügen", 165, 20, null, true);
			btnImportFilmHinzufgen.addMouseListener(new MouseAdapter() {
				@Override
				public final void mouseReleased(MouseEvent e) {
					try {
						importMovie();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					dialog.dispose();
				}
			});
			JLabel label = new JLabel(dialogTitle, SwingConstants.CENTER);
			label.setPreferredSize(new Dimension(414, 20));
			label.setFont(AppSettings.titleFont);
			label.setForeground(AppSettings.textColor);
			JButton btnAbbrechen;
			btnAbbrechen = new ButtonFactory2().createButton("Import abbrechen", 125, 20, null, true);
			btnAbbrechen.addMouseListener(new MouseAdapter() {
				@Override
				public final void mouseReleased(MouseEvent e) {
					// Cancels the whole CSV import before closing this dialog.
					csvDialog.cancel(true);
					dialog.dispose();
				}
			});
			
			panel_n.add(btnImportFilmHinzufgen);
			panel_n.add(label);
			panel_n.add(btnAbbrechen);
			panel.add(panel_n, BorderLayout.NORTH);
			dialogHeight += 25;
		}
	    
	    // Disabled until a checkbox selects a film; its press handler announces whether one film
	    // or several are being imported.
	    btnImportieren = new ButtonFactory2().createButton("hinzufügen", 688, 20, null, true);
	    btnImportieren.setEnabled(false);
	    btnImportieren.addMouseListener(new MouseAdapter() {
			@Override
			public final void mousePressed(MouseEvent e) {
				if (selectedIds.size() > 0 ) {
					btnImportieren.setText((selectedIds.size() > 1 ? "Die selektierten Filme werden" : "Der selektierte Film wird") + " importiert ...");
				}
			}
		});
	    btnImportieren.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent e) {
				btnImportieren.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				// Unlike row clicks, the button keeps the checkbox selection, so every checked
				// film is imported.
				String x = "";
				if (!x.isEmpty()) {
					selectedIds.clear();
					selectedIds.add(x);
				}
				if (url.equals("")) {
					if (selectedIds.size() > 0) {
						x = selectedIds.get(0).toString();
						url = (x.startsWith("tt") ? "https://www.imdb.com/title/" : "http://www.ofdb.de/view.php?page=film&fid=") + x;
					}
					dialog.dispose();
				} else {
					int rowId = 0; 
					if (csvDialog == null) AppSettings.confirmImport();
					for (String movie : selectedIds) {
						if (importById(movie)) {
							importing = true;
							if (rowId == 0) {
								int selRow = AppState.mainTable.getSelectedRow();
								rowId = Integer.parseInt(AppState.mainTable.getValueAt(selRow, 0).toString());
							}
						}
					}
					mainWindow.setEnabled(true);
					dialog.dispose();
					if (csvDialog == null) {
						searchDialog.setEnabled(false);
						searchDialog.urlField.setText("");
						searchDialog.searchField.setText("");
						restoreSelection();
						if (AppSettings.isEditAfterImport() && rowId > 0) {
							mainWindow.selectRow(rowId);
							HashMap<String, String> movie = mp.getMovie(null, rowId);
							new MovieEditDialog(mainWindow, movie, searchDialog, 0);
						}
						searchDialog.setEnabled(true);
						searchDialog.searchField.requestFocus();
						searchDialog.mainWindow.setEnabled(!AppSettings.alwaysModal);
					}
				}		
				btnImportieren.setCursor(new Cursor(Cursor.HAND_CURSOR));	
			}
		});
	    
	    JPanel panel_s = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 0)) ;
	    
	    JCheckBox cb;
	    cb = new JCheckBox();
	    cb.setToolTipText("alle nicht vorhandenen Filme markieren");
	    // Ticks or unticks the checkbox of every row except those of stored films, which are
	    // recognized by their existing-colour background. Each change goes through the row
	    // listener and so updates selectedIds.
	    cb.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				boolean selected = e.getStateChange() == ItemEvent.SELECTED;
				cb.setToolTipText("alle nicht vorhandenen Filme " + (selected ? "abwählen" : "markieren"));
				for (int i = 0; i < itemPanels.size(); i++) {
					Component[] comps = itemPanels.get(i).getComponents();
					for (Component comp : comps) {
						if (comp instanceof JCheckBox && itemPanels.get(i).getBackground() != AppSettings.existingColor) {
							((JCheckBox) comp).setSelected(selected);
						}
					}
				}				
			}
		});
	    
	    panel_s.add(cb);
	    panel_s.add(btnImportieren);
	    
	    panel.add(panel_s, BorderLayout.SOUTH);
	    // The dialog is modal in selection mode, on the CSV path or when always-modal is set;
	    // otherwise the search dialog stays usable.
	    dialog = new JDialog(searchDialog, url.isEmpty() || csvDialog != null || AppSettings.alwaysModal);
	    dialog.setContentPane(panel);
	    // Centred on the screen, or on the search dialog when there is one, then clamped into the
	    // screen; with screen width 1920 and width 747, centring gives x 586.
	    int x = (AppSettings.screenWidth - dialogWidth) / 2;
	    int y = (AppSettings.screenHeight - dialogHeight) / 2;
	    if (searchDialog != null) {
	    	Rectangle r = searchDialog.getBounds();
	    	x = r.x + (r.width / 2) - (dialogWidth / 2);
	    	y = r.y + (r.height / 2) - (dialogHeight / 2);
	    }
	    if (x < 0) x = 0;
	    if (x + dialogWidth > AppSettings.screenWidth) x = AppSettings.screenWidth - dialogWidth;
	    if (y < 0) y = 0;
	    if (y + dialogHeight > AppSettings.screenHeight) y = AppSettings.screenHeight - dialogHeight;
	    dialog.setBounds(x, y, dialogWidth, dialogHeight);
	    dialog.setPreferredSize(new Dimension(dialogWidth, dialogHeight));
	    dialog.setTitle("Suchergebnis für: " + searchTerm + " mit " + String.format("%,d", movieCount) + " Treffern (von " + String.format("%,d", totalCount) + ")");
	    dialog.pack();
	    dialog.requestFocus();
	    // CSV path: the progress dialog moves left and the result dialog right of centre.
	    // setVisible blocks because the dialog is modal, and the progress dialog is centred again
	    // once the result dialog closes.
	    if (csvDialog != null) {
	    	csvDialog.progressDialog.setLocation(AppSettings.screenWidth / 2 - 587, AppSettings.screenHeight / 2 - 225);
	    	dialog.setLocation(AppSettings.screenWidth / 2 - 84, AppSettings.screenHeight / 2 - dialogHeight / 2);
	    	dialog.setVisible(true);
		    dialog.dispose();
		    csvDialog.progressDialog.setLocation((AppSettings.screenWidth - csvDialog.progressDialog.getSize().width) / 2, (AppSettings.screenHeight - csvDialog.progressDialog.getSize().height) / 2);
	    } else { 
	    	dialog.setVisible(true);
	    }
	}
	
	/**
	 * Runnable entry of the add-movie path. It closes the wait window if cancelled before
	 * starting, then searches with the user's source choice. A NullPointerException is reported as
	 * a failed proxy connection and any other error as a connection error asking the user to check
	 * for a newer program version; both reset the search first.
	 */
	@Override
	public final void run() {
		try {
			if (status && waitWindow != null) {
				waitWindow.close();
				waitWindow = null;
			}
			applyFilter(true);
		}
		catch (NullPointerException npe) {
			resetSearch();
			CsvImportDialog.showErrorDialog("Proxyverbindung fehlgeschlagen.", searchDialog, "Fehler", npe.getStackTrace());
			return;
		} catch (Exception e3) {
			resetSearch();
			CsvImportDialog.showErrorDialog("Bitte überprüfen Sie auf \"https://www.filmarchiv.example\" ob eine neue Version von \"MyMDb-CE\"\n" +
					"vorliegt und laden Sie diese gegebenenfalls neu herunter (Ihre aktuelle Version: MyMDb-CE 2.2.2)!", searchDialog, "MyMDb-CE-Verbindungsfehler", e3.getStackTrace());
			e3.printStackTrace();
		}
	}
	
	/**
	 * Tag names come from AppSettings.xmlTags. The id element opens a new entry, so it must come
	 * before the title, original title, cover and year elements of the same film, which are
	 * written into the entry named by field. Titles are normalized unless the keep settings say
	 * otherwise. Each element sees the text collected since the previous end tag.
	 */
	@Override
	public final void endElement(String ns, String name, String qName) {
		if (qName.equals(AppSettings.xmlTags.get("id"))) {
			field = char_xml.trim();
			movieXml.put(field, new HashMap<String, String>());
			movieXml.get(field).put("id", field);
			char_xml = "";
		}
		if (qName.equals(AppSettings.xmlTags.get("titel"))) {
			movieXml.get(field).put("titel", AppSettings.keepTitle ? char_xml.trim() : AppUtils.normalizeTitle(char_xml.trim()));
		}
		if (qName.equals(AppSettings.xmlTags.get("otitel"))) {
			movieXml.get(field).put("otitel", AppSettings.keepOriginalTitle ? char_xml.trim() : AppUtils.normalizeTitle(char_xml.trim()));
		}
		if (qName.equals(AppSettings.xmlTags.get("bild"))) {
			movieXml.get(field).put("bild", char_xml.trim());
		}
		if (qName.equals(AppSettings.xmlTags.get("jahr"))) {
			movieXml.get(field).put("jahr", char_xml.trim());
		}
		char_xml = "";
	}

	/**
	 * Appends each chunk of text to char_xml, since SAX may split one element's text over several
	 * calls.
	 */
	@Override
	public final void characters(char[] ac, int i, int j) {
		int z = i + j;
		for (int k = i; k < z; k++) {
			char_xml = char_xml + ac[k];
		}
	}

	/**
	 * Requests cancellation; only run and the row loop in showResults read the flag.
	 */
	public final void cancel() {
		status = true;
	}

	public final boolean isImporting() {
		return importing;
	}

	public final void setImporting(boolean importing) {
		this.importing = importing;
	}
	
	/**
	 * Orders hits for the result list by two keys chosen by AppSettings.getSortOrder. The default
	 * is title then year; 1 is original title then year, and 2 is year then title. 3 is year then
	 * original title, 4 title then original title, and 5 original title then title. Trailing "
	 * [..]" suffixes are cut before comparing, and String.compareTo makes the order
	 * case-sensitive.
	 */
	final class TitleComparator implements Comparator<Map.Entry<String, HashMap<String, String>>> {
		@Override
		public final int compare(Map.Entry<String, HashMap<String, String>> entry1, Map.Entry<String, HashMap<String, String>> entry2) {
			String key1, key2;
			key1 = "titel"; key2 = "jahr";
			switch (AppSettings.getSortOrder()) {
			case 1: {
				key1 = "otitel";
				break;
			}
			case 2: {
				key1 = "jahr"; key2 = "titel";
				break;
			}
			case 3: {
				key1 = "jahr"; key2 = "otitel";
				break;
			}
			case 4: {
				key2 = "otitel";
				break;
			}
			case 5: {
				key1 = "otitel"; key2 = "titel";
				break;
			}
			default: break;
			}
			String first1 = entry1.getValue().get(key1); if (Pattern.compile("\\s\\[(.*?)\\]$").matcher(first1).find()) first1 = first1.substring(0, first1.lastIndexOf(" ["));
			String first2 = entry2.getValue().get(key1); if (Pattern.compile("\\s\\[(.*?)\\]$").matcher(first2).find()) first2 = first2.substring(0, first2.lastIndexOf(" ["));
			String second1 = entry1.getValue().get(key2); if (Pattern.compile("\\s\\[(.*?)\\]$").matcher(second1).find()) second1 = second1.substring(0, second1.lastIndexOf(" ["));
			String second2 = entry2.getValue().get(key2); if (Pattern.compile("\\s\\[(.*?)\\]$").matcher(second2).find()) second2 = second2.substring(0, second2.lastIndexOf(" ["));
			// With the default order, "alien" and "aliens" differ, so their titles decide. Two
			// entries both titled "alien" compare "alien1979" with "alien1986".
			if (first1.equals(first2)) {
				// On a tie, the secondary keys of both entries are compared with their suffixes
				// stripped.
				return (first1 + second1).compareTo(first2 + second2);
			} else {
				return first1.compareTo(first2);
			}
		}
	}
	
}

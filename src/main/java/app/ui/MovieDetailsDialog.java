/*
 * Builds and shows a detail dialog for one movie record, which arrives as a map from column names
 * to strings. The first constructor assembles up to four tabs (overview, further info, own info,
 * covers) according to the settings and to which fields hold values, then restores the saved
 * window bounds and shows the dialog. A single navigation bar is built lazily and moved into
 * whichever tab is selected; its group selector and prev/next buttons search the main table's row
 * ids for neighbours that share a field value. The 3D, seen and protected checkboxes relabel every
 * close button through updateCloseLabel, and a close in that state writes the flags back through
 * saveChanges before close() restores the main window. A second constructor, together with
 * createPrintPanel and showPrintDialog, builds a compact print layout from the same panel
 * builders.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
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
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultSingleSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.JTextComponent;

import norlavan.db.DatabaseFacade;
import norlavan.i18n.Messages;
import norlavan.cover.AppState;

/**
 * Each instance owns one JDialog. Moving to another movie disposes that dialog and constructs a
 * new instance rather than refilling this one, so per-dialog state such as the checkboxes and
 * navigation ids never carries over.
 */
public final class MovieDetailsDialog {

	/**
	 * Reused as the container for each tab while the constructor runs, so after construction it
	 * refers to the last tab panel built.
	 */
	private JPanel tabPanel;

	/**
	 * The record shown, keyed by column name. Many builders call equals or replace directly on get
	 * results (for example symlink, textcount, audiocount, sprache, awards), so those keys must be
	 * present. saveChanges and createPrintPanel write into this same map.
	 */
	HashMap<String, String>		   movieData;
	private JDialog				   dialog;
	private GUIMain                mainWindow;
	private JEditorPane            contentPane;
	/**
	 * Default dialog size: the details constructor sets 925×722, the print constructor 472×762.
	 */
	private int					   width;
	private int					   height;
	/**
	 * Holds the poster and flag display built by createDetailsPanel; updateCloseLabel empties and
	 * refills it so the flag icons follow the checkboxes.
	 */
	JPanel                         coverPanel;
	private JTabbedPane            tabbedPane;
	/**
	 * Kept as a field so updateCloseLabel can preview the edit time; it exists only when the
	 * further-info tab was built.
	 */
	JTextField                     editedField;
	/**
	 * The three flag checkboxes are the only editable inputs of the dialog. seen and protected
	 * come from createAvailabilityPanel, format3d from createDetailsPanel, and each call to those
	 * builders replaces the field.
	 */
	JCheckBox					   seenCheckBox;
	JCheckBox					   protectedCheckBox;
	JCheckBox					   format3dCheckBox;
	/**
	 * One close button per button-bar type: overview (type 1), further info (type 2), and a shared
	 * field for types 3 and 4 (own info and covers).
	 */
	JButton					       closeButtonOverview;
	JButton					       closeButtonInfo;
	JButton					       closeButtonCover;
	
	/**
	 * Set in the constructor from hasAnyValue; they decide which tabs exist and therefore which
	 * close buttons updateCloseLabel may touch.
	 */
	boolean                        hasFurtherInfo = false;
	private boolean                hasOwnInfo = false;
	boolean                        hasCovers = false;
	
	private DatabaseFacade		   database;
	/**
	 * Plain previous/next availability for the button bars, fixed at construction from the main
	 * table's selection.
	 */
	private boolean				   hasNextMovie = false;
	private boolean 			   hasPreviousMovie = false;
	/**
	 * Neighbour ids found by selectGroupValue for the current group value; 0 means no neighbour
	 * and disables the matching navigation button.
	 */
	private int					   prevMovieId = 0;
	private int					   nextMovieId = 0;
	/**
	 * Record ids of every main-table row in display order, read once from column 0 when the
	 * navigation bar is first built.
	 */
	private List<Integer>		   rowIds = new ArrayList<>();
	/**
	 * Main-table row of the shown movie, captured with rowIds; selectGroupValue scans outward from
	 * this index.
	 */
	private int                    selectedRow = 0;
	private JButton                prevButton = null;
	private JButton                nextButton = null;
	private JLabel                 comboLabel = null;
	private JComboBox<String> 	   comboBox = null;
	/**
	 * Built once by createNavigationBar. A Swing component has a single parent, so refreshTab
	 * adding it to another host panel removes it from the previous one.
	 */
	private JPanel                 navigationPanel = null;
	/**
	 * Host panels, one per tab, that receive the navigation bar; each is null when its tab was not
	 * built.
	 */
	private JPanel                 defaultPanel = null;
	private JPanel                 furtherInfoPanel = null;
	private JPanel 				   ownInfoPanel = null;
	private JPanel 				   coverTabPanel = null;
	
	/**
	 * When false, the comboBox item listener ignores events; selectGroupValue clears it while it
	 * selects the saved value programmatically, so that selection does not re-enter
	 * selectGroupValue.
	 */
	private boolean 			   updatingCombo = true;

	
	/**
	 * movieDetailsDialog erzeugen
	 * 
	 * @param mainWindow MainView-Referenz
	 * @param movieData Details bzw. Medium-Informationen
	 * @param tab Anfangsbuchstabe des anzuzeigenden Tabs
	 */
	MovieDetailsDialog(final GUIMain mainWindow, HashMap<String, String> movieData, String tab) {
		
		// Opens the dialog. The tab argument is compared against "W", "E" and "F"; callers that
		// reopen pass the first letter of the current tab title, so the same tab comes back and
		// any other letter leaves the overview selected.
		this.mainWindow = mainWindow;
		// The main window stays disabled while this dialog is open; only close() enables it again.
		this.mainWindow.setEnabled(false);
		this.movieData = movieData;
		
		AppState.openedMovies.clear();
		
		this.database = DatabaseFacade.getInstance();
		
		// Row 0 has no predecessor, and a selected row of -1 (no selection) also gives false.
		this.hasNextMovie = AppUtils.isNextAvailable();
		this.hasPreviousMovie = AppState.mainTable.getSelectedRow() > 0;
		
		// Resizing is limited to 50 pixels beyond the default in each direction: 975×772 with the
		// values set here.
		this.width = 925;
		this.height = 722;
        final int maxWidth = width+50;
        final int maxHeight = height+50;

		this.dialog = new JDialog(this.mainWindow);
		// The title key is "titel_ofdb" when useOfdbTitles is set, otherwise "titel", followed by
		// the created/edited suffix.
		this.dialog.setTitle(Messages.get("MOVIE_DETAILS.TITLE") + " " + AppUtils.formatTitle(this.movieData.get("titel"+(AppSettings.useOfdbTitles ? "_ofdb" : ""))) + AppUtils.createdEditedSuffix(this.movieData.get("created"), this.movieData.get("edited")));
        
        // Prüfe, ob Weitere Infos oder Eigene Infos verwendet werden sollen bzw. ob solche vorhanden sind
        hasFurtherInfo = hasAnyValue(AppSettings.furtherInfoKeys);
		// These three checks decide whether tabs 2, 3 and 4 are built; a tab whose fields are all
		// empty (or "0" for flag fields, see hasAnyValue) is omitted.
		hasOwnInfo = hasAnyValue(AppSettings.ownInfoKeys);
		hasCovers = hasAnyValue(new String[] {"cover_front", "cover_back"});
		
		this.tabbedPane = new JTabbedPane();
		
		
		//** 1. Tab **
		
		defaultPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		
		// The overview's right column is a fixed 451×660 flow panel; its children are sized so
		// that their heights add up to roughly that area.
		JPanel overviewPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		overviewPanel.setPreferredSize(new Dimension(451, 660));
		
		// verbleibende Höhe für die Darsteller
		int castHeight = 608 - AppSettings.plotHeight;
		
		// The cast panel gets whatever height is left after the plot and each optional panel.
		// Example with plotHeight 200 and every option on: 608−200 = 408, minus 137 (awards), 49
		// (EAN), 105 (availability), 77 (comment) and 137 (alternative titles) gives −97. The
		// awards pane is shown here only when awards is non-empty; otherwise the further-info tab
		// shows awards instead.
		if (AppSettings.showAwardsInOverview && movieData.get("awards") != null && !movieData.get("awards").equals("")) {
			
			overviewPanel.add(createAwardsListPane(), BorderLayout.NORTH);
			castHeight -= 137;
		}
		if (AppSettings.showEanLabel) {
			
			castHeight -= 49;
		}
		if (AppSettings.showAvailability) {
			
			castHeight -= 105;
		}
		// commentDisplayMode 0 shows the comment only here, 1 here and on the own-info tab, and 2
		// only on the own-info tab (see the check above createCommentPanel(442, 613)).
		if (AppSettings.commentDisplayMode < 2) {
			
			castHeight -= 77;
		}
		if (AppSettings.showAlternativeTitles) {
			
			castHeight -= 137;
			overviewPanel.add(createAlternativeTitlesPanel());
		}
		
		// When more than 40 pixels remain, the cast panel takes them. Otherwise the cast is fixed
		// at 40 and the plot shrinks by the shortfall. With the −97 example: the plot gets
		// 200−40−97 = 63 and the cast gets 40.
		if (castHeight > 40) {
			
			overviewPanel.add(createContentPanel(442, AppSettings.plotHeight, 20));
			overviewPanel.add(createCastPanel(442, castHeight, 20));
		} else {
			
			overviewPanel.add(createContentPanel(442, AppSettings.plotHeight - 40 + castHeight, 20));
			overviewPanel.add(createCastPanel(442, 40, 20));
		}
		
		if (AppSettings.showEanLabel) {
			
			overviewPanel.add(createEanLabelPanel());
		}
		if (AppSettings.commentDisplayMode < 2) {
			
			overviewPanel.add(createCommentPanel(442, 72));
		}
		if (AppSettings.showAvailability) {
			
			overviewPanel.add(createAvailabilityPanel());
		}
		
		// Type 1 creates closeButtonOverview. Every dialog has it, which updateCloseLabel relies
		// on.
		overviewPanel.add(createButtonBar(1));
		
		tabPanel = new JPanel(new BorderLayout());
		// Height 600 makes createDetailsPanel add the ratings, file links and defaultPanel, the
		// host for the navigation bar on this tab.
		tabPanel.add(createDetailsPanel(600, 20), BorderLayout.WEST);
		tabPanel.add(overviewPanel, BorderLayout.EAST);
		
		// refreshTab routes any title not matched explicitly, including this one, to defaultPanel.
		tabbedPane.add("\u00dcbersicht", tabPanel);
		
		
		//** 2. Tab **
		
		if (hasFurtherInfo) {
			
			// Empty host that refreshTab fills with the navigation bar while this tab is selected.
			furtherInfoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			
			JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			leftPanel.setPreferredSize(new Dimension(451, 600));
			
			JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			rightPanel.setPreferredSize(new Dimension(451, 600));
			
			// Panels kept off the overview by the settings appear here instead, so each of them is
			// shown on exactly one of the two tabs.
			if (!AppSettings.showAlternativeTitles) {
				
				leftPanel.add(createAlternativeTitlesPanel());
			}
			
			// EAN & Label
			if (!AppSettings.showEanLabel) {
				
				leftPanel.add(createEanLabelPanel());
			}
			
			
			// Untertitel
			int heightUntertitel = 274 - (!AppSettings.showEanLabel ? 24 : 0) - (!AppSettings.showAlternativeTitles ? 68 : 0) - (!AppSettings.showAvailability ? 52 : 0);
			// Subtitles and soundtracks split the space left by the optional panels above and
			// below. Each starts at 274 and loses 24/25 for EAN, 68/69 for alternative titles and
			// 52/53 for availability when those are placed on this tab. With all three here:
			// 274−24−68−52 = 130 and 274−25−69−53 = 127.
			JPanel subTitlesPanel = new JPanel();
			subTitlesPanel.setLayout(new BorderLayout());
			subTitlesPanel.setPreferredSize(new Dimension(442, heightUntertitel));
			
			JTextArea subTitles = new JTextArea(movieData.get("untertitel"));
			subTitles.setEditable(false);
			subTitles.setLineWrap(true);
			subTitles.setWrapStyleWord(true);
			subTitles.setFont(AppSettings.textFont);
			subTitles.setForeground(AppSettings.textColor);
			subTitles.setBackground(AppSettings.backgroundColor);
			subTitles.setSelectedTextColor(AppSettings.selectionColor);
			subTitles.addMouseListener(new ContextMenuListener());
			
			JScrollPane subTitlesScrollPane = new JScrollPane();
			subTitlesScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), AppSettings.labels.get("untertitel") + ":"));
			subTitlesScrollPane.setViewportView(subTitles);
			
			subTitlesPanel.add(subTitlesScrollPane, BorderLayout.CENTER);
			
			leftPanel.add(subTitlesPanel);
			
			
			// Soundtracks
			int heightSoundtracks = 274 - (!AppSettings.showEanLabel ? 25 : 0) - (!AppSettings.showAlternativeTitles ? 69 : 0) - (!AppSettings.showAvailability ? 53 : 0);
			JPanel soundtracksPanel = new JPanel();
			soundtracksPanel.setLayout(new BorderLayout());
			soundtracksPanel.setPreferredSize(new Dimension(442, heightSoundtracks));
			
			JTextArea soundtracks = new JTextArea(movieData.get("soundtracks"));
			soundtracks.setEditable(false);
			soundtracks.setLineWrap(true);
			soundtracks.setWrapStyleWord(true);
			soundtracks.setFont(AppSettings.textFont);
			soundtracks.setForeground(AppSettings.textColor);
			soundtracks.setBackground(AppSettings.backgroundColor);
			soundtracks.setSelectedTextColor(AppSettings.selectionColor);
			soundtracks.addMouseListener(new ContextMenuListener());
			
			JScrollPane soundtracksScrollPane = new JScrollPane();
			soundtracksScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), AppSettings.labels.get("soundtracks") + ":"));
			soundtracksScrollPane.setViewportView(soundtracks);
			
			soundtracksPanel.add(soundtracksScrollPane, BorderLayout.CENTER);
			
			leftPanel.add(soundtracksPanel);
			
			
			// Availability
			if (!AppSettings.showAvailability) {
				
				// This branch and the overview branch for showAvailability are exclusive, so when
				// this tab exists the availability panel and its checkboxes are built exactly
				// once.
				leftPanel.add(createAvailabilityPanel());
			}
			
			
			// EUR-Preis / Erscheinungsdatum DVD
			JPanel visual = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
			// Two 221-pixel boxes placed side by side in datePanel fill one 442-wide row.
			visual.setPreferredSize(new Dimension(221, 55));
			visual.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), AppSettings.labels.get("dvderscheinungsjahr") + ":"));
			
			visual.add(CsvImportDialog.createLabel(AppSettings.labels.get("dvderscheinungsjahr") + ":", 104, 20, true));
			visual.add(CsvImportDialog.createReadOnlyField(movieData.get("dvderscheinungsjahr"), 105));
			
			JPanel shoppingPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
			shoppingPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), AppSettings.labels.get("kaufpreis") + ":"));
			shoppingPanel.setPreferredSize(new Dimension(221, 55));
			
			shoppingPanel.add(CsvImportDialog.createLabel(AppSettings.labels.get("kaufpreis") + ":", 107, 20, true));
			shoppingPanel.add(CsvImportDialog.createReadOnlyField(movieData.get("kaufpreis"), 91));
			shoppingPanel.add(CsvImportDialog.createSpacer(3, 20));
			shoppingPanel.add(CsvImportDialog.createLabel("\u20ac", 8, 20, true));
			
			JPanel datePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			datePanel.add(visual);
			datePanel.add(shoppingPanel);
			
			leftPanel.add(datePanel);
			
			// Auszeichnungen
			if (!AppSettings.showAwardsInOverview && movieData.get("awards") != null && !movieData.get("awards").equals("")) {
			
				// The list pane appears here only when the overview does not show awards and
				// awards is non-empty. Every other case, including empty awards or awards already
				// in the overview, falls to the plain-text panel.
				rightPanel.add(createAwardsListPane(), BorderLayout.NORTH);
			} else {
				
				rightPanel.add(createAwardsTextPanel(), BorderLayout.NORTH);
			}
			
			// Weitere-Infos panel
			leftPanel.add(furtherInfoPanel);
			
			
			// Info-Panel bzw. Datei-Informationen
			JPanel filePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			// symlink must be present. Its forward slashes are turned into backslashes when
			// useBackslashes is set, otherwise the path is shown unchanged.
			filePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), "Datei-Informationen"));
			filePanel.setPreferredSize(new Dimension(442, 73));
			
			filePanel.add(CsvImportDialog.createReadOnlyField(movieData.get("symlink").replace("/", (AppSettings.useBackslashes ? "\\" : "/")), 429));
			filePanel.add(CsvImportDialog.createSpacer(430, 5));
			filePanel.add(CsvImportDialog.createLabel(AppSettings.labels.get("dateidatum") + ":", 103, 20, true));
			filePanel.add(CsvImportDialog.createReadOnlyField(AppUtils.formatDate(movieData.get("dateidatum"), false), 84));
			filePanel.add(CsvImportDialog.createSpacer(3, 20));
			filePanel.add(CsvImportDialog.createLabel(AppSettings.labels.get("dateigroesse") + ":", 103, 20, true));
			filePanel.add(CsvImportDialog.createReadOnlyField(AppUtils.formatFileSize(movieData.get("dateigroesse")), 80));
			filePanel.add(CsvImportDialog.createSpacer(3, 20));
			// The unit label beside the size uses the same sizeUnitIndex setting that
			// AppUtils.formatFileSize is called under.
			filePanel.add(CsvImportDialog.createReadOnlyField(AppSettings.sizeUnits[AppSettings.sizeUnitIndex], 53));
			
			rightPanel.add(filePanel);
			
			
			// Info-Panel bzw. Video-Informationen
			JPanel videoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			videoPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), "Video-Informationen"));
			videoPanel.setPreferredSize(new Dimension(442, 126));
			
			videoPanel.add(CsvImportDialog.createSpacer(430, 4));
			videoPanel.add(CsvImportDialog.createLabel(AppSettings.labels.get("videocontainer") + ":", 103, 20, true));
			videoPanel.add(CsvImportDialog.createReadOnlyField(movieData.get("videocontainer"), 84));
			videoPanel.add(CsvImportDialog.createSpacer(3, 20));
			videoPanel.add(CsvImportDialog.createLabel(AppSettings.labels.get("videolaenge") + ":", 103, 20, true));
			videoPanel.add(CsvImportDialog.createReadOnlyField(AppUtils.formatDuration(movieData.get("videolaenge")), 80));
			videoPanel.add(CsvImportDialog.createSpacer(3, 20));
			// The unit label is derived from runtimeFormat by replacing its format tokens with the
			// German words "Laufzeit", "Minuten" and "Sekunden", wrapped in HTML so it can wrap
			// inside the 54-pixel label.
			videoPanel.add(CsvImportDialog.createLabel("<html>" + AppSettings.runtimeFormat.replaceAll("HH:|H:", "Laufzeit").replace("Min.", "Minuten").replace("M:S", "Minuten").replace("Sek.", "Sekunden") + "</html>", 54, 20, true));
			videoPanel.add(CsvImportDialog.createSpacer(430, 5));
			videoPanel.add(CsvImportDialog.createLabel(AppSettings.labels.get("videocodec") + ":", 103, 20, true));
			videoPanel.add(CsvImportDialog.createReadOnlyField(movieData.get("videocodec"), 84));
			videoPanel.add(CsvImportDialog.createSpacer(3, 20));
			videoPanel.add(CsvImportDialog.createLabel("Aufl\u00f6sung (BxH):", 103, 20, true));
			videoPanel.add(CsvImportDialog.createReadOnlyField(AppUtils.formatNumber(movieData.get("videobreite")), 54));
			videoPanel.add(CsvImportDialog.createLabel("x", 26, 20, false));
			videoPanel.add(CsvImportDialog.createSpacer(2, 20));
			videoPanel.add(CsvImportDialog.createReadOnlyField(AppUtils.formatNumber(movieData.get("videohoehe")), 54));
			videoPanel.add(CsvImportDialog.createSpacer(430, 5));
			videoPanel.add(CsvImportDialog.createLabel(AppSettings.labels.get("videoaspect") + ":", 103, 20, true));
			videoPanel.add(CsvImportDialog.createReadOnlyField(movieData.get("videoaspect"), 84));
			videoPanel.add(CsvImportDialog.createSpacer(3, 20));
			videoPanel.add(CsvImportDialog.createLabel(AppSettings.labels.get("videobitrate") + ":", 103, 20, true));
			videoPanel.add(CsvImportDialog.createReadOnlyField(AppUtils.formatNumber(movieData.get("videobitrate")), 80));
			videoPanel.add(CsvImportDialog.createSpacer(3, 20));
			videoPanel.add(CsvImportDialog.createLabel("kbps", 54, 20, true));
			videoPanel.add(CsvImportDialog.createSpacer(430, 5));
			videoPanel.add(CsvImportDialog.createLabel(AppSettings.labels.get("videoframerate") + ":", 103, 20, true));
			videoPanel.add(CsvImportDialog.createReadOnlyField(movieData.get("videoframerate"), 84));
			videoPanel.add(CsvImportDialog.createSpacer(3, 20));
			videoPanel.add(CsvImportDialog.createLabel(AppSettings.labels.get("textcount") + ":", 103, 20, true));
			videoPanel.add(CsvImportDialog.createReadOnlyField(movieData.get("textcount"), 80));
			videoPanel.add(CsvImportDialog.createSpacer(3, 20));
			// textcount "1" gives the singular "Track"; any other value, including "0", gives
			// "Tracks". The key must be present.
			videoPanel.add(CsvImportDialog.createLabel("Track" + (movieData.get("textcount").equals("1") ? "" : "s"), 54, 20, true));
			
			rightPanel.add(videoPanel);
			
			
			// Info-Panel bzw. Audio-Informationen
			JPanel audioPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			audioPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), "Audio-Informationen"));
			audioPanel.setPreferredSize(new Dimension(442, 100));
			
			audioPanel.add(CsvImportDialog.createSpacer(430, 4));
			audioPanel.add(CsvImportDialog.createLabel(AppSettings.labels.get("audiocodec") + ":", 103, 20, true));
			audioPanel.add(CsvImportDialog.createReadOnlyField(movieData.get("audiocodec"), 84));
			audioPanel.add(CsvImportDialog.createSpacer(3, 20));
			audioPanel.add(CsvImportDialog.createLabel(AppSettings.labels.get("audiobitrate") + ":", 103, 20, true));
			audioPanel.add(CsvImportDialog.createReadOnlyField(AppUtils.formatNumber(movieData.get("audiobitrate")), 80));
			audioPanel.add(CsvImportDialog.createSpacer(3, 20));
			audioPanel.add(CsvImportDialog.createLabel("kbps", 54, 20, true));
			audioPanel.add(CsvImportDialog.createSpacer(430, 5));
			audioPanel.add(CsvImportDialog.createLabel(AppSettings.labels.get("audiobitratenmodus") + ":", 103, 20, true));
			audioPanel.add(CsvImportDialog.createReadOnlyField(movieData.get("audiobitratenmodus"), 84));
			audioPanel.add(CsvImportDialog.createSpacer(3, 20));
			audioPanel.add(CsvImportDialog.createLabel(AppSettings.labels.get("audiosamplingrate") + ":", 103, 20, true));
			audioPanel.add(CsvImportDialog.createReadOnlyField(movieData.get("audiosamplingrate"), 80));
			audioPanel.add(CsvImportDialog.createSpacer(2, 20));
			audioPanel.add(CsvImportDialog.createLabel("kHz", 54, 20, true));
			audioPanel.add(CsvImportDialog.createSpacer(430, 5));
			audioPanel.add(CsvImportDialog.createLabel(AppSettings.labels.get("audiokanalmodus") + ":", 103, 20, true));
			audioPanel.add(CsvImportDialog.createReadOnlyField(movieData.get("audiokanalmodus"), 84));
			audioPanel.add(CsvImportDialog.createSpacer(3, 20));
			audioPanel.add(CsvImportDialog.createLabel(AppSettings.labels.get("audiocount") + ":", 103, 20, true));
			audioPanel.add(CsvImportDialog.createReadOnlyField(movieData.get("audiocount"), 80));
			audioPanel.add(CsvImportDialog.createSpacer(2, 20));
			audioPanel.add(CsvImportDialog.createLabel("Track" + (movieData.get("audiocount").equals("1") ? "" : "s"), 54, 20, true));
			
			rightPanel.add(audioPanel);
			
			
			// Serien-Info-Panel bzw. Serien-Informationen
			JPanel seriesPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			seriesPanel.setPreferredSize(new Dimension(442, 77));
			seriesPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), "Serien-Infos"));
			
			seriesPanel.add(CsvImportDialog.createSpacer(440, 4));
			seriesPanel.add(CsvImportDialog.createLabel(AppSettings.labels.get("staffelanzahl") + ":", 103, 20, true));
			seriesPanel.add(CsvImportDialog.createReadOnlyField(movieData.get("staffelanzahl"), 84));
			seriesPanel.add(CsvImportDialog.createSpacer(3, 20));
			seriesPanel.add(CsvImportDialog.createLabel("Zusatzfolgen:", 103, 20, true));
			seriesPanel.add(CsvImportDialog.createReadOnlyField(movieData.get("zusatzfolgen"), 80));
			seriesPanel.add(CsvImportDialog.createSpacer(3, 20));
			seriesPanel.add(CsvImportDialog.createLabel("Episoden", 54, 20, true));
			seriesPanel.add(CsvImportDialog.createSpacer(440, 5));
			seriesPanel.add(CsvImportDialog.createLabel(AppSettings.labels.get("episodenanzahl") + ":", 103, 20, true));
			seriesPanel.add(CsvImportDialog.createReadOnlyField(movieData.get("episodenanzahl"), 84));
			seriesPanel.add(CsvImportDialog.createSpacer(3, 20));
			seriesPanel.add(CsvImportDialog.createLabel(AppSettings.labels.get("episodenlaenge") + ":", 103, 20, true));
			seriesPanel.add(CsvImportDialog.createReadOnlyField(movieData.get("episodenlaenge"), 80));
			seriesPanel.add(CsvImportDialog.createSpacer(3, 20));
			seriesPanel.add(CsvImportDialog.createLabel("Minuten", 54, 20, true));
			
			rightPanel.add(seriesPanel);
			
			
			// Built each time this tab is built, so both fields always reflect the map at dialog
			// construction.
			JTextField createdField = new JTextField(AppSettings.labels.get("created") + " am: " + AppUtils.formatDate(movieData.get("created"), true));
			createdField.setHorizontalAlignment(SwingConstants.CENTER);
			createdField.setEditable(false);
			createdField.setFont(AppSettings.textFont);
			createdField.setForeground(AppSettings.textColor);
			createdField.setBackground(AppSettings.backgroundColor);
			createdField.setSelectedTextColor(AppSettings.selectionColor);
			createdField.setPreferredSize(new Dimension(429, 20));
			createdField.setCaretPosition(0);
			createdField.addMouseListener(new ContextMenuListener());
			
			// Kept as a field: updateCloseLabel rewrites it with the current time while a flag
			// differs from the stored record.
			editedField = new JTextField(AppSettings.labels.get("edited") + ": " + AppUtils.formatDate(movieData.get("edited"), true));
			editedField.setHorizontalAlignment(SwingConstants.CENTER);
			editedField.setEditable(false);
			editedField.setFont(AppSettings.textFont);
			editedField.setForeground(AppSettings.textColor);
			editedField.setBackground(AppSettings.backgroundColor);
			editedField.setSelectedTextColor(AppSettings.selectionColor);
			editedField.setPreferredSize(new Dimension(429, 20));
			editedField.setCaretPosition(0);
			editedField.addMouseListener(new ContextMenuListener());
			
			JPanel historyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
			historyPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), "Aktualisierungs-Informationen:"));
			historyPanel.setPreferredSize(new Dimension(442, 80));
			
			historyPanel.add(editedField);
			historyPanel.add(createdField);
			
			rightPanel.add(historyPanel);
			
			
			// Type 2 creates closeButtonInfo, which exists exactly when hasFurtherInfo is true.
			rightPanel.add(createButtonBar(2));
			
			tabPanel = new JPanel(new BorderLayout());
			tabPanel.add(leftPanel, BorderLayout.WEST);
			tabPanel.add(rightPanel, BorderLayout.EAST);
			
			tabbedPane.add("Weitere Infos", tabPanel);
			
			// Tabs are appended in order, so getTabCount()−1 is the index of the tab just added.
			if (tab.equals("W")) {
				
				tabbedPane.setSelectedIndex(tabbedPane.getTabCount()-1);
			}
		}
		
		
		// Without the availability panel on any tab, the flag checkboxes are still built, unshown,
		// so the close buttons and updateCloseLabel can read them.
		if (seenCheckBox == null) {
			
			// createAvailabilityPanel is called only for its side effect of assigning seenCheckBox
			// and protectedCheckBox; the returned panel is discarded.
			createAvailabilityPanel();
		}
		
		//** 3. Tab **
		if (hasOwnInfo) {
			
			// Navigation host for this tab; it sits below the text and track panels in the left
			// column.
			ownInfoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			
			JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
			leftPanel.setPreferredSize(new Dimension(451, 600));
			
			JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			rightPanel.setPreferredSize(new Dimension(451, 600));
			
			// Modes 1 and 2 give the comment the whole 613-pixel right column; mode 0 leaves an
			// empty panel of the same size so the button bar below stays in place.
			if (AppSettings.commentDisplayMode > 0) {
				
				rightPanel.add(createCommentPanel(442, 613));
			} else {
				
				JPanel emptyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
				emptyPanel.setPreferredSize(new Dimension(442, 613));
				rightPanel.add(emptyPanel);
			}
			
			JPanel textPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
			textPanel.setPreferredSize(new Dimension(448, 339));
			
			leftPanel.add(CsvImportDialog.createSpacer(448, 5));
			leftPanel.add(createTextAreaPanel("textarea1"));
			leftPanel.add(createTextAreaPanel("textarea2"));
			leftPanel.add(CsvImportDialog.createSpacer(448, 3));
			
			// Four track panels, each showing datefield, two checkboxes, combobox and textfield
			// for its index (see createTrackPanel).
			textPanel.add(createTrackPanel("1"));
			textPanel.add(CsvImportDialog.createSpacer(448, 5));
			textPanel.add(createTrackPanel("2"));
			
			textPanel.add(CsvImportDialog.createSpacer(448, 5));
			textPanel.add(createTrackPanel("3"));
			
			textPanel.add(CsvImportDialog.createSpacer(448, 5));
			textPanel.add(createTrackPanel("4"));
			
			leftPanel.add(textPanel);
        
			leftPanel.add(CsvImportDialog.createSpacer(448, 1));
			leftPanel.add(CsvImportDialog.createSpacer(448, 7));
			
			leftPanel.add(ownInfoPanel);
			
			// Types 3 and 4 both assign closeButtonCover, so when both this tab and the cover tab
			// exist, the field holds the cover tab's button.
			rightPanel.add(createButtonBar(3));
			
			tabPanel = new JPanel(new BorderLayout());
			tabPanel.add(leftPanel, BorderLayout.WEST);
			tabPanel.add(rightPanel, BorderLayout.EAST);
			
			tabbedPane.add("Eigene Infos", tabPanel);
			
			if (tab.equals("E")) {
				
				tabbedPane.setSelectedIndex(tabbedPane.getTabCount()-1);
			}
		}

		
		//** 4. Tab **
		if (hasCovers) {

			// Navigation host for the cover tab, placed in buttonPanel1 beside the close bar.
			coverTabPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			
			String frontCoverPath = movieData.get("cover_front");
			String backCoverPath = movieData.get("cover_back");
			
			ImageIcon frontCover = null;
			ImageIcon backCover = null;
			
			// Cover names without "/" are treated as relative to coverDir. For example, "abc.jpg"
			// becomes coverDir + "abc.jpg", while a name that already contains "/" is used as
			// given.
			if (!frontCoverPath.equals("") && frontCoverPath.indexOf("/") == -1) {
				
				frontCoverPath = AppSettings.coverDir + frontCoverPath;
			}
			if (!backCoverPath.equals("") && backCoverPath.indexOf("/") == -1) {
				
				backCoverPath = AppSettings.coverDir + backCoverPath;
			}
			
			// An icon is loaded only for an existing regular file, so a missing file leaves its
			// cover null and selects the placeholder or wide layout below.
			if (!frontCoverPath.equals("") && new File(frontCoverPath).isFile()) {
				
				frontCover = new ImageIcon(frontCoverPath);
			}
			if (!backCoverPath.equals("") && new File(backCoverPath).isFile()) {
				
				backCover = new ImageIcon(backCoverPath);
			}
            
	        final String frontPath = frontCoverPath;	// Final-Variablen für anonyme Inner-Class
	        final String backPath = backCoverPath;

			JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
			leftPanel.setPreferredSize(new Dimension(451, 618));
			leftPanel.setBorder(BorderFactory.createLineBorder(Color.gray));
			// Double-clicking a cover area opens its path with the system handler; any exception
			// is reported as a missing-file message. An empty path ignores the click.
			leftPanel.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					
					if (e.getClickCount() == 2 && !frontPath.isEmpty()) {
				        try {
				        	AppUtils.openFile(frontPath);
				        }
				        catch (Exception ex) {
							CsvImportDialog.showErrorMessage("Das Front-Cover '" + frontPath + "' existiert nicht!", "Anzeige des Front-Covers fehlgeschlagen");
						}
					}
				}
			});
			
			JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
			rightPanel.setPreferredSize(new Dimension(451, 618));
			rightPanel.setBorder(BorderFactory.createLineBorder(Color.gray));
			rightPanel.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					
					if (e.getClickCount() == 2 && !backPath.isEmpty()) {
				        try {
				        	AppUtils.openFile(backPath);
				        }
				        catch (Exception ex) {
							CsvImportDialog.showErrorMessage("Das Back-Cover '" + backPath + "' existiert nicht!", "Anzeige des Back-Covers fehlgeschlagen");
						}
					}
				}
			});
			
			JPanel centerPanel = new JPanel(new BorderLayout());
			centerPanel.add(leftPanel, BorderLayout.WEST);
			centerPanel.add(rightPanel, BorderLayout.EAST);
			
			// Anpassung an Breitbild-Cover
			if ((backCover == null && frontCover != null && frontCover.getIconWidth() > frontCover.getIconHeight()) || (frontCover == null && backCover != null && backCover.getIconWidth() > backCover.getIconHeight())) {
				
				// Exactly one cover exists and it is landscape, so it gets the full 902-pixel
				// width and the right panel collapses to width 0.
				leftPanel.setPreferredSize(new Dimension(902, 618));
				rightPanel.setPreferredSize(new Dimension(0, 618));
				int lastHeight = 613;
				
				if (backCover == null) {
					
					leftPanel.add(AppUtils.createCoverLabel(frontCover, 900, lastHeight));
				} else {
					
					leftPanel.add(AppUtils.createCoverLabel(backCover, 900, lastHeight));
				}
				
				// The zero-width, 616-pixel label sets the flow row's height, and FlowLayout
				// centres the cover vertically within that row.
				JLabel newFrontLabel = new JLabel();
				newFrontLabel.setPreferredSize(new Dimension(0, 616));
				leftPanel.add(newFrontLabel);
				
			} else {
				
				// In the two-panel layout a missing side shows a placeholder image from the image
				// cache instead of staying blank.
				if (frontCover == null) {
					
					frontCover = new ImageIcon((Image) AppSettings.getImageCache().get(AppSettings.iconDir + "na_front.jpg"));
				}
				if (backCover == null) {
					
					backCover = new ImageIcon((Image) AppSettings.getImageCache().get(AppSettings.iconDir + "na_back.jpg"));
				}
				
				leftPanel.setPreferredSize(new Dimension(451, 618));
				rightPanel.setPreferredSize(new Dimension(451, 618));
				int lastHeight = 613;
				
				leftPanel.add(AppUtils.createCoverLabel(frontCover, 449, lastHeight));
				
				JLabel newFrontLabel = new JLabel();
				newFrontLabel.setPreferredSize(new Dimension(0, 616));
				leftPanel.add(newFrontLabel);
				
				rightPanel.add(AppUtils.createCoverLabel(backCover, 449, lastHeight));
				
				JLabel newBackLabel = new JLabel();
				newBackLabel.setPreferredSize(new Dimension(0, 616));
				rightPanel.add(newBackLabel);
			}
			
			
			// The bottom row pairs the navigation host (left) with the close button bar (right),
			// each 451 wide.
			JPanel buttonPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
			buttonPanel1.setPreferredSize(new Dimension(451, 21));
			buttonPanel1.add(coverTabPanel);
			
			JPanel buttonPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
			buttonPanel2.setPreferredSize(new Dimension(451, 21));
			buttonPanel2.add(createButtonBar(4));
			
			JPanel buttonsPanel = new JPanel(new BorderLayout());
			buttonsPanel.add(centerPanel, BorderLayout.NORTH);
			buttonsPanel.add(buttonPanel1, BorderLayout.WEST);
			buttonsPanel.add(buttonPanel2, BorderLayout.EAST);
			
			JPanel mainPanel = new JPanel(new BorderLayout());
			mainPanel.add(buttonsPanel);
			
			
			tabbedPane.add("Front- / Back-Cover", mainPanel);
			
			if (tab.equals("F")) {
				
				tabbedPane.setSelectedIndex(tabbedPane.getTabCount()-1);
			}
		}
		
		
		// Runs after all tabs exist so the first createNavigationBar call can attach the bar to
		// the selected tab; the prev/next buttons it creates are needed by selectGroupValue.
		refreshTab(tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()));
		
		// Listener für Tabwechsel setzen
		tabbedPane.getModel().addChangeListener(new ChangeListener() {
			
			// Every tab switch moves the single navigation bar into the newly selected tab. The
			// cast holds because JTabbedPane's default model is a DefaultSingleSelectionModel.
			@Override
			public void stateChanged(ChangeEvent e) {
				
			    DefaultSingleSelectionModel model = (DefaultSingleSelectionModel)e.getSource();
			    
			    refreshTab(tabbedPane.getTitleAt(model.getSelectedIndex()));
			}
		});
		
		
		dialog.setContentPane(tabbedPane);
		// Closing with the window frame goes through close(), so bounds are saved and the main
		// window is enabled again.
		dialog.addWindowListener(new WindowCloseListener());
        // Any resize beyond the limits is pulled back to maxWidth/maxHeight per axis; a dimension
        // within its limit is kept. Example: 1100×700 becomes 975×700.
        dialog.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                
                int newWidth = (int) dialog.getSize().getWidth();
                int newHeight = (int) dialog.getSize().getHeight();
                
                if (newWidth > maxWidth || newHeight > maxHeight) {
                    
                    dialog.setSize(new Dimension((newWidth > maxWidth ? maxWidth : newWidth), (newHeight > maxHeight ? maxHeight : newHeight)));
                    dialog.repaint();
                    dialog.revalidate();
                }
                
                super.componentResized(e);
            }
        });
		dialog.pack();
		// pack() comes first so the tabs compute their sizes; the bounds set below then override
		// the packed size.
		dialog.setMinimumSize(new Dimension(width-10, height));
		dialog.setMaximumSize(new Dimension(maxWidth, maxHeight));
		
		// Saved bounds are a string "x,y,w,h" written by close(), and all four parts must parse as
		// integers. Example: "100,50,950,740" is used as-is when AppUtils.isValidBounds accepts
		// it; otherwise the dialog is centred on screen but keeps the saved 950×740 size.
		if (AppSettings.getSavedBounds().isEmpty()) {
			
			this.dialog.setBounds((AppSettings.screenWidth - width)/2, (AppSettings.screenHeight - height)/2, width, height);
			this.dialog.setPreferredSize(new Dimension(width, height));
		} else {
			
			String[] dimensions = AppSettings.getSavedBounds().split(",");
			boolean valid = AppUtils.isValidBounds(Integer.parseInt(dimensions[0]), Integer.parseInt(dimensions[1]), Integer.parseInt(dimensions[2]), Integer.parseInt(dimensions[3]));
			
			if (valid) {
				
				this.dialog.setBounds(new Rectangle(Integer.parseInt(dimensions[0]), Integer.parseInt(dimensions[1]), Integer.parseInt(dimensions[2]), Integer.parseInt(dimensions[3])));
			} else {
				
				this.dialog.setBounds(new Rectangle((AppSettings.screenWidth - width)/2, (AppSettings.screenHeight - height)/2, Integer.parseInt(dimensions[2]), Integer.parseInt(dimensions[3])));
			}
		}
		this.dialog.setVisible(true);
	}

	
	/**
	 * Drucken-Dialog erzeugen
     */
	MovieDetailsDialog(final GUIMain mainWindow, HashMap<String, String> movieData, boolean showDialog) {

		// Print mode: only the data and a 472×762 size are set, and no tabs or listeners are
		// built. createPrintPanel and showPrintDialog work from this state.
		this.movieData = movieData;
		this.width = 472;
		this.height = 762;

		// When showDialog is false, no dialog is created; showPrintDialog creates its own anyway.
		if (showDialog) {
			
			this.dialog = new JDialog(mainWindow);
		}
	}


	/**
	 * movie-Details-Schließen-Action
     */
	public void close() {
		
		// The bounds are stored before dispose so the next dialog opens at the same place and
		// size.
		Rectangle bounds = this.dialog.getBounds();
		AppSettings.saveBounds(String.valueOf(bounds.x) + "," + bounds.y + "," + bounds.width + "," + bounds.height);
		// Re-enables the main window that the constructor disabled, then returns focus to it
		// before this dialog goes away.
		this.mainWindow.setEnabled(true);
		this.mainWindow.requestFocus();
        this.dialog.dispose();
	}
	
	
	/**
	 * Panel für Druckversion erzeugen
	 */
	public JPanel createPrintPanel() {
		
		// A 460×750 page: details block on top, then cast and plot side by side, then the rating
		// boxes and location in 222-wide cells.
		JPanel parentPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		parentPanel.setPreferredSize(new Dimension(460, 750));
		
		// A height other than 600 skips the ratings, links and navigation host that the dialog
		// version adds.
		parentPanel.add(createDetailsPanel(410, 21));
	
		JPanel tempPanel = new JPanel();
		tempPanel.setPreferredSize(new Dimension(2, 224));
		parentPanel.add(tempPanel);
		
		// Rewrites darsteller in the shared map so that createCastPanel lists one actor per line.
		// The change persists in movieData after this call.
		movieData.put("darsteller", movieData.get("darsteller").replace(", ", "<br>"));
		parentPanel.add(createCastPanel(124, 224, 21));
		parentPanel.add(createContentPanel(322, 224, 21));
	    
		// Note Panel bzw. OFDB
		DatabaseUtil util = new DatabaseUtil();
	    // Rating bars are drawn by DatabaseUtil.createRatingPanel from the note string, with the
	    // number shown beside them in a 60-pixel label.
	    JPanel noteLabel = util.createRatingPanel(movieData.get("note"), AppSettings.ofdbColor, AppSettings.panelBackground, 150, 10, 10);
		
	    JLabel imageLabelDescription = new JLabel(movieData.get("note"), SwingConstants.CENTER);
	    imageLabelDescription.setPreferredSize(new Dimension(60, 20));
	    imageLabelDescription.setFont(AppSettings.noteFont);
	    imageLabelDescription.setForeground(AppSettings.noteColor);

	    JPanel notePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	    notePanel.setPreferredSize(new Dimension(222, 40));
	    notePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), Messages.get("MOVIE_DETAILS.OFDB.MARK")));
	    
	    notePanel.add(imageLabelDescription);
	    notePanel.add(noteLabel);
	    
	    parentPanel.add(notePanel);
	    
	    // Note Panel bzw. IMDb
	    JPanel imdbLabel = util.createRatingPanel(movieData.get("imdbnote"), AppSettings.imdbColor, AppSettings.panelBackground, 150, 10, 10);
		
	    JLabel imdbDescription = new JLabel(movieData.get("imdbnote"), SwingConstants.CENTER);
	    imdbDescription.setPreferredSize(new Dimension(60, 20));
	    imdbDescription.setFont(AppSettings.noteFont);
	    imdbDescription.setForeground(AppSettings.noteColor);
	    
	    JPanel imdbPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	    imdbPanel.setPreferredSize(new Dimension(222, 40));
	    imdbPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), AppSettings.labels.get("imdbnote")));
	    
	    imdbPanel.add(imdbDescription);
	    imdbPanel.add(imdbLabel);
	    
	    parentPanel.add(imdbPanel);

	    // Width of the location box: 222 when the own-rating box fills the second cell of the row,
	    // or 444 when no own rating exists, so location then spans both cells.
	    int redPosition = 222;
	    
	    // An own rating of "" or "0" counts as absent.
	    if (!movieData.get("selfnote").equals("") && !movieData.get("selfnote").equals("0")) {
	    	
	    	// Note Panel bzw. eigene Wertung
		    JPanel redLabel = util.createRatingPanel(movieData.get("selfnote"), AppSettings.ownColor, AppSettings.panelBackground, 150, 10, 10);
			
		    JLabel redDescription = new JLabel(movieData.get("selfnote"), SwingConstants.CENTER);
		    redDescription.setPreferredSize(new Dimension(60, 20));
		    redDescription.setFont(AppSettings.noteFont);
		    redDescription.setForeground(AppSettings.noteColor);

		    JPanel selfPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		    selfPanel.setPreferredSize(new Dimension(222, 40));
		    selfPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), AppSettings.labels.get("selfnote")));
		    
		    selfPanel.add(redDescription);
		    selfPanel.add(redLabel);
		    
		    parentPanel.add(selfPanel);
		    
	    } else {
	    	
	    	redPosition = 444;
	    }
	    
	    // Ort bzw. Nr.
	    JPanel locationPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	    
	    String location = movieData.get("ort");
	    String locationNumber = movieData.get("nr");
	    
	    // The default label and text cover location and number together. Example: ort "Regal", nr
	    // "3" gives "Regal (3)" under "ort (nr)" labels; a single non-empty part switches to that
	    // part's own label and text.
	    String locationLabel = AppSettings.fieldLabels.get("ort") + " (" + AppSettings.fieldLabels.get("nr") + ")";
	    String locationText = location + (locationNumber.equals("") ? "" : " (" + locationNumber + ")");
	    
	    if (!location.equals("") && locationNumber.equals("")) {
	    	
	    	locationLabel = AppSettings.labels.get("ort");
	    	locationText = location;
	    } else if (location.equals("") && !locationNumber.equals("")) {
	    	
	    	locationLabel = AppSettings.labels.get("nr");
	    	locationText = locationNumber;
	    }
	    
	    locationPanel.setPreferredSize(new Dimension(redPosition, 40));
	    locationPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), locationLabel));
	    
	    // The text label is 14 pixels narrower than its box, leaving room for the titled border.
	    JLabel labelLabel = new JLabel(locationText, SwingConstants.CENTER);
	    labelLabel.setPreferredSize(new Dimension(redPosition-14, 20));
	    labelLabel.setFont(AppSettings.noteFont);
	    labelLabel.setForeground(AppSettings.noteColor);

	    locationPanel.add(labelLabel);
	    
	    parentPanel.add(locationPanel);
	    
	    return parentPanel;
	}

	
	/**
	 * Drucken-Dialog anzeigen
     */
	public JDialog showPrintDialog() {
		
		// Creates a fresh dialog on each call, centred on screen at the print size.
		this.dialog = new JDialog(this.mainWindow);
		this.dialog.setBounds(new Rectangle(AppSettings.screenWidth/2-width/2, AppSettings.screenHeight/2-height/2, width, height));
		this.dialog.setPreferredSize(new Dimension(this.width, this.height));

		this.dialog.setTitle(Messages.get("MOVIE_DETAILS.PRINT.TITLE") + " " + movieData.get("titel"));
	    // The print layout is built anew for each dialog, so the darsteller rewrite in
	    // createPrintPanel is applied again to the already rewritten map.
	    this.dialog.setContentPane(createPrintPanel());
        this.dialog.pack();
        this.dialog.setVisible(true);
        
        return this.dialog;
	}

	
	/**
	 * refreshTab
     */
	private void refreshTab(String title) {
		
		// Matches the literal tab titles set in the constructor; changing a title there requires
		// changing it here. The host panel for the matched title must exist, which holds because
		// only built tabs can be selected.
		switch (title) {
		
			case "Weitere Infos": {
				
				// removeAll first, so a host never holds more than one copy; adding
				// navigationPanel also detaches it from the tab it was in.
				furtherInfoPanel.removeAll();
				furtherInfoPanel.add(createNavigationBar());
				break;
			}
			case "Eigene Infos": {

				ownInfoPanel.removeAll();
				ownInfoPanel.add(createNavigationBar());
				break;
			}
			case "Front- / Back-Cover": {

				coverTabPanel.removeAll();
				coverTabPanel.add(createNavigationBar());
				break;
			}
			// The overview tab and any unlisted title use defaultPanel.
			default: {
				
				defaultPanel.removeAll();
				defaultPanel.add(createNavigationBar());
			}
		}
	}
	
	
	/**
	 * hasAnyValue
     */
	private boolean hasAnyValue(String[] keys) {
		
    	// Returns true as soon as one key has a value. Every key must be present in movieData, or
    	// get returns null and isEmpty fails.
    	boolean isEmpty = true;
    	
    	for (String key : keys) {
    		
	        // A non-empty value counts unless the key is a flag key (prefix "checkbox", "gesehen"
	        // or "uschutz") whose value is "0". Because && binds tighter than ||, an unset flag
	        // stored as "0" counts as empty. Example: gesehen "0" is empty, gesehen "1" is a
	        // value, and genre "0" is a value.
	        if (!movieData.get(key).isEmpty() && (!key.startsWith("checkbox") && !key.equals("gesehen") && !key.equals("uschutz") || !movieData.get(key).equals("0"))) {
        		
        		isEmpty = false;
        		break;
        	}
    	}
    	
    	if (!isEmpty) {
        	
    		return true;
    	} else {
        	
    		return false;
        }
	}
	
	
	/**
	 *  Detail-Panel erstellen
     */
	private JPanel createDetailsPanel(int height, int opaque) {

		// Linkes Panel oder Cover
		coverPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		// Replaces the coverPanel field on every call, so after createPrintPanel it refers to the
		// print version.
		coverPanel.setPreferredSize(new Dimension(122, 407));
		
		// Flags are passed as booleans from the stored "1" values; updateCloseLabel rebuilds this
		// panel later with the checkbox states instead.
		JPanel coverContent = AppUtils.createCoverPanel(coverPanel, movieData.get("titel"), movieData.get("ofdb"), AppSettings.posterDir + movieData.get("bild"), movieData.get("cover_front"), movieData.get("cover_back"), movieData.get("cut"), movieData.get("indiziert"), movieData.get("gesehen").equals("1"), movieData.get("uschutz").equals("1"), movieData.get("format3d").equals("1"), movieData.get("regionalcode"), 1, (AppSettings.getDisplayFlags()[2] == 1) ? true : false);

		coverPanel.add(coverContent);

		JPanel panel = new JPanel(new GridBagLayout());
		panel.add(this.coverPanel);

	    // rechtes Panel
	    JEditorPane titleArea = new JEditorPane();
	    titleArea.setContentType("text/html");

	    // Double spaces become &nbsp;&nbsp; so HTML keeps them, and newlines become <br>.
	    titleArea.setText("<html>" + this.movieData.get("titel"+(AppSettings.useOfdbTitles ? "_ofdb" : "")).replace("  ", "&nbsp;&nbsp;").replace("\n", "<br>") + "</html>");
	    titleArea.setFont(AppSettings.linkFont);
	    titleArea.setForeground(AppSettings.linkColor);
	    // Makes the HTML pane use the component's font and colour set below instead of the default
	    // HTML style.
	    titleArea.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
	    titleArea.setBackground(AppSettings.backgroundColor);
	    titleArea.setSelectedTextColor(AppSettings.selectionColor);
	    
	    titleArea.setCaretPosition(0);

	    titleArea.setMargin(new Insets(0, 0, 0, 0));
	    titleArea.setEditable(false);
	    titleArea.addMouseListener(new ContextMenuListener());

		// opaque is passed as the vertical scroll-bar policy; the dialog passes 20 and the print
		// panel 21.
		JScrollPane titleScrollPane = new JScrollPane(titleArea, opaque, 31);	// VERTICAL, HORIZONTAL
		titleScrollPane.setPreferredSize(new Dimension(317, 44));
		titleScrollPane.setHorizontalScrollBarPolicy(31);	// disable horizontal scrollbar
		titleScrollPane.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));
		
		JLabel origTitleLabel = new JLabel(AppSettings.labels.get("originaltitel") + ":");
		origTitleLabel.setFont(AppSettings.labelFont);
		origTitleLabel.setForeground(AppSettings.labelColor);
		origTitleLabel.setPreferredSize(new Dimension(90, 20));

	    JTextField origTitleField = new JTextField(this.movieData.get("originaltitel"+(AppSettings.useOfdbOriginal ? "_ofdb" : "")));
	    origTitleField.setEditable(false);
	    origTitleField.setFont(AppSettings.textFont);
	    origTitleField.setForeground(AppSettings.textColor);
	    origTitleField.setBackground(AppSettings.backgroundColor);
	    origTitleField.setSelectedTextColor(AppSettings.selectionColor);
	    origTitleField.setPreferredSize(new Dimension(227, 20));
	    origTitleField.setCaretPosition(0);
	    origTitleField.addMouseListener(new ContextMenuListener());
		
		JLabel genreLabel = new JLabel(AppSettings.labels.get("genre") + ":");
		genreLabel.setFont(AppSettings.labelFont);
		genreLabel.setForeground(AppSettings.labelColor);
		genreLabel.setPreferredSize(new Dimension(90, 20));

		JTextArea genreArea = new JTextArea(this.movieData.get("genre"));
		genreArea.setFont(AppSettings.textFont);
		genreArea.setForeground(AppSettings.textColor);
		genreArea.setBackground(AppSettings.backgroundColor);
		genreArea.setSelectedTextColor(AppSettings.selectionColor);
		genreArea.setRows(2);
		genreArea.setLineWrap(true);
		genreArea.setWrapStyleWord(true);
		genreArea.setCaretPosition(0);
		genreArea.setEditable(false);
		genreArea.addMouseListener(new ContextMenuListener());

		JScrollPane genreScrollPane = new JScrollPane(genreArea, opaque, 31);	// VERTICAL, HORIZONTAL
		genreScrollPane.setPreferredSize(new Dimension(227, 34));
		genreScrollPane.setHorizontalScrollBarPolicy(31);	// disable horizontal scrollbar
		genreScrollPane.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));
		
		JLabel directorLabel = new JLabel(AppSettings.labels.get("regie") + ":");
		directorLabel.setFont(AppSettings.labelFont);
		directorLabel.setForeground(AppSettings.labelColor);
		directorLabel.setPreferredSize(new Dimension(90, 20));

	    JTextField directorField = new JTextField(this.movieData.get("regie"));
	    directorField.setEditable(false);
	    directorField.setFont(AppSettings.textFont);
	    directorField.setForeground(AppSettings.textColor);
	    directorField.setBackground(AppSettings.backgroundColor);
	    directorField.setSelectedTextColor(AppSettings.selectionColor);
	    directorField.setPreferredSize(new Dimension(227, 20));
	    directorField.setCaretPosition(0);
	    directorField.addMouseListener(new ContextMenuListener());
		
		JLabel productionCountryLabel = new JLabel(AppSettings.labels.get("herstellungsland") + ":");
		productionCountryLabel.setFont(AppSettings.labelFont);
		productionCountryLabel.setForeground(AppSettings.labelColor);
		productionCountryLabel.setPreferredSize(new Dimension(90, 20));

		JTextField productionCountryField = new JTextField(this.movieData.get("herstellungsland"));
		productionCountryField.setEditable(false);
		productionCountryField.setFont(AppSettings.textFont);
		productionCountryField.setForeground(AppSettings.textColor);
		productionCountryField.setBackground(AppSettings.backgroundColor);
		productionCountryField.setSelectedTextColor(AppSettings.selectionColor);
		productionCountryField.setPreferredSize(new Dimension(227, 20));
		productionCountryField.setCaretPosition(0);
		productionCountryField.addMouseListener(new ContextMenuListener());
		
		// The small 50% non-breaking spaces around the slash add a little room between the two
		// field labels.
		JLabel durationLabel = new JLabel("<html>" + AppSettings.fieldLabels.get("laenge") + "<span style=\"font-size:50%;\">&nbsp;</span>/<span style=\"font-size:50%;\">&nbsp;</span>" + AppSettings.fieldLabels.get("erscheinungsjahr") + ":</html>");
		durationLabel.setFont(AppSettings.labelFont);
		durationLabel.setForeground(AppSettings.labelColor);
		durationLabel.setPreferredSize(new Dimension(90, 20));

		JTextField durationField = new JTextField(AppUtils.formatNumber(this.movieData.get("laenge")));
		durationField.setEditable(false);
		durationField.setFont(AppSettings.textFont);
		durationField.setForeground(AppSettings.textColor);
		durationField.setBackground(AppSettings.backgroundColor);
		durationField.setSelectedTextColor(AppSettings.selectionColor);
		durationField.setPreferredSize(new Dimension(67, 20));
		durationField.setCaretPosition(0);
		durationField.addMouseListener(new ContextMenuListener());

	    JTextField yearField = new JTextField(this.movieData.get("erscheinungsjahr"));
	    yearField.setEditable(false);
	    yearField.setFont(AppSettings.textFont);
	    yearField.setForeground(AppSettings.textColor);
	    yearField.setBackground(AppSettings.backgroundColor);
	    yearField.setSelectedTextColor(AppSettings.selectionColor);
	    yearField.setPreferredSize(new Dimension(156, 20));
	    yearField.setCaretPosition(0);
	    yearField.addMouseListener(new ContextMenuListener());
		
		JLabel versionLabel = new JLabel("Fassung:");
		versionLabel.setFont(AppSettings.labelFont);
		versionLabel.setForeground(AppSettings.labelColor);
		versionLabel.setPreferredSize(new Dimension(90, 20));

		JTextField versionField = new JTextField(this.movieData.get("cut"));
		versionField.setEditable(false);
		versionField.setFont(AppSettings.textFont);
		versionField.setForeground(AppSettings.textColor);
		versionField.setBackground(AppSettings.backgroundColor);
		versionField.setSelectedTextColor(AppSettings.selectionColor);
		versionField.setPreferredSize(new Dimension(67, 20));
		versionField.setCaretPosition(0);
		versionField.addMouseListener(new ContextMenuListener());

	    JTextField rateField = new JTextField(this.movieData.get("indiziert"));
	    rateField.setEditable(false);
	    rateField.setFont(AppSettings.textFont);
	    rateField.setForeground(AppSettings.textColor);
	    rateField.setBackground(AppSettings.backgroundColor);
	    rateField.setSelectedTextColor(AppSettings.selectionColor);
	    rateField.setPreferredSize(new Dimension(156, 20));
	    rateField.setCaretPosition(0);
	    rateField.addMouseListener(new ContextMenuListener());
	    
	    JTextField editionField = new JTextField(this.movieData.get("edition"));
	    editionField.setEditable(false);
	    editionField.setFont(AppSettings.textFont);
	    editionField.setForeground(AppSettings.textColor);
	    editionField.setBackground(AppSettings.backgroundColor);
	    editionField.setSelectedTextColor(AppSettings.selectionColor);
	    editionField.setPreferredSize(new Dimension(227, 20));
	    editionField.setCaretPosition(0);
	    editionField.addMouseListener(new ContextMenuListener());
		
		JLabel tvLabel = new JLabel(AppSettings.labels.get("tvnorm") + ":");
		tvLabel.setFont(AppSettings.labelFont);
		tvLabel.setForeground(AppSettings.labelColor);
		tvLabel.setPreferredSize(new Dimension(90, 20));

		final JTextField tvField = new JTextField(this.movieData.get("tvnorm"));
		tvField.setEditable(false);
		tvField.setFont(AppSettings.textFont);
		tvField.setForeground(AppSettings.textColor);
		tvField.setBackground(AppSettings.backgroundColor);
		tvField.setSelectedTextColor(AppSettings.selectionColor);
		tvField.setPreferredSize(new Dimension(227, 20));
		tvField.setCaretPosition(0);
		tvField.addMouseListener(new ContextMenuListener());

	    JTextField regionField = new JTextField(this.movieData.get("regionalcode"));
	    regionField.setEditable(false);
	    regionField.setFont(AppSettings.textFont);
	    regionField.setForeground(AppSettings.textColor);
	    regionField.setBackground(AppSettings.backgroundColor);
	    regionField.setSelectedTextColor(AppSettings.selectionColor);
	    regionField.setPreferredSize(new Dimension(90, 20));
	    regionField.setCaretPosition(0);
	    regionField.addMouseListener(new ContextMenuListener());

	    // Replaced on each call. Its initial selection is set before the listener is attached, so
	    // building the panel does not trigger updateCloseLabel.
	    format3dCheckBox = new JCheckBox();
	    format3dCheckBox.setPreferredSize(new Dimension(17, 18));
	    format3dCheckBox.setFocusPainted(false);	// kein Fokushinweis auf Knopf
		format3dCheckBox.setBackground(AppSettings.checkBoxBackground);
	    format3dCheckBox.setEnabled(true);
	    if (movieData.get("format3d") != null && movieData.get("format3d").equals("1")) {

	    	format3dCheckBox.setSelected(true);
	    }
	    format3dCheckBox.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				
				updateCloseLabel();
			}
		});

	    JLabel format3dLabel = new JLabel(AppSettings.labels.get("format3d"), SwingConstants.CENTER);
		format3dLabel.setPreferredSize(new Dimension(69, 18));
		format3dLabel.setFont(AppSettings.textFont);
		format3dLabel.setForeground(AppSettings.textColor);
		format3dLabel.setBorder(new EmptyBorder(0, 0, 2, 0));
		// Clicking the label with the left button toggles the checkbox, and the toggle fires the
		// item listener like a direct click would.
		format3dLabel.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
				
				if (e.getButton() == MouseEvent.BUTTON1) {
					
					format3dCheckBox.setSelected(!format3dCheckBox.isSelected());
				}
			}
		});
		
	    JPanel format3dPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	    format3dPanel.setPreferredSize(new Dimension(90, 20));
	    format3dPanel.setBackground(AppSettings.checkBoxBackground);
	    format3dPanel.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));

	    format3dPanel.add(format3dLabel);
	    format3dPanel.add(format3dCheckBox);
		
		JTextField formatField = new JTextField(this.movieData.get("bildformat"));
		formatField.setEditable(false);
		formatField.setFont(AppSettings.textFont);
		formatField.setForeground(AppSettings.textColor);
		formatField.setBackground(AppSettings.backgroundColor);
		formatField.setSelectedTextColor(AppSettings.selectionColor);
		formatField.setPreferredSize(new Dimension(227, 20));
		formatField.setCaretPosition(0);
		formatField.addMouseListener(new ContextMenuListener());
	    
		// script-panel
	    JPanel scriptPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
	    scriptPanel.setPreferredSize(new Dimension(320, 407));
	    scriptPanel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
	    
		// complete extra-panel
		scriptPanel.add(titleScrollPane);
		scriptPanel.add(origTitleLabel);
		scriptPanel.add(origTitleField);
		scriptPanel.add(genreLabel);
		scriptPanel.add(genreScrollPane);
		scriptPanel.add(directorLabel);
		scriptPanel.add(directorField);
		scriptPanel.add(productionCountryLabel);
		scriptPanel.add(productionCountryField);
		scriptPanel.add(durationLabel);
		scriptPanel.add(durationField);
		scriptPanel.add(durationField);
		scriptPanel.add(new JLabel() {{setPreferredSize(new Dimension(4, 20));}});
		scriptPanel.add(yearField);
	    
		
	    // FSK-Siegel
		String fsk = movieData.get("fsk");
		JLabel fskLabel = null;
		// An image is used only when one is cached for fskDir + fsk + ".png". The fallback key
		// swaps each "/" in fskDir for ".png" after iconPath + "x"; for example, fskDir "fsk/"
		// gives iconPath + "xfsk.png".
		if (!fsk.equals("") && AppSettings.getImages().get(AppSettings.fskDir + fsk + ".png") != null) {

			fskLabel = new JLabel(new ImageIcon((Image) AppSettings.getImages().get(AppSettings.fskDir + fsk + ".png")));	// Icon
		} else {

			fskLabel = new JLabel(new ImageIcon((Image) (AppSettings.getImages().get(AppSettings.iconPath + "x" + AppSettings.fskDir.replace("/", ".png")))));	// Icon
		}
	    fskLabel.setPreferredSize(new Dimension(67, 47));
	    fskLabel.setOpaque(true);
	    fskLabel.setBackground(AppSettings.backgroundColor);
	    fskLabel.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));
	    // The tooltip is looked up by the raw fsk value, so an unknown value gives no tooltip.
	    fskLabel.setToolTipText(AppSettings.fskTooltips.get(fsk));
		
	    JTextField colorField = new JTextField(this.movieData.get("farbe"));
	    colorField.setEditable(false);
	    colorField.setFont(AppSettings.textFont);
	    colorField.setForeground(AppSettings.textColor);
	    colorField.setBackground(AppSettings.backgroundColor);
	    colorField.setSelectedTextColor(AppSettings.selectionColor);
	    colorField.setPreferredSize(new Dimension(156, 20));
	    colorField.setCaretPosition(0);
	    colorField.addMouseListener(new ContextMenuListener());

	    JLabel fskInfoLabel = null;
	    JLabel lblFskInfo = null;
	    JTextField filterField = null;
	    JPanel fskPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 1));
	    fskPanel2.setPreferredSize(new Dimension(161, 47));
	    String[] fskInfo = AppSettings.getFskInfo();
	    
		// Without FSK info settings, only the colour field sits beside the seal, pushed down 12
		// pixels. Otherwise colour and filter are stacked with 4 pixels between them.
		if (fskInfo == null || fskInfo[0].equals("")) {

			// A field label longer than three characters is broken onto a second line so the
			// 90-pixel label stays readable.
			String labelName = "<html>" + AppSettings.fieldLabels.get("fsk") + (AppSettings.fieldLabels.get("fsk").length() > 3 ? ("<br>und " + AppSettings.fieldLabels.get("farbe") + ":") : (" / " + AppSettings.fieldLabels.get("farbe") + ":")) + "</html>";
			lblFskInfo = new JLabel(labelName);

			fskInfoLabel = new JLabel("");	// erzeugt Abstand über der Farbe
			fskInfoLabel.setPreferredSize(new Dimension(156, 12));
			fskPanel2.add(fskInfoLabel);

	    	fskPanel2.add(colorField);
		} else {

			String labelName = "<html>" + AppSettings.fieldLabels.get("fsk") + (AppSettings.fieldLabels.get("fsk").length() > 3 ? ("<br>" + AppSettings.fieldLabels.get("farbe") + " ") : ("<span style=\"font-size:50%;\">&nbsp;</span>/<span style=\"font-size:50%;\">&nbsp;</span>" + AppSettings.fieldLabels.get("farbe") + "<br>")) + "und " + AppSettings.fieldLabels.get("filter") + ":</html>";
			lblFskInfo = new JLabel(labelName);
	    	
		    filterField = new JTextField(this.movieData.get("filter"));
		    filterField.setEditable(false);
		    filterField.setFont(AppSettings.textFont);
		    filterField.setForeground(AppSettings.textColor);
		    filterField.setBackground(AppSettings.backgroundColor);
		    filterField.setSelectedTextColor(AppSettings.selectionColor);
		    filterField.setPreferredSize(new Dimension(156, 20));
		    filterField.setCaretPosition(0);
		    filterField.addMouseListener(new ContextMenuListener());

		    fskInfoLabel = new JLabel("");	// erzeugt Abstand zwischen Farbe und Filter
		    fskInfoLabel.setPreferredSize(new Dimension(156, 4));
		    fskPanel2.add(colorField);
		    fskPanel2.add(fskInfoLabel);
		    fskPanel2.add(filterField);
		}
		
		lblFskInfo.setFont(AppSettings.labelFont);
		lblFskInfo.setForeground(AppSettings.labelColor);
		lblFskInfo.setPreferredSize(new Dimension(90, 47));
		
	    JPanel fskPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	    fskPanel.setPreferredSize(new Dimension(318, 47));
	    fskPanel.add(lblFskInfo);
	    fskPanel.add(fskLabel);
	    fskPanel.add(fskPanel2);
	    scriptPanel.add(fskPanel);

		scriptPanel.add(versionLabel);
		scriptPanel.add(versionField);
		scriptPanel.add(new JPanel() {{setPreferredSize(new Dimension(4, 20));}});
		scriptPanel.add(rateField);
		scriptPanel.add(tvLabel);
		scriptPanel.add(tvField);
		scriptPanel.add(format3dPanel);
		scriptPanel.add(editionField);
		scriptPanel.add(regionField);
		scriptPanel.add(formatField);

		// The media-type icon and language list fill the last 58-pixel row of scriptPanel.
		scriptPanel.add(createLanguagesPanel(opaque));
	    
	    panel.add(scriptPanel);

	    JPanel mainPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	    mainPanel.setPreferredSize(new Dimension(451, height));
	    mainPanel.add(panel);
	    
	    // Only the dialog overview (height 600) gets the ratings row, file links and the
	    // navigation host defaultPanel.
	    if (height == 600) {

		    DatabaseUtil util = new DatabaseUtil();
		    
		    JPanel ratingsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		    ratingsPanel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
		    ratingsPanel.setPreferredSize(new Dimension(451, 201));
		    
		    // The first rating box; createRatingPanel reads the note, place and vote count under
		    // the keys given.
		    ratingsPanel.add(createRatingPanel(util, "note", "platz", "stimmen", "ofdbwort.png", AppSettings.ofdbColor, 208));
	    	
		    // Eigene Wertung
		    JLabel selfLabel = null;
		    // An empty own rating reads "N/A" in the text while the bar is still drawn from the
		    // empty string.
		    JLabel selfText = new JLabel("Eigene Wertung: " + ((movieData.get("selfnote").equals("")) ? ("N/A") : (movieData.get("selfnote"))));
		    selfText.setFont(AppSettings.noteFont);
		    selfText.setForeground(AppSettings.noteColor);
		   
			JPanel selfTextIcon = util.createRatingPanel(movieData.get("selfnote"), AppSettings.ownColor, AppSettings.panelBackground, 150, 10, 10);
		    selfTextIcon.setToolTipText(AppSettings.labels.get("selfnote") + ": " + movieData.get("selfnote"));
	    
		    JLabel selfPlaceLabel = null;
		    selfPlaceLabel = new JLabel("Platz: " + AppUtils.formatNumber(movieData.get("selfplatz")));
		    selfPlaceLabel.setFont(AppSettings.textFont);
		    selfPlaceLabel.setForeground(AppSettings.textColor);
		    
		    JPanel selfPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		    
		    // The own-rating column is the text width clamped to 150–225 pixels. Example: 120
		    // becomes 150 and 240 becomes 225.
		    int differenceWidth = selfText.getPreferredSize().width;
		    if (differenceWidth < 150) differenceWidth = 150;
		    if (differenceWidth > 225) differenceWidth = 225;
		    
		    selfText.setPreferredSize(new Dimension(differenceWidth, selfText.getPreferredSize().height));
		    
		    selfPanel.add(selfText);
		    // Two 2-pixel spacer labels of full column width force text, bar and place onto
		    // separate flow rows.
		    selfLabel = new JLabel();
		    selfLabel.setPreferredSize(new Dimension(differenceWidth, 2));
		    selfPanel.add(selfLabel);
		    selfPanel.add(selfTextIcon);
		    selfLabel = new JLabel();
		    selfLabel.setPreferredSize(new Dimension(differenceWidth, 2));
		    selfPanel.add(selfLabel);
		    selfPanel.add(selfPlaceLabel);
		    
		    // Height is the sum of the three rows plus 4 for the two 2-pixel spacers.
		    selfPanel.setPreferredSize(new Dimension(differenceWidth, selfText.getPreferredSize().height + selfTextIcon.getPreferredSize().height + selfPlaceLabel.getPreferredSize().height + 4));

		    JPanel mainSelfPanel = new JPanel(new GridBagLayout());
		    mainSelfPanel.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));
		    mainSelfPanel.setPreferredSize(new Dimension(227, 99));
		    mainSelfPanel.add(selfPanel);
	    
		    ratingsPanel.add(mainSelfPanel);
	    
		    ratingsPanel.add(createRatingPanel(util, "imdbnote", "imdbplatz", "imdbstimmen", "imdbwort.png", AppSettings.imdbColor, 208));
		    
		    // The 227-wide file links box completes the second row, next to the second rating box.
		    ratingsPanel.add(createFileLinksPanel());
		    
		    mainPanel.add(ratingsPanel);
		    
		    // defaultPanel is placed at the bottom of the overview's left column as the navigation
		    // host.
		    mainPanel.add(defaultPanel);
		}
	    
	    return mainPanel;
	}
	
	
	/**
	 * Wert für Group-By-Auswahl setzen
     */
	private void selectGroupValue(String field, String value) {
		
		// The saved selection is a "|"-separated line: line[0] is the group field, line[1] the
		// value, line[2] the series flag, as written at the end of this method.
		String[] line = AppSettings.getSettingsLine().split("\\|");
		// When a value is passed in (a combo selection), the saved series flag decides between
		// substring and exact matching. When the value is empty, the flag is recomputed from the
		// current movie's field below.
		boolean isSeries = Boolean.valueOf(line[2]);
	    String[] items;
	    
	    // Werte des Feldes ermitteln
	    if (value.isEmpty()) {
	    	
	    	isSeries = false;
	    	
	    	switch (field) {
				
				// Fields that hold several values are split into items and switched to series
				// mode: the combo appears and matching uses LIKE.
				case "alternativtitel":
					
					items = movieData.get(field).split("\\|");
					isSeries = true;
					break;
					
				case "ort":
					
					// With no configured separator, "ort" is split on ", " only when it contains
					// one; otherwise it stays a single exact-match value.
					if (AppSettings.ortSeparator.equals("")) {
						
						if (movieData.get(field).contains(", ")) {

				    		items = movieData.get(field).split(", ");
							isSeries = true;
						} else {

					    	items = new String[] {movieData.get(field)};
						}
					} else {
						
				    	items = movieData.get(field).split(AppSettings.ortSeparator);
						isSeries = true;
					}
					break;
					
				case "comment":
					
					// Newline splitting applies when no separator is set, the comment contains a
					// newline after position 0, or the separator is "n"; any other separator is
					// used as a split pattern.
					if (AppSettings.commentSeparator.equals("") || movieData.get(field).indexOf("\n") > 0 || AppSettings.commentSeparator.equals("n")) {
						
				    	items = movieData.get(field).split("\n");
						isSeries = true;
					} else if (!AppSettings.commentSeparator.equals("") && !AppSettings.commentSeparator.equals("n")) {

				    	items = movieData.get(field).split(AppSettings.commentSeparator);
						isSeries = true;
					} else {
						
						if (movieData.get(field).contains(", ")) {

				    		items = movieData.get(field).split(", ");
							isSeries = true;
						} else {

					    	items = new String[] {movieData.get(field)};
						}
					}
					break;
					
	    		case "sprache":
	    			
	    			items = movieData.get(field).split(";");
	    			isSeries = true;
	    	    	break;
	    			
	    		case "awards":
	    			
	    			// Entries look like "name:count". Only the names are kept, without duplicates.
	    			// Example: "Oscar:2;Globe:1;Oscar:1" gives {Oscar, Globe}. HashSet does not
	    			// preserve order, so the combo order can differ from the stored order.
	    			items = movieData.get(field).split(";");
	    			HashSet<String> set = new HashSet<>();
	    			
	    	    	for (int i = 0; i < items.length; i++) {
	    	    		
	    	    		set.add(items[i].split(":")[0]);
	    	    	}
	    	    	
	    	    	items = set.toArray(new String[0]);
	    			isSeries = true;
	    	    	break;
	    			
	    		case "symlink2":
	    			
	    			// Each link entry is split at its first ": " and only the part before it is
	    			// kept; an entry without ": " is kept whole.
	    			items = movieData.get(field).split("\\|");
	    			HashSet<String> set2 = new HashSet<>();
	    	    	for (int i = 0; i < items.length; i++) {
	    	    		
	    	    		set2.add(items[i].split(": ")[0]);
	    	    	}
	    			
	    	    	items = set2.toArray(new String[0]);
	    			isSeries = true;
	    	    	break;
	    			
	    		default:
	    			
	    			// Fields always stored as comma lists are split unconditionally; a few others
	    			// only when they contain ", ", and text fields only when they hold a newline
	    			// after position 0. Everything else becomes one exact-match item.
	    			if ((field.equals("regie") || field.equals("genre") || field.equals("herstellungsland") || field.equals("darsteller"))) {
	    				
					    items = movieData.get(field).split(", ");
						isSeries = true;
	    			} else if (movieData.get(field).contains(", ") && (field.equals("erscheinungsjahr") || field.equals("label") || field.equals("dvderscheinungsjahr") || field.startsWith("textfield"))) {
	    				
				    	items = movieData.get(field).split(", ");
						isSeries = true;
	    			} else if (movieData.get(field).indexOf("\n") > 0 && (field.equals("titel") || field.equals("titel_ofdb") || field.equals("soundtracks") || field.equals("untertitel") || field.startsWith("textarea"))) {
	    				
				    	items = movieData.get(field).split("\n");
						isSeries = true;
	    			} else {
	    				
				    	items = new String[] {movieData.get(field)};
	    			}
	    	}
	    	
	    	comboBox.removeAllItems();
	    	
	    	// split always returns at least one element, even for an empty string, so the new
	    	// model is never empty and has a first item selected.
	    	comboBox.setModel(new DefaultComboBoxModel<String>(items));
	    	
	    	updatingCombo = false;
	    	// If the saved value is not among the items, the combo keeps its first item, which
	    	// then becomes the value.
	    	comboBox.setSelectedItem(line[1]);
	    	updatingCombo = true;

		    // value may still be empty here (an empty field gives one "" item); in that case no
		    // query runs and both buttons end up disabled.
		    value = comboBox.getSelectedItem().toString();
	    }
	    
		movieData.get("id");
		String previousTitle = Messages.get("MOVIE_DETAILS.BUTTONS.GROUP.PREVIOUS_MOVIE");
		String nextTitle = Messages.get("MOVIE_DETAILS.BUTTONS.GROUP.NEXT_MOVIE");
		
		// Reset so a failed or skipped lookup leaves both neighbours absent.
		prevMovieId = 0;
		nextMovieId = 0;
		
		if (!value.isEmpty()) {
			
			DatabaseFacade.getInstance();
	    	// Returns id → title for matching rows. Series mode uses LIKE '%value%', otherwise
	    	// equality; single quotes are doubled. Example: O'Hara becomes 'O''Hara'.
	    	HashMap<Integer, String> availableItems = DatabaseFacade.getColumnMap("titel", field + (isSeries ? " LIKE '%" + value.replace("'", "''") + "%'" : " = '" + value.replace("'", "''") + "'"));
	    	
	    	// More than one hit is needed, since the shown movie matches its own value.
	    	if (availableItems.size() > 1) {
	    		
	    		Integer id;
	    		
	    		// Prüfung auf vorherigen Titel
	    		for (int i = selectedRow; --i >= 0 && prevMovieId == 0;) {
	    			
	    			// Scans from selectedRow−1 down to 0 and stops at the first row whose id is in
	    			// the result. Example: from row 5 it checks 4, 3, … 0.
	    			id = rowIds.get(i);
	    			
		    		if (availableItems.containsKey(id)) {
		    			
		    			prevMovieId = id;
		    			previousTitle = availableItems.get(id);
		    		}
	    		}
	    		
	    		// Prüfung auf nachfolgenden Titel
	    		for (int i = selectedRow; ++i < rowIds.size() && nextMovieId == 0;) {
	    			
	    			// Scans from selectedRow+1 to the last row, stopping at the first match, so
	    			// previous and next are the nearest table neighbours that share the value.
	    			id = rowIds.get(i);
	    			
	    			if (availableItems.containsKey(id)) {
		    			
	    				nextMovieId = id;
	    				nextTitle = availableItems.get(id);
	    			}
		    	}
	    	}
		}

		// Titles may contain newlines; the HTML tooltip shows them as separate lines.
		prevButton.setToolTipText("<html>" + previousTitle.replace("\n", "<br>") + "</html>");
		prevButton.setEnabled(prevMovieId > 0);
		
		nextButton.setToolTipText("<html>" + nextTitle.replace("\n", "<br>") + "</html>");
		nextButton.setEnabled(nextMovieId > 0);

	    // Series mode shows compact << and >> buttons next to the value combo. Otherwise the
	    // neighbour titles themselves label 150-wide buttons, with newlines turned into spaces.
	    if (isSeries) {
	    	
	    	prevButton.setText("<<");
	    	prevButton.setPreferredSize(new Dimension(30, 21));
	    	
	    	nextButton.setText(">>");
	    	nextButton.setPreferredSize(new Dimension(30, 21));
	    	
	    	comboBox.setVisible(true);
	    	comboLabel.setVisible(true);
	    } else {
	    	
	    	prevButton.setText(previousTitle.replace("\n", " "));
	    	prevButton.setPreferredSize(new Dimension(150, 21));
	    	
	    	nextButton.setText(nextTitle.replace("\n", " "));
	    	nextButton.setPreferredSize(new Dimension(150, 21));
	    	
	    	comboLabel.setVisible(false);
	    	comboBox.setVisible(false);
	    }
	    
    	// Persists field, value and series flag in the format this method and createNavigationBar
    	// read back.
    	AppSettings.saveSelection(field + "|" + value + "|" + isSeries);
	}
	
	
	/**
	 * Navigationsleiste für Weitere Infos, Eigene Infos & Covers
     */
    private JPanel createNavigationBar() {
    	
    	// Built only on the first call; later calls, one per tab switch, return the same panel so
    	// its selection and neighbour state survive tab changes.
    	if (navigationPanel == null) {
    		
    		// Row and ids are captured once; rows added or reordered in the main table afterwards
    		// are not seen by this dialog's navigation.
    		this.selectedRow = AppState.mainTable.getSelectedRow();
    		
            for (int i = 0; i < AppState.mainTable.getRowCount(); i++) {
            	
    			// Column 0 of every row must hold an integer id, or parseInt throws.
    			rowIds.add(Integer.parseInt(AppState.mainTable.getValueAt(i, 0).toString()));
    		}
            
    		final JComboBox<String> groupBox = CsvImportDialog.createComboBox(127, 21);
    		
    		comboLabel = CsvImportDialog.createSpacer(5, 21);
    		
    		comboBox = CsvImportDialog.createComboBox(235, 21);
    		comboLabel.setVisible(false);
			comboBox.setVisible(false);
			
			String[] line = AppSettings.getSettingsLine().split("\\|");
    		
	    	for (int i = 0; i < AppSettings.dropdownKeys.length; i++) {
	        	
		    	// Offers a group field if it is the saved one or if the current movie has a value
		    	// for it; movieData must contain every dropdown key.
		    	if (AppSettings.dropdownKeys[i].equals(line[0]) || !movieData.get(AppSettings.dropdownKeys[i]).isEmpty()) {
		    		
		    		groupBox.addItem(AppSettings.labels.get(AppSettings.dropdownKeys[i]));
		    	}
	    	}
			
	    	// The buttons are created before the listeners and before the first selectGroupValue
	    	// call, which sets their text, tooltips and enabled state.
	    	prevButton = new ButtonFactory2().createButton(Messages.get("MOVIE_DETAILS.BUTTONS.GROUP.PREVIOUS_MOVIE"), 150, 21, null, true);
			prevButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					
			    	// prevMovieId is read when the click happens, so the button follows the latest
			    	// group selection; the button is disabled while the id is 0.
			    	reopenAt(prevMovieId);
				}
			});
			
	    	nextButton = new ButtonFactory2().createButton(Messages.get("MOVIE_DETAILS.BUTTONS.GROUP.NEXT_MOVIE"), 150, 21, null, true);
			nextButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					
					reopenAt(nextMovieId);
				}
			});

	        // Items were added before this listener, so filling the box does not call
	        // selectGroupValue; a later change of group re-derives the combo items with an empty
	        // value.
	        groupBox.addItemListener(new ItemListener() {

	        	@Override
	            public void itemStateChanged(ItemEvent e) {

					if (e.getStateChange() == ItemEvent.SELECTED) {
						
						selectGroupValue(AppSettings.groupKeys.get(e.getItem().toString()), "");
					}
	            }        
	        });
	        
	        comboBox.addItemListener(new ItemListener() {

	        	@Override
	            public void itemStateChanged(ItemEvent e) {
	        		
					// Skips the programmatic selection inside selectGroupValue and reacts only to
					// user choices, passing the chosen value for neighbour lookup.
					if (updatingCombo) {
						
						if (e.getStateChange() == ItemEvent.SELECTED) {
							
							selectGroupValue(AppSettings.groupKeys.get(groupBox.getSelectedItem().toString()), e.getItem().toString());
						}
					}
	            }        
	        });

	        // 440×32 fits the bar into each host's width with one row.
	        navigationPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	        navigationPanel.setPreferredSize(new Dimension(440, 32));
	    
	        navigationPanel.add(CsvImportDialog.createSpacer(2, 21));
	        navigationPanel.add(groupBox);
	    	navigationPanel.add(comboLabel);
	    	navigationPanel.add(comboBox);
	    	navigationPanel.add(CsvImportDialog.createSpacer(5, 21));
	        navigationPanel.add(prevButton);
	    	navigationPanel.add(CsvImportDialog.createSpacer(5, 21));
	        navigationPanel.add(nextButton);
	        navigationPanel.add(CsvImportDialog.createSpacer(10, 21));
	        
			// Restoring the saved group fires the listener when it changes the selection, which
			// runs selectGroupValue. If the label is missing, the box keeps its first item.
			groupBox.setSelectedItem(AppSettings.labels.get(line[0]));
	
			String field = AppSettings.groupKeys.get(groupBox.getSelectedItem().toString());
	    	
	    	// Spezialfall
			if (groupBox.getSelectedIndex() == 0) {
				
		    	// Index 0 produces no item event, either because it was already selected or
		    	// because the saved label was absent, so selectGroupValue is called here directly.
		    	// When the saved field differs from the shown first field, that field is saved
		    	// first.
		    	String savedItem = line[0];
		    	
		    	if (savedItem.equals(field)) {
		    		
		    		selectGroupValue(savedItem, "");
		    	} else {
		    		
		    		AppSettings.saveSelection(field);
		    		selectGroupValue(field, "");
		    	}
	    	}
    	}

        return navigationPanel;
	}
	
	
	/**
	 * createButtonBar
     */
	private JPanel createButtonBar(int type) {
		
		// Each bar holds previous/next-movie buttons (121 each) and a 185-wide close button with
		// small spacers, 440 in total.
		final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		buttonPanel.setPreferredSize(new Dimension(440, 21));
		
		JButton previousMovieButton = new ButtonFactory2().createButton(Messages.get("MOVIE_DETAILS.BUTTONS.PREVIOUS_MOVIE"), 121, 21, null, true);
		previousMovieButton.addActionListener(new ActionListener() {
						
			@Override
			public void actionPerformed(ActionEvent e) {
				
				// The button is also disabled when there is no previous movie; the check keeps a
				// click from navigating past the first row.
				if (hasPreviousMovie) {
					
					// The dialog is disposed before navigate builds its successor. close() is not
					// used, so bounds are not saved and the main window stays disabled for the new
					// dialog.
					dialog.dispose();
					MovieDetailsDialog.this.navigate(false);
				}
			}
		});
		if (!hasPreviousMovie) {
			
			previousMovieButton.setEnabled(false);
		}
		
		JLabel tempLabel = new JLabel();
		tempLabel.setPreferredSize(new Dimension(2, 21));
		buttonPanel.add(tempLabel);
		
		buttonPanel.add(previousMovieButton);
		
		tempLabel = new JLabel();
		tempLabel.setPreferredSize(new Dimension(5, 21));
		buttonPanel.add(tempLabel);
		
		JButton nextMovieButton = new ButtonFactory2().createButton(Messages.get("MOVIE_DETAILS.BUTTONS.NEXT_MOVIE"), 121, 21, null, true);
		nextMovieButton.addActionListener(new ActionListener() {
						
			@Override
			public void actionPerformed(ActionEvent e) {
				
				if (hasNextMovie) {
					
					dialog.dispose();
					MovieDetailsDialog.this.navigate(true);
				}
			}
		});
		if (!hasNextMovie) {
			
			nextMovieButton.setEnabled(false);
		}
		buttonPanel.add(nextMovieButton);
		
		tempLabel = new JLabel();
		tempLabel.setPreferredSize(new Dimension(5, 21));
		buttonPanel.add(tempLabel);
		
		// Type 1 fills closeButtonOverview, type 2 closeButtonInfo, and any other type
		// closeButtonCover.
		switch (type) {
			
			case 1:
				closeButtonOverview = new ButtonFactory2().createButton(Messages.get("MOVIE_DETAILS.BUTTONS.CLOSE"), 185, 21, null, true);
				closeButtonOverview.addActionListener(new ActionListener() {
										
					@Override
					public void actionPerformed(ActionEvent e) {
						
						// The button's current label decides whether to save: updateCloseLabel
						// sets the assume-and-close text only while a checkbox differs from the
						// record.
						if (closeButtonOverview.getText().equals(Messages.get("MOVIE_DETAILS.BUTTONS.ASSUME_AND_CLOSE"))) {
							
							// The checkboxes are built in the overview's availability and details
							// panels. When availability is hidden there and the further-info tab
							// is absent, the constructor builds them without showing them.
							saveChanges((format3dCheckBox.isSelected() ? "1" : ""), (seenCheckBox.isSelected() ? "1" : ""), (protectedCheckBox.isSelected() ? "1" : ""));
						}
						
						close();
					}
				});
				buttonPanel.add(closeButtonOverview);
				break;
			case 2:
				closeButtonInfo = new ButtonFactory2().createButton(Messages.get("MOVIE_DETAILS.BUTTONS.CLOSE"), 185, 21, null, true);
				closeButtonInfo.addActionListener(new ActionListener() {
										
					@Override
					public void actionPerformed(ActionEvent e) {
						
						if (closeButtonInfo.getText().equals(Messages.get("MOVIE_DETAILS.BUTTONS.ASSUME_AND_CLOSE"))) {
							
							// Flags are passed as "1" for checked and "" for unchecked, which is
							// also what saveChanges stores.
							saveChanges((format3dCheckBox.isSelected() ? "1" : ""), (seenCheckBox.isSelected() ? "1" : ""), (protectedCheckBox.isSelected() ? "1" : ""));
						}
						
						close();
					}
				});
				buttonPanel.add(closeButtonInfo);
				break;
			default:
				closeButtonCover = new ButtonFactory2().createButton(Messages.get("MOVIE_DETAILS.BUTTONS.CLOSE"), 185, 21, null, true);
				closeButtonCover.addActionListener(new ActionListener() {
										
					@Override
					public void actionPerformed(ActionEvent e) {
						
						if (closeButtonCover.getText().equals(Messages.get("MOVIE_DETAILS.BUTTONS.ASSUME_AND_CLOSE"))) {
							
							saveChanges((format3dCheckBox.isSelected() ? "1" : ""), (seenCheckBox.isSelected() ? "1" : ""), (protectedCheckBox.isSelected() ? "1" : ""));
						}
						
						close();
					}
				});
				buttonPanel.add(closeButtonCover);
				break;
		}
		
		return buttonPanel;
    }

	
	/**
	 * createAwardsTextPanel
	 */
	private JPanel createAwardsTextPanel() {
		
		JPanel awardsTextPanel = new JPanel();
		awardsTextPanel.setLayout(new BorderLayout());
		awardsTextPanel.setPreferredSize(new Dimension(442, 132));
		
		// Auszeichnungen
		String[] awardList = movieData.get("awards").toString().split(";");
		// Builds one line per award, so each award occupies its own line in the text area.
		String content = "";

		for (int i = 0; awardList.length > i; i++) {
			
    		// Counts after the colon are shown only from 2 up. Example: "Oscar:3" becomes "Oscar
    		// (3 mal)", "Oscar:1" becomes "Oscar", and "Oscar:10" becomes "Oscar (10 mal)" because
    		// it does not end in ":0". A colon at position 0 is ignored.
    		if (awardList[i].indexOf(":") > 0) {	// Anzahl nach dem Doppelpunkt nur ab 2 anzeigen
    			
    			if (awardList[i].endsWith(":0") || awardList[i].endsWith(":1")) {
    				
    				awardList[i] = awardList[i].substring(0, awardList[i].indexOf(":"));
    			} else {
    				
					awardList[i] = awardList[i].replace(":", " (") + " mal)";
    			}
    		}
        	
        	content += awardList[i] + "\n";
        }
        
		JTextArea awardsArea = new JTextArea(content);
		awardsArea.setEditable(false);
		awardsArea.setLineWrap(true);
		awardsArea.setWrapStyleWord(true);
		awardsArea.setFont(AppSettings.textFont);
		awardsArea.setForeground(AppSettings.textColor);
		awardsArea.setBackground(AppSettings.backgroundColor);
		awardsArea.setSelectedTextColor(AppSettings.selectionColor);
		awardsArea.addMouseListener(new ContextMenuListener());

        
        final JScrollPane awardsScrollPane = new JScrollPane();
        awardsScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), AppSettings.labels.get("awards") + ":"));
        awardsScrollPane.setViewportView(awardsArea);

        awardsTextPanel.add(awardsScrollPane, BorderLayout.CENTER);
        
        return awardsTextPanel;
	}
	
	
	/**
	 * createAwardsListPane
	 */
	private JScrollPane createAwardsListPane() {
		
		JScrollPane awardsScrollPane = new JScrollPane();
	    // No vertical bar: the 132-pixel pane shows only the part of the award list that fits.
	    awardsScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
	    awardsScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), AppSettings.labels.get("awards") + ":"));
	    awardsScrollPane.setPreferredSize(new Dimension(442, 132));
	    
	    String[] awardList = movieData.get("awards").toString().split(";");
	    
	    // The awards are rendered as a single label by AppUtils.createAwardsList, with false as
	    // its second argument.
	    JLabel awardLabel = AppUtils.createAwardsList(awardList, false);
        
        awardsScrollPane.setViewportView(awardLabel);

        return awardsScrollPane;
	}
	
	
	/**
	 * createLanguagesPanel
	 */
    private JPanel createLanguagesPanel(int opaque) {
    	
    	JPanel parentPanel = new JPanel(new BorderLayout());
    	
	    JLabel mediaIcon = null;
    	String mediaString = movieData.get("medientyp");
    	
    	// An icon is used only when one is cached under "typen/" + medientyp + ".png"; otherwise
    	// the generic "xtypen.png" icon from iconPath is shown.
    	if (!mediaString.equals("") && AppSettings.getImageCache().get("typen/" + mediaString + ".png") != null) {
    		
    		mediaIcon = new JLabel(new ImageIcon((Image) AppSettings.getImageCache().get("typen/" + mediaString + ".png")));
    	} else {
    		
    		mediaIcon = new JLabel(new ImageIcon((Image) (AppSettings.getImageCache().get(AppSettings.iconPath + "xtypen.png"))));
    	}
	    mediaIcon.setPreferredSize(new Dimension(90, 58));
	    mediaIcon.setOpaque(true);
	    mediaIcon.setBackground(AppSettings.backgroundColor);
	    mediaIcon.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));
	    mediaIcon.setToolTipText(AppSettings.mediaTooltips.get(mediaString));
    	
    	String languageString = movieData.get("sprache").toString();
        String[] languageArray = languageString.split(";");
    	// One grid row per ";"-separated entry, so each language gets its own line in the scroll
    	// pane.
    	JPanel languagePanel = new JPanel(new GridLayout(languageArray.length, 1));
    	
    	// An empty string, or one equal to "keine " plus the language label, shows a single
    	// placeholder line.
    	if (languageString.equals("") || languageString.equals("keine " + AppSettings.labels.get("sprache"))) {
    		
            final JLabel languageLabel = new JLabel(" keine " + AppSettings.labels.get("sprache"));
            languageLabel.setFont(AppSettings.textFont);
            languageLabel.setForeground(AppSettings.textColor);
            languagePanel.add(languageLabel);
    	} else {
    		
	        for (int i = 0; i < languageArray.length; i++) {
	        	
	            final JLabel languageLabel = new JLabel();
	            
	            String language = "";
	            // An entry like "Deutsch (DE/AT)" yields the code "DE-AT", looked up as
	            // "audio/DE-AT.png"; the text is the part before "(". Entries without exactly one
	            // "(" look up an empty code.
	            String[] parts = languageArray[i].split("\\(");
	            
	            if (parts.length == 2) {
	            	
	            	language = parts[1].replace(")", "").replace("/", "-");
	            }
	            
	            if (AppSettings.getImageCache().get("audio/" + language + ".png") != null) {
	            	
	            	languageLabel.setText(parts[0]);
	            	languageLabel.setIcon(new ImageIcon((Image) AppSettings.getImageCache().get("audio/" + language + ".png")));
	            } else {
	            	
	            	if (languageString == null) {
	            		
		            	languageLabel.setText("");
	            	} else {
	            		
		            	// Without a matching flag icon, the full entry is shown with the generic
		            	// "Sonstige Sprache" icon.
		            	languageLabel.setText(languageArray[i]);
		            	languageLabel.setIcon(new ImageIcon((Image) AppSettings.getImageCache().get("audio/Sonstige Sprache.png")));
	            	}
	            }
	            languageLabel.setFont(AppSettings.textFont);
	            languageLabel.setForeground(AppSettings.textColor);
	            languageLabel.setVerticalAlignment(SwingConstants.TOP);
	            // The tooltip always shows the whole raw entry, including the part the label
	            // omits.
	            languageLabel.setToolTipText(languageArray[i]);
	            languagePanel.add(languageLabel);
	        }
    	}
    	languagePanel.setBackground(AppSettings.backgroundColor);
    	
	    JScrollPane languageScrollPane = new JScrollPane(languagePanel, opaque, 31);	// AutoScroll
	    languageScrollPane.setPreferredSize(new Dimension(227, 58));
	    languageScrollPane.setHorizontalScrollBarPolicy(31);	// disable horizontal scrollbar
	    languageScrollPane.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));
	    
	    JPanel icons = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	    icons.setPreferredSize(new Dimension(318, 58));
	    icons.add(mediaIcon);
	    icons.add(languageScrollPane);
	    
	    return icons;
    }
    
    
	/**
	 * createContentPanel
	 */
	private JPanel createContentPanel(int width, int height, int opaque) {
		
		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new BorderLayout());
	    contentPanel.setBackground(AppSettings.panelBackground);
	    contentPanel.setPreferredSize(new Dimension(width, height));
	    
		// Kept as a field; each call replaces it with the newest plot pane.
		this.contentPane = new JEditorPane();
		this.contentPane.setContentType("text/html");
		// Same HTML escaping as the title: double spaces are kept and newlines become line breaks.
		contentPane.setText("<html>" + this.movieData.get("inhalt").replace("  ", "&nbsp;&nbsp;").replace("\n", "<br>") + "</html>");
		
		contentPane.setBackground(AppSettings.panelBackground);
	    contentPane.setEditable(false);
	    contentPane.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
	    contentPane.setFont(AppSettings.textFont);
	    contentPane.setForeground(AppSettings.textColor);
	    contentPane.setBackground(AppSettings.backgroundColor);
	    contentPane.setSelectedTextColor(AppSettings.selectionColor);

	    contentPane.addMouseListener(new ContextMenuListener());
	    contentPane.setCaretPosition(0);
	    // Only ACTIVATED events open the link, so hovering over a link does nothing.
	    contentPane.addHyperlinkListener(new HyperlinkListener() {

			@Override
			public void hyperlinkUpdate(HyperlinkEvent e) {
				
				if (HyperlinkEvent.EventType.ACTIVATED.equals(e.getEventType())) {

					AppUtils.openBrowser(e.getURL().toString());
				}
			}
	    });

	    JScrollPane contentPanelPane = new JScrollPane(contentPane, opaque, 31);	// AutoScroll
	    contentPanelPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), AppSettings.labels.get("inhalt") + ":"));
	    
	    contentPanel.add(contentPanelPane, BorderLayout.CENTER);

	    if (AppSettings.showAuthor) {
	    	
	    	JLabel authorLabel = null;
	    	
	    	if (movieData.get("authornick") != null) {

	    		DatabaseUtil util = new DatabaseUtil();
    			
	    		// A non-blank, all-digit authorid turns the nick into a link to that user's
	    		// profile; otherwise the nick is shown as plain text.
	    		if (!movieData.get("authorid").toString().trim().isEmpty() && movieData.get("authorid").toString().matches("[0-9]*")) {
	    			
	    			authorLabel = util.createLinkLabel("https://www.ofdb.de/usercenter/info.php?uid=" + movieData.get("authorid"), movieData.get("authornick"), false, true);
	    		} else {
	    			
	    			authorLabel = new JLabel(movieData.get("authornick"));
	    		}
	    	}
	    	
	        // The author line sits at the bottom of the plot panel only when the nick is
	        // non-empty.
	        if (!movieData.get("authornick").equals("")) {
		        
		        JPanel authorPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		        
		        JLabel textLabel = new JLabel(" " + AppSettings.labels.get("inhalt") + " von: ");
		        textLabel.setFont(AppSettings.textFont);
		        textLabel.setForeground(AppSettings.textColor);

		        authorPanel.add(textLabel);
		        authorPanel.add(authorLabel);
		    
		        contentPanel.add(authorPanel, BorderLayout.PAGE_END);
	        }
	     }
	    
	    return contentPanel;
	}
	

	/**
	 * createCastPanel
	 */
	private JPanel createCastPanel(int width, int height, int opaque) {
		
		JPanel castPanel = new JPanel();
		castPanel.setLayout(new BorderLayout());
	    castPanel.setPreferredSize(new Dimension(width, height));

	    // HTML content allows links in the cast list, which the hyperlink listener opens in the
	    // browser.
	    JEditorPane castArea = new JEditorPane();
	    castArea.setContentType("text/html");
	    // Drops everything from the first "&raquo" entity on, together with any commas or spaces
	    // before it.
	    castArea.setText("<html>"+ this.movieData.get("darsteller").replaceAll("[,\\s]*\\&raquo.*", "").replace("  ", "&nbsp;&nbsp;").replace("\n", "<br>") + "</html>");
	    
	    castArea.setBackground(AppSettings.panelBackground);
	    castArea.setEditable(false);
	    castArea.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
	    castArea.setFont(AppSettings.textFont);
	    castArea.setForeground(AppSettings.textColor);
	    castArea.setBackground(AppSettings.backgroundColor);
	    castArea.setSelectedTextColor(AppSettings.selectionColor);

	    castArea.setCaretPosition(0);
	    castArea.addHyperlinkListener(new HyperlinkListener() {

			@Override
			public void hyperlinkUpdate(HyperlinkEvent e) {
				
				if (HyperlinkEvent.EventType.ACTIVATED.equals(e.getEventType())) {

					AppUtils.openBrowser(e.getURL().toString());
				}
			}
	    });
	    castArea.addMouseListener(new ContextMenuListener());

	    JScrollPane castScrollPane = new JScrollPane(castArea, opaque, 31);	// AutoScroll
	    castScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), AppSettings.labels.get("darsteller") + ":"));
	    
	    castPanel.add(castScrollPane, BorderLayout.CENTER);

	    return castPanel;
	}
	

	/**
	 * createAlternativeTitlesPanel
	 */
	private JPanel createAlternativeTitlesPanel() {
		
		JPanel titlesPanel = new JPanel();
		titlesPanel.setLayout(new BorderLayout());
	    titlesPanel.setPreferredSize(new Dimension(442, 132));
	    
		// Alternative titles are stored "|"-separated and shown one per line.
		JTextArea titlesArea = new JTextArea(movieData.get("alternativtitel").replace("|", "\n"));
		titlesArea.setEditable(false);
		titlesArea.setLineWrap(true);
		titlesArea.setWrapStyleWord(true);
		titlesArea.setFont(AppSettings.textFont);
		titlesArea.setForeground(AppSettings.textColor);
		titlesArea.setBackground(AppSettings.backgroundColor);
		titlesArea.setSelectedTextColor(AppSettings.selectionColor);
		titlesArea.addMouseListener(new ContextMenuListener());

		
		JScrollPane titlesScrollPane = new JScrollPane();
		titlesScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), AppSettings.labels.get("alternativtitel") + ":"));
		titlesScrollPane.setViewportView(titlesArea);

		titlesPanel.add(titlesScrollPane, BorderLayout.CENTER);
        
        return titlesPanel;
	}
	
	
	/**
	 * createAvailabilityPanel
	 */
	private JPanel createAvailabilityPanel() {
		
		// symlink and symlink2 must both be present; either being non-empty counts as playable.
		String symlink = movieData.get("symlink");
		String availability = "";
		
		if (movieData.get("verliehen_am") != null && !movieData.get("verliehen_am").equals("")) {
			
			// A non-empty loan date takes precedence over the link state: the text names the
			// borrower and the date formatted without time.
			availability = "Ausgeliehen an " + movieData.get("verliehen_an") + " am " + AppUtils.formatDate(movieData.get("verliehen_am"), false);
		} else {
			
			availability = "Vorhanden und " + (!symlink.equals("") || !movieData.get("symlink2").equals("") ? "zum sofortigen Abspielen bereit" : "nicht verlinkt");
		}
		
		JTextField availabilityField = new JTextField(availability);
		availabilityField.setEditable(false);
		availabilityField.setFont(AppSettings.textFont);
		availabilityField.setForeground(AppSettings.textColor);
		availabilityField.setBackground(AppSettings.backgroundColor);
		availabilityField.setSelectedTextColor(AppSettings.selectionColor);
		availabilityField.setPreferredSize(new Dimension(329, 20));
		availabilityField.setCaretPosition(0);
		availabilityField.addMouseListener(new ContextMenuListener());
		
		JLabel quantityLabel = new JLabel(AppSettings.labels.get("anzahl") + ":");
		quantityLabel.setPreferredSize(new Dimension(51, 20));
		quantityLabel.setFont(AppSettings.labelFont);
		quantityLabel.setForeground(AppSettings.labelColor);
		
		JTextField quantityField = new JTextField(movieData.get("anzahl"));
		quantityField.setEditable(false);
		quantityField.setFont(AppSettings.textFont);
		quantityField.setForeground(AppSettings.textColor);
		quantityField.setBackground(AppSettings.backgroundColor);
		quantityField.setSelectedTextColor(AppSettings.selectionColor);
		quantityField.setPreferredSize(new Dimension(42, 20));
		quantityField.setCaretPosition(0);
		quantityField.addMouseListener(new ContextMenuListener());
		
		JTextField locationField = new JTextField(movieData.get("ort"));
		locationField.setEditable(false);
		locationField.setFont(AppSettings.textFont);
		locationField.setForeground(AppSettings.textColor);
		locationField.setBackground(AppSettings.backgroundColor);
		locationField.setSelectedTextColor(AppSettings.selectionColor);
		locationField.setPreferredSize(new Dimension(329, 20));
		locationField.setCaretPosition(0);
		locationField.addMouseListener(new ContextMenuListener());

		// Together with the further-info and fallback paths in the constructor, this runs once per
		// dialog, so these fields always refer to the visible boxes or to the hidden ones.
		seenCheckBox = new JCheckBox();
		seenCheckBox.setPreferredSize(new Dimension(17, 18));
		seenCheckBox.setFocusPainted(false);
		seenCheckBox.setBackground(AppSettings.checkBoxBackground);
		seenCheckBox.setEnabled(true);
		// Selection is applied before the item listener is added, so building the panel does not
		// relabel the close buttons.
		if (movieData.get("gesehen") != null && movieData.get("gesehen").equals("1")) {
			
			seenCheckBox.setSelected(true);
		}
		seenCheckBox.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				
				updateCloseLabel();
			}
		});
		
		JLabel seenLabel = new JLabel(AppSettings.labels.get("gesehen"), SwingConstants.CENTER);
		seenLabel.setPreferredSize(new Dimension(76, 18));
		seenLabel.setFont(AppSettings.textFont);
		seenLabel.setForeground(AppSettings.textColor);
		seenLabel.setBorder(new EmptyBorder(0, 0, 2, 0));
		// Left-clicking the label toggles the checkbox, which fires its item listener just like a
		// direct click.
		seenLabel.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
				
				if (e.getButton() == MouseEvent.BUTTON1) {
					
					seenCheckBox.setSelected(!seenCheckBox.isSelected());
				}
			}
		});
		
		JPanel seenPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		seenPanel.setPreferredSize(new Dimension(95, 20));
		seenPanel.setBackground(AppSettings.checkBoxBackground);
		seenPanel.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));
		
		seenPanel.add(seenLabel);
		seenPanel.add(seenCheckBox);

		protectedCheckBox = new JCheckBox();
		protectedCheckBox.setPreferredSize(new Dimension(17, 18));
		protectedCheckBox.setFocusPainted(false);
		protectedCheckBox.setBackground(AppSettings.checkBoxBackground);
		protectedCheckBox.setEnabled(true);
		if (movieData.get("uschutz") != null && movieData.get("uschutz").equals("1")) {

			protectedCheckBox.setSelected(true);
		}
		protectedCheckBox.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				
				updateCloseLabel();
			}
		});
		
		JLabel protectedLabel = new JLabel(AppSettings.labels.get("uschutz"), SwingConstants.CENTER);
		protectedLabel.setPreferredSize(new Dimension(76, 18));
		protectedLabel.setFont(AppSettings.textFont);
		protectedLabel.setForeground(AppSettings.textColor);
		protectedLabel.setBorder(new EmptyBorder(0, 0, 2, 0));
		protectedLabel.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
				
				if (e.getButton() == MouseEvent.BUTTON1) {
					
					protectedCheckBox.setSelected(!protectedCheckBox.isSelected());
				}
			}
		});
		
		JPanel protectedPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		protectedPanel.setPreferredSize(new Dimension(95, 20));
		protectedPanel.setBackground(AppSettings.checkBoxBackground);
		protectedPanel.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));

		protectedPanel.add(protectedLabel);
		protectedPanel.add(protectedCheckBox);
		
		// Three rows in a 442-wide flow: availability plus quantity, location plus the seen box,
		// number plus the protected box.
		JPanel availabilityPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
		availabilityPanel.setPreferredSize(new Dimension(442, 100));
		String title = "Verf\u00fcgbarkeit / " + AppSettings.fieldLabels.get("ort") + " / " + AppSettings.fieldLabels.get("nr") + ":";
		availabilityPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), title));
		
		availabilityPanel.add(availabilityField);
		availabilityPanel.add(new JLabel() {{setPreferredSize(new Dimension(6, 20));}});
		availabilityPanel.add(quantityLabel);
		availabilityPanel.add(quantityField);
		availabilityPanel.add(locationField);
		availabilityPanel.add(new JLabel() {{setPreferredSize(new Dimension(4, 20));}});
		availabilityPanel.add(seenPanel);
		
		JTextField numberField = new JTextField(movieData.get("nr"));
		numberField.setEditable(false);
		numberField.setFont(AppSettings.textFont);
		numberField.setForeground(AppSettings.textColor);
		numberField.setBackground(AppSettings.backgroundColor);
		numberField.setSelectedTextColor(AppSettings.selectionColor);
		numberField.setPreferredSize(new Dimension(329, 20));
		numberField.setCaretPosition(0);
		numberField.addMouseListener(new ContextMenuListener());
		availabilityPanel.add(numberField);
		
		availabilityPanel.add(new JLabel() {{setPreferredSize(new Dimension(4, 20));}});
		availabilityPanel.add(protectedPanel);
        
        return availabilityPanel;
	}
	
	
	/**
	 * createCommentPanel
	 */
	private JPanel createCommentPanel(int width, int height) {
		
		// Shared by the overview (height 72) and the own-info tab (height 613); the width is
		// always 442.
		JScrollPane commentScrollPane = new JScrollPane();
		commentScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), AppSettings.labels.get("comment") + ":"));
		
		JEditorPane commentArea = new JEditorPane();
		commentArea.setContentType("text/html");
		// Same HTML escaping as the plot, so links in the comment become clickable via the
		// listener below.
		commentArea.setText("<html>" + movieData.get("comment").replace("  ", "&nbsp;&nbsp;").replace("\n", "<br>") + "</html>");
		commentArea.setBackground(AppSettings.panelBackground);
		commentArea.setEditable(false);
		commentArea.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
		commentArea.setFont(AppSettings.textFont);
		commentArea.setForeground(AppSettings.textColor);
		commentArea.setBackground(AppSettings.backgroundColor);
		commentArea.setSelectedTextColor(AppSettings.selectionColor);
		commentArea.addMouseListener(new ContextMenuListener());
		commentArea.setCaretPosition(0);
		commentArea.addHyperlinkListener(new HyperlinkListener() {

			@Override
			public void hyperlinkUpdate(HyperlinkEvent e) {
				
				if (HyperlinkEvent.EventType.ACTIVATED.equals(e.getEventType())) {

					AppUtils.openBrowser(e.getURL().toString());
				}
			}
		});
		

		commentScrollPane.setViewportView(commentArea);
		
        JPanel commentPanel = new JPanel();
        commentPanel.setLayout(new BorderLayout());
        commentPanel.add(commentScrollPane, BorderLayout.CENTER);
        commentPanel.setPreferredSize(new Dimension(442, height));
        
        return commentPanel;
	}
	
	
	/**
	 * createRatingPanel
	 */
	private JPanel createRatingPanel(DatabaseUtil util, String ratingMark, String ratingPlace, String ratingCount, String ratingWord, Color iconColor, int width) {
		
		// Builds one rating box from three keys: the note drawn as a bar, plus place and vote
		// count below it.
		JPanel icon = util.createRatingPanel(movieData.get(ratingMark), iconColor, AppSettings.panelBackground, 150, 10, 10);
	    // The tooltip prefix comes from ratingWord: "ofdbwort.png" gives "OFDb-Note: " and
	    // "imdbwort.png" gives "IMDb-Note: ".
	    icon.setToolTipText(ratingWord.substring(0, 3).toUpperCase() + "b-Note: " + movieData.get(ratingMark));
		
	    JLabel label1 = new JLabel(AppSettings.labels.get(ratingPlace) + ":");
	    label1.setFont(AppSettings.textFont);
	    label1.setForeground(AppSettings.textColor);
	    
	    JLabel label2 = new JLabel(AppUtils.formatNumber(movieData.get(ratingPlace)));
	    label2.setFont(AppSettings.textFont);
	    label2.setForeground(AppSettings.textColor);
	    
	    JLabel label3 = new JLabel(AppSettings.labels.get(ratingCount) + ":");
	    label3.setFont(AppSettings.textFont);
	    label3.setForeground(AppSettings.textColor);
	    
	    // Thousands commas are removed before formatting. Example: "12,345" is passed as "12345".
	    JLabel label4 = new JLabel(AppUtils.formatNumber(movieData.get(ratingCount).replaceAll(",", "")));
	    label4.setFont(AppSettings.textFont);
	    label4.setForeground(AppSettings.textColor);
	    
	    // The value column is as wide as the wider of place and votes; the label column takes the
	    // votes label width plus 1.
	    int width1 = label4.getPreferredSize().width > label2.getPreferredSize().width ? label4.getPreferredSize().width : label2.getPreferredSize().width;
	    int height = label1.getPreferredSize().height + label3.getPreferredSize().height;
	    
	    JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	    valuePanel.setPreferredSize(new Dimension(width1, height));
	    valuePanel.add(label2);
	    valuePanel.add(label4);
	    
	    JPanel labelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	    // Both columns are as tall as the two label rows, so each label lines up with its value.
	    labelPanel.setPreferredSize(new Dimension(label3.getPreferredSize().width + 1, height));
	    labelPanel.add(label1);
	    labelPanel.add(label3);
	    
	    int width2 = width1 + (label3.getPreferredSize().width + 1);
	    
	    JPanel placeVotesPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	    placeVotesPanel.setPreferredSize(new Dimension(width2, height));
	    placeVotesPanel.add(labelPanel);
	    placeVotesPanel.add(valuePanel);
	    
	    // The row width is clamped to 150–208 pixels; placeVotesPanel keeps the unclamped size set
	    // above.
	    int width3 = 208;
	    
		if (width2 < 150) {
			
			width2 = 150;
		}
		if (width2 > width3) {
			
			width2 = width3;
		}
		
		JPanel ratingPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	    
	    // The link's movieData key is the first four letters of ratingWord, for example "ofdb" or
	    // "imdb".
	    JLabel ATipLink = util.createLinkLabel(movieData.get(ratingWord.substring(0, 4)), "links/" + ratingWord, true, (AppSettings.getDisplayFlags()[2] == 1));
	    
	    JLabel ratingLabel = new JLabel("Note: " + movieData.get(ratingMark), SwingConstants.CENTER);
	    ratingLabel.setFont(AppSettings.noteFont);
	    ratingLabel.setForeground(AppSettings.noteColor);
	    // The note text fills whatever width the link icon leaves in the row.
	    ratingLabel.setPreferredSize(new Dimension(width2 - ATipLink.getPreferredSize().width, ratingLabel.getPreferredSize().height));

	    JPanel ratingTextPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	    ratingTextPanel.add(ATipLink);
	    ratingTextPanel.add(ratingLabel);

	    JLabel temp = null;
	    
	    int height1 = 2;
	    int height2 = 2;
	    int totalHeight = height + (ratingTextPanel.getPreferredSize().height + icon.getPreferredSize().height);
	    
	    // Two 2-pixel spacers are used by default, reduced to 1 each when the sum would exceed 90,
	    // and the total is then capped at 90. Example: 32 + 20 + 36 = 88 gives 92 with spacers, so
	    // they become 1 and the total is 90.
	    if ((totalHeight + height1 + height2) > 90) {
	    	
	    	height1 = height2 = 1;
	    } else if ((totalHeight + height1 + height2) > 90) {
	    	
	    	height1 = height2 = 0;
	    }
    
	    totalHeight += (height1 + height2); 
	    
	    if (totalHeight > 90) {
	    	
	    	totalHeight = 90;
	    }
	    
	    ratingPanel.setPreferredSize((new Dimension(width2, totalHeight)));
	    
	    // Abstand über dem Notentext
	    temp = new JLabel();	// dient als Platzhalter
	    temp.setPreferredSize(new Dimension(width2, height1));
	    ratingPanel.add(temp);
	    ratingPanel.add(ratingTextPanel);
	    
	    temp = new JLabel();	// dient als Platzhalter
	    temp.setPreferredSize(new Dimension(width2, height1));
	    ratingPanel.add(temp);
	    
	    ratingPanel.add(icon);
	    ratingPanel.add(placeVotesPanel);
	    
	    // GridBagLayout with no constraints centres the rating block in the 210×99 bordered box.
	    JPanel panel = new JPanel(new GridBagLayout());
	    panel.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));
	    panel.setPreferredSize(new Dimension(210, 99));
	    panel.add(ratingPanel);
	    
	    return panel;
	}

	
	/**
	 * createFileLinksPanel
	 */
	private JPanel createFileLinksPanel() {
    
		JPanel fileLinksPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
	    
	    // With neither link present, the box shows only the "kein …" text.
	    if (movieData.get("symlink").equals("") && movieData.get("symlink2").equals("")) {

	    	JLabel noSymlinkText = new JLabel("kein " + AppSettings.labels.get("symlink"));
	    	noSymlinkText.setFont(AppSettings.linkFont);
	    	noSymlinkText.setForeground(AppSettings.linkColor);
			fileLinksPanel.add(noSymlinkText);
			
	    	fileLinksPanel.setPreferredSize(new Dimension(225, noSymlinkText.getPreferredSize().height));
	    } else {
	        JPanel innerPanel = new JPanel();
    	    innerPanel.setBackground(AppSettings.panelBackground);
    	    
    	    // Each link counts 30 pixels of height; the width is the widest link text measured
    	    // with one reused label.
    	    int totalHeight = 0;
    	    int imageHeight = 30;
    	    int maxWidth = 0;
	        String link1 = "";
	        JLabel label = new JLabel();

	    	if (!movieData.get("symlink").equals("")) {
	    		
	    		// The displayed first link is the lowercased, formatted symlink; the label built
	    		// from it also receives the raw symlink appended.
	    		link1 = AppUtils.formatSymlink(movieData.get("symlink").toLowerCase());
				
			    label.setText(link1);
			    label.setFont(AppSettings.linkFont);
			    label.setForeground(AppSettings.linkColor);
			    
			    int width = (int) label.getPreferredSize().getWidth();
			    if (maxWidth < width) maxWidth = width;
	
			    totalHeight += imageHeight;
	    	}
	    	
	    	String[] link2 = null;
	    	int links = 0;
	    	
	    	if (!movieData.get("symlink2").equals("")) {
	    		
	    	    link2 = movieData.get("symlink2").split("\\|");
	    		links = link2.length;
	    		
	    	    for (int i = 0; i < links; i++) {
	    	    	
	    	    	String text = "Link: ";
	    	    	// The prefix before the first ": " names the link; entries without one are
	    	    	// measured as "Link: ".
	    	    	String[] linkSplit = link2[i].split(": ");
	    	    	
	    	    	if (linkSplit.length > 1) {

	    	    		text = linkSplit[0] + ": ";
	    	    	}

	    	    	label.setText(text);
				    label.setFont(AppSettings.linkFont);
				    label.setForeground(AppSettings.linkColor);
				    
				    int width2 = (int) label.getPreferredSize().getWidth();
				    if (maxWidth < width2) maxWidth = width2;
	    	    	
	    			totalHeight += imageHeight;
	    	    }
	    	    
	    	    // More than three links (over 90 pixels) need a scroll bar, so the text width is
	    	    // capped at 177, and in every case at 197. Example: symlink plus three extra links
	    	    // gives 120 pixels, so both caps apply.
	    	    if (totalHeight > 90 && maxWidth > 177) {
	    	    	
	    	    	maxWidth = 177;
	    	    }
	    	}
	    	
			if (maxWidth > 197) maxWidth = 197;
				    
		    
		    if (!link1.equals("")) {

		    	innerPanel.add(AppUtils.createSymlinkLabel(mainWindow, link1 + movieData.get("symlink"), maxWidth, ""));
		    }
	    	
    	    if (links > 0) {
        	    
	    		boolean styledOpened = AppUtils.hasStyledLinks(link2, links);

    	    	for (int i = 0; i < links; i++) {
	    			
    	    		// With styled links, the first nine entries get "s-typ-1" to "s-typ-9" and
    	    		// later ones "s-typ-"; otherwise every entry gets "letter".
    	    		String styledClicked = (styledOpened) ? ("s-typ-" + ((i < 9) ? (String.valueOf(i + 1)) : (""))) : ("letter");
    	    		
    	    		innerPanel.add(AppUtils.createSymlinkLabel(mainWindow, link2[i], maxWidth, styledClicked));
    	    	}
    	    }
    	    
    	    innerPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 5));
    	    innerPanel.setPreferredSize(new Dimension(maxWidth + 28, totalHeight + 5));
	    	
    	    boolean needsScrollPane = false;

    	    JScrollPane scrollPane = new JScrollPane();
    	    
			// Over 90 pixels of links go into a 225×97 scroll pane with a 10-pixel scroll step;
			// shorter lists are added directly.
			if (totalHeight > 90) {
				
				JPanel scrollPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
				scrollPanel.setBackground(AppSettings.panelBackground);
				scrollPanel.setPreferredSize(new Dimension(205, totalHeight + 5));
				
				scrollPanel.add(innerPanel);
				
				scrollPane.setPreferredSize(new Dimension(225, 97));
				scrollPane.setViewportView(scrollPanel);
				scrollPane.getVerticalScrollBar().setUnitIncrement(10);
				
				needsScrollPane = true;
			}
    	    
    		fileLinksPanel.add(needsScrollPane == true ? scrollPane : innerPanel);
	    }

	    // Same 227×99 bordered, centred box size as the own-rating box, so the ratings row lines
	    // up.
	    JPanel linkPanel = new JPanel(new GridBagLayout());
	    linkPanel.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));
	    linkPanel.setPreferredSize(new Dimension(227, 99));
	    linkPanel.add(fileLinksPanel);

	    return linkPanel;
	}

	
	/**
	 * createEanLabelPanel
	 */
	private JPanel createEanLabelPanel() {
		
		JTextField eanField = new JTextField(movieData.get("ean"));
		eanField.setEditable(false);
		eanField.setFont(AppSettings.textFont);
		eanField.setForeground(AppSettings.textColor);
		eanField.setBackground(AppSettings.backgroundColor);
		eanField.setSelectedTextColor(AppSettings.selectionColor);
		eanField.setPreferredSize(new Dimension(99, 20));
		eanField.setCaretPosition(0);
		eanField.addMouseListener(new ContextMenuListener());

		JTextField labelField = new JTextField(movieData.get("label"));
		labelField.setEditable(false);
		labelField.setFont(AppSettings.textFont);
		labelField.setForeground(AppSettings.textColor);
		labelField.setBackground(AppSettings.backgroundColor);
		labelField.setSelectedTextColor(AppSettings.selectionColor);
		labelField.setPreferredSize(new Dimension(327, 20));
		labelField.setCaretPosition(0);
		labelField.addMouseListener(new ContextMenuListener());
    	
		// The 442×44 box holds the 99-pixel EAN, a 4-pixel gap and the 327-pixel label on one row.
		JPanel eanLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		eanLabelPanel.setPreferredSize(new Dimension(442, 44));
		eanLabelPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), AppSettings.fieldLabels.get("ean") + " und " + AppSettings.fieldLabels.get("label") + ":"));
		
		eanLabelPanel.add(eanField);
		eanLabelPanel.add(new JLabel() {{setPreferredSize(new Dimension(4, 20));}});
		eanLabelPanel.add(labelField);
    	
        return eanLabelPanel;
	}


	/**
	 * createCheckBoxPanel
	 */
	private JPanel createCheckBoxPanel(String key) {
		
		JCheckBox checkBox = new JCheckBox();
		checkBox.setPreferredSize(new Dimension(17, 18));
		checkBox.setFocusPainted(false);	// kein Fokushinweis auf Knopf
		// Disabled: these own-info flags are display-only, unlike the three flags that saveChanges
		// writes.
		checkBox.setEnabled(false);
		checkBox.setBackground(AppSettings.backgroundColor);
		if (movieData.get(key) != null && movieData.get(key).equals("1")) {

			checkBox.setSelected(true);
		}
		
		JLabel checkBoxLabel = new JLabel(AppSettings.labels.get(key), SwingConstants.CENTER);
		checkBoxLabel.setPreferredSize(new Dimension(99, 19));
		checkBoxLabel.setFont(AppSettings.textFont);
		checkBoxLabel.setForeground(AppSettings.textColor);
		checkBoxLabel.setBorder(new EmptyBorder(0, 0, 2, 0));

	    JPanel checkBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	    checkBoxPanel.setPreferredSize(new Dimension(119, 20));
	    checkBoxPanel.setBackground(AppSettings.backgroundColor);
	    checkBoxPanel.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));

	    checkBoxPanel.add(checkBoxLabel);
	    checkBoxPanel.add(checkBox);
	    
	    return checkBoxPanel;
	}
	

	/**
	 * createTrackPanel
	 */
	private JPanel createTrackPanel(String index) {
		
		String datefield = "datefield" + index;
		// Index n maps to checkbox 2n−1 and 2n. Example: "3" uses checkbox5, checkbox6, combobox3,
		// textfield3 and datefield3.
		int number = Integer.valueOf(index) << 1;
		String name1 = "checkbox" + String.valueOf(number - 1); 
		String name2 = "checkbox" + String.valueOf(number); 
		String name3 = "combobox" + index;
		String name4 = "textfield" + index;

	    // One 430×75 flow: date and two checkboxes on the first row, then the combobox and
	    // textfield rows.
	    JPanel splitPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
	    splitPanel.setPreferredSize(new Dimension(430, 75));

	    splitPanel.add(CsvImportDialog.createLabel(AppSettings.labels.get(datefield) + ":", 103, 20, true));
	    splitPanel.add(CsvImportDialog.createReadOnlyField(AppUtils.formatDate(movieData.get(datefield), false), 84));
	    
	    splitPanel.add(CsvImportDialog.createSpacer(2, 19));
	    splitPanel.add(createCheckBoxPanel(name1));
	    
	    splitPanel.add(CsvImportDialog.createSpacer(2, 19));
	    splitPanel.add(createCheckBoxPanel(name2));
	    
	    splitPanel.add(CsvImportDialog.createLabel(AppSettings.labels.get(name3) + ":", 103, 18, true));
	    splitPanel.add(CsvImportDialog.createReadOnlyField(movieData.get(name3), 326));
	    
	    splitPanel.add(CsvImportDialog.createLabel(AppSettings.labels.get(name4) + ":", 103, 20, true));
	    splitPanel.add(CsvImportDialog.createReadOnlyField(movieData.get(name4), 326));

	    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
	    panel.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));
	    panel.setPreferredSize(new Dimension(437, 81));
	    panel.add(splitPanel);
	    
	    return panel;
	}
	
	
	/**
	 * createTextAreaPanel
	 */
	private JPanel createTextAreaPanel(String key) {

	    JTextArea textArea = new JTextArea(movieData.get(key));
	    // The component is named after its key, so it can be identified by that key.
	    textArea.setName(key);
	    textArea.setFont(AppSettings.textFont);
	    textArea.setForeground(AppSettings.textColor);
	    textArea.setRows(5); // # Anzahl der Zeilen in dem Feld
	    textArea.setColumns(50); // # Anzahl der Spalten in dem Feld
	    textArea.setEditable(false);
	    textArea.setLineWrap(true); // Fügt automatisch einen Zeilenumbruch ein
	    textArea.setWrapStyleWord(true);
	    textArea.setBackground(AppSettings.backgroundColor);
	    textArea.setSelectedTextColor(AppSettings.selectionColor);
	    textArea.addMouseListener(new ContextMenuListener());

	    // 442×134 with no horizontal bar; line wrapping keeps long text inside the width.
	    JScrollPane scrollPane = new JScrollPane();
	    scrollPane.setPreferredSize(new Dimension(442, 134));
	    scrollPane.setViewportView(textArea);
	    scrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), AppSettings.labels.get(key) + ":"));
	    scrollPane.setHorizontalScrollBarPolicy(31);	// disable horizontal scrollbar

	    JPanel textPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	    textPanel.add(scrollPane);
	    
	    return textPanel;
	}
	
	
	/**
	 * reopenAt
     */
    private void reopenAt(int id) {
		
    	// close() is not called, so bounds are not saved and the main window stays disabled; the
    	// new dialog's constructor disables it again.
    	this.dialog.dispose();
    	
        // Selects the target row in the main table first, because the new dialog loads
        // AppState.selectedId.
        mainWindow.selectRow(id);

		// The new dialog reopens on the tab whose title starts with the same letter as the current
		// one.
		new MovieDetailsDialog(mainWindow, this.database.getMovie(null, AppState.selectedId), this.tabbedPane.getTitleAt(this.tabbedPane.getSelectedIndex()).substring(0,1));
	}
	
	
	/**
	 * navigate
     */
	private void navigate(boolean forward) {

		// MovieSaver.moveSelection(forward) runs first so AppState.selectedId names the
		// neighbouring movie that the new dialog loads; the old dialog was disposed by the button
		// handler.
		new MovieSaver(mainWindow).moveSelection(forward);
		new MovieDetailsDialog(mainWindow, this.database.getMovie(null, AppState.selectedId), this.tabbedPane.getTitleAt(this.tabbedPane.getSelectedIndex()).substring(0,1));
	}
	
	
	/**
	 * Save-Changes
	 * 
	 * @param format3dValue 3D
	 * @param seenValue Gesehen
	 * @param protectedValue Jugendschutz
     */
	private void saveChanges(String format3dValue, String seenValue, String protectedValue) {
		
		boolean updateInPlace = true;
		// Decides between patching table cells and reloading the main window. A reload is needed
		// when the column reported by AppUtils.getChangedField is "edited", or is one of the three
		// flags and that flag's value changes.
		String selectedColumn = AppUtils.getChangedField();
		
		if (selectedColumn.equals("edited")) {
			
			updateInPlace = false;
		} else if (selectedColumn.equals("format3d") && !movieData.get("format3d").equals(format3dValue)) {
			
			updateInPlace = false;
		} else if (selectedColumn.equals("gesehen") && !movieData.get("gesehen").equals(seenValue)) {
			
			updateInPlace = false;
		} else if (selectedColumn.equals("uschutz") && !movieData.get("uschutz").equals(protectedValue)) {
			
			updateInPlace = false;
		}
		
		// The map is updated first because the UPDATE statement below reads its values back from
		// it. edited becomes the current time in epoch milliseconds.
		movieData.put("format3d", format3dValue);
		movieData.put("gesehen", seenValue);
		movieData.put("uschutz", protectedValue);
		movieData.put("edited", String.valueOf(new Date().getTime()));
		
        try {
        	
    		// In cross-database search, ids above 1000000 carry a table index in their millions
    		// part. Example: id 2000042 uses tableNames key 2. All other ids use the active
    		// database.
    		String statement = "UPDATE " + (AppState.crossDatabaseSearch && AppState.selectedId > 1000000 ? AppState.tableNames.get(AppState.selectedId / 1000000) : AppSettings.activeDatabase)+ " SET "
    				+ "gesehen = '" + movieData.get("gesehen")
    				+ "', uschutz = '" + movieData.get("uschutz")
    				+ "', format3d = '" + movieData.get("format3d")
    				+ "', edited = '" + movieData.get("edited")
    				+ "' WHERE id = " + movieData.get("id");
    		
    		// The UPDATE text is handed to database.deleteRecord; an exception is only printed,
    		// and the table update below still runs.
    		this.database.deleteRecord(statement);
        } catch (Exception exc) {
        	
            exc.printStackTrace();
        }
        
        if (updateInPlace) {
        
			// Cells are patched only when AppState.currentTab is 0 or greater than 4.
			if (AppState.currentTab == 0 || AppState.currentTab > 4) {
		        
				if (AppState.splitView) {
			        
					// In split view, the first splitColumnCount field keys belong to mainTable and
					// the rest to secondTable at an offset. Example: with 3 split columns, key
					// index 5 goes to secondTable column 2. Both use mainTable's selected row.
					for (int i = 0; i < AppState.splitColumnCount; i++) {
						
						switch (AppSettings.getFieldKeys()[i]) {
						
							case "format3d":
								AppState.mainTable.setValueAt(format3dValue, AppState.mainTable.getSelectedRow(), i);
								break;
							case "gesehen":
								AppState.mainTable.setValueAt(seenValue, AppState.mainTable.getSelectedRow(), i);
								break;
							case "uschutz":
								AppState.mainTable.setValueAt(protectedValue, AppState.mainTable.getSelectedRow(), i);
								break;
							case "edited":
								AppState.mainTable.setValueAt(movieData.get("edited"), AppState.mainTable.getSelectedRow(), i);
								break;
						}
					}

					for (int i = AppState.splitColumnCount; i < AppSettings.getFieldKeys().length; i++) {
						
						switch (AppSettings.getFieldKeys()[i]) {
						
							case "format3d":
								AppState.secondTable.setValueAt(format3dValue, AppState.mainTable.getSelectedRow(), i - AppState.splitColumnCount);
								break;
							case "gesehen":
								AppState.secondTable.setValueAt(seenValue, AppState.mainTable.getSelectedRow(), i - AppState.splitColumnCount);
								break;
							case "uschutz":
								AppState.secondTable.setValueAt(protectedValue, AppState.mainTable.getSelectedRow(), i - AppState.splitColumnCount);
								break;
							case "edited":
								AppState.secondTable.setValueAt(movieData.get("edited"), AppState.mainTable.getSelectedRow(), i - AppState.splitColumnCount);
								break;
						}
					}
				} else {
	        	
					for (int i = 0; i < AppSettings.getFieldKeys().length; i++) {
						
						switch (AppSettings.getFieldKeys()[i]) {
						
							case "format3d":
								AppState.mainTable.setValueAt(format3dValue, AppState.mainTable.getSelectedRow(), i);
								break;
							case "gesehen":
								AppState.mainTable.setValueAt(seenValue, AppState.mainTable.getSelectedRow(), i);
								break;
							case "uschutz":
								AppState.mainTable.setValueAt(protectedValue, AppState.mainTable.getSelectedRow(), i);
								break;
							case "edited":
								AppState.mainTable.setValueAt(movieData.get("edited"), AppState.mainTable.getSelectedRow(), i);
								break;
						}
					}
				}
			}
	        // After patching in place, a DetailView is constructed with the updated map and the
	        // main window.
	        new DetailView(movieData, this.mainWindow);
		} else {

			// Otherwise the whole main window is reloaded through AppUtils.reloadMainWindow.
			AppUtils.reloadMainWindow(this.mainWindow);
		}
	}

	
	/**
	 * updateCloseLabel
     */
	private void updateCloseLabel() {

		// Compares each checkbox with its stored value, where only "1" counts as set. Any
		// difference switches all close buttons to the assume-and-close label, which their
		// handlers test before saving.
		boolean same = true;
		String labelString = Messages.get("MOVIE_DETAILS.BUTTONS.ASSUME_AND_CLOSE");
		
		if (movieData.get("format3d") != null && movieData.get("format3d").equals("1")) {
			
			if (!format3dCheckBox.isSelected()) {
				
				same = false;
			}
		} else {
			
			if (format3dCheckBox.isSelected()) {
				
				same = false;
			}
		}
		
		if (movieData.get("gesehen") != null && movieData.get("gesehen").equals("1")) {
			
			if (!seenCheckBox.isSelected()) {
				
				same = false;
			}
		} else {
			
			if (seenCheckBox.isSelected()) {
				
				same = false;
			}
		}
		
		// uschutz is compared only while no difference has been found; the outcome is the same
		// because one difference already decides the label.
		if (same) {
			
			if (movieData.get("uschutz") != null && movieData.get("uschutz").equals("1")) {
				
				if (!protectedCheckBox.isSelected()) {
					
					same = false;
				}
			} else {
				
				if (protectedCheckBox.isSelected()) {
					
					same = false;
				}
			}
		}
		
		if (same) {
			
			labelString = Messages.get("MOVIE_DETAILS.BUTTONS.CLOSE");
		}
		
		// closeButtonOverview always exists; the other two are touched only when their tabs were
		// built.
		closeButtonOverview.setText(labelString);
		
		if (hasFurtherInfo) {

			closeButtonInfo.setText(labelString);
			// While a flag differs, the edit field previews the current time; once everything
			// matches again, it returns to the stored edited value.
			editedField.setText(AppSettings.labels.get("edited") + ": " + AppUtils.formatDate((same ? movieData.get("edited").toString() : String.valueOf(new Date().getTime())), true));
		}

		if (hasCovers || hasOwnInfo) {

			closeButtonCover.setText(labelString);
		}
		
		// Cover-Panel neu aufbauen
		coverPanel.removeAll();
		coverPanel.add(AppUtils.createCoverPanel(coverPanel, movieData.get("titel").toString(), movieData.get("ofdb"), String.valueOf(AppSettings.posterDir) + movieData.get("bild").toString(), movieData.get("cover_front").toString(), movieData.get("cover_back").toString(), movieData.get("cut").toString(), movieData.get("indiziert").toString(), seenCheckBox.isSelected(), protectedCheckBox.isSelected(), format3dCheckBox.isSelected(), movieData.get("regionalcode").toString(), 1, ((AppSettings.getDisplayFlags()[2] == 1) ? true : false)));
		// After removeAll and re-adding, repaint and revalidate make the rebuilt cover display
		// visible.
		coverPanel.repaint();
		coverPanel.revalidate();
	}
	
	
	/**
	 * Kontextmenü für Textfelder
	 */
    final class ContextMenuListener extends MouseAdapter {
    	@Override
        public void mouseClicked(MouseEvent e) {
        	
			// Middle and right clicks open the text context menu. The cast requires that this
			// listener is attached only to text components, as every use in this class is.
			if (e.getButton() == MouseEvent.BUTTON2 || e.getButton() == MouseEvent.BUTTON3) {

				JPopupMenu popupMenu = new TextPopupMenu((JTextComponent) e.getComponent()).buildMenu(false);
				popupMenu.show(e.getComponent(), e.getX(), e.getY());
			}
        }
    }
	
	
	/**
	 * movie-Details-Fenster schließen
	 */
    final class WindowCloseListener extends WindowAdapter {
    	
    	/**
    	 * Refers to the enclosing dialog so windowClosing can run its close().
    	 */
    	private MovieDetailsDialog owner;
    	
    	WindowCloseListener() {
            this.owner = MovieDetailsDialog.this;
    	}
    	
        @Override
        public void windowClosing(WindowEvent event) {
        	
            // The window-frame close takes the same path as the close buttons without saving:
            // bounds are stored, the main window is re-enabled and the dialog is disposed.
            this.owner.close();
        }
    }
}

package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import norlavan.MovieSearch;
import norlavan.cover.AppState;
import norlavan.db.DatabaseFacade;

/**
 * The import of movies from a CSV file (as the CSV export writes it: a header line with the
 * column labels, then one movie per line, fields separated by tabs) or from a folder of video
 * files, and the update of existing movies from such a file or folder. Besides, the static
 * factory for the small widgets and the message dialogs that all windows use.
 */
public final class CsvImportDialog {

	private static final String[] DATE_FIELDS = {"created", "edited", "verliehen_am", "dateidatum"};

	private final GUIMain mainWindow;
	/** true: new movies are added; false: existing movies are updated. */
	private final boolean importNew;
	private volatile boolean cancelled = false;
	/** true while the movies come from a folder (their files are read for the media information). */
	private boolean folderMode = false;

	/** The progress window of a running import; MovieSearch moves it aside while it shows hits. */
	public JDialog progressDialog;
	private JProgressBar progressBar;
	private JLabel progressLabel;

	private int imported = 0;
	private int skipped = 0;
	private final List<String> notes = new ArrayList<String>();

	public CsvImportDialog(GUIMain mainWindow, boolean importNew) {
		this.mainWindow = mainWindow;
		this.importNew = importNew;
	}

	/** Stops a running import after the current movie. */
	public void cancel(boolean cancel) {
		this.cancelled = cancel;
	}

	/* ================================================================== import */

	/** Asks for a CSV file and imports (or updates) the movies it holds. */
	public void chooseCsvFile() {
		File file = chooseFile(mainWindow, AppSettings.getImportCsvDir(),
				"CSV-Datei f\u00fcr " + (importNew ? "den Import" : "das Update") + " ausw\u00e4hlen", "*.csv", true,
				JFileChooser.FILES_ONLY);
		if (file == null) {
			return;
		}
		if (file.getParentFile() != null) {
			AppSettings.setImportCsvDir(file.getParentFile().getAbsolutePath());
		}
		final List<HashMap<String, String>> movies;
		try {
			movies = readCsv(file);
		} catch (IOException e) {
			showErrorDialog("Die Datei \"" + file.getPath() + "\" konnte nicht gelesen werden.", mainWindow, "CSV-Import fehlgeschlagen",
					e.getStackTrace());
			return;
		}
		if (movies.isEmpty()) {
			showErrorMessage("Die Datei \"" + file.getName() + "\" enth\u00e4lt keine Filme mit bekannten Spalten.\n"
					+ "Erwartet wird eine Kopfzeile mit den Spaltennamen wie beim CSV-Export.", "CSV-Import");
			return;
		}
		start(movies, "CSV-" + (importNew ? "Import" : "Update") + ": " + file.getName());
	}

	/** Asks for a folder and imports (or updates) the video files in it. */
	public void chooseDirectories() {
		File dir = chooseFile(mainWindow, AppSettings.getImportDir(),
				"Ordner f\u00fcr " + (importNew ? "den Import" : "das Update") + " ausw\u00e4hlen", "", false,
				JFileChooser.DIRECTORIES_ONLY);
		if (dir == null) {
			return;
		}
		AppSettings.setImportDir(dir.getAbsolutePath());
		List<HashMap<String, String>> movies = readFolder(dir);
		if (movies.isEmpty()) {
			showErrorMessage("Im Ordner \"" + dir.getPath() + "\" wurden keine Filme gefunden.", "Ordner-Import");
			return;
		}
		folderMode = true;
		start(movies, "Ordner-" + (importNew ? "Import" : "Update") + ": " + dir.getName());
	}

	/**
	 * Reads a CSV file of the CSV export: the header labels are mapped back to the fields, dates,
	 * sizes and lengths back into their stored form, escaped line breaks back into line breaks.
	 */
	List<HashMap<String, String>> readCsv(File file) throws IOException {
		List<HashMap<String, String>> movies = new ArrayList<HashMap<String, String>>();
		byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
		String content;
		try {
			content = StandardCharsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(bytes)).toString();
		} catch (java.nio.charset.CharacterCodingException e) {
			// a file written with a Windows code page
			content = new String(bytes, java.nio.charset.Charset.forName("windows-1252"));
		}
		try (BufferedReader in = new BufferedReader(new java.io.StringReader(content))) {
			String header = in.readLine();
			if (header == null) {
				return movies;
			}
			String[] labels = header.replace("\ufeff", "").split(header.contains("\t") ? "\t" : ";", -1);
			String[] keys = new String[labels.length];
			for (int i = 0; i < labels.length; i++) {
				keys[i] = fieldForLabel(labels[i].trim().replaceAll("^\"|\"$", ""));
			}
			String line;
			while ((line = in.readLine()) != null) {
				if (line.trim().isEmpty()) {
					continue;
				}
				String[] values = header.contains("\t") ? line.split("\t", -1) : splitQuoted(line, ';');
				HashMap<String, String> movie = new HashMap<String, String>();
				for (int i = 0; i < keys.length && i < values.length; i++) {
					if (keys[i] != null) {
						movie.put(keys[i], storedValue(keys[i], values[i]));
					}
				}
				// a line with another number of fields than the header, or without a title, is skipped
				if (values.length != labels.length || (importNew && movie.getOrDefault("titel", "").isEmpty())) {
					skipped++;
				} else if (!movie.isEmpty()) {
					movies.add(movie);
				}
			}
		}
		return movies;
	}

	/** Splits a line at the separator; a field in quotes may hold the separator, and "" in it stands for one quote. */
	private static String[] splitQuoted(String line, char separator) {
		List<String> fields = new ArrayList<String>();
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (c == '"' && quoted && i + 1 < line.length() && line.charAt(i + 1) == '"') {
				field.append('"');
				i++;
			} else if (c == '"' && (quoted || field.toString().trim().isEmpty())) {
				quoted = !quoted;
			} else if (c == separator && !quoted) {
				fields.add(field.toString());
				field.setLength(0);
			} else {
				field.append(c);
			}
		}
		fields.add(field.toString());
		return fields.toArray(new String[0]);
	}

	/** The field of a CSV column label (export label, field label or field name); null when unknown. */
	private static String fieldForLabel(String label) {
		if (label.isEmpty()) {
			return null;
		}
		if (label.equalsIgnoreCase("id") || label.equals(String.valueOf(AppSettings.getColumnLabels().get("id")))) {
			return "id";
		}
		// fields in table order, so that of two fields with one label the first one is taken
		for (Map<String, String> labels : Arrays.asList(AppSettings.getColumnLabels(), AppSettings.fieldLabels)) {
			for (String field : AppSettings.fieldNames) {
				if (labels != null && label.equals(labels.get(field))) {
					return field;
				}
			}
		}
		for (String field : AppSettings.fieldNames) {
			if (field.equalsIgnoreCase(label)) {
				return field;
			}
		}
		return null;
	}

	/** Turns an exported CSV value back into the stored form of its field. */
	private static String storedValue(String key, String value) {
		String text = value.trim();
		if (AppSettings.multilineColumns != null && AppSettings.multilineColumns.contains(key)) {
			text = value.replace("\\n", "\n").replace("\\t", "\t").trim();
		}
		if (text.isEmpty()) {
			return "";
		}
		if (Arrays.asList(DATE_FIELDS).contains(key) || key.startsWith("datefield")) {
			String millis = AppUtils.parseDate(text);
			return millis.isEmpty() ? text : millis;
		}
		switch (key) {
		case "dateigroesse":
			return text.matches("\\d+") && text.length() > 6 ? text : AppUtils.convertSize(text, AppSettings.sizeUnitIndex);
		case "videolaenge":
			return AppUtils.toRawLength(text, AppSettings.timeFormat);
		case "laenge": case "stimmen": case "platz": case "imdbstimmen": case "imdbplatz": case "selfplatz":
		case "staffelanzahl": case "episodenanzahl": case "zusatzfolgen": case "episodenlaenge":
		case "videobreite": case "videohoehe": case "videobitrate": case "audiobitrate":
			return AppUtils.validateNumber(text).isEmpty() ? text : AppUtils.validateNumber(text);
		default:
			return text;
		}
	}

	/**
	 * One movie per video file of the folder and its sub-folders: the title and year come from the
	 * file name ("Der.Pate.1972.mkv" gives "Der Pate", 1972), the link is the file, and the media
	 * information is read when "mediainfo" is installed.
	 */
	List<HashMap<String, String>> readFolder(File dir) {
		List<HashMap<String, String>> movies = new ArrayList<HashMap<String, String>>();
		List<File> files = new ArrayList<File>();
		collectVideoFiles(dir, files, 0);
		for (File file : files) {
			HashMap<String, String> movie = new HashMap<String, String>();
			String name = file.getName().replaceFirst("\\.[^.]+$", "");
			Matcher year = Pattern.compile("[\\s._(\\[-]((19|20)\\d{2})[\\s._)\\]-]?").matcher(name);
			if (year.find() && year.start() > 0) {
				movie.put("erscheinungsjahr", year.group(1));
				name = name.substring(0, year.start());
			}
			movie.put("titel", AppUtils.formatTitle(name.replaceAll("[._]+", " ").replaceAll("\\s+", " ").trim()));
			movie.put("symlink", file.getAbsolutePath().replace("\\", "/"));
			movies.add(movie);
		}
		return movies;
	}

	private static void collectVideoFiles(File dir, List<File> files, int depth) {
		File[] entries = dir.listFiles();
		if (entries == null || depth > 5) {
			return;
		}
		Arrays.sort(entries);
		for (File entry : entries) {
			if (entry.isDirectory()) {
				collectVideoFiles(entry, files, depth + 1);
			} else if (AppUtils.getFileTypePrefix(entry.getName().toLowerCase()).equals("Film: ")
					|| entry.getName().toLowerCase().endsWith(".iso")) {
				files.add(entry);
			}
		}
	}

	/** Shows what will be imported, asks whether to search online, and runs the import on its own thread. */
	private void start(final List<HashMap<String, String>> movies, String title) {
		final JDialog dialog = createDialog2(mainWindow, true, title, 430, 190);
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 8, 8));
		panel.setBackground(AppSettings.panelBackground);
		panel.add(createLabel("<html>" + movies.size() + (movies.size() == 1 ? " Film wurde" : " Filme wurden") + " gefunden. "
				+ (importNew ? "Sie werden der Datenbank \"" + AppSettings.activeDatabase + "\" hinzugef\u00fcgt."
						: "Vorhandene Filme der Datenbank \"" + AppSettings.activeDatabase + "\" werden mit den Werten aktualisiert.")
				+ "</html>", 400, 50, false));
		final JCheckBox onlineBox = new JCheckBox("Filme in der OFDb / IMDb suchen und deren Daten \u00fcbernehmen");
		onlineBox.setFont(AppSettings.labelFont);
		onlineBox.setOpaque(false);
		onlineBox.setSelected(importNew && AppSettings.online);
		onlineBox.setEnabled(importNew && AppSettings.online);
		panel.add(onlineBox);
		JButton startButton = createButton("Starten", 150, 20);
		JButton cancelButton = createButton("Abbrechen", 150, 20);
		panel.add(startButton);
		panel.add(cancelButton);
		final boolean[] confirmed = {false};
		startButton.addActionListener(e -> {
			confirmed[0] = true;
			dialog.dispose();
		});
		cancelButton.addActionListener(e -> dialog.dispose());
		dialog.setContentPane(panel);
		dialog.setVisible(true);
		if (!confirmed[0]) {
			return;
		}
		final boolean online = onlineBox.isSelected();
		createProgressDialog(title, movies.size());
		mainWindow.setEnabled(false);
		new Thread(() -> {
			try {
				run(movies, online);
			} finally {
				javax.swing.SwingUtilities.invokeLater(this::finish);
			}
		}, "CsvImport").start();
	}

	private void createProgressDialog(String title, int count) {
		progressDialog = new JDialog(mainWindow, title, false);
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.setBackground(AppSettings.panelBackground);
		progressLabel = new JLabel(" ", SwingConstants.LEFT);
		progressLabel.setFont(AppSettings.labelFont);
		progressBar = new JProgressBar(0, count);
		progressBar.setStringPainted(true);
		JButton cancelButton = createButton("Import abbrechen", 150, 20);
		cancelButton.addActionListener(e -> cancel(true));
		JPanel south = new JPanel(new FlowLayout(FlowLayout.CENTER));
		south.setOpaque(false);
		south.add(cancelButton);
		panel.add(progressLabel, BorderLayout.NORTH);
		panel.add(progressBar, BorderLayout.CENTER);
		panel.add(south, BorderLayout.SOUTH);
		progressDialog.setContentPane(panel);
		progressDialog.setSize(420, 120);
		progressDialog.setLocationRelativeTo(mainWindow);
		progressDialog.setVisible(true);
	}

	/** Imports or updates each movie; runs on the import thread. */
	void run(List<HashMap<String, String>> movies, boolean online) {
		// the media information of the files of a folder import is read here, off the event thread
		boolean mediaInfo = folderMode && !AppUtils.getMediaInfoVersion().equals("nicht installiert");
		for (int i = 0; i < movies.size() && !cancelled; i++) {
			HashMap<String, String> movie = movies.get(i);
			if (mediaInfo) {
				for (Map.Entry<String, String> entry : AppUtils.readMediaInfo(movie.get("symlink")).entrySet()) {
					if (!entry.getValue().isEmpty()) {
						movie.put(entry.getKey(), entry.getValue());
					}
				}
			}
			final String text = (i + 1) + " von " + movies.size() + ": " + movie.getOrDefault("titel", "");
			final int done = i;
			javax.swing.SwingUtilities.invokeLater(() -> {
				if (progressLabel != null) {
					progressLabel.setText(text);
					progressBar.setValue(done);
				}
			});
			try {
				if (importNew) {
					importMovie(movie, online, "Import " + text);
				} else {
					updateMovie(movie);
				}
			} catch (Exception e) {
				e.printStackTrace();
				skipped++;
				notes.add(movie.getOrDefault("titel", "") + ": " + e.getMessage());
				logError("Import fehlgeschlagen: " + movie.getOrDefault("titel", "") + ": " + e, e.getStackTrace());
			}
		}
	}

	/**
	 * Adds one movie. With online search the movie is looked up through MovieSearch (a known OFDb
	 * or IMDb link is imported directly, otherwise the hits are shown); the CSV values are used as
	 * they are when nothing is found or the search is off.
	 */
	private void importMovie(HashMap<String, String> movie, boolean online, String title) throws Exception {
		movie.remove("id");
		HashMap<String, String> fields = AppUtils.fillMissingFields(movie);
		if (online) {
			try {
				if (searchOnline(fields, title)) {
					return;
				}
			} catch (Exception e) {
				// no usable hit (for example an EAN without result): the CSV values are added
				logError("Suche beim Import fehlgeschlagen: " + fields.get("titel") + ": " + e, e.getStackTrace());
			}
		}
		// the row is added to the table on the event thread, as a new movie (no id; the search reads every value)
		fields.put("id", null);
		Object[] added = {null};
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			try {
				added[0] = new MovieSaver(mainWindow).addEntry(null, "", fields, null, false);
			} catch (Exception e) {
				added[0] = e;
			}
		});
		if (added[0] instanceof Exception) {
			throw (Exception) added[0];
		}
		if (Boolean.TRUE.equals(added[0])) {
			imported++;
		} else {
			skipped++;
		}
	}

	/**
	 * Looks the movie up through MovieSearch: a known OFDb or IMDb link is imported directly,
	 * otherwise the hits for the EAN or title are shown. True when the movie was imported or the
	 * user passed it over; false when nothing was found.
	 */
	private boolean searchOnline(HashMap<String, String> fields, String title) throws Exception {
		String ofdb = AppUtils.normalizeUrl(fields.get("ofdb"));
		String imdb = AppUtils.normalizeUrl(fields.get("imdb"));
		String ean = AppUtils.validateEan(fields.get("ean"));
		String term = !ean.isEmpty() ? ean : fields.get("titel").trim();
		String known = ofdb.startsWith("http://www.ofdb.de/view.php?page=film&fid=") ? ofdb.replaceAll(".*fid=(\\d+).*", "$1")
				: imdb.startsWith("https://www.imdb.com/title/tt") ? imdb.replace("https://www.imdb.com/title/", "") : "";
		if (term.isEmpty() && known.isEmpty()) {
			return false;
		}
		MovieSearch search = new MovieSearch(term.isEmpty() ? known : term, ean.isEmpty() ? "Titel" : "EAN", title, mainWindow, this, fields);
		if (known.isEmpty()) {
			Integer before = DatabaseFacade.getInstance().getIdByKey(null);
			// with this dialog the search shows the hits itself (or imports a single new hit)
			search.applyFilter(false);
			Integer after = DatabaseFacade.getInstance().getIdByKey(null);
			boolean added = after != null && !after.equals(before);
			if (search.dialog == null && !cancelled && !added) {
				return false;
			}
			// the hits were shown: the user added movies, or took none of them
			if (added) {
				imported++;
			} else {
				skipped++;
			}
			return true;
		}
		if (!search.importById(known)) {
			return false;
		}
		imported++;
		return true;
	}

	/**
	 * Updates one existing movie with the non-empty values of the row. The movie is found by its
	 * id (CSV), its OFDb/IMDb link, its link to the file (folder) or its title and year.
	 */
	private void updateMovie(HashMap<String, String> movie) throws Exception {
		DatabaseFacade facade = DatabaseFacade.getInstance();
		int id = 0;
		String idValue = movie.getOrDefault("id", "");
		if (idValue.matches("\\d+")) {
			HashMap<String, String> stored = facade.getMovie(null, Integer.parseInt(idValue));
			if (stored != null && (movie.get("titel") == null || movie.get("titel").equals(stored.get("titel")))) {
				id = Integer.parseInt(idValue);
			}
		}
		for (String key : new String[] {"ofdb", "imdb", "symlink", "ean", "titel"}) {
			String value = movie.get(key);
			if (id > 0 || value == null || value.isEmpty()) {
				continue;
			}
			Integer found = DatabaseFacade.getIdForValue(key, value);
			if (found != null && found > 0) {
				if (!key.equals("titel") || movie.get("erscheinungsjahr") == null || movie.get("erscheinungsjahr")
						.equals(facade.getMovie(null, found).get("erscheinungsjahr"))) {
					id = found;
				}
			}
		}
		if (id <= 0) {
			skipped++;
			notes.add(movie.getOrDefault("titel", "") + ": nicht in der Datenbank gefunden");
			return;
		}
		HashMap<String, String> stored = facade.getMovie(null, id);
		boolean changed = false;
		for (Map.Entry<String, String> entry : movie.entrySet()) {
			String key = entry.getKey();
			// a folder only tells the file information, its names are no titles to keep
			boolean fromName = folderMode && (key.equals("titel") || key.equals("erscheinungsjahr"));
			if (!fromName && !key.equals("id") && !key.equals("created") && stored.containsKey(key) && !entry.getValue().isEmpty()
					&& !entry.getValue().equals(stored.get(key))) {
				stored.put(key, entry.getValue());
				changed = true;
			}
		}
		if (changed) {
			stored.put("id", String.valueOf(id));
			stored.put("edited", String.valueOf(new Date().getTime()));
			facade.replaceRecord(stored);
			imported++;
		} else {
			skipped++;
		}
	}

	/** Closes the progress window, reports the result and shows the changed list. */
	private void finish() {
		if (progressDialog != null) {
			progressDialog.dispose();
			progressDialog = null;
		}
		mainWindow.setEnabled(true);
		AppState.movieIndex = null;
		try {
			AppUtils.refreshMovieTable(mainWindow);
		} catch (Exception e) {
			e.printStackTrace();
		}
		StringBuilder message = new StringBuilder((importNew ? "Import" : "Update") + (cancelled ? " abgebrochen" : " beendet") + ": "
				+ imported + (importNew ? " Filme hinzugef\u00fcgt" : " Filme aktualisiert") + ", " + skipped + " \u00fcbersprungen.");
		for (int i = 0; i < notes.size() && i < 10; i++) {
			message.append("\n").append(notes.get(i));
		}
		if (notes.size() > 10) {
			message.append("\n...");
		}
		showInfo(message.toString());
	}

	/* ================================================================== legacy database */

	/** The old encrypted database cannot be read: its key is not available. */
	public static boolean canDecrypt(String propertiesFile) {
		return false;
	}

	/** The old encrypted database cannot be read: its key is not available. */
	public static void decryptFile(String source, String target) throws IOException, GeneralSecurityException {
		throw new GeneralSecurityException("Der Schl\u00fcssel der alten Datenbank ist nicht verf\u00fcgbar.");
	}

	/* ================================================================== live search */

	/**
	 * Filters the shown table by the live-search text: "." stands for any character, "~" for a
	 * point, a leading "^" means "starts with". The text is looked for in the title columns, or in
	 * the column chosen in the live-search box.
	 */
	public static void applyFilter(String text, GUIMain mainWindow) {
		JTable table = AppState.mainTable;
		if (table == null || AppState.currentTab == 1 || !(table.getRowSorter() instanceof TableRowSorter)) {
			return;
		}
		@SuppressWarnings("unchecked")
		TableRowSorter<TableModel> sorter = (TableRowSorter<TableModel>) table.getRowSorter();
		if (text == null || text.isEmpty()) {
			sorter.setRowFilter(null);
			return;
		}
		boolean startsWith = text.startsWith("^");
		StringBuilder pattern = new StringBuilder("(?iu)").append(startsWith ? "^" : "");
		for (char c : (startsWith ? text.substring(1) : text).toCharArray()) {
			pattern.append(c == '.' ? "." : c == '~' ? "\\." : Pattern.quote(String.valueOf(c)));
		}
		List<Integer> columns = new ArrayList<Integer>();
		TableModel model = table.getModel();
		String selected = AppState.liveSearchTitle == null ? "" : AppState.liveSearchTitle;
		String[] names = AppSettings.getColumnNames();
		for (int i = 0; i < model.getColumnCount(); i++) {
			String field = names != null && names.length == model.getColumnCount() ? names[i] : null;
			String header = model.getColumnName(i);
			boolean title = field != null ? field.equals("titel") || field.equals("originaltitel") || field.equals("alternativtitel")
					|| field.equals("titel_ofdb") || field.equals("originaltitel_ofdb")
					: header.equals(AppSettings.fieldLabels.get("titel")) || header.equals(AppSettings.fieldLabels.get("originaltitel"));
			if (selected.isEmpty() || selected.equals("<Alle Titel>") ? title
					: selected.equals(header) || field != null && selected.equals(AppSettings.fieldLabels.get(field))) {
				columns.add(i);
			}
		}
		if (columns.isEmpty()) {
			columns.add(Math.min(1, model.getColumnCount() - 1));
		}
		int[] indices = new int[columns.size()];
		for (int i = 0; i < indices.length; i++) {
			indices[i] = columns.get(i);
		}
		try {
			sorter.setRowFilter(RowFilter.regexFilter(pattern.toString(), indices));
		} catch (java.util.regex.PatternSyntaxException e) {
			sorter.setRowFilter(null);
		}
		if (AppState.splitView && AppState.secondTable != null && AppState.secondTable.getRowSorter() != sorter
				&& AppState.secondTable.getRowSorter() instanceof TableRowSorter) {
			((TableRowSorter<?>) AppState.secondTable.getRowSorter()).setRowFilter(null);
		}
	}

	/* ================================================================== widgets */

	/** An empty label of the given size that keeps space in a flow layout. */
	public static JLabel createSpacer(int width, int height) {
		JLabel label = new JLabel();
		label.setPreferredSize(new Dimension(width, height));
		return label;
	}

	/** A label of the given size; label style (font and colour of field labels) or text style. */
	public static JLabel createLabel(String text, int width, int height, boolean labelStyle) {
		JLabel label = new JLabel(text);
		label.setFont(labelStyle ? AppSettings.labelFont : AppSettings.textFont);
		label.setForeground(labelStyle ? AppSettings.labelColor : AppSettings.textColor);
		label.setPreferredSize(new Dimension(width, height));
		return label;
	}

	/** {@link #createLabel} with a font one point smaller. */
	public static JLabel createSmallLabel(String text, int width, int height, boolean labelStyle) {
		JLabel label = createLabel(text, width, height, labelStyle);
		label.setFont(label.getFont().deriveFont(Math.max(8f, label.getFont().getSize2D() - 1f)));
		return label;
	}

	/** An empty combo box of the given size in the style of the program. */
	public static JComboBox<String> createComboBox(int width, int height) {
		JComboBox<String> box = new JComboBox<String>();
		if (AppSettings.useComboBoxUI()) {
			box.setUI(new ComboBoxUI());
		}
		box.setFont(AppSettings.comboFont);
		box.setForeground(AppSettings.comboForeground);
		box.setBackground(AppSettings.comboBackground);
		box.setPreferredSize(new Dimension(width, height));
		return box;
	}

	/** {@link #createComboBox} with a font one point smaller. */
	public static JComboBox<String> createSmallComboBox(int width, int height) {
		JComboBox<String> box = createComboBox(width, height);
		box.setFont(box.getFont().deriveFont(Math.max(8f, box.getFont().getSize2D() - 1f)));
		return box;
	}

	/** An empty combo box in the style of the program; the caller sets its size. */
	public static JComboBox<String> createDefaultComboBox() {
		JComboBox<String> box = createComboBox(100, 20);
		box.setPreferredSize(null);
		return box;
	}

	/** A button of the given size in the style of the program's buttons. */
	public static JButton createButton(String text, int width, int height) {
		return new ButtonFactory2().createButton(text, width, height, null, true);
	}

	/** A check box of the given size with a hint tooltip. */
	public static JCheckBox createCheckBox(String text, int width, int height, String tooltip) {
		JCheckBox box = new JCheckBox(text);
		box.setFont(AppSettings.labelFont);
		box.setForeground(AppSettings.labelColor);
		box.setOpaque(false);
		box.setPreferredSize(new Dimension(width, height));
		if (tooltip != null && !tooltip.isEmpty()) {
			AppUtils.setToolTip(box, tooltip);
		}
		return box;
	}

	/** A text field named after its field, with value, hint tooltip and size. */
	public static JTextField createTextField(String name, String value, String tooltip, int width, int height) {
		JTextField field = new JTextField(value == null ? "" : value);
		field.setName(name);
		field.setFont(AppSettings.fieldFont);
		field.setPreferredSize(new Dimension(width, height));
		field.setCaretPosition(0);
		AppUtils.setToolTip(field, tooltip);
		return field;
	}

	/** A text field that only shows a value (height 20). */
	public static JTextField createReadOnlyField(String value, int width) {
		JTextField field = new JTextField(value == null ? "" : value);
		field.setEditable(false);
		field.setFont(AppSettings.fieldFont);
		field.setPreferredSize(new Dimension(width, 20));
		field.setCaretPosition(0);
		return field;
	}

	/** A dialog of the given size, centred on its owner. */
	public static JDialog createDialog2(Window owner, boolean modal, String title, int width, int height) {
		JDialog dialog = new JDialog(owner, title, modal ? JDialog.DEFAULT_MODALITY_TYPE : java.awt.Dialog.ModalityType.MODELESS);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.setSize(width, height);
		dialog.setPreferredSize(new Dimension(width, height));
		dialog.setLocationRelativeTo(owner);
		return dialog;
	}

	/* ================================================================== files */

	/**
	 * A file chooser: start folder (a File or a path), title, a filter such as "*.csv" ("" for
	 * none), openDialog (open a file) or a selection of a folder, and the JFileChooser selection
	 * mode. Returns null when cancelled.
	 */
	public static File chooseFile(Component parent, Object start, String title, String filter, boolean openDialog, int mode) {
		JFileChooser chooser = new JFileChooser();
		File dir = start instanceof File ? (File) start : start == null || start.toString().isEmpty() ? null : new File(start.toString());
		if (dir != null) {
			chooser.setCurrentDirectory(dir.isDirectory() || dir.getParentFile() == null ? dir : dir.getParentFile());
			if (dir.isFile()) {
				chooser.setSelectedFile(dir);
			}
		}
		chooser.setDialogTitle(title);
		chooser.setFileSelectionMode(mode);
		if (filter != null && filter.startsWith("*.") && filter.length() > 2) {
			chooser.setFileFilter(new FileNameExtensionFilter(filter, filter.substring(2)));
		}
		int result = openDialog ? chooser.showOpenDialog(parent) : chooser.showDialog(parent, "Ausw\u00e4hlen");
		return result == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}

	/** A file chooser for any file or folder. */
	public static File chooseFile(Component parent, Object start, String title) {
		return chooseFile(parent, start, title, "", true, JFileChooser.FILES_AND_DIRECTORIES);
	}

	/** A file chooser for an image (JPEG, PNG, GIF). */
	public static File chooseImageFile(Component parent, Object start, String title) {
		JFileChooser chooser = new JFileChooser();
		File dir = start instanceof File ? (File) start : start == null ? null : new File(start.toString());
		if (dir != null) {
			chooser.setCurrentDirectory(dir);
		}
		chooser.setDialogTitle(title);
		chooser.setFileFilter(new FileNameExtensionFilter("Grafiken (*.jpg, *.png, *.gif)", "jpg", "jpeg", "png", "gif"));
		return chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}

	/* ================================================================== messages */

	/** An error message with a "Details" button that shows where the error occurred. */
	public static void showErrorDialog(String message, Component parent, String title, StackTraceElement[] trace) {
		logError(title + ": " + message, trace);
		Object[] options = trace == null || trace.length == 0 ? new Object[] {"OK"} : new Object[] {"OK", "Details"};
		int answer = JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null,
				options, options[0]);
		if (answer == 1) {
			StringBuilder text = new StringBuilder(message).append("\n\n");
			for (StackTraceElement element : trace) {
				text.append("    at ").append(element).append('\n');
			}
			JTextArea area = new JTextArea(text.toString(), 15, 60);
			area.setEditable(false);
			area.setCaretPosition(0);
			JOptionPane.showMessageDialog(parent, new JScrollPane(area), title, JOptionPane.ERROR_MESSAGE);
		}
	}

	/** An error message. */
	public static void showErrorMessage(String message, String title) {
		JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
	}

	/** An information message. */
	public static void showInfo(String message) {
		JOptionPane.showMessageDialog(null, message, "Information", JOptionPane.INFORMATION_MESSAGE);
	}

	/** A question with the answers "Ja" (0) and "Nein" (1); -1 when the dialog is closed. */
	public static Integer showQuestionDialog(String message, Component parent, String title, Icon icon) {
		Object[] options = {"Ja", "Nein"};
		return JOptionPane.showOptionDialog(parent, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, icon,
				options, options[0]);
	}

	/** A question with the given answers; the index of the answer, -1 when the dialog is closed. */
	public static Integer showOptionDialog(String message, String title, Object[] options) {
		return JOptionPane.showOptionDialog(null, message, title, JOptionPane.DEFAULT_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
	}

	/** Writes an error with its stack trace to "error.log" in the log folder. */
	public static void logError(String message, StackTraceElement[] trace) {
		StringWriter text = new StringWriter();
		text.append(message);
		if (trace != null) {
			for (StackTraceElement element : trace) {
				text.append(System.lineSeparator()).append("    at ").append(String.valueOf(element));
			}
		}
		AppUtils.logError("error.log", "Fehler", text.toString());
	}

	// Other names under which callers reach the members above.
	public static Integer showOptions(String message, String title, Object[] options) { return showOptionDialog(message, title, options); }
	public static void showFatalError(String message, Component parent, String title, StackTraceElement[] trace) { showErrorDialog(message, parent, title, trace); }
	public static void showError(String message, String title) { showErrorMessage(message, title); }
	public static void showMessage(String message, String title) { showErrorMessage(message, title); }
	public static void showErrorWithTrace(String message, Component parent, String title, StackTraceElement[] trace) { showErrorDialog(message, parent, title, trace); }
}

package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

import org.apache.commons.lang.StringEscapeUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import norlavan.cover.AppState;
import norlavan.db.DatabaseFacade;

/**
 * Static helpers used all over the program: formatting and validation of field values, opening
 * links and files, tooltips, cover and link panels, logging, network connections with the proxy
 * settings and the media information of video files.
 * <p>
 * Stored values are plain strings: dates are epoch milliseconds, numbers have no grouping,
 * "dateigroesse" is in bytes and "videolaenge" in seconds. The format helpers turn them into the
 * German display form, the parse helpers turn display text back into the stored form.
 */
public final class AppUtils {

	/** Value returned by {@link #downloadImage} when an image could not be stored. */
	private static final String IMAGE_ERROR = "#Feh#ler#";

	private static final String OFDB_FILM = "http://www.ofdb.de/view.php?page=film&fid=";
	private static final String IMDB_TITLE = "https://www.imdb.com/title/";

	private static final String[] VIDEO_EXTENSIONS = {"avi", "mkv", "mp4", "m4v", "mpg", "mpeg", "ts", "m2ts", "mts",
			"vob", "wmv", "mov", "divx", "flv", "webm", "ogm", "3gp"};

	private AppUtils() {
	}

	/* ------------------------------------------------------------------ dates */

	/**
	 * Formats epoch milliseconds as "dd.MM.yyyy", with the time as "dd.MM.yyyy HH:mm" when
	 * withTime is set. Empty input gives ""; text that is no number is returned unchanged.
	 */
	public static String formatDate(String millis, boolean withTime) {
		if (millis == null || millis.trim().isEmpty()) {
			return "";
		}
		try {
			Date date = new Date(Long.parseLong(millis.trim()));
			return new SimpleDateFormat(withTime ? "dd.MM.yyyy HH:mm" : "dd.MM.yyyy").format(date);
		} catch (NumberFormatException e) {
			return millis;
		}
	}

	/** Parses a date as written by {@link #formatDate} (with or without time) into epoch milliseconds; "" if unreadable. */
	public static String parseDate(String text) {
		if (text == null || text.trim().isEmpty()) {
			return "";
		}
		String value = text.trim();
		if (value.matches("-?\\d{9,}")) {
			return value;
		}
		for (String pattern : new String[] {"dd.MM.yyyy HH:mm:ss", "dd.MM.yyyy HH:mm", "dd.MM.yyyy", "yyyy-MM-dd"}) {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			format.setLenient(false);
			try {
				return String.valueOf(format.parse(value).getTime());
			} catch (ParseException e) {
				// next pattern
			}
		}
		return "";
	}

	/** The window title suffix " (erstellt am ..., aktualisiert am ...)" of a movie; "" when both are empty. */
	public static String createdEditedSuffix(String created, String edited) {
		String createdText = formatDate(created, false);
		String editedText = formatDate(edited, true);
		if (createdText.isEmpty() && editedText.isEmpty()) {
			return "";
		}
		return " (" + (createdText.isEmpty() ? "" : "erstellt am " + createdText)
				+ (!createdText.isEmpty() && !editedText.isEmpty() ? ", " : "")
				+ (editedText.isEmpty() ? "" : "aktualisiert am " + editedText) + ")";
	}

	/** Midnight of the day of the given time, as epoch milliseconds text. */
	public static String toStartOfDayMillis(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return String.valueOf(calendar.getTimeInMillis());
	}

	/* ------------------------------------------------------------------ numbers */

	/**
	 * Whole numbers with German thousands separators, e.g. "1234567" gives "1.234.567". Grouping
	 * already present is read first; text that holds no number is returned unchanged.
	 */
	public static String formatNumber(String value) {
		if (value == null) {
			return "";
		}
		String digits = value.trim().replace(".", "").replace(",", "").replace("'", "").replace(" ", "");
		if (!digits.matches("-?\\d+")) {
			return value.trim();
		}
		try {
			return String.format(Locale.GERMANY, "%,d", Long.parseLong(digits));
		} catch (NumberFormatException e) {
			return value.trim();
		}
	}

	/** The number of a field that may hold grouping; values that are no whole number count as 0. */
	public static int normalizeInteger(String value) {
		String digits = value == null ? "" : value.trim().replace(".", "").replace(",", "").replace("'", "").replace(" ", "");
		try {
			return Integer.parseInt(digits);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** "dateigroesse" (bytes) in the unit chosen in the settings, e.g. 1536 bytes in KB gives "1,5". */
	public static String formatFileSize(String bytes) {
		if (bytes == null || bytes.trim().isEmpty()) {
			return "";
		}
		try {
			double value = Double.parseDouble(bytes.trim()) / sizeDivisor(AppSettings.sizeUnitIndex);
			return String.format(Locale.GERMANY, "%,.2f", value).replace(",00", "").replaceAll("(,\\d)0$", "$1");
		} catch (NumberFormatException e) {
			return bytes;
		}
	}

	/** {@link #formatFileSize} followed by the unit name, as the table shows it. */
	public static String formatCurrencyWithUnit(String bytes) {
		String size = formatFileSize(bytes);
		return size.isEmpty() ? "" : size + " " + sizeUnitName(AppSettings.sizeUnitIndex);
	}

	/** Turns a size typed in the unit with the given index back into bytes; "" if unreadable. */
	public static String convertSize(String text, int unitIndex) {
		if (text == null || text.trim().isEmpty()) {
			return "";
		}
		try {
			double value = Double.parseDouble(text.trim().replace(".", "").replace(",", "."));
			return String.valueOf(Math.round(value * sizeDivisor(unitIndex)));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	private static double sizeDivisor(int unitIndex) {
		if (AppSettings.sizeFactors != null && unitIndex >= 0 && unitIndex < AppSettings.sizeFactors.length
				&& AppSettings.sizeFactors[unitIndex] > 0) {
			return AppSettings.sizeFactors[unitIndex];
		}
		return Math.pow(1024, Math.max(1, Math.min(3, unitIndex + 1)));
	}

	private static String sizeUnitName(int unitIndex) {
		if (AppSettings.sizeUnits != null && unitIndex >= 0 && unitIndex < AppSettings.sizeUnits.length) {
			return AppSettings.sizeUnits[unitIndex];
		}
		return new String[] {"KB", "MB", "GB"}[Math.max(0, Math.min(2, unitIndex))];
	}

	/**
	 * "videolaenge" (seconds) in the time format chosen in the settings: "HH:MM:SS", "H:MM",
	 * "M:S" (minutes and seconds), "Min." (minutes) or "Sek." (seconds).
	 */
	public static String formatDuration(String seconds) {
		if (seconds == null || seconds.trim().isEmpty()) {
			return "";
		}
		long total;
		try {
			total = Math.round(Double.parseDouble(seconds.trim().replace(",", ".")));
		} catch (NumberFormatException e) {
			return seconds;
		}
		String format = AppSettings.timeFormat == null ? "" : AppSettings.timeFormat.toUpperCase();
		if (format.startsWith("SEK")) {
			return String.format(Locale.GERMANY, "%,d", total);
		} else if (format.startsWith("MIN")) {
			return String.format(Locale.GERMANY, "%,d", Math.round(total / 60.0));
		} else if (format.equals("M:S")) {
			return String.format("%d:%02d", total / 60, total % 60);
		} else if (format.equals("H:MM")) {
			return String.format("%d:%02d", Math.round(total / 60.0) / 60, Math.round(total / 60.0) % 60);
		}
		return String.format("%02d:%02d:%02d", total / 3600, (total % 3600) / 60, total % 60);
	}

	/** {@link #formatDuration} followed by its unit, as the table shows it. */
	public static String formatDurationWithUnit(String seconds) {
		String text = formatDuration(seconds);
		if (text.isEmpty()) {
			return "";
		}
		String format = AppSettings.timeFormat == null ? "" : AppSettings.timeFormat.toUpperCase();
		if (format.startsWith("SEK")) {
			return text + " Sek.";
		} else if (format.startsWith("MIN") || format.equals("M:S")) {
			return text + " Min.";
		}
		return text + " h";
	}

	/** Reads a length typed in the given time format (see {@link #formatDuration}) back into seconds; "" if unreadable. */
	public static String toRawLength(String text, String timeFormat) {
		if (text == null || text.trim().isEmpty()) {
			return "";
		}
		String format = timeFormat == null ? "" : timeFormat.toUpperCase();
		String value = text.trim();
		try {
			if (value.contains(":")) {
				String[] parts = value.split(":");
				long total = 0;
				for (String part : parts) {
					total = total * 60 + Long.parseLong(part.trim().isEmpty() ? "0" : part.trim());
				}
				// "H:MM" holds hours and minutes, "M:S" and "HH:MM:SS" end with seconds.
				if (format.equals("H:MM") && parts.length == 2) {
					total *= 60;
				}
				return String.valueOf(total);
			}
			double number = Double.parseDouble(value.replace(".", "").replace(",", "."));
			if (format.startsWith("SEK")) {
				return String.valueOf(Math.round(number));
			} else if (format.startsWith("MIN") || format.equals("M:S")) {
				return String.valueOf(Math.round(number * 60));
			}
			return String.valueOf(Math.round(number * 3600));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/* ------------------------------------------------------------------ validation */

	/** The digits of a whole number ("1.234" gives "1234"); "" for empty text or text with no digits. */
	public static String validateNumber(String text) {
		if (text == null) {
			return "";
		}
		String value = text.trim().replace(",", "").replace(".", "").replace("'", "").replace(" ", "");
		if (value.matches("\\d*")) {
			return value;
		}
		return value.replaceAll("\\D", "");
	}

	/** A year between 1800 and the last allowed year; otherwise the first such year in the text, else "". */
	public static String validateYear(String text) {
		if (text == null || text.trim().isEmpty()) {
			return "";
		}
		int maxYear = AppSettings.maxYear;
		Matcher matcher = Pattern.compile("(?<!\\d)(\\d{4})(?!\\d)").matcher(text.trim());
		while (matcher.find()) {
			int year = Integer.parseInt(matcher.group(1));
			if (year >= 1800 && year <= maxYear) {
				return text.trim().equals(matcher.group(1)) ? text.trim() : matcher.group(1);
			}
		}
		return "";
	}

	/**
	 * A decimal with at most intDigits digits before and fracDigits after the point, written with a
	 * point ("7,5" gives "7.5"); "" when the text is no such number.
	 */
	public static String validateDecimal(String text, int intDigits, int fracDigits) {
		if (text == null || text.trim().isEmpty()) {
			return "";
		}
		String value = text.trim().replace(" ", "").replace("\u20ac", "").replace(",", ".");
		if (value.matches("\\d{1," + intDigits + "}(\\.\\d{1," + fracDigits + "})?")) {
			return value;
		}
		try {
			double number = Double.parseDouble(value);
			if (number < 0 || number >= Math.pow(10, intDigits)) {
				return "";
			}
			String result = String.format(Locale.ROOT, "%." + fracDigits + "f", number);
			return result.contains(".") ? result.replaceAll("0+$", "").replaceAll("\\.$", "") : result;
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/** The digits of an EAN/UPC (8, 12, 13 or 14 digits) whose check digit is right; "" otherwise. */
	public static String validateEan(String text) {
		if (text == null || text.trim().isEmpty()) {
			return "";
		}
		String digits = formatEan(text);
		if (!digits.matches("\\d{8}|\\d{12,14}")) {
			return "";
		}
		int sum = 0;
		for (int i = digits.length() - 2, weight = 3; i >= 0; i--, weight = 4 - weight) {
			sum += (digits.charAt(i) - '0') * weight;
		}
		int check = (10 - sum % 10) % 10;
		return check == digits.charAt(digits.length() - 1) - '0' ? digits : "";
	}

	/** An EAN as typed, reduced to its digits ("4 010324 012345" gives "4010324012345"). */
	public static String formatEan(String text) {
		return text == null ? "" : text.replaceAll("[\\s\\-./]", "").replaceAll("\\D", "");
	}

	/** Checks that a stored window position lies at least partly on one of the screens. */
	public static boolean isOnScreen(int x, int y, int width, int height) {
		if (width <= 0 || height <= 0) {
			return false;
		}
		Rectangle bounds = new Rectangle(x, y, width, height);
		try {
			for (GraphicsDevice device : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
				Rectangle screen = device.getDefaultConfiguration().getBounds();
				// The title bar (top 20 pixels) must be reachable to move the window.
				if (screen.intersects(new Rectangle(bounds.x, bounds.y, bounds.width, Math.min(20, bounds.height)))) {
					return true;
				}
			}
		} catch (java.awt.HeadlessException e) {
			return false;
		}
		return false;
	}

	/* ------------------------------------------------------------------ text */

	/**
	 * Builds an HTML tooltip from a list: the text is split at the separator (a regular
	 * expression), each part goes on its own line, and lines longer than width characters are
	 * wrapped (width 0: no wrapping). With div the lines are put in a left-aligned block.
	 * Returns null for empty text, so no tooltip is shown.
	 */
	public static String formatDescription(String text, String separator, boolean div, int width) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		String body = text;
		boolean html = body.startsWith("<html>");
		if (html) {
			body = body.replaceAll("^<html>", "").replaceAll("</html>$", "");
		}
		StringBuilder result = new StringBuilder();
		for (String part : body.split(separator)) {
			String line = part.trim();
			if (line.isEmpty()) {
				continue;
			}
			if (result.length() > 0) {
				result.append("<br>");
			}
			result.append(html ? line : wrap(line, width, "<br>"));
		}
		if (result.length() == 0) {
			return null;
		}
		return div ? "<html><div align=left>" + result + "</div></html>" : "<html>" + result + "</html>";
	}

	/** Breaks text at spaces so that no line is longer than width characters (width 0: unchanged). */
	private static String wrap(String text, int width, String lineBreak) {
		if (width <= 0 || text.length() <= width) {
			return text;
		}
		StringBuilder result = new StringBuilder();
		int lineLength = 0;
		for (String word : text.split(" ")) {
			if (lineLength > 0 && lineLength + 1 + word.length() > width) {
				result.append(lineBreak);
				lineLength = 0;
			} else if (lineLength > 0) {
				result.append(' ');
				lineLength++;
			}
			result.append(word);
			lineLength += word.length();
		}
		return result.toString();
	}

	/** HTML entities of downloaded text decoded ("&amp;" gives "&"), trimmed; null gives "". */
	public static String decodeText(String text) {
		return text == null ? "" : StringEscapeUtils.unescapeHtml(text).replace("\u00a0", " ").trim();
	}

	/** Every value of a downloaded movie passed through {@link #decodeText}, in the map its callers hold, which is returned. */
	public static HashMap<String, String> cleanValues(HashMap<String, String> values) {
		for (Map.Entry<String, String> entry : values.entrySet()) {
			if (entry.getValue() != null) {
				entry.setValue(decodeText(entry.getValue()));
			}
		}
		return values;
	}

	/** A plot text from HTML: line breaks kept, other tags removed, blank lines reduced. */
	public static String formatText(String text) {
		if (text == null) {
			return "";
		}
		return text.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("(?i)</p>", "\n").replaceAll("<[^>]+>", "")
				.replaceAll("[ \\t]+\n", "\n").replaceAll("\n{3,}", "\n\n").trim();
	}

	/**
	 * Puts a leading article at the end, as the titles are stored: "Der Pate" gives "Pate, Der".
	 * The articles are those of the settings.
	 */
	public static String formatTitle(String title) {
		if (title == null) {
			return "";
		}
		String value = title.trim();
		int space = value.indexOf(' ');
		if (space > 0 && AppSettings.articles != null && AppSettings.articles.contains(value.substring(0, space).toLowerCase())
				&& !value.substring(space + 1).trim().isEmpty()) {
			return value.substring(space + 1).trim() + ", " + value.substring(0, space);
		}
		return value;
	}

	/** A title without a trailing " [...]" note and without surrounding spaces. */
	public static String cleanTitle(String title) {
		if (title == null) {
			return "";
		}
		return title.replaceAll("\\s*\\[[^\\]]*\\]\\s*$", "").trim();
	}

	/** The column that holds a title as shown: "titel" and "originaltitel" use their OFDb variants when the settings say so. */
	public static String mapTitleKey(String key) {
		if (AppSettings.useOfdbTitles && ("titel".equals(key) || "originaltitel".equals(key))) {
			return key + "_ofdb";
		}
		return key;
	}

	/**
	 * A settings value as it is stored: surrounding spaces removed, a leading or trailing
	 * separator ('|' or '=') dropped. An empty result means "no value".
	 */
	public static String normalizeValue(String key, String value) {
		if (value == null) {
			return "";
		}
		return value.trim().replaceAll("^[|=\\s]+", "").replaceAll("[|\\s]+$", "");
	}

	/**
	 * The stored form of a value that is written to the database: the grouping of numbers in number
	 * fields ("1.234" gives "1234"). Other values are kept as they are, so a value read from the
	 * database is stored unchanged.
	 */
	public static String encodeString(String field, String value) {
		if (value == null) {
			return "";
		}
		if (AppSettings.fieldTypes != null && "1".equals(String.valueOf(AppSettings.fieldTypes.get(field)).trim())
				&& value.trim().matches("\\d{1,3}([.'\\s]\\d{3})+")) {
			return value.trim().replaceAll("[.'\\s]", "");
		}
		return value;
	}

	/**
	 * Hidden strings of the program are not decoded here: the result is always "", the value the
	 * callers treat as "not available".
	 */
	public static String decode(String text, String key) {
		return "";
	}

	/**
	 * The stored form of a password: the SHA-256 hash of its UTF-8 bytes as 64 hex digits. The
	 * password itself is never stored; a typed password is checked by comparing its hash.
	 */
	public static String encode(String password) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest((password == null ? "" : password).getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The password protection value read from a database's config file. It holds the hash written
	 * by {@link #encode}, which is used as it is (trimmed, lower case); there is nothing to decrypt.
	 */
	public static String decrypt(String stored) {
		if (stored == null) {
			return "";
		}
		String value = stored.trim();
		return value.matches("[0-9a-fA-F]{64}") ? value.toLowerCase() : value;
	}

	/* ------------------------------------------------------------------ links */

	/**
	 * The usual form of an OFDb or IMDb link: "https://www.ofdb.de/film/12345,Titel" gives
	 * "http://www.ofdb.de/view.php?page=film&fid=12345", "imdb.com/title/tt0068646/?ref" or
	 * "tt0068646" gives "https://www.imdb.com/title/tt0068646". Other text is only trimmed, with
	 * "http://" added in front of "www.".
	 */
	public static String normalizeUrl(String url) {
		if (url == null) {
			return "";
		}
		String value = url.trim();
		String lower = value.toLowerCase();
		Matcher matcher;
		if (lower.contains("imdb.") || lower.matches("tt\\d{7,}")) {
			matcher = Pattern.compile("tt\\d{7,}").matcher(lower);
			if (matcher.find()) {
				return IMDB_TITLE + matcher.group();
			}
		}
		if (lower.contains("ofdb.de")) {
			matcher = Pattern.compile("[?&]fid=(\\d+)").matcher(lower);
			if (matcher.find()) {
				return OFDB_FILM + matcher.group(1) + extraParameters(lower);
			}
			matcher = Pattern.compile("/(?:film|fassung)/(\\d+)").matcher(lower);
			if (matcher.find()) {
				return OFDB_FILM + matcher.group(1);
			}
		}
		if (lower.startsWith("www.")) {
			return "http://" + value;
		}
		return value;
	}

	/** Keeps the version and EAN parameters of an OFDb link, which {@link #resolveOfdbLink} reads. */
	private static String extraParameters(String url) {
		StringBuilder extra = new StringBuilder();
		Matcher matcher = Pattern.compile("[?&](vid|ean)=(\\d+)").matcher(url);
		while (matcher.find()) {
			extra.append('&').append(matcher.group(1)).append('=').append(matcher.group(2));
		}
		return extra.toString();
	}

	/**
	 * Splits a normalized OFDb link into the plain film link [0] and an EAN [1] that the link
	 * carries ("&ean=..."). [0] is "" when the link is no OFDb film link, [1] is "" without EAN.
	 */
	public static String[] resolveOfdbLink(String url, String ean) {
		String[] result = {"", ""};
		if (url == null) {
			return result;
		}
		Matcher matcher = Pattern.compile("[?&]fid=(\\d+)").matcher(url.toLowerCase());
		if (matcher.find()) {
			result[0] = OFDB_FILM + matcher.group(1);
		}
		matcher = Pattern.compile("[?&]ean=(\\d+)").matcher(url.toLowerCase());
		if (matcher.find() && !matcher.group(1).equals(ean)) {
			result[1] = matcher.group(1);
		}
		return result;
	}

	/** The IMDb link of a title id found in the text ("0068646" or "tt0068646"); "" when there is none. */
	public static String extractImdbId(String text) {
		if (text == null) {
			return "";
		}
		Matcher matcher = Pattern.compile("tt\\d{7,}").matcher(text.toLowerCase());
		if (matcher.find()) {
			return IMDB_TITLE + matcher.group();
		}
		if (text.trim().matches("\\d{7,}")) {
			return IMDB_TITLE + "tt" + text.trim();
		}
		return "";
	}

	/** An image link as it can be loaded: "//host/..." gets "https:", a path of the OFDb gets its host. */
	public static String resolveImageUrl(String url) {
		if (url == null) {
			return "";
		}
		String value = url.trim();
		if (value.startsWith("//")) {
			return "https:" + value;
		}
		if (value.startsWith("/images/") || value.startsWith("images/")) {
			return "https://ssl.ofdb.de/" + value.replaceFirst("^/", "");
		}
		return value.replace(" ", "%20");
	}

	/** Opens a web address in the browser ("www." gets "http://"); failures are reported in a dialog. */
	public static void openUrl(String url) {
		if (url == null || url.trim().isEmpty()) {
			return;
		}
		String value = url.trim();
		if (value.toLowerCase().startsWith("www.")) {
			value = "http://" + value;
		}
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(value));
			} else {
				new ProcessBuilder(AppSettings.isWindows ? new String[] {"rundll32", "url.dll,FileProtocolHandler", value}
						: new String[] {"xdg-open", value}).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			CsvImportDialog.showErrorMessage("Die Adresse \"" + value + "\" konnte nicht im Browser ge\u00f6ffnet werden.",
					"Browser nicht verf\u00fcgbar");
		}
	}

	/** Opens a file or folder with the program the system has for it. */
	public static void openFile(String path) throws IOException {
		File file = new File(path == null ? "" : path.trim());
		if (!file.exists()) {
			throw new FileNotFoundException(file.getPath());
		}
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
			Desktop.getDesktop().open(file);
		} else {
			new ProcessBuilder(AppSettings.isWindows ? new String[] {"explorer", file.getAbsolutePath()}
					: new String[] {"xdg-open", file.getAbsolutePath()}).start();
		}
	}

	/**
	 * Opens a connection, through the proxy of the settings when one is set ("proxyHost",
	 * "proxyPort", "proxyUser", "proxyPass"). Returns null when the address cannot be reached,
	 * which callers treat as "offline".
	 */
	public static URLConnection openConnection(String address) {
		try {
			URL url = new URL(address);
			Map<String, String> proxy = AppSettings.getProxySettings();
			String host = proxy == null ? null : proxy.get("proxyHost");
			URLConnection connection;
			if (host != null && !host.trim().isEmpty()) {
				int port = 8080;
				try {
					port = Integer.parseInt(String.valueOf(proxy.get("proxyPort")).trim());
				} catch (NumberFormatException e) {
					// default port
				}
				connection = url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host.trim(), port)));
				String user = proxy.get("proxyUser");
				if (user != null && !user.isEmpty()) {
					String pass = proxy.get("proxyPass") == null ? "" : proxy.get("proxyPass");
					connection.setRequestProperty("Proxy-Authorization", "Basic "
							+ Base64.getEncoder().encodeToString((user + ":" + pass).getBytes(StandardCharsets.UTF_8)));
				}
			} else {
				connection = url.openConnection();
			}
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			connection.setRequestProperty("User-Agent", "Mozilla/5.0 (MyMDb-CE)");
			connection.connect();
			return connection;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The version number that the program's update file names in its first line (as the start
	 * check reads it). The caller compares it with the stored latest version and stores it itself.
	 * The stored value is returned when the file cannot be read.
	 */
	public static int fetchLatestVersion(Component parent) {
		if (!AppSettings.online) {
			return AppSettings.latestVersion;
		}
		URLConnection connection = openConnection(AppSettings.updateCheckUrl + "/updatecheck.txt");
		if (connection == null) {
			return AppSettings.latestVersion;
		}
		try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
			String line = in.readLine();
			if (line != null && line.trim().matches("\\d+")) {
				return Integer.parseInt(line.trim());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return AppSettings.latestVersion;
	}

	/* ------------------------------------------------------------------ tooltips */

	/** Sets a hint tooltip, wrapped at the width chosen in the settings; none when hint tooltips are switched off. */
	public static void setToolTip(JComponent component, String text) {
		int[] settings = AppSettings.getHintTooltips();
		if (settings != null && settings.length > 0 && settings[0] == 0) {
			component.setToolTipText(null);
		} else {
			setWrappedTooltip(component, text);
		}
	}

	/** Sets a tooltip whose plain text is wrapped at the width chosen in the settings (HTML text is kept). */
	public static void setWrappedTooltip(JComponent component, String text) {
		if (text == null || text.isEmpty()) {
			component.setToolTipText(null);
			return;
		}
		if (text.startsWith("<html>")) {
			component.setToolTipText(text);
			return;
		}
		int[] settings = AppSettings.getHintTooltips();
		int width = settings != null && settings.length > 1 && settings[1] > 0 ? settings[1] : 60;
		String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		StringBuilder html = new StringBuilder("<html>");
		String[] lines = escaped.split("\n");
		for (int i = 0; i < lines.length; i++) {
			html.append(i > 0 ? "<br>" : "").append(wrap(lines[i], width, "<br>"));
		}
		component.setToolTipText(html.append("</html>").toString());
	}

	/* ------------------------------------------------------------------ panels */

	/** A label showing the icon scaled into width x height, keeping its proportions. */
	public static JLabel createImageLabel(Icon icon, int width, int height) {
		JLabel label = new JLabel();
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setVerticalAlignment(SwingConstants.TOP);
		if (icon != null && icon.getIconWidth() > 0 && icon.getIconHeight() > 0) {
			double scale = Math.min((double) width / icon.getIconWidth(), (double) height / icon.getIconHeight());
			int w = Math.max(1, (int) Math.round(icon.getIconWidth() * scale));
			int h = Math.max(1, (int) Math.round(icon.getIconHeight() * scale));
			Image image = icon instanceof ImageIcon ? ((ImageIcon) icon).getImage() : toImage(icon);
			label.setIcon(new ImageIcon(scaleImage(image, w, h)));
			label.setPreferredSize(new Dimension(w, h));
		} else {
			label.setPreferredSize(new Dimension(Math.max(0, Math.min(width, 120)), Math.max(0, Math.min(height, 20))));
		}
		return label;
	}

	private static Image toImage(Icon icon) {
		BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		icon.paintIcon(null, g, 0, 0);
		g.dispose();
		return image;
	}

	private static BufferedImage scaleImage(Image source, int width, int height) {
		BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = scaled.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.drawImage(source, 0, 0, width, height, null);
		g.dispose();
		return scaled;
	}

	/** An image of the program's image map, or null. */
	private static Image programImage(String key) {
		Map<String, Image> images = AppSettings.getImages();
		return images == null ? null : images.get(key);
	}

	/**
	 * A cover image of the table or cover grid by its stored name, scaled to the given width: a
	 * picture (bild) from its thumbnail in the thumbnail folder, or from the picture folder when it has
	 * none; a front or back cover from the picture folder. Missing files show the "not available"
	 * image; greyed draws it disabled.
	 */
	public static ImageIcon loadCoverIcon(String path, int width, boolean picture, boolean greyed) {
		Image image = null;
		File file = new File(AppSettings.thumbsDir + "thumb_" + path);
		file = picture && file.isFile() ? file : new File(AppSettings.coverDir + path);
		if (path != null && !path.isEmpty() && file.isFile()) {
			try {
				image = ImageIO.read(file);
			} catch (IOException e) {
				image = null;
			}
		}
		if (image == null) {
			image = programImage(AppSettings.imagePath + "thumb_na.gif");
		}
		if (image == null) {
			return new ImageIcon(new BufferedImage(Math.max(1, width), Math.max(1, width * 4 / 3), BufferedImage.TYPE_INT_ARGB));
		}
		ImageIcon icon = new ImageIcon(image);
		if (width > 0 && icon.getIconWidth() > 0) {
			int height = Math.max(1, icon.getIconHeight() * width / icon.getIconWidth());
			icon = new ImageIcon(scaleImage(image, width, height));
		}
		if (greyed) {
			icon = new ImageIcon(javax.swing.GrayFilter.createDisabledImage(icon.getImage()));
		}
		return icon;
	}

	/**
	 * The cover column of the edit dialog (mode 0), the details dialog (1) and the quick info (2):
	 * the poster, below it icons for the cut, the index state, seen, update protection, 3D, region
	 * code and the front and back covers. A click on the poster opens the image file.
	 */
	public static JPanel createCoverPanel(JPanel parent, String title, String ofdb, String imagePath, String frontCover,
			String backCover, String cut, String censored, boolean seen, boolean protect, boolean format3d, String region,
			int mode, boolean tooltips) {
		int width = mode == 2 && AppSettings.quickInfoCoverWidth > 0 ? AppSettings.quickInfoCoverWidth : 120;
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 1, 2));
		panel.setOpaque(false);
		Icon poster = null;
		if (imagePath != null && new File(imagePath).isFile()) {
			poster = new ImageIcon(imagePath);
		} else if (programImage(AppSettings.imagePath + "na.gif") != null) {
			poster = new ImageIcon(programImage(AppSettings.imagePath + "na.gif"));
		}
		JLabel posterLabel = createImageLabel(poster, width, width * 3 / 2);
		if (poster == null) {
			posterLabel.setText("<html><center>" + (title == null ? "" : title) + "</center></html>");
			posterLabel.setPreferredSize(new Dimension(width, width * 3 / 2));
			posterLabel.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		}
		if (tooltips) {
			setToolTip(posterLabel, (title == null ? "" : title) + (ofdb == null || ofdb.isEmpty() ? "" : "\n" + ofdb));
		}
		if (imagePath != null && new File(imagePath).isFile()) {
			posterLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
			posterLabel.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					try {
						openFile(imagePath);
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			});
		}
		panel.add(posterLabel);
		addStateIcon(panel, cut, cut, tooltips, width);
		addStateIcon(panel, censored, censored, tooltips, width);
		addStateIcon(panel, seen ? "watched" : "", "gesehen", tooltips, width);
		addStateIcon(panel, protect ? "updateschutz" : "", "Update-Schutz", tooltips, width);
		addStateIcon(panel, format3d ? "3dformat" : "", "3D-Film", tooltips, width);
		if (region != null && !region.isEmpty()) {
			Image image = programImage("regionalcodes/" + region + ".png");
			JLabel label = image != null ? new JLabel(new ImageIcon(image)) : new JLabel(region);
			if (tooltips) {
				setToolTip(label, "Regionalcode " + region);
			}
			panel.add(label);
		}
		addCoverIcon(panel, frontCover, "Front-Cover", tooltips);
		addCoverIcon(panel, backCover, "Back-Cover", tooltips);
		// The icons wrap into rows below the poster, so the height is read from the laid-out panel.
		panel.setSize(width + 4, Integer.MAX_VALUE);
		panel.doLayout();
		int height = width * 3 / 2 + 24;
		for (Component component : panel.getComponents()) {
			height = Math.max(height, component.getY() + component.getHeight() + 2);
		}
		panel.setPreferredSize(new Dimension(width + 4, height));
		return panel;
	}

	private static void addStateIcon(JPanel panel, String name, String tooltip, boolean tooltips, int width) {
		if (name == null || name.isEmpty() || name.equals("unbekannt")) {
			return;
		}
		Image image = programImage(AppSettings.iconPath + name + ".png");
		JLabel label = image != null ? new JLabel(new ImageIcon(image)) : new JLabel(name);
		label.setFont(AppSettings.textFont);
		if (tooltips) {
			setToolTip(label, tooltip);
		}
		panel.add(label);
	}

	private static void addCoverIcon(JPanel panel, String cover, String name, boolean tooltips) {
		if (cover == null || cover.isEmpty()) {
			return;
		}
		String path = AppSettings.coverDir + cover;
		Image image = programImage(AppSettings.iconPath + (name.startsWith("Front") ? "cover_front.png" : "cover_back.png"));
		JLabel label = image != null ? new JLabel(new ImageIcon(image)) : new JLabel(name.substring(0, 1));
		if (tooltips) {
			setToolTip(label, name + ": " + cover);
		}
		label.setCursor(new Cursor(Cursor.HAND_CURSOR));
		label.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				try {
					openFile(path);
				} catch (IOException ex) {
					CsvImportDialog.showErrorMessage(name + " \"" + path + "\" existiert nicht!", name + " fehlt");
				}
			}
		});
		panel.add(label);
	}

	/**
	 * The list of awards ("name:count" entries): one line each, with the count when it is above
	 * one. When changeable is set, a left click on a line raises the count of that award and a
	 * right click lowers it (the counts are kept in AppState.awardNumbers).
	 */
	public static JLabel createAwardList(final String[] awards, boolean changeable) {
		final List<String> names = new ArrayList<String>();
		for (String award : awards) {
			String name = award.split(":")[0].trim();
			if (name.isEmpty() || name.equals("kein Preis")) {
				continue;
			}
			names.add(name);
			if (award.contains(":") && !AppState.awardNumbers.containsKey(name)) {
				try {
					AppState.awardNumbers.put(name, Integer.parseInt(award.split(":")[1].trim()));
				} catch (NumberFormatException e) {
					// keeps count 1
				}
			}
		}
		final JLabel label = new JLabel();
		label.setVerticalAlignment(SwingConstants.TOP);
		label.setFont(AppSettings.textFont);
		label.setForeground(AppSettings.textColor);
		label.setText(awardText(names, awards));
		if (changeable && !names.isEmpty()) {
			label.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseReleased(MouseEvent e) {
					int lineHeight = Math.max(1, label.getPreferredSize().height / names.size());
					int index = e.getY() / lineHeight;
					if (index < 0 || index >= names.size()) {
						return;
					}
					String name = names.get(index);
					int count = AppState.awardNumbers.containsKey(name) ? AppState.awardNumbers.get(name) : 1;
					count = javax.swing.SwingUtilities.isRightMouseButton(e) ? Math.max(1, count - 1) : count + 1;
					AppState.awardNumbers.put(name, count);
					label.setText(awardText(names, null));
				}
			});
		}
		return label;
	}

	private static String awardText(List<String> names, String[] awards) {
		if (names.isEmpty()) {
			return "<html>kein Preis</html>";
		}
		StringBuilder text = new StringBuilder("<html>");
		for (String name : names) {
			int count = AppState.awardNumbers.containsKey(name) ? AppState.awardNumbers.get(name) : 1;
			text.append(name.replace("<", "&lt;")).append(count > 1 ? " (" + count + " mal)" : "").append("<br>");
		}
		return text.append("</html>").toString();
	}

	/** "Film: ", "Ordner: ", "Url: " or "Datei: ", the kind of a link given in lower case. */
	public static String getFileTypePrefix(String link) {
		if (link == null) {
			return "Datei: ";
		}
		if (link.matches("^(www|http).*")) {
			return "Url: ";
		}
		String name = link.replace("\\", "/");
		if (name.endsWith("/") || new File(link).isDirectory()) {
			return "Ordner: ";
		}
		String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
		for (String video : VIDEO_EXTENSIONS) {
			if (video.equals(extension)) {
				return "Film: ";
			}
		}
		return extension.equals("iso") ? "Image: " : extension.isEmpty() ? "Ordner: " : "Datei: ";
	}

	/** True when two of the links ("Name: path") start with the same letter, so letters cannot tell them apart. */
	public static boolean hasSameInitialLetter(String[] links, int count) {
		Set<String> letters = new HashSet<String>();
		for (int i = 0; i < Math.min(count, links.length); i++) {
			String name = links[i].trim();
			if (!name.isEmpty() && !letters.add(name.substring(0, 1).toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A link line "Name: path" with an icon: the style "s-typ-N" shows a numbered icon, "letter"
	 * the first letter of the name, "" the kind of link. A click opens the link.
	 */
	public static JLabel createLinkPanel(final GUIMain mainWindow, String link, int maxWidth, String style) {
		String name = "Link";
		String target = link == null ? "" : link.trim();
		int colon = target.indexOf(": ");
		if (colon > 0 && !target.substring(0, colon).matches("(?i)[a-z]")) {
			name = target.substring(0, colon);
			target = target.substring(colon + 2).trim();
		}
		String iconName = style == null || style.isEmpty() ? getFileTypePrefix(target.toLowerCase()).replace(": ", "").toLowerCase()
				: style.equals("letter") ? name.substring(0, 1).toLowerCase() : style;
		Image image = programImage("links/" + iconName + ".png");
		JLabel label = new JLabel(name, image == null ? null : new ImageIcon(image), SwingConstants.LEFT);
		label.setFont(AppSettings.linkFont);
		label.setForeground(AppSettings.linkColor);
		if (maxWidth > 0) {
			label.setPreferredSize(new Dimension(maxWidth + 28, Math.max(25, label.getPreferredSize().height)));
		}
		setToolTip(label, target);
		label.setCursor(new Cursor(Cursor.HAND_CURSOR));
		final String path = target;
		label.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (path.toLowerCase().matches("^(www|http).*")) {
					openUrl(path);
				} else {
					try {
						openFile(path);
					} catch (IOException ex) {
						CsvImportDialog.showErrorMessage("Link '" + path + "' existiert nicht!", "Link \u00f6ffnen fehlgeschlagen");
					}
				}
			}
		});
		return label;
	}

	/* ------------------------------------------------------------------ table and forms */

	/** The field the current list is sorted by ("" when it is not sorted). */
	public static String getCurrentListValue() {
		int[] state = AppSettings.getSortState();
		String[] columns = AppSettings.getColumnNames();
		if (state == null || state.length < 2 || columns == null || state[0] < 0 || state[0] >= columns.length || state[1] > 1) {
			return "";
		}
		return columns[state[0]];
	}

	/** True when a movie follows the selected one in the shown list. */
	public static boolean isNextAvailable() {
		return AppState.mainTable != null && AppState.mainTable.getSelectedRow() >= 0
				&& AppState.mainTable.getSelectedRow() < AppState.mainTable.getRowCount() - 1;
	}

	/** Rebuilds the shown tab and selects the movie AppState.selectedId. */
	public static void refreshMovieTable(GUIMain mainWindow) {
		int id = AppState.selectedId;
		mainWindow.showTab(AppState.currentTab);
		if (AppState.currentTab != 1 && AppState.mainTable != null && id > 0) {
			mainWindow.selectRow(id);
		}
	}

	/** A movie map with every field of the table present: missing fields are added as "". */
	public static HashMap<String, String> fillMissingFields(HashMap<String, String> movie) {
		HashMap<String, String> result = new HashMap<String, String>(movie);
		for (String field : AppSettings.fieldNames) {
			if (result.get(field) == null) {
				result.put(field, "");
			}
		}
		return result;
	}

	/**
	 * Reads the values of the edit dialog's fields into a movie map that starts from the given
	 * values (a map, or nothing). Numbers, years, ratings, prices and EANs are stored in the form
	 * that the save checks announce; dates come from the spinners as epoch milliseconds.
	 */
	public static HashMap<String, String> readFormValues(Map<String, ? extends JComponent> fields, Object base, Component parent) throws IOException {
		HashMap<String, String> values = new HashMap<String, String>();
		if (base instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) base).entrySet()) {
				values.put(String.valueOf(entry.getKey()), entry.getValue() == null ? "" : entry.getValue().toString());
			}
		}
		for (Map.Entry<String, ? extends JComponent> entry : fields.entrySet()) {
			String key = entry.getKey();
			JComponent component = entry.getValue();
			String value;
			if (component instanceof JTextComponent) {
				value = ((JTextComponent) component).getText().trim();
			} else if (component instanceof JComboBox) {
				Object item = ((JComboBox<?>) component).getSelectedItem();
				value = item == null || item.toString().equals("<Kein Wert>") ? "" : item.toString();
			} else if (component instanceof JCheckBox) {
				value = ((JCheckBox) component).isSelected() ? "1" : "";
			} else if (component instanceof JSpinner) {
				Object date = ((JSpinner) component).getValue();
				value = component.isEnabled() && date instanceof Date ? toStartOfDayMillis(((Date) date).getTime()) : "";
				if (key.equals("created") && date instanceof Date) {
					value = String.valueOf(((Date) date).getTime());
				}
			} else if (component instanceof JList) {
				value = listValue(key, (JList<?>) component);
			} else {
				continue;
			}
			values.put(key, storedValue(key, value));
		}
		// A chosen picture (a path) is copied into the picture folder under a new name, with its
		// thumbnail, and only the name is stored, as the save does for cover_front/cover_back.
		String picture = values.containsKey("bild") ? values.get("bild").replace("\\", "/") : "";
		if (picture.contains("/") && new File(picture).isFile()) {
			String name = String.valueOf(values.get("titel")).replaceAll("\\W+", "_").toLowerCase() + "_" + new Date().getTime()
					+ dottedExtension(picture);
			Files.copy(new File(picture).toPath(), new File(AppSettings.picturePath + name).toPath());
			perfektThumbSize(name, 60, true, false);
			values.put("bild", name);
		}
		values.put("edited", String.valueOf(new Date().getTime())); // stamped as the details dialog and quick-info do
		if (!fields.containsKey("id") && !values.containsKey("id")) {
			values.put("id", null);
		}
		return values;
	}

	private static String listValue(String key, JList<?> list) {
		StringBuilder value = new StringBuilder();
		if (key.equals("awards")) {
			for (Object item : list.getSelectedValuesList()) {
				if (!item.toString().equals("kein Preis")) {
					Integer count = AppState.awardNumbers.get(item.toString());
					value.append(value.length() > 0 ? ";" : "").append(item).append(':').append(count == null ? 1 : count);
				}
			}
		} else if (key.equals("sprache")) {
			for (Object item : list.getSelectedValuesList()) {
				value.append(value.length() > 0 ? ";" : "").append(item);
			}
		} else {
			ListModel<?> model = list.getModel();
			for (int i = 0; i < model.getSize(); i++) {
				value.append(value.length() > 0 ? "|" : "").append(model.getElementAt(i));
			}
		}
		return value.toString();
	}

	/** The stored form of an entered value, by field. */
	private static String storedValue(String key, String value) {
		switch (key) {
		case "erscheinungsjahr":
		case "dvderscheinungsjahr":
			return validateYear(value);
		case "note":
		case "imdbnote":
		case "selfnote":
			return validateDecimal(value, 2, 2);
		case "kaufpreis":
			return validateDecimal(value, 3, 2);
		case "ean":
			return validateEan(value); // as the save prompt announces: an invalid EAN becomes ""
		case "laenge": case "stimmen": case "platz": case "imdbstimmen": case "imdbplatz": case "selfplatz":
		case "staffelanzahl": case "episodenanzahl": case "zusatzfolgen": case "episodenlaenge": case "dateigroesse":
		case "videobreite": case "videohoehe": case "videobitrate": case "audiobitrate": case "videolaenge":
			return validateNumber(value);
		default:
			return value;
		}
	}

	/**
	 * The label of the save button of the batch dialog for a selected saved command: "l\u00f6schen"
	 * while name and command are unchanged, otherwise "\u00e4ndern".
	 */
	public static String chooseAction(String selectedName, String name, String sql, String savedCommand, int setStart) {
		String command = setStart >= 0 && setStart <= sql.length() ? sql.substring(setStart) : "";
		if (name.replace("|", "-").equals(selectedName) && command.equals(savedCommand)) {
			return "l\u00f6schen";
		}
		return "\u00e4ndern";
	}

	/* ------------------------------------------------------------------ files and movies */

	/** The folder of a chosen file or folder, with "/" as separator and no trailing one. */
	public static String toDirectoryPath(File file) {
		File dir = file.isDirectory() || !file.exists() && file.getName().indexOf('.') < 0 ? file : file.getParentFile();
		String path = (dir == null ? file : dir).getAbsolutePath().replace("\\", "/");
		return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
	}

	/** The folder of a chosen file, with its trailing separator: only the file's own name is cut off, so /a/x/x gives "/a/x/". */
	public static String folderOf(File file) {
		return file.getAbsolutePath().substring(0, file.getAbsolutePath().length() - file.getName().length());
	}

	/** A path with "/" as separator. */
	public static String normalizePath(String path) {
		return path == null ? "" : path.replace("\\", "/");
	}

	/** The file name's extension with its dot, e.g. ".jpg"; "" when the name has none (the path uses "/"). */
	public static String dottedExtension(String path) {
		int dot = path.lastIndexOf('.');
		return dot > path.lastIndexOf('/') ? path.substring(dot) : "";
	}

	/**
	 * Copies a movie: mode 0 duplicates it in the open database, 1 and 2 copy it into the
	 * database targetDb (for a move the caller deletes the original afterwards, only when this
	 * returns true).
	 */
	public static boolean duplicateMovie(int mode, String targetDb, int id) {
		DatabaseFacade facade = DatabaseFacade.getInstance();
		HashMap<String, String> movie = facade.getMovie(null, id);
		if (movie == null) {
			return false;
		}
		movie.remove("id");
		movie.put("edited", String.valueOf(new Date().getTime()));
		if (mode == 0) {
			movie.put("created", movie.get("edited"));
		}
		try {
			if (mode == 0 || targetDb == null || targetDb.equals(AppSettings.activeDatabase)) {
				facade.insertRecord(movie);
			} else {
				facade.insertRecordInto(movie, targetDb);
			}
			AppState.movieIndex = null;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			CsvImportDialog.showErrorDialog("Der Film konnte nicht kopiert werden.", null, "Fehler", e.getStackTrace());
			return false;
		}
	}

	/**
	 * Deletes a movie and its poster, thumbnail and cover files. A file that another movie of the
	 * database still uses is kept.
	 */
	public static void deleteMovieFiles(int id) throws Exception {
		HashMap<String, String> movie = DatabaseFacade.getInstance().getMovie(null, id);
		DatabaseFacade.deleteById(id);
		AppState.movieIndex = null;
		if (movie == null) {
			return;
		}
		for (String key : new String[] {"bild", "cover_front", "cover_back"}) {
			String name = movie.get(key);
			if (name == null || name.trim().isEmpty() || name.contains("..")) {
				continue;
			}
			Integer other = DatabaseFacade.getIdForValue(key, name);
			if (other != null && other > 0) {
				continue;
			}
			if (key.equals("bild")) {
				new File(AppSettings.picturePath + name).delete();
				new File(AppSettings.thumbsDir + "thumb_" + name).delete();
			} else {
				new File(AppSettings.coverDir + name).delete();
			}
		}
	}

	/**
	 * Loads an image from the net and stores it as JPEG in the poster folder, with a thumbnail of
	 * width 60. Returns the file name, or "#Feh#ler#" when the image cannot be read (for example a
	 * CMYK JPEG).
	 */
	public static String downloadImage(String url, String title, String source) {
		try {
			URLConnection connection = openConnection(resolveImageUrl(url));
			if (connection == null) {
				return IMAGE_ERROR;
			}
			BufferedImage image;
			try (InputStream in = connection.getInputStream()) {
				image = ImageIO.read(in);
			}
			if (image == null) {
				return IMAGE_ERROR;
			}
			String base = (title == null ? "" : title).toLowerCase().replaceAll("[^a-z0-9\u00e4\u00f6\u00fc\u00df]+", "_")
					.replaceAll("^_+|_+$", "");
			base = (base.isEmpty() ? "bild" : base.length() > 60 ? base.substring(0, 60) : base) + "_" + source;
			String name = base + ".jpg";
			for (int i = 2; new File(AppSettings.picturePath + name).exists(); i++) {
				name = base + "_" + i + ".jpg";
			}
			new File(AppSettings.picturePath).mkdirs();
			writeJpeg(image, new File(AppSettings.picturePath + name));
			new File(AppSettings.thumbsDir).mkdirs();
			writeJpeg(scaleToWidth(image, 60), new File(AppSettings.thumbsDir + "thumb_" + name));
			return name;
		} catch (Exception e) {
			e.printStackTrace();
			return IMAGE_ERROR;
		}
	}

	/**
	 * Writes the thumbnail "thumb_NAME" of width width into the thumbnail folder, from the poster
	 * (poster set) or the cover of that name; an existing thumbnail is kept unless overwrite is set.
	 */
	public static void perfektThumbSize(String name, int width, boolean poster, boolean overwrite) {
		File target = new File(AppSettings.thumbsDir + "thumb_" + name);
		if (target.exists() && !overwrite) {
			return;
		}
		try {
			BufferedImage image = ImageIO.read(new File((poster ? AppSettings.picturePath : AppSettings.coverDir) + name));
			if (image != null) {
				new File(AppSettings.thumbsDir).mkdirs();
				writeJpeg(scaleToWidth(image, width), target);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static BufferedImage scaleToWidth(BufferedImage image, int width) {
		int height = Math.max(1, image.getHeight() * width / Math.max(1, image.getWidth()));
		BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = scaled.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, width, height, Color.WHITE, null);
		g.dispose();
		return scaled;
	}

	private static void writeJpeg(BufferedImage image, File file) throws IOException {
		BufferedImage rgb = image;
		if (image.getType() != BufferedImage.TYPE_INT_RGB) {
			rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = rgb.createGraphics();
			g.drawImage(image, 0, 0, Color.WHITE, null);
			g.dispose();
		}
		if (!ImageIO.write(rgb, "jpg", file)) {
			throw new IOException("no JPEG writer");
		}
	}

	/* ------------------------------------------------------------------ logging */

	/** Appends "date time  subject: message" to the log file of that name in the log folder. */
	public static void logError(String logFile, String subject, String message) {
		File dir = new File(AppSettings.logDir == null || AppSettings.logDir.isEmpty() ? "log/" : AppSettings.logDir);
		dir.mkdirs();
		try (FileWriter writer = new FileWriter(new File(dir, logFile), true)) {
			writer.write(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date()) + "  " + subject + ": " + message
					+ System.lineSeparator());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/* ------------------------------------------------------------------ media information */

	/** The version of the installed "mediainfo" program, or "nicht installiert". */
	public static String getMediaInfoVersion() {
		String output = runMediaInfo("--Version");
		Matcher matcher = Pattern.compile("v(\\d+(\\.\\d+)*)").matcher(output == null ? "" : output);
		return matcher.find() ? matcher.group(1) : "nicht installiert";
	}

	/** True when "mediainfo" can be run; otherwise the user is told how to install it. */
	public static boolean isMediaInfoAvailable(Component parent) {
		if (runMediaInfo("--Version") != null) {
			return true;
		}
		CsvImportDialog.showErrorMessage("Das Programm \"mediainfo\" wurde nicht gefunden. Bitte installieren Sie es\n"
				+ "(z. B. mit \"apt-get install mediainfo\"), um die Video-Informationen zu ermitteln.", "MediaInfo nicht verf\u00fcgbar");
		return false;
	}

	/** Asks before the video information of many movies is read and overwritten. */
	public static boolean confirmInfoUpdate(Component parent) {
		return isMediaInfoAvailable(parent) && CsvImportDialog.showQuestionDialog(
				"Die Video-Informationen der ausgew\u00e4hlten Filme werden aus ihren Dateien neu ermittelt\n"
						+ "und die gespeicherten Werte \u00fcberschrieben. Soll das Update gestartet werden?",
				parent, "Video-Infos aktualisieren", null) == 0;
	}

	private static String runMediaInfo(String... arguments) {
		List<String> command = new ArrayList<String>();
		command.add("mediainfo");
		for (String argument : arguments) {
			command.add(argument);
		}
		try {
			Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
			byte[] output = process.getInputStream().readAllBytes();
			return process.waitFor() == 0 ? new String(output, StandardCharsets.UTF_8) : null;
		} catch (IOException e) {
			return null;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		}
	}

	/**
	 * The technical information of a video file, read with "mediainfo": file date (epoch
	 * milliseconds), size (bytes), length (seconds), container, width, height, video codec, frame
	 * rate, aspect, video and audio bit rate (kbit/s), counts of subtitle and audio tracks, audio
	 * codec, bit rate mode, sampling rate, channel mode and 3D ("1"). Every key is present; all are
	 * "" when the file cannot be read.
	 */
	public static HashMap<String, String> readMediaInfo(String path) {
		HashMap<String, String> info = new HashMap<String, String>();
		for (String key : new String[] {"dateidatum", "dateigroesse", "videolaenge", "videocontainer", "videobreite", "videohoehe",
				"videocodec", "videoframerate", "videoaspect", "videobitrate", "textcount", "audiocount", "audiocodec", "audiobitrate",
				"audiobitratenmodus", "audiosamplingrate", "audiokanalmodus", "format3d"}) {
			info.put(key, "");
		}
		File file = new File(path == null ? "" : path.trim());
		if (!file.isFile()) {
			return info;
		}
		info.put("dateidatum", String.valueOf(file.lastModified()));
		info.put("dateigroesse", String.valueOf(file.length()));
		String json = runMediaInfo("--Output=JSON", file.getAbsolutePath());
		if (json == null) {
			return info;
		}
		try {
			JsonNode tracks = new ObjectMapper().readTree(json).path("media").path("track");
			int audioCount = 0;
			int textCount = 0;
			for (JsonNode track : tracks) {
				String type = track.path("@type").asText();
				if (type.equals("General")) {
					info.put("videocontainer", track.path("Format").asText(""));
					info.put("videolaenge", seconds(track.path("Duration").asText("")));
					if (track.has("OverallBitRate")) {
						info.put("videobitrate", kilo(track.path("OverallBitRate").asText("")));
					}
				} else if (type.equals("Video") && info.get("videocodec").isEmpty()) {
					info.put("videocodec", track.path("Format").asText(""));
					info.put("videobreite", track.path("Width").asText(""));
					info.put("videohoehe", track.path("Height").asText(""));
					info.put("videoframerate", trimZeros(track.path("FrameRate").asText("")));
					info.put("videoaspect", aspect(track.path("DisplayAspectRatio").asText("")));
					if (track.has("BitRate")) {
						info.put("videobitrate", kilo(track.path("BitRate").asText("")));
					}
					if (track.has("Duration") && info.get("videolaenge").isEmpty()) {
						info.put("videolaenge", seconds(track.path("Duration").asText("")));
					}
					if (track.path("MultiView_Count").asInt(1) > 1 || track.has("StereoscopicLayout")) {
						info.put("format3d", "1");
					}
				} else if (type.equals("Audio")) {
					if (audioCount++ == 0) {
						info.put("audiocodec", track.path("Format").asText(""));
						info.put("audiobitrate", kilo(track.path("BitRate").asText("")));
						info.put("audiobitratenmodus", track.path("BitRate_Mode").asText(""));
						String rate = track.path("SamplingRate").asText("");
						info.put("audiosamplingrate", rate.matches("\\d+(\\.\\d+)?") ? trimZeros(String.valueOf(Double.parseDouble(rate) / 1000)) + " kHz" : rate);
						info.put("audiokanalmodus", channels(track.path("Channels").asText("")));
					}
				} else if (type.equals("Text")) {
					textCount++;
				}
			}
			info.put("audiocount", String.valueOf(audioCount));
			info.put("textcount", String.valueOf(textCount));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return info;
	}

	private static String seconds(String value) {
		try {
			return value.isEmpty() ? "" : String.valueOf(Math.round(Double.parseDouble(value)));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	private static String kilo(String value) {
		try {
			return value.isEmpty() ? "" : String.valueOf(Math.round(Double.parseDouble(value) / 1000));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	private static String trimZeros(String value) {
		return value.contains(".") ? value.replaceAll("0+$", "").replaceAll("\\.$", "") : value;
	}

	private static String aspect(String ratio) {
		try {
			double value = Double.parseDouble(ratio);
			String[][] known = {{"1.333", "4:3"}, {"1.778", "16:9"}, {"1.85", "1.85:1"}, {"2.35", "2.35:1"}, {"2.39", "2.39:1"},
					{"2.4", "2.40:1"}, {"1.25", "5:4"}, {"1.6", "16:10"}, {"1.5", "3:2"}, {"2.2", "2.20:1"}};
			for (String[] entry : known) {
				if (Math.abs(value - Double.parseDouble(entry[0])) < 0.01) {
					return entry[1];
				}
			}
			return String.format(Locale.ROOT, "%.2f:1", value);
		} catch (NumberFormatException e) {
			return ratio;
		}
	}

	private static String channels(String count) {
		switch (count) {
		case "":
			return "";
		case "1":
			return "Mono";
		case "2":
			return "Stereo";
		case "6":
			return "5.1";
		case "7":
			return "6.1";
		case "8":
			return "7.1";
		default:
			return count + " Kan\u00e4le";
		}
	}

	// Other names under which callers reach the members above.
	public static void setTooltip(JComponent component, String text) { setToolTip(component, text); }
	public static String formatDescriptionWithDiv(String text, String separator, boolean div, int width) { return formatDescription(text, separator, div, width); }
	public static void openUrlInBrowser(String url) { openUrl(url); }
	public static void openBrowser(String url) { openUrl(url); }
	public static String formatThousands(String value) { return formatNumber(value); }
	public static String formatDateTime(String millis, boolean withTime) { return formatDate(millis, withTime); }
	public static JLabel createCoverLabel(Icon icon, int width, int height) { return createImageLabel(icon, width, height); }
	public static String formatCount(String value) { return formatNumber(value); }
	public static String formatPixels(String value) { return formatNumber(value); }
	public static String normalizeTitle(String title) { return formatTitle(title); }
	public static boolean isRectOnScreen(int x, int y, int width, int height) { return isOnScreen(x, y, width, height); }
	public static JLabel createScaledIconLabel(Icon icon, int width, int height) { return createImageLabel(icon, width, height); }
	public static String processImage(String url, String title, String source) { return downloadImage(url, title, source); }
	public static HashMap<String, String> toFieldMap(HashMap<String, String> movie) { return fillMissingFields(movie); }
	public static int checkUpdateVersion(Component parent) { return fetchLatestVersion(parent); }
	public static String ensureParentDirectory(File file) { return toDirectoryPath(file); }
	public static String formatDescriptionNoDiv(String text, String separator, boolean div, int width) { return formatDescription(text, separator, div, width); }
	public static boolean isValidBounds(int x, int y, int width, int height) { return isOnScreen(x, y, width, height); }
	public static JLabel createSymlinkLabel(final GUIMain mainWindow, String link, int maxWidth, String style) { return createLinkPanel(mainWindow, link, maxWidth, style); }
	public static String formatLength(String seconds) { return formatDuration(seconds); }
	public static boolean isEditable() { return isNextAvailable(); }
	public static String normalizeField(String key, String value) { return normalizeValue(key, value); }
	public static boolean isBoundsOnScreen(int x, int y, int width, int height) { return isOnScreen(x, y, width, height); }
	public static String normalizeQuery(String text) { return extractImdbId(text); }
	public static int getMobileBuild(Component parent) { return fetchLatestVersion(parent); }
	public static String formatTimestamp(String millis, boolean withTime) { return formatDate(millis, withTime); }
	public static String cleanValue(String key, String value) { return normalizeValue(key, value); }
	public static JLabel createAwardsList(final String[] awards, boolean changeable) { return createAwardList(awards, changeable); }
	public static String formatSymlink(String link) { return getFileTypePrefix(link); }
	public static boolean hasStyledLinks(String[] links, int count) { return hasSameInitialLetter(links, count); }
	public static String getChangedField() { return getCurrentListValue(); }
	public static void reloadMainWindow(GUIMain mainWindow) { refreshMovieTable(mainWindow); }
	public static String[] resolveIds(String url, String ean) { return resolveOfdbLink(url, ean); }
	public static String normalizeOfdbUrl(String url) { return normalizeUrl(url); }
	public static String[] splitOfdbUrl(String url, String ean) { return resolveOfdbLink(url, ean); }
	public static String normalizeImdbUrl(String url) { return normalizeUrl(url); }
	public static HashMap<String, String> collectValues(Map<String, ? extends JComponent> fields, Object base, Component parent) throws IOException { return readFormValues(fields, base, parent); }
	public static String formatRuntime(String value) { return formatNumber(value); }
	public static String toDisplaySize(String bytes) { return formatFileSize(bytes); }
	public static JLabel createAwardView(final String[] awards, boolean changeable) { return createAwardList(awards, changeable); }
	public static String formatDates(String created, String edited) { return createdEditedSuffix(created, edited); }
	public static HashMap<String, String> prepareFields(HashMap<String, String> movie) { return fillMissingFields(movie); }
	public static void writeLog(String logFile, String subject, String message) { logError(logFile, subject, message); }
}

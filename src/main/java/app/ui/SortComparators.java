package app.ui;

import java.text.Collator;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Comparators for the row sorters of the table views, chosen by column type: 2 date, 1 number,
 * anything else text. The table models hold the stored values as strings: dates as epoch
 * milliseconds (the renderers format them), numbers with a decimal comma or point. Empty or
 * unreadable values sort before all others.
 */
public final class SortComparators {

	/** Epoch milliseconds, or a written date such as "24.12.2019" or "24.12.2019 18:30". */
	public static final Comparator<Object> dateComparator = new Comparator<Object>() {
		@Override
		public int compare(final Object first, final Object second) {
			return compareKeys(dateValue(first), dateValue(second), first, second);
		}
	};

	/** Numbers like "120", "7.3", "7,50", "12,99 €" or "1.234,5". */
	public static final Comparator<Object> numberComparator = new Comparator<Object>() {
		@Override
		public int compare(final Object first, final Object second) {
			return compareKeys(numberValue(first), numberValue(second), first, second);
		}
	};

	/** Text without regard to case; umlauts sort with their base letters. */
	public static final Comparator<Object> textComparator = new Comparator<Object>() {
		@Override
		public int compare(final Object first, final Object second) {
			return COLLATOR.compare(text(first), text(second));
		}
	};

	private static final Collator COLLATOR = Collator.getInstance(Locale.GERMAN);

	private static final String[] DATE_PATTERNS = {"dd.MM.yyyy HH:mm:ss", "dd.MM.yyyy HH:mm", "dd.MM.yyyy",
			"yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "MM.yyyy", "yyyy"};

	static {
		COLLATOR.setStrength(Collator.SECONDARY);
	}

	private SortComparators() {
	}

	private static String text(final Object value) {
		return value == null ? "" : value.toString().trim();
	}

	/** Values that give no key sort first, among themselves as text. */
	private static int compareKeys(final Double firstKey, final Double secondKey, final Object first, final Object second) {
		if (firstKey == null || secondKey == null) {
			if (firstKey != null) {
				return 1;
			}
			if (secondKey != null) {
				return -1;
			}
			return COLLATOR.compare(text(first), text(second));
		}
		return Double.compare(firstKey.doubleValue(), secondKey.doubleValue());
	}

	static Double dateValue(final Object value) {
		final String date = text(value);
		if (date.isEmpty()) {
			return null;
		}
		if (date.matches("-?\\d{5,}")) {
			return Double.valueOf(Long.parseLong(date));
		}
		for (final String pattern : DATE_PATTERNS) {
			final SimpleDateFormat format = new SimpleDateFormat(pattern);
			format.setLenient(false);
			final ParsePosition position = new ParsePosition(0);
			final Date parsed = format.parse(date, position);
			if (parsed != null && position.getIndex() == date.length()) {
				return Double.valueOf(parsed.getTime());
			}
		}
		return null;
	}

	static Double numberValue(final Object value) {
		String number = text(value).replaceAll("[^0-9,.\\-]", "");
		if (number.isEmpty() || !number.matches(".*\\d.*")) {
			return null;
		}
		final int comma = number.lastIndexOf(','), point = number.lastIndexOf('.');
		if (comma >= 0 && point >= 0) {
			// Both occur: the last one separates the decimals, the other groups thousands.
			final char thousands = comma > point ? '.' : ',';
			number = number.replace(String.valueOf(thousands), "").replace(',', '.');
		} else if (comma >= 0) {
			number = number.indexOf(',') == comma ? number.replace(',', '.') : number.replace(",", "");
		} else if (point >= 0 && number.indexOf('.') != point) {
			number = number.replace(".", "");
		}
		try {
			return Double.valueOf(number);
		} catch (final NumberFormatException e) {
			return null;
		}
	}
}

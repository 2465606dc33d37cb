/*
 * Sorts shuffled values with each SortComparators comparator and compares the result with the
 * expected order.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class SortComparatorsTest {

	private static List<Object> sorted(final java.util.Comparator<Object> comparator, final Object... values) {
		// The values are copied into a new list, so the sort leaves the varargs array untouched.
		final List<Object> list = new ArrayList<>(Arrays.asList(values));
		list.sort(comparator);
		return list;
	}

	@Test
	void datesSortChronologicallyWhetherStoredAsMillisOrWritten() {
		assertEquals(Arrays.asList("", "946681200000", "24.12.2019", "1609455600000"),
				sorted(SortComparators.dateComparator, "1609455600000", "24.12.2019", "", "946681200000"));
	}

	@Test
	void numbersSortByValueWithDecimalCommaAndCurrency() {
		// "1.234,5" is read with "." grouping and "," as the decimal mark, so it ranks above 100.
		// The empty value sorts first.
		assertEquals(Arrays.asList("", "9", "12,99 €", "100", "1.234,5"),
				sorted(SortComparators.numberComparator, "100", "1.234,5", "9", "", "12,99 €"));
	}

	@Test
	void textSortsWithoutRegardToCaseAndUmlauts() {
		assertEquals(Arrays.asList("apfel", "Äpfel", "Birne", "zebra"),
				sorted(SortComparators.textComparator, "zebra", "Birne", "Äpfel", "apfel"));
	}
}

package norlavan.filter;

/**
 * Filters of the letter bar: all movies, titles not starting with a letter, or titles starting
 * with one letter. The name of a filter is what the filter state stores; the label is the button
 * text.
 */
public enum ListFilter {
	SHOW_ALL("Alles anzeigen", ""),
	NUMBERS("#", ""),
	A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z;

	private final String label;
	private final String prefix;

	private ListFilter() {
		this.label = name();
		this.prefix = name();
	}

	private ListFilter(final String label, final String prefix) {
		this.label = label;
		this.prefix = prefix;
	}

	/** The filters in the order of the letter bar. */
	public static ListFilter[] allFilters() {
		return values();
	}

	public String getLabel() {
		return label;
	}

	/** The start of the title that this filter selects (upper case); empty for SHOW_ALL and NUMBERS. */
	public String getPrefix() {
		return prefix;
	}
}

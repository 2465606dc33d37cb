package app.ui;

import java.awt.GridLayout;

import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/** Fills a menu with the palette entries in a grid of 34 rows and 3 columns when it is selected. */
final class PaletteMenuListener implements MenuListener {
	/** The menu. */
	private JMenu menu;
	/** The base. */
	private MenuBase base;

	/**
	 * Instantiates a new palette menu listener.
	 *
	 * @param bs the bs
	 * @param mu the mu
	 */
	PaletteMenuListener(final MenuBase bs, final JMenu mu) {
		base = bs;
		menu = mu;
	}

	/**
	 * Menu selected.
	 *
	 * @param event the event
	 */
	public final void menuSelected(final MenuEvent event) {
		// The menu is rebuilt each time it opens; clearing first keeps entries from piling up.
		menu.removeAll();
		
		// Reads indexes 0 to 101, so paletteKeys must hold at least 102 entries.
		for (int i = 0; i < 34; i++) {
			menu.add(base.createColumnCheckItem(AppSettings.paletteKeys[i],
					AppSettings.paletteLabels.get(AppSettings.paletteKeys[i]), AppSettings.itemBackground));
			menu.add(base.createColumnCheckItem(AppSettings.paletteKeys[i + 34],
					AppSettings.paletteLabels.get(AppSettings.paletteKeys[i + 34]), AppSettings.itemBackground));
			menu.add(base.createColumnCheckItem(AppSettings.paletteKeys[i + 68],
					AppSettings.paletteLabels.get(AppSettings.paletteKeys[i + 68]), AppSettings.itemBackground));
		}
		
		// GridLayout fills row by row, so row 0 holds keys 0, 34 and 68. Each column then reads
		// downward: keys 0–33, 34–67, 68–101.
		menu.getPopupMenu().setLayout(new GridLayout(34, 3));
	}

	/**
	 * Menu deselected.
	 *
	 * @param arg0 the arg 0
	 */
	public final void menuDeselected(final MenuEvent arg0) {
	}

	/**
	 * Menu canceled.
	 *
	 * @param arg0 the arg 0
	 */
	public final void menuCanceled(final MenuEvent arg0) {
	}
}

package app.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/** Resets the server status color to its default. */
final class StatusColorResetListener implements ActionListener {
	/** The button. */
	private JButton button;
	/** The MenuBase. */
	private MenuBase menu;

	/**
	 * Instantiates a new status color reset listener.
	 *
	 * @param mb the menu base
	 * @param bt the button
	 */
	StatusColorResetListener(final MenuBase mb, final JButton bt) {
		menu = mb;
		button = bt;
	}

	/**
	 * Action performed.
	 *
	 * @param event the event
	 */
	public final void actionPerformed(final ActionEvent event) {
		// Same value and alpha handling as the reset swatch built in createServerMenu.
		final Color color = new Color(-13369600, true);
		AppSettings.setStatusColor(-13369600);
		// The menu background is repainted only in the running state, when the Stop item is
		// enabled.
		if (menu.serverStopItem.isEnabled()) {
			menu.serverMenu.setBackground(AppSettings.statusOnColor);
		}
		button.setBackground(color);
	}
}

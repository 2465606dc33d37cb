package app.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;

/** The Class StatusColorListener. */
final class StatusColorListener implements ActionListener {
	/** The button. */
	private JButton button;
	/** The menu base */
	private MenuBase menu;

	/**
	 * Instantiates a new status color listener.
	 *
	 * @param mb the menu base
	 * @param bt the button
	 */
	StatusColorListener(final MenuBase mb, final JButton bt) {
		menu = mb;
		button = bt;
	}

	/**
	 * Action performed.
	 *
	 * @param event the event
	 */
	public final void actionPerformed(final ActionEvent event) {
		Color color;
		// A cancelled chooser returns null, which leaves the stored colour and the button
		// unchanged.
		if ((color = JColorChooser.showDialog(null, "Farbe für Server-Status-On-Meldung auswählen",
				button.getBackground())) != null) {
			AppSettings.setStatusColor(color.getRGB());
			// An enabled Stop item means the running state. Only then does the menu show the
			// status colour, so it is repainted from AppSettings.statusOnColor.
			if (menu.serverStopItem.isEnabled()) {
				menu.serverMenu.setBackground(AppSettings.statusOnColor);
			}
			button.setBackground(color);
		}
	}
}

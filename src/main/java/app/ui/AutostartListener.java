package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import norlavan.mobileBackend.MobileBackendServer;

/** Starts or stops the mobile backend server when the autostart item changes. */
final class AutostartListener implements ItemListener {
	/** The menu. */
	private MenuBase menu;

	/**
	 * Instantiates a new autostart listener.
	 *
	 * @param mb the menu base
	 */
	AutostartListener(final MenuBase mb) {
		menu = mb;
	}

	/**
	 * Item state changed.
	 *
	 * @param event the event
	 */
	public final void itemStateChanged(final ItemEvent event) {
		// Without a licence, only the flag is recorded; the server and the menu state are left
		// alone.
		if (AppSettings.online) {
			if (event.getStateChange() == ItemEvent.SELECTED) {
				AppSettings.enableServerAutoStart = true;
				MobileBackendServer.start();
				menu.serverMenu.setText("Server" + AppSettings.serverAddress);
				menu.serverMenu.setBackground(AppSettings.statusOnColor);
				menu.serverStartItem.setEnabled(false);
				menu.serverStopItem.setEnabled(true);
				// The version check runs only after a successful switch to autostart, never when
				// stopping.
				if (AppSettings.storedVersion < AppUtils.checkUpdateVersion(menu.mainWindow)) {
					new AboutDialog(menu.mainWindow, 6);
				}
			} else {
				AppSettings.enableServerAutoStart = false;
				MobileBackendServer.stop();
				menu.serverMenu.setText("Server");
				menu.serverMenu.setBackground(AppSettings.itemBackground);
				menu.serverStartItem.setEnabled(true);
				menu.serverStopItem.setEnabled(false);
			}
		} else {
			AppSettings.enableServerAutoStart = event.getStateChange() == ItemEvent.SELECTED;
		}
	}
}

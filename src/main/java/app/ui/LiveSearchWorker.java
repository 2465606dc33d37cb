package app.ui;

import javax.swing.SwingUtilities;

import norlavan.cover.AppState;

/**
 * Debounce worker. It sleeps in steps of filterDelay until filterDelay ms pass with no new
 * keystroke, then applies the filter once, on the event thread. The listener blocks itself from
 * starting more workers before it starts this one.
 */
final class LiveSearchWorker extends Thread {

	private LiveSearchListener listener;
	
	LiveSearchWorker(LiveSearchListener listener) {
		super();
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		// wait until no further input arrived within the filter delay
		do {
			try {
				Thread.sleep(AppSettings.filterDelay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while (System.currentTimeMillis() - listener.lastChangeTime < AppSettings.filterDelay);
		
		SwingUtilities.invokeLater(() -> {
			ButtonFactory2.filterText = listener.outer.searchField.getText();
			CsvImportDialog.applyFilter(ButtonFactory2.filterText, listener.outer.mainWindow);
			listener.outer.updateClearFilterButton();
			listener.outer.setLiveSearchEndEnabled(ButtonFactory2.filterText.length() > 0);
		
			// When the filter is cleared, the row selected before filtering began is selected again.
			if (ButtonFactory2.filterText.length() == 0 && AppState.selectedId < 2) {
				listener.main.selectRow(listener.outer.savedRow);
				listener.outer.savedRow = -1;
			}
		
			listener.canUpdate = true;
		});
	}
}

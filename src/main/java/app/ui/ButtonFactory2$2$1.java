package app.ui;

import norlavan.cover.AppState;

/**
 * Debounce worker. It sleeps in steps of filterDelay until filterDelay ms pass with no new
 * keystroke, then applies the filter once.
 */
final class ButtonFactory2$2$1 extends Thread {

	private ButtonFactory2$2 listener;
	
	ButtonFactory2$2$1(ButtonFactory2$2 listener) {
		super();
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		// Blocks onTextChanged from starting more workers while this one waits.
		listener.canUpdate = false;

		// wait until no further input arrived within the filter delay
		do {
			try {
				Thread.sleep(AppSettings.filterDelay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while (System.currentTimeMillis() - listener.lastChangeTime < AppSettings.filterDelay);
		
		ButtonFactory2.filterText = listener.outer.searchField.getText();
		CsvImportDialog.applyFilter(ButtonFactory2.filterText, listener.outer.frame);
		listener.outer.updateTable();
		listener.outer.setFilterActive(ButtonFactory2.filterText.length() > 0);
		
		// When the filter is cleared, the row selected before filtering began is selected again.
		if (ButtonFactory2.filterText.length() == 0 && AppState.selectedRow < 2) {
			listener.main.selectRow(listener.outer.savedRow);
			listener.outer.savedRow = -1;
		}
		
		listener.canUpdate = true;
	}
}

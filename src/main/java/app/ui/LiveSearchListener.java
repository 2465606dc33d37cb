/*
 * Reacts to each insert or removal in the search field: with filterDelay 0 it filters at once,
 * otherwise it starts a single LiveSearchWorker that waits for typing to pause. lastChangeTime and
 * canUpdate are shared with that worker.
 */
package app.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import norlavan.cover.AppState;

final class LiveSearchListener implements DocumentListener {

	/**
	 * volatile, as the worker thread reads it while the event thread writes it.
	 */
	volatile long lastChangeTime;
	boolean canUpdate;
	final GUIMain main;
	final ButtonFactory2 outer;
	
	LiveSearchListener(ButtonFactory2 this$0, GUIMain frame) {
		super();
		this.outer = this$0;
		main = frame;
		lastChangeTime = 0;
		canUpdate = true;
	}
	
	@Override
	public final void removeUpdate(DocumentEvent e) {
		onTextChanged();
	}
	
	@Override
	public final void insertUpdate(DocumentEvent e) {
		onTextChanged();
	}
	
	@Override
	public final void changedUpdate(DocumentEvent e) { }
	
	private void onTextChanged() {
		// An empty filter text means no filter was active before this change, so the selection is
		// saved to restore it once the filter is cleared.
		if (ButtonFactory2.filterText.length() == 0) {
			outer.savedRow = AppState.selectedId;
		}
		
		lastChangeTime = System.currentTimeMillis();
		
		// Stays false while a worker waits; the worker sets it back on the event thread.
		if (canUpdate) {
			if (AppSettings.filterDelay == 0) {
				ButtonFactory2.filterText = outer.searchField.getText();
				CsvImportDialog.applyFilter(ButtonFactory2.filterText, outer.mainWindow);
				outer.updateClearFilterButton();
				outer.setLiveSearchEndEnabled(ButtonFactory2.filterText.length() > 0);
		
				if (ButtonFactory2.filterText.length() == 0 && AppState.selectedId < 2) {
					main.selectRow(outer.savedRow);
					outer.savedRow = -1;
				}
			} else {
				// Blocks further workers while this one waits.
				canUpdate = false;
				Thread t = new LiveSearchWorker(this);
				t.start();
			}
		}
	}
}

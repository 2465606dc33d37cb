/*
 * Restores UI state when the main window first opens. It focuses a given component, then either
 * reapplies a saved location or filter choice to the toolbar's combo boxes or selects a remembered
 * tab. It removes itself after the first open event, so it runs only once per window. It reads and
 * writes static state in AppState and AppSettings.
 */
package app.ui;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

import norlavan.cover.AppState;

final class StartupWindowListener extends WindowAdapter {
	private Component focusTarget;
	private JTabbedPane tabbedPane;
	private int tabIndex;
	private JToolBar toolBar;

	StartupWindowListener(Component focusTarget, JTabbedPane tabbedPane,
	int tabIndex, JToolBar toolBar) {
		this.focusTarget = focusTarget;
		this.tabbedPane = tabbedPane;
		this.tabIndex = tabIndex;
		this.toolBar = toolBar;
	}

	@Override
	public final void windowOpened(WindowEvent event) {
		this.focusTarget.requestFocus();
		// Removing the listener here keeps the restore from running on any later open event.
		event.getWindow().removeWindowListener(this);
		// Restore a non-default location or filter selection in the toolbar, otherwise the last tab
		if (AppSettings.restoreFilters
		&& (!AppState.selectedLocation.equals("<"+AppSettings.labels.get("ort")+">")
		|| !AppState.selectedFilter.equals("<"+AppSettings.labels.get("filter")+">"))) {
			for (Component component : this.toolBar.getComponents()) {
				if (component instanceof JComboBox) {
					JComboBox jcbox = (JComboBox)component;
					String jcboxName = jcbox.getName();
					if (jcboxName.equals("ort")
					&& !AppState.selectedLocation.equals("<"+AppSettings.labels.get("ort")+">")) {
						jcbox.setSelectedItem((Object)AppState.selectedLocation);
						// The break ends the scan at the first combo box it sets. If both location
						// and filter differ from their defaults, only the box that comes first in
						// the toolbar is restored.
						break;
					} else if (jcboxName.equals("filter")
					&& !AppState.selectedFilter.equals("<"+AppSettings.labels.get("filter")+">")) {
						jcbox.setSelectedItem((Object)AppState.selectedFilter);
						break;
					}
				}
			}
		} else if (this.tabIndex > 0 && this.tabIndex < this.tabbedPane.getTabCount()) {
			// Index 0 is skipped, and an index at or beyond the current tab count is ignored.
			this.tabbedPane.setSelectedIndex(this.tabIndex);
		}
		if (AppState.entryCount > 0 && AppState.mainTable.getRowCount() == 0) {
			AppState.selectedIndex = 0;
		}
	}
	
}

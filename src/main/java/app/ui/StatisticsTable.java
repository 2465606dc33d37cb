/*
 * Builds the statistics view the same way as the lent table: a read-only StatisticsTableView is
 * filled from the inherited rows and registered at the tab index given to the constructor. It gets
 * the shared mouse, key and selection handlers, zero-width hidden columns and a one-key sorter.
 * The sorter's comparator follows the column type, and its state is restored from and saved to
 * AppSettings. An extra Escape key handler closes the table's own tab. With null rows a plain
 * JTable is returned and no tab or listener is added.
 */
package app.ui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import norlavan.cover.AppState;

/**
 * Klasse zur Anzeige der Statistik.
 * 
 */
public final class StatisticsTable extends MovieSaver {
	/**
	 * Index im Tabpane
	 */
	private int tabIndex = -1;
	
	/** 
	 * Konstruktor.
	 * 
	 * @param gui Main-GUI
	 * @param dataVector Daten
	 * @param tabIndex Index im Tabpane
	 */
	public StatisticsTable(final GUIMain gui, final Vector<Vector<String>> dataVector, final int tabIndex) {
		super(gui, dataVector);
		// Read only in buildTable when the tab is added, so it must be set before that call.
		this.tabIndex = tabIndex;
	}
	

	// --- Table erzeugen --------------------------------------------------------------------------------------------
	
	/**
	 * Table erzeugen.
	 * 
	 * @return JTable
	 * @throws Exception Fehler
	 */
	@Override
	public JTable buildTable() throws Exception {
		if (this.rows != null) {
			this.table = new StatisticsTableView(this, this.rows, AppSettings.getColumnHeaders());
			this.table.setFocusable(true);
			this.table.addKeyListener(new KeyListener() {
				@Override
				public void keyTyped(KeyEvent e) {}
				@Override
				public void keyReleased(KeyEvent e) {}
				@Override
				public void keyPressed(final KeyEvent e) {
					// Only Escape pressed with no modifier keys closes the tab; any exception
					// while closing is printed and not rethrown.
					if (e.getKeyCode() == KeyEvent.VK_ESCAPE && e.getModifiers() == 0) {
						try {
							// Selecting tab 0 first moves the selection away from this tab before
							// it is removed.
							// The tab is looked up by its content, as tabs to the left may have closed.
							java.awt.Component tab = e.getComponent();
							// Walks up from the table until its parent is the pane returned by
							// createTabs(), so tab ends as that pane's direct child; with no such
							// ancestor the loop stops at the topmost container.
							while (tab.getParent() != null && tab.getParent() != StatisticsTable.this.mainWindow.createTabs())
								tab = tab.getParent();
							StatisticsTable.this.mainWindow.createTabs().setSelectedIndex(0);
							StatisticsTable.this.mainWindow.createTabs().removeTabAt(StatisticsTable.this.mainWindow.createTabs().indexOfComponent(tab));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			});
			// Tab hinzufügen
			AppState.addTab(this.tabIndex, "Statistik", this.table);
			// Listener hinzufügen
			this.table.addMouseListener(new MouseHandler());
			this.table.addKeyListener(new KeyHandler());
			final ListSelectionModel selectionModel = this.table.getSelectionModel();
			selectionModel.addListSelectionListener(new SelectionHandler());
			this.table.getTableHeader().setReorderingAllowed(false);
			// Renderer
			AppState.loading = false;
			// The loading flag is cleared first, because StatisticsTableView shows its tooltips
			// and lent colouring only while the flag is false.
			this.applyRenderers(this.table);
			this.configureTable(this.table, false);
			// Nicht anzuzeigende Spalten
			for (Integer col : hiddenColumns) {
				final TableColumn column = this.table.getColumnModel().getColumn(col);
				column.setMinWidth(0);
				column.setMaxWidth(0);
				column.setPreferredWidth(0);
			}
			// Sorter
			this.sorter = new TableRowSorter<TableModel>() {
				@Override
				public Comparator<?> getComparator(final int column) {
					// Type 2 sorts as dates, 1 as numbers and any other value as text; the type is
					// looked up through the key of the column's model name.
					final int type = AppSettings.columnTypes.get(AppSettings.columnKeys.get(this.getModel().getColumnName(column)));
					if (type == 2) {
						return SortComparators.dateComparator;
					} else if (type == 1) {
						return SortComparators.numberComparator;
					} else {
						return SortComparators.textComparator;
					}
				}
			};
			this.sorter.setModel(this.table.getModel());
			// At most one sort key, so the listener can read the column and order from the first
			// key alone.
			this.sorter.setMaxSortKeys(1);
			final List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
			// The saved state is [column, order]; orders 0, 1 and 2 are the ordinals of ASCENDING,
			// DESCENDING and UNSORTED written back by the listener below, and any other value
			// leaves the table unsorted.
			switch (AppSettings.sortState()[1]) {
				case 0:
					// Aufsteigend
					sortKeys.add(new RowSorter.SortKey(AppSettings.sortState()[0], javax.swing.SortOrder.ASCENDING));
					break;
				case 1:
					// Absteigend
					sortKeys.add(new RowSorter.SortKey(AppSettings.sortState()[0], javax.swing.SortOrder.DESCENDING));
					break;
				case 2:
					// Keine Sortierung
					sortKeys.add(new RowSorter.SortKey(AppSettings.sortState()[0], javax.swing.SortOrder.UNSORTED));
					break;
			}
			this.sorter.setSortKeys(sortKeys);
			this.sorter.addRowSorterListener(new RowSorterListener() {
				@Override
				public void sorterChanged(final RowSorterEvent event) {
					event.getType();
					if (event.getType() == RowSorterEvent.Type.SORTED && event.getSource().getSortKeys().size() > 0) {
						final RowSorter.SortKey key = event.getSource().getSortKeys().get(0);
						AppSettings.saveSortState(key.getColumn(), key.getSortOrder().ordinal());
					}
				}
			});
			this.table.setRowSorter(this.sorter);
		} else {
			this.table = new JTable();
		}
		
		return this.table;
	}
}

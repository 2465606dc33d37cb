/*
 * Turns the row vectors held by the MovieSaver base into a read-only LentTableView, registers it
 * as the lent tab, and wires the shared mouse, key and selection handlers. It then hides the
 * columns in hiddenColumns and installs a one-key row sorter that picks a comparator by column
 * type. The sorter restores the saved sort column and order, and saves them again after each sort.
 * When rows is null, a bare JTable is returned and nothing is registered.
 */
package app.ui;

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
import norlavan.i18n.Messages;

/**
 * Table mit verliehenen Filmen.
 * 
 */
public final class LentTable extends MovieSaver {
	
	/**
	 * Konstruktor
	 *
	 * @param gui MainWindow
	 * @param data Daten
	 */
	public LentTable(final GUIMain gui, final Vector<Vector<String>> data) {
		super(gui, data);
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
			this.table = new LentTableView(this, this.rows, AppSettings.getColumnHeaders());
			this.table.setFocusable(true);
			// Tab hinzufügen
			AppState.addTab(AppState.lentTab, Messages.get("TABPANE.LENT_TO.TITLE"), this.table);
			// Listener hinzufügen
			this.table.addMouseListener(new MouseHandler());
			this.table.addKeyListener(new KeyHandler());
			final ListSelectionModel selectionModel = this.table.getSelectionModel();
			selectionModel.addListSelectionListener(new SelectionHandler());
			this.table.getTableHeader().setReorderingAllowed(false);
			// Renderer
			AppState.loading = false;
			// The loading flag is cleared before the renderers are applied, because LentTableView
			// shows its title tooltips only while the flag is false.
			this.applyRenderers(this.table);
			this.configureTable(this.table, false);
			// Nicht anzuzeigende Spalten
			for (Integer col : hiddenColumns) {
				// Hidden columns stay in the table and its model; setting min, max and preferred
				// width to zero only takes away their space on screen.
				final TableColumn column = this.table.getColumnModel().getColumn(col);
				column.setMinWidth(0);
				column.setMaxWidth(0);
				column.setPreferredWidth(0);
			}
			// Sorter
			this.sorter = new TableRowSorter<TableModel>() {
				@Override
				public Comparator<?> getComparator(final int column) {
					// The column's model name maps to a key and the key maps to a type: 2 sorts as
					// dates, 1 as numbers, and any other value as text.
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
			// At most one sort key, so the listener below can take the column and order from the
			// first key alone.
			this.sorter.setMaxSortKeys(1);
			final List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
			// The saved state is [column, order]; orders 0, 1 and 2 match the ordinals of
			// ASCENDING, DESCENDING and UNSORTED that the listener below writes back, and any
			// other value leaves the key list empty.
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

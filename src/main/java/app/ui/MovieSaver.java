/*
 * Builds and drives the main movie overview table. The constructor that takes rows works out, from
 * AppSettings, which id and title columns to hide. buildTable then creates the JTable, installs
 * one renderer per column, collapses the hidden columns and attaches a sorter whose column and
 * order are written back into AppSettings. addEntry, updateEntry, deleteEntry, moveSelection and
 * toggleColumn keep the table, tabs and settings in step after changes. The inner mouse, key and
 * selection handlers open links, dialogs and details. Most of the code works through shared static
 * state in AppState (mainTable, secondTable, selectedId, splitView, currentTab) rather than
 * through the table field, so AppState.mainTable must already point at the table being shown.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import norlavan.db.DatabaseFacade;
import app.dvd.render.MovieEntry;
import norlavan.cover.AppState;

/**
 * Holds the overview table, its row data and sorter, plus the column bookkeeping (hidden columns,
 * title positions, an in-progress column drag) that the renderers and listeners below read back.
 */
public class MovieSaver {
	protected JTable table;
	protected GUIMain mainWindow;
	/**
	 * Row vectors handed straight to the JTable constructor; when null, buildTable returns a bare
	 * empty JTable instead.
	 */
	protected Vector<Vector<String>> rows;
	protected javax.swing.table.TableRowSorter<TableModel> sorter;
	/**
	 * Model column indexes that buildTable collapses to zero width; the columns stay in the model
	 * so their values can still be read by index.
	 */
	protected List<Integer> hiddenColumns = new ArrayList<Integer>();
	private DatabaseFacade database;
	/**
	 * Set only when the "titel" column is hidden, else -1; prepareRenderer then adds that hidden
	 * value under the visible original title.
	 */
	protected int titleColumn = -1;
	/**
	 * Set only when the "originaltitel" column is hidden, else -1; used the same way under the
	 * visible title.
	 */
	protected int originalTitleColumn = -1;
	/**
	 * Start index of a header drag; only the first columnMoved event of a drag records it, because
	 * Swing fires one event per step while dragging. Reset to -1 on mouse release.
	 */
	private int movedFromColumn = -1;
	/**
	 * Latest target index of the current header drag, overwritten on every columnMoved event.
	 */
	private int movedToColumn = -1;
	/**
	 * Snapshot of AppState.selectedId taken whenever the sorter asks for a comparator, so the sort
	 * listener can reselect that entry after a split-view sort.
	 */
	private int sortedId = 0;

	/**
	 * Creates a saver with no window and no rows, so buildTable on it yields an empty JTable.
	 */
	MovieSaver() {
		this.database = DatabaseFacade.getInstance();
		this.table = null;
		this.mainWindow = null;
		JScrollPane scrollPane = new JScrollPane();
		this.rows = null;
		HashMap<String, String> values = new HashMap<String, String>();
		this.sorter = null;
	}

	/**
	 * Creates a saver tied to a main window but with no rows; it is used for entry operations
	 * rather than for building the overview.
	 */
	public MovieSaver(GUIMain aMain) {
		this.database = DatabaseFacade.getInstance();
		this.table = null;
		this.mainWindow = null;
		JScrollPane scrollPane = new JScrollPane();
		this.rows = null;
		HashMap<String, String> values = new HashMap<String, String>();
		this.mainWindow = aMain;
		this.sorter = null;
	}

	/**
	 * Walks the configured column names and records which id and title columns are hidden.
	 * Example: names ["id","titel","genre"] with the id hidden and title flag 0 set give
	 * hiddenColumns [0,1] and titleColumn 1.
	 */
	MovieSaver(GUIMain aMain, Vector<Vector<String>> someRows) {
		this.database = DatabaseFacade.getInstance();

		// The position i in getColumnNames is used as the model column index, so this order must
		// match the headers that buildTable passes to JTable.
		for (int i = 0; i < AppSettings.getColumnNames().length; i++) {
			switch (AppSettings.getColumnNames()[i]) {
			case "id":
				if (AppSettings.isIdHidden())
					this.hiddenColumns.add(Integer.valueOf(i));
				break;

			case "titel":
				// Title flags 0, 1 and 2 are true when "titel", "originaltitel" and
				// "alternativtitel" are to be hidden; only the first two also record their column
				// index.
				if (AppSettings.getTitleFlags()[0]) {
					this.hiddenColumns.add(Integer.valueOf(i));
					this.titleColumn = i;
				}

				break;

			case "originaltitel":
				if (AppSettings.getTitleFlags()[1]) {
					this.hiddenColumns.add(Integer.valueOf(i));
					this.originalTitleColumn = i;
				}

				break;

			case "alternativtitel":
				if (AppSettings.getTitleFlags()[2])
					this.hiddenColumns.add(Integer.valueOf(i));
				break;
			}
		}
		this.table = null;
		this.mainWindow = null;
		JScrollPane scrollPane = new JScrollPane();
		this.rows = null;
		HashMap<String, String> values = new HashMap<String, String>();
		this.mainWindow = aMain;
		// The rows are assigned after the fields are reset above, so they survive the constructor.
		this.rows = someRows;
		this.sorter = null;
	}

	/**
	 * Builds the overview table from rows and returns it. Along the way it registers the table as
	 * tab 0, hooks up the handlers, applies renderers and widths, hides columns and installs a
	 * sorter primed from the saved sort state.
	 */
	public JTable buildTable() throws Exception {
		if (this.rows != null) {
			// The anonymous subclass makes every cell read-only; changes go through the edit
			// dialog that MouseHandler opens.
			this.table = new JTable(rows, AppSettings.getColumnHeaders()) {
				public boolean isCellEditable(int row, int column) {
					return false;
				}

				// Runs for every painted cell. It adds the hidden title to title tooltips, greys
				// out and recolours lent movies with their lent date and borrower, and then
				// applies row striping.
				public final Component prepareRenderer(TableCellRenderer tcr, int row, int column) {
					Component c = super.prepareRenderer(tcr, row, column);
					Color oddRow = AppSettings.rowBackground;
					Color evenRow = AppSettings.defaultBackground;
					Color selectedRow = AppSettings.selectedBackground;
					// Swing reuses one renderer component for many cells, so the enabled state has
					// to be reset here; otherwise a lent row's disabled look would carry over to
					// the cells painted after it.
					c.setEnabled(true);

					// The movie id is read from view column 0 of AppState.mainTable, which must
					// hold an integer id for the lent lookup further down.
					if (AppState.mainTable.getValueAt(row, 0) != null) {
						// Identifies CellLabel by exact class name, and only outside split view,
						// where the hidden title column is part of this same table.
						if ((c.getClass().getName().equals(MovieSaver.CellLabel.class.getName())) && (!AppState.splitView)) {

							// A hidden original title is shown below the visible title
							if ((MovieSaver.this.titleColumn == -1) && (MovieSaver.this.originalTitleColumn >= 0) && (((MovieSaver.CellLabel) c).getName().equals("titel"))) {
								String cellContent = ((MovieSaver.CellLabel) c).getText();
								// Cuts the closing "</div></html>" (6 + 7 = 13 characters) that
								// CellLabel.setValue appends, adds a line break with the hidden
								// original title and closes the tags again. Example: title "Der
								// Pate" with a hidden original "The Godfather" gives "…Der
								// Pate<br>The Godfather</div></html>". This text is only used for
								// the tooltip.
								String cellText = String.valueOf(cellContent.substring(0, cellContent.length() - 13)) + "<br>" + getValueAt(row, MovieSaver.this.originalTitleColumn).toString() + "</div></html>";

								// With full tooltips both titles are shown. Otherwise only the
								// hidden title is shown, and an empty hidden title removes the
								// tooltip.
								if (AppSettings.isFullTooltips())
									((MovieSaver.CellLabel) c).setToolTipText(AppUtils.formatDescription(cellText, "\n", true, 0));
								else if (getValueAt(row, MovieSaver.this.originalTitleColumn).toString().isEmpty())
									((MovieSaver.CellLabel) c).setToolTipText(null);
								else
									((MovieSaver.CellLabel) c).setToolTipText("<html><div align=" + AppSettings.getTitleAlign() + ">" + getValueAt(row, MovieSaver.this.originalTitleColumn).toString() + "</div></html>");
							}

							// A hidden title is shown below the visible original title
							if ((MovieSaver.this.originalTitleColumn == -1) && (MovieSaver.this.titleColumn >= 0) && (((MovieSaver.CellLabel) c).getName().equals("originaltitel"))) {
								String cellContent = ((MovieSaver.CellLabel) c).getText();
								// Mirror of the case above: the same 13-character cut, here
								// appending the hidden title under a visible original title.
								String cellText = String.valueOf(cellContent.substring(0, cellContent.length() - 13)) + "<br>" + getValueAt(row, MovieSaver.this.titleColumn).toString() + "</div></html>";

								if (AppSettings.isFullTooltips())
									((MovieSaver.CellLabel) c).setToolTipText(AppUtils.formatDescription(cellText, "\n", true, 0));
								else if (getValueAt(row, MovieSaver.this.titleColumn).toString().isEmpty())
									((MovieSaver.CellLabel) c).setToolTipText(null);
								else
									((MovieSaver.CellLabel) c).setToolTipText("<html><div align=" + AppSettings.getTitleAlign() + ">" + getValueAt(row, MovieSaver.this.titleColumn).toString() + "</div></html>");
							}
						}

						// The lent lookup is skipped entirely when no movie is lent, which avoids
						// parsing the id for every cell.
						if (AppState.lentMovies.size() > 0) {
							int movieId = Integer.parseInt(AppState.mainTable.getValueAt(row, 0).toString());

							if (AppState.lentMovies.containsKey(Integer.valueOf(movieId))) {
								// All three colours are set to the lent colour, so a lent row
								// looks the same whether it is odd, even or selected.
								oddRow = AppSettings.lentBackground;
								evenRow = AppSettings.lentBackground;
								selectedRow = AppSettings.lentBackground;

								try {
									// A disabled label paints its text in the look-and-feel's
									// disabled colour, which greys out lent rows.
									if (c.isEnabled())
										c.setEnabled(false);
								} catch (Exception ex) {
									ex.printStackTrace();
								}

								// The lent entry holds "date##borrower"
								if ((c.getClass().getName().equals(MovieSaver.CellLabel.class.getName())) && (((MovieSaver.CellLabel) c).getName().equals("titel"))) {
									// Replaces the visible title text with the title plus the
									// formatted lent date and the borrower. The part before "##"
									// goes through formatDate and the part after "##" is shown as
									// is, so the entry must contain "##" for the substrings to
									// work.
									String cellContent = ((MovieSaver.CellLabel) c).getText();
									String cellText = String.valueOf(cellContent.substring(0, cellContent.length() - 13)) + "<br><b>" + AppSettings.fieldLabels.get("verliehen_am") + ": "
											+ AppUtils.formatDate(AppState.lentMovies.get(Integer.valueOf(movieId)).substring(0, AppState.lentMovies.get(Integer.valueOf(movieId)).indexOf("##")), false) + "<br>an: "
											+ AppState.lentMovies.get(Integer.valueOf(movieId)).substring(AppState.lentMovies.get(Integer.valueOf(movieId)).indexOf("##") + 2) + "</b></div></html>";
									((MovieSaver.CellLabel) c).setText(cellText);
								}

							}

						}

					}

					// Even rows get evenRow, selected cells get selectedRow and the other rows get
					// oddRow. For a lent movie all three are the same colour.
					if ((row % 2 == 0) && (!isCellSelected(row, column)))

						c.setBackground(evenRow);
					else if (isCellSelected(row, column)) {

						c.setBackground(selectedRow);
					} else
						c.setBackground(oddRow);

					return c;
				}
			};
			this.table.setFocusable(true);
			// Registers the table as the first tab, labelled "Uebersicht".
			AppState.addTab(0, "Uebersicht", this.table);
			this.table.addMouseListener(new MouseHandler());
			this.table.addKeyListener(new KeyHandler());
			ListSelectionModel selectionModel = this.table.getSelectionModel();
			selectionModel.addListSelectionListener(new SelectionHandler());
			// Reordering is switched off here, but configureTable below switches it back on for
			// tab 0 and tabs above 4, so the final setting comes from configureTable.
			this.table.getTableHeader().setReorderingAllowed(false);
			// A table built here is never split, so split view is cleared before renderers and
			// configureTable read the flag.
			AppState.splitView = false;
			// Renderers and preferred widths come first, so the zero widths set in the loop below
			// win over the widths stored in the settings.
			applyRenderers(this.table);
			configureTable(this.table, false);
			Iterator<Integer> hidden = this.hiddenColumns.iterator();

			// Setting min, max and preferred width to 0 makes the column invisible while its data
			// stays in the model, which prepareRenderer relies on when it reads the hidden title
			// by index.
			while (hidden.hasNext()) {
				int column = ((Integer) hidden.next()).intValue();
				TableColumn tc = this.table.getColumnModel().getColumn(column);
				tc.setMinWidth(0);
				tc.setMaxWidth(0);
				tc.setPreferredWidth(0);
			}

			// Chooses a comparator from the column type stored in settings: 2 uses the date
			// comparator, 1 the number comparator and anything else the text comparator. The model
			// column name is mapped to a key through columnKeyMap first. Each call also records
			// the current selection in sortedId.
			this.sorter = new TableRowSorter<TableModel>() {
				public final Comparator<?> getComparator(int column) {
					MovieSaver.this.sortedId = AppState.selectedId;
					int type = ((Integer) AppSettings.columnTypes.get(AppSettings.columnKeyMap.get(getModel().getColumnName(column)))).intValue();

					if (type == 2)
						return SortComparators.dateComparator;
					if (type == 1) {

						return SortComparators.numberComparator;
					}
					return SortComparators.textComparator;
				}
			};
			// The sorter was created without a model, so the model has to be set before sort keys
			// are applied.
			this.sorter.setModel(this.table.getModel());
			// Only one sort key is kept, matching the single column and order stored in the sort
			// state.
			this.sorter.setMaxSortKeys(1);
			List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();

			// Sort state index 1 holds the order as 0, 1 or 2, the same as the ordinal of
			// SortOrder's ASCENDING, DESCENDING and UNSORTED, which is what the listener writes
			// back. Any other value adds no key and leaves the table unsorted.
			switch (AppSettings.getSortState()[1]) {
			case 0:
				sortKeys.add(new RowSorter.SortKey(AppSettings.getSortState()[0], SortOrder.ASCENDING));
				break;

			case 1:
				sortKeys.add(new RowSorter.SortKey(AppSettings.getSortState()[0], SortOrder.DESCENDING));
				break;

			case 2:
				sortKeys.add(new RowSorter.SortKey(AppSettings.getSortState()[0], SortOrder.UNSORTED));
				break;
			}

			this.sorter.setSortKeys(sortKeys);
			// After every completed sort that has a key, saves its column and order. In split view
			// it also reselects the id captured in sortedId if the selection changed in the
			// meantime.
			this.sorter.addRowSorterListener(new RowSorterListener() {
				public final void sorterChanged(RowSorterEvent paramAnonymousRowSorterEvent) {
					paramAnonymousRowSorterEvent.getType();
					if ((paramAnonymousRowSorterEvent.getType() == RowSorterEvent.Type.SORTED) && (paramAnonymousRowSorterEvent.getSource().getSortKeys().size() > 0)) {
						RowSorter.SortKey sortKey = (RowSorter.SortKey) paramAnonymousRowSorterEvent.getSource().getSortKeys().get(0);
						AppSettings.setSortState(sortKey.getColumn(), sortKey.getSortOrder().ordinal());

						if ((AppState.splitView) && (MovieSaver.this.sortedId != AppState.selectedId))
							MovieSaver.this.mainWindow.selectRow(MovieSaver.this.sortedId);
					}
				}
			});
			// The sorter is attached last, once its model, keys and listener are all in place.
			this.table.setRowSorter(this.sorter);
		} else
			this.table = new JTable();
		return this.table;
	}

	/**
	 * Looks up and saves a movie through MovieLookup and returns true only when a row came back.
	 * On success it copies the title to the clipboard if asked, shows the new row in the current
	 * view, selects the new id and refreshes the status label and lent tab.
	 */
	public final boolean addEntry(String movieTitle, String movieOrigTitle, HashMap<String, String> criteria, HashMap<String, String> directValues, boolean showTitle) throws Exception {
		MovieLookup movieLookup = new MovieLookup();
		Vector<String> newRow = movieLookup.lookupMovie(movieTitle, movieOrigTitle, this.mainWindow, criteria, directValues);
		boolean rowAdded = false;
		// The id returned by getIdByKey(null) is used from here on as the new entry's id, for the
		// title lookup and for selection.
		int newId = this.database.getIdByKey(null);

		// Without criteria, the id and title are loaded for newId so that the clipboard step still
		// has a "titel" value.
		if (criteria == null) {
			String[] titleField = { "id,titel" };
			criteria = this.database.getMovie(titleField, newId);
		}

		if (newRow != null) {
			rowAdded = true;

			if (showTitle) {
				Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
				clip.setContents(new StringSelection((String) criteria.get("titel")), null);
			}

			// Tab 1 is refreshed by resetting search and filters. Other tabs clear the live search
			// and, outside split view, append the row to the model directly instead of rebuilding
			// the table.
			if (AppState.currentTab == 1)
				this.mainWindow.resetSearchAndFilters();
			else {
				this.mainWindow.clearLiveSearch();

				if ((AppState.currentTab != 1) && (!AppState.splitView)) {
					DefaultTableModel model = (DefaultTableModel) AppState.mainTable.getModel();
					model.addRow(newRow);
				}
			}

			// Split view is rebuilt by showTab with the new id preselected; the single table
			// selects the row by id.
			if (AppState.splitView) {
				AppState.selectedId = newId;
				this.mainWindow.showTab(AppState.currentTab);
			} else {
				this.mainWindow.selectRow(newId);
			}
			this.mainWindow.updateStatusLabel();
			this.mainWindow.loadLentTab();

			if (newId == 1) {
				this.mainWindow.updateState(true, newId);
			}

		}

		return rowAdded;
	}

	/**
	 * Saves an edited movie through MovieLookup.changeMovieId. If the id stayed the same, the
	 * affected cells are updated in place for the current tab layout and the detail view is
	 * refreshed. If the id changed, the new id is preselected and the window or tab is rebuilt,
	 * because row positions may no longer match.
	 */
	public final void updateEntry(HashMap<String, String> movieData, HashMap<String, JComponent> editFields, JDialog editDialog) throws Exception {
		int oldId = Integer.parseInt((String) movieData.get("id"));
		// The target id is the selected item of the "newId" combo box, parsed as an integer.
		int newId = Integer.valueOf(((JComboBox<?>) editFields.get("newId")).getSelectedItem().toString()).intValue();
		// The view row is captured before saving; setValueAt on a JTable expects view indexes, so
		// the in-place updates below go to the row the user had selected.
		int rowIndex = AppState.mainTable.getSelectedRow();
		MovieLookup movieLookup = new MovieLookup();
		HashMap<String, String> updatedMovie = movieLookup.changeMovieId(editFields, editDialog, oldId, newId);
		this.mainWindow.loadLentTab();

		if (newId == oldId) {
			// Tabs 2 to 4 load their own column set for the current tab name, and only the first 8
			// columns are written.
			if ((AppState.currentTab > 1) && (AppState.currentTab < 5)) {

				int i = 0;
				while (true) {
					AppSettings.loadTabColumns(AppState.currentTabName);
					if (i >= 8) {
						break;
					}
					// mapTitleKey turns a column name into the key used in the updated movie map.
					AppState.mainTable.setValueAt(updatedMovie.get(AppUtils.mapTitleKey(AppSettings.getColumnNames()[i])), rowIndex, i);
					i++;
				}

			} else if (AppState.currentTab == 1) {

				// Tab 1 updates the hidden main table with the main column names, then writes a
				// fresh MovieEntry key into the selected cell of the grid shown in the selected
				// tab.
				for (int i = 0; i < AppSettings.getMainColumnNames().length; i++) {
					AppState.mainTable.setValueAt(updatedMovie.get(AppSettings.getMainColumnNames()[i]), rowIndex, i);
				}

				JScrollPane scrollPane = (JScrollPane) this.mainWindow.createTabs().getSelectedComponent();
				JTable movieTable = (JTable) scrollPane.getViewport().getComponent(0);
				MovieEntry movieEntry = new MovieEntry(updatedMovie);
				movieTable.setValueAt(movieEntry.toKey(), movieTable.getSelectedRow(), movieTable.getSelectedColumn());
			} else if (AppState.splitView) {

				// Split view spreads the columns over two tables: the first splitColumnCount go to
				// mainTable and the rest to secondTable, shifted left. Example: with
				// splitColumnCount 3, column 5 is written to column 2 of secondTable.
				for (int i = 0; i < AppState.splitColumnCount; i++) {
					AppState.mainTable.setValueAt(updatedMovie.get(AppUtils.mapTitleKey(AppSettings.getColumnNames()[i])), rowIndex, i);
				}

				for (int i = AppState.splitColumnCount; i < AppSettings.getColumnNames().length; i++) {
					AppState.secondTable.setValueAt(updatedMovie.get(AppUtils.mapTitleKey(AppSettings.getColumnNames()[i])), rowIndex, i - AppState.splitColumnCount);
				}

			} else {
				for (int i = 0; i < AppSettings.getColumnNames().length; i++) {
					AppState.mainTable.setValueAt(updatedMovie.get(AppUtils.mapTitleKey(AppSettings.getColumnNames()[i])), rowIndex, i);
				}

			}

			// The DetailView is constructed only for its effect of showing the updated movie.
			DetailView detailView = new DetailView(updatedMovie, this.mainWindow);
		} else {
			AppState.selectedId = newId;

			// Tabs 5 and up switch back to tab 0, unless confirmCloseTabs is on and the tab is the
			// location or filter tab; those cases, like tabs below 5, reload the whole main window
			// instead.
			if ((AppState.currentTab >= 5)
					&& ((!AppSettings.confirmCloseTabs) || ((AppState.currentTab != AppState.locationTab) && (AppState.currentTab != AppState.filterTab)))) {
				JTabbedPane tabbedPane = this.mainWindow.createTabs();
				tabbedPane.setSelectedIndex(0);
			} else {
				AppUtils.reloadMainWindow(this.mainWindow);
			}

		}

	}

	/**
	 * Deletes the selected movie, removes it from the view and moves the selection to a
	 * neighbouring entry. It also closes an emptied search or statistics tab and refreshes the
	 * status label and lent tab.
	 */
	public final void deleteEntry(GUIMain aMain, boolean moveToBin) throws Exception {
		this.mainWindow = aMain;
		// The id and the view row are both taken from the current selection, so a row must be
		// selected when this is called.
		int movieId = Integer.parseInt(AppState.mainTable.getValueAt(AppState.mainTable.getSelectedRow(), 0).toString());
		int row = AppState.mainTable.getSelectedRow();
		boolean rowRemoved = false;
		AppState.pendingSelection = null;

		// With moveToBin set, deleteMovieFiles is called for the id; otherwise the database row is
		// deleted through DatabaseFacade.deleteById.
		if (moveToBin)
			AppUtils.deleteMovieFiles(movieId);
		else
			DatabaseFacade.deleteById(movieId);

		if (AppState.splitView) {
			aMain.showTab(AppState.currentTab);
			rowRemoved = true;
		} else {
			// Remove the row and renumber the ids that follow it
			DefaultTableModel model = (DefaultTableModel) AppState.mainTable.getModel();
			// The loop runs over the original row count, and the guard skips indexes past the
			// shrinking model. After a removal, the row that moves into slot i is decremented at
			// once because the loop then steps past it. Example: ids 1,2,3,4 with 2 deleted become
			// 1,2,3.
			int totalRows = model.getRowCount();
			for (int i = 0; i < totalRows; i++) {
				if (model.getRowCount() - 1 >= i) {
					if (movieId == Integer.parseInt(model.getValueAt(i, 0).toString())) {
						model.removeRow(i);
						rowRemoved = true;
						if (model.getRowCount() - 1 >= i) {
							model.setValueAt(Integer.parseInt(model.getValueAt(i, 0).toString()) - 1, i, 0);
						}
					} else if (movieId < Integer.parseInt(model.getValueAt(i, 0).toString())) {
						model.setValueAt(Integer.parseInt(model.getValueAt(i, 0).toString()) - 1, i, 0);
					}
				}
			}
		}

		// The count is taken after removal, so it is the number of entries left.
		int movieCount = AppState.mainTable.getModel().getRowCount();
		JTabbedPane tabbedPane = aMain.createTabs();
		if (AppState.currentTab == 1) {
			JScrollPane scrollPane = (JScrollPane) tabbedPane.getSelectedComponent();
			JTable movieTable = (JTable) scrollPane.getViewport().getComponent(0);
			int currentPos = scrollPane.getVerticalScrollBar().getValue();
			int selectedRow = movieTable.getSelectedRow();
			int selectedCol = movieTable.getSelectedColumn();
			// The grid in tab 1 shows entries row by row, so its linear index is row × columns +
			// column. If that index equals the remaining count, the selected cell was the last
			// entry, and the selection steps back one cell, wrapping to the previous row's last
			// column. Example: 4 columns and 8 entries left, selection at row 2 column 0 gives
			// index 8, so the selection moves to row 1 column 3.
			int index = selectedRow * movieTable.getColumnCount() + selectedCol;
			if (index == movieCount) {
				selectedCol--;
				if (selectedCol < 0) {
					selectedCol = movieTable.getColumnCount() - 1;
					selectedRow--;
				}
			}

			// Clearing selectedId before showTab(1) stops the rebuild from selecting by id; the
			// grid cell and the scroll position saved above are restored afterwards.
			AppState.selectedId = 0;
			this.mainWindow.showTab(1);
			scrollPane = (JScrollPane) tabbedPane.getSelectedComponent();

			if (movieCount > 0) {
				movieTable = (JTable) scrollPane.getViewport().getComponent(0);
				movieTable.setRowSelectionInterval(selectedRow, selectedRow);
				movieTable.setColumnSelectionInterval(selectedCol, selectedCol);
			}

			scrollPane.getVerticalScrollBar().setValue(currentPos);
		} else if (movieCount > 0) {
			if (AppState.mainTable.getRowSorter().getViewRowCount() > 0) {
				if (row >= AppState.mainTable.getRowSorter().getViewRowCount())
					row = AppState.mainTable.getRowSorter().getViewRowCount() - 1;
				if (row >= 0 && rowRemoved) {
					AppState.mainTable.setRowSelectionInterval(row, row);
				}
				AppState.mainTable.requestFocus();
			}
			AppState.mainTable.getRowSorter().getViewRowCount();
		}

		// An emptied "Suche" or "Statistik" tab is closed. Tab 0 is selected first, and the
		// removal uses the index saved before that switch.
		if ((AppState.mainTable.getModel().getRowCount() == 0) && ((AppState.currentTabName.equals("Suche")) || (AppState.currentTabName.equals("Statistik")))) {
			int index = AppState.currentTab;
			tabbedPane.setSelectedIndex(0);
			tabbedPane.removeTabAt(index);
		}

		this.mainWindow.updateStatusLabel();
		this.mainWindow.loadLentTab();
	}

	/**
	 * Moves the selection one row down when move is true and one row up when it is false. It
	 * returns false when the table is empty or the move would leave it.
	 */
	public final boolean moveSelection(boolean move) {
		long delay = AppSettings.selectionDelay;
		boolean isRowSelected = false;
		int rowCount = AppState.mainTable.getRowCount();

		if (rowCount > 0) {
			int next = AppState.mainTable.getSelectedRow() + (move ? 1 : -1);
			if ((next < rowCount) && (next >= 0)) {
				// The selection delay is set to 0 while selecting, so SelectionHandler updates the
				// details at once; the saved value is restored afterwards.
				AppSettings.selectionDelay = 0L;
				AppState.mainTable.setRowSelectionInterval(next, next);

				if (AppState.currentTab == 1) {
					try {
						JScrollPane scrollPane = (JScrollPane) this.mainWindow.createTabs().getSelectedComponent();
						JTable viewTable = (JTable) scrollPane.getViewport().getComponent(0);
						// In the tab 1 grid, the linear row index is turned into a grid cell.
						// Example: with 5 columns, index 12 becomes row 2, column 2.
						int col = next % viewTable.getColumnCount();
						int row = next / viewTable.getColumnCount();
						viewTable.setRowSelectionInterval(row, row);
						viewTable.setColumnSelectionInterval(col, col);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				isRowSelected = true;
				AppSettings.selectionDelay = delay;
			}
		}

		return isRowSelected;
	}

	/**
	 * Shows or hides a column by its key and saves the result. In split view it first adjusts the
	 * fixed and split column counts. The id and title columns are hidden through flags (their
	 * width drops to 0); other columns are added to or removed from the column list. It then keeps
	 * the sort on the same column and rebuilds the tab.
	 */
	public final void toggleColumn(String colKey, boolean show) {
		if (AppState.splitView) {
			for (int i = 0; i < AppState.mainTable.getColumnModel().getColumnCount(); i++) {
				// Only acts in split view when a column in mainTable has this key, matched through
				// its header text and columnKeyMap.
				if (((String) AppSettings.columnKeyMap.get(AppState.mainTable.getColumnModel().getColumn(i).getHeaderValue())).equals(colKey)) {
					if ((colKey.equals("id")) || (colKey.equals("titel")) || (colKey.equals("originaltitel")) || (colKey.equals("alternativtitel"))) {
						if (show)
							AppSettings.setFixedColumnCount(AppSettings.getFixedColumnCount() + 1);
						else
							AppSettings.setFixedColumnCount(AppSettings.getFixedColumnCount() - 1);
					} else {
						// Other columns found in mainTable always lower both counts, whichever way
						// show points.
						AppSettings.setFixedColumnCount(AppSettings.getFixedColumnCount() - 1);
						AppState.splitColumnCount -= 1;
					}

					// With no fixed columns left, the split count is reset to 0 as well.
					if (AppSettings.getFixedColumnCount() == 0) {
						AppState.splitColumnCount = 0;
					}
					break;
				}
			}

		}

		// A mutable copy, because the list from Arrays.asList cannot grow or shrink.
		List<String> newColumns = new ArrayList<String>(Arrays.asList(AppSettings.getColumnNames()));

		switch (colKey) {
		case "id":
			AppSettings.setIdHidden(!show);
			break;

		case "titel":
			AppSettings.setTitleFlags(!show, AppSettings.getTitleFlags()[1], AppSettings.getTitleFlags()[2]);
			break;

		case "originaltitel":
			AppSettings.setTitleFlags(AppSettings.getTitleFlags()[0], !show, AppSettings.getTitleFlags()[2]);
			break;

		case "alternativtitel":
			AppSettings.setTitleFlags(AppSettings.getTitleFlags()[0], AppSettings.getTitleFlags()[1], !show);
			break;

		default:
			// A shown column is appended at the end of the list.
			if (show)
				newColumns.add(colKey);
			else {
				newColumns.remove(colKey);
			}
			break;
		}

		// Keep sorting on the same column after the column list changed
		String columnName = AppSettings.getColumnNames()[AppSettings.getSortState()[0]];
		int sortState = AppSettings.getSortState()[1];
		String[] sortCols = new String[newColumns.size()];
		newColumns.toArray(sortCols);
		AppSettings.setColumnNames(sortCols);
		AppSettings.setSortState(0, 0);

		for (int i = 0; i < AppSettings.getColumnNames().length; i++) {
			if (AppSettings.getColumnNames()[i].equals(columnName)) {
				AppSettings.setSortState(i, sortState);
				break;
			}
		}

		// The tab is rebuilt from the new settings, and the sort box is refilled to match.
		this.mainWindow.resetSearchAndFilters();
		this.mainWindow.fillSortBox();
		this.mainWindow.showTab(AppState.currentTab);
	}

	/**
	 * Goes through the configured column names by position, installs the matching renderer on the
	 * same table column and sets its preferred width from the stored widths. The table's column
	 * order must match getColumnNames.
	 */
	protected final void applyRenderers(JTable table) {
		HashMap<String, Integer> colWidths = AppSettings.getColumnWidths();
		String[] colNames = AppSettings.getColumnNames();
		table.setRowHeight(AppSettings.rowHeight);

		for (int i = 0; i < colNames.length; i++) {
			TableColumn column = table.getColumnModel().getColumn(i);

			// Image columns get a minimum width so the cover icon fits; only "bild" is passed true
			// to ImageRenderer.
			if ((colNames[i].equals("bild")) || (colNames[i].equals("cover_front")) || (colNames[i].equals("cover_back"))) {
				column.setCellRenderer(new ImageRenderer(colNames[i].equals("bild")));
				column.setMinWidth(AppSettings.imageColumnMinWidth);
				column.setResizable(true);
			} else if ((colNames[i].equals("id")) && (!AppSettings.isIdHidden()) && (((Integer) colWidths.get("id")).intValue() == 0))
				colWidths.put("id", Integer.valueOf(AppSettings.defaultIdWidth));
			else if ((colNames[i].equals("titel")) && (!AppSettings.getTitleFlags()[0]) && (((Integer) colWidths.get("titel")).intValue() == 0))
				colWidths.put("titel", Integer.valueOf(AppSettings.defaultTitleWidth));
			else if ((colNames[i].equals("originaltitel")) && (!AppSettings.getTitleFlags()[1]) && (((Integer) colWidths.get("originaltitel")).intValue() == 0))
				colWidths.put("originaltitel", Integer.valueOf(AppSettings.defaultTitleWidth));
			else if ((colNames[i].equals("alternativtitel")) && (!AppSettings.getTitleFlags()[2]) && (((Integer) colWidths.get("alternativtitel")).intValue() == 0))
				colWidths.put("alternativtitel", Integer.valueOf(AppSettings.defaultTitleWidth));
			else {
				// Flag, language and award columns get their graphic renderers only when the
				// matching setting is on; otherwise they fall through to CellLabel.
				if (colNames[i].equals("fsk"))
					column.setCellRenderer(new FskRenderer());
				else if (colNames[i].equals("medientyp")) {
					column.setCellRenderer(new MediaTypeRenderer());
					column.setResizable(true);
				} else if (colNames[i].equals("regionalcode")) {
					column.setCellRenderer(new RegionalCodeRenderer());
					column.setResizable(true);
				} else if ((colNames[i].equals("herstellungsland")) && (AppSettings.showCountryFlags())) {
					column.setCellRenderer(new CountryFlagRenderer());
				} else if ((colNames[i].equals("sprache")) && (AppSettings.showLanguageFlags()))
					column.setCellRenderer(new AudioRenderer());
				else if ((colNames[i].equals("awards")) && (AppSettings.showAwards()))
					column.setCellRenderer(new AwardRenderer());
				else if ((colNames[i].equals("gesehen")) || (colNames[i].equals("uschutz")) || (colNames[i].equals("format3d")) || (colNames[i].startsWith("checkbox")))
					column.setCellRenderer(new CheckboxRenderer(colNames[i]));
				else if (colNames[i].equals("cut")) {
					column.setCellRenderer(new CutRenderer());
				} else if (colNames[i].equals("indiziert")) {
					column.setCellRenderer(new IndexRenderer());
				} else if ((colNames[i].equals("imdb")) || (colNames[i].equals("ofdb")))
					column.setCellRenderer(new LinkRenderer(colNames[i]));
				else if (colNames[i].startsWith("symlink"))
					column.setCellRenderer(new SymlinkRenderer(colNames[i]));
				else {
					column.setCellRenderer(new CellLabel(colNames[i]));
				}
			}
			// Reads the width from the map that may have just been updated above; every configured
			// name needs an entry there.
			column.setPreferredWidth(((Integer) colWidths.get(colNames[i])).intValue());
		}
	}

	/**
	 * Styles the table and, on tab 0 and tabs above 4, allows header dragging. After each drag it
	 * either undoes a move involving column 0 or saves the new column order. isFixed is true for
	 * the fixed half of a split view.
	 */
	protected final void configureTable(JTable table, boolean isFixed) {
		this.table = table;
		MovieEntry.installHeader(this.table);

		if ((AppState.currentTab == 0) || (AppState.currentTab > 4)) {
			this.table.getTableHeader().setReorderingAllowed(true);
			this.table.getColumnModel().addColumnModelListener(new TableColumnModelListener() {
				public void columnAdded(TableColumnModelEvent paramAnonymousTableColumnModelEvent) {
				}

				public void columnMarginChanged(ChangeEvent paramAnonymousChangeEvent) {
				}

				// Swing fires one event per step of a drag, so the first from-index and the latest
				// to-index together describe the whole drag.
				public void columnMoved(TableColumnModelEvent paramAnonymousTableColumnModelEvent) {
					if (MovieSaver.this.movedFromColumn == -1)
						MovieSaver.this.movedFromColumn = paramAnonymousTableColumnModelEvent.getFromIndex();
					MovieSaver.this.movedToColumn = paramAnonymousTableColumnModelEvent.getToIndex();
				}

				public void columnRemoved(TableColumnModelEvent paramAnonymousTableColumnModelEvent) {
				}

				public void columnSelectionChanged(ListSelectionEvent paramAnonymousListSelectionEvent) {
				}
			});
			this.table.getTableHeader().addMouseListener(new MouseAdapter() {
				// On release, a drag from or to column 0 is moved back, if this is the fixed table
				// or the view is not split. Any other drag saves the header order, read from
				// mainTable and, in split view, continued with secondTable.
				public final void mouseReleased(MouseEvent paramAnonymousMouseEvent) {
					// The first column may not be moved; otherwise store the new column order
					if ((MovieSaver.this.movedFromColumn != -1) && ((MovieSaver.this.movedFromColumn == 0) || (MovieSaver.this.movedToColumn == 0))
							&& ((isFixed) || (!AppState.splitView))) {
						MovieSaver.this.table.moveColumn(MovieSaver.this.movedToColumn, MovieSaver.this.movedFromColumn);
					} else {
						TableColumnModel columnModel = AppState.mainTable.getColumnModel();
						int columnCount = columnModel.getColumnCount();
						List<String> newColumns = new ArrayList<String>();

						for (int i = 0; i < columnCount; i++) {
							newColumns.add((String) AppSettings.columnKeyMap.get(columnModel.getColumn(i).getHeaderValue()));
						}

						if (AppState.splitView) {
							columnModel = AppState.secondTable.getColumnModel();
							columnCount = columnModel.getColumnCount();

							for (int i = 0; i < columnCount; i++) {
								newColumns.add((String) AppSettings.columnKeyMap.get(columnModel.getColumn(i).getHeaderValue()));
							}
						}

						AppSettings.setColumnNames((String[]) newColumns.toArray(new String[0]));
					}

					// Reset after every release, so the next drag starts fresh and a click without
					// a drag takes the save branch.
					MovieSaver.this.movedFromColumn = -1;
					MovieSaver.this.movedToColumn = -1;
				}
			});
		} else {
			this.table.getTableHeader().setReorderingAllowed(false);
		}

		this.table.setFont(AppSettings.tableFont);
		this.table.setForeground(AppSettings.tableForeground);
		// Mode 0 is ListSelectionModel.SINGLE_SELECTION, and cursor type 12 is Cursor.HAND_CURSOR.
		this.table.setSelectionMode(0);
		this.table.setCursor(new Cursor(12));

		if (AppState.splitColumnCount >= 0)
			this.table.setAutoResizeMode(0);
	}

	/**
	 * Default text renderer: it wraps each value in an HTML div aligned from the settings, with a
	 * tooltip, and names itself after its column so prepareRenderer can tell title cells apart.
	 */
	class CellLabel extends DefaultTableCellRenderer {
		private String columnName;

		public CellLabel(String colName) {
			this.columnName = colName;
		}

		// Wraps the text in one HTML tag per format character
		private static String wrapTags(String text, String format) {
			// Each format character becomes an opening tag, closed in reverse order. Example: "bi"
			// turns "Alien" into "<b><i>Alien</i></b>". An empty format returns the text
			// unchanged.
			int tagCount = format.length();

			if (tagCount > 0) {
				StringBuilder sb = new StringBuilder();

				for (int i = 0; i < tagCount; i++) {
					sb.append("<" + format.charAt(i) + ">");
				}

				sb.append(text);

				for (int i = tagCount - 1; i >= 0; i--) {
					sb.append("</" + format.charAt(i) + ">");
				}

				text = sb.toString();
			}

			return text;
		}

		/**
		 * Formats the value according to the column: date columns, file size, duration, lent date,
		 * numbers with thousands separators, multi-line text, list columns split into lines,
		 * price, and titles with tag wrapping. Null values or columns are set as they are with no
		 * tooltip.
		 */
		protected void setValue(Object value) {
			int i;
			setName(this.columnName);

			if ((value != null) && (this.columnName != null)) {
				// The alignment setting is a digit string: the first digit is the horizontal and
				// the rest the vertical SwingConstants value. Example: "01" gives CENTER
				// horizontally and TOP vertically.
				i = Integer.parseInt(((String) AppSettings.getAlignments().get(this.columnName)).substring(0, 1));
				int v = Integer.parseInt(((String) AppSettings.getAlignments().get(this.columnName)).substring(1));
				setHorizontalAlignment(i);
				super.setVerticalAlignment(v);

				// The "created", "edited", "dateidatum" and "datefield…" columns skip this branch
				// and are formatted as date-times at the end.
				if ((!this.columnName.equals("created")) && (!this.columnName.equals("edited")) && (!this.columnName.equals("dateidatum")) && (!this.columnName.startsWith("datefield"))) {
					if (this.columnName.equals("dateigroesse")) {
						super.setValue("<html><div align=" + AppSettings.getTextAlign() + ">" + AppUtils.formatCurrencyWithUnit(value.toString()) + "</div></html>");
					} else if (this.columnName.equals("videolaenge")) {
						super.setValue("<html><div align=" + AppSettings.getTextAlign() + ">" + AppUtils.formatDurationWithUnit(value.toString()) + "</div></html>");
					} else if (this.columnName.equals("verliehen_am")) {
						// An empty lent date is shown as "nicht verliehen" instead of a formatted
						// date.
						super.setValue("<html><div align=" + AppSettings.getTextAlign() + ">" + (value.toString().equals("") ? "nicht verliehen" : AppUtils.formatDateTime(value.toString(), false)) + "</div></html>");
					} else {
						if ((this.columnName.equals("laenge")) || (this.columnName.equals("stimmen")) || (this.columnName.equals("platz")) || (this.columnName.equals("imdbstimmen")) || (this.columnName.equals("imdbplatz"))
								|| (this.columnName.equals("selfplatz")) || (this.columnName.equals("staffelanzahl")) || (this.columnName.equals("episodenanzahl")) || (this.columnName.equals("zusatzfolgen"))
								|| (this.columnName.equals("videobreite")) || (this.columnName.equals("videohoehe")) || (this.columnName.equals("videobitrate")) || (this.columnName.equals("audiobitrate"))) {
							// Numeric columns get thousands separators; an empty value stays an
							// empty string with no HTML.
							super.setValue(value.toString().isEmpty() ? "" : "<html><div align=" + AppSettings.getTextAlign() + ">" + AppUtils.formatThousands(value.toString()) + "</div></html>");
						} else if ((this.columnName.equals("inhalt")) || ((this.columnName.equals("comment")) && (AppSettings.commentMaxLines > 0) && (AppSettings.commentSeparator.equals("")))) {
							setToolTipText(AppUtils.formatDescriptionWithDiv(value.toString().replace("  ", "&nbsp;&nbsp;"), "\n", false, 50));
							super.setValue("<html><div align=" + AppSettings.getTextAlign() + ">" + value.toString().replace("  ", "&nbsp;&nbsp;").replace("\n", "<br>") + "</div></html>");
						} else if ((this.columnName.equals("comment")) || (this.columnName.equals("untertitel")) || (this.columnName.equals("soundtracks")) || (this.columnName.equals("genre")) || (this.columnName.equals("ort")) || (this.columnName.equals("herstellungsland")) || (this.columnName.equals("regie")) || (this.columnName.equals("sprache")) || (this.columnName.equals("darsteller")) || (this.columnName.equals("awards"))
								|| (this.columnName.equals("symlink2")) || (this.columnName.equals("label")) || (this.columnName.equals("erscheinungsjahr")) || (this.columnName.equals("dvderscheinungsjahr")) || (this.columnName.equals("verliehen_an")) || (this.columnName.startsWith("textfield"))) {

							String[] valueParts;

							// Language, and directors or cast when the semicolon settings are on,
							// are split on ";".
							if ((this.columnName.equals("sprache")) || ((AppSettings.semicolonDirectors) && (this.columnName.equals("regie"))) || ((AppSettings.semicolonCast) && (this.columnName.equals("darsteller")))) {
								valueParts = value.toString().split(";");
								setToolTipText(AppUtils.formatDescriptionWithDiv(value.toString(), ";", true, 50));
							} else if ((this.columnName.equals("untertitel")) || (this.columnName.equals("soundtracks")) || ((value.toString().indexOf("\n") > 0) && (this.columnName.equals("darsteller"))) || (((this.columnName.equals("comment")) && (value.toString().indexOf("\n") > 0)) || ((this.columnName.equals("comment")) && (AppSettings.commentSeparator.equals("n"))))) {

								valueParts = value.toString().replace("  ", "&nbsp;&nbsp;").split("\n");
								setToolTipText(AppUtils.formatDescriptionWithDiv(value.toString().replace("  ", "&nbsp;&nbsp;"), "\n", true, 50));
							} else if ((this.columnName.equals("comment")) && (!AppSettings.commentSeparator.equals("")) && (!AppSettings.commentSeparator.equals("n"))) {
								// The comment separator is used as a regular expression, while the
								// location separator below is quoted so that it is matched
								// literally.
								valueParts = value.toString().replace("  ", "&nbsp;&nbsp;").split(AppSettings.commentSeparator);
								setToolTipText(AppUtils.formatDescriptionWithDiv(value.toString().replace("  ", "&nbsp;&nbsp;"), AppSettings.commentSeparator, true, 50));
							} else if ((this.columnName.equals("ort")) && (!AppSettings.locationSeparator.equals(""))) {
								valueParts = value.toString().split(java.util.regex.Pattern.quote(AppSettings.locationSeparator));
								setToolTipText(AppUtils.formatDescriptionWithDiv(value.toString(), java.util.regex.Pattern.quote(AppSettings.locationSeparator), true, 50));
							} else if (this.columnName.equals("alternativtitel")) {
								valueParts = value.toString().split("\\|");
								setToolTipText(AppUtils.formatDescriptionWithDiv(value.toString(), "\\|", true, 50));
							} else if (this.columnName.equals("symlink2")) {
								valueParts = value.toString().split("\\|");
								setToolTipText(AppUtils.formatDescriptionWithDiv(value.toString(), "\\|", true, 50));
							} else {
								if (this.columnName.equals("awards")) {
									valueParts = value.toString().split(";");
									String fullTooltip = "";

									// "name:count" becomes "name (count mal)" unless the count is 0 or 1
									for (i = 0; valueParts.length > i; i++) {
										// "name:count" turns into "name (count mal)", and a count
										// of 0 or 1 keeps just the name. Example: "Preis:3"
										// becomes "Preis (3 mal)".
										if (valueParts[i].indexOf(":") > 0) {
											if ((valueParts[i].endsWith(":0")) || (valueParts[i].endsWith(":1")))
												valueParts[i] = valueParts[i].substring(0, valueParts[i].indexOf(":"));
											else
												valueParts[i] = valueParts[i].replace(":", " (") + " mal)";
										}

										fullTooltip = String.valueOf(fullTooltip) + valueParts[i] + ";";
									}

									// The trailing ";" added after each part is removed before the
									// tooltip is formatted.
									setToolTipText(AppUtils.formatDescriptionWithDiv(fullTooltip.substring(0, fullTooltip.length() - 1), ";", true, 50));
								} else {
									valueParts = value.toString().split(",");
									setToolTipText(AppUtils.formatDescriptionWithDiv(value.toString(), ",", true, 50));
								}

							}

							// At most maxLines parts are shown. Example: maxLines 3 with 5 parts
							// shows 3 lines, while the tooltip keeps all 5.
							int partCount = AppSettings.maxLines;
							if (valueParts.length < AppSettings.maxLines) {
								partCount = valueParts.length;
							}
							String htmlContent = "<html><div align=" + (this.columnName.equals("alternativtitel") ? AppSettings.getTitleAlign() : AppSettings.getTextAlign()) + ">";
							int valueIndex;

							// With country mapping on, each name found in countryCodes is shown as
							// its upper-cased code; unknown names stay as they are.
							if ((this.columnName.equals("herstellungsland")) && (AppSettings.mapCountryNames())) {
								setToolTipText(AppUtils.formatDescriptionWithDiv(value.toString(), ",", true, 0));
								for (valueIndex = 0; partCount > valueIndex; valueIndex++) {
									htmlContent = String.valueOf(htmlContent) + (AppSettings.countryCodes.containsKey(valueParts[valueIndex].trim()) ? ((String) AppSettings.countryCodes.get(valueParts[valueIndex].trim())).toUpperCase()
											: valueParts[valueIndex].trim()) + "<br>";
								}
							} else {

								for (int j = 0; partCount > j; j++) {
									htmlContent = String.valueOf(htmlContent) + valueParts[j].trim() + "<br>";
								}

							}

							// Cuts the last "<br>" (4 characters) before closing the div.
							super.setValue(String.valueOf(htmlContent.substring(0, htmlContent.length() - 4)) + "</div></html>");
						} else if (this.columnName.equals("kaufpreis")) {
							// Prices show a comma in place of the decimal point.
							super.setValue("<html><div align=" + AppSettings.getTextAlign() + ">" + value.toString().replace(".", ",").replace("  ", "&nbsp;&nbsp;").replace("\n", "<br>") + "</div></html>");
							super.setToolTipText(AppUtils.formatDescriptionWithDiv(value.toString().replace(".", ","), "\n", true, 50));
						} else if ((this.columnName.equals("titel")) || (this.columnName.equals("titel_ofdb"))) {
							// Titles use the title alignment and the configured tag wrapping. The
							// closing "</div></html>" they end with is what prepareRenderer cuts
							// off.
							super.setValue("<html><div align=" + AppSettings.getTitleAlign() + ">" + wrapTags(value.toString().replace("  ", "&nbsp;&nbsp;").replace("\n", "<br>"), AppSettings.getTitleBreak()) + "</div></html>");
							super.setToolTipText(AppUtils.formatDescriptionWithDiv(value.toString(), "\n", true, 50));
						} else if ((this.columnName.equals("originaltitel")) || (this.columnName.equals("originaltitel_ofdb"))) {
							super.setValue("<html><div align=" + AppSettings.getTitleAlign() + ">" + wrapTags(value.toString().replace("  ", "&nbsp;&nbsp;").replace("\n", "<br>"), AppSettings.getOriginalTitleBreak()) + "</div></html>");
							super.setToolTipText(AppUtils.formatDescriptionWithDiv(value.toString(), "\n", true, 50));
						} else if (this.columnName.equals("alternativtitel")) {
							// Alternative titles are stored pipe-separated, and each pipe becomes
							// a line break.
							super.setValue("<html><div align=" + AppSettings.getTitleAlign() + ">" + wrapTags(value.toString().replace("  ", "&nbsp;&nbsp;").replace("|", "<br>"), AppSettings.getAltTitleBreak()) + "</div></html>");
							super.setToolTipText(AppUtils.formatDescriptionWithDiv(value.toString(), "\n", true, 50));
						} else {
							super.setValue("<html><div align=" + AppSettings.getTextAlign() + ">" + value.toString().replace("  ", "&nbsp;&nbsp;").replace("\n", "<br>") + "</div></html>");
							super.setToolTipText(AppUtils.formatDescriptionWithDiv(value.toString(), "\n", true, 50));
						}
					}
				} else
					super.setValue("<html><div align=" + AppSettings.getTextAlign() + ">" + AppUtils.formatDateTime(value.toString(), false) + "</div></html>");
			} else {
				// Null values, or a renderer without a column name, are passed through as they are
				// and the tooltip is cleared.
				super.setValue(value);
				super.setToolTipText(null);
			}

		}
	}

	/**
	 * Shows a link icon. For "symlink2" the icon name carries the number of pipe-separated links,
	 * and more than 9 links uses the name without a number. Example: 3 links give
	 * "links/table-symlinks-3.png". An empty value or a missing image shows no icon.
	 */
	final class SymlinkRenderer extends DefaultTableCellRenderer {
		private String columnName;

		public SymlinkRenderer(String colName) {
			this.columnName = colName;
		}

		protected final void setValue(Object arg) {
			String imagePath = "table-symlink";
			if (this.columnName.equals("symlink2")) {
				int linkCount = arg.toString().split("\\|").length;
				imagePath = String.valueOf(imagePath) + "s-" + (linkCount > 9 ? "" : String.valueOf(linkCount));
			}

			if ((AppSettings.getImageCache().get("links/" + imagePath + ".png") != null) && (!arg.toString().equals(""))) {
				setHorizontalAlignment(0);
				ImageIcon linkIcon = new ImageIcon((Image) AppSettings.getImageCache().get("links/" + imagePath + ".png"));
				setName(arg.toString());
				setToolTipText("<html><div align=" + AppSettings.getTextAlign() + ">" + arg.toString().replace("|", "<br>") + "</div></html>");
				super.setIcon(linkIcon);
			} else {
				super.setIcon(null);
				setToolTipText(null);
			}
		}
	}

	/**
	 * Shows an icon only for values starting with "indiziert" or equal to "beschlagnahmt". The
	 * icon name is the value lower-cased, with spaces turned into underscores and parentheses
	 * removed. Example: "indiziert (liste b)" becomes "indiziert_liste_b.png" after the icon
	 * prefix.
	 */
	final class IndexRenderer extends DefaultTableCellRenderer {
		public IndexRenderer() {
		}

		protected final void setValue(Object arg) {
			if ((!arg.toString().startsWith("indiziert")) && (!arg.toString().equals("beschlagnahmt"))) {
				super.setIcon(null);
				setToolTipText(null);
			} else {
				setHorizontalAlignment(0);
				ImageIcon refreshIcon = new ImageIcon((Image) AppSettings.getImageCache()
						.get(String.valueOf(AppSettings.iconPrefix) + arg.toString().toLowerCase().replace(" ", "_").replace("(", "").replace(")", "") + ".png"));
				setName(arg.toString());

				if (AppSettings.showTooltips()) {
					setToolTipText(AppUtils.formatDescriptionWithDiv(arg.toString(), "\n", true, 0));
				}
				super.setIcon(refreshIcon);
			}

		}
	}

	/**
	 * Shows an icon only for the exact values "cut" and "uncut"; anything else clears the icon and
	 * tooltip.
	 */
	final class CutRenderer extends DefaultTableCellRenderer {
		public CutRenderer() {
		}

		protected final void setValue(Object arg) {
			if ((!arg.toString().equals("cut")) && (!arg.toString().equals("uncut"))) {
				super.setIcon(null);
				setToolTipText(null);
			} else {
				setHorizontalAlignment(0);
				ImageIcon cutIcon = new ImageIcon((Image) AppSettings.getImageCache().get(String.valueOf(AppSettings.iconPrefix) + arg.toString() + ".png"));

				if (AppSettings.showTooltips()) {
					setToolTipText(AppUtils.formatDescriptionWithDiv(arg.toString(), "\n", true, 0));
				}
				setName(arg.toString());
				super.setIcon(cutIcon);
			}
		}
	}

	/**
	 * Shows the cached "typen/<value>.png" icon with the tooltip text for that media type; an
	 * unknown value shows nothing.
	 */
	final class MediaTypeRenderer extends DefaultTableCellRenderer {
		public MediaTypeRenderer() {
		}

		protected final void setValue(Object arg) {
			if ((arg != null) && (AppSettings.getImageCache().get("typen/" + arg.toString() + ".png") != null)) {
				setHorizontalAlignment(0);
				ImageIcon typeIcon = new ImageIcon((Image) AppSettings.getImageCache().get("typen/" + arg.toString() + ".png"));
				setName(arg.toString());

				if (AppSettings.showTooltips())
					setToolTipText(AppUtils.formatDescriptionWithDiv((String) AppSettings.mediaTypeTooltips.get(arg.toString()), "\n", true, 0));
				super.setIcon(typeIcon);
			} else {
				super.setIcon(null);
				super.setToolTipText(null);
			}
		}
	}

	/**
	 * Shows the cached "regionalcodes/<value>.png" icon, with the tooltip from regionTooltips for
	 * that code.
	 */
	final class RegionalCodeRenderer extends DefaultTableCellRenderer {
		public RegionalCodeRenderer() {
		}

		protected final void setValue(Object arg) {
			if ((arg != null) && (AppSettings.getImageCache().get("regionalcodes/" + arg.toString() + ".png") != null)) {
				setHorizontalAlignment(0);
				ImageIcon typeIcon = new ImageIcon((Image) AppSettings.getImageCache().get("regionalcodes/" + arg.toString() + ".png"));
				setName(arg.toString());

				if (AppSettings.showTooltips())
					setToolTipText((String) AppSettings.regionTooltips.get(arg.toString()));
				super.setIcon(typeIcon);
			} else {
				super.setIcon(null);
				super.setToolTipText(null);
			}
		}
	}

	/**
	 * Paints award images side by side, each with its count, either in the default small set or in
	 * the large set when useLargeAwards is on.
	 */
	final class AwardRenderer extends DefaultTableCellRenderer {
		private String[] awardParts;
		private String awardPrefix;
		private Font awardFont;
		private Color awardColor;
		private int awardWidth;
		private int awardHeight;
		private int awardTextY;
		private int awardTextX;
		private int awardOffsetY;

		public AwardRenderer() {
			this.awardPrefix = "filmpreise2/";
			this.awardFont = AppSettings.defaultAwardFont;
			this.awardColor = AppSettings.defaultAwardColor;
			this.awardHeight = 90;
			this.awardWidth = 64;
			this.awardTextX = 29;
			this.awardTextY = 81;

			if (AppSettings.useLargeAwards) {
				this.awardPrefix = "filmpreise/";
				this.awardFont = AppSettings.largeAwardFont;
				this.awardColor = AppSettings.largeAwardColor;
				this.awardHeight = 90;
				this.awardWidth = 90;
				this.awardTextX = 42;
				this.awardTextY = 89;
			}

			// Centres the 90-pixel images in the row. Example: row height 120 gives an offset of
			// 15; a row shorter than the image gives a negative value, which is clamped to 0.
			this.awardOffsetY = ((AppSettings.rowHeight - this.awardHeight) / 2);

			if (this.awardOffsetY < 0)
				this.awardOffsetY = 0;
		}

		protected final void setValue(Object arg) {
			if ((arg != null) && (!arg.toString().equals(""))) {
				// Awards are split on ";" or "/"; paintComponent draws each part.
				this.awardParts = arg.toString().split("[;/]");
				if (AppSettings.showTooltips())
					super.setToolTipText(AppUtils.formatDescriptionWithDiv(arg.toString(), ";", true, 0));
			} else {
				this.awardParts = new String[0];
				super.setIcon(null);
				super.setToolTipText(null);
			}
		}

		/**
		 * Draws award i at x = width × i. The count is drawn under it: "0" draws nothing, a
		 * missing count draws "1", and two-digit counts move 4 pixels left to stay centred.
		 */
		public final void paintComponent(Graphics g) {
			super.paintComponent(g);
			if (this.awardParts.length > 0) {
				g.setFont(this.awardFont);
				g.setColor(this.awardColor);

				for (int i = 0; i < this.awardParts.length; i++) {
					String[] awardData = this.awardParts[i].split(":");
					JLabel awardIcon = new JLabel(new ImageIcon((Image) AppSettings.getImageCache().get(String.valueOf(this.awardPrefix) + awardData[0] + ".png")));
					awardIcon.setHorizontalTextPosition(0);
					awardIcon.setFont(this.awardFont);
					awardIcon.setForeground(this.awardColor);
					if (AppSettings.showTooltips())
						awardIcon.setToolTipText(awardData[0]);
					g.drawImage((Image) AppSettings.getImageCache().get(String.valueOf(this.awardPrefix) + awardData[0] + ".png"), this.awardWidth * i, this.awardOffsetY, null);

					if (awardData.length == 2) {
						int textX = this.awardTextX;

						if (awardData[1].length() > 1) {
							textX -= 4;
						}

						g.drawString(awardData[1].equals("0") ? "" : awardData[1], textX + this.awardWidth * i, this.awardTextY + this.awardOffsetY);
					} else {
						g.drawString("1", this.awardTextX + this.awardWidth * i, this.awardTextY + this.awardOffsetY);
					}
				}
			}
		}
	}

	/**
	 * Paints one line per audio track: a cached image for the audio type and the language name
	 * next to it.
	 */
	final class AudioRenderer extends DefaultTableCellRenderer {
		private String[] audioParts;
		private int audioRowHeight;
		private int labelX;

		public AudioRenderer() {
			this.audioParts = null;
			this.audioRowHeight = 28;
			this.labelX = 80;
		}

		protected final void setValue(Object arg) {
			if ((arg != null) && (!arg.toString().equals(""))) {
				this.audioParts = arg.toString().split("[;/]");
				if (AppSettings.showTooltips())
					super.setToolTipText(AppUtils.formatDescriptionWithDiv(arg.toString(), ";", true, 0));
			} else {
				this.audioParts = new String[0];
				super.setIcon(null);
				super.setToolTipText(null);
			}
		}

		public final void paintComponent(Graphics g) {
			super.paintComponent(g);

			if (this.audioParts.length > 0) {
				// Centres the block of lines vertically. Example: row height 100 with 2 tracks
				// gives y = 50 − 28 = 22. Each drawn line then moves down 30 pixels.
				int y = AppSettings.rowHeight / 2 - this.audioRowHeight * this.audioParts.length / 2;
				g.setFont(AppSettings.tableFont);
				g.setColor(AppSettings.tableForeground);

				for (int i = 0; i < this.audioParts.length; i++) {
					String languageText = this.audioParts[i].trim();
					String[] languageParts = languageText.split("\\(");
					String audioType = "";

					// "Deutsch (DD 5.1)" gives the type "DD 5.1", and a "/" inside the type
					// becomes "-", so the type matches an image name.
					if (languageParts.length == 2)
						audioType = languageParts[1].replace(")", "").replace("/", "-");
					if (AppSettings.getImageCache().get("audio/" + audioType + ".png") != null) {
						g.drawImage((Image) AppSettings.getImageCache().get("audio/" + audioType + ".png"), 0, y, null);
						g.drawString(languageParts[0], this.labelX + 2, y + 20);
						y += this.audioRowHeight + 2;
					} else {
						// Tracks without a matching image use the generic image and show their
						// full text.
						g.drawImage((Image) AppSettings.getImageCache().get("audio/Sonstige Sprache.png"), 0, y, null);
						g.drawString(languageText, this.labelX + 2, y + 20);
						y += this.audioRowHeight + 2;
					}
				}
			}

		}
	}

	/**
	 * Shows a column-specific icon only when the value is exactly "1"; "checkbox…" columns share
	 * the generic checked icon.
	 */
	final class CheckboxRenderer extends DefaultTableCellRenderer {
		private String iconPath;
		private String columnName;

		public CheckboxRenderer(String colName) {
			this.columnName = colName;
			switch (colName) {
			case "gesehen":
				this.iconPath = String.valueOf(AppSettings.iconPrefix) + "watched.png";
				break;
			case "uschutz":
				this.iconPath = String.valueOf(AppSettings.iconPrefix) + "updateschutz.png";
				break;
			case "format3d":
				this.iconPath = String.valueOf(AppSettings.iconPrefix) + "3dformat.png";
				break;
			default:
				this.iconPath = String.valueOf(AppSettings.iconPrefix) + "checked.png";
				break;
			}
		}

		protected final void setValue(Object arg) {
			if ((AppSettings.getImageCache().get(this.iconPath) != null) && (arg.toString().equals("1"))) {
				setHorizontalAlignment(0);
				ImageIcon flagIcon = new ImageIcon((Image) AppSettings.getImageCache().get(this.iconPath));
				setName(arg.toString());
				if (AppSettings.showTooltips()) {
					setToolTipText(AppUtils.formatDescriptionWithDiv((String) AppSettings.fieldLabels.get(this.columnName), "\n", true, 0));
				}
				super.setIcon(flagIcon);
			} else {
				super.setIcon(null);
				setToolTipText(null);
			}
		}
	}

	final class CountryFlagRenderer extends DefaultTableCellRenderer {
		private String[] countryCodes;
		private int rowHeight;
		private int columnWidth;

		public CountryFlagRenderer() {
			this.countryCodes = null;
			this.rowHeight = 15;
			this.columnWidth = 20;
		}

		protected final void setValue(Object value) {
			if ((value != null) && (!value.equals(""))) {
				// Codes are split on "," or "/".
				this.countryCodes = value.toString().split("[,/]");
				this.columnWidth *= this.countryCodes.length;

				if (AppSettings.showTooltips())
					super.setToolTipText(AppUtils.formatDescriptionWithDiv(value.toString(), ",", true, 0));
			} else {
				this.countryCodes = new String[0];
				super.setIcon(null);
				super.setToolTipText(null);
			}
		}

		public final void paintComponent(Graphics g) {
			super.paintComponent(g);

			if (this.countryCodes.length != 0) {
				int x = 5;
				int y = AppSettings.rowHeight / 2 - this.rowHeight / 2;
				int flagCount = 0;

				// Three flags per line
				for (int i = 0; i < this.countryCodes.length; i++) {
					String flagCode = this.countryCodes[i].trim();
					String country = (String) AppSettings.countryCodes.get(flagCode);

					// Codes not found in countryCodes use the "un" flag.
					if (country == null) {
						country = "un";
					}

					Image img = (Image) AppSettings.getImageCache().get("countrys/" + country + ".gif");

					// Codes whose image is missing are skipped and do not count towards the three
					// per line.
					if (img != null) {
						g.drawImage(img, x, y, null);
						x += 20;
						flagCount++;

						if (flagCount == 3) {
							y += this.rowHeight + 2;
							x = 5;
							flagCount = 0;
						}
					}
				}
			}

		}
	}

	/**
	 * Shows the cached age-rating icon for the value, with the tooltip from fskTooltips for that
	 * value.
	 */
	final class FskRenderer extends DefaultTableCellRenderer {
		public FskRenderer() {
		}

		protected final void setValue(Object arg) {
			if ((arg != null) && (AppSettings.getImageCache().get(AppSettings.fskImagePrefix + arg.toString() + ".png") != null)) {
				setHorizontalAlignment(0);
				ImageIcon fskIcon = new ImageIcon((Image) AppSettings.getImageCache().get(AppSettings.fskImagePrefix + arg.toString() + ".png"));
				setName(arg.toString());

				if (AppSettings.showTooltips())
					setToolTipText(AppUtils.formatDescriptionWithDiv((String) AppSettings.fskTooltips.get(arg.toString()), "\n", true, 0));
				super.setIcon(fskIcon);
			} else {
				super.setIcon(null);
				super.setToolTipText(null);
			}
		}
	}

	/**
	 * Values starting with "www" or "http" (in any case) are shown as the column's link icon with
	 * no text. Other values are shown as plain text.
	 */
	final class LinkRenderer extends DefaultTableCellRenderer {
		private String columnName;

		public LinkRenderer(String colName) {
			this.columnName = colName;
		}

		protected final void setValue(Object arg) {
			if ((arg != null) && (arg.toString().toLowerCase().matches("^(www|http).*"))) {
				setHorizontalAlignment(0);
				setIcon(new ImageIcon((Image) AppSettings.getImageCache().get("links/" + this.columnName + ".png")));

				if (AppSettings.showTooltips()) {
					setToolTipText(AppUtils.formatDescriptionWithDiv(arg.toString(), "\n", true, 0));
				}
				setName(arg.toString());
				super.setValue(null);
			} else {
				setIcon(null);
				setToolTipText(null);
				super.setValue(arg);
			}
		}
	}

	/**
	 * Draws the cover image returned by loadCoverIcon at the image column's minimum width; the
	 * flag passed in decides which cover loadCoverIcon picks.
	 */
	final class ImageRenderer extends DefaultTableCellRenderer {
		private boolean showImage;

		public ImageRenderer(boolean isLeftPic) {
			this.showImage = true;
			this.showImage = isLeftPic;
		}

		protected final void setValue(Object arg) {
			if (arg != null) {
				setHorizontalAlignment(0);
				ImageIcon cellIcon = AppUtils.loadCoverIcon(arg.toString(), AppSettings.imageColumnMinWidth, this.showImage, false);
				setName(arg.toString());
				if (AppSettings.showTooltips()) {
					setToolTipText(AppUtils.formatDescriptionWithDiv(arg.toString(), "\n", true, 0));
				}
				super.setIcon(cellIcon);
			} else {
				super.setValue(arg);
				setToolTipText(null);
			}
		}
	}

	/**
	 * Updates the detail view, navigation buttons and scroll position when the selection settles.
	 * With a selection delay of 0 this happens at once; otherwise a single background thread waits
	 * until the selection has not changed for the full delay.
	 */
	final class SelectionHandler implements ListSelectionListener {
		/**
		 * Volatile because the background thread reads it while the event thread keeps updating
		 * it.
		 */
		private volatile long lastChangeTime = 0L;
		/**
		 * True while no waiting thread exists; only the event thread sets it, which keeps it to
		 * one thread at a time.
		 */
		private boolean idle = true;

		SelectionHandler() {
		}

		public final void valueChanged(ListSelectionEvent event) {
			if (!event.getValueIsAdjusting()) {
				this.lastChangeTime = System.currentTimeMillis();

				if (this.idle) {
					if (AppSettings.selectionDelay == 0L) {
						try {
							int entryCount = AppState.mainTable.getRowCount();

							if ((entryCount > 0) && (AppState.mainTable.getSelectedRow() >= 0)) {
								// The selected movie's id is read from column 0 of the selected
								// view row.
								AppState.selectedId = Integer.parseInt(AppState.mainTable.getValueAt(AppState.mainTable.getSelectedRow(), 0).toString());

								int selectedRow = 0;

								// Finds the first row holding that id. Its index and the last row
								// index feed the navigation buttons; example: 10 rows with the id
								// in row 4 gives updateNavButtons(4, 9).
								for (int i = 0; i < entryCount; i++) {
									int movieId = Integer.valueOf(AppState.mainTable.getValueAt(i, 0).toString()).intValue();

									if (movieId == AppState.selectedId) {
										selectedRow = i;
										break;
									}
								}

								MovieSaver.this.mainWindow.updateNavButtons(selectedRow, entryCount - 1);
								AppState.mainTable.scrollRectToVisible(AppState.mainTable.getCellRect(selectedRow, 0, true));
								DetailView detailView = new DetailView(MovieSaver.this.database.getMovie(null, AppState.selectedId), MovieSaver.this.mainWindow);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// Set here, on the event thread, so no second thread starts while this one waits.
						SelectionHandler.this.idle = false;
						// Wait until the selection has been stable for the configured delay
						Thread selectionThread = new Thread() {
							// This repeats the immediate branch above after the wait, on the event
							// thread, and then frees the handler by setting idle back to true.
							public final void run() {
								// Sleeps for the delay, then checks again while the last change is
								// newer than the delay. Example: with 300 ms and changes at 0 and
								// 200 ms, it wakes at 300 (100 ms since the change) and again at
								// 600, then goes on.
								do {
									try {
										sleep(AppSettings.selectionDelay);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								} while (System.currentTimeMillis() - SelectionHandler.this.lastChangeTime < AppSettings.selectionDelay);

								SwingUtilities.invokeLater(() -> {
									try {
										int movieCount = AppState.mainTable.getRowCount();

										if ((movieCount > 0) && (AppState.mainTable.getSelectedRow() >= 0)) {
											AppState.selectedId = Integer.parseInt(AppState.mainTable.getValueAt(AppState.mainTable.getSelectedRow(), 0).toString());

											int selectedRow = 0;

											for (int i = 0; i < movieCount; i++) {
												int movieId = Integer.valueOf(AppState.mainTable.getValueAt(i, 0).toString()).intValue();

												if (movieId == AppState.selectedId) {
													selectedRow = i;
													break;
												}
											}

											MovieSaver.this.mainWindow.updateNavButtons(selectedRow, movieCount - 1);
											AppState.mainTable.scrollRectToVisible(AppState.mainTable.getCellRect(selectedRow, 0, true));
											DetailView detailView = new DetailView(MovieSaver.this.database.getMovie(null, AppState.selectedId), MovieSaver.this.mainWindow);
										}
									} catch (Exception ex) {
										ex.printStackTrace();
									}

									SelectionHandler.this.idle = true;
								});
							}
						};
						selectionThread.start();
					}
				}
			}
		}
	}

	/**
	 * Handles clicks on the table. A single left click opens database, symlink or multi-link
	 * targets. A double left or middle click opens the details or edit dialog, which of the two
	 * depends on swapClickActions. A right click shows the context menu.
	 */
	final class MouseHandler extends MouseAdapter {
		MouseHandler() {
		}

		public final void mouseClicked(MouseEvent event) {
			if ((event.getClickCount() == 1) && (event.getButton() == 1)) {
				int selectedRow = AppState.mainTable.getSelectedRow();
				// In split view, a component with no name is taken as the secondary table. The
				// column is turned into the model's, as the user may have moved it.
				int selectedColumn = AppState.mainTable.convertColumnIndexToModel(AppState.mainTable.getSelectedColumn());

				if (AppState.splitView)
					if (event.getComponent().getName() == null)
						selectedColumn = AppState.secondTable.convertColumnIndexToModel(AppState.secondTable.getSelectedColumn());
				if ((selectedRow >= 0) && (selectedColumn >= 0)) {
					// The column key comes from the model header through columnKeyMap, and the
					// value is loaded fresh from the database rather than from the cell.
					String columnName = (String) AppSettings.columnKeyMap.get(AppState.mainTable.getModel().getColumnName(selectedColumn));
					int movieId = Integer.parseInt(AppState.mainTable.getValueAt(selectedRow, 0).toString());
					HashMap<String, String> movie = MovieSaver.this.database.getMovie(null, movieId);
					String columnValue = movie.get(columnName).toString();

					// Database links only open when they start with one of the two fixed page
					// prefixes.
					if (((columnName.equals("ofdb")) || (columnName.equals("imdb"))) && ((columnValue.startsWith("http://www.ofdb.de/view.php?page=film&fid=")) || (columnValue.startsWith("https://www.imdb.com/title/tt")))) {
						AppUtils.openUrlInBrowser(columnValue);
					}

					if (columnName.equals("symlink")) {
						if (!columnValue.equals(""))

							try {
								// Values starting with "www" or "http" open in the browser;
								// anything else is opened as a file. A failure shows an error
								// dialog naming the link.
								if (columnValue.toLowerCase().matches("^(www|http).*"))
									AppUtils.openUrlInBrowser(columnValue);
								else {
									AppUtils.openFile(columnValue);
								}
							} catch (Exception e) {
								CsvImportDialog.showErrorMessage(
										"Der Link '" + columnValue + "' existiert nicht!",
										"Link fehlgeschlagen"
								);
							}
					}

					// Links are stored as "name: target" separated by "|"
					if (columnName.equals("symlink2")) {
						String columnText = columnValue;

						if (!columnValue.equals("")) {
							String[] allLinks = columnText.split("\\|");

							// A single link may be "name: target". Without ": " the whole value is
							// the target and the name is "Link". Example: "Trailer: trailer.mp4"
							// opens trailer.mp4 and uses "Trailer" in error messages.
							if (allLinks.length == 1) {
								String linkName = "Link";
								String[] linkParts = columnText.split(": ");

								if (linkParts.length > 1) {
									linkName = linkParts[0];
									columnValue = linkParts[1];
								}

								String title = linkName;
								String link = columnValue;

								try {
									if (columnValue.toLowerCase().matches("^(www|http).*"))
										AppUtils.openUrlInBrowser(columnValue);
									else {
										AppUtils.openFile(columnValue);
									}
								} catch (Exception e) {
									CsvImportDialog.showErrorMessage(
											title + " '" + link + "' existiert nicht!",
											title + " fehlgeschlagen"
									);
								}
							} else {
								// Several links are offered as a popup menu at the click point,
								// with one item per link named as above.
								JPopupMenu popupMenu = new JPopupMenu();
								popupMenu.setBackground(AppSettings.popupBackground);
								popupMenu.setBorder(BorderFactory.createBevelBorder(0));

								for (int i = 0; i < allLinks.length; i++) {
									String linkName = "Link";
									String itemUrl = allLinks[i];
									String[] linkParts = itemUrl.split(": ");

									if (linkParts.length > 1) {
										linkName = linkParts[0];
										itemUrl = linkParts[1];
									}

									JMenuItem linkItem = new JMenuItem(linkName);
									linkItem.setBackground(AppSettings.defaultBackground);
									linkItem.setFont(AppSettings.menuFont);
									linkItem.setForeground(AppSettings.menuForeground);
									linkItem.setBorder(BorderFactory.createEmptyBorder());
									// Final copies so that the listener below can use this item's
									// link and name.
									final String finalLink = itemUrl;
									final String finalLabel = linkName;
									linkItem.addMouseListener(new MouseAdapter() {
										public final void mouseReleased(MouseEvent itemEvent) {
											try {
												if (finalLink.toLowerCase().matches("^(www|http).*"))
													AppUtils.openUrlInBrowser(finalLink);
												else
													AppUtils.openFile(finalLink);
											} catch (Exception ex) {
												CsvImportDialog.showErrorMessage(
														finalLabel + " '" + finalLink + "' existiert nicht!",
														finalLabel + " fehlgeschlagen"
												);
											}
										}
									});
									popupMenu.add(linkItem);
								}

								popupMenu.show(event.getComponent(), event.getX(), event.getY());
							}
						}
					}
				}
			}

			// Without swapping, a double left click opens the details and a middle click opens the
			// editor; with swapClickActions the two are exchanged.
			if (((event.getClickCount() == 2) && (event.getButton() == 1) && (!AppSettings.swapClickActions)) || ((event.getButton() == 2) && (AppSettings.swapClickActions))) {
				int row = AppState.mainTable.getSelectedRow();

				if (row != -1) {
					int movieId = Integer.parseInt(AppState.mainTable.getValueAt(row, 0).toString());
					HashMap<String, String> movie = MovieSaver.this.database.getMovie(null, movieId);
					MovieDetailsDialog detailsDialog = new MovieDetailsDialog(MovieSaver.this.mainWindow, movie, "");
				}

			} else if (((event.getButton() == 2) && (!AppSettings.swapClickActions)) || ((event.getClickCount() == 2) && (event.getButton() == 1) && (AppSettings.swapClickActions))) {

				int rowAtPoint = AppState.mainTable.rowAtPoint(event.getPoint());
				AppState.mainTable.setRowSelectionInterval(rowAtPoint, rowAtPoint);
				int row = AppState.mainTable.getSelectedRow();

				if (row >= 0) {
					int movieId = Integer.parseInt(AppState.mainTable.getValueAt(row, 0).toString());
					// The main window is disabled while the edit dialog is open.
					MovieSaver.this.mainWindow.setEnabled(false);
					MovieEditDialog editDialog = new MovieEditDialog(MovieSaver.this.mainWindow, MovieSaver.this.database.getMovie(null, movieId), 0);
				}

			} else if (event.getButton() == 3) {
				int rowAtPoint = AppState.mainTable.rowAtPoint(event.getPoint());
				AppState.mainTable.setRowSelectionInterval(rowAtPoint, rowAtPoint);

				// When rowSelectOnRightClick is set, the menu only appears if a row ended up
				// selected; otherwise it always appears.
				if (AppState.rowSelectOnRightClick) {
					int row = AppState.mainTable.getSelectedRow();

					if (row >= 0) {
						Integer.parseInt(AppState.mainTable.getValueAt(row, 0).toString());
						JPopupMenu popupMenu = new ButtonFactory2(MovieSaver.this.mainWindow, AppState.mainTable).createContextMenu();
						popupMenu.show(event.getComponent(), event.getX(), event.getY());
					}
				} else {
					JPopupMenu popupMenu = new ButtonFactory2(MovieSaver.this.mainWindow, AppState.mainTable).createContextMenu();
					popupMenu.show(event.getComponent(), event.getX(), event.getY());
				}
			}

		}
	}

	/**
	 * Tab and Shift+Tab move the selection one row down or up within bounds. Letters, digits, '#'
	 * and space are passed on to selectLetter.
	 */
	final class KeyHandler extends KeyAdapter {
		private MovieSaver owner;

		KeyHandler() {
			this.owner = MovieSaver.this;
		}

		public final void keyPressed(KeyEvent keyEvent) {
			if (keyEvent.getKeyChar() == '\t') {
				int row = AppState.mainTable.getSelectedRow();

				if (keyEvent.isShiftDown()) {
					row--;

					if (row >= 0)
						AppState.mainTable.setRowSelectionInterval(row, row);
				} else {
					row++;

					if (row < AppState.mainTable.getRowCount())
						AppState.mainTable.setRowSelectionInterval(row, row);
				}
			} else {
				// Letters, digits, '#' and space jump to matching entries; all digits map to '#'
				String key = new StringBuilder().append(keyEvent.getKeyChar()).toString().toUpperCase();
				// Any held modifier, Shift included, stops the jump. Digits are sent as "#";
				// example: '7' selects the "#" group.
				if ((key.matches("[A-Z0-9# ]")) && (keyEvent.getModifiers() == 0)) {
					this.owner.mainWindow.selectLetter(key.replaceAll("[0-9]", "#"));
					AppState.mainTable.requestFocus();
				}
			}
		}
	}
}

/*
 * Builds the read-only table of search results from rows of strings and registers it under the tab
 * index given at construction. Its row painting works from the id in column 0. It adds the other
 * title as a tooltip when one of titleColumn and originalTitleColumn is -1 and the other is not,
 * adds lending details for lent movies, and adds the database name for ids above one million.
 * Escape closes the tab that holds the table. Hidden columns are shrunk to zero width, and a
 * single-key sorter starts from either the title column or the saved search sort, with later sorts
 * written back to the settings.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import norlavan.cover.AppState;

/**
 * A MovieSaver assigned to show the search result
 */
public final class SearchView extends MovieSaver {
	
    /**
     * Used as the index this table is registered under.
     */
    private int tabIndex = -1;
    /**
     * When true, the rows first sort ascending by the title column instead of by the saved search
     * sort.
     */
    private boolean sortByTitle = false;

	public SearchView(final GUIMain mainWindow, final Vector<Vector<String>> rows, final int tabIndex, final boolean sortByTitle) {
		super(mainWindow, rows);
		this.tabIndex = tabIndex;
		this.sortByTitle = sortByTitle;
	}


	@SuppressWarnings("serial")
	@Override
	public final JTable buildTable() throws Exception {
        if (this.rows != null) {
            // Column names come from the search settings; the comparator lookup maps them back to
            // setting keys through labelKeys.
            this.table = new JTable(this.rows, AppSettings.getSearchColumnNames()) {
                public final Component prepareRenderer(final TableCellRenderer renderer, final int rowIndex, final int columnIndex)
                {
                    Component component = super.prepareRenderer(renderer, rowIndex, columnIndex);
                    Color sameColor = AppSettings.evenRowColor;
                    Color selectionColor = AppSettings.selectedRowColor;
                    Color disjunctColor = AppSettings.oddRowColor;
                    component.setEnabled(true);

                    // The extra text is skipped while AppState.loading is set and for rows whose
                    // column 0 is null; otherwise column 0 must parse as an integer id.
                    if (this.getValueAt(rowIndex, 0) != null && !AppState.loading) {
                        // When titleColumn is -1 and originalTitleColumn is set, the title cell's
                        // tooltip shows the original title on a second line; the text is taken to
                        // end in the seven-character closing tag, which is cut off and restored.
                        if (component.getClass().getName().equals(CellLabel.class.getName())) if (titleColumn == -1 && originalTitleColumn >= 0) {
                            if (((CellLabel) component).getName().equals("titel")) {
                                String temp = ((CellLabel) component).getText();
                                temp = temp.substring(0, temp.length() - 7) + "<br>" + this.getValueAt(rowIndex, originalTitleColumn).toString() + "</html>";
                                ((CellLabel) component).setToolTipText(temp);
                            }
                        }

                        // The mirror case: the original-title cell's tooltip shows the value from
                        // titleColumn.
                        if (component.getClass().getName().equals(CellLabel.class.getName())) if (originalTitleColumn == -1 && titleColumn >= 0) {
                            if (((CellLabel) component).getName().equals("originaltitel")) {
                                String temp = ((CellLabel) component).getText();
                                temp = temp.substring(0, temp.length() - 7) + "<br>" + this.getValueAt(rowIndex, titleColumn).toString() + "</html>";
                                ((CellLabel) component).setToolTipText(temp);
                            }
                        }

                        if (AppState.lentMovies.size() > 0) {
                            final int value = Integer.parseInt(this.getValueAt(rowIndex, 0).toString());
                            if (AppState.lentMovies.containsKey(value)) {
                                // A lent row uses one colour for even, odd and selected states.
                                sameColor = selectionColor = disjunctColor = AppSettings.lentColor;
                                try {
                                    if (component.isEnabled()) //disable component once, if
                                        component.setEnabled(false); //it isn't already disabled..
                                } catch (final Exception e) {
                                    e.printStackTrace();
                                }
                                if (component.getClass().getName().equals(CellLabel.class.getName())) {
                                    if (((CellLabel) component).getName().equals("titel")) {
                                        String temp = ((CellLabel) component).getText();
                                        // The lent entry is split at its first "##": the part
                                        // before it is formatted by formatDate and the part after
                                        // it is the borrower; the label comes from fieldLabels.
                                        temp = (new StringBuilder(String.valueOf(temp.substring(0, temp.length() - 7)))).append("<br><b>").append(AppSettings.fieldLabels.get("verliehen_am")).append(": ").append(AppUtils.formatDate(AppState.lentMovies.get(value).substring(0, AppState.lentMovies.get(value).indexOf("##")), false)).append("<br>").append("an: ").append(AppState.lentMovies.get(value).substring(AppState.lentMovies.get(value).indexOf("##") + 2)).append("</b></html>").toString();
                                        ((CellLabel) component).setText(temp);
                                    }
                                }
                            }
                        }

                        // This runs after the lending block, so a lent title from another database
                        // shows both additions; each step cuts the closing tag and appends its
                        // own, keeping the text well formed for the next step.
                        if (AppState.showDatabaseName) {
                            final int value = Integer.parseInt(this.getValueAt(rowIndex, 0).toString());
                            // Ids above 1000000 carry a database number in the millions. For
                            // example, 3000042 shows the name stored under 3 in tableNames.
                            // Exactly 1000000 gets no name.
                            if (value > 1000000) {
                                // Namen der Datenbank an den Titel
                                // anfügen
                                if (component.getClass().getName().equals(CellLabel.class.getName())) if (((CellLabel) component).getName().equals("titel")) {
                                    String temp = ((CellLabel) component).getText();
                                    temp = (new StringBuilder(String.valueOf(temp.substring(0, temp.length() - 7)))).append("<br><b>(Datenbank: \"").append(AppState.tableNames.get(value / 1000000)).append("\")</b></html>").toString();
                                    ((CellLabel) component).setText(temp);

                                }
                            }
                        }
                    }
                    // Row 0 counts as even, and a selected cell always takes the selection colour.
                    if (rowIndex % 2 == 0 && !this.isCellSelected(rowIndex, columnIndex))  // für alle gerade
                        component.setBackground(sameColor);
                    else if (this.isCellSelected(rowIndex, columnIndex)) // selektierte zeilen
                        component.setBackground(selectionColor);
                    else {// für alle anderen ungerade
                        component.setBackground(disjunctColor);
                    }
                    return component;
                }

                public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
                    return false; // Tabellenzellen sind nicht editierbar
                }
            };
            this.table.setFocusable(true);
            this.table.addKeyListener(new KeyListener() {
                public final void keyTyped(final KeyEvent e) {

                }

                public final void keyReleased(final KeyEvent e) {

                }

                public final void keyPressed(final KeyEvent e) {
                    // Escape with no modifier key closes this search tab, first selecting tab 0
                    // and then removing the tab that currently holds this table.
                    if (e.getKeyCode() == KeyEvent.VK_ESCAPE && e.getModifiers() == 0) {
                        try {
                            Component tab = e.getComponent();
                            // Walks up from the table to the ancestor whose parent is the tab
                            // pane, which is the tab's own component; if the table is not inside
                            // the tabs, the walk stops at the top container, indexOfComponent
                            // gives -1 and removeTabAt throws into the catch below.
                            while (tab.getParent() != null && tab.getParent() != mainWindow.createTabs())
                                tab = tab.getParent();
                            mainWindow.createTabs().setSelectedIndex(0);
                            mainWindow.createTabs().removeTabAt(mainWindow.createTabs().indexOfComponent(tab));

                        } catch (final Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
            // Registered with the name "Suche" under the index passed to the constructor, which
            // always replaces the field's default of -1.
            AppState.registerTable(tabIndex, "Suche", this.table);
            // A cross-database search turns on database names, which the painting above reads; the
            // flag is not turned off here.
            if (AppState.crossDatabaseSearch) {
                AppState.showDatabaseName = true;
            }
            this.table.addMouseListener(new MouseHandler());
            // KeyHandler is added as well as the Escape listener, so both receive every key event.
            this.table.addKeyListener(new KeyHandler());
            final ListSelectionModel cellSelectionModel = this.table.getSelectionModel();
            cellSelectionModel.addListSelectionListener(new SelectionHandler());
            this.table.getTableHeader().setReorderingAllowed(false); //disables changing column order
            // Clearing loading lets the painting add its extra text from now on.
            AppState.loading = false;
            applyRenderers(this.table);
            configureTable(this.table, false);
            // versteckte Spalten auf Breite 0 setzen
            for (final Integer i : this.hiddenColumns) {
                // Hidden columns stay in the column model at zero width, so their values remain in
                // the table even though they are not seen.
                final TableColumn vtab = this.table.getColumnModel().getColumn(i);
                vtab.setMinWidth(0);
                vtab.setMaxWidth(0);
                vtab.setPreferredWidth(0);
            }
            this.sorter = new TableRowSorter<TableModel>() {
                public Comparator<?> getComparator(final int column) {
                    // The setting key for the column decides the comparator: 2 means dates, 1
                    // means numbers, and any other value means text.
                    switch (AppSettings.sortTypes.get(AppSettings.labelKeys.get(this.getModel().getColumnName(column)))) {
                        case 2: {
                            return SortComparators.dateComparator;
                        }
                        case 1: {
							return SortComparators.numberComparator;
						}
						default: {
							return SortComparators.textComparator;
						}
					}
				}
			};
			this.sorter.setModel(this.table.getModel());
			// Only one sort key is kept, so a new header click replaces the old sort.
			this.sorter.setMaxSortKeys(1);
			final List<RowSorter.SortKey> sortKeys = new ArrayList<>();

			if (sortByTitle) {
				// Searches the search column keys for "titel"; if it is absent, no key is added
				// and the rows start unsorted.
				int enlth = -1;
				for (int xx = 0; xx < AppSettings.getSearchColumnKeys().length; xx++) {
					if (AppSettings.getSearchColumnKeys()[xx].equals("titel")) {
						enlth = xx;
						break;
					}
				}
				if (enlth >= 0) {
					sortKeys.add(new RowSorter.SortKey(enlth, SortOrder.ASCENDING));
				}

			} else {

				// Otherwise the saved pair of column and order code is used: 0 ascending, 1
				// descending, 2 unsorted, and any other code adds no sort key.
				switch (AppSettings.getSearchSort()[1]) {
					case 0: {
						sortKeys.add(new RowSorter.SortKey(AppSettings.getSearchSort()[0], SortOrder.ASCENDING));
						break;
					}
					case 1: {
						sortKeys.add(new RowSorter.SortKey(AppSettings.getSearchSort()[0], SortOrder.DESCENDING));
						break;
					}
					case 2: {
						sortKeys.add(new RowSorter.SortKey(AppSettings.getSearchSort()[0], SortOrder.UNSORTED));
						break;
					}
				}
			}
			this.sorter.setSortKeys(sortKeys);
			// The listener is added after setSortKeys, so the initial title sort or saved sort is
			// not written back; a later sort saves its column and the order's ordinal, for example
			// DESCENDING as 1, which the switch above reads.
			this.sorter.addRowSorterListener(new RowSorterListener() {
				@Override
				public void sorterChanged(final RowSorterEvent e) {
					e.getType();
					if (e.getType() == RowSorterEvent.Type.SORTED) if (e.getSource().getSortKeys().size() > 0) {
						final RowSorter.SortKey sortKey = e.getSource().getSortKeys().get(0);
						AppSettings.setSearchSort(sortKey.getColumn(), sortKey.getSortOrder().ordinal());
					}
				}
			});

            this.table.setRowSorter(this.sorter);
        }
        else
            this.table = new JTable();
		// When rows is null, this is a plain empty JTable with no listeners, registration or
		// sorter.
		return this.table;
	}


}

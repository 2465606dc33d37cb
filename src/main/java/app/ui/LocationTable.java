/*
 * Builds the location browser's table from the row vectors held by the MovieSaver base. It
 * registers the view with AppState, attaches mouse, key and selection handlers, applies the shared
 * renderers and layout, and collapses hidden columns. A row sorter then picks date, number or text
 * comparators per column, restores the saved sort key and writes each new sort back to
 * AppSettings. Without rows an empty JTable is returned.
 */
package app.ui;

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
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import norlavan.cover.AppState;

/**
 * Erweitert den MovieSaver fuer den Lagerort-Browser.
 *
 */
public final class LocationTable extends MovieSaver {

    public LocationTable(GUIMain ui, Vector<Vector<String>> objects) {
        super(ui, objects);
    }

    @Override
    public final JTable buildTable() throws Exception {
        if (rows != null) {
            table = new LocationTableView(this, rows, AppSettings.getColumnHeaders());
            table.setFocusable(true);
            AppState.registerTable(AppState.locationTab, "Lagerort", table);
            table.addMouseListener(new MouseHandler());
            table.addKeyListener(new KeyHandler());
            ListSelectionModel selectionModel = table.getSelectionModel();
            selectionModel.addListSelectionListener(new MovieSaver.SelectionHandler());
            // Columns cannot be dragged, so column model positions stay in model order.
            table.getTableHeader().setReorderingAllowed(false);
            // The loading flag is cleared before setup so that LocationTableView.prepareRenderer
            // applies tooltips and lent colouring again.
            AppState.loading = false;
            applyRenderers(table);
            configureTable(table, false);

            // ausgeblendete Spalten auf Breite 0 setzen
            for (Integer index : hiddenColumns) {
                // Min and max are pinned to zero as well, so neither the user nor a layout pass
                // can widen the hidden column again.
                TableColumn column = table.getColumnModel().getColumn(index);
                column.setMinWidth(0);
                column.setMaxWidth(0);
                column.setPreferredWidth(0);
            }

            // RowSorter
            sorter = new TableRowSorter<TableModel>() {
                @Override
                public final Comparator<?> getComparator(int col) {
                    // The comparator is chosen by the model column name, mapped to a key and then
                    // to a type. Type 2 sorts as date, type 1 as number, anything else as
                    // text. A name with no type gives null, and unboxing it throws.
                    Integer type = AppSettings.columnTypes.get(AppSettings.columnKeys.get(this.getModel().getColumnName(col)));
                    if (type == 2) {
                        return SortComparators.dateComparator;
                    } else if (type == 1) {
                        return SortComparators.numberComparator;
                    } else {
                        return SortComparators.textComparator;
                    }
                }
            };
            sorter.setModel(table.getModel());

            // Only one sort key is kept, so clicking another header replaces the sort instead of
            // adding a secondary key.
            sorter.setMaxSortKeys(1);
            List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
            // Saved settings hold the column at index 0 and the order at index 1, where 0 is
            // ascending, 1 descending and 2 unsorted; any other value leaves the key list empty
            // and rows start unsorted.
            switch (AppSettings.sortSettings()[1]) {
                case 0:
                    sortKeys.add(new RowSorter.SortKey(
                            AppSettings.sortSettings()[0],
                            SortOrder.ASCENDING));
                    break;
                case 1:
                    sortKeys.add(new RowSorter.SortKey(
                            AppSettings.sortSettings()[0],
                            SortOrder.DESCENDING));
                    break;
                case 2:
                    sortKeys.add(new RowSorter.SortKey(
                            AppSettings.sortSettings()[0],
                            SortOrder.UNSORTED));
                    break;
            }
            sorter.setSortKeys(sortKeys);

            /*
             * RowSorter verändert -> Sortierung speichern
             */
            sorter.addRowSorterListener(new RowSorterListener() {
                @Override
                public void sorterChanged(RowSorterEvent evt) {
                    switch (evt.getType()) {
                        // Order changes alone are ignored; saving waits for the SORTED event,
                        // after the rows were re-sorted.
                        case SORT_ORDER_CHANGED:
                            break;
                        case SORTED:
                            // The saved order is the SortOrder ordinal, ascending 0, descending 1
                            // and unsorted 2, which matches the switch above, so reading it back
                            // restores the same order.
                            if (evt.getSource().getSortKeys().size() > 0) {
                                RowSorter.SortKey s = evt.getSource().getSortKeys().get(0);
                                AppSettings.saveSortSettings(
                                        s.getColumn(),
                                        s.getSortOrder().ordinal());
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            table.setRowSorter(sorter);
        } else
            table = new JTable();
        return table;
    }

}

/*
 * Builds the filter view's JTable from the inherited row vectors, attaches mouse, key and
 * selection handlers, and registers it in AppState. Configured columns are hidden, and a
 * single-key row sorter is installed whose comparator depends on each column's type. The starting
 * sort comes from AppSettings.sortState(), and each finished sort is written back through
 * AppSettings.saveSort.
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

/** Diese Klasse erzeugt das JTable-Objekt der Filter-Ansicht.
*/
public final class FilterTable extends MovieSaver
{	
    public FilterTable(GUIMain ui, Vector<Vector<String>> obData_)
    {
		super(ui, obData_);
		
    }
	
	/**
	 * Baut das JTable-Objekt samt Sortierung neu auf.
	 */
	@Override
	public final JTable buildTable() throws Exception
	{
		if (rows != null)
		{
			// Builds the filter table from the row data and the shared column names; when rows
			// is null an empty plain JTable is returned instead, without listeners or sorter.
			table = new FilterTableView(this, rows, AppSettings.getColumnHeaders());

				table.setFocusable(true);
				AppState.registerTable(AppState.filterTab, "Filter", table);
				table.addMouseListener( new MouseHandler());
				table.addKeyListener( new KeyHandler());
				
				
				// Änderungen der Zeilenauswahl überwachen
				ListSelectionModel rowSelectionModel = table.getSelectionModel();
				rowSelectionModel.addListSelectionListener(new SelectionHandler());
				
				// Damit die Spalten der JTable nicht verschoben werden können, wird sie deaktiviert!
				table.getTableHeader().setReorderingAllowed(false);
							
				AppState.loading = false;

				applyRenderers(table);

				configureTable(table, false);
								
				// Hidden columns stay in the column model but get zero width; an index outside the
				// column model makes getColumn throw.
				for (Integer col : hiddenColumns)
				{
					TableColumn hiddenCol = table.getColumnModel().getColumn(col);
					hiddenCol.setMinWidth(0);
					hiddenCol.setMaxWidth(0);
					hiddenCol.setPreferredWidth(0);
				}
					
				sorter = new TableRowSorter<TableModel>()
				{
					@Override
					public Comparator<?> getComparator( int column )
					{
						// Maps header name to key to type code: 2 picks the date comparator, 1 the
						// number comparator, anything else text; a missing mapping fails when
						// unboxed to int.
						int type = AppSettings.columnTypes.get(AppSettings.columnKeys.get(getModel().getColumnName(column)));
						if ( type == 2 ) return SortComparators.dateComparator;
                        if ( type == 1 ) return SortComparators.numberComparator;
						return SortComparators.textComparator;
					}
				};
				
				sorter.setModel( table.getModel() );
				// With one key, sorting a second column replaces the first.
				sorter.setMaxSortKeys(1);				
				
			
				List<RowSorter.SortKey> sortKeys 
					= new ArrayList<RowSorter.SortKey>();
			   
				// Index 1 holds the order code in SortOrder ordinal order (0 ascending, 1
				// descending, 2 unsorted), matching what saveSort stores; e.g. {3,1} sorts column
				// 3 descending, while an unknown code leaves the list empty and the table
				// unsorted.
				switch(AppSettings.sortState()[1])
				{
					case 0:
						sortKeys.add(new RowSorter.SortKey(AppSettings.sortState()[0], SortOrder.ASCENDING));
						break;
					case 1:
						sortKeys.add(new RowSorter.SortKey(AppSettings.sortState()[0], SortOrder.DESCENDING));
						break;
					case 2:
						sortKeys.add(new RowSorter.SortKey(AppSettings.sortState()[0], SortOrder.UNSORTED));
						break;
				}
				
				// Keys are set before the listener is added, so restoring the sort does not save
				// it again.
				sorter.setSortKeys(sortKeys);
				
				sorter.addRowSorterListener( 				
										new RowSorterListener()
										{
											@Override
											public void sorterChanged(RowSorterEvent e) 
											{
												e.getType();
																								
												if ( e.getType() == RowSorterEvent.Type.SORTED && e.getSource().getSortKeys().size() > 0 )
												{
													RowSorter.SortKey mySortKey = ((RowSorter.SortKey)e.getSource().getSortKeys().get(0));
													AppSettings.saveSort(mySortKey.getColumn(),mySortKey.getSortOrder().ordinal());
												}
											}
										});
					
				table.setRowSorter(sorter);
		}
		else
			table = new JTable();
		
		return table;
	}

}

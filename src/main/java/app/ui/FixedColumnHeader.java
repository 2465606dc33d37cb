package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Comparator;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.RowSorter;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import norlavan.cover.AppState;

/**
 * Puts the first AppState.splitColumnCount columns of the table in scrollPane into a second table
 * shown as the scroll pane's row header, so they stay visible during horizontal scrolling.
 */
public final class FixedColumnHeader extends MovieSaver implements PropertyChangeListener, ChangeListener
{
	private JTable mainTable;
	private JScrollPane scrollPane;
	private JTable fixedColumnTable;
	
	public FixedColumnHeader(GUIMain ui, JScrollPane scrollPane_)
	{
		super(ui);
		
		scrollPane = scrollPane_;
		
	    mainTable = (JTable)scrollPane.getViewport().getView();
	        
	    // Turned off so a model change does not rebuild the columns and undo the split between the
	    // two tables.
	    mainTable.setAutoCreateColumnsFromModel( false );
	        
	        //  Synchronizse the selection model of both tables
	        
	    mainTable.addPropertyChangeListener(this);

	   try
	   {
			fixedColumnTable = buildTable();
			fixedColumnTable.setName("FixedColumnTable");
		}
			catch (Exception e)
			{
				e.printStackTrace();
			}
	        
	    fixedColumnTable.setAutoCreateColumnsFromModel( false );
	    
		// Both tables share model, selection model and row sorter, so rows stay aligned and
		// selecting in one selects in the other.
		fixedColumnTable.setModel( mainTable.getModel() );
	    fixedColumnTable.setSelectionModel( mainTable.getSelectionModel() );
		fixedColumnTable.setFocusable(true);
		// Replaces the sorter built in buildTable with the main table's, so sorting the fixed
		// columns sorts the same rows.
		fixedColumnTable.setRowSorter(mainTable.getRowSorter());
		fixedColumnTable.setRowHeight(AppSettings.rowHeight);

		fixedColumnTable.getTableHeader().addMouseMotionListener(
			new MouseMotionListener() 
			{ 
				@Override
				public void mouseDragged(MouseEvent e)
				{ 
					// Dragging a header edge resizes a fixed column; the row header viewport is
					// resized to match.
					fixedColumnTable.setPreferredScrollableViewportSize(fixedColumnTable.getPreferredSize());
				}
				@Override
				public void mouseMoved(MouseEvent e) { }
			}); 
		
		// Move the leading columns into the fixed table
	    
		for (int i = 0; i < AppState.splitColumnCount; i++)
		{
			TableColumnModel columnModel = mainTable.getColumnModel();

			// Always index 0: each removal shifts the remaining columns left, so the loop takes
			// the first splitColumnCount columns in order. More fixed columns than columns makes
			// getColumn throw.
			TableColumn column = columnModel.getColumn(0);
			columnModel.removeColumn( column );
			fixedColumnTable.getColumnModel().addColumn( column );
		}
	    
	    //  Set the preferred viewport size. Remember the fixed table only contains
	    //  the fixed columns so we can base it on its preferred width
	    
		fixedColumnTable.setPreferredScrollableViewportSize(
		fixedColumnTable.getPreferredSize());

		// A 2-pixel right border separates the fixed columns from the scrolling ones.
		MatteBorder border = new MatteBorder(0, 0, 0, 2, AppSettings.borderColor);
		fixedColumnTable.setBorder(border);

	    scrollPane.setRowHeaderView( fixedColumnTable );
	    // The fixed table's header goes into the upper-left corner so it lines up with the main
	    // header.
	    scrollPane.setCorner(
	        JScrollPane.UPPER_LEFT_CORNER,
	        fixedColumnTable.getTableHeader() );
	
	   // Scrolling inside the row header is passed on to the vertical scroll bar, keeping both
	   // tables at the same row.
	   scrollPane.getRowHeader().addChangeListener(this); 
	}

	
	@Override
	public final JTable buildTable() throws Exception
	{
		table = new JTable()
		{
			/**Die Methode bestimmt die Hintergrundfarbe der Zeilen und
			 * markiert verliehene Filme.
			 */
			@Override
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
			{
				Component c = super.prepareRenderer(renderer, row, column);
				Color evenRowColor = AppSettings.evenRowColor;
				Color selectedRowColor = AppSettings.selectedRowColor;
				Color rowColor = AppSettings.rowColor;
				
				c.setEnabled(true);
				
				if (getValueAt(row,0) != null && AppState.lentMovies.size() > 0)
				{
					int movieID = Integer.parseInt(getValueAt(row,0).toString());

					if (AppState.lentMovies.containsKey(movieID))
					{
						evenRowColor = AppSettings.lentRowColor;
						selectedRowColor = AppSettings.lentRowColor;
						rowColor = AppSettings.lentRowColor;
						
						try
						{
							if (c.isEnabled()) c.setEnabled(false);
						}
							catch(Exception ex)
							{
								ex.printStackTrace();
							}
						if (c.getClass().getName().equals(CellLabel.class.getName()) && ((CellLabel)c).getName().equals("titel"))
						{
							
							String s = ((CellLabel)c).getText();	
							// Here the label text is expected to end with "</div></html>" (13
							// characters), unlike the 7 cut in the filter table.
							String s2 = s.substring(0,s.length() - 13); //</div></html> entfernen
							
							s2 += "<br><b>"+AppSettings.labels.get("verliehen_am")+": "+AppUtils.formatDate(
							AppState.lentMovies.get(movieID).substring(0,AppState.lentMovies.get(movieID).indexOf(
							"##")),false)+"<br>an: "+AppState.lentMovies.get(movieID).substring(
							AppState.lentMovies.get(movieID).indexOf("##")+2)+"</b></div></html>";
							
							((CellLabel)c).setText(s2);
						}
					}
				}
							
				if (row % 2 == 0 && !isCellSelected(row,column))
					c.setBackground(evenRowColor);
				else if (isCellSelected(row,column))
					c.setBackground(selectedRowColor);
				else
					c.setBackground(rowColor);
				return c;
			}
	
			@Override
			public boolean isCellEditable(int rowIndex, int vColIndex)
			{
			    return false;
			}
		};

		table.setFocusable(true);
		table.addMouseListener( new MouseHandler());
		table.addKeyListener( new KeyHandler());
		
		// Damit die Spalten der JTable nicht verschoben werden können, wird sie deaktiviert!
						
		table.getTableHeader().setReorderingAllowed(false);
					
		// Cleared here as well, because this table is built while the main table may still be
		// loading.
		AppState.loading = false;

		// The true argument sets up this table as the fixed-column variant; the sorter created
		// below is replaced in the constructor.
		configureTable(table, true);				
			
		sorter = new TableRowSorter<TableModel>()
		{
			@Override
			public Comparator<?> getComparator( int column )
			{
				int type = AppSettings.columnTypes.get(AppSettings.columnKeys.get(getModel().getColumnName(column)));
				if ( type == 2 ) return SortComparators.dateComparator;
                if ( type == 1 ) return SortComparators.numberComparator;
				return SortComparators.textComparator;
			}
		};
		
		sorter.setModel( table.getModel() );
		sorter.setMaxSortKeys(1);				

				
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
			
			return table;
	}
	
	public final JTable getFixedColumnTable() { return fixedColumnTable; }
	
	@Override
	public void stateChanged(ChangeEvent e)
	{
		JViewport viewport = (JViewport)e.getSource();
		// Copies the row header's y position to the vertical scroll bar, which scrolls the main
		// table the same amount.
		scrollPane.getVerticalScrollBar().setValue(viewport.getViewPosition().y);
	}

/**
 * Method of the PropertyChangeListener
 */
 
	@Override
	public void propertyChange(PropertyChangeEvent e)
	{
        //  Keep the fixed table in sync with the main table.
 
		if ("selectionModel".equals(e.getPropertyName()))
			fixedColumnTable.setSelectionModel(
			mainTable.getSelectionModel() );
 
		// Needed because column auto-creation is off in both tables, so a new model must be passed
		// on explicitly.
		if ("model".equals(e.getPropertyName()))
			fixedColumnTable.setModel(
			mainTable.getModel() );
	}
}

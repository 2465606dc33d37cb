/*
 * Shows the movie list as a read-only table with striped rows that marks lent movies.
 * prepareRenderer reads the movie ID from column 0, the lent map in AppState and the title column
 * indexes of the owning FilterTable, then adds tooltips, gives lent rows their own colour and a
 * disabled look, and appends the lending data to the title text.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import norlavan.cover.AppState;

final class FilterTableView extends JTable
{
	/**
	 * Supplies titleColumn and originalTitleColumn; a value of -1 in one of them selects the
	 * tooltip cases below.
	 */
	private FilterTable owner;
	
	FilterTableView(FilterTable owner, Vector obData_, Vector columnNames)
	{
		super(obData_,columnNames);
		this.owner = owner;
	}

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

		// The renderer component can serve many cells, so a disabled look left from a lent row is
		// cleared first.
		c.setEnabled(true);

		// Rows with no ID in column 0, and all rows while AppState.loading is set, get only the
		// striped colours.
		if (getValueAt(row,0) != null && !AppState.loading)
		{
			// The class names must match exactly, so subclasses of CellLabel are not handled here.
			if (c.getClass().getName().equals(MovieSaver.CellLabel.class.getName()))
			{
				// Ist nur eine der beiden Titelspalten gesetzt, zeigt der Tooltip
				// zusätzlich den Wert der anderen Titelspalte

				if (owner.titleColumn == -1 && owner.originalTitleColumn >= 0 &&
					((MovieSaver.CellLabel)c).getName().equals("titel"))
				{
					String s = ((MovieSaver.CellLabel)c).getText();
					// "</html>" has 7 characters, so this cuts the closing tag off; the other
					// title is added as a second line and the tag is closed again.
					String s2 = s.substring(0,s.length() - 7); //</html> entfernen
					s2 += "<br>"+getValueAt(row,owner.originalTitleColumn).toString()+"</html>";
					((MovieSaver.CellLabel)c).setToolTipText(s2);

				}
				if (owner.originalTitleColumn == -1 && owner.titleColumn >= 0 &&
							((MovieSaver.CellLabel)c).getName().equals("originaltitel"))
				{
					String s = ((MovieSaver.CellLabel)c).getText();
					String s2 = s.substring(0,s.length() - 7); //</html> entfernen
					s2 += "<br>"+getValueAt(row,owner.titleColumn).toString()+"</html>";
					((MovieSaver.CellLabel)c).setToolTipText(s2);
				}
			}

			if (AppState.lentMovies.size() > 0)
			{
				// Column 0 must hold the ID as digits, or parseInt throws here.
				int movieID = Integer.parseInt(getValueAt(row,0).toString());

				if (AppState.lentMovies.containsKey(movieID))
				{
					// All three colours become lentRowColor, so selecting a lent row does not
					// change its colour.
					evenRowColor = AppSettings.lentRowColor;
					selectedRowColor = AppSettings.lentRowColor;
					rowColor = AppSettings.lentRowColor;

				    try
				    {
						if (c.isEnabled()) c.setEnabled(false);
					}
					   catch(Exception e)
					   {
						   e.printStackTrace();
					   }
					if (c.getClass().getName().equals(MovieSaver.CellLabel.class.getName()) && ((MovieSaver.CellLabel)c).getName().equals("titel"))
					{

						// Each lentMovies value has the form D##N: D, before the marker, goes to
						// AppUtils.formatDate and N, after it, is shown after "an:".
						String s = ((MovieSaver.CellLabel)c).getText();
						String s2 = s.substring(0,s.length() - 7); //</html> entfernen

						s2 += "<br><b>" + AppSettings.labels.get("verliehen_am") + ": "
						+ AppUtils.formatDate(
						AppState.lentMovies.get(movieID).substring(0,
						AppState.lentMovies.get(movieID).indexOf(
						"##")),false)
						+ "<br>an: "
						+ AppState.lentMovies.get(movieID).substring(
						AppState.lentMovies.get(movieID).indexOf(
						"##")+2)+"</b></html>";

						((MovieSaver.CellLabel)c).setText(s2);
					}
				}
			}
		}


		// Unselected even rows (0, 2, ...) get evenRowColor, selected cells selectedRowColor,
		// unselected odd rows rowColor.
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

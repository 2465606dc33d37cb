/*
 * Shows the update results read-only and paints alternating row backgrounds from the AppSettings
 * colours.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

final class UpdateResultTable extends JTable {

	UpdateResultTable(final VideoInfoUpdater parent, Vector data, Vector header) { super(data, header); }

	@Override
	public final Component prepareRenderer(TableCellRenderer renderer, int row, int column) {

		Component stamp = super.prepareRenderer(renderer, row, column);
		Color altColor = AppSettings.evenRowColor;
		Color selColor = AppSettings.selectionColor;
		Color bgColor = AppSettings.rowColor;

		stamp.setEnabled(true);

		// Only rows with a non-null model value in column 0 are recoloured. A selected cell gets
		// selectionColor, an unselected even row evenRowColor, and an odd row rowColor, so an
		// unselected row 2 gets evenRowColor.
		if (this.getModel().getValueAt(row, 0) != null) {
			if((row%2)==0 && !isCellSelected(row, column)) stamp.setBackground(altColor);
			else if (isCellSelected(row, column)) stamp.setBackground(selColor);
			else stamp.setBackground(bgColor);
		}

		return stamp;
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {return false;}
}

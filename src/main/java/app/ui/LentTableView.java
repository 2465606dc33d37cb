package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import norlavan.cover.AppState;

/**
 * View für die Darstellung verliehener Filme.
 * 
 */
final class LentTableView extends JTable {
	/**
	 * Referenz auf die umgebende Klasse
	 */
	private LentTable owner = null;

	/** 
	 * Konstruktor.
	 * 
	 * @param lTable Referenz auf die umgebende Klasse
	 * @param data Tabelleninhalt
	 * @param columnNames Spaltennamen
	 */
	LentTableView(final LentTable lTable, final Vector data, final Vector columnNames) {
		super(data, columnNames);
		this.owner = lTable;
	}
	
	/**
	 * Jede 2. Zeile eingefärbt.
	 * 
	 * @param renderer Cell-Renderer
	 * @param rowIndex Reihen-Index
	 * @param colIndex Spalten-Index
	 * @return Standard-Renderer
	 */
	@Override
	public Component prepareRenderer(final TableCellRenderer renderer, final int rowIndex, final int colIndex) {
		// Like StatisticsTableView but without lent colouring, since this table lists lent movies
		// only.
		final Component comp = super.prepareRenderer(renderer, rowIndex, colIndex);
		Color evenRow = AppSettings.rowColorEven;
		Color selRow = AppSettings.selectedRowColor;
		Color oddRow = AppSettings.rowColor;
		comp.setEnabled(true);
		if (this.getValueAt(rowIndex, 0) != null && !AppState.loading) {
			if (comp.getClass().getName().equals(MovieSaver.CellLabel.class.getName())) {
				// Tooltip mit dem jeweils anderen Titel
				final MovieSaver.CellLabel lbl = (MovieSaver.CellLabel) comp;
				if (this.owner.titleColumn == -1 && this.owner.originalTitleColumn >= 0 && lbl.getName().equals("titel")) {
					String curTitle = lbl.getText();
					// The text is taken to end in "</html>" (7 characters); it is cut off so the
					// other title fits before the tag is added again.
					curTitle = curTitle.substring(0, curTitle.length() - 7) + "<br>" + this.getValueAt(rowIndex, this.owner.originalTitleColumn).toString() + "</html>";
					lbl.setToolTipText(curTitle);
				}
				if (this.owner.originalTitleColumn == -1 && this.owner.titleColumn >= 0 && lbl.getName().equals("originaltitel")) {
					String curTitle = lbl.getText();
					curTitle = curTitle.substring(0, curTitle.length() - 7) + "<br>" + this.getValueAt(rowIndex, this.owner.titleColumn).toString() + "</html>";
					lbl.setToolTipText(curTitle);
				}
			}
		}
		// Selection wins over the even/odd row colours.
		if (rowIndex % 2 == 0 && !this.isCellSelected(rowIndex, colIndex)) {
			// Gerade Zeile
			comp.setBackground(evenRow);
		} else if (this.isCellSelected(rowIndex, colIndex)) {
			// Ausgewählte Zeile
			comp.setBackground(selRow);
		} else {
			// Ungerade Zeile
			comp.setBackground(oddRow);
		}

		return comp;
	}

	/**
	 * Nichts editierbar.
	 * 
	 * @param row Reihe
	 * @param column Spalte
	 * @return Editierbar?
	 */
	@Override
	public boolean isCellEditable(final int row, final int column) {
		// Every cell is read-only.
		return false;
	}
}

package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import norlavan.cover.AppState;

/**
 * View für die Statistik.
 * 
 */
final class StatisticsTableView extends JTable {
	/**
	 * Referenz auf die umgebende Klasse
	 */
	private StatisticsTable owner = null;

	/** 
	 * Konstruktor.
	 * 
	 * @param sTable Referenz auf die umgebende Klasse
	 * @param data Tabelleninhalt
	 * @param columnNames Spaltennamen
	 */
	StatisticsTableView(final StatisticsTable sTable, final Vector data, final Vector columnNames) {
		super(data, columnNames);
		this.owner = sTable;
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
		// Colours are chosen again for every cell, so the lent colour never carries over to the
		// next row.
		final Component comp = super.prepareRenderer(renderer, rowIndex, colIndex);
		Color evenRow = AppSettings.rowColorEven;
		Color selRow = AppSettings.selectedRowColor;
		Color oddRow = AppSettings.rowColor;
		comp.setEnabled(true);
		// Highlights need an id in column 0; the loading flag turns off all tooltips and lent
		// colouring.
		if (this.getValueAt(rowIndex, 0) != null && !AppState.loading) {
			// The class name is compared, so subclasses of CellLabel are not treated as one.
			if (comp.getClass().getName().equals(MovieSaver.CellLabel.class.getName())) {
				// Tooltip mit dem jeweils anderen Titel
				final MovieSaver.CellLabel lbl = (MovieSaver.CellLabel) comp;
				// The other title goes in as a tooltip only when one of the two title columns is
				// missing (-1) and the other exists.
				if (this.owner.titleColumn == -1 && this.owner.originalTitleColumn >= 0 && lbl.getName().equals("titel")) {
					String curTitle = lbl.getText();
					// The text is taken to end in "</html>", 7 characters; these are cut off so
					// another line fits before the closing tag again.
					curTitle = curTitle.substring(0, curTitle.length() - 7) + "<br>" + this.getValueAt(rowIndex, this.owner.originalTitleColumn).toString() + "</html>";
					lbl.setToolTipText(curTitle);
				}
				if (this.owner.originalTitleColumn == -1 && this.owner.titleColumn >= 0 && lbl.getName().equals("originaltitel")) {
					String curTitle = lbl.getText();
					curTitle = curTitle.substring(0, curTitle.length() - 7) + "<br>" + this.getValueAt(rowIndex, this.owner.titleColumn).toString() + "</html>";
					lbl.setToolTipText(curTitle);
				}
			}
			// Verliehene Filme einfärben
			if (AppState.lentMovies.size() > 0) {
				// Column 0 must parse as an int id, otherwise a NumberFormatException is thrown
				// while painting.
				final int movieId = Integer.parseInt(this.getValueAt(rowIndex, 0).toString());
				if (AppState.lentMovies.containsKey(movieId)) {
					// Verliehen
					evenRow = AppSettings.lentRowColor;
					selRow = AppSettings.lentRowColor;
					oddRow = AppSettings.lentRowColor;
					try {
						if (comp.isEnabled()) {
							// The disabled state marks lent rows in the renderer; setEnabled(true)
							// above resets it for every call.
							comp.setEnabled(false);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					if (comp.getClass().getName().equals(MovieSaver.CellLabel.class.getName())) {
						final MovieSaver.CellLabel lbl = (MovieSaver.CellLabel) comp;
						if (lbl.getName().equals("titel")) {
							// Verleihinfo im Label anzeigen
							String curTitle = lbl.getText();
							// A lent entry has the form "date##name": the part before "##" is
							// shown as a formatted date and the part after as the borrower.
							curTitle = curTitle.substring(0, curTitle.length() - 7) + "<br><b>" + AppSettings.labelTexts.get("verliehen_am") + ": " + AppUtils.formatDate(AppState.lentMovies.get(movieId).substring(0, AppState.lentMovies.get(movieId).indexOf("##")), false) + "<br>an: " + AppState.lentMovies.get(movieId).substring(AppState.lentMovies.get(movieId).indexOf("##") + 2) + "</b></html>";
							lbl.setText(curTitle);
						}
					}
				}
			}
		}
		// A selected cell always uses the selection colour; otherwise even and odd rows alternate.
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
		return false;
	}
}

/*
 * Read-only JTable for the location browser that restyles each rendered cell. While no load is
 * running, cell labels of the title or original title gain a tooltip holding the other title. Rows
 * whose id is listed as lent are disabled and recoloured, and their title cell is extended by lend
 * date and recipient. Every cell then gets an even, odd or selected background.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import norlavan.cover.AppState;

/**
 * Die Klasse ist für das Erscheinungsbild des Lagerort-Browsers zuständig. Wird
 * übernommen, um Zeilen je nach Wert zu färben.
 *
 */
final class LocationTableView extends JTable {

    /**
     * Source of the titleColumn and originalTitleColumn indexes read in prepareRenderer.
     */
    private LocationTable load;

    LocationTableView(LocationTable meth, Vector dt, Vector bz) {
        super(dt, bz);
        load = meth;
    }

    /*
     * Interne Methode, die für die graphische Veränderung von Zeilen/Spalten zuständig ist
     */
    @SuppressWarnings("unchecked")
    @Override
    public final Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
        Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
        Color standardColor = AppSettings.evenRowColor;
        Color selectedColor = AppSettings.selectedRowColor;
        Color nonStandardColor = AppSettings.oddRowColor;
        // Renderer components are reused across cells, so a component disabled for a lent row must
        // be enabled again here.
        c.setEnabled(true);
        if (getValueAt(rowIndex, 0) != null && !AppState.loading) {
            // Compares exact class names, so subclasses of CellLabel are not treated as labels.
            if (c.getClass().getName().equals(MovieSaver.CellLabel.class.getName())) {
                if (load.titleColumn == -1 && load.originalTitleColumn >= 0
                        && ((MovieSaver.CellLabel) c).getName().equals("titel")) {
                    String curText = ((MovieSaver.CellLabel) c).getText();
                    // Drops the last seven characters, the closing "</html>" tag, and appends the
                    // other title on a new line inside the same HTML.
                    String toolTipText = curText.substring(0, curText.length() - 7)
                            + "<br>" + getValueAt(rowIndex, load.originalTitleColumn).toString()
                            + "</html>";
                    ((MovieSaver.CellLabel) c).setToolTipText(toolTipText);
                }
                if (load.originalTitleColumn == -1 && load.titleColumn >= 0
                        && ((MovieSaver.CellLabel) c).getName().equals("originaltitel")) {
                    String curText = ((MovieSaver.CellLabel) c).getText();
                    String toolTipText = curText.substring(0, curText.length() - 7)
                            + "<br>" + getValueAt(rowIndex, load.titleColumn).toString()
                            + "</html>";
                    ((MovieSaver.CellLabel) c).setToolTipText(toolTipText);
                }
            }
            if (AppState.lentMovies.size() > 0) {
                // Column 0 must hold the numeric movie id, which is the key into the lent map.
                int id = Integer.parseInt(getValueAt(rowIndex, 0).toString());
                if (AppState.lentMovies.containsKey(id)) {
                    nonStandardColor = AppSettings.lentRowColor;
                    selectedColor = AppSettings.lentRowColor;
                    standardColor = AppSettings.lentRowColor;
                    try {
                        if (c.isEnabled())
                            c.setEnabled(false);
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                    if (c.getClass().getName().equals(MovieSaver.CellLabel.class.getName()) && ((MovieSaver.CellLabel) c).getName().equals("titel")) {

                        String curText = ((MovieSaver.CellLabel) c).getText();
                        String str = curText.substring(0, curText.length() - 7)
                                + "<br><b>" + AppSettings.labels.get("verliehen_am") + ": " +
                                AppUtils.formatDate(AppState.lentMovies.get(id).substring(0, AppState.lentMovies.get(id).indexOf("##")), false) + "<br>an: " +
                                AppState.lentMovies.get(id).substring(AppState.lentMovies.get(id).indexOf("##") + 2) + "</b></html>";
                        ((MovieSaver.CellLabel) c).setText(str);
                    }
                }
            }
        }
        // Even unselected rows take the standard colour, selected cells the selected one and odd
        // rows the other; for lent rows all three are the lent colour.
        if (rowIndex % 2 == 0 && !isCellSelected(rowIndex, vColIndex))
            c.setBackground(standardColor);
        else if (isCellSelected(rowIndex, vColIndex))
            c.setBackground(selectedColor);
        else
            c.setBackground(nonStandardColor);
        return c;
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int vColIndex) {
        // No cell of this table can be edited, so no editor is ever started.
        return false;
    }
}

/*
 * Renders every table cell as a checked check box on the configured background, ignoring the cell
 * value, selection and focus; one component instance serves all cells.
 */
package app.dvd.render;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

import app.ui.AppSettings;

/*
 * Diese Klasse stellt Tabellenzellen als ausgewählte Checkbox dar.
 */
public final class CheckBoxRenderer extends JCheckBox implements
        TableCellRenderer {

    public CheckBoxRenderer() {
        setBorder(new EmptyBorder(0, 1, 0, 0));
        setBackground(AppSettings.checkBoxBackground);
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Always checked, whatever the cell value is.
        this.setSelected(true);
        return this;
    }
}

package app.dvd.render;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import app.ui.ComboBoxUI;
import app.ui.AppSettings;

/**
 * Die Klasse ist für das Erscheinungsbild einer ComboBox in Tabellenzellen
 * verantwortlich.
 *
 */
public final class ComboRenderer extends JComboBox<String> implements TableCellRenderer {

    @SuppressWarnings("unchecked")
    public ComboRenderer(String items[]) {
        for (int i = 0; i < items.length; i++) {
            addItem(items[i]);
        }
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // Font, foreground and UI are applied on every render call. With a custom look this
        // creates a new ComboBoxUI on each paint.
        super.setFont(AppSettings.comboFont);
        super.setForeground(AppSettings.comboForeground);
        if (AppSettings.isShowOwnComboBoxArrow())
            super.setUI(new ComboBoxUI());
        // The value is only selected if it matches an added item. Otherwise the displayed item may
        // be left over from the previous cell.
        setSelectedItem(value);
        return this;
    }

}

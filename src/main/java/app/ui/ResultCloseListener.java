package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.table.TableColumnModel;

/**
 * OK button of the update result dialog: keeps the column widths the user left (XML UpdateCellWidth) and closes the
 * dialog. Columns 0 and 1 are "film" and "linkfehler"; the others carry a field label as their
 * header and are stored under that field's key.
 */
final class ResultCloseListener implements ActionListener {
    private final VideoInfoUpdater updater;
    private final TableColumnModel columnModel;

    ResultCloseListener(VideoInfoUpdater updater, TableColumnModel columnModel) {
        this.updater = updater;
        this.columnModel = columnModel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        HashMap<String, Integer> columnWidths = AppSettings.getUpdateCellWidths();
        columnWidths.put("film", columnModel.getColumn(0).getWidth());
        columnWidths.put("linkfehler", columnModel.getColumn(1).getWidth());
        for (int i = 2; i < columnModel.getColumnCount(); i++) {
            Object label = columnModel.getColumn(i).getHeaderValue();
            for (String key : AppSettings.fieldLabels.keySet()) {
                if (AppSettings.fieldLabels.get(key).equals(label)) {
                    columnWidths.put(key, columnModel.getColumn(i).getWidth());
                    break;
                }
            }
        }
        updater.resultDialog.dispose();
    }
}

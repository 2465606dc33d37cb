/*
 * Gives a text field placeholder behaviour and records its edited value in the editor's sortMap
 * under a fixed key. Gaining focus clears the placeholder text. Losing focus restores the
 * placeholder when the field is empty, or stores the cleaned-up name otherwise.
 */
package app.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.UIManager;

final class PlaceholderFocusListener implements FocusListener {
    private JTextField field;
    private String placeholder;
    private String key;
    private ImageEditorPanel editor;

    PlaceholderFocusListener(ImageEditorPanel editor, JTextField field, String placeholder, String key) {
        this.editor = editor;
        this.field = field;
        this.placeholder = placeholder;
        this.key = key;
    }

    @Override
    public final void focusGained(FocusEvent e) {
        // Only text that exactly matches the placeholder is cleared, so the user's own text
        // survives a refocus.
        if (this.field.getText().equals(this.placeholder)) {
            this.field.setText("");
        }
        this.field.setForeground(AppSettings.focusColor);
    }

    @Override
    public final void focusLost(FocusEvent e) {
        String newFieldName;
        // Before any checks, '=' becomes '-' and ',' becomes ';'. For example, "a=b,c" is handled
        // as "a-b;c".
        if ((newFieldName = this.field.getText().replace("=", "-").replace(",", ";")).equals("")) {
            this.field.setText(this.placeholder);
            this.field.setForeground(UIManager.getColor("Label.disabledForeground"));
            // On empty input, the placeholder is written back only when the key already exists in
            // the map; no new key is added on this path.
            if (this.editor.sortMap.containsKey(this.key)) {
            	this.editor.sortMap.put(this.key, this.placeholder);
            }
        } else if (AppSettings.fieldLabels.containsValue(newFieldName) && !this.editor.sortMap.containsValue(newFieldName)) {
            CsvImportDialog.showErrorMessage("Der Feldname \"" + newFieldName + "\" ist bereits vergeben! Wählen Sie eine andere Bezeichnung aus!",
                    "Feldname bereits vorhanden");
            this.field.requestFocus();
        } else {
        	this.editor.sortMap.put(this.key, newFieldName);
        }
    }
}

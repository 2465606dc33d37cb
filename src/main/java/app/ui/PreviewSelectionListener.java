/*
 * Reacts to settled selection changes in the cover list. It looks up the selected entry's icon
 * image, puts the text returned by showTopIcon into a field, and then refreshes the move buttons.
 */
package app.ui;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;

final class PreviewSelectionListener extends ImageEditorPanel.ListSelectionBase {
	private JTextField field;
	private ImageEditorPanel editor;
	
	PreviewSelectionListener(ImageEditorPanel editor, JTextField field) { editor.super(); this.editor = editor; this.field = field; }
	
	@Override
	public final void valueChanged(ListSelectionEvent s) {
		// Events still adjusting are skipped, so each selection is handled once.
		if (! s.getValueIsAdjusting()) {
			if (! editor.coverList.isSelectionEmpty()) {
				// The image key is iconBase, plus the icon name mapped from the selected string,
				// plus ".png".
				this.field.setText(this.editor.showTopIcon(new ImageIcon((Image) AppSettings.getImages().get(AppSettings.iconBase + AppSettings.iconNames.get(((String) this.editor.coverList.getSelectedValue()).toString()) + ".png"))));
			}
			// This runs even with an empty selection, when the index passed is -1, alongside the
			// last valid index.
			this.editor.updateMoveButtons(this.editor.coverList.getSelectedIndex(), (this.editor.coverList.getModel().getSize() - 1));
		}
	}
}

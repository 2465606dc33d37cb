/*
 * Builds a combo box whose string items name images. Its renderer turns each item into an icon
 * label looked up in AppSettings.getImages(), with a tooltip taken from one of three name maps
 * chosen by dir. Items that are empty or start with "<" are shown as centred text instead. With
 * hideIcon, the closed box and some selected rows show the item as plain text in place of the
 * icon.
 */
package app.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

public class IconComboBox extends JComboBox {

	IconComboBox(final String dir, final String[] itemList, final int prefSize, final boolean overrideX, final boolean hideIcon, final boolean tooltipSet) {
		super(itemList);
		// The custom UI is set only when AppSettings.useComboBoxUI() is true; otherwise the look
		// and feel's default UI is kept.
		if (AppSettings.useComboBoxUI()) {
			setUI(new ComboBoxUI());
		}
		setBackground(AppSettings.comboBackground);
		this.setRenderer(new ListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(final JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				JLabel lbl;
				if (value.toString().equals("") || value.toString().startsWith("<")) {
					if (value.toString().startsWith("<")) {
						lbl = new JLabel(value.toString());
						if (tooltipSet) {
							lbl.setToolTipText(value.toString());
						}
					} else {
						lbl = new JLabel("---");
						if (tooltipSet) {
							lbl.setToolTipText("keine Auswahl");
						}
					}
					lbl.setHorizontalAlignment(SwingConstants.CENTER);
					lbl.setVerticalAlignment(SwingConstants.CENTER);
					lbl.setPreferredSize(new Dimension(prefSize, prefSize / 2));
				} else {
					
					if (value.equals("X") && overrideX) {
						lbl = new JLabel("");
						lbl.setPreferredSize(new Dimension(0, 0));
					} else {
						// For "X" the key is iconPath + "x" + dir with each "/" turned into
						// ".png", so dir "typen/" gives iconPath + "xtypen.png"; any other item
						// gives dir + item + ".png".
						lbl = new JLabel(new ImageIcon(AppSettings.getImages().get(value.equals("X") ? AppSettings.iconPath + "x" + dir.replace("/", ".png") : dir + value + ".png")));
						lbl.setName((String)value);
						if (tooltipSet) {
							if (dir.equals(AppSettings.countryDir)) {
								lbl.setToolTipText(AppSettings.countryNames.get(value.toString()));
							} else if (dir.equals("typen/")){
								lbl.setToolTipText(AppSettings.typeNames.get(value.toString()));
							} else {
								lbl.setToolTipText(AppSettings.otherNames.get(value.toString()));
							}
						}
						// Keeps the icon's own width but makes the row four pixels taller than
						// prefSize.
						lbl.setPreferredSize(new Dimension(lbl.getPreferredSize().width, prefSize + 4));
					}
				}
				if (hideIcon) {
					// index is -1 when the closed box paints its current value, and the first test
					// matches a selected cell whose index differs from the list's selected index;
					// in both cases the label built above is replaced by a plain text label, which
					// drops its size and alignment.
					boolean isDefaultList = isSelected && list.getSelectedIndex() != index;
					boolean isEditor = index == -1;
					if (isDefaultList || isEditor) {
						if (overrideX || value.toString().startsWith("<") || dir.equals("regionalcodes/")) {
							lbl = new JLabel(value.toString());
						} else {
							if (dir.equals(AppSettings.countryDir)) {
								lbl = new JLabel(AppSettings.countryNames.get(value.toString()));
							} else if (dir.equals("typen/")) {
								lbl = new JLabel(AppSettings.typeNames.get(value.toString()));
							} else {
								lbl = new JLabel(AppSettings.otherNames.get(value.toString()));
							}
						}
					}
				}
				return lbl;
			}
		});
	}
}

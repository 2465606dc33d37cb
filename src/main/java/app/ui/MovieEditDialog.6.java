package app.ui;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.JTextComponent;

/**
 * Input panels of the movie edit dialog.
 */
public final class MovieEditDialog {


	private JPanel panel;
	private JSpinner spinner;
	private JComboBox<String> countBox;
	JComboBox<String> selectionBox;
	EditController controller;
	GUIMain mainGui;
	JTextField inputField;
	private JTextArea castArea;
	private JTextArea commentArea;
	private JTextArea commentArea2;
	private JComboBox<String> extraCombo;
	private JComboBox<String> extraCombo2;
	private JTextField extraField;
	protected JDialog dialog;
	HashMap<String, JComponent> components;
	private HashMap<String, String> values;

	/**
	 * Opens the text popup menu on a middle or right click.
	 */
	final class PopupMouseAdapter extends MouseAdapter {

		@Override
		public final void mouseClicked(MouseEvent event) {
			// Middle and right clicks both open the menu; the component is cast, so this adapter
			// may only be added to text components.
			if (event.getButton() == MouseEvent.BUTTON2 || event.getButton() == MouseEvent.BUTTON3) {
				JPopupMenu menu;
				menu = new TextPopupMenu((JTextComponent) event.getComponent()).buildMenu(true);

				menu.show(event.getComponent(), event.getX(), event.getY());
			}
		}
	}

	/**
	 * Builds the main comment panel: the text area, and when presets exist, a separator combo plus
	 * a preset list that inserts entries into the text.
	 */
	private JPanel buildCommentPanel(final int rows, int h2) {
		final JLabel label;
		this.commentArea = new JTextArea(values.get("comment"));
		this.commentArea.setName("comment");
		this.commentArea.setFont(AppSettings.textFont);
		this.commentArea.setForeground(AppSettings.textColor);
		// Tints the area at build time when the comment is required and the stored value is empty;
		// values.get("comment") must not be null here.
		if ((boolean) AppSettings.requiredFields().get("comment") && this.values.get("comment").equals("")) {
			this.commentArea.setBackground(AppSettings.requiredEmptyColor);
		}
		this.commentArea.setRows(rows);
		this.commentArea.setColumns(50);
		this.commentArea.setLineWrap(true);
		this.commentArea.setWrapStyleWord(true);
		AppUtils.setToolTip(this.commentArea, AppSettings.fieldLabels.get("comment"));
		this.components.put("comment", commentArea);
		this.commentArea.addMouseListener(new PopupMouseAdapter());
		this.commentArea.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent event) {
				// An empty required comment is tinted on every key release, and in tab mode 1 the
				// copy in the second panel is tinted as well.
				if ((boolean) AppSettings.requiredFields().get("comment") && MovieEditDialog.this.commentArea.getText().equals("")) {
					MovieEditDialog.this.commentArea.setBackground(AppSettings.requiredEmptyColor);
					if (AppSettings.commentTabMode == 1) {
						MovieEditDialog.this.commentArea2.setBackground(AppSettings.requiredEmptyColor);
					}
				} else {
					MovieEditDialog.this.commentArea.setBackground(AppSettings.fieldBackground);
					if (AppSettings.commentTabMode == 1) {
						MovieEditDialog.this.commentArea2.setBackground(AppSettings.fieldBackground);
					}
				}
			}
		});
		this.commentArea.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent arg0) {
			}

			@Override
			public void focusLost(FocusEvent arg0) {
				// In comment tab mode 1 the second panel shows a copy of this text, refreshed when
				// focus leaves.
				if (AppSettings.commentTabMode == 1) {
					MovieEditDialog.this.commentArea2.setText(MovieEditDialog.this.commentArea.getText());
				}
			}
		});
		final String[] separators = AppSettings.separators;
		final String[] values = AppSettings.commentPresets();

		final JPanel commentPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		JScrollPane scrollPane2 = new JScrollPane();
		scrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane2.setViewportView(this.commentArea);
		// The preset row is built only when presets exist and the first preset is non-empty;
		// otherwise the area gets a plain titled scroll pane.
		if (values != null && !values[0].equals("")) {
			commentPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor),
					AppSettings.fieldLabels.get("comment") + ":"));
			// With 3 rows the panel grows 24 px above h2 to fit the preset row; otherwise two rows
			// are given up so the panel stays at h2.
			if (rows == 3) {
				scrollPane2.setPreferredSize(new Dimension(430, h2 - 24));
				commentPanel.setPreferredSize(new Dimension(442, h2 + 24));
			} else {
				this.commentArea.setRows(rows - 2);
				scrollPane2.setPreferredSize(new Dimension(430, h2 - 48));
				commentPanel.setPreferredSize(new Dimension(442, h2));
			}
			this.extraCombo = CsvImportDialog.createComboBox(98, 20);
			extraCombo.addItem("kein Trenner");
			extraCombo.addItem("neue Zeile");
			extraCombo.addItem("Trenner: \"\"");

			// Only separators[1] to separators[5] are offered, so AppSettings.separators needs at
			// least six entries; the selection is reapplied on each pass but only ends up matching
			// the stored setting.
			for (int i2 = 1; i2 < 6; i2++) {
				extraCombo.addItem("Trenner: \"" + separators[i2] + "\"");
				if (AppSettings.commentSeparator.equals("n")) {
					extraCombo.setSelectedItem("neue Zeile");
				} else if (AppSettings.commentSeparator.equals("l")) {
					extraCombo.setSelectedItem("Trenner: \"\"");
				} else if (separators[i2].equals(AppSettings.commentSeparator)) {
					extraCombo.setSelectedItem("Trenner: \"" + separators[i2] + "\"");
				}
			}
			AppUtils.setToolTip(extraCombo, "<html>Auswahl Trennzeichen bei mehreren Kommentaren<br>(wird bei leerer Kommentar-Auswahlliste entfernt)</html>");
			extraCombo.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						switch (Integer.valueOf(((JComboBox<?>)e.getSource()).getSelectedIndex())) {
						case 0:
							AppSettings.commentSeparator = "";
							break;
						case 1:
							AppSettings.commentSeparator = "n";
							break;
						case 2:
							AppSettings.commentSeparator = "l";
							break;
						default:
							// Combo indices 3 to 7 hold separators[1] to separators[5], so the
							// array index is the combo index minus two, e.g. index 4 selects
							// separators[2].
							AppSettings.commentSeparator = separators[Integer.valueOf(((JComboBox<?>)e.getSource()).getSelectedIndex() - 2)];
							break;
						}
						// In comment tab mode 1 both separator combos mirror the same index,
						// keeping the two panels consistent with the shared
						// AppSettings.commentSeparator.
						if (AppSettings.commentTabMode == 1) {
							MovieEditDialog.this.extraCombo2.setSelectedIndex(Integer.valueOf(((JComboBox<?>)e.getSource()).getSelectedIndex()));
						}
					}
				}
			});

			final JComboBox<String> commentList = CsvImportDialog.createComboBox(326, 20);
			AppUtils.setToolTip(commentList, "<html>Die " + AppSettings.fieldLabels.get("comment") + "-Auswahlliste kann mittels Rechts-Klick oder in den<br>Einstellungen unter \"Text-Listen bearbeiten\" ver\u00e4ndert werden.</html>");
			commentList.addItem("");
			LocalDate date = LocalDate.now();
			DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM);
			DateTimeFormatter formatter2 = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT);

			for (int i = 0; i < values.length; i++) {
				// The longer placeholder "DD.MM.YYYY" is replaced first, so "DD.MM.YY" does not
				// match its prefix and leave a stray "YY".
				commentList.addItem(values[i].replace("DD.MM.YYYY", date.format(formatter)).replace("DD.MM.YY", date.format(formatter2)));
			}
			commentList.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {

					// A null/empty item only passes this check in "kein Trenner" mode, where it
					// clears the text; with a separator, resetting the list to index 0 fires an
					// empty selection that is ignored here, so it never re-enters.
					if (e.getStateChange() == ItemEvent.SELECTED && (!e.getItem().toString().equals("") || AppSettings.commentSeparator.equals(""))) {
						String tr = "";
						switch (AppSettings.commentSeparator) {
						case "n":
							tr = "\n";
							break;
						case "l":
							tr = "";
							break;
						default:
							// For ",", ";" and " " the separator gets one trailing space,
							// collapsed so " " stays a single space; other separators are padded
							// on both sides, e.g. "-" becomes " - ".
							if (AppSettings.commentSeparator.equals(",") || AppSettings.commentSeparator.equals(";") || AppSettings.commentSeparator.equals(" ")) {
								tr = (AppSettings.commentSeparator + " ").replace("  ", " ");
							} else if (!AppSettings.commentSeparator.equals(" ")) {
								tr = " " + AppSettings.commentSeparator + " ";
							}
							break;
						}
						// insert the chosen entry at the caret, or replace the text without a separator
						MovieEditDialog.this.commentArea.setText((MovieEditDialog.this.commentArea.getText().length() == 0 || AppSettings.commentSeparator.equals("")) ? e.getItem().toString() :
								MovieEditDialog.this.commentArea.getText().substring(0, MovieEditDialog.this.commentArea.getCaretPosition()) + tr
										+ e.getItem().toString() + MovieEditDialog.this.commentArea.getText().substring(MovieEditDialog.this.commentArea.getCaretPosition()));
						MovieEditDialog.this.commentArea.setBackground(AppSettings.fieldBackground);
						// Resetting to the blank entry lets the same preset be picked again and
						// appended; in "kein Trenner" mode the choice stays shown because it
						// replaced the text.
						if (!AppSettings.commentSeparator.equals("")) {
							commentList.setSelectedIndex(0);
						}
						if (AppSettings.commentTabMode == 1) {
							MovieEditDialog.this.commentArea2.setText(MovieEditDialog.this.commentArea.getText());
							MovieEditDialog.this.commentArea2.setBackground(AppSettings.fieldBackground);
						}
					}
				}
			});

			commentList.addMouseListener(new ComboHelpListener(mainGui, "comment"));
			label = new JLabel();
			label.setPreferredSize(new Dimension(442, 5));
			commentPanel.add(this.extraCombo);
			final JLabel label2 = new JLabel();
			label2.setPreferredSize(new Dimension(5, 20));
			commentPanel.add(label2);
			commentPanel.add(commentList);
			commentPanel.add(label);
		} else {
			this.commentArea.setBorder(BorderFactory.createLineBorder(Color.gray));
			scrollPane2.setPreferredSize(new Dimension(442, h2));
			scrollPane2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), AppSettings.fieldLabels.get("comment") + ":"));
		}
		commentPanel.add(scrollPane2);
		return commentPanel;
	}

	/**
	 * Builds the larger comment panel used in comment tab mode 1, a second view of the same
	 * comment that syncs its text into commentArea.
	 */
	private JPanel buildComment2Panel(final int rows, int h2) {
		final JLabel label;
		this.commentArea2 = new JTextArea(this.values.get("comment"));
		this.commentArea2.setName("comment2");
		this.commentArea2.setFont(AppSettings.textFont);
		this.commentArea2.setForeground(AppSettings.textColor);
		if ((boolean) AppSettings.requiredFields().get("comment") && this.values.get("comment").equals("")) {
			this.commentArea2.setBackground(AppSettings.requiredEmptyColor);
		}
		this.commentArea2.setRows(37);
		this.commentArea2.setColumns(50);
		this.commentArea2.setLineWrap(true);
		this.commentArea2.setWrapStyleWord(true);
		AppUtils.setToolTip(this.commentArea2, AppSettings.fieldLabels.get("comment"));
		this.commentArea2.addMouseListener(new PopupMouseAdapter());
		this.commentArea2.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent event) {
				// Both areas share the required-field tint because they hold the same comment.
				if ((boolean) AppSettings.requiredFields().get("comment") && MovieEditDialog.this.commentArea2.getText().equals("")) {
					MovieEditDialog.this.commentArea.setBackground(AppSettings.requiredEmptyColor);
					MovieEditDialog.this.commentArea2.setBackground(AppSettings.requiredEmptyColor);
				} else {
					MovieEditDialog.this.commentArea.setBackground(AppSettings.fieldBackground);
					MovieEditDialog.this.commentArea2.setBackground(AppSettings.fieldBackground);
				}
			}
		});
		this.commentArea2.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent arg0) {
			}

			@Override
			public void focusLost(FocusEvent arg0) {
				// Leaving the second area copies its text into commentArea, which is the area
				// registered in components.
				MovieEditDialog.this.commentArea.setText(MovieEditDialog.this.commentArea2.getText());
			}
		});
		final String[] separators = AppSettings.separators;
		final String[] values = AppSettings.commentPresets();

		final JPanel commentPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		JScrollPane scrollPane2 = new JScrollPane();
		scrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane2.setViewportView(this.commentArea2);
		if (values != null && !values[0].equals("")) {
			commentPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor),
					AppSettings.fieldLabels.get("comment") + ":"));
			this.commentArea2.setRows(35);
			// Fixed heights: the scroll pane is 565 px and the panel 613 px, leaving room for the
			// preset row above.
			scrollPane2.setPreferredSize(new Dimension(430, 612 - 47));
			commentPanel.setPreferredSize(new Dimension(442, 612 + 1));
			this.extraCombo2 = CsvImportDialog.createComboBox(98, 20);
			this.extraCombo2.addItem("kein Trenner");
			this.extraCombo2.addItem("neue Zeile");
			this.extraCombo2.addItem("Trenner: \"\"");

			for (int i2 = 1; i2 < 6; i2++) {
				this.extraCombo2.addItem("Trenner: \"" + separators[i2] + "\"");
				if (AppSettings.commentSeparator.equals("n")) {
					this.extraCombo2.setSelectedItem("neue Zeile");
				} else if (AppSettings.commentSeparator.equals("l")) {
					this.extraCombo2.setSelectedItem("Trenner: \"\"");
				} else if (separators[i2].equals(AppSettings.commentSeparator)) {
					this.extraCombo2.setSelectedItem("Trenner: \"" + separators[i2] + "\"");
				}
			}
			AppUtils.setToolTip(this.extraCombo2, "<html>Auswahl Trennzeichen bei mehreren Kommentaren<br>(wird bei leerer Kommentar-Auswahlliste entfernt)</html>");
			this.extraCombo2.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						switch (Integer.valueOf(((JComboBox<?>)e.getSource()).getSelectedIndex())) {
						case 0:
							AppSettings.commentSeparator = "";
							break;
						case 1:
							AppSettings.commentSeparator = "n";
							break;
						case 2:
							AppSettings.commentSeparator = "l";
							break;
						default:
							AppSettings.commentSeparator = separators[Integer.valueOf(((JComboBox<?>)e.getSource()).getSelectedIndex() - 2)];
							break;
						}
						// This mirrors the index into extraCombo, whose own listener sets
						// extraCombo2 back to the same index; the second call does not loop
						// because the selection is already equal.
						MovieEditDialog.this.extraCombo.setSelectedIndex(Integer.valueOf(((JComboBox<?>)e.getSource()).getSelectedIndex()));
						// commentArea is kept as the master copy, so every change made in the
						// second panel is copied back to it.
						MovieEditDialog.this.commentArea.setText(MovieEditDialog.this.commentArea2.getText());
					}
				}
			});

			final JComboBox<String> commentList = CsvImportDialog.createComboBox(326, 20);
			AppUtils.setToolTip(commentList, "<html>Die " + AppSettings.fieldLabels.get("comment") + "-Auswahlliste kann mittels Rechts-Klick oder in den<br>Einstellungen unter \"Text-Listen bearbeiten\" ver\u00e4ndert werden.</html>");
			commentList.addItem("");
			LocalDate date = LocalDate.now();
			DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM);
			DateTimeFormatter formatter2 = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT);

			for (int i = 0; i < values.length; i++) {
				commentList.addItem(values[i].replace("DD.MM.YYYY", date.format(formatter)).replace("DD.MM.YY", date.format(formatter2)));
			}
			commentList.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {

					if (e.getStateChange() == ItemEvent.SELECTED && (!e.getItem().toString().equals("") || AppSettings.commentSeparator.equals(""))) {
						String tr = "";
						switch (AppSettings.commentSeparator) {
						case "n":
							tr = "\n";
							break;
						case "l":
							tr = "";
							break;
						default:
							if (AppSettings.commentSeparator.equals(",") || AppSettings.commentSeparator.equals(";") || AppSettings.commentSeparator.equals(" ")) {
								tr = (AppSettings.commentSeparator + " ").replace("  ", " ");
							} else if (!AppSettings.commentSeparator.equals(" ")) {
								tr = " " + AppSettings.commentSeparator + " ";
							}
							break;
						}
						MovieEditDialog.this.commentArea2.setText((MovieEditDialog.this.commentArea2.getText().length() == 0 || AppSettings.commentSeparator.equals("")) ? e.getItem().toString()
								: MovieEditDialog.this.commentArea2.getText().substring(0, MovieEditDialog.this.commentArea2.getCaretPosition()) + tr + e.getItem().toString()
										+ MovieEditDialog.this.commentArea2.getText().substring(MovieEditDialog.this.commentArea2.getCaretPosition()));
						MovieEditDialog.this.commentArea2.setBackground(AppSettings.fieldBackground);
						MovieEditDialog.this.commentArea.setText(MovieEditDialog.this.commentArea2.getText());
						MovieEditDialog.this.commentArea.setBackground(AppSettings.fieldBackground);
						if (!AppSettings.commentSeparator.equals("")) {
							commentList.setSelectedIndex(0);
						}
					}
				}
			});

			commentList.addMouseListener(new ComboHelpListener(mainGui, "comment"));
			label = new JLabel();
			label.setPreferredSize(new Dimension(442, 5));
			commentPanel.add(this.extraCombo2);
			final JLabel label2 = new JLabel();
			label2.setPreferredSize(new Dimension(5, 20));
			commentPanel.add(label2);
			commentPanel.add(commentList);
			commentPanel.add(label);
		} else {
			this.commentArea2.setBorder(BorderFactory.createLineBorder(Color.gray));
			scrollPane2.setPreferredSize(new Dimension(442, 612 + 1));
			scrollPane2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), AppSettings.fieldLabels.get("comment") + ":"));
		}

		commentPanel.add(scrollPane2);

		return commentPanel;
	}

	/**
	 * Builds the count selector with a blank entry followed by "0" to "999".
	 */
	private JPanel buildCountPanel() {
		final JLabel label = new JLabel(AppSettings.fieldLabels.get("anzahl") + ":");
		label.setFont(AppSettings.labelFont);
		label.setForeground(AppSettings.labelColor);
		label.setPreferredSize(new Dimension(51, 20));

		this.countBox = CsvImportDialog.createComboBox(46, 20);
		this.countBox.setName("anzahl");
		AppUtils.setToolTip(this.countBox, "<html>Angabe einer " + AppSettings.fieldLabels.get("anzahl") + " (0-999) (auch Zahleneingabe m\u00f6glich)<br>(wird bei leerer " + AppSettings.fieldLabels.get("ort") + "-Auswahlliste entfernt)");
		this.countBox.addItem("");
		String val = "";
		if (this.values.get("anzahl") != null) {
			val = this.values.get("anzahl").toString();
		}

		// The stored count is selected only if it matches one of "0" to "999" exactly; any other
		// value leaves the blank entry selected.
		for (int i = 0; i <= 999; i++) {
			String j = String.valueOf(i);
			this.countBox.addItem(j);
			if (j.equals(val)) {
				this.countBox.setSelectedItem(val);
			}
		}
		// An empty count is tinted when the count field is required; the listener below keeps the
		// tint in step with later choices.
		if ((boolean) AppSettings.requiredFields().get("anzahl") && val.equals("")) {
			this.countBox.setBackground(AppSettings.requiredEmptyColor);
		}
		this.components.put("anzahl", this.countBox);
		this.countBox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					if ((boolean) AppSettings.requiredFields().get("anzahl") && e.getItem().toString().equals("")) {
						MovieEditDialog.this.countBox.setBackground(AppSettings.requiredEmptyColor);
					} else {
						MovieEditDialog.this.countBox.setBackground(AppSettings.fieldBackground);
					}
				}
			}
		});

		final JPanel cPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		cPanel.add(label);
		cPanel.add(this.countBox);
		return cPanel;
	}
	/**
	 * List cell renderer that shows a tooltip per list entry.
	 */
	public final class TooltipListRenderer extends DefaultListCellRenderer {
		// List of tooltips
		List<String> tooltips;

		@Override
		public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			JComponent component = (JComponent) super.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);

			// The tooltip is set on the whole list for the row being rendered, so it follows the
			// most recently rendered cell; rows without a matching tooltip keep the previous text.
			if (index >= 0 && value != null && this.tooltips != null && index < this.tooltips.size()) {
				list.setToolTipText(this.tooltips.get(index));
			}
			return component;
		}
	}

}

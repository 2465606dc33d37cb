/*
 * Builds the search-box settings page of a settings dialog and switches the backup sections on and
 * off. createBoxesScrollPane reads AppSettings.getDefaultSettings() and builds a spacing and
 * alphabet-bar panel, the live-search box and one panel per selection box, each made by
 * createSearchBoxPanel. Add and remove buttons grow or shrink that list at its end and resize the
 * scrolled panel. While buttonList is non-null, each selection box's combo listener keeps one
 * "Auswahl-Box N: field" entry per box in buttonList's DefaultListModel and refuses a field that
 * another box already uses. The three setXSectionEnabled helpers enable a backup section, except
 * for a path field and button that stay off while their check box is selected.
 */
package norlavan;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public final class SettingsDialog extends JDialog {
	private JRadioButton audioTextRadio;
	private JCheckBox firstSectionBox;
	private JCheckBox dateRangeCheckBox;
	private JCheckBox firstSectionToggle;
	private JPanel firstSectionLeftPanel;
	private JPanel firstSectionRightPanel;
	JButton firstSectionButton;
	JTextField firstSectionField;
	private JCheckBox dbBackupConfirmCheck;
	private JCheckBox dbBackupSuccessCheck;
	private JCheckBox dbBackupPathCheck;
	private JPanel dbBackupDirPanel;
	private JPanel dbBackupInfoPanel;
	JButton actionButton;
	JTextField dbBackupPathField;
	private JCheckBox configBackupConfirmCheck;
	private JCheckBox configBackupSuccessCheck;
	private JCheckBox configBackupPathCheck;
	private JPanel configBackupDirPanel;
	private JPanel configBackupInfoPanel;
	JButton configBackupBrowseButton;
	JTextField configBackupPathField;
	private JTextField liveSearchField;
	private JScrollPane boxScrollPane;
	private JPanel boxListPanel;
	private JList<String> buttonList;
	private JCheckBox boldCheckBox;
	private JCheckBox boldCheck;
	private JCheckBox checkDisableTableWhenAddMovie;
	private JCheckBox backgroundColorBox;
	private JCheckBox checkOptionFive;
	private JCheckBox borderCheckBox;
	/**
	 * The combos below are used by the code as follows: spacingCombo is element spacing,
	 * smallFontCombo the "Gesamtanzahl" width, titleBigFontCombo alphabet bar on/off,
	 * titleSmallFontCombo letter spacing, titleFontCombo and textFontCombo the button widths, and
	 * the remaining five hold the live-search box's controls.
	 */
	private JComboBox spacingCombo;
	private JComboBox smallFontCombo;
	private JComboBox titleFontCombo;
	private JComboBox textFontCombo;
	private JComboBox titleSmallFontCombo;
	private JComboBox titleBigFontCombo;
	private JComboBox settingFontCombo;
	private JComboBox titleSettingFontCombo;
	private JComboBox dialogFontCombo;
	private JComboBox tableFontCombo;
	private JComboBox activeFontCombo;
	ArrayList<String> fieldLabels;
	final JScrollPane leftScrollPane = new JScrollPane();
	final JScrollPane leftScroll = new JScrollPane();
	final JScrollPane authorScrollPane = new JScrollPane();
	/**
	 * Created once at construction so the add-button listener can reach its vertical scroll bar
	 * after the view has been set.
	 */
	final JScrollPane boxesScrollPane = new JScrollPane();

	/**
	 * The event source is cast to JTextComponent, so this adapter may only be attached to text
	 * components; any other source throws ClassCastException on a middle or right click.
	 */
	final class PopupMouseAdapter extends MouseAdapter {
		@Override
		public final void mouseClicked(MouseEvent event) {
			// middle or right click opens the text context menu
			if (event.getButton() == 2 || event.getButton() == 3) {
				JPopupMenu menu;
				(menu = new ContextMenuHelper((JTextComponent) event.getComponent()).buildMenu(true))
				   .show(event.getComponent(), event.getX(), event.getY());
			}
		}
	}

	/**
	 * List model whose elements are the JCheckBox objects themselves, kept in insertion order;
	 * getElementAt passes an out-of-range index on to ArrayList, which throws
	 * IndexOutOfBoundsException.
	 */
	final class CheckBoxListModel extends AbstractListModel {
		private ArrayList<JCheckBox> boxes = new ArrayList<>();

		public final void addBox(JCheckBox box) {
			boxes.add(box);
		}

		public final void insertBox(int index, JCheckBox box) {
			boxes.add(index, box);
		}

		public final void removeBox(int index) {
			boxes.remove(index);
		}

		@Override
		public final int getSize() {
			return boxes.size();
		}

		@Override
		public final Object getElementAt(int index) {
			int position = index;
			CheckBoxListModel model = this;
			return (JCheckBox)boxes.get(position);
		}
	}

	/**
	 * Builds one titled panel; index 0 is the live-search box and has an extra mode combo and
	 * width combo, while indices 1 and up are numbered selection boxes. The caller's saved values
	 * are applied at the end, after all listeners are attached, so those listeners run once
	 * against the saved state.
	 */
	private JPanel createSearchBoxPanel(int boxIndex, String[] options, String selection, int selectWidth,
			String labelText, int labelWidth, int liveMode, int liveWidth) {
		// Box 3 gets the name "Auswahl-Box 3: ", which is 15 characters long. The trailing colon
		// makes names unique as prefixes, so box 1's name is not a prefix of box 10's entry.
		final String boxName = boxIndex == 0 ? "Text-Box: Live-Suche"
				: new StringBuilder("Auswahl-Box ").append(String.valueOf(boxIndex)).append(": ").toString();
		JPanel panel;
		(panel = new JPanel(new FlowLayout(0, 4, 0)))
			 .setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor),
			 String.valueOf(boxName) + (boxIndex == 0 ? " (Maus-Aktion)" : " (mit Beschriftung):")));
		panel.setBackground(AppSettings.tableHeaderColor);
		final JComboBox selectBox;
		(selectBox = CsvImportDialog.createSmallComboBox(181, 20)).setName("auswahlbox");
		if (boxIndex == 0) {
			panel.setName(boxName);
			settingFontCombo = CsvImportDialog.createSmallComboBox(181, 20);
			settingFontCombo.addItem("Alle-Titel-Live-Suche");
			settingFontCombo.addItem("Feldauswahl-Live-Suche");
			settingFontCombo.setSelectedIndex(liveMode);
			dialogFontCombo = CsvImportDialog.createSmallComboBox(48, 20);
			settingFontCombo.addItemListener(new ItemListener() {
				@Override
				public final void itemStateChanged(ItemEvent event) {
					// State change 1 is ItemEvent.SELECTED, so the deselect half of each change is
					// ignored. The width combo is enabled only for the second mode,
					// "Feldauswahl-Live-Suche".
					if (event.getStateChange() == 1) {
						if (SettingsDialog.this.settingFontCombo.getSelectedIndex() == 1) {
							SettingsDialog.this.dialogFontCombo.setEnabled(true);
							return;
						}
						SettingsDialog.this.dialogFontCombo.setEnabled(false);
					}
				}
			});
			panel.add(settingFontCombo);
			// Items run from 0 to 999, so the selected index equals the pixel value and liveWidth
			// can be used directly as an index.
			for (int k = 0; k <= 999; k++) {
				dialogFontCombo.addItem(String.valueOf(k));
			}
			dialogFontCombo.setSelectedIndex(liveWidth);
			dialogFontCombo.setEnabled(liveMode == 1);
			panel.add(dialogFontCombo);
			panel.add(CsvImportDialog.createSpacer(240, 4));
			panel.setPreferredSize(new Dimension(250, 118));
		} else {
			panel.setName(String.valueOf(boxIndex));
			selectBox.addItem("<nicht anzeigen>");
			selectBox.addItem("Suche-Filter");
			panel.setPreferredSize(new Dimension(250, 95));
		}
		JLabel boxLabel;
		(boxLabel = CsvImportDialog.createSmallLabel("", 233, 20, true)).setHorizontalAlignment(0);
		boxLabel.setBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor));
		panel.add(boxLabel);
		panel.add(CsvImportDialog.createSpacer(240, 4));
		final JTextField textField;
		(textField = new JTextField(""))
			 .setName("textbox");
		textField.setPreferredSize(new Dimension(181, 20));
		textField.setFont(AppSettings.labelFont);
		textField.setForeground(AppSettings.labelFontColor);
		// Mirrors every edit of the label text into the preview label; plain text fields fire no
		// attribute changes, so changedUpdate has nothing to do.
		textField.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public final void removeUpdate(DocumentEvent event) {
				boxLabel.setText(textField.getText());
			}

			@Override
			public final void insertUpdate(DocumentEvent event) {
				boxLabel.setText(textField.getText());
			}

			@Override
			public final void changedUpdate(DocumentEvent event) {
			}
		});
		final JComboBox textWidthBox;
		(textWidthBox = CsvImportDialog.createSmallComboBox(48, 20))
			 .setName("textboxWidth");
		textWidthBox.addItem("Aus");
		// Index 0 is "Aus" (off) and index k holds "k", so the selected index is the label width
		// in pixels and a saved width of 0 means off.
		for (int k = 1; k <= 999; k++) {
			textWidthBox.addItem(String.valueOf(k));
		}
		textWidthBox.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent event) {
				if (event.getStateChange() == 1) {
					if (textWidthBox.getSelectedIndex() > 0) {
						boxLabel.setEnabled(true);
						textField.setEnabled(true);
						boxLabel.setText(textField.getText());
						int intValue = Integer.valueOf(textWidthBox.getSelectedItem().toString());
						// The preview is capped at 233 px, the width of the preview label and
						// close to the panel width; a choice of 400 shows at 233.
						boxLabel.setPreferredSize(new Dimension(intValue > 233 ? 233 : intValue, 20));
						boxLabel.repaint();
						boxLabel.revalidate();
						return;
					}
					boxLabel.setText("<Keine Bezeichnung>");
					boxLabel.setEnabled(false);
					textField.setEnabled(false);
					boxLabel.setText("<Keine Bezeichnung>");
					boxLabel.setPreferredSize(new Dimension(233, 20));
					boxLabel.repaint();
					boxLabel.revalidate();
				}
			}
		});
		panel.add(textField);
		panel.add(textWidthBox);
		panel.add(CsvImportDialog.createSpacer(240, 4));
		final JComboBox selectWidthBox;
		(selectWidthBox = CsvImportDialog.createSmallComboBox(48, 20))
			 .setName("auswahlboxWidth");
		for (int k = 0; k <= 999; k++) {
			selectWidthBox.addItem(String.valueOf(k));
		}
		for (int k = 0; k < options.length; k++) {
			selectBox.addItem(options[k]);
		}
		selectBox.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent event) {
				if (event.getStateChange() == 1) {
					// Only numbered boxes can be hidden. For the live-search box, index 0 is the
					// "keine Aktion" action and falls to the else branch.
					if (selectBox.getSelectedIndex() == 0 && boxIndex != 0) {
						textField.setText("");
						textField.setEnabled(false);
						textWidthBox.setSelectedItem("233");
						textWidthBox.setEnabled(false);
						selectWidthBox.setEnabled(false);
						boxLabel.setText("<Keine Bezeichnung>");
						boxLabel.setEnabled(false);
						// Removes this box's entry, found by its name prefix, so a hidden box no
						// longer appears in the button list.
						if (SettingsDialog.this.buttonList != null) {
							DefaultListModel model = (DefaultListModel) SettingsDialog.this.buttonList.getModel();
							for (int j = 0; j < model.getSize(); j++) {
								if (model.getElementAt(j).toString().startsWith(boxName)) {
									model.removeElementAt(j);
									return;
								}
							}
							return;
						}
					} else {
						boxLabel.setEnabled(true);
						textField.setEnabled(true);
						textWidthBox.setEnabled(true);
						selectWidthBox.setEnabled(true);
						if (boxIndex == 0) {
							// The default "Suche:" label is only filled in when the live box has
							// no text, so a label the user typed survives a change of action.
							if (textField.getText().isEmpty()) {
								JLabel label;
								(label = new JLabel("Suche:")).setFont(AppSettings.labelFont);
								// The width index equals the pixel width, so a measured "Suche:"
								// of 38 px selects item "43", which leaves 5 px of slack.
								textWidthBox.setSelectedIndex(label.getPreferredSize().width + 5);
								textField.setText("Suche:");
							}
						} else {
							// Choosing a field makes its display name plus ":" the label and sizes
							// the label to that text's measured width plus 5.
							JLabel label;
							(label = new JLabel(selectBox.getSelectedItem().toString() + ":"))
								.setFont(AppSettings.labelFont);
							textWidthBox.setSelectedIndex(label.getPreferredSize().width + 5);
							textField.setText(selectBox.getSelectedItem().toString() + ":");
						}
						if (SettingsDialog.this.buttonList != null) {
							DefaultListModel model = (DefaultListModel) SettingsDialog.this.buttonList
									.getModel();
							// entries read "Auswahl-Box N: <field>"; the field starts after 15 chars, 16 for two-digit N
							int flag = 1;
							for (int j = 0; j < model.getSize(); j++) {
								String item;
								if ((item = model.getElementAt(j).toString()).startsWith("Auswahl-Box ")
										&& item.substring((item.matches(".*\\d{2}+.*") ? 1
												: 0) + 15).equals(selectBox.getSelectedItem())) {
									flag = 0;
									break;
								}
							}
							// When the field is free, this box's existing entry is replaced at the
							// same position, so the list order is kept. Only a box that has no
							// entry yet is appended at the end.
							if (flag != 0) {
								for (int j = 0; j < model.getSize(); j++) {
									String item;
									if ((item = model.getElementAt(j).toString()).startsWith(boxName)) {
										model.removeElementAt(j);
										model.insertElementAt(
												boxName + (boxIndex == 0 ? "" : selectBox.getSelectedItem()),
												j);
										flag = 0;
										break;
									}
								}
								if (flag != 0) {
									model.addElement(boxName + (boxIndex == 0 ? "" : selectBox.getSelectedItem()));
									return;
								}
								return;
							}
							// field already used by another box: restore this box's previous selection
							for (int j = 0; j < model.getSize(); j++) {
								String item;
								if ((item = model.getElementAt(j).toString()).startsWith(boxName)) {
									int offset = item.matches(".*\\d{2}+.*") ? 1 : 0;
									// Reads the old field back from this box's own entry, starting
									// 15 characters in, or 16 when the entry holds two digits in a
									// row.
									selectBox.setSelectedItem(item.substring(offset + 15));
									flag = 1;
									break;
								}
							}
							// No earlier entry exists to fall back to, so the box is reset to
							// "<nicht anzeigen>".
							if (flag == 0) {
								selectBox.setSelectedIndex(0);
							}
							return;
						}
					}
				}
			}
		});
		panel.add(selectBox);
		panel.add(selectWidthBox);
		// A one-character selection is read as an item index, for example "0" for hidden. Any
		// longer value is a setting key that is turned into its display name through
		// AppSettings.displayNames.
		if (selection.length() == 1) {
			selectBox.setSelectedIndex(Integer.valueOf(selection));
		} else {
			selectBox.setSelectedItem(AppSettings.displayNames.get(selection));
		}
		selectWidthBox.setSelectedIndex(selectWidth);
		// The text and width are set after the selection because selecting a field overwrites the
		// label text with the field name; this order puts the saved label back.
		textField.setText(labelText);
		textWidthBox.setSelectedIndex(labelWidth);
		// Setting the values fired listeners that enable every control. A hidden box or a label
		// width of "Aus" is therefore disabled again here.
		if (selectBox.getSelectedIndex() == 0 && boxIndex > 0) {
			textField.setText("");
			textField.setEnabled(false);
			textWidthBox.setSelectedItem("233");
			textWidthBox.setEnabled(false);
			selectWidthBox.setEnabled(false);
			boxLabel.setText("<Keine Bezeichnung>");
			boxLabel.setEnabled(false);
		} else if (textWidthBox.getSelectedIndex() == 0) {
			textField.setText("");
			textField.setEnabled(false);
			boxLabel.setText("<Keine Bezeichnung>");
			boxLabel.setEnabled(false);
		}
		// Only the live-search box's controls are kept in fields. Controls of numbered boxes are
		// reached through their component names, as the remove handler does with "auswahlbox".
		if (boxIndex == 0) {
			liveSearchField = textField;
			tableFontCombo = textWidthBox;
			titleSettingFontCombo = selectBox;
			activeFontCombo = selectWidthBox;
		}
		return panel;
	}

	private JScrollPane createBoxesScrollPane() {
		// Layout of defaults as the code reads it: 0 is spacing, 1 is the alphabet bar flag, 2 and
		// 3 are the live mode and width, 4 is the "Gesamtanzahl" width, 5 and 7 are the button
		// widths, 6 is letter spacing, 8 to 11 describe the live box, and 12 onward hold four
		// values per selection box.
		final String[] defaults = AppSettings.getDefaultSettings();
		boxListPanel = new JPanel(new FlowLayout(0, 5, 5));
		boxListPanel.setBackground(AppSettings.tableHeaderColor);
		JPanel panel;
		(panel = new JPanel(new FlowLayout(0, 4, 0))).setName("Zwischenabstand und Alphabet-Leiste:");
		panel.setBorder(
				BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor),
						"Zwischenabstand und Alphabet-Leiste:"));
		panel.setBackground(AppSettings.tableHeaderColor);
		panel.setPreferredSize(new Dimension(250, 166));
		panel.add(CsvImportDialog.createSmallLabel("Abstand der Elemente in Pixel:", 180, 20, true));
		spacingCombo = CsvImportDialog.createSmallComboBox(48, 20);
		for (int k = 0; k <= 100; k++) {
			spacingCombo.addItem(String.valueOf(k));
		}
		// The combo holds 0 to 100, so a saved value is its own index; a value above 100 or a
		// non-number throws.
		spacingCombo.setSelectedIndex(Integer.valueOf(defaults[0]));
		panel.add(spacingCombo);
		panel.add(CsvImportDialog.createSpacer(240, 4));
		panel.add(CsvImportDialog.createSmallLabel("Breite \"Gesamtanzahl\" in Pixel:", 180, 20, true));
		smallFontCombo = CsvImportDialog.createSmallComboBox(48, 20);
		smallFontCombo.addItem("Aus");
		for (int k = 1; k <= 999; k++) {
			smallFontCombo.addItem(String.valueOf(k));
		}
		smallFontCombo.setSelectedIndex(Integer.valueOf(defaults[4]));
		panel.add(smallFontCombo);
		panel.add(CsvImportDialog.createSpacer(240, 4));
		panel.add(CsvImportDialog.createSmallLabel("Anzeige der Alphabet-Leiste:", 180, 20, true));
		titleBigFontCombo = CsvImportDialog.createSmallComboBox(48, 20);
		titleBigFontCombo.addItem("An");
		titleBigFontCombo.addItem("Aus");
		// "An" is index 0 and is the initial selection, so only a false flag needs a change.
		if (!Boolean.valueOf(defaults[1])) {
			titleBigFontCombo.setSelectedIndex(1);
		}
		// Turning the alphabet bar off disables its three dependent combos: letter spacing and the
		// two button widths.
		titleBigFontCombo.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent event) {
				if (event.getStateChange() == 1) {
					boolean alphabetOn = SettingsDialog.this.titleBigFontCombo.getSelectedIndex() == 0;
					SettingsDialog.this.titleSmallFontCombo.setEnabled(alphabetOn);
					SettingsDialog.this.titleFontCombo.setEnabled(alphabetOn);
					SettingsDialog.this.textFontCombo.setEnabled(alphabetOn);
				}
			}
		});
		panel.add(titleBigFontCombo);
		panel.add(CsvImportDialog.createSpacer(240, 4));
		panel.add(CsvImportDialog.createSmallLabel("Abstand Buchstaben in Pixel:", 180, 20, true));
		titleSmallFontCombo = CsvImportDialog.createSmallComboBox(48, 20);
		for (int k = 0; k <= 100; k++)
			titleSmallFontCombo.addItem(String.valueOf(k));
		titleSmallFontCombo.setSelectedIndex(Integer.valueOf(defaults[6]));
		panel.add(titleSmallFontCombo);
		panel.add(CsvImportDialog.createSpacer(240, 4));
		panel.add(CsvImportDialog.createSmallLabel("Breite Button \"Alles anzeigen\":", 180, 20, true));
		titleFontCombo = CsvImportDialog.createSmallComboBox(48, 20);
		titleFontCombo.addItem("Aut");
		for (int k = 1; k <= 999; k++) {
			titleFontCombo.addItem(String.valueOf(k));
		}
		titleFontCombo.setSelectedIndex(Integer.valueOf(defaults[5]));
		panel.add(titleFontCombo);
		panel.add(CsvImportDialog.createSpacer(240, 4));
		panel.add(CsvImportDialog.createSmallLabel("Breite Buttons \"Buchstaben\":", 180, 20, true));
		textFontCombo = CsvImportDialog.createSmallComboBox(48, 20);
		textFontCombo.addItem("Aut");
		for (int k = 1; k <= 100; k++) {
			textFontCombo.addItem(String.valueOf(k));
		}
		textFontCombo.setSelectedIndex(Integer.valueOf(defaults[7]));
		panel.add(textFontCombo);
		// The initial selection was made before the listener existed, so the dependent combos are
		// set to match here.
		boolean live = titleBigFontCombo.getSelectedIndex() == 0;
		titleSmallFontCombo.setEnabled(live);
		titleFontCombo.setEnabled(live);
		textFontCombo.setEnabled(live);

		boxListPanel.add(panel);
		final int fieldCount = AppSettings.editionNames.length;
		// Display names in editionNames order become each selection box's field options after
		// "<nicht anzeigen>" and "Suche-Filter".
		String[] fieldNames = new String[AppSettings.editionNames.length];
		for (int k = 0; k < fieldCount; k++) {
			fieldNames[k] = AppSettings.displayNames.get(AppSettings.editionNames[k]);
		}
		boxListPanel.add(
				createSearchBoxPanel(0,
						new String[] { "keine Aktion", "Suche-Box mit Doppelklick", "Suche-Box mit Mittelklick" },
						defaults[8], Integer.valueOf(defaults[9]).intValue(), defaults[10],
						Integer.valueOf(defaults[11]).intValue(), Integer.valueOf(defaults[2]).intValue(),
						Integer.valueOf(defaults[3]).intValue()));
		// each further selection box takes four settings: selection, width, label, label width
		for (int k = 12; k < defaults.length; k += 4) {
			// Settings at k = 12 build box 12/4 - 2 = 1 and those at k = 16 build box 2, so box i
			// reads its values from index 4i + 8.
			boxListPanel.add(createSearchBoxPanel(k / 4 - 2, fieldNames, defaults[k],
					Integer.valueOf(defaults[k + 1]).intValue(), defaults[k + 2],
					Integer.valueOf(defaults[k + 3]).intValue(), 0, 0));
		}
		// At this point the panel holds the spacing panel, the live box and n selection boxes, so
		// three boxes give 324 + 3 * 100 = 624 px.
		boxListPanel.setPreferredSize(new Dimension(260, 324 + (boxListPanel.getComponentCount() - 2) * 100));
		JPanel buttonPanel;
		(buttonPanel = new JPanel(new FlowLayout(0, 2, 0))).setName("Button-Panel");
		buttonPanel.setBackground(AppSettings.tableHeaderColor);
		final JButton addButton = CsvImportDialog.createButton("Box hinzufügen", 122, 20);
		final JButton removeButton = CsvImportDialog.createButton("Box löschen", 122, 20);
		addButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				// The button panel is already added, so the count is n + 3 for n boxes. The new
				// box gets index count - 2 and is inserted at count - 1, just before the button
				// panel.
				int componentCount = SettingsDialog.this.boxListPanel.getComponentCount();
				// count * 4 = 4n + 12 is where box n + 1's saved settings start. With 2 boxes the
				// count is 5 and reading starts at index 20.
				int index = SettingsDialog.this.boxListPanel.getComponentCount() << 2;
				final int newHeight = 324 + (componentCount - 2) * 100;
				if (index < defaults.length) {
					SettingsDialog.this.boxListPanel.add(
							SettingsDialog.this.createSearchBoxPanel(componentCount - 2, fieldNames,
									defaults[index], Integer.valueOf(defaults[index + 1]).intValue(),
									defaults[index + 2], Integer.valueOf(defaults[index + 3]).intValue(), 0, 0),
							componentCount - 1);
				} else {
					// Beyond the saved settings, a new box starts hidden ("0" selects index 0),
					// with selection width 100 and label width 233.
					SettingsDialog.this.boxListPanel.add(
							SettingsDialog.this.createSearchBoxPanel(componentCount - 2, fieldNames, "0", 100, "",
									233, 0, 0),
							componentCount - 1);
				}
				SettingsDialog.this.boxListPanel.setPreferredSize(new Dimension(260, newHeight));
				final JScrollBar verticalScrollBar;
				(verticalScrollBar = SettingsDialog.this.boxesScrollPane.getVerticalScrollBar())
					 .setMaximum(newHeight);
				// Deferred so the scroll to the bottom runs after the panel's new preferred size
				// has been laid out.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public final void run() {
						verticalScrollBar.setValue(verticalScrollBar.getMaximum());
					}
				});
				// A count of 3 means the list was empty before this add, so removing becomes
				// possible again. A count of 101 means the box just added is the 99th, the most
				// allowed.
				if (componentCount == 3) {
					removeButton.setEnabled(true);
					removeButton.setBackground(AppSettings.paleBackgroundColor);
					removeButton.setBorder(BorderFactory.createLineBorder(AppSettings.tableBorderColor));
					return;
				}
				if (componentCount == 101) {
					addButton.setEnabled(false);
					addButton.setBackground(AppSettings.paleBackgroundColor);
					addButton.setBorder(BorderFactory.createLineBorder(AppSettings.tableBorderColor));
				}
			}
		});
		removeButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				Component component;
				int componentCount = SettingsDialog.this.boxListPanel.getComponentCount();
				JPanel parentPanel;
				Component[] components;
				// With the button panel last, index count - 2 is the last selection box, the only
				// one that can be removed.
				int childCount = (components = (parentPanel = (JPanel) SettingsDialog.this.boxListPanel
						.getComponent(componentCount - 2)).getComponents()).length;
				// reset the selection first so the box's entry leaves the button list
				for (int index = 0; index < childCount; index++) {
					if ((component = components[index]) instanceof JComboBox
							&& component.getName().equals("auswahlbox")) {
						((JComboBox) component).setSelectedIndex(0);
						break;
					}
				}
				SettingsDialog.this.boxListPanel.remove(componentCount - 2);
				SettingsDialog.this.boxListPanel
						.setPreferredSize(new Dimension(260, 324 + (componentCount - 4) * 100));
				// A count of 4 means one box was left and is now gone, so remove is disabled. A
				// count of 102 means the list was full at 99 boxes, so adding becomes possible
				// again.
				if (componentCount == 4) {
					SettingsDialog.this.boxListPanel.repaint();
					removeButton.setEnabled(false);
					removeButton.setBackground(AppSettings.paleBackgroundColor);
					removeButton.setBorder(BorderFactory.createLineBorder(AppSettings.tableBorderColor));
					return;
				}
				if (componentCount == 102) {
					addButton.setEnabled(true);
					addButton.setBackground(AppSettings.paleBackgroundColor);
					addButton.setBorder(BorderFactory.createLineBorder(AppSettings.tableBorderColor));
				}
			}
		});
		// Checked before the button panel is added: a count of 2 means no selection boxes, and 101
		// means 99 boxes.
		if (boxListPanel.getComponentCount() == 2) {
			removeButton.setEnabled(false);
		}
		if (boxListPanel.getComponentCount() == 101) {
			addButton.setEnabled(false);
		}
		buttonPanel.add(addButton);
		buttonPanel.add(removeButton);
		boxListPanel.add(buttonPanel);
		// Sized from the dialog's height at the time this is called, so the dialog must already
		// have its size.
		boxesScrollPane.setPreferredSize(new Dimension(280, getHeight() - 117));
		boxesScrollPane.setViewportView(boxListPanel);
		boxesScrollPane.getVerticalScrollBar().setUnitIncrement(10);
		return boxesScrollPane;
	}

	/**
	 * The section's own check box and panels follow enabled. The path field and button stay
	 * disabled while firstSectionToggle is selected, even when enabled is true.
	 */
	private void setFirstSectionEnabled(boolean enabled) {
		firstSectionBox.setEnabled(enabled);
		dateRangeCheckBox.setEnabled(enabled);
		firstSectionLeftPanel.setEnabled(enabled);
		firstSectionRightPanel.setEnabled(enabled);
		firstSectionToggle.setEnabled(enabled);
		if (firstSectionToggle.isSelected()) {
			firstSectionField.setEnabled(false);
			firstSectionButton.setEnabled(false);
			return;
		}
		firstSectionField.setEnabled(enabled);
		firstSectionButton.setEnabled(enabled);
	}

	/**
	 * Same rule for the database backup section: while dbBackupPathCheck is selected, the path
	 * field and actionButton stay off.
	 */
	private void setSecondSectionEnabled(boolean enabled) {
		dbBackupConfirmCheck.setEnabled(enabled);
		dbBackupSuccessCheck.setEnabled(enabled);
		dbBackupDirPanel.setEnabled(enabled);
		dbBackupInfoPanel.setEnabled(enabled);
		dbBackupPathCheck.setEnabled(enabled);
		if (dbBackupPathCheck.isSelected()) {
			dbBackupPathField.setEnabled(false);
			actionButton.setEnabled(false);
			return;
		}
		dbBackupPathField.setEnabled(enabled);
		actionButton.setEnabled(enabled);
	}

	/**
	 * Same rule for the config backup section: configBackupPathCheck being selected keeps the path
	 * field and browse button disabled.
	 */
	private void setThirdSectionEnabled(boolean enabled) {
		configBackupConfirmCheck.setEnabled(enabled);
		configBackupSuccessCheck.setEnabled(enabled);
		configBackupDirPanel.setEnabled(enabled);
		configBackupInfoPanel.setEnabled(enabled);
		configBackupPathCheck.setEnabled(enabled);
		if (configBackupPathCheck.isSelected()) {
			configBackupPathField.setEnabled(false);
			configBackupBrowseButton.setEnabled(false);
			return;
		}
		configBackupPathField.setEnabled(enabled);
		configBackupBrowseButton.setEnabled(enabled);
	}

}

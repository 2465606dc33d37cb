package app.ui;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

public final class MovieEditDialog {
	private final ButtonFactory buttonFactory = new ButtonFactory();
	private JPanel panel;
	private JPanel imdbNotePanel;
	private JPanel alternativeTitlesPanel;
	private JSpinner spinner;
	private JComboBox<String> comboSecond, comboThird;
	JTextField episodeLengthField;
	private JTextField eanField;
	private JTextField labelField;
	private JList<String> altTitleList;
	private DefaultListModel<String> altTitleModel;
	private JScrollPane altTitleScroll;
	private HashMap<String, String> values;
	HashMap<String, JComponent> components;

	final class PopupMouseAdapter extends MouseAdapter {

		@Override
		public final void mouseClicked(MouseEvent event) {
			// middle or right mouse button opens the text context menu
			if (event.getButton() == 2 || event.getButton() == 3) {
				// The cast holds because this listener is only attached to text fields.
				JPopupMenu menu;
				(menu = new TextPopupMenu((JTextComponent) event.getComponent()).buildMenu(true))
						.show(event.getComponent(), event.getX(), event.getY());
			}
		}
	}

	final class WindowCloseAdapter extends WindowAdapter {
		private MovieEditDialog owner;

		WindowCloseAdapter() {
			owner = MovieEditDialog.this;
		}

		@Override
		public final void windowClosing(WindowEvent event) {
			// The main window is enabled again before the dialog is disposed, but only when it was
			// disabled while the dialog was open.
			if (owner.disableParent) {
				owner.mainWindow.setEnabled(true);
			}
			owner.saveBoundsAndDispose();
		}
	}

	/**
	 * Builds the EAN and label fields side by side. Each is marked with the missing-value
	 * background when it is mandatory and empty, and each is registered in components by name.
	 */
	private JPanel createEanLabelPanel() {
		eanField = new JTextField(values.get("ean"));
		eanField.setName("ean");
		eanField.setFont(AppSettings.fieldFont);
		eanField.setForeground(AppSettings.fieldForeground);
		if (((Boolean) AppSettings.getMandatoryFields().get("ean")).booleanValue() && values.get("ean").equals("")) {
			eanField.setBackground(AppSettings.missingValueBackground);
		}
		eanField.setPreferredSize(new Dimension(99, 20));
		// The caret starts at 0 so the beginning of a long value is visible.
		eanField.setCaretPosition(0);
		AppUtils.setToolTip(eanField, AppSettings.fieldLabels.get("ean") + "-Code (Zahl)");
		components.put("ean", eanField);
		eanField.addMouseListener(new MovieEditDialog.PopupMouseAdapter());
		eanField.addKeyListener(new KeyAdapter() {

			@Override
			public final void keyReleased(KeyEvent event) {
				// The mandatory-field colour is rechecked after each key, so it clears as soon as
				// text is entered and returns when the field is emptied.
				if (((Boolean) AppSettings.getMandatoryFields().get("ean")).booleanValue() && eanField.getText().equals("")) {
					eanField.setBackground(AppSettings.missingValueBackground);
				} else {
					eanField.setBackground(AppSettings.fieldBackground);
				}

			}

			// only digits, at most 13 of them
			@Override
			public final void keyTyped(KeyEvent event) {
				// keyTyped rejects every character that is not a digit, and any character once the
				// field holds 13. The length check uses the existing text, so at 13 digits typing
				// over a selection is rejected too.
				if (eanField.getText().length() >= 13 || String.valueOf("0123456789").indexOf(event.getKeyChar()) == -1) {
					event.consume();
				}
			}

		});
		labelField = new JTextField(values.get("label"));
		labelField.setName("label");
		labelField.setFont(AppSettings.fieldFont);
		labelField.setForeground(AppSettings.fieldForeground);
		if (((Boolean) AppSettings.getMandatoryFields().get("label")).booleanValue() && values.get("label").equals("")) {
			labelField.setBackground(AppSettings.missingValueBackground);
		}
		labelField.setPreferredSize(new Dimension(327, 20));
		labelField.setCaretPosition(0);
		// The descriptive tooltip is only used while the field keeps its default caption "Label".
		// A renamed caption is used as the tooltip itself.
		if (AppSettings.fieldLabels.get("label").equals("Label")) {
			AppUtils.setToolTip(
					labelField,
					"Vertrieb unter dem der Film ver\u00f6ffentlicht wurde");
		} else {
			AppUtils.setToolTip(labelField, AppSettings.fieldLabels.get("label"));
		}
		components.put("label", labelField);
		labelField.addMouseListener(new MovieEditDialog.PopupMouseAdapter());
		labelField.addKeyListener(new KeyAdapter() {

			@Override
			public final void keyReleased(KeyEvent event) {
				if (((Boolean) AppSettings.getMandatoryFields().get("label")).booleanValue() && labelField.getText().equals("")) {
					labelField.setBackground(AppSettings.missingValueBackground);
				} else {
					labelField.setBackground(AppSettings.fieldBackground);
				}
			}
		});
		JPanel panel;
		(panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0)))
				.setBorder(BorderFactory.createTitledBorder(
						BorderFactory.createEtchedBorder(null, AppSettings.borderColor),
						AppSettings.fieldLabels.get("ean") + " und "
								+ AppSettings.fieldLabels.get("label") + ":"
				));
		// 99 + 4 + 327 = 430 pixels of fields fit inside the 442-wide titled border.
		panel.setPreferredSize(new Dimension(442, 43));
		panel.add(eanField);
		JLabel spacer;
		(spacer = new JLabel("")).setPreferredSize(new Dimension(4, 20));
		panel.add(spacer);
		panel.add(labelField);
		return panel;
	}

	/**
	 * Builds the alternative titles editor. The list model is the working copy of the titles,
	 * loaded from the '|'-separated "alternativtitel" value, and is registered in components under
	 * that key.
	 */
	private JPanel createAlternativeTitlesPanel() {
		altTitleModel = new DefaultListModel<String>();
		// stored titles are separated by '|'
		if (values.get("alternativtitel") != null && !values.get("alternativtitel").equals("")) {
			// Split on a literal '|' (escaped, because split takes a regex). "A|B|C" gives three
			// entries, and an empty or missing value gives an empty list.
			String[] parts = values.get("alternativtitel").split("\\|");
			for (int i = 0; i < parts.length; i++) {
				altTitleModel.addElement(parts[i]);
			}
		}
		final JTextField altTitleField;
		AppUtils.setToolTip(
				altTitleField = new JTextField(),
				AppSettings.fieldLabels.get("alternativtitel") + " f\u00fcr den Film"
		);
		altTitleField.setName("alternativtitel");
		altTitleField.setFont(AppSettings.fieldFont);
		altTitleField.setForeground(AppSettings.fieldForeground);
		altTitleField.setPreferredSize(new Dimension(430, 20));
		altTitleField.addMouseListener(new MovieEditDialog.PopupMouseAdapter());
		final JButton upButton = ButtonFactory.createIconButton("up_arrow",
				AppSettings.iconStyle);
		final JButton downButton = ButtonFactory.createIconButton("down_arrow", AppSettings.iconStyle);
		altTitleList = new JList<String>(altTitleModel);
		// Only one title can be selected at a time. The move, rename and delete buttons rely on a
		// single selected index.
		altTitleList.setSelectionMode(0);
		altTitleList.setName("alternativtitel");
		altTitleList.setFont(AppSettings.fieldFont);
		altTitleList.setForeground(AppSettings.fieldForeground);
		AppUtils.setToolTip(altTitleList,
				new StringBuilder("Liste von ").append(
						AppSettings.fieldLabels.get("alternativtitel")).toString());
		altTitleList.addListSelectionListener(new ListSelectionListener() {

			@Override
			public final void valueChanged(ListSelectionEvent event) {
				// Only the final selection event is handled, so the field and buttons are not
				// updated repeatedly while a selection is being dragged.
				if (!event.getValueIsAdjusting()) {
					if (!altTitleList.isSelectionEmpty()) {
						altTitleField
								.setText(((String) altTitleList
										.getSelectedValue()).toString());

						boolean enable1 = true;
						boolean enable2 = true;
						int index = altTitleList.getSelectedIndex();
						// size holds the last valid index, not the count. Up is off at index 0 and
						// down is off at the last index. With a single title (size 0) both are
						// off. For example, with 3 titles and index 2 selected, only up is on.
						int size = altTitleModel.getSize() - 1;
						if (index == 0) {
							enable1 = false;
						}
						if (size == 0 || index == size) {
							enable2 = false;
						}
						upButton.setEnabled(enable1);
						upButton.setBorderPainted(enable1);
						upButton.setContentAreaFilled(enable1);
						downButton.setEnabled(enable2);
						downButton.setBorderPainted(enable2);
						downButton.setContentAreaFilled(enable2);
						// The arrow tooltips are only changed when the first tooltip setting is 1.
						// A disabled arrow gets no tooltip.
						if (AppSettings.getTooltipSettings()[0] == 1) {
							upButton.setToolTipText(enable1 ? "eine Position nach oben"
									: null);
							downButton
									.setToolTipText(enable2 ? "eine Position nach unten"
											: null);
						}
					}
				}
			}
		});
		components.put("alternativtitel", altTitleList);
		// Both scroll bars are shown only when needed.
		altTitleScroll = new JScrollPane(altTitleList, 20, 30);
		upButton.addActionListener(new ActionListener() {

			@Override
			public final void actionPerformed(ActionEvent event) {
				int selected;
				if (!altTitleList.isSelectionEmpty()) {
					// Index 0 cannot move up. Removing and re-adding one position higher swaps the
					// entry with its neighbour, and the selection follows it.
					if ((selected = altTitleList.getSelectedIndex()) > 0) {
						String s = ((String) altTitleList.getSelectedValue())
								.toString();
						altTitleModel.remove(selected);
						altTitleModel.add(selected - 1, s);
						altTitleList.repaint();
						altTitleList.setSelectedIndex(selected - 1);
						altTitleList.ensureIndexIsVisible(selected - 1);
					}
				}
			}
		});
		downButton.addActionListener(new ActionListener() {

			@Override
			public final void actionPerformed(ActionEvent event) {
				int selected;
				if (!altTitleList.isSelectionEmpty()) {
					// The last entry cannot move down.
					if ((selected = altTitleList.getSelectedIndex()) < altTitleModel
							.getSize() - 1) {
						String s = ((String) altTitleList.getSelectedValue())
								.toString();
						altTitleModel.remove(selected);
						altTitleModel.add(selected + 1, s);
						altTitleList.repaint();
						altTitleList.setSelectedIndex(selected + 1);
						altTitleList.ensureIndexIsVisible(selected + 1);
					}
				}
			}
		});
		// Both arrows start disabled and flat, and only a selection in the list turns them on.
		upButton.setEnabled(false);
		upButton.setBorderPainted(false);
		upButton.setContentAreaFilled(false);
		downButton.setEnabled(false);
		downButton.setBorderPainted(false);
		downButton.setContentAreaFilled(false);
		JButton addButton;
		AppUtils.setToolTip(
				addButton = this.buttonFactory.createButton("hinzuf\u00fcgen",
						101, 20, null, true), "Altenativtitel hinzuf\u00fcgen"
		);
		addButton.addMouseListener(new MouseAdapter() {

			@Override
			public final void mouseReleased(MouseEvent event) {
				String s;
				// '|' is the separator in the stored form, so it is replaced by '-' in a new
				// title. Otherwise one title would come back as two after a split. Empty input and
				// titles already in the list are ignored.
				if (!(s = altTitleField.getText().replace("|", "-"))
						.equals("")) {
					if (!altTitleModel.contains(s)) {
						altTitleModel.addElement(s);
						// The list is re-set into the viewport and scrolled to the maximum, so the
						// newly appended title is visible.
						altTitleScroll.setViewportView(altTitleList);
						altTitleList.repaint();
						altTitleList.setSelectedIndex(altTitleModel.getSize() - 1);
						altTitleScroll.getVerticalScrollBar().setValue(
								altTitleScroll.getVerticalScrollBar()
										.getMaximum()
						);
						altTitleField.setText("");
					}
				}
			}
		});
		JButton insertButton;
		AppUtils.setToolTip(
				insertButton = this.buttonFactory.createButton("einf\u00fcgen",
						84, 20, null, true), "Altenativtitel einf\u00fcgen"
		);
		insertButton.addMouseListener(new MouseAdapter() {

			@Override
			public final void mouseReleased(MouseEvent event) {
				// The title is cleaned the same way as in add. With a selection it goes in before
				// the selected entry, and without one it is appended.
				String s = altTitleField.getText().replace("|", "-");
				int index;
				if (!altTitleList.isSelectionEmpty()) {
					if (!altTitleField.getText().equals("") && !altTitleModel.contains(s)) {
						index = altTitleList.getSelectedIndex();
						// The new title takes the selected index and pushes the old entry down one
						// place. The selection then stays on the new title.
						altTitleModel.add(index, s);
						altTitleList.repaint();
						altTitleList.setSelectedIndex(index);
						altTitleField.setText("");
					}
				} else if (!altTitleField.getText().equals("") && !altTitleModel.contains(s)) {
					altTitleModel.addElement(s);
					altTitleScroll.setViewportView(altTitleList);
					altTitleList.repaint();
					altTitleList.setSelectedIndex(altTitleModel.getSize() - 1);
					altTitleScroll.getVerticalScrollBar().setValue(
							altTitleScroll.getVerticalScrollBar().getMaximum()
					);
					altTitleField.setText("");
				}
			}
		});
		JButton renameButton;
		AppUtils.setToolTip(
				renameButton = this.buttonFactory.createButton("umbenennen", 103, 20, null, true), "Altenativtitel umbenennen"
		);
		renameButton.addMouseListener(new MouseAdapter() {

			@Override
			public final void mouseReleased(MouseEvent event) {
				if (!altTitleList.isSelectionEmpty()) {
					String s = altTitleField.getText().replace("|", "-");
					int index;
					// Rename is a remove plus an add at the same index, so the position is kept.
					// Renaming to a title already in the list, including the unchanged name, does
					// nothing.
					if (!altTitleField.getText().equals("") && !altTitleModel.contains(s)) {
						index = altTitleList.getSelectedIndex();
						altTitleModel.remove(index);
						altTitleModel.add(index, s);
						altTitleList.repaint();
						altTitleList.setSelectedIndex(index);
					}
				}
			}
		});
		JButton deleteButton;
		AppUtils.setToolTip(
				deleteButton = this.buttonFactory.createButton("l\u00f6schen",
						135, 20, null, true), "Altenativtitel l\u00f6schen"
		);
		deleteButton.addMouseListener(new MouseAdapter() {

			@Override
			public final void mouseReleased(MouseEvent event) {
				if (!altTitleList.isSelectionEmpty()) {
					int index = altTitleList.getSelectedIndex();
					altTitleModel.remove(index);
					altTitleList.repaint();
					if (altTitleModel.getSize() > 0) {
						// After removing the last entry the selection moves to the new last one.
						// For example, with 3 titles, deleting index 2 leaves size 2, so index 1
						// is selected. Otherwise the next title moves into the same index and is
						// selected. An empty list clears the input field.
						if (index > altTitleModel.getSize() - 1) {
							altTitleList.setSelectedIndex(index - 1);
						} else {
							altTitleList.setSelectedIndex(index);
						}
						altTitleField
								.setText(((String) altTitleList
										.getSelectedValue()).toString());
					} else {
						altTitleField.setText("");
					}
				}
			}
		});
		altTitleScroll.setPreferredSize(new Dimension(407, 54));
		JPanel panel;
		(panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).setPreferredSize(new Dimension(20, 54));
		panel.add(upButton);
		panel.add(Dialogs.createSpacer(20, 13));
		panel.add(downButton);
		JPanel altTitlePanel;
		(altTitlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0)))
				.setBorder(BorderFactory.createTitledBorder(
						BorderFactory.createEtchedBorder(null, AppSettings.borderColor),
						AppSettings.fieldLabels.get("alternativtitel") + " des Films:"
				));
		altTitlePanel.setPreferredSize(new Dimension(442, 125));
		altTitlePanel.add(altTitleScroll);
		altTitlePanel.add(Dialogs.createSpacer(2, 54));
		altTitlePanel.add(panel);
		altTitlePanel.add(Dialogs.createSpacer(430, 2));
		altTitlePanel.add(altTitleField);
		altTitlePanel.add(Dialogs.createSpacer(430, 2));
		altTitlePanel.add(addButton);
		altTitlePanel.add(Dialogs.createSpacer(2, 21));
		altTitlePanel.add(insertButton);
		altTitlePanel.add(Dialogs.createSpacer(2, 21));
		altTitlePanel.add(renameButton);
		altTitlePanel.add(Dialogs.createSpacer(2, 21));
		altTitlePanel.add(deleteButton);
		altTitlePanel.add(Dialogs.createSpacer(2, 21));
		return altTitlePanel;
	}
}

package app.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.text.JTextComponent;

public final class MovieEditDialog {
	private final ButtonFactory2 store = new ButtonFactory2();
	private JCheckBox checkBox;
	private JScrollPane scrollPane;
	private JPanel contentPanel;
	private JPanel imdbNotePanel;
	JLabel dateLabel;
	JSpinner dateSpinner;
	private JSpinner spinner;
	private JComboBox<String> comboBox;
	JComboBox<String> textCountBox;
	JComboBox<String> audioCountBox;
	JComboBox<String> containerBox;
	JComboBox<String> codecBox;
	JComboBox<String> frameRateBox;
	JComboBox<String> aspectBox;
	JComboBox<String> audioCodecBox;
	JComboBox<String> audioBitrateModeBox;
	JComboBox<String> samplingRateBox;
	JComboBox<String> channelModeBox;
	JComboBox<String> sizeUnitBox;
	private JComboBox<String> awardTypeCombo;
	JTextField originalTitleField;
	JTextField episodeLengthField;
	JTextField backCoverField;
	private JTextArea plotArea;
	private JList<String> listView;
	private JTextField eanField;
	private JTextField labelField;
	JTextField fileSizeField;
	JTextField fileSizeDisplayField;
	JTextField videoBitrateField;
	JTextField audioBitrateField;
	JTextField lengthRaw;
	JTextField lengthField2;
	JTextField videoWidthField;
	JTextField videoHeightField;
	protected JDialog dialog;
	private HashMap<String, String> values;
	HashMap<String, JComponent> components;
	JTextField symlinkField;
	JTextField imageField;

	public final class TooltipListRenderer extends DefaultListCellRenderer {
		List<String> tooltips;
    
		/**
		 * Sets the tooltip on the whole list, not on the cell, so it shows the text of the last
		 * cell rendered. The entries in tooltips must line up with the list model indices; an
		 * index outside tooltips leaves the previous tooltip in place.
		 */
		public final Component getListCellRendererComponent(JList list, Object value, int index,
	            boolean isSelected, boolean cellHasFocus) {
			JComponent c = (JComponent) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if (index >= 0 && value != null && tooltips != null && index < tooltips.size()) {
				list.setToolTipText(tooltips.get(index));
			}
			return c;
		}
	}

	/**
	 * Makes Tab move focus out of a text component instead of inserting a tab character.
	 */
	final class TabKeyAdapter extends KeyAdapter {
		public final void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_TAB) {
				// Any extended modifier held with Tab (Shift, Ctrl, Alt and so on) moves focus
				// backward, not only Shift.
				if (e.getModifiersEx() > 0) {
					((JTextComponent) e.getSource()).transferFocusBackward();
				} else {
					((JTextComponent) e.getSource()).transferFocus();
				}
				// Consuming the event keeps the text component from also handling the Tab key
				// itself.
				e.consume();
			}
		}
	}

	final class PopupMouseAdapter extends MouseAdapter {
		public final void mouseClicked(MouseEvent e) {
			// Both the middle and the right button open the copy/paste context menu for the
			// clicked text component.
			if (e.getButton() == MouseEvent.BUTTON2 || e.getButton() == MouseEvent.BUTTON3) {
				JPopupMenu popupMenu = new ContextMenuHelper((JTextComponent) e.getComponent()).buildMenu(true);
				popupMenu.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}

	/**
	 * Re-enables the main window when the dialog closes, but only if it was disabled while the
	 * dialog was open. Without this step the main window would stay unusable.
	 */
	final class WindowCloseAdapter extends WindowAdapter {
		private MovieEditDialog owner;

		WindowCloseAdapter() {
			this.owner = MovieEditDialog.this;
		}

		public final void windowClosing(WindowEvent e) {
			if (owner.disableParent) {
				owner.mainWindow.setEnabled(true);
			}
			owner.saveBoundsAndDispose();
		}
	}

	/**
	 * Builds the date spinner for a key whose stored value is epoch milliseconds as text. An empty
	 * or missing value gives a disabled spinner, and components then holds an empty JTextField in
	 * place of the spinner, so that key reads as empty. A value that is not a number makes
	 * Long.parseLong throw NumberFormatException.
	 */
	private JSpinner createDateSpinner(String key, String tooltip) {
		final JSpinner spinner;
		spinner = new JSpinner(); 
		Calendar cal = Calendar.getInstance();
		if (values.get(key) == null || values.get(key).equals("")) {
			spinner.setEnabled(false);
			if (AppSettings.mandatoryFields().get(key)) {
				JTextField numberText = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
				numberText.setDisabledTextColor(AppSettings.disabledColor);
				numberText.setBackground(AppSettings.disabledColor);
			}
			// The placeholder is stored instead of the spinner so that a disabled date reads as ""
			// from components.
			components.put(key, new JTextField("")); 
		} else {
			Date date = new Date();
			date.setTime(Long.parseLong(values.get(key).toString()));
			cal.setTime(date);
			components.put(key, spinner);
		}
		// The allowed range runs from 100 years before to 100 years after the current date. The
		// spinner arrows step by whole years.
		Calendar startCal = Calendar.getInstance(); startCal.add(Calendar.YEAR, -100);
		Calendar endCal = Calendar.getInstance(); endCal.add(Calendar.YEAR, 100);
		// With no stored value, cal still holds the current time, so a disabled spinner shows
		// today's date once it is switched on.
		SpinnerDateModel model = new SpinnerDateModel(cal.getTime(), startCal.getTime(), endCal.getTime(), Calendar.YEAR);      
		spinner.setModel(model);
		spinner.setEditor(new JSpinner.DateEditor(spinner, "dd.MM.yyyy"));      
		spinner.setPreferredSize(new Dimension(84, 20));
		spinner.setFont(AppSettings.labelFont);
		spinner.setForeground(AppSettings.labelColor);
		AppUtils.setTooltip(spinner, tooltip);
		// Setting a new editor replaces the text field styled above, so the mandatory colouring
		// has to be applied again here.
		if (spinner.isEnabled() == false) {
			if (AppSettings.mandatoryFields().get(key)) {
				JSpinner.DefaultEditor editor = ((JSpinner.DefaultEditor) spinner.getEditor());
				editor.getTextField().setDisabledTextColor(AppSettings.disabledColor);
				editor.getTextField().setBackground(AppSettings.disabledColor);
			}
		}
		return spinner;
	}

	/**
	 * Switching the spinner on also registers it in components again, so its date replaces the
	 * empty placeholder.
	 */
	private void enableSpinner(String key, JLabel label, JSpinner spinner) {
		spinner.setEnabled(true);
		JTextField numberText = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
		numberText.setBackground(AppSettings.enabledColor);
		numberText.requestFocus();
		// The label text has no "<u>" here, so the next click on the label switches the spinner
		// off again.
		label.setText("<html>" + AppSettings.fieldLabels.get(key) + ":");
		label.setToolTipText(AppSettings.fieldLabels.get(key) + " deaktivieren");

		components.put(key, spinner);
	}

	/**
	 * The underline in the label text is the only record of the on/off state. An underlined label
	 * means the spinner is off, and a click switches it on.
	 */
	private JLabel createDateLabel(String key, final JSpinner spinner) {
		final JLabel label = new JLabel();
		label.setFont(AppSettings.labelFont);
		label.setForeground(AppSettings.labelColor);
		label.setPreferredSize(new Dimension(103, 20));
		if (spinner.isEnabled()) {
			label.setText("<html>" + AppSettings.fieldLabels.get(key) + ":</html>");
			label.setToolTipText(AppSettings.fieldLabels.get(key) + " deaktivieren");
		} else {
			label.setText("<html><u>" + AppSettings.fieldLabels.get(key) + ":</u></html>");
			label.setToolTipText(AppSettings.fieldLabels.get(key) + " aktivieren");
		}

		// a left click on the label toggles the date spinner on and off
		label.addMouseListener(new MouseAdapter() {
			public final void mouseClicked(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1) {
					// The state is read from the label's text prefix, so any change to the label
					// markup has to keep this prefix check in step.
					if (label.getText().startsWith("<html><u>")) {
						enableSpinner(key, label, spinner);
					} else {
						spinner.setEnabled(false);
						JTextField numberText = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
						// A mandatory field that is switched off is marked in the disabled colour.
						// An optional one keeps the normal background.
						if (AppSettings.mandatoryFields().get(key)) {
							numberText.setDisabledTextColor(AppSettings.disabledColor);
							numberText.setBackground(AppSettings.disabledColor);
						} else {
							numberText.setDisabledTextColor(AppSettings.enabledColor);
							numberText.setBackground(AppSettings.enabledColor);
						}
						label.setText("<html><u>" + AppSettings.fieldLabels.get(key) + ":</u></html>");
						label.setToolTipText(AppSettings.fieldLabels.get(key) + " aktivieren");
						// Switching off puts the empty placeholder back into components, so the
						// date is no longer taken from the spinner.
						components.put(key, new JTextField(""));
					}
				}
			}
		});
		return label;
	}

	/**
	 * Builds the video section. The raw values (file size, length, pixel and bitrate fields) are
	 * registered in components under their keys. The formatted display fields for size and length
	 * are not registered and are only turned back into raw values when they lose focus.
	 */
	private JPanel createVideoPanel() {
		imageField = new JTextField();
		AppUtils.setTooltip(imageField, AppSettings.fieldLabels.get("symlink") + " zu einem Ordner / Datei oder Internet-Url");
		imageField.setName("symLinkInfo");
		imageField.setFont(AppSettings.labelFont);
		imageField.setForeground(AppSettings.labelColor);
		if (AppSettings.mandatoryFields().get("symlink") && values.get("symlink").equals("")) {
			imageField.setBackground(AppSettings.disabledColor);
		}
		imageField.setPreferredSize(new Dimension(293, 20));
		// Stored paths use "/"; with useBackslash set they are shown with "\" instead.
		if (values.get("symlink") != null) {
			imageField.setText(values.get("symlink").replace("/", AppSettings.useBackslash ? "\\" : "/"));
		}
		imageField.setCaretPosition(0);
		imageField.addMouseListener(new PopupMouseAdapter());
		imageField.addKeyListener(new KeyAdapter() {
			public final void keyReleased(KeyEvent e) {
				if (AppSettings.mandatoryFields().get("symlink") && imageField.getText().equals("")) {
					imageField.setBackground(AppSettings.disabledColor);
				} else {
					imageField.setBackground(AppSettings.enabledColor);
				}
			}
		});
		imageField.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent fe) {
			}

			// When focus leaves the visible link field, its text is copied into symlinkField,
			// which is the field the rest of the dialog reads.
			public final void focusLost(FocusEvent fe) {
				if (imageField.getText().equals("")) {
					symlinkField.setBackground(AppSettings.disabledColor);
				} else {
					symlinkField.setBackground(AppSettings.enabledColor);
				}
				symlinkField.setText(imageField.getText());
				symlinkField.setCaretPosition(0);
			}
		});    
		final JButton browseButton = store.createButton("...", 21, 20, null, true);
		AppUtils.setTooltip(browseButton, "Mit einem Ordner oder Datei auf der Festplatte verlinken");
		browseButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent arg0) {
				// Both files and folders can be picked as the link target.
				File file = CsvImportDialog.chooseFile(dialog, AppSettings.lastDirectory(), "Ordner oder Datei ausw\u00e4hlen", "", true, JFileChooser.FILES_AND_DIRECTORIES);	
				if (file != null) {
					// Strips the file name from the absolute path to get its folder. The last used
					// directory setting is only written when that folder has changed.
					String dir = file.getAbsolutePath().replace(file.getName(), "");
					if (!dir.equals(AppSettings.lastDirectory())) {
						AppSettings.setLastDirectory(dir);
					}
					imageField.setText(file.getAbsolutePath());
					imageField.setCaretPosition(0);
					imageField.setBackground(AppSettings.enabledColor);
					symlinkField.setText(file.getAbsolutePath());
					symlinkField.setCaretPosition(0);
					symlinkField.setBackground(AppSettings.enabledColor);
					refreshCover(imageField.getText());
				}
			}
		});
		dateSpinner = createDateSpinner("dateidatum", "Aktualisierungsdatum des Videos / Ordners");
		dateLabel = createDateLabel("dateidatum", dateSpinner);
		videoWidthField = CsvImportDialog.createTextField("videobreite", AppUtils.formatPixels(values.get("videobreite")), "Breite des Videos", 54, 20);
		components.put("videobreite", videoWidthField);
		videoWidthField.addMouseListener(new PopupMouseAdapter());
		videoWidthField.addKeyListener(new KeyAdapter() {
			public final void keyReleased(KeyEvent e) {
				if (AppSettings.mandatoryFields().get("videobreite") && videoWidthField.getText().equals("")) {
					videoWidthField.setBackground(AppSettings.disabledColor);
				} else {
					videoWidthField.setBackground(AppSettings.enabledColor);
				}
			}
			public final void keyTyped(KeyEvent e) {
				// No more characters are accepted once the field holds 5, even digits. Only digits
				// and the separators . , ' can be typed.
				if (videoWidthField.getText().length() >= 5 || String.valueOf("0123456789.,'").indexOf(e.getKeyChar()) == -1) {
					e.consume();
				}
			}
		});
		videoHeightField = CsvImportDialog.createTextField("videohoehe", AppUtils.formatPixels(values.get("videohoehe")), "H\u00f6he des Videos", 54, 20);
		components.put("videohoehe", videoHeightField);
		videoHeightField.addMouseListener(new PopupMouseAdapter());
		videoHeightField.addKeyListener(new KeyAdapter() {
			public final void keyReleased(KeyEvent e) {
				if (AppSettings.mandatoryFields().get("videohoehe") && videoHeightField.getText().equals("")) {
					videoHeightField.setBackground(AppSettings.disabledColor);
				} else {
					videoHeightField.setBackground(AppSettings.enabledColor);
				}
			}
			public final void keyTyped(KeyEvent e) {
				if (videoHeightField.getText().length() >= 5 || String.valueOf("0123456789.,'").indexOf(e.getKeyChar()) == -1) {
					e.consume();
				}
			}
		});
		containerBox = createComboBox("videocontainer", AppSettings.containerOptions(), "", 84, 20);
		codecBox = createComboBox("videocodec", AppSettings.codecOptions(), "", 84, 20);
		frameRateBox = createComboBox("videoframerate", AppSettings.frameRateOptions(), "", 84, 20);
		aspectBox = createComboBox("videoaspect", AppSettings.aspectOptions(), "", 84, 20);
		// fileSizeField keeps the raw size and is never shown. fileSizeDisplayField shows that
		// size divided by the factor for the selected unit.
		fileSizeField = new JTextField(values.get("dateigroesse"));
		components.put("dateigroesse", fileSizeField);
		// Formats with grouping and two decimals, then drops a ",00" ending. For example, with a
		// factor of 1024 and a German locale, 2048 gives "2,00", which is shown as "2". A raw
		// value that is not a number makes Float.valueOf throw.
		fileSizeDisplayField = CsvImportDialog.createTextField("dateigroesse", fileSizeField.getText().isEmpty() ? "" : String.valueOf(
				String.format("%,.2f", Float.valueOf(Float.valueOf(fileSizeField.getText()) / (float) AppSettings.sizeFactors[AppSettings.sizeUnitIndex])).replace(",00", "")),
				"Gr\u00f6\u00dfe des Videos", 80, 20);
		fileSizeDisplayField.addMouseListener(new PopupMouseAdapter());
		fileSizeDisplayField.addKeyListener(new KeyAdapter() {
			public final void keyReleased(KeyEvent e) {
				if (AppSettings.mandatoryFields().get("dateigroesse") && fileSizeDisplayField.getText().equals("")) {
					fileSizeDisplayField.setBackground(AppSettings.disabledColor);
				} else {
					fileSizeDisplayField.setBackground(AppSettings.enabledColor);
				}
			}
			public final void keyTyped(KeyEvent e) {
				if (String.valueOf(".,0123456789").indexOf(e.getKeyChar()) == -1) {
					e.consume();
				}
			}
		});
		fileSizeDisplayField.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
			}
			
			public void focusLost(FocusEvent e) {
				// Converts the typed value back into the raw size using the current unit, then
				// formats the display again from the raw value so that both fields agree.
				fileSizeField.setText(AppUtils.convertSize(fileSizeDisplayField.getText(), AppSettings.sizeUnitIndex));
				fileSizeDisplayField.setText(AppUtils.toDisplaySize(fileSizeField.getText()));
				fileSizeDisplayField.setCaretPosition(0);
			}
		});
		sizeUnitBox = CsvImportDialog.createComboBox(53, 18);
		AppUtils.setTooltip(sizeUnitBox, "Auswahl Videogr\u00f6\u00dfe");
		for (int i = 0; i < 3; i++) {
			sizeUnitBox.addItem(AppSettings.sizeUnits[i]);
		}
		sizeUnitBox.setSelectedIndex(AppSettings.sizeUnitIndex);
		sizeUnitBox.addItemListener(new ItemListener() {
			public final void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					// The chosen unit is stored in the global setting, so it also applies outside
					// this dialog. The display is rebuilt from the raw value, and that raw value
					// does not change.
					AppSettings.sizeUnitIndex = sizeUnitBox.getSelectedIndex();
					fileSizeDisplayField.setText(AppUtils.toDisplaySize(fileSizeField.getText()));
					fileSizeDisplayField.setCaretPosition(0);
				}
			}
		});
		awardTypeCombo = CsvImportDialog.createComboBox(53, 18);
		AppUtils.setTooltip(awardTypeCombo, "Auswahl des Zeitformates");
		for (int i = 0; i < 5; i++) {
			awardTypeCombo.addItem(AppSettings.timeFormats[i]);
		}
		// This combo box chooses the time format used to show the length. Its choice is written
		// back to the global AppSettings.timeFormat.
		awardTypeCombo.setSelectedItem(AppSettings.timeFormat);
		awardTypeCombo.addItemListener(new ItemListener() {
			public final void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					AppSettings.timeFormat = awardTypeCombo.getSelectedItem().toString();
					lengthField2.setText(AppUtils.formatLength(lengthRaw.getText()));
					lengthField2.setCaretPosition(0);
				}
			}
		});
		// lengthRaw holds the stored length. lengthField2 shows it in the selected time format.
		lengthRaw = new JTextField(values.get("videolaenge"));
		components.put("videolaenge", lengthRaw);
		lengthField2 = CsvImportDialog.createTextField("videolaenge", AppUtils.formatLength(lengthRaw.getText()), "L\u00e4nge des Videos", 80, 20);
		lengthField2.addMouseListener(new PopupMouseAdapter());
		lengthField2.addKeyListener(new KeyAdapter() {
			public final void keyReleased(KeyEvent e) {
				if (AppSettings.mandatoryFields().get("videolaenge") && lengthField2.getText().equals("")) {
					lengthField2.setBackground(AppSettings.disabledColor);
				} else {
					lengthField2.setBackground(AppSettings.enabledColor);
				}
			}
			public final void keyTyped(KeyEvent e) {
				// Only digits and the separators , . : are accepted, which is enough for any of
				// the time formats.
				if (String.valueOf(",.:0123456789").indexOf(e.getKeyChar()) == -1) {
					e.consume();
				}
			}
		});
		lengthField2.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent fe) {
			}

			public final void focusLost(FocusEvent fe) {
				// The typed text is parsed in the currently selected format before it is formatted
				// again. Changing the format first means the same text is read in the new format.
				lengthRaw.setText(AppUtils.toRawLength(lengthField2.getText(), awardTypeCombo.getSelectedItem().toString()));
				lengthField2.setText(AppUtils.formatLength(lengthRaw.getText()));
				lengthField2.setCaretPosition(0);
			}
		});    
		final JButton videoInfoButton = store.createButton("Video-Infos", 112, 20, null, true);
		AppUtils.setTooltip(videoInfoButton, "Video-Informationen einer Datei automatisch ermitteln");
		videoInfoButton.addActionListener(new ActionListener() {
			// This button runs the same refresh as choosing a file, using the path currently in
			// the link field.
			public final void actionPerformed(ActionEvent arg0) {
				refreshCover(imageField.getText());
			}
		});
		videoBitrateField = CsvImportDialog.createTextField("videobitrate", AppUtils.formatPixels(values.get("videobitrate")), "Bitrate des Videos", 54, 20);
		components.put("videobitrate", videoBitrateField);
		videoBitrateField.addMouseListener(new PopupMouseAdapter());
		videoBitrateField.addKeyListener(new KeyAdapter() {
			public final void keyReleased(KeyEvent e) {
				if (AppSettings.mandatoryFields().get("videobitrate") && videoBitrateField.getText().equals("")) {
					videoBitrateField.setBackground(AppSettings.disabledColor);
				} else {
					videoBitrateField.setBackground(AppSettings.enabledColor);
				}
			}
			public final void keyTyped(KeyEvent e) {
				if (videoBitrateField.getText().length() >= 5 || String.valueOf("0123456789.,'").indexOf(e.getKeyChar()) == -1) {
					e.consume();
				}
			}
		});
		audioBitrateField = CsvImportDialog.createTextField("audiobitrate", AppUtils.formatPixels(values.get("audiobitrate")), "Bitrate der Tonspur", 54, 20);
		components.put("audiobitrate", audioBitrateField);
		audioBitrateField.addMouseListener(new PopupMouseAdapter());
		audioBitrateField.addKeyListener(new KeyAdapter() {
			public final void keyReleased(KeyEvent e) {
				if (AppSettings.mandatoryFields().get("audiobitrate") && audioBitrateField.getText().equals("")) {
					audioBitrateField.setBackground(AppSettings.disabledColor);
				} else {
					audioBitrateField.setBackground(AppSettings.enabledColor);
				}
			}
			public final void keyTyped(KeyEvent e) {
				if (audioBitrateField.getText().length() >= 5 || String.valueOf("0123456789.,'").indexOf(e.getKeyChar()) == -1) {
					e.consume();
				}
			}
		});
		audioCodecBox = createComboBox("audiocodec", AppSettings.audioCodecOptions(), "", 135, 20);
		audioBitrateModeBox = createComboBox("audiobitratenmodus", AppSettings.audioBitrateModeOptions(), "", 84, 20);
		samplingRateBox = createComboBox("audiosamplingrate", AppSettings.samplingRateOptions(), "", 84, 20);
		channelModeBox = createComboBox("audiokanalmodus", AppSettings.channelModeOptions(), "", 135, 20);
		textCountBox = createComboBox("textcount", AppSettings.countOptions, "<html>Angabe der " + AppSettings.fieldLabels.get("textcount"), 53, 20);
		audioCountBox = createComboBox("audiocount", AppSettings.countOptions, "<html>Angabe der " + AppSettings.fieldLabels.get("audiocount"), 53, 20);
		// The fixed width makes the left-aligned FlowLayout wrap into rows. Labels 103 px wide and
		// the spacers line the controls up into two columns, so a change to any width shifts where
		// the rows break.
		JPanel videoInfoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 2));
		videoInfoPanel.setPreferredSize(new Dimension(432, 160));
		videoInfoPanel.add(CsvImportDialog.createSpacer(430, 3));
		videoInfoPanel.add(dateLabel);
		videoInfoPanel.add(dateSpinner);
		videoInfoPanel.add(CsvImportDialog.createSpacer(4, 20));
		videoInfoPanel.add(CsvImportDialog.createLabel(AppSettings.fieldLabels.get("dateigroesse") + ":", 103, 20, true));
		videoInfoPanel.add(fileSizeDisplayField);
		videoInfoPanel.add(CsvImportDialog.createSpacer(2, 20));
		videoInfoPanel.add(sizeUnitBox);
		videoInfoPanel.add(CsvImportDialog.createLabel(AppSettings.fieldLabels.get("videocontainer") + ":", 103, 20, true));
		videoInfoPanel.add(containerBox);
		videoInfoPanel.add(CsvImportDialog.createSpacer(4, 20));
		videoInfoPanel.add(CsvImportDialog.createLabel(AppSettings.fieldLabels.get("videolaenge") + ":", 103, 20, true));
		videoInfoPanel.add(lengthField2);
		videoInfoPanel.add(CsvImportDialog.createSpacer(2, 20));
		videoInfoPanel.add(awardTypeCombo);
		videoInfoPanel.add(CsvImportDialog.createLabel(AppSettings.fieldLabels.get("videocodec") + ":", 103, 20, true));
		videoInfoPanel.add(codecBox);
		videoInfoPanel.add(CsvImportDialog.createSpacer(4, 20));
		videoInfoPanel.add(CsvImportDialog.createLabel("Aufl\u00f6sung (BxH):", 103, 20, true));
		videoInfoPanel.add(videoWidthField);
		videoInfoPanel.add(CsvImportDialog.createLabel("x", 25, 20, false));
		videoInfoPanel.add(CsvImportDialog.createSpacer(3, 20));
		videoInfoPanel.add(videoHeightField);
		videoInfoPanel.add(CsvImportDialog.createLabel(AppSettings.fieldLabels.get("videoaspect") + ":", 103, 20, true));
		videoInfoPanel.add(aspectBox);
		videoInfoPanel.add(CsvImportDialog.createSpacer(4, 20));
		videoInfoPanel.add(CsvImportDialog.createLabel("Bitrate Video:", 103, 20, true));
		videoInfoPanel.add(videoBitrateField);
		videoInfoPanel.add(CsvImportDialog.createLabel("TS:", 26, 20, false));
		videoInfoPanel.add(CsvImportDialog.createSpacer(2, 20));
		videoInfoPanel.add(audioBitrateField);
		videoInfoPanel.add(CsvImportDialog.createLabel(AppSettings.fieldLabels.get("videoframerate") + ":", 103, 20, true));
		videoInfoPanel.add(frameRateBox);
		videoInfoPanel.add(CsvImportDialog.createSpacer(4, 20));
		videoInfoPanel.add(CsvImportDialog.createLabel(AppSettings.fieldLabels.get("audiocount") + ":", 103, 20, true));
		videoInfoPanel.add(audioCountBox);
		videoInfoPanel.add(CsvImportDialog.createLabel("UT:", 29, 20, false));
		videoInfoPanel.add(textCountBox);
		videoInfoPanel.add(CsvImportDialog.createSpacer(1, 20));
		videoInfoPanel.add(CsvImportDialog.createLabel(AppSettings.fieldLabels.get("audiosamplingrate") + ":", 103, 20, true));
		videoInfoPanel.add(samplingRateBox);
		videoInfoPanel.add(CsvImportDialog.createSpacer(4, 20));
		videoInfoPanel.add(CsvImportDialog.createLabel(AppSettings.fieldLabels.get("audiocodec") + ":", 103, 20, true));
		videoInfoPanel.add(audioCodecBox);
		videoInfoPanel.add(CsvImportDialog.createLabel(AppSettings.fieldLabels.get("audiobitratenmodus") + ":", 103, 20, true));
		videoInfoPanel.add(audioBitrateModeBox);
		videoInfoPanel.add(CsvImportDialog.createSpacer(4, 20));
		videoInfoPanel.add(CsvImportDialog.createLabel(AppSettings.fieldLabels.get("audiokanalmodus") + ":", 103, 20, true));
		videoInfoPanel.add(channelModeBox);
		JPanel videoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		videoPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), "Video-Informationen"));
		videoPanel.setPreferredSize(new Dimension(442, 204));
		videoPanel.add(imageField);
		videoPanel.add(CsvImportDialog.createSpacer(1, 20));
		videoPanel.add(videoInfoButton);
		videoPanel.add(CsvImportDialog.createSpacer(2, 20));
		videoPanel.add(browseButton);
		videoPanel.add(videoInfoPanel);
		return videoPanel;
	}
}

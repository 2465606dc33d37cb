package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

public final class MovieEditDialog {

final DatabaseUtil labelFactory = new DatabaseUtil();
private JCheckBox checkBox;
private JScrollPane scrollPane;
private JPanel editor;
private JPanel extraPanel;
private JPanel alternativeTitlesPanel;
JLabel dateLabel;
JSpinner dateSpinner;
private JSpinner spinner;
private JComboBox<String> comboBox;
private JCheckBox createdCheckBox;
JTextField seasonCountField;
JTextField episodeCountField;
JTextField extraEpisodesField;
JTextField episodeLengthField;
private JTextField selfPlaceField;
private JTextField dvdYearField;
private JTextField purchasePriceField;
private JTextArea commentArea2;
private JComboBox<String> awardsCombo;
private JComboBox<String> extraCombo2;
private JTextField selfNoteField;
JTextArea subtitlesArea;
JTextArea soundtracksArea;
private HashMap<String, String> values;
HashMap<String, JComponent> components;
private boolean compactLayoutMode = false;

	/**
	 * Transfers the focus to the next component when Tab is pressed. If a modifier such as Shift is held, the focus
	 * moves to the previous component instead. The event is consumed.
	 */
	final class TabKeyAdapter extends KeyAdapter {

	@Override
	public final void keyPressed(KeyEvent event) {
		// Tab is handled here so that it moves focus instead of being inserted into text areas.
		// The event is consumed so the component does not also process the key.
		if (event.getKeyCode() == KeyEvent.VK_TAB) {
			// Tab was pressed: move the focus forward, or backward when a modifier is held
			if (event.getModifiersEx() > 0) {
				((JTextComponent) event.getSource()).transferFocusBackward();
			} else {
				((JTextComponent) event.getSource()).transferFocus();
			}
			event.consume();
		}
	}

	}

	/**
	 * Shows the text context menu on a middle or right click.
	 */
	final class PopupMouseAdapter extends MouseAdapter {

	@Override
	public final void mouseClicked(MouseEvent event) {
		if (event.getButton() == MouseEvent.BUTTON2 || event.getButton() == MouseEvent.BUTTON3) {
			// The source component must be a JTextComponent, or this cast fails. Both the middle
			// and the right button open the same menu.
			JPopupMenu menu = new TextContextMenu((JTextComponent) event.getComponent()).createMenu(true);
			menu.show(event.getComponent(), event.getX(), event.getY());
		}
	}

	}

private JPanel createDetailsPanel() {
	// part 1.1: year of dvd and purchase price

			final JLabel lblyeardvd = new JLabel(AppSettings.labels.get("dvderscheinungsjahr") + ":");
			lblyeardvd.setFont(AppSettings.labelFont);
			lblyeardvd.setForeground(AppSettings.labelColor);
			lblyeardvd.setPreferredSize(new Dimension(105, 20));
			dvdYearField = new JTextField(values.get("dvderscheinungsjahr"));
			dvdYearField.setName("dvderscheinungsjahr");
			dvdYearField.setFont(AppSettings.labelFont);
			dvdYearField.setForeground(AppSettings.labelColor);
			// This casts and unboxes the requiredFields entry, so every key named here must have
			// an entry there. A missing key fails with a NullPointerException. The values map must
			// also hold a non-null string for the key.
			if ((Boolean) AppSettings.requiredFields().get("dvderscheinungsjahr") && values.get("dvderscheinungsjahr").equals("")) {
				dvdYearField.setBackground(AppSettings.emptyFieldColor);
			}
			dvdYearField.setPreferredSize(new Dimension(40, 20));
			dvdYearField.setCaretPosition(0);
			AppUtils.setTooltip(dvdYearField, AppSettings.labels.get("dvderscheinungsjahr") + " des Mediums");
			components.put("dvderscheinungsjahr", dvdYearField);
			dvdYearField.addMouseListener(new PopupMouseAdapter());
			dvdYearField.addKeyListener(new KeyAdapter() {
				@Override
				public final void keyReleased(KeyEvent event) {
					// The empty-field colour is re-evaluated on every key release, so it clears as
					// soon as text is entered and returns when the field is emptied.
					if ((Boolean) AppSettings.requiredFields().get("dvderscheinungsjahr") && dvdYearField.getText().equals("")) {
						dvdYearField.setBackground(AppSettings.emptyFieldColor);
					} else {
						dvdYearField.setBackground(AppSettings.normalFieldColor);
					}
				}

				@Override
				public final void keyTyped(KeyEvent event) {
					// Only digits are accepted, and at most four of them, as a year. The length
					// check uses the text before this keystroke, so a typed character that would
					// replace a selected range is also rejected once four characters are present.
					if (dvdYearField.getText().length() >= 4 || "0123456789".indexOf(event.getKeyChar()) == -1) {
						event.consume();
					}
				}
			});
			final JLabel lblprcspc = new JLabel(AppSettings.labels.get("kaufpreis") + " (in \u20ac):");
			lblprcspc.setFont(AppSettings.labelFont);
			lblprcspc.setForeground(AppSettings.labelColor);
			lblprcspc.setPreferredSize(new Dimension(105, 20));
			// The stored price uses '.' as the decimal mark. It is shown with ',' here to match
			// the German labels.
			purchasePriceField = new JTextField(values.get("kaufpreis").replace(".", ","));
			purchasePriceField.setName("kaufpreis");
			purchasePriceField.setFont(AppSettings.labelFont);
			purchasePriceField.setForeground(AppSettings.labelColor);
			purchasePriceField.setPreferredSize(new Dimension(40, 20));
			purchasePriceField.setCaretPosition(0);
			AppUtils.setTooltip(purchasePriceField, AppSettings.labels.get("kaufpreis") + " des Mediums");
			if ((Boolean) AppSettings.requiredFields().get("kaufpreis") && values.get("kaufpreis").equals("")) {
				purchasePriceField.setBackground(AppSettings.emptyFieldColor);
			}
			purchasePriceField.addMouseListener(new PopupMouseAdapter());
			components.put("kaufpreis", purchasePriceField);
			purchasePriceField.addKeyListener(new KeyAdapter() {
				@Override
				public final void keyReleased(KeyEvent event) {
					if ((Boolean) AppSettings.requiredFields().get("kaufpreis") && purchasePriceField.getText().equals("")) {
						purchasePriceField.setBackground(AppSettings.emptyFieldColor);
					} else {
						purchasePriceField.setBackground(AppSettings.normalFieldColor);
					}
				}

				@Override
				public final void keyTyped(KeyEvent event) {
					// The price accepts digits plus '.' or ',' as the decimal mark, up to six
					// characters. The stored value uses '.', which is turned into ',' for display.
					if (purchasePriceField.getText().length() >= 6 || ".,0123456789".indexOf(event.getKeyChar()) == -1) {
						event.consume();
					}
				}
			});

		// create the panel that is added to the right side of the rating line.
		final JPanel pnljags = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 1));
		pnljags.setBackground(AppSettings.panelColor);
		pnljags.setPreferredSize(new Dimension(145, 42));
		pnljags.add(lblyeardvd);
		pnljags.add(dvdYearField);
		pnljags.add(lblprcspc);
		pnljags.add(purchasePriceField);

	// part 1.2: own rating and placement fields

		final JLabel lblnte = new JLabel(AppSettings.labels.get("selfnote") + ":");
			lblnte.setFont(AppSettings.labelFont);
			lblnte.setForeground(AppSettings.labelColor);
			lblnte.setPreferredSize(new Dimension(103, 20));
			selfNoteField = new JTextField(values.get("selfnote"));
			selfNoteField.setName("selfnote");
			selfNoteField.setFont(AppSettings.noteFont);
			selfNoteField.setForeground(AppSettings.noteColor);
			if ((Boolean) AppSettings.requiredFields().get("selfnote") && values.get("selfnote").equals("")) {
				selfNoteField.setBackground(AppSettings.emptyFieldColor);
			}
			selfNoteField.setPreferredSize(new Dimension(40, 20));
			selfNoteField.setCaretPosition(0);
			AppUtils.setTooltip(selfNoteField, "Eigene Bewertung (mit maximal zwei Nachkommastellen)");
			selfNoteField.addMouseListener(new PopupMouseAdapter());
			components.put("selfnote", selfNoteField);
			selfNoteField.addKeyListener(new KeyAdapter() {
				@Override
				public final void keyReleased(KeyEvent event) {
					// The stars are rebuilt from the typed text on every key release, so the panel
					// always shows the current field content. This means alternativeTitlesPanel
					// must already exist before any key event can reach this field.
					alternativeTitlesPanel.removeAll();
					alternativeTitlesPanel.add(labelFactory.createRatingPanel(selfNoteField.getText(), AppSettings.ratingColor,
							AppSettings.panelColor, 145, 10, 10));
					alternativeTitlesPanel.revalidate();
					if ((Boolean) AppSettings.requiredFields().get("selfnote") && selfNoteField.getText().equals("")) {
						selfNoteField.setBackground(AppSettings.emptyFieldColor);
					} else {
						selfNoteField.setBackground(AppSettings.normalFieldColor);
					}
				}

				@Override
				public final void keyTyped(KeyEvent event) {
					// The rating accepts at most four characters of digits and separators, for
					// example "7,25".
					if (selfNoteField.getText().length() >= 4 || ".,0123456789".indexOf(event.getKeyChar()) == -1) {
						event.consume();
					}
				}
			});
		final JLabel lblshrtnte = new JLabel("Eigene Wertung:");
			lblshrtnte.setFont(AppSettings.labelFont);
			lblshrtnte.setForeground(AppSettings.labelColor);
			lblshrtnte.setPreferredSize(new Dimension(103, 20));
			// The panel is created here, after the selfnote listener above, which refers to it.
			// That is fine because the listener only runs on a key event, and those come after
			// this method has returned.
			alternativeTitlesPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			alternativeTitlesPanel.add(labelFactory.createRatingPanel(values.get("selfnote"), AppSettings.ratingColor,
					AppSettings.panelColor, 145, 10, 10));
			alternativeTitlesPanel.addMouseMotionListener(new MouseAdapter() {
				@Override
				public final void mouseMoved(MouseEvent event) {
					String displayValue;
					if (event.getX() <= 1) {
						displayValue = "";
					} else {
						// Each 15-pixel step of the star strip is one rating point, counted from
						// 1: x = 0..14 gives "1", x = 30 gives "3", x = 44 gives "3". An x of 0 or
						// 1 gives an empty rating, so moving to the far left edge clears the
						// value.
						displayValue = String.valueOf(event.getX() / 15 + 1);
					}
					// The rating panel is only rebuilt when the hovered value differs from the
					// text already in the field. This stops a new panel from being built on every
					// mouse-move event inside the same 15-pixel cell.
					if (!selfNoteField.getText().equals(displayValue)) {
						selfNoteField.setText(displayValue);
						alternativeTitlesPanel.setToolTipText(AppSettings.labels.get("selfnote") + ": " + (displayValue.equals("") ? "keine" : displayValue));
						alternativeTitlesPanel.removeAll();
						alternativeTitlesPanel.add(labelFactory.createRatingPanel(displayValue, AppSettings.ratingColor, AppSettings.panelColor, 145, 10, 10));
						alternativeTitlesPanel.revalidate();
					}
				}
			});
			alternativeTitlesPanel.addMouseListener(new MouseAdapter() {
				// This holds the rating that was in force before hovering started. It is restored
				// when the mouse leaves, so hovering alone never changes the stored rating.
				private String hoverText = "";
				@Override
				public final void mouseEntered(MouseEvent event) {
					hoverText = selfNoteField.getText();
				}
				@Override
				public final void mouseClicked(MouseEvent event) {
					// A single left click keeps the hovered value. It becomes the new value that
					// mouseExited compares against and restores.
					if (event.getClickCount() == 1 && event.getButton() == MouseEvent.BUTTON1) {
						hoverText = selfNoteField.getText();
					}
				}
				@Override
				public final void mouseExited(MouseEvent event) {
					// When the pointer leaves without a click, the field and the stars go back to
					// the value saved on entry or on the last click.
					if (!selfNoteField.getText().equals(hoverText)) {
						selfNoteField.setText(hoverText);
						alternativeTitlesPanel.removeAll();
						alternativeTitlesPanel.add(labelFactory.createRatingPanel(hoverText, AppSettings.ratingColor, AppSettings.panelColor, 145, 10, 10));
						alternativeTitlesPanel.revalidate();
					}
				}
			});
		final JLabel lblprcspcse = new JLabel("Platz:", SwingConstants.CENTER);
			lblprcspcse.setFont(AppSettings.labelFont);
			lblprcspcse.setForeground(AppSettings.labelColor);
			lblprcspcse.setPreferredSize(new Dimension(67, 20));
			selfPlaceField = new JTextField(values.get("selfplatz"));
			selfPlaceField.setName("selfplatz");
			selfPlaceField.setFont(AppSettings.labelFont);
			selfPlaceField.setForeground(AppSettings.labelColor);
			if ((Boolean) AppSettings.requiredFields().get("selfplatz") && values.get("selfplatz").equals("")) {
				selfPlaceField.setBackground(AppSettings.emptyFieldColor);
			}
			selfPlaceField.setPreferredSize(new Dimension(40, 20));
			selfPlaceField.setCaretPosition(0);
			AppUtils.setTooltip(selfPlaceField, "Eigene Platzierung");
			selfPlaceField.addMouseListener(new PopupMouseAdapter());
			components.put("selfplatz", selfPlaceField);
			selfPlaceField.addKeyListener(new KeyAdapter() {
				@Override
				public final void keyReleased(KeyEvent event) {
					if ((Boolean) AppSettings.requiredFields().get("selfplatz") && selfPlaceField.getText().equals("")) {
						selfPlaceField.setBackground(AppSettings.emptyFieldColor);
					} else {
						selfPlaceField.setBackground(AppSettings.normalFieldColor);
					}
				}

				@Override
				public final void keyTyped(KeyEvent event) {
					// The placement accepts digits, '.', ',' and an apostrophe as grouping marks,
					// up to nine characters.
					if (selfPlaceField.getText().length() >= 9 || "0123456789.,'".indexOf(event.getKeyChar()) == -1) {
						event.consume();
					}
				}
			});

		// create the panel that is added to the left side of the rating line.
		final JPanel pnlhflpfl = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 1));
		pnlhflpfl.setBackground(AppSettings.panelColor);
		pnlhflpfl.setPreferredSize(new Dimension(285, 42));
		pnlhflpfl.add(lblshrtnte);
		pnlhflpfl.add(alternativeTitlesPanel);
		pnlhflpfl.add(lblnte);
		pnlhflpfl.add(selfNoteField);
		pnlhflpfl.add(lblprcspcse);
		pnlhflpfl.add(selfPlaceField);

	// part 2: awards list pane
		scrollPane = new JScrollPane();
		// The awards view never shows a vertical scrollbar, so the list has to fit within the
		// 132-pixel height.
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		scrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor),
				AppSettings.labels.get("awards") + " Ansicht (Anzahl mit Mausklick links / rechts):"));
		scrollPane.setPreferredSize(new Dimension(442, 132));
		// The awards string is a semicolon-separated list, and each entry is passed to the list
		// builder.
		scrollPane.setViewportView(AppUtils.createAwardList(values.get("awards").toString().split(";"), true));
		AppUtils.setTooltip(scrollPane, "Ansicht der Nominierungen bzw. Filmpreise");

	// container holding the left column in the west and the right column in the east
		final JPanel panelleft = new JPanel(new BorderLayout());
	// create left column panel
		final JPanel  pnlfirstleft = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnlfirstleft.setPreferredSize(new Dimension(451, 600));
	// create right column panel
		final JPanel  pnlsecondrght = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnlsecondrght.setPreferredSize(new Dimension(451, 600));

	
// create left aligned panel for the rating 
		final JPanel pnlshrtnte = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 1));
		pnlshrtnte.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor),
				"Eigene Wertung und " + AppSettings.labels.get("dvderscheinungsjahr") + " / " + AppSettings.labels.get("kaufpreis") + ":"));
		pnlshrtnte.setPreferredSize(new Dimension(442, 67));
		pnlshrtnte.add(pnlhflpfl);
		pnlshrtnte.add(pnljags);

	// add the "Movie" info panel
		pnlfirstleft.add(createMoviePanel());
		// The optional panels are added in a fixed order above the text areas. The heights
		// subtracted below must match which of them are shown.
		if (!AppSettings.hideAlternativeTitles) {
			pnlfirstleft.add(createAlternativeTitlesPanel());
		}
		if (!AppSettings.hideEanLabel) {
			pnlfirstleft.add(createEanLabelPanel());
		}

	// create the subtitles edit field. 
	// NOTE: the multiline TextArea components are added to a containing JScrollPane
		subtitlesArea = new JTextArea(values.get("untertitel"));
		subtitlesArea.setName("untertitel");
		subtitlesArea.setFont(AppSettings.labelFont);
		subtitlesArea.setForeground(AppSettings.labelColor);
		if ((Boolean) AppSettings.requiredFields().get("untertitel") && values.get("untertitel").equals("")) {
			subtitlesArea.setBackground(AppSettings.emptyFieldColor);
		}
		subtitlesArea.setRows(5);
		subtitlesArea.setColumns(50);
		subtitlesArea.setLineWrap(true);
		subtitlesArea.setWrapStyleWord(true);
		AppUtils.setTooltip(subtitlesArea, AppSettings.labels.get("untertitel") + "-Informationen des Films");
		subtitlesArea.setBorder(BorderFactory.createLineBorder(Color.gray));
	// initialize the text area scroll pane
		final JScrollPane subtitleScroll = new JScrollPane();
		// The subtitles pane gives up height for each optional panel that is shown. The EAN panel
		// takes 24, the alternative titles panel 65, and the note panel 36, or 48 in compact mode.
		// With all three shown in normal mode the height is 199 - 24 - 65 - 36 = 74.
		subtitleScroll.setPreferredSize(new Dimension(442, 199 - (AppSettings.hideEanLabel ? 0 : 24) - (AppSettings.hideAlternativeTitles ? 0 : 65) - (AppSettings.hideNotePanel ? 0 : (compactLayoutMode ? 48 : 36))));
		subtitleScroll.setViewportView(subtitlesArea);
		subtitleScroll.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor),
														AppSettings.labels.get("untertitel") + ":"));
		subtitleScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	// add the component to the components list and attach mouse / key listeners
		components.put("untertitel", subtitlesArea);
		subtitlesArea.addMouseListener(new PopupMouseAdapter());
		subtitlesArea.addKeyListener(new SubtitlesFieldHighlighter(this));
	// add scroll pane to panel
		final JPanel subpnlfirstleft= new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		subpnlfirstleft.add(subtitleScroll);
		pnlfirstleft.add(subpnlfirstleft);

	// create the soundtrack edit field.
		soundtracksArea = new JTextArea(values.get("soundtracks"));
		soundtracksArea.setName("soundtracks");
		soundtracksArea.setFont(AppSettings.labelFont);
		soundtracksArea.setForeground(AppSettings.labelColor);
		if ((Boolean) AppSettings.requiredFields().get("soundtracks") && values.get("soundtracks").equals("")) {
			soundtracksArea.setBackground(AppSettings.emptyFieldColor);
		}
		soundtracksArea.setRows(5);
		soundtracksArea.setColumns(50);
		soundtracksArea.setLineWrap(true);
		soundtracksArea.setWrapStyleWord(true);
		AppUtils.setTooltip(soundtracksArea, AppSettings.labels.get("soundtracks") + "-Informationen des Films");
		soundtracksArea.setBorder(BorderFactory.createLineBorder(Color.gray));
		soundtracksArea.addMouseListener(new PopupMouseAdapter());
		soundtracksArea.addKeyListener(new SoundtracksFieldHighlighter(this));
	// initialize the text area scroll pane
		final JScrollPane soundtrackScroll = new JScrollPane();
		// The same subtraction is used as for subtitles, but starting from 200 with a normal-mode
		// note deduction of 37. With all panels shown this gives 200 - 24 - 65 - 37 = 74, so both
		// panes end up the same height.
		soundtrackScroll.setPreferredSize(new Dimension(442, 200 - (AppSettings.hideEanLabel ? 0 : 24) - (AppSettings.hideAlternativeTitles ? 0 : 65) - (AppSettings.hideNotePanel ? 0 : (compactLayoutMode ? 48 : 37))));
		soundtrackScroll.setViewportView(soundtracksArea);
		soundtrackScroll.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor),
														AppSettings.labels.get("soundtracks") + ":"));
		soundtrackScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	// add the component to the components list
		components.put("soundtracks", soundtracksArea);
	// add scroll pane to panel
		final JPanel subpnlfirstleftsndsc= new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		subpnlfirstleftsndsc.add(soundtrackScroll);
		pnlfirstleft.add(subpnlfirstleftsndsc);

	// create the note edit field if note panel not disabled
		
		if (!AppSettings.hideNotePanel) {
			pnlfirstleft.add(createNotePanel());
		}

	// add the rating panel to the left column
		pnlfirstleft.add(pnlshrtnte);

	// create title for further statistical information
		final JPanel pnltilverl = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		pnltilverl.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor),
														"Verleih- und Datensatzinformationen:" ));
		pnltilverl.setPreferredSize(new Dimension(442, 67));

	// create checkbox and date for lent movies
		final JPanel pnldatall = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		pnldatall.setPreferredSize(new Dimension(430, 21));
		checkBox =  new JCheckBox(AppSettings.labels.get("verliehen_am") + ":");
				checkBox.setFocusPainted(false);
				checkBox.setFont(AppSettings.labelFont);
				checkBox.setForeground(AppSettings.labelColor);
				checkBox.setMargin(new Insets(0, -1, 0, 0));
				AppUtils.setTooltip(checkBox, "Verleihinformation");
				// The lent checkbox starts selected only when a lend timestamp of more than one
				// character is stored.
				if (values.get("verliehen_am") != null && (values.get("verliehen_am")).toString().length() > 1) {
					checkBox.setSelected(true);
				}
				checkBox.setPreferredSize(new Dimension(103, 20));
			final JTextField field = new JTextField(values.get("verliehen_an"));
				field.setName("verliehen_an");
				field.setFont(AppSettings.labelFont);
				field.setForeground(AppSettings.labelColor);
				field.setPreferredSize(new Dimension(210, 20));
				field.setCaretPosition(0);
				AppUtils.setTooltip(field, "Person an die verliehen wurde");
				field.addMouseListener(new PopupMouseAdapter());
				components.put("verliehen_an", field);
				// The borrower field, its label and the date spinner start in the same enabled
				// state as the checkbox. LentToggleListener keeps them in step afterwards.
				field.setEnabled(checkBox.isSelected());
			final JLabel lblcol = CsvImportDialog.createLabel("an:", 28, 20, true);
				lblcol.setEnabled(checkBox.isSelected());
			final Calendar javaCal = Calendar.getInstance();
				// The stored value is a millisecond epoch timestamp in string form. A non-numeric
				// value throws NumberFormatException here. An empty or missing value leaves the
				// spinner at the current date.
				if (values.get("verliehen_am") != null && !(values.get("verliehen_am")).equals("")) {
					final Date javaDate = new Date();
					javaDate.setTime(Long.parseLong(values.get("verliehen_am").toString()));
					javaCal.setTime(javaDate);
				}
			// The spinner accepts dates up to 100 years before and after now. A stored date
			// outside that range is outside the model bounds, and SpinnerDateModel rejects such a
			// value when it is constructed.
			final Calendar minus100Years = Calendar.getInstance();
				minus100Years.add(Calendar.YEAR, -100);
			final Calendar plus100Years = Calendar.getInstance();
				plus100Years.add(Calendar.YEAR, 100);
			// This local spinner hides the dateSpinner field of the same name, so that field is
			// not set by this method.
			final JSpinner dateSpinner = new JSpinner(
						new SpinnerDateModel(javaCal.getTime(), minus100Years.getTime(), plus100Years.getTime(), Calendar.YEAR));
				dateSpinner.setEditor(new JSpinner.DateEditor(dateSpinner, "dd.MM.yyyy"));
				dateSpinner.setPreferredSize(new Dimension(84, 20));
				dateSpinner.setFont(AppSettings.labelFont);
				dateSpinner.setForeground(AppSettings.labelColor);
				components.put("verliehen_am", dateSpinner);
				dateSpinner.setEnabled(checkBox.isSelected());
				AppUtils.setTooltip(dateSpinner, "Verleihdatum");
		// add listener to enable / disable the text field describing the borrower and its label
				checkBox.addActionListener(new LentToggleListener(this, field, lblcol, dateSpinner));
			pnldatall.add(checkBox);
			pnldatall.add(dateSpinner);
			pnldatall.add(CsvImportDialog.createSpacer(4, 20));
			pnldatall.add(lblcol);
			pnldatall.add(field);
		pnltilverl.add(pnldatall);
		pnltilverl.add(CsvImportDialog.createSpacer(440, 1));

		final JPanel pnlkeycre = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
				pnlkeycre.setPreferredSize(new Dimension(430, 20));
		createdCheckBox =  new JCheckBox(AppSettings.labels.get("created") + " am:");
				createdCheckBox.setPreferredSize(new Dimension(103, 20));
				createdCheckBox.setFont(AppSettings.labelFont);
				createdCheckBox.setForeground(AppSettings.labelColor);
				createdCheckBox.setMargin(new Insets(0, -1, 0, 0));
				// The created date always starts locked, even when a creation timestamp exists.
				// The user must tick the box before editing it.
				createdCheckBox.setSelected(false);
				createdCheckBox.setFocusPainted(false);
				AppUtils.setTooltip(createdCheckBox, "Datensatzinformation");
			final Calendar javaCal2 = Calendar.getInstance();
				// This is parsed the same way as the lend date. A missing or empty value shows
				// today's date.
				if (values.get("created") != null && !values.get("created").equals("")) {
					final Date javaDate = new Date();
					javaDate.setTime(Long.parseLong(values.get("created").toString()));
					javaCal2.setTime(javaDate);
				}
			final Calendar minus100Years2 = Calendar.getInstance();
				minus100Years2.add(Calendar.YEAR, -100);
			final Calendar plus100Years2 = Calendar.getInstance();
				plus100Years2.add(Calendar.YEAR, 100);
			final JSpinner dateSpinner2 = new JSpinner(
					new SpinnerDateModel(javaCal2.getTime(), minus100Years2.getTime(), plus100Years2.getTime(),
										 Calendar.YEAR));
				dateSpinner2.setEditor(new JSpinner.DateEditor(dateSpinner2, "dd.MM.yyyy"));
				dateSpinner2.setPreferredSize(new Dimension(84, 20));
				dateSpinner2.setFont(AppSettings.labelFont);
				dateSpinner2.setForeground(AppSettings.labelColor);
				AppUtils.setTooltip(dateSpinner2, "Erstellungsdatum");
				components.put("created", dateSpinner2);
				dateSpinner2.setEnabled(createdCheckBox.isSelected());
			// add listener to enable / disable the date field describing the creation
				createdCheckBox.addActionListener(new CreatedToggleListener(this, dateSpinner2));
			pnlkeycre.add(createdCheckBox);
			pnlkeycre.add(dateSpinner2);
			pnlkeycre.add(CsvImportDialog.createSpacer(4, 20));
			pnlkeycre.add(CsvImportDialog.createLabel("aktualisiert am " + AppUtils.formatDate(values.get("edited"), true),
											239, 20, true));
		pnltilverl.add(pnlkeycre);
		pnlfirstleft.add(createRowNavPanel(2));

	// top of right side
		pnlsecondrght.add(scrollPane);
		pnlsecondrght.add(createLinkPanel());
		pnlsecondrght.add(createVideoPanel());

	// season and episode panel
			seasonCountField = CsvImportDialog.createTextField("staffelanzahl", values.get("staffelanzahl"),
												"Anzahl der Staffeln", 85, 20);
			components.put("staffelanzahl", seasonCountField);
			seasonCountField.addMouseListener(new PopupMouseAdapter());
			seasonCountField.addKeyListener(new NoteFieldHighlighter(this));
			seasonCountField.addKeyListener(new SeasonCountKeyListener(this));
			
			extraEpisodesField = CsvImportDialog.createTextField("zusatzfolgen", values.get("zusatzfolgen"),
							"Anzahl von " + AppSettings.labels.get("zusatzfolgen"), 80, 20);
			// The highlight here checks the "stimmen" entry, not "zusatzfolgen". That entry must
			// therefore be present in both requiredFields and values.
			if ((Boolean) AppSettings.requiredFields().get("stimmen") && values.get("stimmen").equals("")) {
				extraEpisodesField.setBackground(AppSettings.emptyFieldColor);
				}
			components.put("zusatzfolgen", extraEpisodesField);
			extraEpisodesField.addMouseListener(new PopupMouseAdapter());
			extraEpisodesField.addKeyListener(new ExtraEpisodesFieldHighlighter(this));
			extraEpisodesField.addKeyListener(new ExtraEpisodesKeyListener(this));
			
			episodeCountField = CsvImportDialog.createTextField("episodenanzahl", values.get("episodenanzahl"),
						"Gesamtanzahl der Episoden", 85, 20);
			components.put("episodenanzahl", episodeCountField);
			episodeCountField.addMouseListener(new PopupMouseAdapter());
			episodeCountField.addKeyListener(new PlaceFieldHighlighter(this));
			episodeCountField.addKeyListener(new EpisodeCountKeyListener(this));
		episodeLengthField = CsvImportDialog.createTextField("episodenlaenge", values.get("episodenlaenge"),
						"Länge der Episoden", 80, 20);
		components.put("episodenlaenge", episodeLengthField);
		episodeLengthField.addMouseListener(new PopupMouseAdapter());
		episodeLengthField.addKeyListener(new PlaceSecondFieldHighlighter(this));
		episodeLengthField.addKeyListener(new EpisodeLengthKeyListener(this));

		final JPanel seasonAndEpisodes = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		seasonAndEpisodes.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor),
														"Serien-Informationen" ));
		seasonAndEpisodes.setPreferredSize(new Dimension(442, 65));
		seasonAndEpisodes.add(CsvImportDialog.createLabel(AppSettings.labels.get("staffelanzahl") + ":", 103, 20, true));
		seasonAndEpisodes.add(seasonCountField);
		seasonAndEpisodes.add(CsvImportDialog.createSpacer(2, 20));
		seasonAndEpisodes.add(CsvImportDialog.createLabel(AppSettings.labels.get("zusatzfolgen") + ":", 104, 20, true));
		seasonAndEpisodes.add(extraEpisodesField);
		seasonAndEpisodes.add(CsvImportDialog.createSpacer(1, 20));
		seasonAndEpisodes.add(CsvImportDialog.createLabel("Episoden", 54, 20, true));
		seasonAndEpisodes.add(CsvImportDialog.createSpacer(440, 1));
		seasonAndEpisodes.add(CsvImportDialog.createLabel(AppSettings.labels.get("episodenanzahl") + ":", 103, 20, true));
		seasonAndEpisodes.add(episodeCountField);
		seasonAndEpisodes.add(CsvImportDialog.createSpacer(2, 20));
		seasonAndEpisodes.add(CsvImportDialog.createLabel(AppSettings.labels.get("episodenlaenge") + ":", 104, 20, true));
		seasonAndEpisodes.add(episodeLengthField);
		seasonAndEpisodes.add(CsvImportDialog.createSpacer(1, 20));
		seasonAndEpisodes.add(CsvImportDialog.createLabel("Minuten", 54, 20, true));
	pnlsecondrght.add(seasonAndEpisodes);
	pnlsecondrght.add(pnltilverl);
	pnlsecondrght.add(createSavePanel(2));
	panelleft.add(pnlfirstleft, BorderLayout.WEST);
	panelleft.add(pnlsecondrght, BorderLayout.EAST);
	final JPanel editorPanel = new JPanel(new BorderLayout());
	editorPanel.add(panelleft);
	// Tab handling is attached once the whole component tree has been built, so every field added
	// above is included.
	addTabKeyListeners(editorPanel);
	return editorPanel;
	}
}

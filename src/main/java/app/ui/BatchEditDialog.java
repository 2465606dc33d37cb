/*
 * Builds the batch-edit dialog, which turns form input into an SQL UPDATE on the active database
 * table. Every field control calls updateSql with a fixed slot number and field name. The
 * right-hand panel fills setValues; the left-hand filter panel or the checked movies fill
 * whereValues, and each call rebuilds the whole statement into sqlArea. The checked movies live in
 * selectedIds: MovieItemListener keeps the list current, refreshSelection turns it into an id IN
 * list, and BatchActionListener uses it for duplicate, copy, move and delete. Running the
 * statement asks for confirmation, may back up the data files first, and then calls the main
 * window's saveAndClose.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

import norlavan.cover.AppState;
import norlavan.db.DatabaseFacade;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

public final class BatchEditDialog {

	/**
	 * The most recent statement built by updateSql. It is kept even while autoSql is false, so it
	 * can be put back into sqlArea when the stored-command combo returns to its blank entry.
	 */
	private String sqlText = "";
	private JDialog dialog;
	private JTextArea sqlArea;
	/**
	 * While true, updateSql writes each rebuilt statement into sqlArea. It is false while a stored
	 * command is shown, so form edits then change only sqlText.
	 */
	private boolean autoSql = true;
	/**
	 * Rows are indexed by the pos argument of updateSql and hold {field, value with quotes
	 * doubled}; a null field marks an unused row. The controls use rows 1 to 18 (1 fsk up to 17
	 * awards, 18 the info field or the id list). Row 0 is never read because the build loops start
	 * at 1, so callers pass 0 to rebuild without changing anything.
	 */
	private String[][] setValues = new String[19][2];
	/**
	 * Same layout as setValues, but for the WHERE side. A row here and a row in setValues with the
	 * same index and field name is what lets REPLACE and LIKE pair up.
	 */
	private String[][] whereValues = new String[19][2];
	/**
	 * true joins the WHERE parts with OR, false with AND; switched by the combo in the bottom row.
	 */
	private Boolean orMode = true;
	private CheckBoxList movieList;
	private JRadioButton filmRadio;
	private JRadioButton infoRadio;
	/**
	 * Shows the selected count against the total; both this class and MovieItemListener write it.
	 */
	JLabel countLabel;
	JCheckBox backupCheck;
	private JCheckBox replaceCheck;
	private JComboBox<String> sortCombo;
	private JCheckBox selectedFirstCheck;
	/**
	 * The caller's list itself, assigned without copying. MovieItemListener adds and removes IDs,
	 * BatchActionListener sorts it in place and reads it, and refreshSelection turns it into the
	 * id condition.
	 */
	ArrayList<Integer> selectedIds;
	GUIMain mainWindow;
	/**
	 * The number of digits in the movie total, used to left-pad list numbers. With 1,234 movies it
	 * is 4, so movie 7 reads '   7. ', and idWidth + 2 characters are what the sort combo strips
	 * off again.
	 */
	private int idWidth = 0;
	/**
	 * The button that runs sqlArea. createUpdatePanel declares a local of the same name for its
	 * save button, so code there reaches this one only as BatchEditDialog.this.updateButton.
	 */
	private JButton updateButton = null;
	final String titlePrefix = "Stapelverarbeitung: ";
	/**
	 * Appended to the confirmation question when the backup box is checked.
	 */
	private final String backupStandard = " Vorher wird ei" + "n Backup<br>der Datenbank (ohne Cover) erstellt.";
	/**
	 * The opening of the success message that names the archive; the caller adds the path, the
	 * closing quote and neuStart.
	 */
	private final String speicherort = "<html>Das Update wurde erfolgreich ausgeführt. Das Datenbank-Backup wurde unter:<br>\"";
	private final String neuStart = "Das Programm muss, um die Einstellungen" + "zu übernehmen, neu gestartet werden.";
	/**
	 * Used to count the matches of a condition and to run the edited statement.
	 */
	private DatabaseFacade database;

	/**
	 * A list model whose elements are the movie checkboxes themselves, so the renderer can return
	 * them directly.
	 */
	final class CheckBoxListModel extends javax.swing.AbstractListModel {
		ArrayList<JCheckBox> boxes = new ArrayList<JCheckBox>();

		public int getSize() {
			return boxes.size();
		}

		/**
		 * The field 'Titel' sorts by checkbox text; anything else sorts by the number in the
		 * checkbox name, and showSelected puts checked boxes first. The boxes are reordered in
		 * place, then the whole range is reported as changed so the list repaints.
		 */
		public void sort(final String field, final boolean showSelected) {
			if (field.equals("Titel")) {
				if (showSelected)
					java.util.Collections.sort(boxes, new SelectedFirstTitleComparator());
				else
					java.util.Collections.sort(boxes, new TitleComparator());
			} else if (showSelected)
				java.util.Collections.sort(boxes, new SelectedFirstIdComparator());
			else
				java.util.Collections.sort(boxes, new IdComparator());
			fireContentsChanged(this, 0, boxes.size());
		}

		public Object getElementAt(final int index) {
			return boxes.get(index);
		}
	}

	@SuppressWarnings("serial")
	final class CheckBoxList extends JList {
		public CheckBoxList() {
			setCellRenderer(new CheckBoxRenderer());
			addMouseListener(new java.awt.event.MouseAdapter() {
				public void mousePressed(final java.awt.event.MouseEvent e) {
					// locationToIndex returns -1 only for an empty list; otherwise it returns the
					// nearest row.
					final int index = locationToIndex(e.getPoint());
					if (index != -1) {
						final JCheckBox checkbox = (JCheckBox) getModel().getElementAt(index);
						checkbox.setSelected(!checkbox.isSelected());
						repaint();
					}
				}
			});
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}

		/**
		 * Returns the model's checkbox as the cell. The checked state is drawn by the box itself;
		 * list selection changes only the border and background, and unselected rows alternate
		 * their background by even and odd index.
		 */
		public final class CheckBoxRenderer implements ListCellRenderer {

			protected CheckBoxRenderer() {
			}

			public Component getListCellRendererComponent(final JList list, final Object value, final int index,
					final boolean isSelected, final boolean cellHasFocus) {
				final JCheckBox checkbox = (JCheckBox) value;
				if (isSelected) {
					checkbox.setBorderPainted(true);
					checkbox.setForeground(AppSettings.listForeground);
					checkbox.setBackground(AppSettings.selectionBackground);
				} else {
					checkbox.setBorderPainted(false);
					checkbox.setForeground(AppSettings.listForeground);
					if (index % 2 == 0)
						checkbox.setBackground(AppSettings.alternateRowColor);
					else
						checkbox.setBackground(AppSettings.backgroundColor);
				}
				checkbox.setFont(AppSettings.textFont);
				checkbox.setForeground(AppSettings.textColor);
				return checkbox;
			}
		}
	}

	/**
	 * Builds the dialog and shows it. The main window stays disabled until close() or the transfer
	 * window's cancel listener enables it again.
	 */
	public BatchEditDialog(GUIMain parentFrame, ArrayList<Integer> selIds) {
		mainWindow = parentFrame;
		mainWindow.setEnabled(false);

		database = DatabaseFacade.getInstance();
		selectedIds = selIds;
		// 712 x 722 pixels: the minimum size, and the size used when no bounds were saved.
		final Dimension dim = new Dimension(720 - 8, 720 + 2);
		dialog = new JDialog(parentFrame);
		dialog.setTitle(titlePrefix + "Aktive Datenbank: " + AppSettings.activeDatabase);

		final JDialog dialog = this.dialog;
		final BatchEditDialog self = this;
		final JPanel panel = new JPanel(new BorderLayout());

		final JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 6));
		leftPanel.setPreferredSize(new Dimension(350, 490));
		final JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 6));
		rightPanel.setPreferredSize(new Dimension(350, 490));
		final JPanel bottomPanel = new JPanel();
		bottomPanel.setPreferredSize(new Dimension(700, 154));

		final JLabel oldValLabel = new JLabel("Alte Daten:");
		oldValLabel.setFont(AppSettings.headerFont);
		oldValLabel.setForeground(AppSettings.headerColor);
		oldValLabel.setPreferredSize(new Dimension(86, 20));

		infoRadio = new JRadioButton("Info-Filter");
		infoRadio.setFont(AppSettings.labelFont);
		infoRadio.setForeground(AppSettings.labelColor);
		infoRadio.setBackground(AppSettings.backgroundColor);
		infoRadio.setPreferredSize(new Dimension(100, 20));
		// Remembers the chosen left-hand mode in AppSettings for the next opening.
		infoRadio.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(final java.awt.event.ItemEvent evt) {
				AppSettings.infoFilterSelected = infoRadio.isSelected();
			}
		});
		filmRadio = new JRadioButton("Film-Auswahl");
		filmRadio.setFont(AppSettings.labelFont);
		filmRadio.setForeground(AppSettings.labelColor);
		filmRadio.setBackground(AppSettings.backgroundColor);
		filmRadio.setPreferredSize(new Dimension(120, 20));
		final ButtonGroup alteDaten = new ButtonGroup();
		alteDaten.add(filmRadio);
		alteDaten.add(infoRadio);
		filmRadio.setFocusable(false);
		infoRadio.setFocusable(false);

		// false builds the filter side, whose controls write whereValues rows; the set side is
		// built with true further down.
		final JPanel infoPanel = createDetailPanel(false);
		final JPanel moviePanel = createMoviePanel();
		final JPanel movieInfoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 15, 0));
		movieInfoPanel.setPreferredSize(new Dimension(350, 490));

		// Both panels are built once and swapped. The ButtonGroup deselects one radio when the
		// other is picked, and this listener decides by filmRadio's state, so a change of either
		// radio shows the matching panel.
		filmRadio.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(final java.awt.event.ItemEvent evt) {
				movieInfoPanel.removeAll();
				if (filmRadio.isSelected())
					movieInfoPanel.add(moviePanel);
				else
					movieInfoPanel.add(infoPanel);
				movieInfoPanel.repaint();
				movieInfoPanel.revalidate();
			}
		});

		final JLabel winFix2 = new JLabel();
		winFix2.setPreferredSize(new Dimension(14, 20));
		leftPanel.add(winFix2);
		leftPanel.add(oldValLabel);
		leftPanel.add(filmRadio);
		leftPanel.add(infoRadio);
		leftPanel.add(movieInfoPanel);

		// A non-empty preselection always opens the movie list; otherwise the last remembered mode
		// decides.
		if (selectedIds.size() > 0) {
			filmRadio.setSelected(true);
			movieInfoPanel.add(moviePanel);
		} else if (AppSettings.infoFilterSelected) {
			infoRadio.setSelected(true);
			movieInfoPanel.add(infoPanel);
		} else {
			filmRadio.setSelected(true);
			movieInfoPanel.add(moviePanel);
		}

		final JLabel winFix4 = new JLabel("");
		winFix4.setPreferredSize(new Dimension(14, 20));
		final JLabel newValLabel = new JLabel("Neue Daten:");
		newValLabel.setFont(AppSettings.headerFont);
		newValLabel.setForeground(AppSettings.headerColor);
		newValLabel.setPreferredSize(new Dimension(91, 20));
		final JLabel replaceLabel = new JLabel("Ersetzen in:");
		replaceLabel.setFont(AppSettings.labelFont);
		replaceLabel.setForeground(AppSettings.labelColor);
		replaceLabel.setPreferredSize(new Dimension(90, 20));

		rightPanel.add(winFix4);
		rightPanel.add(newValLabel);
		rightPanel.add(replaceLabel);
		backupCheck = new JCheckBox("Backup erstellen");
		// The box starts from AppSettings and each toggle writes back, so the choice carries over
		// to later openings.
		backupCheck.setSelected(AppSettings.createBackup);
		backupCheck.setPreferredSize(new Dimension(134, 20));
		backupCheck.setFont(AppSettings.labelFont);
		backupCheck.setForeground(AppSettings.labelColor);
		backupCheck.setFocusPainted(false);
		backupCheck.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(final java.awt.event.ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED)
					AppSettings.createBackup = true;
				else
					AppSettings.createBackup = false;
			}
		});

		rightPanel.add(backupCheck);
		final JPanel changeValPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 15, 0));
		// true builds the SET side, whose controls write setValues rows with the same slot numbers
		// as the filter side.
		changeValPanel.add(createDetailPanel(true));
		rightPanel.add(changeValPanel);

		bottomPanel.add(createUpdatePanel());

		final JPanel extraPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		extraPanel.setPreferredSize(new Dimension(690, 22));
		final JLabel winFix5 = new JLabel();
		winFix5.setPreferredSize(new Dimension(5, 20));
		extraPanel.add(winFix5);

		final BatchEditDialog selfRef = self;
		final JComboBox orCombo = CsvImportDialog.createComboBox(200, 20);
		orCombo.addItem("Felder mit \"ODER\" verkn\u00fcpfen");
		orCombo.addItem("Felder mit \"UND\" verkn\u00fcpfen");
		final JPanel fix1 = new JPanel();
		fix1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		fix1.setPreferredSize(new Dimension(200, 20));

		// Index 0 is the OR item. A call with pos 0 and an empty value only clears the unused row
		// 0 and rebuilds, so the new joiner takes effect at once.
		orCombo.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(final ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					final JComboBox cb = (JComboBox) evt.getSource();
					if (cb.getSelectedIndex() == 0)
						selfRef.orMode = true;
					else
						selfRef.orMode = false;
					updateSql(0, "", "", true);
				}
			}
		});
		fix1.add(orCombo);
		extraPanel.add(fix1);

		replaceCheck = new JCheckBox("Text ersetzen");
		replaceCheck.setSelected(AppSettings.replaceText);
		replaceCheck.setPreferredSize(new Dimension(122, 20));
		replaceCheck.setFont(AppSettings.labelFont);
		replaceCheck.setForeground(AppSettings.labelColor);
		replaceCheck.setFocusPainted(false);
		// The REPLACE and LIKE forms depend on this box, so the statement is rebuilt right away.
		replaceCheck.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(final java.awt.event.ItemEvent evt) {
				AppSettings.replaceText = replaceCheck.isSelected();
				updateSql(0, "", "", true);
			}
		});
		extraPanel.add(replaceCheck);

		// Disabled until updateSql produces a statement or a stored command is picked.
		updateButton = new ButtonFactory2().createButton("aktualisiere Datenbank", 221, 20, null, true);
		updateButton.setEnabled(false);
		updateButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				try {
					// Runs whatever sqlArea holds, which may be hand-edited and need not equal
					// sqlText.
					String updateSql = sqlArea.getText();
					int pos = updateSql.toLowerCase().indexOf("set ");
					// If 'set ' is missing, or found at position 0, the handler ends without a
					// message.
					if (pos <= 0)
						return;

					int sqlType = 0;
					int numUpdates = 0;
					String whereString = null;
					String infoText = null;

					pos = updateSql.toLowerCase().indexOf("where ");
					if (pos >= 0) {
						whereString = updateSql.substring(pos + 6);
						// Splitting the lower-cased text after WHERE on 'update ' gives more than
						// one piece when further UPDATE statements follow. For example, 'id = 1;
						// update t set ...' gives 2 pieces, and the message reports 2.
						numUpdates = whereString.toLowerCase().split("update ").length;
						if (numUpdates > 1) {
							sqlType = 1;
							infoText = "<html>Es werden " + String.format("%,d", numUpdates)
									+ " UPDATE-Befehle ausgeführt.";
						} else {
							// The epoch-millisecond stamp goes in just before the space that
							// precedes WHERE. For "...SET fsk = '12'", line break, "  WHERE id in
							// (3)", the result ends "...'12'", line break, " , edited = '<ms>'
							// WHERE id in (3)".
							updateSql = updateSql.substring(0, pos - 1) + ", edited = '"
									+ String.valueOf(new java.util.Date().getTime()) + "'" + updateSql.substring(pos - 1);
							// number of entries matched by the WHERE condition
							sqlType = database.getIdByKey(whereString);
							if (sqlType == 1)
								infoText = "<html>Es wird ein Eintrag aktualisiert.";
							else
								infoText = "<html>Es werden " + String.format("%,d", sqlType)
										+ " Eintr\u00E4ge aktualisiert.";
						}
					}
					// sqlType is 1 for a multi-statement text and the match count otherwise. Zero
					// means there is no WHERE or nothing matched, and the else branch handles it.
					if (sqlType > 0) {
						String errorText = "";
						if (backupCheck.isSelected())
							infoText += backupStandard;
						if (CsvImportDialog.showQuestionDialog(infoText + " Wollen Sie fortfahren?</html>", dialog,
								"Warnung", new javax.swing.ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadDialog + "info.gif"))) == JOptionPane.YES_OPTION) {
							dialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
							// backupDatabase returns the archive path, empty when no folder was
							// chosen, or throws. A throw skips the statement and lands in the
							// catch below.
							if (backupCheck.isSelected())
								errorText = backupDatabase();
							// The edited statement, including the added edited column, is passed
							// to database.deleteRecord.
							database.deleteRecord(updateSql);
							dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							if (errorText.isEmpty())
								CsvImportDialog.showInfo("<html>Das Update wurde erfolgreich ausgeführt. Das Programm muss,<br>um die Einstellungenzu übernehmen, neu gestartet werden.</html>");
							else
								CsvImportDialog.showInfo(speicherort + errorText + "\"erstellt.<br>" + neuStart + "</html>");
							// Reached only after a confirmed run; answering no leaves the dialog
							// open with the statement unchanged.
							mainWindow.saveAndClose(2, true);
						}
					} else {
						// pos holds the WHERE position here, so -1 means the text has no WHERE at
						// all.
						if (pos < 0) {
							CsvImportDialog.showInfo("Der UPDATE-Befehl muss eine WHERE-Bedingung enthalten!");
							return;
						}
						// Long conditions are cut to 100 characters plus '...' for the message.
						whereString = (whereString.length() <= 100) ? whereString
								: whereString.substring(0, 100) + "...";
						CsvImportDialog.showInfo("Zu dem Filter: \"" + whereString
								+ "\"\nkonnten keine Eintr\u00E4ge gefunden werden!");
					}
				} catch (Exception e) {
					// Any failure, including a throwing backup, ends here, and the wait cursor set
					// above is reset.
					CsvImportDialog.showErrorDialog("Update der Datenbank fehlgeschlagen", mainWindow, "Fehler",
							e.getStackTrace());
					dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					e.printStackTrace();
				}
			}
		});
		final BatchEditDialog self1 = self;
		extraPanel.add(updateButton);

		JButton cancelButton = new ButtonFactory2().createButton("abbrechen", 100, 20, null, true);
		cancelButton.setSelected(true);
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				self1.close();
			}
		});
		extraPanel.add(cancelButton);
		bottomPanel.add(extraPanel);

		panel.add(leftPanel, BorderLayout.WEST);
		panel.add(rightPanel, BorderLayout.EAST);
		panel.add(bottomPanel, BorderLayout.SOUTH);

		dialog.setContentPane(panel);
		// Closing by the title bar also goes through close(), so the bounds are saved and the main
		// window is re-enabled.
		dialog.addWindowListener(new WindowCloseAdapter());

		dialog.addComponentListener(new java.awt.event.ComponentAdapter() {
			public void componentResized(final java.awt.event.ComponentEvent evt) {
				int width = (int) dialog.getSize().getWidth();
				int height = (int) dialog.getSize().getHeight();
				// Clamps user resizing to 762 x 772, the same limit given to setMaximumSize; a
				// drag to 900 x 700 is set back to 762 x 700.
				if (width > 720 + 42 || height > 720 + 52) {
					width = (width > 720 + 42 ? 720 + 42 : width);
					height = (height > 720 + 52 ? 720 + 52 : height);
					dialog.setSize(new Dimension(width, height));
					dialog.repaint();
					dialog.revalidate();
				}
				super.componentResized(evt);
			}
		});
		dialog.pack();
		dialog.setMinimumSize(dim);
		dialog.setMaximumSize(new Dimension(720 + 42, 720 + 52));

		// Saved bounds use the 'x,y,w,h' form written by close(). If that rectangle is off screen,
		// the dialog is centered using dim but keeps the saved width and height; on a 1920 x 1080
		// screen the origin becomes (604, 179).
		if (AppSettings.getBatchDialogBounds().isEmpty()) {
			dialog.setBounds((AppSettings.screenWidth - dim.width) / 2, (AppSettings.screenHeight - dim.height) / 2,
					dim.width, dim.height);
			dialog.setPreferredSize(new Dimension(dim));
		} else {
			String dialogBounds[] = AppSettings.getBatchDialogBounds().split(",");
			if (AppUtils.isRectOnScreen(Integer.parseInt(dialogBounds[0]), Integer.parseInt(dialogBounds[1]),
					Integer.parseInt(dialogBounds[2]), Integer.parseInt(dialogBounds[3]))) {
				dialog.setBounds(new Rectangle(Integer.parseInt(dialogBounds[0]), Integer.parseInt(dialogBounds[1]),
						Integer.parseInt(dialogBounds[2]), Integer.parseInt(dialogBounds[3])));
			} else
				dialog.setBounds((AppSettings.screenWidth - dim.width) / 2, (AppSettings.screenHeight - dim.height) / 2,
						Integer.parseInt(dialogBounds[2]), Integer.parseInt(dialogBounds[3]));
		}

		dialog.setVisible(true);
		// Runs only after the panels exist, because updateSql uses updateButton and sqlArea. With
		// preselected IDs it fills where row 18, but no statement appears yet because no SET value
		// exists.
		selfRef.refreshSelection();
	}

	/**
	 * Routes the window-close button to close().
	 */
	final class WindowCloseAdapter extends java.awt.event.WindowAdapter {
		private BatchEditDialog owner = BatchEditDialog.this;

		public final void windowClosing(final WindowEvent evt) {
			owner.close();
		}
	}

	/**
	 * Stores the current bounds in the 'x,y,w,h' form the constructor parses, then enables and
	 * focuses the main window before disposing.
	 */
	public final void close() {
		final Rectangle rect = dialog.getBounds();
		AppSettings.setBatchDialogBounds(rect.x + "," + rect.y + "," + rect.width + "," + rect.height);
		mainWindow.setEnabled(true);
		mainWindow.requestFocus();
		dialog.dispose();
	}

	/**
	 * Shows the shared text popup on a middle or right click. The cast assumes the listener sits
	 * on a text component, which holds for every place it is added here.
	 */
	final class PopupMenuMouseAdapter extends java.awt.event.MouseAdapter {
		public final void mouseClicked(final java.awt.event.MouseEvent evt) {
			if (evt.getButton() == java.awt.event.MouseEvent.BUTTON2
					|| evt.getButton() == java.awt.event.MouseEvent.BUTTON3) {
				final JTextComponent field = (JTextComponent) evt.getComponent();
				final TextPopupMenu btnClickSelectAll = new TextPopupMenu(field);
				final JPopupMenu popupMenu = btnClickSelectAll.buildMenu(true);
				popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
			}
		}
	}

	// Stores a new value (setFields) or filter value and rebuilds the UPDATE statement
	private void updateSql(final int pos, final String field, String value, final boolean setFields) {
		// Fields in this list are always written as plain equality, never as REPLACE, LIKE or
		// LCASE.
		final java.util.List<String> valList = Arrays.asList("fsk", "filter", "farbe", "format3d", "medientyp",
				"edition", "tvnorm", "bildformat", "sprache", "cut", "indiziert", "anzahl", "gesehen", "uschutz",
				"awards");

		if (setFields) {
			// An empty value clears the row; this is how choosing the blank combo item or emptying
			// a text field removes a field from the statement.
			if (value.length() == 0) {
				setValues[pos][0] = null;
				setValues[pos][1] = null;
			} else {
				// For fsk and medientyp the item 'X' is turned into an empty string, so the row is
				// kept and writes field = ''.
				if (value.equals("X") && (field.equals("fsk") || field.equals("medientyp"))) {
					value = "";
				}
				setValues[pos][0] = field;
				// Single quotes are doubled for the SQL literal, so it's becomes it''s.
				setValues[pos][1] = value.replace("'", "''");
			}
		} else {
			if (value.length() == 0) {
				whereValues[pos][0] = null;
				whereValues[pos][1] = null;
			} else {
				if (value.equals("X") && (field.equals("fsk") || field.equals("medientyp"))) {
					value = "";
				}
				whereValues[pos][0] = field;
				whereValues[pos][1] = value.replace("'", "''");
			}
		}
		String newSql = "";
		// SET parts are joined by a comma and a line break. A field outside valList becomes
		// REPLACE(field, 'old', 'new') only when replaceCheck is on and the same WHERE row names
		// the same field with a non-empty value; comment rows 'gut' and 'sehr gut' give comment =
		// REPLACE(comment, 'gut', 'sehr gut').
		for (int i = 1; i < setValues.length; i++) {
			if (setValues[i][0] != null) {
				if (valList.contains(setValues[i][0]))
					newSql += (newSql.equals("") ? "" : ",\n    ") + setValues[i][0] + " = '" + setValues[i][1] + "'";
				else if (replaceCheck.isSelected() && whereValues[i][0] != null && !whereValues[i][1].equals("")
						&& setValues[i][0].equals(whereValues[i][0]))
					newSql += (newSql.equals("") ? ""
							: ",\n    ") + setValues[i][0] + " = REPLACE(" + setValues[i][0] + ", '"
									+ whereValues[i][1] + "', '" + setValues[i][1] + "')";
				else
					newSql += (newSql.equals("") ? "" : ",\n    ") + setValues[i][0] + " = '" + setValues[i][1] + "'";
			}
		}
		String whereSql = "";
		// The id row becomes 'id in (...)' with the value inserted as typed. Other non-list fields
		// are compared without regard to case through LCASE and a lower-cased value; in the paired
		// replace case they use LIKE '%old%', so only rows containing the text change.
		for (int i = 1; i < whereValues.length; i++) {
			if (whereValues[i][0] != null) {
				if (whereValues[i][0].equals("id"))
					whereSql += (whereSql.equals("") ? "" : (orMode ? " OR\n    " : " AND\n    ")) + "id in ("
							+ whereValues[i][1] + ")";
				else if (valList.contains(whereValues[i][0]))
					whereSql += (whereSql.equals("") ? "" : (orMode ? " OR\n    " : " AND\n    "))
							+ whereValues[i][0] + " = '" + whereValues[i][1] + "'";
				else if (replaceCheck.isSelected() && !whereValues[i][1].equals("") && setValues[i][0] != null
						&& whereValues[i][0].equals(setValues[i][0]))
					whereSql += (whereSql.equals("") ? "" : (orMode ? " OR\n    " : " AND\n    "))
							+ whereValues[i][0] + " LIKE '%" + whereValues[i][1] + "%'";
				else
					whereSql += (whereSql.equals("") ? ""
							: (orMode ? " OR\n    " : " AND\n    ")) + "LCASE(" + whereValues[i][0] + ") = '"
									+ whereValues[i][1].toLowerCase() + "'";
			}
		}

		// Without any SET part there is no statement, and the run button is disabled.
		if (newSql.equals("")) {
			sqlText = "";
			updateButton.setEnabled(false);
		} else {
			sqlText = "UPDATE " + AppSettings.activeDatabase + "\n  SET " + newSql;
			// With SET parts but no filter, the WHERE compares the first SET field with an empty
			// string. newSql "fsk = '12'" yields WHERE fsk = '', so only rows where that field is
			// empty match.
			if (whereSql.equals(""))
				sqlText += "\n  WHERE " + newSql.substring(0, newSql.indexOf(" ")) + " = ''";
			else
				sqlText += "\n  WHERE " + whereSql;
			updateButton.setEnabled(true);
		}
		if (autoSql == true)
			sqlArea.setText(sqlText);
	}

	/**
	 * Zips the database files into a timestamped archive and returns its path. Returns "" when no
	 * folder is chosen. A failing step reopens the connection and throws an unchecked exception.
	 */
	final String backupDatabase() {
		String backupTo = "";
		String backupPath = "";
		// An existing configured backup folder is used directly. Otherwise the user picks one, and
		// a choice that differs from the stored path is saved as the new backup folder.
		if (AppSettings.getBackupDir() == null || !AppSettings.getBackupDir().isDirectory()) {
			File currentPath = AppSettings.getBackupPath();
			File selectedPath = CsvImportDialog.chooseFile(mainWindow, currentPath,
					"Pfad f\u00FCr das " + AppSettings.backupNames[1] + "-Backup ausw\u00E4hlen", "", false,
					JFileChooser.DIRECTORIES_ONLY);
			if (selectedPath != null) {
				if (currentPath == null || !selectedPath.getAbsolutePath().equals(currentPath.getAbsolutePath()))
					AppSettings.setBackupDir(selectedPath.getAbsolutePath());
				// backupPath takes the string AppUtils.ensureParentDirectory returns for the
				// chosen folder. Cancelling the chooser leaves it empty, so no archive is written
				// and an empty string is returned.
				backupPath = AppUtils.ensureParentDirectory(selectedPath);
			}
		} else
			backupPath = AppSettings.getBackupPath().toString();

		if (!backupPath.equals("")) {
			ZipOutputStream zipOut = null;
			try {
				// The database is closed before its files are read. A new connection is opened
				// afterwards, both on success and in the catch.
				DatabaseFacade.closeDatabase();
				String dateString = new SimpleDateFormat("yyyy-MM-dd-HH-mm").format(new java.util.Date());
				// The archive name joins the folder and the platform separator with a
				// minute-precision timestamp, a fixed label, AppSettings.version and the
				// configured extension.
				if (AppSettings.isWindows)
					backupTo = backupPath + "\\" + dateString + "-MyMDb-CE_" + AppSettings.version
							+ AppSettings.backupExtensions[1];
				else
					backupTo = backupPath + "/" + dateString + "-MyMDb-CE_" + AppSettings.version
							+ AppSettings.backupExtensions[1];
				ArrayList<File> filesList = new ArrayList<File>();

				// Collects the data-directory entries whose names start with the fixed prefix;
				// add(0, ...) reverses the listing order. Paths are built as dataDir + name, so
				// dataDir must end with a separator. If dataDir is not a readable directory,
				// listFiles returns null, the loop throws, and the catch turns that into an
				// unchecked exception.
				for (File backupFiles : new File(AppSettings.dataDir).listFiles()) {
					if (backupFiles.getName().startsWith("norlavan"))
						filesList.add(0, new File(AppSettings.dataDir + backupFiles.getName()));
				}
				zipOut = new ZipOutputStream(new FileOutputStream(backupTo));
				zipOut.setLevel(Deflater.BEST_COMPRESSION);
				zipOut.setMethod(ZipOutputStream.DEFLATED);

				for (int i = 0; i < filesList.size(); i++) {
					// Each file is stored under its full path with its modification time, read
					// whole into a buffer sized from its length.
					ZipEntry ze = new ZipEntry(filesList.get(i).getPath());
					ze.setTime(filesList.get(i).lastModified());
					int len = (int) filesList.get(i).length();
					FileInputStream fis = new FileInputStream(filesList.get(i));
					byte[] buf = new byte[len];
					fis.read(buf, 0, len);
					fis.close();
					zipOut.putNextEntry(ze);
					zipOut.write(buf, 0, len);
					zipOut.closeEntry();
				}
				zipOut.close();
				zipOut = null;
				// Opens a new HSQLDB connection at dataDir + dbName and stores it in
				// DatabaseUtil.connection.
				DatabaseUtil.connection = DriverManager.getConnection(
						"jdbc:hsqldb:" + AppSettings.dataDir + DatabaseUtil.dbName, "sa", "");
			} catch (Exception e) {
				// a partly written archive is closed and removed
				if (zipOut != null) {
					IOUtils.closeQuietly(zipOut);
					new File(backupTo).delete();
				}
				// backupTo is cleared. After a reconnect attempt, whose own failure is only
				// printed, the original error is rethrown unchecked; the update button handler and
				// BatchActionListener catch it and report it.
				backupTo = "";
				e.printStackTrace();
				try {
					DatabaseUtil.connection = DriverManager.getConnection(
							"jdbc:hsqldb:" + AppSettings.dataDir + DatabaseUtil.dbName, "sa", "");
				} catch (Exception reconnect) {
					reconnect.printStackTrace();
				}
				throw new RuntimeException(e);
			}
		}
		return backupTo;
	}

	/**
	 * Orders checkboxes numerically by the movie number stored in their name, so 10 follows 9.
	 */
	final class IdComparator implements java.util.Comparator

	{
		public final int compare(final Object obj1, final Object obj2) {
			JCheckBox a = (JCheckBox) obj1;
			JCheckBox b = (JCheckBox) obj2;
			JCheckBox cb1 = (JCheckBox) a;
			JCheckBox cb2 = (JCheckBox) b;
			return Integer.valueOf(cb1.getName()).compareTo(Integer.valueOf(cb2.getName()));
		}
	}

	/**
	 * Orders by checkbox text with String.compareTo, which is case-sensitive and goes by UTF-16
	 * code, so 'Zorro' sorts before 'alien'.
	 */
	final class TitleComparator implements java.util.Comparator {
		public final int compare(final Object obj1, final Object obj2) {
			JCheckBox a = (JCheckBox) obj1;
			JCheckBox b = (JCheckBox) obj2;
			JCheckBox cb1 = (JCheckBox) a;
			JCheckBox cb2 = (JCheckBox) b;
			return cb1.getText().compareTo(cb2.getText());
		}
	}

	/**
	 * Adds 100000 for checked and 200000 for unchecked boxes to the movie number. Checked 42 gives
	 * 100042 and sorts before unchecked 3 at 200003. The grouping holds while movie numbers stay
	 * below 100000.
	 */
	final class SelectedFirstIdComparator implements java.util.Comparator {
		public final int compare(final Object obj1, final Object obj2) {
			JCheckBox a = (JCheckBox) obj1;
			JCheckBox b = (JCheckBox) obj2;
			JCheckBox cb1 = (JCheckBox) a;
			JCheckBox cb2 = (JCheckBox) b;
			Integer cb1Val = Integer.valueOf(Integer.valueOf(cb1.isSelected() ? 1 : 2) * 100000)
					+ Integer.valueOf(cb1.getName());
			Integer cb2Val = Integer.valueOf(Integer.valueOf(cb2.isSelected() ? 1 : 2) * 100000)
					+ Integer.valueOf(cb2.getName());
			return cb1Val.compareTo(cb2Val);
		}
	}

	/**
	 * Checked boxes get a leading space and unchecked ones 'zz'. A space sorts below 'z', so every
	 * checked box comes first and each group keeps text order: ' Zorro' comes before 'zzAlien'.
	 */
	final class SelectedFirstTitleComparator implements java.util.Comparator {
		public final int compare(final Object obj1, final Object obj2) {
			JCheckBox a = (JCheckBox) obj1;
			JCheckBox b = (JCheckBox) obj2;
			JCheckBox cb1 = (JCheckBox) a;
			JCheckBox cb2 = (JCheckBox) b;
			String first = (cb1.isSelected() ? " " : "zz") + cb1.getText();
			String second = (cb2.isSelected() ? " " : "zz") + cb2.getText();
			return first.compareTo(second);
		}
	}

	/**
	 * Rebuilds where row 18 from selectedIds: [3, 7] becomes '3, 7' once the leading ', ' is cut
	 * off, giving id in (3, 7). An empty list passes an empty value and clears the row. The info
	 * field on the filter side writes the same row, so whichever changes last wins.
	 */
	final void refreshSelection() {
		StringBuilder selMoviesText = new StringBuilder();
		for (Integer idValue : selectedIds) {
			selMoviesText.append(", ");
			selMoviesText.append(idValue.toString());
		}
		updateSql(18, "id", selMoviesText.toString().equals("") ? "" : selMoviesText.toString().substring(2), false);
	}

	/**
	 * Builds the movie checklist with its sort and selection controls and the four transfer
	 * buttons.
	 */
	private JPanel createMoviePanel() {
		final BatchEditDialog self = this;

		final String[] queryFields = { "id", "titel", "erscheinungsjahr" };
		// Loaded once per panel. The loop reads keys 1 to size(), so the result is expected to be
		// keyed by consecutive numbers from 1.
		final HashMap<Integer, HashMap<String, String>> movies = DatabaseFacade.queryMovies(queryFields);

		JScrollPane movieScroller = new JScrollPane();
		movieScroller.setPreferredSize(new Dimension(320, 410));
		movieScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		movieScroller.getVerticalScrollBar().setUnitIncrement(10);
		final CheckBoxListModel checkBoxModel = new CheckBoxListModel();
		idWidth = String.valueOf(movies.size()).length();

		for (int i = 1; i <= movies.size(); ++i) {
			String id = StringUtils.leftPad(String.valueOf(i), idWidth, " ") + ". ";
			String title = movies.get(i).get("titel").trim();
			final String jahr = movies.get(i).get("erscheinungsjahr").trim();

			// moves a leading article to the end of the title
			if (AppSettings.moveArticles && title.indexOf(" ") >= 0
					&& AppSettings.articles.contains(title.substring(0, title.indexOf(" ")).toLowerCase())
					&& !title.substring(title.indexOf(" ") + 1, title.indexOf(" ") + 2).matches("[a-z]")) {
				// Applies only when the first word is in AppSettings.articles and the next word
				// does not start with a lowercase a-z; 'The Matrix' becomes 'Matrix, The'.
				title = title.substring(title.indexOf(" ") + 1) + ", " + title.substring(0, title.indexOf(" "));
			}
			// The number prefix is left out while sorting by title; the tooltip always carries it,
			// with the padding removed.
			final JCheckBox checkBox = new JCheckBox((AppSettings.sortField.equals("Titel") ? "" : id) + title + " (" + jahr + ")");
			// The name holds the movie number, which the comparators, the sort combo and
			// MovieItemListener parse back.
			checkBox.setName(String.valueOf(i));
			// Preselection happens before the item listener is added further down, so these boxes
			// do not add their IDs to selectedIds a second time.
			if (selectedIds.contains(i))
				checkBox.setSelected(true);
			checkBox.setFont(AppSettings.textFont);
			checkBox.setForeground(AppSettings.textColor);
			checkBox.setPreferredSize(new Dimension(300, 17));
			checkBox.setToolTipText(id.replaceAll("^\\s+", "") + title + " (" + jahr + ")");

			checkBox.addItemListener(new MovieItemListener(self));
			checkBoxModel.boxes.add(checkBox);
		}
		// Sorted once, by the remembered field and selected-first setting, before display.
		movieList = new CheckBoxList();
		movieList.setModel(checkBoxModel);
		((CheckBoxListModel) movieList.getModel()).sort(AppSettings.sortField, AppSettings.selectedFirst);
		movieScroller.setViewportView(movieList);

		JPanel moviePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 4));
		moviePanel.setPreferredSize(new Dimension(320, 490));
		moviePanel.add(movieScroller);
		movieList.setSelectedIndex(0);
		// Both counts use grouping separators, as in 3 von 1,234.
		countLabel = new JLabel(String.format("%,d", selectedIds.size()) + " von " + String.format("%,d", movies.size()));
		countLabel.setFont(AppSettings.headerFont);
		countLabel.setForeground(AppSettings.headerColor);
		countLabel.setPreferredSize(new Dimension(135, 20));
		final JLabel sortLabel = new JLabel("Sortierung nach:");
		sortLabel.setFont(AppSettings.labelFont);
		sortLabel.setForeground(AppSettings.labelColor);
		sortLabel.setPreferredSize(new Dimension(114, 20));
		sortCombo = CsvImportDialog.createComboBox(63, 20);
		sortCombo.addItem(AppSettings.fieldLabels.get("id"));
		sortCombo.addItem("Titel");
		sortCombo.setSelectedItem(AppSettings.sortField);
		sortCombo.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(final ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					// The new field is stored, then every box's text is converted. Switching to
					// 'Titel' drops the first idWidth + 2 characters (number, dot and space);
					// switching back prepends the padded number from the box name. SELECTED fires
					// only on a real change, so each conversion meets text in the other form.
					AppSettings.sortField = evt.getItem().toString();
					int count = movieList.getModel().getSize();
					if (AppSettings.sortField.equals("Titel")) {
						for (int i = 0; i < count; i++) {
							JCheckBox box = (JCheckBox) movieList.getModel().getElementAt(i);
							box.setText(box.getText().substring(idWidth + 2));
						}
					} else {
						for (int i = 0; i < count; i++) {
							JCheckBox box = (JCheckBox) movieList.getModel().getElementAt(i);
							box.setText(
									StringUtils.leftPad(box.getName(), idWidth, " ") + ". " + box.getText());
						}
					}
					((CheckBoxListModel) movieList.getModel()).sort(evt.getItem().toString(),
							selectedFirstCheck.isSelected());
				}
			}
		});
		final JCheckBox selectAllCheck = new JCheckBox("alle ausw\u00E4hlen");
		selectAllCheck.setFont(AppSettings.labelFont);
		selectAllCheck.setForeground(AppSettings.labelColor);
		selectAllCheck.setPreferredSize(new Dimension(136, 20));
		selectAllCheck.setFocusable(false);
		// setSelected fires a box's MovieItemListener only when its state changes. Selecting all
		// therefore adds each unchecked ID once and rebuilds the id condition once per changed
		// box.
		selectAllCheck.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(final java.awt.event.ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					selectAllCheck.setText("alle abw\u00E4hlen");
					CheckBoxList listBox = movieList;
					JCheckBox movieCheck;
					int count = listBox.getModel().getSize();
					for (int i = 0; i < count; i++) {
						movieCheck = (JCheckBox) listBox.getModel().getElementAt(i);
						movieCheck.setSelected(true);
					}
					listBox.repaint();
				} else {
					selectAllCheck.setText("alle ausw\u00E4hlen");
					CheckBoxList listBox = movieList;
					JCheckBox movieCheck;
					int count = listBox.getModel().getSize();
					for (int i = 0; i < count; i++) {
						movieCheck = (JCheckBox) listBox.getModel().getElementAt(i);
						movieCheck.setSelected(false);
					}
					listBox.repaint();
				}
			}
		});
		selectedFirstCheck = new JCheckBox("ausgew\u00E4hlte Filme oben");
		selectedFirstCheck.setSelected(AppSettings.selectedFirst);
		selectedFirstCheck.setFont(AppSettings.labelFont);
		selectedFirstCheck.setForeground(AppSettings.labelColor);
		selectedFirstCheck.setPreferredSize(new Dimension(183, 20));
		selectedFirstCheck.setFocusable(false);
		// Stores the setting and re-sorts by the current sort field.
		selectedFirstCheck.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(final java.awt.event.ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					AppSettings.selectedFirst = true;
					((CheckBoxListModel) movieList.getModel()).sort(sortCombo.getSelectedItem().toString(),
							true);
				} else {
					AppSettings.selectedFirst = false;
					((CheckBoxListModel) movieList.getModel()).sort(sortCombo.getSelectedItem().toString(),
							false);
				}
			}
		});

		JLabel winFix = new JLabel();
		winFix.setPreferredSize(new Dimension(1, 20));
		moviePanel.add(winFix);
		moviePanel.add(selectAllCheck);
		moviePanel.add(selectedFirstCheck);
		winFix = new JLabel();
		winFix.setPreferredSize(new Dimension(7, 20));
		moviePanel.add(winFix);
		moviePanel.add(countLabel);
		moviePanel.add(sortLabel);
		moviePanel.add(sortCombo);

		JButton multiCopyButton = new ButtonFactory2().createButton("duplizieren", 79, 20, null, true);
		multiCopyButton.setSelected(true);
		multiCopyButton.addActionListener(new java.awt.event.ActionListener() {
			// Mode 0, duplicate: the target combo holds only the active database. The transfer
			// window is modal, so setVisible blocks until the run or cancel listener disposes it.
			// An empty selection only shows a notice.
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				String actionName = "Duplizieren";
				int modeValue = 0;
				int selCount = selectedIds.size();
				String actionText = "<html>Wollen Sie " + (selCount == 1 ? "den Film"
						: "die " + String.format("%,d", selCount) + " Filme") + " in der<br>"
						+ "aktuellen Datenbank " + actionName.toLowerCase() + "?</html>";
				JComboBox<String> dbCombo = CsvImportDialog.createComboBox(220, 20);

				if (selCount > 0) {
					// Modes 1 and 2 need another table to exist; modes 0 and 3 always target the
					// active database.
					if (modeValue == 0 || modeValue == 3 || AppState.tableNames.size() > 1
							&& (modeValue == 1 || modeValue == 2)) {
						if (modeValue == 0 || modeValue == 3)
							dbCombo.addItem(AppSettings.activeDatabase);
						else {
							actionText = "<html>Wollen Sie " + (selCount == 1 ? "den Film"
									: "die " + String.format("%,d", selCount) + " Filme") + " in die<br>"
									+ "folgende Datenbank " + actionName.toLowerCase() + ":</html>";
							for (int i = 0; i < AppState.tableNames.size(); i++)
								if (!AppState.tableNames.get(i).equals(AppSettings.activeDatabase))
									dbCombo.addItem(AppState.tableNames.get(i));
						}
					} else {
						CsvImportDialog.showInfo(
								"Es gibt keine weitere Datenbank zum \"" + actionName + "\"!");
						return;
					}

					JProgressBar progressBar = new JProgressBar();
					// One step per movie, doubled for mode 2 because the move's removal pass also
					// advances the bar; 5 movies give 10 for a move and 5 otherwise.
					progressBar.setMaximum(selCount + (modeValue == 2 ? selCount : 0));
					progressBar.setPreferredSize(new Dimension(220, 20));
					progressBar.setBackground(AppSettings.progressBackground);
					progressBar.setStringPainted(true);
					JDialog dbDialog = new JDialog(dialog, true);

					JButton runButton = new ButtonFactory2().createButton(actionName.toLowerCase(), 108, 20,
							null, true);
					// The run starts on mouse release through BatchActionListener, which gets this
					// dialog, the target combo and the modal window.
					runButton.addMouseListener(new BatchActionListener(
							BatchEditDialog.this, dbCombo, actionName, modeValue, progressBar, dbDialog));

					JButton cancelBtn = new ButtonFactory2().createButton("abbrechen", 108, 20, null, true);
					cancelBtn.addMouseListener(new CancelMouseListener(BatchEditDialog.this, dbDialog));

					final JLabel dbLabel = new JLabel(actionText);
					dbLabel.setFont(AppSettings.labelFont);
					dbLabel.setForeground(AppSettings.labelColor);
					final JPanel descPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
					descPanel.setPreferredSize(new Dimension(220, 30));
					descPanel.add(dbLabel);

					final JPanel comboPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
					comboPanel.add(dbCombo);

					final JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
					btnPanel.add(runButton);
					btnPanel.add(cancelBtn);

					final JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 7));
					panel.setPreferredSize(new Dimension(220, 160));
					panel.add(descPanel);
					panel.add(comboPanel);
					panel.add(progressBar);
					panel.add(btnPanel);
					final Dimension dim = new Dimension(250, 170);

					// The title notes when a backup will be made.
					String transferMode = actionName.toLowerCase() + (backupCheck.isSelected() ? " (mit Backup)" : "");
					dbDialog.setTitle("Filme " + transferMode);
					dbDialog.setContentPane(panel);
					dbDialog.setPreferredSize(dim);

					// The resize listener together with the minimum and maximum sizes fixes the
					// window at 250 x 170, centered on the screen.
					dbDialog.addComponentListener(new DialogResizeListener(BatchEditDialog.this, dbDialog, dim));
					dbDialog.pack();
					dbDialog.setMinimumSize(dim);
					dbDialog.setMaximumSize(dim);

					dbDialog.setBounds((AppSettings.screenWidth - 250) / 2, (AppSettings.screenHeight - 170) / 2, 250,
							170);
					dbDialog.setVisible(true);

				} else {
					CsvImportDialog.showInfo("Es wurde kein Film zum \"" + actionName + "\" ausgew\u00E4hlt!");
				}
			}
		});

		JButton multiCopyToButton = new ButtonFactory2().createButton("kopieren", 79, 20, null, true);
		multiCopyToButton.setSelected(true);
		multiCopyToButton.addActionListener(new java.awt.event.ActionListener() {
			// Mode 1, copy: the combo lists every table except the active one, and with only one
			// table the action stops with a notice.
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				String actionName = "Kopieren";
				int modeValue = 1;
				int selCount = selectedIds.size();
				String actionText = "<html>Wollen Sie " + (selCount == 1 ? "den Film"
						: "die " + String.format("%,d", selCount) + " Filme") + " in der<br>"
						+ "aktuellen Datenbank " + actionName.toLowerCase() + "?</html>";
				JComboBox<String> dbCombo = CsvImportDialog.createComboBox(220, 20);

				if (selCount > 0) {
					if (modeValue == 0 || modeValue == 3 || AppState.tableNames.size() > 1
							&& (modeValue == 1 || modeValue == 2)) {
						if (modeValue == 0 || modeValue == 3)
							dbCombo.addItem(AppSettings.activeDatabase);
						else {
							actionText = "<html>Wollen Sie " + (selCount == 1 ? "den Film"
									: "die " + String.format("%,d", selCount) + " Filme") + " in die<br>"
									+ "folgende Datenbank " + actionName.toLowerCase() + ":</html>";
							for (int i = 0; i < AppState.tableNames.size(); i++)
								if (!AppState.tableNames.get(i).equals(AppSettings.activeDatabase))
									dbCombo.addItem(AppState.tableNames.get(i));
						}
					} else {
						CsvImportDialog.showInfo(
								"Es gibt keine weitere Datenbank zum \"" + actionName + "\"!");
						return;
					}

					JProgressBar progressBar = new JProgressBar();
					progressBar.setMaximum(selCount + (modeValue == 2 ? selCount : 0));
					progressBar.setPreferredSize(new Dimension(220, 20));
					progressBar.setBackground(AppSettings.progressBackground);
					progressBar.setStringPainted(true);
					JDialog dbDialog = new JDialog(dialog, true);

					JButton runButton = new ButtonFactory2().createButton(actionName.toLowerCase(), 108, 20,
							null, true);
					runButton.addMouseListener(new BatchActionListener(
							BatchEditDialog.this, dbCombo, actionName, modeValue, progressBar, dbDialog));

					JButton cancelBtn = new ButtonFactory2().createButton("abbrechen", 108, 20, null, true);
					cancelBtn.addMouseListener(new CancelMouseListener(BatchEditDialog.this, dbDialog));

					final JLabel dbLabel = new JLabel(actionText);
					dbLabel.setFont(AppSettings.labelFont);
					dbLabel.setForeground(AppSettings.labelColor);
					final JPanel descPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
					descPanel.setPreferredSize(new Dimension(220, 30));
					descPanel.add(dbLabel);

					final JPanel comboPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
					comboPanel.add(dbCombo);

					final JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
					btnPanel.add(runButton);
					btnPanel.add(cancelBtn);

					final JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 7));
					panel.setPreferredSize(new Dimension(220, 160));
					panel.add(descPanel);
					panel.add(comboPanel);
					panel.add(progressBar);
					panel.add(btnPanel);
					final Dimension dim = new Dimension(250, 170);

					String transferMode = actionName.toLowerCase() + (backupCheck.isSelected() ? " (mit Backup)" : "");
					dbDialog.setTitle("Filme " + transferMode);
					dbDialog.setContentPane(panel);
					dbDialog.setPreferredSize(dim);

					dbDialog.addComponentListener(new DialogResizeListener(BatchEditDialog.this, dbDialog, dim));
					dbDialog.pack();
					dbDialog.setMinimumSize(dim);
					dbDialog.setMaximumSize(dim);

					dbDialog.setBounds((AppSettings.screenWidth - 250) / 2, (AppSettings.screenHeight - 170) / 2, 250,
							170);
					dbDialog.setVisible(true);
				} else {
					CsvImportDialog.showInfo("Es wurde kein Film zum \"" + actionName + "\" ausgew\u00E4hlt!");
				}
			}
		});

		JButton multiMoveButton = new ButtonFactory2().createButton("verschieben", 90, 20, null, true);
		multiMoveButton.setSelected(true);
		multiMoveButton.addActionListener(new java.awt.event.ActionListener() {
			// Mode 2, move: same target list as copy. BatchActionListener copies every movie first
			// and removes the sources only when all copies succeeded.
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				String actionName = "Verschieben";
				int modeValue = 2;
				int selCount = selectedIds.size();
				String actionText = "<html>Wollen Sie " + (selCount == 1 ? "den Film"
						: "die " + String.format("%,d", selCount) + " Filme") + " in der<br>"
						+ "aktuellen Datenbank " + actionName.toLowerCase() + "?</html>";
				JComboBox<String> dbCombo = CsvImportDialog.createComboBox(220, 20);

				if (selCount > 0) {
					if (modeValue == 0 || modeValue == 3 || AppState.tableNames.size() > 1
							&& (modeValue == 1 || modeValue == 2)) {
						if (modeValue == 0 || modeValue == 3)
							dbCombo.addItem(AppSettings.activeDatabase);
						else {
							actionText = "<html>Wollen Sie " + (selCount == 1 ? "den Film"
									: "die " + String.format("%,d", selCount) + " Filme") + " in die<br>"
									+ "folgende Datenbank " + actionName.toLowerCase() + ":</html>";
							for (int i = 0; i < AppState.tableNames.size(); i++)
								if (!AppState.tableNames.get(i).equals(AppSettings.activeDatabase))
									dbCombo.addItem(AppState.tableNames.get(i));
						}
					} else {
						CsvImportDialog.showInfo(
								"Es gibt keine weitere Datenbank zum \"" + actionName + "\"!");
						return;
					}

					JProgressBar progressBar = new JProgressBar();
					progressBar.setMaximum(selCount + (modeValue == 2 ? selCount : 0));
					progressBar.setPreferredSize(new Dimension(220, 20));
					progressBar.setBackground(AppSettings.progressBackground);
					progressBar.setStringPainted(true);
					JDialog dbDialog = new JDialog(dialog, true);

					JButton runButton = new ButtonFactory2().createButton(actionName.toLowerCase(), 108, 20,
							null, true);
					runButton.addMouseListener(new BatchActionListener(
							BatchEditDialog.this, dbCombo, actionName, modeValue, progressBar, dbDialog));

					JButton cancelBtn = new ButtonFactory2().createButton("abbrechen", 108, 20, null, true);
					cancelBtn.addMouseListener(new CancelMouseListener(BatchEditDialog.this, dbDialog));

					final JLabel dbLabel = new JLabel(actionText);
					dbLabel.setFont(AppSettings.labelFont);
					dbLabel.setForeground(AppSettings.labelColor);
					final JPanel descPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
					descPanel.setPreferredSize(new Dimension(220, 30));
					descPanel.add(dbLabel);

					final JPanel comboPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
					comboPanel.add(dbCombo);

					final JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
					btnPanel.add(runButton);
					btnPanel.add(cancelBtn);

					final JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 7));
					panel.setPreferredSize(new Dimension(220, 160));
					panel.add(descPanel);
					panel.add(comboPanel);
					panel.add(progressBar);
					panel.add(btnPanel);
					final Dimension dim = new Dimension(250, 170);

					String transferMode = actionName.toLowerCase() + (backupCheck.isSelected() ? " (mit Backup)" : "");
					dbDialog.setTitle("Filme " + transferMode);
					dbDialog.setContentPane(panel);
					dbDialog.setPreferredSize(dim);

					dbDialog.addComponentListener(new DialogResizeListener(BatchEditDialog.this, dbDialog, dim));
					dbDialog.pack();
					dbDialog.setMinimumSize(dim);
					dbDialog.setMaximumSize(dim);

					dbDialog.setBounds((AppSettings.screenWidth - 250) / 2, (AppSettings.screenHeight - 170) / 2, 250,
							170);
					dbDialog.setVisible(true);
				} else {
					CsvImportDialog.showInfo("Es wurde kein Film zum \"" + actionName + "\" ausgew\u00E4hlt!");
				}
			}
		});

		JButton multiDeleteButton = new ButtonFactory2().createButton("l\u00F6schen", 63, 20, null, true);
		multiDeleteButton.setSelected(true);
		multiDeleteButton.addActionListener(new java.awt.event.ActionListener() {
			// Mode 3, delete: the combo holds only the active database. BatchActionListener skips
			// the copy pass and runs only the removal pass.
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				String actionName = "L\u00F6schen";
				int modeValue = 3;
				int selCount = selectedIds.size();
				String actionText = "<html>Wollen Sie " + (selCount == 1 ? "den Film"
						: "die " + String.format("%,d", selCount) + " Filme") + " in der<br>"
						+ "aktuellen Datenbank " + actionName.toLowerCase() + "?</html>";
				JComboBox<String> dbCombo = CsvImportDialog.createComboBox(220, 20);

				if (selCount > 0) {
					if (modeValue == 0 || modeValue == 3 || AppState.tableNames.size() > 1
							&& (modeValue == 1 || modeValue == 2)) {
						if (modeValue == 0 || modeValue == 3)
							dbCombo.addItem(AppSettings.activeDatabase);
						else {
							actionText = "<html>Wollen Sie " + (selCount == 1 ? "den Film"
									: "die " + String.format("%,d", selCount) + " Filme") + " in die<br>"
									+ "folgende Datenbank " + actionName.toLowerCase() + ":</html>";
							for (int i = 0; i < AppState.tableNames.size(); i++)
								if (!AppState.tableNames.get(i).equals(AppSettings.activeDatabase))
									dbCombo.addItem(AppState.tableNames.get(i));
						}
					} else {
						CsvImportDialog.showInfo(
								"Es gibt keine weitere Datenbank zum \"" + actionName + "\"!");
						return;
					}

					JProgressBar progressBar = new JProgressBar();
					progressBar.setMaximum(selCount + (modeValue == 2 ? selCount : 0));
					progressBar.setPreferredSize(new Dimension(220, 20));
					progressBar.setBackground(AppSettings.progressBackground);
					progressBar.setStringPainted(true);
					JDialog dbDialog = new JDialog(dialog, true);

					JButton runButton = new ButtonFactory2().createButton(actionName.toLowerCase(), 108, 20,
							null, true);
					runButton.addMouseListener(new BatchActionListener(
							BatchEditDialog.this, dbCombo, actionName, modeValue, progressBar, dbDialog));

					JButton cancelBtn = new ButtonFactory2().createButton("abbrechen", 108, 20, null, true);
					cancelBtn.addMouseListener(new CancelMouseListener(BatchEditDialog.this, dbDialog));

					final JLabel dbLabel = new JLabel(actionText);
					dbLabel.setFont(AppSettings.labelFont);
					dbLabel.setForeground(AppSettings.labelColor);
					final JPanel descPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
					descPanel.setPreferredSize(new Dimension(220, 30));
					descPanel.add(dbLabel);

					final JPanel comboPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
					comboPanel.add(dbCombo);

					final JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
					btnPanel.add(runButton);
					btnPanel.add(cancelBtn);

					final JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 7));
					panel.setPreferredSize(new Dimension(220, 160));
					panel.add(descPanel);
					panel.add(comboPanel);
					panel.add(progressBar);
					panel.add(btnPanel);
					final Dimension dim = new Dimension(250, 170);

					String transferMode = actionName.toLowerCase() + (backupCheck.isSelected() ? " (mit Backup)" : "");
					dbDialog.setTitle("Filme " + transferMode);
					dbDialog.setContentPane(panel);
					dbDialog.setPreferredSize(dim);

					dbDialog.addComponentListener(new DialogResizeListener(BatchEditDialog.this, dbDialog, dim));
					dbDialog.pack();
					dbDialog.setMinimumSize(dim);
					dbDialog.setMaximumSize(dim);

					dbDialog.setBounds((AppSettings.screenWidth - 250) / 2, (AppSettings.screenHeight - 170) / 2, 250,
							170);
					dbDialog.setVisible(true);

				} else {
					CsvImportDialog.showInfo("Es wurde kein Film zum \"" + actionName + "\" ausgew\u00E4hlt!");
				}
			}
		});
		final JPanel filmButtons = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		filmButtons.add(multiCopyButton);
		filmButtons.add(multiCopyToButton);
		filmButtons.add(multiMoveButton);
		filmButtons.add(multiDeleteButton);
		moviePanel.add(filmButtons);

		return moviePanel;
	}

	/**
	 * Builds one column of field controls. With setPanel true every control writes setValues rows,
	 * with false whereValues rows. Both sides use the same slot numbers, so the replace pairing in
	 * updateSql can match them.
	 */
	private JPanel createDetailPanel(final boolean setPanel) {
		JPanel finalPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 4));
		finalPanel.setPreferredSize(new Dimension(320, 490));
		finalPanel.add(createFskPanel(setPanel));

		final JLabel cutLabel = new JLabel("Fassung:");
		cutLabel.setFont(AppSettings.labelFont);
		cutLabel.setForeground(AppSettings.labelColor);
		cutLabel.setPreferredSize(new Dimension(90, 20));
		finalPanel.add(cutLabel);
		final JComboBox cutBox = CsvImportDialog.createComboBox(155, 20);
		final String[] cutList = AppSettings.indexedValues;
		cutBox.addItem("");
		// Only the first four entries of indexedValues are offered, after a blank item that clears
		// slot 5.
		for (int i = 0; i < 4; i++)
			cutBox.addItem(cutList[i]);
		// The combo under the 'Fassung' label writes the indiziert column in slot 5; the cut
		// column comes from createCutPanel, in slot 4.
		cutBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(final ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED)
					updateSql(5, "indiziert", evt.getItem().toString(), setPanel);
			}
		});
		finalPanel.add(createCutPanel(setPanel));
		JPanel winFix = new JPanel();
		winFix.setPreferredSize(new Dimension(4, 20));
		finalPanel.add(winFix);
		finalPanel.add(cutBox);
		finalPanel.add(createEditionPanel(setPanel));
		finalPanel.add(createTvNormPanel(setPanel));
		finalPanel.add(createImageFormatPanel(setPanel));

		final JLabel mediumLabel = new JLabel(AppSettings.fieldLabels.get("medientyp") + ":");
		mediumLabel.setFont(AppSettings.labelFont);
		mediumLabel.setForeground(AppSettings.labelColor);
		mediumLabel.setPreferredSize(new Dimension(90, 15));
		final IconComboBox mediumBox = new IconComboBox("typen/", AppSettings.mediaTypes, 50,
				false, false, (AppSettings.getIconOptions()[2] == 1 ? true : false));
		mediumBox.setFont(AppSettings.labelFont);
		mediumBox.setForeground(AppSettings.labelColor);
		mediumBox.setPreferredSize(new Dimension(80, 57));
		mediumBox.setToolTipText(AppSettings.mediaTypeTooltips.get(""));
		mediumBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(final ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					// The tooltip follows the chosen item before slot 9 is updated.
					mediumBox.setToolTipText(AppSettings.mediaTypeTooltips.get(evt.getItem().toString()));
					updateSql(9, "medientyp", evt.getItem().toString(), setPanel);
				}
			}
		});
		finalPanel.add(mediumLabel);
		finalPanel.add(mediumBox);

		final JCheckBox check3D = new JCheckBox();
		check3D.setPreferredSize(new Dimension(20, 17));
		check3D.setFocusPainted(false);
		check3D.setBackground(AppSettings.checkPanelBackground);
		check3D.setEnabled(true);
		check3D.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(final ItemEvent evt) {
				// Checked writes '1' and unchecked '0'. Since '0' is not empty, a field that has
				// been toggled once stays in the statement.
				updateSql(14, "format3d", (check3D.isSelected() ? "1" : "0"), setPanel);
			}
		});
		final JLabel label3D = new JLabel(AppSettings.fieldLabels.get("format3d"), SwingConstants.CENTER);
		label3D.setPreferredSize(new Dimension(119, 18));
		label3D.setFont(AppSettings.labelFont);
		label3D.setForeground(AppSettings.labelColor);
		label3D.setBorder(new EmptyBorder(0, 0, 2, 0));
		// A left click on the label toggles the box, which fires the box's item listener.
		label3D.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(final java.awt.event.MouseEvent evt) {
				if (evt.getButton() == MouseEvent.BUTTON1)
					check3D.setSelected(!check3D.isSelected());
			}
		});
		final JPanel check3DTable = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		check3DTable.setPreferredSize(new Dimension(141, 19));
		check3DTable.setBackground(AppSettings.checkPanelBackground);
		check3DTable.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));
		check3DTable.add(label3D);
		check3DTable.add(check3D);

		final JCheckBox checkSeen = new JCheckBox();
		checkSeen.setPreferredSize(new Dimension(20, 17));
		checkSeen.setFocusPainted(false);
		checkSeen.setBackground(AppSettings.checkPanelBackground);
		checkSeen.setEnabled(true);
		checkSeen.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(final ItemEvent evt) {
				// Slot 15, with the same '1' and '0' scheme as the 3D box.
				updateSql(15, "gesehen", (checkSeen.isSelected() ? "1" : "0"), setPanel);
			}
		});
		final JLabel labelSeen = new JLabel(AppSettings.fieldLabels.get("gesehen"), SwingConstants.CENTER);
		labelSeen.setPreferredSize(new Dimension(119, 18));
		labelSeen.setFont(AppSettings.labelFont);
		labelSeen.setForeground(AppSettings.labelColor);
		labelSeen.setBorder(new EmptyBorder(0, 0, 2, 0));
		labelSeen.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(final java.awt.event.MouseEvent evt) {
				if (evt.getButton() == MouseEvent.BUTTON1)
					checkSeen.setSelected(!checkSeen.isSelected());
			}
		});
		final JPanel checkSeenTable = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		checkSeenTable.setPreferredSize(new Dimension(141, 19));
		checkSeenTable.setBackground(AppSettings.checkPanelBackground);
		checkSeenTable.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));
		checkSeenTable.add(labelSeen);
		checkSeenTable.add(checkSeen);

		final JCheckBox checkProtected = new JCheckBox();
		checkProtected.setPreferredSize(new Dimension(20, 17));
		checkProtected.setFocusPainted(false);
		checkProtected.setBackground(AppSettings.checkPanelBackground);
		checkProtected.setEnabled(true);
		checkProtected.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(final ItemEvent evt) {
				// Slot 16, with the same '1' and '0' scheme.
				updateSql(16, "uschutz", (checkProtected.isSelected() ? "1" : "0"), setPanel);
			}
		});
		final JLabel labelProtected = new JLabel(AppSettings.fieldLabels.get("uschutz"), SwingConstants.CENTER);
		labelProtected.setPreferredSize(new Dimension(119, 18));
		labelProtected.setFont(AppSettings.labelFont);
		labelProtected.setForeground(AppSettings.labelColor);
		labelProtected.setBorder(new EmptyBorder(0, 0, 2, 0));
		labelProtected.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(final java.awt.event.MouseEvent evt) {
				if (evt.getButton() == MouseEvent.BUTTON1)
					checkProtected.setSelected(!checkProtected.isSelected());
			}
		});
		final JPanel checkProtectedTable = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		checkProtectedTable.setPreferredSize(new Dimension(141, 19));
		checkProtectedTable.setBackground(AppSettings.checkPanelBackground);
		checkProtectedTable.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));
		checkProtectedTable.add(labelProtected);
		checkProtectedTable.add(checkProtected);

		final JPanel checkTable = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		checkTable.setPreferredSize(new Dimension(147, 60));
		checkTable.add(check3DTable);
		checkTable.add(checkSeenTable);
		checkTable.add(checkProtectedTable);
		final JPanel checkPanelFix = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
		checkPanelFix.setPreferredSize(new Dimension(147, 57));
		checkPanelFix.add(checkTable);
		finalPanel.add(checkPanelFix);

		final JLabel langLabel = new JLabel(AppSettings.fieldLabels.get("sprache") + ":");
		langLabel.setFont(AppSettings.labelFont);
		langLabel.setForeground(AppSettings.labelColor);
		langLabel.setPreferredSize(new Dimension(90, 15));
		final JList langList = new JList(AppSettings.languages);
		langList.setFont(AppSettings.textFont);
		langList.setForeground(AppSettings.textColor);
		final JScrollPane langScroller = new JScrollPane();
		langScroller.setPreferredSize(new Dimension(226, 58));
		langScroller.setViewportView(langList);
		langList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(final javax.swing.event.ListSelectionEvent evt) {
				// Waits until the selection gesture ends, so a drag produces a single rebuild.
				if (!evt.getValueIsAdjusting()) {
					Object[] langs = langList.getSelectedValues();
					String all = "";
					for (int i = 0; i < langs.length; i++) {
						// Selected languages are joined with ';' and the 'keine ...' entry is left
						// out. Deutsch and Englisch give 'Deutsch;Englisch', one choice gives just
						// that name, and no selection clears slot 10.
						if (!langs[i].equals("keine " + AppSettings.fieldLabels.get("sprache"))) {
							all += langs[i];
							if (langs.length > 1) {
								if (i == langs.length - 1)
									continue;
								all += ";";
							}
						}
					}
					updateSql(10, "sprache", all, setPanel);
				}
			}
		});
		finalPanel.add(langLabel);
		finalPanel.add(langScroller);

		final JLabel commentLabel = new JLabel(AppSettings.fieldLabels.get("comment") + ":");
		commentLabel.setFont(AppSettings.labelFont);
		commentLabel.setForeground(AppSettings.labelColor);
		commentLabel.setPreferredSize(new Dimension(90, 15));
		final JTextArea commentArea = new JTextArea();
		commentArea.addKeyListener(new java.awt.event.KeyAdapter() {
			public final void keyPressed(final java.awt.event.KeyEvent evt) {
				// Tab moves focus instead of inserting a tab character, and Tab with any modifier
				// moves backward; consume keeps the tab out of the text.
				if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_TAB) {
					if (evt.getModifiersEx() > 0)
						commentArea.transferFocusBackward();
					else
						commentArea.transferFocus();
					evt.consume();
				}
			}

			public final void keyReleased(final java.awt.event.KeyEvent evt) {
				// Every key release rebuilds, so slot 11 always mirrors the text; emptying it
				// clears the slot.
				updateSql(11, "comment", commentArea.getText(), setPanel);
			}
		});
		commentArea.addMouseListener(new PopupMenuMouseAdapter());
		commentArea.setRows(3);
		commentArea.setColumns(15);
		commentArea.setFont(AppSettings.textFont);
		commentArea.setForeground(AppSettings.textColor);
		final javax.swing.JScrollPane commentScroller = new javax.swing.JScrollPane(commentArea);
		commentScroller.setPreferredSize(new Dimension(227, 52));
		commentArea.setLineWrap(true);
		commentArea.setWrapStyleWord(false);
		finalPanel.add(commentLabel);
		finalPanel.add(commentScroller);

		final JLabel locationLabel = new JLabel(AppSettings.fieldLabels.get("ort") + ":");
		locationLabel.setFont(AppSettings.labelFont);
		locationLabel.setForeground(AppSettings.labelColor);
		locationLabel.setPreferredSize(new Dimension(90, 15));
		finalPanel.add(locationLabel);
		final JTextField locationBox;
		locationBox = new JTextField("");
		locationBox.addKeyListener(new java.awt.event.KeyAdapter() {
			public final void keyReleased(final java.awt.event.KeyEvent evt) {
				// Slot 12, rebuilt on every key release.
				updateSql(12, "ort", locationBox.getText(), setPanel);
			}
		});
		locationBox.addMouseListener(new PopupMenuMouseAdapter());
		locationBox.setPreferredSize(new Dimension(227, 20));
		locationBox.setFont(AppSettings.textFont);
		locationBox.setForeground(AppSettings.textColor);
		finalPanel.add(locationBox);

		final JLabel numberLabel = new JLabel(AppSettings.fieldLabels.get("nr") + ":");
		numberLabel.setFont(AppSettings.labelFont);
		numberLabel.setForeground(AppSettings.labelColor);
		numberLabel.setPreferredSize(new Dimension(90, 20));
		finalPanel.add(numberLabel);
		final JTextField numberBox = new JTextField("");
		numberBox.setPreferredSize(new Dimension(227, 20));
		numberBox.setFont(AppSettings.textFont);
		numberBox.setForeground(AppSettings.textColor);
		numberBox.addKeyListener(new java.awt.event.KeyAdapter() {
			public final void keyReleased(final java.awt.event.KeyEvent evt) {
				// Slot 13, rebuilt on every key release.
				updateSql(13, "nr", numberBox.getText(), setPanel);
			}
		});
		numberBox.addMouseListener(new PopupMenuMouseAdapter());
		finalPanel.add(numberBox);

		final JLabel awardsLabel = new JLabel(AppSettings.fieldLabels.get("awards") + ":");
		awardsLabel.setFont(AppSettings.labelFont);
		awardsLabel.setForeground(AppSettings.labelColor);
		awardsLabel.setPreferredSize(new Dimension(90, 20));
		finalPanel.add(awardsLabel);
		final JList awardsList = new JList(AppSettings.awards);
		awardsList.setFont(AppSettings.textFont);
		awardsList.setForeground(AppSettings.textColor);
		final JScrollPane awardsScroller = new JScrollPane();
		awardsScroller.setPreferredSize(new Dimension(227, 58));
		awardsScroller.setViewportView(awardsList);
		awardsList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(final javax.swing.event.ListSelectionEvent evt) {
				if (!evt.getValueIsAdjusting()) {
					Object[] awards = awardsList.getSelectedValues();
					String allAwards = "";
					for (int i = 0; i < awards.length; i++) {
						// Same joining as the languages, skipping 'kein Preis', into slot 17.
						if (!awards[i].equals("kein Preis")) {
							allAwards += awards[i];
							if (awards.length > 1) {
								if (i == awards.length - 1)
									continue;
								allAwards += ";";
							}
						}
					}
					updateSql(17, "awards", allAwards, setPanel);
				}
			}
		});
		finalPanel.add(awardsScroller);

		finalPanel.add(createInfoPanel(setPanel));

		return finalPanel;
	}

	/**
	 * Builds the fsk icon combo (slot 1), the color combo (slot 2) and, when filter values are
	 * configured, the filter combo (slot 3), with a label that names the combos shown.
	 */
	private JPanel createFskPanel(final boolean setPanel) {
		final IconComboBox fskBox = new IconComboBox(AppSettings.fskIconPath, AppSettings.fskValues, 40,
				false, false, (AppSettings.getIconOptions()[2] == 1 ? true : false));
		fskBox.setFont(AppSettings.labelFont);
		fskBox.setForeground(AppSettings.labelColor);
		fskBox.setPreferredSize(new Dimension(66, 47));
		fskBox.setToolTipText(AppSettings.fskTooltips.get(""));
		fskBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(final ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					fskBox.setToolTipText(AppSettings.fskTooltips.get(evt.getItem().toString()));
					updateSql(1, "fsk", evt.getItem().toString(), setPanel);
				}
			}
		});
		final JComboBox colorBox = CsvImportDialog.createComboBox(155, 20);
		colorBox.addItem("");
		final String[] colorList = AppSettings.getColors();
		for (int i = 0; i < colorList.length; i++)
			colorBox.addItem(colorList[i]);
		colorBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(final ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED)
					updateSql(2, "farbe", evt.getItem().toString(), setPanel);
			}
		});
		final JPanel combosPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 1));
		combosPanel.setPreferredSize(new Dimension(161, 47));
		final JLabel fskLabel;
		final JLabel winFix = new JLabel("");
		String[] filters = AppSettings.getFilters();
		// Filters count as configured when the array exists and its first entry is not empty.
		// Otherwise no filter combo is created, and slot 3 is never written.
		if (filters != null && !filters[0].equals("")) {
			// A fsk label longer than 3 characters puts a line break before the color label, while
			// a shorter one shares the line through a narrow slash. The spacer height, 4 or 12,
			// changes with the number of combos.
			fskLabel = new JLabel("<html>" + AppSettings.fieldLabels.get("fsk")
					+ (AppSettings.fieldLabels.get("fsk").length() > 3 ? "<br>" + AppSettings.fieldLabels.get("farbe") + " "
							: "<span style=\"font-size:50%;\">&nbsp;</span>/<span style=\"font-size:50%;\">&nbsp;</span>"
									+ AppSettings.fieldLabels.get("farbe") + "<br>")
					+ "und " + AppSettings.fieldLabels.get("filter") + ":" + "</html>");
			final JComboBox filterBox = CsvImportDialog.createComboBox(155, 20);
			filterBox.addItem("");
			for (int i = 0; i < filters.length; i++) {
				filterBox.addItem(filters[i]);
			}
			filterBox.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(final ItemEvent evt) {
					if (evt.getStateChange() == ItemEvent.SELECTED)
						updateSql(3, "filter", evt.getItem().toString(), setPanel);
				}
			});
			winFix.setPreferredSize(new Dimension(155, 4));
			combosPanel.add(colorBox);
			combosPanel.add(winFix);
			combosPanel.add(filterBox);
		} else {
			fskLabel = new JLabel("<html>" + AppSettings.fieldLabels.get("fsk")
					+ (AppSettings.fieldLabels.get("fsk").length() > 3 ? "<br>und " + AppSettings.fieldLabels.get("farbe") + ":"
							: " / " + AppSettings.fieldLabels.get("farbe") + ":") + "</html>");
			winFix.setPreferredSize(new Dimension(155, 12));
			combosPanel.add(winFix);
			combosPanel.add(colorBox);
		}
		fskLabel.setFont(AppSettings.labelFont);
		fskLabel.setForeground(AppSettings.labelColor);
		fskLabel.setPreferredSize(new Dimension(90, 47));
		JPanel fskPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		fskPanel.setPreferredSize(new Dimension(317, 47));
		fskPanel.add(fskLabel);
		fskPanel.add(fskBox);
		fskPanel.add(combosPanel);
		return fskPanel;
	}

	/**
	 * A narrow combo with a blank item and the first two cutValues, writing slot 4.
	 */
	private JPanel createCutPanel(final boolean setPanel) {
		String[] cuttedValues = AppSettings.cutValues;
		final JComboBox cuttedBox = CsvImportDialog.createComboBox(66, 20);
		cuttedBox.addItem("");
		for (int i = 0; i < 2; i++)
			cuttedBox.addItem(cuttedValues[i]);
		cuttedBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(final ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					updateSql(4, "cut", evt.getItem().toString(), setPanel);
				}
			}
		});
		JPanel cutPanel = new JPanel();
		cutPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		cutPanel.setPreferredSize(new Dimension(66, 20));
		cutPanel.add(cuttedBox);
		return cutPanel;
	}

	/**
	 * Edition combo for slot 6. When no editions are configured, the box holds only the blank item
	 * and gets no listener.
	 */
	private JPanel createEditionPanel(final boolean setPanel) {
		String[] editions = AppSettings.getEditions();
		final JLabel dvdEdition = new JLabel(AppSettings.fieldLabels.get("edition") + ":");
		dvdEdition.setFont(AppSettings.labelFont);
		dvdEdition.setForeground(AppSettings.labelColor);
		dvdEdition.setPreferredSize(new Dimension(90, 20));
		final JComboBox editionBox = CsvImportDialog.createComboBox(225, 20);
		editionBox.addItem("");
		if (editions != null && !editions[0].equals("")) {
			for (int i = 0; i < editions.length; i++) {
				editionBox.addItem(editions[i]);
			}
			editionBox.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(final ItemEvent evt) {
					if (evt.getStateChange() == ItemEvent.SELECTED) {
						updateSql(6, "edition", evt.getItem().toString(), setPanel);
					}
				}
			});
		}
		JPanel editionPanel = new JPanel();
		editionPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		editionPanel.setPreferredSize(new Dimension(317, 20));
		editionPanel.add(dvdEdition);
		editionPanel.add(editionBox);
		return editionPanel;
	}

	/**
	 * TV-norm combo for slot 7; with no configured values it holds only the blank item and has no
	 * listener.
	 */
	private JPanel createTvNormPanel(final boolean setPanel) {
		final String[] tvNorm = AppSettings.getTvNorms();
		final JLabel tvNormLabel = new JLabel(AppSettings.fieldLabels.get("tvnorm") + ":");
		tvNormLabel.setFont(AppSettings.labelFont);
		tvNormLabel.setForeground(AppSettings.labelColor);
		tvNormLabel.setPreferredSize(new Dimension(90, 20));
		final JComboBox tvNormBox = CsvImportDialog.createComboBox(225, 20);
		tvNormBox.addItem("");
		if (tvNorm != null && !tvNorm[0].equals("")) {
			for (int i = 0; i < tvNorm.length; i++) {
				tvNormBox.addItem(tvNorm[i]);
			}
			tvNormBox.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(final java.awt.event.ItemEvent evt) {
					if (evt.getStateChange() == ItemEvent.SELECTED)
						updateSql(7, "tvnorm", evt.getItem().toString(), setPanel);
				}
			});
		}
		JPanel tvNormPanel = new JPanel();
		tvNormPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		tvNormPanel.setPreferredSize(new Dimension(317, 20));
		tvNormPanel.add(tvNormLabel);
		tvNormPanel.add(tvNormBox);
		return tvNormPanel;
	}

	/**
	 * Image-format combo for slot 8; with no configured values it holds only the blank item and
	 * has no listener.
	 */
	private JPanel createImageFormatPanel(final boolean setPanel) {
		String[] AspectRatio = AppSettings.getAspectRatios();
		final JLabel picFormatLabel = new JLabel(AppSettings.fieldLabels.get("bildformat") + ":");
		picFormatLabel.setFont(AppSettings.labelFont);
		picFormatLabel.setForeground(AppSettings.labelColor);
		picFormatLabel.setPreferredSize(new Dimension(90, 20));
		final JComboBox picFormatBox = CsvImportDialog.createComboBox(225, 20);
		picFormatBox.addItem("");
		if (AspectRatio != null && !AspectRatio[0].equals("")) {
			for (int i = 0; i < AspectRatio.length; i++) {
				picFormatBox.addItem(AspectRatio[i]);
			}
			picFormatBox.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(final java.awt.event.ItemEvent evt) {
					if (evt.getStateChange() == ItemEvent.SELECTED)
						updateSql(8, "bildformat", evt.getItem().toString(), setPanel);
				}
			});
		}
		JPanel picFormatPanel = new JPanel();
		picFormatPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		picFormatPanel.setPreferredSize(new Dimension(317, 20));
		picFormatPanel.add(picFormatLabel);
		picFormatPanel.add(picFormatBox);
		return picFormatPanel;
	}

	/**
	 * Builds the 'Mehr Infos' column picker and value field, which both write slot 18 with the
	 * picked column.
	 */
	private JPanel createInfoPanel(final boolean setPanel) {
		final String[] excludedFields = new String[] { "bild", "titel", "titel_ofdb", "originaltitel",
				"originaltitel_ofdb", "alternativtitel", "regie", "genre", "erscheinungsjahr", "laenge",
				"herstellungsland", "regionalcode", "anzahl", "ofdb", "note", "stimmen", "platz", "imdb", "imdbnote",
				"imdbstimmen", "imdbplatz", "selfnote", "selfplatz", "inhalt", "darsteller", "soundtracks",
				"untertitel", "ean", "label", "dvderscheinungsjahr", "kaufpreis", "verliehen_an", "verliehen_am",
				"symlink", "symlink2", "staffelanzahl", "episodenanzahl", "zusatzfolgen", "episodenlaenge",
				"dateidatum", "dateigroesse", "videolaenge", "videocontainer", "videobreite", "videohoehe",
				"videocodec", "videobitrate", "videoframerate", "videoaspect", "textcount", "audiocount", "audiocodec",
				"audiobitrate", "audiobitratenmodus", "audiosamplingrate", "audiokanalmodus", "textarea1", "textarea2",
				"datefield1", "checkbox1", "checkbox2", "combobox1", "textfield1", "datefield2", "checkbox3",
				"checkbox4", "combobox2", "textfield2", "datefield3", "checkbox5", "checkbox6", "combobox3",
				"textfield3", "datefield4", "checkbox7", "checkbox8", "combobox4", "textfield4", "cover_front",
				"cover_back", "authorid", "authornick", "created", "edited" };
		// The keys listed above are the columns offered in the combo: a field key appears only
		// when it is in this list.
		final java.util.List<String> sortedFields = new ArrayList<String>(Arrays.asList(excludedFields));
		final String movieFields[] = new String[sortedFields.size() + 1];
		final JComboBox filterBox = CsvImportDialog.createComboBox(226, 20);
		final JTextField filterField = new JTextField("");
		final JLabel moreLabel = new JLabel("Mehr Infos:");
		moreLabel.setFont(AppSettings.labelFont);
		moreLabel.setForeground(AppSettings.labelColor);
		moreLabel.setPreferredSize(new Dimension(90, 20));
		filterBox.setFont(AppSettings.textFont);
		filterBox.setForeground(AppSettings.textColor);
		filterBox.addItem("");
		int j = 0;
		// Items follow the order of AppSettings.fieldKeys, and movieFields[k - 1] holds the key
		// for combo index k, since index 0 is the blank item. id is stored after the last match.
		for (int i = 0; i < AppSettings.fieldKeys.length; i++) {
			if (sortedFields.contains(AppSettings.fieldKeys[i])) {
				filterBox.addItem(AppSettings.fieldLabels.get(AppSettings.fieldKeys[i]));
				movieFields[j++] = AppSettings.fieldKeys[i];
			}
		}
		movieFields[j] = "id";
		// Only the filter side offers the numeric id item; on the set side no combo item reaches
		// the trailing id entry.
		if (!setPanel)
			filterBox.addItem(AppSettings.fieldLabels.get("id") + (" (nummerisch)"));
		filterBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(final ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					// Changing the column rebuilds only when a value has already been typed.
					if (filterField.getText().length() > 0) {
						Integer fieldPos = Integer.valueOf(((JComboBox) evt.getSource()).getSelectedIndex());
						if (fieldPos > 0) {
							updateSql(18, movieFields[Integer.valueOf(((JComboBox) evt.getSource()).getSelectedIndex())
									- 1], filterField.getText(), setPanel);
						}
					}
				}
			}
		});
		final JLabel filterLabel = new JLabel("Info-Wert:");
		filterLabel.setFont(AppSettings.labelFont);
		filterLabel.setForeground(AppSettings.labelColor);
		filterLabel.setPreferredSize(new Dimension(90, 20));
		filterField.setPreferredSize(new Dimension(227, 20));
		filterField.setFont(AppSettings.textFont);
		filterField.setForeground(AppSettings.textColor);
		filterField.addKeyListener(new java.awt.event.KeyAdapter() {
			public final void keyReleased(final java.awt.event.KeyEvent evt) {
				Integer fieldPos = Integer.valueOf(filterBox.getSelectedIndex());
				// Typing rebuilds whenever a column is picked. On the filter side an empty value
				// clears slot 18, which also removes an id list that refreshSelection wrote there.
				if (fieldPos > 0) {
					updateSql(18, movieFields[Integer.valueOf(filterBox.getSelectedIndex()) - 1], filterField.getText(),
							setPanel);
				}
			}
		});
		filterField.addMouseListener(new PopupMenuMouseAdapter());
		JPanel infoPanel = new JPanel();
		infoPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		infoPanel.setPreferredSize(new Dimension(317, 52));
		infoPanel.add(moreLabel);
		infoPanel.add(filterBox);
		JLabel winFix = new JLabel("");
		// 3170 pixels is far wider than the 317-pixel panel, so FlowLayout gives the spacer a row
		// of its own and the value label starts a new row.
		winFix.setPreferredSize(new Dimension(3170, 6));
		infoPanel.add(winFix);
		infoPanel.add(filterLabel);
		infoPanel.add(filterField);
		return infoPanel;
	}

	/**
	 * Builds the SQL area and the stored-command controls. Stored commands are kept in
	 * AppState.updateCommands, keyed by name, and in the config file as one 'name|text' line each,
	 * with line breaks written as a literal backslash-n.
	 */
	@SuppressWarnings("unchecked")
	private JPanel createUpdatePanel() {
		final JComboBox updateBox = CsvImportDialog.createComboBox(221, 20);
		updateBox.addMouseListener(new ComboHelpListener(mainWindow, "Update Befehl"));
		updateBox.setToolTipText("Auswahl der gespeicherten \"Update Befehle\"");
		updateBox.addItem("");
		final File textFile = new File(AppSettings.configDir + "config_update" + ".txt");
		// Reset on every build, then filled from the file.
		AppState.updateCommands = new HashMap<String, String>();
		String nextLine;
		BufferedReader inputLine;
		try {
			if (textFile.exists()) {
				inputLine = new BufferedReader(new FileReader(textFile));
				// each line: name|SET part of the stored command
				while ((nextLine = inputLine.readLine()) != null) {
					int cutter = nextLine.indexOf("|");
					// Lines without '|' or with an empty name are skipped; everything after the
					// first '|' is the stored text, beginning at its SET part.
					if (cutter > 0) {
						String updateName = nextLine.substring(0, cutter);
						AppState.updateCommands.put(updateName, nextLine.substring(cutter + 1));
						updateBox.addItem(updateName);
					}
				}
				inputLine.close();
			}
		} catch (IOException exceptionVar) {
			exceptionVar.printStackTrace();
		}
		final JTextField updateField = new JTextField();
		final JButton updateButton = new ButtonFactory2().createButton("hinzuf\u00FCgen", 221, 20, null, true);
		updateButton.setEnabled(false);
		updateButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				String helpSql = "";
				String setString;
				int setPos;
				int selectedPos;
				HashMap<String, String> updateCommands = AppState.updateCommands;
				// A '|' in the name is replaced by '-', so the name cannot break the file format.
				String updateText = updateField.getText().replace("|", "-");
				selectedPos = updateBox.getSelectedIndex();
				// Line breaks are escaped before storing, and only the text from 'set ' onward is
				// kept; the table name is added back from activeDatabase when an entry is loaded.
				setString = sqlArea.getText().replace("\n", "\\n");
				setPos = setString.toLowerCase().indexOf("set ");
				// The button text decides the action. 'hinzufügen' adds a new entry, and 'löschen'
				// removes the selected one and selects the item above it (the blank item after
				// removing the first). Any other label, as set from AppUtils.chooseAction,
				// replaces the selected entry's name and text in place.
				switch (updateButton.getText()) {
				case "hinzuf\u00FCgen":
					if (setPos >= 0) {
						updateCommands.put(updateText, setString.substring(setPos));
						updateBox.addItem(updateText);
						updateBox.setSelectedItem(updateText);
					}
					break;
				case "l\u00F6schen":
					updateCommands.remove(updateText);
					updateBox.removeItemAt(selectedPos);
					updateBox.setSelectedIndex(--selectedPos);
					updateButton.setBackground(AppSettings.backgroundColor);
					updateButton.setBorder(BorderFactory.createLineBorder(AppSettings.buttonBorderColor));
					break;
				default:
					if (setPos >= 0) {
						updateCommands.remove(updateBox.getSelectedItem().toString());
						updateCommands.put(updateText, setString.substring(setPos));
						updateBox.removeItemAt(selectedPos);
						updateBox.insertItemAt(updateText, selectedPos);
						updateBox.setSelectedIndex(selectedPos);
					}
					break;
				}
				try {
					// The file is rewritten in combo order after every action; when only the blank
					// item is left, the file is deleted instead.
					selectedPos = updateBox.getItemCount();
					if (selectedPos > 1) {
						FileWriter writer = new FileWriter(textFile, false);
						for (int i = 1; i < selectedPos; i++) {
							String updateName = (String) updateBox.getItemAt(i);
							helpSql = updateName + "|" + updateCommands.get(updateName) + "\n";
							writer.write(helpSql);
						}
						writer.close();
					} else {
						if (textFile.exists())
							textFile.delete();
					}
				} catch (IOException exceptionVar) {
					exceptionVar.printStackTrace();
				}
			}
		});
		updateField.setFont(AppSettings.textFont);
		updateField.setForeground(AppSettings.textColor);
		updateField.setToolTipText("Bezeichnung f\u00FCr den \"Update Befehl\" eingeben");
		updateField.setPreferredSize(new Dimension(222, 21));
		updateField.setCaretPosition(0);
		updateField.addMouseListener(new PopupMenuMouseAdapter());
		// Enables the save button as the name changes. With a stored entry selected, the label
		// comes from AppUtils.chooseAction and a non-empty name is enough; with none, the area
		// must also start with 'update' and contain 'set '.
		updateField.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {

			public final void insertUpdate(final javax.swing.event.DocumentEvent figText) {
				boolean addButtonFix = true;
				int setStart = 0;
				String updateSql = sqlArea.getText().replace("\n", "\\n");
				setStart = updateSql.toLowerCase().indexOf("set ");
				if (updateBox.getSelectedIndex() > 0) {
					if (!updateField.getText().isEmpty()) {
						updateButton.setText(AppUtils.chooseAction(updateBox.getSelectedItem().toString(),
								updateField.getText(), updateSql,
								AppState.updateCommands.get(updateBox.getSelectedItem().toString()), setStart));
						addButtonFix = true;
					} else {
						addButtonFix = false;
					}
				} else {
					if (!updateField.getText().isEmpty() && updateSql.toLowerCase().startsWith("update")
							&& setStart >= 0) {
						addButtonFix = true;
					} else {
						addButtonFix = false;
					}
				}
				updateButton.setEnabled(addButtonFix);
			}

			public final void removeUpdate(final javax.swing.event.DocumentEvent figText) {
				boolean addButtonFix = true;
				int setStart = 0;
				String updateSql = sqlArea.getText().replace("\n", "\\n");
				setStart = updateSql.toLowerCase().indexOf("set ");
				if (updateBox.getSelectedIndex() > 0) {
					if (!updateField.getText().isEmpty()) {
						updateButton.setText(AppUtils.chooseAction(updateBox.getSelectedItem().toString(),
								updateField.getText(), updateSql,
								AppState.updateCommands.get(updateBox.getSelectedItem().toString()), setStart));
						addButtonFix = true;
					} else {
						addButtonFix = false;
					}
				} else {
					if (!updateField.getText().isEmpty() && updateSql.toLowerCase().startsWith("update")
							&& setStart >= 0) {
						addButtonFix = true;
					} else {
						addButtonFix = false;
					}
				}
				updateButton.setEnabled(addButtonFix);
			}

			// A plain-text document sends no attribute changes, so there is nothing to do here.
			public void changedUpdate(javax.swing.event.DocumentEvent arg0) {
			}
		});
		updateBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(final ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					final String comboText = evt.getItem().toString();
					// Setting the name fires the name field's document listener, which relabels
					// the save button.
					updateField.setText(comboText);
					if (comboText.isEmpty()) {
						// The blank entry returns to the generated statement: autoSql is switched
						// back on and sqlText, if any, is shown again.
						autoSql = true;
						if (!sqlText.isEmpty())
							sqlArea.setText(sqlText);
						updateButton.setEnabled(false);
						updateButton.setText("hinzuf\u00FCgen");
					} else {
						autoSql = false;
						updateButton.setEnabled(true);
						// A stored entry is shown against the active database with its escaped
						// line breaks restored; autoSql stays off so form edits don't overwrite
						// it.
						sqlArea.setText("UPDATE " + AppSettings.activeDatabase + "\n  "
								+ AppState.updateCommands.get(comboText).replace("\\n", "\n"));
					}
					// Enabled on every selection after the area text is set; the run handler still
					// ignores text without 'set '.
					BatchEditDialog.this.updateButton.setEnabled(true);
				}
			}
		});
		// Created here, so updateSql must not run before this panel exists; the constructor builds
		// the detail panels first, but their listeners only fire on later user input.
		sqlArea = new JTextArea("");
		sqlArea.setRows(6);
		sqlArea.setColumns(50);
		sqlArea.setLineWrap(true);
		sqlArea.setWrapStyleWord(true);
		sqlArea.setFont(AppSettings.textFont);
		sqlArea.setForeground(AppSettings.textColor);
		sqlArea.addKeyListener(new java.awt.event.KeyAdapter() {
			public final void keyPressed(final java.awt.event.KeyEvent evt) {
				// Same Tab handling as the comment area.
				if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_TAB) {
					if (evt.getModifiersEx() > 0)
						sqlArea.transferFocusBackward();
					else
						sqlArea.transferFocus();
					evt.consume();
				}
			}
		});
		sqlArea.addMouseListener(new PopupMenuMouseAdapter());
		sqlArea.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
			// Keeps both buttons in step with the area text, including text written by updateSql.
			// Text that starts with 'update' and contains 'set ' enables the run button, and the
			// save button then follows chooseAction or the name field. Any other text disables the
			// run button and, with a stored entry selected, turns the save button into 'löschen'.
			public final void insertUpdate(final javax.swing.event.DocumentEvent figText) {
				int setStart = 0;
				final String updateSql = sqlArea.getText().replace("\n", "\\n");
				setStart = updateSql.toLowerCase().indexOf("set ");
				if (updateSql.toLowerCase().startsWith("update") && setStart >= 0) {
					BatchEditDialog.this.updateButton.setEnabled(true);
					if (updateBox.getSelectedIndex() > 0) {
						updateButton.setText(
								AppUtils.chooseAction(updateBox.getSelectedItem().toString(), updateField.getText(),
										updateSql, AppState.updateCommands.get(updateBox.getSelectedItem().toString()),
										setStart));
						updateButton.setEnabled(true);
					} else {
						updateButton.setEnabled(!updateField.getText().isEmpty());
					}
				} else {
					if (updateBox.getSelectedIndex() > 0) {
						updateButton.setText("l\u00F6schen");
						updateButton.setEnabled(true);
					} else {
						updateButton.setEnabled(false);
					}
					BatchEditDialog.this.updateButton.setEnabled(false);
				}
			}

			// Same rules as insertUpdate, since replacing the text can send a remove event as well
			// as an insert event.
			public final void removeUpdate(final javax.swing.event.DocumentEvent figText) {
				int setStart = 0;
				final String updateSql = sqlArea.getText().replace("\n", "\\n");
				setStart = updateSql.toLowerCase().indexOf("set ");
				if (updateSql.toLowerCase().startsWith("update") && setStart >= 0) {
					BatchEditDialog.this.updateButton.setEnabled(true);
					if (updateBox.getSelectedIndex() > 0) {
						updateButton.setText(
								AppUtils.chooseAction(updateBox.getSelectedItem().toString(), updateField.getText(),
										updateSql, AppState.updateCommands.get(updateBox.getSelectedItem().toString()),
										setStart));
						updateButton.setEnabled(true);
					} else {
						updateButton.setEnabled(!updateField.getText().isEmpty());
					}
				} else {
					if (updateBox.getSelectedIndex() > 0) {
						updateButton.setText("l\u00F6schen");
						updateButton.setEnabled(true);
					} else {
						updateButton.setEnabled(false);
					}
					BatchEditDialog.this.updateButton.setEnabled(false);
				}
			}

			public void changedUpdate(javax.swing.event.DocumentEvent arg0) {
			}
		});
		final JScrollPane fixedSqlScroll = new JScrollPane();
		fixedSqlScroll.setPreferredSize(new Dimension(424, 94));
		fixedSqlScroll.setViewportView(sqlArea);
		fixedSqlScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		fixedSqlScroll.getVerticalScrollBar().setUnitIncrement(10);
		JPanel updatePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
		updatePanel.setPreferredSize(new Dimension(226, 94));
		updatePanel.add(updateBox);
		updatePanel.add(CsvImportDialog.createSpacer(221, 16));
		updatePanel.add(updateField);
		updatePanel.add(CsvImportDialog.createSpacer(221, 16));
		updatePanel.add(updateButton);
		JPanel finalPanel = new JPanel(new FlowLayout(5, 0, 0));
		finalPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(null, AppSettings.borderColor), "Update Befehl (SQL):"));
		finalPanel.add(fixedSqlScroll);
		finalPanel.add(updatePanel);
		finalPanel.setPreferredSize(new Dimension(663, 118));
		return finalPanel;
	}

	/**
	 * Keeps selectedIds, the count label and the id condition in step with each movie checkbox.
	 */
	static final class MovieItemListener implements java.awt.event.ItemListener {

		private BatchEditDialog owner;

		MovieItemListener(final BatchEditDialog owner) {
			this.owner = owner;
		}

		@Override
		public final void itemStateChanged(final ItemEvent evt) {
			JCheckBox moviesBox = (JCheckBox) evt.getItem();
			String itemId = moviesBox.getName();
			if (moviesBox.isSelected()) {
				// Integer.valueOf makes the remove call below take the object overload, so it
				// removes that ID and not the element at that index.
				owner.selectedIds.add(Integer.valueOf(itemId));
			} else
				owner.selectedIds.remove(Integer.valueOf(itemId));

			// The total is the list size, that is, all movies and not just the checked ones.
			owner.countLabel.setText(String.format("%,d", owner.selectedIds.size()) + " von "
					+ String.format("%,d", owner.movieList.getModel().getSize()));
			// Each toggle rebuilds the statement's id IN list.
			owner.refreshSelection();
		}
	}

}

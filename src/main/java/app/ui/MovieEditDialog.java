package app.ui;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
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
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.text.JTextComponent;

import norlavan.convert.MapConverter;
import norlavan.cover.AppState;
import norlavan.db.DatabaseFacade;
import norlavan.i18n.Messages;
import norlavan.MovieSearch;
import norlavan.imdb.ImdbWrapper;

/**
 * Input panels of the movie edit dialog.
 */
public final class MovieEditDialog {

	// Dialog for editing a movie record: button rows for saving, navigating and deleting,
	// the id selector, and the prompts that confirm invalid or empty values before saving.
	//************ Window-Listener ************************
	// The main window is re-enabled before disposing, so it does not stay locked after the
	// dialog closes.
	private final ButtonFactory2 store = new ButtonFactory2();
	final DatabaseUtil labelFactory = new DatabaseUtil();

	// Tab with any modifier pressed moves focus backward, not only with Shift.
	// Consuming the event stops the Tab character from being typed into the text
	// component.
	/**
	 * Create popup menu for fields.
	 */
	/**
	 * Shows the text context menu on a middle or right click.
	 */
	// Any extended modifier held with Tab (Shift, Ctrl, Alt and so on) moves focus
	// backward, not only Shift.
	// Consuming the event keeps the text component from also handling the Tab key
	// itself.
	/**
	 * Opens the text popup menu on a middle or right click.
	 */
	// The tooltip is taken by row index, so rows beyond the end of the tooltip list, or a null
	// list, leave the tooltip unchanged.
	// The tooltip is set on the whole list rather than on the returned cell component, so it
	// shows whichever row was rendered last.
	/**
	 * popup-menu auf beschreibbaren Textfeldern
	 */
	final class PopupMouseAdapter extends MouseAdapter {

		/**
		 * Middle and right clicks both open the text context menu; the source must be a
		 * JTextComponent or the cast fails.
		 */
		@Override
		public final void mouseClicked(MouseEvent event) {
			// Consuming the event stops text areas from inserting a tab character, so Tab
			// always moves focus instead.
			// Buttons 2 and 3 are the middle and right mouse buttons. Both open the same context
			// menu for the text component that was clicked.
			// middle or right mouse button opens the text context menu
			if (event.getButton() == 2 || event.getButton() == 3) {
				(new TextPopupMenu((JTextComponent) event.getComponent())).buildMenu(true).show(event.getComponent(), event.getX(), event.getY());
			}
		}
	}

	// The tooltip is set on the whole list for the row being painted, so it follows the
	// last row drawn, not necessarily the row under the mouse. Rows beyond the tooltip
	// list keep the previous tooltip.
	// set tooltip
	/**
	 * Add tab key support to text fields
	 */
	/**
	 * Transfers the focus to the next component when Tab is pressed. If a modifier such as Shift is held, the focus
	 * moves to the previous component instead. The event is consumed.
	 */
	/**
	 * Sets the tooltip on the whole list, not on the cell, so it shows the text of the last
	 * cell rendered. The entries in tooltips must line up with the list model indices; an
	 * index outside tooltips leaves the previous tooltip in place.
	 */
	/**
	 * Makes Tab move focus out of a text component instead of inserting a tab character.
	 */
	final class TabKeyAdapter extends KeyAdapter {

		@Override
		public final void keyPressed(KeyEvent event) {
			// Key code 9 is Tab. Consuming it keeps Tab from being typed into text areas and moves
			// focus instead.
			// Key code 9 is Tab. Any extended modifier, not only Shift, moves focus backward.
			if (event.getKeyCode() == 9) {
				// Any held modifier, not just Shift, moves focus backwards.
				// Tab is handled here so that it moves focus instead of being inserted into text areas.
				// The event is consumed so the component does not also process the key.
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
	 * Backslashes become forward slashes first, so a Windows path like "C:\img\a.jpg" also
	 * counts as a newly chosen file; a bare file name without "/" is taken as already living
	 * in the cover directory and is left alone.
	 */
	// Any held modifier (Shift, Ctrl, ...) moves focus backward, not only Shift.
	// Consuming the event keeps the text area from inserting a tab character.
	// Both the middle and the right mouse button open the menu. The event source must be a
	// text component.
	// Show popup menu
	/**
	 * Re-enables the main window if needed and closes the dialog.
	 */
	// Both the middle and the right button open the copy/paste context menu for the
	// clicked text component.
	/**
	 * Re-enables the main window when the dialog closes, but only if it was disabled while the
	 * dialog was open. Without this step the main window would stay unusable.
	 */
	// The cast holds because this listener is only attached to text fields.
	// Both the middle and the right button open the text-field context menu; a left click does
	// nothing here.
	final class WindowCloseAdapter extends WindowAdapter {
		// The menu is built fresh on every click. The cast assumes this adapter is only
		// attached to text components.
		private MovieEditDialog owner;
		WindowCloseAdapter() {
			// Captures the enclosing dialog so windowClosing can re-enable the main window and
			// then save bounds and dispose.
			this.owner = MovieEditDialog.this;
		}
		@Override
		public final void windowClosing(WindowEvent event) {
			// The main window is re-enabled only if this dialog disabled it.
			// The main window is re-enabled before dispose so it is never left disabled after the
			// dialog closes.
			if (this.owner.disableParent) {
				this.owner.mainWindow.setEnabled(true);
			}
			// Runs after the main window is re-enabled, so the parent is usable again by the time
			// this dialog goes away.
			this.owner.saveBoundsAndDispose();
		}
	}
	
	JCheckBox checkBox;

	private JScrollPane scrollPane;

	private JPanel headerPanel;

	private JPanel contentPanel;

	private JPanel backPanel;

	private JPanel panel;

	private JPanel imdbNotePanel;

	private JPanel alternativeTitlesPanel;

	JLabel dateLabel;

	JSpinner dateSpinner;

	private JLabel dateLabel1;

	private JSpinner dateSpinner1;

	private JLabel dateLabel2;

	private JSpinner dateSpinner2;

	private JLabel dateLabel3;

	private JSpinner spinner;

	private JLabel dateLabel4;

	private JSpinner dateSpinner4;

	private JComboBox<String> cutBox;

	private JComboBox<String> censorBox;

	private JComboBox<String> comboBox;

	private JComboBox<String> colorBox;

	private JComboBox<String> comboSecond;

	private JComboBox<String> comboThird;

	private JComboBox<String> countBox;

	JComboBox<String> textCountBox;

	JComboBox<String> audioCountBox;

	JComboBox<String> containerBox;

	JComboBox<String> codecBox;

	JComboBox<String> frameRateBox;

	JComboBox<String> aspectBox;

	// Combo-Boxen
	JComboBox<String> audioCodecBox;

	JComboBox<String> audioBitrateModeBox;

	JComboBox<String> samplingRateBox;

	JComboBox<String> channelModeBox;

	JComboBox<String> sizeUnitBox;

	private JComboBox<String> awardTypeCombo;

	private JComboBox<String> comboBox1;

	private JComboBox<String> comboBox2;

	private JComboBox<String> comboBox3;

	private JComboBox<String> comboBox4;

	IconComboBox controller;

	IconComboBox fskBox;

	IconComboBox regionCodeBox;

	// GUI
	GUIMain mainWindow;

	JTextField ofdbField;

	JCheckBox format3dBox;

	private JCheckBox seenCheckBox;

	private JCheckBox protectedCheckBox;

	JCheckBox createdCheckBox;

	boolean titleFirst;

	JTextArea titleArea;

	JTextArea ofdbTitleArea;

	private JTextArea textArea1;

	private JTextArea textArea2;

	boolean originalTitleFirst;

	JTextField originalTitleField;

	JTextField altOriginalTitleField;

	JTextField directorField;

	JTextArea genreArea;

	JTextField yearField;

	JTextField countryField;

	JTextField seasonCountField;

	JTextField episodeCountField;

	JTextField extraEpisodesField;

	JTextField episodeLengthField;

	private JTextField noteField;

	private JTextField placeField;

	private JTextField votesField;

	private JTextField numberField;

	private JTextField selfPlaceField;

	private JTextField dvdYearField;

	private JTextField purchasePriceField;

	JTextField descriptionField;

	JTextField backCoverField;

	private JTextArea plotArea;

	private JTextArea castArea;

	private JTextArea commentArea;

	private JTextArea commentArea2;

	private JComboBox<String> awardsCombo;

	private JComboBox<String> extraCombo2;

	private JTextField imdbNoteField;

	private JTextField imdbVotesField;

	private JTextField imdbRankField;

	JTextField lengthField;

	private JTextField imdbUrlField;

	private JTextField locationField;

	private JTextField selfNoteField;

	private JTextField textField1;

	private JTextField textField2;

	private JTextField textField3;

	private JTextField textField4;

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

	private JComboBox<String> formatBox;

	JTextArea subtitlesArea;

	private JList<String> altTitleList;

	private DefaultListModel<String> altTitleModel;

	JTextArea soundtracksArea;

	// Text-/sonstige Felder
	// Text-Bereiche
	// Listen
	JList<String> languageList;

	private JScrollPane languageScroll;

	private JScrollPane altTitleScroll;

	private JTabbedPane tabbedPane;

	private boolean disableParent;

	// Dialog
	protected JDialog dialog;

	// weitere Variablen
	private HashMap<String, String> values;

	JTextField coverPathField;

	// The index is checked against the list because the renderer can be called with -1 or
	// with more rows than there are tooltips.
	// The tooltip is set on the whole list, so the text shown is whatever the last
	// rendered row set.
	HashMap<String, JComponent> components;

	JTextField symlinkField;

	JTextField imageField;

	private JList<String> awardList;

	private boolean edited;

	private JComboBox<Integer> idComboFirst;

	private JComboBox<Integer> idComboSecond;

	private JComboBox<Integer> idComboThird;

	private JButton deleteButton;

	private JButton saveNextButton1;

	private JButton saveNextButton2;

	private JButton saveNextButton3;

	private JButton saveNextButton4;

	private AddMovieDialog parentEditor;

	private boolean confirmEach;

	private boolean compactLayout;

	JButton backBrowseButton;

	JButton addCoverButton;

	JButton deleteCoverButton;

	/**
	 * List renderer that shows a tooltip for each entry.
	 */
	// -------------- Tooltips extention to JList -----------------
	/**
	 * List cell renderer that shows a tooltip per list entry.
	 */
	public final class TooltipListRenderer extends DefaultListCellRenderer {

		// List of tooltips
		List<String> tooltips;

		@Override
		public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			JComponent listCellRendererComponent = (JComponent) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			// The tooltip is set on the whole list, so it shows the text of the cell rendered
			// last; cells beyond the tooltip list leave it unchanged.
			// Bounds and null checks keep a short or missing tooltip list from throwing. Rows
			// without an entry leave the list's previous tooltip in place.
			// The tooltip is set on the whole list for the row being rendered, so it follows the
			// most recently rendered cell; rows without a matching tooltip keep the previous text.
			if (index >= 0 && value != null && this.tooltips != null && index < this.tooltips.size()) {
				// The tooltip is set on the whole list rather than the cell, so it follows
				// whichever row was rendered last.
				list.setToolTipText(this.tooltips.get(index));
			}
			return listCellRendererComponent;
		}
	}

	public MovieEditDialog(GUIMain main, HashMap<String, String> values, int tab) {
		this.confirmEach = true;
		this.edited = false;
		this.parentEditor = null;
		this.compactLayout = false;

		this.mainWindow = main;
		this.values = values;
		// ids above 1000000 carry the index of the database that holds the movie
		if (AppState.crossDatabaseSearch && AppState.selectedId > 1000000) {
			// Zero is the first option of the question dialog; any other answer leaves the dialog
			// unbuilt, so dialog stays null and the main window stays enabled.
			if (0 == CsvImportDialog.showQuestionDialog(
					"Den Film k\u00f6nnen Sie nur in der Datenbank \"" + AppState.tableNames.get(AppState.selectedId / 1000000)
							+ "\"\nbearbeiten. Soll auf diese Datenbank gewechselt werden?", main, "Datenbank wechseln", new ImageIcon(
							(Image) AppSettings.getImages().get(AppSettings.pfadDialog + "question.gif"))).intValue()) {
				AppSettings.activeDatabase = AppState.tableNames.get(AppState.selectedId / 1000000);
				// The id must be reduced to its local part before the switch, because the reopened
				// database only knows ids below 1000000.
				AppState.selectedId %= 1000000;
				AppState.editOnStart = true;
				// The main window is saved and closed so the switch flag can take effect; nothing
				// more of this dialog may run afterwards, hence the return.
				this.mainWindow.saveAndClose(2, false);
				return;
			}
		} else {
			// The main window is disabled while the dialog is open; WindowCloseAdapter re-enables
			// it only when disableParent is true.
			main.setEnabled(false);
			this.dialog = new JDialog(main);
			showDialog(tab);
			// This flag is set after showDialog returns; the window listener reads it only at
			// closing time, so the order does not matter there.
			this.disableParent = true;
		}
	}

	public MovieEditDialog(GUIMain main, HashMap<String, String> values, AddMovieDialog parent, int tab) {
		this.confirmEach = true;
		this.edited = false;
		this.parentEditor = null;
		this.compactLayout = false;

		this.mainWindow = main;
		this.values = values;
		this.parentEditor = parent;
		// Opened as a modal child of the add dialog, so the main window is not disabled here and
		// disableParent stays false.
		this.dialog = new JDialog(this.parentEditor, true);
		showDialog(tab);
		this.disableParent = false;
	}

	private void showDialog(int tab) {
		AppState.editText = "";
		AppState.editNote = "";
		AppState.editList.clear();
		this.components = new HashMap<>();
		// A movie without an id is new, so it never starts out as edited regardless of
		// AppUtils.isEditable().
		this.edited = (this.values.get("id") == null ? false : AppUtils.isEditable());
		// The title comes from the "titel_ofdb" value when useOfdbTitle is set, otherwise from
		// "titel".
		this.dialog.setTitle(Messages.get("EDIT_MOVIE.TITLE") + " " + AppUtils.formatTitle(this.values.get("titel" + (AppSettings.useOfdbTitle ? "_ofdb" : ""))) + AppUtils.formatDates(this.values.get("created"), this.values.get("edited")));
		this.dialog.setContentPane(buildTabs());
		this.dialog.addWindowListener(new WindowCloseAdapter());
		// Swing does not enforce setMaximumSize on a dialog, so growth past 975 x 772 is clamped
		// here after each resize.
		this.dialog.addComponentListener(new ComponentAdapter() {
			@Override
			public final void componentResized(ComponentEvent e) {
				int wX = (int) MovieEditDialog.this.dialog.getSize().getWidth();
				int wY = (int) MovieEditDialog.this.dialog.getSize().getHeight();
				if ((wX > 975) || (wY > 772)) {
					wX = wX > 975 ? 975 : wX;
					wY = wY > 772 ? 772 : wY;
					MovieEditDialog.this.dialog.setSize(new Dimension(wX, wY));
					MovieEditDialog.this.dialog.repaint();
					MovieEditDialog.this.dialog.revalidate();
				}
				super.componentResized(e);
			}
		});
		// Index 0 is already the default tab, so only positive indices need selecting.
		if (tab > 0) {
			this.tabbedPane.setSelectedIndex(tab);
		}
		// pack runs before the size limits and bounds are set, so the stored or default bounds
		// below replace the packed size.
		this.dialog.pack();
		this.dialog.setMinimumSize(new Dimension(915, 722));
		this.dialog.setMaximumSize(new Dimension(975, 772));
		// Without stored bounds the dialog is centred at 925 x 722; for a 1920 x 1080 screen that
		// gives x 497, y 179.
		if ((AppSettings.getEditDialogBounds().isEmpty())) {
			this.dialog.setBounds((AppSettings.screenWidth - 925) / 2, (AppSettings.screenHeight - 722) / 2, 925, 722);
			this.dialog.setPreferredSize(new Dimension(925, 722));
		} else {
			// Stored bounds are the text "x,y,width,height"; a value with fewer than four parts or
			// a non-number throws here.
			String[] winSize = AppSettings.getEditDialogBounds().split(",");
			int windowX = Integer.parseInt(winSize[0]);
			int windowY = Integer.parseInt(winSize[1]);
			int windowWidth = Integer.parseInt(winSize[2]);
			int windowHeight = Integer.parseInt(winSize[3]);
			if (AppUtils.isOnScreen(windowX, windowY, windowWidth, windowHeight)) {
				this.dialog.setBounds(new Rectangle(Integer.parseInt(winSize[0]), Integer.parseInt(winSize[1]), Integer.parseInt(winSize[2]), Integer.parseInt(winSize[3])));
			} else {
				// Bounds that fall off every screen keep their stored size but are moved to the
				// position centred for 925 x 722.
				this.dialog.setBounds((AppSettings.screenWidth - 925) / 2, (AppSettings.screenHeight - 722) / 2, Integer.parseInt(winSize[2]), Integer.parseInt(winSize[3]));
			}
		}
		this.dialog.setVisible(true);
	}

	// highlights the tabs that hold entered data
	private void updateTabColors() {
		// An award selection counts only when it is not the "kein Preis" entry; the alternative
		// titles count only when they are not skipped.
		if ((this.awardList.getSelectedIndices().length != 0) && !(this.awardList.getSelectedValue().toString().equals("kein Preis"))
				|| (!(AppSettings.skipAltTitles)) && (this.altTitleList.getModel().getSize() != 0)
				|| !dvdYearField.getText().isEmpty()
				|| !purchasePriceField.getText().isEmpty()
				|| !selfNoteField.getText().isEmpty() && !selfNoteField.getText().equals("0")
				|| !selfPlaceField.getText().isEmpty()
				|| listView.getModel().getSize() != 0
				|| checkBox.isSelected()
				|| createdCheckBox.isSelected()
				|| !subtitlesArea.getText().isEmpty()
				|| !soundtracksArea.getText().isEmpty()
				|| !seasonCountField.getText().isEmpty()
				|| !episodeCountField.getText().isEmpty()
				|| !extraEpisodesField.getText().isEmpty()
				|| !episodeLengthField.getText().isEmpty()
				|| !fileSizeField.getText().isEmpty()
				|| !lengthRaw.getText().isEmpty()
				|| containerBox.getSelectedIndex() != 0
				|| !videoWidthField.getText().isEmpty()
				|| !videoHeightField.getText().isEmpty()
				|| codecBox.getSelectedIndex() != 0
				|| !videoBitrateField.getText().isEmpty()
				|| frameRateBox.getSelectedIndex() != 0
				|| aspectBox.getSelectedIndex() != 0
				|| textCountBox.getSelectedIndex() != 0
				|| audioCountBox.getSelectedIndex() != 0
				|| audioCodecBox.getSelectedIndex() != 0
				|| !audioBitrateField.getText().isEmpty()
				|| audioBitrateModeBox.getSelectedIndex() != 0
				|| samplingRateBox.getSelectedIndex() != 0
				|| channelModeBox.getSelectedIndex() != 0
				|| !this.components.get("dateidatum").getClass().getName().equals(JTextField.class.getName())
				|| !AppSettings.skipEanFields && (!eanField.getText().isEmpty() || !labelField.getText().isEmpty())
				|| !AppSettings.skipLocationFields && (!locationField.getText().isEmpty() || !numberField.getText().isEmpty()
						|| seenCheckBox.isSelected() || protectedCheckBox.isSelected()
						|| this.countBox != null && this.countBox.getSelectedIndex() != 0)) {
			this.tabbedPane.setForegroundAt(1, AppSettings.highlightColor);
		} else {
			this.tabbedPane.setForegroundAt(1, AppSettings.defaultColor);
		}
		// Every key looked up here must have been put into components while the tabs were built,
		// or the cast call fails with a NullPointerException.
		if ((((JTextArea) this.components.get("textarea1")).getText().isEmpty()) && (((JTextArea) this.components.get("textarea2")).getText().isEmpty())
				&& (this.components.get("datefield1").getClass().getName().equals(JTextField.class.getName()))
				&& (this.components.get("datefield2").getClass().getName().equals(JTextField.class.getName()))
				&& (this.components.get("datefield3").getClass().getName().equals(JTextField.class.getName()))
				&& (this.components.get("datefield4").getClass().getName().equals(JTextField.class.getName()))
				&& (((JCheckBox) this.components.get("checkbox1")).isSelected() == false) && (((JCheckBox) this.components.get("checkbox2")).isSelected() == false)
				&& (((JCheckBox) this.components.get("checkbox3")).isSelected() == false) && (((JCheckBox) this.components.get("checkbox4")).isSelected() == false)
				&& (((JCheckBox) this.components.get("checkbox5")).isSelected() == false) && (((JCheckBox) this.components.get("checkbox6")).isSelected() == false)
				&& (((JCheckBox) this.components.get("checkbox7")).isSelected() == false) && (((JCheckBox) this.components.get("checkbox8")).isSelected() == false)
				&& (((JComboBox<?>) this.components.get("combobox1")).getSelectedIndex() == 0) && (((JComboBox<?>) this.components.get("combobox2")).getSelectedIndex() == 0)
				&& (((JComboBox<?>) this.components.get("combobox3")).getSelectedIndex() == 0) && (((JComboBox<?>) this.components.get("combobox4")).getSelectedIndex() == 0)
				&& (((JTextField) this.components.get("textfield1")).getText().isEmpty()) && (((JTextField) this.components.get("textfield2")).getText().isEmpty())
				&& (((JTextField) this.components.get("textfield3")).getText().isEmpty())
				&& (((JTextField) this.components.get("textfield4")).getText().isEmpty())
				&& ((AppSettings.commentMode == 0) || (this.commentArea.getText().isEmpty()))) {
			this.tabbedPane.setForegroundAt(2, AppSettings.defaultColor);
		} else {
			this.tabbedPane.setForegroundAt(2, AppSettings.highlightColor);
		}
		if ((this.descriptionField.getText().isEmpty()) && (this.backCoverField.getText().isEmpty())) {
			this.tabbedPane.setForegroundAt(3, AppSettings.defaultColor);
			return;
		}
		this.tabbedPane.setForegroundAt(3, AppSettings.highlightColor);
	}

    /**
     * Builds all four tabs. Each input is registered in components under its storage key, and the
     * required-field highlight is taken from the values at open time.
     */
    private JTabbedPane buildTabs() {
        this.tabbedPane = new JTabbedPane();
        final JTabbedPane overviewTab = this.tabbedPane;
        final MovieEditDialog movieEditDialog = this;
        AppState.coverPath = String.valueOf(AppSettings.coverDir) + movieEditDialog.values.get("bild").toString();
        // the stored picture, which the save keeps while the cover shown is still this one
        AppState.currentCover = movieEditDialog.values.get("bild").toString();
        final JPanel coverPanel = AppUtils.createCoverPanel(movieEditDialog.headerPanel, movieEditDialog.values.get("titel"), movieEditDialog.values.get("ofdb"), String.valueOf(AppSettings.coverDir) + movieEditDialog.values.get("bild"), movieEditDialog.values.get("cover_front"), movieEditDialog.values.get("cover_back"), movieEditDialog.values.get("cut"), movieEditDialog.values.get("indiziert"), movieEditDialog.values.get("gesehen").equals("1"), movieEditDialog.values.get("uschutz").equals("1"), movieEditDialog.values.get("format3d").equals("1"), movieEditDialog.values.get("regionalcode"), 0, AppSettings.getHintTooltips()[2] == 1);
        // The cover column is fixed at 124 by 408, which matches the 408-pixel height of the
        // property fieldset.
        movieEditDialog.headerPanel = new JPanel(new FlowLayout(0, 0, 0));
        movieEditDialog.headerPanel.setPreferredSize(new Dimension(124, 408));
        movieEditDialog.headerPanel.add(coverPanel);
        final JPanel movieDetailsPanel = new JPanel(new GridBagLayout());
        movieDetailsPanel.add(movieEditDialog.headerPanel);
        // The label is underlined when the title differs from its "titel_ofdb" variant, which
        // marks that the two spellings disagree.
        String titleLabelText = movieEditDialog.values.get("titel").equals(movieEditDialog.values.get("titel_ofdb")) ? (String.valueOf(AppSettings.fieldLabels.get("titel")) + ":") : ("<u>" + AppSettings.fieldLabels.get("titel") + ":</u>");
        final JLabel titleLabel = new JLabel("<html>" + titleLabelText + "</html>");
        final MovieEditDialog movieEditDialog2 = movieEditDialog;
        movieEditDialog2.titleArea = new JTextArea(movieEditDialog2.values.get("titel"));
        movieEditDialog2.titleArea.setName("titel");
        movieEditDialog2.titleArea.setFont(AppSettings.labelFont);
        movieEditDialog2.titleArea.setForeground(AppSettings.labelColor);
        // Required fields that are empty get the empty-field colour. The check calls equals on the
        // value, so the map must contain a non-null "titel".
        if (AppSettings.requiredFields().get("titel") && movieEditDialog2.values.get("titel").equals("")) {
            movieEditDialog2.titleArea.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.titleArea.setRows(2);
        movieEditDialog2.titleArea.setLineWrap(true);
        movieEditDialog2.titleArea.setWrapStyleWord(true);
        movieEditDialog2.titleArea.setCaretPosition(0);
        AppUtils.setTooltip(movieEditDialog2.titleArea, String.valueOf(AppSettings.fieldLabels.get("titel")) + " des Films");
        movieEditDialog2.components.put("titel", movieEditDialog2.titleArea);
        movieEditDialog2.titleArea.addMouseListener(movieEditDialog2.new PopupMouseAdapter());
        movieEditDialog2.titleArea.addKeyListener(new TitleFieldHighlighter(movieEditDialog2));
        movieEditDialog2.titleArea.addFocusListener(new TitleLabelFocusListener(movieEditDialog2, titleLabel));
        movieEditDialog2.ofdbTitleArea = new JTextArea(movieEditDialog2.values.get("titel_ofdb"));
        movieEditDialog2.ofdbTitleArea.setName("titel_ofdb");
        movieEditDialog2.ofdbTitleArea.setFont(AppSettings.labelFont);
        movieEditDialog2.ofdbTitleArea.setForeground(AppSettings.labelColor);
        movieEditDialog2.ofdbTitleArea.setBackground(AppSettings.emptyFieldColor);
        if (AppSettings.requiredFields().get("titel") && movieEditDialog2.values.get("titel_ofdb").equals("")) {
            movieEditDialog2.ofdbTitleArea.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.ofdbTitleArea.setRows(2);
        movieEditDialog2.ofdbTitleArea.setLineWrap(true);
        movieEditDialog2.ofdbTitleArea.setWrapStyleWord(true);
        movieEditDialog2.ofdbTitleArea.setCaretPosition(0);
        AppUtils.setTooltip(movieEditDialog2.ofdbTitleArea, String.valueOf(AppSettings.fieldLabels.get("titel_ofdb")) + " des Films");
        movieEditDialog2.components.put("titel_ofdb", movieEditDialog2.ofdbTitleArea);
        movieEditDialog2.ofdbTitleArea.addMouseListener(movieEditDialog2.new PopupMouseAdapter());
        movieEditDialog2.ofdbTitleArea.addKeyListener(new TitleSecondFieldKeyListener(movieEditDialog2));
        movieEditDialog2.ofdbTitleArea.addFocusListener(new TitleLabelFocusListener2(movieEditDialog2, titleLabel));
        final JScrollPane titleScroll;
        (titleScroll = new JScrollPane()).setPreferredSize(new Dimension(226, 34));
        // Policy 31 is HORIZONTAL_SCROLLBAR_NEVER. Together with line wrapping, this keeps text
        // inside the 226-pixel width.
        titleScroll.setHorizontalScrollBarPolicy(31);
        // Only one of the two title areas is shown in the scroll pane at a time. The view is
        // chosen again below from articleFirstTitle.
        titleScroll.setViewportView(movieEditDialog2.titleArea);
        titleLabel.setFont(AppSettings.labelFont);
        titleLabel.setForeground(AppSettings.labelColor);
        titleLabel.setPreferredSize(new Dimension(90, 20));
        titleLabel.addMouseListener(new TitleSortToggleListener(movieEditDialog2, titleScroll, titleLabel));
        final JPanel originalTitlePanel;
        (originalTitlePanel = new JPanel(new FlowLayout(0, 0, 0))).setPreferredSize(new Dimension(226, 20));
        String originalTitleLabelText = movieEditDialog2.values.get("originaltitel").equals(movieEditDialog2.values.get("originaltitel_ofdb")) ? (String.valueOf(AppSettings.fieldLabels.get("originaltitel")) + ":") : ("<u>" + AppSettings.fieldLabels.get("originaltitel") + ":</u>");
        final JLabel originalTitleLabel = new JLabel("<html>" + originalTitleLabelText + "</html>");
        originalTitleLabel.setFont(AppSettings.labelFont);
        originalTitleLabel.setForeground(AppSettings.labelColor);
        originalTitleLabel.setPreferredSize(new Dimension(90, 20));
        originalTitleLabel.addMouseListener(new OriginalTitleSortToggleListener(movieEditDialog2, originalTitlePanel, originalTitleLabel));
        (originalTitleField = new JTextField(movieEditDialog2.values.get("originaltitel"))).setName("originaltitel");
        originalTitleField.setFont(AppSettings.fieldFont);
        originalTitleField.setForeground(AppSettings.fieldColor);
        originalTitleField.setPreferredSize(new Dimension(226, 20));
        originalTitleField.setCaretPosition(0);
        AppUtils.setTooltip(originalTitleField, String.valueOf(AppSettings.fieldLabels.get("originaltitel")) + " des Films");
        if (AppSettings.requiredFields().get("originaltitel") && movieEditDialog2.values.get("originaltitel").equals("")) {
            originalTitleField.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.components.put("originaltitel", originalTitleField);
        originalTitleField.addMouseListener(movieEditDialog2.new PopupMouseAdapter());
        originalTitleField.addKeyListener(new OriginalTitleFieldHighlighter(movieEditDialog2));
        originalTitleField.addFocusListener(new OriginalTitleLabelFocusListener(movieEditDialog2, originalTitleLabel));
        (altOriginalTitleField = new JTextField(movieEditDialog2.values.get("originaltitel_ofdb"))).setName("originaltitel_ofdb");
        altOriginalTitleField.setFont(AppSettings.fieldFont);
        altOriginalTitleField.setForeground(AppSettings.fieldColor);
        altOriginalTitleField.setPreferredSize(new Dimension(226, 20));
        altOriginalTitleField.setCaretPosition(0);
        AppUtils.setTooltip(altOriginalTitleField, String.valueOf(AppSettings.fieldLabels.get("originaltitel_ofdb")) + " des Films");
        altOriginalTitleField.setBackground(AppSettings.emptyFieldColor);
        if (AppSettings.requiredFields().get("originaltitel") && movieEditDialog2.values.get("originaltitel_ofdb").equals("")) {
            altOriginalTitleField.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.components.put("originaltitel_ofdb", altOriginalTitleField);
        altOriginalTitleField.addMouseListener(movieEditDialog2.new PopupMouseAdapter());
        altOriginalTitleField.addKeyListener(new OriginalTitleSecondFieldKeyListener(movieEditDialog2));
        altOriginalTitleField.addFocusListener(new OriginalTitleLabelFocusListener2(movieEditDialog2, originalTitleLabel));
        final JLabel genreLabel = new JLabel(String.valueOf(AppSettings.fieldLabels.get("genre")) + ":");
        genreLabel.setFont(AppSettings.labelFont);
        genreLabel.setForeground(AppSettings.labelColor);
        genreLabel.setPreferredSize(new Dimension(90, 20));
        movieEditDialog2.genreArea = new JTextArea(movieEditDialog2.values.get("genre"));
        movieEditDialog2.genreArea.setName("genre");
        movieEditDialog2.genreArea.setFont(AppSettings.fieldFont);
        movieEditDialog2.genreArea.setForeground(AppSettings.fieldColor);
        if (AppSettings.requiredFields().get("genre") && movieEditDialog2.values.get("genre").equals("")) {
            movieEditDialog2.genreArea.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.genreArea.setRows(2);
        movieEditDialog2.genreArea.setLineWrap(true);
        movieEditDialog2.genreArea.setWrapStyleWord(true);
        movieEditDialog2.genreArea.setCaretPosition(0);
        AppUtils.setTooltip(movieEditDialog2.genreArea, String.valueOf(AppSettings.fieldLabels.get("genre")) + " (mehrere getrennt durch Komma)");
        movieEditDialog2.components.put("genre", movieEditDialog2.genreArea);
        movieEditDialog2.genreArea.addMouseListener(movieEditDialog2.new PopupMouseAdapter());
        movieEditDialog2.genreArea.addKeyListener(new GenreFieldHighlighter(movieEditDialog2));
        final JScrollPane genreScroll;
        (genreScroll = new JScrollPane()).setPreferredSize(new Dimension(226, 34));
        genreScroll.setHorizontalScrollBarPolicy(31);
        genreScroll.setViewportView(movieEditDialog2.genreArea);
        final JLabel directorLabel = new JLabel(String.valueOf(AppSettings.fieldLabels.get("regie")) + ":");
        directorLabel.setFont(AppSettings.labelFont);
        directorLabel.setForeground(AppSettings.labelColor);
        directorLabel.setPreferredSize(new Dimension(90, 20));
        (movieEditDialog2.directorField = new JTextField(movieEditDialog2.values.get("regie"))).setName("regie");
        movieEditDialog2.directorField.setFont(AppSettings.fieldFont);
        movieEditDialog2.directorField.setForeground(AppSettings.fieldColor);
        movieEditDialog2.directorField.setPreferredSize(new Dimension(226, 20));
        movieEditDialog2.directorField.setCaretPosition(0);
        AppUtils.setTooltip(movieEditDialog2.directorField, "Regisseur(e) (mehrere getrennt durch Komma)");
        if (AppSettings.requiredFields().get("regie") && movieEditDialog2.values.get("regie").equals("")) {
            movieEditDialog2.directorField.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.components.put("regie", movieEditDialog2.directorField);
        movieEditDialog2.directorField.addMouseListener(movieEditDialog2.new PopupMouseAdapter());
        movieEditDialog2.directorField.addKeyListener(new DirectorFieldHighlighter(movieEditDialog2));
        final JLabel countryLabel = new JLabel(String.valueOf(AppSettings.fieldLabels.get("herstellungsland")) + ":");
        countryLabel.setFont(AppSettings.labelFont);
        countryLabel.setForeground(AppSettings.labelColor);
        countryLabel.setPreferredSize(new Dimension(90, 20));
        (movieEditDialog2.countryField = new JTextField(movieEditDialog2.values.get("herstellungsland"))).setName("herstellungsland");
        movieEditDialog2.countryField.setFont(AppSettings.fieldFont);
        movieEditDialog2.countryField.setForeground(AppSettings.fieldColor);
        movieEditDialog2.countryField.setPreferredSize(new Dimension(226, 20));
        movieEditDialog2.countryField.setCaretPosition(0);
        AppUtils.setTooltip(movieEditDialog2.countryField, "Herstellungsland (mehrere getrennt durch Komma)");
        movieEditDialog2.countryField.addMouseListener(movieEditDialog2.new PopupMouseAdapter());
        movieEditDialog2.components.put("herstellungsland", movieEditDialog2.countryField);
        if (AppSettings.requiredFields().get("herstellungsland") && movieEditDialog2.values.get("herstellungsland").equals("")) {
            movieEditDialog2.countryField.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.countryField.addKeyListener(new ProductionCountryFieldHighlighter(movieEditDialog2));
        // The 50%-size non-breaking spaces put a narrow gap around the slash between the runtime
        // and year labels.
        final JLabel runtimeYearLabel = new JLabel("<html>" + AppSettings.fieldLabels.get("laenge") + "<span style=\"font-size:50%;\">&nbsp;</span>/<span style=\"font-size:50%;\">&nbsp;</span>" + AppSettings.fieldLabels.get("erscheinungsjahr") + ":</html>");
        runtimeYearLabel.setFont(AppSettings.labelFont);
        runtimeYearLabel.setForeground(AppSettings.labelColor);
        runtimeYearLabel.setPreferredSize(new Dimension(90, 20));
        (movieEditDialog2.yearField = new JTextField(movieEditDialog2.values.get("erscheinungsjahr"))).setName("erscheinungsjahr");
        movieEditDialog2.yearField.setFont(AppSettings.fieldFont);
        movieEditDialog2.yearField.setForeground(AppSettings.fieldColor);
        movieEditDialog2.yearField.setPreferredSize(new Dimension(156, 20));
        movieEditDialog2.yearField.setCaretPosition(0);
        AppUtils.setTooltip(movieEditDialog2.yearField, "<html>" + AppSettings.fieldLabels.get("dvderscheinungsjahr") + " (4-stellig)<br>1900 &le; YYYY &le; aktuelles Jahr<br>mehrere Jahre mit Komma<br>Zeitspanne mit Bindestrich<br>Fragezeichen m\u00f6glich (20??)</html>");
        if (AppSettings.requiredFields().get("erscheinungsjahr") && movieEditDialog2.values.get("erscheinungsjahr").equals("")) {
            movieEditDialog2.yearField.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.components.put("erscheinungsjahr", movieEditDialog2.yearField);
        movieEditDialog2.yearField.addMouseListener(movieEditDialog2.new PopupMouseAdapter());
        movieEditDialog2.yearField.addKeyListener(new ReleaseYearFieldHighlighter(movieEditDialog2));
        final JLabel runtimeSlashLabel = new JLabel();
        runtimeSlashLabel.setFont(AppSettings.labelFont);
        runtimeSlashLabel.setForeground(AppSettings.labelColor);
        runtimeSlashLabel.setPreferredSize(new Dimension(3, 20));
        (movieEditDialog2.lengthField = new JTextField(AppUtils.formatRuntime(movieEditDialog2.values.get("laenge")))).setName("laenge");
        movieEditDialog2.lengthField.setFont(AppSettings.fieldFont);
        movieEditDialog2.lengthField.setForeground(AppSettings.fieldColor);
        movieEditDialog2.lengthField.setPreferredSize(new Dimension(67, 20));
        movieEditDialog2.lengthField.setCaretPosition(0);
        AppUtils.setTooltip(movieEditDialog2.lengthField, "Laufzeit in Minuten");
        if (AppSettings.requiredFields().get("laenge") && movieEditDialog2.values.get("laenge").equals("")) {
            movieEditDialog2.lengthField.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.components.put("laenge", movieEditDialog2.lengthField);
        movieEditDialog2.lengthField.addMouseListener(movieEditDialog2.new PopupMouseAdapter());
        movieEditDialog2.lengthField.addKeyListener(new RuntimeFieldHighlighter(movieEditDialog2));
        // Two key listeners are attached here: one for the required-field highlight and one
        // runtime-specific listener.
        movieEditDialog2.lengthField.addKeyListener(new RuntimeFieldKeyListener(movieEditDialog2));
        final JLabel censorLabel = new JLabel("Fassung:");
        censorLabel.setFont(AppSettings.labelFont);
        censorLabel.setForeground(AppSettings.labelColor);
        censorLabel.setPreferredSize(new Dimension(90, 20));
        censorBox = movieEditDialog2.createComboBox("indiziert", AppSettings.censorItems, "Fassungsinformation (indiziert / beschlagnahmt)", 155, 20);
        movieEditDialog2.controller = new IconComboBox("typen/", AppSettings.mediaTypeItems, 50, true, false, AppSettings.displayFlags()[2] == 1);
        movieEditDialog2.controller.setName("medientyp");
        movieEditDialog2.controller.setFont(AppSettings.labelFont);
        movieEditDialog2.controller.setForeground(AppSettings.labelColor);
        movieEditDialog2.controller.addMouseListener(new ComboHelpListener(movieEditDialog2.mainWindow, "medientyp"));
        movieEditDialog2.controller.setPreferredSize(new Dimension(90, 57));
        movieEditDialog2.setComboValue(movieEditDialog2.values.get("medientyp"));
        movieEditDialog2.components.put("medientyp", movieEditDialog2.controller);
        // Unlike most fields here, this check also accepts a null "medientyp" and treats it as
        // empty.
        if (AppSettings.requiredFields().get("medientyp") && (movieEditDialog2.values.get("medientyp") == null || movieEditDialog2.values.get("medientyp").equals(""))) {
            movieEditDialog2.controller.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.controller.addItemListener(new MediaTypeComboListener(movieEditDialog2));
        final int selectedLanguage = movieEditDialog2.createLanguageList(movieEditDialog2.values.get("sprache"));
        // Scrollbar policy 20 is vertical-as-needed and 31 is horizontal-never.
        movieEditDialog2.languageScroll = new JScrollPane(movieEditDialog2.languageList, 20, 31);
        movieEditDialog2.languageScroll.setPreferredSize(new Dimension(226, 58));
        // Scrolls the list so the preselected language is visible inside the 58-pixel-high
        // viewport.
        movieEditDialog2.languageList.ensureIndexIsVisible(selectedLanguage);
        // An index of 0 from createLanguageList is treated as "no language chosen" for the
        // required-field highlight.
        if (AppSettings.requiredFields().get("sprache") && selectedLanguage == 0) {
            movieEditDialog2.languageList.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.languageList.addListSelectionListener(new LanguageListSelectionListener(movieEditDialog2));
        final JPanel propertyFieldset = new JPanel(new FlowLayout(0, 0, 5));
        propertyFieldset.setPreferredSize(new Dimension(317, 408));
        propertyFieldset.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
        propertyFieldset.add(titleLabel);
        propertyFieldset.add(titleScroll);
        // When the article comes first, the "titel_ofdb" area is shown and titleFirst is false.
        // Both areas stay registered in components either way, so both values remain reachable.
        if (AppSettings.articleFirstTitle) {
            movieEditDialog2.titleFirst = false;
            titleScroll.setViewportView(movieEditDialog2.ofdbTitleArea);
            titleLabel.setToolTipText("Reihenfolge: Artikel " + AppSettings.fieldLabels.get("titel"));
        }
        else {
            movieEditDialog2.titleFirst = true;
            titleScroll.setViewportView(movieEditDialog2.titleArea);
            titleLabel.setToolTipText("Reihenfolge: " + AppSettings.fieldLabels.get("titel") + ", Artikel");
        }
        propertyFieldset.add(originalTitleLabel);
        // This follows the same pattern as the title. Only one original-title field is added to
        // the panel, and originalTitleFirst records which one.
        if (AppSettings.articleFirstOriginal) {
            movieEditDialog2.originalTitleFirst = false;
            originalTitlePanel.add(movieEditDialog2.altOriginalTitleField);
            originalTitleLabel.setToolTipText("Reihenfolge: Artikel " + AppSettings.fieldLabels.get("originaltitel"));
        }
        else {
            movieEditDialog2.originalTitleFirst = true;
            originalTitlePanel.add(movieEditDialog2.originalTitleField);
            originalTitleLabel.setToolTipText("Reihenfolge: " + AppSettings.fieldLabels.get("originaltitel") + ", Artikel");
        }
        propertyFieldset.add(originalTitlePanel);
        propertyFieldset.add(genreLabel);
        propertyFieldset.add(genreScroll);
        propertyFieldset.add(directorLabel);
        propertyFieldset.add(movieEditDialog2.directorField);
        propertyFieldset.add(countryLabel);
        propertyFieldset.add(movieEditDialog2.countryField);
        propertyFieldset.add(runtimeYearLabel);
        propertyFieldset.add(movieEditDialog2.lengthField);
        propertyFieldset.add(runtimeSlashLabel);
        propertyFieldset.add(movieEditDialog2.yearField);
        movieEditDialog2.fskBox = new IconComboBox(AppSettings.fskDir, AppSettings.fskItems, 40, true, false, AppSettings.getHintTooltips()[2] == 1);
        movieEditDialog2.fskBox.setName("fsk");
        movieEditDialog2.fskBox.setFont(AppSettings.labelFont);
        movieEditDialog2.fskBox.setForeground(AppSettings.labelColor);
        movieEditDialog2.fskBox.addMouseListener(new ComboHelpListener(movieEditDialog2.mainWindow, "fsk"));
        if (AppSettings.requiredFields().get("fsk") && movieEditDialog2.values.get("fsk").equals("")) {
            movieEditDialog2.fskBox.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.fskBox.setPreferredSize(new Dimension(66, 47));
        // A null "fsk" skips both the selection and the tooltip, so the box keeps its default
        // item.
        if (movieEditDialog2.values.get("fsk") != null) {
            movieEditDialog2.fskBox.setSelectedItem(movieEditDialog2.values.get("fsk"));
            movieEditDialog2.fskBox.setToolTipText(AppSettings.fskDescriptions.get(movieEditDialog2.values.get("fsk")));
        }
        movieEditDialog2.components.put("fsk", movieEditDialog2.fskBox);
        movieEditDialog2.fskBox.addItemListener(new FskComboListener(movieEditDialog2));
        colorBox = movieEditDialog2.createComboBox("farbe", AppSettings.colorItems(), "", 155, 20);
        final JPanel editionFieldsetB = new JPanel(new FlowLayout(0, 4, 1));
        editionFieldsetB.setPreferredSize(new Dimension(161, 47));
        final JLabel fskColorLabel = new JLabel();
        final String[] filterItems;
        JLabel fskColorLabel2;
        // With no filter items, or a first entry that is empty, no filter combo is built and
        // comboSecond stays unset. Labels longer than 3 characters break onto a second line so
        // they fit the 90-pixel label width.
        if ((filterItems = AppSettings.filterItems()) == null || filterItems[0].equals("")) {
            fskColorLabel2 = new JLabel("<html>" + AppSettings.fieldLabels.get("fsk") + ((AppSettings.fieldLabels.get("fsk").length() > 3) ? "<br>und Farbe:" : " / Farbe:") + "</html>");
            fskColorLabel.setPreferredSize(new Dimension(155, 12));
            editionFieldsetB.add(fskColorLabel);
            editionFieldsetB.add(colorBox);
        }
        else {
            fskColorLabel2 = new JLabel("<html>" + AppSettings.fieldLabels.get("fsk") + ((AppSettings.fieldLabels.get("fsk").length() > 3) ? ("<br>" + AppSettings.fieldLabels.get("farbe") + " ") : ("<span style=\"font-size:50%;\">&nbsp;</span>/<span style=\"font-size:50%;\">&nbsp;</span>" + AppSettings.fieldLabels.get("farbe") + "<br>")) + "und " + AppSettings.fieldLabels.get("filter") + ":</html>");
            comboSecond = movieEditDialog2.createComboBox("filter", AppSettings.filterItems(), "", 155, 20);
            // The spacer is 4 high here instead of 12 because the filter combo needs the extra
            // room inside the 47-pixel panel.
            fskColorLabel.setPreferredSize(new Dimension(155, 4));
            editionFieldsetB.add(colorBox);
            editionFieldsetB.add(fskColorLabel);
            editionFieldsetB.add(comboSecond);
        }
        fskColorLabel2.setFont(AppSettings.labelFont);
        fskColorLabel2.setForeground(AppSettings.labelColor);
        fskColorLabel2.setPreferredSize(new Dimension(90, 47));
        final JPanel fskPanel = new JPanel(new FlowLayout(0, 0, 0));
        fskPanel.setPreferredSize(new Dimension(317, 47));
        fskPanel.add(fskColorLabel2);
        fskPanel.add(movieEditDialog2.fskBox);
        fskPanel.add(editionFieldsetB);
        propertyFieldset.add(fskPanel);
        propertyFieldset.add(censorLabel);
        movieEditDialog2.cutBox = movieEditDialog2.createComboBox("cut", AppSettings.cutItems, "Fassungsinformation (cut / uncut)", 66, 20);
        final JPanel cutPanel = new JPanel(new FlowLayout(0, 0, 0));
        cutPanel.setPreferredSize(new Dimension(66, 20));
        cutPanel.add(movieEditDialog2.cutBox);
        propertyFieldset.add(cutPanel);
        final JPanel spacerPanel = new JPanel();
        spacerPanel.setPreferredSize(new Dimension(4, 20));
        propertyFieldset.add(spacerPanel);
        propertyFieldset.add(censorBox);
        final JLabel tvNormLabel = new JLabel(String.valueOf(AppSettings.fieldLabels.get("tvnorm")) + ":");
        tvNormLabel.setFont(AppSettings.labelFont);
        tvNormLabel.setForeground(AppSettings.labelColor);
        tvNormLabel.setPreferredSize(new Dimension(90, 20));
        movieEditDialog2.comboThird = movieEditDialog2.createComboBox("tvnorm", AppSettings.tvNormItems(), "", 225, 20);
        final JPanel tvNormArticlePanel = new JPanel(new FlowLayout(0, 0, 0));
        tvNormArticlePanel.setPreferredSize(new Dimension(317, 20));
        tvNormArticlePanel.add(tvNormLabel);
        tvNormArticlePanel.add(movieEditDialog2.comboThird);
        propertyFieldset.add(tvNormArticlePanel);
        movieEditDialog2.format3dBox = new JCheckBox();
        movieEditDialog2.format3dBox.setPreferredSize(new Dimension(19, 16));
        movieEditDialog2.format3dBox.setFocusPainted(false);
        movieEditDialog2.format3dBox.setBackground(AppSettings.panelColor);
        movieEditDialog2.format3dBox.setName("format3d");
        AppUtils.setTooltip(movieEditDialog2.format3dBox, "3D-Film");
        // The null check means a missing "format3d" leaves the box unchecked.
        if (movieEditDialog2.values.get("format3d") != null && movieEditDialog2.values.get("format3d").equals("1")) {
            movieEditDialog2.format3dBox.setSelected(true);
        }
        movieEditDialog2.components.put("format3d", movieEditDialog2.format3dBox);
        movieEditDialog2.format3dBox.addItemListener(new Format3dItemListener(movieEditDialog2));
        // Alignment 0 is SwingConstants.CENTER.
        final JLabel format3dLabel = new JLabel(AppSettings.fieldLabels.get("format3d"), 0);
        format3dLabel.setPreferredSize(new Dimension(67, 16));
        format3dLabel.setFont(AppSettings.fieldFont);
        format3dLabel.setForeground(AppSettings.fieldColor);
        format3dLabel.setBorder(new EmptyBorder(0, 0, 1, 0));
        AppUtils.setTooltip(format3dLabel, "3D-Film");
        format3dLabel.addMouseListener(new Format3dLabelMouseListener(movieEditDialog2));
        final JPanel format3dPanel = new JPanel(new FlowLayout(0, 0, 0));
        format3dPanel.setPreferredSize(new Dimension(90, 20));
        format3dPanel.setBackground(AppSettings.panelColor);
        format3dPanel.setBorder(BorderFactory.createLineBorder(UIManager.getColor("activeCaptionBorder"), 2));
        format3dPanel.add(format3dLabel);
        format3dPanel.add(movieEditDialog2.format3dBox);
        movieEditDialog2.comboBox = movieEditDialog2.createComboBox("edition", AppSettings.editionItems(), "", 225, 20);
        final JPanel format3dEditionPanel = new JPanel(new FlowLayout(0, 0, 0));
        format3dEditionPanel.setPreferredSize(new Dimension(317, 20));
        format3dEditionPanel.add(format3dPanel);
        format3dEditionPanel.add(movieEditDialog2.comboBox);
        propertyFieldset.add(format3dEditionPanel);
        movieEditDialog2.regionCodeBox = new IconComboBox("regionalcodes/", AppSettings.regionItems, 40, true, true, AppSettings.displayFlags()[2] == 1);
        movieEditDialog2.regionCodeBox.setName("regionalcode");
        movieEditDialog2.regionCodeBox.setFont(AppSettings.fieldFont);
        movieEditDialog2.regionCodeBox.setForeground(AppSettings.fieldColor);
        movieEditDialog2.regionCodeBox.addMouseListener(new ComboHelpListener(movieEditDialog2.mainWindow, "regionalcode"));
        movieEditDialog2.regionCodeBox.setPreferredSize(new Dimension(90, 20));
        // The tooltip is looked up by the same code, so an unknown code gives no tooltip text.
        movieEditDialog2.regionCodeBox.setSelectedItem(movieEditDialog2.values.get("regionalcode"));
        movieEditDialog2.regionCodeBox.setToolTipText(AppSettings.regionDescriptions.get(movieEditDialog2.values.get("regionalcode")));
        movieEditDialog2.components.put("regionalcode", movieEditDialog2.regionCodeBox);
        if (AppSettings.requiredFields().get("regionalcode") && (movieEditDialog2.values.get("regionalcode") == null || movieEditDialog2.values.get("regionalcode").equals(""))) {
            movieEditDialog2.regionCodeBox.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.regionCodeBox.addItemListener(new RegionalCodeComboListener(movieEditDialog2));
        final JLabel aspectRatioLabel = new JLabel("Bildformat:");
        aspectRatioLabel.setFont(AppSettings.labelFont);
        aspectRatioLabel.setForeground(AppSettings.labelColor);
        aspectRatioLabel.setPreferredSize(new Dimension(90, 20));
        movieEditDialog2.formatBox = movieEditDialog2.createComboBox("bildformat", AppSettings.imageFormatItems(), "", 225, 20);
        final JPanel regioncodeFormatPanel = new JPanel(new FlowLayout(0, 0, 0));
        regioncodeFormatPanel.setPreferredSize(new Dimension(317, 20));
        regioncodeFormatPanel.add(movieEditDialog2.regionCodeBox);
        regioncodeFormatPanel.add(movieEditDialog2.formatBox);
        propertyFieldset.add(regioncodeFormatPanel);
        propertyFieldset.add(movieEditDialog2.controller);
        propertyFieldset.add(movieEditDialog2.languageScroll);
        movieDetailsPanel.add(propertyFieldset);
        movieEditDialog2.coverPathField = new JTextField();
        AppUtils.setTooltip(movieEditDialog2.coverPathField, "Pfad des neuen Covers");
        movieEditDialog2.coverPathField.setName("bild");
        movieEditDialog2.coverPathField.setFont(AppSettings.fieldFont);
        movieEditDialog2.coverPathField.setForeground(AppSettings.fieldColor);
        movieEditDialog2.coverPathField.setPreferredSize(new Dimension(281, 20));
        movieEditDialog2.components.put("bild", movieEditDialog2.coverPathField);
        movieEditDialog2.coverPathField.addMouseListener(movieEditDialog2.new PopupMouseAdapter());
        final JButton browseCoverButton;
        AppUtils.setTooltip(browseCoverButton = movieEditDialog2.store.createButton("Bild ausw\u00e4hlen", 151, 20, null, true), "Neues Cover hinzuf\u00fcgen");
        browseCoverButton.addActionListener(new CoverAddListener(movieEditDialog2));
        movieEditDialog2.symlinkField = new JTextField();
        AppUtils.setTooltip(movieEditDialog2.symlinkField, String.valueOf(AppSettings.fieldLabels.get("symlink")) + " zu einem Ordner / Datei oder Internet-Url");
        movieEditDialog2.symlinkField.setName("symlink");
        movieEditDialog2.symlinkField.setFont(AppSettings.fieldFont);
        movieEditDialog2.symlinkField.setForeground(AppSettings.fieldColor);
        if (AppSettings.requiredFields().get("symlink") && movieEditDialog2.values.get("symlink").equals("")) {
            movieEditDialog2.symlinkField.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.symlinkField.setPreferredSize(new Dimension(281, 20));
        if (movieEditDialog2.values.get("symlink") != null) {
            // Paths are stored with forward slashes. They are shown with backslashes only when
            // useBackslash is set.
            movieEditDialog2.symlinkField.setText(movieEditDialog2.values.get("symlink").replace("/", AppSettings.useBackslash ? "\\" : "/"));
        }
        movieEditDialog2.components.put("symlink", movieEditDialog2.symlinkField);
        movieEditDialog2.symlinkField.setCaretPosition(0);
        movieEditDialog2.symlinkField.addMouseListener(movieEditDialog2.new PopupMouseAdapter());
        movieEditDialog2.symlinkField.addKeyListener(new SymlinkFieldHighlighter(movieEditDialog2));
        movieEditDialog2.symlinkField.addFocusListener(new PathFieldFocusListener(movieEditDialog2));
        final JButton browseSymlinkButton;
        AppUtils.setTooltip(browseSymlinkButton = movieEditDialog2.store.createButton(String.valueOf(AppSettings.fieldLabels.get("symlink")) + " ausw\u00e4hlen", 151, 20, null, true), "Mit einem Ordner oder Datei auf der Festplatte verlinken");
        browseSymlinkButton.addActionListener(new PathBrowseListener(movieEditDialog2));
        // FlowLayout(0) is left alignment. Both content columns are 451 by 600.
        final JPanel leftContentPanel; (leftContentPanel = new JPanel(new FlowLayout(0))).setPreferredSize(new Dimension(451, 600));
        leftContentPanel.add(movieDetailsPanel);
        leftContentPanel.add(movieEditDialog2.buildLinkPanel());
        final JPanel popupButtonPanel = new JPanel(new FlowLayout(0, 5, 5));
        popupButtonPanel.setBorder(BorderFactory.createEmptyBorder(0, -3, 0, 0));
        popupButtonPanel.setPreferredSize(new Dimension(451, 50));
        popupButtonPanel.add(movieEditDialog2.coverPathField);
        popupButtonPanel.add(browseCoverButton);
        popupButtonPanel.add(movieEditDialog2.symlinkField);
        popupButtonPanel.add(browseSymlinkButton);
        leftContentPanel.add(popupButtonPanel);
        leftContentPanel.add(movieEditDialog2.createRowNavPanel(1));
        final JPanel centerContentPanel; (centerContentPanel = new JPanel(new FlowLayout(0))).setPreferredSize(new Dimension(451, 600));
        // compactLayout is true only when the secondary item list exists and its first entry is
        // non-empty.
        movieEditDialog2.compactLayout = (AppSettings.secondaryItems() != null && !AppSettings.secondaryItems()[0].equals(""));
        // height left for the content and cast areas after the optional panels
        int remainingHeight = 608 - AppSettings.baseHeight;
        if (AppSettings.showAltTitles) {
            centerContentPanel.add(movieEditDialog2.createAlternativeTitlesPanel());
            remainingHeight -= 130;
        }
        if (AppSettings.showEan) {
            remainingHeight -= 48;
        }
        if (AppSettings.detailLevel < 2) {
            remainingHeight -= 77;
            if (AppSettings.tertiaryItems() != null && !AppSettings.tertiaryItems()[0].equals("")) {
                remainingHeight -= 24;
            }
        }
        if (AppSettings.showExtraCombo) {
            // The extra combo panel is 96 high in compact layout and 73 otherwise. compactLayout
            // must therefore be set on the line above, before this subtraction.
            remainingHeight -= (movieEditDialog2.compactLayout ? 96 : 73);
        }
        // Above 40 the cast area gets all the remaining height and the content area keeps
        // baseHeight. In both branches the two areas add up to baseHeight + remainingHeight, so
        // the column's total height does not change.
        if (remainingHeight > 40) {
            centerContentPanel.add(movieEditDialog2.createContentArea(AppSettings.baseHeight));
            centerContentPanel.add(movieEditDialog2.createCastArea(remainingHeight));
        }
        else {
            // When 40 or less is left, the cast area is held at 40 and the content area gives up
            // the shortfall. With the example numbers above, the content area gets 200 - 40 + 33 =
            // 193 and the cast area gets 40. A negative remainingHeight shrinks the content area
            // further.
            centerContentPanel.add(movieEditDialog2.createContentArea(AppSettings.baseHeight - 40 + remainingHeight));
            centerContentPanel.add(movieEditDialog2.createCastArea(40));
        }
        if (AppSettings.showEan) {
            centerContentPanel.add(movieEditDialog2.createEanLabelPanel());
        }
        if (AppSettings.detailLevel < 2) {
            centerContentPanel.add(movieEditDialog2.buildCommentPanel(3, 72));
        }
        if (AppSettings.showExtraCombo) {
            centerContentPanel.add(movieEditDialog2.createLocationPanel());
        }
        centerContentPanel.add(movieEditDialog2.createSavePanel(1));
        // Left content goes West and the center column goes East in a BorderLayout.
        final JPanel rightLayoutPanel; (rightLayoutPanel = new JPanel(new BorderLayout())).add(leftContentPanel, "West");
        rightLayoutPanel.add(centerContentPanel, "East");
        final JPanel overviewLayout = new JPanel(new BorderLayout());
        overviewLayout.add(rightLayoutPanel);
        // Adds the Tab key listeners across the overview tab, after all of its fields have been
        // added.
        movieEditDialog2.addTabKeyListeners(overviewLayout);
        overviewTab.add("\u00dcbersicht", overviewLayout);
        this.tabbedPane.add("Weitere Infos", this.createDetailsPanel());
        this.tabbedPane.add("Eigene Infos", this.buildTextPanel());
        this.tabbedPane.add("Front- / Back-Cover", this.createCoverPanel());
        final Calendar nextCalendar = Calendar.getInstance();
        final Calendar todayCalendar = Calendar.getInstance();
        boolean hasDifferentDay = false;
        if (movieEditDialog2.values.get("created") != null && !movieEditDialog2.values.get("created").equals("")) {
            final Date createdDate = new Date();
            try {
                // The "created" value is read as epoch milliseconds. If it does not parse, the
                // empty catch leaves hasDifferentDay false, so the entry is treated like one
                // created today and nothing is refreshed.
                createdDate.setTime(Long.parseLong(movieEditDialog2.values.get("created")));
                nextCalendar.setTime(createdDate);
                todayCalendar.setTime(new Date());
                // Calendar field 6 is DAY_OF_YEAR and field 1 is YEAR. Both are compared because
                // matching only the day of year would treat the same date a year apart as today.
                // For example, day 45 of one year against day 45 of the next counts as a different
                // day.
                hasDifferentDay = (nextCalendar.get(6) != todayCalendar.get(6) || nextCalendar.get(1) != todayCalendar.get(1));
            }
            catch (Exception ex) {}
        }
        // entries not created today are refreshed now and on every tab switch
        if (hasDifferentDay) {
            this.updateTabColors();
            // The listener sits on the tab model, so updateTabColors runs again on every tab
            // switch, not only when the dialog opens. It is only attached when the creation day
            // differs from today.
            // The listener sits on the tab model, so refreshCreatedState runs again on every tab
            // switch, not only when the dialog opens. It is only attached when the creation day
            // differs from today.
            this.tabbedPane.getModel().addChangeListener(new ChangeListener() {
                @Override
                public final void stateChanged(final ChangeEvent event) {
                    MovieEditDialog.this.updateTabColors();
                }
            });
        }
        return this.tabbedPane;
    }

    /**
     * Rebuilds the cover preview from the current field values rather than from the stored values.
     */
    void refreshCover(final String coverDir) {
        this.headerPanel.removeAll();
        String dir = coverDir;
        // An empty directory reuses the last cover directory. Whichever value is used is then
        // remembered for the next call.
        if (dir.equals("")) {
            dir = AppState.coverPath;
        }
        AppState.coverPath = dir;
        // Every combo used here must have a non-null selection, because toString is called on each
        // one.
        this.headerPanel.add(AppUtils.createCoverPanel(this.headerPanel, this.titleArea.getText(), this.ofdbField.getText(), dir, this.descriptionField.getText(), this.backCoverField.getText(), this.cutBox.getSelectedItem().toString(), this.censorBox.getSelectedItem().toString(), this.seenCheckBox.isSelected(), this.protectedCheckBox.isSelected(), this.format3dBox.isSelected(), this.regionCodeBox.getSelectedItem().toString(), 0, AppSettings.getHintTooltips()[2] == 1));
        // Components were removed and replaced, so the panel is repainted and revalidated to show
        // the new cover panel.
        this.headerPanel.repaint();
        this.headerPanel.revalidate();
    }

// The source component must be a JTextComponent, or this cast fails. Both the middle
// and the right button open the same menu.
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
			AppUtils.setToolTip(dvdYearField, AppSettings.fieldLabels.get("dvderscheinungsjahr") + " des Mediums");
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
			AppUtils.setToolTip(purchasePriceField, AppSettings.fieldLabels.get("kaufpreis") + " des Mediums");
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
				"Eigene Wertung und " + AppSettings.fieldLabels.get("dvderscheinungsjahr") + " / " + AppSettings.fieldLabels.get("kaufpreis") + ":"));
		pnlshrtnte.setPreferredSize(new Dimension(442, 67));
		pnlshrtnte.add(pnlhflpfl);
		pnlshrtnte.add(pnljags);

	// add the "Movie" info panel
		pnlfirstleft.add(createAwardPanel());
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
		AppUtils.setToolTip(subtitlesArea, AppSettings.fieldLabels.get("untertitel") + "-Informationen des Films");
		subtitlesArea.setBorder(BorderFactory.createLineBorder(Color.gray));
	// initialize the text area scroll pane
		final JScrollPane subtitleScroll = new JScrollPane();
		// The subtitles pane gives up height for each optional panel that is shown. The EAN panel
		// takes 24, the alternative titles panel 65, and the note panel 36, or 48 in compact mode.
		// With all three shown in normal mode the height is 199 - 24 - 65 - 36 = 74.
		subtitleScroll.setPreferredSize(new Dimension(442, 199 - (AppSettings.hideEanLabel ? 0 : 24) - (AppSettings.hideAlternativeTitles ? 0 : 65) - (AppSettings.hideNotePanel ? 0 : (compactLayout ? 48 : 36))));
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
		AppUtils.setToolTip(soundtracksArea, AppSettings.fieldLabels.get("soundtracks") + "-Informationen des Films");
		soundtracksArea.setBorder(BorderFactory.createLineBorder(Color.gray));
		soundtracksArea.addMouseListener(new PopupMouseAdapter());
		soundtracksArea.addKeyListener(new SoundtracksFieldHighlighter(this));
	// initialize the text area scroll pane
		final JScrollPane soundtrackScroll = new JScrollPane();
		// The same subtraction is used as for subtitles, but starting from 200 with a normal-mode
		// note deduction of 37. With all panels shown this gives 200 - 24 - 65 - 37 = 74, so both
		// panes end up the same height.
		soundtrackScroll.setPreferredSize(new Dimension(442, 200 - (AppSettings.hideEanLabel ? 0 : 24) - (AppSettings.hideAlternativeTitles ? 0 : 65) - (AppSettings.hideNotePanel ? 0 : (compactLayout ? 48 : 37))));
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
			pnlfirstleft.add(createLocationPanel());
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
			// The highlight here checks the "zusatzfolgen" entry. That entry must therefore be
			// present in both requiredFields and values.
			if ((Boolean) AppSettings.requiredFields().get("zusatzfolgen") && values.get("zusatzfolgen").equals("")) {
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
				File file = CsvImportDialog.chooseFile(dialog, AppSettings.getLastDirectory(), "Ordner oder Datei ausw\u00e4hlen", "", true, JFileChooser.FILES_AND_DIRECTORIES);	
				if (file != null) {
					// Strips the file name from the absolute path to get its folder. The last used
					// directory setting is only written when that folder has changed.
					String dir = AppUtils.folderOf(file);
					if (!dir.equals(AppSettings.getLastDirectory())) {
						AppSettings.setLastDirectory(dir);
					}
					imageField.setText(file.getAbsolutePath());
					imageField.setCaretPosition(0);
					imageField.setBackground(AppSettings.enabledColor);
					symlinkField.setText(file.getAbsolutePath());
					symlinkField.setCaretPosition(0);
					symlinkField.setBackground(AppSettings.enabledColor);
					applyMediaInfo(imageField.getText());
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
				applyMediaInfo(imageField.getText());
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

	//******* Panel Text-Tab **********************************
	private JPanel buildTextPanel()
	{
		JPanel panel = new JPanel(new BorderLayout()); // Gesamtpanel
		
		JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0)); // linker Bereich
		left.setPreferredSize(new Dimension(451, 600));
		
		JPanel right = new JPanel(new FlowLayout(FlowLayout.LEFT)); // rechter Bereich
		right.setPreferredSize(new Dimension(451, 600));
		
		JPanel dateFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0)); // Panel mit untereinander notierten Feldern
		dateFieldPanel.setPreferredSize(new Dimension(448, 339));
		
		left.add(CsvImportDialog.createSpacer(448, 5));
		left.add(createTextAreaPanel("textarea1"));
		left.add(createTextAreaPanel("textarea2"));
		left.add(CsvImportDialog.createSpacer(448, 3));
		// Auflistung untereinander
		dateFieldPanel.add(createDateFieldPanel("1", AppSettings.getDateFieldName1()));
		dateFieldPanel.add(CsvImportDialog.createSpacer(448, 5));
		dateFieldPanel.add(createDateFieldPanel("2", AppSettings.getDateFieldName2()));
		dateFieldPanel.add(CsvImportDialog.createSpacer(448, 5));
		dateFieldPanel.add(createDateFieldPanel("3", AppSettings.getDateFieldName3()));
		dateFieldPanel.add(CsvImportDialog.createSpacer(448, 5));
		dateFieldPanel.add(createDateFieldPanel("4", AppSettings.getDateFieldName4()));
		left.add(dateFieldPanel);
		left.add(CsvImportDialog.createSpacer(448, 8));
		left.add(createRowNavPanel(3));

		// Mode 0 reserves the same 440x613 space with an empty panel, so the layout does not
		// shift. Any other unknown mode leaves the right side empty above the save panel.
		switch(AppSettings.commentFieldMode) {
			case 0:
				JPanel empty = new JPanel();
				empty.setPreferredSize(new Dimension(440, 613));
				right.add(empty);
			break;
			case 1:
				right.add(buildComment2Panel(37, 613));
			break;
			case 2:
				right.add(buildCommentPanel(37, 613));
			break;
			default:
			break;
		}
		
		panel.add(left, BorderLayout.WEST);
		panel.add(right, BorderLayout.EAST);

		JPanel p2 = new JPanel(new BorderLayout());
		p2.add(panel);
		// Tab-Keylistener
		addTabKeyListeners(p2);
		// The save panel is added after addTabKeyListeners has run, so its text fields do not
		// receive the tab handling.
		right.add(createSavePanel(3));
		
		return p2;
	} // Panel Text-Tab end

	//******* Panel Cover-Tab **********************************
	void showCovers(String front, String back)
	{
		contentPanel.removeAll();
		backPanel.removeAll();
		
		ImageIcon frontCoverIcon = null, backCoverIcon = null;
		
		// A name without '/' is treated as relative to the cover directory. Backslashes are not
		// converted here, so a Windows path containing only '\' also gets the prefix.
		if (front.equals("")==false && front.indexOf("/")==-1) front = AppSettings.coverDir+front;
		if (back.equals("")==false && back.indexOf("/")==-1) back = AppSettings.coverDir+back;
		
		if (front.equals("")==false && new File(front).isFile()) {
			frontCoverIcon = new ImageIcon(front);
		}
		if (back.equals("")==false && new File(back).isFile()) {
			backCoverIcon = new ImageIcon(back);
		}
		
		// The single-cover wide layout is used only when exactly one cover exists and it is
		// landscape (width > height). That cover then gets the full 900 px, and backPanel
		// collapses to width 0.
		if (backCoverIcon==null && frontCoverIcon!=null && frontCoverIcon.getIconWidth()>frontCoverIcon.getIconHeight() || (frontCoverIcon==null && backCoverIcon!=null && backCoverIcon.getIconWidth()>backCoverIcon.getIconHeight())) {
			contentPanel.setPreferredSize(new Dimension(902, 618));
			backPanel.setPreferredSize(new Dimension(0,618));
			if (backCoverIcon==null) {
				contentPanel.add(AppUtils.createImageLabel(frontCoverIcon,900,613));
			}
			else {
				contentPanel.add(AppUtils.createImageLabel(backCoverIcon,900,613));
			}
			JLabel label = new JLabel();
			// This is a zero-width label of height 616. It keeps the panel at full height even
			// when the image label is shorter.
			label.setPreferredSize(new Dimension(0,616));
			contentPanel.add(label);
		}
		else {
			// A missing side falls back to a placeholder from the image cache, so both panels
			// always show an image.
			if (frontCoverIcon==null) frontCoverIcon = new ImageIcon((Image)AppSettings.getImageCache().get(AppSettings.iconDir+"na_front.jpg"));
			if (backCoverIcon==null) backCoverIcon = new ImageIcon((Image)AppSettings.getImageCache().get(AppSettings.iconDir+"na_back.jpg"));

			contentPanel.setPreferredSize(new Dimension(451, 618));
			backPanel.setPreferredSize(new Dimension(451, 618));
			contentPanel.add(AppUtils.createImageLabel(frontCoverIcon,449,613));
			JLabel label = new JLabel();
			label.setPreferredSize(new Dimension(0,616));
			contentPanel.add(label);
			backPanel.add(AppUtils.createImageLabel(backCoverIcon,449,613));
			JLabel label2 = new JLabel();
			label2.setPreferredSize(new Dimension(0,616));
			backPanel.add(label2);
		}
		contentPanel.repaint();
		backPanel.revalidate();
		backPanel.repaint();
		backPanel.revalidate();
		refreshCover("");
	} // showCovers end

	private JPanel createCoverPanel()
	{
		// -------------------- oben ---------------
		JPanel headerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		headerPanel.setPreferredSize(new Dimension(451, 21));
		
		descriptionField = new JTextField();
		AppUtils.setToolTip(descriptionField, "Auswahl eines Front-Covers");
		descriptionField.setName("cover_front");
		descriptionField.setFont(AppSettings.GUI_FONT);
		descriptionField.setForeground(AppSettings.GUI_FONT_COLOR);
		descriptionField.setPreferredSize(new Dimension(272, 22));
		descriptionField.setVisible(true);
		// The field is only filled when the key exists. Otherwise it stays empty, which showCovers
		// treats as no cover.
		if (values.get("cover_front") != null) descriptionField.setText(values.get("cover_front"));
		components.put("cover_front", descriptionField);
		descriptionField.setCaretPosition(0);
		descriptionField.addMouseListener(new PopupMouseAdapter());

		
		// Feld für das Back-Cover, zunächst versteckt
		backCoverField = new JTextField();
		AppUtils.setToolTip(backCoverField, "Auswahl eines Back-Covers");
		backCoverField.setName("cover_back");
		backCoverField.setFont(AppSettings.GUI_FONT);
		backCoverField.setForeground(AppSettings.GUI_FONT_COLOR);
		backCoverField.setPreferredSize(new Dimension(272, 22));
		// The back field starts hidden and shares its slot with the front field. Only one of the
		// two is visible at a time.
		backCoverField.setVisible(false);
		if (values.get("cover_back") != null) backCoverField.setText(values.get("cover_back"));
		components.put("cover_back", backCoverField);
		backCoverField.setCaretPosition(0);
		backCoverField.addMouseListener(new PopupMouseAdapter());

		backBrowseButton = store.createButton("Front", 46, 21, null, true);
		
		addCoverButton = store.createButton("auswählen", 76, 21, null, true);
		AppUtils.setToolTip(addCoverButton, "Front-Cover hinzufügen");
		addCoverButton.addActionListener(new AddCoverListener(this));
		
		deleteCoverButton = store.createButton("DEL", 28, 21, null, true);
		AppUtils.setToolTip(deleteCoverButton, "Front-Cover löschen");
		deleteCoverButton.addActionListener(new DeleteCoverListener(this));
		
		AppUtils.setToolTip(backBrowseButton, "Auswahl Back-Cover");
		backBrowseButton.addActionListener(new BackBrowseListener(this));
		
		
		JPanel p5 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p5.setPreferredSize(new Dimension(439, 21));
		p5.add(CsvImportDialog.createSpacer(2, 21));
		p5.add(backBrowseButton);
		p5.add(CsvImportDialog.createSpacer(5, 21));
		p5.add(descriptionField);
		p5.add(backCoverField);
		p5.add(CsvImportDialog.createSpacer(5, 21));
		p5.add(addCoverButton);
		p5.add(CsvImportDialog.createSpacer(5, 21));
		p5.add(deleteCoverButton);

		headerPanel.add(p5);
		// headerPanel end

		JPanel headerPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		headerPanel2.setPreferredSize(new Dimension(451, 21));
		headerPanel2.add(createSavePanel(4));
		// ---------------------- Content - Bereich -------------
		contentPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		contentPanel.setPreferredSize(new Dimension(451, 618));
		contentPanel.setBorder(BorderFactory.createLineBorder(Color.gray));
		contentPanel.addMouseListener(new MouseAdapter()
		{
			public final void mouseClicked(MouseEvent me)
			{
				//Front-Cover
				if (me.getClickCount()==2) {
					// Backslashes are converted first, so the contains("/") check treats Windows
					// paths as absolute as well.
					String front = descriptionField.getText().replace("\\", "/");
                    // When no cover is set yet, a double click opens the file chooser for that
                    // side instead of the viewer.
                    if (front.isEmpty()) {
                        // noch kein Front-Cover angegeben: Auswahl öffnen
                        selectCoverSide("Front");
                        chooseCoverFile();
                    }
                    else {
							if (front.contains("/")==false) {
									front=AppSettings.coverDir+front;
							}
							try {
								// Any failure to open the file is reported as a missing cover,
								// whatever the actual cause.
								AppUtils.openFile(front);
							}
							catch(Exception e) {
								CsvImportDialog.showErrorMessage("Das Front-Cover '"+front+"' existiert nicht!", "Anzeige des Front-Covers fehlgeschlagen");
							}	
					}	
				}
			}
		});
		
		backPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		backPanel.setPreferredSize(new Dimension(451, 618));
		backPanel.setBorder(BorderFactory.createLineBorder(Color.gray));
		backPanel.addMouseListener(new MouseAdapter()
		{
			public final void mouseClicked(MouseEvent me)
			{
				//Back-Cover
				if (me.getClickCount()==2) {
					
					String back = backCoverField.getText().replace("\\", "/");
                    if (back.isEmpty()) {
                        // noch kein Back-Cover angegeben: Auswahl öffnen
                        selectCoverSide("Back");
                        chooseCoverFile();
                    }
                    else {
							if (back.contains("/")==false) {
									back=AppSettings.coverDir+back;
							}
							try {
								AppUtils.openFile(back);
							}
							catch(Exception e) {
								CsvImportDialog.showErrorMessage("Das Back-Cover '"+back+"' existiert nicht!", "Anzeige des Back-Covers fehlgeschlagen");
							}	
					}	
				}
			}
		});
		
		// simpler "Henkel"
		JPanel p3 = new JPanel(new BorderLayout());
		p3.add(contentPanel,BorderLayout.WEST);
		p3.add(backPanel,BorderLayout.EAST);
		
		// Gesamtes Panel
		JPanel fullPanel = new JPanel(new BorderLayout());
		fullPanel.add(p3,BorderLayout.NORTH);
		fullPanel.add(headerPanel,BorderLayout.WEST);
		fullPanel.add(headerPanel2,BorderLayout.EAST);
		
		JPanel p4 = new JPanel(new BorderLayout());
		p4.add(fullPanel);
		// Tab-Keylistener
		addTabKeyListeners(p4);
		
		// Cover anzeigen --------
		showCovers(descriptionField.getText(), backCoverField.getText());

		return p4;
	} // createCoverPanel end

	// ----- TextArea, CheckBox und ComboBox - Helferlein -----------
	
	private void addTabKeyListeners(JComponent p)
	{
		// Classes are compared by exact name, so subclasses of JTextArea or JTextField get no tab
		// handling. The check on p itself covers the case where the starting component is a text
		// field.
		if (p.getClass().getName().equals(JTextArea.class.getName()) || p.getClass().getName().equals(JTextField.class.getName())) { // prüfen, ob JTextArea oder JTextField - wenn ja, dann KeyAdapter (s.u.) hinzufügen
			p.addKeyListener(new TabKeyAdapter());
		}			
		Component[] comps = p.getComponents();
		for (int i=0; i<comps.length; i++) {
			// The recursion only goes into components whose direct superclass is JComponent, such
			// as JPanel. Containers that are deeper subclasses are not searched.
			if (comps[i].getClass().getSuperclass().getName().equals(JComponent.class.getName())) { // Prüfen, ob Unter-Container (z.B. JPanels) existieren. Wenn ja, dann auch deren Komponenten durchsuchen
				addTabKeyListeners((JComponent)comps[i]);				
			}
			if (comps[i].getClass().getName().equals(JTextArea.class.getName()) || comps[i].getClass().getName().equals(JTextField.class.getName())) { // prüfen, ob JTextArea oder JTextField - wenn ja, dann KeyAdapter hinzufügen
				comps[i].addKeyListener(new TabKeyAdapter());
			}
		}
	} // addTabKeyListeners end

	private void setComboValue(String value) {
		if (value!=null) {
			controller.setSelectedItem(value);
			controller.setToolTipText(AppSettings.HELP_TEXT.get(value));
		}
	}

	private Integer createLanguageList(String str)
	{
		int i=0;
		//Liste für Auswahlfenster erzeugen
		DefaultListModel model = new DefaultListModel();
		// An options array whose first element is "" counts as having no options, and the list
		// starts empty.
		if (AppSettings.LANGUAGE_OPTIONS!=null && !AppSettings.LANGUAGE_OPTIONS[0].equals("")) {
			for (i=0; i<AppSettings.LANGUAGE_OPTIONS.length; i++) model.addElement(AppSettings.LANGUAGE_OPTIONS[i]); // Optionen für Auswahlliste
		}
			
		languageList = new JList<>(model);
		languageList.setFont(AppSettings.GUI_FONT);
		languageList.setForeground(AppSettings.GUI_FONT_COLOR);
		String toolTip = "<html>Die "+(AppSettings.FIELD_LABELS.get("sprache"))+
						"-Auswahlliste kann in den Einstellungen unter<br>\"Text-Listen bearbeiten: "+(AppSettings.FIELD_LABELS.get("sprache"))+"\" verändert werden.</html>";
		AppUtils.setToolTip(languageList, toolTip);
		languageList.addMouseMotionListener(new MouseMotionAdapter()
				{
					public void mouseMoved(MouseEvent me)
					{
						ListModel model = ((JList)me.getSource()).getModel();
						JList list = (JList)me.getSource();
						int index = list.locationToIndex(me.getPoint());
						if (index>=0) {
						    list.setToolTipText(model.getElementAt(index).toString());
						}
					}
				});

		int selected = 0;
		// Werte markieren (Bei Mehrfachauswahl werden die Werte durch Semikolon getrennt!)
		if (str!=null && !str.equals("")) {
			List<String> l = Arrays.asList(AppSettings.LANGUAGE_OPTIONS);
			// Several selected languages are stored as one string joined by ';', e.g. "de;en"
			// selects two entries.
			String[] arr = str.split(";");
			int[] arrInt = new int[arr.length];
			
			for (int j=0; j<arr.length; j++) {
				if (l.contains(arr[j])) {
					arrInt[j]=l.indexOf(arr[j]);
				}
				else {
					// A stored value that is not among the options is appended to the model, so it
					// can still be shown and selected. Its index is the last position,
					// getSize()-1.
					model.addElement(arr[j]);
					arrInt[j]=model.getSize()-1;
				}
				// Records the first selected index that is not 0, so a first entry that maps to
				// index 0 is passed over for the next one. The result stays 0 only when every
				// entry maps to index 0 or str is empty.
				if (selected==0) selected=arrInt[j]; // den ersten der markierten ermitteln!
			}
				
			languageList.setSelectedIndices(arrInt);
		}
		components.put("sprache", languageList);
		return selected;
	} // createLanguageList end

	private JComboBox<String> createComboBox(final String key, String[] values2, String helpText, int width, int spare)
	{
		final JComboBox combo = new JComboBox<String>();
		combo.setFont(AppSettings.GUI_FONT);
		combo.setForeground(AppSettings.GUI_FONT_COLOR);
		combo.setPreferredSize(new Dimension(width, 20));
		if (AppSettings.useComboBoxUI()) {
			combo.setUI(new ComboBoxUI());
		}
		combo.addPopupMenuListener(new PopupMenuListener()
				{
					@Override
					public final void popupMenuCanceled(PopupMenuEvent pme)
					{
					}
			
					@Override
					public final void popupMenuWillBecomeInvisible(PopupMenuEvent pme)
					{
							// The popup is child 0 of the accessible context. Its list selection
							// colour is set here so that it matches the mandatory or filled state
							// after closing.
							if (combo.getSelectedIndex()==0 && (Boolean)AppSettings.getMandatoryFields().get(key)) {
								combo.setBackground(AppSettings.MANDATORY_FIELD);
								((BasicComboPopup)combo.getAccessibleContext().getAccessibleChild(0)).getList().setSelectionBackground(AppSettings.MANDATORY_FIELD);
							} else {
								combo.setBackground(AppSettings.MANDATORY_FIELD_GET);
								((BasicComboPopup)combo.getAccessibleContext().getAccessibleChild(0)).getList().setSelectionBackground(AppSettings.MANDATORY_FIELD_GET);
							}
					}

					@Override
					public final void popupMenuWillBecomeVisible(PopupMenuEvent pme)
					{
						((BasicComboPopup)combo.getAccessibleContext().getAccessibleChild(0)).getList().setSelectionBackground(AppSettings.MARKER_COLOR);
					}
				});
		if (helpText.isEmpty()) {
			AppUtils.setToolTip(combo, "<html>Die "+(AppSettings.FIELD_LABELS.get(key))+
					"-Auswahlliste kann mittels Rechts-Klick oder in den<br>Einstellungen unter \"Text-Listen bearbeiten\" verändert werden.</html>");
		}
		else AppUtils.setToolTip(combo, helpText);
		
		// Index 0 is always the empty option. The mandatory-field check on popup close depends on
		// this, because index 0 means nothing was chosen.
		combo.addItem(""); // Leerstring als erste Option

		// Optionen für Auswahlliste
		String str = "";
		// A values2 array whose first element is "" counts as having no options. In that case the
		// stored value is not loaded and str stays "".
		if (values2!=null && values2[0].equals("")==false) {
			int i;
			for (i=0; i<values2.length; i++) combo.addItem(values2[i]);
			if (values.get(key)!=null && values.get(key).equals("")==false) {
				str = values.get(key).toString(); // gespeicherten Wert auswählen
				combo.setSelectedItem(str);
				// setSelectedItem leaves the selection unchanged when the item is not in the list.
				// In that case the stored value is appended and selected, so it is never silently
				// lost.
				if (combo.getSelectedItem().toString().equals(str)==false) {
					combo.addItem(str);
					combo.setSelectedItem(str);
				}
			}
		}
		
		// The highlight depends on str, which is only set when options exist. So a combo without
		// options is marked as missing whenever its field is mandatory.
		if ((Boolean)AppSettings.getMandatoryFields().get(key) && str.equals("")) combo.setBackground(AppSettings.MANDATORY_FIELD);
		components.put(key, combo);
		combo.addItemListener(new ItemListener()
				{
					@Override
					public final void itemStateChanged(ItemEvent ie)
					{					
						// This only fires for combos that have a help text and only when an item
						// is selected. It then redraws the cover preview, which shows these values.
						// This only fires for combos that have a help text and only when an item
						// is selected. It then resets the controller combo through
						// setComboValue("").
						if (ie.getStateChange()==ItemEvent.SELECTED && helpText.isEmpty()==false) {
							refreshCover("");
						}
					}
				});
		if (helpText.isEmpty()) {
			combo.addMouseListener(new ComboHelpListener(mainWindow, key));
		}
		return combo;
	} // createComboBox end

	private JPanel createContentArea(int height)
	{
		plotArea = new JTextArea(values.get("inhalt"));
		plotArea.setName("inhalt");
		plotArea.setFont(AppSettings.GUI_FONT);
		plotArea.setForeground(AppSettings.GUI_FONT_COLOR);
		// values.get("inhalt") must be non-null here, or this throws. The same applies to
		// "darsteller" in createCastArea.
		if ((Boolean)AppSettings.getMandatoryFields().get("inhalt") && values.get("inhalt").equals("")) plotArea.setBackground(AppSettings.MANDATORY_FIELD);
		// automatischer Zeilenumbruch
		plotArea.setLineWrap(true);
		// Umbruch an Wortgrenzen
		plotArea.setWrapStyleWord(true); 
		plotArea.setBorder(BorderFactory.createLineBorder(Color.gray));
		AppUtils.setToolTip(plotArea, AppSettings.FIELD_LABELS.get("inhalt"));
		
		components.put("inhalt", plotArea);
		plotArea.addMouseListener(new PopupMouseAdapter());
		plotArea.addKeyListener(new KeyAdapter()
				{
					public final void keyReleased(KeyEvent ke)
					{
						// The mandatory colour is re-evaluated on every key release, so the field
						// turns normal as soon as it holds text.
						if ((Boolean)AppSettings.getMandatoryFields().get("inhalt") && plotArea.getText().equals("")) {
							plotArea.setBackground(AppSettings.MANDATORY_FIELD);
						} else {
							plotArea.setBackground(AppSettings.MANDATORY_FIELD_GET);
						}
					}
				});
		JScrollPane scrollPane = new JScrollPane();
		Border etched = BorderFactory.createEtchedBorder(null, AppSettings.LINE_COLOR);
		scrollPane.setBorder(BorderFactory.createTitledBorder(etched, AppSettings.FIELD_LABELS.get("inhalt")+":"));
		// Horizontal scrolling is disabled, so line wrap is what keeps long text visible.
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setViewportView(plotArea);
		scrollPane.setPreferredSize(new Dimension(442, height));

		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.add(scrollPane);
		
		return p;
	} // createContentArea end

	private JPanel createCastArea(int height)
	{
		// The pattern drops a trailing "&raquo" marker and everything after it, together with any
		// commas or whitespace just before it. For example, "A, B, &raquo mehr" becomes "A, B".
		// The mandatory check below applies the same pattern, so both see the same text.
		castArea = new JTextArea(values.get("darsteller").replaceAll("[,\\s]*\\&raquo.*",""));
		castArea.setName("darsteller");
		castArea.setFont(AppSettings.GUI_FONT);
		castArea.setForeground(AppSettings.GUI_FONT_COLOR);
		if ((Boolean)AppSettings.getMandatoryFields().get("darsteller") && values.get("darsteller").replaceAll("[,\\s]*\\&raquo.*","").equals("")) castArea.setBackground(AppSettings.MANDATORY_FIELD);
		castArea.setMargin(new Insets(0, 0, 0, 0));

		// automatischer Zeilenumbruch
		castArea.setLineWrap(true);
		// Umbruch an Wortgrenzen
		castArea.setWrapStyleWord(true); 
		castArea.setBorder(BorderFactory.createLineBorder(Color.gray));
		
		AppUtils.setToolTip(castArea, AppSettings.FIELD_LABELS.get("darsteller")+" bzw. Synchronsprecher (getrennt durch Komma)");
		components.put("darsteller", castArea);
		castArea.addMouseListener(new PopupMouseAdapter());
		castArea.addKeyListener(new KeyAdapter()
				{
					public final void keyReleased(KeyEvent ke)
					{
						if ((Boolean)AppSettings.getMandatoryFields().get("darsteller") && castArea.getText().equals("")) {
							castArea.setBackground(AppSettings.MANDATORY_FIELD);
						} else {
							castArea.setBackground(AppSettings.MANDATORY_FIELD_GET);
						}
					}
				});
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(castArea);
		scrollPane.setPreferredSize(new Dimension(442, height));
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		
		Border etched = BorderFactory.createEtchedBorder(null, AppSettings.LINE_COLOR);
		scrollPane.setBorder(BorderFactory.createTitledBorder(etched, AppSettings.FIELD_LABELS.get("darsteller")+":"));
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.add(scrollPane);
		
		return p;
	} // createCastArea end

	/**
	 * Builds the main comment panel: the text area, and when presets exist, a separator combo plus
	 * a preset list that inserts entries into the text.
	 */
	// Middle and right clicks both open the menu; the component is cast, so this adapter
	// may only be added to text components.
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
			this.awardsCombo = CsvImportDialog.createComboBox(98, 20);
			awardsCombo.addItem("kein Trenner");
			awardsCombo.addItem("neue Zeile");
			awardsCombo.addItem("Trenner: \"\"");

			// Only separators[1] to separators[5] are offered, so AppSettings.separators needs at
			// least six entries; the selection is reapplied on each pass but only ends up matching
			// the stored setting.
			for (int i2 = 1; i2 < 6; i2++) {
				awardsCombo.addItem("Trenner: \"" + separators[i2] + "\"");
				if (AppSettings.commentSeparator.equals("n")) {
					awardsCombo.setSelectedItem("neue Zeile");
				} else if (AppSettings.commentSeparator.equals("l")) {
					awardsCombo.setSelectedItem("Trenner: \"\"");
				} else if (separators[i2].equals(AppSettings.commentSeparator)) {
					awardsCombo.setSelectedItem("Trenner: \"" + separators[i2] + "\"");
				}
			}
			AppUtils.setToolTip(awardsCombo, "<html>Auswahl Trennzeichen bei mehreren Kommentaren<br>(wird bei leerer Kommentar-Auswahlliste entfernt)</html>");
			awardsCombo.addItemListener(new ItemListener() {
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

			commentList.addMouseListener(new ComboHelpListener(mainWindow, "comment"));
			label = new JLabel();
			label.setPreferredSize(new Dimension(442, 5));
			commentPanel.add(this.awardsCombo);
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
						// This mirrors the index into awardsCombo, whose own listener sets
						// extraCombo2 back to the same index; the second call does not loop
						// because the selection is already equal.
						MovieEditDialog.this.awardsCombo.setSelectedIndex(Integer.valueOf(((JComboBox<?>)e.getSource()).getSelectedIndex()));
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

			commentList.addMouseListener(new ComboHelpListener(mainWindow, "comment"));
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
     * Construct location panel
     * @return location panel
     */
    
    /**
     * Mouse adapter for showing the text manipulating context menu
     */
    // The menu opens on a middle or right click, built for the text component that got the
    // click.
    private JPanel createLocationPanel() {
        final JPanel locationPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        Border titledBorder = BorderFactory.createEtchedBorder(null, AppSettings.borderColor);
        titledBorder = BorderFactory.createTitledBorder(titledBorder, AppSettings.fieldLabels.get("ort") + " / " + AppSettings.fieldLabels.get("nr") + ":");
        locationPanel.setBorder(titledBorder);
        
        final String[] comboList = AppSettings.getComboItems();
        
        locationField = new JTextField(values.get("ort"));
        locationField.setName("ort");
        locationField.setFont(AppSettings.font);
        locationField.setForeground(AppSettings.foregroundColor);
        locationField.setPreferredSize(new Dimension(329,20));
        locationField.setCaretPosition(0);
        AppUtils.setTooltip(locationField, "Angabe von einem oder mehreren " + AppSettings.fieldLabels.get("ort"));
        // Required fields start tinted when the stored value is empty; values.get("ort") must be
        // non-null here or this throws.
        if(AppSettings.getRequiredFlags().get("ort") && values.get("ort").equals("")) {
            locationField.setBackground(AppSettings.requiredBackground);
        }
        components.put("ort", locationField);
        locationField.addMouseListener(new PopupMouseAdapter());
        // The tint is rechecked on every key release so it follows the current text rather than
        // the stored value.
        locationField.addKeyListener(new KeyAdapter() {
            
            @Override
            public final void keyReleased(KeyEvent event) {
                if(AppSettings.getRequiredFlags().get("ort") && locationField.getText().equals("")) {
                    locationField.setBackground(AppSettings.requiredBackground);
                } else {
                    locationField.setBackground(AppSettings.backgroundColor);
                }
            }
        });
        
        // The compact layout adds the separator box, the location pick list and the count panel
        // above the text field, which is why the panel is 91 high here instead of 68.
        if(compactLayout) {
            
            final JComboBox locationBox = CsvImportDialog.createComboBox(225, 20);
            locationPanel.setPreferredSize(new Dimension(442,91));
            AppUtils.setTooltip(locationBox, "<html>Die " + AppSettings.fieldLabels.get("ort") + "-Auswahlliste kann mittels Rechts-Klick oder in den<br>Einstellungen unter \"Text-Listen bearbeiten\" verändert werden.</html>");
            locationBox.addItem("");
            for(int i = 0; i < comboList.length; i += 1) {
                locationBox.addItem(comboList[i]);
            }
            locationBox.addItemListener(new ItemListener() {
                
                @Override
                public final void itemStateChanged(ItemEvent ie) {
                    if(ie.getStateChange() == ItemEvent.SELECTED) {
                        // An empty pick is ignored unless no separator is set, in which case
                        // choosing the blank entry clears the field.
                        if(!ie.getItem().toString().equals("") || AppSettings.separator.equals("")) {
                            String separatorStr = " ";
                            if(AppSettings.separator.equals(",") || AppSettings.separator.equals(";") || AppSettings.separator.equals(" ")) {
                                // For ",", ";" and " " the separator is followed by one space; for
                                // a plain space the doubled space collapses to one, so " " joins
                                // items with a single blank.
                                separatorStr = (AppSettings.separator + " ").replace("  ", " ");
                            } else {
                                if(!AppSettings.separator.equals(" ")) {
                                    // Any other separator is padded on both sides, e.g. "/" gives
                                    // " / " between items.
                                    separatorStr = " " + AppSettings.separator + " ";
                                }
                            }
                            // With a separator the item is appended to existing text; with no
                            // separator, or an empty field, the item replaces the text.
                            locationField.setText(locationField.getText().length() != 0 && !AppSettings.separator.equals("") ? locationField.getText() + separatorStr + ie.getItem().toString() : ie.getItem().toString());
                            // Resetting to the blank entry lets the same item be picked again and
                            // fire a new SELECTED event; without a separator the choice stays
                            // shown, since it replaces the field.
                            if(!AppSettings.separator.equals("")) {
                                locationBox.setSelectedIndex(0);
                            }
                            locationField.setBackground(AppSettings.backgroundColor);
                        }
                    }
                }
            });
            locationBox.addMouseListener(new ComboHelpListener(mainWindow, "ort"));
            
            final JComboBox separatorBox = CsvImportDialog.createComboBox(98, 20);
            separatorBox.addItem("kein Trenner");
            final String[] separators = AppSettings.separators;
            // Entry 0 of the separator box is "kein Trenner" and maps to separators[0]; entries
            // 1..5 map to separators[1..5], so separators must hold at least six items and a box
            // index can be used directly as an array index.
            for(int i = 1; i < 6; i += 1) {
                separatorBox.addItem("Trenner: \"" + separators[i] + "\"");
                if(separators[i].equals(AppSettings.separator)) {
                    separatorBox.setSelectedItem("Trenner: \"" + separators[i] + "\"");
                }
            }
            AppUtils.setTooltip(separatorBox, "<html>Auswahl Trennzeichen bei mehreren " + AppSettings.fieldLabels.get("ort") +"<br>(wird bei leerer " + AppSettings.fieldLabels.get("ort") + "-Auswahlliste entfernt)</html>");
            separatorBox.addItemListener(new ItemListener() {
                
                @Override
                public final void itemStateChanged(ItemEvent ie) {
                    if(ie.getStateChange() == ItemEvent.SELECTED) {
                        // The selected box index is used as an index into separators, which only
                        // holds because the box items were added in the same order as the array.
                        AppSettings.separator = separators[((JComboBox)ie.getSource()).getSelectedIndex()];
                    }
                }
            });
            locationPanel.add(separatorBox);
            
            final JLabel spacerLabel1 = new JLabel();
            spacerLabel1.setPreferredSize(new Dimension(5, 20));
            locationPanel.add(spacerLabel1);
            
            locationPanel.add(locationBox);
            
            final JLabel spacerLabel2 = new JLabel();
            spacerLabel2.setPreferredSize(new Dimension(4, 20));
            locationPanel.add(spacerLabel2);
            
            locationPanel.add(buildCountPanel());
            
            final JLabel spacerLabel3 = new JLabel();
            // This spacer is wide enough to push the following location field onto its own row in
            // the left-aligned flow layout.
            spacerLabel3.setPreferredSize(new Dimension(349, 3));
            locationPanel.add(spacerLabel3);
            
        } else {
            locationPanel.setPreferredSize(new Dimension(442,68));
        }
        
        // The location field is added after the compact-only controls so it comes below them in
        // both layouts.
        locationPanel.add(locationField);
        
        seenCheckBox = new JCheckBox();
        seenCheckBox.setPreferredSize(new Dimension(21,17));
        seenCheckBox.setFocusPainted(false);
        seenCheckBox.setBackground(AppSettings.backgroundColor);
        seenCheckBox.setName("gesehen");
        // The checkbox is ticked only for the exact value "1"; a missing key leaves it unticked.
        if(values.get("gesehen") != null && values.get("gesehen").equals("1")) {
            seenCheckBox.setSelected(true);
        }
        components.put("gesehen", seenCheckBox);
        seenCheckBox.addItemListener(new ItemListener() {
            
            @Override
            public final void itemStateChanged(ItemEvent ie) {
                // Any change of the tick is reported as a field change, whether it came from the
                // box or the label.
                refreshCover("");
            }
        });
        
        final JLabel seenLabel = new JLabel(AppSettings.fieldLabels.get("gesehen"), SwingConstants.CENTER);
        seenLabel.setPreferredSize(new Dimension(78,18));
        seenLabel.setFont(AppSettings.font);
        seenLabel.setForeground(AppSettings.foregroundColor);
        AppUtils.setTooltip(seenLabel, "Film wurde gesehen");
        seenLabel.setBorder(new EmptyBorder(0, 0, 2, 0));
        seenLabel.addMouseListener(new MouseAdapter() {
            
            @Override
            public final void mouseClicked(MouseEvent me) {
                // Left clicks on the label toggle the checkbox, making the label act as a larger
                // click target.
                if(me.getButton() == MouseEvent.BUTTON1) {
                    seenCheckBox.setSelected(!seenCheckBox.isSelected());
                }
            }
        });
        final JPanel seenPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        seenPanel.setPreferredSize(new Dimension(101,19));
        seenPanel.setBackground(AppSettings.backgroundColor);
        seenPanel.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));
        AppUtils.setTooltip(seenCheckBox, "Film wurde gesehen");
        seenPanel.add(seenLabel);
        seenPanel.add(seenCheckBox);
        locationPanel.add(seenPanel);
        
        numberField = new JTextField(values.get("nr"));
        numberField.setName("nr");
        numberField.setFont(AppSettings.font);
        numberField.setForeground(AppSettings.foregroundColor);
        // values.get("nr") must be non-null when nr is required, otherwise equals throws.
        if(AppSettings.getRequiredFlags().get("nr") && values.get("nr").equals("")) {
            numberField.setBackground(AppSettings.requiredBackground);
        }
        numberField.setPreferredSize(new Dimension(329,20));
        numberField.setCaretPosition(0);
        AppUtils.setTooltip(numberField, "<html>Eingabe einer eigenen Sortierungsnummer. Die Typ-Auswahl<br>(nummerisch oder alphanummerisch) erfolgt in den den<br>Einstellungen unter \"Ansicht bearbeiten: Tabellen-Sortierung\"</html>");
        components.put("nr", numberField);
        numberField.addMouseListener(new PopupMouseAdapter());
        numberField.addKeyListener(new KeyAdapter() {
            
            @Override
            public final void keyReleased(KeyEvent event) {
                if(AppSettings.getRequiredFlags().get("nr") && numberField.getText().equals("")) {
                    numberField.setBackground(AppSettings.requiredBackground);
                } else {
                    numberField.setBackground(AppSettings.backgroundColor);
                }
            }
        });
        locationPanel.add(numberField);
        
        protectedCheckBox = new JCheckBox();
        protectedCheckBox.setPreferredSize(new Dimension(21,17));
        // This checkbox cannot take focus, so it is skipped when tabbing through the fields.
        protectedCheckBox.setFocusable(false);
        protectedCheckBox.setBackground(AppSettings.backgroundColor);
        protectedCheckBox.setName("uschutz");
        AppUtils.setTooltip(protectedCheckBox, "<html>Filme mit " + AppSettings.fieldLabels.get("uschutz") + " bleiben beim Menüpunkt<br>\"OFDb-Einträge aktualisieren\" unberücksichtigt</html>");
        if(values.get("uschutz") != null && values.get("uschutz").equals("1")) {
            protectedCheckBox.setSelected(true);
        }
        components.put("uschutz", protectedCheckBox);
        protectedCheckBox.addItemListener(new ItemListener() {
            
            @Override
            public final void itemStateChanged(ItemEvent ie) {
                refreshCover("");
            }
        });
        
        final JLabel usLabel = new JLabel(AppSettings.fieldLabels.get("uschutz"), SwingConstants.CENTER);
        usLabel.setPreferredSize(new Dimension(78,18));
        usLabel.setFont(AppSettings.font);
        usLabel.setForeground(AppSettings.foregroundColor);
        usLabel.setBorder(new EmptyBorder(0, 0, 2, 0));
        AppUtils.setTooltip(usLabel, "<html>Filme mit " + AppSettings.fieldLabels.get("uschutz") + " bleiben beim Menüpunkt<br>\"OFDb-Einträge aktualisieren\" unberücksichtigt</html>");
        usLabel.addMouseListener(new MouseAdapter() {
            
            @Override
            public final void mouseClicked(MouseEvent me) {
                if(me.getButton() == MouseEvent.BUTTON1) {
                    protectedCheckBox.setSelected(!protectedCheckBox.isSelected());
                }
            }
        });
        final JPanel usPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        usPanel.setPreferredSize(new Dimension(101,19));
        usPanel.setBackground(AppSettings.backgroundColor);
        usPanel.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));
        usPanel.add(usLabel);
        usPanel.add(protectedCheckBox);
        locationPanel.add(usPanel);
        
        return(locationPanel);
    }

    /**
     * The name must be "textarea1" to fill textArea1; any other name is stored as textArea2.
     */
    private JPanel createTextAreaPanel(final String name) {
        
        final JTextArea textArea = new JTextArea(values.get(name));
        textArea.setName(name);
        textArea.setFont(AppSettings.font);
        textArea.setForeground(AppSettings.foregroundColor);
        textArea.setRows(5);
        textArea.setColumns(50);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.addKeyListener(new KeyAdapter() {
            
            @Override
            public final void keyReleased(KeyEvent event) {
                // The lookup in the required flags must return a value for name, since unboxing a
                // missing entry throws.
                if(AppSettings.getRequiredFlags().get(name) && textArea.getText().equals("")) {
                    textArea.setBackground(AppSettings.requiredBackground);
                } else {
                    textArea.setBackground(AppSettings.backgroundColor);
                }
            }
        });
        if(AppSettings.getRequiredFlags().get(name) && values.get(name).equals("")) {
            textArea.setBackground(AppSettings.requiredBackground);
        }
        AppUtils.setTooltip(textArea, AppSettings.fieldLabels.get(name) + "-Informationen des Films");
        textArea.setBorder(BorderFactory.createLineBorder(Color.gray));
        
        final JScrollPane scrollPane = new JScrollPane();
        scrollPane.setPreferredSize(new Dimension(442,134));
        scrollPane.setViewportView(textArea);
        Border titledBorder = BorderFactory.createEtchedBorder(null, AppSettings.borderColor);
        titledBorder = BorderFactory.createTitledBorder(titledBorder, AppSettings.fieldLabels.get(name) + ":");
        scrollPane.setBorder(titledBorder);
        // Horizontal scrolling is off because line wrapping at word boundaries keeps text inside
        // the width.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        components.put(name, textArea);
        textArea.addMouseListener(new PopupMouseAdapter());
        if(name.equals("textarea1")) {
            textArea1 = textArea;
        } else {
            textArea2 = textArea;
        }
        final JPanel areaPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        areaPanel.add(scrollPane);
        return areaPanel;
    }

    /**
     * Builds one date block with its spinner, two checkboxes, a combo box and a text field,
     * registering each under a name derived from the ordinal.
     */
    private JPanel createDateFieldPanel(final String ordinal, final String[] cList) {
        
        final String  dateFieldName = "datefield" + ordinal;
        // Each date block owns two checkboxes: block n uses checkbox(2n-1) and checkbox(2n), e.g.
        // ordinal "3" gives index 6 and names checkbox5 and checkbox6. The ordinal must parse as
        // an integer.
        final int     index         = Integer.valueOf(ordinal) << 1;
        final String  uchktName1    = "checkbox" + String.valueOf(index - 1);
        final String  uchktName2    = "checkbox" + String.valueOf(index);
        final String  comboName     = "combobox" + ordinal;
        final String  textFieldName = "textfield" + ordinal;
        
        final JSpinner dateSpinner1 = createDateSpinner(dateFieldName, AppSettings.fieldLabels.get(dateFieldName));
        
        final JLabel   dateLabel1   = createDateLabel(dateFieldName, dateSpinner1);
        
        final JCheckBox checkBox1 = new JCheckBox();
        checkBox1.setPreferredSize(new Dimension(17,17));
        checkBox1.setFocusPainted(false);
        checkBox1.setBackground(AppSettings.backgroundColor);
        checkBox1.setName(uchktName1);
        // A checkbox starts ticked only when the stored value is exactly "1".
        if(values.get(uchktName1) != null && values.get(uchktName1).equals("1")) {
            checkBox1.setSelected(true);
        }
        components.put(uchktName1, checkBox1);
        
        final JLabel uchktLabel1 = new JLabel(AppSettings.fieldLabels.get(uchktName1) + ":", SwingConstants.CENTER);
        uchktLabel1.setPreferredSize(new Dimension(99,18));
        uchktLabel1.setFont(AppSettings.font);
        uchktLabel1.setForeground(AppSettings.foregroundColor);
        AppUtils.setTooltip(uchktLabel1, AppSettings.fieldLabels.get(uchktName1));
        uchktLabel1.setBorder(new EmptyBorder(0, 0, 2, 0));
        uchktLabel1.addMouseListener(new MouseAdapter() {
            
            @Override
            public final void mouseClicked(MouseEvent me) {
                if(me.getButton() == MouseEvent.BUTTON1) {
                    checkBox1.setSelected(!checkBox1.isSelected());
                }
            }
        });
        
        final JPanel uschkPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        uschkPanel1.setPreferredSize(new Dimension(119,19));
        uschkPanel1.setBackground(AppSettings.backgroundColor);
        uschkPanel1.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));
        AppUtils.setTooltip(checkBox1, AppSettings.fieldLabels.get(uchktName1));
        uschkPanel1.add(uchktLabel1);
        uschkPanel1.add(checkBox1);
        
        final JCheckBox checkBox2 = new JCheckBox();
        checkBox2.setPreferredSize(new Dimension(17,17));
        checkBox2.setFocusPainted(false);
        checkBox2.setBackground(AppSettings.backgroundColor);
        checkBox2.setName(uchktName2);
        if(values.get(uchktName2) != null && values.get(uchktName2).equals("1")) {
            checkBox2.setSelected(true);
        }
        components.put(uchktName2, checkBox2);
        
        final JLabel uchktLabel2 = new JLabel(AppSettings.fieldLabels.get(uchktName2) + ":", SwingConstants.CENTER);
        uchktLabel2.setPreferredSize(new Dimension(99,18));
        uchktLabel2.setFont(AppSettings.font);
        uchktLabel2.setForeground(AppSettings.foregroundColor);
        AppUtils.setTooltip(uchktLabel2, AppSettings.fieldLabels.get(uchktName2));
        uchktLabel2.setBorder(new EmptyBorder(0, 0, 2, 0));
        uchktLabel2.addMouseListener(new MouseAdapter() {
            
            @Override
            public final void mouseClicked(MouseEvent me) {
                if(me.getButton() == MouseEvent.BUTTON1) {
                    checkBox2.setSelected(!checkBox2.isSelected());
                }
            }
        });
        
        final JPanel uschkPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        uschkPanel2.setPreferredSize(new Dimension(119,19));
        uschkPanel2.setBackground(AppSettings.backgroundColor);
        uschkPanel2.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));
        AppUtils.setTooltip(checkBox2, AppSettings.fieldLabels.get(uchktName2));
        uschkPanel2.add(uchktLabel2);
        uschkPanel2.add(checkBox2);
        
        final JLabel comboLabel = new JLabel(AppSettings.fieldLabels.get(comboName)+ ":", SwingConstants.LEFT);
        comboLabel.setPreferredSize(new Dimension(103,18));
        comboLabel.setFont(AppSettings.font);
        comboLabel.setForeground(AppSettings.foregroundColor);
        comboLabel.setBorder(new EmptyBorder(0, 0, 2, 0));
        
        final JComboBox comboBox = createComboBox(comboName, cList, "", 326, 20);
        
        final JLabel textLabel = new JLabel(AppSettings.fieldLabels.get(textFieldName)+ ":", SwingConstants.LEFT);
        textLabel.setPreferredSize(new Dimension(103,18));
        textLabel.setFont(AppSettings.font);
        textLabel.setForeground(AppSettings.foregroundColor);
        textLabel.setBorder(new EmptyBorder(0, 0, 2, 0));
        
        final JTextField textField = new JTextField(values.get(textFieldName));
        textField.setName(textFieldName);
        textField.setFont(AppSettings.font);
        textField.setForeground(AppSettings.foregroundColor);
        textField.setPreferredSize(new Dimension(327,20));
        textField.setCaretPosition(0);
        AppUtils.setTooltip(textField, AppSettings.fieldLabels.get(textFieldName));
        textField.addKeyListener(new KeyAdapter() {
            
            @Override
            public final void keyReleased(KeyEvent event) {
                if(AppSettings.getRequiredFlags().get(textFieldName) && textField.getText().equals("")) {
                    textField.setBackground(AppSettings.requiredBackground);
                } else {
                    textField.setBackground(AppSettings.backgroundColor);
                }
            }
        });
        // values must hold an entry for this text field when it is required, or equals throws.
        if(AppSettings.getRequiredFlags().get(textFieldName) && values.get(textFieldName).equals("")) {
            textField.setBackground(AppSettings.requiredBackground);
        } 
        components.put(textFieldName, textField);
        textField.addMouseListener(new PopupMouseAdapter());
        
        // The vertical gap of 5 separates the rows that the 430-wide panel wraps its parts into.
        final JPanel datePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
        datePanel.setPreferredSize(new Dimension(430,75));
        datePanel.add(dateLabel1);
        datePanel.add(dateSpinner1);
        datePanel.add(CsvImportDialog.createSpacer(2, 19));
        datePanel.add(uschkPanel1);
        datePanel.add(CsvImportDialog.createSpacer(2, 19));
        datePanel.add(uschkPanel2);
        datePanel.add(comboLabel);
        datePanel.add(comboBox);
        datePanel.add(textLabel);
        datePanel.add(textField);
        
        final JPanel outerFrame = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        outerFrame.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));
        outerFrame.setPreferredSize(new Dimension(437,81));
        outerFrame.add(datePanel);
        // Ordinals other than "1" to "4" build the panel but keep no field reference, so the panel
        // is reachable only through components.
        switch(ordinal) {
            case "1":
                this.dateLabel1   = dateLabel1;
                this.dateSpinner1 = dateSpinner1;
                comboBox1     = comboBox;
                textField1    = textField;
                break;
            case "2":
                dateLabel2   = dateLabel1;
                dateSpinner2  = dateSpinner1;
                comboBox2     = comboBox;
                textField2    = textField;
                break;
            case "3":
                dateLabel3   = dateLabel1;
                spinner      = dateSpinner1;
                comboBox3     = comboBox;
                textField3    = textField;
                break;
            case "4":
                dateLabel4   = dateLabel1;
                dateSpinner4  = dateSpinner1;
                comboBox4     = comboBox;
                textField4    = textField;
                break;
        }
        return(outerFrame);
    }

	/**
	 * Builds the EAN and label fields side by side. Each is marked with the missing-value
	 * background when it is mandatory and empty, and each is registered in components by name.
	 */
	// The main window is enabled again before the dialog is disposed, but only when it was
	// disabled while the dialog was open.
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
		final JButton upButton = ButtonFactory2.createIconButton("up_arrow",
				AppSettings.iconStyle);
		final JButton downButton = ButtonFactory2.createIconButton("down_arrow", AppSettings.iconStyle);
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
						if (AppSettings.getHintTooltips()[0] == 1) {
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
				addButton = this.store.createButton("hinzuf\u00fcgen",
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
				insertButton = this.store.createButton("einf\u00fcgen",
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
				renameButton = this.store.createButton("umbenennen", 103, 20, null, true), "Altenativtitel umbenennen"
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
				deleteButton = this.store.createButton("l\u00f6schen",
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
		panel.add(CsvImportDialog.createSpacer(20, 13));
		panel.add(downButton);
		JPanel altTitlePanel;
		(altTitlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0)))
				.setBorder(BorderFactory.createTitledBorder(
						BorderFactory.createEtchedBorder(null, AppSettings.borderColor),
						AppSettings.fieldLabels.get("alternativtitel") + " des Films:"
				));
		altTitlePanel.setPreferredSize(new Dimension(442, 125));
		altTitlePanel.add(altTitleScroll);
		altTitlePanel.add(CsvImportDialog.createSpacer(2, 54));
		altTitlePanel.add(panel);
		altTitlePanel.add(CsvImportDialog.createSpacer(430, 2));
		altTitlePanel.add(altTitleField);
		altTitlePanel.add(CsvImportDialog.createSpacer(430, 2));
		altTitlePanel.add(addButton);
		altTitlePanel.add(CsvImportDialog.createSpacer(2, 21));
		altTitlePanel.add(insertButton);
		altTitlePanel.add(CsvImportDialog.createSpacer(2, 21));
		altTitlePanel.add(renameButton);
		altTitlePanel.add(CsvImportDialog.createSpacer(2, 21));
		altTitlePanel.add(deleteButton);
		altTitlePanel.add(CsvImportDialog.createSpacer(2, 21));
		return altTitlePanel;
	}

  // The main window is enabled again before disposing, since it stays disabled while this
  // dialog is open when disableParent is set.
  private JPanel createLinkPanel() {
    DefaultListModel listModel = new DefaultListModel();
    final ArrayList list = new ArrayList(Arrays.asList(AppSettings.getLinkTypes()));
    // The saved value is a "|"-separated list of entries, each "type: link" or just a link; types
    // found here that are not in the configured link types are appended so the type box can still
    // show them.
    if ((values.get("symlink2") != null) && (!values.get("symlink2").equals(""))) {
      String[] lines = values.get("symlink2").split("\\|");
      for (int i = 0; i < lines.length; i++) {
        String keyValue[] = null;
        keyValue = (String[]) lines[i].split(": ");
        // union list
        if (keyValue.length > 1 && !list.contains(keyValue[0]))
          list.add(keyValue[0]);
        // On Windows only local paths get "/" turned into "\"; entries starting with "www" or
        // "http" (any case) and entries without a type are kept as stored.
        if (!AppSettings.isWindows || (keyValue.length <= 1) || keyValue[1].toLowerCase().matches("^(www|http).*")) {
          listModel.addElement(lines[i]);
        } else {
          listModel.addElement(lines[i].replace("/", "\\"));
        }
      }
    }
    final JTextField linkField = new JTextField();
    AppUtils.setToolTip(linkField, "Link zu einem Ordner / Datei oder Internet-Url");
    linkField.setName("symlink");
    linkField.setFont(AppSettings.textFont);
    linkField.setForeground(AppSettings.textColor);
    linkField.setPreferredSize(new Dimension(327, 20));
    linkField.addMouseListener(new PopupMouseAdapter());

    final JComboBox typeBox = CsvImportDialog.createComboBox(101, 20);
    final JButton upButton = ButtonFactory2.createIconButton("up_arrow", AppSettings.iconStyle);
    final JButton downButton = ButtonFactory2.createIconButton("down_arrow", AppSettings.iconStyle);
    // linkList
    listView = new JList(listModel);
    listView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    listView.setName("symlink2");
    listView.setFont(AppSettings.textFont);
    listView.setForeground(AppSettings.textColor);
    AppUtils.setToolTip(listView, "Liste von weiteren Links");
    listView.addListSelectionListener(new ListSelectionListener() {
      public final void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
          if (listView.isSelectionEmpty())
            return;
          // With no ": " in the entry, the type stays "" and the whole entry goes into the link
          // field.
          String value = ((String) listView.getSelectedValue()).toString();
          String type = "";
          final String[] args = value.split(": ");
          // im object steckt type:value
          if (args.length > 1) {
            type = args[0];
            value = args[1];
          }
          typeBox.setSelectedItem(type);
          linkField.setText(value);
          // move up
          boolean up = true;
          // move donw
          boolean down = true;
          int index = listView.getSelectedIndex();
          int lastIndex = listModel.getSize() - 1;
          // A single entry is both first and last, so both move buttons end up disabled.
          if (index == 0)
            up = false;
          // The lastIndex == 0 test is already covered by index == lastIndex once a row is
          // selected; both are kept together.
          if (lastIndex == 0 || index == lastIndex)
            down = false;
          upButton.setEnabled(up);
          upButton.setBorderPainted(up);
          upButton.setContentAreaFilled(up);
          downButton.setEnabled(down);
          downButton.setBorderPainted(down);
          downButton.setContentAreaFilled(down);
          // Tooltips are only set when the first tooltip setting equals 1; otherwise the buttons
          // keep whatever tooltip they had.
          if (AppSettings.getHintTooltips()[0] == 1) {
            upButton.setToolTipText(up ? "eine Position nach oben" : null);
            downButton.setToolTipText(down ? "eine Position nach unten" : null);
          }
        }
      }
    });

    listView.addMouseListener(new MouseAdapter() {
      public final void mouseClicked(final MouseEvent e) {
        if (e.getClickCount() == 2) {
          // Entries without a type report errors as "Link"; a value starting with "www" or "http"
          // opens as a URL, anything else as a file, and any exception shows a not-found message.
          String type = "Link";
          String itemValue = ((String) listView.getSelectedValue()).toString();
          final String[] args = itemValue.split(": ");
          // im object steckt type:value
          if (args.length > 1) {
            type = args[0];
            itemValue = args[1];
          }
          try {
            if (itemValue.toLowerCase().matches("^(www|http).*"))
              AppUtils.openUrl(itemValue);
            else
              AppUtils.openFile(itemValue);
          } catch (Exception e1) {
            CsvImportDialog.showError(type + " '" + itemValue + "' existiert nicht!", type + " fehlgeschlagen");
          }
        }
      }
    });
    components.put("symlink2", listView);
    final JScrollPane pane = new JScrollPane(listView, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

    upButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        if (listView.isSelectionEmpty())
          return;
        final int index = listView.getSelectedIndex();
        // nach oben
        if (index <= 0)
          return;
        String value = ((String) listView.getSelectedValue()).toString();
        // Moving is remove-then-insert one place up, after which the same row is selected again so
        // the move buttons update through the selection listener.
        listModel.remove(index);
        listModel.add(index - 1, value);
        listView.repaint();
        listView.setSelectedIndex(index - 1);
        listView.ensureIndexIsVisible(index - 1);
      }
    });

    downButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        if (listView.isSelectionEmpty())
          return;
        final int index = listView.getSelectedIndex();
        // nach unten
        if (index >= listModel.getSize() - 1)
          return;
        String value = ((String) listView.getSelectedValue()).toString();
        listModel.remove(index);
        listModel.add(index + 1, value);
        listView.repaint();
        listView.setSelectedIndex(index + 1);
        listView.ensureIndexIsVisible(index + 1);
      }
    });

    // Both move buttons start disabled and flat until a row is selected.
    upButton.setEnabled(false);
    upButton.setBorderPainted(false);
    upButton.setContentAreaFilled(false);
    downButton.setEnabled(false);
    downButton.setBorderPainted(false);
    downButton.setContentAreaFilled(false);
    // hinzufuegen
    final JButton addButton = store.createButton("hinzuf\u00fcgen", 101, 20, null, true);
    AppUtils.setToolTip(addButton, "Link hinzuf\u00fcgen");

    addButton.addMouseListener(new MouseAdapter() {
      public final void mouseReleased(final MouseEvent e) {
        // Entries are stored as "type: link" and the whole list as one string joined by "|", so ":
        // " inside the link becomes "- " and "|" becomes "-"; otherwise splitting on load would
        // yield wrong type/link pairs or extra entries.
        String item = (typeBox.getSelectedItem().equals("") ? "" : typeBox.getSelectedItem() + ": ") + linkField.getText().replace(": ", "- ").replace("|", "-");
        // nichts tun, wenn Link-Eintrag leer is
        if (linkField.getText().equals(""))
          return;
        // item noch nicht in der Liste vorhanden -> einfuegen
        if (!listModel.contains(item)) {
          listModel.addElement(item);
          // The view is set again and scrolled to the bottom so the new last entry is visible.
          pane.setViewportView(listView);
          listView.repaint();
          listView.setSelectedIndex(listModel.getSize() - 1);
          pane.getVerticalScrollBar().setValue(pane.getVerticalScrollBar().getMaximum());
        }
      }
    });

    // einfuegen
    final JButton insertButton = store.createButton("einf\u00fcgen", 84, 20, null, true);
    AppUtils.setToolTip(insertButton, "Link einf\u00fcgen");

    insertButton.addMouseListener(new MouseAdapter() {
      public final void mouseReleased(final MouseEvent e) {
        String item = (typeBox.getSelectedItem().equals("") ? "" : typeBox.getSelectedItem() + ": ") + linkField.getText().replace(": ", "- ").replace("|", "-");
        // li is leer -> einfuegen ans ende der liste
        if (listView.isSelectionEmpty()) {
          if (!linkField.getText().equals("")) {
            if (!listModel.contains(item)) {
              listModel.addElement(item);
              pane.setViewportView(listView);
              listView.repaint();
              listView.setSelectedIndex(listModel.getSize() - 1);
              pane.getVerticalScrollBar().setValue(pane.getVerticalScrollBar().getMaximum());
            }
          }
          return;
        }
        if (linkField.getText().equals(""))
          return;
        String value = item;
        if (!listModel.contains(value)) {
          final int index = listView.getSelectedIndex();
          listModel.add(index, value);
          listView.repaint();
          listView.setSelectedIndex(index);
        }
      }
    });
    // umbenennen
    final JButton renameButton = store.createButton("umbenennen", 103, 20, null, true);
    AppUtils.setToolTip(renameButton, "Link umbenennen");

    renameButton.addMouseListener(new MouseAdapter() {
      public final void mouseReleased(final MouseEvent e) {
        if (listView.isSelectionEmpty())
          return;
        String item = (typeBox.getSelectedItem().equals("") ? "" : typeBox.getSelectedItem() + ": ") + linkField.getText().replace(": ", "- ").replace("|", "-");
        // nichts tun, wenn Link-Eintrag leer is
        if (linkField.getText().equals("") || listModel.contains(item))
          return;
        final int index = listView.getSelectedIndex();
        listModel.remove(index);
        listModel.add(index, item);
        listView.repaint();
        listView.setSelectedIndex(index);
      }
    });


    // loeschen
    final JButton deleteButton = store.createButton("l\u00f6schen", 112, 20, null, true);
    AppUtils.setToolTip(deleteButton, "Link l\u00f6schen");

    deleteButton.addMouseListener(new MouseAdapter() {
      public final void mouseReleased(final MouseEvent e) {
        if (listView.isSelectionEmpty())
          return;
        final int index = listView.getSelectedIndex();
        listModel.remove(index);
        listView.repaint();
        if (listModel.getSize() > 0) {
          // After deleting the last row the selection moves to the new last row, otherwise the row
          // that took the deleted one's place is selected.
          if (index > (listModel.getSize() - 1)) {
            listView.setSelectedIndex(index - 1);
          } else {
            listView.setSelectedIndex(index);
          }
          // The whole entry, type prefix included, is put into the link field here, unlike
          // selection, which splits off the type.
          linkField.setText(((String) listView.getSelectedValue()).toString());
        } else {
          linkField.setText("");
        }
      }
    });

    // Hinweis zur Auswahlliste setzen und Einträge übernehmen
    if (list.size() > 0 && !((String) list.get(0)).equals("")) {
      AppUtils.setToolTip(typeBox, "<html>Die " + AppSettings.fieldLabels.get("symlink2") + "-Auswahlliste kann mittels Rechts-Klick oder in den<br>Einstellungen unter \"Text-Listen bearbeiten\" verändert werden.</html>");
      for (int i = 0; i < list.size(); i++)
        typeBox.addItem(list.get(i));
    }
    typeBox.addItemListener(new ItemListener() {
      public final void itemStateChanged(ItemEvent e) {
        // value in typeBox geändert und link gleich, dann String in der JList änder
        if ((e.getStateChange() == ItemEvent.SELECTED) && !listView.isSelectionEmpty()) {
          String value = ((String) listView.getSelectedValue()).toString();
          String[] args = value.split(": ");
          if (args.length > 1) {
            value = args[1];
          }
          if (linkField.getText().equals(value)) {
            final int index = listView.getSelectedIndex();
            listModel.remove(index);
            listModel.add(index, (typeBox.getSelectedItem().equals("") ? "" : typeBox.getSelectedItem() + ": ") + linkField.getText());
            listView.repaint();
            listView.setSelectedIndex(index);
          }
        }
      }
    });
    typeBox.addMouseListener(new ComboHelpListener(mainWindow, "symlink2"));

    // Button fuer Auswahldialog er die ganze Platte oder einen Ordner
    final JButton browseButton = store.createButton("...", 21, 20, null, true);
    AppUtils.setToolTip(browseButton, "Einen Ordner oder Datei auf der Festplatte auswählen");

    browseButton.addActionListener(new ActionListener() {
      public final void actionPerformed(final ActionEvent e) {
        // aktuelles Verzeichnis aus den Einstellungen holen
        File file = CsvImportDialog.chooseFile(MovieEditDialog.this.dialog, AppSettings.getLastDirectory(), "Ordner oder Datei auswählen", "", true, JFileChooser.FILES_AND_DIRECTORIES);
        if (file != null) {
          // The folder is derived by removing the file name from the absolute path; e.g.
          // "C:\a\b.txt" gives "C:\a\". Only the trailing name is removed.
          final String folderPath = AppUtils.folderOf(file);
          // Wechsel des Pfades in den Einstellungen speichern
          if (!folderPath.equals(AppSettings.getLastDirectory())) {
            AppSettings.setLastDirectory(folderPath);
          }
          linkField.setText(file.getAbsolutePath());
          linkField.setCaretPosition(0);
        }
      }
    });
    pane.setPreferredSize(new Dimension(407, 54));
    final JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    panel2.setPreferredSize(new Dimension(20, 54));
    panel2.add(upButton);
    panel2.add(CsvImportDialog.createSpacer(20, 13));
    panel2.add(downButton);


    JPanel linkPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    linkPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), AppSettings.fieldLabels.get("symlink2") + " (mit Maus-Doppelklick starten):"));
    linkPanel.setPreferredSize(new Dimension(442, 125));
    linkPanel.add(pane);
    linkPanel.add(CsvImportDialog.createSpacer(2, 54));
    linkPanel.add(panel2);
    linkPanel.add(CsvImportDialog.createSpacer(430, 2));
    linkPanel.add(typeBox);
    linkPanel.add(CsvImportDialog.createSpacer(2, 21));
    linkPanel.add(linkField);
    linkPanel.add(CsvImportDialog.createSpacer(430, 2));
    linkPanel.add(addButton);
    linkPanel.add(CsvImportDialog.createSpacer(2, 21));
    linkPanel.add(insertButton);
    linkPanel.add(CsvImportDialog.createSpacer(2, 21));
    linkPanel.add(renameButton);
    linkPanel.add(CsvImportDialog.createSpacer(2, 21));
    linkPanel.add(deleteButton);
    linkPanel.add(CsvImportDialog.createSpacer(2, 21));
    linkPanel.add(browseButton);
    return linkPanel;
  }

  private JPanel createAwardPanel() {
    final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), AppSettings.fieldLabels.get("awards") + " Auswahl (mehrere mit STRG + Mausklick):"));

    final JScrollPane pane = new JScrollPane();
    awardList = new JList(AppSettings.awardNames);
    awardList.setName("award");
    awardList.setFont(AppSettings.textFont);
    awardList.setForeground(AppSettings.textColor);
    AppUtils.setToolTip(awardList, "Auswahl von Nominierungen und Filmpreisen");
    pane.setPreferredSize(new Dimension(430, 108));
    /* Erhaltene oder nominierte Awards selektieren */
    int[] selectedIndices = null;
    int first = 0;
    // Awards are stored as "name:count" entries joined by ";", e.g. "Oscar:2;Emmy" selects both
    // and remembers count 2 for Oscar.
    if ((values.get("awards") != null && !values.get("awards").equals(""))) {
      String tmp = values.get("awards").toString();
      List lst = Arrays.asList(AppSettings.awardNames);
      String[] split = tmp.split(";");
      selectedIndices = new int[split.length];
      for (int i = 0; i < split.length; i++) {
        String[] subsplit = split[i].split(":");
        // Names not in the configured award list leave their slot at 0, which selects the first
        // list entry.
        if (lst.contains(subsplit[0])) {
          selectedIndices[i] = (lst.indexOf(subsplit[0]));
          // die Zahl zum Preis merken
          if (subsplit.length == 2)
            AppState.awardNumbers.put(subsplit[0], Integer.parseInt(subsplit[1]));
          // first records the first matched index that is non-zero, so an award at index 0 is not
          // treated as the scroll target; 0 is also the default.
          if (first == 0) {
            first = selectedIndices[i];
          }
        }
      }
      awardList.setSelectedIndices(selectedIndices);
    }
    awardList.addListSelectionListener(new ListSelectionListener() {
      public final void valueChanged(ListSelectionEvent ex) {
        if (!ex.getValueIsAdjusting()) {
          Object[] obj = awardList.getSelectedValues();
          StringBuilder tmp = new StringBuilder("");
          for (int i = 0; i < obj.length; i++)
            if (!obj[i].equals("kein Preis")) {
              tmp = tmp.append(obj[i]).append(AppState.awardNumbers.containsKey(obj[i]) ? ":" + AppState.awardNumbers.get(obj[i]) : ":1");
              // The separator test uses the count of all selected values, so with "kein Preis"
              // last a trailing ";" can remain; split drops trailing empty strings.
              if (obj.length > 1 && i != obj.length - 1)
                tmp.append(";");
            }
          scrollPane.setViewportView(AppUtils.createAwardView(tmp.toString().split(";"), true));
        }
      }
    });

    pane.setViewportView(awardList);
    awardList.ensureIndexIsVisible(first);
    components.put("awards", awardList);
    panel.add(pane);
    return panel;
  }

    // Builds the panel with the OFDb and IMDb link fields, their update buttons, ratings, votes and ranks.
    private JPanel buildLinkPanel() {
        this.ofdbField = new javax.swing.JTextField(this.values.get("ofdb"));
        final javax.swing.JLabel ofdbLabel;
        (ofdbLabel = new javax.swing.JLabel(new ImageIcon((Image)AppSettings.getImages().get("links/ofdbwort.png")))).addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseClicked(final MouseEvent mouseEvent) {
                if (MovieEditDialog.this.ofdbField.getText().toString().toLowerCase().matches("^(www|http).*")) {
                    AppUtils.openBrowser(MovieEditDialog.this.ofdbField.getText());
                }
            }

            @Override
            public final void mouseEntered(final MouseEvent mouseEvent) {
                if (MovieEditDialog.this.ofdbField.getText().toString().toLowerCase().matches("^(www|http).*")) {
                    ofdbLabel.setCursor(new Cursor(12));
                    ofdbLabel.setToolTipText(MovieEditDialog.this.ofdbField.getText());
                    return;
                }
                ofdbLabel.setCursor(null);
                ofdbLabel.setToolTipText(null);
            }
        });
        ofdbLabel.setFont(AppSettings.linkFont);
        ofdbLabel.setForeground(AppSettings.linkColor);
        this.ofdbField.setName("ofdb");
        this.ofdbField.setFont(AppSettings.fieldFont);
        this.ofdbField.setForeground(AppSettings.fieldColor);
        this.ofdbField.setPreferredSize(new Dimension(328, 20));
        this.ofdbField.setCaretPosition(0);
        AppUtils.setTooltip(this.ofdbField, "<html>Link der OFDb-Film-Url<br>benötigt für OFDb-Update</html>");
        if ((boolean)AppSettings.getRequiredFields().get("ofdb") && this.values.get("ofdb").equals("")) {
            this.ofdbField.setBackground(AppSettings.emptyBackground);
        }
        this.components.put("ofdb", this.ofdbField);
        this.ofdbField.addMouseListener(new PopupMouseAdapter());
        this.ofdbField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyReleased(final KeyEvent keyEvent) {
                if ((boolean)AppSettings.getRequiredFields().get("ofdb") && MovieEditDialog.this.ofdbField.getText().equals("")) {
                    MovieEditDialog.this.ofdbField.setBackground(AppSettings.emptyBackground);
                    return;
                }
                MovieEditDialog.this.ofdbField.setBackground(AppSettings.validBackground);
            }
        });
        final javax.swing.JButton ofdbButton;
        (ofdbButton = this.store.createButton(Messages.get("EDIT_MOVIE.UPDATE_OFDB_BUTTON"), 68, 19, null, true)).setSelected(true);
        AppUtils.setTooltip(ofdbButton, "Aktualisierung mit den in der OFDb und IMDb verfügbaren Daten");
        ofdbButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(final ActionEvent actionEvent) {
                ofdbButton.setCursor(new Cursor(3));
                try {
                    String s;
                    if (!(s = AppUtils.normalizeUrl(MovieEditDialog.this.ofdbField.getText().toLowerCase().trim())).startsWith("http://www.ofdb.de/view.php?page=film&fid=")) {
                        MovieSearch movieSearch = null;
                        final String s2 = AppSettings.preferOfdbTitle ? MovieEditDialog.this.ofdbTitleArea.getText().trim() : MovieEditDialog.this.titleArea.getText().trim();
                        if (MovieEditDialog.this.eanField.getText().trim().equals("")) {
                            if (!s2.isEmpty()) {
                                (movieSearch = new MovieSearch(s2, "Titel", s2, MovieEditDialog.this.mainWindow, null, null)).searchAndShow();
                            }
                        }
                        else {
                            (movieSearch = new MovieSearch(MovieEditDialog.this.eanField.getText(), "EAN", MovieEditDialog.this.eanField.getText(), MovieEditDialog.this.mainWindow, null, null)).searchAndShow();
                            if (movieSearch.url.equals("") && !s2.isEmpty()) {
                                (movieSearch = new MovieSearch(s2, "Titel", s2, MovieEditDialog.this.mainWindow, null, null)).searchAndShow();
                            }
                        }
                        if (MovieEditDialog.this.values.get("id") != null) { // a single existing hit selected its row: the save writes into the selected row
                            MovieEditDialog.this.mainWindow.selectRow(Integer.parseInt(MovieEditDialog.this.values.get("id")));
                        }
                        if (movieSearch != null && (s = movieSearch.url).equals("")) {
                            s = MovieEditDialog.this.ofdbField.getText();
                        }
                    }
                    if (s.startsWith("http://www.ofdb.de/view.php?page=film&fid=")) {
                        final String[] array;
                        if (!(array = AppUtils.resolveIds(s, MovieEditDialog.this.eanField.getText()))[0].equals("")) {
                            s = array[0];
                        }
                        if (!array[1].equals("")) {
                            MovieEditDialog.this.eanField.setText(array[1]);
                        }
                        final OfdbMovieHandler ofdbMovieHandler;
                        (ofdbMovieHandler = new OfdbMovieHandler(s)).sanitize = false;
                        ofdbMovieHandler.fetchMovie(s, MovieEditDialog.this.eanField.getText(), null);
                        final HashMap<String, String> template = ofdbMovieHandler.getTemplate();
                        HashMap<String, String> convert;
                        if (AppSettings.getSiteSettings().get("ofdb").get("inhalt") == 1) {
                            convert = MapConverter.convert(template);
                        }
                        else {
                            convert = template;
                        }
                        final HashMap<String, String> movie;
                        if (!(movie = (HashMap<String, String>)ImdbWrapper.updateMovie(convert, AppSettings.isKeepExisting(), false, false)).get("titel").equals("")) {
                            MovieEditDialog.this.titleArea.setText(AppUtils.decodeText(movie.get("titel")));
                            MovieEditDialog.this.titleArea.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.titleArea.setCaretPosition(0);
                        }
                        if (!movie.get("titel_ofdb").equals("")) {
                            MovieEditDialog.this.ofdbTitleArea.setText(AppUtils.decodeText(movie.get("titel_ofdb")));
                            MovieEditDialog.this.ofdbTitleArea.setBackground(AppSettings.emptyBackground);
                            MovieEditDialog.this.ofdbTitleArea.setCaretPosition(0);
                        }
                        if (!movie.get("originaltitel").equals("")) {
                            MovieEditDialog.this.originalTitleField.setText(AppUtils.decodeText(movie.get("originaltitel")));
                            MovieEditDialog.this.originalTitleField.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.originalTitleField.setCaretPosition(0);
                        }
                        if (!movie.get("originaltitel_ofdb").equals("")) {
                            MovieEditDialog.this.altOriginalTitleField.setText(AppUtils.decodeText(movie.get("originaltitel_ofdb")));
                            MovieEditDialog.this.altOriginalTitleField.setBackground(AppSettings.emptyBackground);
                            MovieEditDialog.this.altOriginalTitleField.setCaretPosition(0);
                        }
                        if (!movie.get("alternativtitel").equals("")) {
                            final String[] split = AppUtils.decodeText(movie.get("alternativtitel")).split("\\|");
                            for (int i = 0; i < split.length; ++i) {
                                if (!MovieEditDialog.this.altTitleModel.contains(split[i])) {
                                    MovieEditDialog.this.altTitleModel.addElement(split[i]);
                                }
                            }
                            MovieEditDialog.this.altTitleList.setModel(MovieEditDialog.this.altTitleModel);
                            MovieEditDialog.this.altTitleScroll.setViewportView(MovieEditDialog.this.altTitleList);
                        }
                        if (!movie.get("regie").equals("")) {
                            MovieEditDialog.this.directorField.setText(movie.get("regie"));
                            MovieEditDialog.this.directorField.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.directorField.setCaretPosition(0);
                        }
                        if (!movie.get("genre").equals("")) {
                            MovieEditDialog.this.genreArea.setText(movie.get("genre"));
                            MovieEditDialog.this.genreArea.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.genreArea.setCaretPosition(0);
                        }
                        if (!movie.get("erscheinungsjahr").equals("")) {
                            MovieEditDialog.this.yearField.setText(movie.get("erscheinungsjahr"));
                            MovieEditDialog.this.yearField.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.yearField.setCaretPosition(0);
                        }
                        if (!movie.get("herstellungsland").equals("")) {
                            MovieEditDialog.this.countryField.setText(movie.get("herstellungsland"));
                            MovieEditDialog.this.countryField.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.countryField.setCaretPosition(0);
                        }
                        if (!movie.get("note").equals("")) {
                            MovieEditDialog.this.panel.setToolTipText(AppSettings.fieldLabels.get("note") + ": " + (movie.get("note").equals("") ? "keine" : movie.get("note")));
                            MovieEditDialog.this.panel.removeAll();
                            MovieEditDialog.this.panel.add(MovieEditDialog.this.labelFactory.createRatingPanel(movie.get("note"), AppSettings.ofdbRatingColor, AppSettings.ratingBackground, 145, 10, 10));
                            MovieEditDialog.this.panel.revalidate();
                            MovieEditDialog.this.noteField.setText(movie.get("note"));
                            MovieEditDialog.this.noteField.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.noteField.setCaretPosition(0);
                        }
                        if (!movie.get("platz").equals("")) {
                            MovieEditDialog.this.placeField.setText(movie.get("platz"));
                            MovieEditDialog.this.placeField.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.placeField.setCaretPosition(0);
                        }
                        if (!movie.get("stimmen").equals("")) {
                            MovieEditDialog.this.votesField.setText(movie.get("stimmen"));
                            MovieEditDialog.this.votesField.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.votesField.setCaretPosition(0);
                        }
                        if (!movie.get("inhalt").equals("")) {
                            MovieEditDialog.this.plotArea.setText(movie.get("inhalt"));
                            MovieEditDialog.this.plotArea.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.plotArea.setCaretPosition(0);
                        }
                        else {
                            MovieEditDialog.this.plotArea.setText(AppUtils.decodeText(MovieEditDialog.this.plotArea.getText()));
                        }
                        if (MovieEditDialog.this.castArea != null && !movie.get("darsteller").equals("")) {
                            MovieEditDialog.this.castArea.setText(movie.get("darsteller"));
                            MovieEditDialog.this.castArea.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.castArea.setCaretPosition(0);
                        }
                        if (!movie.get("laenge").equals("")) {
                            MovieEditDialog.this.lengthField.setText(movie.get("laenge"));
                            MovieEditDialog.this.lengthField.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.lengthField.setCaretPosition(0);
                        }
                        if (!movie.get("imdbnote").equals("")) {
                            MovieEditDialog.this.imdbNotePanel.setToolTipText(AppSettings.fieldLabels.get("imdbnote") + ": " + (movie.get("imdbnote").equals("") ? "keine" : movie.get("imdbnote")));
                            MovieEditDialog.this.imdbNotePanel.removeAll();
                            MovieEditDialog.this.imdbNotePanel.add(MovieEditDialog.this.labelFactory.createRatingPanel(movie.get("imdbnote"), AppSettings.imdbRatingColor, AppSettings.ratingBackground, 145, 10, 10));
                            MovieEditDialog.this.imdbNotePanel.revalidate();
                            MovieEditDialog.this.imdbNoteField.setText(movie.get("imdbnote"));
                            MovieEditDialog.this.imdbNoteField.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.imdbNoteField.setCaretPosition(0);
                        }
                        if (!movie.get("imdbstimmen").equals("")) {
                            MovieEditDialog.this.imdbVotesField.setText(movie.get("imdbstimmen"));
                            MovieEditDialog.this.imdbVotesField.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.imdbVotesField.setCaretPosition(0);
                        }
                        if (!movie.get("imdbplatz").equals("")) {
                            MovieEditDialog.this.imdbRankField.setText(movie.get("imdbplatz"));
                            MovieEditDialog.this.imdbRankField.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.imdbRankField.setCaretPosition(0);
                        }
                        if (!movie.get("staffelanzahl").equals("")) {
                            MovieEditDialog.this.seasonCountField.setText(movie.get("staffelanzahl"));
                            MovieEditDialog.this.seasonCountField.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.seasonCountField.setCaretPosition(0);
                        }
                        if (!movie.get("episodenanzahl").equals("")) {
                            MovieEditDialog.this.episodeCountField.setText(movie.get("episodenanzahl"));
                            MovieEditDialog.this.episodeCountField.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.episodeCountField.setCaretPosition(0);
                        }
                        if (!movie.get("fsk").equals("")) {
                            MovieEditDialog.this.fskBox.setSelectedItem(movie.get("fsk"));
                            MovieEditDialog.this.fskBox.setToolTipText(AppSettings.fskTooltips.get(movie.get("fsk")));
                            MovieEditDialog.this.fskBox.setBackground(AppSettings.validBackground);
                        }
                        if (!movie.get("bild").equals("")) {
                            AppState.currentCover = movie.get("bild");
                            MovieEditDialog.this.refreshCover(String.valueOf(AppSettings.coverDir) + movie.get("bild"));
                        }
                        else if (AppState.coverList.isEmpty()) {
                            AppState.currentCover = "<KeinCover>";
                            MovieEditDialog.this.refreshCover(String.valueOf(AppSettings.coverDir) + movie.get("bild"));
                        }
                        if (!movie.get("ean").equals("")) {
                            MovieEditDialog.this.eanField.setText(movie.get("ean"));
                            MovieEditDialog.this.eanField.setCaretPosition(0);
                        }
                        if (!movie.get("label").equals("")) {
                            MovieEditDialog.this.labelField.setText(movie.get("label"));
                            MovieEditDialog.this.labelField.setCaretPosition(0);
                        }
                        if (!movie.get("bildformat").equals("")) {
                            final String val = movie.get("bildformat");
                            MovieEditDialog.this.formatBox.setSelectedItem(val);
                            if (!MovieEditDialog.this.formatBox.getSelectedItem().toString().equals(val)) {
                                MovieEditDialog.this.formatBox.addItem(val);
                                MovieEditDialog.this.formatBox.setSelectedItem(val);
                            }
                        }
                        if (!movie.get("medientyp").equals("")) {
                            MovieEditDialog.this.setComboValue(movie.get("medientyp"));
                        }
                        if (!movie.get("untertitel").equals("")) {
                            MovieEditDialog.this.subtitlesArea.setText(movie.get("untertitel"));
                            MovieEditDialog.this.subtitlesArea.setCaretPosition(0);
                        }
                        if (!movie.get("sprache").equals("")) {
                            final int createLanguageList = MovieEditDialog.this.createLanguageList(movie.get("sprache"));
                            MovieEditDialog.this.languageScroll.setViewportView(MovieEditDialog.this.languageList);
                            MovieEditDialog.this.languageList.ensureIndexIsVisible(createLanguageList);
                        }
                        if (!movie.get("imdb").equals("") && !MovieEditDialog.this.imdbUrlField.getText().equals(movie.get("imdb"))) {
                            int n = 0;
                            if (!MovieEditDialog.this.imdbUrlField.getText().equals("")) {
                                n = CsvImportDialog.showQuestionDialog("Die in der OFDb gespeicherte IMDb-Url, ist NICHT identisch mit\ndem aktuellen IMDb-Link. Soll dieser dennoch ersetzt werden?", MovieEditDialog.this.dialog, "Warnung wegen ungleicher IMDb-Url", new ImageIcon((Image) AppSettings.getImages().get(String.valueOf(AppSettings.iconPath) + "info.gif")));
                            }
                            if (n == 0) {
                                MovieEditDialog.this.imdbUrlField.setText(movie.get("imdb"));
                                MovieEditDialog.this.imdbUrlField.setBackground(AppSettings.validBackground);
                                MovieEditDialog.this.imdbUrlField.setCaretPosition(0);
                            }
                        }
                    }
                    else if (s.startsWith("https://www.imdb.com/title/tt")) {
                        MovieEditDialog.this.imdbUrlField.setText(s);
                        MovieEditDialog.this.fetchImdbData();
                    }
                    if (!MovieEditDialog.this.ofdbField.getText().equals(s) && s.startsWith("http://www.ofdb.de/view.php?page=film&fid=")) {
                        MovieEditDialog.this.ofdbField.setText(s);
                        MovieEditDialog.this.ofdbField.setBackground(AppSettings.validBackground);
                        MovieEditDialog.this.ofdbField.setCaretPosition(0);
                    }
                }
                catch (Exception ex) {
                    final Exception ex2 = ex;
                    ex.printStackTrace();
                }
                ofdbButton.setCursor(new Cursor(12));
            }
        });
        (this.panel = new JPanel(new FlowLayout(0, 0, 0))).add(this.labelFactory.createRatingPanel(this.values.get("note"), AppSettings.ofdbRatingColor, AppSettings.ratingBackground, 145, 10, 10));
        this.panel.setToolTipText(AppSettings.fieldLabels.get("note") + ": " + (this.values.get("note").equals("") ? "keine" : this.values.get("note")));
        final javax.swing.JLabel noteLabel;
        (noteLabel = new javax.swing.JLabel("Note:")).setFont(AppSettings.fieldFont);
        noteLabel.setForeground(AppSettings.fieldColor);
        noteLabel.setPreferredSize(new Dimension(31, 20));
        (this.noteField = new javax.swing.JTextField(this.values.get("note"))).setName("note");
        this.noteField.setFont(AppSettings.ratingFont);
        this.noteField.setForeground(AppSettings.ratingForeground);
        this.noteField.setPreferredSize(new Dimension(67, 20));
        this.noteField.setCaretPosition(0);
        AppUtils.setTooltip(this.noteField, "OFDb-Bewertung (mit maximal zwei Nachkommastellen)");
        if ((boolean)AppSettings.getRequiredFields().get("note") && this.values.get("note").equals("")) {
            this.noteField.setBackground(AppSettings.emptyBackground);
        }
        this.components.put("note", this.noteField);
        this.noteField.addMouseListener(new PopupMouseAdapter());
        this.noteField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyReleased(final KeyEvent keyEvent) {
                MovieEditDialog.this.panel.setToolTipText(AppSettings.fieldLabels.get("note") + ": " + (MovieEditDialog.this.noteField.getText().equals("") ? "keine" : MovieEditDialog.this.noteField.getText()));
                MovieEditDialog.this.panel.removeAll();
                MovieEditDialog.this.panel.add(MovieEditDialog.this.labelFactory.createRatingPanel((MovieEditDialog.this.noteField.getText()), AppSettings.ofdbRatingColor, AppSettings.ratingBackground, 145, 10, 10));
                MovieEditDialog.this.panel.revalidate();
                if ((boolean)AppSettings.getRequiredFields().get("note") && MovieEditDialog.this.noteField.getText().equals("")) {
                    MovieEditDialog.this.noteField.setBackground(AppSettings.emptyBackground);
                    return;
                }
                MovieEditDialog.this.noteField.setBackground(AppSettings.validBackground);
            }
        });
        this.noteField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyTyped(final KeyEvent keyEvent) {
                if (MovieEditDialog.this.noteField.getText().length() >= 4 || String.valueOf(".,0123456789").indexOf(keyEvent.getKeyChar()) == -1) {
                    keyEvent.consume();
                }
            }
        });
        final javax.swing.JLabel votesLabel;
        (votesLabel = new javax.swing.JLabel("Stimmen:", 0)).setFont(AppSettings.fieldFont);
        votesLabel.setForeground(AppSettings.fieldColor);
        votesLabel.setPreferredSize(new Dimension(101, 20));
        (this.votesField = new javax.swing.JTextField(AppUtils.formatCount(this.values.get("stimmen")))).setName("stimmen");
        this.votesField.setFont(AppSettings.fieldFont);
        this.votesField.setForeground(AppSettings.fieldColor);
        this.votesField.setPreferredSize(new Dimension(67, 20));
        this.votesField.setCaretPosition(0);
        AppUtils.setTooltip(this.votesField, "Anzahl der abgegebenen " + (String)AppSettings.fieldLabels.get("stimmen"));
        if ((boolean)AppSettings.getRequiredFields().get("stimmen") && this.values.get("stimmen").equals("")) {
            this.votesField.setBackground(AppSettings.emptyBackground);
        }
        this.components.put("stimmen", this.votesField);
        this.votesField.addMouseListener(new PopupMouseAdapter());
        this.votesField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyReleased(final KeyEvent keyEvent) {
                if ((boolean)AppSettings.getRequiredFields().get("stimmen") && MovieEditDialog.this.votesField.getText().equals("")) {
                    MovieEditDialog.this.votesField.setBackground(AppSettings.emptyBackground);
                    return;
                }
                MovieEditDialog.this.votesField.setBackground(AppSettings.validBackground);
            }
        });
        this.votesField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyTyped(final KeyEvent keyEvent) {
                if (MovieEditDialog.this.votesField.getText().length() >= 9 || String.valueOf("0123456789.," + String.valueOf((char)(39 + '\u0000'))).indexOf(keyEvent.getKeyChar()) == -1) {
                    keyEvent.consume();
                }
            }
        });
        final javax.swing.JLabel placeLabel;
        (placeLabel = new javax.swing.JLabel((String)AppSettings.fieldLabels.get("platz") + ":", 0)).setFont(AppSettings.fieldFont);
        placeLabel.setForeground(AppSettings.fieldColor);
        placeLabel.setPreferredSize(new Dimension(80, 20));
        (this.placeField = new javax.swing.JTextField(AppUtils.formatCount(this.values.get("platz")))).setName("platz");
        this.placeField.setFont(AppSettings.fieldFont);
        this.placeField.setForeground(AppSettings.fieldColor);
        this.placeField.setPreferredSize(new Dimension(67, 20));
        this.placeField.setCaretPosition(0);
        AppUtils.setTooltip(this.placeField, "Platzierung in der OFDb");
        if ((boolean)AppSettings.getRequiredFields().get("platz") && this.values.get("platz").equals("")) {
            this.placeField.setBackground(AppSettings.emptyBackground);
        }
        this.components.put("platz", this.placeField);
        this.placeField.addMouseListener(new PopupMouseAdapter());
        this.placeField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyReleased(final KeyEvent keyEvent) {
                if ((boolean)AppSettings.getRequiredFields().get("platz") && MovieEditDialog.this.placeField.getText().equals("")) {
                    MovieEditDialog.this.placeField.setBackground(AppSettings.emptyBackground);
                    return;
                }
                MovieEditDialog.this.placeField.setBackground(AppSettings.validBackground);
            }
        });
        this.placeField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyTyped(final KeyEvent keyEvent) {
                if (MovieEditDialog.this.placeField.getText().length() >= 9 || String.valueOf("0123456789.," + String.valueOf((char)(39 + '\u0000'))).indexOf(keyEvent.getKeyChar()) == -1) {
                    keyEvent.consume();
                }
            }
        });
        this.imdbUrlField = new javax.swing.JTextField(this.values.get("imdb"));
        final javax.swing.JLabel imdbLabel;
        (imdbLabel = new javax.swing.JLabel(new ImageIcon((Image)AppSettings.getImages().get("links/imdbwort.png")))).addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseClicked(final MouseEvent mouseEvent) {
                if (MovieEditDialog.this.imdbUrlField.getText().toString().toLowerCase().matches("^(www|http).*")) {
                    AppUtils.openBrowser(MovieEditDialog.this.imdbUrlField.getText());
                }
            }

            @Override
            public final void mouseEntered(final MouseEvent mouseEvent) {
                if (MovieEditDialog.this.imdbUrlField.getText().toString().toLowerCase().matches("^(www|http).*")) {
                    imdbLabel.setCursor(new Cursor(12));
                    imdbLabel.setToolTipText(MovieEditDialog.this.imdbUrlField.getText());
                    return;
                }
                imdbLabel.setCursor(null);
                imdbLabel.setToolTipText(null);
            }
        });
        imdbLabel.setFont(AppSettings.linkFont);
        imdbLabel.setForeground(AppSettings.linkColor);
        this.imdbUrlField.setName("imdb");
        this.imdbUrlField.setFont(AppSettings.fieldFont);
        this.imdbUrlField.setForeground(AppSettings.fieldColor);
        this.imdbUrlField.setPreferredSize(new Dimension(328, 20));
        this.imdbUrlField.setCaretPosition(0);
        AppUtils.setTooltip(this.imdbUrlField, "<html>Link der IMDb-Film-Url<br>benötigt für IMDb-Update</html>");
        if ((boolean)AppSettings.getRequiredFields().get("imdb") && this.values.get("imdb").equals("")) {
            this.imdbUrlField.setBackground(AppSettings.emptyBackground);
        }
        this.components.put("imdb", this.imdbUrlField);
        this.imdbUrlField.addMouseListener(new PopupMouseAdapter());
        this.imdbUrlField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyReleased(final KeyEvent keyEvent) {
                if ((boolean)AppSettings.getRequiredFields().get("imdb") && MovieEditDialog.this.imdbUrlField.getText().equals("")) {
                    MovieEditDialog.this.imdbUrlField.setBackground(AppSettings.emptyBackground);
                    return;
                }
                MovieEditDialog.this.imdbUrlField.setBackground(AppSettings.validBackground);
            }
        });
        final javax.swing.JButton imdbButton;
        (imdbButton = this.store.createButton(Messages.get("EDIT_MOVIE.UPDATE_IMDB_BUTTON"), 68, 19, null, true)).setSelected(true);
        AppUtils.setTooltip(imdbButton, "IMDb-Update (nur leere Felder werden berücksichtig)");
        imdbButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(final ActionEvent actionEvent) {
                imdbButton.setCursor(new Cursor(3));
                MovieEditDialog.this.fetchImdbData();
                imdbButton.setCursor(new Cursor(12));
            }
        });
        (this.imdbNotePanel = new JPanel(new FlowLayout(0, 0, 0))).add(this.labelFactory.createRatingPanel(this.values.get("imdbnote"), AppSettings.imdbRatingColor, AppSettings.ratingBackground, 145, 10, 10));
        this.imdbNotePanel.setToolTipText(AppSettings.fieldLabels.get("imdbnote") + ": " + (this.values.get("imdbnote").equals("") ? "keine" : this.values.get("imdbnote")));
        final javax.swing.JLabel imdbNoteLabel;
        (imdbNoteLabel = new javax.swing.JLabel("Note:")).setFont(AppSettings.fieldFont);
        imdbNoteLabel.setForeground(AppSettings.fieldColor);
        imdbNoteLabel.setPreferredSize(new Dimension(31, 20));
        (this.imdbNoteField = new javax.swing.JTextField(this.values.get("imdbnote"))).setName("imdbnote");
        this.imdbNoteField.setFont(AppSettings.ratingFont);
        this.imdbNoteField.setForeground(AppSettings.ratingForeground);
        this.imdbNoteField.setPreferredSize(new Dimension(67, 20));
        this.imdbNoteField.setCaretPosition(0);
        AppUtils.setTooltip(this.imdbNoteField, "IMDb-Bewertung (mit maximal zwei Nachkommastellen)");
        if ((boolean)AppSettings.getRequiredFields().get("imdbnote") && this.values.get("imdbnote").equals("")) {
            this.imdbNoteField.setBackground(AppSettings.emptyBackground);
        }
        this.imdbNoteField.addMouseListener(new PopupMouseAdapter());
        this.components.put("imdbnote", this.imdbNoteField);
        this.imdbNoteField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyReleased(final KeyEvent keyEvent) {
                AppUtils.setTooltip(MovieEditDialog.this.imdbNotePanel, AppSettings.fieldLabels.get("imdbnote") + ": " + (MovieEditDialog.this.imdbNoteField.getText().equals("") ? "keine" : MovieEditDialog.this.imdbNoteField.getText()));
                MovieEditDialog.this.imdbNotePanel.removeAll();
                MovieEditDialog.this.imdbNotePanel.add(MovieEditDialog.this.labelFactory.createRatingPanel((MovieEditDialog.this.imdbNoteField.getText()), AppSettings.imdbRatingColor, AppSettings.ratingBackground, 145, 10, 10));
                MovieEditDialog.this.imdbNotePanel.revalidate();
                if ((boolean)AppSettings.getRequiredFields().get("imdbnote") && MovieEditDialog.this.imdbNoteField.getText().equals("")) {
                    MovieEditDialog.this.imdbNoteField.setBackground(AppSettings.emptyBackground);
                    return;
                }
                MovieEditDialog.this.imdbNoteField.setBackground(AppSettings.validBackground);
            }
        });
        this.imdbNoteField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyTyped(final KeyEvent keyEvent) {
                if (MovieEditDialog.this.imdbNoteField.getText().length() >= 4 || String.valueOf(".,0123456789").indexOf(keyEvent.getKeyChar()) == -1) {
                    keyEvent.consume();
                }
            }
        });
        final javax.swing.JLabel imdbVotesLabel;
        (imdbVotesLabel = new javax.swing.JLabel("Stimmen:", 0)).setFont(AppSettings.fieldFont);
        imdbVotesLabel.setForeground(AppSettings.fieldColor);
        imdbVotesLabel.setPreferredSize(new Dimension(101, 20));
        (this.imdbVotesField = new javax.swing.JTextField(AppUtils.formatCount(this.values.get("imdbstimmen")))).setName("imdbstimmen");
        this.imdbVotesField.setFont(AppSettings.fieldFont);
        this.imdbVotesField.setForeground(AppSettings.fieldColor);
        this.imdbVotesField.setPreferredSize(new Dimension(67, 20));
        this.imdbVotesField.setCaretPosition(0);
        AppUtils.setTooltip(this.imdbVotesField, "Anzahl der abgegebenen " + (String)AppSettings.fieldLabels.get("imdbstimmen"));
        if ((boolean)AppSettings.getRequiredFields().get("imdbstimmen") && this.values.get("imdbstimmen").equals("")) {
            this.imdbVotesField.setBackground(AppSettings.emptyBackground);
        }
        this.imdbVotesField.addMouseListener(new PopupMouseAdapter());
        this.components.put("imdbstimmen", this.imdbVotesField);
        this.imdbVotesField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyReleased(final KeyEvent keyEvent) {
                if ((boolean)AppSettings.getRequiredFields().get("imdbstimmen") && MovieEditDialog.this.imdbVotesField.getText().equals("")) {
                    MovieEditDialog.this.imdbVotesField.setBackground(AppSettings.emptyBackground);
                    return;
                }
                MovieEditDialog.this.imdbVotesField.setBackground(AppSettings.validBackground);
            }
        });
        this.imdbVotesField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyTyped(final KeyEvent keyEvent) {
                if (MovieEditDialog.this.imdbVotesField.getText().length() >= 9 || String.valueOf("0123456789.," + String.valueOf((char)(39 + '\u0000'))).indexOf(keyEvent.getKeyChar()) == -1) {
                    keyEvent.consume();
                }
            }
        });
        final javax.swing.JLabel imdbPlaceLabel;
        (imdbPlaceLabel = new javax.swing.JLabel((String)AppSettings.fieldLabels.get("imdbplatz") + ":", 0)).setFont(AppSettings.fieldFont);
        imdbPlaceLabel.setForeground(AppSettings.fieldColor);
        imdbPlaceLabel.setPreferredSize(new Dimension(80, 20));
        (this.imdbRankField = new javax.swing.JTextField(AppUtils.formatCount(this.values.get("imdbplatz")))).setName("imdbplatz");
        this.imdbRankField.setFont(AppSettings.fieldFont);
        this.imdbRankField.setForeground(AppSettings.fieldColor);
        this.imdbRankField.setPreferredSize(new Dimension(67, 20));
        this.imdbRankField.setCaretPosition(0);
        AppUtils.setTooltip(this.imdbRankField, "Platz in der Top 250 der IMDb");
        if ((boolean)AppSettings.getRequiredFields().get("imdbplatz") && this.values.get("imdbplatz").equals("")) {
            this.imdbRankField.setBackground(AppSettings.emptyBackground);
        }
        this.imdbRankField.addMouseListener(new PopupMouseAdapter());
        this.components.put("imdbplatz", this.imdbRankField);
        this.imdbRankField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyReleased(final KeyEvent keyEvent) {
                if ((boolean)AppSettings.getRequiredFields().get("imdbplatz") && MovieEditDialog.this.imdbRankField.getText().equals("")) {
                    MovieEditDialog.this.imdbRankField.setBackground(AppSettings.emptyBackground);
                    return;
                }
                MovieEditDialog.this.imdbRankField.setBackground(AppSettings.validBackground);
            }
        });
        this.imdbRankField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyTyped(final KeyEvent keyEvent) {
                if (MovieEditDialog.this.imdbRankField.getText().length() >= 9 || String.valueOf("0123456789.," + String.valueOf((char)(39 + '\u0000'))).indexOf(keyEvent.getKeyChar()) == -1) {
                    keyEvent.consume();
                }
            }
        });
        final JPanel topPanel;
        (topPanel = new JPanel(new FlowLayout(0, 5, 2))).setPreferredSize(new Dimension(440, 145));
        topPanel.setBorder(BorderFactory.createEmptyBorder(0, -3, 0, 0));
        topPanel.add(ofdbLabel);
        topPanel.add(this.ofdbField);
        topPanel.add(ofdbButton);
        final javax.swing.JLabel ofdbSpacerLabel;
        (ofdbSpacerLabel = new javax.swing.JLabel("")).setPreferredSize(new Dimension(440, 2));
        topPanel.add(ofdbSpacerLabel);
        topPanel.add(this.panel);
        final javax.swing.JLabel panelSpacerLabel;
        (panelSpacerLabel = new javax.swing.JLabel("")).setPreferredSize(new Dimension(440, 2));
        topPanel.add(panelSpacerLabel);
        topPanel.add(noteLabel);
        topPanel.add(this.noteField);
        topPanel.add(votesLabel);
        topPanel.add(this.votesField);
        topPanel.add(placeLabel);
        topPanel.add(this.placeField);
        final javax.swing.JLabel votesSpacerLabel;
        (votesSpacerLabel = new javax.swing.JLabel("")).setPreferredSize(new Dimension(440, 5));
        topPanel.add(votesSpacerLabel);
        topPanel.add(imdbLabel);
        topPanel.add(this.imdbUrlField);
        topPanel.add(imdbButton);
        final javax.swing.JLabel imdbSpacerLabel;
        (imdbSpacerLabel = new javax.swing.JLabel("")).setPreferredSize(new Dimension(440, 2));
        topPanel.add(imdbSpacerLabel);
        topPanel.add(this.imdbNotePanel);
        final javax.swing.JLabel imdbNoteSpacerLabel;
        (imdbNoteSpacerLabel = new javax.swing.JLabel("")).setPreferredSize(new Dimension(440, 2));
        topPanel.add(imdbNoteSpacerLabel);
        topPanel.add(imdbNoteLabel);
        topPanel.add(this.imdbNoteField);
        topPanel.add(imdbVotesLabel);
        topPanel.add(this.imdbVotesField);
        topPanel.add(imdbPlaceLabel);
        topPanel.add(this.imdbRankField);
        return topPanel;
    }

  // The main window is enabled again before the dialog is disposed, so closing the dialog
  // through its frame does not leave the main window locked.
  private JPanel createSavePanel (int index)
  {
    JButton saveButton;
    (saveButton = store.createButton ("speichern", 102, 21, null, true)).setSelected (true);
    AppUtils.setToolTip (saveButton, "Speichern und zurück zur Tabellen-Übersicht");
    saveButton.addKeyListener (new KeyAdapter()
    {
      public final void keyPressed (KeyEvent event)
      {
        if (event.getKeyCode () == KeyEvent.VK_ENTER) {
          validateAndSave ();
        }
      }
    });
    saveButton.addActionListener (new ActionListener()
    {
      public final void actionPerformed (ActionEvent event) 
      {
        validateAndSave ();
      }
    });
    JButton saveNextButton;
    (saveNextButton = store .createButton (
      Messages .get ("EDIT_MOVIE.SAVE_AND_NEXT"), 156, 21, null, true)).setSelected (true);
    AppUtils.setToolTip (saveNextButton, "Speichern und bearbeite nächsten Film");
    saveNextButton.addActionListener (new ActionListener() {
      public final void actionPerformed (ActionEvent event)
      {
        // Moving to the next movie needs both a successful save and a current edited flag, so a
        // failed validation keeps the dialog on this record.
        if (validateAndSave ()
          && edited)
        {
          saveAndReload (true);
        }
      }
    });
    JButton cancelNextButton;
    (cancelNextButton = store .createButton (
      Messages .get ("EDIT_MOVIE.CANCEL_AND_NEXT"), 169, 21, null, true)).setSelected (false);
    AppUtils.setToolTip (cancelNextButton, "Abbrechen und bearbeite nächsten Film");
    cancelNextButton.addActionListener (new ActionListener()
    {
      public final void actionPerformed (ActionEvent event)
      {
        // Cancel-and-next does nothing while edited is false, matching the disabled state set
        // below.
        if (edited) {
          mainWindow.setEnabled (true);
          dialog.dispose ();
          saveAndReload (true);
        }
      }
    });
    // Both next buttons start in the state of edited at build time; the id selector listener
    // updates only the save-and-next buttons afterwards, not cancel-and-next.
    saveNextButton.setEnabled (edited);
    cancelNextButton.setEnabled (edited);

    // The panel index decides which saveNextButton field holds this button; an index outside 1 to
    // 4 leaves all fields unchanged.
    switch (index)
    {
    case 1:
      saveNextButton1 = saveNextButton;
      break;
    case 2:
      saveNextButton2 = saveNextButton;
      break;
    case 3:
      saveNextButton3 = saveNextButton;
      break;
    case 4:
      saveNextButton4 = saveNextButton;
    }
    
    JPanel buttonPanel;
    (buttonPanel = new JPanel (new FlowLayout (FlowLayout.LEFT, 0, 0)))
      .setPreferredSize (new Dimension (440, 21));
    JLabel spacer1;
    (spacer1 = new JLabel ()).setPreferredSize (new Dimension (2, 21));
    buttonPanel.add (spacer1);
    buttonPanel.add (saveButton);
    JLabel spacer2;
    (spacer2 = new JLabel ()).setPreferredSize (new Dimension (5, 21));
    buttonPanel.add (spacer2);
    buttonPanel.add (saveNextButton);
    JLabel spacer3;
    (spacer3 = new JLabel ()).setPreferredSize (new Dimension (5, 21));
    buttonPanel.add (spacer3);
    buttonPanel.add (cancelNextButton);
    return buttonPanel;
  }

  private JPanel createRowNavPanel (int index)
  {
    DatabaseFacade.getInstance ();
    HashMap rowMap;
    int count = (rowMap = DatabaseFacade.queryMovies ( new String[] {
      "id", "titel", "erscheinungsjahr" })).size ();
    ArrayList<String> labels = new ArrayList<String> ();

    for (int number = 1; number <= count; number++)
    {
      labels.add (String.valueOf (number) + ". "
        + (String) ((HashMap) rowMap.get (
        Integer.valueOf (number))).get ("titel")
        + " ("
        + (String) ((HashMap) rowMap.get (
        Integer.valueOf (number))).get ("erscheinungsjahr") 
        + ")");
    }

    int selectedRow;
    // With no row selected in the table, the dialog treats the last row as current, so a new movie
    // is positioned after the existing ones.
    if ((selectedRow = 
      AppState.mainTable.getSelectedRow ()) == -1)
    {
      selectedRow = count - 1;
    }

    int currentId = 1;
    // An empty table would give a zero-length id selector, so count is raised to 1 and currentId
    // stays 1, giving a single entry "1". The labels list stays empty in that case.
    if (count > 0) {
      currentId = Integer.parseInt (AppState.mainTable
        .getValueAt (selectedRow, 0).toString ());
    } else {
      count = 1;
    }

    JLabel idLabel;
    (idLabel = new JLabel (
      AppSettings.fieldLabels.get ("id") + ":")).setFont (AppSettings.labelFont);
    idLabel.setForeground (AppSettings.labelColor);
    idLabel.setPreferredSize (new Dimension (34, 21));
    Integer[] integers = new Integer[count];
    for (int k = 1; k <= count; k++) {
      integers[k - 1] =  k;
    }

    JComboBox idBox = new JComboBox<Integer> (integers);
    if (AppSettings.useComboBoxUI()) {
      idBox.setUI (new ComboBoxUI ());
    }
    idBox.addPopupMenuListener (new PopupMenuListener ()
    {
      public final void popupMenuCanceled (PopupMenuEvent event) {}

      public final void popupMenuWillBecomeInvisible (
        PopupMenuEvent event)
      {
        ((JList) ((BasicComboPopup) idBox.getAccessibleContext ()
          .getAccessibleChild (0)).getList ())
          .setSelectionBackground (AppSettings.defaultSelectionColor);
      }

      public final void popupMenuWillBecomeVisible (PopupMenuEvent event)
      {
        ((JList) ((BasicComboPopup) idBox.getAccessibleContext ()
          .getAccessibleChild (0)).getList ())
          .setSelectionBackground (AppSettings.popupSelectionColor);
      }
    });
    idBox.setPreferredSize (new Dimension (68, 21));
    TooltipListRenderer renderer = new TooltipListRenderer ();
    TooltipListRenderer renderer2 = renderer;
    ArrayList<String> labelList = (ArrayList) labels;
    TooltipListRenderer renderer3 = renderer;
    renderer.tooltips = labelList;
    idBox.setRenderer (renderer2);
    // A record without an id is new and cannot be moved, so the selector is disabled and no index
    // is selected.
    if (values.get ("id") == null)
    {
      idBox.setEnabled (false);
    }
    else
    {
      // Ids are 1-based and the combo items are 1..count, so id n sits at index n-1; for example
      // id 3 selects index 2 and shows the third label as tooltip.
      idBox.setSelectedIndex (currentId - 1);
      idBox.setToolTipText ((String) labels.get (currentId - 1));
    }

    components.put ("newId", idBox);
    final int finalCount = count;
    idBox.addItemListener (new ItemListener()
    {
      public final void itemStateChanged (ItemEvent event)
      {
        // A value of 1 is ItemEvent.SELECTED; the matching DESELECTED event for the old item is
        // ignored so the work runs once per change.
        if (event.getStateChange () == 1)
        {
          int intValue = Integer.valueOf (event.getItem ().toString ());
          idBox.setToolTipText ((String) labels.get (intValue - 1));
          // Choosing the last position counts as not edited, so the save-and-next buttons are
          // disabled there; with 5 movies, picking 5 disables them and picking 2 enables them.
          edited = (intValue != finalCount);
          // All three id selectors are kept on the same value so the tabs agree. This listener
          // reads every idCombo and saveNextButton field, so createRowNavPanel for indexes 1 to 3
          // and createSavePanel for 1 to 4 must all have run before a selection changes.
          idComboFirst.setSelectedItem (intValue);
          idComboSecond.setSelectedItem (intValue);
          idComboThird.setSelectedItem (intValue);
          saveNextButton1.setEnabled (edited);
          saveNextButton2.setEnabled (edited);
          saveNextButton3.setEnabled (edited);
          saveNextButton4.setEnabled (edited);
        }
      }
    });
    JButton previousButton;
    (previousButton = store
      .createButton ("abbrechen & voheriger", 173, 21, null, true)).setSelected (true);
    AppUtils.setToolTip (previousButton, "Abbrechen und bearbeite vorherigen Film");
    previousButton.addKeyListener (new KeyAdapter () {
      public final void keyPressed (KeyEvent event)
      {
        if (event.getKeyCode () == KeyEvent.VK_ENTER)
        {
          mainWindow.setEnabled (true);
          dialog.dispose ();
          saveAndReload (false);
        }
      }
    });
    previousButton.addActionListener (new ActionListener()
    {
      public final void actionPerformed (ActionEvent event)
      {
        mainWindow.setEnabled (true);
        dialog.dispose ();
        saveAndReload (false);
      }
    });
    // Going back is offered only when a row after the first is selected; with no selection
    // getSelectedRow is -1, which also disables it.
    previousButton.setEnabled (
      AppState.mainTable.getSelectedRow () > 0);
    // The delete label is chosen from edited as it stands when the panel is built; later changes
    // to edited do not relabel the button.
    String deleteKey = edited ?
      "EDIT_MOVIE.DELETE_AND_NEXT" : "EDIT_MOVIE.DELETE_AND_CLOSE";
    JButton deleteNext;
    (deleteNext = store .createButton (Messages .get (deleteKey), 152, 21, null, true))
      .setSelected (true);
    AppUtils.setToolTip (deleteNext, "Lösche Film und bearbeite nächsten Film");
    deleteNext.addKeyListener (new KeyAdapter()
    {
      public final void keyPressed (KeyEvent event)
      {
        if (event.getKeyCode () == KeyEvent.VK_ENTER) {
          deleteMovie ();
        }
      }
    });
    deleteNext.addActionListener (new ActionListener()
    {
      public final void actionPerformed (ActionEvent event) {
        deleteMovie ();
      }
    });

    // Only the first row panel keeps its delete button; the panels for 2 and 3 only record their
    // id selector.
    switch (index)
    {
    case 1:
      idComboFirst = idBox;
      deleteButton = deleteNext;
      break;
    case 2:
      idComboSecond = idBox;
      break;
    case 3:
      idComboThird = idBox;
      break;
    }

    JPanel rowPanel;
    (rowPanel = new JPanel (new FlowLayout (FlowLayout.LEFT, 0, 0)))
      .setPreferredSize (new Dimension (439, 21));
    rowPanel.add (CsvImportDialog .createSpacer (2, 21));
    rowPanel.add (idLabel);
    rowPanel.add (idBox);
    rowPanel.add (CsvImportDialog .createSpacer (5, 21));
    rowPanel.add (previousButton);
    rowPanel.add (CsvImportDialog .createSpacer (5, 21));
    rowPanel.add (deleteNext);
    return rowPanel;
  }  

  /**
   * Returns true when saving should stop: the user chose "Nein" (1) or closed the prompt (-1), and
   * focus goes back to the field. "Ja (für alle)" (2) clears confirmEach and lets the save go on.
   * Equal values never prompt.
   */
  private boolean confirmInvalidValue (JComponent component, String key, 
    String current, String replacement, int tabIndex)
  {
    if (!current.equals (replacement))
    {
      tabbedPane.setSelectedIndex (tabIndex);
      int intValue;
      if ((intValue = CsvImportDialog.showOptionDialog (
        new StringBuilder ("Das Feld \"")
          .append (AppSettings.fieldLabels.get (key))
          .append ("\" enthält keinen gültigen Wert. Dieser wird durch\n\"")
          .append (replacement)
          .append ("\" ersetzt. Soll das Speichern dennoch fortgesetzt werden?")
          .toString (),
        "Ungültiger Wert im " + (String) AppSettings.fieldLabels.get (key) + "-Feld",
        new Object[] { "Ja", "Nein", "Ja (für alle)" })
          .intValue ()) == 1 || intValue == -1)
      {
        component.requestFocus ();
        return true;
      } else if (intValue == 2) {
        confirmEach = false;
      }
    }

    return false;
  }

  private boolean confirmEmptyRequired (JComponent component, String key,
    String value, int tabIndex)
  {
    // The cast unboxes the map entry, so a key missing from requiredFields throws instead of
    // counting as not required.
    if ((Boolean) AppSettings.requiredFields ().get(key) && value.isEmpty())
    {
      tabbedPane.setSelectedIndex (tabIndex);
      int intValue;
      if ((intValue = CsvImportDialog.showOptionDialog (
        new StringBuilder ("Das Muss-Feld \"")
          .append (AppSettings.fieldLabels.get (key))
          .append ("\" ist leer. Soll das Speichern fortgesetzt werden?")
          .toString (),
        "Leeres Muss-Feld",
        new Object[] { "Ja", "Nein", "Ja (für alle)" }).intValue ()) == 1
          || intValue == -1)
      {
        component.requestFocus ();
        return true;
      } else if (intValue == 2) {
        confirmEach = false;
      }
    }

    return false;
  }

  private boolean confirmEmptyRequiredLabel (String key, 
    JLabel label, JSpinner spinner, int tabIndex)
  {
    // Here a spinner field counts as empty when its label text starts with the underlined HTML
    // prefix, not by the spinner's value.
    if ((Boolean) AppSettings.requiredFields().get(key) && label.getText().startsWith("<html><u>"))
    {
      tabbedPane.setSelectedIndex (tabIndex);
      int intValue;
      if ((intValue = CsvImportDialog.showOptionDialog (
        new StringBuilder ("Das Muss-Feld \"")
          .append (AppSettings.fieldLabels.get (key))
          .append ("\" ist leer. Soll das Speichern fortgesetzt werden?")
          .toString (),
        "Leeres Muss-Feld",
        new Object[] { "Ja", "Nein", "Ja (für alle)" })
          .intValue ()) == 1 || intValue == -1)
      {
        // On "Nein" or close, the spinner is enabled so the user can enter a value right away.
        enableSpinner (key, label, spinner);
        return true;
      } else if (intValue == 2) {
        confirmEach = false;
      }
    }

    return false;
  }

  public final  void saveBoundsAndDispose ()
  {
    Rectangle bounds = dialog.getBounds ();
    // Bounds are stored as "x,y,width,height", for example "100,50,640,480", and must be written
    // before dispose.
    AppSettings.saveEditBounds(String.valueOf (bounds.x) + ","
      + bounds.y + "," 
      + bounds.width + ","
      + bounds.height);
    dialog.dispose ();
  }

    /**
     * Checks the entered values, asks the user about invalid or empty ones, copies newly chosen
     * cover images into the cover directory and saves the movie.
     */
    // Both the middle and the right button open the context menu.
    private boolean validateAndSave() {
        // confirmEach is reset on every save so an earlier "Ja (für alle)" answer does not carry
        // over. The format checks below stop running as soon as one answer switches it off.
        this.confirmEach = true;

        // Each check returns true when the user chose not to continue; the save then stops with
        // the dialog still open. The last argument appears to pick the tab that is shown: 0 for
        // main fields, 1 for the second tab, 2 for custom fields.
        if (this.confirmEach && this.confirmInvalidValue(this.yearField, "erscheinungsjahr", this.yearField.getText(), AppUtils.validateYear(this.yearField.getText()), 0)) {
            return false;
        }

        // The value passed for display has ",", "." and "'" removed, so grouped input such as
        // "1.234" or "1'234" is shown as "1234". The validator itself gets the raw text.
        if (this.confirmEach && this.confirmInvalidValue(this.lengthField, "laenge", this.lengthField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.lengthField.getText()), 0)) {
            return false;
        }

        // Rating values are checked as decimals with at most 2 digits before and 2 after the
        // separator, e.g. "7.85".
        if (this.confirmEach && this.confirmInvalidValue(this.noteField, "note", this.noteField.getText(), AppUtils.validateDecimal(this.noteField.getText(), 2, 2), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.votesField, "stimmen", this.votesField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.votesField.getText()), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.placeField, "platz", this.placeField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.placeField.getText()), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.imdbNoteField, "imdbnote", this.imdbNoteField.getText(), AppUtils.validateDecimal(this.imdbNoteField.getText(), 2, 2), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.imdbVotesField, "imdbstimmen", this.imdbVotesField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.imdbVotesField.getText()), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.imdbRankField, "imdbplatz", this.imdbRankField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.imdbRankField.getText()), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.selfNoteField, "selfnote", this.selfNoteField.getText(), AppUtils.validateDecimal(this.selfNoteField.getText(), 2, 2), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.selfPlaceField, "selfplatz", this.selfPlaceField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.selfPlaceField.getText()), 1)) {
            return false;
        }

        // The price allows 3 integer digits and 2 decimals, e.g. "129,99". The comma is turned
        // into a dot only in the shown value.
        if (this.confirmEach && this.confirmInvalidValue(this.purchasePriceField, "kaufpreis", this.purchasePriceField.getText().replace(",", "."), AppUtils.validateDecimal(this.purchasePriceField.getText(), 3, 2), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.dvdYearField, "dvderscheinungsjahr", this.dvdYearField.getText(), AppUtils.validateYear(this.dvdYearField.getText()), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.seasonCountField, "staffelanzahl", this.seasonCountField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.seasonCountField.getText()), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.episodeCountField, "episodenanzahl", this.episodeCountField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.episodeCountField.getText()), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.extraEpisodesField, "zusatzfolgen", this.extraEpisodesField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.extraEpisodesField.getText()), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.episodeLengthField, "episodenlaenge", this.episodeLengthField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.episodeLengthField.getText()), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.fileSizeField, "dateigroesse", this.fileSizeField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.fileSizeField.getText()), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.videoWidthField, "videobreite", this.videoWidthField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.videoWidthField.getText()), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.videoHeightField, "videohoehe", this.videoHeightField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.videoHeightField.getText()), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.videoBitrateField, "videobitrate", this.videoBitrateField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.videoBitrateField.getText()), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.audioBitrateField, "audiobitrate", this.audioBitrateField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.audioBitrateField.getText()), 1)) {
            return false;
        }

        String[] genreList;
        String genreText;
        String countryText;
        String ofdbUrl;
        String[] ofdbData;
        String imagePath;
        // The genre check runs only when the OFDb field holds an OFDb film link and the "genre"
        // check setting is enabled; the list is still rewritten in normalized form in every case.
        if (this.confirmEach && !this.genreArea.getText().equals("")) {
            boolean hasOfdbLink = this.ofdbField.getText().startsWith("http://www.ofdb.de/view.php?page=film&fid=");
            if (hasOfdbLink) {
                // The unboxing cast throws if the setting map has no "genre" entry.
                hasOfdbLink = (Boolean) AppSettings.getOfdbCheckSettings().get("genre");
            }

            // Stars are stripped, and spaces around commas are removed before splitting, so "Drama
            // , Krimi*" becomes ["Drama", "Krimi"].
            genreList = this.genreArea.getText().replace("*", "").replaceAll(", +", ",").replaceAll(" +,", ",").split(",");
            genreText = "";

            for (int j = 0; j < genreList.length; j++) {
                if (hasOfdbLink && !AppSettings.ofdbGenres.containsKey(genreList[j])) {
                    // Known aliases are replaced by their canonical genre without asking the user.
                    if (AppSettings.genreAliases.containsKey(genreList[j])) {
                        genreList[j] = AppSettings.genreAliases.get(genreList[j]).replace("*", "");
                    } else {
                        this.tabbedPane.setSelectedIndex(0);
                        int joptionResult = CsvImportDialog.showOptions("Das Genre "
                                + "\"" + genreList[j] + "\""
                                + " entspricht keinem g\u00fcltigen OFDb-/IMDb-Genre.\n"
                                + "Soll das Speichern dennoch fortgesetzt werden?", "Kein g\u00fcltiges OFDb-/IMDb-Genre", new Object[]{"Ja", "Nein", "Ja (f\u00fcr alle)"});

                        // 1 = "Nein", -1 = dialog closed
                        if (joptionResult == 1 || joptionResult == -1) {
                            this.genreArea.requestFocus();
                            return false;
                        }

                        // 2 = "Ja (für alle)": skip all further checks
                        if (joptionResult == 2) {
                            this.confirmEach = false;
                        }

                        // After one accepted unknown genre, the rest of this list is no longer
                        // checked, whichever answer was given.
                        hasOfdbLink = false;
                    }
                }

                if (genreText.length() > 0) {
                    genreText = genreText + ", ";
                }

                genreText = genreText + genreList[j];
            }

            // The field is rewritten as a ", "-joined list, so aliases and spacing fixes are kept
            // even when no prompt appears.
            this.genreArea.setText(genreText);
        }

        // The country list follows the same rules as genres, using the "herstellungsland" setting
        // and the country alias table.
        if (this.confirmEach && !this.countryField.getText().equals("")) {
            boolean hasOfdbLink = this.ofdbField.getText().startsWith("http://www.ofdb.de/view.php?page=film&fid=");

            if (hasOfdbLink) {
                hasOfdbLink = (Boolean) AppSettings.getOfdbCheckSettings().get("herstellungsland");
            }

            String[] countryList = this.countryField.getText().replace("*", "").replaceAll(", +", ",").replaceAll(" +,", ",").split(",");
            countryText = "";
            for (int j = 0; j < countryList.length; j++) {
                if (hasOfdbLink && !AppSettings.ofdbCountries.containsKey(countryList[j])) {
                    if (AppSettings.countryAliases.containsKey(countryList[j])) {
                        countryList[j] = AppSettings.countryAliases.get(countryList[j]).replace("*", "");
                    } else {
                        this.tabbedPane.setSelectedIndex(0);
                        int joptionResult = CsvImportDialog.showOptions("Das " + AppSettings.fieldLabels.get("herstellungsland") + " \"" + countryList[j] + "\""
                                + " entspricht keiner g\u00fcltigen deutschen Bezeichnung.\n"
                                + "Soll das Speichern dennoch fortgesetzt werden?",
                                "Keine g\u00fcltige deutsche " + AppSettings.fieldLabels.get("herstellungsland") + "-Bezeichnung",
                                new Object[]{"Ja", "Nein", "Ja (f\u00fcr alle)"});

                        if (joptionResult == 1 || joptionResult == -1) {
                            this.countryField.requestFocus();
                            return false;
                        }

                        if (joptionResult == 2) {
                            this.confirmEach = false;
                        }

                        hasOfdbLink = false;
                    }
                }

                if (countryText.length() > 0) {
                    countryText = countryText + ", ";
                }

                countryText = countryText + countryList[j];
            }

            this.countryField.setText(countryText);
        }

        if (this.confirmEach && !this.ofdbField.getText().equals("")) {
            // The URL is lowercased and trimmed before normalization, so the prefix test is
            // case-insensitive.
            ofdbUrl = AppUtils.normalizeOfdbUrl(this.ofdbField.getText().toLowerCase().trim());

            if (ofdbUrl.startsWith("http://www.ofdb.de/view.php?page=film&fid=")) {
                // resolveOfdbLink returns the clean URL at [0] and a possible EAN at [1]; an empty
                // [0] keeps the normalized URL, and an empty [1] leaves the EAN field untouched.
                // splitOfdbUrl returns the clean URL at [0] and a possible EAN at [1]; an empty
                // [0] keeps the normalized URL, and an empty [1] leaves the EAN field untouched.
                ofdbData = AppUtils.splitOfdbUrl(ofdbUrl, this.eanField.getText());

                if (!ofdbData[0].equals("")) {
                    this.ofdbField.setText(ofdbData[0]);
                } else {
                    this.ofdbField.setText(ofdbUrl);
                }

                if (!ofdbData[1].equals("")) {
                    this.eanField.setText(ofdbData[1]);
                }
            } else {
                this.tabbedPane.setSelectedIndex(0);
                int joptionResult = CsvImportDialog.showOptions("Die OFDb-Url \"" + ofdbUrl + "\""
                        + " entspricht keinem g\u00fcltigen OFDb-Link.\n"
                        + "Soll das Speichern dennoch fortgesetzt werden?",
                        "Keine g\u00fcltige OFDb-Url",
                        new Object[]{"Ja", "Nein", "Ja (f\u00fcr alle)"});

                if (joptionResult == 1 || joptionResult == -1) {
                    this.ofdbField.requestFocus();
                    return false;
                }

                if (joptionResult == 2) {
                    this.confirmEach = false;
                }
            }
        }

        // The IMDb field is overwritten with its normalized form before the prefix test, so the
        // user sees the normalized URL even after answering "Nein".
        if (this.confirmEach && !this.imdbUrlField.getText().equals("")) {
            this.imdbUrlField.setText(AppUtils.normalizeImdbUrl(this.imdbUrlField.getText()));

            if (!this.imdbUrlField.getText().startsWith("https://www.imdb.com/title/tt")) {
                this.tabbedPane.setSelectedIndex(0);
                int joptionResult = CsvImportDialog.showOptions("Die IMDb-Url \"" + this.imdbUrlField.getText() + "\""
                        + " entspricht keinem g\u00fcltigen IMDb-Link.\n"
                        + "Soll das Speichern dennoch fortgesetzt werden?",
                        "Keine g\u00fcltige IMDb-Url",
                        new Object[]{"Ja", "Nein", "Ja (f\u00fcr alle)"});

                if (joptionResult == 1 || joptionResult == -1) {
                    this.imdbUrlField.requestFocus();
                    return false;
                }

                if (joptionResult == 2) {
                    this.confirmEach = false;
                }
            }
        }

        // The EAN format check is the last step that depends on the previous answers; empty-field
        // prompts below start over from the checkEmptyFields setting.
        if (this.confirmEach && this.confirmInvalidValue(this.eanField, "ean", this.eanField.getText(), AppUtils.validateEan(this.eanField.getText()), AppSettings.eanFieldsPrimary ? 0 : 1)) {
            return false;
        }

        // Ask about empty fields
        this.confirmEach = AppSettings.checkEmptyFields;

        if (this.confirmEach && this.confirmEmptyRequired(this.numberField, "nr", this.numberField.getText(), AppSettings.collectionFieldsPrimary ? 0 : 1)) {
            return false;
        }

        // The focused component depends on which title field is shown first, but the emptiness
        // test always reads titleArea.
        if (this.confirmEach && this.confirmEmptyRequired(this.titleFirst ? this.titleArea : this.ofdbTitleArea, "titel", this.titleArea.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.originalTitleFirst ? this.originalTitleField : this.altOriginalTitleField, "originaltitel", this.originalTitleField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.directorField, "regie", this.directorField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.genreArea, "genre", this.genreArea.getText(), 0)) {
            return false;
        }

        // getSelectedItem() must not be null for any combo box checked here, or toString() throws
        // before the prompt.
        if (this.confirmEach && this.confirmEmptyRequired(this.fskBox, "fsk", this.fskBox.getSelectedItem().toString(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.yearField, "erscheinungsjahr", this.yearField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.lengthField, "laenge", this.lengthField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.countryField, "herstellungsland", this.countryField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.regionCodeBox, "regionalcode", this.regionCodeBox.getSelectedItem().toString(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.controller, "medientyp", this.controller.getSelectedItem().toString(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.locationField, "ort", this.locationField.getText(), AppSettings.collectionFieldsPrimary ? 0 : 1)) {
            return false;
        }

        // Filter, count and cast components may be absent, so they are null-checked before use.
        if (this.comboSecond != null && this.confirmEach && this.confirmEmptyRequired(this.comboSecond, "filter", this.comboSecond.getSelectedItem().toString(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.colorBox, "farbe", this.colorBox.getSelectedItem().toString(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.comboBox, "edition", this.comboBox.getSelectedItem().toString(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.comboThird, "tvnorm", this.comboThird.getSelectedItem().toString(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.formatBox, "bildformat", this.formatBox.getSelectedItem().toString(), 0)) {
            return false;
        }

        Object[] languageValues = this.languageList.getSelectedValues();

        // The language list counts as empty with no selection, or when only the "keine <Sprache>"
        // entry is selected; any other selection passes a non-empty placeholder.
        if (this.confirmEach && this.confirmEmptyRequired(this.languageList, "sprache", languageValues.length == 0 || languageValues.length == 1 && languageValues[0].equals("keine " + AppSettings.fieldLabels.get("sprache")) ? "" : "Sprache", 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.cutBox, "cut", this.cutBox.getSelectedItem().toString(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.censorBox, "indiziert", this.censorBox.getSelectedItem().toString(), 0)) {
            return false;
        }

        if (this.countBox != null && this.confirmEach && this.confirmEmptyRequired(this.countBox, "anzahl", this.countBox.getSelectedItem().toString(), AppSettings.collectionFieldsPrimary ? 0 : 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.ofdbField, "ofdb", this.ofdbField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.noteField, "note", this.noteField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.votesField, "stimmen", this.votesField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.placeField, "platz", this.placeField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.imdbUrlField, "imdb", this.imdbUrlField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.imdbNoteField, "imdbnote", this.imdbNoteField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.imdbVotesField, "imdbstimmen", this.imdbVotesField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.imdbRankField, "imdbplatz", this.imdbRankField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.selfNoteField, "selfnote", this.selfNoteField.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.selfPlaceField, "selfplatz", this.selfPlaceField.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.plotArea, "inhalt", this.plotArea.getText(), 0)) {
            return false;
        }

        if (this.castArea != null && this.confirmEach && this.confirmEmptyRequired(this.castArea, "darsteller", this.castArea.getText(), 0)) {
            return false;
        }

        // With commentFieldMode below 2 the comment prompt belongs to tab 0, otherwise to tab 2.
        if (this.confirmEach && this.confirmEmptyRequired(this.commentArea, "comment", this.commentArea.getText(), AppSettings.commentFieldMode < 2 ? 0 : 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.soundtracksArea, "soundtracks", this.soundtracksArea.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.subtitlesArea, "untertitel", this.subtitlesArea.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.eanField, "ean", this.eanField.getText(), AppSettings.eanFieldsPrimary ? 0 : 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.labelField, "label", this.labelField.getText(), AppSettings.eanFieldsPrimary ? 0 : 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.dvdYearField, "dvderscheinungsjahr", this.dvdYearField.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.purchasePriceField, "kaufpreis", this.purchasePriceField.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.symlinkField, "symlink", this.symlinkField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.seasonCountField, "staffelanzahl", this.seasonCountField.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.episodeCountField, "episodenanzahl", this.episodeCountField.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.extraEpisodesField, "zusatzfolgen", this.extraEpisodesField.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.episodeLengthField, "episodenlaenge", this.episodeLengthField.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequiredLabel("dateidatum", this.dateLabel, this.dateSpinner, 1)) {
            return false;
        }

        // The focused component is the display field, while the emptiness test reads the raw size
        // field; video length is handled the same way.
        if (this.confirmEach && this.confirmEmptyRequired(this.fileSizeDisplayField, "dateigroesse", this.fileSizeField.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.lengthField2, "videolaenge", this.lengthRaw.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.containerBox, "videocontainer", this.containerBox.getSelectedItem().toString(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.videoWidthField, "videobreite", this.videoWidthField.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.videoHeightField, "videohoehe", this.videoHeightField.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.codecBox, "videocodec", this.codecBox.getSelectedItem().toString(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.videoBitrateField, "videobitrate", this.videoBitrateField.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.frameRateBox, "videoframerate", this.frameRateBox.getSelectedItem().toString(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.aspectBox, "videoaspect", this.aspectBox.getSelectedItem().toString(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.textCountBox, "textcount", this.textCountBox.getSelectedItem().toString(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.audioCountBox, "audiocount", this.audioCountBox.getSelectedItem().toString(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.audioCodecBox, "audiocodec", this.audioCodecBox.getSelectedItem().toString(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.audioBitrateField, "audiobitrate", this.audioBitrateField.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.audioBitrateModeBox, "audiobitratenmodus", this.audioBitrateModeBox.getSelectedItem().toString(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.samplingRateBox, "audiosamplingrate", this.samplingRateBox.getSelectedItem().toString(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.channelModeBox, "audiokanalmodus", this.channelModeBox.getSelectedItem().toString(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.textArea1, "textarea1", this.textArea1.getText(), 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.textArea2, "textarea2", this.textArea2.getText(), 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequiredLabel("datefield1", this.dateLabel1, this.dateSpinner1, 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequiredLabel("datefield2", this.dateLabel2, this.dateSpinner2, 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequiredLabel("datefield3", this.dateLabel3, this.spinner, 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequiredLabel("datefield4", this.dateLabel4, this.dateSpinner4, 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.comboBox1, "combobox1", this.comboBox1.getSelectedItem().toString(), 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.comboBox2, "combobox2", this.comboBox2.getSelectedItem().toString(), 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.comboBox3, "combobox3", this.comboBox3.getSelectedItem().toString(), 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.comboBox4, "combobox4", this.comboBox4.getSelectedItem().toString(), 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.textField1, "textfield1", this.textField1.getText(), 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.textField2, "textfield2", this.textField2.getText(), 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.textField3, "textfield3", this.textField3.getText(), 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.textField4, "textfield4", this.textField4.getText(), 2)) {
            return false;
        }

        try {
            // A path containing "/" means a newly chosen file: copy it into the cover directory
            File coverFile;
            String coverPath = ((JTextField) this.components.get("cover_front")).getText().replace("\\", "/");
            if (!coverPath.equals("") && coverPath.indexOf("/") >= 0) {
                coverFile = new File(coverPath);
                if (coverFile.exists()) {
                    // The target name is the title with every run of non-word characters turned
                    // into "_", lowercased, plus "_f_", the current epoch milliseconds and the
                    // source extension; "Star Wars: IV" with "/x/a.jpg" gives
                    // "star_wars_iv_f_<millis>.jpg". The timestamp keeps repeated saves of the
                    // same title from colliding.
                    String fileName = ((JTextArea) this.components.get("titel")).getText().replace("\\", "/").replaceAll("\\W+", "_").toLowerCase()
                            + "_f_" + String.valueOf((new Date()).getTime())
                            + AppUtils.dottedExtension(coverPath);
                    // Files.copy without options fails if the target already exists, so the
                    // timestamp in the name matters; the copy must succeed before the field is
                    // rewritten and the old cover is deleted.
                    Files.copy(coverFile.toPath(), new File(AppSettings.coverDir + fileName).toPath());
                    ((JTextField) this.components.get("cover_front")).setText(fileName);
                    // The old cover is deleted only after the new copy exists, so a failed copy
                    // never leaves the movie without a front cover file. values must hold a
                    // non-null "cover_front" entry here.
                    String oldCover = this.values.get("cover_front");
                    if (!oldCover.equals("")) {
                        File oldCoverFile = new File(AppSettings.coverDir + oldCover);
                        if (oldCoverFile.exists()) {
                            oldCoverFile.delete();
                        }
                    }
                }
            }

            File coverFile2;
            String coverPath2 = ((JTextField) this.components.get("cover_back")).getText().replace("\\", "/");
            if (!coverPath2.equals("") && coverPath2.indexOf("/") >= 0) {
                coverFile2 = new File(coverPath2);
                if (coverFile2.exists()) {
                    // Same naming scheme as the front cover, with "_b_" so front and back files
                    // saved in the same millisecond stay distinct.
                    String fileName = ((JTextArea) this.components.get("titel")).getText().replace("\\", "/").replaceAll("\\W+", "_").toLowerCase()
                            + "_b_" + String.valueOf((new Date()).getTime())
                            + AppUtils.dottedExtension(coverPath2);
                    Files.copy(coverFile2.toPath(), new File(AppSettings.coverDir + fileName).toPath());
                    ((JTextField) this.components.get("cover_back")).setText(fileName);
                    // As for the front cover, the previous back image is removed only after the
                    // new one was copied.
                    String oldCover2 = this.values.get("cover_back");
                    if (!oldCover2.equals("")) {
                        File oldBackCoverFile = new File(AppSettings.coverDir + oldCover2);
                        if (oldBackCoverFile.exists()) {
                            oldBackCoverFile.delete();
                        }
                    }
                }
            }

            // The && binds tighter than ||: the shared image is kept when a non-empty name matches
            // the end of the file path, or when the "<KeinCover>" marker is paired with the
            // no-cover image. Otherwise the typed path is checked below.
            if (!AppState.currentCover.equals("") && AppState.coverPath.endsWith(AppState.currentCover) || AppState.currentCover.equals("<KeinCover>") && AppState.coverPath.equals(AppSettings.noCoverImage)) {
                ((JTextField) this.components.get("bild")).setText(AppState.currentCover);
            } else {
                imagePath = ((JTextField) this.components.get("bild")).getText().replace("\\", "/");
                // An empty image path is accepted; only a non-empty path to a missing file stops
                // the save.
                if (!imagePath.equals("") && !new File(imagePath).exists()) {
                    CsvImportDialog.showError("Geben Sie bitten den richtigen Pfad f\u00fcr das Bild ein!", "Bilderstellung fehlgeschlagen");
                    return false;
                }
            }

            // When the lent checkbox is off, the lent-date component is replaced by an empty field
            // so the saver writes an empty value instead of the spinner's date.
            if (!this.checkBox.isSelected()) {
                this.components.put("verliehen_am", new JTextField(""));
            }

            // A present "id" means an existing record is updated; without it a new record is built
            // from the collected component values and inserted into the active table.
            if (this.values.get("id") != null) {
                (new MovieSaver(this.mainWindow)).updateEntry(this.values, this.components, this.dialog);

                if (this.disableParent) {
                    this.mainWindow.setEnabled(true);
                    this.mainWindow.requestFocus();
                }

                this.saveBoundsAndDispose();
            } else {
                HashMap<String, String> importedValues = AppUtils.collectValues(this.components, new HashMap<>(), this.dialog);
                (new MovieSaver(this.mainWindow)).addEntry(null, "", importedValues, null, AppSettings.isClipboardSearch());
                // Unlike the update branch, the main window is re-enabled here regardless of
                // disableParent.
                this.mainWindow.setEnabled(true);
                this.saveBoundsAndDispose();
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();

            CsvImportDialog.showErrorWithTrace("Schreiben der Dateien fehlgeschlagen", this.mainWindow, "Fehler", e.getStackTrace());

            return false;
        }
    }

    /**
     * Fills the file and media fields from the media information of the given file.
     * Values that the combo boxes do not know yet are added and logged.
     */
    void applyMediaInfo(String path) {
        // The last element of this split is the bare file name, which each media-info log entry
        // below uses to name the file.
        String[] pathParts = path.replace("\\", "/").split("/");
        if (AppUtils.isMediaInfoAvailable(mainWindow)) {
            HashMap<String, String> info = AppUtils.readMediaInfo(path);
            Calendar fileDate = Calendar.getInstance();
            // An empty file date means the media info has none. The spinner is then disabled, and
            // an empty text field stands in under "dateidatum" so that readers of the components
            // map get an empty value.
            if (!info.get("dateidatum").isEmpty()) {
                Date date = new Date();
                // The file date arrives as milliseconds since the epoch.
                date.setTime(Long.parseLong(info.get("dateidatum")));
                fileDate.setTime(date);
                dateLabel.setText("<html>" + AppSettings.fieldLabels.get("dateidatum") + ":</html>");
                dateLabel.setToolTipText(AppSettings.fieldLabels.get("dateidatum") + " deaktivieren");
                dateSpinner.setEnabled(true);
                components.put("dateidatum", dateSpinner);
            } else {
                // The underlined label and the "aktivieren" tooltip mark the file date as switched
                // off. The enabled branch above uses a plain label and "deaktivieren".
                dateLabel.setText("<html><u>" + AppSettings.fieldLabels.get("dateidatum") + ":</u></html>");
                dateLabel.setToolTipText(AppSettings.fieldLabels.get("dateidatum") + " aktivieren");
                dateSpinner.setEnabled(false);
                components.put("dateidatum", new JTextField(""));
            }
            // The spinner accepts dates from 100 years before to 100 years after now, and its step
            // field is the year.
            Calendar minDate = Calendar.getInstance();
            minDate.add(Calendar.YEAR, -100);
            Calendar maxDate = Calendar.getInstance();
            maxDate.add(Calendar.YEAR, 100);
            dateSpinner.setModel(new SpinnerDateModel(fileDate.getTime(), minDate.getTime(), maxDate.getTime(),
                    Calendar.YEAR));
            dateSpinner.setEditor(new JSpinner.DateEditor(dateSpinner, "dd.MM.yyyy"));
            fileSizeField.setText(info.get("dateigroesse"));
            // The converted size divides the raw size by the divisor of the selected unit. Where
            // the locale uses a comma as the decimal mark, a whole result loses its ",00" suffix.
            // For example, 2048 / 1024 is formatted as "2,00" and shown as "2", while 1536 / 1024
            // stays "1,50". An empty size leaves the field empty instead of failing to parse.
            fileSizeDisplayField.setText(info.get("dateigroesse").isEmpty() ? ""
                    : String.format("%,.2f",
                    Float.valueOf(info.get("dateigroesse"))
                    / AppSettings.sizeFactors[sizeUnitBox.getSelectedIndex()]).replace(",00", ""));
            lengthRaw.setText(info.get("videolaenge"));
            lengthField2.setText(AppUtils.formatDuration(info.get("videolaenge")));
            // Moving the caret to 0 shows the start of the formatted length when it is wider than
            // the field.
            lengthField2.setCaretPosition(0);
            videoWidthField.setText(AppUtils.formatNumber(info.get("videobreite")));
            videoHeightField.setText(AppUtils.formatNumber(info.get("videohoehe")));
            videoBitrateField.setText(AppUtils.formatNumber(info.get("videobitrate")));
            audioBitrateField.setText(AppUtils.formatNumber(info.get("audiobitrate")));
            String container = info.get("videocontainer");
            // This select-check-add step repeats for every combo box below. If the box did not
            // take the value, it is not one of the known entries. It is then added, selected and
            // written to mediaInfoError.log with the file name and field label, so unknown media
            // values stay visible and can be saved.
            containerBox.setSelectedItem(container);
            if (!containerBox.getSelectedItem().toString().equals(container)) {
                containerBox.addItem(container);
                containerBox.setSelectedItem(container);
                AppUtils.logError("mediaInfoError.log", pathParts[pathParts.length - 1],
                        AppSettings.fieldLabels.get("videocontainer") + ": " + container);
            }
            String frameRate = info.get("videoframerate");
            frameRateBox.setSelectedItem(frameRate);
            if (!frameRateBox.getSelectedItem().toString().equals(frameRate)) {
                frameRateBox.addItem(frameRate);
                frameRateBox.setSelectedItem(frameRate);
                AppUtils.logError("mediaInfoError.log", pathParts[pathParts.length - 1],
                        AppSettings.fieldLabels.get("videoframerate") + ": " + frameRate);
            }
            String videoCodec = info.get("videocodec");
            codecBox.setSelectedItem(videoCodec);
            if (!codecBox.getSelectedItem().toString().equals(videoCodec)) {
                codecBox.addItem(videoCodec);
                codecBox.setSelectedItem(videoCodec);
                AppUtils.logError("mediaInfoError.log", pathParts[pathParts.length - 1],
                        AppSettings.fieldLabels.get("videocodec") + ": " + videoCodec);
            }
            String aspect = info.get("videoaspect");
            aspectBox.setSelectedItem(aspect);
            if (!aspectBox.getSelectedItem().toString().equals(aspect)) {
                aspectBox.addItem(aspect);
                aspectBox.setSelectedItem(aspect);
                AppUtils.logError("mediaInfoError.log", pathParts[pathParts.length - 1],
                        AppSettings.fieldLabels.get("videoaspect") + ": " + aspect);
            }
            String subtitleCount = info.get("textcount");
            textCountBox.setSelectedItem(subtitleCount);
            if (!textCountBox.getSelectedItem().toString().equals(subtitleCount)) {
                textCountBox.addItem(subtitleCount);
                textCountBox.setSelectedItem(subtitleCount);
                AppUtils.logError("mediaInfoError.log", pathParts[pathParts.length - 1],
                        AppSettings.fieldLabels.get("textcount") + ": " + subtitleCount);
            }
            String audioCount = info.get("audiocount");
            audioCountBox.setSelectedItem(audioCount);
            if (!audioCountBox.getSelectedItem().toString().equals(audioCount)) {
                audioCountBox.addItem(audioCount);
                audioCountBox.setSelectedItem(audioCount);
                AppUtils.logError("mediaInfoError.log", pathParts[pathParts.length - 1],
                        AppSettings.fieldLabels.get("audiocount") + ": " + audioCount);
            }
            String audioCodec = info.get("audiocodec");
            audioCodecBox.setSelectedItem(audioCodec);
            if (!audioCodecBox.getSelectedItem().toString().equals(audioCodec)) {
                audioCodecBox.addItem(audioCodec);
                audioCodecBox.setSelectedItem(audioCodec);
                AppUtils.logError("mediaInfoError.log", pathParts[pathParts.length - 1],
                        AppSettings.fieldLabels.get("audiocodec") + ": " + audioCodec);
            }
            String audioBitrateMode = info.get("audiobitratenmodus");
            audioBitrateModeBox.setSelectedItem(audioBitrateMode);
            if (!audioBitrateModeBox.getSelectedItem().toString().equals(audioBitrateMode)) {
                audioBitrateModeBox.addItem(audioBitrateMode);
                audioBitrateModeBox.setSelectedItem(audioBitrateMode);
                AppUtils.logError("mediaInfoError.log", pathParts[pathParts.length - 1],
                        AppSettings.fieldLabels.get("audiobitratenmodus") + ": " + audioBitrateMode);
            }
            String samplingRate = info.get("audiosamplingrate");
            samplingRateBox.setSelectedItem(samplingRate);
            if (!samplingRateBox.getSelectedItem().toString().equals(samplingRate)) {
                samplingRateBox.addItem(samplingRate);
                samplingRateBox.setSelectedItem(samplingRate);
                AppUtils.logError("mediaInfoError.log", pathParts[pathParts.length - 1],
                        AppSettings.fieldLabels.get("audiosamplingrate") + ": " + samplingRate);
            }
            String channelMode = info.get("audiokanalmodus");
            channelModeBox.setSelectedItem(channelMode);
            if (!channelModeBox.getSelectedItem().toString().equals(channelMode)) {
                channelModeBox.addItem(channelMode);
                channelModeBox.setSelectedItem(channelMode);
                AppUtils.logError("mediaInfoError.log", pathParts[pathParts.length - 1],
                        AppSettings.fieldLabels.get("audiokanalmodus") + ": " + channelMode);
            }
            // The 3D box is ticked only when the media info reports exactly "1".
            format3dBox.setSelected(info.get("format3d").equals("1"));
        }
    }

    /** Switches the cover buttons and path fields to the given side ("Front" or "Back"). */
    void selectCoverSide(String side) {
        // Every cover control follows the side passed here. chooseCoverFile later reads the button
        // text back to decide which path field gets the chosen file, so the text must stay exactly
        // "Front" or "Back".
        AppUtils.setToolTip(addCoverButton, side + "-Cover hinzuf\u00fcgen");
        AppUtils.setToolTip(deleteCoverButton, side + "-Cover l\u00f6schen");
        AppUtils.setToolTip(backBrowseButton, "Auswahl " + side + "-Cover");
        backBrowseButton.setText(side);
        // Only the path field of the selected side is visible. Both fields keep their text.
        descriptionField.setVisible(side.equals("Front"));
        backCoverField.setVisible(side.equals("Back"));
    }

    /** Lets the user pick a cover image for the selected side and shows it. */
    void chooseCoverFile() {
        File file = CsvImportDialog.chooseFile(dialog, AppSettings.getLastCoverDirectory(),
                backBrowseButton.getText() + "-Cover ausw\u00e4hlen");
        if (file != null) {
            // Removing the file name from the absolute path leaves the folder with its trailing
            // separator. That folder is stored as the next starting directory, but only when it
            // changed.
            String directory = AppUtils.folderOf(file);
            if (!directory.equals(AppSettings.getLastCoverDirectory())) {
                AppSettings.setLastCoverDirectory(directory);
            }
            if (backBrowseButton.getText().equals("Front")) {
                // Paths are stored with forward slashes. Any side other than "Front" writes to the
                // back cover field.
                descriptionField.setText(file.getAbsolutePath().replace("\\", "/"));
                descriptionField.setCaretPosition(0);
            } else {
                backCoverField.setText(file.getAbsolutePath().replace("\\", "/"));
                backCoverField.setCaretPosition(0);
            }
            // The preview is redrawn from both path fields, so the other side's cover is kept.
            showCovers(descriptionField.getText(), backCoverField.getText());
        }
    }

    /**
     * Loads the movie data for the IMDB link and fills in the fields.
     * Without an OFDB link the loaded values replace the existing ones.
     */
    private void fetchImdbData() {
        try {
            // The link is normalized before the prefix check, so a link in another accepted form
            // can still pass.
            imdbUrlField.setText(AppUtils.normalizeUrl(imdbUrlField.getText()));
            if (imdbUrlField.getText().startsWith("https://www.imdb.com/title/tt")) {
                boolean overwrite = false;
                // Without an OFDB film link, the loaded IMDB values replace the existing field
                // values. With one, only empty fields are filled.
                if (!ofdbField.getText().startsWith("http://www.ofdb.de/view.php?page=film&fid=")) {
                    overwrite = true;
                }
                // This map holds the current state of the dialog and is handed to the fetch, which
                // uses it to decide what is still missing.
                HashMap<String, String> map = new HashMap<>();
                map.put("titel", titleArea.getText());
                map.put("titel_ofdb", ofdbTitleArea.getText());
                map.put("originaltitel", originalTitleField.getText());
                map.put("originaltitel_ofdb", altOriginalTitleField.getText());
                map.put("regie", directorField.getText());
                map.put("genre", genreArea.getText());
                map.put("erscheinungsjahr", yearField.getText());
                map.put("herstellungsland", countryField.getText());
                map.put("inhalt", plotArea.getText());
                // If the cast area is absent, the cast comes from the loaded movie values.
                map.put("darsteller", castArea != null ? castArea.getText() : values.get("darsteller"));
                map.put("laenge", lengthField.getText());
                map.put("fsk", fskBox.getSelectedItem().toString());
                map.put("ofdb", ofdbField.getText());
                // When the current cover path contains "_imdb_", the cover is looked up among the
                // IMDB covers by the OFDB link. Otherwise the current cover path is used directly.
                // In both cases the cover directory prefix is stripped, and no IMDB cover gives an
                // empty string.
                map.put("bild",
                        AppState.coverPath.contains("_imdb_")
                        ? AppState.imdbCovers.get(ofdbField.getText()) == null ? ""
                        : AppState.imdbCovers.get(ofdbField.getText()).replace(AppState.coverPath, "")
                                .replace(AppSettings.coverDir, "")
                        : AppState.coverPath.replace(AppSettings.coverDir, ""));
                map.put("imdb", imdbUrlField.getText());
                map.put("imdbnote", imdbNoteField.getText());
                map.put("imdbstimmen", imdbVotesField.getText());
                map.put("imdbplatz", imdbRankField.getText());
                map.put("staffelanzahl", seasonCountField.getText());
                map.put("episodenanzahl", episodeCountField.getText());
                HashMap<String, String> map1;
                // A plain fetch is used only when an OFDB link exists and every descriptive field
                // and the cover are already filled. In that case only the IMDB-specific fields
                // further down are updated from the result.
                if (!overwrite && !map.get("bild").equals("") && AppState.imdbCovers.get(ofdbField.getText()) != null
                        && !map.get("titel").equals("") && !map.get("titel_ofdb").equals("")
                        && !map.get("originaltitel").equals("")
                        && !map.get("originaltitel_ofdb").equals("")
                        && !map.get("regie").equals("") && !map.get("genre").equals("")
                        && !map.get("erscheinungsjahr").equals("")
                        && !map.get("herstellungsland").equals("")
                        && !map.get("laenge").equals("") && !map.get("fsk").equals("")
                        && !map.get("inhalt").equals("") && !map.get("darsteller").equals("")) {
                    map1 = ImdbWrapper.getUpdateInformation(imdbUrlField.getText());
                } else {
                    map1 = ImdbWrapper.updateMovie(map, AppSettings.getImdbSettings(), false, false);
                    if (ImdbWrapper.isAvailable()) {
                        // Each field is changed only when the loaded value is not empty. A changed
                        // field is coloured with the update colour, and its caret is moved to the
                        // start so the beginning of the text shows.
                        if ((titleArea.getText().equals("") || overwrite) && !map1.get("titel").equals("")) {
                            titleArea.setText(map1.get("titel"));
                            titleArea.setBackground(AppSettings.updatedFieldColor);
                            titleArea.setCaretPosition(0);
                        }
                        if ((ofdbTitleArea.getText().equals("") || overwrite) && !map1.get("titel_ofdb").equals("")) {
                            ofdbTitleArea.setText(map1.get("titel_ofdb"));
                            ofdbTitleArea.setBackground(AppSettings.updatedFieldColor);
                            ofdbTitleArea.setCaretPosition(0);
                        }
                        if ((originalTitleField.getText().equals("") || overwrite)
                                && !map1.get("originaltitel").equals("")) {
                            originalTitleField.setText(map1.get("originaltitel"));
                            originalTitleField.setBackground(AppSettings.updatedFieldColor);
                            originalTitleField.setCaretPosition(0);
                        }
                        if ((altOriginalTitleField.getText().equals("") || overwrite)
                                && !map1.get("originaltitel_ofdb").equals("")) {
                            altOriginalTitleField.setText(map1.get("originaltitel_ofdb"));
                            altOriginalTitleField.setBackground(AppSettings.updatedFieldColor);
                            altOriginalTitleField.setCaretPosition(0);
                        }
                        if ((directorField.getText().equals("") || overwrite) && !map1.get("regie").equals("")) {
                            directorField.setText(map1.get("regie"));
                            directorField.setBackground(AppSettings.updatedFieldColor);
                            directorField.setCaretPosition(0);
                        }
                        if ((genreArea.getText().equals("") || overwrite) && !map1.get("genre").equals("")) {
                            genreArea.setText(map1.get("genre"));
                            genreArea.setBackground(AppSettings.updatedFieldColor);
                            genreArea.setCaretPosition(0);
                        }
                        if ((yearField.getText().equals("") || overwrite)
                                && !map1.get("erscheinungsjahr").equals("")) {
                            yearField.setText(map1.get("erscheinungsjahr"));
                            yearField.setBackground(AppSettings.updatedFieldColor);
                            yearField.setCaretPosition(0);
                        }
                        if ((countryField.getText().equals("") || overwrite)
                                && !map1.get("herstellungsland").equals("")) {
                            countryField.setText(map1.get("herstellungsland"));
                            countryField.setBackground(AppSettings.updatedFieldColor);
                            countryField.setCaretPosition(0);
                        }
                        // The plot is filled only when it is empty, even in overwrite mode.
                        if (plotArea.getText().equals("") && !map1.get("inhalt").equals("")) {
                            plotArea.setText(map1.get("inhalt"));
                            plotArea.setBackground(AppSettings.updatedFieldColor);
                            plotArea.setCaretPosition(0);
                        }
                        if (castArea != null && (castArea.getText().equals("") || overwrite)
                                && !map1.get("darsteller").equals("")) {
                            castArea.setText(map1.get("darsteller"));
                            castArea.setBackground(AppSettings.updatedFieldColor);
                            castArea.setCaretPosition(0);
                        }
                        if ((lengthField.getText().equals("") || overwrite) && !map1.get("laenge").equals("")) {
                            lengthField.setText(map1.get("laenge"));
                            lengthField.setBackground(AppSettings.updatedFieldColor);
                            lengthField.setCaretPosition(0);
                        }
                        if ((fskBox.getSelectedItem().equals("") || overwrite) && !map1.get("fsk").equals("")) {
                            fskBox.setSelectedItem(map1.get("fsk"));
                            fskBox.setToolTipText(AppSettings.fskToolTips.get(map1.get("fsk")));
                            fskBox.setBackground(AppSettings.updatedFieldColor);
                        }
                        // A loaded cover becomes the current IMDB cover and is shown right away. A
                        // null or empty value keeps the current cover.
                        if (map1.get("bild") != null && !map1.get("bild").equals("")) {
                            AppState.currentCover = map1.get("bild");
                            refreshCover(AppSettings.coverDir + map1.get("bild"));
                        }
                    }
                }
                // This block runs for both fetch paths and updates the IMDB link, rating, votes,
                // rank, season count and episode count whenever the result has a value for them.
                if (ImdbWrapper.isAvailable()) {
                    if (!map1.get("imdb").equals("")) {
                        imdbUrlField.setText(map1.get("imdb"));
                        imdbUrlField.setBackground(AppSettings.updatedFieldColor);
                        imdbUrlField.setCaretPosition(0);
                    }
                    if (!map1.get("imdbnote").equals("")) {
                        imdbNotePanel.setToolTipText(AppSettings.fieldLabels.get("imdbnote") + ": "
                                + (map1.get("imdbnote").equals("") ? "keine" : map1.get("imdbnote")));
                        // The rating panel is cleared and rebuilt from the new rating. revalidate
                        // then lays out the replacement.
                        imdbNotePanel.removeAll();
                        imdbNotePanel.add(labelFactory.createRatingPanel(map1.get("imdbnote"),
                                AppSettings.imdbRatingColor, AppSettings.ratingBackground, 145, 10, 10));
                        imdbNotePanel.revalidate();
                        imdbNoteField.setText(map1.get("imdbnote"));
                        imdbNoteField.setBackground(AppSettings.updatedFieldColor);
                        imdbNoteField.setCaretPosition(0);
                    }
                    if (!map1.get("imdbstimmen").equals("")) {
                        imdbVotesField.setText(map1.get("imdbstimmen"));
                        imdbVotesField.setBackground(AppSettings.updatedFieldColor);
                        imdbVotesField.setCaretPosition(0);
                    }
                    if (!map1.get("imdbplatz").equals("")) {
                        imdbRankField.setText(map1.get("imdbplatz"));
                        imdbRankField.setBackground(AppSettings.updatedFieldColor);
                        imdbRankField.setCaretPosition(0);
                    }
                    if (!map1.get("staffelanzahl").equals("")) {
                        seasonCountField.setText(map1.get("staffelanzahl"));
                        seasonCountField.setBackground(AppSettings.updatedFieldColor);
                        seasonCountField.setCaretPosition(0);
                    }
                    if (!map1.get("episodenanzahl").equals("")) {
                        episodeCountField.setText(map1.get("episodenanzahl"));
                        episodeCountField.setBackground(AppSettings.updatedFieldColor);
                        episodeCountField.setCaretPosition(0);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure during the fetch is only printed. Fields that were updated before the
            // failure keep their new values.
            e.printStackTrace();
        }
    }

    /** Saves the movie and, on success, reopens the editor for the current movie. */
    private void saveAndReload(boolean silent) {
        // A new editor opens only after a successful save. It loads the current movie fresh from
        // the repository, reopens on the same tab, and keeps the parent editor link when one
        // exists.
        if (new MovieSaver(mainWindow).moveSelection(silent)) {
            if (parentEditor == null) {
                new MovieEditDialog(mainWindow, DatabaseFacade.getInstance().getMovie(null, AppState.selectedId),
                        tabbedPane.getSelectedIndex());
                return;
            }
            new MovieEditDialog(mainWindow, DatabaseFacade.getInstance().getMovie(null, AppState.selectedId),
                    parentEditor, tabbedPane.getSelectedIndex());
        }
    }

    /** Deletes the movie after confirmation and, if requested, opens the next selected movie. */
    private void deleteMovie() {
        // A confirm result of 0 means the user agreed. Any other answer leaves everything
        // unchanged.
        if (CsvImportDialog.showQuestionDialog(Messages.get("DIALOGS.MOVIE_TO_DELETE"), dialog, "Warnung",
                new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadDialog + "info.gif"))) == 0) {
            try {
                // A movie without an id has never been saved. In that case nothing is deleted, but
                // the dialog still closes.
                if (values.get("id") != null) {
                    new MovieSaver().deleteEntry(mainWindow, true);
                }
                // The main window is enabled again before this dialog is disposed.
                mainWindow.setEnabled(true);
                saveBoundsAndDispose();
                // The next movie opens only when the button is in its "delete and next" form. Its
                // id is read from column 0 of the row now selected in the movie table. A missing
                // selection or a non-numeric id ends up in the catch below.
                if (AppState.mainTable != null
                        && deleteButton.getText().equals(Messages.get("EDIT_MOVIE.DELETE_AND_NEXT"))) {
                    int nextId = Integer.parseInt(AppState.mainTable.getValueAt(
                            AppState.mainTable.getSelectedRow(), 0).toString());
                    if (parentEditor == null) {
                        new MovieEditDialog(mainWindow, DatabaseFacade.getInstance().getMovie(null, nextId),
                                tabbedPane.getSelectedIndex());
                        return;
                    }
                    new MovieEditDialog(mainWindow, DatabaseFacade.getInstance().getMovie(null, nextId),
                            parentEditor, tabbedPane.getSelectedIndex());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

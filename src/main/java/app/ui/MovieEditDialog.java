package app.ui;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.List;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import norlavan.cover.AppState;
import norlavan.messages.Messages;

public final class MovieEditDialog {

	private final ButtonFactory2 store = new ButtonFactory2();
	final DatabaseUtil labelFactory = new DatabaseUtil();

	final class PopupMouseAdapter extends MouseAdapter {

		/**
		 * Middle and right clicks both open the text context menu; the source must be a
		 * JTextComponent or the cast fails.
		 */
		@Override
		public final void mouseClicked(MouseEvent event) {
			if (event.getButton() == 2 || event.getButton() == 3) {
				(new ContextMenuHelper((JTextComponent) event.getComponent())).buildMenu(true).show(event.getComponent(), event.getX(), event.getY());
			}
		}
	}

	final class TabKeyAdapter extends KeyAdapter {

		@Override
		public final void keyPressed(KeyEvent event) {
			// Key code 9 is Tab. Consuming it keeps Tab from being typed into text areas and moves
			// focus instead.
			if (event.getKeyCode() == 9) {
				// Any held modifier, not just Shift, moves focus backwards.
				if (event.getModifiersEx() > 0) {
					((JTextComponent) event.getSource()).transferFocusBackward();
				} else {
					((JTextComponent) event.getSource()).transferFocus();
				}
				event.consume();
			}
		}
	}

	final class WindowCloseAdapter extends WindowAdapter {
		private MovieEditDialog owner;
		WindowCloseAdapter() {
			this.owner = MovieEditDialog.this;
		}
		@Override
		public final void windowClosing(WindowEvent event) {
			// The main window is re-enabled only if this dialog disabled it.
			if (this.owner.disableParent) {
				this.owner.mainWindow.setEnabled(true);
			}
			this.owner.saveBoundsAndDispose();
		}
	}
	
	private JCheckBox checkBox;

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

	GUIMain mainWindow;

	JTextField ofdbField;

	JCheckBox format3dBox;

	private JCheckBox seenCheckBox;

	private JCheckBox protectedCheckBox;

	private JCheckBox createdCheckBox;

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

	JList<String> languageList;

	private JScrollPane languageScroll;

	private JScrollPane altTitleScroll;

	private JTabbedPane tabbedPane;

	private boolean disableParent;

	protected JDialog dialog;

	private HashMap<String, String> values;

	JTextField coverPathField;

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

	public final class TooltipListRenderer extends DefaultListCellRenderer {

		List<String> tooltips;

		@Override
		public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			JComponent listCellRendererComponent = (JComponent) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			// The tooltip is set on the whole list, so it shows the text of the cell rendered
			// last; cells beyond the tooltip list leave it unchanged.
			if (index >= 0 && value != null && this.tooltips != null && index < this.tooltips.size()) {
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
		if (AppState.multiDatabase && AppState.movieId > 1000000) {
			// Zero is the first option of the question dialog; any other answer leaves the dialog
			// unbuilt, so dialog stays null and the main window stays enabled.
			if (0 == CsvImportDialog.showQuestionDialog(
					"Den Film k\u00f6nnen Sie nur in der Datenbank \"" + AppState.databaseNames.get(AppState.movieId / 1000000)
							+ "\"\nbearbeiten. Soll auf diese Datenbank gewechselt werden?", main, "Datenbank wechseln", new ImageIcon(
							(Image) AppSettings.getImages().get(AppSettings.imageDir + "question.gif"))).intValue()) {
				AppSettings.databaseName = AppState.databaseNames.get(AppState.movieId / 1000000);
				// The id must be reduced to its local part before the switch, because the reopened
				// database only knows ids below 1000000.
				AppState.movieId %= 1000000;
				AppState.switchDatabase = true;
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
}

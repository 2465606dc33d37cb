/*
 * Builds the panels of a modal settings dialog: a tooltip font picker with a live preview, a
 * two-column panel of required-field check boxes, a panel of replacement-field check boxes that is
 * swapped into listPanel, and a scrollable filter list of check boxes with a select-all toggle. In
 * the font picker, the preset combo's listener writes into the family, style and size combos and
 * the two color buttons. The shared flag fontListenersEnabled stops those combos' own listeners
 * from reacting while that happens. The result is kept in currentFontSetting as five
 * comma-separated fields. ofdbBoxes, replacementCheckBoxes, listPanel, ofdbRadio and fieldLabels
 * are used without null checks, so they must be assigned before the builders that read them run.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.text.JTextComponent;

/**
 * Dialog holding the settings panels; on close, WindowCloseHandler saves the layout, re-enables
 * mainFrame and disposes the dialog.
 */
public final class ImageEditorPanel extends JDialog {

	private JRadioButton imdbRadio;
	private JRadioButton ofdbRadio;
	private JComboBox<String> fontPresetCombo = null;

	private JComboBox<String> comboBox = null;
	private JComboBox<String> comboSecond = null;
	private JComboBox<String> comboThird = null;
	private JButton fontColorButton = null;
	private JButton backgroundColorButton = null;
	/**
	 * Set to false only while the preset listener pushes values into the three font combos, so
	 * their listeners skip updatePreview during that time; set back to true right after.
	 */
	private boolean fontListenersEnabled = true;
	/**
	 * Format is either "PresetName,,,fontColor,backgroundColor" or
	 * "family,styleIndex,size,fontColor,backgroundColor"; each color is an ARGB int, or empty when
	 * it equals the theme default.
	 */
	private String currentFontSetting = "";
	/**
	 * Holds the first custom (index 10) setting that was built; once non-empty, later switches
	 * back to index 10 restore colors and font from it instead of keeping the current buttons.
	 */
	private String awardsSelection = "";
	private JPanel listPanel;
	private JPanel filterPanel;

	ButtonList checkBoxList = new ButtonList();
	JScrollPane checkBoxScrollPane = new JScrollPane();
	JList<String> awardsList;
	private Vector<JCheckBox> ofdbBoxes;
	private Vector<JCheckBox> replacementCheckBoxes;
	private JCheckBox generalCheckBox;
	private JCheckBox extraCheckBox;
	private JCheckBox checkStartLastTab;
	private JCheckBox checkStartLastLiveSearchType;
	private JCheckBox backgroundColorCheckBox;
	private JCheckBox backgroundColorBox;
	private JCheckBox selectionTextCheckBox;
	private JCheckBox borderCheckBox;
	private JCheckBox checkBackgroundColorDefault;
	JCheckBox checkFontColorDefault = null;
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
	private JLabel filterLabel;
	ArrayList<String> fieldLabels;

	private JLabel previewLabel2 = null;
	/**
	 * Copy of the column visibility map; its values give the initial checked state of each
	 * required-field box.
	 */
	private HashMap<String, Boolean> fieldSelections = new HashMap<>(AppSettings.getColumnVisibility());

	final JScrollPane leftScrollPane = new JScrollPane();
	final JScrollPane leftScroll = new JScrollPane();
	final JScrollPane ownScroll = new JScrollPane();
	final JScrollPane authorScrollPane = new JScrollPane();

	JScrollPane listScrollPane = new JScrollPane();
	JScrollPane furtherPane = new JScrollPane();
	JScrollPane extraScrollPane = new JScrollPane();

	/**
	 * Closing order matters: the layout is saved and mainFrame is re-enabled before dispose, so
	 * the parent window is usable again once the dialog is gone.
	 */
	final class WindowCloseHandler extends WindowAdapter {
		private ImageEditorPanel owner;

		WindowCloseHandler() {
			this.owner = ImageEditorPanel.this;
		}

		@Override
		public final void windowClosing(WindowEvent event) {
			this.owner.saveWindowLayout();
			this.owner.mainFrame.setEnabled(true);
			this.owner.dispose();
		}
	}

	/**
	 * Opens the text popup on middle or right click; the event source is cast to JTextComponent,
	 * so this adapter may only be attached to text components, or the cast throws
	 * ClassCastException.
	 */
	final class PopupMouseAdapter extends MouseAdapter {
		@Override
		public final void mouseClicked(MouseEvent event) {
			if (event.getButton() == MouseEvent.BUTTON2 || event.getButton() == MouseEvent.BUTTON3) {
				TextPopupMenu popupMenu = new TextPopupMenu((JTextComponent) event.getComponent());
				JPopupMenu menu = popupMenu.buildMenu(true);
				menu.show(event.getComponent(), event.getX(), event.getY());
			}
		}

	}

	/**
	 * List model whose elements are JCheckBox objects; add, insert and remove change the backing
	 * list without firing ListDataEvents, so buildFieldSelectionPanel fills a new model completely
	 * before handing it to setModel.
	 */
	final class CheckBoxListModel extends AbstractListModel {
		private ArrayList<JCheckBox> boxes = new ArrayList<>();

		public final void addBox(JCheckBox box) {
			this.boxes.add(box);
		}

		public final void insertBox(int index, JCheckBox box) {
			this.boxes.add(index, box);
		}

		public final void removeBox(int index) {
			this.boxes.remove(index);
		}

		@Override
		public final int getSize() {
			return this.boxes.size();
		}

		@Override
		public final Object getElementAt(int index) {
			return this.boxes.get(index);
		}
	}

	/**
	 * Tooltip font preview and preset picker.
	 */
	private JPanel buildFontPanel() {
		// The style entries sit at indices 0, 1 and 2, matching Font.PLAIN, Font.BOLD and
		// Font.ITALIC, so the selected index is used directly as the Font style.
		comboBox = CsvImportDialog.createSmallComboBox(114, 20);
		comboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Standard", "Fett", "Kursiv" }));
		comboSecond = CsvImportDialog.createSmallComboBox(55, 20);

		// Sizes 8 to 50 inclusive (43 entries) are stored as strings, so selection must use
		// String.valueOf(size) and not an Integer.
		int size = 8;
		while (size <= 50) {
			comboSecond.addItem(String.valueOf(size));
			++size;
		}
		comboThird = CsvImportDialog.createSmallComboBox(237, 20);
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		String[] fontFamilyNames = ge.getAvailableFontFamilyNames();
		// Only installed font families are listed; setSelectedItem with a family that is not
		// installed leaves this non-editable combo's selection unchanged.
		comboThird.setModel(new DefaultComboBoxModel<String>(fontFamilyNames));
		fontColorButton = new JButton();
		backgroundColorButton = new JButton();
		fontPresetCombo = CsvImportDialog.createSmallComboBox(176, 20);
		// Indices 0 to 10 here must line up with the switch in the listener below and with the
		// restore switch further down; index 10 is the custom setting.
		fontPresetCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Kleine Schrift", "Normale Schrift",
				"Kleine Titel-Schrift", "Normale Titel-Schrift", "Große Titel-Schrift", "Config-Schrift",
				"Config-Titel-Schrift", "Dialog Titel-Schrift", "Tabellen-Schrift", "Tooltip-Schrift (Default)",
				"Eigene Schrifteinstellung" }));
		fontPresetCombo.addItemListener(new ItemListener() {

			@Override
			public final void itemStateChanged(ItemEvent event) {
				// ItemEvent state 1 is SELECTED; the deselect event that also fires on every
				// change is ignored, and so is any event raised while the flag is cleared.
				if (ImageEditorPanel.this.fontListenersEnabled && event.getStateChange() == 1) {
					String[] settingsArray = null;
					int selectedIndex = ((JComboBox) event.getSource()).getSelectedIndex();
					// Every preset disables the family, style and size combos; only the default
					// (custom) branch enables them again.
					ImageEditorPanel.this.setComboBoxesEnabled(false);
					// Both button colors are read before the switch, so the preset string carries
					// the colors currently shown on the buttons.
					int selectedFontColor = ImageEditorPanel.this.fontColorButton.getBackground().getRGB();
					int selectedBackgroundColor = ImageEditorPanel.this.backgroundColorButton.getBackground().getRGB();
					switch (selectedIndex) {
					case 0: {
						// Example: with a black font (getRGB -16777216) that differs from
						// themeColor09, and a background equal to themeColor03, this yields
						// "SmallFontSettings,,,-16777216,".
						ImageEditorPanel.this.currentFontSetting = "SmallFontSettings,,,"
								+ (selectedFontColor == AppSettings.themeColor09 ? "" : String.valueOf(selectedFontColor))
								+ ","
								+ (selectedBackgroundColor == AppSettings.themeColor03 ? ""
										: String.valueOf(selectedBackgroundColor));
						// Only the family, style and size fields of the preset's stored spec are
						// used, by the block after the switch; its color fields are ignored.
						settingsArray = AppSettings.smallFontSetting.split(",");
						break;
					}
					case 1: {
						ImageEditorPanel.this.currentFontSetting = "TextFontSettings,,,"
								+ (selectedFontColor == AppSettings.themeColor09 ? "" : String.valueOf(selectedFontColor))
								+ ","
								+ (selectedBackgroundColor == AppSettings.themeColor03 ? ""
										: String.valueOf(selectedBackgroundColor));
						settingsArray = AppSettings.textFontSetting.split(",");
						break;
					}
					case 2: {
						ImageEditorPanel.this.currentFontSetting = "TitleSmallFontSettings,,,"
								+ (selectedFontColor == AppSettings.themeColor09 ? "" : String.valueOf(selectedFontColor))
								+ ","
								+ (selectedBackgroundColor == AppSettings.themeColor03 ? ""
										: String.valueOf(selectedBackgroundColor));
						settingsArray = AppSettings.themeFontSpec04.split(",");
						break;
					}
					case 3: {
						ImageEditorPanel.this.currentFontSetting = "TitleFontSettings,,,"
								+ (selectedFontColor == AppSettings.themeColor09 ? "" : String.valueOf(selectedFontColor))
								+ ","
								+ (selectedBackgroundColor == AppSettings.themeColor03 ? ""
										: String.valueOf(selectedBackgroundColor));
						settingsArray = AppSettings.themeFontSpec02.split(",");
						break;
					}
					case 4: {
						ImageEditorPanel.this.currentFontSetting = "TitleBigFontSettings,,,"
								+ (selectedFontColor == AppSettings.themeColor09 ? "" : String.valueOf(selectedFontColor))
								+ ","
								+ (selectedBackgroundColor == AppSettings.themeColor03 ? ""
										: String.valueOf(selectedBackgroundColor));
						settingsArray = AppSettings.themeFontSpec05.split(",");
						break;
					}
					case 5: {
						ImageEditorPanel.this.currentFontSetting = "SettingFontSettings,,,"
								+ (selectedFontColor == AppSettings.themeColor09 ? "" : String.valueOf(selectedFontColor))
								+ ","
								+ (selectedBackgroundColor == AppSettings.themeColor03 ? ""
										: String.valueOf(selectedBackgroundColor));
						settingsArray = AppSettings.settingFontSetting.split(",");
						break;
					}
					case 6: {
						ImageEditorPanel.this.currentFontSetting = "TitleSettingFontSettings,,,"
								+ (selectedFontColor == AppSettings.themeColor09 ? "" : String.valueOf(selectedFontColor))
								+ ","
								+ (selectedBackgroundColor == AppSettings.themeColor03 ? ""
										: String.valueOf(selectedBackgroundColor));
						settingsArray = AppSettings.themeFontSpec07.split(",");
						break;
					}
					case 7: {
						ImageEditorPanel.this.currentFontSetting = "DialogFontSettings,,,"
								+ (selectedFontColor == AppSettings.themeColor09 ? "" : String.valueOf(selectedFontColor))
								+ ","
								+ (selectedBackgroundColor == AppSettings.themeColor03 ? ""
										: String.valueOf(selectedBackgroundColor));
						settingsArray = AppSettings.dialogFontSetting.split(",");
						break;
					}
					case 8: {
						ImageEditorPanel.this.currentFontSetting = "TableFontSettings,,,"
								+ (selectedFontColor == AppSettings.themeColor09 ? "" : String.valueOf(selectedFontColor))
								+ ","
								+ (selectedBackgroundColor == AppSettings.themeColor03 ? ""
										: String.valueOf(selectedBackgroundColor));
						settingsArray = AppSettings.tableFontSetting.split(",");
						break;
					}
					case 9: {
						// The tooltip default stores no colors at all, uses a fixed plain 12-point
						// Dialog font, and resets the buttons and the preview to separatorColor on
						// tableHeaderColor.
						ImageEditorPanel.this.currentFontSetting = "TooltipFontSettings,,,,";
						settingsArray = "Dialog,0,12,,".split(",");
						ImageEditorPanel.this.fontColorButton.setBackground(AppSettings.separatorColor);
						ImageEditorPanel.this.backgroundColorButton.setBackground(AppSettings.tableHeaderColor);
						ImageEditorPanel.this.previewLabel2.setForeground(AppSettings.separatorColor);
						ImageEditorPanel.this.previewLabel2.setBackground(AppSettings.tableHeaderColor);
						break;
					}
					default: {
						// Custom setting: built from the three combos, with the style written as
						// the combo index (0 to 2); both colors follow the same empty-if-default
						// rule as the presets.
						ImageEditorPanel.this.currentFontSetting = ImageEditorPanel.this.comboThird.getSelectedItem().toString() + ","
								+ String.valueOf(ImageEditorPanel.this.comboBox.getSelectedIndex()) + ","
								+ ImageEditorPanel.this.comboSecond.getSelectedItem().toString() + ","
								+ (selectedFontColor == AppSettings.themeColor09 ? "" : String.valueOf(selectedFontColor))
								+ "," + (selectedBackgroundColor == AppSettings.themeColor03 ? ""
										: String.valueOf(selectedBackgroundColor));
						// On the first visit the built string is remembered; on later visits the
						// remembered string is split, and because settingsArray is then non-null,
						// its family, style and size are also pushed into the combos below.
						if (ImageEditorPanel.this.awardsSelection.isEmpty()) {
							ImageEditorPanel.this.awardsSelection = ImageEditorPanel.this.currentFontSetting;
						} else {
							// The limit -1 keeps trailing empty fields: "Arial,1,14,," splits into
							// 5 fields, so indices 3 and 4 exist; without it, only 3 fields come
							// back.
							settingsArray = ImageEditorPanel.this.awardsSelection.split(",", -1);
							// An empty color field means the default color; otherwise the stored
							// ARGB int is decoded with its alpha kept (hasalpha true).
							Color selectedFontColorTmp = settingsArray[3].isEmpty() ? AppSettings.separatorColor
									: new Color(Integer.valueOf(settingsArray[3]), true);
							Color selectedBackgroundColorTmp = settingsArray[4].isEmpty() ? AppSettings.tableHeaderColor
									: new Color(Integer.valueOf(settingsArray[4]), true);
							ImageEditorPanel.this.fontColorButton.setBackground(selectedFontColorTmp);
							ImageEditorPanel.this.backgroundColorButton.setBackground(selectedBackgroundColorTmp);
							ImageEditorPanel.this.previewLabel2.setForeground(selectedFontColorTmp);
							ImageEditorPanel.this.previewLabel2.setBackground(selectedBackgroundColorTmp);
						}
						ImageEditorPanel.this.setComboBoxesEnabled(true);
						break;
					}
					}
					// The flag is cleared so the three setSelected calls do not each trigger
					// updatePreview; the preview font is set once, directly. Style and size must
					// be numeric, or Integer.valueOf throws NumberFormatException.
					if (settingsArray != null) {
						ImageEditorPanel.this.fontListenersEnabled = false;
						ImageEditorPanel.this.comboThird.setSelectedItem(settingsArray[0]);
						ImageEditorPanel.this.comboBox.setSelectedIndex(Integer.valueOf(settingsArray[1]));
						ImageEditorPanel.this.comboSecond.setSelectedItem(settingsArray[2]);
						ImageEditorPanel.this.previewLabel2.setFont(new Font(settingsArray[0],
								Integer.valueOf(settingsArray[1]), Integer.valueOf(settingsArray[2])));
						ImageEditorPanel.this.fontListenersEnabled = true;
					}
				}
			}
		});

		// Initial selections are made before the listeners are added, so they trigger nothing.
		comboThird.setSelectedItem(AppSettings.dialogPlainFont.getFamily());
		comboThird.addItemListener(new ItemListener() {

			@Override
			public final void itemStateChanged(ItemEvent event) {
				if (event.getStateChange() == 1 && ImageEditorPanel.this.fontListenersEnabled) {
					ImageEditorPanel.this.updatePreview();
				}
			}
		});
		comboBox.setSelectedIndex(AppSettings.dialogPlainFont.getStyle());
		comboBox.addItemListener(new ItemListener() {

			@Override
			public final void itemStateChanged(ItemEvent event) {
				if (event.getStateChange() == 1 && ImageEditorPanel.this.fontListenersEnabled) {
					ImageEditorPanel.this.updatePreview();
				}
			}
		});

		comboSecond.setSelectedItem(String.valueOf(AppSettings.dialogPlainFont.getSize()));
		comboSecond.addItemListener(new ItemListener() {

			@Override
			public final void itemStateChanged(ItemEvent event) {
				if (event.getStateChange() == 1 && ImageEditorPanel.this.fontListenersEnabled) {
					ImageEditorPanel.this.updatePreview();
				}
			}
		});
		// Alignment 0 is SwingConstants.CENTER; the label is made opaque so its background color
		// is painted.
		this.previewLabel2 = new JLabel("Beispiel-Text", 0);
		this.previewLabel2.setPreferredSize(new Dimension(237, 40));
		this.previewLabel2.setOpaque(true);
		this.previewLabel2.setBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor));

		this.fontColorButton.setPreferredSize(new Dimension(54, 20));
		AppUtils.setWrappedTooltip(this.fontColorButton,
				"Farbe der Tooltip-Schrift auswählen");
		// JColorChooser.showDialog returns null on cancel, in which case the button and the
		// preview keep their colors.
		this.fontColorButton.addActionListener(new ActionListener() {

			@Override
			public final void actionPerformed(ActionEvent event) {
				Color chosenFontColor = JColorChooser.showDialog(null,
						"Farbe der Tooltip-Schrift auswählen",
						ImageEditorPanel.this.fontColorButton.getBackground());
				if (chosenFontColor != null) {
					ImageEditorPanel.this.fontColorButton.setBackground(chosenFontColor);
					ImageEditorPanel.this.previewLabel2.setForeground(chosenFontColor);
					ImageEditorPanel.this.updatePreview();
				}
			}
		});
		this.backgroundColorButton.setPreferredSize(new Dimension(54, 20));
		AppUtils.setWrappedTooltip(this.backgroundColorButton,
				"Farbe des Tooltip-Hintergrunds auswählen");
		this.backgroundColorButton.addActionListener(new ActionListener() {

			@Override
			public final void actionPerformed(ActionEvent event) {
				Color selectedBackgroundColor = JColorChooser.showDialog(null,
						"Farbe des Tooltip-Hintergrunds auswählen",
						ImageEditorPanel.this.backgroundColorButton.getBackground());
				if (selectedBackgroundColor != null) {
					ImageEditorPanel.this.backgroundColorButton.setBackground(selectedBackgroundColor);
					ImageEditorPanel.this.previewLabel2.setBackground(selectedBackgroundColor);
					ImageEditorPanel.this.updatePreview();
				}
			}
		});
		// FlowLayout alignment 0 is LEFT; the fixed 260x139 size makes the seven components wrap
		// into rows in the order they are added.
		JPanel fontPanel = new JPanel(new FlowLayout(0, 7, 3));
		fontPanel.setPreferredSize(new Dimension(260, 139));
		fontPanel.setBackground(AppSettings.tableHeaderColor);
		fontPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder((AppSettings.iconHoverColor)),
				"Tooltip-Schrifteinstellungen:"));
		fontPanel.add(this.fontPresetCombo);
		fontPanel.add(this.backgroundColorButton);
		fontPanel.add(this.comboBox);
		fontPanel.add(this.comboSecond);
		fontPanel.add(this.fontColorButton);
		fontPanel.add(this.comboThird);
		fontPanel.add(this.previewLabel2);
		this.fontColorButton.setBackground(AppSettings.dialogPlainTextColor);
		this.backgroundColorButton.setBackground(AppSettings.panelBackgroundColor);

		// Restores the saved selection. The first field is either a preset name or, for a custom
		// setting, a font family. setSelectedIndex fires the preset listener only when the index
		// changes, so a saved preset at index 0, the model's initial selection, runs no listener
		// and leaves currentFontSetting empty.
		String[] activeFontSettingsArray = AppSettings.tooltipFontSetting.split(",");
		switch (activeFontSettingsArray[0]) {
		case "SmallFontSettings": {
			this.fontPresetCombo.setSelectedIndex(0);
			break;
		}
		case "TextFontSettings": {
			this.fontPresetCombo.setSelectedIndex(1);
			break;
		}
		case "TitleSmallFontSettings": {
			this.fontPresetCombo.setSelectedIndex(2);
			break;
		}
		case "TitleFontSettings": {
			this.fontPresetCombo.setSelectedIndex(3);
			break;
		}
		case "TitleBigFontSettings": {
			this.fontPresetCombo.setSelectedIndex(4);
			break;
		}
		case "SettingFontSettings": {
			this.fontPresetCombo.setSelectedIndex(5);
			break;
		}
		case "TitleSettingFontSettings": {
			this.fontPresetCombo.setSelectedIndex(6);
			break;
		}
		case "DialogFontSettings": {
			this.fontPresetCombo.setSelectedIndex(7);
			break;
		}
		case "TableFontSettings": {
			this.fontPresetCombo.setSelectedIndex(8);
			break;
		}
		case "TooltipFontSettings": {
			this.fontPresetCombo.setSelectedIndex(9);
			break;
		}
		// Custom: the combos are set first, because selecting index 10 fires the listener's
		// default branch, which reads them; awardsSelection is still empty then, so this setting
		// becomes the remembered one.
		default: {
			this.comboThird.setSelectedItem(activeFontSettingsArray[0]);
			this.comboBox.setSelectedIndex(Integer.valueOf(activeFontSettingsArray[1]));
			this.comboSecond.setSelectedItem(activeFontSettingsArray[2]);
			this.fontPresetCombo.setSelectedIndex(10);
		}
		}
		// The preview is reset to the dialog defaults after the listener ran, so it starts with
		// these colors and this font whatever preset was restored, while the buttons keep the
		// colors the listener gave them.
		this.previewLabel2.setForeground(AppSettings.dialogPlainTextColor);
		this.previewLabel2.setBackground(AppSettings.panelBackgroundColor);
		this.previewLabel2.setFont(AppSettings.dialogPlainFont);
		// Family, style and size are only editable for the own font setting (index 10)
		this.setComboBoxesEnabled(this.fontPresetCombo.getSelectedIndex() == 10);
		return fontPanel;
	}

	/**
	 * Build the "Muss-Felder" checkbox panel for the given source.
	 */
	private JPanel buildRequiredFieldsPanel(String sourceName, String[] csvColumnOrder) {
		// Alignment 0 is LEFT, with a 10-pixel horizontal gap and no vertical gap between the
		// check boxes.
		JPanel checkboxPanel = new JPanel(new FlowLayout(0, 10, 0));
		checkboxPanel.setBackground(AppSettings.tableHeaderColor);
		checkboxPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder((AppSettings.iconHoverColor)),
				"Auswahl der " + sourceName + "-Muss-Felder:"));
		List<String> knownFields = new ArrayList<>();
		int i = 0;
		// Keeps only the columns known to the visibility map, in the order given by
		// csvColumnOrder.
		while (i < csvColumnOrder.length) {
			if (AppSettings.getColumnVisibility().containsKey(csvColumnOrder[i])) {
				knownFields.add(csvColumnOrder[i]);
			}
			++i;
		}
		String[] selectedStrings = knownFields.toArray(new String[0]);
		i = selectedStrings.length;
		// Two columns: the first half on the left, the rest on the right
		int col = i / 2 + i % 2;
		int j = 0;
		while (j < col) {
			JCheckBox checkBox = createSelectionBox(selectedStrings[j],
					AppSettings.displayNames.get(selectedStrings[j]),
					this.fieldSelections.get(selectedStrings[j]), "");
			this.ofdbBoxes.add(checkBox);
			checkboxPanel.add(checkBox);
			if (j + col < i) {
				checkBox = createSelectionBox(selectedStrings[j + col].toString(),
						AppSettings.displayNames.get(selectedStrings[j + col]),
						this.fieldSelections.get(selectedStrings[j + col]), "");
				this.ofdbBoxes.add(checkBox);
				checkboxPanel.add(checkBox);
			}
			++j;
		}
		// Height grows with the row count: with 4 rows it is 4*18+25 = 97 pixels.
		checkboxPanel.setPreferredSize(new Dimension(260, j * 18 + 25));
		return checkboxPanel;
	}

	/**
	 * Rebuild the "imdbReplace" selection panel inside the list panel.
	 */
	final void updateReplacementFields() {
		// Works on a copy so the suffixes added below never change the shared displayNames map;
		// displayNames must contain "fsk" and "inhalt", or the lookups throw NullPointerException.
		HashMap<String, String> replacementLabels = new HashMap<>(AppSettings.displayNames);
		// The "(FSK)" suffix is added only when the label differs from "fsk", ignoring case, so
		// the key is not repeated in the label.
		if (!AppSettings.displayNames.get("fsk").toLowerCase().equals("fsk")) {
			replacementLabels.put("fsk",
					AppSettings.displayNames.get("fsk") + " (FSK)");
		}
		// The content label's suffix depends on which source radio button is selected when this
		// method runs, so it must be called again after that selection changes.
		if (this.ofdbRadio.isSelected()) {
			replacementLabels.put("inhalt",
					AppSettings.displayNames.get("inhalt") + " (deu/en)");
		} else {
			replacementLabels.put("inhalt",
					AppSettings.displayNames.get("inhalt") + " (deutsch)");
		}
		String[] replacementFieldNames = new String[] { "bild", "regie", "titel", "darsteller", "originaltitel",
				"erscheinungsjahr", "genre", "laenge", "herstellungsland", "fsk", "inhalt" };
		int col = (int) Math.round(5.5);
		JPanel replacementSelectionPanel = new JPanel(new GridLayout(col, 2));
		replacementSelectionPanel.setBackground(AppSettings.tableHeaderColor);
		replacementSelectionPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder((AppSettings.iconHoverColor)),
				"Daten durch Sekundärquelle ersetzen:"));
		// This FlowLayout (alignment 0 is LEFT) replaces the GridLayout given to the constructor,
		// so the boxes flow in rows inside the fixed 260x140 size.
		replacementSelectionPanel.setLayout(new FlowLayout(0, 10, 1));
		replacementSelectionPanel.setPreferredSize(new Dimension(260, 140));
		int i = 0;
		while (i < 11) {
			// Fields without a label are skipped; the loop bound 11 is the length of
			// replacementFieldNames.
			if (replacementLabels.get(replacementFieldNames[i]) != null) {
				// A box starts checked when the field's value in the imdbReplace map is 1; that
				// map must hold an Integer for every labelled field, or the cast or intValue
				// fails.
				JCheckBox checkBox = createSelectionBox(replacementFieldNames[i].toString(),
						replacementLabels.get(replacementFieldNames[i]),
						((Integer) ((HashMap) AppSettings.getStringCountMap().get("imdbReplace"))
								.get(replacementFieldNames[i])).intValue() == 1, "imdbReplace");
				this.replacementCheckBoxes.add(checkBox);
				replacementSelectionPanel.add(checkBox);
			}
			++i;
		}
		// The old contents are removed before the new panel is added; revalidate and repaint make
		// the swap visible.
		this.listPanel.removeAll();
		this.listPanel.add(replacementSelectionPanel);
		this.listPanel.repaint();
		this.listPanel.revalidate();
	}

	/**
	 * Build the filter panel with one check box per list entry and a select-all toggle.
	 */

	final JPanel buildFieldSelectionPanel() {

		Arrays.asList(AppSettings.genreLabelsAlt);
		String[] filterListContent;
		CheckBoxListModel listModel = new CheckBoxListModel();

		// The entries come from the genre names while awardsList is null, and otherwise from
		// awardsList's current model, converted to strings.
		if (awardsList == null) {
			filterListContent = AppSettings.getGenreNames();
		} else {
			ListModel<String> model = awardsList.getModel();
			filterListContent = new String[model.getSize()];
			for (int i = 0; i < model.getSize(); i++) {
				filterListContent[i] = (model.getElementAt(i).toString());
			}
		}

		// A null or empty source, or one whose first entry is the empty string, leaves the list
		// with no boxes; each box starts checked when its entry appears in fieldLabels.
		if (filterListContent != null && filterListContent.length > 0 && !filterListContent[0].equals("")) {
			for (int i = 0; i < filterListContent.length; i++) {
				if (fieldLabels.contains(filterListContent[i])) {
					listModel.addBox(createFilterCheckBox(filterListContent[i], true));
				} else {
					listModel.addBox(createFilterCheckBox(filterListContent[i], false));
				}
			}
		}

		this.checkBoxList.setModel(listModel);
		this.checkBoxScrollPane.setViewportView(this.checkBoxList);
		this.checkBoxScrollPane.setPreferredSize(new Dimension(260, 276));
		JCheckBox selectAllCheckBox = new JCheckBox();
		// The toggle starts checked only when fieldLabels has at least as many entries as the
		// list: 3 of 5 gives an unchecked toggle, while 0 of 0 gives a checked one. It is set
		// before its listener is added, so this initial state selects nothing.
		if (fieldLabels.size() < checkBoxList.getModel().getSize()) {
			selectAllCheckBox.setText("alle auswählen");
		} else {
			selectAllCheckBox.setText("alle abwählen");
			selectAllCheckBox.setSelected(true);
		}
		selectAllCheckBox.setBackground(AppSettings.tableHeaderColor);
		selectAllCheckBox.setFont(AppSettings.boldLabelFont);
		selectAllCheckBox.setForeground(AppSettings.boldLabelFontColor);
		selectAllCheckBox.setPreferredSize(new Dimension(130, 20));
		selectAllCheckBox.setFocusable(false);
		// Checking the toggle selects every box in checkBoxList and unchecking it clears them all,
		// with the toggle text switched to match.
		selectAllCheckBox.addItemListener(new ItemListener() {

			@Override
			public final void itemStateChanged(ItemEvent event) {
				if (event.getStateChange() == 1) {
					selectAllCheckBox.setText("alle abwählen");
					checkBoxList.selectAll();
				} else {
					selectAllCheckBox.setText("alle auswählen");
					checkBoxList.deselectAll();
				}
			}
		});

		// Alignment 4 is SwingConstants.RIGHT. "%,d" groups thousands using the default locale, so
		// 1234 prints as "1,234" in an English locale; the counts reflect fieldLabels at build
		// time and are not updated here.
		this.filterLabel = new JLabel("String", 4);
		filterLabel.setText(AppSettings.displayNames.get("filter") + ": "
				+ String.format("%,d", fieldLabels.size()) + " von "
				+ String.format("%,d", checkBoxList.getModel().getSize()));
		filterLabel.setFont(AppSettings.boldLabelFont);
		filterLabel.setForeground(AppSettings.boldLabelFontColor);
		filterLabel.setPreferredSize(new Dimension(130, 20));

		JPanel filterToggle = new JPanel(new FlowLayout(0, 1, 0));
		filterToggle.setBackground(AppSettings.tableHeaderColor);
		filterToggle.add(selectAllCheckBox);
		filterToggle.add(filterLabel);

		JPanel checkBoxPanel2 = new JPanel(new FlowLayout(0, 10, 9));
		checkBoxPanel2.setPreferredSize(new Dimension(280, 302));
		checkBoxPanel2.setBackground(AppSettings.tableHeaderColor);

		// The list sits at North and the toggle row at South, so the toggle always stays directly
		// below the scroll pane.
		JPanel xScrollPanel = new JPanel();
		xScrollPanel.setLayout(new BorderLayout());
		xScrollPanel.add(this.checkBoxScrollPane, "North");
		xScrollPanel.add(filterToggle, "South");
		checkBoxPanel2.add(xScrollPanel);

		return checkBoxPanel2;
	}

	/**
	 * Factory helper for radio buttons with standard theme styling.
	 */
	private static JRadioButton createRadioButton(String actionCommand, String label, Color bgOverride,
			boolean selected, int prefWidth, int prefHeight) {
		// actionCommand is stored as the component name through setName, so callers identify the
		// button with getName rather than getActionCommand.
		JRadioButton radioButton = new JRadioButton(label);
		if (selected) {
			radioButton.setSelected(true);
		}
		radioButton.setPreferredSize(new Dimension(prefWidth, prefHeight));
		radioButton.setName(actionCommand);
		radioButton.setBackground(bgOverride);
		radioButton.setFont(AppSettings.labelFont);
		radioButton.setForeground(AppSettings.labelFontColor);
		radioButton.setFocusable(false);
		radioButton.setBorder(BorderFactory.createEmptyBorder());
		return radioButton;
	}

}

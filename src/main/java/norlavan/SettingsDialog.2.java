/*
 * Builds the parts of a settings dialog. The Skins tab has one radio group per kind of graphic and
 * an application icon chooser; the Themes tab has three theme buttons. Helpers build option combo
 * boxes, icon choosers and multi-select lists for keyed settings. Every helper writes the user's
 * choice under its key into colorMap, a working copy of the current overrides, and removes the key
 * when the choice is cleared. Check boxes keep the fieldLabels and activeButtons lists and their
 * count labels in step. saveWindowLayout stores the tree selection, which settings subtrees are
 * expanded, and the dialog bounds.
 */
package norlavan;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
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
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The tree, radio buttons, panels and lists below are fields so the dialog's other methods can
 * read the user's choices after the panels are built.
 */
public final class SettingsDialog extends JDialog {

	/** The tree. */
	private JTree tree;
	
	/**
	 * Root of the settings tree.
	 */
	private DefaultMutableTreeNode rootNode;
	
	private DefaultMutableTreeNode originalTitleNode;
	private DefaultMutableTreeNode actorNode;

	/**
	 * In each radio pair or group below, the button that starts selected is chosen by comparing a
	 * current AppSettings directory or flag with a fixed value.
	 */
	private JRadioButton awardsWreathRadio;
	private JRadioButton awardsPedestalRadio;

	private JRadioButton buttonsClassicRadio;
	private JRadioButton buttonsModernRadio;
	private JRadioButton buttonsModernInvertedRadio;
	private JRadioButton actorSortRadio;

	private JRadioButton bannerDefaultRadio;
	private JRadioButton bannerChristmasRadio;

	private JRadioButton fskClassicRadio;
	private JRadioButton fskModernRadio;

	private JRadioButton dialogIconsModernRadio;
	private JRadioButton dialogIconsInvertedRadio;

	private JRadioButton commentModeRadio;
	private JRadioButton radioStartMode;

	private String awardsSelection = "";

	private IconComboBox iconChooser;

	private JPanel bannerPanel;
	private JPanel bannerOptionsPanel;

	private JPanel choicePanel;
	
	private JPanel buttonsPanel;
	
	private JPanel cardPanel;

	private JPanel dialogIconsPanel;

	private JPanel skinsPanel;

	private JPanel buttonPanel;
	
	private JList<String> buttonList;

	private JCheckBox boldCheckBox;

	private JCheckBox boldCheck;

	private JCheckBox optionCheckBox;

	private JCheckBox extraOptionCheckBox;

	private	JCheckBox backgroundColorBox;
	
	private JCheckBox	borderCheckBox;
	
	private JComboBox<String> versionCombo;
	private JLabel filterLabel;
	private JLabel buttonsLabel;
		
	/**
	 * Labels of the fields ticked by the filter check boxes. createFilterCheckBox adds and removes
	 * entries here before it calls reloadItems, so the list is already current when reloadItems
	 * runs.
	 */
	ArrayList<String> fieldLabels;
	/**
	 * Codes of the active menu buttons, kept in step with the labels shown in buttonList by
	 * createButtonCheckBox.
	 */
	private ArrayList<String> activeButtons;
	
	/** The main frame. */
	GUIMain mainFrame;
	/**
	 * The HashMap constructor copies the entries of AppSettings.getOverrides(), so edits made in
	 * this dialog build up in this map and do not change the map returned by AppSettings.
	 */
	HashMap<String,String> colorMap = new HashMap<String,String>(AppSettings.getOverrides());

	final JScrollPane leftScrollPane = new JScrollPane();
	final JScrollPane leftScroll = new JScrollPane();
	final JScrollPane bottomScroll = new JScrollPane();
	final JScrollPane bottomScroll2 = new JScrollPane();
	final JScrollPane authorScrollPane = new JScrollPane();

	/**
	 * Shared selection listener that sends list selection changes to the enclosing dialog through
	 * the owner reference.
	 */
	class ListSelectionBase implements ListSelectionListener {
		private SettingsDialog owner;

		 ListSelectionBase() {
			this.owner = SettingsDialog.this;
		}
		 
		@Override
		public void valueChanged(ListSelectionEvent e) {
			
			// It acts only once the selection has settled, so a mouse drag does not update the
			// text field on every intermediate step.
			if (!e.getValueIsAdjusting()) {
				JList list;
				// The text field is filled only when something is selected. On an empty selection
				// getSelectedIndex returns -1, and updateMoveButtons is still called with that -1
				// and the last valid index (size - 1).
				if (!(list = (JList)e.getSource()).isSelectionEmpty()) {
					this.owner.editField.setText(list.getSelectedValue().toString());
				}
				this.owner.updateMoveButtons(list.getSelectedIndex(), list.getModel().getSize() - 1);
			}
		}
	}

	/**
	 * Renderer that stripes list rows and reuses one label instance for every cell, so all of its
	 * properties are set again on each call.
	 */
	final class StripedCellRenderer extends DefaultListCellRenderer {
		@Override
		public final Component getListCellRendererComponent(JList list, Object value, int index,
				boolean isSelected, boolean cellHasFocus) {
			setText(value.toString());
			setFont(AppSettings.labelFont);
			setForeground(AppSettings.labelFontColor);
			// Even rows (0, 2, 4, ...) use the table header color and odd rows the pale
			// background. The check that follows runs after the stripe, so a selected row always
			// shows the row color.
			if (index % 2 == 0) {
				setBackground(AppSettings.tableHeaderColor);
			} else {
				setBackground(AppSettings.paleBackgroundColor);
			}
			if (isSelected) {
				setBackground(AppSettings.tableRowColor);
			}
			return this;
		}
	}	

	/**
	 * Opens the text popup menu for the clicked text component. The source component must be a
	 * JTextComponent, or the cast fails.
	 */
	final class PopupMouseAdapter extends MouseAdapter {
		@Override
		public final void mouseClicked(MouseEvent event) {
			// Button numbers 2 and 3 are MouseEvent.BUTTON2 and BUTTON3, so both the middle and
			// the right click open the menu.
			if ((event.getButton() == 2) || (event.getButton() == 3)) {
				JPopupMenu menu;
				(menu = new TextPopupMenu((JTextComponent)event.getComponent()).buildMenu(true))
						.show(event.getComponent(), event.getX(),
								event.getY());
			}
		}
	}

	/**
	 * List model whose elements are JCheckBox instances, so a renderer can draw the boxes
	 * themselves. Index arguments go directly to ArrayList, so an index out of range throws
	 * IndexOutOfBoundsException.
	 */
	final class CheckBoxListModel extends AbstractListModel {
		private ArrayList<JCheckBox> boxes = new ArrayList<JCheckBox>();

		public final void addBox(JCheckBox box) {
			this.boxes.add(box);
		}

		public final void insertBox(int index, JCheckBox box) {
			this.boxes.add(index, box);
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
			return boxes.get(index);
			}
	}

	/**
	 * Creates a field filter check box. Ticking it adds the label to fieldLabels, unticking
	 * removes it, and the list is then reloaded.
	 */
	private JCheckBox createFilterCheckBox(final String label, boolean preset) {
		JCheckBox item = new JCheckBox(label);
		item.setName(label);
		item.setSelected(preset);
		item.setFont(AppSettings.labelFont);
		item.setForeground(AppSettings.labelFontColor);
		item.setPreferredSize(new Dimension(240, 17));

		item.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent event) {
				// State change 1 is ItemEvent.SELECTED. Any other state, which in practice is
				// DESELECTED, removes the label, and a label not in the list is simply left
				// absent.
				if (event.getStateChange() == 1) {
					fieldLabels.add(label);
				} else {
					fieldLabels.remove(label);
				}
				reloadItems(true);
				// The label is rebuilt as the display name, the new count, and the old text from "
				// von" to the end, so the total stays the same. Precondition: the current text
				// must contain " von", or indexOf returns -1 and substring throws. Example: with
				// "Filter: 2 von 10" and a third box ticked, the text becomes "Filter: 3 von 10".
				filterLabel.setText(AppSettings.displayNames.get("filter") + ": " + String.format("%,d", new Object[] { Integer.valueOf(fieldLabels.size()) }) + filterLabel.getText().substring(filterLabel.getText().indexOf(" von")));
			}
		});
		return item;
	}

	/**
	 * Creates a check box for one menu button. The code goes into activeButtons and the visible
	 * label goes into buttonList, whose model must be a DefaultListModel for the casts below to
	 * work.
	 */
	private JCheckBox createButtonCheckBox(final String label, final String code, boolean preset) {
		JCheckBox item = new JCheckBox(label);
		item.setName(label);
		item.setSelected(preset);
		item.setFont(AppSettings.labelFont);
		item.setForeground(AppSettings.labelFontColor);
		item.setPreferredSize(new Dimension(240, 17));

		item.addItemListener(new ItemListener() {
			@SuppressWarnings("unchecked")
			@Override
			public final void itemStateChanged(ItemEvent event) {
				if (event.getStateChange() == 1) {
					activeButtons.add(code);
					((DefaultListModel)buttonList.getModel()).addElement(label);
				} else {
					activeButtons.remove(code);
					((DefaultListModel)buttonList.getModel()).removeElement(label);
				}
				// The count uses "%,d", which groups thousands, against the total number of menu
				// actions. Example: 5 active of 20 actions gives "Buttons: 5 von 20".
				buttonsLabel.setText("Buttons: " + String.format("%,d", new Object[] { Integer.valueOf(activeButtons.size()) }) + " von " + String.format("%,d", new Object[] { Integer.valueOf(AppSettings.menuActions.length) }));
			}
		});
		return item;
	}

	
	/**
	 * Saves the dialog layout: the first selected tree row, the row of each of three named
	 * subtrees (or -1 when that subtree is collapsed or not found), and the window bounds.
	 */
	public final void saveWindowLayout() {
		int skinSelection;
		int settingsSelection;
		int author;
		author = skinSelection = settingsSelection = -1;
		int sel;
		// Only the first selected row is kept. When nothing is selected, -1 is stored.
		if (tree.getSelectionRows().length > 0) {
			sel = tree.getSelectionRows()[0];
		}else {
			sel = -1;
		}
		// remember which settings subtrees are expanded
		for (int i = 0; i < tree.getRowCount(); i++) {
			// Subtrees are matched by the string form of their tree path, so a renamed node no
			// longer matches and its value stays -1.
			if (tree.getPathForRow(i).toString().equals("[Einstellungen, Ansicht bearbeiten]")) {
				settingsSelection = tree.isExpanded(i) ? i : -1;
			} else if (tree.getPathForRow(i).toString().equals("[Einstellungen, Grafiken austauschen]")) {
				skinSelection = tree.isExpanded(i) ? i : -1;
			} else if (tree.getPathForRow(i).toString().equals("[Einstellungen, DB-Profile bearbeiten]")) {
				author = tree.isExpanded(i) ? i : -1;
			}
		}
		AppSettings.setIntQuadA(sel, settingsSelection, skinSelection, author);
		Rectangle mainRect = getBounds();
		// The bounds are stored as "x,y,width,height". Example: a dialog at 100,50 of size 800x600
		// is stored as "100,50,800,600".
		AppSettings.setSortColumn(String.valueOf(mainRect.x) + "," + mainRect.y + "," + mainRect.width + "," + mainRect.height);
	}

	/**
	 * Builds the config-version chooser. Versions are three-digit integers shown one digit per
	 * part.
	 */
	private JPanel createVersionPanel() {
		JLabel versionLabel;
		(versionLabel = new JLabel("\u00c4nderung der Config-Version:")).setFont(AppSettings.labelFont);
		versionLabel.setForeground(AppSettings.labelFontColor);
		versionLabel.setPreferredSize(new Dimension(175, 20));

		versionCombo = CsvImportDialog.createSmallComboBox(60, 20);
		versionCombo.setName("anzahl");
		
		// three-digit version numbers are shown as x.y.z
		for (int i=100; i<AppSettings.buttonFaceShade; i+=10) {
			// Each version must have at least three digits, because exactly ch[0..2] are read.
			// Example: 120 is shown as "1.2.0".
			char[] ch = String.valueOf(i).toCharArray();
			versionCombo.addItem(ch[0] + "." + ch[1] + "." + ch[2]);
		}
		// The current value is added after the loop and selected, so it always appears even when
		// it is not a multiple of 10. Example: with 125 the items are 1.0.0, 1.1.0, 1.2.0 and
		// 1.2.5, and 1.2.5 is selected.
		char[] ca = String.valueOf(AppSettings.buttonFaceShade).toCharArray();
		versionCombo.addItem(ca[0] + "." + ca[1] + "." + ca[2]);
		versionCombo.setSelectedItem(ca[0] + "." + ca[1] + "." + ca[2]);
		JPanel panel;
		(panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).setBackground(AppSettings.tableHeaderColor);
		panel.add(versionLabel);
		panel.add(versionCombo);

		return panel;
	}

	/**
	 * Builds the Skins and Themes tabs. Every radio group below follows the same steps: create
	 * exclusive buttons, pick the initial one from AppSettings, then place them in a titled panel.
	 */
	public final JPanel createSkinsPanel() {

		final JTabbedPane leftTabbed = new JTabbedPane();
		final SettingsDialog dlg = this;

		// Reusing lafGroup for each new ButtonGroup is enough: each group lives on through the
		// models of the buttons it contains, and the groups never share a button.
		ButtonGroup lafGroup;
		(lafGroup = new ButtonGroup()).add(bannerDefaultRadio = createRadioButton("menushownot", "MyMDb-CE-Banner", AppSettings.tableHeaderColor, AppSettings.bannerDir.equals("banner/"), 160, 20));
		// The second banner option is selected exactly when the banner directory is not "banner/",
		// so one of the two always starts selected.
		lafGroup.add(bannerChristmasRadio = createRadioButton("menushow", "Weihnachts-Banner", AppSettings.tableHeaderColor, AppSettings.bannerDir.equals("banner/") ? false : true, 160, 20));

		JPanel panel;
		(panel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,2))).setPreferredSize(new Dimension(150, 47));
		panel.setBackground(AppSettings.tableHeaderColor);
		panel.add(bannerDefaultRadio);
		panel.add(bannerChristmasRadio);
		
	    // The chooser starts on the current application folder name.
	    this.iconChooser = new IconComboBox("icons/", new String[] { "norlavan", "norlavan2", "norlavan3", "norlavan4", "norlavan5" }, 40, false, false, AppSettings.getIntTripleA()[2] == 1);
		this.iconChooser.setFont(AppSettings.boldLabelFont);
	    this.iconChooser.setForeground(AppSettings.boldLabelFontColor);
	    this.iconChooser.setPreferredSize(new Dimension(66, 47));
	    this.iconChooser.setSelectedItem(AppSettings.appFolderName);

	    JPanel bannerPanel;
	    (bannerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0))).setPreferredSize(new Dimension(250, 71));
	    bannerPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Darstellung Banner und MyMDb-CE-Icon:"));
	    bannerPanel.setBackground(AppSettings.tableHeaderColor);
	    bannerPanel.add(panel);
	    bannerPanel.add(this.iconChooser);

		(lafGroup = new ButtonGroup()).add(buttonsModernRadio = createRadioButton("menushowmodern", "Moderne Buttons", AppSettings.tableHeaderColor, AppSettings.buttonsDir.equals("buttons/"), 220, 20));
		lafGroup.add(buttonsModernInvertedRadio = createRadioButton("menushowmorderninvert", "Moderne Buttons (invertiert)", AppSettings.tableHeaderColor, AppSettings.buttonsDir.equals("buttons2/"), 220, 20));
		lafGroup.add(buttonsClassicRadio = createRadioButton("menushowclassic", "Klassische Buttons", AppSettings.tableHeaderColor, AppSettings.buttonsDir.equals("buttons3/"), 220, 20));
		lafGroup.add(actorSortRadio = createRadioButton("menushowblue", "Blaue Buttons", AppSettings.tableHeaderColor, AppSettings.buttonsDir.equals("buttons4/"), 220, 20));

	    JPanel buttonsPanel;
		(buttonsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2))).setPreferredSize(new Dimension(250, 111));
		buttonsPanel.setBackground(AppSettings.tableHeaderColor);
		buttonsPanel.add(buttonsModernRadio);
		buttonsPanel.add(buttonsModernInvertedRadio);
		buttonsPanel.add(buttonsClassicRadio);
		buttonsPanel.add(actorSortRadio);
		buttonsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Darstellung der Buttons:"));

		(lafGroup = new ButtonGroup()).add(fskModernRadio = createRadioButton("menushownot", "Moderne "+AppSettings.displayNames.get("fsk") + "-Logos" , AppSettings.tableHeaderColor, AppSettings.fskDir.equals("fsk/"), 220, 20));
		lafGroup.add(fskClassicRadio = createRadioButton("menushow", "Klassische " +AppSettings.displayNames.get("fsk") + "-Logos", AppSettings.tableHeaderColor, AppSettings.fskDir.equals("fsk/") ? false : true, 220, 20));

		JPanel fskPanel;
		(fskPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2))).setPreferredSize(new Dimension(250, 71));
		fskPanel.setBackground(AppSettings.tableHeaderColor);
		fskPanel.add(fskModernRadio);
		fskPanel.add(fskClassicRadio);
		fskPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Darstellung der "+AppSettings.displayNames.get("fsk") + "-Logos:"));

		(lafGroup = new ButtonGroup()).add(dialogIconsModernRadio = createRadioButton("menushownot", "Moderne Dialog-Icons", AppSettings.tableHeaderColor, AppSettings.dialogDir.equals("dialog/"), 220, 20));
		lafGroup.add(dialogIconsInvertedRadio = createRadioButton("menushownot", "Moderne Dialog-Icons (invertiert)", AppSettings.tableHeaderColor, AppSettings.dialogDir.equals("dialog2/"), 220, 20));

		JPanel iconsPanel;
		(iconsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2))).setPreferredSize(new Dimension(250, 71));
		iconsPanel.setBackground(AppSettings.tableHeaderColor);
		iconsPanel.add(dialogIconsModernRadio);
		iconsPanel.add(dialogIconsInvertedRadio);
		iconsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Darstellung der Dialog-Icons:"));
		
		(lafGroup = new ButtonGroup()).add(commentModeRadio = createRadioButton("menushownot", "MyMDb-CE Symbole", AppSettings.tableHeaderColor, AppSettings.symbolsDir.equals("symbole/"), 220, 20));
		lafGroup.add(radioStartMode = createRadioButton("menushownot", "Blaue Symbole", AppSettings.tableHeaderColor, AppSettings.symbolsDir.equals("symbole2/"), 220, 20));

		JPanel symbolePanel;
		(symbolePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2))).setPreferredSize(new Dimension(250, 71));
		symbolePanel.setBackground(AppSettings.tableHeaderColor);
		symbolePanel.add(commentModeRadio);
		symbolePanel.add(radioStartMode);
		symbolePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Darstellung der Symbol-Icons:"));

		(lafGroup = new ButtonGroup()).add(awardsWreathRadio = createRadioButton("filmpreiesohnesockel",  "Filmpreise mit Kranz", AppSettings.tableHeaderColor, AppSettings.dirty, 220, 20));
		lafGroup.add(awardsPedestalRadio = createRadioButton("filmpreisemitsockel", "Filmpreise mit Sockel", AppSettings.tableHeaderColor, AppSettings.dirty ? false : true, 220, 20));
		
		JPanel awardsPanel;
		(awardsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2))).setPreferredSize(new Dimension(250, 71));
		awardsPanel.setBackground(AppSettings.tableHeaderColor);
		awardsPanel.add(awardsWreathRadio);
		awardsPanel.add(awardsPedestalRadio);
		awardsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Darstellung der "+AppSettings.displayNames.get("awards") + ":"));


		JPanel skinsContent;
		(skinsContent = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5))).setPreferredSize(new Dimension(260, 498));
		skinsContent.setBackground(AppSettings.tableHeaderColor);
		skinsContent.add(bannerPanel);
		skinsContent.add(buttonsPanel);
		skinsContent.add(symbolePanel);
		skinsContent.add(iconsPanel);
		skinsContent.add(fskPanel);
		skinsContent.add(awardsPanel);

		// The scroll pane height is derived from the current dialog height, so the dialog must
		// already be sized before this is called. Example: a dialog 600 high gives a pane 483
		// high.
		dlg.authorScrollPane.setPreferredSize(new Dimension(280, dlg.getHeight() - 117));
		dlg.authorScrollPane.setViewportView(skinsContent);
		// A unit increment of 10 pixels makes the mouse wheel scroll the long skins column at a
		// usable speed.
		dlg.authorScrollPane.getVerticalScrollBar().setUnitIncrement(10);

		leftTabbed.add("Skins", dlg.authorScrollPane);

		JButton resetButton;
		JButton saveButton;

		// resetButton is reused for the three theme buttons. Each button keeps its own listener,
		// and each listener receives this dialog.
		resetButton = CsvImportDialog.createButton("Starte mit Default-Theme", 240, 30);
		resetButton.addActionListener(new ResetDefaultsAction(this));
		JPanel defaultPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 2));
		defaultPanel.setPreferredSize(new Dimension(260, 61));
		defaultPanel.setBackground(AppSettings.tableHeaderColor);
		defaultPanel.add(resetButton);
		defaultPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Default-Schriften, -Buttons und -Farben:"));

		resetButton = CsvImportDialog.createButton("Starte mit eigenem Theme", 240, 30);
		resetButton.addActionListener(new RestoreDefaultsAction(this));
		saveButton = CsvImportDialog.createButton("Aktuelles Theme speichern", 240, 20);
		saveButton.addActionListener(new ThemeSaveListener(this));
		JPanel savedPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		savedPanel.setPreferredSize(new Dimension(260, 90));
		savedPanel.setBackground(AppSettings.tableHeaderColor);
		savedPanel.add(resetButton);
		savedPanel.add(saveButton);
		savedPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Gespeicherte Schriften, Buttons, Farben"));

		resetButton = CsvImportDialog.createButton("Starte mit Dark-Theme", 240, 30);
		resetButton.addActionListener(new ApplyThemeListener(this));
		JPanel darkPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 2));
		darkPanel.setPreferredSize(new Dimension(260, 61));
		darkPanel.setBackground(AppSettings.tableHeaderColor);
		darkPanel.add(resetButton);
		darkPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Dunkle Text- und Hintergrundfarben:"));

		JPanel defaultsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));
		defaultsPanel.setPreferredSize(new Dimension(280, 280));
		defaultsPanel.setBackground(AppSettings.tableHeaderColor);
		defaultsPanel.add(defaultPanel);
		defaultsPanel.add(darkPanel);
		defaultsPanel.add(savedPanel);
		leftTabbed.add("Themes", defaultsPanel);

		JPanel resultPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		resultPanel.add(leftTabbed);
		return resultPanel;
	}
	
	/**
	 * Creates a combo box for a keyed setting. The empty first item lets the user clear the
	 * setting, which removes the key from colorMap.
	 */
	private JComboBox createOptionComboBox(final String key, String preset, final String[] items) {
		final JComboBox combo;
		(combo = CsvImportDialog.createSmallComboBox(238, 20)).setSelectedItem(preset);
		combo.addItem("");
		for (int i = 0; i < items.length; i++) {
			combo.addItem(items[i]);
		}
		// The preset is selected before the item listener is attached, so showing the initial
		// value never writes to colorMap.
		combo.setSelectedItem(preset);
		
		combo.addMouseListener(new ComboMouseListener(mainFrame, key));

		combo.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent event) {
				String str;
				String selection;
				// Only SELECTED (1) is handled. JComboBox also fires DESELECTED for the previous
				// item, and handling it would run the update twice.
				if (event.getStateChange() == 1) {
					// Runs of '=' and of '|' are first collapsed to one character, then the text
					// is normalized for the key. An empty result removes the override, and
					// anything else replaces it.
					if ((selection = AppUtils.normalizeField(key, combo.getSelectedItem().toString().replaceAll("[=]+", "=").replaceAll("[|]+", "|"))).equals("")) {
						if (colorMap.containsKey(key)) {
							colorMap.remove(key);
						}
					} else {
						str = selection;
						colorMap.put(key, str);
					}
				}
			}
		});
		return combo;
	}

	private JPanel createOptionPanel(String key, String preset, String[] items) {
		JPanel panel;
		(panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0))).setPreferredSize(new Dimension(252, 46));
		panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), AppSettings.displayNames.get(key) + ":"));
		panel.setBackground(AppSettings.tableHeaderColor);
		panel.add(createOptionComboBox(key, preset, items));
		return panel;
	}
	
	/**
	 * Creates an icon chooser for a keyed setting. The preferred size follows the icon size: below
	 * 50 the width is 68, otherwise 90, and the height is size + 7. Example: size 40 gives 68x47.
	 */
	private IconComboBox createIconChooser(final String key, String preset, String dir, final String[] items, final int size) {
		final IconComboBox chooser;
	    (chooser = new IconComboBox(dir, items, size, true, false, AppSettings.getIntTripleA()[2] == 1)).setFont(AppSettings.boldLabelFont);
		chooser.setForeground(AppSettings.boldLabelFontColor);
		chooser.setSelectedItem(preset);
		chooser.setPreferredSize(new Dimension(size < 50 ? 68 : 90, size+7));
		chooser.addMouseListener(new ComboMouseListener(mainFrame, key));
		// This listener does not check the state change, so it runs for both deselect and select
		// events. The last event sets colorMap from the item that is currently selected, so the
		// stored value always matches what is shown.
		chooser.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent event) {
				String selected;
				if ((selected = chooser.getSelectedItem().toString()).equals("")) {
					if (colorMap.containsKey(key)) {
						colorMap.remove(key);
					}
				} else {
					colorMap.put(key, selected);
				}
			}
	    });
		return chooser;
	}

	/**
	 * Creates a multi-select list for a keyed setting. The preset and the stored value are both
	 * lists of items separated by ";".
	 */
	private JPanel createListPanel(final String key, final String preset, final String[] items) {
		JScrollPane pane;
		(pane = new JScrollPane()).setPreferredSize(new Dimension(239, 72));
		final JList list;
		(list = new JList<String>(items)).setFont(AppSettings.labelFont);
		list.setForeground(AppSettings.labelFontColor);
		// Each preset entry is looked up among the items, and the matching positions are selected
		// together.
		if (!preset.isEmpty()) {
			List<String> asList = Arrays.asList(items);
			String[] setByStruct;
			int[] indexe = new int[(setByStruct = preset.split(";")).length];
			for (int j=0; j<setByStruct.length; j++) {
				if (asList.contains(setByStruct[j])) {
					indexe[j] = asList.indexOf(setByStruct[j]);
				}
			}
			list.setSelectedIndices(indexe);
		}
		pane.setViewportView(list);
		list.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent event) {
				if (!event.getValueIsAdjusting()) {
					Object[] o;
					// If the first selected value equals items[0], the key is removed, just as it
					// is when nothing is selected. So the first item acts as a "none" entry.
					if ((o = list.getSelectedValues()).length > 0 && !o[0].equals(items[0])) {
						String conf = "";
						for (int i=0; i<o.length; i++) {
							String norm;
							// Each value is normalized the same way as in the combo box, and empty
							// results are skipped. Example: if normalizeField returns "A" and "B"
							// unchanged, the stored value is "A;B".
							if (!(norm = AppUtils.normalizeField(key, o[i].toString().replaceAll("[=]+", "=").replaceAll("[|]+", "|"))).isEmpty()) {
								conf += (conf.isEmpty() ? "" : ";") + norm;
							}
						}
						colorMap.put(key, conf);
					} else if (colorMap.containsKey(key)) {
						colorMap.remove(key);
					}
				}
			}
		});

		JPanel panel;
		(panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0))).setPreferredSize(new Dimension(252, 97));
		panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), AppSettings.displayNames.get(key) + ":"));
		panel.setBackground(AppSettings.tableHeaderColor);
		panel.add(pane);
		return panel;
	}
	
}

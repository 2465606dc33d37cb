package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Insets;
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
import java.util.Arrays;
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
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.text.JTextComponent;

public final class MovieEditDialog {	

	// -------------- Tooltips extention to JList -----------------
	public final class TooltipListRenderer extends DefaultListCellRenderer {
		
		List<String> tooltips;

		
		@Override
		public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			JComponent component = (JComponent)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			// The tooltip is set on the whole list, not on the cell. As a result it shows the text
			// of the cell rendered last, and index must stay within the tooltips list.
			if (index>=0 && value!=null && tooltips!=null && index<tooltips.size()) {
				list.setToolTipText(tooltips.get(index));
			}
			return component;
		}
	} // -------------- Tooltips extention to JList end ------------

	
	


	//******** Tab-Taste wechselt den Fokus auch in Textkomponenten **************************
	final class TabKeyAdapter extends KeyAdapter
	{
		public final void keyPressed(KeyEvent ke)
		{
			// Prüfung, ob TAB-Taste gedrückt
			if (ke.getKeyCode()==KeyEvent.VK_TAB) {
				// Prüfung, ob zusätzlich eine Modifikator-Taste (z.B. Shift) gedrückt
				if (ke.getModifiersEx()>0) {
					((JTextComponent)ke.getSource()).transferFocusBackward();
				}
				else {
					((JTextComponent)ke.getSource()).transferFocus();
				}
				// Consuming the event stops the text area from inserting a tab character after the
				// focus has already moved.
				ke.consume();
			}
		}
	} // TabKeyAdapter end

	
	final class PopupMouseAdapter extends MouseAdapter
	{
		public final void mouseClicked(MouseEvent me)				
		{					
			// The middle button also opens the context menu, not only the popup button.
			if (me.getButton()==MouseEvent.BUTTON2 || me.getButton()==MouseEvent.BUTTON3) { // mittlere Maustaste oder rechte (POPUP-) Maustaste gedrückt?
				ContextMenuHelper cmh = new ContextMenuHelper((JTextComponent)me.getComponent());
				JPopupMenu popup = cmh.buildMenu(true);
				popup.show(me.getComponent(), me.getX(), me.getY());										
			}
		}
	} // PopupMouseAdapter end

	
	
	
	//************ Window-Listener ************************

	final class WindowCloseAdapter extends WindowAdapter
	{
		private MovieEditDialog owner = MovieEditDialog.this;

		
		public final void windowClosing(WindowEvent we)
		{
			// The main window is re-enabled before disposing, so it does not stay locked after the
			// dialog closes.
			if (owner.disableParent) {
				owner.mainWindow.setEnabled(true);
			}
			owner.saveBoundsAndDispose();
		}
	} // WindowCloseAdapter end
	
	
	
	private final ButtonFactory2 store = new ButtonFactory2();
	
	
	private JCheckBox checkBox;

	private JScrollPane scrollPane;
	
	private JPanel headerPanel, contentPanel, backPanel, panel;
	
	private JSpinner spinner;

	// Combo-Boxen
	JComboBox<String> audioCodecBox;

	IconComboBox controller;
	
	// GUI
	GUIMain mainWindow;

	// Text-/sonstige Felder
	JTextField episodeCountField, episodeLengthField, descriptionField, backCoverField;
	
	// Text-Bereiche
	private JTextArea plotArea, castArea;
	
	// Listen
	JList<String> languageList;
	
	// Dialog
	protected JDialog dialog;
	
	// weitere Variablen
	private HashMap<String, String> values;
	
	HashMap<String, JComponent> components;
	
	JButton backBrowseButton, addCoverButton, deleteCoverButton;
	
	
	
	
	
	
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
	private void showCovers(String front, String back)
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
                        setCoverSide("Front");
                        selectCoverFile();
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
                        setCoverSide("Back");
                        selectCoverFile();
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
			combo.setUI(new CustomComboBoxUI());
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
						// is selected. It then resets the controller combo through
						// setComboValue("").
						if (ie.getStateChange()==ItemEvent.SELECTED && helpText.isEmpty()==false) {
							setComboValue("");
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
	
	
	

} // class

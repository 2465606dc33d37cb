/*
 * Builds and drives the main movie window: a header with toolbar and letter bar, a tabbed area of
 * movie tables with a narrow navigation column, an optional detail panel and a menu bar. The
 * constructor runs buildUi, which takes a lock file, assembles the panels lazily, restores window
 * bounds, tab, selection, letter filter, search text and toolbar combo values from saved settings,
 * and then installs window listeners. Every tab switch goes through showTab, which queries
 * DatabaseFacade, builds a table component, may move AppState.mainTable through swapTable,
 * reapplies the live search, reselects the row and refreshes the status label. State is shared
 * through the static AppState and AppSettings, so a table must sit in AppState.mainTable before
 * selectRow, updateStatusLabel or the arrow buttons run. saveAndClose writes that state back and
 * then returns, exits or rebuilds the window.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultSingleSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableRowSorter;

import norlavan.db.DatabaseFacade;
import norlavan.filter.ListFilter;
import norlavan.i18n.Messages;
import norlavan.cover.AppState;

/**
 * Top-level frame. Its default close operation is DO_NOTHING_ON_CLOSE, so closing is left to the
 * registered window listeners and to saveAndClose.
 */
public class GUIMain extends JFrame {
	private JPanel           mainPanel   = null;
	private JPanel           headerPanel = null;
	private JPanel           eastPanel   = null;
	private JMenuBar         menuBar     = null;
	/**
	 * Indices 0 to 4 are fixed (overview, cover, the three rankings). The optional location and
	 * filter tabs, the lent tab and the search and statistics tabs follow, at positions worked out
	 * in createTabs.
	 */
	public  JTabbedPane      tabbedPane  = null;
	/**
	 * Builds the toolbar and owns the batch button, the live-search end control and the
	 * clear-filter button, which this frame switches on and off.
	 */
	private ButtonFactory2   toolBarBuilder = new ButtonFactory2();
	
	private JPanel           bottomPanel    = null;
	private JPanel           letterPanelHolder = null;
	/**
	 * Holds one JButton per ListFilter. The button's "id" client property carries its filter, and
	 * selectLetter finds a button by its text.
	 */
	private JPanel           letterButtonPanel;
	private JLabel           headerLabel = null;
	private JMenu            menuView,menuTable, menuOptions, menuLists, menuSettings, menuExtras;
	public JMenuItem batchMenuItem;
	private JToolBar toolBar = null;
	private TrayHandler trayHandler = null;
	private MenuBase menuBuilder = null;

	private JButton upButton, downButton;
	private JButton showAllButton = null;
	/**
	 * The letter button drawn as active. When AppState.letterFilter changes, the old and the new
	 * button are both repainted through updateLetterButton.
	 */
	private JButton selectedLetterButton = null;

	public JScrollPane sortScroll;
	private ButtonGroup sortGroup;
	private ButtonGroup coverGroup;
	private JLabel statusLabel;
	/**
	 * Created in createTabs with a maximum of 5 progress steps. It is disposed at the end of
	 * buildUi, which runs the update check only when the dialog exists.
	 */
	private LoadingWindow loadingDialog;
	
	protected JTextField searchField;
	protected JComboBox<String>locationBox = null;
	protected List<String> locationValues = null;
	protected JComboBox<String>sortBox = null;
	/**
	 * Kept in step with the entries of sortBox by fillSortBox, which removes and adds items in
	 * both at the same positions.
	 */
	protected List<String> sortKeys = null;

	private DatabaseFacade database = DatabaseFacade.getInstance();
	private final Color darkColor = Color.DARK_GRAY;
	private final Color lightColor = Color.LIGHT_GRAY;
	/**
	 * Tells whether the lent tab is currently in tabbedPane, so that loadLentTab adds or removes
	 * it once and not on every call.
	 */
	private boolean lentTabAdded = false;
	/**
	 * Position of the search tab. showTab writes the rebuilt search table into this slot.
	 */
	private int searchTabIndex = 0;
	/**
	 * Position of the statistics tab. showTab writes the rebuilt statistics table into this slot.
	 */
	private int statisticsTabIndex = 0;
	private final Color whiteColor = Color.WHITE;
	private final Color blackColor = Color.BLACK;
	/**
	 * Query condition passed to openSearchTab. It is run again each time the search tab is shown.
	 */
	private String searchText = "";
    /**
     * Query condition passed to openStatisticsTab. It is run again each time the statistics tab is
     * shown.
     */
    private String statisticsTitle = "";
	/**
	 * Created only by createPasswordPane, when the database is password protected. checkPassword
	 * reads it.
	 */
	JPasswordField passwordField = null;
	/**
	 * Lock taken by lockFailed and held while the process runs. saveAndClose releases it and
	 * closes its channel before it deletes the lock file.
	 */
	private FileLock lockFile = null;

	/**
	 * The tray handler is created after buildUi so that it receives a fully built frame.
	 * saveAndClose later removes its icon when the tray is enabled.
	 */
	GUIMain() {
		buildUi();
		trayHandler = new TrayHandler(this);
	}

	/**
	 * windowClosingStyle of 0 or less saves and returns with the window still open. 1 saves and
	 * exits the JVM. 2 or more saves without the table settings, disposes this frame and opens a
	 * new GUIMain. writeList also closes the database. Example: style 2 with writeList true saves
	 * the filter state, closes the database and restarts the window.
	 */
	public final void saveAndClose(int windowClosingStyle, boolean writeList) {
		try {
			// The lock is released and its channel closed before the file is deleted, so the next
			// instance, including the one a restart creates, can take the lock again.
			File lock = new File(AppSettings.configDir + "/.lock");
			if(lock.canRead()) {
				if(lockFile != null) {
					lockFile.release();
					lockFile.channel().close();
					lockFile = null;
				}
				lock.delete();
			}
			// Bounds are stored only for a normal window, so a maximized size does not overwrite
			// the size used when the window is restored. The "x,y,width,height" text is what
			// buildUi and the state listener split apart again.
			if(!AppSettings.maximized) {
			 Rectangle bounds = getBounds();
			 AppSettings.setWindowBounds(bounds.x + "," +bounds.y + "," + bounds.width + "," + bounds.height);
			 }
			// Table settings are saved for styles below 2, that is for a plain save and for exit,
			// but not for a restart.
			if(windowClosingStyle < 2) {
				AppSettings.saveTableSettings(AppState.mainTable, null); 
			} 
			// Filter state layout: [0] tab, [1] selected id, [2] letter filter, [3] search text,
			// then one "name=value" entry per toolbar combo box. buildUi reads it back by the same
			// positions. Tabs from 5 upward other than the location and filter tabs are stored as
			// 0, because search, statistics and lent tabs are created during a session. Example:
			// with location at 5 and filter at 6, a current tab of 7 is stored as "0".
			List<String> filter = new ArrayList<String>();
			if(AppState.currentTab >= 5 && AppState.currentTab != AppState.locationTab && AppState.currentTab != AppState.filterTab) {
				filter.add("0");
			} else {
				filter.add(String.valueOf(AppState.currentTab));
			}
			filter.add(String.valueOf(AppState.selectedId));
			filter.add(AppState.letterFilter.toString());
			// Pipe characters are replaced by "-" in the search text and in every combo value, so
			// no stored entry contains a "|".
			filter.add(searchField.getText().replace("|","-"));
			for(Component component : this.toolBar.getComponents()) {
				if(component instanceof JComboBox) {
					JComboBox box = (JComboBox) component;
					// Each combo box is stored under its component name. buildUi matches combo
					// boxes by that name when it restores them.
					filter.add(box.getName() + "=" + box.getSelectedItem().toString().replace("|","-"));
				}
			}

			AppSettings.saveFilterState(filter.toArray(new String[0]));
			final DbConfigFile dbConfigFile = new DbConfigFile();
			dbConfigFile.writeDefaultConfig();
			if(writeList) {
				DatabaseFacade.closeDatabase();
			}
			// A style of 0 or less stops here, after the configuration is written, and the frame
			// stays open.
			if(windowClosingStyle <= 0) {
				return;
			}
			// The tray icon is removed before an exit or a restart. The restarted frame creates
			// its own TrayHandler in its constructor.
			if(AppSettings.trayEnabled) {
				trayHandler.tray.remove(trayHandler.trayIcon);
			}
			if(windowClosingStyle == 1) {
				System.exit(0);
			} else {
				// The restart path disposes this frame, and the new GUIMain runs buildUi again,
				// which reads back the filter state just saved.
				dispose();
				GUIMain mymed = new GUIMain();
				mymed.setVisible(true);
			}
		} catch (final Exception e) {
			// A failed save is reported. For styles above 0 the JVM still exits. For style 0 or
			// less the window stays open.
			CsvImportDialog.showErrorDialog("Speicherung der Konfiguration fehlgeschlagen!", this, "Fehler", e.getStackTrace()); //$NON-NLS-2$
			e.printStackTrace();
			if(windowClosingStyle > 0) {
				System.exit(0);
			}
		}
	}

	/**
	 * Returns true when another process holds the lock, because tryLock gives null in that case.
	 * An IOException while opening the file returns false, which buildUi treats the same as a lock
	 * that was taken.
	 */
	@SuppressWarnings("resource")
    private boolean lockFailed() {
		try {
			lockFile = new FileOutputStream(AppSettings.configDir + "/.lock").getChannel().tryLock();
		} catch (final IOException e) {
			return false;
		}
		return lockFile == null ? true : false;
	}

	/**
	 * Clears the selected id, the letter filter, the search text and every toolbar combo except
	 * "livesearch", which goes back to index 0. It does not rebuild any table; the caller does
	 * that, for example through showTab.
	 */
	public final void resetFilters() {
		AppState.selectedId = 0;
		AppState.letterFilter = ListFilter.SHOW_ALL;
		searchField.setText("");

		for(Component component : this.toolBar.getComponents()) {
			if(component instanceof JComboBox) {
				final JComboBox box = (JComboBox) component;
				if(!box.getName().equals("livesearch")) {
					box.setSelectedIndex(0);					
				}
			}
		}
	}

	/**
	 * The order of steps matters. The lock is checked first. The panels, and with them the first
	 * table, exist before the settings are restored. The restore steps then call selectRow,
	 * selectLetter and showTab, which expect AppState.mainTable to be in place.
	 */
	private void buildUi() {
		try {
		final AppStartup init = new AppStartup(this);
		// multiStartMode 1 skips the lock entirely, because the && keeps lockFailed from running.
		// Mode 0 asks the user when the lock is held. Any other mode exits at once when the lock
		// is held.
		if(!(AppSettings.multiStartMode == 1) && lockFailed()) {
			if(AppSettings.multiStartMode == 0) {
				int result = CsvImportDialog.showQuestionDialog("MyMDb-CE wurde bereits gestartet! Wollen Sie weitere Programm-Starts erlauben?" +
						"\nEs werden hierbei nur Änderungen der zuletzt geschlossenen Instanz übernommen!", this, "Programm wurde mehrfach gestartet", new ImageIcon(
								(Image) AppSettings.getImages().get(AppSettings.pfadDialog + "question.gif"))); //$NON-NLS-2$ //$NON-NLS-3$   
				// Closing the dialog or answering No exits. Yes continues without holding the
				// lock, so lockFile stays null for this instance.
				if(result == JOptionPane.CLOSED_OPTION || result == JOptionPane.NO_OPTION) {
					System.exit(0);
				}	    		
			} else {
				System.exit(0);				
			}
		}
		// A default 1024x768 size is set before the content is built so that layout has a size.
		// The saved bounds replace it further down.
		setBounds(new Rectangle(0, 0,1024,768));    
		final GUIMain mainFrame = this;
		this.setContentPane(getMainPanel());
		this.setJMenuBar(createMenuBar());
		// statusLabel is created only by createLetterPanel, which is skipped while a password is
		// pending. checkPassword fills the label later.
		if(!AppSettings.hasPassword) {
			updateStatusLabel();
		}
		this.setTitle("MyMDb-CE: Aktive Datenbank: \"" + AppSettings.activeDatabase + "\""
				+ (AppSettings.online ? "" : " (Offline-Modus)"));
		this.setFocusableWindowState(true);
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setIconImage((Image) AppSettings.getImages().get("icons/" + AppSettings.programmIcon + ".png"));

		if(AppSettings.maximized) {
			setExtendedState(JFrame.MAXIMIZED_BOTH);
		} else {
			// Saved bounds are "x,y,width,height". When they are off screen the window is centered
			// as if it were 1024x768 but keeps the saved size. Example: on a 1920x1080 screen, a
			// saved "3000,100,800,600" becomes x=448, y=156, 800x600.
			String[] data = AppSettings.getWindowBounds().split(",");
			if(AppUtils.isOnScreen(Integer.parseInt(data[0]), 
				Integer.parseInt(data[1]), 
				Integer.parseInt(data[2]), 
				Integer.parseInt(data[3]))) {
				setBounds(new Rectangle(Integer.parseInt(data[0]), 
					Integer.parseInt(data[1]), 
					Integer.parseInt(data[2]), 
					Integer.parseInt(data[3])));
			} else {
				setBounds(new Rectangle((AppSettings.screenWidth - 1024) / 2, (AppSettings.screenHeight - 768) / 2, 
					Integer.parseInt(data[2]),
					Integer.parseInt(data[3])));
			}
		}
		this.repaint();
		// A result count of -1 makes updateState set range mode, whatever the movie count is. The
		// controls are enabled unless the database is empty or locked.
		updateState(true, -1);
		// Restore flags: [0] tab, [1] row, [2] letter, [3] search text, [4] live-search combo, [5]
		// other combos, [6] focus the search field. config follows the layout that saveAndClose
		// writes.
		boolean[] restore = AppSettings.getRestoreFlags();
		String[] config = AppSettings.getRestoreValues();
		final int selectedTabIndex = restore[0] ? Integer.valueOf(config[0]):0;
		if(restore[1]) {
			final int selectedTablePos = Integer.valueOf(config[1]);
			// Only a stored id above 1 is reselected. Ids 0 and 1 keep the selection that
			// createTabs made.
			if(selectedTablePos > 1) {
				selectRow(selectedTablePos);			
			}
		}
		final String filterLetter = restore[2] ? config[2] : ListFilter.SHOW_ALL.toString();
		if(!filterLetter.equals(ListFilter.SHOW_ALL.toString())) {
			// selectLetter matches on button text, so the stored NUMBERS filter is looked up by
			// "#". SHOW_ALL needs no call, because the letter bar starts on it.
			selectLetter(filterLetter.equals(ListFilter.NUMBERS.toString()) ? "#" : filterLetter);
		}
		//Suchtext wiederherstellen, Filter wiederherstellen, Suchselektion wiederherstellen
		if(restore[3] && !config[3].isEmpty()) {
			searchField.setText(config[3]);
		} else{
			// Without restored search text the live-search end control stays disabled.
			toolBarBuilder.setLiveSearchEndEnabled(false);
		}
		// Combo entries start at config[4] and are split at the first "=" only, so a value may
		// itself contain "=". Example: "ort=A=B" gives key "ort" and value "A=B". Live-search
		// entries need flag 4, and all other combo entries need flag 5.
		if(restore[4] || restore[5]) {
			HashMap<String, String> filterMap = new HashMap<String, String>();
			for(int i = 4; i < config.length; i++) {
				String[] item = config[i].split("=", 2);
				if((item[0].equals("livesearch") && restore[4]) || (!item[0].equals("livesearch") && restore[5])) {
					filterMap.put(item[0], item[1]);
				}
			}
			for(Component component : toolBar.getComponents()) {
				if(component instanceof JComboBox) {
					final JComboBox box = (JComboBox) component;
					final String boxName = box.getName();
					if(filterMap.containsKey(boxName)) {
						// When the location tab or filter tab is enabled, the stored value is not
						// put into the combo box. It goes to AppState.selectedLocation or
						// selectedFilter, and only when the restored tab is that tab, because
						// showTab queries with those fields.
						if(boxName.equals("ort") && AppSettings.locationTabEnabled) {
							if(selectedTabIndex == AppState.locationTab) {
								AppState.selectedLocation = filterMap.get(boxName);										
							}
						} else if(boxName.equals("filter") && AppSettings.filterTabEnabled) {
							if(selectedTabIndex == AppState.filterTab) {
								AppState.selectedFilter = filterMap.get(boxName);										
							}
						} else {
							box.setSelectedItem(filterMap.get(boxName));
						}
					}												
				}
			}
		}
		toolBarBuilder.updateClearFilterButton();
		// The focus target is the password field while the database is locked, otherwise the
		// search field when flag 6 is set, otherwise the main table. It is handed to
		// StartupWindowListener together with the tab index to restore.
		final JComponent focusCompo = AppSettings.hasPassword ? passwordField : restore[6] ? searchField : AppState.mainTable;
		final JTabbedPane pane = tabbedPane;
		final JToolBar bar = toolBar;
		final int index = selectedTabIndex;
		addWindowListener(new StartupWindowListener(focusCompo, pane, index, bar));
		// An empty overview table still gets a selection call, so that the state that depends on
		// it is set up.
		// A locked database shows the password pane and has no table yet.
		if(AppState.currentTab == 0 && AppState.mainTable != null && AppState.mainTable.getRowCount() == 0) {
			selectRow(0);	
		}
		// A one-shot flag. It is cleared before the edit dialog opens for the selected movie.
		if(AppState.editOnStart) {
			AppState.editOnStart = false;
			new MovieEditDialog(this, database.getMovie(null, AppState.selectedId), 0);
		}
		// The toolbar width is measured once, plus 17 and minus the configured margin. The resize
		// handler sets the toolbar height to (baseWidth / frame width) * 25 + 29 with integer
		// division, giving one more 25-pixel row per whole multiple. Example: baseWidth 1500 at
		// width 1024 gives 54, and at width 1600 gives 29.
		final int baseWidth = toolBar.getPreferredSize().width + 17 - AppSettings.toolBarMargin;
		addComponentListener(new ComponentAdapter() {
			@Override
			public final void componentResized(final ComponentEvent e) {
				toolBar.setPreferredSize(new Dimension(0,(baseWidth / mainFrame.getWidth()) * 25 + 29));
				toolBar.repaint();
				toolBar.revalidate();
				if(!AppSettings.maximized) {
					Rectangle bounds = getBounds();
					AppSettings.setWindowBounds(bounds.x + "," +bounds.y + "," + bounds.width + "," + bounds.height);
				}
				
			}
		});
		
		// Keeps AppSettings.maximized in step with the frame. When the frame returns to normal,
		// the stored bounds are applied again.
		addWindowStateListener(new WindowStateListener() {
	        public void windowStateChanged(WindowEvent arg0) {
				if(arg0.getNewState() == JFrame.MAXIMIZED_BOTH) {
					AppSettings.maximized = true;
				}
				
				if(arg0.getNewState() == JFrame.NORMAL) {
					AppSettings.maximized = false;
					String[] data = AppSettings.getWindowBounds().split(",");
					//Position und Größe nur übernehmen, wenn genau vier Werte gespeichert sind
					if(data.length == 4) {
						setBounds(new Rectangle(
							Integer.parseInt(data[0]), 
							Integer.parseInt(data[1]), 
							Integer.parseInt(data[2]), 
							Integer.parseInt(data[3])));

					}
				}

        	}
		});
		
		// The close button triggers the automatic backups. Because of DO_NOTHING_ON_CLOSE, this
		// listener does not close the frame itself.
		addWindowListener(new WindowAdapter(){
			@Override
			public final void windowClosing(final WindowEvent e){
				toolBarBuilder.runAutoBackups();
			}
		});							
		// loadingDialog is set in createTabs. It is disposed here, and only then is the update
		// check run.
		if(loadingDialog != null) {
			loadingDialog.dispose();
			init.checkForUpdates(); 	
		}
	} catch (Exception e) {
		// Any exception while building is reported as fatal with its message when there is one.
		// The method itself does not exit.
		CsvImportDialog.showFatalError("Das Programm muss beendet werden!" + (e.getMessage() == null ? "" : "\n" + e.getMessage()),
				this, "Fatal Error", e.getStackTrace());
		e.printStackTrace();
	}		
	}

	/**
	 * Built once. The header goes north, the optional detail panel east, the tabs with the
	 * navigation column in the center, and the empty bottom panel south.
	 */
	private JPanel getMainPanel() throws Exception {
		if(mainPanel == null) {
			mainPanel = new JPanel();
			mainPanel.setBackground(AppSettings.panelBackground);
			mainPanel.setLayout(new BorderLayout());
			mainPanel.add(getHeaderPanel(), BorderLayout.NORTH);
			if(AppSettings.showDetailPanel()) {
				mainPanel.add(getEastPanel(), BorderLayout.EAST);
			}
			mainPanel.add(createCenterPanel(), BorderLayout.CENTER);
			mainPanel.add(getBottomPanel(), BorderLayout.SOUTH);
		}
		return mainPanel;
	}

	/**
	 * Built once. The letter panel is added only when no password is pending; checkPassword adds
	 * it after unlocking. A hidden header label or toolbar is still built, only made invisible.
	 */
	private JPanel getHeaderPanel() {
		if(headerPanel == null) {
			headerPanel = new JPanel();
			headerPanel.setBorder(BorderFactory.createEmptyBorder());
			headerPanel.setLayout(new BorderLayout());
			headerPanel.setBackground(AppSettings.headerBackground);
			headerPanel.add(getHeaderLabel(), BorderLayout.NORTH);
			if(!AppSettings.showHeader()) {
				headerLabel.setVisible(false);
			}
			headerPanel.add(getToolBar(), BorderLayout.CENTER);
			if(!AppSettings.hasPassword) {
				headerPanel.add(createLetterPanel(), BorderLayout.SOUTH);
			}
			if(!AppSettings.showToolBar()) {
				toolBar.setVisible(false);
			}
		}
		return headerPanel;
	}

	/**
	 * The 30-pixel column on the left holds the up and down buttons and the sort scroll pane. The
	 * sort pane stays hidden until the tab change listener shows it for the cover tab.
	 */
	private JPanel createCenterPanel() throws Exception {
		final JPanel panel = new JPanel();
		panel.setBackground(AppSettings.panelBackground);
		panel.setLayout(new BorderLayout());
		//Navigations-Buttons und Sortier-Leiste links neben den Tabs
		final JPanel sidePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		sidePanel.setPreferredSize(new Dimension(30, 0));
		upButton = ButtonFactory2.createIconButton("up_arrow", AppSettings.buttonBackground);
		upButton.addActionListener(new ArrowListener());
		sidePanel.add(upButton);
		downButton = ButtonFactory2.createIconButton("down_arrow", AppSettings.buttonBackground);
		downButton.addActionListener(new ArrowListener());
		sidePanel.add(downButton);
		sortScroll = new JScrollPane(createSortPanel());
		sortScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		sortScroll.setBorder(BorderFactory.createEmptyBorder());
		// The vertical scroll bar is sized to zero so it takes none of the 30-pixel width. The
		// unit increment of 10 still lets the pane scroll.
		sortScroll.getVerticalScrollBar().setPreferredSize(new Dimension(0, 0));
		sortScroll.getVerticalScrollBar().setUnitIncrement(10);
		sortScroll.setVisible(false);
		sidePanel.add(sortScroll);
		panel.add(sidePanel, BorderLayout.WEST);
		panel.add(createTabs(), BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Created empty and hidden, with a left flow layout.
	 */
	private JPanel getBottomPanel() {
		if(bottomPanel == null) {
			bottomPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
			bottomPanel.setBackground(AppSettings.buttonBackground);
			bottomPanel.setBorder(BorderFactory.createEtchedBorder());
			bottomPanel.setVisible(false);
		}
		return bottomPanel;
	}

	/**
	 * Built once. Despite their field names, menuView holds the file menu and menuTable the edit
	 * menu. The "Ansicht" menu is assembled here. updateState later switches menuOptions,
	 * menuSettings and menuLists on and off.
	 */
	private JMenuBar createMenuBar() {
		if(menuBar == null) {
			menuBar = new JMenuBar();
			menuBar.setPreferredSize(new Dimension(25, 25));
			menuBar.setBackground(AppSettings.panelBackground);
			menuBuilder = new MenuBase(this);
			menuView = menuBuilder.createFileMenu();
			menuTable = menuBuilder.createEditMenu();
			final JMenu displayMenu = new JMenu("Ansicht");
			displayMenu.setFont(AppSettings.buttonFont);
			displayMenu.setForeground(AppSettings.buttonForeground);
			displayMenu.setBackground(AppSettings.buttonBackground);
			final JMenu tableMenu = new JMenu("Tabelle");
			tableMenu.setFont(AppSettings.buttonFont);
			tableMenu.setForeground(AppSettings.buttonForeground);
			tableMenu.setBackground(AppSettings.buttonBackground);
			tableMenu.addMenuListener(new PaletteMenuListener(menuBuilder, tableMenu));
			tableMenu.setBackground(AppSettings.panelBackground);
			tableMenu.setBorder(null);
			tableMenu.setMargin(null);
			displayMenu.add(tableMenu);
			displayMenu.add(menuBuilder.createToolbarMenu());
			displayMenu.add(menuBuilder.createHeaderMenu());
			displayMenu.addSeparator();
			// View-menu flag [1] decides whether the item for saving the current view is offered.
			if(AppSettings.getViewMenuFlags()[1]) {
				displayMenu.add(menuBuilder.createMenuItem("Aktuelle Ansicht speichern", null, AppSettings.panelBackground, "MENU_VIEW_SAVE_SETTINGS"));
			}
			displayMenu.add(menuBuilder.createMenuItem("Im Standard-Profil sichern", null, AppSettings.panelBackground, "MENU_VIEW_SAVE_STANDARD"));
			displayMenu.add(menuBuilder.createMenuItem("Standard wiederherstellen", null, AppSettings.panelBackground, "MENU_VIEW_RESTORE_STANDARD"));
			menuOptions = displayMenu;
			menuSettings = menuBuilder.createServerMenu();
			menuLists = menuBuilder.createHelpMenu();
			menuExtras = menuBuilder.createExtrasMenu();
			batchMenuItem = menuBuilder.batchProcessingItem;
			menuBar.add(menuView);
			menuBar.add(menuTable);
			menuBar.add(menuOptions);
			menuBar.add(menuSettings);
			menuBar.add(menuLists);
			menuBar.add(menuExtras);
		}
		return menuBar;
	}

	/**
	 * key is "C", "F" or "B". The text is cut to 5 characters, and the button starts selected with
	 * a lowered border when key equals cover view mode [0].
	 */
	private JToggleButton createViewButton(String key) {
		String keyText = key;
		if(keyText.length() > 5) {
			keyText = keyText.substring(0, 5);			
		}
		final JToggleButton button = new JToggleButton(keyText,AppSettings.getCoverViewSettings()[0].equals(key));
		button.setMargin(new Insets(0,0,0,0));
		button.setFont(AppSettings.buttonFont);
		button.setForeground(AppSettings.buttonForeground);
		button.setBackground(AppSettings.buttonBackground);
		button.setBorder(BorderFactory.createBevelBorder(AppSettings.getCoverViewSettings()[0].equals(key)?BevelBorder.LOWERED:BevelBorder.RAISED));
		button.setFocusPainted(false);

		// The F and B buttons are named "Cover" and the C button "Movie-Cover". The listeners
		// change the tooltip and the text only for the name "Cover".
		switch(key) {
			case "F":button.setName("Cover"); 
				if(AppSettings.getCoverViewSettings()[0].equals("C")) {
					button.setToolTipText(AppSettings.fieldLabels.get("cover_front") + "-Ansicht");
				} else {
					button.setToolTipText(AppSettings.fieldLabels.get("cover_back") + "-Ansicht");					
				}
				break;
			case "C":button.setName("Movie-Cover"); button.setToolTipText(AppSettings.fieldLabels.get("bild") + "-Ansicht");break;
			default:button.setName("Cover"); button.setToolTipText(AppSettings.fieldLabels.get("cover_front") + "-Ansicht");break;
		}
		button.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(final ItemEvent e) {
				// On deselection the border is raised again, and the "Cover" button's tooltip is
				// set from the current mode. Mode "C" leaves the tooltip as it was.
				if(e.getStateChange() == ItemEvent.DESELECTED) {
					final JToggleButton button = ((JToggleButton) e.getSource());
					button.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
					if(button.getName().equals("Cover")) {
						switch(AppSettings.getCoverViewSettings()[0]) {
							case "F":button.setToolTipText(AppSettings.fieldLabels.get("cover_front") + "-Ansicht");break;
							case "B":button.setToolTipText(AppSettings.fieldLabels.get("cover_back") + "-Ansicht");break;
						}
					}	    			
				}
			}
		});
		button.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event)    {
				final JToggleButton source = (JToggleButton) event.getSource();
				// The "Cover" button switches its text to the other side: in mode F it becomes
				// "B", and in mode B it becomes "F". Coming from mode C it keeps its text and only
				// updates the tooltip.
				if(source.getName().equals("Cover")) {
					switch(AppSettings.getCoverViewSettings()[0]) {
					case "F":source.setText("B"); source.setToolTipText("Front-Cover-Ansicht");break;
					case "B":source.setText("F"); source.setToolTipText("Back-Cover-Ansicht");break;
					default:{if(source.getText().equals("F")) {
						source.setToolTipText("Back-Cover-Ansicht"); 
					} else{
						source.setToolTipText("Front-Cover-Ansicht");
					}};break;
					}	    			

				}
				// The new mode is the clicked button's text, while the sort key and the order are
				// kept. Example: mode F, a click on the cover button sets the text and the mode to
				// "B". A click on C sets mode "C".
				AppSettings.setCoverViewSettings(source.getText(), AppSettings.getCoverViewSettings()[1], AppSettings.getCoverViewSettings()[2]);
				final Vector<Vector<String>> queryResult = DatabaseFacade.queryTable(AppSettings.getCoverColumns(), null);		
				try {
					// The cover tab sits at index 1, and it is rebuilt from a fresh query so that
					// the new mode takes effect.
					GUIMain.this.tabbedPane.setComponentAt(1, new ResultTable(GUIMain.this,queryResult).buildTable());
				} catch (final Exception e) {
					e.printStackTrace();
				}   			
			}
		});
		button.setPreferredSize(new Dimension(15,20));
		button.addMouseListener(new ButtonHoverListener());
		return button;
	}

	/**
	 * Each key cycles through ascending, descending and unsorted. Cover view setting [1] holds the
	 * sort key and [2] holds "true" when the order is descending. The tooltip names what the next
	 * click does.
	 */
	private JToggleButton createSortButton(final String key, String text) {
		String formatetText = text;
		if(formatetText.length() > 5) {
			formatetText = formatetText.substring(0, 5);			
		}
		final JToggleButton button = new JToggleButton(formatetText, AppSettings.getCoverViewSettings()[1].equals(key));
		button.setMargin(new Insets(0,0,0,0));
		button.setFont(AppSettings.buttonFont);
		button.setForeground(AppSettings.buttonForeground);
		button.setBackground(AppSettings.buttonBackground);
		button.setBorder(BorderFactory.createBevelBorder(AppSettings.getCoverViewSettings()[1].equals(key)?BevelBorder.LOWERED:BevelBorder.RAISED));
		button.setFocusPainted(false);
		button.setName(text);
		button.setToolTipText(text + (AppSettings.getCoverViewSettings()[1].equals(key)? (AppSettings.getCoverViewSettings()[2].equals("true") ? " (unsortiert)" : " (absteigend)") : " (aufsteigend)"));
		button.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(final ItemEvent e) {
				if(e.getStateChange() == ItemEvent.DESELECTED) {
					final JToggleButton button = ((JToggleButton) e.getSource());
					button.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
					button.setToolTipText(button.getName() + " (aufsteigend)");
				}
			}
		});
		button.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event)    {
				final String sortKey = AppSettings.getCoverViewSettings()[1];
				final boolean orderDesc = Boolean.parseBoolean(AppSettings.getCoverViewSettings()[2]);
				final JToggleButton source = (JToggleButton) event.getSource();
				
				// Trace: a key that is not current becomes the sort key with "false" (ascending).
				// Current with "false" becomes "true" (descending). Current with "true" clears the
				// button group and sets the key to "" (unsorted).
				if(sortKey.equals(key)) {
					if(orderDesc) {
						sortGroup.clearSelection();						
						AppSettings.setCoverViewSettings(AppSettings.getCoverViewSettings()[0],"","false");
					} else {
						AppSettings.setCoverViewSettings(AppSettings.getCoverViewSettings()[0],key,String.valueOf(!orderDesc));
						source.setToolTipText(source.getName() + " (unsortiert)");						
					}
				} else {
					AppSettings.setCoverViewSettings(AppSettings.getCoverViewSettings()[0],key,"false");
					source.setToolTipText(source.getName() + " (absteigend)");						
				}

				final Vector<Vector<String>> queryResult = DatabaseFacade.queryTable(AppSettings.getCoverColumns(), null);		
				try {
					GUIMain.this.tabbedPane.setComponentAt(1, new ResultTable(GUIMain.this,queryResult).buildTable());
				} catch (final Exception e) {
					e.printStackTrace();
				}
				((JToggleButton) event.getSource()).setSelected(false);
			}
		});
		// When the text is wider than 30 pixels, one character is removed. If that made the button
		// narrower, characters keep being removed until it fits or the text is empty. If it did
		// not, the loop is skipped. The size is then fixed at 30x27.
		int width = button.getPreferredSize().width;
		if(width > 30 &&  button.getText().length() > 0) {
			button.setText( button.getText().substring(0, button.getText().length()-1));
			if(width > button.getPreferredSize().width) {
				while(button.getPreferredSize().width > 30 && button.getText().length() > 0) {
					 button.setText( button.getText().substring(0, button.getText().length()-1));				
				}
			}
		}
		button.setPreferredSize(new Dimension(30,27));
		button.addMouseListener(new ButtonHoverListener());
		return button;
	}

	/**
	 * Rebuilds the sort box entries after index 0 and keeps sortKeys in step with them. It does
	 * nothing while AppState.liveSearchTitle is empty. Title columns appear only when their title
	 * flag is off, and id never appears.
	 */
	public final void fillSortBox() {
		if(!AppState.liveSearchTitle.isEmpty()) {
			final int DONT_CLEAR_ELEMENT = 1; 
			//Vorherige Auswahl merken und alle Einträge nach dem ersten entfernen
			final String previousValue = AppState.liveSearchTitle;
			// Entries are removed at index 1 again and again, so the first entry stays. Example: 6
			// entries give 5 removals from both sortBox and sortKeys.
			final int valuesToBeRemoved = sortBox.getItemCount() - DONT_CLEAR_ELEMENT;
			for(int count = 0; count < valuesToBeRemoved; count++) {
				sortBox.removeItemAt(DONT_CLEAR_ELEMENT);
				sortKeys.remove(DONT_CLEAR_ELEMENT);
			}
			for(int i = 0; i < AppSettings.getColumns().length; i++) {
				final String selector = AppSettings.getColumns()[i];
				if((selector.equals("titel") && !AppSettings.getTitleFlags()[0]) ||
				   (selector.equals("originaltitel") && !AppSettings.getTitleFlags()[1]) ||
				   (selector.equals("alternativtitel") && !AppSettings.getTitleFlags()[2]) || 
				   (!selector.equals("titel") &&
				    !selector.equals("originaltitel") &&
				    !selector.equals("alternativtitel") &&
				    !selector.equals("id"))) {
					// sortKeys receives the same field label as the box, so both lists hold the
					// same text at each position.
					sortBox.addItem(AppSettings.fieldLabels.get(AppSettings.getColumns()[i]));
					sortKeys.add(AppSettings.fieldLabels.get(AppSettings.getColumns()[i]));
				}
			}
			//Vorherige Auswahl wieder herstellen
			sortBox.setSelectedItem(previousValue);
		}
	}

	/**
	 * The height is 24 for the cover-button row, plus 31 per sort button, plus 4. Example: with
	 * cover buttons and 5 sort buttons it is 24+155+4=183. Without cover buttons, the cover view
	 * mode is forced to "C".
	 */
	public final JPanel createSortPanel() {
		final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,4));
		int ysize = 0;
		if(AppSettings.showCoverButtons()) {
			coverGroup = new ButtonGroup();
			final JToggleButton buttonModus = createViewButton("C");
			coverGroup.add(buttonModus);
			panel.add(buttonModus);
			final JToggleButton buttonCover = createViewButton(AppSettings.getCoverViewSettings()[0].equals("B") ? "B" : "F");
			coverGroup.add(buttonCover);
			panel.add(buttonCover);
			ysize = ysize + 24;
		}
		else {
			if(!AppSettings.getCoverViewSettings()[0].equals("C")) {
				AppSettings.setCoverViewSettings("C", AppSettings.getCoverViewSettings()[1], AppSettings.getCoverViewSettings()[2]);
			}
		}
		sortGroup = new ButtonGroup();
		// Despite their names, addSpacer and noLentAt stay true only when the table columns lack
		// "erscheinungsjahr" or "verliehen_am". Those keys then get no sort button.
		boolean addSpacer = true;
		boolean noLentAt = true;
		for(int i = 0; i < AppSettings.getColumns().length; i++) {
			if(AppSettings.getColumns()[i].equals("erscheinungsjahr"))  {
				addSpacer = false;
			}
			if(AppSettings.getColumns()[i].equals("verliehen_am"))  {
				noLentAt = false;
			}
		}
		for(final String key : AppSettings.getCoverColumns()) {
			// Image columns are skipped, and so is each title column whose title flag is set,
			// which matches fillSortBox leaving those columns out when the flag is set.
			if(key.equals("bild") ||
			   key.equals("cover_front") ||
			   key.equals("cover_back") ||
			   (AppSettings.getTitleFlags()[0] && key.equals("titel")) ||
			   (AppSettings.getTitleFlags()[1] && key.equals("originaltitel")) ||
			   (AppSettings.getTitleFlags()[2] && key.equals("alternativtitel")) ||
			   (noLentAt && key.equals("verliehen_am")) || 
			   (addSpacer && key.equals("erscheinungsjahr")) ) {continue;}
			final JToggleButton button = createSortButton(key,AppSettings.fieldLabels.get(key));
			sortGroup.add(button);
			panel.add(button);
			ysize = ysize + 31;			
		}

		panel.setPreferredSize(new Dimension(30,ysize + 4));
		return panel;
	}

	/**
	 * The "_dark" header image is used only when the configured header RGB equals that exact
	 * value. The label is created once.
	 */
	public final JLabel getHeaderLabel() {
		if(headerLabel == null) {
			final String suffix = AppSettings.backGroundColorHeaderRGB == -14211289 ? "_dark" : "";
			headerLabel = new JLabel(new ImageIcon((Image) AppSettings.getImages().get(AppSettings.headerImagePath + "header" + suffix + ".jpg")));
		}
		return headerLabel;
	}

	/**
	 * On failure the error is shown and toolBar stays null, so the next call tries to build it
	 * again.
	 */
	public final JToolBar getToolBar() {
		if(this.toolBar == null) {
			try {
				this.toolBar = toolBarBuilder.buildToolBar(this); 
			} catch (final Exception e) {
				CsvImportDialog.showFatalError(e.getMessage(), this, "Fehler", e.getStackTrace()); //$NON-NLS-2$
				e.printStackTrace();
			}
		}
		return this.toolBar;
	}

	/**
	 * A single space selects show-all. The filter is set before both buttons are repainted,
	 * because updateLetterButton compares each button with AppState.letterFilter. A letter with no
	 * matching button changes nothing.
	 */
	public final void selectLetter(final String letter) {
		if(letter.equals(" ")) {
			selectShowAll();
			return;
		}
		for(final Component component : letterButtonPanel.getComponents()) {
			if(component instanceof JButton) {
				final JButton button = ((JButton) component);
				if(button.getText().equals(letter)) {
					AppState.letterFilter = (ListFilter) button.getClientProperty("id");
					updateLetterButton(selectedLetterButton);
					updateLetterButton(button);
					selectedLetterButton = button;
					showTab(AppState.currentTab);
					return;
				}
			}
		}
	}

	/**
	 * Does nothing while the search field is empty, so the tab's row filter and the end control
	 * are left untouched.
	 */
	public final void clearLiveSearch() {
		if(!searchField.getText().equals("")) {
			searchField.setText("");
			// The cover tab has no row sorter on AppState.mainTable, so the live filter is cleared
			// only on the other tabs.
			if(AppState.currentTab != 1) {
				((TableRowSorter<?>) AppState.mainTable.getRowSorter()).setRowFilter(null);
			} 
			toolBarBuilder.setLiveSearchEndEnabled(false);  
		}
	}

	/**
	 * Combo boxes other than "ort", "filter" and "livesearch" go back to index 0. "ort" and
	 * "filter" are reset too when keepFilters is off. "livesearch" is never reset here. The search
	 * text and the letter filter are cleared afterwards.
	 */
	public final void resetSearchAndFilters() {
		for(Component component : this.toolBar.getComponents()) {
			if(component instanceof JComboBox) {
				final JComboBox box = (JComboBox) component;
				String name = box.getName();
				if((!name.equals("ort") && !name.equals("filter") && !name.equals("livesearch")) ||
				  (!AppSettings.keepFilters && !name.equals("livesearch"))) {
					box.setSelectedIndex(0);
				}
			}
		}
		clearLiveSearch();
		selectShowAll();
	}

	/**
	 * Does nothing when the letter bar is disabled or show-all is already active, so the current
	 * tab is not rebuilt without need.
	 */
	private void selectShowAll() {
		if(AppSettings.letterBarEnabled && !(AppState.letterFilter == ListFilter.SHOW_ALL)) {
			AppState.letterFilter = ListFilter.SHOW_ALL;
			updateLetterButton(selectedLetterButton);
			selectedLetterButton = showAllButton;
			updateLetterButton(showAllButton);
			showTab(AppState.currentTab);

		}
	}

	/**
	 * The button is dark with white text when its "id" equals AppState.letterFilter, otherwise
	 * light with black text. Mouse events call this too, so hovering does not change a button's
	 * look. Each call also refreshes the clear-filter button.
	 */
	private void updateLetterButton(final Component source) {
		if(((JButton) source).getClientProperty("id").equals(AppState.letterFilter)) {
			((JButton) source).setBackground(darkColor);
			((JButton) source).setForeground(whiteColor);
		} else {
			((JButton) source).setBackground(lightColor);
			((JButton) source).setForeground(blackColor);
		}
		toolBarBuilder.updateClearFilterButton();
	}

	/**
	 * Letter-bar settings: [1] enabled, [4] status label width (0 hides the label), [5] show-all
	 * button width (0 means measured), [6] gap between buttons, [7] letter button width (0 means
	 * measured). Built once.
	 */
	private JPanel createLetterPanel() {
		if(letterPanelHolder == null) {
			final String[] data = AppSettings.getLetterBarSettings();
			AppSettings.letterBarEnabled = Boolean.valueOf(data[1]);
			letterPanelHolder = new JPanel(new FlowLayout(FlowLayout.LEFT,0,3));
			// An unshown JLabel in the tab font measures each button text when the width is left
			// at 0.
			JLabel letter = new JLabel();	            		
			letter.setFont(AppSettings.tabFont);
			JPanel letterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
	    	ButtonFactory2 buttonBuilder = new ButtonFactory2();
	    	// statusLabel is created even when it is not added, so updateStatusLabel can set its
	    	// text either way.
	    	statusLabel = new JLabel();
	    	statusLabel.setPreferredSize(new Dimension(Integer.parseInt(data[4]), 20));
	    	statusLabel.setFont(AppSettings.statusFont);
	    	statusLabel.setForeground(AppSettings.statusForeground);

	    	if(!data[4].equals("0")) {
	    		letterPanel.add(CsvImportDialog.createSpacer(30, 20));
	    		letterPanel.add(statusLabel);
	    	}

			letterButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,Integer.parseInt(data[6]),1));
			//A-Z Buttons
			if(AppSettings.letterBarEnabled) {
				for(final ListFilter f : ListFilter.allFilters()) {
					final JButton button;
					if(ListFilter.SHOW_ALL == f) {
						letter.setText("Alles anzeigen");
						int width;
						boolean defaultSize = data[5].equals("0");
						if(defaultSize) {
							// A measured show-all text narrower than 91 pixels gives 96, otherwise
							// the text width plus 5.
							width = letter.getPreferredSize().width < 91 ? 96 : letter.getPreferredSize().width + 5;
						} else {
							width = Integer.parseInt(data[5]);	    					
						}

						button = buttonBuilder.createButton(
								new String(f.getLabel()), 
								width,
								18, null, true);
						button.setBackground(darkColor);
						button.setForeground(whiteColor);
						showAllButton = button;
						selectedLetterButton = button;
					} else {
						letter.setText(f.getLabel());
						int width;
						boolean defaultSize = data[7].equals("0");
						if(defaultSize) {
							// A letter narrower than 13 pixels gives 18, otherwise its width plus
							// 5. Example: 10 gives 18, and 20 gives 25.
							width = (letter.getPreferredSize().width < 13 ? 18 : letter.getPreferredSize().width + 5);
						} else {
							width = Integer.parseInt(data[7]);	    					
						}
						button = buttonBuilder.createButton(
								f.getLabel(), 
								width,
								18, null, true);
					}
					button.putClientProperty("id", f);
					updateLetterButton(button);
					button.addMouseListener(new MouseAdapter() {
						@Override
						public final void mouseClicked(final MouseEvent event) {
							updateLetterButton(event.getComponent());
						}

						@Override
						public final void mouseEntered(final MouseEvent event) {
							updateLetterButton(event.getComponent());
						}

						@Override
						public final void mouseExited(final MouseEvent event) {
							updateLetterButton(event.getComponent());
						}

						// The filter changes on mouse release. The current tab is rebuilt, then
						// focus goes to the cover grid inside the selected tab on tab 1, or to
						// AppState.mainTable on the other tabs.
						@Override
						public final void mouseReleased(final MouseEvent event) {
							AppState.letterFilter = (ListFilter) ((JButton) event.getComponent()).getClientProperty("id");
							updateLetterButton(selectedLetterButton);
							selectedLetterButton = (JButton) event.getComponent();
							updateLetterButton(event.getComponent());
							showTab(AppState.currentTab);
							if(AppState.currentTab == 1) {
								((JTable) ((JScrollPane) tabbedPane.getSelectedComponent()).getViewport()
										.getComponent(0)).requestFocus();
								return;
							}
							AppState.mainTable.requestFocus();
						}
					});
					letterButtonPanel.add(button);

				}
					letterPanel.add(letterButtonPanel);
			}
			letterPanelHolder.add(letterPanel);
		}
		return letterPanelHolder;
	}

	/**
	 * The label depends on the letter filter and on the tab. Tabs from 5 upward take their wording
	 * from AppState.currentTabName. Zero rows also clear the detail panel.
	 */
	public final void updateStatusLabel() {
		String state_label = "";
		if(AppState.letterFilter != ListFilter.SHOW_ALL) {
			state_label = "Registeranzahl";
		} else if(AppState.currentTab < 5) {
			state_label = "Gesamtanzahl";
		} else {
			switch(AppState.currentTabName) {
				case "Suche":state_label = "Suchergebnis"; break;
				case "Filmverleih":state_label = "Verleihanzahl"; break;                
				case "Statistik":state_label = "Statistikergebnis"; break;                
				case "Filter":state_label = AppSettings.fieldLabels.get("filter") + "-Ergebnis";  break;
				case "Lagerort":state_label = AppSettings.fieldLabels.get("ort") + "-Ergebnis";  break;
			}
		}
		// JTable.getRowCount gives the rows in view, so a live search filter reduces the count.
		// Example: 1234 rows read "1,234 Filme" in an English locale, because %,d uses the default
		// locale's grouping. One row reads "ein Film".
		int filmCount = AppState.mainTable.getRowCount();
		if(filmCount == 0) {
			// Zero rows pass false to updateState, which switches off the movie actions and some
			// menus.
			updateState(false,filmCount);
			statusLabel.setText(state_label + ": keine Filme");
			if(AppSettings.showDetailPanel()) {
				getEastPanel().removeAll();
				getEastPanel().repaint(); 
			}
		} else {
			updateState(true,filmCount);
			statusLabel.setText(state_label + ": " + (filmCount == 1 ? "ein Film" : String.format("%,d", filmCount) + " Filme"));
		}
	}

	/**
	 * The typed password is accepted when its encoded form matches either the global protection
	 * value or the stored password of the active database. On success the letter panel is created
	 * and added, and showTab(0) replaces the password pane with the overview. A wrong password
	 * shows a message and returns focus to the field.
	 */
	public final void checkPassword() {
		if(AppSettings.hasPassword) {
			String password = String.valueOf(passwordField.getPassword());
			//DB-Passwort oder Benutzer-Passwort zulassen
			if(!AppSettings.databaseProtection.equals(AppUtils.encode(password)) && !AppSettings.getDatabasePassword(AppSettings.activeDatabase).equals(AppUtils.encode(password))) {
				CsvImportDialog.showErrorMessage("Das eingegebene Passwort stimmt nicht mit dem Datenbank-Passwort überein!", "Passwort ist nicht korrekt");
				passwordField.requestFocus();
				return;
			}
			AppSettings.locked = false;
			headerPanel.add(createLetterPanel(), BorderLayout.SOUTH);
			showTab(0);
			selectRow(0);
		}
	}

	/**
	 * With fixed columns, the frozen-column table becomes AppState.mainTable and the scrolling one is
	 * kept as secondTable. Later calls rely on this swap.
	 */
	private void swapTable(final JScrollPane table) {
		// Without frozen columns AppState.mainTable is left as it is and splitView is not changed.
		if(AppState.splitColumnCount > 0) {
			AppState.secondTable = AppState.mainTable;
			AppState.mainTable = new FixedColumnHeader(this, table).getFixedColumnTable();
			AppState.splitView = true;
		}
	}

	/**
	 * Queries every movie with the configured columns and no condition.
	 */
	private JScrollPane createOverviewPane() throws Exception {
		final JScrollPane table = new JScrollPane();
		final Vector<Vector<String>> queryResult = DatabaseFacade.queryTable(AppSettings.getColumns(), null);		
		table.setViewportView(new MovieSaver(this, queryResult).buildTable());
		swapTable(table);
		return table;
	}

	/**
	 * ranking is "ofdb", "imdb" or "self" and picks the ranking columns. No swapTable call is
	 * made, so frozen columns are not applied here.
	 */
	private JScrollPane createRankingPane(final String ranking) throws Exception {
		final JScrollPane table = new JScrollPane();
		final Vector<Vector<String>> queryResult = DatabaseFacade.queryTable(AppSettings.getRankingColumns(ranking), null);		
		table.setViewportView(new RankingView(this, queryResult,ranking).buildTable());
		return table;
	}

	/**
	 * Builds AppState.lentMovies from the movies whose lending date is not empty, mapping each id
	 * to "date##recipient". Example: id 7 lent to X on date d gives 7 mapped to "d##X". The tab is
	 * then added or removed so that it appears only while the map has entries.
	 */
	public final void loadLentTab() {
		final Vector<Vector<String>> queryResult = DatabaseFacade.queryTable(new String[] {"id","verliehen_am","verliehen_an"}, " verliehen_am <> ''");
		AppState.lentMovies = new HashMap<Integer, String>();
		for(int i=0;i<queryResult.size(); i++) {
			AppState.lentMovies.put(Integer.parseInt(queryResult.get(i).get(0).toString()), queryResult.get(i).get(1) + "##" + queryResult.get(i).get(2).toString());
		}
		final JTabbedPane tab = this.tabbedPane;
		if(AppState.lentMovies.size() == 0 && lentTabAdded) {
			// Tab 0 is selected first when the lent tab is showing, so that removing it does not
			// leave its index selected.
			if(tab.getSelectedIndex() == AppState.lentTab) {
				tab.setSelectedIndex(0);
			}
			tab.removeTabAt(AppState.lentTab);
			lentTabAdded = false;
		} else if(AppState.lentMovies.size() > 0 && !lentTabAdded) {
			// The lent tab is inserted at lentTab when tabs already exist at or beyond that index,
			// otherwise it is appended.
			if(tab.getTabCount() > AppState.lentTab) {
				tab.insertTab(Messages.get("TABPANE.LENT_TO.TITLE"), new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadTabs + "verleihtab.gif")), new JScrollPane(), Messages.get("TABPANE.LENT_TO.TIP"), AppState.lentTab);
			} else {
				this.tabbedPane.addTab(Messages.get("TABPANE.LENT_TO.TITLE"), new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadTabs + "verleihtab.gif")), new JScrollPane(), Messages.get("TABPANE.LENT_TO.TIP"));		
			}
			lentTabAdded = true;
		}
	}

	/**
	 * The key "<label>" queries every movie, and "<Kein Wert>" queries an empty location. With an
	 * empty locationSearchMode the match is lowercase equality, otherwise a LIKE substring match.
	 * Single quotes are doubled. Example: key "Shelf 'A'" gives LCASE(ort) like '%shelf ''a''%'.
	 */
	private JScrollPane createLocationPane(final String key)
	throws Exception {
		JScrollPane table = new JScrollPane();
		Vector<Vector<String>> queryResult = null;
		if(AppSettings.locationSearchMode.equals("")) {
			queryResult =
			    DatabaseFacade.queryTable(AppSettings.getColumns(),
						      key.equals("<" + AppSettings.fieldLabels.get("ort") + ">") ? null : 
							  "LCASE(ort) = '" + 
							  (key.equals("<Kein Wert>") ? "" : key.toLowerCase().replace("'", "''")) + "'");
		} else {
			queryResult = DatabaseFacade.queryTable(AppSettings.getColumns(), 
					key.equals("<" + AppSettings.fieldLabels.get("ort") + ">") ? null : 
						key.equals("<Kein Wert>") ? "ort = ''" : "LCASE(ort) like " + "'%" +
								  key.toLowerCase().replace("'", "''") + "%'");		
		}
		table.setViewportView(new LocationTable(this, queryResult).buildTable());
		JTable loc = AppState.mainTable;
		swapTable(table);
		return table;
	}

	/**
	 * Like createLocationPane, but the value is compared exactly, with no lowercasing and no LIKE.
	 */
	private JScrollPane createFilterPane(final String key)
			throws Exception {
		final JScrollPane table = new JScrollPane();
		final Vector<Vector<String>> queryResult = DatabaseFacade.queryTable(AppSettings.getColumns(), key.equals(
				"<" + AppSettings.fieldLabels.get("filter") + ">") ? null : ("filter = '"
						+ (key.equals("<Kein Wert>") ? "" : key.replace("'", "''")) + "'"));
		table.setViewportView(new FilterTable(this, queryResult).buildTable());
		JTable loc = AppState.mainTable;
		swapTable(table);
		return table;
	}

	/**
	 * The search starts at lentTab, so fixed tabs and the location and filter tabs are never
	 * matched. An existing "Suche" tab is reused and renamed. When it is already current it is
	 * rebuilt directly, because selecting the same index again fires no change event. Otherwise
	 * the selection change runs showTab through the listener.
	 */
	public final void openSearchTab(final String searchTabName,
			final String searchSql) {
		clearLiveSearch();
		searchText = searchSql;                        
        final JTabbedPane pane = tabbedPane; 
		int index = -1;
        for(int i = AppState.lentTab; i < pane.getTabCount(); i++) {
			if(pane.getTitleAt(i).startsWith("Suche")) {
				index = i;
				break;
			}
		}
		if (index > 0) {
			searchTabIndex = index;
			pane.setTitleAt(index, searchTabName);
			if(AppState.currentTab == index) {
                showTab(index);			
			} else {
			   pane.setSelectedIndex(index);				
			}
		} else {
			// A new tab goes to the end, at the current component count. Selecting it fires the
			// change listener, which builds its table.
			searchTabIndex = pane.getComponentCount();
			pane.addTab(searchTabName, new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadTabs + "suchepane.gif")), new JScrollPane(), "Suchergebnis");			
			pane.setSelectedIndex(searchTabIndex);
		}

	}

	/**
	 * Works like openSearchTab, with the "Statistik" title prefix, statisticsTabIndex and
	 * statisticsTitle.
	 */
	public final void openStatisticsTab(final String searchTabName,
			final String searchSql) {
		clearLiveSearch();
        statisticsTitle = searchSql;                        
        final JTabbedPane pane = tabbedPane; 
		int index = -1;
        for(int i = AppState.lentTab; i < pane.getTabCount(); i++) {
			if(pane.getTitleAt(i).startsWith("Statistik")) {
				index = i;
				break;
			}
		}
		if (index > 0) {
			statisticsTabIndex = index;
			pane.setTitleAt(index, searchTabName);
			if(AppState.currentTab == index) {
                showTab(index);			
			} else {
			   pane.setSelectedIndex(index);				
			}
		} else {
			statisticsTabIndex = pane.getComponentCount();
			pane.addTab(searchTabName, new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadTabs + "statepane.gif")), new JScrollPane(), "Statitikergebnis");			
			pane.setSelectedIndex(statisticsTabIndex);
		}

	}

	/**
	 * identity is a movie id, not a row. On the cover tab the tab is rebuilt. Otherwise column 0
	 * is scanned for the id, and row 0 is used when it is missing. Example: ids 5, 9, 12 and
	 * identity 9 select row 1, while identity 4 selects row 0.
	 */
	public final void selectRow(final int identity) {
		AppState.selectedId = identity;
		if(AppState.currentTab == 1) {
			showTab(1);	
		}
		else {
			int rownumber = 0;
			final int rows = AppState.mainTable.getRowCount();
			for(int i = 0; i < rows; i++) {
				final int id = Integer.valueOf(AppState.mainTable.getValueAt(i, 0).toString()).intValue();
				if (id == AppState.selectedId) {
					rownumber = i;
					break;
				}
			}
			AppState.mainTable.changeSelection(rownumber, 0,false, false);
			AppState.mainTable.getTableHeader().repaint();
			AppState.mainTable.repaint();
			// With a split view both tables are repainted, so the frozen and the scrolling parts
			// show the same selection.
			if(AppState.splitView) {
				AppState.secondTable.getTableHeader().repaint();
				AppState.secondTable.repaint();
			}

		}
	}

	/**
	 * Indices 0 to 4 rebuild the fixed tabs. Higher indices are dispatched by the first five
	 * characters of the title: "Filmv" for the lent tab, "Suche", "Stati", and otherwise by the
	 * location or filter label prefix. Afterwards the live search is applied again, the row is
	 * reselected and the status label is updated.
	 */
	public final void showTab(final int index) {
		try {
			switch(index) {
				case 0:
					tabbedPane.setComponentAt(0, createOverviewPane());
					break;
				case 1: 
					final Vector<Vector<String>> queryResult = DatabaseFacade.queryTable(AppSettings.getCoverColumns(), null);		
					tabbedPane.setComponentAt(1, new ResultTable(this,queryResult).buildTable());
					break;
				case 2:
					tabbedPane.setComponentAt(2, createRankingPane("ofdb"));
					break;
				case 3:
					tabbedPane.setComponentAt(3, createRankingPane("imdb"));
					break;
				case 4:
					tabbedPane.setComponentAt(4, createRankingPane("self"));
					break;
				default: 
				final String indexTitle = this.tabbedPane.getTitleAt(index);
				switch (indexTitle.substring(0, 5)) {
				case "Filmv": //Filmverleih
					try {
						final JTabbedPane tab = this.tabbedPane;
						final JScrollPane table = new JScrollPane();
						final Vector<Vector<String>> queryResult2 = DatabaseFacade.queryTable(AppSettings.getColumns(), 
								" verliehen_am <> ''");	
						table.setViewportView(new LentTable(this,queryResult2).buildTable());
						JTable loc = AppState.mainTable;
						swapTable(table);
						// The lent table replaces the tab at lentTab when that tab carries the
						// lent title. Otherwise it is inserted there, or appended when there are
						// no tabs that far.
						if(tab.getTabCount() > AppState.lentTab) {
							if(tab.getTitleAt(AppState.lentTab).equals(Messages.get("TABPANE.LENT_TO.TITLE"))) {
								this.tabbedPane.setComponentAt(AppState.lentTab, table);
							} else {
								tab.insertTab(Messages.get("TABPANE.LENT_TO.TITLE"), new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadTabs + "verleihtab.gif")), table, Messages.get("TABPANE.LENT_TO.TIP"), AppState.lentTab);
							}
						} else {
							this.tabbedPane.addTab(Messages.get("TABPANE.LENT_TO.TITLE"), new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadTabs + "verleihtab.gif")), table, Messages.get("TABPANE.LENT_TO.TIP"));		
						}
					} catch (final Exception e) {
						e.printStackTrace();                                        
					}
					break;
					case "Suche"://Suchergebnisse
						final boolean multiSearch = indexTitle.startsWith("Suche mehrfache");
						try {
							final JScrollPane table = new JScrollPane();
							final Vector<Vector<String>> queryResult3 = DatabaseFacade.queryAcrossDatabases(AppSettings.getColumns(), searchText);		
							table.setViewportView(new SearchView(this, queryResult3, searchTabIndex, multiSearch).buildTable());
							JTable loc = AppState.mainTable;
							swapTable(table);
							this.tabbedPane.setComponentAt(searchTabIndex, table);
						} catch (final Exception e) {
							e.printStackTrace();                                        
						}
						break;
					case "Stati"://Statistik
						try {
							final JScrollPane table = new JScrollPane();
							final Vector<Vector<String>> queryResult3 = DatabaseFacade.queryTable(AppSettings.getColumns(), statisticsTitle);		
							table.setViewportView(new StatisticsTable(this, queryResult3, statisticsTabIndex).buildTable());
							JTable loc = AppState.mainTable;
							swapTable(table);
							this.tabbedPane.setComponentAt(statisticsTabIndex, table);
						} catch (final Exception e) {
							e.printStackTrace();                                        
						}
						break;
					default:
						if (indexTitle.startsWith(AppSettings.fieldLabels.get("ort"))) {
							if(AppState.selectedLocation != null) {
								final JScrollPane table = createLocationPane(AppState.selectedLocation); 
								this.tabbedPane.setComponentAt(index, table);
							} else {
								final JScrollPane table = createLocationPane(AppSettings.getLocations()[0]); 
								this.tabbedPane.setComponentAt(index, table);
							}
							// The title is rewritten as "label: value". It still starts with the
							// location label, so the next showTab dispatches here again.
							this.tabbedPane.setTitleAt(AppState.locationTab, AppSettings.fieldLabels.get("ort") + ": " +  AppState.selectedLocation);
						} else if (indexTitle.startsWith(AppSettings.fieldLabels.get("filter"))) {
							if(AppState.selectedFilter != null) {
								final JScrollPane table = createFilterPane(AppState.selectedFilter); 
								this.tabbedPane.setComponentAt(index, table);
							} else {
								final JScrollPane table = createFilterPane(AppSettings.getFilters()[0]); 
								this.tabbedPane.setComponentAt(index, table);
							}
							// The same title rule as for the location tab keeps the filter prefix
							// match working.
							this.tabbedPane.setTitleAt(AppState.filterTab, AppSettings.fieldLabels.get("filter") + ": " + AppState.selectedFilter);
						}
				}
			}
			// A freshly built table has no row filter, so a live search still in the field is
			// applied to it again.
			if(!searchField.getText().equals("")) {
				CsvImportDialog.applyFilter(searchField.getText(), this);
			}
			// The cover tab is skipped, because selectRow there would rebuild the tab once more. A
			// selected id of 0 falls back to id 1, and to row 0 when no such id exists.
			if(AppState.currentTab != 1) {
				selectRow(AppState.selectedId > 0 ? AppState.selectedId : 1);	
			}
			updateStatusLabel();  
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	/**
	 * Built once. The order in which tabs are added fixes the indices the rest of the class relies
	 * on, and the loading dialog advances one step per fixed tab.
	 */
	public final JTabbedPane createTabs() throws Exception {
		if(tabbedPane == null) {
			loadingDialog = new LoadingWindow();
			loadingDialog.setMaximum(5);
			loadingDialog.requestFocus();
			tabbedPane = new RoundedTabbedPane(11, 11, 12, 5);
			final RoundedTabbedPane pane = (RoundedTabbedPane) tabbedPane;
			pane.setFocusable(false);
			pane.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
			pane.setFont(AppSettings.tabFont);
			pane.setForeground(AppSettings.tabForeground);
			
			if(AppSettings.hasPassword) {
				pane.addTab("Übersicht", new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadTabs + "overview.gif")), createPasswordPane(GUIMain.this), "Übersicht");
				AppState.selectedId = 0; // the locked start shows no movie, as the cold start does
			} else {
				pane.addTab("Übersicht", new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadTabs + "overview.gif")), createOverviewPane(),
						"Übersicht");
				// The first overview table gets a selection before any restore step runs.
				if(AppState.selectedId > 0) {
					selectRow(AppState.selectedId);							
				} else {
					AppState.mainTable.changeSelection(0, 0, false, false);
				}
			}
			loadingDialog.setProgress(1);
			pane.addTab(Messages.get("TABPANE.COVER.TITLE"), new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadTabs + "covertab.gif")), new JScrollPane(), Messages.get("TABPANE.COVER.TIP"));
			loadingDialog.setProgress(2);
			pane.addTab(Messages.get("TABPANE.RANKING.OFDB.TITLE"), new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadTabs + "ofdbtab.gif")), new JScrollPane(), Messages.get("TABPANE.RANKING.OFDB.TIP"));
			loadingDialog.setProgress(3);
			pane.addTab(Messages.get("TABPANE.RANKING.IMDB.TITLE"), new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadTabs + "imdbtab.gif")), new JScrollPane(), Messages.get("TABPANE.RANKING.IMDB.TIP"));
			loadingDialog.setProgress(4);
			pane.addTab(Messages.get("TABPANE.RANKING.OWN.TITLE"), new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadTabs + "selftab.gif")), new JScrollPane(),
					Messages.get("TABPANE.RANKING.OWN.TIP"));
			loadingDialog.setProgress(5);
			// The code compares locationTab and filterTab with -1 as the value for an absent tab.
			// Example: both enabled give location 5, filter 6 and lent 7. Only the filter tab
			// enabled gives filter 5 and lent 6.
			if (AppSettings.locationTabEnabled) {
				AppState.locationTab = 5;
				pane.addTab(AppSettings.fieldLabels.get("ort") + ": <" + AppSettings.fieldLabels.get("ort") + ">", new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadTabs + "lagerorttab.gif")),
						new JScrollPane(), AppSettings.fieldLabels.get("ort") + "-Ergebnis");
			}
	
			if (AppSettings.filterTabEnabled) {
				AppState.filterTab = AppState.locationTab == -1 ? 5 : 6;
				pane.addTab(AppSettings.fieldLabels.get("filter") + ": <"+ AppSettings.fieldLabels.get("filter") + ">", new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadTabs + "filtertab.gif")),
						new JScrollPane(), AppSettings.fieldLabels.get("filter") + "-Ergebnis");
			}
	
			AppState.lentTab = AppState.locationTab == -1 && AppState.filterTab == -1 ? 5 : AppState.locationTab >= 0 && AppState.filterTab >= 0 ? 7 : 6; 
	
			// Runs after lentTab is known, because it inserts or appends the lent tab at that
			// index.
			loadLentTab();
		
			// Event listener for the tab change
			pane.getModel().addChangeListener(new ChangeListener() {
				@Override
				public final void stateChanged(final ChangeEvent e) {
					final DefaultSingleSelectionModel tabs = (DefaultSingleSelectionModel) e.getSource();
					showTab(tabs.getSelectedIndex());
					sortScroll.setVisible(AppState.currentTab == 1);
				}
			});
		}
		tabbedPane.addComponentListener(new ComponentAdapter() {
			@Override
			public final void componentResized(final ComponentEvent e) {
				// Above 40 pixels the stored table height becomes the pane height minus 25 and the
				// sort column gets the height minus 40. Example: 640 gives 615 and 600. Building a
				// DetailView for the selected movie refreshes the detail panel.
				if(e.getComponent().getHeight() > 40) {
					AppSettings.setTableHeight(e.getComponent().getHeight() - 25);
					sortScroll.setPreferredSize(new Dimension(30,e.getComponent().getHeight() - 40));
					sortScroll.revalidate();
					@SuppressWarnings("unused")
					DetailView detail = new DetailView(database.getMovie(null, AppState.selectedId),GUIMain.this);
				}
			}
		});
		return tabbedPane;
	}

	/**
	 * Echo character 0 lets the gray hint text "Passwort eingeben" show in clear text. On focus
	 * the hint is cleared and the normal echo character is restored. On leaving an empty field the
	 * hint returns. The open button is enabled on each key release while the field is not empty.
	 */
	private JScrollPane createPasswordPane(GUIMain gui) {
		final JScrollPane scroll = new JScrollPane();
		final JPanel panel = new JPanel(new GridBagLayout());        	
		JPanel pane = new JPanel(new FlowLayout(FlowLayout.LEFT,20,20));
		pane.setPreferredSize(new Dimension(445, 240));
		pane.setBackground(Color.blue);
		panel.add(pane,new GridBagConstraints());
		final JTextField field = new JTextField(AppSettings.activeDatabase);
		field.setHorizontalAlignment(JTextField.CENTER);
		field.setEditable(false);
		field.setFont(AppSettings.inputFont);
		field.setForeground(AppSettings.inputForeground);
		field.setPreferredSize(new Dimension(405,40));
		field.setCaretPosition(0);                
		JPanel dbPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		dbPanel.add(field);
		pane.add(dbPanel);
		
		final JPanel textPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		JLabel textLabel = new JLabel("Bitte das Passwort für die obige DB eingeben:");
		textLabel.setFont(AppSettings.inputFont);
		textLabel.setForeground(Color.white);
		textLabel.setOpaque(true);
		textLabel.setBackground(Color.blue);
		textPanel.add(textLabel);
		pane.add(textPanel);
		
		final JButton dbOpenButton = new JButton("Datenbank öffnen"); 
		passwordField = new JPasswordField();
		passwordField.setFont(AppSettings.inputFont);
		passwordField.setPreferredSize(new Dimension(404,40));
		passwordField.setCaretPosition(0);                
		passwordField.setEchoChar((char) 0);
		passwordField.setText("Passwort eingeben");
		passwordField.setHorizontalAlignment(JPasswordField.CENTER);
		passwordField.setForeground(Color.gray);
		passwordField.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(final FocusEvent e) {
				if(String.valueOf(passwordField.getPassword()).equals("")) {
		        	   passwordField.setEchoChar((char) 0);
				       passwordField.setText("Passwort eingeben");
				       passwordField.setForeground(Color.gray);

	            }
			}
            @Override
            public void focusGained(final FocusEvent e) {
            	if("Passwort eingeben".equals(String.valueOf(passwordField.getPassword()))) {
            		passwordField.setEchoChar((Character) UIManager.get("PasswordField.echoChar"));
            		passwordField.setText("");            		
            		passwordField.setForeground(AppSettings.inputForeground);
            	}
            }
        });
		//Listener auch für Enter-Eingabe, nicht nur für Klick auf den Öffnen-Button
		passwordField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(final KeyEvent e) {
				// Enter is caught in keyTyped, so pressing it checks the password without a click
				// on the button.
				if (e.getKeyChar() == KeyEvent.VK_ENTER){
					gui.checkPassword();   	
				}
		    }
			@Override
		    public void keyReleased(final KeyEvent e) {
		    	dbOpenButton.setEnabled(((JPasswordField)e.getSource()).getPassword().length > 0);
		    };			
		});
		pane.add(passwordField);
		dbOpenButton.setBackground(AppSettings.buttonBackground);
		dbOpenButton.setFont(AppSettings.inputFont);   	
		dbOpenButton.setForeground(AppSettings.inputForeground);
		dbOpenButton.setFocusPainted(false);
		dbOpenButton.setPreferredSize(new Dimension(405,40));
		dbOpenButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
		dbOpenButton.setMargin(new Insets(0,0,0,0));
		dbOpenButton.setEnabled(false);
		dbOpenButton.setBorder(BorderFactory.createLineBorder(AppSettings.buttonBorderColor));
		dbOpenButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(final MouseEvent event) {
				JButton button = (JButton) event.getSource();
				if(button.isEnabled()) {
					button.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					button.setEnabled(false);
					gui.checkPassword();					
				}    			
			}
			
			@Override
			public void mouseClicked(final MouseEvent event) {
				JButton button = (JButton) event.getSource();
				if(button.isEnabled()) {
					button.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					button.setEnabled(false);
					gui.checkPassword();
				}
			}
	    });
		JPanel butPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		butPanel.add(dbOpenButton);
		pane.add(butPanel);
		scroll.setViewportView(panel);
		return scroll;
	}
	
	/**
	 * Constructing the DetailView is the refresh, and the instance is not kept.
	 */
	public final void refreshSelection() {
		new DetailView(database.getMovie(null, AppState.selectedId), this);
	}
	

	/**
	 * Returns null while the detail panel is switched off. updateStatusLabel checks
	 * showDetailPanel before it uses the panel.
	 */
	public final JPanel getEastPanel() {
		if (eastPanel == null) {
			if(AppSettings.showDetailPanel()) {
				eastPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,0,5));
				eastPanel.setPreferredSize(new Dimension(AppSettings.detailPanelWidth + 30 , 70));
				eastPanel.setBorder(BorderFactory.createEtchedBorder(null,AppSettings.borderHighlight));
				eastPanel.setBackground(AppSettings.panelBackground);
			}
		}
		return eastPanel;
	}

	public final void setControlsEnabled(final boolean enabled) {
		toolBarBuilder.setAddMovieEnabled(enabled);
		batchMenuItem.setEnabled(enabled);
	}

	/**
	 * Range mode is on when searchResults equals the value of getIdByKey(null) or is -1, and the
	 * batch button icons follow it. With that value at 0, or while locked, all tabs but the
	 * overview are disabled, trailing search and statistics tabs are removed, the combos and the
	 * search field are locked, and filmsFound is forced to false.
	 */
	public final void updateState(boolean filmsFound, final int searchResults) {
		int mCount = database.getIdByKey(null);
		if(searchResults == mCount || searchResults == -1) {
			AppState.rangeMode = true;
			toolBarBuilder.batchButton.setIcon(new ImageIcon((Image) AppSettings.getImages().get(AppSettings.toolBarIconPath + "stapelverarbeitung.png")));
			toolBarBuilder.batchButton.setRolloverIcon(new ImageIcon((Image) AppSettings.getImages().get(AppSettings.toolBarIconPath + "stapelverarbeitung_over.png")));
			AppUtils.setToolTip(toolBarBuilder.batchButton,"Stapelverarbeitung anzeigen");
		} else {
			AppState.rangeMode  = false;		
			toolBarBuilder.batchButton.setIcon(new ImageIcon((Image) AppSettings.getImages().get(AppSettings.toolBarIconPath + "stapelverarbeitung_selected.png")));
			toolBarBuilder.batchButton.setRolloverIcon(new ImageIcon((Image) AppSettings.getImages().get(AppSettings.toolBarIconPath + "stapelverarbeitung_selected_over.png")));
			AppUtils.setToolTip(toolBarBuilder.batchButton,"Stapelverarbeitung vorselektiert anzeigen");
			
		}
		
		if(mCount == 0 || AppSettings.locked) {
			filmsFound = false;
			for(int i = 1; i < tabbedPane.getComponentCount(); i++) {
				tabbedPane.setEnabledAt(i, false);			
			}
			if(tabbedPane.getSelectedIndex() > 0) {
				tabbedPane.setSelectedIndex(0);			
			}
			// Tabs are removed from the end backwards and the loop stops at the first other title.
			// Example: lent, "Suche x", "Statistik y" loses the last two and keeps lent.
			int tabs = tabbedPane.getComponentCount() - 1;
			for(int i = tabs; i > 0; i--) {
				if(tabbedPane.getTitleAt(i).startsWith("Suche") ||
				   tabbedPane.getTitleAt(i).startsWith("Statistik")) {
					tabbedPane.removeTabAt(i);
				} else {
					break;
				}
			}
			for(Component component : this.toolBar.getComponents()) {
				if(component instanceof JComboBox) {
					final JComboBox box = (JComboBox) component;
					box.setEnabled(false);					
				}
			}
			searchField.setEditable(false);
			updateNavButtons(0,0);
		}
		
		toolBarBuilder.setMovieButtonsEnabled(filmsFound);
		if(filmsFound) {
			menuOptions.setEnabled(true); 
			menuSettings.setEnabled(true);
			menuLists.setEnabled(true);
			menuBuilder.setMovieActionsEnabled(true);
			// Tabs are enabled again only when tab 1 is disabled, which is the state the locked
			// branch leaves behind.
			if(!tabbedPane.isEnabledAt(1)) {
				for(int i = 1; i < tabbedPane.getComponentCount(); i++) {
					tabbedPane.setEnabledAt(i, true);					
				}
			}
			for(Component component : this.toolBar.getComponents()) {
				if(component instanceof JComboBox) {
					final JComboBox box = (JComboBox) component;
					box.setEnabled(true);					
				}
			}
			searchField.setEditable(true);
		} else {
			menuOptions.setEnabled(false);
			menuSettings.setEnabled(false);
			menuLists.setEnabled(false);
			menuBuilder.setMovieActionsEnabled(false);
		}		
	}

	/**
	 * "eg" or "-eg", with online features on, opens only the episode guide and no main window.
	 * "offline" or "-offline" turns off the connection check and the online features before the
	 * window is built. Other arguments are ignored.
	 */
	public static void main(final String[] args) {
		GUIMain mymed = null;
		if(args.length > 0) {
			if(AppSettings.onlineFeatures && (args[0].equals("eg") || args[0].equals("-eg"))) {
				@SuppressWarnings("unused")
				AppStartup init = new AppStartup();
				@SuppressWarnings("unused")
				SeriesEpisodeDialog episodenGuide = new SeriesEpisodeDialog(null);
				return;
			} else if(args[0].equals("offline") || args[0].equals("-offline")) {
				AppSettings.checkConnection = false;
				AppSettings.onlineFeatures = false;
			}
			mymed = new GUIMain();
			mymed.setVisible(true);
		} else {
			mymed = new GUIMain();
			mymed.setVisible(true);
		}
	}

	/**
	 * index 0 disables the up button, and lastIndex 0 or index equal to lastIndex disables the
	 * down button. Example: (0,0) disables both, and (3,10) enables both. Tooltips are set only
	 * when tooltip setting [0] is 1.
	 */
	public final void updateNavButtons(int index, int lastIndex) {
		boolean enablePrevious = true;
		boolean enableNext = true;
		if(index == 0) {
			enablePrevious = false;
		}
		if(lastIndex == 0 || index == lastIndex) {
			enableNext = false;
		}
		upButton.setEnabled(enablePrevious);
		upButton.setBorderPainted(enablePrevious);
		upButton.setContentAreaFilled(enablePrevious);
		downButton.setEnabled(enableNext);
		downButton.setBorderPainted(enableNext);
		downButton.setContentAreaFilled(enableNext);
		if(!enableNext) {
			downButton.setToolTipText(null);
		}
		if (AppSettings.getTooltipSettings()[0] == 1) {
			upButton.setToolTipText(enablePrevious ? "zum Anfang der Liste springen" : null);
			downButton.setToolTipText(enableNext ? "zum Ende der Liste springen" : null);
		}
	}

	/**
	 * Jumps to the end or the start of the current tab. On the cover tab the grid table inside the
	 * scroll pane is moved as well.
	 */
	final class ArrowListener implements ActionListener {
		private GUIMain frame;

		ArrowListener() {
			this.frame = GUIMain.this;
		}
		
		@Override
		public final void actionPerformed(final ActionEvent e) {
			final JScrollPane scroll = (JScrollPane) frame.tabbedPane.getSelectedComponent();
			if(e.getSource().equals(frame.downButton)) {
				try {
					// The scroll pane's maximum height is far beyond the scroll range, and the
					// scroll bar model clamps the value to its end.
					scroll.getVerticalScrollBar().setValue(scroll.getMaximumSize().height);
					AppState.mainTable.changeSelection(AppState.mainTable.getRowCount() - 1, 0, false, false);
					if(AppState.currentTab == 1) {
						final JTable loc = (JTable) scroll.getViewport().getComponent(0);
						// The last movie's column in the cover grid is its index modulo the column
						// count, taking AppState.mainTable's row count as the movie count.
						// Example: 23 rows and 5 columns give 22 % 5 = 2.
						final int column = (AppState.mainTable.getRowCount() - 1) % loc.getColumnCount();
						loc.changeSelection(loc.getRowCount()-1, column, false, false);
					}					
				} catch (final Exception e1) {
					e1.printStackTrace();
				}	    		
			} else if(e.getSource().equals(frame.upButton)) {
				try {
					scroll.getVerticalScrollBar().setValue(0);
					AppState.mainTable.changeSelection(0, 0, false, false);
					if(AppState.currentTab == 1) {
						((JTable) scroll.getViewport().getComponent(0)).changeSelection(0, 0, false, false);
					}
				} catch (final Exception e1) {
					e1.printStackTrace();
				}
			}			
		}
		
	}
}

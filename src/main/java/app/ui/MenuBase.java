/*
 * Builds the main window's File, Edit, Server, toolbar, header, Extras and Help menus from
 * AppSettings, creating each entry through createMenuItem and keeping most entries in fields so
 * they can be enabled or disabled later. Whether an entry is enabled depends on three inputs:
 * whether the database holds entries, AppSettings.readOnly and AppSettings.online. createFileMenu
 * must run before createEditMenu, because createEditMenu ends by calling setMovieActionsEnabled,
 * which touches the import, update and export menus that only createFileMenu assigns. Every radio
 * item carries a ToggleListener, and the autostart-on item also carries an AutostartListener that
 * starts and stops the server itself.
 */
package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

import norlavan.db.DatabaseFacade;
import norlavan.i18n.Messages;

/** The Class MenuBase builds the menus of the main window. */
public class MenuBase extends ButtonFactory2 {
	/** The toolbar show. */
	private JRadioButtonMenuItem toolbarShow;
	/** The toolbar hide. */
	private JRadioButtonMenuItem toolbarHide;
	/** The header show. */
	private JRadioButtonMenuItem headerShow;
	/** The header hide. */
	private JRadioButtonMenuItem headerHide;
	/** The autostart on. */
	private JRadioButtonMenuItem autostartOn;
	/** The autostart off. */
	private JRadioButtonMenuItem autostartOff;
	/** The export menu. */
	private JMenu exportMenu;
	/** The import menu. */
	private JMenu importMenu;
	/** The update menu. */
	private JMenu updateMenu;

	/** Instantiates a new menubase. */
	MenuBase() {
	}

	/**
	 * Instantiates a new menubase.
	 *
	 * @param main the main
	 */
	MenuBase(final GUIMain main) {
		super(main);
	}

	/**
	 * Creates the file menu.
	 *
	 * @return the j menu
	 */
	public final JMenu createFileMenu() {
		// Every menu and submenu in this class repeats the same font, foreground and background
		// setup from AppSettings, so a change to the look has to be made in each of these blocks.
		final JMenu menu = new JMenu(Messages.get("MENU.FILE"));
		menu.setFont(AppSettings.menuFont);
		menu.setForeground(AppSettings.menuForeground);
		menu.setBackground(AppSettings.menuBackground);

		/* DATABSE-MENÜ */
		final JMenu databaseMenu = new JMenu(Messages.get("MENU.FILE.DATABASE"));
		databaseMenu.setFont(AppSettings.menuFont);
		databaseMenu.setForeground(AppSettings.menuForeground);
		databaseMenu.setBackground(AppSettings.menuBackground);

		// The database entries get no icon, unlike the Edit entries; the last argument is a
		// per-item key string that mirrors the message key with underscores in place of dots.
		databaseCreateItem = createMenuItem(Messages.get("MENU.FILE.DATABASE.CREATE"), null, AppSettings.itemBackground,
				"MENU_FILE_DATABASE_CREATE");
		databaseMenu.add(databaseCreateItem);

		databaseOpenItem = createMenuItem(Messages.get("MENU.FILE.DATABASE.OPEN"), null, AppSettings.itemBackground,
				"MENU_FILE_DATABASE_OPEN");
		databaseMenu.add(databaseOpenItem);

		databaseDeleteItem = createMenuItem(Messages.get("MENU.FILE.DATABASE.DELETE"), null, AppSettings.itemBackground,
				"MENU_FILE_DATABASE_DELETE");
		databaseMenu.add(databaseDeleteItem);

		databaseRenameItem = createMenuItem(Messages.get("MENU.FILE.DATABASE.RENAME"), null, AppSettings.itemBackground,
				"MENU_FILE_DATABASE_RENAME");
		databaseMenu.add(databaseRenameItem);

		databaseProtectItem = createMenuItem(Messages.get("MENU.FILE.DATABASE.PROTECT"), null, AppSettings.itemBackground,
				"MENU_FILE_DATABASE_PROTECT");
		databaseMenu.add(databaseProtectItem);

		menu.add(databaseMenu);

		/* BACKUP-MENÜ */
		final JMenu backupMenu = new JMenu(Messages.get("MENU.FILE.BACKUP"));
		backupMenu.setFont(AppSettings.menuFont);
		backupMenu.setForeground(AppSettings.menuForeground);
		backupMenu.setBackground(AppSettings.menuBackground);

		// setMovieActionsEnabled switches the three create entries, but it never touches the three
		// load entries, so loading a backup stays possible even with an empty database.
		backupCreateItem = createMenuItem(Messages.get("MENU.FILE.BACKUP.CREATE"), null, AppSettings.itemBackground,
				"MENU_FILE_BACKUP_CREATE");
		backupMenu.add(backupCreateItem);
		backupCreateDbItem = createMenuItem(Messages.get("MENU.FILE.BACKUP.CREATE_DB"), null, AppSettings.itemBackground,
				"MENU_FILE_BACKUP_CREATE_DB");
		backupMenu.add(backupCreateDbItem);
		backupCreateConfigItem = createMenuItem(Messages.get("MENU.FILE.BACKUP.CREATE_CONFIG"), null, AppSettings.itemBackground,
				"MENU_FILE_BACKUP_CREATE_CONFIG");
		backupMenu.add(backupCreateConfigItem);
		backupLoadItem = createMenuItem(Messages.get("MENU.FILE.BACKUP.LOAD"), null, AppSettings.itemBackground,
				"MENU_FILE_BACKUP_LOAD");
		backupMenu.add(backupLoadItem);
		backupLoadDbItem = createMenuItem(Messages.get("MENU.FILE.BACKUP.LOAD_DB"), null, AppSettings.itemBackground,
				"MENU_FILE_BACKUP_LOAD_DB");
		backupMenu.add(backupLoadDbItem);
		backupLoadConfigItem = createMenuItem(Messages.get("MENU.FILE.BACKUP.LOAD_CONFIG"), null, AppSettings.itemBackground,
				"MENU_FILE_BACKUP_LOAD_CONFIG");
		backupMenu.add(backupLoadConfigItem);

		menu.add(backupMenu);
		menu.addSeparator();

		/* IMPORT-MENÜ */
		importMenu = new JMenu(Messages.get("MENU.FILE.IMPORT"));
		importMenu.setFont(AppSettings.menuFont);
		importMenu.setForeground(AppSettings.menuForeground);
		importMenu.setBackground(AppSettings.menuBackground);
		csvItem = createMenuItem(Messages.get("MENU.FILE.IMPORT.CSV"), null, AppSettings.itemBackground,
				"MENU_FILE_IMPORT_CSV");
		importMenu.add(csvItem);
		folderItem = createMenuItem(Messages.get("MENU.FILE.IMPORT.FOLDER"), null, AppSettings.itemBackground,
				"MENU_FILE_IMPORT_FOLDER");
		importMenu.add(folderItem);
		menu.add(importMenu);

		/* EXPORT-MENÜ */

		exportMenu = new JMenu(Messages.get("MENU.FILE.EXPORT"));
		exportMenu.setFont(AppSettings.menuFont);
		exportMenu.setForeground(AppSettings.menuForeground);
		exportMenu.setBackground(AppSettings.menuBackground);

		// These entries sit in exportMenu, which setMovieActionsEnabled disables as a whole when
		// there are no movies, so the individual export items need no separate switching.
		exportCsvItem = createMenuItem(Messages.get("MENU.FILE.EXPORT.CSV"), null, AppSettings.itemBackground,
				"MENU_FILE_EXPORT_CSV");
		exportMenu.add(exportCsvItem);
		exportExcelItem = createMenuItem(Messages.get("MENU.FILE.EXPORT.EXCEL"), null, AppSettings.itemBackground,
				"MENU_FILE_EXPORT_EXCEL");
		exportMenu.add(exportExcelItem);
		exportPdfItem = createMenuItem(Messages.get("MENU.FILE.EXPORT.PDF"), null, AppSettings.itemBackground,
				"MENU_FILE_EXPORT_PDF");
		exportMenu.add(exportPdfItem);
		exportHtmlItem = createMenuItem(Messages.get("MENU.FILE.EXPORT.HTML"), null, AppSettings.itemBackground,
				"MENU_FILE_EXPORT_HTML");
		exportMenu.add(exportHtmlItem);
		exportKodiItem = createMenuItem(Messages.get("MENU.FILE.EXPORT.KODI"), null, AppSettings.itemBackground,
				"MENU_FILE_EXPORT_KODI");
		exportMenu.add(exportKodiItem);
		menu.add(exportMenu);

		/* UPDATE-MENÜ */
		updateMenu = new JMenu(Messages.get("MENU.FILE.UPDATE"));
		// updateMenu follows the same read-only rule as importMenu in setMovieActionsEnabled, not
		// the movie-count rule.
		updateMenu.setFont(AppSettings.menuFont);
		updateMenu.setForeground(AppSettings.menuForeground);
		updateMenu.setBackground(AppSettings.menuBackground);
		csvItem = createMenuItem(Messages.get("MENU.FILE.UPDATE.CSV"), null, AppSettings.itemBackground,
				"MENU_FILE_UPDATE_CSV");
		updateMenu.add(csvItem);
		folderItem = createMenuItem(Messages.get("MENU.FILE.UPDATE.FOLDER"), null, AppSettings.itemBackground,
				"MENU_FILE_UPDATE_FOLDER");
		updateMenu.add(folderItem);
		menu.add(updateMenu);

		menu.addSeparator();

		exitItem = createMenuItem(Messages.get("MENU.FILE.EXIT"), null, AppSettings.itemBackground, "MENU_FILE_EXIT");
		// Ctrl+Q quits. The Edit menu uses Ctrl with other letters and the Extras menu uses Alt,
		// so a new shortcut has to avoid the letters already taken in the matching set.
		exitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK));
		menu.add(exitItem);

		return menu;
	}

	/**
	 * Creates the edit menu.
	 *
	 * @return the j menu
	 */
	public final JMenu createEditMenu() {
		final JMenu menu = new JMenu(Messages.get("MENU.EDIT"));
		menu.setFont(AppSettings.menuFont);
		menu.setForeground(AppSettings.menuForeground);
		menu.setBackground(AppSettings.menuBackground);

		// Each icon is fetched from the AppSettings icon map under iconPrefix plus a file name and
		// cast to Image before it is wrapped, so the map values must be Image instances or a
		// ClassCastException follows.
		addMovieItem = createMenuItem(Messages.get("MENU.EDIT.ADD_MOVIE"),
				new ImageIcon((Image) AppSettings.getIcons().get(AppSettings.iconPrefix + "plus.png")),
				AppSettings.itemBackground, "MENU_EDIT_ADD_MOVIE");
		addMovieItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
		menu.add(addMovieItem);

		editMovieItem = createMenuItem(Messages.get("MENU.EDIT.EDIT_MOVIE"),
				new ImageIcon((Image) AppSettings.getIcons().get(AppSettings.iconPrefix + "edit.png")),
				AppSettings.itemBackground, "MENU_EDIT_EDIT_MOVIE");
		editMovieItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK));
		menu.add(editMovieItem);

		deleteMovieItem = createMenuItem(Messages.get("MENU.EDIT.DELETE_MOVIE"),
				new ImageIcon((Image) AppSettings.getIcons().get(AppSettings.iconPrefix + "minus.png")),
				AppSettings.itemBackground, "MENU_EDIT_DELETE_MOVIE");
		deleteMovieItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
		menu.add(deleteMovieItem);

		searchMovieItem = createMenuItem(Messages.get("MENU.EDIT.SEARCH_MOVIE"),
				new ImageIcon((Image) AppSettings.getIcons().get(AppSettings.iconPrefix + "suche.png")),
				AppSettings.itemBackground, "MENU_EDIT_SEARCH_MOVIE");
		searchMovieItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK));
		menu.add(searchMovieItem);

		showMovieItem = createMenuItem(Messages.get("MENU.EDIT.SHOW_MOVIE"),
				new ImageIcon((Image) AppSettings.getIcons().get(AppSettings.iconPrefix + "show.png")),
				AppSettings.itemBackground, "MENU_EDIT_SHOW_MOVIE");
		showMovieItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
		menu.add(showMovieItem);

		menu.addSeparator();

		// This label and the next are fixed German text, not Messages lookups, so they do not
		// change with the message bundle.
		duplicateMovieItem = createMenuItem("Film duplizieren",
				new ImageIcon((Image) AppSettings.getIcons().get(AppSettings.iconPrefix + "duplizieren.png")),
				AppSettings.itemBackground, "MENU_EDIT_DUPLICATE_MOVIE");
		duplicateMovieItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK));
		menu.add(duplicateMovieItem);

		movieKodiExportItem = createMenuItem("Film Kodi Export",
				new ImageIcon((Image) AppSettings.getIcons().get(AppSettings.iconPrefix + "kodi_export.png")),
				AppSettings.itemBackground, "MENU_EDIT_EXPORT_KODI");
		movieKodiExportItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_MASK));
		menu.add(movieKodiExportItem);

		menu.addSeparator();

		printListItem = createMenuItem(Messages.get("MENU.EDIT.PRINT_MOVIE_LIST"),
				new ImageIcon((Image) AppSettings.getIcons().get(AppSettings.iconPrefix + "print_list.png")),
				AppSettings.itemBackground, "MENU_EDIT_PRINT_MOVIE_LIST");
		printListItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK));
		menu.add(printListItem);

		printDetailsItem = createMenuItem(Messages.get("MENU.EDIT.PRINT_MOVIE_DETAILS"),
				new ImageIcon((Image) AppSettings.getIcons().get(AppSettings.iconPrefix + "print_detail.png")),
				AppSettings.itemBackground, "MENU_EDIT_PRINT_MOVIE_DETAILS");
		printDetailsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
		menu.add(printDetailsItem);

		menu.addSeparator();

		changeOrderItem = createMenuItem(Messages.get("MENU.EDIT.CHANGE_ORDER"),
				new ImageIcon((Image) AppSettings.getIcons().get(AppSettings.iconPrefix + "reihenfolge.png")),
				AppSettings.itemBackground, "MENU_EDIT_CHANGE_ORDER");
		changeOrderItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
		menu.add(changeOrderItem);

		batchProcessingItem = createMenuItem("Stapelverarbeitung",
				new ImageIcon((Image) AppSettings.getIcons().get(AppSettings.iconPrefix + "stapelverarbeitung.png")),
				AppSettings.itemBackground, "MENU_EDIT_BATCH_PROCESSING");
		batchProcessingItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
		menu.add(batchProcessingItem);

		menu.addSeparator();

		/* SETTINGS */
		menu.add(createMenuItem(Messages.get("MENU.EDIT.SETTINGS_QUICKINFO"),
				new ImageIcon((Image) AppSettings.getIcons().get(AppSettings.iconPrefix + "einstellungen_quickinfo.png")),
				AppSettings.itemBackground, "MENU_EDIT_SETTINGS_QUICKINFO"));
		// The two settings entries are added without keeping a reference, so
		// setMovieActionsEnabled cannot reach them and they stay enabled in every state.
		menu.add(createMenuItem(Messages.get("MENU.EDIT.SETTINGS"),
				new ImageIcon((Image) AppSettings.getIcons().get(AppSettings.iconPrefix + "einstellungen.png")),
				AppSettings.itemBackground, "MENU_EDIT_SETTINGS"));

		// DISABLE/ENABLE ITEMS
		final int dbSize = DatabaseFacade.getInstance().getIdByKey(null).intValue();
		// dbSize comes from getIdByKey(null) on the shared DatabaseFacade. Only a value of zero
		// disables the movie actions; any other value, negative included, enables them. This call
		// needs the File menu already built, because setMovieActionsEnabled also touches
		// importMenu, updateMenu, exportMenu and the backup create entries.
		if (dbSize == 0) {
			setMovieActionsEnabled(false);
		} else {
			setMovieActionsEnabled(true);
		}
		return menu;
	}

	/**
	 * Sets the movie actions enabled.
	 *
	 * @param enabled the new movie actions enabled
	 */
	/* Aktiviere oder deaktiviere die Menüeinträge innerhalb Edit */
	public final void setMovieActionsEnabled(final boolean enabled) {
		// Add movie and the import and update menus depend only on AppSettings.readOnly, never on
		// enabled. Example: with an empty database and readOnly false, add, import and update stay
		// on while delete, edit, show, search and the rest go off. With readOnly true, those three
		// are off whatever enabled says.
		addMovieItem.setEnabled(!AppSettings.readOnly); // Film hinzufügen
		deleteMovieItem.setEnabled(enabled); // Film löschen
		editMovieItem.setEnabled(enabled); // Film bearbeiten
		showMovieItem.setEnabled(enabled); // Film anzeigen
		duplicateMovieItem.setEnabled(enabled); // Film duplizieren
		movieKodiExportItem.setEnabled(enabled); // Kodi Export
		printListItem.setEnabled(enabled); // Filmliste drucken
		printDetailsItem.setEnabled(enabled); // Filmdetails drucken
		searchMovieItem.setEnabled(enabled); // Suche
		batchProcessingItem.setEnabled(enabled); // Stapelverarbeitung
		changeOrderItem.setEnabled(enabled); // Reihenfolge ändern
		// Import, Export
		importMenu.setEnabled(!AppSettings.readOnly);
		updateMenu.setEnabled(!AppSettings.readOnly);
		// Export and the three backup create entries follow enabled; the backup load entries are
		// not switched here.
		exportMenu.setEnabled(enabled);
		backupCreateItem.setEnabled(enabled); // BackupCreate
		backupCreateDbItem.setEnabled(enabled); // BackupCreateDB
		backupCreateConfigItem.setEnabled(enabled); // BackupCreateConfig
	}

	/**
	 * Creates the server menu.
	 *
	 * @return the j menu
	 */
	public final JMenu createServerMenu() {
		// serverMenu is not created in this method and must already exist. Its text joins "Server"
		// and serverAddress with no separator, so an empty address leaves the plain word, which is
		// the same text AutostartListener sets when it stops the server.
		serverMenu.setText("Server" + AppSettings.serverAddress);
		serverMenu.setFont(AppSettings.menuFont);
		serverMenu.setForeground(AppSettings.menuForeground);
		serverMenu.setBackground(AppSettings.menuBackground);
		// A JMenu paints its background only when opaque. Without this line the status color set
		// here and by the color and autostart listeners would not show.
		serverMenu.setOpaque(true);

		/* Menü SETTING */
		final ButtonGroup autostartGroup = new ButtonGroup();
		// Exactly one of the two items starts selected, because the checked flags are
		// enableServerAutoStart and its negation. createRadioItem selects an item before adding
		// any listener, so building them fires nothing.
		autostartOn = createRadioItem("autostartan", "aktivieren", AppSettings.radioBackground, AppSettings.enableServerAutoStart);
		autostartGroup.add(autostartOn);
		autostartOff = createRadioItem("autostartaus", "deaktivieren", AppSettings.radioBackground, !AppSettings.enableServerAutoStart);
		autostartGroup.add(autostartOff);
		// Only the on item gets an AutostartListener. Choosing off deselects on through the group,
		// and that DESELECTED event is what runs the stop branch. The listener is added after both
		// items are grouped and preselected, so the initial state neither starts nor stops the
		// server. Both items also carry a ToggleListener, which ignores them because they match
		// none of its four sources.
		autostartOn.addItemListener(new AutostartListener(this));

		final JMenu autostart = new JMenu("Autostart");
		autostart.setFont(AppSettings.menuFont);
		autostart.setForeground(AppSettings.menuForeground);
		autostart.setBackground(AppSettings.menuBackground);
		autostart.add(autostartOn);
		autostart.add(autostartOff);

		serverMenu.add(autostart);

		/* Farbe ändern */
		final JMenu statusContainer = new JMenu("Status-Farbe");
		statusContainer.setFont(AppSettings.menuFont);
		statusContainer.setForeground(AppSettings.menuForeground);
		statusContainer.setBackground(AppSettings.menuBackground);

		final JButton statusButton = new JButton();
		statusButton.setPreferredSize(new Dimension(32, 20));
		statusButton.setBackground(AppSettings.statusOnColor);
		AppUtils.setWrappedTooltip(statusButton, "Farbe für Server-Status-On-Meldung auswählen");
		// StatusColorListener receives the status button so it can open the chooser with the
		// button's current color and repaint the button after a pick.
		statusButton.addActionListener(new StatusColorListener(this, statusButton));

		final JButton resetButton = new JButton();
		resetButton.setPreferredSize(new Dimension(20, 20));
		// The reset button shows the same fixed value that StatusColorResetListener writes back
		// through AppSettings.setStatusColor, so it previews the default. The true flag makes the
		// int's top byte count as alpha.
		resetButton.setBackground(new Color(-13369600, true));
		AppUtils.setWrappedTooltip(resetButton, "Default-Farbe für Server-Status-On-Meldung setzen");
		// The reset listener is given statusButton, not resetButton, because a reset has to
		// recolor the button that shows the current choice.
		resetButton.addActionListener(new StatusColorResetListener(this, statusButton));

		final JPanel buttonContainer = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		// 58 pixels fits both buttons in a left-aligned FlowLayout with a 2-pixel gap: 32 plus 20
		// for the buttons, 2 between them and 2 on each outer side.
		buttonContainer.setPreferredSize(new Dimension(58, 20));
		buttonContainer.setBackground(AppSettings.itemBackground);

		buttonContainer.add(statusButton);
		buttonContainer.add(resetButton);

		statusContainer.add(buttonContainer);
		serverMenu.add(statusContainer);

		/* Menü START & STOP */
		serverMenu.addSeparator();
		serverStartItem = createMenuItem("Starten", null, AppSettings.itemBackground, "MENU_SERVER_START");
		serverMenu.add(serverStartItem);
		serverStopItem = createMenuItem("Stoppen", null, AppSettings.itemBackground, "MENU_SERVER_STOP");
		serverMenu.add(serverStopItem);

		// Both entries start out equal to online, so offline leaves both disabled, since the
		// branch below only ever switches one of them off.
		serverStartItem.setEnabled(AppSettings.online);
		serverStopItem.setEnabled(AppSettings.online);
		// Worked cases: online with autostart on or a non-empty serverAddress shows the status
		// color and leaves only Stop enabled; online with neither leaves only Start enabled.
		// StatusColorListener and StatusColorResetListener read serverStopItem.isEnabled() to
		// decide whether to recolor the menu, so Stop's enabled state must stay in step with the
		// background.
		if (AppSettings.online && (AppSettings.enableServerAutoStart || !AppSettings.serverAddress.isEmpty())) {
			serverMenu.setBackground(AppSettings.statusOnColor);
			serverStartItem.setEnabled(false);
		} else {
			serverMenu.setBackground(AppSettings.itemBackground);
			serverStopItem.setEnabled(false);
		}
		return serverMenu;
	}

	/**
	 * Creates the toolbar menu.
	 *
	 * @return the j menu
	 */
	public final JMenu createToolbarMenu() {
		// Each show/hide item comes from createRadioItem and so carries a ToggleListener. The
		// group keeps the two items mutually exclusive, and ToggleListener acts only on the item
		// that becomes SELECTED.
		final ButtonGroup toolbarGroup = new ButtonGroup();
		toolbarShow = createRadioItem("menushow", "Symbolleiste anzeigen", AppSettings.radioBackground,
				AppSettings.isToolbarVisible());
		toolbarGroup.add(toolbarShow);
		toolbarHide = createRadioItem("menushownot", "Symbolleiste ausblenden", AppSettings.radioBackground,
				!AppSettings.isToolbarVisible());
		toolbarGroup.add(toolbarHide);
		final JMenu toolbar = new JMenu("Symbolleiste");
		toolbar.setFont(AppSettings.menuFont);
		toolbar.setForeground(AppSettings.menuForeground);
		toolbar.setBackground(AppSettings.menuBackground);
		toolbar.add(toolbarShow);
		toolbar.add(toolbarHide);
		return toolbar;
	}

	/**
	 * Creates the header menu.
	 *
	 * @return the j menu
	 */
	public final JMenu createHeaderMenu() {
		// Mirrors the toolbar menu for the header label. The names given here are not what
		// ToggleListener compares, because it matches the field references.
		final ButtonGroup headerGroup = new ButtonGroup();
		headerShow = createRadioItem("headershow", "Header anzeigen", AppSettings.radioBackground,
				AppSettings.isHeaderVisible());
		headerGroup.add(headerShow);
		headerHide = createRadioItem("headershownot", "Header ausblenden", AppSettings.radioBackground,
				!AppSettings.isHeaderVisible());
		headerGroup.add(headerHide);
		final JMenu header = new JMenu("Header");
		header.setFont(AppSettings.menuFont);
		header.setForeground(AppSettings.menuForeground);
		header.setBackground(AppSettings.menuBackground);
		header.add(headerShow);
		header.add(headerHide);
		return header;
	}

	/**
	 * Creates the extras menu.
	 *
	 * @return the j menu
	 */
	public final JMenu createExtrasMenu() {
		final JMenu menu = new JMenu("Extras");
		menu.setFont(AppSettings.menuFont);
		menu.setForeground(AppSettings.menuForeground);
		menu.setBackground(AppSettings.menuBackground);

		statisticsItem = createMenuItem("Statistiken",
				new ImageIcon((Image) AppSettings.getIcons().get(AppSettings.iconPrefix + "state.png")),
				AppSettings.itemBackground, "MENU_EXTRA_STAT_PROCESSING");
		statisticsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.ALT_DOWN_MASK));
		menu.add(statisticsItem);

		deleteCoverItem = createMenuItem("Lösche ungenutzte Cover",
				new ImageIcon((Image) AppSettings.getIcons().get(AppSettings.iconPrefix + "del_unused_cover.png")),
				AppSettings.itemBackground, "MENU_EXTRA_DEL_COVER");
		deleteCoverItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.ALT_DOWN_MASK));
		menu.add(deleteCoverItem);

		// The episode generator entry is created only when AppSettings.episodenGeneratorEnabled is
		// set. When the flag is not set, this method does not assign episodeGeneratorItem, so code
		// that reads it has to allow for that.
		if (AppSettings.episodenGeneratorEnabled) {
			episodeGeneratorItem = createMenuItem("TMDB Episoden Generator",
					new ImageIcon((Image) AppSettings.getIcons().get(AppSettings.iconPrefix + "episoden_generator.png")),
					AppSettings.itemBackground, "MENU_EXTRA_EPISODEN_GENERATOR");
			episodeGeneratorItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.ALT_DOWN_MASK));
			menu.add(episodeGeneratorItem);
		}

		menu.addSeparator();

		updateOfdbItem = createMenuItem("OFDb-Einträge aktualisieren",
				new ImageIcon((Image) AppSettings.getIcons().get(AppSettings.iconPrefix + "ofdbupdates.png")),
				AppSettings.itemBackground, "MENU_EXTRA_UPDATE_OFDB");
		updateOfdbItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.ALT_DOWN_MASK));
		menu.add(updateOfdbItem);

		updateImdbItem = createMenuItem("IMDb-Einträge aktualisieren",
				new ImageIcon((Image) AppSettings.getIcons().get(AppSettings.iconPrefix + "imdbupdates.png")),
				AppSettings.itemBackground, "MENU_EXTRA_UPDATE_IMDB");
		updateImdbItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.ALT_DOWN_MASK));
		menu.add(updateImdbItem);

		updateOfdbImdbItem = createMenuItem("OFDb & IMDb aktualisieren",
				new ImageIcon((Image) AppSettings.getIcons().get(AppSettings.iconPrefix + "ofdbimdbupdates.png")),
				AppSettings.itemBackground, "MENU_EXTRA_UPDATE_OFDB_IMDB");
		updateOfdbImdbItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.ALT_DOWN_MASK));
		menu.add(updateOfdbImdbItem);

		updateVideoInfosItem = createMenuItem("Video-Infos aktualisieren",
				new ImageIcon((Image) AppSettings.getIcons().get(AppSettings.iconPrefix + "videoinfosupdates.png")),
				AppSettings.itemBackground, "MENU_EXTRA_UPDATE_VIDEOINFOS");
		updateVideoInfosItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.ALT_DOWN_MASK));
		menu.add(updateVideoInfosItem);

		// The four update entries are enabled only when AppSettings.online is true. Statistics,
		// cover cleanup and the episode generator are never switched here.
		updateOfdbItem.setEnabled(AppSettings.online);
		updateImdbItem.setEnabled(AppSettings.online);
		updateOfdbImdbItem.setEnabled(AppSettings.online);
		updateVideoInfosItem.setEnabled(AppSettings.online);
		return menu;
	}

	/**
	 * Creates the help menu.
	 *
	 * @return the j menu
	 */
	public final JMenu createHelpMenu() {
		final JMenu menu = new JMenu("Hilfe");
		menu.setFont(AppSettings.menuFont);
		menu.setForeground(AppSettings.menuForeground);
		menu.setBackground(AppSettings.menuBackground);
		homepageItem = createMenuItem("Homepage öffnen", null, AppSettings.itemBackground, "MENU_HELP_HOMEPAGE");
		menu.add(homepageItem);
		issueTrackerItem = createMenuItem("Issue-Tracker öffnen", null, AppSettings.itemBackground, "MENU_HELP_ISSUE_TRACKER");
		menu.add(issueTrackerItem);

		menu.addSeparator();

		wikiItem = createMenuItem("Wiki öffnen", null, AppSettings.itemBackground, "MENU_HELP_WIKI");
		menu.add(wikiItem);
		appWikiItem = createMenuItem("App-Wiki öffnen", null, AppSettings.itemBackground, "MENU_HELP_APP_WIKI");
		menu.add(appWikiItem);

		menu.addSeparator();

		manualItem = createMenuItem("Handbuch anzeigen", null, AppSettings.itemBackground, "MENU_HELP_MANUAL");
		menu.add(manualItem);
		appManualItem = createMenuItem("App-Handbuch anzeigen", null, AppSettings.itemBackground, "MENU_HELP_MANUAL_APP");
		menu.add(appManualItem);

		menu.addSeparator();

		forumItem = createMenuItem("Hilfe-Forum öffnen", null, AppSettings.itemBackground, "MENU_HELP_FORUM");
		menu.add(forumItem);
		appForumItem = createMenuItem("App-Hilfe-Forum öffnen", null, AppSettings.itemBackground, "MENU_HELP_APP");
		menu.add(appForumItem);
		imdbParsingItem = createMenuItem("IMDb-Parsing-Fehler", null, AppSettings.itemBackground, "MENU_HELP_IMDB_PARSING");
		menu.add(imdbParsingItem);

		menu.addSeparator();

		changelogItem = createMenuItem("Changelog öffnen", null, AppSettings.itemBackground, "MENU_HELP_CHANGELOG");
		menu.add(changelogItem);
		// The system-info entry is added without a field, so nothing disables it offline. The
		// About entry below is handled the same way.
		menu.add(createMenuItem("Aktuelle System-Info", null, AppSettings.itemBackground, "MENU_SYSTEM_VERSION"));
		appVersionItem = createMenuItem("Aktuelle App-Version", null, AppSettings.itemBackground, "MENU_HELP_APP_VERSION");
		menu.add(appVersionItem);
		versionCheckItem = createMenuItem("Auf neue Version prüfen", null, AppSettings.itemBackground, "MENU_HELP_VERSION");
		menu.add(versionCheckItem);

		// Most help entries need AppSettings.online. The manual, the app manual and the changelog
		// also stay enabled offline when their file exists, and the relative paths resolve against
		// the working directory. Example: offline with only changelog.html present, the changelog
		// entry is on and both manual entries are off.
		homepageItem.setEnabled(AppSettings.online);
		issueTrackerItem.setEnabled(AppSettings.online);
		manualItem.setEnabled(AppSettings.online || new File("MyMDb-CE_Handbuch.pdf").exists());
		appManualItem.setEnabled(AppSettings.online || new File("MyMDb-CE_Android_App_Handbuch.pdf").exists());
		forumItem.setEnabled(AppSettings.online);
		appForumItem.setEnabled(AppSettings.online);
		imdbParsingItem.setEnabled(AppSettings.online);
		wikiItem.setEnabled(AppSettings.online);
		appWikiItem.setEnabled(AppSettings.online);
		changelogItem.setEnabled(AppSettings.online || new File("changelog.html").exists());
		appVersionItem.setEnabled(AppSettings.online);
		versionCheckItem.setEnabled(AppSettings.online);

		menu.addSeparator();

		menu.add(createMenuItem("Über MyMDb-CE", null, AppSettings.itemBackground, "MENU_HELP_ABOUT"));
		return menu;
	}

	/**
	 * Creates the radio item.
	 *
	 * @param name    the name
	 * @param text    the text
	 * @param color   the color
	 * @param checked the checked
	 * @return the j radio button menu item
	 */
	private JRadioButtonMenuItem createRadioItem(final String name, final String text, final Color color,
			final boolean checked) {
		// The selection is set before the listener is attached, so the initial state raises no
		// item event and nothing is written to AppSettings while the menus are built.
		// ToggleListener compares item references, not the name set below.
		final JRadioButtonMenuItem item = new JRadioButtonMenuItem(text);
		if (checked) {
			item.setSelected(true);
		}
		item.setName(name);
		item.setBackground(color);
		item.setFont(AppSettings.menuFont);
		item.setForeground(AppSettings.menuForeground);
		item.setBorder(BorderFactory.createEmptyBorder());
		// Every radio item gets its own ToggleListener instance, including the autostart items
		// that it never matches.
		item.addItemListener(new ToggleListener());
		return item;
	}

	/** Shows or hides the toolbar and the header when a radio item gets selected. */
	final class ToggleListener implements ItemListener {
		/** The owner. */
		private MenuBase owner;

		/**
		 * Instantiates a new toggle listener.
		 */
		ToggleListener() {
			// Captures the enclosing MenuBase. Its radio fields are read when an event arrives, so
			// items assigned after this listener was created are still recognized.
			owner = MenuBase.this;
		}

		/**
		 * Item state changed.
		 *
		 * @param event the event
		 */
		@Override
		public final void itemStateChanged(final ItemEvent event) {
			// Each test needs both the matching source and SELECTED, because a ButtonGroup change
			// fires DESELECTED on the old item and SELECTED on the new one. Example: choosing hide
			// while show is selected gives a DESELECTED event for show, which matches nothing,
			// then a SELECTED event for hide, which hides the toolbar and stores false.
			if (owner.toolbarShow == event.getSource() && event.getStateChange() == ItemEvent.SELECTED) {
				// The live component and AppSettings are updated together, so the radio state
				// chosen when the menu is next built from isToolbarVisible matches what the window
				// shows.
				owner.mainWindow.getToolBar().setVisible(true);
				AppSettings.setToolbarVisible(true);
			}
			if (owner.toolbarHide == event.getSource() && event.getStateChange() == ItemEvent.SELECTED) {
				owner.mainWindow.getToolBar().setVisible(false);
				AppSettings.setToolbarVisible(false);
			}
			if (owner.headerShow == event.getSource() && event.getStateChange() == ItemEvent.SELECTED) {
				owner.mainWindow.getHeaderLabel().setVisible(true);
				AppSettings.setHeaderVisible(true);
			}
			if (owner.headerHide == event.getSource() && event.getStateChange() == ItemEvent.SELECTED) {
				owner.mainWindow.getHeaderLabel().setVisible(false);
				AppSettings.setHeaderVisible(false);
			}
		}
	}
}

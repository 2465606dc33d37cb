package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.RepaintManager;
import javax.swing.RowSorter;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import norlavan.cover.AppState;
import norlavan.db.DatabaseFacade;
import norlavan.i18n.Messages;

/** Jobs 1, 2, 3, 14, 16 and 24: the start, the main window's tabs, filters and view settings (needs a display). */
class MainViewsTest {

	@TempDir
	Path dir;
	@TempDir
	Path restarted;

	@Test
	void lockedDatabaseStartsWithThePasswordPaneAndOpensWithItsPassword() throws Exception {
		Files.createDirectories(dir.resolve("config"));
		Files.writeString(dir.resolve("config/config_FILME.txt"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<configfile>\n<config>\n"
				+ "\t<databaseProtection>" + AppUtils.encode("geheim") + "</databaseProtection>\n</config>\n</configfile>");
		try (TempDbFixture db = new TempDbFixture(dir, "Heat", "1995", "Alien", "1979")) {
			assertNull(AppState.mainTable);
			assertTrue(db.messages.stream().noneMatch(message -> message.contains("beendet")), db.messages.toString());
			SwingUtilities.invokeAndWait(() -> {
				db.frame.passwordField.setText("geheim");
				db.frame.checkPassword();
			});
			assertEquals(2, AppState.mainTable.getRowCount());
		}
	}

	@Test
	void ownRankingOpensWithThePlaceSortSavedInAnotherRanking() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Heat", "1995", "Alien", "1979")) {
			AppSettings.setRankingSort(5, 1); // OFDb ranking sorted by its place, the sixth column
			Vector<Vector<String>> rows = DatabaseFacade.queryTable(AppSettings.getRankingColumns("self"), null);
			JTable[] table = new JTable[1];
			SwingUtilities.invokeAndWait(() -> {
				try {
					table[0] = new RankingView(db.frame, rows, "self").buildTable();
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			});
			List<? extends RowSorter.SortKey> keys = table[0].getRowSorter().getSortKeys();
			assertEquals(4, keys.get(0).getColumn());
		}
	}

	@Test
	void movieAddedAsLentBringsUpTheLentTab() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Heat", "1995")) {
			HashMap<String, String> movie = new HashMap<String, String>();
			movie.put("titel", "Alien");
			movie.put("verliehen_am", String.valueOf(System.currentTimeMillis()));
			movie.put("verliehen_an", "Peter");
			SwingUtilities.invokeAndWait(() -> {
				try {
					new MovieSaver(db.frame).addEntry(null, "", AppUtils.fillMissingFields(movie), null, false);
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			});
			JTabbedPane tabs = db.frame.createTabs();
			assertTrue(tabs.indexOfTab(Messages.get("TABPANE.LENT_TO.TITLE")) >= 0);
		}
	}

	@Test
	void viewSettingsAreReadUnderTheNamesTheyAreStoredUnder() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Heat", "1995", "Alien", "1979")) {
			// Ansicht > Symbolleiste shows the state the toolbar starts in
			JMenu view = db.frame.getJMenuBar().getMenu(2);
			JMenuItem show = ((JMenu) view.getMenuComponent(1)).getItem(0);
			assertEquals(AppSettings.showSymbolleiste, show.isSelected());
			// with location and filter in tabs the location box narrows only the location tab
			AppSettings.setShowLagerortFilterTabs(true);
			AppSettings.shareLists();
			AppState.selectedLocation = "Regal A";
			assertEquals(2, DatabaseFacade.queryTable(AppSettings.getColumns(), null).size());
		}
	}

	@Test
	void searchForAValueOfTheSelectedMovieOpensATabWithTheMoviesSharingIt() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Heat", "1995", "Alien", "1979", "Casino", "1995")) {
			assertEquals(2, searchTheYearOfTheFirstMovie(db).getRowCount());
		}
	}

	/** Escape in a search tab after a tab to its left was closed closes the search tab, not another one. */
	@Test
	void escapeClosesTheSearchTabAfterATabLeftOfItWasClosed() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Heat", "1995", "Alien", "1979", "Casino", "1995")) {
			JTabbedPane tabs = db.frame.createTabs();
			SwingUtilities.invokeAndWait(() -> {
				db.frame.openStatisticsTab("Statistik X", "SELECT 1");
				tabs.setSelectedIndex(0);
			});
			JTable search = searchTheYearOfTheFirstMovie(db);
			int count = tabs.getTabCount();
			SwingUtilities.invokeAndWait(() -> {
				tabs.removeTabAt(tabs.indexOfTab("Statistik X"));
				search.dispatchEvent(new KeyEvent(search, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
			});
			assertEquals(count - 2, tabs.getTabCount());
			for (int i = 0; i < tabs.getTabCount(); i++) {
				assertFalse(tabs.getTitleAt(i).startsWith("Suche"), tabs.getTitleAt(i));
			}
		}
	}

	/** Searches the movies of the first movie's year from the table's context menu: the search tab's table. */
	private static JTable searchTheYearOfTheFirstMovie(TempDbFixture db) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			AppState.mainTable.setRowSelectionInterval(0, 0);
			JMenuItem year = item(new ButtonFactory2(db.frame, AppState.mainTable).createContextMenu().getComponents(),
					"Suche Filme mit...", "\u00dcbersicht-Infos", AppSettings.columnLabels.get("erscheinungsjahr") + ": 1995");
			year.dispatchEvent(new MouseEvent(year, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 2, 2, 1, false,
					MouseEvent.BUTTON1));
		});
		return TempDbFixture.await(() -> AppState.currentTabName.startsWith("Suche") ? AppState.mainTable : null, () -> "the search tab");
	}

	/** The item reached through the menus with the texts, the last text the item's. */
	private static JMenuItem item(java.awt.Component[] items, String... texts) {
		for (java.awt.Component component : items) {
			if (component instanceof JMenuItem && ((JMenuItem) component).getText().equals(texts[0])) {
				return texts.length == 1 ? (JMenuItem) component
						: item(((JMenu) component).getMenuComponents(), java.util.Arrays.copyOfRange(texts, 1, texts.length));
			}
		}
		throw new AssertionError("no menu item " + texts[0]);
	}

	/** The start with an empty configdir.txt uses the default config folder and deletes the file. */
	@Test
	void emptyConfigdirTxtFallsBackToTheDefaultConfigFolder() throws Exception {
		Files.writeString(dir.resolve("configdir.txt"), "");
		try (TempDbFixture db = new TempDbFixture(dir, "Heat", "1995")) {
			assertEquals(AppSettings.defaultConfigDir, AppSettings.configDir);
			assertFalse(Files.exists(dir.resolve("configdir.txt")));
		}
	}

	/** The mouse on the table header right of the last column: no tooltip. */
	@Test
	void headerTooltipRightOfTheLastColumnIsEmpty() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Heat", "1995")) {
			SwingUtilities.invokeAndWait(() -> {
				JTableHeader header = AppState.mainTable.getTableHeader();
				int right = header.getColumnModel().getTotalColumnWidth() + 5;
				assertEquals("", header.getToolTipText(new MouseEvent(header, MouseEvent.MOUSE_MOVED, 0, 0, right, 5, 0, false)));
			});
		}
	}

	@Test
	void doubleClickOpensTheEditorWhenTheSettingSaysSo() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Heat", "1995")) {
			AppSettings.setDoubleClickForEditBox(true); // as the config file or the settings dialog set it
			AppSettings.shareLists();
			SwingUtilities.invokeLater(() -> AppState.mainTable.dispatchEvent(new MouseEvent(AppState.mainTable, MouseEvent.MOUSE_CLICKED,
					System.currentTimeMillis(), 0, 5, 5, 2, false, MouseEvent.BUTTON1)));
			assertTrue(db.awaitDialog(d -> d.getTitle().startsWith("Film bearbeiten:")).isShowing());
		}
	}

	/** The cover tab, shown, and its grid of cells (on the event thread). */
	private static JTable coverGrid(TempDbFixture db) {
		db.frame.showTab(1);
		return TempDbFixture.component(db.frame.getContentPane(), JTable.class,
				table -> table.getColumnCount() > 0 && table.getCellRenderer(0, 0) instanceof ResultTable.CellRenderer);
	}

	/** The colour in the middle of the cover tab's first cell. */
	private static int firstCoverColour(TempDbFixture db) throws Exception {
		int[] rgb = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			JTable grid = coverGrid(db);
			Icon icon = ((JLabel) grid.prepareRenderer(grid.getCellRenderer(0, 0), 0, 0)).getIcon();
			BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
			icon.paintIcon(null, image.getGraphics(), 0, 0);
			rgb[0] = image.getRGB(image.getWidth() / 2, image.getHeight() / 2) & 0xFFFFFF;
		});
		return rgb[0];
	}

	@Test
	void coverTabShowsThePictureAndInItsViewTheFrontCover() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Heat", "1995")) {
			for (String[] file : new String[][] {{AppSettings.thumbsDir + "thumb_heat.png", "FF0000"}, {AppSettings.coverDir + "heat_f.png", "0000FF"}}) {
				BufferedImage image = new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB);
				Graphics graphics = image.getGraphics();
				graphics.setColor(new Color(Integer.parseInt(file[1], 16)));
				graphics.fillRect(0, 0, 60, 90);
				ImageIO.write(image, "png", new File(file[0]));
			}
			HashMap<String, String> movie = DatabaseFacade.getInstance().getMovie(null, 1);
			movie.put("bild", "heat.png");
			movie.put("cover_front", "heat_f.png");
			DatabaseFacade.getInstance().replaceRecord(movie);

			assertEquals(0xFF0000, firstCoverColour(db));
			AppSettings.setCoverViewSettings("F", "titel", "false"); // the cover tab's "F" button
			assertEquals(0x0000FF, firstCoverColour(db));
		}
	}

	@Test
	void coverTabSortButtonsSortTextAsTextAndNumbersByTheirValue() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Zorro", "1990", "Alien", "1979", "Mulan", "1998")) {
			String[][] values = {{"95", "7.5"}, {"104", "10.0"}, {"45", "8"}};
			for (int id = 1; id <= 3; id++) {
				HashMap<String, String> movie = DatabaseFacade.getInstance().getMovie(null, id);
				movie.put("laenge", values[id - 1][0]);
				movie.put("note", values[id - 1][1]);
				DatabaseFacade.getInstance().replaceRecord(movie);
			}
			assertEquals(List.of("3", "1", "2"), coverOrder(db, "laenge"));
			assertEquals(List.of("2", "1", "3"), coverOrder(db, "laenge")); // the second click sorts descending
			assertEquals(List.of("2", "3", "1"), coverOrder(db, "titel"));
			assertEquals(List.of("1", "3", "2"), coverOrder(db, "titel"));
			assertEquals(List.of("1", "3", "2"), coverOrder(db, "note"));
		}
	}

	/** Clicks the cover tab's sort button of the field and gives the ids of its cells in their order. */
	private static List<String> coverOrder(TempDbFixture db, String key) throws Exception {
		List<String> ids = new java.util.ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			TempDbFixture.component(db.frame.getRootPane(), javax.swing.JToggleButton.class,
					button -> AppSettings.fieldLabels.get(key).equals(button.getName())).doClick(0);
			JTable grid = coverGrid(db);
			for (int cell = 0; cell < grid.getRowCount() * grid.getColumnCount(); cell++) {
				Object value = grid.getValueAt(cell / grid.getColumnCount(), cell % grid.getColumnCount());
				if (value != null) {
					ids.add(value.toString().split("##")[0]);
				}
			}
		});
		return ids;
	}

	/** The cover tab's cell of a movie whose title holds "##" keeps its four key parts (id, text, picture, lent). */
	@Test
	void coverCellOfATitleWithDoubleHashKeepsItsFourKeyParts() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Heat ## Director's Cut", "1995")) {
			String[] key = new String[1];
			SwingUtilities.invokeAndWait(() -> key[0] = coverGrid(db).getValueAt(0, 0).toString());
			assertEquals(4, key[0].split("##").length, key[0]);
		}
	}

	@Test
	void savedColumnWidthIsUsedAfterTheRestart() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Heat", "1995")) {
			AppSettings.getConfigFlags()[1] = true; // the settings dialog: the database profile keeps the view
			new DbConfigFile().writeDefaultConfig();
			SwingUtilities.invokeAndWait(() -> {
				AppState.mainTable.getColumnModel().getColumn(1).setWidth(346);
				// the toolbar's "aktuelle Ansicht speichern"
				new ButtonFactory2(db.frame, AppState.mainTable).new MenuActionListener()
						.actionPerformed(new ActionEvent(db.frame, ActionEvent.ACTION_PERFORMED, "MENU_VIEW_SAVE_SETTINGS"));
			});
			db.awaitMessage("erfolgreich gespeichert");
		}
		// the program restarted, from a copy of its folders (the first start's lock on config/.lock is held in this JVM)
		FileUtils.copyDirectory(dir.toFile(), restarted.toFile());
		try (TempDbFixture db = new TempDbFixture(restarted)) {
			JTable table = TempDbFixture.await(() -> AppState.mainTable, () -> "the table, messages " + db.messages);
			assertEquals(346, table.getColumnModel().getColumn(1).getPreferredWidth());
		}
	}

	/** A window narrower than one large cover cell: the cover tab is still built, five cells wide. */
	@Test
	void coverTabOfAWindowNarrowerThanOneCellIsFiveCellsWide() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Heat", "1995")) {
			AppSettings.cellSize = 120; // the settings' cover tab size "groß"
			SwingUtilities.invokeAndWait(() -> {
				db.frame.setSize(100, 600);
				db.frame.validate();
				assertEquals(5, coverGrid(db).getColumnCount());
			});
		}
	}

	/** Articles moved behind the title, and a title that is only an article and a space: every cover cell is built. */
	@Test
	void coverTabMovesArticlesAndKeepsATitleThatIsOnlyAnArticle() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Die ", "1995", "Die Hard", "1988")) {
			AppSettings.swapTitleArticles = true; // the settings' "sort titles without article"
			AppSettings.articles = new ArrayList<>(List.of("die"));
			SwingUtilities.invokeAndWait(() -> {
				JTable grid = coverGrid(db);
				assertTrue(grid.getValueAt(0, 0).toString().contains("Die "), grid.getValueAt(0, 0).toString());
				assertTrue(grid.getValueAt(0, 1).toString().contains("Hard, Die"), grid.getValueAt(0, 1).toString());
			});
		}
	}

	/** A click on the link column after the user moved it: the link of that column is opened (a missing file is reported). */
	@Test
	void clickOnAMovedLinkColumnOpensItsLink() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Heat", "1995")) {
			HashMap<String, String> movie = DatabaseFacade.getInstance().getMovie(null, 1);
			movie.put("symlink", dir.resolve("fehlt.mkv").toString());
			DatabaseFacade.getInstance().replaceRecord(movie);
			AppSettings.columns = new String[] {"id", "titel", "originaltitel", "alternativtitel", "symlink"};
			SwingUtilities.invokeAndWait(() -> {
				db.frame.showTab(0);
				JTable table = AppState.mainTable;
				table.moveColumn(table.getColumnModel().getColumnIndex(AppSettings.fieldLabels.get("symlink")), 1);
				table.changeSelection(0, 1, false, false);
				table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			});
			db.awaitMessage("existiert nicht");
		}
	}

	/** With the delays of the settings, a selected row, a selected cover cell and the live search are handled on the event thread. */
	@Test
	void delayedSelectionsAndLiveSearchRunOnTheEventThread() throws Exception {
		try (TempDbFixture db = new TempDbFixture(dir, "Heat", "1995", "Alien", "1979")) {
			AppSettings.selectionDelay = AppSettings.clickDelay = AppSettings.filterDelay = 50;
			Set<String> offThread = Collections.synchronizedSet(new TreeSet<>());
			RepaintManager.setCurrentManager(new RepaintManager() {
				@Override
				public void addDirtyRegion(JComponent component, int x, int y, int w, int h) {
					if (!SwingUtilities.isEventDispatchThread()) {
						offThread.add(component.getClass().getName());
					}
					super.addDirtyRegion(component, x, y, w, h);
				}
			});
			try {
				SwingUtilities.invokeAndWait(() -> AppState.mainTable.changeSelection(1, 0, false, false));
				TempDbFixture.await(() -> AppState.selectedId == 2 ? true : null, () -> "the selected row");
				for (String[] searchAndRows : new String[][] {{"Alien", "1"}, {"", "2"}}) {
					SwingUtilities.invokeAndWait(() -> db.frame.searchField.setText(searchAndRows[0]));
					TempDbFixture.await(() -> AppState.mainTable.getRowCount() == Integer.parseInt(searchAndRows[1]) ? true : null,
							() -> "the filter " + searchAndRows[0]);
				}
				int[] id = new int[1];
				SwingUtilities.invokeAndWait(() -> {
					JTable grid = coverGrid(db);
					id[0] = Integer.parseInt(grid.getValueAt(0, 1).toString().split("##")[0]);
					grid.changeSelection(0, 1, false, false);
				});
				TempDbFixture.await(() -> AppState.lastClicked == id[0] ? true : null, () -> "the selected cover");
			} finally {
				RepaintManager.setCurrentManager(null);
			}
			assertEquals(Set.of(), offThread);
		}
	}
}

package app.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import norlavan.StandIn;
import norlavan.cover.AppState;
import norlavan.db.DatabaseFacade;

/**
 * The program started offline (as GUIMain.main with "-offline") on a database "FILME" with the
 * given movies, all its folders below a temporary folder, and a watcher that answers the dialogs:
 * file choosers get the next queued file (or are cancelled), option panes are answered with their
 * first button ("Ja", "OK") and their message is kept, other dialogs get the next queued button
 * text pressed. Closing closes the windows and the database and restores the static state.
 */
final class TempDbFixture implements AutoCloseable {

	final Path dir;
	final GUIMain frame;
	/** Messages of the option panes answered so far. */
	final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
	/** Files to choose in the next file choosers, in turn. */
	final ConcurrentLinkedQueue<File> files = new ConcurrentLinkedQueue<File>();
	/** Texts of buttons to press in the next other dialogs, in turn. */
	final ConcurrentLinkedQueue<String> buttons = new ConcurrentLinkedQueue<String>();

	private final Map<Field, Object> saved = new LinkedHashMap<Field, Object>();
	private final Object savedDatabase;
	private volatile boolean watching = true;
	private List<Window> seen = new ArrayList<Window>();

	/** @param titlesAndYears title, year, title, year ... of the movies (directors "Regie 1", "Regie 2" ...) */
	TempDbFixture(Path dir, String... titlesAndYears) throws Exception {
		this.dir = dir;
		for (Class<?> type : new Class<?>[] {AppSettings.class, AppState.class, DatabaseUtil.class}) {
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
					field.setAccessible(true);
					saved.put(field, field.get(null));
				}
			}
		}
		savedDatabase = databaseField().get(DatabaseFacade.getInstance());
		Thread watcher = new Thread(this::watch, "dialog-answerer");
		watcher.setDaemon(true);
		watcher.start();
		try {
			createDatabase(titlesAndYears);
			AppSettings.checkConnection = false;
			AppSettings.onlineFeatures = false;
			frame = new GUIMain();
			SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
		} catch (Exception | Error e) {
			close();
			throw e;
		}
	}

	/** Points the OFDb search and detail addresses at the stand-in (restored on closing). */
	void useOfdb(StandIn ofdb) {
		AppSettings.ofdbSearchUrl = ofdb.url + "/search?";
		AppSettings.ofdbApiUrl = AppSettings.ofdbApiUrlWithEan = ofdb.url + "/movie?id=";
	}

	private void createDatabase(String... titlesAndYears) throws Exception {
		AppSettings.baseDir = folder("");
		AppSettings.setDataDir(folder("data"));
		AppSettings.setImagesDir(folder("data/images"));
		AppSettings.legacyImagesDir = AppSettings.dataDir;
		AppSettings.defaultConfigDir = AppSettings.configDir = folder("config");
		AppSettings.logDir = folder("log");
		AppSettings.activeDatabase = "FILME";
		DatabaseFacade.connect();
		for (int i = 0; i + 1 < titlesAndYears.length; i += 2) {
			HashMap<String, String> movie = new HashMap<String, String>();
			movie.put("titel", titlesAndYears[i]);
			movie.put("erscheinungsjahr", titlesAndYears[i + 1]);
			movie.put("regie", "Regie " + (i / 2 + 1));
			DatabaseFacade.getInstance().insertRecord(AppUtils.fillMissingFields(movie));
		}
	}

	/** A folder below the temporary folder, created, as the program writes folders: with "/". */
	String folder(String name) {
		File folder = dir.resolve(name).toFile();
		folder.mkdirs();
		return folder.getAbsolutePath().replace("\\", "/") + "/";
	}

	/** The titles of the movies of the open database, by id. */
	static List<String> titles() {
		List<String> titles = new ArrayList<String>();
		HashMap<Integer, HashMap<String, String>> movies = DatabaseFacade.queryMovies(new String[] {"id", "titel"});
		for (int id = 1; id <= movies.size(); id++) {
			titles.add(movies.get(id).get("titel"));
		}
		return titles;
	}

	/** Chooses the menu item with the action command, as a click on it does, on the event thread. */
	void menu(String command) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
				JMenuItem item = item(frame.getJMenuBar().getMenu(i), command);
				if (item != null) {
					item.doClick(0);
					return;
				}
			}
			throw new AssertionError("no menu item " + command);
		});
	}

	private static JMenuItem item(JMenu menu, String command) {
		for (Component component : menu.getMenuComponents()) {
			if (component instanceof JMenu) {
				JMenuItem found = item((JMenu) component, command);
				if (found != null) {
					return found;
				}
			} else if (component instanceof JMenuItem && command.equals(((JMenuItem) component).getActionCommand())) {
				return (JMenuItem) component;
			}
		}
		return null;
	}

	/** The first component of the type in the container (at any depth) that the test accepts. */
	static <T> T component(Container container, Class<T> type, Predicate<T> test) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component) && test.test(type.cast(component))) {
				return type.cast(component);
			}
			if (component instanceof Container) {
				T found = component((Container) component, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void watch() {
		while (watching) {
			try {
				Thread.sleep(30);
				SwingUtilities.invokeAndWait(() -> {
					// A dialog is answered once it was already shown in the round before, so that its
					// modal show is waiting: closed earlier, a show on another thread may wait forever.
					List<Window> showing = new ArrayList<Window>();
					for (Window window : Window.getWindows()) {
						if (window instanceof JDialog && window.isShowing()) {
							showing.add(window);
							if (seen.contains(window)) {
								answer((JDialog) window);
							}
						}
					}
					seen = showing;
				});
			} catch (Exception e) {
				// the next round tries again
			}
		}
	}

	private void answer(JDialog dialog) {
		JFileChooser chooser = component(dialog, JFileChooser.class, c -> true);
		JOptionPane pane = component(dialog, JOptionPane.class, p -> true);
		if (chooser != null) {
			File file = files.poll();
			if (file == null) {
				chooser.cancelSelection();
			} else {
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			}
		} else if (pane != null) {
			messages.add(String.valueOf(pane.getMessage()));
			pane.setValue(pane.getOptions() == null ? Integer.valueOf(0) : pane.getOptions()[0]);
		} else if (!buttons.isEmpty()) {
			AbstractButton button = component(dialog, AbstractButton.class, b -> buttons.peek().equals(b.getText()));
			if (button != null) {
				buttons.poll();
				button.doClick();
			}
		}
	}

	/** Waits up to 30 s for a value, asked on the event thread. */
	static <T> T await(Supplier<T> value, Supplier<String> what) throws Exception {
		for (int i = 0; i < 300; i++) {
			List<T> found = new ArrayList<T>();
			SwingUtilities.invokeAndWait(() -> found.add(value.get()));
			if (found.get(0) != null) {
				return found.get(0);
			}
			Thread.sleep(100);
		}
		throw new AssertionError("waited in vain for " + what.get());
	}

	/** Waits for an answered message that contains the text. */
	String awaitMessage(String text) throws Exception {
		return await(() -> {
			synchronized (messages) {
				return messages.stream().filter(message -> message.contains(text)).findFirst().orElse(null);
			}
		}, () -> "a message with \"" + text + "\" among " + messages);
	}

	/** Waits for a shown dialog that the test accepts. */
	JDialog awaitDialog(Predicate<JDialog> test) throws Exception {
		return await(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing() && test.test((JDialog) window)) {
					return (JDialog) window;
				}
			}
			return null;
		}, () -> "the dialog");
	}

	/** Clicks the button with the mouse (pressed and released), later on the event thread. */
	static void click(AbstractButton button) {
		SwingUtilities.invokeLater(() -> {
			for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
				button.dispatchEvent(new MouseEvent(button, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, 2, 2, 1,
						false, MouseEvent.BUTTON1));
			}
		});
	}

	/** Waits until the program has restarted: a new main window is shown. */
	GUIMain awaitRestart() throws Exception {
		return await(() -> {
			for (Frame window : Frame.getFrames()) {
				if (window instanceof GUIMain && window != frame && window.isShowing()) {
					return (GUIMain) window;
				}
			}
			return null;
		}, () -> "the restart");
	}

	private static Field databaseField() throws NoSuchFieldException {
		Field field = DatabaseFacade.class.getDeclaredField("database");
		field.setAccessible(true);
		return field;
	}

	@Override
	public void close() throws Exception {
		watching = false;
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
		SwingUtilities.invokeAndWait(() -> { }); // events the disposal queued may still read the database
		try {
			DatabaseFacade.closeDatabase();
		} catch (Exception e) {
			// not open, or closed by the code under test
		}
		databaseField().set(DatabaseFacade.getInstance(), savedDatabase);
		for (Map.Entry<Field, Object> entry : saved.entrySet()) {
			entry.getKey().set(null, entry.getValue());
		}
	}
}

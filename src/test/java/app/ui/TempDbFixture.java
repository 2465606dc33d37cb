package app.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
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

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

import norlavan.cover.AppState;
import norlavan.db.DatabaseFacade;

/**
 * A database "FILME" with the given movies in an HSQLDB file below a temporary folder, all folders
 * of the program pointed there, the movies shown in the main table, a main window without the
 * program start (only the JFrame part is built), and a watcher that answers the dialogs the code
 * under test opens: file choosers get the next queued file, option panes the next queued answer
 * (the first button when none is queued). Closing restores the static state.
 */
final class TempDbFixture implements AutoCloseable {

	final Path dir;
	final GUIMain frame;
	/** Messages of the option panes answered so far. */
	final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
	final ConcurrentLinkedQueue<File> files = new ConcurrentLinkedQueue<File>();
	final ConcurrentLinkedQueue<Integer> answers = new ConcurrentLinkedQueue<Integer>();

	private final Map<Field, Object> saved = new LinkedHashMap<Field, Object>();
	private final Object savedDatabase;
	private volatile boolean watching = true;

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
		try {
			setUp(titlesAndYears);
		} catch (Exception | Error e) {
			close();
			throw e;
		}
		frame = bareFrame();
		Thread watcher = new Thread(this::watch, "dialog-answerer");
		watcher.setDaemon(true);
		watcher.start();
	}

	private void setUp(String... titlesAndYears) throws Exception {
		AppSettings.setDataDir(folder("data"));
		folder("data/cover");
		folder("data/thumbs");
		AppSettings.configDir = folder("config");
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
		showMovies();
		loadImages();
	}

	/** The program's images by "<folder>/<file>", as the start loads them with the default settings. */
	private static void loadImages() throws Exception {
		HashMap<String, Image> images = new HashMap<String, Image>();
		for (Resource resource : new PathMatchingResourcePatternResolver().getResources("classpath:images/*/*")) {
			String url = resource.getURL().toString();
			String folder = url.substring(0, url.lastIndexOf('/'));
			images.put(folder.substring(folder.lastIndexOf('/') + 1) + "/" + resource.getFilename(),
					Toolkit.getDefaultToolkit().createImage(resource.getContentAsByteArray()));
		}
		AppSettings.setImages(images);
	}

	/** A folder below the temporary folder, created, as the program writes folders: with "/". */
	String folder(String name) {
		File folder = dir.resolve(name).toFile();
		folder.mkdirs();
		return folder.getAbsolutePath().replace("\\", "/") + "/";
	}

	/** Puts the ids and titles of all movies of the database into the main table. */
	void showMovies() {
		DefaultTableModel model = new DefaultTableModel(new Object[] {"id", "titel"}, 0);
		List<String> titles = titles();
		for (int i = 0; i < titles.size(); i++) {
			model.addRow(new Object[] {String.valueOf(i + 1), titles.get(i)});
		}
		AppState.registerTable(0, "Uebersicht", new JTable(model));
	}

	/** The titles of the movies of the database, by id. */
	static List<String> titles() {
		List<String> titles = new ArrayList<String>();
		HashMap<Integer, HashMap<String, String>> movies = DatabaseFacade.queryMovies(new String[] {"id", "titel"});
		for (int id = 1; id <= movies.size(); id++) {
			titles.add(movies.get(id).get("titel"));
		}
		return titles;
	}

	/** The main window without the program start: GUIMain's own constructor and fields are skipped. */
	private static GUIMain bareFrame() throws Exception {
		@SuppressWarnings("restriction")
		java.lang.reflect.Constructor<?> constructor = sun.reflect.ReflectionFactory.getReflectionFactory()
				.newConstructorForSerialization(GUIMain.class, JFrame.class.getDeclaredConstructor());
		GUIMain[] frame = new GUIMain[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				frame[0] = (GUIMain) constructor.newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
		return frame[0];
	}

	private void watch() {
		while (watching) {
			try {
				Thread.sleep(100);
				SwingUtilities.invokeAndWait(() -> {
					for (Window window : Window.getWindows()) {
						if (window instanceof JDialog && window.isShowing()) {
							answer((JDialog) window);
						}
					}
				});
			} catch (Exception e) {
				// the next round tries again
			}
		}
	}

	private void answer(JDialog dialog) {
		JFileChooser chooser = find(dialog.getContentPane(), JFileChooser.class);
		if (chooser != null) {
			File file = files.poll();
			if (file == null) {
				chooser.cancelSelection();
			} else {
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			}
			return;
		}
		JOptionPane pane = find(dialog.getContentPane(), JOptionPane.class);
		if (pane != null) {
			messages.add(String.valueOf(pane.getMessage()));
			Object[] options = pane.getOptions();
			Integer answer = answers.poll();
			int index = answer == null ? 0 : answer;
			pane.setValue(options == null ? Integer.valueOf(index) : options[index]);
			dialog.dispose();
		}
	}

	private static <T> T find(Container container, Class<T> type) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				return type.cast(component);
			}
			if (component instanceof Container && !(component instanceof AbstractButton)) {
				T found = find((Container) component, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static Field databaseField() throws NoSuchFieldException {
		Field field = DatabaseFacade.class.getDeclaredField("database");
		field.setAccessible(true);
		return field;
	}

	@Override
	public void close() throws Exception {
		watching = false;
		try {
			DatabaseFacade.closeDatabase();
		} catch (Exception e) {
			// already closed by the code under test
		}
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
		databaseField().set(DatabaseFacade.getInstance(), savedDatabase);
		for (Map.Entry<Field, Object> entry : saved.entrySet()) {
			entry.getKey().set(null, entry.getValue());
		}
	}
}

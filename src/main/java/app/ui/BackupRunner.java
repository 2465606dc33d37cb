/*
 * Runs a backup or a restore of the program's files on its own thread, as chosen at construction.
 * For a backup, run takes a stored target folder or asks for one. createBackup then closes the
 * data through the main window, gathers database, config and media files by backup type, zips them
 * with progress shown on a splash window and records the backup date. For a restore, run asks for
 * a zip file, reads the program version from its name and passes it to restoreBackup.
 * restoreBackup asks for confirmation, closes the database, unpacks the entries to the paths
 * stored as their names, then reopens the database, reloads the config and migrates settings when
 * needed. Shared state lives in static AppSettings fields, which both paths read and update.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

import org.apache.commons.io.IOUtils;

import norlavan.cover.AppState;
import norlavan.db.DatabaseFacade;
import norlavan.database.DatabaseConnection;

/**
 * Meant to be started as a thread; run is its only entry point and chooses the work by the restore
 * flag.
 */
public final class BackupRunner extends Thread {
	private GUIMain frame;
	/**
	 * merged marks a combined database-and-config backup; only the constructor sets it, for type
	 * 3.
	 */
	private boolean restore, merged = false;
	private int autoLevel, type;
	/**
	 * Filled by createBackup; it stays null until then, and collectFiles adds nothing while it is
	 * null.
	 */
	private ArrayList<File> files = null;

	/**
	 * Takes the main window out of always-on-top before any dialog opens. Type 3 is stored as type
	 * 1 with merged set, so every array lookup by type uses the database slot, while file
	 * collection and dates also cover the config.
	 */
	BackupRunner(GUIMain main, boolean restore, int autoLevel, int type) {
		frame = main;
		frame.setAlwaysOnTop(false);
		this.restore = restore;
		this.autoLevel = autoLevel;
		if (type == 3) {
			merged = true;
			this.type = 1;
		} else {
			this.type = type;
		}
	}

	/**
	 * Walks the tree depth-first, descending into each subdirectory and appending every
	 * non-directory file; a path that is not a directory adds nothing.
	 */
	private void collectFiles(File path) {
		if (path != null && files != null) {
			if (path.isDirectory()) {
				File[] children = path.listFiles();
				
				for (File file : children) {
					if (file.isDirectory()) {
						collectFiles(file);
					} else {
						files.add(file);
					}
				}
			}
		}
	}
	
	/**
	 * Asks for a folder, starting at file, and returns it as a directory path string, or an empty
	 * string when the dialog returns null, which run treats as cancel.
	 */
	private String chooseBackupPath(File file) {
		String path = "";
		File dir;
		
		if ((dir = CsvImportDialog.chooseFile(frame, file, "Pfad für das " + AppSettings.backupTypeNames[type] + (autoLevel > 0 ? "-Auto" : "") + "-Backup auswählen", "", false, 1)) != null) {
			// The choice is stored only when it differs from the start folder: auto backups store
			// it per type (null if it is not an existing directory), manual backups store it as
			// the general backup folder.
			if (file == null || !dir.getAbsolutePath().equals(file.getAbsolutePath())) {
				if (autoLevel > 0) {
					AppSettings.autoBackupDirs[type] = new File(dir.getAbsolutePath()).isDirectory() ? new File(dir.getAbsolutePath()) : null;
				} else {
					AppSettings.setBackupDir(dir.getAbsolutePath());
				}
			}
			
			path = AppUtils.toDirectoryPath(dir);
		}
		
		return path;
	}
	
	/**
	 * Shows a progress splash, zips the files for the backup type into path, updates the
	 * last-backup dates and reports the result. Afterwards the main window is enabled again, and
	 * either saveAndClose(1, false) runs for an auto backup or the database connection is
	 * reopened. On failure an unfinished zip is deleted.
	 */
	@SuppressWarnings("serial")
	private void createBackup(int type, String path) {
		ExportProgress progress = new ExportProgress(300, 10, AppSettings.progressForeground, AppSettings.progressBackground);
		JWindow splash = new JWindow();
		JPanel p = new JPanel() {
			@Override
			public final void paintComponent(Graphics g) {
				g.drawImage((Image) AppSettings.getImages().get(AppSettings.pfadBanner + "backuperstellen.jpg"), 0, 0, this);
			}
		};
		p.setLayout(new BorderLayout());
		JProgressBar jProgressBar = progress.getProgressBar();
		jProgressBar.setStringPainted(false);
		p.add(jProgressBar, BorderLayout.SOUTH);
		splash.setContentPane(p);
		// Centers the 319 by 105 window: on a 1920 by 1080 screen its corner is at 800, 488.
		splash.setBounds(AppSettings.screenWidth / 2 - 160, AppSettings.screenHeight / 2 - 52, 319, 105);
		splash.requestFocus();
		splash.setVisible(true);
		splash.setAlwaysOnTop(false);
		byte[] buffer;
		
		// Only full backups prune unused pictures, and they do it before the file list is built.
		if (type == 0) {
			cleanOrphanImages();
		}
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
		String fileName, date = format.format(new Date());
		
		if (AppSettings.isWindows) {
			// The name is the target folder, a yyyy-MM-dd-HH-mm timestamp, the version and the
			// type suffix. For a merged backup, the ".xld" of the database suffix is replaced by
			// the config suffix with its ".xlc" turned into ".xld"; suffixes "_A.xld" and "_B.xlc"
			// would give "_A_B.xld".
			fileName = path + "\\" + date + "-MyMDb-CE_" + AppSettings.version + (merged ? AppSettings.backupFileSuffixes[1].replace(".xld", AppSettings.backupFileSuffixes[2].replace(".xlc", ".xld")) : AppSettings.backupFileSuffixes[type]);
		} else {
			fileName = path + "/" + date + "-MyMDb-CE_" + AppSettings.version + (merged ? AppSettings.backupFileSuffixes[1].replace(".xld", AppSettings.backupFileSuffixes[2].replace(".xlc", ".xld")) : AppSettings.backupFileSuffixes[type]);
		}
		
		ZipOutputStream out = null;
		
		try {
			// Disabled inside the try, so that every way out of it enables the window again.
			frame.setEnabled(false);
			frame.saveAndClose(0, true);
			files = new ArrayList<>();
			
			// Full and database backups take the files in dataDir whose names start with
			// "norlavan". Inserting at index 0 puts them ahead of all later entries, in reverse
			// listing order.
			if (type < 2) {
				for (File file : new File(AppSettings.dataDir).listFiles()) {
					if (file.getName().startsWith("norlavan")) {
						files.add(0, new File(AppSettings.dataDir + file.getName()));
					}
				}
			}
			
			// Config files go into full, config and merged backups.
			if (merged || type == 0 || type == 2) {
				collectFiles(new File(AppSettings.configDir));
			}
			
			if (type == 0) {
				collectFiles(new File(AppSettings.mediaDir));
				// the covers (posters, front and back covers) and their thumbnails belong to a full backup
				collectFiles(new File(AppSettings.coverDir));
				collectFiles(new File(AppSettings.thumbsDir));
			}
	
			int read;
			// Zip entries are named by File.getPath, so restoreBackup writes each one back to the
			// same path string it was read from.
			out = new ZipOutputStream(new FileOutputStream(fileName));
			out.setLevel(Deflater.BEST_COMPRESSION);
			out.setMethod(ZipOutputStream.DEFLATED);
			ZipEntry entry;
			progress.setMaximum(files.size());
			
			for (int i = 0; i < files.size(); i++) {
				entry = new ZipEntry(files.get(i).getPath());
				entry.setTime(files.get(i).lastModified());
				// Each file is read into one buffer of its full length, so its size must fit in an
				// int.
				read = (int)files.get(i).length();
				FileInputStream file = new FileInputStream(files.get(i));
				buffer = new byte[read];
				file.read(buffer, 0, read);
				file.close();
				out.putNextEntry(entry);
				out.write(buffer, 0, read);
				out.closeEntry();
				progress.advance(1);
			}
	
			// out is set to null after closing so the catch block neither closes it again nor
			// deletes the finished zip.
			out.close();
			out = null;
			splash.dispose();
			frame.setEnabled(true);
			// Dates are stored as yyyyMMdd strings in lastBackupDates, indexed by type: a full
			// backup updates all three slots, a merged one updates slots 1 and 2.
			format = new SimpleDateFormat("yyyyMMdd");
			date = format.format(new Date());
	
			if (type == 0) {
				AppSettings.lastBackupDates[0] = date;
				AppSettings.lastBackupDates[1] = date;
				AppSettings.lastBackupDates[2] = date;
			} else {
				if (merged) {
					AppSettings.lastBackupDates[1] = date;
					AppSettings.lastBackupDates[2] = date;
				} else {
					AppSettings.lastBackupDates[type] = date;
				}
			}
	
			// Manual backups always report success; auto backups report it only when the per-type
			// flag is on.
			if (autoLevel == 0 || AppSettings.autoBackupErfolgsmeldungAnzeigen[type]) {
				CsvImportDialog.showInfo("Das " + AppSettings.backupTypeNames[this.type] + "-Backup wurde erfolgreich erstellt.");
			}
			
			if (autoLevel > 0) {
				frame.saveAndClose(1, false);
			} else {
				DatabaseUtil.connection = DriverManager.getConnection("jdbc:hsqldb:" + AppSettings.dataDir + DatabaseUtil.dbName, "sa", "");
			}
		} catch (Exception e) {
			// A non-null out means the zip was opened but not finished, so the partial file is
			// removed.
			if (out != null) {
				IOUtils.closeQuietly(out);
				new File(fileName).delete();
			}
			splash.dispose();
			CsvImportDialog.showErrorDialog("Erstellung des " + AppSettings.backupTypeNames[this.type] + "-Backups fehlgeschlagen!", frame, "Fehler", e.getStackTrace());
			frame.setEnabled(true);
			e.printStackTrace();

			// After a failure, the same close-or-reconnect step as on success runs.
			if (autoLevel > 0) {
				frame.saveAndClose(1, false);
			} else {
				try {
					DatabaseUtil.connection = DriverManager.getConnection("jdbc:hsqldb:" + AppSettings.dataDir + DatabaseUtil.dbName, "sa", "");
				} catch (SQLException sq) {
					sq.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Removes every file in pictureDir whose name is not in the "bild" column of any database,
	 * together with its "thumb_" thumbnail. The result map is read with keys 1 through size, so it
	 * is assumed to be numbered without gaps from 1.
	 * Front and back covers named by a movie are kept too.
	 */
	private static void cleanOrphanImages() {
		ArrayList<String> images = new ArrayList<>();
		
		for (File file : new File(AppSettings.pictureDir).listFiles()) {
			images.add(file.getName());
		}
		
		// keep every picture that is still referenced by one of the databases
		for (int i = 0; i < AppState.tableNames.size(); i++) {
			DatabaseFacade db = DatabaseFacade.getInstance();
			// For each table name, reads the id, picture and both cover names of every movie.
			final HashMap<Integer, HashMap<String, String>> liste = db.queryMoviesIn(new String[] {"id", "bild", "cover_front", "cover_back"}, AppState.tableNames.get(i));
			int key = 1;
			
			while (key <= liste.size()) {
				// Each referenced name is taken off the candidate list; a name that is not in the
				// list, or is null, leaves the list unchanged.
				images.remove(liste.get(key).get("bild"));
				// front and back covers are kept in the same folder (see MovieEditDialog)
				images.remove(liste.get(key).get("cover_front"));
				images.remove(liste.get(key).get("cover_back"));
				key++;
			}
		}
		
		for (int i = 0; i < images.size(); i++) {
			File file = new File(AppSettings.pictureDir + images.get(i));
			
			// Only readable pictures are deleted, and their thumbnail is removed only then.
			if (file.canRead()) {
				file.delete();
				file = new File(AppSettings.thumbnailDir + "thumb_" + images.get(i));
				if (file.canRead()) {
					file.delete();
				}
			}
		}
	}
	
	/**
	 * Compares canonical paths, so ".", ".." and links are resolved first. Returns true when the
	 * file is dataDir, configDir or mediaDir itself, or lies below one of them.
	 */
	private static boolean isInBackupDirs(File file) throws IOException {
		String target = file.getCanonicalPath();

		for (String dir : new String[] {AppSettings.dataDir, AppSettings.configDir, AppSettings.mediaDir}) {
			String base = new File(dir).getCanonicalPath();
			// The separator is appended so that a sibling such as "data2" does not match the base
			// "data".
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;

			if (target.equals(base) || target.startsWith(prefix)) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * name is the zip file, path is the folder to remember as backup folder ("" keeps the current
	 * one), and length is the version to migrate from (0 for none). Once confirmed, the reopen
	 * step below also runs when the restore itself failed; only a "no" answer skips it.
	 */
	private void restoreBackup(String name, String path, int length) {
		@SuppressWarnings("serial")
		JWindow splash = new JWindow();
		int result;
		ZipInputStream zis = null;
		FileOutputStream out = null;

		try {
			ZipFile rawFile;
			HashMap<String, Integer> rawMap;

			switch (type) {
			case 1:
				result = CsvImportDialog.showQuestionDialog("Achtung! Die Datenbank ohne Cover wird nun überschrieben.\nSind Sie sicher, dass Sie das Datenbank-Backup einspielen möchten?", frame, "Warnung", new ImageIcon((Image) AppSettings.getImages().get(AppSettings.iconPath + "info.gif")));
				break;
			case 2:
				result = CsvImportDialog.showQuestionDialog("Achtung! Alle Konfigurationsdateien werden nun überschrieben.\nSind Sie sicher, dass Sie das Config-Backup einspielen möchten?", frame, "Warnung", new ImageIcon((Image) AppSettings.getImages().get(AppSettings.iconPath + "info.gif")));
				break;
			default:
				result = CsvImportDialog.showQuestionDialog("Achtung! Alle vorhanden Daten werden nun überschrieben.\nSind Sie sicher, dass Sie das Komplett-Backup einspielen möchten?", frame, "Warnung", new ImageIcon((Image) AppSettings.getImages().get(AppSettings.iconPath + "info.gif")));
				break;
			}
			
			if (result == JOptionPane.YES_OPTION) {
				ExportProgress progress = new ExportProgress(300, 10, AppSettings.progressForeground, AppSettings.progressBackground);
				JPanel p = new JPanel() {
					@Override
					public final void paintComponent(Graphics g) {
						g.drawImage((Image) AppSettings.getImages().get(AppSettings.pfadBanner + "backup.jpg"), 0, 0, this);
					}
				};
				p.setLayout(new BorderLayout());
				final JProgressBar jProgressBar = progress.getProgressBar();
				jProgressBar.setStringPainted(false);
				p.add(jProgressBar, BorderLayout.SOUTH);
				splash.setContentPane(p);
				splash.setBounds(AppSettings.screenWidth / 2 - 160, AppSettings.screenHeight / 2 - 52, 319, 105);
				splash.requestFocus();
				splash.setVisible(true);
				frame.setEnabled(false);
				// A first pass with ZipFile collects each entry's size by name, since
				// ZipInputStream can report -1 for sizes that are stored after the data.
				rawFile = new ZipFile(name);
				Enumeration<? extends ZipEntry> entries = rawFile.entries();
				progress.setMaximum(rawFile.size());
				rawMap = new HashMap<>();
				
				while (entries.hasMoreElements()) {
				    final ZipEntry entry = entries.nextElement();
				    rawMap.put(entry.getName(), (int)entry.getSize());
				}

				rawFile.close();
				zis = new ZipInputStream(new FileInputStream(name));
				DatabaseFacade db = DatabaseFacade.getInstance();
	            // The database is closed before its files are overwritten.
	            db.closeDatabase();
	            
	            int read;
				ZipEntry entry;
				File file, path2 = null;
				
				// midPath holds the parent folder of the last written entry, so folders are
				// created only when the parent changes.
				String midPath = "data"; 

				while ((entry = zis.getNextEntry()) != null) {
					String indirname = entry.getName();
					int entrySize;

					// Empty entries, such as directory entries, only advance the progress bar.
					if ((entrySize = rawMap.get(indirname)) == 0) {
						progress.advance(1);
					} else {
						byte[] buffer = new byte[entrySize];

						// adapt the path separators to the current system
						if (AppSettings.isWindows && indirname.matches(".*/.*")) {
							indirname = indirname.replaceAll("/", "\\\\");
						}

						if (!AppSettings.isWindows && indirname.matches(".*\\\\.*")) {
							indirname = indirname.replaceAll("\\\\", "/");
						}

						file = new File(indirname);

						// Entries whose path lies outside dataDir, configDir and mediaDir are
						// skipped without being written.
						if (!isInBackupDirs(file)) {
							zis.closeEntry();
							progress.advance(1);
							continue;
						}

						if (!midPath.equals(file.getParent())) {
							midPath = file.getParent();
							path2 = new File(midPath);
	
							if (!path2.isDirectory()) {
								path2.mkdirs();
							}
						}
						
						out = new FileOutputStream(file);
	
						// Reads at most entrySize bytes per call until the entry ends, so the
						// buffer size only bounds each chunk.
						while ((read = zis.read(buffer, 0, entrySize)) != -1) {
	    					out.write(buffer, 0, read);
	    				}
					
						zis.closeEntry();
					    out.close();
					    progress.advance(1);
					}
				}

				zis.close();
				splash.dispose();
				CsvImportDialog.showInfo("<html>Das " + AppSettings.backupTypeNames[type] + "-Backup wurde erfolgreich eingespielt. Das Programm muss,<br>um die Einstellungen zu übernehmen, neu gestartet werden.</html>");
			} else {
				return;
			}
		} catch (Exception e) {
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(zis);
			CsvImportDialog.showErrorDialog("Einspielen des " + AppSettings.backupTypeNames[type] + "-Backups fehlgeschlagen!", frame, "Fehler", e.getStackTrace());
			e.printStackTrace();
			splash.dispose();
			frame.setEnabled(true);
		}
		
		// iconPath is saved so it can be put back if reloading the config fails.
		String oldPath = AppSettings.iconPath;
		
		try {
			// Reopens the "norlavan" database and rereads the main config from the restored files.
			new DatabaseConnection("norlavan");
			new DbConfigFile().readMainConfig();

			// length is above 0 only when run found that the backup came from an older version.
			if (length > 0) {
				AppSettings.migrateFromVersion(length);
			}
			
			// An empty path means the zip lay in the general backup folder, which then stays
			// unchanged.
			if (!path.equals("")) {
				AppSettings.setBackupDir(path);
			}
			
			// saveAndClose(2, false) ends the restore; the success message above asks for a
			// restart.
			frame.saveAndClose(2, false);
		} catch (Exception e) {
			AppSettings.setIconPath(oldPath);
			CsvImportDialog.showErrorDialog("Speichern der " + AppSettings.backupTypeNames[type] + "-Backup-Config-Datei fehlgeschlagen!", frame, "Fehler", e.getStackTrace());
			e.printStackTrace();
			splash.dispose();
			frame.setEnabled(true);
		}
	}
	
	/**
	 * A restore asks for a zip and restores it; a backup picks the target folder from the
	 * auto-backup settings and then calls createBackup.
	 */
	@Override
	public final void run() {
		if (this.restore) {
			File file;
	
			if (AppSettings.getAutoBackupDirs()[type] != null && AppSettings.getAutoBackupDirs()[type].isDirectory()) {
				// The filter is "*" plus the last four characters of the type's suffix, for
				// example "*.xld" for a suffix ending in ".xld".
				file = CsvImportDialog.chooseFile(frame, AppSettings.getBackupDirs()[type], AppSettings.backupTypeNames[type] + "-Backup-Datei auswählen", "*" + AppSettings.backupFileSuffixes[type].substring(AppSettings.backupFileSuffixes[type].length() - 4), true, 0);
			} else {
				file = CsvImportDialog.chooseFile(frame, AppSettings.getBackupDir(), AppSettings.backupTypeNames[type] + "-Backup-Datei auswählen", "*" + AppSettings.backupFileSuffixes[type].substring(AppSettings.backupFileSuffixes[type].length() - 4), true, 0);
			}
			
			if (file != null) {
				String path = AppUtils.folderOf(file);
				// the program version that wrote the backup is part of the file name
				Pattern zip_entry = Pattern.compile("_(\\d{3})_");
				Matcher m = zip_entry.matcher(file.getName());
				// 130 is the version assumed when the name has no three-digit number between
				// underscores.
				int length = 130;
				
				if (m.find()) {
					// A name containing "_120_", for example, gives 120.
					length = Integer.valueOf(m.group(1));
				}
				
				// Backups from the current or a newer version need no migration, which is marked
				// by 0.
				if (length >= AppSettings.version) {
					length = 0;
				}
				
				// A file in the general backup folder passes "", so restoreBackup leaves that
				// setting alone.
				if (path.equals(AppSettings.getBackupDir() + "\\")) {
					path = "";
				}
				
				restoreBackup(file.getAbsolutePath(), path, length);
			}
		} else {
			String backupPath;
			
			// Manual backup: a valid auto folder for the type is used directly unless the
			// always-ask flag is set; without one, the user picks a folder starting from the
			// general backup folder.
			if (autoLevel == 0) {
				if (AppSettings.getAutoBackupDirs()[type] != null && AppSettings.getAutoBackupDirs()[type].isDirectory()) {
					if (AppSettings.autoBackupPfadImmerAuswaehlen[type]) {
						backupPath = chooseBackupPath(AppSettings.getBackupDirs()[type]);
					} else {
						backupPath = AppSettings.getBackupDirs()[type].toString();
					}
				} else {
					backupPath = chooseBackupPath(AppSettings.getBackupDir());
				}
			} else {
				// Auto backup: the stored folder is used only when always-ask is off and the auto
				// folder is a directory; otherwise the user is asked.
				if (!AppSettings.autoBackupPfadImmerAuswaehlen[type] && AppSettings.getAutoBackupDirs()[type] != null && AppSettings.getAutoBackupDirs()[type].isDirectory()) {
					backupPath = AppSettings.getBackupDirs()[type].toString();
				} else {
					backupPath = chooseBackupPath(AppSettings.getBackupDirs()[type]);
				}
			}
			
			if (!backupPath.equals("")) {
				createBackup(type, backupPath);
			} else {
				// A cancelled auto backup still calls saveAndClose(1, true).
				if (autoLevel > 0) {
					frame.saveAndClose(1, true);
				}
			}
		}
	}
}

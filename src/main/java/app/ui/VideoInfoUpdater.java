/*
 * Runs batch updates of stored movie records from four sources: media-file info, IMDb, the
 * inherited OFDb fetcher, and OFDb followed by IMDb. Each start method shows a wait window, loads
 * every movie into movieMap and opens the modal range dialog, which fills idVector; without a
 * valid range it closes the window and returns. A worker thread then visits each id, writes
 * changed records through replaceRecord and collects one change map per reported movie in results,
 * stopping on cancel or a write error. finishUpdate shows those results and either closes the
 * program after real changes or re-enables the main window.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import norlavan.convert.MapConverter;
import norlavan.db.DatabaseFacade;
import norlavan.imdb.ImdbWrapper;
import norlavan.cover.AppState;

public final class VideoInfoUpdater extends OfdbMovieHandler {

	private GUIMain mainFrame = null;

	private DatabaseFacade database = DatabaseFacade.getInstance();

	/**
	 * Link and EAN of the current movie, read from its record before each fetchMovie call.
	 */
	private String ofdbLink, eanCode;

	/**
	 * Latest IMDb lookup result, replaced for each movie in the IMDb run.
	 */
	private HashMap<String,String> imdbInfo = new HashMap<String,String>();

	private ExportProgress progressBar = null;

	/**
	 * Every stored movie keyed by id, loaded at the start of each run; the worker threads change
	 * these maps in place before writing them back.
	 */
	private HashMap<Integer,HashMap<String,String>> movieMap = null;

	/**
	 * Size of movieMap; the suggested end in the range dialog and the upper bound for toId.
	 */
	private int movieCount = 0;

	private JLabel statusLabel = null;

	/**
	 * Non-null while a run is in progress, and the window listeners reshow it only then; each
	 * ending path disposes it and sets it to null.
	 */
	private JWindow waitWindow = null;

	JDialog resultDialog = null;

	/**
	 * One map per movie with something to report, keyed by field name, plus "film" for the title
	 * and "linkfehler" for the status. The status is "-" for a written change, "Updateschutz" for
	 * a protected record, a link for a failed lookup, or "Link wurde aktualisiert!".
	 */
	private Vector<HashMap<String,String>> results = new Vector<HashMap<String,String>>();

	/**
	 * Range confirmed in the dialog. Both stay 0 until the dialog's start action runs, and on
	 * cancel the loop sets toId to the last visited id.
	 */
	private int fromId = 0, toId = 0;

	/**
	 * Holds the ids to process, filled when the range is confirmed. It is never cleared, so a later
	 * confirm on the same instance appends to the earlier ids.
	 */
	private Vector<Integer> idVector = new Vector<Integer>();

	/**
	 * Number of ids in idVector; the loop bound and the progress maximum.
	 */
	private int selectedCount = 0;

	VideoInfoUpdater(GUIMain mainFrame) {
		this.mainFrame = mainFrame;
	}

	/**
	 * Compares each movie's stored file information with what AppUtils.readMediaInfo reports for
	 * its "symlink" path and saves the differences. The suggested start is one past
	 * AppSettings.lastInfoUpdateId.
	 */
	public final void startVideoInfoUpdate() throws Exception {

		progressBar = new ExportProgress(300, 20, AppSettings.progressForeground, AppSettings.progressBackground);

		// Both panels paint the same banner image from AppSettings.getImages(); the outer one
		// holds the progress bar at the bottom and the inner one the status label.
		JPanel panel = new JPanel() {
	
			public final void paintComponent(Graphics g) {
				g.drawImage((Image) AppSettings.getImages().get(AppSettings.pfadBanner+"videoinfosupdate.jpg"), 0, 0, this);
			}
		};

		waitWindow = new JWindow();
		panel.setLayout(new BorderLayout());
		panel.add(progressBar.getPanel(), BorderLayout.SOUTH);

		JPanel bg = new JPanel() {
	
			public final void paintComponent(Graphics g) {
				g.drawImage((Image) AppSettings.getImages().get(AppSettings.pfadBanner+"videoinfosupdate.jpg"), 0, 0, this);
			}
		};
		bg.setAlignmentY(JPanel.BOTTOM_ALIGNMENT);
		bg.setAlignmentX(JPanel.CENTER_ALIGNMENT);
		statusLabel = new JLabel("");
		statusLabel.setFont(AppSettings.textFont);
		statusLabel.setForeground(AppSettings.textColor);
		statusLabel.setOpaque(true);
		statusLabel.setBackground(java.awt.Color.black);
		statusLabel.setForeground(AppSettings.progressForeground);
		bg.add(statusLabel);


		panel.add(bg, BorderLayout.CENTER);

		waitWindow.setContentPane(panel);
		waitWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// A 319 by 99 window whose top-left corner lies 160 pixels left of and 52 pixels above the
		// screen centre, which roughly centres it.
		waitWindow.setBounds(AppSettings.screenWidth/2-160, AppSettings.screenHeight/2-52, 319, 99);
		waitWindow.setVisible(true);
		waitWindow.requestFocus();

		// Whenever the main frame is activated during a run, the wait window is brought back to
		// the front so it is not hidden behind the frame.
		mainFrame.addWindowListener(new WindowListener() {
			public void windowOpened(WindowEvent evt) {}
			public void windowClosing(WindowEvent evt) {}
			public void windowClosed(WindowEvent evt) {}
			public void windowIconified(WindowEvent evt) {}
			public void windowDeiconified(WindowEvent evt) {}
			public void windowActivated(WindowEvent evt) {
				if(waitWindow!=null){
					waitWindow.setVisible(true);
					waitWindow.requestFocus();
				}
			}
			public void windowDeactivated(WindowEvent evt) {}
		});

		movieMap = DatabaseFacade.queryMovies((String[])null);
		movieCount = movieMap.size();

		// Blocks until the modal dialog closes, so fromId, toId and idVector are already set when
		// the check below runs.
		showRangeDialog(mainFrame, "Infos-", String.valueOf(AppSettings.lastInfoUpdateId+1), String.valueOf(movieCount));

		// If the dialog was cancelled on a fresh instance, fromId is still 0 and the run ends
		// here. A range such as 5 to 3 is refused as well.
		if (fromId<=0 || fromId>toId) {
			mainFrame.setEnabled(true);
			waitWindow.dispose();
			waitWindow = null;
			return;
		}

		waitWindow.setVisible(true);
		waitWindow.requestFocus();
		// The main frame stays disabled until finishUpdate or the error path enables it again.
		mainFrame.setEnabled(false);

		progressBar.setMaximum(selectedCount);

		Thread thread = new Thread() {
			public final void run() {

				// updateRunning is set for the length of the run; updateCancelled is reset here
				// and checked after each movie.
				AppState.updateRunning = true;
				AppState.updateCancelled = false;

				int i;
				int id;
				Exception writeError = null;

				for (i=0; i<selectedCount; i++) {
					id = idVector.get(i).intValue();

					// Each movie waits 300 ms first, so 100 movies take at least 30 seconds.
					try{Thread.sleep(300L);}catch(InterruptedException ie){ie.printStackTrace();}
					HashMap<String,String> changes = new HashMap<String,String>();
					progressBar.increase(1);
						// Range mode shows the current id and the end id; list mode shows the
						// position in the list.
						if (AppState.rangeMode) statusLabel.setText("Film-ID "+String.format("%,d", id)+" bis zur Film-ID "+String.format("%,d", toId)+" wird bearbeitet");
						else statusLabel.setText("Film "+String.format("%,d", (i+1))+" von insgesamt "+String.format("%,d", selectedCount)+" wird bearbeitet");
						statusLabel.repaint();
						String filePath = (String)movieMap.get(id).get("symlink");
						// Movies with an empty path are skipped and get no result row.
						if (!filePath.isEmpty()) {
							HashMap<String,String> fileInfo = AppUtils.readMediaInfo(filePath);
							// Only the first 3 AppSettings.fileInfoFields are compared, or 18 with
							// extendedFileInfo.
							int length = 3;
							if(AppSettings.extendedFileInfo) length = 18;
							// An empty "dateidatum" from readMediaInfo counts as an unreadable
							// file: the path is reported under "linkfehler" and no field is
							// compared. Otherwise each differing field is recorded as "new (old)",
							// for example "1920 (1280)", and the stored map takes the new value.
							if (!((String)fileInfo.get("dateidatum")).isEmpty()) {
								for (int j=0; j<length; j++) {
									if (!((String)fileInfo.get(AppSettings.fileInfoFields[j])).equals(movieMap.get(id).get(AppSettings.fileInfoFields[j]))) {
										changes.put(AppSettings.fileInfoFields[j], fileInfo.get(AppSettings.fileInfoFields[j])+" ("+movieMap.get(id).get(AppSettings.fileInfoFields[j]).toString()+")");
										movieMap.get(id).put(AppSettings.fileInfoFields[j], fileInfo.get(AppSettings.fileInfoFields[j]));
									}
								}
							} else changes.put("linkfehler", filePath);
							// Any change or link error leads to a write. Only a movie without a
							// link error gets status "-" and an "edited" stamp in epoch
							// milliseconds. A failed write stops the loop and is rethrown after
							// it.
							if (!changes.isEmpty()) {
								changes.put("film", movieMap.get(id).get("titel").toString());
								if (!changes.containsKey("linkfehler")) {
									changes.put("linkfehler", "-");
									movieMap.get(id).put("edited", String.valueOf(new Date().getTime()));
								}
								try {
									database.replaceRecord(movieMap.get(id));
								} catch (Exception e) {
									e.printStackTrace();
									writeError = e;
									break;
								}
								results.add(changes);
							}
						}
						movieData.clear();
						movieData = new HashMap<String,String>();
					// Cancel is seen only between movies. toId becomes the id just handled, so in
					// range mode that id is saved as the resume point.
					if(AppState.updateCancelled) {toId=id; break;}
				}

				try {
					// A write error skips the rest of the block and goes to the error path.
					if (writeError != null) throw writeError;
					fieldFlags = AppSettings.getUpdateSettings().get("imdb");

					// In range mode the last id is saved, or 0 once the end of the collection is
					// reached. Stopping at 120 of 250 saves 120, and the next run suggests 121;
					// finishing at 250 saves 0, and the next run suggests 1.
					if (AppState.rangeMode) AppSettings.setLastInfoUpdateId(toId<movieCount?toId:0);

					finishUpdate(false);
				} catch(Exception e) {
					// Any failure, including a rethrown write error, closes the wait window,
					// enables the main frame and shows a fatal error; updateRunning is cleared
					// afterwards in both cases.
					e.printStackTrace();
					waitWindow.dispose();
					waitWindow = null;
					mainFrame.setEnabled(true);
					CsvImportDialog.showFatalError("Schreiben der Datenbank fehlgeschlagen.\nDer Vorgang wird abgebrochen.", mainFrame, "Fehler", e.getStackTrace());
					this.interrupt();
				}


				AppState.updateRunning = false;

			}
		};
		thread.start();
	}

	/**
	 * Refreshes the IMDb fields of movies that have a stored "imdb" link, using
	 * ImdbWrapper.getUpdateInformation. It follows the same window, dialog and loop steps as the
	 * file-info run, with lastImdbUpdateId as its resume point.
	 */
	public final void startImdbUpdate() throws Exception {

		progressBar = new ExportProgress(300, 20, AppSettings.progressForeground, AppSettings.progressBackground);

		JPanel panel = new JPanel() { 
	
			public final void paintComponent(Graphics g) {
				g.drawImage((Image) AppSettings.getImages().get(AppSettings.pfadBanner+"imdbupdate.jpg"), 0, 0, this);
			}
		};

		waitWindow = new JWindow();
		panel.setLayout(new BorderLayout());
		panel.add(progressBar.getPanel(), BorderLayout.SOUTH);

		JPanel bg = new JPanel() {
	
			public final void paintComponent(Graphics g) {
				g.drawImage((Image) AppSettings.getImages().get(AppSettings.pfadBanner+"imdbupdate.jpg"), 0, 0, this);
			}
		};
		bg.setAlignmentY(JPanel.BOTTOM_ALIGNMENT);
		bg.setAlignmentX(JPanel.CENTER_ALIGNMENT);
		statusLabel = new JLabel("");
		statusLabel.setFont(AppSettings.textFont);
		statusLabel.setForeground(AppSettings.textColor);
		statusLabel.setOpaque(true);
		statusLabel.setBackground(java.awt.Color.black);
		statusLabel.setForeground(AppSettings.progressForeground);
		bg.add(statusLabel);


		panel.add(bg, BorderLayout.CENTER);

		waitWindow.setContentPane(panel);
		waitWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		waitWindow.setBounds(AppSettings.screenWidth/2-160, AppSettings.screenHeight/2-52, 319, 99);
		waitWindow.setVisible(true);
		waitWindow.requestFocus();

		mainFrame.addWindowListener(new WindowListener() {
			public void windowOpened(WindowEvent evt) {}
			public void windowClosing(WindowEvent evt) {}
			public void windowClosed(WindowEvent evt) {}
			public void windowIconified(WindowEvent evt) {}
			public void windowDeiconified(WindowEvent evt) {}
			public void windowActivated(WindowEvent evt) {
				if(waitWindow!=null){
					waitWindow.setVisible(true);
					waitWindow.requestFocus();
				}
			}
			public void windowDeactivated(WindowEvent evt) {}
		});

		movieMap = DatabaseFacade.queryMovies((String[])null);
		movieCount = movieMap.size();

		showRangeDialog(mainFrame, "IMDb-", String.valueOf(AppSettings.lastImdbUpdateId+1), String.valueOf(movieCount));

		if (fromId<=0 || fromId>toId) {
			mainFrame.setEnabled(true);
			waitWindow.dispose();
			waitWindow = null;
			return;
		}

		waitWindow.setVisible(true);
		waitWindow.requestFocus();
		mainFrame.setEnabled(false);

		progressBar.setMaximum(selectedCount);

		Thread thread = new Thread() {
			public final void run() {

				AppState.updateRunning = true;
				AppState.updateCancelled = false;

				int i;
				int id;
				Exception writeError = null;

				for (i=0; i<selectedCount; i++) {
					id = idVector.get(i).intValue();

					try{Thread.sleep(300L);}catch(InterruptedException ie){ie.printStackTrace();}
					HashMap<String,String> changes = new HashMap<String,String>();
					progressBar.increase(1);
						if (AppState.rangeMode) statusLabel.setText("Film-ID "+String.format("%,d", id)+" bis zur Film-ID "+String.format("%,d", toId)+" wird bearbeitet");
						else statusLabel.setText("Film "+String.format("%,d", (i+1))+" von insgesamt "+String.format("%,d", selectedCount)+" wird bearbeitet");
						statusLabel.repaint();
						String tempStr = movieMap.get(id).get("imdb").toString();
						// Movies without an IMDb link are skipped and get no result row.
						if (tempStr.length() > 0) {
							imdbInfo = ImdbWrapper.getUpdateInformation(tempStr);
							// When ImdbWrapper.isAvailable() is false, the movie is reported with
							// its link under "linkfehler" and nothing is compared.
							if (ImdbWrapper.isAvailable()) {
								// A changed link is reported only as "Link wurde aktualisiert!".
								// Because "linkfehler" is then set, the record is written without
								// an "edited" stamp, yet hasRealChange still counts it.
								if (!imdbInfo.get("imdb").isEmpty() && !imdbInfo.get("imdb").equals(movieMap.get(id).get("imdb"))) {
									changes.put("linkfehler", "Link wurde aktualisiert!");
									movieMap.get(id).put("imdb", imdbInfo.get("imdb"));
								}
								// Each remaining field changes only when the new value is
								// non-empty and differs; it is recorded as "new (old)", such as
								// "120 (118)".
								if (!imdbInfo.get("imdbstimmen").isEmpty() && !imdbInfo.get("imdbstimmen").equals(movieMap.get(id).get("imdbstimmen"))) {
									changes.put("imdbstimmen", imdbInfo.get("imdbstimmen")+" ("+movieMap.get(id).get("imdbstimmen").toString()+")");
									movieMap.get(id).put("imdbstimmen", imdbInfo.get("imdbstimmen"));
								}
								if (!imdbInfo.get("imdbnote").isEmpty() && !imdbInfo.get("imdbnote").equals(movieMap.get(id).get("imdbnote"))) {
									changes.put("imdbnote", imdbInfo.get("imdbnote")+" ("+movieMap.get(id).get("imdbnote").toString()+")");
									movieMap.get(id).put("imdbnote", imdbInfo.get("imdbnote"));
								}
								if (!imdbInfo.get("imdbplatz").isEmpty() && !imdbInfo.get("imdbplatz").equals(movieMap.get(id).get("imdbplatz"))) {
									changes.put("imdbplatz", imdbInfo.get("imdbplatz")+" ("+movieMap.get(id).get("imdbplatz").toString()+")");
									movieMap.get(id).put("imdbplatz", imdbInfo.get("imdbplatz"));
								}
								if (!imdbInfo.get("staffelanzahl").isEmpty() && !imdbInfo.get("staffelanzahl").equals(movieMap.get(id).get("staffelanzahl"))) {
									changes.put("staffelanzahl", imdbInfo.get("staffelanzahl")+" ("+movieMap.get(id).get("staffelanzahl").toString()+")");
									movieMap.get(id).put("staffelanzahl", imdbInfo.get("staffelanzahl"));
								}
								if (!imdbInfo.get("episodenanzahl").isEmpty() && !imdbInfo.get("episodenanzahl").equals(movieMap.get(id).get("episodenanzahl"))) {
									changes.put("episodenanzahl", imdbInfo.get("episodenanzahl")+" ("+movieMap.get(id).get("episodenanzahl").toString()+")");
									movieMap.get(id).put("episodenanzahl", imdbInfo.get("episodenanzahl"));
								}
							} else changes.put("linkfehler", tempStr);
							if (!changes.isEmpty()) {
								changes.put("film", movieMap.get(id).get("titel").toString());
								if (!changes.containsKey("linkfehler")) {
									changes.put("linkfehler", "-");
									movieMap.get(id).put("edited", String.valueOf(new Date().getTime()));
								}
								try {
									database.replaceRecord(movieMap.get(id));
								} catch (Exception e) {
									e.printStackTrace();
									writeError = e;
									break;
								}
								results.add(changes);
							}
						}
						movieData.clear();
						movieData = new HashMap<String,String>();
					if(AppState.updateCancelled) {toId=id; break;}
				}

				try {
					if (writeError != null) throw writeError;
					// fieldFlags takes the IMDb update settings; finishUpdate shows only the keys
					// whose flag is below 2.
					fieldFlags = AppSettings.getUpdateSettings().get("imdb");

					// The resume point goes to lastImdbUpdateId under the same rule of 0 at the
					// end.
					if (AppState.rangeMode) AppSettings.setLastImdbUpdateId(toId<movieCount?toId:0);

					finishUpdate(true);
				} catch(Exception e) {
					e.printStackTrace();
					waitWindow.dispose();
					waitWindow = null;
					mainFrame.setEnabled(true);
					CsvImportDialog.showFatalError("Schreiben der Datenbank fehlgeschlagen.\nDer Vorgang wird abgebrochen.", mainFrame, "Fehler", e.getStackTrace());
					this.interrupt();
				}


				AppState.updateRunning = false;

			}
		};
		thread.start();
	}

	/**
	 * Re-fetches each movie through the inherited fetchMovie and stores every field that differs
	 * among the first 101 of AppSettings.fieldNames, with lastOfdbUpdateId as its resume point.
	 */
	public final void startOfdbUpdate() throws Exception {

	    allFields = false;

		progressBar = new ExportProgress(300, 20, AppSettings.progressForeground, AppSettings.progressBackground);

		JPanel panel = new JPanel() {
	
			public final void paintComponent(Graphics g) {
				g.drawImage((Image) AppSettings.getImages().get(AppSettings.pfadBanner+"ofdbupdate.jpg"), 0, 0, this);
			}
		};

		waitWindow = new JWindow();
		panel.setLayout(new BorderLayout());
		panel.add(progressBar.getPanel(), BorderLayout.SOUTH);

		JPanel bg = new JPanel() {
	
			public final void paintComponent(Graphics g) {
				g.drawImage((Image) AppSettings.getImages().get(AppSettings.pfadBanner+"ofdbupdate.jpg"), 0, 0, this);
			}
		};
		bg.setAlignmentY(JPanel.BOTTOM_ALIGNMENT);
		bg.setAlignmentX(JPanel.CENTER_ALIGNMENT);
		statusLabel = new JLabel("");
		statusLabel.setFont(AppSettings.textFont);
		statusLabel.setForeground(AppSettings.textColor);
		statusLabel.setOpaque(true);
		statusLabel.setBackground(java.awt.Color.black);
		statusLabel.setForeground(AppSettings.progressForeground);
		bg.add(statusLabel);


		panel.add(bg, BorderLayout.CENTER);

		waitWindow.setContentPane(panel);
		waitWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		waitWindow.setBounds(AppSettings.screenWidth/2-160, AppSettings.screenHeight/2-52, 319, 99);
		waitWindow.setVisible(true);
		waitWindow.requestFocus();

		movieMap = DatabaseFacade.queryMovies((String[])null);
		movieCount = movieMap.size();

		mainFrame.addWindowListener(new WindowListener() {
			public void windowOpened(WindowEvent evt) {}
			public void windowClosing(WindowEvent evt) {}
			public void windowClosed(WindowEvent evt) {}
			public void windowIconified(WindowEvent evt) {}
			public void windowDeiconified(WindowEvent evt) {}
			public void windowActivated(WindowEvent evt) {
				if(waitWindow!=null){
					waitWindow.setVisible(true);
					waitWindow.requestFocus();
				}
			}
			public void windowDeactivated(WindowEvent evt) {}
		});

		showRangeDialog(mainFrame, "OFDb-", String.valueOf(AppSettings.lastOfdbUpdateId+1), String.valueOf(movieCount));

		if (fromId<=0 || fromId>toId) {
			mainFrame.setEnabled(true);
			waitWindow.dispose();
			waitWindow = null;
			return;
		}

		waitWindow.setVisible(true);
		waitWindow.requestFocus();
		mainFrame.setEnabled(false);

		progressBar.setMaximum(selectedCount);

		Thread thread = new Thread() {
			public final void run() {

				AppState.updateRunning = true;
				AppState.updateCancelled = false;

				int i;
				int id;
				Exception writeError = null;
				String[] fields = AppSettings.fieldNames;

				for (i=0; i<selectedCount; i++) {
					id = idVector.get(i).intValue();

					try{Thread.sleep(300L);}catch(InterruptedException ie){ie.printStackTrace();}
					HashMap<String,String> changes = new HashMap<String,String>();
					// Copy of the stored record taken before the fetch, used both to detect
					// changes and to restore the record if the fetch fails.
					HashMap<String,String> postModifiedData = (HashMap<String,String>)movieMap.get(id).clone();
					boolean changed = false;

					// Records whose "uschutz" is "1" are not fetched; they are reported as
					// "Updateschutz" and never written.
					if (movieMap.get(id).get("uschutz").equals("1")) changes.put("linkfehler", "Updateschutz");
					else {
						ofdbLink = movieMap.get(id).get("ofdb").toString();
						eanCode = movieMap.get(id).get("ean").toString();

						try {
							// movieData is the stored map itself, not a copy, so anything written
							// into it also changes movieMap; the copy above keeps the old values.
							movieData = movieMap.get(id);
							fetchMovie(ofdbLink, eanCode, null);

							// With the "inhalt" update flag at 1, movieData goes through
							// MapConverter.convert before the comparison.
							if(AppSettings.getUpdateFields().get("ofdb").get("inhalt")==1) movieData = MapConverter.convert(movieData);

							// parsed, read after the fetch, decides whether fields are compared;
							// otherwise the OFDb link is reported as the link error.
							if (parsed) {
								// Every differing field among the first 101 is recorded as "new
								// (old)" and marks the movie as changed.
								for(int j=0; j<101; j++) {
									if(!postModifiedData.get(fields[j]).equals(movieData.get(fields[j]))) {
										if(fields[j].equals("alternativtitel") && !postModifiedData.get("alternativtitel").isEmpty()) {
											// keep the existing alternative titles and append only new ones
											String al = postModifiedData.get("alternativtitel");
											// Old "A|B" and fetched "B|C" merge into "A|B|C",
											// recorded as "A|B|C (A|B)". If nothing new is added,
											// no change is recorded for this field. An empty
											// stored list is handled like any other field.
											List<String> altList = Arrays.asList(postModifiedData.get("alternativtitel").split("\\|"));
											if(!movieData.get("alternativtitel").isEmpty()) {
												String[] alN = movieData.get("alternativtitel").split("\\|");
												for(int k=0; k<alN.length; k++) {
													if(!altList.contains(alN[k])) al += "|"+alN[k];
												}
											}
											movieData.put("alternativtitel", al);
											if(!postModifiedData.get("alternativtitel").equals(movieData.get("alternativtitel"))) {
												changes.put(fields[j], movieData.get("alternativtitel")+" ("+postModifiedData.get("alternativtitel")+")");
												changed = true;
											}
										} else {
											changes.put(fields[j], movieData.get(fields[j])+" ("+postModifiedData.get(fields[j])+")");
											changed = true;
										}
									}
								}
							} else changes.put("linkfehler", postModifiedData.get("ofdb").toString());
						} catch(Exception e) {
							e.printStackTrace();
							// A failed fetch falls back to the copy through keepUnchanged, so the
							// movie is reported with its link and is not written.
							changed = keepUnchanged(changes, id, postModifiedData);
						}
					}
					progressBar.increase(1);
					if (AppState.rangeMode) statusLabel.setText("Film-ID "+String.format("%,d", id)+" bis zur Film-ID "+String.format("%,d", toId)+" wird bearbeitet");
					else statusLabel.setText("Film "+String.format("%,d", (i+1))+" von insgesamt "+String.format("%,d", selectedCount)+" wird bearbeitet");
					statusLabel.repaint();
					movieData = new HashMap<String,String>();
					if (!changes.isEmpty()) {
						changes.put("film", postModifiedData.get("titel").toString());
						// The result is added before "-" is set below; being the same map, the row
						// still shows "-". Changes without changed, such as a link error or
						// "Updateschutz", are reported but not written.
						results.add(changes);
						if (changed) {
							changes.put("linkfehler", "-");
							// Only changed movies get an "edited" stamp and a database write; a
							// failed write stops the loop.
							movieMap.get(id).put("edited", String.valueOf(new Date().getTime()));
							try {
								database.replaceRecord(movieMap.get(id));
							} catch (Exception e) {
								e.printStackTrace();
								writeError = e;
								break;
							}
							movieMap.put(id, movieData);
						}
					}
					if(AppState.updateCancelled) {toId=id; break;}
				}

				try {
					if (writeError != null) throw writeError;
					// The resume point goes to lastOfdbUpdateId under the same rule of 0 at the
					// end.
					if (AppState.rangeMode) AppSettings.setLastOfdbUpdateId(toId<movieCount?toId:0);

					fieldFlags = AppSettings.getUpdateSettings().get("ofdb");
					finishUpdate(true);
				} catch(Exception e) {
					e.printStackTrace();
					waitWindow.dispose();
					waitWindow = null;
					mainFrame.setEnabled(true);
					CsvImportDialog.showFatalError("Schreiben der Datenbank fehlgeschlagen.\nDer Vorgang wird abgebrochen.", mainFrame, "Fehler", e.getStackTrace());
					this.interrupt();
				}

				AppState.updateRunning = false;

			}
		};
		thread.start();
	}

	/**
	 * Same as the OFDb run, except that after a successful parse ImdbWrapper.updateMovie adds IMDb
	 * data to movieData before the comparison. It shares lastOfdbUpdateId with the OFDb run for
	 * both its suggested start and its saved resume point.
	 */
	public final void startOfdbImdbUpdate() throws Exception {

	    allFields = false;

		progressBar = new ExportProgress(300, 20, AppSettings.progressForeground, AppSettings.progressBackground);

		JPanel panel = new JPanel() {
	
			public final void paintComponent(Graphics g) {
				g.drawImage((Image) AppSettings.getImages().get(AppSettings.pfadBanner+"ofdbimdbupdate.jpg"), 0, 0, this);
			}
		};

		waitWindow = new JWindow();
		panel.setLayout(new BorderLayout());
		panel.add(progressBar.getPanel(), BorderLayout.SOUTH);

		JPanel bg = new JPanel() {
	
			public final void paintComponent(Graphics g) {
				g.drawImage((Image) AppSettings.getImages().get(AppSettings.pfadBanner+"ofdbimdbupdate.jpg"), 0, 0, this);
			}
		};
		bg.setAlignmentY(JPanel.BOTTOM_ALIGNMENT);
		bg.setAlignmentX(JPanel.CENTER_ALIGNMENT);
		statusLabel = new JLabel("");
		statusLabel.setFont(AppSettings.textFont);
		statusLabel.setForeground(AppSettings.textColor);
		statusLabel.setOpaque(true);
		statusLabel.setBackground(java.awt.Color.black);
		statusLabel.setForeground(AppSettings.progressForeground);
		bg.add(statusLabel);


		panel.add(bg, BorderLayout.CENTER);

		waitWindow.setContentPane(panel);
		waitWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		waitWindow.setBounds(AppSettings.screenWidth/2-160, AppSettings.screenHeight/2-52, 319, 99);
		waitWindow.setVisible(true);
		waitWindow.requestFocus();

		movieMap = DatabaseFacade.queryMovies((String[])null);
		movieCount = movieMap.size();

		mainFrame.addWindowListener(new WindowListener() {
			public void windowOpened(WindowEvent evt) {}
			public void windowClosing(WindowEvent evt) {}
			public void windowClosed(WindowEvent evt) {}
			public void windowIconified(WindowEvent evt) {}
			public void windowDeiconified(WindowEvent evt) {}
			public void windowActivated(WindowEvent evt) {
				if(waitWindow!=null){
					waitWindow.setVisible(true);
					waitWindow.requestFocus();
				}
			}
			public void windowDeactivated(WindowEvent evt) {}
		});

		showRangeDialog(mainFrame, "OFDb-IMDb-", String.valueOf(AppSettings.lastOfdbUpdateId+1), String.valueOf(movieCount));

		if (fromId<=0 || fromId>toId) {
			mainFrame.setEnabled(true);
			waitWindow.dispose();
			waitWindow = null;
			return;
		}

		waitWindow.setVisible(true);
		waitWindow.requestFocus();
		mainFrame.setEnabled(false);

		progressBar.setMaximum(selectedCount);

		Thread thread = new Thread() {
			public final void run() {

				AppState.updateRunning = true;
				AppState.updateCancelled = false;

				int i;
				int id;
				Exception writeError = null;
				String[] fields = AppSettings.fieldNames;

				for (i=0; i<selectedCount; i++) {
					id = idVector.get(i).intValue();

					try{Thread.sleep(300L);}catch(InterruptedException ie){ie.printStackTrace();}
					HashMap<String,String> changes = new HashMap<String,String>();
					HashMap<String,String> postModifiedData = (HashMap<String,String>)movieMap.get(id).clone();
					boolean changed = false;

					if (movieMap.get(id).get("uschutz").equals("1")) changes.put("linkfehler", "Updateschutz");
					else {
						ofdbLink = movieMap.get(id).get("ofdb").toString();
						eanCode = movieMap.get(id).get("ean").toString();

						try {
							movieData = movieMap.get(id);
							fetchMovie(ofdbLink, eanCode, null);

							if(AppSettings.getUpdateFields().get("ofdb").get("inhalt")==1) movieData = MapConverter.convert(movieData);

							if (parsed) {
								// IMDb data is added only for parsed movies, so IMDb changes are
								// found by the same 101-field comparison.
								movieData = ImdbWrapper.updateMovie(movieData, AppSettings.getImdbSettings(), false, false);


								for(int j=0; j<101; j++) {
									if(!postModifiedData.get(fields[j]).equals(movieData.get(fields[j]))) {
										if(fields[j].equals("alternativtitel") && !postModifiedData.get("alternativtitel").isEmpty()) {
											// keep the existing alternative titles and append only new ones
											String al = postModifiedData.get("alternativtitel");
											List<String> altList = Arrays.asList(postModifiedData.get("alternativtitel").split("\\|"));
											if(!movieData.get("alternativtitel").isEmpty()) {
												String[] alN = movieData.get("alternativtitel").split("\\|");
												for(int k=0; k<alN.length; k++) {
													if(!altList.contains(alN[k])) al += "|"+alN[k];
												}
											}
											movieData.put("alternativtitel", al);
											if(!postModifiedData.get("alternativtitel").equals(movieData.get("alternativtitel"))) {
												changes.put(fields[j], movieData.get("alternativtitel")+" ("+postModifiedData.get("alternativtitel")+")");
												changed = true;
											}
										} else {
											changes.put(fields[j], movieData.get(fields[j])+" ("+postModifiedData.get(fields[j])+")");
											changed = true;
										}
									}
								}
							} else changes.put("linkfehler", postModifiedData.get("ofdb").toString());
						} catch(Exception e) {
							e.printStackTrace();
							changed = keepUnchanged(changes, id, postModifiedData);
						}
					}
					progressBar.increase(1);
					if (AppState.rangeMode) statusLabel.setText("Film-ID "+String.format("%,d", id)+" bis zur Film-ID "+String.format("%,d", toId)+" wird bearbeitet");
					else statusLabel.setText("Film "+String.format("%,d", (i+1))+" von insgesamt "+String.format("%,d", selectedCount)+" wird bearbeitet");
					statusLabel.repaint();
					movieData = new HashMap<String,String>();
					if (!changes.isEmpty()) {
						changes.put("film", postModifiedData.get("titel").toString());
						results.add(changes);
						if (changed) {
							changes.put("linkfehler", "-");
							movieMap.get(id).put("edited", String.valueOf(new Date().getTime()));
							try {
								database.replaceRecord(movieMap.get(id));
							} catch (Exception e) {
								e.printStackTrace();
								writeError = e;
								break;
							}
							movieMap.put(id, movieData);
						}
					}
					if(AppState.updateCancelled) {toId=id; break;}
				}

				try {
					if (writeError != null) throw writeError;
					if (AppState.rangeMode) AppSettings.setLastOfdbUpdateId(toId<movieCount?toId:0);

					// The shown columns come from the OFDb flags with the IMDb flags added; an
					// IMDb entry replaces an OFDb entry with the same key.
					fieldFlags = AppSettings.getUpdateSettings().get("ofdb");
					fieldFlags.putAll(AppSettings.getUpdateSettings().get("imdb"));
					finishUpdate(true);
				} catch(Exception e) {
					e.printStackTrace();
					waitWindow.dispose();
					waitWindow = null;
					mainFrame.setEnabled(true);
					CsvImportDialog.showFatalError("Schreiben der Datenbank fehlgeschlagen.\nDer Vorgang wird abgebrochen.", mainFrame, "Fehler", e.getStackTrace());
					this.interrupt();
				}

				AppState.updateRunning = false;

			}
		};
		thread.start();
	}

	/**
	 * A modal dialog that sets fromId and toId, and on confirm fills idVector and selectedCount.
	 * The Enter key in either field does the same as the confirm button.
	 */
	private void showRangeDialog(final GUIMain mainWindow, final String prefix, String eFrom, String eTo) {
		try {
			final JDialog dialog = CsvImportDialog.createDialog2(mainWindow, true, "Update (Abbrechen mit STRG+Q)", 295, 124);

			try {
				// A suggested start beyond the suggested end, or one that is not a number, falls
				// back to "1"; with 250 movies and a last id of 250, the field shows 1.
				if (Integer.parseInt(eFrom) > Integer.parseInt(eTo)) eFrom = "1";
			} catch (NumberFormatException e) {eFrom = "1";}
			// edit2 holds the start of the range and edit1 its end.
			final JTextField edit2 = new JTextField(eFrom);
			final JTextField edit1 = new JTextField(eTo);
			// The confirm button and Enter in either field start the same way. This throws
			// NumberFormatException when a field is empty.
			final Runnable start = () -> {
				// For the file-info run, AppUtils.confirmInfoUpdate must agree first; declining
				// leaves the dialog open and nothing set.
				if(prefix.equals("Infos-") && !AppUtils.confirmInfoUpdate(mainWindow)) return;
				fromId = Integer.parseInt(edit2.getText());
				toId = Integer.parseInt(edit1.getText());
				// collectIds clamps the range and fills idVector before the dialog closes, so the
				// caller finds them set when setVisible returns.
				collectIds();
				dialog.dispose();
				mainWindow.setVisible(true);
			};

			int width = 52;
			edit2.setFont(AppSettings.textFont);
			edit2.setForeground(AppSettings.textColor);
			edit2.setPreferredSize(new Dimension(width, 20));
			edit2.addKeyListener(new KeyAdapter() {
				public final void keyTyped(KeyEvent evt) {
					// Typed characters other than digits are dropped, and so is any character once
					// the field holds five, which keeps values at five digits.
					if(edit2.getText().length()>4 || (String.valueOf("0123456789").indexOf(evt.getKeyChar())==-1)) evt.consume();
				}
			});
			edit2.addKeyListener(new KeyAdapter() {
				public final void keyReleased(KeyEvent evt) {
					// Enter is handled on key release and runs the same start action as the
					// button.
					if(evt.getKeyCode()==KeyEvent.VK_ENTER) start.run();
				}
			});

			edit1.setFont(AppSettings.textFont);
			edit1.setForeground(AppSettings.textColor);
			edit1.setPreferredSize(new Dimension(width, 20));
			edit1.addKeyListener(new KeyAdapter() {
				public final void keyTyped(KeyEvent evt) {
					if(edit1.getText().length()>4 || (String.valueOf("0123456789").indexOf(evt.getKeyChar())==-1)) evt.consume();
				}
			});
			edit1.addKeyListener(new KeyAdapter() {
				public final void keyReleased(KeyEvent evt) {
					if(evt.getKeyCode()==KeyEvent.VK_ENTER) start.run();
				}
			});

			int btnHeight = 20;
			JButton confirm = new ButtonFactory2().createButton("Starten", 119, btnHeight, null, true);
			// The buttons listen for mouse release rather than for action events.
			confirm.addMouseListener(new MouseAdapter() {
				public final void mouseReleased(MouseEvent evt) {
					start.run();
				}
			});

			JButton cancel = new ButtonFactory2().createButton("Abbrechen", 119, btnHeight, null, true);
			cancel.addMouseListener(new MouseAdapter() {
				// Cancel closes the dialog without touching fromId, toId or idVector.
				public final void mouseReleased(MouseEvent evt) {
					dialog.dispose();
					mainWindow.setVisible(true);
				}
			});

			JPanel subPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

            // Range mode shows the two editable fields. List mode shows only a label counting the
            // AppState.mainTable rows; confirming then takes the ids from that table, though the
            // preset start and end still pass through collectIds and the caller's check.
            if (AppState.rangeMode) {
                JLabel lbl = new JLabel(prefix+"Update von: ");
                lbl.setFont(AppSettings.textFont);
                lbl.setForeground(AppSettings.textColor);
                subPanel.add(lbl);
                subPanel.add(edit2);

                lbl = new JLabel(" bis: ");
                lbl.setFont(AppSettings.textFont);
                lbl.setForeground(AppSettings.textColor);
                subPanel.add(lbl);
                subPanel.add(edit1);
            } else subPanel.add(CsvImportDialog.createLabel(prefix+"Update f\u00fcr "+(AppState.mainTable.getRowCount()>1?"die "+String.format("%,d", AppState.mainTable.getRowCount())+" Filme":"den Film"), 245, 20, false));

			JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			buttonPanel.add(confirm);
			JLabel leer = new JLabel();
			leer.setPreferredSize(new Dimension(5, 20));
			buttonPanel.add(leer);
			buttonPanel.add(cancel);

			JPanel contentPane = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 15));
			contentPane.setPreferredSize(new Dimension(220, 124));
			contentPane.add(subPanel);
			contentPane.add(buttonPanel);
			dialog.setContentPane(contentPane);

			// Modal: blocks until the start action or cancel disposes the dialog.
			dialog.setVisible(true);
		} catch(Exception ex){ex.printStackTrace();}
	}

	/**
	 * Shows the collected results in a modal table dialog and ends the run. With update true, the
	 * candidate columns are the keys of fieldFlags whose flag is below 2; with false, they are
	 * AppSettings.fileInfoFields.
	 */
	private void finishUpdate(boolean update) {

		Vector<String> tempVector;
		Vector<Vector<String>> data = new Vector<Vector<String>>();
		int rowCount;

		List<String> m = update ? new ArrayList<String>(fieldFlags.keySet()) : Arrays.asList(AppSettings.fileInfoFields);
		List<String> activeFields = new ArrayList<String>();

		// A candidate becomes a column only if at least one result contains it.
		m.forEach((key) -> {
			for (int n=0; n<results.size(); n++) {
				if((update && fieldFlags.get(key)<2) || !update) {
					if (results.get(n).get(key)!=null && !activeFields.contains(key)) activeFields.add(key);
				}
			}
		});

		String[] keys = new String[activeFields.size()];
		int count = 0;
		// Columns are ordered as in the first 101 AppSettings.fieldNames, whatever order the
		// candidates came in.
		for (int k=0; k<101; k++) {
			if (activeFields.contains(AppSettings.fieldNames[k])) {
				keys[count] = AppSettings.fieldNames[k];
				count++;
			}
		}

		if ((rowCount = results.size()) > 0) {

			int length = Math.min(3, keys.length);
			// For a file-info run without extended info, at most the first 3 keys are shown.
			if(update || AppSettings.extendedFileInfo) length = keys.length;

			for (int i=0; i<rowCount; i++) {
				tempVector = new Vector<String>();
				// Each row holds the title and the link status, then one cell per column: "-" when
				// that movie has no entry, "X" for a changed "bild", and the "new (old)" text
				// otherwise.
				tempVector.add(results.get(i).get("film"));
				tempVector.add(results.get(i).get("linkfehler"));
				for (int l=0; l<length; l++) {
					if (results.get(i).get(keys[l])==null) {
						tempVector.add("-");
						continue;
					} else if (keys[l].equals("bild")) tempVector.add("X");
					else tempVector.add(results.get(i).get(keys[l]));
				}
				data.add(tempVector);
			}

			Vector<String> header = new Vector<String>();
			header.add("Film");
			header.add("Link-Fehler");
			// Header labels come from AppSettings.fieldLabels, and the widths below from
			// getUpdateCellWidths, looked up by the same keys, so each shown key needs an entry in
			// both.
			for (int h=0; h<length; h++) header.add(AppSettings.fieldLabels.get(keys[h]));

			JTable table = new UpdateResultTable(this, data, header);

			table.setRowSelectionAllowed(true);

			HashMap<String,Integer> columnWidths = AppSettings.getUpdateCellWidths();

			TableColumnModel cm = table.getColumnModel();
			cm.getColumn(0).setPreferredWidth(columnWidths.get("film"));
			cm.getColumn(1).setPreferredWidth(columnWidths.get("linkfehler"));
			for (int h=0; h<length; h++) cm.getColumn(h+2).setPreferredWidth(columnWidths.get(keys[h]));

			JTableHeader tempHeader = table.getTableHeader();
			tempHeader.setFont(AppSettings.headerFont);
			tempHeader.setForeground(AppSettings.headerColor);
			tempHeader.setBackground(AppSettings.headerBackground);
			table.setFont(AppSettings.textFont);
			table.setForeground(AppSettings.textColor);
			table.getTableHeader().setReorderingAllowed(false);
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

			JPanel infoPanel = new JPanel();
			boolean realChange = hasRealChange();
			// The notice depends on hasRealChange, not on the row count: a run that only reports
			// link errors says that no data was changed.
			JLabel infoLabel = new JLabel(realChange ? "<html>Die Daten wurden erfolgreich aktualisiert.<br>Das Programm muss neu gestartet werden.</html>" : "<html>Es wurden keine Daten ge\u00e4ndert.</html>");
			infoLabel.setFont(AppSettings.headerFont);
			infoLabel.setForeground(AppSettings.headerColor);
			infoPanel.add(infoLabel);
			infoPanel.setBounds(10, 10, 10, 10);

			JPanel buttonPanel = new JPanel();
			JButton finish = new ButtonFactory2().createButton("OK", 100, 20, null, true);
			// ResultCloseListener receives this updater and the column model.
			finish.addActionListener(new ResultCloseListener(this, cm));
			buttonPanel.add(finish);
			buttonPanel.setBounds(10, 10, 10, 10);

			JScrollPane tableScroll = new JScrollPane();
			tableScroll.setViewportView(table);

			Dimension defaultSize = new Dimension(650, 500);

			resultDialog = new JDialog(mainFrame, true);
			JPanel contentPane = new JPanel(new BorderLayout());
			contentPane.add(infoPanel, BorderLayout.NORTH);
			contentPane.add(tableScroll,BorderLayout.CENTER);
			contentPane.add(buttonPanel,BorderLayout.SOUTH);


			resultDialog.setTitle("Aktualisierungsinformation");
			resultDialog.setContentPane(contentPane);
			resultDialog.setPreferredSize(new Dimension(650, 500));
			resultDialog.pack();

			resultDialog.setMinimumSize(new Dimension(300, 204));

			// Saved bounds read "x,y,width,height". Bounds that are off screen keep their size but
			// move to the spot where a 650 by 500 dialog would be centred.
			if (AppSettings.getUpdateDialogBounds().isEmpty()) {
				resultDialog.setBounds((AppSettings.screenWidth-650)/2, (AppSettings.screenHeight-500)/2, 650, 500);
				resultDialog.setPreferredSize(defaultSize);
			} else {
				String[] prop = AppSettings.getUpdateDialogBounds().split(",");
				if (AppUtils.isOnScreen(Integer.parseInt(prop[0]), Integer.parseInt(prop[1]), Integer.parseInt(prop[2]), Integer.parseInt(prop[3]))) resultDialog.setBounds(new Rectangle(Integer.parseInt(prop[0]), Integer.parseInt(prop[1]), Integer.parseInt(prop[2]), Integer.parseInt(prop[3])));
				else {
					resultDialog.setBounds(new Rectangle(Integer.parseInt(prop[0]), Integer.parseInt(prop[1]), Integer.parseInt(prop[2]), Integer.parseInt(prop[3])));
					resultDialog.setBounds(new Rectangle((AppSettings.screenWidth-650)/2, (AppSettings.screenHeight-500)/2, Integer.parseInt(prop[2]), Integer.parseInt(prop[3])));
				}
			}
			// Modal: returns when the dialog is closed, and its final bounds are then saved for
			// the next time.
			resultDialog.setVisible(true);

			Rectangle bounds = resultDialog.getBounds();
			AppSettings.setUpdateDialogBounds(String.valueOf(bounds.x)+","+bounds.y+","+bounds.width+","+bounds.height);

			// After a real change, the main window is closed and saveAndClose(2, false) is called,
			// matching the notice that a restart is needed. Otherwise the main window is enabled again.
			if (realChange) {
				mainFrame.dispose();
				waitWindow.dispose();
				waitWindow = null;
				mainFrame.saveAndClose(2, false);
			} else {
				waitWindow.dispose();
				waitWindow = null;
				mainFrame.setEnabled(true);
			}
		} else {
			// With no results the run ends with a message that depends on whether it was
			// cancelled.
			waitWindow.dispose();
			waitWindow = null;
			mainFrame.setEnabled(true);
			if(AppState.updateCancelled) {
				CsvImportDialog.showErrorMessage("<html>Die Aktualisierung der Daten wurde abgebrochen!<br>Alle bisherigen Filme sind auf dem aktuellsten Stand.</html>", "Aktualisierung abgebrochen!");
			} else {
				CsvImportDialog.showInfo("<html>Eine Aktualisierung der Daten war nicht n\u00f6tig.<br>Alle Filme sind auf dem aktuellsten Stand!</html>");
			}
		}
	}

	/**
	 * After a failed fetch the movie keeps its stored data, and its result row names only its link.
	 * Returns false: nothing changed.
	 */
	private boolean keepUnchanged(HashMap<String,String> changes, int id, HashMap<String,String> storedData) {
		changes.clear();
		changes.put("linkfehler", storedData.get("ofdb").toString());
		// Puts back the copy taken before the fetch, since the fetch may have written into the
		// stored map.
		movieMap.put(id, storedData);
		return false;
	}

	/**
	 * True when at least one result was written ("-") or had its IMDb link updated; link errors
	 * and "Updateschutz" alone do not count.
	 */
	private boolean hasRealChange() {
		for (HashMap<String,String> row : results) {
			String note = row.get("linkfehler");
			if ("-".equals(note) || "Link wurde aktualisiert!".equals(note)) return true;
		}
		return false;
	}

	/**
	 * Turns the dialog input into ids. A start of 0 becomes 1 and an end above movieCount is cut
	 * down to it: with 250 movies, 240 to 999 gives ids 240 to 250 and a selectedCount of 11. In
	 * list mode the ids come instead from the first column of each AppState.mainTable row, in
	 * table order.
	 */
	private void collectIds() {
		if(fromId == 0) fromId = 1;
		if(toId > movieCount) toId = movieCount;
		if (AppState.rangeMode) {
			for (int i=fromId; i<=toId; i++) {
				idVector.add(i);
			}
		}
		else for (int i=0; i<AppState.mainTable.getRowCount(); i++) {
			idVector.add(Integer.parseInt(AppState.mainTable.getValueAt(i, 0).toString()));
		}
		selectedCount = idVector.size();
	}
}

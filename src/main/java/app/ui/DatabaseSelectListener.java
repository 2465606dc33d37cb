/*
 * On mouse release, switches the active database to the combo box selection, or, for the "Löschen"
 * action after the user confirms, deletes the selected database's picture, thumbnail, cover and
 * config files, removes it from the table names and activates the first remaining one. Unless
 * deletion was declined, filters are then reset and saveAndClose(2, false) is called.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;

import norlavan.cover.AppState;
import norlavan.db.DatabaseFacade;

final class DatabaseSelectListener extends MouseAdapter {

	private JComboBox db;
	private String action;
	private JButton button;
	private GUIMain frame;
	
	DatabaseSelectListener(ButtonFactory2 this$0, JComboBox db, String action, GUIMain frame, JButton button) {
		super();
		this.db = db;
		this.action = action;
		this.frame = frame;
		this.button = button;
	}
	
	@Override
	public final void mouseReleased(MouseEvent me) {
		try {
			String selectedDB = db.getSelectedItem().toString();
			// Stays 0 for a plain switch so the reset-and-close step runs; for deletion it takes
			// the dialog answer.
			int result = 0;
			
			if (action.equals("Löschen")) {
				Integer deleteResult = CsvImportDialog.showQuestionDialog("<html>Alle Daten werden unwiederruflich gelöscht und das Programm neu<br>gestartet! Sind Sie sicher, dass Sie die Datenbank löschen möchten?</html>", frame, "Achtung - Datenbank \"" + selectedDB + "\" löschen", new ImageIcon((Image) AppSettings.getImages().get(AppSettings.iconPath + "info.gif")));
				result = deleteResult;
				
				// Only an answer of 0 counts as confirmation; any other answer skips both deletion
				// and the close step.
				if (deleteResult == 0) {
					button.setCursor(new Cursor(Cursor.WAIT_CURSOR));
					DatabaseFacade db = DatabaseFacade.getInstance();
					final HashMap<Integer, HashMap<String, String>> liste = db.queryByFilter(selectedDB);
					int key = 1;
					
					// Entries are read by keys 1 to size, so the query result must be keyed
					// consecutively from 1.
					while (key <= liste.size()) {
						File file = new File(AppSettings.pictureDir + liste.get(key).get("bild"));
						if (file.canRead()) {
							file.delete();
						}
						file = new File(AppSettings.thumbnailDir + "thumb_" + liste.get(key).get("bild"));
						if (file.canRead()) {
							file.delete();
						}
						file = new File(AppSettings.coverDir + liste.get(key).get("cover_front"));
						if (file.canRead()) {
							file.delete();
						}
						file = new File(AppSettings.coverDir + liste.get(key).get("cover_back"));
						if (file.canRead()) {
							file.delete();
						}
						
						key++;
					}
					
					File file = new File(AppSettings.configDir + "config_" + selectedDB + ".txt");
					
					if (file.canRead()) {
						file.delete();
					}
					
					AppState.tableNames.remove(selectedDB);
					// The first name left after removal becomes the active database.
					AppSettings.activeDatabase = AppState.tableNames.get(0);
					button.setCursor(new Cursor(Cursor.HAND_CURSOR));
				}
			} else {
				AppSettings.activeDatabase = selectedDB;
			}
			
			if (result == 0) {
				frame.resetFilters();
				frame.saveAndClose(2, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

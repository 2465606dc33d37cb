/*
 * Three Swing listeners for the modal transfer window that the batch-edit dialog opens.
 * BatchActionListener runs a duplicate, copy, move or delete over the owner's selectedIds. It may
 * write a backup first, then runs a copy pass for modes below 3 and a removal pass for modes above
 * 1, and both passes advance one shared progress bar. At the end it may switch the active database
 * and hands control to the main window's saveAndClose. The other two listeners close the window or
 * keep it at a fixed size.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JProgressBar;

import norlavan.db.DatabaseFacade;

final class BatchActionListener extends MouseAdapter {

	private JComboBox targetBox;
	private String actionName;
	/**
	 * A value from 0 to 3, set by the button that built this listener; it decides which of the two
	 * passes run.
	 */
	private int mode;
	private JProgressBar progressBar;
	private JDialog dialog;
	private BatchEditDialog owner;

	BatchActionListener(final BatchEditDialog owner, final JComboBox targetBox, final String actionName,
			final int mode, final JProgressBar progressBar, final JDialog dialog) {
		this.owner = owner;
		this.targetBox = targetBox;
		this.actionName = actionName;
		this.mode = mode;
		this.progressBar = progressBar;
		this.dialog = dialog;
	}

	@Override
	public final void mouseReleased(final MouseEvent me) {
		// The target is read when the button is released; for duplicate and delete the combo holds
		// only the active database.
		String targetDb = targetBox.getSelectedItem().toString();
		String infoText = "<html>Das " + actionName
				+ " wurde erfolgreich ausgef\u00fchrt. Das Programm muss,<br>um die Einstellungenzu \u00fcbernehmen, neu gestartet werden.</html>";

		// counter runs across both passes. A move of 5 movies sets the bar to 1..5 in the copy
		// pass and to 6..10 in the removal pass, which matches the maximum of 10 the caller set.
		int counter = 0;
		boolean failed = false;
		String backupPath;
		// The message names the archive only when a backup was actually written. A failed backup
		// stops the action before any movie is touched.
		try {
			// backupDatabase returns an empty string when no folder was picked; the action then
			// runs without a backup and keeps the plain message.
			if (owner.backupCheck.isSelected() && !(backupPath = owner.backupDatabase()).equals("")) {
				infoText = "<html>Das " + actionName
						+ " wurde erfolgreich ausgef\u00fchrt. Zuvor wurde ein Backup der Datenbank<br>unter \""
						+ backupPath
						+ "\" erstellt.<br>Das Programm muss, um die Einstellungen zu \u00fcbernehmen, neu gestartet werden.</html>";
			}
		} catch (RuntimeException e) {
			CsvImportDialog.showErrorDialog("Erstellung des " + AppSettings.backupNames[1] + "-Backups fehlgeschlagen!", dialog, "Fehler", e.getStackTrace());
			return;
		}
		// modes: 0 duplicate, 1 copy, 2 move, 3 delete
		if (mode < 3) {
			for (Integer id : owner.selectedIds) {
				progressBar.setValue(++counter);
				// The handler runs on the event thread, so update(getGraphics()) paints the bar at
				// once; a queued repaint would only show after the loop. The 20 ms pause adds 2
				// seconds to a 100-step run.
				progressBar.update(progressBar.getGraphics());
				try {
					java.lang.Thread.sleep(20);
				} catch (InterruptedException exceptionVar) {
					exceptionVar.printStackTrace();
				}
				// Results are collected with |=, so one failed copy does not stop the loop: the
				// remaining movies are still processed, but the removal pass is then skipped.
				failed |= !AppUtils.duplicateMovie(mode, targetDb, id.intValue());
			}
		}
		// Move removes the originals in this pass once every copy succeeded, and delete runs only
		// this pass. IDs are handled from highest to lowest, and the owner's list is reordered in
		// place.
		if (mode > 1 && !failed) {
			Collections.sort(owner.selectedIds, Collections.reverseOrder());

			for (Integer id : owner.selectedIds) {
				progressBar.setValue(++counter);
				progressBar.update(progressBar.getGraphics());
				try {
					java.lang.Thread.sleep(20);
				} catch (InterruptedException exceptionVar) {
					exceptionVar.printStackTrace();
				}
				try {
					// Move removes the source row through DatabaseFacade.deleteById, while delete
					// (mode 3) goes through AppUtils.deleteMovieFiles. The first exception ends
					// the pass, and later IDs are left untouched.
					if (mode == 2)
						DatabaseFacade.deleteById(id.intValue());
					else
						AppUtils.deleteMovieFiles(id.intValue());
				} catch (Exception e) {
					e.printStackTrace();
					failed = true;
					break;
				}
			}
		}
		if (failed) {
			infoText = "<html>Beim " + actionName
					+ " ist ein Fehler aufgetreten. Nicht alle Eintr\u00e4ge wurden verarbeitet.<br>Das Programm muss neu gestartet werden.</html>";
		}
		// The transfer window is disposed before the message. When the target is not the active
		// database, activeDatabase is set to the target, as the added notice announces.
		dialog.dispose();
		if (!AppSettings.activeDatabase.equals(targetDb)) {
			// Each message variant ends with a single closing html tag, so the notice is inserted
			// exactly once, at the end.
			infoText = infoText.replace("</html>", "<br>Es wird automatisch die Ziel-DB \"" + targetDb
					+ "\" f\u00fcr das " + actionName + " ge\u00f6ffnet!</html>");
			AppSettings.activeDatabase = targetDb;
		}
		CsvImportDialog.showInfo(infoText);

		owner.mainWindow.saveAndClose(2, false);
	}
}

/**
 * Closes the transfer window without running the action and re-enables the main window.
 */
final class CancelMouseListener extends java.awt.event.MouseAdapter {

	private JDialog dialog;
	private BatchEditDialog owner;

	CancelMouseListener(final BatchEditDialog owner, final JDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void mouseReleased(final java.awt.event.MouseEvent me) {
		owner.mainWindow.setEnabled(true);
		dialog.dispose();
	}
}

/**
 * Holds the window at exactly dim: any differing width or height is set back, so a drag to 300 x
 * 170 returns to 250 x 170.
 */
final class DialogResizeListener extends java.awt.event.ComponentAdapter {

	private JDialog dialog;
	private Dimension dim;
	private BatchEditDialog owner;

	DialogResizeListener(final BatchEditDialog owner, final JDialog dialog, final Dimension dim) {
		this.owner = owner;
		this.dialog = dialog;
		this.dim = dim;
	}

	@Override
	public final void componentResized(final java.awt.event.ComponentEvent evt) {
		int width = (int) dialog.getSize().getWidth();
		int height = (int) dialog.getSize().getHeight();
		if (width != dim.width || height != dim.height) {
			width = (width != dim.width ? dim.width : width);
			height = (height != dim.height ? dim.height : height);
			dialog.setSize(new Dimension(width, height));
			dialog.repaint();
			dialog.revalidate();
		}
		super.componentResized(evt);
	}
}

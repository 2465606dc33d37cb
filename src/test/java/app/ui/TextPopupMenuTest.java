/*
 * Puts a Transferable that offers no flavors on the system clipboard and builds the text popup
 * menu for a field whose caret is in the middle. It then releases the mouse on the insert item and
 * expects the text unchanged. Everything runs on the event thread, and the text leaves the lambda
 * through a one-element array.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import norlavan.i18n.Messages;

/** Job 30: the context menu of the text fields (needs a display). */
class TextPopupMenuTest {

	/** "Einfügen" with no text on the clipboard keeps the field's text. */
	@Test
	void pasteWithoutTextOnTheClipboardKeepsTheText() throws Exception {
		String[] text = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable() {
				public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[0]; }
				public boolean isDataFlavorSupported(DataFlavor flavor) { return false; }
				// Asking for any flavor throws, so a paste gets no text in any form.
				public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException { throw new UnsupportedFlavorException(flavor); }
			}, null);
			JTextField field = new JTextField("abcdef");
			field.setCaretPosition(3);
			for (Component item : new TextPopupMenu(field).buildMenu(true).getComponents()) {
				// The item is found by its text from Messages, so the match follows the current
				// language.
				if (item instanceof JMenuItem && Messages.get("EDIT_MOVIE.CONTEXT_MENU.INSERT").equals(((JMenuItem) item).getText())) {
					item.dispatchEvent(new MouseEvent(item, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
				}
			}
			text[0] = field.getText();
		});
		assertEquals("abcdef", text[0]);
	}
}

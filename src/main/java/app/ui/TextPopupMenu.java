/*
 * Builds a styled right-click menu for a Swing text component and runs clipboard and editing
 * actions on it. The constructor snapshots the component's caret, selection bounds and selected
 * text. buildMenu then creates the items, enabling copy, cut and delete only when that snapshot
 * holds a non-empty selection. Each action item has its own ClipboardListener, which on mouse
 * release identifies its item by reference, computes new text, caret and selection from the
 * snapshot, and writes them back to the component.
 */
package app.ui;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;
import javax.swing.text.JTextComponent;

import norlavan.i18n.Messages;

public final class TextPopupMenu extends MenuBase {

  private JMenuItem closeItem;

  private JMenuItem copyItem;

  private JMenuItem cutItem;

  private JMenuItem deleteItem;

  private JMenuItem insertItem;

  private JMenuItem selectAllItem;

  private JTextComponent textComponent;

  private int caretPosition;

  private int selectionStart;

  private int selectionEnd;

  private String selectedText = "";

  private JMenuItem allCopyItem;


  /**
   * The selection is read once here, so the menu must be created while the wanted selection is
   * still on the component. Later changes to the component are not seen by the actions.
   */
  public TextPopupMenu(final JTextComponent textComponent) {
    this.textComponent = textComponent;
    this.caretPosition = textComponent.getCaretPosition();
    this.selectionStart = textComponent.getSelectionStart();
    this.selectionEnd = textComponent.getSelectionEnd();
    this.selectedText = textComponent.getSelectedText();
  }


  /**
   * isEditable only decides which items are added. Cut, insert and delete are created in every
   * case but left out of the menu when it is false.
   */
  public final JPopupMenu buildMenu(final boolean isEditable) {
    final JPopupMenu menu = new JPopupMenu();
    menu.setBackground(AppSettings.popupBackground);
    menu.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
    this.closeItem = createMenuItem("EDIT_MOVIE.CONTEXT_MENU.CLOSE", null, true);
    // A null selectedText, which getSelectedText returns when nothing is selected, disables the
    // item the same way an empty string does.
    this.copyItem = createItemWithAccelerator("EDIT_MOVIE.CONTEXT_MENU.COPY", new ClipboardListener(), 67, 2, this.selectedText != null ? this.selectedText.length() > 0 : false);
    this.cutItem = createItemWithAccelerator("EDIT_MOVIE.CONTEXT_MENU.CUT", new ClipboardListener(), 88, 2, this.selectedText != null ? this.selectedText.length() > 0 : false);
    this.deleteItem = createItemWithAccelerator("EDIT_MOVIE.CONTEXT_MENU.DELETE", new ClipboardListener(), KeyEvent.VK_DELETE, 0, this.selectedText != null ? this.selectedText.length() > 0 : false);
    this.insertItem = createItemWithAccelerator("EDIT_MOVIE.CONTEXT_MENU.INSERT", new ClipboardListener(), 86, 2, true);
    this.selectAllItem = createItemWithAccelerator("EDIT_MOVIE.CONTEXT_MENU.SELECT_ALL", new ClipboardListener(), 65, 2, true);

    // This item copies the whole text rather than the selection, so it stays enabled with no
    // selection.
    this.allCopyItem = createMenuItem("EDIT_MOVIE.CONTEXT_MENU.ALL_COPY", new ClipboardListener(), true);

    if (isEditable) {
      menu.add(this.cutItem);
    }
    menu.add(this.copyItem);

    if (isEditable) {
      menu.add(this.insertItem);
    }

    if (isEditable) {
      menu.add(this.deleteItem);
    }
    menu.add(this.selectAllItem);

    menu.add(this.allCopyItem);

    menu.addSeparator();
    menu.add(this.closeItem);

    return menu;
  }


  /**
   * Works like createMenuItem, then adds a keystroke built from the given key code and modifier
   * mask as the item's accelerator.
   */
  private JMenuItem createItemWithAccelerator(final String label, final MouseAdapter mouseAdapter, final int keyEvent, final int eventModifier, final boolean enable) {
    final JMenuItem item;
    (item = createMenuItem(label, mouseAdapter, enable)).setAccelerator(KeyStroke.getKeyStroke(keyEvent, eventModifier));
    return item;
  }


  /**
   * The label is a key looked up through Messages, and the shared AppSettings colours and font are
   * applied. A null adapter, as for the close item, adds no mouse behaviour.
   */
  private static JMenuItem createMenuItem(final String label, final MouseAdapter mouseAdapter, final boolean enable) {
    final JMenuItem item;
    (item = new JMenuItem(Messages.get(label))).setBackground(AppSettings.itemBackground);
    item.setFont(AppSettings.itemFont);
    item.setForeground(AppSettings.itemForeground);
    item.setBorder(BorderFactory.createEmptyBorder());
    item.addMouseListener(mouseAdapter);
    item.setEnabled(enable);

    return item;
  }

  /**
   * Each instance reads and writes the snapshot fields of the enclosing menu through owner.
   */
  final class ClipboardListener extends MouseAdapter {

    private TextPopupMenu owner;


    ClipboardListener() {
      this.owner = TextPopupMenu.this;
    }


    @Override
    public final void mouseReleased(final MouseEvent e) {
      // Caret and selection default to 0, so branches that leave them unset, such as all-copy or a
      // failed paste, end with the caret at the start and no selection.
      int caretPos = 0;
      int selectionStart = 0;
      int selectionEnd = 0;
      // This starts as the current text, so for copy, select-all, all-copy and failures the
      // finally block writes the text back unchanged.
      StringBuilder newText = new StringBuilder();
      newText.append(owner.textComponent.getText());
      final String oldText = owner.textComponent.getText();
      try {
        if (e.getSource() == owner.cutItem) {
          final StringSelection selection = new StringSelection((owner.selectedText != null) ? owner.selectedText : "");
          final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
          clipboard.setContents(selection, null);
          newText = new StringBuilder();
          // This removes the snapshot range. With text "abcdef", start 2 and end 4, the result is
          // "abef" and the caret goes to 2.
          newText.append(oldText.substring(0, owner.selectionStart));
          newText.append(oldText.substring(owner.selectionEnd));
          caretPos = owner.selectionStart;

          selectionStart = caretPos;
          selectionEnd = caretPos;
        } else if (e.getSource() == owner.copyItem) {
          final StringSelection selection = new StringSelection((owner.selectedText != null) ? owner.selectedText : "");
          final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
          clipboard.setContents(selection, null);
          selectionStart = owner.selectionStart;
          selectionEnd = owner.selectionEnd;
          caretPos = owner.caretPosition;
        } else if (e.getSource() == owner.insertItem) {
          final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
          // Clipboard content is trimmed before insertion. If getData throws, control goes to the
          // catch while newText still equals the old text.
          final String pasted = clipboard.getData(DataFlavor.stringFlavor).toString().trim();
          newText = new StringBuilder();
          newText.append(oldText.substring(0, owner.selectionStart));
          newText.append(pasted);

          // The caret lands right after the pasted text, before the suffix is appended below. For
          // example, prefix "ab" plus pasted "XY" puts the caret at 4.
          caretPos = (newText.length() > 0) ? newText.length() : 0;

          selectionStart = caretPos;
          selectionEnd = caretPos;

          newText.append(oldText.substring(owner.selectionEnd));
        } else if (e.getSource() == owner.deleteItem) {
          newText = new StringBuilder();
          newText.append(oldText.substring(0, owner.selectionStart));
          newText.append(oldText.substring(owner.selectionEnd));
          caretPos = owner.selectionStart;

          selectionStart = caretPos;
          selectionEnd = caretPos;
        } else if (e.getSource() == owner.selectAllItem) {
          selectionStart = 0;
          // wenn kein text dann setze caret auf 0
          caretPos = (oldText.length() > 0) ? oldText.length() : 0;
          selectionEnd = caretPos;
        } else if (e.getSource() == owner.allCopyItem) {
          // This overwrites the snapshot's selectedText with the full text, so a later copy or cut
          // through this same listener's menu puts the whole text on the clipboard.
          owner.selectedText = oldText;
          final StringSelection selection = new StringSelection((owner.selectedText != null) ? owner.selectedText : "");
          final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
          clipboard.setContents(selection, null);
        }
      } catch (final UnsupportedFlavorException | IOException localException) {
        localException.printStackTrace();
      } finally {
        // This runs on every release, including the close item and after an exception. The text is
        // replaced wholesale, then the caret and selection are restored. Equal bounds in select
        // leave only a caret.
        owner.textComponent.setText(newText.toString());
        owner.textComponent.setCaretPosition(caretPos);
        owner.textComponent.select(selectionStart, selectionEnd);
      }
    }
  }

}

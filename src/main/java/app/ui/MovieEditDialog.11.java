package app.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.text.JTextComponent;
import norlavan.i18n.Messages;
import norlavan.db.DatabaseFacade;
import norlavan.core.AppState;

// Dialog for editing a movie record: button rows for saving, navigating and deleting,
// the id selector, and the prompts that confirm invalid or empty values before saving.
public final class MovieEditDialog
{
  private final ButtonFactory2 store = new ButtonFactory2();
  private JCheckBox checkBox;
  private JScrollPane scrollPane;
  private JPanel headerPanel;
  private JPanel panel;
	private JPanel imdbNotePanel;
  JComboBox<String> audioCodecBox;
  GUIMain mainWindow;
  JTextField episodeCountField;
  private JTabbedPane tabbedPane;
  protected JDialog dialog;
  private HashMap<String, String> values;
  HashMap<String, JComponent> components;
  private boolean edited = false;
  private JComboBox<Integer> idComboFirst;
  private JComboBox<Integer> idComboSecond;
  private JComboBox<Integer> idComboThird;
  private JButton deleteButton;
  private JButton saveNextButton1;
  private JButton saveNextButton2;
  private JButton saveNextButton3;
  private JButton saveNextButton4;
  private boolean confirmEach = true;

  public final class TooltipListRenderer extends DefaultListCellRenderer
  {
    List<String> tooltips;

    public final Component getListCellRendererComponent (
      JList list,
      Object value,
      int index,
      boolean selected,
      boolean hasFocus)
    {
      JComponent component =
        (JComponent) super.getListCellRendererComponent (
          list, value, index, selected, hasFocus);

      // The tooltip is set on the whole list for the row being drawn, so it shows the label of the
      // row rendered most recently, usually the one under the mouse. Rows without a matching entry
      // keep the previous tooltip.
      if (index >= 0 && value != null && tooltips != null
        && index < tooltips.size ())
      {
        list.setToolTipText (tooltips.get (index));
      }

      return component;
    }
  }

  final class TabKeyAdapter extends KeyAdapter
  {
    public final void keyPressed (KeyEvent event)
    {
      if (event.getKeyCode () == KeyEvent.VK_TAB)
      {
        // Any modifier held with Tab, not only Shift, moves focus backward. Consuming the event
        // keeps the text component from inserting a tab character.
        if (event.getModifiersEx () > 0)
        {
          ((JTextComponent) event.getSource ()).transferFocusBackward ();
        }
        else
        {
          ((JTextComponent) event.getSource ()).transferFocus ();
        }

        event.consume();
      }
    }
  }

  final class PopupMouseAdapter extends MouseAdapter
  {
    public final void mouseClicked (MouseEvent event)
    {
      // Both the middle and the right mouse buttons open the text context menu at the click point.
      if (event.getButton () == MouseEvent.BUTTON2
        || event.getButton () == MouseEvent.BUTTON3)
      {
        JPopupMenu menu;
        (menu = new ContextMenuHelper (
          (JTextComponent) ((MouseEvent) event)
          .getComponent ()).buildMenu (true)).show (
          ((MouseEvent) event).getComponent (),
          ((MouseEvent) event).getX (),
          ((MouseEvent) event).getY ());
      }
    }
  }

  final class WindowCloseAdapter extends WindowAdapter
  {
    private MovieEditDialog owner = MovieEditDialog.this;

    public final void windowClosing (WindowEvent event)
    {
      // The main window is enabled again before the dialog is disposed, so closing the dialog
      // through its frame does not leave the main window locked.
      if (owner.disableParent)
      {
        owner.mainWindow.setEnabled (true);
      }

      owner.saveBoundsAndDispose ();
    }
  }
  
  private JPanel createSavePanel (int index)
  {
    JButton saveButton;
    (saveButton = store.createButton ("speichern", 102, 21, null, true)).setSelected (true);
    AppUtils.setToolTip (saveButton, "Speichern und zurück zur Tabellen-Übersicht");
    saveButton.addKeyListener (new KeyAdapter()
    {
      public final void keyPressed (KeyEvent event)
      {
        if (event.getKeyCode () == KeyEvent.VK_ENTER) {
          validateAndSave ();
        }
      }
    });
    saveButton.addActionListener (new ActionListener()
    {
      public final void actionPerformed (ActionEvent event) 
      {
        validateAndSave ();
      }
    });
    JButton saveNextButton;
    (saveNextButton = store .createButton (
      Messages .get ("EDIT_MOVIE.SAVE_AND_NEXT"), 156, 21, null, true)).setSelected (true);
    AppUtils.setToolTip (saveNextButton, "Speichern und bearbeite nächsten Film");
    saveNextButton.addActionListener (new ActionListener() {
      public final void actionPerformed (ActionEvent event)
      {
        // Moving to the next movie needs both a successful save and a current edited flag, so a
        // failed validation keeps the dialog on this record.
        if (validateAndSave ()
          && edited)
        {
          openAdjacentMovie (true);
        }
      }
    });
    JButton cancelNextButton;
    (cancelNextButton = store .createButton (
      Messages .get ("EDIT_MOVIE.CANCEL_AND_NEXT"), 169, 21, null, true)).setSelected (false);
    AppUtils.setToolTip (cancelNextButton, "Abbrechen und bearbeite nächsten Film");
    cancelNextButton.addActionListener (new ActionListener()
    {
      public final void actionPerformed (ActionEvent event)
      {
        // Cancel-and-next does nothing while edited is false, matching the disabled state set
        // below.
        if (edited) {
          mainWindow.setEnabled (true);
          dialog.dispose ();
          openAdjacentMovie (true);
        }
      }
    });
    // Both next buttons start in the state of edited at build time; the id selector listener
    // updates only the save-and-next buttons afterwards, not cancel-and-next.
    saveNextButton.setEnabled (edited);
    cancelNextButton.setEnabled (edited);

    // The panel index decides which saveNextButton field holds this button; an index outside 1 to
    // 4 leaves all fields unchanged.
    switch (index)
    {
    case 1:
      saveNextButton1 = saveNextButton;
      break;
    case 2:
      saveNextButton2 = saveNextButton;
      break;
    case 3:
      saveNextButton3 = saveNextButton;
      break;
    case 4:
      saveNextButton4 = saveNextButton;
    }
    
    JPanel buttonPanel;
    (buttonPanel = new JPanel (new FlowLayout (FlowLayout.LEFT, 0, 0)))
      .setPreferredSize (new Dimension (440, 21));
    JLabel spacer1;
    (spacer1 = new JLabel ()).setPreferredSize (new Dimension (2, 21));
    buttonPanel.add (spacer1);
    buttonPanel.add (saveButton);
    JLabel spacer2;
    (spacer2 = new JLabel ()).setPreferredSize (new Dimension (5, 21));
    buttonPanel.add (spacer2);
    buttonPanel.add (saveNextButton);
    JLabel spacer3;
    (spacer3 = new JLabel ()).setPreferredSize (new Dimension (5, 21));
    buttonPanel.add (spacer3);
    buttonPanel.add (cancelNextButton);
    return buttonPanel;
  }

  private JPanel createRowNavPanel (int index)
  {
    DatabaseFacade.getInstance ();
    HashMap rowMap;
    int count = (rowMap = DatabaseFacade.queryMovies ( new String[] {
      "id", "titel", "erscheinungsjahr" })).size ();
    ArrayList<String> labels = new ArrayList<String> ();

    for (int number = 1; number <= count; number++)
    {
      labels.add (String.valueOf (number) + ". "
        + (String) ((HashMap) rowMap.get (
        Integer.valueOf (number))).get ("titel")
        + " ("
        + (String) ((HashMap) rowMap.get (
        Integer.valueOf (number))).get ("erscheinungsjahr") 
        + ")");
    }

    int selectedRow;
    // With no row selected in the table, the dialog treats the last row as current, so a new movie
    // is positioned after the existing ones.
    if ((selectedRow = 
      AppState.movieTable.getSelectedRow ()) == -1)
    {
      selectedRow = count - 1;
    }

    int currentId = 1;
    // An empty table would give a zero-length id selector, so count is raised to 1 and currentId
    // stays 1, giving a single entry "1". The labels list stays empty in that case.
    if (count > 0) {
      currentId = Integer.parseInt (AppState.movieTable
        .getValueAt (selectedRow, 0).toString ());
    } else {
      count = 1;
    }

    JLabel idLabel;
    (idLabel = new JLabel (
      AppSettings.fieldLabels.get ("id") + ":")).setFont (AppSettings.labelFont);
    idLabel.setForeground (AppSettings.labelColor);
    idLabel.setPreferredSize (new Dimension (34, 21));
    Integer[] integers = new Integer[count];
    for (int k = 1; k <= count; k++) {
      integers[k - 1] =  k;
    }

    JComboBox idBox = new JComboBox<Integer> (integers);
    if (AppSettings.useCustomComboUi ()) {
      idBox.setUI (new CustomComboBoxUI ());
    }
    idBox.addPopupMenuListener (new PopupMenuListener ()
    {
      public final void popupMenuCanceled (PopupMenuEvent event) {}

      public final void popupMenuWillBecomeInvisible (
        PopupMenuEvent event)
      {
        ((JList) ((BasicComboPopup) idBox.getAccessibleContext ()
          .getAccessibleChild (0)).getList ())
          .setSelectionBackground (AppSettings.defaultSelectionColor);
      }

      public final void popupMenuWillBecomeVisible (PopupMenuEvent event)
      {
        ((JList) ((BasicComboPopup) idBox.getAccessibleContext ()
          .getAccessibleChild (0)).getList ())
          .setSelectionBackground (AppSettings.popupSelectionColor);
      }
    });
    idBox.setPreferredSize (new Dimension (68, 21));
    TooltipListRenderer renderer = new TooltipListRenderer ();
    TooltipListRenderer renderer2 = renderer;
    ArrayList<String> labelList = (ArrayList) labels;
    TooltipListRenderer renderer3 = renderer;
    renderer.tooltips = labelList;
    idBox.setRenderer (renderer2);
    // A record without an id is new and cannot be moved, so the selector is disabled and no index
    // is selected.
    if (values.get ("id") == null)
    {
      idBox.setEnabled (false);
    }
    else
    {
      // Ids are 1-based and the combo items are 1..count, so id n sits at index n-1; for example
      // id 3 selects index 2 and shows the third label as tooltip.
      idBox.setSelectedIndex (currentId - 1);
      idBox.setToolTipText ((String) labels.get (currentId - 1));
    }

    components.put ("newId", idBox);
    final int finalCount = count;
    idBox.addItemListener (new ItemListener()
    {
      public final void itemStateChanged (ItemEvent event)
      {
        // A value of 1 is ItemEvent.SELECTED; the matching DESELECTED event for the old item is
        // ignored so the work runs once per change.
        if (event.getStateChange () == 1)
        {
          int intValue = Integer.valueOf (event.getItem ().toString ());
          idBox.setToolTipText ((String) labels.get (intValue - 1));
          // Choosing the last position counts as not edited, so the save-and-next buttons are
          // disabled there; with 5 movies, picking 5 disables them and picking 2 enables them.
          edited = (intValue != finalCount);
          // All three id selectors are kept on the same value so the tabs agree. This listener
          // reads every idCombo and saveNextButton field, so createRowNavPanel for indexes 1 to 3
          // and createSavePanel for 1 to 4 must all have run before a selection changes.
          idComboFirst.setSelectedItem (intValue);
          idComboSecond.setSelectedItem (intValue);
          idComboThird.setSelectedItem (intValue);
          saveNextButton1.setEnabled (edited);
          saveNextButton2.setEnabled (edited);
          saveNextButton3.setEnabled (edited);
          saveNextButton4.setEnabled (edited);
        }
      }
    });
    JButton previousButton;
    (previousButton = store
      .createButton ("abbrechen & voheriger", 173, 21, null, true)).setSelected (true);
    AppUtils.setToolTip (previousButton, "Abbrechen und bearbeite vorherigen Film");
    previousButton.addKeyListener (new KeyAdapter () {
      public final void keyPressed (KeyEvent event)
      {
        if (event.getKeyCode () == KeyEvent.VK_ENTER)
        {
          mainWindow.setEnabled (true);
          dialog.dispose ();
          openAdjacentMovie (false);
        }
      }
    });
    previousButton.addActionListener (new ActionListener()
    {
      public final void actionPerformed (ActionEvent event)
      {
        mainWindow.setEnabled (true);
        dialog.dispose ();
        openAdjacentMovie (false);
      }
    });
    // Going back is offered only when a row after the first is selected; with no selection
    // getSelectedRow is -1, which also disables it.
    previousButton.setEnabled (
      AppState.movieTable.getSelectedRow () > 0);
    // The delete label is chosen from edited as it stands when the panel is built; later changes
    // to edited do not relabel the button.
    String deleteKey = edited ?
      "EDIT_MOVIE.DELETE_AND_NEXT" : "EDIT_MOVIE.DELETE_AND_CLOSE";
    JButton deleteNext;
    (deleteNext = store .createButton (Messages .get (deleteKey), 152, 21, null, true))
      .setSelected (true);
    AppUtils.setToolTip (deleteNext, "Lösche Film und bearbeite nächsten Film");
    deleteNext.addKeyListener (new KeyAdapter()
    {
      public final void keyPressed (KeyEvent event)
      {
        if (event.getKeyCode () == KeyEvent.VK_ENTER) {
          deleteCurrentMovie ();
        }
      }
    });
    deleteNext.addActionListener (new ActionListener()
    {
      public final void actionPerformed (ActionEvent event) {
        deleteCurrentMovie ();
      }
    });

    // Only the first row panel keeps its delete button; the panels for 2 and 3 only record their
    // id selector.
    switch (index)
    {
    case 1:
      idComboFirst = idBox;
      deleteButton = deleteNext;
      break;
    case 2:
      idComboSecond = idBox;
      break;
    case 3:
      idComboThird = idBox;
      break;
    }

    JPanel rowPanel;
    (rowPanel = new JPanel (new FlowLayout (FlowLayout.LEFT, 0, 0)))
      .setPreferredSize (new Dimension (439, 21));
    rowPanel.add (CsvImportDialog .createSpacer (2, 21));
    rowPanel.add (idLabel);
    rowPanel.add (idBox);
    rowPanel.add (CsvImportDialog .createSpacer (5, 21));
    rowPanel.add (previousButton);
    rowPanel.add (CsvImportDialog .createSpacer (5, 21));
    rowPanel.add (deleteNext);
    return rowPanel;
  }  
  
  /**
   * Returns true when saving should stop: the user chose "Nein" (1) or closed the prompt (-1), and
   * focus goes back to the field. "Ja (für alle)" (2) clears confirmEach and lets the save go on.
   * Equal values never prompt.
   */
  private boolean confirmInvalidValue (JComponent component, String key, 
    String current, String replacement, int tabIndex)
  {
    if (!current.equals (replacement))
    {
      tabbedPane.setSelectedIndex (tabIndex);
      int intValue;
      if ((intValue = CsvImportDialog.showOptionDialog (
        new StringBuilder ("Das Feld \"")
          .append (AppSettings.fieldLabels.get (key))
          .append ("\" enthält keinen gültigen Wert. Dieser wird durch\n\"")
          .append (replacement)
          .append ("\" ersetzt. Soll das Speichern dennoch fortgesetzt werden?")
          .toString (),
        "Ungültiger Wert im " + (String) AppSettings.fieldLabels.get (key) + "-Feld",
        new Object[] { "Ja", "Nein", "Ja (für alle)" })
          .intValue ()) == 1 || intValue == -1)
      {
        component.requestFocus ();
        return true;
      } else if (intValue == 2) {
        confirmEach = false;
      }
    }

    return false;
  }

  private boolean confirmEmptyRequired (JComponent component, String key,
    String value, int tabIndex)
  {
    // The cast unboxes the map entry, so a key missing from requiredFields throws instead of
    // counting as not required.
    if ((Boolean) AppSettings.requiredFields ().get(key) && value.isEmpty())
    {
      tabbedPane.setSelectedIndex (tabIndex);
      int intValue;
      if ((intValue = CsvImportDialog.showOptionDialog (
        new StringBuilder ("Das Muss-Feld \"")
          .append (AppSettings.fieldLabels.get (key))
          .append ("\" ist leer. Soll das Speichern fortgesetzt werden?")
          .toString (),
        "Leeres Muss-Feld",
        new Object[] { "Ja", "Nein", "Ja (für alle)" }).intValue ()) == 1
          || intValue == -1)
      {
        component.requestFocus ();
        return true;
      } else if (intValue == 2) {
        confirmEach = false;
      }
    }

    return false;
  }

  private boolean confirmEmptyRequiredLabel (String key, 
    JLabel label, JSpinner spinner, int tabIndex)
  {
    // Here a spinner field counts as empty when its label text starts with the underlined HTML
    // prefix, not by the spinner's value.
    if ((Boolean) AppSettings.requiredFields().get(key) && label.getText().startsWith("<html><u>"))
    {
      tabbedPane.setSelectedIndex (tabIndex);
      int intValue;
      if ((intValue = CsvImportDialog.showOptionDialog (
        new StringBuilder ("Das Muss-Feld \"")
          .append (AppSettings.fieldLabels.get (key))
          .append ("\" ist leer. Soll das Speichern fortgesetzt werden?")
          .toString (),
        "Leeres Muss-Feld",
        new Object[] { "Ja", "Nein", "Ja (für alle)" })
          .intValue ()) == 1 || intValue == -1)
      {
        // On "Nein" or close, the spinner is enabled so the user can enter a value right away.
        enableSpinner (key, label, spinner);
        return true;
      } else if (intValue == 2) {
        confirmEach = false;
      }
    }

    return false;
  }

  public final  void saveBoundsAndDispose ()
  {
    Rectangle bounds = dialog.getBounds ();
    // Bounds are stored as "x,y,width,height", for example "100,50,640,480", and must be written
    // before dispose.
    AppSettings.saveEditBounds(String.valueOf (bounds.x) + ","
      + bounds.y + "," 
      + bounds.width + ","
      + bounds.height);
    dialog.dispose ();
  }
}

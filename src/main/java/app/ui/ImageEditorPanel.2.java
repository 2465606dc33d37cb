/*
 * Builds the settings UI for three automatic backups (full, database and config) and also holds
 * helper classes for an editable string list. createBackupTabs reads each backup's stored state
 * from AppSettings arrays, where index 0 is full, 1 is database and 2 is config. For each backup
 * it creates one tab with an interval radio group, two message checkboxes, and a directory row
 * with a browse button and an "always choose path" checkbox. Action and item listeners receive
 * this dialog. The inner classes handle list selection, striped rendering, a middle/right-click
 * text menu and a checkbox list model. createStringList wires these together and stores the shared
 * listModel.
 */
package app.ui;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

public final class ImageEditorPanel extends JDialog {
  private DefaultMutableTreeNode selectedNode2;
  private JRadioButton case7;
  private JCheckBox fullBackupConfirmCheck;
  private JCheckBox fullBackupSuccessCheck;
  private JCheckBox fullBackupPathCheck;
  /**
   * The five interval buttons of the full backup stand for the stored values 0 to 4 in
   * AppSettings.backupIntervals[0], in the order Never, OnExit, Daily, Weekly, Monthly.
   */
  private JRadioButton fullBackupNeverRadio;
  private JRadioButton fullBackupOnExitRadio;
  private JRadioButton fullBackupDailyRadio;
  private JRadioButton fullBackupWeeklyRadio;
  private JRadioButton fullBackupMonthlyRadio;
  private JPanel fullBackupDirPanel;
  private JPanel fullBackupInfoPanel;
  /**
   * Unlike the private controls around it, the browse button and path field are package-private,
   * so other classes in app.ui can read or set them directly.
   */
  JButton fullBackupBrowseButton;
  JTextField fullBackupPathField;
  /**
   * These database controls mirror the full-backup ones above but read and show index 1 of the
   * AppSettings arrays.
   */
  private JCheckBox dbBackupConfirmCheck;
  private JCheckBox dbBackupSuccessCheck;
  private JCheckBox dbBackupPathCheck;
  private JRadioButton dbBackupNeverRadio;
  private JRadioButton dbBackupOnExitRadio;
  private JRadioButton dbBackupDailyRadio;
  private JRadioButton dbBackupWeeklyRadio;
  private JRadioButton dbBackupMonthlyRadio;
  private JPanel dbBackupDirPanel;
  private JPanel dbBackupInfoPanel;
  JButton dbBackupBrowseButton;
  JTextField dbBackupPathField;
  /**
   * These config controls mirror the full-backup ones but use index 2 of the AppSettings arrays.
   */
  private JCheckBox configBackupConfirmCheck;
  private JCheckBox configBackupSuccessCheck;
  private JCheckBox configBackupPathCheck;
  private JRadioButton configBackupNeverRadio;
  private JRadioButton configBackupOnExitRadio;
  private JRadioButton configBackupDailyRadio;
  private JRadioButton configBackupWeeklyRadio;
  private JRadioButton configBackupMonthlyRadio;
  private JPanel configBackupDirPanel;
  private JPanel configBackupInfoPanel;
  JButton configBackupBrowseButton;
  JTextField configBackupPathField;
  private JCheckBox boldCheckBox;
  private JCheckBox foregroundColorBox;
  private JCheckBox backgroundColorBox;
  private JCheckBox borderCheckBox;
  /**
   * Holds the model of the list most recently built or adopted by createStringList, so each call
   * replaces it.
   */
  DefaultListModel<String> listModel;
  /**
   * These scroll panes are created with the dialog and are final, so callers fill their viewports
   * rather than swapping the panes.
   */
  final JScrollPane leftScrollPane = new JScrollPane();
  final JScrollPane leftScroll = new JScrollPane();
  final JScrollPane bottomScroll = new JScrollPane();
  final JScrollPane scrollFive = new JScrollPane();
  final JScrollPane bottomScroll2 = new JScrollPane();
  final JScrollPane authorScrollPane = new JScrollPane();

  /**
   * Keeps the dialog's edit field and move buttons in step with whichever list it is attached to.
   * It works on the event's source, so one instance per list is enough.
   */
  class ListSelectionBase implements ListSelectionListener {
    private ImageEditorPanel owner;

    /**
     * Captures the enclosing dialog once, so valueChanged reaches editField and updateMoveButtons
     * through owner.
     */
    ListSelectionBase() {
      owner = ImageEditorPanel.this;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
      // Skips the burst of events fired while a mouse drag is still changing the selection and
      // acts only on the final one.
      if (!e.getValueIsAdjusting()) {
        JList<?> list = (JList<?>) e.getSource();
        if (!list.isSelectionEmpty()) {
          // The edit field only gets new text when something is selected, so clearing the
          // selection leaves its last text in place.
          owner.editField.setText(list.getSelectedValue().toString());
        }
        // This still runs when the selection is empty, and then the index passed is -1. The second
        // value is the last valid index, e.g. 2 for a three-item list and -1 for an empty one.
        owner.updateMoveButtons(list.getSelectedIndex(), list.getModel().getSize() - 1);
      }
    }
  }


  /**
   * Paints list rows in alternating background colours from AppSettings, with the selection colour
   * taking precedence.
   */
  final class StripedCellRenderer extends DefaultListCellRenderer {
    @Override
    public final Component getListCellRendererComponent(
            JList<?> list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
      setText(value.toString());
      setFont(AppSettings.textFont);
      setForeground(AppSettings.textColor);
      // Even rows (0, 2, 4, …) get the base background and odd rows get the alternate one, so the
      // stripes follow row position rather than content.
      if (index % 2 == 0) {
        setBackground(AppSettings.backgroundColor);
      } else {
        setBackground(AppSettings.alternateBackgroundColor);
      }
      // This runs after striping, so a selected row always shows the selection background. Only
      // the background changes, and the text colour stays AppSettings.textColor.
      if (isSelected) {
        setBackground(AppSettings.selectionBackgroundColor);
      }
      // The same renderer instance is returned for every cell, so every property that varies by
      // row must be set again on each call, as done above.
      return this;
    }
  }


  /**
   * Shows a context menu for a text component at the mouse position.
   */
  final class PopupMouseAdapter extends MouseAdapter {
    @Override
    public final void mouseClicked(MouseEvent e) {
      // Buttons 2 and 3 are MouseEvent.BUTTON2 and BUTTON3, the middle and right buttons, so a
      // left click never opens the menu.
      if (e.getButton() == 2 || e.getButton() == 3) {
        // The cast requires this adapter to be registered only on JTextComponent instances. On any
        // other component it throws ClassCastException.
        ContextMenuHelper cb = new ContextMenuHelper((JTextComponent) e.getComponent());
        JPopupMenu popup = cb.buildMenu(true);
        // The menu opens at the click point, using coordinates relative to the clicked component.
        popup.show(e.getComponent(), e.getX(), e.getY());
      }
    }
  }


  /**
   * A list model backed by an ArrayList of checkboxes, in which each element is the JCheckBox
   * itself.
   */
  final class CheckBoxListModel extends AbstractListModel {
    private ArrayList<JCheckBox> boxes = new ArrayList<>();

    public final void addBox(JCheckBox box) {
      boxes.add(box);
    }

    /**
     * The index must be between 0 and the current size, or ArrayList throws
     * IndexOutOfBoundsException. Later boxes shift one position up.
     */
    public final void insertBox(int index, JCheckBox box) {
      boxes.add(index, box);
    }

    /**
     * Removing shifts every later box down by one, so indexes held by callers after this point
     * become stale.
     */
    public final void removeBox(int index) {
      boxes.remove(index);
    }

    @Override
    public final int getSize() {
      return boxes.size();
    }

    @Override
    public final Object getElementAt(int index) {
      return boxes.get(index);
    }
  }


  /**
   * Builds the three backup tabs in the fixed order Komplett, Datenbank, Config, matching indices
   * 0, 1 and 2 of the AppSettings arrays. It returns them inside a plain panel. The fields filled
   * here stay set on the dialog for later reads.
   */
  public final JPanel createBackupTabs() {
    JTabbedPane tb = new JTabbedPane();
    {
      // The group makes the five choices mutually exclusive. Each button starts selected only if
      // the stored interval equals its value, e.g. a stored 2 selects "einmal täglich". A value
      // outside 0 to 4 leaves none selected.
      ButtonGroup group = new ButtonGroup();
      fullBackupNeverRadio = createRadioButton("AutoBackupIntervall0", "kein automatisches Backup", AppSettings.backgroundColor, AppSettings.backupIntervals[0] == 0, 220, 20);
      fullBackupNeverRadio.addActionListener(new FullBackupNeverListener(this));
      group.add(fullBackupNeverRadio);
      fullBackupOnExitRadio = createRadioButton("AutoBackupIntervall1", "immer bei Programmende", AppSettings.backgroundColor, AppSettings.backupIntervals[0] == 1, 220, 20);
      fullBackupOnExitRadio.addActionListener(new FullBackupOnExitListener(this));
      group.add(fullBackupOnExitRadio);
      fullBackupDailyRadio = createRadioButton("AutoBackupIntervall2", "einmal täglich", AppSettings.backgroundColor, AppSettings.backupIntervals[0] == 2, 220, 20);
      fullBackupDailyRadio.addActionListener(new FullBackupDailyListener(this));
      group.add(fullBackupDailyRadio);
      fullBackupWeeklyRadio = createRadioButton("AutoBackupIntervall3", "einmal wöchentlich", AppSettings.backgroundColor, AppSettings.backupIntervals[0] == 3, 220, 20);
      fullBackupWeeklyRadio.addActionListener(new FullBackupWeeklyListener(this));
      group.add(fullBackupWeeklyRadio);
      fullBackupMonthlyRadio = createRadioButton("AutoBackupIntervall4", "einmal monatlich", AppSettings.backgroundColor, AppSettings.backupIntervals[0] == 4, 220, 20);
      fullBackupMonthlyRadio.addActionListener(new FullBackupMonthlyListener(this));
      group.add(fullBackupMonthlyRadio);
    }
    // With a 10-pixel gap on each side, one 220-wide button needs 240 of the 260 pixels, and two
    // would need 470. FlowLayout therefore places the five buttons one per row, stacked
    // vertically.
    JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
    leftPanel.setPreferredSize(new Dimension(260, 124));
    leftPanel.setBackground(AppSettings.backgroundColor);
    leftPanel.add(fullBackupNeverRadio);
    leftPanel.add(fullBackupOnExitRadio);
    leftPanel.add(fullBackupDailyRadio);
    leftPanel.add(fullBackupWeeklyRadio);
    leftPanel.add(fullBackupMonthlyRadio);
    leftPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor), "Intervall für das Komplett-Auto-Backup:"));
    // Both message checkboxes take their initial state from element 0 of their AppSettings arrays.
    fullBackupConfirmCheck = createSizedCheckBox("autoBackupSicherheitsabfrageAnzeigen", "Backup-Sicherheitsabfrage anzeigen", AppSettings.showBackupConfirmation[0], 230);
    fullBackupSuccessCheck = createSizedCheckBox("autoBackupErfolgsmeldungAnzeigen", "Backup-Erfolgsmeldung anzeigen", AppSettings.showBackupSuccessMessage[0], 230);
    fullBackupInfoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    fullBackupInfoPanel.setPreferredSize(new Dimension(260, 70));
    fullBackupInfoPanel.setBackground(AppSettings.backgroundColor);
    fullBackupInfoPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor), "Komplett-Auto-Backup-Info-Fenster:"));
    fullBackupInfoPanel.add(fullBackupConfirmCheck);
    fullBackupInfoPanel.add(fullBackupSuccessCheck);
    fullBackupPathField = new JTextField();

    // The field text is chosen in this order: the stored backup directory if it is an existing
    // directory, then the default directory under the same test, and otherwise the field stays
    // empty. getBackupDirectories is called again on every use, not cached.
    if ((AppSettings.getBackupDirectories())[0] != null && (AppSettings.getBackupDirectories())[0].isDirectory()) {
      fullBackupPathField.setText((AppSettings.getBackupDirectories())[0].toString());
    } else if (AppSettings.getDefaultDirectory() != null && AppSettings.getDefaultDirectory().isDirectory()) {
      fullBackupPathField.setText(AppSettings.getDefaultDirectory().toString());
    }
    // The row fits in the 250-wide field1 panel with zero gaps: 10 spring plus 204 field plus 3
    // spring plus 20 button gives 237, so the button never wraps to a second line.
    fullBackupPathField.setPreferredSize(new Dimension(204, 20));
    fullBackupPathField.setFont(AppSettings.textFont);
    fullBackupPathField.setForeground(AppSettings.textColor);
    fullBackupBrowseButton = CsvImportDialog.createButton("...", 20, 20);
    TooltipHelper.setWrappedTooltip(fullBackupBrowseButton, "Pfad für das Komplett-Auto-Backup auswählen");

    fullBackupBrowseButton.addActionListener(new FullBackupPathListener(this));
    // The directory panel uses no horizontal gap, because the spacer labels below set the
    // indentation instead.
    fullBackupDirPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 3));
    fullBackupDirPanel.setPreferredSize(new Dimension(260, 75));
    fullBackupDirPanel.setBackground(AppSettings.backgroundColor);
    fullBackupDirPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor), "Komplett-Auto-Backup-Verzeichnis:"));
    JLabel spring0 = new JLabel();
    spring0.setPreferredSize(new Dimension(3, 20));
    JPanel field1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    field1.setPreferredSize(new Dimension(250, 20));
    field1.setBackground(AppSettings.backgroundColor);
    JLabel spring = new JLabel();
    spring.setPreferredSize(new Dimension(10, 20));
    field1.add(spring);
    field1.add(fullBackupPathField);
    field1.add(spring0);
    field1.add(fullBackupBrowseButton);
    fullBackupDirPanel.add(field1);
    // Toggling this checkbox reports through its item listener, which receives the dialog.
    fullBackupPathCheck = createSizedCheckBox("autoBackupPfadImmerAuswaehlen", "Auto-Backup-Pfad immer auswählen", AppSettings.alwaysChooseBackupPath[0], 230);
    fullBackupPathCheck.addItemListener(new FullBackupToggleListener(this));
    JLabel spring1 = new JLabel();
    spring1.setPreferredSize(new Dimension(11, 20));
    fullBackupDirPanel.add(spring1);
    fullBackupDirPanel.add(fullBackupPathCheck);
    // A 280-wide panel with 10-pixel gaps fits exactly one 260-wide section per row (10 + 260 +
    // 10), so the interval, info and directory panels stack top to bottom.
    JPanel leftOuterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
    leftOuterPanel.setPreferredSize(new Dimension(280, 286));
    leftOuterPanel.setBackground(AppSettings.backgroundColor);
    leftOuterPanel.add(leftPanel);
    leftOuterPanel.add(fullBackupInfoPanel);
    leftOuterPanel.add(fullBackupDirPanel);
    // This passes false when the stored interval is 0, the value of the "kein automatisches
    // Backup" button. It runs after the panels and controls of this tab are built.
    setFirstSectionEnabled(AppSettings.backupIntervals[0] != 0);
    tb.add("Komplett", leftOuterPanel);
    {
      // The database tab repeats the full-backup layout, with every initial value read from index
      // 1.
      ButtonGroup group = new ButtonGroup();
      dbBackupNeverRadio = createRadioButton("AutoDatenbankBackupIntervall0", "kein automatisches Backup", AppSettings.backgroundColor, AppSettings.backupIntervals[1] == 0, 220, 20);
      dbBackupNeverRadio.addActionListener(new DbBackupNeverListener(this));
      group.add(dbBackupNeverRadio);
      dbBackupOnExitRadio = createRadioButton("AutoDatenbankBackupIntervall1", "immer bei Programmende", AppSettings.backgroundColor, AppSettings.backupIntervals[1] == 1, 220, 20);
      dbBackupOnExitRadio.addActionListener(new DbBackupOnExitListener(this));
      group.add(dbBackupOnExitRadio);
      dbBackupDailyRadio = createRadioButton("AutoDatenbankBackupIntervall2", "einmal täglich", AppSettings.backgroundColor, AppSettings.backupIntervals[1] == 2, 220, 20);
      dbBackupDailyRadio.addActionListener(new DbBackupDailyListener(this));
      group.add(dbBackupDailyRadio);
      dbBackupWeeklyRadio = createRadioButton("AutoDatenbankBackupIntervall3", "einmal wöchentlich", AppSettings.backgroundColor, AppSettings.backupIntervals[1] == 3, 220, 20);
      dbBackupWeeklyRadio.addActionListener(new DbBackupWeeklyListener(this));
      group.add(dbBackupWeeklyRadio);

      dbBackupMonthlyRadio = createRadioButton("AutoDatenbankBackupIntervall4", "einmal monatlich", AppSettings.backgroundColor, AppSettings.backupIntervals[1] == 4, 220, 20);
      dbBackupMonthlyRadio.addActionListener(new DbBackupMonthlyListener(this));
      group.add(dbBackupMonthlyRadio);
    }
    JPanel dbLeftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
    dbLeftPanel.setPreferredSize(new Dimension(260, 124));
    dbLeftPanel.setBackground(AppSettings.backgroundColor);
    dbLeftPanel.add(dbBackupNeverRadio);
    dbLeftPanel.add(dbBackupOnExitRadio);
    dbLeftPanel.add(dbBackupDailyRadio);
    dbLeftPanel.add(dbBackupWeeklyRadio);
    dbLeftPanel.add(dbBackupMonthlyRadio);
    dbLeftPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor), "Intervall für das Datenbank-Auto-Backup:"));
    dbBackupConfirmCheck = createSizedCheckBox("autoDatenbankBackupSicherheitsabfrageAnzeigen", "Backup-Sicherheitsabfrage anzeigen", AppSettings.showBackupConfirmation[1], 230);
    dbBackupSuccessCheck = createSizedCheckBox("autoDatenbankBackupErfolgsmeldungAnzeigen", "Backup-Erfolgsmeldung anzeigen", AppSettings.showBackupSuccessMessage[1], 230);
    dbBackupInfoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    dbBackupInfoPanel.setPreferredSize(new Dimension(260, 70));
    dbBackupInfoPanel.setBackground(AppSettings.backgroundColor);
    dbBackupInfoPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor), "Datenbank-Auto-Backup-Info-Fenster:"));
    dbBackupInfoPanel.add(dbBackupConfirmCheck);
    dbBackupInfoPanel.add(dbBackupSuccessCheck);
    dbBackupPathField = new JTextField();

    // The same directory precedence applies, using the second stored backup directory.
    if ((AppSettings.getBackupDirectories())[1] != null && (AppSettings.getBackupDirectories())[1].isDirectory()) {
      dbBackupPathField.setText((AppSettings.getBackupDirectories())[1].toString());
    } else if (AppSettings.getDefaultDirectory() != null && AppSettings.getDefaultDirectory().isDirectory()) {
      dbBackupPathField.setText(AppSettings.getDefaultDirectory().toString());
    }
    dbBackupPathField.setPreferredSize(new Dimension(204, 20));
    dbBackupPathField.setFont(AppSettings.textFont);
    dbBackupPathField.setForeground(AppSettings.textColor);
    dbBackupBrowseButton = CsvImportDialog.createButton("...", 20, 20);
    TooltipHelper.setWrappedTooltip(dbBackupBrowseButton, "Pfad für das Datenbank-Auto-Backup auswählen");
    dbBackupBrowseButton.addActionListener(new DbBackupPathListener(this));
    dbBackupDirPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 3));
    dbBackupDirPanel.setPreferredSize(new Dimension(260, 75));
    dbBackupDirPanel.setBackground(AppSettings.backgroundColor);
    dbBackupDirPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor), "Datenbank-Auto-Backup-Verzeichnis:"));
    JLabel dbFieldSpring = new JLabel();
    dbFieldSpring.setPreferredSize(new Dimension(3, 20));
    // The row widths match the first tab (10 + 204 + 3 + 20 = 237 inside 250), so the path field
    // and button stay on one line.
    JPanel dbField1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    dbField1.setPreferredSize(new Dimension(250, 20));
    dbField1.setBackground(AppSettings.backgroundColor);
    JLabel dbFieldSpring0 = new JLabel();
    dbFieldSpring0.setPreferredSize(new Dimension(10, 20));
    dbField1.add(dbFieldSpring0);
    dbField1.add(dbBackupPathField);
    dbField1.add(dbFieldSpring);
    dbField1.add(dbBackupBrowseButton);
    dbBackupDirPanel.add(dbField1);
    dbBackupPathCheck = createSizedCheckBox("autoDatenbankBackupPfadImmerAuswaehlen", "Auto-Backup-Pfad immer auswählen", AppSettings.alwaysChooseBackupPath[1], 230);
    dbBackupPathCheck.addItemListener(new DbBackupToggleListener(this));
    JLabel dbFieldSpring1 = new JLabel();
    dbFieldSpring1.setPreferredSize(new Dimension(11, 20));
    dbBackupDirPanel.add(dbFieldSpring1);
    dbBackupDirPanel.add(dbBackupPathCheck);
    JPanel dbOuterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
    dbOuterPanel.setPreferredSize(new Dimension(280, 286));
    dbOuterPanel.setBackground(AppSettings.backgroundColor);
    dbOuterPanel.add(dbLeftPanel);
    dbOuterPanel.add(dbBackupInfoPanel);
    dbOuterPanel.add(dbBackupDirPanel);
    // The database section is enabled unless backupIntervals[1] is 0.
    setSecondSectionEnabled(AppSettings.backupIntervals[1] != 0);
    tb.add("Datenbank", dbOuterPanel);
    {
      // The config tab repeats the same layout, with every initial value read from index 2.
      ButtonGroup group = new ButtonGroup();
      configBackupNeverRadio = createRadioButton("AutoConfigBackupIntervall0", "kein automatisches Backup", AppSettings.backgroundColor, AppSettings.backupIntervals[2] == 0, 220, 20);
      configBackupNeverRadio.addActionListener(new ConfigBackupNeverListener(this));
      group.add(configBackupNeverRadio);
      configBackupOnExitRadio = createRadioButton("AutoConfigBackupIntervall1", "immer bei Programmende", AppSettings.backgroundColor, AppSettings.backupIntervals[2] == 1, 220, 20);
      configBackupOnExitRadio.addActionListener(new ConfigBackupOnExitListener(this));
      group.add(configBackupOnExitRadio);
      configBackupDailyRadio = createRadioButton("AutoConfigBackupIntervall2", "einmal täglich", AppSettings.backgroundColor, AppSettings.backupIntervals[2] == 2, 220, 20);
      configBackupDailyRadio.addActionListener(new ConfigBackupDailyListener(this));
      group.add(configBackupDailyRadio);
      configBackupWeeklyRadio = createRadioButton("AutoConfigBackupIntervall3", "einmal wöchentlich", AppSettings.backgroundColor, AppSettings.backupIntervals[2] == 3, 220, 20);
      configBackupWeeklyRadio.addActionListener(new ConfigBackupWeeklyListener(this));
      group.add(configBackupWeeklyRadio);
      configBackupMonthlyRadio = createRadioButton("AutoConfigBackupIntervall4", "einmal monatlich", AppSettings.backgroundColor, AppSettings.backupIntervals[2] == 4, 220, 20);
      configBackupMonthlyRadio.addActionListener(new ConfigBackupMonthlyListener(this));
      group.add(configBackupMonthlyRadio);
    }
    JPanel configLeftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
    configLeftPanel.setPreferredSize(new Dimension(260, 124));
    configLeftPanel.setBackground(AppSettings.backgroundColor);
    configLeftPanel.add(configBackupNeverRadio);
    configLeftPanel.add(configBackupOnExitRadio);
    configLeftPanel.add(configBackupDailyRadio);
    configLeftPanel.add(configBackupWeeklyRadio);
    configLeftPanel.add(configBackupMonthlyRadio);
    configLeftPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor), "Intervall für das Config-Auto-Backup:"));
    configBackupConfirmCheck = createSizedCheckBox("autoConfigBackupSicherheitsabfrageAnzeigen", "Backup-Sicherheitsabfrage anzeigen", AppSettings.showBackupConfirmation[2], 230);
    configBackupSuccessCheck = createSizedCheckBox("autoConfigBackupErfolgsmeldungAnzeigen", "Backup-Erfolgsmeldung anzeigen", AppSettings.showBackupSuccessMessage[2], 230);
    configBackupInfoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    configBackupInfoPanel.setPreferredSize(new Dimension(260, 70));
    configBackupInfoPanel.setBackground(AppSettings.backgroundColor);
    configBackupInfoPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor), "Config-Auto-Backup-Info-Fenster:"));
    configBackupInfoPanel.add(configBackupConfirmCheck);
    configBackupInfoPanel.add(configBackupSuccessCheck);
    configBackupPathField = new JTextField();

    // The same directory precedence applies, using the third stored backup directory.
    if ((AppSettings.getBackupDirectories())[2] != null && (AppSettings.getBackupDirectories())[2].isDirectory()) {
      configBackupPathField.setText((AppSettings.getBackupDirectories())[2].toString());
    } else if (AppSettings.getDefaultDirectory() != null && AppSettings.getDefaultDirectory().isDirectory()) {
      configBackupPathField.setText(AppSettings.getDefaultDirectory().toString());
    }
    configBackupPathField.setPreferredSize(new Dimension(204, 20));
    configBackupPathField.setFont(AppSettings.textFont);
    configBackupPathField.setForeground(AppSettings.textColor);
    configBackupBrowseButton = CsvImportDialog.createButton("...", 20, 20);
    TooltipHelper.setWrappedTooltip(configBackupBrowseButton, "Pfad für das Config-Auto-Backup auswählen");
    configBackupBrowseButton.addActionListener(new ConfigBackupPathListener(this));
    configBackupDirPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 3));
    configBackupDirPanel.setPreferredSize(new Dimension(260, 75));
    configBackupDirPanel.setBackground(AppSettings.backgroundColor);
    configBackupDirPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor), "Config-Auto-Backup-Verzeichnis:"));
    JLabel configFieldSpring = new JLabel();
    configFieldSpring.setPreferredSize(new Dimension(3, 20));
    // The config path row uses the same widths as the other tabs, so all three tabs line up.
    JPanel configField1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    configField1.setPreferredSize(new Dimension(250, 20));
    configField1.setBackground(AppSettings.backgroundColor);
    JLabel configFieldSpring0 = new JLabel();
    configFieldSpring0.setPreferredSize(new Dimension(10, 20));
    configField1.add(configFieldSpring0);
    configField1.add(configBackupPathField);
    configField1.add(configFieldSpring);
    configField1.add(configBackupBrowseButton);
    configBackupDirPanel.add(configField1);
    configBackupPathCheck = createSizedCheckBox("autoConfigBackupPfadImmerAuswaehlen", "Auto-Backup-Pfad immer auswählen", AppSettings.alwaysChooseBackupPath[2], 230);
    configBackupPathCheck.addItemListener(new ConfigBackupToggleListener(this));
    JLabel configFieldSpring1 = new JLabel();
    configFieldSpring1.setPreferredSize(new Dimension(11, 20));
    configBackupDirPanel.add(configFieldSpring1);
    configBackupDirPanel.add(configBackupPathCheck);
    JPanel configOuterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
    configOuterPanel.setPreferredSize(new Dimension(280, 286));
    configOuterPanel.setBackground(AppSettings.backgroundColor);
    configOuterPanel.add(configLeftPanel);
    configOuterPanel.add(configBackupInfoPanel);
    configOuterPanel.add(configBackupDirPanel);
    // The config section is enabled unless backupIntervals[2] is 0.
    setThirdSectionEnabled(AppSettings.backupIntervals[2] != 0);
    tb.add("Config", configOuterPanel);
    // A FlowLayout wrapper lays the tabbed pane out at its preferred size instead of stretching it
    // to fill whatever container receives the returned panel.
    JPanel jp = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    jp.add(tb);
    return jp;
  }

  //  ******************************
  //  * Liste eines String-Arrays erstellen
  //  ******************************

  private JList<String> createStringList(String[] k, JList<String> l) {
    // A new list and model are built only when no list is passed. Otherwise the given list is
    // reused and k is ignored.
    if (l == null) {
      listModel = new DefaultListModel<>();
      // A null array, or one whose first entry is empty, adds nothing and sets the move buttons
      // for an empty list. In that case later entries are not added even if they are non-empty.
      if (k == null || k[0].equals("")) {
        updateMoveButtons(0, 0);
      } else {
        // Entries are added in array order, so list index i shows k[i].
        for (int i = 0; i < k.length; i++) {
          listModel.addElement(k[i]);
        }

      }
      // The new list gets striped rendering, single selection and a ListSelectionBase, which
      // mirrors the choice into editField and updates the move buttons.
      l = new JList<>(listModel);
      l.setCellRenderer(new StripedCellRenderer());
      l.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      l.addListSelectionListener(new ListSelectionBase());
    } else {
      // The passed list's model must be a DefaultListModel of strings, or the cast throws
      // ClassCastException. Later edits through listModel then change that list directly.
      listModel = (DefaultListModel<String>) l.getModel();
    }
    // This returns the list that was passed in, or the new one. In both cases listModel now refers
    // to its model.
    return l;
  }

}

/*
 * Builds the pages of a settings dialog with Swing. There are four nearly identical image list
 * pages, each with a reorderable list, a captioned 65x65 preview and four edit buttons, plus a
 * page of checkboxes for settings saved per database. The static builders take the dialog and
 * write into its shared fields. As a result, listModel, upButton and downButton always belong to
 * whichever list page was built last, while each JList field is created only once. Selection,
 * reordering and editing are handed to listener classes that receive the dialog and the page's
 * caption field. Closing the window saves the layout, re-enables the main frame and disposes the
 * dialog.
 */
package norlavan;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.text.JTextComponent;

/**
 * The static page builders fill in this dialog's fields. Fields without private are
 * package-visible, so other classes in norlavan, such as the listeners built with the dialog, can
 * reach them.
 */
public final class SettingsDialog extends JDialog {

    private JRadioButton authorOtherRadio, alphanumericSortRadio;
    private JRadioButton dbBackupMonthlyRadio;

    private JPanel dbBackupDirPanel, dbBackupInfoPanel;

    JButton actionButton;

    private String awardsSelection = "";

    private JPanel cardPanel;

    /**
     * Each list stays null until its page builder runs. The builder creates and wires it once, and
     * later calls reuse that same list.
     */
    JList<String> coverList, backdropList,
    comboList1, comboList2;

    private JCheckBox boldCheckBox, boldCheck;

    private JCheckBox backgroundColorBox;
    private JCheckBox borderCheckBox;
    JCheckBox filterCheckBox, columnsSaveCheckBox, fontCheckBox, mustFieldsCheckBox;

    /**
     * Replaced by every list page builder, so it holds the entries of the page built most
     * recently, not those of every list.
     */
    DefaultListModel<String> listModel;

    JPasswordField passwordField;

    private JPanel coverPanel, backdropPanel, pricePanel, bottomPanel;

    /**
     * Also used as the checkbox labels on the per-database page, in this order. The last title is
     * looked up from displayNames when the dialog is constructed.
     */
    public String[] tabTitles = {"Ansicht, Sortierung, Covergrößen",
            "Schrift & Hintergrund", "Muss-Felder",
            AppSettings.displayNames.get("filter")};

    /**
     * Recreated by every list page builder with that page's listeners. The fields keep only the
     * latest pair, while earlier pages keep their own buttons inside their panels.
     */
    JButton upButton, downButton;

    /**
     * These are final, so each must be assigned exactly once. The instance initializer below does
     * this before any constructor body runs.
     */
    final JScrollPane leftScrollPane, leftScroll, ownScroll,
    bottomScroll2, authorScrollPane;

    {
        leftScrollPane = new JScrollPane();
        leftScroll     = new JScrollPane();
        ownScroll      = new JScrollPane();
        bottomScroll2  = new JScrollPane();
        authorScrollPane = new JScrollPane();
    }

    /*
     * paint one row of JList striped
     */
    final class StripedCellRenderer extends DefaultListCellRenderer {
        /**
         * The raw JList parameter matches the inherited method of DefaultListCellRenderer. One
         * renderer instance paints every row, so text, font and colours are set on every call and
         * nothing carries over from the previous row.
         */
        public final Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list,
                Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            setText(value.toString());
            setFont(AppSettings.labelFont);
            setForeground(AppSettings.labelFontColor);

            // Even indices get the header colour and odd ones the pale colour, so rows 0, 2 and 4
            // match each other and rows 1 and 3 alternate with them.
            if ((index % 2) == 0) {
                setBackground(AppSettings.tableHeaderColor);
            } else {
                setBackground(AppSettings.paleBackgroundColor);
            }

            // Checked last so that selection overrides the stripe. Focus is ignored, so a focused
            // but unselected row looks like its neighbours.
            if (isSelected) {
                setBackground(AppSettings.tableRowColor);
            }

            // DefaultListCellRenderer is a JLabel, so the configured renderer itself is the
            // component that gets painted.
            return(this);
        }
    }

    /**
     * Handles closing of the dialog's own window and reaches the dialog through its enclosing
     * instance.
     */
    final class WindowCloseHandler extends WindowAdapter {

        private SettingsDialog owner;

        WindowCloseHandler() {
            owner = SettingsDialog.this;
        }

        @Override
        public final void windowClosing(WindowEvent e){
            // Runs before dispose, so the layout is read while the dialog is still as it was
            // shown.
            owner.saveWindowLayout();

            // Closing ends here, so the main frame is made usable again. Without this step it
            // would stay disabled if it was disabled while the dialog was open.
            owner.mainFrame.setEnabled(true);

            // Kept as the last step so the two calls above still act on an undisposed dialog.
            // dispose releases the window's native resources.
            owner.dispose();
        }
    }

    /*
     * handling der rechten Maustaste: opens the popup menu of the clicked text field
     */
    final class PopupMouseAdapter extends MouseAdapter {

        @Override
        public final void mouseClicked(MouseEvent e) {
            JPopupMenu p;

            // Only button 2 or 3 opens the menu, so a middle click works like a right click and
            // left clicks do nothing. The source is cast to JTextComponent, so this adapter must
            // only be registered on text components, or a ClassCastException is thrown. The menu
            // appears at the click point in the component's own coordinates.
            if ((e.getButton() == MouseEvent.BUTTON2) || (e.getButton() == MouseEvent.BUTTON3)) {
                (p = new TextPopupMenu((JTextComponent) e.getComponent()).buildMenu(true))
                .show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    /**
     * A raw-typed list model whose elements are the JCheckBox objects themselves, kept in the
     * order they were added. A renderer has to draw the boxes exactly as getElementAt returns
     * them.
     */
    final class CheckBoxListModel extends AbstractListModel {

        private ArrayList<JCheckBox> boxes = new ArrayList<JCheckBox>();

        public final void addBox(JCheckBox box) {
            boxes.add(box);
        }

        /**
         * Inserts at index and shifts the box there, and all later ones, down by one. index must
         * be in 0..size, or ArrayList throws IndexOutOfBoundsException.
         */
        public final void insertBox(int index, JCheckBox box) {
            boxes.add(index, box);
        }

        public final void removeBox(int index) {
            // Removes by position and shifts later boxes up. For example, with three boxes,
            // removeBox(0) makes the former index 2 the new index 1.
            boxes.remove(index);
        }

        public final int getSize() {
            return boxes.size();
        }

        public final Object getElementAt(int index) {
            return boxes.get(index);
        }
    }

    /*
     * Builds the cover list page: sortable list, image preview and the
     * delete / replace / original / add-deleted buttons.
     */
    static JPanel createCoverListPanel(SettingsDialog dialog) {
        // A fresh model replaces the dialog's shared listModel. It is filled before the list is
        // created, so the first selection below has entries to pick from.
        dialog.listModel = new DefaultListModel<>();
        String[] keys = AppSettings.coverKeys();
        // Both arrow buttons are recreated and stored on the dialog, each wired to its
        // cover-specific listener.
        dialog.upButton = IconButtonFactory.create("up_arrow", AppSettings.tableHeaderColor);
        dialog.upButton.addActionListener(new CoverUpListener(dialog));
        dialog.downButton = IconButtonFactory.create("down_arrow", AppSettings.tableHeaderColor);
        dialog.downButton.addActionListener(new CoverDownListener(dialog));
        // A null array, or one whose first entry is the empty string, counts as having no entries,
        // so the model stays empty and handleEmptyList(0, 0) runs instead. Otherwise each key is
        // mapped through coverNames, so the list shows display names rather than keys.
        if (keys != null && !keys[0].equals("")) {
            for (int i = 0; i < keys.length; i++) {
                dialog.listModel.addElement(AppSettings.coverNames.get(keys[i]));
            }
        } else {
            dialog.handleEmptyList(0, 0);
        }
        JTextField field;
        (field = new JTextField("")).setPreferredSize(new Dimension(65, 20));
        field.setFont(AppSettings.labelFont);
        field.setForeground(AppSettings.labelFontColor);
        field.setHorizontalAlignment(JTextField.CENTER);
        field.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
        field.setEditable(false);
        dialog.coverPanel = new JPanel(new GridLayout(1, 1));
        dialog.coverPanel.setPreferredSize(new Dimension(65, 65));
        dialog.coverPanel.setBackground(AppSettings.tableHeaderColor);
        dialog.coverPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
        // Before anything is selected, the preview uses the cached unbekannt.png image, and the
        // string showCoverIcon returns becomes the caption. The cast is needed because the cache's
        // get is not typed as Image.
        field.setText(dialog.showCoverIcon(new ImageIcon((Image) AppSettings.imageCache().get(AppSettings.imagePath + "unbekannt.png"))));
        // The list is built and wired only once. On a later call the existing list keeps its
        // listener, its caption field and its model, and the newly filled listModel is not
        // attached to it.
        if (dialog.coverList == null) {
            dialog.coverList = new JList<>(dialog.listModel);
            dialog.coverList.setCellRenderer(dialog.new StripedCellRenderer());
            dialog.coverList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // The listener is added before setSelectedIndex(0), so selecting the first entry fires
            // it at once and replaces the placeholder. On an empty model JList ignores the index,
            // and the placeholder stays.
            dialog.coverList.addListSelectionListener(new CoverSelectionListener(dialog, field));
            dialog.coverList.setSelectedIndex(0);
        }
        JPanel previewPanel;
        (previewPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).setPreferredSize(new Dimension(65, 85));
        previewPanel.add(field);
        previewPanel.add(dialog.coverPanel);
        JScrollPane pane;
        (pane = new JScrollPane()).setViewportView(dialog.coverList);
        // 245 for the list plus 20 for the arrow column makes a 265-wide row, which fits the
        // 280-wide page.
        pane.setPreferredSize(new Dimension(245, 190));
        JPanel arrowPanel;
        (arrowPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10))).setBackground(AppSettings.tableHeaderColor);
        arrowPanel.setPreferredSize(new Dimension(20, 190));
        JLabel spacer;
        (spacer = new JLabel()).setPreferredSize(new Dimension(20, 50));
        arrowPanel.add(spacer);
        arrowPanel.add(dialog.upButton);
        arrowPanel.add(dialog.downButton);
        JPanel listPanel;
        (listPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).add(pane);
        listPanel.add(arrowPanel);
        JButton deleteButton;
        (deleteButton = TextButtonFactory.create("löschen", 170, 20)).addMouseListener(new CoverDeleteListener(dialog, field));
        JButton replaceButton;
        (replaceButton = TextButtonFactory.create("Bild ersetzen", 170, 20)).addActionListener(new CoverReplaceListener(dialog, field));
        JButton originalButton;
        (originalButton = TextButtonFactory.create("Original-Bild", 170, 20)).addMouseListener(new CoverOriginalListener(dialog, field));
        JButton addDeletedButton;
        (addDeletedButton = TextButtonFactory.create("gelöschte hinzufügen", 170, 20)).addMouseListener(new CoverAddDeletedListener(dialog, pane, field));
        JPanel buttonPanel;
        (buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 2))).setPreferredSize(new Dimension(170, 92));
        buttonPanel.setBackground(AppSettings.tableHeaderColor);
        JPanel mainPanel;
        (mainPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 4))).setPreferredSize(new Dimension(280, 310));
        mainPanel.setBackground(AppSettings.tableHeaderColor);
        mainPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.frameBorderColor)));
        JPanel topSpacer;
        (topSpacer = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).setPreferredSize(new Dimension(250, 4));
        topSpacer.setBackground(AppSettings.tableHeaderColor);
        mainPanel.add(topSpacer);
        mainPanel.add(listPanel);
        buttonPanel.add(deleteButton);
        buttonPanel.add(replaceButton);
        buttonPanel.add(originalButton);
        buttonPanel.add(addDeletedButton);
        // Preview and buttons share the row after the list, taking 10 + 65 + 10 + 170 = 255 pixels
        // of width.
        mainPanel.add(previewPanel);
        mainPanel.add(buttonPanel);
        return mainPanel;
    }

    /*
     * Builds the backdrop list page: sortable list, image preview and the
     * delete / replace / original / add-deleted buttons.
     */
    static JPanel createBackdropListPanel(SettingsDialog dialog) {
        // Built the same way as the cover page, but with backdropKeys, backdropNames,
        // backdropPanel and the backdrop listeners. Building it replaces listModel, upButton and
        // downButton from any earlier page.
        dialog.listModel = new DefaultListModel<>();
        String[] keys = AppSettings.backdropKeys();
        dialog.upButton = IconButtonFactory.create("up_arrow", AppSettings.tableHeaderColor);
        dialog.upButton.addActionListener(new BackdropUpListener(dialog));
        dialog.downButton = IconButtonFactory.create("down_arrow", AppSettings.tableHeaderColor);
        dialog.downButton.addActionListener(new BackdropDownListener(dialog));
        // The same empty rule applies: a null array or an empty first key leaves the model empty
        // and calls handleEmptyList(0, 0).
        if (keys != null && !keys[0].equals("")) {
            for (int i = 0; i < keys.length; i++) {
                dialog.listModel.addElement(AppSettings.backdropNames.get(keys[i]));
            }
        } else {
            dialog.handleEmptyList(0, 0);
        }
        JTextField field;
        (field = new JTextField("")).setPreferredSize(new Dimension(65, 20));
        field.setHorizontalAlignment(JTextField.CENTER);
        field.setFont(AppSettings.labelFont);
        field.setForeground(AppSettings.labelFontColor);
        field.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
        field.setEditable(false);
        dialog.backdropPanel = new JPanel(new GridLayout(1, 1));
        dialog.backdropPanel.setPreferredSize(new Dimension(65, 65));
        dialog.backdropPanel.setBackground(AppSettings.tableHeaderColor);
        dialog.backdropPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
        field.setText(dialog.showBackdropIcon(new ImageIcon((Image) AppSettings.imageCache().get(AppSettings.imagePath + "unbekannt.png"))));
        // Created only once. Because the listener is registered before setSelectedIndex(0), the
        // first backdrop, if there is one, is previewed as soon as the list exists.
        if (dialog.backdropList == null) {
            dialog.backdropList = new JList<>(dialog.listModel);
            dialog.backdropList.setCellRenderer(dialog.new StripedCellRenderer());
            dialog.backdropList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            dialog.backdropList.addListSelectionListener(new BackdropSelectionListener(dialog, field));
            dialog.backdropList.setSelectedIndex(0);
        }
        JPanel previewPanel;
        (previewPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).setPreferredSize(new Dimension(65, 85));
        previewPanel.add(field);
        previewPanel.add(dialog.backdropPanel);
        JScrollPane pane;
        (pane = new JScrollPane()).setViewportView(dialog.backdropList);
        pane.setPreferredSize(new Dimension(245, 190));
        JPanel arrowPanel;
        (arrowPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10))).setBackground(AppSettings.tableHeaderColor);
        arrowPanel.setPreferredSize(new Dimension(20, 190));
        JLabel spacer;
        (spacer = new JLabel()).setPreferredSize(new Dimension(20, 50));
        arrowPanel.add(spacer);
        arrowPanel.add(dialog.upButton);
        arrowPanel.add(dialog.downButton);
        JPanel listPanel;
        (listPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).add(pane);
        listPanel.add(arrowPanel);
        JButton deleteButton;
        (deleteButton = TextButtonFactory.create("löschen", 170, 20)).addMouseListener(new BackdropDeleteListener(dialog, field));
        JButton replaceButton;
        (replaceButton = TextButtonFactory.create("Bild ersetzen", 170, 20)).addActionListener(new BackdropReplaceListener(dialog, field));
        JButton originalButton;
        (originalButton = TextButtonFactory.create("Original-Bild", 170, 20)).addMouseListener(new BackdropOriginalListener(dialog, field));
        JButton addDeletedButton;
        (addDeletedButton = TextButtonFactory.create("gelöschte hinzufügen", 170, 20)).addMouseListener(new BackdropAddDeletedListener(dialog, pane, field));
        JPanel buttonPanel;
        (buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 2))).setPreferredSize(new Dimension(170, 92));
        buttonPanel.setBackground(AppSettings.tableHeaderColor);
        JPanel mainPanel;
        (mainPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 4))).setPreferredSize(new Dimension(280, 310));
        mainPanel.setBackground(AppSettings.tableHeaderColor);
        mainPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.frameBorderColor)));
        JPanel topSpacer;
        (topSpacer = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).setPreferredSize(new Dimension(250, 4));
        topSpacer.setBackground(AppSettings.tableHeaderColor);
        mainPanel.add(topSpacer);
        mainPanel.add(listPanel);
        buttonPanel.add(deleteButton);
        buttonPanel.add(replaceButton);
        buttonPanel.add(originalButton);
        buttonPanel.add(addDeletedButton);
        mainPanel.add(previewPanel);
        mainPanel.add(buttonPanel);
        return mainPanel;
    }

    /*
     * Builds the award list page; the icons are taken from one of two
     * award folders, depending on the global setting.
     */
    static JPanel createAwardListPanel(SettingsDialog dialog) {
        dialog.listModel = new DefaultListModel<>();
        String[] entries = AppSettings.awardEntries();
        // The icon folder is fixed when the page is built and passed to the selection listener and
        // all four button listeners, so they all read the same folder. Changing primaryAwardIcons
        // afterwards does not affect listeners that already exist.
        String folder = AppSettings.primaryAwardIcons ? "filmpreise/" : "filmpreise2/";
        dialog.upButton = IconButtonFactory.create("up_arrow", AppSettings.tableHeaderColor);
        dialog.upButton.addActionListener(new PriceUpListener(dialog));
        dialog.downButton = IconButtonFactory.create("down_arrow", AppSettings.tableHeaderColor);
        dialog.downButton.addActionListener(new PriceDownListener(dialog));
        // Entries go into the model unchanged, whereas the cover and backdrop pages map keys to
        // display names.
        if (entries != null && !entries[0].equals("")) {
            for (int i = 0; i < entries.length; i++) {
                dialog.listModel.addElement(entries[i]);
            }
        } else {
            dialog.handleEmptyList(0, 0);
        }
        JTextField field;
        (field = new JTextField("")).setPreferredSize(new Dimension(65, 20));
        field.setFont(AppSettings.labelFont);
        field.setForeground(AppSettings.labelFontColor);
        field.setHorizontalAlignment(JTextField.CENTER);
        field.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
        field.setEditable(false);
        dialog.pricePanel = new JPanel(new GridLayout(1, 1));
        dialog.pricePanel.setPreferredSize(new Dimension(65, 65));
        dialog.pricePanel.setBackground(AppSettings.tableHeaderColor);
        dialog.pricePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
        field.setText(dialog.showPriceIcon(new ImageIcon((Image) AppSettings.imageCache().get(AppSettings.imagePath + "unbekannt.png"))));
        // comboList1 holds this page's entries and, like the other lists, is created and wired
        // only while it is still null.
        if (dialog.comboList1 == null) {
            dialog.comboList1 = new JList<>(dialog.listModel);
            dialog.comboList1.setCellRenderer(dialog.new StripedCellRenderer());
            dialog.comboList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            dialog.comboList1.addListSelectionListener(new PriceSelectionListener(dialog, field, folder));
            dialog.comboList1.setSelectedIndex(0);
        }
        JPanel previewPanel;
        (previewPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).setPreferredSize(new Dimension(65, 85));
        previewPanel.add(field);
        previewPanel.add(dialog.pricePanel);
        JScrollPane pane;
        (pane = new JScrollPane()).setViewportView(dialog.comboList1);
        pane.setPreferredSize(new Dimension(245, 190));
        JPanel arrowPanel;
        (arrowPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10))).setBackground(AppSettings.tableHeaderColor);
        arrowPanel.setPreferredSize(new Dimension(20, 190));
        JLabel spacer;
        (spacer = new JLabel()).setPreferredSize(new Dimension(20, 50));
        arrowPanel.add(spacer);
        arrowPanel.add(dialog.upButton);
        arrowPanel.add(dialog.downButton);
        JPanel listPanel;
        (listPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).add(pane);
        listPanel.add(arrowPanel);
        JButton deleteButton;
        (deleteButton = TextButtonFactory.create("löschen", 170, 20)).addMouseListener(new PriceDeleteListener(dialog, field, folder));
        JButton replaceButton;
        (replaceButton = TextButtonFactory.create("Bild ersetzen", 170, 20)).addActionListener(new PriceReplaceListener(dialog, folder, field));
        JButton originalButton;
        (originalButton = TextButtonFactory.create("Original-Bild", 170, 20)).addMouseListener(new PriceOriginalListener(dialog, folder, field));
        JButton addDeletedButton;
        (addDeletedButton = TextButtonFactory.create("gelöschte hinzufügen", 170, 20)).addMouseListener(new PriceAddDeletedListener(dialog, pane, field, folder));
        JPanel buttonPanel;
        (buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 2))).setPreferredSize(new Dimension(170, 92));
        buttonPanel.setBackground(AppSettings.tableHeaderColor);
        JPanel mainPanel;
        (mainPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 4))).setPreferredSize(new Dimension(280, 310));
        mainPanel.setBackground(AppSettings.tableHeaderColor);
        mainPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.frameBorderColor)));
        JPanel topSpacer;
        (topSpacer = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).setPreferredSize(new Dimension(250, 4));
        topSpacer.setBackground(AppSettings.tableHeaderColor);
        mainPanel.add(topSpacer);
        mainPanel.add(listPanel);
        buttonPanel.add(deleteButton);
        buttonPanel.add(replaceButton);
        buttonPanel.add(originalButton);
        buttonPanel.add(addDeletedButton);
        mainPanel.add(previewPanel);
        mainPanel.add(buttonPanel);
        return mainPanel;
    }

    /*
     * Builds the fourth image list page with the same layout as the others.
     */
    static JPanel createBottomListPanel(SettingsDialog dialog) {
        // Fourth list page, built like the award page but with bottomEntries, comboList2,
        // bottomPanel and the Bottom listeners, and with no folder choice.
        dialog.listModel = new DefaultListModel<>();
        String[] entries = AppSettings.bottomEntries();
        dialog.upButton = IconButtonFactory.create("up_arrow", AppSettings.tableHeaderColor);
        dialog.upButton.addActionListener(new BottomUpListener(dialog));
        dialog.downButton = IconButtonFactory.create("down_arrow", AppSettings.tableHeaderColor);
        dialog.downButton.addActionListener(new BottomDownListener(dialog));
        // Entries are added unchanged. As on the other pages, a null array or an empty first entry
        // leaves the model empty and goes to handleEmptyList(0, 0).
        if (entries != null && !entries[0].equals("")) {
            for (int i = 0; i < entries.length; i++) {
                dialog.listModel.addElement(entries[i]);
            }
        } else {
            dialog.handleEmptyList(0, 0);
        }
        JTextField field;
        (field = new JTextField("")).setPreferredSize(new Dimension(65, 20));
        field.setFont(AppSettings.labelFont);
        field.setForeground(AppSettings.labelFontColor);
        field.setHorizontalAlignment(JTextField.CENTER);
        field.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
        field.setEditable(false);
        dialog.bottomPanel = new JPanel(new GridLayout(1, 1));
        dialog.bottomPanel.setPreferredSize(new Dimension(65, 65));
        dialog.bottomPanel.setBackground(AppSettings.tableHeaderColor);
        dialog.bottomPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
        field.setText(dialog.showBottomIcon(new ImageIcon((Image) AppSettings.imageCache().get(AppSettings.imagePath + "unbekannt.png"))));
        // Created once. The listener registered before setSelectedIndex(0) replaces the
        // placeholder preview with the first entry whenever one exists.
        if (dialog.comboList2 == null) {
            dialog.comboList2 = new JList<>(dialog.listModel);
            dialog.comboList2.setCellRenderer(dialog.new StripedCellRenderer());
            dialog.comboList2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            dialog.comboList2.addListSelectionListener(new BottomSelectionListener(dialog, field));
            dialog.comboList2.setSelectedIndex(0);
        }
        JPanel previewPanel;
        (previewPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).setPreferredSize(new Dimension(65, 85));
        previewPanel.add(field);
        previewPanel.add(dialog.bottomPanel);
        JScrollPane pane;
        (pane = new JScrollPane()).setViewportView(dialog.comboList2);
        pane.setPreferredSize(new Dimension(245, 190));
        JPanel arrowPanel;
        (arrowPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10))).setBackground(AppSettings.tableHeaderColor);
        arrowPanel.setPreferredSize(new Dimension(20, 190));
        JLabel spacer;
        (spacer = new JLabel()).setPreferredSize(new Dimension(20, 50));
        arrowPanel.add(spacer);
        arrowPanel.add(dialog.upButton);
        arrowPanel.add(dialog.downButton);
        JPanel listPanel;
        (listPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).add(pane);
        listPanel.add(arrowPanel);
        JButton deleteButton;
        (deleteButton = TextButtonFactory.create("löschen", 170, 20)).addMouseListener(new BottomDeleteListener(dialog, field));
        JButton replaceButton;
        (replaceButton = TextButtonFactory.create("Bild ersetzen", 170, 20)).addActionListener(new BottomReplaceListener(dialog, field));
        JButton originalButton;
        (originalButton = TextButtonFactory.create("Original-Bild", 170, 20)).addMouseListener(new BottomOriginalListener(dialog, field));
        JButton addDeletedButton;
        (addDeletedButton = TextButtonFactory.create("gelöschte hinzufügen", 170, 20)).addMouseListener(new BottomAddDeletedListener(dialog, pane, field));
        JPanel buttonPanel;
        (buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 2))).setPreferredSize(new Dimension(170, 92));
        buttonPanel.setBackground(AppSettings.tableHeaderColor);
        JPanel mainPanel;
        (mainPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 4))).setPreferredSize(new Dimension(280, 310));
        mainPanel.setBackground(AppSettings.tableHeaderColor);
        mainPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.frameBorderColor)));
        JPanel topSpacer;
        (topSpacer = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).setPreferredSize(new Dimension(250, 4));
        topSpacer.setBackground(AppSettings.tableHeaderColor);
        mainPanel.add(topSpacer);
        mainPanel.add(listPanel);
        buttonPanel.add(deleteButton);
        buttonPanel.add(replaceButton);
        buttonPanel.add(originalButton);
        buttonPanel.add(addDeletedButton);
        mainPanel.add(previewPanel);
        mainPanel.add(buttonPanel);
        return mainPanel;
    }

    /*
     * Builds the page with the checkboxes choosing which settings are stored
     * per database; the filter checkbox only appears when filters exist.
     */
    static JPanel createPerDbSettingsPanel(SettingsDialog dialog) {
        // Labels come from tabTitles and initial states from perDbFlags, mapped as index 1 to
        // columns, 2 to font, 3 to must-fields and 0 to filter. The flag order therefore differs
        // from the title order.
        dialog.columnsSaveCheckBox = dialog.createSettingCheckBox("tsaveColumnsPerDB", dialog.tabTitles[0], AppSettings.perDbFlags()[1]);
        dialog.fontCheckBox = dialog.createSettingCheckBox("tsaveTextPerDB", dialog.tabTitles[1], AppSettings.perDbFlags()[2]);
        dialog.mustFieldsCheckBox = dialog.createSettingCheckBox("tsaveMustFieldsPerDB", dialog.tabTitles[2], AppSettings.perDbFlags()[3]);
        // The filter checkbox is always created and stored on the dialog, even when it is not
        // added to the panel below.
        dialog.filterCheckBox = dialog.createSettingCheckBox("tsaveFilterPerDB", dialog.tabTitles[3], AppSettings.perDbFlags()[0]);
        JPanel optionsPanel;
        (optionsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2))).setBackground(AppSettings.tableHeaderColor);
        optionsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.frameBorderColor),
                "Folgende Einstellungen pro DB speichern:"));
        optionsPanel.add(dialog.columnsSaveCheckBox);
        optionsPanel.add(dialog.fontCheckBox);
        optionsPanel.add(dialog.mustFieldsCheckBox);
        // Filters count as present only when filters() is non-null and its first entry is not the
        // empty string. In that case the fourth checkbox is shown and the box grows by 20 pixels,
        // from 95 to 115, to fit the extra row.
        if (AppSettings.filters() != null && !AppSettings.filters()[0].equals("")) {
            optionsPanel.add(dialog.filterCheckBox);
            optionsPanel.setPreferredSize(new Dimension(260, 115));
        } else {
            optionsPanel.setPreferredSize(new Dimension(260, 95));
        }
        JPanel mainPanel;
        (mainPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5))).setPreferredSize(new Dimension(280, 305));
        mainPanel.setBackground(AppSettings.tableHeaderColor);
        mainPanel.add(optionsPanel);
        return mainPanel;
    }
}

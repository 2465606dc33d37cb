/*
 * Builds the contents of a Swing settings dialog: a scrollable column of directory rows, a page
 * that edits value lists picked from a combo box, and a page that shows image folders picked from
 * a combo box. The static builders take the dialog as an argument and store the text fields and
 * list they create in its package-private fields. The button and selection listeners are handed
 * the same dialog, so they can reach those widgets after the panels exist. Initial values are read
 * from the static Settings state when a builder runs, and nothing here writes back to it. A nested
 * mouse adapter opens a text popup menu, and a nested list model holds check boxes.
 */
package norlavan;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The builders below work on an existing instance of this dialog and write into its fields, so
 * they must be called with a dialog that has already been created.
 */
public final class SettingsDialog extends JDialog {
    private DefaultMutableTreeNode rootNode3;
    private DefaultMutableTreeNode selectedNode2;
    private JRadioButton commentOwnInfoRadio;

    private JRadioButton commentBothTabsRadio;
    private JRadioButton radioOptionC;
    private JRadioButton radioOptionD;
    private JRadioButton radioOptionE;
    private JRadioButton alternativeTitleOtherRadio;
    private JRadioButton eanLabelOverviewRadio;
    private JRadioButton eanLabelOtherRadio;
    private JRadioButton radioCheckImageSize;

    private JCheckBox configBackupPathCheck;
    /**
     * These directory fields stay null until createDirectoriesScrollPane assigns them, so code
     * that reads them earlier gets null.
     */
    JTextField backupDirField;
    JTextField configDirField;

    JTextField databaseDirField;

    JTextField graphicsDirField;
    JTextField csvExportDirField;
    JTextField excelExportDirField;
    JTextField pdfExportDirField;
    JTextField htmlExportDirField;
    JTextField kodiExportDirField;
    JTextField coverDirField;
    JTextField imageDirField;
    JTextField linkDirField;
    JTextField csvImportDirField;
    JTextField importDirField;
    JTextField audioBitrateField;
    /**
     * Set by createFieldListPanel to whatever fillList returns; the previous value is passed in
     * and then replaced.
     */
    JList<String> optionList;

    private JCheckBox labelFontCheckBox;
    private JCheckBox coverExportBox;
    private JCheckBox boldCheckBox;
    private JCheckBox boldCheck;
    private JCheckBox backgroundColorBox;
    private JCheckBox borderCheckBox;
    ArrayList<String> fieldLabels;
    /**
     * These scroll panes are final and created once per dialog, so the builders reconfigure the
     * same instance; building the directory page again replaces that pane's viewport instead of
     * making a new pane.
     */
    final JScrollPane leftScroll = new JScrollPane();
    final JScrollPane directoriesScroll = new JScrollPane();
    final JScrollPane authorScrollPane = new JScrollPane();

    /**
     * Opens a text context menu for the clicked component, which is cast to JTextComponent; it may
     * only be registered on text components, or a click throws ClassCastException.
     */
    final class PopupMouseAdapter extends MouseAdapter {

        @Override
        public final void mouseClicked(final MouseEvent mouseEvent) {
            // Buttons 2 and 3 are MouseEvent.BUTTON2 and BUTTON3, the middle and right buttons; a
            // left click (1) or NOBUTTON (0) returns without showing a menu.
            if (mouseEvent.getButton() != 2 && mouseEvent.getButton() != 3) {
                return;
            }

            // A new menu is built for every click and bound to the clicked component, so menus are
            // never shared between fields.
            final TextPopupMenu textPopupMenu = new TextPopupMenu((JTextComponent) mouseEvent.getComponent());
            final JPopupMenu jPopupMenu = textPopupMenu.buildMenu(true);
            // The event's x and y are relative to the clicked component, which is also passed as
            // the invoker, so the menu opens at the pointer.
            jPopupMenu.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
        }
    }

    /**
     * List model whose elements are the JCheckBox objects themselves; getElementAt returns a
     * component, not text, so how the boxes look in a JList depends on the renderer that list is
     * given.
     */
    final class CheckBoxListModel extends AbstractListModel {

        /**
         * The order of this list is the display order: row i of a JList using this model is
         * boxes.get(i).
         */
        private ArrayList<JCheckBox> boxes = new ArrayList<>();

        /**
         * Appends at the end; the same box added twice appears twice.
         */
        public final void addBox(final JCheckBox jCheckBox) {
            boxes.add(jCheckBox);
        }

        /**
         * The index must be in 0..getSize(); inserting at 1 into [a, b] gives [a, new, b], and
         * later boxes move up one place.
         */
        public final void insertBox(final int index, final JCheckBox jCheckBox) {
            boxes.add(index, jCheckBox);
        }

        /**
         * The index must be in 0..getSize()-1, or ArrayList throws IndexOutOfBoundsException;
         * later boxes move down one place.
         */
        public final void removeBox(final int index) {
            boxes.remove(index);
        }

        @Override
        public final int getSize() {
            return boxes.size();
        }

        @Override
        public final Object getElementAt(final int index) {
            return boxes.get(index);
        }

    }

    /**
     * Builds the directory page as 13 titled rows, each a 224x20 text field beside a 20x20 "..."
     * button, stacked under two headings in a fixed-size column inside the dialog's
     * directoriesScroll. The pane's preferred height comes from dialog.getHeight(), so the dialog
     * must already have its size when this is called.
     */
    static JScrollPane createDirectoriesScrollPane(final SettingsDialog dialog) {
        // Program directories; on Windows the stored paths are shown with backslashes
        dialog.configDirField = new JTextField();
        // Only forward slashes are swapped, so a stored "a/b/c" shows as "a\b\c" on Windows and
        // stays unchanged elsewhere; configDir must not be null, because replace is called on it
        // whenever isWindows is true.
        dialog.configDirField.setText(Settings.isWindows ? Settings.configDir.replace("/", "\\") : Settings.configDir);
        dialog.configDirField.setPreferredSize(new Dimension(224, 20));
        dialog.configDirField.setFont(Settings.fieldFont);
        dialog.configDirField.setForeground(Settings.fieldColor);
        // Each row's listener is given the whole dialog, not just the field, so it can reach any
        // widget the builders have stored on it.
        final JButton configButton = UiFactory.createButton("...", 20, 20);
        ToolTips.apply(configButton, "Pfad f\u00fcr das Config-Verzeichnis ausw\u00e4hlen");
        configButton.addActionListener(new ConfigDirButtonListener(dialog));
        // FlowLayout alignment 0 is FlowLayout.LEFT, with a 2 px horizontal gap and no vertical
        // gap, so the field and its button sit side by side from the left edge of the row.
        final JPanel configPanel = new JPanel(new FlowLayout(0, 2, 0));
        configPanel.setPreferredSize(new Dimension(260, 46));
        configPanel.setBackground(Settings.panelBackground);
        // The titled line border draws the row's caption; every row below repeats this pattern and
        // changes only the caption, the listener and the source of the value.
        configPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Settings.borderColor),
                "Config-Verzeichnis ausw\u00e4hlen:"));
        configPanel.add(dialog.configDirField);
        configPanel.add(configButton);

        dialog.databaseDirField = new JTextField();
        // Same slash conversion as the config row; databaseDir must also be non-null for the same
        // reason.
        dialog.databaseDirField.setText(Settings.isWindows ? Settings.databaseDir.replace("/", "\\") : Settings.databaseDir);
        dialog.databaseDirField.setPreferredSize(new Dimension(224, 20));
        dialog.databaseDirField.setFont(Settings.fieldFont);
        dialog.databaseDirField.setForeground(Settings.fieldColor);
        final JButton databaseButton = UiFactory.createButton("...", 20, 20);
        ToolTips.apply(databaseButton, "Pfad f\u00fcr die Datenbank ausw\u00e4hlen");
        databaseButton.addActionListener(new DatabaseDirButtonListener(dialog));
        final JPanel databasePanel = new JPanel(new FlowLayout(0, 2, 0));
        databasePanel.setPreferredSize(new Dimension(260, 46));
        databasePanel.setBackground(Settings.panelBackground);
        databasePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Settings.borderColor),
                "Datenbank-Verzeichnis ausw\u00e4hlen:"));
        databasePanel.add(dialog.databaseDirField);
        databasePanel.add(databaseButton);

        dialog.graphicsDirField = new JTextField();
        // ownGraphicsDir is converted the same way and feeds graphicsDirField, which is a separate
        // field from imageDirField further down.
        dialog.graphicsDirField.setText(Settings.isWindows ? Settings.ownGraphicsDir.replace("/", "\\") : Settings.ownGraphicsDir);
        dialog.graphicsDirField.setPreferredSize(new Dimension(224, 20));
        dialog.graphicsDirField.setFont(Settings.fieldFont);
        dialog.graphicsDirField.setForeground(Settings.fieldColor);
        final JButton graphicsButton = UiFactory.createButton("...", 20, 20);
        ToolTips.apply(graphicsButton, "Pfad f\u00fcr die eigenen Grafiken ausw\u00e4hlen");
        graphicsButton.addActionListener(new GraphicsDirButtonListener(dialog));
        final JPanel graphicsPanel = new JPanel(new FlowLayout(0, 2, 0));
        graphicsPanel.setPreferredSize(new Dimension(260, 46));
        graphicsPanel.setBackground(Settings.panelBackground);
        graphicsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Settings.borderColor),
                "Eigene-Grafiken-Verzeichnis ausw\u00e4hlen:"));
        graphicsPanel.add(dialog.graphicsDirField);
        graphicsPanel.add(graphicsButton);

        // From here on the values come from Settings getters: a field is filled only when the
        // getter returns non-null and isDirectory() is true, so a path that is set but missing on
        // disk leaves the field empty. No slash conversion is applied; the path's own toString
        // form is shown. Each getter is called up to three times, and each call queries Settings
        // again.
        dialog.backupDirField = new JTextField();
        if (Settings.getBackupDir() != null && Settings.getBackupDir().isDirectory()) {
            dialog.backupDirField.setText(Settings.getBackupDir().toString());
        }
        dialog.backupDirField.setPreferredSize(new Dimension(224, 20));
        dialog.backupDirField.setFont(Settings.fieldFont);
        dialog.backupDirField.setForeground(Settings.fieldColor);
        final JButton backupButton = UiFactory.createButton("...", 20, 20);
        ToolTips.apply(backupButton, "Pfad f\u00fcr das Backup ausw\u00e4hlen");
        backupButton.addActionListener(new BackupDirButtonListener(dialog));
        final JPanel backupPanel = new JPanel(new FlowLayout(0, 2, 0));
        backupPanel.setPreferredSize(new Dimension(260, 46));
        backupPanel.setBackground(Settings.panelBackground);
        backupPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Settings.borderColor),
                "Backup-Verzeichnis ausw\u00e4hlen:"));
        backupPanel.add(dialog.backupDirField);
        backupPanel.add(backupButton);

        dialog.csvExportDirField = new JTextField();
        // Same rule for the CSV export row: it stays blank unless the stored directory exists.
        if (Settings.getCsvExportDir() != null && Settings.getCsvExportDir().isDirectory()) {
            dialog.csvExportDirField.setText(Settings.getCsvExportDir().toString());
        }
        dialog.csvExportDirField.setPreferredSize(new Dimension(224, 20));
        dialog.csvExportDirField.setFont(Settings.fieldFont);
        dialog.csvExportDirField.setForeground(Settings.fieldColor);
        final JButton csvExportButton = UiFactory.createButton("...", 20, 20);
        ToolTips.apply(csvExportButton, "Pfad f\u00fcr den CSV-Export ausw\u00e4hlen");
        csvExportButton.addActionListener(new CsvExportDirButtonListener(dialog));
        final JPanel csvExportPanel = new JPanel(new FlowLayout(0, 2, 0));
        csvExportPanel.setPreferredSize(new Dimension(260, 46));
        csvExportPanel.setBackground(Settings.panelBackground);
        csvExportPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Settings.borderColor),
                "CSV-Export-Verzeichnis ausw\u00e4hlen:"));
        csvExportPanel.add(dialog.csvExportDirField);
        csvExportPanel.add(csvExportButton);

        dialog.excelExportDirField = new JTextField();
        if (Settings.getExcelExportDir() != null && Settings.getExcelExportDir().isDirectory()) {
            dialog.excelExportDirField.setText(Settings.getExcelExportDir().toString());
        }
        dialog.excelExportDirField.setPreferredSize(new Dimension(224, 20));
        dialog.excelExportDirField.setFont(Settings.fieldFont);
        dialog.excelExportDirField.setForeground(Settings.fieldColor);
        final JButton excelExportButton = UiFactory.createButton("...", 20, 20);
        ToolTips.apply(excelExportButton, "Pfad f\u00fcr den Excel-Export ausw\u00e4hlen");
        excelExportButton.addActionListener(new ExcelExportDirButtonListener(dialog));
        final JPanel excelExportPanel = new JPanel(new FlowLayout(0, 2, 0));
        excelExportPanel.setPreferredSize(new Dimension(260, 46));
        excelExportPanel.setBackground(Settings.panelBackground);
        excelExportPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Settings.borderColor),
                "Excel-Export-Verzeichnis ausw\u00e4hlen:"));
        excelExportPanel.add(dialog.excelExportDirField);
        excelExportPanel.add(excelExportButton);

        dialog.pdfExportDirField = new JTextField();
        if (Settings.getPdfExportDir() != null && Settings.getPdfExportDir().isDirectory()) {
            dialog.pdfExportDirField.setText(Settings.getPdfExportDir().toString());
        }
        dialog.pdfExportDirField.setPreferredSize(new Dimension(224, 20));
        dialog.pdfExportDirField.setFont(Settings.fieldFont);
        dialog.pdfExportDirField.setForeground(Settings.fieldColor);
        final JButton pdfExportButton = UiFactory.createButton("...", 20, 20);
        ToolTips.apply(pdfExportButton, "Pfad f\u00fcr den PDF-Export ausw\u00e4hlen");
        pdfExportButton.addActionListener(new PdfExportDirButtonListener(dialog));
        final JPanel pdfExportPanel = new JPanel(new FlowLayout(0, 2, 0));
        pdfExportPanel.setPreferredSize(new Dimension(260, 46));
        pdfExportPanel.setBackground(Settings.panelBackground);
        pdfExportPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Settings.borderColor),
                "PDF-Export-Verzeichnis ausw\u00e4hlen:"));
        pdfExportPanel.add(dialog.pdfExportDirField);
        pdfExportPanel.add(pdfExportButton);

        dialog.htmlExportDirField = new JTextField();
        if (Settings.getHtmlExportDir() != null && Settings.getHtmlExportDir().isDirectory()) {
            dialog.htmlExportDirField.setText(Settings.getHtmlExportDir().toString());
        }
        dialog.htmlExportDirField.setPreferredSize(new Dimension(224, 20));
        dialog.htmlExportDirField.setFont(Settings.fieldFont);
        dialog.htmlExportDirField.setForeground(Settings.fieldColor);
        final JButton htmlExportButton = UiFactory.createButton("...", 20, 20);
        ToolTips.apply(htmlExportButton, "Pfad f\u00fcr den HTML-Export ausw\u00e4hlen");
        htmlExportButton.addActionListener(new HtmlExportDirButtonListener(dialog));
        final JPanel htmlExportPanel = new JPanel(new FlowLayout(0, 2, 0));
        htmlExportPanel.setPreferredSize(new Dimension(260, 46));
        htmlExportPanel.setBackground(Settings.panelBackground);
        htmlExportPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Settings.borderColor),
                "HTML-Export-Verzeichnis ausw\u00e4hlen:"));
        htmlExportPanel.add(dialog.htmlExportDirField);
        htmlExportPanel.add(htmlExportButton);

        dialog.kodiExportDirField = new JTextField();
        // Same rule for the Kodi export row.
        if (Settings.getKodiExportDir() != null && Settings.getKodiExportDir().isDirectory()) {
            dialog.kodiExportDirField.setText(Settings.getKodiExportDir().toString());
        }
        dialog.kodiExportDirField.setPreferredSize(new Dimension(224, 20));
        dialog.kodiExportDirField.setFont(Settings.fieldFont);
        dialog.kodiExportDirField.setForeground(Settings.fieldColor);
        final JButton kodiExportButton = UiFactory.createButton("...", 20, 20);
        ToolTips.apply(kodiExportButton, "Pfad f\u00fcr den Kodi-Export ausw\u00e4hlen");
        kodiExportButton.addActionListener(new KodiExportDirButtonListener(dialog));
        final JPanel kodiExportPanel = new JPanel(new FlowLayout(0, 2, 0));
        kodiExportPanel.setPreferredSize(new Dimension(260, 46));
        kodiExportPanel.setBackground(Settings.panelBackground);
        kodiExportPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Settings.borderColor),
                "Kodi-Export-Verzeichnis ausw\u00e4hlen:"));
        kodiExportPanel.add(dialog.kodiExportDirField);
        kodiExportPanel.add(kodiExportButton);

        dialog.coverDirField = new JTextField();
        if (Settings.getCoverDir() != null && Settings.getCoverDir().isDirectory()) {
            dialog.coverDirField.setText(Settings.getCoverDir().toString());
        }
        dialog.coverDirField.setPreferredSize(new Dimension(224, 20));
        dialog.coverDirField.setFont(Settings.fieldFont);
        dialog.coverDirField.setForeground(Settings.fieldColor);
        final JButton coverButton = UiFactory.createButton("...", 20, 20);
        ToolTips.apply(coverButton, "Pfad f\u00fcr die Cover ausw\u00e4hlen");
        coverButton.addActionListener(new CoverDirButtonListener(dialog));
        final JPanel coverPanel = new JPanel(new FlowLayout(0, 2, 0));
        coverPanel.setPreferredSize(new Dimension(260, 46));
        coverPanel.setBackground(Settings.panelBackground);
        // The cover row's caption starts with the Settings.labels entry "bild", so it follows the
        // configured label text; every other caption is a fixed string.
        coverPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Settings.borderColor),
                Settings.labels.get("bild") + "-Verzeichnis ausw\u00e4hlen:"));
        coverPanel.add(dialog.coverDirField);
        coverPanel.add(coverButton);

        dialog.imageDirField = new JTextField();
        // The image row is filled from getImageDir, which is a different source from the
        // ownGraphicsDir shown in the program-directory section.
        if (Settings.getImageDir() != null && Settings.getImageDir().isDirectory()) {
            dialog.imageDirField.setText(Settings.getImageDir().toString());
        }
        dialog.imageDirField.setPreferredSize(new Dimension(224, 20));
        dialog.imageDirField.setFont(Settings.fieldFont);
        dialog.imageDirField.setForeground(Settings.fieldColor);
        final JButton imageButton = UiFactory.createButton("...", 20, 20);
        ToolTips.apply(imageButton, "Pfad f\u00fcr das Image ausw\u00e4hlen");
        imageButton.addActionListener(new ImageDirButtonListener(dialog));
        final JPanel imagePanel = new JPanel(new FlowLayout(0, 2, 0));
        imagePanel.setPreferredSize(new Dimension(260, 46));
        imagePanel.setBackground(Settings.panelBackground);
        imagePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Settings.borderColor),
                "Grafiken-Verzeichnis ausw\u00e4hlen:"));
        imagePanel.add(dialog.imageDirField);
        imagePanel.add(imageButton);

        dialog.linkDirField = new JTextField();
        if (Settings.getLinkDir() != null && Settings.getLinkDir().isDirectory()) {
            dialog.linkDirField.setText(Settings.getLinkDir().toString());
        }
        dialog.linkDirField.setPreferredSize(new Dimension(224, 20));
        dialog.linkDirField.setFont(Settings.fieldFont);
        dialog.linkDirField.setForeground(Settings.fieldColor);
        final JButton linkButton = UiFactory.createButton("...", 20, 20);
        ToolTips.apply(linkButton, "Pfad f\u00fcr den Link ausw\u00e4hlen");
        linkButton.addActionListener(new LinkDirButtonListener(dialog));
        final JPanel linkPanel = new JPanel(new FlowLayout(0, 2, 0));
        linkPanel.setPreferredSize(new Dimension(260, 46));
        linkPanel.setBackground(Settings.panelBackground);
        linkPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Settings.borderColor),
                "Link-Verzeichnis ausw\u00e4hlen:"));
        linkPanel.add(dialog.linkDirField);
        linkPanel.add(linkButton);

        dialog.csvImportDirField = new JTextField();
        // The CSV import row and the general import row below use separate getters and separate
        // fields.
        if (Settings.getCsvImportDir() != null && Settings.getCsvImportDir().isDirectory()) {
            dialog.csvImportDirField.setText(Settings.getCsvImportDir().toString());
        }
        dialog.csvImportDirField.setPreferredSize(new Dimension(224, 20));
        dialog.csvImportDirField.setFont(Settings.fieldFont);
        dialog.csvImportDirField.setForeground(Settings.fieldColor);
        final JButton csvImportButton = UiFactory.createButton("...", 20, 20);
        ToolTips.apply(csvImportButton, "Pfad f\u00fcr den CSV-Import ausw\u00e4hlen");
        csvImportButton.addActionListener(new CsvImportDirButtonListener(dialog));
        final JPanel csvImportPanel = new JPanel(new FlowLayout(0, 2, 0));
        csvImportPanel.setPreferredSize(new Dimension(260, 46));
        csvImportPanel.setBackground(Settings.panelBackground);
        csvImportPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Settings.borderColor),
                "CSV-Import-Verzeichnis ausw\u00e4hlen:"));
        csvImportPanel.add(dialog.csvImportDirField);
        csvImportPanel.add(csvImportButton);

        dialog.importDirField = new JTextField();
        if (Settings.getImportDir() != null && Settings.getImportDir().isDirectory()) {
            dialog.importDirField.setText(Settings.getImportDir().toString());
        }
        dialog.importDirField.setPreferredSize(new Dimension(224, 20));
        dialog.importDirField.setFont(Settings.fieldFont);
        dialog.importDirField.setForeground(Settings.fieldColor);
        final JButton importButton = UiFactory.createButton("...", 20, 20);
        ToolTips.apply(importButton, "Pfad f\u00fcr das Import-Verzeichnis ausw\u00e4hlen");
        importButton.addActionListener(new ImportDirButtonListener(dialog));
        final JPanel importPanel = new JPanel(new FlowLayout(0, 2, 0));
        importPanel.setPreferredSize(new Dimension(260, 46));
        importPanel.setBackground(Settings.panelBackground);
        importPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Settings.borderColor),
                "Import-Verzeichnis ausw\u00e4hlen:"));
        importPanel.add(dialog.importDirField);
        importPanel.add(importButton);

        // The column is left-aligned with 4 px vertical gaps and a fixed preferred size of
        // 260x760. Each child is also 260 px wide with no horizontal gap, so every heading and row
        // gets a line of its own. The 2 headings (24 px each) and 13 rows (46 px each) add up to
        // 646 px, which leaves room for the gaps.
        final JPanel contentPanel = new JPanel(new FlowLayout(0, 0, 4));
        contentPanel.setPreferredSize(new Dimension(260, 760));
        contentPanel.setBackground(Settings.panelBackground);
        // The label alignment 0 is SwingConstants.CENTER, so the heading text is centred across
        // the 260 px width.
        final JLabel programDirsLabel = new JLabel("Programm-Verzeichnisse:", 0);
        programDirsLabel.setPreferredSize(new Dimension(260, 24));
        programDirsLabel.setFont(Settings.headingFont);
        programDirsLabel.setForeground(Settings.headingColor);
        contentPanel.add(programDirsLabel);
        // The order of the add calls is the order on screen: three program directories under the
        // first heading, then ten own directories under the second.
        contentPanel.add(configPanel);
        contentPanel.add(databasePanel);
        contentPanel.add(graphicsPanel);
        final JLabel ownDirsLabel = new JLabel("Eigene Verzeichnisse:", 0);
        ownDirsLabel.setPreferredSize(new Dimension(260, 24));
        ownDirsLabel.setFont(Settings.headingFont);
        ownDirsLabel.setForeground(Settings.headingColor);
        contentPanel.add(ownDirsLabel);
        contentPanel.add(backupPanel);
        contentPanel.add(csvExportPanel);
        contentPanel.add(excelExportPanel);
        contentPanel.add(pdfExportPanel);
        contentPanel.add(htmlExportPanel);
        contentPanel.add(kodiExportPanel);
        contentPanel.add(coverPanel);
        contentPanel.add(imagePanel);
        contentPanel.add(linkPanel);
        contentPanel.add(csvImportPanel);
        contentPanel.add(importPanel);
        // A width of 280 leaves 20 px beside the 260 px column for the vertical scroll bar. The
        // height is the dialog's current height minus 97, for example 697 for a 794 px dialog; a
        // dialog that has not been sized yet (height 0) would give a negative preferred height.
        dialog.directoriesScroll.setPreferredSize(new Dimension(280, dialog.getHeight() - 97));
        dialog.directoriesScroll.setViewportView(contentPanel);
        // Each arrow click or wheel step scrolls 10 px.
        dialog.directoriesScroll.getVerticalScrollBar().setUnitIncrement(10);
        // Returns the dialog's own pane field, so the caller adds that same instance to the
        // layout.
        return dialog.directoriesScroll;
    }

    /**
     * Builds the list-editing page: a combo box of value-list names above listPanel, the container
     * that holds the visible list. The item listener gets the dialog and listPanel, so it can
     * change what the panel shows when the selection changes. The first content is the list that
     * fillList builds from Settings.getListValues(), wrapped by createListPanel with the argument
     * 0.
     */
    static JPanel createFieldListPanel(final SettingsDialog dialog) {
        final JPanel listPanel = new JPanel(new FlowLayout(0, 0, 0));
        final JComboBox box = UiFactory.createComboBox(235, 20);
        // The entries are display names looked up in Settings.labels, so changing a label changes
        // the text shown but not the order of the 21 entries.
        final String[] ss = {Settings.labels.get("bildformat"), Settings.labels.get("edition"), Settings.labels.get("farbe"), Settings.labels.get("filter"),
                Settings.labels.get("comment"), Settings.labels.get("ort"), Settings.labels.get("sprache"), Settings.labels.get("symlink2"),
                Settings.labels.get("tvnorm"), Settings.labels.get("videocontainer"), Settings.labels.get("videocodec"),
                Settings.labels.get("videoframerate"), Settings.labels.get("videoaspect"), Settings.labels.get("audiocodec"),
                Settings.labels.get("audiobitratenmodus"), Settings.labels.get("audiosamplingrate"), Settings.labels.get("audiokanalmodus"),
                Settings.labels.get("combobox1"), Settings.labels.get("combobox2"), Settings.labels.get("combobox3"), Settings.labels.get("combobox4")};
        // The bound 21 must match the array length: fewer names would throw
        // ArrayIndexOutOfBoundsException, and more names would leave the extra ones out of the
        // box.
        for (int i = 0; i < 21; i++) {
            box.addItem(ss[i]);
        }
        // Only when articleSorting is set is a 22nd entry appended, at index 21, after all the
        // labelled entries.
        if (Settings.articleSorting) {
            box.addItem("Artikel (Sortierung Titel, Artikel)");
        }
        // The listener is registered after the items are added, so filling the box never calls it.
        box.addItemListener(new FieldListSelectionListener(dialog, listPanel));
        // The outer panel is left-aligned with 15 px horizontal and 8 px vertical gaps and a fixed
        // size of 290x305, holding the 235 px combo box and then the list container.
        final JPanel outerPanel = new JPanel(new FlowLayout(0, 15, 8));
        outerPanel.setPreferredSize(new Dimension(290, 305));
        outerPanel.setBackground(Settings.panelBackground);
        outerPanel.add(box);
        outerPanel.add(listPanel);
        // The current optionList is passed to fillList and the result is stored back, so after
        // this line the dialog field refers to the list that createListPanel receives on the next
        // line; swapping these two lines would hand createListPanel the old value.
        dialog.optionList = dialog.fillList(Settings.getListValues(), dialog.optionList);
        listPanel.add(dialog.createListPanel(dialog.optionList, 0));
        return outerPanel;
    }

    /**
     * Builds the graphics page: a combo box of seven folder names above folderPanel, whose content
     * comes from createImageFolderPanel. The listener gets the dialog, the panel, the name array
     * and the box, so it can rebuild the panel for whichever name is chosen.
     */
    static JPanel createGraphicsPanel(final SettingsDialog dialog) {
        final JPanel folderPanel = new JPanel(new FlowLayout(0, 0, 0));
        final JComboBox box = UiFactory.createComboBox(250, 20);
        final String[] ss = {"Audio", "Buttons", "Countrys", "Dialog", "Links", "Symbole", "Tabs"};
        // As on the list page, the bound 7 must equal the array length.
        for (int i = 0; i < 7; i++) {
            box.addItem(ss[i]);
        }
        // Added after the items, so filling the box does not trigger it; ss is passed along so the
        // listener can work with the same names shown in the box.
        box.addItemListener(new GraphicsFolderSelectionListener(dialog, folderPanel, ss, box));
        final JPanel outerPanel = new JPanel(new FlowLayout(0, 15, 8));
        outerPanel.setPreferredSize(new Dimension(290, 305));
        outerPanel.setBackground(Settings.panelBackground);
        outerPanel.add(box);
        outerPanel.add(folderPanel);
        // The first content uses folder "audio/" (with a trailing slash) and title "Audio", which
        // matches the first entry in the box.
        folderPanel.add(dialog.createImageFolderPanel("audio/", "Audio"));
        return outerPanel;
    }
}

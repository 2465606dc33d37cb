/*
 * Builds a settings dialog with two jobs: a font editor that matches the chosen font and colors
 * against stored presets, and a scrolling panel of start, main-window, refresh-delay and hidden
 * expert options. applyFontSelection reads the family, style and size combos and the two color
 * buttons. It builds a comma-separated setting into currentFontSetting, selects the matching
 * preset index in fontPresetCombo, and updates the preview label. fontListenersEnabled is cleared
 * for the whole run so the programmatic selection does not fire the font listeners again.
 * createSettingsScrollPane seeds every check box, radio button and refresh combo from AppSettings,
 * keeps them in fields, and returns the shared ownScroll. The inner classes supply list striping,
 * a check-box list model, a text context menu and the close behavior.
 */
package app.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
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
import javax.swing.text.JTextComponent;

/**
 * Dialog whose option widgets are kept in fields, so values chosen in the panels can be read back
 * from the same instances after the panels are built.
 */
public final class ImageEditorPanel extends JDialog {
    // --- Radio-Buttons "Mehrfache Starts von MyMDb-CE" (Auswahlfenster / erlauben / blockieren) ---
    private JRadioButton radioOptionC;
    private JRadioButton radioOptionD;
    private JRadioButton radioOptionE;
    private JRadioButton alternativeTitleOverviewRadio;
    private JRadioButton alternativeTitleOtherRadio;
    private JRadioButton eanLabelOverviewRadio;
    private JRadioButton eanLabelOtherRadio;
    private JRadioButton radioCheckImageSize;
    private JRadioButton authorOtherRadio;
    private JRadioButton awardsWreathRadio;
    private JRadioButton radioStartMode;
    private JRadioButton heightFlagRadio;
    // --- Schrift-Auswahl ---
    private JComboBox<String> fontPresetCombo = null;        // Schrift-Presets
    private JComboBox<String> comboBox = null;               // Schriftstil (Index)
    private JComboBox<String> comboSecond = null;            // Schriftgröße
    private JComboBox<String> comboThird = null;             // Schriftart
    private JButton fontColorButton = null;           // Schriftfarbe
    private JButton backgroundColorButton = null;     // Hintergrundfarbe
    private boolean fontListenersEnabled = true;          // verhindert Event-Loops bei programmatischen UI-Änderungen
    private String currentFontSetting = "";               // aktuelle Schrift-Einstellung (Preset oder Schriftart,Stil,Größe,Farbe,Hintergrund)
    private String awardsSelection = "";                  // zuletzt eingestellte eigene Schrift-Einstellung
    // --- Einstellungs-CheckBoxen ---
    private JCheckBox boldCheckBox;
    private JCheckBox boldCheck;
    private JCheckBox checkStartLastMovie;
    private JCheckBox checkStartLastTab;
    private JCheckBox checkStartLastLiveSearchType;
    private JCheckBox backgroundColorCheckBox;
    private JCheckBox checkStartLastComboFilters;
    private JCheckBox checkStartLastAlphabet;
    private JCheckBox checkStartLastFocusLiveSearch;
    private JCheckBox checkShowHeader;
    private JCheckBox checkShowToolbar;
    private JCheckBox checkAllowCoverSwitch;
    private JCheckBox checkShowLocationFilterTabs;
    private JCheckBox checkDisableTableWhenAddMovie;
    private JCheckBox backgroundColorBox;
    private JCheckBox activeRowCheckBox;
    private JCheckBox activeCoverCheckBox;
    private JCheckBox checkOptionFive;
    private JCheckBox checkLogExport;
    private JCheckBox checkSelfImageSize;
    private JCheckBox borderCheckBox;

    private JCheckBox checkBackgroundColorDefault;
    JCheckBox checkFontColorDefault = null;
    // Font-Vorlagen für Bereiche

    private JComboBox smallFontCombo;
    private JComboBox titleFontCombo;
    private JComboBox textFontCombo;
    private JComboBox titleSmallFontCombo;
    private JComboBox titleBigFontCombo;
    private JComboBox settingFontCombo;
    private JComboBox titleSettingFontCombo;
    private JComboBox dialogFontCombo;
    private JComboBox tableFontCombo;

    // --- ComboBoxen (Refresh) ---
    private JComboBox<String> liveSearchRefreshCombo;   // Refresh-Verzögerung der Live-Suche ("aus" oder ms)
    private JComboBox<String> quickInfoRefreshCombo;     // Refresh-Verzögerung der Quick-Info ("aus" oder ms)

    ArrayList<String> fieldLabels;

    private JLabel previewLabel2 = null;
    /**
     * These scroll panes are created once with the dialog; createSettingsScrollPane fills and
     * returns ownScroll itself, so a second call would replace its viewport view rather than
     * create a new pane.
     */
    final JScrollPane leftScroll = new JScrollPane();
    final JScrollPane ownScroll = new JScrollPane();
    final JScrollPane bottomScroll2 = new JScrollPane();
    final JScrollPane authorScrollPane = new JScrollPane();
    final JScrollPane boxesScrollPane = new JScrollPane();
    JScrollPane listScroll3 = new JScrollPane();

    /**
     * Custom ListCellRenderer that stripes every other row;
     * selected rows get their own background.
     */
    final class StripedCellRenderer extends DefaultListCellRenderer {
        /**
         * Stripes rows by index parity: rows 0, 2, 4 get tableHeaderColor and rows 1, 3, 5 get
         * paleBackgroundColor. Selection is checked last so its color overrides the stripe. Font,
         * foreground and background are set on every call because the same renderer component is
         * returned for every row. value must be non-null since toString is called on it, and
         * cellHasFocus is ignored.
         */
        @Override
        public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            setText(value.toString());
            setFont(AppSettings.labelFont);
            setForeground(AppSettings.labelFontColor);
            if (index % 2 == 0) {
                setBackground(AppSettings.tableHeaderColor);
            } else {
                setBackground(AppSettings.paleBackgroundColor);
            }
            if (isSelected) {
                setBackground(AppSettings.tableRowColor);
            }
            return this;
        }
    }

    // =====================================================================
    // Innere Klasse: WindowListener für Fenster-Schließen
    // =====================================================================

    final class WindowCloseHandler extends WindowAdapter {
        /**
         * Captured once from the enclosing instance so windowClosing always acts on the dialog
         * that created this handler.
         */
        private ImageEditorPanel owner;

        WindowCloseHandler() {
            owner = ImageEditorPanel.this;
        }

        @Override
        public final void windowClosing(WindowEvent e) {
            // The layout is saved first, while the dialog still exists. The main frame is then
            // re-enabled before dispose releases the dialog, so the frame becomes usable again as
            // the dialog closes.
            owner.saveWindowLayout();
            owner.mainFrame.setEnabled(true);
            owner.dispose();
        }
    }

    /**
     * Opens the text context menu on a middle or right click.
     */
    final class PopupMouseAdapter extends MouseAdapter {
        @Override
        public final void mouseClicked(MouseEvent e) {
            // BUTTON2 is the middle and BUTTON3 the right mouse button; left clicks fall through
            // and do nothing here.
            if (e.getButton() == MouseEvent.BUTTON2 || e.getButton() == MouseEvent.BUTTON3) {
                // The cast means this listener may only be attached to text components; on any
                // other component the click throws ClassCastException. A fresh menu is built on
                // every click and shown at the click point in the component's coordinates.
                JPopupMenu popup = new ContextMenuHelper((JTextComponent) e.getComponent()).buildMenu(true);
                popup.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    // =====================================================================
    // Innere Klasse: Custom ListModel für JCheckBox-Liste
    // =====================================================================

    final class CheckBoxListModel extends AbstractListModel {
        /**
         * Backing list for the model. addBox, insertBox and removeBox change it directly without
         * firing list-data events, so a JList showing this model learns of changes only when it
         * repaints or is given the model again.
         */
        private ArrayList<JCheckBox> boxes = new ArrayList<>();

        public final void addBox(JCheckBox obj) {
            boxes.add(obj);
        }

        /**
         * index may range from 0 to getSize(); a larger or negative index throws
         * IndexOutOfBoundsException from the ArrayList.
         */
        public final void insertBox(int index, JCheckBox obj) {
            boxes.add(index, obj);
        }

        /**
         * Removes by position; an index outside 0 to getSize() - 1 throws
         * IndexOutOfBoundsException.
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
     * Matches the chosen font and colors against the stored presets, selects the
     * matching preset entry, stores the resulting setting and refreshes the preview label.
     */

    private void applyFontSelection() {
        // fontInfo has the form family,styleIndex,size, for example "Dialog,0,12". The style is
        // the combo's selected index, not its text, so the order of the style items decides the
        // numeric style.
        ImageEditorPanel dialog = this;
        String fontInfo = dialog.comboThird.getSelectedItem().toString() + ","
                + String.valueOf(dialog.comboBox.getSelectedIndex()) + ","
                + dialog.comboSecond.getSelectedItem().toString();
        // Selecting a preset index below would otherwise trigger the font listeners and re-enter
        // this logic; the flag is restored only at the end.
        dialog.fontListenersEnabled = false;
        // Both colors are read from the buttons' backgrounds as ARGB ints. For example, opaque
        // black gives -16777216.
        int fontColorRGB = dialog.fontColorButton.getBackground().getRGB();
        int bgColorRGB = dialog.backgroundColorButton.getBackground().getRGB();
        // Each stored preset setting has one more field after its last comma, which is cut off so
        // only family, style and size are compared. For example, "Tahoma,1,11,x" becomes
        // "Tahoma,1,11". Each preset string must contain a comma, or substring(0, -1) throws.
        // Presets are tested in a fixed order and the first match wins, which fixes preset indices
        // 0 to 8.
        if (!fontInfo.equals(AppSettings.smallFontSetting.substring(0, AppSettings.smallFontSetting.lastIndexOf(",")))) {
            if (fontInfo.equals(AppSettings.textFontSetting.substring(0, AppSettings.textFontSetting.lastIndexOf(",")))) {
                dialog.currentFontSetting = "TextFontSettings,,,";
                // A color equal to the default (themeColor09 for the font, themeColor03 for the
                // background) is stored as an empty field. With both defaults the result is
                // "TextFontSettings,,,,". With a black font color and default background it is
                // "TextFontSettings,,,-16777216,".
                dialog.currentFontSetting = dialog.currentFontSetting + (fontColorRGB == AppSettings.themeColor09 ? "" : String.valueOf(fontColorRGB)) + ",";
                dialog.currentFontSetting = dialog.currentFontSetting + (bgColorRGB == AppSettings.themeColor03 ? "" : String.valueOf(bgColorRGB));
                // Index 1 pairs with the text preset, just as the following branches use 2 to 8
                // and the small-font branch uses 0. Reordering fontPresetCombo's items would break
                // this mapping.
                dialog.fontPresetCombo.setSelectedIndex(1);
            } else if (fontInfo.equals(AppSettings.themeFontSpec04.substring(0, AppSettings.themeFontSpec04.lastIndexOf(",")))) {
                dialog.currentFontSetting = "TitleSmallFontSettings,,,";
                dialog.currentFontSetting = dialog.currentFontSetting + (fontColorRGB == AppSettings.themeColor09 ? "" : String.valueOf(fontColorRGB)) + ",";
                dialog.currentFontSetting = dialog.currentFontSetting + (bgColorRGB == AppSettings.themeColor03 ? "" : String.valueOf(bgColorRGB));
                dialog.fontPresetCombo.setSelectedIndex(2);
            } else if (fontInfo.equals(AppSettings.themeFontSpec02.substring(0, AppSettings.themeFontSpec02.lastIndexOf(",")))) {
                dialog.currentFontSetting = "TitleFontSettings,,,";
                dialog.currentFontSetting = dialog.currentFontSetting + (fontColorRGB == AppSettings.themeColor09 ? "" : String.valueOf(fontColorRGB)) + ",";
                dialog.currentFontSetting = dialog.currentFontSetting + (bgColorRGB == AppSettings.themeColor03 ? "" : String.valueOf(bgColorRGB));
                dialog.fontPresetCombo.setSelectedIndex(3);
            } else if (fontInfo.equals(AppSettings.themeFontSpec05.substring(0, AppSettings.themeFontSpec05.lastIndexOf(",")))) {
                dialog.currentFontSetting = "TitleBigFontSettings,,,";
                dialog.currentFontSetting = dialog.currentFontSetting + (fontColorRGB == AppSettings.themeColor09 ? "" : String.valueOf(fontColorRGB)) + ",";
                dialog.currentFontSetting = dialog.currentFontSetting + (bgColorRGB == AppSettings.themeColor03 ? "" : String.valueOf(bgColorRGB));
                dialog.fontPresetCombo.setSelectedIndex(4);
            } else if (fontInfo.equals(AppSettings.settingFontSetting.substring(0, AppSettings.settingFontSetting.lastIndexOf(",")))) {
                dialog.currentFontSetting = "SettingFontSettings,,,";
                dialog.currentFontSetting = dialog.currentFontSetting + (fontColorRGB == AppSettings.themeColor09 ? "" : String.valueOf(fontColorRGB)) + ",";
                dialog.currentFontSetting = dialog.currentFontSetting + (bgColorRGB == AppSettings.themeColor03 ? "" : String.valueOf(bgColorRGB));
                dialog.fontPresetCombo.setSelectedIndex(5);
            } else if (fontInfo.equals(AppSettings.themeFontSpec07.substring(0, AppSettings.themeFontSpec07.lastIndexOf(",")))) {
                dialog.currentFontSetting = "TitleSettingFontSettings,,,";
                dialog.currentFontSetting = dialog.currentFontSetting + (fontColorRGB == AppSettings.themeColor09 ? "" : String.valueOf(fontColorRGB)) + ",";
                dialog.currentFontSetting = dialog.currentFontSetting + (bgColorRGB == AppSettings.themeColor03 ? "" : String.valueOf(bgColorRGB));
                dialog.fontPresetCombo.setSelectedIndex(6);
            } else if (fontInfo.equals(AppSettings.dialogFontSetting.substring(0, AppSettings.dialogFontSetting.lastIndexOf(",")))) {
                dialog.currentFontSetting = "DialogFontSettings,,,";
                dialog.currentFontSetting = dialog.currentFontSetting + (fontColorRGB == AppSettings.themeColor09 ? "" : String.valueOf(fontColorRGB)) + ",";
                dialog.currentFontSetting = dialog.currentFontSetting + (bgColorRGB == AppSettings.themeColor03 ? "" : String.valueOf(bgColorRGB));
                dialog.fontPresetCombo.setSelectedIndex(7);

            } else if (fontInfo.equals(AppSettings.tableFontSetting.substring(0, AppSettings.tableFontSetting.lastIndexOf(",")))) {
                dialog.currentFontSetting = "TableFontSettings,,,";
                dialog.currentFontSetting = dialog.currentFontSetting + (fontColorRGB == AppSettings.themeColor09 ? "" : String.valueOf(fontColorRGB)) + ",";
                dialog.currentFontSetting = dialog.currentFontSetting + (bgColorRGB == AppSettings.themeColor03 ? "" : String.valueOf(bgColorRGB));
                dialog.fontPresetCombo.setSelectedIndex(8);

            } else {
                // No preset matched, so the setting keeps the real family, style and size,
                // followed by the two color fields.
                dialog.currentFontSetting = fontInfo;
                String colorPart = dialog.currentFontSetting;
                dialog.currentFontSetting = colorPart + "," + (fontColorRGB == AppSettings.themeColor09 ? "" : String.valueOf(fontColorRGB));
                String bgPart = dialog.currentFontSetting;
                dialog.currentFontSetting = bgPart + "," + (bgColorRGB == AppSettings.themeColor03 ? "" : String.valueOf(bgColorRGB));
                // With default colors, "Dialog,0,12" becomes "Dialog,0,12,,", which selects index
                // 9. Any other custom combination is remembered in awardsSelection and shown as
                // index 10.
                if (dialog.currentFontSetting.equals("Dialog,0,12,,")) {
                    dialog.fontPresetCombo.setSelectedIndex(9);
                } else {
                    dialog.awardsSelection = dialog.currentFontSetting;
                    dialog.fontPresetCombo.setSelectedIndex(10);
                }
                // setComboBoxesEnabled is called only in this no-preset branch; the preset
                // branches leave the combos' enabled state as it was.
                dialog.setComboBoxesEnabled(true);
            }
        } else {
            dialog.currentFontSetting = "SmallFontSettings,,,";
            dialog.currentFontSetting = dialog.currentFontSetting + (fontColorRGB == AppSettings.themeColor09 ? "" : String.valueOf(fontColorRGB)) + ",";
            dialog.currentFontSetting = dialog.currentFontSetting + (bgColorRGB == AppSettings.themeColor03 ? "" : String.valueOf(bgColorRGB));
            dialog.fontPresetCombo.setSelectedIndex(0);
        }
        // The preview uses only fontInfo, so colors do not affect it here. The style index goes
        // straight into the Font style argument, where 0 is PLAIN, 1 BOLD, 2 ITALIC and 3
        // BOLD|ITALIC. A non-numeric size item would throw NumberFormatException, and a family
        // name containing a comma would shift the parts.
        String[] parts = fontInfo.split(",");
        dialog.previewLabel2.setFont(new Font(parts[0], Integer.valueOf(parts[1]), Integer.valueOf(parts[2])));
        dialog.fontListenersEnabled = true;
    }

    /**
     * Creates the scroll pane with the start settings, the multiple-start options,
     * the main window settings, the refresh delays and the hidden expert settings.
     */
    private JScrollPane createSettingsScrollPane() {
        ImageEditorPanel dialog = this;
        JPanel startPanel;
        (startPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2))).setPreferredSize(new Dimension(260, 178));
        startPanel.setBackground(AppSettings.tableHeaderColor);
        // The array must have at least seven entries. Its indices map to the check boxes out of
        // order: 1, 0, 4, 3, 5, 2, 6.
        boolean[] columnEnabled = AppSettings.getColumnEnabled();
        dialog.checkStartLastMovie = dialog.createSizedCheckBox("startLastMovie", "Starte mit letztem Film", columnEnabled[1], 230);
        dialog.checkStartLastTab = dialog.createSizedCheckBox("showSymbolleiste", "Starte im letztem Tab", columnEnabled[0], 230);
        dialog.checkStartLastLiveSearchType = dialog.createSizedCheckBox("startLastLiveSearchType", "Starte mit letztem Live-Suche-Typ", columnEnabled[4], 230);
        dialog.backgroundColorCheckBox = dialog.createSizedCheckBox("startLastLiveSearch", "Starte mit letzter Live-Suche", columnEnabled[3], 230);
        dialog.checkStartLastComboFilters = dialog.createSizedCheckBox("startLastComboBoxFilters", "Starte mit letzten Filtern", columnEnabled[5], 230);
        dialog.checkStartLastAlphabet = dialog.createSizedCheckBox("startLastAlphabetLetter", "Starte mit letzter Alphabet-Auswahl", columnEnabled[2], 230);
        dialog.checkStartLastFocusLiveSearch = dialog.createSizedCheckBox("startLastFocusOnLiveSearch", "Starte mit Fokus auf Live-Suche", columnEnabled[6], 230);
        startPanel.add(dialog.checkStartLastMovie);
        startPanel.add(dialog.checkStartLastTab);
        startPanel.add(dialog.checkStartLastLiveSearchType);
        startPanel.add(dialog.backgroundColorCheckBox);
        startPanel.add(dialog.checkStartLastComboFilters);
        startPanel.add(dialog.checkStartLastAlphabet);
        startPanel.add(dialog.checkStartLastFocusLiveSearch);
        startPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Start Einstellungen:"));
        JPanel mainWindowPanel;
        (mainWindowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2))).setPreferredSize(new Dimension(260, 156));
        mainWindowPanel.setBackground(AppSettings.tableHeaderColor);
        dialog.checkShowHeader = dialog.createSizedCheckBox("showHeader", "Header anzeigen", AppSettings.isCoverEnabled(), 230);
        dialog.checkShowToolbar = dialog.createSizedCheckBox("showSymbolleiste", "Symbolleiste anzeigen", AppSettings.isListEnabled(), 230);
        dialog.checkShowLocationFilterTabs = dialog.createSizedCheckBox("showLagerortFilterTabs", AppSettings.displayNames.get("ort") + " und " + AppSettings.displayNames.get("filter") + " in Tabs anzeigen", AppSettings.autoScan, 230);
        dialog.checkDisableTableWhenAddMovie = dialog.createSizedCheckBox("disableTableWhenAddMovie", "Tabelle bei \"Film hinzufügen\" sperren", AppSettings.autoUpdate, 230);
        dialog.backgroundColorBox = dialog.createSizedCheckBox("doubleClickForEditBox", "Doppel-Klick öffnet die Edit-Box", AppSettings.autoLogin, 230);
        dialog.checkAllowCoverSwitch = dialog.createSizedCheckBox("allowCoverSwitch", "Front-Back-Cover-Wechsel erlauben", AppSettings.isHideCovers(), 230);
        mainWindowPanel.add(dialog.checkShowHeader);
        mainWindowPanel.add(dialog.checkShowToolbar);
        mainWindowPanel.add(dialog.checkShowLocationFilterTabs);
        mainWindowPanel.add(dialog.checkDisableTableWhenAddMovie);
        mainWindowPanel.add(dialog.backgroundColorBox);
        mainWindowPanel.add(dialog.checkAllowCoverSwitch);
        mainWindowPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Haupt-Fenster Einstellungen:"));
        // These five check boxes are created here but added only to the hidden expert panel
        // further down.
        dialog.activeRowCheckBox = dialog.createSizedCheckBox("programmUpdateInfoAnzeigen", "Prüfe beim Starten auf neue Version", AppSettings.autoSave, 230);
        // Checked whenever AppSettings.defaultRating is non-empty; it has no boolean setting of
        // its own.
        dialog.activeCoverCheckBox = dialog.createSizedCheckBox("showNorlaVanMessage", "MyMDb-CE-Team Infos anzeigen", !AppSettings.defaultRating.isEmpty(), 230);
        dialog.checkOptionFive = dialog.createSizedCheckBox("showArticleList", "Zeige Text-Liste: \"Artikel\"", AppSettings.autoFetchCovers, 230);
        dialog.checkLogExport = dialog.createSizedCheckBox("logExport", "Logge exportierte Filme in Datei", AppSettings.autoFetchTrailers, 230);
        dialog.checkSelfImageSize = dialog.createSizedCheckBox("checkSelfImageSize", "Prüfe Größe bei eigenen Grafiken", AppSettings.showMovies, 230);
        ButtonGroup warningGroup;
        (warningGroup = new ButtonGroup()).add(dialog.radioOptionC = createRadioButton("startauswahlfenster", "Auswahlfenster anzeigen", AppSettings.tableHeaderColor, AppSettings.endIndex == 0, 220, 20));
        warningGroup.add(dialog.radioOptionD = createRadioButton("startimmererlauben", "Immer erlauben", AppSettings.tableHeaderColor, AppSettings.endIndex == 1, 220, 20));
        warningGroup.add(dialog.radioOptionE = createRadioButton("startimmerblockieren", "Immer blockieren", AppSettings.tableHeaderColor, AppSettings.endIndex == 2, 220, 20));
        JPanel warningPanel;
        (warningPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 1))).setPreferredSize(new Dimension(260, 87));
        warningPanel.setBackground(AppSettings.tableHeaderColor);
        warningPanel.add(dialog.radioOptionC);
        warningPanel.add(dialog.radioOptionD);
        warningPanel.add(dialog.radioOptionE);
        warningPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Mehrfache Starts von MyMDb-CE:"));
        JLabel liveSearchRefreshLabel;
        (liveSearchRefreshLabel = new JLabel("Live-Suche Refresh nach:")).setFont(AppSettings.labelFont);
        liveSearchRefreshLabel.setForeground(AppSettings.labelFontColor);
        liveSearchRefreshLabel.setPreferredSize(new Dimension(168, 20));
        dialog.liveSearchRefreshCombo = CsvImportDialog.createSmallComboBox(57, 20);
        dialog.liveSearchRefreshCombo.addItem("aus");
        // Fills the combo with "aus" followed by 10, 20 and so on up to 2000: 200 numeric items,
        // 201 in total.
        int i = 10;
        while (i <= 2000) {
            dialog.liveSearchRefreshCombo.addItem(String.valueOf(i));
            i += 10;
        }
        // Only positive stored values are selected; 0 or less keeps the combo's initial selection.
        // A value such as 250 matches item "250". A value that is not a multiple of 10 or is above
        // 2000 has no matching item.
        if (AppSettings.lastBackupTime > 0L) {
            dialog.liveSearchRefreshCombo.setSelectedItem(String.valueOf(AppSettings.lastBackupTime));
        }
        JLabel quickInfoRefreshLabel;
        (quickInfoRefreshLabel = new JLabel("Quick-Info Refresh nach:")).setFont(AppSettings.labelFont);
        quickInfoRefreshLabel.setForeground(AppSettings.labelFontColor);
        quickInfoRefreshLabel.setPreferredSize(new Dimension(168, 20));
        dialog.quickInfoRefreshCombo = CsvImportDialog.createSmallComboBox(57, 20);
        dialog.quickInfoRefreshCombo.addItem("aus");
        // The counter is reset because the first loop left it at 2010, which would skip every
        // numeric item.
        i = 10;
        while (i <= 2000) {
            dialog.quickInfoRefreshCombo.addItem(String.valueOf(i));
            i += 10;
        }
        // Same rule as the live-search combo: a positive value such as 500 selects "500";
        // otherwise the initial selection stays.
        if (AppSettings.lastAccess > 0L) {
            dialog.quickInfoRefreshCombo.setSelectedItem(String.valueOf(AppSettings.lastAccess));
        }
        JPanel refreshPanel;
        (refreshPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2))).setPreferredSize(new Dimension(260, 70));
        refreshPanel.setBackground(AppSettings.tableHeaderColor);
        refreshPanel.add(liveSearchRefreshLabel);
        refreshPanel.add(dialog.liveSearchRefreshCombo);
        refreshPanel.add(quickInfoRefreshLabel);
        refreshPanel.add(dialog.quickInfoRefreshCombo);
        refreshPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Refreshverzögerung in Millisekunden (ms):"));
        JPanel profiPanel;
        (profiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2))).setPreferredSize(new Dimension(260, 156));
        profiPanel.setBackground(AppSettings.tableHeaderColor);
        profiPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Profi-Einstellungen:"));
        profiPanel.add(dialog.activeRowCheckBox);
        profiPanel.add(dialog.activeCoverCheckBox);
        profiPanel.add(dialog.checkSelfImageSize);
        profiPanel.add(dialog.checkOptionFive);
        profiPanel.add(dialog.checkLogExport);
        profiPanel.add(dialog.createVersionPanel());
        // expert settings start hidden; the mouse listener below handles them
        profiPanel.setVisible(false);
        JPanel contentPanel;
        (contentPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 4))).setPreferredSize(new Dimension(260, 672));
        contentPanel.setBackground(AppSettings.tableHeaderColor);
        contentPanel.add(startPanel);
        contentPanel.add(warningPanel);
        contentPanel.add(mainWindowPanel);
        contentPanel.add(refreshPanel);
        contentPanel.add(profiPanel);
        // The listener receives both the hidden expert panel and its container, so it can change
        // the expert panel's visibility within contentPanel.
        contentPanel.addMouseListener(new ProfiPanelMouseListener(dialog, profiPanel, contentPanel));
        // The height comes from the dialog's current height, so the dialog must already be sized
        // when this runs. Otherwise the preferred height is too small or negative.
        dialog.ownScroll.setPreferredSize(new Dimension(280, dialog.getHeight() - 97));
        dialog.ownScroll.setViewportView(contentPanel);
        // Each scroll-arrow or wheel step moves the view by 10 pixels instead of Swing's default
        // of 1.
        dialog.ownScroll.getVerticalScrollBar().setUnitIncrement(10);
        return dialog.ownScroll;
    }
}

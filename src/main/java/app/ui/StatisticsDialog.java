/*
 * Tallies how often each value of one movie column occurs across all rows loaded from the
 * database, with one tab per column, while the owner window is disabled. Selecting a tab calls
 * refreshTab, which picks the count, unit or float builder by the tab's title. The builder splits
 * and normalizes each row's value, drops counts at or below the threshold, sorts by count and
 * wraps the result in a table model. The renderers read that model and draw each value as a label,
 * a proportional bar, a percentage and an eye icon. The tab list, threshold, unknown toggle and
 * selected tab round-trip through AppSettings.statsState, which saveState rewrites on close and
 * before a search. Clicking a row's eye icon turns that value into a SearchCriteria, asks
 * WhereClauseBuilder for a where clause and hands it to the owner window.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import norlavan.db.DatabaseFacade;
import search.query.SearchCriteria;
import search.query.WhereClauseBuilder;

/**
 * Dialog that holds the loaded rows and the current filter settings; the inner models, renderers
 * and listeners read them through StatisticsDialog.this rather than receiving copies.
 */
public final class StatisticsDialog extends JDialog {

    /**
     * All movie rows keyed by number; every builder loops i from 1 to size, so the keys are
     * expected to run 1..size. createFloatPanel writes shortened values back into these maps.
     */
    private HashMap<Integer, HashMap<String, String>> rows;
    /**
     * Holds one scroll pane per visible tab; only the selected tab's viewport is filled, by
     * refreshTab.
     */
    StatsTabbedPane tabbedPane;
    /**
     * Maps a displayed tab title back to its column key; filled from AppSettings.tabKeys in
     * initTabs.
     */
    private HashMap<String, String> titleToKey;
    /**
     * Progress window for the running builder; each builder creates a new one and disposes it
     * before returning its panel.
     */
    private LoadingWindow progressDialog;
    private GUIMain owner;
    /**
     * Holds the title, not the column key, of the selected tab; it is set in refreshTab, and
     * titleToKey turns it into the column key. The filter bar and the tab popup print it.
     */
    String selectedKey;
    /**
     * Threshold from the filter bar: a value is listed only if its count is greater than this, so
     * 0 keeps every value.
     */
    private int minCount;
    /**
     * Whether the Unbekannt row is shown; stored in statsState as "1" or "0".
     */
    private boolean showUnknown;
    /**
     * Tab index restored from statsState and used once, at the end of initTabs.
     */
    private int selectedTabIndex;
    /**
     * Keys from AppSettings.allTabKeys that are in neither videoTabKeys nor seriesTabKeys; they
     * are offered in their own submenu of the tab popup.
     */
    private List<String> extraTabKeys;

    /**
     * Loads every row, restores settings from statsState, builds the tabs and shows the dialog.
     * statsState is read as index 0 threshold, 1 unknown flag, 2 selected tab, and 3 onward tab
     * keys, so it must hold at least three entries here.
     */
    StatisticsDialog(GUIMain owner) {
        super(owner);
        this.owner = owner;
        this.selectedKey = "";
        this.minCount = 0;
        this.showUnknown = true;
        this.selectedTabIndex = 0;
        this.extraTabKeys = new ArrayList<>();

        // The rows are loaded once; every later tab refresh recounts from this same snapshot.
        this.rows = DatabaseFacade.getInstance().queryMovies((String[])null);
        this.minCount = Integer.valueOf(AppSettings.statsState.get(0));
        this.showUnknown = AppSettings.statsState.get(1).equals("1");
        this.selectedTabIndex = Integer.valueOf(AppSettings.statsState.get(2));

        // initTabs already builds the selected tab's panel, so pack below sizes the dialog around
        // real content.
        initTabs();
        // %,d groups the total with the default locale's grouping separator, e.g. 1234 becomes
        // 1,234 or 1.234.
        this.setTitle("Statistiken f\u00fcr die " + AppSettings.activeDatabase + "-Datenbank mit insgesamt " + String.format("%,d", this.rows.size()) + " Filmen");
        // The owner stays disabled until the window closes or a search is started, so only this
        // dialog takes input.
        this.getOwner().setEnabled(false);
        // 2 is DISPOSE_ON_CLOSE; the windowClosing handler below still runs first and saves the
        // state.
        this.setDefaultCloseOperation(2);
        this.addWindowListener(new WindowAdapter() {
            public final void windowClosing(WindowEvent e) {
                // State is saved before the owner is re-enabled so the stored tab list and bounds
                // match what was on screen.
                StatisticsDialog.this.saveState();
                StatisticsDialog.this.getOwner().setEnabled(true);
            }
        });
        this.setContentPane(this.tabbedPane);
        this.pack();
        // The renderers add (width - 653) / 4 to the bar length, so this minimum width keeps that
        // term from going negative.
        this.setMinimumSize(new Dimension(653, 266));
        // Without stored bounds a 925 x 722 window is centred, e.g. on a 1920 x 1080 screen at x =
        // 497, y = 179.
        if (AppSettings.getStatsBounds().isEmpty()) {
            this.setBounds((AppSettings.screenWidth - 925) / 2, (AppSettings.screenHeight - 722) / 2, 925, 722);
            this.setPreferredSize(new Dimension(925, 722));
        } else {
            // Stored bounds have the form "x,y,width,height"; all four parts must be integers or
            // parseInt throws.
            String[] boundsValues = AppSettings.getStatsBounds().split(",");
            if (AppUtils.isValidBounds(Integer.parseInt(boundsValues[0]), Integer.parseInt(boundsValues[1]), Integer.parseInt(boundsValues[2]), Integer.parseInt(boundsValues[3]))) {
                this.setBounds(new Rectangle(Integer.parseInt(boundsValues[0]), Integer.parseInt(boundsValues[1]), Integer.parseInt(boundsValues[2]), Integer.parseInt(boundsValues[3])));
            } else {
                // Stored bounds that fail AppUtils.isValidBounds keep their width and height, but
                // the position is centred as if the window were 925 x 722.
                this.setBounds(new Rectangle((AppSettings.screenWidth - 925) / 2, (AppSettings.screenHeight - 722) / 2, Integer.parseInt(boundsValues[2]), Integer.parseInt(boundsValues[3])));
            }
        }

        // setVisible comes after all sizing so the restored bounds apply from the first paint.
        this.setVisible(true);
        this.owner.setEnabled(false);
        // The extra keys are collected after the dialog is shown; they are only read when the tab
        // popup opens on a later click.
        String[] allKeys = AppSettings.allTabKeys;
        int len = allKeys.length;

        for(int i = 0; i < len; ++i) {
            String key = allKeys[i];
            if (!AppSettings.videoTabKeys.contains(key) && !AppSettings.seriesTabKeys.contains(key)) {
                this.extraTabKeys.add(key);
            }
        }

    }

    /**
     * Writes the bounds and rebuilds statsState in the layout the constructor reads: threshold,
     * unknown flag as "1" or "0", selected index, then one key per tab in on-screen order.
     */
    private void saveState() {
        Rectangle bounds = this.getBounds();
        AppSettings.saveStatsBounds(String.valueOf(bounds.x) + "," + bounds.y + "," + bounds.width + "," + bounds.height);
        // A fresh list replaces the old one, so keys added or removed through the popup end up in
        // tab order, taken from the tabs alone.
        AppSettings.statsState = new ArrayList();
        AppSettings.statsState.add(String.valueOf(this.minCount));
        AppSettings.statsState.add(this.showUnknown ? "1" : "0");
        AppSettings.statsState.add(String.valueOf(this.tabbedPane.getSelectedIndex()));

        for(int i = 0; i < this.tabbedPane.getTabCount(); ++i) {
            // tabKeysByTitle turns each tab title back into the key whose tabTitles entry produced
            // it.
            AppSettings.statsState.add(AppSettings.tabKeysByTitle.get(this.tabbedPane.getTitleAt(i)));
        }
    }

    /**
     * Creates the tabbed pane with one empty scroll pane per stored key, wires tab selection to
     * refreshTab and right clicks to the tab popup, then selects the stored tab, which builds that
     * tab's content.
     */
    private void initTabs() {
        this.titleToKey = new HashMap();
        this.tabbedPane = new StatsTabbedPane();

        // Inverts tabTitles for the keys in tabKeys so refreshTab and the click listener can go
        // from a displayed title to a column key.
        for(int i = 0; i < AppSettings.tabKeys.length; ++i) {
            String key = AppSettings.tabKeys[i];
            this.titleToKey.put(AppSettings.tabTitles.get(key), key);
        }

        // Entries 0 to 2 of statsState are settings; every entry from index 3 is a tab key in
        // display order.
        for(int i = 3; i < AppSettings.statsState.size(); ++i) {
            String key = AppSettings.statsState.get(i);
            this.tabbedPane.addTab(AppSettings.tabTitles.get(key), createTabScroll());
        }

        // Each selection change rebuilds the newly selected tab from the rows; programmatic calls
        // to setSelectedIndex fire this as well.
        this.tabbedPane.addChangeListener(new ChangeListener() {
            public final void stateChanged(ChangeEvent e) {
                StatisticsDialog.this.refreshTab();
            }
        });
        this.tabbedPane.addMouseListener(new MouseAdapter() {
            public final void mouseClicked(MouseEvent mevt) {
                // Button 3 is the right mouse button; the popup acts on the tab selected at this
                // moment, not necessarily on the tab under the pointer.
                if (mevt.getButton() == 3) {
                    JPopupMenu popupMenu = new JPopupMenu();
                    popupMenu.setBackground(AppSettings.popupBackground);
                    popupMenu.setBorder(BorderFactory.createBevelBorder(0));
                    // Captured now because the item handlers run later, after the selection may
                    // already have moved.
                    final int selectedIndex = StatisticsDialog.this.tabbedPane.getSelectedIndex();
                    JMenuItem removeTabItem;
                    // The last remaining tab can't be hidden, so the hide item appears only when
                    // two or more tabs exist.
                    if (StatisticsDialog.this.tabbedPane.getTabCount() > 1) {
                        removeTabItem = new JMenuItem(StatisticsDialog.this.selectedKey + "-Tab ausblenden");
                        removeTabItem.setBackground(AppSettings.menuBackground);
                        removeTabItem.setFont(AppSettings.menuFont);
                        removeTabItem.setForeground(AppSettings.menuForeground);
                        removeTabItem.setBorder(BorderFactory.createEmptyBorder());
                        removeTabItem.addMouseListener(new MouseAdapter() {
                            public final void mouseReleased(MouseEvent mevt) {
                                // Drops the selected tab's key from statsState so createTabMenu
                                // offers it again; List.remove(Object) removes only the first
                                // match.
                                AppSettings.statsState.remove(AppSettings.tabKeysByTitle.get(StatisticsDialog.this.selectedKey));
                                // A neighbour is selected before removal: the next tab, or the
                                // previous one if the hidden tab is last. Example: 4 tabs with
                                // index 3 selected, 3 + 1 == 4, so index 2 is selected and
                                // refreshTab builds it. With at least two tabs a neighbour always
                                // exists.
                                StatisticsDialog.this.tabbedPane.setSelectedIndex(selectedIndex + 1 == StatisticsDialog.this.tabbedPane.getTabCount() ? selectedIndex - 1 : selectedIndex + 1);
                                // The captured index still names the tab to hide, since changing
                                // the selection doesn't move any tab.
                                StatisticsDialog.this.tabbedPane.removeTabAt(selectedIndex);
                            }
                        });
                        popupMenu.add(removeTabItem);
                    }

                    popupMenu.addSeparator();
                    // Each group gets a submenu only if createTabMenu found a key not yet shown;
                    // null means there is nothing to add. A JMenu fits this JMenuItem variable
                    // because JMenu extends JMenuItem.
                    removeTabItem = StatisticsDialog.this.createTabMenu("\u00dcbersicht-Tabs einblenden", AppSettings.defaultTabKeys, selectedIndex);
                    if (removeTabItem != null) {
                        popupMenu.add(removeTabItem);
                    }

                    // extraTabKeys is filled at the end of the constructor, which is in place
                    // before any right click can open this popup.
                    JMenu showExtraTabsItem = StatisticsDialog.this.createTabMenu("Weitere-Infos-Tabs einblenden", (String[])StatisticsDialog.this.extraTabKeys.toArray(new String[0]), selectedIndex);
                    if (showExtraTabsItem != null) {
                        popupMenu.add(showExtraTabsItem);
                    }

                    JMenu showVideoTabsItem = StatisticsDialog.this.createTabMenu("Video-Infos-Tabs einblenden", (String[])AppSettings.videoTabKeys.toArray(new String[0]), selectedIndex);
                    if (showVideoTabsItem != null) {
                        popupMenu.add(showVideoTabsItem);
                    }

                    JMenu showSeriesTabsItem = StatisticsDialog.this.createTabMenu("Serien-Infos-Tabs einblenden", (String[])AppSettings.seriesTabKeys.toArray(new String[0]), selectedIndex);
                    if (showSeriesTabsItem != null) {
                        popupMenu.add(showSeriesTabsItem);
                    }

                    JMenu showOwnTabsItem = StatisticsDialog.this.createTabMenu("Eigene-Infos-Tabs einblenden", AppSettings.ownTabKeys, selectedIndex);
                    if (showOwnTabsItem != null) {
                        popupMenu.add(showOwnTabsItem);
                    }

                    JMenu showOtherTabsItem = StatisticsDialog.this.createTabMenu("Andere-Tabs einblenden", AppSettings.otherTabKeys, selectedIndex);
                    if (showOtherTabsItem != null) {
                        popupMenu.add(showOtherTabsItem);
                    }

                    popupMenu.addSeparator();
                    // The close item has no listener of its own; choosing it simply dismisses the
                    // popup, as selecting any menu item does.
                    JMenuItem closePopupItem = new JMenuItem("Schlie\u00dfen");
                    closePopupItem.setBackground(AppSettings.menuBackground);
                    closePopupItem.setFont(AppSettings.menuFont);
                    closePopupItem.setForeground(AppSettings.menuForeground);
                    closePopupItem.setBorder(BorderFactory.createEmptyBorder());
                    popupMenu.add(closePopupItem);
                    // The popup opens at the click position, relative to the tabbed pane.
                    popupMenu.show(mevt.getComponent(), mevt.getX(), mevt.getY());
                }

            }
        });
        // After addTab index 0 is already selected, so selecting it again would fire no change
        // event; the first tab is therefore built directly, any other index through the change
        // listener.
        if (this.selectedTabIndex == 0) {
            this.refreshTab();
        } else {
            this.tabbedPane.setSelectedIndex(this.selectedTabIndex);
        }

    }

    /**
     * Empty holder for one tab; refreshTab later sets its viewport view. 22 is
     * VERTICAL_SCROLLBAR_ALWAYS and 31 HORIZONTAL_SCROLLBAR_NEVER, and each arrow step scrolls 10
     * pixels.
     */
    public static JScrollPane createTabScroll() {
        JScrollPane solution = new JScrollPane((Component)null);
        solution.getVerticalScrollBar().setUnitIncrement(10);
        solution.setVerticalScrollBarPolicy(22);
        solution.setHorizontalScrollBarPolicy(31);
        solution.setSize(500, 600);
        return solution;
    }

    /**
     * Builds the row of controls placed above every table. A new bar is made on each rebuild, with
     * its controls set from minCount and showUnknown, so it shows the settings the table below was
     * counted with.
     */
    private JPanel createFilterBar() {
        // FlowLayout alignment 0 is LEFT, with 5 px horizontal and 7 px vertical gaps.
        JPanel filterBar = new JPanel(new FlowLayout(0, 5, 7));
        filterBar.setPreferredSize(new Dimension(590, 25));
        JLabel textLabel = new JLabel("Alle Treffer > ");
        textLabel.setFont(AppSettings.labelFont);
        textLabel.setForeground(AppSettings.textColor);
        final JComboBox rangeBox = CsvImportDialog.createComboBox(46, 17);

        // Items "0" to "999" are added in order, so a selected index equals the number it shows;
        // the listener below relies on this.
        for(int i = 0; i <= 999; ++i) {
            rangeBox.addItem(String.valueOf(i));
        }

        // The stored value is selected before the listener is attached, so restoring it doesn't
        // trigger a rebuild.
        rangeBox.setSelectedItem(String.valueOf(this.minCount));
        rangeBox.addItemListener(new ItemListener() {
            public final void itemStateChanged(ItemEvent ie) {
                // Each change fires DESELECTED for the old item and SELECTED, state 1, for the new
                // one; only the second rebuilds the tab.
                if (ie.getStateChange() == 1) {
                    StatisticsDialog.this.minCount = rangeBox.getSelectedIndex();
                    // refreshTab replaces the whole panel, including this bar, with one counted
                    // under the new threshold.
                    StatisticsDialog.this.refreshTab();
                }

            }
        });
        JLabel label = new JLabel("mit");
        label.setFont(AppSettings.labelFont);
        label.setForeground(AppSettings.textColor);
        JCheckBox showUnknownBox = new JCheckBox("\"Unbekannt\"");
        showUnknownBox.setSelected(this.showUnknown);
        showUnknownBox.setPreferredSize(new Dimension(109, 20));
        showUnknownBox.setFont(AppSettings.labelFont);
        showUnknownBox.setForeground(AppSettings.textColor);
        showUnknownBox.setFocusPainted(false);
        showUnknownBox.addItemListener(new ItemListener() {
            public final void itemStateChanged(ItemEvent ie) {
                // State change 1 is SELECTED, so a checked box keeps the Unbekannt row.
                StatisticsDialog.this.showUnknown = ie.getStateChange() == 1;
                StatisticsDialog.this.refreshTab();
            }
        });
        // selectedKey here is the tab title, which refreshTab sets before this builder runs.
        JLabel remainingLabel = new JLabel("in der \"" + this.selectedKey + "\"-Statistik anzeigen");
        remainingLabel.setFont(AppSettings.labelFont);
        remainingLabel.setForeground(AppSettings.textColor);
        filterBar.add(textLabel);
        filterBar.add(rangeBox);
        filterBar.add(label);
        filterBar.add(showUnknownBox);
        filterBar.add(remainingLabel);
        return filterBar;
    }

    /**
     * Counts text values of one column: each row's field is split into values by a rule chosen
     * from the key, each value is normalized, and the counts are filtered, sorted and wrapped in a
     * StringTableModel below the filter bar. Example for a field split on ", ": rows "Drama,
     * Krimi" and "Drama" give Drama 2 and Krimi 1.
     */
    private JPanel createCountPanel(String keyName) {
        int rowsCount = this.rows.size();
        this.progressDialog = new LoadingWindow();
        this.progressDialog.setMaximum(rowsCount);
        this.progressDialog.setAlwaysOnTop(true);
        Map<String, Integer> collectedValues = new HashMap();

        String[] values;
        int j;
        // Rows are read by keys 1 to rowsCount; each row adds one step to the progress window.
        for(int i = 1; i <= rowsCount; ++i) {
            // awards and sprache fields are split on semicolons.
            if (!keyName.equals("awards") && !keyName.equals("sprache")) {
                // alternativtitel and symlink2 fields are split on the pipe character, escaped
                // because split takes a regular expression.
                if (!keyName.equals("alternativtitel") && !keyName.equals("symlink2")) {
                    // ort is split on the configured separator only when one is set; Pattern.quote
                    // makes the separator literal and each part is trimmed. With no separator, ort
                    // falls through to the comma-space split.
                    if (keyName.equals("ort") && !AppSettings.locationSeparator.equals("")) {
                        values = this.rows.get(i).get(keyName).split(Pattern.quote(AppSettings.locationSeparator));

                        for(j = 0; j < values.length; ++j) {
                            values[j] = values[j].trim();
                        }
                    } else if (!keyName.equals("inhalt") && (!keyName.equals("comment") || (AppSettings.commentLimit <= 0 || !AppSettings.commentSeparator.equals("")) && this.rows.get(i).get(keyName).indexOf("\n") <= 0 && !AppSettings.commentSeparator.equals("n"))) {
                        // Reached for every key except inhalt, and for comment only when its value
                        // has no line break after its first character, commentSeparator isn't "n",
                        // and either commentLimit is 0 or less or a separator is set. Other
                        // comment values and all inhalt values take the line-splitting branch.
                        // Here a comment separator is used as a regular expression, unquoted, and
                        // the parts are trimmed.
                        if (keyName.equals("comment") && !AppSettings.commentSeparator.equals("") && !AppSettings.commentSeparator.equals("n")) {
                            values = this.rows.get(i).get(keyName).split(AppSettings.commentSeparator);

                            for(j = 0; j < values.length; ++j) {
                                values[j] = values[j].trim();
                            }
                        } else if (keyName.endsWith("erscheinungsjahr")) {
                            List<String> yearVector = new ArrayList();
                            String[] temp = this.rows.get(i).get(keyName).replace(" ", "").split(",");

                            for(j = 0; j < temp.length; ++j) {
                                if (temp[j].length() > 3) {
                                    String[] years = temp[j].replaceAll(" +", "").split("-");
                                    if (years.length > 1) {
                                        // the end year of a range is counted with a leading dash
                                        yearVector.add("-" + years[1]);
                                    }

                                    yearVector.add(years[0]);
                                }
                            }

                            values = yearVector.toArray(new String[0]);
                        } else {
                            // Default rule: values separated by comma and space, counted without
                            // trimming.
                            values = this.rows.get(i).get(keyName).split(", ");
                        }
                    } else if (this.rows.get(i).get(keyName).trim().equals("")) {
                        // A blank field counts once as an empty value, which becomes Unbekannt
                        // below.
                        values = new String[] {""};
                    } else {
                        // Multi-line fields count each non-blank line as a value; the field is
                        // copied into an ArrayList because the list from Arrays.asList can't
                        // remove elements.
                        List<String> lines = new ArrayList(Arrays.asList(this.rows.get(i).get(keyName).split("\n")));

                        for(j = 0; j < lines.size(); ++j) {
                            if (lines.get(j).trim().length() == 0) {
                                // After a removal j steps back so the line that moved into
                                // position j is checked too; two blank lines in a row are then
                                // both removed.
                                lines.remove(j);
                                --j;
                            }
                        }

                        values = lines.toArray(new String[0]);
                    }
                } else {
                    values = this.rows.get(i).get(keyName).split("\\|");
                }
            } else {
                values = this.rows.get(i).get(keyName).split(";");
            }

            // The normalization steps run in this order for each value, and the Unbekannt step
            // must come after the others so that values emptied by earlier steps are counted as
            // Unbekannt.
            for(j = 0; j < values.length; ++j) {
                // A darsteller entry containing no character in the ASCII range A to z is blanked
                // and so ends up counted as Unbekannt.
                if (keyName.equals("darsteller") && !values[j].matches(".*[A-z]+.*")) {
                    values[j] = "";
                }

                if (keyName.equals("awards") || keyName.equals("symlink2")) {
                    // Only the text before the first colon is counted; a value that starts with a
                    // colon becomes empty and so Unbekannt.
                    values[j] = values[j].split(":")[0];
                }

                // Flag columns show "Ja" only for "1"; every other value, blank included, becomes
                // "Nein", so these columns never produce Unbekannt.
                if (keyName.equals("format3d") || keyName.equals("gesehen") || keyName.equals("uschutz") || keyName.startsWith("checkbox")) {
                    if (values[j].equals("1")) {
                        values[j] = "Ja";
                    } else {
                        values[j] = "Nein";
                    }
                }

                if (!values[j].equals("") && (keyName.equals("verliehen_am") || keyName.equals("dateidatum") || keyName.startsWith("datefield") || keyName.equals("edited") || keyName.equals("created"))) {
                    // Date columns keep characters 6 to 9 of AppUtils.formatDate's result, so that
                    // result must be at least 10 characters long or substring throws; blank dates
                    // skip this and become Unbekannt.
                    values[j] = AppUtils.formatDate(values[j], false).substring(6, 10);
                }

                // The literal text "null" is treated the same as an empty value.
                if (values[j].equals("") || values[j].equals("null")) {
                    values[j] = "Unbekannt";
                }

                // A value that occurs twice within one row is counted twice.
                if (collectedValues.containsKey(values[j])) {
                    collectedValues.put(values[j], (Integer)collectedValues.get(values[j]) + 1);
                } else {
                    collectedValues.put(values[j], 1);
                }
            }

            this.progressDialog.increment();
        }

        Map.Entry entry;
        // Drops every value whose count is at most minCount; with minCount 2 a count of 2 is
        // removed and a count of 3 kept. This runs before the Unbekannt step, so Unbekannt is
        // filtered by the same threshold.
        for(Iterator iterator = collectedValues.entrySet().iterator(); iterator.hasNext(); ) {
            entry = (Map.Entry)iterator.next();
            if ((Integer)entry.getValue() <= this.minCount) {
                iterator.remove();
            }
        }

        int unknownCount = 0;
        // When shown, Unbekannt gets count 0 in the map the comparator reads, which sorts it after
        // every real value; its true count is kept in unknownCount.
        if (collectedValues.containsKey("Unbekannt")) {
            if (this.showUnknown) {
                unknownCount = (Integer)collectedValues.get("Unbekannt");
                collectedValues.put("Unbekannt", 0);
            } else {
                collectedValues.remove("Unbekannt");
            }
        }

        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBorder(new EmptyBorder(0, 10, 0, 10));
        panel.add(this.createFilterBar(), "North");
        // An empty result gets a bare table, because the table model reads its largest count from
        // index 0 and needs at least one entry.
        if (collectedValues.size() > 0) {
            MapCountComparator mapComparator = new MapCountComparator(collectedValues);
            // The comparator looks up counts in collectedValues, not in the TreeMap, ordering by
            // descending count with ties in string order. Example: Drama 5, Krimi 5, Western 2
            // gives Drama, Krimi, Western.
            TreeMap<String, Integer> sortedMap = new TreeMap(mapComparator);
            sortedMap.putAll(collectedValues);
            if (unknownCount > 0) {
                // Ordering still reads 0 for Unbekannt from collectedValues, so this put replaces
                // the existing entry in place: Unbekannt stays the last row but shows, and scales
                // its bar by, its real count.
                sortedMap.put("Unbekannt", unknownCount);
            }

            StringTableModel tableModel = new StringTableModel(sortedMap);
            JTable table = new JTable(tableModel);
            // Column 0 reports HashMap.class and column 1 String.class, so these two calls pick
            // the bar renderer and the eye renderer.
            table.setDefaultRenderer(HashMap.class, new StringRowRenderer());
            table.setDefaultRenderer(String.class, new EyeRenderer());
            // 4 is AUTO_RESIZE_ALL_COLUMNS; the eye column is then capped at 30 px so the bar
            // column gets the remaining width.
            table.setAutoResizeMode(4);
            // Rows are three times the default height to fit the renderer's label line and bar
            // line.
            table.setRowHeight(table.getRowHeight() * 3);
            table.getColumnModel().getColumn(1).setMaxWidth(30);
            // Each rebuild creates a new table, so each table carries exactly one click listener.
            table.addMouseListener(new StatsClickListener());
            table.setBorder(BorderFactory.createLineBorder(Color.gray));
            // The table is added to the panel rather than to a JScrollPane of its own, so no
            // column header is installed; scrolling comes from the tab's scroll pane.
            panel.add(table, "Center");
        } else {
            JTable emptyTable = new JTable();
            emptyTable.setBorder(BorderFactory.createLineBorder(Color.gray));
            panel.add(emptyTable, "Center");
        }

        // The progress window is closed before returning so it doesn't stay on top after the
        // build.
        this.progressDialog.dispose();
        return panel;
    }

    /**
     * Counts numeric values of one column, formatted by AppUtils.formatNumber and suffixed with
     * unit, so each row label is a formatted number followed by the unit. Blank fields are counted
     * under "Unbekannt" plus the unit, and any value not matching the expected number pattern is
     * counted under "0" plus the unit. Filtering, sorting and table setup then follow
     * createCountPanel.
     */
    private JPanel createUnitPanel(String keyName, String unit) {
        int rowCount = this.rows.size();
        this.progressDialog = new LoadingWindow();
        this.progressDialog.setMaximum(rowCount);
        this.progressDialog.setAlwaysOnTop(true);
        Map<String, Integer> collectedValues = new HashMap();

        for(int i = 1; i <= rowCount; ++i) {
            String value;
            if (this.rows.get(i).get(keyName).equals("")) {
                value = "Unbekannt";
            } else if (unit.equals(" \u20ac")) {
                if (this.rows.get(i).get(keyName).matches(".*\\.[0-9]{2}|[0-9]+")) {
                    value = this.rows.get(i).get(keyName);
                    int pos = value.indexOf(".");
                    if (pos > 0) {
                        value = value.substring(0, pos);
                    }

                    value = AppUtils.formatNumber(value);
                } else {
                    value = "0";
                }
            } else if (this.rows.get(i).get(keyName).matches("[0-9]+")) {
                value = AppUtils.formatNumber(this.rows.get(i).get(keyName));
            } else {
                value = "0";
            }

            // The unit is part of the counting key, so a length of 95 with unit " Minuten" is
            // counted under the formatted number followed by " Minuten".
            String unitValue = value + unit;
            if (collectedValues.containsKey(unitValue)) {
                collectedValues.put(unitValue, (Integer)collectedValues.get(unitValue) + 1);
            } else {
                collectedValues.put(unitValue, 1);
            }
        }

        this.progressDialog.increment();
        int unknownCount = 0;

        Map.Entry entry;
        // Same threshold rule as the text counts: only counts greater than minCount stay.
        for(Iterator iterator = collectedValues.entrySet().iterator(); iterator.hasNext(); ) {
            entry = (Map.Entry)iterator.next();
            if ((Integer)entry.getValue() <= this.minCount) {
                iterator.remove();
            }
        }

        // Blank values were counted under "Unbekannt" plus the unit. When shown, that entry is
        // replaced by plain "Unbekannt" with count 0 for sorting; with an empty unit both names
        // are the same, so the put alone overwrites it.
        if (collectedValues.containsKey("Unbekannt" + unit)) {
            if (this.showUnknown) {
                unknownCount = (Integer)collectedValues.get("Unbekannt" + unit);
                if (!unit.isEmpty()) {
                    collectedValues.remove("Unbekannt" + unit);
                }

                collectedValues.put("Unbekannt", 0);
            } else {
                collectedValues.remove("Unbekannt" + unit);
            }
        }

        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBorder(new EmptyBorder(0, 10, 0, 10));
        panel.add(this.createFilterBar(), "North");
        if (collectedValues.size() > 0) {
            MapCountComparator mapComparator = new MapCountComparator(collectedValues);
            TreeMap<String, Integer> sortedMap = new TreeMap(mapComparator);
            sortedMap.putAll(collectedValues);
            // As in createCountPanel, Unbekannt sorts last by its 0 in collectedValues but
            // displays its real count.
            if (unknownCount > 0) {
                sortedMap.put("Unbekannt", unknownCount);
            }

            StringTableModel tableModel = new StringTableModel(sortedMap);
            JTable table = new JTable(tableModel);
            table.setDefaultRenderer(HashMap.class, new StringRowRenderer());
            table.setDefaultRenderer(String.class, new EyeRenderer());
            table.setAutoResizeMode(4);
            table.setRowHeight(table.getRowHeight() * 3);
            table.getColumnModel().getColumn(1).setMaxWidth(30);
            table.addMouseListener(new StatsClickListener());
            table.setBorder(BorderFactory.createLineBorder(Color.gray));
            panel.add(table, "Center");
        } else {
            JTable emptyTable = new JTable();
            emptyTable.setBorder(BorderFactory.createLineBorder(Color.gray));
            panel.add(emptyTable, "Center");
        }

        this.progressDialog.dispose();
        return panel;
    }

    /**
     * Counts decimal values such as ratings, keyed by Float so that equal numbers written
     * differently share a row; each non-blank value must parse as a float or parseFloat throws.
     */
    private JPanel createFloatPanel(String keyName) {
        int rowCount = this.rows.size();
        this.progressDialog = new LoadingWindow();
        this.progressDialog.setMaximum(rowCount);
        this.progressDialog.setAlwaysOnTop(true);
        Map<Float, Integer> collectedValues = new HashMap();

        float value;
        for(int i = 1; i <= rowCount; ++i) {
            if (this.rows.get(i).get(keyName).equals("")) {
                // -0.5 stands for an empty value
                value = -0.5F;
            } else {
                // A value ending in a dot and two digits loses its last digit, e.g. "7.35" becomes
                // "7.3", and the shortened text is written back into rows, so later builds in this
                // dialog read the shortened value.
                if (this.rows.get(i).get(keyName).matches(".*\\.[0-9]{2}")) {
                    this.rows.get(i).put(keyName, this.rows.get(i).get(keyName).substring(0, this.rows.get(i).get(keyName).length() - 1));
                }

                value = Float.parseFloat(this.rows.get(i).get(keyName));
            }

            // Boxed Float keys compare by value, so "7" and "7.0" share one count.
            if (collectedValues.containsKey(value)) {
                collectedValues.put(value, (Integer)collectedValues.get(value) + 1);
            } else {
                collectedValues.put(value, 1);
            }

            this.progressDialog.increment();
        }

        Map.Entry entry;
        for(Iterator iterator = collectedValues.entrySet().iterator(); iterator.hasNext(); ) {
            entry = (Map.Entry)iterator.next();
            if ((Integer)entry.getValue() <= this.minCount) {
                iterator.remove();
            }
        }

        int unknownCount = 0;
        // The -0.5F literal boxes to a Float equal to the key stored in the loop, so these lookups
        // find it.
        if (collectedValues.containsKey(-0.5F)) {
            if (this.showUnknown) {
                unknownCount = (Integer)collectedValues.get(-0.5F);
                collectedValues.put(-0.5F, 0);
            } else {
                collectedValues.remove(-0.5F);
            }
        }

        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBorder(new EmptyBorder(0, 10, 0, 10));
        panel.add(this.createFilterBar(), "North");
        if (collectedValues.size() > 0) {
            MapCountComparator mapComparator = new MapCountComparator(collectedValues);
            TreeMap<Float, Integer> sortedMap = new TreeMap(mapComparator);
            sortedMap.putAll(collectedValues);
            if (unknownCount > 0) {
                // The sentinel keeps its 0 in collectedValues for ordering, so Unbekannt sorts
                // last, and this put restores its real count for display.
                sortedMap.put(-0.5F, unknownCount);
            }

            ValueTableModel tableModel = new ValueTableModel(sortedMap);
            JTable table = new JTable(tableModel);
            // FloatRowRenderer prints the -0.5 sentinel as Unbekannt.
            table.setDefaultRenderer(HashMap.class, new FloatRowRenderer());
            table.setDefaultRenderer(String.class, new EyeRenderer());
            table.setAutoResizeMode(4);
            table.setRowHeight(table.getRowHeight() * 3);
            table.getColumnModel().getColumn(1).setMaxWidth(30);
            table.addMouseListener(new StatsClickListener());
            table.setBorder(BorderFactory.createLineBorder(Color.gray));
            panel.add(table, "Center");
        } else {
            JTable emptyTable = new JTable();
            emptyTable.setBorder(BorderFactory.createLineBorder(Color.gray));
            panel.add(emptyTable, "Center");
        }

        this.progressDialog.dispose();
        return panel;
    }

    /**
     * Rebuilds only the selected tab: it reads the tab title, picks a builder by comparing that
     * title with the titles of specific keys, and sets the returned panel as the viewport view of
     * the tab's scroll pane, replacing what was shown. Tabs that aren't selected keep whatever
     * they last showed.
     */
    private void refreshTab() {
        // 3 is WAIT_CURSOR, shown while the rows are counted.
        this.setCursor(new Cursor(3));
        JTabbedPane tabPane = this.tabbedPane;
        this.selectedKey = tabPane.getTitleAt(tabPane.getSelectedIndex());
        // note, imdbnote and selfnote are decimal ratings and use the float builder.
        if (!this.selectedKey.equals(AppSettings.tabTitles.get("note")) && !this.selectedKey.equals(AppSettings.tabTitles.get("imdbnote")) && !this.selectedKey.equals(AppSettings.tabTitles.get("selfnote"))) {
            // laenge and episodenlaenge are counted as minutes.
            if (!this.selectedKey.equals(AppSettings.tabTitles.get("laenge")) && !this.selectedKey.equals(AppSettings.tabTitles.get("episodenlaenge"))) {
                // dateigroesse is counted in " KB" and videolaenge in " Sekunden"; videobreite and
                // videohoehe fall to the " Pixel" branch.
                if (this.selectedKey.equals(AppSettings.tabTitles.get("dateigroesse"))) {
                    ((JScrollPane)tabPane.getComponentAt(tabPane.getSelectedIndex())).setViewportView(this.createUnitPanel(this.titleToKey.get(this.selectedKey), " KB"));
                } else if (this.selectedKey.equals(AppSettings.tabTitles.get("videolaenge"))) {
                    ((JScrollPane)tabPane.getComponentAt(tabPane.getSelectedIndex())).setViewportView(this.createUnitPanel(this.titleToKey.get(this.selectedKey), " Sekunden"));
                } else if (!this.selectedKey.equals(AppSettings.tabTitles.get("videobreite")) && !this.selectedKey.equals(AppSettings.tabTitles.get("videohoehe"))) {
                    // videobitrate and audiobitrate are counted in kb/s.
                    if (!this.selectedKey.equals(AppSettings.tabTitles.get("videobitrate")) && !this.selectedKey.equals(AppSettings.tabTitles.get("audiobitrate"))) {
                        // textcount and audiocount are counted as tracks; audiosamplingrate gets "
                        // kHz", and anzahl, id and authorid are counted as bare numbers with an
                        // empty unit.
                        if (!this.selectedKey.equals(AppSettings.tabTitles.get("textcount")) && !this.selectedKey.equals(AppSettings.tabTitles.get("audiocount"))) {
                            if (this.selectedKey.equals(AppSettings.tabTitles.get("audiosamplingrate"))) {
                                ((JScrollPane)tabPane.getComponentAt(tabPane.getSelectedIndex())).setViewportView(this.createUnitPanel(this.titleToKey.get(this.selectedKey), " kHz"));
                            } else if (!this.selectedKey.equals(AppSettings.tabTitles.get("anzahl")) && !this.selectedKey.equals(AppSettings.tabTitles.get("id")) && !this.selectedKey.equals(AppSettings.tabTitles.get("authorid"))) {
                                // kaufpreis uses the euro unit, the one case where the unit
                                // builder accepts prices with two decimals; every title not
                                // matched above goes to the text builder.
                                if (this.selectedKey.equals(AppSettings.tabTitles.get("kaufpreis"))) {
                                    ((JScrollPane)tabPane.getComponentAt(tabPane.getSelectedIndex())).setViewportView(this.createUnitPanel(this.titleToKey.get(this.selectedKey), " \u20ac"));
                                } else {
                                    ((JScrollPane)tabPane.getComponentAt(tabPane.getSelectedIndex())).setViewportView(this.createCountPanel(this.titleToKey.get(this.selectedKey)));
                                }
                            } else {
                                ((JScrollPane)tabPane.getComponentAt(tabPane.getSelectedIndex())).setViewportView(this.createUnitPanel(this.titleToKey.get(this.selectedKey), ""));
                            }
                        } else {
                            ((JScrollPane)tabPane.getComponentAt(tabPane.getSelectedIndex())).setViewportView(this.createUnitPanel(this.titleToKey.get(this.selectedKey), " Track(s)"));
                        }
                    } else {
                        ((JScrollPane)tabPane.getComponentAt(tabPane.getSelectedIndex())).setViewportView(this.createUnitPanel(this.titleToKey.get(this.selectedKey), " kb/s"));
                    }
                } else {
                    ((JScrollPane)tabPane.getComponentAt(tabPane.getSelectedIndex())).setViewportView(this.createUnitPanel(this.titleToKey.get(this.selectedKey), " Pixel"));
                }
            } else {
                ((JScrollPane)tabPane.getComponentAt(tabPane.getSelectedIndex())).setViewportView(this.createUnitPanel(this.titleToKey.get(this.selectedKey), " Minuten"));
            }
        } else {
            ((JScrollPane)tabPane.getComponentAt(tabPane.getSelectedIndex())).setViewportView(this.createFloatPanel(this.titleToKey.get(this.selectedKey)));
        }

        // 12 is HAND_CURSOR, set once the build has finished.
        this.setCursor(new Cursor(12));
    }

    /**
     * Builds a submenu with one item per key not yet in statsState, or returns null when every key
     * is already shown so the caller adds no empty menu. Choosing an item inserts a tab at index,
     * selects it so the change listener builds its content, and appends the key to statsState.
     */
    private JMenu createTabMenu(String menuName, String[] keys, final int index) {
        boolean hasItems = false;
        JMenu menu = new JMenu(menuName);
        menu.setBackground(AppSettings.menuBackground);
        menu.setOpaque(true);
        menu.setFont(AppSettings.menuFont);
        menu.setForeground(AppSettings.menuForeground);

        for(int i = 0; i < keys.length; ++i) {
            final String key = keys[i];
            // A key already listed in statsState has a visible tab and is left out of the menu.
            if (!AppSettings.statsState.contains(key)) {
                hasItems = true;
                JMenuItem tabItem = new JMenuItem(AppSettings.tabTitles.get(key) + "-Tab");
                tabItem.setBackground(AppSettings.menuBackground);
                tabItem.setFont(AppSettings.menuFont);
                tabItem.setForeground(AppSettings.menuForeground);
                tabItem.setBorder(BorderFactory.createEmptyBorder());
                tabItem.addMouseListener(new MouseAdapter() {
                    public final void mouseReleased(MouseEvent e) {
                        // Inserting at the selected index puts the new tab before the current one
                        // and shifts the current tab one place right.
                        StatisticsDialog.this.tabbedPane.insertTab(AppSettings.tabTitles.get(key), (Icon)null, StatisticsDialog.createTabScroll(), (String)null, index);
                        // Selecting the new tab fires the change listener, which fills its empty
                        // scroll pane.
                        StatisticsDialog.this.tabbedPane.setSelectedIndex(index);
                        // The key is appended at the end; saveState later rewrites the list in tab
                        // order.
                        AppSettings.statsState.add(key);
                    }
                });
                menu.add(tabItem);
            }
        }

        if (hasItems) {
            return menu;
        } else {
            return null;
        }
    }

    /**
     * Two-column model over sorted float counts: column 0 returns a one-entry map from the value
     * to [count, largest count, total rows] for FloatRowRenderer, column 1 the eye image. Row
     * order is the TreeMap's order, by descending count.
     */
    final class ValueTableModel extends AbstractTableModel {
        private TreeMap<Float, Integer> counts;
        private Object[] keys;
        private Object[] values;
        private int maxCount;
        private int rowCount;
        private int columnCount;

        public ValueTableModel(TreeMap<Float, Integer> cntMap) {
            this.counts = cntMap;
            // keys keep the TreeMap's order and define the rows; values are copied only to find
            // the largest count.
            this.keys = this.counts.keySet().toArray();
            this.values = this.counts.values().toArray();
            // Sorting largest first puts the largest count at index 0, so the caller must pass a
            // non-empty map. Unbekannt is ordered last by the TreeMap but its real count takes
            // part here, so it can set the bar scale.
            Arrays.sort(this.values, new StatisticsDialog.CountComparator());
            this.maxCount = Integer.parseInt(this.values[0].toString());
            this.rowCount = this.keys.length;
            this.columnCount = 2;
        }

        public final int getColumnCount() {
            return this.columnCount;
        }

        public final int getRowCount() {
            return this.rowCount;
        }

        public final Object getValueAt(int row, int column) {
            if (column == 1) {
                // Column 1 carries the eye image from the shared image cache; EyeRenderer draws
                // its own icon and doesn't read this value.
                return AppSettings.getImages().get(AppSettings.iconDir + "eye.gif");
            } else {
                // A new map is built per call so the renderer receives the value together with the
                // three numbers it needs for the bar and percentage.
                HashMap<Float, List<Integer>> temp = new HashMap();
                ArrayList<Integer> v = new ArrayList();
                v.add(this.counts.get(this.keys[row]));
                v.add(this.maxCount);
                v.add(StatisticsDialog.this.rows.size());
                temp.put(Float.valueOf(this.keys[row].toString()), v);
                return temp;
            }
        }

        public final Class<?> getColumnClass(int column) {
            // These classes select the renderers registered with setDefaultRenderer.
            return column == 0 ? HashMap.class : String.class;
        }

        public final String keyAt(int row) {
            // Returns the value as text, e.g. "7.3", which StatsClickListener turns into a search
            // term.
            return this.keys[row].toString();
        }
    }

    /**
     * Same layout as ValueTableModel for text and unit counts; keyAt returns the row label,
     * including any unit suffix.
     */
    final class StringTableModel extends AbstractTableModel {
        private TreeMap<String, Integer> counts;
        private Object[] keys;
        private Object[] values;
        private int maxCount;
        private int rowCount;
        private int columnCount;

        public StringTableModel(TreeMap<String, Integer> cntMap) {
            this.counts = cntMap;
            this.keys = this.counts.keySet().toArray();
            this.values = this.counts.values().toArray();
            Arrays.sort(this.values, new StatisticsDialog.CountComparator());
            this.maxCount = Integer.parseInt(this.values[0].toString());
            this.rowCount = this.keys.length;
            this.columnCount = 2;
        }

        public final int getColumnCount() {
            return this.columnCount;
        }

        public final int getRowCount() {
            return this.rowCount;
        }

        public final Object getValueAt(int row, int column) {
            if (column == 1) {
                return AppSettings.getImages().get(AppSettings.iconDir + "eye.gif");
            } else {
                HashMap<String, List<Integer>> temp = new HashMap();
                ArrayList<Integer> v = new ArrayList();
                v.add(this.counts.get(this.keys[row]));
                v.add(this.maxCount);
                v.add(StatisticsDialog.this.rows.size());
                temp.put(this.keys[row].toString(), v);
                return temp;
            }
        }

        public final Class<?> getColumnClass(int column) {
            return column == 0 ? HashMap.class : String.class;
        }

        public final String keyAt(int row) {
            return this.keys[row].toString();
        }
    }

    /**
     * Draws column 0 of a float table as a label line above a bar line; one panel is reused for
     * every cell, so each call clears it first.
     */
    final class FloatRowRenderer implements TableCellRenderer {
        private JPanel panel;
        private JLabel label;

        public FloatRowRenderer() {
            this.panel = new JPanel(new GridLayout(2, 1));
            this.label = new JLabel();
            this.label.setFont(AppSettings.menuFont);
            this.label.setForeground(AppSettings.menuForeground);
            StatisticsDialog.this.titleToKey.get(StatisticsDialog.this.selectedKey);
        }

        public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            this.panel.removeAll();
            HashMap<Float, List<Integer>> temp = (HashMap)value;
            // The cell value is a one-entry map, so its only key is the row's number and its list
            // holds count, largest count and total rows in that order.
            Float key = (Float)temp.keySet().toArray()[0];
            Integer count = temp.get(key).get(0);
            Integer maxCount = temp.get(key).get(1);
            Integer total = temp.get(key).get(2);
            Color rowColor;
            // Even rows use popupBackground and odd rows altRowColor.
            if (row % 2 == 0) {
                rowColor = AppSettings.popupBackground;
            } else {
                rowColor = AppSettings.altRowColor;
            }

            this.panel.setBackground(rowColor);
            int width = StatisticsDialog.this.getSize().width;
            // The -0.5 sentinel is printed as Unbekannt; other values show their float text and
            // the formatted count.
            this.label.setText(" " + (key == -0.5F ? "Unbekannt" : key) + " (" + AppUtils.formatNumber(count.toString()) + "):");
            this.panel.add(this.label, 0);
            float param = Float.parseFloat(count.toString());
            float size = 100.0F / (float)maxCount;
            // Bar length scales with the dialog width: at width 653 a count equal to the largest
            // gives 4.9 × 100 = 490 px; at width 925 the same row gives 4.9 × 925 / 653 × 100 ≈
            // 694.1 plus (925 − 653) / 4 = 68, so 762 px after rounding. The second term uses
            // integer division.
            float xSize = 4.9F * (float)width / 653.0F * size * param + (float)((width - 653) / 4);
            double ret = Math.rint((double)xSize);
            // The percentage is of all rows, not of the largest count: 25 of 400 rows gives 6.25.
            double size2 = 100.0 / (float)total;
            BigDecimal big = new BigDecimal(size2 * param);
            // Scale 2 with rounding mode 6, ROUND_HALF_EVEN, keeps two decimals for the percentage
            // label.
            double value2 = big.setScale(2, 6).doubleValue();
            int xSize2 = (int)Math.round(ret);
            // A BufferedImage needs a width of at least 1, so a bar that rounds to 0 is drawn 1 px
            // wide.
            if (xSize2 == 0) {
                xSize2 = 1;
            }

            // Type 4 is TYPE_INT_BGR; the bar is 10 px high.
            BufferedImage bufferedImage = new BufferedImage(xSize2, 10, 4);
            Graphics2D graphics2D = (Graphics2D)bufferedImage.getGraphics();
            Color barColor;
            // The first three rows, holding the largest counts, each get their own colour; all
            // later rows share barColorMax.
            if (row == 0) {
                barColor = AppSettings.barColorLow;
            } else if (row == 1) {
                barColor = AppSettings.barColorMid;
            } else if (row == 2) {
                barColor = AppSettings.barColorHigh;
            } else {
                barColor = AppSettings.barColorMax;
            }

            // A cyclic vertical gradient from the bar colour at y 1 to menuBackground at y 5
            // repeats down the 10 px bar.
            graphics2D.setPaint(new GradientPaint(0.0F, 1.0F, barColor, 0.0F, 5.0F, AppSettings.menuBackground, true));
            graphics2D.fillRect(0, 0, xSize2, 10);
            JPanel innerPanel = new JPanel(new FlowLayout(0, 5, 2));
            innerPanel.setBackground(rowColor);
            // Alignment 2 is LEFT; the lowered bevel frames the bar.
            JLabel barLabel = new JLabel(new ImageIcon(bufferedImage), 2);
            barLabel.setVerticalTextPosition(0);
            barLabel.setBorder(BorderFactory.createLoweredBevelBorder());
            JLabel valueLabel = new JLabel(value2 + "%");
            valueLabel.setFont(AppSettings.labelFont);
            valueLabel.setForeground(AppSettings.textColor);
            innerPanel.add(barLabel);
            innerPanel.add(valueLabel);
            JLabel eyeLabel = new JLabel(new ImageIcon((Image)AppSettings.getImages().get(AppSettings.iconDir + "eye.gif")));
            eyeLabel.setName(key.toString() + "#" + count.toString());
            // GridLayout(2, 1) stacks the label in the first cell and the bar with its percentage
            // in the second.
            this.panel.add(innerPanel, 1);
            return this.panel;
        }
    }

    /**
     * Draws column 1 as the eye icon on the same alternating background as column 0; it ignores
     * the cell value and reuses one panel and label for every cell.
     */
    final class EyeRenderer implements TableCellRenderer {
        private JPanel panel = new JPanel(new BorderLayout());
        private JLabel eyeLabel = new JLabel(new ImageIcon((Image)AppSettings.getImages().get(AppSettings.iconDir + "eye.gif")));

        public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            this.panel.removeAll();
            Color rowColor;
            if (row % 2 == 0) {
                rowColor = AppSettings.popupBackground;
            } else {
                rowColor = AppSettings.altRowColor;
            }

            this.panel.setBackground(rowColor);
            this.panel.add(this.eyeLabel, "Center");
            return this.panel;
        }
    }

    /**
     * Text-count counterpart of FloatRowRenderer with the same bar and percentage arithmetic; it
     * also replaces fsk and medientyp codes with display names.
     */
    final class StringRowRenderer implements TableCellRenderer {
        private JPanel panel;
        private JLabel label;
        private String key;

        public StringRowRenderer() {
            this.panel = new JPanel(new GridLayout(2, 1));
            this.label = new JLabel();
            this.label.setFont(AppSettings.menuFont);
            this.label.setForeground(AppSettings.menuForeground);
            // The column key is fixed when the renderer is built; refreshTab builds a new table
            // and renderer for each tab, so it matches the tab shown.
            this.key = StatisticsDialog.this.titleToKey.get(StatisticsDialog.this.selectedKey);
        }

        public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            this.panel.removeAll();
            HashMap<String, List<Integer>> temp = (HashMap) value;
            // The local key is the row's value; this.key is the column the value came from.
            String key = temp.keySet().toArray()[0].toString();
            Integer count = temp.get(key).get(0);
            Integer maxCount = temp.get(key).get(1);
            Integer total = temp.get(key).get(2);

            Color rowColor;
            if (row % 2 == 0) {
                rowColor = AppSettings.popupBackground;
            } else {
                rowColor = AppSettings.altRowColor;
            }

            this.panel.setBackground(rowColor);
            int width = StatisticsDialog.this.getSize().width;
            // fsk and medientyp values are looked up in their name maps; Unbekannt is printed as
            // is.
            if (this.key.equals("fsk") && !key.equals("Unbekannt")) {
                this.label.setText(" " + AppSettings.fskNames.get(key) + " (" + AppUtils.formatNumber(count.toString()) + "):");
            } else if (this.key.equals("medientyp") && !key.equals("Unbekannt")) {
                this.label.setText(" " + AppSettings.mediaTypeNames.get(key) + " (" + AppUtils.formatNumber(count.toString()) + "):");
            } else {
                this.label.setText(" " + key + " (" + AppUtils.formatNumber(count.toString()) + "):");
            }

            this.panel.add(this.label, 0);
            float param = Float.parseFloat(count.toString());
            float size = 100.0F / (float)maxCount;
            // Same width formula as FloatRowRenderer; at width 653 with count 25 and largest count
            // 50 the bar is 4.9 × 2 × 25 = 245 px.
            float xSize = 4.9F * (float)width / 653.0F * size * param + (float)((width - 653) / 4);
            double ret = Math.rint((double)xSize);
            // Share of all loaded rows, rounded half-even to two places.
            double size2 = 100.0 / (float)total;
            BigDecimal big = new BigDecimal(size2 * param);
            double value2 = big.setScale(2, 6).doubleValue();
            int xSize2 = (int)Math.round(ret);
            if (xSize2 == 0) {
                xSize2 = 1;
            }

            BufferedImage bufferedImage = new BufferedImage(xSize2, 10, 4);
            Graphics2D graphics2D = (Graphics2D)bufferedImage.getGraphics();
            Color barColor;
            // Row colours follow FloatRowRenderer: three distinct colours for the top rows,
            // barColorMax for the rest.
            if (row == 0) {
                barColor = AppSettings.barColorLow;
            } else if (row == 1) {
                barColor = AppSettings.barColorMid;
            } else if (row == 2) {
                barColor = AppSettings.barColorHigh;
            } else {
                barColor = AppSettings.barColorMax;
            }

            graphics2D.setPaint(new GradientPaint(0.0F, 1.0F, barColor, 0.0F, 5.0F, AppSettings.menuBackground, true));
            graphics2D.fillRect(0, 0, xSize2, 10);
            JPanel innerPanel = new JPanel(new FlowLayout(0, 5, 2));
            innerPanel.setBackground(rowColor);
            JLabel barLabel = new JLabel(new ImageIcon(bufferedImage), 2);
            barLabel.setVerticalTextPosition(0);
            barLabel.setBorder(BorderFactory.createLoweredBevelBorder());
            JLabel valueLabel = new JLabel(value2 + "%");
            valueLabel.setFont(AppSettings.labelFont);
            valueLabel.setForeground(AppSettings.textColor);
            innerPanel.add(barLabel);
            innerPanel.add(valueLabel);
            JLabel eyeLabel = new JLabel(new ImageIcon((Image)AppSettings.getImages().get(AppSettings.iconDir + "eye.gif")));
            eyeLabel.setName(key + "#" + count.toString());
            this.panel.add(innerPanel, 1);
            return this.panel;
        }
    }

    /**
     * Turns a click on a row's eye column into a search: it reads the row label from the model,
     * strips the unit suffix to get a search term, fills a SearchCriteria that restricts only the
     * clicked column, and passes the resulting where clause to the owner before closing the
     * dialog.
     */
    final class StatsClickListener extends MouseAdapter {
        public final void mouseClicked(MouseEvent me) {
            // Clicks in the bar column do nothing; only column 1, the eye icon, starts a search.
            if (((JTable)me.getSource()).getSelectedColumn() == 0) {
                return;
            }

            JTable table = (JTable)me.getSource();
            // The column key comes from the selected tab's title.
            String key = StatisticsDialog.this.titleToKey.get(StatisticsDialog.this.selectedKey);
            // Without a selected row there is nothing to search.
            if (table.getSelectedRow() >= 0) {
                String temp;
                // Float tabs use ValueTableModel and all others StringTableModel, so the model
                // type decides which keyAt is called.
                if (table.getModel() instanceof StringTableModel) {
                    temp = ((StringTableModel)table.getModel()).keyAt(table.getSelectedRow());
                } else {
                    temp = ((ValueTableModel)table.getModel()).keyAt(table.getSelectedRow());
                }

                String searchTerm;
                // Rating keys, which all end in note, search the number text unchanged, e.g.
                // "7.3".
                if (key.endsWith("note")) {
                    searchTerm = String.valueOf(temp);
                } else if (key.equals("dateigroesse")) {
                    searchTerm = temp.replace(".", "").replace(" KB", "");
                } else if (key.equals("videolaenge")) {
                    searchTerm = temp.replace(".", "").replace(" Sekunden", "");
                } else if (!key.equals("videobreite") && !key.equals("videohoehe")) {
                    if (!key.equals("videobitrate") && !key.equals("audiobitrate")) {
                        if (key.equals("episodenlaenge")) {
                            searchTerm = temp.replace(".", "").replace(" Minuten", "");
                        } else if (!key.equals("textcount") && !key.equals("audiocount")) {
                            if (key.equals("audiosamplingrate")) {
                                searchTerm = temp.replace(".", "").replace(" kHz", "");
                            } else if (!key.equals("id") && !key.equals("authorid")) {
                                // checkbox columns search "1" for Ja; Nein is searched as
                                // Unbekannt.
                                if (key.startsWith("checkbox")) {
                                    if (temp.equals("Ja")) {
                                        searchTerm = "1";
                                    } else {
                                        searchTerm = "Unbekannt";
                                    }
                                } else {
                                    // Every other key, laenge, anzahl and kaufpreis included,
                                    // keeps the label; those three are stripped further below.
                                    searchTerm = temp.toString();
                                }
                            } else {
                                // id and authorid only drop dots, as their unit is empty.
                                searchTerm = temp.replace(".", "");
                            }
                        } else {
                            searchTerm = temp.replace(".", "").replace(" Track(s)", "");
                        }
                    } else {
                        searchTerm = temp.replace(".", "").replace(" kb/s", "");
                    }
                } else {
                    searchTerm = temp.replace(".", "").replace(" Pixel", "");
                }

                new SearchCriteria();
                // Each field either targets the clicked column or gets a neutral value: false for
                // search flags, -1 for numbers, "-1.0" for ratings, an empty array for lists and
                // true for both halves of a yes/no pair.
                SearchCriteria searchCriteria = new SearchCriteria();
                searchCriteria.searchText = searchTerm;
                // mediaType and fsk receive the term only for their own column.
                searchCriteria.mediaType = key.equals("medientyp") ? searchTerm : "";
                searchCriteria.fsk = key.equals("fsk") ? searchTerm : "";
                searchCriteria.negated = false;
                searchCriteria.searchId = key.equals("id");
                searchCriteria.searchEan = key.equals("ean");
                searchCriteria.searchInhalt = key.equals("inhalt");
                searchCriteria.searchNr = key.equals("nr");
                searchCriteria.searchComment = key.equals("comment");
                // For laenge the term loses dots and " Minuten" here; Unbekannt maps to -2 with
                // mode 0, any number keeps mode -1. Example: "95 Minuten" gives 95 with mode -1.
                searchCriteria.laenge = key.equals("laenge") ? Integer.valueOf(searchTerm.replace(".", "").replace(" Minuten", "").replace("Unbekannt", "-2")).intValue() : -1;
                searchCriteria.laengeMode = key.equals("laenge") && searchTerm.equals("Unbekannt") ? 0 : -1;
                // anzahl and kaufpreis follow the same scheme, e.g. "12 €" gives 12; a label that
                // isn't a whole number after stripping makes Integer.valueOf throw.
                searchCriteria.anzahl = key.equals("anzahl") ? Integer.valueOf(searchTerm.replace(".", "").replace("Unbekannt", "-2")).intValue() : -1;
                searchCriteria.anzahlMode = key.equals("anzahl") && searchTerm.equals("Unbekannt") ? 0 : -1;
                searchCriteria.kaufpreis = key.equals("kaufpreis") ? Integer.valueOf(searchTerm.replace(".", "").replace(" \u20ac", "").replace("Unbekannt", "-2")).intValue() : -1;
                searchCriteria.kaufpreisMode = key.equals("kaufpreis") && searchTerm.equals("Unbekannt") ? 0 : -1;
                // Unbekannt years are searched as "????".
                searchCriteria.dvdYears = key.equals("dvderscheinungsjahr") ? (searchTerm.equals("Unbekannt") ? new String[]{"????"} : new String[]{searchTerm}) : new String[0];
                searchCriteria.searchDarsteller = key.equals("darsteller");
                searchCriteria.searchLabel = key.equals("label");
                searchCriteria.searchRegie = key.equals("regie");
                // A yes/no column sets only the half that matches the clicked value; for other
                // columns both halves stay true so that pair doesn't narrow the search.
                searchCriteria.format3dYes = key.equals("format3d") ? temp.equals("Ja") : true;
                searchCriteria.format3dNo = key.equals("format3d") ? temp.equals("Nein") : true;
                searchCriteria.gesehenYes = key.equals("gesehen") ? temp.equals("Ja") : true;
                searchCriteria.gesehenNo = key.equals("gesehen") ? temp.equals("Nein") : true;
                searchCriteria.uschutzYes = key.equals("uschutz") ? temp.equals("Ja") : true;
                searchCriteria.uschutzNo = key.equals("uschutz") ? temp.equals("Nein") : true;
                searchCriteria.note = key.equals("note") ? searchTerm : "-1.0";
                searchCriteria.imdbNote = key.equals("imdbnote") ? searchTerm : "-1.0";
                searchCriteria.selfNote = key.equals("selfnote") ? searchTerm : "-1.0";
                // For list columns Unbekannt becomes an entry starting "kein" or "keine" followed
                // by the column's title from tabTitles.
                searchCriteria.genres = key.equals("genre") ? (searchTerm.equals("Unbekannt") ? new String[]{"kein " + AppSettings.tabTitles.get("genre")} : new String[]{searchTerm}) : new String[0];
                searchCriteria.filters = key.equals("filter") ? (searchTerm.equals("Unbekannt") ? new String[]{"kein " + AppSettings.tabTitles.get("filter")} : new String[]{searchTerm}) : new String[0];
                searchCriteria.editions = key.equals("edition") ? (searchTerm.equals("Unbekannt") ? new String[]{"keine " + AppSettings.tabTitles.get("edition")} : new String[]{searchTerm}) : new String[0];
                searchCriteria.locations = key.equals("ort") ? (searchTerm.equals("Unbekannt") ? new String[]{"kein " + AppSettings.tabTitles.get("ort")} : new String[]{searchTerm}) : new String[0];
                searchCriteria.countries = key.equals("herstellungsland") ? (searchTerm.equals("Unbekannt") ? new String[]{"kein " + AppSettings.tabTitles.get("herstellungsland")} : new String[]{searchTerm}) : new String[0];
                searchCriteria.dvdYears = key.equals("dvderscheinungsjahr") ? (searchTerm.equals("Unbekannt") ? new String[]{"????"} : new String[]{searchTerm}) : new String[0];
                searchCriteria.years = key.equals("erscheinungsjahr") ? (searchTerm.equals("Unbekannt") ? new String[]{"????"} : new String[]{searchTerm}) : new String[0];
                searchCriteria.languages = key.equals("sprache") ? (searchTerm.equals("Unbekannt") ? new String[]{"keine " + AppSettings.tabTitles.get("sprache")} : new String[]{searchTerm}) : new String[0];
                // awards uses the fixed entry "kein Preis" for Unbekannt.
                searchCriteria.awards = key.equals("awards") ? (searchTerm.equals("Unbekannt") ? new String[]{"kein Preis"} : new String[]{searchTerm}) : new String[0];
                searchCriteria.colors = key.equals("farbe") ? (searchTerm.equals("Unbekannt") ? new String[]{"keine " + AppSettings.tabTitles.get("farbe")} : new String[]{searchTerm}) : new String[0];
                searchCriteria.tvNorms = key.equals("tvnorm") ? (searchTerm.equals("Unbekannt") ? new String[]{"keine " + AppSettings.tabTitles.get("tvnorm")} : new String[]{searchTerm}) : new String[0];
                searchCriteria.cuts = key.equals("cut") ? (searchTerm.equals("Unbekannt") ? new String[]{"keine Cut-Info"} : new String[]{searchTerm}) : new String[0];
                searchCriteria.indexed = key.equals("indiziert") ? (searchTerm.equals("Unbekannt") ? new String[]{"keine " + AppSettings.tabTitles.get("indiziert") + "-Info"} : new String[]{searchTerm}) : new String[0];
                searchCriteria.imageFormats = key.equals("bildformat") ? (searchTerm.equals("Unbekannt") ? new String[]{"kein " + AppSettings.tabTitles.get("bildformat")} : new String[]{searchTerm}) : new String[0];
                searchCriteria.allowBlank = false;
                // Each remaining flag is true only when key is that exact column name, so at most
                // one of them is set.
                searchCriteria.searchBild = key.equals("bild");
                searchCriteria.searchTitel = key.equals("titel");
                searchCriteria.searchTitelOfdb = key.equals("titel_ofdb");
                searchCriteria.searchOriginaltitel = key.equals("originaltitel");
                searchCriteria.searchOriginaltitelOfdb = key.equals("originaltitel_ofdb");
                searchCriteria.searchAlternativtitel = key.equals("alternativtitel");
                searchCriteria.searchRegionalcode = key.equals("regionalcode");
                searchCriteria.searchOfdb = key.equals("ofdb");
                searchCriteria.searchStimmen = key.equals("stimmen");
                searchCriteria.searchPlatz = key.equals("platz");
                searchCriteria.searchImdb = key.equals("imdb");
                searchCriteria.searchImdbStimmen = key.equals("imdbstimmen");
                searchCriteria.searchImdbPlatz = key.equals("imdbplatz");
                searchCriteria.searchSelfPlatz = key.equals("selfplatz");
                searchCriteria.searchSoundtracks = key.equals("soundtracks");
                searchCriteria.searchUntertitel = key.equals("untertitel");
                searchCriteria.searchVerliehenAn = key.equals("verliehen_an");
                searchCriteria.searchVerliehenAm = key.equals("verliehen_am");
                searchCriteria.searchSymlink = key.equals("symlink");
                searchCriteria.searchSymlink2 = key.equals("symlink2");
                searchCriteria.searchStaffelanzahl = key.equals("staffelanzahl");
                searchCriteria.searchEpisodenanzahl = key.equals("episodenanzahl");
                searchCriteria.searchZusatzfolgen = key.equals("zusatzfolgen");
                searchCriteria.searchEpisodenlaenge = key.equals("episodenlaenge");
                searchCriteria.searchDateidatum = key.equals("dateidatum");
                searchCriteria.searchDateigroesse = key.equals("dateigroesse");
                searchCriteria.searchVideolaenge = key.equals("videolaenge");
                searchCriteria.searchVideocontainer = key.equals("videocontainer");
                searchCriteria.searchVideobreite = key.equals("videobreite");
                searchCriteria.searchVideohoehe = key.equals("videohoehe");
                searchCriteria.searchVideocodec = key.equals("videocodec");
                searchCriteria.searchVideobitrate = key.equals("videobitrate");
                searchCriteria.searchVideoframerate = key.equals("videoframerate");
                searchCriteria.searchVideoaspect = key.equals("videoaspect");
                searchCriteria.searchTextcount = key.equals("textcount");
                searchCriteria.searchAudiocount = key.equals("audiocount");
                searchCriteria.searchAudiocodec = key.equals("audiocodec");
                searchCriteria.searchAudiobitrate = key.equals("audiobitrate");
                searchCriteria.searchAudiobitratenmodus = key.equals("audiobitratenmodus");
                searchCriteria.searchAudiosamplingrate = key.equals("audiosamplingrate");
                searchCriteria.searchAudiokanalmodus = key.equals("audiokanalmodus");
                searchCriteria.searchTextarea1 = key.equals("textarea1");
                searchCriteria.searchTextarea2 = key.equals("textarea2");
                searchCriteria.searchDatefield1 = key.equals("datefield1");
                searchCriteria.searchCheckbox1 = key.equals("checkbox1");
                searchCriteria.searchCheckbox2 = key.equals("checkbox2");
                searchCriteria.searchCombobox1 = key.equals("combobox1");
                searchCriteria.searchTextfield1 = key.equals("textfield1");
                searchCriteria.searchDatefield2 = key.equals("datefield2");
                searchCriteria.searchCheckbox3 = key.equals("checkbox3");
                searchCriteria.searchCheckbox4 = key.equals("checkbox4");
                searchCriteria.searchCombobox2 = key.equals("combobox2");
                searchCriteria.searchTextfield2 = key.equals("textfield2");
                searchCriteria.searchDatefield3 = key.equals("datefield3");
                searchCriteria.searchCheckbox5 = key.equals("checkbox5");
                searchCriteria.searchCheckbox6 = key.equals("checkbox6");
                searchCriteria.searchCombobox3 = key.equals("combobox3");
                searchCriteria.searchTextfield3 = key.equals("textfield3");
                searchCriteria.searchDatefield4 = key.equals("datefield4");
                searchCriteria.searchCheckbox7 = key.equals("checkbox7");
                searchCriteria.searchCheckbox8 = key.equals("checkbox8");
                searchCriteria.searchCombobox4 = key.equals("combobox4");
                searchCriteria.searchTextfield4 = key.equals("textfield4");
                searchCriteria.searchCoverFront = key.equals("cover_front");
                searchCriteria.searchCoverBack = key.equals("cover_back");
                searchCriteria.searchAuthorId = key.equals("authorid");
                searchCriteria.searchAuthorNick = key.equals("authornick");
                searchCriteria.searchCreated = key.equals("created");
                searchCriteria.searchEdited = key.equals("edited");

                // An empty clause means there is nothing to search, and the dialog stays open.
                String whereClause = WhereClauseBuilder.getInstance().buildWhereClause(searchCriteria, true);
                if (!whereClause.contentEquals("")) {
                    // State is saved here because dispose doesn't run the windowClosing handler.
                    StatisticsDialog.this.saveState();
                    // The owner opens a result tab titled with the term and is re-enabled, as the
                    // close handler would do.
                    StatisticsDialog.this.owner.openStatisticsTab("Statistik: " + searchTerm, whereClause);
                    StatisticsDialog.this.owner.setEnabled(true);
                } else {
                    // The dialog stays open and the owner stays disabled, so another row can be
                    // tried.
                    CsvImportDialog.showErrorMessage("Zu Ihrer Statistikanfrage wurden keine Treffer gefunden.", "Kein Ergebnis");
                    return;
                }

                // Reached only after a search has been handed to the owner.
                StatisticsDialog.this.dispose();
            }

        }
    }

    /**
     * Orders keys by their count in the backing map, largest first, then by string; every compared
     * key must be in that map. Because it reads the map rather than the TreeMap, a count changed
     * later in the TreeMap doesn't move the entry.
     */
    final class MapCountComparator implements Comparator {
        private Map map;

        public MapCountComparator(Map map) {
            this.map = map;
        }

        public final int compare(Object o1, Object o2) {
            Integer cnt1 = Integer.parseInt(this.map.get(o1).toString());
            Integer cnt2 = Integer.parseInt(this.map.get(o2).toString());
            if (cnt1 < cnt2) {
                return 1;
            } else {
                // Equal counts fall back to string order, so distinct keys never compare as 0 and
                // the TreeMap keeps each of them; with 5 each, "Drama" comes before "Krimi".
                return cnt1 > cnt2 ? -1 : o1.toString().compareTo(o2.toString());
            }
        }
    }

    /**
     * Sorts counts largest first by parsing their text, e.g. [3, 10, 1] becomes [10, 3, 1]; the
     * table models use it to find the largest count for the bar scale.
     */
    final class CountComparator implements Comparator<Object> {
        public final int compare(Object o1, Object o2) {
            Integer cnt1 = Integer.parseInt(o1.toString());
            Integer cnt2 = Integer.parseInt(o2.toString());
            if (cnt1 > cnt2) {
                return -1;
            } else {
                return cnt1 < cnt2 ? 1 : o1.toString().compareTo(o2.toString());
            }
        }
    }
}

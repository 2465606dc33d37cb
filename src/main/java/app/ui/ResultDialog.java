/*
 * Builds a search form once, turns its entries into a SearchCriteria, has WhereClauseBuilder make
 * a where clause of it and passes that clause to the owner's search tab. The constructor fills the
 * shared AppState.tableNames if still unset; the window itself is built either right away or
 * lazily by search, so every widget field stays null until buildDialog has run. search fills text,
 * location and filter and then either runs runSearch at once or shows the form, while the Enter
 * key and the button both lead to runSearch. runSearch reads every widget, stops at the first
 * invalid number, and closes the dialog only when the clause is not empty.
 */
package app.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import norlavan.cover.AppState;
import norlavan.db.DatabaseFacade;
import search.query.SearchCriteria;
import search.query.WhereClauseBuilder;

/**
 * Dialog "Film suchen": a search text with the fields to look in, ranges, ratings, yes/no fields
 * and value lists. The entries are AND-joined; the hits open in the "Suche" tab of the main window.
 * Creating it also makes sure the database names are known, which the search tab needs to tell
 * which database a hit of a search across all databases comes from.
 */
public final class ResultDialog {
    /** Upper bound for a range given only by its lower end. */
    private static final int OPEN_END = 999999;

    /**
     * Parent of the dialog and receiver of the finished where clause through openSearchTab.
     */
    private GUIMain owner;
    /**
     * Null until buildDialog runs; search and runSearch both use it, so it must be built before
     * either touches the widgets.
     */
    private JDialog dialog;
    private JTextField textField;
    /** Search-text checkboxes, the first is the titles. */
    private List<JCheckBox> textBoxes = new ArrayList<>();
    /**
     * Runs parallel to textBoxes, same index for the same field, so isChecked can map a key to its
     * checkbox; "titel" is at index 0.
     */
    private List<String> textKeys = new ArrayList<>();
    private JTextField lengthFrom;
    private JTextField lengthTo;
    private JTextField yearFrom;
    private JTextField yearTo;
    private JTextField countFrom;
    private JTextField countTo;
    private JTextField priceFrom;
    private JTextField priceTo;
    private JComboBox<Choice> noteBox;
    private JComboBox<Choice> imdbNoteBox;
    private JComboBox<Choice> selfNoteBox;
    /**
     * One switch for all three rating boxes, passed on as criteria.greaterOrEqual.
     */
    private JCheckBox greaterOrEqualBox;
    private JComboBox<Choice> seenBox;
    private JComboBox<Choice> format3dBox;
    private JComboBox<Choice> protectionBox;
    private JComboBox<Choice> genreBox;
    private JComboBox<Choice> locationBox;
    private JComboBox<Choice> filterBox;
    private JComboBox<Choice> countryBox;
    private JComboBox<Choice> languageBox;
    private JComboBox<Choice> mediaTypeBox;
    private JComboBox<Choice> fskBox;
    /**
     * Stays null when there are fewer than two database names, which runSearch checks before
     * reading it.
     */
    private JCheckBox allDatabasesBox;

    /**
     * An entry of a choice box: the text shown and the value searched for. "" as value means no
     * restriction.
     */
    private static final class Choice {
        /**
         * Shown in the list; the combo box's default renderer displays toString.
         */
        private final String label;
        /**
         * Read by selected and handed on to SearchCriteria unchanged.
         */
        private final String value;

        Choice(String label, String value) {
            this.label = label;
            this.value = value;
        }

        @Override
        public String toString() {
            return this.label;
        }
    }

    /**
     * With showDialog false only the database names are indexed and no window is built.
     */
    public ResultDialog(GUIMain owner, boolean showDialog) {
        this.owner = owner;
        // Hits from other databases carry the position of their database in this list times
        // 1000000 in the id.
        if (AppState.tableNames == null) {
            // Runs only while the names are unset, so later instances reuse the list already
            // loaded.
            try {
                AppState.tableNames = DatabaseFacade.getTableNames();
            } catch (Exception e) {
                e.printStackTrace();
                AppState.tableNames = new Vector<String>();
            }
        }
        if (showDialog) {
            buildDialog();
        }
    }

    /**
     * Starts a search. With a text the titles are searched for it right away, restricted to the
     * given location and search filter; without a text the dialog opens with them filled in.
     * "kein Wert" stands for movies without a location or filter, "" for no restriction.
     */
    public final void search(String text, String location, String filter) {
        // Lets search work on an instance created with showDialog false.
        if (this.dialog == null) {
            buildDialog();
        }
        this.textField.setText(text);
        // "kein Wert" becomes the same "kein " plus label text that listChoice uses as the value
        // of its no-value entry, so selectValue finds that entry instead of appending a new one.
        selectValue(this.locationBox, location.equals("kein Wert") ? "kein " + AppSettings.fieldLabels.get("ort") : location);
        selectValue(this.filterBox, filter.equals("kein Wert") ? "kein " + AppSettings.fieldLabels.get("filter") : filter);
        // A text of only spaces counts as empty and opens the form, although the untrimmed text
        // stays in the field.
        if (!text.trim().isEmpty()) {
            runSearch();
        } else {
            this.dialog.setVisible(true);
        }
    }

    private void buildDialog() {
        JPanel form = new JPanel();
        form.setLayout(new BoxLayout(form, BoxLayout.Y_AXIS));

        this.textField = createField(360);
        // Enter runs the same search as the button.
        this.textField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyPressed(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.VK_ENTER) {
                    runSearch();
                }
            }
        });
        form.add(row("Suchbegriff:", this.textField));
        JPanel boxes = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        // The fixed width of 360 makes the FlowLayout wrap the checkboxes into several lines
        // within the 66 pixel height.
        boxes.setPreferredSize(new Dimension(360, 66));
        // Must stay first: runSearch reads textBoxes.get(0) as the titles choice.
        addTextBox(boxes, "titel", "Titel", true);
        addTextBox(boxes, "inhalt", AppSettings.fieldLabels.get("inhalt"), false);
        addTextBox(boxes, "darsteller", AppSettings.fieldLabels.get("darsteller"), false);
        addTextBox(boxes, "regie", AppSettings.fieldLabels.get("regie"), false);
        addTextBox(boxes, "comment", AppSettings.fieldLabels.get("comment"), false);
        addTextBox(boxes, "label", AppSettings.fieldLabels.get("label"), false);
        addTextBox(boxes, "nr", AppSettings.fieldLabels.get("nr"), false);
        addTextBox(boxes, "ean", AppSettings.fieldLabels.get("ean"), false);
        addTextBox(boxes, "id", "ID (z.B. 3, 5 oder 10-20)", false);
        addTextBox(boxes, "verliehen_an", AppSettings.fieldLabels.get("verliehen_an"), false);
        form.add(row("Suchen in:", boxes));

        this.lengthFrom = createField(60);
        this.lengthTo = createField(60);
        form.add(row(AppSettings.fieldLabels.get("laenge") + " (Min.):", rangePanel(this.lengthFrom, this.lengthTo)));
        this.yearFrom = createField(60);
        this.yearTo = createField(60);
        form.add(row(AppSettings.fieldLabels.get("erscheinungsjahr") + ":", rangePanel(this.yearFrom, this.yearTo)));
        this.countFrom = createField(60);
        this.countTo = createField(60);
        form.add(row(AppSettings.fieldLabels.get("anzahl") + ":", rangePanel(this.countFrom, this.countTo)));
        this.priceFrom = createField(60);
        this.priceTo = createField(60);
        form.add(row(AppSettings.fieldLabels.get("kaufpreis") + " (\u20ac):", rangePanel(this.priceFrom, this.priceTo)));

        this.noteBox = noteChoice();
        form.add(row(AppSettings.fieldLabels.get("note") + ":", this.noteBox));
        this.imdbNoteBox = noteChoice();
        form.add(row(AppSettings.fieldLabels.get("imdbnote") + ":", this.imdbNoteBox));
        this.selfNoteBox = noteChoice();
        form.add(row(AppSettings.fieldLabels.get("selfnote") + ":", this.selfNoteBox));
        // Added to a row with an empty label so it lines up under the rating boxes.
        this.greaterOrEqualBox = createCheckBox("Noten als Mindestwert", false);
        form.add(row("", this.greaterOrEqualBox));

        this.seenBox = yesNoChoice();
        form.add(row(AppSettings.fieldLabels.get("gesehen") + ":", this.seenBox));
        this.format3dBox = yesNoChoice();
        form.add(row(AppSettings.fieldLabels.get("format3d") + ":", this.format3dBox));
        this.protectionBox = yesNoChoice();
        form.add(row(AppSettings.fieldLabels.get("uschutz") + ":", this.protectionBox));

        // Genre, country and language are split at commas; location and filter are offered as
        // whole stored values.
        this.genreBox = listChoice("genre", "kein ", true);
        form.add(row(AppSettings.fieldLabels.get("genre") + ":", this.genreBox));
        this.locationBox = listChoice("ort", "kein ", false);
        form.add(row(AppSettings.fieldLabels.get("ort") + ":", this.locationBox));
        this.filterBox = listChoice("filter", "kein ", false);
        form.add(row(AppSettings.fieldLabels.get("filter") + ":", this.filterBox));
        this.countryBox = listChoice("herstellungsland", "kein ", true);
        form.add(row(AppSettings.fieldLabels.get("herstellungsland") + ":", this.countryBox));
        // Language uses "keine " where the others use "kein ", and search only maps "kein Wert"
        // for location and filter.
        this.languageBox = listChoice("sprache", "keine ", true);
        form.add(row(AppSettings.fieldLabels.get("sprache") + ":", this.languageBox));
        this.mediaTypeBox = keyChoice("medientyp");
        form.add(row(AppSettings.fieldLabels.get("medientyp") + ":", this.mediaTypeBox));
        this.fskBox = keyChoice("fsk");
        form.add(row(AppSettings.fieldLabels.get("fsk") + ":", this.fskBox));

        // The all-databases box only appears when there is more than one database to search.
        if (AppState.tableNames != null && AppState.tableNames.size() > 1) {
            this.allDatabasesBox = createCheckBox("in allen Datenbanken suchen", AppState.crossDatabaseSearch);
            form.add(row("", this.allDatabasesBox));
        }

        JButton searchButton = new ButtonFactory2().createButton("Suchen", 120, 20, null, true);
        searchButton.addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseReleased(MouseEvent event) {
                runSearch();
            }
        });
        form.add(row("", searchButton));

        // The form goes into a scroll pane because the fixed window size of 560 by 700 may not fit
        // all rows.
        this.dialog = CsvImportDialog.createDialog2(this.owner, true, "Film suchen", 560, 700);
        JScrollPane scroll = new JScrollPane(form);
        // Scrolls 10 pixels per unit step instead of the scroll bar's default.
        scroll.getVerticalScrollBar().setUnitIncrement(10);
        this.dialog.setContentPane(scroll);
    }

    /**
     * The label gets a fixed width of 140 so the inputs of all rows start in one column.
     */
    private JPanel row(String label, Component component) {
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 3));
        JLabel textLabel = new JLabel(label);
        textLabel.setFont(AppSettings.labelFont);
        textLabel.setForeground(AppSettings.labelColor);
        textLabel.setPreferredSize(new Dimension(140, 20));
        row.add(textLabel);
        row.add(component);
        return row;
    }

    private JPanel rangePanel(JTextField from, JTextField to) {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        JLabel fromLabel = new JLabel("von");
        fromLabel.setFont(AppSettings.labelFont);
        JLabel toLabel = new JLabel("bis");
        toLabel.setFont(AppSettings.labelFont);
        panel.add(fromLabel);
        panel.add(from);
        panel.add(toLabel);
        panel.add(to);
        return panel;
    }

    private static JTextField createField(int width) {
        JTextField field = new JTextField();
        field.setFont(AppSettings.inputFont);
        field.setForeground(AppSettings.inputFontColor);
        field.setPreferredSize(new Dimension(width, 20));
        return field;
    }

    private static JCheckBox createCheckBox(String text, boolean selected) {
        JCheckBox box = new JCheckBox(text, selected);
        box.setFont(AppSettings.labelFont);
        box.setForeground(AppSettings.labelColor);
        return box;
    }

    /**
     * Adds to both lists together, which keeps textBoxes and textKeys the same length and order.
     */
    private void addTextBox(JPanel panel, String key, String text, boolean selected) {
        JCheckBox box = createCheckBox(text, selected);
        this.textBoxes.add(box);
        this.textKeys.add(key);
        panel.add(box);
    }

    private static JComboBox<Choice> styledBox() {
        JComboBox<Choice> box = new JComboBox<>();
        box.setFont(AppSettings.inputFont);
        box.setForeground(AppSettings.inputFontColor);
        box.setPreferredSize(new Dimension(240, 20));
        return box;
    }

    private static JComboBox<Choice> createChoiceBox() {
        JComboBox<Choice> box = styledBox();
        // The "" value makes selected return "" and selectedList an empty array for the first
        // entry.
        box.addItem(new Choice("<egal>", ""));
        return box;
    }

    /** The ratings 0 to 10; "-1.0" is no restriction and "-0.5" movies without rating. */
    private static JComboBox<Choice> noteChoice() {
        JComboBox<Choice> box = styledBox();
        // Unlike the other boxes, "no restriction" here is "-1.0" and not "", so noteChoice does
        // not build on createChoiceBox.
        box.addItem(new Choice("<egal>", "-1.0"));
        box.addItem(new Choice("ohne Note", "-0.5"));
        for (int i = 0; i <= 10; i++) {
            // Each rating is passed as a double string, for example 3 gives the value "3.0" while
            // showing "3".
            box.addItem(new Choice(String.valueOf(i), String.valueOf((double) i)));
        }
        return box;
    }

    private static JComboBox<Choice> yesNoChoice() {
        JComboBox<Choice> box = createChoiceBox();
        box.addItem(new Choice("ja", "1"));
        box.addItem(new Choice("nein", "0"));
        return box;
    }

    /**
     * The values of a column in this database, with an entry for movies without a value in front.
     * Split columns hold comma-separated lists, whose parts are offered one by one.
     */
    private static JComboBox<Choice> listChoice(String key, String nonePrefix, boolean split) {
        JComboBox<Choice> box = createChoiceBox();
        // Label and value are the same text, such as "kein " followed by the field label, which
        // search also builds for location and filter.
        String none = nonePrefix + AppSettings.fieldLabels.get(key);
        box.addItem(new Choice(none, none));
        // Case-insensitive order removes entries that differ only in case, keeping the first
        // spelling met; with split, "Drama, Komödie" and "drama" give the two entries "Drama" and
        // "Komödie".
        TreeSet<String> values = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (String value : DatabaseFacade.getColumnValues(key, true)) {
            for (String part : split ? value.split(",") : new String[]{value}) {
                if (!part.trim().isEmpty()) {
                    values.add(part.trim());
                }
            }
        }
        for (String value : values) {
            box.addItem(new Choice(value, value));
        }
        return box;
    }

    /** Media type and fsk: stored as keys, shown by their labels; "Unbekannt" finds an empty field. */
    private static JComboBox<Choice> keyChoice(String key) {
        JComboBox<Choice> box = createChoiceBox();
        box.addItem(new Choice("Unbekannt", "Unbekannt"));
        for (String value : DatabaseFacade.getColumnValues(key, true)) {
            // A stored key without a label is shown as the key itself.
            String label = key.equals("fsk") ? AppSettings.fskLabels.get(value) : AppSettings.mediaTypeLabels.get(value);
            box.addItem(new Choice(label != null ? label : value, value));
        }
        return box;
    }

    private static void selectValue(JComboBox<Choice> box, String value) {
        // Reset to the first entry, so an empty value leaves the box on no restriction.
        box.setSelectedIndex(0);
        if (value.isEmpty()) {
            return;
        }
        for (int i = 0; i < box.getItemCount(); i++) {
            if (box.getItemAt(i).value.equals(value)) {
                box.setSelectedIndex(i);
                return;
            }
        }
        // A value missing from the list is appended and selected, so a location or filter passed
        // to search is still applied even when this database has no such value.
        box.addItem(new Choice(value, value));
        box.setSelectedIndex(box.getItemCount() - 1);
    }

    private static String selected(JComboBox<Choice> box) {
        return ((Choice) box.getSelectedItem()).value;
    }

    private static String[] selectedList(JComboBox<Choice> box) {
        String value = selected(box);
        // No restriction becomes an empty array; any other choice a one-element list.
        return value.isEmpty() ? new String[0] : new String[]{value};
    }

    /**
     * A whole number of at least 0 from the field, -1 for an empty field; null after telling the
     * user that the entry is no number.
     */
    private static Integer bound(JTextField field, String name) {
        String text = field.getText().trim();
        if (text.isEmpty()) {
            return -1;
        }
        // At most six digits keeps Integer.valueOf from overflowing and the value at or below
        // OPEN_END; "-3", "7,5" or "12a" are rejected.
        if (!text.matches("[0-9]{1,6}")) {
            CsvImportDialog.showErrorMessage("Bei \"" + name + "\" bitte eine ganze Zahl eingeben.", "Ung\u00fcltige Eingabe");
            field.requestFocus();
            return null;
        }
        return Integer.valueOf(text);
    }

    /**
     * Returns {min, max} for WhereClauseBuilder: one end alone is open to the other side, an empty
     * range is {-1, -1}; null when an entry is no number.
     */
    private static int[] range(JTextField from, JTextField to, String name) {
        Integer min = bound(from, name);
        if (min == null) {
            return null;
        }
        Integer max = bound(to, name);
        if (max == null) {
            return null;
        }
        // Only "bis" given opens the range down to 0, only "von" given opens it up to OPEN_END:
        // empty/90 gives {0, 90}, 90/empty gives {90, 999999}, both empty stay {-1, -1}. A "von"
        // above "bis" is passed on unchanged.
        if (min < 0 && max >= 0) {
            min = 0;
        } else if (min >= 0 && max < 0) {
            max = OPEN_END;
        }
        return new int[]{min, max};
    }

    /** Applies a yes/no choice to the pair of flags: "1" keeps only the set, "0" only the unset. */
    private static boolean[] yesNo(JComboBox<Choice> box) {
        String value = selected(box);
        // The pair means {allow set, allow unset}: "" gives {true, true}, "1" gives {true, false},
        // "0" gives {false, true}.
        return new boolean[]{!value.equals("0"), !value.equals("1")};
    }

    /**
     * Builds the search from the entries and opens its hits; without hits the dialog stays open
     * and says so.
     */
    private void runSearch() {
        SearchCriteria criteria = new SearchCriteria();
        String text = this.textField.getText().trim();
        criteria.text = text;
        // Without text every movie matches the titles, so only the other entries restrict.
        boolean anyField = false;
        for (JCheckBox box : this.textBoxes) {
            anyField |= box.isSelected();
        }
        // For example text "x" with only the content box ticked searches the content but not the
        // titles.
        criteria.searchTitles = text.isEmpty() || !anyField || this.textBoxes.get(0).isSelected();
        // Without a text the other text flags are left untouched, so they restrict nothing.
        if (!text.isEmpty()) {
            criteria.content = isChecked("inhalt");
            criteria.cast = isChecked("darsteller");
            criteria.director = isChecked("regie");
            criteria.comment = isChecked("comment");
            criteria.label = isChecked("label");
            criteria.number = isChecked("nr");
            criteria.ean = isChecked("ean");
            criteria.searchIds = isChecked("id");
            criteria.lentTo = isChecked("verliehen_an");
        }

        // Each range is read only if the one before was valid, so at most one error message
        // appears and focus stays on the first bad field; the year is checked last although its
        // row is second.
        int[] length = range(this.lengthFrom, this.lengthTo, AppSettings.fieldLabels.get("laenge"));
        int[] count = length == null ? null : range(this.countFrom, this.countTo, AppSettings.fieldLabels.get("anzahl"));
        int[] price = count == null ? null : range(this.priceFrom, this.priceTo, AppSettings.fieldLabels.get("kaufpreis"));
        int[] years = price == null ? null : range(this.yearFrom, this.yearTo, AppSettings.fieldLabels.get("erscheinungsjahr"));
        // On an invalid entry the dialog stays as it is and nothing is searched.
        if (years == null) {
            return;
        }
        criteria.lengthMin = length[0];
        criteria.lengthMax = length[1];
        criteria.countMin = count[0];
        criteria.countMax = count[1];
        criteria.priceMin = price[0];
        criteria.priceMax = price[1];
        // years[0] is at least 0 whenever either year field is filled, because range sets a
        // missing lower end to 0.
        if (years[0] >= 0) {
            // The release year is a text column, so a range becomes the list of its years.
            int first = Math.min(years[0], years[1]);
            int last = Math.max(years[0], years[1]);
            // An open upper end runs to the year after the current one, or to the lower year
            // itself if that is later, so the list stays finite.
            if (last == OPEN_END) {
                last = Math.max(first, java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1);
            }
            // A lower end of 0 from a "bis"-only entry becomes 1800, so "bis 1990" lists 1800 to
            // 1990.
            if (first < 1800) {
                first = 1800;
            }
            List<String> yearList = new ArrayList<>();
            for (int year = first; year <= last; year++) {
                yearList.add(String.valueOf(year));
            }
            // After clamping the list can be empty, for example "bis 1500" gives 1800 to 1500;
            // then years[0], here "0", is used as the only year.
            if (yearList.isEmpty()) {
                yearList.add(String.valueOf(years[0]));
            }
            criteria.releaseYears = yearList.toArray(new String[0]);
        }

        criteria.noteText = selected(this.noteBox);
        criteria.imdbNoteText = selected(this.imdbNoteBox);
        criteria.selfNoteText = selected(this.selfNoteBox);
        criteria.greaterOrEqual = this.greaterOrEqualBox.isSelected();

        boolean[] seen = yesNo(this.seenBox);
        criteria.seen = seen[0];
        criteria.seenUnset = seen[1];
        boolean[] format3d = yesNo(this.format3dBox);
        criteria.format3dSet = format3d[0];
        criteria.format3dUnset = format3d[1];
        boolean[] protection = yesNo(this.protectionBox);
        criteria.ageRating = protection[0];
        criteria.ageRatingUnset = protection[1];

        criteria.genres = selectedList(this.genreBox);
        criteria.locations = selectedList(this.locationBox);
        criteria.filters = selectedList(this.filterBox);
        criteria.productionCountries = selectedList(this.countryBox);
        criteria.languages = selectedList(this.languageBox);
        criteria.mediaType = selected(this.mediaTypeBox);
        criteria.fsk = selected(this.fskBox);

        // Kept in AppState, which also sets the initial tick of this box the next time the dialog
        // is built.
        AppState.crossDatabaseSearch = this.allDatabasesBox != null && this.allDatabasesBox.isSelected();

        // An empty clause is taken as no hits.
        String whereClause = WhereClauseBuilder.buildWhereClause(criteria, true);
        if (whereClause.equals("")) {
            CsvImportDialog.showErrorMessage("Zu Ihrer Suchkombination wurden keine Treffer gefunden.", "Kein Ergebnis");
            // A search started from the toolbar opens the dialog here, so it can be refined.
            if (!this.dialog.isVisible()) {
                this.dialog.setVisible(true);
            }
            return;
        }
        // The dialog is closed before the tab opens; the tab title includes the text only when
        // there is one.
        this.dialog.dispose();
        this.owner.openSearchTab("Suche Filme" + (text.isEmpty() ? "" : " mit \"" + text + "\""), whereClause);
    }

    /**
     * Only keys added in buildDialog work here: for any other key indexOf returns -1 and get
     * throws.
     */
    private boolean isChecked(String key) {
        return this.textBoxes.get(this.textKeys.indexOf(key)).isSelected();
    }
}

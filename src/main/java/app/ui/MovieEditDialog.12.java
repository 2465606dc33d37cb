package app.ui;

import norlavan.cover.AppState;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Date;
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
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public final class MovieEditDialog {

    private final ButtonFactory2 store = new ButtonFactory2();
    private JCheckBox checkBox;
    private JScrollPane scrollPane;
    private JPanel headerPanel;
    private JPanel panel;
    private JPanel alternativeTitlesPanel;

    JLabel dateLabel;
    JSpinner dateSpinner;

    private JLabel dateLabel1;
    private JSpinner dateSpinner1;

    private JLabel dateLabel2;
    private JSpinner dateSpinner2;

    private JLabel dateLabel3;
    private JSpinner spinner;

    private JLabel dateLabel4;
    private JSpinner dateSpinner4;

    private JComboBox<String> cutBox;
    private JComboBox<String> censorBox;
    private JComboBox<String> comboBox;
    private JComboBox<String> colorBox;
    private JComboBox<String> comboSecond;
    private JComboBox<String> comboThird;
    private JComboBox<String> countBox;

    JComboBox<String> textCountBox;
    JComboBox<String> audioCountBox;
    JComboBox<String> containerBox;
    JComboBox<String> codecBox;
    JComboBox<String> frameRateBox;
    JComboBox<String> aspectBox;
    JComboBox<String> audioCodecBox;
    JComboBox<String> audioBitrateModeBox;
    JComboBox<String> samplingRateBox;
    JComboBox<String> channelModeBox;
    private JComboBox<String> comboBox1;
    private JComboBox<String> comboBox2;
    private JComboBox<String> comboBox3;
    private JComboBox<String> comboBox4;
    IconComboBox controller;
    IconComboBox fskBox;
    IconComboBox regionCodeBox;
    GUIMain mainWindow;
    JTextField ofdbField;
    boolean titleFirst;
    JTextArea titleArea;
    JTextArea ofdbTitleArea;
    private JTextArea textArea1;
    private JTextArea textArea2;
    boolean originalTitleFirst;
    JTextField originalTitleField;
    JTextField altOriginalTitleField;
    JTextField directorField;
    JTextArea genreArea;
    JTextField yearField;
    JTextField countryField;

    JTextField seasonCountField;
    JTextField episodeCountField;
    JTextField extraEpisodesField;
    JTextField episodeLengthField;

    private JTextField noteField;
    private JTextField placeField;
    private JTextField votesField;
    private JTextField numberField;
    private JTextField selfPlaceField;
    private JTextField dvdYearField;
    private JTextField purchasePriceField;
    private JTextArea plotArea;
    private JTextArea castArea;
    private JTextArea commentArea;
    private JComboBox<String> awardsCombo;
    private JComboBox<String> extraCombo2;
    private JTextField imdbNoteField;
    private JTextField imdbVotesField;
    private JTextField imdbRankField;
    JTextField lengthField;

    private JTextField imdbUrlField;
    private JTextField locationField;
    private JTextField selfNoteField;
    private JTextField textField1;
    private JTextField textField2;
    private JTextField textField3;
    private JTextField textField4;
    private JTextField eanField;
    private JTextField labelField;

    JTextField fileSizeField;
    JTextField fileSizeDisplayField;

    JTextField videoBitrateField;
    JTextField audioBitrateField;
    JTextField lengthRaw;

    JTextField lengthField2;
    JTextField videoWidthField;
    JTextField videoHeightField;
    private JComboBox<String> formatBox;
    JTextArea subtitlesArea;
    JTextArea soundtracksArea;
    JList<String> languageList;
    private JTabbedPane tabbedPane;

    private boolean disableParent;
    protected JDialog dialog;

    private HashMap<String, String> values;
    HashMap<String, JComponent> components;
    JTextField symlinkField;
    private boolean confirmEach = true;
    JButton button;

    public final class TooltipListRenderer extends DefaultListCellRenderer {

        List<String> tooltips;

        @Override
        public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // The tooltip is set on the whole list for the row being painted, so it follows the
            // last row drawn, not necessarily the row under the mouse. Rows beyond the tooltip
            // list keep the previous tooltip.
            JComponent component = (JComponent) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (index >= 0 && value != null && tooltips != null && index < tooltips.size()) {
                list.setToolTipText(tooltips.get(index));
            }
            return component;
        }
    }

    final class TabKeyAdapter extends KeyAdapter {

        /**
         * Backslashes become forward slashes first, so a Windows path like "C:\img\a.jpg" also
         * counts as a newly chosen file; a bare file name without "/" is taken as already living
         * in the cover directory and is left alone.
         */
        @Override
        public final void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_TAB) {
                // Any held modifier (Shift, Ctrl, ...) moves focus backward, not only Shift.
                // Consuming the event keeps the text area from inserting a tab character.
                if (e.getModifiersEx() > 0) {
                    ((JTextComponent) e.getSource()).transferFocusBackward();
                } else {
                    ((JTextComponent) e.getSource()).transferFocus();
                }
                e.consume();
            }
        }
    }

    final class WindowCloseAdapter extends WindowAdapter {

        private MovieEditDialog owner;

        WindowCloseAdapter() {
            super();
            this.owner = MovieEditDialog.this;
        }

        @Override
        public final void windowClosing(WindowEvent e) {
            // The main window is re-enabled before dispose so it is never left disabled after the
            // dialog closes.
            if (this.owner.disableParent) {
                this.owner.mainWindow.setEnabled(true);
            }
            this.owner.saveBoundsAndDispose();
        }
    }

    final class PopupMouseAdapter extends MouseAdapter {

        @Override
        public final void mouseClicked(MouseEvent e) {
            // Both the middle and the right button open the context menu.
            if (e.getButton() == MouseEvent.BUTTON2 || e.getButton() == MouseEvent.BUTTON3) {
                ContextMenuHelper popup = new ContextMenuHelper((JTextComponent) e.getComponent());
                popup.buildMenu(true).show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    /**
     * Checks the entered values, asks the user about invalid or empty ones, copies newly chosen
     * cover images into the cover directory and saves the movie.
     */
    private boolean validateAndSave() {
        // confirmEach is reset on every save so an earlier "Ja (für alle)" answer does not carry
        // over. The format checks below stop running as soon as one answer switches it off.
        this.confirmEach = true;

        // Each check returns true when the user chose not to continue; the save then stops with
        // the dialog still open. The last argument appears to pick the tab that is shown: 0 for
        // main fields, 1 for the second tab, 2 for custom fields.
        if (this.confirmEach && this.confirmInvalidValue(this.yearField, "erscheinungsjahr", this.yearField.getText(), AppUtils.validateYear(this.yearField.getText()), 0)) {
            return false;
        }

        // The value passed for display has ",", "." and "'" removed, so grouped input such as
        // "1.234" or "1'234" is shown as "1234". The validator itself gets the raw text.
        if (this.confirmEach && this.confirmInvalidValue(this.lengthField, "laenge", this.lengthField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.lengthField.getText()), 0)) {
            return false;
        }

        // Rating values are checked as decimals with at most 2 digits before and 2 after the
        // separator, e.g. "7.85".
        if (this.confirmEach && this.confirmInvalidValue(this.noteField, "note", this.noteField.getText(), AppUtils.validateDecimal(this.noteField.getText(), 2, 2), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.votesField, "stimmen", this.votesField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.votesField.getText()), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.placeField, "platz", this.placeField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.placeField.getText()), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.imdbNoteField, "imdbnote", this.imdbNoteField.getText(), AppUtils.validateDecimal(this.imdbNoteField.getText(), 2, 2), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.imdbVotesField, "imdbstimmen", this.imdbVotesField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.imdbVotesField.getText()), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.imdbRankField, "imdbplatz", this.imdbRankField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.imdbRankField.getText()), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.selfNoteField, "selfnote", this.selfNoteField.getText(), AppUtils.validateDecimal(this.selfNoteField.getText(), 2, 2), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.selfPlaceField, "selfplatz", this.selfPlaceField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.selfPlaceField.getText()), 1)) {
            return false;
        }

        // The price allows 3 integer digits and 2 decimals, e.g. "129,99". The comma is turned
        // into a dot only in the shown value.
        if (this.confirmEach && this.confirmInvalidValue(this.purchasePriceField, "kaufpreis", this.purchasePriceField.getText().replace(",", "."), AppUtils.validateDecimal(this.purchasePriceField.getText(), 3, 2), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.dvdYearField, "dvderscheinungsjahr", this.dvdYearField.getText(), AppUtils.validateYear(this.dvdYearField.getText()), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.seasonCountField, "staffelanzahl", this.seasonCountField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.seasonCountField.getText()), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.episodeCountField, "episodenanzahl", this.episodeCountField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.episodeCountField.getText()), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.extraEpisodesField, "zusatzfolgen", this.extraEpisodesField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.extraEpisodesField.getText()), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.episodeLengthField, "episodenlaenge", this.episodeLengthField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.episodeLengthField.getText()), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.fileSizeField, "dateigroesse", this.fileSizeField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.fileSizeField.getText()), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.videoWidthField, "videobreite", this.videoWidthField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.videoWidthField.getText()), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.videoHeightField, "videohoehe", this.videoHeightField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.videoHeightField.getText()), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.videoBitrateField, "videobitrate", this.videoBitrateField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.videoBitrateField.getText()), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmInvalidValue(this.audioBitrateField, "audiobitrate", this.audioBitrateField.getText().replace(",", "").replace(".", "").replace("'", ""), AppUtils.validateNumber(this.audioBitrateField.getText()), 1)) {
            return false;
        }

        String[] genreList;
        String genreText;
        String countryText;
        String ofdbUrl;
        String[] ofdbData;
        String imagePath;
        // The genre check runs only when the OFDb field holds an OFDb film link and the "genre"
        // check setting is enabled; the list is still rewritten in normalized form in every case.
        if (this.confirmEach && !this.genreArea.getText().equals("")) {
            boolean hasOfdbLink = this.ofdbField.getText().startsWith("http://www.ofdb.de/view.php?page=film&fid=");
            if (hasOfdbLink) {
                // The unboxing cast throws if the setting map has no "genre" entry.
                hasOfdbLink = (Boolean) AppSettings.getOfdbCheckSettings().get("genre");
            }

            // Stars are stripped, and spaces around commas are removed before splitting, so "Drama
            // , Krimi*" becomes ["Drama", "Krimi"].
            genreList = this.genreArea.getText().replace("*", "").replaceAll(", +", ",").replaceAll(" +,", ",").split(",");
            genreText = "";

            for (int j = 0; j < genreList.length; j++) {
                if (hasOfdbLink && !AppSettings.ofdbGenres.containsKey(genreList[j])) {
                    // Known aliases are replaced by their canonical genre without asking the user.
                    if (AppSettings.genreAliases.containsKey(genreList[j])) {
                        genreList[j] = AppSettings.genreAliases.get(genreList[j]).replace("*", "");
                    } else {
                        this.tabbedPane.setSelectedIndex(0);
                        int joptionResult = CsvImportDialog.showOptions("Das Genre "
                                + "\"" + genreList[j] + "\""
                                + " entspricht keinem g\u00fcltigen OFDb-/IMDb-Genre.\n"
                                + "Soll das Speichern dennoch fortgesetzt werden?", "Kein g\u00fcltiges OFDb-/IMDb-Genre", new Object[]{"Ja", "Nein", "Ja (f\u00fcr alle)"});

                        // 1 = "Nein", -1 = dialog closed
                        if (joptionResult == 1 || joptionResult == -1) {
                            this.genreArea.requestFocus();
                            return false;
                        }

                        // 2 = "Ja (für alle)": skip all further checks
                        if (joptionResult == 2) {
                            this.confirmEach = false;
                        }

                        // After one accepted unknown genre, the rest of this list is no longer
                        // checked, whichever answer was given.
                        hasOfdbLink = false;
                    }
                }

                if (genreText.length() > 0) {
                    genreText = genreText + ", ";
                }

                genreText = genreText + genreList[j];
            }

            // The field is rewritten as a ", "-joined list, so aliases and spacing fixes are kept
            // even when no prompt appears.
            this.genreArea.setText(genreText);
        }

        // The country list follows the same rules as genres, using the "herstellungsland" setting
        // and the country alias table.
        if (this.confirmEach && !this.countryField.getText().equals("")) {
            boolean hasOfdbLink = this.ofdbField.getText().startsWith("http://www.ofdb.de/view.php?page=film&fid=");

            if (hasOfdbLink) {
                hasOfdbLink = (Boolean) AppSettings.getOfdbCheckSettings().get("herstellungsland");
            }

            String[] countryList = this.countryField.getText().replace("*", "").replaceAll(", +", ",").replaceAll(" +,", ",").split(",");
            countryText = "";
            for (int j = 0; j < countryList.length; j++) {
                if (hasOfdbLink && !AppSettings.ofdbCountries.containsKey(countryList[j])) {
                    if (AppSettings.countryAliases.containsKey(countryList[j])) {
                        countryList[j] = AppSettings.countryAliases.get(countryList[j]).replace("*", "");
                    } else {
                        this.tabbedPane.setSelectedIndex(0);
                        int joptionResult = CsvImportDialog.showOptions("Das " + AppSettings.fieldLabels.get("herstellungsland") + " \"" + countryList[j] + "\""
                                + " entspricht keiner g\u00fcltigen deutschen Bezeichnung.\n"
                                + "Soll das Speichern dennoch fortgesetzt werden?",
                                "Keine g\u00fcltige deutsche " + AppSettings.fieldLabels.get("herstellungsland") + "-Bezeichnung",
                                new Object[]{"Ja", "Nein", "Ja (f\u00fcr alle)"});

                        if (joptionResult == 1 || joptionResult == -1) {
                            this.countryField.requestFocus();
                            return false;
                        }

                        if (joptionResult == 2) {
                            this.confirmEach = false;
                        }

                        hasOfdbLink = false;
                    }
                }

                if (countryText.length() > 0) {
                    countryText = countryText + ", ";
                }

                countryText = countryText + countryList[j];
            }

            this.countryField.setText(countryText);
        }

        if (this.confirmEach && !this.ofdbField.getText().equals("")) {
            // The URL is lowercased and trimmed before normalization, so the prefix test is
            // case-insensitive.
            ofdbUrl = AppUtils.normalizeOfdbUrl(this.ofdbField.getText().toLowerCase().trim());

            if (ofdbUrl.startsWith("http://www.ofdb.de/view.php?page=film&fid=")) {
                // splitOfdbUrl returns the clean URL at [0] and a possible EAN at [1]; an empty
                // [0] keeps the normalized URL, and an empty [1] leaves the EAN field untouched.
                ofdbData = AppUtils.splitOfdbUrl(ofdbUrl, this.eanField.getText());

                if (!ofdbData[0].equals("")) {
                    this.ofdbField.setText(ofdbData[0]);
                } else {
                    this.ofdbField.setText(ofdbUrl);
                }

                if (!ofdbData[1].equals("")) {
                    this.eanField.setText(ofdbData[1]);
                }
            } else {
                this.tabbedPane.setSelectedIndex(0);
                int joptionResult = CsvImportDialog.showOptions("Die OFDb-Url \"" + ofdbUrl + "\""
                        + " entspricht keinem g\u00fcltigen OFDb-Link.\n"
                        + "Soll das Speichern dennoch fortgesetzt werden?",
                        "Keine g\u00fcltige OFDb-Url",
                        new Object[]{"Ja", "Nein", "Ja (f\u00fcr alle)"});

                if (joptionResult == 1 || joptionResult == -1) {
                    this.ofdbField.requestFocus();
                    return false;
                }

                if (joptionResult == 2) {
                    this.confirmEach = false;
                }
            }
        }

        // The IMDb field is overwritten with its normalized form before the prefix test, so the
        // user sees the normalized URL even after answering "Nein".
        if (this.confirmEach && !this.imdbUrlField.getText().equals("")) {
            this.imdbUrlField.setText(AppUtils.normalizeImdbUrl(this.imdbUrlField.getText()));

            if (!this.imdbUrlField.getText().startsWith("https://www.imdb.com/title/tt")) {
                this.tabbedPane.setSelectedIndex(0);
                int joptionResult = CsvImportDialog.showOptions("Die IMDb-Url \"" + this.imdbUrlField.getText() + "\""
                        + " entspricht keinem g\u00fcltigen IMDb-Link.\n"
                        + "Soll das Speichern dennoch fortgesetzt werden?",
                        "Keine g\u00fcltige IMDb-Url",
                        new Object[]{"Ja", "Nein", "Ja (f\u00fcr alle)"});

                if (joptionResult == 1 || joptionResult == -1) {
                    this.imdbUrlField.requestFocus();
                    return false;
                }

                if (joptionResult == 2) {
                    this.confirmEach = false;
                }
            }
        }

        // The EAN format check is the last step that depends on the previous answers; empty-field
        // prompts below start over from the checkEmptyFields setting.
        if (this.confirmEach && this.confirmInvalidValue(this.eanField, "ean", this.eanField.getText(), AppUtils.validateEan(this.eanField.getText()), AppSettings.eanFieldsPrimary ? 0 : 1)) {
            return false;
        }

        // Ask about empty fields
        this.confirmEach = AppSettings.checkEmptyFields;

        if (this.confirmEach && this.confirmEmptyRequired(this.numberField, "nr", this.numberField.getText(), AppSettings.collectionFieldsPrimary ? 0 : 1)) {
            return false;
        }

        // The focused component depends on which title field is shown first, but the emptiness
        // test always reads titleArea.
        if (this.confirmEach && this.confirmEmptyRequired(this.titleFirst ? this.titleArea : this.ofdbTitleArea, "titel", this.titleArea.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.originalTitleFirst ? this.originalTitleField : this.altOriginalTitleField, "originaltitel", this.originalTitleField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.directorField, "regie", this.directorField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.genreArea, "genre", this.genreArea.getText(), 0)) {
            return false;
        }

        // getSelectedItem() must not be null for any combo box checked here, or toString() throws
        // before the prompt.
        if (this.confirmEach && this.confirmEmptyRequired(this.fskBox, "fsk", this.fskBox.getSelectedItem().toString(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.yearField, "erscheinungsjahr", this.yearField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.lengthField, "laenge", this.lengthField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.countryField, "herstellungsland", this.countryField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.regionCodeBox, "regionalcode", this.regionCodeBox.getSelectedItem().toString(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.controller, "medientyp", this.controller.getSelectedItem().toString(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.locationField, "ort", this.locationField.getText(), AppSettings.collectionFieldsPrimary ? 0 : 1)) {
            return false;
        }

        // Filter, count and cast components may be absent, so they are null-checked before use.
        if (this.comboSecond != null && this.confirmEach && this.confirmEmptyRequired(this.comboSecond, "filter", this.comboSecond.getSelectedItem().toString(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.colorBox, "farbe", this.colorBox.getSelectedItem().toString(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.comboBox, "edition", this.comboBox.getSelectedItem().toString(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.comboThird, "tvnorm", this.comboThird.getSelectedItem().toString(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.formatBox, "bildformat", this.formatBox.getSelectedItem().toString(), 0)) {
            return false;
        }

        Object[] languageValues = this.languageList.getSelectedValues();

        // The language list counts as empty with no selection, or when only the "keine <Sprache>"
        // entry is selected; any other selection passes a non-empty placeholder.
        if (this.confirmEach && this.confirmEmptyRequired(this.languageList, "sprache", languageValues.length == 0 || languageValues.length == 1 && languageValues[0].equals("keine " + AppSettings.fieldLabels.get("sprache")) ? "" : "Sprache", 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.cutBox, "cut", this.cutBox.getSelectedItem().toString(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.censorBox, "indiziert", this.censorBox.getSelectedItem().toString(), 0)) {
            return false;
        }

        if (this.countBox != null && this.confirmEach && this.confirmEmptyRequired(this.countBox, "anzahl", this.countBox.getSelectedItem().toString(), AppSettings.collectionFieldsPrimary ? 0 : 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.ofdbField, "ofdb", this.ofdbField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.noteField, "note", this.noteField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.votesField, "stimmen", this.votesField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.placeField, "platz", this.placeField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.imdbUrlField, "imdb", this.imdbUrlField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.imdbNoteField, "imdbnote", this.imdbNoteField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.imdbVotesField, "imdbstimmen", this.imdbVotesField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.imdbRankField, "imdbplatz", this.imdbRankField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.selfNoteField, "selfnote", this.selfNoteField.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.selfPlaceField, "selfplatz", this.selfPlaceField.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.plotArea, "inhalt", this.plotArea.getText(), 0)) {
            return false;
        }

        if (this.castArea != null && this.confirmEach && this.confirmEmptyRequired(this.castArea, "darsteller", this.castArea.getText(), 0)) {
            return false;
        }

        // With commentFieldMode below 2 the comment prompt belongs to tab 0, otherwise to tab 2.
        if (this.confirmEach && this.confirmEmptyRequired(this.commentArea, "comment", this.commentArea.getText(), AppSettings.commentFieldMode < 2 ? 0 : 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.soundtracksArea, "soundtracks", this.soundtracksArea.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.subtitlesArea, "untertitel", this.subtitlesArea.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.eanField, "ean", this.eanField.getText(), AppSettings.eanFieldsPrimary ? 0 : 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.labelField, "label", this.labelField.getText(), AppSettings.eanFieldsPrimary ? 0 : 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.dvdYearField, "dvderscheinungsjahr", this.dvdYearField.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.purchasePriceField, "kaufpreis", this.purchasePriceField.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.symlinkField, "symlink", this.symlinkField.getText(), 0)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.seasonCountField, "staffelanzahl", this.seasonCountField.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.episodeCountField, "episodenanzahl", this.episodeCountField.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.extraEpisodesField, "zusatzfolgen", this.extraEpisodesField.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.episodeLengthField, "episodenlaenge", this.episodeLengthField.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequiredLabel("dateidatum", this.dateLabel, this.dateSpinner, 1)) {
            return false;
        }

        // The focused component is the display field, while the emptiness test reads the raw size
        // field; video length is handled the same way.
        if (this.confirmEach && this.confirmEmptyRequired(this.fileSizeDisplayField, "dateigroesse", this.fileSizeField.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.lengthField2, "videolaenge", this.lengthRaw.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.containerBox, "videocontainer", this.containerBox.getSelectedItem().toString(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.videoWidthField, "videobreite", this.videoWidthField.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.videoHeightField, "videohoehe", this.videoHeightField.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.codecBox, "videocodec", this.codecBox.getSelectedItem().toString(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.videoBitrateField, "videobitrate", this.videoBitrateField.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.frameRateBox, "videoframerate", this.frameRateBox.getSelectedItem().toString(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.aspectBox, "videoaspect", this.aspectBox.getSelectedItem().toString(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.textCountBox, "textcount", this.textCountBox.getSelectedItem().toString(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.audioCountBox, "audiocount", this.audioCountBox.getSelectedItem().toString(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.audioCodecBox, "audiocodec", this.audioCodecBox.getSelectedItem().toString(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.audioBitrateField, "audiobitrate", this.audioBitrateField.getText(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.audioBitrateModeBox, "audiobitratenmodus", this.audioBitrateModeBox.getSelectedItem().toString(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.samplingRateBox, "audiosamplingrate", this.samplingRateBox.getSelectedItem().toString(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.channelModeBox, "audiokanalmodus", this.channelModeBox.getSelectedItem().toString(), 1)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.textArea1, "textarea1", this.textArea1.getText(), 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.textArea2, "textarea2", this.textArea2.getText(), 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequiredLabel("datefield1", this.dateLabel1, this.dateSpinner1, 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequiredLabel("datefield2", this.dateLabel2, this.dateSpinner2, 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequiredLabel("datefield3", this.dateLabel3, this.spinner, 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequiredLabel("datefield4", this.dateLabel4, this.dateSpinner4, 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.comboBox1, "combobox1", this.comboBox1.getSelectedItem().toString(), 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.comboBox2, "combobox2", this.comboBox2.getSelectedItem().toString(), 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.comboBox3, "combobox3", this.comboBox3.getSelectedItem().toString(), 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.comboBox4, "combobox4", this.comboBox4.getSelectedItem().toString(), 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.textField1, "textfield1", this.textField1.getText(), 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.textField2, "textfield2", this.textField2.getText(), 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.textField3, "textfield3", this.textField3.getText(), 2)) {
            return false;
        }

        if (this.confirmEach && this.confirmEmptyRequired(this.textField4, "textfield4", this.textField4.getText(), 2)) {
            return false;
        }

        try {
            // A path containing "/" means a newly chosen file: copy it into the cover directory
            File coverFile;
            String coverPath = ((JTextField) this.components.get("cover_front")).getText().replace("\\", "/");
            if (!coverPath.equals("") && coverPath.indexOf("/") >= 0) {
                coverFile = new File(coverPath);
                if (coverFile.exists()) {
                    // The target name is the title with every run of non-word characters turned
                    // into "_", lowercased, plus "_f_", the current epoch milliseconds and the
                    // source extension; "Star Wars: IV" with "/x/a.jpg" gives
                    // "star_wars_iv_f_<millis>.jpg". The timestamp keeps repeated saves of the
                    // same title from colliding.
                    String fileName = ((JTextArea) this.components.get("titel")).getText().replace("\\", "/").replaceAll("\\W+", "_").toLowerCase()
                            + "_f_" + String.valueOf((new Date()).getTime())
                            + coverPath.substring(coverPath.lastIndexOf("."));
                    // Files.copy without options fails if the target already exists, so the
                    // timestamp in the name matters; the copy must succeed before the field is
                    // rewritten and the old cover is deleted.
                    Files.copy(coverFile.toPath(), new File(AppSettings.coverDirectory + fileName).toPath());
                    ((JTextField) this.components.get("cover_front")).setText(fileName);
                    // The old cover is deleted only after the new copy exists, so a failed copy
                    // never leaves the movie without a front cover file. values must hold a
                    // non-null "cover_front" entry here.
                    String oldCover = this.values.get("cover_front");
                    if (!oldCover.equals("")) {
                        File oldCoverFile = new File(AppSettings.coverDirectory + oldCover);
                        if (oldCoverFile.exists()) {
                            oldCoverFile.delete();
                        }
                    }
                }
            }

            File coverFile2;
            String coverPath2 = ((JTextField) this.components.get("cover_back")).getText().replace("\\", "/");
            if (!coverPath2.equals("") && coverPath2.indexOf("/") >= 0) {
                coverFile2 = new File(coverPath2);
                if (coverFile2.exists()) {
                    // Same naming scheme as the front cover, with "_b_" so front and back files
                    // saved in the same millisecond stay distinct.
                    String fileName = ((JTextArea) this.components.get("titel")).getText().replace("\\", "/").replaceAll("\\W+", "_").toLowerCase()
                            + "_b_" + String.valueOf((new Date()).getTime())
                            + coverPath2.substring(coverPath2.lastIndexOf("."));
                    Files.copy(coverFile2.toPath(), new File(AppSettings.coverDirectory + fileName).toPath());
                    ((JTextField) this.components.get("cover_back")).setText(fileName);
                    // As for the front cover, the previous back image is removed only after the
                    // new one was copied.
                    String oldCover2 = this.values.get("cover_back");
                    if (!oldCover2.equals("")) {
                        File oldBackCoverFile = new File(AppSettings.coverDirectory + oldCover2);
                        if (oldBackCoverFile.exists()) {
                            oldBackCoverFile.delete();
                        }
                    }
                }
            }

            // The && binds tighter than ||: the shared image is kept when a non-empty name matches
            // the end of the file path, or when the "<KeinCover>" marker is paired with the
            // no-cover image. Otherwise the typed path is checked below.
            if (!AppState.imageName.equals("") && AppState.imageFile.endsWith(AppState.imageName) || AppState.imageName.equals("<KeinCover>") && AppState.imageFile.equals(AppSettings.noCoverImage)) {
                ((JTextField) this.components.get("bild")).setText(AppState.imageName);
            } else {
                imagePath = ((JTextField) this.components.get("bild")).getText().replace("\\", "/");
                // An empty image path is accepted; only a non-empty path to a missing file stops
                // the save.
                if (!imagePath.equals("") && !new File(imagePath).exists()) {
                    CsvImportDialog.showError("Geben Sie bitten den richtigen Pfad f\u00fcr das Bild ein!", "Bilderstellung fehlgeschlagen");
                    return false;
                }
            }

            // When the lent checkbox is off, the lent-date component is replaced by an empty field
            // so the saver writes an empty value instead of the spinner's date.
            if (!this.checkBox.isSelected()) {
                this.components.put("verliehen_am", new JTextField(""));
            }

            // A present "id" means an existing record is updated; without it a new record is built
            // from the collected component values and inserted into the active table.
            if (this.values.get("id") != null) {
                (new MovieSaver(this.mainWindow)).save(this.values, this.components, this.dialog);

                if (this.disableParent) {
                    this.mainWindow.setEnabled(true);
                    this.mainWindow.requestFocus();
                }

                this.saveBoundsAndDispose();
            } else {
                HashMap<String, String> importedValues = AppUtils.collectValues(this.components, new HashMap<>(), this.dialog);
                (new MovieSaver(this.mainWindow)).saveNew(null, "", importedValues, null, AppSettings.getActiveTable());
                // Unlike the update branch, the main window is re-enabled here regardless of
                // disableParent.
                this.mainWindow.setEnabled(true);
                this.saveBoundsAndDispose();
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();

            CsvImportDialog.showErrorWithTrace("Schreiben der Dateien fehlgeschlagen", this.mainWindow, "Fehler", e.getStackTrace());

            return true;
        }
    }

}

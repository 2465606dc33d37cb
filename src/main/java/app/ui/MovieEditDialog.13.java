package app.ui;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.text.JTextComponent;

import norlavan.db.MovieRepository;
import norlavan.i18n.Messages;
import norlavan.imdb.ImdbWrapper;
import norlavan.state.AppState;

public final class MovieEditDialog {

    private final DatabaseUtil labelFactory = new DatabaseUtil();
    final RatingRenderer ratingRenderer = new RatingRenderer();
    private JCheckBox optionCheckBox;
    private JScrollPane scrollPane;
    private JPanel contentPanel;
    private JPanel headerPanel;
    private JPanel infoPanel;
    private JPanel imdbRatingPanel;
    JLabel fileDateLabel;
    JSpinner fileDateSpinner;
    private JLabel dateLabel;
    private JSpinner dateSpinner;
    private JComboBox<String> typeComboBox;
    private JComboBox<String> sourceComboBox;
    JComboBox<String> subtitleCountComboBox;
    JComboBox<String> audioCountComboBox;
    JComboBox<String> containerComboBox;
    JComboBox<String> videoCodecComboBox;
    JComboBox<String> frameRateComboBox;
    JComboBox<String> aspectComboBox;
    JComboBox<String> audioCodecComboBox;
    JComboBox<String> audioBitrateModeComboBox;
    JComboBox<String> samplingRateComboBox;
    JComboBox<String> channelModeComboBox;
    JComboBox<String> sizeUnitComboBox;
    FskComboBox fskComboBox;
    GUIMain mainWindow;
    JTextField ofdbField;
    JCheckBox format3dCheckBox;
    JTextArea titleArea;
    JTextArea ofdbTitleArea;
    JTextField originalTitleField;
    JTextField ofdbOriginalTitleField;
    JTextField directorField;
    JTextArea genreArea;
    JTextField yearField;
    JTextField countryField;
    JTextField seasonCountField;
    JTextField episodeCountField;
    JTextField frontCoverField;
    JTextField backCoverField;
    private JTextArea plotArea;
    private JTextArea castArea;
    private JTextField imdbRatingField;
    private JTextField imdbVotesField;
    private JTextField imdbRankField;
    JTextField lengthField;
    private JTextField imdbField;
    JTextField fileSizeField;
    JTextField convertedFileSizeField;
    JTextField videoBitrateField;
    JTextField audioBitrateField;
    JTextField videoLengthField;
    JTextField formattedVideoLengthField;
    JTextField videoWidthField;
    JTextField videoHeightField;
    private JTabbedPane tabbedPane;
    private boolean disableParent;
    protected JDialog dialog;
    private HashMap<String, String> values;
    HashMap<String, JComponent> components;
    private JButton deleteButton;
    private AddMovieDialog parentEditor = null;
    JButton coverSelectButton;
    JButton addCoverButton;
    JButton deleteCoverButton;

    /**
     * Fills the file and media fields from the media information of the given file.
     * Values that the combo boxes do not know yet are added and logged.
     */
    private void applyMediaInfo(String path) {
        // The last element of this split is the bare file name, which each media-info log entry
        // below uses to name the file.
        String[] pathParts = path.replace("\\", "/").split("/");
        if (Utils.isMediaInfoAvailable(mainWindow)) {
            HashMap<String, String> info = Utils.readMediaInfo(path);
            Calendar fileDate = Calendar.getInstance();
            // An empty file date means the media info has none. The spinner is then disabled, and
            // an empty text field stands in under "dateidatum" so that readers of the components
            // map get an empty value.
            if (!info.get("dateidatum").isEmpty()) {
                Date date = new Date();
                // The file date arrives as milliseconds since the epoch.
                date.setTime(Long.parseLong(info.get("dateidatum")));
                fileDate.setTime(date);
                fileDateLabel.setText("<html>" + Settings.fieldLabels.get("dateidatum") + ":</html>");
                fileDateLabel.setToolTipText(Settings.fieldLabels.get("dateidatum") + " deaktivieren");
                fileDateSpinner.setEnabled(true);
                components.put("dateidatum", fileDateSpinner);
            } else {
                // The underlined label and the "aktivieren" tooltip mark the file date as switched
                // off. The enabled branch above uses a plain label and "deaktivieren".
                fileDateLabel.setText("<html><u>" + Settings.fieldLabels.get("dateidatum") + ":</u></html>");
                fileDateLabel.setToolTipText(Settings.fieldLabels.get("dateidatum") + " aktivieren");
                fileDateSpinner.setEnabled(false);
                components.put("dateidatum", new JTextField(""));
            }
            // The spinner accepts dates from 100 years before to 100 years after now, and its step
            // field is the year.
            Calendar minDate = Calendar.getInstance();
            minDate.add(Calendar.YEAR, -100);
            Calendar maxDate = Calendar.getInstance();
            maxDate.add(Calendar.YEAR, 100);
            fileDateSpinner.setModel(new SpinnerDateModel(fileDate.getTime(), minDate.getTime(), maxDate.getTime(),
                    Calendar.YEAR));
            fileDateSpinner.setEditor(new JSpinner.DateEditor(fileDateSpinner, "dd.MM.yyyy"));
            fileSizeField.setText(info.get("dateigroesse"));
            // The converted size divides the raw size by the divisor of the selected unit. Where
            // the locale uses a comma as the decimal mark, a whole result loses its ",00" suffix.
            // For example, 2048 / 1024 is formatted as "2,00" and shown as "2", while 1536 / 1024
            // stays "1,50". An empty size leaves the field empty instead of failing to parse.
            convertedFileSizeField.setText(info.get("dateigroesse").isEmpty() ? ""
                    : String.format("%,.2f",
                    Float.valueOf(info.get("dateigroesse"))
                    / Settings.sizeUnitDivisors[sizeUnitComboBox.getSelectedIndex()]).replace(",00", ""));
            videoLengthField.setText(info.get("videolaenge"));
            formattedVideoLengthField.setText(Utils.formatDuration(info.get("videolaenge")));
            // Moving the caret to 0 shows the start of the formatted length when it is wider than
            // the field.
            formattedVideoLengthField.setCaretPosition(0);
            videoWidthField.setText(Utils.formatNumber(info.get("videobreite")));
            videoHeightField.setText(Utils.formatNumber(info.get("videohoehe")));
            videoBitrateField.setText(Utils.formatNumber(info.get("videobitrate")));
            audioBitrateField.setText(Utils.formatNumber(info.get("audiobitrate")));
            String container = info.get("videocontainer");
            // This select-check-add step repeats for every combo box below. If the box did not
            // take the value, it is not one of the known entries. It is then added, selected and
            // written to mediaInfoError.log with the file name and field label, so unknown media
            // values stay visible and can be saved.
            containerComboBox.setSelectedItem(container);
            if (!containerComboBox.getSelectedItem().toString().equals(container)) {
                containerComboBox.addItem(container);
                containerComboBox.setSelectedItem(container);
                Utils.appendLog("mediaInfoError.log", pathParts[pathParts.length - 1],
                        Settings.fieldLabels.get("videocontainer") + ": " + container);
            }
            String frameRate = info.get("videoframerate");
            frameRateComboBox.setSelectedItem(frameRate);
            if (!frameRateComboBox.getSelectedItem().toString().equals(frameRate)) {
                frameRateComboBox.addItem(frameRate);
                frameRateComboBox.setSelectedItem(frameRate);
                Utils.appendLog("mediaInfoError.log", pathParts[pathParts.length - 1],
                        Settings.fieldLabels.get("videoframerate") + ": " + frameRate);
            }
            String videoCodec = info.get("videocodec");
            videoCodecComboBox.setSelectedItem(videoCodec);
            if (!videoCodecComboBox.getSelectedItem().toString().equals(videoCodec)) {
                videoCodecComboBox.addItem(videoCodec);
                videoCodecComboBox.setSelectedItem(videoCodec);
                Utils.appendLog("mediaInfoError.log", pathParts[pathParts.length - 1],
                        Settings.fieldLabels.get("videocodec") + ": " + videoCodec);
            }
            String aspect = info.get("videoaspect");
            aspectComboBox.setSelectedItem(aspect);
            if (!aspectComboBox.getSelectedItem().toString().equals(aspect)) {
                aspectComboBox.addItem(aspect);
                aspectComboBox.setSelectedItem(aspect);
                Utils.appendLog("mediaInfoError.log", pathParts[pathParts.length - 1],
                        Settings.fieldLabels.get("videoaspect") + ": " + aspect);
            }
            String subtitleCount = info.get("textcount");
            subtitleCountComboBox.setSelectedItem(subtitleCount);
            if (!subtitleCountComboBox.getSelectedItem().toString().equals(subtitleCount)) {
                subtitleCountComboBox.addItem(subtitleCount);
                subtitleCountComboBox.setSelectedItem(subtitleCount);
                Utils.appendLog("mediaInfoError.log", pathParts[pathParts.length - 1],
                        Settings.fieldLabels.get("textcount") + ": " + subtitleCount);
            }
            String audioCount = info.get("audiocount");
            audioCountComboBox.setSelectedItem(audioCount);
            if (!audioCountComboBox.getSelectedItem().toString().equals(audioCount)) {
                audioCountComboBox.addItem(audioCount);
                audioCountComboBox.setSelectedItem(audioCount);
                Utils.appendLog("mediaInfoError.log", pathParts[pathParts.length - 1],
                        Settings.fieldLabels.get("audiocount") + ": " + audioCount);
            }
            String audioCodec = info.get("audiocodec");
            audioCodecComboBox.setSelectedItem(audioCodec);
            if (!audioCodecComboBox.getSelectedItem().toString().equals(audioCodec)) {
                audioCodecComboBox.addItem(audioCodec);
                audioCodecComboBox.setSelectedItem(audioCodec);
                Utils.appendLog("mediaInfoError.log", pathParts[pathParts.length - 1],
                        Settings.fieldLabels.get("audiocodec") + ": " + audioCodec);
            }
            String audioBitrateMode = info.get("audiobitratenmodus");
            audioBitrateModeComboBox.setSelectedItem(audioBitrateMode);
            if (!audioBitrateModeComboBox.getSelectedItem().toString().equals(audioBitrateMode)) {
                audioBitrateModeComboBox.addItem(audioBitrateMode);
                audioBitrateModeComboBox.setSelectedItem(audioBitrateMode);
                Utils.appendLog("mediaInfoError.log", pathParts[pathParts.length - 1],
                        Settings.fieldLabels.get("audiobitratenmodus") + ": " + audioBitrateMode);
            }
            String samplingRate = info.get("audiosamplingrate");
            samplingRateComboBox.setSelectedItem(samplingRate);
            if (!samplingRateComboBox.getSelectedItem().toString().equals(samplingRate)) {
                samplingRateComboBox.addItem(samplingRate);
                samplingRateComboBox.setSelectedItem(samplingRate);
                Utils.appendLog("mediaInfoError.log", pathParts[pathParts.length - 1],
                        Settings.fieldLabels.get("audiosamplingrate") + ": " + samplingRate);
            }
            String channelMode = info.get("audiokanalmodus");
            channelModeComboBox.setSelectedItem(channelMode);
            if (!channelModeComboBox.getSelectedItem().toString().equals(channelMode)) {
                channelModeComboBox.addItem(channelMode);
                channelModeComboBox.setSelectedItem(channelMode);
                Utils.appendLog("mediaInfoError.log", pathParts[pathParts.length - 1],
                        Settings.fieldLabels.get("audiokanalmodus") + ": " + channelMode);
            }
            // The 3D box is ticked only when the media info reports exactly "1".
            format3dCheckBox.setSelected(info.get("format3d").equals("1"));
        }
    }

    /** Switches the cover buttons and path fields to the given side ("Front" or "Back"). */
    private void selectCoverSide(String side) {
        // Every cover control follows the side passed here. chooseCoverFile later reads the button
        // text back to decide which path field gets the chosen file, so the text must stay exactly
        // "Front" or "Back".
        Utils.setToolTip(addCoverButton, side + "-Cover hinzuf\u00fcgen");
        Utils.setToolTip(deleteCoverButton, side + "-Cover l\u00f6schen");
        Utils.setToolTip(coverSelectButton, "Auswahl " + side + "-Cover");
        coverSelectButton.setText(side);
        // Only the path field of the selected side is visible. Both fields keep their text.
        frontCoverField.setVisible(side.equals("Front"));
        backCoverField.setVisible(side.equals("Back"));
    }

    /** Lets the user pick a cover image for the selected side and shows it. */
    private void chooseCoverFile() {
        File file = Dialogs.chooseFile(dialog, Settings.getLastCoverDirectory(),
                coverSelectButton.getText() + "-Cover ausw\u00e4hlen");
        if (file != null) {
            // Removing the file name from the absolute path leaves the folder with its trailing
            // separator. That folder is stored as the next starting directory, but only when it
            // changed.
            String directory = file.getAbsolutePath().replace(file.getName(), "");
            if (!directory.equals(Settings.getLastCoverDirectory())) {
                Settings.setLastCoverDirectory(directory);
            }
            if (coverSelectButton.getText().equals("Front")) {
                // Paths are stored with forward slashes. Any side other than "Front" writes to the
                // back cover field.
                frontCoverField.setText(file.getAbsolutePath().replace("\\", "/"));
                frontCoverField.setCaretPosition(0);
            } else {
                backCoverField.setText(file.getAbsolutePath().replace("\\", "/"));
                backCoverField.setCaretPosition(0);
            }
            // The preview is redrawn from both path fields, so the other side's cover is kept.
            updateCoverPreview(frontCoverField.getText(), backCoverField.getText());
        }
    }

    /**
     * Loads the movie data for the IMDB link and fills in the fields.
     * Without an OFDB link the loaded values replace the existing ones.
     */
    private void fetchImdbData() {
        try {
            // The link is normalized before the prefix check, so a link in another accepted form
            // can still pass.
            imdbField.setText(Utils.normalizeImdbUrl(imdbField.getText()));
            if (imdbField.getText().startsWith("https://www.imdb.com/title/tt")) {
                boolean overwrite = false;
                // Without an OFDB film link, the loaded IMDB values replace the existing field
                // values. With one, only empty fields are filled.
                if (!ofdbField.getText().startsWith("http://www.ofdb.de/view.php?page=film&fid=")) {
                    overwrite = true;
                }
                // This map holds the current state of the dialog and is handed to the fetch, which
                // uses it to decide what is still missing.
                HashMap<String, String> map = new HashMap<>();
                map.put("titel", titleArea.getText());
                map.put("titel_ofdb", ofdbTitleArea.getText());
                map.put("originaltitel", originalTitleField.getText());
                map.put("originaltitel_ofdb", ofdbOriginalTitleField.getText());
                map.put("regie", directorField.getText());
                map.put("genre", genreArea.getText());
                map.put("erscheinungsjahr", yearField.getText());
                map.put("herstellungsland", countryField.getText());
                map.put("inhalt", plotArea.getText());
                // If the cast area is absent, the cast comes from the loaded movie values.
                map.put("darsteller", castArea != null ? castArea.getText() : values.get("darsteller"));
                map.put("laenge", lengthField.getText());
                map.put("fsk", fskComboBox.getSelectedItem().toString());
                map.put("ofdb", ofdbField.getText());
                // When the current cover path contains "_imdb_", the cover is looked up among the
                // IMDB covers by the OFDB link. Otherwise the current cover path is used directly.
                // In both cases the cover directory prefix is stripped, and no IMDB cover gives an
                // empty string.
                map.put("bild",
                        AppState.coverPath.contains("_imdb_")
                        ? AppState.imdbCovers.get(ofdbField.getText()) == null ? ""
                        : AppState.imdbCovers.get(ofdbField.getText()).replace(AppState.coverPath, "")
                                .replace(Settings.coverDirectory, "")
                        : AppState.coverPath.replace(Settings.coverDirectory, ""));
                map.put("imdb", imdbField.getText());
                map.put("imdbnote", imdbRatingField.getText());
                map.put("imdbstimmen", imdbVotesField.getText());
                map.put("imdbplatz", imdbRankField.getText());
                map.put("staffelanzahl", seasonCountField.getText());
                map.put("episodenanzahl", episodeCountField.getText());
                HashMap<String, String> map1;
                // A plain fetch is used only when an OFDB link exists and every descriptive field
                // and the cover are already filled. In that case only the IMDB-specific fields
                // further down are updated from the result.
                if (!overwrite && !map.get("bild").equals("") && AppState.imdbCovers.get(ofdbField.getText()) != null
                        && !map.get("titel").equals("") && !map.get("titel_ofdb").equals("")
                        && !map.get("originaltitel").equals("")
                        && !map.get("originaltitel_ofdb").equals("")
                        && !map.get("regie").equals("") && !map.get("genre").equals("")
                        && !map.get("erscheinungsjahr").equals("")
                        && !map.get("herstellungsland").equals("")
                        && !map.get("laenge").equals("") && !map.get("fsk").equals("")
                        && !map.get("inhalt").equals("") && !map.get("darsteller").equals("")) {
                    map1 = ImdbWrapper.fetch(imdbField.getText());
                } else {
                    map1 = ImdbWrapper.fetchMissing(map, Settings.getImdbOptions(), false, false);
                    if (ImdbWrapper.wasSuccessful()) {
                        // Each field is changed only when the loaded value is not empty. A changed
                        // field is coloured with the update colour, and its caret is moved to the
                        // start so the beginning of the text shows.
                        if ((titleArea.getText().equals("") || overwrite) && !map1.get("titel").equals("")) {
                            titleArea.setText(map1.get("titel"));
                            titleArea.setBackground(Settings.updatedFieldColor);
                            titleArea.setCaretPosition(0);
                        }
                        if ((ofdbTitleArea.getText().equals("") || overwrite) && !map1.get("titel_ofdb").equals("")) {
                            ofdbTitleArea.setText(map1.get("titel_ofdb"));
                            ofdbTitleArea.setBackground(Settings.updatedFieldColor);
                            ofdbTitleArea.setCaretPosition(0);
                        }
                        if ((originalTitleField.getText().equals("") || overwrite)
                                && !map1.get("originaltitel").equals("")) {
                            originalTitleField.setText(map1.get("originaltitel"));
                            originalTitleField.setBackground(Settings.updatedFieldColor);
                            originalTitleField.setCaretPosition(0);
                        }
                        if ((ofdbOriginalTitleField.getText().equals("") || overwrite)
                                && !map1.get("originaltitel_ofdb").equals("")) {
                            ofdbOriginalTitleField.setText(map1.get("originaltitel_ofdb"));
                            ofdbOriginalTitleField.setBackground(Settings.updatedFieldColor);
                            ofdbOriginalTitleField.setCaretPosition(0);
                        }
                        if ((directorField.getText().equals("") || overwrite) && !map1.get("regie").equals("")) {
                            directorField.setText(map1.get("regie"));
                            directorField.setBackground(Settings.updatedFieldColor);
                            directorField.setCaretPosition(0);
                        }
                        if ((genreArea.getText().equals("") || overwrite) && !map1.get("genre").equals("")) {
                            genreArea.setText(map1.get("genre"));
                            genreArea.setBackground(Settings.updatedFieldColor);
                            genreArea.setCaretPosition(0);
                        }
                        if ((yearField.getText().equals("") || overwrite)
                                && !map1.get("erscheinungsjahr").equals("")) {
                            yearField.setText(map1.get("erscheinungsjahr"));
                            yearField.setBackground(Settings.updatedFieldColor);
                            yearField.setCaretPosition(0);
                        }
                        if ((countryField.getText().equals("") || overwrite)
                                && !map1.get("herstellungsland").equals("")) {
                            countryField.setText(map1.get("herstellungsland"));
                            countryField.setBackground(Settings.updatedFieldColor);
                            countryField.setCaretPosition(0);
                        }
                        // The plot is filled only when it is empty, even in overwrite mode.
                        if (plotArea.getText().equals("") && !map1.get("inhalt").equals("")) {
                            plotArea.setText(map1.get("inhalt"));
                            plotArea.setBackground(Settings.updatedFieldColor);
                            plotArea.setCaretPosition(0);
                        }
                        if (castArea != null && (castArea.getText().equals("") || overwrite)
                                && !map1.get("darsteller").equals("")) {
                            castArea.setText(map1.get("darsteller"));
                            castArea.setBackground(Settings.updatedFieldColor);
                            castArea.setCaretPosition(0);
                        }
                        if ((lengthField.getText().equals("") || overwrite) && !map1.get("laenge").equals("")) {
                            lengthField.setText(map1.get("laenge"));
                            lengthField.setBackground(Settings.updatedFieldColor);
                            lengthField.setCaretPosition(0);
                        }
                        if ((fskComboBox.getSelectedItem().equals("") || overwrite) && !map1.get("fsk").equals("")) {
                            fskComboBox.setSelectedItem(map1.get("fsk"));
                            fskComboBox.setToolTipText(Settings.fskToolTips.get(map1.get("fsk")));
                            fskComboBox.setBackground(Settings.updatedFieldColor);
                        }
                        // A loaded cover becomes the current IMDB cover and is shown right away. A
                        // null or empty value keeps the current cover.
                        if (map1.get("bild") != null && !map1.get("bild").equals("")) {
                            AppState.imdbCover = map1.get("bild");
                            showCoverImage(Settings.coverDirectory + map1.get("bild"));
                        }
                    }
                }
                // This block runs for both fetch paths and updates the IMDB link, rating, votes,
                // rank, season count and episode count whenever the result has a value for them.
                if (ImdbWrapper.wasSuccessful()) {
                    if (!map1.get("imdb").equals("")) {
                        imdbField.setText(map1.get("imdb"));
                        imdbField.setBackground(Settings.updatedFieldColor);
                        imdbField.setCaretPosition(0);
                    }
                    if (!map1.get("imdbnote").equals("")) {
                        imdbRatingPanel.setToolTipText(Settings.fieldLabels.get("imdbnote") + ": "
                                + (map1.get("imdbnote").equals("") ? "keine" : map1.get("imdbnote")));
                        // The rating panel is cleared and rebuilt from the new rating. revalidate
                        // then lays out the replacement.
                        imdbRatingPanel.removeAll();
                        imdbRatingPanel.add(ratingRenderer.createRatingPanel(map1.get("imdbnote"),
                                Settings.ratingForeground, Settings.ratingBackground, 145, 10, 10));
                        imdbRatingPanel.revalidate();
                        imdbRatingField.setText(map1.get("imdbnote"));
                        imdbRatingField.setBackground(Settings.updatedFieldColor);
                        imdbRatingField.setCaretPosition(0);
                    }
                    if (!map1.get("imdbstimmen").equals("")) {
                        imdbVotesField.setText(map1.get("imdbstimmen"));
                        imdbVotesField.setBackground(Settings.updatedFieldColor);
                        imdbVotesField.setCaretPosition(0);
                    }
                    if (!map1.get("imdbplatz").equals("")) {
                        imdbRankField.setText(map1.get("imdbplatz"));
                        imdbRankField.setBackground(Settings.updatedFieldColor);
                        imdbRankField.setCaretPosition(0);
                    }
                    if (!map1.get("staffelanzahl").equals("")) {
                        seasonCountField.setText(map1.get("staffelanzahl"));
                        seasonCountField.setBackground(Settings.updatedFieldColor);
                        seasonCountField.setCaretPosition(0);
                    }
                    if (!map1.get("episodenanzahl").equals("")) {
                        episodeCountField.setText(map1.get("episodenanzahl"));
                        episodeCountField.setBackground(Settings.updatedFieldColor);
                        episodeCountField.setCaretPosition(0);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure during the fetch is only printed. Fields that were updated before the
            // failure keep their new values.
            e.printStackTrace();
        }
    }

    /** Saves the movie and, on success, reopens the editor for the current movie. */
    private void saveAndReload(boolean silent) {
        // A new editor opens only after a successful save. It loads the current movie fresh from
        // the repository, reopens on the same tab, and keeps the parent editor link when one
        // exists.
        if (new MovieActions(mainWindow).save(silent)) {
            if (parentEditor == null) {
                new MovieEditDialog(mainWindow, MovieRepository.getInstance().loadMovie(null, AppState.currentMovieId),
                        tabbedPane.getSelectedIndex());
                return;
            }
            new MovieEditDialog(mainWindow, MovieRepository.getInstance().loadMovie(null, AppState.currentMovieId),
                    parentEditor, tabbedPane.getSelectedIndex());
        }
    }

    /** Deletes the movie after confirmation and, if requested, opens the next selected movie. */
    private void deleteMovie() {
        // A confirm result of 0 means the user agreed. Any other answer leaves everything
        // unchanged.
        if (Dialogs.confirm(Messages.get("DIALOGS.MOVIE_TO_DELETE"), dialog, "Warnung",
                new ImageIcon((Image) Settings.getImages().get(Settings.iconDirectory + "info.gif"))) == 0) {
            try {
                // A movie without an id has never been saved. In that case nothing is deleted, but
                // the dialog still closes.
                if (values.get("id") != null) {
                    new MovieActions().delete(mainWindow, true);
                }
                // The main window is enabled again before this dialog is disposed.
                mainWindow.setEnabled(true);
                saveBoundsAndDispose();
                // The next movie opens only when the button is in its "delete and next" form. Its
                // id is read from column 0 of the row now selected in the movie table. A missing
                // selection or a non-numeric id ends up in the catch below.
                if (AppState.movieTable != null
                        && deleteButton.getText().equals(Messages.get("EDIT_MOVIE.DELETE_AND_NEXT"))) {
                    int nextId = Integer.parseInt(AppState.movieTable.getValueAt(
                            AppState.movieTable.getSelectedRow(), 0).toString());
                    if (parentEditor == null) {
                        new MovieEditDialog(mainWindow, MovieRepository.getInstance().loadMovie(null, nextId),
                                tabbedPane.getSelectedIndex());
                        return;
                    }
                    new MovieEditDialog(mainWindow, MovieRepository.getInstance().loadMovie(null, nextId),
                            parentEditor, tabbedPane.getSelectedIndex());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * List renderer that shows a tooltip for each entry.
     */
    public final class TooltipListRenderer extends DefaultListCellRenderer {

        List<String> tooltips;

        @Override
        public final Component getListCellRendererComponent(final JList list,
                final Object value, final int index, final boolean isSelected,
                final boolean cellHasFocus) {

            JComponent renderer = (JComponent) super.getListCellRendererComponent(list, value,
                    index, isSelected, cellHasFocus);

            // set tooltip
            if ((index >= 0) && (value != null) && (tooltips != null)
                    && (index < tooltips.size()))
                list.setToolTipText(tooltips.get(index));

            return renderer;
    	}
    }
    
    /**
     * Add tab key support to text fields
     */
    final class TabKeyAdapter extends KeyAdapter {

        @Override
        public final void keyPressed(final KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.VK_TAB) {
                // Tab with any modifier pressed moves focus backward, not only with Shift.
                if (event.getModifiersEx() > 0) 
                    ((JTextComponent)event.getSource()).transferFocusBackward();
                else 
                    ((JTextComponent)event.getSource()).transferFocus();
                // Consuming the event stops the Tab character from being typed into the text
                // component.
                event.consume();
            }
        }
    }

    /**
     * Create popup menu for fields.
     */
    final class PopupMouseAdapter extends MouseAdapter {

        @Override
        public final void mouseClicked(final MouseEvent event) {
            // Both the middle and the right mouse button open the menu. The event source must be a
            // text component.
            if (event.getButton() == MouseEvent.BUTTON2
                    || event.getButton() == MouseEvent.BUTTON3) {

                JPopupMenu popup;

                popup = new ContextMenuHelper((JTextComponent) event.getComponent()).buildMenu(true);

                // Show popup menu
                popup.show(event.getComponent(), event.getX(), event.getY());
            }
        }
    }

    /**
     * Re-enables the main window if needed and closes the dialog.
     */
    final class WindowCloseAdapter extends WindowAdapter {

        private MovieEditDialog owner = MovieEditDialog.this;

        @Override
        public final void windowClosing(final WindowEvent event) {
            // The main window is enabled again only when this dialog disabled it. The size and
            // position are saved on every close.
            if (owner.disableParent)
                owner.mainWindow.setEnabled(true);

            owner.saveBoundsAndDispose();
        }
    }
}

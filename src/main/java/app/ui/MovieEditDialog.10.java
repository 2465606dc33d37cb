package app.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;

import norlavan.i18n.Messages;
import norlavan.state.AppState;
import norlavan.convert.MapConverter;
import norlavan.imdb.ImdbWrapper;

public final class MovieEditDialog {
    private final ButtonFactory2 store = new ButtonFactory2();
    final DatabaseUtil labelFactory = new DatabaseUtil();
    private JCheckBox checkBox;
    private javax.swing.JScrollPane scrollPane;
    private JPanel headerPanel;
    private JPanel contentPanel;
    private JPanel panel;
    private JPanel imdbNotePanel;
    javax.swing.JSpinner dateSpinner;
    private javax.swing.JLabel dateLabel1;
    private javax.swing.JSpinner spinner;
    private javax.swing.JComboBox<String> colorBox;
    javax.swing.JComboBox<String> containerBox;
    javax.swing.JComboBox<String> audioCodecBox;
    javax.swing.JComboBox<String> audioBitrateModeBox;
    private javax.swing.JComboBox<String> extraBox;
    IconComboBox fskBox;
    GUIMain mainWindow;
    javax.swing.JTextField ofdbField;
    javax.swing.JTextArea titleArea;
    javax.swing.JTextArea ofdbTitleArea;
    javax.swing.JTextField originalTitleField;
    javax.swing.JTextField altOriginalTitleField;
    javax.swing.JTextField directorField;
    javax.swing.JTextArea genreArea;
    javax.swing.JTextField yearField;
    javax.swing.JTextField countryField;
    javax.swing.JTextField seasonCountField;
    javax.swing.JTextField episodeCountField;
    javax.swing.JTextField extraEpisodesField;
    javax.swing.JTextField episodeLengthField;
    private javax.swing.JTextField noteField;
    private javax.swing.JTextField placeField;
    private javax.swing.JTextField votesField;
    private javax.swing.JTextArea plotArea;
    private javax.swing.JTextArea castArea;
    private javax.swing.JTextField imdbNoteField;
    private javax.swing.JTextField imdbVotesField;
    private javax.swing.JTextField imdbRankField;
    javax.swing.JTextField lengthField;
    private javax.swing.JTextField imdbUrlField;
    private javax.swing.JTextField eanField;
    private javax.swing.JTextField labelField;
    private javax.swing.JComboBox<String> formatBox;
    javax.swing.JTextArea subtitlesArea;
    private javax.swing.JList<String> altTitleList;
    private javax.swing.DefaultListModel<String> altTitleModel;
    javax.swing.JList<String> languageList;
    private javax.swing.JScrollPane languageScroll;
    private javax.swing.JScrollPane altTitleScroll;
    protected javax.swing.JDialog dialog;
    private HashMap<String, String> values;
    HashMap<String, javax.swing.JComponent> components;

    public final class TooltipListRenderer extends DefaultListCellRenderer {
        List<String> tooltips;

        @Override
        public final Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
            javax.swing.JComponent listCellRendererComponent = (javax.swing.JComponent) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (index >= 0 && value != null && this.tooltips != null && index < this.tooltips.size()) {
                list.setToolTipText(this.tooltips.get(index));
            }
            return listCellRendererComponent;
        }
    }

    final class TabKeyAdapter extends KeyAdapter {
        @Override
        public final void keyPressed(final KeyEvent keyEvent) {
            if (keyEvent.getKeyCode() == 9) {
                if (keyEvent.getModifiersEx() > 0) {
                    ((javax.swing.text.JTextComponent) keyEvent.getSource()).transferFocusBackward();
                } else {
                    ((javax.swing.text.JTextComponent) keyEvent.getSource()).transferFocus();
                }
                keyEvent.consume();
            }
        }
    }

    final class PopupMouseAdapter extends MouseAdapter {
        @Override
        public final void mouseClicked(final MouseEvent mouseEvent) {
            if (mouseEvent.getButton() == 2 || mouseEvent.getButton() == 3) {
                final javax.swing.JPopupMenu jPopupMenu;
                (jPopupMenu = new ContextMenuHelper((javax.swing.text.JTextComponent)mouseEvent.getComponent()).buildMenu(true)).show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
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
        public final void windowClosing(final WindowEvent windowEvent) {
            if (this.owner.disableParent) {
                this.owner.mainWindow.setEnabled(true);
            }
            this.owner.saveBoundsAndDispose();
        }
    }

    // Builds the panel with the OFDb and IMDb link fields, their update buttons, ratings, votes and ranks.
    private JPanel buildLinkPanel() {
        this.ofdbField = new javax.swing.JTextField(this.values.get("ofdb"));
        final javax.swing.JLabel ofdbLabel;
        (ofdbLabel = new javax.swing.JLabel(new ImageIcon((Image)AppSettings.getImages().get("links/ofdbwort.png")))).addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseClicked(final MouseEvent mouseEvent) {
                if (MovieEditDialog.this.ofdbField.getText().toString().toLowerCase().matches("^(www|http).*")) {
                    AppUtils.openBrowser(MovieEditDialog.this.ofdbField.getText());
                }
            }

            @Override
            public final void mouseEntered(final MouseEvent mouseEvent) {
                if (MovieEditDialog.this.ofdbField.getText().toString().toLowerCase().matches("^(www|http).*")) {
                    ofdbLabel.setCursor(new Cursor(12));
                    ofdbLabel.setToolTipText(MovieEditDialog.this.ofdbField.getText());
                    return;
                }
                ofdbLabel.setCursor(null);
                ofdbLabel.setToolTipText(null);
            }
        });
        ofdbLabel.setFont(AppSettings.linkFont);
        ofdbLabel.setForeground(AppSettings.linkColor);
        this.ofdbField.setName("ofdb");
        this.ofdbField.setFont(AppSettings.fieldFont);
        this.ofdbField.setForeground(AppSettings.fieldColor);
        this.ofdbField.setPreferredSize(new Dimension(328, 20));
        this.ofdbField.setCaretPosition(0);
        AppUtils.setTooltip(this.ofdbField, "<html>Link der OFDb-Film-Url<br>benötigt für OFDb-Update</html>");
        if ((boolean)AppSettings.getRequiredFields().get("ofdb") && this.values.get("ofdb").equals("")) {
            this.ofdbField.setBackground(AppSettings.emptyBackground);
        }
        this.components.put("ofdb", this.ofdbField);
        this.ofdbField.addMouseListener(new PopupMouseAdapter());
        this.ofdbField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyReleased(final KeyEvent keyEvent) {
                if ((boolean)AppSettings.getRequiredFields().get("ofdb") && MovieEditDialog.this.ofdbField.getText().equals("")) {
                    MovieEditDialog.this.ofdbField.setBackground(AppSettings.emptyBackground);
                    return;
                }
                MovieEditDialog.this.ofdbField.setBackground(AppSettings.validBackground);
            }
        });
        final javax.swing.JButton ofdbButton;
        (ofdbButton = this.store.createButton(Messages.get("EDIT_MOVIE.UPDATE_OFDB_BUTTON"), 68, 19, null, true)).setSelected(true);
        AppUtils.setTooltip(ofdbButton, "Aktualisierung mit den in der OFDb und IMDb verfügbaren Daten");
        ofdbButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(final ActionEvent actionEvent) {
                ofdbButton.setCursor(new Cursor(3));
                try {
                    String s;
                    if (!(s = AppUtils.normalizeUrl(MovieEditDialog.this.ofdbField.getText().toLowerCase().trim())).startsWith("http://www.ofdb.de/view.php?page=film&fid=")) {
                        MovieSearch movieSearch = null;
                        final String s2 = AppSettings.preferOfdbTitle ? MovieEditDialog.this.ofdbTitleArea.getText().trim() : MovieEditDialog.this.titleArea.getText().trim();
                        if (MovieEditDialog.this.eanField.getText().trim().equals("")) {
                            if (!s2.isEmpty()) {
                                (movieSearch = new MovieSearch(s2, "Titel", s2, MovieEditDialog.this.mainWindow, null, null)).searchAndShow();
                            }
                        }
                        else {
                            (movieSearch = new MovieSearch(MovieEditDialog.this.eanField.getText(), "EAN", MovieEditDialog.this.eanField.getText(), MovieEditDialog.this.mainWindow, null, null)).searchAndShow();
                            if (movieSearch.addMovieMarker.equals("") && !s2.isEmpty()) {
                                (movieSearch = new MovieSearch(s2, "Titel", s2, MovieEditDialog.this.mainWindow, null, null)).searchAndShow();
                            }
                        }
                        if (movieSearch != null && (s = movieSearch.addMovieMarker).equals("")) {
                            s = MovieEditDialog.this.ofdbField.getText();
                        }
                    }
                    if (s.startsWith("http://www.ofdb.de/view.php?page=film&fid=")) {
                        final String[] array;
                        if (!(array = AppUtils.resolveIds(s, MovieEditDialog.this.eanField.getText()))[0].equals("")) {
                            s = array[0];
                        }
                        if (!array[1].equals("")) {
                            MovieEditDialog.this.eanField.setText(array[1]);
                        }
                        final OfdbMovieHandler ofdbMovieHandler;
                        (ofdbMovieHandler = new OfdbMovieHandler(s)).sanitize = false;
                        ofdbMovieHandler.fetchMovie(s, MovieEditDialog.this.eanField.getText(), null);
                        final HashMap<String, String> template = ofdbMovieHandler.getTemplate();
                        HashMap<String, String> convert;
                        if (AppSettings.getSiteSettings().get("ofdb").get("inhalt") == 1) {
                            convert = MapConverter.convert(template);
                        }
                        else {
                            convert = template;
                        }
                        final HashMap<String, String> movie;
                        if (!(movie = (HashMap<String, String>)ImdbWrapper.updateMovie(convert, AppSettings.isKeepExisting(), false, false)).get("titel").equals("")) {
                            MovieEditDialog.this.titleArea.setText(AppUtils.decodeText(movie.get("titel")));
                            MovieEditDialog.this.titleArea.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.titleArea.setCaretPosition(0);
                        }
                        if (!movie.get("titel_ofdb").equals("")) {
                            MovieEditDialog.this.ofdbTitleArea.setText(AppUtils.decodeText(movie.get("titel_ofdb")));
                            MovieEditDialog.this.ofdbTitleArea.setBackground(AppSettings.emptyBackground);
                            MovieEditDialog.this.ofdbTitleArea.setCaretPosition(0);
                        }
                        if (!movie.get("originaltitel").equals("")) {
                            MovieEditDialog.this.originalTitleField.setText(AppUtils.decodeText(movie.get("originaltitel")));
                            MovieEditDialog.this.originalTitleField.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.originalTitleField.setCaretPosition(0);
                        }
                        if (!movie.get("originaltitel_ofdb").equals("")) {
                            MovieEditDialog.this.altOriginalTitleField.setText(AppUtils.decodeText(movie.get("originaltitel_ofdb")));
                            MovieEditDialog.this.altOriginalTitleField.setBackground(AppSettings.emptyBackground);
                            MovieEditDialog.this.altOriginalTitleField.setCaretPosition(0);
                        }
                        if (!movie.get("alternativtitel").equals("")) {
                            final String[] split = AppUtils.decodeText(movie.get("alternativtitel")).split("\\|");
                            for (int i = 0; i < split.length; ++i) {
                                if (!MovieEditDialog.this.altTitleModel.contains(split[i])) {
                                    MovieEditDialog.this.altTitleModel.addElement(split[i]);
                                }
                            }
                            MovieEditDialog.this.altTitleList.setModel(MovieEditDialog.this.altTitleModel);
                            MovieEditDialog.this.altTitleScroll.setViewportView(MovieEditDialog.this.altTitleList);
                        }
                        if (!movie.get("regie").equals("")) {
                            MovieEditDialog.this.directorField.setText(movie.get("regie"));
                            MovieEditDialog.this.directorField.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.directorField.setCaretPosition(0);
                        }
                        if (!movie.get("genre").equals("")) {
                            MovieEditDialog.this.genreArea.setText(movie.get("genre"));
                            MovieEditDialog.this.genreArea.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.genreArea.setCaretPosition(0);
                        }
                        if (!movie.get("erscheinungsjahr").equals("")) {
                            MovieEditDialog.this.yearField.setText(movie.get("erscheinungsjahr"));
                            MovieEditDialog.this.yearField.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.yearField.setCaretPosition(0);
                        }
                        if (!movie.get("herstellungsland").equals("")) {
                            MovieEditDialog.this.countryField.setText(movie.get("herstellungsland"));
                            MovieEditDialog.this.countryField.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.countryField.setCaretPosition(0);
                        }
                        if (!movie.get("note").equals("")) {
                            MovieEditDialog.this.panel.setToolTipText(AppSettings.fieldLabels.get("note") + ": " + (movie.get("note").equals("") ? "keine" : movie.get("note")));
                            MovieEditDialog.this.panel.removeAll();
                            MovieEditDialog.this.panel.add(MovieEditDialog.this.labelFactory.createRatingPanel(movie.get("note"), AppSettings.ofdbRatingColor, AppSettings.ratingBackground, 145, 10, 10));
                            MovieEditDialog.this.panel.revalidate();
                            MovieEditDialog.this.noteField.setText(movie.get("note"));
                            MovieEditDialog.this.noteField.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.noteField.setCaretPosition(0);
                        }
                        if (!movie.get("platz").equals("")) {
                            MovieEditDialog.this.placeField.setText(movie.get("platz"));
                            MovieEditDialog.this.placeField.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.placeField.setCaretPosition(0);
                        }
                        if (!movie.get("stimmen").equals("")) {
                            MovieEditDialog.this.votesField.setText(movie.get("stimmen"));
                            MovieEditDialog.this.votesField.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.votesField.setCaretPosition(0);
                        }
                        if (!movie.get("inhalt").equals("")) {
                            MovieEditDialog.this.plotArea.setText(movie.get("inhalt"));
                            MovieEditDialog.this.plotArea.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.plotArea.setCaretPosition(0);
                        }
                        else {
                            MovieEditDialog.this.plotArea.setText(AppUtils.decodeText(MovieEditDialog.this.plotArea.getText()));
                        }
                        if (MovieEditDialog.this.castArea != null && !movie.get("darsteller").equals("")) {
                            MovieEditDialog.this.castArea.setText(movie.get("darsteller"));
                            MovieEditDialog.this.castArea.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.castArea.setCaretPosition(0);
                        }
                        if (!movie.get("laenge").equals("")) {
                            MovieEditDialog.this.lengthField.setText(movie.get("laenge"));
                            MovieEditDialog.this.lengthField.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.lengthField.setCaretPosition(0);
                        }
                        if (!movie.get("imdbnote").equals("")) {
                            MovieEditDialog.this.imdbNotePanel.setToolTipText(AppSettings.fieldLabels.get("imdbnote") + ": " + (movie.get("imdbnote").equals("") ? "keine" : movie.get("imdbnote")));
                            MovieEditDialog.this.imdbNotePanel.removeAll();
                            MovieEditDialog.this.imdbNotePanel.add(MovieEditDialog.this.labelFactory.createRatingPanel(movie.get("imdbnote"), AppSettings.imdbRatingColor, AppSettings.ratingBackground, 145, 10, 10));
                            MovieEditDialog.this.imdbNotePanel.revalidate();
                            MovieEditDialog.this.imdbNoteField.setText(movie.get("imdbnote"));
                            MovieEditDialog.this.imdbNoteField.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.imdbNoteField.setCaretPosition(0);
                        }
                        if (!movie.get("imdbstimmen").equals("")) {
                            MovieEditDialog.this.imdbVotesField.setText(movie.get("imdbstimmen"));
                            MovieEditDialog.this.imdbVotesField.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.imdbVotesField.setCaretPosition(0);
                        }
                        if (!movie.get("imdbplatz").equals("")) {
                            MovieEditDialog.this.imdbRankField.setText(movie.get("imdbplatz"));
                            MovieEditDialog.this.imdbRankField.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.imdbRankField.setCaretPosition(0);
                        }
                        if (!movie.get("staffelanzahl").equals("")) {
                            MovieEditDialog.this.seasonCountField.setText(movie.get("staffelanzahl"));
                            MovieEditDialog.this.seasonCountField.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.seasonCountField.setCaretPosition(0);
                        }
                        if (!movie.get("episodenanzahl").equals("")) {
                            MovieEditDialog.this.episodeCountField.setText(movie.get("episodenanzahl"));
                            MovieEditDialog.this.episodeCountField.setBackground(AppSettings.validBackground);
                            MovieEditDialog.this.episodeCountField.setCaretPosition(0);
                        }
                        if (!movie.get("fsk").equals("")) {
                            MovieEditDialog.this.fskBox.setSelectedItem(movie.get("fsk"));
                            MovieEditDialog.this.fskBox.setToolTipText(AppSettings.fskTooltips.get(movie.get("fsk")));
                            MovieEditDialog.this.fskBox.setBackground(AppSettings.validBackground);
                        }
                        if (!movie.get("bild").equals("")) {
                            AppState.currentCover = movie.get("bild");
                            MovieEditDialog.this.refreshCover(String.valueOf(AppSettings.coverPath) + movie.get("bild"));
                        }
                        else if (AppState.coverList.isEmpty()) {
                            AppState.currentCover = "<KeinCover>";
                            MovieEditDialog.this.refreshCover(String.valueOf(AppSettings.coverPath) + movie.get("bild"));
                        }
                        if (!movie.get("ean").equals("")) {
                            MovieEditDialog.this.eanField.setText(movie.get("ean"));
                            MovieEditDialog.this.eanField.setCaretPosition(0);
                        }
                        if (!movie.get("label").equals("")) {
                            MovieEditDialog.this.labelField.setText(movie.get("label"));
                            MovieEditDialog.this.labelField.setCaretPosition(0);
                        }
                        if (!movie.get("bildformat").equals("")) {
                            final String val = movie.get("bildformat");
                            MovieEditDialog.this.formatBox.setSelectedItem(val);
                            if (!MovieEditDialog.this.formatBox.getSelectedItem().toString().equals(val)) {
                                MovieEditDialog.this.formatBox.addItem(val);
                                MovieEditDialog.this.formatBox.setSelectedItem(val);
                            }
                        }
                        if (!movie.get("medientyp").equals("")) {
                            MovieEditDialog.this.setComboValue(movie.get("medientyp"));
                        }
                        if (!movie.get("untertitel").equals("")) {
                            MovieEditDialog.this.subtitlesArea.setText(movie.get("untertitel"));
                            MovieEditDialog.this.subtitlesArea.setCaretPosition(0);
                        }
                        if (!movie.get("sprache").equals("")) {
                            final int createLanguageList = MovieEditDialog.this.createLanguageList(movie.get("sprache"));
                            MovieEditDialog.this.languageScroll.setViewportView(MovieEditDialog.this.languageList);
                            MovieEditDialog.this.languageList.ensureIndexIsVisible(createLanguageList);
                        }
                        if (!movie.get("imdb").equals("") && !MovieEditDialog.this.imdbUrlField.getText().equals(movie.get("imdb"))) {
                            int n = 0;
                            if (!MovieEditDialog.this.imdbUrlField.getText().equals("")) {
                                n = CsvImportDialog.showQuestionDialog("Die in der OFDb gespeicherte IMDb-Url, ist NICHT identisch mit\ndem aktuellen IMDb-Link. Soll dieser dennoch ersetzt werden?", MovieEditDialog.this.dialog, "Warnung wegen ungleicher IMDb-Url", new ImageIcon((Image) AppSettings.getImages().get(String.valueOf(AppSettings.iconPath) + "info.gif")));
                            }
                            if (n == 0) {
                                MovieEditDialog.this.imdbUrlField.setText(movie.get("imdb"));
                                MovieEditDialog.this.imdbUrlField.setBackground(AppSettings.validBackground);
                                MovieEditDialog.this.imdbUrlField.setCaretPosition(0);
                            }
                        }
                    }
                    else if (s.startsWith("https://www.imdb.com/title/tt")) {
                        MovieEditDialog.this.imdbUrlField.setText(s);
                        MovieEditDialog.this.updateFromImdb();
                    }
                    if (!MovieEditDialog.this.ofdbField.getText().equals(s) && s.startsWith("http://www.ofdb.de/view.php?page=film&fid=")) {
                        MovieEditDialog.this.ofdbField.setText(s);
                        MovieEditDialog.this.ofdbField.setBackground(AppSettings.validBackground);
                        MovieEditDialog.this.ofdbField.setCaretPosition(0);
                    }
                }
                catch (Exception ex) {
                    final Exception ex2 = ex;
                    ex.printStackTrace();
                }
                ofdbButton.setCursor(new Cursor(12));
            }
        });
        (this.panel = new JPanel(new FlowLayout(0, 0, 0))).add(this.labelFactory.createRatingPanel(this.values.get("note"), AppSettings.ofdbRatingColor, AppSettings.ratingBackground, 145, 10, 10));
        this.panel.setToolTipText(AppSettings.fieldLabels.get("note") + ": " + (this.values.get("note").equals("") ? "keine" : this.values.get("note")));
        final javax.swing.JLabel noteLabel;
        (noteLabel = new javax.swing.JLabel("Note:")).setFont(AppSettings.fieldFont);
        noteLabel.setForeground(AppSettings.fieldColor);
        noteLabel.setPreferredSize(new Dimension(31, 20));
        (this.noteField = new javax.swing.JTextField(this.values.get("note"))).setName("note");
        this.noteField.setFont(AppSettings.ratingFont);
        this.noteField.setForeground(AppSettings.ratingForeground);
        this.noteField.setPreferredSize(new Dimension(67, 20));
        this.noteField.setCaretPosition(0);
        AppUtils.setTooltip(this.noteField, "OFDb-Bewertung (mit maximal zwei Nachkommastellen)");
        if ((boolean)AppSettings.getRequiredFields().get("note") && this.values.get("note").equals("")) {
            this.noteField.setBackground(AppSettings.emptyBackground);
        }
        this.components.put("note", this.noteField);
        this.noteField.addMouseListener(new PopupMouseAdapter());
        this.noteField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyReleased(final KeyEvent keyEvent) {
                MovieEditDialog.this.panel.setToolTipText(AppSettings.fieldLabels.get("note") + ": " + (MovieEditDialog.this.noteField.getText().equals("") ? "keine" : MovieEditDialog.this.noteField.getText()));
                MovieEditDialog.this.panel.removeAll();
                MovieEditDialog.this.panel.add(MovieEditDialog.this.labelFactory.createRatingPanel((MovieEditDialog.this.noteField.getText()), AppSettings.ofdbRatingColor, AppSettings.ratingBackground, 145, 10, 10));
                MovieEditDialog.this.panel.revalidate();
                if ((boolean)AppSettings.getRequiredFields().get("note") && MovieEditDialog.this.noteField.getText().equals("")) {
                    MovieEditDialog.this.noteField.setBackground(AppSettings.emptyBackground);
                    return;
                }
                MovieEditDialog.this.noteField.setBackground(AppSettings.validBackground);
            }
        });
        this.noteField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyTyped(final KeyEvent keyEvent) {
                if (MovieEditDialog.this.noteField.getText().length() >= 4 || String.valueOf(".,0123456789").indexOf(keyEvent.getKeyChar()) == -1) {
                    keyEvent.consume();
                }
            }
        });
        final javax.swing.JLabel votesLabel;
        (votesLabel = new javax.swing.JLabel("Stimmen:", 0)).setFont(AppSettings.fieldFont);
        votesLabel.setForeground(AppSettings.fieldColor);
        votesLabel.setPreferredSize(new Dimension(101, 20));
        (this.votesField = new javax.swing.JTextField(AppUtils.formatCount(this.values.get("stimmen")))).setName("stimmen");
        this.votesField.setFont(AppSettings.fieldFont);
        this.votesField.setForeground(AppSettings.fieldColor);
        this.votesField.setPreferredSize(new Dimension(67, 20));
        this.votesField.setCaretPosition(0);
        AppUtils.setTooltip(this.votesField, "Anzahl der abgegebenen " + (String)AppSettings.fieldLabels.get("stimmen"));
        if ((boolean)AppSettings.getRequiredFields().get("stimmen") && this.values.get("stimmen").equals("")) {
            this.votesField.setBackground(AppSettings.emptyBackground);
        }
        this.components.put("stimmen", this.votesField);
        this.votesField.addMouseListener(new PopupMouseAdapter());
        this.votesField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyReleased(final KeyEvent keyEvent) {
                if ((boolean)AppSettings.getRequiredFields().get("stimmen") && MovieEditDialog.this.votesField.getText().equals("")) {
                    MovieEditDialog.this.votesField.setBackground(AppSettings.emptyBackground);
                    return;
                }
                MovieEditDialog.this.votesField.setBackground(AppSettings.validBackground);
            }
        });
        this.votesField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyTyped(final KeyEvent keyEvent) {
                if (MovieEditDialog.this.votesField.getText().length() >= 9 || String.valueOf("0123456789.," + String.valueOf((char)(39 + '\u0000'))).indexOf(keyEvent.getKeyChar()) == -1) {
                    keyEvent.consume();
                }
            }
        });
        final javax.swing.JLabel placeLabel;
        (placeLabel = new javax.swing.JLabel((String)AppSettings.fieldLabels.get("platz") + ":", 0)).setFont(AppSettings.fieldFont);
        placeLabel.setForeground(AppSettings.fieldColor);
        placeLabel.setPreferredSize(new Dimension(80, 20));
        (this.placeField = new javax.swing.JTextField(AppUtils.formatCount(this.values.get("platz")))).setName("platz");
        this.placeField.setFont(AppSettings.fieldFont);
        this.placeField.setForeground(AppSettings.fieldColor);
        this.placeField.setPreferredSize(new Dimension(67, 20));
        this.placeField.setCaretPosition(0);
        AppUtils.setTooltip(this.placeField, "Platzierung in der OFDb");
        if ((boolean)AppSettings.getRequiredFields().get("platz") && this.values.get("platz").equals("")) {
            this.placeField.setBackground(AppSettings.emptyBackground);
        }
        this.components.put("platz", this.placeField);
        this.placeField.addMouseListener(new PopupMouseAdapter());
        this.placeField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyReleased(final KeyEvent keyEvent) {
                if ((boolean)AppSettings.getRequiredFields().get("platz") && MovieEditDialog.this.placeField.getText().equals("")) {
                    MovieEditDialog.this.placeField.setBackground(AppSettings.emptyBackground);
                    return;
                }
                MovieEditDialog.this.placeField.setBackground(AppSettings.validBackground);
            }
        });
        this.placeField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyTyped(final KeyEvent keyEvent) {
                if (MovieEditDialog.this.placeField.getText().length() >= 9 || String.valueOf("0123456789.," + String.valueOf((char)(39 + '\u0000'))).indexOf(keyEvent.getKeyChar()) == -1) {
                    keyEvent.consume();
                }
            }
        });
        this.imdbUrlField = new javax.swing.JTextField(this.values.get("imdb"));
        final javax.swing.JLabel imdbLabel;
        (imdbLabel = new javax.swing.JLabel(new ImageIcon((Image)AppSettings.getImages().get("links/imdbwort.png")))).addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseClicked(final MouseEvent mouseEvent) {
                if (MovieEditDialog.this.imdbUrlField.getText().toString().toLowerCase().matches("^(www|http).*")) {
                    AppUtils.openBrowser(MovieEditDialog.this.imdbUrlField.getText());
                }
            }

            @Override
            public final void mouseEntered(final MouseEvent mouseEvent) {
                if (MovieEditDialog.this.imdbUrlField.getText().toString().toLowerCase().matches("^(www|http).*")) {
                    imdbLabel.setCursor(new Cursor(12));
                    imdbLabel.setToolTipText(MovieEditDialog.this.imdbUrlField.getText());
                    return;
                }
                imdbLabel.setCursor(null);
                imdbLabel.setToolTipText(null);
            }
        });
        imdbLabel.setFont(AppSettings.linkFont);
        imdbLabel.setForeground(AppSettings.linkColor);
        this.imdbUrlField.setName("imdb");
        this.imdbUrlField.setFont(AppSettings.fieldFont);
        this.imdbUrlField.setForeground(AppSettings.fieldColor);
        this.imdbUrlField.setPreferredSize(new Dimension(328, 20));
        this.imdbUrlField.setCaretPosition(0);
        AppUtils.setTooltip(this.imdbUrlField, "<html>Link der IMDb-Film-Url<br>benötigt für IMDb-Update</html>");
        if ((boolean)AppSettings.getRequiredFields().get("imdb") && this.values.get("imdb").equals("")) {
            this.imdbUrlField.setBackground(AppSettings.emptyBackground);
        }
        this.components.put("imdb", this.imdbUrlField);
        this.imdbUrlField.addMouseListener(new PopupMouseAdapter());
        this.imdbUrlField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyReleased(final KeyEvent keyEvent) {
                if ((boolean)AppSettings.getRequiredFields().get("imdb") && MovieEditDialog.this.imdbUrlField.getText().equals("")) {
                    MovieEditDialog.this.imdbUrlField.setBackground(AppSettings.emptyBackground);
                    return;
                }
                MovieEditDialog.this.imdbUrlField.setBackground(AppSettings.validBackground);
            }
        });
        final javax.swing.JButton imdbButton;
        (imdbButton = this.store.createButton(Messages.get("EDIT_MOVIE.UPDATE_IMDB_BUTTON"), 68, 19, null, true)).setSelected(true);
        AppUtils.setTooltip(imdbButton, "IMDb-Update (nur leere Felder werden berücksichtig)");
        imdbButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(final ActionEvent actionEvent) {
                imdbButton.setCursor(new Cursor(3));
                MovieEditDialog.this.updateFromImdb();
                imdbButton.setCursor(new Cursor(12));
            }
        });
        (this.imdbNotePanel = new JPanel(new FlowLayout(0, 0, 0))).add(this.labelFactory.createRatingPanel(this.values.get("imdbnote"), AppSettings.imdbRatingColor, AppSettings.ratingBackground, 145, 10, 10));
        this.imdbNotePanel.setToolTipText(AppSettings.fieldLabels.get("imdbnote") + ": " + (this.values.get("imdbnote").equals("") ? "keine" : this.values.get("imdbnote")));
        final javax.swing.JLabel imdbNoteLabel;
        (imdbNoteLabel = new javax.swing.JLabel("Note:")).setFont(AppSettings.fieldFont);
        imdbNoteLabel.setForeground(AppSettings.fieldColor);
        imdbNoteLabel.setPreferredSize(new Dimension(31, 20));
        (this.imdbNoteField = new javax.swing.JTextField(this.values.get("imdbnote"))).setName("imdbnote");
        this.imdbNoteField.setFont(AppSettings.ratingFont);
        this.imdbNoteField.setForeground(AppSettings.ratingForeground);
        this.imdbNoteField.setPreferredSize(new Dimension(67, 20));
        this.imdbNoteField.setCaretPosition(0);
        AppUtils.setTooltip(this.imdbNoteField, "IMDb-Bewertung (mit maximal zwei Nachkommastellen)");
        if ((boolean)AppSettings.getRequiredFields().get("imdbnote") && this.values.get("imdbnote").equals("")) {
            this.imdbNoteField.setBackground(AppSettings.emptyBackground);
        }
        this.imdbNoteField.addMouseListener(new PopupMouseAdapter());
        this.components.put("imdbnote", this.imdbNoteField);
        this.imdbNoteField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyReleased(final KeyEvent keyEvent) {
                AppUtils.setTooltip(MovieEditDialog.this.imdbNotePanel, AppSettings.fieldLabels.get("imdbnote") + ": " + (MovieEditDialog.this.imdbNoteField.getText().equals("") ? "keine" : MovieEditDialog.this.imdbNoteField.getText()));
                MovieEditDialog.this.imdbNotePanel.removeAll();
                MovieEditDialog.this.imdbNotePanel.add(MovieEditDialog.this.labelFactory.createRatingPanel((MovieEditDialog.this.imdbNoteField.getText()), AppSettings.imdbRatingColor, AppSettings.ratingBackground, 145, 10, 10));
                MovieEditDialog.this.imdbNotePanel.revalidate();
                if ((boolean)AppSettings.getRequiredFields().get("imdbnote") && MovieEditDialog.this.imdbNoteField.getText().equals("")) {
                    MovieEditDialog.this.imdbNoteField.setBackground(AppSettings.emptyBackground);
                    return;
                }
                MovieEditDialog.this.imdbNoteField.setBackground(AppSettings.validBackground);
            }
        });
        this.imdbNoteField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyTyped(final KeyEvent keyEvent) {
                if (MovieEditDialog.this.imdbNoteField.getText().length() >= 4 || String.valueOf(".,0123456789").indexOf(keyEvent.getKeyChar()) == -1) {
                    keyEvent.consume();
                }
            }
        });
        final javax.swing.JLabel imdbVotesLabel;
        (imdbVotesLabel = new javax.swing.JLabel("Stimmen:", 0)).setFont(AppSettings.fieldFont);
        imdbVotesLabel.setForeground(AppSettings.fieldColor);
        imdbVotesLabel.setPreferredSize(new Dimension(101, 20));
        (this.imdbVotesField = new javax.swing.JTextField(AppUtils.formatCount(this.values.get("imdbstimmen")))).setName("imdbstimmen");
        this.imdbVotesField.setFont(AppSettings.fieldFont);
        this.imdbVotesField.setForeground(AppSettings.fieldColor);
        this.imdbVotesField.setPreferredSize(new Dimension(67, 20));
        this.imdbVotesField.setCaretPosition(0);
        AppUtils.setTooltip(this.imdbVotesField, "Anzahl der abgegebenen " + (String)AppSettings.fieldLabels.get("imdbstimmen"));
        if ((boolean)AppSettings.getRequiredFields().get("imdbstimmen") && this.values.get("imdbstimmen").equals("")) {
            this.imdbVotesField.setBackground(AppSettings.emptyBackground);
        }
        this.imdbVotesField.addMouseListener(new PopupMouseAdapter());
        this.components.put("imdbstimmen", this.imdbVotesField);
        this.imdbVotesField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyReleased(final KeyEvent keyEvent) {
                if ((boolean)AppSettings.getRequiredFields().get("imdbstimmen") && MovieEditDialog.this.imdbVotesField.getText().equals("")) {
                    MovieEditDialog.this.imdbVotesField.setBackground(AppSettings.emptyBackground);
                    return;
                }
                MovieEditDialog.this.imdbVotesField.setBackground(AppSettings.validBackground);
            }
        });
        this.imdbVotesField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyTyped(final KeyEvent keyEvent) {
                if (MovieEditDialog.this.imdbVotesField.getText().length() >= 9 || String.valueOf("0123456789.," + String.valueOf((char)(39 + '\u0000'))).indexOf(keyEvent.getKeyChar()) == -1) {
                    keyEvent.consume();
                }
            }
        });
        final javax.swing.JLabel imdbPlaceLabel;
        (imdbPlaceLabel = new javax.swing.JLabel((String)AppSettings.fieldLabels.get("imdbplatz") + ":", 0)).setFont(AppSettings.fieldFont);
        imdbPlaceLabel.setForeground(AppSettings.fieldColor);
        imdbPlaceLabel.setPreferredSize(new Dimension(80, 20));
        (this.imdbRankField = new javax.swing.JTextField(AppUtils.formatCount(this.values.get("imdbplatz")))).setName("imdbplatz");
        this.imdbRankField.setFont(AppSettings.fieldFont);
        this.imdbRankField.setForeground(AppSettings.fieldColor);
        this.imdbRankField.setPreferredSize(new Dimension(67, 20));
        this.imdbRankField.setCaretPosition(0);
        AppUtils.setTooltip(this.imdbRankField, "Platz in der Top 250 der IMDb");
        if ((boolean)AppSettings.getRequiredFields().get("imdbplatz") && this.values.get("imdbplatz").equals("")) {
            this.imdbRankField.setBackground(AppSettings.emptyBackground);
        }
        this.imdbRankField.addMouseListener(new PopupMouseAdapter());
        this.components.put("imdbplatz", this.imdbRankField);
        this.imdbRankField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyReleased(final KeyEvent keyEvent) {
                if ((boolean)AppSettings.getRequiredFields().get("imdbplatz") && MovieEditDialog.this.imdbRankField.getText().equals("")) {
                    MovieEditDialog.this.imdbRankField.setBackground(AppSettings.emptyBackground);
                    return;
                }
                MovieEditDialog.this.imdbRankField.setBackground(AppSettings.validBackground);
            }
        });
        this.imdbRankField.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyTyped(final KeyEvent keyEvent) {
                if (MovieEditDialog.this.imdbRankField.getText().length() >= 9 || String.valueOf("0123456789.," + String.valueOf((char)(39 + '\u0000'))).indexOf(keyEvent.getKeyChar()) == -1) {
                    keyEvent.consume();
                }
            }
        });
        final JPanel topPanel;
        (topPanel = new JPanel(new FlowLayout(0, 5, 2))).setPreferredSize(new Dimension(440, 145));
        topPanel.setBorder(BorderFactory.createEmptyBorder(0, -3, 0, 0));
        topPanel.add(ofdbLabel);
        topPanel.add(this.ofdbField);
        topPanel.add(ofdbButton);
        final javax.swing.JLabel ofdbSpacerLabel;
        (ofdbSpacerLabel = new javax.swing.JLabel("")).setPreferredSize(new Dimension(440, 2));
        topPanel.add(ofdbSpacerLabel);
        topPanel.add(this.panel);
        final javax.swing.JLabel panelSpacerLabel;
        (panelSpacerLabel = new javax.swing.JLabel("")).setPreferredSize(new Dimension(440, 2));
        topPanel.add(panelSpacerLabel);
        topPanel.add(noteLabel);
        topPanel.add(this.noteField);
        topPanel.add(votesLabel);
        topPanel.add(this.votesField);
        topPanel.add(placeLabel);
        topPanel.add(this.placeField);
        final javax.swing.JLabel votesSpacerLabel;
        (votesSpacerLabel = new javax.swing.JLabel("")).setPreferredSize(new Dimension(440, 5));
        topPanel.add(votesSpacerLabel);
        topPanel.add(imdbLabel);
        topPanel.add(this.imdbUrlField);
        topPanel.add(imdbButton);
        final javax.swing.JLabel imdbSpacerLabel;
        (imdbSpacerLabel = new javax.swing.JLabel("")).setPreferredSize(new Dimension(440, 2));
        topPanel.add(imdbSpacerLabel);
        topPanel.add(this.imdbNotePanel);
        final javax.swing.JLabel imdbNoteSpacerLabel;
        (imdbNoteSpacerLabel = new javax.swing.JLabel("")).setPreferredSize(new Dimension(440, 2));
        topPanel.add(imdbNoteSpacerLabel);
        topPanel.add(imdbNoteLabel);
        topPanel.add(this.imdbNoteField);
        topPanel.add(imdbVotesLabel);
        topPanel.add(this.imdbVotesField);
        topPanel.add(imdbPlaceLabel);
        topPanel.add(this.imdbRankField);
        return topPanel;
    }

}

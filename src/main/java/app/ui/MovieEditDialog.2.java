package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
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
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

public final class MovieEditDialog {
    private final ButtonFactory2 store; // factory for UI button components
    private JCheckBox checkBox;
    private JScrollPane scrollPane;
    private JPanel headerPanel;
    private JPanel contentPanel;
    private JPanel panel;
    private JPanel imdbNotePanel;
    private JPanel alternativeTitlesPanel;
    private JLabel dateLabel1;
    private JComboBox<String> cutBox;
    private JComboBox<String> censorBox;
    private JComboBox<String> comboBox;
    private JComboBox<String> colorBox;
    private JComboBox<String> comboSecond;
    private JComboBox<String> comboThird;
    JComboBox<String> frameRateBox;
    JComboBox<String> audioCodecBox;
    private JComboBox<String> awardTypeCombo;
    private JComboBox<String> comboBox3;
    IconComboBox controller;
    IconComboBox fskBox;
    IconComboBox regionCodeBox;
    GUIMain mainWindow;
    JTextField ofdbField;
    JCheckBox format3dBox;
    private JCheckBox seenCheckBox;
    private JCheckBox protectedCheckBox;
    boolean titleFirst;
    JTextArea titleArea;
    JTextArea ofdbTitleArea;
    boolean originalTitleFirst;
    JTextField originalTitleField;
    JTextField altOriginalTitleField;
    JTextField directorField;
    JTextArea genreArea;
    JTextField yearField;
    JTextField countryField;
    JTextField episodeLengthField;
    private JTextField noteField;
    private JTextField placeField;
    JTextField descriptionField; // front-cover value handed to the cover panel
    JTextField backCoverField; // back-cover value handed to the cover panel
    private JTextArea castArea;
    private JTextArea commentArea2;
    private JComboBox<String> awardsCombo;
    private JComboBox<String> extraCombo2;
    private JTextField imdbNoteField;
    JTextField lengthField;
    private JTextField textField1;
    private JTextField textField3;
    private JTextField textField4;
    private JComboBox<String> formatBox;
    JList<String> languageList;
    private JScrollPane languageScroll;
    private JTabbedPane tabbedPane;
    protected JDialog dialog;
    private HashMap<String, String> values;
    JTextField coverPathField;
    HashMap<String, JComponent> components;
    JTextField symlinkField;
    JTextField imageField;
    private JList<String> awardList;
    private boolean edited;
    private boolean compactLayout;

    {
        store = new ButtonFactory2();
        edited = false;
        compactLayout = false;
    }

    public final class TooltipListRenderer extends DefaultListCellRenderer
    {
        List<String> tooltips;

        @Override
        public final Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
            final JComponent comp = (JComponent)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // Bounds and null checks keep a short or missing tooltip list from throwing. Rows
            // without an entry leave the list's previous tooltip in place.
            if (index >= 0 && value != null && this.tooltips != null && index < this.tooltips.size()) {
                // The tooltip is set on the whole list rather than the cell, so it follows
                // whichever row was rendered last.
                list.setToolTipText(this.tooltips.get(index));
            }
            return comp;
        }
    }

    final class TabKeyAdapter extends KeyAdapter
    {
        @Override
        public final void keyPressed(final KeyEvent event) {
            // Key code 9 is Tab. Any extended modifier, not only Shift, moves focus backward.
            if (event.getKeyCode() == 9) {
                if (event.getModifiersEx() > 0) {
                    ((JTextComponent)event.getSource()).transferFocusBackward();
                }
                else {
                    ((JTextComponent)event.getSource()).transferFocus();
                }
                // Consuming the event stops text areas from inserting a tab character, so Tab
                // always moves focus instead.
                event.consume();
            }
        }
    }

    final class PopupMouseAdapter extends MouseAdapter
    {
        @Override
        public final void mouseClicked(final MouseEvent event) {
            // Buttons 2 and 3 are the middle and right mouse buttons. Both open the same context
            // menu for the text component that was clicked.
            if (event.getButton() == 2 || event.getButton() == 3) {
                // The menu is built fresh on every click. The cast assumes this adapter is only
                // attached to text components.
                final JPopupMenu popupMenu = new ContextMenuHelper((JTextComponent)event.getComponent()).buildMenu(true);
                popupMenu.show(event.getComponent(), event.getX(), event.getY());
            }
        }
    }

    final class WindowCloseAdapter extends WindowAdapter
    {
        private MovieEditDialog owner;

        WindowCloseAdapter() {
            super();
            // Captures the enclosing dialog so windowClosing can re-enable the main window and
            // then save bounds and dispose.
            this.owner = MovieEditDialog.this;
        }

        @Override
        public final void windowClosing(final WindowEvent event) {
            if (this.owner.disableParent) {
                this.owner.mainWindow.setEnabled(true);
            }
            // Runs after the main window is re-enabled, so the parent is usable again by the time
            // this dialog goes away.
            this.owner.saveBoundsAndDispose();
        }
    }

    /**
     * Builds all four tabs. Each input is registered in components under its storage key, and the
     * required-field highlight is taken from the values at open time.
     */
    private JTabbedPane buildTabs() {
        this.tabbedPane = new JTabbedPane();
        final JTabbedPane overviewTab = this.tabbedPane;
        final MovieEditDialog movieEditDialog = this;
        Covers.AppState.lastCoverDir = String.valueOf(AppSettings.coverDir) + movieEditDialog.values.get("bild").toString();
        final JPanel coverPanel = AppUtils.buildCoverPanel(movieEditDialog.headerPanel, movieEditDialog.values.get("titel"), movieEditDialog.values.get("ofdb"), String.valueOf(AppSettings.coverDir) + movieEditDialog.values.get("bild"), movieEditDialog.values.get("cover_front"), movieEditDialog.values.get("cover_back"), movieEditDialog.values.get("cut"), movieEditDialog.values.get("indiziert"), movieEditDialog.values.get("gesehen").equals("1"), movieEditDialog.values.get("uschutz").equals("1"), movieEditDialog.values.get("format3d").equals("1"), movieEditDialog.values.get("regionalcode"), 0, AppSettings.displayFlags()[2] == 1);
        // The cover column is fixed at 124 by 408, which matches the 408-pixel height of the
        // property fieldset.
        movieEditDialog.headerPanel = new JPanel(new FlowLayout(0, 0, 0));
        movieEditDialog.headerPanel.setPreferredSize(new Dimension(124, 408));
        movieEditDialog.headerPanel.add(coverPanel);
        final JPanel movieDetailsPanel = new JPanel(new GridBagLayout());
        movieDetailsPanel.add(movieEditDialog.headerPanel);
        // The label is underlined when the title differs from its "titel_ofdb" variant, which
        // marks that the two spellings disagree.
        String titleLabelText = movieEditDialog.values.get("titel").equals(movieEditDialog.values.get("titel_ofdb")) ? (String.valueOf(AppSettings.fieldLabels.get("titel")) + ":") : ("<u>" + AppSettings.fieldLabels.get("titel") + ":</u>");
        final JLabel titleLabel = new JLabel("<html>" + titleLabelText + "</html>");
        final MovieEditDialog movieEditDialog2 = movieEditDialog;
        movieEditDialog2.titleArea = new JTextArea(movieEditDialog2.values.get("titel"));
        movieEditDialog2.titleArea.setName("titel");
        movieEditDialog2.titleArea.setFont(AppSettings.labelFont);
        movieEditDialog2.titleArea.setForeground(AppSettings.labelColor);
        // Required fields that are empty get the empty-field colour. The check calls equals on the
        // value, so the map must contain a non-null "titel".
        if (AppSettings.requiredFields().get("titel") && movieEditDialog2.values.get("titel").equals("")) {
            movieEditDialog2.titleArea.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.titleArea.setRows(2);
        movieEditDialog2.titleArea.setLineWrap(true);
        movieEditDialog2.titleArea.setWrapStyleWord(true);
        movieEditDialog2.titleArea.setCaretPosition(0);
        AppUtils.setTooltip(movieEditDialog2.titleArea, String.valueOf(AppSettings.fieldLabels.get("titel")) + " des Films");
        movieEditDialog2.components.put("titel", movieEditDialog2.titleArea);
        movieEditDialog2.titleArea.addMouseListener(movieEditDialog2.new PopupMouseAdapter());
        movieEditDialog2.titleArea.addKeyListener(new TitleFieldHighlighter(movieEditDialog2));
        movieEditDialog2.titleArea.addFocusListener(new TitleLabelFocusListener(movieEditDialog2, titleLabel));
        movieEditDialog2.ofdbTitleArea = new JTextArea(movieEditDialog2.values.get("titel_ofdb"));
        movieEditDialog2.ofdbTitleArea.setName("titel_ofdb");
        movieEditDialog2.ofdbTitleArea.setFont(AppSettings.labelFont);
        movieEditDialog2.ofdbTitleArea.setForeground(AppSettings.labelColor);
        movieEditDialog2.ofdbTitleArea.setBackground(AppSettings.emptyFieldColor);
        if (AppSettings.requiredFields().get("titel") && movieEditDialog2.values.get("titel_ofdb").equals("")) {
            movieEditDialog2.ofdbTitleArea.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.ofdbTitleArea.setRows(2);
        movieEditDialog2.ofdbTitleArea.setLineWrap(true);
        movieEditDialog2.ofdbTitleArea.setWrapStyleWord(true);
        movieEditDialog2.ofdbTitleArea.setCaretPosition(0);
        AppUtils.setTooltip(movieEditDialog2.ofdbTitleArea, String.valueOf(AppSettings.fieldLabels.get("titel_ofdb")) + " des Films");
        movieEditDialog2.components.put("titel_ofdb", movieEditDialog2.ofdbTitleArea);
        movieEditDialog2.ofdbTitleArea.addMouseListener(movieEditDialog2.new PopupMouseAdapter());
        movieEditDialog2.ofdbTitleArea.addKeyListener(new TitleSecondFieldKeyListener(movieEditDialog2));
        movieEditDialog2.ofdbTitleArea.addFocusListener(new TitleLabelFocusListener2(movieEditDialog2, titleLabel));
        final JScrollPane titleScroll;
        (titleScroll = new JScrollPane()).setPreferredSize(new Dimension(226, 34));
        // Policy 31 is HORIZONTAL_SCROLLBAR_NEVER. Together with line wrapping, this keeps text
        // inside the 226-pixel width.
        titleScroll.setHorizontalScrollBarPolicy(31);
        // Only one of the two title areas is shown in the scroll pane at a time. The view is
        // chosen again below from articleFirstTitle.
        titleScroll.setViewportView(movieEditDialog2.titleArea);
        titleLabel.setFont(AppSettings.labelFont);
        titleLabel.setForeground(AppSettings.labelColor);
        titleLabel.setPreferredSize(new Dimension(90, 20));
        titleLabel.addMouseListener(new TitleSortToggleListener(movieEditDialog2, titleScroll, titleLabel));
        final JPanel originalTitlePanel;
        (originalTitlePanel = new JPanel(new FlowLayout(0, 0, 0))).setPreferredSize(new Dimension(226, 20));
        String originalTitleLabelText = movieEditDialog2.values.get("originaltitel").equals(movieEditDialog2.values.get("originaltitel_ofdb")) ? (String.valueOf(AppSettings.fieldLabels.get("originaltitel")) + ":") : ("<u>" + AppSettings.fieldLabels.get("originaltitel") + ":</u>");
        final JLabel originalTitleLabel = new JLabel("<html>" + originalTitleLabelText + "</html>");
        originalTitleLabel.setFont(AppSettings.labelFont);
        originalTitleLabel.setForeground(AppSettings.labelColor);
        originalTitleLabel.setPreferredSize(new Dimension(90, 20));
        originalTitleLabel.addMouseListener(new OriginalTitleSortToggleListener(movieEditDialog2, originalTitlePanel, originalTitleLabel));
        (originalTitleField = new JTextField(movieEditDialog2.values.get("originaltitel"))).setName("originaltitel");
        originalTitleField.setFont(AppSettings.fieldFont);
        originalTitleField.setForeground(AppSettings.fieldColor);
        originalTitleField.setPreferredSize(new Dimension(226, 20));
        originalTitleField.setCaretPosition(0);
        AppUtils.setTooltip(originalTitleField, String.valueOf(AppSettings.fieldLabels.get("originaltitel")) + " des Films");
        if (AppSettings.requiredFields().get("originaltitel") && movieEditDialog2.values.get("originaltitel").equals("")) {
            originalTitleField.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.components.put("originaltitel", originalTitleField);
        originalTitleField.addMouseListener(movieEditDialog2.new PopupMouseAdapter());
        originalTitleField.addKeyListener(new OriginalTitleFieldHighlighter(movieEditDialog2));
        originalTitleField.addFocusListener(new OriginalTitleLabelFocusListener(movieEditDialog2, originalTitleLabel));
        (altOriginalTitleField = new JTextField(movieEditDialog2.values.get("originaltitel_ofdb"))).setName("originaltitel_ofdb");
        altOriginalTitleField.setFont(AppSettings.fieldFont);
        altOriginalTitleField.setForeground(AppSettings.fieldColor);
        altOriginalTitleField.setPreferredSize(new Dimension(226, 20));
        altOriginalTitleField.setCaretPosition(0);
        AppUtils.setTooltip(altOriginalTitleField, String.valueOf(AppSettings.fieldLabels.get("originaltitel_ofdb")) + " des Films");
        altOriginalTitleField.setBackground(AppSettings.emptyFieldColor);
        if (AppSettings.requiredFields().get("originaltitel") && movieEditDialog2.values.get("originaltitel_ofdb").equals("")) {
            altOriginalTitleField.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.components.put("originaltitel_ofdb", altOriginalTitleField);
        altOriginalTitleField.addMouseListener(movieEditDialog2.new PopupMouseAdapter());
        altOriginalTitleField.addKeyListener(new OriginalTitleSecondFieldKeyListener(movieEditDialog2));
        altOriginalTitleField.addFocusListener(new OriginalTitleLabelFocusListener2(movieEditDialog2, originalTitleLabel));
        final JLabel genreLabel = new JLabel(String.valueOf(AppSettings.fieldLabels.get("genre")) + ":");
        genreLabel.setFont(AppSettings.labelFont);
        genreLabel.setForeground(AppSettings.labelColor);
        genreLabel.setPreferredSize(new Dimension(90, 20));
        movieEditDialog2.genreArea = new JTextArea(movieEditDialog2.values.get("genre"));
        movieEditDialog2.genreArea.setName("genre");
        movieEditDialog2.genreArea.setFont(AppSettings.fieldFont);
        movieEditDialog2.genreArea.setForeground(AppSettings.fieldColor);
        if (AppSettings.requiredFields().get("genre") && movieEditDialog2.values.get("genre").equals("")) {
            movieEditDialog2.genreArea.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.genreArea.setRows(2);
        movieEditDialog2.genreArea.setLineWrap(true);
        movieEditDialog2.genreArea.setWrapStyleWord(true);
        movieEditDialog2.genreArea.setCaretPosition(0);
        AppUtils.setTooltip(movieEditDialog2.genreArea, String.valueOf(AppSettings.fieldLabels.get("genre")) + " (mehrere getrennt durch Komma)");
        movieEditDialog2.components.put("genre", movieEditDialog2.genreArea);
        movieEditDialog2.genreArea.addMouseListener(movieEditDialog2.new PopupMouseAdapter());
        movieEditDialog2.genreArea.addKeyListener(new GenreFieldHighlighter(movieEditDialog2));
        final JScrollPane genreScroll;
        (genreScroll = new JScrollPane()).setPreferredSize(new Dimension(226, 34));
        genreScroll.setHorizontalScrollBarPolicy(31);
        genreScroll.setViewportView(movieEditDialog2.genreArea);
        final JLabel directorLabel = new JLabel(String.valueOf(AppSettings.fieldLabels.get("regie")) + ":");
        directorLabel.setFont(AppSettings.labelFont);
        directorLabel.setForeground(AppSettings.labelColor);
        directorLabel.setPreferredSize(new Dimension(90, 20));
        (movieEditDialog2.directorField = new JTextField(movieEditDialog2.values.get("regie"))).setName("regie");
        movieEditDialog2.directorField.setFont(AppSettings.fieldFont);
        movieEditDialog2.directorField.setForeground(AppSettings.fieldColor);
        movieEditDialog2.directorField.setPreferredSize(new Dimension(226, 20));
        movieEditDialog2.directorField.setCaretPosition(0);
        AppUtils.setTooltip(movieEditDialog2.directorField, "Regisseur(e) (mehrere getrennt durch Komma)");
        if (AppSettings.requiredFields().get("regie") && movieEditDialog2.values.get("regie").equals("")) {
            movieEditDialog2.directorField.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.components.put("regie", movieEditDialog2.directorField);
        movieEditDialog2.directorField.addMouseListener(movieEditDialog2.new PopupMouseAdapter());
        movieEditDialog2.directorField.addKeyListener(new DirectorFieldHighlighter(movieEditDialog2));
        final JLabel countryLabel = new JLabel(String.valueOf(AppSettings.fieldLabels.get("herstellungsland")) + ":");
        countryLabel.setFont(AppSettings.labelFont);
        countryLabel.setForeground(AppSettings.labelColor);
        countryLabel.setPreferredSize(new Dimension(90, 20));
        (movieEditDialog2.countryField = new JTextField(movieEditDialog2.values.get("herstellungsland"))).setName("herstellungsland");
        movieEditDialog2.countryField.setFont(AppSettings.fieldFont);
        movieEditDialog2.countryField.setForeground(AppSettings.fieldColor);
        movieEditDialog2.countryField.setPreferredSize(new Dimension(226, 20));
        movieEditDialog2.countryField.setCaretPosition(0);
        AppUtils.setTooltip(movieEditDialog2.countryField, "Herstellungsland (mehrere getrennt durch Komma)");
        movieEditDialog2.countryField.addMouseListener(movieEditDialog2.new PopupMouseAdapter());
        movieEditDialog2.components.put("herstellungsland", movieEditDialog2.countryField);
        if (AppSettings.requiredFields().get("herstellungsland") && movieEditDialog2.values.get("herstellungsland").equals("")) {
            movieEditDialog2.countryField.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.countryField.addKeyListener(new ProductionCountryFieldHighlighter(movieEditDialog2));
        // The 50%-size non-breaking spaces put a narrow gap around the slash between the runtime
        // and year labels.
        final JLabel runtimeYearLabel = new JLabel("<html>" + AppSettings.fieldLabels.get("laenge") + "<span style=\"font-size:50%;\">&nbsp;</span>/<span style=\"font-size:50%;\">&nbsp;</span>" + AppSettings.fieldLabels.get("erscheinungsjahr") + ":</html>");
        runtimeYearLabel.setFont(AppSettings.labelFont);
        runtimeYearLabel.setForeground(AppSettings.labelColor);
        runtimeYearLabel.setPreferredSize(new Dimension(90, 20));
        (movieEditDialog2.yearField = new JTextField(movieEditDialog2.values.get("erscheinungsjahr"))).setName("erscheinungsjahr");
        movieEditDialog2.yearField.setFont(AppSettings.fieldFont);
        movieEditDialog2.yearField.setForeground(AppSettings.fieldColor);
        movieEditDialog2.yearField.setPreferredSize(new Dimension(156, 20));
        movieEditDialog2.yearField.setCaretPosition(0);
        AppUtils.setTooltip(movieEditDialog2.yearField, "<html>" + AppSettings.fieldLabels.get("dvderscheinungsjahr") + " (4-stellig)<br>1900 &le; YYYY &le; aktuelles Jahr<br>mehrere Jahre mit Komma<br>Zeitspanne mit Bindestrich<br>Fragezeichen m\u00f6glich (20??)</html>");
        if (AppSettings.requiredFields().get("erscheinungsjahr") && movieEditDialog2.values.get("erscheinungsjahr").equals("")) {
            movieEditDialog2.yearField.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.components.put("erscheinungsjahr", movieEditDialog2.yearField);
        movieEditDialog2.yearField.addMouseListener(movieEditDialog2.new PopupMouseAdapter());
        movieEditDialog2.yearField.addKeyListener(new ReleaseYearFieldHighlighter(movieEditDialog2));
        final JLabel runtimeSlashLabel = new JLabel();
        runtimeSlashLabel.setFont(AppSettings.labelFont);
        runtimeSlashLabel.setForeground(AppSettings.labelColor);
        runtimeSlashLabel.setPreferredSize(new Dimension(3, 20));
        (movieEditDialog2.lengthField = new JTextField(AppUtils.formatRuntime(movieEditDialog2.values.get("laenge")))).setName("laenge");
        movieEditDialog2.lengthField.setFont(AppSettings.fieldFont);
        movieEditDialog2.lengthField.setForeground(AppSettings.fieldColor);
        movieEditDialog2.lengthField.setPreferredSize(new Dimension(67, 20));
        movieEditDialog2.lengthField.setCaretPosition(0);
        AppUtils.setTooltip(movieEditDialog2.lengthField, "Laufzeit in Minuten");
        if (AppSettings.requiredFields().get("laenge") && movieEditDialog2.values.get("laenge").equals("")) {
            movieEditDialog2.lengthField.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.components.put("laenge", movieEditDialog2.lengthField);
        movieEditDialog2.lengthField.addMouseListener(movieEditDialog2.new PopupMouseAdapter());
        movieEditDialog2.lengthField.addKeyListener(new RuntimeFieldHighlighter(movieEditDialog2));
        // Two key listeners are attached here: one for the required-field highlight and one
        // runtime-specific listener.
        movieEditDialog2.lengthField.addKeyListener(new RuntimeFieldKeyListener(movieEditDialog2));
        final JLabel censorLabel = new JLabel("Fassung:");
        censorLabel.setFont(AppSettings.labelFont);
        censorLabel.setForeground(AppSettings.labelColor);
        censorLabel.setPreferredSize(new Dimension(90, 20));
        censorBox = movieEditDialog2.createComboBox("indiziert", AppSettings.censorItems, "Fassungsinformation (indiziert / beschlagnahmt)", 155, 20);
        movieEditDialog2.controller = new IconComboBox("typen/", AppSettings.mediaTypeItems, 50, true, false, AppSettings.displayFlags()[2] == 1);
        movieEditDialog2.controller.setName("medientyp");
        movieEditDialog2.controller.setFont(AppSettings.labelFont);
        movieEditDialog2.controller.setForeground(AppSettings.labelColor);
        movieEditDialog2.controller.addMouseListener(new ComboHelpListener(movieEditDialog2.mainWindow, "medientyp"));
        movieEditDialog2.controller.setPreferredSize(new Dimension(90, 57));
        movieEditDialog2.setComboValue(movieEditDialog2.values.get("medientyp"));
        movieEditDialog2.components.put("medientyp", movieEditDialog2.controller);
        // Unlike most fields here, this check also accepts a null "medientyp" and treats it as
        // empty.
        if (AppSettings.requiredFields().get("medientyp") && (movieEditDialog2.values.get("medientyp") == null || movieEditDialog2.values.get("medientyp").equals(""))) {
            movieEditDialog2.controller.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.controller.addItemListener(new MediaTypeComboListener(movieEditDialog2));
        final int selectedLanguage = movieEditDialog2.createLanguageList(movieEditDialog2.values.get("sprache"));
        // Scrollbar policy 20 is vertical-as-needed and 31 is horizontal-never.
        movieEditDialog2.languageScroll = new JScrollPane(movieEditDialog2.languageList, 20, 31);
        movieEditDialog2.languageScroll.setPreferredSize(new Dimension(226, 58));
        // Scrolls the list so the preselected language is visible inside the 58-pixel-high
        // viewport.
        movieEditDialog2.languageList.ensureIndexIsVisible(selectedLanguage);
        // An index of 0 from createLanguageList is treated as "no language chosen" for the
        // required-field highlight.
        if (AppSettings.requiredFields().get("sprache") && selectedLanguage == 0) {
            movieEditDialog2.languageList.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.languageList.addListSelectionListener(new LanguageListSelectionListener(movieEditDialog2));
        final JPanel propertyFieldset = new JPanel(new FlowLayout(0, 0, 5));
        propertyFieldset.setPreferredSize(new Dimension(317, 408));
        propertyFieldset.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
        propertyFieldset.add(titleLabel);
        propertyFieldset.add(titleScroll);
        // When the article comes first, the "titel_ofdb" area is shown and titleFirst is false.
        // Both areas stay registered in components either way, so both values remain reachable.
        if (AppSettings.articleFirstTitle) {
            movieEditDialog2.titleFirst = false;
            titleScroll.setViewportView(movieEditDialog2.ofdbTitleArea);
            titleLabel.setToolTipText("Reihenfolge: Artikel " + AppSettings.fieldLabels.get("titel"));
        }
        else {
            movieEditDialog2.titleFirst = true;
            titleScroll.setViewportView(movieEditDialog2.titleArea);
            titleLabel.setToolTipText("Reihenfolge: " + AppSettings.fieldLabels.get("titel") + ", Artikel");
        }
        propertyFieldset.add(originalTitleLabel);
        // This follows the same pattern as the title. Only one original-title field is added to
        // the panel, and originalTitleFirst records which one.
        if (AppSettings.articleFirstOriginal) {
            movieEditDialog2.originalTitleFirst = false;
            originalTitlePanel.add(movieEditDialog2.altOriginalTitleField);
            originalTitleLabel.setToolTipText("Reihenfolge: Artikel " + AppSettings.fieldLabels.get("originaltitel"));
        }
        else {
            movieEditDialog2.originalTitleFirst = true;
            originalTitlePanel.add(movieEditDialog2.originalTitleField);
            originalTitleLabel.setToolTipText("Reihenfolge: " + AppSettings.fieldLabels.get("originaltitel") + ", Artikel");
        }
        propertyFieldset.add(originalTitlePanel);
        propertyFieldset.add(genreLabel);
        propertyFieldset.add(genreScroll);
        propertyFieldset.add(directorLabel);
        propertyFieldset.add(movieEditDialog2.directorField);
        propertyFieldset.add(countryLabel);
        propertyFieldset.add(movieEditDialog2.countryField);
        propertyFieldset.add(runtimeYearLabel);
        propertyFieldset.add(movieEditDialog2.lengthField);
        propertyFieldset.add(runtimeSlashLabel);
        propertyFieldset.add(movieEditDialog2.yearField);
        movieEditDialog2.fskBox = new IconComboBox(AppSettings.fskIconDir, AppSettings.fskItems, 40, true, false, AppSettings.displayFlags()[2] == 1);
        movieEditDialog2.fskBox.setName("fsk");
        movieEditDialog2.fskBox.setFont(AppSettings.labelFont);
        movieEditDialog2.fskBox.setForeground(AppSettings.labelColor);
        movieEditDialog2.fskBox.addMouseListener(new ComboHelpListener(movieEditDialog2.mainWindow, "fsk"));
        if (AppSettings.requiredFields().get("fsk") && movieEditDialog2.values.get("fsk").equals("")) {
            movieEditDialog2.fskBox.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.fskBox.setPreferredSize(new Dimension(66, 47));
        // A null "fsk" skips both the selection and the tooltip, so the box keeps its default
        // item.
        if (movieEditDialog2.values.get("fsk") != null) {
            movieEditDialog2.fskBox.setSelectedItem(movieEditDialog2.values.get("fsk"));
            movieEditDialog2.fskBox.setToolTipText(AppSettings.fskDescriptions.get(movieEditDialog2.values.get("fsk")));
        }
        movieEditDialog2.components.put("fsk", movieEditDialog2.fskBox);
        movieEditDialog2.fskBox.addItemListener(new FskComboListener(movieEditDialog2));
        colorBox = movieEditDialog2.createComboBox("farbe", AppSettings.colorItems(), "", 155, 20);
        final JPanel editionFieldsetB = new JPanel(new FlowLayout(0, 4, 1));
        editionFieldsetB.setPreferredSize(new Dimension(161, 47));
        final JLabel fskColorLabel = new JLabel();
        final String[] filterItems;
        JLabel fskColorLabel2;
        // With no filter items, or a first entry that is empty, no filter combo is built and
        // comboSecond stays unset. Labels longer than 3 characters break onto a second line so
        // they fit the 90-pixel label width.
        if ((filterItems = AppSettings.filterItems()) == null || filterItems[0].equals("")) {
            fskColorLabel2 = new JLabel("<html>" + AppSettings.fieldLabels.get("fsk") + ((AppSettings.fieldLabels.get("fsk").length() > 3) ? "<br>und Farbe:" : " / Farbe:") + "</html>");
            fskColorLabel.setPreferredSize(new Dimension(155, 12));
            editionFieldsetB.add(fskColorLabel);
            editionFieldsetB.add(colorBox);
        }
        else {
            fskColorLabel2 = new JLabel("<html>" + AppSettings.fieldLabels.get("fsk") + ((AppSettings.fieldLabels.get("fsk").length() > 3) ? ("<br>" + AppSettings.fieldLabels.get("farbe") + " ") : ("<span style=\"font-size:50%;\">&nbsp;</span>/<span style=\"font-size:50%;\">&nbsp;</span>" + AppSettings.fieldLabels.get("farbe") + "<br>")) + "und " + AppSettings.fieldLabels.get("filter") + ":</html>");
            comboSecond = movieEditDialog2.createComboBox("filter", AppSettings.filterItems(), "", 155, 20);
            // The spacer is 4 high here instead of 12 because the filter combo needs the extra
            // room inside the 47-pixel panel.
            fskColorLabel.setPreferredSize(new Dimension(155, 4));
            editionFieldsetB.add(colorBox);
            editionFieldsetB.add(fskColorLabel);
            editionFieldsetB.add(comboSecond);
        }
        fskColorLabel2.setFont(AppSettings.labelFont);
        fskColorLabel2.setForeground(AppSettings.labelColor);
        fskColorLabel2.setPreferredSize(new Dimension(90, 47));
        final JPanel fskPanel = new JPanel(new FlowLayout(0, 0, 0));
        fskPanel.setPreferredSize(new Dimension(317, 47));
        fskPanel.add(fskColorLabel2);
        fskPanel.add(movieEditDialog2.fskBox);
        fskPanel.add(editionFieldsetB);
        propertyFieldset.add(fskPanel);
        propertyFieldset.add(censorLabel);
        movieEditDialog2.cutBox = movieEditDialog2.createComboBox("cut", AppSettings.cutItems, "Fassungsinformation (cut / uncut)", 66, 20);
        final JPanel cutPanel = new JPanel(new FlowLayout(0, 0, 0));
        cutPanel.setPreferredSize(new Dimension(66, 20));
        cutPanel.add(movieEditDialog2.cutBox);
        propertyFieldset.add(cutPanel);
        final JPanel spacerPanel = new JPanel();
        spacerPanel.setPreferredSize(new Dimension(4, 20));
        propertyFieldset.add(spacerPanel);
        propertyFieldset.add(censorBox);
        final JLabel tvNormLabel = new JLabel(String.valueOf(AppSettings.fieldLabels.get("tvnorm")) + ":");
        tvNormLabel.setFont(AppSettings.labelFont);
        tvNormLabel.setForeground(AppSettings.labelColor);
        tvNormLabel.setPreferredSize(new Dimension(90, 20));
        movieEditDialog2.comboThird = movieEditDialog2.createComboBox("tvnorm", AppSettings.tvNormItems(), "", 225, 20);
        final JPanel tvNormArticlePanel = new JPanel(new FlowLayout(0, 0, 0));
        tvNormArticlePanel.setPreferredSize(new Dimension(317, 20));
        tvNormArticlePanel.add(tvNormLabel);
        tvNormArticlePanel.add(movieEditDialog2.comboThird);
        propertyFieldset.add(tvNormArticlePanel);
        movieEditDialog2.format3dBox = new JCheckBox();
        movieEditDialog2.format3dBox.setPreferredSize(new Dimension(19, 16));
        movieEditDialog2.format3dBox.setFocusPainted(false);
        movieEditDialog2.format3dBox.setBackground(AppSettings.panelColor);
        movieEditDialog2.format3dBox.setName("format3d");
        AppUtils.setTooltip(movieEditDialog2.format3dBox, "3D-Film");
        // The null check means a missing "format3d" leaves the box unchecked.
        if (movieEditDialog2.values.get("format3d") != null && movieEditDialog2.values.get("format3d").equals("1")) {
            movieEditDialog2.format3dBox.setSelected(true);
        }
        movieEditDialog2.components.put("format3d", movieEditDialog2.format3dBox);
        movieEditDialog2.format3dBox.addItemListener(new Format3dItemListener(movieEditDialog2));
        // Alignment 0 is SwingConstants.CENTER.
        final JLabel format3dLabel = new JLabel(AppSettings.fieldLabels.get("format3d"), 0);
        format3dLabel.setPreferredSize(new Dimension(67, 16));
        format3dLabel.setFont(AppSettings.fieldFont);
        format3dLabel.setForeground(AppSettings.fieldColor);
        format3dLabel.setBorder(new EmptyBorder(0, 0, 1, 0));
        AppUtils.setTooltip(format3dLabel, "3D-Film");
        format3dLabel.addMouseListener(new Format3dLabelMouseListener(movieEditDialog2));
        final JPanel format3dPanel = new JPanel(new FlowLayout(0, 0, 0));
        format3dPanel.setPreferredSize(new Dimension(90, 20));
        format3dPanel.setBackground(AppSettings.panelColor);
        format3dPanel.setBorder(BorderFactory.createLineBorder(UIManager.getColor("activeCaptionBorder"), 2));
        format3dPanel.add(format3dLabel);
        format3dPanel.add(movieEditDialog2.format3dBox);
        movieEditDialog2.comboBox = movieEditDialog2.createComboBox("edition", AppSettings.editionItems(), "", 225, 20);
        final JPanel format3dEditionPanel = new JPanel(new FlowLayout(0, 0, 0));
        format3dEditionPanel.setPreferredSize(new Dimension(317, 20));
        format3dEditionPanel.add(format3dPanel);
        format3dEditionPanel.add(movieEditDialog2.comboBox);
        propertyFieldset.add(format3dEditionPanel);
        movieEditDialog2.regionCodeBox = new IconComboBox("regionalcodes/", AppSettings.regionItems, 40, true, true, AppSettings.displayFlags()[2] == 1);
        movieEditDialog2.regionCodeBox.setName("regionalcode");
        movieEditDialog2.regionCodeBox.setFont(AppSettings.fieldFont);
        movieEditDialog2.regionCodeBox.setForeground(AppSettings.fieldColor);
        movieEditDialog2.regionCodeBox.addMouseListener(new ComboHelpListener(movieEditDialog2.mainWindow, "regionalcode"));
        movieEditDialog2.regionCodeBox.setPreferredSize(new Dimension(90, 20));
        // The tooltip is looked up by the same code, so an unknown code gives no tooltip text.
        movieEditDialog2.regionCodeBox.setSelectedItem(movieEditDialog2.values.get("regionalcode"));
        movieEditDialog2.regionCodeBox.setToolTipText(AppSettings.regionDescriptions.get(movieEditDialog2.values.get("regionalcode")));
        movieEditDialog2.components.put("regionalcode", movieEditDialog2.regionCodeBox);
        if (AppSettings.requiredFields().get("regionalcode") && (movieEditDialog2.values.get("regionalcode") == null || movieEditDialog2.values.get("regionalcode").equals(""))) {
            movieEditDialog2.regionCodeBox.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.regionCodeBox.addItemListener(new RegionalCodeComboListener(movieEditDialog2));
        final JLabel aspectRatioLabel = new JLabel("Bildformat:");
        aspectRatioLabel.setFont(AppSettings.labelFont);
        aspectRatioLabel.setForeground(AppSettings.labelColor);
        aspectRatioLabel.setPreferredSize(new Dimension(90, 20));
        movieEditDialog2.formatBox = movieEditDialog2.createComboBox("bildformat", AppSettings.imageFormatItems(), "", 225, 20);
        final JPanel regioncodeFormatPanel = new JPanel(new FlowLayout(0, 0, 0));
        regioncodeFormatPanel.setPreferredSize(new Dimension(317, 20));
        regioncodeFormatPanel.add(movieEditDialog2.regionCodeBox);
        regioncodeFormatPanel.add(movieEditDialog2.formatBox);
        propertyFieldset.add(regioncodeFormatPanel);
        propertyFieldset.add(movieEditDialog2.controller);
        propertyFieldset.add(movieEditDialog2.languageScroll);
        movieDetailsPanel.add(propertyFieldset);
        movieEditDialog2.coverPathField = new JTextField();
        AppUtils.setTooltip(movieEditDialog2.coverPathField, "Pfad des neuen Covers");
        movieEditDialog2.coverPathField.setName("bild");
        movieEditDialog2.coverPathField.setFont(AppSettings.fieldFont);
        movieEditDialog2.coverPathField.setForeground(AppSettings.fieldColor);
        movieEditDialog2.coverPathField.setPreferredSize(new Dimension(281, 20));
        movieEditDialog2.components.put("bild", movieEditDialog2.coverPathField);
        movieEditDialog2.coverPathField.addMouseListener(movieEditDialog2.new PopupMouseAdapter());
        final JButton browseCoverButton;
        AppUtils.setTooltip(browseCoverButton = movieEditDialog2.store.createButton("Bild ausw\u00e4hlen", 151, 20, null, true), "Neues Cover hinzuf\u00fcgen");
        browseCoverButton.addActionListener(new CoverAddListener(movieEditDialog2));
        movieEditDialog2.symlinkField = new JTextField();
        AppUtils.setTooltip(movieEditDialog2.symlinkField, String.valueOf(AppSettings.fieldLabels.get("symlink")) + " zu einem Ordner / Datei oder Internet-Url");
        movieEditDialog2.symlinkField.setName("symlink");
        movieEditDialog2.symlinkField.setFont(AppSettings.fieldFont);
        movieEditDialog2.symlinkField.setForeground(AppSettings.fieldColor);
        if (AppSettings.requiredFields().get("symlink") && movieEditDialog2.values.get("symlink").equals("")) {
            movieEditDialog2.symlinkField.setBackground(AppSettings.emptyFieldColor);
        }
        movieEditDialog2.symlinkField.setPreferredSize(new Dimension(281, 20));
        if (movieEditDialog2.values.get("symlink") != null) {
            // Paths are stored with forward slashes. They are shown with backslashes only when
            // useBackslash is set.
            movieEditDialog2.symlinkField.setText(movieEditDialog2.values.get("symlink").replace("/", AppSettings.useBackslash ? "\\" : "/"));
        }
        movieEditDialog2.components.put("symlink", movieEditDialog2.symlinkField);
        movieEditDialog2.symlinkField.setCaretPosition(0);
        movieEditDialog2.symlinkField.addMouseListener(movieEditDialog2.new PopupMouseAdapter());
        movieEditDialog2.symlinkField.addKeyListener(new SymlinkFieldHighlighter(movieEditDialog2));
        movieEditDialog2.symlinkField.addFocusListener(new PathFieldFocusListener(movieEditDialog2));
        final JButton browseSymlinkButton;
        AppUtils.setTooltip(browseSymlinkButton = movieEditDialog2.store.createButton(String.valueOf(AppSettings.fieldLabels.get("symlink")) + " ausw\u00e4hlen", 151, 20, null, true), "Mit einem Ordner oder Datei auf der Festplatte verlinken");
        browseSymlinkButton.addActionListener(new PathBrowseListener(movieEditDialog2));
        // FlowLayout(0) is left alignment. Both content columns are 451 by 600.
        final JPanel leftContentPanel; (leftContentPanel = new JPanel(new FlowLayout(0))).setPreferredSize(new Dimension(451, 600));
        leftContentPanel.add(movieDetailsPanel);
        leftContentPanel.add(movieEditDialog2.buildLinkPanel());
        final JPanel popupButtonPanel = new JPanel(new FlowLayout(0, 5, 5));
        popupButtonPanel.setBorder(BorderFactory.createEmptyBorder(0, -3, 0, 0));
        popupButtonPanel.setPreferredSize(new Dimension(451, 50));
        popupButtonPanel.add(movieEditDialog2.coverPathField);
        popupButtonPanel.add(browseCoverButton);
        popupButtonPanel.add(movieEditDialog2.symlinkField);
        popupButtonPanel.add(browseSymlinkButton);
        leftContentPanel.add(popupButtonPanel);
        leftContentPanel.add(movieEditDialog2.createRowNavPanel(1));
        final JPanel centerContentPanel; (centerContentPanel = new JPanel(new FlowLayout(0))).setPreferredSize(new Dimension(451, 600));
        // compactLayout is true only when the secondary item list exists and its first entry is
        // non-empty.
        movieEditDialog2.compactLayout = (AppSettings.secondaryItems() != null && !AppSettings.secondaryItems()[0].equals(""));
        // height left for the content and cast areas after the optional panels
        int remainingHeight = 608 - AppSettings.baseHeight;
        if (AppSettings.showAltTitles) {
            centerContentPanel.add(movieEditDialog2.createAlternativeTitlesPanel());
            remainingHeight -= 130;
        }
        if (AppSettings.showEan) {
            remainingHeight -= 48;
        }
        if (AppSettings.detailLevel < 2) {
            remainingHeight -= 77;
            if (AppSettings.tertiaryItems() != null && !AppSettings.tertiaryItems()[0].equals("")) {
                remainingHeight -= 24;
            }
        }
        if (AppSettings.showExtraCombo) {
            // The extra combo panel is 96 high in compact layout and 73 otherwise. compactLayout
            // must therefore be set on the line above, before this subtraction.
            remainingHeight -= (movieEditDialog2.compactLayout ? 96 : 73);
        }
        // Above 40 the cast area gets all the remaining height and the content area keeps
        // baseHeight. In both branches the two areas add up to baseHeight + remainingHeight, so
        // the column's total height does not change.
        if (remainingHeight > 40) {
            centerContentPanel.add(movieEditDialog2.createContentArea(AppSettings.baseHeight));
            centerContentPanel.add(movieEditDialog2.createCastArea(remainingHeight));
        }
        else {
            // When 40 or less is left, the cast area is held at 40 and the content area gives up
            // the shortfall. With the example numbers above, the content area gets 200 - 40 + 33 =
            // 193 and the cast area gets 40. A negative remainingHeight shrinks the content area
            // further.
            centerContentPanel.add(movieEditDialog2.createContentArea(AppSettings.baseHeight - 40 + remainingHeight));
            centerContentPanel.add(movieEditDialog2.createCastArea(40));
        }
        if (AppSettings.showEan) {
            centerContentPanel.add(movieEditDialog2.createEanLabelPanel());
        }
        if (AppSettings.detailLevel < 2) {
            centerContentPanel.add(movieEditDialog2.buildCommentPanel(3, 72));
        }
        if (AppSettings.showExtraCombo) {
            centerContentPanel.add(movieEditDialog2.createExtraComboPanel());
        }
        centerContentPanel.add(movieEditDialog2.createSavePanel(1));
        // Left content goes West and the center column goes East in a BorderLayout.
        final JPanel rightLayoutPanel; (rightLayoutPanel = new JPanel(new BorderLayout())).add(leftContentPanel, "West");
        rightLayoutPanel.add(centerContentPanel, "East");
        final JPanel overviewLayout = new JPanel(new BorderLayout());
        overviewLayout.add(rightLayoutPanel);
        // Adds the Tab key listeners across the overview tab, after all of its fields have been
        // added.
        movieEditDialog2.addTabKeyListeners(overviewLayout);
        overviewTab.add("\u00dcbersicht", overviewLayout);
        this.tabbedPane.add("Weitere Infos", this.createDetailsPanel());
        this.tabbedPane.add("Eigene Infos", this.buildTextPanel());
        this.tabbedPane.add("Front- / Back-Cover", this.createCoverPanel());
        final Calendar nextCalendar = Calendar.getInstance();
        final Calendar todayCalendar = Calendar.getInstance();
        boolean hasDifferentDay = false;
        if (movieEditDialog2.values.get("created") != null && !movieEditDialog2.values.get("created").equals("")) {
            final Date createdDate = new Date();
            try {
                // The "created" value is read as epoch milliseconds. If it does not parse, the
                // empty catch leaves hasDifferentDay false, so the entry is treated like one
                // created today and nothing is refreshed.
                createdDate.setTime(Long.parseLong(movieEditDialog2.values.get("created")));
                nextCalendar.setTime(createdDate);
                todayCalendar.setTime(new Date());
                // Calendar field 6 is DAY_OF_YEAR and field 1 is YEAR. Both are compared because
                // matching only the day of year would treat the same date a year apart as today.
                // For example, day 45 of one year against day 45 of the next counts as a different
                // day.
                hasDifferentDay = (nextCalendar.get(6) != todayCalendar.get(6) || nextCalendar.get(1) != todayCalendar.get(1));
            }
            catch (Exception ex) {}
        }
        // entries not created today are refreshed now and on every tab switch
        if (hasDifferentDay) {
            this.refreshCreatedState();
            // The listener sits on the tab model, so refreshCreatedState runs again on every tab
            // switch, not only when the dialog opens. It is only attached when the creation day
            // differs from today.
            this.tabbedPane.getModel().addChangeListener(new ChangeListener() {
                @Override
                public final void stateChanged(final ChangeEvent event) {
                    MovieEditDialog.this.refreshCreatedState();
                }
            });
        }
        return this.tabbedPane;
    }

    /**
     * Rebuilds the cover preview from the current field values rather than from the stored values.
     */
    private void refreshCover(final String coverDir) {
        this.headerPanel.removeAll();
        String dir = coverDir;
        // An empty directory reuses the last cover directory. Whichever value is used is then
        // remembered for the next call.
        if (dir.equals("")) {
            dir = Covers.AppState.lastCoverDir;
        }
        Covers.AppState.lastCoverDir = dir;
        // Every combo used here must have a non-null selection, because toString is called on each
        // one.
        this.headerPanel.add(AppUtils.buildCoverPanel(this.headerPanel, this.titleArea.getText(), this.ofdbField.getText(), dir, this.descriptionField.getText(), this.backCoverField.getText(), this.cutBox.getSelectedItem().toString(), this.censorBox.getSelectedItem().toString(), this.seenCheckBox.isSelected(), this.protectedCheckBox.isSelected(), this.format3dBox.isSelected(), this.regionCodeBox.getSelectedItem().toString(), 0, AppSettings.displayFlags()[2] == 1));
        // Components were removed and replaced, so the panel is repainted and revalidated to show
        // the new cover panel.
        this.headerPanel.repaint();
        this.headerPanel.revalidate();
    }
}

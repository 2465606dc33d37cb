/*
 * Builds and runs a small non-modal search window for adding movies, with two entry paths. Typing
 * a title or EAN in the search field and pressing Enter, clicking the search button, changing a
 * title option, or reaching 13 digits in the "EAN+ENTER" mode starts a MovieSearch on a background
 * thread while the dialog is disabled. Pasting a link into the URL field and pressing Enter or the
 * add button runs performSearch on the event thread: IMDb links are resolved through ImdbWrapper
 * first, and either way the result is handed to MovieSaver. The fields lastSearch, searchThread,
 * searchTask and entryDialog are shared across all listeners; lastSearch suppresses repeating an
 * identical query, and the thread and task let Esc cancel a running search before closing. Every
 * option change is written straight to AppSettings, and the window bounds are saved as a
 * comma-separated string on each search and on close, then restored by the constructor.
 */
package app.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

import norlavan.i18n.Messages;
import norlavan.db.DatabaseFacade;
import norlavan.MovieSearch;
import norlavan.imdb.ImdbWrapper;

/**
 * Search window class for adding movies.
 */
public final class AddMovieDialog extends JDialog
{
    /** DatabaseFacade instance. */
    private DatabaseFacade dataStore = DatabaseFacade.getInstance();

    /** MainGUI instance. */
    public GUIMain mainWindow;

    /** URL edit field. */
    public JTextField urlField;

    /** Search edit field (title or EAN). */
    public JTextField searchField;

    /** Last search query string. */
    public String lastSearch;

    /** Search button. */
    private JButton searchButton;

    /** Add button. */
    private JButton addButton;

    /** Manual entry button. */
    private JButton manualButton;

    /** Main JPanel object. */
    private JPanel panel;

    /** Progress window shown while adding a movie. */
    private ProgressWindow entryDialog;

    /** Search type ComboBox. */
    private JComboBox<String> searchTypeBox;

    /** Title options ComboBox. */
    public JComboBox<String> titleOptionBox;

    /** Title sub options ComboBox. */
    private JComboBox<String> titleSubOptionBox;

    /** Search source ComboBox. */
    public JComboBox<String> sourceBox;

    /** Clipboard title search CheckBox. */
    private JCheckBox clipboardCheckBox;

    /** Direct search CheckBox. */
    private JCheckBox directSearchCheckBox;

    /** Original title CheckBox. */
    private JCheckBox originalTitleCheckBox;

    /** Open edit dialog after adding a movie. */
    private JCheckBox editAfterAddCheckBox;

    /** Search thread. */
    private Thread searchThread = null;

    /** MovieSearch instance, kept to be able to call its cancel() method. */
    private MovieSearch searchTask = null;

    /**
     * Constructor.
     * 
     * @param win
     *            The main GUI object.
     */
    AddMovieDialog(GUIMain win)
    {
        // The main window becomes the dialog's owner here, but the mainWindow field itself is only
        // assigned at the end of the constructor, after setVisible.
        super(win);
        this.setTitle(Messages.get("ADD_MOVIE.SEARCH_PANEL"));
        // Resetting every component field to null makes each later "== null" guard in this
        // constructor take its build branch, so the components are created exactly once here.
        this.panel = null;
        this.urlField = null;
        this.searchField = null;
        this.addButton = null;
        this.searchButton = null;
        this.manualButton = null;
        // Every search path needs a non-empty trimmed query that differs from lastSearch, so
        // starting with an empty string lets the first real query through.
        this.lastSearch = "";
        this.mainWindow = null;
        this.clipboardCheckBox = null;
        this.directSearchCheckBox = null;
        this.originalTitleCheckBox = null;
        this.editAfterAddCheckBox = null;
        this.searchTypeBox = null;
        this.searchThread = null;
        this.searchTask = null;

        // minimum size of the window
        Dimension minSize = new Dimension(361, 195);

        /*
         * build the main panel with all components,
         * spacers fill the rows of the flow layout
         */
        if (this.panel == null)
        {
            // The border shifts everything 9 pixels to the right. Rows form purely from preferred
            // widths, so the wide spacers and the 325 pixel boxes and checkboxes force line breaks
            // and give the panel its stacked layout.
            this.panel = new JPanel();
            this.panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 4));
            this.panel.setBorder(new EmptyBorder(0, 9, 0, 0));
            this.panel.add(this.titleOptionBox =
                CsvImportDialog.createComboBox(325, 20));
            // The model is filled from AppSettings.titleOptions, and the stored index selects the
            // starting entry, so the stored index must lie inside that array.
            this.titleOptionBox.setModel(new DefaultComboBoxModel<String>(
                AppSettings.titleOptions));
            this.titleOptionBox.setSelectedIndex(
                AppSettings.getTitleOptionIndex());
            // Swing fires a DESELECTED event for the old item and a SELECTED event for the new
            // one, so only SELECTED is handled to avoid running the body twice per change.
            this.titleOptionBox.addItemListener(new ItemListener()
            {
                @Override
                public void itemStateChanged(ItemEvent event)
                {
                    if (event.getStateChange() == ItemEvent.SELECTED)
                    {
                        int index = titleOptionBox.getSelectedIndex();
                        // Indexes 2 and 3 are not persisted. For example, picking index 3 leaves
                        // the stored index at its previous value, which is what the next dialog
                        // opens with.
                        if (index != 2 && index != 3) // not a subpanel selected
                        {
                            AppSettings.setTitleOptionIndex(index);
                        }

                        // requestFocus
                        searchField.requestFocus(true);

                        // start a new request with the selected options
                        if (!searchField.getText().isEmpty())
                        {
                            String searchQuery = searchField.getText().trim();
                            // Re-running the same query is blocked. After searching "alien",
                            // switching the option with "alien" still in the field starts nothing,
                            // because the query equals lastSearch.
                            if (!searchQuery.isEmpty() &&
                                !lastSearch.equals(searchQuery))
                            {
                                try
                                {
                                    // the search runs in its own thread
                                    lastSearch = searchQuery;
                                    java.awt.Rectangle bounds = getBounds();
                                    // Bounds are stored as "x,y,width,height". For example, a
                                    // window at 100,50 sized 361x300 is stored as
                                    // "100,50,361,300", which the constructor later splits on
                                    // commas and parses back.
                                    AppSettings.setAddMovieBounds(
                                        String.valueOf(bounds.x) + "," +
                                        bounds.y + "," + bounds.width +
                                        "," + bounds.height);
                                    // Disabling the dialog before the thread starts blocks input
                                    // to its controls while the search runs. MovieSearch receives
                                    // this dialog and its bounds.
                                    setEnabled(false);
                                    // The selected search type text is the key into
                                    // AppSettings.searchSources, and the mapped value selects what
                                    // MovieSearch queries. searchTask is kept so the Esc listener
                                    // can call cancel on it.
                                    searchTask = new MovieSearch(searchQuery,
                                        AppSettings.searchSources.get(
                                            searchTypeBox.getSelectedItem().
                                            toString()), AddMovieDialog.this,
                                            bounds.x, bounds.y, bounds.width, bounds.height);
                                    // Running the search on its own thread keeps the event thread
                                    // free. searchThread is what the typing filter and the Esc
                                    // listener check with isAlive.
                                    searchThread = new Thread(searchTask);
                                    searchThread.start();
                                }
                                catch (Exception exc)
                                {
                                    // The failure dialog is parented to the main window, and the
                                    // stack trace is also printed to standard error.
                                    CsvImportDialog.showErrorDialog(Messages.get(
                                        "ADD_MOVIE.SEARCH_REQUEST.FAILED.MESSAGE"),
                                        mainWindow, Messages.get(
                                            "ADD_MOVIE.SEARCH_REQUEST.FAILED.TITLE"),
                                            exc.getStackTrace());
                                    exc.printStackTrace();
                                }
                            }
                        }
                    }
                }
            });

            // The sub-option box works like the title option box above, except that every selected
            // index is persisted, with no indexes skipped.
            this.panel.add(this.titleSubOptionBox =
                CsvImportDialog.createComboBox(325, 20));
            this.titleSubOptionBox.setModel(new DefaultComboBoxModel<String>(
                AppSettings.titleSubOptions));
            this.titleSubOptionBox.setSelectedIndex(
                AppSettings.getTitleSubOptionIndex());
            // The body matches the title option listener: persist, refocus, then start a
            // background search only for a new, non-empty trimmed query.
            this.titleSubOptionBox.addItemListener(new ItemListener()
            {
                @Override
                public void itemStateChanged(ItemEvent event)
                {
                    if (event.getStateChange() == ItemEvent.SELECTED)
                    {
                        AppSettings.setTitleSubOptionIndex(
                            titleSubOptionBox.getSelectedIndex());

                        // requestFocus
                        searchField.requestFocus(true);

                        // start a new request with the selected options
                        if (!searchField.getText().isEmpty())
                        {
                            String searchQuery = searchField.getText().trim();
                            if (!searchQuery.isEmpty() &&
                                !lastSearch.equals(searchQuery))
                            {
                                try
                                {
                                    lastSearch = searchQuery;
                                    java.awt.Rectangle bounds = getBounds();
                                    AppSettings.setAddMovieBounds(
                                        String.valueOf(bounds.x) + "," +
                                        bounds.y + "," + bounds.width +
                                        "," + bounds.height);
                                    setEnabled(false);
                                    searchTask = new MovieSearch(searchQuery,
                                        AppSettings.searchSources.get(
                                            searchTypeBox.getSelectedItem().
                                            toString()), AddMovieDialog.this,
                                            bounds.x, bounds.y, bounds.width, bounds.height);
                                    searchThread = new Thread(searchTask);
                                    searchThread.start();
                                }
                                catch (Exception exc)
                                {
                                    CsvImportDialog.showErrorDialog(Messages.get(
                                        "ADD_MOVIE.SEARCH_REQUEST.FAILED.MESSAGE"),
                                        mainWindow, Messages.get(
                                            "ADD_MOVIE.SEARCH_REQUEST.FAILED.TITLE"),
                                            exc.getStackTrace());
                                    exc.printStackTrace();
                                }
                            }
                        }
                    }
                }
            });

            /*
             * limited to 13 digits unless searching by title
             * no input while a search is running
             * "Enter"-key starts the search
             */
            this.panel.add(CsvImportDialog.createSpacer(361 - 21, 3));
            // searchField was nulled above, so this branch always runs.
            if (this.searchField == null)
            {
                this.searchField = new JTextField();
                // The width is 361 - 141 = 220 pixels, which leaves room for the 5 pixel spacer
                // and the 100 pixel type box on the same row.
                this.searchField.setPreferredSize(new Dimension(361 - 141, 20));
                this.searchField.setFont(AppSettings.fieldFont);
                this.searchField.setForeground(AppSettings.fieldColor);
                // SearchKeyListener starts a search on Enter. The extra listener added below
                // handles input filtering and the automatic EAN search, so both are active on this
                // field.
                this.searchField.addKeyListener(new SearchKeyListener());
                this.searchField.addMouseListener(
                    new ContextMenuListener());
            }
            // Key listeners run on the event thread, so the typing filter reads searchThread and
            // searchTypeBox without a lock.
            this.searchField.addKeyListener(new KeyAdapter()
            {
                @Override
                public void keyTyped(KeyEvent event)
                {
                    // block input while searching; only digits if not title search
                    if (searchThread != null && searchThread.isAlive() ||
                        !searchTypeBox.getSelectedItem().equals("Titel") &&
                        (searchField.getText().trim().length() >= 13 ||
                        String.valueOf("0123456789").
                        indexOf(event.getKeyChar()) == -1))
                    {
                        event.consume();
                    }
                }

                @Override
                public void keyReleased(KeyEvent event)
                {
                    // In "EAN+ENTER" mode the search starts by itself once the trimmed text
                    // reaches exactly 13 characters. The lastSearch check stops later key releases
                    // on the same text from starting it again.
                    if (searchField.getText().trim().length() == 13 &&
                        searchTypeBox.getSelectedItem().equals("EAN+ENTER"))
                    {
                        String searchQuery = searchField.getText().trim();
                        if (!searchQuery.isEmpty() &&
                            !lastSearch.equals(searchQuery))
                        {
                            try
                            {
                                // the search runs in its own thread
                                lastSearch = searchQuery;
                                java.awt.Rectangle bounds = getBounds();
                                AppSettings.setAddMovieBounds(
                                    String.valueOf(bounds.x) + "," + bounds.y +
                                    "," + bounds.width + "," + bounds.height);
                                setEnabled(false);
                                searchTask = new MovieSearch(searchQuery,
                                    AppSettings.searchSources.get(
                                        searchTypeBox.getSelectedItem().toString()),
                                        AddMovieDialog.this, bounds.x, bounds.y, bounds.width,
                                        bounds.height);
                                searchThread = new Thread(searchTask);
                                searchThread.start();
                            }
                            catch (Exception exc)
                            {
                                CsvImportDialog.showErrorDialog(Messages.get(
                                    "ADD_MOVIE.SEARCH_REQUEST.FAILED.MESSAGE"),
                                    mainWindow, Messages.get(
                                        "ADD_MOVIE.SEARCH_REQUEST.FAILED.TITLE"),
                                    exc.getStackTrace());
                                exc.printStackTrace();
                            }
                        }
                    }
                }
            });
            // Components are laid out in the order they are added, so this order sets the visible
            // rows: search field, spacer, type box, then the search button below.
            this.panel.add(this.searchField);
            this.panel.add(CsvImportDialog.createSpacer(5, 20));
            this.panel.add(this.createSearchTypeBox());
            // The search button is 361 - 142 = 219 pixels wide, a pixel narrower than the search
            // field above it.
            this.panel.add(this.searchButton =
                new ButtonFactory2().createButton(
                Messages.get("ADD_MOVIE.SEARCH_PANEL.SEARCH_TITEL"),
                361 - 142, 20, null, true));
            // This runs the same search start as the Enter key, using the trimmed field text, and
            // ignores clicks with an empty or repeated query.
            this.searchButton.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent event)
                {
                    String searchQuery = searchField.getText().trim();
                    if (!searchQuery.isEmpty() &&
                        !lastSearch.equals(searchQuery))
                    {
                        try
                        {
                            lastSearch = searchQuery;
                            java.awt.Rectangle bounds = getBounds();
                            AppSettings.setAddMovieBounds(
                                String.valueOf(bounds.x) + "," + bounds.y +
                                "," + bounds.width + "," + bounds.height);
                            setEnabled(false);
                            searchTask = new MovieSearch(searchQuery,
                                AppSettings.searchSources.get(
                                    searchTypeBox.getSelectedItem().toString()),
                                    AddMovieDialog.this, bounds.x, bounds.y, bounds.width,
                                    bounds.height);
                            searchThread = new Thread(searchTask);
                            searchThread.start();
                        }
                        catch (Exception exc)
                        {
                            CsvImportDialog.showErrorDialog(Messages.get(
                                "ADD_MOVIE.SEARCH_REQUEST.FAILED.MESSAGE"),
                                mainWindow, Messages.get(
                                    "ADD_MOVIE.SEARCH_REQUEST.FAILED.TITLE"),
                                exc.getStackTrace());
                            exc.printStackTrace();
                        }
                    }
                }
            });
            // With this listener, Enter on the focused search button also starts a search.
            this.searchButton.addKeyListener(new SearchKeyListener());

            this.panel.add(CsvImportDialog.createSpacer(6, 20));
            this.panel.add(this.manualButton =
                new ButtonFactory2().createButton(
                Messages.get("ADD_MOVIE.SEARCH_PANEL.MANUELL_TITEL"),
                100, 20, null, true));
            // Manual entry skips any lookup. It builds an empty record, copies the search text
            // into the title or EAN field depending on the search type, and opens the edit dialog
            // for a new movie.
            this.manualButton.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent event)
                {
                    // The bounds are saved before the edit dialog opens, so they survive even if
                    // the edit dialog changes the application state.
                    java.awt.Rectangle bounds = getBounds();
                    AppSettings.setAddMovieBounds(
                        String.valueOf(bounds.x) + "," + bounds.y +
                        "," + bounds.width + "," + bounds.height);

                    // pass the entered data, as HashMap, to the movie edit dialog
                    HashMap<String, String> newMap = new HashMap<String, String>();
                    // The loop reads the first 101 keys, so fieldKeys must hold at least 101
                    // entries or it throws ArrayIndexOutOfBoundsException.
                    String[] keys = AppSettings.fieldKeys;
                    for (int i = 0; i < 101; i++)
                    {
                        // Only one key receives the search text. With type "Titel", the "titel"
                        // key gets the raw trimmed text. With any type starting with "EAN", such
                        // as "EAN+ENTER", the "ean" key gets formatEan of that text. Every other
                        // key gets an empty string.
                        if (searchTypeBox.getSelectedItem().equals("Titel") &&
                            keys[i].equals("titel"))
                        {
                            newMap.put(keys[i], searchField.getText().trim());
                        }
                        else if (searchTypeBox.getSelectedItem().toString().
                            startsWith("EAN") && keys[i].equals("ean"))
                        {
                            newMap.put(keys[i], AppUtils.formatEan(
                                searchField.getText().trim()));
                        }
                        else
                        {
                            newMap.put(keys[i], "");
                        }
                    }
                    // fillMissingFields runs before "id" is added, so the null id is not passed through
                    // that conversion.
                    newMap = AppUtils.toFieldMap(newMap);
                    // no id: a new movie
                    newMap.put("id",  null);

                    // disable this window while editing
                    setEnabled(false);
                    // Both fields are cleared, but lastSearch is kept, so searching the previous
                    // query again right away is still ignored.
                    urlField.setText("");
                    searchField.setText("");
                    new MovieEditDialog(mainWindow, newMap,
                        AddMovieDialog.this, 0);
                    // The dialog is re-enabled as soon as the MovieEditDialog constructor returns.
                    setEnabled(true);
                    searchField.requestFocus();
                    // The main window is enabled only when AppSettings.mainWindowLocked is false.
                    mainWindow.setEnabled(!AppSettings.mainWindowLocked);
                }
            });
            // With this listener, Enter on the focused manual button starts a title search as
            // well.
            this.manualButton.addKeyListener(new SearchKeyListener());

            // urlField-Label
            JLabel label = new JLabel(Messages.get(
                "ADD_MOVIE.SEARCH_PANEL.ADD_OFDB_LINK"));
            label.setBounds(0, 0, 280, 20);
            label.setPreferredSize(new Dimension(280, 20));
            label.setFont(AppSettings.labelFont);
            label.setForeground(AppSettings.labelColor);
            label.setPreferredSize(new Dimension(325, 20));
            this.panel.add(label);

            // urlField
            if (this.urlField == null)
            {
                // urlField was nulled above, so it is always built here. Its AddKeyListener adds
                // the movie when Enter is released.
                this.urlField = new JTextField();
                this.urlField.setPreferredSize(new Dimension(361 - 141, 20));
                this.urlField.setFont(AppSettings.fieldFont);
                this.urlField.setForeground(AppSettings.fieldColor);
                this.urlField.addKeyListener(new AddKeyListener());
                // ContextMenuListener casts its source to JTextComponent, so it is only attached
                // to the two text fields.
                this.urlField.addMouseListener(new ContextMenuListener());
            }
            this.panel.add(this.urlField);
            this.panel.add(CsvImportDialog.createSpacer(5, 20));
            // addButton was nulled above, so this branch always runs and attaches the mouse
            // handler exactly once.
            if (this.addButton == null)
            {
                this.addButton = new ButtonFactory2().createButton(
                    Messages.get("ADD_MOVIE.ADD"), 100, 20, null, true);
                // The add runs on mouse release instead of an action event. It shows a progress
                // window at the dialog's bounds, then runs performSearch synchronously on the
                // event thread.
                this.addButton.addMouseListener(new MouseAdapter()
                {
                    @Override
                    public void mouseReleased(MouseEvent event)
                    {
                        java.awt.Rectangle bounds = getBounds();
                        entryDialog = new ProgressWindow(10, "filmeintrag/",
                            bounds.x, bounds.y, bounds.width, bounds.height);
                        entryDialog.requestFocus();
                        performSearch(true);
                        // performSearch's error path already closes the progress window and sets
                        // entryDialog to null, so this check avoids closing it twice.
                        if (entryDialog != null)
                        {
                            entryDialog.close();
                            entryDialog = null;
                        }
                    }
                });
            }
            // AddKeyListener lets Enter on the focused add button add the URL, just as it does in
            // the URL field.
            this.addButton.addKeyListener(new AddKeyListener());
            this.panel.add(this.addButton);

            // edit options
            this.editAfterAddCheckBox = new JCheckBox(Messages.get(
                "ADD_MOVIE.SEARCH_PANEL.EDIT_AFTER_ADD"));
            this.editAfterAddCheckBox.setPreferredSize(
                new Dimension(325, 15));
            this.editAfterAddCheckBox.setBorder(new EmptyBorder(0, 0, 0, 0));
            this.editAfterAddCheckBox.setFocusable(false);
            this.editAfterAddCheckBox.setFont(AppSettings.fieldFont);
            this.editAfterAddCheckBox.setForeground(AppSettings.fieldColor);
            this.editAfterAddCheckBox.setSelected(AppSettings.isEditAfterAdd());
            // Each toggle is written straight to AppSettings, so the state outlives this dialog.
            // The three checkboxes below use the same pattern.
            this.editAfterAddCheckBox.addItemListener(new ItemListener()
            {
                @Override
                public void itemStateChanged(ItemEvent event)
                {
                    if (event.getStateChange() == ItemEvent.SELECTED)
                    {
                        AppSettings.setEditAfterAdd(true);
                    }
                    else
                    {
                        AppSettings.setEditAfterAdd(false);
                    }
                }
            });
            // The full-width spacer separates the URL row from the option checkboxes.
            this.panel.add(CsvImportDialog.createSpacer(325, 20));
            this.panel.add(this.editAfterAddCheckBox);

            // The stored clipboard flag is passed as the last argument of MovieSaver.addEntry in
            // performSearch.
            this.clipboardCheckBox = new JCheckBox(Messages.get(
                "ADD_MOVIE.SEARCH_PANEL.SEARCH_TITLE_CLIPBOARD"));
            this.clipboardCheckBox.setPreferredSize(
                new Dimension(325, 15));
            this.clipboardCheckBox.setBorder(new EmptyBorder(0, 0, 0, 0));
            this.clipboardCheckBox.setFont(AppSettings.fieldFont);
            this.clipboardCheckBox.setForeground(AppSettings.fieldColor);
            this.clipboardCheckBox.setSelected(AppSettings.isClipboardSearch());
            this.clipboardCheckBox.setFocusable(false);
            this.clipboardCheckBox.addItemListener(new ItemListener()
            {
                @Override
                public void itemStateChanged(ItemEvent event)
                {
                    if (event.getStateChange() == ItemEvent.SELECTED)
                    {
                        AppSettings.setClipboardSearch(true);
                    }
                    else
                    {
                        AppSettings.setClipboardSearch(false);
                    }
                }
            });

            this.panel.add(this.clipboardCheckBox);

            // Like the other checkboxes, this one is not focusable, so Tab moves between the text
            // fields and buttons only.
            this.directSearchCheckBox = new JCheckBox(Messages.get(
                "ADD_MOVIE.SEARCH_PANEL.ADD_ONE_SEARCH_DIRECTLY"));
            this.directSearchCheckBox.setPreferredSize(
                new Dimension(325, 15));
            this.directSearchCheckBox.setBorder(new EmptyBorder(0, 0, 0, 0));
            this.directSearchCheckBox.setFont(AppSettings.fieldFont);
            this.directSearchCheckBox.setForeground(AppSettings.fieldColor);
            this.directSearchCheckBox.setSelected(AppSettings.isDirectSearch());
            this.directSearchCheckBox.setFocusable(false);
            this.directSearchCheckBox.addItemListener(new ItemListener()
            {
                @Override
                public void itemStateChanged(ItemEvent event)
                {
                    if (event.getStateChange() == ItemEvent.SELECTED)
                    {
                        AppSettings.setDirectSearch(true);
                    }
                    else
                    {
                        AppSettings.setDirectSearch(false);
                    }
                }
            });
            this.panel.add(this.directSearchCheckBox);

            // Only the original-title preference is stored here. It is read from AppSettings
            // wherever the flag is needed.
            this.originalTitleCheckBox = new JCheckBox(Messages.get(
                "ADD_MOVIE.SEARCH_PANEL.SHOW_OTITEL_AS_MAINTITEL"));
            this.originalTitleCheckBox.setPreferredSize(
                new Dimension(325, 15));
            this.originalTitleCheckBox.setBorder(new EmptyBorder(0, 0, 0, 0));
            this.originalTitleCheckBox.setFont(AppSettings.fieldFont);
            this.originalTitleCheckBox.setForeground(AppSettings.fieldColor);
            this.originalTitleCheckBox.setSelected(
                AppSettings.isOriginalTitleAsMain());
            this.originalTitleCheckBox.setFocusable(false);
            this.originalTitleCheckBox.addItemListener(new ItemListener()
            {
                @Override
                public void itemStateChanged(ItemEvent event)
                {
                    if (event.getStateChange() == ItemEvent.SELECTED)
                    {
                        AppSettings.setOriginalTitleAsMain(true);
                    }
                    else
                    {
                        AppSettings.setOriginalTitleAsMain(false);
                    }
                }
            });
            this.panel.add(this.originalTitleCheckBox);

            // source ComboBox
            this.panel.add(this.sourceBox =
                CsvImportDialog.createComboBox(325, 20));
            this.sourceBox.setModel(new DefaultComboBoxModel<String>(
                AppSettings.sourceNames));
            this.sourceBox.setSelectedIndex(AppSettings.getSourceIndex());
            this.sourceBox.addItemListener(new ItemListener()
            {
                @Override
                public void itemStateChanged(ItemEvent event)
                {
                    if (event.getStateChange() == ItemEvent.SELECTED)
                    {
                        AppSettings.setSourceIndex(sourceBox.getSelectedIndex());
                    }
                }
            });

            // Esc-Key handling on all components of the panel
            this.addKeyListenersRecursively(this.panel);

            // title options only apply to the title search
            if (AppSettings.getSearchType().equals("Titel"))
            {
                this.titleOptionBox.setEnabled(true);
                this.titleSubOptionBox.setEnabled(true);
            }
            else
            {
                this.titleOptionBox.setEnabled(false);
                this.titleSubOptionBox.setEnabled(false);
            }
        }

        // Inside the anonymous ComponentAdapter, "this" refers to the adapter, so the dialog is
        // captured in a final local.
        final AddMovieDialog addDialog = this;
        this.setContentPane(this.panel);

        this.addWindowListener(new WindowCloseListener());
        // Resizing beyond 411x350 (361 + 50 by 195 + 155) is undone by setting the size back. For
        // example, dragging to 500x300 yields 411x300, and 300x400 yields 300x350.
        this.addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent event)
            {
                int actualWidth = (int) addDialog.getSize().getWidth();
                int actualHeight = (int) addDialog.getSize().getHeight();
                if (actualWidth > 361 + 50 || actualHeight > 195 + 155)
                {
                    int newWidth = actualWidth;
                    int newHeight = actualHeight;
                    if (actualWidth > 361 + 50)
                    {
                        newWidth = 361 + 50;
                    }

                    if (actualHeight > 195 + 155)
                    {
                        newHeight = 195 + 155;
                    }

                    addDialog.setSize(new Dimension(newWidth, newHeight));
                    addDialog.repaint();
                    addDialog.revalidate();
                }

                super.componentResized(event);
            }
        });
        // pack computes a size from the preferred sizes. The minimum and maximum sizes and the
        // bounds set below then override it.
        this.pack();
        this.setMinimumSize(minSize);
        this.setMaximumSize(new Dimension(361 + 50, 195 + 155));
        // With no stored bounds, a 361x300 window is centered. On a 1920x1080 screen that is x =
        // (1920 - 361) / 2 = 779 and y = (1080 - 300) / 2 = 390.
        if (AppSettings.getAddMovieBounds().isEmpty())
        {
            this.setBounds((AppSettings.screenWidth - 361) / 2,
                (AppSettings.screenHeight - 300) / 2, 361, 300);
            this.setPreferredSize(minSize);
        }
        else
        {
            // The stored string must hold four comma-separated integers, as written by the
            // setAddMovieBounds calls. Fewer parts or non-numeric parts throw out of the
            // constructor.
            String[] values = AppSettings.getAddMovieBounds().split(",");
            if(AppUtils.isBoundsOnScreen(Integer.parseInt(values[0]), Integer.parseInt(values[1]),
                Integer.parseInt(values[2]), Integer.parseInt(values[3])))
            {
                this.setBounds(new Rectangle(Integer.parseInt(values[0]),
                    Integer.parseInt(values[1]), Integer.parseInt(values[2]),
                    Integer.parseInt(values[3])));
            }
            else
            {
                // If the saved rectangle is not on screen, the window is moved to the centered
                // position, computed from 361x300, while keeping the saved width and height.
                this.setBounds(new Rectangle((AppSettings.screenWidth - 361) / 2,
                    (AppSettings.screenHeight - 300) / 2, Integer.parseInt(values[2]),
                    Integer.parseInt(values[3])));
            }
        }

        // shows the search dialog
        this.setVisible(true);
        // Focus is requested after setVisible, because a component that is not yet displayed
        // cannot receive focus.
        this.searchField.requestFocus(true);
        this.mainWindow = win;
        this.mainWindow.setEnabled(!AppSettings.mainWindowLocked);
        // The main window's controls stay disabled while this dialog is open. Both the Esc path
        // and the window close path turn them back on.
        this.mainWindow.setControlsEnabled(false);
    }

    /**
     * Creates and returns the JComboBox for the search types.
     * 
     * @return The JComboBox with the different search types.
     */
    private JComboBox<String> createSearchTypeBox()
    {
        // The items follow the iteration order of the searchSources key set, so the displayed
        // order is whatever that map yields.
        this.searchTypeBox = CsvImportDialog.createComboBox(100, 20);
        Object[] sortedOptions = AppSettings.searchSources.keySet().toArray();
        for(int i = 0; i < sortedOptions.length; i++)
        {
            this.searchTypeBox.addItem(sortedOptions[i].toString());
        }

        // For this non-editable combo, a stored type that is not in the list leaves the selection
        // unchanged. The listener is added afterwards, so this initial selection is not written
        // back to the settings.
        this.searchTypeBox.setSelectedItem(AppSettings.getSearchType());
        this.searchTypeBox.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent event)
            {
                if (event.getStateChange() == ItemEvent.SELECTED)
                {
                    // The type is stored first and then read back from AppSettings to decide
                    // whether the title option boxes are enabled.
                    AppSettings.setSearchType(event.getItem().toString());
                    if (AppSettings.getSearchType().equals("Titel"))
                    {
                        titleOptionBox.setEnabled(true);
                        titleSubOptionBox.setEnabled(true);
                    }
                    else
                    {
                        titleOptionBox.setEnabled(false);
                        titleSubOptionBox.setEnabled(false);
                    }
                }
            }
        });

        return this.searchTypeBox;
    }

    /**
     * Adds the movie given by the URL field.
     * 
     * @param singleSearch
     *            Not evaluated.
     */
    public void performSearch(boolean singleSearch)
    {
        // movieData stays null unless the URL is an IMDb link, and in that case null is what gets
        // passed to addEntry.
        HashMap<String, String> movieData = null;
        // The URL is lowercased and trimmed. An empty field does nothing at all, and the caller
        // still closes its progress window.
        String searchQuery = this.urlField.getText().toLowerCase().trim();
        boolean doSearch = true;
        if (!searchQuery.equals(""))
        {
            if (searchQuery.contains("imdb.com"))
            {
                // For IMDb links, a record with 101 empty fields is built and the normalized link
                // is stored under "imdb". ImdbWrapper.updateMovie then fills it, using the cover
                // and extended-data settings.
                searchQuery = AppUtils.normalizeQuery(searchQuery);
                movieData = new HashMap<String, String>();
                String[] keys = AppSettings.fieldKeys;
                for (int i = 0; i < 101; i++)
                {
                    movieData.put(keys[i], "");
                }

                // put IMDb link to movie data
                movieData.put("imdb", searchQuery);

                movieData = ImdbWrapper.updateMovie(movieData,
                    AppSettings.isFetchCovers(), AppSettings.fetchExtended, true);
                // Availability is checked after the update. If IMDb is not reachable, the fetched
                // map is discarded, an error is shown, and doSearch stops the save.
                if (ImdbWrapper.isAvailable())
                {
                    movieData = AppUtils.toFieldMap(movieData);
                }
                else
                {
                    CsvImportDialog.showErrorDialog(
                        "<html>" + Messages.get(
                        "ADD_MOVIE.SEARCH_REQUEST.FAILED.CONNECTION.MESSAGE") +
                        "<br>\"" + searchQuery + "\"<br>Die obige IMDb-URL wurde nicht " +
                        "gefunden!" + "</html>", this, Messages.get(
                        "ADD_MOVIE.SEARCH_REQUEST.FAILED.CONNECTION.TITLE"),
                        new StackTraceElement[]{new StackTraceElement("ClassNameOfExe",
                        "methodNameOfExe", "fileNameOfExe", 0)});
                    this.urlField.requestFocus();
                    doSearch = false;
                }
            }
            else
            {
                // For any other URL, only the normalized link is passed on, and MovieSaver gets no
                // pre-filled data.
                searchQuery = AppUtils.normalizeUrl(searchQuery);
            }

            if (doSearch)
            {
                try
                {
                    // The dialog stays disabled while saveMovie runs. The success path and the
                    // error path both re-enable it below.
                    setEnabled(false);
                    MovieSaver movieSaver = new MovieSaver(this.mainWindow);
                    boolean result;
                    // When the search type starts with "EAN", the trimmed search field text is
                    // passed along with the URL. For example, in "EAN+ENTER" mode with
                    // "1234567890123" in the field, that string is the second argument. Otherwise
                    // an empty string is passed.
                    if (this.searchTypeBox.getSelectedItem().toString().startsWith("EAN"))
                    {
                        result = movieSaver.addEntry(searchQuery, this.searchField.getText().trim(),
                            movieData, null, AppSettings.isClipboardSearch());
                    }
                    else
                    {
                        result = movieSaver.addEntry(searchQuery, "", movieData, null,
                            AppSettings.isClipboardSearch());
                    }

                    // This reset runs whether addEntry returned true or false. Only an exception
                    // skips it and goes to the catch block.
                    this.urlField.setText("");
                    this.searchField.setText("");
                    setEnabled(true);
                    this.searchField.requestFocus();
                    this.mainWindow.setEnabled(!AppSettings.mainWindowLocked);

                    // open the movie edit dialog if requested
                    if (result && AppSettings.isEditAfterAdd())
                    {
                        HashMap<String, String> oldMap = this.dataStore.getMovie(
                            null, this.dataStore.getIdByKey(null).intValue());
                        new MovieEditDialog(this.mainWindow, oldMap, this, 0);
                    }

                    // Any leftover search thread is interrupted and dropped, so a later Esc closes
                    // the dialog instead of trying to cancel a search.
                    if (this.searchThread != null)
                    {
                        this.searchThread.interrupt();
                        this.searchThread = null;
                    }
                }
                catch (Exception exc)
                {
                    // Closing the progress window here and setting it to null makes the caller's
                    // own close step skip it.
                    if (this.entryDialog != null)
                    {
                        // close and force JDialog to dispose
                        this.entryDialog.close();
                        this.entryDialog = null;
                    }

                    // The message shows the normalized query and the exception text. The dialog
                    // and search field are then re-enabled so the user can correct the URL.
                    CsvImportDialog.showErrorDialog("<html>" + Messages.get(
                        "ADD_MOVIE.SEARCH_REQUEST.FAILED.CONNECTION.MESSAGE") + "<br>\"" + searchQuery +
                        "\"<br>" + exc.getMessage() + "</html>", this, Messages.get(
                        "ADD_MOVIE.SEARCH_REQUEST.FAILED.CONNECTION.TITLE"), exc.getStackTrace());
                    setEnabled(true);
                    this.searchField.requestFocus();
                }
            }
        }
    }

    /**
     * Adds the Esc-Key listener to the component and, recursively,
     * to its child components.
     * 
     * @param component
     *          Swing component.
     */
    private void addKeyListenersRecursively(JComponent component)
    {
        // Avoid KeyListener on JTextArea, JViewport and JScrollPane
        if (!component.getClass().getName().equals(JTextArea.class.getName()) &&
            !component.getClass().getName().equals(JViewport.class.getName()) &&
            !component.getClass().getName().equals(JScrollPane.class.getName()))
        {
            component.addKeyListener(new EscapeKeyListener());
        }

        // Each direct child gets its own Esc listener here before any recursion into that child.
        Component[] componentArray = component.getComponents();
        for (int i = 0; i < componentArray.length; i++)
        {
            // Avoid KeyListener on JTextArea, JViewport and JScrollPane
            if (!componentArray[i].getClass().getName().equals(JTextArea.class.getName()) &&
                !componentArray[i].getClass().getName().equals(JViewport.class.getName()) &&
                !componentArray[i].getClass().getName().equals(JScrollPane.class.getName()))
            {
                componentArray[i].addKeyListener(new EscapeKeyListener());
            }

            // recurse into direct subclasses of JComponent
            if (componentArray[i].getClass().getSuperclass().getName().
                equals(JComponent.class.getName()))
            {
                this.addKeyListenersRecursively((JComponent) componentArray[i]);
            }
        }
    }

    /**
     * KeyListener for the Esc-Key.
     */
    final class EscapeKeyListener extends KeyAdapter
    {
        @Override
        public final void keyPressed(KeyEvent event)
        {
            // Esc-Key
            if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
                // A finished thread is forgotten first. The first Esc during a running search only
                // calls cancel and returns, and a later Esc, once the thread has ended, closes the
                // dialog.
                if (searchThread != null && !searchThread.isAlive()) searchThread = null; // search ended
                if (searchThread != null)
                {
                    searchTask.cancel();
                    return;
                }

                // save bounds and close the dialog
                java.awt.Rectangle bounds = getBounds();
                // The bounds are saved before dispose, so the next dialog reopens at the same
                // place and size.
                AppSettings.setAddMovieBounds(String.valueOf(bounds.x) + "," + bounds.y +
                    "," + bounds.width + "," + bounds.height);
                // Closing reverses the constructor's setup: the main window's controls are
                // re-enabled and the main window is enabled and focused.
                mainWindow.setControlsEnabled(true);
                dispose();
                mainWindow.setEnabled(true);
                mainWindow.requestFocus();
                mainWindow.repaint();
            }
        }
    }

    /**
     * Reacts if mouse click special button was pressed above target component.
     * Right mouse button and wheel mouse button
     */
    final class ContextMenuListener extends MouseAdapter
    {
        @Override
        public final void mouseClicked(MouseEvent event)
        {
            // BUTTON2 is the middle button and BUTTON3 the right button. Either one opens the text
            // popup menu at the click point.
            if (event.getButton() == MouseEvent.BUTTON2 ||
                event.getButton() == MouseEvent.BUTTON3)
            {
                // The cast holds because this listener is only attached to the search field and
                // the URL field, both JTextFields.
                TextPopupMenu urlContextHelper = new TextPopupMenu(
                    (JTextComponent) event.getComponent());
                JPopupMenu urlContextMenu = urlContextHelper.buildMenu(true);
                urlContextMenu.show(event.getComponent(), event.getX(), event.getY());
            }
        }
    }

    /**
     * Adds the movie from the URL field when the Enter-Key is released.
     */
    final class AddKeyListener extends KeyAdapter
    {
        @Override
        public final void keyReleased(KeyEvent event)
        {
            // Enter is handled on release, with the same progress window steps as the add button's
            // mouse handler. performSearch blocks the event thread until it is done.
            if (event.getKeyCode() == KeyEvent.VK_ENTER)
            {
                java.awt.Rectangle bounds = getBounds();
                entryDialog = new ProgressWindow(10, "filmeintrag/",
                    bounds.x, bounds.y, bounds.width, bounds.height);
                entryDialog.requestFocus();
                performSearch(true);
                // performSearch's error path may already have closed the progress window and set
                // it to null, so it is only closed here if it is still set.
                if (entryDialog != null)
                {
                    // close and force JDialog to dispose
                    entryDialog.close();
                    entryDialog = null;
                }
            }
        }
    }

    /**
     * KeyListener for the search field.
     */
    final class SearchKeyListener extends KeyAdapter
    {
        @Override
        public final void keyPressed(KeyEvent event)
        {
            // Enter-Key
            if (event.getKeyCode() == KeyEvent.VK_ENTER)
            {
                // The Enter path mirrors the search button: a trimmed, non-empty query that
                // differs from lastSearch starts a background MovieSearch, with the dialog
                // disabled and its bounds saved.
                String query = searchField.getText().trim();
                if (!query.isEmpty() && !lastSearch.equals(query))
                {
                    try
                    {
                        // the search runs in its own thread
                        lastSearch = query;
                        java.awt.Rectangle bounds = getBounds();
                        AppSettings.setAddMovieBounds(String.valueOf(
                            bounds.x) + "," + bounds.y + "," + bounds.width + "," + bounds.height);
                        setEnabled(false);
                        searchTask = new MovieSearch(query, AppSettings.searchSources.get(
                            searchTypeBox.getSelectedItem().toString()), AddMovieDialog.this, bounds.x,
                            bounds.y, bounds.width, bounds.height);
                        // Replacing searchThread and searchTask here is what lets the Esc listener
                        // cancel this newest search.
                        searchThread = new Thread(searchTask);
                        searchThread.start();
                    }
                    catch (Exception exc)
                    {
                        CsvImportDialog.showErrorDialog(Messages.get(
                            "ADD_MOVIE.SEARCH_REQUEST.FAILED.MESSAGE"), mainWindow,
                            Messages.get("ADD_MOVIE.SEARCH_REQUEST.FAILED.TITLE"),
                            exc.getStackTrace());
                        exc.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Window close listener.
     */
    final class WindowCloseListener extends WindowAdapter
    {
        @Override
        public void windowClosing(WindowEvent event)
        {
            // save bounds of the dialog
            java.awt.Rectangle bounds = getBounds();
            // The bounds are saved in the same "x,y,width,height" form that the constructor
            // parses.
            AppSettings.setAddMovieBounds(String.valueOf(bounds.x) + "," + bounds.y +
                "," + bounds.width + "," + bounds.height);
            // Like the Esc path, this listener disposes the dialog.
            mainWindow.setControlsEnabled(true);
            dispose();
            // The main window is enabled here without checking AppSettings.mainWindowLocked, just
            // as in the Esc path.
            mainWindow.setEnabled(true);
            mainWindow.requestFocus();
        }
    }
}

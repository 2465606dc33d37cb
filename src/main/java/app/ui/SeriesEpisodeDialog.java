/*
 * Builds a Swing dialog that searches The Movie Database (TMDB) for a TV series. The user picks
 * one or more seasons, and the dialog renders a list of episode file names from a chosen format,
 * which it can also copy to the system clipboard. A search fills the series list, selecting a
 * series loads its seasons, and selecting seasons asks the shared TMDBV3Service to generate names;
 * updateOutput then adds the title, prefix and suffix, replaces characters and wraps long names.
 * Every option control writes its value back to AppSettings and re-renders, and names are
 * regenerated only when the format, the season range or the override mode changes. The dialog's
 * fields are shared state between these steps, and episodeOutput also serves as scratch text for
 * the search and season loaders.
 */
package app.ui;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

import norlavan.theMovieDb.v3.models.search.TMDBV3SearchTv;
import norlavan.theMovieDb.v3.models.tv.TMDBV3TvDetails;
import norlavan.theMovieDb.v3.models.tv.TMDBV3TvDetailsSeason;
import norlavan.theMovieDb.v3.request_services.TMDBV3Service;

/**
 * Modal dialog. With an owner window, that owner is disabled while the dialog is open; without
 * one, it runs standalone with an optional tray icon and writes a default config when closed.
 */
public final class SeriesEpisodeDialog extends JDialog {
  /**
   * Shared by all dialog instances; every TMDB search, detail lookup and file-name generation in
   * this class goes through it.
   */
  private static TMDBV3Service service;
  private JTextField             searchField;
  private JList<String>          seriesList;
  private JList<String>          seasonList;
  /**
   * Parallel to the rows of seriesList: entry i holds the TMDB id of row i, or -1 for the single
   * no-result row.
   */
  private List<Integer>          seriesIds;
  /**
   * Season numbers for season list rows 1 onward; row 0 is the all-seasons (or only-season) row,
   * so row r maps to entry r-1. Stays empty when the series has a single season.
   */
  private List<Integer>          seasonNumbers;
  private JComboBox<String>      formatBox;
  private JTextField             titleField;
  private GUIMain                owner;
  private JScrollPane            seriesScroll;
  private JScrollPane            seasonScroll;
  /**
   * Holds the rendered output, but searchSeries and selectSeries also use it as scratch text, so
   * its value is only meaningful right after updateOutput.
   */
  private String                 episodeOutput = "";
  /**
   * TMDB id of the selected series; -1 means none, which makes updateOutput and updateSeriesTitle
   * do nothing.
   */
  private int                    selectedSeriesId = -1;
  private JTextArea              outputArea = new JTextArea(),
                                 overrideArea = new JTextArea();
  private JCheckBox              copyCheck, replaceCheck;
  private JTextField             originalCharsField = null;
  private JComboBox<String>      prefixBox = null, suffixBox = null,
                                 maxLengthBox, replaceSignBox;
  /**
   * Lower-case characters that sanitizeTitle keeps unchanged; rebuilt by updateAllowedChars
   * whenever the original characters or the replacement sign change.
   */
  private String                 allowedChars = "";
  /**
   * Replacement text per character code for codes up to 255, filled in the constructor and
   * consulted by sanitizeTitle for characters not in allowedChars.
   */
  private HashMap<Integer,String>replacementMap = new HashMap<>();
  private TrayHandler            trayIcon;
  private String                 seriesTitle = "";
  /**
   * Format that produced fileNames, kept so override mode can tell whether the format changed
   * since the last generation.
   */
  private String                 formatText = "";
  /**
   * fileNames come from the full format, overrideNames from the format with the episode-name
   * placeholder removed so override text can take its place; entries still contain the
   * series-title placeholder until rendered.
   */
  private List<String>           fileNames, overrideNames;
  /**
   * Override area text split into lines; line i replaces the episode name of entry i.
   */
  private String []              overrideLines;

  static {
     // Created once when the class is loaded, before any dialog exists.
     service = new TMDBV3Service("de-DE",true);
  }

  SeriesEpisodeDialog(GUIMain theowner) {
     // Without an owner the dialog blocks the whole toolkit; with one it is application-modal.
     super(theowner,
           theowner == null ?
           Dialog.ModalityType.TOOLKIT_MODAL:
           Dialog.ModalityType.APPLICATION_MODAL);
     // sanitizeTitle looks up every code up to 255 that is not an ASCII letter or digit and not
     // among the allowed original characters, so each such code needs an entry here; an empty
     // value deletes the character.
     replacementMap.put(0, "");
     replacementMap.put(1, "");
     replacementMap.put(2, "");
     replacementMap.put(3, "");
     replacementMap.put(4, "");
     replacementMap.put(5, "");
     replacementMap.put(6, "");
     replacementMap.put(7, "");
     replacementMap.put(8, "");
     replacementMap.put(9, "");
     replacementMap.put(10, "");
     replacementMap.put(11, "");
     replacementMap.put(12, "");
     replacementMap.put(13, "");
     replacementMap.put(14, "");
     replacementMap.put(15, "");
     replacementMap.put(16, "");
     replacementMap.put(17, "");
     replacementMap.put(18, "");
     replacementMap.put(19, "");
     replacementMap.put(20, "");
     replacementMap.put(21, "");
     replacementMap.put(22, "");
     replacementMap.put(23, "");
     replacementMap.put(24, "");
     replacementMap.put(25, "");
     replacementMap.put(26, "");
     replacementMap.put(27, "");
     replacementMap.put(28, "");
     replacementMap.put(29, "");
     replacementMap.put(30, "");
     replacementMap.put(31, "");
     replacementMap.put(32, ".");
     replacementMap.put(33, "");
     replacementMap.put(34, "\'");
     replacementMap.put(35, "(Raute)");
     replacementMap.put(36, "Dollar");
     replacementMap.put(37, "Prozent");
     replacementMap.put(38, "&");
     replacementMap.put(39, "\'");
     replacementMap.put(40, "(");
     replacementMap.put(41, ")");
     replacementMap.put(42, "-");
     replacementMap.put(43, "+");
     replacementMap.put(44, ",");
     replacementMap.put(45, "-");
     replacementMap.put(46, "."); // a dot stays a dot: spaces become dots (32), not commas
     replacementMap.put(47, "-");
     replacementMap.put(58, "-");
     replacementMap.put(59, ",");
     replacementMap.put(60, "-");
     replacementMap.put(61, "=");
     replacementMap.put(62, "-");
     replacementMap.put(63, "");
     replacementMap.put(64, "at");
     replacementMap.put(91, "[");
     replacementMap.put(92, "-");
     replacementMap.put(93, "]");
     replacementMap.put(94, "'");
     replacementMap.put(95, " ");
     replacementMap.put(96, "'");
     replacementMap.put(123, "{");
     replacementMap.put(124, "-");
     replacementMap.put(125, "}");
     replacementMap.put(126, "~");
     replacementMap.put(127, "");
     replacementMap.put(128, "Euro");
     replacementMap.put(129, "\u0081");
     replacementMap.put(130, ",");
     replacementMap.put(131, "f");
     replacementMap.put(132, "'");
     replacementMap.put(133, "...");
     replacementMap.put(134, "+");
     replacementMap.put(135, "+");
     replacementMap.put(136, "'");
     replacementMap.put(137, "Prozent");
     replacementMap.put(138, "S");
     replacementMap.put(139, "-");
     replacementMap.put(140, "CE");
     replacementMap.put(141, "\u008D");
     replacementMap.put(142, "Z");
     replacementMap.put(143, "\u008F");
     replacementMap.put(144, "\u0090");
     replacementMap.put(145, "'");
     replacementMap.put(146, "'");
     replacementMap.put(147, "'");
     replacementMap.put(148, "'");
     replacementMap.put(149, "-");
     replacementMap.put(150, "-");
     replacementMap.put(151, "-");
     replacementMap.put(152, "~");
     replacementMap.put(153, "TM");
     replacementMap.put(154, "S");
     replacementMap.put(155, "-");
     replacementMap.put(156, "ce");
     replacementMap.put(157, "\u009D");
     replacementMap.put(158, "z");
     replacementMap.put(159, "Y");
     replacementMap.put(160, "");
     replacementMap.put(161, "i");
     replacementMap.put(162, "Cent");
     replacementMap.put(163, "Pfund");
     replacementMap.put(164, "Sputnik");
     replacementMap.put(165, "Yen");
     replacementMap.put(166, "-");
     replacementMap.put(167, "Paragraf");
     replacementMap.put(168, "'");
     replacementMap.put(169, "Copyright");
     replacementMap.put(170, "-");
     replacementMap.put(171, "-");
     replacementMap.put(172, "-");
     replacementMap.put(173, "-");
     replacementMap.put(174, "-");
     replacementMap.put(175, "-");
     replacementMap.put(176, "-");
     replacementMap.put(177, "+");
     replacementMap.put(178, "2");
     replacementMap.put(179, "3");
     replacementMap.put(180, "'");
     replacementMap.put(181, "My");
     replacementMap.put(182, "Absatz");
     replacementMap.put(183, "-");
     replacementMap.put(184, ".");
     replacementMap.put(185, "1");
     replacementMap.put(186, "2");
     replacementMap.put(187, "-");
     replacementMap.put(188, "1-4");
     replacementMap.put(189, "1-2");
     replacementMap.put(190, "3-4");
     replacementMap.put(191, "");
     replacementMap.put(192, "A");
     replacementMap.put(193, "A");
     replacementMap.put(194, "A");
     replacementMap.put(195, "A");
     replacementMap.put(196, "Ae");
     replacementMap.put(197, "A");
     replacementMap.put(198, "AE");
     replacementMap.put(199, "C");
     replacementMap.put(200, "E");
     replacementMap.put(201, "E");
     replacementMap.put(202, "E");
     replacementMap.put(203, "E");
     replacementMap.put(204, "I");
     replacementMap.put(205, "I");
     replacementMap.put(206, "I");
     replacementMap.put(207, "I");
     replacementMap.put(208, "D");
     replacementMap.put(209, "N");
     replacementMap.put(210, "O");
     replacementMap.put(211, "O");
     replacementMap.put(212, "O");
     replacementMap.put(213, "O");
     replacementMap.put(214, "Oe");
     replacementMap.put(215, "x");
     replacementMap.put(216, "0");
     replacementMap.put(217, "U");
     replacementMap.put(218, "U");
     replacementMap.put(219, "U");
     replacementMap.put(220, "Ue");
     replacementMap.put(221, "Y");
     replacementMap.put(222, "p");
     replacementMap.put(223, "ss");
     replacementMap.put(224, "a");
     replacementMap.put(225, "a");
     replacementMap.put(226, "a");
     replacementMap.put(227, "a");
     replacementMap.put(228, "ae");
     replacementMap.put(229, "a");
     replacementMap.put(230, "ae");
     replacementMap.put(231, "c");
     replacementMap.put(232, "e");
     replacementMap.put(233, "e");
     replacementMap.put(234, "e");
     replacementMap.put(235, "e");
     replacementMap.put(236, "i");
     replacementMap.put(237, "i");
     replacementMap.put(238, "i");
     replacementMap.put(239, "i");
     replacementMap.put(240, "o");
     replacementMap.put(241, "n");
     replacementMap.put(242, "");
     replacementMap.put(243, "o");
     replacementMap.put(244, "o");
     replacementMap.put(245, "o");
     replacementMap.put(246, "oe");
     replacementMap.put(247, "-");
     replacementMap.put(248, "o");
     replacementMap.put(249, "u");
     replacementMap.put(250, "u");
     replacementMap.put(251, "u");
     replacementMap.put(252, "ue");
     replacementMap.put(253, "y");
     replacementMap.put(254, "b");
     replacementMap.put(255, "y");
     // Minimum and default size; the maximum of 845 x 593 is also enforced by the resize listener
     // below.
     Dimension dimension = new Dimension(795, 543);
     owner = theowner;
     if (owner != null) {
        // Disabled while this dialog is open; WindowCloseListener enables it again.
        owner.setEnabled(false);
     } else if (AppSettings.systemTraySupported) {
        // Standalone with tray support: use the app icon and register a tray icon, which
        // WindowCloseListener removes on close.
        setIconImage((Image) AppSettings.getImages().
                     get("icons/norlavan-eg.png"));
        trayIcon = new TrayHandler(this);
     }
     setTitle("The Movie Database (TMDB) Episoden Generator");
     setContentPane(createContentPanel());
     addWindowListener(new WindowCloseListener());
     addComponentListener(new ComponentAdapter() {

        @Override
        public final void componentResized(ComponentEvent e) {
           // Clamp each resize to 845 x 593 in both directions independently, e.g. a drag to 900 x
           // 500 is reset to 845 x 500.
           int neww = (int)getSize().getWidth(),
               newh = (int)getSize().getHeight();
           if (neww > 845 || newh > 593) {
              setSize(new Dimension(neww > 845 ? 845:neww,
                                    newh > 593 ? 593:newh));
              repaint();
              revalidate();
           }
           super.componentResized(e);
        }

     });
     // pack lays out the content, but the bounds set next decide the final size.
     pack();
     setMinimumSize(dimension);
     setMaximumSize(new Dimension(845, 593));
     // No saved bounds: center the default 795 x 543 window; on a 1920 x 1080 screen it lands at x
     // = 562, y = 268.
     if (AppSettings.getEpisodeGeneratorBounds().isEmpty()) {
        setBounds((AppSettings.screenWidth - 795)/2,
                  (AppSettings.screenHeight - 543)/2, 795, 543);
        setPreferredSize(dimension);
     } else {
        // Saved bounds are the x,y,width,height string written by WindowCloseListener.
        String[] dimensions = AppSettings.getEpisodeGeneratorBounds().split(",");
        // The saved position is reused only if AppUtils.isOnScreen accepts it; otherwise the saved
        // size is kept but placed with the default-size centering offsets.
        if (AppUtils.isOnScreen(Integer.parseInt(dimensions[0]),
                                  Integer.parseInt(dimensions[1]),
                                  Integer.parseInt(dimensions[2]),
                                  Integer.parseInt(dimensions[3]))) {
           setBounds(new Rectangle(Integer.parseInt(dimensions[0]),
                                   Integer.parseInt(dimensions[1]),
                                   Integer.parseInt(dimensions[2]),
                                   Integer.parseInt(dimensions[3])));
        } else {
           setBounds(new Rectangle((AppSettings.screenWidth - 795)/2,
                                   (AppSettings.screenHeight - 543)/2,
                                   Integer.parseInt(dimensions[2]),
                                   Integer.parseInt(dimensions[3])));
        }
     }
     // The dialog is modal, so this call blocks until it is closed and the constructor returns
     // only then; all setup must come before it.
     setVisible(true);
  }

  /** Letters, digits, the original characters and the replacement sign, all in lower case. */
  private void updateAllowedChars() {
     // Rebuilt from scratch each time so removed original characters stop being allowed; settings
     // values are lower-cased because sanitizeTitle compares lower-cased characters.
     allowedChars = "abcdefghijklmnopqrstuvwxyz0123456789";
     allowedChars += AppSettings.egOriginalChars.toLowerCase();
     allowedChars += AppSettings.egReplaceSign.toLowerCase();
  }

  /**
   * Makes a title file-name compatible: each character whose lower-case form is not in
   * allowedChars is replaced, then Teil markers are rewritten into a bracketed form.
   */
  private String sanitizeTitle(String text) {
     Matcher pmatcher;
     // The loop walks the changing text: replace swaps every occurrence of the character at once,
     // so a longer replacement shifts later characters right and they are checked on later
     // iterations.
     for (int i=0; i<text.length(); i++){
        char c = text.charAt(i);
        if (allowedChars.indexOf(Character.toLowerCase(c)) == -1) {
           String replacement;
           switch (c) {
              // The colon choice is made at the first colon reached and applies to every colon in
              // the text: 'A: B' becomes 'A - B', 'A:B' becomes 'A-B'.
              case ':':
                 if (text.length() > i+1 &&
                     text.charAt(i+1) == ' ') {
                    replacement = " -";
                 } else {
                    replacement = "-";
                 }
                 break;
              default:
                 // Above code 255 only a handful of code points get fixed ASCII text; all others
                 // become the configured replacement sign.
                 if (c > 255) {
                    if (c == 269) {
                       replacement = "c";
                    } else if (c == 351) {
                       replacement = "s";
                    } else if (c == 8211) {
                       replacement = "-";
                    } else if (c == 8217) {
                       replacement = "'";
                    } else if (c == 8220) {
                       replacement = "'";
                    } else if (c == 8221) {
                       replacement = "'";
                    } else if (c == 8230) {
                       replacement = "...";
                    } else {
                       replacement = AppSettings.egReplaceSign;
                    }
                 } else {
                    // A map value may equal the character itself, in which case the text stays as
                    // it is.
                    replacement = replacementMap.
                                  get(Integer.valueOf(c));
                 }
           }
           text = text.replace(String.valueOf(c),replacement);
           if (replacement.isEmpty()) {
              // character removed, check the same index again
              i--;
           }
        }
     }
     // ' - Teil ' becomes ' (Teil ' with a closing bracket appended at the end, unless a character
     // and two digits precede it, as in 'E02 - Teil'; e.g. 'Finale - Teil 2' becomes 'Finale (Teil
     // 2)'.
     if (text.contains(" - Teil ") &&
         !(pmatcher = Pattern.compile(".\\d{2} - Teil").
                                      matcher(text)).find()) {
        text = text.replace(" - Teil "," (Teil ") + ")";
     }
     // 'X, Teil 3' becomes 'X (Teil 3)'; the bracket goes at the very end, so any text after the
     // number ends up inside the brackets.
     if (text.contains(", Teil ")) {
        text = text.replace(", Teil "," (Teil ") + ")";
     }
     // A single character in brackets at the end gets 'Teil ' inserted: 'Finale (2)' has length
     // 10, the '(' is at index 7 = length-3, and the result is 'Finale (Teil 2)'.
     if (text.endsWith(")")) {
        int i = text.length();
        if (i > 2 &&
            text.substring(i - 3, i - 2).equals("(")) {
           text = text.substring(0, i-2) +
                  "Teil " +
                  text.substring(i - 2);
        }
     }
     return(text);
  }

  /**
   * Derives the editable title from the selected row, which searchSeries formats as 'name /
   * original name (year)', by taking the part before ' / ' and sanitizing it when replacement is
   * on. Does nothing until a real series (id >= 0) is selected, and overwrites any title typed
   * into titleField.
   */
  private void updateSeriesTitle() {
     if (seriesList != null && seriesList.getModel().
                                          getSize() > 0) {
        if (seriesList.getSelectedIndex() >= 0 &&
            selectedSeriesId >= 0) {
           episodeOutput = seriesList.getSelectedValue().toString();

           if (replaceCheck.isSelected()) {
              seriesTitle = sanitizeTitle(episodeOutput.
                             substring(0, episodeOutput.indexOf(" / ")));
              titleField.setText(seriesTitle);
           } else {
              seriesTitle = episodeOutput.
                            substring(0, episodeOutput.indexOf(" / "));
              titleField.setText(seriesTitle);
           }

        }
     }
  }

  // width, height, settings key, list entries, selected entry
  private JComboBox<String> createFormatComboBox(int w, int h, String key,
                                    String [] ses, String selected) {
     // Builds a combo box whose first item is empty, followed by the stored entries; the height is
     // fixed at 24. The key selects which AppSettings field the listener writes and also forms the
     // tooltip text.
     JComboBox<String> box = CsvImportDialog.createComboBox(w,24);
     box.addMouseListener(new ComboHelpListener(owner, key));
     box.addItem("");
     // Entries and the preselection are applied only when the list exists and its first entry is
     // non-empty; a stored selection missing from the list is added and selected.
     if (ses != null && !ses[0].equals("")) {
        for (int i=0;i<ses.length; i++) {
           box.addItem(ses[i]);
        }
        if (!selected.equals("")) {
           box.setSelectedItem(selected);
           if (!(box.getSelectedItem().toString().equals(selected))) {
              // if selected value not existing in list
              box.addItem(selected);
              box.setSelectedItem(selected);
           }
        }
     }
     box.addItemListener(new ItemListener() {

        @Override
        public void itemStateChanged(ItemEvent itemEvent) {
           // Only SELECTED events act, so each change runs one update rather than one for the
           // deselected item and one for the selected item.
           if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
              switch(key) {
                 // A format change needs new names from the service, hence updateOutput(true); an
                 // empty format clears the output because updateOutput renders nothing without a
                 // format.
                 case "egFormat":
                    AppSettings.egFormat = box.getSelectedItem().toString();
                    if (AppSettings.egFormat.isEmpty()) {
                       outputArea.setText("");
                    }
                    updateOutput(true);
                    break;
                 // Prefix and suffix only decorate existing names, so cached names are re-rendered
                 // without regenerating.
                 case "egPrefix":
                    AppSettings.egPrefix = box.getSelectedItem().toString();
                    updateOutput(false);
                    break;
                 case "egSuffix":
                    AppSettings.egSuffix = box.getSelectedItem().toString();
                    updateOutput(false);
                    break;
                 // The replacement sign is part of allowedChars, so the allowed set, the sanitized
                 // title and the output are rebuilt in that order.
                 case "egReplaceSign":
                    AppSettings.egReplaceSign = box.getSelectedItem().toString();
                    updateAllowedChars();
                    updateSeriesTitle();
                    updateOutput(false);
                    break;
              }
           }
        }

     });
     // The tooltip names the list after its key, e.g. egPrefix gives 'Prefix', egFormat gives
     // 'Format' and egReplaceSign gives 'Non-ASCII-Zeichen'.
     AppUtils.setToolTip(box, "<html>Die " +
                      key.replace("egReplaceSign","Non-ASCII-Zeichen").
                      replace("eg","") +
                      "-Auswahlliste kann<br>mittels Rechts-Klick verändert werden.</html>");
     return(box);
  }

  /**
   * Builds the whole content pane in one left-aligned FlowLayout, so the order of adding and the
   * preferred widths decide which controls share a row. Each control is wired to write its setting
   * and call updateOutput.
   */
  private JPanel createContentPanel() {
     ButtonFactory2 btnf2;
     JButton        btnSearch;
     JLabel         lbl1, lbl2, lbl3;
     JPanel         btnPanel, panel, panel2;
     JScrollPane    scroll, overrideScroll;

     // Both list panes start empty; searchSeries and selectSeries later put freshly built lists
     // into their viewports.
     seriesScroll = new JScrollPane();
     seriesScroll.setPreferredSize(new Dimension(465, 145));
     seriesScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.
                                             VERTICAL_SCROLLBAR_ALWAYS);
     seriesScroll.getVerticalScrollBar().setUnitIncrement(10);
     seasonScroll = new JScrollPane();
     seasonScroll.setPreferredSize(new Dimension(300, 145));
     seasonScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.
                                             VERTICAL_SCROLLBAR_ALWAYS);
     seasonScroll.getVerticalScrollBar().setUnitIncrement(10);

     panel  = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
     btnf2 = new ButtonFactory2();
     btnSearch = btnf2.createButton("Suche Serie in TMDB", 300, 24,
                 new ImageIcon((Image)AppSettings.
                 getImages().get(AppSettings.iconPath+"search_box.png")), true);
     AppUtils.setToolTip(btnSearch,"Suche Serie in The Movie Database (TMDB)");
     btnSearch.addActionListener(new SearchButtonListener());
     // Enter on the focused search button also runs a search.
     btnSearch.addKeyListener(new SearchKeyListener());

     btnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 10));
     btnPanel.setBackground(AppSettings.buttonPanelBackground);
     searchField = new JTextField();
     searchField.setPreferredSize(new Dimension(465, 24));
     searchField.setFont(AppSettings.defaultFont);
     searchField.setForeground(AppSettings.defaultForeground);
     searchField.addKeyListener(new SearchKeyListener());
     searchField.addMouseListener(new PopupMouseListener());
     AppUtils.setToolTip(searchField,
                               "Eingabe eines Suchbegriffs für eine Serie");
     // On Ctrl with key code 86, the system clipboard text is trimmed in place during key press,
     // so the paste that follows inserts it without surrounding whitespace. The clipboard keeps
     // the trimmed text afterwards, and clipboard errors are ignored.
     searchField.addKeyListener(new KeyAdapter() {

        @Override
        public final void keyPressed(KeyEvent ke) {
           if (ke.isControlDown() && ke.getKeyCode() == 86) {
              // trim the clipboard text before it is pasted
              Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
              Transferable clipboardContent = cb.getContents(null);
              try {
                 if ((clipboardContent != null) &&
                     clipboardContent.isDataFlavorSupported(
                                      DataFlavor.stringFlavor)) {
                    String tempString = (String)clipboardContent.
                            getTransferData(DataFlavor.stringFlavor);
                    tempString = tempString.trim();
                    cb.setContents(new StringSelection(tempString), null);
                 }
              } catch (Exception onlyAtLaunch) {
              }
           }
        }

     });

     panel.add(searchField);
     panel.add(btnSearch);
     panel.add(seriesScroll);
     panel.add(seasonScroll);
     titleField = new JTextField();
     titleField.setPreferredSize(new Dimension(465, 24));
     titleField.setFont(AppSettings.defaultFont);
     titleField.setForeground(AppSettings.defaultForeground);
     AppUtils.setToolTip(titleField,
                              "Anpassung des Serien-Titels");
     titleField.addMouseListener(new PopupMouseListener());
     // Same clipboard trimming as the search field, plus live re-rendering on each key release.
     titleField.addKeyListener(new KeyAdapter() {

        @Override
        public final void keyPressed(KeyEvent ke) {
           if (ke.isControlDown() && ke.getKeyCode() == 86) {
              // trim the clipboard text before it is pasted
              Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
              Transferable clipboardContent = cb.getContents(null);
              try {
                 if ((clipboardContent != null) &&
                     clipboardContent.isDataFlavorSupported(
                                      DataFlavor.stringFlavor)) {
                    String tempString = (String)clipboardContent.
                            getTransferData(DataFlavor.stringFlavor);
                    tempString = tempString.trim();
                    cb.setContents(new StringSelection(tempString), null);
                 }
              } catch (Exception onlyAtLaunch) {
              }
           }
        }

        @Override
        public final void keyReleased(KeyEvent ke) {
           // The typed title replaces seriesTitle and cached names are re-rendered with it,
           // without asking the service again.
           seriesTitle = titleField.getText();
           updateOutput(false);
        }

     });
     panel.add(titleField);
     // Creation order differs from add order: the row reads prefix label, prefix, format, suffix
     // label, suffix.
     prefixBox = createFormatComboBox(141, 24, "egPrefix",
                           AppSettings.egPrefixes,
                           AppSettings.egPrefix);
     panel.add(CsvImportDialog.createSmallLabel("Prefix vor jeder Episode:", 153, 20, true));
     panel.add(prefixBox);
     suffixBox = createFormatComboBox(141, 24, "egSuffix",
                           AppSettings.egSuffixes, AppSettings.egSuffix);
     formatBox = createFormatComboBox(464, 24, "egFormat",
                           AppSettings.egFormats, AppSettings.egFormat);
     panel.add(formatBox);
     panel.add(CsvImportDialog.createSmallLabel("Suffix nach jeder Episode:", 154, 20, true));
     panel.add(suffixBox);
     // Items are 0..999 in order, so the selected index equals the maximum length, and 0 means no
     // limit in updateOutput; the stored setting must lie in that range for setSelectedIndex to
     // accept it.
     maxLengthBox = CsvImportDialog.createComboBox(46, 24);
     AppUtils.setToolTip(maxLengthBox, "Auswahl der maximalen Zeichenanzahl");
     for (int i=0; i<=999; i++) {
        maxLengthBox.addItem(String.valueOf(i));
     }
     maxLengthBox.setSelectedIndex(AppSettings.egMaxLength);
     maxLengthBox.addItemListener(new ItemListener() {

        @Override
        public void itemStateChanged(ItemEvent e) {
           if (e.getStateChange() == ItemEvent.SELECTED) {
              AppSettings.egMaxLength = maxLengthBox.getSelectedIndex();
              updateOutput(false);
           }
        }

     });
     panel.add(CsvImportDialog.createSmallLabel("Maximale Zeichenanzahl der einzelnen Episoden ohne Pre- bzw. Suffix:", 413, 20, true));
     panel.add(maxLengthBox);
     copyCheck = new JCheckBox();
     copyCheck.setPreferredSize(new Dimension(21, 19));
     copyCheck.setFont(AppSettings.defaultFont);
     copyCheck.setForeground(AppSettings.defaultForeground);
     copyCheck.setSelected(AppSettings.egCopyToClipboard);
     copyCheck.setFocusable(false);
     // Toggling writes the setting and re-renders, which also copies the output to the clipboard
     // when turned on.
     copyCheck.addItemListener(new ItemListener() {

        @Override
        public void itemStateChanged(ItemEvent itemEvent) {
           AppSettings.egCopyToClipboard = itemEvent.getStateChange() == ItemEvent.SELECTED;
           updateOutput(false);
        }

     });
     lbl1 = new JLabel("Kopiere Episoden in die Zwischenablage",
                       JLabel.CENTER);
     lbl1.setPreferredSize(new Dimension(277, 24));
     lbl1.setFont(AppSettings.defaultFont);
     lbl1.setForeground(AppSettings.defaultForeground);
     AppUtils.setToolTip(lbl1, "Epsioden in die Zwischenablage kopieren");
     lbl1.setBorder(new EmptyBorder(0, 0, 2, 0));
     // A left click on the label toggles the checkbox, which in turn fires the checkbox listener.
     lbl1.addMouseListener(new MouseAdapter() {

        @Override
        public void mouseClicked(MouseEvent e) {
           if (e.getButton() == MouseEvent.BUTTON1) {
              copyCheck.setSelected(!copyCheck.isSelected());
           }
        }

     });
     panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
     panel2.setPreferredSize(new Dimension(300, 24));
     panel2.setBackground(AppSettings.optionPanelBackground);
     panel2.setBorder(BorderFactory.
                      createLineBorder(AppSettings.optionPanelBorderColor));
     AppUtils.setToolTip(copyCheck, "Epsioden in die Zwischenablage kopieren");
     panel2.add(lbl1);
     panel2.add(copyCheck);
     panel.add(panel2);
     // Characters typed here are added to allowedChars and so survive sanitizing unchanged.
     originalCharsField = new JTextField(AppSettings.egOriginalChars);
     AppUtils.setToolTip(originalCharsField, "Eingegebene Zeichen werden unverändert übernommen");
     originalCharsField.setFont(AppSettings.inputFont);
     originalCharsField.setForeground(AppSettings.inputForeground);
     originalCharsField.setPreferredSize(new Dimension(86, 24));
     originalCharsField.setCaretPosition(0);
     originalCharsField.addMouseListener(new PopupMouseListener());
     originalCharsField.addKeyListener(new KeyAdapter() {

        @Override
        public final void keyPressed(KeyEvent ke) {
           if (ke.isControlDown() && ke.getKeyCode() == 86) {
              // trim the clipboard text before it is pasted
              Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
              Transferable clipboardContent = cb.getContents(null);
              try {
                 if ((clipboardContent != null) &&
                     clipboardContent.isDataFlavorSupported(
                                      DataFlavor.stringFlavor)) {
                    String tempString = (String)clipboardContent.
                            getTransferData(DataFlavor.stringFlavor);
                    tempString = tempString.trim();
                    cb.setContents(new StringSelection(tempString), null);
                 }
              } catch (Exception onlyAtLaunch) {
              }
           }
        }

        @Override
        public final void keyReleased( final KeyEvent ke ) {
           // if user tried to enter "|", delete it
           AppSettings.egOriginalChars = originalCharsField.getText();
           if (AppSettings.egOriginalChars.contains("|")) {
              AppSettings.egOriginalChars = AppSettings.egOriginalChars.
                                             replace("|","");
              originalCharsField.setText(AppSettings.egOriginalChars);
           }
           // Order matters: allowedChars must be rebuilt before the title is re-sanitized, and the
           // title before the output is rendered with it.
           updateAllowedChars();
           updateSeriesTitle();
           updateOutput(false);
        }

     });
     // Initial allowed set, needed before any title is sanitized.
     updateAllowedChars();
     lbl2 = CsvImportDialog.createSmallLabel("Original-Zeichen übernehmen:", 175, 20, true);
     panel.add(lbl2);
     panel.add(originalCharsField);
     lbl3 = CsvImportDialog.createSmallLabel("Non-ASCII ersetzen mit:", 142, 20, true);
     panel.add(lbl3);
     replaceSignBox = createFormatComboBox(46, 24, "egReplaceSign",
                           AppSettings.egReplaceSigns,
                           AppSettings.egReplaceSign);
     panel.add(replaceSignBox);
     replaceCheck = new JCheckBox();
     replaceCheck.setPreferredSize(new Dimension(21, 19));
     replaceCheck.setFont(AppSettings.defaultFont);
     replaceCheck.setForeground(AppSettings.defaultForeground);
     replaceCheck.setSelected(AppSettings.egReplaceSpecialChars);
     replaceCheck.setFocusable(false);
     // The original-characters and replacement-sign controls only matter while replacement is on,
     // so they follow the checkbox; the title is recomputed to switch between raw and sanitized
     // form.
     replaceCheck.addItemListener(new ItemListener() {

        @Override
        public void itemStateChanged(ItemEvent e) {
           AppSettings.egReplaceSpecialChars = e.getStateChange() == ItemEvent.SELECTED;
           lbl2.setEnabled(AppSettings.egReplaceSpecialChars);
           originalCharsField.setEnabled(AppSettings.egReplaceSpecialChars);
           lbl3.setEnabled(AppSettings.egReplaceSpecialChars);
           replaceSignBox.setEnabled(AppSettings.egReplaceSpecialChars);
           updateSeriesTitle();
           updateOutput(false);
        }

     });
     // Same enable state the listener sets, applied once for the stored setting.
     lbl2.setEnabled(AppSettings.egReplaceSpecialChars);
     originalCharsField.setEnabled(AppSettings.egReplaceSpecialChars);
     lbl3.setEnabled(AppSettings.egReplaceSpecialChars);
     replaceSignBox.setEnabled(AppSettings.egReplaceSpecialChars);
     // lbl1 is reused for the second option label; the first label keeps its own listener.
     lbl1 = new JLabel("Ersetze Sonderzeichen (Dateiname kompatibel)",
                       JLabel.CENTER);
     lbl1.setPreferredSize(new Dimension(277, 24));
     lbl1.setFont(AppSettings.defaultFont);
     lbl1.setForeground(AppSettings.defaultForeground);
     AppUtils.setToolTip(lbl1, "Sonderzeichen in Episoden ersetzen");
     lbl1.setBorder(new EmptyBorder(0, 0, 2, 0));
     lbl1.addMouseListener(new MouseAdapter() {

        @Override
        public void mouseClicked(MouseEvent e) {
           if (e.getButton() == MouseEvent.BUTTON1) {
              replaceCheck.setSelected(!replaceCheck.isSelected());
           }
        }

     });
     panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
     panel2.setPreferredSize(new Dimension(300, 24));
     panel2.setBackground(AppSettings.optionPanelBackground);
     panel2.setBorder(BorderFactory.
                      createLineBorder(AppSettings.optionPanelBorderColor));
     AppUtils.setToolTip(replaceCheck, "Sonderzeichen in Episoden ersetzen");
     panel2.add(lbl1);
     panel2.add(replaceCheck);
     panel.add(panel2);
     outputArea = new JTextArea("");
     AppUtils.setToolTip(outputArea, "Auflistung der Episoden");
     outputArea.setWrapStyleWord(true);
     outputArea.setFont(AppSettings.defaultFont);
     outputArea.setForeground(AppSettings.defaultForeground);
     outputArea.addMouseListener(new PopupMouseListener());
     scroll = new JScrollPane();
     scroll.setPreferredSize(new Dimension(465, 200));
     scroll.setViewportView(outputArea);
     scroll.getVerticalScrollBar().setUnitIncrement(10);

     overrideArea = new JTextArea("");
     AppUtils.setToolTip(overrideArea, "Ersetzung einzelner Episoden");
     overrideArea.setWrapStyleWord(true);
     overrideArea.setFont(AppSettings.defaultFont);
     overrideArea.setForeground(AppSettings.defaultForeground);
     overrideArea.addMouseListener(new PopupMouseListener());

     // Switching between generated and overridden names needs fresh name lists, so regeneration is
     // requested only when the area was empty before the key or is empty after it; other edits
     // re-render the cached lists.
     overrideArea.addKeyListener(new KeyAdapter() {

        // Emptiness at key press, compared on key release.
        private boolean wasEmpty = false;

        @Override
        public final void keyPressed( final KeyEvent ke ) {
           wasEmpty = overrideArea.getText().isEmpty();
        }

        @Override
        public final void keyReleased( final KeyEvent ke ) {
           updateOutput(wasEmpty || overrideArea.
                        getText().isEmpty());
        }

     });

     overrideScroll = new JScrollPane();
     overrideScroll.setPreferredSize(new Dimension(300, 200));
     overrideScroll.setViewportView(overrideArea);
     overrideScroll.getVerticalScrollBar().setUnitIncrement(10);
     panel.add(scroll);
     panel.add(overrideScroll);

     return(panel);
  }

  /**
   * Renders the episode list into outputArea and, when enabled, the clipboard. genNew asks the
   * service for new names; otherwise the cached fileNames and overrideNames are re-rendered, so
   * false needs names generated earlier for the same series and seasons.
   */
  private void updateOutput(boolean genNew) {
     if (selectedSeriesId >= 0 && !(formatBox.getSelectedItem().toString().isEmpty())) {
        // The defaults 0..99 are used when seasonNumbers is empty, i.e. for a single-season
        // series.
        int startSeasonNumber = 0, endSeasonNumber = 99;
        if (seasonNumbers.size() > 0) {
           // Row 0 is the all-seasons row, so a selection starting at row 1 or later maps to
           // seasonNumbers[row-1]; e.g. rows 2..4 give entries 1..3. A selection including row 0,
           // or none (index -1), takes the first to last season.
           if (seasonList.getMinSelectionIndex() > 0) {
              startSeasonNumber = (seasonNumbers.get(seasonList.
                                   getMinSelectionIndex() - 1)).intValue();
              endSeasonNumber = (seasonNumbers.get(seasonList.
                                 getMaxSelectionIndex() - 1)).intValue();
           } else {
              startSeasonNumber = (seasonNumbers.get(0)).intValue();
              endSeasonNumber = (seasonNumbers.get(seasonNumbers.
                                 size() - 1)).intValue();
           }
        }
        if (overrideArea.getText().isEmpty()) {
           if (genNew) {
              formatText = formatBox.getSelectedItem().toString();
              fileNames = service.generateSeasonEpisodeFileNames(
                          selectedSeriesId, startSeasonNumber, 
                          endSeasonNumber, formatText);
           }
           episodeOutput = "";
           // Per name: insert the current title, sanitize if enabled, wrap at the maximum length,
           // then add prefix and suffix; one output line per episode.
           fileNames.forEach((fn) -> {
              String fileName = fn.replace("%seriestitle",titleField.getText());
              if (replaceCheck.isSelected()) {
                 fileName = sanitizeTitle(fileName);
              }
              // Length is measured after sanitizing and without prefix or suffix, and the name is
              // split, not cut: with maximum 6, 'S01E01 Pilot' becomes 'S01E01' and ' Pilot' on
              // the next line.
              if (AppSettings.egMaxLength > 0 &&
                  fileName.length() > AppSettings.egMaxLength) {
                 fileName = fileName.substring(0, AppSettings.egMaxLength) + "\n" + fileName.
                                                  substring(AppSettings.egMaxLength);
              }
              episodeOutput += (prefixBox.getSelectedItem().toString() + fileName +
                                suffixBox.getSelectedItem().toString()) + "\n";
           });
        } else {
           // generate from overridden names
           overrideLines = overrideArea.getText().split("\n");
           int overrideSize;
           // overrideNames come from the format without the episode-name placeholder; fileNames
           // are regenerated only if the format changed since they were made or the counts differ,
           // so both lists line up by index.
           if (genNew) {
              overrideNames = service.generateSeasonEpisodeFileNames(
                         selectedSeriesId,startSeasonNumber,endSeasonNumber,
                         formatBox.getSelectedItem().toString().replace("%episodename", ""));
              if (!formatText.equals(formatBox.getSelectedItem().toString()) ||
                  overrideNames.size() != fileNames.size()) {
                 formatText = formatBox.getSelectedItem().toString();
                 fileNames = service.generateSeasonEpisodeFileNames(
                             selectedSeriesId, startSeasonNumber, endSeasonNumber,
                             formatText);
              }
           }
           episodeOutput = "";
           overrideSize = overrideLines.length;
           // Iterates fileNames. An override line at the same index is appended to the name
           // without a placeholder, while missing or empty lines keep the generated name; override
           // lines beyond the episode count are ignored.
           for (int i = 0; i < fileNames.size(); i++) {
              String filename;
              if (overrideSize > i &&
                  !(overrideLines[i].isEmpty())) {
                 filename = overrideNames.get(i).
                            replace("%seriestitle", titleField.getText()) +
                            overrideLines[i];
              } else {
                 filename = fileNames.get(i).
                            replace("%seriestitle", titleField.getText());
              }
              if (replaceCheck.isSelected()) {
                 filename = sanitizeTitle(filename);
              }
              if (AppSettings.egMaxLength > 0 &&
                  filename.length() > AppSettings.egMaxLength) {
                 filename = filename.substring(0, AppSettings.egMaxLength) + "\n" + filename.
                                     substring(AppSettings.egMaxLength);
              }
              episodeOutput += (prefixBox.getSelectedItem().toString() +
                                filename + suffixBox.getSelectedItem().toString()) + "\n";
           }
        }

        // Caret to the start so the list shows from its first line.
        outputArea.setText(episodeOutput);
        outputArea.setCaretPosition(0);
        // The copy is taken from outputArea, so it matches what is shown.
        if (copyCheck.isSelected()) {
           Toolkit.getDefaultToolkit().getSystemClipboard().
                            setContents(new StringSelection(outputArea.getText()), null);
        }

     }
  }

  /**
   * Loads the seasons of a series into a new season list; a negative id, from the no-result row,
   * clears seasons, title and output instead.
   */
  private void selectSeries(int id) {
     if (id >= 0) {
        DefaultListModel<String> model = new DefaultListModel<>();
        // Title first, while selectedSeriesId already holds this id as set by
        // SeriesSelectionListener.
        updateSeriesTitle();
        seasonNumbers = new ArrayList<>();
        final TMDBV3TvDetails tvDetails = service.getTvDetails(id, null);
        // episodeOutput only holds the season count text here; a count of 1 gives a single row and
        // leaves seasonNumbers empty.
        if ((episodeOutput = String.valueOf(tvDetails.number_of_seasons)).equals("1")) {
           model.addElement("Die einzige Staffel");
        } else {
           model.addElement("Alle " + tvDetails.number_of_seasons + " Staffeln");
           // Each season adds one row and its number, keeping row r+1 aligned with seasonNumbers
           // entry r.
           Arrays.asList(tvDetails.seasons).forEach((tv) -> {
              TMDBV3TvDetailsSeason season = (TMDBV3TvDetailsSeason)tv;
              model.addElement("Staffel " + season.season_number + ": " + season.episode_count + " Episoden");
              seasonNumbers.add(season.season_number);
           });
        }
        // A new list and listener for each series; the default selection model allows the range
        // selection that updateOutput reads.
        seasonList = new JList<String>(model);
        AppUtils.setToolTip(seasonList, "Auswahl einer oder mehrerer (mittels Shift+Klick) Staffel(n)");
        seasonList.addListSelectionListener(new SeasonSelectionListener());
        seasonScroll.setViewportView(seasonList);
        // Selecting row 0 fires SeasonSelectionListener, which clears overrides and generates
        // names for all seasons.
        if (model.getSize() > 0) {
           seasonList.setSelectedIndex(0);
        }
     } else {
       seasonScroll.setViewportView(null);
       seriesTitle = "";
       titleField.setText("");
       outputArea.setText("");
     }
  }

  /**
   * Searches TMDB for the text in the search field and shows one row per result as 'name /
   * original name (year)', filling seriesIds in the same order.
   */
  private void searchSeries() {
     DefaultListModel<String> model = new DefaultListModel<>();
     seriesIds = new ArrayList<>();
     List<TMDBV3SearchTv> foundTVs = service.searchTVs(searchField.getText(), null);
     foundTVs.forEach((v) -> {
        TMDBV3SearchTv media = (TMDBV3SearchTv)v;
        // A missing first air date becomes empty, which has no dash and yields no year.
        episodeOutput = media.first_air_date == null ? "" : media.first_air_date;
        if (episodeOutput != null) {
           int firstDash;
           // The dash position is taken as the year's digit count and shorter years are padded on
           // the left: '2015-03-01' and '15-03-01' both give ' (2015)', and a leading dash gives '
           // (2000)'. No dash, or a dash past position 4, gives no year.
           switch (firstDash = episodeOutput.indexOf("-")) {
              case 0:
                 episodeOutput = " (2000)";
                 break;
              case 1:
                 episodeOutput = " (200" + episodeOutput.
                                         substring(0, firstDash) + ")";
                 break;
              case 2:
                 episodeOutput = " (20" + episodeOutput.
                                         substring(0, firstDash) + ")";
                 break;
              case 3:
                 episodeOutput = " (2" + episodeOutput.
                                         substring(0, firstDash) + ")";
                 break;
              case 4:
                 episodeOutput = " (" + episodeOutput.
                                         substring(0, firstDash) + ")";
                 break;
              default:
                 episodeOutput = "";
                 break;
           }
        }
        // The ' / ' separator is what updateSeriesTitle splits on.
        episodeOutput = media.name + " / " + media.original_name + episodeOutput;
        model.addElement(episodeOutput);
        seriesIds.add(media.id);
     });
     // No result: one message row with id -1, so selecting it clears the dialog through
     // selectSeries.
     if (seriesIds.size() == 0) {
        model.addElement("Es konnte keine Serie mit \"" + searchField.getText() + "\" gefunden werden!");
        seriesIds.add(-1);
     }
     seriesList = new JList<String>(model);
     AppUtils.setToolTip(seriesList, "Auswahl einer Serie");
     seriesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
     seriesList.addListSelectionListener(new SeriesSelectionListener());
     seriesScroll.setViewportView(seriesList);
     // Selecting the first row triggers SeriesSelectionListener, which loads that series' seasons
     // right away.
     seriesList.setSelectedIndex(0);
  }

final class SearchButtonListener implements ActionListener {

   private SeriesEpisodeDialog owner;

   SearchButtonListener() {
      owner = SeriesEpisodeDialog.this;
   }

   @Override
   public final void actionPerformed(ActionEvent ae) {
      owner.searchSeries();
   }

}

/**
 * Enter in the search field or on the search button starts a search.
 */
final class SearchKeyListener extends KeyAdapter {

   private SeriesEpisodeDialog owner;

   SearchKeyListener() {
      owner = SeriesEpisodeDialog.this;
   }

   @Override
   public final void keyPressed(KeyEvent ke) {
      if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
         owner.searchSeries();
      }
   }

}

/**
 * Opens the text popup menu on a middle or right click; it casts the source to JTextComponent, so
 * it belongs only on text fields and areas.
 */
final class PopupMouseListener extends MouseAdapter {

  @Override
  public final void mouseClicked(MouseEvent e) {
     if (e.getButton() == MouseEvent.BUTTON2 ||
         e.getButton() == MouseEvent.BUTTON3) {
        TextPopupMenu cmh = new TextPopupMenu((JTextComponent)e.getComponent());
        JPopupMenu pm = cmh.buildMenu(true);
        pm.show(e.getComponent(), e.getX(), e.getY());
     }
  }

}

/**
 * On close, saves the bounds in the x,y,width,height form the constructor parses. It then either
 * re-enables the owner or, when standalone, writes the default config and removes the tray icon,
 * before disposing the dialog.
 */
final class WindowCloseListener extends WindowAdapter {
  private SeriesEpisodeDialog owner;

  WindowCloseListener() {
     owner = SeriesEpisodeDialog.this;
  }

  @Override
  public final void windowClosing(WindowEvent e) {
     Rectangle bounds = owner.getBounds();
     AppSettings.setEpisodeGeneratorBounds(bounds.x+","+bounds.y+","+bounds.width+","+bounds.height);
     if (owner.owner != null) {
        owner.owner.setEnabled(true);
     } else {
        try {
          // Any exception from writing the config is swallowed so the dialog still closes.
          new DbConfigFile().writeDefaultConfig();
        } catch (Exception sme) {
        }
        if (AppSettings.systemTraySupported) {
           // trayIcon is set only when standalone with tray support, matching this check.
           owner.trayIcon.tray.remove(owner.trayIcon.trayIcon);
        }
     }
     owner.dispose();
  }
}

/**
 * Clears override lines, which belong to the previous episode list, before regenerating, so
 * updateOutput takes the generated-names branch.
 */
final class SeasonSelectionListener implements ListSelectionListener {

   private SeriesEpisodeDialog owner;

   SeasonSelectionListener() {
      owner = SeriesEpisodeDialog.this;
   }

   @Override
   public final void valueChanged(ListSelectionEvent lse) {
      // Events while the selection is still being adjusted are skipped, so the service is asked
      // once per settled selection.
      if (!lse.getValueIsAdjusting()) {
         owner.overrideArea.setText("");
         owner.updateOutput(true);
      }
   }

}

/**
 * Maps the selected row to its TMDB id through seriesIds and loads its seasons; an id of -1 clears
 * the dialog instead.
 */
final class SeriesSelectionListener implements ListSelectionListener {
   
   private SeriesEpisodeDialog owner;

   SeriesSelectionListener() {
      owner = SeriesEpisodeDialog.this;
   }

   @Override
   public final void valueChanged(ListSelectionEvent lse) {
      if (!lse.getValueIsAdjusting()) {
         int index = owner.seriesList.getSelectedIndex();
         // Events without a selected row are ignored.
         if (index >= 0) {
            owner.selectedSeriesId = owner.seriesIds.
                                           get(index).intValue();
            owner.selectSeries(owner.selectedSeriesId);
         }
      }
   }

}

}

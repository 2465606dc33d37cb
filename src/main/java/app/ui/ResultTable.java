/*
 * Shows query results as a grid of cover cells beside a detail table that has one row per movie.
 * The constructor turns each raw result row into a MovieEntry, rewriting titles and name lists per
 * AppSettings, and picks a column count from the available width. buildTable sorts the entries,
 * lays their keys out row by row into the grid and their full values into detailTable in the same
 * order, so grid cell (r, c) maps to detail row r * columns + c. The listeners use that mapping to
 * open detail views, dialogs and menus, and a resize rebuilds both tables with a new column count.
 */
package app.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

import app.dvd.render.MovieEntry;
import norlavan.db.DatabaseFacade;
import norlavan.cover.AppState;

public final class ResultTable {

  /**
   * Reused by every rebuild: buildTable only swaps its viewport view, so anyone holding this pane
   * sees the new grid.
   */
  protected JScrollPane scrollPane;

  protected GUIMain mainWindow;

  /**
   * Grid cell size in pixels from AppSettings.cellSize: width is cellSize + 10 and height is
   * cellSize * 1.5 + 10, so a cellSize of 100 gives cells of 110 by 160.
   */
  private int cellWidth;

  private int cellHeight;

  /**
   * Number of grid columns; set in the constructor, changed only by the resize listener, and read
   * by buildTable to lay out the cells.
   */
  private int columnCount;

  /**
   * Grid of cover cells; each cell holds a MovieEntry key string that CellRenderer splits on "##",
   * or null for padding in the last row.
   */
  public JTable table;

  /**
   * One row per movie in the same sorted order as the grid, with column 0 holding the movie id
   * that the click handler and the selection restore parse.
   */
  public JTable detailTable;

  /**
   * Built once in the constructor; buildTable sorts this list in place on every call.
   */
  private List<MovieEntry> rows;

  /**
   * Source of full movie records, fetched by id when a cell is opened.
   */
  private DatabaseFacade dataSource = DatabaseFacade.getInstance();


  /**
   * The column count is the width of the tabs area divided by the cell width; if that call fails
   * or no cell fits, 5 is used, as on a resize.
   */
  public ResultTable(final GUIMain mainWindow, final Vector<Vector<String>> rs) {
    this.scrollPane = new JScrollPane();
    this.rows = null;
    new JScrollPane();

    this.cellWidth = 10 + AppSettings.cellSize;
    this.cellHeight = 10 + (int) (AppSettings.cellSize * 1.5D);
    this.table = null;
    this.detailTable = null;

    new HashMap<>();
    this.mainWindow = mainWindow;
    try {
      this.columnCount = (this.mainWindow.createTabs().getWidth() / this.cellWidth);
    } catch (final Exception e) {
      e.printStackTrace();
    }
    if (this.columnCount < 1) {
      this.columnCount = 5;
    }
    this.rows = buildRows(rs);
  }


  /**
   * Builds one MovieEntry per result row. Each inner Vector is read by position: element j is
   * stored under AppSettings.fields()[j], so every row needs at least as many elements as there
   * are fields.
   */
  private static ArrayList<MovieEntry> buildRows(final Vector<Vector<String>> rs) {
    final ArrayList<MovieEntry> rows = new ArrayList<>();

    // which of the reformatted columns are present
    int title = 0;
    int otitle = 0;
    int director = 0;
    int cast = 0;
    for (int i = 0; i < AppSettings.fields().length; i++) {
      if (AppSettings.fields()[i].equals("titel")) {
        title = 1;
        continue;
      }
      if (AppSettings.fields()[i].equals("originaltitel")) {
        otitle = 1;
        continue;
      }
      if (AppSettings.fields()[i].equals("regie")) {
        director = 1;
        continue;
      }
      if (AppSettings.fields()[i].equals("darsteller")) {
        cast = 1;
      }
    }

    // A title column is rewritten only if it is present and its swap setting is on; otherwise its
    // articles stay in place.
    if (!AppSettings.swapTitleArticles) {
      title = 0;
    }
    if (!AppSettings.swapOriginalArticles) {
      otitle = 0;
    }

    for (int i = 0; i < rs.size(); i++) {
      final HashMap<String, String> row = new HashMap<>();
      for (int j = 0; j < AppSettings.fields().length; j++) {
        row.put(AppSettings.fields()[j], (rs.get(i)).get(j));
      }
      int pos;
      // Moves a leading article to the end. If the first word, lowercased, is in
      // AppSettings.articles, the rest of the title comes first, followed by a comma and the
      // article: with "the" in the list, "The Matrix" becomes "Matrix, The". A title without a
      // space is never changed, and neither is one whose second word starts with a lowercase a-z
      // letter.
      if (title != 0 &&
        (pos = (row.get("titel")).indexOf(" ")) >= 0 &&
        AppSettings.articles.contains((row.get("titel")).substring(0, pos).toLowerCase())) {

        // A title that ends directly after the first space is left as it is.
        if (pos + 1 < (row.get("titel")).length() && !(row.get("titel")).substring(pos + 1, pos + 2).matches("[a-z]")) {
          row.put("titel", (row.get("titel")).substring(pos + 1) + ", " + (row.get("titel")).substring(0, pos));
        }
      }

      // The same article rule for "originaltitel", under its own swap setting.
      if (otitle != 0 &&
        (pos = (row.get("originaltitel")).indexOf(" ")) >= 0 &&
        AppSettings.articles.contains((row.get("originaltitel")).substring(0, pos).toLowerCase())) {

        if (pos + 1 < (row.get("originaltitel")).length() && !(row.get("originaltitel")).substring(pos + 1, pos + 2).matches("[a-z]")) {
          row.put("originaltitel", (row.get("originaltitel")).substring(pos + 1) + ", " + (row.get("originaltitel")).substring(0, pos));
        }
      }
      int j;
      // Rewrites the comma-separated "regie" list. At most five names are kept, each trimmed. With
      // reverseDirectorNames the last word moves to the front and "; " separates names, because
      // each reversed name contains a comma itself: "John Ford, Ann Lee" becomes "Ford, John; Lee,
      // Ann". Otherwise ", " separates them. More than five names end in "... und weitere" after
      // the last separator; otherwise the trailing two-character separator is cut off.
      if (director != 0) {
        String str = "";
        String[] parts = row.get("regie").split(",");
        if ((j = parts.length) > 5) {
          j = 5;
        }
        for (int i1 = 0; i1 < j; i1++) {
          String part = parts[i1].trim();
          if (AppSettings.reverseDirectorNames) {
            if ((pos = part.lastIndexOf(" ")) >= 0) {
              part = part.substring(pos + 1) + ", " + part.substring(0, pos);
            }
            str = str + part + "; ";
          } else {
            str = str + part + ", ";
          }
        }

        if (!str.equals("") && parts.length > j) {
          str = str + "... und weitere";
        } else {
          str = str.substring(0, str.length() - 2);
        }
        row.put("regie", str);
      }
      // The same rules for "darsteller", with reverseCastNames choosing the name order.
      if (cast != 0) {
        String str = "";
        String[] parts = row.get("darsteller").split(",");
        if ((j = parts.length) > 5) {
          j = 5;
        }
        for (int i1 = 0; i1 < j; i1++) {
          String part = parts[i1].trim();
          if (AppSettings.reverseCastNames) {
            if ((pos = part.lastIndexOf(" ")) >= 0) {
              part = part.substring(pos + 1) + ", " + part.substring(0, pos);
            }
            str = str + part + "; ";
          } else {
            str = str + part + ", ";
          }
        }

        if (!str.equals("") && parts.length > j) {
          str = str + "... und weitere";
        } else {
          str = str.substring(0, str.length() - 2);
        }
        row.put("darsteller", str);
      }

      rows.add(new MovieEntry(row));
    }
    return rows;
  }


  /**
   * Sorts the entries, rebuilds both tables and wires their listeners, then restores the selection
   * to the last clicked movie. With no entries it installs an empty grid and leaves detailTable
   * empty, so no selection is made.
   */
  public final JScrollPane buildTable() throws Exception {
    this.detailTable = new JTable();
    if (!this.rows.isEmpty()) {
      // One blank name per column; the names serve only to fix the grid's column count.
      final int columns = this.columnCount;
      final Vector<String> columnNames = new Vector<>();
      for (int i1 = 0; i1 < columns; i1++) {
        columnNames.add("");
      }
      final int coverCount = this.rows.size();
      final Vector<Vector<String>> data = new Vector<>();
      // sortConfig()[1] names the sort field and [2] holds "true" for reversed order; an empty
      // field leaves the list in its current order.
      final String sortCol = AppSettings.sortConfig()[1];

      final boolean reverse = Boolean.parseBoolean(AppSettings.sortConfig()[2]);
      // The sort type from AppSettings.sortTypes picks the comparison: 0 compares String keys, 1
      // numbers (decimals by their cents) and 2 Date keys; reverse swaps the order of the operands.
      if (!sortCol.equals("")) {
        // Collections.sort is stable, so entries with equal keys keep their previous relative
        // order. Each comparator copies sortCol into its own key field.
        switch (AppSettings.sortTypes.get(sortCol)) {
          case 1:
            final boolean cents = AppSettings.fieldTypes.get(sortCol) == 2;
            if (reverse) {
              Collections.sort(this.rows, new Comparator<MovieEntry>() {
                private String key;


                {
                  this.key = sortCol;
                }


                public final int compare(final MovieEntry r1, final MovieEntry r2) {
                  final Integer r1Val = cents ? r1.getFloatCents(this.key) : r1.getInt(this.key);
                  final Integer r2Val = cents ? r2.getFloatCents(this.key) : r2.getInt(this.key);

                  return r2Val.compareTo(r1Val);
                }
              });
              break;
            }
            Collections.sort(this.rows, new Comparator<MovieEntry>() {
              private String key;


              {
                this.key = sortCol;
              }


              public final int compare(final MovieEntry r1, final MovieEntry r2) {
                final Integer r1Val = cents ? r1.getFloatCents(this.key) : r1.getInt(this.key);
                final Integer r2Val = cents ? r2.getFloatCents(this.key) : r2.getInt(this.key);

                return r1Val.compareTo(r2Val);
              }
            });
            break;

          case 0:
            if (reverse) {
              Collections.sort(this.rows, new Comparator<MovieEntry>() {
                private String key;


                {
                  this.key = sortCol;
                }


                public final int compare(final MovieEntry r1, final MovieEntry r2) {
                  final String r1Val = r1.getValue(this.key);
                  final String r2Val = r2.getValue(this.key);

                  return r2Val.compareTo(r1Val);
                }
              });
              break;
            }
            Collections.sort(this.rows, new Comparator<MovieEntry>() {
              private String key;


              {
                this.key = sortCol;
              }


              public final int compare(final MovieEntry r1, final MovieEntry r2) {
                final String r1Val = r1.getValue(this.key);
                final String r2Val = r2.getValue(this.key);

                return r1Val.compareTo(r2Val);
              }
            });
            break;

          case 2:
            if (reverse) {
              Collections.sort(this.rows, new Comparator<MovieEntry>() {
                private String key;


                {
                  this.key = sortCol;
                }


                public final int compare(final MovieEntry r1, final MovieEntry r2) {
                  final Date r1Val = r1.getDate(this.key);
                  final Date r2Val = r2.getDate(this.key);

                  return r2Val.compareTo(r1Val);
                }
              });
              break;
            }
            Collections.sort(this.rows, new Comparator<MovieEntry>() {
              private String key;


              {
                this.key = sortCol;
              }


              public final int compare(final MovieEntry r1, final MovieEntry r2) {
                final Date r1Val = r1.getDate(this.key);
                final Date r2Val = r2.getDate(this.key);

                return r1Val.compareTo(r2Val);
              }
            });
            break;
        }
      }
      final Vector<Vector<String>> detail = new Vector<>();
      Vector<String> colVec = new Vector<>();
      // Fills the grid row by row, and every columns-th entry closes the current row. With 5
      // columns and 12 entries, rows 0 and 1 are full and entries 10 and 11 start row 2. Each
      // entry also adds its full values to detail, keeping both tables in the same order.
      for (int i2 = 1; i2 <= coverCount; i2++) {
        colVec.add(this.rows.get(i2 - 1).toKey());
        detail.add(this.rows.get(i2 - 1).toVector());

        if (i2 % columns == 0) {
          data.add(colVec);
          colVec = new Vector<>();
        }
      }
      // A partial last row is padded with null so every row has exactly columns cells. With 12
      // entries and 5 columns, row 2 gets three nulls, which CellRenderer draws blank.
      if (colVec.size() < columns && !colVec.isEmpty()) {
        for (int i2 = colVec.size(); i2 < columns; i2++) {
          colVec.add(null);
        }
        data.add(colVec);
      }

      // Detail headers come from AppSettings.columnTitles, one per field in fields() order.
      final Vector<String> columnNamesDetail = new Vector<>();
      for (int i2 = 0; i2 < (AppSettings.fields()).length; i2++) {
        columnNamesDetail.add(AppSettings.columnTitles.get((AppSettings.fields())[i2]));
      }
      this.detailTable = new JTable(detail, columnNamesDetail);
      // Cells cannot be edited, so a double-click opens a dialog without starting a cell editor.
      this.table = new JTable(data, columnNames) {
        public final boolean isCellEditable(final int rowIndex, final int colIndex) {
          return false;
        }
      };
      this.table.setFocusable(true);
      for (int i3 = 0; i3 < columns; i3++) {
        this.table.getColumnModel().getColumn(i3).setCellRenderer(new CellRenderer());
        this.table.getColumnModel().getColumn(i3).setMinWidth(this.cellWidth);
      }

      this.table.setRowHeight(this.cellHeight);
      // Mode 0 is ListSelectionModel.SINGLE_SELECTION; with column selection also allowed, exactly
      // one cell is selected.
      this.table.setSelectionMode(0);
      this.table.setColumnSelectionAllowed(true);

      this.table.addMouseListener(new RowClickListener());
      this.table.addKeyListener(new KeyHandler());

      // Row and column changes fire on separate models, so each model gets its own
      // SelectionListener with its own timing state; moving to a cell in another row and column
      // can notify both.
      final ListSelectionModel rowSM = this.table.getSelectionModel();
      final ListSelectionModel colSM = this.table.getColumnModel().getSelectionModel();
      rowSM.addListSelectionListener(new SelectionListener());
      colSM.addListSelectionListener(new SelectionListener());
    } else {
      this.table = new JTable();
    }
    this.scrollPane.setViewportView(this.table);
    this.scrollPane.getVerticalScrollBar().setUnitIncrement(10);
    this.scrollPane.setHorizontalScrollBarPolicy(30);
    // On resize the column count becomes the visible width divided by cellWidth. A result of 0
    // becomes 5 and anything above 15 becomes 15, while a zero visible width keeps the current
    // count. With cellWidth 110, a width of 900 gives 8 columns. Both tables are rebuilt only when
    // the count changes.
    this.scrollPane.addComponentListener(new ComponentAdapter() {
      public final void componentResized(final ComponentEvent e) {
        try {
          int columns = ResultTable.this.columnCount;

          if (ResultTable.this.scrollPane.getVisibleRect().width != 0) {
            columns = ResultTable.this.scrollPane.getVisibleRect().width / ResultTable.this.cellWidth;

            if (columns == 0) {
              columns = 5;
            } else if (columns > 15) {
              columns = 15;
            }
          }
          if (ResultTable.this.columnCount != columns) {
            ResultTable.this.columnCount = columns;

            (ResultTable.this.scrollPane = ResultTable.this.buildTable()).repaint();
            return;
          }
        } catch (final Exception ex) {
          ex.printStackTrace();
        }
      }
    });
    // Restores the selection. The detail row whose id equals AppState.lastClicked is turned into a
    // grid cell by division by the column count: index 13 with 5 columns gives row 2, column 3. If
    // no id matches, or none was clicked, cell (0, 0) is selected.
    if (this.detailTable.getRowCount() > 0) {
      int row = 0;
      int col = 0;
      if (AppState.lastClicked > 0) {
        int c = this.detailTable.getRowCount();
        for (int i1 = 0; i1 < c; i1++) {
          if (Integer.valueOf(this.detailTable.getValueAt(i1, 0).toString()).intValue() == AppState.lastClicked) {
            row = i1;
            break;
          }
        }
        col = row % this.table.getColumnCount();
        row /= this.table.getColumnCount();
      }
      this.table.setRowSelectionInterval(row, row);
      this.table.setColumnSelectionInterval(col, col);
    }
    // Hands detailTable to AppState.setTableView after every build, including an empty one.
    AppState.setTableView(1, "Cover", this.detailTable);

    // The grid needs focus for KeyHandler to receive typed keys.
    this.table.requestFocus();
    return this.scrollPane;
  }

  /**
   * Reacts to a settled selection change by selecting the matching detail row, opening the movie's
   * detail view and updating the navigation buttons.
   */
  final class SelectionListener
    implements ListSelectionListener {

    /**
     * Time of the last accepted event; a second event in the same millisecond is dropped. It is
     * volatile because the delay thread reads it while the event thread writes it.
     */
    private volatile long lastEventTime = 0L;

    /**
     * False while a delay thread is waiting; events in that time only move lastEventTime forward.
     */
    private boolean enabled = true;


    public final void valueChanged(final ListSelectionEvent e) {
      if (!e.getValueIsAdjusting()) {

        if (System.currentTimeMillis() != this.lastEventTime) {

          this.lastEventTime = System.currentTimeMillis();

          // With a clickDelay of 0 the selection is handled at once, on the event thread.
          if (this.enabled)
            if (AppSettings.clickDelay == 0L) {
              try {
                final JTable tbl = ResultTable.this.table;
                int row = tbl.getSelectedRow();
                final int col = tbl.getSelectedColumn();
                if (row >= 0 && col >= 0) {
                  // Maps the grid cell to a detail row: with 5 columns, cell (2, 3) is index 13. A
                  // padding cell gives an index past the last detail row. No detail row is then
                  // selected and, its value being null, no view opens, but the nav buttons still
                  // get the index.
                  final int idx = row * tbl.getColumnCount() + col;
                  final int cnt = ResultTable.this.detailTable.getRowCount();
                  if (idx < cnt) {
                    ResultTable.this.detailTable.setRowSelectionInterval(idx, idx);
                  }
                  String movie = "";
                  if (tbl.getValueAt(row, col) != null) {
                    movie = tbl.getValueAt(row, col).toString();
                  }
                  if (!movie.isEmpty()) {
                    // The part before the first "##" of the cell key is the movie id; it is kept
                    // in AppState.lastClicked so that a rebuild reselects this movie.
                    AppState.lastClicked = Integer.parseInt(movie.split("##")[0]);
                    new DetailView(ResultTable.this.dataSource.getMovie(null, AppState.lastClicked), ResultTable.this.mainWindow);
                    tbl.scrollRectToVisible(tbl.getCellRect(row, col, true));
                  }
                  ResultTable.this.mainWindow.updateNavButtons(idx, cnt - 1);
                }
              } catch (final Exception ex) {
                ex.printStackTrace();
              }
            } else {
              // Otherwise the listener turns itself off, and a thread waits until no event has
              // arrived for clickDelay milliseconds. Later events still move lastEventTime
              // forward, so rapid moves collapse into one action on the final selection.
              SelectionListener.this.enabled = false;
              final Thread temp = new Thread() {
                public final void run() {
                  // Sleeps at least once, then again while the last event is younger than
                  // clickDelay.
                  do {
                    try {
                      Thread.sleep(AppSettings.clickDelay);
                    } catch (final InterruptedException e) {
                      e.printStackTrace();
                    }
                  } while (System.currentTimeMillis() - SelectionListener.this.lastEventTime < AppSettings.clickDelay);
                  // The tables are read and changed on the event thread, which then frees the
                  // listener again.
                  SwingUtilities.invokeLater(() -> {
                    try {
                      final JTable tbl = ResultTable.this.table;
                      int row = tbl.getSelectedRow();
                      final int col = tbl.getSelectedColumn();
                      if (row >= 0 && col >= 0) {
                        final int idx = row * tbl.getColumnCount() + col;
                        final int cnt = ResultTable.this.detailTable.getRowCount();
                        if (idx < cnt) {
                          ResultTable.this.detailTable.setRowSelectionInterval(idx, idx);
                        }
                        String movie = "";
                        if (tbl.getValueAt(row, col) != null) {
                          movie = tbl.getValueAt(row, col).toString();
                        }
                        if (!movie.isEmpty()) {
                          AppState.lastClicked = Integer.parseInt(movie.split("##")[0]);
                          new DetailView(ResultTable.this.dataSource.getMovie(null, AppState.lastClicked), ResultTable.this.mainWindow);
                          tbl.scrollRectToVisible(tbl.getCellRect(row, col, true));
                        }
                        ResultTable.this.mainWindow.updateNavButtons(idx, cnt - 1);
                      }
                    } catch (final Exception ex) {
                      ex.printStackTrace();
                    }
                    SelectionListener.this.enabled = true;
                  });
                }
              };
              temp.start();
            }
        }
      }
    }
  }

  /**
   * Handles clicks on the grid: selects the clicked cell and its detail row, then picks an action
   * by button and click count. AppSettings.swapMouseButtons exchanges the roles of a left
   * double-click and a click of MouseEvent button 2.
   */
  final class RowClickListener
    extends MouseAdapter {

    private ResultTable owner;


    RowClickListener() {
      this.owner = ResultTable.this;
    }


    public final void mouseClicked(final MouseEvent e) {
      final int col = this.owner.table.columnAtPoint(e.getPoint());
      final int row = this.owner.table.rowAtPoint(e.getPoint());
      // Uses the same index mapping as SelectionListener; a click on a padding cell past the last
      // movie only changes the grid selection.
      final int idx = row * this.owner.table.getColumnCount() + col;
      this.owner.table.setRowSelectionInterval(row, row);
      this.owner.table.setColumnSelectionInterval(col, col);
      if (idx < this.owner.detailTable.getRowCount()) {
        this.owner.detailTable.setRowSelectionInterval(idx, idx);
        final int movieId = Integer.parseInt(this.owner.detailTable.getValueAt(idx, 0).toString());

        // A left double-click, or a button 2 click when swapped, opens MovieDetailsDialog for the
        // movie.
        if (((e.getClickCount() == 2 && e.getButton() == 1 && !AppSettings.swapMouseButtons) || (e
          .getButton() == 2 && AppSettings.swapMouseButtons))) {
          final HashMap<String, String> movie = this.owner.dataSource.getMovie(null, movieId);
          new MovieDetailsDialog(this.owner.mainWindow, movie, "");
        } else if (e.getButton() == 2 && !AppSettings.swapMouseButtons || (e
          .getClickCount() == 2 && e.getButton() == 1 && AppSettings.swapMouseButtons)) {
          // The opposite combination disables the main window and opens MovieEditDialog for the
          // movie.
          this.owner.mainWindow.setEnabled(false);
          new MovieEditDialog(this.owner.mainWindow, this.owner.dataSource.getMovie(null, movieId), 0);
        } else if (e.getButton() == 3) {

          // Button 3 opens the context menu built for detailTable at the click point, whatever the
          // swap setting.
          final JPopupMenu popup = (new ButtonFactory2(this.owner.mainWindow, this.owner.detailTable)).createContextMenu();
          popup.show(e.getComponent(), e.getX(), e.getY());
        }
      }
    }
  }

  /**
   * Draws a grid cell from its key. The parts split on "##" give the component name (part 0, the
   * movie id), the tooltip (1), the value passed to AppUtils.loadCoverIcon (2) and a flag parsed
   * with Boolean.valueOf (3). The icon loader also gets AppSettings.cellSize and whether
   * sortConfig()[0] equals "C". Null padding cells clear icon, text and tooltip, so a reused
   * renderer shows nothing there.
   */
  final class CellRenderer extends DefaultTableCellRenderer {


    @Override
    protected final void setValue(final Object value) {
      if (value != null) {
        final String[] p = value.toString().split("##");

        setHorizontalAlignment(0);
        setToolTipText(p[1]);
        setName(p[0]);
        super.setIcon(AppUtils.loadCoverIcon(p[2], AppSettings.cellSize, AppSettings.sortConfig()[0]
          .equals("C"), (Boolean.valueOf(p[3])).booleanValue()));
      } else {
        super.setIcon(null);
        super.setValue("");
        setToolTipText(null);
      }
    }
  }

  /**
   * Typing a letter, digit, "#" or space with no modifier jumps to an index letter. The key is
   * upper-cased and any digit becomes "#", so "7" sends "#" and "a" sends "A" to selectLetter;
   * focus then moves to the search field.
   */
  final class KeyHandler extends KeyAdapter {

    private ResultTable owner;


    KeyHandler() {
      this.owner = ResultTable.this;
    }


    public final void keyPressed(final KeyEvent e) {
      final String ch = (String.valueOf(e.getKeyChar())).toUpperCase();
      if (ch.matches("[A-Z0-9# ]") && e.getModifiers() == 0) {
        this.owner.mainWindow.selectLetter(ch.replaceAll("[0-9]", "#"));
        this.owner.mainWindow.searchField.requestFocus();
      }
    }
  }
}

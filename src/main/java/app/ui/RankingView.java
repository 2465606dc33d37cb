/*
 * Builds the read-only ranking table for one ranking type from rows of strings, taking its columns
 * from that type's settings. buildTable creates a JTable whose row painting marks lent movies by
 * the id in column 0. It registers the table with AppState by type, gives each column a renderer
 * and width through configureColumns, and attaches a single-key sorter that starts from the saved
 * ranking sort and writes later sorts back. The nested renderers draw symlink icons and rating
 * bars, and the bar colour is chosen by the kind tags held on the outer instance. The constructor
 * fills columns, which buildTable and configureColumns both index.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import norlavan.cover.AppState;

/**
 * A MovieSaver assigned to show the ranking tables
 */
public final class RankingView extends MovieSaver {

	/**
	 * Setting keys of the shown columns, in column order; each key is turned into a header label,
	 * a renderer and a width.
	 */
	private String[] columns;
	private String tableType;
	/**
	 * Tags passed to StatusRenderer to pick the bar colour: 1 for the note column, 2 for imdbnote
	 * and 3 for selfnote.
	 */
	private int kindOne = 1;
	private int kindTwo = 2;
	private int kindThree = 3;

	public RankingView(final GUIMain mainWindow, final Vector<Vector<String>> rows, final String tableType) {
		super(mainWindow, rows);
		this.tableType = tableType;
		this.columns = AppSettings.getRankingColumns(tableType);
	}

	@Override
	@SuppressWarnings("serial")
	public final JTable buildTable() throws Exception {

		/* Datentabellenanzeige... */
		if (rows != null) {
			// Headers are the translated labels of the column keys, so the model's column names
			// are labels; the comparator lookup below maps them back to keys through labelKeys.
			final Vector<String> columnNames = new Vector<>();
			for (int columnIndex = 0; columnIndex < columns.length; columnIndex++) {
				columnNames.add(AppSettings.labels.get(columns[columnIndex]));
			}
			this.table = new JTable(this.rows, columnNames) {
				public final Component prepareRenderer(final TableCellRenderer renderer, final int rowIndex,
						final int columnIndex) {
					// One renderer component paints many cells, so it is re-enabled and given a
					// background on every call rather than keeping the previous cell's state.
					final Component component = super.prepareRenderer(renderer, rowIndex, columnIndex);
					Color sameColor = AppSettings.evenRowColor;
					Color selectionColor = AppSettings.selectedRowColor;
					Color disjunctColor = AppSettings.oddRowColor;
					component.setEnabled(true);
					if (AppState.lentMovies.size() > 0) {
						if (this.getValueAt(rowIndex, 0) != null) {
							// Column 0 holds the movie id and must parse as an integer; it is the
							// key into lentMovies.
							final int value = Integer.parseInt(this.getValueAt(rowIndex, 0).toString());
							if (AppState.lentMovies.containsKey(value)) {
								// A lent row uses one colour whether it is even, odd or selected.
								sameColor = selectionColor = disjunctColor = AppSettings.lentColor;
								try {
									if (component.isEnabled()) {
										component.setEnabled(false);
									}
								} catch (final Exception e) {
									e.printStackTrace();
								}
								// Class names are compared exactly, so a subclass of CellLabel
								// does not get the lending details.
								if (component.getClass().getName().equals(CellLabel.class.getName())) {
									if (((CellLabel) component).getName().equals("titel")) {
										String temp = ((CellLabel) component).getText();
										// The text is taken to end with the seven-character
										// closing tag, which is cut off and added back after the
										// details. The lent entry is split at its first "##": the
										// part before is formatted as the lending time and the
										// part after is the borrower, so "A##B" gives a time from
										// A and the borrower B.
										temp = (new StringBuilder(String.valueOf(temp.substring(0, temp.length() - 7)))).append("<br><b>")
												.append(AppSettings.labels.get("verliehen_am")).append(": ")
												.append(AppUtils.formatDateTime(
														AppState.lentMovies.get(value).substring(0, AppState.lentMovies.get(value).indexOf("##")), false))
												.append("<br>").append("an: ").append(AppState.lentMovies.get(value).substring(AppState.lentMovies.get(value).indexOf("##") + 2))
												.append("</b></html>").toString();
										((CellLabel) component).setText(temp);
									}
								}
							}
						}
					}
					// An unselected even row gets the even colour, a selected cell the selection
					// colour, and an unselected odd row the odd colour; row 0 counts as even.
					if (rowIndex % 2 == 0 && !this.isCellSelected(rowIndex, columnIndex)) {
						component.setBackground(sameColor);
					} else if (this.isCellSelected(rowIndex, columnIndex)) {
						component.setBackground(selectionColor);
					} else {
						component.setBackground(disjunctColor);
					}
					return component;
				}

				public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
					return false;
				}
			};
			this.table.setFocusable(true);

			// Only the three known types are registered, under indexes 2, 3 and 4; any other type
			// is built and returned but not registered.
			switch (tableType) {
			case "ofdb":
				AppState.registerTable(2, "ofdb", this.table);
				break;
			case "imdb":
				AppState.registerTable(3, "imdb", this.table);
				break;
			case "self":
				AppState.registerTable(4, "self", this.table);
				break;
			}
			this.table.setName(tableType);
			this.table.addMouseListener(new MouseHandler());
			this.table.addKeyListener(new KeyHandler());
			final ListSelectionModel cellSelectionModel = this.table.getSelectionModel();
			cellSelectionModel.addListSelectionListener(new SelectionHandler());
			this.table.getTableHeader().setReorderingAllowed(false);
			configureColumns(table);
			AppState.loading = false;

			configureTable(this.table, false);
			this.sorter = new TableRowSorter<TableModel>() {
				public Comparator<?> getComparator(final int column) {
					// The comparator follows the sort type stored for the column's setting key: 2
					// compares dates, 1 compares numbers and any other value compares text.
					switch (AppSettings.sortTypes.get(AppSettings.labelKeys.get(this.getModel().getColumnName(column)))) {
					case 2: {
						return SortComparators.dateComparator;
					}
					case 1: {
						return SortComparators.numberComparator;
					}
					default: {
						return SortComparators.textComparator;
					}
					}
				}
			};
			this.sorter.setModel(this.table.getModel());
			// Only one sort key is kept, so clicking a header replaces the previous sort instead
			// of adding to it.
			this.sorter.setMaxSortKeys(1);
			final List<RowSorter.SortKey> sortKeys = new ArrayList<>();
			// The saved sort is a pair of column index and order code; codes 0, 1 and 2 match the
			// ordinals of ASCENDING, DESCENDING and UNSORTED saved by the listener below, and any
			// other code leaves the rows unsorted.
			switch (AppSettings.getRankingSort()[1]) {
			case 0: {
				sortKeys.add(new RowSorter.SortKey(AppSettings.getRankingSort()[0], SortOrder.ASCENDING));
				break;
			}
			case 1: {
				sortKeys.add(new RowSorter.SortKey(AppSettings.getRankingSort()[0], SortOrder.DESCENDING));
				break;
			}
			case 2: {
				sortKeys.add(new RowSorter.SortKey(AppSettings.getRankingSort()[0], SortOrder.UNSORTED));
				break;
			}
			}
			// The own ranking has no votes column, so a saved sort on the OFDb/IMDb place column
			// (one past its last column) sorts its last column, its place, instead.
			if (!sortKeys.isEmpty() && sortKeys.get(0).getColumn() >= this.table.getModel().getColumnCount()) {
				sortKeys.set(0, new RowSorter.SortKey(this.table.getModel().getColumnCount() - 1, sortKeys.get(0).getSortOrder()));
			}
			this.sorter.setSortKeys(sortKeys);

			// The listener is added after setSortKeys, so applying the saved sort is not written
			// back; only later sorts are stored, for example a descending sort on column 3 saves
			// column 3 with code 1.
			this.sorter.addRowSorterListener(new RowSorterListener() {
				@Override
				public void sorterChanged(final RowSorterEvent e) {
					e.getType();
					if (e.getType() == RowSorterEvent.Type.SORTED) {
						if (e.getSource().getSortKeys().size() > 0) {
							final RowSorter.SortKey sortKey = e.getSource().getSortKeys().get(0);
							AppSettings.setRankingSort(sortKey.getColumn(), sortKey.getSortOrder().ordinal());
						}
					}
				}
			});

			this.table.setRowSorter(this.sorter);
		} else {
			// Without rows an empty table is returned, and nothing is registered, listened to or
			// sorted.
			this.table = new JTable();
		}
		return this.table;
	}

	/**
	 * Gives each column a renderer chosen by its key and fixes its width from columnWidths, which
	 * needs an entry for each key used. Title columns get a fixed width only when fixedTitleWidth
	 * is zero or more; otherwise they keep the table's own sizing.
	 */
	private void configureColumns(final JTable jtabelle) {
		TableColumn vtab;
		for (int i = 0, l = columns.length; i < l; i++) {
			vtab = jtabelle.getColumnModel().getColumn(i);
			if (columns[i].equals("bild")) {
				vtab.setCellRenderer(new MovieSaver.ImageRenderer(true));
				// Row height applies to the whole table: it is the larger of the set row height
				// and one and a half image heights, truncated, so an image height of 90 gives 135
				// and a row height of 120 is raised to 135.
				jtabelle.setRowHeight(
						AppSettings.rowHeight > (int) (AppSettings.imageHeight * 1.5D) ? AppSettings.rowHeight : (int) (AppSettings.imageHeight * 1.5D));
				vtab.setResizable(false);
			} else if (columns[i].equals("note") || columns[i].equals("imdbnote") || columns[i].equals("selfnote")) {
				if (columns[i].equals("note")) {
					vtab.setCellRenderer(new StatusRenderer(155, kindOne));
				} else if (columns[i].equals("selfnote")) {
					vtab.setCellRenderer(new StatusRenderer(155, kindThree));
				} else {
					vtab.setCellRenderer(new StatusRenderer(155, kindTwo));
				}
				vtab.setResizable(false);
			} else if (columns[i].equals("imdb") || columns[i].equals("ofdb")) {
				vtab.setCellRenderer(new LinkRenderer(columns[i]));
			} else if (columns[i].equals("fsk")) {
				vtab.setCellRenderer(new FskRenderer());
			} else if (columns[i].equals("symlink")) {
				vtab.setCellRenderer(new SymlinkRenderer());
			} else {
				// Any other key gets a CellLabel built from the key; prepareRenderer adds lending
				// details only to a CellLabel named "titel".
				vtab.setCellRenderer(new CellLabel(columns[i]));
			}
			if (columns[i].equals("titel") || columns[i].equals("originaltitel")) {
				if (AppState.fixedTitleWidth >= 0) {
					vtab.setMaxWidth(AppSettings.columnWidths.get(columns[i]));
					vtab.setMinWidth(AppSettings.columnWidths.get(columns[i]));
					vtab.setPreferredWidth(AppSettings.columnWidths.get(columns[i]));
				}
			} else {
				vtab.setMaxWidth(AppSettings.columnWidths.get(columns[i]));
				vtab.setMinWidth(AppSettings.columnWidths.get(columns[i]));
				vtab.setPreferredWidth(AppSettings.columnWidths.get(columns[i]));
			}
		}
	}

	/**
	 * Shows a link icon for non-empty symlink cells.
	 */
	final class SymlinkRenderer extends DefaultTableCellRenderer {

		public SymlinkRenderer() {
		}

		@Override
		protected void setValue(final Object value) {
			// One renderer instance paints every cell of the column, so the else branch clears
			// name, tooltip and icon, keeping a previous cell's icon off an empty cell; otherwise
			// name and tooltip carry the cell's value.
			if (null != AppSettings.getImages().get("links/symlink.gif") && !value.toString().equals("")) {
				this.setHorizontalAlignment(SwingConstants.CENTER);
				final ImageIcon ico = new ImageIcon((Image) AppSettings.getImages().get("links/symlink.gif"));
				this.setName(value.toString());
				this.setToolTipText(value.toString());
				super.setIcon(ico);
			} else {
				this.setName(null);
				this.setToolTipText(null);
				super.setIcon(null);
			}
		}
	}

	/**
	 * Shows a rating as a coloured bar icon with its value.
	 */
	final class StatusRenderer extends DefaultTableCellRenderer {		
		private int width;
		private Color color;

		/**
		 * The kind tag picks the bar colour; a kind other than the three tags leaves the colour
		 * null.
		 */
		public StatusRenderer(final int width, final int kind) {
			this.width = 155;
			if (kind == kindTwo) {
				this.color = AppSettings.imdbRatingColor;
			} else if (kind == kindOne) {
				this.color = AppSettings.ratingColor;
			} else if (kind == kindThree) {
				this.color = AppSettings.selfRatingColor;
			}
		}

		protected void setValue(Object value) {
			// An empty rating is drawn as a rating of 0, with the text 0.
			if ("".equals(value)) {
				value = "0";
			}
			if (null != value) {
				this.setHorizontalAlignment(SwingConstants.CENTER);
				DatabaseUtil util;
				// Cell values must be strings here, since the value is cast to String; the icon is
				// built from the rating text, the kind's colour and the fixed width 155.
				super.setIcon((util = new DatabaseUtil()).createRatingIcon((String) value, this.color, this.width, 10, 10));
				super.setText(value.toString());
			} else {
				// A null value falls back to the default rendering.
				super.setValue(value);
			}
		}
	}
}

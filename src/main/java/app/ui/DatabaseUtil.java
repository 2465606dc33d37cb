package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DatabaseUtil {
	
	/**
	 * Panel mit 10 Bewertungsbalken erstellen.
	 */
	public final JPanel createRatingPanel(String bewertung, Color ratingColor, Color backColor, int width, int imageWidth, int imageHeight) {
		// Bewertung prüfen
		if (bewertung == null || !(bewertung.matches("[0-9\\.]*"))) {
			bewertung = "0";
		}
		// An empty string gives 0; input such as "1.2.3" passes the regex but makes Float.valueOf
		// throw.
		Float ratingValue = bewertung.length() == 0 ? 0 : Float.valueOf(bewertung);
		// For example, 7.4 gives 7 full bars, one bar 0.4 filled, and two empty bars.
		int fullBars = ratingValue.intValue();
		JLabel rating;
		JPanel ratingPanel = new JPanel();
		ratingPanel.setLayout(new BorderLayout());
		ratingPanel.setPreferredSize(new Dimension(width, 10));
		// Zentrales Unter-Panel für Balken machen
		JPanel centerPanel = new JPanel();
		centerPanel.setPreferredSize(new Dimension(width, 10));
		FlowLayout fl = new FlowLayout();
		fl.setHgap(5);
		fl.setVgap(0);
		fl.setAlignment(FlowLayout.LEFT);
		centerPanel.setLayout(fl);
		centerPanel.setBackground(backColor);
		for (int i = 0; i < 10; i++) {
			// Wenn volle Bewertung erreicht, weitere Balken mit der maximalen Breite malen
			if (i < fullBars) {
				rating = new JLabel(new ImageIcon(createBarImage(10, 10, 0, ratingColor, AppSettings.ratingEmptyColor)));
				rating.setPreferredSize(new Dimension(10, 10));
				rating.setBorder(BorderFactory.createLineBorder(AppSettings.ratingBorderColor));
				rating.setAlignmentX(-2F);
			} else if (ratingValue - i > 0) {
				rating = new JLabel(new ImageIcon(createBarImage(10, 10, ratingValue - i, ratingColor, AppSettings.ratingEmptyColor)));
				rating.setPreferredSize(new Dimension(10, 10));
				rating.setBorder(BorderFactory.createLineBorder(AppSettings.ratingBorderColor));
			} else {
				rating = new JLabel(new ImageIcon(createBarImage(10, 10, 0, AppSettings.ratingEmptyColor, AppSettings.ratingEmptyColor)));
				rating.setPreferredSize(new Dimension(10, 10));
				rating.setBorder(BorderFactory.createLineBorder(AppSettings.ratingBorderColor));
			}
			// Each bar is added to the centre panel here and again below, and bar 0 also goes
			// WEST; a Swing component has only one parent, so it ends up in the last container it
			// was added to.
			centerPanel.add(rating);
			if (i == 0) {
				ratingPanel.add(rating, BorderLayout.WEST);
			} else {
				centerPanel.add(rating);
			}
		}
		ratingPanel.add(centerPanel, BorderLayout.CENTER);
		return ratingPanel;
	}
	
	/**
	 * Bild mit 10 Bewertungsbalken erstellen.
	 */
	public final ImageIcon createRatingIcon(String bewertung, Color ratingColor, int width, int imageWidth, int imageHeight) {
		// Bewertung prüfen
		if (!(bewertung.matches("[0-9\\.]*"))) {
			bewertung = "0";
		}
		Float ratingValue = bewertung.length() == 0 ? 0 : Float.valueOf(bewertung);
		int fullBars = ratingValue.intValue();
		int stringWidth = width - 100;
		// Gaps fill the width left after 100 pixels for the bars; width 180 gives a gap of 80/9 =
		// 8, so bar i starts at i * 18.
		int balkenAbstand = stringWidth / 9;
		
		final BufferedImage im = new BufferedImage(width, 10, BufferedImage.TYPE_INT_BGR);
		final Graphics2D g = (Graphics2D)(im.getGraphics());
		g.setColor(AppSettings.rowColorEven);
		g.fillRect(0, 0, width, 10);
		for (int i = 0; i < 10; i++) {
			// Wenn volle Bewertung erreicht, weitere Balken mit der maximalen Breite malen
			if (i < fullBars) {
				g.drawImage(createBarImage(10, 10, 0, ratingColor, AppSettings.ratingEmptyColor), i * 10 + (i * balkenAbstand), 0, null);
			} else if (ratingValue - i > 0) {
				g.drawImage(createBarImage(10, 10, ratingValue - i, ratingColor, AppSettings.ratingEmptyColor), i * 10 + (i * balkenAbstand), 0, null);
			} else {
				g.drawImage(createBarImage(10, 10, 0, AppSettings.ratingEmptyColor, AppSettings.ratingEmptyColor), i * 10 + (i * balkenAbstand), 0, null);
			}
		}
		final ImageIcon icon = new ImageIcon(im);
		return icon;
	}
	
	/**
	 * Einzelnen Balken erstellen, bei percentage != 0 nur anteilig gefüllt.
	 */
 	private static Image createBarImage(final int width, final int height, final float percentage, final Color fillCol, final Color backColor) {
		final BufferedImage im = new BufferedImage(width, height, BufferedImage.TYPE_INT_BGR);
		final Graphics g = im.getGraphics();
		final float red = 100F;
		int used = width;
		// The fraction times 100 is a percentage of the width: 0.4 on width 10 gives 4 pixels.
		int barWidth = Math.round(((float)width / 100F) * (percentage * red));
		g.setColor(AppSettings.ratingBorderColor);
		g.fillRect(0, 0, width, height);
		// A fraction of 0 means a fully filled bar, since used stays at the whole width; empty
		// bars use the fill colour equal to the background.
		if (percentage != 0) {
			g.setColor(backColor);
			g.fillRect(1, 1, width - 2, height - 2);
			used = barWidth;
		}
		
		g.setColor(fillCol);
		// The one-pixel border colour stays visible around the fill.
		g.fillRect(1, 1, used - 2, height - 2);
		return im;
	}

	/**
	 * JLabel mit Link erstellen.
	 * 
	 * @param link Ziel
	 * @param text Anzuzeigender Text
	 * @param isImage Bild?
	 * @param tooltipSet Tooltip anzeigen?
	 * @return JLabel
	 */
	public final JLabel createLinkLabel(final String link, final String text, final boolean isImage, final boolean tooltipSet) {
		final JLabel htmlLabel;
		if (isImage) {
			htmlLabel = new JLabel(new ImageIcon(AppSettings.getImages().get(String.valueOf(text))));
		} else {
			htmlLabel = new JLabel(text);
		}
		// Only links starting with www or http (in any case) get the hand cursor and the click
		// handler.
		if (link.toString().toLowerCase().matches("^(www|http).*")) {
			htmlLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
			htmlLabel.addMouseListener(new LinkMouseListener(link, tooltipSet));
		}
		htmlLabel.setFont(AppSettings.labelFont);
		htmlLabel.setForeground(AppSettings.labelForeground);
		return htmlLabel;
	}

	/**
	 * Klasse für das Event, wenn auf einen Link geklickt wird.
	 */
	final class LinkMouseListener extends MouseAdapter {

		/**
		 * URL
		 */
		private String url = null;
		/**
		 * Tooltip?
		 */
		private Boolean tooltipSet = false;
		/**
		 * Konstruktor.
		 * 
		 * @param link URL
		 * @param tooltip Tooltip?
		 */
		LinkMouseListener(final String link, final boolean tooltip) {
			this.url = link;
			this.tooltipSet = tooltip;
		}
		
		/**
		 * mouseClicked
		 * 
		 * @param e MouseEvent
		 */
		@Override
		public void mouseClicked(final MouseEvent e) {
			AppUtils.openBrowser(this.url.toString());
		}
		
		/**
		 * mouseEntered
		 * 
		 * @param e MouseEvent
		 */
		@Override
		public void mouseEntered(final MouseEvent e) {
			final JLabel htmlLabel = (JLabel)e.getComponent();
			if (this.tooltipSet) {
				htmlLabel.setToolTipText(this.url.toString());
			}
		}
	}	
	public static String dbBasePath;
	public static String dbName;
	public static Connection connection;

	public DatabaseUtil() {
	}

	public DatabaseUtil(final String databaseName) throws Exception {
		Class.forName("org.hsqldb.jdbcDriver");
		dbName = databaseName;

		connect();
	}

	private static void connect() throws Exception {
		// The database is opened as user "sa" under AppSettings.dataDir plus the name from the
		// constructor.
		connection = DriverManager.getConnection("jdbc:hsqldb:" + AppSettings.dataDir + dbName, "sa", "");
	}

	/**
	 * The database is committed and shut down before the connection is closed.
	 */
	public void close() throws SQLException {
		if (!connection.isClosed()) {
			final Statement statement = connection.createStatement();
			statement.execute("COMMIT");
	        statement.execute("SHUTDOWN");

	        connection.close();
		}
	}


	/**
	 * Reconnects if the shared static connection was closed; limitFetch is not used.
	 */
	public synchronized ResultSet query(final String expression, final Integer limitFetch) throws Exception {
		if (connection.isClosed()) {
			connect();
		}
		final Statement st = connection.createStatement();

		final ResultSet rs = st.executeQuery(expression);

		// HSQLDB 1.8 holds the whole result in the ResultSet, so it stays readable after the
		// statement is closed.
		st.close();

		return rs;
	}

	public synchronized void execute2(final String expression) throws Exception {
		if (connection.isClosed()) {
			connect();
		}
		final Statement st = connection.createStatement();

		try {
			st.executeUpdate(expression);

			// Each update is committed straight away.
			st.execute("COMMIT");
		} finally {
			st.close();
		}
	}
	
	/**
	 * ResultSet in eine HashMap wandeln.
	 * 
	 * Key: id<br>
	 * Value: key = columnLabel; value = Wert
	 * 
	 * @param rs ResultSet
	 * @return HashMap<Integer,HashMap<String,String>>
	 * @throws SQLException 
	 */
	public static HashMap<Integer,HashMap<String,String>> toMapById(final ResultSet rs) throws SQLException {
		final ResultSetMetaData meta = rs.getMetaData();
		final int colmax = meta.getColumnCount();
		final HashMap<Integer,HashMap<String,String>> rowsMap = new HashMap<Integer,HashMap<String,String>>();
		while (rs.next()) {
			final HashMap<String,String> colsMap = new HashMap<String,String>();
			for (int i = 0; i < colmax; ++i) {
				final Object o = rs.getObject(i + 1);
				// Keys are lower-case column labels; a null value is stored as an empty string.
				colsMap.put(meta.getColumnLabel(i + 1).toString().toLowerCase(), o == null ? "" : o.toString());
			}
			// Each row needs an "id" column that parses as an int; a row with a duplicate id
			// replaces the earlier one.
			rowsMap.put(Integer.parseInt(colsMap.get("id")), colsMap);
		}
		return rowsMap;
	}
	
	/**
	 * ResultSet in einen Vector wandeln für JTable.
	 * 
	 * @param rs ResultSet
	 * @return Vector<Vector<String>>
	 * @throws SQLException 
	 */
	public static Vector<Vector<String>> toRows(final ResultSet rs) throws SQLException {
		final ResultSetMetaData meta = rs.getMetaData();
		final int colmax = meta.getColumnCount();
		final Vector<Vector<String>> vector = new Vector<Vector<String>>();
		while (rs.next()) {
			Vector<String> colsVec = new Vector<String>();
			for (int i = 0; i < colmax; ++i) {
				final Object o = rs.getObject(i + 1);
				// A SQL NULL in any column is added as an empty string.
				colsVec.add(o == null ? "" : o.toString());
			}
			vector.add(colsVec);
		}
		return vector;
	}

	/**
	 * ResultSet in einen Vector wandeln für JTable. Ebenso, aber in den Spalten regCol und schCol
	 * werden Namen als "Nachname, Vorname" umgestellt und mit ; getrennt.
	 * 
	 * @param rs ResultSet
	 * @param regCol int
	 * @param schCol int
	 * @return Vector<Vector<String>>
	 * @throws SQLException 
	 */
	public static Vector<Vector<String>> toRowsJoined(final ResultSet rs, final int regCol, final int schCol) throws SQLException {
		final ResultSetMetaData meta = rs.getMetaData();
		final int colmax = meta.getColumnCount();
		final Vector<Vector<String>> vector = new Vector<Vector<String>>();
		while (rs.next()) {
			Vector<String> colsVec = new Vector<String>();
			for (int i = 0; i < colmax; ++i) {
				final Object o = rs.getObject(i + 1);
				if (i == regCol || i == schCol) {
					// For example, "John Smith, Ann Lee" becomes "Smith, John;Lee, Ann"; a name
					// with no space stays as it is.
					String[] rlist = (o == null ? "" : o.toString()).split(",");
					String rvinit = "";
					for (int ri = 0; ri < rlist.length; ri++) {
						String rname = rlist[ri].trim();
						int injponid = rname.lastIndexOf(" ");
						if (injponid >= 0) {
							rname = rname.substring(injponid + 1) + ", " + rname.substring(0, injponid);
						}
						rvinit = (rvinit.equals("") ? "" : rvinit + ";") + rname;
					}
					colsVec.add(rvinit);
				} else {
					colsVec.add(o == null ? "" : o.toString());
				}
			}
			vector.add(colsVec);
		}
		return vector;
	}

	/**
	 * Spaltennamen der Tabelle auslesen.
	 * 
	 * @param dbtable String
	 * @return Vector<String>
	 * @throws SQLException 
	 */
	public Vector<String> getColumnNames(final String dbtable) throws SQLException {
		final Vector<String> vector = new Vector<String>();
		final ResultSet rs = connection.getMetaData().getColumns(null, null, dbtable, null);
		try {
			while (rs.next()) {
				vector.add(rs.getString("COLUMN_NAME").toLowerCase());
			}
		} finally {
			rs.close();
		}
		return vector;
	}
	
	/**
	 * Alle Tabellen auslesen.
	 * 
	 * @return Vector<String>
	 * @throws SQLException 
	 */
	public Vector<String> getTableNames() throws SQLException {
		final Vector<String> vector = new Vector<String>();
		final ResultSet rs = connection.getMetaData().getTables(null, "PUBLIC", null, null);
		try {
			while (rs.next()) {
				vector.add(rs.getString("TABLE_NAME"));
			}
		} finally {
			rs.close();
		}
		return vector;
	}
}

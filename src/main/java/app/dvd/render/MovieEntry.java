/*
 * Wraps one movie's field map, keyed by column names such as "titel" and "verliehen_am". From it,
 * the constructor derives a display title, a four-character year, a lent flag and the cover path
 * picked by the first cover setting. The accessors turn raw field strings into normalised text,
 * integers, cents and dates for sorting. toHtml builds an HTML summary whose extra line is chosen
 * by the second cover setting, and toKey packs id, summary, cover and lent flag into one
 * "##"-joined string. The nested header class, installed with installHeader, shows a column name
 * as a tooltip only when that name is cut off.
 */
package app.dvd.render;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.text.Normalizer;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import app.ui.AppUtils;
import app.ui.AppSettings;

/**
 * Die Klasse steht bereit um alle für einen Film notwendigen Daten zu
 * behalten.
 *
 */
public class MovieEntry {
    /**
     * Taken from the "id" field; it leads the key built by toKey.
     */
    private String movieId;

    /**
     * Replaces the header of an already built table; the new header reads the old one's renderer,
     * so this must run while the table still has its original header.
     */
    public static void installHeader(JTable table) {
        table.setTableHeader(new HeaderTooltip(table));
    }

    /*
     * Klasse fuer den Head-Tooltip. Zeigt den Spaltennamen nur, wenn er nicht
     * vollständig in die Spalte passt.
     */
    static final class HeaderTooltip extends JTableHeader {
        private static final Point noLocation = new Point(-2, -2);
        private final TableCellRenderer defaultRenderer;
        /**
         * Written by getToolTipText and read by getToolTipLocation, so the tooltip position comes
         * from the last text computed.
         */
        private Point tooltipLocation = noLocation;

        HeaderTooltip(JTable table) {
            super(table.getColumnModel());
            // Kept from the table's current header so that painting and the width check below use
            // the same renderer.
            defaultRenderer = table.getTableHeader().getDefaultRenderer();
            setFont(AppSettings.headerFont);
            setForeground(AppSettings.headerForeground);
            setBorder(UIManager.getBorder("TableHeader.cellBorder"));
            setDefaultRenderer(defaultRenderer);
        }

        @Override
        public final Point getToolTipLocation(MouseEvent mouseEvent) {
            // Returns the position stored by the most recent getToolTipText call, so both must be
            // driven by the same mouse event to match.
            return tooltipLocation;
        }

        @Override
        public final String getToolTipText(MouseEvent mouseEvent) {
            // A mouse x past the last column gives -1, which clears the position and yields no
            // text.
            int index = columnModel.getColumnIndexAtX(mouseEvent.getX());
            if (index < 0) {
                tooltipLocation = noLocation;
                return "";
            }
            Rectangle headerRectangle = this.getHeaderRect(index);
            TableColumn column = columnModel.getColumn(index);
            Object value = column.getHeaderValue();
            // The renderer component is used only to measure the label's preferred width; the cast
            // expects that renderer to be a JLabel.
            JLabel l = (JLabel) defaultRenderer.getTableCellRendererComponent(this.getTable(), value,
                    false, false, -1, index
                    );
            tooltipLocation = noLocation;
            String toolTipText = "";
            // A tooltip appears only when the label needs at least the column's width; a 60-pixel
            // column whose label prefers 85 pixels shows the name at the header cell's top-left
            // corner, over the cut-off label.
            if (headerRectangle.width <= l.getPreferredSize().width) {
                toolTipText = value.toString();
                tooltipLocation = headerRectangle.getLocation();
            }
            return toolTipText;
        }
    }

    private String title;
    private String year;
    private String cover;
    private String rented;
    /**
     * Holds the caller's map itself, not a copy, so later changes to that map show up in every
     * accessor and in toHtml.
     */
    private HashMap<String, String> values;

    public MovieEntry(HashMap<String, String> ofdbEntry) {
        values = ofdbEntry;
        movieId = values.get("id");
        String titleTemp = values.get("titel");
        // The map must hold each field read here; a missing key yields null, on which the string
        // calls throw.
        if (titleTemp.isEmpty()) {
            titleTemp = "Unbekannter " + AppSettings.labels.get("titel");
        }
        // Only the first line is kept; indexOf gives 0 for a leading newline and -1 for none, and
        // both keep the whole text, so "Alien\nDirector's Cut" becomes "Alien".
        int endOfTitle = titleTemp.indexOf("\n");
        title = endOfTitle > 0 ? titleTemp.substring(0, endOfTitle) : titleTemp;
        // Takes the first four characters of any value with at least four, so "1979-05-25" gives
        // "1979"; shorter values give an empty year, which toHtml then leaves out.
        year = values.get("erscheinungsjahr").length() > 3 ? values.get(
                "erscheinungsjahr").substring(0, 4) : "";
        // Stored as the text "true" or "false" because it becomes the last field of toKey; any
        // non-empty lend date counts as lent.
        rented = values.get("verliehen_am").equals("") ? "false" : "true";
        // "C" selects the "bild" field, "F" the front cover, and every other setting falls back to
        // the back cover.
        switch (AppSettings.coverSettings()[0]) {
            case "C":
                cover = values.get("bild");
                break;
            case "F":
                cover = values.get("cover_front");
                break;
            default:
                cover = values.get("cover_back");
                break;
        }
    }

    /**
     * Builds a comparison form: trimmed, lower-cased, ß turned into s and HTML tags dropped, then
     * NFD splits accented letters into base letter plus combining mark, which the last pattern
     * deletes, so "<i>Ärger</i>" becomes "arger".
     */
    public String getValue(String column) {
        return Normalizer.normalize(values.get(column).trim()
                        .toLowerCase().replace("ß", "s")
                        .replaceAll("<[^>]*>", ""), Normalizer.Form.NFD)
                .replaceAll("[^\\x00-\\x7F]", ""); // removes diacritical
    }

    /**
     * Any value Integer.valueOf rejects, including null and text such as "12a", reads as 0, so
     * such entries sort together with real zeros.
     */
    public Integer getInt(String column) {
        try {
            return Integer.valueOf(values.get(column));
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Scales a decimal amount to whole cents; the cast truncates toward zero, so "12.5" gives 1250
     * and any fraction of a cent is dropped, while unparseable or missing values give 0.
     */
    public Integer getFloatCents(String column) {
        try {
            return (int) (Float.parseFloat(values.get(column)) * 100);
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Dates are stored as milliseconds; a missing or non-numeric value gives the epoch, so sorting
     * treats it as the earliest date.
     */
    public Date getDate(String column) {
        try {
            return new Date(Long.parseLong(values.get(column)));
        } catch (Exception ex) {
            return new Date(0);
        }
    }

    /**
     * One entry per column in AppSettings.columnOrder(), in that order; a column absent from the
     * map adds null rather than shortening the row.
     */
    public Vector<String> toVector() {
        Vector<String> vector = new Vector<>();
        for (int i = 0; i < AppSettings.columnOrder().length; i++) {
            vector.add(values.get(AppSettings.columnOrder()[i]));
        }
        return vector;
    }


    public String toHtml() {
        // An empty year leaves " ()", which the replace removes, so "Alien" with year "1979" gives
        // "<b>Alien (1979)</b>" and with no year "<b>Alien</b>".
        String heading = "<b>" + title
                + ((" (" + year + ")").replace(" ()", "")) + "</b>";
        String html = "";
        switch (AppSettings.coverSettings()[1]) {
            case "":
                html += "";
                break;
            case "titel":
                // Double spaces become non-breaking pairs and newlines become line breaks so the
                // title layout survives in HTML; the original-title cases below skip this.
                html += "<br>" + (values.get("titel").isEmpty() ? "Kein " + AppSettings.labels.get("titel") : values.get("titel").replace("  ", "&nbsp;&nbsp;").replace("\n", "<br>"));
                break;
            case "titel_ofdb":
                html += "<br>" + (values.get("titel_ofdb").isEmpty() ? "Kein " + AppSettings.labels.get("titel_ofdb") : values.get("titel_ofdb").replace("  ", "&nbsp;&nbsp;").replace("\n", "<br>"));
                break;
            case "originaltitel":
                html += "<br>" + (values.get("originaltitel").isEmpty() ? "Kein " + AppSettings.labels.get("originaltitel") : values.get("originaltitel"));
                break;
            case "originaltitel_ofdb":
                html += "<br>" + (values.get("originaltitel_ofdb").isEmpty() ? "Kein " + AppSettings.labels.get("originaltitel_ofdb") : values.get("originaltitel_ofdb"));
                break;
            case "alternativtitel":
                html += "<br>" + (values.get("alternativtitel").isEmpty() ? "Kein " + AppSettings.labels.get("alternativtitel") : values.get("alternativtitel"));
                break;
            case "laenge":
                html += "<br>" + AppSettings.labels.get("laenge") + ": "
                        + (values.get("laenge").isEmpty() ? "Unbekannt" : values.get("laenge") + " Minuten");
                break;
            case "fsk":
                // Coded fields are shown by name through the matching AppSettings lookup map
                // rather than as the raw code.
                html += "<br>" + AppSettings.labels.get("fsk") + ": "
                        + AppSettings.fskNames.get(values.get("fsk"));
                break;
            case "regionalcode":
                html += "<br>" + AppSettings.labels.get("regionalcode") + ": "
                        + AppSettings.regionCodeNames.get(values.get("regionalcode"));
                break;
            case "medientyp":
                html += "<br>" + AppSettings.labels.get("medientyp") + ": "
                        + AppSettings.mediaTypeNames.get(values.get("medientyp"));
                break;
            case "kaufpreis":
                html += "<br>" + AppSettings.labels.get("kaufpreis") + ": "
                        + (values.get("kaufpreis").isEmpty() ? "Unbekannt" : values.get("kaufpreis") + " €");
                break;
            case "verliehen_am":
                html += "<br>"
                        + (values.get("verliehen_am").isEmpty() ? "Verleihstatus: nicht verliehen"
                        : AppSettings.labels.get("verliehen_am") + " "
                        + AppUtils.formatDate(values.get("verliehen_am"), false));
                break;
            default:
                // List-like fields are split into entries; a single entry shows as "label: value",
                // or "Unbekannt" when empty, while several entries each get their own line without
                // a label.
                if (AppSettings.coverSettings()[1].equals("comment")
                        || AppSettings.coverSettings()[1].equals("genre")
                        || AppSettings.coverSettings()[1].equals("ort")
                        || AppSettings.coverSettings()[1].equals("herstellungsland")
                        || AppSettings.coverSettings()[1].equals("regie")
                        || AppSettings.coverSettings()[1].equals("sprache")
                        || AppSettings.coverSettings()[1].equals("darsteller")
                        || AppSettings.coverSettings()[1].equals("label")
                        || AppSettings.coverSettings()[1].equals("erscheinungsjahr")
                        || AppSettings.coverSettings()[1].equals("dvderscheinungsjahr")
                        || AppSettings.coverSettings()[1].equals("verliehen_an")) {
                    // Languages always split on semicolons, directors and actors only when their
                    // semicolon flags are set, the location on its own quoted separator when one
                    // is set, and everything else on commas; actors "A; B" with the actor flag set
                    // give the two lines "A" and "B".
                    String[] entries;
                    if (AppSettings.coverSettings()[1].equals("comment")) {
                        // A comment splits by lines when it has a newline after its first
                        // character or the separator setting is "n"; an empty setting means
                        // commas, and any other setting is used as a regular expression.
                        if (values.get("comment").indexOf("\n") > 0
                                || AppSettings.commentSeparator.equals("n")) {
                            entries = values.get(AppSettings.coverSettings()[1]).replace("  ", "&nbsp;&nbsp;").split("\n");
                        } else if (AppSettings.commentSeparator.equals("")) {
                            entries = values.get(AppSettings.coverSettings()[1]).split(",");
                        } else {
                            entries = values.get(AppSettings.coverSettings()[1]).replace("  ",
                                    "&nbsp;&nbsp;").split(AppSettings.commentSeparator);
                        }
                    } else if (!AppSettings.coverSettings()[1].equals("sprache")
                            && !(AppSettings.directorSemicolon && AppSettings.coverSettings()[1]
                            .equals("regie"))
                            && !(AppSettings.actorSemicolon && AppSettings.coverSettings()[1]
                            .equals("darsteller"))) {
                        if (AppSettings.coverSettings()[1].equals("ort")
                                && !AppSettings.locationSeparator.equals("")) {
                            entries = values.get(AppSettings.coverSettings()[1])
                                    .split(java.util.regex.Pattern.quote(AppSettings.locationSeparator));
                        } else {
                            entries = values.get(AppSettings.coverSettings()[1]).split(",");
                        }
                    } else
                        entries = values.get(AppSettings.coverSettings()[1]).split(";");
                    // Splitting an empty string still yields one element, so empty fields land
                    // here and show "Unbekannt".
                    if (entries.length == 1)
                        html += "<br>" + AppSettings.labels.get(AppSettings.coverSettings()[1]) + ": "
                                + (values.get(AppSettings.coverSettings()[1]).isEmpty() ? "Unbekannt" : values.get(AppSettings.coverSettings()[1]));
                    else
                        for (int i = 0; i < entries.length; i++) {
                            html += "<br>" + entries[i].trim();
                        }
                } else if (AppSettings.coverSettings()[1].equals("gesehen")
                        || AppSettings.coverSettings()[1].equals("uschutz")
                        || AppSettings.coverSettings()[1].equals("format3d")) {
                    // Flag fields hold "1" for yes; any other value, including empty, shows
                    // "nein".
                    html += "<br>" + AppSettings.labels.get(AppSettings.coverSettings()[1]) + ": "
                            + (values.get(AppSettings.coverSettings()[1]).equals("1") ? "ja" : "nein");
                } else if (AppSettings.coverSettings()[1].equals("created")
                        || AppSettings.coverSettings()[1].equals("edited")) {
                    html += "<br>" + AppSettings.labels.get(AppSettings.coverSettings()[1]) + " am "
                            + AppUtils.formatDate(values.get(AppSettings.coverSettings()[1]), false);
                } else {
                    // Any other field name prints its label and raw value, or "Unbekannt" when
                    // empty.
                    html += "<br>" + AppSettings.labels.get(AppSettings.coverSettings()[1]) + ": "
                            + (values.get(AppSettings.coverSettings()[1]).isEmpty() ? "Unbekannt" : values
                            .get(AppSettings.coverSettings()[1]));
                }
                break;
        }
        // Every "##" in the text becomes "++", so the summary cannot contain the separator toKey
        // places between its fields.
        return "<html><div align=" + AppSettings.textAlignment() + ">" + (heading + html).replace("##", "++")
                + "</div></html>";
    }

    public String toKey() {
        // Joins id, HTML summary, cover path and lent flag with "##"; since toHtml removes that
        // sequence, the summary part adds no extra splits.
        return movieId + "##" + this.toHtml() + "##" + cover + "##" + rented;
    }
}

package norlavan.convert;

import java.util.HashMap;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Turns the plot ("inhalt") of an OFDb record into plain text: line-break tags become line breaks,
 * other markup is dropped, entities are resolved and blank runs are collapsed.
 */
public class MapConverter {

    protected MapConverter() {}

    /**
     * Converts the "inhalt" value of the given record in place and returns the same record. A
     * record without "inhalt" is returned unchanged.
     */
    public static HashMap<String, String> convert(HashMap<String, String> movie) {
        String content = movie.get("inhalt");
        if (content == null || content.isEmpty()) {
            return movie;
        }
        content = content.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("(?i)</?p\\s*>", "\n");
        content = content.replaceAll("<[^>]*>", "");
        content = StringEscapeUtils.unescapeHtml(content).replace('\u00a0', ' ');
        // spaces and tabs run together, lines are trimmed and at most one empty line stays
        content = content.replaceAll("[ \\t\\x0B\\f]+", " ").replaceAll(" *\r?\n *", "\n").replaceAll("\n{3,}", "\n\n");
        movie.put("inhalt", content.trim());
        return movie;
    }
}

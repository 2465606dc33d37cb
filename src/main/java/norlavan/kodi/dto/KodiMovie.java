/*
 * Turns a movie record keyed by German field names into the values Jackson writes as XML, trimming
 * and normalizing single values and splitting comma-separated fields, the cast included, into
 * lists.
 */
package norlavan.kodi.dto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * The content of a Kodi movie NFO file (root element "movie"), filled from the fields of one
 * movie. Empty values are left out; lists such as "genre" give one element per entry.
 */
@JacksonXmlRootElement(localName = "movie")
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonPropertyOrder({"title", "originaltitle", "year", "rating", "votes", "plot", "runtime", "mpaa", "id",
                    "genre", "country", "director", "actor"})
public class KodiMovie {

    public String title;
    public String originaltitle;
    public String year;
    public String rating;
    public String votes;
    public String plot;
    public String runtime;
    public String mpaa;
    public String id;
    // Each entry becomes its own genre element directly under movie, with no outer element;
    // likewise for the lists below.
    @JacksonXmlElementWrapper(useWrapping = false)
    public List<String> genre;
    @JacksonXmlElementWrapper(useWrapping = false)
    public List<String> country;
    @JacksonXmlElementWrapper(useWrapping = false)
    public List<String> director;
    @JacksonXmlElementWrapper(useWrapping = false)
    public List<Actor> actor = new ArrayList<>();

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    public static class Actor {
        public String name;

        Actor(String name) {
            this.name = name;
        }
    }

    public KodiMovie(HashMap<String, String> movie) {
        title = value(movie, "titel");
        originaltitle = value(movie, "originaltitel");
        // "2008-05" or "2005-2010" give the year 2008 or 2005
        year = value(movie, "erscheinungsjahr");
        // A plain "2008" stays as is, because .+ needs at least one more character.
        if (year.matches("\\d{4}.+")) {
            year = year.substring(0, 4);
        }
        // an IMDb rating or vote count of 0 means none
        rating = value(movie, "imdbnote").replace(",", ".").replaceAll("^0$", "");
        votes = value(movie, "imdbstimmen").replaceAll("^0$", "");
        plot = value(movie, "inhalt");
        runtime = value(movie, "laenge");
        // 19 (SPIO/JK) and 20 (not rated) are no FSK age
        mpaa = value(movie, "fsk").matches("0|6|12|16|18") ? "FSK " + value(movie, "fsk") : "";
        id = value(movie, "imdb").replaceAll("^.*/(tt\\d+).*$", "$1");
        // Text with no such segment passes replaceAll unchanged and is cleared here unless it is
        // already a bare id like "tt1234567".
        if (!id.matches("tt\\d+")) {
            id = "";
        }
        genre = split(value(movie, "genre"));
        country = split(value(movie, "herstellungsland"));
        director = split(value(movie, "regie"));
        for (String name : split(value(movie, "darsteller"))) {
            actor.add(new Actor(name));
        }
    }

    private static String value(HashMap<String, String> movie, String key) {
        return movie.get(key) == null ? "" : movie.get(key).trim();
    }

    private static List<String> split(String list) {
        List<String> entries = new ArrayList<>();
        // "Drama , Crime" gives two entries; an empty field splits to one empty string, which is
        // skipped, giving an empty list.
        for (String entry : list.split("\\s*,\\s*")) {
            if (!entry.isEmpty()) {
                entries.add(entry);
            }
        }
        return entries;
    }
}

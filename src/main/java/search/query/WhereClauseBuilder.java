/*
 * Turns a SearchCriteria into the text of an SQL WHERE condition. buildWhereClause first ORs
 * together LIKE or equality tests of the lower-cased search text against each column the criteria
 * selects, and wraps that group in parentheses. It then ANDs on note, length, count and price
 * ranges, multi-value list selections, yes/no flag pairs, media type and fsk. The private helpers
 * each return a fragment or an extended copy of the string passed in, and each fragment begins
 * with a space so pieces join without extra separators. The criteria of the current call is kept
 * in a static field, and with includeSpecial the finished clause is checked through DatabaseFacade
 * and cleared when that check returns zero.
 */
package search.query;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import app.ui.AppSettings;
import norlavan.db.DatabaseFacade;

/**
 * Apart from the shared criteria field, the class holds no state; the private constructor and
 * getInstance allow one lazily created instance, though buildWhereClause and every helper are
 * static and need no instance.
 */
public final class WhereClauseBuilder {
  /**
   * Created on the first getInstance call and returned by every later one.
   */
  private static WhereClauseBuilder instance;
  /**
   * Set at the start of each buildWhereClause call, to null when null is passed, and read later in
   * the same call for the search text, greaterOrEqual and the note texts.
   */
  private static SearchCriteria criteria;

  private WhereClauseBuilder() {}

  public static WhereClauseBuilder getInstance() {
    if (instance == null) {
      instance = new WhereClauseBuilder();
    }
    return instance;
  }

  /**
   * Appends one column test to where, preceded by OR when where already holds a test. value is
   * expected as a quoted LIKE pattern such as '%abc%'. Text fields get a case-insensitive LIKE on
   * LCASE(field); other fields get an equality with every percent sign stripped, so '%1080%'
   * becomes LCASE(field) = '1080'.
   */
  private static String appendCondition(String where, String field, String value, boolean isTextField) {
    if (!where.isEmpty()) {
      where += " OR ";
    }

    // A pattern starting '%unbekannt matches the column against the empty string instead; the
    // search text is lower-cased before it gets here, so the input Unbekannt yields '%unbekannt%'
    // and takes this branch, as does any text that starts with those letters.
    if (value.startsWith("'%unbekannt")) {
      where += " " + field + " = ''";
    } else if (isTextField) {
      where += " LCASE(" + field + ") LIKE " + value;
    } else {
      where += " LCASE(" + field + ") = " + value.replace("%", "");
    }

    return where;
  }

  /**
   * Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. O'Neil
   * becomes O''Neil; toString is called on the value, so a null value throws.
   */
  private static String quoteText(Object value) {
    return value.toString().replace("'", "''");
  }

  /**
   * Builds an inclusive id range from two bounds that are trimmed and parsed as long, e.g. from 10
   * and to 20 gives id BETWEEN 10 and 20, with the bounds written in the order given.
   */
  private static String idRangeCondition(String from, String to) {
    try {
      return " id BETWEEN " + Long.parseLong(from.trim()) + " and " + Long.parseLong(to.trim());
    } catch (NumberFormatException e) {
      // A bound that is not a whole number, including an empty one, yields the always-false test 1
      // = 2, so the OR group still parses and this part matches nothing.
      return " 1 = 2";
    }
  }

  /**
   * Turns a comma-separated list into id IN (...), trimming each entry and re-emitting it as a
   * parsed long, e.g. 1, 2,3 gives id IN (1, 2, 3).
   */
  private static String idListCondition(String list) {
    StringBuilder ids = new StringBuilder();
    try {
      // Each entry must parse: an empty text splits into one empty entry and ends in the 1 = 2
      // result, as does an empty middle entry such as 1,,2, while trailing commas are dropped by
      // split.
      for (String id : list.split(",")) {
        if (ids.length() > 0) {
          ids.append(", ");
        }
        ids.append(Long.parseLong(id.trim()));
      }
    } catch (NumberFormatException e) {
      return " 1 = 2";
    }
    return " id IN (" + ids + ")";
  }

  /**
   * Appends a test that compares the column against the epoch-millisecond bounds of one calendar
   * year, preceded by OR when where already holds a test.
   */
  private static String appendYearCondition(String where, String field, String year) {
    if (!where.isEmpty()) {
      where += " OR ";
    }
    // The exact text unbekannt matches an empty column instead of a year.
    if (year.equals("unbekannt")) {
      where += " " + field + " = ''";
    } else {
      try {
        // Both bounds are parsed in the default time zone: year 2020 gives the first and last
        // millisecond of 2020 local time, and BETWEEN includes both ends. Text that does not parse
        // as a date, such as abc, is caught below and becomes the always-false test 1 = 2.
        long timeBegin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(year + "-01-01 00:00:00.000").getTime();
        long timeEnd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(year + "-12-31 23:59:59.999").getTime();
        where += " LCASE(" + field + ") BETWEEN " + String.valueOf(timeBegin) + " AND " + String.valueOf(timeEnd);
      } catch (ParseException e) {
        where += " 1 = 2";
      }
    }
    return where;
  }

  /**
   * Returns an empty string when searchCriteria is null. Otherwise it calls resolve() on the
   * criteria first, builds the text group and the ANDed filters in a fixed order, and optionally
   * checks the result against the database.
   */
  public static String buildWhereClause(SearchCriteria searchCriteria, boolean includeSpecial) {
    // Build WHERE clause
    if (searchCriteria != null) searchCriteria.resolve();
    criteria = searchCriteria;
    String where = "";
    String searchFor = "";

    if (criteria != null) {
      // Quotes in the text are doubled and the text is lower-cased, then wrapped as a LIKE
      // pattern, so the text My Film gives '%my film%'. criteria.text must not be null. The
      // helpers receive this pattern and strip or keep its percent signs as needed.
      searchFor = "'%" + criteria.text.replaceAll("'", "''").toLowerCase() + "%'";
      if (searchFor.isEmpty()) { /* nothing to do */
      } else {
        // One switch covers all five title columns at once, ORed in as a unit.
        if (searchCriteria.searchTitles) {
          if (!where.isEmpty()) {
            where += " OR ";
          }
          where += " LCASE(titel) LIKE " + searchFor + " OR LCASE(titel_ofdb) LIKE " + searchFor + " OR LCASE(originaltitel) LIKE " + searchFor + " OR LCASE(originaltitel_ofdb) LIKE " + searchFor
                  + " OR LCASE(alternativtitel) LIKE " + searchFor;
        }
        // The id search reuses the pattern with its leading '% and trailing %' removed, so the
        // text 10-20 becomes 10-20 again before it is parsed.
        if (searchCriteria.searchIds) {
          if (!where.isEmpty()) {
            where += " OR ";
          }
          int index;
          String s = searchFor.substring(2, searchFor.length() - 2);
          // A hyphen after the first character marks a range, e.g. 10-20; a leading hyphen, as in
          // -5, is left to the list parser, which reads it as a negative id. Otherwise the word
          // bis splits a range, e.g. 10 bis 20 gives from 10 and to 20 after trimming, and BIS
          // works too since the text is lower-cased. Anything else is read as a list or a single
          // id.
          if ((index = s.indexOf("-")) > 0) {
            where += idRangeCondition(s.substring(0, index), s.substring(index + 1));
          } else if ((index = s.indexOf("bis")) > 0) {
            where += idRangeCondition(s.substring(0, index), s.substring(index + 3));
          } else {
            where += idListCondition(s);
          }
        }
        // Each enabled column adds one OR term through appendCondition; true requests a substring
        // LIKE, false an exact match on the lower-cased column.
        if (searchCriteria.content) {
          where = appendCondition(where, "inhalt", searchFor, true);
        }
        if (searchCriteria.number) {
          where = appendCondition(where, "nr", searchFor, true);
        }
        if (searchCriteria.ean) {
          where = appendCondition(where, "ean", searchFor, true);
        }
        if (searchCriteria.cast) {
          where = appendCondition(where, "darsteller", searchFor, true);
        }
        if (searchCriteria.label) {
          where = appendCondition(where, "label", searchFor, true);
        }
        if (searchCriteria.director) {
          where = appendCondition(where, "regie", searchFor, true);
        }
        if (searchCriteria.comment) {
          where = appendCondition(where, "comment", searchFor, true);
        }
        if (searchCriteria.image) {
          where = appendCondition(where, "bild", searchFor, true);
        }
        if (searchCriteria.title) {
          where = appendCondition(where, "titel", searchFor, true);
        }
        if (searchCriteria.titleOfdb) {
          where = appendCondition(where, "titel_ofdb", searchFor, true);
        }
        if (searchCriteria.originalTitle) {
          where = appendCondition(where, "originaltitel", searchFor, true);
        }
        if (searchCriteria.originalTitleOfdb) {
          where = appendCondition(where, "originaltitel_ofdb", searchFor, true);
        }
        if (searchCriteria.alternativeTitle) {
          where = appendCondition(where, "alternativtitel", searchFor, true);
        }
        // Region codes compare exactly, so the text 2 matches a stored 2 but not 2,4.
        if (searchCriteria.regionalCode) {
          where = appendCondition(where, "regionalcode", searchFor, false);
        }

        // OFDB special
        if (searchCriteria.ofdb) {
          where = appendCondition(where, "ofdb", searchFor, true);
        }
        // Votes and ranks are exact matches, with the percent signs stripped from the pattern.
        if (searchCriteria.votes) {
          where = appendCondition(where, "stimmen", searchFor, false);
        }
        if (searchCriteria.rank) {
          where = appendCondition(where, "platz", searchFor, false);
        }

        // IMDb special
        if (searchCriteria.imdb) {
          where = appendCondition(where, "imdb", searchFor, true);
        }
        if (searchCriteria.imdbVotes) {
          where = appendCondition(where, "imdbstimmen", searchFor, false);
        }
        if (searchCriteria.imdbRank) {
          where = appendCondition(where, "imdbplatz", searchFor, false);
        }

        // Own-Rating special
        if (searchCriteria.selfRank) {
          where = appendCondition(where, "selfplatz", searchFor, false);
        }

        if (searchCriteria.soundtracks) {
          where = appendCondition(where, "soundtracks", searchFor, true);
        }
        if (searchCriteria.subtitles) {
          where = appendCondition(where, "untertitel", searchFor, true);
        }
        if (searchCriteria.lentTo) {
          where = appendCondition(where, "verliehen_an", searchFor, true);
        }
        // Date columns get the raw lower-cased text rather than the LIKE pattern, and it is read
        // as a year; any other text gives the 1 = 2 test.
        if (searchCriteria.lentOn) {
          where = appendYearCondition(where, "verliehen_am", criteria.text.toLowerCase());
        }
        if (searchCriteria.symlink) {
          where = appendCondition(where, "symlink", searchFor, true);
        }
        // Uses its own pattern ending in a colon and a space, so the text abc matches stored
        // values that contain abc followed by a colon and a space.
        if (searchCriteria.symlink2) {
          where = appendCondition(where, "symlink2", "'%" + criteria.text.replaceAll("'", "''").toLowerCase() + ": %'", true);
        }
        if (searchCriteria.seasonCount) {
          where = appendCondition(where, "staffelanzahl", searchFor, false);
        }
        if (searchCriteria.episodeCount) {
          where = appendCondition(where, "episodenanzahl", searchFor, false);
        }
        if (searchCriteria.extraEpisodes) {
          where = appendCondition(where, "zusatzfolgen", searchFor, false);
        }
        if (searchCriteria.episodeLength) {
          where = appendCondition(where, "episodenlaenge", searchFor, false);
        }
        // Special fields
        if (searchCriteria.fileDate) {
          where = appendYearCondition(where, "dateidatum", criteria.text.toLowerCase());
        }
        // File and stream properties are exact matches: a value such as 1920 must equal the stored
        // text once both are lower-cased.
        if (searchCriteria.fileSize) {
          where = appendCondition(where, "dateigroesse", searchFor, false);
        }
        if (searchCriteria.videoLength) {
          where = appendCondition(where, "videolaenge", searchFor, false);
        }
        if (searchCriteria.videoContainer) {
          where = appendCondition(where, "videocontainer", searchFor, false);
        }
        if (searchCriteria.videoWidth) {
          where = appendCondition(where, "videobreite", searchFor, false);
        }
        if (searchCriteria.videoHeight) {
          where = appendCondition(where, "videohoehe", searchFor, false);
        }
        if (searchCriteria.videoCodec) {
          where = appendCondition(where, "videocodec", searchFor, false);
        }
        if (searchCriteria.videoBitrate) {
          where = appendCondition(where, "videobitrate", searchFor, false);
        }
        if (searchCriteria.videoFramerate) {
          where = appendCondition(where, "videoframerate", searchFor, false);
        }
        if (searchCriteria.videoAspect) {
          where = appendCondition(where, "videoaspect", searchFor, false);
        }
        if (searchCriteria.textCount) {
          where = appendCondition(where, "textcount", searchFor, false);
        }
        if (searchCriteria.audioCount) {
          where = appendCondition(where, "audiocount", searchFor, false);
        }
        if (searchCriteria.audioCodec) {
          where = appendCondition(where, "audiocodec", searchFor, false);
        }
        if (searchCriteria.audioBitrate) {
          where = appendCondition(where, "audiobitrate", searchFor, false);
        }
        if (searchCriteria.audioBitrateMode) {
          where = appendCondition(where, "audiobitratenmodus", searchFor, false);
        }
        if (searchCriteria.audioSamplingRate) {
          where = appendCondition(where, "audiosamplingrate", searchFor, false);
        }
        if (searchCriteria.audioChannelMode) {
          where = appendCondition(where, "audiokanalmodus", searchFor, false);
        }

        // User fields
        if (searchCriteria.textArea1) {
          where = appendCondition(where, "textarea1", searchFor, true);
        }
        if (searchCriteria.textArea2) {
          where = appendCondition(where, "textarea2", searchFor, true);
        }
        // The four user date fields follow the same year rule as the other date columns.
        if (searchCriteria.dateField1) {
          where = appendYearCondition(where, "datefield1", criteria.text.toLowerCase());
        }
        // Check boxes compare exactly, so the searched text has to equal the stored flag text.
        if (searchCriteria.checkBox1) {
          where = appendCondition(where, "checkbox1", searchFor, false);
        }
        if (searchCriteria.checkBox2) {
          where = appendCondition(where, "checkbox2", searchFor, false);
        }
        if (searchCriteria.comboBox1) {
          where = appendCondition(where, "combobox1", searchFor, true);
        }
        if (searchCriteria.textField1) {
          where = appendCondition(where, "textfield1", searchFor, true);
        }

        if (searchCriteria.dateField2) {
          where = appendYearCondition(where, "datefield2", criteria.text.toLowerCase());
        }
        if (searchCriteria.checkBox3) {
          where = appendCondition(where, "checkbox3", searchFor, false);
        }
        if (searchCriteria.checkBox4) {
          where = appendCondition(where, "checkbox4", searchFor, false);
        }
        if (searchCriteria.comboBox2) {
          where = appendCondition(where, "combobox2", searchFor, true);
        }
        if (searchCriteria.textField2) {
          where = appendCondition(where, "textfield2", searchFor, true);
        }

        if (searchCriteria.dateField3) {
          where = appendYearCondition(where, "datefield3", criteria.text.toLowerCase());
        }
        if (searchCriteria.checkBox5) {
          where = appendCondition(where, "checkbox5", searchFor, false);
        }
        if (searchCriteria.checkBox6) {
          where = appendCondition(where, "checkbox6", searchFor, false);
        }
        if (searchCriteria.comboBox3) {
          where = appendCondition(where, "combobox3", searchFor, true);
        }
        if (searchCriteria.textField3) {
          where = appendCondition(where, "textfield3", searchFor, true);
        }

        if (searchCriteria.dateField4) {
          where = appendYearCondition(where, "datefield4", criteria.text.toLowerCase());
        }
        if (searchCriteria.checkBox7) {
          where = appendCondition(where, "checkbox7", searchFor, false);
        }
        if (searchCriteria.checkBox8) {
          where = appendCondition(where, "checkbox8", searchFor, false);
        }
        if (searchCriteria.comboBox4) {
          where = appendCondition(where, "combobox4", searchFor, true);
        }
        if (searchCriteria.textField4) {
          where = appendCondition(where, "textfield4", searchFor, true);
        }

        // Covers
        if (searchCriteria.coverFront) {
          where = appendCondition(where, "cover_front", searchFor, true);
        }
        if (searchCriteria.coverBack) {
          where = appendCondition(where, "cover_back", searchFor, true);
        }

        // Autor
        if (searchCriteria.authorId) {
          where = appendCondition(where, "authorid", searchFor, false);
        }
        if (searchCriteria.authorNick) {
          where = appendCondition(where, "authornick", searchFor, false);
        }

        // Date created/edited
        if (searchCriteria.created) {
          where = appendYearCondition(where, "created", criteria.text.toLowerCase());
        }
        if (searchCriteria.edited) {
          where = appendYearCondition(where, "edited", criteria.text.toLowerCase());
        }
      }
      // The OR terms are wrapped in one pair of parentheses because the filters below join with
      // AND, which binds tighter than OR; without the group, a filter would restrict only the last
      // OR term.
      if (!where.isEmpty()) {
        where = " (" + where.trim() + ")";
      }

      // Digit criteria
      if (Double.parseDouble(searchCriteria.noteText) > -1) {
        // A parsed value above -1 enables the note filter; noteText must parse as a number or
        // Double.parseDouble throws before anything is appended.
        double note = Double.parseDouble(searchCriteria.noteText);
        if (!where.isEmpty()) {
          where += " AND";
        }
        // -0.5 selects an empty note, and 0 matches the three stored spellings of zero. With
        // greaterOrEqual, noteText with .0 removed is compared as a quoted literal, so 7.0 gives
        // note >= '7'. Otherwise a whole number such as 7 gives note LIKE '7.0%' or note = '7',
        // and any other value, such as 7.5, gives note LIKE '7.5%'.
        if (note == -0.5) {
          where += " (note = '')";
        } else if (note == 0) {
          where += " (note = '0' or note = '0.0' or note = '0.00')";
        } else if (criteria.greaterOrEqual) {
          where += " note >= '" + criteria.noteText.replace(".0", "") + "'";
        } else if (String.valueOf(note).endsWith(".0")) {
          where += " (note LIKE '" + note + "%' or note = '" + criteria.noteText.replace(".0", "") + "')";
        } else {
          where += " note LIKE '" + note + "%'";
        }
      }
      // The IMDb note filter applies the same cases to imdbnote and imdbNoteText, still governed
      // by the single greaterOrEqual flag.
      if (Double.parseDouble(searchCriteria.imdbNoteText) > -1) {
        double note = Double.parseDouble(searchCriteria.imdbNoteText);
        if (!where.isEmpty()) {
          where += " AND";
        }
        if (note == -0.5) {
          where += " (imdbnote = '')";
        } else if (note == 0) {
          where += " (imdbnote = '0' or imdbnote = '0.0' or imdbnote = '0.00')";
        } else if (criteria.greaterOrEqual) {
          where += " imdbnote >= '" + criteria.imdbNoteText.replace(".0", "") + "'";
        } else if (String.valueOf(note).endsWith(".0")) {
          where += " (imdbnote LIKE '" + note + "%' or imdbnote = '" + criteria.imdbNoteText.replace(".0", "") + "')";
        } else {
          where += " imdbnote LIKE '" + note + "%'";
        }
      }
      // The same cases apply again for selfnote and selfNoteText.
      if (Double.parseDouble(searchCriteria.selfNoteText) > -1) {
        double note = Double.parseDouble(searchCriteria.selfNoteText);
        if (!where.isEmpty()) {
          where += " AND";
        }
        if (note == -0.5) {
          where += " (selfnote = '')";
        } else if (note == 0) {
          where += " (selfnote = '0' or selfnote = '0.0' or selfnote = '0.00')";
        } else if (criteria.greaterOrEqual) {
          where += " selfnote >= '" + criteria.selfNoteText.replace(".0", "") + "'";
        } else if (String.valueOf(note).endsWith(".0")) {
          where += " (selfnote LIKE '" + note + "%' or selfnote = '" + criteria.selfNoteText.replace(".0", "") + "')";
        } else {
          where += " selfnote LIKE '" + note + "%'";
        }
      }
      // Either bound at 0 or above enables the length filter, and a negative bound counts as
      // unset. Empty laenge values are read as 0 in the range cases.
      if (searchCriteria.lengthMin >= 0 || searchCriteria.lengthMax >= 0) {
        if (!where.isEmpty()) {
          where += " AND";
        }
        // A lengthMin of -2 asks for an empty laenge, but this block is entered only when
        // lengthMax is also 0 or more. Bounds in either order give the same inclusive range, so 90
        // and 120 or 120 and 90 both give BETWEEN 90 and 120. Equal bounds, or only one bound set,
        // compare the text of that bound exactly, so 90 with -1 gives laenge = '90'.
        if (searchCriteria.lengthMin == -2) {
          where += " (laenge = '')";
        } else if (searchCriteria.lengthMin >= 0 && searchCriteria.lengthMin < searchCriteria.lengthMax) {
          where += " (CAST ((CASE WHEN laenge = '' THEN '0' ELSE laenge END) AS INTEGER) BETWEEN " + String.valueOf(searchCriteria.lengthMin) + " and " + String.valueOf(searchCriteria.lengthMax) + ")";
        } else if (searchCriteria.lengthMax >= 0 && searchCriteria.lengthMin > searchCriteria.lengthMax) {
          where += " (CAST ((CASE WHEN laenge = '' THEN '0' ELSE laenge END) AS INTEGER) BETWEEN " + String.valueOf(searchCriteria.lengthMax) + " and " + String.valueOf(searchCriteria.lengthMin) + ")";
        } else if (searchCriteria.lengthMin >= 0) {
          where += " ((CASE WHEN laenge = '' THEN '0' ELSE laenge END) = '" + String.valueOf(searchCriteria.lengthMin) + "')";
        } else {
          where += " ((CASE WHEN laenge = '' THEN '0' ELSE laenge END) = '" + String.valueOf(searchCriteria.lengthMax) + "')";
        }
      }
      // The count filter applies the same rules and cases as the length filter to anzahl, cast to
      // INTEGER.
      if (searchCriteria.countMin >= 0 || searchCriteria.countMax >= 0) {
        if (!where.isEmpty()) {
          where += " AND";
        }
        if (searchCriteria.countMin == -2) {
          where += " (anzahl = '')";
        } else if (searchCriteria.countMin >= 0 && searchCriteria.countMin < searchCriteria.countMax) {
          where += " (CAST ((CASE WHEN anzahl = '' THEN '0' ELSE anzahl END) AS INTEGER) BETWEEN " + String.valueOf(searchCriteria.countMin) + " and " + String.valueOf(searchCriteria.countMax) + ")";
        } else if (searchCriteria.countMax >= 0 && searchCriteria.countMin > searchCriteria.countMax) {
          where += " (CAST ((CASE WHEN anzahl = '' THEN '0' ELSE anzahl END) AS INTEGER) BETWEEN " + String.valueOf(searchCriteria.countMax) + " and " + String.valueOf(searchCriteria.countMin) + ")";
        } else if (searchCriteria.countMin >= 0) {
          where += " ((CASE WHEN anzahl = '' THEN '0' ELSE anzahl END) = '" + String.valueOf(searchCriteria.countMin) + "')";
        } else {
          where += " ((CASE WHEN anzahl = '' THEN '0' ELSE anzahl END) = '" + String.valueOf(searchCriteria.countMax) + "')";
        }
      }
      // The price filter on kaufpreis, cast to DOUBLE, keeps the case order of the length filter.
      // A single bound is matched as a text prefix with LIKE, so any stored price whose text
      // begins with the bound's text matches.
      if (searchCriteria.priceMin >= 0 || searchCriteria.priceMax >= 0) {
        if (!where.isEmpty()) {
          where += " AND";
        }
        if (searchCriteria.priceMin == -2) {
          where += " (kaufpreis = '')";
        } else if (searchCriteria.priceMin >= 0 && searchCriteria.priceMin < searchCriteria.priceMax) {
          // The larger bound is raised by one and written back into the criteria object before
          // use, so bounds 5 and 10 search between 5 and 11.
          searchCriteria.priceMax++;
          where += " (CAST ((CASE WHEN kaufpreis = '' THEN '0' ELSE kaufpreis END) AS DOUBLE) BETWEEN " + String.valueOf(searchCriteria.priceMin) + " and " + String.valueOf(searchCriteria.priceMax) + ")";
        } else if (searchCriteria.priceMax >= 0 && searchCriteria.priceMin > searchCriteria.priceMax) {
          // For reversed bounds, the larger priceMin is raised by one in place, so 10 and 5 also
          // search between 5 and 11.
          searchCriteria.priceMin++;
          where += " (CAST ((CASE WHEN kaufpreis = '' THEN '0' ELSE kaufpreis END) AS DOUBLE) BETWEEN " + String.valueOf(searchCriteria.priceMax) + " and " + String.valueOf(searchCriteria.priceMin) + ")";
        } else if (searchCriteria.priceMin >= 0) {
          where += " ((CASE WHEN kaufpreis = '' THEN '0' ELSE kaufpreis END) LIKE '" + String.valueOf(searchCriteria.priceMin) + "%')";
        } else {
          where += " ((CASE WHEN kaufpreis = '' THEN '0' ELSE kaufpreis END) LIKE '" + String.valueOf(searchCriteria.priceMax) + "%')";
        }
      }

      // Each selected genre adds a substring test, and the tests are ORed inside one parenthesised
      // group that is ANDed to the clause, so a row matches if it has any selected genre. Values
      // pass through quoteText before they are placed in the literal.
      if (searchCriteria.genres.length > 0) {
        Object[] genres = searchCriteria.genres;
        if (!where.isEmpty()) {
          where += " AND";
        }
        String s = "";
        for (int i = 0; i < genres.length; i++) {
          if (!s.isEmpty()) {
            s += " or";
          }
          // The entry equal to kein followed by the configured genre label selects rows with an
          // empty genre instead.
          if (genres[i].equals("kein " + AppSettings.fieldLabels.get("genre"))) {
            s += " genre = ''";
          } else {
            s += " genre LIKE '%" + quoteText(genres[i]) + "%'";
          }
        }
        where += " (" + s.trim() + ")";
      }
      // Locations follow the genre pattern: any selected location as a substring, or the kein
      // entry for an empty value.
      if (searchCriteria.locations.length > 0) {
        Object[] locations = searchCriteria.locations;
        if (!where.isEmpty()) {
          where += " AND";
        }
        String s = "";
        for (int i = 0; i < locations.length; i++) {
          if (!s.isEmpty()) {
            s += " or";
          }
          if (locations[i].equals("kein " + AppSettings.fieldLabels.get("ort"))) {
            s += " ort = ''";
          } else {
            s += " ort LIKE '%" + quoteText(locations[i]) + "%'";
          }
        }
        where += " (" + s.trim() + ")";
      }
      // Image formats work the same way, keyed on the bildformat label.
      if (searchCriteria.imageFormats.length > 0) {
        Object[] imageFormats = searchCriteria.imageFormats;
        if (!where.isEmpty()) {
          where += " AND";
        }
        String s = "";
        for (int i = 0; i < imageFormats.length; i++) {
          if (!s.isEmpty()) {
            s += " or";
          }
          if (imageFormats[i].equals("kein " + AppSettings.fieldLabels.get("bildformat"))) {
            s += " bildformat = ''";
          } else {
            s += " bildformat LIKE '%" + quoteText(imageFormats[i]) + "%'";
          }
        }
        where += " (" + s.trim() + ")";
      }
      // Each yes/no attribute has two flags. With format3dSet false, only rows whose format3d is 0
      // or empty pass; with format3dUnset false, only rows with 1 pass. When both are false, both
      // tests are ANDed and no row can pass.
      if (!searchCriteria.format3dSet) {
        if (!where.isEmpty()) {
          where += " AND";
        }
        where += " (format3d = '0' OR format3d = '')";
      }
      if (!searchCriteria.format3dUnset) {
        if (!where.isEmpty()) {
          where += " AND";
        }
        where += " format3d = '1'";
      }
      // Seen status uses the same pair logic on gesehen.
      if (!searchCriteria.seen) {
        if (!where.isEmpty()) {
          where += " AND";
        }
        where += " (gesehen = '0' or gesehen = '')";
      }
      if (!searchCriteria.seenUnset) {
        if (!where.isEmpty()) {
          where += " AND";
        }
        where += " gesehen = '1'";
      }
      // Age rating uses the same pair logic on uschutz.
      if (!searchCriteria.ageRating) {
        if (!where.isEmpty()) {
          where += " AND";
        }
        where += " (uschutz = '0' OR uschutz = '')";
      }
      if (!searchCriteria.ageRatingUnset) {
        if (!where.isEmpty()) {
          where += " AND";
        }
        where += " uschutz = '1'";
      }
      // Production countries use substring tests, like genres.
      if (searchCriteria.productionCountries.length > 0) {
        Object[] productionCountries = searchCriteria.productionCountries;
        if (!where.isEmpty()) {
          where += " AND";
        }
        String s = "";
        for (int i = 0; i < productionCountries.length; i++) {
          if (!s.isEmpty()) {
            s += " or";
          }
          if (productionCountries[i].equals("kein " + AppSettings.fieldLabels.get("herstellungsland"))) {
            s += " herstellungsland = ''";
          } else {
            s += " herstellungsland LIKE '%" + quoteText(productionCountries[i]) + "%'";
          }
        }
        where += " (" + s.trim() + ")";
      }
      // Filters, unlike the substring lists above, require the whole stored value to equal the
      // selection.
      if (searchCriteria.filters.length > 0) {
        if (!where.isEmpty()) {
          where += " AND";
        }
        String s = "";
        Object[] filters = searchCriteria.filters;
        for (int i = 0; i < filters.length; i++) {
          if (!s.isEmpty()) {
            s += " or";
          }
          if (filters[i].equals("kein " + AppSettings.fieldLabels.get("filter"))) {
            s += " filter = ''";
          } else {
            s += " filter = '" + quoteText(filters[i]) + "'";
          }
        }
        where += " (" + s.trim() + ")";
      }
      // Release years ignore spaces in the stored column and match the selection as a substring,
      // so a stored 19 98 matches 1998; ???? selects rows with no year.
      if (searchCriteria.releaseYears.length > 0) {
        Object[] releaseYears = searchCriteria.releaseYears;
        if (!where.isEmpty()) {
          where += " AND";
        }
        String s = "";
        for (int i = 0; i < releaseYears.length; i++) {
          if (!s.isEmpty()) {
            s += " or";
          }
          if (releaseYears[i].equals("????")) {
            s += " erscheinungsjahr = ''";
          } else {
            s += " Replace(erscheinungsjahr, ' ', '') LIKE '%" + quoteText(releaseYears[i]) + "%'";
          }
        }
        where += " (" + s.trim() + ")";
      }
      // DVD release years must equal the selection exactly, and ???? again selects the empty
      // value.
      if (searchCriteria.dvdReleaseYears.length > 0) {
        Object[] dvdReleaseYears = searchCriteria.dvdReleaseYears;
        if (!where.isEmpty()) {
          where += " AND";
        }
        String s = "";
        for (int i = 0; i < dvdReleaseYears.length; i++) {
          if (!s.isEmpty()) {
            s += " or";
          }
          if (dvdReleaseYears[i].equals("????")) {
            s += " dvderscheinungsjahr = ''";
          } else {
            s += " dvderscheinungsjahr = '" + quoteText(dvdReleaseYears[i]) + "'";
          }
        }
        where += " (" + s.trim() + ")";
      }
      // Colours compare exactly; the no-value entry here begins with keine followed by the farbe
      // label.
      if (searchCriteria.colors.length > 0) {
        Object[] colors = searchCriteria.colors;
        if (!where.isEmpty()) {
          where += " AND";
        }
        String s = "";
        for (int i = 0; i < colors.length; i++) {
          if (!s.isEmpty()) {
            s += " or";
          }
          if (colors[i].equals("keine " + AppSettings.fieldLabels.get("farbe"))) {
            s += " farbe = ''";
          } else {
            s += " farbe = '" + quoteText(colors[i]) + "'";
          }
        }
        where += " (" + s.trim() + ")";
      }
      // Languages use substring tests, so a selection matches any stored value that contains it.
      if (searchCriteria.languages.length > 0) {
        if (!where.isEmpty()) {
          where += " AND";
        }
        String s = "";
        Object[] languages = searchCriteria.languages;
        for (int i = 0; i < languages.length; i++) {
          if (!s.isEmpty()) {
            s += " or";
          }
          if (languages[i].equals("keine " + AppSettings.fieldLabels.get("sprache"))) {
            s += " sprache = ''";
          } else {
            s += " sprache LIKE '%" + quoteText(languages[i]) + "%'";
          }
        }
        where += " (" + s.trim() + ")";
      }
      // TV norms compare exactly, with keine plus the tvnorm label selecting empty values.
      if (searchCriteria.tvNorms.length > 0) {
        if (!where.isEmpty()) {
          where += " AND";
        }
        String s = "";
        Object[] tvNorms = searchCriteria.tvNorms;
        for (int i = 0; i < tvNorms.length; i++) {
          if (!s.isEmpty()) {
            s += " or";
          }
          if (tvNorms[i].equals("keine " + AppSettings.fieldLabels.get("tvnorm"))) {
            s += " tvnorm = ''";
          } else {
            s += " tvnorm = '" + quoteText(tvNorms[i]) + "'";
          }
        }
        where += " (" + s.trim() + ")";
      }
      if (searchCriteria.editions.length > 0) {
        if (!where.isEmpty()) {
          where += " AND";
        }
        String s = "";
        Object[] editions = searchCriteria.editions;
        for (int i = 0; i < editions.length; i++) {
          if (!s.isEmpty()) {
            s += " or";
          }
          if (editions[i].equals("keine " + AppSettings.fieldLabels.get("edition"))) {
            s += " edition = ''";
          } else {
            s += " edition = '" + quoteText(editions[i]) + "'";
          }
        }
        where += " (" + s.trim() + ")";
      }
      if (searchCriteria.cuts.length > 0) {
        if (!where.isEmpty()) {
          where += " AND";
        }
        String s = "";
        Object[] cuts = searchCriteria.cuts;
        for (int i = 0; i < cuts.length; i++) {
          if (!s.isEmpty()) {
            s += " or";
          }
          // The empty-cut entry is the fixed text keine Cut-Info rather than a configured label.
          if (cuts[i].equals("keine Cut-Info")) {
            s += " cut = ''";
          } else {
            s += " cut = '" + quoteText(cuts[i]) + "'";
          }
        }
        where += " (" + s.trim() + ")";
      }
      if (searchCriteria.indexed.length > 0) {
        if (!where.isEmpty()) {
          where += " AND";
        }
        String s = "";
        Object[] indexed = searchCriteria.indexed;
        for (int i = 0; i < indexed.length; i++) {
          if (!s.isEmpty()) {
            s += " or";
          }
          // Here the no-value entry is keine, the indiziert label and the suffix -Info joined
          // together.
          if (indexed[i].equals("keine " + AppSettings.fieldLabels.get("indiziert") + "-Info")) {
            s += " indiziert = ''";
          } else {
            s += " indiziert = '" + quoteText(indexed[i]) + "'";
          }
        }
        where += " (" + s.trim() + ")";
      }

      // Special list
      if (searchCriteria.awards.length > 0) {
        // Awards match as substrings; the fixed entry kein Preis selects rows without awards.
        Object[] awards = searchCriteria.awards;
        if (!where.isEmpty()) {
          where += " AND";
        }
        String s = "";
        for (int i = 0; i < awards.length; i++) {
          if (!s.isEmpty()) {
            s += " or";
          }
          if (awards[i].equals("kein Preis")) {
            s += " awards = ''";
          } else {
            s += " awards LIKE '%" + quoteText(awards[i]) + "%'";
          }
        }
        where += " (" + s.trim() + ")";
      }

      // Medientyp und FSK
      if (!searchCriteria.mediaType.equals("")) {
        // An empty mediaType disables this filter; Unbekannt selects rows with an empty medientyp,
        // and any other name must match exactly.
        String mediaTypeName = searchCriteria.mediaType;
        if (!where.isEmpty()) {
          where += " AND";
        }
        if (mediaTypeName.equals("Unbekannt")) {
          where += " medientyp = ''";
        } else {
          where += " medientyp = '" + quoteText(mediaTypeName) + "'";
        }
      }
      if (!searchCriteria.fsk.equals("")) {
        // fsk follows the same rules as mediaType.
        String fskName = searchCriteria.fsk.toString();
        if (!where.isEmpty()) {
          where += " AND";
        }
        if (fskName.equals("Unbekannt")) {
          where += " fsk = ''";
        } else {
          where += " fsk = '" + quoteText(fskName) + "'";
        }
      }

      // With includeSpecial, the finished clause, with each %^ sequence removed, is passed to
      // DatabaseFacade.getIdAcrossDatabases.
      if (includeSpecial) {
        // Drop the clause when the database query yields zero
        int id = DatabaseFacade.getInstance().getIdAcrossDatabases(where.replace("%^", ""));
        // A non-zero id keeps the clause as built; only a zero result clears it.
        if (id != 0) {
        } else {
          where = "";
        }
      }
    }

    // Each %^ sequence is removed from the returned text; a null criteria returns the empty string
    // set at the start.
    return where.replace("%^", "");
  }

}

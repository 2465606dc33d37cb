/*
 * Turns IMDb pages in the OpenGraph layout into the movie map's fields. parseImdbPage fills the
 * five rating fields when their imdb setting is 1 or forceRatings is set, then applyImdbFields
 * fills descriptive fields under the ofdb and imdbReplace settings. parseImdbUpdate returns only
 * the rating fields, blank when switched off or when the page is empty or a 404 page. Both call
 * setBusy(false) first and setBusy(true) only after a page passed that check. Extracted cover
 * images are also recorded in AppState.coverCache under the movie's ofdb key.
 */
package norlavan.imdb;

import java.util.HashMap;

import app.ui.AppSettings;
import app.ui.AppUtils;
import norlavan.cover.AppState;

public final class OgImdbParser extends InfoParser {
   @Override
   protected final HashMap<String, String> parseImdbPage(ImdbParser pages, HashMap<String, String> movie, boolean overwrite, boolean forceRatings, boolean forceAll) {
      // Each entry of the imdb settings map is an Integer flag, and only the value 1 enables a
      // field.
      HashMap imdbSettings = (HashMap)AppSettings.getSourceSettings().get("imdb");
      this.setBusy(false);
      // An empty page or one with IMDb's 404 title leaves the movie untouched, and no descriptive
      // field is applied either.
      if (pages.title.length() != 0 && !pages.title.contains("404 Error - IMDb")) {
         if (forceRatings || ((Integer)imdbSettings.get("imdbnote")).intValue() == 1) {
            movie.put("imdbnote", ImdbExtractor.extractJsonField(pages.title, "ratingValue"));
         }

         if (forceRatings || ((Integer)imdbSettings.get("imdbplatz")).intValue() == 1) {
            movie.put("imdbplatz", ImdbExtractor.extractRank(pages.title));
         }

         if (forceRatings || ((Integer)imdbSettings.get("imdbstimmen")).intValue() == 1) {
            movie.put("imdbstimmen", ImdbExtractor.extractJsonField(pages.title, "ratingCount"));
         }

         if (forceRatings || ((Integer)imdbSettings.get("staffelanzahl")).intValue() == 1) {
            movie.put("staffelanzahl", ImdbExtractor.extractSeasonCount(pages.title));
         }

         if (forceRatings || ((Integer)imdbSettings.get("episodenanzahl")).intValue() == 1) {
            movie.put("episodenanzahl", ImdbExtractor.extractEpisodeCount(pages.title));
         }

         movie = applyImdbFields(movie, pages, overwrite, forceAll);
         this.setBusy(true);
      }

      return movie;
   }

   @Override
   protected final HashMap<String, String> parseImdbUpdate(String page) {
      HashMap imdbSettings = (HashMap)AppSettings.getSourceSettings().get("imdb");
      HashMap result;
      (result = new HashMap()).put("imdbnote", "");
      result.put("imdbplatz", "");
      result.put("imdbstimmen", "");
      result.put("staffelanzahl", "");
      result.put("episodenanzahl", "");
      this.setBusy(false);
      if (page.length() != 0 && !page.contains("404 Error - IMDb")) {
         if (((Integer)imdbSettings.get("imdbnote")).intValue() == 1) {
            result.put("imdbnote", ImdbExtractor.extractJsonField(page, "ratingValue"));
         }

         if (((Integer)imdbSettings.get("imdbplatz")).intValue() == 1) {
            result.put("imdbplatz", ImdbExtractor.extractRank(page));
         }

         if (((Integer)imdbSettings.get("imdbstimmen")).intValue() == 1) {
            result.put("imdbstimmen", ImdbExtractor.extractJsonField(page, "ratingCount"));
         }

         if (((Integer)imdbSettings.get("staffelanzahl")).intValue() == 1) {
            result.put("staffelanzahl", ImdbExtractor.extractSeasonCount(page));
         }

         if (((Integer)imdbSettings.get("episodenanzahl")).intValue() == 1) {
            result.put("episodenanzahl", ImdbExtractor.extractEpisodeCount(page));
         }

         this.setBusy(true);
      }

      return result;
   }

   /**
    * Every field block has the same gate: the ofdb flag is 1 or forceAll is set, the imdbReplace
    * flag is 1 or both useImdb and forceAll hold, and the stored value is blank or overwrite is
    * set. For example, with forceAll false, ofdb flag 1, replace flag 1 and an empty stored title,
    * the title is taken from the page; with a stored title and overwrite false, it is kept.
    */
   private static HashMap<String, String> applyImdbFields(HashMap<String, String> movie, ImdbParser pages, boolean overwrite, boolean forceAll) {
      // true when the movie has no OFDB entry or existing values are to be overwritten
      boolean useImdb = movie.get("ofdb").isEmpty() || overwrite;
      HashMap ofdbSettings = (HashMap)AppSettings.getSourceSettings().get("ofdb");
      HashMap replaceSettings = (HashMap)AppSettings.getSourceSettings().get("imdbReplace");
      String value;
      if ((forceAll || ((Integer)ofdbSettings.get("darsteller")).intValue() == 1) && (useImdb & forceAll || ((Integer)replaceSettings.get("darsteller")).intValue() == 1) && (overwrite || movie.get("darsteller").trim().length() == 0) && pages.year.length() != 0) {
         // Blanking can happen only when the gate passed through useImdb and forceAll, since
         // otherwise the replace flag is 1; the field then stays blank if extraction fails or
         // finds nothing.
         if (((Integer)replaceSettings.get("darsteller")).intValue() == 0) {
            movie.put("darsteller", "");
         }

         // Extractors report failure as text ending in "parsing error", which is logged and never
         // stored. Actors come from pages.year, and this block is skipped when that page is empty.
         if ((value = ImdbExtractor.extractActors(pages.year)).endsWith("parsing error")) {
            AppUtils.logError("imdbError.log", movie.get("titel") + ": " + movie.get("imdb"), value);
         } else if (!value.equals("")) {
            movie.put("darsteller", value);
         }
      }

      if ((forceAll || ((Integer)ofdbSettings.get("titel")).intValue() == 1) && (useImdb & forceAll || ((Integer)replaceSettings.get("titel")).intValue() == 1) && (overwrite || movie.get("titel").trim().length() == 0)) {
         if (((Integer)replaceSettings.get("titel")).intValue() == 0) {
            movie.put("titel", "");
         }

         if ((value = ImdbExtractor.extractField(pages.title, "titel")).endsWith("parsing error")) {
            AppUtils.logError("imdbError.log", movie.get("titel") + ": " + movie.get("imdb"), value);
         } else if (!value.equals("")) {
            movie.put("titel", value);
         }
      }

      if ((forceAll || ((Integer)ofdbSettings.get("originaltitel")).intValue() == 1) && (useImdb & forceAll || ((Integer)replaceSettings.get("originaltitel")).intValue() == 1) && (overwrite || movie.get("originaltitel").trim().length() == 0)) {
         if (((Integer)replaceSettings.get("originaltitel")).intValue() == 0) {
            movie.put("originaltitel", "");
         }

         if ((value = ImdbExtractor.extractField(pages.title, "originaltitel")).endsWith("parsing error")) {
            AppUtils.logError("imdbError.log", movie.get("titel") + ": " + movie.get("imdb"), value);
         } else if (!value.equals("")) {
            movie.put("originaltitel", value);
         }
      }

      if ((forceAll || ((Integer)ofdbSettings.get("inhalt")).intValue() == 1) && (useImdb & forceAll || ((Integer)replaceSettings.get("inhalt")).intValue() == 1) && (overwrite || movie.get("inhalt").trim().length() == 0)) {
         if (((Integer)replaceSettings.get("inhalt")).intValue() == 0) {
            movie.put("inhalt", "");
         }

         if ((value = ImdbExtractor.extractSummary(pages.title)).endsWith("parsing error")) {
            AppUtils.logError("imdbError.log", movie.get("titel") + ": " + movie.get("imdb"), value);
         } else if (!value.equals("")) {
            movie.put("inhalt", value);
         }
      }

      // A stored value of "20" is treated like a blank one, so it can be replaced without
      // overwrite.
      if ((forceAll || ((Integer)ofdbSettings.get("fsk")).intValue() == 1) && (useImdb & forceAll || ((Integer)replaceSettings.get("fsk")).intValue() == 1) && (overwrite || movie.get("fsk").trim().length() == 0 || movie.get("fsk").trim().equals("20"))) {
         if (((Integer)replaceSettings.get("fsk")).intValue() == 0) {
            movie.put("fsk", "");
         }

         if ((value = ImdbExtractor.extractFsk(pages.title)).endsWith("parsing error")) {
            AppUtils.logError("imdbError.log", movie.get("titel") + ": " + movie.get("imdb"), value);
         } else if (!value.equals("")) {
            String fsk;
            // The trimmed, lower-cased value is looked up in fskAliases, and the alias target
            // replaces it when one exists.
            if (AppSettings.fskAliases.containsKey(fsk = value.trim().toLowerCase())) {
               fsk = (String)AppSettings.fskAliases.get(fsk);
            }

            // A value outside validFsk is logged and the stored rating is kept, but a value that
            // trims to blank is stored as blank.
            if (!AppSettings.validFsk.contains(fsk) && !fsk.isEmpty()) {
               AppUtils.logError("imdbError.log", movie.get("titel") + ": " + movie.get("imdb"), "'" + value + "' ist kein g\u00fcltiger FSK-Wert");
            } else {
               movie.put("fsk", fsk);
            }
         }
      }

      if ((forceAll || ((Integer)ofdbSettings.get("regie")).intValue() == 1) && (useImdb & forceAll || ((Integer)replaceSettings.get("regie")).intValue() == 1) && (overwrite || movie.get("regie").trim().length() == 0)) {
         if (((Integer)replaceSettings.get("regie")).intValue() == 0) {
            movie.put("regie", "");
         }

         try {
            // The director is read from both pages, and an exception is turned into a
            // parsing-error text so it is logged like any other failure.
            value = ImdbExtractor.extractDirector(pages.title, pages.year);
         } catch (Exception e) {
            value = "direction parsing error";
         }

         if (value.endsWith("parsing error")) {
            AppUtils.logError("imdbError.log", movie.get("titel") + ": " + movie.get("imdb"), value);
         } else if (!value.equals("")) {
            movie.put("regie", value);
         }
      }

      if ((forceAll || ((Integer)ofdbSettings.get("genre")).intValue() == 1) && (useImdb & forceAll || ((Integer)replaceSettings.get("genre")).intValue() == 1) && (overwrite || movie.get("genre").trim().length() == 0)) {
         if (((Integer)replaceSettings.get("genre")).intValue() == 0) {
            movie.put("genre", "");
         }

         if ((value = ImdbExtractor.extractGenres(pages.title)).endsWith("parsing error")) {
            AppUtils.logError("imdbError.log", movie.get("titel") + ": " + movie.get("imdb"), value);
         } else if (!value.equals("")) {
            // Spaces around commas are removed before splitting, so "Drama ,  Crime" becomes the
            // parts "Drama" and "Crime", which are joined again with ", ".
            String[] genreParts = value.replaceAll(", +", ",").replaceAll(" +,", ",").split(",");
            StringBuilder genreBuilder = new StringBuilder();

            for(int i = 0; i < genreParts.length; ++i) {
               if (genreBuilder.length() > 0) {
                  genreBuilder.append(", ");
               }

               // Names missing from genreNames are kept as IMDb wrote them.
               genreBuilder.append(AppSettings.genreNames.containsKey(genreParts[i]) ? (String)AppSettings.genreNames.get(genreParts[i]) : genreParts[i]);
            }

            movie.put("genre", genreBuilder.toString());
         }
      }

      if ((forceAll || ((Integer)ofdbSettings.get("laenge")).intValue() == 1) && (useImdb & forceAll || ((Integer)replaceSettings.get("laenge")).intValue() == 1) && (overwrite || movie.get("laenge").trim().length() == 0)) {
         if (((Integer)replaceSettings.get("laenge")).intValue() == 0) {
            movie.put("laenge", "");
         }

         if ((value = ImdbExtractor.extractRuntime(pages.title)).endsWith("parsing error")) {
            AppUtils.logError("imdbError.log", movie.get("titel") + ": " + movie.get("imdb"), value);
         } else if (!value.equals("")) {
            // Only plain digits are stored: "120" is accepted, while "2h" is logged and the stored
            // length is kept.
            if (value.matches("[0-9]+")) {
               movie.put("laenge", value);
            } else {
               AppUtils.logError("imdbError.log", movie.get("titel") + ": " + movie.get("imdb"), value);
            }
         }
      }

      if ((forceAll || ((Integer)ofdbSettings.get("herstellungsland")).intValue() == 1) && (useImdb & forceAll || ((Integer)replaceSettings.get("herstellungsland")).intValue() == 1) && (overwrite || movie.get("herstellungsland").trim().length() == 0)) {
         if (((Integer)replaceSettings.get("herstellungsland")).intValue() == 0) {
            movie.put("herstellungsland", "");
         }

         if ((value = ImdbExtractor.extractCountries(pages.title)).endsWith("parsing error")) {
            AppUtils.logError("imdbError.log", movie.get("titel") + ": " + movie.get("imdb"), value);
         } else if (!value.equals("")) {
            // Countries are split, mapped through countryNames and joined in the same way as
            // genres.
            String[] countryParts = value.replaceAll(", +", ",").replaceAll(" +,", ",").split(",");
            StringBuilder countryBuilder = new StringBuilder();

            for(int i = 0; i < countryParts.length; ++i) {
               if (countryBuilder.length() > 0) {
                  countryBuilder.append(", ");
               }

               countryBuilder.append(AppSettings.countryNames.containsKey(countryParts[i]) ? (String)AppSettings.countryNames.get(countryParts[i]) : countryParts[i]);
            }

            movie.put("herstellungsland", countryBuilder.toString());
         }
      }

      if ((forceAll || ((Integer)ofdbSettings.get("erscheinungsjahr")).intValue() == 1) && (useImdb & forceAll || ((Integer)replaceSettings.get("erscheinungsjahr")).intValue() == 1) && (overwrite || movie.get("erscheinungsjahr").trim().length() == 0)) {
         if (((Integer)replaceSettings.get("erscheinungsjahr")).intValue() == 0) {
            movie.put("erscheinungsjahr", "");
         }

         if ((value = ImdbExtractor.extractYear(pages.title)).endsWith("parsing error")) {
            AppUtils.logError("imdbError.log", movie.get("titel") + ": " + movie.get("imdb"), value);
         } else if (!value.equals("")) {
            // With truncateYear[0] set, "1999-2003" is cut to its first four characters, "1999".
            if (AppSettings.truncateYear[0] && value.length() > 4) {
               value = value.substring(0, 4);
            }

            movie.put("erscheinungsjahr", value);
         }
      }

      // Unlike the other fields, this gate ignores whether a cover is already stored; when it
      // fails, overwrite only blanks the stored cover.
      if (!forceAll && ((Integer)ofdbSettings.get("bild")).intValue() != 1 || !(useImdb & forceAll) && ((Integer)replaceSettings.get("bild")).intValue() != 1) {
         if (overwrite) {
            movie.put("bild", "");
         }
      } else {
         // The stored cover is read before any change, because the cache entries below list it
         // ahead of the new one.
         String oldCover = movie.get("bild");
         if ((value = ImdbExtractor.extractCoverUrl(pages.title)).contains("parsing error")) {
            AppUtils.logError("imdbError.log", movie.get("titel") + ": " + movie.get("imdb"), value);
         } else {
            if (!value.equals("")) {
               // fall back to the small cover when the big one cannot be processed
               if ((value = AppUtils.processImage(value, movie.get("titel".toString()), "imdb")).equals("#Feh#ler#")) {
                  AppUtils.logError("imdbError.log", movie.get("titel") + ": " + movie.get("imdb"), "unsupported big CMYK image type (try small image)");
                  if ((value = ImdbExtractor.extractSmallCoverUrl(pages.title)).endsWith("parsing error")) {
                     AppUtils.logError("imdbError.log", movie.get("titel") + ": " + movie.get("imdb"), value);
                  } else if (!value.equals("") && (value = AppUtils.processImage(value, movie.get("titel".toString()), "imdb")).equals("#Feh#ler#")) {
                     AppUtils.logError("imdbError.log", movie.get("titel") + ": " + movie.get("imdb"), "unsupported small CMYK image type");
                     value = "";
                  }
               }

               // When no usable image came out, the cache entry holds only the old cover, or blank
               // when there was none.
               if (value.equals("") || value.contains("parsing error")) {
                  AppState.coverCache.put(movie.get("ofdb"), oldCover.equals("") ? "" : AppSettings.separator + oldCover);
                  return movie;
               }

               if (oldCover != null && !oldCover.equals("")) {
                  // The cache entry lists old and new covers, each preceded by the separator, e.g.
                  // old "a.jpg" and new "b.jpg" give separator, "a.jpg", separator, "b.jpg".
                  AppState.coverCache.put(movie.get("ofdb"), AppSettings.separator + oldCover + AppSettings.separator + value);
               } else {
                  AppState.coverCache.put(movie.get("ofdb"), AppSettings.separator + value);
               }

               // The new cover replaces the stored one only on overwrite, or when none was stored
               // and IMDb may supply it (as for the other fields above).
               if (overwrite || oldCover.equals("") && (useImdb & forceAll || ((Integer)replaceSettings.get("bild")).intValue() == 1)) {
                  movie.put("bild", value);
               }
            }

         }
      }
      // Fields whose gate failed keep their stored values.
      return movie;
   }
}

package norlavan.imdb;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Reads the fields of an IMDb title page in the OpenGraph layout. Where ImdbParser has a parse
 * method for a field, the extractor hands over to it; the others read the JSON-LD block that
 * describes the title and the og:image meta tag of its poster. Like the ImdbParser methods,
 * failures come back as text ending in "parsing error" and a missing value as "".
 */
final class ImdbExtractor {

   private ImdbExtractor() {}

   /**
    * "ratingValue" or "ratingCount" of the JSON-LD block, "0" when it has none.
    */
   protected static String extractJsonField(String page, String field) {
      return field.equals("ratingCount") ? ImdbParser.parseRatingCount(page) : ImdbParser.parseRating(page);
   }

   protected static String extractRank(String page) {
      return ImdbParser.parseTopRank(page);
   }

   protected static String extractSeasonCount(String page) {
      return ImdbParser.parseSeasonCount(page);
   }

   protected static String extractEpisodeCount(String page) {
      return ImdbParser.parseEpisodeCount(page);
   }

   /**
    * The cast from the full-credits page.
    */
   protected static String extractActors(String creditsPage) {
      return ImdbParser.parseActors(creditsPage);
   }

   /**
    * The title ("titel") or the original title ("originaltitel").
    */
   protected static String extractField(String page, String field) {
      return field.equals("originaltitel") ? ImdbParser.parseOriginalTitle(page) : ImdbParser.parseTitle(page);
   }

   protected static String extractDirector(String page, String creditsPage) {
      return ImdbParser.parseDirector(page, creditsPage);
   }

   protected static String extractYear(String page) {
      return ImdbParser.parseYear(page);
   }

   /**
    * The JSON-LD block of the page, or null when the page has none or it cannot be read.
    */
   private static JsonNode readJsonLd(String page) {
      Matcher matcher = Pattern.compile("<script type=\"application/ld\\+json\">(.*?)</script>", Pattern.DOTALL).matcher(page);
      while (matcher.find()) {
         try {
            JsonNode node = new ObjectMapper().readTree(matcher.group(1));
            if (node.has("@context")) {
               return node;
            }
         } catch (Exception e) {
            // not the block describing the title, try the next one
         }
      }
      return null;
   }

   /**
    * A text value of the JSON-LD block with the HTML entities IMDb puts into it resolved, "" when
    * it is missing.
    */
   private static String jsonText(JsonNode node, String field) {
      JsonNode value = node.path(field);
      if (!value.isValueNode()) {
         return "";
      }
      return StringEscapeUtils.unescapeHtml(value.asText().replace("&apos;", "'")).trim();
   }

   protected static String extractSummary(String page) {
      JsonNode node = readJsonLd(page);
      if (node == null) {
         return "storyline parsing error";
      }
      return jsonText(node, "description");
   }

   protected static String extractFsk(String page) {
      JsonNode node = readJsonLd(page);
      if (node == null) {
         return "movie rating parsing error";
      }
      return jsonText(node, "contentRating");
   }

   /**
    * The genres joined with ", ", for example "Drama, Crime". A single genre may be given as a
    * plain text instead of a list.
    */
   protected static String extractGenres(String page) {
      JsonNode node = readJsonLd(page);
      if (node == null) {
         return "genre parsing error";
      }
      JsonNode genres = node.path("genre");
      if (!genres.isArray()) {
         return jsonText(node, "genre");
      }
      StringBuilder result = new StringBuilder();
      for (JsonNode genre : genres) {
         if (result.length() > 0) {
            result.append(", ");
         }
         result.append(StringEscapeUtils.unescapeHtml(genre.asText()).trim());
      }
      return result.toString();
   }

   /**
    * The running time in minutes, from an ISO 8601 duration such as "PT2H22M" (gives "142").
    */
   protected static String extractRuntime(String page) {
      JsonNode node = readJsonLd(page);
      if (node == null) {
         return "movie length parsing error";
      }
      String duration = jsonText(node, "duration");
      if (duration.isEmpty()) {
         return "";
      }
      Matcher matcher = Pattern.compile("PT(?:(\\d+)H)?(?:(\\d+)M)?(?:\\d+S)?").matcher(duration);
      if (!matcher.matches() || (matcher.group(1) == null && matcher.group(2) == null)) {
         return "movie length parsing error";
      }
      int minutes = (matcher.group(1) == null ? 0 : Integer.parseInt(matcher.group(1)) * 60) + (matcher.group(2) == null ? 0 : Integer.parseInt(matcher.group(2)));
      return String.valueOf(minutes);
   }

   /**
    * The countries of origin joined with ", ", read from the links that search by country of
    * origin, in page order and without repeats.
    */
   protected static String extractCountries(String page) {
      Matcher matcher = Pattern.compile("country_of_origin=[^\"]*\"[^>]*>([^<]+)</a>").matcher(page);
      StringBuilder result = new StringBuilder();
      while (matcher.find()) {
         String country = StringEscapeUtils.unescapeHtml(matcher.group(1)).trim();
         if (country.isEmpty() || (", " + result + ", ").contains(", " + country + ", ")) {
            continue;
         }
         if (result.length() > 0) {
            result.append(", ");
         }
         result.append(country);
      }
      return result.toString();
   }

   /**
    * The poster of the og:image tag with its size suffix removed, so the full image is requested.
    * Without the tag the image of the JSON-LD block is used.
    */
   protected static String extractCoverUrl(String page) {
      String url = extractSmallCoverUrl(page);
      if (url.isEmpty()) {
         JsonNode node = readJsonLd(page);
         url = node == null ? "" : jsonText(node, "image");
      }
      return url.replaceAll("_V1_\\S*", "_V1_.jpg");
   }

   /**
    * The poster of the og:image tag as given, which IMDb serves in a reduced size.
    */
   protected static String extractSmallCoverUrl(String page) {
      Matcher matcher = Pattern.compile("<meta[^>]*property=[\"']og:image[\"'][^>]*content=[\"']([^\"']*)[\"']").matcher(page);
      if (matcher.find()) {
         return StringEscapeUtils.unescapeHtml(matcher.group(1)).trim();
      }
      return "";
   }
}

package norlavan.theMovieDb.v3.request_services;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.AppSettings;
import app.ui.AppUtils;
import norlavan.theMovieDb.v3.models.search.TMDBV3SearchTv;
import norlavan.theMovieDb.v3.models.tv.TMDBV3TvDetails;
import norlavan.theMovieDb.v3.models.tv.TMDBV3TvDetailsSeason;

/**
 * Client of the TMDB API v3 for the episode generator. The base address (up to and including
 * the version, e.g. ".../3") is AppSettings.tmdbApiUrl, the API key AppSettings.tmdbApiKey.
 * Failures are logged to tmdbError.log and give empty answers.
 */
public class TMDBV3Service {

   private final String language;
   private final boolean cacheResponses;
   private final HashMap<String, JsonNode> cache = new HashMap<>();
   private final ObjectMapper mapper = new ObjectMapper()
         .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

   /**
    * @param language       language of names and titles, e.g. "de-DE"
    * @param cacheResponses keep each answer, so repeated requests of a dialog are not sent again
    */
   public TMDBV3Service(String language, boolean cacheResponses) {
      this.language = language;
      this.cacheResponses = cacheResponses;
   }

   /**
    * Searches series by name.
    *
    * @param page the result page, null for the first
    */
   public List<TMDBV3SearchTv> searchTVs(String query, Integer page) {
      List<TMDBV3SearchTv> result = new ArrayList<>();
      try {
         JsonNode answer = request("/search/tv", "query=" + URLEncoder.encode(query, "UTF-8")
                                   + (page == null ? "" : "&page=" + page));
         for (JsonNode tv : answer.path("results")) {
            result.add(mapper.treeToValue(tv, TMDBV3SearchTv.class));
         }
      } catch (Exception e) {
         AppUtils.logError("tmdbError.log", "Seriensuche: " + query, e.getMessage());
      }
      return result;
   }

   /**
    * The details of a series; without an answer a series with no seasons.
    *
    * @param appendToResponse further parts of the TMDB answer ("append_to_response"), null for none
    */
   public TMDBV3TvDetails getTvDetails(int id, String appendToResponse) {
      TMDBV3TvDetails details = new TMDBV3TvDetails();
      try {
         details = mapper.treeToValue(request("/tv/" + id, appendToResponse == null ? ""
                                      : "append_to_response=" + URLEncoder.encode(appendToResponse, "UTF-8")),
                                      TMDBV3TvDetails.class);
      } catch (Exception e) {
         AppUtils.logError("tmdbError.log", "Seriendetails: " + id, e.getMessage());
      }
      if (details.seasons == null) {
         details.seasons = new TMDBV3TvDetailsSeason[0];
      }
      return details;
   }

   /**
    * One name per episode of the seasons from fromSeason to toSeason of the series, in season and
    * episode order, from the format with these placeholders: %seasonnumber and %episodenumber
    * (at least two digits), %episodename, %airdate (as TMDB gives it, yyyy-mm-dd). %seriestitle
    * stays in the names; the caller puts in the title.
    * Example: "%seriestitle - S%seasonnumberE%episodenumber - %episodename" gives
    * "%seriestitle - S01E02 - Der Brief".
    */
   public List<String> generateSeasonEpisodeFileNames(int id, int fromSeason, int toSeason, String format) {
      List<String> fileNames = new ArrayList<>();
      for (TMDBV3TvDetailsSeason season : getTvDetails(id, null).seasons) {
         if (season.season_number < fromSeason || season.season_number > toSeason) {
            continue;
         }
         try {
            for (JsonNode episode : request("/tv/" + id + "/season/" + season.season_number, "").path("episodes")) {
               fileNames.add(format.replace("%seasonnumber", String.format("%02d", season.season_number))
                                   .replace("%episodenumber", String.format("%02d", episode.path("episode_number").asInt()))
                                   .replace("%episodename", episode.path("name").asText(""))
                                   .replace("%airdate", episode.path("air_date").asText("")));
            }
         } catch (Exception e) {
            AppUtils.logError("tmdbError.log", "Staffel " + season.season_number + " der Serie " + id, e.getMessage());
         }
      }
      return fileNames;
   }

   private JsonNode request(String path, String parameters) throws IOException {
      String url = AppSettings.tmdbApiUrl.replaceAll("/+$", "") + path + "?language=" + URLEncoder.encode(language, "UTF-8")
                   + (AppSettings.tmdbApiKey.isEmpty() ? "" : "&api_key=" + URLEncoder.encode(AppSettings.tmdbApiKey, "UTF-8"))
                   + (parameters.isEmpty() ? "" : "&" + parameters);
      if (cacheResponses && cache.containsKey(url)) {
         return cache.get(url);
      }
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      connection.setRequestProperty("Accept", "application/json");
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(20000);
      try {
         int status = connection.getResponseCode();
         if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + status + " bei " + path);
         }
         JsonNode answer;
         try (InputStream in = connection.getInputStream()) {
            answer = mapper.readTree(new String(in.readAllBytes(), StandardCharsets.UTF_8));
         }
         if (cacheResponses) {
            cache.put(url, answer);
         }
         return answer;
      } finally {
         connection.disconnect();
      }
   }
}

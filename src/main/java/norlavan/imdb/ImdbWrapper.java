/*
 * Loads IMDb pages over HTTP and hands them to one of two page parsers, picked for each page by
 * whether it declares the OpenGraph namespace. updateMovie fetches a title page and its
 * full-credits page, wraps both in an ImdbParser and lets the picked parser merge values into the
 * given movie map. getUpdateInformation fetches only the title page and returns the parser's
 * rating values. Both paths write the chosen parser into one shared static field, which
 * isAvailable also reads, so its answer follows whichever fetch ran last.
 */
package norlavan.imdb;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import app.ui.AppSettings;
import app.ui.AppUtils;

public final class ImdbWrapper {
   private static ImdbParser2 defaultParser = new ImdbParser2();
   private static OgImdbParser ogLayoutParser = new OgImdbParser();
   /**
    * Stays null until the first selectParser call, and isAvailable answers false until then.
    */
   private static InfoParser currentParser = null;

   public static boolean isAvailable() {
      return currentParser != null ? currentParser.isAvailable() : false;
   }

   public static HashMap<String, String> updateMovie(HashMap<String, String> movie, boolean overwrite, boolean forceRatings, boolean forceAll) {
      try {
         movie.put("imdb", AppUtils.normalizeUrl(movie.get("imdb")));
         // The link is normalized first, so the credits request appends its path to that
         // normalized form; both pages are loaded before a parser is chosen.
         ImdbParser pages = new ImdbParser(fetchPage(new URL(movie.get("imdb"))), fetchPage(new URL(movie.get("imdb") + "/fullcredits?ref_=tt_cl_sm#cast")));
         // The parser is chosen from pages.title only.
         selectParser(pages.title);
         movie = currentParser.parseImdbPage(pages, movie, overwrite, forceRatings, forceAll);
      } catch (Exception e) {
         // Any failure here (bad URL, I/O or parser exception) is logged with title and link, and
         // the map is returned as it stands, still holding the normalized link.
         AppUtils.logError("imdbError.log", movie.get("titel") + ": " + movie.get("imdb"), e.getMessage());
      }

      return movie;
   }

   public static HashMap<String, String> getUpdateInformation(String url) {
      HashMap result = new HashMap();
      String normalizedUrl = AppUtils.normalizeUrl(url);
      // The result carries the normalized link even when fetching or parsing fails.
      result.put("imdb", normalizedUrl);

      try {
         String page;
         selectParser(page = fetchPage(new URL(normalizedUrl)));
         result.putAll(currentParser.parseImdbUpdate(page));
      } catch (Exception e) {
         AppUtils.logError("imdbError.log", "ImdbWrapper - getUpdateInformation failed: " + normalizedUrl, e.getMessage());
      }

      return result;
   }

   private static String fetchPage(URL url) throws IOException {
      // follows 308 redirects, whose location is relative to the IMDb host; movie links name the
      // IMDb site itself, the request goes to the configured IMDb address
      url = new URL(url.toString().replace("https://www.imdb.com", AppSettings.imdbBaseUrl));
      // Only status 308 loops back; every other status, including other redirects, ends the loop
      // with the body read below.
      while(true) {
         HttpURLConnection connection = (HttpURLConnection)url.openConnection();
         connection.setRequestProperty(RequestHeaders.HEADER_NAME, RequestHeaders.headerValue());
         connection.setRequestProperty("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.0.0 Safari/537.36");
         connection.setRequestMethod("GET");
         int responseCode = connection.getResponseCode();
         if (responseCode != 308) {
            InputStreamReader reader;
            // Error statuses are read from the error stream, so a 404 body still reaches the
            // parsers, which look for its not-found text.
            if (responseCode > 299) {
               reader = new InputStreamReader(connection.getErrorStream(), "UTF-8");
            } else {
               reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
            }

            BufferedReader bufferedReader = new BufferedReader(reader);
            StringBuffer buffer = new StringBuffer();

            try {
               String line;
               while((line = bufferedReader.readLine()) != null) {
                  // Lines are joined without separators, so the page arrives as one line of text.
                  buffer.append(line);
               }
            } finally {
               bufferedReader.close();
               connection.disconnect();
            }

            // The parsers recognise a not-found page; a server error page is not movie data, so it
            // is passed on empty, which the parsers also treat as not found.
            return responseCode > 499 ? "" : buffer.toString();
         }

         String location = connection.getHeaderField("location");
         connection.disconnect();
         url = new URL(AppSettings.imdbBaseUrl + location);
      }
   }

   /**
    * Writes the shared currentParser field that later calls and isAvailable use.
    */
   private static void selectParser(String page) {
      // pages declaring the OpenGraph namespace use the og layout
      if (page.indexOf("xmlns:og=\"http://opengraphprotocol.org/schema/\"") != -1) {
         currentParser = ogLayoutParser;
      } else {
         currentParser = defaultParser;
      }

   }
}

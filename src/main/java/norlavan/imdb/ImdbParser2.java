/*
 * Fills a map of string fields for one title from fetched IMDb HTML. parseImdbPage reads the
 * rating, top rank, vote count, season count and episode count from parser.title. It then calls
 * fillMissingFields, which takes descriptive fields from parser.title and actors from parser.year,
 * guided by the "imdbReplace" settings. parseImdbUpdate extracts only the five rating-related
 * values from a raw HTML string. Both public paths call setActive(false) before parsing and
 * setActive(true) once extraction has finished.
 */
package norlavan.imdb;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.AppSettings;
import app.ui.AppUtils;
import norlavan.cover.AppState;

public final class ImdbParser2 extends InfoParser {

  @Override
  protected final HashMap<String, String> parseImdbPage(ImdbParser parser, HashMap<String, String> map, boolean replace, boolean event, boolean init) {
    // Per-field switches from the "imdb" module settings, where 1 enables a field; every key
    // checked below must be present, since its Integer value is unboxed for the comparison.
    HashMap<String, Integer> settings = (HashMap<String, Integer>)AppSettings.getModuleSettings().get("imdb");
    
    setActive(false);
    
    //nothing to parse for an empty or missing page
    if (parser.title.length() == 0 || parser.title.contains("404 Error - IMDb")) {
      return map;
    }
    
    // A set event flag forces all five rating-related fields to be parsed whatever the settings
    // say.
    if (event || settings.get("imdbnote") == 1) {
    	map.put("imdbnote", ImdbParser.parseRating(parser.title));
    }
    if (event || settings.get("imdbplatz") == 1) {
    	map.put("imdbplatz", ImdbParser.parseTopRank(parser.title));
    }
    if (event || settings.get("imdbstimmen") == 1) {
    	map.put("imdbstimmen", ImdbParser.parseRatingCount(parser.title));
    }
    if (event || settings.get("staffelanzahl") == 1) {
    	map.put("staffelanzahl", ImdbParser.parseSeasonCount(parser.title));
    }
    if (event || settings.get("episodenanzahl") == 1) {
    	map.put("episodenanzahl", ImdbParser.parseEpisodeCount(parser.title));
    }
    // useImdb is true only when init is set and either the "ofdb" value is empty or replace is
    // set; map must therefore contain an "ofdb" entry.
    map = fillMissingFields(map, parser, replace, init && (map.get("ofdb").isEmpty() || replace));
    
    setActive(true);

    return map;

  }
  
  @Override
  protected final HashMap<String, String> parseImdbUpdate(String html) {
	HashMap<String, Integer> settings = (HashMap<String, Integer>)AppSettings.getModuleSettings().get("imdb");
	
	// All five keys are pre-filled with empty strings, so callers get every key even for a
	// disabled field or an empty or 404 page.
	HashMap<String, String> result = new HashMap<String, String>();
	result.put("imdbnote", "");
	result.put("imdbplatz", "");
	result.put("imdbstimmen", "");
	result.put("staffelanzahl", "");
	result.put("episodenanzahl", "");
    
	setActive(false);
    
	//nothing to parse for an empty or missing page
	if (html.length() == 0 || html.contains("404 Error - IMDb")) {
		return result;
	}
    
	// Unlike parseImdbPage there is no event override here; only the settings decide which values
	// are filled.
	if (settings.get("imdbnote") == 1) {
		result.put("imdbnote", ImdbParser.parseRating(html));
	}
    if (settings.get("imdbplatz") == 1) {
    	result.put("imdbplatz", ImdbParser.parseTopRank(html));
    }
    if (settings.get("imdbstimmen") == 1) {
    	result.put("imdbstimmen", ImdbParser.parseRatingCount(html));
    }
    if (settings.get("staffelanzahl") == 1) {
    	result.put("staffelanzahl", ImdbParser.parseSeasonCount(html));
    }
    if (settings.get("episodenanzahl") == 1) {
    	result.put("episodenanzahl", ImdbParser.parseEpisodeCount(html));
    }
    
    setActive(true);
    return result;
}
  
  /**
   * Works on a copy of the "imdbReplace" settings, so forcing every value to 1 does not alter the
   * shared settings. Each field block runs when its setting is 1 and either replace is set or the
   * current value is blank. A result ending in "parsing error" is logged to imdbError.log with the
   * title and IMDb link and leaves the old value in place, as does an empty result. result must
   * already hold every key read here.
   */
  private static HashMap<String, String> fillMissingFields(HashMap<String, String> result, ImdbParser parser, boolean replace, boolean useImdb) {
	    String temp;
	    HashMap<String,Integer> settings = new HashMap<>((HashMap<String,Integer>)AppSettings.getModuleSettings().get("imdbReplace"));
	    if (useImdb) {
	      // IMDb is the source of an IMDb-only add: every field is taken, as OgImdbParser does (useImdb & forceAll)
	      settings.replaceAll((key, value) -> 1);
	    }

	    //actors
	    if (settings.get("darsteller") == 1 && (replace || result.get("darsteller").trim().length() == 0) && parser.year.length() != 0) {
	      if (settings.get("darsteller") == 0) {
	        result.put("darsteller", "");
	      }
	      // Actors come from parser.year rather than the main page HTML, so this block is skipped
	      // when parser.year is empty.
	      temp = ImdbParser.parseActors(parser.year);
	      if (temp.endsWith("parsing error")) {
	        AppUtils.logError("imdbError.log", result.get("titel") + ": " + result.get("imdb"), temp);
	      }
	      else if (!temp.equals("")) {
	        result.put("darsteller", temp);
	      }
	    }

	    //title
	    if (settings.get("titel") == 1 && (replace || result.get("titel").trim().length() == 0)) {
	      if(settings.get("titel") == 0) {
	        result.put("titel", "");
	      }
	      temp = ImdbParser.parseTitle(parser.title);
	      if (temp.endsWith("parsing error")) {
	        AppUtils.logError("imdbError.log", result.get("titel") + ": " + result.get("imdb"), temp);
	      }
	      else if (!temp.equals("")) {
	        result.put("titel", temp);
	      }
	    }

	    //original title
	    if (settings.get("originaltitel") == 1 && (replace || result.get("originaltitel").trim().length() == 0)) {
	      if(settings.get("originaltitel") == 0) {
	        result.put("originaltitel", "");
	      }
	      temp = ImdbParser.parseOriginalTitle(parser.title);
	      if (temp.endsWith("parsing error")) {
	        AppUtils.logError("imdbError.log", result.get("titel") + ": " + result.get("imdb"), temp);
	      }
	      else if (!temp.equals("")) {
	        result.put("originaltitel", temp);
	      }
	    }

	    //content
	    if (settings.get("inhalt") == 1 && (replace || result.get("inhalt").trim().length() == 0)) {
	      if(settings.get("inhalt") == 0) {
	        result.put("inhalt", "");
	      }
	      // Takes the text of the first span after the Storyline heading and strips opening anchor
	      // tags whose href has no whitespace, plus closing anchors. The error text still ends in
	      // "parsing error", so it is logged like the others.
	      temp = parser.title;
	      if(temp.indexOf("<h2>Storyline</h2>") == -1) {
	        temp = "stroyline parsing error";
	      }
	      else {
	        //cut everything before the storyline heading
	        temp = temp.substring(temp.indexOf("<h2>Storyline</h2>"));
	        //cut leading <span>
	        temp = temp.substring(temp.indexOf("<span>") + 6).trim();
	        //cut following element
	        temp = temp.substring(0, temp.indexOf("</span>")).trim();
	        //cut possible hyperlinks
	        temp = temp.replaceAll("<a href=\"\\S*>", "");
	        temp = temp.replaceAll("</a>", "");
	        // A one-character leftover is treated as no storyline at all.
	        if (temp.length() == 1) {
	          temp = "";
	        }
	      }
	      if (temp.endsWith("parsing error")) {
	        AppUtils.logError("imdbError.log", result.get("titel") + ": " + result.get("imdb"), temp);
	      }
	      else if (!temp.equals("")) {
	        result.put("inhalt", temp);
	      }
	    }

	    //rating
	    if (settings.get("fsk") == 1 && (replace || result.get("fsk").trim().length() == 0 || result.get("fsk").trim().equals("20"))) {
	      if(settings.get("fsk") == 0) {
	        result.put("fsk", "");
	      }
	      temp = parser.title;
	      String wrapper;
	      //subtext starting directly with the running time carries no rating
	      Pattern p = Pattern.compile("(<div class=\"subtext\">[\\t\\n\\W]*<time datetime=)");
	      Matcher m = p.matcher(temp);
	      if (m.find()) {
	        temp = "";
	      }
	      //rating inside the subtext of the title wrapper
	      else if(temp.indexOf("title_wrapper") != -1 &&
	         (wrapper = temp.substring(temp.indexOf("title_wrapper"))).indexOf("\"subtext\">") != -1 &&
	         (wrapper = wrapper.substring(wrapper.indexOf("\"subtext\">") + 10)).indexOf("<span class=\"ghost\">") != -1) {
	        //cut following <span>
	        temp = wrapper.substring(0, wrapper.indexOf("<span class=\"ghost\">"));
	        if (temp.contains("<a href=\"/search/title?")) {
	          temp = "";
	        }
	        else {
	          temp = temp.trim();
	        }
	      }
	      //there is no rating information
	      else if (!(temp.indexOf("Certificate:") != -1)) {
	        temp = "";
	      }
	      //rating in the certificate block
	      else if (temp.indexOf("<h4 class=\"inline\">Certificate:</h4>") == -1) {
	        temp = "movie rating parsing error";
	      }
	      else {
	        //cut rating element
	        temp = temp.substring(temp.indexOf("<h4 class=\"inline\">Certificate:</h4>") + 36).trim();
	        //there is a short description
	        if (temp.startsWith("<span class=\"see-more inline\">")) {
	          temp = "";
	        }
	        else {
	          //cut following element
	          temp = temp.substring(temp.indexOf("<span>") + 6, temp.indexOf("</span>")).trim();
	        }
	      }
	      if (temp.endsWith("parsing error")) {
	        AppUtils.logError("imdbError.log", result.get("titel") + ": " + result.get("imdb"), temp);
	      }
	      else if (!temp.equals("")) {
	    	  // The value is lowercased and passed through fskReplacements. It is stored only if
	    	  // it is listed in validFsk or is empty; otherwise the raw text is logged as invalid
	    	  // and the old value stays.
	    	  String fsk = temp.trim().toLowerCase();
	    	  if(AppSettings.fskReplacements.containsKey(fsk)) {
	    		  fsk = AppSettings.fskReplacements.get(fsk);
	    	  }
	    	  if(AppSettings.validFsk.contains(fsk) || fsk.isEmpty()) {
	    		  result.put("fsk", fsk);
	    	  } else {
	    		  AppUtils.logError("imdbError.log", result.get("titel") + ": " + result.get("imdb"), "'" + temp + "' ist kein gültiger FSK-Wert");
	    	  }
	      }
	    }

	    //direction
	    if (settings.get("regie") == 1 && (replace || result.get("regie").trim().length() == 0)) {
	      if(settings.get("regie") == 0) {
	        result.put("regie", "");
	      }
	      // Any exception from parseDirector becomes the error string, so it is logged instead of
	      // aborting the remaining fields.
	      try {
	        temp = ImdbParser.parseDirector(parser.title, parser.year);
	      }
	      catch (Exception e) {
	        temp = "direction parsing error";
	      }
	      if (temp.endsWith("parsing error")) {
	        AppUtils.logError("imdbError.log", result.get("titel") + ": " + result.get("imdb"), temp);
	      }
	      else if (!temp.equals("")) {
	        result.put("regie", temp);
	      }
	    }

	    //genre
	    if (settings.get("genre") == 1 && (replace || result.get("genre").trim().length() == 0)) {
	      if(settings.get("genre") == 0) {
	        result.put("genre", "");
	      }
	      temp = parser.title;
	      //cut everything leading genre element
	      if(temp.indexOf("<h4 class=\"inline\">Genres:</h4>") == -1){
	        temp = "genre parsing error";
	      }
	      else {
	        // The offset 31 skips the Genres heading. The text is cut at <hr/>, opening anchors
	        // are removed, and the pipe separators become ", ". Everything from the first
	        // remaining </a> onward is dropped.
	        temp = temp.substring(temp.indexOf("<h4 class=\"inline\">Genres:</h4>") + 31);
	        //cut genre element
	        temp = temp.trim();
	        temp = temp.substring(0, temp.indexOf("<hr/>")).trim();
	        //cut all remaining markup
	        temp = temp.replaceAll("<a href\\S* ", "");
	        temp = temp.replaceAll("<\\/a>&nbsp;<span>\\|<\\/span>", ", ");
	        temp = temp.trim();
	        //cut possible comments
	        temp = temp.substring(0, temp.indexOf("</a>")).trim();		    
	      }
	      if (temp.endsWith("parsing error")) {
	        AppUtils.logError("imdbError.log", result.get("titel") + ": " + result.get("imdb"), temp);
	      }
	      else if (!temp.equals("")) {
			  // Spaces around commas are removed before splitting, so each piece matches
			  // genreReplacements keys exactly. For example, "Drama , Crime" becomes
			  // "Drama,Crime", each part is mapped or kept, and they are rejoined as "Drama,
			  // Crime".
			  temp = temp.replaceAll(", +", ",");
			  temp = temp.replaceAll(" +,", ",");
		      String[] genres = temp.split(",");
			  StringBuilder sb = new StringBuilder();
			  for(int i = 0; i < genres.length; i++) {
				  if(sb.length() > 0) {
					  sb.append(", ");
				  }
				  sb.append(AppSettings.genreReplacements.containsKey(genres[i]) ? AppSettings.genreReplacements.get(genres[i]) : genres[i]);
			  }
		      result.put("genre", sb.toString());
	      }
	    }

	    //length
	    if (settings.get("laenge") == 1 && (replace || result.get("laenge").trim().length() == 0)) {
	      if(settings.get("laenge") == 0) {
	        result.put("laenge", "");
	      }
	      temp = parser.title;
	      if (temp.indexOf("<time datetime=\"PT") == -1) {
	        temp = "movie length not available";
	      }
	      else {
	        // The offset 18 skips the time tag prefix, and the text up to the next "M" is the
	        // minute count. For example, <time datetime="PT142M"> yields "142".
	        temp = temp.substring(temp.indexOf("<time datetime=\"PT") + 18);
	        temp = temp.substring(0, temp.indexOf("M"));
	        // check if number regular number
	        if (!temp.matches("-?\\d+(\\.\\d+)?")) temp = "movie length parsing error";
	      }
	      // "movie length not available" does not end in "parsing error", so it reaches the branch
	      // below, fails the digits-only check and is logged there. The earlier pattern also
	      // admits decimals and a minus sign, and those are rejected here too.
	      if (temp.endsWith("parsing error")) {
	        AppUtils.logError("imdbError.log", result.get("titel") + ": " + result.get("imdb"), temp);
	      }
	      else if (!temp.equals("")) {
	        //check if result is a valid number
	        if (temp.matches("[0-9]+")) {
	          result.put("laenge", temp);
	        }
	        else {
	          AppUtils.logError("imdbError.log", result.get("titel") + ": " + result.get("imdb"), temp);
	        }
	      }
	    }

	    //country
	    if (settings.get("herstellungsland") == 1 && (replace || result.get("herstellungsland").trim().length() == 0)) {
	      if(settings.get("herstellungsland") == 0) {
	        result.put("herstellungsland", "");
	      }
	      temp = parser.title;
	      if (temp.indexOf("<h4 class=\"inline\">Country:</h4>") == -1){
	        temp = "country parsing error";
	      }
	      else {
	        // The offset 32 skips the Country heading. Without a Language heading, only the text
	        // of the first search link is used. Otherwise everything up to the Language heading is
	        // taken, with link markup removed and ghost pipes turned into ", ".
	        boolean noLang = temp.indexOf("<h4 class=\"inline\">Language:</h4>") == -1;

	        if (noLang) {
	          temp = temp.substring(temp.indexOf("<h4 class=\"inline\">Country:</h4>") + 32);
	          if(temp.indexOf("href=\"/search/") != -1) {
	            temp = temp.substring(temp.indexOf("href=\"/search/"));
	            temp = temp.substring(temp.indexOf(">") + 1, temp.indexOf("<"));
	          }
	          else {
	            temp = "country parsing error";
	          }
	        }
	        else {
	          temp = temp.substring(temp.indexOf("<h4 class=\"inline\">Country:</h4>") + 32, temp.indexOf("<h4 class=\"inline\">Language:</h4>")).trim();
	          //cut all remaining markup
	          temp = temp.replaceAll("<a href=\"\\/search\\/title\\?country_of_origin=[a-z]*\">", "");
	          temp = temp.replaceAll("<\\/a>[ ]*<span class=\"ghost\">\\|<\\/span>[ ]*", ", ");
	          temp = temp.replaceAll("</a>[ ]*</div>[ ]*<div class=\"txt-block\">", "");
	        }
	      }
	      if (temp.endsWith("parsing error")) {
	        AppUtils.logError("imdbError.log", result.get("titel") + ": " + result.get("imdb"), temp);
	      }
	      else if (!temp.equals("")) {
			  // The same comma normalisation as for genres, with names mapped through
			  // countryReplacements.
			  temp = temp.replaceAll(", +", ",");
			  temp = temp.replaceAll(" +,", ",");
		      String[] countries = temp.split(",");
			  StringBuilder sb = new StringBuilder();
			  for(int i = 0; i < countries.length; i++) {
				  if(sb.length() > 0) {
					  sb.append(", ");
				  }
				  sb.append(AppSettings.countryReplacements.containsKey(countries[i]) ? AppSettings.countryReplacements.get(countries[i]) : countries[i]);
			  }
		      result.put("herstellungsland", sb.toString());
	      }
	    }

	    //creation year
	    if (settings.get("erscheinungsjahr") == 1 && (replace || result.get("erscheinungsjahr").trim().length() == 0)) {
	      if(settings.get("erscheinungsjahr") == 0) {
	        result.put("erscheinungsjahr", "");
	      }
	      temp = ImdbParser.parseYear(parser.title);
	      if (temp.endsWith("parsing error")) {
	        AppUtils.logError("imdbError.log", result.get("titel") + ": " + result.get("imdb"), temp);
	      }
	      else if (!temp.equals("")) {
	        // When shortenYear[0] is set, a year string longer than four characters keeps only its
	        // first four.
	        if (AppSettings.shortenYear[0] && temp.length() > 4) {
	          temp = temp.substring(0, 4);
	        }
	        result.put("erscheinungsjahr", temp);
	      }
	    }

	    //cover
	    if (settings.get("bild") == 1) {
			String imdb = result.get("imdb").replace("https://www.imdb.com/title/", "");
	      String origPoster = result.get("bild");

	      temp = ImdbParser.parseCoverUrl(parser.title, imdb);

	      if (temp.contains("parsing error")) {
				AppUtils.logError("imdbError.log", result.get("titel") + ": " + result.get("imdb"), temp);
			}
			else if (!temp.equals("")) {
				temp = AppUtils.processImage(temp, result.get("titel".toString()), "imdb");

		      //if cover is CMYK process small URL
		      if (temp.equals("#Feh#ler#")) {
		    	AppUtils.logError("imdbError.log", result.get("titel") + ": " + result.get("imdb"),"unsupported big CMYK image type (try small image)");
		        //process small URL
		          temp = parser.title;
		          // Neither marker present means no preview, which gives an empty result. Exactly
		          // one marker present is reported as a parsing error.
		          if (temp.indexOf("/title/" + imdb + "/mediaviewer/") == -1 &&
		              temp.indexOf("minPosterWithPlotSummaryHeight") == -1) {
		            temp = "";
		          }
		          else if ((temp.indexOf("/title/" + imdb + "/mediaviewer/") == -1) !=
		              (temp.indexOf("minPosterWithPlotSummaryHeight") == -1)) {
		            temp = "cover parsing error";
		          }
		          else {
		            temp = temp.substring(temp.indexOf("/title/" + imdb + "/mediaviewer/"));
		            //use preview
		            temp = temp.substring(temp.indexOf("src=\"") + 5).trim();
		            //cut following element
		            temp = temp.substring(0, temp.indexOf("\"")).trim();
		          }
	        if (temp.endsWith("parsing error")) {
	          AppUtils.logError("imdbError.log", result.get("titel") + ": " + result.get("imdb"), temp);
	        }
	        else if (!temp.equals("")) {
				temp = AppUtils.processImage(temp, result.get("titel".toString()), "imdb");
	          //still CMYK error after processing small URL
	          if (temp.equals("#Feh#ler#")) {
	            AppUtils.logError("imdbError.log", result.get("titel") + ": " + result.get("imdb"),"unsupported small CMYK image type");
	            temp = "";
	          }
	        }
			}

	        //process URL only on success
	        if (!temp.equals("") && !temp.contains("parsing error")) {
	          if(origPoster != null && !origPoster.equals("")) {
	            AppState.covers.put(result.get("ofdb"), AppSettings.coverPrefix + origPoster + AppSettings.coverPrefix + temp);
	          }
	          else {
	            AppState.covers.put(result.get("ofdb"), AppSettings.coverPrefix + temp);
	          }
	          //replace the cover only if requested or none was set
			  if (replace || (origPoster.equals("") && settings.get("bild") == 1)) {
	            result.put("bild", temp);
	          }
	        }
	        else {
	          // On failure the covers entry keeps just the prefixed original, or an empty string
	          // if there was none.
	          AppState.covers.put(result.get("ofdb"), origPoster.equals("") ? "" : AppSettings.coverPrefix + origPoster);
	        }
	      }
	    }
	    else if (replace) {
	      result.put("bild", "");
	    }
	    return result;
	  }

}

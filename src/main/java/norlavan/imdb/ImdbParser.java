/*
 * Scrapes IMDb HTML for title details and for search results, using string offsets, regular
 * expressions and Jsoup. The title-page parsers are static and independent: each takes the page
 * text, cuts it down to a marker-bounded section and returns either the extracted text or a fixed
 * error string or "0" instead of throwing. The search path starts at searchTitles, which fetches
 * the same query twice (default and localized cookies). Each response goes through
 * splitPageSections and then either the Jsoup-based parseSearchHtml or the string-split
 * parseLegacyResults, which both use buildResult. The localized original title is then merged into
 * the default results by IMDb id.
 */
package norlavan.imdb;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.AppUtils;
import app.ui.AppSettings;
import norlavan.constants.Sign;

import org.apache.commons.io.IOUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Holds two constructor values, but every parser and search method is static and works only on its
 * arguments.
 */
public class ImdbParser {

    String title = "";
    String year = "";

    public ImdbParser(String title, String year) {
        this.title = title;
        this.year = year;
    }

    /**
     * Tries the data-title attribute first, then the h1 inside title_wrapper; any missing marker
     * that makes substring throw ends in "title parsing error".
     */
    protected static String parseTitle(String page) {
        try {
            if (page.indexOf("data-title=\"") != -1) {
                // Skips the twelve characters of data-title=" so the value runs up to the next
                // double quote.
                page = page.substring(page.indexOf("data-title=\"") + 12);
                return page.substring(0, page.indexOf("\""));
            }
            else if (page.indexOf("title_wrapper") != -1) {
                String tempPart = "<h1 class=\"\">";
                page = page.substring(page.indexOf("title_wrapper"));
                // The text of the first h1 after title_wrapper runs up to "</h1>", with &nbsp;
                // removed. Any trailing span, such as the year, is cut off below.
                String returnString = page.substring(page.indexOf(tempPart) + tempPart.length(), page.indexOf("</h1>")).replace("&nbsp;", "").trim();
                // Keeps only the text before a nested span, so an h1 like "Heat
                // <span>(1995)</span>" yields "Heat ".
                if (returnString.indexOf("<span") > 0) {
                    returnString = returnString.substring(0, returnString.indexOf("<span"));
                }
                return returnString;
            } else {
                return "title parsing error";
            }
        } catch (Exception e) {
            return "title parsing error";
        }
    }

    /**
     * Returns the text after the originalTitle div up to its description span, falling back to
     * parseTitle when the div is absent.
     */
    protected static String parseOriginalTitle(String page) {
        if (page.indexOf("<div class=\"originalTitle\">") == -1) {
            return parseTitle(page);
        } else {
            // Adds 27, the length of the div marker, so the result starts right after the opening
            // tag.
            page = page.substring(page.indexOf("<div class=\"originalTitle\">") + 27);
            return page.substring(0, page.indexOf("<span class=\"description\">"));
        }
    }

    /**
     * Parses a string to extract the director(s) / creator(s) / series director(s) / or in-credits-order / cast of a title
     *
     * @param page  html-code of the specific title-page
     * @param pageClean   cleaned html-code of the specific title-page
     * @return returns a string of the parsed person or an error message
     */
    protected static String parseDirector(String page, String pageClean) {
        // directors
        if (page.indexOf("<h4 class=\"inline\">Director:</h4><a href=") != -1) {
            // Skips the header plus ten more characters, then takes the text between the next '>'
            // and '<' as the single director's name.
            page = page.substring(page.indexOf("<h4 class=\"inline\">Director:</h4>") + "<h4 class=\"inline\">Director:</h4>".length() + 10);
            page = page.trim();
            return page.substring(page.indexOf(">") + 1, page.indexOf("<")).trim();
        } else if (page.indexOf("<h4 class=\"inline\">Directors:</h4><a href=") != -1 && page.indexOf("<h4 class=\"inline\">Writer") != -1) {
            // Only used when a Writer header follows, since that header bounds the director
            // section passed to splitListSection.
            return splitListSection("[</a>, ]*<a href=\"/name/[a-z 0-9]*/\">[ ]*", page.substring(page.indexOf("<h4 class=\"inline\">Directors:</h4>") + "<h4 class=\"inline\">Directors:</h4>".length(), page.indexOf("<h4 class=\"inline\">Writer")));
          }
        
        // Covers "Directors:" layouts where whitespace or line breaks sit between the header and
        // the first link, which the exact indexOf checks above miss.
        Pattern patternDirectors = Pattern.compile("<h4 class=\"inline\">Directors:</h4>[\r\n ]*<a href=");
		Matcher matcherDirectors = patternDirectors.matcher(page);
		
		if(matcherDirectors.find()) {
			page = page.substring(matcherDirectors.end());
			// Bounds the search at the first " </div>" so links from later sections are not
			// collected as directors.
			page = page.substring(0, page.indexOf(" </div>"));
			// Group 1 is the link text made of letters, digits and spaces; names are joined with
			// ", ", so two links give "A, B", and no match gives "".
			Pattern patternEachDirector = Pattern.compile("/name/nm[\\d]+[\\?ref_=tt_ov_dr]*\\/\"[\\r\\n]*>([ \\p{L}\\d]*)<\\/a>");
			Matcher matcherEachDirector = patternEachDirector.matcher(page);
			StringBuilder result = new StringBuilder();
			while (matcherEachDirector.find()) {
				if (result.length()>0) {
					result.append(", ");
				}
				result.append(matcherEachDirector.group(1));
			}
			return result.toString();
		} else {
        
	        // The remaining branches are checked in order on the cleaned page: a "Directed by"
	        // credits header, then a Creator header, then a series-directors header, then a cast
	        // section.
	        if (Pattern.compile("(<h4 class=\"dataHeaderWithBorder\">[a-z A-Z]*Directed by)").matcher(pageClean).find()) {
	            return parseDirectorList(pageClean);
	        } else if (page.indexOf("<h4 class=\"inline\">Creator") != -1) {
	            page = page.substring(page.indexOf("<h4 class=\"inline\">Creator") + "<h4 class=\"inline\">Creator".length());
	            page = page.substring(page.indexOf("</h4>") + "</h4>".length());
	            page = splitListSection("[</a>, ]*<a href=\"/name/[a-z 0-9?=_/]*\">[ ]*", page);
	
	            return page;
	        } else if (Pattern.compile("<h4[ \\r\\n]+name=\"director\" id=\"director\"[ \\r\\n]+class=\"dataHeaderWithBorder\">Series Directed by&nbsp;<\\/h4>").matcher(pageClean).find()) {
	            return parseSeriesDirectors(pageClean, "<h4[ \\r\\n]+name=\"director\" id=\"director\"[ \\r\\n]+class=\"dataHeaderWithBorder\">Series Directed by&nbsp;<\\/h4>");
	        } else if (pageClean.indexOf("id=\"cast\"") != -1) {
	            // A page with a cast but no director information returns "---" rather than an
	            // error.
	            return "---";
	        } else {
	            return "direction/idee parsing error";
	        }
		}
    }

    /**
     * Parses a string to extract the release-year
     * This method searches for title + " () - IMDb" in the html code
     *
     * @param pageClean   cleaned html-code of the specific title-page
     * @return returns a string of the parsed year or an error message
     */
    protected static String parseYear(String pageClean) {
        // Finds the parsed title followed by " (" and keeps the text up to the next ")", so "Heat
        // (1995)" gives "1995".
        String yearPart = pageClean.substring(pageClean.indexOf(parseTitle(pageClean) + " (") + (parseTitle(pageClean) + " (").length());
        String year = yearPart.substring(0, yearPart.indexOf(")"));

        if (year.matches("-?\\d+(\\.\\d+)?")) {  //if our string matches a number
            return year;
        } else if (year.matches("[a-zA-Z ]*\\d+[-\\u2013\\d]*")) {
            return year.replaceAll("[a-zA-Z ]*", "").replace("\u2013", "-").trim();
        } else if (Pattern.compile("([\\d-]+)$").matcher(year).find()) {
            Matcher matchyear = Pattern.compile("([\\d-]+)$").matcher(year);
            matchyear.find();
            return matchyear.group(1);
        } else {
            // Last resort uses the page's <title> text; if that tag is missing the method falls
            // through to the final error string.
            if (pageClean.contains("<title>") && pageClean.contains("</title>")) {
                String title = pageClean.substring(pageClean.indexOf("<title>") + 7, pageClean.indexOf("</title>"));
                title = title.replaceAll("\\u2013", "-");

                // Trace for "X (TV Series 2005- ) - IMDb": cutting to the first '(' and removing
                // letters, spaces and parentheses leaves "2005--", the double dash is swapped for
                // the Sign section marker, and that marker is finally replaced, giving
                // "2005-20xx".
                if (title.matches("^[a-zA-Z \\d-]*\\([a-zA-Z\\- ]*\\d\\d\\d\\d[- ]+\\).*")) {//(Video 1990) - IMDb
                    return title.replaceAll("^[^(]*", "").replaceAll("[a-zA-Z \\(\\)]*", "").replaceAll("\\)[\\s\\S]*", "")
                            .replaceAll("[\u2013-]{2}", Sign.SIGN_SECTION.getValue()).replaceAll("[\u2013-]", "")
                            .replaceAll(Sign.SIGN_SECTION.getValue(), "-20xx").trim();
                } else if (Pattern.compile("([0-9]+-*)[ ]*\\) - IMDb$").matcher(title).find()) {
                    Matcher matchyear = Pattern.compile("([0-9]+-*)[ ]*\\) - IMDb$").matcher(title);
                    matchyear.find();
                    return matchyear.group(1);
                }

                return "year parsing error";
            }
        }

        return "year parsing error";
    }

    private static String extractJsonValue(String page, String marker, String terminator) {
        if (page.indexOf("\"@context\"") == -1) {
            return "@context parsing error";
        }
        page = page.substring(page.indexOf("\"@context\""));
        page = page.substring(page.indexOf(marker) + marker.length()).trim();

        String value = page.substring(0, page.indexOf(terminator)).trim().replace("\"", "");
        if (value.matches("-?\\d+(\\.\\d+)?")) {
            return value;
        }
        return "0";
    }

    /**
     * Parses a string to extract the rating
     * This method searches for "ratingValue\":" in the html code
     *
     * @param page   html-code of the specific title-page
     * @return returns a string of the parsed rating or "0"
     */
    protected static String parseRating(String page) {
        String rating = extractJsonValue(page, "ratingValue\":", "}");
        // The numeric check also turns the "@context parsing error" string into "0", so callers
        // always get a number-like string.
        return rating.matches("-?\\d+(\\.\\d+)?") ? rating : "0";
    }

    /**
     * Parses a string to extract the rating-count
     * This method searches for "ratingCount\":" in the html code
     *
     * @param page   html-code of the specific title-page
     * @return returns a string of the parsed rating-count or "0"
     */
    protected static String parseRatingCount(String page) {
        // The comma ends the count, so "ratingCount": 12345, gives "12345".
        String ratingCount = extractJsonValue(page, "ratingCount\":", ",");
        return ratingCount.matches("-?\\d+(\\.\\d+)?") ? ratingCount : "0";
    }

    /**
     * Parses a string to extract the top-ranking-number
     * This method searches for "Top Rated Movies #" in the html code
     *
     * @param page   html-code of the specific title-page
     * @return returns a string of the parsed top-ranking-number or "0"
     */
    protected static String parseTopRank(String page) {
        if (page.indexOf("Top Rated Movies #") != -1) {
            page = page.substring(page.indexOf("Top Rated Movies #") + "Top Rated Movies #".length());
            // Reads up to the next tag, so "Top Rated Movies #12</a>" gives "12".
            return page.substring(0, page.indexOf("<")).trim().replace("\"", "");
        } else {
            return "0";
        }
    }

    /**
     * Parses a string to extract the cast-members
     * This method searches for "(in credits order)" in the html code
     *
     * @param page   html-code of the specific title-page
     * @return returns a string of the parsed cast-members-list or an error message
     */
    protected static String parseActors(String page) {
        // Prefers the "(in credits order)" header and "Produced by" as bounds, switching each to
        // its fallback marker only when the preferred one is absent.
        String castHeaderTag = "(in credits order)";
        String castEndTag = "Produced by";
        if (page.indexOf(castHeaderTag) == -1) {
            castHeaderTag = "id=\"cast\"";
        }
        if (page.indexOf(castEndTag) == -1) {
            castEndTag = "<div class=\"article\" id=\"see_also\">";
        }

        // When just one bound is present the cast is treated as missing and "" is returned; only
        // when neither is found is it an error.
        if (page.indexOf(castHeaderTag) != -1 || page.indexOf(castEndTag) != -1) { /* a cast may be missing */
            if (page.indexOf(castHeaderTag) != -1 && page.indexOf(castEndTag) != -1) {
                page = page.substring(page.indexOf(castHeaderTag) + castHeaderTag.length(), page.indexOf(castEndTag));
            } else {
                return "";
            }

            String[] rawActors = page.split(" title=\"");

            List<String> actors = new ArrayList<>(Arrays.asList(rawActors));
            final ArrayList<String> cleanActors = new ArrayList<>();

            // The piece before the first title=" is the markup leading up to the first actor, not
            // a name.
            actors.remove(0);
            // Each remaining piece starts with a title attribute value, so the name is the text
            // before "\" src=".
            actors.forEach(r -> cleanActors.add(r.substring(0, r.indexOf("\" src="))));

            // Strips the brackets of the list's toString, so [A, B] becomes "A, B".
            return cleanActors.toString().substring(1, cleanActors.toString().length() - 1);
        } else {
            return "actors parsing error";
        }
    }

    /**
     * Parses a string to extract the cover-url
     * This method searches for "/title/" + titleID + "/mediaviewer/" in the html code
     *
     * @param page   html-code of the specific title-page
     * @param titleID   imdb-id of the specific title
     * @return returns a string of the parsed cover-url or an error message
     */
    protected static String parseCoverUrl(String page, String titleID) {
        String coverBlock01 = "/title/" + titleID + "/mediaviewer/";

        // The first mediaviewer link on the page wins over the one built from titleID; a mismatch
        // is logged and the found path is used.
        Pattern pat = Pattern.compile("(/title/tt[\\d]*/mediaviewer/)");
        Matcher mat = pat.matcher(page);
        if (mat.find() && !coverBlock01.equals(mat.group(1))) {
            AppUtils.writeLog("imdbError.log", "Titel: " + titleID, coverBlock01 + " --> " + mat.group(1));
            coverBlock01 = mat.group(1);
        }

        String coverBlock02 = "<a href=\"" + coverBlock01;
        // If only the poster-height marker is present, the substring from the missing path throws
        // and the catch returns "cover parsing error".
        if (page.indexOf(coverBlock01) != -1 || page.indexOf(coverBlock02) != -1 || page.indexOf("minPosterWithPlotSummaryHeight") != -1) {
            try {
                page = page.substring(page.indexOf(coverBlock01));
                page = page.substring(page.indexOf("src=\"") + 5).trim();
                String imgUrl = page.substring(0, page.indexOf("\"")).trim();

                // Drops the size suffix after _V1_, e.g. "abc._V1_UX182_CR0.jpg" becomes
                // "abc._V1_.jpg".
                return imgUrl.replaceAll("_V1_\\S*", "_V1_.jpg");
            } catch (Exception e) {
                return "cover parsing error";
            }
        } else {
            return "";
        }
    }

    /**
     * Parses a string to extract the episode count
     * This method searches for <div class="bp_heading">Episode Guide<\/div>[ \r\n\t]*<span class="bp_sub_heading">([0-9]*) episode[s]*<\/span>
     *
     * @param page   html-code of the specific title-page
     * @return returns a string of the parsed count
     */
    protected static String parseEpisodeCount(String page) {
        // Returns the captured episode number from the episode-guide heading, or "" when it is not
        // present.
        return findFirstGroup(page, "<div class=\"bp_heading\">Episode Guide<\\/div>[ \\r\\n\\t]*<span class=\"bp_sub_heading\">([0-9]*) episode[s]*<\\/span>");
    }

    /**
     * Parses a string to extract the season count
     * This method searches for href="\/title\/tt[0-9]*\/episodes\?season=[0-9]*[&ref_=tt_eps_sn_]*[0-9]*">([0-9]*)<\/a>
     *
     * @param page   html-code of the specific title-page
     * @return returns a string of the parsed count
     */
    protected static String parseSeasonCount(String page) {
        // Group 1 is the link text of the first season link, so only the first match is returned,
        // not a maximum.
        return findFirstGroup(page, "href=\"\\/title\\/tt[0-9]*\\/episodes\\?season=[0-9]*[&ref_=tt_eps_sn_]*[0-9]*\">([0-9]*)<\\/a>");
    }

    /**
     * Returns group 1 of the first match or "" when nothing matches; the regex must define at
     * least one group.
     */
    private static String findFirstGroup(String page, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(page);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }

    /**
     * Limits the search to the text from the "Directed by" header to the first </table> after it,
     * so only that credits table is read.
     */
    private static String parseDirectorList(String page) {
        StringBuilder result = new StringBuilder();
        Matcher start = Pattern.compile("(<h4 class=\"dataHeaderWithBorder\">[a-z A-Z]*Directed by)").matcher(page);
        if (start.find()) {
            page = page.substring(start.start());
        }
        if (page.indexOf("</table>") != -1) {
            page = page.substring(0, page.indexOf("</table>"));
        }
        // Group 2 is the link text with its closing tag; after removing </a> and trimming, names
        // are joined with ", ".
        Matcher eachDirectorMat = Pattern.compile("(/name/[a-zA-Z 0-9/\"?=_]*>)([a-z .A-Z\\W]*<\\/a>)").matcher(page);
        while (eachDirectorMat.find()) {
            if (result.toString().length() > 0) {
                result.append(", ");
            }
            result.append(eachDirectorMat.group(2).replaceAll("<\\/a>", "").trim());
        }
        return result.toString();
    }

    /**
     * Expects the header pattern to be present, as parseDirector checks before calling; the
     * section runs from the header to the first </table>.
     */
    private static String parseSeriesDirectors(String page, String directorHeaderMarker) {
        Matcher matcher = Pattern.compile(directorHeaderMarker).matcher(page);
        matcher.find();
        page = page.substring(matcher.end());
        page = page.substring(0, page.indexOf("</table>"));

        StringBuilder result = new StringBuilder();
        // Only links of the form /name/nm<digits>/ with letter-and-space text are collected.
        Matcher matcherDirector = Pattern.compile("<a href=\"\\/name\\/nm[0-9]+\\/\">([ \\p{L}]+)<\\/a>").matcher(page);
        while (matcherDirector.find()) {
            if (result.toString().length() > 0) {
                result.append(", ");
            }
            result.append(matcherDirector.group(1).replaceAll("<\\/a>", "").trim());
        }
        return result.toString();
    }

    /**
     * Example: "<a href=\"/name/nm1/\">A</a>, <a href=\"/name/nm2/\">B</a></div>" becomes
     * "%toSplitA%toSplitB", which splits to ["", "A", "B"]; the list text "[, A, B]" minus its
     * first two characters and last bracket trims to "A, B".
     */
    private static String splitListSection(String separator, String section) {
        // Everything after the first </div> is discarded before the separators are replaced, and a
        // trailing span is cut below.
        section = section.substring(0, section.indexOf("</div>")).trim().replaceAll(separator, "%toSplit").replaceAll("</a>", "");
        if (section.indexOf("<span") >= 0) {
            section = section.substring(0, section.indexOf("<span"));
        }
        List<String> names = new ArrayList<>(Arrays.asList(section.split("%toSplit")));
        return names.toString().substring(2, names.toString().length() - 1).trim();
    }

    /**
     * Searche on IMDb for the given title
     *
     * @param titleRead   title-string to search for
     * @param exact   parse if search-string should be exact
     * @return returns a Hashmap containing some information about the possible matches
     */
    public static HashMap<String, HashMap<String, String>> searchTitles(String titleRead, boolean exact) {
        try {
            // Encodes as UTF-8, then turns the '+' used for spaces into %20 so the query is
            // path-style encoded; on an encoding failure the raw title is used.
            titleRead = URLEncoder.encode(titleRead, "utf-8");
            titleRead = titleRead.replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String searchUrl = AppSettings.imdbBaseUrl + "/find/?q=" + titleRead + "&ref_=fn_al_tt_mr&s=tt&exact=" + exact;

        HashMap<String, HashMap<String, String>> titleResults = new HashMap<>();
        // Both fetches return an empty map on I/O failure; ids found only in the localized results
        // are dropped because the loop walks the default results.
        HashMap<String, HashMap<String, String>> titleResultsLocaleImdb = fetchSearchPageLocalized(searchUrl);
        HashMap<String, HashMap<String, String>> titleResultsImdb = fetchSearchPage(searchUrl);

        for (Map.Entry<String, HashMap<String, String>> entry : titleResultsImdb.entrySet()) {
            String id = entry.getKey();
            HashMap<String, String> tempDataImdb = entry.getValue();
            /* Handle the additional Data from the localized search */
            HashMap<String, String> tempDataLocaleImdb = titleResultsLocaleImdb.get(id);
            // Copies the localized original title over the default entry's value when the
            // localized search found the same id.
            if (tempDataLocaleImdb != null && tempDataLocaleImdb.size() > 0) tempDataImdb.put(InfoField.ORIGINAL_TITLE.getKey(), tempDataLocaleImdb.get(InfoField.ORIGINAL_TITLE.getKey()));
            // Keys are lower-cased here, while the inner maps keep the id as parsed.
            titleResults.put(id.toLowerCase(), tempDataImdb);
        }

        return titleResults;
    }

    /**
     * Requests the given Url and returns a Hashmap containing some Information about the results of the search
     *
     * @param url   url of the search-query to search on IMDb
     * @return returns a Hashmap containing some information about the possible matches
     */
    private static HashMap<String, HashMap<String, String>> fetchSearchPage(String url) {
        HashMap<String, HashMap<String, String>> titleResults = new HashMap<>();

        try {
            URL titleURL = new URL(url);
            URLConnection urlConnection = titleURL.openConnection();
            // Sends fixed cookie and User-Agent headers with the request; the response is read
            // fully as UTF-8 before parsing.
            urlConnection.addRequestProperty("Cookie", "session-id-time=2082787201l; session-id=YOUR_SESSION_ID; ubid-main=YOUR_UBID_MAIN; uu=YOUR_UU_TOKEN; session-token=YOUR_SESSION_TOKEN; csm-hit=YOUR_CSM_HIT");
            urlConnection.addRequestProperty("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.0.0 Safari/537.36");
            urlConnection.connect();
            String response;
            try (InputStream is = urlConnection.getInputStream()) {
                response = IOUtils.toString(is, StandardCharsets.UTF_8);
            }

            // Index 0 holds the lite-search flag as text and index 1 the section to parse; an
            // unrecognized page yields "false" and "", which the legacy path turns into an empty
            // map.
            String[] searchParts = splitPageSections(response);
            boolean liteSearch = Boolean.parseBoolean(searchParts[0]);
            String sectionToSplit = searchParts[1];

            if (liteSearch) {
                return parseSearchHtml(sectionToSplit);
            } else {
                String[] searchResults = splitResultItems(sectionToSplit);
                return parseLegacyResults(searchResults);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return titleResults;
    }

    /**
     * Requests the given Url with a localized session and returns a Hashmap containing some Information about the results of the search
     *
     * @param url   url of the search-query to search on IMDb
     * @return returns a Hashmap containing some information about the possible matches
     */
    private static HashMap<String, HashMap<String, String>> fetchSearchPageLocalized(String url) {
        HashMap<String, HashMap<String, String>> titleResults = new HashMap<>();

        try {
            URL titleURL = new URL(url);
            URLConnection urlConnection = titleURL.openConnection();
            // Same request as fetchSearchPage except for a cookie that sets the de_DE locale, so
            // titles come back in that locale.
            urlConnection.addRequestProperty("Cookie", "session-id=YOUR_SESSION_ID; ubid-main=YOUR_UBID_MAIN; uu=YOUR_UU_TOKEN; lc-main=de_DE; session-token=YOUR_SESSION_TOKEN; x-main=\"YOUR_X_MAIN\"; at-main=YOUR_AT_MAIN;");
            urlConnection.addRequestProperty("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.0.0 Safari/537.36");
            urlConnection.connect();
            String response;
            try (InputStream is = urlConnection.getInputStream()) {
                response = IOUtils.toString(is, StandardCharsets.UTF_8);
            }

            String[] searchParts = splitPageSections(response);
            boolean liteSearch = Boolean.parseBoolean(searchParts[0]);
            String sectionToSplit = searchParts[1];

            if (liteSearch) {
                return parseSearchHtml(sectionToSplit);
            } else {
                String[] searchResults = splitResultItems(sectionToSplit);
                return parseLegacyResults(searchResults);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return titleResults;
    }

    private static HashMap<String, HashMap<String, String>> parseSearchHtml(String sectionToSplit) {
        HashMap<String, HashMap<String, String>> titleResults = new HashMap<>();
        HashMap<String, String> searchResult;

        Document doc = Jsoup.parse(sectionToSplit);
        // Each selected element is one result row; inside it the divs are read by position, index
        // 1 for the poster and index 2 for the text block.
        Elements filmHtml = doc.select(".ipc-metadata-list-summary-item.ipc-metadata-list-summary-item--click");

        for (Element podiumHtml : filmHtml) {
            Elements imdbAndMoviePoster = podiumHtml.select("div");
            // Rows with fewer than three divs make get(2) throw, which is not caught here.
            Element movieTag = imdbAndMoviePoster.get(2);
            /* Ignore Video Games */
            if (movieTag.toString().contains("Video Game") || movieTag.toString().contains("Videospiel") || movieTag.toString().contains("(TV Episode)")) {
            } else {
                // Items whose text block mentions a video game label or "(TV Episode)" are
                // skipped; the others are keyed by their tt id, so a repeated id keeps the last
                // row.
                searchResult = buildResult(
                        parseYearText(movieTag),
                        parsePosterUrl(imdbAndMoviePoster.get(1)),
                        parseAlternateTitle(movieTag),
                        parseTitleText(movieTag),
                        parseTitleId(movieTag)
                );
                if (searchResult != null) {
                    titleResults.put(searchResult.get(InfoField.IMDB_ID.getKey()), searchResult);
                }
            }
        }

        return titleResults;
    }

    /**
     * Returns the tt number from the first link's href, or "" if the row has no link or no id.
     */
    private static String parseTitleId(Element item) {
        try {
            return firstMatch(item.select("a").first().attr("href"), "\\/(tt\\d+)");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads the same link text as parseAlternateTitle; they differ only in which setting decides
     * whether AppUtils.formatTitle is applied.
     */
    private static String parseTitleText(Element item) {
        try {
            return AppSettings.formatOriginalTitles ? AppUtils.formatTitle(item.select("a").first().text()) : item.select("a").first().text();
        } catch (Exception e) {
            return "";
        }
    }

    private static String parseAlternateTitle(Element item) {
        try {
            return AppSettings.formatTitles ? AppUtils.formatTitle(item.select("a").first().text()) : item.select("a").first().text();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the first image's src, or "" when there is no image.
     */
    private static String parsePosterUrl(Element item) {
        try {
            return item.select("img").first().attr("src");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Takes the first list item's text as the year, so a row without one gives "".
     */
    private static String parseYearText(Element item) {
        try {
            return item.select("li").first().text();
        } catch (Exception e) {
            return "";
        }
    }

    private static HashMap<String, HashMap<String, String>> parseLegacyResults(String[] searchResults) {
        HashMap<String, HashMap<String, String>> titleResults = new HashMap<>();
        HashMap<String, String> searchResult;

        // Each item is one split chunk from splitResultItems; video games and TV episodes are
        // skipped by their labels.
        for (String item : searchResults) {
            if (item.contains("(Video Game)") || item.contains("(TV Episode) ")) {
            } else {
                // The title uses the quoted "aka" name when present and otherwise the link text,
                // which is also stored as the original title.
                searchResult = buildResult(
                        firstMatch(item, "<td class=\"result_text\"> <a [\\w=\"\\/? ]*>.*?<\\/a> \\((\\d*)\\)"),
                        firstMatch(item, "img src=\"(https:\\/\\/m\\.media-amazon\\.com\\/images\\/M\\/[\\w\\d@]*\\._[\\w\\d,]*.jpg)"),
                        firstMatch(item, "aka <i>\"(.*?)\"<\\/i>").equals("") ? firstMatch(item, "<td class=\"result_text\"> <a [\\w=\"\\/? ]*>(.*?)<\\/a>") : firstMatch(item, "aka <i>\"(.*?)\"<\\/i>"),
                        firstMatch(item, "<td class=\"result_text\"> <a [\\w=\"\\/? ]*>(.*?)<\\/a>"),
                        firstMatch(item, "href=\\\"/title/(tt\\d*)")
                );
                titleResults.put(searchResult.get(InfoField.IMDB_ID.getKey()), searchResult);
            }
        }

        return titleResults;
    }

    private static String firstMatch(String source, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(source);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }

    /**
     * Argument order matters: title and originalTitle are both strings and swapping them at a call
     * site compiles silently.
     */
    private static HashMap<String, String> buildResult(String year, String posterUrl, String title, String originalTitle, String imdbId) {
        HashMap<String, String> info = new HashMap<>();
        info.put(InfoField.YEAR.getKey(), year);
        info.put(InfoField.PICTURE_URL.getKey(), posterUrl);
        info.put(InfoField.TITLE.getKey(), title);
        info.put(InfoField.ORIGINAL_TITLE.getKey(), originalTitle);
        info.put(InfoField.IMDB_ID.getKey(), imdbId);
        return info;
    }

    private static String[] splitPageSections(String response) {
        String tableStart = "<table class=\"findList\">";
        String tableEnd = "<div id=\"sidebar\">";
        String sectionStartOld = "ipc-page-grid__item ipc-page-grid__item--span-2";
        String sectionEndOld = "ipc-page-grid__item ipc-page-grid__item--span-1";
        boolean liteSearch = false;
        int startIdx;
        int endIdx;
        // The findList table must start before the sidebar; its section goes to the legacy parser
        // with the flag left false.
        if (response.indexOf(tableStart) >= 0 && response.indexOf(tableEnd) >= 0 && response.indexOf(tableStart) < response.indexOf(tableEnd)) {
            startIdx = response.indexOf(tableStart);
            endIdx = response.indexOf(tableEnd);
        } else if (response.indexOf(sectionStartOld) >= 0 && response.indexOf(sectionEndOld) >= 0 && response.indexOf(sectionStartOld) < response.indexOf(sectionEndOld)) {
            String sectionSub = response.substring(response.indexOf(sectionStartOld), response.indexOf(sectionEndOld));
            String listStart = "<ul";
            String listEnd = "</ul>";
            int listStartIdx = sectionSub.indexOf(listStart);
            int listEndIdx = sectionSub.lastIndexOf(listEnd);
            // When a list is found in the grid section, the span is narrowed to run from the first
            // "<ul" to the end of the last "</ul>" and the lite flag is set.
            if (listStartIdx >= 0 && listEndIdx >= listStartIdx) {
                startIdx = response.indexOf(sectionStartOld) + listStartIdx;
                // Example: grid section at 1000, list start at 40 and last close at 940 inside it
                // give start 1040 and end 1040 + 900 + 5 = 1945, which covers the closing tag.
                endIdx = startIdx + listEndIdx - listStartIdx + listEnd.length();
                liteSearch = true;
            } else {
                // A grid section with no list falls back to the whole grid section and the legacy
                // parser.
                startIdx = response.indexOf(sectionStartOld);
                endIdx = response.indexOf(sectionEndOld);
            }
        } else {
            return new String[]{String.valueOf(false), ""};
        }
        String sectionToSplit = response.substring(startIdx, endIdx);
        return new String[]{String.valueOf(liteSearch), sectionToSplit};
    }

    /**
     * Uses whichever marker appears first in the priority order, cuts after its first occurrence
     * and splits on it, so each piece begins inside one result; with neither marker the result is
     * an empty array.
     */
    private static String[] splitResultItems(String response) {
        String findResultMarkup = "class=\"findResult";
        String findResultMarkup2 = "ipc-metadata-list-summary-item";
        int tempIdx = response.indexOf(findResultMarkup);
        int tempIdx2 = response.indexOf(findResultMarkup2);
        String resultStart;
        int startIdx;
        if (tempIdx >= 0) {
            resultStart = findResultMarkup;
            startIdx = tempIdx;
        } else if (tempIdx2 >= 0) {
            resultStart = findResultMarkup2;
            startIdx = tempIdx2;
        } else {
            return new String[0];
        }
        response = response.substring(startIdx + resultStart.length());
        return response.split(resultStart);
    }
}

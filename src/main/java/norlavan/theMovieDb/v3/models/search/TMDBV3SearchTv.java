package norlavan.theMovieDb.v3.models.search;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One series of the answer of the TMDB v3 series search (/search/tv).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TMDBV3SearchTv {
   public int id;
   public String name;
   public String original_name;
   public String first_air_date;
}

package norlavan.theMovieDb.v3.models.tv;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The details of one series (/tv/{id}) as far as the episode generator needs them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TMDBV3TvDetails {
   public int number_of_seasons;
   public TMDBV3TvDetailsSeason[] seasons = new TMDBV3TvDetailsSeason[0];
}

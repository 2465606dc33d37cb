package norlavan.theMovieDb.v3.models.tv;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One season in the series details.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TMDBV3TvDetailsSeason {
   public int season_number;
   public int episode_count;
}

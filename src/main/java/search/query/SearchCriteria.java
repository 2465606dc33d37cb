package search.query;

/**
 * The values of one movie search, read by WhereClauseBuilder.buildWhereClause. A new instance
 * restricts nothing: no field is searched for the text, every range and rating is unset, every
 * list is empty and both sides of each yes/no pair are allowed.
 */
public final class SearchCriteria {
  /** The search text. It is matched against every field whose flag below is set. */
  public String text = "";

  // Fields searched for the text, OR-joined
  public boolean searchTitles;
  public boolean searchIds;
  public boolean content;
  public boolean number;
  public boolean ean;
  public boolean cast;
  public boolean label;
  public boolean director;
  public boolean comment;
  public boolean image;
  public boolean title;
  public boolean titleOfdb;
  public boolean originalTitle;
  public boolean originalTitleOfdb;
  public boolean alternativeTitle;
  public boolean regionalCode;
  public boolean ofdb;
  public boolean votes;
  public boolean rank;
  public boolean imdb;
  public boolean imdbVotes;
  public boolean imdbRank;
  public boolean selfRank;
  public boolean soundtracks;
  public boolean subtitles;
  public boolean lentTo;
  public boolean lentOn;
  public boolean symlink;
  public boolean symlink2;
  public boolean seasonCount;
  public boolean episodeCount;
  public boolean extraEpisodes;
  public boolean episodeLength;
  public boolean fileDate;
  public boolean fileSize;
  public boolean videoLength;
  public boolean videoContainer;
  public boolean videoWidth;
  public boolean videoHeight;
  public boolean videoCodec;
  public boolean videoBitrate;
  public boolean videoFramerate;
  public boolean videoAspect;
  public boolean textCount;
  public boolean audioCount;
  public boolean audioCodec;
  public boolean audioBitrate;
  public boolean audioBitrateMode;
  public boolean audioSamplingRate;
  public boolean audioChannelMode;
  public boolean textArea1;
  public boolean textArea2;
  public boolean dateField1;
  public boolean checkBox1;
  public boolean checkBox2;
  public boolean comboBox1;
  public boolean textField1;
  public boolean dateField2;
  public boolean checkBox3;
  public boolean checkBox4;
  public boolean comboBox2;
  public boolean textField2;
  public boolean dateField3;
  public boolean checkBox5;
  public boolean checkBox6;
  public boolean comboBox3;
  public boolean textField3;
  public boolean dateField4;
  public boolean checkBox7;
  public boolean checkBox8;
  public boolean comboBox4;
  public boolean textField4;
  public boolean coverFront;
  public boolean coverBack;
  public boolean authorId;
  public boolean authorNick;
  public boolean created;
  public boolean edited;

  /**
   * Ratings as decimal text. "-1.0" is unset, "-0.5" finds movies without a rating. With
   * greaterOrEqual set, a rating finds every movie rated at least that high.
   */
  public String noteText = "-1.0";
  public String imdbNoteText = "-1.0";
  public String selfNoteText = "-1.0";
  public boolean greaterOrEqual;

  /**
   * Ranges: a negative bound is unset, one bound alone matches that value, and min -2 finds the
   * movies where the field is empty.
   */
  public int lengthMin = -1;
  public int lengthMax = -1;
  public int countMin = -1;
  public int countMax = -1;
  public int priceMin = -1;
  public int priceMax = -1;

  /** Lists: a movie matches when it has one of the values. An empty list restricts nothing. */
  public String[] genres = new String[0];
  public String[] locations = new String[0];
  public String[] imageFormats = new String[0];
  public String[] productionCountries = new String[0];
  public String[] filters = new String[0];
  public String[] releaseYears = new String[0];
  public String[] dvdReleaseYears = new String[0];
  public String[] colors = new String[0];
  public String[] languages = new String[0];
  public String[] tvNorms = new String[0];
  public String[] editions = new String[0];
  public String[] cuts = new String[0];
  public String[] indexed = new String[0];
  public String[] awards = new String[0];

  /**
   * Yes/no pairs (format3d, gesehen, uschutz): the first flag keeps the movies where the field is
   * set, the second those where it is not. Clearing one flag drops that side from the result.
   */
  public boolean format3dSet = true;
  public boolean format3dUnset = true;
  public boolean seen = true;
  public boolean seenUnset = true;
  public boolean ageRating = true;
  public boolean ageRatingUnset = true;

  /** Exact media type and fsk value; "" is unset and "Unbekannt" finds an empty field. */
  public String mediaType = "";
  public String fsk = "";
}

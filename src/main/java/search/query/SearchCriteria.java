/*
 * Holds every value of one movie search as public fields whose defaults restrict nothing. It also
 * holds two further sets of nullable fields under the names that StatisticsDialog and
 * ButtonFactory2.searchByField write. resolve() copies each non-null written value onto its target
 * field. A StatisticsDialog value beats a ButtonFactory2 value, and either beats what the target
 * already held; a null leaves the target as it is. Values written only under the callers' names do
 * not reach the names WhereClauseBuilder reads until resolve() has run. The three private pick
 * overloads do the null test for booleans, ints and reference types.
 */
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
  /**
   * Same text form and special values as noteText, for the IMDb rating; resolve() fills it from
   * imdbNote, else from imdbRating.
   */
  public String imdbNoteText = "-1.0";
  /**
   * Same text form for the own rating; resolve() fills it from selfNote, else from ownRating.
   */
  public String selfNoteText = "-1.0";
  public boolean greaterOrEqual;

  /**
   * Ranges: a negative bound is unset, one bound alone matches that value, and min -2 finds the
   * movies where the field is empty.
   */
  public int lengthMin = -1;
  /**
   * Example: lengthMin 90 with lengthMax -1 finds a length of exactly 90, not 90 and up. lengthMin
   * -2 finds the movies with no length.
   */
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
  /**
   * Example: seen true and seenUnset false keep only the movies marked seen. With both cleared,
   * neither side of the field remains. resolve() fills this pair from gesehenYes/gesehenNo, else
   * from seenYes/seenNo.
   */
  public boolean seen = true;
  public boolean seenUnset = true;
  public boolean ageRating = true;
  public boolean ageRatingUnset = true;

  /** Exact media type and fsk value; "" is unset and "Unbekannt" finds an empty field. */
  public String mediaType = "";
  public String fsk = "";

  // The statistics dialog and ButtonFactory2.searchByField write the same values under their own
  // names below; resolve() carries what they wrote over to the names above. null = not written.

  /** Names written by StatisticsDialog. */
  public String searchText, note, imdbNote, selfNote;
  public Boolean negated, searchId, searchEan, searchInhalt, searchNr, searchComment,
      searchDarsteller, searchLabel, searchRegie, format3dYes, format3dNo, gesehenYes, gesehenNo,
      uschutzYes, uschutzNo, allowBlank, searchBild, searchTitel, searchTitelOfdb,
      searchOriginaltitel, searchOriginaltitelOfdb, searchAlternativtitel, searchRegionalcode,
      searchOfdb, searchStimmen, searchPlatz, searchImdb, searchImdbStimmen, searchImdbPlatz,
      searchSelfPlatz, searchSoundtracks, searchUntertitel, searchVerliehenAn, searchVerliehenAm,
      searchSymlink, searchSymlink2, searchStaffelanzahl, searchEpisodenanzahl, searchZusatzfolgen,
      searchEpisodenlaenge, searchDateidatum, searchDateigroesse, searchVideolaenge,
      searchVideocontainer, searchVideobreite, searchVideohoehe, searchVideocodec,
      searchVideobitrate, searchVideoframerate, searchVideoaspect, searchTextcount,
      searchAudiocount, searchAudiocodec, searchAudiobitrate, searchAudiobitratenmodus,
      searchAudiosamplingrate, searchAudiokanalmodus, searchTextarea1, searchTextarea2,
      searchDatefield1, searchCheckbox1, searchCheckbox2, searchCombobox1, searchTextfield1,
      searchDatefield2, searchCheckbox3, searchCheckbox4, searchCombobox2, searchTextfield2,
      searchDatefield3, searchCheckbox5, searchCheckbox6, searchCombobox3, searchTextfield3,
      searchDatefield4, searchCheckbox7, searchCheckbox8, searchCombobox4, searchTextfield4,
      searchCoverFront, searchCoverBack, searchAuthorId, searchAuthorNick, searchCreated,
      searchEdited;
  /**
   * Null means not written. resolve() moves laenge, anzahl and kaufpreis to the min bounds and the
   * three ...Mode values to the max bounds, each ahead of the matching ButtonFactory2 bound.
   */
  public Integer laenge, laengeMode, anzahl, anzahlMode, kaufpreis, kaufpreisMode;
  /**
   * When non-null, each replaces dvdReleaseYears, productionCountries or releaseYears whole; no
   * ButtonFactory2 field competes with them.
   */
  public String[] dvdYears, countries, years;

  /** Names written by ButtonFactory2.searchByField. */
  public Boolean exactMatch, inId, inEan, inContent, inNumber, inComment, inActors, inLabel,
      inDirector, seenYes, seenNo, protectedYes, protectedNo, useRegex, inImage, inTitle,
      inTitleOfdb, inOriginalTitle, inOriginalTitleOfdb, inAlternativeTitle, inRegionalCode,
      inOfdb, inVotes, inRank, inImdb, inImdbVotes, inImdbRank, inOwnRank, inSoundtracks,
      inSubtitles, inLentTo, inLentOn, inSymlink, inSymlink2, inSeasonCount, inEpisodeCount,
      inExtraEpisodes, inEpisodeLength, inFileDate, inFileSize, inVideoLength, inVideoContainer,
      inVideoWidth, inVideoHeight, inVideoCodec, inVideoBitrate, inVideoFrameRate, inVideoAspect,
      inTextCount, inAudioCount, inAudioCodec, inAudioBitrate, inAudioBitrateMode,
      inAudioSamplingRate, inAudioChannelMode, inTextArea1, inTextArea2, inDateField1, inCheckBox1,
      inCheckBox2, inComboBox1, inTextField1, inDateField2, inCheckBox3, inCheckBox4, inComboBox2,
      inTextField2, inDateField3, inCheckBox5, inCheckBox6, inComboBox3, inTextField3,
      inDateField4, inCheckBox7, inCheckBox8, inComboBox4, inTextField4, inCoverFront, inCoverBack,
      inAuthorId, inAuthorNick, inCreated, inEdited;
  /**
   * Used for the six bounds only where the StatisticsDialog Integer for the same bound is null.
   */
  public Integer lengthFrom, lengthTo, countFrom, countTo, priceFrom, priceTo;
  /**
   * Fallbacks for noteText, imdbNoteText and selfNoteText, in the same decimal text form.
   */
  public String ofdbRating, imdbRating, ownRating;
  /**
   * The only written source for imageFormats.
   */
  public String[] pictureFormats;

  /**
   * Carries the values written under the callers' names over to the names WhereClauseBuilder
   * reads. A "...Yes" flag keeps the movies where the field is set, a "...No" flag the others.
   * negated/exactMatch and allowBlank/useRegex are only ever written false; they take the places
   * of searchTitles and greaterOrEqual among the callers' assignments.
   */
  void resolve() {
    // The written fields are never cleared, so each call gives the same result. A target changed
    // directly after a call is overwritten again by the next call if its written field is
    // non-null.
    text = pick(searchText, text);
    // The inner pick applies the ButtonFactory2 value first, and the outer pick lets the
    // StatisticsDialog value override it. Example: negated FALSE and exactMatch TRUE give true
    // from the inner call and false from the outer, so searchTitles ends false. Both null keep the
    // current flag.
    searchTitles = pick(negated, pick(exactMatch, searchTitles));
    searchIds = pick(searchId, pick(inId, searchIds));
    content = pick(searchInhalt, pick(inContent, content));
    number = pick(searchNr, pick(inNumber, number));
    ean = pick(searchEan, pick(inEan, ean));
    cast = pick(searchDarsteller, pick(inActors, cast));
    label = pick(searchLabel, pick(inLabel, label));
    director = pick(searchRegie, pick(inDirector, director));
    comment = pick(searchComment, pick(inComment, comment));
    image = pick(searchBild, pick(inImage, image));
    title = pick(searchTitel, pick(inTitle, title));
    titleOfdb = pick(searchTitelOfdb, pick(inTitleOfdb, titleOfdb));
    originalTitle = pick(searchOriginaltitel, pick(inOriginalTitle, originalTitle));
    originalTitleOfdb = pick(searchOriginaltitelOfdb, pick(inOriginalTitleOfdb, originalTitleOfdb));
    alternativeTitle = pick(searchAlternativtitel, pick(inAlternativeTitle, alternativeTitle));
    regionalCode = pick(searchRegionalcode, pick(inRegionalCode, regionalCode));
    ofdb = pick(searchOfdb, pick(inOfdb, ofdb));
    votes = pick(searchStimmen, pick(inVotes, votes));
    rank = pick(searchPlatz, pick(inRank, rank));
    imdb = pick(searchImdb, pick(inImdb, imdb));
    imdbVotes = pick(searchImdbStimmen, pick(inImdbVotes, imdbVotes));
    imdbRank = pick(searchImdbPlatz, pick(inImdbRank, imdbRank));
    selfRank = pick(searchSelfPlatz, pick(inOwnRank, selfRank));
    soundtracks = pick(searchSoundtracks, pick(inSoundtracks, soundtracks));
    subtitles = pick(searchUntertitel, pick(inSubtitles, subtitles));
    lentTo = pick(searchVerliehenAn, pick(inLentTo, lentTo));
    lentOn = pick(searchVerliehenAm, pick(inLentOn, lentOn));
    symlink = pick(searchSymlink, pick(inSymlink, symlink));
    symlink2 = pick(searchSymlink2, pick(inSymlink2, symlink2));
    seasonCount = pick(searchStaffelanzahl, pick(inSeasonCount, seasonCount));
    episodeCount = pick(searchEpisodenanzahl, pick(inEpisodeCount, episodeCount));
    extraEpisodes = pick(searchZusatzfolgen, pick(inExtraEpisodes, extraEpisodes));
    episodeLength = pick(searchEpisodenlaenge, pick(inEpisodeLength, episodeLength));
    fileDate = pick(searchDateidatum, pick(inFileDate, fileDate));
    fileSize = pick(searchDateigroesse, pick(inFileSize, fileSize));
    videoLength = pick(searchVideolaenge, pick(inVideoLength, videoLength));
    videoContainer = pick(searchVideocontainer, pick(inVideoContainer, videoContainer));
    videoWidth = pick(searchVideobreite, pick(inVideoWidth, videoWidth));
    videoHeight = pick(searchVideohoehe, pick(inVideoHeight, videoHeight));
    videoCodec = pick(searchVideocodec, pick(inVideoCodec, videoCodec));
    videoBitrate = pick(searchVideobitrate, pick(inVideoBitrate, videoBitrate));
    videoFramerate = pick(searchVideoframerate, pick(inVideoFrameRate, videoFramerate));
    videoAspect = pick(searchVideoaspect, pick(inVideoAspect, videoAspect));
    textCount = pick(searchTextcount, pick(inTextCount, textCount));
    audioCount = pick(searchAudiocount, pick(inAudioCount, audioCount));
    audioCodec = pick(searchAudiocodec, pick(inAudioCodec, audioCodec));
    audioBitrate = pick(searchAudiobitrate, pick(inAudioBitrate, audioBitrate));
    audioBitrateMode = pick(searchAudiobitratenmodus, pick(inAudioBitrateMode, audioBitrateMode));
    audioSamplingRate = pick(searchAudiosamplingrate, pick(inAudioSamplingRate, audioSamplingRate));
    audioChannelMode = pick(searchAudiokanalmodus, pick(inAudioChannelMode, audioChannelMode));
    textArea1 = pick(searchTextarea1, pick(inTextArea1, textArea1));
    textArea2 = pick(searchTextarea2, pick(inTextArea2, textArea2));
    dateField1 = pick(searchDatefield1, pick(inDateField1, dateField1));
    checkBox1 = pick(searchCheckbox1, pick(inCheckBox1, checkBox1));
    checkBox2 = pick(searchCheckbox2, pick(inCheckBox2, checkBox2));
    comboBox1 = pick(searchCombobox1, pick(inComboBox1, comboBox1));
    textField1 = pick(searchTextfield1, pick(inTextField1, textField1));
    dateField2 = pick(searchDatefield2, pick(inDateField2, dateField2));
    checkBox3 = pick(searchCheckbox3, pick(inCheckBox3, checkBox3));
    checkBox4 = pick(searchCheckbox4, pick(inCheckBox4, checkBox4));
    comboBox2 = pick(searchCombobox2, pick(inComboBox2, comboBox2));
    textField2 = pick(searchTextfield2, pick(inTextField2, textField2));
    dateField3 = pick(searchDatefield3, pick(inDateField3, dateField3));
    checkBox5 = pick(searchCheckbox5, pick(inCheckBox5, checkBox5));
    checkBox6 = pick(searchCheckbox6, pick(inCheckBox6, checkBox6));
    comboBox3 = pick(searchCombobox3, pick(inComboBox3, comboBox3));
    textField3 = pick(searchTextfield3, pick(inTextField3, textField3));
    dateField4 = pick(searchDatefield4, pick(inDateField4, dateField4));
    checkBox7 = pick(searchCheckbox7, pick(inCheckBox7, checkBox7));
    checkBox8 = pick(searchCheckbox8, pick(inCheckBox8, checkBox8));
    comboBox4 = pick(searchCombobox4, pick(inComboBox4, comboBox4));
    textField4 = pick(searchTextfield4, pick(inTextField4, textField4));
    coverFront = pick(searchCoverFront, pick(inCoverFront, coverFront));
    coverBack = pick(searchCoverBack, pick(inCoverBack, coverBack));
    authorId = pick(searchAuthorId, pick(inAuthorId, authorId));
    authorNick = pick(searchAuthorNick, pick(inAuthorNick, authorNick));
    created = pick(searchCreated, pick(inCreated, created));
    edited = pick(searchEdited, pick(inEdited, edited));
    // Example: note null and ofdbRating "7.5" set noteText to "7.5". With both null, noteText
    // keeps "-1.0", which leaves the rating unset.
    noteText = pick(note, pick(ofdbRating, noteText));
    imdbNoteText = pick(imdbNote, pick(imdbRating, imdbNoteText));
    selfNoteText = pick(selfNote, pick(ownRating, selfNoteText));
    greaterOrEqual = pick(allowBlank, pick(useRegex, greaterOrEqual));
    // Example: laenge null and lengthFrom 90 set lengthMin to 90. With both null, lengthMin keeps
    // -1, which leaves the bound unset.
    lengthMin = pick(laenge, pick(lengthFrom, lengthMin));
    lengthMax = pick(laengeMode, pick(lengthTo, lengthMax));
    countMin = pick(anzahl, pick(countFrom, countMin));
    countMax = pick(anzahlMode, pick(countTo, countMax));
    priceMin = pick(kaufpreis, pick(priceFrom, priceMin));
    priceMax = pick(kaufpreisMode, pick(priceTo, priceMax));
    // The array reference is taken over, not copied, so the caller's array and this field are the
    // same object afterwards.
    imageFormats = pick(pictureFormats, imageFormats);
    productionCountries = pick(countries, productionCountries);
    releaseYears = pick(years, releaseYears);
    dvdReleaseYears = pick(dvdYears, dvdReleaseYears);
    // The 3D pair has only StatisticsDialog sources; ButtonFactory2 writes nothing for it.
    format3dSet = pick(format3dYes, format3dSet);
    format3dUnset = pick(format3dNo, format3dUnset);
    // The seen and age-rating pairs take both sources, the StatisticsDialog flag first.
    seen = pick(gesehenYes, pick(seenYes, seen));
    seenUnset = pick(gesehenNo, pick(seenNo, seenUnset));
    ageRating = pick(uschutzYes, pick(protectedYes, ageRating));
    ageRatingUnset = pick(uschutzNo, pick(protectedNo, ageRatingUnset));
  }

  /**
   * Unboxes a non-null written flag. Pairs of a Boolean and a boolean resolve to this overload
   * without boxing, so nested calls stay primitive.
   */
  private static boolean pick(Boolean written, boolean value) {
    return written != null ? written : value;
  }

  /**
   * The same for the int bounds; a null Integer keeps the current bound.
   */
  private static int pick(Integer written, int value) {
    return written != null ? written : value;
  }

  /**
   * Used for the String ratings and text and for the String[] lists. When written is null, the old
   * value is kept, whatever it is.
   */
  private static <T> T pick(T written, T value) {
    return written != null ? written : value;
  }
}

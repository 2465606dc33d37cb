/*
 * Adds a movie record after a duplicate check and writes edited records back. lookupMovie builds
 * the field map from given values or from an OfdbMovieHandler fetch, then looks for an existing
 * record by OFDb id, then IMDb id, or by title when neither id is present, and asks the user
 * before adding a duplicate. AppState supplies an optional id-to-record index and a remembered
 * duplicate answer that outlive each call, so a whole batch can be answered once.
 */
package app.ui;

import java.awt.Image;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;

import norlavan.convert.MapConverter;
import norlavan.cover.AppState;
import norlavan.db.DatabaseFacade;
import norlavan.imdb.ImdbWrapper;
import norlavan.i18n.Messages;

public final class MovieLookup
  extends MapConverter {
  private GUIMain mainWindow;
  private DatabaseFacade database = DatabaseFacade.getInstance();
  
  MovieLookup() {}
  
  public final Vector<String> lookupMovie(String title, String ean, GUIMain mainWindow, HashMap<String, String> values, HashMap<String, String> externalValues)
    throws Exception
  {
    // Stored on each call because the duplicate dialogs below select rows in this window.
    this.mainWindow = mainWindow;
    
    HashMap<String, String> valueMap;
    if (values != null)
    {
      valueMap = new HashMap<>();
      // the first 101 field names are always present, missing ones as empty strings
      for (int i = 0; i < 101; i++) {
        if (!values.containsKey(AppSettings.fieldNames[i])) {
          valueMap.put(AppSettings.fieldNames[i], "");
        } else {
          valueMap.put(AppSettings.fieldNames[i], values.get(AppSettings.fieldNames[i]));
        }
      }
      // External values only fill fields that are missing or empty, so given values win: a blank
      // "ean" is taken from externalValues, a non-blank one is kept.
      if (externalValues != null) {
        for (String key : externalValues.keySet()) {
          if ((!valueMap.containsKey(key)) || (valueMap.get(key)).toString().equals("")) {
            valueMap.put(key, externalValues.get(key).toString());
          }
        }
      }
    }
    else
    {
      // Without values the map is the template filled by fetchMovie; ean is dereferenced below, so
      // it must not be null on this path.
      OfdbMovieHandler ofdb = new OfdbMovieHandler(title, (byte) 0);
      ofdb.fetchMovie(title, ean, externalValues);
      
      valueMap = ofdb.getTemplate();
      if ((!ean.equals("")) && (((String)valueMap.get("ean")).toString().equals(""))) {
        valueMap.put("ean", ean);
      }
    }
    int duplicateId = 0;
    Vector<String> movie = null;
    
    // Only a value with the exact OFDb film prefix counts as an id; stripping the prefix leaves
    // the part after "fid=", and any other value gives an empty id.
    String ofdbId = ((String)valueMap.get("ofdb")).startsWith("http://www.ofdb.de/view.php?page=film&fid=") ? (String)valueMap.get("ofdb") : "";
    ofdbId = ofdbId.replace("http://www.ofdb.de/view.php?page=film&fid=", "");
    // Likewise the IMDb id is what follows the title prefix, such as "tt0123456"; values without
    // the prefix give an empty id.
    String imdbId = ((String)valueMap.get("imdb")).startsWith("https://www.imdb.com/title/") ? (String)valueMap.get("imdb") : "";
    imdbId = imdbId.replace("https://www.imdb.com/title/", "");
    String dialogQuestion = "";
    String questionTitle = (String)valueMap.get("titel");
    if ((ofdbId.isEmpty()) && (imdbId.isEmpty()))
    {
      // With neither id, a matching title is the only duplicate test.
      duplicateId = DatabaseFacade.getIdForValue("titel", questionTitle);
      if (duplicateId > 0) {
        dialogQuestion = Messages.get("ADD_MOVIE.INFOBOX.SAME_TITLE");
      }
    }
    else
    {
      if (!ofdbId.isEmpty())
      {
        // When the in-memory index exists it replaces the database query for this id.
        if (AppState.movieIndex != null)
        {
          if (AppState.movieIndex.containsKey(ofdbId)) {
            duplicateId = ((Integer)AppState.movieIndex.get(ofdbId)).intValue();
          }
        }
        else {
          duplicateId = DatabaseFacade.getIdForValue("ofdb", "http://www.ofdb.de/view.php?page=film&fid=" + ofdbId);
        }
        if (duplicateId > 0)
        {
          if (DatabaseFacade.getIdForValue("titel", questionTitle).intValue() > 0) {
            dialogQuestion = Messages.get("ADD_MOVIE.INFOBOX.SAME_ID_AND_TITLE");
          } else {
            dialogQuestion = Messages.get("ADD_MOVIE.INFOBOX.SAME_ID_DIFFERENT_TITLE");
          }
          questionTitle = questionTitle + " (OFDb-ID: " + ofdbId + ")";
        }
      }
      // IMDb is checked only when OFDb found nothing, so an OFDb match takes precedence.
      if ((duplicateId == 0) && (!imdbId.isEmpty()))
      {
        if (AppState.movieIndex != null)
        {
          if (AppState.movieIndex.containsKey(imdbId)) {
            duplicateId = ((Integer)AppState.movieIndex.get(imdbId)).intValue();
          }
        }
        else {
          duplicateId = DatabaseFacade.getIdForValue("imdb", "https://www.imdb.com/title/" + imdbId);
        }
        if (duplicateId > 0)
        {
          if (DatabaseFacade.getIdForValue("titel", questionTitle).intValue() > 0) {
            dialogQuestion = Messages.get("ADD_MOVIE.INFOBOX.SAME_ID_AND_TITLE").replace("OFDb", "IMDb");
          } else {
            dialogQuestion = Messages.get("ADD_MOVIE.INFOBOX.SAME_ID_DIFFERENT_TITLE").replace("OFDb", "IMDb");
          }
          // substring(2) drops the first two characters, so "tt0123456" is shown as "0123456".
          questionTitle = questionTitle + " (IMDb-ID: " + imdbId.substring(2) + ")";
        }
      }
    }
    if (duplicateId > 0)
    {
      int dialogAnswer = -1;
      // -2: ask with a simple dialog; >= 0: answer remembered from "for all"; otherwise ask with "for all" options
      if (AppState.duplicateAnswer == -2)
      {
        this.mainWindow.resetSearchAndFilters();
        this.mainWindow.selectRow(duplicateId);
        
        ImageIcon icon = new ImageIcon((Image)AppSettings.getImages().get(AppSettings.pfadDialog + "question.gif"));
        
        dialogAnswer = CsvImportDialog.showQuestionDialog(dialogQuestion, this.mainWindow, questionTitle, icon);
      }
      else if (AppState.duplicateAnswer >= 0)
      {
        dialogAnswer = AppState.duplicateAnswer;
      }
      else
      {
        this.mainWindow.resetSearchAndFilters();
        this.mainWindow.selectRow(duplicateId);
        
        Object[] options = { "Ja", "Nein", "Ja (f\u00fcr alle)", "Nein (f\u00fcr alle)" };
        dialogAnswer = CsvImportDialog.showOptionDialog(dialogQuestion, questionTitle, options);
        // Options 2 and 3 are the "for all" forms of 0 and 1; subtracting 2 maps them back and
        // stores the answer, e.g. 3 becomes 1 and later duplicates are skipped without a dialog.
        if (dialogAnswer > 1)
        {
          dialogAnswer -= 2;
          AppState.duplicateAnswer = dialogAnswer;
        }
      }
      // Answer 0 means add anyway; any other answer keeps duplicateId positive, nothing is
      // inserted and the method returns null.
      if (dialogAnswer == 0) {
        duplicateId = 0;
      }
    }
    if (duplicateId == 0)
    {
      if ((title != null) && (!title.isEmpty())) {
        // With a title argument the map is first run through ImdbWrapper.updateMovie with the
        // configured update mode and options, and its result replaces valueMap.
        valueMap = ImdbWrapper.updateMovie(MapConverter.convert(valueMap), AppSettings.getUpdateMode(), AppSettings.updateOptions, true);
      }
      this.database.insertRecord(valueMap);
      
      int id = this.database.getIdByKey(null);
      if (AppState.movieIndex != null)
      {
        // Both ids are indexed, so later calls in the same batch find this record without a query.
        AppState.movieIndex.put(ofdbId, Integer.valueOf(id));
        AppState.movieIndex.put(imdbId, Integer.valueOf(id));
      }
      // Tabs 2 to 4 use the ranking columns of the current tab name, all others the standard
      // columns.
      String[] columns = (AppState.currentTab > 1) && (AppState.currentTab < 5)
        ? AppSettings.getRankingColumns(AppState.currentTabName) : AppSettings.getColumns();
      movie = this.database.getRowFields(columns, id);
    }
    return movie;
  }
  
  /**
   * Reads the form over the stored record and returns those values; a changed id is written
   * through updateRecord and clears the id index, whose entries may point to outdated ids.
   */
  public final HashMap<String, String> changeMovieId(HashMap<String, JComponent> formFields, JDialog parentDialog, int oldId, int newId)
    throws Exception
  {
    Vector<String> movie;
    
    HashMap<String, String> values = AppUtils.readFormValues(formFields, this.database.getMovie(null, oldId), parentDialog);
    
    String previousId = ((String)values.get("id")).toString();
    List<Vector<String>> moviesToDisplay = new ArrayList<>();
    if (newId != oldId)
    {
      AppState.movieIndex = null;
      
      values.put("id", String.valueOf(newId));
      
      this.database.updateRecord(values, String.valueOf(newId), previousId);
      
      // Rows are read from oldId toward newId inclusive: for oldId 5 and newId 2, steps is 3,
      // multi is 1, and rows 5, 4, 3 and 2 are read.
      int steps = Math.abs(oldId - newId);
      int multi = oldId - newId > 0 ? 1 : -1;
      int replaceId = oldId;
      for (int j = steps; j >= 0; j--)
      {
        String[] columns = (AppState.currentTab > 1) && (AppState.currentTab < 5)
          ? AppSettings.getRankingColumns(AppState.currentTabName) : AppSettings.getColumns();
        movie = this.database.getRowFields(columns, replaceId);
        moviesToDisplay.add(movie);
        replaceId -= multi;
      }
    }
    else
    {
      this.database.replaceRecord(values);
      
      String[] columns = (AppState.currentTab > 1) && (AppState.currentTab < 5)
        ? AppSettings.getRankingColumns(AppState.currentTabName) : AppSettings.getColumns();
      movie = this.database.getRowFields(columns, oldId);
      moviesToDisplay.add(movie);
    }
    return values;
  }
}

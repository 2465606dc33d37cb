/*
 * Exports the movies chosen in the main table in one of five forms picked by an integer type:
 * tab-separated text, an .xls workbook, a PDF with one rendered detail panel per page, a static
 * HTML folder with a sortable and searchable index plus detail pages, or per-movie files made by
 * KodiService. The constructor loads every movie from the database, trims the column list by the
 * hidden-column settings and fixes the list of ids; run then asks for a target directory and hands
 * off to the matching export method. Each export that goes ahead shows the same banner progress
 * window, disables the main window until it ends, can write a per-format log through appendLog,
 * and clears the movie map. In the HTML export, the index pass and the detail pages record the
 * icon names they use in imageNames, and copyImages copies only those names, so it must run last.
 */
package app.ui;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.lang.invoke.MethodHandles;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

import norlavan.cover.AppState;
import norlavan.kodi.KodiService;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

import norlavan.i18n.Messages;
import norlavan.db.DatabaseFacade;

/**
 * Runnable holding one export job: the constructor decides which movies and columns go out, and
 * run performs the export chosen by exportType (0 tab-separated text, 1 workbook, 2 PDF, 3 HTML
 * folder, 4 KodiService files), with all intermediate state kept in the fields below.
 */
public final class MovieExportTask implements Runnable {
/**
 * Klasse zum exportieren der Filme als CSV, Excel, PDF, HTML, KODI
 */

    private GUIMain mainWindow;
    /**
     * Every movie in the database keyed by its numeric id, each mapped from column name to string
     * value; entries of selectedIds are parsed and used as keys here, and the map is cleared when
     * an export ends.
     */
    private HashMap<Integer,HashMap<String,String>> movies;
    /**
     * Progress model created anew by each export; its bar sits at the bottom of progressWindow and
     * is advanced once per movie, or twice per movie for the HTML export.
     */
    private ExportProgress progress;
    /**
     * Target directory chosen in run; for the HTML export it ends with a slash because subfolder
     * and file names are appended to it directly.
     */
    private String outputDir;
    /**
     * Banner window holding the progress bar; it is set to null when an export finishes, which is
     * the signal that makes the main window's activation listener remove itself.
     */
    JWindow progressWindow;
    /**
     * Movie ids as strings in table row order, read from the first table column; stays null when
     * the table is empty or the user answers the filter question with the second option, and run
     * then exports nothing.
     */
    private String[] selectedIds = null;
    /**
     * Name of the current tab, used as the last part of every output file or folder name.
     */
    private String exportName = "";
    /**
     * Selects the export in run's switch; a value outside 0 to 4 makes run only clear the movie
     * map.
     */
    private int exportType;
    private DatabaseFacade movieStore;
    /**
     * Index into selectedIds of the movie the PDF loop is rendering; read by the worker thread and
     * by showPdfError, which sets it to the total count to end the loop early.
     */
    private int currentIndex = 0;
    /**
     * Exported column names in settings order, without the id and title columns the user has
     * hidden.
     */
    private String[] columns = null;
    /**
     * File names of icons the HTML pages reference; filled while the index and detail pages are
     * built and read by copyImages, which copies only names found here.
     */
    private List<String> imageNames = new ArrayList<String>();

    /**
     * Konstruktor für die Klasse
     * @param mW GUIMain
     * @param exportType int
     */
    MovieExportTask(GUIMain mW, int exportType){
        movieStore = DatabaseFacade.getInstance();
        progressWindow = null;

        // Loads all movies regardless of the table's filter; the filter takes effect only through
        // selectedIds.
        movies = movieStore.queryMovies(null);

        // Wrapped in an ArrayList because the list from Arrays.asList has a fixed size and remove
        // would throw.
        List<String> tmpList = new ArrayList<>(Arrays.asList(AppSettings.getColumns()));

        // Hidden columns are dropped once here so every export uses the same list; indexes 0, 1
        // and 2 of getHiddenTitleColumns stand for titel, originaltitel and alternativtitel.
        if (AppSettings.isIdColumnHidden() && tmpList.contains("id")) { tmpList.remove("id"); }
        if (AppSettings.getHiddenTitleColumns()[0] && tmpList.contains("titel")) { tmpList.remove("titel"); }
        if (AppSettings.getHiddenTitleColumns()[1] && tmpList.contains("originaltitel")) { tmpList.remove("originaltitel"); }
        if (AppSettings.getHiddenTitleColumns()[2] && tmpList.contains("alternativtitel")) { tmpList.remove("alternativtitel"); }

        columns = tmpList.toArray(new String[0]);

        outputDir = "";
       
        this.mainWindow = mW;        
        this.exportType = exportType;
        exportName = AppState.currentTabName;
        
        // result holds the dialog choice, value decides whether ids are collected, and size is the
        // number of table rows to read.
        int result = 0;
        int value = 0;
        int size = 0;
        
        int size1 = movieStore.getIdByKey(null);
        int size2 = AppState.mainTable.getRowCount();
        
        // The question appears only when the table shows fewer rows than the database count;
        // otherwise result stays 0 and every visible row is exported.
        if (size2 < size1) {
            result = CsvImportDialog.showOptionDialog("Wollen Sie nur die gefilterten Filme exportieren?", "Nicht alle Filme exportieren?", new Object[] {"Ja", "Nein", "Alle Filme"});
        }
        // Option 2 clears search and filters so the table lists all movies, then takes the new row
        // count while value stays 0. Any other answer keeps the filtered count and copies the
        // answer into value, so option 0 exports the filtered rows and option 1 leaves selectedIds
        // null.
        if (result==2) {
            mW.resetSearchAndFilters();
            size = AppState.mainTable.getRowCount();
        }
        else {
            size = size2;
            value = result;
        }
        
        // Builds a comma-joined list and splits it: rows with ids 3 and 7 give ",3,7",
        // substring(1) gives "3,7" and the split yields ["3","7"]. With no rows the builder stays
        // empty and selectedIds stays null.
        if (value==0) {
          StringBuilder stringBuffer= new StringBuilder();
          for (int i=0; i < size; i++)
              stringBuffer.append(",").append(AppState.mainTable.getValueAt(i, 0).toString());
           
          selectedIds = (stringBuffer.length() > 0) ? stringBuffer.substring(1).split(",") : null;
        }
    }
    
    /**
     * Export der markierten Filme in eine Excel-Datei
     * @throws IOException
     */
    private void exportExcel() throws  IOException
    {        
        // Writes one .xls file named from the database and tab name into outputDir; an existing
        // file is replaced only when the question dialog returns 0, and any other answer returns
        // without a progress window or output.
        File newFile = new File(outputDir + "/MyMDb-CE_"+AppSettings.activeDatabase+"_" + exportName + ".xls");
        int answer = 0;
        if (newFile.exists()) {
            answer = CsvImportDialog.showQuestionDialog(Messages.get("DIALOGS.OVERWRITE_EXPORT"), mainWindow, Messages.get("DIALOGS.OVERWRITE_EXPORT.TITLE"),
                       new ImageIcon((Image)AppSettings.getImages().get(AppSettings.pfadDialog+"question.gif")));
        }
        if (answer == 0)
        {     
          // Progress window setup, the same in every export: a 319 by 105 window placed about half
          // its size left of and above the screen center, so on a 1920 by 1080 screen it sits at
          // 800, 488.
          progress = new ExportProgress(300,10, AppSettings.progressForeground, AppSettings.progressBackground);
          progressWindow = new JWindow();
              
          JPanel pPane = new JPanel() {
                // Paints the export banner as background; the progress bar is added along the
                // bottom edge.
                public void paintComponent(Graphics g) {g.drawImage((Image)AppSettings.getImages().get(AppSettings.pfadBanner+"export.jpg"), 0, 0, this);}};
          pPane.setLayout(new BorderLayout());
          JProgressBar bar = progress.getProgressBar();
          bar.setStringPainted(false);
          pPane.add(bar, "South");
              
          progressWindow.setContentPane(pPane);
          progressWindow.setBounds(((int) AppSettings.screenWidth/2)-160, ((int) AppSettings.screenHeight/2)-52, 319, 105);
          progressWindow.requestFocus();
          progressWindow.setVisible(true);
          // The main window stays disabled while the export runs so no second action can start;
          // every exit path below enables it again.
          mainWindow.setEnabled(false);
          // While the export runs, activating the main window brings the progress window back to
          // the front. After progressWindow is set to null, the next activation removes the
          // listener, so each export's listener lingers only until then.
          mainWindow.addWindowListener(new WindowListener() {
                public void windowClosed(WindowEvent windowEvent) {}
                public void windowClosing(WindowEvent windowEvent) {}
                public void windowDeactivated(WindowEvent windowEvent) {}
                public void windowDeiconified(WindowEvent windowEvent) {}
                public void windowIconified(WindowEvent windowEvent) {}
                public void windowOpened(WindowEvent windowEvent) {}
                public void windowActivated(WindowEvent windowEvent) {
                    if (progressWindow != null) {
                      progressWindow.setVisible(true);
                      progressWindow.requestFocus();
                    }
                    else mainWindow.removeWindowListener(this);
                }
          }
          );
            
            
          // Maximum equals the number of movies; the loop advances by one per data row.
          int rows = selectedIds.length;
          progress.setMaximum(rows);
            
          //Create a Workbook
          HSSFWorkbook wb = new HSSFWorkbook(); // new HSSFWorkbook() for generating `.xls` 
            
          //Create a Sheet
          HSSFSheet sheet = wb.createSheet();
          // Scales the sheet to fit the printed page.
          sheet.setFitToPage(true);
            
          HSSFFont boldFont = wb.createFont();
          // 700 is POI's bold weight; this font is applied only to the header labels, while body
          // cells get a 400 weight font below.
          boldFont.setBoldweight((short)700);
            
          // Widths from settings, looked up by column name; each exported column needs an entry
          // because the value is unboxed when the width is set.
          HashMap<String,Integer> widthArray = AppSettings.getColumnWidths();
            
          //Create a Header
          HSSFRow firstRow = sheet.createRow(0);            
          for (int j = 0; j < columns.length; j++)
          {
              // Header text is the column's display label, not its internal name.
              HSSFRichTextString hssfRichTextString = new HSSFRichTextString((String)AppSettings.columnLabels.get(columns[j]));
              hssfRichTextString.applyFont(boldFont);
              firstRow.createCell((short)j).setCellValue(hssfRichTextString);
              HSSFCellStyle style = firstRow.getCell((short)j).getCellStyle();
              style.setBorderBottom((short)4);
              style.setBorderTop((short)4);
              style.setBorderLeft((short)4);
              style.setBorderRight((short)4);
              firstRow.getCell((short)j).getCellStyle().setWrapText(true);
              // Image columns keep the default width when images are exported; any other column
              // gets its stored width times 60 in POI's units of 1/256 character, so a stored 100
              // gives 6000, about 23 characters.
              if (!AppSettings.exportImages || (!columns[j].equals("bild") && !columns[j].equals("cover_front") && !columns[j].equals("cover_back")))
                  wb.getSheetAt(0).setColumnWidth((short)j, (short)(widthArray.get(columns[j]).shortValue()*60));
          }
        
          // Cell style for other rows
          HSSFFont bodyFont = wb.createFont();
          // One drawing patriarch is created for the sheet before the loop, and every picture
          // below is added to it.
          HSSFPatriarch patriarch = sheet.createDrawingPatriarch();
          bodyFont.setBoldweight((short)400);
          String logfilename = "logExcelExport.log";
        
          // An existing log is deleted so each run starts a fresh file; appendLog then adds one
          // line per movie between start and end markers.
          if (AppSettings.exportLogging)
          {
              File file = new File(AppSettings.logDir+logfilename);
              if (file.canRead()) {
                  file.delete();
              }
              appendLog(logfilename, "Start: "+AppUtils.formatDate(String.valueOf(new Date().getTime()), true));
              appendLog(logfilename, "---------------------------------------------------");
          }
              
          //Write the data
          for (int i = 1; i <= rows; i++)
          {
            if (AppSettings.exportLogging) {
                // Writes "i/rows: title (ID: id)", for example "3/10: Title (ID: 42)".
                appendLog(logfilename, String.valueOf(i) + "/" + String.valueOf(rows) + ": " + movies.get(Integer.valueOf(Integer.parseInt(selectedIds[i - 1]))).get("titel").toString() + " (ID: " + ((String)movies.get(Integer.valueOf(Integer.parseInt(selectedIds[i - 1]))).get("id")).toString() + ")");
            }
            HSSFRow row2 = sheet.createRow((short)i);
            // 1600 twips, that is 80 points, giving room for embedded images.
            row2.setHeight((short)1600);
            for (int j = 0; j < columns.length; j++)
            {
              // Every selected movie must hold a value for every exported column; a missing key
              // fails on toString.
              String content = movies.get(Integer.parseInt(selectedIds[i-1])).get(columns[j]).toString();
              // With image export on, image columns get an empty cell and a picture anchored over
              // it instead of text.
              if (AppSettings.exportImages && (columns[j].equals("bild") || columns[j].equals("cover_front") || columns[j].equals("cover_back")))
              {
                  // bild points to the thumbnail file thumb_<name> in thumbsDir; cover columns
                  // read the file of that name from coverDir.
                  String imagePath = (columns[j].equals("bild")) ? AppSettings.thumbsDir+"thumb_"+content : AppSettings.coverDir+content;
                  File imageFile = new File(imagePath);
                  row2.createCell((short) j);

                  if (imageFile.exists())
                  {
                      try {
                          if (columns[j].equals("bild")) {
                              new ImageIcon(AppSettings.thumbsDir+"thumb_"+content);
                          }
                          else {
                              AppUtils.perfektThumbSize(content, 60, false, false);
                          }
                          // Reads the whole file into an array sized by its length and registers
                          // it as a JPEG picture; the anchor runs from column j, row i to column
                          // j+1, row i+1, so the picture covers exactly this cell.
                          try (InputStream inputStream = new FileInputStream(imageFile)) {
                          long fileSize = imageFile.length();
                          byte[] bytes = new byte[(int)fileSize];
                          inputStream.read(bytes);
                          int pictureIdx = wb.addPicture(bytes, HSSFWorkbook.PICTURE_TYPE_JPEG);
                          HSSFClientAnchor anchor = new HSSFClientAnchor(0, 0, 0, 0, (short) j, i, (short) (j + 1), i + 1);
                          patriarch.createPicture(anchor , pictureIdx);
                          }
                      }
                      catch (Exception e) {
                          // Any failure while embedding is printed and the row goes on with the
                          // empty cell.
                          e.printStackTrace();
                      }
                  }
              }
              else
              {
                  // Date, file size and duration columns are turned into display text by AppUtils;
                  // all other columns are written as stored.
                  if (columns[j].equals("created") || columns[j].equals("edited") || columns[j].equals("verliehen_am") || columns[j].equals("dateidatum") || columns[j].startsWith("datefield"))
                      content = AppUtils.formatDate(content, false);
                  else if (columns[j].equals("dateigroesse"))
                      content = AppUtils.formatFileSize(content);
                  else if (columns[j].equals("videolaenge"))
                      content = AppUtils.formatDuration(content);
                  // 32767 is the most characters a cell of this format holds; longer text is cut
                  // there and then back to its last comma, so a 40000-character list ends after
                  // the last whole entry before that limit.
                  if (content.length() > 32767)
                  {
                      content = content.substring(0,32767);
                      int lastIndex = content.lastIndexOf(",");
                      if (lastIndex >= 0)
                        content = content.substring(0,lastIndex);
                  }
                  HSSFRichTextString hssfRichTextString = new HSSFRichTextString(content);
                  row2.createCell((short) j).setCellValue(hssfRichTextString);
              }
              // Body cells get only a bottom border and the normal-weight font.
              HSSFCellStyle style = row2.getCell((short)j).getCellStyle();
              style.setBorderBottom((short)4);
              style.setBorderTop(HSSFCellStyle.BORDER_NONE);
              style.setBorderLeft(HSSFCellStyle.BORDER_NONE);
              style.setBorderRight(HSSFCellStyle.BORDER_NONE);
              style.setFont(bodyFont);
            }
            
            progress.advance(1);
          }

          if (AppSettings.exportLogging) {
              appendLog(logfilename, "---------------------------------------------------");
              appendLog(logfilename, "Ende: "+AppUtils.formatDate(String.valueOf(new Date().getTime()), true));
          }

          //Write the Excel workbook to HDD
          FileOutputStream fileOut = null;
              // On success the main window is enabled, the progress window closed, the movies
              // cleared and a success message shown; on failure the same cleanup runs and an error
              // dialog shows the stack trace.
              try {
                  fileOut = new FileOutputStream(newFile);
                  wb.write(fileOut);
                  fileOut.flush();
                  fileOut.close();
                  mainWindow.setEnabled(true);
                  progressWindow.dispose();
                  progressWindow = null;
                  movies.clear();
                  CsvImportDialog.showInfo(Messages.get("DIALOGS.EXCEL_EXPORT.SUCCESSFUL"));
              }
              catch (Exception e) {
                    progressWindow.dispose();
                    progressWindow = null;
                    mainWindow.setEnabled(true);
                    CsvImportDialog.showErrorDialog(Messages.get("DIALOGS.EXCEL_EXPORT.FAILED.MESSAGE"), mainWindow, Messages.get("DIALOGS.EXCEL_EXPORT.FAILED.TITLE"),
                            e.getStackTrace());
                    e.printStackTrace();
              }
        }
    }

    /**
     * Kodi Export der markierten Filme
     * @throws IOException
     */
    private void exportKodi() throws IOException
    {
          // Builds the same progress window as the other exports; unlike them this export asks no
          // overwrite question.
          progress = new ExportProgress(300,10, AppSettings.progressForeground, AppSettings.progressBackground);
          progressWindow = new JWindow();

          JPanel pPane = new JPanel() {
              public void paintComponent(Graphics g) {g.drawImage((Image)AppSettings.getImages().get(AppSettings.pfadBanner+"export.jpg"), 0, 0, this);}};
          pPane.setLayout(new BorderLayout());
          JProgressBar bar = progress.getProgressBar();
          bar.setStringPainted(false);
          pPane.add(bar, "South");

          progressWindow.setContentPane(pPane);
          progressWindow.setBounds(((int) AppSettings.screenWidth/2)-160, ((int) AppSettings.screenHeight/2)-52, 319, 105);
          progressWindow.requestFocus();
          progressWindow.setVisible(true);
          mainWindow.setEnabled(false);
          mainWindow.addWindowListener(new WindowListener() {
                    public void windowClosed(WindowEvent windowEvent) {}
                    public void windowClosing(WindowEvent windowEvent) {}
                    public void windowDeactivated(WindowEvent windowEvent) {}
                    public void windowDeiconified(WindowEvent windowEvent) {}
                    public void windowIconified(WindowEvent windowEvent) {}
                    public void windowOpened(WindowEvent windowEvent) {}
                    public void windowActivated(WindowEvent windowEvent) {
                        if (progressWindow != null) {
                            progressWindow.setVisible(true);
                            progressWindow.requestFocus();
                        }
                        else mainWindow.removeWindowListener(this);
                   }
          });


          int size = selectedIds.length;
          progress.setMaximum(size);

      String logfilename = "logKodiExport.log";

      if (AppSettings.exportLogging)
      {
        File file = new File(AppSettings.logDir+logfilename);
        if (file.canRead())
            file.delete();

          appendLog(logfilename, "Start: "+AppUtils.formatDate(String.valueOf(new Date().getTime()), true));
          appendLog(logfilename, "---------------------------------------------------");
      }

      String result = "";
      // A new KodiService is made for each movie; its generateMovieFile result doubles as success
      // flag, and an empty string ends the loop at that movie without advancing the bar.
      for (int i=1; i <= size; i++)
      {
          if (AppSettings.exportLogging) {
              appendLog(logfilename, String.valueOf(i) + "/" + String.valueOf(size) + ": " + movies.get(Integer.valueOf(Integer.parseInt(selectedIds[i - 1]))).get("titel").toString() + " (ID: " + ((String)movies.get(Integer.valueOf(Integer.parseInt(selectedIds[i - 1]))).get("id")).toString() + ")");
          }
          KodiService kodi = new KodiService();
          result = kodi.generateMovieFile(movies.get(Integer.parseInt(selectedIds[i - 1])));
          if (result.isEmpty())
              break;

          progress.advance(1);
      }

      if (AppSettings.exportLogging) {
          appendLog(logfilename, "---------------------------------------------------");
          appendLog(logfilename, "Ende: "+AppUtils.formatDate(String.valueOf(new Date().getTime()), true));
          }

          // Cleanup runs before the result check so the main window is enabled and the movies
          // cleared on both outcomes; result holds the value for the last movie processed.
          try {
              mainWindow.setEnabled(true);
              progressWindow.dispose();
              progressWindow = null;
              movies.clear();
              if (result.isEmpty()) {
                CsvImportDialog.showErrorMessage("Es ist bei dem Kodi-NFO-Export ein Fehler aufgetreten. Der Export wird beendet!", "Kodi-Export der Datei-Informationen fehlgeschlagen");
                return;
              }
              CsvImportDialog.showInfo(Messages.get("DIALOGS.KODI_EXPORT.SUCCESSFUL"));
          }
          catch (Exception e) {
                progressWindow.dispose();
                CsvImportDialog.showErrorDialog(Messages.get("DIALOGS.KODI_EXPORT.FAILED.MESSAGE"), mainWindow, Messages.get("DIALOGS.KODI_EXPORT.FAILED.TITLE"),
                        e.getStackTrace());
                e.printStackTrace();
          }
        
    }
    
    /**
     * Markierte Filme in HTML als Liste exportieren und Bilder
     * in den Unterordner kopieren
     * Details aller markierten Filme werden in separaten HTML-Seiten exportiert
     */
    private void exportHtml()
    {              
        // Creates the export folder and its fixed subfolders: details for movie pages, images for
        // icons, images_movies for full pictures, images_thumbs and images_cover. mkdir makes one
        // level only, so outputDir must lie in an existing directory, as run arranges.
        File newFolder = new File(outputDir);
        if ( !newFolder.isDirectory() ) {
            newFolder.mkdir();
        }
        
        newFolder = new File(outputDir+"details");
        if ( !newFolder.isDirectory() ) {
            newFolder.mkdir();
        }
        
        newFolder = new File(outputDir+"images");
        if ( !newFolder.isDirectory() ) {
            newFolder.mkdir();
        }
        
        newFolder = new File(outputDir+"images_movies");
        if ( !newFolder.isDirectory() ) {
            newFolder.mkdir();
        }
        
        newFolder = new File(outputDir+"images_thumbs");
        if ( !newFolder.isDirectory() ) {
            newFolder.mkdir();
        }
        
        newFolder = new File(outputDir+"images_cover");
        if ( !newFolder.isDirectory() ) {
            newFolder.mkdir();
        }
        
        try
        {       
          
          int size = selectedIds.length;
            
          progress = new ExportProgress(300,10, AppSettings.progressForeground, AppSettings.progressBackground);
          progressWindow = new JWindow();
            
          JPanel pPane = new JPanel() {
                public void paintComponent(Graphics g) {g.drawImage((Image)AppSettings.getImages().get(AppSettings.pfadBanner+"export.jpg"), 0, 0, this);}};
          pPane.setLayout(new BorderLayout());
          JProgressBar bar = progress.getProgressBar();
          bar.setStringPainted(false);
          pPane.add(bar, "South");
            
          progressWindow.setContentPane(pPane);
          progressWindow.setPreferredSize(new Dimension(319, 105));
          progressWindow.setBounds(((int) AppSettings.screenWidth/2)-160, ((int) AppSettings.screenHeight/2)-52, 319, 105);
          progressWindow.setVisible(true);
          mainWindow.setEnabled(false);
          mainWindow.addWindowListener(new WindowAdapter(){
            @Override
            public void windowActivated(WindowEvent windowEvent) {
                if (progressWindow != null) {
                  progressWindow.setVisible(true);
                  progressWindow.requestFocus();
                }
                else mainWindow.removeWindowListener(this);
            }
          });

          progressWindow.requestFocus();
          // Two steps per movie, one while building the index rows and one in writeDetailPages, so
          // 10 movies give a maximum of 20.
          progress.setMaximum(size*2);                              
                   
          StringBuffer htmlCode = new StringBuffer();
          String fullFilename;
          
          // The index sits at the top of the export folder, so its icons are referenced as
          // images/...; detail pages one level down pass ../images/.
          htmlCode.append(htmlHeader("images/"));
        
          // The search form submits back to index.html with the term as the suche parameter, which
          // the script at the end of the page reads.
          htmlCode.append("  <div align=\"center\" class=\"detail\">\n"+
                          "   <form method=\"get\" action=\"index.html\">\n" +
                          "    <input type=\"text\" name=\"suche\" id=\"suchstring\" style=\"background-color:#d8e1eb;font-family: Verdana, Arial, Helvetica, sans-serif;font-size: 11px;\" value=\"\">&nbsp;\n"+
                          "    <input type=\"submit\" value=\"suchen\" name=\"submit\" style=\"background-color:#d8e1eb;font-family: Verdana, Arial, Helvetica, sans-serif;font-size: 11px;\">&nbsp;&nbsp;\n"+
                          "    <a href=\"index.html\">Zur Übersicht</a>\n"+
                          "   </form>\n"+
                          "   <a href=\"#unten\">Zum Seitenende</a>\n"+
                          "  </div>\n"+
                          "  <br>\n");
          // The sort data and sortIt precede the table because the header arrows call sortIt.
          htmlCode.append(buildSortScript());          
          // Opens the content div and the table and writes the header row with its sort arrows.
          htmlCode= appendColumnHeaders(htmlCode);
          // Graphics every page uses are listed up front so copyImages always includes them.
          imageNames.add("html_header.jpg"); 
          imageNames.add("trans.gif"); 
          imageNames.add("html_up_arrow.png"); 
          imageNames.add("html_down_arrow.png");
          imageNames.add("ofdb.png");
          imageNames.add("imdb.png");
          imageNames.add("na.gif");
          imageNames.add("thumb_na.gif");
          String color = "";
          String hoverColor = "#e8edf3";

          for (int i = 0; i < size; i++)
          {
            progress.advance(1);

            // Rows alternate white and light blue; lent movies turn gray and stay gray on hover.
            // Row ids tr0, tr1 and so on let rollover change the background.
            color = (i % 2) == 0 ? "#FFFFFF" : "#eef3f8";
            hoverColor= "#e8edf3";

            // index is the id minus one and every use adds one back, so the key and the number in
            // the detail_<id>.html link equal the id that writeDetailPages uses for the file name.
            int index = Integer.parseInt(selectedIds[i]) - 1;
            String verliehenAn = ((String)movies.get(index+1).get("verliehen_an")).toString();
            String verliehenAm = ((String)movies.get(index+1).get("verliehen_am")).toString();

            if (verliehenAn!=null && !verliehenAn.equals(""))
            {
                color = "#dbdbdb";
                hoverColor = "#dbdbdb";                
            }
            
            htmlCode.append("\n    <tr class=\"hauptnavtd2\" bgcolor=\""+color+"\" id=\"tr"+i+"\" onmouseover=\"rollover('tr"+i+"',true,'"+hoverColor+"');\" onmouseout=\"rollover('tr"+i+"',false,'"+color+"');\">");
            for (int j = 0; j < columns.length; j++)
            {
              String content = movies.get(index+1).get(columns[j]).toString();
              if (columns[j].equals("bild"))
              {
                  String imageFile;
                  // A picture name counts only if it ends in jpg, gif or png in any case; anything
                  // else shows the placeholder. The copy runs first and the copied thumbnail's
                  // presence decides the link, so a missing source also falls back to
                  // thumb_na.gif.
                  if (content == null || content.length() <= 2 || !content.substring(content.length() - 3).toLowerCase().matches("(jpg|gif|png)")) {
                      imageFile = "images/thumb_na.gif";
                  }
                  else {
                      copyMovieImage(content, true);
                      if (new File(outputDir+"images_thumbs/thumb_"+content).isFile()) {
                          imageFile = "images_thumbs/thumb_"+content;
                      }
                      else {
                          imageFile = "images/thumb_na.gif";
                      }
                  }
                  // The thumbnail links to the movie's detail page.
                  htmlCode.append("\n     <td><a href=\"details/detail_"+(index+1)+".html\"><img src=\""+imageFile+"\" border=\"0\"></a></td>");
              }
              else if (columns[j].equals("cover_front") || columns[j].equals("cover_back"))
              {
                  String imageFile;
                  if (content == null || content.length() <= 2 || !content.substring(content.length() - 3).toLowerCase().matches("(jpg|gif|png)")) {
                      imageFile = "images/thumb_na.gif";
                  }
                  else {
                      // Covers are copied to images_cover, linked to the image itself and shown 60
                      // px wide.
                      copyMovieImage(content, false);
                      if (new File(outputDir+"images_cover/"+content).isFile()) {
                          imageFile = "images_cover/"+content;
                      }
                      else {
                          imageFile = "images/thumb_na.gif";
                      }
                  }
                  htmlCode.append("\n     <td><a href=\""+imageFile+"\"><img src=\""+imageFile+"\" width=\"60px\" border=\"0\"></a></td>");
              }   
              else if (columns[j].equals("fsk"))
              {
                  // The fsk value chooses icon <value>.png and its tooltip label; each icon name
                  // enters imageNames once.
                  if (!content.equals(""))
                  {
                      String imageFile = content+".png";
                      if (!imageNames.contains(imageFile))
                            imageNames.add(imageFile);
                      htmlCode.append("\n     <td><a href=\"details/detail_"+(index+1)+".html\"><img src=\"images/"+imageFile+"\" border=\"0\" title=\""+(String)AppSettings.fskLabels.get(content)+"\"></a></td>");
                  }
                  else
                      htmlCode.append("\n     <td>&nbsp;</td>");
              }
              else if (columns[j].equals("symlink")) {
                  if (!content.equals("")) {
                      String imageFile = "symlink.gif";
                      if (!imageNames.contains(imageFile)) imageNames.add(imageFile);
                      String mwb = content.toLowerCase().matches("^(www|http).*") ? "" : "file://";
                      htmlCode.append("\n     <td><a href=\"" + mwb + content + "\" target=\"_blank\"><img src=\"images/" + imageFile + "\" border=\"0\"></a></td>");
                  }
                  else
                      htmlCode.append("\n     <td>&nbsp;</td>");
              }
              else if (columns[j].equals("regionalcode"))
              {                  
                  if (!content.equals(""))
                  {
                    String imageFile = content+".png";
                    if (!imageNames.contains(imageFile))
                          imageNames.add(imageFile);
                    htmlCode.append("\n     <td><img src=\"images/"+imageFile+"\" border=\"0\" title=\""+(String)AppSettings.regionCodeLabels.get(content)+"\"></td>");
                    }
                  else
                      htmlCode.append("\n     <td>&nbsp;</td>");
              }
              else if (columns[j].equals("medientyp"))
              {                         
                  if (!content.equals(""))
                  {
                      String imageFile = content+".png";
                      if (!imageNames.contains(imageFile))
                          imageNames.add(imageFile);
                      htmlCode.append("\n     <td><img src=\"images/"+imageFile+"\" border=\"0\" title=\""+(String)AppSettings.mediaTypeLabels.get(content)+"\"></td>");
                  }
                  else
                      htmlCode.append("\n     <td>&nbsp;</td>");
              }
              else if (columns[j].equals("gesehen"))
              {
                  // Flag columns such as gesehen, format3d, checkbox columns and uschutz show a
                  // fixed icon for "1" and an empty cell for any other value.
                  if (content.equals("1"))
                  {
                    String imageFile = "watched.png";
                    if (!imageNames.contains(imageFile))
                        imageNames.add(imageFile);
                    htmlCode.append("\n     <td><img src=\"images/"+imageFile+"\" border=\"0\"></td>");
                  }
                  else
                      htmlCode.append("\n     <td>&nbsp;</td>");
              }
              else if (columns[j].equals("format3d"))
              {
                  if (content.equals("1"))
                  {
                    String imageFile = "3dformat.png";
                    if (!imageNames.contains(imageFile))
                        imageNames.add(imageFile);
                    htmlCode.append("\n     <td><img src=\"images/"+imageFile+"\" border=\"0\"></td>");
                  }
                  else
                      htmlCode.append("\n     <td>&nbsp;</td>");
              }
              else if (columns[j].startsWith("checkbox"))
              {
                  if (content.equals("1"))
                  {
                    String imageFile = "checked.png";
                    if (!imageNames.contains(imageFile))
                        imageNames.add(imageFile); 
                    htmlCode.append("\n     <td><img src=\"images/"+imageFile+"\" border=\"0\"></td>");
                  }
                  else
                      htmlCode.append("\n     <td>&nbsp;</td>");
              }
              else if (content.matches("^https?:\\/\\/.*ofdb.*"))
                  htmlCode.append("\n     <td><a href=\"" +content+"\" target=\"_blank\"><img src=\"images/ofdb.png\" border=\"0\" title=\""+content+"\"></a></td>");
              else if (content.matches("^https?:\\/\\/.*imdb.*"))
                  htmlCode.append("\n     <td><a href=\"" +content+"\" target=\"_blank\"><img src=\"images/imdb.png\" border=\"0\" title=\""+content+"\"></a></td>");                  
              else if (columns[j].equals("herstellungsland"))
              {             
                  if (!content.equals(""))
                  {
                      // With the custom look, the value is split on commas and slashes and each
                      // trimmed name is looked up in countryCodes for its flag, unknown names
                      // using un.gif; "USA, Kanada" thus gives two flags titled with each name.
                      if (AppSettings.isCustomLook())
                      {
                          String imageFile;
                          String parts[]= content.split("[,/]");
                          StringBuilder stringBuffer = new StringBuilder();
                          stringBuffer.append("\n     <td>");
                          for (String t : parts)
                          {                              
                              String countryName=t.trim();
                              String isoCode = (String)AppSettings.countryCodes.get(countryName);
                              imageFile= (isoCode!=null ? isoCode : "un")+".gif";
                              if (!imageNames.contains(imageFile))
                                  imageNames.add(imageFile);
                              stringBuffer.append("\n      <img src=\"images/").append(imageFile).append("\" border=\"0\" title=\"").append(countryName).append("\">&nbsp;");
                          }
                          stringBuffer.append("\n     </td>");
                          htmlCode.append(stringBuffer.toString());
                      }
                      else
                        htmlCode.append("\n     <td>"+content+"</td>");
                  }
                  else htmlCode.append("\n     <td>&nbsp;</td>");
              }
              else if (columns[j].equals("sprache"))
              {          
                  if (!content.equals(""))
                  {
                      // Each part like "Deutsch (de)" is split at "(": the code inside names the
                      // icon de.png and the text before it is printed beside the icon. If the
                      // image cache has no audio/de.png, "Sonstige Sprache.png" is used.
                      if (AppSettings.showLanguageIcons())
                      {
                          String imageFile;
                          String parts[]= content.split("[;/]");
                          StringBuilder stringBuffer = new StringBuilder();
                          stringBuffer.append("\n     <td style=\"white-space:nowrap;\">");
                          for (String t : parts)
                          {                              
                              String countryName=t;
                              String p[] = countryName.split("\\(");
                              String langCode = "";
                              if (p.length == 2) {
                                  langCode = p[1].replace(")","").replace("/","-");
                              }
                              imageFile= langCode+".png";                              
                              if (AppSettings.getImages().get("audio/"+imageFile) == null)
                                  imageFile="Sonstige Sprache.png";                                  
                              if (!imageNames.contains(imageFile))
                                  imageNames.add(imageFile);
                              stringBuffer.append("\n      <img style=\"vertical-align:middle\" src=\"images/").append(imageFile).append("\" border=\"0\" title=\"").append(t).append("\">&nbsp;").append(p[0].trim()).append("<br>");
                          }
                          stringBuffer.append("\n     </td>");
                          htmlCode.append(stringBuffer.toString());
                      }
                      else
                        htmlCode.append("\n     <td style=\"white-space:nowrap;\">"+content.replace(";", "<br>")+"</td>");
                  }
                  else htmlCode.append("\n     <td>&nbsp;</td>");
              }
              else if (columns[j].equals("cut"))
              {
                  // Only the values cut and uncut have icons.
                  if (content.equals("cut") || content.equals("uncut"))
                  {
                    String imageFile =  content+".png";
                    if (!imageNames.contains(imageFile))
                        imageNames.add(imageFile);
                    htmlCode.append("\n     <td><img src=\"images/"+imageFile+"\" border=\"0\" title=\""+content+"\"></td>");
                  }
                  else
                      htmlCode.append("\n     <td>&nbsp;</td>");
              }
              else if (columns[j].equals("indiziert"))
              {
                  if (content.startsWith("indiziert") || content.equals("beschlagnahmt"))
                  {
                    // The icon name comes from the value lowercased, spaces turned into
                    // underscores and parentheses removed, so "indiziert (Liste A)" becomes
                    // indiziert_liste_a.png.
                    String imageFile =  content.toLowerCase().replace(" ", "_").replace("(", "").replace(")", "")+".png";
                    if (!imageNames.contains(imageFile))
                        imageNames.add(imageFile);
                    htmlCode.append("\n     <td><img src=\"images/"+imageFile+"\" border=\"0\" title=\""+content+"\"></td>");
                  }
                  else
                      htmlCode.append("\n     <td>&nbsp;</td>");
              }
              else if (columns[j].equals("uschutz"))
              {
                  if (content.equals("1"))
                  {
                    String imageFile = "updateschutz.png";
                    if (!imageNames.contains(imageFile))
                        imageNames.add(imageFile);
                    htmlCode.append("\n     <td><img src=\"images/"+imageFile+"\" border=\"0\"></td>");
                  }
                  else
                      htmlCode.append("\n     <td>&nbsp;</td>");
              }
              else if (columns[j].equals("inhalt") || columns[j].equals("darsteller") || columns[j].equals("regie") || columns[j].equals("comment") || columns[j].equals("untertitel") || columns[j].equals("soundtracks") || columns[j].equals("regie") || columns[j].equals("regie"))
                  htmlCode.append("\n     <td><div style=\"max-height:100px;overflow:auto\">"+content+"</div></td>");
              else if (columns[j].equals("created") || columns[j].equals("edited") || columns[j].equals("verliehen_am") || columns[j].equals("dateidatum") || columns[j].startsWith("datefield"))
                  htmlCode.append("\n     <td>"+AppUtils.formatDate(content, false)+"</div></td>");
              else if (columns[j].equals("dateigroesse"))
                  htmlCode.append("\n     <td>"+AppUtils.formatFileSize(content)+"</div></td>");
              else if (columns[j].equals("videolaenge"))
                  htmlCode.append("\n     <td>"+AppUtils.formatDuration(content)+"</div></td>");
              else
              {
                String defaultHtml = "";
                // Values made only of digits, dots and commas, empty ones included, are centered,
                // except in the title columns.
                if (content.matches("[0-9\\.,]*") && !columns[j].equals("titel") && !columns[j].equals("originaltitel") && !columns[j].equals("alternativtitel"))
                  defaultHtml = " align=\"center\"";
                // The title links to the detail page and, for a lent movie, adds who has it and
                // since when.
                if (columns[j].equals("titel"))
                {
                    if (!AppSettings.getHiddenTitleColumns()[0])
                    {
                      if (verliehenAn!=null && !verliehenAn.equals(""))
                      {
                        String verliehenInfo = content + "<br><b>verliehen <br>an: "+verliehenAn+"<br>am: "+AppUtils.formatDate(verliehenAm, false)+"</b>";
                        htmlCode.append("\n     <td"+defaultHtml+"><a href=\"details/detail_"+(index+1)+".html\">"+verliehenInfo+"</a></td>");
                      }
                      else
                        htmlCode.append("\n     <td"+defaultHtml+"><a href=\"details/detail_"+(index+1)+".html\">"+content+"</a></td>");
                    }
                }
                else if ((!columns[j].equals("originaltitel") || !AppSettings.getHiddenTitleColumns()[1]) && (!columns[j].equals("alternativtitel") || !AppSettings.getHiddenTitleColumns()[2]) && (!columns[j].equals("id") || !AppSettings.isIdColumnHidden()))
                  htmlCode.append("\n     <td"+defaultHtml+">"+content+"</td>");
              }
            }
            htmlCode.append("\n    </tr>");
          }
                                                                      
          htmlCode.append("\n   </table>"); //END MAINNAV
          htmlCode.append("\n  </div>");
          htmlCode.append("\n  <br>");
          htmlCode.append("\n  <div align=\"center\">");
          htmlCode.append("\n   <a name=\"unten\"></a><a href=\"#oben\">Zum Seitenanfang</a>");
          htmlCode.append("\n   <br><br>");
          // Footer stating the time the export ran.
          htmlCode.append("\n   <a href=\"https://www.film-archive.example\" target=\"_blank\">Zuletzt aktualisiert am "+AppUtils.formatDate(String.valueOf(new Date().getTime()), true)+"Version: MyMDb-CE 2.2.2".replace("Version:", " und erstellt von")+"</a>");
          htmlCode.append("\n  </div>");
          htmlCode.append("\n  <br>");
          // Client-side search: when the URL has a query, the text after the first "=" up to any
          // "&" is the term, with "+" read as a space and an encoded plus kept as "+". The table
          // HTML is split at each </tr>; the header chunk is kept, and every other row stays only
          // if its text, tags removed and cell ends turned into "#", matches the term
          // case-insensitively. The term itself is used as a regular expression.
          htmlCode.append("\n  <script language=\"JavaScript\">");
          htmlCode.append("\n   if (document.location.href.match(/=/)) { ");
          htmlCode.append("\n    var properurl=decodeURI(document.location.href.replace(/\\+/ig,\"xPLUSx\").replace(/%2B/ig,\'+\'));");
          htmlCode.append("\n    var split=properurl.split(/=/);");
          htmlCode.append("\n    var fullstring = \"\";");
          htmlCode.append("\n    var suchbegriff=split[1].replace(/\\&.*/,\"\");");
          htmlCode.append("\n    if (suchbegriff!=\'\') {");
          htmlCode.append("\n     var inhalt = document.getElementById('content').innerHTML;");
          htmlCode.append("\n     var ergebnis=inhalt.split(/<\\/tr>/gi);");
          htmlCode.append("\n     var eingabeText=suchbegriff.replace(/xPLUSx/ig,\" \");");
          htmlCode.append("\n     var matcher = new RegExp(\".*\"+eingabeText+\".*\",\"ig\");");
          htmlCode.append("\n     for (i=0; i<ergebnis.length; i++) {");
          htmlCode.append("\n      if (i==0) {");
          htmlCode.append("\n       fullstring+=ergebnis[i]+\"</tr>\";");
          htmlCode.append("\n      }");
          htmlCode.append("\n      else {");
          htmlCode.append("\n       var text = ergebnis[i].replace(/<\\/td>/ig,\"#\").replace(/<[^>]*>/ig,\"\");");
          htmlCode.append("\n       if (text.match(matcher)) {");
          htmlCode.append("\n        fullstring+=ergebnis[i]+\"</tr>\";");
          htmlCode.append("\n       }");
          htmlCode.append("\n      }");
          htmlCode.append("\n     }");
          htmlCode.append("\n     document.getElementById(\'suchstring\').value=eingabeText;");
          htmlCode.append("\n     document.getElementById(\'content\').innerHTML=fullstring;");
          htmlCode.append("\n    }");
          htmlCode.append("\n   }");          
          // Runs on every load: tabellenDaten receives the data rows once shift has moved the
          // header into firstRow, and sortIt reorders them; before this runs, sortIt only shows a
          // wait message.
          htmlCode.append("\n   tabellenDaten = document.getElementById('content').innerHTML.split(/<\\/tr>/gi);");
          htmlCode.append("\n   var firstRow = tabellenDaten.shift()+\"</tr>\";");
          htmlCode.append("\n  </script>");
          htmlCode.append("\n </body>");
          htmlCode.append("\n</html>");  
          
          fullFilename = outputDir+"index.html";
          // Indexdatei

          do {
            File index = new File(fullFilename);
            try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(index), StandardCharsets.UTF_8)) {
                out.write(htmlCode.toString());
                writeDetailPages();
                copyImages();
                mainWindow.setEnabled(true);
                progressWindow.dispose();
                progressWindow = null;
                movies.clear();
                CsvImportDialog.showInfo(Messages.get("DIALOGS.HTML_EXPORT.SUCCESSFUL"));
            }
            catch (Exception e)
            {
              progressWindow.dispose();
              progressWindow = null;
              mainWindow.setEnabled(true);
              e.printStackTrace();
              CsvImportDialog.showErrorMessage("Beim HTML-Export ist ein Fehler aufgetreten. Der Export wird beendet!", "HTML-Export fehlgeschlagen");
            }
            break;
          }
          while (true);
        }
        catch (IOException exception)
        {
          // An IOException while the index is being built only closes the progress window and
          // prints the trace.
          progressWindow.dispose();
          exception.printStackTrace();
        }
    }
    
    private StringBuffer buildSortScript() {
          // Emits a script with contentArray, one sort key per cell in row order so row i, column
          // j sits at i*columns+j, and sorting, one sort type per column, plus sortIt and Numsort.
          // With 3 movies and 4 columns contentArray holds 12 entries and Zeilen evaluates to 3.
          StringBuffer sortScript= new StringBuffer();
          sortScript.append("  <script language=\"JavaScript\">");
          sortScript.append("\n   var contentArray = new Array(");
          int rows = selectedIds.length;        
          for (int i = 0; i < rows; i++)
            for (int j = 0; j < columns.length; j++)
            {
                String content = movies.get(Integer.parseInt(selectedIds[i])).get(columns[j]).toString();                
                // Keys are normalized so comparing them ignores markup, case and accents: "Über
                // <b>Alles</b>" becomes "uber alles" after lowering, tag removal and dropping the
                // marks NFD splits off, then "uberalles" once all other characters are removed.
                // Keys are cut to 50 characters.
                content =  content.trim().toLowerCase().replace("ß", "s");
                content =  Normalizer.normalize(content.replaceAll("<[^>]*>", ""), Normalizer.Form.NFD);
                content =  content.replaceAll("[^\\x00-\\x7F]", "");
                content =  content.replaceAll("[^a-z0-9]+", "");                
                int len = content.length();
                if (len > 50)
                    content = content.substring(0,50).trim();
                // Only the last entry, for the last row and last column, is written without a
                // trailing comma.
                if ((i+1) == rows && (j+1) == (int) columns.length)
                    sortScript.append("\n    \""+content+"\"");
                else
                    sortScript.append("\n    \""+content+"\",");
            }
            
            sortScript.append("\n   );");
            sortScript.append("\n   var sorting = new Array(");
            for (int j = 0; j < columns.length; j++)
            {
              // A sort type of "0" makes sortIt compare keys as strings; any other value sorts
              // with Numsort, which subtracts, so keys compare as numbers. Since separators were
              // removed from the keys, "1.234" compares as 1234.
              String label = String.valueOf(AppSettings.columnSortTypes.get(columns[j]));
              if ((j+1) == (int) columns.length)
                sortScript.append("\n    \""+label+"\"");
              else
                sortScript.append("\n    \""+label+"\",");
            }
            sortScript.append("\n   );");
            sortScript.append("\n   var Spalten = sorting.length;");
            sortScript.append("\n   var Zeilen = (contentArray.length / Spalten);\n");
            sortScript.append("\n   function sortIt(idspalte,what) {");
            sortScript.append("\n    if (tabellenDaten.length==0) { ");
            sortScript.append("\n     alert('Bitte warten Sie bis die Seite geladen hat.');");
            sortScript.append("\n    } else {");
            sortScript.append("\n     var Spaltendaten = new Array();");
            sortScript.append("\n     var Vergleichsdaten = new Array();");        
            sortScript.append("\n     var SortierIndex = new Array();");    
            // sortIt copies column idspalte into two arrays, sorts one (reversed for "up"), then
            // maps each sorted value to the first row j holding an equal value not yet taken,
            // giving SortierIndex. Rows are rebuilt behind the header in that order; at even
            // positions white is replaced by light blue and at odd positions light blue by white.
            sortScript.append("\n     for(var i = 0; i < Zeilen; ++i) { ");
            sortScript.append("\n      Spaltendaten[i] = Vergleichsdaten[i] = contentArray[i * Spalten + idspalte];");
            sortScript.append("\n     }");  
            sortScript.append("\n     if (sorting[idspalte]=='0') {");
            sortScript.append("\n      Spaltendaten.sort();");
            sortScript.append("\n     }");
            sortScript.append("\n     if (sorting[idspalte]!='0') {");
            sortScript.append("\n      Spaltendaten.sort(Numsort);");
            sortScript.append("\n     }");
            sortScript.append("\n     if (what == 'up') {");
            sortScript.append("\n      Spaltendaten.reverse();");
            sortScript.append("\n     }");
            sortScript.append("\n     var merkeDaten=firstRow;");
            sortScript.append("\n     for (i = 0; i < Zeilen; i++) {");
            sortScript.append("\n      for (var j = 0; j < Zeilen; j++) {");
            sortScript.append("\n       if (Spaltendaten[i] == Vergleichsdaten[j]) {");
            sortScript.append("\n        var flag = false;");
            sortScript.append("\n        for (var l = 0; l<SortierIndex.length; l++) {");
            sortScript.append("\n         if (SortierIndex[l]==j) {");
            sortScript.append("\n          flag=true;");
            sortScript.append("\n          break;");
            sortScript.append("\n         }");        
            sortScript.append("\n        }");
            sortScript.append("\n        if (!flag) {");
            sortScript.append("\n         SortierIndex[i] = j;");
            sortScript.append("\n        }");
            sortScript.append("\n       }");
            sortScript.append("\n      }");
            sortScript.append("\n     }");
            sortScript.append("\n     for (var g =0; g < SortierIndex.length; g++) {");
            sortScript.append("\n      if ((g % 2)== 0) {");
            sortScript.append("\n       merkeDaten+=tabellenDaten[SortierIndex[g]].replace(/FFFFFF/gi,\'EEf3F8\')+\'<\\/tr>\';");
            sortScript.append("\n      }");
            sortScript.append("\n      else {");
            sortScript.append("\n       merkeDaten+=tabellenDaten[SortierIndex[g]].replace(/(EEF3F8)/gi,\'FFFFFF\')+\'<\\/tr>\';");
            sortScript.append("\n      }");
            sortScript.append("\n     }");       
            sortScript.append("\n     document.getElementById('content').innerHTML=merkeDaten;");        
            sortScript.append("\n    }");
            sortScript.append("\n   }\n");
            sortScript.append("\n   function Numsort(a,b) {");
            sortScript.append("\n    return a - b;");
            sortScript.append("\n   }");
            sortScript.append("\n  </script>");
            return sortScript;
    }

   /**
    * Erstellt die Detailseiten für den HTML Export
    * @throws IOException 
    */
    private void writeDetailPages() throws IOException {  
        // Writes one page per selected movie to details/detail_<id>.html, each in a buffer reset
        // after writing, and advances the bar once per movie for the second half of the HTML
        // maximum. It runs after the index is built and changes values in the shared movie maps
        // (empty defaults, fsk texts, blanked ratings), so the index shows the values as stored.
        int size = selectedIds.length;        
        StringBuffer htmlCode = new StringBuffer();
        // The HTML log is kept here, one line per detail page.
        String logfilename ="logHTMLExport.log";
        
        if (AppSettings.exportLogging)
        {                
            File file = new File(AppSettings.logDir+logfilename);
            if (file.canRead()) {
                file.delete();
            }
            appendLog(logfilename, "Start: "+AppUtils.formatDate(String.valueOf(new Date().getTime()), true));
            appendLog(logfilename, "---------------------------------------------------");
        }
        for (int i = 0; i < size; i++)
        {
            if (AppSettings.exportLogging) {
               appendLog(logfilename, String.valueOf(i+1) + "/" + String.valueOf(size) + ": " + movies.get(Integer.valueOf(Integer.parseInt(selectedIds[i]))).get("titel").toString() + " (ID: " + movies.get(Integer.valueOf(Integer.parseInt(selectedIds[i]))).get("id").toString() + ")");
            }
            htmlCode.append(htmlHeader("../images/"));
            htmlCode.append("  <table width=\"800\" bgcolor=\"#FFFFFF\" style=\"border:1px solid #8ca3bf\" class=\"detail\" border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\" class=\"hauptnav\">");                  
            HashMap<String, String> movie = movies.get(Integer.parseInt(selectedIds[i]));
            htmlCode.append("\n   <tr bgcolor=\"#d2dae3\">");
            htmlCode.append("\n    <td colspan=\"2\"><b>"+movie.get("titel")+"</b><br>"+(String)AppSettings.columnLabels.get("originaltitel")+": "+movie.get("originaltitel")+"</td>");
            htmlCode.append("\n   </tr>");
            String imageFile;
            // The large picture is shown only if copyMovieImage placed it in images_movies during
            // the index pass; otherwise na.gif appears.
            if (new File(outputDir+"images_movies/"+(String)movie.get("bild")).isFile()) {
                imageFile = "../images_movies/"+(String)movie.get("bild");
            }
            else {
                imageFile = "../images/na.gif";
            }
            htmlCode.append("\n   <tr>");
            htmlCode.append("\n    <td valign=\"top\" width=\"150\"><img src=\""+imageFile+"\"></td>");
            htmlCode.append("\n    <td valign=\"top\">");
            if (movie.get("verliehen_an")!=null && !((String)movie.get("verliehen_an")).equals(""))
            {
                String verliehenInfo = "<br><b>verliehen:<br>an: "+(String)movie.get("verliehen_an")+"<br>am: "+AppUtils.formatDate((String)movie.get("verliehen_am"), false)+"";
                htmlCode.append(verliehenInfo);
            }            
            // Missing or empty fields are stored as "" so the label lines print an empty value
            // instead of null.
            if (movie.get("genre")==null || ((String)movie.get("genre")).isEmpty())
                movie.put("genre","");            
            htmlCode.append((String)AppSettings.columnLabels.get("genre")+": "+(String)movie.get("genre")+"<br>");
            if (movie.get("herstellungsland")==null || ((String)movie.get("herstellungsland")).isEmpty())
                movie.put("herstellungsland","");                        
            htmlCode.append((String)AppSettings.columnLabels.get("herstellungsland")+": "+(String)movie.get("herstellungsland")+"<br>");
            if (movie.get("erscheinungsjahr")==null || ((String)movie.get("erscheinungsjahr")).isEmpty())
                movie.put("erscheinungsjahr","");                        
            htmlCode.append((String)AppSettings.columnLabels.get("erscheinungsjahr")+": "+(String)movie.get("erscheinungsjahr")+"<br>");
            if (movie.get("laenge")==null || ((String)movie.get("laenge")).isEmpty())
                movie.put("laenge","");                       
            htmlCode.append((String)AppSettings.columnLabels.get("laenge")+": "+(String)movie.get("laenge")+"<br>");
            // The picture format line appears only when both bildformat and farbe are present.
            if (movie.get("bildformat") != null && movie.get("farbe") != null)
                htmlCode.append("Bild: "+(String)movie.get("bildformat")+" / "+(String)movie.get("farbe")+"<br>");
            if (movie.get("fsk")==null || ((String)movie.get("fsk")).isEmpty())
                movie.put("fsk","");
            // The fsk codes 0, 1, 19, 20, 21 and 22 become descriptive text; any other value, such
            // as 12, is printed as stored.
            if (((String)movie.get("fsk")).equals("0"))
                movie.put("fsk", "ohne Altersbeschränkung");
            else if (((String)movie.get("fsk")).equals("1"))
                movie.put("fsk", "Info-/Lehr-Programm");
            else if (((String)movie.get("fsk")).equals("19"))
                movie.put("fsk", "SPIO/JK geprüft");
            else if (((String)movie.get("fsk")).equals("20"))
                movie.put("fsk", "ungeprüft");
            else if (((String)movie.get("fsk")).equals("21"))
                movie.put("fsk", "unbekannt");
            else if (((String)movie.get("fsk")).equals("22"))
                movie.put("fsk", "nicht vorhanden");
            htmlCode.append((String)AppSettings.columnLabels.get("fsk")+": "+(String)movie.get("fsk")+"<br>");
            if (movie.get("regie")==null || ((String)movie.get("regie")).isEmpty())
                movie.put("regie","");
            htmlCode.append((String)AppSettings.columnLabels.get("regie")+": "+(String)movie.get("regie")+"<br>");
            // gesehen appears as a disabled checkbox, unchecked for "0" and checked for any other
            // nonempty value; a missing or empty value prints nothing.
            if (movie.get("gesehen")!=null && !((String)movie.get("gesehen")).isEmpty())
            {
                    if (((String)movie.get("gesehen")).equals("0"))
                        htmlCode.append((String)AppSettings.columnLabels.get("gesehen")+": <input type=\"checkbox\" disabled><br>");
                    else
                        htmlCode.append((String)AppSettings.columnLabels.get("gesehen")+": <input type=\"checkbox\" checked disabled><br>");
            }
            htmlCode.append("<br>");
            
            // A media type draws its icon left of the language list, printed one language per
            // line; the icon name is added to imageNames so copyImages includes it.
            if (movie.get("medientyp")!=null && !((String)movie.get("medientyp")).isEmpty())
            {
                String typeImage = (String)movie.get("medientyp")+".png";
                if (!imageNames.contains(typeImage))
                    imageNames.add(typeImage);
                htmlCode.append("<div>");
                typeImage = "../images/"+typeImage;
                htmlCode.append("<img src=\""+typeImage+"\" align=\"left\"><br>");
                 if (movie.get("sprache")!=null && !((String)movie.get("sprache")).isEmpty())
                 {
                       if (((String)movie.get("sprache")).indexOf(";")>=0)
                           htmlCode.append("&nbsp;"+((String)movie.get("sprache")).replace(";", "<br>&nbsp;"));
                       else
                           htmlCode.append("&nbsp;"+((String)movie.get("sprache"))+"<br>");
                 }
                 else
                   htmlCode.append("<br>");
                 htmlCode.append("<br><br>");
                 htmlCode.append("</div>");
            }
            else if (movie.get("sprache")!=null && !((String)movie.get("sprache")).isEmpty())
            {
                    htmlCode.append(((String)movie.get("sprache")).replace(";", "<br>"));
                    htmlCode.append("<br>");
            }
            
            // Rating block for this source: ratingBar draws the score when it is made only of
            // digits and dots, else an empty bar; note, stimmen and platz values of the wrong form
            // are blanked before printing.
            if (movie.get("ofdb")!=null && !((String)movie.get("ofdb")).isEmpty())
            {
                    htmlCode.append("<br><a href=\""+((String)movie.get("ofdb"))+"\" target=\"_blank\"><img src=\"../images/ofdb.png\" border=\"0\"></a><br>");
                    if (movie.get("note") != null && ((String)movie.get("note")).toString().matches("[0-9\\.]+"))
                        htmlCode.append(ratingBar(Float.parseFloat(((String)movie.get("note")).toString()),"#195f90"));                        
                    else
                        htmlCode.append(ratingBar(Float.parseFloat("0"),"#195f90"));
                    if (movie.get("note") != null && !((String)movie.get("note")).toString().matches("[0-9\\.]+"))
                        movie.put("note","");    
                    htmlCode.append("Note: "+(String)movie.get("note")+"&nbsp;&nbsp;");
                    if (movie.get("stimmen") != null && !((String)movie.get("stimmen")).toString().matches("[0-9]+"))
                        movie.put("stimmen","");    
                    htmlCode.append("Stimmen: "+(String)movie.get("stimmen")+"&nbsp;&nbsp;");
                    if (movie.get("platz") != null && !((String)movie.get("platz")).toString().matches("[0-9]+"))
                        movie.put("platz","");    
                    htmlCode.append("Platz: "+(String)movie.get("platz")+"&nbsp;&nbsp;");
                    htmlCode.append("<br>");
            }
            // Same block for the second rating source, drawn with a gold bar.
            if (movie.get("imdb")!=null && !((String)movie.get("imdb")).isEmpty())
            {
                    htmlCode.append("<br><a href=\""+((String)movie.get("imdb"))+"\" target=\"_blank\"><img src=\"../images/imdb.png\" border=\"0\"></a><br>");
                    if (movie.get("imdbnote") != null && ((String)movie.get("imdbnote")).toString().matches("[0-9\\.]+"))
                        htmlCode.append(ratingBar(Float.parseFloat(((String)movie.get("imdbnote")).toString()),"#ffc705"));                        
                    else
                        htmlCode.append(ratingBar(Float.parseFloat("0"),"#ffc705"));
                    if (movie.get("imdbnote") != null && !((String)movie.get("imdbnote")).toString().matches("[0-9\\.]+"))
                        movie.put("imdbnote","");
                    htmlCode.append("Note: "+(String)movie.get("imdbnote")+"&nbsp;&nbsp;");
                    if (movie.get("imdbstimmen") != null && !((String)movie.get("imdbstimmen")).toString().matches("[0-9]+"))
                        movie.put("imdbstimmen","");
                    htmlCode.append("Stimmen: "+(String)movie.get("imdbstimmen")+"&nbsp;&nbsp;");
                    if (movie.get("imdbplatz") != null && !((String)movie.get("imdbplatz")).toString().matches("[0-9]+"))
                        movie.put("imdbplatz","");
                    htmlCode.append("Platz: "+(String)movie.get("imdbplatz")+"&nbsp;&nbsp;");
                    htmlCode.append("<br>");
            }
            // The own rating appears only when selfnote is numeric.
            if (movie.get("selfnote") != null && ((String)movie.get("selfnote")).toString().matches("[0-9\\.]+"))
            {
                    htmlCode.append("<br>Eigene Wertung<br>");
                    htmlCode.append(ratingBar(Float.parseFloat(((String)movie.get("selfnote")).toString()),"#7e0606"));
                    if (movie.get("selfnote") != null && !((String)movie.get("selfnote")).toString().matches("[0-9\\.]+"))
                        movie.put("selfnote","");     
                    htmlCode.append("Note: "+(String)movie.get("selfnote")+"&nbsp;&nbsp;");
                    if (movie.get("selfplatz") != null && !((String)movie.get("selfplatz")).toString().matches("[0-9]+"))
                        movie.put("selfplatz","");     
                    htmlCode.append("Platz: "+(String)movie.get("selfplatz")+"&nbsp;&nbsp;");
                    htmlCode.append("<br></td>");
                    htmlCode.append("\n   </tr>");
            }
            // Plot row, with an author link built from authorid when authornick is nonempty; a
            // missing plot is stored as "".
            if (movie.get("inhalt") != null && !((String)movie.get("inhalt")).isEmpty())
            {
                String authorBlock = "";
                if (!((String)movie.get("authornick")).equals(""))
                    authorBlock = "<br>Author:<a href=\"https://www.ofdb.de/usercenter/info.php?uid="+((String)movie.get("authorid"))+"\" target=\"_blank\"><b>"+((String)movie.get("authornick"))+"</b></a>";  
                htmlCode.append("\n   <tr>");           
                htmlCode.append("\n    <td colspan=\"2\"><b>"+(String)AppSettings.columnLabels.get("inhalt")+":</b><br>"+(String)movie.get("inhalt")+authorBlock+"</td>");
                htmlCode.append("\n   </tr>");
            }
            else
                movie.put("inhalt","");
            if (movie.get("darsteller")==null || ((String)movie.get("darsteller")).isEmpty())
                movie.put("darsteller","");
            htmlCode.append("\n   <tr>");           
            htmlCode.append("\n    <td colspan=\"2\"><b>"+(String)AppSettings.columnLabels.get("darsteller")+":</b><br>"+(String)movie.get("darsteller")+"</td>");
            htmlCode.append("\n   </tr>");
            if (movie.get("comment")==null || ((String)movie.get("comment")).isEmpty())
                movie.put("comment","");
            htmlCode.append("\n   <tr>");
            htmlCode.append("\n    <td colspan=\"2\"><b>"+(String)AppSettings.columnLabels.get("comment")+":</b><br>"+(String)movie.get("comment")+"</td>");
            htmlCode.append("\n   </tr>");
            // Zurück Button
            htmlCode.append("\n   <tr>");
            htmlCode.append("\n    <td colspan=\"2\"><a href=\"javascript:history.back()\">zurück</a></td>");                
            htmlCode.append("\n   </tr>");
            htmlCode.append("\n  </table>");                                
            htmlCode.append("\n  <br>");
            htmlCode.append("\n  <div class=\"hauptnavtd2\" align=\"center\">");
            htmlCode.append("\n   <a href=\"https://www.film-archive.example\" target=\"_blank\">"+ "Version: MyMDb-CE 2.2.2".replace("Version:", "erstellt von")+"</a>");
            htmlCode.append("\n  </div>");
            htmlCode.append("\n </body>");                  
            htmlCode.append("\n</html>");                                    

            // The file is named after the id string, which is the number the index links point to.
            File index = new File(outputDir+"details/detail_"+selectedIds[i]+".html");
            try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(index), StandardCharsets.UTF_8)) {
                out.write(htmlCode.toString());
            }
            catch (Exception e)
            {
              // A page that fails to write is skipped after printing; the loop goes on with the
              // next movie.
              e.printStackTrace();
            }                
            htmlCode = new StringBuffer();
            progress.advance(1);                
        }
        if (AppSettings.exportLogging) {
            appendLog(logfilename, "---------------------------------------------------");
            appendLog(logfilename, "Ende: "+AppUtils.formatDate(String.valueOf(new Date().getTime()), true));
        }
    }

    /**
     * Returns the shared page start: styles, the rollover script, the empty tabellenDaten array
     * that sortIt tests, and the header image. ipath is the relative way to the icons folder,
     * images/ for the index and ../images/ for detail pages.
     */
    private static String htmlHeader(String ipath) {
        return "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n"+
                     "<html>\n"+
                     " <head>\n"+
                     "  <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n"+
                     "  <title>MyMDb-CE - Deine Filmsammlung</title>\n"+
                     "  <script language=\"JavaScript\">\n"+
                     "   function rollover(id, flag, color) {\n"+
                     "    if (flag) {\n"+
                     "     document.getElementById(id).bgColor=color;\n"+
                     "    }\n"+
                     "    else {\n"+
                     "     document.getElementById(id).bgColor=color;\n"+
                     "    }\n"+
                     "   }\n"+
                     "   var tabellenDaten=new Array();\n"+
                     "  </script>\n"+
                     "  <style type=\"text/css\">\n"+
					"   body \n"+
					"    {background-color: #d8e1eb;\t"+"margin-left: 0px;"+"margin-top: 0px;"+"margin-right: 0px;"+"margin-bottom: 0px;}.hauptnavtd\n"+
					"    {font-family: Verdana, Arial, Helvetica, sans-serif;font-size: 11px;font-style: normal;font-weight: bold;color: #333333;}.hauptnavtd2\n"+
					"    {font-family: Verdana, Arial, Helvetica, sans-serif;font-size: 10px;font-weight: normal;color: #233C58;}.detail\n"+
					"    {font-family: Verdana, Arial, Helvetica, sans-serif;font-size: 11px;font-weight: normal;color: #233C58;}\n"+
					"   a {font-family: Verdana, Arial, Helvetica, sans-serif;font-size: 10px;font-weight: normal;color: #233C58;}\n"+
					"  </style>\n"+
					" </head>\n"+
					" <body>\n"+
					"  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n"+
					"   <tr>\n"+
                    "     <a name=\"oben\"></a><td bgcolor=\"#d8e1eb\"><div align=\"center\"><img src=\""+ipath+"html_header.jpg\" width=\"1024\" height=\"115\" alt=\"MyMDb-CE Header\" /></td>\n"+
					"   </tr>\n"+
					"  </table>\n"+
					"  <br>\n";
    }

    /**
     * Appends the opening of the content div that the search and sort scripts rewrite, then one
     * header cell per column with its label and two arrows calling sortIt with the column
     * position, which is also the column offset used in contentArray.
     */
    private StringBuffer appendColumnHeaders(StringBuffer htmlCode) throws IOException  {
        htmlCode.append("\n  <div id=\"content\">");
        htmlCode.append("\n   <table width=\"1024\" style=\"border:1px solid #8ca3bf\" border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\" class=\"hauptnav\">\n"+
                    "    <tr>");
        for (int j = 0; j < columns.length; j++)
        {
          String txt = (String)AppSettings.columnLabels.get(columns[j]);
          htmlCode.append("\n     <td bgcolor=\"#d2dae3\" class=\"hauptnavtd\" nowrap>"+txt+"&nbsp;"+
                                                         "<a href=\"javascript:sortIt("+j+",\'down\')\"><img src=\"images/html_up_arrow.png\" border=\"0\"></a>"+
                                                         "<a href=\"javascript:sortIt("+j+",\'up\')\"><img src=\"images/html_down_arrow.png\" border=\"0\"></a>"+
                                                  "</td>");
        }
        htmlCode.append("\n    </tr>");
        return htmlCode;
    }
     
    /**
     * Renders a score as a 200 px bar with width round(value × 10 × 2), so a score of 7.5 gives
     * 150 px in the given color and 50 px of background; a width of zero or less gives an empty
     * bar.
     */
    private static String ratingBar(float value, String color) {
        StringBuilder stringBuffer = new StringBuilder();
        String string= "";
        
        double scaled = value * 10.0;
        int width = (int) Math.round(scaled * 2.0);
        if (width > 0) {            
            string = "<img src=\"../images/trans.gif\" height=\"10\"><br>"+
                     "<table border=\"0\" style=\"width:200px;height:10px;border:1px solid #233d58;\"><tr>"+
                     "<td bgcolor=\""+color+"\" style=\"width:"+width+"px\"><img src=\"../images/trans.gif\"></td>"+
                     "<td width=\""+(200-width)+"\" bgcolor=\"#e8edf3\"><img src=\"../images/trans.gif\"></td></tr></table>&nbsp;";
        }else{
            string = "<img src=\"../images/trans.gif\" height=\"10\"><br>"+
                     "<table border=\"0\" style=\"width:200px;height:10px;border:1px solid #233d58;\"><tr>"+
                     "<td></td>"+
                     "<td width=\"200\" bgcolor=\"#e8edf3\"><img src=\"../images/trans.gif\"></td></tr></table>&nbsp;";
            
        }
        stringBuffer.append(string);
        
                
        return stringBuffer.toString();
    }
    
    /**
     * Kopiert die benötigten Bilder aus dem jar in den (Export hauptordner)/images Ordner
     * @throws IOException
     */
    private void copyImages() throws IOException {
      // The class loader of the lookup's class is given to Spring's pattern resolver to list
      // resources on the classpath.
      Class<?> thisClass = MethodHandles.lookup().getClass();
      ClassLoader cl = thisClass.getClassLoader();

      PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver(cl);
      
      // Icon folders searched, configured folder names having their slashes removed so a setting
      // of the form name/ matches the folder name.
      String[] imageDirs = {"audio", AppSettings.pfadBanner.replace("/", ""), "countrys", AppSettings.fskDir.replace("/", ""), "icons", "links", "regionalcodes", AppSettings.pfadSymbole.replace("/",""), "typen"};
      for (String imageDir: imageDirs) {
        Resource[] resources= resolver.getResources("classpath:images/"+imageDir+"/*");
        for (Resource res: resources) {
           // Only names listed in imageNames are copied, each to images/ under its own name; a
           // name found in two folders is written twice and the later folder's copy remains.
           if (imageNames.contains(res.getFilename())) {
               File targetFile = new File(outputDir+"images/"+res.getFilename());
               FileOutputStream fos2 = new FileOutputStream(targetFile);
               try {
               // A file of the same name under AppSettings.imagesDir in the matching folder takes
               // precedence over the bundled resource.
               if (new File(AppSettings.imagesDir+imageDir+"/"+res.getFilename()).exists()) {
                  try (InputStream in2 = new FileInputStream(AppSettings.imagesDir+imageDir+"/"+res.getFilename())) {
                      IOUtils.copy(in2, fos2);
                  }
              }
              else {
                  try (InputStream in2 = res.getInputStream()) {
                      IOUtils.copy(in2, fos2);
                  }
              }
              fos2.flush();
               }
               finally {
                  fos2.close();
               }
           }
        }
      }
    }
    
   /**
    * Kopiert die Bilder der Filme in den Export hauptordner/images_movies Ordner
    * und die Thumbs zum Anzeigen der Filme in den /images_thumbs Ordner,
    * bzw. die Cover in den /images_cover Ordner.
    * Wenn die Dateien nicht existieren, werden diese nicht beachtet.
    * @param fileName
    * @throws IOException 
    */
    private void copyMovieImage(String fileName, boolean isTumb) throws IOException {
        // For thumbnails both the full picture and thumb_<name> are copied; otherwise the cover
        // is. Missing source files are skipped.
        if (isTumb) {
            if (new File(AppSettings.movieImageDir+fileName).isFile()) {
                try {
                    // Files.copy without options fails when the target exists, such as when two
                    // movies share a picture; the exception is printed and the first copy stays.
                    java.nio.file.Files.copy(java.nio.file.Paths.get(AppSettings.movieImageDir, fileName), java.nio.file.Paths.get(outputDir, "images_movies", fileName));
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (new File(AppSettings.thumbsDir+"thumb_"+fileName).isFile()) {
                try {
                    java.nio.file.Files.copy(java.nio.file.Paths.get(AppSettings.thumbsDir+"thumb_"+fileName), java.nio.file.Paths.get(outputDir, "images_thumbs/thumb_"+fileName));
                }
                catch (Exception ex) {
                   ex.printStackTrace();
                }
            }
        }
        else {
            if (new File(AppSettings.coverDir+fileName).isFile()) {
                try {
                    java.nio.file.Files.copy(java.nio.file.Paths.get(AppSettings.coverDir, fileName), java.nio.file.Paths.get(outputDir, "images_cover", fileName));
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
        
    /**
     * Delegiert die einzelnen Export Aufgaben an verschiedene FileWriter
     */
    @Override
    public final void run() {
        // Without ids nothing is exported and only the movie map is cleared.
        if(selectedIds != null)
        {
            File chooserFile = null;
            String filename;
            
            switch (exportType)
            {                  
                // Each case asks for a directory, turns it into outputDir and stores it as the new
                // default when it differs from the saved one.
                case 0:
                    // CSV Export
                    chooserFile = CsvImportDialog.chooseFile(mainWindow, AppSettings.getCsvExportPath(), Messages.get("DIALOGS.CSV_EXPORT.PATH"), "", false, JFileChooser.DIRECTORIES_ONLY);
                    if (chooserFile!=null){                                                        
                      outputDir = AppUtils.toDirectoryPath(chooserFile);
                      
                      if (!outputDir.equals(AppSettings.getCsvExportPath()))
                        AppSettings.setCsvExportPath(outputDir);

                      FileWriter fw = null;
                      try
                      {
                        // Tab-separated text named from the fixed prefix, database and tab name,
                        // despite the .csv extension.
                        filename = outputDir + "/MyMDb-CE_"+AppSettings.activeDatabase+"_" + this.exportName + ".csv";
                        int answer = 0;
                        int size2 = 0;
                        if (new File(filename).exists()) {
                            answer = CsvImportDialog.showQuestionDialog(Messages.get("DIALOGS.OVERWRITE_EXPORT"), mainWindow, Messages.get("DIALOGS.OVERWRITE_EXPORT.TITLE"),
                                        new ImageIcon((Image)AppSettings.getImages().get(AppSettings.pfadDialog+"question.gif")));
                        }
                        // Only an answer of 0 writes the file; any other answer leaves the
                        // existing one untouched.
                        if (answer == 0)
                        {
                          // append false truncates an existing file; FileWriter uses the
                          // platform's default charset.
                          fw = new FileWriter(filename, false);                    
                          progress = new ExportProgress(300,10, AppSettings.progressForeground, AppSettings.progressBackground);
                          progressWindow = new JWindow();

                          JPanel pPane = new JPanel() {
                                public void paintComponent(Graphics g) {g.drawImage((Image)AppSettings.getImages().get(AppSettings.pfadBanner+"export.jpg"), 0, 0, this);}};
                          pPane.setLayout(new BorderLayout());
                          JProgressBar bar = progress.getProgressBar();
                          bar.setStringPainted(false);
                          pPane.add(bar, "South");

                          progressWindow.setContentPane(pPane);
                          progressWindow.setBounds(((int) AppSettings.screenWidth/2)-160, ((int) AppSettings.screenHeight/2)-52, 319, 105);
                          progressWindow.requestFocus();
                          progressWindow.setVisible(true);
                          mainWindow.setEnabled(false);
                          mainWindow.addWindowListener(new WindowListener() {
                                public void windowClosed(WindowEvent windowEvent) {}
                                public void windowClosing(WindowEvent windowEvent) {}
                                public void windowDeactivated(WindowEvent windowEvent) {}
                                public void windowDeiconified(WindowEvent windowEvent) {}
                                public void windowIconified(WindowEvent windowEvent) {}
                                public void windowOpened(WindowEvent windowEvent) {}
                                public void windowActivated(WindowEvent windowEvent) {
                                    if (progressWindow != null) {
                                      progressWindow.setVisible(true);
                                      progressWindow.requestFocus();
                                    }
                                    else mainWindow.removeWindowListener(this);
                                }
                          });

                          size2 = selectedIds.length;                                                                                    
                          progress.setMaximum(size2);
                          // Header line of column labels joined by tabs; movie lines follow in the
                          // same column order.
                          for(int j=0;j<columns.length;j++)
                            fw.write((j>0 ? "\t" : "")+(String)AppSettings.columnLabels.get(columns[j]));
                          fw.write("\n");
                          String logfilename = "logCSVExport.log";
            
                          if (AppSettings.exportLogging) {
                            File file = new File(AppSettings.logDir+logfilename);
                            if (file.canRead()) {
                                file.delete();
                            }
                            appendLog(logfilename, "Start: "+AppUtils.formatDate(String.valueOf(new Date().getTime()), true));
                            appendLog(logfilename, "---------------------------------------------------");
                          }                    
                          for (int i=1; i <= size2; i++)
                          {
                            if (AppSettings.exportLogging) {
                                appendLog(logfilename, String.valueOf(i) + "/" + String.valueOf(size2) + ": " + movies.get(Integer.valueOf(Integer.parseInt(selectedIds[i - 1]))).get("titel").toString() + " (ID: " + movies.get(Integer.valueOf(Integer.parseInt(selectedIds[i - 1]))).get("id").toString() + ")");
                            }
                            
                            for(int j=0;j<columns.length;j++)
                            {
                              String content = movies.get(Integer.parseInt(selectedIds[i-1])).get(columns[j]).toString();
                              if (columns[j].equals("created") || columns[j].equals("edited") || columns[j].equals("verliehen_am") || columns[j].equals("dateidatum") || columns[j].startsWith("datefield"))
                                  content = AppUtils.formatDate(content, false);
                              else if (columns[j].equals("dateigroesse"))
                                  content = AppUtils.formatFileSize(content);
                              else if (columns[j].equals("videolaenge"))
                                  content = AppUtils.formatDuration(content);                                    
                              // Multiline columns turn line breaks and tabs into backslash
                              // sequences, so a value a, newline, b is written as a\nb and each
                              // movie stays on one line; other columns are written as they are.
                              fw.write((j>0 ? "\t" : "")+(AppSettings.multilineColumns.contains(columns[j].toString()) ? content.replace("\n","\\n").replace("\t","\\t") : content));
                            }
                            fw.write("\n");
                            progress.advance(1);
                          }
                          if (AppSettings.exportLogging) {
                            appendLog(logfilename, "---------------------------------------------------");
                            appendLog(logfilename, "Ende: "+AppUtils.formatDate(String.valueOf(new Date().getTime()), true));
                          }
                          // Closing here finishes the file; closeQuietly in the finally block also
                          // closes the writer on the paths that skip this.
                          try
                          {
                            fw.close();
                            mainWindow.setEnabled(true);
                            progressWindow.dispose();
                            progressWindow= null;
                            movies.clear();
                            CsvImportDialog.showInfo(Messages.get("DIALOGS.CSV_EXPORT.SUCCESSFUL"));
                          }
                          catch (Exception e) {
                                progressWindow.dispose();
                                progressWindow = null;
                                mainWindow.setEnabled(true);
                                CsvImportDialog.showErrorDialog(Messages.get("DIALOGS.CSV_EXPORT.FAILED.MESSAGE"), mainWindow, Messages.get("DIALOGS.CSV_EXPORT.FAILED.TITLE"), 
                                        e.getStackTrace());
                                e.printStackTrace();
                          }
                        }
                      }
                      catch (IOException e) {
                        e.printStackTrace();
                        // The failure may come from opening the file before any progress window
                        // exists, so cleanup runs only for a window that was created.
                        if (progressWindow != null) {
                          progressWindow.dispose();
                          progressWindow = null;
                        }
                        mainWindow.setEnabled(true);
                        CsvImportDialog.showErrorDialog(Messages.get("DIALOGS.CSV_EXPORT.FAILED.MESSAGE"), mainWindow, Messages.get("DIALOGS.CSV_EXPORT.FAILED.TITLE"), e.getStackTrace());
                      }
                      finally {
                        IOUtils.closeQuietly(fw);
                      }
                    }
                    break;                
                // Workbook export; IOExceptions thrown by exportExcel are only printed.
                case 1:
                    // Excel XLS Export                    
                    chooserFile = CsvImportDialog.chooseFile(mainWindow, AppSettings.getExcelDir(), Messages.get("DIALOGS.EXCEL_EXPORT.PATH"), "", false, JFileChooser.DIRECTORIES_ONLY);
                    if (chooserFile!=null){
                      outputDir = AppUtils.toDirectoryPath(chooserFile);
                      
                      if (!outputDir.equals(AppSettings.getExcelDir()))
                        AppSettings.setExcelDir(outputDir);
                      try {
                        exportExcel();
                      }
                      catch (IOException e)
                      {
                        e.printStackTrace();
                      }
                    }
                    break;
                // PDF export; exportPdf handles its own errors, so no try block is needed here.
                case 2:
                    // PDF Export                    
                    chooserFile = CsvImportDialog.chooseFile(mainWindow, AppSettings.getPdfDir(), Messages.get("DIALOGS.PDF_EXPORT.PATH"), "", false, JFileChooser.DIRECTORIES_ONLY);
                    if (chooserFile!=null){
                      outputDir = AppUtils.toDirectoryPath(chooserFile);
                      
                      if (!outputDir.equals(AppSettings.getPdfDir()))
                        AppSettings.setPdfDir(outputDir);

                        exportPdf();
                    }
                    break;
                // outputDir is rebuilt as a subfolder of the chosen directory named from the fixed
                // prefix, database and tab, ending in a slash. An existing folder is deleted
                // entirely after confirmation; declining, or a failed delete, clears the movies
                // and returns.
                case 3:
                    // HTML Export                    
                    chooserFile = CsvImportDialog.chooseFile(mainWindow, AppSettings.getHtmlExportPath(), Messages.get("DIALOGS.HTML_EXPORT.PATH"), "", false, JFileChooser.DIRECTORIES_ONLY);
                    if (chooserFile!=null){
                      outputDir = AppUtils.toDirectoryPath(chooserFile);
                      outputDir = chooserFile.getAbsolutePath()+"/MyMDb-CE_"+AppSettings.activeDatabase+"_" + this.exportName + "/";
                      File file = new File(outputDir);
                      if (file.exists()) {
                          int answer = CsvImportDialog.showQuestionDialog(Messages.get("DIALOGS.OVERWRITE_EXPORT"), mainWindow, "Nachfrage",
                            new ImageIcon((Image)AppSettings.getImages().get(AppSettings.pfadDialog+"question.gif")));
                          if (answer!=0) {
                              movies.clear();
                              return;
                          }
                          else {
                              try {
                               FileUtils.deleteDirectory(file);
                              }
                              catch (IOException ex) {
                                  ex.printStackTrace();
                                  movies.clear();
                                  return;
                              }
                          }
                      }

                      // The stored default is the chosen parent directory, not the export
                      // subfolder.
                      if (AppSettings.getHtmlExportPath() == null || !chooserFile.getAbsolutePath().equals(AppSettings.getHtmlExportPath().getAbsolutePath()))
                          AppSettings.setHtmlExportPath(chooserFile.getAbsolutePath());
                      
                      exportHtml();                        
                    }
                    break;                    
                 // KodiService export; IOExceptions thrown by exportKodi are only printed.
                 case 4:
                    // Kodi NFO xml Export
                    chooserFile = CsvImportDialog.chooseFile(mainWindow, AppSettings.getKodiDir(), Messages.get("DIALOGS.KODI_EXPORT.PATH"), "", false, JFileChooser.DIRECTORIES_ONLY);
                    if (chooserFile != null){
                        outputDir = AppUtils.toDirectoryPath(chooserFile);
                      
                        if (!outputDir.equals(AppSettings.getKodiDir()))
                            AppSettings.setKodiDir(outputDir);
                        try {
                            exportKodi();
                        }
                        catch (IOException e) {
                          e.printStackTrace();
                        }
                    }
                    break;
            }
        }
        // Reached on every path that does not return early, including when nothing was exported.
        movies.clear();
    }
    
    private void showPdfError(StackTraceElement stackTrace[], int size) { 
        // Names the failing movie as "<id>. <title>" and, when earlier movies were added, the
        // range written: with ids 5, 9, 12 failing at index 2 the message reports 5 to 9. Setting
        // currentIndex to size ends the PDF loop and suppresses the success message.
        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append(selectedIds[this.currentIndex]+". "+AppUtils.cleanTitle((String)((HashMap<String,String>)movies.get(Integer.valueOf(Integer.parseInt(selectedIds[this.currentIndex])))).get("titel")));
        String message = "Der PDF-Export wurde bei folgendem Film abgebrochen:\n"+
                "\""+((String)stringBuffer.toString())+"\""+
                (this.currentIndex>0 ? "\nDie PDF-Datei wurde mit den Film-ID's: "+this.selectedIds[0]+" bis "+this.selectedIds[(int)this.currentIndex-1]+" erstellt!" : "");
        this.currentIndex = size;
        CsvImportDialog.showErrorDialog(message,mainWindow,"OutOfMemoryError: Java heap space", stackTrace);
    }
    
    /**
     * Exportiert die markierten Filme in eine PDF Datei
     */
    private void exportPdf()
    {
        String path;
        int answer3;
        int count = 0;
        
        // The loop body runs once. When the file exists, option 0 renames with a counter, option 1
        // overwrites and any other answer cancels; answer3 starts at 1 so a new name is written
        // directly.
        do {
            StringBuilder stringBuffer2 = new StringBuilder();
            stringBuffer2.append(outputDir);
            stringBuffer2.append("/MyMDb-CE_");
            stringBuffer2.append(AppSettings.activeDatabase);
            stringBuffer2.append("_");
            stringBuffer2.append(exportName);
            stringBuffer2.append(".pdf");
            path = stringBuffer2.toString();
            
            answer3 = 1;
            File newPDFFile = new File(path);
            if (newPDFFile.exists())
                answer3 = CsvImportDialog.showOptionDialog("<html>Es exisitiert bereits eine gleichnamige PDF-Datei! Wollen sie<br>die neue Datei, mit einem Zähler, automatisch umbenennen?</html>", "Export-Datei existiert", new Object[] {"      Umbenennen      ", "Überschreiben", "Abbrechen"});
            if (answer3 == 0) {
                String fName = path;
                // The counter rises until a name is free: if name.pdf and name_1.pdf exist,
                // name_2.pdf is used.
                do {
                    count++;
                    fName = path.replace(".pdf", ("_" + String.valueOf(count) + ".pdf"));
                } while (new File(fName).exists());
                path = fName;
            }
            break;
        } while (true);
        
        int size2;
        
        if (answer3 == 0 || answer3 == 1 )
        {
            size2 = selectedIds.length;
            
            progress = new ExportProgress(300,10, AppSettings.progressForeground, AppSettings.progressBackground);
            progressWindow = new JWindow();

            JPanel pPane = new JPanel() {
                public void paintComponent(Graphics g) {g.drawImage((Image)AppSettings.getImages().get(AppSettings.pfadBanner+"export.jpg"), 0, 0, this);}};
            pPane.setLayout(new BorderLayout());
            JProgressBar bar = progress.getProgressBar();
            bar.setStringPainted(false);
            pPane.add(bar, "South");

            progressWindow.setContentPane(pPane);
            progressWindow.setBounds(((int) AppSettings.screenWidth/2)-160, ((int) AppSettings.screenHeight/2)-52, 319, 105);
            progressWindow.requestFocus();
            progressWindow.setVisible(true);
            mainWindow.setEnabled(false);
            mainWindow.addWindowListener(new WindowListener()
            {
                public void windowActivated(WindowEvent paramWindowEvent) {
                    if (progressWindow != null)
                    {
                      progressWindow.setVisible(true);
                      progressWindow.requestFocus();
                    }
                    else mainWindow.removeWindowListener(this);
                  }

                  public void windowClosed(WindowEvent paramWindowEvent)
                  {
                  }

                  public void windowClosing(WindowEvent paramWindowEvent)
                  {
                  }

                  public void windowDeactivated(WindowEvent paramWindowEvent)
                  {
                  }

                  public void windowDeiconified(WindowEvent paramWindowEvent)
                  {
                  }

                  public void windowIconified(WindowEvent paramWindowEvent)
                  {
                  }

                  public void windowOpened(WindowEvent paramWindowEvent)
                  {
                  } 
            }
            );  
            progress.setMaximum(size2);
        
            // A4 page with margins of 75 points left, 70 right, 20 top and 0 bottom.
            Rectangle rect = new Rectangle(PageSize.A4);
            Document document = new Document(rect);
            
            
            try {
              PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(path));
              document.setMargins(75.0F, 70.0F, 20.0F, 0.0F);
              document.open();

              PdfContentByte cb = writer.getDirectContent();
              cb.stroke();        
              // Paragraph font built from the PDF font settings and color.
              Font font = FontFactory.getFont(AppSettings.pdfFont.getFamily(), AppSettings.pdfFont.getSize(), AppSettings.pdfFont.getStyle(), AppSettings.pdfFontColor);
                    
              String logfilename = "logPDFExport.log";
            
              if (AppSettings.exportLogging) {
                File file = new File(AppSettings.logDir+logfilename);
                if (file.canRead()) {
                  file.delete();
                }
                appendLog(logfilename, "Start: "+AppUtils.formatDate(String.valueOf(new Date().getTime()), true));
                appendLog(logfilename, "---------------------------------------------------");
              }
              // currentIndex starts at -1 and is pre-incremented, so finishing normally leaves it
              // at size2; after showPdfError sets it to size2 the increment makes it size2 + 1,
              // the loop ends and the success message is skipped.
              currentIndex=-1;
              while (++currentIndex < size2)
              {
                if (AppSettings.exportLogging) {
                    appendLog(logfilename, String.valueOf(currentIndex + 1) + "/" + String.valueOf(size2) + ": " + movies.get(Integer.valueOf(Integer.parseInt(selectedIds[currentIndex]))).get("titel").toString() + " (ID: " + movies.get(Integer.valueOf(Integer.parseInt(selectedIds[currentIndex]))).get("id").toString() + ")");
                }

                // Throwables in the worker thread, such as running out of heap, are sent to
                // showPdfError, which ends the export after the pages already added.
                Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler () {
                    public void uncaughtException(Thread th, Throwable ex) {
                        StackTraceElement stackTrace[] = ex.getStackTrace();
                        showPdfError(stackTrace, (size2));
                    }
                };
                // Each movie is rendered on its own thread: a print panel from MovieDetailsDialog
                // is placed in a 460 by 750 frame that is never shown, painted into an image, and
                // added to the document after a title paragraph, followed by a page break.
                Thread t = new Thread () {
                    @Override
                    public void run() {
                        JFrame window = new JFrame();
                        JPanel panel = new JPanel();
                        MovieDetailsDialog detail= new MovieDetailsDialog(mainWindow, (HashMap<String,String>)movies.get(Integer.valueOf(Integer.parseInt(selectedIds[currentIndex]))), false);
                        JPanel panel2 = detail.createPrintPanel();

                        panel2.repaint();
                        // Warte eine Moment damit die Daten abgebildet sind
                        try {
                            Thread.sleep(20L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        
                        panel.setPreferredSize(new Dimension(460, 750));
                        panel.add(panel2);       
                        window.setBounds(0, 0, 460, 750);
                        window.getContentPane().add(panel);
                        window.pack();                
                        // createImage needs a displayable component; pack has made the frame
                        // displayable without showing it.
                        Image pImage = (Image)panel.createImage(460, 750);
                        Graphics2D g2 = (Graphics2D)pImage.getGraphics();
                        panel.paint(g2);
                        g2.dispose();
                        com.lowagie.text.Image pdf_img = null;
                        try
                        {
                            pdf_img = com.lowagie.text.Image.getInstance(pImage, null);      
                        } catch (BadElementException ex) {
                            ex.printStackTrace();
                        }
                        catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        if(pImage != null) {
                            //Movie title                                                                                                                                    
                            String title = selectedIds[currentIndex]+". "+AppUtils.cleanTitle((String)((HashMap)movies.get(Integer.parseInt(selectedIds[currentIndex]))).get("titel"));                                                    
                            String title2= AppUtils.cleanTitle(((String)((HashMap)movies.get(Integer.parseInt(selectedIds[currentIndex]))).get("originaltitel")).toString());                        
                            // Titles are cut at their first line break; the original title follows
                            // after " / " only when it differs and is not empty, giving for
                            // example "3/10: 42. Title / Other Title (1981)".
                            int k2 = title.indexOf("\n");
                            if (k2 >= 0)
                              title = title.substring(0,k2);
                            k2 = title2.indexOf("\n");
                            if (k2 >= 0)
                                title2= title2.substring(0,k2);                                                
                            try {
                                document.add(new Paragraph(String.valueOf(currentIndex + 1) + "/" + String.valueOf(size2) + ": " + title + ((!title.equals(title2) && !title2.equals("")) ? " / "+title2 : "") + " (" + ((String)((HashMap)movies.get(Integer.parseInt(selectedIds[currentIndex]))).get("erscheinungsjahr")).toString() + ")", font));
                                document.add(pdf_img);
                            }
                            catch (NumberFormatException ex) {
                                ex.printStackTrace();
                            }  catch (DocumentException ex) {
                                ex.printStackTrace();
                            }
                            document.newPage();
                        }       
                    }
                };
                t.setUncaughtExceptionHandler(handler);
                t.start();  
                
                try {
                    // The loop waits up to 20 seconds per movie; a render still running then is
                    // stopped and reported through showPdfError, leaving the pages written so far.
                    t.join(20000);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                if (t.isAlive() && currentIndex < size2) {
                    t.stop();
                    showPdfError(new StackTraceElement[] {new StackTraceElement("ClassNameOfExe", "methodNameOfExe", "fileNameOfExe", 0)}, size2);
                }
                progress.advance(1);
              }
              if (AppSettings.exportLogging) {
                appendLog(logfilename, "---------------------------------------------------");
                appendLog(logfilename, "Ende: "+AppUtils.formatDate(String.valueOf(new Date().getTime()), true));
              }
              mainWindow.setEnabled(true);
              progressWindow.dispose();
              progressWindow = null;
              movies.clear();
              // The success message appears only when every movie was processed.
              if (currentIndex == size2)
                  CsvImportDialog.showInfo("<html>Die PDF-Erstellung wurde erfolgreich, mit<br>" + String.valueOf(size2) + " exportierten Filmen abgeschlossen.</hmtl>");
            }
            catch (DocumentException e) {
              progressWindow.dispose();
              progressWindow = null;
              mainWindow.setEnabled(true);
              CsvImportDialog.showErrorDialog(Messages.get("DIALOGS.PDF_EXPORT.FAILED.MESSAGE"), mainWindow, Messages.get("DIALOGS.PDF_EXPORT.FAILED.TITLE"), e.getStackTrace());
              e.printStackTrace();            
             }
            catch (IOException e)
            {
              progressWindow.dispose();
              progressWindow = null;
              mainWindow.setEnabled(true);
              CsvImportDialog.showErrorDialog(Messages.get("DIALOGS.PDF_EXPORT.FAILED.MESSAGE"), mainWindow, Messages.get("DIALOGS.PDF_EXPORT.FAILED.TITLE"), e.getStackTrace());
              e.printStackTrace();            
            }
            // Closing the document completes the PDF file once it has been opened.
            document.close();
        }
    }
    
    
    
    /**
     * Methode um die Infos in einer Log-Datei zu protokollieren
     * @param filename
     * @param message 
     */
    private static void appendLog(String filename, String message) {
        // Opens the log in append mode for each line and closes it again, so every line is on disk
        // as soon as it is written; write failures are only printed.
        filename = AppSettings.logDir + filename;
        try {
            FileWriter fw = new FileWriter(filename, true);
            fw.write(message+"\n");
            fw.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}

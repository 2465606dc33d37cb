/*
 * Drives each export of the file menu on a running main window whose temporary database holds two
 * movies, waits for the export's closing message, then reads the written file back with a matching
 * reader: plain text for CSV, HTML and NFO, POI for the Excel sheet, and the PDF reader for the
 * PDF. The fixture and the target folder are built fresh for each test. The folder is put in the
 * fixture's file list before any export runs. The second PDF test adds it again before its second
 * export, which then finds a file of the same name already there.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import norlavan.cover.AppState;

/** Job 17: the exports of the shown movies from the file menu into a chosen folder (needs a display). */
class MovieExportTaskTest {

	/**
	 * A fresh directory per test, so no export file survives into another test.
	 */
	@TempDir
	Path dir;
	private TempDbFixture db;
	private File target;

	@BeforeEach
	void setUp() throws Exception {
		// The title and year pairs become movies with IDs 1 and 2 in this order, as the CSV and
		// PDF assertions show.
		db = new TempDbFixture(dir, "Der Pate", "1972", "Alien", "1979");
		target = new File(db.folder("export"));
		// Every export then writes into target, as each test's file lookups show.
		db.files.add(target);
	}

	@AfterEach
	void tearDown() throws Exception {
		db.close();
	}

	/**
	 * The menu command is built from the format, so "CSV" runs MENU_FILE_EXPORT_CSV. The wait
	 * matches on part of a message: the second PDF test passes only the start of the success text.
	 */
	private void export(String format, String done) throws Exception {
		db.menu("MENU_FILE_EXPORT_" + format);
		db.awaitMessage(done);
	}

	/**
	 * All single-file exports share this base name, and the HTML export uses it without a suffix
	 * as a folder.
	 */
	private File exported(String suffix) {
		return new File(target, "MyMDb-CE_FILME_Uebersicht" + suffix);
	}

	@Test
	void csvHasTheHeaderAndOneTabSeparatedLinePerMovieAndItsFolderIsKeptForTheNextCsvExport() throws Exception {
		export("CSV", "Der CSV-Export wurde erfolgreich abgeschlossen.");
		// Only the CSV folder is remembered; the PDF folder stays null, so one format's export
		// leaves the others' folders alone.
		assertEquals(target, AppSettings.getCsvDir());
		assertNull(AppSettings.getPdfDir());

		// Three lines mean the header plus two movies; a trailing newline adds no element, because
		// String.split drops trailing empty strings.
		String[] lines = new String(Files.readAllBytes(exported(".csv").toPath()), StandardCharsets.UTF_8).split("\n");
		assertEquals(3, lines.length);
		assertEquals("ID", lines[0].split("\t")[0]);
		assertTrue(lines[1].startsWith("1\tDer Pate\t"), lines[1]);
		assertTrue(lines[2].startsWith("2\tAlien\t"), lines[2]);
		assertTrue(lines[2].contains("\tRegie 2\t"), lines[2]);
	}

	@Test
	void csvOfATableFilteredByTheLiveSearchHoldsOnlyTheShownMovies() throws Exception {
		// The search field is a Swing component, so its text is set on the event thread.
		SwingUtilities.invokeAndWait(() -> db.frame.searchField.setText("Alien"));
		// Polls for up to 100 × 100 ms = 10 s until the filter leaves one row; it does not fail on
		// its own, and a filter that never applies shows up in the line count below.
		for (int i = 0; i < 100 && AppState.mainTable.getRowCount() > 1; i++) {
			Thread.sleep(100);
		}
		export("CSV", "Der CSV-Export wurde erfolgreich abgeschlossen.");

		// Before writing, the export asks whether to take only the filtered movies; the wait
		// returns the whole question text.
		assertTrue(db.awaitMessage("nur die gefilterten Filme exportieren?").startsWith("Wollen Sie"));
		String[] lines = new String(Files.readAllBytes(exported(".csv").toPath()), StandardCharsets.UTF_8).split("\n");
		assertEquals(2, lines.length);
		assertTrue(lines[1].startsWith("2\tAlien\t"), lines[1]);
	}

	@Test
	void excelHasTheHeaderRowAndTheMoviesInCells() throws Exception {
		export("EXCEL", "Der Excel-Export wurde erfolgreich abgeschlossen.");

		// Both the stream and the workbook are closed when the block ends.
		try (FileInputStream in = new FileInputStream(exported(".xls")); HSSFWorkbook workbook = new HSSFWorkbook(in)) {
			HSSFSheet sheet = workbook.getSheetAt(0);
			// getLastRowNum is zero-based, so 2 means rows 0 to 2: the header and two movies, with
			// the title in column 1.
			assertEquals(2, sheet.getLastRowNum());
			assertEquals("Titel", sheet.getRow(0).getCell(1).getStringCellValue());
			assertEquals("Der Pate", sheet.getRow(1).getCell(1).getStringCellValue());
			assertEquals("Alien", sheet.getRow(2).getCell(1).getStringCellValue());
		}
	}

	/** An Excel export that cannot write its file (a folder stands in its place) shows the error and frees the main window. */
	@Test
	void excelExportThatCannotWriteShowsTheErrorAndLeavesTheMainWindowEnabled() throws Exception {
		// A directory with the export file's name makes the write fail.
		exported(".xls").mkdirs();
		export("EXCEL", "Beim Excel-Export ist ein Fehler aufgetreten!");
		// Polls until the main window is enabled again after the error.
		TempDbFixture.await(() -> db.frame.isEnabled() ? Boolean.TRUE : null, () -> "the main window enabled again");
	}

	@Test
	void pdfHasOnePagePerMovieWithItsTitleAndYear() throws Exception {
		// The message carries an HTML line break and the count of exported movies.
		export("PDF", "Die PDF-Erstellung wurde erfolgreich, mit<br>2 exportierten Filmen abgeschlossen.");
		// The file must be complete before it is parsed.
		awaitClosedPdf();

		PdfReader reader = new PdfReader(exported(".pdf").getAbsolutePath());
		assertEquals(2, reader.getNumberOfPages());
		PdfTextExtractor text = new PdfTextExtractor(reader);
		assertTrue(text.getTextFromPage(1).contains("1/2: 1. Der Pate (1972)"), text.getTextFromPage(1));
		assertTrue(text.getTextFromPage(2).contains("2/2: 2. Alien (1979)"), text.getTextFromPage(2));
		reader.close();
	}

	@Test
	void pdfExportedAgainIntoTheSameFolderIsRenamedWithACounter() throws Exception {
		export("PDF", "Die PDF-Erstellung wurde erfolgreich");
		awaitClosedPdf();
		long first = exported(".pdf").lastModified();
		// Without clearing, the wait below could match the first export's message.
		db.messages.clear();
		db.files.add(target);
		export("PDF", "Die PDF-Erstellung wurde erfolgreich");

		assertTrue(db.awaitMessage("gleichnamige PDF-Datei").contains("umbenennen"));
		// An unchanged modification time shows the first file was not overwritten.
		assertEquals(first, exported(".pdf").lastModified());
		// The second export went to the name with the counter "_1" and still holds both movies.
		assertEquals(2, new PdfReader(exported("_1.pdf").getAbsolutePath()).getNumberOfPages());
	}

	/** the export closes the document only after its message has been answered */
	private void awaitClosedPdf() throws Exception {
		TempDbFixture.await(() -> {
			try {
				// ISO_8859_1 maps every byte to one character, so binary PDF content decodes
				// without error. A file that has no "%%EOF" yet, or cannot be read yet, gives
				// null, and the poll keeps going; "" is only a non-null marker for success.
				return new String(Files.readAllBytes(exported(".pdf").toPath()), StandardCharsets.ISO_8859_1).contains("%%EOF") ? "" : null;
			} catch (java.io.IOException e) {
				return null;
			}
		}, () -> "the closed PDF");
	}

	@Test
	void htmlWritesTheListWithALinkedDetailPagePerMovie() throws Exception {
		export("HTML", "Der HTML-Export wurde erfolgreich abgeschlossen.");

		// The HTML export writes index.html and a details folder with one detail_<id>.html per
		// movie.
		File folder = new File(target, "MyMDb-CE_FILME_Uebersicht");
		String index = new String(Files.readAllBytes(new File(folder, "index.html").toPath()), StandardCharsets.UTF_8);
		assertTrue(index.contains("<a href=\"details/detail_1.html\">Der Pate</a>"));
		assertTrue(index.contains("<a href=\"details/detail_2.html\">Alien</a>"));
		String detail = new String(Files.readAllBytes(new File(folder, "details/detail_2.html").toPath()), StandardCharsets.UTF_8);
		assertTrue(detail.contains("Alien"));
	}

	@Test
	void kodiWritesAnNfoFilePerMovieIntoTheChosenFolder() throws Exception {
		export("KODI", "Der Kodi-Export wurde erfolgreich abgeschlossen.");

		// Spaces in the title become dots and the year is appended, so "Der Pate" from 1972
		// becomes Der.Pate.1972.nfo.
		String nfo = new String(Files.readAllBytes(new File(target, "Der.Pate.1972.nfo").toPath()), StandardCharsets.UTF_8);
		assertTrue(nfo.contains("<title>Der Pate</title>"), nfo);
		assertTrue(new File(target, "Alien.1979.nfo").isFile());
	}
}

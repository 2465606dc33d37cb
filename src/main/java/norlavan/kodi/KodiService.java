package norlavan.kodi;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import app.ui.AppSettings;
import norlavan.kodi.dto.KodiMovie;

public class KodiService {

    /**
     * This method creates an xml movie file for Kodi media players.
     * 
     * @return the file name if everything was fine; an empty string if an IO
     *         exception occured
     */
    public String generateMovieFile(HashMap<String, String> hashMap) {
        String fileName = "";
        try {
            KodiMovie movie = new KodiMovie(hashMap);
            // The "symlink" entry must be present; backslashes become forward slashes so the path
            // splitting below sees one separator.
            fileName = generateFileName(movie.title, movie.year, hashMap.get("symlink").replace("\\", "/"));
            try (OutputStreamWriter fw = new OutputStreamWriter(new FileOutputStream(fileName), StandardCharsets.UTF_8)) {
                String xmlContent = createXMLContent(movie);
                fw.write(xmlContent);
                // The writer is closed when the block is left, also when an exception occurs.
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            // An empty name tells the caller nothing was written, even if generateFileName had
            // already produced a path.
            fileName = "";
        }
        return fileName;
    }

	/**
	 * Generates the movie xml content of the given movie
	 */
	protected String createXMLContent(KodiMovie movie) throws JsonProcessingException {
        XmlMapper xmlMapper = new XmlMapper();
        xmlMapper.enable(SerializationFeature.INDENT_OUTPUT);        
        String xml = xmlMapper.writeValueAsString(movie);
        // The declaration is prepended by hand because the mapper output starts at the root
        // element.
        xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>\n").append(xml).toString();
		return xml;
	}	
	
    /**
     * This method generates the file name depending on the current context.
     *
     * Formatierung für das generierte File:
     *
     * Dateiname: Titel.Jahr.nfo (z.B. Iron.Man.2008.nfo)
     * alternativ: Dateiname ohne Endung: (z.B. Iron.Man.nfo)
     *
     * @return nfoFile
     */
    private String generateFileName(String title, String year, String symlink) {
        String destPath = "";

        // Falls back to the default directory when the configured one is unset or not an existing
        // directory.
        String path = (AppSettings.getKodiDir() != null && AppSettings.getKodiDir().isDirectory())
                ? AppSettings.getKodiDir().toString().replace("\\", "/") : AppSettings.defaultNfoDirectory;

        if (!symlink.isEmpty()) {
            if (symlink.indexOf("/") >= 0) {
                File reference = new File(symlink);

                if (!reference.isDirectory()) {
                    destPath = symlink.substring(symlink.lastIndexOf("/") + 1);
                    // Device names such as CON or LPT1, when followed by a space, get a leading
                    // underscore, e.g. "CON film.mkv" becomes "_CON film.mkv".
                    destPath = destPath.replaceAll("^(?i)(CON|PRN|AUX|NUL|COM[0-9]|LPT[0-9]|) .*$", "_$0");

                    // The symlink's own folder is used only if it exists; otherwise the file goes
                    // to the configured directory.
                    if (new File(symlink.substring(0, symlink.lastIndexOf("/"))).exists()) {
                        path = symlink.substring(0, symlink.lastIndexOf("/") + 1);
                    }
                } else {
                    path = symlink;
                }
            } else {
                // Nur Dateiname
                destPath = symlink;
                destPath = destPath.replaceAll("^(?i)(CON|PRN|AUX|NUL|COM[0-9]|LPT[0-9]|) .*$", "_$0");
            }

            // Drops only the last extension, e.g. "Iron.Man.mkv" becomes "Iron.Man".
            if (destPath.indexOf(".") >= 0) {
                destPath = destPath.substring(0, destPath.lastIndexOf("."));
            }
        }

        if (!path.endsWith("/")) {
            path += "/";
        }

        // With no usable symlink name the title is used, e.g. "Iron Man" and "2008-05" give
        // "Iron.Man.2008".
        if (destPath.isEmpty()) {
            destPath = title.replaceAll("^(?i)(CON|PRN|AUX|NUL|COM[0-9]|LPT[0-9]|) .*$", "_$0");
            // Names starting with a dot get an underscore so the file is not hidden.
            destPath = destPath.replaceAll("^\\.+.*$", "_$0");
            destPath = destPath.replaceAll("[<>:\"\\/|\\\\?*]", "");
            destPath = destPath.replace("\n", " ");
            destPath = destPath.replace(" ", ".")
                    + (((year != null) && (year.length() > 3)) ? "." + year.substring(0, 4) : "");
        }

        // An empty result stays empty, so the writer then opens "" and fails with an IO exception.
        if (!destPath.isEmpty()) {
            destPath = path + destPath.replace("\\", "/") + ".nfo";
        }

        return destPath;
    }

}

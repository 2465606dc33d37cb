package norlavan.mobileBackend.handler;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import app.ui.AppSettings;

/**
 * This class handles requests for all movie related pictures (movies, covers and thumbnails)
 */
public class PictureRequestHandler extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/**
	 * Intercepts all get requests for pictures. It requires one of the following parameter
	 * <ul>
	 * <li>movie
	 * <li>cover
	 * <li>thumb
	 * </ul>
	 */
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {		
		String imagePath = getPicturePathFromRequest(request);
		if (imagePath != null) {
			// A missing file yields null rather than an exception, which leads to the 400 reply.
			InputStream inputStream = getImageInputStream(imagePath);			
			if (inputStream != null) {
				try {
					OutputStream out = response.getOutputStream();																
					// Content type is always JPEG, whatever the file actually contains.
					response.setContentType("image/jpeg");
					response.setStatus(HttpServletResponse.SC_OK);
					response.setHeader("Access-Control-Allow-Origin", "*");				
					int read = 0;
					byte[] bytes = new byte[1024];				
					// Copies in 1024 byte chunks until end of file, which read reports as -1.
					while ((read = inputStream.read(bytes)) != -1) {
						out.write(bytes, 0, read);
					}
				} finally {
					// The input is closed even if writing to the client fails.
					inputStream.close();
				}
			} else {
				response.setHeader("Access-Control-Allow-Origin", "*");
				sendPictureNotFound(response, "Picture not found");
			}			
		} else {
			response.setHeader("Access-Control-Allow-Origin", "*");
			sendPictureNotFound(response, "Parameter wrong");
		}
	}		
	
	private String getPicturePathFromRequest(HttpServletRequest request) {
		String imagePath = null;
		// Only the first present parameter counts, checked in the order movie, cover, thumb.
		if (request.getParameter("movie") != null) {
			imagePath = buildPicturePath("movies", request.getParameter("movie"));							
		} else if (request.getParameter("cover") != null) {
			imagePath = buildPicturePath("cover", request.getParameter("cover"));
		} else if (request.getParameter("thumb") != null) {
			imagePath = buildPicturePath("thumbs", request.getParameter("thumb"));
		}
		return imagePath;
	}
		
	
	private String buildPicturePath(String pictureDirectory, String image) {
		// reject names that could leave the picture directory
		if (image.contains("..")) {
			return null;
		}
		String path = AppSettings.dataDir + "/" + pictureDirectory + "/" + image;
		// Collapses runs of slashes, e.g. "data//cover/a.jpg" becomes "data/cover/a.jpg".
		path = path.replaceAll("/+", "/"); // make sure there are no duplicate slashes in the path
		return path;
	}
	
	/**
	 * Sets the http response code to 400 and writes the given message into response output stream
	 */	
	private void sendPictureNotFound(HttpServletResponse response, String message) {
		try {
			OutputStream out = response.getOutputStream();
			response.setContentType("text");
			// A missing picture and a bad parameter both answer 400, not 404.
			response.setStatus(400);
			// The length is taken in characters, so it matches the byte count only for single-byte
			// characters.
			out.write(message.getBytes(), 0, message.length());
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	private InputStream getImageInputStream(String path) {
		try {
			return new BufferedInputStream(new FileInputStream(path));
		} catch (FileNotFoundException e) {
			e.printStackTrace();			
		}		
		return null;
	}
	
}

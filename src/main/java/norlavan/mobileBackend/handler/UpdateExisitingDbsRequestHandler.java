/*
 * Answers a POST by reading a last-edit payload from the request and collecting result values only
 * for databases the caller already knows, changed since its last update. The list is serialized to
 * JSON and sent as UTF-8 bytes through an async write listener that drains the buffer while the
 * stream is ready and completes the request when done or on error.
 */
package norlavan.mobileBackend.handler;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Vector;

import javax.servlet.AsyncContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import app.ui.AppSettings;
import norlavan.cover.AppState;
import norlavan.db.DatabaseFacade;
import norlavan.mobileBackend.DataTransferObjects.DBRequestPayload;

/**
 * 
 * This class handles requests to send the mobile frontend the data of known databases changed since the last update.
 *
 */
public class UpdateExisitingDbsRequestHandler extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		Vector dbs = RequestHandlerUtilities.getDbs(AppSettings.dataDir, AppState.tableNames);
		DBRequestPayload dbLastEditRequestPayload = RequestHandlerUtilities.getDbLastEditRequestPayload(request);
		response.setHeader("Access-Control-Allow-Origin", "*");		
		List allDbResultValues = RequestHandlerUtilities.getDbResultValuesForKnownDbsSinceLastUpdate(dbLastEditRequestPayload, dbs, DatabaseFacade.getInstance());    					
		ObjectMapper objectMapper = new ObjectMapper();
		String json = objectMapper.writeValueAsString(allDbResultValues);
		final ByteBuffer content = ByteBuffer.wrap(json.getBytes(StandardCharsets.UTF_8));
		// Async mode is required before setWriteListener; the zero timeout leaves completion to
		// the listener alone.
		final AsyncContext async = request.startAsync();
		async.setTimeout(0);
		final ServletOutputStream out = response.getOutputStream();
		out.setWriteListener(new WriteListener()
		{
			@Override
			public void onWritePossible() throws IOException {
				RequestHandlerUtilities.setJsonResponseProperties(response, 200);
				// The CORS header set before the async switch is set again here, after
				// setJsonResponseProperties, on every callback.
				response.setHeader("Access-Control-Allow-Origin", "*");
				
				// Exits when the stream is not ready; the container calls onWritePossible again
				// and writing resumes at the buffer position.
				while (out.isReady()) {
					if (!content.hasRemaining()) {
						async.complete();
						return;
					}
					out.write(content.get());
				}
			}				
			@Override
			public void onError(final Throwable t) {
				getServletContext().log("Async Error", t);
				async.complete();
			}
		});	
	}
}

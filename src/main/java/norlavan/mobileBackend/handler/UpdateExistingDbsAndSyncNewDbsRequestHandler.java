/*
 * Answers a POST by gathering result values for both known and newly found databases changed since
 * the caller's last update; the class is marked deprecated. The JSON is streamed as UTF-8 through
 * an async write listener that writes one byte per step while the stream is ready and completes
 * the request once the buffer is empty or on error.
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
 * This class handles requests to send the mobile frontend the data of known and new databases
 * changed since the last update.
 */
@Deprecated
public class UpdateExistingDbsAndSyncNewDbsRequestHandler extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		Vector dbs = RequestHandlerUtilities.getDbs(AppSettings.dataDir, AppState.tableNames);
		DBRequestPayload dbLastEditRequestPayload = RequestHandlerUtilities.getDbLastEditRequestPayload(request);
		response.setHeader("Access-Control-Allow-Origin", "*");
		List allDbResultValues = RequestHandlerUtilities.getDbResultValuesForKnownDbsAndNewDbsSinceLastUpdate(dbLastEditRequestPayload, dbs, DatabaseFacade.getInstance());
		ObjectMapper objectMapper = new ObjectMapper();
		String json = objectMapper.writeValueAsString(allDbResultValues);
		final ByteBuffer content = ByteBuffer.wrap(json.getBytes(StandardCharsets.UTF_8));
		// Async mode must start before setWriteListener; the zero timeout means no container
		// deadline.
		final AsyncContext async = request.startAsync();
		async.setTimeout(0);
		final ServletOutputStream out = response.getOutputStream();
		out.setWriteListener(new WriteListener()
		{
			@Override
			public void onWritePossible() throws IOException {
				RequestHandlerUtilities.setJsonResponseProperties(response, 200);
				// A false isReady ends this callback; the container calls back later and writing
				// resumes at the buffer position, so a 5-byte body may arrive over two callbacks.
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
				// Completing after logging releases the request.
				getServletContext().log("Async Error", t);
				async.complete();
			}
		});	
	}
}

/*
 * Answers a GET with the result values of every database found for the data directory, serialized
 * to JSON with Jackson and streamed as UTF-8 through non-blocking servlet output. A write listener
 * drains the buffer byte by byte while the stream is ready and completes the async request when
 * the buffer is empty or an error is reported.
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

/**
 * This class handles requests to send the mobile frontend the data of all databases.
 *
 */
public class SynchronizeMoviesRequestHandler extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {		
		Vector dbs = RequestHandlerUtilities.getDbs(AppSettings.dataDir, AppState.tableNames);
		List allDbResultValues = RequestHandlerUtilities.getAllDbResultValues(dbs, DatabaseFacade.getInstance()); 
		response.setHeader("Access-Control-Allow-Origin", "*");  // allow everything to know about it.

		ObjectMapper objectMapper = new ObjectMapper();
		String json = objectMapper.writeValueAsString(allDbResultValues);
        final ByteBuffer content = ByteBuffer.wrap(json.getBytes(StandardCharsets.UTF_8));
        // Must come before setWriteListener, which the servlet API allows only in async mode; the
        // zero timeout below keeps the container from ending a slow transfer.
        final AsyncContext async = request.startAsync();
        async.setTimeout(0);
        final ServletOutputStream out = response.getOutputStream();
        out.setWriteListener(new WriteListener()
        {
            @Override
            public void onWritePossible() throws IOException {
            	// Runs on each callback, including resumed ones after isReady was false.
            	RequestHandlerUtilities.setJsonResponseProperties(response, 200);
                while (out.isReady()) {
                    if (!content.hasRemaining()) {
                        // The request stays open until this call or the one in onError.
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

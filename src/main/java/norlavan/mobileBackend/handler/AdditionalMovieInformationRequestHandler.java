/*
 * Answers a POST by reading a payload from the request, collecting the matching result values from
 * the databases found for the data directory and serializing them to JSON. The UTF-8 bytes go out
 * through non-blocking servlet output, where a write listener drains the buffer and completes the
 * async request when it is empty or on error.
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
import norlavan.mobileBackend.DataTransferObjects.AdditionalMovieInformationRequestPayload;

/**
 * This class handles requests for additional movie information.
 */
public class AdditionalMovieInformationRequestHandler extends HttpServlet {

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		Vector dbs = RequestHandlerUtilities.getDbs(AppSettings.dataDir, AppState.tableNames);
		AdditionalMovieInformationRequestPayload additionalInformationPayload = RequestHandlerUtilities.getAdditionalInformationPayload(request);		
		DatabaseFacade databaseFacade = DatabaseFacade.getInstance();		
		List additionalInformationResultValues = RequestHandlerUtilities.getAdditionalInformationResultValues(additionalInformationPayload, dbs, databaseFacade); 
		response.setHeader("Access-Control-Allow-Origin", "*");  // allow everything to know about it.

		ObjectMapper objectMapper = new ObjectMapper();
		String json = objectMapper.writeValueAsString(additionalInformationResultValues);
        final ByteBuffer content = ByteBuffer.wrap(json.getBytes(StandardCharsets.UTF_8));
        // Async mode must be started before setWriteListener, which the servlet API accepts only
        // on an async request.
        final AsyncContext async = request.startAsync();
        // Zero disables the async timeout.
        async.setTimeout(0);
        final ServletOutputStream out = response.getOutputStream();
        out.setWriteListener(new WriteListener()
        {
            @Override
            public void onWritePossible() throws IOException {
            	RequestHandlerUtilities.setJsonResponseProperties(response, 200);
                // When isReady turns false the loop stops and the container calls back later,
                // resuming at the buffer's position; a 10-byte body takes 10 single-byte writes
                // over one or more callbacks.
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
                // Completes the async cycle even if part of the body is unsent.
                getServletContext().log("Async Error", t);
                async.complete();
            }
        });			
	}		
	

}

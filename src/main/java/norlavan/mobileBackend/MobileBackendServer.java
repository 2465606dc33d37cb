/*
 * Keeps one static server on port 8090, building it on the first start and reusing it after, and
 * mirrors its address into AppSettings.serverAddress; stop clears that address.
 */
package norlavan.mobileBackend;

import app.ui.AppSettings;
import norlavan.i18n.Messages;

public final class MobileBackendServer {

	private static JettyServer server;
	private static int port = 8090;
	
	
	/**
	 * Starts the webserver on the configured port
	 */
	public static void start() {		
		// Created once; stop leaves the instance in place for the next start.
		if (server == null) {
			server = new JettyServer(port);
		}		
		if (!server.isRunning()) {
			server.start();			
		}		
		AppSettings.serverAddress = ": " + (server != null ? server.getIpAddress() : Messages.get("MOBILE_BACKEND.IP_ADDRESS.NOT_AVAILABLE"));
	}
	

	
	/**
	 * Stops the webserver
	 */
	public static void stop() {
		if (server != null) {
			server.stop();			
		}
		AppSettings.serverAddress = "";
	}	
	
}

package norlavan.mobileBackend;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import app.ui.AppUtils;
import norlavan.mobileBackend.handler.AdditionalMovieInformationRequestHandler;
import norlavan.mobileBackend.handler.PictureRequestHandler;
import norlavan.mobileBackend.handler.SynchronizeMoviesRequestHandler;
import norlavan.mobileBackend.handler.UpdateExisitingDbsRequestHandler;
import norlavan.mobileBackend.handler.UpdateExistingDbsAndSyncNewDbsRequestHandler;

/**
 * The webserver of the mobile backend. It listens on all interfaces of this machine, so the
 * mobile app in the same network can reach it, and maps one path per request handler:
 * <ul>
 * <li>GET  /synchronizeMovies: all movies of all databases
 * <li>POST /updateExistingDbs: movies of the known databases changed since their last edit
 * <li>POST /updateExistingDbsAndSyncNewDbs: the same plus all movies of databases the app does not know yet
 * <li>POST /additionalMovieInformation: further fields of some movies
 * <li>GET  /picture?movie=|cover=|thumb=: a movie picture, cover or thumbnail
 * </ul>
 */
public final class JettyServer {

	private final int port;
	private Server server;

	public JettyServer(int port) {
		this.port = port;
	}

	public boolean isRunning() {
		return server != null && server.isRunning();
	}

	/**
	 * Starts the server; a failure (for example a port in use) is logged and leaves it stopped.
	 */
	public void start() {
		try {
			if (server == null) {
				server = new Server(port);
				ServletContextHandler context = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
				context.setContextPath("/");
				// The JSON handlers write their answer through AsyncContext and WriteListener.
				addServlet(context, new SynchronizeMoviesRequestHandler(), "/synchronizeMovies");
				addServlet(context, new UpdateExisitingDbsRequestHandler(), "/updateExistingDbs");
				addServlet(context, new UpdateExistingDbsAndSyncNewDbsRequestHandler(), "/updateExistingDbsAndSyncNewDbs");
				addServlet(context, new AdditionalMovieInformationRequestHandler(), "/additionalMovieInformation");
				addServlet(context, new PictureRequestHandler(), "/picture");
				server.setHandler(context);
				server.setStopAtShutdown(true);
			}
			server.start();
		} catch (Exception e) {
			AppUtils.logError("mobileBackend.log", "Server-Start auf Port " + port, e.getMessage());
			try {
				server.stop();
			} catch (Exception ignored) {
			}
		}
	}

	private static void addServlet(ServletContextHandler context, javax.servlet.Servlet servlet, String path) {
		ServletHolder holder = new ServletHolder(servlet);
		holder.setAsyncSupported(true);
		context.addServlet(holder, path);
	}

	public void stop() {
		try {
			if (server != null) {
				server.stop();
			}
		} catch (Exception e) {
			AppUtils.logError("mobileBackend.log", "Server-Stopp", e.getMessage());
		}
	}

	/**
	 * The address the app connects to, as "ip:port": the first IPv4 address of a running network
	 * interface that is not the loopback, otherwise the address of the local host name.
	 */
	public String getIpAddress() {
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!networkInterface.isUp() || networkInterface.isLoopback()) {
					continue;
				}
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
						return address.getHostAddress() + ":" + port;
					}
				}
			}
			return InetAddress.getLocalHost().getHostAddress() + ":" + port;
		} catch (Exception e) {
			return "127.0.0.1:" + port;
		}
	}
}

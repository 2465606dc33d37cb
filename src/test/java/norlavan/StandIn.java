/*
 * Starts a python3 script from stubs/ on a free port and polls until it accepts connections, then
 * hands out its url. close stops the process.
 */
package norlavan;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

/**
 * Test support: runs one stand-in of stubs/ (python3) on a free port until closed.
 */
public final class StandIn implements AutoCloseable {

	private final Process process;
	/** "http://127.0.0.1:<port>" */
	public final String url;

	private StandIn(Process process, int port) {
		this.process = process;
		this.url = "http://127.0.0.1:" + port;
	}

	public static int freePort() throws IOException {
		// Port 0 lets the system pick a free port. The socket closes on return, so the script can
		// bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	public static StandIn start(String script) throws Exception {
		int port = freePort();
		ProcessBuilder builder = new ProcessBuilder("python3", new File("stubs", script).getAbsolutePath(), "--port", String.valueOf(port))
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD);
		builder.environment().put("STANDIN_QUIET", "1");
		Process process = builder.start();
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				return new StandIn(process, port);
			} catch (IOException notYet) {
				// Polling stops early if the process has exited, or after 15 s. The process is
				// killed either way.
				if (!process.isAlive() || System.currentTimeMillis() > end) {
					process.destroyForcibly();
					throw new IllegalStateException(script + " did not start on port " + port);
				}
				Thread.sleep(50);
			}
		}
	}

	@Override
	public void close() throws InterruptedException {
		// Asks the process to end, and kills it if it still runs after 5 s.
		process.destroy();
		if (!process.waitFor(5, TimeUnit.SECONDS)) {
			process.destroyForcibly();
		}
	}
}

package example.cdn;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the app-list host cdn.wallpaper-studio.example, which can't be reached from here.
 * An HTTP server on 127.0.0.1 (a free port) serves the files of a folder, and https URLs of that
 * host alone are routed to it, so the app's own URL reaches it unchanged. It holds no files of its
 * own: whoever runs the app writes custom_links/more_live.json into the folder.
 */
public final class AppListHost {

	static final String HOST = "cdn.wallpaper-studio.example";
	private static volatile Path root;
	private static HttpServer server;

	/** Serves folder from now on; the first call starts the server and routes the host to it. */
	public static synchronized void start(Path folder) throws IOException {
		root = folder.toAbsolutePath().normalize();
		if (server != null)
			return;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
			byte[] body = file.startsWith(root) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null)
				exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		int port = server.getAddress().getPort();
		// A URL made before the factory is set keeps the JDK's https handler, for every other host.
		URL jdkHttps = new URL("https://" + HOST + "/");
		URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL url) throws IOException {
				return HOST.equals(url.getHost())
						? new URL("http", "127.0.0.1", port, url.getFile()).openConnection()
						: new URL(jdkHttps, url.toExternalForm()).openConnection();
			}
		});
	}
}

// Replacement for the app's settings server, which can't be had here. It answers GET ?i=<code>
// with the lines stored for that code in settings.properties beside this file, in the order that
// MainActivity reads them, and 404 for a code it holds none for. It listens on this machine only.
// Start: java -cp target/classes settings.SettingsServer [port, 8642] [data file]
package settings;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class SettingsServer {
    /**
     * Default data file, given as a relative path, so it resolves against the working directory
     * and main finds it only when started from the project root.
     */
    public static final String DATA = "stubs/settings/settings.properties";

    /**
     * Reads the whole file once, before binding. Later edits to it take effect only after a
     * restart, and a missing or unreadable file throws before any socket is opened.
     */
    public static HttpServer start(int port, String dataFile) throws IOException {
        final Properties data = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data.load(in);
        }
        // Binding to the loopback address keeps other machines out. Backlog 0 lets the system
        // choose its default queue length.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String lines = null;
                String query = exchange.getRequestURI().getQuery();
                // A request with no query runs the loop zero times and gets a 404. When several i=
                // pairs appear, the last one wins: ?i=a&i=b looks up b. getQuery returns the
                // decoded query, so percent escapes are undone before the lookup.
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    if (pair.startsWith("i=")) lines = data.getProperty(pair.substring(2));
                }
                if (lines == null) {
                    // Length -1 tells the server that no body follows.
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    byte[] body = lines.getBytes(StandardCharsets.UTF_8);
                    // The length header counts bytes, not characters, because a UTF-8 character
                    // can take several bytes.
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                }
                exchange.close();
            }
        });
        // Returns at once while the server keeps serving on its own thread. The caller keeps the
        // handle so it can stop the server later.
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        // A port that isn't a number makes parseInt throw, so no server starts.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
        start(port, args.length > 1 ? args[1] : DATA);
        System.out.println("settings server on http://localhost:" + port + "/");
    }
}

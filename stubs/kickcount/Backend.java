/* Stand-in for the app's backend, on 127.0.0.1 without TLS; start() hands the JVM's https URLs to it. */
package kickcount;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves the config file at get_conf and records each decoded push/register body on a loopback
 * port, then sends every https URL there; the null check keeps the JVM's once-only
 * setURLStreamHandlerFactory from running twice.
 */
public class Backend {

    public static final List<String> registrations = new ArrayList<>();

    public static int port;

    private static HttpServer server;

    public static void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/fetalMovement/get_conf", exchange -> answer(exchange,
                    URLEncoder.encode(Files.readString(Paths.get("stubs/kickcount/get_conf.json")), "UTF-8")));
            server.createContext("/push/register", exchange -> {
                registrations.add(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes()), "UTF-8"));
                answer(exchange, "{\"result\":0}");
            });
            server.start();
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL("http", "127.0.0.1", port, url.getFile()).openConnection();
                }
            });
        }
        port = server.getAddress().getPort();
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        exchange.sendResponseHeaders(200, body.getBytes("UTF-8").length);
        exchange.getResponseBody().write(body.getBytes("UTF-8"));
        exchange.close();
    }
}

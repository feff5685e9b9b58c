// Stand-in for the promo banner host (its JSON address is not in the recovered code): a JDK HTTP server on a free
// loopback port that answers /banners.json with the list shipped beside this class (banners.json: a JSON array of
// {language, url, image}, the image addresses pointing back at this server) and /images/NAME.png with a small
// PNG. start() returns the app's setting that points MainActivity here (system property radiofm.banner.url).
package banner;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

public final class BannerServer {
    public static final String URL_PROPERTY = "radiofm.banner.url";
    /** An 8x1 opaque PNG (a banner's wide shape), the image every /images/ address answers with. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAABCAIAAABsYngUAAAADklEQVR4nGOQ63iKFQEAlC0MWVqfsKEAAAAASUVORK5CYII=");

    private static HttpServer server;

    private BannerServer() {
    }

    /** Starts the server (once) and returns the setting that points the app at it. */
    public static synchronized Map<String, String> start() {
        try {
            if (server == null) {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/banners.json", BannerServer::banners);
                server.createContext("/images/", exchange -> send(exchange, 200, "image/png", PNG));
                server.start();
            }
            return Collections.singletonMap(URL_PROPERTY, base() + "/banners.json");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    private static void banners(HttpExchange exchange) throws IOException {
        try (InputStream in = BannerServer.class.getResourceAsStream("banners.json")) {
            String list = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base());
            send(exchange, 200, "application/json", list.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

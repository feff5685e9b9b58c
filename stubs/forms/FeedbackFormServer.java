// Stand-in for the feedback form's host (a Google Forms "formResponse" address, which can't be reached here): a
// JDK HTTP server on a free loopback port that records each form post (its decoded fields) and answers 200.
// start() also sets the system property radiofm.feedbackFormUrl, which the app reads in place of the form's URL.
package forms;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FeedbackFormServer {
    public static final String URL_PROPERTY = "radiofm.feedbackFormUrl";
    public static final String PATH = "/forms/d/e/FORM/formResponse";

    private static HttpServer server;
    private static final List<Map<String, String>> posts = Collections.synchronizedList(new ArrayList<>());

    private FeedbackFormServer() {
    }

    /** Starts the server (once) and returns the form URL it answers on. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext(PATH, exchange -> {
                if ("POST".equals(exchange.getRequestMethod())) {
                    posts.add(parseForm(readAll(exchange.getRequestBody())));
                    byte[] reply = "<html><body>Your response has been recorded.</body></html>".getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(200, reply.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(reply);
                    }
                } else {
                    exchange.sendResponseHeaders(405, -1);
                    exchange.close();
                }
            });
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
        System.setProperty(URL_PROPERTY, url);
        return url;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            System.clearProperty(URL_PROPERTY);
        }
    }

    /** The posts received so far, oldest first, each as field name to decoded value. */
    public static List<Map<String, String>> posts() {
        synchronized (posts) {
            return new ArrayList<>(posts);
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            fields.put(name, value);
        }
        return fields;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toString(StandardCharsets.UTF_8);
    }
}

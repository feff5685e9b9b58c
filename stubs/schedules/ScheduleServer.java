/*
 * Stand-in for the programme schedules host (https://schedules.example/tunefm/, which can't be reached here): a
 * JDK HTTP server on a free loopback port that serves the schedule files the app asks for
 * (ramowki/xml/radio357.xml, ramowki/xml/krakow.xml, nowy_swiat.xml) as XMLTV-style XML. Each station's day plan
 * (start time, title, description, icon) comes from schedules.json beside this class; the server dates it on
 * today and yesterday/tomorrow around it in the JVM's time zone, so there is always a programme on air now. Unknown
 * files get 404.
 *
 * start() returns the setting that points the app at it: radiofm.scheduleHostUrl -> base URL.
 */
package schedules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ScheduleServer {
    public static final String URL_PROPERTY = "radiofm.scheduleHostUrl";
    private static final String BASE_PATH = "/tunefm/";

    private static HttpServer server;
    private static JsonObject plans;
    private static final List<String> requested = Collections.synchronizedList(new ArrayList<>());

    private ScheduleServer() {
    }

    public static synchronized Map<String, String> start() {
        try {
            if (server == null) {
                try (InputStream in = ScheduleServer.class.getResourceAsStream("schedules.json")) {
                    plans = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                }
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext(BASE_PATH, ScheduleServer::serve);
                server.start();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Collections.singletonMap(URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        requested.clear();
    }

    /** The schedule files asked for so far. */
    public static List<String> requested() {
        return new ArrayList<>(requested);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String file = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
        requested.add(file);
        String station = file.equals("nowy_swiat.xml") ? "nowy_swiat"
                : file.startsWith("ramowki/xml/") && file.endsWith(".xml") ? file.substring(12, file.length() - 4) : null;
        JsonArray plan = station != null && plans.has(station) ? plans.getAsJsonArray(station) : null;
        byte[] body = plan == null ? new byte[0] : render(plan).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(plan == null ? 404 : 200, plan == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Yesterday, today and tomorrow of the day plan, each programme ending where the next starts. */
    private static String render(JsonArray plan) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        List<Date> starts = new ArrayList<>();
        List<JsonObject> entries = new ArrayList<>();
        for (int day = -1; day <= 1; day++) {
            for (JsonElement element : plan) {
                JsonObject entry = element.getAsJsonObject();
                String[] time = entry.get("start").getAsString().split(":");
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
                calendar.set(Calendar.MINUTE, Integer.parseInt(time[1]));
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                starts.add(calendar.getTime());
                entries.add(entry);
            }
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<radio>\n");
        for (int i = 0; i + 1 < entries.size(); i++) {
            JsonObject entry = entries.get(i);
            xml.append("  <programme start=\"").append(format.format(starts.get(i)))
                    .append("\" stop=\"").append(format.format(starts.get(i + 1))).append("\">\n")
                    .append("    <title>").append(escape(entry.get("title").getAsString())).append("</title>\n")
                    .append("    <desc>").append(escape(entry.get("desc").getAsString())).append("</desc>\n")
                    .append("    <icon src=\"").append(escape(entry.get("icon").getAsString())).append("\"/>\n")
                    .append("  </programme>\n");
        }
        return xml.append("</radio>\n").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

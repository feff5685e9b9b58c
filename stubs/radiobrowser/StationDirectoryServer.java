/*
 * Stand-in for two remote hosts that cannot be reached from here: the station directory (the
 * radio-browser API, https://all.api.radio-browser.info/json/) and its backup snapshot host
 * (https://stations.example/station_db_backup/json/). A JDK HttpServer on a free loopback port
 * answers the endpoints the app calls from the stations and countries in stations.json (shipped
 * beside this class): station lists by country, tag, name, id, top votes and search, filtered,
 * ordered (order + reverse) and paged (limit + offset) for real; countries; url/{id}; vote/{id};
 * and on the backup path {name}.json.gz (a gzip snapshot of a country's or tag's stations, sent
 * without Content-Encoding) and countries.json.
 *
 * start() returns the app's settings that point it here (system property -> base URL), e.g.
 * StationDirectoryServer.start().forEach(System::setProperty). setDirectoryFailing(true) makes the
 * directory answer 503 without a body, the case in which the app reads the backup host.
 */
package radiobrowser;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.GZIPOutputStream;

public final class StationDirectoryServer {
    public static final String DIRECTORY_URL_PROPERTY = "radiofm.directory.url";
    public static final String BACKUP_URL_PROPERTY = "radiofm.backup.url";

    private static final String DIRECTORY_PATH = "/json/";
    private static final String BACKUP_PATH = "/station_db_backup/json/";
    private static final Gson GSON = new Gson();

    private static HttpServer server;
    private static volatile boolean directoryFailing;
    private static final List<JsonObject> stations = new ArrayList<>();
    private static final List<String> countries = new ArrayList<>();

    private StationDirectoryServer() {
    }

    /** Starts the server (once) and returns the settings that point the app at it. */
    public static synchronized Map<String, String> start() {
        try {
            if (server == null) {
                load();
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext(DIRECTORY_PATH, StationDirectoryServer::directory);
                server.createContext(BACKUP_PATH, StationDirectoryServer::backup);
                server.start();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put(DIRECTORY_URL_PROPERTY, base + DIRECTORY_PATH);
        settings.put(BACKUP_URL_PROPERTY, base + BACKUP_PATH);
        return settings;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        directoryFailing = false;
    }

    public static void setDirectoryFailing(boolean failing) {
        directoryFailing = failing;
    }

    private static void load() throws IOException {
        try (InputStream in = StationDirectoryServer.class.getResourceAsStream("stations.json")) {
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            stations.clear();
            countries.clear();
            for (JsonElement station : data.getAsJsonArray("stations")) {
                stations.add(station.getAsJsonObject());
            }
            for (JsonElement country : data.getAsJsonArray("countries")) {
                countries.add(country.getAsString());
            }
        }
    }

    // ---- the directory ----

    private static void directory(HttpExchange exchange) throws IOException {
        if (directoryFailing) {
            send(exchange, 503, "text/plain", new byte[0]);
            return;
        }
        String path = exchange.getRequestURI().getPath().substring(DIRECTORY_PATH.length());
        Map<String, String> form = form(exchange);
        String[] parts = path.split("/", 3);
        String arg = parts.length > 2 ? parts[2] : parts.length > 1 ? parts[1] : "";
        JsonElement reply;
        int status = 200;
        synchronized (stations) {
            if (path.equals("countries")) {
                reply = countryList();
            } else if (parts[0].equals("url") && parts.length == 2) {
                JsonObject station = byId(arg);
                JsonObject answer = new JsonObject();
                answer.addProperty("ok", station != null);
                answer.addProperty("message", station != null ? "retrieved station url" : "did not find station with matching uuid");
                answer.addProperty("stationuuid", station != null ? arg : "");
                answer.addProperty("name", station != null ? station.get("name").getAsString() : "");
                answer.addProperty("url", station != null ? station.get("url_resolved").getAsString() : "");
                status = station != null ? 200 : 404;
                reply = answer;
            } else if (parts[0].equals("vote") && parts.length == 2) {
                JsonObject station = byId(arg);
                if (station != null) {
                    // Each call adds one vote and always succeeds for a known id, while the public
                    // directory refuses repeated votes for the same station from one client for a
                    // while.
                    station.addProperty("votes", station.get("votes").getAsInt() + 1);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("ok", station != null);
                answer.addProperty("message", station != null ? "voted for station successfully" : "VoteError: station not found");
                status = station != null ? 200 : 404;
                reply = answer;
            } else if (path.startsWith("stations/bycountry/")) {
                reply = list(s -> contains(s, "country", arg), form);
            } else if (path.startsWith("stations/bytag/")) {
                // The whole tag must match, ignoring case and surrounding spaces, whereas the
                // public directory's bytag also finds stations whose tag only contains the term
                // (its bytagexact is the whole-tag form).
                reply = list(s -> hasTag(s, arg), form);
            } else if (path.startsWith("stations/byname/")) {
                reply = list(s -> contains(s, "name", arg), form);
            } else if (path.startsWith("stations/byid/")) {
                reply = list(s -> s.get("stationuuid").getAsString().equals(arg), form);
            } else if (path.equals("stations/topvote")) {
                form.put("order", "votes");
                form.put("reverse", "true");
                reply = list(s -> true, form);
            } else if (path.equals("stations/search")) {
                String tag = form.get("tag");
                String language = form.get("language");
                boolean hideBroken = "true".equals(form.get("hidebroken"));
                // The tag filter here also needs a whole-tag match, while the public search
                // matches part of a tag unless tagExact is set.
                reply = list(s -> (tag == null || hasTag(s, tag)) && (language == null || contains(s, "language", language))
                        && (!hideBroken || s.get("lastcheckok").getAsInt() == 1), form);
            } else {
                status = 404;
                reply = new JsonArray();
            }
        }
        send(exchange, status, "application/json", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonArray list(Predicate<JsonObject> filter, Map<String, String> form) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject station : stations) {
            if (filter.test(station)) {
                found.add(station);
            }
        }
        String order = form.get("order");
        if (order != null && !order.isEmpty()) {
            Comparator<JsonObject> byField = (a, b) -> compare(a.get(order), b.get(order));
            found.sort("true".equals(form.get("reverse")) ? byField.reversed() : byField);
        }
        int offset = Math.min(number(form.get("offset"), 0), found.size());
        int limit = number(form.get("limit"), 100000);
        JsonArray page = new JsonArray();
        for (JsonObject station : found.subList(offset, Math.min(found.size(), offset + limit))) {
            page.add(station);
        }
        return page;
    }

    private static JsonArray countryList() {
        JsonArray list = new JsonArray();
        for (String name : countries) {
            int count = 0;
            for (JsonObject station : stations) {
                if (station.get("country").getAsString().equalsIgnoreCase(name)) {
                    count++;
                }
            }
            JsonObject country = new JsonObject();
            country.addProperty("name", name);
            country.addProperty("value", name);
            country.addProperty("stationcount", count);
            list.add(country);
        }
        return list;
    }

    // ---- the backup snapshots ----

    private static void backup(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(BACKUP_PATH.length());
        byte[] body;
        synchronized (stations) {
            if (name.equals("countries.json")) {
                send(exchange, 200, "application/json", GSON.toJson(countryList()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String key = name.endsWith(".json.gz") ? name.substring(0, name.length() - ".json.gz".length()) : null;
            JsonArray snapshot = new JsonArray();
            if (key != null) {
                for (JsonObject station : stations) {
                    // Matched as stations/bycountry does: "united states" finds "The United States Of America".
                    if (contains(station, "country", key)) {
                        snapshot.add(station);
                    }
                }
                if (snapshot.isEmpty()) {
                    for (JsonObject station : stations) {
                        if (hasTag(station, key)) {
                            snapshot.add(station);
                        }
                    }
                }
            }
            if (snapshot.isEmpty()) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
                gzip.write(GSON.toJson(snapshot).getBytes(StandardCharsets.UTF_8));
            }
            body = bytes.toByteArray();
        }
        // A file, not an encoded reply: no Content-Encoding, so the client gets the gzip bytes.
        send(exchange, 200, "application/octet-stream", body);
    }

    // ---- helpers ----

    private static JsonObject byId(String id) {
        for (JsonObject station : stations) {
            if (station.get("stationuuid").getAsString().equals(id)) {
                return station;
            }
        }
        return null;
    }

    private static boolean contains(JsonObject station, String field, String term) {
        return station.get(field).getAsString().toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT));
    }

    private static boolean hasTag(JsonObject station, String tag) {
        for (String t : station.get("tags").getAsString().split(",")) {
            if (t.trim().equalsIgnoreCase(tag.trim())) {
                return true;
            }
        }
        return false;
    }

    private static int compare(JsonElement a, JsonElement b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber()) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        return a.getAsString().compareToIgnoreCase(b.getAsString());
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Math.max(0, Integer.parseInt(value.trim()));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        for (String source : new String[]{query, body}) {
            if (source == null || source.isEmpty()) {
                continue;
            }
            for (String pair : source.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

/*
 * Stand-in for the stations' stream hosts (http://streams.example/... in the station directory, which can't be
 * reached here): a small HTTP/1.0 server on a free loopback port that answers every stream path with a live-style
 * audio stream, 16-bit mono PCM in a WAV container (needs no codec), sent at live pace without a length for as long as
 * the player reads it. A request with "Icy-MetaData: 1" gets Shoutcast ICY metadata every METAINT bytes: the
 * StreamTitle steps through the titles of titles.json (shipped beside this class), one title per TITLE_BYTES (30 s) of
 * audio, and, as stream hosts do, a block carries the title only when it changes and is empty (length 0) meanwhile.
 *
 * start() returns the settings that point the app at it: the JVM's HTTP proxy (http.proxyHost/http.proxyPort),
 * so stream URLs keep their real host names and reach this server, while loopback addresses (the other
 * stand-ins) stay direct. As that proxy it answers only for streams.example: a request for any other host (the
 * stations' logos on img.example, ...) gets 502 at once, as from a network with no way out, and never a stream.
 */
package streams;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class StreamServer {
    public static final int SAMPLE_RATE = 8000;
    public static final int METAINT = 4000;
    public static final int TITLE_BYTES = SAMPLE_RATE * 2 * 30;
    /** The stream host it stands in for; other hosts (station logos, ...) can't be reached through it. */
    public static final String STREAM_HOST = "streams.example";

    private static ServerSocket server;
    private static final List<String> titles = new ArrayList<>();
    private static final AtomicInteger requests = new AtomicInteger();

    private StreamServer() {
    }

    public static synchronized Map<String, String> start() {
        try {
            if (server == null) {
                titles.clear();
                try (InputStream in = StreamServer.class.getResourceAsStream("titles.json")) {
                    JsonArray list = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
                    for (JsonElement title : list) {
                        titles.add(title.getAsString());
                    }
                }
                ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
                server = socket;
                Thread acceptor = new Thread(() -> {
                    while (!socket.isClosed()) {
                        try {
                            Socket client = socket.accept();
                            Thread worker = new Thread(() -> stream(client), "stream-stand-in");
                            worker.setDaemon(true);
                            worker.start();
                        } catch (IOException e) {
                            return;
                        }
                    }
                }, "stream-stand-in-accept");
                acceptor.setDaemon(true);
                acceptor.start();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put("http.proxyHost", "127.0.0.1");
        settings.put("http.proxyPort", String.valueOf(server.getLocalPort()));
        return settings;
    }

    public static synchronized void stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException e) {
                // already closed
            }
            server = null;
        }
    }

    /** Stream requests answered so far. */
    public static int requestCount() {
        return requests.get();
    }

    /**
     * One request: the request line and headers are read (the path may come as an absolute URL, as
     * a proxy gets it), then the stream is sent with lower-case icy-* headers, as Shoutcast servers do.
     */
    private static void stream(Socket client) {
        try (Socket socket = client; OutputStream out = new BufferedOutputStream(socket.getOutputStream())) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = reader.readLine();
            if (requestLine == null) {
                return;
            }
            boolean icy = false;
            String host = "";
            for (String line = reader.readLine(); line != null && !line.isEmpty(); line = reader.readLine()) {
                if (line.toLowerCase(Locale.ROOT).startsWith("icy-metadata:") && line.substring(13).trim().equals("1")) {
                    icy = true;
                } else if (line.toLowerCase(Locale.ROOT).startsWith("host:")) {
                    host = line.substring(5).trim().toLowerCase(Locale.ROOT);
                }
            }
            if (!host.equals(STREAM_HOST) && !host.startsWith(STREAM_HOST + ":")) {
                // a proxy with no way out: any other host is unreachable, at once
                out.write("HTTP/1.0 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            requests.incrementAndGet();
            out.write(("HTTP/1.0 200 OK\r\nContent-Type: audio/wav\r\nicy-name: Stand-in stream\r\n"
                    + (icy ? "icy-metaint: " + METAINT + "\r\n" : "") + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            IcyWriter writer = new IcyWriter(out, icy);
            writer.write(wavHeader());
            byte[] chunk = new byte[400];
            for (int i = 0; i < chunk.length; i += 2) {
                // a quiet square wave, far from any byte pattern other formats sniff for
                chunk[i] = (byte) ((i / 40) % 2 == 0 ? 0x10 : 0x00);
            }
            long started = System.nanoTime();
            for (long sent = 0; ; sent += chunk.length) {
                writer.write(chunk);
                // live pace after a burst on connect of five seconds, as Icecast servers send
                long ahead = sent / (SAMPLE_RATE * 2 / 1000) - 5000 - (System.nanoTime() - started) / 1_000_000;
                if (ahead > 0) {
                    Thread.sleep(ahead);
                }
            }
        } catch (IOException | InterruptedException e) {
            // the player closed the connection
        }
    }

    private static byte[] wavHeader() {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // a live stream has no length: the sizes are the largest a WAV header holds
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(-1);
        header.put("WAVE".getBytes(StandardCharsets.US_ASCII));
        header.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        header.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(-1);
        return header.array();
    }

    /** Interleaves ICY metadata blocks into the audio bytes. */
    private static final class IcyWriter {
        private final OutputStream out;
        private final boolean icy;
        private int sinceMeta;
        private long audioBytes;
        private String sentTitle;

        IcyWriter(OutputStream out, boolean icy) {
            this.out = out;
            this.icy = icy;
        }

        void write(byte[] data) throws IOException {
            for (byte b : data) {
                out.write(b);
                audioBytes++;
                if (icy && ++sinceMeta == METAINT) {
                    sinceMeta = 0;
                    String title = titles.get((int) (audioBytes / TITLE_BYTES % titles.size()));
                    byte[] text = title.equals(sentTitle) ? new byte[0] : ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
                    sentTitle = title;
                    int blocks = (text.length + 15) / 16;
                    out.write(blocks);
                    out.write(text);
                    out.write(new byte[blocks * 16 - text.length]);
                }
            }
            out.flush();
        }
    }
}

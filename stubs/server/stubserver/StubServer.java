// A replacement for the app's REST server (the connected-car API), for tests and the start command:
// an HTTP server on this machine's loopback address that keeps its state in memory, seeded from
// stubs/server/seed.json. The app reaches it through its own base-URL setting, the default
// SharedPreferences key pref_url_custom, set to baseUrl() before the application is created.
package stubserver;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import okio.Buffer;

/**
 * Starts one server per JVM and offers the hooks that tests and the start command use: the base
 * URL, a reset to the seed, the outbox of sent mails and a way to change the data.
 */
public final class StubServer {
    /** The data file, read relative to the working directory (the project root). */
    static final String SEED = "stubs/server/seed.json";
    static final String API = "/v3/connectedcar";
    static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT).withZone(ZoneOffset.UTC);

    private static HttpServer server;
    private static Store store;

    private StubServer() {
    }

    /** Starts the server on an ephemeral port, or returns the running one; gives the base URL. */
    public static String start() {
        return start(0);
    }

    public static synchronized String start(int port) {
        if (server == null) {
            try {
                InetAddress loopback = InetAddress.getLoopbackAddress();
                HttpServer created = HttpServer.create(new InetSocketAddress(loopback, port), 0);
                store = new Store("http://" + loopback.getHostAddress() + ":" + created.getAddress().getPort());
                created.createContext("/", StubServer::handle);
                created.setExecutor(Executors.newCachedThreadPool(runnable -> {
                    Thread thread = new Thread(runnable, "stubserver");
                    thread.setDaemon(true);
                    return thread;
                }));
                created.start();
                server = created;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return baseUrl();
    }

    /** The value for pref_url_custom, e.g. http://&lt;loopback&gt;:PORT/v3/connectedcar. */
    public static String baseUrl() {
        return store.origin + API;
    }

    /** Drops every change, token, mail and export job and reads the seed again (starts it if needed). */
    public static void reset() {
        start();
        synchronized (store) {
            store.reset();
        }
    }

    /** The mails sent so far, oldest first, as a mail box would hold them. */
    public static List<Mail> outbox() {
        synchronized (store) {
            return new ArrayList<>(store.outbox);
        }
    }

    /** Changes the data (the seed's JSON tree as maps and lists) under the server's lock. */
    public static void edit(Consumer<Map<String, Object>> change) {
        synchronized (store) {
            change.accept(store.data);
        }
    }

    /** Adds a confirmed member who logs in with these credentials as the given seed driver. */
    public static void addMember(String emailAddress, String password, String driverId) {
        edit(data -> store.list("members").add(obj("emailAddress", emailAddress, "password", password,
                "verified", true, "driverId", driverId, "badgesAchieved", new ArrayList<>())));
    }

    /** Adds a complete trip of a seed driver, in the driver's vehicle, with the given trip score. */
    public static void addTrip(String driverId, Instant start, long minutes, int distance, Map<String, Object> score) {
        edit(data -> store.list("trips").add(obj("id", "TRP-" + driverId + "-" + start.toEpochMilli(), "complete", true,
                "driverId", driverId, "vehicleId", store.find("drivers", "driverId", driverId).get("vehicleId"),
                "startTimestamp", iso(start.toEpochMilli()), "endTimestamp", iso(start.toEpochMilli() + minutes * 60000),
                "duration", minutes * 60000, "distance", distance, "score", new LinkedHashMap<>(score))));
    }

    /** Start command: runs the server (port from the first argument, or ephemeral) and prints mails. */
    public static void main(String[] args) throws InterruptedException {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        store.printMail = true;
        System.out.println("REST server replacement at " + url + " (the value for pref_url_custom)");
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            synchronized (store) {
                reply = new Routes(store).route(request);
            }
        } catch (IOException | JsonDataException | ClassCastException e) {
            reply = Reply.error(400, "invalid_request", "invalid_request", "Malformed request: " + e.getMessage());
        } catch (RuntimeException e) {
            reply = Reply.error(500, "server_error", "server_error", String.valueOf(e));
        }
        byte[] body = reply.body();
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        reply.headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    // JSON as plain maps, lists, strings, numbers and booleans (Moshi reads and writes the text).

    static Object readJson(byte[] bytes) throws IOException {
        return JsonReader.of(new Buffer().write(bytes)).readJsonValue();
    }

    static String writeJson(Object value) {
        Buffer buffer = new Buffer();
        try (JsonWriter writer = JsonWriter.of(buffer)) {
            write(writer, value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return buffer.readUtf8();
    }

    @SuppressWarnings("unchecked")
    private static void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof Map) {
            writer.beginObject();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                if (entry.getValue() != null) {
                    writer.name(entry.getKey());
                    write(writer, entry.getValue());
                }
            }
            writer.endObject();
        } else if (value instanceof Collection) {
            writer.beginArray();
            for (Object item : (Collection<Object>) value) {
                write(writer, item);
            }
            writer.endArray();
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value instanceof Number) {
            // Whole numbers go out without a fraction, as the app's Integer and Long fields expect.
            double number = ((Number) value).doubleValue();
            if (number == Math.rint(number) && Math.abs(number) < 1e15) {
                writer.value((long) number);
            } else {
                writer.value(number);
            }
        } else {
            writer.value(value.toString());
        }
    }

    /** A deep copy of a JSON value, so that a reply never shares the stored maps. */
    static Object copy(Object value) {
        try {
            return readJson(writeJson(value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static String iso(long millis) {
        return ISO.format(Instant.ofEpochMilli(millis));
    }

    /** Epoch millis of an ISO-8601 date-time (with or without millis, any offset) or date; else null. */
    static Long millis(Object text) {
        if (!(text instanceof String)) {
            return null;
        }
        try {
            return OffsetDateTime.parse((String) text).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            try {
                return LocalDate.parse((String) text).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
            } catch (DateTimeParseException e2) {
                return null;
            }
        }
    }

    static Map<String, String> parseForm(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            fields.putIfAbsent(decode(name), equals < 0 ? "" : decode(pair.substring(equals + 1)));
        }
        return fields;
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            // Fields the app sends unencoded (encoded=true) may hold a bare '%'; they stay as sent.
            return text;
        }
    }

    /** A mail the server sent: the recipient, the subject and the link it holds. */
    public static final class Mail {
        public final String to;
        public final String subject;
        public final String link;

        Mail(String to, String subject, String link) {
            this.to = to;
            this.subject = subject;
            this.link = link;
        }

        @Override
        public String toString() {
            return "To: " + to + "\nSubject: " + subject + "\n\n" + link + "\n";
        }
    }

    static final class Request {
        final String method;
        final String path;
        final Map<String, String> query;
        final String authorization;
        final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            query = parseForm(exchange.getRequestURI().getRawQuery());
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            body = exchange.getRequestBody().readAllBytes();
        }

        Map<String, String> form() {
            return parseForm(new String(body, StandardCharsets.UTF_8));
        }

        /** The JSON body as a map; a missing or non-object body is a bad request. */
        @SuppressWarnings("unchecked")
        Map<String, Object> json() throws IOException {
            Object value = body.length == 0 ? null : readJson(body);
            if (!(value instanceof Map)) {
                throw new JsonDataException("a JSON object is expected");
            }
            return (Map<String, Object>) value;
        }
    }

    static final class Reply {
        final int status;
        final Object json;
        byte[] raw;
        String type = "application/json; charset=utf-8";
        final Map<String, String> headers = new LinkedHashMap<>();

        private Reply(int status, Object json) {
            this.status = status;
            this.json = json;
        }

        static Reply ok(Object json) {
            return new Reply(200, json);
        }

        static Reply json(int status, Object json) {
            return new Reply(status, json);
        }

        static Reply empty(int status) {
            return new Reply(status, null);
        }

        static Reply raw(byte[] bytes, String type) {
            Reply reply = new Reply(200, null);
            reply.raw = bytes;
            reply.type = type;
            return reply;
        }

        /** One body for both of the app's error parsers: the OAuth pair and the JSON:API list. */
        static Reply error(int status, String error, String code, String detail) {
            return new Reply(status, obj("error", error, "error_description", detail,
                    "errors", List.of(obj("code", code, "title", error, "detail", detail))));
        }

        /** An OAuth error of the token endpoint; its description is what the app reads. */
        static Reply oauth(String error, String description) {
            return error(400, error, error, description);
        }

        /** A JSON:API error whose code (e.g. UA20001_MEMBERSHIP_NOT_FOUND) the app maps. */
        static Reply api(int status, String code, String detail) {
            return error(status, status == 404 ? "not_found" : "invalid_request", code, detail);
        }

        byte[] body() {
            if (raw != null) {
                return raw;
            }
            return json == null ? new byte[0] : writeJson(json).getBytes(StandardCharsets.UTF_8);
        }
    }
}

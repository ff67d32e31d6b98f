/*
 * Stand-in for the app's own servers (downloads.example, files.example, data.example,
 * prod.service.example, the api.*, suggest.* and cdn.* hosts that the code names), which can't be
 * had here: one small HTTPS server on this machine's port 443. The code's addresses stay as they
 * are; the JVM reaches this server through two settings: -Djdk.net.hosts.file=stubs/server/hosts
 * (the hosts, all on 127.0.0.1) and -Djavax.net.ssl.trustStore=FILE, where this server writes the
 * certificate that it makes for those hosts when it first starts (with the JDK's keytool). It
 * serves the files of its data folder (stubs/server/data): a guide's download index is built from
 * the files of its folder, a path ending in .zip that names a folder is answered with that
 * folder zipped, and the image hosts' pictures come from its pictures folders. What it is asked
 * is kept in requests, and what later calls store in state. It also answers the app's own calls
 * (reviews, journals, expenses, documents, trips and their items, booking imports, locations,
 * links and the weather service), keeping what they send: see appCalls().
 *
 * Start: java stubs/server/StandInServer.java (or StandInServer.start() from a test).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** One call of the server: its method, a pattern of its path, and what answers it. */
    public interface Route {
        void answer(HttpExchange exchange, Matcher path) throws IOException;
    }

    private static final char[] KEY_PASSWORD = "stand-in".toCharArray();

    private static StandInServer running;

    /** The folder that the server serves. */
    public final File data;
    /** Each request as "METHOD host/path", in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** What the calls store, by collection name, for later calls to read. */
    public final Map<String, Object> state = new ConcurrentHashMap<>();

    private final List<Object[]> routes = new ArrayList<>();
    private final HttpsServer http;

    private StandInServer(File data, SSLContext tls) throws IOException {
        this.data = data;
        routes();
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("server.port", 443)), 50);
        http.setHttpsConfigurator(new HttpsConfigurator(tls));
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
    }

    /** Every call that the server answers, the first that matches winning. */
    private void routes() {
        // The online probe: any answer means online.
        route("HEAD", "/", (exchange, path) -> send(exchange, 200, "text/plain", null));
        route("GET", "/export/v2/download_index/([^/]+)\\.json", (exchange, path) -> downloadIndex(exchange, path.group(1)));
        // The image hosts: a POI's picture (by its file name) from the guides' picture folders.
        route("GET", "/img/[^/]+/[^/]+/([^/]+)", (exchange, path) -> picture(exchange, path.group(1)));
        appCalls();
        route("GET", "/(.+)", (exchange, path) -> file(exchange, path.group(1)));
    }

    public void route(String method, String pathPattern, Route route) {
        routes.add(new Object[]{method, Pattern.compile(pathPattern), route});
    }

    /** Starts the server (once; later calls give the running one). */
    public static synchronized StandInServer start() throws Exception {
        if (running == null) {
            File data = new File(System.getProperty("server.data", "stubs/server/data"));
            running = new StandInServer(data, tls());
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            ((java.util.concurrent.ExecutorService) running.http.getExecutor()).shutdownNow();
            running = null;
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start();
        System.out.println("Stand-in server on https://127.0.0.1:" + server.http.getAddress().getPort() + "/ serving "
                + server.data.getAbsolutePath() + "; clients trust " + trustStore().getAbsolutePath());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            requests.add(method + " " + exchange.getRequestHeaders().getFirst("Host") + path);
            try {
                for (Object[] route : routes) {
                    Matcher matcher = ((Pattern) route[1]).matcher(path);
                    if (route[0].equals(method) && matcher.matches()) {
                        ((Route) route[2]).answer(exchange, matcher);
                        return;
                    }
                }
                send(exchange, 404, "text/plain", "no such call".getBytes(StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                // before the exchange closes, so that the client gets it
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** A file of the data folder; a .zip path that names a folder gets that folder zipped. */
    private void file(HttpExchange exchange, String path) throws IOException {
        File file = new File(data, path);
        if (!file.getCanonicalPath().startsWith(data.getCanonicalPath() + File.separator)) {
            send(exchange, 404, "text/plain", null);
        } else if (file.isFile()) {
            String type = path.endsWith(".json") ? "application/json" : path.endsWith(".zip") ? "application/zip"
                    : Files.probeContentType(file.toPath());
            send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
        } else if (path.endsWith(".zip") && new File(data, path.substring(0, path.length() - 4)).isDirectory()) {
            send(exchange, 200, "application/zip", zip(new File(data, path.substring(0, path.length() - 4))));
        } else {
            send(exchange, 404, "text/plain", null);
        }
    }

    private void picture(HttpExchange exchange, String name) throws IOException {
        try (Stream<Path> files = Files.walk(new File(data, "pictures").toPath())) {
            Path picture = files.filter(file -> file.getFileName().toString().equals(name)).findFirst().orElse(null);
            file(exchange, picture == null ? name : data.toPath().relativize(picture).toString().replace(File.separatorChar, '/'));
        }
    }

    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(folder.toPath())) {
            for (Path file : files.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                zip.putNextEntry(new ZipEntry(folder.toPath().relativize(file).toString().replace(File.separatorChar, '/')));
                Files.copy(file, zip);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /**
     * The download index of a guide, from the files of its folder guides/SKU: X.json (or
     * X.json.zip) is the piece X; languages/L.json the guide's texts in language L; in a section's
     * folder (guide_pois, articles, the *_conf ones) main.json is its main file and L.json its
     * file in language L; sort_key_conf/N/ holds the Nth sort key section, and cities/C/S/ the
     * files of subject S in city C (main, languages, poi_popularities). Each piece's url is where
     * this server serves the file, and its timestamp the file's time.
     */
    private void downloadIndex(HttpExchange exchange, String sku) throws IOException {
        File folder = new File(data, "guides/" + sku);
        if (!folder.isDirectory()) {
            send(exchange, 404, "text/plain", null);
            return;
        }
        TreeMap<String, Object> index = new TreeMap<>();
        // The guide's record in its main.json, which names each section's id ("<section>_id").
        Map<String, Object> guide = ((List<?>) asMap(Json.parse(Files.readString(new File(folder, "main.json").toPath()))).get("Guide")).stream()
                .map(StandInServer::asMap).filter(g -> sku.equals(g.get("sku"))).findFirst().orElse(Map.of());
        long newest = 0;
        try (Stream<Path> files = Files.walk(folder.toPath())) {
            for (Path path : files.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                String[] parts = folder.toPath().relativize(path).toString().split(Pattern.quote(File.separator));
                String name = parts[parts.length - 1].replaceFirst("\\.json(\\.zip)?$", "");
                long timestamp = path.toFile().lastModified() / 1000;
                newest = Math.max(newest, timestamp);
                String entry = "{\"url\":\"https://downloads.example/" + data.toPath().relativize(path).toString().replace(File.separatorChar, '/')
                        + "\",\"timestamp\":" + timestamp + "}";
                if (parts.length == 1) {
                    index.put(parts[0].replaceFirst("\\.json(\\.zip)?$", ""), entry);
                } else if (parts[0].equals("languages")) {
                    map(index, "languages").put(name, entry);
                } else if (parts[0].equals("sort_key_conf")) {
                    subjectPiece(map(map(index, "sort_key_conf"), parts[1]), -1, name, entry);
                } else if (parts[0].equals("cities")) {
                    subjectPiece(map(map(map(map(index, "cities"), parts[1]), "subjects"), parts[2]), Integer.parseInt(parts[2]), name, entry);
                } else {
                    subjectPiece(map(index, parts[0]), ((Number) guide.getOrDefault(parts[0] + "_id", -1L)).intValue(), name, entry);
                }
            }
        }
        index.put("timestamp", String.valueOf(newest));
        // sort_key_conf is an array of sections.
        if (index.get("sort_key_conf") instanceof Map) {
            index.put("sort_key_conf", "[" + ((Map<?, ?>) index.get("sort_key_conf")).values().stream().map(StandInServer::json)
                    .collect(Collectors.joining(",")) + "]");
        }
        send(exchange, 200, "application/json", json(index).getBytes(StandardCharsets.UTF_8));
    }

    /** A section's piece: main.json its urlMain, poi_popularities its poiPopularities, L.json its text in L. */
    @SuppressWarnings("unchecked")
    private static void subjectPiece(TreeMap<String, Object> subject, int id, String name, String entry) {
        if (id >= 0) {
            subject.put("id", String.valueOf(id));
        }
        if (name.equals("main")) {
            subject.put("urlMain", entry);
        } else if (name.equals("poi_popularities")) {
            subject.put("poiPopularities", entry);
        } else {
            map(subject, "urlLanguages").put(name, entry);
        }
    }

    @SuppressWarnings("unchecked")
    private static TreeMap<String, Object> map(TreeMap<String, Object> parent, String key) {
        return (TreeMap<String, Object>) parent.computeIfAbsent(key, k -> new TreeMap<String, Object>());
    }

    /** Nested maps as JSON; their leaves are JSON texts already. */
    private static String json(Object value) {
        if (!(value instanceof Map)) {
            return (String) value;
        }
        return ((Map<?, ?>) value).entrySet().stream().map(e -> "\"" + e.getKey() + "\":" + json(e.getValue()))
                .collect(Collectors.joining(",", "{", "}"));
    }

    // ---- the app's own calls: reviews, trips and their items, journals, expenses, documents, ----
    // ---- locations, links and weather. Each keeps what it is sent in state, by collection. ----

    private final AtomicInteger lastId = new AtomicInteger();

    /**
     * The folder of uploads, by host and path (HOST/PATH is served as https://HOST/PATH): the one
     * that the app's S3 setting (aws.s3.dir) names, so that what the app uploads is served here.
     */
    public static File store() {
        return new File(System.getProperty("aws.s3.dir", "target/server/s3"));
    }

    private void appCalls() {
        String traveller = "/v1/travelers/(\\d+)";
        String trip = "/v1/guides/(\\d+)";
        // A trip's reviews of user POIs, one per POI (the app sends no review ids).
        route("GET", "/(\\d+)/user_pois/reviews", (exchange, path) -> answer(exchange, 200, list("reviews/" + path.group(1))));
        route("POST", "/(\\d+)/user_pois/reviews", this::postReviews);
        // Journals, in the server's form: the app's fields under the server's names.
        route("GET", traveller + "/journals", (exchange, path) -> answer(exchange, 200, map("journals", list("journals/" + path.group(1)))));
        route("POST", traveller + "/journals", (exchange, path) -> putJournal(exchange, path.group(1), null));
        route("PUT", traveller + "/journals/(\\d+)", (exchange, path) -> putJournal(exchange, path.group(1), path.group(2)));
        route("GET", traveller + "/journals/(\\d+)", (exchange, path) -> found(exchange, items("journals/" + path.group(1)).get(Integer.valueOf(path.group(2)))));
        route("DELETE", traveller + "/journals/(\\d+)", (exchange, path) -> found(exchange, items("journals/" + path.group(1)).remove(Integer.valueOf(path.group(2)))));
        route("GET", traveller + "/guides/(\\d+)/journal", (exchange, path) -> found(exchange, list("journals/" + path.group(1)).stream()
                .filter(journal -> path.group(2).equals(String.valueOf(asMap(journal).get("voyage_id")))).findFirst().orElse(null)));
        route("GET", traveller + "/journals/(\\d+)/journal_entries/(\\d+)/(video_)?presigned_url", this::entryUrl);
        route("POST", traveller + "/journals/(\\d+)/pdf", this::journalPdf);
        // Expenses: categories and payment modes from data/expenses.json, the trip's expenses.
        route("GET", trip + "/expenses", (exchange, path) -> {
            Map<String, Object> answer = asMap(Json.parse(Files.readString(new File(data, "expenses.json").toPath())));
            answer.put("expense", list("expenses/" + path.group(1)));
            answer(exchange, 200, answer);
        });
        route("POST", trip + "/expenses/send_to_email", (exchange, path) -> answer(exchange, 200,
                create("expense_emails/" + path.group(1), asMap(body(exchange)))));
        route("POST", trip + "/expenses", (exchange, path) -> answer(exchange, 201, map("expense", create("expenses/" + path.group(1), asMap(body(exchange))))));
        route("PUT", trip + "/expenses/(\\d+)", (exchange, path) -> {
            Map<String, Object> expense = update("expenses/" + path.group(1), path.group(2), asMap(body(exchange)));
            found(exchange, expense == null ? null : map("expense", expense));
        });
        // Documents: a multipart upload of the file and its name, kept under files.example.
        route("POST", trip + "/documents", this::uploadDocument);
        route("GET", "/v1/trips/(\\d+)/attachments/(\\d+)/presigned_url", (exchange, path) -> documentUrl(exchange, "documents/" + path.group(1), path.group(2)));
        route("GET", "/v1/documents/(\\d+)/presigned_url", (exchange, path) -> documentUrl(exchange, null, path.group(1)));
        // Trips of a traveller, and each trip's items.
        items(traveller + "/guides", "guides", false);
        // A booking's import: its trip (data/bookings.json, by booking code) joins the traveller's
        // trips, and the answer names it (voyage_id); an unknown code is refused.
        route("POST", traveller + "/guides/import/([^/]+)", (exchange, path) -> {
            Object booked = asMap(Json.parse(Files.readString(new File(data, "bookings.json").toPath()))).get(path.group(2));
            found(exchange, booked == null ? null : map("voyage_id", create("guides/" + path.group(1), asMap(booked)).get("id")));
        });
        for (String kind : new String[]{"accommodations", "activities", "transports", "expenses", "documents"}) {
            items(trip + "/" + kind, kind, kind.equals("accommodations"));
        }
        route("POST", traveller + "/guides/(\\d+)/share_flight_alerts", (exchange, path) -> answer(exchange, 200,
                create("flight_alerts/" + path.group(2), asMap(body(exchange)))));
        route("POST", traveller + "/location/", (exchange, path) -> answer(exchange, 201, create("locations/" + path.group(1), asMap(body(exchange)))));
        route("GET", trip + "/segments/(\\w+)/(\\d+)/vcc", (exchange, path) -> found(exchange,
                items("vcc/" + path.group(3)).get(Integer.valueOf(path.group(1)))));
        // Links: each answers the address of a page of this server, which tells what it shows.
        route("GET", "/(\\d+)/(tracking|other_travellers_overview)", (exchange, path) -> link(exchange, path.group(2), path.group(1)));
        route("GET", traveller + "/(obt_sso_link|voyage_approvals)", (exchange, path) -> link(exchange, path.group(2), path.group(1)));
        route("GET", "/v1/chats/(\\d+)/missive", (exchange, path) -> link(exchange, "missive", path.group(1)));
        route("GET", "/v1/travelers/claire_token", (exchange, path) -> send(exchange, 200, "text/plain",
                String.valueOf(create("tokens", map("guide_id", query(exchange).get("guide_id"))).get("id")).getBytes(StandardCharsets.UTF_8)));
        route("GET", "/pages/(\\w+)/(\\d+)", this::page);
        // The weather service (weather.host).
        route("GET", "/data/2.5/weather", (exchange, path) -> weather(exchange, false));
        route("GET", "/data/2.5/forecast/daily", (exchange, path) -> weather(exchange, true));
        // What was uploaded (store()), else the data folder; the app fetches files with POST too.
        for (String method : new String[]{"GET", "POST"}) {
            route(method, "/(.+)", (exchange, path) -> {
                File file = new File(store(), exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "") + "/" + path.group(1));
                if (file.isFile()) {
                    send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                } else {
                    file(exchange, path.group(1));
                }
            });
        }
    }

    /** The items of a collection (such as "expenses/12"), by id, in the order they came. */
    @SuppressWarnings("unchecked")
    public Map<Integer, Map<String, Object>> items(String collection) {
        return (Map<Integer, Map<String, Object>>) state.computeIfAbsent(collection, name -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    public List<Object> list(String collection) {
        synchronized (items(collection)) {
            return new ArrayList<>(items(collection).values());
        }
    }

    /** Keeps item under a new id, with the time of its creation and update, in the server's date form. */
    public Map<String, Object> create(String collection, Map<String, Object> item) {
        int id = lastId.incrementAndGet();
        item.put("id", id);
        dates(item);
        items(collection).put(id, item);
        return item;
    }

    /** The stored item with what was sent put over it; null when there is no such item. */
    private Map<String, Object> update(String collection, String id, Map<String, Object> sent) {
        Map<String, Object> item = items(collection).get(Integer.valueOf(id));
        if (item != null) {
            sent.remove("id");
            sent.remove("created_at");
            item.putAll(sent);
            dates(item);
        }
        return item;
    }

    /**
     * POST (an item or a list of them), GET of all, and GET, PUT and DELETE of one, under base/ID.
     * A new item is answered 201 and a changed one 200, or both 202 Accepted where the service
     * only accepts them (accepted: an accommodation, which the app takes as saved on 202 alone).
     */
    private void items(String base, String name, boolean accepted) {
        route("POST", base, (exchange, path) -> {
            Object sent = body(exchange);
            if (sent instanceof List) {
                List<Object> created = new ArrayList<>();
                for (Object item : (List<?>) sent) {
                    created.add(create(name + "/" + path.group(1), asMap(item)));
                }
                answer(exchange, accepted ? 202 : 201, created);
            } else {
                answer(exchange, accepted ? 202 : 201, create(name + "/" + path.group(1), sent == null ? map() : asMap(sent)));
            }
        });
        route("GET", base, (exchange, path) -> answer(exchange, 200, list(name + "/" + path.group(1))));
        route("GET", base + "/(\\d+)", (exchange, path) -> found(exchange, items(name + "/" + path.group(1)).get(Integer.valueOf(path.group(2)))));
        route("PUT", base + "/(\\d+)", (exchange, path) -> {
            Map<String, Object> item = update(name + "/" + path.group(1), path.group(2), asMap(body(exchange)));
            if (accepted && item != null) {
                answer(exchange, 202, item);
            } else {
                found(exchange, item);
            }
        });
        route("DELETE", base + "/(\\d+)", (exchange, path) -> found(exchange, items(name + "/" + path.group(1)).remove(Integer.valueOf(path.group(2)))));
    }

    /** Stores each review sent (the one of its POI, if any, is updated) and answers [{"POI": id}, ...]. */
    private void postReviews(HttpExchange exchange, Matcher path) throws IOException {
        String collection = "reviews/" + path.group(1);
        List<Object> ids = new ArrayList<>();
        for (Object each : (List<?>) body(exchange)) {
            Map<String, Object> review = asMap(each);
            review.remove("return_review_id");
            review.put("travelId", Integer.valueOf(path.group(1)));
            Object known = list(collection).stream().filter(item -> String.valueOf(review.get("user_poi_id"))
                    .equals(String.valueOf(asMap(item).get("user_poi_id")))).map(item -> asMap(item).get("id")).findFirst().orElse(null);
            Map<String, Object> stored = known == null ? create(collection, review) : update(collection, String.valueOf(known), review);
            ids.add(map(String.valueOf(review.get("user_poi_id")), stored.get("id")));
        }
        answer(exchange, 200, ids);
    }

    /**
     * A journal that the app sends ({"journal": {...}}) stored in the server's form: new (id null)
     * or over the stored one. Its entries keep their ids by local id; removed ones are dropped; each
     * answers its place references, poi_id and user_poi_id, null where not sent; a picture's
     * presigned_url is where the app's upload of it (S3, cdn.service.example) is served.
     */
    private void putJournal(HttpExchange exchange, String travellerId, String id) throws IOException {
        String collection = "journals/" + travellerId;
        Map<String, Object> stored = id == null ? null : items(collection).get(Integer.valueOf(id));
        if (id != null && stored == null) {
            send(exchange, 404, "text/plain", null);
            return;
        }
        Map<String, Object> journal = asMap(asMap(body(exchange)).get("journal"));
        int journalId = stored == null ? lastId.incrementAndGet() : (Integer) stored.get("id");
        Map<Object, Object> entryIds = new HashMap<>();
        for (Object entry : stored == null ? List.of() : (List<?>) stored.get("journal_entries")) {
            entryIds.put(asMap(entry).get("id_local"), asMap(entry).get("id"));
        }
        List<Object> entries = new ArrayList<>();
        for (Object each : (List<?>) journal.getOrDefault("journal_entries", List.of())) {
            Map<String, Object> entry = asMap(each);
            if (Boolean.TRUE.equals(entry.remove("removed"))) {
                continue;
            }
            entry.put("entry_type", entry.remove("type"));
            entry.put("time", entry.remove("date"));
            entry.put("date", entry.remove("day_date"));
            entry.put("id", entryIds.computeIfAbsent(entry.get("id_local"), local -> lastId.incrementAndGet()));
            entry.put("journal_id", journalId);
            entry.putIfAbsent("poi_id", null);
            entry.putIfAbsent("user_poi_id", null);
            if (!String.valueOf(entry.getOrDefault("image_file_name", "")).isEmpty()) {
                entry.put("presigned_url", ("https://cdn.service.example/user_pictures/" + travellerId + "/journal/" + entry.get("image_file_name")).toLowerCase(Locale.ROOT));
            }
            dates(entry);
            entries.add(entry);
        }
        journal.put("id", journalId);
        journal.put("privacy", journal.remove("journal_privacy"));
        journal.put("is_active", true);
        journal.put("journal_entries", entries);
        dates(journal);
        items(collection).put(journalId, journal);
        answer(exchange, id == null ? 201 : 200, journal);
    }

    /** The address of an entry's picture (or its video, videos/NAME beside it); 404 for no such entry. */
    private void entryUrl(HttpExchange exchange, Matcher path) throws IOException {
        Map<String, Object> journal = items("journals/" + path.group(1)).getOrDefault(Integer.valueOf(path.group(2)), map("journal_entries", List.of()));
        Map<String, Object> entry = ((List<?>) journal.get("journal_entries")).stream().map(StandInServer::asMap)
                .filter(each -> path.group(3).equals(String.valueOf(each.get("id")))).findFirst().orElse(null);
        if (entry == null || entry.get("presigned_url") == null) {
            send(exchange, 404, "text/plain", null);
        } else {
            String url = path.group(4) == null ? (String) entry.get("presigned_url")
                    : ("https://cdn.example/user_pictures/" + path.group(1) + "/journal/videos/" + entry.get("video_file_name")).toLowerCase(Locale.ROOT);
            send(exchange, 200, "text/plain", url.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A journal's PDF: one page per entry, with its text (a plain PDF that names the journal). */
    private void journalPdf(HttpExchange exchange, Matcher path) throws IOException {
        Map<String, Object> journal = items("journals/" + path.group(1)).get(Integer.valueOf(path.group(2)));
        if (journal == null) {
            send(exchange, 404, "text/plain", null);
            return;
        }
        StringBuilder text = new StringBuilder("BT /F1 18 Tf 40 800 Td (" + pdfText(journal.get("name")) + ") Tj");
        for (Object entry : (List<?>) journal.get("journal_entries")) {
            text.append(" 0 -24 Td /F1 12 Tf (").append(pdfText(asMap(entry).get("text"))).append(") Tj");
        }
        String content = text.append(" ET").toString();
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        offsets.forEach(offset -> pdf.append(String.format("%010d 00000 n \n", offset)));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        send(exchange, 200, "application/pdf", pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    private static String pdfText(Object text) {
        return String.valueOf(text == null ? "" : text).replaceAll("[^\\x20-\\x7e]", "?").replaceAll("([()\\\\])", "\\\\$1");
    }

    /** A multipart upload (parts "document", the file, and "name"): the file under files.example. */
    private void uploadDocument(HttpExchange exchange, Matcher path) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!boundary.find()) {
            send(exchange, 400, "text/plain", null);
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, Object> document = map();
        byte[] content = null;
        for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
            int headEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(headEnd < 0 ? "" : part.substring(0, headEnd));
            if (name.find()) {
                String value = part.substring(headEnd + 4, part.length() - 2);
                if (name.group(3) != null) {
                    document.put("file_name", name.group(3));
                    content = value.getBytes(StandardCharsets.ISO_8859_1);
                } else {
                    document.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
        if (content == null) {
            send(exchange, 400, "text/plain", null);
            return;
        }
        create("documents/" + path.group(1), document);
        String key = "documents/" + path.group(1) + "/" + document.get("id") + "/" + document.get("file_name");
        File file = new File(store(), "files.example/" + key);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        document.put("url", "https://files.example/" + key);
        answer(exchange, 201, document);
    }

    /** The address of a document, of the trip's collection or of any. */
    private void documentUrl(HttpExchange exchange, String collection, String id) throws IOException {
        Object url = state.keySet().stream().filter(name -> collection == null ? name.startsWith("documents/") : name.equals(collection))
                .map(name -> items(name).get(Integer.valueOf(id))).filter(Objects::nonNull).map(document -> document.get("url"))
                .findFirst().orElse(null);
        send(exchange, url == null ? 404 : 200, "text/plain", url == null ? null : ((String) url).getBytes(StandardCharsets.UTF_8));
    }

    /** Answers the address of this server's page of what (pages/WHAT/ID). */
    private void link(HttpExchange exchange, String what, String id) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        send(exchange, 200, "text/plain", ("https://" + host + "/pages/" + what + "/" + id).getBytes(StandardCharsets.UTF_8));
    }

    /** A page that names what it shows and lists what the server holds for it: the posted locations. */
    private void page(HttpExchange exchange, Matcher path) throws IOException {
        StringBuilder html = new StringBuilder("<html><body><h1>" + path.group(1).replace('_', ' ') + " " + path.group(2) + "</h1><ul>");
        state.keySet().stream().filter(name -> name.startsWith("locations/")).sorted().forEach(name -> list(name)
                .forEach(location -> html.append("<li>").append(name.substring(10)).append(": ").append(Json.write(asMap(location).get("location"))).append("</li>")));
        send(exchange, 200, "text/html", html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The weather of the place of data/weather/places.json nearest to lat and lon (within 50 km;
     * farther, the service knows no place: 404): now from its first day, or its days from today.
     */
    private void weather(HttpExchange exchange, boolean forecast) throws IOException {
        Map<String, String> query = query(exchange);
        double lat = Double.parseDouble(query.getOrDefault("lat", "NaN"));
        double lon = Double.parseDouble(query.getOrDefault("lon", "NaN"));
        Map<String, Object> place = null;
        double nearest = 50;
        for (Object each : (List<?>) Json.parse(Files.readString(new File(data, "weather/places.json").toPath()))) {
            double km = distance(lat, lon, ((Number) asMap(each).get("lat")).doubleValue(), ((Number) asMap(each).get("lon")).doubleValue());
            if (km <= nearest) {
                nearest = km;
                place = asMap(each);
            }
        }
        if (place == null) {
            answer(exchange, 404, map("cod", "404", "message", "city not found"));
            return;
        }
        long today = LocalDate.now(ZoneOffset.UTC).atStartOfDay().toEpochSecond(ZoneOffset.UTC);
        Map<String, Object> coord = map("lat", place.get("lat"), "lon", place.get("lon"));
        List<?> days = (List<?>) place.get("days");
        if (!forecast) {
            Map<String, Object> now = asMap(days.get(0));
            answer(exchange, 200, map("coord", coord, "name", place.get("name"), "dt", Instant.now().getEpochSecond(),
                    "main", map("temp", now.get("temp"), "temp_min", now.get("min"), "temp_max", now.get("max"), "humidity", now.get("humidity")),
                    "weather", List.of(map("description", now.get("description"), "icon", now.get("icon")))));
            return;
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < days.size() && i < Integer.parseInt(query.getOrDefault("cnt", "7")); i++) {
            Map<String, Object> day = asMap(days.get(i));
            list.add(map("dt", today + i * 86400L, "temp", map("min", day.get("min"), "max", day.get("max")), "humidity", day.get("humidity"),
                    "weather", List.of(map("description", day.get("description"), "icon", day.get("icon")))));
        }
        answer(exchange, 200, map("city", map("name", place.get("name"), "coord", coord), "cnt", list.size(), "list", list));
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length < 2 ? "" : URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
        }
        return query;
    }

    private static Object body(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? null : Json.parse(text);
    }

    private static void answer(HttpExchange exchange, int status, Object value) throws IOException {
        send(exchange, status, "application/json", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    /** The item as JSON; 404 when there is none. */
    private static void found(HttpExchange exchange, Object item) throws IOException {
        if (item == null) {
            send(exchange, 404, "text/plain", null);
        } else {
            answer(exchange, 200, item);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        return (Map<String, Object>) value;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String now() {
        return iso(Instant.now().getEpochSecond());
    }

    private static String iso(long seconds) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX").format(Instant.ofEpochSecond(seconds).atOffset(ZoneOffset.UTC));
    }

    /**
     * The server's dates: ISO date-times with offset. The app sends seconds since 1970 (0: none)
     * or plain dates; created_at is the time of the first write unless sent, updated_at that of this one.
     */
    private static void dates(Map<String, Object> item) {
        for (String key : new String[]{"created_at", "shared_at", "date", "time", "start_date", "end_date"}) {
            Object value = item.get(key);
            if (value instanceof Number) {
                long seconds = ((Number) value).longValue();
                item.put(key, seconds <= 0 ? null : iso(seconds));
            } else if (value instanceof String && ((String) value).matches("\\d{4}-\\d\\d-\\d\\d")) {
                item.put(key, value + "T00:00:00Z");
            }
        }
        if (item.get("created_at") == null) {
            item.put("created_at", now());
        }
        item.put("updated_at", now());
    }

    /** JSON as maps (in order), lists, strings, numbers (Long or Double), booleans and null. */
    static final class Json {
        private final String text;
        private int at;

        private Json(String text) {
            this.text = text;
        }

        static Object parse(String text) {
            Json json = new Json(text);
            Object value = json.value();
            if (json.skip() < text.length()) {
                throw new IllegalArgumentException("JSON goes on at " + json.at);
            }
            return value;
        }

        private int skip() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
                at++;
            }
            return at;
        }

        private char next() {
            skip();
            if (at >= text.length()) {
                throw new IllegalArgumentException("JSON ends early");
            }
            return text.charAt(at++);
        }

        private Object value() {
            char c = next();
            if (c == '{' || c == '[') {
                Map<String, Object> map = new LinkedHashMap<>();
                List<Object> list = new ArrayList<>();
                char end = c == '{' ? '}' : ']';
                if (skip() < text.length() && text.charAt(at) == end) {
                    at++;
                } else {
                    do {
                        if (end == '}') {
                            at = skip() + 1;
                            String key = string();
                            if (next() != ':') {
                                throw new IllegalArgumentException("':' expected at " + at);
                            }
                            map.put(key, value());
                        } else {
                            list.add(value());
                        }
                        c = next();
                    } while (c == ',');
                    if (c != end) {
                        throw new IllegalArgumentException(end + " expected at " + at);
                    }
                }
                return end == '}' ? map : list;
            }
            if (c == '"') {
                return string();
            }
            int start = --at;
            while (at < text.length() && ",]} \t\r\n".indexOf(text.charAt(at)) < 0) {
                at++;
            }
            String word = text.substring(start, at);
            switch (word) {
                case "true": return Boolean.TRUE;
                case "false": return Boolean.FALSE;
                case "null": return null;
                default: return word.matches("-?\\d+") ? (Object) Long.valueOf(word) : Double.valueOf(word);
            }
        }

        /** The string that starts after the opening quote. */
        private String string() {
            StringBuilder out = new StringBuilder();
            for (char c = text.charAt(at++); c != '"'; c = text.charAt(at++)) {
                if (c == '\\') {
                    c = text.charAt(at++);
                    int escape = "bfnrt".indexOf(c);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(text.substring(at, at + 4), 16);
                        at += 4;
                    } else if (escape >= 0) {
                        c = "\b\f\n\r\t".charAt(escape);
                    }
                }
                out.append(c);
            }
            return out.toString();
        }

        static String write(Object value) {
            if (value instanceof Map) {
                return ((Map<?, ?>) value).entrySet().stream().map(e -> write(String.valueOf(e.getKey())) + ":" + write(e.getValue()))
                        .collect(Collectors.joining(",", "{", "}"));
            }
            if (value instanceof List) {
                return ((List<?>) value).stream().map(Json::write).collect(Collectors.joining(",", "[", "]"));
            }
            if (value instanceof String) {
                StringBuilder out = new StringBuilder("\"");
                for (char c : ((String) value).toCharArray()) {
                    out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
                }
                return out.append('"').toString();
            }
            return String.valueOf(value);
        }
    }

    // ---- the certificate ---------------------------------------------------------------------

    /** Where the clients' trust store is: the JVM's trust-store setting, else target/server. */
    private static File trustStore() {
        return new File(System.getProperty("javax.net.ssl.trustStore", "target/server/trust.p12"));
    }

    /**
     * The server's TLS, from the first provider that has it (under Robolectric that is Conscrypt:
     * the JDK's own TLS fails there, as it reads its curves through Conscrypt).
     */
    private static SSLContext tls() throws Exception {
        File key = certificate();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(load(key), KEY_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        return tls;
    }

    /**
     * The key and certificate for the hosts of the hosts file, made once with keytool, and the
     * certificate written to the trust store; answers the key store. A JVM keeps the trust store
     * it first reads, so a client JVM makes them before its first HTTPS call.
     */
    public static synchronized File certificate() throws Exception {
        File trust = trustStore().getAbsoluteFile();
        File key = new File(trust.getParentFile(), "server.p12");
        File hostsFile = new File(System.getProperty("jdk.net.hosts.file", "stubs/server/hosts"));
        if (!key.isFile() || !trust.isFile() || hostsFile.lastModified() > key.lastModified()) {
            trust.getParentFile().mkdirs();
            key.delete();
            trust.delete();
            String hosts = Files.readAllLines(hostsFile.toPath()).stream()
                    .map(line -> line.replaceFirst("#.*", "").trim()).filter(line -> !line.isEmpty())
                    .flatMap(line -> Stream.of(line.split("\\s+")).skip(1)).map(host -> "dns:" + host)
                    .collect(Collectors.joining(","));
            keytool("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname",
                    "CN=stand-in server", "-ext", "SAN=" + hosts, "-keystore", key.getPath());
            File certificate = new File(trust.getParentFile(), "server.pem");
            keytool("-exportcert", "-rfc", "-alias", "server", "-keystore", key.getPath(), "-file", certificate.getPath());
            // with no password protection, the JVM reads it with the trust-store setting alone
            keytool("-J-Dkeystore.pkcs12.certProtectionAlgorithm=NONE", "-J-Dkeystore.pkcs12.macAlgorithm=NONE", "-importcert",
                    "-noprompt", "-alias", "stand-in server", "-file", certificate.getPath(), "-keystore", trust.getPath());
        }
        return key;
    }

    private static void keytool(String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/keytool", "-storetype", "PKCS12",
                "-storepass", new String(KEY_PASSWORD)));
        command.addAll(1, List.of(args));
        Process keytool = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool: " + output);
        }
    }

    private static KeyStore load(File key) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(key)) {
            store.load(in, KEY_PASSWORD);
        }
        return store;
    }
}

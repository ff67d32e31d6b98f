/*
 * Stand-in for the app's own servers (downloads.example, files.example, data.example,
 * prod.service.example, the api.*, suggest.* and cdn.* hosts that the code names), which can't be
 * had here: one small HTTPS server on this machine's port 443. The code's addresses stay as they
 * are; the JVM reaches this server through two settings: -Djdk.net.hosts.file=stubs/server/hosts
 * (the hosts, all on 127.0.0.1) and -Djavax.net.ssl.trustStore=FILE, where this server writes the
 * certificate that it makes for those hosts when it first starts (with the JDK's keytool). It
 * serves the files of its data folder (stubs/server/data): a guide's download index is built from
 * the files of its folder, a path ending in .zip that names a folder is answered with that
 * folder zipped, and the image hosts' pictures come from its pictures folders. What it is asked is kept in requests, and what later calls store in state.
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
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
            for (Object[] route : routes) {
                Matcher matcher = ((Pattern) route[1]).matcher(path);
                if (route[0].equals(method) && matcher.matches()) {
                    ((Route) route[2]).answer(exchange, matcher);
                    return;
                }
            }
            send(exchange, 404, "text/plain", "no such call".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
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
                    subjectPiece(map(index, parts[0]), -1, name, entry);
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

    // ---- the certificate ---------------------------------------------------------------------

    /** Where the clients' trust store is: the JVM's trust-store setting, else target/server. */
    private static File trustStore() {
        return new File(System.getProperty("javax.net.ssl.trustStore", "target/server/trust.p12"));
    }

    /**
     * The server's TLS, from the first provider that has it (under Robolectric that is Conscrypt:
     * the JDK's own TLS fails there, as it reads its curves through Conscrypt). The key and
     * certificate for the hosts of the hosts file are made once with keytool, and the certificate
     * is written to the trust store.
     */
    private static SSLContext tls() throws Exception {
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
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(load(key), KEY_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        return tls;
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

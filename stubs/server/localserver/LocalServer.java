// Local stand-in for the app's back-end servers: one HTTP server on 127.0.0.1 for tests.
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LocalServer {

    /** Handles one route; the result is sent as JSON, a String as is, a byte[] as a file. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** The routes of one app part. */
    public interface Routes {
        void register(LocalServer server);
    }

    /** Route classes set up by start(): one line per app part. */
    private static final List<Supplier<Routes>> ROUTES = List.of(
            StartRoutes::new,
            FeedbackRoutes::new,
            UserRoutes::new,
            WallpaperRoutes::new,
            PayRoutes::new);

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=utf-8";
    private static final Pattern PAGE = Pattern.compile("/pages/(\\w+)\\.html");

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final List<Routes> routes = new ArrayList<>();
    private final List<Req> received = new CopyOnWriteArrayList<>();
    private final Properties settings = new Properties();
    private final HttpServer http;

    private LocalServer(int port) throws IOException {
        try (InputStream in = LocalServer.class.getResourceAsStream("/localserver/settings.properties")) {
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
    }

    /** Starts a fresh server; port 0 picks a free one. */
    public static LocalServer start(int port) {
        try {
            LocalServer s = new LocalServer(port);
            for (Supplier<Routes> r : ROUTES) {
                Routes routes = r.get();
                s.routes.add(routes);
                routes.register(s);
            }
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        LocalServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println(s.baseUrl());
        new CountDownLatch(1).await();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Registers a handler for an exact method and path. */
    public void route(String method, String path, Handler handler) {
        handlers.put(method + " " + path, handler);
    }

    /** Live settings (from settings.properties); tests may change them. */
    public Properties settings() {
        return settings;
    }

    public void setSwitch(String name, int value) {
        settings.setProperty(name, String.valueOf(value));
    }

    public int getSwitch(String name) {
        return Integer.parseInt(settings.getProperty(name, "0").trim());
    }

    /** The registered route object of the given class. */
    public <T extends Routes> T routes(Class<T> type) {
        for (Routes r : routes) if (type.isInstance(r)) return type.cast(r);
        throw new IllegalArgumentException(type.getName());
    }

    /** unionId -> params of its last /device/system report. */
    public Map<String, Map<String, String>> deviceReports() {
        return routes(StartRoutes.class).deviceReports();
    }

    public List<Req> received() {
        return List.copyOf(received);
    }

    /** Last request to the path, or null. */
    public Req last(String path) {
        for (int i = received.size() - 1; i >= 0; i--) if (received.get(i).path.equals(path)) return received.get(i);
        return null;
    }

    public int count(String path) {
        return (int) received.stream().filter(r -> r.path.equals(path)).count();
    }

    /** Builds a JSON object from key, value pairs (nulls allowed). */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = JSON, out;
        byte[] file = null;
        try {
            Req req = Req.read(ex);
            received.add(req);
            Handler h = handlers.get(req.method + " " + req.path);
            Matcher page = PAGE.matcher(req.path);
            if (h != null) {
                Object result = h.handle(req);
                if (result instanceof byte[]) {
                    file = (byte[]) result;
                    type = req.path.endsWith(".png") ? "image/png" : "application/octet-stream";
                }
                out = result instanceof byte[] ? "" : result instanceof String ? (String) result : GSON.toJson(result);
                if (req.encrypted()) {
                    out = Crypto.encrypt(out, req.aesKey);
                    ex.getResponseHeaders().set("x-r-a", "1");
                }
            } else if (page.matches() && settings.getProperty("page." + page.group(1)) != null) {
                String title = settings.getProperty("page." + page.group(1));
                out = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>"
                        + settings.getProperty("company") + "</p></body></html>";
                type = "text/html; charset=utf-8";
            } else {
                status = 404;
                out = "{\"status\":404,\"statusText\":\"not found\"}";
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(map("status", 500, "statusText", String.valueOf(e)));
        }
        byte[] bytes = file != null ? file : out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        ex.close();
    }
}

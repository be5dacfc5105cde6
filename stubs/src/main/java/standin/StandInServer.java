/*
 * Stand-in server: not a real service. It answers, on a fixed loopback port, the remote services the project
 * calls (each area registers its paths in its own *Routes class), from what it is asked and what it keeps,
 * and records every request so that a run can read them back.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class StandInServer {
    public static final int PORT = Integer.getInteger("standin.port", 18080);

    public interface Route {
        Reply handle(String path, Map<String, String> query) throws Exception;
    }

    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(String body) {
            return new Reply(200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply status(int status) {
            return new Reply(status, "text/plain", new byte[0]);
        }
    }

    private static StandInServer inst;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    /** Starts the server once per process and returns it. */
    public static synchronized StandInServer start() throws IOException {
        if (inst == null) {
            StandInServer s = new StandInServer();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
            http.createContext("/", s::serve);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-server");
                t.setDaemon(true);
                return t;
            }));
            AppRoutes.install(s);
            MpsdkRoutes.install(s);
            HyAdXRoutes.install(s);
            LoginRoutes.install(s);
            http.start();
            inst = s;
        }
        return inst;
    }

    public static String url() {
        return "http://127.0.0.1:" + PORT;
    }

    /** A path ending in '*' matches every path that starts with what stands before it. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Every request received, as "path?query", oldest first. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    public List<String> requests(String part) {
        List<String> found = new ArrayList<>();
        for (String r : requests) {
            if (r.contains(part)) {
                found.add(r);
            }
        }
        return found;
    }

    public void clearRequests() {
        requests.clear();
    }

    public static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private Route find(String path) {
        Route r = routes.get(path);
        if (r != null) {
            return r;
        }
        String best = null;
        for (String key : routes.keySet()) {
            if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))
                    && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : routes.get(best);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String raw = ex.getRequestURI().getRawQuery();
        requests.add(raw == null ? path : path + "?" + URLDecoder.decode(raw, StandardCharsets.UTF_8));
        Reply reply;
        try {
            Route route = find(path);
            reply = route == null ? Reply.status(404) : route.handle(path, query(raw));
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }
}

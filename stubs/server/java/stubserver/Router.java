// Stand-in replacement of the app's server: maps method + path to the handlers and wraps answers in the app's envelope.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Router implements HttpHandler {

    /** The answer of one route: any value Gson can write, or a JsonElement. */
    interface Handler {
        Object handle(Req req, String[] p) throws Fail;
    }

    /** An error answered as the envelope's status code (NetworkManager.Codes). */
    static class Fail extends Exception {
        private static final long serialVersionUID = 1L;

        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A raw (non-envelope) answer, e.g. an uploaded file. */
    static class Raw {
        final String contentType;
        final byte[] data;

        Raw(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    private static class Route {
        String method;
        Pattern pattern;
        boolean open;
        Handler handler;
    }

    private static final Pattern API_PREFIX = Pattern.compile("^/api(/v\\d+)?");

    private final Store mStore;
    private final List<Route> mRoutes = new ArrayList<>();

    Router(Store store) {
        mStore = store;
        new AccountRoutes(store).register(this);
        new UserRoutes(store).register(this);
        new TimelineRoutes(store).register(this);
        new GroupRoutes(store).register(this);
        new ChatRoutes(store).register(this);
        new NotificationRoutes(store).register(this);
        new ShareRoutes(store).register(this);
        new LifestyleRoutes(store).register(this);
    }

    /** A route that needs a logged-in caller. "{}" stands for one path segment. */
    void add(String method, String template, Handler handler) {
        add(method, template, handler, false);
    }

    /** A route that answers without a token. */
    void open(String method, String template, Handler handler) {
        add(method, template, handler, true);
    }

    private void add(String method, String template, Handler handler, boolean open) {
        Route r = new Route();
        r.method = method;
        String regex = Pattern.quote(template).replace("{}", "\\E([^/]+)\\Q");
        r.pattern = Pattern.compile("^" + regex + "$");
        r.open = open;
        r.handler = handler;
        mRoutes.add(r);
    }

    /** Strips the API prefix of the base URLs ("/api", "/api/v4"), doubled and trailing slashes. */
    static String normalize(String rawPath) {
        String path = rawPath == null ? "/" : rawPath;
        path = API_PREFIX.matcher(path).replaceFirst("");
        path = path.replaceAll("/{2,}", "/");
        if (!path.startsWith("/")) path = "/" + path;
        while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        return path;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String rawPath = exchange.getRequestURI().getRawPath();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            // A path template may itself carry "?fields=..." before the builder's own query.
            String path = Req.decode(rawPath);
            int qm = path.indexOf('?');
            if (qm >= 0) {
                rawQuery = path.substring(qm + 1) + (rawQuery != null ? "&" + rawQuery : "");
                path = path.substring(0, qm);
            }
            Req req = new Req(exchange.getRequestMethod().toUpperCase(), normalize(path), rawQuery);
            req.parseBody(exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()));
            req.token = exchange.getRequestHeaders().getFirst("x-access-token");
            Object answer;
            synchronized (mStore) {
                req.userId = mStore.userIdForToken(req.token);
                answer = dispatch(req);
            }
            if (answer instanceof Raw) {
                send(exchange, 200, ((Raw) answer).contentType, ((Raw) answer).data);
            } else {
                send(exchange, 200, "application/json; charset=UTF-8", J.GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 200, "application/json; charset=UTF-8",
                    J.GSON.toJson(envelope(500, String.valueOf(e), JsonNull.INSTANCE)).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private Object dispatch(Req req) {
        // InfiSocket's GET asks for the socket's address with no envelope; ChatAPI asks the
        // same of the root with one. Both shapes are answered at once.
        if (req.path.equals("/") && req.method.equals("GET")) {
            JsonObject ip = J.obj("server_ip", mStore.socketAddress());
            JsonObject answer = envelope(200, "OK", ip);
            answer.addProperty("server_ip", mStore.socketAddress());
            return answer;
        }
        boolean pathKnown = false;
        for (Route r : mRoutes) {
            Matcher m = r.pattern.matcher(req.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method.equals(req.method)) continue;
            String[] p = new String[m.groupCount()];
            for (int i = 0; i < p.length; i++) p[i] = m.group(i + 1);
            try {
                if (!r.open && req.userId == null) {
                    throw new Fail(916, "invalid token");
                }
                Object result = r.handler.handle(req, p);
                if (result instanceof Raw) return result;
                return envelope(200, "OK", J.tree(result));
            } catch (Fail f) {
                return envelope(f.code, f.getMessage(), JsonNull.INSTANCE);
            }
        }
        return envelope(pathKnown ? 400 : 404, (pathKnown ? "method not allowed: " : "no such path: ") + req.method + " " + req.path, JsonNull.INSTANCE);
    }

    static JsonObject envelope(int code, String message, JsonElement body) {
        return J.obj("status", J.obj("code", code, "message", message), "body", body);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(data);
            out.close();
        }
    }
}

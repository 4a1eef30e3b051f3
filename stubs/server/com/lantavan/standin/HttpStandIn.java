package com.lantavan.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's HTTP API servers (api.service.example and the other hosts of HttpRequest,
 * the Retrofit API and the two address look-ups on slb.service.example). The app reaches it as an
 * HTTP proxy (http.proxyHost/http.proxyPort), so a request line carries the full URL; requests are
 * routed on their path, whatever the host. Answers use the app's envelope
 * {"resultcode":200,"errormsg":"","result":...} and are computed from the shared Store.
 */
public class HttpStandIn {

    /** One endpoint: reads the call, answers the envelope (or any other body). */
    public interface Route {
        Object answer(Call call);
    }

    /** A body that is sent as it is, not wrapped in the envelope. */
    public static class Raw {
        final String contentType;
        final byte[] body;

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** The token named no account: the app's "token expired" answer, resultcode 998. */
    static class TokenExpired extends RuntimeException {
    }

    /** One request: its path, parameters (query and form, multipart text parts) and files. */
    public class Call {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Call(String path) {
            this.path = path;
        }

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int intParam(String name, int otherwise) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        /** Values sent as name[0], name[1], ... */
        public List<String> listParam(String name) {
            List<String> values = new ArrayList<>();
            for (int i = 0; params.containsKey(name + "[" + i + "]"); i++) {
                values.add(params.get(name + "[" + i + "]"));
            }
            return values;
        }

        /** The account of the call's token; null for a guest (token 0 or none); 998 for an unknown token. */
        public Store.Account viewer() {
            String token = param("token").trim();
            if (token.isEmpty() || "0".equals(token)) {
                return null;
            }
            Store.Account a = store.byToken(token);
            if (a == null) {
                throw new TokenExpired();
            }
            return a;
        }

        /** The logged-in account; a guest or an unknown token gets 998. */
        public Store.Account user() {
            Store.Account a = viewer();
            if (a == null) {
                throw new TokenExpired();
            }
            return a;
        }
    }

    private final Store store;
    private final int imPort;
    private final int mediaPort;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixRoutes = new LinkedHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    public HttpStandIn(Store store, int imPort, int mediaPort) {
        this.store = store;
        this.imPort = imPort;
        this.mediaPort = mediaPort;
        HttpAccountRoutes.register(this, store);
        HttpFeedRoutes.register(this, store);
        HttpWalletRoutes.register(this, store);
        HttpLiveRoutes.register(this, store);
        HttpFeedsRoutes.register(this, store);
        HttpChatRoutes.register(this, store);
        HttpRoomRoutes.register(this, store);
    }

    /** Adds a route for each of the paths (compared without case and doubled slashes). */
    public void route(Route route, String... paths) {
        for (String p : paths) {
            routes.put(normalize(p), route);
        }
    }

    /** Adds a route for every path that starts with the prefix and has no route of its own (a look-up whose last part is its argument). */
    public void routePrefix(Route route, String prefix) {
        prefixRoutes.put(normalize(prefix) + "/", route);
    }

    static String normalize(String path) {
        String p = path.trim().toLowerCase().replaceAll("/+", "/");
        while (p.endsWith("/") && p.length() > 1) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "http-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Raw reply = answer(ex);
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.sendResponseHeaders(200, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private Raw answer(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String host = uri.getHost();
        if (host == null) {
            String h = ex.getRequestHeaders().getFirst("Host");
            h = h == null ? "" : h;
            int colon = h.lastIndexOf(':');
            host = colon < 0 ? h : h.substring(0, colon);
        }
        String rawPath = uri.getRawPath() == null ? "/" : uri.getRawPath();
        String query = uri.getRawQuery();
        // Some URLs of the app append their parameters with '&' and no '?'.
        int amp = rawPath.indexOf('&');
        if (amp >= 0) {
            query = rawPath.substring(amp + 1) + (query == null ? "" : "&" + query);
            rawPath = rawPath.substring(0, amp);
        }
        String path = URLDecoder.decode(rawPath.replace("+", "%2B"), "UTF-8");
        Call call = new Call(path);
        parseForm(query, call.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type, call);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), call.params);
        }

        // The two address look-ups: plain "ip:port" text.
        if (host != null && host.startsWith("slb.")) {
            int p = normalize(path).startsWith("/media") ? mediaPort : imPort;
            return text("127.0.0.1:" + p);
        }
        Route route = routes.get(normalize(path));
        for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
            if (route == null && normalize(path).startsWith(e.getKey())) {
                route = e.getValue();
            }
        }
        Object result;
        synchronized (store) {
            try {
                if (route == null) {
                    byte[] file = store.files.get(path.substring(path.lastIndexOf('/') + 1));
                    if (file != null) {
                        return new Raw("image/png", file);
                    }
                    result = fail(404, "没有此接口");
                } else {
                    result = route.answer(call);
                }
            } catch (TokenExpired e) {
                result = fail(998, "登录已过期，请重新登录");
            }
        }
        if (result instanceof Raw) {
            return (Raw) result;
        }
        return new Raw("application/json; charset=utf-8", json(result).getBytes(StandardCharsets.UTF_8));
    }

    static Raw text(String s) {
        return new Raw("text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            k = URLDecoder.decode(k, "UTF-8").trim();
            // A list sent as repeated name[] keeps every value, as name[0], name[1], ... (see listParam).
            if (k.endsWith("[]")) {
                String base = k.substring(0, k.length() - 2);
                int i = 0;
                while (into.containsKey(base + "[" + i + "]")) {
                    i++;
                }
                k = base + "[" + i + "]";
            }
            into.put(k, URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Reads multipart/form-data: text parts into params, file parts into files (by field name). */
    private static void parseMultipart(byte[] body, String type, Call call) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                call.files.put(name.group(1), bytes);
            } else {
                call.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    // ---- envelope and JSON ----

    public static Map<String, Object> ok(Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultcode", 200);
        m.put("errormsg", "");
        m.put("result", result == null ? "" : result);
        return m;
    }

    public static Map<String, Object> fail(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultcode", code);
        m.put("errormsg", message);
        m.put("result", "");
        return m;
    }

    /** A time (epoch seconds) in the form the screens that show a time field as it comes read it. */
    public static String shown(long seconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(seconds * 1000));
    }

    /** An ordered JSON object from name, value pairs. */
    public static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            m.put(String.valueOf(pairs[i]), pairs[i + 1]);
        }
        return m;
    }

    public static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object o) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else if (o instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof Collection) {
            sb.append('[');
            boolean first = true;
            for (Object item : (Collection<?>) o) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                write(sb, item);
            }
            sb.append(']');
        } else {
            String s = o.toString();
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }
}

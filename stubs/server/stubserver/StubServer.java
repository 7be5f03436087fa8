// A stand-in for the app's server: in memory, for runs and tests. Not the real server.
// This file is the HTTP plumbing: it binds 127.0.0.1, reads query, form and multipart parameters,
// checks the session (ssid header) and the request signature the way the app's
// app.net.api.ApiClient.HeaderInterceptor computes it, wraps every answer in the app's envelope
// {"code": 10000, "msg": "...", "data": ...}, and serves uploaded images back by GET /images/<name>.
// The data and the logic of every endpoint live in Store.java.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@link #start(int)} (port 0 = any free port) or from the command line:
 * {@code java -cp <classes>:<gson jar> stubserver.StubServer 8080}. Binds 127.0.0.1 only.
 */
public final class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;

    private StubServer(HttpServer http, ExecutorService pool) {
        this.http = http;
        this.pool = pool;
        this.store = new Store(this::baseUrl);
    }

    // ------------------------------------------------------------------ public API

    /** Starts a server on 127.0.0.1:port; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(
                    new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            });
            StubServer server = new StubServer(http, pool);
            http.createContext("/", server::exchange);
            http.setExecutor(pool);
            http.start();
            System.out.println("[stub] listening on " + server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** For example {@code http://127.0.0.1:8080/}. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        System.out.println("[stub] stopped");
    }

    /** The last SMS code sent to this number (any calling code), or null. */
    public String lastSmsCode(String mobile) {
        return store.lastSmsCode(null, mobile);
    }

    /** The last SMS code sent to this calling code and number, or null. */
    public String lastSmsCode(String callingCode, String mobile) {
        return store.lastSmsCode(callingCode, mobile);
    }

    /**
     * Registers a user directly (as /login/register would, without SMS). The password is the
     * plain text the user types; it is stored as the app sends it (lowercase hex MD5).
     * Returns the new account_code.
     */
    public String addUser(String callingCode, String mobile, String password) {
        return store.addUser(callingCode, mobile, md5Hex(password));
    }

    /**
     * Signs the user in without HTTP and returns the answer's {@code login_user}
     * ({@code ssid}, {@code user_id}, {@code account_code}), e.g. to seed the app's prefs.
     */
    public JsonObject signIn(String mobile) {
        return store.signIn(mobile);
    }

    /**
     * Runs one endpoint as the user with this number (null for the sign-in calls), without HTTP,
     * session or signature checks; returns the whole envelope. Parameters are name/value pairs,
     * e.g. {@code act("13800000000", "/journal/create", "journal_name", "Ours", "member_name", "Me")}.
     */
    public JsonObject act(String mobile, String path, String... nameValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < nameValues.length; i += 2) params.put(nameValues[i], nameValues[i + 1]);
        return store.act(mobile, path, params);
    }

    /** Ends the session this ssid names, as signing out elsewhere does; its next request is refused. */
    public void endSession(String ssid) {
        store.session(ssid).ended = true;
    }

    /** Getui client id last synced by this user (/login/syncgetuicid), or null. */
    public String clientId(String mobile) {
        return store.clientId(mobile);
    }

    /** Push payloads (the app's Transmission JSON) made for this user, oldest first. */
    public List<String> pushes(String mobile) {
        return store.pushes(mobile);
    }

    /** A JSON snapshot of the whole in-memory state (users, sessions, journals, diaries, ...). */
    public JsonObject state() {
        return store.snapshot();
    }

    /**
     * The app's signature: lowercase hex MD5 of URLDecode(sorted "k=v&...&ts=ts") + key, where
     * {@code signedParams} is the raw POST body, or the GET query as OkHttp's HttpUrl.query gives
     * it (percent-decoded), and {@code key} is the usid ("" before sign-in).
     */
    public static String signature(String signedParams, String ts, String key) {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (String piece : signedParams.split("&", -1)) {
            if (piece.isEmpty()) continue;
            String[] kv = piece.split("=", -1);
            if (kv.length == 2) sorted.put(kv[0], kv[1]);
        }
        sorted.put("ts", ts);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        String decoded = URLDecoder.decode(sb.toString(), StandardCharsets.UTF_8);
        return md5Hex(decoded + key);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP plumbing

    /** An uploaded file: multipart part or raw body. */
    static final class Upload {
        final byte[] bytes;
        final String contentType;
        final String fileName;

        Upload(byte[] bytes, String contentType, String fileName) {
            this.bytes = bytes;
            this.contentType = contentType;
            this.fileName = fileName;
        }
    }

    private void exchange(HttpExchange ex) {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getRawPath();
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/images/") && (method.equals("GET") || method.equals("HEAD"))) {
                serveImage(ex, method, path.substring("/images/".length()));
                return;
            }
            int status = 200;
            JsonObject envelope;
            try {
                envelope = call(ex, method, path, body);
            } catch (Store.ApiError e) {
                envelope = envelope(e.code, e.getMessage(), null);
                if (e.code == Store.E_NO_ENDPOINT) status = 404;
            } catch (RuntimeException e) {
                e.printStackTrace();
                envelope = envelope(Store.E_SERVER, "服务器开小差了，请稍后再试", null);
                status = 500;
            }
            System.out.println("[http] " + method + " " + path + " -> " + envelope.get("code")
                    + (envelope.get("code").getAsInt() == Store.OK ? "" : " " + envelope.get("msg").getAsString()));
            byte[] out = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (IOException e) {
            System.out.println("[http] " + method + " " + path + " failed: " + e);
        } finally {
            ex.close();
        }
    }

    static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    private JsonObject call(HttpExchange ex, String method, String path, byte[] body) {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String ctype = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        Map<String, String> params = new LinkedHashMap<>();
        Upload upload = null;

        // Query parameters, decoded as OkHttp's HttpUrl does ('+' is a space).
        List<String[]> queryPairs = okHttpQueryPairs(ex.getRequestURI().getRawQuery());
        for (String[] nv : queryPairs) params.put(nv[0], nv[1] == null ? "" : nv[1]);

        // The string the client signed: the POST body as UTF-8, the decoded GET query, else "".
        String signed;
        if (method.equals("POST")) {
            signed = new String(body, StandardCharsets.UTF_8);
            if (ctype.startsWith("multipart/")) {
                upload = parseMultipart(body, contentType, params);
            } else if (ctype.startsWith("application/x-www-form-urlencoded")) {
                for (String[] nv : okHttpQueryPairs(signed)) params.put(nv[0], nv[1] == null ? "" : nv[1]);
            } else if (body.length > 0) {
                upload = new Upload(body, contentType, null);
            }
        } else if (method.equals("GET")) {
            signed = joinPairs(queryPairs);
        } else {
            signed = "";
            if (method.equals("PUT") && body.length > 0) upload = new Upload(body, contentType, null);
        }

        // Session: required for everything but the sign-in calls.
        String ssid = ex.getRequestHeaders().getFirst("ssid");
        Store.Session session = store.session(ssid);
        boolean open = Store.isOpenPath(path);
        if (!open) {
            if (ssid == null || ssid.isEmpty()) throw new Store.ApiError(Store.E_NO_SESSION, "请先登录");
            if (session == null || session.ended)
                throw new Store.ApiError(Store.E_SESSION_EXPIRED, "登录已失效，请重新登录");
        }

        // Signature: key = usid (the user_id of the signed-in user), "" before sign-in. The
        // sign-in calls also accept the key of the session the ssid names (live or ended), since
        // the app keeps sending its stored ssid and usid there.
        String ts = ex.getRequestHeaders().getFirst("ts");
        String sig = ex.getRequestHeaders().getFirst("signature");
        if (ts == null || ts.isEmpty() || sig == null || sig.isEmpty())
            throw new Store.ApiError(Store.E_SIGNATURE, "请求缺少签名");
        List<String> keys = new ArrayList<>();
        if (open) keys.add("");
        if (session != null) keys.add(session.user.key);
        boolean good = false;
        for (String key : keys) {
            try {
                if (signature(signed, ts, key).equalsIgnoreCase(sig.trim())) good = true;
            } catch (IllegalArgumentException malformedEscape) {
                // URLDecoder refused the string; the client could not have signed it either.
            }
        }
        if (!good) throw new Store.ApiError(Store.E_SIGNATURE, "签名错误，请求被拒绝");

        return store.handle(path, params, session, upload);
    }

    private void serveImage(HttpExchange ex, String method, String name) throws IOException {
        Store.Image img = store.image(name);
        if (img == null) {
            ex.sendResponseHeaders(404, -1);
            System.out.println("[http] " + method + " /images/" + name + " -> 404");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", img.contentType);
        ex.getResponseHeaders().set("Cache-Control", "max-age=86400");
        if (method.equals("HEAD")) {
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, img.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(img.bytes);
        }
    }

    /**
     * Splits an encoded query or form body into name/value pairs as OkHttp's HttpUrl does: pieces
     * between '&', name before the first '=', value after it (null when there is no '='), each
     * percent-decoded with '+' as a space.
     */
    static List<String[]> okHttpQueryPairs(String raw) {
        List<String[]> pairs = new ArrayList<>();
        if (raw == null) return pairs;
        int pos = 0;
        while (pos <= raw.length()) {
            int amp = raw.indexOf('&', pos);
            if (amp == -1) amp = raw.length();
            int eq = raw.indexOf('=', pos);
            if (eq == -1 || eq > amp) {
                pairs.add(new String[]{percentDecode(raw.substring(pos, amp)), null});
            } else {
                pairs.add(new String[]{percentDecode(raw.substring(pos, eq)),
                        percentDecode(raw.substring(eq + 1, amp))});
            }
            pos = amp + 1;
        }
        return pairs;
    }

    /** Rebuilds the query the way OkHttp's HttpUrl.query does (already decoded). */
    static String joinPairs(List<String[]> pairs) {
        if (pairs.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pairs.size(); i++) {
            if (i > 0) sb.append('&');
            sb.append(pairs.get(i)[0]);
            if (pairs.get(i)[1] != null) sb.append('=').append(pairs.get(i)[1]);
        }
        return sb.toString();
    }

    static String percentDecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); ) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
                out.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
                i += 3;
            } else if (c == '+') {
                out.write(' ');
                i++;
            } else {
                int cp = s.codePointAt(i);
                byte[] b = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
                i += Character.charCount(cp);
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static int hex(char c) {
        return Character.digit(c, 16);
    }

    /** Reads a multipart/form-data body: text parts go to params, the file part is returned. */
    static Upload parseMultipart(byte[] body, String contentType, Map<String, String> params) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = p.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) throw new Store.ApiError(Store.E_PARAM, "上传格式不正确");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Upload chosen = null;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end - 2 >= start && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            int hEnd = indexOf(body, headerEnd, start);
            if (hEnd >= 0 && hEnd <= end) {
                String headers = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, hEnd + 4, Math.max(hEnd + 4, end));
                String name = headerParam(headers, "name");
                String fileName = headerParam(headers, "filename");
                String partType = null;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
                        partType = line.substring("content-type:".length()).trim();
                    }
                }
                boolean isFile = fileName != null
                        || (partType != null && !partType.toLowerCase(Locale.ROOT).startsWith("text/"));
                if (isFile) {
                    if (chosen == null || "file".equals(name)) chosen = new Upload(content, partType, fileName);
                } else if (name != null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
        return chosen;
    }

    private static String headerParam(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) continue;
            for (String part : line.split(";")) {
                String p = part.trim();
                if (p.startsWith(key + "=")) {
                    String v = p.substring(key.length() + 1);
                    if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) v = v.substring(1, v.length() - 1);
                    return v;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static String md5Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

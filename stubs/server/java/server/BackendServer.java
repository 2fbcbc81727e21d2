// Backend server stand-in: HTTP plumbing, routes, the {code,msg,data} envelope and JSON helpers.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * A small backend on loopback. Every route answers {"code","msg","data"}: code "0" with the data,
 * or an error code with empty data. Start it with {@link #start(int)} (0 picks a free port) and
 * point the app at {@link #url()} through ApiConfig.setServerUrl.
 */
public class BackendServer {

    /** Result codes the app checks or NetworkingCenter.errorMessage knows. */
    public static final int BAD_REQUEST = 800;
    public static final int TOKEN_INVALID = 10000;
    public static final int ACCOUNT_EXISTS = 11001;
    public static final int WRONG_CODE = 11002;
    public static final int NOT_REGISTERED = 11010;
    public static final int WRONG_PASSWORD = 11027;
    public static final int NOT_FOUND = 12001;

    public interface Handler {
        Object handle(Call call) throws IOException;
    }

    /** Thrown by a route to answer with an error code. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code) {
            super(String.valueOf(code));
            this.code = code;
        }
    }

    /** One request as a route sees it. */
    public static class Call {
        public final BackendServer server;
        public final String path;
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public JSONObject body = new JSONObject();
        /** Multipart parts: field name to bytes, and field name to file name. */
        public final Map<String, byte[]> parts = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();

        Call(BackendServer server, String path) {
            this.server = server;
            this.path = path;
        }

        /** The account of the token header, or null. */
        public Store.Account accountOrNull() {
            return server.store.byToken(headers.get("token"));
        }

        /** The account of the token header; answers code 10000 without one. */
        public Store.Account account() {
            Store.Account account = accountOrNull();
            if (account == null) {
                throw new ApiError(TOKEN_INVALID);
            }
            return account;
        }

        public String part(String name) {
            byte[] bytes = parts.get(name);
            return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** The web pages ApiConfig builds links to, each a plain page under its title. */
    static final Map<String, String> PAGES = new HashMap<>();

    static {
        PAGES.put("/app/privacy", "Privacy policy");
        PAGES.put("/app/agreement", "User agreement");
        PAGES.put("/app/faq", "Frequently asked questions");
        PAGES.put("/app/SamsungHealthFaq", "Samsung Health questions");
        PAGES.put("/app/tutorials", "Tutorials");
    }

    public final Store store = new Store();
    public final File uploadDir;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    private final OtaApi ota;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        uploadDir = Files.createTempDirectory("backend-uploads").toFile();
        AccountApi.register(this);
        UserApi.register(this);
        DeviceApi.register(this);
        SkipApi.register(this);
        FoodApi.register(this);
        FeedbackApi.register(this);
        SyncApi.register(this);
        UploadApi.register(this);
        ota = OtaApi.register(this);
    }

    /** Starts on loopback; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app is pointed at, without a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        if (socket != null) {
            try {
                socket.stop();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private SocketServer socket;

    /** The WebSocket end (ws://127.0.0.1:port), started on first use; point the app at it with ApiConfig.setSocketUrl. */
    public synchronized String socketUrl() throws InterruptedException {
        if (socket == null) {
            socket = new SocketServer(store);
            socket.startAndWait();
        }
        return socket.url();
    }

    /** Whether a socket of the account is connected. */
    public boolean socketConnected(long accountId) {
        return socket != null && socket.connected(accountId);
    }

    /** Pushes a message to the account's open sockets; returns how many got it. */
    public int push(long accountId, String message) {
        return socket == null ? 0 : socket.push(accountId, message);
    }

    /** The verification code last made for an e-mail address or phone number (no mail is sent). */
    public String lastCode(String account) {
        synchronized (store) {
            return store.codes.get(account);
        }
    }

    /** Offers a firmware file for a device model to /api/ota/request (served under /uploads/ota/). */
    public void offerFirmware(String model, String version, byte[] file) throws IOException {
        synchronized (store) {
            ota.offer(model, version, file);
        }
    }

    /** The translation file get_config offers as lang {lang_list, lang_ver, url}, or null. */
    JSONObject lang;

    /** Offers translations (a JSON array of {data_id, language, key, value}) under /uploads/lang/. */
    public void offerTranslations(int version, String language, List<JSONObject> entries) throws IOException {
        File file = new File(uploadDir, "lang/translation_" + version + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), JSON.toJSONString(entries).getBytes(StandardCharsets.UTF_8));
        lang = obj("lang_list", java.util.Collections.singletonList(obj("code", language, "name", language)),
                "lang_ver", version, "url", url() + "/uploads/lang/" + file.getName());
    }

    void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A route for every path under the prefix that has no route of its own. */
    void onPrefix(String prefix, Handler handler) {
        prefixRoutes.put(prefix, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/uploads/")) {
                serveFile(exchange, path);
                return;
            }
            if (PAGES.containsKey(path)) {
                String title = PAGES.get(path);
                send(exchange, 200, "text/html;charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>"
                        + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                for (Map.Entry<String, Handler> entry : prefixRoutes.entrySet()) {
                    if (path.startsWith(entry.getKey())) {
                        handler = entry.getValue();
                    }
                }
            }
            JSONObject answer = new JSONObject(true);
            try {
                if (handler == null) {
                    // Answered in the envelope: an HTTP error would make the app fall back to its built-in hosts.
                    System.err.println("backend stand-in: no route for " + path);
                    throw new ApiError(NOT_FOUND);
                }
                Call call = read(exchange, path);
                Object data;
                synchronized (store) {
                    data = handler.handle(call);
                }
                answer.put("code", "0");
                answer.put("msg", "");
                answer.put("data", data == null ? new JSONObject() : data);
            } catch (ApiError error) {
                answer.put("code", String.valueOf(error.code));
                answer.put("msg", "");
                answer.put("data", new JSONObject());
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer.put("code", String.valueOf(BAD_REQUEST));
                answer.put("msg", String.valueOf(e));
                answer.put("data", new JSONObject());
            }
            // No "$ref" back-references: the app parses plain JSON.
            String text = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect);
            send(exchange, 200, "application/json;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private Call read(HttpExchange exchange, String path) throws IOException {
        Call call = new Call(this, path);
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            if (!header.getValue().isEmpty()) {
                call.headers.put(header.getKey().toLowerCase(Locale.ROOT), header.getValue().get(0));
            }
        }
        parsePairs(exchange.getRequestURI().getRawQuery(), call.query);
        byte[] bytes = readAll(exchange.getRequestBody());
        String type = call.headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/")) {
            parseMultipart(bytes, type, call);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            Map<String, String> form = new HashMap<>();
            parsePairs(new String(bytes, StandardCharsets.UTF_8), form);
            call.body.putAll(form);
        } else if (bytes.length > 0) {
            Object parsed = JSON.parse(new String(bytes, StandardCharsets.UTF_8));
            if (parsed instanceof JSONObject) {
                call.body = (JSONObject) parsed;
            }
        }
        return call;
    }

    private static void parsePairs(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body; ISO-8859-1 keeps one char per byte, so file bytes survive. */
    private static void parseMultipart(byte[] bytes, String contentType, Call call) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "").trim();
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary);
        while (start >= 0) {
            int headerStart = start + boundary.length() + 2;
            int next = text.indexOf("\r\n" + boundary, headerStart);
            if (next < 0 || headerStart > text.length()) {
                break;
            }
            int headerEnd = text.indexOf("\r\n\r\n", headerStart);
            if (headerEnd > 0 && headerEnd < next) {
                String partHeaders = text.substring(headerStart, headerEnd);
                String name = headerValue(partHeaders, "name");
                String fileName = headerValue(partHeaders, "filename");
                if (name != null) {
                    call.parts.put(name, text.substring(headerEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1));
                    if (fileName != null) {
                        call.fileNames.put(name, fileName);
                    }
                }
            }
            start = next + 2;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + key + "=\"";
            at = headers.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        int end = headers.indexOf('"', at + marker.length());
        return end < 0 ? null : headers.substring(at + marker.length(), end);
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        File file = new File(uploadDir, path.substring("/uploads/".length()));
        if (!file.getCanonicalPath().startsWith(uploadDir.getCanonicalPath()) || !file.isFile()) {
            send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(file.toPath());
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // JSON helpers for the area files.

    /** An object from alternating keys and values, in that order. */
    static JSONObject obj(Object... keysAndValues) {
        JSONObject object = new JSONObject(true);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    static JSONArray array(Iterable<?> items) {
        JSONArray array = new JSONArray();
        for (Object item : items) {
            array.add(item instanceof JSONObject ? ((JSONObject) item).clone() : item);
        }
        return array;
    }

    /** The body's list under the key as objects; an absent key gives an empty list. */
    static List<JSONObject> objects(JSONObject body, String key) {
        JSONArray array = body.getJSONArray(key);
        return array == null ? new JSONArray().toJavaList(JSONObject.class) : array.toJavaList(JSONObject.class);
    }

    static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    static String nowText() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new java.util.Date());
    }

    /** Starts the server on the given port (default 18080, 0 = free) and prints its URL. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        BackendServer server = start(port);
        server.store.printCodes = true;
        System.out.println("backend stand-in listening on " + server.url());
    }
}

package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1 that
 * keeps its state while it runs and answers each endpoint the app calls from that state.
 *
 * Requests come as the app's RequestHelper encodes them: the parameters are JSON, Base64-encoded,
 * sent as the "d" query parameter (GET) or as a JSON string body (POST); a plain JSON object body
 * is read as it is. The session is the "token" parameter. Every answer is the app's
 * BaseServerResponse: {"success", "errorCode", "msg", "data"}. Endpoints are matched by the end of
 * the path, so the environment's path prefix doesn't matter.
 */
public final class StubServer {
    /** The error code with which the app asks a logged-in user to log in again. */
    public static final int NOT_LOGGED_IN = 91030002;

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    /** SMS codes issued and not used yet: code to phone. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Sessions: token to phone. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** The endpoints by the end of their path. */
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();

    /** Endpoints of the home page (api/main/queryInfo). */
    public final HomeEndpoints home = new HomeEndpoints(this);
    /** Endpoints of income records and orders. */
    public final RecordEndpoints records = new RecordEndpoints(this);
    /** Endpoints of the user's profile, images and changes. */
    public final ProfileEndpoints profile = new ProfileEndpoints(this);
    /** Endpoints of invite posters. */
    public final ShareEndpoints share = new ShareEndpoints(this);
    /** Endpoints of web pages and the JS bridge's test page. */
    public final WebPages pages = new WebPages(this);
    /** Endpoints of the cashier: orders, pay ways, passwords, payment. */
    public final CashierEndpoints cashier = new CashierEndpoints(this);
    /** Endpoints of statistics uploads and device fingerprints. */
    public final StatsEndpoints stats = new StatsEndpoints(this);

    /** One endpoint: the answer's data (or a Raw body) from the request's parameters. */
    public interface Endpoint {
        Object answer(JsonObject params) throws Refusal;
    }

    /** An answer sent as it is, not as a BaseServerResponse (an image, a page). */
    public static final class Raw {
        final byte[] body;
        final String contentType;

        public Raw(byte[] body, String contentType) {
            this.body = body;
            this.contentType = contentType;
        }
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        on("/api/main/ext/idCode", this::issueCode);
        on("/api/member/ext/checkLogin", this::checkLogin);
        on("/api/member/logout", this::logout);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Answers requests whose path ends with pathEnd. */
    public void on(String pathEnd, Endpoint endpoint) {
        endpoints.put(pathEnd, endpoint);
    }

    /** Starts a server on the port (0: any free one). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + server.url());
    }

    /** The base URL, e.g. http://127.0.0.1:8080/ : the value of the app's yql.server setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code issued for the phone and not used yet, as the user would read it. */
    public String codeFor(String phone) {
        for (Map.Entry<String, String> entry : codes.entrySet()) {
            if (entry.getValue().equals(phone)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** The phone whose session the token is, or null. */
    public String sessionPhone(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** A refused request: answered with success false, the code and the message. */
    public static final class Refusal extends Exception {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private Object issueCode(JsonObject params) throws Refusal {
        String mobile = text(params, "mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Refusal(1001, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.values().remove(mobile);
        codes.put(code, mobile);
        System.out.println("[stub server] SMS code for " + mobile + ": " + code);
        return null;
    }

    private Object checkLogin(JsonObject params) throws Refusal {
        String phone = codes.remove(text(params, "idCode"));
        if (phone == null) {
            throw new Refusal(1002, "验证码错误");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, phone);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("phoneNumber", phone);
        return data;
    }

    private Object logout(JsonObject params) {
        sessions.remove(text(params, "token"));
        return null;
    }

    /** The endpoint with the longest path end that the path ends with answers. */
    private Object answer(String path, JsonObject params) throws Refusal {
        String best = null;
        for (String end : endpoints.keySet()) {
            if (path.endsWith(end) && (best == null || end.length() > best.length())) {
                best = end;
            }
        }
        return best == null ? NOT_FOUND : endpoints.get(best).answer(params);
    }

    private static final Object NOT_FOUND = new Object();

    /** The request being answered: its headers and its body as it came (for a body that isn't the parameters' JSON). */
    private static final ThreadLocal<Headers> rawHeaders = new ThreadLocal<>();
    private static final ThreadLocal<byte[]> rawBody = new ThreadLocal<>();

    /** The body of the request being answered as it came, e.g. a protobuf record; null for a GET with "d". */
    public static byte[] body() {
        return rawBody.get();
    }

    /** A header of the request being answered, or null. */
    public static String header(String name) {
        return rawHeaders.get() == null ? null : rawHeaders.get().getFirst(name);
    }

    /** The SHA-256 of the text's UTF-8 bytes, in lower-case hex. */
    public static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A text parameter, "" when absent. */
    public static String text(JsonObject params, String name) {
        JsonElement value = params.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The logged-in phone of the request, or a refusal that sends the user to log in. */
    public String phoneOf(JsonObject params) throws Refusal {
        String phone = sessionPhone(text(params, "token"));
        if (phone == null) {
            throw new Refusal(NOT_LOGGED_IN, "请重新登录");
        }
        return phone;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        try {
            Object data = answer(exchange.getRequestURI().getPath(), params(exchange));
            if (data instanceof Raw) {
                send(exchange, 200, ((Raw) data).body, ((Raw) data).contentType);
                return;
            }
            if (data == NOT_FOUND) {
                status = 404;
                answer.put("success", false);
                answer.put("msg", "not found");
            } else {
                answer.put("success", true);
                answer.put("errorCode", 0);
                answer.put("msg", "");
                answer.put("data", data);
            }
        } catch (Refusal refusal) {
            answer.put("success", false);
            answer.put("errorCode", refusal.code);
            answer.put("msg", refusal.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer.put("success", false);
            answer.put("msg", String.valueOf(e.getMessage()));
        }
        send(exchange, status, gson.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String contentType) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The request's parameters, decoded from the d query parameter or the body. */
    private static JsonObject params(HttpExchange exchange) throws IOException {
        rawBody.remove();
        rawHeaders.set(exchange.getRequestHeaders());
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("d=")) {
                    return decode(URLDecoder.decode(pair.substring(2), "UTF-8"));
                }
            }
        }
        byte[] bytes = read(exchange.getRequestBody());
        rawBody.set(bytes);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && !contentType.contains("json") && !contentType.startsWith("text/")) {
            return new JsonObject(); // not the parameters' JSON (a protobuf record, a crash report): body() has it
        }
        String body = new String(bytes, StandardCharsets.UTF_8);
        if (body.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(body);
        if (element.isJsonObject()) {
            return element.getAsJsonObject();
        }
        return element.isJsonNull() ? new JsonObject() : decode(element.getAsString());
    }

    /** Base64 (with or without line breaks, maybe after a "?") of the parameters' JSON. */
    static JsonObject decode(String encoded) {
        String text = encoded.startsWith("?") ? encoded.substring(1) : encoded;
        String json = new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
        JsonElement element = JsonParser.parseString(json);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

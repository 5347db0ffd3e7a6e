// Stand-in for the app's backend server (BuildConfig.GENERALHOST), which cannot be had: serves
// the calls of com.common.tang.net.MethodsRequest on loopback, from the data files in
// stubs/resources/backend, with users and feedback kept in memory. It never grants VIP.
// Start: java backend.BackendServer [port] (default 8080), then run the app with
// -Dbackend.url=http://127.0.0.1:<port>/
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendServer {

    private final HttpServer http;
    private final Gson gson = new Gson();
    /** Signed-in users by token; tickets name a token. */
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> tickets = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private JsonObject latestVersion;
    private long nextUserId = 10001;
    private boolean failing;

    /** Listens on the loopback port (0 = any free port). */
    public BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        latestVersion = JsonParser.parseString(data("version.json")).getAsJsonObject();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** While true, every call answers code 500, as a server in trouble does. */
    public synchronized void setFailing(boolean failing) {
        this.failing = failing;
    }

    /** Offers a new release to the update check. */
    public synchronized void publishVersion(int versionCode, String versionName) {
        latestVersion.addProperty("versionCode", versionCode);
        latestVersion.addProperty("versionName", versionName);
    }

    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized boolean hasUser(String nickname) {
        return findUser(nickname) != null;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/page/")) {
            String page = data("pages/" + path.substring("/page/".length()));
            send(exchange, page == null ? 404 : 200, "text/html", page == null ? "Not found" : page);
            return;
        }
        JsonObject body = null;
        if ("POST".equals(exchange.getRequestMethod())) {
            try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                JsonElement parsed = JsonParser.parseReader(in);
                body = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
            }
        }
        JsonObject user = users.get(exchange.getRequestHeaders().getFirst("token"));
        JsonObject answer = failing ? envelope(500, "服务器繁忙", null) : answer(path, body, user);
        send(exchange, answer == null ? 404 : 200, "application/json", answer == null ? "Not found" : gson.toJson(answer));
    }

    private JsonObject answer(String path, JsonObject body, JsonObject user) throws IOException {
        switch (path) {
            case "/api/browser/list":
            case "/api/hotwords/list":
            case "/api/menu/list":
            case "/api/config/share":
                return ok(JsonParser.parseString(data(path.substring("/api/".length()).replace('/', '_') + ".json")));
            case "/api/version/latest":
                return ok(latestVersion);
            case "/api/user/login":
                return signIn(body.get("nickname").getAsString().trim());
            case "/api/user/cancel":
                if (user == null) {
                    return envelope(401, "未登录", null);
                }
                users.remove(user.get("token").getAsString());
                return ok(null);
            case "/api/vip/ticket":
                if (user == null) {
                    return envelope(401, "未登录", null);
                }
                String ticket = UUID.randomUUID().toString();
                tickets.put(ticket, user.get("token").getAsString());
                return ok(gson.toJsonTree(ticket));
            case "/api/vip/userinfo":
                String token = tickets.get(body.get("ticket").getAsString());
                if (token == null) {
                    return envelope(400, "票据无效", null);
                }
                // the ticket's user may have cancelled the account since
                return ok(users.get(token));
            case "/api/feedback":
                String content = body.get("content").getAsString().trim();
                if (content.isEmpty()) {
                    return envelope(400, "反馈内容不能为空", null);
                }
                feedback.add(content);
                return ok(null);
            default:
                return null;
        }
    }

    /** Signs in under a nickname: the user of that name, or a new one (never a VIP). */
    private JsonObject signIn(String nickname) {
        if (nickname.isEmpty()) {
            return envelope(400, "昵称不能为空", null);
        }
        JsonObject user = findUser(nickname);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", nextUserId++);
            user.addProperty("nickname", nickname);
            user.addProperty("avatar", "");
            user.addProperty("vip", 0);
            user.addProperty("userType", 0);
            user.addProperty("token", UUID.randomUUID().toString());
            users.put(user.get("token").getAsString(), user);
        }
        return ok(user);
    }

    private JsonObject findUser(String nickname) {
        for (JsonObject user : users.values()) {
            if (user.get("nickname").getAsString().equals(nickname)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject ok(JsonElement data) {
        return envelope(200, "success", data);
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject entity = new JsonObject();
        entity.addProperty("code", code);
        entity.addProperty("msg", msg);
        entity.add("data", data == null ? JsonNull.INSTANCE : data);
        return entity;
    }

    /** A data file with {host} replaced by this server's address; null when there is none. */
    private String data(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/" + name)) {
            if (in == null) {
                return null;
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{host}", url());
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

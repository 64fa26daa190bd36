/*
 * A plain stand-in for the SDK's own server, not the real one: it answers game/init and user/verify
 * on 127.0.0.1 from a small table of its own, for the example and the tests.
 */
package server;

import app.sdk.net.SdkRequest;

import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decodes each form-encoded request body into a map, sends the game/init path to init and every
 * other path to verify, and writes back a JSON object with code, msg and data. A missing or
 * malformed config or user field makes the JSON parse throw, which returns status 400 with the
 * exception text. SDK requests are routed here only after start has set the SDK's debug flag and
 * the JDK proxy properties.
 */
public class SdkServer implements HttpHandler {

    public static final String GAME_ID = "10001";
    public static final String MAINTENANCE_GAME_ID = "10002";
    public static final String MAINTENANCE_URL = "https://sdk.gamesdk.example/notice";
    public static final String ACCOUNT = "player1";
    public static final String AUTH_USERNAME = "p1";
    public static final String AUTH_TOKEN = "token-1";
    public static final String BANNED_ACCOUNT = "player2";

    // game_id -> its maintenance notice, empty while the game is open
    static final Map<String, String> GAMES = Map.of(GAME_ID, "", MAINTENANCE_GAME_ID,
            "<center>服务器维护中</center><a href='" + MAINTENANCE_URL + "'>查看公告</a>");

    // account -> auth_username, auth_token, banned tip (null when not banned), anti_addiction
    static final Map<String, String[]> ACCOUNTS = Map.of(
            ACCOUNT, new String[]{AUTH_USERNAME, AUTH_TOKEN, null,
                    "{token:'aa-1',interval:300,pop_config:[{title:'Play well'}]}"},
            BANNED_ACCOUNT, new String[]{"p2", "token-2",
                    "{message:'该账号已被封禁',left_text:'知道了',right_text:'换个账号'}", "{}"});

    /**
     * Starts on a free port and points the SDK at it: its test host, reached through the JDK's proxy setting.
     */
    public void start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game/init", this);
        server.createContext("/user/verify", this);
        server.start();
        SdkRequest.debugMode = true;
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        int status = 200;
        String answer;
        try {
            answer = exchange.getRequestURI().getPath().equals("/game/init") ? init(params) : verify(params);
        } catch (JSONException e) {
            status = 400;
            answer = e.getMessage();
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    String init(Map<String, String> params) throws JSONException {
        String gameId = new JSONObject(params.getOrDefault("config", "")).optString("game_id");
        String notice = GAMES.get(gameId);
        if (notice == null) return answer(1001, "unknown game", null);
        if (!notice.isEmpty()) return answer(1010, "under maintenance", new JSONObject().put("maintenance_content", notice));
        return answer(100, "ok", new JSONObject().put("game_id", gameId));
    }

    String verify(Map<String, String> params) throws JSONException {
        JSONObject user = new JSONObject(params.getOrDefault("user", ""));
        String[] row = ACCOUNTS.get(user.optString("account"));
        if (row == null || !row[0].equals(user.optString("auth_username"))
                || !row[1].equals(user.optString("auth_token"))) {
            return answer(1002, "verify failed", null);
        }
        if (row[2] != null) return answer(1003, "banned", new JSONObject(row[2]));
        return answer(100, "ok", new JSONObject().put("session_id", UUID.randomUUID().toString())
                .put("anti_addiction", new JSONObject(row[3])));
    }

    static String answer(int code, String msg, JSONObject data) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data).toString();
    }
}

/*
 * Stand-in for the push server the app keeps a WebSocket to, run inside the replacement server's
 * process (ReplacementServer starts it and answers /push/v1/assignServer with its address).
 * Frames are JSON: {"id", "type" (0 command, 1 answer, 2 notice), "reason", "params":{"device",
 * "message", "account"}}. A socket registers with the handshake, the command with id 0, which names
 * the account and the push device id; the server answers it by id. Commands to an account go to each
 * of its registered sockets, addressed to the device id that socket registered, and are kept with
 * whether the app answered them. A frame from a socket that has not registered gets the notice with
 * reason 4, which asks for the handshake again.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PushServer extends WebSocketServer {

    static class Session { String account, device; }

    final Map<WebSocket, Session> sessions = new HashMap<>();
    final Map<String, Integer> handshakes = new HashMap<>();      // account -> handshakes seen
    final Map<Integer, JsonObject> sent = new LinkedHashMap<>();  // id -> {id, account, message, acked}
    final CountDownLatch started = new CountDownLatch(1);
    int serial;

    PushServer() {
        super(new InetSocketAddress(0)); // any free port; getPort() gives it once started
        setReuseAddr(true);
    }

    /** Starts the server and waits until it listens. */
    PushServer startAndWait() throws InterruptedException {
        start();
        if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("push server did not start");
        return this;
    }

    @Override public void onStart() { started.countDown(); }

    @Override public void onOpen(WebSocket conn, ClientHandshake handshake) { }

    @Override public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) { sessions.remove(conn); }

    @Override public void onError(WebSocket conn, Exception ex) { ex.printStackTrace(); }

    @Override
    public synchronized void onMessage(WebSocket conn, String text) {
        JsonObject m;
        try { m = JsonParser.parseString(text).getAsJsonObject(); } catch (Exception e) { return; }
        int id = m.has("id") ? m.get("id").getAsInt() : -1, type = m.has("type") ? m.get("type").getAsInt() : -1;
        JsonObject params = m.has("params") && m.get("params").isJsonObject() ? m.getAsJsonObject("params") : new JsonObject();
        if (type == 0 && id == 0 && params.has("account") && params.has("device")) { // the handshake
            Session s = new Session();
            s.account = params.get("account").getAsString();
            s.device = params.get("device").getAsString();
            sessions.put(conn, s);
            handshakes.merge(s.account, 1, Integer::sum);
            conn.send(frame(0, 1, 0, null));
            return;
        }
        if (!sessions.containsKey(conn)) { conn.send(frame(0, 2, 4, null)); return; }
        if (type == 1 && sent.containsKey(id)) sent.get(id).addProperty("acked", true);
        else if (type == 0) conn.send(frame(id, 1, 0, null));
    }

    static String frame(int id, int type, int reason, JsonObject params) {
        JsonObject f = new JsonObject();
        f.addProperty("id", id);
        f.addProperty("type", type);
        f.addProperty("reason", reason);
        if (params != null) f.add("params", params);
        return f.toString();
    }

    /** Sends a command whose message is the given text to each socket of the account; returns its id. */
    synchronized int send(String account, String message) {
        int id = ++serial;
        JsonObject record = new JsonObject();
        record.addProperty("id", id);
        record.addProperty("account", account);
        record.addProperty("message", message);
        record.addProperty("acked", false);
        sent.put(id, record);
        for (Map.Entry<WebSocket, Session> e : sessions.entrySet()) {
            if (!e.getValue().account.equals(account) || !e.getKey().isOpen()) continue;
            JsonObject params = new JsonObject();
            params.addProperty("device", e.getValue().device);
            params.addProperty("message", message);
            e.getKey().send(frame(id, 0, 0, params));
        }
        return id;
    }

    /** A "message" push: a notification with a title and a text that opens the given module of the app. */
    int sendAppMessage(String account, String title, String content, String module, String deviceId) {
        JsonObject param = new JsonObject();
        param.addProperty("deviceId", deviceId);
        param.addProperty("module", module);
        JsonObject body = new JsonObject();
        body.addProperty("action", "app");
        body.addProperty("show", true);
        body.addProperty("title", title);
        body.addProperty("content", content);
        body.add("param", param);
        JsonObject message = new JsonObject();
        message.addProperty("cmd", "message");
        message.add("body", body);
        return send(account, message.toString());
    }

    /** What the server knows of an account's sockets: connections, handshakes and the commands sent. */
    synchronized JsonObject state(String account) {
        int connections = 0;
        for (Map.Entry<WebSocket, Session> e : sessions.entrySet())
            if (e.getValue().account.equals(account) && e.getKey().isOpen()) connections++;
        JsonArray commands = new JsonArray();
        for (JsonObject o : sent.values()) if (o.get("account").getAsString().equals(account)) commands.add(o);
        JsonObject s = new JsonObject();
        s.addProperty("connections", connections);
        s.addProperty("handshakes", handshakes.getOrDefault(account, 0));
        s.add("commands", commands);
        return s;
    }

    /** Drops the account's sockets without a closing handshake, as a lost network would. */
    synchronized int drop(String account) {
        List<WebSocket> gone = new ArrayList<>();
        for (Map.Entry<WebSocket, Session> e : sessions.entrySet()) if (e.getValue().account.equals(account)) gone.add(e.getKey());
        for (WebSocket c : gone) { sessions.remove(c); c.closeConnection(1006, "dropped"); }
        return gone.size();
    }
}

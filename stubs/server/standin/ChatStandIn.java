// Stand-in backend (test scope): the app's socket server (hall and rooms), which cannot be had here.
// netty-socketio on 127.0.0.1; the app's frames are JSON strings on the event "message":
// {"Head":{"Cmd":..,"RoomID":..,"UserID":..,"Flag":..},"Content":{..}}. Each Cmd has a handler.
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatStandIn {

    public interface CmdHandler {
        void handle(SocketIOClient client, JsonObject frame) throws Exception;
    }

    private final Map<Integer, CmdHandler> cmds = new ConcurrentHashMap<>();
    /** Logged-in user of each connection, and the connections of each user. */
    public final Map<UUID, Integer> userOf = new ConcurrentHashMap<>();
    /** Room of each connection (0 = hall only). */
    public final Map<UUID, Integer> roomOf = new ConcurrentHashMap<>();
    /** Every frame received, newest last. */
    public final List<JsonObject> received = new CopyOnWriteArrayList<>();
    private SocketIOServer server;
    private int port;

    public void on(int cmd, CmdHandler handler) {
        cmds.put(cmd, handler);
    }

    public int start() throws Exception {
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addEventListener("message", String.class, (client, data, ack) -> {
            JsonObject frame = new JsonParser().parse(data).getAsJsonObject();
            received.add(frame);
            int cmd = frame.getAsJsonObject("Head").get("Cmd").getAsInt();
            CmdHandler h = cmds.get(cmd);
            if (h != null) {
                h.handle(client, frame);
            }
        });
        server.addDisconnectListener(client -> {
            userOf.remove(client.getSessionId());
            roomOf.remove(client.getSessionId());
        });
        server.start();
        return port;
    }

    public int port() {
        return port;
    }

    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /** Sends one frame to one connection. */
    public void send(SocketIOClient client, int cmd, int roomId, long userId, JsonObject content) {
        client.sendEvent("message", frame(cmd, roomId, userId, content).toString());
    }

    /** Sends one frame to every connection in a room, but the one given (may be null). */
    public void sendToRoom(int roomId, SocketIOClient except, int cmd, long userId, JsonObject content) {
        for (SocketIOClient c : server.getAllClients()) {
            Integer r = roomOf.get(c.getSessionId());
            if (r != null && r == roomId && (except == null || !c.getSessionId().equals(except.getSessionId()))) {
                send(c, cmd, roomId, userId, content);
            }
        }
    }

    public Iterable<SocketIOClient> clients() {
        return server.getAllClients();
    }

    public static JsonObject frame(int cmd, int roomId, long userId, JsonObject content) {
        JsonObject head = new JsonObject();
        head.addProperty("Cmd", cmd);
        head.addProperty("RoomID", roomId);
        head.addProperty("UserID", userId);
        head.addProperty("Flag", 0);
        JsonObject f = new JsonObject();
        f.add("Head", head);
        f.add("Content", content == null ? new JsonObject() : content);
        return f;
    }
}

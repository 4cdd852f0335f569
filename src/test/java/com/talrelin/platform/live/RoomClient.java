/*
 * A socket.io client that plays another user in the live room tests. The constructor connects and
 * logs into the hall, and send wraps a command and its content in the app's Head/Content JSON
 * frame. room and say build the room and chat frames on top of send. Every frame received is
 * parsed and appended to frames, where last and chats search it. The socket's callback thread
 * appends while test threads read, so frames is a synchronized list and both readers iterate
 * inside synchronized(frames).
 */
package com.talrelin.platform.live;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.socket.client.IO;
import io.socket.client.Socket;

/** Another user's app in a live room test: a socket client speaking the app's frames to the stand-in. */
class RoomClient implements AutoCloseable {

    final int userId;
    /**
     * Taken from the SessionID of the login reply; room puts it in every room frame.
     */
    long session;
    final List<JsonObject> frames = Collections.synchronizedList(new ArrayList<JsonObject>());
    private final Socket socket;

    /** Connects and logs into the hall (Cmd 5 → 6). */
    RoomClient(int port, int userId) throws Exception {
        this.userId = userId;
        IO.Options options = new IO.Options();
        // A new connection for each client with no reconnection, so a closed client stays out.
        options.forceNew = true;
        options.reconnection = false;
        socket = IO.socket("http://127.0.0.1:" + port, options);
        socket.on("message", args -> frames.add(new JsonParser().parse(args[0].toString()).getAsJsonObject()));
        socket.connect();
        long deadline = System.currentTimeMillis() + 20000;
        long resend = 0;
        // Sends the login again every 2 seconds while connected, until a command-6 reply arrives
        // or 20 seconds pass. With no reply, last(6) is null and the next line throws.
        while (last(6) == null && System.currentTimeMillis() < deadline) {
            if (socket.connected() && System.currentTimeMillis() > resend) {
                send(5, 0, "{\"UserID\":" + userId + ",\"AType\":1}");
                resend = System.currentTimeMillis() + 2000;
            }
            Thread.sleep(20);
        }
        session = last(6).getAsJsonObject("Content").get("SessionID").getAsLong();
    }

    void send(int cmd, int roomId, String content) {
        // content is inserted as it is, so callers must pass valid JSON.
        socket.emit("message", "{\"Head\":{\"Cmd\":" + cmd + ",\"RoomID\":" + roomId + ",\"UserID\":" + userId + ",\"Flag\":0},\"Content\":" + content + "}");
    }

    /** 2014 MsgType 1 in, 2 out. */
    void room(int roomId, int msgType) {
        send(2014, roomId, "{\"MsgType\":" + msgType + ",\"UserID\":" + userId + ",\"SessionID\":" + session + ",\"SecondType\":0}");
    }

    void say(int roomId, int msgType, int receiverId, String text) {
        // JSONObject.quote escapes the text into a JSON string literal.
        send(166, roomId, "{\"MsgType\":" + msgType + ",\"SenderID\":" + userId + ",\"ReceiverID\":" + receiverId + ",\"ChatMsg\":" + JSONObject.quote(text) + "}");
    }

    /** The newest frame of a command, or null. */
    JsonObject last(int cmd) {
        synchronized (frames) {
            // Scans from the newest frame back to the oldest.
            for (int i = frames.size() - 1; i >= 0; i--) {
                if (frames.get(i).getAsJsonObject("Head").get("Cmd").getAsInt() == cmd) {
                    return frames.get(i);
                }
            }
        }
        return null;
    }

    /** The chat texts this user got. */
    List<String> chats() {
        List<String> out = new ArrayList<>();
        synchronized (frames) {
            for (JsonObject f : frames) {
                if (f.getAsJsonObject("Head").get("Cmd").getAsInt() == 166) {
                    out.add(f.getAsJsonObject("Content").get("ChatMsg").getAsString());
                }
            }
        }
        return out;
    }

    @Override
    public void close() {
        socket.disconnect();
        socket.close();
    }
}

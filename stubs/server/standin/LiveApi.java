// Stand-in backend (test scope): live room list, room entry, rooms, chat and gifts (jobs J8-J10).
// Store: "areas" {areaid, name}; "rooms" {roomid, areaid, name, intro, level (VIP level needed, 0 none),
// password ("" none), teacher (user on the mic, 0 none), startshow, topic, notice, ad, managers
// [{userid, mnglevel}]}; "favourites" {userid, roomid}; "history" {userid, roomid, time};
// "sensitivewords" [..]; "gifts" {giftid, name, price, unit, group (0 hot, 1 luxury)}, "giftversion";
// "giftlog" (gifts given); users' "balance" (coins). Who is in which room: the socket's roomOf map.
package standin;

import com.corundumstudio.socketio.SocketIOClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import standin.HttpStandIn.Req;
import standin.HttpStandIn.Resp;

public class LiveApi {

    public static void register(StandIn s) {
        Store store = s.store;
        ChatStandIn chat = s.chat;
        // 直播分区 (type=area) and the rooms of one area, a page at a time (type=rooms, startIndex from 1)
        s.http.route("/services/liveRoomInfo.ashx", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("codedes", "成功");
            o.addProperty("errorcode", 200);
            if ("area".equals(req.p("type"))) {
                JsonArray areas = new JsonArray();
                for (JsonElement e : store.list("areas")) {
                    JsonObject a = new JsonObject();
                    a.addProperty("AreaID", e.getAsJsonObject().get("areaid").getAsInt());
                    a.addProperty("AreaName", e.getAsJsonObject().get("name").getAsString());
                    areas.add(a);
                }
                o.add("arealist", areas);
                return Resp.text(o.toString());
            }
            JsonArray inArea = store.findAll("rooms", "areaid", req.i("areaid", 0));
            // startIndex is 1-based; values below 1 are clamped to 1, then made 0-based. With 25
            // rooms, startIndex=11 and count=10 give from=10 and to=20, so rooms 11 to 20. A start
            // past the end gives from >= to and an empty list.
            int from = Math.max(req.i("startIndex", 1), 1) - 1;
            int to = Math.min(inArea.size(), from + req.i("count", 10));
            JsonArray rooms = new JsonArray();
            for (int i = from; i < to; i++) {
                // Userid only decides each room's IsCollect flag; it is not checked against any
                // session here.
                rooms.add(roomItem(s, inArea.get(i).getAsJsonObject(), req.i("Userid", 0)));
            }
            o.add("roomlist", rooms);
            return Resp.text(o.toString());
        });
        // 收藏 ar / 取消收藏 cr / 删除观看记录 crl (rids, comma separated)
        s.http.route("/services/roomAction.ashx", req -> {
            JsonObject u = store.user(req.i("Userid", 0));
            JsonObject o = new JsonObject();
            // This route checks the user's token (tokenid), not the session; failure answers
            // errorcode 401 and nothing else.
            if (u == null || !tokenOk(u, req.p("tokenid"))) {
                o.addProperty("errorcode", 401);
                return Resp.text(o.toString());
            }
            int userId = u.get("userid").getAsInt();
            String action = req.p("action");
            // The favourite is looked up before the action is chosen, so a repeated ar finds it
            // and falls through to 503 instead of adding a second row.
            JsonObject fav = favourite(store, userId, req.i("rid", 0));
            if ("ar".equals(action) && store.find("rooms", "roomid", req.i("rid", 0)) != null && fav == null) {
                JsonObject f = new JsonObject();
                f.addProperty("userid", userId);
                f.addProperty("roomid", req.i("rid", 0));
                store.add("favourites", f);
                o.addProperty("errorcode", 200);
            } else if ("cr".equals(action) && fav != null) {
                store.list("favourites").remove(fav);
                o.addProperty("errorcode", 200);
            } else if ("crl".equals(action)) {
                // Each id is trimmed and compared with the history row's roomid as a string.
                // String.valueOf turns a missing rids into "null", which matches no room, so crl
                // still answers 200 with nothing removed.
                for (String rid : String.valueOf(req.p("rids")).split(",")) {
                    for (JsonElement h : store.findAll("history", "userid", userId)) {
                        if (h.getAsJsonObject().get("roomid").getAsString().equals(rid.trim())) {
                            store.list("history").remove(h);
                        }
                    }
                }
                o.addProperty("errorcode", 200);
            } else {
                // Any other action, and any ar or cr that would change nothing, answers 503.
                o.addProperty("errorcode", 503);
            }
            return Resp.text(o.toString());
        });
        // 登录房间: 0 in, 1 the room needs its password (none or a wrong one given), 2 no such room, 3 bad session
        s.http.route("/api/user/loginroom", req -> {
            JsonObject room = store.find("rooms", "roomid", req.i("roomid", 0));
            JsonObject u = store.user(req.i("userid", 0));
            // Checks run in order: session (3), then room (2), then password. An empty room
            // password or an exact match gives 0. With password "abc", a missing or different
            // roompwd gives 1.
            int result = u == null || !HallApi.sessionOk(u, req.p("sessionid")) ? 3 : room == null ? 2
                    : room.get("password").getAsString().isEmpty() || room.get("password").getAsString().equals(req.p("roompwd")) ? 0 : 1;
            JsonObject d = new JsonObject();
            d.addProperty("result", result);
            return Resp.text(answer(d).toString());
        });
        // roomApi has already checked the room and the sender's session; these fields are copied
        // from the room record.
        roomApi(s, "/api/room/getroombaseinfo", (req, room) -> {
            JsonObject d = new JsonObject();
            d.addProperty("result", 0);
            d.addProperty("roomid", room.get("roomid").getAsString());
            d.addProperty("roomname", room.get("name").getAsString());
            d.addProperty("roomstate", room.get("startshow").getAsString());
            d.addProperty("roomtype", room.get("areaid").getAsString());
            return d;
        });
        // 房间里的用户: those whose socket is in the room
        roomApi(s, "/api/room/getroomusers", (req, room) -> {
            JsonObject d = new JsonObject();
            d.addProperty("result", 0);
            d.addProperty("roomid", room.get("roomid").getAsString());
            // Distinct user ids, comma separated; a user with two connections in the room appears
            // once because usersIn returns a set.
            d.addProperty("roomusers", String.join(",", usersIn(chat, room.get("roomid").getAsInt())));
            return d;
        });
        roomApi(s, "/api/room/getuserinroominfo", (req, room) -> {
            JsonArray users = new JsonArray();
            for (String id : String.valueOf(req.p("userids")).split(",")) {
                // Ids that name neither a user nor a lecturer give null from person and are left
                // out of the list.
                JsonObject p = person(store, room, Integer.parseInt(id.trim()));
                if (p != null) {
                    JsonObject x = new JsonObject();
                    x.addProperty("userid", id.trim());
                    x.addProperty("nickname", p.get("NickName").getAsString());
                    x.addProperty("userlevel", p.get("UserLevel").getAsString());
                    x.addProperty("faceid", p.get("FaceIndex").getAsString());
                    x.addProperty("mnglevel", p.get("MngLevel").getAsString());
                    // micstate is 1 only for the room's teacher while startshow is 1.
                    x.addProperty("micstate", p.get("MicState").getAsInt());
                    users.add(x);
                }
            }
            JsonObject d = new JsonObject();
            d.add("users", users);
            return d;
        });
        // 麦位: the room's teacher while the room is on air
        roomApi(s, "/api/room/getroommicstate", (req, room) -> {
            int mic = micUser(room);
            JsonObject d = new JsonObject();
            d.addProperty("result", 0);
            d.addProperty("roomid", room.get("roomid").getAsString());
            d.addProperty("micuser", String.valueOf(mic));
            // An empty rtmpurl means no one is on the mic.
            d.addProperty("rtmpurl", mic == 0 ? "" : "rtmp://live.example/stream/" + mic);
            return d;
        });
        // 房间消息: 1 主题, 2 公告, 3 广告
        s.http.route("/api/user/getroommsg", req -> {
            JsonObject room = store.find("rooms", "roomid", req.i("roomid", 0));
            JsonObject u = store.user(req.i("userid", 0));
            // Unlike roomApi, this route identifies the caller by userid rather than senderid.
            if (room == null || u == null || !HallApi.sessionOk(u, req.p("sessionid"))) {
                return Resp.text("{\"error_code\":1}");
            }
            int type = req.i("msgtype", 1);
            JsonObject d = new JsonObject();
            d.addProperty("result", 0);
            d.addProperty("msgtype", type);
            // msgtype 1 gives the topic, 2 the notice and any other value the ad; a missing
            // msgtype counts as 1.
            d.addProperty("msg", room.get(type == 1 ? "topic" : type == 2 ? "notice" : "ad").getAsString());
            return Resp.text(answer(d).toString());
        });
        s.http.route("/services/getNickName.ashx", req -> {
            JsonObject u = store.user(req.i("Userid", 0));
            JsonObject info = new JsonObject();
            // The caller's Userid and tokenID are checked, while id names the person looked up, a
            // user or a lecturer. On failure or an unknown id, userinfo is an empty object.
            String nick = u == null || !tokenOk(u, req.p("tokenID")) ? null : nickName(store, req.i("id", 0));
            if (nick != null) {
                info.addProperty("nickname", nick);
            }
            JsonObject o = new JsonObject();
            o.add("userinfo", info);
            return Resp.text(o.toString());
        });
        s.http.route("/services/getSensitiveWords.ashx", req -> {
            // The LinkedHashSet drops repeated words while keeping the order in which each first
            // appears.
            Set<String> words = new LinkedHashSet<>();
            for (JsonElement w : store.list("sensitivewords")) {
                words.add(w.getAsString());
            }
            JsonObject o = new JsonObject();
            o.addProperty("words", String.join(",", words));
            return Resp.text(o.toString());
        });
        // 礼物列表: group 0 热门, group 1 豪华; pictures at GiftPicUrl + id + ".png"
        s.http.route("/services/getGiftList.ashx", req -> {
            JsonArray groups = new JsonArray();
            // Only groups 0 and 1 are listed; a gift with any other group value never appears.
            for (int g = 0; g < 2; g++) {
                JsonArray list = new JsonArray();
                for (JsonElement e : store.findAll("gifts", "group", g)) {
                    JsonObject gift = e.getAsJsonObject();
                    JsonObject x = new JsonObject();
                    x.addProperty("GiftID", gift.get("giftid").getAsInt());
                    x.addProperty("GiftName", gift.get("name").getAsString());
                    // Every gift gets the same folder; per the route comment, the picture is this
                    // folder plus the gift id plus ".png".
                    x.addProperty("GiftPicUrl", "http://login.chatroom.example/UpdateFile/Res/Gift/");
                    x.addProperty("GiftPrice", gift.get("price").getAsInt());
                    x.addProperty("GiftUnit", gift.get("unit").getAsString());
                    list.add(x);
                }
                JsonObject group = new JsonObject();
                group.addProperty("giftgroup", g == 0 ? "热门" : "豪华");
                group.addProperty("giftgroupid", String.valueOf(g));
                group.add("giftlist", list);
                groups.add(group);
            }
            JsonObject o = new JsonObject();
            // giftversion is a single top-level value in store.data, not a list.
            o.addProperty("version", store.data.get("giftversion").getAsInt());
            o.add("grouplist", groups);
            return Resp.text(o.toString());
        });
        // 讲师信息 of the user on the mic
        s.http.route("/services/getLectureInfo.ashx", "lecture", req -> {
            // The lecture parameter is the lecturer's id; an unknown id gives errorcode 404 and no
            // info object.
            JsonObject l = store.find("lecturers", "lecturerId", req.i("lecture", 0));
            JsonObject o = new JsonObject();
            o.addProperty("errorcode", l == null ? 404 : 200);
            if (l != null) {
                JsonObject info = new JsonObject();
                info.addProperty("lecturerid", l.get("lecturerId").getAsInt());
                info.addProperty("name", l.get("nickname").getAsString());
                info.addProperty("head", l.get("head").getAsString());
                info.addProperty("introduce", l.get("introduce").getAsString());
                // mainlines carries the same text as introduce.
                info.addProperty("mainlines", l.get("introduce").getAsString());
                o.add("info", info);
            }
            return Resp.text(o.toString());
        });

        // 进出房间 (MsgType 1 in, 2 out) and the re-join after a hall re-login (254)
        chat.on(2014, (client, frame) -> {
            JsonObject c = frame.getAsJsonObject("Content");
            // MsgType 1 joins the room named in the Head's RoomID with the Content's SessionID;
            // any other MsgType leaves the current room.
            if (c.get("MsgType").getAsInt() == 1) {
                join(s, client, frame.getAsJsonObject("Head").get("RoomID").getAsInt(), c.get("SessionID").getAsString());
            } else {
                leave(s, client);
            }
        });
        // The re-join after a hall re-login goes through the same join, but takes the session from
        // UserSession.
        chat.on(254, (client, frame) -> join(s, client, frame.getAsJsonObject("Head").get("RoomID").getAsInt(),
                frame.getAsJsonObject("Content").get("UserSession").getAsString()));
        // 聊天: MsgType 2 (对大家说) to the whole room; 1, 3 and 4 (对某人, 悄悄话, 点赞) to the sender and the one addressed
        chat.on(166, (client, frame) -> {
            Integer userId = chat.userOf.get(client.getSessionId());
            Integer roomId = chat.roomOf.get(client.getSessionId());
            // A connection that is not logged in or not in a room is ignored without an answer.
            if (userId == null || roomId == null) {
                return;
            }
            JsonObject c = frame.getAsJsonObject("Content");
            // Whatever SenderID the client sent is replaced by the user bound to this connection
            // before the frame is passed on.
            c.addProperty("SenderID", userId);
            if (c.get("MsgType").getAsInt() == 2) {
                // sendToRoom with a null exception includes the sender's own connections.
                chat.sendToRoom(roomId, null, 166, userId, c);
            } else {
                sendInRoom(chat, roomId, userId, 166, c);
                // When the sender addresses themselves, the second send is skipped so they don't
                // get the frame twice.
                if (c.get("ReceiverID").getAsInt() != userId) {
                    sendInRoom(chat, roomId, c.get("ReceiverID").getAsInt(), 166, c);
                }
            }
        });
        // 送礼: price × count from the sender's balance → 90 to the sender, 92 to the receiver, 140 to the room;
        // ErrorCode 1 when the balance cannot pay, 2 for a wrong session, gift or count
        chat.on(89, (client, frame) -> {
            Integer userId = chat.userOf.get(client.getSessionId());
            Integer roomId = chat.roomOf.get(client.getSessionId());
            if (userId == null || roomId == null) {
                return;
            }
            JsonObject c = frame.getAsJsonObject("Content");
            JsonObject sender = store.user(userId);
            JsonObject receiver = store.user(c.get("ReceiverID").getAsInt());
            JsonObject gift = store.find("gifts", "giftid", c.get("GiftID").getAsInt());
            // The count is read from GfitCount and echoed back under the same key in all three
            // answers.
            int count = c.get("GfitCount").getAsInt();
            JsonObject ans = new JsonObject();
            ans.addProperty("GfitCount", count);
            ans.addProperty("GiftID", c.get("GiftID").getAsInt());
            ans.addProperty("ReceiverID", c.get("ReceiverID").getAsInt());
            ans.addProperty("SenderID", userId);
            int error;
            // Locking the store keeps the balance check, the deduction and the log entry together
            // against other code that locks the store.
            synchronized (store) {
                // The cost is a long so price times count cannot overflow: price 100000 times
                // count 30000 is 3,000,000,000, above the int maximum. A missing gift costs 0 but
                // is refused with error 2 anyway.
                long cost = gift == null ? 0 : (long) gift.get("price").getAsInt() * count;
                // Error 2 covers a missing gift or receiver, a count of 0 or less, or a session
                // that fails; only then is the balance checked. With balance 50, price 10 and
                // count 6, cost 60 exceeds 50, so error 1.
                error = gift == null || receiver == null || count <= 0 || !HallApi.sessionOk(sender, c.get("SessionID").getAsString()) ? 2
                        : sender.get("balance").getAsLong() < cost ? 1 : 0;
                if (error == 0) {
                    sender.addProperty("balance", sender.get("balance").getAsLong() - cost);
                    JsonObject log = new JsonObject();
                    log.addProperty("senderid", userId);
                    log.addProperty("receiverid", receiver.get("userid").getAsInt());
                    log.addProperty("roomid", roomId);
                    log.addProperty("giftid", gift.get("giftid").getAsInt());
                    log.addProperty("count", count);
                    log.addProperty("cost", cost);
                    store.add("giftlog", log);
                }
            }
            ans.addProperty("ErrorCode", error);
            // UserMoney is the sender's balance after the deduction, or the unchanged balance on
            // an error.
            ans.addProperty("UserMoney", sender.get("balance").getAsLong());
            // Cmd 90 goes back to the sender on every outcome; 92 and 140 follow only on success.
            chat.send(client, 90, roomId, userId, ans);
            if (error != 0) {
                return;
            }
            JsonObject recv = new JsonObject();
            recv.addProperty("GiftID", gift.get("giftid").getAsInt());
            recv.addProperty("GfitCount", count);
            // This UserMoney is the receiver's own balance, which the gift leaves unchanged here.
            recv.addProperty("UserMoney", receiver.get("balance").getAsInt());
            recv.addProperty("SenderID", userId);
            // Only the receiver's connections in this same room get 92; a receiver who is
            // elsewhere gets nothing.
            sendInRoom(chat, roomId, receiver.get("userid").getAsInt(), 92, recv);
            int all = 0;
            // AllCount sums every logged count of this gift to this receiver, across all rooms and
            // senders, including the entry just added. An earlier 3 plus a new 5 gives 8.
            for (JsonElement e : store.findAll("giftlog", "receiverid", receiver.get("userid").getAsInt())) {
                all += e.getAsJsonObject().get("giftid").getAsInt() == gift.get("giftid").getAsInt() ? e.getAsJsonObject().get("count").getAsInt() : 0;
            }
            JsonObject room = new JsonObject();
            room.addProperty("AllCount", all);
            room.addProperty("GfitCount", count);
            room.addProperty("GiftID", gift.get("giftid").getAsInt());
            room.addProperty("ReceiverID", receiver.get("userid").getAsInt());
            room.addProperty("SenderID", userId);
            // 140 goes to every connection in the room, the sender's included.
            chat.sendToRoom(roomId, null, 140, userId, room);
        });
    }

    interface RoomHandler {
        JsonObject handle(Req req, JsonObject room) throws Exception;
    }

    /** The room server's calls: senderid and its session, roomid; {"error_code":0,"data":..}. */
    static void roomApi(StandIn s, String path, RoomHandler h) {
        s.http.route(path, req -> {
            JsonObject room = s.store.find("rooms", "roomid", req.i("roomid", 0));
            JsonObject u = s.store.user(req.i("senderid", 0));
            // Any failing check answers error_code 1 with no data; otherwise the handler's object
            // is wrapped by answer.
            if (room == null || u == null || !HallApi.sessionOk(u, req.p("sessionid"))) {
                return Resp.text("{\"error_code\":1}");
            }
            return Resp.text(answer(h.handle(req, room)).toString());
        });
    }

    static JsonObject answer(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", 0);
        o.add("data", data);
        return o;
    }

    /**
     * A user record without a token never passes, and a null token never equals a stored one.
     */
    static boolean tokenOk(JsonObject user, String token) {
        return user.has("token") && user.get("token").getAsString().equals(token);
    }

    static JsonObject favourite(Store store, int userId, int roomId) {
        // Gives the first favourite row for this user and room, or null when there is none.
        for (JsonElement e : store.findAll("favourites", "userid", userId)) {
            if (e.getAsJsonObject().get("roomid").getAsInt() == roomId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject roomItem(StandIn s, JsonObject room, int userId) {
        int roomId = room.get("roomid").getAsInt();
        JsonObject x = new JsonObject();
        x.addProperty("nodeurl", "");
        x.addProperty("RoomID", roomId);
        x.addProperty("RoomName", room.get("name").getAsString());
        // UserOnline counts distinct users in the room, not connections.
        x.addProperty("UserOnline", usersIn(s.chat, roomId).size());
        x.addProperty("RoomPic", "http://api.live.example/upload/room/" + roomId + ".png");
        x.addProperty("roomlevel", room.get("level").getAsString());
        x.addProperty("RoomIntro", room.get("intro").getAsString());
        // A room counts as locked whenever its password is non-empty; IsCollect is sent as the
        // string "0" or "1".
        x.addProperty("IsLock", room.get("password").getAsString().isEmpty() ? 0 : 1);
        x.addProperty("IsCollect", favourite(s.store, userId, roomId) == null ? "0" : "1");
        x.addProperty("StartShow", room.get("startshow").getAsInt());
        return x;
    }

    static Set<String> usersIn(ChatStandIn chat, int roomId) {
        Set<String> users = new LinkedHashSet<>();
        for (SocketIOClient c : chat.clients()) {
            Integer r = chat.roomOf.get(c.getSessionId());
            Integer u = chat.userOf.get(c.getSessionId());
            // Connections that are in a room but have no user are skipped; ids are kept as
            // strings, so one user's two connections count once.
            if (r != null && r == roomId && u != null) {
                users.add(String.valueOf(u));
            }
        }
        return users;
    }

    static int micUser(JsonObject room) {
        // The teacher is on the mic only while startshow is 1; with startshow 0 this gives 0 even
        // if a teacher is set.
        return room.get("startshow").getAsInt() == 1 ? room.get("teacher").getAsInt() : 0;
    }

    /** A user or a lecturer by id. */
    static String nickName(Store store, int id) {
        JsonObject u = store.user(id);
        // A user id is tried first, so a lecturer whose id equals a user's id is never reached.
        JsonObject l = u == null ? store.find("lecturers", "lecturerId", id) : null;
        return u != null ? u.get("nickname").getAsString() : l != null ? l.get("nickname").getAsString() : null;
    }

    /** One person as the room sees them (the fields of 63, 74 and 268), or null. */
    static JsonObject person(Store store, JsonObject room, int id) {
        String nick = nickName(store, id);
        if (nick == null) {
            return null;
        }
        JsonObject u = store.user(id);
        int mng = 0;
        // A non-manager gets 0; if the user appears twice in managers, the last entry's level
        // wins.
        for (JsonElement m : room.getAsJsonArray("managers")) {
            if (m.getAsJsonObject().get("userid").getAsInt() == id) {
                mng = m.getAsJsonObject().get("mnglevel").getAsInt();
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("UserID", id);
        p.addProperty("NickName", nick);
        // A lecturer with no user record gets level 0 and face 0.
        p.addProperty("UserLevel", u == null ? 0 : u.get("usergroup").getAsInt());
        p.addProperty("FaceIndex", u == null ? 0 : u.get("faceindex").getAsInt());
        p.addProperty("MngLevel", mng);
        p.addProperty("MicState", micUser(room) == id ? 1 : 0);
        return p;
    }

    /** Sends a frame to a user's connections in one room. */
    static void sendInRoom(ChatStandIn chat, int roomId, int userId, int cmd, JsonObject content) {
        for (SocketIOClient c : chat.clients()) {
            Integer r = chat.roomOf.get(c.getSessionId());
            Integer u = chat.userOf.get(c.getSessionId());
            if (r != null && r == roomId && u != null && u == userId) {
                // Here the Head's UserID is the recipient's id, while sendToRoom callers pass the
                // sender's id.
                chat.send(c, cmd, roomId, userId, content);
            }
        }
    }

    /** 63 to the one joining (with the room's user list, 74), 268 to the others; the visit goes into "history". */
    static void join(StandIn s, SocketIOClient client, int roomId, String session) {
        Store store = s.store;
        Integer userId = s.chat.userOf.get(client.getSessionId());
        // Joining needs a connection already bound to a user in userOf; otherwise no answer is
        // sent at all.
        if (userId == null) {
            return;
        }
        JsonObject room = store.find("rooms", "roomid", roomId);
        JsonObject me = room == null ? null : person(store, room, userId);
        // Error 1 means no such room, 2 a session that fails, 0 success.
        int error = room == null ? 1 : HallApi.sessionOk(store.user(userId), session) ? 0 : 2;
        JsonObject ans = me == null ? new JsonObject() : me.deepCopy();
        ans.addProperty("ErrorCode", error);
        ans.addProperty("RoomID", roomId);
        ans.addProperty("RoomName", room == null ? "" : room.get("name").getAsString());
        // Read before roomOf is updated, so a re-join (254 or a second 2014) on a connection
        // already in any room does not announce 268 again.
        boolean already = s.chat.roomOf.containsKey(client.getSessionId());
        if (error == 0) {
            // roomOf changes only on success, so a failed join leaves the connection in its
            // previous room, if any.
            s.chat.roomOf.put(client.getSessionId(), roomId);
        }
        s.chat.send(client, 63, roomId, userId, ans);
        if (error != 0) {
            return;
        }
        JsonArray list = new JsonArray();
        // The list includes the joiner, because roomOf was set above.
        for (String id : usersIn(s.chat, roomId)) {
            list.add(person(store, room, Integer.parseInt(id)));
        }
        JsonObject users = new JsonObject();
        users.add("UserList", list);
        s.chat.send(client, 74, roomId, userId, users);
        if (!already) {
            // The joiner's own connection is excluded from the 268 announcement.
            s.chat.sendToRoom(roomId, client, 268, userId, me);
        }
        synchronized (store) {
            // Any earlier visit to this room is removed first, so each user keeps at most one
            // history row per room, holding the newest time.
            for (JsonElement h : store.findAll("history", "userid", userId)) {
                if (h.getAsJsonObject().get("roomid").getAsInt() == roomId) {
                    store.list("history").remove(h);
                }
            }
            JsonObject h = new JsonObject();
            h.addProperty("userid", userId);
            h.addProperty("roomid", roomId);
            // The time is formatted in the JVM's default time zone.
            h.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            store.add("history", h);
        }
    }

    /** Out of the room: 2013 MsgType 2 to those still in it. */
    static void leave(StandIn s, SocketIOClient client) {
        Integer userId = s.chat.userOf.get(client.getSessionId());
        // The room is removed before sending, so 2013 reaches only those still in it; a connection
        // in no room gets null and nothing is sent.
        Integer roomId = s.chat.roomOf.remove(client.getSessionId());
        if (userId == null || roomId == null) {
            return;
        }
        JsonObject c = new JsonObject();
        c.addProperty("MsgType", 2);
        // Param carries the id of the user who left.
        c.addProperty("Param", userId);
        s.chat.sendToRoom(roomId, null, 2013, userId, c);
    }
}

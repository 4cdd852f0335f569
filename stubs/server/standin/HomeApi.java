// Stand-in backend (test scope): home feed, VIP trial, sign-in state, user settings info (jobs J6, J7).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import standin.HttpStandIn.Resp;

public class HomeApi {

    public static void register(StandIn s) {
        Store store = s.store;
        // 首页: the banner slides, every room (as the live list gives it), the videos and categories marked for the home page
        s.http.route("/services/getIndexInfo.ashx", req -> {
            // The user id is passed to roomItem for every room, so the rooms are built for this
            // user.
            int userId = req.i("Userid", 0);
            JsonObject d = new JsonObject();
            // A deep copy, so the response holds no reference to the stored slides.
            d.add("slideimages", store.list("slides").deepCopy());
            JsonArray rooms = new JsonArray();
            for (JsonElement e : store.list("rooms")) {
                rooms.add(LiveApi.roomItem(s, e.getAsJsonObject(), userId));
            }
            d.add("liverooms", rooms);
            JsonArray videos = new JsonArray();
            for (JsonElement e : store.list("videos")) {
                JsonObject v = e.getAsJsonObject();
                // Only videos with isindex true are listed; a missing isindex counts as false.
                if (v.has("isindex") && v.get("isindex").getAsBoolean()) {
                    JsonObject o = store.copy(v);
                    JsonObject t = store.find("videotypes", "typeid", v.get("type").getAsInt());
                    // The three type fields are copied onto each video, and become empty strings
                    // when its type is not stored.
                    for (String f : new String[]{"typedes", "typepic", "largepic"}) {
                        o.addProperty(f, t == null ? "" : t.get(f).getAsString());
                    }
                    videos.add(o);
                }
            }
            d.add("videos", videos);
            JsonArray types = new JsonArray();
            for (JsonElement e : store.list("videotypes")) {
                JsonObject t = store.copy(e.getAsJsonObject());
                // Only types with toindex 1 are listed. playnum sums historyClick over all videos
                // of the type, including ones not marked for the home page: two videos with 120
                // and 30 clicks give 150.
                if (t.get("toindex").getAsInt() == 1) {
                    int plays = 0;
                    for (JsonElement v : store.findAll("videos", "type", t.get("typeid").getAsInt())) {
                        plays += v.getAsJsonObject().get("historyClick").getAsInt();
                    }
                    t.addProperty("playnum", plays);
                    types.add(t);
                }
            }
            d.add("typelist", types);
            JsonObject o = code(200, "成功");
            o.add("datalist", d);
            return Resp.text(o.toString());
        });
        // VIP 体验: 0 the trial starts now, 1 the trial runs (or has run out), 2 the VIP has ended, 3 a VIP
        // (its level decides the rooms), 4 staff
        s.http.route("/services/VipExperience.ashx", req -> {
            JsonObject u = store.user(req.i("Userid", 0));
            if (u == null) {
                return Resp.text(code(404, "用户不存在").toString());
            }
            LocalDate today = LocalDate.now();
            JsonObject status = new JsonObject();
            // trialdays comes from the data file and is sent as text.
            status.addProperty("sumdays", String.valueOf(store.data.getAsJsonObject("vip").get("trialdays").getAsInt()));
            // Held under the store's lock because state 0 writes trialstart: of two first calls at
            // once, one starts the trial and the other then sees state 1.
            synchronized (store) {
                // The order of checks matters: usergroup 3 and up is staff whatever its VIP dates,
                // a vipend of today or later is a running VIP, and a past vipend gives 2 even when
                // no trial ever ran.
                if (u.get("usergroup").getAsInt() >= 3) {
                    status.addProperty("state", 4);
                } else if (u.has("vipend") && !LocalDate.parse(u.get("vipend").getAsString()).isBefore(today)) {
                    status.addProperty("state", 3);
                } else if (u.has("vipend")) {
                    status.addProperty("state", 2);
                } else if (!u.has("trialstart")) {
                    u.addProperty("trialstart", today.toString());
                    status.addProperty("state", 0);
                } else {
                    // The first day counts as day 1: a trial started two days ago gives 3. Used
                    // days are not capped at sumdays, so an ended trial still answers state 1 with
                    // a larger count.
                    long used = ChronoUnit.DAYS.between(LocalDate.parse(u.get("trialstart").getAsString()), today) + 1;
                    status.addProperty("state", 1);
                    status.addProperty("experiencedays", String.valueOf(used));
                }
            }
            JsonObject o = code(200, "成功");
            o.add("status", status);
            return Resp.text(o.toString());
        });
        // 房间等级: the room's level and the user's management level in the room
        s.http.route("/services/getRoomLevel.ashx", req -> {
            int userId = req.i("Userid", 0);
            JsonObject r = store.find("rooms", "roomid", req.i("roomid", 0));
            if (store.user(userId) == null || r == null) {
                return Resp.text(code(404, "房间不存在").toString());
            }
            int mng = 0;
            // A user listed more than once gets the level of the last entry; a user who is not a
            // manager gets 0.
            for (JsonElement m : r.getAsJsonArray("managers")) {
                if (m.getAsJsonObject().get("userid").getAsInt() == userId) {
                    mng = m.getAsJsonObject().get("mnglevel").getAsInt();
                }
            }
            JsonObject l = new JsonObject();
            l.addProperty("mnglevel", String.valueOf(mng));
            l.addProperty("roomlevel", r.get("level").getAsString());
            JsonObject o = code(200, "成功");
            o.add("leveinfo", l);
            return Resp.text(o.toString());
        });
        // 签到状态: 1 the user signed today, 2 another user signed on this device today, 0 not yet
        s.http.route("/services/getsigninstatue.ashx", req -> {
            int userId = req.i("Userid", 0);
            if (store.user(userId) == null) {
                return Resp.text(code(404, "用户不存在").toString());
            }
            String state = "0";
            // Only today's sign-ins are read. The user's own record wins at once, even after an
            // earlier device match has set 2.
            for (JsonElement e : store.findAll("signins", "date", LocalDate.now().toString())) {
                JsonObject rec = e.getAsJsonObject();
                if (rec.get("userid").getAsInt() == userId) {
                    state = "1";
                    break;
                }
                // A missing Device parameter becomes the text "null", which matches only a device
                // stored as "null".
                if (rec.get("device").getAsString().equals(String.valueOf(req.p("Device")))) {
                    state = "2";
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("Signinstatus", state);
            JsonObject o = code(200, "成功");
            o.add("data", d);
            return Resp.text(o.toString());
        });
        // 用户信息: name, head, VIP level and end, balance, counts of the user's records
        s.http.route("/services/getSettingUserInfo.ashx", req -> {
            JsonObject u = store.user(req.i("UserID", 0));
            if (u == null) {
                return Resp.text(code(404, "用户不存在").toString());
            }
            int userId = u.get("userid").getAsInt();
            JsonObject info = new JsonObject();
            info.addProperty("UserID", userId);
            info.addProperty("NickName", u.get("nickname").getAsString());
            info.addProperty("FaceIndex", u.get("faceindex").getAsInt());
            info.addProperty("Sex", u.get("sex").getAsString());
            // VIP counts only while vipend is today or later; after that the level is 0 and the
            // description is 普通用户, while vipendtime still shows the past date.
            boolean vip = u.has("vipend") && !LocalDate.parse(u.get("vipend").getAsString()).isBefore(LocalDate.now());
            int level = vip ? u.get("viplevel").getAsInt() : 0;
            JsonObject show = new JsonObject();
            // The apply entry is shown only to usergroup 0.
            show.addProperty("isshow", u.get("usergroup").getAsInt() == 0 ? "1" : "0");
            show.addProperty("type", "apply");
            show.addProperty("url", store.data.getAsJsonObject("apply").get("url").getAsString());
            JsonArray showList = new JsonArray();
            showList.add(show);
            JsonObject rt = new JsonObject();
            rt.addProperty("usermoney", String.valueOf(u.get("balance").getAsInt()));
            rt.addProperty("currentlevel", String.valueOf(level));
            rt.addProperty("currentleveldes", level > 0 ? "VIP" + level : "普通用户");
            rt.addProperty("vipendtime", u.has("vipend") ? u.get("vipend").getAsString() : "");
            // Each count is the number of records in that collection with this userid.
            rt.addProperty("collectioncount", String.valueOf(store.findAll("favourites", "userid", userId).size()));
            rt.addProperty("subscribecount", String.valueOf(store.findAll("subscriptions", "userid", userId).size()));
            rt.addProperty("focuscount", String.valueOf(store.findAll("focus", "userid", userId).size()));
            rt.add("showlist", showList);
            JsonObject o = code(200, "成功");
            o.add("infolist", one(info));
            o.add("realtimedata", one(rt));
            return Resp.text(o.toString());
        });
        // 文章阅读: one more reading of the article
        s.http.route("/api/article/changeReadNum", req -> {
            JsonObject u = store.user(req.i("userid", 0));
            JsonObject a = store.find("articles", "id", req.i("articleid", 0));
            JsonObject o = new JsonObject();
            // The token is the one issued by author.ashx; a user who never fetched one always gets
            // 401.
            if (u == null || !u.has("token") || !u.get("token").getAsString().equals(req.p("tokenid"))) {
                o.addProperty("responseCode", 401);
            } else if (a == null) {
                o.addProperty("responseCode", 404);
            } else {
                synchronized (store) {
                    // readingnum is stored as text, so it is parsed, raised and written back as
                    // text ("41" becomes "42"), under the same lock as the other writes to the
                    // store.
                    a.addProperty("readingnum", String.valueOf(Integer.parseInt(a.get("readingnum").getAsString()) + 1));
                }
                o.addProperty("responseCode", 200);
            }
            return Resp.text(o.toString());
        });
    }

    /**
     * Wraps a single object in an array, the shape used here for infolist and realtimedata.
     */
    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /**
     * Envelope used by the routes in this class: 200 for success and 404 for a missing user or
     * room.
     */
    private static JsonObject code(int errorcode, String codedes) {
        JsonObject o = new JsonObject();
        o.addProperty("errorcode", errorcode);
        o.addProperty("codedes", codedes);
        return o;
    }
}

// Stand-in backend (test scope): room search, favourites and room history, daily sign-in (jobs J11-J14).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.HttpStandIn.Resp;

public class SearchApi {

    public static void register(StandIn s) {
        Store store = s.store;
        // 热门搜索: the rooms with the most users online, as many as hotc asks for
        s.http.route("/services/SearchRoom.ashx", "hotc", req -> {
            List<JsonObject> rooms = new ArrayList<>();
            for (JsonElement e : store.list("rooms")) {
                rooms.add(LiveApi.roomItem(s, e.getAsJsonObject(), 0));
            }
            rooms.sort((a, b) -> b.get("UserOnline").getAsInt() - a.get("UserOnline").getAsInt());
            JsonArray hot = new JsonArray();
            for (JsonObject r : rooms.subList(0, Math.min(req.i("hotc", 6), rooms.size()))) {
                JsonObject h = new JsonObject();
                h.addProperty("RoomID", r.get("RoomID").getAsInt());
                h.addProperty("RoomName", r.get("RoomName").getAsString());
                hot.add(h);
            }
            JsonObject o = ok();
            o.add("hotRooms", hot);
            return Resp.text(o.toString());
        });
        // 搜索: rooms whose name or id holds the query
        s.http.route("/services/SearchRoom.ashx", "room", req -> {
            String q = req.p("room").trim();
            int userId = req.i("Userid", 0);
            JsonArray found = new JsonArray();
            for (JsonElement e : store.list("rooms")) {
                JsonObject r = e.getAsJsonObject();
                if (!q.isEmpty() && (r.get("name").getAsString().contains(q) || r.get("roomid").getAsString().contains(q))) {
                    found.add(LiveApi.roomItem(s, r, userId));
                }
            }
            JsonObject o = ok();
            o.add("rooms", found);
            return Resp.text(o.toString());
        });
        // gtype=cr: the user's favourite rooms, newest first; gtype=rl: the rooms the user joined, last joined first
        s.http.route("/services/getRoomLog.ashx", req -> {
            int userId = req.i("Userid", 0);
            boolean collects = "cr".equals(req.p("gtype"));
            JsonArray records = store.findAll(collects ? "favourites" : "history", "userid", userId);
            JsonArray out = new JsonArray();
            Set<Integer> seen = new HashSet<>();
            int skip = req.i("startIndex", 0);
            int count = req.i("count", 100);
            for (int i = records.size() - 1; i >= 0 && out.size() < count; i--) {
                JsonObject rec = records.get(i).getAsJsonObject();
                JsonObject r = store.find("rooms", "roomid", rec.get("roomid").getAsInt());
                if (r == null || !seen.add(r.get("roomid").getAsInt()) || skip-- > 0) {
                    continue;
                }
                JsonObject item = LiveApi.roomItem(s, r, userId);
                if (!collects) {
                    item.addProperty("ActionTime", rec.get("time").getAsString());
                }
                out.add(item);
            }
            JsonObject o = ok();
            o.add(collects ? "CollectRoomsList" : "RoomLogList", out);
            return Resp.text(o.toString());
        });
        // 签到详情: today's state, the run of days signed, the rules of the data file
        s.http.route("/services/getSigninHistory.ashx", req -> {
            int userId = req.i("UserID", 0);
            if (store.user(userId) == null) {
                return Resp.text(fail().toString());
            }
            JsonObject rules = store.data.getAsJsonObject("signin");
            JsonObject d = signInData(store, userId, req.p("Device"));
            d.addProperty("helppic", rules.get("helppic").getAsString());
            d.add("siginrules", rules.get("rules").deepCopy());
            JsonObject o = ok();
            o.add("data", d);
            return Resp.text(o.toString());
        });
        // 签到: once a day for the user and the device; the day's award goes to the balance
        s.http.route("/services/Signin.ashx", req -> {
            int userId = req.i("UserID", 0);
            String device = req.p("Device");
            JsonObject u = store.user(userId);
            if (u == null) {
                return Resp.text(fail().toString());
            }
            synchronized (store) {
                if (status(store, userId, device) == 0) {
                    JsonObject rec = new JsonObject();
                    rec.addProperty("userid", userId);
                    rec.addProperty("device", device);
                    rec.addProperty("date", LocalDate.now().toString());
                    store.add("signins", rec);
                    int days = streak(store, userId, LocalDate.now());
                    u.addProperty("balance", u.get("balance").getAsInt() + award(store, days));
                    JsonObject d = signInData(store, userId, device);
                    d.addProperty("SiginTipPic", store.data.getAsJsonObject("signin").get("tippic").getAsString());
                    JsonObject o = ok();
                    o.add("data", d);
                    return Resp.text(o.toString());
                }
            }
            // 今天已签到（本人或本设备）
            JsonObject d = signInData(store, userId, device);
            d.addProperty("Signinstatus", "2");
            JsonObject o = ok();
            o.add("data", d);
            return Resp.text(o.toString());
        });
        s.http.route("/signin/help.png", req -> HttpStandIn.png(600, 400, 0x4a90d9));
        s.http.route("/signin/award.png", req -> HttpStandIn.png(400, 400, 0xffaf00));
    }

    /** 0: not signed today, 1: the user signed today, 2: another user signed on this device today. */
    private static int status(Store store, int userId, String device) {
        int status = 0;
        for (JsonElement e : store.findAll("signins", "date", LocalDate.now().toString())) {
            JsonObject rec = e.getAsJsonObject();
            if (rec.get("userid").getAsInt() == userId) {
                return 1;
            }
            if (rec.get("device").getAsString().equals(String.valueOf(device))) {
                status = 2;
            }
        }
        return status;
    }

    /** Days signed in a row, ending on the given day. */
    private static int streak(Store store, int userId, LocalDate last) {
        Set<String> days = new HashSet<>();
        for (JsonElement e : store.findAll("signins", "userid", userId)) {
            days.add(e.getAsJsonObject().get("date").getAsString());
        }
        int n = 0;
        for (LocalDate d = last; days.contains(d.toString()); d = d.minusDays(1)) {
            n++;
        }
        return n;
    }

    /** The award of the n-th day in a row; the awards of the data file repeat after their last day. */
    private static int award(Store store, int n) {
        JsonArray awards = store.data.getAsJsonObject("signin").getAsJsonArray("awards");
        return awards.get((n - 1) % awards.size()).getAsInt();
    }

    private static JsonObject signInData(Store store, int userId, String device) {
        int status = status(store, userId, device);
        LocalDate today = LocalDate.now();
        int days = streak(store, userId, status == 1 ? today : today.minusDays(1));
        JsonObject d = new JsonObject();
        d.addProperty("Signinstatus", String.valueOf(status));
        d.addProperty("sigindays", String.valueOf(days));
        d.addProperty("today", today.toString());
        d.addProperty("nextreward", String.valueOf(award(store, days + 1)));
        return d;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("errorcode", 200);
        o.addProperty("codedes", "成功");
        return o;
    }

    private static JsonObject fail() {
        JsonObject o = new JsonObject();
        o.addProperty("errorcode", 500);
        o.addProperty("codedes", "用户不存在");
        return o;
    }
}

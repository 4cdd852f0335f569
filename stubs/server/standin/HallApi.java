// Stand-in backend (test scope): the hall (login) service, the update check and the token service.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Random;

import standin.HttpStandIn.Req;
import standin.HttpStandIn.Resp;

public class HallApi {

    public static void register(StandIn s) {
        Store store = s.store;
        // 更新检查: the version sent against the current version in the data file
        s.http.route("/services/mandatoryupdate.ashx", req -> {
            JsonObject app = store.data.getAsJsonObject("app");
            JsonObject o = new JsonObject();
            // A missing version compares as all zeros, so it counts as older than any non-zero
            // current version. "1.2" against "1.10" compares 2 with 10 and is older.
            boolean older = compareVersions(req.p("version"), app.get("version").getAsString()) < 0;
            o.addProperty("isupdate", older ? "1" : "0");
            // The link is built from the request's host, so the download points back to the same
            // server the app reached.
            o.addProperty("appurl", older ? "http://" + req.host + "/download/app.apk" : "");
            o.addProperty("reason", older ? app.get("reason").getAsString() : "");
            return Resp.text(o.toString());
        });
        s.http.route("/download/app.apk", req -> {
            Resp r = new Resp();
            r.type = "application/vnd.android.package-archive";
            // The "apk" served is only the current version string as UTF-8 bytes.
            r.body = store.data.getAsJsonObject("app").get("version").getAsString().getBytes("UTF-8");
            return r;
        });
        s.http.route("/api/user/loginhall", req -> Resp.text(loginHall(s, req).toString()));
        s.http.route("/api/user/getuserprofile", req -> {
            JsonObject u = store.user(req.i("userid", 0));
            JsonObject o = new JsonObject();
            // The session is set only by a hall login over the socket (Cmd 5), so a user who has
            // not logged in there gets error_code 1.
            if (u == null || !sessionOk(u, req.p("sessionid"))) {
                o.addProperty("error_code", 1);
                return Resp.text(o.toString());
            }
            JsonObject d = new JsonObject();
            d.addProperty("faceIndex", u.get("faceindex").getAsInt());
            d.addProperty("loginName", u.get("account").getAsString());
            d.addProperty("nickName", u.get("nickname").getAsString());
            d.addProperty("userGroup", u.get("usergroup").getAsInt());
            d.addProperty("sex", u.get("sex").getAsString());
            o.addProperty("error_code", 0);
            o.add("data", d);
            return Resp.text(o.toString());
        });
        // token: a valid user id and password hash get the user's token, anything else nothing
        s.http.route("/ServiceExtension/author.ashx", req -> {
            JsonObject u = store.user(req.i("UserID", 0));
            // UserPass is compared as-is with the stored password field; no hashing happens here.
            if (u == null || !u.get("password").getAsString().equals(req.p("UserPass"))) {
                return Resp.text("");
            }
            // Made once and reused, so repeated calls return the same token, which changeReadNum
            // later checks.
            if (!u.has("token")) {
                u.addProperty("token", Store.md5("token" + u.get("userid").getAsString() + new Random().nextLong()));
            }
            return Resp.text(u.get("token").getAsString());
        });
        // 大厅登录 (Cmd 5) → 登录应答 (Cmd 6) with a new session id
        s.chat.on(5, (client, frame) -> {
            int userId = frame.getAsJsonObject("Content").get("UserID").getAsInt();
            JsonObject u = store.user(userId);
            // An unknown user gets no answer frame at all.
            if (u == null) {
                return;
            }
            // 在别处登录: the user's older connections hear Cmd 2
            JsonObject kick = new JsonObject();
            kick.addProperty("UserID", userId);
            // Older connections of the same user only receive Cmd 2; they are not closed and stay
            // in userOf.
            for (com.corundumstudio.socketio.SocketIOClient c : s.chat.clients()) {
                Integer other = s.chat.userOf.get(c.getSessionId());
                if (other != null && other == userId && !c.getSessionId().equals(client.getSessionId())) {
                    s.chat.send(c, 2, 0, userId, kick);
                }
            }
            long session = Math.abs(new Random().nextInt()) + 1L;
            // Each login replaces the user's session, so a profile request with the previous
            // session id fails after it.
            u.addProperty("session", session);
            // Mapping the connection to the user both marks it for later kicks and counts it in
            // loginHall's usercount.
            s.chat.userOf.put(client.getSessionId(), userId);
            JsonObject c = new JsonObject();
            c.addProperty("SessionID", session);
            c.addProperty("UserID", userId);
            c.addProperty("UserIP", "127.0.0.1");
            c.addProperty("UserPort", 0);
            s.chat.send(client, 6, 0, userId, c);
        });
        // Cmd 7 only unmaps the connection's user and sends no reply; the room mapping is left
        // alone.
        s.chat.on(7, (client, frame) -> s.chat.userOf.remove(client.getSessionId()));
    }

    /** type 0: user id, 1: account (phone), 2: WeChat open id with the nickname as password. */
    static JsonObject loginHall(StandIn s, Req req) {
        Store store = s.store;
        int type = req.i("type", 0);
        String id = req.p("userid");
        String password = req.p("password");
        // Every type other than 2 looks the id up through store.account.
        JsonObject u = type == 2 ? store.find("users", "openid", id) : store.account(id);
        JsonObject o = new JsonObject();
        // Type 2 skips the password check entirely; any other type must match the stored password
        // exactly.
        if (u == null || type != 2 && !u.get("password").getAsString().equals(password)) {
            o.addProperty("error_code", 1);
            return o;
        }
        JsonObject d = new JsonObject();
        d.addProperty("result", 0);
        d.addProperty("userid", u.get("userid").getAsInt());
        d.addProperty("userpass", u.get("password").getAsString());
        // isbind is 1 only when a non-empty phone is stored.
        d.addProperty("isbind", u.has("phone") && !u.get("phone").getAsString().isEmpty() ? 1 : 0);
        d.addProperty("logintype", type);
        JsonArray proxies = new JsonArray();
        JsonObject p = new JsonObject();
        p.addProperty("ip", "127.0.0.1");
        p.addProperty("port", s.chatPort());
        p.addProperty("usercount", s.chat.userOf.size());
        proxies.add(p);
        d.add("proxylist", proxies);
        o.addProperty("error_code", 0);
        o.add("data", d);
        return o;
    }

    static boolean sessionOk(JsonObject user, String session) {
        // Compared as text, so a stored number matches its decimal form from the query.
        return user.has("session") && user.get("session").getAsString().equals(session);
    }

    /**
     * Missing or empty parts count as 0, so "1.2" and "1.2.0" compare equal; a part that is not a
     * number throws NumberFormatException.
     */
    static int compareVersions(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}

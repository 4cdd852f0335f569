// Stand-in backend (test scope): register, SMS codes, password reset, phone binding (jobs J2-J5).
// SMS codes are not sent anywhere: each is kept in the store's "smscodes" list {account, reptype, code, verified}
// (one per phone and purpose), where a test or a run reads it.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

import standin.HttpStandIn.Resp;

public class LoginApi {

    public static void register(StandIn s) {
        Store store = s.store;
        // 注册第二步: account + md5 password → a new user, once the phone's "reg" code was verified
        s.http.route("/services/register.ashx", "pwd", req -> {
            String phone = req.p("account");
            if (byPhone(store, phone) != null) {
                return answer(300, "该手机号已注册");
            }
            if (!verified(store, phone, "reg")) {
                return answer(403, "请先验证手机号");
            }
            JsonObject u = new JsonObject();
            u.addProperty("userid", nextUserId(store));
            u.addProperty("account", phone);
            u.addProperty("phone", phone);
            u.addProperty("password", req.p("pwd"));
            u.addProperty("nickname", phone);
            u.addProperty("faceindex", 0);
            u.addProperty("usergroup", 0);
            u.addProperty("sex", "男");
            u.addProperty("balance", 0);
            store.add("users", u);
            consume(store, phone, "reg");
            return answer(200, "注册成功");
        });
        // 注册第一步: is the phone free? A license for its SMS code
        s.http.route("/services/register.ashx", req -> {
            String phone = req.p("account");
            if (byPhone(store, phone) != null) {
                return answer(300, "该手机号已注册");
            }
            return answer(200, "手机号可用", license(phone));
        });
        // 重置密码: the phone's "resetpass" code was verified → the new md5 password
        s.http.route("/services/retrievePassword.ashx", "pwd", req -> {
            String phone = req.p("account");
            JsonObject u = byPhone(store, phone);
            if (u == null) {
                return answer(404, "手机号未注册");
            }
            if (!verified(store, phone, "resetpass")) {
                return answer(403, "请先验证手机号");
            }
            synchronized (store) {
                u.addProperty("password", req.p("pwd"));
            }
            consume(store, phone, "resetpass");
            return answer(200, "修改成功");
        });
        // 手机号是否已注册 (找回密码 needs 200, 绑定 needs 404); both get the phone's license
        s.http.route("/services/retrievePassword.ashx", req -> {
            String phone = req.p("account");
            return byPhone(store, phone) != null
                    ? answer(200, "手机号已注册", license(phone))
                    : answer(404, "手机号未注册", license(phone));
        });
        s.http.route("/services/SMSVerification/SMSSendCode.ashx", req -> {
            String phone = req.p("account");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return answer(400, "手机号码格式错误");
            }
            if (!license(phone).equals(req.p("license"))) {
                return answer(401, "请求无效");
            }
            synchronized (store) {
                JsonObject c = code(store, phone, req.p("reptype"));
                if (c == null) {
                    c = store.add("smscodes", new JsonObject());
                    c.addProperty("account", phone);
                    c.addProperty("reptype", req.p("reptype"));
                }
                c.addProperty("code", String.format("%06d", new Random().nextInt(1000000)));
                c.addProperty("verified", false);
            }
            return answer(200, "发送成功");
        });
        s.http.route("/services/SMSVerification/SMSVerification.ashx", req -> {
            synchronized (store) {
                JsonObject c = code(store, req.p("account"), req.p("reptype"));
                if (c == null || !c.get("code").getAsString().equals(req.p("code"))) {
                    return answer(402, "验证码错误");
                }
                c.addProperty("verified", true);
            }
            return answer(200, "验证成功");
        });
        // 绑定手机: the user's token, a free number whose "bind" code was verified
        s.http.route("/services/bindMobile.ashx", req -> {
            JsonObject u = store.user(req.i("Userid", 0));
            String number = req.p("number");
            if (u == null || !u.has("token") || !u.get("token").getAsString().equals(req.p("tokenid"))) {
                return answer(401, "登录已失效");
            }
            if (byPhone(store, number) != null) {
                return answer(300, "手机号已绑定");
            }
            if (!verified(store, number, "bind")) {
                return answer(403, "请先验证手机号");
            }
            synchronized (store) {
                u.addProperty("phone", number);
            }
            consume(store, number, "bind");
            return answer(200, "绑定成功");
        });
        // 节点: the chat server's address
        s.http.route("/services/loginNodeInfo.ashx", req -> {
            JsonObject node = new JsonObject();
            node.addProperty("nodeurl", "http://127.0.0.1:" + s.chatPort());
            JsonObject o = new JsonObject();
            o.addProperty("errorcode", 200);
            o.add("node", node);
            return Resp.text(o.toString());
        });
        // 用户推送信息: with the user's token it records this device as the user's; with the device alone it
        // lists the subscriptions of the device's user (whose push aliases the login screen removes)
        s.http.route("/services/getUserInfo.ashx", req -> {
            JsonObject u = store.user(req.i("Userid", 0));
            if (u != null && u.has("token") && u.get("token").getAsString().equals(req.p("tokenid"))) {
                synchronized (store) {
                    u.addProperty("device", String.valueOf(req.p("deviceId")));
                }
            } else {
                u = store.find("users", "device", String.valueOf(req.p("deviceId")));
            }
            JsonArray focus = new JsonArray();
            if (u != null) {
                // 订阅 (goods type 1 策略 / 3 战法) and 关注的老师 (type 4, by lecturer id): the push aliases' types
                for (JsonElement e : store.findAll("subscriptions", "userid", u.get("userid").getAsInt())) {
                    focus.add(focusItem(e.getAsJsonObject().get("SubscriptionID").getAsString(),
                            e.getAsJsonObject().get("goodsType").getAsString()));
                }
                for (JsonElement e : store.findAll("focus", "userid", u.get("userid").getAsInt())) {
                    focus.add(focusItem(e.getAsJsonObject().get("lecturerid").getAsString(), "4"));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("errorcode", u != null ? 200 : 404);
            o.addProperty("codedes", u != null ? "成功" : "无此设备");
            o.add("focuslist", focus);
            return Resp.text(o.toString());
        });
    }

    static JsonObject focusItem(String id, String goodstype) {
        JsonObject f = new JsonObject();
        f.addProperty("SubscriptionID", id);
        f.addProperty("goodstype", goodstype);
        return f;
    }

    static Resp answer(int errorcode, String codedes) {
        return answer(errorcode, codedes, null);
    }

    static Resp answer(int errorcode, String codedes, String license) {
        JsonObject o = new JsonObject();
        o.addProperty("errorcode", errorcode);
        o.addProperty("codedes", codedes);
        if (license != null) {
            o.addProperty("license", license);
        }
        return Resp.text(o.toString());
    }

    /** The user who logs in with this phone: as account or as bound phone. */
    static JsonObject byPhone(Store store, String phone) {
        JsonObject u = store.find("users", "account", phone);
        return u != null ? u : store.find("users", "phone", phone);
    }

    /** A phone's license, handed out before its SMS code is sent and asked for when it is. */
    static String license(String phone) {
        return Store.md5("license" + phone).substring(0, 16);
    }

    static synchronized int nextUserId(Store store) {
        int max = 10000;
        for (JsonElement e : store.list("users")) {
            max = Math.max(max, e.getAsJsonObject().get("userid").getAsInt());
        }
        return max + 1;
    }

    static JsonObject code(Store store, String phone, String reptype) {
        for (JsonElement e : store.findAll("smscodes", "account", phone)) {
            if (e.getAsJsonObject().get("reptype").getAsString().equals(reptype)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean verified(Store store, String phone, String reptype) {
        synchronized (store) {
            JsonObject c = code(store, phone, reptype);
            return c != null && c.get("verified").getAsBoolean();
        }
    }

    /** A verified code serves once. */
    static void consume(Store store, String phone, String reptype) {
        synchronized (store) {
            store.list("smscodes").remove(code(store, phone, reptype));
        }
    }
}

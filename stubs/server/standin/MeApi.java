// Stand-in backend (test scope): personal settings, wallet, VIP, pay logs, share (jobs J20-J24, J26, J27).
// Price lists come from the data file's "recharge" {nb, vip}. A WeChat recharge order is only recorded in
// "orders" (status "unpaid"): nothing here ever marks one paid or credits the balance. Buying a VIP from the
// balance is done for real: the balance goes down, the user's viplevel/vipid/vipend go up, and "paylogs"
// gets a type 5 record.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;

import standin.HttpStandIn.Req;
import standin.HttpStandIn.Resp;

public class MeApi {

    static final DateTimeFormatter PAY_TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");

    public static void register(StandIn s) {
        Store store = s.store;
        // 修改资料: one of faceIndex, nickname, sex, pwd (md5) for the token's user
        s.http.route("/services/editUserInfo.ashx", req -> {
            JsonObject u = tokenUser(store, req);
            if (u == null) {
                return answer(401, "登录已失效");
            }
            synchronized (store) {
                if (req.p("faceIndex") != null) {
                    u.addProperty("faceindex", Integer.parseInt(req.p("faceIndex")));
                } else if (req.p("nickname") != null) {
                    u.addProperty("nickname", req.p("nickname"));
                } else if (req.p("sex") != null) {
                    u.addProperty("sex", req.p("sex"));
                } else if (req.p("pwd") != null) {
                    u.addProperty("password", req.p("pwd"));
                } else {
                    return answer(400, "没有要修改的资料");
                }
            }
            return answer(200, "修改成功");
        });
        // 价格表: the coin packages or the VIP products (with the user's running VIP)
        s.http.route("/services/RechargeConfig.ashx", "action=price", req -> {
            JsonObject o = code(200, "成功");
            if ("vip".equals(req.p("listtype"))) {
                JsonArray list = new JsonArray();
                for (JsonElement e : recharge(store, "vip")) {
                    list.add(product(e.getAsJsonObject()));
                }
                o.add("vipList", list);
                JsonArray exists = new JsonArray();
                JsonObject u = store.user(req.i("UserID", 0));
                if (u != null && vipRunning(u)) {
                    JsonObject v = new JsonObject();
                    v.addProperty("id", u.get("vipid").getAsInt());
                    v.addProperty("endtime", LocalDate.parse(u.get("vipend").getAsString()).atTime(23, 59, 59).format(PAY_TIME));
                    exists.add(v);
                }
                o.add("existsvips", exists);
            } else {
                JsonArray list = new JsonArray();
                for (JsonElement e : recharge(store, "nb")) {
                    list.add(product(e.getAsJsonObject()));
                }
                o.add("emoneyList", list);
            }
            return Resp.text(o.toString());
        });
        // 预下单: what count months of the VIP product cost, against the user's balance
        s.http.route("/services/RechargeConfig.ashx", "action=preorder", req -> {
            JsonObject u = tokenUser(store, req, "UserID");
            JsonObject p = find(recharge(store, "vip"), req.i("id", 0));
            int count = req.i("count", 0);
            if (u == null) {
                return answer(401, "登录已失效");
            }
            if (p == null || count < 1) {
                return answer(404, "商品不存在");
            }
            JsonObject info = new JsonObject();
            info.addProperty("needmoney", String.valueOf(p.get("price").getAsInt() * count));
            info.addProperty("usermoney", String.valueOf(u.get("balance").getAsInt()));
            JsonObject o = code(200, "成功");
            o.add("orderinfo", info);
            return Resp.text(o.toString());
        });
        // 余额购买VIP: s = Base64("userId&5&productId&months&0")
        s.http.route("/Api/NBbuyVip.ashx", req -> {
            String[] f = decode(req.p("s"));
            JsonObject u = f.length == 5 ? store.user(Integer.parseInt(f[0])) : null;
            JsonObject p = u == null || !"5".equals(f[1]) ? null : find(recharge(store, "vip"), Integer.parseInt(f[2]));
            int months = p == null ? 0 : Integer.parseInt(f[3]);
            if (p == null || months < 1) {
                return answer(400, "参数错误");
            }
            int need = p.get("price").getAsInt() * months;
            synchronized (store) {
                int balance = u.get("balance").getAsInt();
                if (balance < need) {
                    return answer(402, "余额不足");
                }
                LocalDate start = vipRunning(u) && u.get("vipid").getAsInt() == p.get("id").getAsInt()
                        ? LocalDate.parse(u.get("vipend").getAsString()) : LocalDate.now();
                u.addProperty("balance", balance - need);
                u.addProperty("vipid", p.get("id").getAsInt());
                u.addProperty("viplevel", p.get("level").getAsInt());
                u.addProperty("vipend", start.plusDays(31L * months).toString());
                JsonObject log = new JsonObject();
                log.addProperty("userid", u.get("userid").getAsInt());
                log.addProperty("buytype", "5");
                log.addProperty("paydetail", p.get("name").getAsString() + " " + months + "个月");
                log.addProperty("paytime", LocalDateTime.now().format(PAY_TIME));
                log.addProperty("paytype", "余额支付");
                log.addProperty("paymoney", String.valueOf(need));
                log.addProperty("viplevel", String.valueOf(p.get("level").getAsInt()));
                store.add("paylogs", log);
            }
            return answer(200, "购买成功");
        });
        // 微信充值下单: s = Base64("userId&6&packageId&1&0") → an unpaid order and the fields of WeChat's pay request
        s.http.route("/Api/WechatMobileRechargeOrder.ashx", req -> {
            String[] f = decode(req.p("s"));
            JsonObject u = f.length == 5 ? store.user(Integer.parseInt(f[0])) : null;
            JsonObject p = u == null || !"6".equals(f[1]) ? null : find(recharge(store, "nb"), Integer.parseInt(f[2]));
            if (p == null) {
                return answer(400, "参数错误");
            }
            JsonObject wechat = store.data.getAsJsonObject("wechat");
            JsonObject order = new JsonObject();
            order.addProperty("orderid", store.next("order"));
            order.addProperty("userid", u.get("userid").getAsInt());
            order.addProperty("packageid", p.get("id").getAsInt());
            order.addProperty("price", p.get("price").getAsString());
            order.addProperty("time", LocalDateTime.now().format(PAY_TIME));
            order.addProperty("status", "unpaid");
            store.add("orders", order);
            JsonObject d = new JsonObject();
            d.addProperty("appid", wechat.get("appid").getAsString());
            d.addProperty("partnerid", wechat.get("partnerid").getAsString());
            d.addProperty("prepayid", "wx" + order.get("orderid").getAsInt());
            // The nonce is fixed by the order number, so the same order always gets the same
            // string, while WeChat Pay expects a random nonce for each request.
            d.addProperty("noncestr", Store.md5("nonce" + order.get("orderid").getAsInt()).substring(0, 16));
            d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            d.addProperty("package", "Sign=WXPay");
            // The sign is the upper-cased MD5 of this object's JSON text, including key order and
            // quoting. WeChat Pay signs differently: it takes the MD5 of the fields as sorted
            // key=value pairs joined by & with the merchant key appended, then upper-cases it. A
            // client or SDK that checks the sign against WeChat's rule will therefore not match
            // this value.
            d.addProperty("sign", Store.md5(d.toString()).toUpperCase());
            JsonObject o = code(200, "成功");
            o.add("data", d);
            return Resp.text(o.toString());
        });
        // 消费记录: the user's pay logs of one type (5 VIP, 6 recharge), newest first, from startindex (1-based)
        s.http.route("/services/getPayLog.ashx", req -> {
            JsonObject u = tokenUser(store, req);
            JsonArray page = new JsonArray();
            if (u != null) {
                JsonArray all = store.findAll("paylogs", "userid", u.get("userid").getAsInt());
                int from = Math.max(req.i("startindex", 1), 1) - 1;
                int n = 0;
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject log = all.get(i).getAsJsonObject();
                    if (log.get("buytype").getAsString().equals(req.p("type")) && n++ >= from && page.size() < req.i("count", 10)) {
                        page.add(store.copy(log));
                    }
                }
            }
            JsonObject o = u == null ? code(401, "登录已失效") : code(200, "成功");
            o.add("paylog", page);
            return Resp.text(o.toString());
        });
        // 分享房间: the room's share card (name, intro and picture as the room lists show them)
        s.http.route("/services/shareRoom.ashx", req -> {
            JsonObject r = store.find("rooms", "roomid", req.i("roomid", 0));
            if (r == null) {
                return answer(400, "该房间不存在");
            }
            JsonObject item = LiveApi.roomItem(s, r, req.i("Userid", 0));
            JsonObject room = new JsonObject();
            room.addProperty("roomid", r.get("roomid").getAsInt());
            room.addProperty("roomname", item.get("RoomName").getAsString());
            room.addProperty("roomdes", item.get("RoomIntro").getAsString());
            room.addProperty("roompic", item.get("RoomPic").getAsString());
            room.addProperty("roomweburl", String.format(share(store).get("roomurl").getAsString(), r.get("roomid").getAsInt()));
            JsonObject o = code(200, "成功");
            o.add("room", room);
            return Resp.text(o.toString());
        });
        // 分享应用: the app's share page
        s.http.route("/services/shareapp.ashx", req -> {
            JsonObject o = code(200, "成功");
            o.add("shareinfo", share(store).getAsJsonObject("app").deepCopy());
            return Resp.text(o.toString());
        });
    }

    static JsonObject tokenUser(Store store, Req req) {
        return tokenUser(store, req, "Userid");
    }

    /** The user the request names, when its tokenid is that user's token. */
    static JsonObject tokenUser(Store store, Req req, String idParam) {
        JsonObject u = store.user(req.i(idParam, 0));
        return u != null && u.has("token") && u.get("token").getAsString().equals(req.p("tokenid")) ? u : null;
    }

    static boolean vipRunning(JsonObject u) {
        return u.has("vipend") && !LocalDate.parse(u.get("vipend").getAsString()).isBefore(LocalDate.now());
    }

    static JsonArray recharge(Store store, String list) {
        return store.data.getAsJsonObject("recharge").getAsJsonArray(list);
    }

    static JsonObject share(Store store) {
        return store.data.getAsJsonObject("share");
    }

    static JsonObject find(JsonArray list, int id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** id, name, price (as text) of a package or product. */
    static JsonObject product(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.get("id").getAsInt());
        o.addProperty("name", p.get("name").getAsString());
        o.addProperty("price", p.get("price").getAsString());
        return o;
    }

    /** The fields of an order parameter: Base64 (with the line breaks Android's encoder adds) of "a&b&c&d&e". */
    static String[] decode(String s) {
        try {
            return new String(Base64.getMimeDecoder().decode(s == null ? "" : s), StandardCharsets.UTF_8).trim().split("&");
        } catch (IllegalArgumentException e) {
            return new String[0];
        }
    }

    static JsonObject code(int errorcode, String codedes) {
        JsonObject o = new JsonObject();
        o.addProperty("errorcode", errorcode);
        o.addProperty("codedes", codedes);
        return o;
    }

    static Resp answer(int errorcode, String codedes) {
        return Resp.text(code(errorcode, codedes).toString());
    }
}

// Stand-in backend (test scope): teachers, articles, strategies, subscriptions, course plans (jobs J16, J17, J25).
// Store: "teachers" {lecturerid, roomid (a "rooms" record: its name and the users online in it), name, head, mainlines,
// introduce, livestate, qrcodeurl, sex}, "focus" {userid, lecturerid}, "teachermsgs" {lecturerid, score, day,
// time, content}, "teacherlog" {userid, lecturerid}, "articles" (a teacher's by lecturerid; type 1 text (the
// default) / 2 video), "articlelikes" {userid, articleid}, "tactics" (名师战法, goods type 3), "lessons" (课程计划,
// goods type 2), "strategies" (策略, goods type 1, with their trade figures, charts, positions and trades, dated
// "daysago"), "prices" {id, subscriptionID, goodstype, type 0 week / 1 month / 2 quarter / 3 year, name, price,
// benefit_price}, "subscriptions" {ID, userid, SubscriptionID, goodsType, SubscriptionStartTime,
// SubscriptionEndTime, IsPush, State, Msgcount, DeviceType, money (paid in all)}, "coupons" {id, userid, name,
// discount (tenths), used}. Buying takes the price from users[].balance and refuses when it is short. The strategy
// service's answers (getLectureInfo.ashx with SubscriptionID, daoshiEntry.ashx) are Base64 of the UTF-8 JSON
// text, which utils/ResponseDecoder decodes.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import standin.HttpStandIn.Req;
import standin.HttpStandIn.Resp;

public class StrategyApi {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    interface Api {
        JsonObject handle(Req req, JsonObject user) throws Exception;
    }

    public static void register(StandIn s) {
        Store store = s.store;
        // 讲师: list, followed list, one teacher with the caller's follow state
        api(s, "/api/teacher", (req, user) -> {
            String action = req.p("action");
            if ("getPerTeacher".equals(action)) {
                JsonObject t = store.find("teachers", "lecturerid", req.i("lecturerid", 0));
                return t == null ? code(404, "讲师不存在") : with(code(200, ""), "dataList", teacher(s, t, user));
            }
            JsonArray all = new JsonArray();
            for (JsonElement e : store.list("teachers")) {
                JsonObject t = e.getAsJsonObject();
                if (!"getMyFocusTeacher".equals(action) || follows(store, user, t.get("lecturerid").getAsInt())) {
                    all.add(teacher(s, t, user));
                }
            }
            return with(code(200, ""), "dataList", page(all, req.i("index", 0), req.i("count", 10)));
        });
        api(s, "/api/teacher/changeFocusstate", (req, user) -> {
            int lecturerId = req.i("lecturerid", 0);
            if (store.find("teachers", "lecturerid", lecturerId) == null) {
                return code(404, "讲师不存在");
            }
            synchronized (store) {
                JsonObject f = focus(store, user, lecturerId);
                if (req.i("focusstate", 0) == 1 && f == null) {
                    JsonObject r = new JsonObject();
                    r.addProperty("userid", user.get("userid").getAsInt());
                    r.addProperty("lecturerid", lecturerId);
                    store.add("focus", r);
                } else if (req.i("focusstate", 0) == 0 && f != null) {
                    store.list("focus").remove(f);
                }
            }
            return code(200, "");
        });
        api(s, "/api/teacher/getLivestate", (req, user) -> {
            JsonObject t = store.find("teachers", "lecturerid", req.i("lecturerid", 0));
            return t == null ? code(404, "讲师不存在") : with(code(200, ""), "data", teacher(s, t, user));
        });
        // 观看人数: every user who opened the teacher's room
        api(s, "/api/teacher/getTeacherLog", (req, user) -> {
            int lecturerId = req.i("lecturerid", 0);
            int count = 0;
            synchronized (store) {
                boolean seen = false;
                for (JsonElement e : store.findAll("teacherlog", "lecturerid", lecturerId)) {
                    count++;
                    seen |= e.getAsJsonObject().get("userid").getAsInt() == user.get("userid").getAsInt();
                }
                if (!seen) {
                    JsonObject r = new JsonObject();
                    r.addProperty("userid", user.get("userid").getAsInt());
                    r.addProperty("lecturerid", lecturerId);
                    store.add("teacherlog", r);
                    count++;
                }
            }
            JsonObject o = code(200, "");
            o.addProperty("personNum", count);
            return o;
        });
        // 滚动直播: "old" pages back from the newest (index = page from 1), "new" = after the score given;
        // grouped by day as the page shows them
        api(s, "/api/teacher/getTeacherMsg", (req, user) -> {
            List<JsonObject> msgs = new ArrayList<>();
            for (JsonElement e : store.findAll("teachermsgs", "lecturerid", req.i("lecturerid", 0))) {
                msgs.add(e.getAsJsonObject());
            }
            msgs.sort((a, b) -> Long.compare(a.get("score").getAsLong(), b.get("score").getAsLong()));
            List<JsonObject> picked = new ArrayList<>();
            int count = req.i("count", 10);
            if ("new".equals(req.p("action"))) {
                long after = Long.parseLong(req.p("index"));
                for (JsonObject m : msgs) {
                    if (m.get("score").getAsLong() > after) {
                        picked.add(m);
                    }
                }
            } else {
                int end = msgs.size() - (req.i("index", 1) - 1) * count;
                picked.addAll(msgs.subList(Math.max(0, end - count), Math.max(0, end)));
            }
            JsonArray days = new JsonArray();
            JsonArray day = null;
            String current = null;
            for (JsonObject m : picked) {
                if (!m.get("day").getAsString().equals(current)) {
                    current = m.get("day").getAsString();
                    day = new JsonArray();
                    days.add(day);
                }
                day.add(m);
            }
            return with(code(200, ""), "dataList", days);
        });
        // 文章 (type 1) and 视频 (type 2) of a teacher, newest first
        api(s, "/api/article/getArticle", (req, user) -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : store.findAll("articles", "lecturerid", req.i("lecturerid", 0))) {
                JsonObject a = e.getAsJsonObject();
                if ((a.has("type") ? a.get("type").getAsInt() : 1) == req.i("type", 1)) {
                    JsonObject o = a.deepCopy();
                    int likes = 0;
                    for (JsonElement l : store.findAll("articlelikes", "articleid", a.get("id").getAsInt())) {
                        likes += l.getAsJsonObject().get("userid").getAsInt() == user.get("userid").getAsInt() ? 1 : 0;
                    }
                    o.addProperty("likeState", likes);
                    all.add(o);
                }
            }
            return with(code(200, ""), "dataList", page(all, req.i("index", 0), req.i("count", 10)));
        });
        // 操盘笔记: a teacher's tactics, subscript 1 when the caller holds it
        api(s, "/api/article/getTactics", (req, user) -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : store.findAll("tactics", "lecturerid", req.i("lecturerid", 0))) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.remove("content");
                o.addProperty("subscript", inDate(subscription(store, user, 3, o.get("id").getAsInt())) ? 1 : 0);
                all.add(o);
            }
            return with(code(200, ""), "dataList", all);
        });
        api(s, "/api/user/presubscript", (req, user) -> {
            JsonObject t = store.find("tactics", "id", req.i("tacticsid", 0));
            if (t == null) {
                return code(404, "战法不存在");
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", t.get("id").getAsInt());
            d.addProperty("price", tacticsPrice(t));
            d.addProperty("usermoney", String.valueOf(user.get("balance").getAsInt()));
            d.addProperty("startdate", LocalDate.now().toString());
            d.addProperty("enddate", t.get("enddate").getAsString());
            return with(code(200, ""), "responseData", d);
        });
        // 订阅战法: the store's price, whatever price the client sends
        api(s, "/api/user/subcripttactics", (req, user) -> {
            JsonObject t = store.find("tactics", "id", req.i("tacticsid", 0));
            if (t == null) {
                return code(404, "战法不存在");
            }
            synchronized (store) {
                if (!pay(user, tacticsPrice(t))) {
                    return with(code(201, "余额不足"), "responseData", new JsonObject());
                }
                JsonObject sub = holding(store, user, 3, t.get("id").getAsInt(), tacticsPrice(t));
                sub.addProperty("SubscriptionEndTime", t.get("enddate").getAsString() + " 23:59:59");
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", t.get("id").getAsString());
            return with(code(200, ""), "responseData", d);
        });
        // 课程计划 of a room, and the caller's own course plans
        api(s, "/api/article/getLesson", (req, user) -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : store.findAll("lessons", "roomid", req.i("roomid", 0))) {
                all.add(lesson(store, user, e.getAsJsonObject()));
            }
            return with(code(200, ""), "dataList", all);
        });
        api(s, "/api/user/getMyLesson", (req, user) -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : store.findAll("subscriptions", "userid", user.get("userid").getAsInt())) {
                JsonObject sub = e.getAsJsonObject();
                JsonObject l = sub.get("goodsType").getAsInt() == 2 ? store.find("lessons", "id", sub.get("SubscriptionID").getAsInt()) : null;
                if (l != null) {
                    JsonObject o = lesson(store, user, l);
                    o.addProperty("money", sub.get("money").getAsInt());
                    o.addProperty("timeout", inDate(sub) ? 1 : 0);
                    o.addProperty("subscriptionid", sub.get("ID").getAsInt());
                    o.addProperty("createdate", sub.get("SubscriptionStartTime").getAsString().substring(0, 10));
                    all.add(o);
                }
            }
            return with(code(200, ""), "dataList", page(all, req.i("index", 0), req.i("count", 10)));
        });
        // 策略头部信息 (the "lecture" variant of this path is the live part's)
        s.http.route("/services/getLectureInfo.ashx", "SubscriptionID", req -> {
            JsonObject user = caller(store, req);
            JsonObject st = store.find("strategies", "id", req.i("SubscriptionID", 0));
            if (user == null || st == null) {
                return encoded(status(user == null ? 401 : 404, user == null ? "未登录" : "策略不存在"));
            }
            return encoded(with(status(200, ""), "subscriptioninfo", strategy(store, user, st)));
        });
        s.http.route("/services/daoshiEntry.ashx", req -> {
            JsonObject user = caller(store, req);
            if (user == null) {
                return encoded(status(401, "未登录"));
            }
            return encoded(with(status(200, ""), "Data", daoshi(store, user, req.p("action"),
                    new JsonParser().parse(req.p("requestData")).getAsJsonObject())));
        });
        s.http.route("/services/Subscription.ashx", req -> {
            JsonObject user = caller(store, req);
            if (user == null) {
                return Resp.text(status(401, "未登录").toString());
            }
            synchronized (store) {
                return Resp.text(subscription(store, user, req).toString());
            }
        });
        // 名师战法 page (MasterTacticsActivity): the tactic's content for a holder
        s.http.route("/mobile/methods", req -> {
            JsonObject user = store.user(req.i("userid", 0));
            JsonObject t = store.find("tactics", "id", req.i("id", 0));
            String body;
            if (user == null || !user.get("password").getAsString().equals(req.p("userpass")) || t == null) {
                body = "<p>请先登录</p>";
            } else if (!inDate(subscription(store, user, 3, t.get("id").getAsInt()))) {
                body = "<h3>" + t.get("title").getAsString() + "</h3><p>订阅后可查看</p>";
            } else {
                body = "<h3>" + t.get("title").getAsString() + "</h3>" + t.get("content").getAsString();
            }
            return html("名师战法", body);
        });
        // 优惠券 page (CouponWebActivity): the user's unused coupons; a tap hands one to the app
        s.http.route("/index10.html", req -> {
            JsonObject user = store.user(req.i("UserID", 0));
            if (user == null || !user.get("password").getAsString().equals(req.p("UserPass"))) {
                return html("我的优惠券", "<p>请先登录</p>");
            }
            StringBuilder b = new StringBuilder("<input type=\"hidden\" id=\"share\" value=\"share\"/>");
            for (JsonElement e : store.findAll("coupons", "userid", user.get("userid").getAsInt())) {
                JsonObject c = e.getAsJsonObject();
                if (!c.get("used").getAsBoolean()) {
                    b.append("<p><a href=\"javascript:android.selectYouHuiQuan('").append(c.get("id").getAsString()).append("',")
                            .append(c.get("discount").getAsInt()).append(")\">").append(c.get("name").getAsString()).append("</a></p>");
                }
            }
            return html("我的优惠券", b.toString());
        });
    }

    /** Subscription.ashx: price, presubscribe, subscribe, subscribelog, setsubscribe. */
    static JsonObject subscription(Store store, JsonObject user, Req req) {
        String action = req.p("action");
        int id = req.i("subscriptionID", 0);
        int goodsType = req.i("goodstype", 1);
        JsonObject held = subscription(store, user, goodsType, id);
        if ("subscribelog".equals(action)) {
            JsonArray now = new JsonArray();
            JsonArray out = new JsonArray();
            for (JsonElement e : store.findAll("subscriptions", "userid", user.get("userid").getAsInt())) {
                JsonObject sub = e.getAsJsonObject();
                if (id == 0 || sub.get("SubscriptionID").getAsInt() == id) {
                    (inDate(sub) ? now : out).add(logEntry(store, user, sub));
                }
            }
            JsonObject o = with(status(200, ""), "UserSubscriptionListindate", now);
            return with(o, "UserSubscriptionListoutdate", out);
        }
        if ("setsubscribe".equals(action)) {
            if (held == null) {
                return status(404, "未订阅");
            }
            held.addProperty("IsPush", req.i("open", 0));
            return status(200, "");
        }
        if ("price".equals(action)) {
            JsonArray plans = new JsonArray();
            for (JsonObject p : plans(store, goodsType, id)) {
                if (p.get("type").getAsInt() != 0 || held == null) {
                    plans.add(p);
                }
            }
            JsonObject o = with(status(200, ""), "PriceList", plans);
            return held == null ? o : with(o, "SubscriptionInfo", answer(held));
        }
        JsonObject plan = null;
        for (JsonObject p : plans(store, goodsType, id)) {
            if (p.get("id").getAsInt() == req.i("id", 0)) {
                plan = p;
            }
        }
        if (plan == null) {
            return status(404, "没有这个订阅计划");
        }
        int type = plan.get("type").getAsInt();
        int needMoney = plan.get("benefit_price").getAsInt();
        JsonObject coupon = store.find("coupons", "id", req.p("benefitid"));
        if (coupon == null || coupon.get("userid").getAsInt() != user.get("userid").getAsInt() || coupon.get("used").getAsBoolean() || type == 0) {
            coupon = null;
        }
        int payMoney = coupon == null ? needMoney : needMoney * coupon.get("discount").getAsInt() / 10;
        // 最大服务时限: a free week only once, and no more than a year paid ahead
        boolean refused = type == 0 && held != null
                || held != null && end(held).isAfter(LocalDateTime.now().plusYears(1));
        if ("presubscribe".equals(action)) {
            JsonObject info = new JsonObject();
            info.addProperty("code", refused ? 1 : 0);
            int coupons = 0;
            for (JsonElement e : store.findAll("coupons", "userid", user.get("userid").getAsInt())) {
                coupons += e.getAsJsonObject().get("used").getAsBoolean() ? 0 : 1;
            }
            info.addProperty("benefitcount", coupons);
            info.addProperty("needmoney", needMoney);
            info.addProperty("paymoney", payMoney);
            info.addProperty("usermoney", user.get("balance").getAsInt());
            return with(status(200, ""), "productinfo", info);
        }
        if (!"subscribe".equals(action)) {
            return status(400, "未知操作");
        }
        if (refused) {
            return status(202, "超过最大服务时限");
        }
        if (!pay(user, payMoney)) {
            return status(201, "余额不足");
        }
        if (coupon != null) {
            coupon.addProperty("used", true);
        }
        JsonObject sub = holding(store, user, goodsType, id, payMoney);
        LocalDateTime from = inDate(held) ? end(held) : LocalDateTime.now();
        LocalDateTime to = type == 0 ? from.plusWeeks(1) : type == 1 ? from.plusMonths(1) : type == 2 ? from.plusMonths(3) : from.plusYears(1);
        sub.addProperty("SubscriptionEndTime", to.format(TIME));
        return with(status(200, ""), "SubscriptionInfo", answer(sub));
    }

    /** daoshiEntry.ashx actions: the strategy's figures, charts, and (for its holders) positions and trades. */
    static JsonObject daoshi(Store store, JsonObject user, String action, JsonObject request) {
        JsonObject data = code(200, "");
        if ("teacherList".equals(action)) {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : store.list("strategies")) {
                all.add(strategy(store, user, e.getAsJsonObject()));
            }
            // order 1: 总收益率, 2: 周收益率, 3: 订阅人数, highest first
            String key = new String[]{"id", "totalYield", "weekYield", "subscribes"}[Math.max(0, Math.min(3, request.get("order").getAsInt()))];
            all.sort((a, b) -> Double.compare(b.get(key).getAsDouble(), a.get(key).getAsDouble()));
            int size = request.get("pageSize").getAsInt();
            JsonArray list = page(toArray(all), (request.get("page").getAsInt() - 1) * size, size);
            JsonObject r = new JsonObject();
            r.addProperty("total", String.valueOf(all.size()));
            r.addProperty("totalPage", String.valueOf((all.size() + size - 1) / size));
            r.addProperty("page", request.get("page").getAsString());
            r.add("dataList", list);
            return with(data, "responseData", r);
        }
        JsonObject st = store.find("strategies", "id", request.get("id").getAsInt());
        if (st == null) {
            return code(404, "策略不存在");
        }
        if ("tradeInfo".equals(action)) {
            JsonObject r = st.getAsJsonObject("trade").deepCopy();
            for (String k : new String[]{"id", "name", "tag", "avatar", "weekYield"}) {
                r.add(k, st.get(k));
            }
            r.addProperty("monthPrice", planPrice(store, st, 1));
            r.addProperty("quartPrice", planPrice(store, st, 2));
            return with(data, "responseData", r);
        }
        if (st.getAsJsonObject("charts").has(action)) {
            JsonElement chart = st.getAsJsonObject("charts").get(action);
            JsonObject r = chart.isJsonArray() ? with(new JsonObject(), "dataList", chart) : chart.getAsJsonObject();
            return with(data, "responseData", r);
        }
        boolean positions = "transactionad".equals(action);
        if (!positions && !"historyTrade".equals(action)) {
            return code(400, "未知操作");
        }
        // 持仓与交易记录: only for the caller's own in-date subscription (its SubscribeAuthID)
        JsonObject sub = store.find("subscriptions", "ID", request.get("userId").getAsInt());
        boolean holder = sub != null && sub.get("userid").getAsInt() == user.get("userid").getAsInt()
                && sub.get("goodsType").getAsInt() == 1 && sub.get("SubscriptionID").getAsInt() == st.get("id").getAsInt() && inDate(sub);
        JsonArray list = new JsonArray();
        LocalDate since = request.has("dateline") && !positions ? LocalDate.parse(request.get("dateline").getAsString()) : LocalDate.MIN;
        for (JsonElement e : holder ? st.getAsJsonArray(positions ? "positions" : "trades") : new JsonArray()) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            LocalDate day = LocalDate.now().minusDays(o.remove("daysago").getAsInt());
            o.addProperty("dateline", day.toString());
            if (positions) {
                o.addProperty("openDate", day.toString());
            }
            if (!day.isBefore(since)) {
                list.add(o);
            }
        }
        JsonObject r = with(new JsonObject(), "dataList", list);
        r.addProperty("page", "0");
        r.addProperty("total", String.valueOf(list.size()));
        r.addProperty("totalPage", "1");
        return with(holder ? data : code(403, "未订阅"), "responseData", r);
    }

    // ---- records as the app's beans read them ----

    static JsonObject teacher(StandIn s, JsonObject t, JsonObject user) {
        JsonObject o = t.deepCopy();
        int roomId = t.get("roomid").getAsInt();
        JsonObject room = s.store.find("rooms", "roomid", roomId);
        o.add("roomname", room.get("name"));
        o.addProperty("useronline", LiveApi.usersIn(s.chat, roomId).size());
        o.addProperty("focusnum", s.store.findAll("focus", "lecturerid", t.get("lecturerid").getAsInt()).size());
        o.addProperty("focusstate", follows(s.store, user, t.get("lecturerid").getAsInt()) ? 1 : 0);
        boolean collected = false;
        for (JsonElement e : s.store.findAll("favourites", "userid", user.get("userid").getAsInt())) {
            collected |= e.getAsJsonObject().get("roomid").getAsInt() == roomId;
        }
        o.addProperty("iscollect", collected ? "1" : "0");
        o.addProperty("nodeurl", "");
        return o;
    }

    static JsonObject strategy(Store store, JsonObject user, JsonObject st) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "tag", "avatar", "weekYield", "totalYield", "profit", "isFree", "IsFreeWeek"}) {
            o.add(k, st.get(k));
        }
        o.addProperty("monthPrice", String.valueOf(planPrice(store, st, 1)));
        o.addProperty("quarter_price", String.valueOf(planPrice(store, st, 2)));
        int subscribers = 0;
        for (JsonElement e : store.findAll("subscriptions", "SubscriptionID", st.get("id").getAsInt())) {
            subscribers += e.getAsJsonObject().get("goodsType").getAsInt() == 1 && inDate(e.getAsJsonObject()) ? 1 : 0;
        }
        o.addProperty("subscribes", String.valueOf(subscribers));
        JsonObject sub = subscription(store, user, 1, st.get("id").getAsInt());
        o.addProperty("IsSubscribe", inDate(sub) ? "1" : "0");
        o.addProperty("SubscriptionStartTime", sub == null ? "" : sub.get("SubscriptionStartTime").getAsString());
        o.addProperty("SubscriptionEndTime", sub == null ? "" : sub.get("SubscriptionEndTime").getAsString());
        return o;
    }

    static JsonObject lesson(Store store, JsonObject user, JsonObject l) {
        JsonObject o = l.deepCopy();
        JsonObject sub = subscription(store, user, 2, l.get("id").getAsInt());
        o.addProperty("subscript", sub == null ? 0 : 1);
        o.addProperty("subscriptenddate", sub == null ? "" : sub.get("SubscriptionEndTime").getAsString());
        return o;
    }

    /** One entry of subscribelog: the subscription with what it is for. */
    static JsonObject logEntry(Store store, JsonObject user, JsonObject sub) {
        JsonObject o = answer(sub);
        int goodsType = sub.get("goodsType").getAsInt();
        int id = sub.get("SubscriptionID").getAsInt();
        o.addProperty("SubscribeAuthID", sub.get("ID").getAsInt());
        o.addProperty("id", id);
        if (goodsType == 1) {
            JsonObject st = strategy(store, user, store.find("strategies", "id", id));
            for (String k : st.keySet()) {
                if (!o.has(k)) {
                    o.add(k, st.get(k));
                }
            }
            o.addProperty("title", "策略订阅");
        } else {
            JsonObject g = store.find(goodsType == 2 ? "lessons" : "tactics", "id", id);
            o.addProperty("name", g.get("title").getAsString());
            o.addProperty("title", goodsType == 2 ? "课程计划" : "名师战法");
            o.addProperty("IsSubscribe", inDate(sub) ? "1" : "0");
        }
        return o;
    }

    /** A subscription record as the app reads it (UserID). */
    static JsonObject answer(JsonObject sub) {
        JsonObject o = sub.deepCopy();
        o.add("UserID", o.remove("userid"));
        return o;
    }

    // ---- store rules ----

    /** The caller named by the request's user id, when its token is the user's token. */
    static JsonObject caller(Store store, Req req) {
        JsonObject u = store.user(req.i("userid", 0));
        String token = req.p("tokenid");
        return u != null && u.has("token") && u.get("token").getAsString().equals(token) ? u : null;
    }

    static void api(StandIn s, String path, Api api) {
        s.http.route(path, req -> {
            JsonObject user = caller(s.store, req);
            return Resp.text((user == null ? code(401, "未登录") : api.handle(req, user)).toString());
        });
    }

    static boolean follows(Store store, JsonObject user, int lecturerId) {
        return focus(store, user, lecturerId) != null;
    }

    static JsonObject focus(Store store, JsonObject user, int lecturerId) {
        for (JsonElement e : store.findAll("focus", "userid", user.get("userid").getAsInt())) {
            if (e.getAsJsonObject().get("lecturerid").getAsInt() == lecturerId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's subscription record of one goods (newest), or null. */
    static JsonObject subscription(Store store, JsonObject user, int goodsType, int id) {
        JsonObject found = null;
        for (JsonElement e : store.findAll("subscriptions", "userid", user.get("userid").getAsInt())) {
            JsonObject sub = e.getAsJsonObject();
            if (sub.get("goodsType").getAsInt() == goodsType && sub.get("SubscriptionID").getAsInt() == id) {
                found = sub;
            }
        }
        return found;
    }

    /** The user's subscription record of a goods, made when there is none; the paid money added to it. */
    static JsonObject holding(Store store, JsonObject user, int goodsType, int id, int paid) {
        JsonObject sub = subscription(store, user, goodsType, id);
        if (sub == null) {
            int next = 0;
            for (JsonElement e : store.list("subscriptions")) {
                next = Math.max(next, e.getAsJsonObject().get("ID").getAsInt());
            }
            sub = new JsonObject();
            sub.addProperty("ID", next + 1);
            sub.addProperty("userid", user.get("userid").getAsInt());
            sub.addProperty("SubscriptionID", id);
            sub.addProperty("goodsType", goodsType);
            sub.addProperty("IsPush", 1);
            sub.addProperty("State", 1);
            sub.addProperty("Msgcount", 0);
            sub.addProperty("DeviceType", 0);
            sub.addProperty("money", 0);
            store.add("subscriptions", sub);
        }
        if (!inDate(sub)) {
            sub.addProperty("SubscriptionStartTime", LocalDateTime.now().format(TIME));
        }
        sub.addProperty("money", sub.get("money").getAsInt() + paid);
        return sub;
    }

    /** Takes the price from the user's balance; false (and nothing taken) when it is short. */
    static boolean pay(JsonObject user, int price) {
        int balance = user.get("balance").getAsInt();
        if (balance < price) {
            return false;
        }
        user.addProperty("balance", balance - price);
        return true;
    }

    static List<JsonObject> plans(Store store, int goodsType, int id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.findAll("prices", "subscriptionID", id)) {
            if (e.getAsJsonObject().get("goodstype").getAsInt() == goodsType) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static int planPrice(Store store, JsonObject st, int type) {
        for (JsonObject p : plans(store, 1, st.get("id").getAsInt())) {
            if (p.get("type").getAsInt() == type) {
                return p.get("benefit_price").getAsInt();
            }
        }
        return 0;
    }

    static int tacticsPrice(JsonObject t) {
        return t.get("discountprice").getAsInt() > 0 ? t.get("discountprice").getAsInt() : t.get("price").getAsInt();
    }

    static LocalDateTime end(JsonObject sub) {
        return LocalDateTime.parse(sub.get("SubscriptionEndTime").getAsString(), TIME);
    }

    static boolean inDate(JsonObject sub) {
        return sub != null && sub.has("SubscriptionEndTime") && end(sub).isAfter(LocalDateTime.now());
    }

    // ---- answers ----

    static JsonObject code(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", code);
        o.addProperty("responseMessage", message);
        return o;
    }

    static JsonObject status(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errorcode", code);
        o.addProperty("codedes", message);
        return o;
    }

    static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }

    static JsonArray page(JsonArray all, int index, int count) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, index); i < Math.min(all.size(), index + count); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    static Resp encoded(JsonObject o) {
        return Resp.text(Base64.getEncoder().encodeToString(o.toString().getBytes(StandardCharsets.UTF_8)));
    }

    static Resp html(String title, String body) {
        Resp r = Resp.text("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>");
        r.type = "text/html; charset=utf-8";
        return r;
    }
}

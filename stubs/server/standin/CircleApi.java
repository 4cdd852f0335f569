// Stand-in backend (test scope): the circle service: topics, comments, circles (job J15).
// teacher.chatroom.example: /api/login gives a token (kept on the user as "cltoken"); every other call
// needs it in the Authorization header, else it answers status 2. Store: "lecturers" {lecturerId,
// nickname, introduce, head}, "topics" {topicId, lecturerId, topic, createDate, attachment[]},
// "comments" {commentId, topicId, replyFrom, replyTo, replyText, createDate}, "circles"
// {subscriptionId, roomId, price, days, description}, "circlejoins" (the join records).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import standin.HttpStandIn.Req;
import standin.HttpStandIn.Resp;

public class CircleApi {

    /**
     * Pages are 1-based blocks of this size: page 1 holds items 0 to 9, page 2 holds items 10 to
     * 19.
     */
    static final int PAGE_SIZE = 10;

    /**
     * Receives the user already resolved from the token; authed serialises the returned object as
     * the text response.
     */
    interface UserHandler {
        JsonObject handle(Req req, JsonObject user) throws Exception;
    }

    public static void register(StandIn s) {
        Store store = s.store;
        s.http.route("/api/login", req -> {
            // num turns a missing or non-numeric userId into 0, so the lookup misses unless a user
            // has id 0, and the answer is status 1.
            JsonObject u = store.user(num(arg(req, "userId")));
            if (u == null || !u.get("password").getAsString().equals(arg(req, "password"))) {
                return Resp.text(status(1, "用户名或密码错误").toString());
            }
            // The token is made only once per user and then reused, so every later login returns
            // the same token and the earlier ones stay valid.
            if (!u.has("cltoken")) {
                u.addProperty("cltoken", Store.md5("circle" + u.get("userid").getAsString() + new Random().nextLong()));
            }
            JsonObject d = new JsonObject();
            d.addProperty("token", u.get("cltoken").getAsString());
            JsonObject o = status(0, "");
            o.add("data", d);
            return Resp.text(o.toString());
        });
        // 话题列表: newest first, of one lecturer when asked
        authed(s, "/api/topic/list", (req, user) -> {
            int lecturerId = num(arg(req, "lecturerId"));
            List<JsonObject> topics = new ArrayList<>();
            for (JsonElement e : store.list("topics")) {
                JsonObject t = e.getAsJsonObject();
                // A missing lecturerId parses to 0 and lists every topic.
                if (lecturerId == 0 || t.get("lecturerId").getAsInt() == lecturerId) {
                    // Inserting at index 0 reverses the store's order, so the last stored topic
                    // comes first.
                    topics.add(0, topic(store, t));
                }
            }
            return page(topics, num(arg(req, "page")));
        });
        authed(s, "/api/topic", (req, user) -> {
            JsonObject t = store.find("topics", "topicId", num(arg(req, "topicId")));
            if (t == null) {
                return status(1, "话题不存在");
            }
            JsonObject o = status(0, "");
            o.add("data", topic(store, t));
            return o;
        });
        authed(s, "/api/topic/comments", (req, user) -> {
            List<JsonObject> comments = new ArrayList<>();
            // Comments keep the store's order here; they are not reversed as topics are.
            for (JsonElement e : store.findAll("comments", "topicId", num(arg(req, "topicId")))) {
                comments.add(comment(store, e.getAsJsonObject()));
            }
            return page(comments, num(arg(req, "page")));
        });
        // 评论: stored under its topic, from the token's user
        authed(s, "/api/comment", (req, user) -> {
            JsonObject t = store.find("topics", "topicId", num(arg(req, "topicId")));
            String text = arg(req, "replyText");
            // Text made only of spaces counts as empty; the missing-topic message is chosen first
            // when both checks fail.
            if (t == null || text == null || text.trim().isEmpty()) {
                return status(1, t == null ? "话题不存在" : "评论内容不能为空");
            }
            JsonObject c = new JsonObject();
            c.addProperty("commentId", store.next("comment"));
            c.addProperty("topicId", t.get("topicId").getAsInt());
            c.addProperty("replyFrom", user.get("userid").getAsInt());
            // A missing replyTo is stored as 0; comment() then finds no lecturer and gives an
            // empty replyToNickName.
            c.addProperty("replyTo", num(arg(req, "replyTo")));
            c.addProperty("replyText", text);
            // The timestamp is in the JVM's default time zone.
            c.addProperty("createDate", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            store.add("comments", c);
            JsonObject o = status(0, "评论成功");
            o.add("data", comment(store, c));
            return o;
        });
        // 房间的圈子及价格
        authed(s, "/api/subscription/list", (req, user) -> {
            JsonArray list = new JsonArray();
            // A missing roomId becomes 0 and matches only circles stored with roomId 0.
            for (JsonElement e : store.findAll("circles", "roomId", num(arg(req, "roomId")))) {
                list.add(circle(e.getAsJsonObject()));
            }
            JsonObject o = status(0, "");
            o.add("data", list);
            return o;
        });
        // 加圈: the price comes off the user's balance; a short balance is refused
        authed(s, "/api/subscription", (req, user) -> {
            JsonObject c = store.find("circles", "subscriptionId", num(arg(req, "subscriptionId")));
            // The circle must belong to the room the app names; a mismatch gets the same answer as
            // an unknown id.
            if (c == null || c.get("roomId").getAsInt() != num(arg(req, "roomId"))) {
                return status(1, "圈子不存在");
            }
            int price = c.get("price").getAsInt();
            // Reading and writing the balance under the store's lock keeps two joins from spending
            // the same money: with a balance of 100 and a price of 60, the first join leaves 40
            // and the second sees 40 < 60 and is refused.
            synchronized (store) {
                int balance = user.get("balance").getAsInt();
                if (balance < price) {
                    return status(1, "余额不足");
                }
                user.addProperty("balance", balance - price);
            }
            // One Calendar serves all three dates: createDate and startDate are taken before the
            // add, and endDate after it, so a circle of 30 days ends 30 calendar days after
            // startDate.
            Calendar cal = Calendar.getInstance();
            // The join record starts from the public circle fields and adds the paid price and the
            // period.
            JsonObject j = circle(c);
            j.addProperty("subscriptionLogId", store.next("circlejoin"));
            j.addProperty("userId", user.get("userid").getAsInt());
            j.addProperty("SubscriptionDuration", c.get("days").getAsInt());
            j.addProperty("paid", price);
            j.addProperty("createDate", format(cal.getTime(), "yyyy-MM-dd HH:mm:ss"));
            j.addProperty("startDate", format(cal.getTime(), "yyyy-MM-dd"));
            cal.add(Calendar.DAY_OF_MONTH, c.get("days").getAsInt());
            j.addProperty("endDate", format(cal.getTime(), "yyyy-MM-dd"));
            store.add("circlejoins", j);
            return status(0, "加入成功");
        });
        authed(s, "/api/subscription/log", (req, user) -> {
            List<JsonObject> joins = new ArrayList<>();
            // Only the token's own joins, newest first, paged like the topic list.
            for (JsonElement e : store.findAll("circlejoins", "userId", user.get("userid").getAsInt())) {
                joins.add(0, e.getAsJsonObject());
            }
            return page(joins, num(arg(req, "page")));
        });
    }

    /** A route that answers status 2 unless the Authorization header holds a user's circle token. */
    static void authed(StandIn s, String path, UserHandler handler) {
        s.http.route(path, req -> {
            // The raw header value is the token; no scheme prefix is stripped.
            String token = req.headers.get("authorization");
            // An empty header is treated like a missing one, and a token that no user holds also
            // gives status 2.
            JsonObject user = token == null || token.isEmpty() ? null : s.store.find("users", "cltoken", token);
            return Resp.text((user == null ? status(2, "请先登录") : handler.handle(req, user)).toString());
        });
    }

    /** A parameter from the query or form, or from the JSON body the app posts. */
    static String arg(Req req, String name) {
        // The query or form wins; the JSON body is parsed only when the parameter is missing there
        // and the body starts with "{".
        String v = req.p(name);
        if (v == null && req.body.trim().startsWith("{")) {
            JsonObject body = new JsonParser().parse(req.body).getAsJsonObject();
            // A numeric JSON value comes back as its decimal text, so num() can still read it.
            v = body.has(name) ? body.get(name).getAsString() : null;
        }
        return v;
    }

    /**
     * Null, blank or non-numeric text becomes 0, which the routes read as "none" or "all".
     */
    static int num(String v) {
        try {
            return v == null ? 0 : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The routes use status 0 for success, 1 for a refused request and 2 for a missing login.
     */
    static JsonObject status(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject page(List<JsonObject> all, int page) {
        JsonArray list = new JsonArray();
        // A page of 0 or less is served as page 1. With 23 items, page 3 covers indices 20 to 22,
        // and page 4 gives an empty list.
        for (int i = (Math.max(page, 1) - 1) * PAGE_SIZE; i < Math.min(all.size(), Math.max(page, 1) * PAGE_SIZE); i++) {
            list.add(all.get(i));
        }
        JsonObject d = new JsonObject();
        // Rounds up: 23 items give (23 + 9) / 10 = 3 pages, and no items give 0.
        d.addProperty("totalPageCount", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        d.add("list", list);
        JsonObject o = status(0, "");
        o.add("data", d);
        return o;
    }

    /** A topic with its lecturer's name, introduction and head, and its comments. */
    static JsonObject topic(Store store, JsonObject t) {
        // Works on a deep copy, so the added fields never reach the stored topic.
        JsonObject o = t.deepCopy();
        // Every topic's lecturerId must name a stored lecturer, since the fields below are read
        // from it without a null check.
        JsonObject l = store.find("lecturers", "lecturerId", t.get("lecturerId").getAsInt());
        o.addProperty("NickName", l.get("nickname").getAsString());
        // NickName and Name both carry the lecturer's nickname.
        o.addProperty("Name", l.get("nickname").getAsString());
        o.addProperty("Introduce", l.get("introduce").getAsString());
        o.addProperty("Head", l.get("head").getAsString());
        JsonArray comments = new JsonArray();
        for (JsonElement e : store.findAll("comments", "topicId", t.get("topicId").getAsInt())) {
            comments.add(comment(store, e.getAsJsonObject()));
        }
        o.add("comments", comments);
        return o;
    }

    /** A comment with the names of its writer (a user) and of whom it answers (a lecturer). */
    static JsonObject comment(Store store, JsonObject c) {
        // A writer or lecturer that cannot be found gives an empty name instead of failing.
        JsonObject o = c.deepCopy();
        JsonObject from = store.user(c.get("replyFrom").getAsInt());
        JsonObject to = store.find("lecturers", "lecturerId", c.get("replyTo").getAsInt());
        o.addProperty("replyFromNickName", from == null ? "" : from.get("nickname").getAsString());
        o.addProperty("replyToNickName", to == null ? "" : to.get("nickname").getAsString());
        return o;
    }

    /**
     * Copies only four fields and renames price and description to the names the app reads; days
     * is left out.
     */
    static JsonObject circle(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("subscriptionId", c.get("subscriptionId").getAsInt());
        o.addProperty("roomId", c.get("roomId").getAsInt());
        o.addProperty("SubscriptionPrice", c.get("price").getAsInt());
        o.addProperty("SubscriptionDescription", c.get("description").getAsString());
        return o;
    }

    static String format(Date d, String pattern) {
        // A new formatter is made on each call, so concurrent requests share no SimpleDateFormat,
        // a class that is not thread-safe.
        return new SimpleDateFormat(pattern).format(d);
    }
}

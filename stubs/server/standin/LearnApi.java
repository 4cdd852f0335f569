// Stand-in backend (test scope): school, videos, news, article likes (jobs J18, J19).
// Store: "videotypes" {typeid, typedes, parentid, sort, pathdepth, largepic, typepic, toindex},
// "videos" {videoID, type, videoTitle, videoIntro, videoUrl, videoPreview, shareurl, createdate,
// historyClick, isindex, LectureID}, "news" {id, title, picurl, shortIntro, createDateTime, content},
// "articles" {id, ..., likenum} (the home feed's articles), "articlelikes" {userid, articleid}.
// Pages: startindex is the 1-based row number of the first row (0 counts as before the first),
// count rows from there.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.HttpStandIn.Req;
import standin.HttpStandIn.Resp;

public class LearnApi {

    public static void register(StandIn s) {
        Store store = s.store;
        // 学堂: the categories, by sort, each with the plays of its videos
        s.http.route("/services/VideoListInfo.ashx", "typelist", req -> {
            List<JsonObject> types = new ArrayList<>();
            for (JsonElement e : store.list("videotypes")) {
                JsonObject t = store.copy(e.getAsJsonObject());
                int plays = 0;
                for (JsonElement v : store.findAll("videos", "type", t.get("typeid").getAsInt())) {
                    plays += v.getAsJsonObject().get("historyClick").getAsInt();
                }
                t.addProperty("playnum", plays);
                types.add(t);
            }
            types.sort(Comparator.comparingInt(t -> t.get("sort").getAsInt()));
            JsonObject o = ok();
            o.add("typelist", page(types, req));
            return Resp.text(o.toString());
        });
        // 视频: newest first, all of them or those of one category
        s.http.route("/services/VideoListInfo.ashx", req -> {
            String type = req.p("type");
            List<JsonObject> videos = new ArrayList<>();
            for (JsonElement e : store.list("videos")) {
                JsonObject v = e.getAsJsonObject();
                if (type == null || v.get("type").getAsString().equals(type)) {
                    videos.add(video(store, v));
                }
            }
            videos.sort(Comparator.comparing((JsonObject v) -> v.get("createdate").getAsString()).reversed());
            JsonObject o = ok();
            o.add("mvlst", page(videos, req));
            return Resp.text(o.toString());
        });
        // 播放次数: one more play of the video
        s.http.route("/services/updateVideoPlayTimes.ashx", req -> {
            JsonObject v = store.find("videos", "videoID", req.i("videoid", 0));
            if (v == null || !v.get("type").getAsString().equals(req.p("typeid"))) {
                return Resp.text(error(404, "视频不存在").toString());
            }
            synchronized (store) {
                v.addProperty("historyClick", v.get("historyClick").getAsInt() + 1);
            }
            JsonObject o = ok();
            o.addProperty("historyClick", v.get("historyClick").getAsInt());
            return Resp.text(o.toString());
        });
        // 资讯: newest first
        s.http.route("/services/getNews.ashx", req -> {
            List<JsonObject> news = new ArrayList<>();
            for (JsonElement e : store.list("news")) {
                JsonObject n = store.copy(e.getAsJsonObject());
                n.remove("content");
                news.add(n);
            }
            news.sort(Comparator.comparing((JsonObject n) -> n.get("createDateTime").getAsString()).reversed());
            JsonObject data = new JsonObject();
            data.add("samplenews", page(news, req));
            JsonObject o = new JsonObject();
            o.add("newsdata", data);
            return Resp.text(o.toString());
        });
        // 资讯详情: the page the detail screen shows
        s.http.route("/services/newsdetail.ashx", req -> {
            JsonObject n = store.find("news", "id", req.i("id", 0));
            Resp r = n == null
                    ? Resp.status(404, "<html><head><title>资讯不存在</title></head><body>资讯不存在</body></html>")
                    : Resp.text("<html><head><title>" + n.get("title").getAsString() + "</title></head><body><h3>"
                    + n.get("title").getAsString() + "</h3><p>" + n.get("createDateTime").getAsString() + "</p>"
                    + n.get("content").getAsString() + "</body></html>");
            r.type = "text/html; charset=utf-8";
            return r;
        });
        // 点赞 (focusstate 1) / 取消点赞 (0): the user's like, and the article's count
        s.http.route("/api/article/changeFocusArticle", req -> {
            JsonObject u = store.user(req.i("userid", 0));
            if (u == null || !u.has("token") || !u.get("token").getAsString().equals(req.p("tokenid"))) {
                return Resp.text(code(401, "用户验证失败").toString());
            }
            JsonObject a = store.find("articles", "id", req.i("articleid", 0));
            if (a == null) {
                return Resp.text(code(404, "文章不存在").toString());
            }
            synchronized (store) {
                JsonObject like = null;
                for (JsonElement e : store.findAll("articlelikes", "userid", u.get("userid").getAsInt())) {
                    if (e.getAsJsonObject().get("articleid").getAsInt() == a.get("id").getAsInt()) {
                        like = e.getAsJsonObject();
                    }
                }
                boolean want = req.i("focusstate", 0) == 1;
                if (want && like == null) {
                    like = new JsonObject();
                    like.addProperty("userid", u.get("userid").getAsInt());
                    like.addProperty("articleid", a.get("id").getAsInt());
                    store.add("articlelikes", like);
                    a.addProperty("likenum", a.get("likenum").getAsInt() + 1);
                } else if (!want && like != null) {
                    store.list("articlelikes").remove(like);
                    a.addProperty("likenum", a.get("likenum").getAsInt() - 1);
                }
                JsonObject o = code(200, "");
                o.addProperty("likenum", a.get("likenum").getAsInt());
                return Resp.text(o.toString());
            }
        });
    }

    /** A video as the lists show it: with its category's name and pictures. */
    static JsonObject video(Store store, JsonObject v) {
        JsonObject o = store.copy(v);
        JsonObject t = store.find("videotypes", "typeid", v.get("type").getAsInt());
        for (String f : new String[]{"typedes", "typepic", "largepic"}) {
            o.addProperty(f, t == null ? "" : t.get(f).getAsString());
        }
        return o;
    }

    /** Rows numbered from 1 whose number lies in [startindex, startindex + count - 1]. */
    static JsonArray page(List<JsonObject> rows, Req req) {
        int start = req.i("startindex", 1);
        int end = start + req.i("count", 10) - 1;
        JsonArray out = new JsonArray();
        for (int n = Math.max(start, 1); n <= Math.min(end, rows.size()); n++) {
            out.add(rows.get(n - 1));
        }
        return out;
    }

    static JsonObject ok() {
        return error(200, "成功");
    }

    static JsonObject error(int errorcode, String codedes) {
        JsonObject o = new JsonObject();
        o.addProperty("errorcode", errorcode);
        o.addProperty("codedes", codedes);
        return o;
    }

    static JsonObject code(int responseCode, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", responseCode);
        o.addProperty("responseMessage", message);
        return o;
    }
}

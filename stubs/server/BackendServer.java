// Stand-in for the app's backend (its real hosts can't be had here). It runs on the JDK's HTTP server on 127.0.0.1;
// the JVM's http.proxyHost/http.proxyPort point the app's requests at it, so it answers every host the app names and
// routes by path alone. Records live in memory, loaded at start from a JSON data file.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The data file holds: "limit" (page size), "items" (records by id: news, videos, products, games), "lists" (list
 * path to item ids; the tags' urls, /v1/news, the search paths), "tags" (by type), "product_config", "links",
 * "msg_types", "messages", "comments", "users" (with their platform ids, "games" and "skins"), "day_chart" (by item
 * id) and optionally "update".
 */
public class BackendServer {
    /** Downloads, such as the update's file at its link path, are served from here (relative to the project root). */
    private static final String FILES = "stubs/server/files";
    private final JSONObject db;
    private final HttpServer http;
    private final Map<String, String> codes = new LinkedHashMap<>();

    public BackendServer(String dataFile, int port) throws IOException {
        db = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts the server and points the JVM's HTTP proxy at it. */
    public static BackendServer start(String dataFile) throws IOException {
        BackendServer server = new BackendServer(dataFile, 0);
        server.http.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.http.getAddress().getPort()));
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args[0], Integer.parseInt(args[1]));
        server.http.start();
        System.out.println("backend stand-in on 127.0.0.1:" + args[1]);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = params(ex);
        String path = URI.create(ex.getRequestURI().toString()).getPath();
        JSONObject user = userOf(ex);
        Object answer;
        try {
            answer = route(path, q, user);
        } catch (Refusal r) {
            answer = envelope(r.code, r.getMessage(), null);
        }
        java.nio.file.Path file = Paths.get(FILES + path);
        boolean served = answer == null && Files.isRegularFile(file);
        byte[] body = served ? Files.readAllBytes(file) : JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", served ? "application/octet-stream" : "application/json; charset=utf-8");
        boolean found = answer != null || served;
        ex.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
        if (found) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private Object route(String path, Map<String, String> q, JSONObject user) {
        String[] p = path.split("/");
        String tail = p[p.length - 1];
        if (path.startsWith("/v1/app/tag/")) return ok(db.getJSONObject("tags").get(tail));
        if (path.equals("/v1/product/config")) return ok(db.get("product_config"));
        if (path.equals("/v1/app/link")) return ok(db.get("links"));
        if (path.equals("/v1/app/msg_type")) return ok(db.get("msg_types"));
        if (path.equals("/v1/app/msg")) return messages(q.get("last_time"));
        if (path.equals("/v1/app/check_update")) return checkUpdate(q.get("version"));
        if (path.equals("/v1/app/suggest")) return suggest(q);
        if (path.startsWith("/v1/news/zan/")) return zan(tail, signedIn(user));
        if (path.startsWith("/v1/info/show/") || path.startsWith("/v1/info/video/")
                || path.startsWith("/v1/product/show/") || path.startsWith("/v1/game/show/")) return ok(seenBy(item(tail), user));
        if (path.equals("/v1/info/getcomment")) return comments(q);
        if (path.equals("/v1/info/postcomment")) return postComment(q, signedIn(user));
        if (path.equals("/v1/login/callback")) return login(q);
        if (path.equals("/v1/code")) return code(q.get("account"));
        if (path.equals("/v1/user")) return ok(signedIn(user));
        if (path.equals("/v1/user/bind_mobile")) return bind(q, signedIn(user));
        if (path.startsWith("/v1/user/is_fav/")) return isFav(signedIn(user), tail, q.get("link_id"));
        if (path.equals("/v1/user/favorites")) return toggleFav(signedIn(user), q.get("link_type"), q.get("link_id"));
        if (path.startsWith("/v1/user/get_fav/")) return ok(page(items(favorites(signedIn(user), tail), user), q));
        if (path.equals("/v1/steam/game")) return ok(signedIn(user).get("games"));
        if (path.startsWith("/v1/steam/skin/")) return ok(page(signedIn(user).getJSONObject("skins").getJSONArray(tail), q));
        if (path.equals("/v1/product/day_chart")) return dayChart(q);
        JSONArray list = db.getJSONObject("lists").getJSONArray(path);
        return list == null ? null : ok(page(items(list, user), q));
    }

    private static JSONObject envelope(int code, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }

    private static JSONObject ok(Object data) {
        return envelope(1, "", data);
    }

    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static JSONObject signedIn(JSONObject user) {
        if (user == null) throw new Refusal(4000, "请先登录");
        return user;
    }

    private JSONObject userOf(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        for (Object u : db.getJSONArray("users")) {
            if (auth.substring(7).equals(((JSONObject) u).getString("token"))) return (JSONObject) u;
        }
        return null;
    }

    private JSONObject item(String id) {
        JSONObject item = db.getJSONObject("items").getJSONObject(id);
        if (item == null) throw new Refusal(404, "内容不存在");
        return item;
    }

    private List<JSONObject> items(List<Object> ids, JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (Object id : ids) list.add(seenBy(item(String.valueOf(id)), user));
        return list;
    }

    /** The item as this user sees it: where it counts likes, is_zan says whether this user liked it. */
    private static JSONObject seenBy(JSONObject item, JSONObject user) {
        if (!item.containsKey("zan_num")) return item;
        JSONObject seen = (JSONObject) item.clone();
        seen.put("is_zan", user != null && zans(user).contains(item.getString("info_id")) ? 1 : 0);
        return seen;
    }

    private static JSONArray zans(JSONObject user) {
        if (!user.containsKey("zans")) user.put("zans", new JSONArray());
        return user.getJSONArray("zans");
    }

    /** One page: kw filters by title or name, a cat_id other than "0" by category; last_id is how many came before. */
    private JSONObject page(List<?> all, Map<String, String> q) {
        String kw = q.get("kw");
        String cat = q.get("cat_id");
        List<Object> hits = new ArrayList<>();
        for (Object o : all) {
            JSONObject it = (JSONObject) o;
            String text = it.getString("title") + " " + it.getString("name") + " " + it.getString("zh_name");
            if (kw != null && !kw.isEmpty() && !text.contains(kw)) continue;
            if (cat != null && !"0".equals(cat) && !cat.equals(it.getString("cat_id"))) continue;
            hits.add(it);
        }
        int limit = db.getIntValue("limit");
        int from = Math.min(parseInt(q.get("last_id")), hits.size());
        int to = Math.min(from + limit, hits.size());
        JSONObject page = new JSONObject(true);
        page.put("has_more", to < hits.size() ? 1 : 0);
        page.put("last_id", String.valueOf(to));
        page.put("limit", String.valueOf(limit));
        JSONObject result = new JSONObject(true);
        result.put("list", new JSONArray(hits.subList(from, to)));
        result.put("page", page);
        return result;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A like by this user, or, when they already like the item, taking it back. */
    private JSONObject zan(String id, JSONObject user) {
        JSONObject item = item(id);
        boolean taken = zans(user).remove(id);
        if (!taken) zans(user).add(id);
        item.put("zan_num", item.getIntValue("zan_num") + (taken ? -1 : 1));
        return ok(String.valueOf(item.getIntValue("zan_num")));
    }

    /** Messages created after last_time; last_id is the newest time sent, to be asked with next. */
    private JSONObject messages(String lastTime) {
        long since = parseLong(lastTime);
        long newest = since;
        JSONArray list = new JSONArray();
        for (Object o : db.getJSONArray("messages")) {
            long at = parseLong(((JSONObject) o).getString("created_at"));
            if (at > since) {
                list.add(o);
                newest = Math.max(newest, at);
            }
        }
        JSONObject page = new JSONObject(true);
        page.put("has_more", 0);
        page.put("last_id", String.valueOf(newest));
        JSONObject result = new JSONObject(true);
        result.put("list", list);
        result.put("page", page);
        return ok(result);
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A newer version only when the data holds one; otherwise code 0 with "已是最新版本". */
    private JSONObject checkUpdate(String version) {
        JSONObject update = db.getJSONObject("update");
        if (update == null || update.getString("version_txt").equals(version)) throw new Refusal(0, "已是最新版本");
        return ok(update);
    }

    private JSONObject suggest(Map<String, String> q) {
        if (q.get("txt") == null || q.get("txt").trim().isEmpty()) throw new Refusal(0, "请输入要反馈的内容");
        JSONObject s = new JSONObject(true);
        s.put("txt", q.get("txt"));
        s.put("contact", q.get("contact"));
        db.computeIfAbsent("suggestions", k -> new JSONArray());
        db.getJSONArray("suggestions").add(s);
        return envelope(1, "感谢您的反馈", "");
    }

    /** Top-level comments of link_id, newest first, each with its replies. */
    private JSONObject comments(Map<String, String> q) {
        String link = q.get("link_id");
        List<JSONObject> top = new ArrayList<>();
        for (Object o : db.getJSONArray("comments")) {
            JSONObject c = (JSONObject) o;
            if (!link.equals(c.getString("link_id")) || c.getString("root_id") != null) continue;
            JSONObject out = (JSONObject) c.clone();
            JSONArray replies = new JSONArray();
            for (Object r : db.getJSONArray("comments")) {
                if (c.getString("commentid").equals(((JSONObject) r).getString("root_id"))) replies.add(0, r);
            }
            out.put("list", replies);
            top.add(0, out);
        }
        return ok(page(top, q));
    }

    private JSONObject postComment(Map<String, String> q, JSONObject user) {
        String text = q.get("text");
        if (text == null || text.trim().isEmpty()) throw new Refusal(0, "评论内容不能为空");
        JSONObject c = new JSONObject(true);
        c.put("commentid", UUID.randomUUID().toString());
        c.put("link_id", q.get("link_id"));
        c.put("c_text", text);
        c.put("created_at", System.currentTimeMillis() / 1000);
        c.put("member_id", user.getString("member_id"));
        c.put("user", commentUser(user));
        String replyId = q.get("reply_id");
        if (replyId != null && !replyId.isEmpty()) {
            for (Object o : db.getJSONArray("comments")) {
                JSONObject parent = (JSONObject) o;
                if (!replyId.equals(parent.getString("commentid"))) continue;
                String root = parent.getString("root_id");
                c.put("root_id", root == null ? replyId : root);
                c.put("replyid", replyId);
                c.put("replyuser", parent.get("user"));
            }
        }
        db.getJSONArray("comments").add(c);
        return ok(c);
    }

    private static JSONObject commentUser(JSONObject user) {
        JSONObject u = new JSONObject(true);
        u.put("member_id", user.getString("member_id"));
        u.put("nickname", user.getString("nickname"));
        u.put("avatar", user.getString("headimgurl"));
        return u;
    }

    /** Finds the user of this platform's open_id, or makes one; a fresh token each time. */
    private JSONObject login(Map<String, String> q) {
        String openId = q.get("open_id");
        String platform = q.get("oauth_name");
        if (openId == null || openId.isEmpty() || q.get("access_token") == null) throw new Refusal(0, "登录失败");
        JSONObject user = null;
        for (Object o : db.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            if (openId.equals(u.getString("open_id")) && platform.equals(u.getString("oauth_name"))) user = u;
        }
        if (user == null) {
            user = new JSONObject(true);
            user.put("member_id", String.valueOf(db.getJSONArray("users").size() + 1));
            user.put("nickname", platform + "用户");
            user.put("open_id", openId);
            user.put("oauth_name", platform);
            user.put("games", new JSONArray());
            user.put("skins", new JSONObject());
            db.getJSONArray("users").add(user);
        }
        user.put("token", UUID.randomUUID().toString().replace("-", ""));
        JSONObject result = new JSONObject(true);
        result.put("token", user.getString("token"));
        result.put("user", user);
        return ok(result);
    }

    private JSONObject code(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Refusal(0, "手机号码格式不正确");
        String code = String.valueOf(1000 + (int) (Math.random() * 9000));
        codes.put(mobile, code);
        // The code only goes to standard output here, and no text message reaches the number.
        System.out.println("text message to " + mobile + ": code " + code);
        return envelope(1, "验证码已发送", "");
    }

    /** The code issued to this number last is the only one taken. */
    private JSONObject bind(Map<String, String> q, JSONObject user) {
        String mobile = q.get("mobile");
        if (mobile == null || q.get("code") == null || !q.get("code").equals(codes.get(mobile))) {
            throw new Refusal(0, "验证码错误");
        }
        codes.remove(mobile);
        user.put("mobile", mobile);
        return envelope(1, "绑定成功", "");
    }

    private static JSONArray favorites(JSONObject user, String type) {
        JSONObject favs = user.getJSONObject("favorites");
        if (favs == null) user.put("favorites", favs = new JSONObject());
        if (!favs.containsKey(type)) favs.put(type, new JSONArray());
        return favs.getJSONArray(type);
    }

    private JSONObject isFav(JSONObject user, String type, String id) {
        JSONObject result = new JSONObject();
        result.put("is_fav", favorites(user, type).contains(id) ? 1 : 0);
        return ok(result);
    }

    private JSONObject toggleFav(JSONObject user, String type, String id) {
        item(id);
        JSONArray favs = favorites(user, type);
        if (favs.remove(id)) return envelope(1, "已取消收藏", "");
        favs.add(0, id);
        return envelope(1, "收藏成功", "");
    }

    /** The stored price history of item_id. */
    private JSONObject dayChart(Map<String, String> q) {
        JSONObject chart = db.getJSONObject("day_chart").getJSONObject(q.get("item_id"));
        if (chart == null) throw new Refusal(404, "暂无数据");
        return ok(chart);
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), q);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        parse(body.toString("UTF-8"), q);
        return q;
    }

    private static void parse(String form, Map<String, String> q) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            q.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}

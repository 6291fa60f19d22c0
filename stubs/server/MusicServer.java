/*
 * Stand-in for the app's back end, which is not here: a small working server on the JDK's HTTP
 * server. State lives in memory, seeded from server/seed.json; every reply is computed from that
 * state and the request, in the {"result","message","data"} envelope (result 0 is success, 1 asks
 * to log in again, 2 is a refusal with the server's message). Hosts don't matter: the path names
 * the call. Media files are plain placeholders.
 * Run on its own: MusicServer <port>; or start(port) in the same JVM (port 0 picks a free one).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MusicServer {
    private static final long DAY = 24L * 3600 * 1000;

    private final HttpServer http;
    private final JsonObject options;
    private final JsonObject regions;
    private final JsonArray banners;
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> songs = new ArrayList<>();
    private final List<JsonObject> clubs = new ArrayList<>();
    private final List<JsonObject> teams = new ArrayList<>();
    private final List<JsonObject> purchases = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<String> favourites = new ArrayList<>();
    private final List<String> follows = new ArrayList<>();
    private final Map<String, Integer> shares = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();

    public static MusicServer start(int port) throws IOException {
        MusicServer server = new MusicServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        MusicServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("music server on " + server.url());
    }

    private MusicServer(int port) throws IOException {
        InputStream in = MusicServer.class.getResourceAsStream("/server/seed.json");
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        options = seed.getAsJsonObject("options");
        regions = seed.getAsJsonObject("regions");
        banners = seed.getAsJsonArray("banners");
        load(seed, "users", users);
        load(seed, "songs", songs);
        load(seed, "clubs", clubs);
        load(seed, "teams", teams);
        load(seed, "purchases", purchases);
        for (JsonObject purchase : purchases) {
            purchase.addProperty("time", System.currentTimeMillis() - purchase.get("days_ago").getAsLong() * DAY);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    private static void load(JsonObject seed, String key, List<JsonObject> into) {
        for (JsonElement element : seed.getAsJsonArray(key)) {
            into.add(element.getAsJsonObject());
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to the phone for that use (register, forgotpassword, change_shouji). */
    public synchronized String smsCode(String type, String phone) {
        return smsCodes.get(type + ":" + phone);
    }

    // ---------------------------------------------------------------- HTTP

    private static class Request {
        String method, path, token;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        String p(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }

        int page() {
            return Math.max(1, toInt(p("page"), 1));
        }

        int pageSize(int defaultSize) {
            return Math.max(1, toInt(p("page_size"), defaultSize));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request req = new Request();
        req.method = exchange.getRequestMethod();
        req.path = exchange.getRequestURI().getRawPath();
        req.token = exchange.getRequestHeaders().getFirst("token");
        parseForm(exchange.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
        byte[] reply;
        String contentType = "application/json; charset=utf-8";
        int status = 200;
        synchronized (this) {
            if (req.path.startsWith("/api/")) {
                reply = new Gson().toJson(api(req)).getBytes(StandardCharsets.UTF_8);
            } else if (uploads.containsKey(req.path)) {
                reply = uploads.get(req.path);
                contentType = "image/jpeg";
            } else {
                String name = req.path.toLowerCase();
                if (name.endsWith(".html")) {
                    reply = ("<html><body><h3>" + name.substring(name.lastIndexOf('/') + 1) + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
                    contentType = "text/html; charset=utf-8";
                } else if (name.matches(".*\\.(jpg|jpeg|png|gif)$")) {
                    reply = Placeholders.png(req.path.hashCode());
                    contentType = "image/png";
                } else if (name.matches(".*\\.(mp3|wav|m4a|aac)$")) {
                    reply = Placeholders.wav();
                    contentType = "audio/wav";
                } else if (name.endsWith(".lrc")) {
                    reply = "[00:00.00]".getBytes(StandardCharsets.UTF_8);
                    contentType = "text/plain";
                } else {
                    reply = "not found".getBytes(StandardCharsets.UTF_8);
                    status = 404;
                }
            }
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (headers.contains("filename=")) {
                req.files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                req.params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    // ---------------------------------------------------------------- replies

    private static JsonObject reply(int result, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", result);
        reply.addProperty("message", message);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    private static JsonObject ok(String message, JsonElement data) {
        return reply(0, message, data);
    }

    private static JsonObject refuse(String message) {
        return reply(2, message, null);
    }

    private static JsonObject list(List<JsonObject> items, Request req, int defaultSize) {
        int size = req.pageSize(defaultSize);
        int from = (req.page() - 1) * size;
        JsonArray array = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + size); i++) {
            array.add(items.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", array);
        data.addProperty("total", items.size());
        return data;
    }

    private JsonObject api(Request req) {
        String path = req.path.replaceAll("/+$", "");
        String[] parts = path.split("/");
        String last = parts[parts.length - 1];
        JsonObject me = tokens.containsKey(req.token) ? user(tokens.get(req.token)) : null;
        boolean post = req.method.equals("POST");
        switch (parts.length > 3 ? parts[2] + "/" + parts[3] : "") {
            case "general/options":
                return ok("", wrap("options", options));
            case "general/sendSms":
                return sendSms(req);
            case "general/upload":
                return upload(req);
            case "account/register":
                return register(req);
            case "account/login":
                return login(req);
            case "account/qqLogin":
            case "account/wechatLogin":
                return refuse("暂不支持第三方登录");
            case "account/forgotPassword":
                return forgotPassword(req);
            case "account/logout":
                tokens.remove(req.token);
                return ok("已退出", null);
            case "app/dashboard":
                return dashboard(me);
            case "app/julebu":
            case "alverex/julebu":
                return parts.length > 4 ? clubDetail(last, me, req) : ok("", list(filterClubs(req), req, 20));
            case "music/hotSale":
                return ok("", hotSale(req.p("type"), req.pageSize(25), me));
            case "catalog/music":
            case "musicsite/music":
                return ok("", list(musics(matching(songs, s -> onSale(s) && contains(s, "title", req.p("q"))), me), req, 20));
            case "music/sync":
                return ok("", sync(req.p("ids"), me));
            case "musicapp/yinyueren":
            case "app/yinyueren":
            case "site/yinyueren":
                return parts.length > 4 ? musicianDetail(last, me) : ok("", list(musicians(req), req, 20));
            case "app/user":
                return ok("", list(userRows(matching(users, u -> contains(u, "nickname", req.p("q"))), me), req, 20));
        }
        if (me == null) {
            return reply(1, "登录已失效，请重新登录", null);
        }
        switch (parts[2] + "/" + parts[3]) {
            case "app/favourite":
                return post ? favourite(me, req.p("id")) : ok("", list(musics(matching(songs, s -> favourites.contains(id(me) + ":" + id(s))), me), req, 25));
            case "site/follow":
            case "app/follow":
                return follow(me, req.p("id"));
            case "profile/purchase":
                return purchase(me, last);
            case "profile/purchased":
                return ok("", list(musics(matching(songs, s -> purchased(me, s)), me), req, 15));
            case "profile/share":
                shares.merge(id(me) + ":" + last, 1, Integer::sum);
                return ok("分享成功", null);
            case "profile/detail":
                return post ? updateDetail(me, req) : ok("", userJson(me, req.token));
            case "profile/open":
                me.addProperty("is_open", "1".equals(str(me, "is_open")) ? "0" : "1");
                return ok("1".equals(str(me, "is_open")) ? "已开通" : "已关闭", wrap("is_open", toInt(str(me, "is_open"), 0)));
            case "profile/password":
                return changePassword(me, req);
            case "profile/mobile":
                return changeMobile(me, req);
            case "profile/approve":
                return approve(me);
            case "profile/applyYinyueren":
                return applyMusician(me, req);
            case "profile/recharge":
                return recharge(me, req);
            case "profile/bindAlipay":
                if (req.p("alipay").isEmpty()) {
                    return refuse("请输入支付宝账号");
                }
                me.addProperty("alipay", req.p("alipay"));
                return ok("绑定成功", null);
            case "profile/cash":
                return cash(me, req);
            case "profile/work":
                return parts.length > 4 ? workDetail(last) : ok("", list(works(me, req.p("type")), req, 50));
            case "profile/invite":
                return parts.length > 4 ? answerInvite(me, last, req.p("type")) : ok("", list(invites(me), req, 20));
            default:
                return refuse("未知的请求");
        }
    }

    // ---------------------------------------------------------------- helpers

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String id(JsonObject o) {
        return str(o, "ID");
    }

    private static int toInt(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return otherwise;
        }
    }

    private static float toFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String money(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.format("%.2f", value);
    }

    private static JsonObject wrap(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, new Gson().toJsonTree(value));
        return o;
    }

    private static boolean contains(JsonObject o, String key, String q) {
        return q.isEmpty() || str(o, key).contains(q);
    }

    private static List<JsonObject> matching(List<JsonObject> items, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : items) {
            if (test.test(item)) {
                out.add(item);
            }
        }
        return out;
    }

    private static JsonObject find(List<JsonObject> items, String id) {
        for (JsonObject item : items) {
            if (id(item).equals(id)) {
                return item;
            }
        }
        return null;
    }

    private JsonObject user(String id) {
        return find(users, id);
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject u : users) {
            if (str(u, "shouji").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static boolean onSale(JsonObject song) {
        return "1".equals(str(song, "status"));
    }

    private boolean purchased(JsonObject user, JsonObject song) {
        for (JsonObject p : purchases) {
            if (str(p, "userid").equals(id(user)) && str(p, "musicid").equals(id(song))) {
                return true;
            }
        }
        return false;
    }

    private boolean checkCode(String type, String phone, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(type + ":" + phone));
    }

    private String optionName(String list, String idKey, String nameKey, String id) {
        for (JsonElement e : options.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), idKey).equals(id)) {
                return str(e.getAsJsonObject(), nameKey);
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- JSON of songs, clubs, users

    /** A song as the lists read it, with the asking user's purchase, favourite and share state. */
    private JsonObject music(JsonObject song, JsonObject me) {
        JsonObject m = new JsonObject();
        for (String key : new String[]{"ID", "price", "title", "urlfile", "geciurl", "geci", "create_at", "savetime"}) {
            m.addProperty(key, str(song, key));
        }
        JsonObject club = find(clubs, str(song, "yueduiid"));
        m.addProperty("yueduiid", str(song, "yueduiid"));
        m.addProperty("yueduiname", club == null ? "" : str(club, "title"));
        m.add("yuedui", wrap("pic", club == null ? "" : str(club, "pic")));
        m.addProperty("totalsale", String.valueOf(matching(purchases, p -> str(p, "musicid").equals(id(song))).size()));
        m.addProperty("is_purchase", me != null && purchased(me, song) ? 1 : 0);
        m.addProperty("is_favourite", me != null && favourites.contains(id(me) + ":" + id(song)) ? 1 : 0);
        m.addProperty("share_number", me == null ? 0 : shares.getOrDefault(id(me) + ":" + id(song), 0));
        return m;
    }

    private List<JsonObject> musics(List<JsonObject> list, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject song : list) {
            out.add(music(song, me));
        }
        return out;
    }

    private JsonObject club(JsonObject club) {
        JsonObject c = new JsonObject();
        for (String key : new String[]{"ID", "userid", "title", "tag", "jieshao", "pic", "savetime"}) {
            c.addProperty(key, str(club, key));
        }
        c.addProperty("music_numbers", matching(songs, s -> onSale(s) && str(s, "yueduiid").equals(id(club))).size());
        JsonObject owner = user(str(club, "userid"));
        JsonObject u = new JsonObject();
        u.addProperty("nickname", owner == null ? "" : str(owner, "nickname"));
        u.addProperty("headurl", owner == null ? "" : str(owner, "headurl"));
        c.add("user", u);
        return c;
    }

    private int age(JsonObject user) {
        return Calendar.getInstance().get(Calendar.YEAR) - toInt(str(user, "birthdayyear"), Calendar.getInstance().get(Calendar.YEAR));
    }

    private JsonObject musician(JsonObject u) {
        JsonObject m = new JsonObject();
        for (String key : new String[]{"ID", "shouji", "nickname", "headurl", "shi", "yinyueshenfen", "area", "yueling", "sex", "yueling_age"}) {
            m.addProperty(key, str(u, key));
        }
        m.addProperty("birthdayyear", toInt(str(u, "birthdayyear"), 0));
        m.addProperty("age", String.valueOf(age(u)));
        return m;
    }

    private List<JsonObject> userRows(List<JsonObject> list, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : list) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"ID", "nickname", "headurl", "sex"}) {
                row.addProperty(key, str(u, key));
            }
            row.addProperty("username", str(u, "nickname"));
            row.addProperty("woguanzhu", followCount(id(u) + ":", true));
            row.addProperty("guanzhuwo", followCount(":" + id(u), false));
            row.addProperty("is_follow", me != null && follows.contains(id(me) + ":" + id(u)) ? "1" : "0");
            out.add(row);
        }
        return out;
    }

    private String followCount(String part, boolean prefix) {
        int n = 0;
        for (String f : follows) {
            n += prefix ? (f.startsWith(part) ? 1 : 0) : (f.endsWith(part) ? 1 : 0);
        }
        return String.valueOf(n);
    }

    private JsonObject userJson(JsonObject u, String token) {
        JsonObject out = u.deepCopy();
        out.remove("password");
        out.remove("approve");
        out.addProperty("token", token);
        out.addProperty("woguanzhu", followCount(id(u) + ":", true));
        out.addProperty("guanzhuwo", followCount(":" + id(u), false));
        return out;
    }

    // ---------------------------------------------------------------- account

    private JsonObject sendSms(Request req) {
        if (!req.p("shouji").matches("1\\d{10}")) {
            return refuse("请输入正确的手机号码");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(req.p("type") + ":" + req.p("shouji"), code);
        System.out.println("SMS " + req.p("type") + " " + req.p("shouji") + ": " + code);
        return ok("验证码已发送", null);
    }

    private JsonObject loginAs(JsonObject user, Request req) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, id(user));
        user.addProperty("lastlogintime", now());
        user.addProperty("last_login_device", req.p("login_device"));
        return ok("登录成功", userJson(user, token));
    }

    private JsonObject login(Request req) {
        JsonObject user = userByPhone(req.p("username"));
        if (user == null) {
            return refuse("该手机号尚未注册");
        }
        if (!str(user, "password").equals(req.p("password"))) {
            return refuse("密码错误");
        }
        return loginAs(user, req);
    }

    private JsonObject register(Request req) {
        if (userByPhone(req.p("shouji")) != null) {
            return refuse("该手机号已注册");
        }
        if (!checkCode("register", req.p("shouji"), req.p("captcha"))) {
            return refuse("验证码错误");
        }
        if (req.p("password").length() < 6) {
            return refuse("密码至少6位");
        }
        JsonObject user = new JsonObject();
        user.addProperty("ID", String.valueOf(1000 + users.size()));
        user.addProperty("shouji", req.p("shouji"));
        user.addProperty("password", req.p("password"));
        user.addProperty("nickname", "用户" + req.p("shouji").substring(7));
        for (String key : new String[]{"sex", "isyinyuren", "is_open", "yue", "yueling_age"}) {
            user.addProperty(key, key.equals("sex") ? "2" : "0");
        }
        // the rest of a seeded listener's fields, empty until the user fills them in
        for (String key : new String[]{"alipay", "headurl", "sheng", "shi", "qu", "sheng_name", "shi_name", "qu_name",
                "birthday", "birthdayyear", "yueling", "shuoming", "weibo", "phone", "qq", "email"}) {
            user.addProperty(key, "");
        }
        users.add(user);
        smsCodes.remove("register:" + req.p("shouji"));
        return loginAs(user, req);
    }

    private JsonObject forgotPassword(Request req) {
        JsonObject user = userByPhone(req.p("shouji"));
        if (user == null) {
            return refuse("该手机号尚未注册");
        }
        if (!checkCode("forgotpassword", req.p("shouji"), req.p("captcha"))) {
            return refuse("验证码错误");
        }
        user.addProperty("password", req.p("password"));
        return ok("密码已重置", null);
    }

    private JsonObject changePassword(JsonObject me, Request req) {
        if (!str(me, "password").equals(req.p("oldpassword"))) {
            return refuse("原密码错误");
        }
        if (req.p("password").length() < 6) {
            return refuse("密码至少6位");
        }
        me.addProperty("password", req.p("password"));
        return ok("密码已修改", null);
    }

    private JsonObject changeMobile(JsonObject me, Request req) {
        if (userByPhone(req.p("shouji")) != null) {
            return refuse("该手机号已被使用");
        }
        if (!checkCode("change_shouji", req.p("shouji"), req.p("captcha"))) {
            return refuse("验证码错误");
        }
        me.addProperty("shouji", req.p("shouji"));
        return ok("手机号已更换", null);
    }

    private JsonObject updateDetail(JsonObject me, Request req) {
        if (req.p("nickname").isEmpty()) {
            return refuse("昵称不能为空");
        }
        for (String key : new String[]{"headurl", "nickname", "sex", "yueling", "birthday", "sheng", "shi", "qu", "shuoming", "weibo", "phone", "qq", "email"}) {
            if (req.params.containsKey(key)) {
                me.addProperty(key, req.p(key));
            }
        }
        for (String key : new String[]{"sheng", "shi", "qu"}) {
            me.addProperty(key + "_name", str(regions, req.p(key)));
        }
        return ok("保存成功", null);
    }

    private JsonObject upload(Request req) {
        byte[] image = req.files.get("image");
        if (image == null || image.length == 0) {
            return refuse("请选择图片");
        }
        String path = "uploads/" + req.p("image_type") + "_" + (uploads.size() + 1) + ".jpg";
        uploads.put("/" + path, image);
        return ok("上传成功", wrap("image", path));
    }

    // ---------------------------------------------------------------- catalogue

    private JsonObject dashboard(JsonObject me) {
        JsonObject data = new JsonObject();
        data.add("banners", banners);
        List<JsonObject> newest = matching(songs, MusicServer::onSale);
        newest.sort((a, b) -> str(b, "create_at").compareTo(str(a, "create_at")));
        data.add("music_list", new Gson().toJsonTree(musics(newest.subList(0, Math.min(5, newest.size())), me)));
        JsonArray clubList = new JsonArray();
        for (JsonObject c : clubs.subList(0, Math.min(6, clubs.size()))) {
            clubList.add(club(c));
        }
        data.add("julebu_list", clubList);
        JsonArray musicianList = new JsonArray();
        for (JsonObject u : matching(users, u -> "1".equals(str(u, "isyinyuren")))) {
            if (musicianList.size() < 8) {
                musicianList.add(musician(u));
            }
        }
        data.add("yinyueren_list", musicianList);
        return ok("", data);
    }

    private List<JsonObject> filterClubs(Request req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : clubs) {
            if (contains(c, "title", req.p("q"))
                    && (req.p("fengge").isEmpty() || str(c, "fengge").equals(req.p("fengge")))
                    && (req.p("goucheng").isEmpty() || str(c, "goucheng").equals(req.p("goucheng")))
                    && (req.p("diqu").isEmpty() || str(c, "diqu").equals(req.p("diqu")))) {
                out.add(club(c));
            }
        }
        return out;
    }

    private JsonObject clubDetail(String id, JsonObject me, Request req) {
        JsonObject c = find(clubs, id);
        if (c == null) {
            return refuse("该乐队不存在");
        }
        JsonObject data = club(c);
        data.addProperty("yueduiname", str(c, "title"));
        JsonObject page = list(musics(matching(songs, s -> onSale(s) && str(s, "yueduiid").equals(id)), me), req, 25);
        data.add("music_list", page.get("list"));
        return ok("", data);
    }

    private JsonArray hotSale(String type, int size, JsonObject me) {
        long since = type.equals("day") ? System.currentTimeMillis() - DAY
                : type.equals("week") ? System.currentTimeMillis() - 7 * DAY : 0;
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject p : purchases) {
            if (p.get("time").getAsLong() >= since) {
                counts.merge(str(p, "musicid"), 1, Integer::sum);
            }
        }
        List<JsonObject> ranked = matching(songs, s -> counts.containsKey(id(s)));
        ranked.sort((a, b) -> counts.get(id(b)) - counts.get(id(a)));
        JsonArray out = new JsonArray();
        for (JsonObject song : musics(ranked.subList(0, Math.min(size, ranked.size())), me)) {
            out.add(song);
        }
        return out;
    }

    private JsonArray sync(String ids, JsonObject me) {
        JsonArray out = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject song = find(songs, id.trim());
            if (song != null) {
                out.add(music(song, me));
            }
        }
        return out;
    }

    private JsonObject favourite(JsonObject me, String songId) {
        if (find(songs, songId) == null) {
            return refuse("歌曲不存在");
        }
        String key = id(me) + ":" + songId;
        if (favourites.remove(key)) {
            return ok("已取消收藏", null);
        }
        favourites.add(key);
        return ok("收藏成功", null);
    }

    private JsonObject purchase(JsonObject me, String songId) {
        JsonObject song = find(songs, songId);
        if (song == null) {
            return refuse("歌曲不存在");
        }
        if (purchased(me, song)) {
            return refuse("您已购买过此歌曲");
        }
        float price = toFloat(str(song, "price"));
        float balance = toFloat(str(me, "yue"));
        if (balance < price) {
            return refuse("悦币不足，请充值");
        }
        me.addProperty("yue", money(balance - price));
        JsonObject p = new JsonObject();
        p.addProperty("userid", id(me));
        p.addProperty("musicid", songId);
        p.addProperty("time", System.currentTimeMillis());
        purchases.add(p);
        return ok("购买成功", null);
    }

    // ---------------------------------------------------------------- musicians

    private boolean inRange(String list, String idKey, String id, int value) {
        for (JsonElement e : options.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, idKey).equals(id)) {
                return value >= o.get("min").getAsInt() && value <= o.get("max").getAsInt();
            }
        }
        return true;
    }

    private List<JsonObject> musicians(Request req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : users) {
            if ("1".equals(str(u, "isyinyuren")) && contains(u, "nickname", req.p("q"))
                    && (req.p("shenfen").isEmpty() || str(u, "yinyueshenfen_id").equals(req.p("shenfen")))
                    && (req.p("sheng").isEmpty() || str(u, "sheng").equals(req.p("sheng")))
                    && (req.p("shi").isEmpty() || str(u, "shi").equals(req.p("shi")))
                    && (req.p("qu").isEmpty() || str(u, "qu").equals(req.p("qu")))
                    && (req.p("sex").isEmpty() || str(u, "sex").equals(req.p("sex")))
                    && (req.p("is_open").isEmpty() || str(u, "is_open").equals(req.p("is_open")))
                    && inRange("age", "age_id", req.p("age"), age(u))
                    && inRange("yueling", "yueling_id", req.p("yueling"), toInt(str(u, "yueling_age"), 0))) {
                out.add(musician(u));
            }
        }
        return out;
    }

    private JsonObject musicianDetail(String id, JsonObject me) {
        JsonObject u = user(id);
        if (u == null || !"1".equals(str(u, "isyinyuren"))) {
            return refuse("该音乐人不存在");
        }
        JsonObject data = musician(u);
        for (String key : new String[]{"phone", "shuoming", "weibo", "qq", "email"}) {
            data.addProperty(key, str(u, key));
        }
        data.addProperty("woguanzhu", followCount(id + ":", true));
        data.addProperty("guanzhuwo", followCount(":" + id, false));
        data.addProperty("is_follow", me != null && follows.contains(id(me) + ":" + id) ? "1" : "0");
        data.add("music_list", new Gson().toJsonTree(musics(matching(songs, s -> onSale(s) && str(s, "userid").equals(id)), me)));
        return ok("", data);
    }

    private JsonObject follow(JsonObject me, String id) {
        if (user(id) == null) {
            return refuse("该用户不存在");
        }
        if (id.equals(id(me))) {
            return refuse("不能关注自己");
        }
        String key = id(me) + ":" + id;
        boolean following = !follows.remove(key);
        if (following) {
            follows.add(key);
        }
        return ok(following ? "关注成功" : "已取消关注", wrap("status", following ? 1 : 0));
    }

    private JsonObject approve(JsonObject me) {
        JsonObject data = new JsonObject();
        String status = "1".equals(str(me, "isyinyuren")) ? "1" : me.has("approve") ? str(me.getAsJsonObject("approve"), "status") : "-2";
        data.addProperty("approve_status", status);
        data.addProperty("total", "已有" + matching(users, u -> "1".equals(str(u, "isyinyuren"))).size() + "位音乐人入驻");
        data.addProperty("message", status.equals("1") ? "您已是音乐人" : status.equals("-1") ? "资料审核中"
                : status.equals("0") ? "审核未通过，请修改资料" : "您还不是音乐人");
        if (me.has("approve")) {
            data.add("info", me.getAsJsonObject("approve"));
        }
        return ok("", data);
    }

    private JsonObject applyMusician(JsonObject me, Request req) {
        if ("1".equals(str(me, "isyinyuren"))) {
            return refuse("您已是音乐人");
        }
        for (String key : new String[]{"realname", "shenfenzheng", "yinyueshenfen"}) {
            if (req.p(key).isEmpty()) {
                return refuse("请填写完整资料");
            }
        }
        if (!req.p("shenfenzheng").matches("\\d{17}[\\dXx]")) {
            return refuse("身份证号码格式不正确");
        }
        JsonObject info = new JsonObject();
        for (String key : new String[]{"realname", "shenfenzheng", "sheng", "shi", "qu", "yinyueshenfen", "shenfenzhengzheng", "shenfenzhengfan"}) {
            info.addProperty(key, req.p(key));
        }
        info.addProperty("status", "-1");
        me.add("approve", info);
        return ok("提交成功，请等待审核", null);
    }

    // ---------------------------------------------------------------- money

    private JsonObject recharge(JsonObject me, Request req) {
        float amount = toFloat(req.p("amount"));
        if (amount <= 0) {
            return refuse("请输入正确的金额");
        }
        String orderNo = "R" + System.currentTimeMillis() + orders.size();
        JsonObject order = new JsonObject();
        order.addProperty("order_no", orderNo);
        order.addProperty("userid", id(me));
        order.addProperty("amount", money(amount));
        order.addProperty("pay_type", req.p("pay_type"));
        order.addProperty("paid", false);
        orders.add(order);
        JsonObject data = new JsonObject();
        if (req.p("pay_type").equals("wechat")) {
            JsonObject info = new JsonObject();
            info.addProperty("appid", "wx_stand_in");
            info.addProperty("partnerid", "stand_in");
            info.addProperty("prepayid", orderNo);
            info.addProperty("package", "Sign=WXPay");
            info.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            info.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            info.addProperty("sign", Integer.toHexString((orderNo + amount).hashCode()));
            data.add("wechat_payinfo", info);
        } else {
            data.addProperty("alipay_response", "out_trade_no=\"" + orderNo + "\"&subject=\"悦币充值\"&total_fee=\"" + money(amount) + "\"");
        }
        return ok("订单已创建", data);
    }

    private JsonObject cash(JsonObject me, Request req) {
        float amount = toFloat(req.p("money"));
        if (amount <= 0) {
            return refuse("请输入正确的金额");
        }
        if (str(me, "alipay").isEmpty()) {
            return refuse("请先绑定支付宝");
        }
        float balance = toFloat(str(me, "yue"));
        if (amount > balance) {
            return refuse("余额不足");
        }
        me.addProperty("yue", money(balance - amount));
        return ok("提现申请已提交", null);
    }

    // ---------------------------------------------------------------- works and invitations

    private List<JsonObject> works(JsonObject me, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : songs) {
            if (str(s, "userid").equals(id(me)) && onSale(s) == type.equals("on_sale")) {
                JsonObject w = music(s, me);
                w.addProperty("status", str(s, "status"));
                w.addProperty("status_text", onSale(s) ? "已上架" : "审核中");
                w.addProperty("download_count", str(s, "download_count"));
                float income = 0;
                for (JsonObject p : purchases) {
                    income += str(p, "musicid").equals(id(s)) ? toFloat(str(s, "price")) : 0;
                }
                w.addProperty("income", money(income));
                out.add(w);
            }
        }
        return out;
    }

    private JsonObject workDetail(String musicId) {
        JsonObject song = find(songs, musicId);
        if (song == null) {
            return refuse("作品不存在");
        }
        JsonObject club = find(clubs, str(song, "yueduiid"));
        JsonObject data = new JsonObject();
        data.addProperty("title", str(song, "title"));
        data.addProperty("fengge_text", club == null ? "" : optionName("fengge", "fengge_id", "fengge", str(club, "fengge")));
        data.addProperty("goucheng_text", club == null ? "" : optionName("goucheng", "goucheng_id", "goucheng", str(club, "goucheng")));
        data.addProperty("area_text", club == null ? "" : optionName("diqu", "diqu_id", "diqu", str(club, "diqu")));
        data.add("yuedui", wrap("pic", club == null ? "" : str(club, "pic")));
        JsonArray team = new JsonArray();
        for (JsonObject t : teams) {
            if (str(t, "musicid").equals(musicId) && !"2".equals(str(t, "status"))) {
                JsonObject member = t.deepCopy();
                JsonObject u = user(str(t, "userid"));
                member.addProperty("nickname", u == null ? "" : str(u, "nickname"));
                team.add(member);
            }
        }
        data.add("team", team);
        return ok("", data);
    }

    private List<JsonObject> invites(JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : teams) {
            JsonObject song = find(songs, str(t, "musicid"));
            if (str(t, "userid").equals(id(me)) && "0".equals(str(t, "status")) && song != null) {
                JsonObject owner = user(str(song, "userid"));
                JsonObject row = new JsonObject();
                row.addProperty("musicid", id(song));
                row.addProperty("title", str(song, "title"));
                row.addProperty("userid", str(song, "userid"));
                row.addProperty("nickname", owner == null ? "" : str(owner, "nickname"));
                row.addProperty("username", owner == null ? "" : str(owner, "nickname"));
                row.addProperty("savetime", str(t, "savetime"));
                out.add(row);
            }
        }
        return out;
    }

    private JsonObject answerInvite(JsonObject me, String musicId, String type) {
        for (JsonObject t : teams) {
            if (str(t, "userid").equals(id(me)) && str(t, "musicid").equals(musicId) && "0".equals(str(t, "status"))) {
                if (!type.equals("agree") && !type.equals("refuse")) {
                    return refuse("未知的操作");
                }
                t.addProperty("status", type.equals("agree") ? "1" : "2");
                return ok(type.equals("agree") ? "已同意合作" : "已拒绝合作", null);
            }
        }
        return refuse("该邀请不存在或已处理");
    }
}

// Stand-in for the driving-school backend that can't be had: answers ApiService's form POSTs from an in-memory store
// seeded from stubserver/seed.json. Run alone: mvn -q test-compile exec:java -Dexec.mainClass=stubserver.StubServer -Dexec.classpathScope=test
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class StubServer {
    private final HttpServer http;
    private final JsonObject db;
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private String base;

    private StubServer(int port) throws Exception {
        db = new JsonParser().parse(new InputStreamReader(
                StubServer.class.getClassLoader().getResourceAsStream("stubserver/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this phone (the stand-in for reading the SMS). */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** A copy of one of the store's tables (e.g. "feedback", "messages"), for tests to check what it received. */
    public synchronized JsonArray table(String name) {
        return new JsonParser().parse(list(name).toString()).getAsJsonArray();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at http://127.0.0.1:" + s.port() + "/");
    }

    // ---- HTTP ----

    private synchronized void serve(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        byte[] out;
        String type = "application/json; charset=UTF-8";
        int code = 200;
        try {
            if (path.startsWith("files/")) {
                out = file(path.substring(6));
                type = path.endsWith(".html") ? "text/html; charset=UTF-8" : path.endsWith(".png") ? "image/png" : "application/octet-stream";
            } else {
                Method m = StubServer.class.getDeclaredMethod(path.replaceAll(".*/|\\.action$", ""), Map.class);
                Object answer = m.invoke(this, form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                out = new Gson().toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (NoSuchMethodException e) {
            code = 404;
            out = ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> f = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return f;
    }

    /** Files the answers link to: pages, images and update packages, made from their names. */
    private byte[] file(String name) throws Exception {
        if (name.endsWith(".png")) {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
            int rgb = 0x404040 | (name.hashCode() & 0xbfbfbf);
            for (int i = 0; i < 64; i++) img.setRGB(i % 8, i / 8, rgb);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            return png.toByteArray();
        }
        if (name.endsWith(".html")) {
            return ("<html><body><h1>" + name.replace(".html", "") + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        return ("stand-in package " + name).getBytes(StandardCharsets.UTF_8);
    }

    // ---- helpers ----

    private static int num(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    private static JsonObject answer(int status, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        return o;
    }

    private static JsonObject fail(String msg) {
        return answer(1, msg, null);
    }

    /** A copy without the store's own keys (those starting with "_"), with "files/…" made into addresses. */
    private JsonElement pub(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet())
                if (!en.getKey().startsWith("_")) o.add(en.getKey(), pub(en.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(pub(x));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("files/"))
            return new com.google.gson.JsonPrimitive(base + e.getAsString());
        return e;
    }

    private JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : list(list))
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value))
                return e.getAsJsonObject();
        return null;
    }

    private JsonObject student(Map<String, String> f, String key) {
        return find("students", key.toLowerCase().endsWith("phone") ? "student_phone" : "student_id", f.get(key));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    // ---- account ----

    Object login(Map<String, String> f) {
        JsonObject s = student(f, "student_phone");
        if (s == null) return answer(2, "该手机号尚未注册", null);
        if (str(s, "_password").isEmpty()) return answer(3, "首次登录，请先设置密码", null);
        if (!str(s, "_password").equals(f.get("student_password"))) return answer(2, "密码错误", null);
        s.addProperty("login_times", s.get("login_times").getAsInt() + 1);
        s.addProperty("last_login", System.currentTimeMillis() / 1000);
        return answer(0, "登录成功", studentData(s));
    }

    /** The student as LoginModel.DataBean reads it, with the school's name, picture and area. */
    private JsonObject studentData(JsonObject s) {
        JsonObject d = pub(s).getAsJsonObject(), school = find("schools", "school_id", str(s, "school_id"));
        for (String k : new String[]{"school_name", "school_image", "area2_name", "areaid_1", "areaid_2", "areaid_3"})
            d.add(k, pub(school.get(k)));
        return d;
    }

    Object newLoginSendYZM(Map<String, String> f) {
        if (student(f, "student_phone") == null) return fail("该手机号尚未注册");
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(f.get("student_phone"), code);
        System.out.println("[SMS to " + f.get("student_phone") + "] 验证码 " + code);
        return answer(0, "验证码已发送", null);
    }

    /** Checks the SMS code and the ID number; null when both fit (the code is then used up). */
    private String checkCodeAndId(JsonObject s, Map<String, String> f) {
        if (s == null) return "该手机号尚未注册";
        String code = codes.get(s.get("student_phone").getAsString());
        if (code == null || !code.equals(f.get("smsCode"))) return "验证码错误";
        if (!str(s, "identity_value").equalsIgnoreCase(f.get("identity_value"))) return "身份证号与账号不符";
        codes.remove(s.get("student_phone").getAsString());
        s.addProperty("_password", f.get("new_password"));
        return null;
    }

    Object setting_password(Map<String, String> f) {
        String err = checkCodeAndId(student(f, "student_phone"), f);
        return err != null ? fail(err) : login(Map.of("student_phone", f.get("student_phone"), "student_password", f.get("new_password")));
    }

    Object change_password(Map<String, String> f) {
        String err = checkCodeAndId(student(f, "student_phone"), f);
        return err != null ? fail(err) : answer(0, "密码已重置", null);
    }

    Object modifyPassWord(Map<String, String> f) {
        JsonObject s = student(f, "student_phone");
        if (s == null || !str(s, "_password").equals(f.get("student_password"))) return fail("原密码错误");
        s.addProperty("_password", f.get("new_password"));
        return answer(0, "密码修改成功", null);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    /** The newest release of this type when it is above the one sent; forced (2) when a skipped release is forced. */
    Object getVersion(Map<String, String> f) {
        JsonObject newest = null;
        boolean forced = false;
        StringBuilder content = new StringBuilder();
        for (JsonElement e : list("releases")) {
            JsonObject r = e.getAsJsonObject();
            if (!str(r, "version_type").equals(f.get("version_type")) || compareVersions(str(r, "version_name"), f.get("version_name")) <= 0) continue;
            forced |= r.get("_forced").getAsBoolean();
            content.append(content.length() > 0 ? "\n" : "").append(str(r, "update_content"));
            if (newest == null || compareVersions(str(r, "version_name"), str(newest, "version_name")) > 0) newest = r;
        }
        if (newest == null) return fail("已是最新版本");
        JsonObject d = pub(newest).getAsJsonObject();
        String address = base + "files/jiaxiao-" + str(newest, "version_name") + ".apk";
        d.addProperty("version_address", address);
        d.addProperty("new_version_address", address);
        d.addProperty("update_type", forced ? 2 : 1);
        d.addProperty("update_content", content.toString());
        return answer(0, "发现新版本", d);
    }

    // ---- feedback, messages, enrolment ----

    private static JsonObject record(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
        return o;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    Object createFeedback(Map<String, String> f) {
        if (student(f, "member_id") == null) return fail("请先登录");
        if (f.getOrDefault("description", "").trim().isEmpty()) return fail("反馈内容不能为空");
        list("feedback").add(record("member_id", num(f, "member_id"), "member_type", num(f, "member_type"), "description", f.get("description"), "time", now()));
        return answer(0, "感谢您的反馈", null);
    }

    Object liuyan(Map<String, String> f) {
        JsonObject s = student(f, "student_id");
        if (s == null || num(f, "school_id") != s.get("school_id").getAsInt()) return fail("您不是该驾校的学员");
        if (f.getOrDefault("content", "").trim().isEmpty()) return fail("留言内容不能为空");
        list("messages").add(record("school_id", num(f, "school_id"), "student_id", num(f, "student_id"), "content", f.get("content"), "time", now()));
        return answer(0, "留言成功，驾校会尽快回复您", null);
    }

    Object myEnrollOrder(Map<String, String> f) {
        JsonObject order = find("enroll_orders", "student_id", f.get("student_id")), s = student(f, "student_id");
        if (order == null || s == null) return fail("您还没有报名或订单未完成");
        JsonObject school = find("schools", "school_id", str(s, "school_id")), cls = find("classes", "class_id", str(s, "class_id"));
        JsonObject e = pub(order).getAsJsonObject();
        e.addProperty("school_name", str(school, "school_name"));
        e.addProperty("area2_name", str(school, "area2_name"));
        e.addProperty("full_name", str(s, "true_name"));
        e.addProperty("phone", str(s, "student_phone"));
        for (String k : new String[]{"class_name", "license_type_des", "money"}) e.add(k, cls.get(k));
        return answer(0, "", record("enrollOrder", e));
    }

    Object closeLogin(Map<String, String> f) {
        list("logouts").add(record("device_token", f.getOrDefault("device_token", ""), "time", now()));
        return answer(0, "已退出登录", null);
    }

    // ---- school home ----

    private JsonArray videos(int type) {
        JsonArray a = new JsonArray();
        int n = 0;
        for (JsonElement e : list("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("type").getAsInt() != type) continue;
            String name = "files/video-" + type + "-" + (++n);
            a.add(pub(record("title", str(v, "title"), "time", str(v, "time"), "description", "科目" + "一二三四".charAt(type - 1) + " · " + str(v, "title"),
                    "default_image", name + ".png", "video_url", name + ".mp4")));
        }
        return a;
    }

    Object getInfo(Map<String, String> f) {
        JsonObject school = find("schools", "school_id", f.get("school_id"));
        if (school == null) return fail("驾校不存在");
        JsonArray style = new JsonArray(), coaches = new JsonArray(), featured = new JsonArray(), all = videos(2);
        for (JsonElement e : school.getAsJsonArray("style_images")) style.add(record("image", pub(e)));
        for (JsonElement e : list("coaches"))
            if (e.getAsJsonObject().get("school_id").equals(school.get("school_id"))) coaches.add(pub(e));
        for (int i = 0; i < Math.min(4, all.size()); i++) featured.add(all.get(i));
        return answer(0, "", record("jxjj", pub(record("image", str(school, "school_image"), "content", str(school, "introduction"))),
                "ggList", pub(school.get("modules")), "lbtList", pub(school.get("banners")), "jxfcList", style,
                "jlfcList", coaches, "xcspList", featured, "xcqsList", pub(school.get("stories"))));
    }

    /** Counts the click on a visible module and answers its items: news (12), learning routes (6), recruitment (7), contacts (9). */
    Object clickGg(Map<String, String> f) {
        JsonObject school = find("schools", "school_id", f.get("school_id"));
        String items = Map.of(12, "news", 6, "campuses", 7, "jobs", 9, "contacts").get(num(f, "gg_id"));
        JsonObject module = null;
        for (JsonElement e : school == null ? new JsonArray() : school.getAsJsonArray("modules"))
            if (e.getAsJsonObject().get("module_id").getAsInt() == num(f, "gg_id")) module = e.getAsJsonObject();
        if (module == null || module.get("is_hided").getAsInt() != 0 || items == null) return fail("该栏目暂未开放");
        module.addProperty("_clicks", (module.has("_clicks") ? module.get("_clicks").getAsInt() : 0) + 1);
        list("clicks").add(record("school_id", num(f, "school_id"), "gg_id", num(f, "gg_id"), "student_id", num(f, "student_id"), "time", now()));
        return answer(0, "", pub(school.get(items)));
    }

    /** Videos of one subject ("type"), a page of "rows" at a time. */
    Object getAll(Map<String, String> f) {
        JsonArray all = videos(num(f, "type")), page = new JsonArray();
        int rows = Math.max(1, num(f, "rows")), from = (Math.max(1, num(f, "page")) - 1) * rows;
        for (int i = from; i < Math.min(all.size(), from + rows); i++) page.add(all.get(i));
        return answer(0, "", page);
    }

    /** Traffic-violation lookup: the page for the student whose phone, id and name are sent. */
    Object queryIndexPage(Map<String, String> f) {
        JsonObject s = student(f, "studentPhone");
        if (s == null || !str(s, "student_id").equals(f.get("studentId")) || !str(s, "student_name").equals(f.get("name")))
            return fail("请先登录后再查询违章");
        return answer(0, "", base + "files/violation-" + str(s, "student_id") + ".html");
    }
}

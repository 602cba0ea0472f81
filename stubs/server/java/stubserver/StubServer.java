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
        makeSlots();
        dateSeed();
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
                if (m.getReturnType() != Object.class) throw new NoSuchMethodException(path);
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
            if (school != null) d.add(k, pub(school.get(k)));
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

    // ---- lesson booking ----

    private static final String NOT_ENROLLED = "您还未报名或者订单尚未完成";
    private static final java.time.format.DateTimeFormatter YMD = java.time.format.DateTimeFormatter.ofPattern("yyyyMMdd");
    private int serial = 1000;

    /** Slots for every day of the plan around today, then the seed orders placed on them. */
    private void makeSlots() {
        java.time.LocalDate today = java.time.LocalDate.now();
        JsonArray range = db.getAsJsonArray("slot_days");
        for (int d = range.get(0).getAsInt(); d <= range.get(1).getAsInt(); d++)
            for (JsonElement e : list("slot_plans")) {
                JsonObject slot = new JsonParser().parse(e.toString()).getAsJsonObject();
                slot.addProperty("schedule_course_id", list("slots").size() + 1);
                slot.addProperty("date", today.plusDays(d).format(YMD));
                slot.add("lesson_id", find("coaches", "coach_id", str(slot, "coach_id")).get("lesson_id"));
                slot.add("rest_number", slot.get("places"));
                slot.add("pre_exam_number", slot.get("pre_exam_places"));
                list("slots").add(slot);
            }
        JsonArray seeded = list("orders");
        db.add("orders", new JsonArray());
        for (JsonElement e : seeded) {
            JsonObject o = e.getAsJsonObject();
            String date = today.plusDays(o.get("day").getAsInt()).format(YMD);
            for (JsonElement x : list("slots")) {
                JsonObject slot = x.getAsJsonObject();
                if (str(slot, "coach_id").equals(str(o, "coach_id")) && str(slot, "date").equals(date) && str(slot, "start").equals(str(o, "start"))) {
                    JsonObject order = newOrder(o.get("student_id").getAsInt(), slot, o.get("kind").getAsInt(), o.get("order_state").getAsInt());
                    order.add("is_sign", o.get("is_sign"));
                    order.add("_covered", o.get("covered"));
                    order.add("_paid", o.get("paid"));
                    if (o.get("order_state").getAsInt() == 0) trade(find("students", "student_id", str(o, "student_id")), order, 1,
                            money(find("lessons", "lesson_id", str(slot, "lesson_id")), o.get("kind").getAsInt() == 2 ? "pre_exam_price" : "price"));
                }
            }
        }
    }

    private JsonObject newOrder(int studentId, JsonObject slot, int kind, int state) {
        JsonObject o = record("order_sn", "YK" + (++serial), "student_id", studentId, "schedule_course_id", slot.get("schedule_course_id").getAsInt(),
                "ordinary_or_preexam", kind, "order_state", state, "is_sign", 0, "_covered", false, "_paid", 0);
        list("orders").add(o);
        if (state == 0 || state == 1) places(slot, kind, -1);
        return o;
    }

    private static void places(JsonObject slot, int kind, int delta) {
        String k = kind == 2 ? "pre_exam_number" : "rest_number";
        slot.addProperty(k, slot.get(k).getAsInt() + delta);
    }

    private JsonObject slot(Object id) {
        return find("slots", "schedule_course_id", String.valueOf(id));
    }

    private static java.time.LocalDateTime at(JsonObject slot, String time) {
        return java.time.LocalDate.parse(str(slot, "date"), YMD).atTime(Integer.parseInt(time.substring(0, 2)), Integer.parseInt(time.substring(2)));
    }

    private static String hhmm(String t) {
        return t.substring(0, 2) + ":" + t.substring(2);
    }

    private static double money(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsDouble() : 0;
    }

    private static String yuan(double v) {
        return String.format("%.2f", v);
    }

    private boolean enrolled(JsonObject s) {
        return s != null && s.get("class_id").getAsInt() != 0;
    }

    private JsonArray lessonsOf(JsonObject s) {
        return find("classes", "class_id", str(s, "class_id")).getAsJsonArray("lesson_ids");
    }

    private JsonObject binding(JsonObject s, int lessonId) {
        for (JsonElement e : list("bindings"))
            if (str(e.getAsJsonObject(), "student_id").equals(str(s, "student_id")) && e.getAsJsonObject().get("lesson_id").getAsInt() == lessonId)
                return e.getAsJsonObject();
        return null;
    }

    private JsonObject activeOrder(JsonObject s, JsonObject slot, int kind) {
        for (JsonElement e : list("orders")) {
            JsonObject o = e.getAsJsonObject();
            int state = o.get("order_state").getAsInt();
            if (str(o, "student_id").equals(str(s, "student_id")) && str(o, "schedule_course_id").equals(str(slot, "schedule_course_id"))
                    && (kind == 0 || o.get("ordinary_or_preexam").getAsInt() == kind) && (state == 0 || state == 1)) return o;
        }
        return null;
    }

    /** Lesson hours of one lesson type: [all, used], used counting the package-covered orders booked, attended or breached. */
    private int[] hours(JsonObject s, int lessonId) {
        int used = 0;
        for (JsonElement e : list("orders")) {
            JsonObject o = e.getAsJsonObject(), slot = slot(o.get("schedule_course_id"));
            int state = o.get("order_state").getAsInt();
            if (str(o, "student_id").equals(str(s, "student_id")) && slot.get("lesson_id").getAsInt() == lessonId && o.get("_covered").getAsBoolean()
                    && (state == -1 || state == 1 || state == 2)) used += slotHours(slot);
        }
        return new int[]{find("lessons", "lesson_id", String.valueOf(lessonId)).get("all_hour").getAsInt(), used};
    }

    private static int slotHours(JsonObject slot) {
        return Integer.parseInt(str(slot, "end").substring(0, 2)) - Integer.parseInt(str(slot, "start").substring(0, 2));
    }

    /** One row per kind of place the slot offers (1 ordinary, 2 pre-exam), as the student sees it. */
    private JsonArray rows(JsonObject s, JsonObject slot) {
        JsonArray a = new JsonArray();
        JsonObject coach = find("coaches", "coach_id", str(slot, "coach_id"));
        for (int kind = 1; kind <= 2; kind++) {
            if (slot.get(kind == 1 ? "places" : "pre_exam_places").getAsInt() <= 0) continue;
            JsonObject order = activeOrder(s, slot, kind), row = record("schedule_course_id", slot.get("schedule_course_id").getAsInt(),
                    "order_sn", order == null ? "" : str(order, "order_sn"), "coach_id", coach.get("coach_id").getAsInt(), "coach_name", str(coach, "coach_name"),
                    "car_num", str(coach, "car_num"), "image", str(coach, "image"), "schedule_date_time", hhmm(str(slot, "start")) + "-" + hhmm(str(slot, "end")),
                    "schedule_date", str(slot, "date"), "lesson_id", slot.get("lesson_id").getAsInt(), "school_id", coach.get("school_id").getAsInt(),
                    "lesson_name", str(find("lessons", "lesson_id", str(slot, "lesson_id")), "lesson_name"), "rest_number", slot.get("rest_number").getAsInt(),
                    "pre_exam_number", slot.get("pre_exam_number").getAsInt(), "total_num", slot.get(kind == 1 ? "places" : "pre_exam_places").getAsInt(),
                    "is_appointed", order != null, "is_registerorder", registration(s, slot, kind) == null ? 0 : 1,
                    "i_want_yueke", slot.get("i_want_yueke").getAsInt(), "ordinary_or_preexam", kind, "check", false);
            a.add(pub(row));
        }
        return a;
    }

    private JsonObject registration(JsonObject s, JsonObject slot, int kind) {
        for (JsonElement e : list("registrations")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "student_id").equals(str(s, "student_id")) && str(r, "schedule_course_id").equals(str(slot, "schedule_course_id"))
                    && r.get("ordinary_or_preexam").getAsInt() == kind) return r;
        }
        return null;
    }

    /** A coach's coming week, day by day, with the places left. */
    private JsonArray comingDays(JsonObject coach) {
        JsonArray days = new JsonArray();
        java.time.LocalDate today = java.time.LocalDate.now();
        for (int d = 0; d < 7; d++) {
            JsonArray items = new JsonArray();
            int left = 0;
            for (JsonElement e : list("slots")) {
                JsonObject slot = e.getAsJsonObject();
                if (!str(slot, "coach_id").equals(str(coach, "coach_id")) || !str(slot, "date").equals(today.plusDays(d).format(YMD)) || started(slot)) continue;
                for (JsonElement r : rows(new JsonObject(), slot)) {
                    JsonObject row = r.getAsJsonObject();
                    int kind = row.get("ordinary_or_preexam").getAsInt();
                    left += row.get(kind == 1 ? "rest_number" : "pre_exam_number").getAsInt();
                    row.addProperty("rest_number", str(row, "rest_number"));
                    row.addProperty("pre_exam_number", str(row, "pre_exam_number"));
                    items.add(row);
                }
            }
            if (items.size() > 0) days.add(record("dateTime", today.plusDays(d).toString(), "numberCount", left, "classScheduleInfoList", items));
        }
        return days;
    }

    Object getScheduleList(Map<String, String> f) {
        JsonObject s = student(f, "student_id");
        if (!enrolled(s)) return fail(NOT_ENROLLED);
        JsonArray types = new JsonArray(), unbound = new JsonArray();
        int selected = 0, total = 0;
        boolean dayBooked = false;
        for (JsonElement l : lessonsOf(s)) {
            JsonObject lesson = find("lessons", "lesson_id", l.getAsString()), b = binding(s, l.getAsInt());
            JsonObject type = record("lesson_id", l.getAsInt(), "lesson_name", str(lesson, "lesson_name"), "school_id", s.get("school_id").getAsInt());
            if (b == null) {
                JsonArray coaches = new JsonArray();
                for (JsonElement c : list("coaches")) {
                    JsonObject coach = c.getAsJsonObject();
                    if (coach.get("lesson_id").getAsInt() == l.getAsInt() && coach.get("school_id").equals(s.get("school_id"))) {
                        JsonObject bean = pub(coach).getAsJsonObject();
                        bean.add("coachDateClassScheduleInfoList", comingDays(coach));
                        coaches.add(bean);
                    }
                }
                type.add("CoachList", coaches);
                unbound.add(type);
                continue;
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : list("slots")) {
                JsonObject slot = e.getAsJsonObject();
                if (str(slot, "date").equals(f.get("day")) && str(slot, "coach_id").equals(str(b, "coach_id"))) {
                    for (JsonElement r : rows(s, slot)) list.add(r);
                    dayBooked |= activeOrder(s, slot, 0) != null;
                }
            }
            total += list.size();
            type.add("scheduleList", list);
            types.add(type);
            if (l.getAsInt() == num(f, "selectedLessonId")) selected = l.getAsInt();
        }
        if (unbound.size() > 0) return answer(99999, "请先绑定教练", record("classTypeInfoList", unbound));
        return answer(0, "", record("selectedLessonId", selected, "totalNum", total, "day_is_appointed", dayBooked, "classTypeInfoList", types));
    }

    Object bangdingCoach(Map<String, String> f) {
        JsonObject s = student(f, "student_id"), coach = find("coaches", "coach_id", f.get("coach_id"));
        if (!enrolled(s) || coach == null || coach.get("lesson_id").getAsInt() != num(f, "lesson_id") || coach.get("school_id").getAsInt() != num(f, "school_id")
                || !lessonsOf(s).contains(coach.get("lesson_id"))) return fail("该教练不能绑定");
        if (binding(s, num(f, "lesson_id")) != null) return fail("该科目已绑定教练");
        list("bindings").add(record("student_id", num(f, "student_id"), "lesson_id", num(f, "lesson_id"), "coach_id", num(f, "coach_id")));
        return answer(0, "绑定成功，您的" + str(find("lessons", "lesson_id", f.get("lesson_id")), "lesson_name") + "教练是" + str(coach, "coach_name"), null);
    }

    private static boolean started(JsonObject slot) {
        return !at(slot, str(slot, "start")).isAfter(java.time.LocalDateTime.now());
    }

    /** A payable for an order: booking a paid lesson (trade_type 1) or a cancellation fee (2). */
    private JsonObject trade(JsonObject s, JsonObject order, int type, double amount) {
        JsonObject t = record("out_trade_no", (type == 1 ? "ZF" : "WY") + (++serial), "order_sn", str(order, "order_sn"), "student_id", s.get("student_id").getAsInt(),
                "trade_type", type, "amount", amount, "paid", false);
        list("trades").add(t);
        return t;
    }

    /** "10" when the balance covers the amount (confirm, then pay), "20" when it doesn't (top up first). */
    private JsonObject payable(JsonObject s, JsonObject t, String what) {
        boolean enough = money(s, "available_predeposit") >= t.get("amount").getAsDouble();
        String msg = what + "需支付" + yuan(t.get("amount").getAsDouble()) + "元" + (enough ? "，确认后从余额支付" : "，余额不足，请先充值");
        return answer(enough ? 10 : 20, msg, record("order_sn", str(t, "order_sn"), "out_trade_no", str(t, "out_trade_no")));
    }

    Object yuyueSchedule(Map<String, String> f) {
        JsonObject s = student(f, "student_id"), slot = slot(f.get("schedule_course_id"));
        int kind = num(f, "ordinary_or_preexam");
        if (!enrolled(s)) return answer(2, NOT_ENROLLED, null);
        if (slot == null || slot.get(kind == 2 ? "pre_exam_places" : "places").getAsInt() <= 0) return fail("该课程不存在");
        JsonObject b = binding(s, slot.get("lesson_id").getAsInt());
        if (b == null || !str(b, "coach_id").equals(str(slot, "coach_id"))) return fail("只能预约您绑定的教练的课程");
        if (started(slot)) return fail("该课程已开始，不能预约");
        if (activeOrder(s, slot, 0) != null) return fail("您已预约该时段");
        if (slot.get(kind == 2 ? "pre_exam_number" : "rest_number").getAsInt() <= 0) return fail("该时段名额已满");
        int[] h = hours(s, slot.get("lesson_id").getAsInt());
        if (kind == 1 && h[0] - h[1] >= slotHours(slot)) {
            JsonObject o = newOrder(s.get("student_id").getAsInt(), slot, kind, 1);
            o.addProperty("_covered", true);
            return answer(0, "预约成功", record("order_sn", str(o, "order_sn"), "out_trade_no", ""));
        }
        JsonObject lesson = find("lessons", "lesson_id", str(slot, "lesson_id"));
        JsonObject o = newOrder(s.get("student_id").getAsInt(), slot, kind, 0);
        return payable(s, trade(s, o, 1, money(lesson, kind == 2 ? "pre_exam_price" : "price")), kind == 2 ? "考前课" : "课时已用完，本次约课");
    }

    private void movement(JsonObject s, int type, double amount, String info) {
        s.addProperty("available_predeposit", Math.round((money(s, "available_predeposit") + type * amount) * 100) / 100.0);
        list("movements").add(record("student_id", s.get("student_id").getAsInt(), "type", type, "money", yuan(amount), "info", info, "create_time", now()));
    }

    /** Cancels an order: its place goes back, and what was paid for it goes back to the balance. */
    private void cancel(JsonObject s, JsonObject o) {
        o.addProperty("order_state", 6);
        places(slot(o.get("schedule_course_id")), o.get("ordinary_or_preexam").getAsInt(), 1);
        if (money(o, "_paid") > 0) movement(s, 1, money(o, "_paid"), "取消预约退款");
        for (JsonElement e : list("trades"))
            if (str(e.getAsJsonObject(), "order_sn").equals(str(o, "order_sn"))) e.getAsJsonObject().addProperty("paid", true);
    }

    private JsonObject order(JsonObject s, String sn) {
        JsonObject o = find("orders", "order_sn", sn);
        return o != null && s != null && str(o, "student_id").equals(str(s, "student_id")) ? o : null;
    }

    Object cancelMyYuyue(Map<String, String> f) {
        JsonObject s = student(f, "student_id"), o = order(s, f.get("order_sn"));
        if (o == null) return fail("订单不存在");
        int state = o.get("order_state").getAsInt();
        JsonObject slot = slot(o.get("schedule_course_id"));
        if (state != 0 && state != 1) return fail("该订单不能取消");
        if (started(slot)) return fail("课程已开始，不能取消");
        if (state == 1 && java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.parse(str(slot, "date"), YMD)) <= 1) {
            JsonObject lesson = find("lessons", "lesson_id", str(slot, "lesson_id"));
            return payable(s, trade(s, o, 2, money(lesson, "cancel_fee")), "上课前一天内取消");
        }
        cancel(s, o);
        return answer(0, "取消预约成功", null);
    }

    Object iwantRegister(Map<String, String> f) {
        JsonObject s = student(f, "student_id"), slot = slot(f.get("schedule_course_id"));
        int kind = num(f, "ordinary_or_preexam");
        if (!enrolled(s) || slot == null) return fail("该课程不存在");
        if (slot.get(kind == 2 ? "pre_exam_number" : "rest_number").getAsInt() > 0 || slot.get("i_want_yueke").getAsInt() != 1 || started(slot))
            return fail("该时段不能登记");
        if (registration(s, slot, kind) != null) return fail("您已登记过该时段");
        list("registrations").add(record("student_id", s.get("student_id").getAsInt(), "schedule_course_id", slot.get("schedule_course_id").getAsInt(), "ordinary_or_preexam", kind));
        return answer(0, "登记成功，有空余名额时会提醒您", null);
    }

    Object mySchedule(Map<String, String> f) {
        JsonObject s = student(f, "student_id");
        if (!enrolled(s)) return fail(NOT_ENROLLED);
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        for (JsonElement e : list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "student_id").equals(str(s, "student_id")) && (!f.containsKey("order_state") || str(o, "order_state").equals(f.get("order_state")))) mine.add(o);
        }
        mine.sort((a, b) -> (str(slot(b.get("schedule_course_id")), "date") + str(slot(b.get("schedule_course_id")), "start"))
                .compareTo(str(slot(a.get("schedule_course_id")), "date") + str(slot(a.get("schedule_course_id")), "start")));
        int rows = num(f, "rows") > 0 ? num(f, "rows") : 20, from = (Math.max(1, num(f, "page")) - 1) * rows;
        JsonArray list = new JsonArray(), hours = new JsonArray();
        for (int i = from; i < Math.min(mine.size(), from + rows); i++) {
            JsonObject o = mine.get(i), slot = slot(o.get("schedule_course_id")), coach = find("coaches", "coach_id", str(slot, "coach_id"));
            java.time.LocalDate day = java.time.LocalDate.parse(str(slot, "date"), YMD);
            list.add(pub(record("order_sn", str(o, "order_sn"), "order_state", o.get("order_state").getAsInt(), "is_sign", o.get("is_sign").getAsInt(),
                    "schedule_date_time", str(slot, "date") + ";" + str(slot, "start") + ";" + str(slot, "end"),
                    "lesson_time", day + " " + hhmm(str(slot, "start")) + "-" + hhmm(str(slot, "end")),
                    "km_type", str(find("lessons", "lesson_id", str(slot, "lesson_id")), "lesson_name") + (o.get("ordinary_or_preexam").getAsInt() == 2 ? "（考前）" : ""),
                    "coach_name", str(coach, "coach_name"), "coach_image", str(coach, "image"), "coach_score", coach.get("coach_score").getAsDouble(),
                    "coach_phone", str(coach, "coach_phone"), "car_num", str(coach, "car_num"))));
        }
        for (JsonElement l : lessonsOf(s)) {
            int[] h = hours(s, l.getAsInt());
            int percent = h[0] == 0 ? 0 : Math.min(100, h[1] * 100 / h[0]);
            hours.add(record("lesson_name", str(find("lessons", "lesson_id", l.getAsString()), "lesson_name"), "all_hour", h[0], "used_hour", h[1],
                    "remind_hour", Math.max(0, h[0] - h[1]), "percent", percent, "percentStr", percent + "%"));
        }
        return answer(0, "", record("tips", str(db, "booking_tips"), "list", list, "lessonHourList", hours));
    }

    Object signMySchedule(Map<String, String> f) {
        JsonObject o = order(student(f, "student_id"), f.get("order_sn"));
        if (o == null || o.get("order_state").getAsInt() != 1) return fail("该订单不能签到");
        if (o.get("is_sign").getAsInt() == 1) return fail("您已签到");
        JsonObject slot = slot(o.get("schedule_course_id"));
        if (!at(slot, str(slot, "end")).isAfter(java.time.LocalDateTime.now())) return fail("课程已结束，不能签到");
        o.addProperty("is_sign", 1);
        return answer(0, "签到成功", null);
    }

    // ---- payment ----

    private JsonObject openTrade(JsonObject s, String sn) {
        for (JsonElement e : list("trades")) {
            JsonObject t = e.getAsJsonObject();
            if (s != null && str(t, "student_id").equals(str(s, "student_id")) && !t.get("paid").getAsBoolean()
                    && (str(t, "out_trade_no").equals(sn) || str(t, "order_sn").equals(sn))) return t;
        }
        return null;
    }

    /** What an open trade costs, what it is for, the balance and whether a payment password is set. */
    Object getPayInfo(Map<String, String> f) {
        JsonObject s = student(f, "student_id"), t = openTrade(s, f.get("order_sns"));
        if (t == null) return fail("没有待支付的订单");
        JsonObject slot = slot(order(s, str(t, "order_sn")).get("schedule_course_id"));
        String what = str(find("lessons", "lesson_id", str(slot, "lesson_id")), "lesson_name") + " " + java.time.LocalDate.parse(str(slot, "date"), YMD)
                + " " + hhmm(str(slot, "start")) + (t.get("trade_type").getAsInt() == 1 ? " 约课费" : " 取消违约金");
        return answer(0, "", record("out_trade_no", str(t, "out_trade_no"), "order_sn", str(t, "order_sn"), "trade_type", t.get("trade_type").getAsInt(),
                "price", t.get("amount").getAsDouble(), "body", what, "available_predeposit", money(s, "available_predeposit"), "is_pay_pwd", s.has("_pay_pwd") ? 1 : 0));
    }

    Object payByWallet(Map<String, String> f) {
        JsonObject s = student(f, "student_id"), t = openTrade(s, f.get("order_sns"));
        if (t == null) return fail("订单不存在或已支付");
        double amount = t.get("amount").getAsDouble();
        if (Math.abs(amount - Double.parseDouble(f.getOrDefault("trade_money", "0"))) > 0.005) return fail("支付金额与订单不符");
        if (money(s, "available_predeposit") < amount) return fail("余额不足，请先充值");
        JsonObject o = order(s, str(t, "order_sn"));
        t.addProperty("paid", true);
        if (t.get("trade_type").getAsInt() == 2) {
            movement(s, -1, amount, "取消预约违约金");
            cancel(s, o);
            return answer(0, "支付成功，预约已取消", null);
        }
        movement(s, -1, amount, "约课支付");
        o.addProperty("order_state", 1);
        o.addProperty("_paid", amount);
        double packet = Math.round(amount * db.get("red_packet_rate").getAsDouble() * 100) / 100.0;
        if (packet > 0) list("red_packets").add(record("order_sn", str(o, "order_sn"), "student_id", s.get("student_id").getAsInt(), "money", yuan(packet),
                "redpacket_state", 0, "_expires", java.time.LocalDate.now().plusDays(db.get("red_packet_days").getAsInt()).format(YMD)));
        return answer(0, "支付成功", null);
    }

    private JsonObject payer(Map<String, String> f) {
        return find("students", "student_id", f.get("studentId"));
    }

    Object insertPayPwd(Map<String, String> f) {
        JsonObject s = payer(f);
        if (s == null || s.has("_pay_pwd")) return fail("支付密码已设置");
        s.addProperty("_pay_pwd", f.get("payPwd"));
        return answer(0, "支付密码设置成功", null);
    }

    Object havePayPwd(Map<String, String> f) {
        JsonObject s = payer(f);
        return s != null && s.has("_pay_pwd") ? answer(0, "已设置支付密码", null) : fail("未设置支付密码");
    }

    Object queryPayPwd(Map<String, String> f) {
        JsonObject s = payer(f);
        if (s == null || !s.has("_pay_pwd")) return fail("请先设置支付密码");
        return str(s, "_pay_pwd").equals(f.get("payPwd")) ? answer(0, "验证成功", null) : fail("支付密码错误");
    }

    // ---- red packets ----

    /** A packet's state as of today: 2 once an unclaimed packet is past its date. */
    private JsonObject packet(String orderSn) {
        JsonObject p = find("red_packets", "order_sn", orderSn);
        if (p != null && p.get("redpacket_state").getAsInt() == 0 && str(p, "_expires").compareTo(java.time.LocalDate.now().format(YMD)) < 0)
            p.addProperty("redpacket_state", 2);
        return p;
    }

    Object lookForRedpacket(Map<String, String> f) {
        JsonObject p = packet(f.get("order_sn"));
        return p != null && p.get("redpacket_state").getAsInt() == 0 ? answer(0, "恭喜您获得一个红包", null) : fail("该订单没有可领取的红包");
    }

    Object receiveRedpacket(Map<String, String> f) {
        JsonObject p = packet(f.get("order_sn"));
        if (p == null || p.get("redpacket_state").getAsInt() != 0) return fail(p == null ? "红包不存在" : p.get("redpacket_state").getAsInt() == 1 ? "红包已领取" : "红包已过期");
        p.addProperty("redpacket_state", 1);
        movement(find("students", "student_id", str(p, "student_id")), 1, Double.parseDouble(str(p, "money")), "领取红包");
        return answer(0, "领取成功", record("money", str(p, "money")));
    }

    // ---- wallet ----

    /** Seed movements, red packets and exam results carry a day relative to today; they get their dates here. */
    private void dateSeed() {
        java.time.LocalDate today = java.time.LocalDate.now();
        for (JsonElement e : list("movements")) {
            JsonObject m = e.getAsJsonObject();
            m.addProperty("create_time", today.plusDays(m.remove("day").getAsInt()) + " 10:00:00");
        }
        for (JsonElement e : list("results")) {
            JsonObject r = e.getAsJsonObject();
            r.addProperty("commit_time", today.plusDays(r.remove("days").getAsInt()).atTime(9, 0).toEpochSecond(java.time.ZoneOffset.ofHours(8)));
        }
        for (JsonElement e : list("red_packets")) {
            JsonObject p = e.getAsJsonObject(), o = list("orders").get(p.remove("order").getAsInt()).getAsJsonObject();
            p.addProperty("order_sn", str(o, "order_sn"));
            p.add("student_id", o.get("student_id"));
            p.addProperty("_expires", today.plusDays(p.remove("expires_day").getAsInt()).format(YMD));
        }
    }

    Object getAvailablePredeposit(Map<String, String> f) {
        JsonObject s = payer(f);
        return s == null ? fail("用户不存在") : answer(0, "", money(s, "available_predeposit"));
    }

    Object getBankList(Map<String, String> f) {
        return answer(0, "", pub(list("banks")));
    }

    private JsonArray cards(JsonObject s) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list("cards"))
            if (s != null && str(e.getAsJsonObject(), "member_id").equals(str(s, "student_id"))) a.add(e);
        return a;
    }

    Object getUserBankList(Map<String, String> f) {
        return answer(0, "", pub(cards(payer(f))));
    }

    Object addBankCard(Map<String, String> f) {
        JsonObject s = student(f, "member_id"), bank = find("banks", "id", f.get("bank_id"));
        String card = f.getOrDefault("card_num", "").replace(" ", "");
        if (s == null || bank == null) return fail("请选择开户银行");
        if (!str(s, "true_name").equals(f.get("account_name")) || !str(s, "identity_value").equalsIgnoreCase(f.get("id_card")))
            return fail("持卡人姓名或身份证号与实名信息不一致");
        if (!card.matches("\\d{16,19}")) return fail("银行卡号格式不正确");
        for (JsonElement e : cards(s)) if (str(e.getAsJsonObject(), "card_num").equals(card)) return fail("该银行卡已绑定");
        list("cards").add(record("id", ++serial, "member_id", s.get("student_id").getAsInt(), "bank_id", bank.get("id").getAsInt(), "bank", str(bank, "bankName"),
                "log", str(bank, "log"), "card_num", card, "account_name", f.get("account_name")));
        return answer(0, "银行卡添加成功", null);
    }

    Object delBankCard(Map<String, String> f) {
        JsonObject s = student(f, "member_id");
        for (JsonElement e : cards(s))
            if (str(e.getAsJsonObject(), "id").equals(f.get("id"))) {
                list("cards").remove(e);
                return answer(0, "解绑成功", null);
            }
        return fail("银行卡不存在");
    }

    Object getWithdrawals(Map<String, String> f) {
        JsonObject s = payer(f), card = null;
        for (JsonElement e : cards(s)) if (str(e.getAsJsonObject(), "id").equals(f.get("user_bank_id"))) card = e.getAsJsonObject();
        double amount = Math.round(Double.parseDouble(f.getOrDefault("money", "0")) * 100) / 100.0;
        if (card == null) return fail("请选择到账银行卡");
        if (amount <= 0) return fail("请输入提现金额");
        if (amount > money(s, "available_predeposit")) return fail("余额不足");
        String no = str(card, "card_num");
        movement(s, -1, amount, "提现到" + str(card, "bank") + "（" + no.substring(no.length() - 4) + "）");
        return answer(0, "提现申请已提交，预计1-3个工作日到账", null);
    }

    /** Balance movements, newest first, 10 a page. */
    Object getBalanceDetailed(Map<String, String> f) {
        JsonObject s = payer(f);
        JsonArray mine = new JsonArray(), page = new JsonArray();
        for (int i = list("movements").size() - 1; i >= 0; i--)
            if (s != null && str(list("movements").get(i).getAsJsonObject(), "student_id").equals(str(s, "student_id"))) mine.add(list("movements").get(i));
        int from = (Math.max(1, num(f, "page")) - 1) * 10;
        for (int i = from; i < Math.min(mine.size(), from + 10); i++) page.add(mine.get(i));
        return answer(0, "", pub(page));
    }

    Object getRedpacketList(Map<String, String> f) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : list("red_packets")) {
            JsonObject p = packet(str(e.getAsJsonObject(), "order_sn"));
            if (str(p, "student_id").equals(f.get("student_id"))) {
                JsonObject bean = pub(p).getAsJsonObject();
                bean.addProperty("end_time", java.time.LocalDate.parse(str(p, "_expires"), YMD).toString());
                mine.add(bean);
            }
        }
        return answer(0, "", record("allRedPacket", mine));
    }

    Object getCode(Map<String, String> f) {
        JsonObject s = payer(f);
        if (s == null || !str(s, "student_phone").equals(f.get("phone"))) return fail("请输入您账号绑定的手机号");
        return newLoginSendYZM(Map.of("student_phone", f.get("phone")));
    }

    Object checkCode(Map<String, String> f) {
        JsonObject s = payer(f);
        if (s == null || !str(s, "student_phone").equals(f.get("phone")) || !f.getOrDefault("code", "").equals(codes.get(f.get("phone")))) return fail("验证码错误");
        codes.remove(f.get("phone"));
        s.addProperty("_pay_pwd_unlocked", true);
        return answer(0, "验证成功", null);
    }

    Object updatePayPwd(Map<String, String> f) {
        JsonObject s = payer(f);
        if (s == null || !s.has("_pay_pwd_unlocked")) return fail("请先验证手机号");
        s.remove("_pay_pwd_unlocked");
        s.addProperty("_pay_pwd", f.get("payPwd"));
        return answer(0, "支付密码修改成功", null);
    }

    // ---- discover ----

    Object getList(Map<String, String> f) {
        JsonArray classes = new JsonArray();
        classes.add(record("id", 0, "class_name", "全部"));
        for (JsonElement e : list("article_classes")) classes.add(e);
        return answer(0, "", record("class_list", classes, "banner_list", pub(list("discover_banners"))));
    }

    private boolean liked(String studentId, JsonObject article) {
        for (JsonElement e : list("likes"))
            if (str(e.getAsJsonObject(), "student_id").equals(studentId) && str(e.getAsJsonObject(), "article_id").equals(str(article, "id"))) return true;
        return false;
    }

    /** Articles of one class (0: all), new-top ones first, 20 ("rows") a page, with this student's likes. */
    Object changeClassList(Map<String, String> f) {
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        for (JsonElement e : list("articles"))
            if (num(f, "class_id") == 0 || num(f, "class_id") == e.getAsJsonObject().get("class_id").getAsInt()) all.add(e.getAsJsonObject());
        all.sort((a, b) -> b.get("is_new_top").getAsInt() != a.get("is_new_top").getAsInt() ? b.get("is_new_top").getAsInt() - a.get("is_new_top").getAsInt()
                : b.get("id").getAsInt() - a.get("id").getAsInt());
        int rows = num(f, "rows") > 0 ? num(f, "rows") : 20, from = (Math.max(1, num(f, "page")) - 1) * rows;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + rows); i++) {
            JsonObject a = all.get(i), bean = pub(a).getAsJsonObject();
            bean.addProperty("class_name", str(find("article_classes", "id", str(a, "class_id")), "class_name"));
            bean.addProperty("image", base + "files/article-" + str(a, "id") + ".png");
            bean.addProperty("html_address", base + "files/article-" + str(a, "id") + ".html");
            bean.addProperty("is_love", liked(f.getOrDefault("student_id", ""), a));
            page.add(bean);
        }
        return answer(0, "", page);
    }

    /** from_type 3 counts a read; 1 likes and 2 unlikes, for a student only. */
    Object setArticle(Map<String, String> f) {
        JsonObject a = find("articles", "id", f.get("article_id"));
        int type = num(f, "from_type");
        if (a == null) return fail("文章不存在");
        if (type == 3) {
            a.addProperty("hits", a.get("hits").getAsInt() + 1);
            return answer(0, "", null);
        }
        String sid = f.get("student_id");
        if (sid == null || find("students", "student_id", sid) == null) return fail("请先登录");
        if (type != 1 && type != 2 || liked(sid, a) == (type == 1)) return fail(type == 1 ? "您已点过赞" : "您还没有点赞");
        if (type == 1) list("likes").add(record("student_id", Integer.parseInt(sid), "article_id", a.get("id").getAsInt()));
        else for (JsonElement e : list("likes"))
            if (str(e.getAsJsonObject(), "student_id").equals(sid) && str(e.getAsJsonObject(), "article_id").equals(str(a, "id"))) {
                list("likes").remove(e);
                break;
            }
        a.addProperty("love_counts", a.get("love_counts").getAsInt() + (type == 1 ? 1 : -1));
        return answer(0, type == 1 ? "点赞成功" : "已取消点赞", null);
    }

    // ---- theory exam ----

    /** A mock-exam paper: the subject's questions in random order, at most 100 (subject 1) or 50 (subject 4). */
    Object getExerciseIds(Map<String, String> f) {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        for (JsonElement e : list("questions"))
            if (e.getAsJsonObject().get("km_type").getAsInt() == num(f, "km_type")) ids.add(e.getAsJsonObject().get("id").getAsInt());
        if (ids.isEmpty()) return fail("该科目暂无题目");
        java.util.Collections.shuffle(ids, random);
        return answer(0, "", ids.subList(0, Math.min(ids.size(), num(f, "km_type") == 4 ? 50 : 100)));
    }

    /** The questions of the ids in their order, at most 6 a request (the app asks again for the rest of its paper). */
    Object get_exercise_by_ids(Map<String, String> f) {
        JsonArray found = new JsonArray();
        for (String id : f.getOrDefault("ids", "").split(",", -1)) {
            JsonObject q = id.matches("\\d+") ? find("questions", "id", id) : null;
            if (q == null) return fail("题目编号有误：" + f.get("ids"));
            if (found.size() < 6) found.add(pub(q));
        }
        return answer(0, "", found);
    }

    private static int seconds(String used) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)分(\\d+)秒").matcher(used == null ? "" : used);
        return m.find() ? Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2)) : Integer.MAX_VALUE;
    }

    Object saveExerciseResult(Map<String, String> f) {
        JsonObject s = payer(f);
        int km = num(f, "kmType"), score = num(f, "exerciseScore"), right = num(f, "correctCount"), wrong = num(f, "errorCount");
        if (s == null || (km != 1 && km != 4)) return fail("成绩数据有误");
        if (score != right * (km == 4 ? 2 : 1) || right + wrong > (km == 4 ? 50 : 100)) return fail("成绩与答题数不符");
        list("results").add(record("student_id", s.get("student_id").getAsInt(), "km_type", km, "commit_time", num(f, "commitTime"), "score", score,
                "used_time", f.getOrDefault("usedTime", ""), "correct", right, "error", wrong, "channel", f.getOrDefault("channel", "")));
        return answer(0, "成绩已保存", null);
    }

    /** True when result a ranks above b: higher score, then less time. */
    private static boolean above(JsonObject a, JsonObject b) {
        int d = a.get("score").getAsInt() - b.get("score").getAsInt();
        return d > 0 || d == 0 && seconds(str(a, "used_time")) < seconds(str(b, "used_time"));
    }

    Object getExerciseRanking(Map<String, String> f) {
        JsonObject mine = null;
        for (JsonElement e : list("results")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "student_id").equals(f.get("student_id")) && str(r, "km_type").equals(f.get("kmType")) && str(r, "commit_time").equals(f.get("commitTime"))
                    && str(r, "score").equals(f.get("exerciseScore"))) mine = r;
        }
        if (mine == null) return fail("没有该次成绩");
        int ranking = 1;
        for (JsonElement e : list("results"))
            if (str(e.getAsJsonObject(), "km_type").equals(str(mine, "km_type")) && above(e.getAsJsonObject(), mine)) ranking++;
        JsonObject o = answer(0, "", null);
        o.addProperty("ranking", ranking);
        return o;
    }

    /** Each student's best result in the subject, best first; cityCode (when not 0) keeps the students of schools in that city. */
    Object getExerciseRankingList(Map<String, String> f) {
        Map<String, JsonObject> best = new java.util.LinkedHashMap<>();
        for (JsonElement e : list("results")) {
            JsonObject r = e.getAsJsonObject(), s = find("students", "student_id", str(r, "student_id")), school = find("schools", "school_id", str(s, "school_id"));
            if (!str(r, "km_type").equals(f.get("kmType")) || num(f, "cityCode") != 0 && (school == null || school.get("areaid_2").getAsInt() != num(f, "cityCode"))) continue;
            if (!best.containsKey(str(r, "student_id")) || above(r, best.get(str(r, "student_id")))) best.put(str(r, "student_id"), r);
        }
        java.util.List<JsonObject> sorted = new java.util.ArrayList<>(best.values());
        sorted.sort((a, b) -> above(a, b) ? -1 : above(b, a) ? 1 : 0);
        JsonArray list = new JsonArray();
        for (JsonObject r : sorted) {
            JsonObject s = find("students", "student_id", str(r, "student_id"));
            list.add(pub(record("ranking", list.size() + 1, "student_id", s.get("student_id").getAsInt(), "student_name", str(s, "student_name"),
                    "student_image", str(s, "student_image_new"), "score", r.get("score").getAsInt(), "used_time", str(r, "used_time"))));
        }
        return answer(0, "", list);
    }
}

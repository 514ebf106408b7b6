// Stand-in for the program's own back end: the endpoints of the English course module (com.belrotec.android.yosemite).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Data in stubs/server/data/belrotec: data.json (user, names to pick, courses, AI courses, topics, preview, classroom state, review
 * questions, tests) and courseware/{code,course}/ (zipped on request). Every answer has the module's
 * envelope {code, result}; a code other than 0 carries result.tips_message.
 */
public class BelrotecEndpoints implements StandInServer.Endpoints {

    private StandInServer server;
    private final AtomicInteger records = new AtomicInteger();

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.on("/yosemite-web/un/client/hosts", this::hosts);
        server.on("/yosemite-web/un/client/triggers", this::triggers);
        server.on("/yosemite-web/un/client/loginOrRegister", this::login);
        server.on("/yosemite-web/un/client/loginOrRegister/code/v2", this::sendCode);
        server.on("/id/login/pwd", this::passwordLogin);
        server.on("/yosemite-web/uc/client/user/getUserInfo", this::userInfo);
        server.on("/yosemite-web/uc/client/user/listNickName", call -> ok(data().get("nickNames")));
        server.on("/yosemite-web/uc/client/user/setUserInfo", this::setUserInfo);
        server.on("/yosemite-web/uc/client/user/update/grade/info", call -> save("gradeInfo", call.json()));
        server.on("/yosemite-web/uc/client/ai/entrance/level/stage", call -> ok(data().get("aiLevels")));
        server.on("/yosemite-web/uc/client/ai/entrance/cn/list", this::aiChinese);
        server.on("/yosemite-web/uc/client/ai/entrance/en/list", this::aiEnglish);
        server.on("/yosemite-web/uc/client/cn/ai/schedule/save", call -> save("aiProgress", call.json()));
        server.on("/yosemite-web/uc/ai/course/aiCourseInfo", this::aiClassroom);
        server.on("/yosemite-web/uc/client/special/category", this::category);
        server.on("/yosemite-web/uc/client/special/my", this::myCategories);
        server.on("/yosemite-web/uc/client/special/click/status", this::phaseStatus);
        server.on("/yosemite-web/uc/client/course/level/stage", call -> ok(data().get("courseLevels")));
        server.on("/yosemite-web/uc/client/course/list", this::myClasses);
        server.on("/yosemite-web/uc/client/course/list/special", this::myClasses);
        server.on("/yosemite-web/uc/client/course/card/list/v2", this::cardList);
        server.on("/yosemite-web/uc/client/app/listCourse", this::timetable);
        server.on("/yosemite-web/uc/client/app/listCourse/v2", this::timetable);
        server.on("/yosemite-web/uc/client/app/course/info", this::timetableCourse);
        server.on("/yosemite-web/uc/teacher/qualify/data", this::classCertificate);
        server.on("/yosemite-web/uc/client/evaluation/student/evaluation", call -> ok(data().get("rateTags")));
        server.on("/yosemite-web/uc/client/evaluation/save/student/evaluation", call -> save("rate", call.json()));
        server.on("/yosemite-web/uc/client/teacher/certificate", this::certificate);
        server.on("/yosemite-web/uc/stage/test/get/info", this::stageTests);
        server.on("/yosemite-web/uc/client/monthtest/list", this::monthTests);
        server.on("/yosemite-web/uc/client/monthtest/prompt/detail", this::prompt);
        server.on("/yosemite/issue/list", this::helpList);
        server.on("/mservice/courseware-service/classroom/info", this::courseInfo);
        server.on("/mservice/courseware-service/classroom/aiCoursewareInfo", this::courseInfo);
        server.on("/mservice/courseware-service/cnCourseware/cnDownload", this::courseInfo);
        server.on("/mservice/courseware-service/cnCourseware/cnDownloadByLUL", this::courseInfo);
        server.on("/mservice/courseware-service/config/coursewareCheckInfo", this::checkInfo);
        server.on("/mservice/courseware-service/cnCourseware/coursewareCheckInfo", this::checkInfo);
        server.on("/client/classroom/token/v2", this::classroomToken);
        server.on("/client/classroom/status/v2", this::classroomStatus);
        server.on("/previews/v1/info", this::preview);
        server.on("/previews/v1/scoreRecord", call -> save("previewScores", form(call)));
        server.on("/previews/v1/score/submit/*", call -> ok(count("previewScores")));
        server.on("/material/api/record/generateRecord", this::newRecord);
        server.on("/material/api/record/aiGenerateRecord", this::newRecord);
        server.on("/material/api/query", this::reviewQuery);
        server.on("/material/api/aiQuery", this::reviewQuery);
        server.on("/material/api/scoreRecord", call -> save("reviewScores", form(call)));
        server.on("/material/api/record/update", call -> save("reviewDone", call.json()));
        server.on("/material/api/record/submitQuestion", this::aiAnswer);
        server.on("/shence/*", call -> ok(new JsonObject()));
        server.on("/belrotec/files/*", this::file);
    }

    private JsonObject data() throws IOException {
        return server.dataJson("belrotec/data.json");
    }

    private StandInServer.Reply ok(JsonElement result) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.add("result", result == null ? new JsonObject() : result);
        return StandInServer.Reply.json(body);
    }

    private StandInServer.Reply fail(int code, String tips) {
        JsonObject result = new JsonObject();
        result.addProperty("tips_message", tips);
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.add("result", result);
        return StandInServer.Reply.json(body);
    }

    /** Appends what the app sent to a list in the store, and answers its length. */
    @SuppressWarnings("unchecked")
    private StandInServer.Reply save(String key, JsonObject sent) {
        JsonArray list = (JsonArray) server.store.computeIfAbsent("belrotec." + key, k -> new JsonArray());
        synchronized (list) {
            list.add(sent);
        }
        return ok(count(key));
    }

    private JsonObject count(String key) {
        JsonArray list = (JsonArray) server.store.get("belrotec." + key);
        JsonObject result = new JsonObject();
        result.addProperty("count", list == null ? 0 : list.size());
        return result;
    }

    /** The data with its files (paths "/belrotec/files/...") at this server's address. */
    private JsonElement served(JsonElement data) {
        return JsonParser.parseString(data.toString().replace("\"/belrotec/files/", "\"" + server.baseUrl() + "/belrotec/files/"));
    }

    private static JsonObject form(StandInServer.Call call) throws IOException {
        JsonObject fields = new JsonObject();
        for (String pair : call.body().split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                fields.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static int intQuery(StandInServer.Call call, String name, int def) {
        String value = call.query(name);
        return value == null || value.isEmpty() ? def : Integer.parseInt(value);
    }

    /** Both environments' API hosts and the courseware host are this server. */
    private Object hosts(StandInServer.Call call) {
        JsonObject hosts = new JsonObject();
        hosts.addProperty("stagingUrl", server.baseUrl());
        hosts.addProperty("officialUrl", server.baseUrl());
        hosts.addProperty("staticUrl", server.baseUrl() + "/belrotec/files");
        return ok(hosts);
    }

    private Object triggers(StandInServer.Call call) {
        JsonObject bookUrl = new JsonObject();
        bookUrl.addProperty("horizontal", server.baseUrl() + "/belrotec/files/booking.html");
        bookUrl.addProperty("vertical", server.baseUrl() + "/belrotec/files/booking.html");
        JsonObject result = new JsonObject();
        result.add("bookUrl", bookUrl);
        return ok(result);
    }

    /** A four-digit code for the phone (no SMS is sent: it stays in store["belrotec.code:" + phone]); an empty phone is refused. */
    private Object sendCode(StandInServer.Call call) throws IOException {
        String phone = str(form(call), "phone");
        if (phone == null || phone.isEmpty()) {
            return fail(400010003, "请输入手机号");
        }
        server.store.put("belrotec.code:" + phone, String.valueOf(1000 + new java.util.Random().nextInt(9000)));
        return ok(new JsonObject());
    }

    /** The stored user logs in with its phone and the code last sent to it, which the login spends. */
    private Object login(StandInServer.Call call) throws IOException {
        JsonObject user = data().getAsJsonObject("user");
        JsonObject sent = form(call);
        if (!user.get("phone").getAsString().equals(str(sent, "phone")) || !server.store.remove("belrotec.code:" + str(sent, "phone"), str(sent, "code"))) {
            return fail(400010001, "验证码错误");
        }
        return signedIn(user);
    }

    /** The stored user logs in with its phone (externalId) and password. */
    private Object passwordLogin(StandInServer.Call call) throws IOException {
        JsonObject user = data().getAsJsonObject("user");
        JsonObject sent = form(call);
        if (!user.get("phone").getAsString().equals(str(sent, "externalId")) || !user.get("password").getAsString().equals(str(sent, "password"))) {
            return fail(400010002, "账号或密码错误");
        }
        return signedIn(user);
    }

    private StandInServer.Reply signedIn(JsonObject user) {
        JsonObject result = new JsonObject();
        result.add("userId", user.get("userId"));
        result.add("passToken", user.get("passToken"));
        result.add("operateType", user.get("operateType"));
        return ok(result);
    }

    /** The user of data with what setUserInfo saved since (store["belrotec.userInfo"]). */
    private Object userInfo(StandInServer.Call call) throws IOException {
        JsonObject user = data().getAsJsonObject("user").deepCopy();
        user.remove("password");
        JsonObject saved = (JsonObject) server.store.get("belrotec.userInfo");
        if (saved != null) {
            saved.entrySet().forEach(e -> user.add(e.getKey(), e.getValue()));
        }
        return ok(user);
    }

    /** Keeps the sent nick_name, birth_date and gender (a number) for the user info. */
    private Object setUserInfo(StandInServer.Call call) throws IOException {
        JsonObject sent = form(call);
        JsonObject saved = (JsonObject) server.store.computeIfAbsent("belrotec.userInfo", k -> new JsonObject());
        for (String k : new String[]{"nick_name", "birth_date"}) {
            if (sent.has(k)) {
                saved.add(k, sent.get(k));
            }
        }
        if (sent.has("gender")) {
            saved.addProperty("gender", Integer.parseInt(str(sent, "gender")));
        }
        return ok(new JsonObject());
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString() : null;
    }

    /** The courses of the level and stage, from the one after lastId, at most pageSize. */
    private Object aiChinese(StandInServer.Call call) throws IOException {
        int level = intQuery(call, "level", 0);
        int stage = intQuery(call, "stage", 0);
        return page(call, data().getAsJsonArray("aiChinese"), o -> (level == 0 || o.get("level").getAsInt() == level)
                && (stage == 0 || o.get("stage").getAsInt() == stage));
    }

    private Object aiEnglish(StandInServer.Call call) throws IOException {
        return page(call, data().getAsJsonArray("aiEnglish"), o -> true);
    }

    private Object page(StandInServer.Call call, JsonArray all, java.util.function.Predicate<JsonObject> filter) {
        int lastId = intQuery(call, "lastId", 0);
        int pageSize = intQuery(call, "pageSize", 10);
        JsonArray page = new JsonArray();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (filter.test(o) && o.get("id").getAsInt() > lastId && page.size() < pageSize) {
                page.add(o);
            }
        }
        JsonObject result = new JsonObject();
        result.add("data", page);
        return ok(result);
    }

    private Object aiClassroom(StandInServer.Call call) throws IOException {
        JsonObject sent = form(call);
        JsonObject room = new JsonObject();
        room.addProperty("course_id", "ai-" + str(sent, "level") + "-" + str(sent, "unit") + "-" + str(sent, "lesson"));
        for (String k : new String[]{"level", "unit", "lesson"}) {
            room.addProperty(k, Integer.parseInt(str(sent, k)));
        }
        room.add("real_unit", room.get("unit")); // AI lessons are numbered by their unit as is
        room.addProperty("course_type", Integer.parseInt(str(sent, "courseType")));
        room.addProperty("teacher_id", 501);
        server.store.put("belrotec.aiRoom:" + room.get("course_id").getAsString(), room); // the room its classroom's token and state answer for
        return ok(room);
    }

    /** The categories of the id asked for; "0" (the first screen) is every category. */
    private Object category(StandInServer.Call call) throws IOException {
        String id = call.query("categoryId");
        JsonArray list = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("categories")) {
            JsonObject category = e.getAsJsonObject().deepCopy();
            if (!(id == null || id.isEmpty() || id.equals("0") || id.equals(category.get("categoryId").getAsString()))) {
                category.add("categorySpecial", new JsonArray()); // the menu keeps every category: the app reads the topics at its position
            }
            list.add(category);
        }
        JsonObject result = new JsonObject();
        result.add("data", list);
        return ok(result);
    }

    /** The topics the user has classes of: those of the topic classes asked for before. */
    private Object myCategories(StandInServer.Call call) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("categories")) {
            for (JsonElement topic : e.getAsJsonObject().getAsJsonArray("categorySpecial")) {
                list.add(topic);
            }
        }
        JsonObject result = new JsonObject();
        result.add("data", list);
        return ok(result);
    }

    /** A phase is open when a topic of that level and unit exists. */
    private Object phaseStatus(StandInServer.Call call) throws IOException {
        String unit = call.query("unit");
        String level = call.query("level");
        boolean open = false;
        for (JsonElement e : data().getAsJsonArray("categories")) {
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("categorySpecial")) {
                JsonObject topic = t.getAsJsonObject();
                open |= topic.get("unit").getAsString().equals(unit) && topic.get("level").getAsString().equals(level);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", open ? 1 : 0);
        result.addProperty("msg", open ? "" : "该阶段暂未开放");
        result.addProperty("qrcode", open ? "" : server.baseUrl() + "/belrotec/files/qrcode.png");
        return ok(result);
    }

    /** The courses of data with their times from now: the first starts in startOffsetMinutes. */
    private Object myClasses(StandInServer.Call call) throws IOException {
        long now = System.currentTimeMillis();
        String level = call.query("level"); // a topic's classes: those of its level
        JsonArray list = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (level != null && !level.equals(c.get("level").getAsString())) {
                continue;
            }
            JsonObject item = new JsonObject();
            long start = now + c.get("startOffsetMinutes").getAsLong() * 60_000;
            long end = start + c.get("minutes").getAsLong() * 60_000;
            item.addProperty("courseId", c.get("course_id").getAsString());
            item.addProperty("courseType", c.get("course_type").getAsInt());
            item.addProperty("startTime", start);
            item.addProperty("endTime", end);
            if (end < now) {
                item.addProperty("courseStatus", 6); // over
            }
            item.addProperty("teacherId", c.get("teacher_id").getAsInt());
            for (String k : new String[]{"level", "unit", "lesson"}) {
                item.add(k, c.get(k));
            }
            item.add("topic", c.get("topic"));
            item.addProperty("joinClass", true);
            item.addProperty("courseware", true);
            item.addProperty("previewAndReview", true); // the lesson's preview and review (data's preview, reviewMaterials)
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("page", 1);
        result.addProperty("pageTotal", 1);
        result.addProperty("pageSize", list.size());
        result.add("list", list);
        return ok(result);
    }

    /**
     * The shell's timetable: data_type 0 the classes not over yet, earliest first, 1 those over, latest first; page_type 1
     * goes on past last_start_time (later for the coming ones, earlier for those over), at most 10 a page.
     */
    private Object timetable(StandInServer.Call call) throws IOException {
        long now = System.currentTimeMillis();
        JsonObject sent = form(call);
        boolean over = "1".equals(str(sent, "data_type"));
        long after = "1".equals(str(sent, "page_type")) ? Long.parseLong(str(sent, "last_start_time")) : 0;
        List<JsonObject> lessons = new java.util.ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("courses")) {
            JsonObject lesson = timetableLesson(e.getAsJsonObject(), now);
            long start = lesson.get("start_time").getAsLong();
            if ((lesson.get("end_time").getAsLong() <= now) == over && (after == 0 || (over ? start < after : start > after))) {
                lessons.add(lesson);
            }
        }
        lessons.sort(java.util.Comparator.comparingLong(o -> (over ? -1 : 1) * o.get("start_time").getAsLong()));
        JsonArray page = new JsonArray();
        lessons.stream().limit(10).forEach(page::add);
        JsonObject result = new JsonObject();
        result.add("course_list", page);
        result.addProperty("current_timestamp", now);
        result.addProperty("prepare_time", data().get("prepareMinutes").getAsLong() * 60_000);
        return ok(result);
    }

    /** One class of the timetable, by its classroom id (courseId). */
    private Object timetableCourse(StandInServer.Call call) throws IOException {
        JsonObject course = classroom(call.query("courseId"));
        // an AI room handed out under that id is no class of the timetable
        return course == null || !course.has("startOffsetMinutes") ? fail(404, "课程不存在") : ok(timetableLesson(course, System.currentTimeMillis()));
    }

    /** The certificate of the asked class's teacher (the timetable's certificate), from data's teacherCertificates. */
    private Object classCertificate(StandInServer.Call call) throws IOException {
        JsonObject course = classroom(call.query("classroomId"));
        JsonObject certificate = course == null || !course.has("teacher_id") ? null
                : data().getAsJsonObject("teacherCertificates").getAsJsonObject(course.get("teacher_id").getAsString());
        if (certificate == null) {
            return fail(404, "暂无老师资质");
        }
        JsonObject result = new JsonObject();
        result.add("teacherName", certificate.get("name"));
        result.addProperty("teacherCertificateUrl", server.baseUrl() + certificate.get("certificateUrl").getAsString());
        return ok(result);
    }

    /** A class of data as the timetable gives it: its times from now, its teacher, and a certificate where data has one. */
    private JsonObject timetableLesson(JsonObject c, long now) throws IOException {
        JsonObject lesson = new JsonObject();
        long start = now + c.get("startOffsetMinutes").getAsLong() * 60_000;
        lesson.add("classroom_id", c.get("course_id"));
        lesson.add("courseId", c.get("course_id"));
        lesson.add("course_type", c.get("course_type"));
        for (String k : new String[]{"course_type_desc", "level", "unit", "real_unit", "lesson", "topic", "teacher_name"}) {
            lesson.add(k, c.get(k));
        }
        lesson.addProperty("start_time", start);
        lesson.addProperty("end_time", start + c.get("minutes").getAsLong() * 60_000);
        lesson.addProperty("certificate", data().getAsJsonObject("teacherCertificates").has(c.get("teacher_id").getAsString()));
        lesson.addProperty("report", "");
        lesson.addProperty("no_show", false);
        return lesson;
    }

    /** The home cards: the classes not over yet (type 1), 4 once they open (prepareMinutes before the start), 5 when on, else 3. */
    private Object cardList(StandInServer.Call call) throws IOException {
        long now = System.currentTimeMillis();
        long prepare = data().get("prepareMinutes").getAsLong() * 60_000;
        JsonArray cards = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            long start = now + c.get("startOffsetMinutes").getAsLong() * 60_000;
            long end = start + c.get("minutes").getAsLong() * 60_000;
            if (end < now) {
                continue;
            }
            JsonObject card = new JsonObject();
            card.add("courseId", c.get("course_id"));
            card.add("classroomId", c.get("course_id"));
            for (String k : new String[]{"level", "unit", "real_unit", "lesson", "topic"}) {
                card.add(k, c.get(k));
            }
            card.add("courseType", c.get("course_type"));
            card.add("teacherId", c.get("teacher_id"));
            card.addProperty("startTime", start);
            card.addProperty("endTime", end);
            card.addProperty("courseStatus", start <= now ? 5 : start - now <= prepare ? 4 : 3);
            cards.add(card);
        }
        JsonObject classes = new JsonObject();
        classes.addProperty("type", 1);
        classes.add("data", cards);
        JsonObject result = new JsonObject();
        result.addProperty("prepareTime", prepare);
        result.addProperty("currentTimestamp", now);
        result.add("list", new JsonArray());
        result.getAsJsonArray("list").add(classes);
        return ok(result);
    }

    /** The teacher's certificate, from data (teacherCertificates by teacher id). */
    private Object certificate(StandInServer.Call call) throws IOException {
        JsonObject certificate = data().getAsJsonObject("teacherCertificates").getAsJsonObject(call.query("teacherId")).deepCopy();
        certificate.addProperty("certificateUrl", server.baseUrl() + certificate.get("certificateUrl").getAsString());
        return ok(certificate);
    }

    private Object stageTests(StandInServer.Call call) throws IOException {
        JsonArray tests = data().getAsJsonArray("stageTests").deepCopy();
        for (JsonElement e : tests) {
            e.getAsJsonObject().addProperty("url", server.baseUrl() + "/belrotec/files/test.html?id=" + e.getAsJsonObject().get("id").getAsString());
        }
        JsonObject result = new JsonObject();
        result.add("stageTestList", tests);
        return ok(result);
    }

    private Object monthTests(StandInServer.Call call) throws IOException {
        JsonArray tests = data().getAsJsonArray("monthTests").deepCopy();
        for (JsonElement e : tests) {
            e.getAsJsonObject().addProperty("url", server.baseUrl() + "/belrotec/files/test.html?id=" + e.getAsJsonObject().get("id").getAsString());
        }
        JsonObject result = new JsonObject();
        result.add("list", tests);
        return ok(result);
    }

    /** The current stage test and month test. */
    private Object prompt(StandInServer.Call call) throws IOException {
        JsonObject stage = data().getAsJsonArray("stageTests").get(0).getAsJsonObject();
        JsonObject grading = new JsonObject();
        grading.addProperty("id", 1);
        grading.add("state", stage.get("state"));
        grading.add("name", stage.get("name"));
        grading.add("type", stage.get("type"));
        grading.addProperty("url", server.baseUrl() + "/belrotec/files/test.html?id=" + stage.get("id").getAsString());
        JsonObject month = new JsonObject();
        month.addProperty("id", 1);
        month.addProperty("monthTestUrl", server.baseUrl() + "/belrotec/files/test.html?id=month");
        JsonObject result = new JsonObject();
        result.add("gradingStageTestBo", grading);
        result.add("monthTestBo", month);
        return ok(result);
    }

    private Object helpList(StandInServer.Call call) throws IOException {
        JsonObject result = new JsonObject();
        result.add("issues", data().get("helpIssues"));
        return ok(result);
    }

    /** The course asked for, with its courseware and code packages. */
    private Object courseInfo(StandInServer.Call call) throws IOException {
        JsonObject course = askedCourse(call);
        if (course == null) {
            return fail(404, "课程不存在");
        }
        JsonObject classroom = course.deepCopy();
        if (course.has("startOffsetMinutes")) { // a class of the timetable: its times from now
            long start = System.currentTimeMillis() + course.get("startOffsetMinutes").getAsLong() * 60_000;
            classroom.remove("startOffsetMinutes");
            classroom.remove("minutes");
            classroom.addProperty("class_start_time", start);
            classroom.addProperty("class_end_time", start + course.get("minutes").getAsLong() * 60_000);
        }
        JsonObject result = new JsonObject();
        result.add("classroom", classroom);
        result.add("courseware", pkg("course", course.get("topic").getAsString()));
        result.add("code", pkg("code", null));
        JsonObject size = new JsonObject(); // the packages' sizes, shown before a download on a mobile network
        size.addProperty("codeSize", zip("code").length);
        size.addProperty("coursewareSize", zip("course").length);
        size.addProperty("videoSize", 0);
        size.addProperty("countSize", zip("code").length + zip("course").length);
        result.add("size", size);
        if (call.path.contains("/cnCourseware/")) { // a Chinese AI lesson: its teacher and the teacher's recorded video (video/<teacherId>_finally.mp4)
            result.add("teacher", data().get("aiTeacher"));
            result.add("resource", pkg("video", null));
            size.addProperty("videoSize", zip("video").length);
            size.addProperty("countSize", zip("code").length + zip("course").length + zip("video").length);
        }
        return ok(result);
    }

    /**
     * The class of data that starts at the asked startTime (within a minute); without one, the class or the AI course
     * (Chinese under /cnCourseware/, else English) of the asked classroomId, or the AI course of the asked level, unit and
     * lesson. Null when none is.
     */
    private JsonObject askedCourse(StandInServer.Call call) throws IOException {
        String asked = call.query("startTime");
        if (asked != null) {
            for (JsonElement e : data().getAsJsonArray("courses")) {
                long start = System.currentTimeMillis() + e.getAsJsonObject().get("startOffsetMinutes").getAsLong() * 60_000;
                if (asked.matches("\\d+") && Math.abs(start - Long.parseLong(asked)) < 60_000) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }
        JsonObject classroom = classroom(call.query("classroomId"));
        if (classroom != null) {
            return classroom;
        }
        for (JsonElement e : data().getAsJsonArray(call.path.contains("/cnCourseware/") ? "aiChinese" : "aiEnglish")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("courseId").getAsString().equals(call.query("classroomId")) || lesson(c).equals(askedLesson(call))) {
                return c;
            }
        }
        return null;
    }

    /** A course's level-unit-lesson. */
    private static String lesson(JsonObject course) {
        return course.get("level").getAsString() + "-" + course.get("unit").getAsString() + "-" + course.get("lesson").getAsString();
    }

    /** The level-unit-lesson asked for. */
    private static String askedLesson(StandInServer.Call call) {
        return call.query("level") + "-" + call.query("unit") + "-" + call.query("lesson");
    }

    /** The class of data with this classroom id, else the AI room aiClassroom handed out under it, or null. */
    private JsonObject classroom(String classroomId) throws IOException {
        for (JsonElement e : data().getAsJsonArray("courses")) {
            if (e.getAsJsonObject().get("course_id").getAsString().equals(classroomId)) {
                return e.getAsJsonObject();
            }
        }
        return (JsonObject) server.store.get("belrotec.aiRoom:" + classroomId);
    }

    /** The preview of the lesson asked for (data's preview names its classroom). */
    private Object preview(StandInServer.Call call) throws IOException {
        JsonObject preview = data().getAsJsonObject("preview");
        JsonObject course = classroom(preview.getAsJsonObject("preview").get("classRoomId").getAsString());
        if (!lesson(course).equals(askedLesson(call))) {
            return fail(404, "暂无预习");
        }
        return ok(served(preview));
    }

    private JsonObject pkg(String name, String topic) throws IOException {
        JsonObject pkg = new JsonObject();
        JsonObject url = new JsonObject();
        url.addProperty("url", server.baseUrl() + "/belrotec/files/" + name + ".zip");
        JsonArray urls = new JsonArray();
        urls.add(url);
        pkg.add("urls", urls);
        pkg.addProperty("md5", StartEndpoints.md5(zip(name)));
        if (topic != null) {
            pkg.addProperty("topic", topic);
            pkg.addProperty("version", "1");
        } else {
            pkg.addProperty("codeVersion", "1");
        }
        return pkg;
    }

    /** The md5 of every file of both packages, as the check after unzipping wants them. */
    private Object checkInfo(StandInServer.Call call) throws IOException {
        JsonObject result = new JsonObject();
        result.add("codeVersionBo", fileMd5s("code"));
        result.add("versionBo", fileMd5s("course"));
        return ok(result);
    }

    private JsonObject fileMd5s(String name) throws IOException {
        JsonArray files = new JsonArray();
        for (Path f : files(name)) {
            JsonObject file = new JsonObject();
            file.addProperty("file_path", "/" + dir(name).relativize(f).toString().replace('\\', '/'));
            file.addProperty("md5", StartEndpoints.md5(Files.readAllBytes(f)));
            files.add(file);
        }
        JsonObject bo = new JsonObject();
        bo.addProperty("checkInfo", files.toString());
        return bo;
    }

    /** The classroom asked for: its lesson, and the user in it (the id the app keeps as its own). */
    private Object classroomToken(StandInServer.Call call) throws IOException {
        JsonObject course = classroom(call.query("classroomId"));
        if (course == null) {
            return fail(404, "教室不存在");
        }
        JsonObject result = new JsonObject();
        result.addProperty("id", data().getAsJsonObject("user").get("userId").getAsInt());
        result.addProperty("classroomId", call.query("classroomId"));
        result.addProperty("courseType", intQuery(call, "courseType", 1));
        for (String k : new String[]{"level", "unit", "lesson", "topic"}) {
            result.add(k, course.get(k));
        }
        result.addProperty("role", "student");
        result.add("videoProfile", data().get("videoProfile"));
        return ok(result);
    }

    /** The state of the classroom asked for (data's classroomState): its teacher, and the user as its student. */
    private Object classroomStatus(StandInServer.Call call) throws IOException {
        JsonObject course = classroom(call.query("classroomId"));
        if (course == null) {
            return fail(404, "教室不存在");
        }
        JsonObject state = data().getAsJsonObject("classroomState");
        JsonObject teacher = state.getAsJsonObject("teacher").deepCopy();
        teacher.add("teacherId", course.get("teacher_id"));
        JsonObject user = data().getAsJsonObject("user");
        JsonObject student = state.getAsJsonObject("student").deepCopy();
        student.add("studentId", user.get("userId"));
        student.add("studentName", user.get("nick_name"));
        JsonArray students = new JsonArray();
        students.add(student);
        JsonObject result = new JsonObject();
        result.add("classroom", state.get("classroom"));
        result.add("teacher", teacher);
        result.add("students", students);
        return ok(result);
    }

    /** A new review record, numbered from 1. */
    private Object newRecord(StandInServer.Call call) {
        JsonObject result = new JsonObject();
        result.addProperty("recordId", records.incrementAndGet());
        return ok(result);
    }

    private Object reviewQuery(StandInServer.Call call) throws IOException {
        JsonObject result = new JsonObject();
        result.add("materials", served(data().get("reviewMaterials")));
        result.addProperty("tag", "main");
        JsonArray done = (JsonArray) server.store.get("belrotec.reviewDone");
        result.addProperty("reviewNum", done == null ? 0 : done.size());
        return ok(result);
    }

    /** Each answer adds its stars to the trophies; past the day's limit, no more are counted. */
    private Object aiAnswer(StandInServer.Call call) throws IOException {
        JsonObject sent = form(call);
        int limit = data().get("aiReviewLimit").getAsInt();
        int stars = sent.has("stars") ? Integer.parseInt(str(sent, "stars")) : 0;
        int total = (int) server.store.merge("belrotec.trophies", Math.min(stars, limit), (a, b) -> Math.min(limit, (int) a + (int) b));
        JsonObject result = new JsonObject();
        result.addProperty("totalQuantity", total);
        result.addProperty("limitFlag", total >= limit);
        return ok(result);
    }

    /** A file of courseware/ as is, or a whole package folder as NAME.zip; Range gives the rest from an offset. */
    private Object file(StandInServer.Call call) throws IOException {
        String name = call.path.substring("/belrotec/files/".length());
        byte[] body;
        if (name.endsWith(".zip")) {
            body = zip(name.substring(0, name.length() - 4));
        } else {
            Path f = server.data.resolve("belrotec/courseware/code").resolve(name.split("\\?")[0].endsWith(".html") ? "demo.html" : name).normalize();
            if (!Files.isRegularFile(f)) {
                return StandInServer.Reply.status(404, "no file " + name);
            }
            body = Files.readAllBytes(f);
        }
        String range = call.header("Range");
        if (range != null && range.startsWith("bytes=")) {
            int from = Integer.parseInt(range.substring(6).split("-")[0]);
            byte[] rest = java.util.Arrays.copyOfRange(body, Math.min(from, body.length), body.length);
            return new StandInServer.Reply(206, "application/octet-stream", rest);
        }
        return StandInServer.Reply.bytes(name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream", body);
    }

    private Path dir(String name) {
        return server.data.resolve("belrotec/courseware").resolve(name);
    }

    private List<Path> files(String name) throws IOException {
        try (Stream<Path> walk = Files.walk(dir(name))) {
            return walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
    }

    /** The folder's files in a zip with fixed times, so the same files give the same bytes. */
    private byte[] zip(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Path f : files(name)) {
                ZipEntry entry = new ZipEntry(dir(name).relativize(f).toString().replace('\\', '/'));
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(f));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}

// Stand-in for the program's own back end: the main-page module's endpoints (SMS code, sign-in, register, password, profile, token, missed lessons).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Users are kept by phone in {@code store["mainpage.users"]}; an SMS code is made per phone by sendCode (no SMS is sent:
 * the code stays in {@code store["mainpage.sms"]}) and spent by the call that checks it; tokens map to phones.
 * Data in stubs/server/data/mainpage: missed_lessons.json (lessons by status), country_prefix.json, agreements.json,
 * property.json (lesson balance), report.json (the report-account entry), interest_tags.json, feedback_tags.json, course_calendar.json (lesson hours, learning counts, courses by date); course_intro.json (the course introduction cards); evaluate_dimension.json (what parents rate a course by, subject names); feedbacks are kept per user, the last device test report.
 * Mistakes are answered with codes of the app's API error list (KlzzExceptionHandler.isInApiError), which the app shows as
 * errors: 10003 wrong SMS code, 201 wrong account or password, 204 phone not registered, 10007 phone of another account,
 * 301 nothing of that id, 401 not signed in.
 */
public class MainpageEndpoints implements StandInServer.Endpoints {

    /** Seconds a token stays valid. */
    static final long TOKEN_SECONDS = 7 * 24 * 3600;

    private StandInServer server;
    private final Random random = new Random();

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.store.put("mainpage.users", new ConcurrentHashMap<String, JsonObject>());
        server.store.put("mainpage.sms", new ConcurrentHashMap<String, Integer>());
        server.store.put("mainpage.tokens", new ConcurrentHashMap<String, String>());
        server.on("/api_index.php/index/sms/sendCode", this::sendCode);
        server.on("/api_index.php/index/account/login", this::login);
        server.on("/api_index.php/index/account/register", this::registerUser);
        server.on("/api_index.php/index/publics/findPassword", this::findPassword);
        server.on("/api-class/aic-student-core/client-api/user/info", this::myInfo);
        server.on("/api/aic-student/client-api/user/editInfoV2", this::editInfo);
        server.on("/api/aic-student/client-api/userRecord/save", this::skip);
        server.on("/route_student/token/refresh", this::refreshToken);
        server.on("/api_index.php/index/account/signout", this::signOut);
        server.on("/api_index.php/index/missed_lesson/list", this::missedLessons);
        server.on("/api_index.php/index/publics/countryPrefixList", call -> JsonParser.parseString(Files.readString(server.data.resolve("mainpage/country_prefix.json"))));
        server.on("/api_index.php/index/publics/getStudentContent", this::agreement);
        server.on("/mainpage/agreement", this::agreementPage);
        server.on("/route_student/member/saveLogoff", this::cancelAccount);
        server.on("/route_student/user/hourBalance", call -> caller(call) == null ? error(401, "未登录") : server.dataJson("mainpage/property.json"));
        server.on("/api_index.php/index/feedback/tags", call -> server.dataJson("mainpage/feedback_tags.json"));
        server.on("/api_index.php/index/feedback/commit", this::feedbackCommit);
        server.on("/api_index.php/index/feedback/reply", this::feedbackReply);
        server.on("/api_index.php/index/feedback/list", this::feedbackList);
        server.on("/api_index.php/index/feedback/detail", this::feedbackDetail);
        server.on("/api_index.php/index/feedback/upReadStatus", this::feedbackRead);
        server.on("/api_index.php/index/feedback/setLogStatus", this::feedbackLogStatus);
        server.on("/api_index.php/student/evaluate_dimension/getEvaluateDimension", this::evaluateDimension);
        server.on("/api_index.php/student/evaluate_dimension/saveEvaluate", this::saveEvaluate);
        server.on("/api_index.php/index/check_device/checkDeviceExt", this::deviceCheck);
        server.on("/route_student/user/checkVerificationCode", this::checkCode);
        server.on("/api_index.php/index/account/getWxOpenPlatformCode", this::wechatLogin);
        server.on("/api_index.php/index/account/mobileBinding", this::bindMobile);
        server.on("/api_index.php/student/parent_center/setGoClassRemindConfig", this::classRemind);
        server.on("/api_index.php/student/parent_center/getGoClassRemindConfig", this::classRemind);
        server.on("/api_index.php/student/parent_center/getSpriteConfig", call -> setting(call, "elf", "{\"showConfig\":1,\"openSwitch\":1,\"openType\":1}"));
        server.on("/api_index.php/student/parent_center/setSpriteConfig", call -> setting(call, "elf", null));
        server.on("/api/aic-student/client-api/messageSetting/get", call -> setting(call, "messageSetting", "{\"learningReminder\":1}"));
        server.on("/api/aic-student/client-api/messageSetting/save", call -> setting(call, "messageSetting", null));
        server.on("/api_index.php/student/parent_center/monthCourseList", this::monthCourses);
        server.on("/api_index.php/index/course_content/contentList", call -> server.dataJson("mainpage/course_intro.json"));
        server.on("/api_index.php/index/course_content/contentDetail", this::contentDetail);
        server.on("/api_index.php/index/account/wxOpenPlatformBind", this::bindWechat);
        server.on("/api_index.php/index/my/wxOpenPlatformUnBind", this::unbindWechat);
        server.on("/api/aic-config/open-api/getAppReportInfo", call -> server.dataJson("mainpage/report.json"));
    }

    @SuppressWarnings("unchecked")
    private Map<String, JsonObject> users() {
        return (Map<String, JsonObject>) server.store.get("mainpage.users");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Integer> smsCodes() {
        return (Map<String, Integer>) server.store.get("mainpage.sms");
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> tokens() {
        return (Map<String, String>) server.store.get("mainpage.tokens");
    }

    /** A four-digit code for the phone; an empty phone is refused (code 400: the screens read sendCode's refusals from its answer, as they read 4011). */
    private Object sendCode(StandInServer.Call call) throws IOException {
        String phone = phone(call.json());
        if (phone.isEmpty()) {
            return error(400, "请输入手机号");
        }
        int code = 1000 + random.nextInt(9000);
        smsCodes().put(phone, code);
        JsonObject data = new JsonObject();
        data.addProperty("verificationCodeToken", UUID.randomUUID().toString());
        return data;
    }

    /** With an SMS code: the code must be the one sent (a new phone becomes a new user); with a password: the stored one. */
    private Object login(StandInServer.Call call) throws IOException {
        JsonObject body = call.json();
        String phone = text(body.get("mobile"));
        JsonObject user = users().get(phone);
        if (text(body.get("password")).isEmpty()) {
            if (!spendCode(phone, body.get("code").getAsInt())) {
                return error(10003, "验证码错误");
            }
            if (user == null) {
                user = newUser(phone, text(body.get("deviceId")));
            }
        } else if (user == null || !text(body.get("password")).equals(text(user.get("password")))) {
            return error(201, "账号或密码错误");
        }
        return StandInServer.Reply.json(signedIn(user));
    }

    /** Form fields mobile, areaCode, source, smsCode; a device registers once (code 206 after that). */
    private Object registerUser(StandInServer.Call call) throws IOException {
        Map<String, String> form = form(call.body());
        String phone = form.getOrDefault("mobile", "");
        String device = call.header("DEVICEID");
        for (JsonObject user : users().values()) {
            if (device != null && device.equals(text(user.get("deviceId")))) {
                return error(206, "该设备已注册过账号");
            }
        }
        if (!spendCode(phone, Integer.parseInt(form.getOrDefault("smsCode", "-1")))) {
            return error(10003, "验证码错误");
        }
        JsonObject user = users().get(phone);
        return StandInServer.Reply.json(signedIn(user != null ? user : newUser(phone, device)));
    }

    /** Sets the new password of a known phone when the SMS code is right. */
    private Object findPassword(StandInServer.Call call) throws IOException {
        JsonObject body = call.json();
        String phone = phone(body);
        JsonObject user = users().get(phone);
        if (user == null) {
            return error(204, "该手机号未注册");
        }
        if (!spendCode(phone, body.get("smsCode").getAsInt())) {
            return error(10003, "验证码错误");
        }
        user.addProperty("password", text(body.get("password")));
        return StandInServer.Reply.json(signedIn(user));
    }

    /** The profile of the signed-in user (header klzz_ol_home_auth), with the interest tags to choose from (interest_tags.json) until some are saved. */
    private Object myInfo(StandInServer.Call call) throws IOException {
        JsonObject user = caller(call);
        if (user == null) {
            return error(401, "未登录");
        }
        JsonObject info = user.deepCopy();
        info.remove("password");
        if (!info.has("interestTagPopListSaveReqDtos")) {
            info.add("interestTagPopListRespDtos", JsonParser.parseString(Files.readString(server.data.resolve("mainpage/interest_tags.json"))));
        }
        info.addProperty("tokenExpired", user.get("tokenExpired").getAsLong());
        return info;
    }

    /** Stores the fields the app sent; myInfo reads them back under the profile's names (the grade sent as attend_class is the profile's attendClass). */
    private Object editInfo(StandInServer.Call call) throws IOException {
        JsonObject user = caller(call);
        if (user == null) {
            return error(401, "未登录");
        }
        for (Map.Entry<String, JsonElement> e : call.json().entrySet()) {
            if (!e.getValue().isJsonNull() && !"password".equals(e.getKey())) {
                user.add("attend_class".equals(e.getKey()) ? "attendClass" : e.getKey(), e.getValue());
            }
        }
        user.addProperty("isNewUser", 0);
        return null;
    }

    /** The user skipped filling the profile: no longer new. */
    private Object skip(StandInServer.Call call) throws IOException {
        JsonObject user = caller(call);
        if (user != null) {
            user.addProperty("isNewUser", 0);
            user.add("skipRecord", call.json());
        }
        return null;
    }

    /** A new token for the caller's valid one; the old one stops working. */
    private Object refreshToken(StandInServer.Call call) {
        JsonObject user = caller(call);
        if (user == null) {
            return error(401, "未登录");
        }
        tokens().remove(call.header("klzz_ol_home_auth"));
        JsonObject signed = signedIn(user);
        JsonObject data = new JsonObject();
        data.add("klzz_ol_home_auth", signed.get("klzzOlHomeAuth"));
        data.addProperty("token_expired", user.get("tokenExpired").getAsLong());
        return data;
    }

    private Object signOut(StandInServer.Call call) {
        String token = call.header("klzz_ol_home_auth");
        if (token != null) {
            tokens().remove(token);
        }
        return null;
    }

    /** The lessons of data/mainpage/missed_lessons.json for the status sent (0 missed, 1 made up). */
    private Object missedLessons(StandInServer.Call call) throws IOException {
        String status = form(call.body()).getOrDefault("status", "0");
        JsonObject lessons = server.dataJson("mainpage/missed_lessons.json");
        return lessons.has(status) ? lessons.get(status) : new JsonArray();
    }

    /** The agreement's page address (getStudentContent: form type, title); one that is a file (a "/files/" address of this server) gives it as fileUrl. */
    private Object agreement(StandInServer.Call call) throws IOException {
        String title = form(call.body()).getOrDefault("title", "");
        if (!server.dataJson("mainpage/agreements.json").has(title)) {
            return error(301, "没有该协议");
        }
        JsonObject data = new JsonObject();
        data.addProperty("copyLink", server.baseUrl() + "/mainpage/agreement?title=" + URLEncoder.encode(title, StandardCharsets.UTF_8));
        data.addProperty("content", server.dataJson("mainpage/agreements.json").get(title).getAsString());
        if (data.get("content").getAsString().startsWith("/files/")) {
            data.addProperty("fileUrl", server.baseUrl() + data.get("content").getAsString());
        }
        return data;
    }

    private Object agreementPage(StandInServer.Call call) throws IOException {
        JsonObject agreements = server.dataJson("mainpage/agreements.json");
        String title = call.query("title");
        if (title == null || !agreements.has(title)) {
            return StandInServer.Reply.status(404, "no agreement");
        }
        return StandInServer.Reply.bytes("text/html; charset=utf-8", agreements.get(title).getAsString().getBytes(StandardCharsets.UTF_8));
    }

    /** Cancels the caller's account: the user and its tokens are gone; the phone can register again. */
    private Object cancelAccount(StandInServer.Call call) {
        JsonObject user = caller(call);
        if (user == null) {
            return error(401, "未登录");
        }
        String phone = text(user.get("mobile"));
        users().remove(phone);
        tokens().values().removeIf(phone::equals);
        return new JsonObject();
    }

    /** Checks and spends the SMS code sent to a phone (body verificationCode, phone: AES-encrypted when happySalt). */
    private Object checkCode(StandInServer.Call call) throws IOException {
        JsonObject body = call.json();
        body.add("mobile", body.get("phone"));
        String code = text(body.get("verificationCode"));
        if (!code.matches("\\d{1,9}") || !spendCode(phone(body), Integer.parseInt(code))) {
            return error(10003, "验证码错误");
        }
        return new JsonObject();
    }

    /**
     * WeChat sign-in (form code): WeChat itself is not rebuilt, so the code names the WeChat user (unionid "union-" + code,
     * openid "open-" + code). No account here holds WeChat ids, so only the ids come back (the home page goes on from them).
     */
    private Object wechatLogin(StandInServer.Call call) throws IOException {
        String code = form(call.body()).getOrDefault("code", "");
        JsonObject ids = new JsonObject();
        ids.addProperty("unionid", "union-" + code);
        ids.addProperty("openid", "open-" + code);
        return ids;
    }

    /** Binds WeChat ids (form unionid, openid) to the caller's account; ids another account holds are refused (203). */
    private Object bindWechat(StandInServer.Call call) throws IOException {
        JsonObject user = caller(call);
        Map<String, String> form = form(call.body());
        if (user == null) {
            return error(401, "未登录");
        }
        for (JsonObject other : users().values()) {
            if (other != user && form.getOrDefault("unionid", "").equals(text(other.get("unionid")))) {
                return error(203, "该微信号已绑定");
            }
        }
        user.addProperty("unionid", form.getOrDefault("unionid", ""));
        user.addProperty("openid", form.getOrDefault("openid", ""));
        JsonObject data = new JsonObject();
        data.add("userinfo", (JsonElement) myInfo(call));
        return data;
    }

    private Object unbindWechat(StandInServer.Call call) {
        JsonObject user = caller(call);
        if (user == null) {
            return error(401, "未登录");
        }
        user.addProperty("unionid", "");
        user.addProperty("openid", "");
        return new JsonObject();
    }

    /** Binds a phone to the caller's account (form mobile, sms_code: the code sent to that phone); a phone of another account is refused. */
    private Object bindMobile(StandInServer.Call call) throws IOException {
        JsonObject user = caller(call);
        Map<String, String> form = form(call.body());
        String phone = form.getOrDefault("mobile", "");
        if (user == null) {
            return error(401, "未登录");
        }
        if (users().containsKey(phone) || !spendCode(phone, Integer.parseInt(form.getOrDefault("sms_code", "-1")))) {
            return users().containsKey(phone) ? error(10007, "该手机号已注册") : error(10003, "验证码错误");
        }
        String old = text(user.get("mobile"));
        users().remove(old);
        user.addProperty("mobile", phone);
        users().put(phone, user);
        tokens().replaceAll((token, owner) -> owner.equals(old) ? phone : owner);
        return new JsonObject();
    }

    /** The device test's report (camera, microphone, speaker, network results); the last one is kept. */
    /** The caller's class reminder (form switch, config: minutes before class): the set call stores it, the get call reads it back (on, 30 by default). */
    private Object classRemind(StandInServer.Call call) throws IOException {
        JsonObject user = caller(call);
        if (user == null) {
            return error(401, "未登录");
        }
        Map<String, String> form = form(call.body());
        if (form.containsKey("switch")) {
            JsonObject remind = new JsonObject();
            remind.addProperty("switch", Integer.parseInt(form.get("switch")));
            remind.addProperty("config", Integer.parseInt(form.getOrDefault("config", "30")));
            user.add("classRemind", remind);
        }
        return user.has("classRemind") ? user.get("classRemind") : JsonParser.parseString("{\"switch\":1,\"config\":30}");
    }

    /** A setting of the caller kept under its name: a save (JSON body, no default) stores the body; both answer the kept one, else the default. */
    private Object setting(StandInServer.Call call, String name, String defaults) throws IOException {
        JsonObject user = caller(call);
        if (user == null) {
            return error(401, "未登录");
        }
        if (defaults == null) {
            user.add(name, call.json());
        }
        return user.has(name) ? user.get(name) : JsonParser.parseString(defaults);
    }

    /** The caller's lesson hours and learning counts, with the courses of the asked month (form year, month; dates in seconds). */
    private Object monthCourses(StandInServer.Call call) throws IOException {
        if (caller(call) == null) {
            return error(401, "未登录");
        }
        Map<String, String> form = form(call.body());
        String month = String.format("%s-%02d", form.get("year"), Integer.parseInt(form.get("month")));
        JsonObject calendar = server.dataJson("mainpage/course_calendar.json");
        JsonArray courses = new JsonArray();
        for (JsonElement course : calendar.remove("course").getAsJsonArray()) {
            String date = course.getAsJsonObject().get("date").getAsString();
            if (date.startsWith(month)) {
                JsonObject day = course.getAsJsonObject();
                day.addProperty("dataStr", date.substring(0, 10));
                day.addProperty("date", java.sql.Timestamp.valueOf(date).getTime() / 1000);
                courses.add(day);
            }
        }
        calendar.add("course", courses);
        return calendar;
    }

    private Object deviceCheck(StandInServer.Call call) throws IOException {
        server.store.put("mainpage.deviceCheck", call.json());
        return new JsonObject();
    }

    @SuppressWarnings("unchecked")
    private List<JsonObject> feedbacks(JsonObject user) {
        return (List<JsonObject>) server.store.computeIfAbsent("mainpage.feedback." + text(user.get("id")), k -> new CopyOnWriteArrayList<JsonObject>());
    }

    /** A new feedback of the caller (form description, typeId, tagIds, imgIds), unread (readStatus 0, as the client's list reads it) until its detail is opened. */
    private Object feedbackCommit(StandInServer.Call call) throws IOException {
        JsonObject user = caller(call);
        if (user == null) {
            return error(401, "未登录");
        }
        Map<String, String> form = form(call.body());
        JsonObject tags = server.dataJson("mainpage/feedback_tags.json");
        JsonObject feedback = new JsonObject();
        feedback.addProperty("id", feedbacks(user).size() + 1);
        feedback.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        feedback.addProperty("description", form.getOrDefault("description", ""));
        feedback.addProperty("readStatus", 0);
        feedback.addProperty("questionType", 1);
        JsonArray chosen = new JsonArray();
        for (JsonElement type : tags.getAsJsonArray("types")) {
            if (type.getAsJsonObject().get("typeId").getAsString().equals(form.get("typeId"))) {
                feedback.addProperty("typeName", type.getAsJsonObject().get("typeName").getAsString());
                for (JsonElement tag : type.getAsJsonObject().getAsJsonArray("tags")) {
                    if (Arrays.asList(form.getOrDefault("tagIds", "").split(",")).contains(tag.getAsJsonObject().get("tagId").getAsString())) {
                        chosen.add(tag);
                    }
                }
            }
        }
        feedback.add("tags", chosen);
        JsonArray messages = new JsonArray();
        messages.add(message(feedback.get("description").getAsString(), form.getOrDefault("imgIds", ""), 1));
        feedback.add("messages", messages);
        feedbacks(user).add(feedback);
        JsonObject data = new JsonObject();
        data.addProperty("feedbackId", feedback.get("id").getAsString());
        return data;
    }

    private Object feedbackReply(StandInServer.Call call) throws IOException {
        JsonObject feedback = feedback(call, form(call.body()).get("feedbackId"));
        if (feedback == null) {
            return error(301, "没有该反馈");
        }
        Map<String, String> form = form(call.body());
        JsonArray messages = feedback.getAsJsonArray("messages");
        messages.add(message(form.getOrDefault("description", ""), form.getOrDefault("imgIds", ""), messages.size() + 1));
        return new JsonObject();
    }

    private Object feedbackList(StandInServer.Call call) {
        JsonObject user = caller(call);
        if (user == null) {
            return error(401, "未登录");
        }
        JsonArray list = new JsonArray();
        for (JsonObject feedback : feedbacks(user)) {
            JsonObject item = feedback.deepCopy();
            item.remove("messages");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private Object feedbackDetail(StandInServer.Call call) {
        JsonObject feedback = feedback(call, call.query("feedbackId"));
        if (feedback == null) {
            return error(301, "没有该反馈");
        }
        JsonObject data = new JsonObject();
        data.add("list", feedback.get("messages"));
        data.add("tags", feedback.get("tags"));
        data.add("typeName", feedback.get("typeName"));
        data.add("questionType", feedback.get("questionType"));
        data.addProperty("replyEnable", 1);
        return data;
    }

    /** The read flag of one feedback (form feedbackId), or of all the caller's feedback when no id is sent. */
    private Object feedbackRead(StandInServer.Call call) throws IOException {
        JsonObject user = caller(call);
        if (user != null && !form(call.body()).containsKey("feedbackId")) {
            feedbacks(user).forEach(f -> f.addProperty("readStatus", 1));
            return new JsonObject();
        }
        JsonObject feedback = feedback(call, form(call.body()).get("feedbackId"));
        if (feedback == null) {
            return error(301, "没有该反馈");
        }
        feedback.addProperty("readStatus", 1);
        return new JsonObject();
    }

    /** The state of the log sent with one of the caller's feedback (form feedbackId, status: 2 when the log could not be uploaded). */
    private Object feedbackLogStatus(StandInServer.Call call) throws IOException {
        Map<String, String> form = form(call.body());
        JsonObject feedback = feedback(call, form.get("feedbackId"));
        if (feedback == null) {
            return error(301, "没有该反馈");
        }
        feedback.addProperty("logStatus", form.getOrDefault("status", ""));
        return new JsonObject();
    }

    /**
     * What a parent rates a course by (evaluate_dimension.json, not rated yet: no stars, no remark), named for what is
     * rated (form campChapterId: a lesson of data/live/config.json, else form subjectId: a subject of evaluate_dimension.json).
     */
    private Object evaluateDimension(StandInServer.Call call) throws IOException {
        Map<String, String> form = form(call.body());
        JsonObject dimensions = server.dataJson("mainpage/evaluate_dimension.json");
        JsonObject lesson = server.dataJson("live/config.json").getAsJsonObject("lessons").getAsJsonObject(form.getOrDefault("campChapterId", ""));
        JsonObject data = new JsonObject();
        data.add("chapterName", lesson != null ? lesson.get("courseName") : dimensions.getAsJsonObject("subjects").get(form.getOrDefault("subjectId", "")));
        JsonObject rated = (JsonObject) server.store.get(ratingKey(call, form.getOrDefault("campChapterId", "")));
        data.addProperty("remark", rated != null && rated.has("remark") ? rated.get("remark").getAsString() : "");
        for (JsonElement dimension : dimensions.getAsJsonArray("config")) {
            for (JsonElement given : rated != null ? rated.getAsJsonArray("evaluateInfo") : new JsonArray()) {
                if (given.getAsJsonObject().get("dimensionId").equals(dimension.getAsJsonObject().get("id"))) {
                    dimension.getAsJsonObject().add("getStar", given.getAsJsonObject().get("star"));
                }
            }
        }
        data.add("config", dimensions.get("config"));
        return data;
    }

    /** A parent's rating of a lesson (its campChapterId), kept for the caller; getEvaluateDimension answers it back. */
    private Object saveEvaluate(StandInServer.Call call) throws IOException {
        JsonObject rating = call.json();
        server.store.put(ratingKey(call, rating.has("campChapterId") ? rating.get("campChapterId").getAsString() : ""), rating);
        return new JsonObject();
    }

    private static String ratingKey(StandInServer.Call call, String campChapterId) {
        return "parentRating:" + call.header("klzz_ol_home_auth") + ":" + campChapterId;
    }

    private JsonObject feedback(StandInServer.Call call, String id) {
        JsonObject user = caller(call);
        if (user == null || id == null) {
            return null;
        }
        for (JsonObject feedback : feedbacks(user)) {
            if (feedback.get("id").getAsString().equals(id)) {
                return feedback;
            }
        }
        return null;
    }

    private static JsonObject message(String description, String imgIds, int id) {
        JsonObject message = new JsonObject();
        message.addProperty("id", id);
        message.addProperty("description", description);
        message.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonArray imgs = new JsonArray();
        for (String img : imgIds.split(",")) {
            if (!img.isEmpty()) {
                imgs.add(img);
            }
        }
        message.add("imgs", imgs);
        return message;
    }

    private boolean spendCode(String phone, int code) {
        Integer sent = smsCodes().get(phone);
        if (sent == null || sent != code) {
            return false;
        }
        smsCodes().remove(phone);
        return true;
    }

    private JsonObject newUser(String phone, String device) {
        JsonObject user = new JsonObject();
        user.addProperty("id", 10000 + users().size() + 1);
        user.addProperty("mobile", phone);
        user.addProperty("areaCode", 86); // mainland mobiles
        user.addProperty("name", "");
        user.addProperty("sex", 3);
        user.addProperty("payStatus", 0);
        user.addProperty("isNewUser", 1);
        user.addProperty("deviceId", device == null ? "" : device);
        users().put(phone, user);
        return user;
    }

    /** The login answer (UserBean): the user part, the cookie and a fresh token. */
    private JsonObject signedIn(JsonObject user) {
        String token = UUID.randomUUID().toString();
        long now = System.currentTimeMillis() / 1000;
        user.addProperty("tokenExpired", now + TOKEN_SECONDS);
        tokens().put(token, text(user.get("mobile")));
        JsonObject data = new JsonObject();
        data.addProperty("id", user.get("id").getAsString());
        data.addProperty("nickname", text(user.get("name")));
        data.addProperty("sex", user.get("sex").getAsInt());
        data.addProperty("pay_status", user.get("payStatus").getAsInt());
        data.addProperty("is_new_user", user.get("isNewUser").getAsInt());
        JsonObject cookie = new JsonObject();
        cookie.addProperty("uid", user.get("id").getAsString());
        cookie.addProperty("time", String.valueOf(now));
        cookie.addProperty("token", token);
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.addProperty("msg", "ok");
        body.add("data", data);
        body.add("cookie", cookie);
        body.addProperty("klzzOlHomeAuth", token);
        body.addProperty("tokenExpired", String.valueOf(now + TOKEN_SECONDS));
        body.addProperty("newUser", user.get("isNewUser").getAsInt());
        return body;
    }

    /** The preview of one course of the introduction list (form id): its title, detail lines, tab images, cover and video. */
    private Object contentDetail(StandInServer.Call call) throws IOException {
        String id = form(call.body()).get("id");
        for (JsonElement card : server.dataJson("mainpage/course_intro.json").getAsJsonArray("list")) {
            JsonObject course = card.getAsJsonObject();
            if (course.has("id") && course.get("id").getAsString().equals(id)) {
                JsonObject preview = new JsonObject();
                preview.add("courseTitle1", course.get("title"));
                preview.add("courseDetail", course.get("courseDetail"));
                preview.add("courseTitleImg", course.get("courseTitleImg"));
                preview.add("coverUrl", course.get("coverUrl"));
                preview.add("videoUrl", course.get("videoUrl"));
                return preview;
            }
        }
        return error(301, "没有该课程");
    }

    private JsonObject caller(StandInServer.Call call) {
        String token = call.header("klzz_ol_home_auth");
        String phone = token == null ? null : tokens().get(token);
        return phone == null ? null : users().get(phone);
    }

    private static StandInServer.Reply error(int code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        return StandInServer.Reply.json(body);
    }

    /**
     * The phone of a body; with happySalt it was AES-encrypted (CBC, PKCS5) by the app with the key and IV of the
     * app config (happyForever, happyIv), or the app's defaults when the config has none.
     */
    private String phone(JsonObject body) throws IOException {
        String mobile = text(body.get("mobile"));
        if (mobile.isEmpty() || !body.has("happySalt") || !body.get("happySalt").getAsBoolean()) {
            return mobile;
        }
        JsonObject config = server.dataJson("start/app_config.json");
        String key = config.has("happyForever") ? config.get("happyForever").getAsString() : "AES_KEY_PLACEHDR";
        String iv = config.has("happyIv") ? config.get("happyIv").getAsString() : "AES_IV_PLACEHLDR";
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(mobile)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (!kv[0].isEmpty()) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return form;
    }
}

// Stand-in for the program's own back end: the endpoints of the main module (public IP, newest app
// version, COS and OSS upload credentials and the uploads themselves, their notify/save calls, the log upload, a lesson's details and
// the class a pupil enters, the storage config, the courseware's learning reports, a class's recorded
// course frames, the high-defense host, the log service's credentials, the trial modules, the help chat's page).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Uploaded files are kept in {@link StandInServer#store} under "file:" + path, their records under "attachment:" + id. */
public class ObberenEndpoints implements StandInServer.Endpoints {

    /** The OSS bucket of the stand-in: the OSS SDK puts to this server path-style, /bucket/key. */
    private static final String OSS_BUCKET = "ossbucket";
    static final AtomicInteger nextId = new AtomicInteger(); // the homework's multipart uploads take their ids from it too
    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.on("/cityjson", this::cityJson);
        server.on("/json/", this::ipApi);
        server.on("/api_index.php/index/my/notifySaveAttachment", this::saveAttachment);
        server.on("/api_index.php/index/my/notifySaveAttachmentNew", this::saveAttachment);
        server.on("/api_index.php/index/my/notifyUpTtachment", this::attachmentUploaded);
        server.on("/api/aic-homework/open-api/v1/online-work/setAnswerImg", this::answerImage);
        server.on("/app/*", this::upload);
        server.on("/playback_record/*", this::upload);
        server.on("/api_index.php/index/record/saveRecordData", this::saveRecord);
        server.on("/api_index.php/index/record/checkChannelRecordStatus", this::channelRecordStatus);
        server.on("/api_index.php/openapi/oss_token/getOssSts", this::ossSts);
        server.on("/api_index.php/openapi/oss_token/callBackOss", this::ossCallback);
        server.on("/" + OSS_BUCKET + "/*", this::upload);
        server.on("/api_admin.php/api/versionUpdate/getNewVid", this::newestVersion);
        server.on("/upfile/", this::logFile);
        server.on("/api_index.php/index/my/getCourseDetail", this::courseDetail);
        server.on("/api-class/aic-student-core/live/student/goClass", this::goClass);
        server.on("/api_index.php/index/my/getOssConfig", this::ossConfig);
        server.on("/member/highDefense/get", this::highDefense);
        server.on("/route__learn_api/v2/learn_situation/report_data", this::learningData);
        server.on("/api/rxd-server/v1/video/frame-data/upload", this::frameData);
        server.on("/api/rxd-server/v1/video/frame-data/finish", this::frameDataFinish);
        server.on("/api_index.php/index/monitor/stsToken", this::logSts);
        server.on("/api-class/aic-student-core/Abtest/getUserModulesStatus", this::modulesStatus);
        server.on("/api_index.php/student/Abtest/updateActivationStatus", this::moduleUsed);
        server.on("/api_index.php/index/sobot/h5Url", this::robotLink);
        server.on("/sobot/chat", this::robotChat);
    }

    /** The help chat's page for a channel and the asker's nickname: a page of this server. */
    private Object robotLink(StandInServer.Call call) throws IOException {
        JsonObject body = call.json();
        String nickname = body.has("nickname") ? body.get("nickname").getAsString() : "";
        JsonObject data = new JsonObject();
        data.addProperty("url", server.baseUrl() + "/sobot/chat?channel=" + body.get("channel_id").getAsInt()
                + "&nickname=" + URLEncoder.encode(nickname, StandardCharsets.UTF_8));
        return data;
    }

    /** The help chat itself: it greets the asker of the channel's page. */
    private Object robotChat(StandInServer.Call call) {
        String nickname = call.query("nickname") == null ? "" : call.query("nickname").replace("&", "&amp;").replace("<", "&lt;");
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>在线客服</title></head><body><p>"
                + "频道 " + call.query("channel") + "：你好，" + nickname + "，请说出你的问题。</p></body></html>";
        return StandInServer.Reply.bytes("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The trial modules of data/obberen/modules_status.json (status 1: on) for the user of header klzz_ol_home_uid:
     * isActivate 1 once that user reported the module used.
     */
    private Object modulesStatus(StandInServer.Call call) throws IOException {
        JsonObject modules = server.dataJson("obberen/modules_status.json");
        for (String module : modules.keySet()) {
            boolean used = server.store.containsKey("moduleUsed:" + call.header("klzz_ol_home_uid") + ":" + module);
            modules.getAsJsonObject(module).addProperty("isActivate", used ? 1 : 0);
        }
        return modules;
    }

    /** A trial module (form: code) the user of header klzz_ol_home_uid used for the first time; the app reads the answer's data as an object. */
    private Object moduleUsed(StandInServer.Call call) throws IOException {
        server.store.put("moduleUsed:" + call.header("klzz_ol_home_uid") + ":" + form(call.body()).get("code"), true);
        return new JsonObject();
    }

    /** Temporary credentials of the app's log service (Aliyun SLS), a new set per call; their number is kept under "logSts". */
    private Object logSts(StandInServer.Call call) {
        int id = nextId.incrementAndGet();
        server.store.merge("logSts", 1, (a, b) -> (Integer) a + 1);
        JsonObject data = new JsonObject();
        data.addProperty("requestId", String.valueOf(id));
        data.addProperty("accessKeyId", "stand-in-log-" + id);
        data.addProperty("accessKeySecret", Integer.toHexString(("log" + id).hashCode()));
        data.addProperty("securityToken", "session-" + id);
        data.addProperty("expiration", Instant.now().plusSeconds(3600).toString());
        return data;
    }

    /** The zipped logs of the app (multipart field "file"): kept under "log:" + the file's name; the app reads this reply as success. */
    private Object logFile(StandInServer.Call call) throws IOException {
        byte[] body = call.exchange.getRequestBody().readAllBytes();
        Matcher name = Pattern.compile("filename=\"([^\"]+)\"").matcher(new String(body, StandardCharsets.ISO_8859_1));
        if (!name.find()) {
            return StandInServer.Reply.status(400, "no file");
        }
        server.store.put("log:" + name.group(1), body);
        return StandInServer.Reply.bytes("text/plain; charset=utf-8", "save file ok\n".getBytes(StandardCharsets.UTF_8));
    }

    /** The caller's address in the "var returnCitySN = {...};" form of the first IP service. */
    private Object cityJson(StandInServer.Call call) {
        JsonObject json = new JsonObject();
        json.addProperty("cip", call.remoteAddress());
        json.addProperty("cname", "");
        return StandInServer.Reply.bytes("text/plain; charset=utf-8",
                ("var returnCitySN = " + json + ";").getBytes(StandardCharsets.UTF_8));
    }

    private Object ipApi(StandInServer.Call call) {
        JsonObject json = new JsonObject();
        json.addProperty("status", "success");
        json.addProperty("query", call.remoteAddress());
        return StandInServer.Reply.json(json);
    }

    /**
     * A file the app is about to upload: it gets an id, the place to upload to (this server, as
     * the COS host) and temporary credentials valid for an hour.
     */
    private Object saveAttachment(StandInServer.Call call) throws IOException {
        JsonObject file = call.json();
        int id = nextId.incrementAndGet();
        file.addProperty("status", 0);
        server.store.put("attachment:" + id, file);
        long now = System.currentTimeMillis() / 1000;
        JsonObject credentials = new JsonObject();
        credentials.addProperty("tmpSecretId", "stand-in-" + id);
        credentials.addProperty("tmpSecretKey", Integer.toHexString(file.hashCode()));
        credentials.addProperty("sessionToken", "session-" + id + "-" + now);
        JsonObject token = new JsonObject();
        token.addProperty("startTime", now);
        token.addProperty("expiredTime", now + 3600);
        token.add("credentials", credentials);
        JsonObject signature = new JsonObject();
        signature.addProperty("id", id);
        signature.addProperty("bucket", "stand-in");
        signature.addProperty("region", "local");
        signature.addProperty("ossDomain", server.baseUrl());
        signature.add("ossToken", token);
        // the object's key, one of its own for each upload: where the app asked for (the path, else the file's name in the
        // directory it named, which is also where a path that is that directory itself asks for), with this upload's id
        // before the file's name; kept on the record as "key"
        String dir = file.has("dir") ? file.get("dir").getAsString() : "";
        String path = file.has("path") ? file.get("path").getAsString() : "";
        String name = file.has("name") ? file.get("name").getAsString() : "";
        String asked = !path.isEmpty() && !path.equals(dir) ? path : dir + (dir.isEmpty() || dir.endsWith("/") ? "" : "/") + name;
        file.addProperty("key", asked.substring(0, asked.lastIndexOf('/') + 1) + id + "_" + asked.substring(asked.lastIndexOf('/') + 1));
        signature.add("path", file.get("key"));
        return signature;
    }

    /** The app reports how the upload of a saved file went (status 1: done). */
    private Object attachmentUploaded(StandInServer.Call call) throws IOException {
        Map<String, String> form = form(call.body());
        Object record = server.store.get("attachment:" + form.get("file_id"));
        if (!(record instanceof JsonObject)) {
            return StandInServer.Reply.status(404, "no such file");
        }
        ((JsonObject) record).addProperty("status", Integer.parseInt(form.getOrDefault("status", "0")));
        return null;
    }

    /** The playback record of a class (userFile: the id of the pupil's uploaded file): kept by the class's cid. */
    private Object saveRecord(StandInServer.Call call) throws IOException {
        Map<String, String> form = form(call.body());
        server.store.put("playbackRecord:" + form.get("cid"), form);
        return null;
    }

    /** The asked room (cid) when its class has ended: the lesson of data/live/config.json with that room has liveStatus 2. */
    private Object channelRecordStatus(StandInServer.Call call) throws IOException {
        String cid = form(call.body()).getOrDefault("cid", "");
        JsonArray channels = new JsonArray();
        JsonObject lesson = lesson(cid.replaceFirst("^room", ""));
        if (cid.startsWith("room") && lesson != null && lesson.get("liveStatus").getAsInt() == 2) {
            channels.add(cid);
        }
        JsonObject data = new JsonObject();
        data.add("channelList", channels);
        return data;
    }

    /** A class's recorded course frames, one file a call (multipart, the file named by its seq): the whole part kept under "frameData:" + the name. */
    private Object frameData(StandInServer.Call call) throws IOException {
        String body = new String(call.exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher name = Pattern.compile("filename=\"([^\"]+)\"").matcher(body);
        if (!name.find()) {
            return StandInServer.Reply.status(400, "no file");
        }
        server.store.put("frameData:" + name.group(1), body);
        return null;
    }

    /** The end of a room's frame upload (its roomId and whether every file arrived): kept under "frameDataFinish:" + roomId. */
    private Object frameDataFinish(StandInServer.Call call) throws IOException {
        JsonObject finish = call.json();
        server.store.put("frameDataFinish:" + finish.get("roomId").getAsString(), finish);
        return null;
    }

    /** A courseware's learning report (form field "info", JSON text): the latest is kept under "learningData". */
    private Object learningData(StandInServer.Call call) throws IOException {
        server.store.put("learningData", form(call.body()).getOrDefault("info", ""));
        return null;
    }

    /**
     * The high-defense host of a service type (member API: code 0): this server, which stands in for every host. The
     * user who asked for a type is kept under "highDefense:" + type.
     */
    private Object highDefense(StandInServer.Call call) throws IOException {
        JsonObject asked = call.json();
        server.store.put("highDefense:" + asked.get("type").getAsString(), asked.get("userId").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("domain", server.baseUrl().replaceFirst("^[a-z]+://", ""));
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.add("data", data);
        return StandInServer.Reply.json(body);
    }

    /** The answer photo of an online homework: kept by its online work id. */
    private Object answerImage(StandInServer.Call call) throws IOException {
        JsonObject answer = call.json();
        server.store.put("answerImg:" + answer.get("onlineWorkId"), answer);
        return null;
    }

    /**
     * Temporary OSS credentials for one upload of a user: a callback id the app reports the result
     * under, the folder to upload to, and this server as the OSS endpoint.
     */
    private Object ossSts(StandInServer.Call call) throws IOException {
        Map<String, String> form = form(call.body());
        int id = nextId.incrementAndGet();
        JsonObject record = new JsonObject();
        record.addProperty("user_id", form.getOrDefault("user_id", ""));
        record.addProperty("status", 0);
        server.store.put("osscallback:" + id, record);
        JsonObject token = new JsonObject();
        token.addProperty("StatusCode", 200);
        token.addProperty("tokenName", form.getOrDefault("oss_driver", ""));
        token.addProperty("AccessKeyId", "stand-in-" + id);
        token.addProperty("AccessKeySecret", Integer.toHexString(form.hashCode()));
        token.addProperty("SecurityToken", "session-" + id);
        token.addProperty("Bucket", OSS_BUCKET);
        token.addProperty("endpoint", server.baseUrl());
        JsonArray tokens = new JsonArray();
        tokens.add(token);
        JsonObject data = new JsonObject();
        data.add("tokens", tokens);
        data.addProperty("callbackId", String.valueOf(id));
        data.addProperty("path", "app/student/log/android/" + form.getOrDefault("user_id", "") + "/");
        data.addProperty("isOpen", 1);
        return data;
    }

    /** The app reports an OSS upload: the file it put and whether it went well (is_success 1). */
    private Object ossCallback(StandInServer.Call call) throws IOException {
        Map<String, String> form = form(call.body());
        Object record = server.store.get("osscallback:" + form.get("callback_id"));
        if (!(record instanceof JsonObject)) {
            return StandInServer.Reply.status(404, "no such callback");
        }
        ((JsonObject) record).addProperty("file", form.getOrDefault("file", ""));
        ((JsonObject) record).addProperty("status", "1".equals(form.get("is_success")) ? 1 : 0);
        return null;
    }

    /** The lesson of data/live/config.json with this liveId, or null. */
    private JsonObject lesson(String liveId) throws IOException {
        return server.dataJson("live/config.json").getAsJsonObject("lessons").getAsJsonObject(liveId);
    }

    /**
     * A lesson of data/live/config.json ("lessons" by liveId) as the class reminder and class entry read it: its state
     * (liveStatus 1 on, 2 ended), not signed in, entered once the app reported classInto; a lesson it does not hold is refused (201).
     */
    private Object courseDetail(StandInServer.Call call) throws IOException {
        String liveId = form(call.body()).get("liveId");
        JsonObject lesson = lesson(liveId);
        if (lesson == null) {
            return StandInServer.Reply.json(AiRecordEndpoints.error(201, "课程不存在"));
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("liveId", Integer.parseInt(liveId));
        detail.addProperty("liveCnListId", lesson.get("cnId").getAsInt());
        detail.addProperty("chapterName", lesson.get("courseName").getAsString());
        detail.addProperty("roomId", "room" + liveId);
        detail.addProperty("studentStatus", server.store.containsKey("classInto:" + liveId) ? 1 : 0);
        detail.addProperty("checkStatus", 0);
        detail.add("liveStatus", lesson.get("liveStatus"));
        return detail;
    }

    /**
     * The class a pupil enters: the lesson's room and teacher, its state, its RTC (cpbUse 1 Agora, 2 TRTC, 3 CloudHub) and
     * its courseType (1 small class, 11 large class), its category, step and lecture number (which the lectern's photo
     * is handed in with), its teacher's name (live/config.json "teachers") and its pupils ({@link #pupils}), whom
     * the parent live's chat names and the small class shows; no data for an unknown lesson.
     */
    private Object goClass(StandInServer.Call call) throws IOException {
        int liveId = call.json().get("liveId").getAsInt();
        JsonObject lesson = lesson(String.valueOf(liveId));
        if (lesson == null) {
            return null;
        }
        JsonObject go = new JsonObject();
        go.addProperty("liveId", liveId);
        go.addProperty("roomId", "room" + liveId);
        go.addProperty("teacherId", lesson.get("teacherId").getAsInt());
        go.addProperty("startTime", System.currentTimeMillis() / 1000);
        go.add("cpbUse", lesson.get("cpbUse"));
        go.add("liveStatus", lesson.get("liveStatus"));
        go.add("courseType", lesson.get("courseType")); // the class's courseware is launched with it
        go.add("courseCategoryId", lesson.get("courseCategoryId"));
        go.add("courseStepId", lesson.get("courseStepId"));
        go.add("number", lesson.get("number"));
        go.add("teacherName", server.dataJson("live/config.json").getAsJsonObject("teachers").get(lesson.get("teacherId").getAsString()));
        go.add("liveStudentList", pupils(server, call.header("klzz_ol_home_auth")));
        return go;
    }

    /** A class's pupils: the one who enters (the signed-in caller), named as in the profile, then the classmates of live/config.json. */
    static JsonArray pupils(StandInServer server, String token) throws IOException {
        JsonArray students = new JsonArray();
        JsonObject user = server.pupil(token);
        if (user != null) {
            JsonObject student = new JsonObject();
            student.add("id", user.get("id"));
            student.add("name", user.get("name"));
            students.add(student);
        }
        for (Map.Entry<String, JsonElement> classmate : server.dataJson("live/config.json").getAsJsonObject("classmates").entrySet()) {
            JsonObject student = new JsonObject();
            student.addProperty("id", Integer.parseInt(classmate.getKey()));
            student.add("name", classmate.getValue().getAsJsonObject().get("name"));
            students.add(student);
        }
        return students;
    }

    /** The storage config the app keeps for its uploads: the bucket, region and domain the upload signatures above name, and the server's time. */
    private Object ossConfig(StandInServer.Call call) {
        JsonObject config = new JsonObject();
        config.addProperty("bucket", "stand-in");
        config.addProperty("region", "local");
        config.addProperty("domain", server.baseUrl());
        JsonObject body = server.envelope(config);
        body.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        return StandInServer.Reply.json(body);
    }

    /** The newest app version, from data/obberen/version.json. */
    private Object newestVersion(StandInServer.Call call) throws IOException {
        return server.dataJson("obberen/version.json");
    }

    /** A COS upload (PUT of the file's bytes to its path). */
    private Object upload(StandInServer.Call call) throws IOException {
        if (!"PUT".equals(call.method())) {
            Object bytes = server.store.get("file:" + call.path);
            return bytes instanceof byte[] ? StandInServer.Reply.bytes("application/octet-stream", (byte[]) bytes)
                    : StandInServer.Reply.status(404, "no such file");
        }
        server.store.put("file:" + call.path, call.exchange.getRequestBody().readAllBytes());
        return StandInServer.Reply.status(200, "");
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}

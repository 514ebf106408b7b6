// Stand-in for the program's own back end: the endpoints of the live, playback, preview, review, note and first-lesson modules.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers from stubs/server/data/live (preview pages, class notes, hands-up times, card names, which classes give cards) and
 * from what the app sent before, kept in {@link StandInServer#store}: "hands:" + liveId (who has a
 * hand up), "cards:" + liveId (collected card ids), "knowledge:" + liveId, "preview:" + traceId (one
 * preview run and its answers), "attention:" + liveId, "screenshot:" + liveId, "lectern:" + liveId (the lectern photos handed in), "statusLog:" + liveId (the pupils' answers to the teacher's
 * fault reports), "inClassPhoto:" + liveId (the own photos handed in), "review:" + liveId,
 * "scene:" + type, "classInto:" + liveId, "recordJoin:" / "startRecord:" + room (a class's record), "classReport:" + liveId,
 * "homework:" + liveId (the lectern homework begun). Lessons (course data, next lesson's start), large-class chat logs,
 * classmates and knowledge pocket, the classes' teams and the words a comment may not hold come from live/config.json.
 */
public class LiveEndpoints implements StandInServer.Endpoints {

    private final AtomicInteger nextTrace = new AtomicInteger();
    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.on("/api_index.php/index/my/getCoursewarePreview", this::coursewarePreview);
        server.on("/api-class/aic-student-course/open/study/prepareLessons", this::prepareLessons);
        server.on("/api-class/aic-student-course/open/study/pushPrepareAttach", call -> previewReport(call, "answers"));
        server.on("/api-class/aic-student-course/open/study/reportPrepareVideo", call -> previewReport(call, "video"));
        server.on("/api/aic-pb/notes/queryNotes", this::queryNotes);
        server.on("/api/aic-pb/hands/up", call -> hands(call, true));
        server.on("/api/aic-pb/hands/cancel", call -> hands(call, false));
        server.on("/api/aic-live/v1/buriedPoint/classInto", this::classInto);
        server.on("/api/aic-live/v1/live/collectCards", this::collectCards);
        server.on("/api/aic-live/v1/live/getCards", this::getCards);
        server.on("/api/aic-live/v1/live/getCardBaseConfig", this::cardBaseConfig);
        server.on("/api/aic-live/v1/live/student/collectKnowledgeCollection", this::collectKnowledge);
        server.on("/api_admin.php/api/config/index", this::config);
        server.on("/api/rxd-server/v1/ai/attention/report", this::attentionReport);
        server.on("/api_index.php/index/live/screenshot", call -> { append("screenshot:" + call.json().getAsJsonObject("live").get("liveId").getAsInt(), call.json()); return true; }); // the app maps the data: it must not be null
        server.on("/api_index.php/index/my/updateReviewStatus", call -> { server.store.put("review:" + form(call).get("liveId"), 1); return null; });
        server.on("/api_index.php/sprite/index/setSceneTime", this::sceneTime);
        server.on("/api_index.php/index/my/preClassTips", this::preClassTips);
        server.on("/api_index.php/student/online_work/userFinishLiveChallenge", call -> { Map<String, String> f = form(call); return append("challenge:" + f.get("liveId"), new JsonPrimitive(f.get("userId"))); });
        server.on("/api/aic-live/v1/live/judgeBeforeNextCourse", this::judgeBeforeNextCourse);
        server.on("/api/aic-queue/v1/largeLive/chatLogByPage", this::chatLogByPage);
        server.on("/api/aic-ug/api/sensitive/check", this::sensitiveCheck);
        server.on("/api/aic-homework/open-api/live/v1/offline-work/commitHomework", call -> { append("lectern:" + call.json().get("liveId").getAsInt(), call.json()); return true; }); // the app maps the data: it must not be null
        server.on("/api/aic-live/v1/online/report/student/addStatusLog", call -> append("statusLog:" + call.json().get("liveId").getAsInt(), call.json()));
        server.on("/api/aic-live/v1/live/student/commitInClassHomework", call -> { append("inClassPhoto:" + call.json().getAsJsonObject("live").get("liveId").getAsInt(), call.json()); return true; });
        // the large class: the classmates the teacher calls on, its config and the pupil's knowledge pocket
        server.on("/api/aic-queue/v1/largeLive/answerStudentList", this::answerStudentList);
        server.on("/api/aic-live/v1/largeLive/config", this::largeLiveConfig);
        server.on("/api/aic-live/v1/live/student/getChapterKnowledgeCollection", this::chapterKnowledge);
        // the class's record (its pupils joined, the handshake), its report at the end, the lectern's homework as the teacher opens it
        server.on("/api_index.php/index/record/userJoin", this::recordJoin);
        server.on("/api_index.php/index/record/startRecord", this::startRecord);
        server.on("/api_index.php/index/live/classReportInfo", call -> { Map<String, String> f = form(call); server.store.put("classReport:" + f.get("class_id"), f); return null; });
        server.on("/api/aic-homework/open-api/live/v1/offline-work/initHomework", call -> { append("homework:" + call.json().get("liveId").getAsInt(), call.json().get("type")); return call.json().get("type"); });
        server.on("/api_index.php/index/live/info", this::teamDetail);
    }

    /** The asked classmates that live/config.json "classmates" holds, each online with its stars (ids it does not hold are left out). */
    private Object answerStudentList(StandInServer.Call call) throws IOException {
        JsonObject classmates = server.dataJson("live/config.json").getAsJsonObject("classmates");
        JsonArray list = new JsonArray();
        for (JsonElement id : call.json().getAsJsonArray("studentIdList")) {
            if (classmates.has(id.getAsString())) {
                JsonObject classmate = classmates.getAsJsonObject(id.getAsString()).deepCopy();
                classmate.add("id", id);
                classmate.add("userId", id);
                classmate.add("userName", classmate.get("name"));
                classmate.addProperty("headerImg", "");
                classmate.addProperty("checkStatus", 0);
                classmate.addProperty("status", 0);
                classmate.addProperty("onlineStatus", 1);
                classmate.addProperty("totalVolume", 0);
                classmate.addProperty("isMute", false);
                list.add(classmate);
            }
        }
        return list;
    }

    /** A large class's switches for the chapter the app sends (a bare number): hands-up with its time, and the knowledge pocket where the chapter has knowledge. */
    private Object largeLiveConfig(StandInServer.Call call) throws IOException {
        JsonObject config = server.dataJson("live/config.json");
        JsonObject data = new JsonObject();
        data.addProperty("handsSwitch", true);
        data.add("handsTime", config.get("largelive_hands_time"));
        data.addProperty("knowledgeCollectionSwitch", config.getAsJsonObject("knowledge_pocket").getAsJsonObject("chapters").has(call.body().trim()));
        return data;
    }

    /** A chapter's knowledge (live/config.json "knowledge_pocket"), each marked collected when the class's collects hold it; filterCollected keeps only those. */
    private Object chapterKnowledge(StandInServer.Call call) throws IOException {
        JsonObject body = call.json();
        JsonObject pocket = server.dataJson("live/config.json").getAsJsonObject("knowledge_pocket");
        JsonElement chapter = pocket.getAsJsonObject("chapters").get(body.get("chapterId").getAsString());
        JsonArray collected = (JsonArray) server.store.getOrDefault("knowledge:" + body.get("liveId").getAsInt(), new JsonArray());
        JsonArray list = new JsonArray();
        JsonArray all = chapter == null ? new JsonArray() : chapter.getAsJsonArray();
        int collectCount = 0;
        for (JsonElement item : all) {
            JsonObject knowledge = item.getAsJsonObject().deepCopy();
            boolean isCollected = collected.contains(knowledge.get("id"));
            knowledge.addProperty("collectStatus", isCollected ? 1 : 0);
            collectCount += isCollected ? 1 : 0;
            if (isCollected || !body.get("filterCollected").getAsBoolean()) {
                list.add(knowledge);
            }
        }
        JsonObject data = new JsonObject();
        data.add("knowledgeCollectionVOList", list);
        data.addProperty("collectCount", collectCount);
        data.addProperty("totalCount", all.size());
        data.add("defaultCollectSecond", pocket.get("defaultCollectSecond"));
        return data;
    }

    /** A pupil (uid) enters the class of room cid: the room's record begins with its first pupil. */
    private Object recordJoin(StandInServer.Call call) throws IOException {
        Map<String, String> f = form(call);
        server.store.putIfAbsent("recordBegin:" + f.get("cid"), System.currentTimeMillis());
        return append("recordJoin:" + f.get("cid"), new JsonPrimitive(f.get("uid")));
    }

    /**
     * One step of a pupil's record handshake (kept under "startRecord:" + cid): a pupil who joined the room may record;
     * the first step answers shake 1, the next shake 2 with the time since the room's record began (ms).
     */
    private Object startRecord(StandInServer.Call call) throws IOException {
        JsonObject bean = call.json();
        String cid = bean.get("cid").getAsString();
        server.store.put("startRecord:" + cid, bean);
        JsonObject data = new JsonObject();
        JsonArray joined = (JsonArray) server.store.get("recordJoin:" + cid);
        if (joined != null && joined.contains(new JsonPrimitive(bean.get("uid").getAsString()))) {
            int steps = (int) server.store.merge("startRecord:" + cid + ":" + bean.get("uid").getAsString(), 1, (a, b) -> (int) a + (int) b);
            data.addProperty("canRecord", 1);
            data.addProperty("shake", steps % 2 == 1 ? 1 : 2);
            data.addProperty("timeOffset", System.currentTimeMillis() - (long) server.store.get("recordBegin:" + cid));
        }
        return data;
    }

    /** The warm-up pages of a chapter; the reply is the envelope itself (the app reads it as the bean). */
    private Object coursewarePreview(StandInServer.Call call) throws IOException {
        JsonElement pages = server.dataJson("live/preview.json").getAsJsonObject("chapters").get(form(call).get("chapterId"));
        return StandInServer.Reply.json(server.envelope(pages == null ? new JsonArray() : pages));
    }

    /** Starts one preview run: its trace id is what the later reports name. */
    private Object prepareLessons(StandInServer.Call call) throws IOException {
        int trace = nextTrace.incrementAndGet();
        JsonObject run = new JsonObject();
        run.addProperty("liveId", call.json().get("live_id").getAsString());
        server.store.put("preview:" + trace, run);
        JsonObject data = new JsonObject();
        data.addProperty("previewTraceId", trace);
        return data;
    }

    private Object previewReport(StandInServer.Call call, String key) throws IOException {
        JsonObject body = call.json();
        Object run = server.store.get("preview:" + body.get("previewTraceId").getAsInt());
        if (!(run instanceof JsonObject)) {
            return StandInServer.Reply.json(AiRecordEndpoints.error(201, "没有这次预习：" + body.get("previewTraceId")));
        }
        ((JsonObject) run).add(key, body);
        return null;
    }

    private Object queryNotes(StandInServer.Call call) throws IOException {
        JsonElement notes = server.dataJson("live/notes.json").getAsJsonObject("lives").get(call.json().get("liveId").getAsString());
        return notes == null ? new JsonArray() : notes;
    }

    /**
     * Hands go up or down (the app sends each user's id under "name"); a second raise of the same
     * hand is refused, as is lowering one that is not up.
     */
    private Object hands(StandInServer.Call call, boolean up) throws IOException {
        JsonObject body = call.json();
        @SuppressWarnings("unchecked")
        Map<String, Boolean> raised = (Map<String, Boolean>) server.store.computeIfAbsent("hands:" + body.get("liveId").getAsString(), k -> new HashMap<String, Boolean>());
        for (JsonElement user : body.getAsJsonArray("userList")) {
            String uid = user.getAsJsonObject().get("name").getAsString();
            if (raised.getOrDefault(uid, false) == up) {
                return StandInServer.Reply.json(AiRecordEndpoints.error(201, up ? "已经举手了" : "还没有举手"));
            }
            raised.put(uid, up);
        }
        return null;
    }

    /** Entering a class is recorded; the mode and purchase flags come from the class's own entries. */
    private Object classInto(StandInServer.Call call) throws IOException {
        int liveId = call.json().get("liveId").getAsInt();
        int entries = (int) server.store.merge("classInto:" + liveId, 1, (a, b) -> (int) a + (int) b);
        JsonObject data = new JsonObject();
        data.addProperty("zbjmode", 1);
        data.addProperty("is_purchase_experience", false);
        data.addProperty("is_purchase_standard", false);
        data.addProperty("entries", entries);
        return data;
    }

    private Object collectCards(StandInServer.Call call) throws IOException {
        JsonObject body = call.json();
        JsonArray cards = (JsonArray) server.store.computeIfAbsent("cards:" + body.get("liveId").getAsInt(), k -> new JsonArray());
        for (JsonElement id : body.getAsJsonArray("cardIdList")) {
            if (!cards.contains(id)) {
                cards.add(id);
            }
        }
        return null;
    }

    /** The cards collected in a class, named from the card data. */
    private Object getCards(StandInServer.Call call) throws IOException {
        JsonArray ids = (JsonArray) server.store.getOrDefault("cards:" + call.json().get("liveId").getAsInt(), new JsonArray());
        JsonObject names = server.dataJson("live/config.json").getAsJsonObject("cards");
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) {
            if (names.has(id.getAsString())) {
                list.add(names.get(id.getAsString()));
            }
        }
        JsonObject data = new JsonObject();
        data.add("cardDetailList", list);
        data.addProperty("total", list.size());
        return data;
    }

    /** Whether a class gives cards (live/card_config.json; a class not listed gives none). */
    private Object cardBaseConfig(StandInServer.Call call) throws IOException {
        JsonElement liveId = call.json().get("liveId");
        JsonElement config = server.dataJson("live/card_config.json").get(liveId.getAsString());
        JsonObject data = config == null ? new JsonObject() : config.getAsJsonObject().deepCopy();
        data.add("liveId", liveId);
        return data;
    }

    private Object collectKnowledge(StandInServer.Call call) throws IOException {
        JsonObject body = call.json();
        return append("knowledge:" + body.get("liveId").getAsInt(), body.get("knowledgeCollectionId"));
    }

    /** The named settings of the admin config (the hands-up times, the little teacher's guides): configName names one, or several joined by commas. */
    private Object config(StandInServer.Call call) throws IOException {
        JsonObject config = server.dataJson("live/config.json");
        JsonObject data = new JsonObject();
        for (String name : call.json().get("configName").getAsString().split(",")) {
            for (String key : config.keySet()) {
                if (key.equals(name) || key.startsWith(name)) {
                    data.add(key, config.get(key));
                }
            }
        }
        return data;
    }

    private Object attentionReport(StandInServer.Call call) throws IOException {
        JsonElement parsed = JsonParser.parseString(call.body());
        JsonArray reports = parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
        for (JsonElement report : reports) {
            append("attention:" + report.getAsJsonObject().get("liveId").getAsString(), report);
        }
        JsonObject data = new JsonObject();
        data.addProperty("received", reports.size());
        return data;
    }

    /** The waiting screen's tip and the server's clock (seconds), which the pre-class countdown runs from. */
    private Object preClassTips(StandInServer.Call call) throws IOException {
        JsonObject tip = new JsonObject();
        tip.addProperty("info", server.dataJson("live/config.json").get("pre_class_tips").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("time", System.currentTimeMillis() / 1000);
        data.add("data", tip);
        return data;
    }

    /** A lesson's course data and whether now is before the course's next lesson starts (none: false). */
    private Object judgeBeforeNextCourse(StandInServer.Call call) throws IOException {
        JsonElement liveId = call.json().get("liveId");
        JsonElement lesson = server.dataJson("live/config.json").getAsJsonObject("lessons").get(liveId.getAsString());
        JsonObject data = lesson == null ? new JsonObject() : lesson.getAsJsonObject().deepCopy();
        JsonElement next = data.remove("nextStartTime");
        data.add("liveId", liveId);
        data.addProperty("isBeforeCourse", next != null && System.currentTimeMillis() < java.sql.Timestamp.valueOf(next.getAsString()).getTime());
        return data;
    }

    /** One page (from 1) of a large class's chat log. */
    private Object chatLogByPage(StandInServer.Call call) throws IOException {
        JsonObject body = call.json();
        JsonElement log = server.dataJson("live/config.json").getAsJsonObject("chat_logs").get(body.get("liveId").getAsString());
        JsonArray all = log == null ? new JsonArray() : log.getAsJsonArray();
        int size = body.get("pageSize").getAsInt();
        JsonArray page = new JsonArray();
        for (int i = (body.get("page").getAsInt() - 1) * size; i >= 0 && i < all.size() && page.size() < size; i++) {
            page.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", page);
        data.addProperty("total", all.size());
        return data;
    }

    /** A comment is flagged when it holds one of the listed words. */
    private Object sensitiveCheck(StandInServer.Call call) throws IOException {
        JsonElement content = call.json().get("content");
        boolean flagged = false;
        for (JsonElement word : server.dataJson("live/config.json").getAsJsonArray("sensitive_words")) {
            flagged |= content != null && !content.isJsonNull() && content.getAsString().contains(word.getAsString());
        }
        JsonObject data = new JsonObject();
        data.addProperty("checkResult", flagged);
        return data;
    }

    /** Time spent in a first-lesson scene, added up per scene. */
    private Object sceneTime(StandInServer.Call call) throws IOException {
        Map<String, String> form = form(call);
        String key = "scene:" + form.get("type") + ":" + form.get("sceneId");
        int times = (int) server.store.merge(key, 1, (a, b) -> (int) a + (int) b);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("times", times);
        return StandInServer.Reply.json(reply);
    }

    /**
     * A class's teams (live/config.json "teams"): its pupils (as the class entry gives them) dealt round the teams in
     * turn; the caller's team is the one marked inGroup, the caller marked isSelf. An unknown lesson has none.
     */
    private Object teamDetail(StandInServer.Call call) throws IOException {
        JsonObject config = server.dataJson("live/config.json");
        JsonArray teams = new JsonArray();
        if (config.getAsJsonObject("lessons").has(form(call).get("liveId"))) {
            for (JsonElement team : config.getAsJsonArray("teams")) {
                teams.add(team.deepCopy());
                teams.get(teams.size() - 1).getAsJsonObject().add("student", new JsonArray());
            }
        }
        JsonArray pupils = ObberenEndpoints.pupils(server, call.header("klzz_ol_home_auth"));
        JsonObject self = server.pupil(call.header("klzz_ol_home_auth"));
        for (int i = 0; i < pupils.size() && teams.size() > 0; i++) {
            JsonObject team = teams.get(i % teams.size()).getAsJsonObject();
            JsonObject pupil = pupils.get(i).getAsJsonObject();
            JsonObject student = new JsonObject();
            student.add("studentId", pupil.get("id"));
            student.add("name", pupil.get("name"));
            student.addProperty("isSelf", self != null && pupil.get("id").equals(self.get("id")));
            if (student.get("isSelf").getAsBoolean()) {
                team.addProperty("inGroup", 1);
            }
            team.getAsJsonArray("student").add(student);
        }
        JsonObject data = new JsonObject();
        data.add("group", teams);
        data.add("liveStudentList", pupils);
        return data;
    }

    private Object append(String key, JsonElement value) {
        ((JsonArray) server.store.computeIfAbsent(key, k -> new JsonArray())).add(value);
        return null;
    }

    private static Map<String, String> form(StandInServer.Call call) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : call.body().split("&")) {
            String[] kv = pair.split("=", 2);
            if (!kv[0].isEmpty()) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return form;
    }
}

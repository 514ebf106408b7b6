// Stand-in for the program's own back end: the homework endpoints (online-work details, answers and results, challenge answers and scores, course files, photo homework hand-ins and reviews, little-teacher questions, works, comments and the signed file upload).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Data in stubs/server/data/homework/little_teacher.json: the little-teacher chapters (their questions by level)
 * and the recording limits; online_work.json: the online homeworks; offline_work.json: the photo homeworks and their reviews; course/: the course files (each folder served as a zip). Everything else comes from what the app sent: the answers make the homework result,
 * the submitted works make the little-teacher details, the uploaded files are served back.
 */
public class HomeworkEndpoints implements StandInServer.Endpoints {

    private final AtomicInteger nextId = new AtomicInteger(1);
    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        String work = "/api/aic-homework/open-api/v1/online-work/";
        server.on(work + "answerQuestion", call -> answer(call.json()));
        server.on(work + "setUserOnlineWorkStatus", call -> finish(call.json()));
        server.on(work + "userOnlineWorkFinishInfo", call -> withChallenge(call.json()));
        String challenge = "/api_index.php/student/young_challenge/";
        server.on(challenge + "answerQuestion", call -> challengeAnswer(call.json()));
        server.on(challenge + "setChallengeFinish", call -> challengeFinish(call.body()));
        server.on(work + "onlineWorkDetail", call -> detailOfWork(call.json()));
        String offline = "/api/aic-homework/open-api/app/v2/offline-work/student/";
        server.on(offline + "getAfterClassHomeworkV2", call -> photoWork("liveId", call.json().get("liveId").getAsString()));
        server.on(offline + "getCommentDetail", call -> photoWork("homeworkId", call.json().get("homeworkId").getAsString()));
        server.on(offline + "commitAfterClassHomework", call -> commitPhotos(call.json()));
        server.on(offline + "updatePopupNum", call -> new JsonObject());
        server.on("/api/aic-homework/admin-api/app/v1/offline-work/student/readCommentVideo", call -> {
            server.store.put("homework.voiceRead:" + call.json().get("homeworkId").getAsString(), System.currentTimeMillis());
            return new JsonObject();
        });
        String lt = "/api/aic-ug/client-api/v4/littleTeacher/";
        server.on("/api/aic-ug/client-api/v3/littleTeacher/question/list", call -> questions(call.json().get("chapterId").getAsString()));
        server.on("/api_index.php/student/live/chapterLevelList", call -> questions(form(call.body()).get("chapterId"))); // the chapter's levels
        server.on("/api_index.php/index/evaluation_center/setAnswerTime", call -> { // a question answered again: when, by whom
            Map<String, String> sent = form(call.body());
            server.store.put("homework.answerTime:" + sent.get("evaId") + ":" + sent.get("questionIndex"), System.currentTimeMillis());
            return null;
        });
        server.on(lt + "detail", call -> detail(call.json()));
        server.on(lt + "videoRecord/submit", call -> submit(call.json()));
        server.on(lt + "qrCodeUrl", call -> server.baseUrl() + "/homework/share?liveId=" + call.json().get("liveId").getAsInt()
                + "&chapterLevel=" + call.json().get("chapterLevel").getAsString());
        server.on(lt + "teacherComment/enter", call -> mark("commentEntered", call.json()));
        server.on(lt + "babyShow/sync", call -> mark("babyShow", call.json()));
        server.on("/api_index.php/student/little_teacher/readComment", this::readComment);
        server.on("/v1/attach/uploadFileAndGetSign", this::upload);
        server.on("/homework/files/*", this::file);
        server.on("/homework/video/class/*", this::course);
    }

    // ----- online work: answers, finish, result -----

    @SuppressWarnings("unchecked")
    private Map<Integer, JsonObject> answers(int liveId, int type) {
        return (Map<Integer, JsonObject>) server.store.computeIfAbsent("homework.answers:" + liveId + ":" + type, k -> new TreeMap<>());
    }

    /** One answer per question level; a later answer to the same level replaces it. */
    private Object answer(JsonObject sent) {
        synchronized (server.store) {
            answers(sent.get("liveId").getAsInt(), sent.get("type").getAsInt()).put(sent.get("level").getAsInt(), sent);
        }
        return new JsonObject();
    }

    /** Finishing counts one more round; the accuracy of each round is kept for the average and the last one, the time of the first (in seconds) for the report. */
    @SuppressWarnings("unchecked")
    private Object finish(JsonObject sent) {
        int liveId = sent.get("liveId").getAsInt();
        int type = sent.get("type").getAsInt();
        JsonObject result = result(liveId, type);
        List<Integer> rounds = (List<Integer>) server.store.computeIfAbsent("homework.rounds:" + liveId + ":" + type, k -> new ArrayList<Integer>());
        synchronized (rounds) {
            rounds.add(result.get("accuracy").getAsInt());
        }
        server.store.putIfAbsent("homework.firstFinish:" + liveId + ":" + type, System.currentTimeMillis() / 1000);
        return result(liveId, type);
    }

    /** The result of a homework from the answers sent: right and wrong counts, accuracy, time, rounds, when first finished. */
    @SuppressWarnings("unchecked")
    private JsonObject result(int liveId, int type) {
        Map<Integer, JsonObject> answers = answers(liveId, type);
        List<Integer> rounds = (List<Integer>) server.store.getOrDefault("homework.rounds:" + liveId + ":" + type, new ArrayList<Integer>());
        int right = 0;
        long time = 0;
        JsonArray questions = new JsonArray();
        synchronized (server.store) {
            for (JsonObject a : answers.values()) {
                boolean ok = a.has("status") && a.get("status").getAsInt() == 1;
                right += ok ? 1 : 0;
                time += a.has("time") ? a.get("time").getAsLong() : 0;
                JsonObject q = new JsonObject();
                q.addProperty("level", a.get("level").getAsInt());
                q.addProperty("status", ok ? 1 : 0);
                questions.add(q);
            }
        }
        int total = answers.size();
        int accuracy = total == 0 ? 0 : right * 100 / total;
        JsonObject r = new JsonObject();
        r.addProperty("liveId", liveId);
        r.addProperty("trueCount", right);
        r.addProperty("errorCount", total - right);
        r.addProperty("accuracy", accuracy);
        r.addProperty("score", right);
        r.addProperty("time", String.valueOf(time));
        r.addProperty("finishCount", rounds.size());
        r.addProperty("firstFinishTime", (Long) server.store.getOrDefault("homework.firstFinish:" + liveId + ":" + type, 0L));
        r.addProperty("onlineWorkStatus", rounds.isEmpty() ? 0 : 1);
        r.addProperty("homeworkSwitch", (Integer) server.store.getOrDefault("homework.switch:" + liveId, 0)); // 1: the lesson's report takes the new flow
        r.addProperty("avgAccuracy", String.valueOf(rounds.isEmpty() ? 0 : rounds.stream().mapToInt(Integer::intValue).sum() / rounds.size()));
        r.addProperty("lastAccuracy", rounds.isEmpty() ? "" : rounds.get(rounds.size() - 1) + "%");
        r.add("questionList", questions);
        return r;
    }

    /** The result; a homework with a challenge (online_work.json "challenge") also gets the challenge's part of it. */
    private Object withChallenge(JsonObject sent) throws IOException {
        int liveId = sent.get("liveId").getAsInt();
        int type = sent.get("type").getAsInt();
        JsonObject result = result(liveId, type);
        JsonElement work = server.dataJson("homework/online_work.json").get(sent.get("onlineWorkId").getAsString());
        if (work != null && work.getAsJsonObject().has("challenge")) {
            result.add("challenge", challenge(liveId, type, work.getAsJsonObject().getAsJsonObject("challenge")));
        }
        return result;
    }

    /**
     * The challenge: its pageNum pages from page startIndex (0-based; levels count from 1). Finished when all were answered; its
     * star (startNum) is earned when all were right, and kept for the homework's later details.
     */
    private JsonObject challenge(int liveId, int type, JsonObject config) {
        int first = config.get("startIndex").getAsInt() + 1;
        int pages = config.get("pageNum").getAsInt();
        int answered = 0;
        int right = 0;
        JsonArray questions = new JsonArray();
        synchronized (server.store) {
            for (int level = first; level < first + pages; level++) {
                JsonObject a = answers(liveId, type).get(level);
                if (a != null) {
                    boolean ok = a.has("status") && a.get("status").getAsInt() == 1;
                    answered++;
                    right += ok ? 1 : 0;
                    JsonObject q = new JsonObject();
                    q.addProperty("level", level);
                    q.addProperty("status", ok ? 1 : 0);
                    q.addProperty("challenge", true);
                    questions.add(q);
                }
            }
        }
        boolean earned = answered == pages && right == pages;
        if (earned) {
            server.store.put("homework.star:" + liveId + ":" + type, true);
        }
        JsonObject c = new JsonObject();
        c.addProperty("trueCount", right);
        c.addProperty("errorCount", answered - right);
        c.addProperty("accuracy", answered == 0 ? 0 : right * 100 / answered);
        c.addProperty("finishChallenge", answered == pages ? 1 : 0);
        c.addProperty("getScore", earned ? 1 : 0);
        c.addProperty("startNum", config.get("startNum").getAsString());
        c.add("questionList", questions);
        return c;
    }

    // ----- challenge (testId): answers under one log, its scores when finished -----

    @SuppressWarnings("unchecked")
    private Map<Integer, JsonObject> challengeLog(int logId) {
        return (Map<Integer, JsonObject>) server.store.computeIfAbsent("homework.challenge:" + logId, k -> new TreeMap<>());
    }

    /** The first answer of a challenge opens a log; later ones name it. One answer per question index. */
    private Object challengeAnswer(JsonObject sent) {
        int logId = sent.has("logId") && sent.get("logId").getAsInt() > 0 ? sent.get("logId").getAsInt() : nextId.getAndIncrement();
        synchronized (server.store) {
            challengeLog(logId).put(sent.get("questionIndex").getAsInt(), sent);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("logId", logId);
        return reply;
    }

    /** The scores of the log's answers (form fields logId, playId): right ones, all right, time taken. */
    private Object challengeFinish(String body) {
        Map<String, String> fields = form(body);
        int right = 0;
        long time = 0;
        Map<Integer, JsonObject> answers = challengeLog(Integer.parseInt(fields.get("logId")));
        synchronized (server.store) {
            for (JsonObject a : answers.values()) {
                right += a.get("answer").getAsInt() == 1 ? 1 : 0;
                time += a.get("timeLong").getAsLong();
            }
        }
        boolean all = !answers.isEmpty() && right == answers.size();
        server.store.put("homework.challengeFinished:" + fields.get("playId"), fields.get("logId"));
        JsonObject answerScore = new JsonObject();
        answerScore.addProperty("trueCount", right);
        answerScore.addProperty("totalCount", answers.size());
        answerScore.addProperty("score", right);
        answerScore.addProperty("status", all ? 1 : 0);
        JsonObject fullScore = new JsonObject();
        fullScore.addProperty("score", all ? "1" : "0");
        fullScore.addProperty("status", all ? 1 : 0);
        JsonObject timeScore = new JsonObject();
        timeScore.addProperty("timeLong", String.valueOf(time));
        JsonObject finish = new JsonObject();
        finish.add("answerScore", answerScore);
        finish.add("fullScore", fullScore);
        finish.add("timeScore", timeScore);
        return finish;
    }

    /** The fields of a form-encoded body. */
    private static Map<String, String> form(String body) {
        Map<String, String> fields = new TreeMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    /** A homework from online_work.json (by onlineWorkId); done once a round was finished, its progress the answers sent. */
    private Object detailOfWork(JsonObject sent) throws IOException {
        JsonElement work = server.dataJson("homework/online_work.json").get(sent.get("onlineWorkId").getAsString());
        if (work == null) {
            return StandInServer.Reply.json(AiRecordEndpoints.error(201, "作业不存在"));
        }
        JsonObject bean = work.getAsJsonObject().deepCopy();
        int liveId = sent.get("liveId").getAsInt();
        int type = sent.get("type").getAsInt();
        bean.addProperty("onlineWorkId", sent.get("onlineWorkId").getAsInt());
        bean.addProperty("onlineWorkStatus", server.store.containsKey("homework.rounds:" + liveId + ":" + type) ? 1 : 0);
        bean.addProperty("progress", answers(liveId, type).size());
        if (bean.has("courseConfig")) {
            onCdn(bean.getAsJsonObject("courseConfig"));
        }
        if (bean.has("challenge")) { // open, first until a round is finished, its star given once earned
            JsonObject challenge = bean.getAsJsonObject("challenge");
            challenge.addProperty("unlock", true);
            challenge.addProperty("isFirst", !server.store.containsKey("homework.rounds:" + liveId + ":" + type));
            challenge.addProperty("getScore", server.store.containsKey("homework.star:" + liveId + ":" + type) ? 1 : 0);
        }
        return bean;
    }

    /** Each course file of the config ("url": a folder of course/ as NAME.zip) gets its address on this server and the md5 of that zip. */
    private void onCdn(JsonObject config) throws IOException {
        for (Map.Entry<String, JsonElement> e : config.entrySet()) {
            if (!e.getValue().isJsonObject()) {
                continue;
            }
            JsonObject part = e.getValue().getAsJsonObject();
            if (part.has("url")) {
                String name = part.get("url").getAsString();
                part.addProperty("md5", String.format("%032x", new BigInteger(1, md5().digest(zip(name)))));
                part.addProperty("url", server.baseUrl() + "/homework/video/class/" + name);
            } else {
                onCdn(part);
            }
        }
    }

    // ----- photo homework: the pictures handed in, and the teacher's review of them -----

    /** The photo homework (offline_work.json) whose key field has this value, or null. */
    private JsonObject offlineWork(String key, String value) throws IOException {
        for (JsonElement w : server.dataJson("homework/offline_work.json").getAsJsonArray("works")) {
            if (w.getAsJsonObject().get(key).getAsString().equals(value)) {
                return w.getAsJsonObject();
            }
        }
        return null;
    }

    /** The pictures handed in last (status 30), with the review once the work has one (status 40); nothing handed in: status 0. */
    private Object photoWork(String key, String value) throws IOException {
        JsonObject work = offlineWork(key, value);
        if (work == null) {
            return StandInServer.Reply.json(AiRecordEndpoints.error(201, "作业不存在"));
        }
        String id = work.get("homeworkId").getAsString();
        JsonObject sent = (JsonObject) server.store.get("homework.photos:" + id);
        JsonObject bean = new JsonObject();
        bean.addProperty("homeworkId", work.get("homeworkId").getAsInt());
        bean.addProperty("toCommitImgUrl", work.get("toCommitImgUrl").getAsString());
        bean.addProperty("version", sent == null ? 0 : sent.get("version").getAsInt());
        bean.addProperty("rejectPopup", false);
        JsonArray images = new JsonArray();
        for (JsonElement fileId : sent == null ? new JsonArray() : sent.getAsJsonArray("fileIds")) {
            JsonObject image = new JsonObject();
            image.addProperty("fileId", fileId.getAsInt());
            image.addProperty("homeworkResourceId", fileId.getAsInt());
            JsonObject file = (JsonObject) server.store.get("attachment:" + fileId.getAsInt());
            image.addProperty("resourceUrl", file == null ? "" : server.baseUrl() + "/" + file.get("key").getAsString()); // where the signature told the app to put it
            images.add(image);
        }
        bean.add("homeworkImgUrls", images);
        boolean reviewed = sent != null && work.has("review");
        bean.addProperty("homeworkStatus", sent == null ? 0 : reviewed ? 40 : 30);
        bean.addProperty("textComment", reviewed ? work.getAsJsonObject("review").get("textComment").getAsString() : "");
        bean.addProperty("voiceComment", reviewed ? work.getAsJsonObject("review").get("voiceComment").getAsString() : "");
        bean.addProperty("voiceCommentViewState", server.store.containsKey("homework.voiceRead:" + id) ? 1 : 0);
        JsonArray reviews = new JsonArray();
        if (reviewed) {
            JsonObject review = new JsonObject();
            review.addProperty("commentTime", work.getAsJsonObject("review").get("commentTime").getAsString());
            review.addProperty("homeworkId", work.get("homeworkId").getAsInt());
            review.addProperty("homeworkStatus", 40);
            reviews.add(review);
        }
        bean.add("commentList", reviews);
        return bean;
    }

    /** Keeps the pictures handed in; a hand-in made from an older version than the last one is refused. */
    private Object commitPhotos(JsonObject sent) {
        String id = sent.get("homeworkId").getAsString();
        synchronized (server.store) {
            JsonObject last = (JsonObject) server.store.get("homework.photos:" + id);
            int version = last == null ? 0 : last.get("version").getAsInt();
            if (sent.has("version") && !sent.get("version").isJsonNull() && sent.get("version").getAsInt() != version) {
                return StandInServer.Reply.json(AiRecordEndpoints.error(6010002, "作业已被更新，请刷新后再提交"));
            }
            sent.addProperty("version", version + 1);
            server.store.put("homework.photos:" + id, sent);
        }
        return true;
    }

    // ----- little teacher -----

    private JsonObject data() throws IOException {
        return server.dataJson("homework/little_teacher.json");
    }

    private Object questions(String chapterId) throws IOException {
        JsonObject chapter = data().getAsJsonObject("chapters").getAsJsonObject(chapterId);
        JsonObject reply = new JsonObject();
        reply.add("list", chapter == null ? new JsonArray() : chapter.getAsJsonArray("list"));
        return reply;
    }

    /** The chapter and the question that hold a level, or null. */
    private JsonObject[] find(String level) throws IOException {
        JsonObject chapters = data().getAsJsonObject("chapters");
        for (String id : chapters.keySet()) {
            JsonObject chapter = chapters.getAsJsonObject(id);
            for (JsonElement q : chapter.getAsJsonArray("list")) {
                if (q.getAsJsonObject().get("level").getAsString().equals(level)) {
                    return new JsonObject[]{chapter, q.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** Where an upload is kept: a COS upload (ObberenEndpoints' attachment) at its key, the multipart one here. */
    private String fileUrl(JsonElement id) {
        if (id == null || id.isJsonNull() || id.getAsInt() <= 0) {
            return "";
        }
        Object cos = server.store.get("attachment:" + id.getAsInt());
        return cos instanceof JsonObject ? server.baseUrl() + "/" + ((JsonObject) cos).get("key").getAsString() : server.baseUrl() + "/homework/files/" + id.getAsInt();
    }

    /** The work of one question: the level's settings, and the last work submitted for it. */
    private Object detail(JsonObject sent) throws IOException {
        String level = sent.get("chapterLevel").getAsString();
        JsonObject[] found = find(level);
        if (found == null) {
            return StandInServer.Reply.json(AiRecordEndpoints.error(201, "题目不存在"));
        }
        JsonObject d = data();
        JsonObject bean = new JsonObject();
        bean.addProperty("chapterName", found[0].get("chapterName").getAsString());
        bean.addProperty("subjectName", found[0].get("subjectName").getAsString());
        bean.addProperty("subject", found[0].get("subject").getAsInt());
        bean.addProperty("mediaType", found[1].get("mediaType").getAsInt());
        bean.addProperty("chapterLinkType", found[1].get("linkType").getAsInt());
        for (String key : new String[]{"littleTeacherVideoTimeLongLimit", "littleTeacherPcSizeLimit", "speakLittleTeacher", "speakLoudLittleTeacher"}) {
            bean.add(key, d.get(key));
        }
        int count = 0;
        JsonObject last = null;
        for (Map.Entry<String, Object> e : server.store.entrySet()) {
            if (e.getKey().startsWith("homework.work:")) {
                count++;
                JsonObject w = (JsonObject) e.getValue();
                if (w.get("chapterLevel").getAsString().equals(level) && w.get("liveId").getAsInt() == sent.get("liveId").getAsInt()
                        && (last == null || w.get("id").getAsInt() > last.get("id").getAsInt())) {
                    last = w;
                }
            }
        }
        bean.addProperty("uploadCount", count);
        bean.addProperty("uploadStatus", last == null ? 0 : 1);
        if (last != null) {
            bean.addProperty("littleTeacherId", last.get("id").getAsInt());
            bean.addProperty("verifyStatus", 1);
            bean.addProperty("videoUrl", fileUrl(last.get("videoId")));
            bean.addProperty("coverUrl", fileUrl(last.get("coverId")));
            JsonArray images = new JsonArray();
            if (last.has("imageIdList") && last.get("imageIdList").isJsonArray()) {
                for (JsonElement id : last.getAsJsonArray("imageIdList")) {
                    images.add(fileUrl(id));
                }
            }
            bean.add("imageIdList", images);
            bean.addProperty("isDisplayBabyShow", !server.store.containsKey("homework.babyShow:" + last.get("id").getAsInt()));
        }
        return bean;
    }

    /** Keeps the work; the answer names the next question of its chapter ("" after the last one). */
    private Object submit(JsonObject sent) throws IOException {
        String level = sent.get("chapterLevel").getAsString();
        JsonObject[] found = find(level);
        if (found == null) {
            return StandInServer.Reply.json(AiRecordEndpoints.error(201, "题目不存在"));
        }
        int id = nextId.getAndIncrement();
        sent.addProperty("id", id);
        server.store.put("homework.work:" + id, sent);
        String next = "";
        JsonArray list = found[0].getAsJsonArray("list");
        for (int i = 0; i < list.size() - 1; i++) {
            if (list.get(i).getAsJsonObject().get("level").getAsString().equals(level)) {
                next = list.get(i + 1).getAsJsonObject().get("level").getAsString();
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("id", id);
        reply.addProperty("nextChapterLevel", next);
        return reply;
    }

    private Object mark(String what, JsonObject sent) {
        server.store.put("homework." + what + ":" + sent.get("littleTeacherId").getAsInt(), System.currentTimeMillis());
        return new JsonObject();
    }

    private Object readComment(StandInServer.Call call) throws IOException {
        server.store.put("homework.commentRead:" + AiRecordEndpoints.form(call).get("commentId"), System.currentTimeMillis());
        return new JsonObject();
    }

    // ----- files -----

    /** Keeps the uploaded multipart body's file; the answer tells where it can be read back. */
    private Object upload(StandInServer.Call call) throws IOException {
        byte[] body = call.exchange.getRequestBody().readAllBytes();
        int id = ObberenEndpoints.nextId.incrementAndGet(); // one run of ids with the COS uploads'
        server.store.put("homework.file:" + id, filePart(body, call.header("Content-Type")));
        JsonObject reply = new JsonObject();
        reply.addProperty("id", id);
        reply.addProperty("ossDomain", server.baseUrl());
        reply.addProperty("path", "/homework/files/" + id);
        reply.addProperty("retry", false);
        return reply;
    }

    /** The content of the multipart part named "file" (the whole body when it isn't multipart). */
    static byte[] filePart(byte[] body, String contentType) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return body;
        }
        byte[] boundary = ("--" + contentType.substring(b + 9).replace("\"", "")).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        String text = new String(body, java.nio.charset.StandardCharsets.ISO_8859_1);
        String sep = new String(boundary, java.nio.charset.StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(sep))) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("name=\"file\"")) {
                String content = part.substring(head + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                return content.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
            }
        }
        return body;
    }

    /** A course file: the folder course/NAME of the data as NAME.zip. */
    private Object course(StandInServer.Call call) throws IOException {
        String name = call.path.substring("/homework/video/class/".length());
        return Files.isDirectory(courseDir(name)) ? StandInServer.Reply.bytes("application/zip", zip(name)) : StandInServer.Reply.status(404, "no course file " + name);
    }

    private Path courseDir(String zipName) {
        return server.data.resolve("homework/course/" + zipName.replaceAll("\\.zip$", ""));
    }

    /** The course file of that name (its folder zipped). */
    private byte[] zip(String zipName) throws IOException {
        return zip(courseDir(zipName));
    }

    /** The folder's files in name order with a fixed time, so the same files give the same zip (and md5); evaluation course files too. */
    static byte[] zip(Path dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(dir)) {
            for (Path file : files.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                ZipEntry entry = new ZipEntry(dir.relativize(file).toString().replace('\\', '/'));
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object file(StandInServer.Call call) {
        Object bytes = server.store.get("homework.file:" + call.path.substring(call.path.lastIndexOf('/') + 1));
        return bytes == null ? StandInServer.Reply.status(404, "not found") : StandInServer.Reply.bytes("application/octet-stream", (byte[]) bytes);
    }
}

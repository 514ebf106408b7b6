// Stand-in for the program's own back end: the recorded-lesson endpoints (study records and reports, make-up lesson booking).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Data in stubs/server/data/airecord/missed.json: the make-up lessons (with their seats), the camps (name, course,
 * encouragement, graduation evaluation of evaluation/evaluations.json, chapters) and the chapters' online works (by relationId).
 */
public class AiRecordEndpoints implements StandInServer.Endpoints {

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.on("/api_index.php/index/missed_lesson/liveInfo", this::lessonInfo);
        server.on("/api_index.php/index/missed_lesson/reserveMissedLesson", this::reserve);
        server.on("/api_index.php/index/record/addStudyInfo", this::addStudy);
        server.on("/api_index.php/index/record/submitPassData", call -> store("pass:" + form(call).get("campChapterId"), form(call).get("level")));
        server.on("/api_index.php/index/record/getStudyReport", call -> studyReport(form(call).get("userId"), form(call).get("reportId")));
        server.on("/api_index.php/index/record/getStudyCert", this::studyCert);
        server.on("/api/aiclass-course-ai-record/c/v1/course/report/reportAiRecordStudy", call -> store("aiRecordStudy", call.json()));
        server.on("/api/aiclass-course-ai-record/c/v1/course/report/collect", call -> store("missReport", call.json()));
        server.on("/api/aiclass-course-ai-record/c/v1/course/report/detail", call -> {
            JsonObject sent = call.json();
            return studyReport(String.valueOf(sent.get("userId")), sent.has("reportId") ? sent.get("reportId").getAsString() : null);
        });
        // a review lesson's answer (with the id of its uploaded screenshot), one per question of the subject
        server.on("/api_index.php/index/review/setAnswer", call -> {
            JsonObject answer = call.json();
            return store("review:" + answer.get("subjectId") + ":" + answer.get("questionIndex"), answer);
        });
    }

    private Object store(String key, Object value) {
        server.store.put("airecord." + key, value);
        return null;
    }

    /** The make-up lesson of a live lesson, from the data. */
    private Object lessonInfo(StandInServer.Call call) throws IOException {
        JsonElement lesson = lessons().get(form(call).get("liveId"));
        return lesson == null ? StandInServer.Reply.json(error(201, "没有可补的课")) : lesson;
    }

    /** Books a seat; a lesson not in the data, or one whose every seat is taken, is refused with code 201 (an error to the app's client). */
    private Object reserve(StandInServer.Call call) throws IOException {
        String liveId = form(call).get("liveId");
        JsonObject lesson = lessons().getAsJsonObject(liveId);
        if (lesson == null) {
            return StandInServer.Reply.json(error(201, "没有可补的课"));
        }
        synchronized (server.store) {
            int booked = (Integer) server.store.getOrDefault("airecord.booked:" + liveId, 0);
            if (booked >= lesson.get("seats").getAsInt()) {
                return StandInServer.Reply.json(error(201, "本节补课已约满，请选择其他时间"));
            }
            server.store.put("airecord.booked:" + liveId, booked + 1);
        }
        return null;
    }

    /**
     * Keeps every study record the app sends (one per start or finish of a chapter) with the id of the report it
     * belongs to, and answers that id: the one the app sent back, else a new one (a number: the page asks for a
     * report by a number, and the report's reportId is one).
     */
    @SuppressWarnings("unchecked")
    private Object addStudy(StandInServer.Call call) throws IOException {
        Map<String, String> sent = form(call);
        JsonObject out = new JsonObject();
        synchronized (server.store) {
            List<Map<String, String>> all = (List<Map<String, String>>) server.store.computeIfAbsent("airecord.study", k -> new ArrayList<>());
            all.add(sent);
            sent.putIfAbsent("reportId", String.valueOf(all.size()));
            out.addProperty("reportId", sent.get("reportId"));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, String>> studies(String campId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> s : (List<Map<String, String>>) server.store.getOrDefault("airecord.study", new ArrayList<>())) {
            if (campId == null || campId.equals(s.get("campId"))) out.add(s);
        }
        return out;
    }

    /** How many studies the records hold: a study's start and finish records share its reportId. */
    private static long studied(List<Map<String, String>> records) {
        return records.stream().map(s -> s.get("reportId")).distinct().count();
    }

    /** The report asked for (its last record, the chapter's finish): the chapter's name, its stars and operations, the camp's totals, and the chapter's online work in the data; an unknown report, or one of a chapter the data doesn't have, is refused with code 201. */
    private Object studyReport(String userId, String reportId) throws IOException {
        List<Map<String, String>> all = new ArrayList<>();
        for (Map<String, String> s : studies(null)) {
            if (String.valueOf(s.get("reportId")).equals(reportId)) all.add(s);
        }
        JsonObject report = new JsonObject();
        if (all.isEmpty()) return StandInServer.Reply.json(error(201, "没有这份学习报告"));
        Map<String, String> last = all.get(all.size() - 1);
        List<Map<String, String>> camp = studies(last.get("campId"));
        int stars = 0, time = 0, finished = 0;
        for (Map<String, String> s : camp) {
            stars += Integer.parseInt(s.getOrDefault("starNum", "0"));
            time += Integer.parseInt(s.getOrDefault("learningTime", "0"));
            if ("2".equals(s.get("type"))) finished++; // the app sends type 1 at the start of a chapter, 2 at its end
        }
        report.addProperty("userId", userId);
        report.addProperty("campId", Integer.parseInt(last.get("campId")));
        String chapterName = null; // the report's start names its camp (a recorded lesson's finish sends its chapter id as campId)
        for (int i = 0; i < all.size() && chapterName == null; i++) {
            chapterName = chapterName(all.get(i).get("campId"), all.get(i).get("relationId"));
        }
        if (chapterName == null) return StandInServer.Reply.json(error(201, "没有这节课"));
        report.addProperty("chapterName", chapterName);
        report.addProperty("starNum", Integer.parseInt(last.getOrDefault("starNum", "0")));
        report.addProperty("operNum", Integer.parseInt(last.getOrDefault("operNum", "0")));
        report.addProperty("studyNum", finished);
        report.addProperty("studyTotal", studied(camp));
        report.addProperty("starTotal", String.valueOf(stars));
        report.addProperty("learningTime", clock(Integer.parseInt(last.getOrDefault("learningTime", "0"))));
        report.addProperty("learningTimeTotal", clock(time));
        report.add("chapterList", new JsonArray());
        JsonObject works = server.dataJson("airecord/missed.json").getAsJsonObject("works");
        if (works.has(last.get("relationId"))) {
            report.addProperty("onlineWorkId", works.get(last.get("relationId")).getAsInt());
        }
        report.addProperty("shareUrl", server.baseUrl() + "/share/record-report?campId=" + last.get("campId") + "&relationId=" + last.get("relationId"));
        return report;
    }

    /** A chapter's own name in the data: its relationId is its place among the camp's chapters (1 the first), as the medal report counts them; null where the data has none. */
    private String chapterName(String campId, String relationId) throws IOException {
        JsonObject camp = server.dataJson("airecord/missed.json").getAsJsonObject("camps").getAsJsonObject(campId);
        if (camp == null || relationId == null || !relationId.matches("\\d+")) return null;
        JsonArray chapters = camp.getAsJsonArray("chapters");
        int sort = Integer.parseInt(relationId);
        return sort >= 1 && sort <= chapters.size() ? chapters.get(sort - 1).getAsString() : null;
    }

    /**
     * The medal report of a camp: one entry per chapter of the data, studied ones with their stars. The AI report reads
     * the same answer: the report of the camp's graduation evaluation (its answers), the camp's names and encouragement
     * from the data, its studies as the expression (operations, finished chapters, stars, time as M:SS) and its
     * chapters' stars as subjects.
     */
    private Object studyCert(StandInServer.Call call) throws IOException {
        String campId = form(call).get("campId");
        List<Map<String, String>> camp = studies(campId);
        JsonArray chapters = new JsonArray(), subjects = new JsonArray();
        JsonObject campData = server.dataJson("airecord/missed.json").getAsJsonObject("camps").getAsJsonObject(campId);
        JsonObject cert = campData == null ? new JsonObject() : (JsonObject) EvaluationEndpoints.report(server, campData.get("evaId").getAsString());
        int time = 0, operations = 0, finished = 0;
        for (Map<String, String> s : camp) {
            time += Integer.parseInt(s.getOrDefault("learningTime", "0"));
            operations += Integer.parseInt(s.getOrDefault("operNum", "0"));
            if ("2".equals(s.get("type"))) finished++;
        }
        if (campData != null) {
            int sort = 0;
            for (JsonElement name : campData.getAsJsonArray("chapters")) {
                JsonObject chapter = new JsonObject();
                chapter.addProperty("sort", ++sort);
                chapter.addProperty("chapterName", name.getAsString());
                int stars = 0;
                for (Map<String, String> s : camp) {
                    if (String.valueOf(sort).equals(s.get("relationId"))) stars += Integer.parseInt(s.getOrDefault("starNum", "0"));
                }
                chapter.addProperty("starNum", stars);
                chapters.add(chapter);
                JsonObject subject = new JsonObject();
                subject.addProperty("subjectName", name.getAsString());
                subject.addProperty("star", stars);
                subjects.add(subject);
            }
            cert.add("cateName", campData.get("course"));
            cert.add("title", campData.get("name"));
            cert.add("encourage", campData.get("encourage"));
        }
        int stars = chapters.size() == 0 ? 0 : camp.stream().mapToInt(s -> Integer.parseInt(s.getOrDefault("starNum", "0"))).sum();
        long studied = studied(camp);
        cert.addProperty("studyTotal", studied);
        cert.addProperty("learningTimeTotal", clock(time));
        cert.addProperty("readTotal", String.valueOf(studied));
        cert.addProperty("starTotal", String.valueOf(stars));
        cert.add("chapterList", chapters);
        cert.add("subjectList", subjects);
        JsonObject expression = new JsonObject();
        expression.addProperty("operation", operations);
        expression.addProperty("workTime", finished);
        expression.addProperty("score", stars);
        expression.addProperty("learnLong", String.format("%d:%02d", time / 60, time % 60));
        cert.add("expression", expression);
        return cert;
    }

    private JsonObject lessons() throws IOException {
        return server.dataJson("airecord/missed.json").getAsJsonObject("lessons");
    }

    private static String clock(int seconds) {
        return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    static JsonObject error(int code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        return body;
    }

    static Map<String, String> form(StandInServer.Call call) throws IOException {
        Map<String, String> form = new java.util.HashMap<>();
        for (String pair : call.body().split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}

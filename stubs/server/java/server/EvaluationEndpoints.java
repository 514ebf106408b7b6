// Stand-in for the program's own back end: the evaluation endpoints (answers, reset, timeout, and the reports made from the answers sent).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

/** Data in stubs/server/data/evaluation/evaluations.json: the evaluations (name, question count, guide, explanation, the lessons' times, the next stage) and the levels by correct rate; course/: the evaluations' course files. */
public class EvaluationEndpoints implements StandInServer.Endpoints {

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.on("/api_index.php/index/evaluation_center/setevaluationanswer", call -> answer(call.json()));
        server.on("/api/aic-evaluation/open-api/v1/evaluation_answer/student/answer", call -> answer(call.json()));
        server.on("/api_index.php/index/evaluation_center/resetEvaluation", call -> reset(AiRecordEndpoints.form(call).get("evaId")));
        server.on("/api_index.php/index/evaluation_center/timeoutFinish", call -> timeout(call.json()));
        server.on("/api/aic-evaluation/grade/submitEvaluation", call -> timeout(call.json()));
        server.on("/api_index.php/index/evaluation_center/setAnswerImg", call -> image(call.json()));
        server.on("/api/aic-evaluation/open-api/v1/evaluation_answer/student/setAnswerImg", call -> image(call.json()));
        server.on("/api_index.php/index/evaluation_center/getGradeEvaluationDetail", call -> gradeReport(AiRecordEndpoints.form(call).get("evaId")));
        server.on("/api_index.php/index/evaluation_center/getPhaseEvaluationDetail", call -> chartReport(AiRecordEndpoints.form(call).get("evaId"), false));
        server.on("/api_index.php/index/evaluation_center/getStageEvaluationDetail", call -> chartReport(AiRecordEndpoints.form(call).get("evaId"), true));
        for (String report : new String[]{"getSubjectEvaluationDetail", "getGraduateEvaluationDetail", "getLiveGraduateEvaluationDetail"}) {
            server.on("/api_index.php/index/evaluation_center/" + report, call -> report(AiRecordEndpoints.form(call).get("evaId")));
        }
        server.on("/api_index.php/student/evaluate/pullDetail", this::pullDetail);
        server.on("/api_index.php/index/evaluation_center/getGuide", call -> guide(AiRecordEndpoints.form(call).get("evaId")));
        server.on("/api_index.php/student/evaluate/answerCorrect", call -> correct(call.json()));
        server.on("/evaluation/video/class/*", this::course);
    }

    /** An evaluation's course file on the CDN: the folder course/NAME of the data as NAME.zip. */
    private Object course(StandInServer.Call call) throws IOException {
        Path dir = server.data.resolve("evaluation/course/" + call.path.substring("/evaluation/video/class/".length()).replaceAll("\\.zip$", ""));
        return Files.isDirectory(dir) ? StandInServer.Reply.bytes("application/zip", HomeworkEndpoints.zip(dir)) : StandInServer.Reply.status(404, "no course file");
    }

    @SuppressWarnings("unchecked")
    private Map<Integer, JsonObject> answers(String evaId) {
        return (Map<Integer, JsonObject>) server.store.computeIfAbsent("evaluation.answers:" + evaId, k -> new TreeMap<>());
    }

    /** Keeps one answer per question; a later answer to the same question replaces it. */
    private Object answer(JsonObject sent) {
        synchronized (server.store) {
            answers(sent.get("evaId").getAsString()).put(sent.get("questionIndex").getAsInt(), sent);
        }
        return new JsonObject();
    }

    /** A corrected answer replaces the question's answer; the reply counts the answers given to that question. */
    private Object correct(JsonObject sent) {
        JsonObject out = new JsonObject();
        synchronized (server.store) {
            String key = "evaluation.answerTimes:" + sent.get("evaId").getAsString() + ":" + sent.get("questionIndex").getAsInt();
            int times = (Integer) server.store.getOrDefault(key, 1) + 1;
            server.store.put(key, times);
            answer(sent);
            out.addProperty("answerTimes", times);
            out.addProperty("questionIndex", sent.get("questionIndex").getAsInt());
        }
        return out;
    }

    /** Starts an evaluation again: the answers given and its timeout are dropped. */
    private Object reset(String evaId) {
        synchronized (server.store) {
            server.store.remove("evaluation.answers:" + evaId);
            server.store.remove("evaluation.timeout:" + evaId);
        }
        return new JsonObject();
    }

    /** Ends an evaluation when its time is up: the questions not answered count as wrong in its report. */
    private Object timeout(JsonObject sent) {
        server.store.put("evaluation.timeout:" + sent.get("evaId").getAsString(), true);
        JsonObject result = new JsonObject();
        result.addProperty("status", 2);
        return result;
    }

    private Object image(JsonObject sent) {
        server.store.put("evaluation.image:" + sent.get("evaId") + ":" + sent.get("questionIndex"), sent);
        return null;
    }

    private static boolean right(JsonObject answer) {
        JsonElement a = answer.get("answer");
        if (a == null) return false;
        return a.getAsJsonPrimitive().isBoolean() ? a.getAsBoolean() : a.getAsInt() == 1;
    }

    /**
     * The report of one evaluation from the answers sent: right and wrong counts, the correct rate,
     * the score (the sum of the scores sent with the answers that have one, else 100 x rate) and the level of that rate.
     */
    private Object report(String evaId) throws IOException {
        JsonObject data = server.dataJson("evaluation/evaluations.json");
        JsonObject eva = evaluation(evaId);
        if (eva == null) {
            return StandInServer.Reply.json(AiRecordEndpoints.error(201, "测评不存在"));
        }
        Map<Integer, JsonObject> answers = answers(evaId);
        int questions = eva.get("questions").getAsInt();
        int trueCount = 0, timeLong = 0, score = 0;
        boolean scored = false;
        JsonArray info = new JsonArray();
        for (Map.Entry<Integer, JsonObject> e : answers.entrySet()) {
            boolean ok = right(e.getValue());
            trueCount += ok ? 1 : 0;
            if (e.getValue().has("timeLong")) timeLong += e.getValue().get("timeLong").getAsInt();
            if (e.getValue().has("score") && !e.getValue().get("score").isJsonNull()) { // an answer the courseware scored
                scored = true;
                score += e.getValue().get("score").getAsInt();
            }
            JsonObject item = new JsonObject();
            item.addProperty("questionIndex", e.getKey());
            item.addProperty("answer", ok ? 1 : 0);
            item.addProperty("score", ok ? 1 : 0);
            info.add(item);
        }
        boolean timeout = server.store.containsKey("evaluation.timeout:" + evaId);
        int falseCount = (timeout ? Math.max(answers.size(), questions) : answers.size()) - trueCount;
        int rate = trueCount + falseCount == 0 ? 0 : trueCount * 100 / (trueCount + falseCount);
        String level = "D";
        for (JsonElement l : data.getAsJsonArray("levels")) {
            if (rate >= l.getAsJsonObject().get("min").getAsInt()) {
                level = l.getAsJsonObject().get("level").getAsString();
                break;
            }
        }
        JsonObject report = new JsonObject();
        report.addProperty("name", eva.get("name").getAsString());
        report.addProperty("categoryName", eva.get("categoryName").getAsString());
        report.addProperty("catePid", eva.get("catePid").getAsInt());
        report.addProperty("count", questions);
        report.addProperty("trueCount", trueCount);
        report.addProperty("falseCount", falseCount);
        report.addProperty("trueRate", rate);
        report.addProperty("trueP", String.valueOf(rate));
        report.addProperty("score", String.valueOf(scored ? score : rate));
        report.addProperty("level", level);
        report.addProperty("step", level);
        report.addProperty("timeLongSum", String.format("%d:%02d:%02d", timeLong / 3600, timeLong / 60 % 60, timeLong % 60)); // H:MM:SS, as the reports parse it
        report.addProperty("timeout", timeout);
        report.add("answerInfo", info);
        return report;
    }

    /** The report of one evaluation for another module's report that shows it (the camp's AI report its graduation evaluation). */
    static Object report(StandInServer server, String evaId) throws IOException {
        EvaluationEndpoints endpoints = new EvaluationEndpoints();
        endpoints.server = server;
        return endpoints.report(evaId);
    }

    /**
     * The grade (math) report: the report with the explanation of the evaluation in the data, and its knowledge and
     * ability tables, which are not held: empty.
     */
    private Object gradeReport(String evaId) throws IOException {
        Object report = report(evaId);
        if (report instanceof StandInServer.Reply) return report;
        JsonObject eva = evaluation(evaId);
        JsonObject data = (JsonObject) report, empty = new JsonObject();
        empty.add("info", new JsonArray());
        data.addProperty("evaExplain", eva.has("explain") ? eva.get("explain").getAsString() : "");
        data.add("targetPointAnalyseTable", empty);
        data.add("abilityAnalyseTable", empty);
        return data;
    }

    /**
     * The phase and stage reports: the report with the ability their charts show, the evaluation's category scored by
     * its right answers out of its questions. The phase report has it as its ability and knowledge tables, with its
     * knowledge details (abilityTable: per answer its question, the category and 1 mastered if right, else 2 not
     * mastered); the stage report as its ability list, with the correct rate its learning part reads (strive), its
     * knowledge chart (contentModel: the category at the pupil's rate beside that of all answers held, which are the
     * same answers) and the evaluation's next stage in the data.
     */
    private Object chartReport(String evaId, boolean stage) throws IOException {
        Object report = report(evaId);
        if (report instanceof StandInServer.Reply) return report;
        JsonObject data = (JsonObject) report, ability = new JsonObject(), table = new JsonObject();
        ability.add("name", data.get("categoryName"));
        ability.add("maxScore", data.get("count"));
        ability.add("score", data.get("trueCount"));
        JsonArray abilities = new JsonArray();
        abilities.add(ability);
        table.add("info", abilities);
        if (stage) {
            data.add("abilityAnalyseTable", abilities);
            data.add("strive", data.get("trueRate"));
            data.add("nextStage", evaluation(evaId).get("nextStage"));
            JsonObject content = new JsonObject();
            content.add("name", data.get("categoryName"));
            content.add("userAnswerP", data.get("trueRate"));
            content.add("allAnswerP", data.get("trueRate"));
            JsonArray contents = new JsonArray();
            contents.add(content);
            data.add("contentModel", contents);
        } else {
            data.add("abilityAnalyseTable", table);
            data.add("targetPointAnalyseTable", table);
            JsonArray points = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("answerInfo")) {
                JsonObject point = new JsonObject();
                point.add("index", e.getAsJsonObject().get("questionIndex"));
                point.add("targetPointName", data.get("categoryName"));
                point.addProperty("status", e.getAsJsonObject().get("answer").getAsInt() == 1 ? 1 : 2);
                points.add(point);
            }
            data.add("abilityTable", points);
        }
        return data;
    }

    /** The evaluation of the data with this id, or null. */
    private JsonObject evaluation(String evaId) throws IOException {
        return server.dataJson("evaluation/evaluations.json").getAsJsonObject("evaluations").getAsJsonObject(evaId);
    }

    /** The guide of an evaluation: its text from the data and how many questions it has. */
    private Object guide(String evaId) throws IOException {
        JsonObject eva = evaluation(evaId);
        if (eva == null) {
            return StandInServer.Reply.json(AiRecordEndpoints.error(201, "测评不存在"));
        }
        JsonObject guide = new JsonObject();
        guide.addProperty("id", Integer.parseInt(evaId));
        guide.addProperty("count", eva.get("questions").getAsInt());
        guide.addProperty("guideContent", eva.has("guide") ? eva.get("guide").getAsString() : "");
        return guide;
    }

    /**
     * The pull detail is read whole (not in the usual envelope): code, then the report as data, with the topic report's
     * parts made from it: the pupil's score (user_info), each answer (answser_info; is_correct once it was corrected)
     * and the homework. Knowledge, class performance and course content are not held: empty.
     */
    @SuppressWarnings("unchecked")
    private Object pullDetail(StandInServer.Call call) throws IOException {
        String evaId = call.query("evaluationId"), studentId = call.query("studentId") == null ? "" : call.query("studentId");
        Object report = report(evaId);
        if (report instanceof StandInServer.Reply) return report;
        JsonObject data = (JsonObject) report;
        data.addProperty("is_child", "0");
        int seconds = 0;
        for (JsonObject a : answers(evaId).values()) seconds += a.has("timeLong") ? a.get("timeLong").getAsInt() : 0;
        JsonObject user = new JsonObject();
        user.addProperty("evaluation_name", data.get("name").getAsString());
        for (JsonObject u : ((Map<String, JsonObject>) server.store.getOrDefault("mainpage.users", new TreeMap<>())).values()) {
            if (u.get("id").getAsString().equals(studentId)) user.add("student_name", u.get("name"));
        }
        user.addProperty("accuracy_rate", data.get("trueRate").getAsInt());
        user.addProperty("correct_num", data.get("trueCount").getAsString());
        user.addProperty("incorrect_num", data.get("falseCount").getAsString());
        user.addProperty("answer_minute", String.valueOf(seconds / 60));
        user.addProperty("answer_second", String.valueOf(seconds % 60));
        JsonObject eva = evaluation(evaId);
        user.add("live_start_time", eva.get("liveStartTime")); // the lessons the evaluation covers (seconds)
        user.add("live_end_time", eva.get("liveEndTime"));
        data.add("user_info", user);
        JsonArray answered = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("answerInfo")) {
            JsonObject a = new JsonObject();
            a.add("question_index", e.getAsJsonObject().get("questionIndex"));
            a.add("status", e.getAsJsonObject().get("answer"));
            a.addProperty("is_correct", server.store.containsKey("evaluation.answerTimes:" + evaId + ":" + a.get("question_index")) ? 1 : 0);
            answered.add(a);
        }
        data.add("answser_info", answered);
        data.add("knowledge_info", new JsonArray());
        data.add("expression_info", new JsonArray());
        data.add("content", new JsonObject());
        data.add("homework", homework(studentId));
        return StandInServer.Reply.json(server.envelope(data));
    }

    /**
     * The homework part of the topic report, from the homework answers held (one lesson per liveId, in order):
     * per lesson the pupil's correct rate and time (seconds) beside the average of every pupil who answered it;
     * a lesson the pupil did not answer has rate and time 0.
     */
    @SuppressWarnings("unchecked")
    private JsonObject homework(String pupil) {
        Map<Integer, Map<String, int[]>> lessons = new TreeMap<>(); // liveId -> userId -> {right, answered, time}
        synchronized (server.store) {
            for (Map.Entry<String, Object> e : server.store.entrySet()) {
                if (!e.getKey().startsWith("homework.answers:")) continue;
                Map<String, int[]> users = lessons.computeIfAbsent(Integer.parseInt(e.getKey().split(":")[1]), k -> new TreeMap<>());
                for (JsonObject a : ((Map<Integer, JsonObject>) e.getValue()).values()) {
                    int[] u = users.computeIfAbsent(a.has("userId") ? a.get("userId").getAsString() : "", k -> new int[3]);
                    u[0] += a.has("status") && a.get("status").getAsInt() == 1 ? 1 : 0;
                    u[1]++;
                    u[2] += a.has("time") ? a.get("time").getAsInt() : 0;
                }
            }
        }
        JsonArray rank = new JsonArray(), time = new JsonArray();
        int done = 0, right = 0, answered = 0, index = 0;
        for (Map<String, int[]> users : lessons.values()) {
            int[] own = users.getOrDefault(pupil, new int[3]);
            float rates = 0, times = 0;
            for (int[] u : users.values()) {
                rates += u[0] * 100f / u[1];
                times += u[2];
            }
            rank.add(rankBean(index, own[1] == 0 ? 0 : own[0] * 100f / own[1], rates / users.size()));
            time.add(rankBean(index++, own[2], times / users.size()));
            done += own[1] == 0 ? 0 : 1;
            right += own[0];
            answered += own[1];
        }
        JsonObject homework = new JsonObject();
        homework.add("rank", rank);
        homework.add("time", time);
        homework.addProperty("finish_num", done);
        homework.addProperty("finish_question_num", answered);
        homework.addProperty("true_p", answered == 0 ? 0 : right * 100f / answered);
        return homework;
    }

    private static JsonObject rankBean(int index, float current, float average) {
        JsonObject bean = new JsonObject();
        bean.addProperty("index", index);
        bean.addProperty("current", current);
        bean.addProperty("average", average);
        return bean;
    }
}

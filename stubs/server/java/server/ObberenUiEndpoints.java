// Stand-in for the program's own back end: the live-class rating endpoints of the main module's rating dialog and
// the class language the language switch saves, the RTC abilities the home page reports.
package server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * A student's rating of a live class, kept per user and class in {@link StandInServer#store}; the chosen class
 * language under "classLanguage".
 */
public class ObberenUiEndpoints implements StandInServer.Endpoints {

    private static final List<String> SCORES = List.of("teacherId", "evaluateClass", "evaluateQuality",
            "chapterDifficulty", "evaluateServe");
    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.on("/api_index.php/index/my/setLiveEvaluateInfo", this::setRating);
        server.on("/api_index.php/index/my/getLiveEvaluateInfo", this::getRating);
        server.on("/api-class/aic-student-course/student/lang/save", this::saveLanguage);
        server.on("/api-class/aic-student-course/student/lang/info", this::language);
        server.on("/api_index.php/student/live_video/reportUserCpb", this::reportAbility);
    }

    /** The RTC abilities the app reports (cpb: 1 Agora, 2 Tencent, bits added), kept under "userCpb:" + the user id header. */
    private Object reportAbility(StandInServer.Call call) throws IOException {
        String uid = call.header("klzz_ol_home_uid");
        server.store.put("userCpb:" + (uid == null ? "" : uid), number(AiRecordEndpoints.form(call).get("cpb")));
        return new JsonObject();
    }

    private Object saveLanguage(StandInServer.Call call) throws IOException {
        server.store.put("classLanguage", call.json().get("langType").getAsInt());
        return new JsonObject();
    }

    /** The languages a class can be held in (1 simplified, 2 traditional Chinese, 3 English) and the chosen one. */
    private Object language(StandInServer.Call call) {
        JsonObject info = new JsonObject();
        info.addProperty("chosedLangType", (Integer) server.store.getOrDefault("classLanguage", 1));
        info.addProperty("flag", true);
        com.google.gson.JsonArray types = new com.google.gson.JsonArray();
        String[] names = {"简体中文", "繁體中文", "English"};
        for (int i = 0; i < names.length; i++) {
            JsonObject type = new JsonObject();
            type.addProperty("desc", names[i]);
            type.addProperty("type", i + 1);
            types.add(type);
        }
        info.add("langeTypeVoList", types);
        return info;
    }

    private static String key(Map<String, String> form) {
        return "liveRating:" + form.getOrDefault("userId", "") + ":" + form.getOrDefault("liveId", "");
    }

    private static int number(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Stores the rating the app sent (a score that was not sent counts as 0). */
    private Object setRating(StandInServer.Call call) throws IOException {
        Map<String, String> form = AiRecordEndpoints.form(call);
        JsonObject rating = new JsonObject();
        rating.addProperty("liveId", number(form.get("liveId")));
        for (String score : SCORES) {
            rating.addProperty(score, number(form.get(score)));
        }
        rating.addProperty("remark", form.getOrDefault("remark", ""));
        rating.addProperty("evaluationStatus", 1);
        server.store.put(key(form), rating);
        return new JsonObject();
    }

    /** The stored rating of the class, or an empty one (all scores 0, no remark) before the first. */
    private Object getRating(StandInServer.Call call) throws IOException {
        Map<String, String> form = AiRecordEndpoints.form(call);
        Object rating = server.store.get(key(form));
        if (rating != null) {
            return rating;
        }
        JsonObject none = new JsonObject();
        none.addProperty("liveId", number(form.get("liveId")));
        for (String score : SCORES) {
            none.addProperty(score, 0);
        }
        none.addProperty("remark", "");
        none.addProperty("evaluationStatus", 0);
        return none;
    }
}

package com.fendadex.think.evaluation.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.js.JSCommonAPI;
import com.fendadex.js.LayaReceive;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.enums.LayaCallEnum;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.think.evaluation.R;
import com.fendadex.think.evaluation.detail.EvaluationTestFragment;
import com.fendadex.think.evaluation.guide.EvaluationGuideActivityTest;
import com.fendadex.think.homework.HomeworkFragmentTest;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/** The topic report's homework tables rank each lesson of the pupil against the average of every pupil who did it. */
@RunWith(RobolectricTestRunner.class)
public class TopicStateReportFragmentTest extends OnHost {

    private static JsonObject answer(String userId, int status, int time) {
        return JsonParser.parseString("{\"userId\":\"" + userId + "\",\"status\":" + status + ",\"time\":" + time + "}").getAsJsonObject();
    }

    @Test
    public void aLessonWithoutTimeIsUnfinishedAndKeepsTheTitleHidden() throws Exception {
        String pupil = RouterQuickAccess.loginService().getUid();
        server.store.keySet().removeIf(k -> k.startsWith("homework.answers:"));
        for (int live = 1; live <= 4; live++) { // the pupil right in every lesson, another pupil wrong; lesson 4 took the pupil no time
            Map<Integer, JsonObject> answers = new TreeMap<>();
            answers.put(1, answer(pupil, 1, live == 4 ? 0 : 60));
            answers.put(2, answer("other", 0, 90));
            server.store.put("homework.answers:" + live + ":1", answers);
        }
        KlzzNavigator.getInstance(host.activity).toTopicStateReport(101, "{\"evaId\":101}");
        host.runUntil(() -> {
            RecyclerView list = host.activity.findViewById(R.id.rcl_root_topic_state);
            if (list != null && list.getAdapter() != null) list.scrollToPosition(5);
            ViewGroup table = host.activity.findViewById(R.id.ll_table_correct);
            return table != null && table.getChildCount() > 4;
        });

        ViewGroup correct = host.activity.findViewById(R.id.ll_table_correct);
        ViewGroup speed = host.activity.findViewById(R.id.ll_table_speed);
        assertEquals("100.0%", percent(correct, 1));
        assertEquals("未完成", percent(speed, 4));
        assertEquals("未完成", percent(correct, 4)); // its answer was right, but a lesson without time is not done
        // three lessons beat the average, but not every lesson is done above 50 %: no title
        assertEquals(View.GONE, host.activity.findViewById(R.id.tv_title_correct).getVisibility());
    }

    /**
     * The report's head names the lessons' time; the fix-all button hands the positions of the wrong answers on to the
     * answer screen, which opens once the evaluation's course is downloaded, and the answer given there corrects the wrong one.
     */
    @Test
    public void redoingTheWrongAnswersHandsOnTheirPositions() throws Exception {
        host = HomeworkFragmentTest.homePage(); // a fresh home page on a device with storage and downloads
        Map<Integer, JsonObject> answers = new TreeMap<>(); // right, wrong, right
        for (int i = 1; i <= 3; i++) answers.put(i, JsonParser.parseString("{\"evaId\":101,\"questionIndex\":" + i + ",\"answer\":" + i % 2 + "}").getAsJsonObject());
        server.store.put("evaluation.answers:101", answers);
        server.store.remove("evaluation.answerTimes:101:2");
        JsonObject params = JsonParser.parseString("{\"evaId\":101,\"categoryId\":2,\"subjectType\":11,\"code\":\"E101\",\"name\":\"思维测评·一阶\"}").getAsJsonObject();
        params.add("courseConfig", EvaluationGuideActivityTest.courseConfig("E101"));
        KlzzNavigator.getInstance(host.activity).toTopicStateReport(101, params.toString());
        host.runUntil(() -> text(host.activity, R.id.tv_time_topic).length() > 0);
        assertEquals("上课时间：2026.11.02 至 2026.12.14", text(host.activity, R.id.tv_time_topic)); // the lessons' first and last day
        host.runUntil(() -> {
            RecyclerView list = host.activity.findViewById(R.id.rcl_root_topic_state);
            if (list != null && list.getAdapter() != null) list.scrollToPosition(2); // the answers
            return host.activity.findViewById(R.id.tv_fix_all_question) != null;
        });
        assertTrue("the answers' fix-all button", host.activity.findViewById(R.id.tv_fix_all_question) != null);

        new JSCommonAPI(); // the page's side of the bridge, which the engine makes for the loaded page
        host.openFromHome(() -> { // the home page keeps its shut-down message: the downloaded course asks it to close
            host.activity.findViewById(R.id.tv_fix_all_question).performClick();
            EvaluationGuideActivityTest.waitFor(host, () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.tv_tb_progress) != null));
            assertTrue("download progress", ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.tv_tb_progress) != null));
            assertEquals(Collections.singletonList(1), MemoryFieldHolder.evaluationIndices);
            for (int i = 0; i < 4 && !EvaluationGuideActivityTest.shutDownAsked(); i++) EvaluationGuideActivityTest.waitFor(host, EvaluationGuideActivityTest::shutDownAsked);
            assertTrue("the home page is asked to close", EvaluationGuideActivityTest.shutDownAsked());
        });
        host.runUntil(() -> host.activity.getTopFragment() instanceof EvaluationTestFragment && host.activity.isLayaEnable());
        assertTrue(String.valueOf(host.activity.getTopFragment()), host.activity.getTopFragment() instanceof EvaluationTestFragment && host.activity.isLayaEnable());

        // the courseware's first page is the wrong question 2, now answered right: the server holds it as corrected
        RxBus.getDefault().post(new LayaReceive(LayaCallEnum.noticeNative, "{\"args\":{\"type\":\"captureScreenComplete\",\"data\":"
                + "{\"page\":1,\"filePath\":\"\",\"submitData\":{\"answer\":\"1\",\"time\":5}}}}"), "laya_js_call_key");
        host.runUntil(() -> server.store.containsKey("evaluation.answerTimes:101:2"));
        assertEquals(2, server.store.get("evaluation.answerTimes:101:2"));
        assertEquals(1, answers.get(2).get("answer").getAsInt()); // right now
    }

    private static String percent(ViewGroup table, int row) {
        return ((TextView) table.getChildAt(row).findViewById(R.id.tv_percent)).getText().toString();
    }
}

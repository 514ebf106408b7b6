package com.fendadex.think.evaluation.topic;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.think.evaluation.R;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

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

    /** The fix-all button hands the positions of the wrong answers on to the answer screen, whose resources it downloads first. */
    @Test
    public void redoingTheWrongAnswersHandsOnTheirPositions() throws Exception {
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 18, 1 << 18); // 1 GB free of 4 GB on every disk
        Map<Integer, JsonObject> answers = new TreeMap<>(); // right, wrong, right
        for (int i = 1; i <= 3; i++) answers.put(i, JsonParser.parseString("{\"evaId\":101,\"questionIndex\":" + i + ",\"answer\":" + i % 2 + "}").getAsJsonObject());
        server.store.put("evaluation.answers:101", answers);
        KlzzNavigator.getInstance(host.activity).toTopicStateReport(101, "{\"evaId\":101}");
        host.runUntil(() -> {
            RecyclerView list = host.activity.findViewById(R.id.rcl_root_topic_state);
            if (list != null && list.getAdapter() != null) list.scrollToPosition(2); // the answers
            return host.activity.findViewById(R.id.tv_fix_all_question) != null;
        });

        host.activity.findViewById(R.id.tv_fix_all_question).performClick();
        host.runUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.tv_tb_progress) != null));

        assertEquals(Collections.singletonList(1), MemoryFieldHolder.evaluationIndices);
    }

    private static String percent(ViewGroup table, int row) {
        return ((TextView) table.getChildAt(row).findViewById(R.id.tv_percent)).getText().toString();
    }
}

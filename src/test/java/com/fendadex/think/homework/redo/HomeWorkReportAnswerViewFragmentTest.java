package com.fendadex.think.homework.redo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.js.JSCommonAPI;
import com.fendadex.js.LayaReceive;
import com.fendadex.obberen.pad.enums.LayaCallEnum;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.homework.HomeworkFragmentTest;
import com.fendadex.think.homework.HomeworkReportFragment;
import com.fendadex.think.homework.R;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** A homework handed in earlier opens at its report; a wrong question's answer page practises it again in the courseware, which is timed on the server and its result shown. */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkReportAnswerViewFragmentTest extends WithServer {
    @Test
    public void aWrongQuestionIsPractisedAgainFromItsAnswer() throws Exception {
        Map<Integer, JsonObject> sent = new TreeMap<>(); // handed in earlier: level 1 right, level 2 wrong
        sent.put(1, JsonParser.parseString("{\"liveId\":44,\"type\":1,\"level\":1,\"status\":1,\"time\":3}").getAsJsonObject());
        sent.put(2, JsonParser.parseString("{\"liveId\":44,\"type\":1,\"level\":2,\"status\":0,\"time\":4}").getAsJsonObject());
        server.store.put("homework.answers:44:1", sent);
        server.store.put("homework.rounds:44:1", new ArrayList<>(List.of(50)));
        ContainerHost host = HomeworkFragmentTest.homePage();
        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"requestOpenView\",\"msgid\":\"9\",\"data\":{\"module\":\"\",\"subModule\":\"online_homework\","
                + "\"param\":{\"liveId\":44,\"onlineWorkId\":5,\"courseResourceId\":\"S1_1\",\"type\":1,\"studyInfoData\":{}}}}"));
        host.runUntil(() -> host.activity.getTopFragment() instanceof HomeworkReportFragment);
        ViewGroup grid = ((HomeworkReportFragment) host.activity.getTopFragment()).requireView().findViewById(R.id.gl_layout_homework);
        host.runUntil(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.tv_index_grid).performClick(); // the wrong question's cell
        host.runUntil(() -> host.activity.getTopFragment() instanceof HomeWorkReportAnswerDetailFragment && page(host) != null);

        HomeWorkReportAnswerViewFragment answer = page(host);
        View pager = ((HomeWorkReportAnswerDetailFragment) host.activity.getTopFragment()).requireView().findViewById(R.id.vp_answer_view);
        assertEquals(((View) pager.getParent()).getHeight(), pager.getBottom()); // the answer page fills the screen below 返回
        assertEquals("数学作业", ((TextView) answer.requireView().findViewById(R.id.tv_title_answer_view)).getText().toString());
        answer.requireView().findViewById(R.id.rb_right).performClick(); // the right answer's tab
        assertEquals(View.VISIBLE, answer.requireView().findViewById(R.id.iv_right_answer).getVisibility());
        assertEquals(View.INVISIBLE, answer.requireView().findViewById(R.id.iv_mine_answer).getVisibility());
        answer.requireView().findViewById(R.id.ll_tips_arrow).performClick(); // more analysis: the page scrolls down to it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, answer.requireView().findViewById(R.id.fl_desc).getVisibility());
        host.openFromHome(() -> answer.requireView().findViewById(R.id.iv_repeat_answer).performClick()); // free practice, after its course download
        HomeworkFragmentTest.downloaded(host, () -> host.activity.getTopFragment() instanceof HomeWorkReportCurrentHomeWorkFragment && host.activity.isLayaEnable());

        RxBus.getDefault().post(new LayaReceive(LayaCallEnum.noticeNative, "{\"args\":{\"type\":\"captureScreenComplete\",\"data\":"
                + "{\"page\":1,\"filePath\":\"\",\"submitData\":{\"status\":1,\"time\":3}}}}"), "laya_js_call_key");
        host.runUntil(() -> timed() && host.activity.findViewById(R.id.btn_close) != null);
        assertTrue(server.store.toString(), timed());
        assertNotNull(host.activity.findViewById(R.id.btn_again)); // the result, with "again" and "close"
        host.activity.findViewById(R.id.btn_close).performClick();
        host.runUntil(() -> !(host.activity.getTopFragment() instanceof HomeWorkReportCurrentHomeWorkFragment));
        assertTrue(String.valueOf(host.activity.getTopFragment()), host.activity.getTopFragment() instanceof HomeWorkReportAnswerDetailFragment);
    }

    private static boolean timed() {
        return server.store.keySet().stream().anyMatch(k -> k.startsWith("homework.answerTime:"));
    }

    /** The answer page on screen in the detail, or null. */
    private static HomeWorkReportAnswerViewFragment page(ContainerHost host) {
        return (HomeWorkReportAnswerViewFragment) ((HomeWorkReportAnswerDetailFragment) host.activity.getTopFragment()).getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof HomeWorkReportAnswerViewFragment && f.isMenuVisible() && f.getView() != null)
                .findFirst().orElse(null);
    }
}

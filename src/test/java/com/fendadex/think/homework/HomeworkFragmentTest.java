package com.fendadex.think.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.js.JSCommonAPI;
import com.fendadex.js.LayaReceive;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.enums.LayaCallEnum;
import com.fendadex.obberen.pad.http.ArkApiMapManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.homework.redo.HomeWorkReportAnswerDetailFragment;

import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import eldetia.game.browser.ExportJavaFunction;

/** After-class homework from the H5 page: the courseware's answers go to the server, finishing opens the report of what was sent, and a question of the report opens its answer. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class HomeworkFragmentTest extends WithServer {
    /** The page's side: it answers the native side's request to shut its UI down. */
    static void pageShutsDownWhenAsked(ContainerHost host) throws Exception {
        host.runUntil(() -> ExportJavaFunction.calls.stream().anyMatch(c -> c.startsWith("nativeCallJSB64(") && new String(Base64.getDecoder()
                .decode(c.substring(16, c.length() - 1)), StandardCharsets.UTF_8).contains("action_shutdown_h5_ui")));
        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"action_shutdown_h5_ui_success\",\"msgid\":\"1\",\"data\":{}}"));
    }

    private static void courseware(String type, String data) {
        RxBus.getDefault().post(new LayaReceive(LayaCallEnum.noticeNative,
                "{\"args\":{\"type\":\"" + type + "\",\"data\":" + data + "}}"), "laya_js_call_key");
    }

    /** The home page opens the homework (liveId 41) as its requestOpenView does. */
    private static ContainerHost openHomework() throws Exception {
        server.calls.clear();
        ArkApiMapManager.checkArkState().blockingFirst(); // the launcher fetched the API map
        ContainerHost host = new ContainerHost(server);
        host.runUntil(host.activity::isLayaEnable);
        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"requestOpenView\",\"msgid\":\"9\",\"data\":{\"module\":\"\",\"subModule\":\"online_homework\","
                + "\"param\":{\"liveId\":41,\"onlineWorkId\":5,\"courseResourceId\":\"S1_1\",\"type\":1,\"studyInfoData\":{}}}}"));
        pageShutsDownWhenAsked(host);
        host.runUntil(() -> server.calls.stream().anyMatch(c -> c.endsWith("/onlineWorkDetail")));
        // (the course download is not part of this test) its callback opens the homework with the detail the server sent
        HomeWorkDetailBean detail = new Gson().fromJson("{\"liveId\":41,\"onlineWorkId\":5,\"homeType\":1,\"name\":\"数学作业\","
                + "\"gameUrl\":\"https://cdn.example/course/index.html?course=S1_1\"}", HomeWorkDetailBean.class);
        KlzzNavigator.getInstance(host.activity).toHomeWork(detail, false);
        host.runUntil(() -> host.activity.getTopFragment() instanceof HomeworkFragment && host.activity.isLayaEnable());

        return host;
    }

    @After
    public void tearDown() {
        MemoryFieldHolder.courseIndices.clear();
    }

    @Test
    public void answersAndFinishOpenTheReport() throws Exception {
        ContainerHost host = openHomework();
        courseware("captureScreenComplete", "{\"page\":1,\"filePath\":\"\",\"submitData\":{\"status\":1,\"time\":3}}");
        courseware("captureScreenComplete", "{\"page\":2,\"filePath\":\"\",\"submitData\":{\"status\":0,\"time\":4}}");
        host.runUntil(() -> server.calls.stream().filter(c -> c.endsWith("/answerQuestion")).count() == 2);
        courseware("homeworkOnline", "{\"act\":\"complete\",\"param\":{}}");
        host.runUntil(() -> host.activity.getTopFragment() instanceof HomeworkReportFragment);

        HomeworkReportFragment report = (HomeworkReportFragment) host.activity.getTopFragment();
        String right = ((TextView) report.requireView().findViewById(R.id.tv_right_count_homework)).getText().toString();
        assertTrue(right, right.startsWith("1"));
        String last = ((TextView) report.requireView().findViewById(R.id.tv_last_result_homework)).getText().toString();
        assertTrue(last, last.startsWith("50%"));

        // the wrong question's cell opens its answer
        ViewGroup grid = report.requireView().findViewById(R.id.gl_layout_homework);
        grid.getChildAt(1).findViewById(R.id.tv_index_grid).performClick();
        host.runUntil(() -> host.activity.getTopFragment() instanceof HomeWorkReportAnswerDetailFragment);
        assertTrue(String.valueOf(host.activity.getTopFragment()), host.activity.getTopFragment() instanceof HomeWorkReportAnswerDetailFragment);
    }

    @Test
    public void aRedoneQuestionIsAnsweredUnderItsOwnLevel() throws Exception {
        MemoryFieldHolder.courseIndices.add(1); // the report's wrong questions: the second one
        ContainerHost host = openHomework();

        courseware("captureScreenComplete", "{\"page\":1,\"filePath\":\"\",\"submitData\":{\"status\":1,\"time\":3}}");
        host.runUntil(() -> server.calls.stream().anyMatch(c -> c.endsWith("/answerQuestion")));

        JsonObject answer = ((Map<Integer, JsonObject>) server.store.get("homework.answers:41:1")).get(2);
        assertEquals(1, answer.get("redo").getAsInt());
        assertEquals(1, answer.get("status").getAsInt());
    }
}

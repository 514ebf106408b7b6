package com.fendadex.think.evaluation.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.js.JSCommonAPI;
import com.fendadex.js.LayaReceive;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.enums.LayaCallEnum;
import com.fendadex.obberen.pad.ui.fragment.H5Fragment;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fendadex.think.evaluation.R;
import com.fendadex.think.evaluation.topic.TopicReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** Taking a test: the H5 page's answer entry opens the test page through /evaluation/navigator, titled with the test; answers go to the server with their screenshots; when time is up the test ends and its report opens. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTestFragmentTest extends OnHost {
    @Test
    public void testPageOpens() throws Exception {
        KlzzNavigator.getInstance(host.activity).toEvaluationAnswer("{\"evaId\":5,\"categoryId\":2,\"name\":\"数学测评\",\"remainingTime\":600,\"timeLimited\":true}", "task9", 0);
        host.runUntil(() -> host.activity.getTopFragment() instanceof EvaluationTestFragment);

        assertTrue(host.activity.getTopFragment() instanceof EvaluationTestFragment);
        assertEquals("数学测评", ((TextView) host.activity.findViewById(R.id.iv_evaluation_answer_title)).getText().toString());
    }

    /** The courseware's answer to a question goes to the server, and its screenshot is uploaded and named on that answer; the report scores the answer by its rate, as it has no score of its own. */
    @Test
    @SuppressWarnings("unchecked")
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void anAnswerIsSentWithItsUploadedScreenshot() throws Exception {
        server.store.remove("evaluation.answers:101");
        server.store.remove("evaluation.timeout:101");
        server.store.remove("evaluation.image:101:3");
        new JSCommonAPI(); // the page's side of the bridge, which the engine makes for the loaded page
        host.openFromHome(() -> KlzzNavigator.getInstance(host.activity).toEvaluationAnswer("{\"evaId\":101,\"categoryId\":2,\"name\":\"数学测评\",\"remainingTime\":600,\"timeLimited\":true}", "task9", 0));
        host.runUntil(() -> host.activity.getTopFragment() instanceof EvaluationTestFragment && host.activity.isLayaEnable());
        assertTrue(String.valueOf(host.activity.getTopFragment()), host.activity.getTopFragment() instanceof EvaluationTestFragment && host.activity.isLayaEnable());
        View courseware = host.activity.findViewById(R.id.iv_evaluation_answer_laya), laya = host.activity.findViewById(R.id.laya_card);
        host.runUntil(() -> courseware.getHeight() > 0 && laya.getHeight() == courseware.getHeight());
        assertTrue("the pad's courseware has no room", courseware.getHeight() > 0 && laya.getHeight() == courseware.getHeight()); // the questions

        File shot = new File(host.activity.getCacheDir(), "shot3.jpg"); // the courseware's screenshot of question 3
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        RxBus.getDefault().post(new LayaReceive(LayaCallEnum.noticeNative, "{\"args\":{\"type\":\"captureScreenComplete\",\"data\":"
                + "{\"page\":3,\"filePath\":\"" + shot + "\",\"submitData\":{\"answer\":\"1\",\"time\":4}}}}"), "laya_js_call_key");
        host.runUntil(() -> server.store.containsKey("evaluation.image:101:3"));

        assertTrue("the screenshot is named on the answer", server.store.containsKey("evaluation.image:101:3"));
        assertEquals(1, ((Map<Integer, JsonObject>) server.store.get("evaluation.answers:101")).get(3).get("answer").getAsInt());
        while (shadowOf(host.activity).getNextStartedActivity() != null) ; // what the test page started before
        KlzzNavigator.getInstance(host.activity).toExaminationReport(101, true);
        Activity report = openStarted();
        host.runUntil(() -> text(report, R.id.tv_fraction_report).length() > 0);
        assertEquals("100分", text(report, R.id.tv_fraction_report)); // one answer, right
    }

    @Test
    public void timeUpEndsTheTestAndOpensItsReport() throws Exception {
        server.store.remove("evaluation.timeout:101");
        KlzzNavigator.getInstance(host.activity).toEvaluationAnswer("{\"id\":101,\"categoryId\":2,\"name\":\"思维测评·一阶\",\"remainingTime\":0,\"timeLimited\":true}", "task9", 0);
        host.runUntil(() -> host.activity.getTopFragment() instanceof EvaluationTestFragment);

        // The courseware's notice that the time is up (status 2), as the Laya bridge hands it to the page.
        ((EvaluationTestFragment) host.activity.getTopFragment()).getOnCourseCallNativeListener().onLayaComplete(JsonParser.parseString(
                "{\"act\":\"complete\",\"status\":2,\"submitData\":{\"evaId\":101,\"userId\":7,\"questionIndex\":3}}").getAsJsonObject());
        host.runUntil(() -> shadowOf(host.activity).peekNextStartedActivity() != null);

        assertTrue(server.store.containsKey("evaluation.timeout:101"));
        assertEquals(TopicReportActivity.class.getName(), shadowOf(host.activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The page may hand on a test of a kind that has no courseware here (category 7): the test page closes again at once, back to the home page. */
    @Test
    public void aTestOfAnUnknownKindClosesAgain() throws Exception {
        KlzzNavigator.getInstance(host.activity).toEvaluationAnswer("{\"evaId\":9,\"categoryId\":7,\"name\":\"新测评\"}", "task9", 0);
        host.activity.getSupportFragmentManager().executePendingTransactions(); // the test page opens, as the main loop runs it
        host.runUntil(() -> host.activity.getTopFragment() instanceof H5Fragment);
        shadowOf(Looper.getMainLooper()).idle(); // what the navigator posted after the opening

        assertTrue(String.valueOf(host.activity.getTopFragment()), host.activity.getTopFragment() instanceof H5Fragment);
        assertTrue(host.activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof EvaluationTestFragment));
    }
}

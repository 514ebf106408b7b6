package com.fendadex.think.homework;

import static com.fendadex.think.homework.HomeworkFragmentTest.cdn;
import static com.fendadex.think.homework.HomeworkFragmentTest.courseware;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import layaair.game.browser.ExportJavaFunction;
import server.StandInServer;

/** A challenge from the H5 page (testId): its course is downloaded, its answers go to the challenge's log, the log's scores go back to the courseware, and its end closes the page. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkChallengeViewModelTest extends WithServer {
    /** The challenge's page, opened from the H5 page and its course downloaded. */
    private static ContainerHost openChallenge() throws Exception {
        ContainerHost host = HomeworkFragmentTest.homePage();
        String course = "{\"liveChapterConfig\":{\"thisConfig\":" + cdn("S1_1/S1_1_1.zip") + ",\"publicConfig\":{\"courseSdk\":" + cdn("sdk_1.zip")
                + ",\"courseShare\":" + cdn("share_1.zip") + ",\"courseVersion\":" + cdn("version_1.zip") + "}}}";
        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"requestOpenView\",\"msgid\":\"5\",\"data\":{\"module\":\"\",\"subModule\":\"open_upgrade_challenge\","
                + "\"param\":{\"playId\":7,\"testId\":11,\"testSort\":1,\"testName\":\"升级挑战\",\"gameUrl\":\"https://cdn.example/course/index.html?course=S1_1\","
                + "\"courseKey\":\"S1_1\",\"courseConfig\":" + course + "}}}"));
        HomeworkFragmentTest.pageShutsDownWhenAsked(host);
        HomeworkFragmentTest.downloaded(host, () -> host.activity.getTopFragment() instanceof HomeworkFragment && host.activity.isLayaEnable());
        return host;
    }

    @Test
    public void answersAreScoredAndTheScoresGoToTheCourseware() throws Exception {
        ContainerHost host = openChallenge();
        answer(host, "{\"page\":1,\"filePath\":\"\",\"submitData\":{\"status\":1,\"time\":3}}");
        answer(host, "{\"page\":2,\"filePath\":\"\",\"submitData\":{\"status\":0,\"time\":4}}");
        courseware("kpUpgrade", "{\"act\":\"getUpgradeResultData\"}");
        host.runUntil(HomeworkChallengeViewModelTest::scored);
        assertTrue(ExportJavaFunction.calls.toString(), scored());

        courseware("kpUpgrade", "{\"act\":\"complete\"}"); // the courseware's last page: the challenge closes
        host.runUntil(() -> !(host.activity.getTopFragment() instanceof HomeworkFragment));
        assertFalse(String.valueOf(host.activity.getTopFragment()), host.activity.getTopFragment() instanceof HomeworkFragment);
    }

    /** The server does not finish the challenge (a busy answer): the failure is logged with its code. */
    @Test
    public void aFinishTheServerRefusesIsLogged() throws Exception {
        ContainerHost host = openChallenge();
        String path = "/api_index.php/student/young_challenge/setChallengeFinish";
        StandInServer.Handler finishes = server.handler(path);
        server.on(path, busy());
        try {
            courseware("kpUpgrade", "{\"act\":\"getUpgradeResultData\"}");
            host.runUntil(HomeworkChallengeViewModelTest::refusalLogged);
            assertTrue(refusalLogged());
        } finally {
            server.on(path, finishes);
        }
    }

    private static boolean refusalLogged() {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("设置为完成状态失败") && l.msg.contains("500"));
    }

    /** The courseware answers a page, and turns to the next one once every answer sent so far went through (pages left open by earlier tests answer too). */
    private static void answer(ContainerHost host, String page) throws InterruptedException {
        long sent = answers();
        courseware("captureScreenComplete", page);
        host.runUntil(() -> answers() > sent && ExportJavaFunction.calls.stream().filter(c -> c.contains("cutScreenDone")).count() == answers());
    }

    /** The courseware was handed the log's scores: 1 of 2 right, 7 s. */
    private static boolean scored() {
        return ExportJavaFunction.calls.stream().anyMatch(c -> c.contains("sendUpgradeResultData")
                && c.contains("\"trueCount\":1") && c.contains("\"totalCount\":2") && c.contains("\"timeLong\":\"7\""));
    }

    private static long answers() {
        return server.calls.stream().filter(c -> c.endsWith("/young_challenge/answerQuestion")).count();
    }
}

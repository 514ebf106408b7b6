package com.fendadex.think.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.js.JSCommonAPI;
import com.fendadex.js.LayaReceive;
import com.fendadex.obberen.pad.enums.LayaCallEnum;
import com.fendadex.obberen.pad.http.ArkApiMapManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.think.homework.redo.HomeWorkReportAnswerDetailFragment;

import com.fendadex.think.mainpage.splash.StartHost;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Map;
import java.util.function.BooleanSupplier;

import layaair.game.browser.ExportJavaFunction;

/**
 * After-class homework from the H5 page (its course downloaded first): the courseware's answers go to the server, finishing
 * opens the report of what was sent, a question of the report opens its answer, the report's redo answers the wrong questions
 * again, and a challenge passed for the first time shows its stars.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class HomeworkFragmentTest extends WithServer {
    /** The page's side: it answers the native side's request to shut its UI down. */
    static void pageShutsDownWhenAsked(ContainerHost host) throws Exception {
        host.runUntil(() -> ExportJavaFunction.calls.stream().anyMatch(c -> c.startsWith("nativeCallJSB64(") && new String(Base64.getDecoder()
                .decode(c.substring(16, c.length() - 1)), StandardCharsets.UTF_8).contains("action_shutdown_h5_ui")));
        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"action_shutdown_h5_ui_success\",\"msgid\":\"1\",\"data\":{}}"));
    }

    static void courseware(String type, String data) {
        RxBus.getDefault().post(new LayaReceive(LayaCallEnum.noticeNative,
                "{\"args\":{\"type\":\"" + type + "\",\"data\":" + data + "}}"), "laya_js_call_key");
    }

    /** The home page on a device, after the launcher fetched the API map; what the pages were told before is cleared. */
    public static ContainerHost homePage() throws Exception {
        ContainerHost.closeAll(); // host screens and pages an earlier class left would answer this page's messages too
        StartHost.freshDownloads(); // the device's storage, free space and download providers; downloads begin anew
        ArkApiMapManager.checkArkState().blockingFirst(); // the launcher fetched the API map
        ContainerHost host = new ContainerHost(server);
        host.runUntil(host.activity::isLayaEnable);
        ExportJavaFunction.calls.clear();
        return host;
    }

    /** The page's entry for a course file on the server: its address, version and the md5 of what is served there. */
    static String cdn(String name) throws Exception {
        String url = server.baseUrl() + "/homework/video/class/" + name;
        try (InputStream in = new URL(url).openStream()) {
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(in.readAllBytes())));
            return "{\"url\":\"" + url + "\",\"md5\":\"" + md5 + "\",\"version\":\"1\"}";
        }
    }

    /** The home page opens the homework workId of the lesson liveId as its requestOpenView does: the detail, then the course download, whose callback opens the homework. */
    private static ContainerHost openHomework(int workId, int liveId) throws Exception {
        server.calls.clear();
        ContainerHost host = homePage();
        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"requestOpenView\",\"msgid\":\"9\",\"data\":{\"module\":\"\",\"subModule\":\"online_homework\","
                + "\"param\":{\"liveId\":" + liveId + ",\"onlineWorkId\":" + workId + ",\"courseResourceId\":\"S1_1\",\"type\":1,\"studyInfoData\":{}}}}"));
        pageShutsDownWhenAsked(host);
        downloaded(host, () -> host.activity.getTopFragment() instanceof HomeworkFragment && host.activity.isLayaEnable());
        return host;
    }

    /** Waits for what the course download's callback opens (the download takes longer than one wait on a busy machine). */
    public static void downloaded(ContainerHost host, BooleanSupplier opened) throws InterruptedException {
        for (int i = 0; i < 4 && !opened.getAsBoolean(); i++) {
            host.runUntil(opened);
        }
    }

    @After
    public void tearDown() {
        MemoryFieldHolder.courseIndices.clear();
    }

    @Test
    public void answersAndFinishOpenTheReport() throws Exception {
        ContainerHost host = openHomework(5, 41);
        assertTrue(new File(KlzzFileUtils.getCommonCoursePath(), "S1_1/course.json").isFile()); // the course was downloaded and unzipped first
        courseware("captureScreenComplete", "{\"page\":1,\"filePath\":\"\",\"submitData\":{\"status\":1,\"time\":3}}");
        courseware("captureScreenComplete", "{\"page\":2,\"filePath\":\"\",\"submitData\":{\"status\":0,\"time\":4}}");
        host.runUntil(() -> server.calls.stream().filter(c -> c.endsWith("/answerQuestion")).count() >= 2);
        courseware("homeworkOnline", "{\"act\":\"complete\",\"param\":{}}");
        host.runUntil(() -> host.activity.getTopFragment() instanceof HomeworkReportFragment);

        HomeworkReportFragment report = (HomeworkReportFragment) host.activity.getTopFragment();
        String right = ((TextView) report.requireView().findViewById(R.id.tv_right_count_homework)).getText().toString();
        assertTrue(right, right.startsWith("1"));
        String last = ((TextView) report.requireView().findViewById(R.id.tv_last_result_homework)).getText().toString();
        assertTrue(last, last.startsWith("50%"));
        String first = ((TextView) report.requireView().findViewById(R.id.tv_first_time_homework)).getText().toString();
        assertFalse(first, first.startsWith("1970")); // the time the work was first finished

        // the wrong question's cell opens its answer
        ViewGroup grid = report.requireView().findViewById(R.id.gl_layout_homework);
        grid.getChildAt(1).findViewById(R.id.tv_index_grid).performClick();
        host.runUntil(() -> host.activity.getTopFragment() instanceof HomeWorkReportAnswerDetailFragment);
        assertTrue(String.valueOf(host.activity.getTopFragment()), host.activity.getTopFragment() instanceof HomeWorkReportAnswerDetailFragment);
    }

    @Test
    public void theNewFlowsSecondLevelShowsItsCongratulations() throws Exception {
        server.store.put("homework.switch:45", 1); // the lesson's report takes the new flow
        ContainerHost host = openHomework(5, 45);
        courseware("captureScreenComplete", "{\"page\":1,\"filePath\":\"\",\"submitData\":{\"status\":1,\"time\":3}}");
        courseware("captureScreenComplete", "{\"page\":2,\"filePath\":\"\",\"submitData\":{\"status\":1,\"time\":4}}");
        host.runUntil(() -> server.calls.stream().filter(c -> c.endsWith("/answerQuestion")).count() >= 2);
        courseware("homeworkOnline", "{\"act\":\"complete\",\"param\":{}}");
        host.runUntil(() -> host.activity.getTopFragment() instanceof HomeworkReportFragment);
        View second = ((HomeworkReportFragment) host.activity.getTopFragment()).requireView().findViewById(R.id.btn_second_level);
        assertEquals(View.VISIBLE, second.getVisibility());

        second.performClick();
        host.runUntil(() -> shownDialog(host.activity) != null && shownDialog(host.activity).findViewById(R.id.tv_congrats_title) != null);
        assertTrue(String.valueOf(shownDialog(host.activity)), shownDialog(host.activity).findViewById(R.id.tv_congrats_title) != null);
    }

    @Test
    public void theReportsRedoAnswersTheWrongQuestionUnderItsOwnLevel() throws Exception {
        ContainerHost host = openHomework(5, 42);
        courseware("captureScreenComplete", "{\"page\":1,\"filePath\":\"\",\"submitData\":{\"status\":1,\"time\":3}}");
        courseware("captureScreenComplete", "{\"page\":2,\"filePath\":\"\",\"submitData\":{\"status\":0,\"time\":4}}");
        host.runUntil(() -> server.calls.stream().filter(c -> c.endsWith("/answerQuestion")).count() >= 2);
        courseware("homeworkOnline", "{\"act\":\"complete\",\"param\":{}}");
        host.runUntil(() -> host.activity.getTopFragment() instanceof HomeworkReportFragment);
        ((HomeworkReportFragment) host.activity.getTopFragment()).requireView().findViewById(R.id.tv_wrong_again_homework).performClick(); // redo the wrong ones
        downloaded(host, () -> host.activity.getTopFragment() instanceof HomeworkFragment && host.activity.isLayaEnable());

        courseware("captureScreenComplete", "{\"page\":1,\"filePath\":\"\",\"submitData\":{\"status\":1,\"time\":3}}"); // the redo's only page
        host.runUntil(() -> redone(42, 2));

        JsonObject answer = ((Map<Integer, JsonObject>) server.store.get("homework.answers:42:1")).get(2);
        assertEquals(1, answer.get("redo").getAsInt());
        assertEquals(1, answer.get("status").getAsInt());
    }

    @Test
    public void aChallengePassedForTheFirstTimeShowsItsStarsBeforeTheReport() throws Exception {
        ContainerHost host = openHomework(6, 43); // two pages, then one challenge page worth 3 stars
        for (int page = 1; page <= 3; page++) {
            courseware("captureScreenComplete", "{\"page\":" + page + ",\"filePath\":\"\",\"submitData\":{\"status\":1,\"time\":3}}");
        }
        host.runUntil(() -> server.calls.stream().filter(c -> c.endsWith("/answerQuestion")).count() >= 3);
        courseware("homeworkOnline", "{\"act\":\"complete\",\"param\":{}}");
        host.runUntil(() -> starDialog(host) != null);

        ArrayList<View> stars = new ArrayList<>();
        starDialog(host).getWindow().getDecorView().findViewsWithText(stars, "x3", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, stars.size());
        assertFalse(host.activity.getTopFragment() instanceof HomeworkReportFragment); // the report waits for the stars
        starDialog(host).findViewById(R.id.tv_homework_ok).performClick();
        host.runUntil(() -> host.activity.getTopFragment() instanceof HomeworkReportFragment);
        assertTrue(String.valueOf(host.activity.getTopFragment()), host.activity.getTopFragment() instanceof HomeworkReportFragment);
    }

    /** Whether the answer of the level was given again in a redo. */
    @SuppressWarnings("unchecked")
    private static boolean redone(int liveId, int level) {
        Map<Integer, JsonObject> answers = (Map<Integer, JsonObject>) server.store.get("homework.answers:" + liveId + ":1");
        return answers != null && answers.get(level) != null && answers.get(level).get("redo").getAsInt() == 1;
    }

    /** The star dialog on the host screen, or null. */
    private static Dialog starDialog(ContainerHost host) {
        Dialog dialog = shownDialog(host.activity);
        return dialog != null && dialog.findViewById(R.id.tv_homework_ok) != null ? dialog : null;
    }

    /** The last dialog shown on this activity and still showing, or null (pages left open by earlier tests show theirs too). */
    public static Dialog shownDialog(Activity activity) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            found = dialog.isShowing() && context == activity ? dialog : found;
        }
        return found;
    }
}

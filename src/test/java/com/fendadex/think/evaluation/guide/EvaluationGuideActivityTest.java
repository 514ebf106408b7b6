package com.fendadex.think.evaluation.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.think.evaluation.R;
import com.fendadex.think.evaluation.detail.EvaluationTestFragment;
import com.fendadex.think.mainpage.manager.LoginInfoManager;
import com.fendadex.think.homework.HomeworkFragmentTest;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.util.function.BooleanSupplier;

import layaair.game.browser.ExportJavaFunction;

/** The guide of an evaluation opens from the report's recommendation, shows the guide the server holds, and a five-second hold on start fetches the course and starts the test. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationGuideActivityTest extends OnHost {
    @Before
    public void setUp() throws Exception {
        LoginInfoManager.update(new Gson().fromJson("{\"cookie\":{\"uid\":\"7\"},\"data\":{\"id\":\"7\"}}", UserBean.class));
        LoginInfoManager.AuthorizationHolder.setAuthorization("token-7");
    }

    @After
    public void tearDown() {
        LoginInfoManager.loginOut();
    }

    private EvaluationGuideActivity openGuide(String code, JsonObject courseConfig) {
        KlzzNavigator.getInstance(host.activity).toEvaluationAnswerGuide(101, 4, "思维测评·一阶", code, "file:///g/index.js", courseConfig);
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        return Robolectric.buildActivity(EvaluationGuideActivity.class, started).setup().get();
    }

    @Test
    public void guideShowsTheEvaluationsGuide() throws Exception {
        EvaluationGuideActivity guide = openGuide("m1", new JsonObject());
        TextView content = guide.findViewById(R.id.tv_evaluation_guide_content);
        host.runUntil(() -> content.getText().toString().startsWith("本测评"));

        assertEquals("本测评共5题，请在40分钟内独立完成。", content.getText().toString());
    }

    /**
     * Holding the start button for its five seconds downloads the evaluation's course (its progress shows), and the
     * downloaded course opens the test on the host screen.
     */
    @Test
    public void holdingStartDownloadsTheCourseThenStartsTheTest() throws Exception {
        host = HomeworkFragmentTest.homePage(); // a fresh home page on a device with storage and downloads
        EvaluationGuideActivity guide = openGuide("E101", courseConfig("E101"));

        new JSCommonAPI(); // the page's side of the bridge, which the engine makes for the loaded page
        host.openFromHome(() -> { // the home page keeps its shut-down message: the downloaded course asks it to close
            guide.findViewById(R.id.evaluation_guide_action).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            waitFor(host, () -> progress() != null);
            String shown = progress();
            assertTrue(String.valueOf(shown), shown != null && shown.startsWith("正在加载"));
            for (int i = 0; i < 4 && !shutDownAsked(); i++) waitFor(host, EvaluationGuideActivityTest::shutDownAsked);
            assertTrue("the home page is asked to close", shutDownAsked());
        });
        host.runUntil(() -> host.activity.getTopFragment() instanceof EvaluationTestFragment);

        assertTrue(String.valueOf(host.activity.getTopFragment()), host.activity.getTopFragment() instanceof EvaluationTestFragment);
        assertTrue(guide.isFinishing());
        assertTrue(new File(KlzzFileUtils.getCommonCoursePath(), "E101/course.json").isFile()); // the course unzipped where the test reads it
    }

    /**
     * The course config the page hands on with an evaluation: its course on the stand-in's evaluation CDN and the public
     * course packages (engine, shared library, version) where the stand-in serves them, each with the md5 of what is served.
     */
    public static JsonObject courseConfig(String code) throws Exception {
        String cdn = server.baseUrl() + "/evaluation/video/class/", pub = server.baseUrl() + "/homework/video/class/";
        return JsonParser.parseString("{\"liveChapterConfig\":{\"versionCode\":\"1\",\"thisConfig\":" + cdn(cdn + code + "/" + code + "_1.zip")
                + ",\"publicConfig\":{\"courseSdk\":" + cdn(pub + "sdk_1.zip") + ",\"courseShare\":" + cdn(pub + "share_1.zip")
                + ",\"courseVersion\":" + cdn(pub + "version_1.zip") + "}}}").getAsJsonObject();
    }

    private static String cdn(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(in.readAllBytes())));
            return "{\"url\":\"" + url + "\",\"md5\":\"" + md5 + "\",\"version\":\"1\"}";
        }
    }

    /** A wait inside the home page's open step (a Runnable), as ContainerHost.runUntil. */
    public static void waitFor(ContainerHost host, BooleanSupplier done) {
        try {
            host.runUntil(done);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean shutDownAsked() {
        return ExportJavaFunction.calls.stream().anyMatch(c -> ContainerHost.sent(c, "action_shutdown_h5_ui"));
    }

    private static String progress() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.tv_tb_progress) != null) return ((TextView) dialog.findViewById(R.id.tv_tb_progress)).getText().toString();
        }
        return null;
    }
}

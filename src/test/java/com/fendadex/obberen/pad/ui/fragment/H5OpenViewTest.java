package com.fendadex.obberen.pad.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.fendadex.obberen.pad.utils.CourseDownloadExecutorTest.cdn;
import static com.fendadex.obberen.pad.utils.CourseDownloadExecutorTest.kit;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;
import android.widget.SeekBar;

import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.common.layalaunchdata.LayaLaunchDataAdaptor;
import com.fendadex.obberen.pad.http.ArkApiMapManager;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.manager.SdkManager;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.obberen.pad.ui.popwin.ChatWindow;
import com.fendadex.obberen.pad.ui.popwin.EyeshieldWindow;
import com.fendadex.obberen.pad.ui.view.SwitchButton;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.rtc_cloudhub.CloudHubRtc;
import com.fendadex.think.airecord.course.CourseReportActivity;
import com.fendadex.think.airecord.medal.MedalReportActivity;
import com.fendadex.think.airecord.parent.ParentsClassActivity;
import com.fendadex.think.airecord.report.CourseAiReportActivity;
import com.fendadex.think.evaluation.detail.EvaluationTestFragment;
import com.fendadex.think.evaluation.topic.TopicReportActivity;
import com.fendadex.think.homework.answer.AnswerViewPageFragment;
import com.fendadex.think.live.LiveClassFragment;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.device.DeviceTestActivity;
import com.fendadex.think.mainpage.feedback.FeedbackAndSuggestActivity;
import com.fendadex.think.mainpage.introduction.CoursePreviewListActivity;
import com.fendadex.think.mainpage.login.CaptchaActivity;
import com.fendadex.think.mainpage.login.WechatLoginActivity;
import com.fendadex.think.mainpage.other.ActWebActivity;
import com.fendadex.think.mainpage.other.WebActivity;
import com.fendadex.think.mainpage.setting.AgreementContainerActivity;
import com.fendadex.think.mainpage.splash.OnHost;
import com.fendadex.think.mainpage.splash.StartHost;
import com.fendadex.think.mainpage.account.FillDataActivity;
import com.fendadex.think.playback.PlaybackV2Fragment;
import com.fendadex.think.note.CourseNoteFragment;
import com.fendadex.think.preview.CoursePreviewFragment;
import com.fendadex.think.review.CourseReviewFragment;
import com.fendadex.think.spirit.SpiritsFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hm.kids.ui.HmCourseActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import layaair.game.browser.ExportJavaFunction;

/** The home page's requestOpenView cases that open a native screen through KlzzNavigator and the modules' navigators. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class H5OpenViewTest extends OnHost {

    private Intent open(String subModule, String param) throws Exception {
        host.requestOpenView(subModule, param);
        host.runUntil(() -> shadowOf(host.activity).peekNextStartedActivity() != null);
        return shadowOf(host.activity).getNextStartedActivity();
    }

    /** The text of view id in a shown dialog, if one has it. */
    private static CharSequence shownText(int id) {
        return ShadowDialog.getShownDialogs().stream().map(d -> (TextView) d.findViewById(id))
                .filter(v -> v != null).map(TextView::getText).findFirst().orElse(null);
    }

    /** The shown eye-shield settings, if any. */
    private static Dialog shieldSettings() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.sb_switch) != null).findFirst().orElse(null);
    }

    /** The texts of the toasts shown so far. */
    private static List<String> toasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .map(t -> String.valueOf(((TextView) t.getView().findViewById(android.R.id.message)).getText())).collect(Collectors.toList());
    }

    private static String name(Intent started) {
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void courseIntroductionListOpensTheCourseList() throws Exception {
        assertEquals(CoursePreviewListActivity.class.getName(), name(open("course_introduction_list", "{}")));
    }

    @Test
    public void linkOpensTheWebPage() throws Exception {
        Intent started = open("open_link", "{\"link\":\"https://example.org/a\",\"isPortrait\":1}");
        assertEquals(WebActivity.class.getName(), name(started));
        assertEquals("https://example.org/a", started.getStringExtra("url"));
    }

    @Test
    public void activityLinkOpensTheActivityPage() throws Exception {
        assertEquals(ActWebActivity.class.getName(), name(open("open_activity_link", "{\"link\":\"https://example.org/b\"}")));
    }

    @Test
    public void agreementListOpensTheAgreementPage() throws Exception {
        assertEquals(AgreementContainerActivity.class.getName(), name(open("req_agreement_list", "{}")));
    }

    @Test
    public void verifyCodeOpensTheCaptchaPage() throws Exception {
        assertEquals(CaptchaActivity.class.getName(), name(open("open_NTVerifyCode_View", "{}")));
    }

    @Test
    public void feedbackFetchesItsTagsThenOpensTheFeedbackPage() throws Exception {
        Intent started = open("feedback_suggestions", "{\"haveReply\":1,\"pageKey\":\"home\"}");
        assertEquals(FeedbackAndSuggestActivity.class.getName(), name(started));
        assertTrue(server.calls.toString(), server.calls.stream().anyMatch(c -> c.contains("/feedback/tags")));
    }

    @Test
    public void spiritsOpenInTheHostScreenOnceThePageHasClosed() throws Exception {
        host.requestOpenViewAndClose("game_of_spirit", "{}");
        host.runUntil(() -> host.activity.getTopFragment() instanceof SpiritsFragment);
        assertTrue(String.valueOf(host.activity.getTopFragment()), host.activity.getTopFragment() instanceof SpiritsFragment);
    }

    @Test
    public void deviceTestingOpensTheDeviceTestFromItsSource() throws Exception {
        Intent started = open("device_testing", "{\"sourceType\":2}");
        assertEquals(DeviceTestActivity.class.getName(), name(started));
        assertEquals("设备检测卡片", started.getStringExtra("source"));
    }

    @Test
    public void programmingPageOpensOnceThePageHasClosed() throws Exception {
        host.requestOpenViewAndClose("open_new_programmingPage", "{\"action\":\"open_new_programmingPage\"}");
        host.runUntil(() -> shadowOf(host.activity).peekNextStartedActivity() != null);
        assertEquals(HmCourseActivity.class.getName(), name(shadowOf(host.activity).getNextStartedActivity()));
    }

    @Test
    public void weChatLoginWithoutWeChatOpensTheLoginPage() throws Exception {
        assertEquals(WechatLoginActivity.class.getName(), name(open("weixin_login", "{}")));
    }

    @Test
    public void appStoreOpensTheStorePageOfTheApp() throws Exception {
        Intent started = open("jump_to_appStore", "{}");
        assertEquals("market://details?id=" + host.activity.getPackageName(), String.valueOf(started.getData()));
    }

    @Test
    public void eyeProtectionWithoutOverlayPermissionAsksForIt() throws Exception {
        host.requestOpenView("eye_protect", "{}");
        host.runUntil(() -> shownText(R.id.iv_dialog_content) != null);
        assertEquals("护眼模式需要您开启悬浮窗的相关权限，建议前往开启", String.valueOf(shownText(R.id.iv_dialog_content)));
    }

    @Test
    public void eyeProtectionTurnedOnTintsTheScreenAtTheChosenLevel() throws Exception {
        ShadowSettings.setCanDrawOverlays(true); // the user allowed the app to draw over other apps
        int level = KlzzSpUtils.getEyeshieldlevel();
        EyeshieldWindow shield = EyeshieldWindow.getInstance(RuntimeEnvironment.getApplication());
        ContainerHost.AFTER_TEST.add(() -> { // the shield and its settings are the app's: leave them off
            KlzzSpUtils.setEyeshield(false);
            KlzzSpUtils.setEyeshieldLevel(level);
            shield.cancel();
        });
        host.requestOpenView("eye_protect", "{}");
        host.runUntil(() -> shieldSettings() != null);
        Dialog settings = shieldSettings();
        assertTrue("no eye-shield settings", settings != null);
        ((SwitchButton) settings.findViewById(R.id.sb_switch)).setChecked(true);
        ((SeekBar) settings.findViewById(R.id.sb_progress)).setProgress(3);
        assertTrue(shield.isShowing());
        assertEquals(0x30FFB662, ((ColorDrawable) shield.getContentView().getBackground()).getColor());
        ((SwitchButton) settings.findViewById(R.id.sb_switch)).setChecked(false);
        assertFalse(shield.isShowing());
    }

    @Test
    public void campEndReportOpensTheCourseReport() throws Exception {
        Intent started = open("recordCourse_campEnd_openReport", "{\"evaluationID\":7,\"campId\":2,\"recordCid\":3}");
        assertEquals(CourseReportActivity.class.getName(), name(started));
    }

    @Test
    public void newCampEndReportOpensTheAiReport() throws Exception {
        Intent started = open("recordCourse_campEnd_openReportNew", "{\"evaluationID\":7,\"campId\":2,\"recordCid\":3}");
        assertEquals(CourseAiReportActivity.class.getName(), name(started));
    }

    @Test
    public void achievementCenterOfAnOldLearnerOpensTheMedals() throws Exception {
        Intent started = open("recordCourse_achievement_center", "{\"newRole\":0,\"campId\":2,\"recordCid\":3}");
        assertEquals(MedalReportActivity.class.getName(), name(started));
    }

    @Test
    public void speedReportShowsTheLearningProgress() throws Exception {
        host.requestOpenView("look_speed_report", "{\"speed\":3,\"numAll\":4}");
        host.runUntil(() -> shownText(R.id.tv_progress) != null);
        assertEquals("75%", String.valueOf(shownText(R.id.tv_progress)));
    }

    @Test
    public void onlineServiceOpensTheChatWindow() throws Exception {
        host.requestOpenView("open_online_service", "{\"serviceType\":3}");
        host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ChatWindow);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChatWindow);
    }

    @Test
    public void playbackV2OpensTheReplayPage() throws Exception {
        host.requestOpenView("course_playback_v2", "{\"data\":{\"courseWarePlayBackData\":{\"videoWebUrl\":\"" + server.baseUrl()
                + "/replay/index.html?live=32\"}},\"courseData\":{}}");
        host.runUntil(() -> host.activity.getTopFragment() instanceof PlaybackV2Fragment);
        assertTrue(String.valueOf(host.activity.getTopFragment()), host.activity.getTopFragment() instanceof PlaybackV2Fragment);
    }

    /**
     * A live class: the server hears the pupil came in and gives the class, its courseware is fetched, and the class opens once the
     * page has closed; the class's courseware starts with the launch data of that class, its native websocket on.
     */
    @Test
    public void liveCourseOpensTheClassTheServerGave() throws Exception {
        openLiveCourse(42);
        assertTrue(server.calls.toString(), server.store.containsKey("classInto:42"));
        host.runUntil(() -> LayaLaunchDataAdaptor.getCurrentLauncherEnum() == LauncherEnum.LIVE); // its courseware starts once the clouds part
        new JSCommonAPI().getLaunchParam("{}"); // the class's courseware asks for its launch data: the class the server gave, in its room
        assertTrue(ExportJavaFunction.calls.toString(), ExportJavaFunction.calls.stream().anyMatch(c -> c.startsWith("getLaunchParam(")
                && c.contains("\"liveId\":42") && c.contains("\"roomID\":\"room42\"") && c.contains("\"courseType\":1")
                && c.contains("\"isSupportNativeSocket\":true")));
    }

    /** A lesson the server holds on CloudHub (cpbUse 3): its class, opened from the home page, runs on CloudHub. */
    @Test
    public void liveCourseRunsOnTheRtcOfItsLesson() throws Exception {
        LiveClassFragment live = openLiveCourse(46);
        host.runUntil(() -> live.rtcVideo != null);
        assertEquals(CloudHubRtc.class, live.rtcVideo.getClass());
    }

    /** A lesson the server does not hold, opened from the home page: the error dialog shows the server's word. */
    @Test
    public void unknownLessonShowsTheServersMessage() throws Exception {
        host.requestOpenView("live_course", liveCourse(99));
        host.runUntil(() -> shownText(R.id.tv_dialog_code) != null);
        assertEquals("课程不存在", String.valueOf(shownText(R.id.tv_dialog_title)));
    }

    /** The home page opens a lesson as a live course (its courseware on the CDN, camera and microphone allowed): its class once the page has closed. */
    private LiveClassFragment openLiveCourse(int liveId) throws Exception {
        host.requestOpenViewAndClose("live_course", liveCourse(liveId));
        host.runUntil(() -> host.activity.getTopFragment() instanceof LiveClassFragment);
        assertTrue(host.activity.getTopFragment() + " " + server.calls, host.activity.getTopFragment() instanceof LiveClassFragment);
        return (LiveClassFragment) host.activity.getTopFragment();
    }

    /** The page's live_course param for a lesson (its courseware on the CDN), once the launcher has its API map and camera and microphone are allowed. */
    private String liveCourse(int liveId) throws Exception {
        ArkApiMapManager.checkArkState().blockingFirst(); // the launcher has the API map (the launch data names its hosts)
        StartHost.freshDownloads(); // the device's storage, free space and download providers; downloads begin anew
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        String publicConfig = "{\"versionCode\":\"1\",\"liveChapterConfig\":" + kit() + "}";
        return "{\"data\":{\"liveId\":" + liveId + ",\"liveCnListId\":7,\"courseType\":1,\"courseResourceId\":\"c" + liveId
                + "\",\"courseConfig\":{\"liveChapterConfig\":{\"thisConfig\":" + cdn("c" + liveId + "/course", "index.js", "var lesson = " + liveId + ";") + "}}},"
                + "\"publicConfig\":" + publicConfig + ",\"studyInfoData\":{}}";
    }

    @Test
    public void newUserIsAskedToFillInTheirData() throws Exception {
        assertEquals(FillDataActivity.class.getName(), name(open("login_newUser", "{}")));
    }

    @Test
    public void oneKeyLoginSwitchedOffTellsThePage() throws Exception {
        host.requestOpenView("req_onekey_login", "{\"isAuto\":1}");
        host.runUntil(() -> ExportJavaFunction.calls.stream().anyMatch(c -> ContainerHost.sent(c, "resp_onekey_login")));
        assertTrue(ExportJavaFunction.calls.toString(), ExportJavaFunction.calls.stream()
                .anyMatch(c -> ContainerHost.sent(c, "resp_onekey_login") && ContainerHost.sent(c, "\"reason\":\"disabled\"")));
    }

    @Test
    public void appThatIsNotInstalledOpensItsStorePage() throws Exception {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser"); // the device's browser
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("https");
        shadowOf(host.activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(host.activity.getPackageManager()).addIntentFilterForActivity(browser, links);
        Intent started = open("open_othes_App", "{\"AppName\":\"画板\",\"AppUrlschema\":\"org.example.paint\","
                + "\"APPliCationStoreUrl\":\"https://example.org/store/paint\"}");
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.org/store/paint", String.valueOf(started.getData()));
    }

    /** Entering the home page reports what the app's class can run on: the Agora RTC alone, unless the config switches Tencent's on. */
    @Test
    public void enteringTheHomePageReportsTheRtcAbility() throws Exception {
        SdkManager.getInstance().init(); // the SDKs the splash sets up once privacy is agreed
        MainPageHost.signIn(server, "13800000043"); // the home page is entered signed in
        String key = "userCpb:" + RouterQuickAccess.loginService().getUid();
        host.requestOpenView("enterHomePage_action", "{}");
        host.runUntil(() -> server.store.containsKey(key));
        assertEquals(String.valueOf(server.store), 1, server.store.get(key));
    }

    @Test
    public void appletWithoutWeChatSaysSo() throws Exception {
        host.requestOpenView("open_applet", "{\"appletAppid\":\"gh_1\",\"appletPath\":\"pages/index\",\"appletType\":0}");
        host.runUntil(() -> toasts().contains("未安装微信"));
        assertTrue(toasts().toString(), toasts().contains("未安装微信"));
    }

    /** A module the app does not know stays in the page: the page is told to open it itself (type H5) and is not asked to close. */
    @Test
    public void unknownModuleIsLeftToThePage() throws Exception {
        assertTrue("the page's courseware view is not up", host.runUntil(host.activity::isLayaEnable));
        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"requestOpenView\",\"msgid\":\"6\",\"data\":{\"module\":\"no_such_module\","
                + "\"subModule\":\"online_work\",\"param\":{}}}"));
        host.runUntil(() -> ExportJavaFunction.calls.stream().anyMatch(c -> ContainerHost.sent(c, "requestOpenViewResult")));
        assertTrue(ExportJavaFunction.calls.toString(), ExportJavaFunction.calls.stream()
                .anyMatch(c -> ContainerHost.sent(c, "requestOpenViewResult") && ContainerHost.sent(c, "\"type\":\"H5\"")));
        assertFalse(ExportJavaFunction.calls.stream().anyMatch(c -> ContainerHost.sent(c, "action_shutdown_h5_ui")));
        assertEquals(null, shadowOf(host.activity).getNextStartedActivity());
    }

    /** Back on the home page asks to press it again; a second back within two seconds leaves the app. */
    @Test
    public void secondBackOnTheHomePageLeavesTheApp() throws Exception {
        assertTrue("the page's courseware view is not up", host.runUntil(host.activity::isLayaEnable));
        host.activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(host.activity.isFinishing());
        host.activity.onBackPressed();
        assertTrue(host.activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /**
     * The page's sub-package of games is fetched from the CDN once the pupil agrees to its size, unpacked into the H5
     * folder and the page told; asked for again with the same package, the page is told at once and nothing is fetched.
     */
    @Test
    public void subpackageIsFetchedOnceThenKept() throws Exception {
        StartHost.freshDownloads(); // the device's storage, free space and download providers; downloads begin anew
        JsonObject zip = JsonParser.parseString(cdn("games", "abc/main.js", "var game = 3;")).getAsJsonObject();
        String resList = "{\"res_list\":[{\"name\":\"games\",\"res_url\":\"" + zip.get("url").getAsString() + "\",\"md5\":\""
                + zip.get("md5").getAsString() + "\",\"version\":\"1\",\"un_zip_path\":\"h5/games\"}]}";
        host.requestOpenView("downloadSubpackage", resList);
        host.runUntil(() -> MainPageHost.clickInDialog(R.id.tv_message_confirm)); // the download's size is shown: the pupil agrees
        host.runUntil(() -> ExportJavaFunction.calls.stream().anyMatch(c -> ContainerHost.sent(c, "downloadSubpackageEnd")));
        File unpacked = new File(KlzzFileUtils.getH5Path(), "games/abc/main.js");
        assertTrue(unpacked.getPath() + " " + server.calls, unpacked.isFile());

        ExportJavaFunction.calls.clear();
        long fetched = server.calls.stream().filter(c -> c.contains("/games_1.zip")).count();
        host.requestOpenView("downloadSubpackage", resList);
        host.runUntil(() -> ExportJavaFunction.calls.stream().anyMatch(c -> ContainerHost.sent(c, "downloadSubpackageEnd")));
        assertTrue(ExportJavaFunction.calls.toString(), ExportJavaFunction.calls.stream().anyMatch(c -> ContainerHost.sent(c, "downloadSubpackageEnd")));
        assertEquals(fetched, server.calls.stream().filter(c -> c.contains("/games_1.zip")).count());
    }

    /** The page's data of lesson id, whose courseware and the shared course kit the CDN holds (downloads start afresh, as on a fresh start). */
    private static String lesson(String id) throws Exception {
        return lesson("\"liveId\":" + id, id, "");
    }

    /**
     * The page's param for a lesson (its data holds the given fields, courseware c + resource on the CDN with the shared
     * course kit; downloads start afresh, as on a fresh start), followed by the given entries.
     */
    static String lesson(String fields, String resource, String more) throws Exception {
        StartHost.freshDownloads(); // the device's storage, free space and download providers; downloads begin anew
        return "{\"data\":{" + fields + ",\"courseResourceId\":\"c" + resource + "\",\"chapterName\":\"L" + resource + "\",\"courseConfig\":"
                + "{\"liveChapterConfig\":{\"thisConfig\":" + cdn("c" + resource + "/course", "index.js", "var lesson = " + resource + ";") + "}}},"
                + "\"publicConfig\":{\"versionCode\":\"1\",\"liveChapterConfig\":" + kit() + "},\"studyInfoData\":{}" + more + "}";
    }

    /** Waits for the host screen's top page to be of the given kind and says whether it is. */
    @Test
    public void classNotesOpenOnceTheLessonIsFetched() throws Exception {
        host.requestOpenViewAndClose("note_detail_page", lesson("53"));
        assertTrue(host.activity.getTopFragment() + " " + server.calls, onTop(CourseNoteFragment.class));
    }

    private boolean onTop(Class<?> page) throws Exception {
        host.runUntil(() -> page.isInstance(host.activity.getTopFragment()));
        return page.isInstance(host.activity.getTopFragment());
    }

    @Test
    public void courseReviewOpensOnceItsLessonIsFetched() throws Exception {
        host.requestOpenViewAndClose("course_review", lesson("51"));
        assertTrue(host.activity.getTopFragment() + " " + server.calls, onTop(CourseReviewFragment.class));
    }

    @Test
    public void coursePreviewOpensOnceItsLessonIsFetched() throws Exception {
        host.requestOpenViewAndClose("course_preview", lesson("52"));
        assertTrue(host.activity.getTopFragment() + " " + server.calls, onTop(CoursePreviewFragment.class));
    }

    /** The page shows the waiting animation while it loads and takes it away when done. */
    @Test
    public void loadingAnimationShowsUntilThePageTakesItAway() throws Exception {
        host.requestOpenView("show_loading_animation", "{}");
        host.runUntil(() -> waiting() != null);
        Dialog waiting = waiting();
        assertTrue(waiting != null && waiting.isShowing());
        host.requestOpenView("dismiss_loading_animation", "{}");
        host.runUntil(() -> !waiting.isShowing());
        assertFalse(waiting.isShowing());
    }

    /** The shown loading dialog (its text "加载中…"), if any. */
    private static Dialog waiting() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> {
            ArrayList<View> found = new ArrayList<>();
            d.getWindow().getDecorView().findViewsWithText(found, "加载中…", View.FIND_VIEWS_WITH_TEXT);
            return d.isShowing() && !found.isEmpty();
        }).findFirst().orElse(null);
    }

    /** A special-topic test's report (category 2) opens the topic report of that test. */
    @Test
    public void specialTestReportOpensTheTopicReport() throws Exception {
        Intent started = open("open_evaluation_report", "{\"evaId\":12,\"categoryId\":2}");
        assertEquals(TopicReportActivity.class.getName(), name(started));
    }

    /** A challenge's result (upgrade_detail, as the park's analyses) opens its answer pages once the page's questions are mapped. */
    @Test
    public void challengeResultOpensItsAnswerPages() throws Exception {
        host.requestOpenView("upgrade_detail", "{\"index\":1,\"totalCount\":2,\"testName\":\"T\",\"gameUrl\":\"g\",\"courseKey\":\"k\",\"sensors\":{},\"courseConfig\":{\"liveChapterConfig\":{}},"
                + "\"topicArray\":[{\"level\":1,\"status\":1},{\"level\":2,\"status\":0}]}");
        assertTrue(String.valueOf(host.activity.getTopFragment()), onTop(AnswerViewPageFragment.class));
    }

    /** A parent lesson chosen from the camp's chapters opens the parents' class. */
    @Test
    public void parentLessonOpensTheParentsClass() throws Exception {
        Intent started = open("parent_video_course", "{\"courseIndex\":1,\"data\":{\"campId\":201,\"chapterList\":["
                + "{\"liveId\":1,\"chapterName\":\"第一讲\",\"courseConfig\":{\"liveChapterConfig\":{\"thisConfig\":{}},\"recordChapterConfig\":{\"thisConfig\":{\"videoUrl\":\"a.mp4\"}}}},"
                + "{\"liveId\":2,\"chapterName\":\"第二讲\",\"courseConfig\":{\"liveChapterConfig\":{\"thisConfig\":{}},\"recordChapterConfig\":{\"thisConfig\":{\"videoUrl\":\"b.mp4\"}}}}]}}");
        assertEquals(ParentsClassActivity.class.getName(), name(started));
    }

    /** A test chosen from the evaluation list opens once its courseware and the course kit are fetched. */
    @Test
    public void testFromTheListOpensOnceItsCoursewareIsFetched() throws Exception {
        StartHost.freshDownloads(); // the device's storage, free space and download providers; downloads begin anew
        host.requestOpenViewAndClose("evaluation_lesson", "{\"evaId\":61,\"code\":\"e61\",\"status\":0,\"categoryId\":2,\"name\":\"数学测评\",\"courseConfig\":{\"liveChapterConfig\":"
                + "{\"thisConfig\":" + cdn("e61/course", "index.js", "var test = 61;") + ",\"publicConfig\":" + kit() + "}}}");
        assertTrue(host.activity.getTopFragment() + " " + server.calls, onTop(EvaluationTestFragment.class));
        assertTrue(server.calls.toString(), server.calls.contains("GET /app/video/class/e61/course_1.zip"));
    }
}

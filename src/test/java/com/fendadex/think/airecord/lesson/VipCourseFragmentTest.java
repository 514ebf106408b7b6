package com.fendadex.think.airecord.lesson;

import static com.fendadex.obberen.pad.utils.CourseDownloadExecutorTest.cdn;
import static com.fendadex.obberen.pad.utils.CourseDownloadExecutorTest.kit;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fendadex.js.JSCommonAPI;

import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.bean.VipCourseConfigBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.http.ArkApiMapManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.think.airecord.R;
import com.fendadex.think.homework.HomeworkFragment;
import com.fendadex.think.homework.HomeworkFragmentTest;
import com.fendadex.think.live.LiveClassFragmentTest;
import com.fendadex.think.mainpage.manager.LoginInfoManager;
import com.fendadex.think.mainpage.splash.OnHost;
import com.fendadex.think.mainpage.splash.StartHost;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

/** The recorded lessons the H5 page opens start in the host screen, tell the server the chapter began, play the courseware's lesson video, go page by page to the study report, and send review answers with their screenshots. */
@RunWith(RobolectricTestRunner.class)
public class VipCourseFragmentTest extends OnHost {
    @Before
    public void setUp() throws Exception {
        server.store.remove("airecord.study");
        server.store.keySet().removeIf(k -> k.startsWith("airecord.review:")); // the answers an earlier case sent
    }

    @After
    public void tearDown() {
        LoginInfoManager.loginOut();
        MemoryFieldHolder.courseIndices.clear(); // the homework a report opened
    }

    private static VipCourseConfigBean course(int type) {
        return new Gson().fromJson("{\"campId\":\"201\",\"relationId\":\"3\",\"liveId\":\"31\",\"campChapterId\":\"9\",\"name\":\"找规律\","
                + "\"courseResourceId\":\"r3\",\"version\":\"v1\",\"path\":\"/c3\",\"subjectId\":12,\"reviewType\":2,\"type\":" + type + "}", VipCourseConfigBean.class);
    }

    /** The lesson's downloaded courseware: its page list (record/play_record_config.json). */
    private static void twoPages() throws Exception {
        File record = new File(KlzzFileUtils.getRecordCoursePath(), "v1/c3/record");
        record.mkdirs();
        Files.writeString(new File(record, "play_record_config.json").toPath(), "{\"pages\":[{\"example\":\"p1\"},{\"example\":\"p2\"}]}");
    }

    /** The text of the view {@code id} in the shown dialogs, newest first; null where none shows it. */
    private static String inDialog(int id) {
        View view = dialogView(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** The view {@code id} of the newest shown dialog that has one; null where none has it. */
    private static View dialogView(int id) {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog.findViewById(id);
        }
        return null;
    }

    /** The pupil is signed in (the study report is asked for by the pupil's id). */
    private static void signIn() {
        LoginInfoManager.update(new Gson().fromJson("{\"cookie\":{\"uid\":\"7\"},\"data\":{\"id\":\"7\"}}", UserBean.class));
        LoginInfoManager.AuthorizationHolder.setAuthorization("token-7");
    }

    private void openLesson() throws Exception {
        host.openFromHome(() -> KlzzNavigator.getInstance(host.activity).toVipCourse(course(1)));
        host.runUntil(() -> host.activity.getTopFragment() instanceof VipCourseFragment && host.activity.isLayaEnable());
        assertTrue(String.valueOf(host.activity.getTopFragment()), host.activity.getTopFragment() instanceof VipCourseFragment && host.activity.isLayaEnable());
    }

    private static boolean toCourseware(String text) {
        return ExportJavaFunction.calls.stream().anyMatch(c -> c.contains(text) || ContainerHost.sent(c, text));
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> started() throws InterruptedException {
        host.runUntil(() -> server.store.containsKey("airecord.study"));
        return ((List<Map<String, String>>) server.store.get("airecord.study")).get(0);
    }

    @Test
    public void videoCourseStartsTheChapter() throws Exception {
        KlzzNavigator.getInstance(host.activity).toVipCourse(course(5));

        assertEquals("3", started().get("relationId"));
        assertTrue(host.activity.getTopFragment() instanceof AiVideoCourseFragment);
    }

    @Test
    public void recordedLessonStartsTheChapter() throws Exception {
        // opened from the home page once it is up: a Laya page starts only after the home page shut down
        host.openFromHome(() -> KlzzNavigator.getInstance(host.activity).toVipCourse(course(1)));

        assertEquals("3", started().get("relationId"));
        assertTrue(host.activity.getTopFragment() instanceof VipCourseFragment);
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void theLessonVideoPlaysAndTellsTheCoursewareWhenItEnds() throws Exception {
        String clip = KlzzFileUtils.getRecordCoursePath() + File.separator + "v1" + File.separator + "v/1.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(4000, 0)); // the host has no decoder: a 4 s clip
        host.openFromHome(() -> KlzzNavigator.getInstance(host.activity).toVipCourse(course(1)));
        host.runUntil(() -> host.activity.getTopFragment() instanceof VipCourseFragment && host.activity.isLayaEnable());
        assertTrue(host.activity.getTopFragment() instanceof VipCourseFragment);
        host.runUntil(() -> host.activity.findViewById(R.id.teacher_card).getVisibility() == View.VISIBLE); // the page is laid out
        assertTrue("the courseware's frame has no height", host.activity.findViewById(R.id.fl_layaShadowFlow).getHeight() > 0);
        assertEquals("the courseware's place", onScreen(R.id.cv_content_course), onScreen(R.id.laya_card)); // where setLayaLocation put it

        ExportJavaFunction.calls.clear();
        new JSCommonAPI().noticeNative("{\"args\":{\"type\":\"video\",\"data\":{\"act\":\"videoUrl\",\"url\":\"v/1.mp4\",\"autoPlay\":1}}}");
        host.runUntil(() -> host.activity.findViewById(R.id.vv_boutique_video).getHeight() > 0);
        assertEquals(View.VISIBLE, host.activity.findViewById(R.id.vv_boutique_video).getVisibility());
        int[] at = new int[2];
        host.activity.findViewById(R.id.vv_boutique_video).getLocationOnScreen(at);
        assertTrue("the pad's lesson video lies below the screen: " + at[1], at[1] + 100 < host.activity.getResources().getDisplayMetrics().heightPixels);
        // with the video shown, the title, teacher card, pupil's video box, courseware holder and buttons lie apart
        int[] ids = {R.id.tv_index_course, R.id.tv_name_course, R.id.teacher_card, R.id.video_student_course, R.id.vv_boutique_video, R.id.cv_content_course,
                R.id.iv_back_course, R.id.iv_next_course, R.id.iv_preview_course};
        for (int i = 0; i < ids.length; i++) {
            for (int j = i + 1; j < ids.length; j++) {
                assertTrue(name(ids[i]) + " overlaps " + name(ids[j]), !Rect.intersects(onScreen(ids[i]), onScreen(ids[j])));
            }
        }

        host.runUntil(() -> ExportJavaFunction.calls.stream().anyMatch(VipCourseFragmentTest::videoEnded));
        assertTrue("the courseware was not told the video ended", ExportJavaFunction.calls.stream().anyMatch(VipCourseFragmentTest::videoEnded));

        // the teacher takes the stage: the courseware moves with its holder to the card's place
        new JSCommonAPI().sendRecordDataToNative("{\"args\":{\"type\":\"playRecord\",\"action\":\"insertPlayRecordCmd\",\"data\":{\"insertCmd\":\"teacher\",\"onLargeStage\":true}}}");
        host.runUntil(() -> onScreen(R.id.laya_card).equals(onScreen(R.id.teacherCardShadow)));
        assertEquals("the courseware's place after the swap", onScreen(R.id.cv_content_course), onScreen(R.id.laya_card));
    }

    private Rect onScreen(int id) {
        return LiveClassFragmentTest.onScreen(host.activity.findViewById(id));
    }

    private String name(int id) {
        return host.activity.getResources().getResourceEntryName(id) + " " + onScreen(id);
    }

    private static boolean videoEnded(String call) {
        String ended = "\"act\":\"stop\",\"isEnd\":true";
        return call.contains(ended) || ContainerHost.sent(call, ended);
    }

    @Test
    public void theTeacherCardGoesOnStageAndItsWrongAnswerClipUnlocksTheCourseware() throws Exception {
        File record = new File(KlzzFileUtils.getRecordCoursePath(), "v1/c3/record");
        record.mkdirs();
        Files.writeString(new File(record, "play_record_config.json").toPath(), "{\"pages\":[{\"example\":\"p1\",\"wrongSum\":\"w1\"},{\"example\":\"p2\"}]}");
        String clip = KlzzFileUtils.getRecordCoursePath() + File.separator + "v1/c3" + File.separator + "record" + File.separator + "w1" + File.separator + "wrongSum.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(3000, 0)); // the host has no decoder: a 3 s clip
        openLesson();
        View card = host.activity.findViewById(R.id.teacher_card);
        host.runUntil(() -> card.getVisibility() == View.VISIBLE); // placed over its shadow once laid out
        assertEquals(View.VISIBLE, card.getVisibility());
        ViewGroup camera = host.activity.findViewById(R.id.video_student_course);
        assertTrue("the camera preview is shown", camera.getChildCount() == 1 && camera.getChildAt(0) instanceof SurfaceView);

        // the courseware puts the teacher on the large stage: the card (with the teacher's video) takes the stage's place
        new JSCommonAPI().sendRecordDataToNative("{\"args\":{\"type\":\"playRecord\",\"action\":\"insertPlayRecordCmd\",\"data\":{\"insertCmd\":\"teacher\",\"onLargeStage\":true}}}");
        View stage = host.activity.findViewById(R.id.cv_content_course_shadow);
        View teacher = host.activity.findViewById(R.id.video_teacher_course);
        host.runUntil(() -> teacher.getHeight() == stage.getHeight());
        assertEquals(stage.getHeight(), teacher.getHeight());

        ExportJavaFunction.calls.clear();
        new JSCommonAPI().sendRecordDataToNative("{\"args\":{\"type\":\"playRecord\",\"action\":\"wrong\"}}");
        host.runUntil(() -> toCourseware("unLock"));
        assertTrue("the courseware was not unlocked after the teacher's clip", toCourseware("unLock"));
    }

    @Test
    public void aPptTabOfTheCoursewareLoadsItsSlides() throws Exception {
        openLesson();

        new JSCommonAPI().switchTab("{\"goTabId\":4,\"goTabType\":8,\"courseResourceType\":8,\"currentInfo\":{\"tabId\":4,\"pageIndex\":2,\"animIndex\":1}}");
        WebView ppt = host.activity.findViewById(R.id.web_ppt);
        host.runUntil(() -> shadowOf(ppt).getLastLoadedUrl() != null);

        assertTrue(String.valueOf(shadowOf(ppt).getLastLoadedUrl()), String.valueOf(shadowOf(ppt).getLastLoadedUrl()).endsWith("r3" + File.separator + "4" + File.separator + "index.html"));
    }

    @Test
    public void theReportsHomeworkOpensTheLessonsOnlineWork() throws Exception {
        host = HomeworkFragmentTest.homePage(); // a fresh home page on a device with storage and downloads
        signIn();
        openLesson();
        new JSCommonAPI().sendRecordDataToNative("{\"args\":{\"type\":\"playRecord\",\"action\":\"clickCount\",\"clickCount\":5,\"levelClickCount\":2}}");
        host.runUntil(() -> dialogView(R.id.tv_homework_summary) != null);
        View homework = dialogView(R.id.tv_homework_summary);
        assertEquals(View.VISIBLE, homework.getVisibility()); // the chapter has an online work

        homework.performClick();
        host.runUntil(() -> server.calls.stream().anyMatch(c -> c.endsWith("/onlineWorkDetail")));
        assertTrue("the online work was not asked for", server.calls.stream().anyMatch(c -> c.endsWith("/onlineWorkDetail")));
        HomeworkFragmentTest.downloaded(host, () -> host.activity.getTopFragment() instanceof HomeworkFragment);
        assertTrue(String.valueOf(host.activity.getTopFragment()), host.activity.getTopFragment() instanceof HomeworkFragment);
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void reviewOpensWithTheLessonsName() throws Exception {
        host.openFromHome(() -> KlzzNavigator.getInstance(host.activity).toGoOverCourse(course(1)));
        host.runUntil(() -> host.activity.getTopFragment() instanceof GoOverCourseFragment);

        assertEquals("找规律", ((TextView) host.activity.findViewById(R.id.tv_name_course)).getText().toString());
        for (int id : new int[]{R.id.iv_back_course, R.id.iv_preview_course, R.id.iv_next_course, R.id.tv_index_course, R.id.tv_name_course}) {
            View view = host.activity.findViewById(id);
            Rect shown = new Rect();
            assertTrue(view.getResources().getResourceEntryName(id) + " is not on the screen",
                    view.getHeight() > 0 && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recordedLessonGoesPageByPageAndSendsTheStudyReport() throws Exception {
        twoPages();
        signIn();
        host.openFromHome(() -> KlzzNavigator.getInstance(host.activity).toVipCourse(course(1)));
        host.runUntil(() -> host.activity.getTopFragment() instanceof VipCourseFragment && host.activity.isLayaEnable());

        new JSCommonAPI().sendRecordDataToNative("{\"args\":{\"type\":\"playRecord\",\"action\":\"next\"}}");
        host.runUntil(() -> "2".equals(server.store.get("airecord.pass:9")));
        assertEquals("2/2", ((TextView) host.activity.findViewById(R.id.tv_index_course)).getText().toString());

        // on the last page "next" asks the courseware for the click counts, and its answer finishes the lesson
        new JSCommonAPI().sendRecordDataToNative("{\"args\":{\"type\":\"playRecord\",\"action\":\"next\"}}");
        host.runUntil(() -> ExportJavaFunction.calls.stream().anyMatch(c -> c.contains("clickCount")));
        new JSCommonAPI().sendRecordDataToNative("{\"args\":{\"type\":\"playRecord\",\"action\":\"clickCount\",\"clickCount\":5,\"levelClickCount\":2}}");
        host.runUntil(() -> inDialog(R.id.tv_operation_summary) != null);

        List<Map<String, String>> studies = (List<Map<String, String>>) server.store.get("airecord.study");
        assertEquals("2", studies.get(studies.size() - 1).get("type"));
        assertEquals("操作次数 +5", inDialog(R.id.tv_operation_summary));
        assertNotNull("no panel under the summary", ((View) dialogView(R.id.tv_operation_summary).getParent()).getBackground());
        assertEquals("完成了《找规律》", inDialog(R.id.tv_course_content_summary)); // the lesson's own name
    }

    @Test
    public void reviewAnswerIsSentWithItsUploadedScreenshot() throws Exception {
        host.openFromHome(() -> KlzzNavigator.getInstance(host.activity).toGoOverCourse(course(1)));
        host.runUntil(() -> host.activity.getTopFragment() instanceof GoOverCourseFragment && host.activity.isLayaEnable());

        JsonObject answer = answered(0);
        assertEquals(1, answer.get("answer").getAsInt());
        assertEquals(7, answer.get("timeLong").getAsInt());
        JsonObject screenshot = (JsonObject) server.store.get("attachment:" + answer.get("answerImgId").getAsInt());
        assertEquals(1, screenshot.get("status").getAsInt()); // uploaded
    }

    /** The home page opens the review after fetching its courseware from the CDN (put there with Connection: close): each answer's screenshot uploads, and its attachment serves that picture. */
    @Test
    public void reviewFromTheHomePageUploadsEachAnswersScreenshot() throws Exception {
        StartHost.freshDownloads(); // the device's storage, free space and download providers; downloads begin anew
        ArkApiMapManager.checkArkState().blockingFirst(); // the launcher has the API map
        String param = "{\"data\":{\"campId\":201,\"chapterList\":[{\"reviewType\":2,\"chapterName\":\"找规律\",\"gameUrl\":\"r3\",\"liveId\":31,"
                + "\"relationId\":3,\"subjectId\":12,\"courseConfig\":{\"liveChapterConfig\":{\"thisConfig\":" + cdn("r3/course", "index.js", "var review = 3;")
                + "},\"recordChapterConfig\":{\"thisConfig\":{}}}}]},\"publicConfig\":{\"versionCode\":\"1\",\"liveChapterConfig\":" + kit() + "},\"studyInfoData\":{}}";
        host.requestOpenViewAndClose("open_ReviweCourseWare", param);
        host.runUntil(() -> host.activity.getTopFragment() instanceof GoOverCourseFragment && host.activity.isLayaEnable());

        JsonObject[] answers = {answered(0), answered(1)};
        for (int page = 0; page < 2; page++) {
            JsonObject screenshot = (JsonObject) server.store.get("attachment:" + answers[page].get("answerImgId").getAsInt());
            assertEquals("screenshot of answer " + (page + 1), 1, screenshot.get("status").getAsInt()); // uploaded
            try (InputStream served = new URL(server.baseUrl() + "/" + screenshot.get("key").getAsString()).openStream()) {
                assertArrayEquals("picture of answer " + (page + 1), new byte[]{1, 2, (byte) page}, served.readAllBytes());
            }
        }
    }

    /** The courseware reports the answer of page {@code page}, captures the screen into the file the page named and says so; the answer the server got. */
    private JsonObject answered(int page) throws Exception {
        ExportJavaFunction.calls.clear();
        new JSCommonAPI().noticeNative("{\"args\":{\"type\":\"JLReview\",\"act\":\"done\",\"data\":{\"answer\":\"1\",\"time\":7,\"pageIdx\":[" + page + "]}}}");
        host.runUntil(() -> ExportJavaFunction.calls.stream().anyMatch(c -> c.contains("captureScreen") && c.contains("screenshot.jpg")));
        Files.write(new File(KlzzFileUtils.getRecordCoursePath(), "screenshot.jpg").toPath(), new byte[]{1, 2, (byte) page}); // each page its own picture
        new JSCommonAPI().mate("{\"mainType\":2,\"minorType\":\"captureScreenComplete\",\"data\":{\"result\":true}}");
        host.runUntil(() -> server.store.containsKey("airecord.review:12:" + (page + 1)));
        return (JsonObject) server.store.get("airecord.review:12:" + (page + 1));
    }
}

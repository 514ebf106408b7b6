package com.fendadex.obberen.pad.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.fendadex.obberen.pad.utils.CourseDownloadExecutorTest.cdn;
import static com.fendadex.obberen.pad.utils.CourseDownloadExecutorTest.kit;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.think.airecord.boutique.BoutiqueVideoActivity;
import com.fendadex.think.airecord.lesson.AiVideoCourseFragment;
import com.fendadex.think.airecord.lesson.VipCourseFragment;
import com.fendadex.think.airecord.lesson.makeup.AiMakeUpLessonFragment;
import com.fendadex.think.evaluation.detail.EvaluationTestFragment;
import com.fendadex.think.homework.HomeworkFragment;
import com.fendadex.think.mainpage.splash.OnHost;
import com.fendadex.think.mainpage.splash.StartHost;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;


/** The home page's requestOpenView cases that fetch a recorded lesson, a park's wrong questions or a camp's end test first, then open its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class H5OpenViewRecordTest extends OnHost {

    @Before
    public void freshDownloads() throws Exception {
        StartHost.freshDownloads(); // the device's storage, free space and download providers; downloads begin anew
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA); // the lessons ask for the camera first
        ContainerHost.AFTER_TEST.add(MemoryFieldHolder.courseIndices::clear); // the wrong questions a park redo keeps
    }

    /** Waits for the host screen's top page to be of the given kind (a download comes first) and says whether it is. */
    private boolean onTop(Class<?> page) throws Exception {
        for (int i = 0; i < 3 && !page.isInstance(host.activity.getTopFragment()); i++) {
            host.runUntil(() -> page.isInstance(host.activity.getTopFragment()));
        }
        return page.isInstance(host.activity.getTopFragment());
    }

    /** A recorded lesson's zip on the CDN as recorded lessons lie there (/video/record/{name}/{version}.zip), in publicVersion pv1: the config the page sends. */
    private static String record(String name, String entry, String text) throws Exception {
        JsonObject config = JsonParser.parseString(cdn(name, entry, text)).getAsJsonObject();
        String url = config.get("url").getAsString();
        String recordUrl = server.baseUrl() + "/app/video/record/" + name + "/1.zip";
        server.store.put("file:" + new URL(recordUrl).getPath(), server.store.get("file:" + new URL(url).getPath()));
        config.addProperty("url", recordUrl);
        config.addProperty("publicVersion", "pv1");
        return config.toString();
    }

    private static boolean fetched(String path) {
        return server.calls.contains("GET " + path);
    }

    /** A lesson of the AI recorded camp (ai_record_course) opens the recorded lesson once its record courseware is fetched. */
    @Test
    public void recordedLessonOpensOnceItsCoursewareIsFetched() throws Exception {
        host.requestOpenViewAndClose("ai_record_course", "{\"data\":{\"campId\":201,\"chapterList\":[{\"gameUrl\":\"ra\",\"chapterName\":\"找规律\",\"sort\":1,\"type\":1,"
                + "\"liveId\":71,\"campChapterId\":9,\"relationId\":3,\"courseConfig\":{\"liveChapterConfig\":{\"thisConfig\":{}},"
                + "\"recordChapterConfig\":{\"thisConfig\":" + record("ra", "record/play_record_config.json", "{\"pages\":[{\"example\":\"p1\"}]}") + "}}}]},\"studyInfoData\":{}}");
        assertTrue(host.activity.getTopFragment() + " " + server.calls, onTop(VipCourseFragment.class));
        assertTrue(server.calls.toString(), new File(KlzzFileUtils.getRecordCoursePath(), "pv1/ra/record/play_record_config.json").isFile()); // where the lesson reads its pages
    }

    /** A video lesson of the camp (ai_record_course_video, type 5) opens the AI video lesson once its live courseware and the kit are fetched. */
    @Test
    public void videoLessonOpensOnceItsCoursewareIsFetched() throws Exception {
        host.requestOpenViewAndClose("ai_record_course_video", "{\"data\":{\"campId\":201,\"chapterList\":[{\"gameUrl\":\"va\",\"chapterName\":\"认识图形\",\"sort\":2,\"type\":5,"
                + "\"liveId\":72,\"campChapterId\":10,\"relationId\":4,\"courseConfig\":{\"liveChapterConfig\":{\"thisConfig\":"
                + cdn("va/course", "index.js", "var lesson = 72;") + "},\"recordChapterConfig\":{\"thisConfig\":{}}}}]},"
                + "\"publicConfig\":{\"versionCode\":\"1\",\"liveVersion\":\"lv1\",\"liveChapterConfig\":" + kit() + "},\"studyInfoData\":{}}");
        assertTrue(host.activity.getTopFragment() + " " + server.calls, onTop(AiVideoCourseFragment.class));
        assertTrue(server.calls.toString(), new File(KlzzFileUtils.getCommonCoursePath(), "va/index.js").isFile() && fetched("/app/video/class/sdk_1.zip")); // where the lesson loads it
    }

    /** A missed lesson (makeup_missed_lesson) opens the make-up lesson with its courseware once that is fetched. */
    @Test
    public void missedLessonOpensTheMakeUpLessonOnceItIsFetched() throws Exception {
        host.requestOpenViewAndClose("makeup_missed_lesson", "{\"data\":{\"liveId\":81,\"chapterName\":\"补课：图形的拼组\",\"courseResourceId\":\"ma\",\"subjectType\":1,"
                + "\"remedialGameUrl\":\"ma/index.js\",\"courseConfig\":{\"recordChapterConfig\":{\"thisConfig\":"
                + record("ma", "index.js", "var lesson = 81;") + "},\"courseResourceList\":[]}}}");
        assertTrue(host.activity.getTopFragment() + " " + server.calls, onTop(AiMakeUpLessonFragment.class));
        assertEquals("ma/index.js", ((AiMakeUpLessonFragment) host.activity.getTopFragment()).getLayoutGameUrl());
        assertTrue(server.calls.toString(), fetched("/app/video/record/ma/1.zip"));
    }

    /** A lesson of the boutique recorded camp opens the boutique video once its record courseware is fetched. */
    @Test
    public void boutiqueLessonOpensTheVideoOnceItIsFetched() throws Exception {
        String thisConfig = record("ba", "index.js", "var lesson = 91;").replaceFirst("}$", ",\"videoUrl\":\"ba/1.mp4\"}");
        host.requestOpenView("boutique_video_record_course", "{\"courseIndex\":0,\"data\":{\"campId\":201,\"chapterList\":[{\"liveId\":91,"
                + "\"chapterName\":\"第一讲\",\"gameUrl\":\"ba\",\"courseConfig\":{\"liveChapterConfig\":{\"thisConfig\":{}},"
                + "\"recordChapterConfig\":{\"thisConfig\":" + thisConfig + "}}}]}}");
        for (int i = 0; i < 3 && shadowOf(host.activity).peekNextStartedActivity() == null; i++) {
            host.runUntil(() -> shadowOf(host.activity).peekNextStartedActivity() != null);
        }
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(server.calls.toString(), BoutiqueVideoActivity.class.getName(), started == null ? null : started.getComponent().getClassName());
        assertTrue(server.calls.toString(), fetched("/app/video/record/ba/1.zip"));
    }

    /** A boutique lesson that is only recorded (its course config has no live part) opens the video too. */
    @Test
    public void boutiqueLessonWithoutALivePartOpensTheVideo() throws Exception {
        String thisConfig = record("bb", "index.js", "var lesson = 92;").replaceFirst("}$", ",\"videoUrl\":\"bb/1.mp4\"}");
        host.requestOpenView("boutique_video_record_course", "{\"courseIndex\":0,\"data\":{\"campId\":201,\"chapterList\":[{\"liveId\":92,"
                + "\"chapterName\":\"第一讲\",\"gameUrl\":\"bb\",\"courseConfig\":{\"recordChapterConfig\":{\"thisConfig\":" + thisConfig + "}}}]}}");
        for (int i = 0; i < 3 && shadowOf(host.activity).peekNextStartedActivity() == null; i++) {
            host.runUntil(() -> shadowOf(host.activity).peekNextStartedActivity() != null);
        }
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(server.calls.toString(), BoutiqueVideoActivity.class.getName(), started == null ? null : started.getComponent().getClassName());
    }

    /**
     * The park's exercise wrong questions (class_exercise_wrong_park; the daily practice's, class_dailyPractice_wrong_park,
     * take the same steps) open the homework on those questions once its courseware and the kit are fetched.
     */
    @Test
    public void wrongQuestionsOfTheParkOpenTheHomeworkOnThem() throws Exception {
        host.requestOpenViewAndClose("class_exercise_wrong_park", "{\"wrongIndex\":[1,3],\"playId\":5,\"testId\":6,\"testSort\":1,\"testName\":\"课后练习\",\"gameUrl\":\"wa\","
                + "\"courseKey\":\"wa\",\"tId\":1,\"cId\":2,\"chapterId\":3,\"step\":1,\"courseConfig\":{\"liveChapterConfig\":{\"thisConfig\":"
                + cdn("wa/course", "index.js", "var test = 6;") + ",\"publicConfig\":" + kit() + "}}}");
        assertTrue(host.activity.getTopFragment() + " " + server.calls, onTop(HomeworkFragment.class));
        assertEquals(List.of(1, 3), MemoryFieldHolder.courseIndices);
        assertTrue(server.calls.toString(), fetched("/app/video/class/wa/course_1.zip"));
    }

    /** The camp's end test (recordCourse_campEnd_evaluation) opens once its courseware and the kit are fetched. */
    @Test
    public void campEndTestOpensOnceItsCoursewareIsFetched() throws Exception {
        host.requestOpenViewAndClose("recordCourse_campEnd_evaluation", "{\"newRole\":1,\"campId\":201,\"recordCid\":3,\"evaData\":{\"evaId\":62,\"code\":\"e62\","
                + "\"status\":0,\"categoryId\":3,\"name\":\"结营测评\",\"courseConfig\":{\"liveChapterConfig\":{\"thisConfig\":"
                + cdn("e62/course", "index.js", "var test = 62;") + ",\"publicConfig\":" + kit() + "}}}}");
        assertTrue(host.activity.getTopFragment() + " " + server.calls, onTop(EvaluationTestFragment.class));
        assertTrue(server.calls.toString(), fetched("/app/video/class/e62/course_1.zip"));
    }

    /** An end test taken before (status 2) is started again on the server, its earlier answers dropped, then it opens. */
    @Test
    public void campEndTestTakenBeforeStartsAgain() throws Exception {
        server.store.put("evaluation.answers:63", new TreeMap<>(Map.of(1, new JsonObject())));
        host.requestOpenViewAndClose("recordCourse_campEnd_evaluation", "{\"newRole\":1,\"campId\":201,\"recordCid\":3,\"evaData\":{\"evaId\":63,\"code\":\"e63\","
                + "\"status\":2,\"count\":5,\"categoryId\":3,\"name\":\"结营测评\",\"courseConfig\":{\"liveChapterConfig\":{\"thisConfig\":"
                + cdn("e63/course", "index.js", "var test = 63;") + ",\"publicConfig\":" + kit() + "}}}}");
        assertTrue(host.activity.getTopFragment() + " " + server.calls, onTop(EvaluationTestFragment.class));
        assertFalse(server.store.containsKey("evaluation.answers:63"));
    }
}

package com.belrotec.android.yosemite.ui.aicourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotec.android.yosemite.EnH5;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BelrotecUtil;
import com.belrotec.android.yosemite.ui.adapter.AIAdapter;
import com.belrotec.android.yosemite.ui.incourse.AICourseActivity;
import com.belrotec.android.yosemite.ui.incourse.CourseTransActivity;
import com.belrotec.android.yosemite.ui.incourse.MEJSInterface;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import server.StandInServer;

/** The page's AI course list with only Chinese-teacher courses open: its level filter, and "study" gets the lesson onto the device and opens its dummy live class. */
@RunWith(RobolectricTestRunner.class)
public class AIChineseActivityTest extends WithServer {
    @Test
    public void studyOpensTheDummyLiveClass() throws Exception {
        ContainerHost host = EnH5.host(server);
        AIChineseActivity list = EnH5.open(host, "en_open_ai_course_list", "{\"cnStatus\":true,\"enStatus\":false,\"level\":\"1\"}", AIChineseActivity.class);
        RecyclerView courses = list.findViewById(R.id.my_class_recycleView_ai_china);
        EnH5.clickRow(host, courses, 0, R.id.btn_goto_study);
        CourseTransActivity trans = EnH5.next(host, list, CourseTransActivity.class);
        AICourseActivity room = EnH5.next(host, trans, AICourseActivity.class);
        // The first course (level 1, unit 1, lesson 1) is under its AI key: the code package's page and the teacher's recorded video.
        WebView courseware = room.findViewById(R.id.incourseWebView);
        assertTrue(courseware.getUrl().endsWith("/-1-1-1-1-ai/index_h5.html") && new File(courseware.getUrl().substring("file://".length())).isFile());
        String video = BelrotecUtil.getCoursePath() + "/-1-1-1-1-ai/501_finally.mp4";
        assertTrue(new File(video).isFile());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60_000, 0));

        // The courseware page starts the class, gives the teacher's state (the recorded teacher plays), and ends it.
        MEJSInterface bridge = (MEJSInterface) shadowOf((android.webkit.WebView) courseware.getView()).getJavascriptInterface("QCefClient");
        bridge.invokeMethod("InitClass");
        bridge.invokeMethod("SetClassState", "{\"teacher\":{\"teacherId\":501,\"online\":true,\"audioEnable\":{\"value\":true},\"videoEnable\":{\"value\":true},"
                + "\"videoPos\":{\"value\":{\"x\":13,\"y\":47,\"width\":500,\"height\":300}}},\"students\":[]}");
        EnH5.await(host, () -> teacherVideo(room.findViewById(R.id.contentView)) != null
                && teacherVideo(room.findViewById(R.id.contentView)).getCurrentPosition() > 1500);
        EnH5.askForHelp(host, bridge, (android.webkit.WebView) courseware.getView()); // the page's help button: the chosen issue goes back to the page
        bridge.invokeMethod("Close", "1");
        EnH5.await(host, room::isFinishing);

        JsonObject progress = ((JsonArray) server.store.get("belrotec.aiProgress")).get(0).getAsJsonObject();
        assertEquals("ai-1", progress.get("courseId").getAsString());
        assertEquals(60_000, progress.get("totalTime").getAsInt());
        assertTrue(progress.get("scheduleTime").getAsInt() > 0);
    }

    /** The page's own AI class entry (a Chinese-teacher AI lesson of the day): the same dummy live class, under the lesson's course type. */
    @Test
    public void pageAiClassOpensTheDummyLiveClass() throws Exception {
        ContainerHost host = EnH5.host(server);
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        EnH5.openView(host, "en_chinese_teacher_ai", "{\"data\":{\"courseId\":\"ai-1\",\"courseType\":6,\"level\":1,\"unit\":1,\"lesson\":1}}");
        CourseTransActivity trans = EnH5.next(host, host.activity, CourseTransActivity.class);
        AICourseActivity room = EnH5.next(host, trans, AICourseActivity.class);
        WebView courseware = room.findViewById(R.id.incourseWebView);

        assertTrue(server.calls.contains("GET /mservice/courseware-service/cnCourseware/cnDownload"));
        assertTrue(courseware.getUrl().endsWith("/6-1-1-1-ai/index_h5.html") && new File(courseware.getUrl().substring("file://".length())).isFile());
        assertTrue(new File(BelrotecUtil.getCoursePath() + "/6-1-1-1-ai/501_finally.mp4").isFile());
    }

    /** The level filter: level 2, stage 1 chosen in its drop-down, the list holds that level's lessons only. */
    @Test
    public void levelFilterListsTheChosenLevel() throws Exception {
        ContainerHost host = EnH5.host(server);
        AIChineseActivity list = EnH5.open(host, "en_open_ai_course_list", "{\"cnStatus\":true,\"enStatus\":false,\"level\":\"1\"}", AIChineseActivity.class);
        AIAdapter courses = (AIAdapter) ((RecyclerView) list.findViewById(R.id.my_class_recycleView_ai_china)).getAdapter();
        EnH5.await(host, () -> courses.getData().size() == 2); // the user's level 1, stage 1
        assertEquals("the user's level did not load", 2, courses.getData().size());
        list.findViewById(R.id.ll_all_level_ai_china).performClick();
        View filter = shadowOf(list.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("the level drop-down shows the month grid too", View.GONE, filter.findViewById(R.id.gv_date).getVisibility());
        pick(filter.findViewById(R.id.rv_levels), 1); // "Level 2"
        pick(filter.findViewById(R.id.rv_stages), 0); // its "S1": the drop-down closes
        EnH5.await(host, () -> courses.getData().size() == 1);

        assertEquals("Family", courses.getData().get(0).topic);
        assertEquals("L2  S1", ((TextView) list.findViewById(R.id.tv_all_level_ai_china)).getText().toString());
    }

    /** The server turns the level list down: tapping the level filter then fetches it with the loading dialog, which closes again. */
    @Test
    public void levelListTurnedDownClosesTheLoadingDialog() throws Exception {
        String levels = "/yosemite-web/uc/client/ai/entrance/level/stage";
        StandInServer.Handler real = server.handler(levels);
        server.on(levels, call -> StandInServer.Reply.json(JsonParser.parseString("{\"code\":500,\"result\":{\"tips_message\":\"服务繁忙\"}}")));
        try {
            ContainerHost host = EnH5.host(server);
            long asked = server.calls.stream().filter(("GET " + levels)::equals).count();
            AIChineseActivity list = EnH5.open(host, "en_open_ai_course_list", "{\"cnStatus\":true,\"enStatus\":false,\"level\":\"1\"}", AIChineseActivity.class);
            EnH5.await(host, () -> server.calls.stream().filter(("GET " + levels)::equals).count() == asked + 1);
            list.findViewById(R.id.ll_all_level_ai_china).performClick(); // no levels yet: fetched again, with the dialog
            Dialog loading = ReflectionHelpers.getField(ReflectionHelpers.getField(list, "mPresenter"), "dialog");
            assertTrue(loading.isShowing());
            EnH5.await(host, () -> server.calls.stream().filter(("GET " + levels)::equals).count() == asked + 2 && !loading.isShowing());

            assertFalse(loading.isShowing());
        } finally {
            server.on(levels, real);
        }
    }

    private static void pick(RecyclerView choices, int row) {
        choices.measure(0, 0);
        choices.layout(0, 0, 600, 600);
        choices.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** The recorded teacher's player, once the class state has put it on the screen. */
    private static BaseVideoView teacherVideo(View view) {
        if (view instanceof BaseVideoView && view.getId() != R.id.videoView) {
            return (BaseVideoView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            BaseVideoView found = teacherVideo(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

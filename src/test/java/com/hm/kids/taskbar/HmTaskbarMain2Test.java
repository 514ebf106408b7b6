package com.hm.kids.taskbar;

import static org.junit.Assert.assertEquals;
import static com.hm.kids.HmCourse.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.fendadex.think.mainpage.splash.WithServer;
import com.hm.kids.HmCourse;
import com.hm.kids.R;
import com.google.gson.JsonObject;
import com.hm.kids.manager.download.HmCourseDownloadTask;
import com.hm.kids.webview.HmWebViewRouteItem;
import com.hm.kids.webview.HmWebViewActivity;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;


/**
 * The lesson taskbar on the course page: the game hands over the lesson config (100149), then opens a tag (100151);
 * a scratch node creates a homework on the server and opens the editor with its URL (whose sidebar is the lesson's
 * taskbar); a video node plays with its tips,
 * which the game's click (100153) toggles, and the lesson's progress (section status and location, the learner's node) is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class HmTaskbarMain2Test extends WithServer {

    @Test
    public void aScratchNodeOfTheOpenedTagCreatesAHomeworkAndOpensTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 8L << 30; // a device with memory enough to keep the game while the editor opens
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        HmCourse course = new HmCourse();
        EgretNativeAndroid game = course.game;
        game.jsCall("@onState", "running");

        course.openTag("{\"nodeId\":101,\"parentNodeId\":100,\"nodeType\":\"scratch\",\"nodeName\":\"Make it move\","
                + "\"nodeData\":{\"url\":\"move.sb3\",\"workCode\":\"w1\"}}");

        assertTrue(server.calls.toString(), waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(HmWebViewActivity.class.getName(), editor.getComponent().getClassName());
        Uri url = Uri.parse(((HmWebViewRouteItem) editor.getSerializableExtra("KEY_ROUTE_ITEM")).getUrl());
        assertEquals("1", url.getQueryParameter("id"));
        assertTrue(url.toString(), url.getQueryParameter("file").endsWith("/L1/scratch/move.sb3"));
        assertEquals("Cat", url.getQueryParameter("workName"));
        JsonObject homework = (JsonObject) ((java.util.List<?>) server.store.get("hm.homework")).get(0);
        assertEquals(101, homework.get("childLinkId").getAsInt());

        HmWebViewActivity page = Robolectric.buildActivity(HmWebViewActivity.class, editor).setup().get();
        page.getScratchBridge().call("{\"action\":\"ready\",\"data\":{}}"); // on ready the editor takes its playing node from the course's 100151
        page.getScratchBridge().call("{\"action\":\"showCourseSidebar\",\"data\":{}}");
        Object taskbar = ReflectionHelpers.getField(page, "taskbarWeb");
        assertTrue("the editor's sidebar did not open", waitFor(() -> ReflectionHelpers.getField(taskbar, "popTaskbarDialog") != null
                && ReflectionHelpers.<TaskbarPop>getField(taskbar, "popTaskbarDialog").isShowing()));
        TextView title = ReflectionHelpers.<TaskbarPop>getField(taskbar, "popTaskbarDialog").findViewById(R.id.hm_tvTaskListTitle);
        assertEquals("Part 1", title.getText().toString()); // the playing node's tag
        course.controller.pause().stop().destroy();
    }

    @Test
    public void aClickOnAPlayingVideoNodeTogglesItsTips() throws Exception {
        server.store.keySet().removeAll(java.util.Arrays.asList("hm.location.77", "hm.sectionStatus", "hm.sectionLocation")); // what the other case sent
        HmCourse course = new HmCourse();
        EgretNativeAndroid game = course.game;
        game.jsCall("@onState", "running");
        String video = HmCourseDownloadTask.getFullTargetDir("course", "L1") + "/video/intro.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        course.openTag("{\"nodeId\":102,\"parentNodeId\":100,\"nodeType\":\"video\",\"nodeName\":\"Watch\",\"nodeData\":{\"url\":\"intro.mp4\"}}");
        HmVideoProgressMain progress = ReflectionHelpers.getField(course.activity, "hmVideoProgressMain");
        assertTrue("the video node did not play", waitFor(progress::isShowing));
        // the lesson's progress reached the server: section 77 is being learnt (3), here, and the learner stands on node 102
        assertTrue(server.store.toString(), waitFor(() -> server.store.containsKey("hm.location.77")
                && server.store.containsKey("hm.sectionStatus") && server.store.containsKey("hm.sectionLocation")));
        assertEquals(102, ((JsonObject) server.store.get("hm.location.77")).get("nodeId").getAsInt());
        assertEquals(3, ((JsonObject) ((java.util.List<?>) server.store.get("hm.sectionStatus")).get(0)).get("studyStatus").getAsInt());
        assertEquals(77, ((JsonObject) ((java.util.List<?>) server.store.get("hm.sectionLocation")).get(0)).get("learnerSectionId").getAsInt());

        boolean shown = progress.isShowing(); // the tips also hide by themselves 3 s after the last click
        game.jsCall("webCall", "{\"protocol\":100153,\"data\":{}}");
        assertEquals(!shown, progress.isShowing());
        game.jsCall("webCall", "{\"protocol\":100153,\"data\":{}}");
        assertEquals(shown, progress.isShowing());
        course.controller.pause().stop().destroy();
    }

    @Test
    public void theBranchTheGameReportsChoosesTheNodeAfterAnInteraction() throws Exception {
        server.store.keySet().removeAll(java.util.Arrays.asList("hm.location.77", "hm.linkStatus")); // what the other cases sent
        HmCourse course = new HmCourse();
        EgretNativeAndroid game = course.game;
        game.jsCall("@onState", "running");
        course.openTag("{\"nodeId\":103,\"parentNodeId\":100,\"nodeType\":\"interaction\",\"nodeName\":\"Choose\",\"nextNodeId\":[104,105],"
                + "\"nodeData\":{\"outputValue\":{\"1\":[105]}}},"
                + "{\"nodeId\":104,\"parentNodeId\":100,\"nodeType\":\"interaction\",\"nodeName\":\"Left\",\"nextNodeId\":[105]},"
                + "{\"nodeId\":105,\"parentNodeId\":100,\"nodeType\":\"interaction\",\"nodeName\":\"Right\"}");
        assertTrue("the first node did not play", waitFor(() -> locatedAt(103)));

        game.jsCall("webCall", "{\"protocol\":100151,\"data\":{\"operType\":4,\"branchInfo\":[{\"data\":\"1\"}]}}");
        game.jsCall("webCall", "{\"protocol\":100151,\"data\":{\"operType\":3,\"interaction_passOrNot\":1}}");

        boolean branched = waitFor(() -> locatedAt(105)); // the branch skips node 104
        assertTrue(server.store.toString(), branched);
        boolean reported = waitFor(() -> String.valueOf(server.store.get("hm.linkStatus")).matches(
                ".*\"nodeId\":103[^}]*\"linkStatus\":4.*|.*\"linkStatus\":4[^}]*\"nodeId\":103.*")); // the interaction is reported done
        assertTrue(server.store.toString(), reported);
        course.controller.pause().stop().destroy();
    }

    /** A tag that opens on a hidden node: the taskbar opens and lists the shown nodes. */
    @Test
    public void theTaskbarOpensWhileTheTagsFirstNodeIsHidden() throws Exception {
        server.store.remove("hm.location.77"); // what the other cases sent
        HmCourse course = new HmCourse();
        EgretNativeAndroid game = course.game;
        game.jsCall("@onState", "running");
        course.openTag("{\"nodeId\":106,\"parentNodeId\":100,\"nodeType\":\"interaction\",\"nodeName\":\"Warm up\",\"show\":0,\"nextNodeId\":[107]},"
                + "{\"nodeId\":107,\"parentNodeId\":100,\"nodeType\":\"interaction\",\"nodeName\":\"Play\"}");
        assertTrue("the hidden node did not play", waitFor(() -> locatedAt(106)));

        HmTaskbarMain2 taskbar = ReflectionHelpers.getField(course.activity, "taskbarDirector");
        taskbar.doActionClickSwitch();
        TaskbarPop pop = ReflectionHelpers.getField(taskbar, "popTaskbarDialog");
        assertTrue(waitFor(pop::isShowing));
        assertEquals(1, pop.getTaskBarAdapter().getItemCount());
        assertEquals("Play", pop.getTaskBarAdapter().getItem(0).getNodeName());
        course.controller.pause().stop().destroy();
    }

    private boolean locatedAt(int nodeId) {
        Object location = server.store.get("hm.location.77");
        return location != null && ((JsonObject) location).get("nodeId").getAsInt() == nodeId;
    }
}

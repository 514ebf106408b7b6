package com.belrotec.android.yosemite.ui.incourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrotec.android.yosemite.EnH5;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.beans.ClassroomBean;
import com.belrotec.android.yosemite.ui.ClassStartDialog;
import com.blankj.utilcode.util.ScreenUtils;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** The page's "look at a learnt lesson": the classroom opens in preview mode on the lesson's courseware. */
@RunWith(RobolectricTestRunner.class)
public class InCourseActivityTest extends WithServer {
    @Test
    public void learntLessonOpensItsCourseware() throws Exception {
        InCourseActivity room = openLearntLesson();
        WebView courseware = room.findViewById(R.id.incourseWebView);

        // The lesson's package was fetched, unzipped and its page opened: course type-level-unit-lesson.
        assertTrue(courseware.getUrl().endsWith("/1-2-1-1/demo.html"));
        assertTrue(new File(courseware.getUrl().substring("file://".length())).isFile());
    }

    /** A "look at a learnt lesson" that comes without its lesson opens no classroom. */
    @Test
    public void learntLessonWithoutItsLessonOpensNothing() throws Exception {
        ContainerHost host = EnH5.host(server);
        EnH5.openView(host, "en_open_lookCourse", "{}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(host.activity).getNextStartedActivity());
    }

    /** The teacher's pen on the courseware (the page gives points as parts of its size): a line stays on the board, a laser line goes a second after it ends, or when the page clears the board. */
    @Test
    public void pageDrawsOnTheBoard() throws Exception {
        InCourseActivity room = openLearntLesson();
        WebView courseware = room.findViewById(R.id.incourseWebView);
        MEJSInterface bridge = (MEJSInterface) shadowOf((android.webkit.WebView) courseware.getView()).getJavascriptInterface("QCefClient");
        View board = room.findViewById(R.id.drawView);
        bridge.invokeMethod("NativeDrawLine", "{\"x0\":0.5,\"y0\":0.25,\"x1\":1,\"y1\":0.5,\"color\":\"#ff0000\",\"isLaser\":false}");
        bridge.invokeMethod("NativeDrawLine", "{\"x0\":0.25,\"y0\":0.5,\"x1\":0.5,\"y1\":1,\"color\":\"#00ff00\",\"isLaser\":true}");
        String line = "Point(235.0,66.0,MOVE_TO), Point(470.0,132.0,LINE_TO)"; // on the 470 x 264 courseware
        String laser = "Point(117.5,132.0,MOVE_TO), Point(235.0,264.0,LINE_TO)";
        assertTrue(drawn(board), drawn(board).contains(line) && drawn(board).contains(laser));

        bridge.invokeMethod("NativeDrawEnd");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(drawn(board), drawn(board).contains(line) && !drawn(board).contains(laser));
        bridge.invokeMethod("NativeDrawLine", "{\"x0\":0.25,\"y0\":0.5,\"x1\":0.5,\"y1\":1,\"isLaser\":true}");
        bridge.invokeMethod("NativeDrawClear"); // the laser line goes at once (the cleared pixels are not kept as text)
        assertTrue(drawn(board), !drawn(board).contains(laser));
    }

    /** What the board shows (Robolectric's legacy graphics keep a bitmap's drawing as text). */
    private static String drawn(View board) {
        Bitmap shot = Bitmap.createBitmap(470, 264, Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(shot));
        return shadowOf(shot).getDescription();
    }

    @Test
    public void liveClassDownloadsAndEntersTheClassroom() throws Exception {
        ContainerHost host = EnH5.host(server);
        InCourseActivity room = openClass(host);
        WebView courseware = room.findViewById(R.id.incourseWebView);
        // The courseware page asks its host for the classroom, then starts the class, through the QCefClient bridge.
        MEJSInterface bridge = (MEJSInterface) shadowOf((android.webkit.WebView) courseware.getView()).getJavascriptInterface("QCefClient");
        bridge.invokeMethod("GetClassInfo");
        EnH5.await(host, () -> server.calls.contains("GET /client/classroom/token/v2"));
        bridge.invokeMethod("InitClass");
        View loading = room.findViewById(R.id.loadingView);
        EnH5.await(host, () -> loading.getVisibility() != View.VISIBLE);

        assertEquals(View.INVISIBLE, loading.getVisibility()); // the class's channel was joined
        assertFalse(room.findViewById(R.id.joinclass_tips).isShown()); // 正在进入教室… goes with the loading view
        EnH5.askForHelp(host, bridge, (android.webkit.WebView) courseware.getView()); // the page's help button: the chosen issue goes back to the page
        bridge.invokeMethod("Close", "1"); // the page ends the class: leave the channel and the room
        EnH5.await(host, room::isFinishing);
        assertTrue(room.isFinishing());
    }

    /** On a pad, the class entry's 48 dp loading image leaves 正在进入教室… and 重试 on screen below it. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void classEntryLoadingKeepsItsWordsOnScreen() throws Exception {
        ContainerHost host = EnH5.host(server);
        InCourseActivity room = openClass(host);
        android.widget.ImageView loading = room.findViewById(R.id.join_loading);
        EnH5.await(host, () -> loading.getDrawable() != null && !loading.isLayoutRequested());
        View retry = room.findViewById(R.id.retryButton);
        int[] at = new int[2];
        retry.getLocationOnScreen(at);

        assertTrue(loading.getHeight() < 100);
        assertTrue(retry.getHeight() > 0 && at[1] + retry.getHeight() <= room.getWindow().getDecorView().getHeight());
    }

    /** The page ends the class: its dialog shows 确定, and the permission dialog's 取消/去设置 row (same layout) lies past its window. */
    @Test
    public void classEndDialogShowsOnlyItsConfirm() throws Exception {
        InCourseActivity room = openClass(EnH5.host(server));
        WebView courseware = room.findViewById(R.id.incourseWebView);
        MEJSInterface bridge = (MEJSInterface) shadowOf((android.webkit.WebView) courseware.getView()).getJavascriptInterface("QCefClient");
        bridge.invokeMethod("Close", "2");
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog end = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) { // the class-end dialog, not another one shown meanwhile
            if (shown instanceof LeaveclassView) {
                end = shown;
            }
        }
        View content = end.findViewById(android.R.id.content);
        int[] row = new int[2];
        int[] window = new int[2];
        end.findViewById(R.id.ll_button).getLocationOnScreen(row);
        content.getLocationOnScreen(window);

        assertTrue(end.findViewById(R.id.common_onesurebutton).isShown());
        assertTrue(row[1] >= window[1] + content.getHeight());
    }

    /** The page asks for the class's state: the teacher's and the child's videos take their places, and the teacher's up-stage puts the child on the stage. */
    @Test
    public void classStateReachesThePageAndUpStageRuns() throws Exception {
        ContainerHost host = EnH5.host(server);
        InCourseActivity room = openClass(host);
        MEJSInterface bridge = classInfoSent(host, room);
        bridge.invokeMethod("GetClassState");
        ViewGroup videos = room.findViewById(R.id.contentView);
        TextView tips = room.findViewById(R.id.joinclass_tips);
        EnH5.await(host, () -> tile(videos, "Amy") != null || tips.getText().toString().equals(room.getString(R.string.classroom_getCoursewarefail)));

        View child = tile(videos, "Amy");
        assertTrue("no class state: " + tips.getText(), child != null);
        bridge.invokeMethod("ReceiveStageMsg", "{\"users\":[{\"target\":1001,\"index\":1,\"onStage\":true}]}"); // one child on the stage: its frame 500 x 300
        int stageWidth = (int) ((int) (500 * IncourseUtils.INCOURSE_WEBVIEW_HEIGHT / 375f) * ScreenUtils.getScreenDensity());
        EnH5.await(host, () -> child.getLayoutParams().width == stageWidth);
        assertEquals(stageWidth, child.getLayoutParams().width);
    }

    /** The class's state before its teacher comes in, as the page passes it on: the child's video takes its place. */
    @Test
    public void classStateWithoutTheTeacherShowsTheChild() throws Exception {
        ContainerHost host = EnH5.host(server);
        InCourseActivity room = openClass(host);
        MEJSInterface bridge = classInfoSent(host, room);
        bridge.invokeMethod("WsClassState", "{\"classroom\":{\"oneVOne\":{\"seq\":1,\"value\":false},\"muteAll\":{\"seq\":1,\"value\":false},"
                + "\"penEn\":{\"seq\":1,\"value\":false},\"laserEn\":{\"seq\":1,\"value\":false},\"stageState\":{\"seq\":1,\"value\":{\"open\":false,\"user2Idx\":{}}},"
                + "\"pageId\":{\"seq\":1,\"value\":\"1\"},\"pageState\":{\"seq\":1,\"value\":\"\"}},\"students\":[{\"studentId\":1001,\"studentName\":\"Amy\",\"online\":true,"
                + "\"index\":1,\"penEnable\":{\"seq\":1,\"value\":false},\"audioEnable\":{\"seq\":1,\"value\":true},\"videoEnable\":{\"seq\":1,\"value\":true},"
                + "\"trophy\":{\"seq\":1,\"value\":0},\"videoPos\":{\"seq\":1,\"value\":{\"x\":1130,\"y\":600,\"width\":270,\"height\":240}}}]}");
        ViewGroup videos = room.findViewById(R.id.contentView);
        EnH5.await(host, () -> tile(videos, "Amy") != null);

        assertTrue(tile(videos, "Amy") != null);
    }

    /** The courseware page's bridge, once the page has asked for the class's info and been answered. */
    private static MEJSInterface classInfoSent(ContainerHost host, InCourseActivity room) throws Exception {
        WebView courseware = room.findViewById(R.id.incourseWebView);
        android.webkit.WebView page = (android.webkit.WebView) courseware.getView();
        MEJSInterface bridge = (MEJSInterface) shadowOf(page).getJavascriptInterface("QCefClient");
        bridge.invokeMethod("GetClassInfo");
        EnH5.await(host, () -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("GetClassInfo"));
        return bridge;
    }

    /** The page opens the coming class c-1: its classroom, once the courseware page is loading. */
    private static InCourseActivity openClass(ContainerHost host) throws Exception {
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        long now = System.currentTimeMillis();
        InCourseActivity room = EnH5.open(host, "en_open_liveClass", "{\"current_timestamp\":" + now + ",\"prepare_time\":600000,\"data\":{\"classroomId\":\"c-1\","
                + "\"courseType\":1,\"level\":1,\"unit\":2,\"real_unit\":2,\"lesson\":3,\"topic\":\"Colors\",\"startTime\":" + (now + 600_000) + "}}", InCourseActivity.class);
        WebView courseware = room.findViewById(R.id.incourseWebView);
        EnH5.await(host, () -> courseware.getUrl() != null);
        return room;
    }

    /** The video tile of the user with this name. */
    private static View tile(ViewGroup videos, String name) {
        for (int i = 0; i < videos.getChildCount(); i++) {
            View tile = videos.getChildAt(i);
            if (tile instanceof IncourseMoveableUserView && name.equals(((TextView) tile.findViewById(R.id.operation_username)).getText().toString())) {
                return tile;
            }
        }
        return null;
    }

    /** The page's speaking exercise: the child's voice is recorded for the asked seconds and its score goes back to the page. */
    @Test
    public void pageScoresTheChildsSpeech() throws Exception {
        ContainerHost host = EnH5.host(server);
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        EnH5.loudMicrophone();
        long now = System.currentTimeMillis();
        InCourseActivity room = EnH5.open(host, "en_open_liveClass", "{\"current_timestamp\":" + now + ",\"prepare_time\":600000,\"data\":{\"classroomId\":\"c-1\","
                + "\"courseType\":1,\"level\":1,\"unit\":2,\"real_unit\":2,\"lesson\":3,\"topic\":\"Colors\",\"startTime\":" + (now + 600_000) + "}}", InCourseActivity.class);
        WebView courseware = room.findViewById(R.id.incourseWebView);
        EnH5.await(host, () -> courseware.getUrl() != null);
        android.webkit.WebView page = (android.webkit.WebView) courseware.getView();
        MEJSInterface bridge = (MEJSInterface) shadowOf(page).getJavascriptInterface("QCefClient");
        bridge.invokeMethod("StartRecord", "{\"id\":7,\"type\":1,\"content\":\"red\",\"seconds\":1}");
        EnH5.await(host, () -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("RecordScore"));

        String sent = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(sent, sent.contains("\\\"score\\\":100") && sent.contains("\\\"id\\\":\\\"7\\\""));
    }

    /** The class is over: the page's close asks for the day's classes, and the next one, open to enter, is entered from its dialog. */
    @Test
    public void nextClassIsEnteredWhenTheClassIsOver() throws Exception {
        ContainerHost host = EnH5.host(server);
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        long now = System.currentTimeMillis();
        InCourseActivity room = EnH5.open(host, "en_open_liveClass", "{\"current_timestamp\":" + now + ",\"prepare_time\":600000,\"data\":{\"classroomId\":\"c-0\","
                + "\"courseType\":1,\"level\":2,\"unit\":1,\"real_unit\":1,\"lesson\":1,\"topic\":\"Tales\",\"startTime\":" + (now - 7_200_000) + "}}", InCourseActivity.class);
        WebView courseware = room.findViewById(R.id.incourseWebView);
        EnH5.await(host, () -> courseware.getUrl() != null);
        assertNotNull("the courseware did not open", courseware.getUrl());
        MEJSInterface bridge = (MEJSInterface) shadowOf((android.webkit.WebView) courseware.getView()).getJavascriptInterface("QCefClient");
        bridge.invokeMethod("CloseConfirmModal", "{\"code\":1}");
        EnH5.await(host, () -> room.getSupportFragmentManager().findFragmentByTag("classStart") != null);

        ClassStartDialog offer = (ClassStartDialog) room.getSupportFragmentManager().findFragmentByTag("classStart");
        assertNotNull("no next class offered", offer);
        assertTrue(((TextView) offer.getDialog().findViewById(R.id.tv_class_name)).getText().toString().contains("Colors"));
        offer.getDialog().findViewById(R.id.iv_enter_class).performClick();
        CourseTransActivity trans = EnH5.next(host, room, CourseTransActivity.class);
        InCourseActivity next = EnH5.next(host, trans, InCourseActivity.class);
        assertEquals("c-1", ((ClassroomBean) next.getIntent().getParcelableExtra("courseInfo")).getCourse_id());
    }

    /** The page's "look at a learnt lesson" (c-0, "Tales", two hours ago), once its courseware page is loaded. */
    private InCourseActivity openLearntLesson() throws Exception {
        ContainerHost host = EnH5.host(server);
        long start = System.currentTimeMillis() - 7_200_000;
        InCourseActivity room = EnH5.open(host, "en_open_lookCourse", "{\"data\":{\"classroomId\":\"c-0\",\"courseType\":1,\"level\":2,\"unit\":1,\"real_unit\":1,\"lesson\":1,"
                + "\"topic\":\"Tales\",\"startTime\":" + start + ",\"endTime\":" + (start + 1_500_000) + "}}", InCourseActivity.class);
        WebView courseware = room.findViewById(R.id.incourseWebView);
        EnH5.await(host, () -> courseware.getUrl() != null);
        return room;
    }
}

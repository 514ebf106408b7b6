package com.hm.kids.ui;

import static com.hm.kids.HmCourse.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hm.kids.HmCourse;
import com.hm.kids.R;
import com.hm.kids.dialog.HmPopVideoV2;
import com.hm.kids.egret.HmCourseHandler;
import com.hm.kids.egret.unload.HmEgretUnLoadMgr;
import com.hm.kids.manager.Mp3RecordManager;
import com.hm.kids.taskbar.bean.LinkStatusReqEntity;
import com.hm.kids.taskbar.cache.HmTaskbarNetErrorCacheMgr;
import com.hm.kids.webview.HmWebViewActivity;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

/**
 * The game's media, cloud, token, storage, local file, loading and editor (unload), event and task messages, as the running
 * course answers them; and the back key, pause/resume and network changes, as the course sends them to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class HmCourseGameMessagesTest extends WithServer {
    private HmCourse course;

    @After
    public void closeCourse() {
        if (course != null) course.controller.pause().stop().destroy();
    }

    @Test
    public void aSoundEffectPlaysAndTheGameHearsWhenItEnds() throws Exception {
        String url = server.baseUrl() + "/sound/click.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(300, 0));
        EgretNativeAndroid game = running(course = new HmCourse());

        game.jsCall("webCall", "{\"protocol\":100126,\"data\":{\"operType\":1,\"soundType\":0,\"loops\":1,\"url\":\"" + url + "\"}}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(waitFor(() -> sentToGame(game, "100127").contains(url)));
    }

    @Test
    public void theGamesRecordingIsUploadedThroughTheServersSignatureAndItsAddressGoesToTheGame() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        EgretNativeAndroid game = running(course = new HmCourse());

        game.jsCall("webCall", "{\"protocol\":100121,\"data\":{\"type\":1,\"uid\":7,\"duration\":30000}}");
        byte[] voice = "ID3 the pupil's answer".getBytes();
        Files.write(Paths.get(Mp3RecordManager.getInstance().getAudioRecordPath()), voice); // what the microphone gave (Robolectric's recorder writes no file)
        game.jsCall("webCall", "{\"protocol\":100121,\"data\":{\"type\":2,\"uid\":7}}");

        assertTrue("no address came back", waitFor(() -> sentToGame(game, "100121").contains("\"type\":2")));
        JsonObject reply = JsonParser.parseString(sentToGame(game, "100121")).getAsJsonObject().getAsJsonObject("data");
        assertEquals(7, reply.get("uid").getAsInt());
        URI url = URI.create(reply.get("url").getAsString());
        assertEquals("hm-chat.oss-cn-shenzhen.aliyuncs.com", url.getHost());
        assertTrue(server.calls.toString(), server.calls.contains("POST /v1/app/im/attach/getSign"));
        assertArrayEquals(voice, (byte[]) server.store.get("hm.file." + url.getPath().substring(1)));
    }

    @Test
    public void aVideoPlaysSeeksPausesAndItsVolumeIsSetAndRead() throws Exception {
        String url = server.baseUrl() + "/video/lesson.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        course = new HmCourse();
        EgretNativeAndroid game = running(course);
        BaseVideoView video = course.activity.findViewById(R.id.exoVideo);

        game.jsCall("webCall", "{\"protocol\":100128,\"data\":{\"operType\":1,\"url\":\"" + url + "\",\"rect\":[0,0,400,300]}}");
        assertTrue(waitFor(video::isPlaying));
        game.jsCall("webCall", "{\"protocol\":100128,\"data\":{\"operType\":6,\"seek\":30000,\"url\":\"" + url + "\"}}");
        assertTrue("the video was not moved on", waitFor(() -> video.getCurrentPosition() >= 30_000));
        game.jsCall("webCall", "{\"protocol\":100128,\"data\":{\"operType\":2,\"url\":\"" + url + "\"}}");
        assertFalse(video.isPlaying());

        game.jsCall("webCall", "{\"protocol\":100140,\"data\":{\"operType\":1,\"volume\":0.4}}");
        game.jsCall("webCall", "{\"protocol\":100140,\"data\":{\"operType\":2}}");
        assertTrue(sentToGame(game, "100140"), sentToGame(game, "100140").contains("\"volume\":0.4"));
    }

    @Test
    public void aFloatingVideoInALessonTakesTheVolumeKeysAndTheGamesStopClosesIt() throws Exception {
        String url = server.baseUrl() + "/video/float.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        EgretNativeAndroid game = running(course = new HmCourse());
        course.openTag("{\"nodeId\":103,\"parentNodeId\":100,\"nodeType\":\"interaction\",\"nodeName\":\"Play\"}");
        Object taskbar = ReflectionHelpers.getField(course.activity, "taskbarDirector");
        assertTrue("the lesson node did not open", waitFor(() -> ReflectionHelpers.getField(taskbar, "mPlayingNodeItem") != null));
        AudioManager audio = (AudioManager) course.activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);

        game.jsCall("webCall", "{\"protocol\":100128,\"data\":{\"operType\":1,\"layerIndex\":1,\"url\":\"" + url + "\",\"rect\":[0,0,400,300]}}");
        shadowOf(Looper.getMainLooper()).idle();
        HmPopVideoV2 floating = ReflectionHelpers.getField(course.activity, "mPopVideoDemoV2");
        assertTrue(floating.getPopupWindow().isShowing());
        course.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC)); // 10 of 15 is 66 %, 10 % less is 56 %

        game.jsCall("webCall", "{\"protocol\":100128,\"data\":{\"operType\":3,\"url\":\"" + url + "\"}}");
        assertFalse(floating.getPopupWindow().isShowing());
    }

    @Test
    public void openingTheFloatingVideosVolumeBarKeepsTheVolume() throws Exception {
        String url = server.baseUrl() + "/video/float.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        EgretNativeAndroid game = running(course = new HmCourse());
        AudioManager audio = (AudioManager) course.activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);

        game.jsCall("webCall", "{\"protocol\":100128,\"data\":{\"operType\":1,\"layerIndex\":1,\"url\":\"" + url + "\",\"rect\":[0,0,400,300]}}");
        shadowOf(Looper.getMainLooper()).idle();
        View pop = ReflectionHelpers.<HmPopVideoV2>getField(course.activity, "mPopVideoDemoV2").getPopupWindow().getContentView();
        pop.findViewById(R.id.iv_sound).performClick();
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC)); // 7 of 15 is 46.7 % on the bar
        pop.findViewById(R.id.iv_sound_btn_full).performClick();
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void theCloudClosesOverTheGameAndOpensAgain() throws Exception {
        course = new HmCourse();
        EgretNativeAndroid game = running(course);

        game.jsCall("webCall", "{\"protocol\":100139,\"data\":{\"aniType\":1,\"operType\":1}}");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog cloud = ReflectionHelpers.getField(course.activity, "mCoverDialog");
        assertTrue(cloud.isShowing());

        game.jsCall("webCall", "{\"protocol\":100139,\"data\":{\"aniType\":1,\"operType\":2}}");
        for (int i = 0; i < 50 && cloud.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(cloud.isShowing());
    }

    @Test
    public void anOldTokenOfTheGameIsReplacedByTheSignedInOne() throws Exception {
        MainPageHost.navigator();
        MainPageHost.signIn(server, "13900001481");
        ShadowChoreographer.setPaused(false); // the course page draws as it runs (navigator() paused frames for the home screens)
        try {
            EgretNativeAndroid game = running(course = new HmCourse());
            String token = RouterQuickAccess.loginService().getAuth();

            game.jsCall("webCall", "{\"protocol\":100145,\"data\":{\"token\":\"" + token + "\"}}");
            assertEquals("", sentToGame(game, "100145"));
            game.jsCall("webCall", "{\"protocol\":100145,\"data\":{\"token\":\"old\"}}");
            assertTrue(sentToGame(game, "100145").contains("\"token\":\"" + token + "\""));
        } finally {
            RouterQuickAccess.loginService().loginOut();
        }
    }

    @Test
    public void theGamesRequestThroughTheCourseComesBackAsASuccess() throws Exception {
        EgretNativeAndroid game = running(course = new HmCourse());

        game.jsCall("webCall", "{\"protocol\":100130,\"data\":{\"httpID\":3,\"requestType\":\"GET\",\"path\":\"/v1/app/common/loadingVideo\"}}");
        assertTrue("no answer came back", waitFor(() -> !sentToGame(game, "100130").isEmpty()));
        JsonObject reply = JsonParser.parseString(sentToGame(game, "100130")).getAsJsonObject().getAsJsonObject("data");
        assertTrue(reply.toString(), reply.get("returnObject").isJsonObject());
        assertEquals("00", reply.get("errorCode").getAsString());
    }

    @Test
    public void theGamesRequestThatFailsComesBackAsAFailure() throws Exception {
        EgretNativeAndroid game = running(course = new HmCourse());

        game.jsCall("webCall", "{\"protocol\":100130,\"data\":{\"httpID\":4,\"requestType\":\"GET\",\"path\":\"/v1/app/common/none\",\"tryCount\":0}}");
        assertTrue("no answer came back", waitFor(() -> !sentToGame(game, "100130").isEmpty()));
        JsonObject reply = JsonParser.parseString(sentToGame(game, "100130")).getAsJsonObject().getAsJsonObject("data");
        assertTrue(reply.toString(), reply.get("returnObject").isJsonNull());
        assertNotEquals("00", reply.get("errorCode").getAsString());
    }

    @Test
    public void theGameKeepsValuesOnDiskAndInMemory() throws Exception {
        EgretNativeAndroid game = running(course = new HmCourse());

        game.jsCall("webCall", "{\"protocol\":100165,\"data\":{\"type\":1,\"mode\":1,\"key\":\"level\",\"value\":\"7\"}}");
        game.jsCall("webCall", "{\"protocol\":100165,\"data\":{\"type\":2,\"mode\":1,\"key\":\"scene\",\"value\":\"map\"}}");
        game.jsCall("webCall", "{\"protocol\":100165,\"data\":{\"type\":1,\"mode\":2,\"key\":\"level\"}}");
        assertTrue(sentToGame(game, "100165"), sentToGame(game, "100165").contains("\"value\":\"7\""));
        game.jsCall("webCall", "{\"protocol\":100165,\"data\":{\"type\":2,\"mode\":2,\"key\":\"scene\"}}");
        assertTrue(sentToGame(game, "100165"), sentToGame(game, "100165").contains("\"value\":\"map\""));
    }

    @Test
    public void aCourseFileOnTheDeviceIsGivenAsALocalUrlButNoneOutsideTheCourseDir() throws Exception {
        EgretNativeAndroid game = running(course = new HmCourse());
        File file = new File(HmCourseHandler.getCourseDir(), "c12/scene/main.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{}".getBytes());
        new File(HmCourseHandler.getCourseDir()).getParentFile().toPath().resolve("secret.json").toFile().createNewFile();

        game.jsCall("webCall", "{\"protocol\":100117,\"data\":{\"type\":1,\"fileID\":\"c12\",\"filePath\":\"scene/main.json\"}}");
        assertTrue(sentToGame(game, "100117"), sentToGame(game, "100117").contains("file://" + file.getCanonicalPath()));
        game.jsCall("webCall", "{\"protocol\":100117,\"data\":{\"type\":1,\"fileID\":\"c12\",\"filePath\":\"../../secret.json\"}}");
        assertFalse(sentToGame(game, "100117"), sentToGame(game, "100117").contains("file://"));
    }

    @Test
    public void theGamesLoadingProgressShowsInTheStartDialog() throws Exception {
        EgretNativeAndroid game = running(course = new HmCourse());

        game.jsCall("webCall", "{\"protocol\":100166,\"data\":{\"status\":1,\"progress\":20}}");
        shadowOf(Looper.getMainLooper()).idle(); // the first report opens the dialog
        game.jsCall("webCall", "{\"protocol\":100166,\"data\":{\"status\":1,\"progress\":40}}");
        Object dialog = ReflectionHelpers.getField(course.activity, "initProgressDialog");
        TextView percent = ReflectionHelpers.getField(dialog, "mTvProgress");
        assertEquals("40%", percent.getText().toString());
    }

    @Test
    public void theGameIsUnloadedWhileItsEditorRunsAndGetsItsStateBackAndGoesOnAfter() throws Exception {
        EgretNativeAndroid game = running(course = new HmCourse());

        game.jsCall("webCall", "{\"protocol\":100131,\"data\":{\"type\":1,\"position\":\"p1\",\"fileID\":\"c12\",\"url\":\""
                + server.baseUrl() + "/editor/index.html\",\"param\":\"a=1\",\"filePath\":\"index.html\"}}");
        assertTrue("the game was not asked to unload", waitFor(() -> !sentToGame(game, "100162").isEmpty()));
        game.jsCall("webCall", "{\"protocol\":100162,\"data\":{\"storeJsonStr\":\"step3\"}}");
        Intent editor = shadowOf(course.activity).getNextStartedActivity();
        assertEquals(HmWebViewActivity.class.getName(), editor.getComponent().getClassName());

        shadowOf(course.activity).receiveResult(editor, Activity.RESULT_OK, new Intent());
        assertTrue("the game was not made again", waitFor(() -> ReflectionHelpers.getField(course.activity, "nativeAndroid") != game));
        EgretNativeAndroid reloaded = running(course, ReflectionHelpers.getField(course.activity, "nativeAndroid"));
        reloaded.jsCall("webCall", "{\"protocol\":100000,\"data\":{}}");
        assertTrue(sentToGame(reloaded, "100000"), sentToGame(reloaded, "100000").contains("step3"));

        assertEquals("", sentToGame(reloaded, "100134")); // the editor's end waits for the reloaded game
        reloaded.jsCall("webCall", "{\"protocol\":100163,\"data\":{}}");
        for (int i = 0; i < 100 && sentToGame(reloaded, "100134").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the cloud opens, then the game goes on
        }
        assertTrue("the game was not told to go on", sentToGame(reloaded, "100134").contains("\"operType\":1"));
    }

    @Test
    public void theGamesEventIsTrackedAndAnswered() throws Exception {
        EgretNativeAndroid game = running(course = new HmCourse());

        game.jsCall("webCall", "{\"protocol\":100143,\"data\":{\"eventID\":\"hm_click\",\"jsonData\":{\"button\":\"start\"}}}");
        assertTrue(sentToGame(game, "100143"), sentToGame(game, "100143").contains("\"result\":1"));
    }

    @Test
    public void theGameMovesOutOfSightForATask() throws Exception {
        EgretNativeAndroid game = running(course = new HmCourse());
        View root = ReflectionHelpers.getField(course.activity, "mRootView");

        game.jsCall("webCall", "{\"protocol\":100147,\"data\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        View wrap = course.activity.findViewById(R.id.fl_hm_egret);
        assertEquals(root.getHeight() + 200, ((ViewGroup.MarginLayoutParams) wrap.getLayoutParams()).topMargin);
    }

    @Test
    public void aDeviceAboveTheGamesOwnMemoryLimitKeepsTheGameWhileItsEditorRuns() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 2L * 1024 * 1024 * 1024; // at or below 3 GB (no game config) the game would be unloaded
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        EgretNativeAndroid game = running(course = new HmCourse());
        try {
            game.jsCall("webCall", "{\"protocol\":100169,\"data\":{\"android\":1}}");
            game.jsCall("webCall", "{\"protocol\":100131,\"data\":{\"type\":1,\"position\":\"p1\",\"fileID\":\"c12\",\"url\":\""
                    + server.baseUrl() + "/editor/index.html\",\"param\":\"a=1\",\"filePath\":\"index.html\"}}");
            assertTrue("the editor did not open", waitFor(() -> shadowOf(course.activity).peekNextStartedActivity() != null));
            assertEquals("", sentToGame(game, "100162"));
            assertSame(game, ReflectionHelpers.getField(course.activity, "nativeAndroid"));
        } finally {
            HmEgretUnLoadMgr.getInstance().setUnloadConfig(null);
        }
    }

    @Test
    public void theBackKeyGoesToTheGameUnlessItClosesTheCloud() throws Exception {
        EgretNativeAndroid game = running(course = new HmCourse());
        game.jsCall("webCall", "{\"protocol\":100139,\"data\":{\"aniType\":1,\"operType\":1}}");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog cloud = ReflectionHelpers.getField(course.activity, "mCoverDialog");
        assertTrue(cloud.isShowing());

        course.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(cloud.isShowing());
        assertEquals("", sentToGame(game, "100144"));
        course.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(sentToGame(game, "100144").isEmpty());
        assertFalse(course.activity.isFinishing());
    }

    @Test
    public void theCoursePausesAndResumesTheGameOnceItsPageIsOpen() throws Exception {
        EgretNativeAndroid game = running(course = new HmCourse());
        course.controller.pause().resume();
        assertEquals("nothing before the page opens", "", sentToGame(game, "100109"));

        game.jsCall("webCall", "{\"protocol\":100139,\"data\":{\"aniType\":1,\"operType\":2}}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the page opens 200 ms after the cloud
        course.controller.pause();
        assertTrue(sentToGame(game, "100109"), sentToGame(game, "100109").contains("\"type\":1"));
        course.controller.resume();
        assertTrue(sentToGame(game, "100109"), sentToGame(game, "100109").contains("\"type\":2"));
    }

    @Test
    public void aLostAndFoundNetworkIsSentToTheGameAndTheOfflineQueueGoesOut() throws Exception {
        EgretNativeAndroid game = running(course = new HmCourse());
        ConnectivityManager network = (ConnectivityManager) course.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();

        shadowOf(network).setActiveNetworkInfo(null);
        course.activity.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sentToGame(game, "100138"), sentToGame(game, "100138").contains("\"state\":1"));
        LinkStatusReqEntity status = new LinkStatusReqEntity(); // a lesson step's status that could not be sent offline
        status.setNodeId(6014295);
        HmTaskbarNetErrorCacheMgr.getInstance().addLinkStatusCache(status);

        shadowOf(network).setActiveNetworkInfo(online);
        course.activity.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sentToGame(game, "100138"), sentToGame(game, "100138").contains("\"state\":0"));
        assertTrue("the queued status was not sent", waitFor(() -> String.valueOf(server.store.get("hm.linkStatus")).contains("6014295")));
    }

    private EgretNativeAndroid running(HmCourse course) {
        return running(course, course.game);
    }

    private static EgretNativeAndroid running(HmCourse course, EgretNativeAndroid game) {
        game.jsCall("@onState", "running");
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    /** The last message of this protocol sent to the game. */
    private static String sentToGame(EgretNativeAndroid game, String protocol) {
        List<String[]> sent = game.getSentToGame();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i)[1].contains("\"protocol\":" + protocol)) return sent.get(i)[1];
        }
        return "";
    }
}

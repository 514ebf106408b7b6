package com.i61.aicourse.commonvideo;

import static com.i61.I61Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendadex.think.live.LiveClassFragmentTest;
import com.i61.I61Host;
import com.i61.aicourse.ui.activity.CourseVideoActivity;
import com.i61.aimedia.R;
import com.i61.aimedia.view.CommonVideoPlayerView;
import com.i61.aimedia.widget.EyeCareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;


/**
 * The common video screen as the course player's "openTvPlayVideo" opens it (its back reads 返回): the page's video, from the page's position (seconds), goes to the native player;
 * the lesson's expansion step status is reported when it opens, the study time when it pauses.
 */
@RunWith(RobolectricTestRunner.class)
public class AICommonVideoActivityTest extends I61Host {

    @Test
    public void playsTheVideoTheCoursePageAsksForAndReportsItsProgress() throws Exception {
        ActivityController<AICommonVideoActivity> screen = openVideo(I61Host.app(), "https://cdn.example/v/2.mp4", "75.9");
        AICommonVideoActivity activity = screen.get();
        shadowOf(Looper.getMainLooper()).idle();

        CommonVideoPlayerView video = activity.findViewById(R.id.common_video_player);
        assertEquals("https://cdn.example/v/2.mp4", video.getCurVideoMedia().getUrl());
        assertEquals(75_000L, video.getCurVideoMedia().getPlayPosition());
        ImageView back = activity.findViewById(R.id.iv_top_nav_back);
        assertTrue("返回 has no word", back.isShown() && LiveClassFragmentTest.carriesWord(back.getDrawable())
                && back.getWidth() - back.getPaddingLeft() - back.getPaddingRight() >= back.getDrawable().getIntrinsicWidth()); // not shrunk
        assertTrue(server.calls.toString(), waitFor(10_000, () -> server.store.containsKey("i61.expansionLink")));
        assertTrue(server.store.get("i61.expansionLink").toString(), server.store.get("i61.expansionLink").toString().contains("\"expansionLinkStatus\":\"2\""));

        screen.pause(); // leaving the video sends the time studied
        assertTrue(server.calls.toString(), waitFor(10_000, () -> server.store.containsKey("i61.studyReport")));
        assertTrue(server.store.get("i61.studyReport").toString(), server.store.get("i61.studyReport").toString().contains("\"userCourseId\":5001"));
        screen.stop().destroy();
    }

    /** While the video plays, a device turned screen-down (the rotation sensor) brings up the eye-care dialog, and the video pauses. */
    @Test
    public void aDeviceTurnedOverWhileTheVideoPlaysShowsTheEyeCareDialog() throws Exception {
        Application app = I61Host.app();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sensors).addSensor(rotation);
        server.store.put("i61.file.eyes.wav", muLawWav(10 * 8000));
        ActivityController<AICommonVideoActivity> screen = openVideo(app, server.baseUrl() + "/i61/files/eyes.wav", "0");
        CommonVideoPlayerView video = screen.get().findViewById(R.id.common_video_player);

        assertTrue("the video does not play", runUntil(10_000, () -> video.getPlayer().isPlaying()));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, new float[] {1f, 0f, 0f, 0f}).build()); // half a turn about the device's x axis
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog() instanceof EyeCareDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(video.getPlayer().getPlayWhenReady());
        screen.pause().stop().destroy();
    }

    /** A video the server does not have (404): the player says the video failed to load (视频加载失败，请稍后重试). */
    @Test
    public void aVideoTheServerDoesNotHaveShowsTheLoadFailedHint() throws Exception {
        ActivityController<AICommonVideoActivity> screen = openVideo(I61Host.app(), server.baseUrl() + "/i61/files/missing.mp4", "0");
        TextView tips = screen.get().findViewById(R.id.v_network_unavailable_tips);

        assertTrue("no hint shows", runUntil(10_000, () -> tips.isShown()));
        assertEquals("视频加载失败，请稍后重试", tips.getText().toString());
        screen.pause().stop().destroy();
    }

    /** The common video screen the course page's "openTvPlayVideo" opens for a video from a position (seconds). */
    private static ActivityController<AICommonVideoActivity> openVideo(Application app, String url, String position) throws InterruptedException {
        CourseVideoActivity player = openCourse().get();

        player.provideWebInterface().h5ToNative("{\"actionName\":\"openTvPlayVideo\",\"actionPramas\":{\"url\":\"" + url + "\","
                + "\"position\":\"" + position + "\",\"courseId\":\"1001\",\"courseTitle\":\"认识节奏\",\"userCourseId\":\"5001\",\"courseCategoryId\":\"4\",\"expansionLinkStatus\":\"2\"}}");
        assertTrue("the video screen did not open", waitFor(5_000, () -> shadowOf(app).peekNextStartedActivity() != null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AICommonVideoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AICommonVideoActivity.class, intent).setup();
    }
}

package com.fendadex.obberen.pad.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.broadcast.VolumeBroadcastReceiver;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

/** A video that cannot be played shows the error cover; retry plays it again once it can be. */
@RunWith(RobolectricTestRunner.class)
public class KlzzCommonVideoViewTest {
    private static final String URL = "https://cdn.app.example/video/intro.mp4";

    @Test
    public void failedVideoShowsErrorCoverAndRetryPlaysAgain() {
        // ButterKnife's tap guard opens again on the main looper, which drops what an earlier test's last tap posted there.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        KlzzCommonVideoView videoView = new KlzzCommonVideoView(activity);
        activity.setContentView(videoView);
        ShadowMediaPlayer.addException(DataSource.toDataSource(URL), new IOException("unreachable"));

        videoView.start(URL);
        shadowOf(Looper.getMainLooper()).idle();

        ErrorCover errorCover = videoView.getReceiverGroup().getReceiver("error_cover");
        assertEquals(View.VISIBLE, errorCover.getView().getVisibility());
        assertEquals(activity.getString(R.string.video_play_error),
                ((TextView) errorCover.getView().findViewById(R.id.tv_error_info)).getText().toString());

        ShadowMediaPlayer.resetStaticState();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(5000, 0));
        errorCover.getView().findViewById(R.id.tv_retry).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, errorCover.getView().getVisibility());
        assertTrue(videoView.isPlaying());
    }

    /** A video moved to another container still follows the volume keys, and leaves that one cleanly too. */
    @Test
    public void movedVideoStillHearsVolumeChanges() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        FrameLayout first = new FrameLayout(activity);
        FrameLayout second = new FrameLayout(activity);
        root.addView(first);
        root.addView(second);
        activity.setContentView(root);
        KlzzCommonVideoView videoView = new KlzzCommonVideoView(activity);
        first.addView(videoView);
        shadowOf(Looper.getMainLooper()).idle();
        first.removeView(videoView);
        second.addView(videoView);
        shadowOf(Looper.getMainLooper()).idle();

        int[] heard = {0};
        VolumeBroadcastReceiver.observeVolumeChangeEvent(this, new RxBus.Callback<VolumeBroadcastReceiver.VolumeChangeEvent>() {
            @Override
            public void onEvent(VolumeBroadcastReceiver.VolumeChangeEvent event) {
                heard[0]++;
            }
        });
        try {
            activity.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, heard[0]);
        } finally {
            VolumeBroadcastReceiver.unObserveVolumeChangeEvent(this);
        }
        second.removeView(videoView);
    }

    /** A video the user paused and then played again plays on when the app comes back from the background. */
    @Test
    public void videoPlayedAgainAfterManualPauseResumesAfterBackground() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        KlzzCommonVideoView videoView = new KlzzCommonVideoView(controller.get());
        controller.get().setContentView(videoView);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        videoView.start(URL);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(videoView.isPlaying());

        VideoControllerCover controls = videoView.getReceiverGroup().getReceiver("controller_cover");
        controls.getView().findViewById(R.id.ic_playSwitch).performClick(); // the user pauses
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(videoView.isPlaying());
        controls.getView().findViewById(R.id.ic_playSwitch).performClick(); // and plays on
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(videoView.isPlaying());

        controller.pause().stop();
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(videoView.isPlaying());
    }

    /** A video laid out by weight (height 0dp) leaves full screen on the second tap of the full-screen switch. */
    @Test
    public void weightedVideoLeavesFullScreen() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        KlzzCommonVideoView videoView = new KlzzCommonVideoView(activity);
        root.addView(videoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        VideoControllerCover controls = videoView.getReceiverGroup().getReceiver("controller_cover");

        controls.getView().findViewById(R.id.ic_screenSwitch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(videoView.isFullScreen());
        controls.getView().findViewById(R.id.ic_screenSwitch).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(videoView.isFullScreen());
        assertEquals(0, videoView.getLayoutParams().height);
    }

    /** A video made in code (it has no default cover) takes a screen's cover calls and still plays. */
    @Test
    public void videoMadeInCodeTakesCoverCalls() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        KlzzCommonVideoView videoView = new KlzzCommonVideoView(activity);
        activity.setContentView(videoView);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(5000, 0));

        videoView.setPlayCoverThumbnail("https://cdn.app.example/video/intro.jpg");
        videoView.setPlayCoverVisible(false);
        videoView.start(URL);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(videoView.isPlaying());
    }
}

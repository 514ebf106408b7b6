package com.fendadex.obberen.pad.ui.mask.overcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.FileIOUtils;
import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.bean.PlayBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.pagebean.PlaybackPageData;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.think.live.LiveClassFragmentTest;
import com.fendadex.think.mainpage.splash.OnHost;
import com.fendadex.think.playback.PlaybackFragment;
import com.google.gson.Gson;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** The videos a class replay's courseware starts: a video tab in the video overlay over the courseware (its button pauses and plays on), the class rest's video in the rest view. */
@RunWith(RobolectricTestRunner.class)
public class VideoMaskTest extends OnHost {

    /** Opens the replay of lesson id from the home page (its teacher and pupil videos on the server) once its courseware is up. */
    private void openReplay(String id) throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/replay/t" + id + ".mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/replay/s" + id + ".mp4"), new ShadowMediaPlayer.MediaInfo(50000, 0));
        PlaybackPageData data = new PlaybackPageData("认识图形", id, "2", "1", "r" + id);
        data.setPlayData(new Gson().fromJson("{\"dtAvGame\":1000,\"recordTimeDifference\":0,\"teacherUrlAv\":\"" + server.baseUrl()
                + "/replay/t" + id + ".mp4\",\"studentUrlAv\":\"" + server.baseUrl() + "/replay/s" + id + ".mp4\"}", PlayBean.class));
        host.openFromHome(() -> KlzzNavigator.getInstance(host.activity).toPlayback(data));
        assertTrue("the replay did not open", host.runUntil(() -> host.activity.getLayaVase() instanceof PlaybackFragment && host.activity.isLayaEnable()
                && host.activity.findViewById(R.id.rl_content) != null));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void videoTabPlaysInTheOverlay() throws Exception {
        File clip = new File(KlzzFileUtils.getCommonCoursePath(), "r40/3/intro.mp4"); // the lesson's video, downloaded with its course
        FileIOUtils.writeFileFromString(clip, "video");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file://" + clip), new ShadowMediaPlayer.MediaInfo(8000, 0));
        openReplay("40");

        new JSCommonAPI().switchTab("{\"goTabId\":3,\"goTabType\":5,\"courseResourceType\":1,"
                + "\"currentInfo\":{\"tabId\":3,\"tabType\":5,\"time\":0,\"autoplay\":true}}");
        ViewGroup overlay = host.activity.findViewById(R.id.rl_content);
        host.runUntil(() -> overlay.getVisibility() == View.VISIBLE && video(overlay) != null && video(overlay).isPlaying());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue("the lesson's video does not play", video(overlay) != null && video(overlay).isPlaying());

        View playButton = host.activity.findViewById(R.id.ib_video_button); // pauses, then plays on
        Rect button = LiveClassFragmentTest.onScreen(playButton), bar = LiveClassFragmentTest.onScreen(host.activity.findViewById(R.id.fl_playback_control));
        assertFalse(button + " on the replay's bar " + bar, Rect.intersects(button, bar)); // its time and seek bar
        playButton.performClick();
        assertFalse(video(overlay).isPlaying());
        playButton.performClick();
        host.runUntil(() -> video(overlay).isPlaying());
        assertTrue("the paused video does not play on", video(overlay).isPlaying());

        new JSCommonAPI().switchTab("{\"goTabId\":0,\"goTabType\":-1,\"courseResourceType\":1,\"currentInfo\":{}}");
        host.runUntil(() -> overlay.getVisibility() == View.GONE);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    /** The class's rest: the courseware starts the rest video, which plays in the class-rest video view, and pauses it when the rest ends. */
    @Test
    public void restVideoPlaysInTheRestView() throws Exception {
        String rest = server.baseUrl() + "/rest/r41.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(rest), new ShadowMediaPlayer.MediaInfo(30000, 0));
        openReplay("41");

        new JSCommonAPI().controlRestMaterial("{\"status\":1,\"type\":1,\"resourceUrl\":\"" + rest + "\",\"time\":0,\"loop\":1}");
        View restView = host.activity.findViewById(R.id.cv_class_rest_video);
        host.runUntil(() -> video(restView) != null && video(restView).isPlaying());
        assertTrue("the rest video does not play", video(restView) != null && video(restView).isPlaying());

        new JSCommonAPI().controlRestMaterial("{\"status\":0,\"type\":1,\"resourceUrl\":\"" + rest + "\"}");
        host.runUntil(() -> !video(restView).isPlaying());
        assertFalse(video(restView).isPlaying());
    }

    /** The video view a player shows under view, if any. */
    private static BaseVideoView video(View view) {
        if (view instanceof BaseVideoView) {
            return (BaseVideoView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            BaseVideoView found = video(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

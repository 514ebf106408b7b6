package com.fendadex.think.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.webkit.WebView;
import android.widget.SeekBar;

import com.fendadex.obberen.pad.bean.PlayBackCourseData;
import com.fendadex.obberen.pad.bean.PlayBackInfoV2;
import com.fendadex.obberen.pad.bean.PlayBean;
import com.fendadex.obberen.pad.pagebean.PlaybackPageData;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.Gson;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.vip.think.playback.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A web-courseware replay opens through /playback/navigator, shows the lesson's replay page and plays at the chosen speed. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackNavigatorTest extends OnHost {
    /** The student recording runs 2 s behind the teacher's (recordTimeDifference) and the courseware 5 s (dtAvGame): both seek to their shared start. */
    @Test
    public void recordedPlaybackAlignsTeacherAndStudentVideos() throws Exception {
        String teacherUrl = server.baseUrl() + "/replay/t34.mp4";
        String studentUrl = server.baseUrl() + "/replay/s34.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(teacherUrl), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(studentUrl), new ShadowMediaPlayer.MediaInfo(50000, 0));
        PlaybackPageData data = new PlaybackPageData("认识图形", "34", "2", "1", "r34");
        data.setPlayData(new Gson().fromJson("{\"dtAvGame\":5000,\"recordTimeDifference\":2000,\"teacherUrlAv\":\"" + teacherUrl
                + "\",\"studentUrlAv\":\"" + studentUrl + "\"}", PlayBean.class));

        KlzzNavigator.getInstance(host.activity).toPlayback(data);
        host.runUntil(() -> host.activity.getTopFragment() instanceof PlaybackFragment
                && ((SeekBar) host.activity.findViewById(R.id.sb_playback_progress)).getMax() > 100);

        // The bar spans the shorter remaining tail: min(50 s - 5 s, 60 s - 3 s).
        assertEquals(45000, ((SeekBar) host.activity.findViewById(R.id.sb_playback_progress)).getMax());
        BaseVideoView teacher = host.activity.findViewById(R.id.vv_playback_teacher);
        BaseVideoView student = host.activity.findViewById(R.id.vv_playback_student);
        assertEquals(2000, student.getCurrentPosition() - teacher.getCurrentPosition(), 100);
    }

    /** Without the new-playback switch the H5 page opens the old playback screen. */
    @Test
    public void oldPlaybackOpens() throws Exception {
        PlaybackPageData data = new PlaybackPageData("认识图形", "35", "2", "1", "r35");
        data.setPlayData(new Gson().fromJson("{\"dtAvGame\":1000,\"recordTimeDifference\":2000,\"teacherUrlAv\":\"" + server.baseUrl()
                + "/replay/t35.mp4\",\"studentUrlAv\":\"" + server.baseUrl() + "/replay/s35.mp4\"}", PlayBean.class));

        KlzzNavigator.getInstance(host.activity).toPlaybackOld(data);
        host.runUntil(() -> host.activity.getTopFragment() instanceof PlaybackOldFragment);

        assertTrue(host.activity.getTopFragment() instanceof PlaybackOldFragment);
    }

    @Test
    public void playbackV2ShowsTheReplayPage() throws Exception {
        String url = server.baseUrl() + "/replay/index.html?live=31";
        PlayBackInfoV2 info = new Gson().fromJson("{\"courseWarePlayBackData\":{\"videoWebUrl\":\"" + url
                + "\",\"urlAv\":\"" + server.baseUrl() + "/replay/31.mp4\",\"playbackTagList\":[{\"tagTime\":60}]}}", PlayBackInfoV2.class);

        KlzzNavigator.getInstance(host.activity).toPlaybackV2(info, new PlayBackCourseData());
        host.runUntil(() -> host.activity.getTopFragment() instanceof PlaybackV2Fragment);

        assertTrue(host.activity.getTopFragment() instanceof PlaybackV2Fragment);
        WebView web = host.activity.findViewById(R.id.web_playback);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
    /** The device's player keeps its playback settings (Robolectric's player keeps none). */
    @Implements(MediaPlayer.class)
    public static class PlayerWithSettings extends ShadowMediaPlayer {
        static PlaybackParams last;
        private PlaybackParams params = new PlaybackParams();

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
            last = params;
        }
    }

    @Test
    @Config(shadows = PlayerWithSettings.class)
    public void playbackV2PlaysAtTheChosenSpeed() throws Exception {
        String video = server.baseUrl() + "/replay/32.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 0));
        PlayBackInfoV2 info = new Gson().fromJson("{\"courseWarePlayBackData\":{\"urlAv\":\"" + video + "\",\"playbackTagList\":[]}}", PlayBackInfoV2.class);
        KlzzNavigator.getInstance(host.activity).toPlaybackV2(info, new PlayBackCourseData());
        host.runUntil(() -> host.activity.getTopFragment() instanceof PlaybackV2Fragment);
        assertTrue(host.activity.getTopFragment() instanceof PlaybackV2Fragment);
        PlayerWithSettings.last = null;

        host.activity.findViewById(R.id.rl_playback_speed).performClick(); // the speed options
        host.activity.findViewById(R.id.tv_speed_1_5x).performClick();

        assertTrue(host.activity.findViewById(R.id.tv_speed_1_5x).isSelected());
        assertEquals(1.5f, PlayerWithSettings.last.getSpeed(), 0.001f);
    }
}

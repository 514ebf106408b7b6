package com.fendadex.think.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.fendadex.js.JSInterface;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.enums.LayaCallEnum;
import com.fendadex.obberen.pad.bean.PlayBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.http.cdn.CDNManager;
import com.fendadex.obberen.pad.http.cdn.HostStorage;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.pagebean.PlaybackPageData;
import com.fendadex.think.live.LiveClassFragmentTest;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fendadex.think.playback.widget.UpStageMask;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.vip.think.playback.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Replay of a live class: with the CDN on, the videos stored on the playback OSS are fetched from the first CDN host the config lists; the pupil's video goes up on stage and back as the courseware tells. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackFragmentTest extends OnHost {
    private static final String OSS = "https://pb-oss.learning.example";

    @After
    public void cdnOff() {
        CDNManager.init(MemoryFieldHolder.getAppConfigBean()); // the server's own config: CDN off
        HostStorage.getInstance().remove(OSS);
    }

    @Test
    public void replayVideosComeFromTheCdnHost() throws Exception {
        // The start got a config with the CDN on and a host list for the playback OSS.
        JsonObject config = JsonParser.parseString(new Gson().toJson(MemoryFieldHolder.getAppConfigBean())).getAsJsonObject();
        JsonObject module = config.getAsJsonObject("module_config");
        module.add("cdn_enable", JsonParser.parseString("{\"value\":1}"));
        module.add("hd_enable", JsonParser.parseString("{\"value\":0}"));
        module.add("pb-oss_obberen_cn", JsonParser.parseString("{\"value\":[\"" + server.baseUrl() + "\"]}"));
        CDNManager.init(new Gson().fromJson(config, AppConfigBean.class));
        // Only the CDN host serves the videos.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/replay/t38.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/replay/s38.mp4"), new ShadowMediaPlayer.MediaInfo(50000, 0));
        PlaybackPageData data = new PlaybackPageData("认识图形", "38", "2", "1", "r38");
        data.setPlayData(new Gson().fromJson("{\"dtAvGame\":5000,\"recordTimeDifference\":2000,\"teacherUrlAv\":\"" + OSS
                + "/replay/t38.mp4\",\"studentUrlAv\":\"" + OSS + "/replay/s38.mp4\"}", PlayBean.class));

        KlzzNavigator.getInstance(host.activity).toPlayback(data);
        host.runUntil(() -> host.activity.getTopFragment() instanceof PlaybackFragment
                && ((SeekBar) host.activity.findViewById(R.id.sb_playback_progress)).getMax() > 100);

        assertEquals(45000, ((SeekBar) host.activity.findViewById(R.id.sb_playback_progress)).getMax());
    }

    /** The replay of lesson {@code id} opened from the home page, its videos playing. */
    private PlaybackFragment openReplay(String id) throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/replay/t" + id + ".mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/replay/s" + id + ".mp4"), new ShadowMediaPlayer.MediaInfo(50000, 0));
        PlaybackPageData data = new PlaybackPageData("认识图形", id, "2", "1", "r" + id);
        data.setPlayData(new Gson().fromJson("{\"dtAvGame\":1000,\"recordTimeDifference\":0,\"teacherUrlAv\":\"" + server.baseUrl()
                + "/replay/t" + id + ".mp4\",\"studentUrlAv\":\"" + server.baseUrl() + "/replay/s" + id + ".mp4\"}", PlayBean.class));
        host.openFromHome(() -> KlzzNavigator.getInstance(host.activity).toPlayback(data));
        host.runUntil(() -> host.activity.getLayaVase() instanceof PlaybackFragment && host.activity.isLayaEnable()
                && ((SeekBar) host.activity.findViewById(R.id.sb_playback_progress)).getMax() > 100);
        assertTrue(host.activity.getLayaVase() instanceof PlaybackFragment);
        return (PlaybackFragment) host.activity.getLayaVase();
    }

    /** On a pad the seek bar and its time lie on the screen, with a tag for each of the courseware's marks. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void padSeekBarIsOnScreenWithItsTags() throws Exception {
        openReplay("40");
        Rect window = LiveClassFragmentTest.onScreen(host.activity.getWindow().getDecorView());
        for (int id : new int[]{R.id.sb_playback_progress, R.id.tv_playback_schedule}) {
            Rect view = LiveClassFragmentTest.onScreen(host.activity.findViewById(id));
            assertTrue(view + " in " + window, !view.isEmpty() && window.contains(view));
        }
        JSInterface.callJsEvent(LayaCallEnum.playbackTag, "{\"data\":[{\"type\":1,\"time\":10000},{\"type\":2,\"time\":20000}]}");
        ViewGroup tags = host.activity.findViewById(R.id.ll_dot_container);
        host.runUntil(() -> tags.getChildCount() == 2);
        assertEquals(2, tags.getChildCount());
        Rect bar = LiveClassFragmentTest.onScreen(host.activity.findViewById(R.id.fl_container)); // taps on it show the bar
        assertFalse(bar + " over 返回", Rect.intersects(bar, LiveClassFragmentTest.onScreen(host.activity.findViewById(R.id.iv_playback_back))));
    }

    /** On a pad the pupil called up on stage leaves the seat beside the courseware for the stage on it. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void padPupilVideoMovesOntoTheStage() throws Exception {
        PlaybackFragment fragment = openReplay("41");
        BaseVideoView pupil = ReflectionHelpers.getField(fragment, "mStudentView");
        Rect seat = LiveClassFragmentTest.onScreen(host.activity.findViewById(R.id.rfl_playback_student));
        assertFalse(((UpStageMask) ReflectionHelpers.getField(fragment, "upStageMask")).getVideoContainer().isShown()); // no empty stage before
        JSInterface.callJsEvent(LayaCallEnum.upAndDownStage, "{\"students\":[{\"id\":7,\"status\":1}]}");
        host.runUntil(() -> pupil.isShown() && !Rect.intersects(seat, LiveClassFragmentTest.onScreen(pupil)) && pupil.getWidth() > 0);
        Rect stage = LiveClassFragmentTest.onScreen(pupil);
        assertTrue(stage + " beside " + seat, pupil.isShown() && !stage.isEmpty() && !Rect.intersects(seat, stage)
                && LiveClassFragmentTest.onScreen(host.activity.findViewById(R.id.fl_playback_content)).contains(stage));
    }

    /** The courseware calls the pupil up on stage: the pupil's video moves into the stage over the courseware, and back down again. */
    @Test
    public void pupilVideoGoesUpOnStageAndBack() throws Exception {
        PlaybackFragment fragment = openReplay("39");
        BaseVideoView pupil = ReflectionHelpers.getField(fragment, "mStudentView");
        ViewGroup seat = (ViewGroup) pupil.getParent();
        ViewGroup stage = ((UpStageMask) ReflectionHelpers.getField(fragment, "upStageMask")).getVideoContainer();
        View placeholder = host.activity.findViewById(R.id.v_playback_student_placeholder);

        JSInterface.callJsEvent(LayaCallEnum.upAndDownStage, "{\"students\":[{\"id\":7,\"status\":1}]}");
        host.runUntil(() -> pupil.getParent() == stage);
        assertSame(stage, pupil.getParent());
        assertEquals(View.VISIBLE, placeholder.getVisibility());

        JSInterface.callJsEvent(LayaCallEnum.upAndDownStage, "{\"students\":[{\"id\":7,\"status\":0}]}");
        host.runUntil(() -> pupil.getParent() == seat);
        assertSame(seat, pupil.getParent());
        assertEquals(View.GONE, placeholder.getVisibility());
    }
}

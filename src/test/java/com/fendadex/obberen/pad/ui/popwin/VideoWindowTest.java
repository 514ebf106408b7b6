package com.fendadex.obberen.pad.ui.popwin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.bean.AnswerViewBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.think.homework.answer.AnswerViewFragment;
import com.fendadex.think.homework.answer.AnswerViewPageFragment;
import com.fendadex.think.homework.redo.HomeWorkReportAnswerDetailFragment;
import com.fendadex.think.homework.redo.HomeWorkReportAnswerViewFragment;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** A question's answer page with a guide video: its video button plays the guide in a floating video window, which closes from its own button. */
@RunWith(RobolectricTestRunner.class)
public class VideoWindowTest extends OnHost {

    @Test
    public void guideVideoPlaysInTheFloatingWindow() throws Exception {
        String guide = server.baseUrl() + "/app/video/guide/q1.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(guide), new ShadowMediaPlayer.MediaInfo(4000, 0)); // the host has no decoder: a 4 s clip
        ArrayList<AnswerViewBean> answers = new Gson().fromJson("[{\"level\":1,\"status\":1,\"guideVideoPath\":\"" + guide + "\"}]",
                new TypeToken<ArrayList<AnswerViewBean>>() { }.getType());
        KlzzNavigator.getInstance(host.activity).toAnswerView(answers, 0, null);
        assertTrue("the answer page did not open", host.runUntil(() -> host.activity.getTopFragment() instanceof AnswerViewPageFragment
                && host.activity.findViewById(R.id.iv_show_answer_video) != null && host.activity.findViewById(R.id.iv_show_answer_video).isShown()));
        AnswerViewFragment answer = (AnswerViewFragment) ((AnswerViewPageFragment) host.activity.getTopFragment()).getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof AnswerViewFragment).findFirst().get();

        host.activity.findViewById(R.id.iv_show_answer_video).performClick();
        VideoWindow window = ReflectionHelpers.getField(answer, "mToast");
        BaseVideoView video = window.findViewById(R.id.baseVideoView);
        host.runUntil(video::isPlaying); // the window starts the guide a second after it shows
        assertTrue(window.isShow());
        assertTrue("the guide video does not play", video.isPlaying());

        window.findViewById(R.id.iv_exitVideo).performClick();
        assertFalse(window.isShow());
        assertFalse(video.isPlaying());
    }

    /** The same from a homework report's answer page: the report's guide video window plays it and closes from its button. */
    @Test
    public void reportGuideVideoPlaysInTheReportWindow() throws Exception {
        String guide = server.baseUrl() + "/app/video/guide/q2.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(guide), new ShadowMediaPlayer.MediaInfo(4000, 0)); // the host has no decoder: a 4 s clip
        ArrayList<AnswerViewBean> answers = new Gson().fromJson("[{\"level\":1,\"status\":0,\"title\":\"数学作业\",\"guideVideoPath\":\"" + guide + "\"}]",
                new TypeToken<ArrayList<AnswerViewBean>>() { }.getType());
        KlzzNavigator.getInstance(host.activity).toReportAnswerDetail(answers, 0, null, 1, "{}"); // as the web report page opens it (source 1, its params)
        assertTrue("the report's answer page did not open", host.runUntil(() -> host.activity.getTopFragment() instanceof HomeWorkReportAnswerDetailFragment
                && host.activity.findViewById(R.id.iv_show_answer_video) != null && host.activity.findViewById(R.id.iv_show_answer_video).isShown()));
        HomeWorkReportAnswerViewFragment answer = (HomeWorkReportAnswerViewFragment) ((HomeWorkReportAnswerDetailFragment) host.activity.getTopFragment())
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof HomeWorkReportAnswerViewFragment).findFirst().get();

        host.activity.findViewById(R.id.iv_show_answer_video).performClick();
        ReportAnswerVideoWindow window = ReflectionHelpers.getField(answer, "mToast");
        BaseVideoView video = window.findViewById(R.id.baseVideoView);
        host.runUntil(video::isPlaying); // the window starts the guide a second after it shows
        assertTrue(window.isShow());
        assertTrue("the guide video does not play", video.isPlaying());

        window.findViewById(R.id.iv_exitVideo).performClick();
        assertFalse(window.isShow());
    }
}

package com.fendadex.think.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendadex.obberen.core.base.BaseFragment;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.GoClassBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.utils.course.CourseVideoViewInstance;
import com.fendadex.think.mainpage.splash.OnHost;
import com.fendadex.think.preview.CoursePreviewFragmentTest;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** The waiting screen of a live class counts down to the start by the server's clock, then offers the videos. */
@RunWith(RobolectricTestRunner.class)
public class CutDownTimesTest extends OnHost {
    /** Opens the class starting at the given second and runs it until done holds. */
    private LiveClassFragment open(long startSeconds, BooleanSupplier done) throws Exception {
        Gson gson = new Gson();
        CourseAdapterClassBean course = gson.fromJson("{\"courseType\":1,\"liveId\":33,\"courseResourceId\":\"r33\"}", CourseAdapterClassBean.class);
        GoClassBean go = gson.fromJson("{\"liveId\":33,\"roomId\":\"room33\",\"teacherId\":9,\"startTime\":" + startSeconds + "}", GoClassBean.class);
        BaseFragment<?> fragment = ((RouterNavigator.Live) ARouter.getInstance().build("/live/navigator").navigation()).toLive(course, go, 0);
        KlzzNavigator.getInstance(host.activity).start(fragment);
        host.runUntil(done);
        return (LiveClassFragment) fragment;
    }

    private String waitingText() {
        TextView times = host.activity.findViewById(R.id.tv_times);
        return times == null ? "" : times.getText().toString();
    }

    @Test
    public void beforeTheStartTheMinutesAndSecondsCountDown() throws Exception {
        // more than an hour away: the minutes count on past 59
        LiveClassFragment fragment = open(System.currentTimeMillis() / 1000 + 62 * 60 + 5, () -> waitingText().startsWith("距离"));

        String text = waitingText();
        fragment.callExitPage();
        assertTrue(text, text.startsWith("距离上课还有 62 分"));
        assertEquals(View.GONE, host.activity.findViewById(R.id.bnt_video).getVisibility());
    }

    /** 课前动画 then plays its video over the waiting card, and 关闭 on the video's bar brings the card back. */
    @Test
    public void afterTheStartTheVideosAreOffered() throws Exception {
        LiveClassFragment fragment = open(System.currentTimeMillis() / 1000 - 10, () -> server.calls.contains("POST /api_index.php/index/my/preClassTips")
                && host.activity.findViewById(R.id.bnt_video).getVisibility() == View.VISIBLE);

        assertEquals("已到上课时间，请等待老师开始上课", waitingText());
        assertEquals(View.VISIBLE, host.activity.findViewById(R.id.bnt_video).getVisibility());
        assertEquals(View.VISIBLE, host.activity.findViewById(R.id.btn_eye).getVisibility());
        CoursePreviewFragmentTest.tap(host.activity.findViewById(R.id.bnt_video));
        VideoView video = CourseVideoViewInstance.getInstance().getVideoView();
        assertTrue("the video plays unseen", video.isShown() && video.isPlaying());
        CoursePreviewFragmentTest.tap(((View) video.getParent()).findViewById(R.id.tv_close));
        fragment.callExitPage();
        assertTrue("关闭 left the video up", !video.isShown() && !video.isPlaying() && host.activity.findViewById(R.id.bnt_video).isShown());
    }
}

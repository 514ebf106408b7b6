package com.fendadex.think.playback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.view.OneShotPreDrawListener;

import com.fendadex.common.base.CommonActivity;
import com.fendadex.obberen.pad.base.KlzzBaseFragment;
import com.fendadex.obberen.pad.bean.CourseWarePlayBackData;
import com.fendadex.obberen.pad.bean.PlayBackCourseData;
import com.fendadex.obberen.pad.bean.PlayBackInfoV2;
import com.fendadex.obberen.pad.bean.PlaybackTag;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.think.playback.bean.PlayBackTag;
import com.fendadex.think.playback.bean.ProgressConfig;
import com.fendadex.think.playback.widget.PlaybackProgressView;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.vip.think.playback.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Playback of a web courseware lesson (route /playback/playback_v2_fragment): the replay page
 * (videoWebUrl) beside the teacher's audio and video (urlAv), with the progress bar, its tags and
 * the speed options.
 */
public class PlaybackV2Fragment extends KlzzBaseFragment<CommonActivity> implements PlaybackProgressView.ProgressListener, Runnable {

    private static final String KEY_INFO = "playback_info";
    private static final String KEY_COURSE = "course_data";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CourseWarePlayBackData mData;
    private BaseVideoView mTeacherView;
    private PlaybackProgressView mProgressView;

    public static PlaybackV2Fragment getInstance(PlayBackInfoV2 info, PlayBackCourseData courseData) {
        PlaybackV2Fragment fragment = new PlaybackV2Fragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_INFO, info);
        args.putSerializable(KEY_COURSE, courseData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlayBackInfoV2 info = getArguments() != null ? getArguments().getParcelable(KEY_INFO) : null;
        mData = info != null ? info.getCourseWarePlayBackData() : null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.playback_v2_fragment;
    }

    @Override
    protected void initView() {
        mTeacherView = findViewById(R.id.vv_playback_teacher);
        FrameLayout content = findViewById(R.id.fl_playback_content);
        findViewById(R.id.iv_playback_back).setOnClickListener(v -> pop());
        mProgressView = new PlaybackProgressView(getBindingActivity(),
                new ProgressConfig(null, getBindingActivity(), FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
                        0f, 0f, true, 1.0f, java.util.Arrays.asList(1.0f, 1.25f, 1.5f, 2.0f), true, 5000L, true));
        content.addView(mProgressView.createView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        mProgressView.setProgressListener(this);
    }

    @Override
    protected void initData() {
        if (mData == null) {
            KlzzLogWriter.w("回放V2 数据为空");
            pop();
            return;
        }
        WebView web = findViewById(R.id.web_playback);
        web.getSettings().setJavaScriptEnabled(true);
        if (mData.getVideoWebUrl() != null) {
            web.loadUrl(mData.getVideoWebUrl());
        }
        // The bar places its tags by its width: they are handed over once it is laid out.
        OneShotPreDrawListener.add(mProgressView.getRootView(), () -> mProgressView.updateTagUI(tags(mData)));
        mTeacherView.setDataSource(new DataSource(mData.getUrlAv()));
        mTeacherView.start();
        mProgressView.setPlaying(true);
        handler.post(this);
    }

    /** The course's tags, as the progress bar draws them. */
    static ArrayList<PlayBackTag> tags(CourseWarePlayBackData data) {
        ArrayList<PlayBackTag> list = new ArrayList<>();
        for (PlaybackTag tag : data.getPlaybackTagList() == null ? Collections.<PlaybackTag>emptyList() : data.getPlaybackTagList()) {
            Integer time = tag.getTagTime();
            list.add(new PlayBackTag(time == null ? null : time * 1000L, tag.getTagType(), tag.getStartTime(), tag.getEndTime()));
        }
        return list;
    }

    /** Twice a second the bar follows the video. */
    @Override
    public void run() {
        int duration = mTeacherView.getDuration();
        int position = mTeacherView.getCurrentPosition();
        if (duration > 0) {
            mProgressView.setProgressMax(duration);
            mProgressView.setProgress(position);
            mProgressView.setScheduleText(formatTime(position) + "/" + formatTime(duration));
        }
        handler.postDelayed(this, 500);
    }

    /** A length of time as mm:ss, or h:mm:ss from an hour on. */
    private static String formatTime(long millis) {
        long totalSeconds = Math.max(0L, millis) / 1000;
        long h = totalSeconds / 3600;
        long m = totalSeconds / 60 % 60;
        long s = totalSeconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    @Override
    public void onProgressChanged(int progress, boolean fromUser) {
        if (fromUser) {
            mTeacherView.seekTo(progress);
        }
    }

    @Override
    public void onProgressClick() {
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        if (isPlaying) {
            mTeacherView.resume();
        } else {
            mTeacherView.pause();
        }
    }

    @Override
    public void onSpeedChanged(float speed) {
        mTeacherView.setSpeed(speed);
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(this);
        mTeacherView.stopPlayback();
        mProgressView.destroy();
        super.onDestroyView();
    }
}

package com.fendadex.obberen.pad.utils.course;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.ui.activity.live.VideoBarController;
import com.fendadex.obberen.pad.ui.player.PlayerFactory;
import com.fendadex.obberen.pad.ui.player.VideoPlayer;

/**
 * The one course video shown over the Laya content of the current course screen (intro, stage
 * and summary videos the courseware asks for), with the video control bar: play/pause, progress,
 * skip, close and again.
 */
public class CourseVideoViewInstance {
    private static final CourseVideoViewInstance INSTANCE = new CourseVideoViewInstance();

    private ViewGroup mContainer;
    private View mLayout;
    private VideoView mVideoView;
    private VideoBarController mBar;
    private OnVideoCompletion mCompletion;
    private boolean mPausePlay;

    public static CourseVideoViewInstance getInstance() {
        return INSTANCE;
    }

    /** What the course screen hears of the video. */
    public interface OnVideoCompletion {
        default void finish() {
        }

        default void skip() {
        }

        default void prepared() {
        }
    }

    /** Puts the (hidden) video layer into the screen's Laya container. */
    public void initLayout(Fragment fragment, ViewGroup container) {
        initLayout(fragment.requireContext(), container);
    }

    public void initLayout(Context activity, ViewGroup container) {
        destroy();
        mContainer = container;
        mLayout = LayoutInflater.from(activity).inflate(R.layout.layout_course_video, container, false);
        VideoPlayer player = PlayerFactory.createPlayer((Activity) activity, PlayerFactory.PlayerEnum.VIDEO_VIEW_PLAYER);
        mVideoView = (VideoView) player.getVideoView();
        VideoBarController bar = mBar = new VideoBarController(activity, player, true);
        ((ViewGroup) mLayout).addView(mVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        ((ViewGroup) mLayout).addView(bar.getView());
        player.setPlayerStatusListener(state -> {
            if (state == VideoPlayer.PlayStateEnum.PREPARED) {
                bar.prepared();
                if (mCompletion != null) {
                    mCompletion.prepared();
                }
            } else {
                bar.udpatePlaying(false);
                bar.completion();
                if (mCompletion != null) {
                    mCompletion.finish();
                }
            }
        });
        mLayout.setVisibility(View.GONE);
        container.addView(mLayout);
    }

    public void showVideo(Uri uri, boolean isLocal, boolean showSkip, OnVideoCompletion completion) {
        showVideo(0, uri, showSkip, false, completion);
    }

    /**
     * Shows and plays a video from startMs; showSkip shows the skip button, again the again
     * button.
     */
    public void showVideo(int startMs, Uri uri, boolean showSkip, boolean again, OnVideoCompletion completion) {
        if (mVideoView == null) {
            return;
        }
        mCompletion = completion;
        mLayout.setVisibility(View.VISIBLE);
        mBar.setPlayProgress(0); // each clip starts as the first: at 00:00, its bar showing, the last clip's 跳过 gone
        for (int id : new int[]{R.id.bottom_bar_layout, R.id.bar_start}) {
            View part = mBar.getView().findViewById(id);
            part.animate().cancel();
            part.setAlpha(1);
            part.setVisibility(View.VISIBLE);
        }
        mBar.setSkipListener(null);
        setSkipVisibility(showSkip ? View.VISIBLE : View.GONE);
        setCloseVisibility(View.GONE);
        setAgainVisibility(null, again ? View.VISIBLE : View.GONE);
        mVideoView.setVideoURI(uri);
        startVideo(startMs);
    }

    public void startVideo(int startMs) {
        if (mVideoView != null) {
            mVideoView.seekTo(startMs);
            mVideoView.start();
            mBar.udpatePlaying(true);
        }
    }

    public void playVideo() {
        startVideo(getProgress());
    }

    public void pauseVideo() {
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
            mBar.udpatePlaying(false);
        }
    }

    public void resumeVideo() {
        if (mVideoView != null && isShowing()) {
            mVideoView.start();
            mBar.udpatePlaying(true);
        }
    }

    /** Back on the screen: playing goes on unless the bar shows it paused or pausing is set. */
    public void onResumeToContinuePlayVideo() {
        if (isShowing() && mBar.isPlaying && !mPausePlay) {
            mVideoView.start();
        }
    }

    public void setPausePlay(boolean pausePlay) {
        mPausePlay = pausePlay;
    }

    public void stopVideo() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mBar.udpatePlaying(false);
        }
    }

    public void hiddenVideo() {
        stopVideo();
        mCompletion = null;
        if (mLayout != null) {
            mLayout.setVisibility(View.GONE);
        }
    }

    public void destroy() {
        hiddenVideo();
        if (mContainer != null && mLayout != null) {
            mContainer.removeView(mLayout);
        }
        mContainer = null;
        if (mBar != null) {
            mBar.destory();
        }
        mLayout = null;
        mVideoView = null;
        mBar = null;
    }

    /** Lays the video layer on top of the container again. */
    public void refreshLocation() {
        if (mLayout != null) {
            mLayout.bringToFront();
        }
    }

    private boolean isShowing() {
        return mLayout != null && mLayout.getVisibility() == View.VISIBLE;
    }

    public boolean isPlayVideo() {
        return mVideoView != null && mVideoView.isPlaying();
    }

    public int getProgress() {
        return mVideoView != null ? mVideoView.getCurrentPosition() : 0;
    }

    public VideoView getVideoView() {
        return mVideoView;
    }

    /** Shows (after the bar's delay) or hides the skip button; a click hides the video, then skip(). */
    public void setSkipVisibility(int visibility) {
        if (mBar != null) {
            mBar.setSkipListener(visibility != View.VISIBLE ? null : v -> {
                OnVideoCompletion completion = mCompletion;
                hiddenVideo();
                if (completion != null) {
                    completion.skip();
                }
            });
        }
    }

    /** Shows or hides the close button; a click hides the video, then finish(). */
    public void setCloseVisibility(int visibility) {
        if (mBar != null) {
            mBar.setCloseListener(visibility != View.VISIBLE ? null : v -> {
                OnVideoCompletion completion = mCompletion;
                hiddenVideo();
                if (completion != null) {
                    completion.finish();
                }
            });
        }
    }

    /** Offers or withdraws the again button, which the bar shows at the end; a click plays the video from the start. */
    public void setAgainVisibility(View.OnClickListener listener, int visibility) {
        if (mBar != null) {
            mBar.setAgainListener(null, visibility != View.VISIBLE ? null : v -> {
                startVideo(0);
                if (listener != null) {
                    listener.onClick(v);
                }
            });
        }
    }
}

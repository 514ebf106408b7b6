package com.fendadex.obberen.pad.utils.course;

import android.content.Context;

import androidx.fragment.app.Fragment;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.fendadex.obberen.pad.R;

/**
 * The one course video shown over the Laya content of the current course screen (intro, stage
 * and summary videos the courseware asks for), with its skip, close and again buttons.
 */
public class CourseVideoViewInstance {
    private static final CourseVideoViewInstance INSTANCE = new CourseVideoViewInstance();

    private ViewGroup mContainer;
    private View mLayout;
    private VideoView mVideoView;
    private View mSkip;
    private View mClose;
    private View mAgain;
    private OnVideoCompletion mCompletion;
    private boolean mPausePlay;
    private boolean mPausedByUser;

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
        mVideoView = mLayout.findViewById(R.id.course_video_view);
        mSkip = mLayout.findViewById(R.id.course_video_skip);
        mClose = mLayout.findViewById(R.id.course_video_close);
        mAgain = mLayout.findViewById(R.id.course_video_again);
        mSkip.setOnClickListener(v -> {
            OnVideoCompletion completion = mCompletion;
            hiddenVideo();
            if (completion != null) {
                completion.skip();
            }
        });
        mClose.setOnClickListener(v -> {
            OnVideoCompletion completion = mCompletion;
            hiddenVideo();
            if (completion != null) {
                completion.finish();
            }
        });
        mVideoView.setOnPreparedListener(mp -> {
            if (mCompletion != null) {
                mCompletion.prepared();
            }
        });
        mVideoView.setOnCompletionListener(mp -> {
            if (mCompletion != null) {
                mCompletion.finish();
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
        mSkip.setVisibility(showSkip ? View.VISIBLE : View.GONE);
        mClose.setVisibility(View.GONE);
        mAgain.setVisibility(again ? View.VISIBLE : View.GONE);
        mVideoView.setVideoURI(uri);
        startVideo(startMs);
    }

    public void startVideo(int startMs) {
        if (mVideoView != null) {
            mVideoView.seekTo(startMs);
            mVideoView.start();
            mPausedByUser = false;
        }
    }

    public void playVideo() {
        startVideo(getProgress());
    }

    public void pauseVideo() {
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
            mPausedByUser = true;
        }
    }

    public void resumeVideo() {
        if (mVideoView != null && isShowing()) {
            mVideoView.start();
            mPausedByUser = false;
        }
    }

    /** Back on the screen: playing goes on unless it was paused on purpose or pausing is set. */
    public void onResumeToContinuePlayVideo() {
        if (isShowing() && !mPausedByUser && !mPausePlay) {
            mVideoView.start();
        }
    }

    public void setPausePlay(boolean pausePlay) {
        mPausePlay = pausePlay;
    }

    public void stopVideo() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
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
        mLayout = null;
        mVideoView = null;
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

    public void setSkipVisibility(int visibility) {
        if (mSkip != null) {
            mSkip.setVisibility(visibility);
        }
    }

    public void setCloseVisibility(int visibility) {
        if (mClose != null) {
            mClose.setVisibility(visibility);
        }
    }

    /** Shows or hides the again button; a click plays the video from the start. */
    public void setAgainVisibility(View.OnClickListener listener, int visibility) {
        if (mAgain != null) {
            mAgain.setVisibility(visibility);
            mAgain.setOnClickListener(v -> {
                startVideo(0);
                if (listener != null) {
                    listener.onClick(v);
                }
            });
        }
    }
}

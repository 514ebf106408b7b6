/*
 * Overlays a video player on a Laya view as a mask and can route the video's sound through an RTC
 * audio-mixing channel. When the mask is shown, it sizes and places the player and a play/pause
 * button to match the Laya view's window bounds. The player is created only in onShowMask, so each
 * playback method does nothing before that, and also while videoShow is false. isPlaying follows
 * the last command given, and it sets both the button icon and what a tap does. The completion
 * listener resets both and reports to OnVideoCompletion, and onDismissMask drops that callback and
 * destroys the player.
 */
package com.fendadex.obberen.pad.ui.mask.overcourse;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.BarUtils;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.core.utils.Rom;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.ui.laya2.BaseLayaMask;
import com.fendadex.obberen.pad.ui.player.PlayerFactory;
import com.fendadex.obberen.pad.ui.player.VideoPlayer;
import com.fendadex.obberen.pad.utils.FixUtils;
import com.fendadex.obberen.rtc_common.RtcVideo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class VideoMask extends BaseLayaMask {

    private VideoPlayer videoPlayer;
    private RelativeLayout rlContent;
    /**
     * Gates every playback call. videoShowOrHide clears it, while hide() and show() set it back to
     * true.
     */
    private boolean videoShow = true;
    /**
     * Tracks the last command sent to the player, not the player's own state. The COMPLETED
     * callback resets it to false.
     */
    private boolean isPlaying = false;
    /**
     * Set by hide() so that show() only restores visibility after a hide.
     */
    boolean isHide = false;
    private Activity activity;
    private ImageButton ibVideoButton;
    /**
     * Stored only when a player exists. startWithAudioMixing hands its path to the RTC mixer.
     */
    private Uri videoUri;
    private OnVideoCompletion onVideoCompletion;
    private View layaView;

    public VideoMask(Activity activity, View layaView, OnVideoCompletion onVideoCompletion) {
        this.activity = activity;
        this.layaView = layaView;
        this.onVideoCompletion = onVideoCompletion;
    }

    public void seekTo(int time) {
        KlzzLogWriter.i("live_video", "start->time:" + time);
        if (videoPlayer != null && videoShow && time >= 0) {
            videoPlayer.seekTo(time);
        }
    }

    /**
     * Returns 0 before onShowMask has created a player.
     */
    public int getProgress() {
        KlzzLogWriter.i("live_video", "getProgress");
        if (videoPlayer != null) {
            return videoPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * A negative time plays on from the current position without seeking. The button's click
     * handler passes -1 for exactly this.
     */
    public void start(int time) {
        KlzzLogWriter.i("live_video", "start->time:" + time);
        if (videoPlayer != null && videoShow) {
            if (time >= 0) videoPlayer.seekTo(time);
            videoPlayer.startPlay();
            isPlaying = true;
            ibVideoButton.setImageDrawable(activity.getDrawable(R.drawable.ic_course_video_pause));
        }
    }

    public void resume() {
        KlzzLogWriter.i("live_video", "resume");
        if (videoPlayer != null && videoShow) {
            videoPlayer.resumePlay();
            isPlaying = true;
            ibVideoButton.setImageDrawable(activity.getDrawable(R.drawable.ic_course_video_pause));
        }
    }

    public void pause() {
        KlzzLogWriter.i("live_video", "pause");
        if (videoPlayer != null && videoShow) {
            videoPlayer.pausePlay();
            isPlaying = false;
            ibVideoButton.setImageDrawable(activity.getDrawable(R.drawable.ic_course_video_play));
        }
    }

    public void stop() {
        KlzzLogWriter.i("live_video", "stop");
        if (videoPlayer != null && videoShow) {
            videoPlayer.stopPlay();
            isPlaying = false;
            ibVideoButton.setImageDrawable(activity.getDrawable(R.drawable.ic_course_video_play));
        }
    }

    /**
     * @param showOrHide video show or video hide
     */
    public void videoShowOrHide(boolean showOrHide) {
        KlzzLogWriter.i("live_video", "videoShowOrHide->isShow:" + showOrHide);
        this.videoShow = showOrHide;
        if (null != rlContent && null != videoPlayer) {
            if (!showOrHide) {
                videoPlayer.stopPlay();
                isPlaying = false;
                ibVideoButton.setImageDrawable(activity.getDrawable(R.drawable.ic_course_video_play));
            }
            rlContent.setVisibility((showOrHide) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Acts only when the player is playing or the content is visible. It keeps videoShow true, so
     * playback calls still work while the content is invisible, and it does not stop playback,
     * unlike videoShowOrHide(false).
     */
    public void hide() {
        KlzzLogWriter.i("live_video", "hide");
        if (videoPlayer != null && (videoPlayer.isPlaying() || rlContent != null && rlContent.getVisibility() == View.VISIBLE)) {
            videoShow = true;
            isHide = true;
            if (null != rlContent && null != videoPlayer) {
                rlContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns early unless hide() has run since the last show(), so it only undoes a hide().
     */
    public void show() {
        if(!isHide) {
            return;
        }
        isHide=false;
        videoShow = true;
        if (null != rlContent && null != videoPlayer) {
            rlContent.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected View initMask(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_mask_video, null);
        rlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
        ibVideoButton = (ImageButton) view.findViewById(R.id.ib_video_button);
        // Toggles on the tracked isPlaying flag. Resuming uses start(-1), which continues from the
        // current position without a seek.
        ibVideoButton.setOnClickListener(v -> {
            if (isPlaying) {
                pause();
            } else {
                start(-1);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return view;
    }

    @Override
    public void onShowMask() {
        super.onShowMask();
        // fix 视频播放器 位置
        int[] loc = new int[2];
        layaView.getLocationInWindow(loc);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rlContent.getLayoutParams();
        params.width = layaView.getWidth();
        params.height = layaView.getHeight();
        rlContent.setLayoutParams(params);
        rlContent.setX(loc[0] + FixUtils.fixLayaOffset(activity));
        // On HyperOS tablets above API 33, the status bar height is subtracted from the window Y.
        // Everywhere else the window Y is used as it is.
        if (Rom.isHyperOs() && AndroidUtils.checkIsTable() && Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            rlContent.setY(loc[1] - BarUtils.getStatusBarHeight());
        } else {
            rlContent.setY(loc[1]);
        }
        {// fix 播放按钮 位置
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) ibVideoButton.getLayoutParams();
            // The same inset is used on both axes, so the button sits that far in from the Laya
            // view's bottom-right corner. For example, with width 60 and bottom margin 20 the
            // offset is 80; for a view at x=100 that is 800 wide, X = 100 + fix + 800 - 80 = 820 +
            // fix.
            float offset = (p.width + p.bottomMargin);
            ibVideoButton.setX(loc[0] + FixUtils.fixLayaOffset(activity) + layaView.getWidth() - offset);
            ibVideoButton.setY(loc[1] + layaView.getHeight() - offset);
        }
        // 创建 视频播放器
        videoPlayer = PlayerFactory.createPlayer(activity, PlayerFactory.PlayerEnum.BASE_VIDEO_PLAYER);
        videoPlayer.setPlayerStatusListener(new VideoPlayer.PlayerStatusListener() {
            @Override
            public void onPlayerStateChanged(VideoPlayer.PlayStateEnum playState) {
                if (playState == VideoPlayer.PlayStateEnum.COMPLETED) {
                    isPlaying = false;
                    ibVideoButton.setImageDrawable(activity.getDrawable(R.drawable.ic_course_video_play));

                    if (null != onVideoCompletion) {
                        onVideoCompletion.finish();
                    }

                    // Restores full volume, undoing the setVolume(0) applied by
                    // startWithAudioMixing.
                    videoPlayer.setVolume(1);
                }
            }
        });
        RelativeLayout.LayoutParams wp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        wp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        wp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        wp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        wp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Clears earlier children so that showing again does not stack a second video view.
        rlContent.removeAllViews();
        rlContent.addView(videoPlayer.getVideoView(), wp);
    }

    @Override
    public void onDismissMask() {
        super.onDismissMask();
        // The callback is cleared before destroying the player, so finish() is not called after
        // dismissal.
        onVideoCompletion = null;
        if (videoPlayer != null) {
            videoPlayer.destroyPlayer();
        }
    }

    /**
     * Ignored before onShowMask. In that case videoUri also stays unset, and startWithAudioMixing
     * relies on it.
     */
    public void setVideoUri(Uri videoUri) {
        KlzzLogWriter.i("live_video", "setVideoUri->videoUri:" + videoUri.getPath());
        if (videoPlayer != null) {
            videoPlayer.setVideoPath(videoUri);
            this.videoUri = videoUri;
        }
    }

    /**
     * Mutes the local player and has the RTC side play the same file's path from the same offset,
     * so the sound goes out through RTC while the picture plays locally. It returns without
     * touching RTC when the video is hidden.
     */
    public void startWithAudioMixing(int time, RtcVideo rtcVideo) {
        LoggerWriter.i("startWithAudioMixing");
        if (!videoShow) {
            return;
        }
        videoPlayer.setVolume(0);
        start(time);
        if (rtcVideo != null) {
            rtcVideo.startAudioMixing(videoUri.getPath(), time);
        }
    }

    /**
     * The RTC call runs whenever rtcVideo is non-null, even if resume() skipped the player because
     * it is hidden or not yet created. The pause and stop wrappers below behave the same way.
     */
    public void resumeWithAudioMixing(RtcVideo rtcVideo) {
        resume();
        if (rtcVideo != null) {
            rtcVideo.resumeAudioMixing();
        }
    }

    public void pauseWithAudioMixing(RtcVideo rtcVideo) {
        pause();
        if (rtcVideo != null) {
            rtcVideo.pauseAudioMixing();
        }
    }

    /**
     * @param showOrHide video show or video hide
     */
    public void videoShowOrHideWithAudioMixing(boolean showOrHide, RtcVideo rtcVideo) {
        KlzzLogWriter.i("live_video", "videoShowOrHide->isShow:" + showOrHide);
        this.videoShow = showOrHide;
        if (null != rlContent && null != videoPlayer) {
            if (!showOrHide) {
                videoPlayer.stopPlay();
                isPlaying = false;
                ibVideoButton.setImageDrawable(activity.getDrawable(R.drawable.ic_course_video_play));
                if (rtcVideo != null) {
                    rtcVideo.stopAudioMixing();
                }

            }
            rlContent.setVisibility((showOrHide) ? View.VISIBLE : View.GONE);
        }
    }


    public void stopWithAudioMixing(RtcVideo rtcVideo) {
        stop();
        if (rtcVideo != null) {
            rtcVideo.stopAudioMixing();
        }
    }

    /**
     * Needs initMask to have run, because ibVideoButton is assigned there.
     */
    public void showAndHideVideButton(boolean showOrHide) {
        ibVideoButton.setVisibility(showOrHide ? View.VISIBLE : View.GONE);
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public interface OnVideoCompletion {
        void finish();
    }
}

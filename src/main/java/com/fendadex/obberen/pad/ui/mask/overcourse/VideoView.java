/*
 * Hosts a player's video view inside a caller-supplied ViewGroup, with no mask lifecycle. init()
 * creates the player and attaches it, and every playback method does nothing until then or while
 * videoShow is false. pendingPauseTime lets showPausedAt show a paused frame on a player that
 * isn't prepared: it starts playback, and the PREPARED callback then seeks and pauses. On
 * completion, the listener either reports finish() or, when the last two-argument start asked for
 * looping, restarts from 0. curVideoUrl is only stored for callers here and is cleared on hide.
 */
package com.fendadex.obberen.pad.ui.mask.overcourse;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.ui.player.PlayerFactory;
import com.fendadex.obberen.pad.ui.player.VideoPlayer;

public class VideoView {

    private ViewGroup layaView;
    private VideoPlayer videoPlayer;
    private boolean videoShow = true;
    private Activity activity;
    private OnVideoCompletion onVideoCompletion;
    /**
     * Not used for loading; setVideoUri takes the Uri separately. It is cleared to an empty string
     * when the video is hidden.
     */
    private String curVideoUrl;
    /**
     * Set only by start(time, isLoop), so it carries over to later single-argument start calls.
     */
    private boolean isLoop = false;
    /**
     * -1 means no deferred pause. start, rePlay and hiding all clear it.
     */
    private int pendingPauseTime = -1;

    public VideoView(Activity activity, ViewGroup layaView, OnVideoCompletion onVideoCompletion) {
        this.activity = activity;
        this.layaView = layaView;
        this.onVideoCompletion = onVideoCompletion;
    }

    public String getCurVideoUrl() {
        return curVideoUrl;
    }

    public void setCurVideoUrl(String curVideoUrl) {
        this.curVideoUrl = curVideoUrl;
    }

    public boolean isVideoShow() {
        return videoShow;
    }

    public VideoPlayer.PlayStateEnum getPlayState() {
        if (videoPlayer != null) {
            return videoPlayer.getPlayState();
        }
        return null;
    }

    public View init() {
        videoPlayer = PlayerFactory.createPlayer(activity, PlayerFactory.PlayerEnum.BASE_VIDEO_PLAYER);
        videoPlayer.setPlayerStatusListener(new VideoPlayer.PlayerStatusListener() {
            @Override
            public void onPlayerStateChanged(VideoPlayer.PlayStateEnum playState) {
                // Consumed once, then reset to -1. For example, showPausedAt(5000) on an idle
                // player sets it to 5000 and starts playback; on PREPARED the listener seeks to
                // 5000, pauses, and skips the completion handling.
                if (playState == VideoPlayer.PlayStateEnum.PREPARED && pendingPauseTime >= 0) {
                    videoPlayer.seekTo(pendingPauseTime);
                    videoPlayer.pausePlay();
                    pendingPauseTime = -1;
                    return;
                }
                if (playState == VideoPlayer.PlayStateEnum.COMPLETED) {
                    // Looping also requires a non-null callback, so once onDismissMask has nulled
                    // it, a completion does nothing.
                    if (null != onVideoCompletion && !isLoop) {
                        onVideoCompletion.finish();
                    } else if (null != onVideoCompletion && isLoop) {
                        start(0);
                    }
                }
            }
        });
        RelativeLayout.LayoutParams wp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        wp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        wp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        wp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        wp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layaView.addView(videoPlayer.getVideoView(), wp);
        // Returns the container passed to the constructor, not the player's own view.
        return layaView;
    }

    public void start(int time) {
        KlzzLogWriter.i("live_video", "start->time:" + time);
        if (videoPlayer != null && videoShow) {
            pendingPauseTime = -1;
            if (time >= 0) videoPlayer.seekTo(time);
            videoPlayer.startPlay();
        }
    }

    /**
     * isLoop is stored even when playback is gated off.
     */
    public void start(int time, boolean isLoop) {
        this.isLoop = isLoop;
        KlzzLogWriter.i("live_video", "start->time:" + time);
        if (videoPlayer != null && videoShow) {
            pendingPauseTime = -1;
            if (time >= 0) videoPlayer.seekTo(time);
            videoPlayer.startPlay();
        }
    }

    public void resume() {
        KlzzLogWriter.i("live_video", "resume");
        if (videoPlayer != null && videoShow) {
            videoPlayer.resumePlay();
        }
    }

    public void pause() {
        KlzzLogWriter.i("live_video", "pause");
        if (videoPlayer != null && videoShow) {
            videoPlayer.pausePlay();
        }
    }

    /**
     * If the player is prepared or playing, it seeks and pauses at once, and a negative time skips
     * the seek. Otherwise it defers: a negative time is clamped to 0, playback starts, and the
     * PREPARED callback finishes the seek and pause.
     */
    public void showPausedAt(int time) {
        KlzzLogWriter.i("live_video", "showPausedAt->time:" + time);
        if (videoPlayer != null && videoShow) {
            if (videoPlayer.getPlayState() == VideoPlayer.PlayStateEnum.PREPARED || videoPlayer.isPlaying()) {
                if (time >= 0) videoPlayer.seekTo(time);
                videoPlayer.pausePlay();
            } else {
                pendingPauseTime = Math.max(time, 0);
                videoPlayer.startPlay();
            }
        }
    }

    public void seekTo(int time) {
        KlzzLogWriter.i("live_video", "start->time:" + time);
        if (videoPlayer != null && videoShow && time >= 0) {
            videoPlayer.seekTo(time);
        }
    }

    /**
     * Negative times are clamped, so rePlay(-1) restarts from 0.
     */
    public void rePlay(int time) {
        KlzzLogWriter.i("live_video", "rePlay->time:" + time);
        if (videoPlayer != null && videoShow) {
            pendingPauseTime = -1;
            videoPlayer.rePlay(Math.max(time, 0));
        }
    }

    /**
     * Hiding drops any deferred pause and the stored URL before stopping the player.
     */
    public void videoShowOrHide(boolean showOrHide) {
        KlzzLogWriter.i("live_video", "videoShowOrHide->isShow:" + showOrHide);
        this.videoShow = showOrHide;
        if (null != layaView && null != videoPlayer) {
            if (!showOrHide) {
                pendingPauseTime = -1;
                curVideoUrl = "";
                videoPlayer.stopPlay();
            }
            layaView.setVisibility((showOrHide) ? View.VISIBLE : View.GONE);
        }
    }

    public void onDismissMask() {
        onVideoCompletion = null;
        if (videoPlayer != null) {
            videoPlayer.destroyPlayer();
        }
    }

    public void setVideoUri(Uri videoUri) {
        KlzzLogWriter.i("live_video", "setVideoUri->videoUri:" + videoUri.getPath());
        if (videoPlayer != null) {
            videoPlayer.setVideoPath(videoUri);
        }
    }

    public interface OnVideoCompletion {
        void finish();
    }
}

/*
 * Declares the contract between callers and a video playback backend: starting, pausing, resuming,
 * seeking, stopping, hiding and releasing playback for a given HmEgretVideoPlayer, plus hooks for
 * size, volume, data source, events and the playerbase receiver group.
 */
package com.hm.kids.video;

import com.hm.kids.bean.HmEgretVideoPlayer;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

import java.util.List;

public interface IVideoBridge {
    /**
     * 检查是否已经开始了视频播放
     *
     * @return true:  已经开始了播放, false: 没有开始播放
     */
    boolean isInPlaybackState();

    void start(int time, HmEgretVideoPlayer video);

    void start(HmEgretVideoPlayer video);

    void release(HmEgretVideoPlayer player);

    void stop(HmEgretVideoPlayer player);

    void stopPlayback();

    void pause(HmEgretVideoPlayer player);

    void resume(HmEgretVideoPlayer player);

    void hideVideo(HmEgretVideoPlayer player);

    void seekTo(int position, HmEgretVideoPlayer player);

    int getState();

    //设置视频监听器
    void setMyPlayerEventListener(HmExoVideoImpl.MyOnPlayerEventListener listener);

    /**
     * Accepts a group such as those ReceiverGroupManager builds.
     */
    void setReceiverGroup(ReceiverGroup mReceiverGroup);

    void videoSizeFullScreen();

    void changeVideoSize(List<Integer> param, HmEgretVideoPlayer video);

    void setDataSource(HmEgretVideoPlayer video);

    void setEventHandler(OnVideoViewEventHandler onVideoViewEventHandler);

    /**
     * Takes only a volume value, unlike setVolume, which also names the player.
     */
    void changeVolume(float v);

    float getVideoVolume();

    void setVolume(float volume, HmEgretVideoPlayer video);

    /**
     * Receives the current position together with the total duration.
     */
    void onTimerUpdate(int currentPosition, int mDuration);

    void rePlay(int delayTime);
}

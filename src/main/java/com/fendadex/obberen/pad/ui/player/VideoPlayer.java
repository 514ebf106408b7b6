package com.fendadex.obberen.pad.ui.player;

import android.net.Uri;
import android.view.View;

/**
 * 播放器
 */
public abstract class VideoPlayer {

    /**
     * This is public and may be null, so implementations check it before every callback. Set it
     * before playback starts, or PREPARED is missed.
     */
    public PlayerStatusListener playerStatusListener;

    /**
     * 设置状态监听器
     * @param listener PlayerStatusListener
     */
    public void setPlayerStatusListener(PlayerStatusListener listener){
        playerStatusListener = listener;
    }

    public abstract void setVideoPath(Uri uri);

    /**
     * 开始播放
     */
    public abstract void startPlay();

    /**
     * 停止播放
     */
    public abstract void stopPlay();

    /**
     * 获取当前播放位置
     * @return 播放位置
     */
    public abstract int getCurrentPosition();

    /**
     * 获取视频长度
     * @return 视频长度
     */
    public abstract int getDuration();
    /**
     * 暂停播放
     */
    public abstract void pausePlay();

    /**
     * 继续播放
     */
    public abstract void resumePlay();

    /**
     * 跳到指定播放位置
     * @param position 播放位置
     */
    public abstract void seekTo(int position);

    /**
     * 分段重新播放
     * @param position 起始位置
     */
    public abstract void rePlay(int position);

    /**
     * Once destroyPlayer has run, both implementations return false here and 0 from the position
     * and duration getters.
     */
    public abstract boolean isPlaying();

    /**
     * 获取播放器状态, enum 定义的状态
     * @return PlayStateEnum
     */
    public abstract PlayStateEnum getPlayState();

    /**
     * 获取播放器View
     * @return get View in player
     */
    public abstract View getVideoView();


    /**
     * 设置播放器音量
     */
    public abstract void setVolume(int volume);

    /**
     * 销毁播放器
     */
    public abstract void destroyPlayer();


    /**
     * 监听播放事件
     */
    public interface PlayerStatusListener {
        /**
         * The shown implementations deliver only PREPARED and COMPLETED.
         */
        void onPlayerStateChanged(PlayStateEnum state);
    }

    /**
     * 播放器状态
     */
    public enum PlayStateEnum{
        NONE, //NONE 未创建
        PLAYING,//PLAYING 播放中
        PREPARED,//已准备好
        COMPLETED//COMPLETED 完成播放
    }
}

/*
 * Adapts a playerbase BaseVideoView to the VideoPlayer contract: the constructor inflates a layout
 * holding the view, and each control method forwards to it after a null check. Player events come
 * back through one listener that records the latest state and notifies the registered
 * PlayerStatusListener on completion and preparation. After destroyPlayer clears the view, control
 * calls do nothing and queries return 0 or false, while getVideoView still returns the inflated
 * root.
 */
package com.fendadex.obberen.pad.ui.player;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.fendadex.common.aop.Log;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

/**
 * 使用 BaseVideoView 来实现播放功能
 */
public class BaseVideoPlayer extends VideoPlayer {

    /**
     * Starts as NONE and is written only by the player event listener, which sets COMPLETED or
     * PREPARED; nothing here sets PLAYING or resets it on stop.
     */
    private PlayStateEnum playStates = PlayStateEnum.NONE;

    /**
     * Holds the last logged event code; it starts at 0, so the first nonzero event is logged and
     * consecutive repeats are skipped.
     */
    private int recordEventCode;

    private BaseVideoView mVideoView;
    private Activity activity;
    private View mRoot;


    public BaseVideoPlayer(Activity activity){
        this.activity = activity;
        initPlayer();

    }

    @Override
    @Log
    public void setVideoPath(Uri uri) {
        // uri must be non-null while the view exists, because its toString() result becomes the
        // DataSource address.
        if(mVideoView!=null) {
            //创建DataSource
            DataSource dataSource = new DataSource(uri.toString());
            //设置dataSource
            mVideoView.setDataSource(dataSource);
        }

    }

    @Override
    @Log
    public void startPlay() {

        //开始播放
        if(mVideoView!=null) {
            mVideoView.start();
        }else{
            // Only startPlay and setVolume log a missing view; the other methods skip silently.
            LoggerWriter.e("BaseVideoPlayer","mVideoView null, play failed.");
        }
    }


    @Override
    @Log
    public void stopPlay() {

        //停止播放
        if(mVideoView!=null) {
            mVideoView.stop();
        }
    }

    @Override
    public int getCurrentPosition() {
        if(mVideoView!=null) {
           return mVideoView.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if(mVideoView!=null) {
            return mVideoView.getDuration();
        }
        return 0;
    }


    @Override
    @Log
    public void pausePlay() {
        if(mVideoView!=null) {
            mVideoView.pause();
        }
    }


    @Override
    @Log
    public void resumePlay() {

        //继续播放
        if(mVideoView!=null) {
            mVideoView.resume();
        }
    }


    @Override
    @Log
    public void seekTo(int position) {
        //指定跳转播放位置
        if(mVideoView!=null) {
            mVideoView.seekTo(position);
        }
    }

    @Log
    @Override
    public void rePlay(int position) {
        if(mVideoView!=null) {
            mVideoView.rePlay(position);
        }

    }

    @Override
    @Log
    public boolean isPlaying() {
        if(mVideoView!=null){
            return mVideoView.isPlaying();
        }
        return false;
    }


    @Override
    @Log
    public void destroyPlayer() {
        LoggerWriter.e("BaseVideoPlayer","destroyPlayer");
        if(mVideoView!=null){
            mVideoView.stopPlayback();
            // Clearing the reference turns later calls into no-ops until initPlayer runs again.
            mVideoView = null;
        }
    }

    /**
     * 获取播放器view
     */
    @Override
    public View getVideoView(){
        return mRoot;
    }

    @Override
    public void setVolume(int volume){
        if(mVideoView!=null){
            // The same value is passed for the left and right channels.
            mVideoView.setVolume(volume, volume);
        }else{
            LoggerWriter.e("BaseVideoPlayer","mVideoView null, setVolume failed.");
        }

    }

    /**
     * 获取当前播放状态
     */
    @Override
    public PlayStateEnum getPlayState(){
        return playStates;
    }

    /**
     * Called by the constructor; calling it again replaces both mRoot and mVideoView and registers
     * new listeners.
     */
    public void initPlayer() {
        //创建播放器
        mRoot = LayoutInflater.from(activity).inflate(R.layout.layout_base_video_player,null);
        // The layout must contain a BaseVideoView with id id_video, otherwise the next line throws
        // a NullPointerException.
        mVideoView = mRoot.findViewById(R.id.id_video);
        mVideoView.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);
        mVideoView.setOnPlayerEventListener(new OnPlayerEventListener() {
            @Override
            public void onPlayerEvent(int eventCode, Bundle bundle) {

                // For a sequence of codes A, A, B only the first A and B are logged, yet every
                // event still reaches the state checks below.
                if(recordEventCode!=eventCode) {
                    KlzzLogWriter.i("BaseVideoPlayer", "onPlayerEvent->eventCode:" + eventCode);
                    recordEventCode = eventCode;
                }

                // 播放完成
                if(eventCode == -99016){
                    playStates = PlayStateEnum.COMPLETED;
                    if(playerStatusListener!=null){
                        playerStatusListener.onPlayerStateChanged(PlayStateEnum.COMPLETED);
                    }
                }
                // 已准备好
                else if(eventCode == -99018){
                    playStates = PlayStateEnum.PREPARED;
                    if(playerStatusListener!=null){
                        playerStatusListener.onPlayerStateChanged(PlayStateEnum.PREPARED);
                    }
                }
            }
        });
        mVideoView.setOnErrorEventListener(new OnErrorEventListener() {
            @Override
            public void onErrorEvent(int eventCode, Bundle bundle) {
                // Errors are only logged; playStates and the status listener are left unchanged.
                KlzzLogWriter.i("BaseVideoPlayer", "onErrorEvent->eventCode:" + eventCode+(bundle==null?"no message":bundle.toString()));
            }
        });
    }
}

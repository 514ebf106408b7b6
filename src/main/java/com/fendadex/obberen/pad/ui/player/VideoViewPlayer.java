/*
 * Adapts an Android VideoView to the VideoPlayer contract, forwarding each control call after a
 * null check. Pause and resume share currPosition, so resuming seeks back to where pausing
 * stopped. Completion and preparation callbacks notify the registered PlayerStatusListener, and
 * after destroyPlayer every control call becomes a no-op.
 */
package com.fendadex.obberen.pad.ui.player;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.fendadex.common.log.LoggerWriter;

/**
 * 使用 VideoView 来实现播放功能
 */
public class VideoViewPlayer extends VideoPlayer{

    private VideoView videoView;
    /**
     * Set by pausePlay and consumed by resumePlay, which resets it to 0.
     */
    public int currPosition = 0;
    /**
     * Only the completion listener writes this, so getPlayState returns NONE until the first
     * completion.
     */
    private PlayStateEnum playStates = PlayStateEnum.NONE;

    private Activity activity;

    public VideoViewPlayer(Activity activity){
        this.activity = activity;
        initPlayer();
    }

    @Override
    public void setVideoPath(Uri uri) {
        if(videoView!=null) {
            videoView.setVideoURI(uri);
            // Moves the start position to 1 ms right after the URI is set, before any startPlay.
            videoView.seekTo(1);
        }

    }

    @Override
    public void startPlay() {

        if(videoView!=null) {
            videoView.start();
        }
    }


    @Override
    public void stopPlay() {
        if(videoView!=null) {
            // stopPlayback releases the underlying MediaPlayer, so setVideoPath is needed again
            // before startPlay.
            videoView.stopPlayback();
        }
    }

    @Override
    public int getCurrentPosition() {
        if(videoView!=null) {
            return videoView.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if(videoView!=null) {
            return videoView.getDuration();
        }
        return 0;
    }


    @Override
    public void pausePlay() {
        if(videoView!=null) {
            videoView.pause();
            currPosition = videoView.getCurrentPosition();
        }
    }


    @Override
    public void resumePlay() {

        if(videoView!=null) {
            // Pausing at 5000 ms then resuming seeks to 5000; a second resume with no pause in
            // between seeks to 0.
            videoView.seekTo(currPosition);
            videoView.start();
            currPosition = 0;
        }
    }


    @Override
    public void seekTo(int position) {
        if(videoView!=null) {
            videoView.seekTo(position);
        }
    }

    @Override
    public void rePlay(int position) {
        if(videoView!=null) {
            // Negative positions are clamped: -300 becomes 0.
            videoView.seekTo(Math.max(position, 0));
            videoView.start();
        }

    }

    @Override
    public boolean isPlaying() {
        if(videoView!=null){
            return videoView.isPlaying();
        }
        return false;
    }

    @Override
    public void destroyPlayer() {
        if(videoView!=null){
            videoView.stopPlayback();
            videoView = null;
        }
    }

    /**
     * 获取播放器view
     */
    @Override
    public View getVideoView(){
        // Returns the VideoView itself, which is null after destroyPlayer.
        return videoView;
    }

    /**
     * The volume argument is ignored; only an error is logged.
     */
    @Override
    public void setVolume(int volume){
        //videoView 不支持设置声音
        LoggerWriter.e("VideoView 实现暂不支持设置声音，请注意！！！");
    }

    /**
     * 获取当前播放状态
     */
    @Override
    public PlayStateEnum getPlayState(){
        return playStates;
    }

    public void initPlayer(){
        // 创建
        videoView = new VideoView(activity);
        videoView.setOnCompletionListener(new VideoViewCompletionListener());
        // This callback notifies PREPARED without changing playStates.
        videoView.setOnPreparedListener((mp) -> {
            if(playerStatusListener!=null) {
                playerStatusListener.onPlayerStateChanged(PlayStateEnum.PREPARED);
            }
        });
    }

    /**
     * 播放完成监听
     */
    private class VideoViewCompletionListener implements MediaPlayer.OnCompletionListener{

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            playStates = PlayStateEnum.COMPLETED;
            if(playerStatusListener!=null) {
                playerStatusListener.onPlayerStateChanged(PlayStateEnum.COMPLETED);
            }
        }
    }
}

/*
 * Plays one audio source at a time through a single MediaPlayer tied to a lifecycle owner: the
 * owner's pause pauses playback, and its destroy releases the player and unregisters the observer.
 * A caller gets an instance from with(), attaches one AudioListener, then drives it with
 * play(url), pause(), resume() and stop(); state codes and a 0–1 progress ratio go to that
 * listener. Three flags let a play request made during asynchronous preparation wait for the
 * prepared callback, which then starts playback. While playing, a handler message reposts itself
 * every 200 ms to report progress until endProgress removes it.
 */
package com.i61.aimedia.mediaplay;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.braririo.log.LogUtil;
import com.blankj.utilcode.util.StringUtils;

import java.io.IOException;

/**
 * 简单的音频播放器
 */
public class CommonAudioPlayer implements LifecycleEventObserver {

    private MediaPlayer mMediaPlayer;

    private AudioListener mListener;

    private String mMusicUrl;
    /**
     * mIsPreparing spans prepareAsync to the prepared or error callback, mIsPrepared lasts until
     * reset or error, and mStartOnPrepared tells the prepared callback whether to start playback;
     * pause clears it so a pending start is dropped.
     */
    private boolean mIsPrepared = false, mIsPreparing = false, mStartOnPrepared = false;
    /**
     * When positive, this replaces the player's own duration in getMediaDuration and so in the
     * progress ratio.
     */
    private long mSpecifiedDuration = 0L;

    /**
     * Codes passed to AudioListener.onStateChange.
     */
    public static int STATE_PLAYING = 0, STATE_PAUSE = 1, STATE_RESET = 2, STATE_COMPLETE = 3, STATE_PREPARED = 4,
            STATE_PREPARING = 5, STATE_ERROR = -1;

    /**
     * Progress loop driven by message 0: updateProgress sends the first one, each handling reports
     * progress and schedules the next.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull final Message msg) {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                try {
                    final int currentPosition = mMediaPlayer.getCurrentPosition();
                    final long duration = getMediaDuration();

                    LogUtil.info("common-audio-player: " + currentPosition + " , duration: " + duration);

                    if (mListener != null && duration > 0) {
                        // Example: position 30000 ms against duration 60000 gives 0.5; the clamp
                        // keeps the ratio within 0..1 when the position passes a shorter specified
                        // duration.
                        float percent = currentPosition / (float) duration;
                        percent = Math.max(0, Math.min(percent, 1));
                        mListener.onProgress(CommonAudioPlayer.this, percent);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }

            }
            // Reposted even when not playing, so the loop runs until endProgress removes message
            // 0.
            mHandler.sendEmptyMessageDelayed(0, 200);
            return true;
        }
    });

    private CommonAudioPlayer(@NonNull final LifecycleOwner owner) {
        // Registering here makes onStateChanged receive the owner's pause and destroy events.
        owner.getLifecycle().addObserver(this);
        initMediaPlayer();
    }

    /**
     * Cancels pending progress messages; with callback true the listener also gets a 0 ratio so
     * its progress display goes back to the start.
     */
    private void endProgress(final boolean callback) {
        //取消定时器
        mHandler.removeMessages(0);
        if (callback && mListener != null) {
            mListener.onProgress(this, 0.f);
        }
    }

    private void initMediaPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnCompletionListener(mp -> {
                endProgress(true);
                if (mListener != null) {
                    mListener.onStateChange(this,STATE_COMPLETE);
                }
            });

            // Playback starts as soon as preparation finishes unless paused meanwhile, reporting
            // PREPARED and then PLAYING.
            mMediaPlayer.setOnPreparedListener(mp -> {
                mIsPreparing = false;
                mIsPrepared = true;
                if (mListener != null) {
                    mListener.onStateChange(this,STATE_PREPARED);
                }

                if (!mStartOnPrepared) {
                    return;
                }

                mp.start();

                if (mListener != null) {
                    mListener.onStateChange(this,STATE_PLAYING);
                }

                updateProgress();
            });

            // Resetting returns the player to the idle state and clearing both flags makes resume
            // load the stored URL again; returning false lets MediaPlayer go on to call the
            // completion listener too.
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                mIsPreparing = false;
                mIsPrepared = false;
                mp.reset();
                endProgress(true);
                if (mListener != null) {
                    mListener.onStateChange(this,STATE_ERROR);
                }
                return false;
            });
        }
    }

    /**
     * After this mMediaPlayer is null, so the methods that null-check it do nothing.
     */
    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            endProgress(false);
            mMediaPlayer = null;
        }
    }

    /**
     * Returns the player to idle so a new data source can be set, and reports RESET plus a 0
     * ratio.
     */
    private void reset() {
        if (mMediaPlayer != null) {
            mIsPreparing = false;
            mIsPrepared = false;
            mMediaPlayer.reset();
            endProgress(true);
            if (mListener != null) {
                mListener.onStateChange(this,STATE_RESET);
            }
        }
    }

    private void updateProgress() {
        mHandler.sendEmptyMessage(0);
    }

    @NonNull
    public static CommonAudioPlayer with(@NonNull final LifecycleOwner owner) {
        return new CommonAudioPlayer(owner);
    }

    /**
     * Attaching the same listener again is ignored; a different one first runs detach(), stopping
     * playback and notifying the old listener's onDetach before the new listener's onAttach.
     */
    public void attach(final AudioListener listener){
        if(listener == null){
            return;
        }
        if(mListener != listener){//避免重复绑定
            detach();
            mListener = listener;
            mListener.onAttach(this);
        }
    }

    /**
     * Only the currently attached listener can detach itself; any other argument is ignored.
     */
    public void detach(final AudioListener listener) {
        if (listener == null || mListener != listener) {
            return;
        }
        detach();
        mListener = null;
    }

    /**
     * Clearing the URL makes resume do nothing until the next play(url).
     */
    private void detach(){
        mMusicUrl = null;
        stop();
        reset();
        // 通知监听者已解除绑定
        if(mListener != null){
            mListener.onDetach(this);
        }
    }

    public long getMediaDuration() {
        if (mSpecifiedDuration > 0) {
            return mSpecifiedDuration;
        }
        return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    @Override
    public void onStateChanged(@NonNull final LifecycleOwner source, @NonNull final Lifecycle.Event event) {
        switch (event) {
            case ON_PAUSE:
                pause();
                break;
            case ON_DESTROY:
                release();
                source.getLifecycle().removeObserver(this);
                break;
            default:
                break;
        }
    }

    public void pause() {
        mStartOnPrepared = false;
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            endProgress(false);
            if (mListener != null) {
                mListener.onStateChange(this,STATE_PAUSE);
            }
        }
    }

    /**
     * Sets a new source after reset and then play() starts asynchronous preparation; an
     * IOException from setDataSource is swallowed, leaving the player idle with no state event.
     */
    public void play(final String url) {
        if (StringUtils.isTrimEmpty(url)) {
            return;
        }
        mMusicUrl = url;
        try {
            reset();
            mMediaPlayer.setDataSource(mMusicUrl);
            play();
        } catch (IOException ignored) {
        }
    }

    /**
     * A prepared or preparing player is reused; after stop, reset or an error the flags are
     * cleared, so the stored URL is loaded again.
     */
    public void resume() {
        if(!StringUtils.isTrimEmpty(mMusicUrl)){
            if (mIsPrepared || mIsPreparing) {
                play();
            } else {
                play(mMusicUrl);
            }
        }
    }

    public void stop(){
        if(mMediaPlayer != null){
            mMediaPlayer.stop();
            reset();
        }
    }

    /**
     * Starts at once when prepared, marks a start for the prepared callback while preparing, and
     * otherwise begins prepareAsync and reports PREPARING.
     */
    private void play(){
        if(mMediaPlayer != null && !mMediaPlayer.isPlaying()){
            if (mIsPrepared) {
                mMediaPlayer.start();
                if(mListener != null){
                    mListener.onStateChange(this,STATE_PLAYING);
                }
                updateProgress();
            } else if (mIsPreparing) {
                mStartOnPrepared = true;
            } else {
                mIsPreparing = true;
                mStartOnPrepared = true;
                mMediaPlayer.prepareAsync();
                if(mListener != null){
                    mListener.onStateChange(this,STATE_PREPARING);
                }
            }
        }
    }

    public interface AudioListener {

        void onProgress(@NonNull CommonAudioPlayer player, @FloatRange(from = 0.f, to = 1.f) float ratio);

        void onStateChange(@NonNull CommonAudioPlayer player, int state);

        void onAttach(@NonNull CommonAudioPlayer player);

        void onDetach(@NonNull CommonAudioPlayer player);

    }
}

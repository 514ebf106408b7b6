/*
 * Plays one audio path or URL on its own MediaPlayer, starting from a given offset, with pause,
 * resume, seek and stop controls. playAudio resets the player, stores the listener, installs
 * completion and prepared callbacks and calls prepareAsync; onPrepared reports the duration, seeks
 * and starts. Callbacks read mPlayListener, so stop() nulling it silences them. Because its player
 * is separate from AudioPlayerManager's, neither one resets the other's playback.
 */
package com.belrotec.android.yosemite.base.videoplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.fendadex.common.function.Singleton;

public class WebAudioPlayerManager {


    private static Singleton<WebAudioPlayerManager> sMgr = new Singleton<WebAudioPlayerManager>() {
        @Override
        protected WebAudioPlayerManager create() {
            return new WebAudioPlayerManager();
        }
    };

    private WebAudioPlayerManager() {
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * Field initialisers run before the constructor body, so the player exists when the
     * constructor sets its stream type, although it is declared below.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    private AudioPlayListener mPlayListener;


    public static WebAudioPlayerManager inst() {
        return sMgr.get();
    }

    /**
     * Position in milliseconds.
     */
    public int getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    /**
     * process is the start offset in milliseconds and is applied once the player is prepared.
     * On a setup exception the listener receives onPlayCompleted, so the caller does not wait.
     */
    public void playAudio(String path, final int process, AudioPlayListener playListener) {
        try {

            mMediaPlayer.reset();
            this.mPlayListener = playListener;

            mMediaPlayer.setDataSource(path);

            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mPlayListener != null) {
                        mPlayListener.onPlayCompleted();
                    }
                }
            });

            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mPlayListener != null) {
                        mPlayListener.onDurationReturned(mMediaPlayer.getDuration());
                    }

                    // Duration is reported first, then the seek to process is applied before
                    // start.
                    mMediaPlayer.seekTo(process);
                    mMediaPlayer.start();


                }
            });
            mMediaPlayer.prepareAsync();


        } catch (Exception e) {
            if (playListener != null) {
                playListener.onPlayCompleted();
            }
        }
    }

    /**
     * Resumes from where pause() stopped; it does not prepare, so it needs an earlier playAudio to
     * have reached the prepared state.
     */
    public void rePlay() {
        mMediaPlayer.start();
    }

    public void pause() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }


    public void seekTo(int time) {
        mMediaPlayer.seekTo(time);
    }

    public void stop() {
        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
            } else {
                mMediaPlayer.reset();
            }
            // Nulling the listener stops any late completion callback from reaching the old
            // caller.
            mPlayListener = null;

        } catch (Exception e) {

        }
    }


    public interface AudioPlayListener {
        public void onPlayCompleted();

        public void onDurationReturned(long duration);
    }
}

/*
 * Plays short audio through one shared MediaPlayer, from a raw resource, a path or a network URL.
 * Each play method resets the player, stores its listener in a field, installs completion and
 * prepared callbacks (plus an error callback for the network variants), then calls prepareAsync,
 * so playback begins inside onPrepared. Callbacks read the listener fields rather than capturing
 * the argument, so a later play call or stop() replaces or nulls them and silences the earlier
 * source. Because every method drives the same player, starting any source ends the one before it.
 * The large-network variant loops, resumes from a given position and reports buffering as
 * secondary progress.
 */
package com.belrotec.android.yosemite.base.videoplayer;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import androidx.annotation.RawRes;

import com.blankj.utilcode.util.Utils;
import com.fendadex.common.function.Singleton;
import com.fendadex.common.log.LoggerWriter;

public class AudioPlayerManager {

    private static final Singleton<AudioPlayerManager> sMgr = new Singleton<AudioPlayerManager>() {
        @Override
        protected AudioPlayerManager create() {
            return new AudioPlayerManager();
        }
    };

    private AudioPlayListener mPlayListener;
    private NetAudioPlayerListener mNetPlayListener;
    private NetLargePlayerListener mNetLargeListener;
    /**
     * Created with the manager and reused for every source; reset() returns it to the idle state,
     * where a new data source may be set.
     */
    public final MediaPlayer mMediaPlayer = new MediaPlayer();

    public static AudioPlayerManager inst() {
        return sMgr.get();
    }

    public void pause() {
        if(mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    private AudioPlayerManager() {
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }


    public void playAudio(@RawRes int resId, AudioPlayListener playListener) {
        try {
            // MediaPlayer accepts setDataSource only in the idle state, so without this reset a
            // second play would throw IllegalStateException, which the catch below absorbs.
            mMediaPlayer.reset();
            this.mPlayListener = playListener;
            // Drops error and buffering handlers installed by the network methods, so they cannot
            // fire into the net listeners while a resource plays.
            mMediaPlayer.setOnErrorListener(null);
            mMediaPlayer.setOnBufferingUpdateListener(null);
            // The descriptor points into the packaged app, so its start offset and length are
            // passed on to make the player read only this resource's bytes.
            AssetFileDescriptor file = Utils.getApp().getResources().openRawResourceFd(resId);
            mMediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if(mPlayListener != null) {
                        mPlayListener.onPlayCompleted();
                    }
                }
            });

            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Duration, in milliseconds, is reported before start(), so a listener can
                    // size its progress UI first.
                    if(mPlayListener != null) {
                        mPlayListener.onDurationReturned(mMediaPlayer.getDuration());
                    }
                    mMediaPlayer.start();
                }
            });
            // Returns at once; playback starts only when onPrepared runs.
            mMediaPlayer.prepareAsync();
            file.close();
        } catch (Exception e) {

        }
    }


    public void playAudio(String path, AudioPlayListener playListener) {
        try {
            mMediaPlayer.reset();
            this.mPlayListener = playListener;
            mMediaPlayer.setOnErrorListener(null);
            mMediaPlayer.setOnBufferingUpdateListener(null);
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if(mPlayListener != null) {
                        mPlayListener.onPlayCompleted();
                    }
                }
            });

            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if(mPlayListener != null) {
                        mPlayListener.onDurationReturned(mMediaPlayer.getDuration());
                    }
                    mMediaPlayer.start();
                }
            });
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {

        }
    }

    /**
     * Setup exceptions such as a malformed URL are logged and reported through onError with the
     * same message as asynchronous playback errors, so callers handle both alike.
     */
    public void playNetAudio(String url, NetAudioPlayerListener playListener) {
        try {
            mMediaPlayer.reset();
            this.mNetPlayListener = playListener;
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if(mNetPlayListener != null) {
                        mNetPlayListener.onPlayCompleted();
                    }
                }
            });

            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if(mNetPlayListener != null) {
                        mNetPlayListener.onDurationReturned(mMediaPlayer.getDuration());
                    }
                    mMediaPlayer.start();
                }
            });

            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LoggerWriter.i("AudioPlayerManager", "play net audio error : " + what + " ; " + extra);
                    if(mNetPlayListener != null) {
                        mNetPlayListener.onError("播放错误");
                    }
                    // Returning false marks the error as unhandled, so MediaPlayer then also calls
                    // the completion listener and onPlayCompleted follows onError.
                    return false;
                }
            });
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            LoggerWriter.i("AudioPlayerManager", "play net audio error : " + e);
            if(playListener != null) {
                playListener.onError("播放错误");
            }
        }
    }


    public void playNetLargeAudio(String url, final int currentPosition, NetLargePlayerListener playListener) {
        try {
            mMediaPlayer.reset();
            this.mNetLargeListener = playListener;
            mMediaPlayer.setDataSource(url);
            // With looping on, reaching the end restarts from the beginning instead of finishing.
            mMediaPlayer.setLooping(true);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if(mNetLargeListener != null) {
                        mNetLargeListener.onPlayCompleted();
                    }
                }
            });

            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // currentPosition is in milliseconds and is applied before start so playback
                    // resumes where the caller left off.
                    mMediaPlayer.seekTo(currentPosition);
                    mMediaPlayer.start();
                    if(mNetLargeListener != null) {
                        mNetLargeListener.onDurationReturned(mMediaPlayer.getDuration());
                        // Hands over the player itself so the listener can poll its position.
                        mNetLargeListener.onProgress(mMediaPlayer);

                        // Installed only after preparation and only when a listener exists.
                        mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                            @Override
                            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                                if(mNetLargeListener != null) {
                                    // Dividing before multiplying keeps the product small; e.g.
                                    // 200000 ms at 40 percent gives 2000 * 40 = 80000 ms, while
                                    // 12345 ms at 40 percent gives 123 * 40 = 4920 rather than
                                    // 4938.
                                    int duration = mMediaPlayer.getDuration() / 100 * percent;

                                    mNetLargeListener.setSecondaryProgress(duration);
                                }

                            }
                        });
                    }

                }
            });

            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LoggerWriter.i("AudioPlayerManager", "play net audio error : " + what + " ; " + extra);
                    if(mNetLargeListener != null) {
                        mNetLargeListener.onError("播放错误");
                    }
                    return false;
                }
            });
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            LoggerWriter.i("AudioPlayerManager", "play net audio error : " + e);
            if(playListener != null) {
                playListener.onError("播放错误");
            }
        }
    }

    public void seekTo(int time) {
        mMediaPlayer.seekTo(time);
    }

    /**
     * stop() is only called while playing, but reset runs in both branches, leaving the player
     * idle for the next play; nulling all three listeners makes any late callback do nothing.
     */
    public void stop() {
        try {
            if(mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
            } else {
                mMediaPlayer.reset();
            }
            mPlayListener = null;
            mNetPlayListener = null;
            mNetLargeListener = null;
        } catch (Exception e) {

        }
    }


    /**
     * The listeners form a chain: the net listener adds onError and the large listener adds
     * buffering and progress hooks, so a derived listener may also be passed to the simpler play
     * methods.
     */
    public interface AudioPlayListener {
        public void onPlayCompleted();
        public void onDurationReturned(long duration);
    }

    public interface NetAudioPlayerListener extends AudioPlayListener {
        public void onError(String info);
    }

    public interface NetLargePlayerListener extends NetAudioPlayerListener {
        public void setSecondaryProgress(int secondaryProgress);
        public void onProgress(MediaPlayer player);
    }
}

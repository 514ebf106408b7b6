/*
 * Plays one audio URI at a time through a lazily built ExoPlayer singleton, and reads a file's or
 * URL's duration with MediaMetadataRetriever. Every player call goes through
 * ViewUtils.runOnUiThread, so the player is only touched from the main thread. start builds the
 * player if needed, prepares a progressive source for the URI, replaces the previous event
 * listener and begins playing. The listener maps load errors to localized messages and reports
 * completion at the end. Audio focus is requested when playback becomes ready and abandoned on end
 * or stopRelease; losing focus pauses, and regaining it resumes only while the app is in the
 * foreground.
 */
package com.hm.kids.video;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.webkit.URLUtil;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.hm.kids.R;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class HmAudioPlayerUtils2 {
    static HmAudioPlayerUtils2 instance;
    SimpleExoPlayer player;
    /**
     * URI of the last start call; seekTo compares against it to decide whether the player must
     * first be started on the new URI.
     */
    private String currentUrl = "";
    /**
     * Non-null from the moment requestAudioFocus creates it until abortAudioFocus abandons focus;
     * requestAudioFocus checks it so focus is requested only once in that span.
     */
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener;
    /**
     * Kept so the next start can remove it before adding its own; otherwise listeners from earlier
     * calls would keep firing with their old PlayListener.
     */
    Player.EventListener eventListener;

    public static HmAudioPlayerUtils2 getInstance() {
        if (instance == null) {
            instance = new HmAudioPlayerUtils2();
        }
        return instance;
    }

    /**
     * 获取音频时长，读取失败时返回 0
     */
    public int getDuration(String url) {
        // The result is in milliseconds as reported by METADATA_KEY_DURATION, so a three-minute
        // file gives 180000.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        int duration = 0;
        try {
            if (url != null) {
                // Network URLs get an explicit User-Agent header. A null url skips setDataSource
                // entirely, and the duration then comes back as 0.
                if (URLUtil.isNetworkUrl(url)) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                    mediaMetadataRetriever.setDataSource(url, headers);
                } else {
                    mediaMetadataRetriever.setDataSource(url);
                }
            }
            // parseInt throws on null or non-numeric metadata, and the catch turns that into 0.
            duration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            duration = 0;
        } finally {
            try {
                // Runs on success and failure alike so the retriever is always released.
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        KlzzLogWriter.i("dev", "duration " + duration);
        return duration;
    }


    public void pause() {
        ViewUtils.runOnUiThread(() -> {
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        });

    }

    public void resumeStart() {
        ViewUtils.runOnUiThread(() -> {
            if (player != null) {
                player.setPlayWhenReady(true);
            }
        });
    }

    /**
     * sec is in seconds and converted to milliseconds, so 5 seeks to 5000. With no player or a
     * different URL, that URL is started first without looping, then the seek is applied.
     */
    public void seekTo(int sec, String url, PlayListener listener) {
        ViewUtils.runOnUiThread(() -> {
            if (player == null || !currentUrl.equals(url)) {
                start(url, listener, false);
            }
            player.seekTo(sec * 1000);
        });

    }

    public void start(String url) {
        start(url, null, false);
    }

    public void stopRelease() {
        ViewUtils.runOnUiThread(() -> {
            if (player != null) {
                // stop(true) also clears the media; nulling the player makes the next start build
                // a fresh one.
                player.stop(true);
                player.release();
                player = null;
                abortAudioFocus();
            }
        });
    }

    /**
     * condition chooses REPEAT_MODE_ALL or REPEAT_MODE_OFF. With repeat on, the player never
     * reaches STATE_ENDED, so onComplete is not called.
     */
    public void start(String url, PlayListener listener, boolean condition) {
        ViewUtils.runOnUiThread(() -> {
            //get the application context
            Application context = (Utils.getApp());

            //create a player instance
            if (player == null) {
                // The player is reused across start calls and only built when it is null.
                player = new SimpleExoPlayer.Builder(context).setTrackSelector(new DefaultTrackSelector(context)).build();
            }
            player.setRepeatMode(condition ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
            //produces DataSource instances through which media data is loaded
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                    Util.getUserAgent(context, "Application Agent"));

            Uri uri;
            Uri videoUri = Uri.parse(url);
            uri = videoUri;
            //this is the MediaSource representing the media to be played
            MediaSource audioSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri);

            //prepare the player with the source
            player.prepare(audioSource);
            currentUrl = url;

            if (eventListener != null) {
                player.removeListener(eventListener);
            }
            eventListener = new Player.EventListener() {
                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    String message = "";
                    // Only source errors carry an IOException cause; renderer and other errors
                    // leave it null and fall through to the generic message.
                    IOException cause = error.type == ExoPlaybackException.TYPE_SOURCE ? error.getSourceException() : null;
                    // InvalidResponseCodeException is a subclass of HttpDataSourceException, so it
                    // has to be tested first to get its own message.
                    if (cause instanceof HttpDataSource.InvalidResponseCodeException) {
                        message = StringUtils.getString(R.string.media_load_resource_fail);
                    } else if (cause instanceof HttpDataSource.HttpDataSourceException) {
                        message = StringUtils.getString(R.string.net_connecting_fail);
                    } else if (cause instanceof UnrecognizedInputFormatException) {
                        message = StringUtils.getString(R.string.media_format_not_support);
                    } else if (cause instanceof FileDataSource.FileDataSourceException) {
                        message = StringUtils.getString(R.string.media_file_not_exist);
                    } else {
                        message = StringUtils.getString(R.string.media_play_fail);
                    }
                    KlzzLogWriter.i("----error:" + message);
                    if (listener != null) {
                        listener.onError(message);
                    }
                }

                @Override
                public void onPlayerStateChanged(final boolean playWhenReady, final int state) {
                    // & on booleans evaluates both sides but gives the same truth value as &&.
                    // Every ready state calls requestAudioFocus, which does nothing while focus is
                    // already held.
                    if (playWhenReady & state == Player.STATE_READY) {
                        requestAudioFocus();
                    } else if (playWhenReady & state == Player.STATE_ENDED) {
                        abortAudioFocus();
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                }
            };
            player.addListener(eventListener);
            // Playback starts by itself once preparation reaches the ready state.
            player.setPlayWhenReady(true);
        });

    }

    /**
     * 请求音频焦点：失去焦点时暂停播放，重新获得焦点且应用在前台时恢复播放
     */
    private void requestAudioFocus() {
        AudioManager audioManager = (AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE);
        if (mOnAudioFocusChangeListener == null) {
            mOnAudioFocusChangeListener = focusChange -> {
                KlzzLogWriter.i("---focusChange:" + focusChange);
                // Both permanent and transient loss pause playback;
                // AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK matches neither branch, so playback
                // continues.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS | focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    pause();
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    // Regained focus resumes playback only when the app is in the foreground.
                    if (AppUtils.isAppForeground()) {
                        resumeStart();
                    }
                }
            };
            // Requested as GAIN_TRANSIENT on STREAM_MUSIC, and only when a new listener was just
            // created.
            audioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * 释放音频焦点
     */
    private void abortAudioFocus() {
        KlzzLogWriter.i("---abortAudioFocus");
        if (mOnAudioFocusChangeListener != null) {
            AudioManager audioManager = (AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE);
            // Clearing the listener lets the next ready state request focus again.
            audioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
            mOnAudioFocusChangeListener = null;
        }
    }

    public interface PlayListener {
        void onError(String msg);

        void onComplete();
    }

}

package com.fendadex.obberen.pad.utils.sound;

import android.media.MediaPlayer;

import com.blankj.utilcode.util.Utils;
import com.fendadex.obberen.pad.function.audio.AudioPlayer;
import com.fendadex.obberen.pad.function.audio.OnAudioCompletionListener;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays sound effects (raw resources or URLs), several at once, beside one background music
 * player; the player chosen when the app config opens background music (isOpenBgm).
 */
public class SoundMediaPlayer implements AudioPlayer {
    private static final String TAG = "SoundMediaPlayer";
    private static final SoundMediaPlayer INSTANCE = new SoundMediaPlayer();
    private final List<MediaPlayer> mSounds = new CopyOnWriteArrayList<>();
    private MediaPlayer mMusic;
    private float mMusicVolume = 1f;

    public static SoundMediaPlayer getInstance() {
        return INSTANCE;
    }

    @Override
    public void allStop() {
        stopAllSoundEffects();
        stopMusic();
    }

    @Override
    public void destroy() {
        allStop();
    }

    @Override
    public boolean isMusicPlaying() {
        return mMusic != null && mMusic.isPlaying();
    }

    @Override
    public boolean isSoundPlaying() {
        for (MediaPlayer player : mSounds) {
            if (player.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void loadPlaySoundEffects(String aliUrl) {
        loadPlaySoundEffects(aliUrl, null, null);
    }

    @Override
    public void loadPlaySoundEffects(String aliUrl, String studentAudio) {
        loadPlaySoundEffects(aliUrl, studentAudio, null);
    }

    @Override
    public void loadPlaySoundEffects(String aliUrl, String studentAudio, OnAudioCompletionListener onListener) {
        MediaPlayer player = prepare(aliUrl);
        if (player != null) {
            play(player, false, onListener);
        }
    }

    @Override
    public void loadPlaySoundEffects(int rowId) {
        loadPlaySoundEffects(rowId, false, null);
    }

    @Override
    public void loadPlaySoundEffects(int rowId, boolean isloop, OnAudioCompletionListener onListener) {
        MediaPlayer player = MediaPlayer.create(Utils.getApp(), rowId);
        if (player != null) {
            play(player, isloop, onListener);
        }
    }

    /** Plays a raw sound once; the tag names it in logs. */
    public void playSoundEffects(int rawRes, String tag, OnAudioCompletionListener onListener) {
        KlzzLogWriter.i(TAG, "playSoundEffects " + tag);
        loadPlaySoundEffects(rawRes, false, onListener);
    }

    private void play(MediaPlayer player, boolean loop, OnAudioCompletionListener onListener) {
        player.setLooping(loop);
        player.setOnCompletionListener(mp -> {
            mSounds.remove(mp);
            mp.release();
            if (onListener != null) {
                onListener.finish(false);
            }
        });
        mSounds.add(player);
        player.start();
    }

    private MediaPlayer prepare(String url) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(url);
            player.prepare();
            return player;
        } catch (IOException | RuntimeException e) {
            KlzzLogWriter.e(TAG, "prepare failed: " + url, e);
            player.release();
            return null;
        }
    }

    @Override
    public void loadMusic(String url) {
        stopMusic();
        mMusic = prepare(url);
        if (mMusic != null) {
            mMusic.setVolume(mMusicVolume, mMusicVolume);
        }
    }

    @Override
    public void startMusic() {
        if (mMusic != null) {
            mMusic.start();
        }
    }

    @Override
    public void startPlayMusic(String url, float volume) {
        startPlayMusic(url, volume, null);
    }

    @Override
    public void startPlayMusic(String url, float volume, OnAudioCompletionListener onListener) {
        mMusicVolume = volume;
        loadMusic(url);
        if (mMusic != null) {
            mMusic.setOnCompletionListener(mp -> {
                if (onListener != null) {
                    onListener.finish(false);
                }
            });
            mMusic.start();
        }
    }

    @Override
    public void startPlayMusic(String url, int seek, float volume, boolean loop) {
        mMusicVolume = volume;
        loadMusic(url);
        if (mMusic != null) {
            mMusic.setLooping(loop);
            mMusic.seekTo(seek);
            mMusic.start();
        }
    }

    @Override
    public void stopAllSoundEffects() {
        for (MediaPlayer player : mSounds) {
            mSounds.remove(player);
            player.stop();
            player.release();
        }
    }

    @Override
    public void stopMusic() {
        if (mMusic != null) {
            mMusic.stop();
            mMusic.release();
            mMusic = null;
        }
    }

    @Override
    public void pauseMusic() {
        if (mMusic != null && mMusic.isPlaying()) {
            mMusic.pause();
        }
    }

    @Override
    public void seekMusic(int seek, boolean loop) {
        if (mMusic != null) {
            mMusic.setLooping(loop);
            mMusic.seekTo(seek);
        }
    }

    @Override
    public void setMusicVolume(float volume) {
        mMusicVolume = volume;
        if (mMusic != null) {
            mMusic.setVolume(volume, volume);
        }
    }
}

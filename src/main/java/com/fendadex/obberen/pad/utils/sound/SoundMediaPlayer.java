package com.fendadex.obberen.pad.utils.sound;

import android.media.MediaPlayer;

import com.blankj.utilcode.util.Utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the short sound effects of the app's raw resources; several may play at once and all can
 * be stopped together.
 */
public class SoundMediaPlayer {
    private static final SoundMediaPlayer INSTANCE = new SoundMediaPlayer();
    private final List<MediaPlayer> mPlayers = new CopyOnWriteArrayList<>();

    public static SoundMediaPlayer getInstance() {
        return INSTANCE;
    }

    /** Plays a raw sound once, or looping; the listener hears its end. */
    public void loadPlaySoundEffects(int rawRes, boolean loop, MediaPlayer.OnCompletionListener listener) {
        MediaPlayer player = MediaPlayer.create(Utils.getApp(), rawRes);
        if (player == null) {
            return;
        }
        player.setLooping(loop);
        player.setOnCompletionListener(mp -> {
            mPlayers.remove(mp);
            mp.release();
            if (listener != null) {
                listener.onCompletion(mp);
            }
        });
        mPlayers.add(player);
        player.start();
    }

    /** Plays a raw sound once; the tag names it in logs. */
    public void playSoundEffects(int rawRes, String tag, MediaPlayer.OnCompletionListener listener) {
        loadPlaySoundEffects(rawRes, false, listener);
    }

    public void stopAllSoundEffects() {
        for (MediaPlayer player : mPlayers) {
            mPlayers.remove(player);
            player.stop();
            player.release();
        }
    }
}

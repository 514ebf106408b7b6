/*
 * Wraps one android.media.MediaPlayer so that a lifecycle owner and the app can drive it through
 * calls that catch the player's state errors. The nested Builder makes the player from a raw
 * resource, Uri, file, stream or Base64 text and sets looping. Its create then binds the
 * lifecycle, attaches the player with this agent as its prepared, completion and error listener,
 * and stores the event listener. Player callbacks update playState and forward to
 * IMediaEventListener. ON_PAUSE pauses, and ON_DESTROY stops, releases and drops the player.
 */
package com.hm.kids.music;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Base64;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.FileIOUtils;
import com.hm.kids.utils.HmLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 功能：绑定生命周期的音乐播放器
 */
public class HmMusicAgent implements LifecycleObserver, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    private static final String TAG = "HmMusicAgent";

    //播放状态
    private int playState = State.PREPARE;

    //播放平台
    private volatile MediaPlayer mediaPlayer;

    //事件监听
    private IMediaEventListener mMediaEventListener;

    /**
     * 音乐/播放事件监听接口
     */
    public interface IMediaEventListener {
        /**
         * Called from onCompletion after the player is already released, so the agent passed in
         * cannot be started again.
         */
        void completed(HmMusicAgent successAgent);

        /**
         * Because onError returns false, the player then also reports completion, so one failure
         * can reach a listener as onError followed by completed.
         */
        void onError(HmMusicAgent errorAgent);
    }

    /**
     * 事件监听的简单实现
     */
    public static class SimpleMediaEventListener implements IMediaEventListener {

        /**
         * Empty defaults, so a caller can subclass and override only the callback it needs.
         */
        public void completed(HmMusicAgent successAgent) {
        }

        public void onError(HmMusicAgent errorAgent) {
        }
    }

    /**
     * 设置事件监听，由mediaPlayer的回调触发
     *
     * @param mediaEventListener
     */
    private void setMediaEventListener(IMediaEventListener mediaEventListener) {
        mMediaEventListener = mediaEventListener;
    }

    /**
     * 参与生命周期监听
     *
     * @param lifecycleOwner
     * @return
     */
    public HmMusicAgent bindLifecycle(LifecycleOwner lifecycleOwner) {
        // Builder.create calls this before the player is attached, so lifecycle events replayed on
        // registration find no player and return early.
        if (lifecycleOwner != null) lifecycleOwner.getLifecycle().addObserver(this);

        return this;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public int getPlayState() {
        return playState;
    }

    public boolean isPlaying() {
        if (mediaPlayer == null) return false;
        // After onCompletion the field still holds a released player, whose isPlaying throws
        // IllegalStateException; the catch turns that into false.
        try {
            return mediaPlayer.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 播放结束
     *
     * @param mp
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // A looping player never gets here. State and release come before the listener, so
        // completed always sees a finished, released player.
        playState = State.STOP;
        release();
        if (mMediaEventListener != null) {
            mMediaEventListener.completed(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Runs on ON_DESTROY or through HmSingleMusic. Nulling the field makes every later control
        // method return at its null check.
        if (mediaPlayer == null) return;
        stop();
        mediaPlayer.release();
        mediaPlayer = null;
        HmLog.i(TAG, ">>>destory player.");
    }

    /**
     * 错误返回
     *
     * @param mp
     * @param what
     * @param extra
     * @return
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mMediaEventListener != null) {
            mMediaEventListener.onError(this);
        }
        // False tells MediaPlayer the error was not handled, so it calls onCompletion next, which
        // releases the player and reports completed.
        return false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        pause();
    }

    /**
     * 播放初始化完成事件
     *
     * @param mp
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        playState = State.PREPARE;
    }

    public void pause() {
        if (mediaPlayer == null) return;
        try {
            // Only a running player is paused, so calling this while paused or stopped leaves
            // playState unchanged.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playState = State.PAUSE;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            HmLog.e("无法暂停播放，内部引擎可能未初始化", e);
        }
    }

    /**
     * 播放
     */
    public void play() {
        try {
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
            // Set even with no player or one already playing; only an IllegalStateException from
            // start skips it.
            playState = State.PLAYING;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            HmLog.e("无法开始播放，内部引擎播放状态可能有问题", e);
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            HmLog.d("释放播放器");
            mediaPlayer.release();
        }
    }

    /**
     * 重新播放 (从头开始)
     */
    public void replay() {
        if (mediaPlayer == null) return;
        try {
            // After stop() the player must be prepared again before start. If prepare is not
            // allowed in the current state, its exception is printed and start is still tried.
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mediaPlayer.start();
            playState = State.PLAYING;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            HmLog.e("无法重新播放，内部引擎播放状态可能有问题", e);
        }
    }

    public void seekTo(int progress) {
        if (mediaPlayer == null) return;

        try {
            mediaPlayer.seekTo(progress);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            HmLog.e("无法调整进度，内部引擎可能未初始化", e);
        }
    }

    /**
     * 所有事件监听通过它注入
     *
     * @param mediaPlayer
     */
    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;

        // The argument must be non-null. These calls replace any listeners already on the player.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    public void stop() {
        if (mediaPlayer == null) return;

        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            HmLog.e("无法停止播放，内部引擎可能未初始化", e);
        }
        playState = State.STOP;
    }

    public static class Builder {
        private Context context;
        private LifecycleOwner lifecycleOwner;
        private MediaPlayer mediaPlayer;
        private boolean loop;
        private IMediaEventListener mediaEventListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder bindLifecycle(LifecycleOwner lifecycleOwner) {
            this.lifecycleOwner = lifecycleOwner;
            return this;
        }

        /**
         * A setMusic call must first leave a non-null player here, because MediaPlayer.create
         * returns null on failure and the setters' catch blocks keep the old field. Looping is set
         * before the agent takes the player over.
         */
        public HmMusicAgent create() {
            mediaPlayer.setLooping(loop);
            HmMusicAgent mediaAgent = new HmMusicAgent();
            mediaAgent.bindLifecycle(lifecycleOwner);
            mediaAgent.setMediaPlayer(mediaPlayer);
            mediaAgent.setMediaEventListener(mediaEventListener);
            return mediaAgent;
        }

        public Builder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public Builder setMediaEventListener(IMediaEventListener mediaEventListener) {
            this.mediaEventListener = mediaEventListener;
            return this;
        }

        @Deprecated
        public Builder setMusic(String msg) {
            File file = null;
            try {
                // MediaPlayer.create needs a Uri, so the text is decoded with default Base64 flags
                // into a temporary .wav file. Any exception is only logged, leaving mediaPlayer as
                // it was.
                file = File.createTempFile("temp", ".wav");
                byte[] byteArray = Base64.decode(msg, Base64.DEFAULT);
                FileIOUtils.writeFileFromBytesByStream(file, byteArray);
                mediaPlayer = MediaPlayer.create(context, Uri.fromFile(file));
            } catch (Exception e) {
                HmLog.e(TAG, ">>> " + e);
            } finally {
                // The prepared player keeps its own open descriptor, so the file can go.
                if (file != null) file.delete();
            }
            return this;
        }

        public Builder setMusicRes(File file) {
            try {
                mediaPlayer = MediaPlayer.create(context, Uri.fromFile(file));
            } catch (Exception e) {
                HmLog.e(TAG, ">>> " + e);
            }
            return this;
        }

        public Builder setMusic(int resId) {
            mediaPlayer = MediaPlayer.create(context, resId);
            return this;
        }

        public Builder setMusic(InputStream inputStream) {
            File file = null;
            try {
                file = File.createTempFile("temp", ".wav");
                // The whole stream is copied into a temporary file so that it can be opened by
                // Uri. On IOException only a log line is written.
                FileIOUtils.writeFileFromIS(file, inputStream);
                mediaPlayer = MediaPlayer.create(context, Uri.fromFile(file));
            } catch (IOException e) {
                HmLog.e(TAG, ">>> " + e);
            } finally {
                // The prepared player keeps its own open descriptor, so the file can go.
                if (file != null) file.delete();
            }
            return this;
        }

        public Builder setMusic(MediaPlayer mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
            return this;
        }

        public Builder setMusic(Uri uri) {
            mediaPlayer = MediaPlayer.create(context, uri);
            return this;
        }
    }

    /**
     * 播放器状态值
     */
    public interface State {
        int PREPARE = 0;    //准备播放（可从头开始）
        int PLAYING = 1;    //正在播放
        int PAUSE = 2;      //暂停（可重播）
        int STOP = 3;       //停止（可重播）
    }
}

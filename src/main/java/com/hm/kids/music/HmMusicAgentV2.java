/*
 * Wraps one MediaPlayer that follows its lifecycle owner: ON_RESUME starts or resumes it, ON_PAUSE
 * pauses it, and ON_DESTROY stops, releases and drops it. The nested Builder creates the player
 * from a raw resource, Uri, file, stream or Base64 text. Its create binds the lifecycle, attaches
 * the player with this agent as its listener, optionally stores an HmKidsAudioMessage whose loop
 * count overrides the builder's loop flag, and stores an ICompleteCallback. When playback ends,
 * the player is released and the callback gets the agent with that message.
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
import com.hm.kids.bean.HmKidsAudioMessage;
import com.hm.kids.utils.HmLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 功能：绑定生命周期的音乐播放器
 * <p>
 * 根据生命周期在恢复时播放、暂停时暂停
 */
public class HmMusicAgentV2 implements LifecycleObserver, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    private static final String TAG = "HmMusicAgentV2";

    //播放状态
    private int playState = State.PREPARE;

    //播放平台
    private MediaPlayer mediaPlayer;

    //播放时事件监听
    private ICompleteCallback completeCallback;

    //呈现的消息
    private HmKidsAudioMessage message;

    /**
     * 设置完成回调
     *
     */
    private void setCallback(ICompleteCallback callback) {
        completeCallback = callback;
    }

    /**
     * 设置音乐相关信息
     *
     * @param audioMessage 音频消息
     */
    private void setMusicInfo(HmKidsAudioMessage audioMessage) {
        message = audioMessage;
        // A null message, or one without data, is still stored for play's log and the completion
        // callback, but it leaves looping as the builder set it.
        if (message == null || message.getData() == null) return;
        if (mediaPlayer != null) {
            // A loop count of 0 turns on endless looping, and any other value turns it off: 0
            // repeats forever, while 1 or 3 both play once. The player must already be attached,
            // which is why create calls this after setMediaPlayer.
            mediaPlayer.setLooping(message.getData().getLoops() == 0);
            HmLog.i("loop 0:代表无限循环 ,1 不循环: " + message.getData().getLoops());
        }
    }

    /**
     * 参与生命周期监听
     *
     */
    public HmMusicAgentV2 bindLifecycle(LifecycleOwner lifecycleOwner) {
        // Builder.create calls this before the player is attached, so events the registry replays
        // on addObserver meet a null player and do nothing. Playback then starts on the owner's
        // next resume or on an explicit play.
        if (lifecycleOwner != null) lifecycleOwner.getLifecycle().addObserver(this);

        return this;
    }

    /**
     * 获取平台
     */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * 获取播放状态
     */
    public int getPlayState() {
        return playState;
    }

    /**
     * 播放完成
     *
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // A looping player never gets here. Release and the callback run only when a callback is
        // set; without one, the player stays unreleased until onDestroy.
        playState = State.STOP;
        if (completeCallback != null) {
            HmLog.i("bg播放器 播放完成~");
            // Released before the callback, so the agent handed to completed cannot be started
            // again, although the field still points to the released player.
            release();
            completeCallback.completed(this, message);
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (mediaPlayer == null) return;
        stop();
        mediaPlayer.release();
        mediaPlayer = null;
        HmLog.i(TAG, ">>>destory player.");
    }

    /**
     * 异常错误
     *
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer call onCompletion next, so an error ends in release
        // and completed just like a normal finish.
        return false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        pause();
    }

    /**
     * 媒体准备好
     *
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        playState = State.PREPARE;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Runs on every ON_RESUME, so coming back to the owner resumes a paused track; play skips
        // a missing or already playing player.
        play();
    }

    /**
     * 暂停播放播放
     */
    public void pause() {
        if (mediaPlayer == null) return;
        if (mediaPlayer == null) {
            return;
        }
        try {
            // A paused or stopped player is left alone, so playState becomes PAUSE only when
            // playback was really running.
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
        if (message != null) HmLog.i("内部消息 " + message.toString());
        try {
            // PLAYING is written only when start was really called. On a released player,
            // isPlaying throws IllegalStateException, which lands in the catch below.
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                playState = State.PLAYING;
                HmLog.i("mediaPlayer.start()");
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            HmLog.e("无法开始播放，内部引擎播放状态可能有问题", e);
        }
    }

    /**
     * 释放
     */
    public void release() {
        if (mediaPlayer != null) {
            HmLog.d("bg播放器 释放播放器");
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
            // allowed in the current state, its exception is printed and start is still attempted.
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

    /**
     * 调整进度
     *
     */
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
     */
    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;

        // The argument must be non-null. These calls replace any listeners already on the player
        // and route its events to this agent.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    /**
     * 停止
     */
    public void stop() {
        if (mediaPlayer == null) return;

        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            HmLog.e("无法停止播放，内部引擎可能未初始化", e);
        }
        // Written even when stop threw.
        playState = State.STOP;
    }

    public interface ICompleteCallback {
        /**
         * 完成回调
         *
         */
        void completed(HmMusicAgentV2 successAgent, HmKidsAudioMessage message);
    }

    public static class Builder {
        private Context context;
        private LifecycleOwner lifecycleOwner;
        private MediaPlayer mediaPlayer;
        private boolean loop;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 组入声明周期组件
         *
         */
        public Builder bindLifecycle(LifecycleOwner lifecycleOwner) {
            this.lifecycleOwner = lifecycleOwner;
            return this;
        }

        /**
         * 创建
         *
         */
        public HmMusicAgentV2 create(ICompleteCallback callback) {
            // A setMusic call must have left a non-null player, since MediaPlayer.create returns
            // null on failure and the setters' catch blocks keep the field unchanged. No message
            // is stored here, so the loop flag stands and completed receives a null message.
            mediaPlayer.setLooping(loop);
            HmMusicAgentV2 mediaAgent = new HmMusicAgentV2();
            mediaAgent.bindLifecycle(lifecycleOwner);
            mediaAgent.setMediaPlayer(mediaPlayer);
            mediaAgent.setCallback(callback);
            return mediaAgent;
        }

        /**
         * 创建
         *
         */
        public HmMusicAgentV2 create(HmKidsAudioMessage message, ICompleteCallback callback) {
            mediaPlayer.setLooping(loop);
            HmMusicAgentV2 mediaAgent = new HmMusicAgentV2();
            mediaAgent.bindLifecycle(lifecycleOwner);
            mediaAgent.setMediaPlayer(mediaPlayer);
            // Runs after setMediaPlayer so that a message's loop count can replace the loop flag
            // applied above.
            mediaAgent.setMusicInfo(message);
            mediaAgent.setCallback(callback);
            return mediaAgent;
        }

        /**
         * 循环播放
         *
         */
        public Builder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        /**
         * 资源id
         *
         */
        public Builder setMusic(int resId) {
            mediaPlayer = MediaPlayer.create(context, resId);
            return this;
        }

        /**
         * 流
         *
         */
        public Builder setMusic(InputStream inputStream) {
            try {
                // A temporary file lets the stream be opened by Uri. It is deleted once create
                // returns, and on IOException only a log line is written.
                File file = File.createTempFile("temp", ".wav");
                FileIOUtils.writeFileFromIS(file, inputStream);
                mediaPlayer = MediaPlayer.create(context, Uri.fromFile(file));
                file.delete();
            } catch (IOException e) {
                HmLog.e(TAG, ">>> " + e);
            }
            return this;
        }

        /**
         * 播放器
         *
         */
        public Builder setMusic(MediaPlayer mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
            return this;
        }

        /**
         * 链接
         *
         */
        public Builder setMusic(Uri uri) {
            mediaPlayer = MediaPlayer.create(context, uri);
            return this;
        }

        /**
         * [弃用]
         *
         */
        @Deprecated
        public Builder setMusic(String msg) {
            try {
                // Decodes with default Base64 flags into a temporary .wav file for
                // MediaPlayer.create, then deletes it; any exception is only logged.
                File file = File.createTempFile("temp", ".wav");
                byte[] byteArray = Base64.decode(msg, Base64.DEFAULT);
                FileIOUtils.writeFileFromBytesByStream(file, byteArray);
                mediaPlayer = MediaPlayer.create(context, Uri.fromFile(file));
                file.delete();
            } catch (Exception e) {
                HmLog.e(TAG, ">>> " + e);
            }
            return this;
        }

        /**
         * 以文件形式
         *
         */
        public Builder setMusicRes(File file) {
            try {
                mediaPlayer = MediaPlayer.create(context, Uri.fromFile(file));
            } catch (Exception e) {
                HmLog.e(TAG, ">>> " + e);
            }
            return this;
        }

    }

    /**
     * 播放器状态值
     */
    public interface State {
        /**
         * 准备播放（可从头开始）
         */
        int PREPARE = 0;
        /**
         * 正在播放
         */
        int PLAYING = 1;
        /**
         * 暂停（可重播）
         */
        int PAUSE = 2;
        /**
         * 停止（可重播）
         */
        int STOP = 3;
    }
}

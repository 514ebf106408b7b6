/*
 * Plays raw resources and URL audio through one shared MediaPlayer owned by a lazily created
 * singleton. The sound-effect and music calls of AudioPlayer funnel into three synchronized
 * startPlayMusic overloads that take a resource id or a URL. Each of these stops and resets the
 * player before setting a new source, so one clip plays at a time. currentRowId records the
 * current clip as a resource id or a URL hashCode, and together with the static debouncer it
 * suppresses repeated requests. pauseMusic sets mPaused, and startMusic or setMusicVolume later
 * clears it and resumes the player.
 */
package com.fendadex.obberen.pad.function.audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.blankj.utilcode.util.Utils;
import com.fendadex.common.aop.Log;
import com.fendadex.common.utils.DebouncingHelper;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

import java.io.IOException;

public class AudioUtil implements AudioPlayer {

    private final static String TAG = "AudioUtil";

    /**
     * Static and built with 500; it is reset on stop, on pause and on a switch between the
     * resource path and the URL path, so a new request is not judged against an older one.
     */
    private static DebouncingHelper mDebouncingHelper = new DebouncingHelper(500);
    /**
     * Which debounced path used the debouncer last: 1 for the resource-id overload, 2 for the URL
     * overload with a listener.
     */
    private static int mIndex;

    /**
     * Resets only when the path changes: with mIndex 1, a call with 2 sets mIndex to 2 and resets,
     * while a second call with 2 leaves the debouncer as it is.
     */
    private static void checkIndex(int index) {
        if (mIndex != index) {
            mIndex = index;
            mDebouncingHelper.reset();
        }
    }

    /**
     * Holds a raw resource id, or url.hashCode() for URL sources; -1 means no clip is recorded.
     */
    private int currentRowId = -1;

    private boolean mRelease;

    private boolean mPaused;

    private static class SingletonHolder {
        /**
         * Created when the holder class is first loaded by getInstance; class initialisation makes
         * this one-time without explicit locking.
         */
        private static AudioUtil INSTANCE = new AudioUtil();
    }

    public static AudioUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 停止所有播放，包括音乐，音效
     */
    @Override
    public void allStop() {
        // Cleared together with currentRowId, so a following play request passes both duplicate
        // checks straight away.
        mDebouncingHelper.reset();
        // Nothing is marked as playing any more, so the same sound can be asked for again.
        currentRowId = -1;
        if (mPlayer != null && !mRelease && mPlayer.isPlaying()) {
            mPlayer.stop();
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void destroy() {
    	allStop();
    }

    /**
     * 是否正在播放音乐
     *
     * @return boolean
     */
    @Override
    public boolean isMusicPlaying() {

        if (mPlayer.isPlaying()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否正在播放音效
     *
     * @return boolean
     */
    @Override
    public boolean isSoundPlaying() {

        if (mPlayer != null && !mRelease && mPlayer.isPlaying()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 播放音效
     *
     * @param aliUrl 语音url
     */
    @Override
    public void loadPlaySoundEffects(String aliUrl) {
        // Goes to the single-argument URL overload, which prepares asynchronously and ignores
        // repeats of the current URL without consulting the debouncer.
        startPlayMusic(aliUrl);
    }

    /**
     * 播放音效
     *
     * @param aliUrl       语音url
     * @param studentAudio 学生语音
     */
    @Override
    public void loadPlaySoundEffects(String aliUrl, String studentAudio) {
        // studentAudio is not used; playback is the same as the one-argument form.
        startPlayMusic(aliUrl);
    }

    /**
     * 播放音效
     *
     * @param aliUrl       语音url
     * @param defaultStudentAudio 学生语音
     * @param onListener   播放监听
     */
    @Override
    public void loadPlaySoundEffects(String aliUrl, String defaultStudentAudio, OnAudioCompletionListener onListener) {
        // defaultStudentAudio is not used; the URL plays once through the debounced overload, and
        // onListener is told on completion.
        startPlayMusic(aliUrl, false, onListener);
    }

    /**
     * 播放音效
     *
     * @param rowId 音频资源id
     */
    @Override
    public void loadPlaySoundEffects(int rowId) {
        // Plays the raw resource once with no completion callback.
        startPlayMusic(rowId, false, null);
    }

    /**
     * 播放音效
     *
     * @param rowId     音频资源id
     * @param isloop    是否循环播放
     * @param onListener 播放回调
     */
    @Override
    public void loadPlaySoundEffects(int rowId, boolean isloop, OnAudioCompletionListener onListener) {
        startPlayMusic(rowId, isloop, onListener);
    }

    /**
     * 加载音乐
     *
     * @param url 音乐url
     */
    @Override
    public void loadMusic(String url) {

    }

    /**
     * 播放音乐
     */
    @Override
    public void startMusic() {
        if (mPlayer != null && !mRelease) {
            // Cleared so that a later setMusicVolume does not call start a second time.
            mPaused = false;
            mPlayer.start();
        }
    }

    /**
     * 播放音乐
     *
     * @param url    音频路径
     * @param volume 音量
     */
    @Override
    public void startPlayMusic(String url, float volume) {

    }

    /**
     * 播放音乐
     *
     * @param url        音频路径
     * @param volume     音量
     * @param onListener 监听
     */
    @Override
    public void startPlayMusic(String url, float volume, OnAudioCompletionListener onListener) {

    }

    /**
     * 播放音乐
     *
     * @param aliUrl 语音url
     * @param seekMs seek
     * @param volume 音量
     * @param isloop loop
     */
    @Override
    public void startPlayMusic(String aliUrl, int seekMs, float volume, boolean isloop) {

    }

    private MediaPlayer mPlayer;
    /**
     * Written by setMusicVolume only when loop is true.
     */
    private float currentMusicVolume = 1f;

    /**
     * 停止所有音效
     */
    @Override
    public void stopAllSoundEffects() {
        // Delegates to stopMusic because effects and music share one player.
        stopMusic();
    }

    /**
     * 停止播放音乐
     */
    @Override
    public void stopMusic() {

    }

    /**
     * 暂停音乐
     */
    @Override
    public void pauseMusic() {
        mDebouncingHelper.reset();
        currentRowId = -1;
        if (mPlayer != null && !mRelease && mPlayer.isPlaying()) {
            mPlayer.pause();
            // Set only when the player was actually playing, so a later setMusicVolume or
            // startMusic resumes this clip.
            mPaused = true;
        }
    }

    @Override
    public void seekMusic(int seek, boolean loop) {
        if (mPlayer != null && !mRelease) {
            // loop is not used; only the position, in milliseconds, is applied.
            mPlayer.seekTo(seek);
        }
    }

    /**
     * 设置音乐音量
     *
     * @param volume volume
     */
    @Override
    public void setMusicVolume(float volume) {
        // Passes loop as true, so the volume is also stored in currentMusicVolume.
        setMusicVolume(volume, true);
    }

    private AudioUtil() {
        // This one player serves the singleton's whole lifetime and is reused for every clip
        // through stop and reset.
        mPlayer = new MediaPlayer();
    }

    /**
     * Only when loop is true is the volume remembered in currentMusicVolume. A paused player is
     * started afterwards, so setting a volume also resumes paused audio.
     */
    public void setMusicVolume(float volume, boolean loop) {

        KlzzLogWriter.i(TAG, "SoundMediaPlayer 设置mediaPlayer音量:" + volume);
        if (loop) {
            currentMusicVolume = volume;
        }
        if (mPlayer != null) {
            mPlayer.setVolume(volume, volume);
            if (mPaused) {
                mPaused = false;
                mPlayer.start();
            }
        }
    }

    /**
     * A repeat of the current resource id goes ahead only when the debouncer allows it; otherwise
     * the call returns and the clip keeps playing. On completion currentRowId is cleared first so
     * that a looping replay passes the duplicate check, then onListener gets finish(isloop), then
     * the same call runs again when looping.
     */
    @Log(tag = AudioUtil.TAG)
    public synchronized void startPlayMusic(int rowId, boolean isloop,
                                            OnAudioCompletionListener onListener) {
        checkIndex(1);
        //避免重复播放同一条音频
        if (currentRowId == rowId) {
            if (!mDebouncingHelper.canIGoOn()) {
                return;
            }
        }
        // Recorded before loading, so a failed load still blocks an immediate retry of the same id
        // unless the debouncer allows it.
        currentRowId = rowId;

        if (mPlayer != null && !mRelease) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            // reset returns the player to its idle state, which setDataSource requires.
            mPlayer.reset();
        }
        mRelease = false;
        try {
            AssetFileDescriptor file = Utils.getApp().getResources().openRawResourceFd(rowId);
            // Without a descriptor the call ends without playing and leaves mPaused unchanged.
            if (file == null) return;
            mPaused = false;
            mPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                    file.getLength());
            file.close();
            mPlayer.prepare();
        } catch (IOException | SecurityException | IllegalArgumentException e) {
            KlzzLogWriter.e(TAG, "create failed:", e);
            // A failed load returns before start, and this call sets no completion listener.
            return;
        }
        // prepare above is synchronous, so the player is ready to start here.
        mPlayer.start();
        //设置监听
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                currentRowId = -1;
                if (onListener != null) {
                    onListener.finish(isloop);
                }
                if (isloop) {
                    startPlayMusic(rowId, isloop, onListener);
                }
            }
        });
    }

    /**
     * Works like the resource overload, using aliUrl.hashCode() as the key for the debounced
     * duplicate check, a synchronous prepare, and a completion listener that replays when looping.
     * A null aliUrl throws inside the try and is only logged.
     */
    @Log(tag = TAG)
    public synchronized void startPlayMusic(String aliUrl, boolean isloop,
                                            OnAudioCompletionListener onListener) {
        checkIndex(2);

        try {
            //避免重复播放同一条音频
            if (currentRowId == aliUrl.hashCode()) {
                if (!mDebouncingHelper.canIGoOn()) {
                    return;
                }
            }
            currentRowId = aliUrl.hashCode();

            if (mPlayer != null && !mRelease) {
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                }
                mPlayer.reset();
            }
            mRelease = false;
            //设置播放文件
            mPaused = false;
            mPlayer.setDataSource(aliUrl);
            // Blocks the calling thread until the source is ready, which for a network URL can
            // take a while.
            mPlayer.prepare();
            mPlayer.start();

            //设置监听
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    currentRowId = -1;
                    if (onListener != null) {
                        onListener.finish(isloop);
                    }
                    if (isloop) {
                        startPlayMusic(aliUrl, isloop, onListener);
                    }
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    KlzzLogWriter.e("播放音频失败：路径：" + aliUrl + "_- Error code:" + what + "" + "Extra code: " + extra);
                    // Returning false makes MediaPlayer call the completion listener, which clears
                    // currentRowId and, when isloop is true, requests the URL again.
                    return false;
                }
            });
        } catch (Exception e) {
            KlzzLogWriter.e(TAG, "play failed:", e);
        }
    }

    /**
     * Plays a URL with no listener and no looping, skipping the debouncer. A request for the
     * current URL returns at once until completion, allStop or pauseMusic sets currentRowId back
     * to -1.
     */
    @Log(tag = TAG)
    public synchronized void startPlayMusic(String url) {

    	try {
    		 //避免重复播放同一条音频
            if (currentRowId == url.hashCode()) {
                return;
            }
            currentRowId = url.hashCode();

            if (mPlayer != null && !mRelease) {
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                }
                mPlayer.reset();
            }

            //设置播放文件
            mPaused = false;
            mPlayer.setDataSource(url);

            //异步准备资源
            mPlayer.prepareAsync();

            mPlayer.setOnPreparedListener(mp -> {
                // The prepared callback can run after other calls, so mRelease is checked again
                // before starting.
                if (mPlayer != null && !mRelease) {
                    mPlayer.start();
                }
            });

            //设置监听
            mPlayer.setOnCompletionListener(mediaPlayer -> {
                // Once the clip finishes, the same URL can be played again.
                currentRowId = -1;
            });
		} catch (Exception e) {
			KlzzLogWriter.e(TAG, "play failed:", e);
		}
    }

}

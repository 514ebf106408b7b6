/*
 * Plays short sounds through one shared MediaPlayer, either from base64 text written to a
 * temporary .mp3 file or from a path given directly. newInstance creates the singleton and its
 * player on demand, and release drops the player, so the play, pause and resume methods do nothing
 * until newInstance is called again. playStatus tracks the player: -1 after release or stop, 1
 * once a play call begins, 0 after completion or error. Each play call resets the player, or stops
 * and then resets it, according to that status before setting a new source. Playback starts in the
 * prepared listener, and completion resets the player and reports through IPlayStateCallback.
 */
package com.hm.kids.video;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Base64;

import com.hm.kids.utils.HmLog;
import com.fendadex.common.log.LoggerWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 基于 MediaPlayer 的短音播放工具类
 */
public class HmAudioPlayerUtils {
    private static final String TAG = "HmAudioPlayerUtils";
    /**
     * The shared instance returned by newInstance.
     */
    private static HmAudioPlayerUtils poolUtils;
    private android.media.MediaPlayer mediaPlayer;
    /**
     * Temporary audio file for the base64 path; base64ToFile reuses it while it exists, and
     * playBase64 deletes it before each new decode and again on completion.
     */
    private File tempFile = null;
    // 0 可播放 1 正在播放  -1 已释放资源
    public int playStatus = -1;

    private HmAudioPlayerUtils() {
    }

    /**
     * Decodes with Base64.DEFAULT into a new temp file in the default temp directory and returns
     * it. An existing tempFile is returned unchanged without decoding, which is why playBase64
     * clears the field first. An IllegalArgumentException from decode is not caught here.
     */
    private File base64ToFile(String base64Code) {
        if (tempFile != null && tempFile.exists()) {
            return tempFile;
        }
        byte[] buffer;
        FileOutputStream out = null;
        try {
            //创建临时文件
            tempFile = File.createTempFile("temp", ".mp3");
            buffer = Base64.decode(base64Code, Base64.DEFAULT);
            if (tempFile == null) {
                return tempFile;
            }
            HmLog.i(TAG, "base64ToFile: ============创建临时文件 " + tempFile.getAbsolutePath());

            //创建输出流对象
            out = new FileOutputStream(tempFile);
            out.write(buffer, 0, buffer.length);
            out.flush();
            out.close();
        } catch (IOException e) {
            HmLog.e("创建临时文件产生问题", e);
        } finally {
            // Closes here as well so the stream is still closed when write or flush threw before
            // reaching the close above.
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    HmLog.e("临时文件IO关闭异常", e);
                }
            }
        }
        return tempFile;
    }

    /**
     * Creates a player only when there is none, so repeated newInstance calls keep the same
     * player.
     */
    private void init() {
        if (mediaPlayer == null) {
            mediaPlayer = new android.media.MediaPlayer();
        }
    }

    /**
     * stop throws IllegalStateException in states such as Idle after a reset; swallowing it lets
     * stop, release and the play methods carry on.
     */
    private void stopQuietly() {
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            HmLog.w(TAG, "stop: " + e.getMessage());
        }
    }

    /**
     * After release the player is rebuilt here, but playStatus stays -1, so the next play call
     * skips its reset step.
     */
    public static HmAudioPlayerUtils newInstance() {
        if (poolUtils == null) {
            poolUtils = new HmAudioPlayerUtils();
        }
        poolUtils.init();
        return poolUtils;
    }

    public void pause() {
        HmLog.i("短音播放器暂停 playStatus:" + playStatus);
        if (mediaPlayer == null) {
            return;
        }
        // Pausing leaves playStatus at 1, which is what lets resume restart the player.
        if (playStatus == 1) {
            mediaPlayer.pause();
        }
    }

    /**
     * 播放 base64 编码的音频，先写入临时文件再播放
     */
    @Deprecated
    public void playBase64(String base64Code, boolean isLooping, IPlayStateCallback ipc) {
        if (mediaPlayer == null) {
            return;
        }
        if (TextUtils.isEmpty(base64Code)) {
            return;
        }
        HmLog.d(TAG, "playStatus: " + playStatus);
        // From 0 (completed) the player is reset to Idle; from 1 it is stopped and then reset;
        // from -1 it is already Idle, being new or reset by stop, so setDataSource can follow
        // directly.
        switch (playStatus) {
            case 0:
                mediaPlayer.reset();
                break;
            case 1:
                stopQuietly();
                mediaPlayer.reset();
                HmLog.w(TAG, "playBase64: 当前播放中，收到播放命令，->停止，重置");
                break;
            default:
                break;
        }
        // Set before preparing so that pause, resume and a following play call treat the sound as
        // active.
        playStatus = 1;
        // Clearing the field after deleting the old file makes base64ToFile decode afresh instead
        // of returning the old file.
        if (tempFile != null && tempFile.exists() && !tempFile.delete()) {
            HmLog.w("临时音频文件删除失败");
        }
        tempFile = null;
        //预加载
        try {
            //初始化
            tempFile = base64ToFile(base64Code);
        } catch (Exception e) {
            HmLog.e(e);
        }
        // Reached when no temp file could be created; playStatus stays 1 although nothing will
        // play.
        if (tempFile == null) {
            HmLog.e("临时文件为null，不能播放");
            return;
        }
        try {
            mediaPlayer.setDataSource(tempFile.getPath());

            // 异步准备，准备完成后在 OnPreparedListener 中开始播放
            mediaPlayer.prepareAsync();
            mediaPlayer.setLooping(isLooping);

            // The lambda parameter shadows the field but is the same player instance.
            mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                HmLog.i(TAG, "短音 1 onPrepared: \"Prepared----\u5B8C\u6210\"");
                mediaPlayer.start();
            });

            // The callback runs first, then the player goes back to Idle with status 0 so the next
            // play call resets it. With looping on, MediaPlayer does not report completion, so
            // this does not fire.
            mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                if (ipc != null) {
                    ipc.onPlayCompleted();
                }
                HmLog.i(TAG, "短音1 onCompletion: \"Completion----播放完毕\"");
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.reset();
                playStatus = 0;
                //播放完毕删除临时文件
                if (tempFile != null && tempFile.exists()) {
                    HmLog.i(TAG, "playBase64: 删除临时文件" + tempFile.getAbsolutePath());
                    if (!tempFile.delete()) {
                        HmLog.w("临时音频文件删除失败");
                    }
                }
            });
        } catch (IOException e) {
            HmLog.e(e);
        }
    }

    /**
     * Uses the given path or URL as the data source with no temp file, and unlike playBase64 also
     * installs an error listener.
     */
    public void playRes(String filePath, boolean isLooping, IPlayStateCallback ipc) {
        if (mediaPlayer == null) {
            return;
        }
        HmLog.d(TAG, "playStatus: " + playStatus + ", filePath " + filePath);
        switch (playStatus) {
            case 0:
                mediaPlayer.reset();
                break;
            case 1:
                stopQuietly();
                mediaPlayer.reset();
                HmLog.w(TAG, "playBase64: 当前播放中，收到播放命令，->停止，重置");
                break;
            default:
                break;
        }
        playStatus = 1;
        //预加载
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepareAsync();
            mediaPlayer.setLooping(isLooping);
            // 开始preparing,设置监听器
            mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                HmLog.i(TAG, "短音 1 onPrepared: \"Prepared----\u5B8C\u6210\"");
                mediaPlayer.start();
            });
            // 设置播放完毕监听器
            mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                if (ipc != null) {
                    ipc.onPlayCompleted();
                }
                mediaPlayer.setOnCompletionListener(null);
                HmLog.i(TAG, "短音2 onCompletion: \"Completion----播放完毕\"");
                mediaPlayer.reset();
                playStatus = 0;
            });
            //播放错误监听器
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // The listener removes itself so it fires once; each playRes call installs a
                    // new one.
                    mp.setOnErrorListener(null);
                    mp.reset();
                    playStatus = 0;
                    LoggerWriter.i("AudioPlayerManager", "play net audio error : " + what + " ; " + extra);
                    if (ipc != null) {
                        ipc.onError("播放错误");
                    }
                    // false 则会调用onCompletion
                    return false;
                }
            });
        } catch (IOException e) {
            HmLog.e(e);
        }
    }

    /**
     * With status -1 and a null player, every play, pause and resume call returns early until
     * newInstance rebuilds the player.
     */
    public void release() {
        playStatus = -1;
        if (mediaPlayer != null) {
            stopQuietly();
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    public void resume() {
        HmLog.i("短音播放器恢复(1才可以恢复) playStatus:" + playStatus);
        if (mediaPlayer == null) {
            return;
        }
        if (playStatus == 1) {
            mediaPlayer.start();
        }
    }

    /**
     * Unlike release, the player is kept in Idle and can be reused right away; status -1 makes the
     * next play call skip its reset.
     */
    public void stop() {
        if (mediaPlayer != null) {
            playStatus = -1;
            stopQuietly();
            mediaPlayer.reset();
            HmLog.d("重置mediaPlayer");
        }
    }

    public interface IPlayStateCallback {
        void onPlayCompleted();

        void onError(String msg);
    }
}

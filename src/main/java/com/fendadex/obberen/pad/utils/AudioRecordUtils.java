/*
 * Measures microphone loudness in a background loop. start builds an AudioRecord (mic, 8000 Hz,
 * 16-bit PCM) and hands it to a pooled thread. That thread reads a buffer, computes 10·log10 of
 * the mean squared sample, reports it to the listener and sleeps 100 ms. stop only clears the
 * volatile run flag. The loop then exits and stops and releases the recorder on its own thread.
 * The calling thread and the worker share state only through the two volatile static fields.
 */
package com.fendadex.obberen.pad.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.blankj.utilcode.util.ThreadUtils;
import com.i61.module.log.LogUtil;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

/**
 * 分贝工具类
 */
public final class AudioRecordUtils {

    private static final String TAG = "AudioRecordUtils";
    //音频输入-麦克风
    private static final int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;
    //采用频率
    //44100是目前的标准，但是某些设备仍然支持22050，16000，11025
    private static final int AUDIO_SAMPLE_RATE = 8000;
    //声道 默认
    private static final int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_DEFAULT;
    //编码
    private static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    // 缓冲区字节大小
    private static final int BUFFER_SIZE =
            AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, AUDIO_ENCODING);
    /**
     * The current session's recorder. The worker compares it with its own captured instance to
     * tell whether it is still the active session.
     */
    private static volatile AudioRecord sAudioRecord;
    //录音标志
    private static volatile boolean sVoiceRun;

    /**
     * True from start until stop, until a construction failure, or until startRecording fails.
     */
    public static boolean isVoiceRun() {
        return sVoiceRun;
    }

    /**
     * 需要获取RECORD_AUDIO权限
     */
    public static void start(MicrophoneListener listener) {
        // A second start while running returns at once, and its listener is ignored.
        if (!sVoiceRun) {
            sVoiceRun = true;
        } else {
            return;
        }
        try {
            sAudioRecord = new AudioRecord(AUDIO_INPUT, AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, AUDIO_ENCODING, BUFFER_SIZE);
            // Captured locally. After a quick stop-then-start, the old loop sees a different
            // sAudioRecord, exits, and releases only its own recorder.
            final AudioRecord record = sAudioRecord;
            ThreadUtils.getCachedPool().execute(() -> {
                //开始录制
                try {
                    record.startRecording();
                } catch (IllegalStateException e) {
                    KlzzLogWriter.e("麦克风开始录制异常", e);
                    record.release();
                    // Clears the shared state only if no newer session has replaced this one.
                    if (sAudioRecord == record) {
                        sAudioRecord = null;
                        sVoiceRun = false;
                    }
                    return;
                }
                if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    KlzzLogWriter.i("麦克风开始录制");
                } else {
                    KlzzLogWriter.w("麦克风没有开始录制，被占用");
                }
                short[] buffer = new short[BUFFER_SIZE];
                //计算分贝大小算法：音量（振幅） = 10*log10（振幅平方和/记录数量）
                long v;
                while (sVoiceRun && sAudioRecord == record) {
                    //r是实际读取的数据长度，一般而言r会小于buffersize
                    int r = record.read(buffer, 0, BUFFER_SIZE);
                    // Sample squares are computed as int; 32768² = 1,073,741,824 still fits. The
                    // sum is kept in a long. For example, samples 100 and -100 give v = 20000,
                    // mean 10000 and volume 40 dB.
                    v = 0;
                    // 将 buffer 内容取出，进行平方和运算
                    for (int i = 0; i < r; i++) {
                        v += buffer[i] * buffer[i];
                    }
                    // 平方和除以数据总长度，得到音量大小。可以获取白噪声值，然后对实际 buffer 进行平方和运
                    // 算除以白噪声音量,再取分贝，得到实际分贝值
                    // 可以使用以下公式计算：10 * Math.log10(mean / noise)
                    double mean = v / (double) r;
                    // A silent buffer gives mean 0 and -Infinity. r = 0 gives NaN and is not
                    // passed to the listener.
                    double volume = 10 * Math.log10(mean);
                    if (r > 0 && listener != null) {
                        listener.onVolumeChange(volume);
                    }
                    LogUtil.d(TAG, "分贝值:" + volume);
                    // 大概一秒十次
                    try {
                        // Together with the read time, this caps updates at about ten per second.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                //录制结束
                record.stop();
                record.release();
                // Nulls the field only if it still holds this recorder.
                if (sAudioRecord == record) {
                    sAudioRecord = null;
                }
            });

        } catch (IllegalArgumentException e) {
            // Resets the flag so that start can be tried again.
            KlzzLogWriter.e("AudioRecordUtils初始化异常", e);
            sVoiceRun = false;
        }
    }

    /**
     * 停止录音
     */
    public static void stop() {
        // Release happens on the worker after its current read and sleep finish, roughly 100 ms
        // later or more.
        sVoiceRun = false;
    }

    /**
     * 分贝值回调
     */
    public interface MicrophoneListener {
        /**
         * @param volume 返回的分贝值
         */
        void onVolumeChange(double volume);
    }

}

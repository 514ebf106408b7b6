/*
 * Records mono 16-bit 44.1 kHz audio on a background thread and streams each chunk into an
 * Mp3Encoder that writes the given file. startRecord builds the AudioRecord and encoder on the
 * caller's thread, then starts a thread that stops and joins any earlier recording thread, takes a
 * partial wake lock and loops read-then-encode until its stop flag is set. After the loop ends
 * normally the encoder is flushed; the finally block then releases the recorder, encoder and wake
 * lock. stopRecord sets the flag and waits for that thread, and mBufferSizeLock is held around
 * each read-encode step.
 */
package com.i61.recorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.PowerManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.atomic.AtomicBoolean;

public class Recorder {
    /**
     * Tried in order; the first source whose AudioRecord reaches STATE_INITIALIZED is used.
     */
    private static final int[] SOUND_SOURCE_CONFIG = new int[] {
            MediaRecorder.AudioSource.MIC,
            MediaRecorder.AudioSource.DEFAULT
    };

    private Context mContext;

    private Thread mRecordingThread;
    /**
     * A fresh flag per recording, so the old thread keeps its own flag while stopRecord and
     * isRecording see only the newest.
     */
    private AtomicBoolean mInterrupt;
    /**
     * Byte size from getMinBufferSize; it sizes the AudioRecord buffer, the encoder's MP3 buffer
     * and each read.
     */
    private int mMinBufferSize = 0;

    /**
     * Public so outside code can block the recording loop between chunks; the loop holds it for
     * each read and encode.
     */
    public final Object mBufferSizeLock = new Object();

    public Recorder(Context context) {
        mContext = context;
    }

    public boolean isRecording() {
        // Reports the stop flag, which the thread also sets when it ends, e.g. on a read error.
        // It is false before the first start.
        return mInterrupt != null && !mInterrupt.get();
    }

    public void startRecord(File file) {
        try {
            startRecord(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Wrapped so the public method needs no checked exception; the recording is not
            // started.
            throw new RuntimeException(e);
        }
    }

    public void stopRecord() {
        if (mRecordingThread != null) {
            // Joining waits for the thread's flush and releases to finish; an interrupted join is
            // logged and the field is still cleared.
            mInterrupt.set(true);

            try {
                mRecordingThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            mRecordingThread = null;
        }
    }

    private boolean isStarted = false;
    private boolean canReadDataFromBuffer = true;
    private void startRecord(final int sampleRateInHz, final int channelConfig, final int audioFormat, File file) throws FileNotFoundException {
        mMinBufferSize = AudioRecord.getMinBufferSize(
                sampleRateInHz,
                channelConfig,
                audioFormat);

        // A non-positive size means AudioRecord rejected these parameters, so no recorder is
        // created.
        if (mMinBufferSize <= 0) {
            // AudioRecord 参数非法时，将抛出 IllegalArgumentException
            // AudioRecord 初始化失败时，将抛出 RuntimeException 并提示 "Unable to initialize AudioRecord"
            throw new RuntimeException("Unable to initialize AudioRecord: Bad audio values");
        }

        // Opening the FileOutputStream truncates the target file, so the recorder is created first.
        final AudioRecord recorder = createAudioRecorder(mContext, mMinBufferSize);
        final Mp3Encoder encoder;
        // If the encoder cannot be built, e.g. the file cannot be opened, the recorder is released
        // before the error propagates.
        try {
            encoder = new Mp3Encoder(mContext, file, mMinBufferSize);
        } catch (Throwable e) {
            recorder.release();
            throw e;
        }

        // The previous thread is stopped inside the new thread, so startRecord returns without
        // waiting for it.
        final Thread old = mRecordingThread;
        final AtomicBoolean oldInterrupt = mInterrupt;
        final AtomicBoolean interrupt = new AtomicBoolean(false);
        mInterrupt = interrupt;
        mRecordingThread = new Thread("Recording-Thread") {

            @Override
            public void run() {
                // The new recorder starts only after the old thread has finished, so two loops
                // never read at once; if that wait is interrupted, the new recorder is released
                // and nothing is recorded.
                if (old != null) {
                    oldInterrupt.set(true);
                    old.interrupt();

                    try {
                        old.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        recorder.release();
                        return;
                    }
                }

                final PowerManager.WakeLock wakeLock = acquireWakeLock();
                // Audio priority lowers the chance of the recorder's buffer overrunning between
                // reads.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);

                try {
                    recorder.startRecording();

                    byte[] buffer = null;
                    while (!interrupt.get()) {
                        synchronized (mBufferSizeLock) {
                            // Allocated on the first pass and again only when mMinBufferSize
                            // changes.
                            if (buffer == null || buffer.length != mMinBufferSize) {
                                buffer = new byte[mMinBufferSize];
                            }

                            int readBytes = recorder.read(buffer, 0, buffer.length);
                            // A negative value is an AudioRecord error code; returning skips the
                            // flush, but the finally block still runs.
                            if (readBytes < 0) {
                                return;
                            }

                            encoder.encode(buffer, readBytes);
                        }
                    }

                    encoder.flush();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    // Setting the flag here makes isRecording report false after any exit,
                    // including a read error.
                    interrupt.set(true);
                    releaseWakeLock(wakeLock);

                    recorder.release();
                    encoder.release();
                }
            }};

        mRecordingThread.start();
    }

    /**
     * Uses the same 44100 Hz mono 16-bit format as the public startRecord; a source that throws
     * IllegalArgumentException is logged and the next is tried, and if none initialises a
     * RuntimeException follows.
     */
    private static AudioRecord createAudioRecorder(Context context, int minBufferSize) {
        AudioRecord audioRecord = null;
        for (int source : SOUND_SOURCE_CONFIG) {
            try {
                // 如果设备不支持音频源，构造方法抛出异常
                audioRecord = new AudioRecord(source, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
                if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                    break;
                }
                audioRecord.release();
                audioRecord = null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            return audioRecord;
        }

        throw new RuntimeException("Unable to initialize AudioRecord");
    }

    private PowerManager.WakeLock acquireWakeLock() {
        final PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        final PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.i61.recorder:recordinglock");
        // 录音最大时长 3 分钟, 超时自动释放
        wakeLock.acquire(180000L);
        return wakeLock;
    }

    /**
     * Exceptions are ignored; a lock whose timed acquire has already expired can make release
     * throw.
     */
    private void releaseWakeLock(PowerManager.WakeLock wakeLock) {
        if (wakeLock != null) {
            try {
                wakeLock.release();
            } catch (Exception e) {
            }
        }
    }
}

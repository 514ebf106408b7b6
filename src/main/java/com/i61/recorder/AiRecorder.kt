/*
 * Captures 16-bit mono PCM on a dedicated thread and hands each buffer to the registered
 * EventListeners. startRecord builds an AudioRecord, then starts a thread that stops and joins any
 * earlier thread, takes a partial wake lock and reads until its own AtomicBoolean stop flag is
 * set. Listeners get onStart, then onRecording for each read, then onStop on a normal end or
 * onError on a RuntimeException, and onRelease once the read loop is left. stopRecord sets the
 * current flag and blocks until that thread ends.
 */
package com.i61.recorder

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.PowerManager
import java.util.concurrent.atomic.AtomicBoolean

class AiRecorder(private val mContext: Context) {

    companion object {

        // 录音声源设置
        private val SOUND_SOURCE_CONFIG = intArrayOf(
                MediaRecorder.AudioSource.MIC,
                MediaRecorder.AudioSource.DEFAULT
        )

        /**
         * Tries each source in order and returns the first AudioRecord that reaches
         * STATE_INITIALIZED, releasing any that do not. An IllegalArgumentException from the
         * constructor moves on to the next source, and a RuntimeException is thrown when no source
         * works.
         */
        @Throws(RuntimeException::class)
        private fun createAudioRecorder(context: Context, sampleRate: Int, minBufferSize: Int): AudioRecord {
            var audioRecord: AudioRecord? = null
            for (source in SOUND_SOURCE_CONFIG) {
                try {
                    audioRecord = AudioRecord(source,
                            sampleRate,
                            AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT,
                            minBufferSize)
                    if (audioRecord.state == AudioRecord.STATE_INITIALIZED) {
                        return audioRecord
                    }
                    audioRecord.release()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }

            }
            if (audioRecord == null || audioRecord.state != AudioRecord.STATE_INITIALIZED) {
                throw RuntimeException("Unable to initialize AudioRecord")
            }
            return audioRecord
        }

        // 获取MinBufferSize
        private fun getMinBufferSize(sampleRate: Int, channelConfigInfo: Int, audioFormat: Int): Int {
            return AudioRecord.getMinBufferSize(sampleRate, channelConfigInfo, audioFormat)
        }
    }

    // 当前的录音线程
    private var mRecordingThread: Thread? = null
    // 录音数据写入线程停止标记位
    internal var mInterrupt: AtomicBoolean? = null

    // 锁音频录制参数变更的临界区
    val mBufferSizeLock = Any()
    // 采样率
    private var mSampleRate = 44100
    // 最小缓冲区大小
    internal var mMinBufferSize: Int = 0

    // 注册监听
    internal val mEventListeners = linkedSetOf<EventListener>()

    @SuppressLint("WakelockTimeout", "WaklockNotKeptUpInPlay")
    internal fun acquireWakeLock(): PowerManager.WakeLock {
        val powerManager = mContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        val recordingLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "com.i61.recorder:recordinglock")
        // Times out after 3*60*1000 = 180000 ms, so a recording longer than three minutes runs on
        // without the lock.
        recordingLock.acquire(3*60*1000L)
        return recordingLock
    }

    /**
     * Exceptions from release are ignored, including one raised when the timeout has already
     * released the lock.
     */
    internal fun releaseWakeLock(recordingLock: PowerManager.WakeLock?) {
        try {
            recordingLock?.release()
        } catch (ignored: Exception) {
        }

    }

    /**
     * The linked set calls listeners in registration order and ignores duplicates.
     */
    fun addEventListener(vararg listeners: EventListener) {
        this.mEventListeners.addAll(listeners)
    }

    /**
     * Both values are read by the next startRecord, and mMinBufferSize is also read on every loop
     * pass.
     */
    fun initRecorder(sampleRate: Int,
                     minBufferSize: Int) {
        this.mSampleRate = sampleRate
        this.mMinBufferSize = minBufferSize
    }

    /**
     * False before the first startRecord and after the current session's flag has been set.
     */
    fun isRecording(): Boolean {
        return mInterrupt?.let { !it.get() } ?: false
    }

    fun startRecord() {
        // 根据音频参数调整AudioRecord的size
        if (mMinBufferSize == 0) {
            // Zero means initRecorder supplied no size, so the platform minimum for this format is
            // used and kept for later starts.
            mMinBufferSize = AiRecorder.getMinBufferSize(mSampleRate,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT)
        }
        val record = createAudioRecorder(mContext, mSampleRate, mMinBufferSize)
        // The previous thread and its flag are captured so the new thread can stop that thread
        // before its own loop begins, leaving only one read loop running.
        val oldThread = mRecordingThread
        val oldShouldStopRecording = mInterrupt
        val shouldStopRecording = AtomicBoolean(false)
        // From here on, stopRecord and isRecording only see the new session.
        mInterrupt = shouldStopRecording
        mRecordingThread = object : Thread("Recording-Thread") {
            override fun run() {
                if (null != oldThread) {
                    oldShouldStopRecording!!.set(true)
                    oldThread.interrupt()
                    try {
                        oldThread.join()
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                        // If the join is interrupted, the new AudioRecord is released and no
                        // listener callback fires.
                        record.release()
                        return
                    }
                }
                val recordingLock = acquireWakeLock()
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO)
                try {
                    record.startRecording()
                    for (listener in mEventListeners) {
                        listener.onStart()
                    }
                    var buffer: ByteArray? = null
                    while (!shouldStopRecording.get()) {
                        // The lock is held for a whole read, so other code can change
                        // mMinBufferSize only between reads. For example, changing it from 3528 to
                        // 7056 makes the next pass allocate a 7056-byte buffer.
                        synchronized(mBufferSizeLock) {
                            if (null == buffer || buffer!!.size != mMinBufferSize) {
                                buffer = ByteArray(mMinBufferSize)
                            }
                            // read returns the number of bytes filled, which can be fewer than
                            // buffer.size, and listeners get that count.
                            val read = record.read(buffer!!, 0, buffer!!.size)
                            if (read < 0) {
                                // A negative error code ends the thread. The finally block still
                                // runs, but onStop is skipped.
                                return
                            }
                            for (listener in mEventListeners) {
                                listener.onRecording(buffer!!, read)
                            }
                        }
                    }
                    for (listener in mEventListeners) {
                        listener.onStop()
                    }
                } catch (e: RuntimeException) {
                    e.printStackTrace()
                    for (listener in mEventListeners) {
                        listener.onError(e)
                    }
                } finally {
                    // Marks the session stopped, so isRecording reports false even when the loop
                    // ended through an error.
                    shouldStopRecording.set(true)
                    releaseWakeLock(recordingLock)
                    record.release()
                    for (listener in mEventListeners) {
                        listener.onRelease()
                    }
                }
            }
        }
        mRecordingThread?.start()
    }

    fun stopRecord() {
        // This only signals the loop, which sees the flag after its current read finishes.
        mInterrupt?.set(true)
        try {
            mRecordingThread?.join()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        mRecordingThread = null
    }
}

/*
 * Wraps one MP3Recorder at a time behind a lazily created singleton, keeping the output path and
 * the wall-clock start and stop times. startRecord must come first. Until it runs, pause, resume
 * and stop do nothing, and volume and recording state return 0 and false. cancel stops recording
 * and deletes the file after a delay. Each startRecord replaces the recorder, path and start time.
 */
package com.hm.kids.manager;

import android.os.Handler;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.hm.kids.music.mp3recorder.MP3Recorder;
import com.hm.kids.utils.HmSimpleTask;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class Mp3RecordManager {
    private static Mp3RecordManager mp3RecordManager = null;

    public static Mp3RecordManager getInstance() {
        if (mp3RecordManager == null) {
            synchronized (Mp3RecordManager.class) {
                if (mp3RecordManager == null) {
                    mp3RecordManager = new Mp3RecordManager();
                }
            }
        }
        return mp3RecordManager;
    }

    private String filePath;
    private MP3Recorder mRecorder;
    /**
     * Both times come from System.currentTimeMillis, so they are wall-clock values.
     */
    private long startTime;
    private long stopTime;

    /**
     * The file is deleted one second later on a CPU pool thread. filePath is captured when cancel
     * is called.
     */
    public void cancel() {
        stop();
        final String cancelledPath = filePath;

        ThreadUtils.executeByCpuWithDelay(new HmSimpleTask() {
            @Override
            public void doRun() {
                FileUtils.delete(cancelledPath);
            }
        }, 1, TimeUnit.SECONDS);
    }

    public String getAudioRecordPath() {
        return filePath;
    }

    /**
     * Whole seconds between start and stop, truncated. Anything under a second, or a negative
     * span, is reported as "1": 2500 ms gives "2", and 800 ms gives "1".
     */
    public String getRecordDuration() {
        long durationMill = stopTime - startTime;
        long duration = durationMill / 1000;
        if (duration < 0) {
            duration = 0;
        }

        return "" + (duration == 0 ? 1 : duration);
    }

    public double getVolume() {
        if (mRecorder != null) {
            // The current volume as a fraction of the recorder's own maximum.
            return (double) mRecorder.getVolume() / mRecorder.getMaxVolume();
        }
        return 0;
    }

    public boolean isRecording() {
        if (mRecorder != null) {
            return mRecorder.isRecording();
        }
        return false;
    }

    public void pause() {
        if (mRecorder != null) {
            mRecorder.setPause(true);
        }
    }

    public void resume() {
        if (mRecorder != null) {
            mRecorder.setPause(false);
        }
    }

    public void startRecord(String filePath) {
        startRecord(filePath, null);
    }

    /**
     * filePath and startTime are set, and mRecorder is replaced, before start runs. If start
     * throws IOException, they stay updated and the error is only printed. The error handler is
     * attached after start, and only when start succeeds.
     */
    public void startRecord(String filePath, Handler errorHandler) {
        try {
            this.filePath = filePath;
            startTime = System.currentTimeMillis();

            mRecorder = new MP3Recorder(new File(filePath));
            mRecorder.start();
            mRecorder.setErrorHandler(errorHandler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        // stopTime is updated even when nothing is recording, so the duration always runs up to
        // the latest stop call.
        stopTime = System.currentTimeMillis();

        if (mRecorder != null && mRecorder.isRecording()) {
            // The pause flag is cleared before stopping, so a paused recorder is stopped the same
            // way as a running one.
            mRecorder.setPause(false);
            mRecorder.stop();
        }
    }
}

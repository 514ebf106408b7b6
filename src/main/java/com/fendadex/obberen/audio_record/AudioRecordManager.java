/*
 * Front end for audio recording that stores the Application once and forwards each control call to
 * static RecordService methods with it. Control calls quietly do nothing until init has run, while
 * the directory, state, file lookup and listener calls go to RecordService without that check.
 */
package com.fendadex.obberen.audio_record;

import android.annotation.SuppressLint;
import android.app.Application;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.audio_record.listener.RecordResultListener;
import com.fendadex.obberen.audio_record.listener.RecordSoundSizeListener;
import com.fendadex.obberen.audio_record.listener.RecordStateListener;

import java.io.File;

public class AudioRecordManager {
    private static final String TAG = "AudioRecordManager";
    /**
     * Suppressed because the static singleton keeps a context; the stored one is the Application.
     */
    @SuppressLint("StaticFieldLeak")
    private volatile static AudioRecordManager instance;

    private Application context;

    private AudioRecordManager() {
    }

    public static AudioRecordManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check stops two threads that both passed the first from
        // creating two.
        if (instance == null) {
            synchronized (AudioRecordManager.class) {
                if (instance == null) {
                    instance = new AudioRecordManager();
                }
            }
        }
        return instance;
    }

    public void init(Application context) {
        this.context = context;
    }

    public void start(String fileName) {
        // Unlike the other control methods, start logs an error when init was skipped.
        if (context == null) {
            LoggerWriter.e(TAG, "未进行初始化");
            return;
        }
        LoggerWriter.i(TAG, "start...");
        RecordService.startRecording(context, fileName);
    }

    public void pause() {
        if (context == null) {
            return;
        }
        RecordService.pauseRecording(context);
    }

    public void resume() {
        if (context == null) {
            return;
        }
        RecordService.resumeRecording(context);
    }

    public void stop() {
        if (context == null) {
            return;
        }
        RecordService.stopRecording(context);
    }

    public void cancel() {
        if (context == null) {
            return;
        }
        RecordService.cancelRecording(context);
    }

    public void changeRecordDir(String dir) {
        RecordService.changeRecordDir(dir);
    }

    public RecordHelper.RecordState getState() {
        return RecordService.getState();
    }

    /**
     * Returns null when RecordService has no path, or an empty one, for this id; otherwise a File
     * for that path.
     */
    public File getFileById(String localId) {
        if (!StringUtils.isEmpty(RecordService.getFilePath(localId)))
            return new File(RecordService.getFilePath(localId));
        else
            return null;
    }

    /**
     * Listeners are handed straight to RecordService, so they can be set before init.
     */
    public void setRecordStateListener(RecordStateListener recordStateListener) {
        RecordService.setRecordStateListener(recordStateListener);
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener recordSoundSizeListener) {
        RecordService.setRecordSoundSizeListener(recordSoundSizeListener);
    }

    public void setRecordResultListener(RecordResultListener recordResultListener) {
        RecordService.setRecordResultListener(recordResultListener);
    }
}

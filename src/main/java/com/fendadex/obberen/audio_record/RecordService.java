package com.fendadex.obberen.audio_record;

import android.content.Context;

import com.fendadex.obberen.audio_record.listener.RecordResultListener;
import com.fendadex.obberen.audio_record.listener.RecordSoundSizeListener;
import com.fendadex.obberen.audio_record.listener.RecordStateListener;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The one recorder of the app: recordings are named by the id the course gives and kept in the
 * record folder ({@link #changeRecordDir}), so a finished one can be found again by its id.
 */
public class RecordService {
    private static final RecordHelper HELPER = new RecordHelper();
    private static final Map<String, String> FILES = new ConcurrentHashMap<>();
    private static String recordDir;

    public static void changeRecordDir(String dir) {
        recordDir = dir;
    }

    public static void startRecording(Context context, String fileName) {
        String dir = recordDir != null ? recordDir : new File(context.getFilesDir(), "audioRecord").getPath();
        String path = new File(dir, fileName + ".wav").getPath();
        FILES.put(fileName, path);
        HELPER.start(path);
    }

    public static void pauseRecording(Context context) {
        HELPER.pause();
    }

    public static void resumeRecording(Context context) {
        HELPER.resume();
    }

    public static void stopRecording(Context context) {
        HELPER.stop();
    }

    public static void cancelRecording(Context context) {
        HELPER.cancel();
    }

    public static RecordHelper.RecordState getState() {
        return HELPER.getState();
    }

    /** The file of a recording by its id; null when there is none. */
    public static String getFilePath(String id) {
        String path = FILES.get(id);
        return path != null && new File(path).exists() ? path : null;
    }

    public static void setRecordStateListener(RecordStateListener listener) {
        HELPER.setRecordStateListener(listener);
    }

    public static void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        HELPER.setRecordSoundSizeListener(listener);
    }

    public static void setRecordResultListener(RecordResultListener listener) {
        HELPER.setRecordResultListener(listener);
    }
}

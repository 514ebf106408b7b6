// Stand-in for the MP3Recorder library (LAME native encoder): records the microphone with Android's MediaRecorder into the file.
package com.hm.kids.music.mp3recorder;

import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {

    /**
     * MediaRecorder's largest amplitude.
     */
    private static final int MAX_VOLUME = 32767;

    private final File recordFile;
    private MediaRecorder recorder;
    private boolean recording;
    private boolean pause;
    private Handler errorHandler;

    public MP3Recorder(File recordFile) {
        this.recordFile = recordFile;
    }

    public void start() throws IOException {
        if (recording) {
            return;
        }
        File dir = recordFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(recordFile.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        recording = true;
        pause = false;
    }

    public void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            if (errorHandler != null) {
                errorHandler.sendEmptyMessage(0);
            }
        } finally {
            recorder.release();
            recorder = null;
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void setPause(boolean pause) {
        if (!recording || this.pause == pause) {
            return;
        }
        this.pause = pause;
        if (pause) {
            recorder.pause();
        } else {
            recorder.resume();
        }
    }

    public int getVolume() {
        return recording && !pause ? recorder.getMaxAmplitude() : 0;
    }

    public int getMaxVolume() {
        return MAX_VOLUME;
    }

    public void setErrorHandler(Handler errorHandler) {
        this.errorHandler = errorHandler;
    }
}

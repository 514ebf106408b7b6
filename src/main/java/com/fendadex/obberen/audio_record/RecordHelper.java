package com.fendadex.obberen.audio_record;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.fendadex.obberen.audio_record.listener.RecordResultListener;
import com.fendadex.obberen.audio_record.listener.RecordSoundSizeListener;
import com.fendadex.obberen.audio_record.listener.RecordStateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone (16 kHz, mono, 16 bit) into a WAV file on a worker thread; it can pause
 * and resume into the same file, and stop (keep the file) or cancel (delete it).
 */
public class RecordHelper {
    private static final int SAMPLE_RATE = 16000;

    public enum RecordState {
        IDLE, RECORDING, PAUSE, STOP, FINISH
    }

    private volatile RecordState state = RecordState.IDLE;
    private RecordStateListener stateListener;
    private RecordSoundSizeListener soundSizeListener;
    private RecordResultListener resultListener;
    private File file;
    private boolean cancel;
    private Thread worker;

    public RecordState getState() {
        return state;
    }

    void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        soundSizeListener = listener;
    }

    void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    private void setState(RecordState newState) {
        state = newState;
        if (stateListener != null) {
            stateListener.onStateChange(newState);
        }
    }

    private void error(String message) {
        state = RecordState.IDLE;
        if (stateListener != null) {
            stateListener.onError(message);
        }
    }

    void start(String filePath) {
        if (state != RecordState.IDLE && state != RecordState.FINISH) {
            error("recorder busy: " + state);
            return;
        }
        file = new File(filePath);
        file.getParentFile().mkdirs();
        cancel = false;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[44]);
        } catch (IOException e) {
            error(e.getMessage());
            return;
        }
        record();
    }

    void pause() {
        if (state == RecordState.RECORDING) {
            setState(RecordState.PAUSE);
        }
    }

    void resume() {
        if (state == RecordState.PAUSE) {
            try {
                if (worker != null) {
                    worker.join();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            record();
        }
    }

    void stop() {
        if (state == RecordState.PAUSE) {
            finish();
        } else if (state == RecordState.RECORDING) {
            setState(RecordState.STOP);
        }
    }

    void cancel() {
        cancel = true;
        stop();
    }

    @SuppressLint("MissingPermission")
    private void record() {
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 2048);
        AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            try {
                audioRecord.startRecording();
            } catch (RuntimeException e) {
                audioRecord.release();
                throw e;
            }
        } catch (RuntimeException e) {
            error("microphone unavailable: " + e.getMessage());
            return;
        }
        setState(RecordState.RECORDING);
        worker = new Thread(() -> {
            byte[] buffer = new byte[bufferSize];
            try (FileOutputStream out = new FileOutputStream(file, true)) {
                while (state == RecordState.RECORDING) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        out.write(buffer, 0, read);
                        if (soundSizeListener != null) {
                            soundSizeListener.onSoundSize(decibels(buffer, read));
                        }
                    }
                }
            } catch (IOException e) {
                error(e.getMessage());
            } finally {
                audioRecord.stop();
                audioRecord.release();
            }
            if (state == RecordState.STOP) {
                finish();
            }
        }, "audio-record");
        worker.start();
    }

    private void finish() {
        if (cancel) {
            file.delete();
            setState(RecordState.IDLE);
            return;
        }
        writeWavHeader(file);
        setState(RecordState.FINISH);
        if (resultListener != null) {
            resultListener.onResult(file);
        }
    }

    private static int decibels(byte[] pcm, int length) {
        long sum = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            int sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += (long) sample * sample;
        }
        double mean = sum / Math.max(1.0, length / 2.0);
        return mean <= 1 ? 0 : (int) (10 * Math.log10(mean));
    }

    private static void writeWavHeader(File file) {
        long dataSize = file.length() - 44;
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.seek(0);
            raf.writeBytes("RIFF");
            raf.writeInt(Integer.reverseBytes((int) (36 + dataSize)));
            raf.writeBytes("WAVEfmt ");
            raf.writeInt(Integer.reverseBytes(16));
            raf.writeShort(Short.reverseBytes((short) 1));
            raf.writeShort(Short.reverseBytes((short) 1));
            raf.writeInt(Integer.reverseBytes(SAMPLE_RATE));
            raf.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
            raf.writeShort(Short.reverseBytes((short) 2));
            raf.writeShort(Short.reverseBytes((short) 16));
            raf.writeBytes("data");
            raf.writeInt(Integer.reverseBytes((int) dataSize));
        } catch (IOException ignored) {
        }
    }
}

// Stand-in for the SingSound speech evaluation SDK: records the microphone between start() and
// stop() into a WAV file and scores how much of it holds voice (no pronunciation scoring, which
// needs the vendor's engine).
package com.xs;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.constraint.AudioTypeEnum;
import com.constraint.CoreProvideTypeEnum;
import com.constraint.OffLineSourceEnum;
import com.constraint.ResultBody;
import com.xs.impl.ResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SingEngine {
    private static final int RATE = 16000;
    /** A 16-bit sample louder than this counts as voice. */
    private static final int VOICE_LEVEL = 1000;

    private final File wavFile;
    private ResultListener listener;
    private JSONObject startCfg;
    private AudioRecord record;
    private Thread reader;
    private final ByteArrayOutputStream pcm = new ByteArrayOutputStream();
    private volatile boolean recording;

    private SingEngine(Context context) {
        wavFile = new File(context.getCacheDir(), "singsound_record.wav");
    }

    public static SingEngine newInstance(Context context) {
        return new SingEngine(context);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setOutputLog(boolean output) {
    }

    public void setAudioType(AudioTypeEnum type) {
    }

    public void setServerType(CoreProvideTypeEnum type) {
    }

    public void setOffLineSource(OffLineSourceEnum source) {
    }

    public void setOpenVad(boolean open, String vadResource) {
    }

    public void setBackVadTime(long millis) {
    }

    public void setFrontVadTime(long millis) {
    }

    public String getVersionName() {
        return "stand-in";
    }

    public JSONObject buildInitJson(String appKey, String secretKey) throws JSONException {
        return new JSONObject().put("appKey", appKey).put("secretKey", secretKey);
    }

    public void setNewCfg(JSONObject cfg) {
    }

    public void createEngine() {
        if (listener != null) {
            listener.onReady();
        }
    }

    public JSONObject buildStartJson(String userId, JSONObject request) throws JSONException {
        return new JSONObject().put("userId", userId).put("request", request);
    }

    public void setStartCfg(JSONObject cfg) {
        this.startCfg = cfg;
    }

    public String getWavPath() {
        return wavFile.getAbsolutePath();
    }

    public synchronized void start() {
        pcm.reset();
        int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 3200);
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            record.startRecording();
        } catch (RuntimeException e) {
            record = null;
        }
        recording = true;
        if (listener != null) {
            listener.onBegin();
        }
        final AudioRecord source = record;
        reader = new Thread(() -> {
            byte[] buffer = new byte[size];
            while (source != null) { // the first buffer is kept even when the stop comes at once
                int n = source.read(buffer, 0, buffer.length);
                if (n <= 0) {
                    break;
                }
                pcm.write(buffer, 0, n);
                if (listener != null) {
                    listener.onRecordingBuffer(buffer, n);
                }
                if (!recording) {
                    break;
                }
            }
        });
        reader.start();
    }

    public synchronized void stop() {
        if (!recording) { // nothing was started: no result
            return;
        }
        recording = false;
        try {
            reader.join(1000);
        } catch (InterruptedException | NullPointerException ignored) {
        }
        if (record != null) {
            record.stop();
            record.release();
            record = null;
        }
        if (listener == null) {
            return;
        }
        listener.onRecordStop();
        byte[] samples = pcm.toByteArray();
        writeWav(samples);
        try {
            listener.onResult(result(score(samples)));
            listener.onEnd(new ResultBody(0, ""));
        } catch (JSONException e) {
            listener.onEnd(new ResultBody(1, e.getMessage()));
        }
    }

    /** The share of samples with voice: voice in a quarter of the recording or more scores 100. */
    static int score(byte[] samples) {
        ByteBuffer buffer = ByteBuffer.wrap(samples).order(ByteOrder.LITTLE_ENDIAN);
        int total = samples.length / 2;
        if (total == 0) {
            return 0;
        }
        int voiced = 0;
        for (int i = 0; i < total; i++) {
            if (Math.abs(buffer.getShort()) > VOICE_LEVEL) {
                voiced++;
            }
        }
        return (int) Math.min(100, voiced * 100L * 4 / total);
    }

    private JSONObject result(int score) throws JSONException {
        JSONObject request = startCfg == null ? new JSONObject() : startCfg.optJSONObject("request");
        String refText = request == null ? "" : request.optString("refText");
        JSONObject detail = new JSONObject().put("char", refText).put("score", score);
        JSONObject result = new JSONObject().put("overall", score).put("details", new JSONArray().put(detail));
        return new JSONObject().put("refText", refText).put("audioUrl", getWavPath()).put("result", result);
    }

    private void writeWav(byte[] samples) {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + samples.length).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples.length);
        try (FileOutputStream out = new FileOutputStream(wavFile)) {
            out.write(header.array());
            out.write(samples);
        } catch (IOException ignored) {
        }
    }
}

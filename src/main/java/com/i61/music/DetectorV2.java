/*
 * Java side of a native pitch detector from the detector-v2 library. initDetector copies bundled
 * model files to the external cache when real-time mode is on, then passes that directory and the
 * tuning values to native init. It also sizes an int buffer at half the read size.
 * processRecordData then turns each chunk of 16-bit PCM bytes into ints, hands them to native
 * sendData, and forwards results that contain detections to the registered callback. safeDispose
 * uses the isInit flag so native dispose runs at most once per initDetector.
 */
package com.i61.music;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@Keep
public class DetectorV2 {
    /**
     * One int per 16-bit sample of the latest chunk, reused between calls and reallocated only
     * when the chunk size changes.
     */
    private int[] mBuffer = null;
    public static final int DEFAULT_BUFFER_SIZE = 4096;
    /**
     * 4096 / 4 = 1024 bytes, the fallback for a non-positive read size, which gives a 512-int
     * buffer.
     */
    public static final int DEFAULT_READ_SIZE = DEFAULT_BUFFER_SIZE / 4;

    public native int detect(int index, float startTime, int isPlaying, float[] frameMode, float score, int intervalTag, float cost, float scale);

    public native int init(int channel, int sampleRate, int readSize, int desiredLen, float MIN_ZERO_POINT, float minEnergyPercent, int minDurationPointNum, int maxDurationPointNum, int minFrame, int maxFrame, int minDeletePointNum, int LRMode, boolean realTime, String modelPath, boolean useFilter, int firstFilterCutoff, int secondFilterCutoff, int[] filterOrderList, int zeroPointFilterLen, int zeroPointFilterJudgeMode, int endPointFilterMode, float energyRatio, int leftFrameNum, int rightFrameNum);

    public native int detectByDrnn(int[] data, float score, int mode, int midiN, int zeroPoint, int lowestMidiIndex, float ratio);

    public native PitchDetectResult sendData(int[] data);

    public native void dispose();

    private OnDetectResultCallback mCallback;

    private boolean isInit = false;

    public void initDetector(Context context, int channel, int sampleRate, int readSize, int desiredLen, float minZeroPoint, float minEnergyPercent, int minDurationPointNum, int maxDurationPointNum,
                             int minFrame, int maxFrame, int minDeletePointNum, int LRMode, boolean realTime, boolean useFilter, int firstFilterCutoff, int secondFilterCutoff, int[] filterOrderList,
                             int zeroPointFilterLen, int zeroPointFilterJudgeMode, int endPointFilterMode, float energyRatio, int leftFrameNum, int rightFrameNum) {
        // Set before native init, so a later safeDispose calls native dispose.
        isInit = true;
        if (realTime) {
            prepareModel(context);
        }
        // The native side gets the same cache "data" directory that prepareModel fills.
        init(channel, sampleRate, readSize, desiredLen, minZeroPoint, minEnergyPercent, minDurationPointNum, maxDurationPointNum, minFrame, maxFrame, minDeletePointNum, LRMode, realTime, new File(context.getExternalCacheDir(), "data").getPath(),
                useFilter, firstFilterCutoff, secondFilterCutoff, filterOrderList, zeroPointFilterLen, zeroPointFilterJudgeMode, endPointFilterMode, energyRatio, leftFrameNum, rightFrameNum);

        // This fallback only sizes the Java buffer; native init has already received the original
        // readSize.
        if (readSize <= 0) {
            readSize = DEFAULT_READ_SIZE;
        }
        mReadSize = readSize;
        mBuffer = new int[readSize / 2];
    }

    private int mReadSize = -1;

    public void processRecordData(byte[] data, int size) {
        // The buffer follows each call's size rather than the initDetector value, e.g. a 2048-byte
        // chunk gives a 1024-int buffer; data must hold at least size bytes.
        if (mBuffer == null || mBuffer.length != size / 2) {
            mReadSize = size;
            mBuffer = new int[size / 2];
        }

        byteArrayToIntArray(data, mBuffer);
        PitchDetectResult result = sendData(mBuffer);
        if (result == null) {
            return;
        }
        // A result with a null or empty detection array is dropped here, so its stateCode, time
        // and pitch never reach the callback.
        if (result.detectResultArr != null && result.detectResultArr.length > 0) {
            if (mCallback != null) {
                mCallback.onDetectResult(result);
            }
        }
    }

    /**
     * Reads consecutive 16-bit values in native byte order and sign-extends each into an int, e.g.
     * bytes FF FF become -1.
     */
    private static void byteArrayToIntArray(byte[] pcmBuf, int[] audioData) {
        ByteBuffer buffer = ByteBuffer.wrap(pcmBuf);
        ((Buffer) buffer).rewind();
        buffer.order(ByteOrder.nativeOrder());
        for (int i = 0; i < audioData.length; i++) {
            audioData[i] = buffer.getShort();
        }
    }

    /**
     * Unlike byteArrayToIntArray, the 0xffff mask makes samples unsigned, so -1 becomes 65535;
     * arrays of different lengths leave audioData untouched.
     */
    private static void shortArrayToIntArray(short[] pcmBuf, int[] audioData) {
        if (pcmBuf.length != audioData.length) {
            return;
        }
        for (int i = 0; i < pcmBuf.length; i++) {
            audioData[i] = pcmBuf[i] & 0xffff;
        }
    }

    /**
     * Copies each entry of the assets folder "data" into the cache "data" directory, skipping
     * files already present, so later runs copy nothing; an IOException ends the loop and is
     * ignored.
     */
    private void prepareModel(Context context) {
        File dataDir = new File(context.getExternalCacheDir(), "data");
        FileUtils.createOrExistsDir(dataDir);

        AssetManager assetManager = context.getAssets();
        try {
            String[] fileNames = assetManager.list("data");
            for (String fileName : fileNames) {
                File file = new File(dataDir, fileName);
                if (!file.exists()) {
                    InputStream is = assetManager.open("data" + "/" + fileName);
                    FileIOUtils.writeFileFromIS(file, is);
                }
            }
        } catch (IOException e) {
        }
    }

    public void setOnDetectResultCallback(OnDetectResultCallback callback) {
        mCallback = callback;
    }

    /**
     * The flag makes repeated calls, or a call before initDetector, do nothing.
     */
    public void safeDispose() {
        if (!isInit) {
            return;
        }
        isInit = false;
        dispose();
    }

    /**
     * Arguments go by position, so midiN reaches native detect as isPlaying, LRMode as
     * intervalTag, minRatio as cost and modeRatio as scale; the native int result is discarded.
     */
    public void sendDetect(int index, float startTime, int midiN, float[] frameMode, float score, int LRMode, float minRatio, float modeRatio) {
        detect(index, startTime, midiN, frameMode, score, LRMode, minRatio, modeRatio);
    }

    public native boolean deleteDetectDataByIndex(int index);


    static {
        // Runs when the class is first initialised, before any native method can be called.
        System.loadLibrary("detector-v2");
    }
}

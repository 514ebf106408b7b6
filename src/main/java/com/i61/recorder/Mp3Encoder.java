/*
 * Encodes 16-bit PCM chunks to MP3 through static native functions from the rdmp3lame library and
 * appends the output to a file stream opened in the constructor. Callers feed encode repeatedly,
 * then call flush to write the tail and close the stream, then release to free the native encoder.
 * The native calls take no instance handle, so every instance drives the same native encoder
 * state.
 */
package com.i61.recorder;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Mp3Encoder {

    private final byte[] mMp3Buffer;
    private short[] mShortBuffer = null;
    private FileOutputStream mFos;
    private Context mContext;

    public Mp3Encoder(Context context, File file, int minBufferSize) throws FileNotFoundException {
        mContext = context;
        mFos = new FileOutputStream(file);
        // Output bound of 1.25 bytes per input unit plus 7200, e.g. minBufferSize 3584 gives 7200
        // + 8960 = 16160 bytes.
        mMp3Buffer = new byte[(int) (7200 + (minBufferSize * 2 * 1.25))];
        // Passed by position: channelCount receives 44100, bitsPerSample 16, sampleRate 44100 and
        // mode 2, and the overload adds quality 5.
        init(44100, 16, 44100, 2);
    }

    public static void init(int channelCount, int bitsPerSample, int sampleRate, int mode) {
        init(channelCount, bitsPerSample, sampleRate, mode, 5);
    }

    private static native void init(int channelCount, int bitsPerSample, int sampleRate, int mode, int quality);

    private static native int encode(short[] pcmBufferLeft, short[] pcmBufferRight, int samplesPerChannel, byte[] mp3Buffer);

    /**
     * 将字节数组中的声音数据按本机字节序转换为短整型数组
     *
     * @param pcmBuf    声音原始字节数据
     * @param audioData 输出的短整型声音数据
     */
    public void byteArrayToShortArray(byte[] pcmBuf, /*out*/short[] audioData) {
        ByteBuffer buffer = ByteBuffer.wrap(pcmBuf);
        ((Buffer) buffer).rewind();// 以便再次从头读取
        buffer.order(ByteOrder.nativeOrder());// 以本机字节序
        for (int i = 0; i < audioData.length; i++) {
            audioData[i] = buffer.getShort();
        }
    }

    /**
     * Zero or negative reads are skipped. The whole array is converted, but only readBytes / 2
     * samples go to the encoder, e.g. 2048 bytes gives 1024; the mono array serves as both left
     * and right channel.
     */
    public void encode(byte[] buffer, int readBytes) {
        if (readBytes > 0) {
            if (mShortBuffer == null || mShortBuffer.length != buffer.length / 2) {
                mShortBuffer = new short[buffer.length / 2];
            }

            byteArrayToShortArray(buffer, mShortBuffer);
            int bytesEncoded = encode(mShortBuffer, mShortBuffer, readBytes / 2, mMp3Buffer);

            try {
                mFos.write(mMp3Buffer, 0, bytesEncoded);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static native int flush(byte[] mp3Buffer);

    public void flush() {
        // The file stream is closed here after the final flush, whether or not it returns bytes.
        int outputBufferLen = flush(mMp3Buffer);
        try {
            if (outputBufferLen > 0) {
                mFos.write(mMp3Buffer, 0, outputBufferLen);
            }
            mFos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void release() {
        // Frees the native encoder and closes the file stream.
        close();
        try {
            mFos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static native void close();

    static {
        // Loaded on class initialisation, before any native encoder call.
        System.loadLibrary("rdmp3lame");
    }
}

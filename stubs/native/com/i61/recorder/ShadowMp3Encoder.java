// Stand-in for the recorder's native MP3 encoder ("rdmp3lame", LAME) under Robolectric: its .so is built for Android
// and can't load on this JVM, so its native methods encode with jump3r, LAME in Java. Like the native one, it is a
// single encoder for the library.
package com.i61.recorder;

import de.sciss.jump3r.lowlevel.LameEncoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import javax.sound.sampled.AudioFormat;

@Implements(Mp3Encoder.class)
public class ShadowMp3Encoder {
    private static LameEncoder encoder;

    /** The library is not loaded: these methods stand for it. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /** 16-bit samples at {@code sampleRate}, in the two channels each encode call hands over. */
    @Implementation
    protected static void init(int channelCount, int bitsPerSample, int sampleRate, int mode, int quality) {
        encoder = new LameEncoder(new AudioFormat(sampleRate, bitsPerSample, 2, true, false), LameEncoder.BITRATE_AUTO, mode, quality, false);
    }

    @Implementation
    protected static int encode(short[] pcmBufferLeft, short[] pcmBufferRight, int samplesPerChannel, byte[] mp3Buffer) {
        byte[] pcm = new byte[samplesPerChannel * 4];
        for (int i = 0; i < samplesPerChannel; i++) {
            pcm[4 * i] = (byte) pcmBufferLeft[i];
            pcm[4 * i + 1] = (byte) (pcmBufferLeft[i] >> 8);
            pcm[4 * i + 2] = (byte) pcmBufferRight[i];
            pcm[4 * i + 3] = (byte) (pcmBufferRight[i] >> 8);
        }
        return encoder.encodeBuffer(pcm, 0, pcm.length, mp3Buffer);
    }

    @Implementation
    protected static int flush(byte[] mp3Buffer) {
        return encoder.encodeFinish(mp3Buffer);
    }

    @Implementation
    protected static void close() {
        encoder.close();
    }

    @Resetter
    public static void reset() {
        encoder = null;
    }
}

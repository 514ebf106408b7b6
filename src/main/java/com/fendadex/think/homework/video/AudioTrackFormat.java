/*
 * Holds an audio track's channel count, sampling rate, bitrate and duration alongside the base
 * index and MIME, filled in by probing a source.
 */
package com.fendadex.think.homework.video;

import androidx.annotation.NonNull;

public class AudioTrackFormat extends MediaTrackFormat {

    public int channelCount;
    public int samplingRate;
    public int bitrate;
    public long duration;

    @Override
    public String toString() {
        return "AudioTrackFormat{" +
                "channelCount=" + channelCount +
                ", samplingRate=" + samplingRate +
                ", bitrate=" + bitrate +
                ", duration=" + duration +
                '}';
    }

    public AudioTrackFormat(int index, @NonNull String mime) {
        super(index, mime);
    }

    /**
     * Copies all four audio fields, so a target can start from the source and then change only its
     * bitrate.
     */
    public AudioTrackFormat(@NonNull AudioTrackFormat sourceFormat) {
        super(sourceFormat);
        channelCount = sourceFormat.channelCount;
        samplingRate = sourceFormat.samplingRate;
        bitrate = sourceFormat.bitrate;
        duration = sourceFormat.duration;

    }
}

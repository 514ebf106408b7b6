package com.fendadex.think.homework.video;

import androidx.annotation.NonNull;

/**
 * Video track properties; a key the source format lacks is stored as -1 (rotation as 0).
 */
public class VideoTrackFormat extends MediaTrackFormat {

    public int width;
    public int height;
    public int bitrate;
    public int frameRate;
    public int keyFrameInterval;
    public long duration;
    public int rotation;

    public VideoTrackFormat(int index, @NonNull String mimeType) {
        super(index, mimeType);
    }

    public VideoTrackFormat(@NonNull VideoTrackFormat sourceFormat) {
        super(sourceFormat);
        width = sourceFormat.width;
        height = sourceFormat.height;
        bitrate = sourceFormat.bitrate;
        frameRate = sourceFormat.frameRate;
        keyFrameInterval = sourceFormat.keyFrameInterval;
        duration = sourceFormat.duration;
        rotation = sourceFormat.rotation;
    }

    @Override
    public String toString() {
        return "VideoTrackFormat{width=" + width + ", height=" + height + ", bitrate=" + bitrate
                + ", frameRate=" + frameRate + ", keyFrameInterval=" + keyFrameInterval
                + ", duration=" + duration + ", rotation=" + rotation + '}';
    }
}

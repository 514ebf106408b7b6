package com.fendadex.think.homework.video;

import androidx.annotation.NonNull;

/**
 * One track of a media file: its index in the extractor and its mime type.
 */
public class MediaTrackFormat {

    public int index;
    public String mimeType;

    public MediaTrackFormat(int index, @NonNull String mimeType) {
        this.index = index;
        this.mimeType = mimeType;
    }

    public MediaTrackFormat(@NonNull MediaTrackFormat mediaTrackFormat) {
        this.index = mediaTrackFormat.index;
        this.mimeType = mediaTrackFormat.mimeType;
    }

    @Override
    public String toString() {
        return "MediaTrackFormat{index=" + index + ", mimeType='" + mimeType + "'}";
    }
}

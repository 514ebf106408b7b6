/*
 * Collects what probing an input yields: its URI, its size, and one format per track with a
 * readable MIME, in extractor order.
 */
package com.fendadex.think.homework.video;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class SourceMedia {

    public Uri uri;
    public long size;
    public List<MediaTrackFormat> tracks = new ArrayList<>();

    @Override
    public String toString() {
        return "SourceMedia{" +
                "uri=" + uri +
                ", size=" + size +
                ", tracks=" + tracks +
                '}';
    }
}

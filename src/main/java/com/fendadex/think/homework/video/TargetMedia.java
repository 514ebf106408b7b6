/*
 * Plans a transformation's output: the destination file and one target track per source track,
 * built by setTracks from probed formats. Video is scaled down and marked for transcoding with a
 * fixed bitrate and key-frame interval. Audio keeps its settings apart from bitrate and is passed
 * through. Any other track is copied as is.
 */
package com.fendadex.think.homework.video;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TargetMedia {

    public File targetFile;
    public List<TargetTrack> tracks = new ArrayList<>();

    /**
     * Counts tracks flagged to be written; after setTracks this equals the track count, since each
     * track is created included.
     */
    public int getIncludedTrackCount() {
        int count = 0;
        for (TargetTrack track: tracks) {
            if (track.shouldInclude) {
                count++;
            }
        }
        return count;
    }

    public void setTargetFile(@NonNull File targetFile) {
        this.targetFile = targetFile;
    }

    public void setTracks(@NonNull List<MediaTrackFormat> sourceTracks) {
        // Replaces any earlier plan; order and source indices follow the input list.
        tracks = new ArrayList<>(sourceTracks.size());

        for (MediaTrackFormat sourceTrack : sourceTracks) {
            TargetTrack targetTrack;
            if (sourceTrack instanceof VideoTrackFormat) {
                VideoTrackFormat sourceFormat = (VideoTrackFormat) sourceTrack;
                VideoTrackFormat videoTrackFormat = new VideoTrackFormat(sourceFormat);
                // Halves wide video but not below 640: 1920 becomes 960, 1000 becomes 640, and 480
                // stays 480.
                if (sourceFormat.width / 2 >= 640) {
                    videoTrackFormat.width = sourceFormat.width / 2;
                } else {
                    videoTrackFormat.width = Math.min(sourceFormat.width, 640);
                }

                // Rounds the width down to a multiple of 16, for example 1000 to 992.
                if (videoTrackFormat.width % 16 != 0) {
                    videoTrackFormat.width -= videoTrackFormat.width % 16;
                }

                // Keeps the aspect ratio with integer math, then floors to 16: 1920x1080 gives
                // 960x540, which then becomes 528.
                if (videoTrackFormat.width < sourceFormat.width) {
                    videoTrackFormat.height = videoTrackFormat.width * sourceFormat.height / sourceFormat.width;
                } else {
                    videoTrackFormat.height = sourceFormat.height;
                }
                if (videoTrackFormat.height % 16 != 0) {
                    videoTrackFormat.height -= videoTrackFormat.height % 16;
                }

                videoTrackFormat.bitrate = 2000000;
                videoTrackFormat.keyFrameInterval = 5;
                targetTrack = new TargetVideoTrack(sourceTrack.index, true, true, videoTrackFormat);

            } else if (sourceTrack instanceof AudioTrackFormat) {
                AudioTrackFormat audioTrackFormat = new AudioTrackFormat((AudioTrackFormat) sourceTrack);
                audioTrackFormat.bitrate = 128000;
                // Audio is included but not transcoded, although its bitrate is set.
                targetTrack = new TargetAudioTrack(sourceTrack.index, true, false, audioTrackFormat);

            } else {
                targetTrack = new TargetTrack(sourceTrack.index, true, false, new MediaTrackFormat(sourceTrack));
            }
            tracks.add(targetTrack);
        }
    }

}

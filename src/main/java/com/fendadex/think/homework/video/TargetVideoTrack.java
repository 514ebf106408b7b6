/*
 * Target track typed to a video format; it adds nothing to the base track.
 */
package com.fendadex.think.homework.video;

public class TargetVideoTrack extends TargetTrack {
    public TargetVideoTrack(int index, boolean include, boolean transcode, VideoTrackFormat videoTrackFormat) {
        super(index, include, transcode, videoTrackFormat);
    }
}

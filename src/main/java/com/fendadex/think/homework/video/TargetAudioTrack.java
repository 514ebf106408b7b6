/*
 * Target track typed to an audio format; it adds nothing to the base track.
 */
package com.fendadex.think.homework.video;

public class TargetAudioTrack extends TargetTrack {
    public TargetAudioTrack(int index, boolean include, boolean transcode, AudioTrackFormat audioTrackFormat) {
        super(index, include, transcode, audioTrackFormat);
    }
}

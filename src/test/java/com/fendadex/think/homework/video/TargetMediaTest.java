package com.fendadex.think.homework.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

/** The target that a little-teacher video is transcoded to before its upload. */
public class TargetMediaTest {

    @Test
    public void videoIsHalvedToMultiplesOf16AndAudioIsCopied() {
        VideoTrackFormat video = new VideoTrackFormat(0, "video/avc");
        video.width = 1920;
        video.height = 1080;
        video.bitrate = 8000000;
        AudioTrackFormat audio = new AudioTrackFormat(1, "audio/mp4a-latm");
        audio.bitrate = 256000;

        TargetMedia target = new TargetMedia();
        target.setTracks(Arrays.asList(video, audio));

        VideoTrackFormat out = (VideoTrackFormat) target.tracks.get(0).format;
        assertEquals(960, out.width);
        assertEquals(528, out.height);
        assertEquals(2000000, out.bitrate);
        assertTrue(target.tracks.get(0).shouldTranscode);
        assertFalse(target.tracks.get(1).shouldTranscode);
        assertEquals(128000, ((AudioTrackFormat) target.tracks.get(1).format).bitrate);
        // the source is left as it was
        assertEquals(1920, video.width);
    }

    @Test
    public void smallVideoKeepsItsWidthRoundedDownTo16() {
        VideoTrackFormat video = new VideoTrackFormat(0, "video/avc");
        video.width = 500;
        video.height = 300;

        TargetMedia target = new TargetMedia();
        target.setTracks(Arrays.asList(video));

        VideoTrackFormat out = (VideoTrackFormat) target.tracks.get(0).format;
        assertEquals(496, out.width);
        // height scaled by 496/500 (297), then rounded down to 288
        assertEquals(288, out.height);
    }
}

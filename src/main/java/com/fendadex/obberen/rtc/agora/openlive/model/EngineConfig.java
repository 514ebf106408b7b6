/*
 * Holds the channel, uid, video size and client role for an RTC session; reset clears only the
 * channel and keeps the other fields.
 */
package com.fendadex.obberen.rtc.agora.openlive.model;

import io.agora.rtc.video.VideoEncoderConfiguration;

public class EngineConfig {

    public String mChannel;
    public int mUid;
    public VideoEncoderConfiguration.VideoDimensions mVideoDimension;
    public int mClientRole;

    EngineConfig() {

    }

    public void reset() {
        mChannel = null;
    }
}

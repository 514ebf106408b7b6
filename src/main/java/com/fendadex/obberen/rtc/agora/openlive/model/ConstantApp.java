/*
 * Lists the video encoder resolutions the app can choose from.
 */
package com.fendadex.obberen.rtc.agora.openlive.model;

import io.agora.rtc.video.VideoEncoderConfiguration;

public class ConstantApp {

    /**
     * The entries run from smallest to largest, so an index picks a size: index 4 gives 640x360
     * and index 6 gives 1280x720.
     */
    public static VideoEncoderConfiguration.VideoDimensions[] VIDEO_DIMENSIONS = new VideoEncoderConfiguration.VideoDimensions[]{
        VideoEncoderConfiguration.VD_160x120,
        VideoEncoderConfiguration.VD_240x180,
        VideoEncoderConfiguration.VD_320x180,
        VideoEncoderConfiguration.VD_320x240,
        VideoEncoderConfiguration.VD_640x360,
        VideoEncoderConfiguration.VD_640x480,
        VideoEncoderConfiguration.VD_1280x720,
    };

}

/*
 * RtcFactory hands out RtcVideo instances through a replaceable provider. The built-in provider
 * returns null for every RtcEnum, so createRtc yields null until setRtcVideoProvider installs a
 * real provider.
 */
package com.fendadex.obberen.pad.common;

import com.fendadex.obberen.rtc_common.RtcVideo;

public class RtcFactory {


    private static RtcVideoProvider rtcVideo = new RtcVideoProvider() {
        @Override
        public RtcVideo create(RtcEnum rtcId) {
            return null;
        }
    };

    public static RtcVideo createRtc(RtcEnum rtcEnum){
        return rtcVideo.create(rtcEnum);
    }

    public static void setRtcVideoProvider(RtcVideoProvider provider){
        rtcVideo = provider;
    }

    public interface RtcVideoProvider{
        RtcVideo create(RtcEnum rtcEnum);
    }


    public enum  RtcEnum{
        AGORA_RTC,
        TX_RTC,
        CLOUD_HUB_RTC
    }
}

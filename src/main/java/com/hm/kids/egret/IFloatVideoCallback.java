/*
 * Callback interface to show a floating video from HmEgretVideoPlayer data or stop it.
 */
package com.hm.kids.egret;

import com.hm.kids.bean.HmEgretVideoPlayer;

public interface IFloatVideoCallback {
    void displayFloatVideo(HmEgretVideoPlayer data);

    void stopVideo();
}

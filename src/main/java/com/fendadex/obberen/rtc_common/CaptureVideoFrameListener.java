/*
 * Callback interface, held by RtcVideo, that receives raw local camera frames with size, buffer
 * type, format and capture time.
 */
package com.fendadex.obberen.rtc_common;

/**
 * 本地摄像头数据回调
 */
public interface CaptureVideoFrameListener {
    void onCaptureVideoFrame(byte[] byteFrame, final int width, final int height,
                             final int bufferType, final int format, final long elapseRealtime);
}

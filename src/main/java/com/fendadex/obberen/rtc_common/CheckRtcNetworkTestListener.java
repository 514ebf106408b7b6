package com.fendadex.obberen.rtc_common;

/**
 * rtc 延迟 带宽滴答数据
 */
public interface CheckRtcNetworkTestListener {
    // 完成一次延迟和带宽检测
    void onFinish();

}

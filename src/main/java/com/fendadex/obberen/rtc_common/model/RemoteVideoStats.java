/*
 * Plain mutable holder for one remote user's received-video statistics: frame size, delay, decoder
 * and renderer frame rates, loss and freeze figures, stream type, durations and bitrate. Values go
 * in through setters and come out through getters. All fields are ints, so rates are whole
 * percents or whole fps, and times are milliseconds. Unset fields read as 0, and nothing is
 * validated or derived.
 */
package com.fendadex.obberen.rtc_common.model;

public class RemoteVideoStats {
    /**
     * 用户ID，指定是哪个用户的视频统计
     */
    private int uid;
    /**
     * 视频流宽（像素）
     */
    private int width;
    /**
     * 视频流高（像素）
     */
    private int height;
    /**
     * 从视频包前一个抖动缓冲（jitter buffer)到当前的解码前的一个抖动缓冲这之间的延迟（毫秒）。
     */
    private int delay;
    /**
     * 渲染帧率（fps）。
     */
    private int rendererOutputFrameRate;
    /**
     * 连接后到本次查询的卡顿时间百分比
     */
    private int frozenRate;
    /**
     * 视频丢包率（%)
     */
    private int packetLossRate;
    /**
     * 视频流类型，详见#VIDEO_STREAM_TYPE
     */
    private int rxStreamType;
    /**
     * 从开始连接后到本次查询的卡顿累计时长（毫秒)
     */
    private int totalFrozenTime;
    /**
     * 解码器输出帧率（fps)
     */
    private int decoderOutputFrameRate;
    /**
     * 远端共发布的视频时长（毫秒），如果远端在接收流的时候暂停了视频采集，那么视频被停止前的所有时长都会包含在内。
     */
    private int publishDuration;
    /**
     * 从开始播放视频到现在的累计时长（毫秒），此参数不包括卡顿的时间
     */
    private int totalActiveTime;

    /**
     * 接收视频的码率(Kbps)。
     */
    private int receivedBitrate;

    public int getDecoderOutputFrameRate() {
        return decoderOutputFrameRate;
    }

    public int getDelay() {
        return delay;
    }

    /**
     * Returned as set. It is not recomputed from totalFrozenTime, so whoever fills the object
     * decides what the percentage reflects.
     */
    public int getFrozenRate() {
        return frozenRate;
    }

    public int getPacketLossRate() {
        return packetLossRate;
    }

    public int getReceivedBitrate() {
        return receivedBitrate;
    }

    public int getRendererOutputFrameRate() {
        return rendererOutputFrameRate;
    }

    /**
     * A raw int stream-type code. No constants for interpreting it are defined in this class.
     */
    public int getRxStreamType() {
        return rxStreamType;
    }

    public int getTotalFrozenTime() {
        return totalFrozenTime;
    }

    /**
     * Identifies the remote user. It stays 0 until setUid is called.
     */
    public int getUid() {
        return uid;
    }

    public void setDecoderOutputFrameRate(int decoderOutputFrameRate) {
        this.decoderOutputFrameRate = decoderOutputFrameRate;
    }

    /**
     * Milliseconds, stored without any check that the value is non-negative.
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setFrozenRate(int frozenRate) {
        this.frozenRate = frozenRate;
    }

    /**
     * Pixels. Together with setWidth, it records the frame size as reported.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setPacketLossRate(int packetLossRate) {
        this.packetLossRate = packetLossRate;
    }

    public void setPublishDuration(int publishDuration) {
        this.publishDuration = publishDuration;
    }

    public void setReceivedBitrate(int receivedBitrate) {
        this.receivedBitrate = receivedBitrate;
    }

    public void setRendererOutputFrameRate(int rendererOutputFrameRate) {
        this.rendererOutputFrameRate = rendererOutputFrameRate;
    }

    public void setRxStreamType(int rxStreamType) {
        this.rxStreamType = rxStreamType;
    }

    public void setTotalActiveTime(int totalActiveTime) {
        this.totalActiveTime = totalActiveTime;
    }

    public void setTotalFrozenTime(int totalFrozenTime) {
        this.totalFrozenTime = totalFrozenTime;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}

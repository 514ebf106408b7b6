/*
 * Plain mutable holder for one remote user's received-audio statistics. It is filled field by
 * field through setters and read back through getters. Every value is an int, so percentages such
 * as audioLossRate and frozenRate are whole numbers, and delays and durations are in milliseconds.
 * Nothing is validated or derived here, and unset fields read as 0.
 */
package com.fendadex.obberen.rtc_common.model;

public class RemoteAudioStats {
    /**
     * 用户ID，指定是哪个用户的音频质量状态
     */
    private int uid;
    /**
     * 音频质量状态。SDK 对音频质量的评估。更多信息请参看 #QUALITY_TYPE。
     */
    private int quality;
    /**
     * 从发送端到接收端的端到端音频延时，包括音频采集、预处理、编码、传输、接收端解码和播放的总延时，单位为毫秒
     */
    private int networkTransportDelay;
    /**
     * 接收端到渲染的延时，即音频包的接收、解码、抖动缓冲和渲染的总延时，单位为毫秒
     */
    private int jitterBufferDelay;
    /**
     * 音频丢帧率（%）
     */
    private int audioLossRate;
    /**
     * 自开始接收远端音频首包起的音频卡顿的累计时间，单位为 ms。
     */
    private int totalFrozenTime;

    /**
     * 音频帧的声道数
     */
    private int numChannels;
    /**
     * 音频帧的采样率，单位为 Hz
     */
    private int receivedSampleRate;
    /**
     * 接收音频的码率，单位为 Kbps
     */
    private int receivedBitrate;
    /**
     * 接收端到该主播的发送端的可信赖节点（most)数量
     */
    private int mostValue;
    /**
     * 音频卡顿（因网络阻塞产生）累计时长占音频总有效时长的百分比
     */
    private int frozenRate;
    /**
     * 远端共发布的音频时长，单位为毫秒。如果在接收期间，远端暂停音频采集，停止之前的所有音频时长会被计算在内
     */
    private int publishDuration;
    /**
     * 自开始接收该远端音频首包起的音频累计有效时长，单位为 ms
     */
    private int totalActiveTime;

    public int getAudioLossRate() {
        return audioLossRate;
    }

    /**
     * Returned exactly as set. Nothing here computes it from totalFrozenTime and totalActiveTime,
     * so the caller must supply the ratio itself.
     */
    public int getFrozenRate() {
        return frozenRate;
    }

    public int getMostValue() {
        return mostValue;
    }

    public int getNetworkTransportDelay() {
        return networkTransportDelay;
    }

    public int getReceivedSampleRate() {
        return receivedSampleRate;
    }

    public int getTotalFrozenTime() {
        return totalFrozenTime;
    }

    /**
     * Ties these figures to one remote user. A fresh object reports uid 0 until setUid is called.
     */
    public int getUid() {
        return uid;
    }

    /**
     * The value is a whole percent, so 5 means five percent. A fractional rate such as 0.05 must
     * be scaled by the caller before it fits.
     */
    public void setAudioLossRate(int audioLossRate) {
        this.audioLossRate = audioLossRate;
    }

    public void setFrozenRate(int frozenRate) {
        this.frozenRate = frozenRate;
    }

    public void setJitterBufferDelay(int jitterBufferDelay) {
        this.jitterBufferDelay = jitterBufferDelay;
    }

    public void setMostValue(int mostValue) {
        this.mostValue = mostValue;
    }

    public void setNetworkTransportDelay(int networkTransportDelay) {
        this.networkTransportDelay = networkTransportDelay;
    }

    public void setNumChannels(int numChannels) {
        this.numChannels = numChannels;
    }

    public void setPublishDuration(int publishDuration) {
        this.publishDuration = publishDuration;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setReceivedBitrate(int receivedBitrate) {
        this.receivedBitrate = receivedBitrate;
    }

    /**
     * Stored in Hz, for example 48000 for 48 kHz, with no range check.
     */
    public void setReceivedSampleRate(int receivedSampleRate) {
        this.receivedSampleRate = receivedSampleRate;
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

}

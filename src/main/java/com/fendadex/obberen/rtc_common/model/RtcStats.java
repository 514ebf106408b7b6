/*
 * Snapshot of whole-call statistics: duration, cumulative sent and received byte counts split into
 * audio and video, user count, last-mile delay, and CPU and memory usage. Values arrive through
 * setters and leave through getters or toString. Counters and delays are ints, while the CPU and
 * memory usage figures are doubles. Nothing is computed or validated here, so every field reads 0
 * until it is set.
 */
package com.fendadex.obberen.rtc_common.model;

import androidx.annotation.Keep;

/**
 * Marks the class for code shrinkers such as R8 so the class is kept and not renamed or removed.
 */
@Keep
public class RtcStats {

    /**
     * 通话时长（秒），表示本次通话的累计时长，表示本次通话持续的时间。
     */
    private int totalDuration;

    /**
     * 发送字节数（累计值）
     */
    private int txBytes;

    /**
     * 接收字节数（累计值）
     */
    private int rxBytes;

    /**
     * 发送音频字节数（累计值）
     */
    private int txAudioBytes;

    /**
     * 发送视频字节数（累计值）
     */
    private int txVideoBytes;

    /**
     * 接收音频字节数（累计值)
     */
    private int rxAudioBytes;

    /**
     * 接收视频字节数（累计值)
     */
    private int rxVideoBytes;

    /**
     * 用户数量
     */
    private int users;

    /**
     * 最后一英里延时（毫秒）
     */
    private int lastmileDelay;


    /**
     * 当前的 CPU 使用率（%)
     */
    private double cpuTotalUsage;

    /**
     * 该app的CPU使用率（%)
     */
    private double cpuAppUsage;

    /**
     * 该应用程序使用的真实内存比率
     * 更加准确
     */
    private double memoryAppUsageRatio;

    /**
     * 该应用程序使用的虚拟内存比率
     */
    private double memoryTotalUsageRatio;

    /**
     * 该应用程序使用的虚拟内存（KB)
     * 比 memory_app_usage_ratio 不准确
     */
    private int memoryAppUsageInKbytes;

    public int getRxAudioBytes() {
        // Audio part of received bytes. rxBytes is stored separately and is not summed from this
        // and rxVideoBytes.
        return rxAudioBytes;
    }

    public int getTxVideoBytes() {
        return txVideoBytes;
    }

    public int getLastmileDelay() {
        return lastmileDelay;
    }

    /**
     * Cumulative and held in an int, so the largest total it can hold is 2,147,483,647 bytes, just
     * under 2 GiB. Any larger count cannot be represented.
     */
    public int getRxBytes() {
        return rxBytes;
    }

    public int getRxVideoBytes() {
        return rxVideoBytes;
    }

    /**
     * Seconds, unlike lastmileDelay, which is in milliseconds.
     */
    public int getTotalDuration() {
        return totalDuration;
    }

    public int getTxAudioBytes() {
        return txAudioBytes;
    }

    public int getTxBytes() {
        return txBytes;
    }

    /**
     * 当前的 CPU 使用率（%)
     */
    public double getCpuTotalUsage() {
        return cpuTotalUsage;
    }

    /**
     * 该app的CPU使用率（%)
     */
    public double getCpuAppUsage() {
        return cpuAppUsage;
    }

    /**
     * 该应用程序使用的真实内存比率
     * 更加准确
     */
    public double getMemoryAppUsageRatio() {
        // A double ratio, unlike memoryAppUsageInKbytes, which is an absolute int size in KB.
        return memoryAppUsageRatio;
    }

    /**
     * 该应用程序使用的虚拟内存比率
     */
    public double getMemoryTotalUsageRatio()
    {
        return memoryTotalUsageRatio;
    }

    /**
     * 用户数量
     */
    public int getUsers() {
        return users;
    }

    /**
     * 该应用程序使用的虚拟内存（KB)
     * 比 memory_app_usage_ratio 不准确
     */
    public int getMemoryAppUsageInKbytes() {
        return memoryAppUsageInKbytes;
    }

    public void setCpuAppUsage(double cpuAppUsage) {
        this.cpuAppUsage = cpuAppUsage;
    }

    public void setCpuTotalUsage(double cpuTotalUsage) {
        this.cpuTotalUsage = cpuTotalUsage;
    }

    /**
     * Milliseconds. The parameter is copied straight into lastmileDelay.
     */
    public void setLastmileDelay(int dalay) {
        this.lastmileDelay = dalay;
    }

    public void setMemoryAppUsageInKbytes(int memory_app_usage_in_kbytes) {
        this.memoryAppUsageInKbytes = memory_app_usage_in_kbytes;
    }

    public void setMemoryAppUsageRatio(double memory_app_usage_ratio) {
        this.memoryAppUsageRatio = memory_app_usage_ratio;
    }

    public void setMemoryTotalUsageRatio(double memory_total_usage_ratio) {
        this.memoryTotalUsageRatio = memory_total_usage_ratio;
    }

    public void setRxAudioBytes(int rxAudioBytes) {
        this.rxAudioBytes = rxAudioBytes;
    }

    public void setTxVideoBytes(int txVideoBytes) {
        this.txVideoBytes = txVideoBytes;
    }

    public void setRxBytes(int rxBytes) {
        this.rxBytes = rxBytes;
    }

    public void setRxVideoBytes(int rxVideoBytes) {
        this.rxVideoBytes = rxVideoBytes;
    }

    /**
     * Seconds of call time so far, stored as given.
     */
    public void setTotalDuration(int duration) {
        this.totalDuration = duration;
    }

    public void setTxAudioBytes(int txAudioBytes) {
        this.txAudioBytes = txAudioBytes;
    }

    public void setTxBytes(int txBytes) {
        this.txBytes = txBytes;
    }

    /**
     * Count of users, stored without any lower bound.
     */
    public void setUsers(int users) {
        this.users = users;
    }

    @Override
    public String toString() {
        // Prints all fourteen fields in declaration order as name=value pairs. Doubles keep their
        // decimal form, so an unset CPU figure shows as 0.0 and an unset counter shows as 0.
        return "RtcStats{" +
                "totalDuration=" + totalDuration +
                ", txBytes=" + txBytes +
                ", rxBytes=" + rxBytes +
                ", txAudioBytes=" + txAudioBytes +
                ", txVideoBytes=" + txVideoBytes +
                ", rxAudioBytes=" + rxAudioBytes +
                ", rxVideoBytes=" + rxVideoBytes +
                ", users=" + users +
                ", lastmileDelay=" + lastmileDelay +
                ", cpuTotalUsage=" + cpuTotalUsage +
                ", cpuAppUsage=" + cpuAppUsage +
                ", memoryAppUsageRatio=" + memoryAppUsageRatio +
                ", memoryTotalUsageRatio=" + memoryTotalUsageRatio +
                ", memoryAppUsageInKbytes=" + memoryAppUsageInKbytes +
                '}';
    }
}

/*
 * Holds the state shown for one participant, keyed by uid: name, avatar URL, volume, star count,
 * audio flags and an online flag, each with a getter and setter. compareTo orders only by the
 * online flag, so sorting a list moves online entries ahead of offline ones.
 */
package com.fendadex.obberen.rtc.agora.openlive.model;

import java.io.Serializable;

public class VideoStatusData implements Comparable<VideoStatusData>,Serializable {

    public String headerUrl;
    public String name;
    /***
     * 音量
     */
    public int volume = 0;
    /***
     * 是否是自己
     */
    public boolean isLocalUid = (false);

    /**
     * 二分屏-是否在线
     * 电子平板-举手状态
     */
    public boolean isOnline = false;
    /**
     * Set by the constructor and by setUid; compareTo does not look at it.
     */
    public int uid;
    public int starNum = 0;

    public boolean audioOpen = false;
    public int audioLeave = 0;

    public int getAudioLeave() {
        return audioLeave;
    }

    public void setAudioLeave(int audioLeave) {
        this.audioLeave = audioLeave;
    }

    public boolean isAudioOpen() {
        return audioOpen;
    }

    public void setAudioOpen(boolean audioOpen) {
        this.audioOpen = audioOpen;
    }

    public int getStarNum() {
        return starNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocalUid(boolean localUid) {
        isLocalUid = localUid;
    }

    public boolean isLocalUid() {
        return isLocalUid;
    }

    public boolean isOnline() {
        return isOnline;
    }


    public VideoStatusData(int uid) {

        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    /**
     * isOnline 为 true 的排在前面，其余顺序不变
     */
    @Override
    public synchronized int compareTo(VideoStatusData another) {
        // Entries with the same flag compare as 0, so a stable sort such as Collections.sort keeps
        // their relative order: [A offline, B online, C offline] becomes [B, A, C]. The
        // synchronized modifier locks only this instance, not another.
        if (isOnline() && !another.isOnline()) {
            return -1;
        } else if (!isOnline() && another.isOnline()) {
            return 1;
        } else {
            return 0;
        }
    }
}

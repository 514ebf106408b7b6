/*
 * Bundles one playback update as a single event: progress in seconds, status, code, episode index,
 * extra and a data string. toString prints every field except posProgress.
 */
package com.i61.ailesson.projector.event;

public class ProjectionPlayInfoEvent {
    public long posProgress;//音视频文件播放进度 ，单位s
    public int status;
    public int code;
    public int info1Extra; //当前播放集数
    public int extra;
    public String data;

    @Override
    public String toString() {
        return "ProjectionPlayInfoEvent{" +
                "status="+status+
                ", code=" + code +
                ", info1Extra=" + info1Extra +
                ", extra=" + extra +
                ", data='" + data + '\'' +
                '}';
    }
}

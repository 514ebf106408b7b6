package com.i61.ailesson.projector.event;

/**
 * 开始投屏时候同步播放进度
 */
public class SyncProjectionStartPlayingEvent {
}

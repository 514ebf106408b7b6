package com.fendadex.obberen.pad.common.event;

/**
 * 打点空事件
 */
public class EmptyEvent {
}

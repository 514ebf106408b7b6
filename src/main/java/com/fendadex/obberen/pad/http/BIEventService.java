package com.fendadex.obberen.pad.http;

/**
 * Bi 数据上报
 */
public interface BIEventService {
}

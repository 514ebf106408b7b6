/*
 * A Throwable whose stack trace is replaced by collected log lines, so that a crash reporter shows
 * them as frames.
 */
package com.hm.kids.utils.track;

import java.util.List;

public class TrackException extends Throwable {
    private final List<String> trackMemoryLogList;

    private TrackException(List<String> logList) {
        trackMemoryLogList = logList;
    }


    public static TrackException create(List<String> logList) {
        TrackException exception = new TrackException(logList);
        exception.setStackTrace(exception.getOurStackTrace());
        return exception;
    }

    public StackTraceElement[] getOurStackTrace() {
        StackTraceElement[] result = new StackTraceElement[trackMemoryLogList.size()];
        for (int i = 0; i < trackMemoryLogList.size(); i++) {
            String s = trackMemoryLogList.get(i);
            // Each line becomes the frame's class name, with empty method and file and its index
            // as the line number, so the frames keep log order.
            result[i] = new StackTraceElement(s, "", "", i);
        }
        return result;
    }
}

// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): the renderer's play position (seconds).
package org.fourthline.cling.support.model;

public class PositionInfo {
    private final long trackDurationSeconds;
    private final long trackElapsedSeconds;
    private final String trackURI;

    public PositionInfo(long trackDurationSeconds, long trackElapsedSeconds, String trackURI) {
        this.trackDurationSeconds = trackDurationSeconds;
        this.trackElapsedSeconds = trackElapsedSeconds;
        this.trackURI = trackURI;
    }

    public long getTrackDurationSeconds() {
        return trackDurationSeconds;
    }

    public long getTrackElapsedSeconds() {
        return trackElapsedSeconds;
    }

    public String getTrackURI() {
        return trackURI;
    }

    public int getElapsedPercent() {
        return trackDurationSeconds <= 0 ? 0 : (int) (trackElapsedSeconds * 100 / trackDurationSeconds);
    }
}

/*
 * Carries a player status plus a URL; toString prints both for logging.
 */
package com.i61.ailesson.projector.event;

public class ProjectionPlayerEvent {

    public int status;
    public String url;

    @Override
    public String toString() {
        return "ProjectionPlayerEvent{" +
                "status=" + status +
                ", url=" + url +
                '}';
    }
}

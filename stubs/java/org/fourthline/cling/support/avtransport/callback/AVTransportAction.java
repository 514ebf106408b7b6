// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): how an AVTransport action acts on the stand-in renderer (see ControlPoint).
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.support.model.TransportState;

public interface AVTransportAction {
    /** @return null on success, else the error message */
    String apply(Renderer renderer);

    class Renderer {
        String uri;
        TransportState state = TransportState.NO_MEDIA_PRESENT;
        long positionMs;
        long playingSince;

        long position() {
            return state == TransportState.PLAYING ? positionMs + System.currentTimeMillis() - playingSince : positionMs;
        }

        void setState(TransportState newState) {
            positionMs = position();
            playingSince = System.currentTimeMillis();
            state = newState;
        }
    }
}

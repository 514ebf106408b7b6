// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): the AVTransport Pause action.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.TransportState;

public abstract class Pause extends ActionCallback implements AVTransportAction {
    public Pause(Service service) {
        super(new ActionInvocation(new Action("Pause"), service));
    }

    @Override
    public String apply(Renderer renderer) {
        if (renderer.state != TransportState.PLAYING) return "not playing";
        renderer.setState(TransportState.PAUSED_PLAYBACK);
        return null;
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}

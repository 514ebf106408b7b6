// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): the AVTransport Stop action.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.TransportState;

public abstract class Stop extends ActionCallback implements AVTransportAction {
    public Stop(Service service) {
        super(new ActionInvocation(new Action("Stop"), service));
    }

    @Override
    public String apply(Renderer renderer) {
        renderer.setState(TransportState.STOPPED);
        renderer.positionMs = 0;
        return null;
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}

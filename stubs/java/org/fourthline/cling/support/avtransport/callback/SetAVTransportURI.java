// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): the AVTransport SetAVTransportURI action.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.TransportState;

public abstract class SetAVTransportURI extends ActionCallback implements AVTransportAction {
    private final String uri;

    public SetAVTransportURI(Service service, String uri, String metadata) {
        super(new ActionInvocation(new Action("SetAVTransportURI"), service));
        this.uri = uri;
    }

    @Override
    public String apply(Renderer renderer) {
        if (uri == null || uri.isEmpty()) return "empty uri";
        renderer.uri = uri;
        renderer.positionMs = 0;
        renderer.setState(TransportState.STOPPED);
        return null;
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}

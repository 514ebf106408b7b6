// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): the AVTransport GetTransportInfo action.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.TransportInfo;

public abstract class GetTransportInfo extends ActionCallback implements AVTransportAction {
    private TransportInfo info;

    public GetTransportInfo(Service service) {
        super(new ActionInvocation(new Action("GetTransportInfo"), service));
    }

    @Override
    public String apply(Renderer renderer) {
        info = new TransportInfo(renderer.state);
        return null;
    }

    @Override
    public void success(ActionInvocation invocation) {
        received(invocation, info);
    }

    public abstract void received(ActionInvocation invocation, TransportInfo transportInfo);
}

// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): the AVTransport Play action.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.TransportState;

public abstract class Play extends ActionCallback implements AVTransportAction {
    public Play(Service service) {
        super(new ActionInvocation(new Action("Play"), service));
    }

    @Override
    public String apply(Renderer renderer) {
        if (renderer.uri == null) return "no media";
        renderer.setState(TransportState.PLAYING);
        return null;
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}

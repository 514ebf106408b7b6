// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): the AVTransport GetPositionInfo action (the stand-in renderer does not know the media duration: 0).
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.PositionInfo;

public abstract class GetPositionInfo extends ActionCallback implements AVTransportAction {
    private PositionInfo info;

    public GetPositionInfo(Service service) {
        super(new ActionInvocation(new Action("GetPositionInfo"), service));
    }

    @Override
    public String apply(Renderer renderer) {
        info = new PositionInfo(0, renderer.position() / 1000, renderer.uri);
        return null;
    }

    @Override
    public void success(ActionInvocation invocation) {
        received(invocation, info);
    }

    public abstract void received(ActionInvocation invocation, PositionInfo positionInfo);
}

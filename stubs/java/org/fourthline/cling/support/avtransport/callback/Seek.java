// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): the AVTransport Seek action (REL_TIME "HH:MM:SS").
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.Service;

public abstract class Seek extends ActionCallback implements AVTransportAction {
    private final String relativeTimeTarget;

    public Seek(Service service, String relativeTimeTarget) {
        super(new ActionInvocation(new Action("Seek"), service));
        this.relativeTimeTarget = relativeTimeTarget;
    }

    @Override
    public String apply(Renderer renderer) {
        if (renderer.uri == null) return "no media";
        try {
            String[] p = relativeTimeTarget.split(":");
            long seconds = Long.parseLong(p[0]) * 3600 + Long.parseLong(p[1]) * 60 + (long) Double.parseDouble(p[2]);
            renderer.positionMs = seconds * 1000;
            renderer.playingSince = System.currentTimeMillis();
            return null;
        } catch (RuntimeException e) {
            return "invalid time: " + relativeTimeTarget;
        }
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}

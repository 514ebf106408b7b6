// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): one call of a service action.
package org.fourthline.cling.model.action;

import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.Service;

public class ActionInvocation<S extends Service> {
    private final Action action;
    private final S service;

    public ActionInvocation(Action action, S service) {
        this.action = action;
        this.service = service;
    }

    public Action getAction() {
        return action;
    }

    public S getService() {
        return service;
    }
}

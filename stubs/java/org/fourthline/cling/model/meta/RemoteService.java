// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): a service of a remote device.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

public class RemoteService extends Service<RemoteDevice, RemoteService> {
    public RemoteService(ServiceType serviceType) {
        super(serviceType);
    }
}

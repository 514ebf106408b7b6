// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): a service of a local device.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

public class LocalService extends Service<LocalDevice, LocalService> {
    public LocalService(ServiceType serviceType) {
        super(serviceType);
    }
}

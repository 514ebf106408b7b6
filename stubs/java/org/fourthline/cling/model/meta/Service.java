// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): a service of a device.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

public abstract class Service<D extends Device, S extends Service> {
    private final ServiceType serviceType;
    private D device;

    protected Service(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public D getDevice() {
        return device;
    }

    void setDevice(D device) {
        this.device = device;
    }
}

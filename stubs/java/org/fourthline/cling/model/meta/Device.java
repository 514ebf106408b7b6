// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): a device with its type, details and services.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;

import java.util.Arrays;
import java.util.List;

public abstract class Device<DI extends DeviceIdentity, D extends Device, S extends Service> {
    private final DI identity;
    private final DeviceType type;
    private final DeviceDetails details;
    private final List<S> services;

    @SuppressWarnings("unchecked")
    protected Device(DI identity, DeviceType type, DeviceDetails details, S[] services) {
        this.identity = identity;
        this.type = type;
        this.details = details;
        this.services = Arrays.asList(services);
        for (S s : services) s.setDevice(this);
    }

    public DI getIdentity() {
        return identity;
    }

    public DeviceType getType() {
        return type;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public String getDisplayString() {
        return details != null && details.getFriendlyName() != null ? details.getFriendlyName() : type.getType();
    }

    /** This device when it is of the given type (embedded devices are not modelled), else null. */
    @SuppressWarnings("unchecked")
    public D[] findDevices(DeviceType deviceType) {
        if (!type.equals(deviceType)) return null;
        D[] result = (D[]) java.lang.reflect.Array.newInstance(getClass(), 1);
        result[0] = (D) this;
        return result;
    }

    public S findService(ServiceType serviceType) {
        for (S s : services) {
            if (s.getServiceType().equals(serviceType)) return s;
        }
        return null;
    }
}

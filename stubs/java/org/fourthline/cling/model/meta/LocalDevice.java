// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): a device hosted by this app.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

public class LocalDevice extends Device<DeviceIdentity, LocalDevice, LocalService> {
    public LocalDevice(DeviceIdentity identity, DeviceType type, DeviceDetails details, LocalService... services) {
        super(identity, type, details, services);
    }
}

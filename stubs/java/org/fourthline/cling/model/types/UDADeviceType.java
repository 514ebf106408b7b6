// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): a UPnP Device Architecture device type.
package org.fourthline.cling.model.types;

public class UDADeviceType extends DeviceType {
    public UDADeviceType(String type) {
        super(type);
    }
}

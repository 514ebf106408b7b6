// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): a UPnP Device Architecture service type.
package org.fourthline.cling.model.types;

public class UDAServiceType extends ServiceType {
    public UDAServiceType(String type) {
        super(type);
    }
}

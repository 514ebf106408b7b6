// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): a service type (urn:schemas-upnp-org:service:<type>:1).
package org.fourthline.cling.model.types;

public class ServiceType {
    private final String type;

    public ServiceType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ServiceType && ((ServiceType) o).type.equals(type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}

// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): a device's descriptive details.
package org.fourthline.cling.model.meta;

import java.net.URL;

public class DeviceDetails {
    private final String friendlyName;
    private final URL baseURL;

    public DeviceDetails(URL baseURL, String friendlyName) {
        this.baseURL = baseURL;
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public URL getBaseURL() {
        return baseURL;
    }
}

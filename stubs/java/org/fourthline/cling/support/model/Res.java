// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): a media resource (its URI is the value).
package org.fourthline.cling.support.model;

import org.seamless.util.MimeType;

public class Res {
    private final MimeType mimeType;
    private final Long size;
    private final String value;

    public Res(MimeType mimeType, Long size, String value) {
        this.mimeType = mimeType;
        this.size = size;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

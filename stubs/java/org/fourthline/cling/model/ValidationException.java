// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): a device or service model that does not validate.
package org.fourthline.cling.model;

public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}

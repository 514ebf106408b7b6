/*
 * Holds the address id that comes back after an address is saved. It reads 0 if the JSON has no
 * such key.
 */
package com.i61.aiutil.entity.net.response;

import androidx.annotation.Keep;

@Keep
public class AddressEditResponse {
    long addressId;

    public long getAddressId() {
        return this.addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }
}

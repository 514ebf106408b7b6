package com.i61.aiutil.entity.net.request;

import com.i61.base.mvp.BaseRequest;

/**
 * Carries an address id and an int default flag. Both are primitives, so a field that is never set
 * goes out as 0, not null.
 */
public class ChangeAddressRequest extends BaseRequest {
    long addressId;
    int defaultAddress;

    public long getAddressId() {
        return this.addressId;
    }

    public int getDefaultAddress() {
        return this.defaultAddress;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public void setDefaultAddress(int defaultAddress) {
        this.defaultAddress = defaultAddress;
    }
}

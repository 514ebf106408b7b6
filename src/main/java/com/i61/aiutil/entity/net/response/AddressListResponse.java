/*
 * Wraps the list of saved addresses returned by the server.
 */
package com.i61.aiutil.entity.net.response;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AddressListResponse {
    /**
     * This stays null when the JSON has no dataList key, so callers need to check for null before
     * they iterate over it.
     */
    List<AddressResponse> dataList;

    public List<AddressResponse> getDataList() {
        return this.dataList;
    }

    public void setDataList(List<AddressResponse> dataList) {
        this.dataList = dataList;
    }
}

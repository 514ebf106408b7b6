/*
 * Holds one shipment entry for display: its delivery address, image, name and titles, its id, an
 * int logistics status and two boolean flags, all as public fields that Gson fills straight from
 * JSON.
 */
package com.i61.aiutil.entity.beans;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ExpressData {
    public OrderAddress expressAddress;
    public String expressImgUrl;
    public String expressName;
    public String expressTitle;
    public String focusTitle;
    public long userExpressId;
    public int logisticStatus;
    @SerializedName("isUnknownAddressStatus")
    public boolean isUnknownAddressStatus;

    public boolean needShowExpressDetail;
}

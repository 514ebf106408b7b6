/*
 * Carries the ids of a course meal, an age stage and a channel, plus a return URL, for starting a
 * payment. The fields are public, and each has an explicit JSON key.
 */
package com.i61.aiutil.entity.net.request;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.i61.base.mvp.BaseRequest;

@Keep
public class OrderPayRequest extends BaseRequest {
    /**
     * Each annotation repeats the field name, which pins the JSON key, so a field rename does not
     * change what goes on the wire.
     */
    @SerializedName("courseMealId")
    public long courseMealId;
    @SerializedName("ageStageId")
    public int ageStageId;
    @SerializedName("channelId")
    public long  channelId;
    @SerializedName("returnUrl")
    public String returnUrl;
}

/*
 * Request body for the token call, serialized by Gson with the domain under "domain".
 */
package com.i61.ailesson.uploader.http;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.i61.base.mvp.BaseRequest;

@Keep
class StsTokenRequest extends BaseRequest {
    @SerializedName("domain")
    public String mDomain;
}

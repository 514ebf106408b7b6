/*
 * Holds STS credentials plus the bucket, path and server details returned by the token endpoint.
 * Gson fills each field from its @SerializedName key, and @Keep preserves the class for that
 * reflection.
 */
package com.i61.ailesson.uploader.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class StsToken {
    @SerializedName("securityToken")
    public String mToken;
    @SerializedName("accessKeyId")
    public String mAk;
    @SerializedName("accessKeySecret")
    public String mSk;
    @SerializedName("expiration")
    public String mExpiration;
    @SerializedName("endpoint")
    public String mEndPoint;
    @SerializedName("bucket")
    public String mBucket;
    @SerializedName("path")
    public String mPath;
    /**
     * OssTransportManager prefixes this value to "/" plus the file name to build the address
     * reported on success.
     */
    @SerializedName("server")
    public String mServer;
    @SerializedName("requestId")
    public String mRequestId;
}

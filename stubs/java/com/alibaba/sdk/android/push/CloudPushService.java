// Stand-in for the Aliyun push SDK: the push service; there is no push server here, so registering only assigns this device a local id.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    /** The device id given at registration, or null before register succeeded. */
    String getDeviceId();

    void register(Context context, CommonCallback callback);
}

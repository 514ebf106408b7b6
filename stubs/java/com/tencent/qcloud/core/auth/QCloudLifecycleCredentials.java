// Stand-in for the Tencent COS XML SDK (com.tencent.cos.xml / com.tencent.qcloud): credentials valid for a time.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
    String getSecretId();

    boolean isValid();
}

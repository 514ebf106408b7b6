/*
 * Gives the COS SDK a fixed set of temporary credentials captured at construction. Every
 * fetchNewCredentials call returns the same id, key, token and validity window. New values only
 * arrive by building a new provider and client.
 */
package com.fendadex.obberen.pad.http.oss;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

/**
 * 临时密钥凭证提供类
 */
public class OssCredentialProvider extends BasicLifecycleCredentialProvider {

    private String tmpSecretId;

    private String tmpSecretKey;

    private String sessionToken;

    private long expiredTime;

    private long startTime;

    public OssCredentialProvider(String tmpSecretId, String tmpSecretKey,
                                 String sessionToken, long startTime, long expiredTime) {
        this.tmpSecretId = tmpSecretId;
        this.tmpSecretKey = tmpSecretKey;
        this.sessionToken = sessionToken;
        this.startTime = startTime;
        this.expiredTime = expiredTime;
    }

    /**
     * Wraps the stored values in session credentials; nothing is fetched from a server.
     */
    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() {
        return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, startTime, expiredTime);
    }
}

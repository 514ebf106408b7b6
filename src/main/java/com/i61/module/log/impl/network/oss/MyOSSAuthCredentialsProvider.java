package com.i61.module.log.impl.network.oss;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

/**
 * 使用服务端下发的STS临时凭证
 */
public class MyOSSAuthCredentialsProvider extends OSSFederationCredentialProvider {
    private OSSFederationToken authToken;

    public void setAuthToken(OSSFederationToken authToken) {
        this.authToken = authToken;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        return authToken;
    }
}

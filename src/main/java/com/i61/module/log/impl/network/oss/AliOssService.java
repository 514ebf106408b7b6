/*
 * Builds a configured OSS client from an STS federation token and an endpoint. Callers get either
 * a ready OSSClient or a ClientException, and nothing is cached between calls.
 */
package com.i61.module.log.impl.network.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.blankj.utilcode.util.Utils;
import com.i61.module.log.LogManager;

public class AliOssService {

    public static OSSClient initOssSDK(OSSFederationToken ossFederationToken,String endpoint) throws ClientException {

        //step0: 校验token
        if(ossFederationToken == null){
            // Failing here, before the provider or client exist, lets callers handle a missing STS
            // reply like any other client error.
            throw  new ClientException("sts接口返回null");
        }
        //step1: 初始化provider
        OSSCredentialProvider credentialProvider = new MyOSSAuthCredentialsProvider();
        ((MyOSSAuthCredentialsProvider)credentialProvider).setAuthToken(ossFederationToken);
        //step2: 配置并创建client
        ClientConfiguration conf = new ClientConfiguration();
        // Both timeouts are in milliseconds, so 10 * 1000 is ten seconds; each request may also be
        // retried up to two more times.
        conf.setConnectionTimeout(10 * 1000); // 连接超时
        conf.setSocketTimeout(10 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        Context context = Utils.getApp().getApplicationContext();
        OSSClient oss = new OSSClient(context, endpoint, credentialProvider,conf);
        // 设置OSSClient允许打印日志
        if (LogManager.getInstance().isDebug()) {
            OSSLog.enableLog();
        }
        return oss;
    }
}

/*
 * Uploads local files to an OSS bucket using temporary STS credentials. Construction builds one
 * OSSClient from the token's keys and endpoint, and both upload methods share it along with the
 * token's bucket. Each method wraps a blocking SDK call in a Flowable that runs on subscription
 * and completes after the call returns, so exceptions thrown by the call reach subscribers as
 * onError.
 */
package com.i61.ailesson.uploader

import android.content.Context
import com.braririo.log.LogUtil
import com.braririo.util.AppConfig
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.blankj.utilcode.util.NetworkUtils
import com.i61.ailesson.uploader.bean.Progress
import com.i61.ailesson.uploader.bean.StsToken
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableEmitter
import java.io.File
import java.util.UUID

class AliYunFileEngine(context: Context, stsToken: StsToken) {
    private val mClient: OSSClient
    private val mStsToken: StsToken

    @Synchronized
    private fun initOSSClient(context: Context, ossEndPoint: String, provider: OSSCredentialProvider): OSSClient {
        val conf = ClientConfiguration()
        conf.setHttpDnsEnable(true)
        // Only the concurrency limit depends on the network: 3 parallel requests on Wi-Fi, 2
        // otherwise. Both branches use 15 000 ms timeouts and 5 retries.
        if (NetworkUtils.isWifiConnected()) {
            conf.connectionTimeout = 15 * 1000
            conf.socketTimeout = 15 * 1000
            conf.maxConcurrentRequest = 3
            conf.maxErrorRetry = 5
        } else {
            conf.connectionTimeout = 15 * 1000 // 连接超时
            conf.socketTimeout = 15 * 1000 // Socket超时
            conf.maxConcurrentRequest = 2 // 最大并发请求数
            conf.maxErrorRetry = 5 // 失败后最大重试次数
        }
        val client = OSSClient(context, ossEndPoint, provider, conf)
        if (AppConfig.isDebug()) {
            OSSLog.enableLog()
        }
        return client
    }

    fun rxResumeAbleUpload(objectKey: String, localPath: String, suffix: String): Flowable<Progress> {
        return Flowable.create<Progress>({ emitter: FlowableEmitter<Progress> ->
            var suffix = suffix
            // Accepts the suffix with or without its dot, so "mp4" and ".mp4" both give objectKey
            // + ".mp4".
            if (!suffix.startsWith(".")) {
                suffix = ".$suffix"
            }
            val request = ResumableUploadRequest(mStsToken.mBucket, objectKey + suffix, localPath)
            // 设置断点上传是否删除上传ID。
            request.setDeleteUploadOnCancelling(false)
            // 设置分片上传进度回调。
            request.progressCallback = OSSProgressCallback<ResumableUploadRequest> { request, currentSize, totalSize ->
                emitter.onNext(Progress((currentSize.toFloat() / totalSize * 100).toInt()))
            }
            // 1024.toLong() makes the product a Long: 131 072 bytes per part, so a 1 MiB file goes
            // up in 8 parts.
            request.partSize = 128 * 1024.toLong() // 设置每一次消息分量的大小
            // Blocks until every part is sent. Progress fires during this call and uses float
            // division, so 64 KiB of 256 KiB gives 25 rather than truncating to 0.
            val result = mClient.resumableUpload(request)
            LogUtil.log("location: ${result?.location}, eTag: ${result?.eTag}, ossResult: ${result.toString()}");
            emitter.onComplete()
        }, BackpressureStrategy.LATEST)
    }

    fun rxUpload(localPath: String): Flowable<String> {
        return Flowable.create<String>({ emitter: FlowableEmitter<String> ->
            val objectName: String = UUID.randomUUID().toString() + "." + File(localPath).extension
            val result = mClient.putObject(PutObjectRequest(mStsToken.mBucket, objectName, localPath))
            // A null result emits an empty string instead of a URL, so subscribers must check for
            // it.
            if (result != null) {
                emitter.onNext(mStsToken.mServer + "/" + objectName)
            } else {
                emitter.onNext("")
            }
            emitter.onComplete()
        }, BackpressureStrategy.LATEST)
    }

    companion object {

    }

    /**
     * Runs during construction despite its position, and must set both mStsToken and mClient
     * because neither has an initializer.
     */
    init {
        mStsToken = stsToken
        val ossProvider = OSSStsTokenCredentialProvider(stsToken.mAk, stsToken.mSk, stsToken.mToken)
        val ossEndPoint = stsToken.mEndPoint
        mClient = initOSSClient(context, ossEndPoint, ossProvider)
    }
}

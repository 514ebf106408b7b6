/*
 * Uploads a local file to Alibaba Cloud OSS using temporary STS credentials carried in an
 * HmOssSignature. uploadFile parses the signature's JSON token into an OSSFederationToken. initSDK
 * then builds a fresh OSSClient for the signature's region and picks either a single put or a
 * multipart upload by file size. Both upload paths report progress, success and failure to an
 * HmOnUploadListener. Bucket, region, path and client are passed down as arguments rather than
 * stored, so each call works on its own client.
 */
package com.hm.kids.http.alioss;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ViewUtils;
import com.fendadex.obberen.pad.http.interceptor.ServerHostInterceptor;
import com.google.gson.Gson;
import com.hm.kids.R;

import java.io.File;

public class HmAliOssService {
    private final String OSS_LAST_EndPoint = "https://%s.aliyuncs.com";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes. Only files strictly larger than this go through
     * multipart upload, so a file of exactly 10 MiB is sent with one put.
     */
    private static final long LIMIT_PART_SIZE = 10 * 1024 * 1024;

    private static HmAliOssService instance;

    /**
     * Lazily creates the shared instance. The constructor is public too, and the class holds no
     * mutable fields, so any instance behaves the same.
     */
    public static HmAliOssService getInstance() {
        if (instance == null) {
            instance = new HmAliOssService();
        }
        return instance;
    }

    public HmAliOssService() {
    }

    /**
     * Builds a client from the STS token and dispatches the upload. A null token or a missing file
     * ends here with onFail, which is invoked directly on the calling thread rather than posted to
     * the UI thread as the upload callbacks are.
     */
    private void initSDK(File file, OSSFederationToken envInfo, HmOssSignature ossSignature, String mBucket, String mRegion, HmOnUploadListener onUploadListener) {
        if (envInfo == null) {
            if (onUploadListener != null) {
                onUploadListener.onFail(StringUtils.getString(R.string.ali_oss_sts_interface_return_null));
            }
            return;
        }

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(envInfo);
        ClientConfiguration conf = new ClientConfiguration();
        // Connection and socket timeouts are 10 seconds each; at most 5 requests run at once, and
        // a failed request is retried once.
        conf.setConnectionTimeout(10 * 1000);
        conf.setSocketTimeout(10 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(1);
        // The endpoint is built from the region, then passed through ServerHostInterceptor.rewrite
        // before the client uses it.
        String endPoint = ServerHostInterceptor.rewrite(String.format(OSS_LAST_EndPoint, mRegion));
        OSSClient mOssClient = new OSSClient(Utils.getApp(), endPoint, credentialProvider, conf);
        // The file is checked only after the client is built. A missing file shows a short toast
        // and also fails the listener, so callers get both a visible message and the callback.
        if (!file.exists()) {
            ToastUtils.showShort(R.string.ali_oss_file_not_exist);
            if (onUploadListener != null) {
                onUploadListener.onFail(StringUtils.getString(R.string.ali_oss_file_not_exist));
            }
            return;
        }

        // 大文件走分片上传，其余直接上传
        if (file.length() > LIMIT_PART_SIZE) {
            asyncMultipartUpload(file, mBucket, mOssClient, ossSignature, onUploadListener);
        } else {
            asyncUploadFile(file, mBucket, mRegion, mOssClient, ossSignature, onUploadListener);
        }
    }

    @SuppressLint("CheckResult")
    private void asyncUploadFile(File file, String mBucket, String mRegion, OSSClient mOssClient, HmOssSignature ossSignature, final HmOnUploadListener onUploadListener) {
        // The object key is the signature's path. CRC64 checking is turned on so the SDK verifies
        // the uploaded data against a checksum.
        final PutObjectRequest put = new PutObjectRequest(mBucket, ossSignature.getPath(), file.getAbsolutePath());
        put.setCRC64(OSSRequest.CRC64Config.YES);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Percent runs 0 to 100, e.g. 5,242,880 of 10,485,760 bytes gives 50.0. It is
                // computed on the SDK's callback thread and delivered on the UI thread.
                float percent = (float) currentSize / (float) totalSize * 100;
                ViewUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != onUploadListener) {
                            onUploadListener.onProgress(percent);
                        }
                    }
                });

            }
        });

        mOssClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                ViewUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != onUploadListener) {
                            String uploadResultUrl = String.format(OSS_LAST_EndPoint, mBucket + "." + mRegion) + "/" + ossSignature.getPath();
                            onUploadListener.onSuccess(uploadResultUrl);
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                ViewUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != onUploadListener) {
                            // A client-side error is reported in preference to a service error
                            // when both are present. With neither, the reason is an empty string.
                            String failReason = "";
                            if (null != clientException) {
                                failReason = clientException.toString();
                            } else if (null != serviceException) {
                                failReason = serviceException.toString();
                            } else {
                                failReason = "";
                            }
                            onUploadListener.onFail(failReason);
                        }
                    }
                });
            }
        });

    }

    /**
     * Multipart variant of the upload. It takes no region because the success URL comes from the
     * SDK's completion result rather than from the template. Callers must pass an already built
     * client.
     */
    public void asyncMultipartUpload(File file, String mBucket, OSSClient mOssClient, HmOssSignature ossSignature, final HmOnUploadListener onUploadListener) {
        // 创建MultipartUploadRequest对象。
        MultipartUploadRequest multipartUploadRequest = new MultipartUploadRequest(mBucket, ossSignature.getPath(), file.getAbsolutePath());

        multipartUploadRequest.setCRC64(OSSRequest.CRC64Config.YES);
        // 设置上传过程回调。
        multipartUploadRequest.setProgressCallback(new OSSProgressCallback<MultipartUploadRequest>() {
            @Override
            public void onProgress(MultipartUploadRequest request, long currentSize, long totalSize) {
                float percent = (float) currentSize / (float) totalSize * 100;
                ViewUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != onUploadListener) {
                            onUploadListener.onProgress(percent);
                        }
                    }
                });
            }
        });

        // 异步调用分片上传。
        mOssClient.asyncMultipartUpload(multipartUploadRequest, new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {

            @Override
            public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
                // 设置上传成功回调
                ViewUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != onUploadListener) {
                            // Unlike the single put, a null result is turned into a failure with
                            // the fixed reason "result==null".
                            if (result != null) {
                                onUploadListener.onSuccess(result.getLocation());
                            } else {
                                onUploadListener.onFail("result==null");
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(MultipartUploadRequest request, ClientException clientException, ServiceException serviceException) {
                // 设置上传失败回调
                ViewUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != onUploadListener) {
                            String failReason = "";
                            if (null != clientException) {
                                failReason = clientException.toString();
                            } else if (null != serviceException) {
                                failReason = serviceException.toString();
                            } else {
                                failReason = "";
                            }
                            onUploadListener.onFail(failReason);
                        }
                    }
                });
            }
        });

    }

    /**
     * The signature must carry a non-empty ossToken JSON with a "credentials" object. An empty
     * token, a JSON null or a missing credentials object all end in onFail with the token error
     * string. Malformed JSON makes Gson throw, and that exception reaches the caller.
     */
    public void uploadFile(File file, final HmOssSignature ossSignature, final HmOnUploadListener onUploadListener) {
        final String bucket = ossSignature.getBucket();
        final String region = ossSignature.getRegion();
        if (!TextUtils.isEmpty(ossSignature.getOssToken())) {
            String oss_token = ossSignature.getOssToken();
            Gson gson = new Gson();
            HmOssAliTokenItem ossAliTokenItem = gson.fromJson(oss_token, HmOssAliTokenItem.class);
            if (null != ossAliTokenItem && null != ossAliTokenItem.getCredentials()) {
                // The four credential strings map one to one onto the STS token; the expiration
                // string is passed through unchanged.
                OSSFederationToken envInfo = new OSSFederationToken(ossAliTokenItem.getCredentials().getAccessKeyId(), ossAliTokenItem.getCredentials().getAccessKeySecret(), ossAliTokenItem.getCredentials().getSecurityToken(), ossAliTokenItem.getCredentials().getExpiration());
                initSDK(file, envInfo, ossSignature, bucket, region, onUploadListener);
                return;
            }
        }
        if (null != onUploadListener) {
            onUploadListener.onFail(StringUtils.getString(R.string.ali_oss_token_interface_return_null));
        }
    }

}

/*
 * Starts file uploads to Tencent COS and passes their outcome to a caller's listener on the UI
 * thread. uploadFile takes a region-cached client from CosServiceFactory built from
 * OssConfigManager, while uploadFileByBucket builds a fresh client from explicit credentials. Both
 * apply the same chunking limits, create a TransferManager and attach progress and result
 * listeners to the task. The listener interfaces form a chain, TransferListener to
 * TransferProgressListener to TransferFailedListener, and each added method is called only when
 * the listener implements that interface. cancelAll stops transfers on whichever client the last
 * upload used.
 */
package com.fendadex.obberen.pad.http.oss;

import android.annotation.SuppressLint;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;

import java.util.concurrent.atomic.AtomicBoolean;

public class TransferPresenter {

    /**
     * Client from the most recent upload call. cancelAll acts only on it, and each new upload call
     * replaces it.
     */
    private CosXmlSimpleService cosXmlService;

    /**
     * 取消所有传输
     */
    public void cancelAll() {
        if (cosXmlService != null) {
            cosXmlService.cancelAll();
        }
    }

    /**
     * Uploads through the region-cached client built from OssConfigManager and returns the task so
     * the caller can control it.
     */
    @SuppressLint("DefaultLocale")
    public COSXMLUploadTask uploadFile(String uploadKey, String filePath, TransferListener listener) {
        // 使用缓存的临时密钥配置获取 cosXmlService
        cosXmlService = CosServiceFactory.getCosXmlServiceWithProperWay(false);
        //初始化 TransferConfig
        TransferConfig transferConfig = new TransferConfig.Builder()
                .setDividsionForCopy(5 * 1024 * 1024) // 是否分块复制的最小对象大小限制
                .setSliceSizeForCopy(5 * 1024 * 1024) // 分块复制时的分块大小
                .setDivisionForUpload(2 * 1024 * 1024) // 是否分块上传的文件大小限制
                .setSliceSizeForUpload(1024 * 1024) // 分块上传时，每个分块的大小
                .build();
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        OssConfigManager ossConfigManager = OssConfigManager.getInstance();
        String bucket = ossConfigManager.getBucket();
        KlzzLogWriter.i(String.format("腾讯云 上传准备 bucket=%s region=%s cosPath=%s srcPath=%s startTime=%s expiredTime=%s",
                bucket, ossConfigManager.getRegion(), uploadKey, filePath, ossConfigManager.getStartTime(), ossConfigManager.getExpiredTime()));
        // The null last argument is the upload id, so no earlier multipart upload is resumed.
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, uploadKey, filePath, null);

        //设置上传进度回调
        cosxmlUploadTask.setCosXmlProgressListener((progress, max) -> {

            // Progress becomes a 0–100 float: 512 of 2048 bytes gives 25.0, and a max of 0 gives
            // NaN or Infinity. Only TransferProgressListener implementations receive it.
            float percent = progress * 1.0f / max * 100;
            if (listener instanceof TransferProgressListener) {
                ViewUtils.runOnUiThread(() -> ((TransferProgressListener) listener).onProgress(percent));
            }
        });
        //设置返回结果回调
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                KlzzLogWriter.w("腾讯云 上传 OSS.TEST Success: " + result.printResult());

                // Only a 200 response reaches the listener, with the object's access URL; other
                // codes are only logged.
                if (result.httpCode == 200) {
                    if (listener != null) {
                        ViewUtils.runOnUiThread(() -> {
                            listener.finish(true, result.accessUrl);
                        });
                    }
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                // Uses the client exception text when present, otherwise the service exception's
                // message.
                String msg = exception == null ? serviceException.getMessage() : exception.toString();
                KlzzLogWriter.w("腾讯云 上传 OSS.Failed: " + msg + ",requestURL:" + StringUtils.null2Length0(request.getRequestURL()));

                // Every listener type, including TransferFailedListener, gets finish(false, null)
                // here; onFailed is only reached from uploadFileByBucket.
                if (listener != null) {
                    ViewUtils.runOnUiThread(() -> {
                        listener.finish(false, null);
                    });
                }
            }
        });
        // The state listener only logs, so registering it only in debug builds does not change
        // what the listener receives.
        if (KLConfigs.isDebug()) {
            //设置任务状态回调, 可以查看任务过程
            cosxmlUploadTask.setTransferStateListener(state -> KlzzLogWriter.d("腾讯云 上传 OSS.TEST Task state:" + state.name()));
        }
        return cosxmlUploadTask;
    }


    /**
     * Uploads with a bucket, region, domain and temporary credentials passed in by the caller,
     * through a newly built, uncached client. Unlike uploadFile, it returns nothing, reports
     * failures through onFailed when available, and always watches the task state.
     */
    @SuppressLint("DefaultLocale")
    public void uploadFileByBucket(String bucket, String domain, String region,
                                   String tmpSecretId, String tmpSecretKey, String sessionToken,
                                   long startTime, long expiredTime,
                                   String uploadKey, String filePath, TransferListener listener) {
        // 根据传入的临时密钥生成 cosXmlService
        cosXmlService = CosServiceFactory.getCosXmlService(region, domain, tmpSecretId,
                tmpSecretKey, sessionToken, startTime, expiredTime);
        //初始化 TransferConfig
        TransferConfig transferConfig = new TransferConfig.Builder()
                .setDividsionForCopy(5 * 1024 * 1024) // 是否分块复制的最小对象大小限制
                .setSliceSizeForCopy(5 * 1024 * 1024) // 分块复制时的分块大小
                .setDivisionForUpload(2 * 1024 * 1024) // 是否分块上传的文件大小限制
                .setSliceSizeForUpload(1024 * 1024) // 分块上传时，每个分块的大小
                .build();
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        COSXMLTask cosxmlTask = transferManager.upload(bucket, uploadKey, filePath, null);
        // Shared by onFail and the state listener, which can both fire for one failed upload.
        // compareAndSet lets only the first of them notify, even across threads.
        final AtomicBoolean failureReported = new AtomicBoolean(false);
        //设置上传进度回调
        cosxmlTask.setCosXmlProgressListener((progress, max) -> {

            float percent = progress * 1.0f / max * 100;
            if (listener instanceof TransferProgressListener) {
                ViewUtils.runOnUiThread(() -> ((TransferProgressListener) listener).onProgress(percent));
            }
        });
        //设置返回结果回调
        cosxmlTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // The result of a task from TransferManager.upload is read as an upload-task
                // result. As in uploadFile, only a 200 code is passed on.
                COSXMLUploadTask.COSXMLUploadTaskResult uploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                KlzzLogWriter.w("腾讯云 上传 OSS.TEST Success: " + uploadTaskResult.printResult());

                if (uploadTaskResult.httpCode == 200) {
                    if (listener != null) {
                        ViewUtils.runOnUiThread(() -> {
                            listener.finish(true, uploadTaskResult.accessUrl);
                        });
                    }
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                String msg = exception == null ? serviceException.getMessage() : exception.toString();
                KlzzLogWriter.w("腾讯云 上传 OSS.Failed: " + msg + ",requestURL:" + StringUtils.null2Length0(request.getRequestURL()));

                // TransferFailedListener gets the message through onFailed instead of finish.
                // Because the state listener skips that type, this is its only failure callback.
                if (listener != null && failureReported.compareAndSet(false, true)) {
                    if(listener instanceof TransferFailedListener) {
                        ViewUtils.runOnUiThread(() -> {
                            ((TransferFailedListener) listener).onFailed(msg);
                        });
                    } else {
                        ViewUtils.runOnUiThread(() -> {
                            listener.finish(false, null);
                        });
                    }
                }
            }
        });
        //设置任务状态回调, 可以查看任务过程
        cosxmlTask.setTransferStateListener(state -> {
            KlzzLogWriter.d("OSS.TEST Task state:" + state.name());
            // This calls finish(false, null) for listeners other than TransferFailedListener. Each
            // upload reports its failure to the listener only once, here or from onFail.
            if (state == TransferState.FAILED) {
                KlzzLogWriter.w("OSS.Failed state:" + state.name() + ";OSS Task value:" + String.valueOf(state));
                if (listener != null && !(listener instanceof TransferFailedListener)
                        && failureReported.compareAndSet(false, true)) {
                    ViewUtils.runOnUiThread(() -> {
                        listener.finish(false, null);
                    });
                }
            }
        });
    }

    /**
     * Completion callback, run on the UI thread: true with the access URL on success, false with
     * null on failure.
     */
    public interface TransferListener {
        void finish(boolean isSuccess, String url);
    }

    /**
     * Adds progress updates, each a 0–100 percentage posted on the UI thread.
     */
    public interface TransferProgressListener extends TransferListener {
        void onProgress(float percent);
    }

    /**
     * Adds a failure message. Only uploadFileByBucket calls onFailed, and it then skips finish for
     * that failure.
     */
    public interface TransferFailedListener extends TransferProgressListener {
        void onFailed(String msg);
    }
}

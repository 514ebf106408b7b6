package com.fendadex.obberen.pad.http.alioss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ViewUtils;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.AliToken;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.http.upload.OnUploadListener;

import java.io.File;
import java.io.IOException;

/**
 * Uploads one file to Aliyun OSS in three steps: temporary credentials from the server (getOssSts),
 * the upload through the OSS SDK, then the result reported back to the server (callBackOss).
 * Listener callbacks come on the UI thread.
 */
public class AliOssService {
    private static final String TAG = "AliOssService";
    private static final String OSS_DRIVER = "aliyun";

    public void uploadFile(File file, OnUploadListener onUploadListener) {
        String stoken = RouterQuickAccess.loginService().getToken();
        ApiService.getInstance().normalApi()
                .getAliCloudToken(stoken, AppUtils.getAppPackageName(), RouterQuickAccess.loginService().getUid(), OSS_DRIVER)
                .subscribeOn(RxSchedulers.getIo())
                .map(response -> upload(file, stoken, response, onUploadListener))
                .observeOn(RxSchedulers.getUi())
                .subscribe(result -> {
                    if (onUploadListener != null) {
                        onUploadListener.onSuccess(result[0], result[1]);
                    }
                }, e -> {
                    KlzzLogWriter.e(TAG, "upload failed", e);
                    if (onUploadListener != null) {
                        onUploadListener.onFail(e.getMessage());
                    }
                });
    }

    /**
     * Returns the callback id and the file's URL once the server has taken the result.
     */
    private String[] upload(File file, String stoken, HttpResponse<AliToken> response,
                            OnUploadListener onUploadListener) throws IOException {
        AliToken data = response.getData();
        if (response.getCode() != 200 || data == null || data.getTokens() == null || data.getTokens().isEmpty()) {
            throw new IOException("sts: " + response.getMsg());
        }
        AliToken.TokenItem token = data.getTokens().get(0);
        OSSClient oss = new OSSClient(Utils.getApp(), token.getEndpoint(), new OSSStsTokenCredentialProvider(
                token.getAccessKeyId(), token.getAccessKeySecret(), token.getSecurityToken()));
        String key = (data.getPath() == null ? "" : data.getPath()) + file.getName();
        PutObjectRequest request = new PutObjectRequest(token.getBucket(), key, file.getAbsolutePath());
        request.setProgressCallback((req, current, total) -> {
            if (onUploadListener != null && total > 0) {
                ViewUtils.runOnUiThread(() -> onUploadListener.onProgress(current * 100f / total));
            }
        });
        boolean success;
        String error = "";
        try {
            oss.putObject(request);
            success = true;
        } catch (ClientException | ServiceException e) {
            success = false;
            error = e.getMessage();
        }
        HttpResponse<?> callback = ApiService.getInstance().normalApi()
                .callBackAliCloudToServer(stoken, data.getCallbackId(), key, token.getBucket(), success ? "1" : "0",
                        token.getEndpoint(), token.getTokenName())
                .blockingFirst();
        if (!success || callback.getCode() != 200) {
            throw new IOException(success ? "callback: " + callback.getMsg() : "oss: " + error);
        }
        return new String[]{data.getCallbackId(), oss.presignPublicObjectURL(token.getBucket(), key)};
    }
}

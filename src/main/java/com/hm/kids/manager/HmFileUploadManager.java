/*
 * Uploads a local file to Alibaba Cloud OSS in two steps. First it asks the server for an upload
 * signature describing the file (extension, MIME type, name, size, business "1", vendor "aly_oss")
 * on an IO thread. Then, back on the main thread, it parses the signature and runs the OSS upload
 * on a cached pool thread. The caller's observer receives either an HmUploadResult holding the
 * local path and the returned URL, or an error from the signature request, the parsing or the
 * upload. One overload also deletes the local file after a successful upload.
 */
package com.hm.kids.manager;

import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.JsonObject;
import com.hm.kids.http.HmNextObserver;
import com.hm.kids.http.alioss.HmAliOssService;
import com.hm.kids.http.alioss.HmOnUploadListener;
import com.hm.kids.http.alioss.HmOssSignature;
import com.hm.kids.http.alioss.HmUploadResult;
import com.hm.kids.taskbar.ServerApi;
import com.hm.kids.utils.HmSimpleTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class HmFileUploadManager {

    private static HmFileUploadManager mInstance = null;

    public static HmFileUploadManager getInstance() {
        if (mInstance == null) {
            mInstance = new HmFileUploadManager();
        }
        return mInstance;
    }

    /**
     * Copies ossToken, bucket, region and path from the response's data object into an
     * HmOssSignature and starts the upload. When the response has no data object, the listener
     * fails with a message instead and nothing is uploaded.
     */
    private void ossUploadFile(String filePath, JSONObject jsonObject, HmOnUploadListener listener) {
        JSONObject dataObject = jsonObject.optJSONObject("data");
        if (dataObject != null) {
            String ossToken = dataObject.optString("ossToken");
            String bucket = dataObject.optString("bucket");
            String region = dataObject.optString("region");
            String path = dataObject.optString("path");
            dataObject.optString("id");

            HmOssSignature signature = new HmOssSignature();
            signature.setBucket(bucket);
            signature.setRegion(region);
            signature.setPath(path);
            signature.setOssToken(ossToken);

            File file = new File(filePath);

            HmAliOssService.getInstance().uploadFile(file, signature, listener);
        } else {
            listener.onFail("签名数据解析失败");
        }
    }

    /**
     * Wraps the caller's observer so the local file is deleted only after a success has been
     * passed to onNext; on error the file is kept.
     */
    public void uploadFile(String filePath, HmNextObserver<HmUploadResult> observer, boolean isDel) {
        uploadFile(filePath, new HmNextObserver<HmUploadResult>() {
            @Override
            public void onError(@NonNull Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(@NonNull HmUploadResult result) {
                observer.onNext(result);
                if (isDel) {
                    FileUtils.delete(filePath);
                }
            }
        });
    }

    public void uploadFile(String filePath, HmNextObserver<HmUploadResult> observer) {
        // Extension and MIME type come from the path alone; getMimeTypeFromExtension returns null
        // for an unknown extension, and that null is passed to the server as it is.
        String ext = FileUtils.getFileExtension(filePath);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        String fileName = FileUtils.getFileName(filePath);
        String business = "1";
        String vendor = "aly_oss";
        Long size = FileUtils.getFileLength(filePath);
        // The signature request runs on the IO scheduler and its results arrive on the main
        // thread, so signature-step errors reach the observer on the main thread.
        ServerApi.getInstance().getAttachSign(vendor, ext, fileName, business, mime, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HmNextObserver<JsonObject>() {

                    @Override
                    public void onError(@NonNull Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        try {
                            // The Gson object is re-parsed as org.json so ossUploadFile can read
                            // it through its opt accessors, which return defaults instead of
                            // throwing.
                            JSONObject signatureJson = new JSONObject(jsonObject.toString());
                            // The upload is moved off the main thread, and no switch back is made,
                            // so the observer hears upload results on whatever thread calls the
                            // listener.
                            ThreadUtils.executeByCached(new HmSimpleTask() {
                                @Override
                                public void doRun() {
                                    ossUploadFile(filePath, signatureJson, new HmOnUploadListener() {
                                        @Override
                                        public void onFail(String message) {
                                            observer.onError(new Throwable(message));
                                        }

                                        @Override
                                        public void onProgress(float progress) {

                                        }

                                        @Override
                                        public void onSuccess(String url) {
                                            HmUploadResult result = new HmUploadResult();
                                            result.setPath(filePath);
                                            result.setUrl(url);
                                            observer.onNext(result);
                                        }
                                    });
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            observer.onError(new Throwable("解析签名数据失败"));
                        }
                    }
                });
    }
}

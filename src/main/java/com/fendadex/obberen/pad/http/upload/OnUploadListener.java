package com.fendadex.obberen.pad.http.upload;

/**
 * 上传监听
 * @see public void uploadFile(File mFile, String cosPath, OnUploadListener onUploadListener)
 */
public interface OnUploadListener{

    /**
     * 上传进度
     * @param progress
     */
    void onProgress(float progress);

    /**
     * 上传成功
     * @param fileId
     */
    void onSuccess(String fileId,String url);

    /**
     * 上传失败
     * @param message
     */
    void onFail(String message);
}

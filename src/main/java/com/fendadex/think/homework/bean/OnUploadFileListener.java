/*
 * Callbacks for one file's upload, each keyed by its position; success and failure both carry an
 * UploadResultBean.
 */
package com.fendadex.think.homework.bean;

public interface OnUploadFileListener {

    /**
     * @param position 文件位置
     * @param progress 文件上传进度
     */
    void onProgress(int position, float progress);

    void onSuccess(int position, UploadResultBean uploadResultBean);

    void onFail(int position, String reason, UploadResultBean uploadResultBean);
}

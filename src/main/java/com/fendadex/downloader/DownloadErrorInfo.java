/*
 * Error value passed to DownloadListener.onError, pairing a numeric code and message with an
 * optional cause text.
 */
package com.fendadex.downloader;

import androidx.annotation.Nullable;

public class DownloadErrorInfo extends BaseErrorInfo {
    public static final DownloadErrorInfo URL_ILLEGAL = new DownloadErrorInfo(4000, "非法URL");
    public static final DownloadErrorInfo NETWORK_ERROR = new DownloadErrorInfo(4001, "网络异常");
    public static final DownloadErrorInfo FILE_NOT_EXIST = new DownloadErrorInfo(4002, "文件不存在");


    public DownloadErrorInfo(int code, String msg) {
       this(code, msg, null);
    }

    public DownloadErrorInfo(int code, String msg, @Nullable String cause) {
        super(code, msg);
        if (cause != null) super.setCause(cause);
    }
    /**
     * Narrows the return type so a caller can chain setCause onto a constant, as
     * OkDownloader.taskEnd does, and still get a DownloadErrorInfo back.
     */
    @Override
    public DownloadErrorInfo setCause(String cause) {
        super.setCause(cause);
        return this;
    }
}

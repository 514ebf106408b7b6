/*
 * Labels the stage where a download failed, from setup to zip MD5 check.
 */
package com.fendadex.common.download;

/**
 * 记录下载过程中的错误类型
 */
public enum DownloadErrorType {
    INIT,
    URL_ERROR,
    DOWNLOAD,
    ZIP,
    STORAGE,
    RESOURCE,
    ZIP_MD5
}

package com.hm.kids.utils;

import com.fendadex.common.download.DownloadErrorType;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.hm.kids.BuildConfig;

/**
 * Texts for download errors: one for the dialogs, one for the analytics events.
 */
public class HmDialogMessUtil {

    /**
     * The message a download throws when the user cancels it.
     */
    private static final String CANCEL_MESSAGE = "取消下载";

    public static CharSequence getDownloadErrorText(DownloadErrorType type, Throwable error) {
        String reason;
        switch (type == null ? DownloadErrorType.DOWNLOAD : type) {
            case STORAGE:
                reason = "存储空间不足，请清理后重试";
                break;
            case ZIP:
            case ZIP_MD5:
                reason = "资源解压失败，请重试";
                break;
            case URL_ERROR:
            case RESOURCE:
                reason = "资源地址错误，请重试";
                break;
            default:
                reason = "资源下载失败，请检查网络后重试";
                break;
        }
        return reason + "(" + getErrorCode(type) + ")";
    }

    public static CharSequence getDownloadErrorTextWithUidAndVersion(DownloadErrorType type, Throwable error) {
        String uid = "";
        try {
            uid = RouterQuickAccess.loginService().getUid();
        } catch (Exception ignore) {
        }
        return getDownloadErrorText(type, error) + "\nuid:" + uid + " v" + BuildConfig.COMMON_HM_VERSION;
    }

    public static CharSequence getEgretDownloadErrorText(Throwable error) {
        return "课程资源更新失败，请检查网络后重试(" + getErrorCode(DownloadErrorType.DOWNLOAD) + ")";
    }

    /**
     * @return "用户取消" for a cancel by the user, else the error type and message
     */
    public static String getDownloadErrorEventText2(DownloadErrorType type, Throwable error) {
        String message = error == null ? "" : error.getMessage();
        if (CANCEL_MESSAGE.equals(message)) {
            return "用户取消";
        }
        return getErrorCode(type) + ":" + message;
    }

    private static String getErrorCode(DownloadErrorType type) {
        return type == null ? "UNKNOWN" : type.name();
    }
}

/*
 * Reports download progress and outcomes to the Egret side. Each sender edits the DownloadCourse
 * data inside a shared HmEgretDownloadCourse, serializes the whole bean with HmGsonUtils and
 * passes the JSON to HmCourseActivity.sendEgretMessage. Each sender sets only some fields, so
 * values written by earlier calls, such as errorMsg or loaded, stay in later messages. When the
 * bean has no data, nothing is sent. setMessageData keeps weak references, so the no-argument
 * sendCancelMassage can cancel later without keeping the activity or bean alive.
 */
package com.hm.kids.egret;

import com.hm.kids.bean.HmEgretDownloadCourse;
import com.hm.kids.ui.HmCourseActivity;
import com.hm.kids.utils.HmGsonUtils;
import com.hm.kids.utils.HmLog;
import com.fendadex.common.download.DownloadErrorType;

import java.lang.ref.WeakReference;

/**
 * Description：设置消息
 */
public class HmEgretSilentDownloadMessage {

    /**
     * Shared by all callers; each setMessageData call replaces both references.
     */
    public static WeakReference<HmCourseActivity> activityWeakReference;
    public static WeakReference<HmEgretDownloadCourse> downloadCourseWeakReference;

    /**
     * 取消下载
     */
    public static void sendCancelMassage(HmCourseActivity activity, HmEgretDownloadCourse downloadCourse) {
        // activity and downloadCourse must be non-null, since only data is checked. This is the
        // only sender that also changes type.
        HmEgretDownloadCourse.DownloadCourse data = downloadCourse.getData();
        if (data != null) {
            data.setResult(0);
            data.setStatus(1);
            data.setType(HmEgretDownloadCourse.TYPE_CANCEL);
            activity.sendEgretMessage(HmGsonUtils.beanToJson(downloadCourse));
        }
    }

    /**
     * 下载完成和解压完成的消息
     */
    public static void sendCompleteMassage(HmCourseActivity activity, HmEgretDownloadCourse downloadCourse) {
        HmEgretDownloadCourse.DownloadCourse data = downloadCourse.getData();
        if (data != null) {
            data.setResult(HmEgretDownloadCourse.RESULT_SUCCEED);
            data.setStatus(HmEgretDownloadCourse.STATE_COMPLETE);
            activity.sendEgretMessage(HmGsonUtils.beanToJson(downloadCourse));
        }
    }

    /**
     * 下载失败
     */
    public static void sendFailMassage(HmCourseActivity activity, HmEgretDownloadCourse downloadCourse, DownloadErrorType errorType, String errorMessage) {
        // errorType must not be null, because switching on a null enum throws
        // NullPointerException.
        int errorCode;
        HmEgretDownloadCourse.DownloadCourse data = downloadCourse.getData();
        if (data != null) {
            HmLog.e("download failed, [send msg fail]");
            // 根据结果重新组装message给白鹭
            switch (errorType) {
                // A network interruption also reports ERROR_DOWNLOAD.
                case DOWNLOAD:
                    errorCode = HmEgretDownloadCourse.ERROR_DOWNLOAD;
                    break;
                case ZIP:
                    errorCode = HmEgretDownloadCourse.ERROR_UNZIP;
                    break;
                default:
                    errorCode = HmEgretDownloadCourse.ERROR_UNKNOWN;
                    break;
            }
            data.setResult(HmEgretDownloadCourse.RESULT_FAIL);
            data.setStatus(HmEgretDownloadCourse.STATE_FAIL);
            data.setErrorCode(errorCode);
            data.setErrorMsg(errorMessage);
            activity.sendEgretMessage(HmGsonUtils.beanToJson(downloadCourse));
        }
    }

    /**
     * 网络错误，当网络判断有中断时，调用此方法
     */
    public static void sendNetErrorMassage(HmCourseActivity activity, HmEgretDownloadCourse downloadCourse) {
        // Sets the same failure fields as sendFailMassage with a DOWNLOAD error, but always uses a
        // fixed message text.
        HmEgretDownloadCourse.DownloadCourse data = downloadCourse.getData();
        if (data != null) {
            HmLog.e("download failed, [send msg fail]");
            data.setResult(HmEgretDownloadCourse.RESULT_FAIL);
            data.setStatus(HmEgretDownloadCourse.STATE_FAIL);
            data.setErrorCode(HmEgretDownloadCourse.ERROR_DOWNLOAD);
            data.setErrorMsg("网络中断");
            activity.sendEgretMessage(HmGsonUtils.beanToJson(downloadCourse));
        }
    }

    /**
     * 发送消息，把下载的进度发送到白鹭进行显示
     *
     * @param loadedPersent 百分比
     */
    public static void sendProgressMassage(HmCourseActivity activity, HmEgretDownloadCourse downloadCourse, long total, int loadedPersent) {
        HmEgretDownloadCourse.DownloadCourse data = downloadCourse.getData();
        if (data != null) {
            data.setResult(0);
            data.setStatus(HmEgretDownloadCourse.STATE_DOWNLOADING);
            // The multiplication happens in long before the division. For example, total 2000 at
            // 37 percent gives 2000*37/100 = 740, and 999 at 50 percent truncates to 499.
            data.setLoaded(total * loadedPersent / 100L);
            data.setTotal(total);
            activity.sendEgretMessage(HmGsonUtils.beanToJson(downloadCourse));
        }
    }


    /**
     * 发送开始下载
     */
    public static void sendStartMassage(HmCourseActivity activity, HmEgretDownloadCourse downloadCourse) {
        HmEgretDownloadCourse.DownloadCourse data = downloadCourse.getData();
        if (data != null) {
            data.setResult(0);
            data.setStatus(HmEgretDownloadCourse.STATE_START);
            activity.sendEgretMessage(HmGsonUtils.beanToJson(downloadCourse));
        }
    }

    public static void setMessageData(HmCourseActivity activity, HmEgretDownloadCourse downloadCourse) {
        activityWeakReference = new WeakReference<>(activity);
        downloadCourseWeakReference = new WeakReference<>(downloadCourse);
    }

    /**
     * Does nothing if setMessageData was never called or if either referent has been collected;
     * otherwise it delegates to the two-argument version.
     */
    public static void sendCancelMassage() {
        if (downloadCourseWeakReference == null || activityWeakReference == null) {
            return;
        }
        HmCourseActivity courseActivity = activityWeakReference.get();
        HmEgretDownloadCourse downloadCourse = downloadCourseWeakReference.get();
        if (courseActivity == null || downloadCourse == null) {
            return;
        }
        sendCancelMassage(courseActivity, downloadCourse);
    }
}

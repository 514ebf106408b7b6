/*
 * Tracks one preload attempt in process-wide static fields instead of stored JSON, and reports it
 * as the same "programming_app_popup" event. start must run first: it stamps the start time, sets
 * status "2", clears the reasons, silent flag and progress, and samples available memory.
 * setProgress, setCloudDownloadSize and setMd5Reason then update the statics, and finish stamps
 * the end time and sends. Course IDs and names in the event come from PreviewLoadEntity.getBean,
 * while timing, progress, reasons and memory come from these statics.
 */
package com.hm.kids.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.hm.kids.event.HmSensorsEventSender;
import com.hm.kids.utils.HmMemoryUtil;
import com.hm.kids.utils.NumberUtil;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

public class HmEgretSilentPreviewLoadEvent {
    private static String mCourseID = ""; //courseID
    private static String mCourseName = ""; //courseName
    private static String mCoursewareID = ""; //coursewareID
    private static String mCoursewareName = ""; //coursewareName
    private static String mCourseCategory = "";
    private static String mCourseStep = "";

    /**
     * mStartTime stays 0 until start runs, and sensorsToEvent drops the event while it is 0.
     */
    private static long mStartTime = 0;
    private static long mEndTime = 0;
    private static String mStatus = ""; //状态

    private static String fail_reason = "";
    private static String fail_reason_detail = "";

    private static boolean mIsSilent = false;

    private static double mCloudDownloadSize = 0;
    private static double mCloudDownloadProgressStart = 0;
    private static double mCloudDownloadProgressEnd = 0;
    private static double mEnterCurrentRouteMemory = 0;

    public static void finish(String status, String failReason, boolean isSilent) {

        mEndTime = System.currentTimeMillis();
        mStatus = status;
        mIsSilent = isSilent;

        // An empty failReason keeps a reason set earlier by setMd5Reason. start is what clears it.
        if (TextUtils.isEmpty(failReason)) {
            if (TextUtils.isEmpty(fail_reason)) {
                fail_reason = failReason;
            }
        } else {
            fail_reason = failReason;
        }

        sensorsToEvent();
    }

    public static String getCourseCategory() {
        return mCourseCategory;
    }

    /**
     * Progress is on a 0–100 scale, as in getSpeed. Example: size 2.0 and progress 30→80 gives
     * 2.0 × (50 / 100) = 1.0.
     */
    public static double getCurrentDownloadSize() {
        return mCloudDownloadSize * ((mCloudDownloadProgressEnd - mCloudDownloadProgressStart) / 100);
    }

    public static String getEventCourseCategory() {
        String string = mCourseCategory;
        try {
            int category = Integer.parseInt(string);
            string = "" + (category + 1);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return string;
    }

    public static double getSpeed() {
        long timeLong = getTimeLong();
        // Returns 0 when elapsed time is under one second or negative, since getTimeLong truncates
        // to whole seconds.
        if (timeLong <= 0) {
            return 0;
        }
        return mCloudDownloadSize * ((mCloudDownloadProgressEnd - mCloudDownloadProgressStart) / 100) / timeLong;
    }

    public static long getTimeLong() {
        return (mEndTime - mStartTime) / 1000;
    }

    private static void sensorsToEvent() {
        // The stored bean supplies only the course and courseware IDs and names, plus the log
        // text.
        HmEgretPreviewLoadEvent.PreviewLoadEntity bean = HmEgretPreviewLoadEvent.PreviewLoadEntity.getBean();

        long startTime = mStartTime;
        if (startTime == 0) {
            KlzzLogWriter.i("发送埋点数据失败，原因：没有100161回调设置初始时间 " + bean.toString());
            return;
        }
        double timeLong = NumberUtil.formatEventTime(mEndTime - startTime);
        // Unlike PreviewLoadEntity's event, the silent or click size here is scaled by the share
        // of progress covered.
        double currentDownloadSize = getCurrentDownloadSize();
        HmSensorsEventSender.Builder builder = HmSensorsEventSender.with("programming_app_popup")
                .putContent("pageProperties", "课件预加载")
                .putContent("courseID", bean.getCourseID())
                .putContent("courseName", bean.getCourseName())
                .putContent("coursewareID", bean.getCoursewareID())
                .putContent("coursewareName", bean.getCoursewareName())
                .putContent("timelong", "" + timeLong)
                .putContent("status", mStatus)
                .putContent("fail_reason", fail_reason)
                .putContent("fail_reason_detail", fail_reason_detail)
                .putContent("cloud_download_size", "" + mCloudDownloadSize)
                .putContent("speed", "" + getSpeed())
                .putContent("allMemory", "" + HmMemoryUtil.getTotalMem(Utils.getApp(), 1073741824, 2))
                .putContent("enterCurrentRouteMemory", "" + mEnterCurrentRouteMemory)
                .putContent("silent_download", "" + (mIsSilent ? "1" : "2"));
        if (mIsSilent) {
            builder.putContent("silent_download_size", "" + currentDownloadSize)
                    .putContent("silent_download_timelong", "" + timeLong);
        } else {
            builder.putContent("click_download_size", "" + currentDownloadSize)
                    .putContent("click_download_timelong", "" + timeLong);
        }
        builder.send();
    }

    public static void setCloudDownloadSize(double cloudDownloadSize) {

        // start does not reset this value, so a size from an earlier attempt carries over until it
        // is set again.
        mCloudDownloadSize = cloudDownloadSize / 1024;
    }

    public static void setMd5Reason(String failReason, String fail_reason_detail) {
        HmEgretSilentPreviewLoadEvent.fail_reason = failReason;
        HmEgretSilentPreviewLoadEvent.fail_reason_detail = fail_reason_detail;

    }

    public static void setMd5VerifyFail(String detail) {
        setMd5Reason("MD5校验失败", detail);
    }

    public static void setProgress(int progress) {

        // As in PreviewLoadEntity, the first progress while end is 0 becomes the start baseline.
        // start zeroes both values so each attempt gets a new baseline.
        if (mCloudDownloadProgressEnd == 0) {
            mCloudDownloadProgressStart = progress;
        }

        mCloudDownloadProgressEnd = progress;
    }

    public static void start() {

        mStartTime = System.currentTimeMillis();
        mStatus = "2";
        fail_reason = "";
        fail_reason_detail = "";
        mIsSilent = false;
        mCloudDownloadProgressStart = 0;
        mCloudDownloadProgressEnd = 0;
        // The memory is sampled once per attempt here and reported as enterCurrentRouteMemory.
        mEnterCurrentRouteMemory = HmMemoryUtil.getAvailMem(Utils.getApp(), 1073741824, 2);
    }

}

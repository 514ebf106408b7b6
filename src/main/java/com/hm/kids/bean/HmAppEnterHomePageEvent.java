/*
 * Collects timing, memory and course details for one attempt to enter the home page and reports
 * them as the programming_app_enter_homepage analytics event. All state is static, so only one
 * attempt is tracked at a time: start() resets it, the paired Start/End methods time the version
 * fetch, game download and preload, the setters add course data, source and an md5 failure, and
 * sensorsToEvent sends everything.
 */
package com.hm.kids.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.hm.kids.event.HmSensorsEventSender;
import com.hm.kids.route.HmLayaSubEgretMess;
import com.hm.kids.utils.HmMemoryUtil;
import com.hm.kids.utils.NumberUtil;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

public class HmAppEnterHomePageEvent {
    private static boolean hasEnterHomePage = false;
    /**
     * Begin time in milliseconds; 0 means no attempt is open, and then sensorsToEvent sends
     * nothing.
     */
    private static long startTime = 0;
    private static boolean isEgretStart = false;
    private static boolean isEgretRunning = false;
    //编程文件版本号获取耗时
    private static double versionGetTimeLong = 0;
    //游戏文件下载耗时
    private static double gameDownloadTimeLong = 0;
    //游戏文件预加载耗时
    private static double gamePreloadTimeLong = 0;
    //进入来源
    private static String sPageSource;
    //md5校验失败类型
    private static String md5Reason;
    private static String md5ReasonDetail;

    /**
     * Start marks for the three timed steps; start() does not reset them, so each End call must
     * follow its own Start call.
     */
    private static long versionGetStartTime;
    private static long gameDownloadStartTime;
    private static long gamePreloadStartTime;

    private static double enterCurrentRouteMemory = 0d;
    private static HmLayaSubEgretMess.DataDto.CourseDataDto sCourseData;

    public static void egretRunning() {
        isEgretRunning = true;
    }

    public static void egretStart() {
        isEgretStart = true;
    }

    public static void gameDownloadEnd() {
        // Keeps the milliseconds since gameDownloadStart after NumberUtil.formatEventTime; version
        // fetch and preload use the same pattern.
        gameDownloadTimeLong = NumberUtil.formatEventTime(System.currentTimeMillis() - gameDownloadStartTime);
    }

    public static void gameDownloadStart() {
        gameDownloadStartTime = System.currentTimeMillis();
    }

    public static void gamePreloadEnd() {
        gamePreloadTimeLong = NumberUtil.formatEventTime(System.currentTimeMillis() - gamePreloadStartTime);
    }

    public static void gamePreloadStart() {
        gamePreloadStartTime = System.currentTimeMillis();
    }

    /**
     * Elapsed time since start(): a start at T and a call at T + 1500 passes 1500 to
     * formatEventTime.
     */
    public static double getTimeLong() {
        return NumberUtil.formatEventTime(System.currentTimeMillis() - startTime);
    }

    public static boolean isHasEnterHomePage() {
        return hasEnterHomePage;
    }

    public static void sensorsToEvent(boolean isEnterSuccess, String failReason, Throwable throwable) {
        sensorsToEvent(isEnterSuccess, failReason, ExceptionHandler.handle(throwable).message);
    }

    public static void setCourseData(HmLayaSubEgretMess.DataDto.CourseDataDto aCourseData) {
        sCourseData = aCourseData;
    }

    public static void setHasEnterHomePage(boolean hasEnterHomePage) {
        HmAppEnterHomePageEvent.hasEnterHomePage = hasEnterHomePage;
    }

    public static void setMd5VerifyFail(String aReason) {
        md5Reason = "md5校验失败";
        md5ReasonDetail = aReason;
    }

    public static void setPageSource(String pageSource) {
        sPageSource = pageSource;
    }

    /**
     * Opens a new attempt: clears flags, durations, source and md5 reason, puts in empty course
     * data and samples available memory, which is later sent as enterCurrentRouteMemory.
     */
    public static void start() {
        hasEnterHomePage = false;
        startTime = System.currentTimeMillis();
        isEgretStart = false;
        isEgretRunning = false;
        versionGetTimeLong = 0;
        gameDownloadTimeLong = 0;
        gamePreloadTimeLong = 0;
        sPageSource = "";
        md5Reason = "";
        md5ReasonDetail = "";
        sCourseData = new HmLayaSubEgretMess.DataDto.CourseDataDto();
        enterCurrentRouteMemory = HmMemoryUtil.getAvailMem(Utils.getApp(), 1073741824, 2);
    }

    public static void versionGetEnd() {
        versionGetTimeLong = NumberUtil.formatEventTime(System.currentTimeMillis() - versionGetStartTime);
    }

    public static void versionGetStart() {
        versionGetStartTime = System.currentTimeMillis();
    }

    public static void sensorsToEvent(boolean isEnterSuccess, String failReason) {
        sensorsToEvent(isEnterSuccess, failReason, "");
    }

    public static void sensorsToEvent(boolean isEnterSuccess, String failReason, String failReasonDetail) {

        // When the caller reports success but an md5 failure was recorded, that reason and detail
        // are sent instead of the given ones, while is_enter_success stays 1.
        if (isEnterSuccess) {
            if (!TextUtils.isEmpty(md5Reason)) {
                failReason = md5Reason;
                failReasonDetail = md5ReasonDetail;
            }
        }
        // Nothing is sent before start() or after a successful send; the log text names the 100161
        // callback as where the begin time is expected.
        if (startTime == 0) {
            KlzzLogWriter.i("发送埋点数据失败，原因：没有100161回调设置初始时间 programming_app_enter_homepage");
            return;
        }
        // setCourseData accepts null, so an empty object keeps the getters below from running on
        // null.
        if (sCourseData == null) {
            sCourseData = new HmLayaSubEgretMess.DataDto.CourseDataDto();
        }
        // Flags go out as text, success 1 or failure 2 and the egret flags 1 or 0; allMemory is
        // read fresh at send time, unlike enterCurrentRouteMemory.
        HmSensorsEventSender.with("programming_app_enter_homepage")
                .putContent("courseCategory", "" + sCourseData.getCourseCategory())
                .putContent("courseID", "" + sCourseData.getCourseID())
                .putContent("courseName", sCourseData.getCourseName())
                .putContent("coursewareID", "" + sCourseData.getCoursewareID())
                .putContent("coursewareName", sCourseData.getCoursewareName())
                .putContent("enter_timelong", "" + getTimeLong())
                .putContent("is_enter_success", isEnterSuccess ? "1" : "2")
                .putContent("enter_fail_reason", failReason)
                .putContent("fail_reason_detail", failReasonDetail)

                .putContent("allMemory", "" + HmMemoryUtil.getTotalMem(Utils.getApp(), 1073741824, 2))

                .putContent("enterCurrentRouteMemory", enterCurrentRouteMemory + "")

                .putContent("version_get", versionGetTimeLong + "")
                .putContent("egret_start", isEgretStart ? "1" : "0")
                .putContent("egret_running", isEgretRunning ? "1" : "0")
                .putContent("game_download", gameDownloadTimeLong + "")
                .putContent("game_preload", gamePreloadTimeLong + "")

                .putContent("page_source", sPageSource + "")

                .send();
        // Only success closes the attempt; after a failure startTime stays, so a later send still
        // goes out and enter_timelong keeps counting from the same start.
        if (isEnterSuccess) {
            startTime = 0;
        }
    }
}

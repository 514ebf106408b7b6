/*
 * Records one courseware preload attempt and reports it as a "programming_app_popup" analytics
 * event. The state lives in PreviewLoadEntity, stored as Gson JSON in KlzzSpUtils's course-info
 * slot. getBean reads a fresh copy on each call, and only setCloudDownloadSize, setProgress and
 * setMd5Reason write the whole object back. Other setters change just the instance in hand, so
 * their values last only if a persisting setter is later called on that same instance. finish
 * loads the stored copy, stamps the end time, status and silent flag, settles the failure reason
 * and sends the event without writing the result back.
 */
package com.hm.kids.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.hm.kids.event.HmSensorsEventSender;
import com.hm.kids.utils.HmMemoryUtil;
import com.hm.kids.utils.NumberUtil;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;

public class HmEgretPreviewLoadEvent extends HmBaseEgretMessage<HmEgretPreviewLoadEvent.PreviewLoadEntity> {

    /**
     * Defaults are empty strings and zeros. A fresh instance from getBean's fallback therefore has
     * startTime 0, and sensorsToEvent will not report it.
     */
    public static class PreviewLoadEntity {
        private String courseID = ""; //courseID
        private String courseName = ""; //courseName
        private String coursewareID = ""; //coursewareID
        private String coursewareName = ""; //coursewareName
        private String courseCategory = "";
        private String courseStep = "";
        /**
         * endTime is set from System.currentTimeMillis in finish. getTimeLong and sensorsToEvent
         * treat both times as milliseconds.
         */
        private long startTime = 0;
        private long endTime = 0;
        private String status = ""; //状态
        private String fail_reason = "";
        private String fail_reason_detail = "";
        private boolean isSilent = false;
        /**
         * cloudDownloadSize holds the setCloudDownloadSize argument divided by 1024. The two
         * progress fields are on a 0–100 scale, because getSpeed divides their difference by 100.
         */
        private double cloudDownloadSize = 0;
        private double cloudDownloadProgressStart = 0;
        private double cloudDownloadProgressEnd = 0;
        private double enterCurrentRouteMemory = 0;

        public static void finish(String status, String failReason, boolean isSilent) {
            PreviewLoadEntity bean = getBean();

            bean.setEndTime(System.currentTimeMillis());
            bean.setStatus(status);
            bean.setSilent(isSilent);

            // An empty failReason never replaces a stored reason, so one recorded earlier by
            // setMd5VerifyFail is still reported. A non-empty argument always replaces it. When
            // the stored reason is also empty, the argument is copied as it is, so a null argument
            // leaves null.
            if (TextUtils.isEmpty(failReason)) {
                if (TextUtils.isEmpty(bean.getFailReason())) {
                    bean.setFailReason(failReason);
                }
            } else {
                bean.setFailReason(failReason);
            }

            // The event is built from this in-memory bean, and the end time, status and silent
            // flag set above are not persisted.
            sensorsToEvent(bean);
        }

        private static void sensorsToEvent(PreviewLoadEntity bean) {
            long startTime = bean.startTime;
            // A zero start time means no start was recorded, for example when getBean fell back to
            // a new instance. The event is logged and dropped, not sent with a duration measured
            // from 0.
            if (startTime == 0) {
                KlzzLogWriter.i("发送埋点数据失败，原因：没有100161回调设置初始时间 " + bean.toString());
                return;
            }
            // timelong comes from NumberUtil.formatEventTime on the elapsed milliseconds. The
            // speed field separately uses getTimeLong's truncated whole seconds.
            double timeLong = NumberUtil.formatEventTime(bean.endTime - startTime);
            double currentDownloadSize = bean.cloudDownloadSize;
            HmSensorsEventSender.Builder builder = HmSensorsEventSender.with("programming_app_popup")
                    .putContent("pageProperties", "课件预加载")
                    .putContent("courseID", bean.courseID)
                    .putContent("courseName", bean.courseName)
                    .putContent("coursewareID", bean.coursewareID)
                    .putContent("coursewareName", bean.coursewareName)
                    .putContent("timelong", "" + timeLong)
                    .putContent("status", bean.status)
                    .putContent("fail_reason", bean.fail_reason)
                    .putContent("fail_reason_detail", bean.fail_reason_detail)
                    .putContent("cloud_download_size", "" + bean.cloudDownloadSize)
                    .putContent("speed", "" + bean.getSpeed())
                    .putContent("allMemory", "" + HmMemoryUtil.getTotalMem(Utils.getApp(), 1073741824, 2))
                    .putContent("enterCurrentRouteMemory", "" + bean.enterCurrentRouteMemory)
                    .putContent("silent_download", "" + (bean.isSilent ? "1" : "2"));
            // Exactly one pair of size and duration keys is added, chosen by isSilent. The size
            // reported is the full cloudDownloadSize, not scaled by progress.
            if (bean.isSilent) {
                builder.putContent("silent_download_size", "" + currentDownloadSize)
                        .putContent("silent_download_timelong", "" + timeLong);
            } else {
                builder.putContent("click_download_size", "" + currentDownloadSize)
                        .putContent("click_download_timelong", "" + timeLong);
            }
            builder.send();
        }

        /**
         * Loads the stored bean, sets the fixed MD5 reason and the given detail, and persists
         * through setMd5Reason, so a later finish with an empty reason still reports it.
         */
        public static void setMd5VerifyFail(String detail) {
            getBean().setMd5Reason("MD5校验失败", detail);
        }

        /**
         * 从sp中获取设置的信息
         */
        public static PreviewLoadEntity getBean() {
            // Any exception from parsing is swallowed. Missing or unparsable JSON gives a default
            // instance, and each call returns a separate object.
            PreviewLoadEntity bean = null;
            try {
                bean = GsonUtils.fromJson(KlzzSpUtils.getHmSetCourseInfo(), PreviewLoadEntity.class);
            } catch (Exception e) {
            }
            return bean == null ? new PreviewLoadEntity() : bean;
        }

        public double getCloudDownloadProgressEnd() {
            return cloudDownloadProgressEnd;
        }

        public double getCloudDownloadProgressStart() {
            return cloudDownloadProgressStart;
        }

        public double getCloudDownloadSize() {
            return cloudDownloadSize;
        }

        public String getCourseCategory() {
            return courseCategory;
        }

        public String getCourseID() {
            return courseID;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCourseStep() {
            return courseStep;
        }

        public String getCoursewareID() {
            return coursewareID;
        }

        public String getCoursewareName() {
            return coursewareName;
        }

        public long getEndTime() {
            return endTime;
        }

        public double getEnterCurrentRouteMemory() {
            return enterCurrentRouteMemory;
        }

        /**
         * A numeric category is shifted up by one, so "0" becomes "1". A non-numeric value,
         * including the empty default, is returned unchanged after its stack trace is printed.
         */
        public String getEventCourseCategory() {
            String string = courseCategory;
            try {
                int category = Integer.parseInt(string);
                string = "" + (category + 1);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return string;
        }

        public String getFailReason() {
            return fail_reason;
        }

        public String getFail_reason_detail() {
            return fail_reason_detail;
        }

        /**
         * Example: size 4.0, progress 20→70 and 10 seconds give 4.0 × (50 / 100) / 10 = 0.2. Under
         * one second of elapsed time the result is 0, because getTimeLong truncates to whole
         * seconds.
         */
        public double getSpeed() {
            long timeLong = getTimeLong();
            if (timeLong == 0) {
                return 0;
            }
            return cloudDownloadSize * ((cloudDownloadProgressEnd - cloudDownloadProgressStart) / 100) / timeLong;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getStatus() {
            return status;
        }

        public long getTimeLong() {
            // Integer division truncates, so 2,999 ms gives 2.
            return (endTime - startTime) / 1000L;
        }

        public boolean isSilent() {
            return isSilent;
        }

        public void setCloudDownloadProgressEnd(double cloudDownloadProgressEnd) {
            this.cloudDownloadProgressEnd = cloudDownloadProgressEnd;
        }

        public void setCloudDownloadProgressStart(double cloudDownloadProgressStart) {
            this.cloudDownloadProgressStart = cloudDownloadProgressStart;
        }

        public void setCloudDownloadSize(double cloudDownloadSize) {
            // An argument of 2048 stores 2.0. The object is persisted at once so that later
            // getBean calls see the size.
            this.cloudDownloadSize = cloudDownloadSize / 1024;
            KlzzSpUtils.setHmSetCourseInfo(toString());
        }

        public void setCourseCategory(String courseCategory) {
            this.courseCategory = courseCategory;
        }

        public void setCourseID(String courseID) {
            this.courseID = courseID;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setCourseStep(String courseStep) {
            this.courseStep = courseStep;
        }

        public void setCoursewareID(String coursewareID) {
            this.coursewareID = coursewareID;
        }

        public void setCoursewareName(String coursewareName) {
            this.coursewareName = coursewareName;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setEnterCurrentRouteMemory(double enterCurrentRouteMemory) {
            this.enterCurrentRouteMemory = enterCurrentRouteMemory;
        }

        public void setFailReason(String failReason) {
            this.fail_reason = failReason;
        }

        public void setFail_reason_detail(String fail_reason_detail) {
            this.fail_reason_detail = fail_reason_detail;
        }

        /**
         * Persisting here lets the reason outlive this instance, so finish, which reloads through
         * getBean, still sees it.
         */
        public void setMd5Reason(String failReason, String fail_reason_detail) {
            setFailReason(failReason);
            setFail_reason_detail(fail_reason_detail);
            KlzzSpUtils.setHmSetCourseInfo(this.toString());
        }

        /**
         * While end is still 0, each call also moves start, so the first non-zero progress becomes
         * the baseline. Calls with 30 then 80 give start 30 and end 80. A progress of 0 keeps end
         * at 0, and the next call resets start.
         */
        public void setProgress(int progress) {
            if (getCloudDownloadProgressEnd() == 0) {
                setCloudDownloadProgressStart(progress);
            }
            setCloudDownloadProgressEnd(progress);
            KlzzSpUtils.setHmSetCourseInfo(this.toString());
        }

        public void setSilent(boolean silent) {
            isSilent = silent;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            // This JSON is what KlzzSpUtils stores and getBean parses. Gson keys follow the field
            // names, so renaming a field stops older stored JSON from filling it.
            return GsonUtils.toJson(this);
        }
    }
}

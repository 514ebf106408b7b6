/*
 * Holds one scheduled lesson, read from a server reply by Gson or passed between Android
 * components as a Parcel, and works out its lifecycle state from the topic, the start and end
 * times, and the data center's current time and prepare time. updateClass_state sets the state and
 * starts a one-shot CountDownTimer for the next boundary. When that timer fires, it recomputes the
 * state and posts a MainDataViewModel event with code 0, so the chain runs until END, which starts
 * no timer. The download setters post events with codes 1 and 2. The Parcel constructor must read
 * fields in the same order that writeToParcel writes them.
 */
package com.belrotec.android.yosemite.magicears.beans;

import android.os.CountDownTimer;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.magicears.MainDataViewModel;
import com.belrotec.android.yosemite.models.ApiResult;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

@Keep
public class MainCourseInfo extends ApiResult implements Parcelable {

    /**
     * Values of class_state in lifecycle order: LOCK when the topic is empty, then PRE, PRE_ENTER,
     * START and END as the current time passes the prepare window, start_time and end_time.
     */
    public static final int CLASS_STATE_LOCK = 0;
    public static final int CLASS_STATE_PRE = 1;
    public static final int CLASS_STATE_PRE_ENTER = 2;
    public static final int CLASS_STATE_START = 3;
    public static final int CLASS_STATE_END = 4;

    /**
     * Values of downloadState, which is only set here through setDownloadState; each call to it
     * posts an event.
     */
    public static final int DOWNLOAD_STATE_NO = 0;
    public static final int DOWNLOAD_STATE_DOWNLOADING = 1;
    public static final int DOWNLOAD_STATE_PAUSE = 2;
    public static final int DOWNLOAD_STATE_SUCCESS = 3;
    public static final int DOWNLOAD_STATE_FAILED = 4;


    /**
     * Gson accepts either the camelCase or the snake_case key for this field; the same applies to
     * the other alternates below.
     */
    @SerializedName(value = "courseType", alternate = {"course_type"})
    private int course_type;
    private String course_type_desc;
    private int level;
    private int unit;
    /**
     * getUnit returns real_unit. setUnit and setReal_unit both write unit and real_unit, so the
     * two stay equal unless a Parcel or Gson sets them to different values.
     */
    private int real_unit;

    private int lesson;
    private String topic;
    private String teacher_name;

    @SerializedName(value = "startTime", alternate = {"start_time"})
    private long start_time;
    @SerializedName(value = "endTime", alternate = {"end_time"})
    private long end_time;

    @SerializedName(value = "classroomId", alternate = {"classroom_id"})
    private String classroom_id;
    private String courseId;
    private int chineseTeacherAi;

    private boolean certificate;
    private String report;
    private boolean no_show;

    /**
     * Public and mutable, so code outside this class can change it without going through
     * setClass_state; it is included in the Parcel.
     */
    public int class_state = CLASS_STATE_LOCK;

    public int downloadState = DOWNLOAD_STATE_NO;

    /**
     * Getters treat these progress values as fractions: getDownloadProgress multiplies each by 100
     * and averages them, so code 1.0 and course 0.5 give (100 + 50) / 2 = 75.
     */
    public boolean downloadCode = false;
    public float downloadCodeProgress = 0;
    public boolean downloadCourse = false;

    public float downloadCourseProgress = 0;

    public int getChineseTeacherAi() {
        return chineseTeacherAi;
    }

    public void setChineseTeacherAi(int chineseTeacherAi) {
        this.chineseTeacherAi = chineseTeacherAi;
    }

    /**
     * Not written to the Parcel, so it comes back as false on the receiving side.
     */
    private boolean isShow;

    /**
     * Transient, so Gson skips it; it is also not parcelled. It holds at most one pending timer,
     * because every rearm goes through removeAllTimer first.
     */
    private transient ClassStateTimer classStateTimer;

    /**
     * Uses real_unit through getUnit; for example, level 2, unit 3 and lesson 5 give "2-3-5".
     */
    public String generateLul() {
        return String.format(Locale.getDefault(), "%d-%d-%d", this.level, this.getUnit(), this.lesson);
    }

    /**
     * Same format with course_type in front, so course type 1 with the example above gives
     * "1-2-3-5".
     */
    public String getClul() {
        return String.format("%d-%d-%d-%d", this.course_type, this.level, this.getUnit(), this.lesson);
    }


    // Re-evaluates the class state once the countdown to the next state elapses.
    private class ClassStateTimer extends CountDownTimer {

        /**
         * Stores the state expected when the timer fires, but onFinish recomputes from the clock
         * instead of reading this value.
         */
        private int state = CLASS_STATE_LOCK;

        public ClassStateTimer(long millisInFuture, long countDownInterval, int state) {
            // Callers pass the same value for both arguments, so the timer only finishes once and
            // onTick has no effect.
            super(millisInFuture, countDownInterval);
            this.state = state;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Posts after every recompute, including the move to END, so listeners hear about each
            // boundary.
            updateClass_state();
            classStateChangePostEvent();
        }
    }

    /**
     * Posts right away only when the class can be entered or is running; later changes are
     * reported by the timer's onFinish.
     */
    public void checkClassState() {
        updateClass_state();
        if (class_state == CLASS_STATE_PRE_ENTER || class_state == CLASS_STATE_START) {
            classStateChangePostEvent();
        }
    }

    private void classStateChangePostEvent() {
        // Code 0 marks a class-state change; setDownloadState uses 1 and setDownloadProgress uses
        // 2.
        EventBus.getDefault().post(new MainDataViewModel(MainCourseInfo.this, 0));
    }

    private void updateClass_state() {
        // Cancels the previous timer first, so repeated calls never leave two timers racing to
        // post events.
        removeAllTimer();
        // With no topic the lesson stays locked, and no timer is started.
        if (TextUtils.isEmpty(topic)) {
            setClass_state(CLASS_STATE_LOCK);
            logClass_state();
            return;
        }

        long now = BelrotecAppManager.getInstance().getDataCenter().getNow();
        long start_time = this.start_time;

        // Example with now=1000, start=10000, prepare=3000: ex=9000 is more than 3000, so the
        // state is PRE and the timer fires after 6000. At now=7000, ex=3000 is not more than 3000,
        // so the state is PRE_ENTER and the timer is set for 3000. At the start time, the state
        // becomes START.
        if (now < start_time) {
            long ex = start_time - now;
            long prepareTime = BelrotecAppManager.getInstance().getDataCenter().getPrepareTime();
            if (ex > prepareTime) {
                setClass_state(CLASS_STATE_PRE);
                classStateTimer = new ClassStateTimer(ex - prepareTime, ex - prepareTime, CLASS_STATE_PRE_ENTER);
                classStateTimer.start();
            } else {
                setClass_state(CLASS_STATE_PRE_ENTER);
                classStateTimer = new ClassStateTimer(ex, ex, CLASS_STATE_START);
                classStateTimer.start();
            }
            logClass_state();
        } else if (now < end_time) {
            setClass_state(CLASS_STATE_START);
            long ex = end_time - now;
            classStateTimer = new ClassStateTimer(ex, ex, CLASS_STATE_END);
            classStateTimer.start();
            logClass_state();
        } else {
            // END is the last state: no timer is started, so the chain stops, and this branch
            // writes no log.
            setClass_state(CLASS_STATE_END);
        }
    }

    /**
     * Uses the same decision rules as updateClass_state, but starts no timer, posts no event and
     * does not cancel a pending timer.
     */
    public void updateClassStateWithoutTimer() {
        if (TextUtils.isEmpty(topic)) {
            setClass_state(CLASS_STATE_LOCK);
            return;
        }
        long now = BelrotecAppManager.getInstance().getDataCenter().getNow();
        long start_time = this.start_time;

        if (now < start_time) {

            long ex = start_time - now;
            long prepareTime = BelrotecAppManager.getInstance().getDataCenter().getPrepareTime();
            if (ex > prepareTime) {
                setClass_state(CLASS_STATE_PRE);

            } else {
                setClass_state(CLASS_STATE_PRE_ENTER);
            }
        } else if (now >= start_time && now < end_time) {
            setClass_state(CLASS_STATE_START);
        } else if (now >= end_time) {
            setClass_state(CLASS_STATE_END);
        }
    }

    private void logClass_state() {
        // getClassroom_id falls back to courseId, so this line logs the course id when no
        // classroom id is set.
        LoggerWriter.d("belrotec", "setClass_state:courseId=" + getClassroom_id() + "classState=" + String.valueOf(class_state));
    }

    public void removeAllTimer() {
        if (this.classStateTimer != null) {
            this.classStateTimer.cancel();
            this.classStateTimer = null;
        }
    }

    /**
     * Compares only against end_time and ignores the topic, so a locked lesson can still count as
     * over.
     */
    public boolean isClassOver() {
        long now = BelrotecAppManager.getInstance().getDataCenter().getNow();

        if (now >= end_time) {
            return true;
        }

        return false;

    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public int getUnit() {
        return real_unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
        this.real_unit = unit;
    }

    public int getReal_unit() {
        return real_unit;
    }

    public String getCourseId() {
        // Returns "" instead of null, so callers can use the result without a null check.
        return StringUtils.null2Length0(courseId);
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public String getCourse_type_desc() {
        return course_type_desc;
    }

    public void setCourse_type_desc(String course_type_desc) {
        this.course_type_desc = course_type_desc;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLesson() {
        return lesson;
    }

    public void setLesson(int lesson) {
        this.lesson = lesson;
    }

    public String getTopic() {
        return StringUtils.null2Length0(topic);
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getClassroom_id() {
        // Falls back to courseId when the classroom id is null or empty; that value can itself be
        // "".
        if (TextUtils.isEmpty(classroom_id)) {
            return getCourseId();
        }
        return classroom_id;
    }

    public void setClassroom_id(String classroom_id) {
        this.classroom_id = classroom_id;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public boolean isNo_show() {
        return no_show;
    }

    public void setNo_show(boolean no_show) {
        this.no_show = no_show;
    }

    public boolean isCertificate() {
        return certificate;
    }

    public void setCertificate(boolean certificate) {
        this.certificate = certificate;
    }

    public int getClass_state() {
        return class_state;
    }


    public void setClass_state(int class_state) {
        this.class_state = class_state;
    }

    public void setReal_unit(int real_unit) {
        this.unit = real_unit;
        this.real_unit = real_unit;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(final int downloadState) {
        this.downloadState = downloadState;

        // Posts with code 1 on every call, even when the value has not changed.
        EventBus.getDefault().post(new MainDataViewModel(MainCourseInfo.this, 1));
    }

    public float getDownloadProgress() {
        return (downloadCodeProgress * 100 + downloadCourseProgress * 100) / 2;
    }

    /**
     * isCode chooses which fraction to update; code 2 is posted on every call.
     */
    public void setDownloadProgress(boolean isCode, final float progress) {

        if (isCode) {
            this.downloadCodeProgress = progress;
        } else {
            this.downloadCourseProgress = progress;
        }

        EventBus.getDefault().post(new MainDataViewModel(MainCourseInfo.this, 2));
    }

    /**
     * Clears the flags and fractions but leaves downloadState as it is, and posts no event.
     */
    public void resetDownloadProgress() {
        this.downloadCode = false;
        this.downloadCodeProgress = 0;
        this.downloadCourse = false;

        this.downloadCourseProgress = 0;
    }

    public MainCourseInfo() {
    }

    /**
     * Must match writeToParcel field for field. chineseTeacherAi, isShow and the timer are not
     * included, so they come back as 0, false and null.
     */
    protected MainCourseInfo(Parcel in) {
        course_type = in.readInt();
        course_type_desc = in.readString();
        level = in.readInt();
        unit = in.readInt();
        real_unit = in.readInt();
        lesson = in.readInt();
        topic = in.readString();
        teacher_name = in.readString();
        start_time = in.readLong();
        end_time = in.readLong();
        classroom_id = in.readString();
        courseId = in.readString();
        // Booleans travel as a single byte, where any non-zero value reads as true.
        certificate = in.readByte() != 0;
        report = in.readString();
        no_show = in.readByte() != 0;
        class_state = in.readInt();

        downloadState = in.readInt();

        downloadCode = in.readByte() != 0;
        downloadCodeProgress = in.readFloat();
        downloadCourse = in.readByte() != 0;
        downloadCourseProgress = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(course_type);
        dest.writeString(course_type_desc);
        dest.writeInt(level);
        dest.writeInt(unit);
        dest.writeInt(real_unit);
        dest.writeInt(lesson);
        dest.writeString(topic);
        dest.writeString(teacher_name);
        dest.writeLong(start_time);
        dest.writeLong(end_time);
        dest.writeString(classroom_id);
        dest.writeString(courseId);
        dest.writeByte((byte) (certificate ? 1 : 0));
        dest.writeString(report);
        dest.writeByte((byte) (no_show ? 1 : 0));
        dest.writeInt(class_state);

        dest.writeInt(downloadState);

        dest.writeByte((byte) (downloadCode ? 1 : 0));
        dest.writeFloat(downloadCodeProgress);
        dest.writeByte((byte) (downloadCourse ? 1 : 0));
        dest.writeFloat(downloadCourseProgress);
    }

    /**
     * Required by Parcelable; it rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<MainCourseInfo> CREATOR = new Creator<MainCourseInfo>() {
        @Override
        public MainCourseInfo createFromParcel(Parcel in) {
            return new MainCourseInfo(in);
        }

        @Override
        public MainCourseInfo[] newArray(int size) {
            return new MainCourseInfo[size];
        }
    };
}

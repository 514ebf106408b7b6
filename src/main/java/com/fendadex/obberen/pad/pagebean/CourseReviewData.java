/*
 * Carries the state of a course review page: the CourseData fields, page flags and codes, a
 * chapter id, an extra JSON payload kept as text, and a question list with a cursor into it. The
 * current question is looked up by index in the attached QuestionListBean, so setQuestionListBean
 * must run before getCurrentQuestion or getQuestionSize. The two setters that return this allow
 * chaining, as in setQuestionListBean(list).setCurrentQuestionIndex(0). Parcelling writes the base
 * fields first and then this class's fields in a fixed order that the Parcel constructor mirrors.
 */
package com.fendadex.obberen.pad.pagebean;

import android.os.Parcel;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.fendadex.obberen.pad.bean.request.QuestionListBean;

import java.util.List;

/**
 * <p>Description : 点键读页面中需要包含的字段</p>
 */
public class CourseReviewData extends CourseData{

    private String courceSourceId;
    private boolean isLittleTeacher;
    private String level;
    private boolean isLecture;
    private int checkStatus;
    private int courseType;
    private int chapterId;
    private QuestionListBean questionListBean;
    /**
     * Position of the current question in the question list. It starts at 0, and callers must keep
     * it below getQuestionSize().
     */
    private int mCurrentQuestionIndex = 0;
    private boolean isToShare = false;
    private boolean isToDetail = false;

    private int skipLittleTeacher = 0;

    /**
     * Stored as the JSON text of the constructor's JsonObject, or as an empty string when that
     * object is null, so it can be parcelled as a plain string.
     */
    private String jsExtra;

    /**
     * Both start empty, and their setters turn null into an empty string, so their getters return
     * a non-null string, also after a parcel round trip.
     */
    private String pageSource = "";
    private String originalButtonName = "";

    public CourseReviewData(String courseName, String courseId, String courseCategory,
                            String courseStep, String courceSourceId, int chapterId, JsonObject jsExtra) {
        super(courseName, courseId, courseCategory, courseStep);
        this.courceSourceId = courceSourceId;
        this.chapterId = chapterId;
        this.jsExtra = jsExtra == null ? "" : jsExtra.toString();
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public String getCourceSourceId() {
        return courceSourceId;
    }

    public int getCourseType() {
        return courseType;
    }

    /**
     * Returns null when the list is null or empty. Otherwise it returns the element at
     * mCurrentQuestionIndex, which must be in range, and questionListBean must already be set.
     */
    public QuestionListBean.QuestionDTO getCurrentQuestion(){
        List<QuestionListBean.QuestionDTO> questionList = questionListBean.getList();
        if (questionList == null || questionList.isEmpty()) return null;
        return questionList.get(mCurrentQuestionIndex);
    }

    public int getCurrentQuestionIndex() {
        return mCurrentQuestionIndex;
    }

    public String getJsExtra() {
        return jsExtra;
    }

    /**
     * Returns an empty string when no level has been set.
     */
    public String getLevel() {
        return StringUtils.null2Length0(level);
    }

    public String getOriginalButtonName() {
        return originalButtonName;
    }

    public String getPageSource() {
        return pageSource;
    }

    public QuestionListBean getQuestionListBean() {
        return questionListBean;
    }

    /**
     * Counts the questions and treats a null list as 0. Like getCurrentQuestion, it needs
     * questionListBean to be set first.
     */
    public int getQuestionSize() {
        List<QuestionListBean.QuestionDTO> questionList = questionListBean.getList();
        return questionList == null ? 0 : questionList.size();
    }

    public int getSkipLittleTeacher() {
        return skipLittleTeacher;
    }

    public boolean isLittleTeacher() {
        return isLittleTeacher;
    }
    public boolean isToDetail() {
        return isToDetail;
    }

    public boolean isToShare() {
        return isToShare;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    /**
     * Returns this so it can follow setQuestionListBean in one chained expression.
     */
    public CourseReviewData setCurrentQuestionIndex(int mCurrentQuestionIndex) {
        this.mCurrentQuestionIndex = mCurrentQuestionIndex;
        return this;
    }

    public void setLecture(boolean lecture) {
        isLecture = lecture;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLittleTeacher(boolean littleTeacher) {
        isLittleTeacher = littleTeacher;
    }

    public void setOriginalButtonName(String originalButtonName) {
        this.originalButtonName = StringUtils.null2Length0(originalButtonName);
    }

    public void setPageSource(String pageSource) {
        this.pageSource = StringUtils.null2Length0(pageSource);
    }

    public CourseReviewData setQuestionListBean(QuestionListBean questionListBean) {
        this.questionListBean = questionListBean;
        return this;
    }

    public void setSkipLittleTeacher(int skipLittleTeacher) {
        this.skipLittleTeacher = skipLittleTeacher;
    }

    public void setToDetail(boolean toDetail) {
        isToDetail = toDetail;
    }

    public void setToShare(boolean toShare) {
        isToShare = toShare;
    }

    @Override
    public String toString() {
        // jsExtra, isToShare and isToDetail are left out of this text.
        return "CourseReviewData{" +
                "courceSourceId='" + courceSourceId + '\'' +
                ", isLittleTeacher=" + isLittleTeacher +
                ", level='" + level + '\'' +
                ", isLecture=" + isLecture +
                ", checkStatus=" + checkStatus +
                ", courseType=" + courseType +
                ", chapterId=" + chapterId +
                ", questionListBean=" + questionListBean +
                ", mCurrentQuestionIndex=" + mCurrentQuestionIndex +
                ", skipLittleTeacher=" + skipLittleTeacher +
                ", pageSource='" + pageSource + '\'' +
                ", originalButtonName='" + originalButtonName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class fields go first. The Parcel constructor calls super(in) at the same
        // point, which keeps the two aligned.
        super.writeToParcel(dest, flags);
        dest.writeString(this.courceSourceId);
        // Each boolean is written as one byte, 1 or 0, and read back as true for any non-zero
        // byte.
        dest.writeByte(this.isLittleTeacher ? (byte) 1 : (byte) 0);
        dest.writeString(this.level);
        dest.writeByte(this.isLecture ? (byte) 1 : (byte) 0);
        dest.writeInt(this.checkStatus);
        dest.writeInt(this.courseType);
        dest.writeInt(this.chapterId);
        // The question list is nested as a Parcelable and read back with QuestionListBean's class
        // loader. A null bean is written as null and comes back as null.
        dest.writeParcelable(this.questionListBean, flags);
        dest.writeInt(this.mCurrentQuestionIndex);
        dest.writeByte(this.isToShare ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isToDetail ? (byte) 1 : (byte) 0);
        dest.writeInt(this.skipLittleTeacher);
        dest.writeString(this.jsExtra);
        dest.writeString(this.pageSource);
        dest.writeString(this.originalButtonName);
    }

    protected CourseReviewData(Parcel in) {
        super(in);
        this.courceSourceId = in.readString();
        this.isLittleTeacher = in.readByte() != 0;
        this.level = in.readString();
        this.isLecture = in.readByte() != 0;
        this.checkStatus = in.readInt();
        this.courseType = in.readInt();
        this.chapterId = in.readInt();
        this.questionListBean = in.readParcelable(QuestionListBean.class.getClassLoader());
        this.mCurrentQuestionIndex = in.readInt();
        this.isToShare = in.readByte() != 0;
        this.isToDetail = in.readByte() != 0;
        this.skipLittleTeacher = in.readInt();
        this.jsExtra = in.readString();
        this.pageSource = in.readString();
        this.originalButtonName = in.readString();
    }

    public static final Creator<CourseReviewData> CREATOR = new Creator<CourseReviewData>() {
        @Override
        public CourseReviewData createFromParcel(Parcel source) {
            return new CourseReviewData(source);
        }

        @Override
        public CourseReviewData[] newArray(int size) {
            return new CourseReviewData[size];
        }
    };
}

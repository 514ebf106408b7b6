/*
 * Holds a course's identifying strings (name, id, category, step), a subject type code and a
 * study-info string, and moves them between Android components as a Parcelable. The four strings
 * come from the constructor, and subjectType and studyInfoData are filled in later through
 * setters. The page-data classes in this package extend it and call its writeToParcel and its
 * Parcel constructor first, so the base fields always sit at the front of every subclass parcel.
 */
package com.fendadex.obberen.pad.pagebean;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.StringUtils;

/**
 * <p>Description : 课程字段</p>
 */
public class CourseData implements Parcelable {

    protected String courseName;
    protected String courseId;
    protected String courseCategory;
    protected String courseStep;

    /**
     * Stays 0 until setSubjectType is called, and 0 falls into the default branch of
     * getSubjectTypeName.
     */
    private int subjectType;
    protected String studyInfoData;

    public CourseData(String courseName, String courseId, String courseCategory, String courseStep) {
        this.courseName = courseName;
        this.courseId = courseId;
        this.courseCategory = courseCategory;
        this.courseStep = courseStep;
    }

    public final String getCourseCategory() {
        return courseCategory;
    }

    public final String getCourseId() {
        return courseId;
    }

    /**
     * Returns an empty string instead of null, so callers can show the name directly.
     */
    public final String getCourseName() {
        return StringUtils.null2Length0(courseName);
    }

    public final String getCourseStep() {
        return courseStep;
    }

    public String getStudyInfoData() {
        return studyInfoData;
    }

    public int getSubjectType() {
        return subjectType;
    }

    /**
     * Maps the numeric code to a display label. Codes 2 and 6 share one label, and any unlisted
     * code, including the unset 0, gives the default label. For example, 6 returns "魔力" and 7
     * returns "益智".
     */
    public String getSubjectTypeName() {
        switch (subjectType) {
            case 1:
                return "口才";
            case 3:
                return "编程";
            case 4:
                return "美术";
            case 5:
                return "围棋";
            case 2:
            case 6:
                return "魔力";
            default:
                return "益智";
        }
    }

    public final void setCourseStep(String courseStep) {
        this.courseStep = courseStep;
    }

    public void setStudyInfoData(String studyInfoData) {
        this.studyInfoData = studyInfoData;
    }

    public void setSubjectType(int subjectType) {
        this.subjectType = subjectType;
    }

    @Override
    public String toString() {
        // subjectType is not part of this text.
        return "CourseData{" +
                "courseName='" + courseName + '\'' +
                ", courseId='" + courseId + '\'' +
                ", courseCategory='" + courseCategory + '\'' +
                ", courseStep='" + courseStep + '\'' +
                ", studyInfoData='" + studyInfoData + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these back one by one in this exact order. Changing one
        // side without the other misreads every later field, including the fields of subclasses.
        dest.writeInt(this.subjectType);
        dest.writeString(this.courseName);
        dest.writeString(this.courseId);
        dest.writeString(this.courseCategory);
        dest.writeString(this.courseStep);
        dest.writeString(this.studyInfoData);
    }

    protected CourseData(Parcel in) {
        this.subjectType = in.readInt();
        this.courseName = in.readString();
        this.courseId = in.readString();
        this.courseCategory = in.readString();
        this.courseStep = in.readString();
        this.studyInfoData = in.readString();
    }

    public static final Parcelable.Creator<CourseData> CREATOR = new Parcelable.Creator<CourseData>() {
        @Override
        public CourseData createFromParcel(Parcel source) {
            return new CourseData(source);
        }

        @Override
        public CourseData[] newArray(int size) {
            return new CourseData[size];
        }
    };
}

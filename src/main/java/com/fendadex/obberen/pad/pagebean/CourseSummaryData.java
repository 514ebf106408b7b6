/*
 * Adds a course source id for a course summary page to the course fields. It parcels that id
 * together with a live id and a summary URL, after the base fields.
 */
package com.fendadex.obberen.pad.pagebean;

import android.os.Parcel;

/**
 * <p>Description : 课程总结字段</p>
 */
public class CourseSummaryData extends CourseData {

    private String courseSourceID;

    public CourseSummaryData(String courseName, String courseId,
                             String courseCategory, String courseStep, String courseSourceID) {
        super(courseName, courseId, courseCategory, courseStep);
        this.courseSourceID = courseSourceID;

    }

    /**
     * These are declared after the constructor and have no setters here, so they keep their
     * defaults (0 and null) unless restored from a parcel.
     */
    private int liveId;
    private String summaryUrl;

    public String getCourseSourceID() {
        return courseSourceID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must match the read order in the Parcel constructor: source id, then liveId, then
        // summaryUrl.
        dest.writeString(this.courseSourceID);
        dest.writeInt(this.liveId);
        dest.writeString(this.summaryUrl);
    }

    protected CourseSummaryData(Parcel in) {
        super(in);
        this.courseSourceID = in.readString();
        this.liveId = in.readInt();
        this.summaryUrl = in.readString();
    }

    public static final Creator<CourseSummaryData> CREATOR = new Creator<CourseSummaryData>() {
        @Override
        public CourseSummaryData createFromParcel(Parcel source) {
            return new CourseSummaryData(source);
        }

        @Override
        public CourseSummaryData[] newArray(int size) {
            return new CourseSummaryData[size];
        }
    };
}

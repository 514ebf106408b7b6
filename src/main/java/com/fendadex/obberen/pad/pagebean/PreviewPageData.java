/*
 * Carries what the course preview page needs: the base course fields plus chapter, camp chapter
 * and live ids, a type and a prepare-lessons code, an optional chapter name and course resource
 * id, and an extra JSON payload kept as text. Every constructor argument is stored as given except
 * jsExtra. That one becomes its JSON string, or an empty string when it is null. Parcelling writes
 * the base fields first and then this class's fields in the order the Parcel constructor reads
 * them.
 */
package com.fendadex.obberen.pad.pagebean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

/**
 * <p>Description : 课程预习页面需要的字段</p>
 */
public class PreviewPageData extends CourseData {
    private String chapterId;
    private String campChapterId;
    private String liveId;
    private int type;
    private int prepareLessons;
    /**
     * Both start as empty strings, but their setters store whatever is passed, including null.
     */
    private String chapterName = "";
    private String courseResourceId = "";
    private String jsExtra;

    public PreviewPageData(String courseName, String courseId,
                           String courseCategory, String courseStep, String chapterId, String campChapterId,
                           int prepareLessons, int type, String liveId, JsonObject jsExtra) {
        super(courseName, courseId, courseCategory, courseStep);
        this.chapterId = chapterId;
        this.campChapterId = campChapterId;
        this.type = type;
        this.prepareLessons = prepareLessons;
        this.liveId = liveId;
        // Keeping the JSON as a string lets writeToParcel send it with writeString.
        this.jsExtra = jsExtra == null ? "" : jsExtra.toString();
    }

    public String getCampChapterId() {
        return campChapterId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getCourseResourceId() {
        return courseResourceId;
    }

    public String getJsExtra() {
        return jsExtra;
    }

    public String getLiveId() {

        return liveId;
    }

    public int getPrepareLessons() {
        return prepareLessons;
    }

    public int getType() {
        return type;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setCourseResourceId(String courseResourceId) {
        this.courseResourceId = courseResourceId;
    }

    public void setPrepareLessons(int prepareLessons) {
        this.prepareLessons = prepareLessons;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.chapterId);
        dest.writeString(this.campChapterId);
        dest.writeInt(this.type);
        dest.writeInt(this.prepareLessons);
        dest.writeString(this.chapterName);
        // courseStep was already written by super.writeToParcel. It is written a second time here,
        // and the Parcel constructor reads it back at the same position, so both lines must stay
        // or go together or every later field is misread.
        dest.writeString(this.courseStep);
        dest.writeString(this.courseResourceId);
        dest.writeString(this.jsExtra);
        dest.writeString(this.liveId);
    }

    protected PreviewPageData(Parcel in) {
        super(in);
        this.chapterId = in.readString();
        this.campChapterId = in.readString();
        this.type = in.readInt();
        this.prepareLessons = in.readInt();
        this.chapterName = in.readString();
        // Overwrites the courseStep read by super(in) with the second copy written above.
        this.courseStep = in.readString();
        this.courseResourceId = in.readString();
        this.jsExtra = in.readString();
        this.liveId = in.readString();
    }

    public static final Parcelable.Creator<PreviewPageData> CREATOR = new Parcelable.Creator<PreviewPageData>() {
        @Override
        public PreviewPageData createFromParcel(Parcel source) {
            return new PreviewPageData(source);
        }

        @Override
        public PreviewPageData[] newArray(int size) {
            return new PreviewPageData[size];
        }
    };
}

/*
 * Holds one course configuration as plain fields with getters and setters, and can be sent through
 * an Android Parcel. writeToParcel writes the values in a fixed order, and the Parcel constructor
 * reads them back in the same order. Android rebuilds instances through CREATOR. chapterId is not
 * part of the parcel, so a copy rebuilt from a parcel has 0 there. The no-arg constructor leaves
 * every field at its Java default, except isReview, which is set to false explicitly.
 */
package com.fendadex.obberen.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VipCourseConfigBean implements Parcelable {

    private String campId;
    private String campChapterId;
    private String liveId;
    private String relationId;
    private int sort;
    private String courseResourceId;
    private String name;
    private String version;
    private String path;
    private boolean isRepair;
    private int subjectId;
    private int reviewType;
    private int courseType;
    private int type;
    private int finishCount;
    private String courseCategory;
    private String courseStep;
    /**
     * UnitID and UnitName keep their capitalized names, and their setters assign them without
     * "this.".
     */
    private int UnitID;
    private String UnitName;
    protected String studyInfoData;
    protected String alls;
    protected boolean onlyLayaFlag;

    /**
     * Declared last but written to and read from the parcel first.
     */
    private boolean isReview = false;

    /**
     * A Parcel carries no field names, so this read order must match writeToParcel exactly. Moving
     * or adding a field on one side shifts every later value. For example, a String read where an
     * int was written gives wrong data for everything after it. Booleans come back from a byte,
     * where any non-zero value means true.
     */
    protected VipCourseConfigBean(Parcel in) {
        isReview = in.readByte() != 0;
        campId = in.readString();
        campChapterId = in.readString();
        liveId = in.readString();
        relationId = in.readString();
        sort = in.readInt();
        courseResourceId = in.readString();
        name = in.readString();
        version = in.readString();
        path = in.readString();
        isRepair = in.readByte() != 0;
        subjectId = in.readInt();
        reviewType = in.readInt();
        courseType = in.readInt();
        type = in.readInt();
        finishCount = in.readInt();
        courseCategory = in.readString();
        courseStep = in.readString();
        UnitID = in.readInt();
        UnitName = in.readString();
        studyInfoData = in.readString();
        alls = in.readString();
        onlyLayaFlag = in.readByte() != 0;
    }

    /**
     * Android's Parcelable mechanism looks up this static field to rebuild instances. newArray
     * returns an array of the given size filled with nulls.
     */
    public static final Creator<VipCourseConfigBean> CREATOR = new Creator<VipCourseConfigBean>() {
        @Override
        public VipCourseConfigBean createFromParcel(Parcel in) {
            return new VipCourseConfigBean(in);
        }

        @Override
        public VipCourseConfigBean[] newArray(int size) {
            return new VipCourseConfigBean[size];
        }
    };

    public String getAlls() {
        return alls;
    }

    public String getCampChapterId() {
        return campChapterId;
    }

    public String getCampId() {
        return campId;
    }

    /**
     * chapterId is declared further down and is not written to the parcel.
     */
    public int getChapterId() {
        return chapterId;
    }

    public String getCourseCategory() {
        return courseCategory;
    }

    public String getCourseResourceId() {
        return courseResourceId;
    }

    public String getCourseStep() {
        return courseStep;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getRelationId() {
        return relationId;
    }

    public int getReviewType() {
        return reviewType;
    }

    public int getSort() {
        return sort;
    }

    public String getStudyInfoData() {
        return studyInfoData;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public int getType() {
        return type;
    }

    public int getUnitID() {
        return UnitID;
    }

    public String getUnitName() {
        return UnitName;
    }

    public String getVersion() {
        return version;
    }

    public boolean isOnlyLayaFlag() {
        return onlyLayaFlag;
    }

    public boolean isRepair() {
        return isRepair;
    }

    public boolean isReview() {
        return isReview;
    }


    public void setAlls(String alls) {
        this.alls = alls;
    }

    public void setCampChapterId(String campChapterId) {
        this.campChapterId = campChapterId;
    }

    public void setCampId(String campId) {
        this.campId = campId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setCourseCategory(String courseCategory) {
        this.courseCategory = courseCategory;
    }

    public void setCourseResourceId(String courseResourceId) {
        this.courseResourceId = courseResourceId;
    }

    public void setCourseStep(String courseStep) {
        this.courseStep = courseStep;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlyLayaFlag(boolean onlyLayaFlag) {
        this.onlyLayaFlag = onlyLayaFlag;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setRepair(boolean repair) {
        isRepair = repair;
    }

    public void setReview(boolean review) {
        isReview = review;
    }

    public void setReviewType(int reviewType) {
        this.reviewType = reviewType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStudyInfoData(String studyInfoData) {
        this.studyInfoData = studyInfoData;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnitID(int unitID) {
        UnitID = unitID;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The text leaves out UnitID, chapterId and isReview. It puts onlyLayaFlag in quotes even
     * though it is a boolean.
     */
    @Override
    public String toString() {
        return "VipCourseConfigBean{" +
                "campId='" + campId + '\'' +
                ", campChapterId='" + campChapterId + '\'' +
                ", liveId='" + liveId + '\'' +
                ", relationId='" + relationId + '\'' +
                ", sort=" + sort +
                ", courseResourceId='" + courseResourceId + '\'' +
                ", name='" + name + '\'' +
                ", version='" + version + '\'' +
                ", path='" + path + '\'' +
                ", isRepair=" + isRepair +
                ", subjectId=" + subjectId +
                ", reviewType=" + reviewType +
                ", courseType=" + courseType +
                ", type=" + type +
                ", finishCount=" + finishCount +
                ", courseCategory='" + courseCategory + '\'' +
                ", courseStep='" + courseStep + '\'' +
                ", UnitName='" + UnitName + '\'' +
                ", studyInfoData='" + studyInfoData + '\'' +
                ", alls='" + alls + '\'' +
                ", onlyLayaFlag='" + onlyLayaFlag + '\'' +
                '}';
    }

    /**
     * Not written to or read from the parcel, so it keeps its value only within one process
     * object.
     */
    private int chapterId;

    /**
     * All fields keep Java defaults: null Strings, 0 ints and false booleans.
     */
    public VipCourseConfigBean() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: isReview, the ids and the names, isRepair, five ints, two Strings, UnitID,
        // three Strings, and finally onlyLayaFlag. Keep this in step with the Parcel constructor.
        dest.writeByte((byte) (isReview ? 1 : 0));
        dest.writeString(campId);
        dest.writeString(campChapterId);
        dest.writeString(liveId);
        dest.writeString(relationId);
        dest.writeInt(sort);
        dest.writeString(courseResourceId);
        dest.writeString(name);
        dest.writeString(version);
        dest.writeString(path);
        // Booleans are written as one byte, 1 for true and 0 for false, because the constructor
        // reads a byte and compares it with 0.
        dest.writeByte((byte) (isRepair ? 1 : 0));
        dest.writeInt(subjectId);
        dest.writeInt(reviewType);
        dest.writeInt(courseType);
        dest.writeInt(type);
        dest.writeInt(finishCount);
        dest.writeString(courseCategory);
        dest.writeString(courseStep);
        // UnitID goes between courseStep and UnitName, the same position the constructor reads it
        // from.
        dest.writeInt(UnitID);
        dest.writeString(UnitName);
        dest.writeString(studyInfoData);
        dest.writeString(alls);
        // The getter returns the field as it is, so this writes the same value as writing
        // onlyLayaFlag directly.
        dest.writeByte((byte) (isOnlyLayaFlag() ? 1 : 0));
    }
}

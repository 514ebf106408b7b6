/*
 * Carries one review-stage record, made up of chapter, unit, subject, scores, game URL, version
 * and a study info string, between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order and with the same types, because a
 * Parcel is read back by position. CREATOR is the entry point the platform uses to rebuild the
 * object. The twelve-argument constructor sets every field except studyInfoData, which only its
 * setter or the parcel fills.
 */
package com.fendadex.obberen.pad.bean.pagedata;

import android.os.Parcel;
import android.os.Parcelable;

public class GoOverStage2InfoBean implements Parcelable {
    /**
     * Required by the Parcelable contract: createFromParcel delegates to the Parcel constructor,
     * and newArray only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<GoOverStage2InfoBean> CREATOR = new Parcelable.Creator<GoOverStage2InfoBean>() {
        @Override
        public GoOverStage2InfoBean createFromParcel(Parcel source) {
            return new GoOverStage2InfoBean(source);
        }

        @Override
        public GoOverStage2InfoBean[] newArray(int size) {
            return new GoOverStage2InfoBean[size];
        }
    };
    private String relationId;
    private int gotScore;
    private int totalScore;
    /**
     * These fields have package access, unlike relationId and the scores, so code in the same
     * package can reach them without the getters.
     */
    String chapterName;
    String courseCategory;
    String gameUrl;
    int subjectId;
    int UnitID;
    int finishCount;
    int reviewType;
    String UnitName;
    String version;
    protected String studyInfoData;//直播讲解阶段数据结构

    /**
     * Argument order differs from field declaration order; note unitID and unitName sit between
     * gameUrl and courseCategory.
     */
    public GoOverStage2InfoBean(String chapterName, String gameUrl, int unitID, String unitName, String courseCategory, int subjectId, int finishCount, int reviewType, String version, String relationId, int gotScore, int totalScore) {
        this.chapterName = chapterName;
        this.gameUrl = gameUrl;
        UnitID = unitID;
        UnitName = unitName;
        this.courseCategory = courseCategory;
        this.subjectId = subjectId;
        this.finishCount = finishCount;
        this.reviewType = reviewType;
        this.version = version;
        this.relationId = relationId;
        this.gotScore = gotScore;
        this.totalScore = totalScore;
    }

    /**
     * Returns the same shared CREATOR instance, not a new one.
     */
    public static Creator<GoOverStage2InfoBean> getCREATOR() {
        return CREATOR;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getCourseCategory() {
        return courseCategory;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public int getGotScore() {
        return gotScore;
    }

    public String getRelationId() {
        return relationId;
    }

    public int getReviewType() {
        return reviewType;
    }

    public String getStudyInfoData() {
        return studyInfoData;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public int getTotalScore() {
        return totalScore;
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

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setCourseCategory(String courseCategory) {
        this.courseCategory = courseCategory;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public void setGotScore(int gotScore) {
        this.gotScore = gotScore;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setReviewType(int reviewType) {
        this.reviewType = reviewType;
    }

    public void setStudyInfoData(String studyInfoData) {
        this.studyInfoData = studyInfoData;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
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

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Write order is the parcel layout: chapterName, gameUrl, UnitID, UnitName, courseCategory,
     * subjectId, finishCount, reviewType, version, relationId, gotScore, totalScore,
     * studyInfoData. A new field must be added at the same position here and in the Parcel
     * constructor, or every later read gets the wrong value or type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chapterName);
        dest.writeString(this.gameUrl);
        dest.writeInt(this.UnitID);
        dest.writeString(this.UnitName);
        dest.writeString(this.courseCategory);
        dest.writeInt(this.subjectId);
        dest.writeInt(this.finishCount);
        dest.writeInt(this.reviewType);
        dest.writeString(this.version);
        dest.writeString(this.relationId);
        dest.writeInt(this.gotScore);
        dest.writeInt(this.totalScore);
        // writeString accepts null and readString returns it, so an unset studyInfoData survives
        // the round trip as null.
        dest.writeString(this.studyInfoData);
    }

    /**
     * Leaves every string null and every int 0.
     */
    public GoOverStage2InfoBean() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote.
     */
    protected GoOverStage2InfoBean(Parcel in) {
        this.chapterName = in.readString();
        this.gameUrl = in.readString();
        this.UnitID = in.readInt();
        this.UnitName = in.readString();
        this.courseCategory = in.readString();
        this.subjectId = in.readInt();
        this.finishCount = in.readInt();
        this.reviewType = in.readInt();
        this.version = in.readString();
        this.relationId = in.readString();
        this.gotScore = in.readInt();
        this.totalScore = in.readInt();
        this.studyInfoData = in.readString();
    }
}

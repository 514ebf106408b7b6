package com.fendadex.obberen.pad.bean;

import android.os.Parcel;

import com.fendadex.obberen.pad.enums.CourseEnum;

/**
 * One item of the course lists: its kind ({@link CourseEnum}) and the fields every kind shows (id,
 * titles, cover, study and knowledge-pocket data). Subclasses parcel their own fields after
 * these.
 */
public class CourseAdapterBean {
    private CourseEnum courseEnum;
    private int id;
    private String title;
    private String subtitle;
    private String coverUrl;
    private String studyInfoData;
    private String knowledgePocketData;
    private String alls;

    public CourseAdapterBean(CourseEnum courseEnum) {
        this.courseEnum = courseEnum;
    }

    protected CourseAdapterBean(Parcel in) {
        readFromParcel(in);
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(courseEnum == null ? -1 : courseEnum.getType());
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(coverUrl);
        dest.writeString(studyInfoData);
        dest.writeString(knowledgePocketData);
        dest.writeString(alls);
    }

    public void readFromParcel(Parcel in) {
        int type = in.readInt();
        courseEnum = type == -1 ? null : CourseEnum.getEnum(type);
        id = in.readInt();
        title = in.readString();
        subtitle = in.readString();
        coverUrl = in.readString();
        studyInfoData = in.readString();
        knowledgePocketData = in.readString();
        alls = in.readString();
    }

    public CourseEnum getCourseEnum() {
        return courseEnum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getStudyInfoData() {
        return studyInfoData;
    }

    public void setStudyInfoData(String studyInfoData) {
        this.studyInfoData = studyInfoData;
    }

    public String getKnowledgePocketData() {
        return knowledgePocketData;
    }

    public void setKnowledgePocketData(String knowledgePocketData) {
        this.knowledgePocketData = knowledgePocketData;
    }

    public String getAlls() {
        return alls;
    }

    public void setAlls(String alls) {
        this.alls = alls;
    }
}

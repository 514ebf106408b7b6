/*
 * Gathers what the course playback video page needs: the base course fields, a resource id from
 * the constructor, playback details copied in bulk from a PlayBean, and room, live and display
 * settings set one by one. setPlayData fills the stream and file fields in a single call. The
 * individual setters cover the values it does not copy. Parcelling writes the base fields first,
 * then this class's fields in an order that the Parcel constructor mirrors.
 */
package com.fendadex.obberen.pad.pagebean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendadex.obberen.pad.bean.PlayBean;

/**
 * <p>Description : 课程回放视频播放页面需要的字段</p>
 */
public class PlaybackPageData extends CourseData {

    /**
     * Except resourceId, which the constructor sets, the fields from here through liveType stay at
     * their defaults (0 or null) until setPlayData copies them from a PlayBean.
     */
    private int dtAvGame;
    private int recordTimeDifference;
    private String resourceId;

    private String generalFile;
    private String generalMD5;
    private String studentUrlAv;
    private String teacherUrlAv;
    private String urlCourse;
    private String urlCourseSdk;
    private String urlCourseShare;
    private String urlCourseVersion;
    private String userFile;
    private String userMD5;
    private String version;
    private int cpbUse;
    private String backgroundImg;
    private int liveType;
    /**
     * hiddenStudentVideo, courseCategoryId, cnId, liveId, roomId and subject are set only through
     * their own setters.
     */
    private boolean hiddenStudentVideo;
    private int courseCategoryId;
    private int cnId;
    private int liveId;
    private String roomId;
    private String subject;

    /**
     * This class declares its own studyInfoData, which hides the CourseData field of the same
     * name. The overriding getter and setter below use this one. writeToParcel sends both: the
     * inherited one inside super.writeToParcel and this one further on.
     */
    protected String studyInfoData;

    public PlaybackPageData(String courseName, String courseId, String courseCategory,
                            String courseStep, String resourceId) {
        super(courseName, courseId, courseCategory, courseStep);
        this.resourceId = resourceId;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public int getCnId() {
        return cnId;
    }

    public int getCourseCategoryId() {
        return courseCategoryId;
    }

    public int getDtAvGame() {
        return dtAvGame;
    }

    public int getLiveId() {
        return liveId;
    }

    public int getLiveType() {
        return liveType;
    }

    public int getRecordTimeDifference() {
        return recordTimeDifference;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getStudentUrlAv() {
        return studentUrlAv;
    }

    /**
     * Reads this class's field, not the inherited one.
     */
    @Override
    public String getStudyInfoData() {
        return studyInfoData;
    }

    public String getSubject() {
        return subject;
    }

    public String getTeacherUrlAv() {
        return teacherUrlAv;
    }

    public boolean isHiddenStudentVideo() {
        return hiddenStudentVideo;
    }

    public void setCnId(int cnId) {
        this.cnId = cnId;
    }

    public void setCourseCategoryId(int courseCategoryId) {
        this.courseCategoryId = courseCategoryId;
    }

    public void setHiddenStudentVideo(boolean hiddenStudentVideo) {
        this.hiddenStudentVideo = hiddenStudentVideo;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    /**
     * A null PlayBean leaves every field unchanged. Otherwise each copied field is overwritten
     * with the bean's value, nulls included, while resourceId and the separately set fields keep
     * their values.
     */
    public void setPlayData(PlayBean playData) {
        if (playData == null) return;
        this.dtAvGame = playData.getDtAvGame();
        this.recordTimeDifference = playData.getRecordTimeDifference();
        this.generalFile = playData.getGeneralFile();
        this.generalMD5 = playData.getGeneralMD5();
        this.studentUrlAv = playData.getStudentUrlAv();
        this.teacherUrlAv = playData.getTeacherUrlAv();
        this.urlCourse = playData.getUrlCourse();
        this.urlCourseSdk = playData.getUrlCourseSdk();
        this.urlCourseShare = playData.getUrlCourseShare();
        this.urlCourseVersion = playData.getUrlCourseVersion();
        this.userFile = playData.getUserFile();
        this.userMD5 = playData.getUserMD5();
        this.version = playData.getVersion();
        this.cpbUse = playData.getCpbUse();
        // Unlike the other copies, this one calls the bean's backgroundImg() method rather than a
        // get-prefixed getter.
        this.backgroundImg = playData.backgroundImg();
        this.liveType = playData.getLiveType();
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public void setStudyInfoData(String studyInfoData) {
        this.studyInfoData = studyInfoData;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, and the Parcel constructor reads them with super(in) at the same
        // point. After that, each write here has a matching read at the same position, so a new
        // field must be added to both in the same place.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.dtAvGame);
        dest.writeInt(this.recordTimeDifference);
        dest.writeString(this.resourceId);
        dest.writeString(this.generalFile);
        dest.writeString(this.generalMD5);
        dest.writeString(this.studentUrlAv);
        dest.writeString(this.teacherUrlAv);
        dest.writeString(this.urlCourse);
        dest.writeString(this.urlCourseSdk);
        dest.writeString(this.urlCourseShare);
        dest.writeString(this.urlCourseVersion);
        dest.writeString(this.userFile);
        dest.writeString(this.userMD5);
        dest.writeString(this.version);
        dest.writeString(this.backgroundImg);
        dest.writeString(this.studyInfoData);
        dest.writeInt(this.liveType);
        // Written as 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte(this.hiddenStudentVideo ? (byte) 1 : (byte) 0);
        dest.writeInt(this.courseCategoryId);
        dest.writeInt(this.cnId);
        dest.writeInt(this.liveId);
        dest.writeString(this.roomId);
        dest.writeString(this.subject);
    }

    protected PlaybackPageData(Parcel in) {
        super(in);
        this.dtAvGame = in.readInt();
        this.recordTimeDifference = in.readInt();
        this.resourceId = in.readString();
        this.generalFile = in.readString();
        this.generalMD5 = in.readString();
        this.studentUrlAv = in.readString();
        this.teacherUrlAv = in.readString();
        this.urlCourse = in.readString();
        this.urlCourseSdk = in.readString();
        this.urlCourseShare = in.readString();
        this.urlCourseVersion = in.readString();
        this.userFile = in.readString();
        this.userMD5 = in.readString();
        this.version = in.readString();
        this.backgroundImg = in.readString();
        this.studyInfoData = in.readString();
        this.liveType = in.readInt();
        this.hiddenStudentVideo = in.readByte() != 0;
        this.courseCategoryId = in.readInt();
        this.cnId = in.readInt();
        this.liveId = in.readInt();
        this.roomId = in.readString();
        this.subject = in.readString();
    }

    public static final Parcelable.Creator<PlaybackPageData> CREATOR = new Parcelable.Creator<PlaybackPageData>() {
        @Override
        public PlaybackPageData createFromParcel(Parcel source) {
            return new PlaybackPageData(source);
        }

        @Override
        public PlaybackPageData[] newArray(int size) {
            return new PlaybackPageData[size];
        }
    };
}

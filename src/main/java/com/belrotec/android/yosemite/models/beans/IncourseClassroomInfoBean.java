/*
 * Holds the in-class state for one classroom: course data, the user's role, five classroom
 * switches, the current page id, video settings and a user2Idx JSON array. updateCoursewareData
 * refreshes the course fields from a ClassroomBean. Either updateStateData overload refreshes the
 * switches and page id, one reading a raw JsonObject and one a typed ClassroomInfoStatus. Both
 * overloads write the same six fields, so the last call wins for each field.
 */
package com.belrotec.android.yosemite.models.beans;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.belrotec.android.yosemite.base.IKeep;
import com.belrotec.android.yosemite.models.ApiResult;

public class IncourseClassroomInfoBean extends ApiResult {

    /**
     * The JSON key id fills localId, so the Java name differs from the name used in the data.
     */
    @SerializedName("id")
    private int localId;
    private long startTime;
    private long endTime;
    private int courseType;
    private int level;
    private int unit;//unit
    /**
     * unit and realUnit are kept apart, and updateCoursewareData fills them from separate
     * ClassroomBean values.
     */
    private int realUnit;//真实unit
    private int lesson;
    private String topic;
    private String classroomId;
    private String role;//角色

    //课件信息
    private boolean oneVOne;//1v1
    private boolean muteAll;//全员禁音
    private boolean penEn;//画笔
    private boolean laserEn;//激光笔
    /**
     * Stores only the open flag of the stage state, not the whole stage object.
     */
    private boolean stageState;//stage状态

    private String pageId;//当前页码
    private VideoProfileBean videoProfile;

    private int teacherUpVideo;
    private int teacherDownVideo;
    private int studentVideo;

    /**
     * Kept as a raw Gson array; this class never reads its entries.
     */
    private JsonArray user2Idx;



    public String getClassroomId() {
        return classroomId;
    }

    public int getCourseType() {
        return courseType;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getLesson() {
        return lesson;
    }

    public int getLevel() {
        return level;
    }

    public int getLocalId() {
        return localId;
    }

    public String getPageId() {
        return pageId;
    }

    public int getRealUnit() {
        return realUnit;
    }

    public String getRole() {
        return role;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStudentVideo() {
        return studentVideo;
    }

    public int getTeacherDownVideo() {
        return teacherDownVideo;
    }

    public int getTeacherUpVideo() {
        return teacherUpVideo;
    }

    public String getTopic() {
        return topic;
    }

    public int getUnit() {
        return unit;
    }

    public JsonArray getUser2Idx() {
        return user2Idx;
    }

    public VideoProfileBean getVideoProfile() {
        return videoProfile;
    }

    public boolean isLaserEn() {
        return laserEn;
    }

    public boolean isMuteAll() {
        return muteAll;
    }

    public boolean isOneVOne() {
        return oneVOne;
    }

    public boolean isPenEn() {
        return penEn;
    }

    public boolean isStageState() {
        return stageState;
    }

    public void setClassroomId(String classroomId) {
        this.classroomId = classroomId;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLaserEn(boolean laserEn) {
        this.laserEn = laserEn;
    }

    public void setLesson(int lesson) {
        this.lesson = lesson;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public void setMuteAll(boolean muteAll) {
        this.muteAll = muteAll;
    }

    public void setOneVOne(boolean oneVOne) {
        this.oneVOne = oneVOne;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPenEn(boolean penEn) {
        this.penEn = penEn;
    }

    public void setRealUnit(int realUnit) {
        this.realUnit = realUnit;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setStageState(boolean stageState) {
        this.stageState = stageState;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStudentVideo(int studentVideo) {
        this.studentVideo = studentVideo;
    }

    public void setTeacherDownVideo(int teacherDownVideo) {
        this.teacherDownVideo = teacherDownVideo;
    }

    public void setTeacherUpVideo(int teacherUpVideo) {
        this.teacherUpVideo = teacherUpVideo;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setUser2Idx(JsonArray user2Idx) {
        this.user2Idx = user2Idx;
    }

    public void setVideoProfile(VideoProfileBean videoProfile) {
        this.videoProfile = videoProfile;
    }

    /**
     * Null input is ignored and changes nothing. Otherwise nine course fields are overwritten,
     * with classroomId taken from the ClassroomBean course id; role, switches, page id and video
     * settings are left alone.
     */
    public void updateCoursewareData(ClassroomBean classroom) {
        if (classroom == null) return;
        this.courseType = classroom.getCourse_type();
        this.level = classroom.getLevel();
        this.unit = classroom.getUnit();
        this.realUnit = classroom.getReal_unit();
        this.lesson = classroom.getLesson();
        this.startTime = classroom.getClass_start_time();
        this.endTime = classroom.getClass_end_time();
        this.topic = classroom.getTopic();
        this.classroomId = classroom.getCourse_id();
    }

    /**
     * Expects each of the six keys to be present with a value member. A missing one throws partway
     * through, and fields read before it stay updated: with oneVOne and muteAll present but penEn
     * missing, the first two change before the failure.
     */
    public void updateStateData(JsonObject data) {
        this.oneVOne = data.getAsJsonObject("oneVOne").get("value").getAsBoolean();
        this.muteAll = data.getAsJsonObject("muteAll").get("value").getAsBoolean();
        this.penEn = data.getAsJsonObject("penEn").get("value").getAsBoolean();
        this.laserEn = data.getAsJsonObject("laserEn").get("value").getAsBoolean();
        // For stageState the value member is itself an object, so the flag is read from its open
        // key.
        this.stageState = data.getAsJsonObject("stageState").getAsJsonObject("value").get("open").getAsBoolean();
        this.pageId = data.getAsJsonObject("pageId").get("value").getAsString();
    }

    /**
     * Null input is ignored. Each switch is copied only when its wrapper is present, so absent
     * parts keep their earlier values, unlike the JsonObject overload, which needs all six.
     */
    public void updateStateData(ClassroomInfoStatus data) {
        if (data == null) return;

        if(data.getOneVOne() != null){
            this.oneVOne = data.getOneVOne().isValue();
        }

        if(data.getMuteAll() != null){
            this.muteAll = data.getMuteAll().isValue();
        }

        if(data.getPenEn() != null){
            this.penEn = data.getPenEn().isValue();
        }

        if(data.getLaserEn() != null){
            this.laserEn = data.getLaserEn().isValue();
        }

        // Needs both the wrapper and its inner value, because the open flag sits one level deeper.
        if (data.getStageState() != null && data.getStageState().getValue() != null) {
            this.stageState = data.getStageState().getValue().isOpen();
        }

        if(data.getPageId() != null){
            this.pageId = data.getPageId().getValue();
        }

    }

    /**
     * Reads the value member of the given object as a boolean, so the object must contain that
     * member. This is the same read that updateStateData(JsonObject) repeats for each key.
     */
    static boolean getBooleanFromJson(JsonObject jsonObject){
        return  jsonObject.get("value").getAsBoolean();
    }

    /**
     * Four integer video settings (frame rate, height, width and bit rate), each 0 until set.
     */
    public static class VideoProfileBean implements IKeep {

        private int frameRate;
        private int height;
        private int width;
        private int bitRate;

        public int getBitRate() {
            return bitRate;
        }

        public int getFrameRate() {
            return frameRate;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public void setBitRate(int bitRate) {
            this.bitRate = bitRate;
        }

        public void setFrameRate(int frameRate) {
            this.frameRate = frameRate;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}

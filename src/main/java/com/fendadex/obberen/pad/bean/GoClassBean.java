/*
 * Carries a large set of socket, course, teacher, timing, roster and AiRecordDTO values between
 * Android components as a Parcelable. writeToParcel, readFromParcel and the Parcel constructor all
 * walk one fixed field sequence, and a reader decodes correctly only while its sequence matches
 * the writer's step for step. Adding, removing or reordering a field therefore means editing all
 * three places the same way. The nested LiveStudentListBean follows the same pattern for each
 * roster entry and is embedded through its CREATOR. getEnvironmentType maps EnvironmentManager's
 * current value into the cached environmentType field, and that field is what gets parceled.
 */
package com.fendadex.obberen.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendadex.obberen.pad.manager.EnvironmentManager;

import java.util.List;

/**
 * A freshly constructed instance keeps the field initializers (appType 3, isLiveCourse true,
 * environmentType 4, homeworkOrder 0). One built through CREATOR has every parceled field replaced
 * by what the Parcel held, so those defaults do not apply to it.
 */
public class GoClassBean implements Parcelable {


    /**
     * Derived from the current EnvironmentManager environment in getEnvironmentType(); -1 when unknown.
     */
    private int environmentType = 4;
    /**
     * Primitive, so it always travels through writeInt/readInt and can never be null; an instance
     * never read from a Parcel reports 3.
     */
    private int appType = 3;
    /**
     * Sent as a single byte, 1 for true and 0 for false, and restored by treating any nonzero byte
     * as true.
     */
    private boolean isLiveCourse = true;


    public boolean isOnlyLayaFlag() {
        return onlyLayaFlag;
    }

    public void setOnlyLayaFlag(boolean onlyLayaFlag) {
        this.onlyLayaFlag = onlyLayaFlag;
    }

    /**
     * writeToParcel does not include this flag, so an instance rebuilt from a Parcel starts with
     * it false whatever the sender had.
     */
    private boolean onlyLayaFlag;

    public int getAfterClassJumpScene() {
        return afterClassJumpScene;
    }

    public void setAfterClassJumpScene(int afterClassJumpScene) {
        this.afterClassJumpScene = afterClassJumpScene;
    }

    /**
     * Written with writeInt, so it is 0 on both sides unless setAfterClassJumpScene ran before
     * parceling.
     */
    private int afterClassJumpScene;

    public String getHost() {
        return host;
    }


    public String getLogLevel() {
        return logLevel;
    }

    public String getSocketDomain() {
        return socketDomain;
    }

    public String getSocketIp() {
        return socketIp;
    }


    public boolean isLiveCourse() {
        return isLiveCourse;
    }


    /**
     * Boxed, and parceled with writeValue, so a port that was never set arrives as null and
     * callers must check before unboxing.
     */
    public Integer getSocketPort() {
        return socketPort;
    }

    public Integer getSocketPortWss() {
        return socketPortWss;
    }

    public String getCourseCategory() {
        return courseCategory;
    }

    public Integer getCourseCategoryId() {
        return courseCategoryId;
    }

    public String getCourseStep() {
        return courseStep;
    }

    public Integer getCourseStepId() {
        return courseStepId;
    }

    public Integer getLiveId() {
        return liveId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getClassName() {
        return className;
    }

    public int getAppType() {
        return appType;
    }

    public Integer getHomeworkOrder() {
        return homeworkOrder;
    }

    public Integer getSkipLittleTeacher() {
        return skipLittleTeacher;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getRealEndTime() {
        return realEndTime;
    }

    public String getTeacherType() {
        return teacherType;
    }

    public Integer getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherImg() {
        return teacherImg;
    }

    public String getRoomId() {
        return roomId;
    }

    public Integer getLiveStatus() {
        return liveStatus;
    }


    /**
     * Returns the field's own list rather than a copy, so changes a caller makes show up in the
     * bean and in any later writeToParcel.
     */
    public List<String> getServer() {
        return server;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getNumber() {
        return number;
    }

    public String getNumberName() {
        return numberName;
    }

    public Integer getCurriculumID() {
        return curriculumID;
    }

    public Integer getLectureUID() {
        return lectureUID;
    }

    public String getCoursewareCode() {
        return coursewareCode;
    }

    public Integer getAiReport() {
        return aiReport;
    }

    public String getCnDifficulty() {
        return this.cnDifficulty;
    }

    public Long getCurrentTime() {
        return currentTime;
    }

    public String getUserType() {
        return userType;
    }

    public Integer getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public String getRelease() {
        return release;
    }

    public Integer getCpbUse() {
        return this.cpbUse;
    }


    public Integer getKnowledge() {
        return knowledge;
    }

    public Integer getScore() {
        return score;
    }

    public void setSkipLittleTeacher(Integer skipLittleTeacher) {
        this.skipLittleTeacher = skipLittleTeacher;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getTencentSig() {
        return tencentSig;
    }

    public String getTencentAppId() {
        return tencentAppId;
    }

    public void setAiRecord(AiRecordDTO aiRecord) {
        this.aiRecord = aiRecord;
    }


    /**
     * Accessor without a get prefix; it returns null until setAiRecord runs or a Parcel supplies a
     * record, since writeParcelable and readParcelable carry null through.
     */
    public AiRecordDTO aiRecord() {
        return aiRecord;
    }

    public List<LiveStudentListBean> getLiveStudentList() {
        return liveStudentList;
    }

    public String getRtcAppid() {
        return rtcAppid;
    }

    public String getChannelKey() {
        return channelKey;
    }


    /**
     * One roster entry inside liveStudentList. It parcels its ten fields under the same lockstep
     * rule as the outer class, using writeValue for the boxed numbers so a null id, sex, vvip,
     * checkStatus or login time comes back as null.
     */
    public static class LiveStudentListBean implements Parcelable {

        private Integer id;
        private String name;
        private Integer sex;
        private Integer vvip;
        private Integer checkStatus;
        private String headerImg;
        private String device_os;
        private String device_name;
        private String leaveReason;
        /**
         * Declared last but written fifth, between vvip and checkStatus; the parcel position comes
         * from writeToParcel, not from this declaration.
         */
        private Long student_login_time;

        public Integer getCheckStatus() {
            return checkStatus;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Integer getSex() {
            return sex;
        }

        public Integer getVvip() {
            return vvip;
        }

        public String getHeaderImg() {
            return headerImg;
        }


        public String getDevice_os() {
            return device_os;
        }

        public String getDevice_name() {
            return device_name;
        }

        public String getLeaveReason() {
            return leaveReason;
        }

        public Long getStudent_login_time() {
            return student_login_time;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here (student_login_time before checkStatus) differs from the field
         * declarations; both readers follow this write order, so any change must be copied into
         * them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.id);
            dest.writeString(this.name);
            dest.writeValue(this.sex);
            dest.writeValue(this.vvip);
            dest.writeValue(this.student_login_time);
            dest.writeValue(this.checkStatus);
            dest.writeString(this.headerImg);
            dest.writeString(this.device_os);
            dest.writeString(this.device_name);
            dest.writeString(this.leaveReason);
        }

        /**
         * Refills an existing instance from a Parcel positioned at an entry written by
         * writeToParcel; it repeats the constructor's reads, so both must change together.
         */
        public void readFromParcel(Parcel source) {
            this.id = (Integer) source.readValue(Integer.class.getClassLoader());
            this.name = source.readString();
            this.sex = (Integer) source.readValue(Integer.class.getClassLoader());
            this.vvip = (Integer) source.readValue(Integer.class.getClassLoader());
            this.student_login_time = (Long) source.readValue(Long.class.getClassLoader());
            this.checkStatus = (Integer) source.readValue(Integer.class.getClassLoader());
            this.headerImg = source.readString();
            this.device_os = source.readString();
            this.device_name = source.readString();
            this.leaveReason = source.readString();
        }

        public LiveStudentListBean() {
        }

        /**
         * Called only through CREATOR; consumes exactly the ten values writeToParcel produced,
         * leaving the Parcel positioned at the next list element.
         */
        protected LiveStudentListBean(Parcel in) {
            this.id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.name = in.readString();
            this.sex = (Integer) in.readValue(Integer.class.getClassLoader());
            this.vvip = (Integer) in.readValue(Integer.class.getClassLoader());
            this.student_login_time = (Long) in.readValue(Long.class.getClassLoader());
            this.checkStatus = (Integer) in.readValue(Integer.class.getClassLoader());
            this.headerImg = in.readString();
            this.device_os = in.readString();
            this.device_name = in.readString();
            this.leaveReason = in.readString();
        }

        /**
         * The outer class passes this to createTypedArrayList, which calls createFromParcel once
         * per list element.
         */
        public static final Creator<LiveStudentListBean> CREATOR = new Creator<LiveStudentListBean>() {
            @Override
            public LiveStudentListBean createFromParcel(Parcel source) {
                return new LiveStudentListBean(source);
            }

            @Override
            public LiveStudentListBean[] newArray(int size) {
                return new LiveStudentListBean[size];
            }
        };
    }

    /**
     * Leaves every reference field null and the primitives and initialized fields at their
     * defaults.
     */
    public GoClassBean() {
    }

    public void setHomeworkOrder(Integer homeworkOrder) {
        this.homeworkOrder = homeworkOrder;
    }

    private String socketDomain;
    private String socketIp;
    private Integer socketPort;
    private Integer socketPortWss;
    private Integer liveId;
    private Long currentTime;
    private String userType;

    private String host;
    private String release;
    private String logLevel;
    private String gameUrl;
    private Integer uid;
    private String headerImg;
    private String name;
    private String courseCategory;
    private String courseStep;
    private Integer courseCategoryId;
    private Integer courseStepId;
    private Long startTime;
    private Long realEndTime;
    private Long endTime;
    private String className;
    private String courseName;
    private String tencentSig;
    private String tencentAppId;
    private String rtcAppid;
    private String channelKey;
    private List<String> server;
    private String teacherType;
    private Integer teacherId;
    private String teacherName;
    private String teacherImg;
    private Integer curriculumID;  //课表ID
    private Integer lectureUID;  // 讲师id
    private String cnDifficulty;
    private String coursewareCode;
    private Integer score;
    private String roomId;
    /**
     * 科目id
     */
    private Integer subject;
    private Integer liveType;
    private String gameCode;
    private String number;
    private String numberName;
    private Integer cpbUse;
    private Integer aiReport;
    private Integer chapterId;
    private Integer liveStatus;
    private Integer knowledge;
    private Integer homeworkSwitch;
    /**
     * Starts at 0 for new instances, but a Parcel read assigns whatever writeValue carried, which
     * may be null.
     */
    private Integer homeworkOrder = 0;
    private Integer skipLittleTeacher;
    private List<LiveStudentListBean> liveStudentList;
    private AiRecordDTO aiRecord;
    private Integer coursewareSteamId;

    public Integer coursewareSteamId() {
        return this.coursewareSteamId;
    }

    /**
     * Unlike the other setters, returns this so calls can be chained on a new bean.
     */
    public GoClassBean setCoursewareSteamId(Integer coursewareSteamId) {
        this.coursewareSteamId = coursewareSteamId;
        return this;
    }
    /**
     * A null stored here is parceled as 0 (see writeToParcel), so a receiver never sees null for
     * this value.
     */
    public void setOriginCourseType(Integer originCourseType) {
        this.originCourseType = originCourseType;
    }

    public Integer getOriginCourseType() {
        return originCourseType;
    }

    public Integer getHomeworkSwitch() {
        return homeworkSwitch;
    }

    public void setHomeworkSwitch(Integer homeworkSwitch) {
        this.homeworkSwitch = homeworkSwitch;
    }


    public void setSubject(Integer subject) {
        this.subject = subject;
    }

    public Integer getSubject() {
        return subject;
    }

    /**
     * Reads EnvironmentManager.getEnvironment() on every call and overwrites the cached
     * environmentType as a side effect, replacing any value from setEnvironmentType or a Parcel.
     * Example: a current environment of 2 stores and returns 1, and 0 stores and returns 4.
     */
    public int getEnvironmentType() {
        int environment = EnvironmentManager.getEnvironment();
        switch (environment) {
            case 3:
                environmentType = 3;
                break;
            case 2:
                environmentType = 1;
                break;
            case 1:
                environmentType = 0;
                break;
            case 0:
                environmentType = 4;
                break;
            // Any value other than 0, 1, 2 or 3 is stored and returned as -1.
            default:
                environmentType = -1;
                break;
        }
        return environmentType;

    }


    public Integer getChapterId() {
        return chapterId;
    }


    public Integer getLiveType() {
        return liveType;
    }


    public Integer getCourseType() {
        return courseType;
    }


    /**
     * Boxed numbers go through writeValue, which writes a type tag so null round-trips; strings
     * use writeString, which also carries null. The primitive fields near the end use writeInt or
     * writeByte and have no null form. Every write has a matching read at the same position in
     * readFromParcel and the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.socketDomain);
        dest.writeString(this.socketIp);
        dest.writeValue(this.socketPort);
        dest.writeValue(this.socketPortWss);
        dest.writeString(this.courseCategory);
        dest.writeString(this.courseStep);
        dest.writeValue(this.liveId);
        dest.writeString(this.courseName);
        dest.writeValue(this.chapterId);
        dest.writeString(this.className);
        dest.writeValue(this.startTime);
        dest.writeValue(this.realEndTime);
        dest.writeValue(this.endTime);
        dest.writeString(this.teacherType);
        dest.writeValue(this.teacherId);
        dest.writeString(this.teacherName);
        dest.writeString(this.teacherImg);
        dest.writeString(this.roomId);
        dest.writeString(this.channelKey);
        dest.writeValue(this.liveStatus);
        dest.writeString(this.gameUrl);
        dest.writeString(this.host);
        dest.writeString(this.release);
        dest.writeString(this.logLevel);
        dest.writeValue(this.courseType);
        dest.writeString(this.gameCode);
        dest.writeString(this.number);
        dest.writeString(this.numberName);
        dest.writeValue(this.curriculumID);
        dest.writeValue(this.lectureUID);
        dest.writeString(this.coursewareCode);
        dest.writeValue(this.aiReport);
        dest.writeString(this.cnDifficulty);
        dest.writeValue(this.currentTime);
        dest.writeString(this.userType);
        dest.writeValue(this.uid);
        dest.writeString(this.name);
        dest.writeString(this.headerImg);
        dest.writeValue(this.score);
        dest.writeValue(this.cpbUse);
        dest.writeString(this.tencentSig);
        dest.writeString(this.tencentAppId);
        dest.writeValue(this.liveType);
        dest.writeString(this.rtcAppid);
        // writeStringList and writeTypedList record a length or a null marker before the elements,
        // which createStringArrayList and createTypedArrayList read back, so a null list returns
        // as null.
        dest.writeStringList(this.server);
        dest.writeTypedList(this.liveStudentList);
        dest.writeValue(this.knowledge);
        dest.writeValue(this.courseCategoryId);
        dest.writeValue(this.courseStepId);
        // Stores the object's class name ahead of its data, so the reader needs a class loader
        // that can resolve AiRecordDTO.
        dest.writeParcelable(this.aiRecord, flags);
        dest.writeInt(this.afterClassJumpScene);
        // writeInt cannot hold null, so a missing originCourseType is sent as 0 and the reader
        // gets 0, not null.
        dest.writeInt(this.originCourseType == null ? 0 : this.originCourseType);
        dest.writeInt(this.appType);
        dest.writeByte(isLiveCourse ? (byte) 1 : (byte) 0);
        // Sends the cached field; call getEnvironmentType first if the sender's current
        // environment, rather than the last stored value, should be sent.
        dest.writeInt(this.environmentType);
        dest.writeValue(this.subject);
        dest.writeValue(this.coursewareSteamId);
        dest.writeValue(this.homeworkSwitch);
        dest.writeValue(this.homeworkOrder);
        dest.writeValue(this.skipLittleTeacher);
    }

    /**
     * Same sequence as the Parcel constructor; use it to refill an instance that already exists.
     */
    public void readFromParcel(Parcel source) {
        this.socketDomain = source.readString();
        this.socketIp = source.readString();
        this.socketPort = (Integer) source.readValue(Integer.class.getClassLoader());
        this.socketPortWss = (Integer) source.readValue(Integer.class.getClassLoader());
        this.courseCategory = source.readString();
        this.courseStep = source.readString();
        this.liveId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.courseName = source.readString();
        this.chapterId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.className = source.readString();
        this.startTime = (Long) source.readValue(Long.class.getClassLoader());
        this.realEndTime = (Long) source.readValue(Long.class.getClassLoader());
        this.endTime = (Long) source.readValue(Long.class.getClassLoader());
        this.teacherType = source.readString();
        this.teacherId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.teacherName = source.readString();
        this.teacherImg = source.readString();
        this.roomId = source.readString();
        this.channelKey = source.readString();
        this.liveStatus = (Integer) source.readValue(Integer.class.getClassLoader());
        this.gameUrl = source.readString();
        this.host = source.readString();
        this.release = source.readString();
        this.logLevel = source.readString();
        this.courseType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.gameCode = source.readString();
        this.number = source.readString();
        this.numberName = source.readString();
        this.curriculumID = (Integer) source.readValue(Integer.class.getClassLoader());
        this.lectureUID = (Integer) source.readValue(Integer.class.getClassLoader());
        this.coursewareCode = source.readString();
        this.aiReport = (Integer) source.readValue(Integer.class.getClassLoader());
        this.cnDifficulty = source.readString();
        this.currentTime = (Long) source.readValue(Long.class.getClassLoader());
        this.userType = source.readString();
        this.uid = (Integer) source.readValue(Integer.class.getClassLoader());
        this.name = source.readString();
        this.headerImg = source.readString();
        this.score = (Integer) source.readValue(Integer.class.getClassLoader());
        this.cpbUse = (Integer) source.readValue(Integer.class.getClassLoader());
        this.tencentSig = source.readString();
        this.tencentAppId = source.readString();
        this.liveType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.rtcAppid = source.readString();
        // Paired with writeStringList and writeTypedList above; these create new lists, replacing
        // any list the instance held.
        this.server = source.createStringArrayList();
        this.liveStudentList = source.createTypedArrayList(LiveStudentListBean.CREATOR);
        this.knowledge = (Integer) source.readValue(Integer.class.getClassLoader());
        this.courseCategoryId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.courseStepId = (Integer) source.readValue(Integer.class.getClassLoader());
        // Passing AiRecordDTO's class loader lets Parcel instantiate the stored class by its
        // written name.
        this.aiRecord = source.readParcelable(AiRecordDTO.class.getClassLoader());
        this.afterClassJumpScene = source.readInt();
        // The int is auto-boxed, so after a Parcel read this field is always non-null.
        this.originCourseType = source.readInt();
        this.appType = source.readInt();
        // Reads the single byte written from isLiveCourse; any nonzero value means true.
        this.isLiveCourse = source.readByte() != 0;
        this.environmentType = source.readInt();
        this.subject = (Integer) source.readValue(Integer.class.getClassLoader());
        this.coursewareSteamId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.homeworkSwitch = (Integer) source.readValue(Integer.class.getClassLoader());
        this.homeworkOrder = (Integer) source.readValue(Integer.class.getClassLoader());
        this.skipLittleTeacher = (Integer) source.readValue(Integer.class.getClassLoader());
    }

    /**
     * Invoked by CREATOR; each read must consume exactly the type the matching writeToParcel step
     * wrote, or every later field is decoded from the wrong bytes.
     */
    protected GoClassBean(Parcel in) {
        this.socketDomain = in.readString();
        this.socketIp = in.readString();
        this.socketPort = (Integer) in.readValue(Integer.class.getClassLoader());
        this.socketPortWss = (Integer) in.readValue(Integer.class.getClassLoader());
        this.courseCategory = in.readString();
        this.courseStep = in.readString();
        this.liveId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.courseName = in.readString();
        this.chapterId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.className = in.readString();
        this.startTime = (Long) in.readValue(Long.class.getClassLoader());
        this.realEndTime = (Long) in.readValue(Long.class.getClassLoader());
        this.endTime = (Long) in.readValue(Long.class.getClassLoader());
        this.teacherType = in.readString();
        this.teacherId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.teacherName = in.readString();
        this.teacherImg = in.readString();
        this.roomId = in.readString();
        this.channelKey = in.readString();
        this.liveStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.gameUrl = in.readString();
        this.host = in.readString();
        this.release = in.readString();
        this.logLevel = in.readString();
        this.courseType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.gameCode = in.readString();
        this.number = in.readString();
        this.numberName = in.readString();
        this.curriculumID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.lectureUID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.coursewareCode = in.readString();
        this.aiReport = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cnDifficulty = in.readString();
        this.currentTime = (Long) in.readValue(Long.class.getClassLoader());
        this.userType = in.readString();
        this.uid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.headerImg = in.readString();
        this.score = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cpbUse = (Integer) in.readValue(Integer.class.getClassLoader());
        this.tencentSig = in.readString();
        this.tencentAppId = in.readString();
        this.liveType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rtcAppid = in.readString();
        this.server = in.createStringArrayList();
        this.liveStudentList = in.createTypedArrayList(LiveStudentListBean.CREATOR);
        this.knowledge = (Integer) in.readValue(Integer.class.getClassLoader());
        this.courseCategoryId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.courseStepId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.aiRecord = in.readParcelable(AiRecordDTO.class.getClassLoader());
        this.afterClassJumpScene = in.readInt();
        this.originCourseType = in.readInt();
        this.appType = in.readInt();
        this.isLiveCourse = in.readByte() != 0;
        this.environmentType = in.readInt();
        this.subject = (Integer) in.readValue(Integer.class.getClassLoader());
        this.coursewareSteamId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.homeworkSwitch = (Integer) in.readValue(Integer.class.getClassLoader());
        this.homeworkOrder = (Integer) in.readValue(Integer.class.getClassLoader());
        this.skipLittleTeacher = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel readers use this to rebuild a bean through the Parcel constructor and to allocate
     * typed arrays of beans.
     */
    public static final Creator<GoClassBean> CREATOR = new Creator<GoClassBean>() {
        @Override
        public GoClassBean createFromParcel(Parcel source) {
            return new GoClassBean(source);
        }

        @Override
        public GoClassBean[] newArray(int size) {
            return new GoClassBean[size];
        }
    };
    /**
     * Declared after CREATOR, but declaration position has no effect on parceling; only the write
     * and read sequences decide where this field sits.
     */
    private Integer originCourseType;
    private Integer courseType;


    /**
     * The stored value lasts only until the next getEnvironmentType call, which recomputes it from
     * EnvironmentManager.
     */
    public void setEnvironmentType(int environmentType) {
        this.environmentType = environmentType;
    }

}

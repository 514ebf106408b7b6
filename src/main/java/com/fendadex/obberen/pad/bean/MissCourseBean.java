/*
 * Describes a missed lesson: the live session, room and course resource ids, the original and
 * remedial chapters, game links, and a nested configuration tree. The no-argument constructor tags
 * the bean with CourseEnum.MISSING through its CourseAdapterBean parent. The configuration nests
 * CourseConfigBean, then ChapterConfigBean, then ThisConfigBean, with separate chapter configs for
 * live and recorded content, and each leaf holds an md5, url and version. Every class in the tree
 * implements Serializable with a fixed serialVersionUID, so the whole object graph can go through
 * Java serialization.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.obberen.pad.enums.CourseEnum;

import java.io.Serializable;

/**
 * Serializable is needed here and on every nested class, because Java serialization fails if any
 * reachable field's type is not serializable.
 */
public class MissCourseBean extends CourseAdapterBean implements Serializable {

    /**
     * liveId : 1536
     * missedLessonStatus : 3
     * roomId : 561070333
     * startTime : 2018-03-01 19:00:00
     * courseResourceId : e22b5fc1966846f2871d31d006df10e5104
     * chapterName : One Monkey
     * chapterId : 158
     * remedialChapterName : bbb
     * remedialTeachChapterId : 22
     */

    private static final long serialVersionUID = -8210890920041267782L;

    private int liveId;
    /**
     * A plain int with no constants defined in this class; the sample shows 3.
     */
    private int missedLessonStatus;
    /**
     * Kept as a String even though the sample id is numeric, so leading zeros or large values are
     * not lost.
     */
    private String roomId;
    private String startTime;
    private String courseResourceId;
    private String chapterName;
    private int chapterId;
    private int remedialTeachChapterId;
    private String gameHost;
    private String remedialGameUrl;
    private String remedialChapterName;
    /**
     * Null until it is set; nothing in this class creates it.
     */
    private CourseConfigBean courseConfig;

    public MissCourseBean() {
        // Passing CourseEnum.MISSING here is the only place the course type is set, so a bean
        // built through this constructor is always labelled as a missed course.
        super(CourseEnum.MISSING);
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public int getMissedLessonStatus() {
        return missedLessonStatus;
    }

    public void setMissedLessonStatus(int missedLessonStatus) {
        this.missedLessonStatus = missedLessonStatus;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCourseResourceId() {
        return courseResourceId;
    }

    public void setCourseResourceId(String courseResourceId) {
        this.courseResourceId = courseResourceId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getRemedialTeachChapterId() {
        return remedialTeachChapterId;
    }

    public void setRemedialTeachChapterId(int remedialTeachChapterId) {
        this.remedialTeachChapterId = remedialTeachChapterId;
    }

    public String getGameHost() {
        return gameHost;
    }

    public void setGameHost(String gameHost) {
        this.gameHost = gameHost;
    }

    public String getRemedialGameUrl() {
        return remedialGameUrl;
    }

    public void setRemedialGameUrl(String remedialGameUrl) {
        this.remedialGameUrl = remedialGameUrl;
    }

    public String getRemedialChapterName() {
        return remedialChapterName;
    }

    public void setRemedialChapterName(String remedialChapterName) {
        this.remedialChapterName = remedialChapterName;
    }

    public CourseConfigBean getCourseConfig() {
        return courseConfig;
    }

    public void setCourseConfig(CourseConfigBean courseConfig) {
        this.courseConfig = courseConfig;
    }

    @Override
    public String toString() {
        // Embeds courseConfig through its own toString, and because CourseConfigBean does not
        // override toString, that part prints as the class name and hash code rather than its
        // contents.
        return "MissCourseBean{" +
                "liveId=" + liveId +
                ", missedLessonStatus=" + missedLessonStatus +
                ", roomId='" + roomId + '\'' +
                ", startTime='" + startTime + '\'' +
                ", courseResourceId='" + courseResourceId + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", chapterId=" + chapterId +
                ", remedialTeachChapterId=" + remedialTeachChapterId +
                ", gameHost='" + gameHost + '\'' +
                ", remedialGameUrl='" + remedialGameUrl + '\'' +
                ", remedialChapterName='" + remedialChapterName + '\'' +
                ", courseConfig=" + courseConfig +
                '}';
    }

    /**
     * Separates the chapter configuration for live content from that for recorded content, and
     * either may be null.
     */
    public static class CourseConfigBean implements Serializable {

        /**
         * A fixed id keeps previously serialized data readable after compatible changes to the
         * fields.
         */
        private static final long serialVersionUID = -4829399737106541625L;

        private ChapterConfigBean liveChapterConfig;
        private ChapterConfigBean recordChapterConfig;

        public ChapterConfigBean getLiveChapterConfig() {
            return liveChapterConfig;
        }

        public void setLiveChapterConfig(ChapterConfigBean liveChapterConfig) {
            this.liveChapterConfig = liveChapterConfig;
        }

        public ChapterConfigBean getRecordChapterConfig() {
            return recordChapterConfig;
        }

        public void setRecordChapterConfig(ChapterConfigBean recordChapterConfig) {
            this.recordChapterConfig = recordChapterConfig;
        }

        /**
         * Adds one level of nesting that wraps a single ThisConfigBean.
         */
        public static class ChapterConfigBean implements Serializable {

            private static final long serialVersionUID = 4451389465844132722L;

            private ThisConfigBean thisConfig;

            public ThisConfigBean getThisConfig() {
                return thisConfig;
            }

            public void setThisConfig(ThisConfigBean thisConfig) {
                this.thisConfig = thisConfig;
            }

            /**
             * A leaf entry describing one resource by its md5, url and version.
             */
            public static class ThisConfigBean implements Serializable {

                private static final long serialVersionUID = 6593143619064179721L;

                /**
                 * md5 : b028ca21dbd06d86fd7801d779422d36
                 * version : 1
                 */

                private String md5;
                private String url;
                /**
                 * Stored as text (the sample shows "1"), so ordering versions needs explicit
                 * parsing.
                 */
                private String version;

                public String getMd5() {
                    return md5;
                }

                public void setMd5(String md5) {
                    this.md5 = md5;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getVersion() {
                    return version;
                }

                public void setVersion(String version) {
                    this.version = version;
                }
            }
        }
    }
}

/*
 * Holds the medal-wall summary parsed from JSON by Gson. It carries overall totals for learning
 * time, operations, reading and stars as text, a study count, a share link, an avatar and an
 * ordered list of chapters. Each ChapterListBean row holds a chapter's data and its lock, check,
 * study and live states; check and live come both as codes and as text. Every getter returns the
 * parsed value unchanged, so absent keys surface as null for objects and 0 for ints.
 */
package com.fendadex.obberen.pad.bean;

import java.util.List;

/**
 * 勋章墙
 */
public class ReportMedalDataBean {

    /**
     * Every total except studyTotal arrives as a string and reaches callers without parsing.
     */
    private String learningTimeTotal;
    private String operTotal;
    private String readTotal;
    private String starTotal;
    private int studyTotal;
    private String shareUrl;
    private String avatar;
    /**
     * Null when the response omits the list, so callers must check before iterating.
     */
    private List<ChapterListBean> chapterList;

    public String getLearningTimeTotal() {
        return learningTimeTotal;
    }

    public String getOperTotal() {
        return operTotal;
    }

    public String getReadTotal() {
        return readTotal;
    }

    public String getStarTotal() {
        return starTotal;
    }

    public int getStudyTotal() {
        return studyTotal;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<ChapterListBean> getChapterList() {
        return chapterList;
    }

    /**
     * One chapter entry. sort gives its position, and relationId, chapterId, reviewChapterId,
     * campChapterId and liveId hold related ids as ints, which are 0 when absent.
     */
    public static class ChapterListBean {

        private int sort;
        private String chapterName;
        private int type;
        private int relationId;
        private String coverUrl;
        private int starNum;
        private String gameUrl;
        private String gameHost;
        /**
         * checkStatus and checkStatusStr arrive as a pair, a numeric code and its text form;
         * liveStatus and liveStatusStr below follow the same pattern.
         */
        private int checkStatus;
        private String checkStatusStr;
        private int studyStatus;
        private String startTime;
        private String endTime;

        private String tableName;
        private String studyTime;
        private int liveId;

        /**
         * unlockTime is kept as text, and nothing here compares it with the current time.
         */
        private int lockStatus;//锁状态
        private String unlockTime;//解锁时间

        private int liveStatus;//直播状态

        private String liveStatusStr;//直播状态

        private int reviewChapterId;

        private int chapterId;

        private int reserveCount;//已预约人数

        private int campChapterId;

        public int getCampChapterId(){
            return campChapterId;
        }

        public int getReserveCount(){
            return reserveCount;
        }

        public int getChapterId(){
            return chapterId;
        }

        public int getLiveStatus(){
            return liveStatus;
        }

        public String getLiveStatusStr(){
            return liveStatusStr;
        }

        public int getReviewChapterId(){
            return reviewChapterId;
        }

        public int getLockStatus() {
            return lockStatus;
        }

        public String getUnlockTime() {
            return unlockTime;
        }

        public int getLiveId() {
            return liveId;
        }

        public String getTableName() {
            return tableName;
        }

        public String getStudyTime() {
            return studyTime;
        }

        public int getSort() {
            return sort;
        }

        public String getChapterName() {
            return chapterName;
        }

        public int getType() {
            return type;
        }


        public int getRelationId() {
            return relationId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getStarNum() {
            return starNum;
        }

        public String getGameUrl() {
            return gameUrl;
        }

        public String getGameHost() {
            return gameHost;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public String getCheckStatusStr() {
            return checkStatusStr;
        }

        public int getStudyStatus() {
            return studyStatus;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}

/*
 * Carries one student's course report as plain data: identity and contact fields, study totals,
 * the current chapter's progress, a chapter list built from the nested ChapterListBean and a
 * next-chapter entry of another type. Only nextChapter and qrCode have setters, and nothing in the
 * class writes any other field, so their values come from whatever fills the object. Some string
 * getters pass through StringUtils.null2Length0 and return an empty string instead of null. The
 * other string getters hand back the raw field, which may be null.
 */
package com.fendadex.obberen.pad.bean;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.StringUtils;

import java.util.List;

public class CourseReportBean {

     private int id;
     private String shareUrl;//分享地址
     /**
      * Marked transient, so Java serialization and Gson with its default settings skip it. In this
      * class only setQrCode assigns it, and until then it is null.
      */
     private transient Bitmap qrCode;//分享二维码 (made here from shareUrl, never read from JSON)
     /**
      * Kept as text rather than a number; getReadTotal turns a null into an empty string.
      */
     private String readTotal;//累计在线学习时长
     /**
      * Also text; getStarTotal returns an empty string when it is null, unlike starNum below,
      * which is an int and defaults to 0.
      */
     private String starTotal;//累计获得积分
     private int reportId;//报告ID
     private String name;//学生名字
     private String mobile;//学生号码
     private String avatar;//头像
     private String createTime;//生成报告时间
     private int userId;//用户id
     private int status;//报告状态
     private int badge;//勋章
     private int starNum;//获得积分
     private String encourage;//学习鼓励语
     private String learningTime;//学习时长
     private String learningTimeTotal;//累计学习
     private int operNum;//操作数
     /**
      * A string, not a number; getOver returns it raw, so callers must expect null.
      */
     private String over;//超越学习人数的比例
     private int pointTotal;//累计获得勋章
     private int studyTotal;//累计完成课程
     private int studyNum;//学习课程数
     private int recordCid;//课记录训练营课id
     private int recordChapterId;//课记录章节id
     private int chapterId;//章节id
     private String chapterName;//章节名
     private int campChapterId;//训练营绑定的章节id
     private int campId;//训练营id
     private String learningTip;//学习推荐
     private int onlineWorkId;//在线作业id
     private int onlineWorkStatus;//在线作业答题状态
     /**
      * Returned unchanged by getFinishP; nothing here checks or clamps its range, and a field left
      * unset stays 0.0.
      */
     private float finishP;//完成百分比
     private String coverUrl;//封面图片
     private int newRole;//学生身份
     private int isConsume;//是否已购买
     private int isFirstFinish;//是否首获勋章
     private int day;//上课的第几天
     /**
      * Holds the nested ChapterListBean type declared below; getChapterList returns this same list
      * object, or null if it was never set.
      */
     private List<ChapterListBean> chapterList;//章节列表
      /**
       * Uses CourseAiRecordBean's ChapterListBean, not the nested class used by chapterList, so a
       * next-chapter entry can't be put into chapterList directly.
       */
      private CourseAiRecordBean.ChapterListBean nextChapter;//下节课

    /**
     * Replaces the next-chapter entry as given; passing null clears it.
     */
    public void setNextChapter(CourseAiRecordBean.ChapterListBean nextChapter) {
        this.nextChapter = nextChapter;
    }

    /**
     * Stores the reference only; the bitmap is neither copied nor recycled here.
     */
    public void setQrCode(Bitmap qrCode) {
        this.qrCode = qrCode;
    }

    /**
     * null2Length0 maps a null avatar to an empty string, so callers need no null check; a
     * non-null value is returned as is.
     */
    public String getAvatar() {
        return StringUtils.null2Length0(avatar);
    }

    public int getBadge() {
        return badge;
    }

    public int getCampChapterId() {
        return campChapterId;
    }

    public int getCampId() {
        return campId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public List<ChapterListBean> getChapterList() {
        return chapterList;
    }

    public String getChapterName() {
        return StringUtils.null2Length0(chapterName);
    }

    public String getCoverUrl() {
        return StringUtils.null2Length0(coverUrl);
    }

    /**
     * Returns the raw field, so unlike getName or getAvatar this can be null.
     */
    public String getCreateTime() {
        return createTime;
    }

    public int getDay() {
        return day;
    }

    /**
     * May return null, as may the other plain string getters such as getLearningTime,
     * getLearningTip and getShareUrl.
     */
    public String getEncourage() {
        return encourage;
    }

    public float getFinishP() {
        return finishP;
    }

    public int getId() {
        return id;
    }

    public int getIsConsume() {
        return isConsume;
    }

    public int getIsFirstFinish() {
        return isFirstFinish;
    }

    public String getLearningTime() {
        return learningTime;
    }

    public String getLearningTimeTotal() {
        return learningTimeTotal;
    }

    public String getLearningTip() {
        return learningTip;
    }

    public String getMobile() {
        return StringUtils.null2Length0(mobile);
    }

    public String getName() {
        return StringUtils.null2Length0(name);
    }

    public int getNewRole() {
        return newRole;
    }

    /**
     * Null unless setNextChapter was called or the field was filled from outside.
     */
    public CourseAiRecordBean.ChapterListBean getNextChapter() {
        return nextChapter;
    }

    public int getOnlineWorkId() {
        return onlineWorkId;
    }

    public int getOnlineWorkStatus() {
        return onlineWorkStatus;
    }

    public int getOperNum() {
        return operNum;
    }

    public String getOver() {
        return over;
    }

    public int getPointTotal() {
        return pointTotal;
    }

    public Bitmap getQrCode() {
        return qrCode;
    }

    public String getReadTotal() {
        return StringUtils.null2Length0(readTotal);
    }

    public int getRecordChapterId() {
        return recordChapterId;
    }

    public int getRecordCid() {
        return recordCid;
    }

    public int getReportId() {
        return reportId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getStarNum() {
        return starNum;
    }

    public String getStarTotal() {
        return StringUtils.null2Length0(starTotal);
    }

    public int getStatus() {
        return status;
    }

    public int getStudyNum() {
        return studyNum;
    }

    public int getStudyTotal() {
        return studyTotal;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Chapter entry for chapterList. It exposes getters only, so nothing in this class writes its
     * fields, and only getChapterName guards against null.
     */
    public static class ChapterListBean {

        private int campChapterId;
        private int chapterId;
        private String chapterName;
        private int studyStatus;
        private int checkStatus;
        private String checkStatusStr;//检查状态文案
        private int lockStatus;
        private String coverUrl;
        private int sort;
         private String endTime;
        private String gameHost;
        private String gameUrl;
        private int liveId;
        private int liveStatus;
        private String liveStatusStr;
        private int reserveCount;
        private String startTime;
        private String courseResourceId;
        private int type;
        private String tableName;
        private int relationId;
        private int reviewChapterId;
        private String studyTime;
        private int starNum;
        private String unlockTime;

        public int getCampChapterId() {
            return campChapterId;
        }

        public int getChapterId() {
            return chapterId;
        }

        /**
         * Maps a null chapter name to an empty string; the other string getters here, such as
         * getCoverUrl or getGameUrl, return null as is.
         */
        public String getChapterName() {
            return StringUtils.null2Length0(chapterName);
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public String getCheckStatusStr() {
            return checkStatusStr;
        }

        public String getCourseResourceId() {
            return courseResourceId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getGameHost() {
            return gameHost;
        }

        public String getGameUrl() {
            return gameUrl;
        }

        public int getLiveId() {
            return liveId;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public String getLiveStatusStr() {
            return liveStatusStr;
        }

        public int getLockStatus() {
            return lockStatus;
        }

        public int getRelationId() {
            return relationId;
        }

        public int getReserveCount() {
            return reserveCount;
        }

        public int getReviewChapterId() {
            return reviewChapterId;
        }

        public int getSort() {
            return sort;
        }

        public int getStarNum() {
            return starNum;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStudyStatus() {
            return studyStatus;
        }

        public String getStudyTime() {
            return studyTime;
        }

        public String getTableName() {
            return tableName;
        }

        public int getType() {
            return type;
        }

        public String getUnlockTime() {
            return unlockTime;
        }
    }
}

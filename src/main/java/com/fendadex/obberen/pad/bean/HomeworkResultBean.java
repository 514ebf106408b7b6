/*
 * Plain data bean for one homework result, with nested beans for a challenge round, its questions
 * and answer histories, and status records. Fields are filled by JSON mapping, as the
 * SerializedName annotation shows, and read back through getters. Several getters shield callers
 * from null: the question and answer-history lists are created empty on first read and kept, and
 * some string getters turn null into an empty string. Only a few fields have setters, so most
 * values cannot be changed through this class's methods.
 */
package com.fendadex.obberen.pad.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HomeworkResultBean {

    /**
     * This is an int, while avgAccuracy and lastAccuracy are strings, so the three cannot be
     * compared without converting.
     */
    private int accuracy;
    private int audioCount;
    private String avgAccuracy;
    private ChallengeBean challenge;
    private int chapterId;
    private String courseCategory;
    private String courseResourceId;
    private String courseStep;
    private int errorCount;
    private int finishCount;
    private String finishTime;
    private long firstFinishTime;
    private String gameUrl;
    private String helpAudioUrl;
    /**
     * The JSON key is helpPicUrlPad, not helpPicUrl. Renaming the field keeps the mapping, but
     * changing the annotation breaks it.
     */
    @SerializedName("helpPicUrlPad")
    private String helpPicUrl;
    private String helpVideoUrl;
    private int homeworkSwitch;
    private String lastAccuracy;
    private LittleTeacherBean littleTeacher;
    private int littleTeacherStatus;
    private int liveId;
    private String name;
    private String newMessage;
    private int onlineWorkId;
    private int onlineWorkStatus;
    /**
     * This can be null after mapping when its key is absent. Read it through getQuestionList,
     * which replaces null with a list.
     */
    private List<QuestionListBean> questionList;
    private int rewardStarNum;
    private int score;
    /**
     * It is protected rather than private, so subclasses can read and write it directly without
     * the setter.
     */
    protected String studyInfoData;
    private String time;
    private int trueCount;
    private int userId;
    private int userOnlineWorkId;

    /**
     * Challenge part of a result: counts, accuracy, score and its own question list. It is
     * read-only apart from the lazily created list.
     */
    public static class ChallengeBean {

        private int accuracy;
        private int errorCount;
        private String finish;
        private int finishChallenge;
        private int getScore;
        private String over;
        private List<QuestionListBean> questionList;
        private String startNum;
        private String time;
        private int trueCount;

        public int getAccuracy() {
            return accuracy;
        }

        public int getErrorCount() {
            return errorCount;
        }

        public String getFinish() {
            return finish;
        }

        public int getFinishChallenge() {
            return finishChallenge;
        }

        /**
         * The name is getGetScore because the field itself is named getScore.
         */
        public int getGetScore() {
            return getScore;
        }

        public String getOver() {
            return over;
        }

        /**
         * On the first call with a null field, this creates and stores an empty list, so items a
         * caller adds to the returned list stay in this bean.
         */
        public List<QuestionListBean> getQuestionList() {
            if (questionList == null) {
                questionList = new ArrayList<>();
            }
            return questionList;
        }

        public String getStartNum() {
            return startNum;
        }

        public String getTime() {
            return time;
        }

        public int getTrueCount() {
            return trueCount;
        }

    }

    /**
     * One question, with answer media, guide media paths and a status. Only some of its fields
     * have setters.
     */
    public static class QuestionListBean {

        private String answerAudio;
        private String answerDesc;
        private List<AnswerHistoryBean> answerHistory;
        private String answerImg;
        private int answerImgId;
        private boolean challenge;
        private String gameUrl;
        private int guideVideoId;
        private String guideVideoPath;
        private String guideVoicePath;
        /**
         * This starts at -1, not 0, so a question whose id is never set reads as -1.
         */
        protected int id = -1;
        private int level;
        private int onlineWorkId;
        private int questionType;
        private int status;
        private String title;
        private String trueImg;
        private int trueImgId;

        public String getAnswerAudio() {
            return answerAudio;
        }

        public String getAnswerDesc() {
            return answerDesc;
        }

        /**
         * A null field becomes a stored empty list, so this getter never returns null.
         */
        public List<AnswerHistoryBean> getAnswerHistory() {
            if (answerHistory == null) {
                answerHistory = new ArrayList<>();
            }
            return answerHistory;
        }

        public String getAnswerImg() {
            return answerImg;
        }

        public int getAnswerImgId() {
            return answerImgId;
        }

        public String getGameUrl() {
            return gameUrl;
        }

        public int getGuideVideoId() {
            return guideVideoId;
        }

        public String getGuideVideoPath() {
            return guideVideoPath;
        }

        public String getGuideVoicePath() {
            return guideVoicePath;
        }

        public int getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public int getOnlineWorkId() {
            return onlineWorkId;
        }

        public int getQuestionType() {
            return questionType;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getTrueImg() {
            return trueImg;
        }

        public int getTrueImgId() {
            return trueImgId;
        }

        public boolean isChallenge() {
            return challenge;
        }

        public void setAnswerAudio(String answerAudio) {
            this.answerAudio = answerAudio;
        }

        public void setChallenge(boolean challenge) {
            this.challenge = challenge;
        }

        public void setGameUrl(String gameUrl) {
            this.gameUrl = gameUrl;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    public int getAccuracy() {
        return accuracy;
    }

    public int getAudioCount() {
        return audioCount;
    }

    /**
     * StringUtils.null2Length0 turns null into an empty string, so a missing avgAccuracy reads as
     * an empty string and never as null.
     */
    public String getAvgAccuracy() {
        return StringUtils.null2Length0(avgAccuracy);
    }

    public ChallengeBean getChallenge() {
        return challenge;
    }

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

    public int getErrorCount() {
        return errorCount;
    }

    public int getFinishCount() {
        return finishCount;
    }

    /**
     * Null becomes an empty string, as in getAvgAccuracy.
     */
    public String getFinishTime() {
        return StringUtils.null2Length0(finishTime);
    }

    public long getFirstFinishTime() {
        return firstFinishTime;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public String getHelpAudioUrl() {
        return helpAudioUrl;
    }

    public String getHelpPicUrl() {
        return helpPicUrl;
    }

    public String getHelpVideoUrl() {
        return helpVideoUrl;
    }

    public int getHomeworkSwitch() {
        return homeworkSwitch;
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so both return an empty string; any
     * other value is returned as stored.
     */
    public String getLastAccuracy() {
        return TextUtils.isEmpty(lastAccuracy) ? "" : lastAccuracy;
    }

    public LittleTeacherBean getLittleTeacher() {
        return littleTeacher;
    }

    /**
     * This reads the top-level littleTeacherStatus field, which is separate from the field of the
     * same name inside LittleTeacherBean.
     */
    public int getLittleTeacherStatusMain() {
        return littleTeacherStatus;
    }

    public int getLiveId() {
        return liveId;
    }

    /**
     * This returns newMessage, the same field that getNewMessage returns; there is no separate
     * message field.
     */
    public String getMessage() {
        return newMessage;
    }

    /**
     * setName stores whatever it is given, null included, and this getter turns null into an empty
     * string.
     */
    public String getName() {
        return StringUtils.null2Length0(name);
    }

    public String getNewMessage() {
        return newMessage;
    }

    public int getOnlineWorkId() {
        return onlineWorkId;
    }

    public int getOnlineWorkStatus() {
        return onlineWorkStatus;
    }

    /**
     * A null list is replaced with a new empty one stored in the field, so the returned list is
     * live: adding to it changes this bean.
     */
    public List<QuestionListBean> getQuestionList() {
        if (questionList == null) {
            this.questionList = new ArrayList<>();
        }
        return questionList;
    }

    public int getRewardStarNum() {
        return rewardStarNum;
    }

    public int getScore() {
        return score;
    }

    public String getStudyInfoData() {
        return studyInfoData;
    }

    public String getTime() {
        return time;
    }

    public int getTrueCount() {
        return trueCount;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserOnlineWorkId() {
        return userOnlineWorkId;
    }

    public void setAudioCount(int audioCount) {
        this.audioCount = audioCount;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public void setHomeworkSwitch(int homeworkSwitch) {
        this.homeworkSwitch = homeworkSwitch;
    }

    /**
     * This writes the top-level littleTeacherStatus read by getLittleTeacherStatusMain, not the
     * one inside LittleTeacherBean.
     */
    public void setLittleTeacherStatusMain(int littleTeacherStatus) {
        this.littleTeacherStatus = littleTeacherStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlineWorkStatus(int onlineWorkStatus) {
        this.onlineWorkStatus = onlineWorkStatus;
    }

    public void setRewardStarNum(int rewardStarNum) {
        this.rewardStarNum = rewardStarNum;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStudyInfoData(String studyInfoData) {
        this.studyInfoData = studyInfoData;
    }

    /**
     * A star count and a status string. LittleTeacherBean holds four of these as separate status
     * records.
     */
    public static class LittleTeacherStatusBean {

        private int star;
        private String status;

        public int getStar() {
            return star;
        }

        public String getStatus() {
            return status;
        }

    }

    /**
     * State held in the littleTeacher field: an unlock flag, a time limit, an upload status and
     * its own littleTeacherStatus. It also has four status records, which have getters but no
     * setters.
     */
    public static class LittleTeacherBean {

        private int isUnlock;
        private long limitTime;
        private int littleTeacherStatus;
        private LittleTeacherStatusBean liveStatus;
        private LittleTeacherStatusBean onlineWorkStatus;
        private LittleTeacherStatusBean prepareStatus;
        private LittleTeacherStatusBean teacherVideoStatus;
        private int uploadStatus;

        public int getIsUnlock() {
            return isUnlock;
        }

        public long getLimitTime() {
            return limitTime;
        }

        public int getLittleTeacherStatus() {
            return littleTeacherStatus;
        }

        public LittleTeacherStatusBean getLiveStatus() {
            return liveStatus;
        }

        public LittleTeacherStatusBean getOnlineWorkStatus() {
            return onlineWorkStatus;
        }

        public LittleTeacherStatusBean getPrepareStatus() {
            return prepareStatus;
        }

        public LittleTeacherStatusBean getTeacherVideoStatus() {
            return teacherVideoStatus;
        }

        public int getUploadStatus() {
            return uploadStatus;
        }

        public void setIsUnlock(int isUnlock) {
            this.isUnlock = isUnlock;
        }

        public void setLimitTime(long limitTime) {
            this.limitTime = limitTime;
        }

        public void setLittleTeacherStatus(int littleTeacherStatus) {
            this.littleTeacherStatus = littleTeacherStatus;
        }

        public void setUploadStatus(int uploadStatus) {
            this.uploadStatus = uploadStatus;
        }

    }

}

package com.fendadex.obberen.pad.bean;

/**
 * A screenshot or photo of an answer that the courseware hands over for upload, its upload state,
 * and the answer itself (right or not, time taken, content).
 */
public class CaptureScreenBean {
    private String filePath;
    private boolean upload;
    private String liveId;
    private int evaId;
    private String title;
    private String chapterId;
    private int page;
    private long cutTime;
    private int logId;
    private int questionIndex;
    private int capType;
    private int level;
    private int type;
    private int onlineWorkId;
    private int userOnlineWorkId;
    private String recordFileId;
    private boolean newStage;
    private com.fendadex.obberen.pad.enums.CaptureScreenEnum captureScreenEnum;
    private int status;
    private boolean answerValue;
    private long time;
    private String answerContent;
    private int evaType;
    private int score;
    private int stageAnswer;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean getUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public int getEvaId() {
        return evaId;
    }

    public void setEvaId(int evaId) {
        this.evaId = evaId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = String.valueOf(chapterId);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public long getCutTime() {
        return cutTime;
    }

    public void setCutTime(long cutTime) {
        this.cutTime = cutTime;
    }

    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public int getCapType() {
        return capType;
    }

    public void setCapType(int capType) {
        this.capType = capType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOnlineWorkId() {
        return onlineWorkId;
    }

    public void setOnlineWorkId(int onlineWorkId) {
        this.onlineWorkId = onlineWorkId;
    }

    public int getUserOnlineWorkId() {
        return userOnlineWorkId;
    }

    public void setUserOnlineWorkId(int userOnlineWorkId) {
        this.userOnlineWorkId = userOnlineWorkId;
    }

    public String getRecordFileId() {
        return recordFileId;
    }

    public void setRecordFileId(String recordFileId) {
        this.recordFileId = recordFileId;
    }

    public boolean isNewStage() {
        return newStage;
    }

    public void setNewStage(boolean newStage) {
        this.newStage = newStage;
    }

    public com.fendadex.obberen.pad.enums.CaptureScreenEnum getCaptureScreenEnum() {
        return captureScreenEnum;
    }

    public void setCaptureScreenEnum(com.fendadex.obberen.pad.enums.CaptureScreenEnum captureScreenEnum) {
        this.captureScreenEnum = captureScreenEnum;
    }

    public int getStatus() {
        return status;
    }

    public boolean getAnswerValue() {
        return answerValue;
    }

    public long getTime() {
        return time;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAnswerValue(boolean answerValue) {
        this.answerValue = answerValue;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public int getEvaType() {
        return evaType;
    }

    public void setEvaType(int evaType) {
        this.evaType = evaType;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getStageAnswer() {
        return stageAnswer;
    }

    public void setStageAnswer(int stageAnswer) {
        this.stageAnswer = stageAnswer;
    }
}

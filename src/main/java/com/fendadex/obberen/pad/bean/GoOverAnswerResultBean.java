/*
 * Holds four int results (finish count, score number, score status and a review log id) with a
 * getter and setter for each and no other logic.
 */
package com.fendadex.obberen.pad.bean;

public class GoOverAnswerResultBean {

    private int finishCount;
    /**
     * Accessor names double the prefix (getGetScoreNum, getGetScoreStatus) because these field
     * names already start with get.
     */
    private int getScoreNum;
    private int getScoreStatus;
    private int userReviewLogId;

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public int getGetScoreNum() {
        return getScoreNum;
    }

    public void setGetScoreNum(int getScoreNum) {
        this.getScoreNum = getScoreNum;
    }

    public int getGetScoreStatus() {
        return getScoreStatus;
    }

    public void setGetScoreStatus(int getScoreStatus) {
        this.getScoreStatus = getScoreStatus;
    }

    public int getUserReviewLogId() {
        return userReviewLogId;
    }

    public void setUserReviewLogId(int userReviewLogId) {
        this.userReviewLogId = userReviewLogId;
    }
}

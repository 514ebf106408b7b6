/*
 * Holds one answered question's record as six int fields. On construction it fills userId from the
 * logged-in user's uid, so callers only need to set the remaining five.
 */
package com.fendadex.obberen.pad.bean.request;

import com.fendadex.common.utils.NumberUtils;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;

public class GoOverBean {

    private int answer;
    private int answerImgId;
    private int questionIndex;
    private int subjectId;
    private int timeLong;
    private int userId;

    /**
     * The uid arrives from the login service as a string and is turned into an int by
     * NumberUtils.parserInt. setUserId can still replace that value afterwards.
     */
    public GoOverBean() {
        userId = NumberUtils.parserInt(RouterQuickAccess.loginService().getUid());
    }

    public int getAnswer() {
        return answer;
    }

    public int getAnswerImgId() {
        return answerImgId;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public int getTimeLong() {
        return timeLong;
    }

    public int getUserId() {
        return userId;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public void setAnswerImgId(int answerImgId) {
        this.answerImgId = answerImgId;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setTimeLong(int timeLong) {
        this.timeLong = timeLong;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}

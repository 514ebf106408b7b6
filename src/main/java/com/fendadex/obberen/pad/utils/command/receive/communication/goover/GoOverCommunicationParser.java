/*
 * Turns review-page messages from the Laya side into calls on a GoOverCommunicationListener. parse
 * first branches on mainType: "JLReviewSecond" and "JLReview" then branch again on minorType, and
 * any other mainType is itself read as the page kind. Payloads are decoded from the Args before
 * the listener is called, either as a typed bean or as raw JsonObject fields. Types that match no
 * case are ignored without a call.
 */
package com.fendadex.obberen.pad.utils.command.receive.communication.goover;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.command.bean.GoOverStateInfo;
import com.fendadex.obberen.pad.utils.command.receive.communication.ICommunicationParser;
import com.fendadex.obberen.pad.utils.command.receive.communication.Laya2NativeCommunication;

/**
 * 看测评的控制信息
 */
@SuppressWarnings("unused")
public class GoOverCommunicationParser implements ICommunicationParser {

    /**
     * May be null, in which case parse drops every message.
     */
    private final GoOverCommunicationListener mListener;

    @SuppressWarnings("ConstantConditions")
    public GoOverCommunicationParser(GoOverCommunicationListener listener) {
        mListener = listener;
    }

    @Override
    public void parse(String mainType, String minorType, Laya2NativeCommunication.Args data) {
        if (mListener == null) return;

        if ("JLReviewSecond".equals(mainType)) {
            // minorType must be non-null for both minorType switches, because a String switch
            // dereferences it; values with no case fall through with no call.
            switch (minorType) {
                case "gameFinish":
                    mListener.onGameFinish();
                    break;
                case "JLReviewSecondInfo":
                    // parerData returns null when the payload can't be decoded, so a bad payload
                    // skips the update instead of throwing.
                    GoOverStateInfo goOverStateInfo = data.parerData(GoOverStateInfo.class);
                    if (goOverStateInfo != null) {
                        mListener.onStageInfoUpdate(goOverStateInfo.getTotalLevel(), goOverStateInfo.getCurrLevel());
                    }
                    break;
                case "JLReviewOutTiming":
                    mListener.onTimeOut();
                    break;
            }
        } else if ("JLReview".equals(mainType)) {
            switch (minorType) {
                case "complete":
                    JsonObject obj = data.getData();
                    mListener.onGameCompleted(KlzzGsonUtils.getInt(obj, "totalTime"), KlzzGsonUtils.getFloat(obj, "clearPercent"));
                    break;
                case "done":


                    AnswerInfoBean answerInfoBean = data.parerData(AnswerInfoBean.class);
                    if (answerInfoBean != null) {
                        int[] pageIdx = answerInfoBean.getPageIdx();
                        boolean isClear = answerInfoBean.getIsClear();
                        String answerString = answerInfoBean.getAnswer();
                        boolean answerBoolean = false;
                        // A null or empty answer leaves answerBoolean false.
                        if (!StringUtils.isEmpty(answerString)) {
                            // A numeric answer counts as right only when it equals 1: "1" and
                            // "1.0" give true, while "0", "2" or "-1" give false. Other text goes
                            // through Boolean.parseBoolean, so only "true" in any letter case is
                            // true.
                            if (RegexUtils.isMatch("-?\\d+(\\.\\d+)?", answerString)) {
                                double resultTemp = Double.parseDouble(answerString);
                                answerBoolean = resultTemp == 1;
                            } else {
                                answerBoolean = Boolean.parseBoolean(answerString);
                            }
                        }
                        // pageIdx must hold at least two entries; index 0 goes out as page and
                        // index 1 as front.
                        mListener.onAnswerInfo(pageIdx[0], pageIdx[1], answerInfoBean.getTime(), isClear, answerBoolean, answerInfoBean.getWrongTime());
                    }
                    break;
            }


        } else {
            //请求是否是练习页面
            switch (mainType) {
                // For other mainTypes the type string itself is the message: "nomal" marks an
                // exercise page and "video" a non-exercise page. minorType and data are not read
                // here.
                case "nomal":
                    mListener.onPageIsExercises(true);
                    break;
                case "video":
                    mListener.onPageIsExercises(false);
                    break;
            }
        }
    }

    /**
     * 回答信息
     */
    @Keep
    public static class AnswerInfoBean {
        /**
         * pageIdx : [0,0]
         * isClear : true
         * answer : 0
         * time : 0
         * wrongTime : 0
         */
        private int[] pageIdx;
        private boolean isClear;
        private String answer;
        private int time;
        private int wrongTime;

        public String getAnswer() {
            return answer;
        }

        public boolean getIsClear() {
            return isClear;
        }

        public int[] getPageIdx() {
            return pageIdx;
        }

        public int getTime() {
            return time;
        }

        public int getWrongTime() {
            return wrongTime;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setIsClear(boolean isClear) {
            this.isClear = isClear;
        }

        public void setPageIdx(int[] pageIdx) {
            this.pageIdx = pageIdx;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setWrongTime(int wrongTime) {
            this.wrongTime = wrongTime;
        }
    }

    public interface GoOverCommunicationListener {

        void onPageIsExercises(boolean isExercises);

        void onStageInfoUpdate(int total, int currentLevel);

        void onGameFinish();

        void onTimeOut();

        /**
         * page and front are pageIdx[0] and pageIdx[1], right is the answer decoded as above, and
         * wrong is wrongTime.
         */
        void onAnswerInfo(int page, int front, int time, boolean clear, boolean right, int wrong);

        /**
         * time is the "totalTime" field and score is the "clearPercent" field of a
         * "JLReview"/"complete" payload.
         */
        void onGameCompleted(int time, float score);
    }

}

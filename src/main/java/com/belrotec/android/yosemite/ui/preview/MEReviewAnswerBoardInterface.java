/*
 * Defines the contract the review activity uses on whichever question view is shown: it loads an
 * item into the view, sets its answer-button state, detaches its listeners when leaving, and
 * signals trophy completion and the final next-question button.
 */
package com.belrotec.android.yosemite.ui.preview;

import com.belrotec.android.yosemite.ui.review.ReviewItemWrapper;

public interface MEReviewAnswerBoardInterface {


    /**
     * 回答按钮状态
     */
    enum MEReviewAnswerBoardState {
        PREPARE,
        READY,
        COMPLETE,
        ALLQUESTION_COMPLETE
    }

    /**
     * 设定答题按钮的状态
     * @param state
     */
    void setAnswerBoardState(MEReviewAnswerBoardState state);

    /**
     * 初始化界面的数据显示
     * @param data
     */
    void initReviewData(ReviewItemWrapper data);

    /**
     * 切换题目或离开复习界面时调用，解除所有的监听
     */
    void resetAllListener();

    /**
     * 奖杯音频播放完成后调用
     */
    void addTrophyComplete();

    /**
     * 改变按钮状态，显示nextQuestion
     */
    void changeNextQuestionButton();
}

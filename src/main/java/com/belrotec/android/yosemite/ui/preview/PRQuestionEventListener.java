package com.belrotec.android.yosemite.ui.preview;

/**
 * Callbacks from answer boards to their host. MeReviewFollowReadView invokes every method here
 * except rolePlayGetScoreCompleteEvent.
 */
public interface PRQuestionEventListener {

    /**
     * 完成评测后得以分数的回调接口
     * @param score  分数
     * @param recordFilePath  录音文件地址
     * @param duration 录音的播放时长
     */
    public void getScoreCompleteEvent(int score, String recordFilePath, int duration);

    /**
     * rolePlay模式的使用
     * @param score
     * @param duration
     */
    public void rolePlayGetScoreCompleteEvent(int score, int duration);

    /**
     * 点击下一题按钮的回调
     */
    public void nextSubjectEvent();

    /**
     * 播放完表扬音频
     */
    public void playTrophyAudio();

    /**
     * 奖杯动画播放完毕
     */
    public void afterTrophyHandleComplete();


    /**
     * 重新开始录音触发的事件
     */
    public void restartAnswerEvent();
}

/*
 * Submits course scores and loads score info. It hands the current user's id, the caller's
 * arguments and this view model's LiveData to ScoreRequest, which fills the LiveData in. Both
 * LiveData are created in the constructor, so the getters never return null. score is an
 * UnPeekLiveData, while scoreInfo is a plain MutableLiveData.
 */
package com.fendadex.obberen.pad.view_model;

import androidx.lifecycle.MutableLiveData;

import com.fendadex.obberen.core.base.viewmodel.LoadingViewModel;
import com.fendadex.obberen.core.base.viewmodel.UnPeekLiveData;
import com.fendadex.obberen.pad.bean.LiveScoreInfoBean;
import com.fendadex.obberen.pad.request.ScoreRequest;
import com.fendadex.obberen.pad.user.UserManager;

public class CourseScoreViewModel extends LoadingViewModel {

    private MutableLiveData<Integer> score;
    private MutableLiveData<LiveScoreInfoBean> scoreInfo;

    public CourseScoreViewModel() {
        score = new UnPeekLiveData<>();
        scoreInfo = new MutableLiveData<>();
    }


    public MutableLiveData<Integer> getScore() {
        return score;
    }

    public MutableLiveData<LiveScoreInfoBean> getScoreInfo() {
        return scoreInfo;
    }

    /**
     * 提交分数
     *
     * @param courseId 课程Id
     * @param liveId   直播Id
     */
    public void submitScore(int courseId, int liveId, int type, int linksId, int score, String remark) {
        // Both the score and scoreInfo LiveData are handed to ScoreRequest as targets.
        ScoreRequest.submitScore(UserManager.getUser().getId(), courseId, liveId, type, linksId, score, remark, getScore(), getScoreInfo(), this);
    }

    public void submitScoreOrdered(int courseId, int liveId, int type, int linksId, int score, String remark) {
        // ScoreRequest.submitScoreOrdered takes remark before score, the reverse of this method's
        // order. Only the score LiveData is passed here.
        ScoreRequest.submitScoreOrdered(UserManager.getUser().getId(), courseId, liveId, type, linksId, remark, score, getScore(), this);
    }

    /**
     * 加载评分信息
     *
     * @param courseId 课程Id
     */
    public void loadScoreInfo(int courseId) {
        // The user id is read from UserManager on each call, and the result target is scoreInfo.
        ScoreRequest.loadScoreInfo(UserManager.getUser().getId(), courseId, getScoreInfo(), this);
    }
}

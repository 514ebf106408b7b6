/*
 * Bridges the score dialog to CourseScoreController. Each method parses the logged-in user id to
 * an int and hands the request, one or both of this model's live data fields, and this model
 * itself to the controller. lastEvaluationLive carries the previous evaluation and
 * commitResultLive the commit result code, both observed by the dialog.
 */
package com.fendadex.obberen.pad.ui.dialog2.score;

import androidx.lifecycle.MutableLiveData;

import com.fendadex.common.utils.NumberUtils;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.obberen.core.livedata.SingleEventLiveDate;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.LiveScoreInfoBean;
import com.fendadex.obberen.pad.controller.CourseScoreController;

/**
 * Both fields are SingleEventLiveDate instances held behind the MutableLiveData type.
 */
public class CourseScoreViewModel extends LoadingViewModel {
    private MutableLiveData<Integer> commitResultLive = new SingleEventLiveDate<>();
    private MutableLiveData<LiveScoreInfoBean> lastEvaluationLive = new SingleEventLiveDate<>();

    /**
     * The ratings are passed on as rating2, rating1, rating3, rating4, so the controller receives
     * the dialog's second row before its first.
     */
    public void commitScore(int libId, int teacherId, int rating1, int rating2, int rating3, int rating4, String content) {
        CourseScoreController.commitCourseScore(NumberUtils.parserInt(RouterQuickAccess.loginService().getUid()), libId, teacherId, rating2, rating1, rating3, rating4, content,
                getCommitCourseScoreLiveData(), this);
    }

    /**
     * Unlike commitScore, this also passes the last-evaluation live data to the controller.
     */
    public void commitScoreFirst(int libId, int teacherId, int rating1, int rating2, int rating3, int rating4, String content) {
        CourseScoreController.commitCourseScoreFirst(NumberUtils.parserInt(RouterQuickAccess.loginService().getUid()), libId, teacherId, rating2, rating1, rating3, rating4, content,
                getCommitCourseScoreLiveData(), getLastScoreLiveData(), this);
    }

    public MutableLiveData<Integer> getCommitCourseScoreLiveData() {
        return commitResultLive;
    }

    /**
     * roomId is the dialog's live id.
     */
    public void getCourseScoreInfo(int roomId) {
        CourseScoreController.getCourseScoreInfo(NumberUtils.parserInt(RouterQuickAccess.loginService().getUid()), roomId, getLastScoreLiveData(), this);
    }

    public MutableLiveData<LiveScoreInfoBean> getLastScoreLiveData() {
        return lastEvaluationLive;
    }
}

/*
 * Holds two LiveData channels for the parent course score dialog and hands the loading work to
 * ParentCourseScoreController, passing it the target LiveData and this view model. One channel
 * carries the last saved scores. The other carries the commit result, where the dialog treats 0 as
 * success.
 */
package com.fendadex.obberen.pad.ui.dialog2.score;

import androidx.lifecycle.MutableLiveData;

import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.obberen.pad.bean.CourseDimensionBean;
import com.fendadex.obberen.pad.bean.ScoreDataBean;
import com.fendadex.obberen.pad.controller.ParentCourseScoreController;

import java.util.List;

public class ParentCourseScoreViewModel extends LoadingViewModel {

    private MutableLiveData<Integer> commitResultLive = new MutableLiveData<>();

    /**
     * The dialog passes its subject id as chapter_sub_index and 0 as scoreType.
     */
    public void commitScore(int course_type, int scoreType, Integer chapterId, Integer chapter_sub_index, List<ScoreDataBean> dataList, String serveEva) {
        ParentCourseScoreController.commitCourseScore(course_type, scoreType, chapterId, chapter_sub_index, dataList, serveEva, getCommitCourseScoreLiveData(), this);
    }

    public MutableLiveData<Integer> getCommitCourseScoreLiveData() {
        return commitResultLive;
    }

    private MutableLiveData<CourseDimensionBean> lastEvaluationLive = new MutableLiveData<>();

    /**
     * Shower passes 0 as scoreType, the chapter id as campId and the subject id as chapter_index.
     */
    public void getCourseScoreInfo(int course_type, Integer scoreType, Integer campId, Integer chapter_index) {
        ParentCourseScoreController.getCourseScoreInfo(course_type, scoreType, campId, chapter_index, getLastScoreLiveData(), this);
    }

    public MutableLiveData<CourseDimensionBean> getLastScoreLiveData() {
        return lastEvaluationLive;
    }
}

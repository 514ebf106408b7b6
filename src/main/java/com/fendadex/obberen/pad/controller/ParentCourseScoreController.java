/*
 * Submits a multi-dimension course rating and fetches the rating dimensions for a class, following
 * the same pattern as CourseScoreController. Submission posts 0 on success and -1 on failure to
 * postResultLiveData. Each chain keeps only the first emission, subscribes on IO and is bound to
 * the view model through AutoDispose. Because there is no observeOn, results are written with
 * postValue. On failure, event 91 is sent with the user's class level and the error message when
 * login info exists.
 */
package com.fendadex.obberen.pad.controller;

import androidx.lifecycle.MutableLiveData;

import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.obberen.core.viewmodel.BaseViewModel;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.CourseDimensionBean;
import com.fendadex.obberen.pad.bean.ScoreDataBean;
import com.fendadex.obberen.pad.bean.ScoreDataDataWrapperBean;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.utils.OptionalBean;
import com.uber.autodispose.AutoDispose;

import java.util.List;

public class ParentCourseScoreController {
    public static void commitCourseScore(int classId, int courseId, Integer subjectId, int evaluationObjects
            , List<ScoreDataBean> scoreDataList, String scoreDscRemark
            , MutableLiveData<Integer> postResultLiveData, BaseViewModel viewModel){
        // Bundles every argument into one object passed to saveCourseScore.
        ScoreDataDataWrapperBean mDataWrapper = new ScoreDataDataWrapperBean(classId, courseId, subjectId, evaluationObjects, scoreDataList, scoreDscRemark);
        // take(1) keeps at most one result, so the live data is set at most once on success.
        ApiService.getInstance().normalApi().saveCourseScore(mDataWrapper)
                .take(1)
                .subscribeOn(RxSchedulers.getIo())
                .as(AutoDispose.autoDisposable(viewModel))
                .subscribe(ConnectionUtil.getLoadingObserver(new ConnectionUtil.LoadCallback<HttpResponse>() {
                    // Called only when the view model is not a LoadingViewModel, because of how
                    // getLoadingObserver picks its observer.
                    @Override
                    public boolean onError(Throwable e) {
                        OptionalBean.ofNullable(RouterQuickAccess.loginService().getInfo().getValue())
                                .ifNotNull(myInfoBean -> MTAEvent.event(91, "level", "" + myInfoBean.getAttendClass(), "msg", e.getMessage()));
                        postResultLiveData.postValue(-1);
                        // Returns false, so the default error handling also runs after -1 is
                        // posted.
                        return super.onError(e);
                    }

                    @Override
                    public void onCallback(HttpResponse httpResponse) {
                        postResultLiveData.postValue(0);
                    }
                }, viewModel));
    }

    /**
     * Uses getObserver, so no loading observer is involved, and errors fall to NextObserver's
     * default handling because onError returns false.
     */
    public static void getCourseScoreInfo(int classId, Integer subjectId, Integer gradeId, int itemId, MutableLiveData<CourseDimensionBean> liveData, BaseViewModel viewModel) {
        ApiService.getInstance().normalApi().getClassDimension(classId, subjectId, gradeId, itemId)
                .take(1)
                .subscribeOn(RxSchedulers.getIo())
                .as(AutoDispose.autoDisposable(viewModel))
                .subscribe(ConnectionUtil.getObserver(new ConnectionUtil.LoadCallback<HttpResponse<CourseDimensionBean>>() {
                    @Override
                    public boolean onError(Throwable e) {
                        return super.onError(e);
                    }

                    @Override
                    public void onCallback(HttpResponse<CourseDimensionBean> httpResponse) {
                        // postValue is used because delivery is not moved to the UI thread.
                        liveData.postValue(httpResponse.getData());
                    }
                }));
    }
}

/*
 * Submits and reads course ratings through normalApi and reports outcomes to a MutableLiveData as
 * integer codes: 0 for success, -1 for failure and 1 when a rating already exists. Each chain
 * keeps only its first emission, subscribes on IO and is bound to the view model through
 * AutoDispose. There is no observeOn, so results are written with postValue from whatever thread
 * delivers them. On failure, event 91 with the user's class level is sent when login info is
 * present.
 */
package com.fendadex.obberen.pad.controller;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.obberen.core.viewmodel.BaseViewModel;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.LiveScoreInfoBean;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.utils.OptionalBean;
import com.uber.autodispose.AutoDispose;

import io.reactivex.Observable;

public class CourseScoreController {

    public static void commitCourseScore(int attendClassId, int speechId, int teacher, int classroom
            , int efficient, int homework, int optimization, String remark
            , MutableLiveData<Integer> liveData, BaseViewModel viewModel) {
        // An optimization of 0 is sent as null, and any other value is sent as given; for example
        // 0 becomes null and 3 stays 3.
        ApiService.getInstance().normalApi().commitCourseScore(attendClassId, speechId, teacher, classroom, efficient, homework, optimization == 0 ? null : optimization, remark)
                .take(1)
                .subscribeOn(RxSchedulers.getIo())
                .as(AutoDispose.autoDisposable(viewModel))
                .subscribe(ConnectionUtil.getLoadingObserver(new ConnectionUtil.LoadCallback<HttpResponse>() {
                    // Reached only when the view model is not a LoadingViewModel, since
                    // getLoadingObserver calls a callback's onError only in its NextObserver
                    // branch.
                    @Override
                    public boolean onError(Throwable e) {
                        OptionalBean.ofNullable(RouterQuickAccess.loginService().getInfo().getValue())
                                .ifNotNull(myInfoBean -> MTAEvent.event(91, "level", "" + myInfoBean.getAttendClass(), "msg", e.getMessage()));
                        liveData.postValue(-1);
                        // Returns false, so the observer's default error handling still runs after
                        // -1 is posted.
                        return super.onError(e);
                    }

                    @Override
                    public void onCallback(HttpResponse httpResponse) {
                        liveData.postValue(0);
                    }
                }, viewModel));
    }

    /**
     * Reads the stored rating first and submits a new one only if nothing has been rated yet.
     */
    public static void commitCourseScoreFirst(int attendClassId, int speechId, int teacher, int classroom
            , int efficient, int homework, int optimization, String remark
            , MutableLiveData<Integer> liveData, MutableLiveData<LiveScoreInfoBean> dataLiveData, BaseViewModel viewModel) {
        ApiService.getInstance().normalApi().getCourseScoreInfo(attendClassId, speechId)
                .flatMap(liveScoreInfoBeanHttpResponse -> {
                    LiveScoreInfoBean data = liveScoreInfoBeanHttpResponse.getData();
                    // All three must hold for a submit. For example, quality 0, class 0 and remark
                    // "ok" counts as already rated, so the existing data is posted and the code is
                    // 1.
                    if (data.getEvaluateQuality() == 0 && data.getEvaluateClass() == 0 && StringUtils.isEmpty(data.getRemark())) {
                        return ApiService.getInstance().normalApi().commitCourseScore(attendClassId, speechId, teacher, classroom, efficient, homework, optimization == 0 ? null : optimization, remark);
                    } else {
                        dataLiveData.postValue(data);
                        liveData.postValue(1);
                        // An empty stream completes without onNext, so onCallback never overwrites
                        // the 1 with 0.
                        return Observable.empty();
                    }
                })
                .take(1)
                .subscribeOn(RxSchedulers.getIo())
                .as(AutoDispose.autoDisposable(viewModel))
                .subscribe(ConnectionUtil.getLoadingObserver(new ConnectionUtil.LoadCallback<HttpResponse>() {
                    @Override
                    public boolean onError(Throwable e) {
                        OptionalBean.ofNullable(RouterQuickAccess.loginService().getInfo().getValue())
                                .ifNotNull(myInfoBean -> MTAEvent.event(91, "level", "" + myInfoBean.getAttendClass()));
                        liveData.postValue(-1);
                        return super.onError(e);
                    }

                    @Override
                    public void onCallback(HttpResponse httpResponse) {
                        liveData.postValue(0);
                    }
                }, viewModel));
    }

    /**
     * Uses getObserver, so no loading observer is involved. The onError override returns false,
     * which leaves errors to NextObserver's default handling.
     */
    public static void getCourseScoreInfo(int classId, int videoId, MutableLiveData<LiveScoreInfoBean> dataLiveData, BaseViewModel viewModel) {
        ApiService.getInstance().normalApi().getCourseScoreInfo(classId, videoId)
                .take(1)
                .subscribeOn(RxSchedulers.getIo())
                .as(AutoDispose.autoDisposable(viewModel))
                .subscribe(ConnectionUtil.getObserver(new ConnectionUtil.LoadCallback<HttpResponse<LiveScoreInfoBean>>() {
                    @Override
                    public boolean onError(Throwable e) {
                        return super.onError(e);
                    }

                    @Override
                    public void onCallback(HttpResponse<LiveScoreInfoBean> httpResponse) {
                        // postValue is used because nothing moves delivery to the UI thread.
                        dataLiveData.postValue(httpResponse.getData());
                    }
                }));
    }


}

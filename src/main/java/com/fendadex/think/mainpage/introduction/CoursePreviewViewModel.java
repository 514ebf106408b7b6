/*
 * Fetches a course's detail by id over the network and publishes it to a LiveData that the UI
 * observes. The request is subscribed on the IO scheduler and observed on the UI scheduler, and
 * only the response's data payload is posted.
 */
package com.fendadex.think.mainpage.introduction;

import androidx.lifecycle.MutableLiveData;

import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.LoadingObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.obberen.pad.bean.PerviewCourseBean;
import com.fendadex.obberen.pad.http.ApiService;
import com.uber.autodispose.AutoDispose;

public class CoursePreviewViewModel extends LoadingViewModel {

    private MutableLiveData<PerviewCourseBean> mCourseLiveData;

    /**
     * Creates the LiveData on the first call; call this before getData, because the response
     * handler posts to the field directly.
     */
    public MutableLiveData<PerviewCourseBean> courseDataLive() {
        if (mCourseLiveData == null) {
            mCourseLiveData = new MutableLiveData<>();
        }
        return mCourseLiveData;
    }

    public void getData(long courseId) {
        ApiService.getInstance().normalApi()
                .contentDetail(courseId)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this)).subscribe(new LoadingObserver<HttpResponse<PerviewCourseBean>>(this) {
            @Override
            public void onNextFun(HttpResponse<PerviewCourseBean> perviewCourseBeanHttpResponse) {
                mCourseLiveData.postValue(perviewCourseBeanHttpResponse.getData());
            }
        });
    }
}

/*
 * Loads one preview course by its list id and publishes the payload through a LiveData. The
 * request runs on the IO scheduler, the result is observed on the Android main thread, and the
 * subscription is bound to this view model with AutoDispose. previewCourse is created only by
 * getPreviewCourse, so that getter must run before the response arrives.
 */
package com.fendadex.obberen.pad.view_model;

import androidx.lifecycle.MutableLiveData;

import com.fendadex.obberen.core.base.viewmodel.LoadingViewModel;
import com.fendadex.obberen.core.rx.RxObserver;
import com.fendadex.obberen.pad.bean.PerviewCourseBean;
import com.fendadex.obberen.pad.bean.RxHttpResponse;
import com.fendadex.obberen.pad.http.ApiClient;
import com.uber.autodispose.AutoDispose;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CoursePreviewViewModel extends LoadingViewModel {

    private MutableLiveData<PerviewCourseBean> previewCourse;

    public MutableLiveData<PerviewCourseBean> getPreviewCourse() {
        if (previewCourse == null) {
            previewCourse = new MutableLiveData<>();
        }
        return previewCourse;
    }

    public void loadPreviewCourse(long courseListID) {

        ApiClient.getInstance().getService().fetchPreviewCourse(courseListID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new RxObserver<RxHttpResponse<PerviewCourseBean>>(this) {
                    @Override
                    public void onSuccess(RxHttpResponse<PerviewCourseBean> response) {
                        // The payload is posted as is, null included.
                        previewCourse.postValue(response.getData());
                    }
                });
    }

}

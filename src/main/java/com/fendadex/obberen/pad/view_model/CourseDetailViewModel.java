/*
 * Fetches a course's detail and an online homework's detail from the API and delivers each result
 * through its own LiveData. Each request runs on an IO scheduler, is observed on the main thread
 * and is bound to this view model's scope with AutoDispose. Each LiveData is created lazily by its
 * getter. getData writes to the courseDetail field directly, so getCourseDetail must have been
 * called before its response arrives. onlineWorkDetail goes through the getter instead.
 */
package com.fendadex.obberen.pad.view_model;

import androidx.lifecycle.MutableLiveData;

import com.fendadex.obberen.core.base.viewmodel.LoadingViewModel;
import com.fendadex.obberen.core.rx.RxSchedulers;
import com.fendadex.obberen.pad.aspect.CourseTrace;
import com.fendadex.obberen.pad.bean.CourseDetailBean;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.bean.RxHttpResponse;
import com.fendadex.obberen.pad.http.ApiClient;
import com.fendadex.obberen.core.rx.RxObserver2;
import com.uber.autodispose.AutoDispose;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CourseDetailViewModel extends LoadingViewModel {

    private MutableLiveData<CourseDetailBean> courseDetail;
    private MutableLiveData<HomeWorkDetailBean> homeWorkDetail;

    public MutableLiveData<CourseDetailBean> getCourseDetail() {
        if (courseDetail == null) {
            courseDetail = new MutableLiveData<>();
        }
        return courseDetail;
    }

    public MutableLiveData<HomeWorkDetailBean> getHomeWorkDetail() {
        if (homeWorkDetail == null) {
            homeWorkDetail = new MutableLiveData<>();
        }
        return homeWorkDetail;
    }


    @CourseTrace(value = "course")
    public void getData(int liveId, int livewStudentId, int liveCnListId) {
        // The service takes the ids in the order liveCnListId, livewStudentId, liveId, which is
        // the reverse of this method's parameter order.
        ApiClient.getInstance().getService().fetchCourseDetail(liveCnListId, livewStudentId, liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new RxObserver2<RxHttpResponse<CourseDetailBean>>() {
                    @Override
                    public void onSuccess(RxHttpResponse<CourseDetailBean> response) {
                        // courseDetail exists only once getCourseDetail has run. The payload is
                        // published exactly as the server returned it, null included.
                        courseDetail.postValue(response.getData());
                    }
                });

    }

    @CourseTrace(value = "course")
    public void onlineWorkDetail(int onlineWorkId, int liveId, int campChapterId, int type, String courseResourceId) {
        // Only onlineWorkId, liveId and type go to the server. campChapterId and courseResourceId
        // are attached to the result afterwards.
        ApiClient.getInstance().getService().fetchOnlineWork(onlineWorkId, liveId, type)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new RxObserver2<RxHttpResponse<HomeWorkDetailBean>>() {
                    @Override
                    public void onSuccess(RxHttpResponse<HomeWorkDetailBean> response) {
                        // The caller's context is copied onto the returned bean, so observers of
                        // homeWorkDetail receive it together with the server data. The request's
                        // type is stored on the bean as its home type.
                        HomeWorkDetailBean data = response.getData();
                        data.setCourseResourceId(courseResourceId);
                        data.setLiveId(liveId);
                        data.setCampChapterId(campChapterId);
                        data.setHomeType(type);
                        getHomeWorkDetail().postValue(data);
                    }
                });
    }

}

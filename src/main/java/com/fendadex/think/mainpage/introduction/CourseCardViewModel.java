package com.fendadex.think.mainpage.introduction;

import androidx.lifecycle.MutableLiveData;

import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.obberen.pad.bean.CourseAdapterEvaluationBean;
import com.fendadex.obberen.pad.bean.CourseDemoBean;
import com.fendadex.obberen.pad.bean.MissCourseBean;
import com.fendadex.obberen.pad.bean.MissCourseWrapperBean;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.common.http.HttpResponse;
import com.uber.autodispose.AutoDispose;

import java.util.List;

/**
 * 补课卡片列表：待补课程（status 0）或已补课程（status 1）。
 */
public class CourseCardViewModel extends LoadingViewModel {

    private final MutableLiveData<List<MissCourseBean>> mCardList = new MutableLiveData<>();

    public MutableLiveData<List<MissCourseBean>> cardListLiveData() {
        return mCardList;
    }

    private final MutableLiveData<List<CourseAdapterEvaluationBean>> mCourseList = new MutableLiveData<>();

    public MutableLiveData<List<CourseAdapterEvaluationBean>> courseListLiveData() {
        return mCourseList;
    }

    /** 课程介绍列表（体验课）。 */
    public void loadCourseDemo() {
        ApiService.getInstance().normalApi().courseLists()
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserver<HttpResponse<CourseDemoBean>>() {
                    @Override
                    public void onNext(HttpResponse<CourseDemoBean> response) {
                        mCourseList.setValue(response.getData().getList());
                    }
                });
    }

    public void getMissedCourseList() {
        requestMissCourses(0);
    }

    public void getCompleteMissCourseList() {
        requestMissCourses(1);
    }

    private void requestMissCourses(int status) {
        ApiService.getInstance().normalApi().missCourseList(status, null)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserver<MissCourseWrapperBean>() {
                    @Override
                    public void onNext(MissCourseWrapperBean bean) {
                        mCardList.setValue(bean.getData());
                    }
                });
    }
}

package com.fendadex.think.evaluation;

import androidx.lifecycle.MutableLiveData;

import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.LoadingObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.TopicStateBean;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.http.ApiService;
import com.uber.autodispose.AutoDispose;

import io.reactivex.Observable;

/**
 * Loads the evaluation reports of the signed-in student. Every load posts on one LiveData, told
 * apart by key: 1 grade or phase report (ReportDataBean), -1 stage report (ReportStageBean), 2
 * subject report (ReportTopicDataBean), 3 camp report (ReportCampDataBean); the pull detail comes
 * whole (TopicStateBean) as the data of its LiveDataKey.
 */
public class ReportViewModel extends LoadingViewModel {

    private final MutableLiveData<LiveDataKey> mStateLive = new MutableLiveData<>();

    public MutableLiveData<LiveDataKey> viewStateLive() {
        return mStateLive;
    }

    private String uid() {
        return RouterQuickAccess.loginService().getUid();
    }

    public void getGradeEvaluationDetail(int evaId) {
        load(ApiService.getInstance().normalApi().getGradeEvaluationDetail(uid(), evaId), 1);
    }

    public void getPhaseEvaluationDetail(int evaId) {
        load(ApiService.getInstance().normalApi().getPhaseEvaluationDetail(uid(), evaId), 1);
    }

    public void getStageEvaluationDetail(int evaId) {
        load(ApiService.getInstance().normalApi().getStageEvaluationDetail(uid(), evaId), -1);
    }

    public void getSubjectEvaluationDetail(int evaId) {
        load(ApiService.getInstance().normalApi().getSubjectEvaluationDetail(uid(), evaId), 2);
    }

    public void getLiveGraduateEvaluationDetail(int evaId) {
        load(ApiService.getInstance().normalApi().getLiveGraduateEvaluationDetail(uid(), evaId), 3);
    }

    public void getPullDetailEvaluationDetail(int evaId) {
        ApiService.getInstance().normalApi().getPullDetailEvaluationDetail(uid(), evaId)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<TopicStateBean>(this) {
                    @Override
                    public void onNextFun(TopicStateBean bean) {
                        mStateLive.setValue(new LiveDataKey().setData(bean));
                    }
                });
    }

    private <T> void load(Observable<HttpResponse<T>> request, int key) {
        request.subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<HttpResponse<T>>(this) {
                    @Override
                    public void onNextFun(HttpResponse<T> response) {
                        mStateLive.setValue(new LiveDataKey().setKey(key).setValue(response.getData()));
                    }
                });
    }
}

package com.fendadex.think.airecord;

import androidx.lifecycle.MutableLiveData;

import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.LoadingObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.http.ApiService;
import com.uber.autodispose.AutoDispose;

import io.reactivex.Observable;

/**
 * Loads the recorded-course reports of the signed-in student. Results are posted on one LiveData:
 * key 4 for the course (AI) report (ReportCampDataBean), key 5 for the medal report
 * (ReportMedalDataBean).
 */
public class AIReportViewModel extends LoadingViewModel {

    private final MutableLiveData<LiveDataKey> mStateLive = new MutableLiveData<>();

    public MutableLiveData<LiveDataKey> viewStateLive() {
        return mStateLive;
    }

    private String uid() {
        return RouterQuickAccess.loginService().getUid();
    }

    public void getGraduateEvaluationDetail(int evaId, int recordCid, int campId) {
        load(ApiService.getInstance().normalApi().getGraduateEvaluationDetail(uid(), evaId, recordCid, campId), 4);
    }

    public void getStudyCertNew(int campId, int recordCid) {
        load(ApiService.getInstance().normalApi().getStudyCertNew(uid(), campId, recordCid), 4);
    }

    public void getStudyCert(int campId, int recordCid) {
        load(ApiService.getInstance().normalApi().getStudyCert(uid(), campId, recordCid), 5);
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

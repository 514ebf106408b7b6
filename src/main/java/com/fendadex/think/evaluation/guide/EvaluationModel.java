/*
 * Fetches the guide for one evaluation and the current user, then publishes it through a LiveData
 * that the guide activity observes.
 */
package com.fendadex.think.evaluation.guide;

import androidx.lifecycle.MutableLiveData;

import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.EvaluationGuideBean;
import com.fendadex.obberen.pad.http.ApiService;
import com.uber.autodispose.AutoDispose;

public class EvaluationModel extends LoadingViewModel {
    private MutableLiveData<EvaluationGuideBean> mGuideLiveData;

    /**
     * Created lazily, so observers and getGuide share one instance no matter which runs first.
     */
    public MutableLiveData<EvaluationGuideBean> getGuideLiveData() {
        if (null == mGuideLiveData) {
            mGuideLiveData = new MutableLiveData<>();
        }
        return mGuideLiveData;
    }

    public void getGuide(int id) {
        // The uid string is parsed with Integer.valueOf, which throws for non-numeric text. The
        // request runs on the IO scheduler, and results come back on the UI scheduler, disposed
        // with this ViewModel.
        ApiService.getInstance().normalApi().getEvaluationGuide(id, Integer.valueOf(RouterQuickAccess.loginService().getUid()))
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserver<HttpResponse<EvaluationGuideBean>>() {
                    @Override
                    public void onNext(HttpResponse<EvaluationGuideBean> response) {
                        // Only successful emissions are handled here, and response data is posted
                        // as it comes, even when null.
                        getGuideLiveData().postValue(response.getData());
                    }
                });
    }
}

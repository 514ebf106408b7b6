/*
 * Fetches the guide shown before an evaluation and exposes its data through guideLiveData.
 * loadGuide sends the evaluation id with the current user id and, on success, posts the response
 * data. It goes through getGuideLiveData, so the LiveData exists even if no one has called the
 * getter yet.
 */
package com.fendadex.obberen.pad.view_model;

import androidx.lifecycle.MutableLiveData;

import com.fendadex.obberen.core.base.viewmodel.LoadingViewModel;
import com.fendadex.obberen.core.rx.RxObserver2;
import com.fendadex.obberen.pad.bean.EvaluationGuideBean;
import com.fendadex.obberen.pad.bean.RxHttpResponse;
import com.fendadex.obberen.pad.e.UserSession;
import com.fendadex.obberen.pad.http.ApiClient;
import com.uber.autodispose.c_2;

/**
 * description 测评前导页
 */
public class EvaluationModel extends LoadingViewModel {


    private MutableLiveData<EvaluationGuideBean> guideLiveData;

    public MutableLiveData<EvaluationGuideBean> getGuideLiveData() {
        if (guideLiveData == null) {
            guideLiveData = new MutableLiveData<>();
        }
        return guideLiveData;
    }

    /**
     * 加载导页
     */
    public void loadGuide(int id) {
        ApiClient.getInstance().getService().getEvaluationGuide(id, Integer.valueOf(UserSession.getUid()))
                .b(io.b.i.a_2.b())
                .a(io.b.a.b.a_2.a())
                .a(c_2.a(this))
                .a(new RxObserver2<RxHttpResponse<EvaluationGuideBean>>() {
                    @Override
                    public void onSuccess(RxHttpResponse<EvaluationGuideBean> evaluationGuideBeanRxHttpResponse) {
                        // postValue hands the value over to the main thread, so this works from
                        // whichever thread delivers the response.
                        getGuideLiveData().postValue(evaluationGuideBeanRxHttpResponse.getData());
                    }

                });
    }
}

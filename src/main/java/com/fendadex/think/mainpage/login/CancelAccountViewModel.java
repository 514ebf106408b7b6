/*
 * Runs two account requests on the IO scheduler and delivers their outcomes on the UI scheduler.
 * Cancelling the account posts a Boolean to one LiveData and also broadcasts it on the RxBus under
 * the "GO_ABORT_RESULT" tag. Fetching the user's property info posts the result to a second
 * LiveData. Both LiveData fields are created lazily by their getters, but the cancel callbacks
 * write the field directly, so getCancelResultLiveData must be called before a cancel result
 * arrives.
 */
package com.fendadex.think.mainpage.login;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.NextObserverE;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.core.viewmodel.BaseViewModel;
import com.fendadex.obberen.pad.bean.PropertyBean;
import com.fendadex.obberen.pad.http.ApiService;
import com.uber.autodispose.AutoDispose;

public class CancelAccountViewModel extends BaseViewModel {

    /**
     * Null until getCancelResultLiveData first runs; true means the cancel request emitted a
     * response, false means it failed.
     */
    private MutableLiveData<Boolean> mCancelResultLiveData;

    /**
     * Any emitted response counts as success whatever its body; only a stream error reports false,
     * and the subscription is tied to this view model's scope by AutoDispose.
     */
    public void cancelAccount() {
        ApiService.getInstance().normalApi().cancelAccount()
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserverE<HttpResponse<JsonObject>>() {
                    @Override
                    public void onError(Throwable e) {
                        mCancelResultLiveData.postValue(false);
                        RxBus.getDefault().post(false, "GO_ABORT_RESULT");
                    }

                    @Override
                    public void onNext(HttpResponse<JsonObject> httpResponse) {
                        mCancelResultLiveData.postValue(true);
                        RxBus.getDefault().post(true, "GO_ABORT_RESULT");
                    }
                });
    }

    public MutableLiveData<Boolean> getCancelResultLiveData() {
        if (mCancelResultLiveData == null) {
            mCancelResultLiveData = new MutableLiveData<>();
        }
        return mCancelResultLiveData;
    }

    private MutableLiveData<PropertyBean> mPropertyResultLiveData;

    public MutableLiveData<PropertyBean> getPropertyResultLiveData() {
        if (mPropertyResultLiveData == null) {
            mPropertyResultLiveData = new MutableLiveData<>();
        }
        return mPropertyResultLiveData;
    }

    /**
     * Only onNext is handled, so the LiveData changes just when a response arrives; the getter
     * creates the LiveData if no one has asked for it yet.
     */
    public void getUserPropertyInfo() {
        ApiService.getInstance().normalApi().getUserPropertyInfo()
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserver<HttpResponse<PropertyBean>>() {
                    @Override
                    public void onNext(HttpResponse<PropertyBean> propertyInfoHttpResponse) {
                        PropertyBean data = propertyInfoHttpResponse.getData();
                        getPropertyResultLiveData().postValue(data);
                    }
                });
    }
}

/*
 * Runs the device-check screen's network calls and reports every result through one LiveData of
 * LiveDataKey, told apart by key: 0 for pingEdu, 1 for the device check, 2 for network status and
 * 3 for helpCustomer. Each request subscribes on the IO scheduler, is observed on the UI thread,
 * and is auto-disposed with this view model. viewStateLive creates that LiveData lazily, so it
 * must be called before any request completes, because the callbacks write to the field directly.
 */
package com.fendadex.think.mainpage.device;

import androidx.lifecycle.MutableLiveData;

import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.LoadingObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.AppConfigBeanDoKV;
import com.fendadex.obberen.pad.bean.BaseJsonBean;
import com.fendadex.obberen.pad.bean.CheckDeviceV2;
import com.fendadex.obberen.pad.bean.CheckNetworkBean;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.utils.OptionalBean;
import com.uber.autodispose.AutoDispose;

import io.reactivex.functions.Consumer;

public class DeviceTestViewModel extends LoadingViewModel{

    /**
     * Null until viewStateLive runs; every success or handled-error callback below writes to it.
     */
    private MutableLiveData<LiveDataKey> mStatusLiveData;


    public void getCheckNetworkStatus() {
        AppConfigBean.ModuleConfigBean bean = AppConfigBeanDoKV.newInstance().getModule_config();
        // The request is sent only when check_network equals 1. A missing module config or a
        // missing check_network entry falls back to IntValueConfig(0); for example, no
        // module_config gives value 0 and an early return.
        int value = OptionalBean.ofNullable(bean).getBean(AppConfigBean.ModuleConfigBean::getCheck_network)
                .ifNullGet(() -> new AppConfigBean.IntValueConfig(0)).getValue();
        if (value != 1) {
            return;
        }
        ApiService.getInstance()
                .checkNetApi()
                .getCheckNetworkStatus()
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new Consumer<HttpResponse<CheckNetworkBean>>() {
                    @Override
                    public void accept(HttpResponse<CheckNetworkBean> response) throws Exception {
                        // Key 2 puts the whole HttpResponse in data, while the other keys put a
                        // payload or null in value.
                        mStatusLiveData.setValue(new LiveDataKey()
                                .setKey(2)
                                .setData(response));
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Success posts key 3 with a null value, so observers learn only that the call succeeded;
     * failures, as in getCheckNetworkStatus, are only printed.
     */
    public void helpCustomer(String phone){
        ApiService.getInstance()
                .checkNetApi()
                .helpCustomer(phone)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new Consumer<HttpResponse<BaseJsonBean>>() {
                    @Override
                    public void accept(HttpResponse<BaseJsonBean> response) throws Exception {
                        mStatusLiveData.setValue(new LiveDataKey().setKey(3).setValue(null));
                    }
                }, Throwable::printStackTrace);
    }

    public void pingEdu(){
        // LoadingObserver, bound to this view model, wraps the call; success posts key 0 with the
        // response data.
        ApiService.getInstance()
                .checkNetApi()
                .pingEdu()
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<HttpResponse<BaseJsonBean>>(this) {
                    @Override
                    public void onNextFun(HttpResponse<BaseJsonBean> response) {
                        mStatusLiveData.setValue(new LiveDataKey().setKey(0).setValue(response.getData()));
                    }

                    @Override
                    public boolean onErrorFun(Throwable e) {
                        return false;
                    }
                });
    }

    /**
     * Reports the outcome twice: to observers through key 1 and to the web page through an H5
     * device_check_result message.
     */
    public void sendCheckDeviceV2(final CheckDeviceV2 bean){
        String uid = RouterQuickAccess.loginService().getUid();
        ApiService.getInstance()
                .checkNetApi()
                .checkDeviceV2(bean)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<HttpResponse<BaseJsonBean>>(this) {
                    @Override
                    public void onNextFun(HttpResponse<BaseJsonBean> response) {
                        mStatusLiveData.setValue(new LiveDataKey().setKey(1).setValue(response.getData()));
                        // isSuccess comes from the result in the submitted bean, compared to "1"
                        // ignoring case, not from anything in the response.
                        String bridgeMsg = H5Message.create("device_check_result")
                                .addDataProperty("isSuccess", bean.getResult().equalsIgnoreCase("1"))
                                .getJson();
                        RouterQuickAccess.appService().sendH5Message(bridgeMsg);
                    }

                    @Override
                    public boolean onErrorFun(Throwable e) {
                        // Every failure tells the page isSuccess is false. An APIErrorException
                        // with code 201 also posts key 1 with a null value and returns true; any
                        // other error returns false.
                        String bridgeMsg = H5Message.create("device_check_result")
                                .addDataProperty("isSuccess", false)
                                .getJson();
                        RouterQuickAccess.appService().sendH5Message(bridgeMsg);
                        if (e instanceof ExceptionHandler.APIErrorException && 201 == ((ExceptionHandler.APIErrorException) e).code) {
                            mStatusLiveData.setValue(new LiveDataKey().setKey(1).setValue(null));
                            return true;
                        }
                        return false;
                    }
                });
    }


    public MutableLiveData<LiveDataKey> viewStateLive() {
        // Creates the LiveData on first use; every later call returns the same instance.
        if (null == mStatusLiveData) {
            mStatusLiveData = new MutableLiveData<>();
        }
        return mStatusLiveData;
    }




}

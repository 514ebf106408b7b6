/*
 * Validates registration input and sends the register request, publishing results through two
 * lazily created LiveData fields: a RegisterState for errors and a UserBean for success.
 * viewStateLive and registerLiveData must be called before register, because register posts to
 * those fields directly. getAgreement is a separate request that returns agreement content wrapped
 * for the caller.
 */
package com.fendadex.think.mainpage.login;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.rx.LoadingObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.RxUtils;
import com.fendadex.common.viewmodel.DataObserver;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.obberen.pad.base.WalleChannel;
import com.fendadex.obberen.pad.bean.AgreementBean;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.common.KlzzExceptionHandler;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.utils.DeviceUuidFactory;
import com.uber.autodispose.AutoDispose;

import io.reactivex.functions.Function;

public class RegisterViewModel extends LoadingViewModel {

    private MutableLiveData<RegisterState> mViewState;
    private MutableLiveData<UserBean> mRegisterLiveData;

    /**
     * Fetches the agreement for the given type, unwraps the HTTP response and keeps only the
     * content string, delivered through a single-value DataObserver.
     */
    public DataObserver<AgreementWrapper> getAgreement(String type) {
        return ApiService.getInstance()
                .normalApi()
                .getAgreement(null, type)
                .compose(RxUtils.httpResponseTransformer())
                .map(new Function<AgreementBean, AgreementWrapper>() {
                    @Override
                    public AgreementWrapper apply(@NonNull AgreementBean bean) throws Exception {
                        return new AgreementWrapper(bean.getContent());
                    }
                })
                .as(toSingleDataObserver());
    }

    @SuppressLint("MissingPermission")
    public void register(String phone, int areaCode, String code) {
        // Each call starts from a fresh state with every flag false, so earlier errors don't carry
        // over.
        RegisterState state = new RegisterState();
        // The phone must be 8 to 11 digits: "13800138000" passes, while "1234567" or "1380013800a"
        // fail and stop before any request.
        if (StringUtils.isEmpty(phone) || !phone.matches("\\d{8,11}")) {
            state.mIsPhoneErr = true;
            state.mPhoneErrTips = "请输入正确的手机号码";
            mViewState.postValue(state);
            return;
        }
        // Exactly 4 digits, sent as typed.
        if (StringUtils.isEmpty(code) || !code.matches("\\d{4}")) {
            // For example, "1234" passes, while "123" or "12345" fail.
            state.mIsVCodeErr = true;
            state.mVCodeErrTips = "请输入验证码";
            mViewState.postValue(state);
            return;
        }
        // Posts the clean state so any shown error is cleared before the request goes out.
        mViewState.postValue(state);
        // Sends the device id, phone, area code, channel and code on the IO thread, delivers on
        // the UI thread and disposes with this view model's scope.
        ApiService.getInstance()
                .normalApi()
                .register(DeviceUuidFactory.getDeviceUuid(Utils.getApp()), phone,
                        areaCode, WalleChannel.getChannel(Utils.getApp()), code)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<UserBean>(this) {

                    @Override
                    public boolean onErrorFun(Throwable e) {
                        // An API error matching both checked codes becomes a device-repeat state
                        // and returns true without reaching the parent handler; every other error
                        // goes to the parent.
                        if (KlzzExceptionHandler.isApiError(e, 206, 10007)) {
                            RegisterState state = new RegisterState();
                            state.mIsDeviceRepeat = true;
                            mViewState.postValue(state);
                            return true;
                        } else {
                            return super.onErrorFun(e);
                        }
                    }

                    @Override
                    public void onNextFun(UserBean bean) {
                        // Success feeds the activity's password-notice and delayed-login flow.
                        mRegisterLiveData.postValue(bean);
                    }
                });
    }

    public MutableLiveData<UserBean> registerLiveData() {
        // Created on first access only; this getter is the only place that creates it.
        if (mRegisterLiveData == null) {
            mRegisterLiveData = new MutableLiveData<>();
        }
        return mRegisterLiveData;
    }

    public static class AgreementWrapper {
        public AgreementWrapper(String content) {
            this.content = content;
        }

        public String content;
    }

    /**
     * All flags default to false and the tips to null, which the activity shows as no error.
     */
    public static class RegisterState {
        public boolean mIsPhoneErr;
        public boolean mIsVCodeErr;
        public boolean mIsDeviceRepeat;

        public String mPhoneErrTips;
        public String mVCodeErrTips;
    }

    public MutableLiveData<RegisterState> viewStateLive() {
        // Lazily created here, and the activity must call this before register runs.
        if (mViewState == null) {
            mViewState = new MutableLiveData<>();
        }
        return mViewState;
    }

}

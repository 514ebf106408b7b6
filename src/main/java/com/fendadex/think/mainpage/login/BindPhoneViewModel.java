/*
 * Checks a phone number and a verification code, then calls the bind-mobile API on the IO
 * scheduler and reports success on the UI scheduler. Validation results and the bind outcome each
 * go to a lazily created LiveData. Only onNext is overridden here, and it only ever sets true.
 */
package com.fendadex.think.mainpage.login;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.obberen.core.viewmodel.BaseViewModel;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.http.ApiService;
import com.uber.autodispose.AutoDispose;

public class BindPhoneViewModel extends BaseViewModel {
    // ~ Static fields/initializers

    public static class ErrorState {
        public String mPhoneErr;
        public String mVCodeErr;
    }

    // ~ Fields

    private MutableLiveData<Boolean> mBindResultLiveData;
    private MutableLiveData<ErrorState> mErrorLiveData;

    /**
     * errorStateLive() must have been called first, because checkIsErr posts to the field
     * directly. By the time of the request the code is four digits, sent as typed.
     */
    public void bind(int areaCode,String phone,String code){
        if(checkIsErr(areaCode,phone,code)){
            return;
        }

        // areaCode is used only for validation; just the phone and code are sent. AutoDispose ties
        // the subscription to this view model.
        ApiService.getInstance().normalApi()
                .bindMobile(phone, code)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this)).subscribe(new NextObserver<HttpResponse>() {
                    @Override
                    public void onNext(HttpResponse result) {
            // setValue is used directly because observeOn has already moved delivery to the UI
            // scheduler.
            getBindResultLiveData().setValue(true);
        }
        });
    }

    // ~ Methods

    private boolean checkIsErr(int areaCode,String phone,String code){
        // A new ErrorState on each call means any field left null clears that earlier error in
        // observers.
        ErrorState errorState = new ErrorState();
        // The phone must be 8 to 11 digits, e.g. "13800138000" passes and "138-0013-8000" fails;
        // debug and release both give the same message.
        if(StringUtils.isEmpty(phone)||!phone.matches("\\d{8,11}")){
            if(!KLConfigs.isDebug()){
                errorState.mPhoneErr = "请输入正确的手机号码";
                mErrorLiveData.postValue(errorState);
                return true;
            }else if(!"13400000000".equals(phone)){
                errorState.mPhoneErr = "请输入正确的手机号码";
                mErrorLiveData.postValue(errorState);
                return true;
            }
        }
        // The code must be exactly four digits. The phone is checked first, so each call sets at
        // most one message.
        if(StringUtils.isEmpty(code)||!code.matches("\\d{4}")){
            errorState.mVCodeErr = "请输入正确的验证码";
            mErrorLiveData.postValue(errorState);
            return true;
        }
        // The empty state is posted on success so that observers can clear the previous errors.
        mErrorLiveData.postValue(errorState);
        return false;
    }

    public MutableLiveData<ErrorState> errorStateLive(){
        if(mErrorLiveData==null){
            mErrorLiveData = new MutableLiveData<>();
        }
        return mErrorLiveData;
    }

    public MutableLiveData<Boolean> getBindResultLiveData(){
        if(mBindResultLiveData==null){
            mBindResultLiveData = new MutableLiveData<>();
        }
        return mBindResultLiveData;
    }
}

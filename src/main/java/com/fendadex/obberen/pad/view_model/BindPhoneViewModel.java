/*
 * Validates a phone number and a four-digit code. If both pass, they are sent to the bind-phone
 * API; validation errors are reported through errorLiveData and a successful response through
 * bindSuccessLiveData.
 */
package com.fendadex.obberen.pad.view_model;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.r;
import com.fendadex.obberen.core.base.viewmodel.BaseViewModel;
import com.fendadex.obberen.core.rx.RxObserver2;
import com.fendadex.obberen.pad.bean.RxHttpResponse;
import com.fendadex.obberen.pad.http.ApiClient;
import com.fendadex.obberen.pad.utils.PhoneNumberUtils;
import com.uber.autodispose.c_2;

/**
 * 绑定手机号
 */
public class BindPhoneViewModel extends BaseViewModel {

    private MutableLiveData<Boolean> bindSuccessLiveData;
    private MutableLiveData<BindPhoneMessage> errorLiveData;


    public MutableLiveData<Boolean> getBindSuccessLiveData() {
        if (bindSuccessLiveData == null) {
            bindSuccessLiveData = new MutableLiveData<>();
        }
        return bindSuccessLiveData;
    }

    /*错误信息*/
    public MutableLiveData<BindPhoneMessage> getErrorLiveData() {
        if (errorLiveData == null) {
            errorLiveData = new MutableLiveData<>();
        }
        return errorLiveData;
    }

    /*绑定手机号*/
    public void bindPhone(int userId, String phone, String code) {
        // validateInput returns true on error, so rejected input stops here and no request is
        // sent.
        if (validateInput(userId, phone, code)) return;

        // The code is sent as an int, so leading zeros are lost: "0123" goes out as 123.
        ApiClient.getInstance().getApi()
                .bindPhone(phone, Integer.valueOf(code).intValue())
                .b(io.b.i.a_2.b())// 订阅在 io
                .a(io.b.a.b.a_2.a())// 在 主线程monitor
                .a(c_2.a(this))
                .a(new RxObserver2<RxHttpResponse>() {
                    @Override
                    public void onSuccess(RxHttpResponse rs) {
                        getBindSuccessLiveData().setValue(true);
                    }
                });
    }

    /**
     * Posts a BindPhoneMessage on every call: only the field for the first failing check is set,
     * or both fields stay null when the input is valid, which clears earlier errors.
     */
    private boolean validateInput(int userId, String phone, String code) {
        BindPhoneMessage message = new BindPhoneMessage();

        //手机号错误
        if (r.a((CharSequence) phone) || !phone.matches("\\d+") || !PhoneNumberUtils.isValidPhone(Long.valueOf(phone), userId)) {
            message.phoneError = "请输入正确的手机号码";
            errorLiveData.postValue(message);
            return true;
        }

        //验证码错误
        if (r.a((CharSequence) code) || !code.matches("\\d{4}")) {
            message.codeError = "请输入正确的验证码";
            errorLiveData.postValue(message);
            return true;
        }
        errorLiveData.postValue(message);
        return false;
    }

    //绑定手机号错误信息
    public static class BindPhoneMessage {
        public String phoneError;
        public String codeError;
    }
}

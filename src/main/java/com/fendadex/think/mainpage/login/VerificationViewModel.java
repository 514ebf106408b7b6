/*
 * Drives the phone verification-code screen. It checks the phone format, asks the server to send
 * or check a code, and runs a 60-second resend countdown that it publishes through LiveData. The
 * send path and the voice path both start the countdown before any request is made, and
 * viewStateLive restores an unfinished countdown when the screen is rebuilt. Each LiveData holder
 * is created lazily by its getter, but the methods that post to a holder read the field directly.
 * A screen must therefore call the matching getter before it triggers a validation, countdown,
 * send or check.
 */
package com.fendadex.think.mainpage.login;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.obberen.pad.bean.AppConfigBeanDoKV;
import com.fendadex.obberen.pad.bean.RspSmsCode;
import com.fendadex.obberen.pad.bean.SendCodeBean;
import com.fendadex.obberen.pad.bean.request.ReqCheckVerificationCode;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.utils.AESCipher;
import com.fendadex.obberen.pad.utils.TimeUtils;
import com.uber.autodispose.AutoDispose;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class VerificationViewModel extends LoadingViewModel {

    private MutableLiveData<ErrorState> mErrorStateLd;
    /**
     * Holds the countdown state. Every tick posts the same mutable object, so observers see the
     * latest remaining seconds and whether resending is enabled.
     */
    private MutableLiveData<VCCountDown> mVCCountDownLd;
    /**
     * Receives the send-code response, or null when the request fails with an error, so observers
     * must treat null as failure.
     */
    private MutableLiveData<HttpResponse<RspSmsCode>> mVerificationLd;
    private boolean isLogin = true;

    /**
     * Reports true when the check request emits any response and false when it errors; the
     * response body is not inspected.
     */
    public MutableLiveData<Boolean> verificationCodeCheckLive() {
        if (verificationCodeCheckLiveData == null) {
            verificationCodeCheckLiveData = new MutableLiveData<>();
        }
        return verificationCodeCheckLiveData;
    }

    private MutableLiveData<Boolean> verificationCodeCheckLiveData;


    /**
     * Restores the countdown from the stored start time. When a saved state exists, the value
     * TimeUtils derives from that start time and the 60-second limit decides the case. For
     * example, 20 resumes with startCountDown(40), while 0 or anything from 60 up marks the saved
     * state enabled and posts it. With no saved state, a fresh VCCountDown is posted.
     */
    private void resumeCountDown() {
        VCCountDownDoKV vcCountDownDoKV = VCCountDownDoKV.newInstance();
        if (vcCountDownDoKV.getVCCountDown() != null) {
            int expireTime = 60;
            int diffTimeSecMax = TimeUtils.getDiffTimeSecMax(vcCountDownDoKV.getStartTime(), expireTime);
            // Negative results are treated as 0, which falls into the enabled branch.
            if (diffTimeSecMax < 0) diffTimeSecMax = 0;
            if (diffTimeSecMax > 0 && diffTimeSecMax < expireTime) {
                startCountDown(expireTime - diffTimeSecMax);
            } else {
                vcCountDownDoKV.setEnable(true);
                mVCCountDownLd.postValue(vcCountDownDoKV);
            }
        } else {
            VCCountDown vcCountDown = new VCCountDown();
            mVCCountDownLd.postValue(vcCountDown);
        }
    }

    /**
     * Counts down from the given seconds and posts after each tick. The start time is back-dated
     * by the seconds already used: with second = 40 it is set to now minus 20000 ms, as if a
     * 60-second window had begun then. resumeCountDown later compares this start time against 60.
     */
    private void startCountDown(int second) {

        final VCCountDownDoKV countDown = VCCountDownDoKV.newInstance();
        countDown.setStartTime(System.currentTimeMillis() - (60 - second) * 1000L);
        countDown.setLastSecond(second);
        countDown.setEnable(false);

        // interval fires immediately and then every second, and take(second) stops it after
        // exactly that many ticks. With 60, the value runs from 59 down to 0 over 59 seconds, and
        // the last tick re-enables resending. The subscription is bound to this view model through
        // AutoDispose.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(second)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        int laseSecond = countDown.getLastSecond() - 1;
                        // The clamp keeps the displayed seconds from going negative; resending is
                        // enabled only once the value reaches 0.
                        laseSecond = laseSecond < 0 ? 0 : laseSecond;
                        countDown.setLastSecond(laseSecond);
                        countDown.setEnable(countDown.getLastSecond() == 0);
                        mVCCountDownLd.postValue(countDown);
                    }
                });
    }

    /**
     * Errors show their message as a toast before reporting false.
     */
    public void checkVerificationCode(ReqCheckVerificationCode code) {

        ApiService.getInstance().normalApi()
                .checkVerificationCode(code)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserver<HttpResponse<JsonObject>>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort(e.getMessage());
                        verificationCodeCheckLiveData.postValue(false);
                    }

                    @Override
                    public void onNext(HttpResponse<JsonObject> objectHttpResponse) {
                        verificationCodeCheckLiveData.postValue(true);
                    }
                });

    }

    public MutableLiveData<ErrorState> errorStateLive() {
        if (mErrorStateLd == null) {
            mErrorStateLd = new MutableLiveData<>();
        }
        return mErrorStateLd;
    }

    /**
     * Uses code type 86 through the five-argument overload, with phone validation on and an empty
     * slide signature and nonce.
     */
    public void getVerificationCode(String mobile) {
        getVerificationCode(mobile, 86);
    }

    public void setIsRegister() {
        this.isLogin = false;
    }

    /**
     * Validates the phone the same way getVerificationCode does, then starts a 60-second countdown
     * without sending any request.
     */
    public void startVoiceDownTime(String mobile) {

        ErrorState errorState = new ErrorState();
        // The pattern takes three digits, then four digits or asterisks, then four digits. A
        // masked number such as 138****1234 passes, as does any 11 plain digits.
        if (StringUtils.isEmpty(mobile) || !mobile.matches("^\\d{3}[\\d*]{4}\\d{4}$")) {
            errorState.phoneErrStr = "手机号码格式不正确";
            mErrorStateLd.postValue(errorState);
            return;
        }

        // Posting an ErrorState with no message clears any error shown earlier.
        mErrorStateLd.postValue(errorState);
        startCountDown(60);

    }

    /**
     * With checkPhoneEnable false, the phone is sent without any format check. The countdown
     * starts before the request and keeps running whether the send succeeds or fails.
     */
    public void getVerificationCode(String mobile, int codeType, boolean checkPhoneEnable, String slideSign, String nonceStr) {

        if (checkPhoneEnable) {
            ErrorState errorState = new ErrorState();
            if (StringUtils.isEmpty(mobile) || !mobile.matches("^\\d{3}[\\d*]{4}\\d{4}$")) {
                errorState.phoneErrStr = "手机号码格式不正确";
                mErrorStateLd.postValue(errorState);
                return;
            }

            mErrorStateLd.postValue(errorState);
        }

        startCountDown(60);

        // The mobile is AES-encrypted, and the code type and the graphic verification switch value
        // are sent as strings.
        SendCodeBean sendCodeBean = new SendCodeBean(AESCipher.encryptString(mobile),
                codeType + "",
                AppConfigBeanDoKV.newInstance()
                        .getModule_config()
                        .getGraphic_verification_code_switch()
                        .getValue() + "", true,
                slideSign, nonceStr);

        ApiService.getInstance().normalApi()
                .sendCode(sendCodeBean)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserver<HttpResponse<RspSmsCode>>() {
                    @Override
                    public void onError(Throwable e) {
                        mVerificationLd.postValue(null);
                    }

                    @Override
                    public void onNext(HttpResponse<RspSmsCode> response) {
                        mVerificationLd.postValue(response);
                    }
                });
    }

    public MutableLiveData<HttpResponse<RspSmsCode>> verificationCodeLive() {
        if (mVerificationLd == null) {
            mVerificationLd = new MutableLiveData<>();
        }
        return mVerificationLd;
    }


    public void getVerificationCode(String mobile, int codeType) {
        getVerificationCode(mobile, codeType, true, "", "");
    }

    /**
     * Creating the holder triggers resumeCountDown exactly once, after the field is assigned,
     * because resumeCountDown posts to this field.
     */
    public MutableLiveData<VCCountDown> viewStateLive() {
        if (mVCCountDownLd == null) {
            mVCCountDownLd = new MutableLiveData<>();
            //恢复时间
            resumeCountDown();
        }
        return mVCCountDownLd;
    }

    /**
     * A null phoneErrStr means the phone passed validation.
     */
    public static class ErrorState {
        public String phoneErrStr;
    }
}

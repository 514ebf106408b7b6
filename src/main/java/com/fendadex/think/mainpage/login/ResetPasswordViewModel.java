/*
 * Sends the password-reset request and reports its outcome through two lazily created LiveData
 * fields. save can validate input with checkIsErr, then builds a FindPasswordRequest: when
 * AppConfigManager returns a non-empty AES key, phone and password are encrypted and the flag is
 * true; otherwise they go plain with false. The SMS code is never encrypted. The call runs on the
 * IO scheduler, delivers on the UI scheduler and is bound to this view model through AutoDispose.
 * errorStateLive and resetLive must be called before save, because checkIsErr and the success path
 * post to the fields without creating them.
 */
package com.fendadex.think.mainpage.login;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.rx.LoadingObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.think.mainpage.manager.LoginInfoManager;
import com.fendadex.obberen.pad.base.WalleChannel;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.bean.request.FindPasswordRequest;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.manager.AppConfigManager;
import com.fendadex.obberen.pad.utils.AESCipher;
import com.uber.autodispose.AutoDispose;

public class ResetPasswordViewModel extends LoadingViewModel {

    private MutableLiveData<ErrorState> mErrorLiveData;
    private MutableLiveData<Boolean> mResetLiveData;

    private boolean mIsFind;

    public MutableLiveData<ErrorState> errorStateLive() {
        if (mErrorLiveData == null) {
            mErrorLiveData = new MutableLiveData<>();
        }
        return mErrorLiveData;
    }

    public MutableLiveData<Boolean> resetLive() {
        if (mResetLiveData == null) {
            mResetLiveData = new MutableLiveData<>();
        }
        return mResetLiveData;
    }

    /**
     * With needCheck false the request is sent without running checkIsErr. smscode goes as typed,
     * a leading zero kept.
     */
    public void save(int areaCode, String phone, String smscode, String password, boolean needCheck) {
        // Short-circuit: with needCheck false, checkIsErr is never called and no error state is
        // posted.
        if (!needCheck || !checkIsErr(areaCode, phone, smscode, password)) {
            String channel = WalleChannel.getChannel(Utils.getApp());
            FindPasswordRequest request;
            if (StringUtils.isEmpty(AppConfigManager.getAESKey())) {
                request = new FindPasswordRequest(phone,
                        smscode,
                        areaCode, password,
                        false,
                        channel);
            } else {
                request = new FindPasswordRequest(AESCipher.encryptString(phone),
                        smscode,
                        areaCode,
                        AESCipher.encryptString(password),
                        true,
                        channel);
            }
            ApiService.getInstance()
                    .normalApi()
                    .findPassword(request)
                    .subscribeOn(RxSchedulers.getIo())
                    .observeOn(RxSchedulers.getUi())
                    .as(AutoDispose.autoDisposable(this))
                    .subscribe(new LoadingObserver<UserBean>(this) {
                        @Override
                        public void onNextFun(UserBean bean) {
                            // The success flag is posted before LoginInfoManager.update receives
                            // the returned user.
                            mResetLiveData.postValue(true);
                            LoginInfoManager.update(bean);
                        }
                    });
        }
    }

    public void setIsFind() {
        mIsFind = true;
    }

    /**
     * Checks phone, then code, then password, and stops at the first failure, posting an
     * ErrorState with only that field set and returning true; success posts an empty ErrorState
     * and returns false. The phone is checked only for emptiness, not format. A code of "123"
     * fails the four-digit rule. A password of "abc12" is too short for 6 to 16 letters or digits,
     * and "abc123" passes.
     */
    private boolean checkIsErr(int areaCode, String phone, String smscode, String password) {
        ErrorState errorState = new ErrorState();
        if (StringUtils.isEmpty(phone)) {
            if (!KLConfigs.isDebug()) {
                errorState.mPhoneErr = "请输入正确的手机号码";
                mErrorLiveData.postValue(errorState);
                return true;
            } else {
                if (!"13400000000".equals(phone)) {
                    errorState.mPhoneErr = "请输入正确的手机号码";
                    mErrorLiveData.postValue(errorState);
                    return true;
                }

            }
        }
        if (StringUtils.isEmpty(smscode) || !smscode.matches("\\d{4}")) {
            errorState.mVCodeErr = "请输入正确的验证码";
            mErrorLiveData.postValue(errorState);
            return true;
        }
        if (StringUtils.isEmpty(password) || !password.matches("([a-zA-Z0-9]{6,16})$")) {
            errorState.mPassworkErr = "请输入6-16位字母或数字";
            mErrorLiveData.postValue(errorState);
            return true;
        }
        mErrorLiveData.postValue(errorState);
        return false;
    }

    /**
     * A null field means no error for that label.
     */
    public static class ErrorState {
        @Nullable
        public String mPhoneErr;
        @Nullable
        public String mVCodeErr;
        @Nullable
        public String mPassworkErr;
    }


}

/*
 * Validates a phone and verification code, binds or unbinds a WeChat account, and reports the
 * outcomes through LiveData. WXUserBindPhone binds using the phone and code the user typed. bind
 * exchanges a WeChat authorization code for a unionid and openid and binds them to the signed-in
 * user's phone, and unBind clears them. On success, bind and unBind write the ids into both
 * LoginInfoManager and UserInfoManager. bindResultLive and errorStateLive must be called before
 * binding, because the bind paths post straight to their fields.
 */
package com.fendadex.think.mainpage.login;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.LoadingObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.think.mainpage.manager.LoginInfoManager;
import com.fendadex.think.mainpage.manager.UserInfoManager;
import com.fendadex.obberen.core.utils.SpannableHelper;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.WalleChannel;
import com.fendadex.obberen.pad.bean.MyInfoBean;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.bean.WxBindInfoBean;
import com.fendadex.obberen.pad.common.KlzzExceptionHandler;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.manager.AppConfigManager;
import com.fendadex.obberen.pad.utils.AESCipher;
import com.uber.autodispose.AutoDispose;

public class WechatBindingViewModel extends LoadingViewModel {

    /**
     * Carries outcomes from both bind paths; errorCode is 0 on success and the API error code
     * otherwise.
     */
    private MutableLiveData<Result> mLiveData;
    private MutableLiveData<BindPhoneViewModel.ErrorState> mErrorLiveData;

    /**
     * Outcome for the screen: msg is the main text, and subMsg may be styled text or empty.
     */
    public static class Result {
        public Result(boolean isSucceed, CharSequence msg, CharSequence subMsg, int errorCode) {
            this.isSucceed = isSucceed;
            this.msg = msg;
            this.subMsg = subMsg;
            this.errorCode = errorCode;
        }

        public boolean isSucceed;
        public CharSequence msg;
        public CharSequence subMsg;
        public int errorCode;
    }


    /**
     * Returns true after posting the first error found, so callers stop there. The phone must be 8
     * to 11 digits and the code exactly 4 digits. When both pass, an ErrorState with no messages
     * is posted to clear earlier errors.
     */
    private boolean checkIsErr(int vcLen, String phone, String vc) {
        BindPhoneViewModel.ErrorState errorState = new BindPhoneViewModel.ErrorState();

        // An empty or malformed phone is rejected in every build. The debug branch also fails,
        // because such a string never equals that number.
        if (StringUtils.isEmpty(phone) || !phone.matches("\\d{8,11}")) {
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

        if (!StringUtils.isEmpty(vc)) {
            // Builds a four-digit pattern, so 1234 passes while 123 or 12a4 fail.
            boolean matches = vc.matches("\\d{" + 4 + "}");
            if (!matches) {
                errorState.mVCodeErr = "请输入正确的验证码";
                mErrorLiveData.postValue(errorState);
                return true;
            }
        } else {
            errorState.mVCodeErr = "请输入正确的验证码";
            mErrorLiveData.postValue(errorState);
            return true;
        }

        mErrorLiveData.postValue(errorState);

        return false;
    }

    /**
     * Validation failures return before any request is made. Only API error 204 is turned into a
     * result here; other errors fall to LoadingObserver's default handling.
     */
    public void WXUserBindPhone(int namespace, String mobile, String vcode, String unionId, String openid, String extra) {
        if (checkIsErr(namespace, mobile, vcode)) return;
        LogUtils.v("WXUserBindPhone");

        ApiService.getInstance().normalApi().bindWechat(mobile, namespace, unionId, openid, vcode, extra)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<HttpResponse<WxBindInfoBean>>(this) {
                    @Override
                    public boolean onErrorFun(Throwable e) {
                        if (KlzzExceptionHandler.isApiError(e, 204)) {
                            LogUtils.v("NO_REGIST");
                            // The sub-message colors the typed number with text_tips2 and breaks
                            // onto a second line before the question.
                            mLiveData.postValue(new Result(false, "您的号码未注册",
                                    SpannableHelper.newStart("手机号码")
                                            .next(mobile).color(ColorUtils.getColor(R.color.text_tips2))
                                            .next("没有注册，").nextLine("请您查看是否有其他已注册账号?")
                                            .build(), 204));
                            return true;
                        }
                        return super.onErrorFun(e);
                    }

                    @Override
                    public void onNextFun(HttpResponse<WxBindInfoBean> response) {
                        // On success, the server's userinfo replaces the stored user info before
                        // the success result is posted.
                        UserInfoManager.setInfo(response.getData().getUserinfo());
                        mLiveData.postValue(new Result(true, "已成功绑定", "", 0));
                    }
                });
    }

    /**
     * Does nothing when the signed-in user has no mobile, so no result is posted in that case. The
     * phone is AES-encrypted only when an AES key is configured, and isAes tells both requests
     * which form they receive.
     */
    public void bind(String vCode) {
        if (!StringUtils.isEmpty(UserInfoManager.getInfo().getMobile())) {
            String mobile = UserInfoManager.getInfo().getMobile();
            boolean isAes = false;
            if (!StringUtils.isEmpty(AppConfigManager.getAESKey())) {
                mobile = AESCipher.encryptString(mobile);
                isAes = true;
            }
            // These are effectively final copies for the lambda below, since the reassigned locals
            // cannot be captured.
            String finalMobile = mobile;
            boolean finalIsAes = isAes;
            // The first call turns the WeChat code into a unionid and openid. flatMap then binds
            // them, replacing the bind response with those two ids so the success handler can
            // store them.
            ApiService.getInstance().arkEduApi()
                    .getWxOpenPlatformCode(vCode, mobile, isAes, WalleChannel.getChannel(Utils.getApp()))
                    .map(HttpResponse::getData)
                    .flatMap(data -> ApiService.getInstance().normalApi().bindWechat(finalMobile, data.getUnionid(), data.getOpenid(), finalIsAes)
                            .map(response -> {
                                return new WXBindInfo(data.getUnionid(), data.getOpenid());
                            }))
                    .subscribeOn(RxSchedulers.getIo())
                    .observeOn(RxSchedulers.getUi())
                    .as(AutoDispose.autoDisposable(this))
                    .subscribe(new LoadingObserver<WXBindInfo>(this) {
                        @Override
                        public boolean onErrorFun(Throwable e) {
                            // Error 203 becomes a result saying this WeChat account is already
                            // bound to the phone; other errors use the default handling.
                            if (KlzzExceptionHandler.isApiError(e, 203)) {
                                mLiveData.postValue(new Result(false, "该微信号已绑定此手机", "", 203));
                                return true;
                            }
                            return super.onErrorFun(e);
                        }

                        @Override
                        public void onNextFun(WXBindInfo data) {
                            // Both stored user records receive the new ids, so either source
                            // reflects the bound state.
                            UserBean info = LoginInfoManager.getLoginInfo();
                            info.setOpenid(data.openid);
                            info.setUnionid(data.unionid);
                            LoginInfoManager.update(info);
                            MyInfoBean myInfo = UserInfoManager.getInfo();
                            myInfo.setOpenid(data.openid);
                            myInfo.setUnionid(data.unionid);
                            UserInfoManager.setInfo(myInfo);
                            mLiveData.postValue(new Result(true, "已绑定微信", "", 0));
                        }
                    });
        }
    }

    private static class WXBindInfo {
        public WXBindInfo(String unionid, String openid) {
            this.unionid = unionid;
            this.openid = openid;
        }

        private String unionid;
        private String openid;
    }

    public MutableLiveData<Result> bindResultLive() {
        if (mLiveData == null) {
            mLiveData = new MutableLiveData<>();
        }
        return mLiveData;
    }

    public MutableLiveData<BindPhoneViewModel.ErrorState> errorStateLive() {
        if (mErrorLiveData == null) {
            mErrorLiveData = new MutableLiveData<>();
        }
        return mErrorLiveData;
    }

    /**
     * Unlike the other paths, this one reports through unbindResultLive(), which creates its
     * holder when needed. Any error reports false and returns true instead of deferring to
     * LoadingObserver's default handling.
     */
    public void unBind() {


        ApiService.getInstance().normalApi()
                .unbindWechat()
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<HttpResponse>(this) {

                    @Override
                    public boolean onErrorFun(Throwable e) {
                        // setValue can be used directly because the observer runs on the UI
                        // scheduler.
                        unbindResultLive().setValue(false);
                        return true;
                    }

                    @Override
                    public void onNextFun(HttpResponse httpResponse) {
                        // Empty strings, not null, mark the WeChat ids as cleared in both stores.
                        UserBean info = LoginInfoManager.getLoginInfo();
                        info.setOpenid("");
                        info.setUnionid("");
                        LoginInfoManager.update(info);
                        MyInfoBean myInfo = UserInfoManager.getInfo();
                        myInfo.setOpenid("");
                        myInfo.setUnionid("");
                        UserInfoManager.setInfo(myInfo);
                        unbindResultLive().postValue(true);
                    }
                });

    }

    private MutableLiveData<Boolean> mWXUnbindResultLiveData;

    public MutableLiveData<Boolean> unbindResultLive() {
        if (mWXUnbindResultLiveData == null) {
            mWXUnbindResultLiveData = new MutableLiveData<>();
        }
        return mWXUnbindResultLiveData;
    }
}

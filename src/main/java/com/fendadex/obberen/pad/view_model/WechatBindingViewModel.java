/*
 * Drives WeChat account binding for the current user and reports the outcomes through LiveData.
 * loadWechatUser looks up the WeChat user for an authorization code and the stored mobile number,
 * then binds that account. submitPhoneBinding checks a phone number and a 4-digit code, then asks
 * the server to bind the phone to the given openid and unionid. unbindWechat removes the link and
 * clears the stored ids. A successful bind saves the returned UserBean through UserSession; the
 * bind and validation callbacks post to the fields directly, so an observer must call
 * getBindResult and getPhoneValidation before starting them.
 */
package com.fendadex.obberen.pad.view_model;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.d_2;
import com.blankj.utilcode.util.j;
import com.blankj.utilcode.util.r;
import com.fendadex.obberen.core.base.viewmodel.LoadingViewModel;
import com.fendadex.obberen.core.e.SpannableTextBuilder;
import com.fendadex.obberen.core.rx.RxObserver;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.b.ApiErrors;
import com.fendadex.obberen.pad.bean.RxHttpResponse;
import com.fendadex.obberen.pad.bean.RxHttpSourceResponse;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.e.UserSession;
import com.fendadex.obberen.pad.e.UserManager;
import com.fendadex.obberen.pad.http.ApiClient;
import com.fendadex.obberen.pad.utils.PhoneNumberUtils;

import io.b.p;

public class WechatBindingViewModel extends LoadingViewModel {
    /**
     * Receives every bind outcome from both loadWechatUser and submitPhoneBinding; code 0 marks
     * success, while 203 and 204 mark the two handled server failures.
     */
    private MutableLiveData<BindResult> bindResult;
    private MutableLiveData<Boolean> unbindResult;

    /**
     * Holds per-field input errors from validatePhoneInput; a message with no error set follows
     * input that passed.
     */
    private MutableLiveData<BindPhoneViewModel.BindPhoneMessage> phoneValidation;

    public MutableLiveData<BindResult> getBindResult() {
        if (bindResult == null) {
            bindResult = new MutableLiveData<>();
        }
        return bindResult;
    }

    public MutableLiveData<Boolean> getUnbindResult() {
        if (unbindResult == null) {
            unbindResult = new MutableLiveData<>();
        }
        return unbindResult;
    }

    public MutableLiveData<BindPhoneViewModel.BindPhoneMessage> getPhoneValidation() {
        if (phoneValidation == null) {
            phoneValidation = new MutableLiveData<>();
        }
        return phoneValidation;
    }

    /**
     * Two requests run in sequence. The WeChat user found for code and mobile is unwrapped with
     * getData and handed to bindWechatAccount, and the UserBean that reaches onResult is saved as
     * the session user. The guard on the stored mobile comes first because both requests send it.
     */
    public void loadWechatUser(String code) {
        if (r.a((CharSequence) UserManager.getInstance().getMobile()))
            return;

        ApiClient.getInstance().userService()
                .getWechatUser(code, UserManager.getInstance().getMobile()) // 获取用户信息
                .b((io.b.d.g<RxHttpSourceResponse<UserBean>, UserBean>) RxHttpResponse::getData)
                .a((io.b.d.g) ((io.b.d.g<UserBean, p>) WechatBindingViewModel::bindWechatAccount)) // 绑定微信
                .b(io.b.i.a_2.b())
                .a(io.b.a.b.a_2.a())
                .a(com.uber.autodispose.c_2.a(this))
                .a(new RxObserver<UserBean>(this) {
                    @Override
                    public void onResult(UserBean user) {
                        UserSession.saveUser(user);
                        bindResult.postValue(new BindResult(true, "已绑定微信", "", 0));
                    }

                    @Override
                    public boolean handleError(Throwable e) {
                        // Code 203 is handled here and returns true, so the base handler does not
                        // also process it; any other error falls through to super.handleError.
                        if (ApiErrors.hasCode(e, 203)) {
                            bindResult.postValue(new BindResult(false, "该微信号已绑定此手机", "", 203));
                            return true;
                        }
                        return super.handleError(e);
                    }
                });
    }

    /**
     * Sends the current mobile with the unionid and then the openid of the looked-up user, the
     * reverse of the id order bindPhone takes.
     */
    private static p bindWechatAccount(UserBean user) throws Exception {
        return ApiClient.getInstance()
                .wechatService()
                .bindWechat(UserManager.getInstance().getMobile(), user.getUnionid(), user.getOpenid());

    }

    /**
     * Validation runs first, and a true result from validatePhoneInput means the input was
     * rejected, so no request is made. The service call takes phone before area and the code last,
     * which differs from this method's parameter order.
     */
    public void submitPhoneBinding(int area, String phone, String code, String wechatOpenId, String wechatUnionId) {
        if (validatePhoneInput(area, phone, code)) {
            return;
        }

        j.a("WXUserBindPhone");

        ApiClient.getInstance()
                .wechatService()
                .bindPhone(phone, area, wechatOpenId, wechatUnionId, code)
                .b(io.b.i.a_2.b())
                .a(io.b.a.b.a_2.a())
                .a(com.uber.autodispose.c_2.a(this))
                .a(new RxObserver<UserBean>(this) {
                    @Override
                    public void onResult(UserBean user) {
                        UserSession.saveUser(user);
                        bindResult.postValue(new BindResult(true, "已成功绑定", "", 0));
                    }

                    @Override
                    public boolean handleError(Throwable e) {
                        // Code 204 becomes a failed BindResult whose detail is a styled notice
                        // built around the entered phone, and returning true stops the default
                        // handling.
                        if (ApiErrors.hasCode(e, 204)) {
                            j.a("NO_REGIST");
                            CharSequence notice = SpannableTextBuilder.of("手机号码")
                                    .append(phone)
                                    .setColor(d_2.a(R.color.text_tips2))
                                    .append("没有注册，")
                                    .appendSuffix("请您查看是否有其他已注册账号?")
                                    .build();
                            bindResult.postValue(new BindResult(false, "您的号码未注册", notice, 204));
                            return true;
                        }
                        return super.handleError(e);
                    }
                });
    }

    /**
     * Creates unbindResult lazily through its getter, unlike the bind paths, which post to their
     * field directly.
     */
    public void unbindWechat() {
        ApiClient.getInstance()
                .wechatService().unbind()
                .b(io.b.i.a_2.b())
                .a(io.b.a.b.a_2.a())
                .a(com.uber.autodispose.c_2.a(this))
                .a(new RxObserver<Void>(this) {
                    /**
                     * 解绑成功时，在UserManager中清掉wechat信息
                     */
                    @Override
                    public void onResult(Void v) {
                        // Both ids are set to empty strings only after the server confirms, so
                        // local state changes only on success.
                        UserManager.getInstance().setOpenid("");
                        UserManager.getInstance().setUnionid("");

                        getUnbindResult().postValue(true);
                    }

                    @Override
                    public boolean handleError(Throwable e) {
                        // Every error becomes false and returns true, so the base handler never
                        // sees unbind failures; this path uses setValue, while onResult uses
                        // postValue.
                        getUnbindResult().setValue(false);
                        return true;
                    }
                });
    }

    /**
     * Returns true when the input is rejected and false when it passes, posting exactly one
     * message either way. The phone is checked before the code, so only the first failing field
     * gets an error: phone "12345a" fails the digits check and sets phoneError even if the code is
     * also bad. A code passes only as exactly four digits, so "1234" is accepted and "123" or
     * "12345" is not.
     */
    private boolean validatePhoneInput(int area, String phone, String code) {
        BindPhoneViewModel.BindPhoneMessage result = new BindPhoneViewModel.BindPhoneMessage();

        if (r.a((CharSequence) phone) || !phone.matches("\\d+") || !PhoneNumberUtils.isValid(Long.valueOf(phone), area)) {
            result.phoneError = "请输入正确的手机号码";
            phoneValidation.postValue(result);
            return true;
        }

        if (r.a((CharSequence) code) || !code.matches("\\d{4}")) {
            result.codeError = "请输入正确的验证码";
            phoneValidation.postValue(result);
            return true;
        }

        // Posting a message with neither error set lets observers replace earlier error text.
        phoneValidation.postValue(result);
        return false;
    }

    /**
     * Plain result holder: success entries carry code 0 and an empty detail, failures carry the
     * server code, and only the 204 case fills detail.
     */
    public static class BindResult {
        public boolean success;
        public CharSequence message;
        public CharSequence detail;
        public int code;

        public BindResult(boolean sucess, CharSequence message, CharSequence detail, int code) {
            this.success = sucess;
            this.message = message;
            this.detail = detail;
            this.code = code;
        }
    }
}
